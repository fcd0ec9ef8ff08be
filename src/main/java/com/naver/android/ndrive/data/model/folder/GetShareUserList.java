/*
 * Collects each prop element under response into userList as ShareUserListItem objects through a
 * data-rooted, non-strict Simple XML mapping; the list is null when no prop appears.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetShareUserList extends BaseNDriveResult {

    @ElementList(entry = "prop", inline = true, required = false)
    @Path("response")
    private ArrayList<ShareUserListItem> userList;

    public ArrayList<ShareUserListItem> getUserList() {
        return userList;
    }
}
