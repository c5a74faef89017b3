/*
 * Runnable that starts fading out the activity's video button, passing the timing's fade-out delay
 * as the time argument to toggleFade.
 */
package ads.sdk;

class HideVideoButtonTask implements Runnable {

    private final InterstitialActivity activity;
    private final VideoButtonTiming properties;

    HideVideoButtonTask(final InterstitialActivity activity, final VideoButtonTiming properties) {
        this.activity = activity;
        this.properties = properties;
    }

    @Override
    public void run() {
        final long timeInMillis = properties.getFadeOutDelayMillis();
        activity.toggleFade(activity.videoButton, false, timeInMillis);
    }
}
