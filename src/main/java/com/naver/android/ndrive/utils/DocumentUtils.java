/*
 * Maps a file extension to a small icon drawable through a static lookup table, with a generic
 * icon for anything not listed.
 */
package com.naver.android.ndrive.utils;

import com.naver.android.ndrive.core.R;

import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;

public class DocumentUtils {

    /**
     * Public and mutable, so entries added elsewhere also affect getSmallFileIconResId. Keys are
     * lowercase and have no leading dot.
     */
    public static Map<String, Integer> fileIconMap = new HashedMap<>();
    static {
        fileIconMap.put("docx", R.drawable.icon_doc);
        fileIconMap.put("doc", R.drawable.icon_doc);
        fileIconMap.put("xlsx", R.drawable.icon_xls);
        fileIconMap.put("xls", R.drawable.icon_xls);
        fileIconMap.put("pptx", R.drawable.icon_ppt);
        fileIconMap.put("ppt", R.drawable.icon_ppt);

        fileIconMap.put("ndoc", R.drawable.icon_ndoc);
        fileIconMap.put("nxls", R.drawable.icon_nxls);
        fileIconMap.put("nppt", R.drawable.icon_nppt);
        fileIconMap.put("nfrm", R.drawable.icon_nfrm);
        fileIconMap.put("txt", R.drawable.icon_txt);
        fileIconMap.put("pdf", R.drawable.icon_pdf);
        fileIconMap.put("hwp", R.drawable.icon_hwp);
        fileIconMap.put("gul", R.drawable.icon_gul);
    }

    /**
     * The lookup is exact and case-sensitive, so "DOCX" or ".docx" falls through to the generic
     * icon, as do null and unknown extensions.
     */
    public static int getSmallFileIconResId(String extension) {
        if (fileIconMap.containsKey(extension)) {
            return fileIconMap.get(extension);
        } else {
            return R.drawable.icon_file;
        }

    }
}
