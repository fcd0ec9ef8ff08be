/*
 * Maps server file-type codes to a fixed set of categories: each constant holds a long cloud code
 * and a one-letter photo code, and a static map built at class load lets fromString resolve either
 * form. Lookups that miss fall back to ETC, and getTypeName turns a category into a localized
 * label from string resources.
 */
package com.naver.android.ndrive.constants;

import android.content.Context;

import com.nhn.android.ndrive.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * cloud(DB)에 등록시 분류 타입
 *
 */
public enum ServerFileType {
    IMAGE("image", "I"),
    VIDEO("video", "V"),
    AUDIO("audio", "M"),
    DOCUMENT("doc", "D"),
    ZIP("zip", "Z"),
    EXE("exe", "X"),
    ETC("etc", "E");

    // cloud에 올라간 파일타입
    private final String cloudType;
    // photos 에 올라간 파일타입
    private final String photoType;

    ServerFileType(String cloudType, String photoType){
        this.cloudType = cloudType;
        this.photoType = photoType;
    }

    private static Map<String, ServerFileType> fileTypes = new HashMap<String, ServerFileType>();

    static {
        // Both loops fill one map; no cloud code equals a photo code, so the second loop
        // overwrites nothing and the map ends with 14 keys, e.g. "doc" and "D" both reach
        // DOCUMENT.
        for(ServerFileType t : values()){
            fileTypes.put(t.cloudType, t);
        }
        for(ServerFileType t : values()){
            fileTypes.put(t.photoType, t);
        }
    }

    public static ServerFileType fromString(final String fileType){
        // Exact, case-sensitive key match: "I" or "image" gives IMAGE, while "IMAGE", null, empty
        // or unknown strings all return ETC.
        if(StringUtils.isNotEmpty(fileType) && fileTypes.containsKey(fileType)){
            return fileTypes.get(fileType);
        }
        else{
            return ServerFileType.ETC;
        }
    }

    public static String getTypeName(Context c, ServerFileType type){
        // A null type throws NullPointerException at the switch; ETC and any unlisted case take
        // the default etc label.
        switch (type){
            case IMAGE:
                return c.getResources().getString(R.string.photo);
            case VIDEO:
                return c.getResources().getString(R.string.video);
            case AUDIO:
                return c.getResources().getString(R.string.audio);
            case DOCUMENT:
                return c.getResources().getString(R.string.document);
            case ZIP:
                return c.getResources().getString(R.string.zip);
            case EXE:
                return c.getResources().getString(R.string.exe);
            default:
                return c.getResources().getString(R.string.etc);
        }

    }

    public String getCloudType(){
        return cloudType;
    }

    public String getPhotoType(){
        return photoType;
    }

    public boolean isAudio() {
        return this == AUDIO;
    }

    public boolean isDocument() {
        return this == DOCUMENT;
    }

    public boolean isETC() {
        return this == ETC;
    }

    public boolean isExe() {
        return this == EXE;
    }

    public boolean isImage() {
        return this == IMAGE;
    }

    public boolean isVideo() {
        return this == VIDEO;
    }

    public boolean isZip() {
        return this == ZIP;
    }
}
