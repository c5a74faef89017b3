// Stand-in for the ad SDK (an ad service): the interstitial's video view.
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.VideoView;

public class AppLovinVideoView extends VideoView {
    public AppLovinVideoView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }
}
