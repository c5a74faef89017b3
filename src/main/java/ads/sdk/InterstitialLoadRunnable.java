/*
 * Starts an interstitial load by getting the mediation service for the interstitial's activity and
 * asking it to load the ad unit in INTERSTITIAL format. The request is built from the request
 * builder at run time, and the impl's listener receives the result.
 */
package ads.sdk;

import com.applovin.impl.mediation.ads.MaxInterstitialImpl;
import com.applovin.mediation.MaxAdFormat;

public class InterstitialLoadRunnable
        implements Runnable
{
    final MaxInterstitialImpl interstitial;

    public InterstitialLoadRunnable(MaxInterstitialImpl maxinterstitialimpl)
    {
        interstitial = maxinterstitialimpl;
    }

    @Override
    public void run()
    {
        MaxInterstitialImpl.getSdk(interstitial).getMediationService(MaxInterstitialImpl.getActivity(interstitial))
                .loadAd(MaxInterstitialImpl.getAdUnitId(interstitial), MaxAdFormat.INTERSTITIAL, MaxInterstitialImpl.getRequestBuilder(interstitial).build(),
                MaxInterstitialImpl.getActivity(interstitial), MaxInterstitialImpl.getListener(interstitial));
    }
}
