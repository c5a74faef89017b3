// Stand-in for the ad SDK (an ad service): the SDK instance with its settings, mediation service
// and task manager. Nothing is fetched: a load hands back a local ad at once.
package ads.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

public class AdSdk {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T> T get(SettingKeys<T> key) {
        return key.defaultValue;
    }

    public AdSdk getMediationService(Activity activity) {
        return this;
    }

    public AdSdk getTaskManager() {
        return this;
    }

    public void schedule(Runnable task, TaskPriority.Priority priority) {
        handler.post(task);
    }

    public void loadAd(final String adUnitId, MaxAdFormat format, Map<String, String> parameters, Activity activity,
                       final AdListenerNotifier.AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerNotifier.notifyAdLoaded(listener, new AdViewAd(adUnitId, null), AdSdk.this);
            }
        });
    }

    public void destroyAd(MaxAd ad) {
    }

    public void maybeScheduleRawAdImpressionPostback(AdViewAd ad) {
    }

    public void startTracking(Activity activity, AdViewAd ad) {
    }

    public long computeRefreshInterval(AdViewAd ad) {
        return get(SettingKeys.AD_REFRESH_MILLIS);
    }

    /** The parameters of a load request. */
    public static class RequestBuilder {
        private final Map<String, String> parameters = new HashMap<>();

        public void removeParameter(String name) {
            parameters.remove(name);
        }

        public Map<String, String> build() {
            return new HashMap<>(parameters);
        }
    }
}
