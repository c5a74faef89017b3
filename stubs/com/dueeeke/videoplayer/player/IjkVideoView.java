// Stand-in for the video player library's IjkVideoView (a renderer, not served): a FrameLayout
// that plays its URL through android.media.MediaPlayer on a TextureView, with the members the app
// calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import ads.sdk.PlayerConfig;
import ads.sdk.VideoListener;

public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;

    private Context context;
    private String url;
    private int screenScale;
    private boolean mute;
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private VideoListener listener;
    private MediaPlayer player;
    private TextureView textureView;
    private int state = STATE_IDLE;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        if (url != null && !url.equals(this.url)) {
            release();
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Kept for the caller; the texture always fills the view. */
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public int getCurrentPlayState() {
        return state;
    }

    public void start() {
        if (player != null && (state == STATE_PREPARED || state == STATE_PAUSED)) {
            player.start();
            state = STATE_PLAYING;
            return;
        }
        if (player != null || url == null) {
            return;
        }
        player = new MediaPlayer();
        player.setLooping(config.looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                setMute(mute);
                if (listener != null) {
                    listener.onPrepared();
                }
                if (player == mp) {
                    mp.start();
                    state = STATE_PLAYING;
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (listener != null) {
                    listener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is recorded as paused, so start() plays again from here; the
                // library's view keeps a separate playback-completed state instead.
                state = STATE_PAUSED;
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    private void fail() {
        state = STATE_ERROR;
        if (listener != null) {
            listener.onError();
        }
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        state = STATE_IDLE;
    }

    public long getCurrentPosition() {
        return player == null || state == STATE_ERROR ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null || state < STATE_PREPARED || state == STATE_ERROR ? 0 : player.getDuration();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
