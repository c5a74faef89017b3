/*
 * Reports an expired ad as a load failure: it clears the loaded ad, drops the expired-ad-unit
 * request parameter if the flag says it was added, and passes the unit id and error code to the
 * listener.
 */
package ads.sdk;

class AdExpiredRunnable
        implements Runnable
{
    final FullscreenAd.Listener owner;
    final String adUnitId;
    final int errorCode;

    AdExpiredRunnable(FullscreenAd.Listener adlistener, String unitId, int code)
    {
        owner = adlistener;
        adUnitId = unitId;
        errorCode = code;
    }

    @Override
    public void run()
    {
        owner.outer.clearAd();
        // Drop the expired ad unit parameter once it has been used.
        if (owner.outer.hasExpiredAdUnitId.compareAndSet(true, false))
        {
            // Only the run whose compareAndSet flips the flag from true to false reaches this
            // line, so concurrent runs remove the parameter at most once.
            owner.outer.loadRequestBuilder.removeParameter("expired_ad_ad_unit_id");
        }
        AdListenerNotifier.notifyAdLoadFailed(owner.outer.adListener, adUnitId, errorCode, owner.outer.sdk);
    }
}
