/*
 * Holds one bundle of duplicate files from the server: extension, modify date, size, file count
 * and the member list. Each instance takes the next value of DuplicateBundleFetcher's shared
 * group-ID counter when it is constructed, and getBundleId returns that value, so bundles built
 * one after another get consecutive IDs such as 5, 6 and 7.
 */
package com.naver.android.ndrive.data.model.cleanup;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher;

import java.util.ArrayList;

public class DuplicateFileBundleInfo {
    protected String extension;
    protected long modifyDate;
    protected long resourceSize;
    protected ArrayList<DuplicateFileInfo> fileList;
    protected int count;
    private int groupId;

    public int getCount() {
        return count;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public String getExtension() {
        return extension;
    }

    public DuplicateFileBundleInfo(){
        this.groupId = DuplicateBundleFetcher.getGroupIdSeed().getAndIncrement();
    }

    public ArrayList<DuplicateFileInfo> getFileList() {
        return fileList;
    }

    public void setCount(int count){
        this.count = count;
    }

    @Nullable
    public String getFileType(){
        // The first file's type stands for the whole bundle; an empty list gives null, which
        // callers must handle as the @Nullable marks.
        if (fileList.size() <= 0){
            return null;
        }
        else {
            return fileList.get(0).fileType;
        }
    }

    public int getBundleId(){
        return this.groupId;
    }
}
