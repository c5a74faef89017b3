/*
 * Sets an audio file as the device ringtone or as the custom ringtone of chosen contacts.
 * setAsRingtone replaces any media store entries for the file's path with a new ringtone entry,
 * copies the bytes into it with copyFile, then points the system ringtone setting at it.
 * setRingtoneForContacts instead writes the file's file URI into each contact's custom ringtone
 * column in one provider batch.
 */
package ads.sdk;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.colorful.common.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RingtoneUtils {

  public static Uri contactUriFromId(String id) {
    Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
    // id must be a decimal number: "42" gives the contacts URI ending in /42, and non-numeric text
    // throws NumberFormatException.
    return ContentUris.withAppendedId(contactUri, Long.parseLong(id));
  }

  private static void deleteMediaByPathUri(Context context, Uri uri, String oldFilePath) {
    Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{oldFilePath}, null);
    while (cursor != null && cursor.moveToNext()) {
      context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{oldFilePath});
    }
    if (cursor != null) {
      cursor.close();
    }
  }

  private static void deleteMediaByPath(Context context, String oldFilePath) {
    // Searches the whole external files collection by data path and deletes each match by its row
    // id.
    Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, MediaStore.MediaColumns.DATA + "=?", new String[]{oldFilePath}, null);
    while (cursor != null && cursor.moveToNext()) {
      long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      context.getContentResolver().delete(MediaStore.Files.getContentUri("external", id), null, null);
    }
    if (cursor != null) {
      cursor.close();
    }
  }

  public static void setAsRingtone(Context context, String descPath, String name) {
    File audioFile = new File(descPath);
    ContentValues values = new ContentValues();
    // The media store picks the row's path itself (apps may not set _data since scoped storage);
    // the audio is copied into the new entry below.
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, audioFile.getName() + ".m4a");
    // Title is the app name joined to name with a dash.
    values.put(MediaStore.MediaColumns.TITLE, context.getString(R.string.app_name) + "-" + name);
    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
    // Only the ringtone flag is set, which keeps the entry out of the notification, alarm and
    // music lists.
    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
    values.put(MediaStore.Audio.Media.IS_ALARM, false);
    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
    // Chooses the internal or external audio collection from where the file's path lies.
    Uri newUri = MediaStore.Audio.Media.getContentUriForPath(audioFile.getAbsolutePath());
    try {
      // Removing older rows for the same path first keeps repeated calls from leaving duplicate
      // ringtone entries.
      deleteMediaByPath(context, descPath);
      deleteMediaByPathUri(context, newUri, descPath);
      Uri uri = context.getContentResolver().insert(newUri, values);
      // If the insert returns null, nothing is copied or set and no error is reported.
      if (uri != null) {
        copyFile(audioFile, context.getContentResolver().openOutputStream(uri));
        // Both ringtone writes need write-settings access (see PermissionUtils.canWriteSettings);
        // a refusal throws into the catch, where it is only printed.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
        boolean result = Settings.System.putString(context.getContentResolver(), Settings.System.RINGTONE, uri.toString());
        DebugLog.info("设置全局的：" + result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies in 8 KB chunks and closes both streams, including the caller's, even when a write
   * fails; the IOException still reaches the caller.
   */
  private static void copyFile(File source, OutputStream out) throws IOException {
    InputStream in = new FileInputStream(source);
    try {
      byte[] buffer = new byte[8192];
      int count;
      while ((count = in.read(buffer)) != -1) {
        out.write(buffer, 0, count);
      }
    } finally {
      in.close();
      out.close();
    }
  }

  public static boolean setRingtoneForContacts(Context context, String descPath, List<Uri> contactUris) {
    // contactUris itself must not be null, or size() throws.
    if (context == null || TextUtils.isEmpty(descPath) || contactUris.size() == 0) {
      DebugLog.error("setRingtoneForContacts() args is not valid!!");
      return false;
    }
    // 验证路径
    if (TextUtils.isEmpty(descPath)) {
      return false;
    }
    File ringtoneFile = new File(descPath);
    if (!ringtoneFile.exists()) {
      return false;
    }
    Uri filePathUri = Uri.fromFile(ringtoneFile);
    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    // Null entries are skipped; if every entry is null, an empty batch is applied and true is
    // returned.
    for (Uri contactUri : contactUris) {
      if (contactUri == null) {
        continue;
      }
      operations.add(ContentProviderOperation.newUpdate(contactUri).withValue(ContactsContract.Contacts.CUSTOM_RINGTONE, filePathUri.toString()).build());
    }
    try {
      context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
      return true;
    } catch (Exception ex) {
      ex.printStackTrace();
      DebugLog.error("Have an Exception");
    }
    return false;
  }

}
