/*
 * Incoming-call screen: it inflates a layout with avatar, name, number and refuse/answer buttons,
 * plays a looping muted video behind them, and passes button taps to a CallActionListener. setData
 * shows the number at once and starts strobe and vibration if enabled. It then looks up the
 * contact on a background thread, picks a video path (the contact's own, else the applied one) and
 * posts video start, avatar and name back to the main thread. release stops everything and nulls
 * the fields that the delayed and posted work checks first.
 */
package ads.sdk;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.colorful.R;
import com.colorful.bean.Contact;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class CallView extends RelativeLayout implements View.OnClickListener {
    private ObjectAnimator ringAnimator;
    private ImageView answerButton;
    private CallActionListener callListener;
    private TextView nameView;
    private TextView numberView;
    private IjkVideoView videoView;
    private Context context;
    private String videoPath;
    private ImageView avatarView;

    public CallView(Context context) {
        this(context, null);
    }

    public CallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_phone_call, this, true);
        avatarView = findViewById(R.id.iv_avator);
        ImageView refuseView = findViewById(R.id.iv_refuse);
        answerButton = findViewById(R.id.iv_answer);
        nameView = findViewById(R.id.tv_name);
        numberView = findViewById(R.id.tv_number);


        // The video view is built in code rather than from the layout and is then added into the
        // container frame.
        videoView = new IjkVideoView(this.context);
        // 监听视频播放回调
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onCompletion() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onPrepared() {
                // Muting happens on each prepare, so every source set later also plays silent.
                videoView.setMute(true);
            }

            @Override
            public void onError() {

            }

        });
        // Looping restarts the video when it ends, so it plays until release().
        PlayerConfig config = new PlayerConfig.Builder().setLooping().build();
        videoView.setPlayerConfig(config);

        FrameLayout container = findViewById(R.id.container);
        // A newly built view has no parent, so this matters only if the video view was already
        // attached somewhere. removeAllViews clears every child of that parent, not only the
        // video.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(videoView);
        videoView.setContext(this.context);
        videoView.setScreenScale(3);

        refuseView.setOnClickListener(this);
        answerButton.setOnClickListener(this);

        // The ring animation starts one second after construction, on the main thread, unless
        // release() has dropped answerButton by then.
        ThreadUtils.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (answerButton != null) {
                    startRingAnimation(answerButton);
                }

            }
        }, 1000);

    }

    private void startRingAnimation(View answerButton) {
        if (ringAnimator == null) {
            // translationY goes to -30 dp in pixels (density 3 gives -90 px) and rotation goes to
            // -20 degrees. The animator is created once and reused on later calls.
            ringAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    answerButton,
                    PropertyValuesHolder.ofFloat("translationY", Math.round(-30 * DimenUtil.getDensity(context))),
                    PropertyValuesHolder.ofFloat("rotation", -20));
            ringAnimator.setDuration(300);
            ringAnimator.setStartDelay(300);
            // With REVERSE and INFINITE, the button swings out and back every 300 ms, after a
            // first delay of 300 ms, until release() cancels it.
            ringAnimator.setRepeatMode(ValueAnimator.REVERSE);
            ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (ringAnimator != null) {
            ringAnimator.start();
        }

    }

    /**
     * The number is shown with dashes here, while the name line uses the spaced format. The strobe
     * gets a cycle limit of 100; release() turns off both strobe and vibration.
     */
    private void setPhoneNumber(String phonenumber) {
        if (numberView != null) {
            numberView.setText(AppUtils.formatPhoneDashed(phonenumber));
        }
        if (FlashLampPrefs.isFlashLampEnabled()) {
            StrobeController.withContext(context).setCycleLimit(100).setStrobing(true);
        }
        if (VibratePrefs.isVibrateEnabled()) {
            VibratorHelper.getInstance(context).vibrate();
        }
    }

    /**
     * Call this when the screen closes. It stops the video, animation, strobe and vibration, and
     * leaves videoView and answerButton null so later play() calls and the delayed ring animation
     * do nothing.
     */
    public void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        answerButton = null;
        StrobeController.withContext(context).setStrobing(false);
        VibratorHelper.getInstance(context).cancel();
    }

    public void play() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Taps are ignored while no listener is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_refuse:
                if (callListener != null) {
                    callListener.onRefuse();
                }

                break;
            case R.id.iv_answer:
                if (callListener != null) {
                    callListener.onAnswer();
                }

                break;
        }
    }

    public void setCallActionListener(CallActionListener listener) {
        this.callListener = listener;
    }

    /**
     * setPhoneNumber touches numberView directly, so this runs on the main thread; the lookup work
     * after it is moved off that thread.
     */
    public void setData(final String number) {
        setPhoneNumber(number);
        ThreadUtils.postAsync(new Runnable() {
            @Override
            public void run() {
                final ContactUtils.ContactInfo contactInfo = ContactUtils.lookupContact(context, number);

                // An unknown caller has no contactInfo; the lookup then finds no contact row.
                final Contact contact = DataRepository.getInstance(context).getContact(contactInfo == null ? null : contactInfo.getId());
                // The applied video path is the default; a non-empty path stored on the contact
                // replaces it.
                videoPath = ApplyVideoStore.getVideoPath();
                if (contact != null && !TextUtils.isEmpty(contact.getVideoPath())) {
                    videoPath = contact.getVideoPath();
                }
                // With no path at all, nothing is posted, so the avatar and name keep whatever the
                // layout shows.
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // videoView is null after release(), so a screen closed during the lookup
                        // does not start playback.
                        if (videoView != null) {
                            videoView.setContext(context);
                            videoView.setUrl(videoPath);
                            videoView.setScreenScale(3);
                            videoView.start();
                        }

                        if (avatarView != null) {
                            // The contact photo is used if one exists; otherwise the default
                            // avatar is shown on a round background.
                            if (contactInfo != null && contactInfo.getPhoto() != null) {

                                avatarView.setImageBitmap(contactInfo.getPhoto());
                            } else {
                                avatarView.setBackgroundResource(R.drawable.round_avater_background);
                                avatarView.setImageResource(R.drawable.avatar_ico_default);
                            }
                        }

                        if (nameView != null) {
                            // The name falls back to the number in spaced format, and then to the
                            // fixed text for an empty number.
                            if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getName())) {
                                nameView.setText(contactInfo.getName());
                            } else if (!TextUtils.isEmpty(number)) {
                                nameView.setText(AppUtils.formatPhoneSpaced(number));
                            } else {
                                nameView.setText("unknow");
                            }
                        }
                    }
                });

            }
        });

    }
}
