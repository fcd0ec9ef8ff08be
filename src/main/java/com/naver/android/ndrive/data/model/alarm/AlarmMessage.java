package com.naver.android.ndrive.data.model.alarm;

import com.google.gson.annotations.SerializedName;

public class AlarmMessage {

	/**
	 * Field names map to JSON keys through SerializedName, so Java fields can be renamed without
	 * changing the wire format.
	 */
	@SerializedName("message")
	private String message;
	// 아이스크림 23개 도전하기
	@SerializedName("title")
	private String title;
	@SerializedName("messageTimeKey")
	private String messageTimeKey;
	@SerializedName("exturl")
	private String exturl;
	@SerializedName("serviceId")
	private String serviceId;
	// 0 : 미확인, 1 : 확인
	@SerializedName("read")
	private String read;
	@SerializedName("by")
	private String by;
	/**
	 * Defaults to 0 when absent.
	 */
	@SerializedName("catId")
	private int catId;	
	//photo 썸네일을 가져올 url
	@SerializedName("murl")
	private String murl;
	//e.g. "2시간"
	@SerializedName("ago")
	private String ago;

	@SerializedName("commentId")
	private String commentId;
	
	/**
	 * Gson builds this object through the no-arg constructor, so -1 remains when createTime is
	 * missing and marks an absent time apart from epoch 0.
	 */
	@SerializedName("createTime")
	private long createTime = -1;
	
	@SerializedName("url")
	private String url;
	
	/**
	 * The no-arg constructor must stay so the field defaults such as createTime = -1 are applied.
	 */
	public AlarmMessage()
	{
		
	}

	/**
	 * @return the message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return the messageTimeKey
	 */
	public String getMessageTimeKey()
	{
		return messageTimeKey;
	}

	/**
	 * @param messageTimeKey
	 *            the messageTimeKey to set
	 */
	public void setMessageTimeKey(String messageTimeKey)
	{
		this.messageTimeKey = messageTimeKey;
	}

	/**
	 * @return the exturl
	 */
	public String getExturl()
	{
		return exturl;
	}

	/**
	 * @param exturl
	 *            the exturl to set
	 */
	public void setExturl(String exturl)
	{
		this.exturl = exturl;
	}

	/**
	 * @return the serviceId
	 */
	public String getServiceId()
	{
		return serviceId;
	}

	/**
	 * @param serviceId
	 *            the serviceId to set
	 */
	public void setServiceId(String serviceId)
	{
		this.serviceId = serviceId;
	}

	/**
	 * @return the read
	 */
	public String getRead()
	{
		return read;
	}

	/**
	 * @param read
	 *            the read to set
	 */
	public void setRead(String read)
	{
		this.read = read;
	}

	/**
	 * @return the by
	 */
	public String getBy()
	{
		return by;
	}

	/**
	 * @param by
	 *            the by to set
	 */
	public void setBy(String by)
	{
		this.by = by;
	}

	/**
	 * @return the catId
	 */
	public int getCatId() {
		return catId;
	}

	/**
	 * @param catId
	 *            the catId to set
	 */
	public void setCatId(int catId) {
		this.catId = catId;
	}	
	

	/**
	 * @return the murl
	 */
	public String getMurl() {
		return murl;
	}

	/**
	 * @param murl
	 *            the murl to set
	 */
	public void setMurl(String murl) {
		this.murl = murl;
	}	
	
	/**
	 * @return the ago
	 */
	public String getAgo() {
		return ago;
	}

	/**
	 * @param ago
	 *            the ago to set
	 */
	public void setAgo(String ago) {
		this.ago = ago;
	}

	/**
	 * @return the commentId
	 */
	public String getCommentId() {
		return commentId;
	}

	/**
	 * @param commentId
	 *            the commentId to set
	 */
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}		

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Prints every field, including urls and ids.
		sb.append("AlarmMessage [message=").append(message).append(", title=").append(title)
				.append(", messageTimeKey=").append(messageTimeKey).append(", exturl=").append(exturl)
				.append(", serviceId=").append(serviceId).append(", read=").append(read).append(", by=").append(by)
				.append(", catId=").append(catId).append(", murl=").append(murl)
				.append(", ago=").append(ago).append(", commentId=").append(commentId)
				.append(", url=").append(url).append(", createTime=").append(createTime)
				.append("]");
		return sb.toString();
	}

}
