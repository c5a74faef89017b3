/*
 * Writes Log.i or Log.e messages under one tag, only while setDebug has switched debugging on, and
 * appends the calling thread and source location to each.
 */
package ads.sdk;

import android.util.Log;

public class DebugLog {

  /**
   * 是否开启DEBUG模式
   */
  private static boolean debugEnabled = false;

  private static final String TAG = "UM_LOG";

  /**
   * 获取线程信息
   */
  private static String getCallerInfo() {
    // Walks the stack from the top, skipping native frames, Thread's own frames and DebugLog's
    // frames, so the first remaining frame is the code that called info or error.
    StackTraceElement caller = null;
    StackTraceElement[] st = Thread.currentThread().getStackTrace();
    if (st != null) {
      for (StackTraceElement e : st) {
        if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName()) && !e.getClassName().equals(DebugLog.class.getName())) {
          caller = e;
          break;
        }
      }
    }
    if (caller != null) {
      return "[ " + "Thread:" + Thread.currentThread().getName() + ", " + "at " + caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName()
          + ":" + caller.getLineNumber() + ")" + " ]";
    }
    // With no such frame, format appends the word null.
    return null;
  }

  public static void info(String msg) {
    if (debugEnabled) {
      Log.i(TAG, format(msg));
    }
  }

  public static void setDebug(boolean debug) {
    DebugLog.debugEnabled = debug;
  }

  public static void error(String exception) {
    if (debugEnabled) {
      Log.e(TAG, format(exception));
    }
  }

  private static String format(String message) {
    return message + "----------" + getCallerInfo();
  }

}
