/*
 * Reads the count element inside response under a data root, leaving 0 when it is not present.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="data", strict=false)
public class GetVersionListCount extends BaseNDriveResult
{
	@Element(name="count", required=false) @Path("response")
	private int count;

	public int getCount()
	{
		return count;
	}
}
