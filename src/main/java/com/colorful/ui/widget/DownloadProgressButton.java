package com.colorful.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that shows download progress: its text, and a bar filling from the left while the
 * state is downloading.
 */
public class DownloadProgressButton extends TextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    /**
     * No state uses the value 2.
     */
    public static final int STATE_FINISH = 3;

    private final Paint barPaint = new Paint();
    private int state = STATE_NORMAL;
    private int maxProgress = 100;
    /**
     * A percent, 0 to 100, set by setProgressText.
     */
    private int progress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0x6600C853);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * The file length; the bar itself follows the percent given to setProgressText.
     */
    public void setMaxProgress(int maxProgress) {
        // Stored only; drawing uses the percent from setProgressText.
        this.maxProgress = maxProgress;
    }

    /**
     * Shows "text progress%"; progress is a percent.
     */
    public void setProgressText(String text, int progress) {
        // setText redraws the view, so the bar follows the new percent without a separate
        // invalidate.
        this.progress = progress;
        setText(text + " " + progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING) {
            // Float division keeps fractions: width 300 at 40% fills 120 px. A percent above 100
            // draws past the right edge.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), barPaint);
        }
        // The bar is drawn first so the text stays on top of it.
        super.onDraw(canvas);
    }
}
