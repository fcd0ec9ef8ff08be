/*
 * Extends the base photo item with day, month and year header ids used for grouping, and reads
 * album membership from the item's Addition. copyFrom keeps dailyHeaderId in step with the copied
 * EXIF date, while the month and year ids are not derived here and are only set from outside.
 */
package com.naver.android.ndrive.data.model.photo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyPhoto extends BasePhotoItem {

	// 헤더 ID
	public long dailyHeaderId;
	public long monthHeaderId;
	public long yearHeaderId;

	@Override
	public void copyFrom(BasePhotoItem item) {
		super.copyFrom(item);
		dailyHeaderId = generateDailyHeaderId();
	}


	/**
	 * Truncates the parsed shooting date to midnight in the default time zone, so a photo taken at
	 * 14:35:20.500 gives the millis of 00:00:00.000 that same day and every photo of one day
	 * shares one id.
	 */
	public long generateDailyHeaderId() {
		// 촬영 일자를 파싱한다.
		Date date = DateTimeUtils.parsePhotoString(getExifDate(), false);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date.getTime());
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.HOUR_OF_DAY, 0);
		return c.getTimeInMillis();
	}

	public long getAlbumId() {
		final List<Album> list = getAlbumsList();
		// Takes the first album's id, and 0 means no album, whether the list is null or empty.
		return (list == null || list.size() <= 0) ? 0 : list.get(0).getAlbumId();
	}

	@Nullable
	public List<Album> getAlbumsList() {
		Addition addition = getAddition();

		return addition != null ? addition.getAlbumList() : null;
	}

	public long getDailyHeaderId() {
		return dailyHeaderId;
	}


	public long getMonthHeaderId() {
		return monthHeaderId;
	}

	public long getYearHeaderId() {
		return yearHeaderId;
	}

	public boolean hasAlbums() {
		return getAlbumsList() != null && getAlbumsList().size() > 0;
	}

	public void setAlbumList(List<Album> albumList) {
		// Addition is created on demand, so an item parsed without one can still be given albums.
		if(addition == null) {
			addition = new Addition();
		}
		addition.albumList = albumList;
	}

	public void setDailyHeaderId(long dailyHeaderId) {
		this.dailyHeaderId = dailyHeaderId;
	}

	public void setMonthHeaderId(long monthHeaderId) {
		this.monthHeaderId = monthHeaderId;
	}

	public void setYearHeaderId(long yearHeaderId) {
		this.yearHeaderId = yearHeaderId;
	}

	@NonNull
	@Override
	public String toString() {
		return getHref();
	}
}
