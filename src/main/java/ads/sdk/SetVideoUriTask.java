/*
 * Runnable that hands a fixed URI to the activity's video view as its video source when it runs,
 * not when it is built.
 */
package ads.sdk;

import android.net.Uri;

class SetVideoUriTask implements Runnable {

    private final InterstitialActivity activity;
    private final Uri uri;

    SetVideoUriTask(final InterstitialActivity activity, final Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        activity.videoView.setVideoURI(uri);
    }
}
