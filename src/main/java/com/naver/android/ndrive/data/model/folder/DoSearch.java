/*
 * Search result parsed with Simple XML from a data root: each propstat inside response becomes a
 * PropStat in propStatList, which stays null when none are present because the list is optional.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class DoSearch extends BaseNDriveResult {

    @ElementList(entry = "propstat", inline = true, required = false)
    @Path("response")
    private ArrayList<PropStat> propStatList;

    public ArrayList<PropStat> getPropStatList() {
        return propStatList;
    }

}
