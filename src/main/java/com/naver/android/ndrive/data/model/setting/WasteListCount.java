package com.naver.android.ndrive.data.model.setting;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The number of items in the trash, read from the "response" element; 0 when missing.
 */
@Root(strict = false)
public class WasteListCount extends BaseNDriveResult {

    @Element(name = "count", required = false)
    @Path("response")
    int count;

    public int getCount() {
        return this.count;
    }
}
