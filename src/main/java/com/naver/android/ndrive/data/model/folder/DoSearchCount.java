/*
 * Reads the optional count element under response as text. getCount parses it with
 * NumberUtils.toInt, so a missing or non-numeric value gives 0 instead of throwing.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class DoSearchCount extends BaseNDriveResult {

    @Element(name = "count", required = false)
    @Path("response")
    private String count;

    public int getCount() {
        return NumberUtils.toInt(count);
    }

}
