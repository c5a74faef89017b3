/*
 * Keeps one background HandlerThread and one main-looper Handler, built by init, which the post
 * methods call first when needed. Async work therefore runs one task at a time on that single
 * thread, and postMain work runs on the UI thread.
 */
package ads.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

public class ThreadUtils {

  static class AsyncWorker extends EmptyByteHolder {
    private AsyncWorker() {
    }
  }

  private static AsyncWorker helper;
  private static HandlerThread asyncThread;
  private static Handler asyncHandler;
  private static Handler mainHandler;
  private static MessageQueue messageQueue;
  private static int threadCount = 1;

  public static void init() {
    // 计算可用核数，若是四核：Runtime.getRuntime().availableProcessors() = 4
    threadCount = Runtime.getRuntime().availableProcessors() - 1;
    // Clamped to 1 through 6: eight cores give 7, capped to 6; one core gives 0, raised to 1.
    if (threadCount < 1) {
      threadCount = 1;
    }
    if (threadCount > 6) {
      threadCount = 6;
    }
    helper = new AsyncWorker();
    asyncThread = new HandlerThread("um-single-async-thread");
    asyncThread.start();
    asyncHandler = new Handler(asyncThread.getLooper());
    mainHandler = new Handler(Looper.getMainLooper());
    // Takes the queue of whichever thread calls init, so it is the main queue only when init runs
    // on the main thread, and null on a thread without a looper.
    messageQueue = Looper.myLooper() == null ? null : Looper.myQueue();
  }

  public static void postAsync(Runnable r) {
    ensureInit();
    // Tasks queue behind earlier ones, so a long task such as an audio extraction delays every
    // later async post.
    asyncHandler.post(r);
  }

  public static void postAsyncDelayed(Runnable r, long delayMillis) {
    ensureInit();
    asyncHandler.postDelayed(r, delayMillis);
  }

  private static void ensureInit() {
    // messageQueue is not checked because it can be null after a normal init.
    if (helper == null || asyncThread == null || asyncHandler == null || mainHandler == null) {
      init();
    }
  }

  public static void postMain(Runnable r) {
    ensureInit();
    mainHandler.post(r);
  }

  public static void postMainDelayed(Runnable r, long delayMillis) {
    ensureInit();
    mainHandler.postDelayed(r, delayMillis);
  }

}
