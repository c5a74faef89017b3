// Stand-in for the ad SDK (an ad service): one ad load, which reports its ad once.
package ads.sdk;

import com.applovin.mediation.MaxAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadTask {
    final AtomicBoolean loadNotified = new AtomicBoolean();
    MaxAd loadedAd;

    class Listener {
        final AdLoadTask outer = AdLoadTask.this;
        final AdListenerNotifier.AdListener listener;

        Listener(AdListenerNotifier.AdListener listener) {
            this.listener = listener;
        }
    }
}
