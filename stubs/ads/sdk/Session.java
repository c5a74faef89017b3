// Stand-in for the ad SDK's interstitial (an ad service): a load reports loaded, a show reports
// shown and then closed. Nothing is fetched or displayed.
package ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Session {
    private AdListener listener;
    private boolean ready;

    public interface AdListener {
        void onAdLoaded(Session session);

        void onAdFailed(Session session, String error);

        void onAdShown(Session session);

        void onAdClicked(Session session);

        void onAdClosed(Session session);
    }

    public void load(Context context, final String adUnitId, AdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Session.this.listener != null) {
                    ready = true;
                    Session.this.listener.onAdLoaded(Session.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("Session", "interstitial shown");
        AdListener current = listener;
        current.onAdShown(this);
        current.onAdClosed(this);
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
