package com.naver.android.ndrive.data.model.alarm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlarmListResultValue {

	/**
	 * nextKey and prevKey are kept as strings, for example "0" and "24", and are not parsed as
	 * numbers.
	 */
	@SerializedName("nextKey")
	private String nextKey;
	/**
	 * count defaults to 0 when absent, so 0 may mean either empty or missing.
	 */
	@SerializedName("count")
	private int count;
	@SerializedName("prevKey")
	private String prevKey;
	@SerializedName("next")
	private String next;
	/**
	 * Left null, not empty, when the key is absent; the getter returns the list itself, so changes
	 * made by callers affect this object.
	 */
	@SerializedName("messageList")
	private ArrayList<AlarmMessage> messageList;

	public AlarmListResultValue()
	{}

	/**
	 * @return the nextKey
	 */
	public String getNextKey()
	{
		return nextKey;
	}

	/**
	 * @param nextKey
	 *            the nextKey to set
	 */
	public void setNextKey(String nextKey)
	{
		this.nextKey = nextKey;
	}

	/**
	 * @return the count
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * @return the prevKey
	 */
	public String getPrevKey()
	{
		return prevKey;
	}

	/**
	 * @param prevKey
	 *            the prevKey to set
	 */
	public void setPrevKey(String prevKey)
	{
		this.prevKey = prevKey;
	}

	/**
	 * @return the next
	 */
	public String getNext()
	{
		return next;
	}

	/**
	 * @param next
	 *            the next to set
	 */
	public void setNext(String next)
	{
		this.next = next;
	}

	/**
	 * @return the messageList
	 */
	public ArrayList<AlarmMessage> getMessageList()
	{
		return messageList;
	}

	/**
	 * @param messageList
	 *            the messageList to set
	 */
	public void setMessageList(ArrayList<AlarmMessage> messageList)
	{
		this.messageList = messageList;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("AlarmListResultValue [nextKey=").append(nextKey).append(",count=").append(count).append(",prevKey=")
				.append(prevKey).append(",next=").append(next).append(",messageList=").append(messageList)
				.append("]");

		return sb.toString();
	}
}
