/*
 * Serves three fixed contacts to queries on the phone URI and the phone-lookup URI. Each custom
 * ringtone written through update is recorded, keyed by the last path segment of the updated URI.
 * RINGTONES is static, so tests read it directly after the app has written.
 */
package com.colorful;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts for the app's host: Alice (id 7, 13812345678), Bob (id 8, 13900000000)
 * and Chen (id 9, 13700000000); records the custom ringtones set on them.
 */
public class FakeContactsProvider extends ContentProvider {
    /**
     * Each row is id, name and number. Rows are copied unchanged, so a caller's projection must
     * have three columns for the phone URI or MatrixCursor rejects the row.
     */
    static final String[][] CONTACTS = {{"7", "Alice", "13812345678"}, {"8", "Bob", "13900000000"}, {"9", "Chen", "13700000000"}};
    static final Map<String, String> RINGTONES = new HashMap<>();

    @Override
    public boolean onCreate() {
        // The map outlives any one provider, so it is emptied whenever a provider is created.
        RINGTONES.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : CONTACTS) {
                cursor.addRow(contact);
            }
            return cursor;
        }
        if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : CONTACTS) {
                // Lookup compares the number exactly with the URI's last segment and returns only
                // id and name, so the projection needs two columns.
                if (contact[2].equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{contact[0], contact[1]});
                }
            }
            return cursor;
        }
        // Any other URI gets no cursor.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        RINGTONES.put(uri.getLastPathSegment(), values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
