/*
 * Maps an XML reply whose root is "result". The code value sits directly under the root, while
 * authKey and returnCookie are read from its "message" child; an absent element leaves its field
 * null.
 */
package com.naver.android.ndrive.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * 웹 토큰 생성
 */
@Root(name = "result", strict = false)
public class GetToken {

    /**
     * Read straight from the root, unlike the other two fields.
     */
    @Element(name = "code", required = false)
    private String code;

    @Path("message")
    @Element(name = "authKey", required = false)
    private String authKey;

    @Path("message")
    @Element(name = "returnCookie", required = false)
    private String returnCookie;

    public GetToken() {
    }

    public String getCode() {
        return code;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getReturnCookie() {
        return returnCookie;
    }
}
