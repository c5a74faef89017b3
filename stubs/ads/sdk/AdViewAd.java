// Stand-in for the ad SDK (an ad service): a loaded ad with its view.
package ads.sdk;

import android.view.View;

import com.applovin.mediation.MaxAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdViewAd implements MaxAd {
    private final String adUnitId;
    private final View adView;
    private final AtomicBoolean rewardGranted = new AtomicBoolean();

    public AdViewAd(String adUnitId, View adView) {
        this.adUnitId = adUnitId;
        this.adView = adView;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdId() {
        return adUnitId;
    }

    public View getAdView() {
        return adView;
    }

    public boolean isTrackingEnabled() {
        return false;
    }

    public long getDisplayDelayMillis() {
        return 0;
    }

    public AtomicBoolean getRewardGranted() {
        return rewardGranted;
    }
}
