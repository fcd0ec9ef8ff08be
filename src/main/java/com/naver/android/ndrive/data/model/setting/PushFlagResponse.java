/*
 * Reads the required "pushflag" element under "response" of a "data" reply; getPushFlag is true
 * only for the exact string "T", so "F", "t" or null all give false.
 */
package com.naver.android.ndrive.data.model.setting;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class PushFlagResponse extends BaseNDriveResult {
    @Element(name = "pushflag")
    @Path("response")
    private String pushflag;

    public boolean getPushFlag() {
        return "T".equals(pushflag);
    }
}
