/*
 * Delivers onAdLoaded to the wrapped listener, passing the load task's loaded ad.
 */
package ads.sdk;

class AdLoadedNotifier
        implements Runnable
{
    final AdLoadTask.Listener owner;

    AdLoadedNotifier(AdLoadTask.Listener adlistener)
    {
        owner = adlistener;
    }

    @Override
    public void run()
    {
        // Deliver the load callback only once.
        if (!owner.outer.loadNotified.compareAndSet(false, true))
        {
            return;
        } else
        {
            // Only the run that flipped loadNotified gets here, so posting several copies of this
            // runnable still yields a single callback.
            owner.listener.onAdLoaded(owner.outer.loadedAd);
            return;
        }
    }
}
