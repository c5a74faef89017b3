// Stand-in for the ad SDK (an ad service): the view of the button over an ad's video.
package ads.sdk;

import android.content.Context;
import android.view.View;

public class VideoButtonView extends View {
    public VideoButtonView(Context context) {
        super(context);
    }

    public interface VideoButtonListener {
        void onClickThrough(VideoButton button);

        void onClose(VideoButton button);

        void onSkip(VideoButton button);
    }
}
