/*
 * Reads the required "autoaccept" element under "response" of a "data" reply and exposes it as a
 * boolean.
 */
package com.naver.android.ndrive.data.model.setting;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetShareEnvResponse extends BaseNDriveResult {
    @Element(name = "autoaccept")
    @Path("response")
    private String autoaccept;

    /**
     * Only the exact string "Y" gives true; "N", a lowercase "y" or null all give false.
     */
    public boolean getAutoAccept() {
        return "Y".equals(autoaccept);
    }
}
