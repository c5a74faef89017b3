// Stand-in for the ad SDK (an ad service): the ticking timer of an ad's countdown and progress bar.
package ads.sdk;

public class ProgressTimer {
    public interface ProgressListener {
        boolean shouldContinueProgress();

        void onProgressTick();
    }
}
