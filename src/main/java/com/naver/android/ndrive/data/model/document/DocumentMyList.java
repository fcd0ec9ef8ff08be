/*
 * Document listing parsed with Simple XML: every propstat element inside response becomes a
 * PropStat in propStatList. Because the list is optional, it stays null when no propstat is
 * present, and toString then prints null.
 */
package com.naver.android.ndrive.data.model.document;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public class DocumentMyList extends BaseNDriveResult {

    @ElementList(entry = "propstat", inline = true, required = false)
    @Path("response")
    private ArrayList<PropStat> propStatList;

    public ArrayList<PropStat> getPropStatList() {
        return propStatList;
    }

    public void setPropStatList(ArrayList<PropStat> propStatList) {
        this.propStatList = propStatList;
    }

    @Override
    public String toString() {
        return "MyDocumentList [propStatList=" + propStatList + "]";
    }

}
