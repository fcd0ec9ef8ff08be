/*
 * Reads two optional totals from the result element of an XML reply; each stays 0 when its element
 * is absent, and unknown elements are ignored.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MyPhotoTotalCount extends BaseNPhotoResult{
	
	@Element(name = "totalCount", required = false)
	@Path("result")
	private int totalCount;
	
	@Element(name = "recentCount", required = false)
	@Path("result")
	private int recentCount;

	public int getTotalCount() { return totalCount; }
	
	public int getRecentCount() { return recentCount; }
}
