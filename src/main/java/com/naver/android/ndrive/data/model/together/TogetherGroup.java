package com.naver.android.ndrive.data.model.together;

/**
 * One group ("together") of the user's group list: its id, name, cover, skin and the count of
 * updates not seen yet.
 */
public class TogetherGroup {
    private int groupId;
    private String groupName;
    private String coverUrl;
    private int skinType;
    private int updateCount;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getSkinType() {
        return skinType;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
