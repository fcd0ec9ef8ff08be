/*
 * Maps an XML reply whose values all sit in a prop element under the root. The root is not strict,
 * so other elements are skipped, and each field is optional text. The getters for icon type,
 * resource and share numbers, and the four space sizes convert the text on every call through
 * NumberUtils. That gives 0 when the text is missing, non-numeric or out of range, so 0 cannot
 * tell an absent value from a real zero. All other getters return the text as it came.
 */
package com.naver.android.ndrive.data.model.folder.group;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetWorksInfo extends BaseNDriveResult {

    @Element(name = "worksname", required = false)
    @Path("prop")
    private String worksName;

    @Element(name = "workstype", required = false)
    @Path("prop")
    private String worksType;

    @Element(name = "icontype", required = false)
    @Path("prop")
    private String iconType;

    /**
     * Unlike its neighbours, this element name is camel-case, and matching is case-sensitive, so
     * an element named domaintype would not fill this field.
     */
    @Element(name = "domainType", required = false)
    @Path("prop")
    private String domaintype;

    @Element(name = "domainid", required = false)
    @Path("prop")
    private String domainId;

    @Element(name = "domainemail", required = false)
    @Path("prop")
    private String domainEmail;

    @Element(name = "membertype", required = false)
    @Path("prop")
    private String memberType;

    @Element(name = "href", required = false)
    @Path("prop")
    private String href;

    @Element(name = "resourcetype", required = false)
    @Path("prop")
    private String resourceType;

    @Element(name = "resourceno", required = false)
    @Path("prop")
    private String resourceNo;

    @Element(name = "shareno", required = false)
    @Path("prop")
    private String shareNo;

    @Element(name = "ownerid", required = false)
    @Path("prop")
    private String ownerId;

    @Element(name = "owneridc", required = false)
    @Path("prop")
    private String ownerIdc;

    @Element(name = "owneridx", required = false)
    @Path("prop")
    private String ownerIdx;

    @Element(name = "ownership", required = false)
    @Path("prop")
    private String ownership;

    /**
     * The four space values are kept separately, and nothing here checks that used, unused and
     * recycled add up to the total.
     */
    @Element(name = "totalspace", required = false)
    @Path("prop")
    private String totalSpace;

    @Element(name = "usedspace", required = false)
    @Path("prop")
    private String usedSpace;

    @Element(name = "unusedspace", required = false)
    @Path("prop")
    private String unusedSpace;

    @Element(name = "recycledspace", required = false)
    @Path("prop")
    private String recycledSpace;

    /**
     * Kept as unparsed text, and getCreationDate returns it unchanged.
     */
    @Element(name = "creationdate", required = false)
    @Path("prop")
    private String creationDate;


    public String getWorksType() {
        return worksType;
    }

    public String getWorksName() {
        return worksName;
    }

    /**
     * Parsed as an int, so "3" gives 3, while a value beyond the int range gives 0.
     */
    public int getIconType() {
        return NumberUtils.toInt(iconType);
    }

    public String getDomaintype() {
        return domaintype;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getDomainEmail() {
        return domainEmail;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getHref() {
        return href;
    }

    public String getResourceType() {
        return resourceType;
    }

    public long getResourceNo() {
        return NumberUtils.toLong(resourceNo);
    }

    public long getShareNo() {
        return NumberUtils.toLong(shareNo);
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerIdc() {
        return ownerIdc;
    }

    public String getOwnerIdx() {
        return ownerIdx;
    }

    public String getOwnership() {
        return ownership;
    }

    /**
     * Parsed as a long on every call. For example, "1048576" gives 1048576, and an empty or absent
     * value gives 0.
     */
    public long getTotalSpace() {
        return NumberUtils.toLong(totalSpace);
    }

    public long getUsedSpace() {
        return NumberUtils.toLong(usedSpace);
    }

    public long getUnusedSpace() {
        return NumberUtils.toLong(unusedSpace);
    }

    public long getRecycledSpace() {
        return NumberUtils.toLong(recycledSpace);
    }

    public String getCreationDate() {
        return creationDate;
    }

}
