/*
 * Maps a member-info XML reply rooted at "message", reading five values from its "result" child.
 * It offers plain getters and a multi-line reflective toString.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * 회원 정보 조회
 */
@Root(name = "message", strict = false)
public class NPhotoMemberGetInitData extends BaseNPhotoResult {

    @Path("result")
    @Element(name = "userId", required = false)
    private String userId;

    /**
     * Parsed as an int, so an absent element leaves 0, and so does setidc below.
     */
    @Path("result")
    @Element(name = "userIdx", required = false)
    private int userIdx;

    @Path("result")
    @Element(name = "setidc", required = false)
    private int setIdc;

    @Path("result")
    @Element(name = "cmsDomain", required = false)
    private String cmsDomain;

    /**
     * This mapping has no required=false, so Simple XML treats the element as mandatory and a
     * reply without thumbDomain fails to parse.
     */
    @Path("result")
    @Element(name = "thumbDomain")
    private String thumbDomain;

    public String getUserId() {
        return userId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getSetIdc() {
        return setIdc;
    }

    public String getCmsDomain() {
        return cmsDomain;
    }

    public String getThumbDomain() {
        return thumbDomain;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
