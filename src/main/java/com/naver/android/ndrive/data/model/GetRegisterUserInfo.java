/*
 * Holds the reply to the getregisteruserinfo command. Simple XML reads it from a root named
 * "data", and every value sits one level down under "response". Each field is optional and keeps
 * the raw text, so an absent element leaves it null. The boolean helpers turn single-letter flags
 * into booleans and treat null as false.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * <pre>
 * Description : getregisteruserinfo command 결과 데이터 오브젝트
 *
 * </pre>
 */

@Root(name = "data", strict = false)
public class GetRegisterUserInfo extends BaseNDriveResult {

    /**
     * Every mapping in this class has required=false and the same response path, so a missing
     * element is skipped instead of failing the whole parse.
     */
    @Path("response")
    @Element(name = "userid", required = false)
    private String userId;

    @Path("response")
    @Element(name = "useridx", required = false)
    private String userIdx;

    @Path("response")
    @Element(name = "setidc", required = false)
    private String setIdc;

    @Path("response")
    @Element(name = "cmsdomain", required = false)
    private String cmsDomain;

    @Path("response")
    @Element(name = "isdormancy", required = false)
    private String isDormancy;

    @Path("response")
    @Element(name = "islow", required = false)
    private String isLow;

    @Path("response")
    @Element(name = "isshareagree", required = false)
    private String isShareAgree;

    @Path("response")
    @Element(name = "regdate", required = false)
    private String registerDate;

    @Path("response")
    @Element(name = "useworks", required = false)
    private String useWorks;

    @Path("response")
    @Element(name = "payment", required = false)
    private String payment;

    @Path("response")
    @Element(name = "agreementtitle", required = false)
    private String agreementTitle;

    @Path("response")
    @Element(name = "agreement", required = false)
    private String agreement;

    @Path("response")
    @Element(name = "usedocindex", required = false)
    private String usedocindex;

    public String getUserId() {
        return userId;
    }

    public String getUserIdx() {
        return userIdx;
    }

    public String getSetIdc() {
        return setIdc;
    }

    public String getCmsDomain() {
        return cmsDomain;
    }

    /**
     * Compares with "Y" ignoring case: "y" or "Y" gives true, while null, "N" or "T" give false.
     */
    public boolean isDormancy(){
        return StringUtils.equalsIgnoreCase(getIsDormancy(), "Y");
    }

    public String getIsDormancy() {
        return isDormancy;
    }

    public String getIsLow() {
        return isLow;
    }

    /**
     * 공유승인 유저 여부
     */
    public boolean isShareAgree(){
        // This flag and payment compare with "T", not "Y", so a reply sending "Y" here reads as
        // false.
        return StringUtils.equalsIgnoreCase(getIsShareAgree(), "T");
    }

    public String getIsShareAgree() {
        return isShareAgree;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    /**
     * Reads the field directly instead of through getUseWorks, with the same result; a null value
     * gives false.
     */
    public boolean isWorksUser(){
        return StringUtils.equalsIgnoreCase(useWorks, "Y");
    }

    public String getUseWorks() {
        return useWorks;
    }

    /**
     * True only when the payment element holds "T" or "t".
     */
    public boolean isPaidUser(){
        return StringUtils.equalsIgnoreCase(getPayment(), "T");
    }

    public String getPayment() {
        return payment;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public String getAgreement() {
        return agreement;
    }

    /**
     * Matches "Y" ignoring case; an absent usedocindex element yields false.
     */
    public boolean isUseDocIndex(){
        return StringUtils.equalsIgnoreCase(usedocindex, "Y");
    }

    public String getUseDocIndex() {
        return usedocindex;
    }

    @Override
    public String toString() {
        // Reflection lists every field on its own line, null ones included.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
