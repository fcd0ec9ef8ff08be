/*
 * Plain holder for one device media row, with getters and setters and no logic of its own. The
 * file, date and bucket fields come first, then the audio fields, then list and transfer state
 * kept on the item. DeviceMediaData writes every field here to its Parcel through these getters
 * and reads it back through the setters in the same order. A field added here must therefore be
 * added at the same place on both sides there, or the values after it are read shifted.
 */
package com.naver.android.ndrive.data.model;

/**
 * One media file stored on the device, as MediaStore or the file system describes it: the row
 * id, the file path ("_data"), its bucket (folder) and, for audio, album and artist. Dates are in
 * seconds as MediaStore reports them, except takenDate, which is in milliseconds.
 * The checked, status and error code fields are list state kept on the item.
 */
public class MediaData {
    private int id;
    private String data;
    private String fileName;
    private long fileSize;
    /**
     * DeviceMediaData.isVideo treats 2 as video, and its own comment gives 1 as photo and 3 as
     * audio.
     */
    private int fileType;
    private long addedDate;
    private long modifiedDate;
    private long takenDate;
    private String bucketId;
    private String name;
    private int count;
    private boolean directory;

    private long albumId;
    private String album;
    private String albumName;
    private String title;
    private String artist;
    private int artistId;
    private String artistKey;
    /**
     * A long with its own getter, separate from DeviceMediaData's int duration; both are
     * parcelled.
     */
    private long dulation;

    /**
     * One header id; DeviceMediaData adds separate year, month and daily header ids beside it.
     */
    private long headerId;
    /**
     * Set by the int constructor and otherwise 0.
     */
    private int listIndex;
    /**
     * Parcelled as the int 1 or 0 and restored by comparing with 0.
     */
    private boolean checked;
    private int status;
    private int errorCode;
    private long transferId;
    private long resourceNo;

    /**
     * Leaves every field at 0, null or false; DeviceMediaData's Parcel constructor then fills them
     * through the setters.
     */
    public MediaData() {
    }

    public MediaData(int listIndex) {
        this.listIndex = listIndex;
    }

    public int getId() {
        return id;
    }

    /**
     * DeviceMediaData.getMusicUri appends this id to the external audio content URI, so for audio
     * it must be the MediaStore row id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    /**
     * DeviceMediaData.getFileNameOrDataFileName falls back to the last path segment of this value
     * when fileName is empty.
     */
    public void setData(String data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(long addedDate) {
        this.addedDate = addedDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    /**
     * In seconds. DeviceMediaData.getSortDate uses it only when takenDate is not above 0 and
     * multiplies it by 1000, so 1,600,000,000 becomes 1,600,000,000,000 ms. At 0 the sort falls
     * back to addedDate.
     */
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getTakenDate() {
        return takenDate;
    }

    /**
     * Any value above 0 is used as the sort date as it is, with no seconds-to-ms conversion.
     */
    public void setTakenDate(long takenDate) {
        this.takenDate = takenDate;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getArtistKey() {
        return artistKey;
    }

    public void setArtistKey(String artistKey) {
        this.artistKey = artistKey;
    }

    public long getDulation() {
        return dulation;
    }

    public void setDulation(long dulation) {
        this.dulation = dulation;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getTransferId() {
        return transferId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public long getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(long resourceNo) {
        this.resourceNo = resourceNo;
    }
}
