/*
 * Parses a page of images for a single album from a message reply: album details and paging values
 * sit under result, and each image element inside result/imageList becomes one PhotoAlbumImage.
 * The root is not strict, so extra elements are skipped, but two values must be present for
 * parsing to succeed.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoAlbumImageResult extends BaseNPhotoResult {
    @Element(name = "albumId", required = false)
    @Path("result")
    private long albumId;
    @Element(name = "albumName", required = false)
    @Path("result")
    private String albumName;
    /**
     * Lacks required=false, so the library treats totalCount as required and rejects a reply
     * without it; startIndex below follows the same rule.
     */
    @Element(name = "totalCount")
    @Path("result")
    private int totalCount;
    @Element(name = "shareType", required = false)
    @Path("result")
    private String shareType;
    @Element(name = "catalogType", required = false)
    @Path("result")
    private String catalogType;
    @Element(name = "startIndex")
    @Path("result")
    private int startIndex;
    @Element(name = "sort", required = false)
    @Path("result")
    private String sort;
    @Element(name = "order", required = false)
    @Path("result")
    private String order;
    /**
     * Inline list of image entries under result/imageList; with no entries the field is null, not
     * an empty list.
     */
    @ElementList(entry = "image", inline = true, required = false)
    @Path("result/imageList")
    private ArrayList<PhotoAlbumImage> image;

    public PhotoAlbumImageResult() {

    }

    public long getAlbumId() { return albumId; }
    /**
     * Setters write the same fields the parser fills, so calling them after parsing replaces the
     * server values.
     */
    public void setAlbumId(long AlbumId) { this.albumId = AlbumId; }

    public String getAlbumName() { return albumName; }
    public void setAlbumName(String AlbumName) { this.albumName = AlbumName; }

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int TotalCount) { this.totalCount = TotalCount; }

    public String getShareType() { return shareType; }
    public void setShareType(String ShareType) { this.shareType = ShareType; }

    public String getCatalogType() { return catalogType; }
    public void setCatalogType(String CatalogType) { this.catalogType = CatalogType; }

    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int StartIndex) { this.startIndex = StartIndex; }

    public String getSort() { return sort; }
    public void setSort(String Sort) { this.sort = Sort; }

    public String getOrder() { return order; }
    public void setOrder(String Order) { this.order = Order; }

    public ArrayList<PhotoAlbumImage> getImage() { return image; }
    public void setImage(ArrayList<PhotoAlbumImage> image) { this.image = image; }

}
