/*
 * Maps an XML reply whose data root holds a response element. href is read straight from response,
 * while the six other values come from its nested prop element. Every field is optional and kept
 * as raw text, so a missing element makes its getter return null, and nothing is parsed into
 * numbers here.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ShareGetProperty extends BaseNDriveResult {

    @Element(name = "href", required = false)
    @Path("response")
    private String href;

    /**
     * This field and those below sit one level deeper, under response and then prop, unlike href.
     */
    @Element(name = "subpath", required = false)
    @Path("response/prop")
    private String subPath;

    @Element(name = "resourceno", required = false)
    @Path("response/prop")
    private String resourceNo;

    @Element(name = "owneridc", required = false)
    @Path("response/prop")
    private String ownerIdc;

    @Element(name = "ownership", required = false)
    @Path("response/prop")
    private String ownership;

    @Element(name = "sharefoldername", required = false)
    @Path("response/prop")
    private String shareFolderName;

    @Element(name = "masternickname", required = false)
    @Path("response/prop")
    private String masterNickname;

    public String getHref() {
        return href;
    }

    public String getSubPath() {
        return subPath;
    }

    public String getResourceNo() {
        return resourceNo;
    }

    public String getOwnerIdc() {
        return ownerIdc;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getShareFolderName() {
        return shareFolderName;
    }

    public String getMasterNickname() {
        return masterNickname;
    }
}
