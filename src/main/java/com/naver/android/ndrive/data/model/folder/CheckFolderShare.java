/*
 * Reads the single optional href element under response; strict = false skips any other elements,
 * and a missing href gives null.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CheckFolderShare extends BaseNDriveResult {

    @Element(name = "href", required = false)
    @Path("response")
    private String href;

    public String getHref() {
        return href;
    }

}
