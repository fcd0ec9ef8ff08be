/*
 * Reads one version entry from a response element under a data root: location, modification time,
 * version text, key, size and creator. All elements are optional; the numeric fields keep their
 * initial values when absent, and there are only getters, so values come solely from parsing.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="data", strict=false)
public class GetVersionList extends BaseNDriveResult
{
	@Element(name="href", required=false)
	@Path("response")
	private String href;

	@Element(name="getlastmodified", required=false)
	@Path("response")
	private String lastModified;

	@Element(name="versioninfo", required=false)
	@Path("response")
	private String versionInfo;

	/**
	 * Starts at -1, so a reply without versionkey can be told apart from a real key of 0.
	 */
	@Element(name="versionkey", required=false)
	@Path("response")
	private int versionKey = -1;

	/**
	 * Stays 0 when filesize is missing, which reads the same as an empty file.
	 */
	@Element(name="filesize", required=false)
	@Path("response")
	private long fileSize = 0;

	@Element(name="createuser", required=false)
	@Path("response")
	private String createUser;

	public String getHref()
	{
		return href;
	}

	public String getLastModified()
	{
		return lastModified;
	}

	public String getVersionInfo()
	{
		return versionInfo;
	}

	public int getVersionKey()
	{
		return versionKey;
	}

	public long getFileSize()
	{
		return fileSize;
	}

	public String getCreateUser()
	{
		return createUser;
	}

}
