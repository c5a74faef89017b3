/*
 * Bottom sheet dialog offering two video choices and a close button. onCreate inflates the layout,
 * sends taps on all three views to onClick, and anchors a full-width window to the bottom of the
 * screen using the BottomDialog animation style. onClick passes the choice to the optional
 * VideoActionListener and then dismisses the dialog.
 */
package ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.colorful.R;

public class BottomVideoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Optional; when it is null, a choice still dismisses the dialog but nothing is notified.
     */
    private VideoActionListener listener;
    private boolean videoEnabled;

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public interface VideoActionListener {
        void onVideoSelected();
        void onVideoMusicSelected();
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public BottomVideoDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_apply_video, null);
        TextView tvVideo = root.findViewById(R.id.tv_video);
        tvVideo.setOnClickListener(this);

        View closeImg =  root.findViewById(R.id.iv_close);
        closeImg.setOnClickListener(this);

        TextView tvVideoMusic = root.findViewById(R.id.tv_video_music);
        tvVideoMusic.setOnClickListener(this);

        setContentView(root);
        // Back and taps outside the dialog dismiss it without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Width is set on the root's own layout params after setContentView, to the full display
        // width in pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video:
                    if(listener != null){
                        listener.onVideoSelected();
                    }

                break;
            case R.id.tv_video_music:
                        if(listener != null){
                            listener.onVideoMusicSelected();
                        }
                break;
            case R.id.iv_close:
                break;
            // Clicks from any other view return before dismiss and leave the dialog open. The
            // three known views, close included, fall through to dismiss.
            default:
                return;
        }
        dismiss();
    }
}
