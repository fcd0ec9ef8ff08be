/*
 * Queries the contacts provider's data table in the background for phone and email rows, sorted by
 * display name, and caches the list. deliverResult stores each result but passes it on only while
 * the loader is started. A result that arrives while stopped waits in the cache for the next
 * onStartLoading. onReset cancels any running load and drops the cache, so the next start queries
 * again.
 */
package com.naver.android.ndrive.ui.folder.share;

import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.naver.android.ndrive.data.model.contact.SimpleContactItem;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone's contacts as one SimpleContactItem per phone number and per email address.
 * The result is kept, so a loader that is started again delivers it without a new query.
 */
public class ContactsLoader extends AsyncTaskLoader<List<SimpleContactItem>> {
    private final ContentResolver resolver;
    private List<SimpleContactItem> contacts;

    public ContactsLoader(Context context) {
        super(context);
        resolver = context.getContentResolver();
    }

    @Override
    protected void onStartLoading() {
        if (contacts != null) {
            deliverResult(contacts);
        } else {
            forceLoad();
        }
    }

    @Override
    public List<SimpleContactItem> loadInBackground() {
        List<SimpleContactItem> list = new ArrayList<>();
        String[] projection = {
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.STARRED
        };
        // Matches rows of either MIME type; for those rows DATA1 holds the phone number or the
        // email address.
        String selection = ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?";
        String[] selectionArgs = {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
        };

        // The cursor is closed by try-with-resources. A null cursor yields an empty list.
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs,
                ContactsContract.Data.DISPLAY_NAME)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String contact = cursor.getString(1);
                    // Rows with a blank number or address are skipped.
                    if (StringUtils.isBlank(contact)) {
                        continue;
                    }
                    SimpleContactItem item = new SimpleContactItem(SimpleContactItem.TYPE_CONTACT, null,
                            cursor.getString(0), contact, cursor.getInt(2));
                    // A row equal, by SimpleContactItem's equals, to one already kept is dropped,
                    // so the first one in name order wins.
                    if (!list.contains(item)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void deliverResult(List<SimpleContactItem> data) {
        contacts = data;
        // isStarted is false after stop or reset; the data is still cached above for later
        // delivery.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
        contacts = null;
    }
}
