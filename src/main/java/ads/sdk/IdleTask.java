/*
 * Runs runnable once when the queue idles; false unregisters the handler.
 */
package ads.sdk;

import android.os.MessageQueue;

final class IdleTask implements MessageQueue.IdleHandler {

  Runnable runnable;

  @Override
  public boolean queueIdle() {
    runnable.run();
    return false;
  }
}
