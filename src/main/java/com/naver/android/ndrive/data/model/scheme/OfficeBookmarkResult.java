/*
 * Gson fills pagenos from a JSON array of integers; without that key the list stays null rather
 * than empty.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfficeBookmarkResult {

    @SerializedName("pagenos")
    private ArrayList<Integer> pagenos;

	public ArrayList<Integer> getPagenos() {
		return pagenos;
	}

	public void setPagenos(ArrayList<Integer> pagenos) {
		this.pagenos = pagenos;
	}

	@Override
	public String toString() {
		return "OfficeBookmarkResult [pagenos=" + pagenos + "]";
	}
}
