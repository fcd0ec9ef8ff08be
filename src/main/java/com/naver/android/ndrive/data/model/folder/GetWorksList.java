/*
 * Parses prop elements under response into GroupProp objects and offers them in two ways.
 * getGroupPropWorksList returns them raw, and getWorksList converts them into PropStat objects so
 * that callers working with PropStat lists can use the same data. The conversion runs again on
 * every call and builds new PropStat instances each time.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetWorksList extends BaseNDriveResult {

    @ElementList(entry = "prop", inline = true, required = false)
    @Path("response")
    private ArrayList<GroupProp> worksList;

    public ArrayList<PropStat> getWorksList() {
        ArrayList<PropStat> propStatList = null;
        // An absent list and an empty list both give null, not an empty list, so callers cannot
        // tell them apart and must check for null.
        if (CollectionUtils.isEmpty(worksList)) {
            propStatList = null;
        } else {
            propStatList = new ArrayList<>();
            // Copies only fourteen fields: subFolderCount and the four space values are not
            // carried over, and shareno lands in currentShareNo. Hrefs arrive with a leading slash
            // because GroupProp.getHref adds one.
            for (GroupProp prop : worksList) {
                PropStat propStat = new PropStat();
                propStat.setHref(prop.getHref());
                propStat.setResourceType(prop.getResourceType());
                propStat.setResourceNo(prop.getResourceNo());
                propStat.setCreationDate(prop.getCreationDate());
                propStat.setCurrentShareNo(prop.getShareNo());
                propStat.setOwnerId(prop.getOwnerId());
                propStat.setOwnerIdx(prop.getOwnerIdx());
                propStat.setOwnerIdc(prop.getOwnerIdc());
                propStat.setOwnership(prop.getOwnership());
                propStat.setIconType(prop.getIconType());
                propStat.setDomainId(prop.getDomainId());
                propStat.setDomainStatus(prop.getDomainStatus());
                propStat.setDomainType(prop.getDomainType());
                propStat.setMemberType(prop.getMemberType());
                propStatList.add(propStat);
            }
        }
        return propStatList;
    }

    public ArrayList<GroupProp> getGroupPropWorksList() {
        return worksList;
    }
}
