/*
 * Splits one XML result into two PropStat lists: the propstat entries under response/newshare and
 * those under response/shared, each null when its section is missing. A third value,
 * newsharecount, sits directly under response and is read as text.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetNewShareAndSharedList extends BaseNDriveResult {

    @ElementList(entry = "propstat", inline = true, required = false)
    @Path("response/newshare")
    private ArrayList<PropStat> newSharedPropStatList;

    @ElementList(entry = "propstat", inline = true, required = false)
    @Path("response/shared")
    private ArrayList<PropStat> sharedPropStatList;

    /**
     * Kept as text and converted on each call: getNewShareCount uses NumberUtils.toInt, so a
     * missing or malformed count reads as 0, not as an error.
     */
    @Element(name = "newsharecount", required = false)
    @Path("response")
    private String newShareCount;

    public int getNewShareCount() {
        return NumberUtils.toInt(newShareCount);
    }

    public ArrayList<PropStat> getNewSharedPropStatList() {
        return newSharedPropStatList;
    }

    public ArrayList<PropStat> getSharedPropStatList() {
        return sharedPropStatList;
    }
}
