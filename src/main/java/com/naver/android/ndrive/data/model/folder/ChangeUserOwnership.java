/*
 * Simple XML result rooted at a data element. Its three optional string fields, phoneNo, userEmail
 * and ownership, all sit under response/userinfolist/prop. A missing element leaves its getter
 * returning null, and strict = false lets other elements pass without error.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ChangeUserOwnership extends BaseNDriveResult {

    @Element(name = "phoneNo", required = false)
    @Path("response/userinfolist/prop")
    private String phoneNo;

    @Element(name = "userEmail", required = false)
    @Path("response/userinfolist/prop")
    private String userEmail;

    @Element(name = "ownership", required = false)
    @Path("response/userinfolist/prop")
    private String ownership;

    public String getUserEmail() {
        return userEmail;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getOwnership() {
        return ownership;
    }
}
