/*
 * Looks a phone number up in the contacts provider and returns the first match's id, display name
 * and photo bundled in a ContactInfo.
 */
package ads.sdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.InputStream;

public class ContactUtils {

    /**
     * The saved contact with this number, or null when the number is unknown.
     */
    public static ContactInfo lookupContact(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // The number is appended to the filter URI as a path segment; Uri.encode keeps characters
        // such as '+' or '#' from being read as URI syntax.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row is used; an empty result
            // returns null, and finally still closes the cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }
            String id = cursor.getString(0);
            Bitmap photo = null;
            // The photo stream is null for a contact without a photo, and photo then stays null.
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)));
            if (in != null) {
                photo = BitmapFactory.decodeStream(in);
            }
            // Column 1 is DISPLAY_NAME and column 0 is the id, following the projection order in
            // the query.
            return new ContactInfo(id, cursor.getString(1), photo);
        } finally {
            cursor.close();
        }
    }

    public static class ContactInfo {
        private final String id;
        private final String name;
        private final Bitmap photo;

        ContactInfo(String id, String name, Bitmap photo) {
            this.id = id;
            this.name = name;
            this.photo = photo;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Bitmap getPhoto() {
            return photo;
        }
    }
}
