// Stand-in for the ad SDK (an ad service): reports a granted reward; nothing is sent.
package ads.sdk;

import android.util.Log;

public class RewardPostback implements Runnable {
    private final AdViewAd ad;

    public RewardPostback(AdViewAd ad, AdSdk sdk) {
        this.ad = ad;
    }

    @Override
    public void run() {
        Log.i("RewardPostback", "reward granted for " + ad.getAdUnitId());
    }
}
