package ads.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class CacheUtils {

  private static final String SEPARATOR = File.separator;

  /**
   * 获取缓存目录路径.
   */
  public static String getCacheDirPath(Context context) {
    String rootPath;
    // External storage is used only when an external cache dir exists, the card is mounted and
    // both storage permissions are granted; otherwise the internal cache dir is returned.
    if (context.getExternalCacheDir() != null && CacheUtils.isSdCardMounted() && PermissionUtils.hasStoragePermissions(context)) {
      String path = Environment.getExternalStorageDirectory().getPath() + "/";
      String appName = AppNameUtils.getAppName(context);
      // Spaces are stripped from the app name, so "My App" becomes "MyApp"; a null name throws
      // here.
      rootPath = path + Objects.requireNonNull(appName).replaceAll(" ", "");
    } else {
      rootPath = context.getCacheDir().getAbsolutePath();
    }
    return rootPath;
  }

  /**
   * 把资源文件拷贝本地文件
   *
   * @param context 上下文
   * @param rawId   资源文件id R.raw.xxx
   * @param name    名字
   * @param dir     目录
   */
  public static void copyRawToDir(Context context, int rawId, String name, String dir) {
    File audioFile = new File(dir);

    if (!audioFile.exists()) {
      audioFile.mkdirs();
    }

    String audioFilePath = dir + SEPARATOR + name;
    copyRawFile(context, audioFilePath, rawId);
  }

  //拷贝资源文件至指定文件
  private static void copyRawFile(Context context, String fileName, int rawId) {
    File mAudioFile = new File(fileName);
    try {
      if (!mAudioFile.exists()) {
        InputStream inputStream = context.getResources().openRawResource(rawId);
        FileOutputStream fileOutputStream = new FileOutputStream(mAudioFile);
        // The loop keeps reading until -1, so the full content is copied.
        byte[] buffer = new byte[8192];
        int count = 0;
        while ((count = inputStream.read(buffer)) != -1) {
          fileOutputStream.write(buffer, 0, count);
        }
        fileOutputStream.flush();
        // Streams are closed only on success; after an IOException they stay open, the error is
        // printed and the partial file is deleted so a later call copies it again.
        fileOutputStream.close();
        inputStream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      mAudioFile.delete();
    }
  }

  /**
   * 判断是否有sd卡
   *
   * @return 判断是否有sd卡
   */
  private static boolean isSdCardMounted() {
    String sdCardState = Environment.getExternalStorageState();
    return sdCardState.equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 获取内建载体视频缓存目录路径.
   */
  public static String getVideoCachePath(Context context) {
    // Always internal storage, with a trailing slash so a file name can be appended directly.
    return context.getCacheDir().getAbsolutePath() + "/um_video_cache/";
  }
}
