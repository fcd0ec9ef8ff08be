/*
 * Parses one page of an image listing from a message reply: the start index and a next-page flag
 * under result, and the image entries inside result/imageList.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class MyPhotoResult extends BaseNPhotoResult {

    @Element(name = "startIndex", required = false)
    @Path("result")
    private int startIndex;

    @Element(name = "nextPageExist", required = false)
    @Path("result")
    private String nextPageExist;

    @ElementList(entry = "image", inline = true, required = false)
    @Path("result/imageList")
    private ArrayList<MyPhoto> image;

    public int getStartIndex() { return startIndex; }

    /**
     * True only for a non-null value equal to "y" ignoring case, so "Y" gives true while "N", any
     * other text or a missing element give false.
     */
    public boolean getNextPageExist() {
        return nextPageExist != null && nextPageExist.equalsIgnoreCase("y") ? true : false;
    }

    public ArrayList<MyPhoto> getImage() { return image; }

}
