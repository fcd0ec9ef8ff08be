/*
 * Collects every propstat entry found directly inside the response element of a data root into one
 * list. The list is inline, so no wrapping list element is expected.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ShareGetList extends BaseNDriveResult {

    @ElementList(entry="propstat", inline=true, required=false)
    @Path("response")
    private ArrayList<PropStat> propStatList;

    /**
     * Returns the parsed list itself, which stays null when no propstat entry was present.
     */
    public ArrayList<PropStat> getPropStatList() {
        return propStatList;
    }

}
