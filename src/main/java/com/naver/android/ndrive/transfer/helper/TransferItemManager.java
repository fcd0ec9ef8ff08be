/*
 * Turns a list of transfer rows into a flat display list of section headers and items. At the same
 * time it files each row by status into five maps keyed by _id, which back the counters, lookup
 * and removal. build resets all maps, so it must run before the other methods, which then update
 * the maps in place. In transfer mode 1, the storage error flags are recomputed from the error map
 * whenever that map can change.
 */
package com.naver.android.ndrive.transfer.helper;

import com.naver.android.ndrive.database.TransferItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TransferItemManager {
	private HashMap<Long, TransferItem> successMap;
	private HashMap<Long, TransferItem> errorMap;
	private HashMap<Long, TransferItem> cancelMap;
	private HashMap<Long, TransferItem> startMap;
	private HashMap<Long, TransferItem> pendingMap;

	private boolean insufficientStorage = false;
    private boolean storageNotAvailable = false;

	/**
	 * Chooses which item field becomes the folder: 1 uses _data, 2 and 3 use full_path, and others
	 * leave it null. Mode 1 also enables the storage error flags.
	 */
	private int transferMode = -1;

	public TransferItemManager(int transferMode) {
		this.transferMode = transferMode;
	}

	public synchronized ArrayList<SectionItem> build(ArrayList<TransferItem> items) {
		initMaps();

		ArrayList<TransferItemManager.SectionItem> sectionItems = new ArrayList<TransferItemManager.SectionItem>();

		if (items != null) {

			// Starting from the empty string, a header is added whenever group_id differs from the
			// previous item's. Input must therefore keep each group contiguous: groups A, A, B, A
			// give headers before the first, third and fourth items.
			String group_id = "";
			for (TransferItem item : items) {
				String folder = null;
				switch (transferMode) {
				case 1:
					folder = item._data;
					break;
				case 2:
				case 3:
					folder = item.full_path;
					break;
				}

				if (!group_id.equals(item.group_id)) {
					// The header reuses the folder, date and data of its group's first item.
					TransferItemManager.SectionItem sectionItem = new TransferItemManager.SectionItem(TransferItemManager.SectionItem.SECTION, folder, item.date_added, item);
					sectionItems.add(sectionItem);
					group_id = item.group_id;
				}

				TransferItemManager.SectionItem sectionItem = new TransferItemManager.SectionItem(TransferItemManager.SectionItem.ITEM, folder, item.date_added, item);
				sectionItems.add(sectionItem);

				addMap(item);
			}

			if(transferMode == 1) {
                checkStorageError();
            }
		}

		return sectionItems;
	}

	private void initMaps() {
		successMap = new HashMap<Long, TransferItem>();
		errorMap = new HashMap<Long, TransferItem>();
		cancelMap = new HashMap<Long, TransferItem>();
		startMap = new HashMap<Long, TransferItem>();
		pendingMap = new HashMap<Long, TransferItem>();
	}

	private void addMap(TransferItem item) {
		// Status 1, 5, 4 and 6 go to their own maps; every other status counts as pending.
		switch (item.status) {
		case 1:
			successMap.put(item._id, item);
			break;
		case 5:
			errorMap.put(item._id, item);
			break;
		case 4:
			cancelMap.put(item._id, item);
			break;
		case 6:
			startMap.put(item._id, item);
			break;
		default:
			pendingMap.put(item._id, item);
		}
	}

	public synchronized TransferItem getItem(long id) {
		// Looks in pending, error, cancel, start, success order and returns the first hit, or null
		// if no map holds the id.
		if(pendingMap.containsKey(id)) {
			return pendingMap.get(id);
		}
		else if(errorMap.containsKey(id)) {
			return errorMap.get(id);
		}
		else if(cancelMap.containsKey(id)) {
			return cancelMap.get(id);
		}
		else if(startMap.containsKey(id)) {
			return startMap.get(id);
		}
		else if(successMap.containsKey(id)) {
			return successMap.get(id);
		}

		return null;
	}

	public synchronized void removeItem(long id) {
		// Removes the id from only the first map holding it, in the same order as getItem. Only
		// removing an error item refreshes the storage flags.
		if(pendingMap.containsKey(id)) {
			pendingMap.remove(id);
		}
		else if(errorMap.containsKey(id)) {
			errorMap.remove(id);
			if(transferMode == 1) {
				checkStorageError();
			}
		}
		else if(cancelMap.containsKey(id)) {
			cancelMap.remove(id);
		}
		else if(startMap.containsKey(id)) {
			startMap.remove(id);
		}
		else if(successMap.containsKey(id)) {
			successMap.remove(id);
		}
	}

	public synchronized void addItem(TransferItem item) {
		// Puts the item by its status without removing the id from other maps, so an item added
		// again with a new status can sit in two maps.
		switch (item.status) {
		case 1:
			successMap.put(item._id, item);
			break;
		case 5:
			errorMap.put(item._id, item);
			break;
		case 4:
			cancelMap.put(item._id, item);
			break;
		case 6:
			startMap.put(item._id, item);
			break;
		default:
			pendingMap.put(item._id, item);
		}

		if(transferMode == 1) {
			checkStorageError();
		}
	}
	
	/**
	 * Recomputed from errorMap each time, so the flags clear once no error item still has that
	 * code. removeItem recomputes them when it removes an error item.
	 */
	private void checkStorageError() {
		insufficientStorage = false;
        storageNotAvailable = false;
		
		Map.Entry<Long, TransferItem> entry = null;
		TransferItem item = null;
		for(Iterator<Map.Entry<Long, TransferItem>> iter = errorMap.entrySet().iterator();iter.hasNext();) {
			entry = iter.next();
			item = entry.getValue();
            // Any one matching item sets its flag, and both flags can be true at once; other error
            // codes are ignored.
            switch(item.error_code) {
            case 90003:
                insufficientStorage = true;
                break;
            case 90002:
                storageNotAvailable = true;
                break;
            }
		}
	}

	public int getSuccessCount() {
		return successMap.size();
	}

	public int getErrorCount() {
		return errorMap.size();
	}

	public int getCancelCount() {
		return cancelMap.size();
	}

	public int getStartCount() {
		return startMap.size();
	}

	public int getPeddingCount() {
		return pendingMap.size();
	}

    public boolean isInsufficientStorage() {
        return insufficientStorage;
    }

    public boolean isStorageNotAvailable() {
        return storageNotAvailable;
    }

    /**
     * Sums all five maps, so an id held in two maps counts twice.
     */
    public int getTotalCount() {
		return getSuccessCount() + getCancelCount() + getStartCount() + getPeddingCount() + getErrorCount();
	}

	public void clearSuccess() {
		successMap.clear();
	}

	public void clearAll() {
		successMap.clear();
		errorMap.clear();
		cancelMap.clear();
		startMap.clear();
		pendingMap.clear();
	}

	/**
	 * Inner class, so each instance keeps a reference to its manager; type is ITEM or SECTION.
	 */
	public class SectionItem {
		public static final int ITEM = 0;
		public static final int SECTION = 1;

		private final int type;
		private final String folder;
		private final long addedDate;
		private final TransferItem mediaData;

		public SectionItem(int type, String folder, long addedDate, TransferItem mediaData) {
			super();
			this.type = type;
			this.folder = folder;
			this.addedDate = addedDate;
			this.mediaData = mediaData;
		}

		public TransferItem getMediaData() {
			return mediaData;
		}

		public int getType() {
			return type;
		}

		public String getFolder() {
			return folder;
		}

		/**
		 * Returns the date_added value passed at construction.
		 */
		public long getLastModifyDate() {
			return addedDate;
		}
	}
}
