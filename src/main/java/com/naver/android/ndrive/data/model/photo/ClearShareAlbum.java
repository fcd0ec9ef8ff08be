/*
 * Reads one optional result element from an XML reply and exposes its raw text, null when absent.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClearShareAlbum extends BaseNPhotoResult {
    @Element(name = "result", required = false)
    private String result;

    public String getResult() { return result; }
}
