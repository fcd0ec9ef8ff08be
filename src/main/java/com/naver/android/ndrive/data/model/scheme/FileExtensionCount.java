/*
 * Reads a count element nested in response under a data root; if the element is missing the count
 * stays 0.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="data", strict=false)
public class FileExtensionCount extends BaseNDriveResult
{

	@Element(name="count", required=false)
	@Path("response")
	private int count;

	public int getCount()
	{
		return count;
	}

}
