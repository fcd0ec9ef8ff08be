/*
 * File listing of a sharing folder parsed with Simple XML: every propstat under response becomes a
 * PropStat in propStatList, which stays null when the response carries no propstat entries.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetSharingFolderFileList extends BaseNDriveResult {

    @ElementList(entry = "propstat", inline = true, required = false)
    @Path("response")
    private ArrayList<PropStat> propStatList;

    public ArrayList<PropStat> getPropStatList() {
        return propStatList;
    }
}
