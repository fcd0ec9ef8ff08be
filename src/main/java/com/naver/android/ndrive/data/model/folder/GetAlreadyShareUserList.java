/*
 * Collects each prop element inside response as a ContactItem in userList via Simple XML. With no
 * matching elements the optional list stays null, so callers must check it before iterating.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.contact.ContactItem;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public class GetAlreadyShareUserList extends BaseNDriveResult {
    
    @ElementList(entry = "prop", inline = true, required = false)
    @Path("response")
    private ArrayList<ContactItem> userList;

    public ArrayList<ContactItem> getUserList() {
        return userList;
    }
}
