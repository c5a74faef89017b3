// Stand-in for the ad SDK (an ad service): the close or skip button of an ad screen.
package ads.sdk;

import android.content.Context;
import android.widget.ImageView;

public class ControlButton extends ImageView {
    public ControlButton(Context context) {
        super(context);
    }
}
