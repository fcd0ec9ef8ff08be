/*
 * Maps the XML reply rooted at "data", taking user ID, index and IDC number from under "response".
 * It has the same first three values as the registration-info lookup but parses the two numbers as
 * ints.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class SetRegisterUserInfo extends BaseNDriveResult {

    @Path("response")
    @Element(name = "userid", required = false)
    private String userId;

    /**
     * An absent element leaves 0, which cannot be told apart from a real zero.
     */
    @Path("response")
    @Element(name = "useridx", required = false)
    private int userIdx;

    @Path("response")
    @Element(name = "setidc", required = false)
    private int setIdc;

    public String getUserId() {
        return userId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getSetIdc() {
        return setIdc;
    }
    
    
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
