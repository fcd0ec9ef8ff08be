/*
 * Maps one prop element onto fields via Simple XML. strict = false lets unknown child elements
 * pass, and every element is optional. Most values are kept as raw strings, while the four space
 * figures are parsed as long. GetWorksList reads these objects and copies their shared fields into
 * PropStat.
 */
package com.naver.android.ndrive.data.model.folder;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "prop", strict = false)
public class GroupProp {
    @Element(name = "href", required = false)
    private String href;

    @Element(name = "resourcetype", required = false)
    private String resourceType;

    @Element(name = "resourceno", required = false)
    private String resourceNo;

    /**
     * Read and exposed by a getter, but GetWorksList does not copy it into PropStat.
     */
    @Element(name = "subfoldercnt", required = false)
    private String subFolderCount;

    @Element(name = "creationdate", required = false)
    private String creationDate;

    /**
     * GetWorksList hands this value to PropStat.setCurrentShareNo, so on the PropStat side it goes
     * by a different name.
     */
    @Element(name = "shareno", required = false)
    private String shareNo;

    @Element(name = "ownerid", required = false)
    private String ownerId;

    @Element(name = "owneridx", required = false)
    private String ownerIdx;

    @Element(name = "owneridc", required = false)
    private String ownerIdc;

    @Element(name = "ownership", required = false)
    private String ownership;

    @Element(name = "icontype", required = false)
    private String iconType;

    /**
     * Held as text here and passed on unchanged to PropStat.setDomainId by GetWorksList.
     */
    @Element(name = "domainid", required = false)
    private String domainId;

    @Element(name = "domainstatus", required = false)
    private String domainStatus;

    @Element(name = "domaintype", required = false)
    private String domainType;

    @Element(name = "membertype", required = false)
    private String memberType;

    /**
     * These four are primitive longs, so a missing element leaves 0, and a real 0 cannot be told
     * apart from an absent value.
     */
    @Element(name = "totalspace", required = false)
    private long totalspace;

    @Element(name = "recycledspace", required = false)
    private long recycledspace;

    @Element(name = "usedspace", required = false)
    private long usedspace;

    @Element(name = "unusedspace", required = false)
    private long unusedspace;

    /**
     * prependIfMissing adds a slash only when href lacks a leading one: "a/b" becomes "/a/b",
     * "/a/b" is unchanged, an empty href becomes "/", and a null href stays null.
     */
    public String getHref() {
        return StringUtils.prependIfMissing(href, "/");
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceNo() {
        return resourceNo;
    }

    public String getSubFolderCount() {
        return subFolderCount;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getShareNo() {
        return shareNo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerIdx() {
        return ownerIdx;
    }

    public String getOwnerIdc() {
        return ownerIdc;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getIconType() {
        return iconType;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getDomainStatus() {
        return domainStatus;
    }

    public String getDomainType() {
        return domainType;
    }

    public String getMemberType() {
        return memberType;
    }
    
    public long getTotalspace() {
        return totalspace;
    }

    public long getUsedspace() {
        return usedspace;
    }

    public long getUnusedspace() {
        return unusedspace;
    }

    public long getRecycledspace() {
        return recycledspace;
    }

    @Override
    public String toString() {
        // Builds the text by reflection, so each declared field appears on its own line without
        // being listed here by hand.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
