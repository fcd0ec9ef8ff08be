/*
 * Reads the years from the "year" entries under result/yearList of a "message" reply, keeping them
 * as raw strings, plus an optional top-level error element. Either field is null when its tag is
 * absent.
 */
package com.naver.android.ndrive.data.model.search;

import com.naver.android.ndrive.data.model.photo.PhotoError;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoYearList {
	@ElementList(entry = "year", inline = true, required = false)
	@Path("result/yearList")
	private ArrayList<String> yearList;

	@Element(name = "error", required = false)
	private PhotoError error;

	public ArrayList<String> getYearList() {
		return yearList;
	}

	public void setYearList(ArrayList<String> yearList) {
		this.yearList = yearList;
	}

	public PhotoError getError() {
		return error;
	}

	@Override
	public String toString() {
		// Only the year list is printed; the error is left out.
		return "PhotoYearList [yearList=" + yearList + "]";
	}
}
