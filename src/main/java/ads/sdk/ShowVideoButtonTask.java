/*
 * Runnable that starts fading in the activity's video button, passing the timing's fade-in delay
 * as the time argument to toggleFade.
 */
package ads.sdk;

class ShowVideoButtonTask implements Runnable {

    private final InterstitialActivity activity;
    private final VideoButtonTiming properties;

    ShowVideoButtonTask(final InterstitialActivity activity, final VideoButtonTiming properties) {
        this.activity = activity;
        this.properties = properties;
    }

    @Override
    public void run() {
        final long timeInMillis = properties.getFadeInDelayMillis();
        activity.toggleFade(activity.videoButton, true, timeInMillis);
    }
}
