package com.naver.android.ndrive.ui.photo;

/**
 * Counts of one date group (year, month or day header) of a photo list: how many items it holds
 * and how many of them are selected.
 */
public class HeaderData {

    private long headerId;
    private int totalCount;
    private int selectedCount;
    // "resourceNo:fileSize" of the group's cover photo, the day's date and the cover's no-cache token
    private String coverFileId;
    private String exifDate;
    private String nocache;

    public String getCoverFileId() {
        return coverFileId;
    }

    public void setCoverFileId(String coverFileId) {
        this.coverFileId = coverFileId;
    }

    public String getExifDate() {
        return exifDate;
    }

    public void setExifDate(String exifDate) {
        this.exifDate = exifDate;
    }

    public String getNocache() {
        return nocache;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void incrementTotalCount() {
        totalCount++;
    }

    public void decrementTotalCount() {
        if (totalCount > 0) {
            totalCount--;
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void incrementSelectCount() {
        if (selectedCount < totalCount) {
            selectedCount++;
        }
    }

    public void decrementSelectCount() {
        if (selectedCount > 0) {
            selectedCount--;
        }
    }
}
