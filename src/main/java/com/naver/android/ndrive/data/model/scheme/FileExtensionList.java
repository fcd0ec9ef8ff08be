/*
 * Binds every response element under a data root into FileExtensionItem objects and exposes them
 * as PropStat objects, so callers get the same type other list replies use. getResponse performs
 * the conversion on each call.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="data", strict=false)
public class FileExtensionList extends BaseNDriveResult
{

	/**
	 * Inline entries named response sit directly under data; with none present the field stays
	 * null.
	 */
	@ElementList(entry="response", inline=true, required=false)
	private ArrayList<FileExtensionItem> response;

	/**
	 * Builds a new list on every call, so changes to the returned PropStat objects are not kept in
	 * this object and repeat calls pay the copy cost again.
	 */
	public ArrayList<PropStat> getResponse()
	{
		ArrayList<PropStat> list;
		// Both a null and an empty parsed list give null, not an empty list, so callers must test
		// for null before looping.
		if(CollectionUtils.isEmpty(response)) {
			list = null;
		}
		else {
			list = new ArrayList<PropStat>();
			for(FileExtensionItem item : response) {
				PropStat propstat = new PropStat();
				propstat.setHref(item.getHref());
				propstat.setResourceType(item.getResourceType());
				propstat.setThumbnail(item.getThumbnailPath());
				propstat.setResourceNo(item.getResourceNo());
				propstat.setContentLength(item.getContentLength());
				propstat.setProtect(item.getProtect());
				propstat.setCreationDate(item.getCreationDate());
				propstat.setVirusStatus(item.getVirusStatus());
				propstat.setCopyright(item.getCopyright());
				// The long owner value becomes text here, for example 12 becomes "12" and an
				// absent value becomes "0".
				propstat.setOwnerIdc(Long.toString(item.getOwnerIdc()));
				// href doubles as the sub path, so the two PropStat fields always hold the same
				// string for items from this reply.
				propstat.setSubPath(item.getHref());
				propstat.setAuthToken(item.getAuthToken());
				list.add(propstat);
			}

		}
		return list;
	}
}
