package ads.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The cover picture of a grid tile.
 */
public class CoverImageView extends ImageView {
    /**
     * Only this two-argument constructor exists, as used when inflating from layout XML.
     */
    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
