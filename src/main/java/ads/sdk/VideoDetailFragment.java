/*
 * Shows one video page of a swipeable detail screen: it fades out a cover image, loops a preview
 * video, downloads the video when no local file exists, and applies the video as the call video
 * for all contacts or for picked contacts, optionally with its extracted audio as ringtone.
 * Becoming visible runs initViews and then setupPlayer, which either plays an existing file
 * through onDownloadFinished or starts a download whose LoadCallback reports progress and ends in
 * onDownloadFinished. A tap on the select view leads through showApplyDialog or applySetting, a
 * permission check and prepareSetting to setRingtoneAsync on a background thread. setMode and
 * soundEnabled hold the last request so ChangeReceiver or onResume can repeat it, and
 * releasePlayer tears the page down when it is hidden or its view is destroyed.
 */
package ads.sdk;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.colorful.MainApplication;
import com.colorful.bean.Contact;
import com.colorful.bean.SkyeTones;
import com.colorful.ui.contact.ContactActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;
import com.colorful.ui.widget.DownloadProgressButton;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView binds only the cover and sound icon, while initViews binds the other views each
 * time the page becomes visible; releasePlayer nulls several of them again, which is why most view
 * uses check for null.
 */
public class VideoDetailFragment extends LazyFragment implements View.OnClickListener{
    private View rootView;
    private ImageView answerIcon;
    private TextView contactTitleText;
    private View selectView;
    private ImageView downloadIcon;
    private ImageView soundIcon;
    private DownloadProgressButton progressButton;
    private IjkVideoView videoView;
    private ImageView coverImage;
    private FrameLayout container;
    /**
     * The item at this page's position in videoList; many methods skip their work while it is
     * null.
     */
    private SkyeTones currentVideo;
    /**
     * Set by onDownloadFinished to the path that is being played.
     */
    private String videoPath;
    private List<SkyeTones> videoList;
    /**
     * setupPlayer creates and registers a new receiver on every call, and releasePlayer
     * unregisters it.
     */
    private VideoDetailFragment.ChangeReceiver receiver;
    private Context context;
    /**
     * Becomes true when the contact picker returns a list, and is reset to false only after a
     * successful apply, so a failed apply for contacts leaves it set.
     */
    private boolean setForSomeone;
    /**
     * Built once by startAnimation, then paused in onPause, resumed in onResume and cancelled in
     * releasePlayer.
     */
    private ObjectAnimator rotateAnimator;
    private LoadingDialog loadingDialog;
    /**
     * The list returned by the contact picker; it is cleared and dropped only when every contact
     * was stored.
     */
    private List<Contact> selectedContacts;
    /**
     * Set in onActivityResult so that the next onResume skips the pending-setting check once; that
     * onResume then clears it.
     */
    private boolean resumedFromResult;
    /**
     * Mode and sound flag of the last applySetting call, kept so applyCurrentSetting and
     * ChangeReceiver can repeat the request after permissions are granted.
     */
    private int setMode;
    private boolean soundEnabled;
    /**
     * Task id returned by LoaderManager.downloadFile for this page's video.
     */
    private int downloadTaskId;
    /**
     * Set when playback reaches the end, so releasePlayer reports a watch progress of 100;
     * releasePlayer resets it.
     */
    private boolean playbackCompleted;
    /**
     * Progress is shown as a percent of the file length; a zero length shows 0 instead of dividing
     * by zero. For example 512 of 2048 bytes shows 25. The product is taken in long arithmetic so
     * large files do not overflow it.
     */
    private LoadCallback downloadListener = new LoadCallback() {
        @Override
        public void onProgress(int downloadedLength, int fileLength) {
            if (progressButton != null) {
                progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                progressButton.setMaxProgress(fileLength);
                final int progress = fileLength == 0 ? 0 : (int) (downloadedLength * 100L / fileLength);
                progressButton.setProgressText(context.getResources().getString(com.colorful.R.string.loading), progress);
            }
        }

        // Shows progress exactly as onProgress does; the task id argument is ignored and hides the
        // field of the same name inside this method.
        @Override
        public void onBlockProgress(int downloadTaskId, int downloadedLength, int fileLength) {
            if (progressButton != null) {
                progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                progressButton.setMaxProgress(fileLength);
                final int progress = fileLength == 0 ? 0 : (int) (downloadedLength * 100L / fileLength);
                progressButton.setProgressText(context.getResources().getString(com.colorful.R.string.loading), progress);
            }
        }

        @Override
        public void onSuccess(String downloadTaskFilePath) {
            // The UI is switched and playback started first, then the list refresh is broadcast
            // with isDownloadFinish true; currentVideo is read without a null check, so it must
            // still be set when the download ends.
            onDownloadFinished(downloadTaskFilePath);
            broadcastVideoRefresh(true);
            StatisticsStore.recordEvent(currentVideo.getSid(), StatType.DOWNLOAD);
            AnalyticsTracker.getInstance(context).logEvent(context, "video_finish");
        }

        /**
         * A failed download puts the Download button back, so the user can try again.
         */
        @Override
        public void onError(String failedInfo) {
            if (progressButton != null) {
                progressButton.setVisibility(View.INVISIBLE);
                contactTitleText.setText("Download");
                selectView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRetry() {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Of the three actions, ChangeReceiver reacts to the switch-open and contact-success actions.
     */
    private void registerReceiver() {
        receiver = new ChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("um_action_check_phonecolor_switch_close");
        intentFilter.addAction("um_action_check_phonecolor_switch_open");
        intentFilter.addAction("um_action_d_check_contact_success");
        BroadcastUtils.registerReceiver(context, intentFilter, receiver);
    }

    /**
     * The dialog starts with its sound toggle on when the video has sound. Video only passes mode
     * 0 with the toggle's value, and video and music always passes mode 1 with sound on.
     */
    private void showApplyDialog() {
        final BottomVideoDialog dialog = new BottomVideoDialog(context);
        dialog.setVideoEnabled(currentVideo.isSound());
        dialog.setListener(new BottomVideoDialog.VideoActionListener() {
            @Override
            public void onVideoSelected() {
                // For example mode 0 with the toggle on still extracts the audio, after which
                // setRingtoneAsync receives true as its third argument and records DISABLESOUND
                // without setting any ringtone.
                applySetting(0, dialog.isVideoEnabled());
                AnalyticsTracker.getInstance(context).logEvent(context, "click_video_details_video_only");
                UsageReporter.reportProcess(context, "apply_call_flash");
                UsageReporter.reportOtherProcess(context, "apply_video_only");
            }

            @Override
            public void onVideoMusicSelected() {
                applySetting(1, true);
                AnalyticsTracker.getInstance(context).logEvent(context, "click_video_details_video_and_music");
                UsageReporter.reportProcess(context, "apply_call_flash");
                UsageReporter.reportOtherProcess(context, "apply_video_and_music");
            }
        });
        dialog.show();
    }

    private void onSetDone() {
    }

    /**
     * Repeats the last applySetting request with the stored mode and sound flag; onResume calls it
     * for a pending setting item.
     */
    private void applyCurrentSetting() {
        applySetting(setMode, soundEnabled);
    }

    private void saveVideoRingtone() {
        // Uses the same audio cache path that setRingtoneAsync uses for contact ringtones.
        RingtoneUtils.setAsRingtone(context, CachePaths.AUDIO_CACHE_DIR + currentVideo.getSid(), currentVideo.getSname());
    }

    /**
     * Inflates a parentless root only when onCreateView has not supplied one. The views are looked
     * up again on each call because releasePlayer nulls them; the cover image is bound only in
     * onCreateView.
     */
    private void initViews() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(com.colorful.R.layout.fragment_video_details, null, false);
        }
        selectView = rootView.findViewById(com.colorful.R.id.il_select);
        downloadIcon = rootView.findViewById(com.colorful.R.id.download_icon);
        soundIcon = rootView.findViewById(com.colorful.R.id.iv_sound);
        answerIcon = rootView.findViewById(com.colorful.R.id.iv_answer);
        contactTitleText = rootView.findViewById(com.colorful.R.id.tv_all_contact);
        progressButton = rootView.findViewById(com.colorful.R.id.progress);
        container = rootView.findViewById(com.colorful.R.id.container);
        if (currentVideo == null) {
            // Falls back to the first tab's videos when no list was loaded.
            if (videoList == null) videoList = ApplyVideoStore.getFirstTabVideos();
            if (videoList != null) {
                // getPagePosition returns the page position from the arguments; a position outside
                // the list throws here.
                currentVideo = videoList.get(getPagePosition());
            }
        }
    }

    /**
     * The three flags go into the arguments so they survive fragment re-creation; getPagePosition,
     * isNoScroll and loadVideoList read them back.
     */
    public static Fragment newInstance(int position, boolean noScroll, boolean isFromCollection) {
        final Bundle arg = new Bundle();
        arg.putInt("position", position);
        arg.putBoolean("noScroll", noScroll);
        arg.putBoolean("isFromCollection", isFromCollection);
        final VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    // mode 0 = video only, mode 1 = video and music
    private void applySetting(final int mode, final boolean enableSound) {
        // Stored before the permission check so the same request can be repeated once permissions
        // are in place.
        setMode = mode;
        soundEnabled = enableSound;
        // A null context is replaced by the application instance only for the check. Missing
        // permissions go to the host activity with this page position, and the apply is then
        // repeated from the stored mode and flag when ChangeReceiver gets the open action, or in
        // onResume when the stored setting item equals this position.
        if (!PermissionUtils.hasAllCallPermissions(context == null ? MainApplication.getInstance() : context)) {
            ((BasePresenterActivity) context).checkPermissions(true, new int[]{getPagePosition()});
        } else {
            prepareSetting(mode, enableSound);
        }
    }

    /**
     * Runs on a background thread. The third parameter is true when prepareSetting extracted audio
     * first. For picked contacts success depends on storing them all, and for all contacts it is
     * always reached; only on success are the refresh action, analytics, sync and the activity's
     * done callback sent.
     */
    private void setRingtoneAsync(final String preparedVideoPath, final int mode , final boolean disableSound) {
        ThreadUtils.postAsync(new Runnable() {
            @Override
            public void run() {
                boolean ringtoneApplied = true;
                // For picked contacts the result starts as failed; a null or empty selection stays
                // failed, so only the loading dialog is dismissed.
                if (setForSomeone) {
                    ringtoneApplied = false;
                    if (AppUtils.isNotEmpty(selectedContacts)) {
                        // Mode 1 builds one contact URI per selected contact id and sets the
                        // extracted audio as ringtone for all of them in one call.
                        if (mode == 1) {
                            List<Uri> contactUris = new ArrayList<>();
                            for (Contact contact : selectedContacts) {
                                contactUris.add(RingtoneUtils.contactUriFromId(contact.getCid()));
                            }
                            final boolean succeeded = RingtoneUtils.setRingtoneForContacts(context, CachePaths.AUDIO_CACHE_DIR + currentVideo.getSid(), contactUris);
                            DebugLog.info("设置来电铃声：" + succeeded);
                            StatisticsStore.recordEvent(currentVideo.getSid(), StatType.ENABLESOUND);
                        } else if (disableSound) {
                            StatisticsStore.recordEvent(currentVideo.getSid(), StatType.DISABLESOUND);
                        }

                        // Each contact is stamped with the video name, prepared path and id before
                        // it is stored.
                        for (Contact contact : selectedContacts) {
                            contact.setVideoName(currentVideo.getSname());
                            contact.setVideoPath(preparedVideoPath);
                            contact.setVid(currentVideo.getSid());
                        }
                        List<Long> insertContacts = DataRepository.getInstance(context)
                                .insertContacts(selectedContacts);
                        // only counts as applied when every selected contact was stored
                        if (insertContacts.size() == selectedContacts.size()) {
                            // For example 3 selected and 3 ids returned counts as applied; with 2
                            // returned the selection is kept and setForSomeone stays true.
                            ringtoneApplied = true;
                            selectedContacts.clear();
                            selectedContacts = null;
                        }
                    }
                }
                // Dismissed on both success and failure, so the spinner never stays up after the
                // background work.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The set-for-all steps inside run only when no contacts were picked; the
                // analytics, reset and done callback after them are shared by both paths.
                if (ringtoneApplied) {
                    ((BasePresenterActivity) context).sendUmengAction("um_action_set_photo_color_refresh_settings");
                    if (!setForSomeone) {
                        if (mode == 1) {
                            saveVideoRingtone();
                            StatisticsStore.recordEvent(currentVideo.getSid(), StatType.ENABLESOUND);
                        } else if (disableSound) {
                            StatisticsStore.recordEvent(currentVideo.getSid(), StatType.DISABLESOUND);
                        }
                        // No delay on the current page, 200 ms otherwise; the posted runnable
                        // checks isCurrentPage again before changing the label.
                        int delayTime = isCurrentPage() ? 0 : 200;
                        ThreadUtils.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (contactTitleText != null && isCurrentPage()) {
                                    contactTitleText.setText(getString(com.colorful.R.string.current_theme));
                                }
                            }
                        }, delayTime);
                        // The refresh broadcast is sent only if ToneFileHelper does not yet report
                        // this video as applied, and saveApplyVideo follows so that check sees the
                        // earlier state.
                        if (currentVideo != null && !ToneFileHelper.isApplied(currentVideo.getSid())) {
                            broadcastVideoRefresh(false);
                        }
                        ApplyVideoStore.saveApplyVideo(currentVideo, preparedVideoPath);
                    }
                    AnalyticsTracker.getInstance(context).logEvent(context,
                            setForSomeone ? "set_for_some_one_success" : "set_for_all_success");
                    // Reset so the next apply targets all contacts unless the picker returns
                    // again.
                    setForSomeone = false;
                    SyncHelper.sync(context);
                    DebugLog.info("整体成功了");
                    // The host activity must be a VideoDetailsActivity for this cast to work.
                    if (context != null && currentVideo != null) {
                        ((VideoDetailsActivity) context).onVideoSetDone();
                    }
                    UsageReporter.reportProcess(context, "set_for_success");
                    UsageReporter.markFlashSuccess();
                }
            }
        });
    }

    /**
     * enableSound true means audio is extracted first and the apply waits for the extract
     * callback; a failed extract never applies and only dismisses the loading dialog.
     */
    private void prepareSetting(final int mode, boolean enableSound) {
        // One loading dialog is created per fragment and reused for later applies.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        CoreServiceStarter.start(context);
        // When sound is off, the tone file path from ToneFileHelper is passed on unchanged.
        final File videoFile = ToneFileHelper.getToneFile(currentVideo, context);
        if (enableSound) {
            // the ringtone is set from the audio extracted out of the video
            AudioExtractor.extractAudio(videoFile.getPath(), CachePaths.getRootDir(context), currentVideo.getSid(), new AudioExtractor.ExtractCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        setRingtoneAsync(videoPath, mode, true);
                    } else if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            setRingtoneAsync(videoFile.getPath(), mode, false);
        }
    }

    /**
     * The animator is built once and reused. The lift is 30dp scaled by density, rounded. It
     * repeats forever in reverse, so it must be cancelled in releasePlayer.
     */
    private void startAnimation(View view) {
        // Returns silently for a null view, for example when releasePlayer has already nulled
        // answerIcon before the delayed start runs.
        if (view == null) return;
        if (rotateAnimator == null) {
            // For example a density of 2.75 gives -82.5, which Math.round turns into -82 pixels of
            // lift.
            PropertyValuesHolder lift = PropertyValuesHolder.ofFloat(
                    "translationY", Math.round(DimenUtil.getDensity(context) * -30.0f));
            PropertyValuesHolder tilt = PropertyValuesHolder.ofFloat("rotation", -20f);
            // The animator stays bound to the first view passed in; later calls only restart it on
            // that view.
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(view, lift, tilt);
            rotateAnimator.setDuration(300);
            rotateAnimator.setStartDelay(300);
            rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    /**
     * All UI work and playback are inside the progress button check, so after releasePlayer has
     * nulled the button only videoPath is updated.
     */
    private void onDownloadFinished(String path) {
        videoPath = path;
        final DownloadStateHelper.ApplyButtonState buttonState;
        if (progressButton != null) {
            progressButton.setState(DownloadProgressButton.STATE_FINISH);
            progressButton.setVisibility(View.INVISIBLE);
            // A null state from DownloadStateHelper leaves the label as it is.
            if (contactTitleText != null && (buttonState = DownloadStateHelper.getApplyButtonState(currentVideo)) != null) {
                contactTitleText.setText(buttonState.getTextRes());
            }
            downloadIcon.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
            startPlayback(path);
            ThreadUtils.postMainDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            onSetDone();
                        }
                    }, 500);
            ThreadUtils.postAsyncDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    }
                    , 2000);
        }
    }

    /**
     * Carries the video id, its sort score and whether the refresh follows a finished download
     * (true) or an apply (false); nothing is sent without a current video.
     */
    private void broadcastVideoRefresh(boolean isFinishDownload) {
        if (currentVideo != null) {
            Intent intent = new Intent();
            intent.setAction("um_action_refresh_video_list");
            intent.putExtra("video_id", currentVideo.getSid());
            intent.putExtra("video_sort", currentVideo.getSort_score());
            intent.putExtra("isDownloadFinish", isFinishDownload);
            BroadcastUtils.sendBroadcast(context, intent);
        }
    }

    /**
     * The player view is moved into a freshly emptied container each time. Playback is not
     * restarted when it is already playing. The cover fades out over 500 ms.
     */
    private void startPlayback(final String path) {
        // With no container, as after releasePlayer, nothing is played; with no player, the
        // container is only emptied.
        if (container != null) {
            container.removeAllViews();
            if (videoView != null) {
                container.addView(videoView);
                videoView.setContext(context);
                videoView.setUrl(path);
                videoView.setScreenScale(3);
                if (videoView.getCurrentPlayState() != IjkVideoView.STATE_PLAYING) {
                    videoView.start();
                }
            }
        }
        if (coverImage != null) {
            // releasePlayer fades the cover back to full opacity.
            coverImage.animate().alpha(0f).setDuration(500).start();
        }
    }

    /**
     * Missing arguments give position 0 here and false from isNoScroll.
     */
    public int getPagePosition() {
        return getArguments() == null ? 0 : getArguments().getInt("position");
    }

    public boolean isNoScroll() {
        return getArguments() == null ? false : getArguments().getBoolean("noScroll");
    }

    /**
     * With the collection flag set, the list is parsed from JSON in KVStore; an empty result or an
     * unset flag falls back to the first tab's videos.
     */
    public List<SkyeTones> loadVideoList() {
        List<SkyeTones> videos = new ArrayList<>();
        if (getArguments() != null && getArguments().getBoolean("isFromCollection")) {
            videos = JsonUtils.parseList(KVStore.getInstance().getString(
                    "um_collection_video_list"), SkyeTones.class);
        }
        if (!AppUtils.isNotEmpty(videos)) {
            videos = ApplyVideoStore.getFirstTabVideos();
        }
        return videos;
    }

    /**
     * The watch percent is 100 when playback completed since the page was shown. Otherwise it is
     * position * 100 / duration, e.g. 3000 of 12000 ms gives 25, and 0 while the duration is still
     * 0. An exception skips the rest of the player teardown inside the try, but the rest of the
     * method still runs.
     */
    public void releasePlayer() {
        // Called both when the page is hidden and from onDestroyView, so every step checks its
        // object first.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (videoView != null) {
            try {
                final int progress = (playbackCompleted) ? 100 : videoView.getDuration() == 0 ? 0 : (int) (100 * videoView.getCurrentPosition() / videoView.getDuration());
                if (currentVideo != null)
                    StatisticsStore.recordWatchProgress(currentVideo.getSid(), StatType.WATCHPROCESS, progress);
                // Cleared before the player is paused so the next visible period starts counting
                // again.
                playbackCompleted = false;
                videoView.pause();
                videoView.release();
                // Dropped so setupPlayer builds a fresh player on the next show.
                videoView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(context, receiver);
        }
        if (coverImage != null) {
            coverImage.animate().alpha(1.0f).setDuration(500).start();
        }
        LoaderManager.getInstance().getTaskStatus(downloadTaskId);
        // These views are dropped here and bound again by initViews; contactTitleText,
        // downloadIcon and coverImage are kept.
        if (selectView != null) {
            selectView = null;
        }
        if (soundIcon != null) {
            soundIcon = null;
        }
        if (progressButton != null) {
            progressButton = null;
        }
        if (container != null) {
            container = null;
        }
        answerIcon = null;
    }

    /**
     * Expects initViews to have run, as onVisibilityChanged ensures. It picks one of three starts:
     * a local video plays its URL as a path, an existing tone file plays at once, otherwise the
     * page either waits for a tap or downloads.
     */
    public void setupPlayer() {
        if (soundIcon != null) {
            if (currentVideo != null && currentVideo.isSound()) {
                soundIcon.setVisibility(View.VISIBLE);
            } else {
                soundIcon.setVisibility(View.INVISIBLE);
            }
        }
        final DownloadStateHelper.ApplyButtonState buttonState;
        if (contactTitleText != null && (buttonState = DownloadStateHelper.getApplyButtonState(currentVideo)) != null) {
            contactTitleText.setText(buttonState.getTextRes());
        }
        if (selectView != null) {
            selectView.setOnClickListener(this);
        }
        if (progressButton != null) {
            // No-scroll pages hide both the progress button and the select view; selectView is
            // dereferenced here without its own check.
            if (isNoScroll()) {
                progressButton.setVisibility(View.INVISIBLE);
                selectView.setVisibility(View.INVISIBLE);
            } else {
                progressButton.setVisibility(View.VISIBLE);
            }
        }
        registerReceiver();
        // A new player is created on every show, because releasePlayer released and dropped the
        // previous one.
        videoView = new IjkVideoView(context);
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onCompletion() {
                // restart so the preview keeps looping
                if (videoView != null) {
                    videoView.start();
                }
                playbackCompleted = true;
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onError() {
            }
        });

        final PlayerConfig config = new PlayerConfig.Builder().build();
        if (videoView != null) {
            videoView.setPlayerConfig(config);
        }
        // A local video's URL is passed straight to onDownloadFinished as the file path.
        if (currentVideo != null && currentVideo.isLocal()) {
            onDownloadFinished(currentVideo.getVoideo_url());
        } else {
            final File videoFile = ToneFileHelper.getToneFile(currentVideo, context);
            if (videoFile.exists()) {
                onDownloadFinished(videoFile.getAbsolutePath());
            } else {
                // Only a stored value of exactly 1 starts the download automatically; any other
                // value, for example 0 or 2, shows a Download label and waits for a tap on the
                // select view.
                final int value = KVStore.getInstance().getInt("um_click_video_item_count");
                if(value != 1){
                    if (selectView != null) {
                        if (contactTitleText != null) {
                            contactTitleText.setText("Download");
                        }
                        selectView.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (progressButton != null) {
                        progressButton.setVisibility(View.VISIBLE);
                        progressButton.setClickable(false);
                    }
                    if (selectView != null) {
                        selectView.setVisibility(View.INVISIBLE);
                    }
                    if (downloadListener != null) {
                        // The callback is set before the download starts so that the first
                        // progress report reaches this page.
                        LoaderManager.getInstance().setCallback(downloadListener);
                    }
                    if (currentVideo != null) {
                        // The file is saved as the video id plus ".mp4" inside the video cache
                        // directory.
                        downloadTaskId = LoaderManager.getInstance()
                                .downloadFile(currentVideo.getVoideo_url(), CachePaths.VIDEO_CACHE_DIR
                                        + currentVideo.getSid() + ".mp4");
                    }
                }
            }
        }
        // The answer icon animation starts 1 s after the player is set up, unless releasePlayer has
        // dropped the icon by then.
        ThreadUtils.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(answerIcon);
            }
        }, 1000);
    }

    /**
     * The root view is kept in rootView so initViews can reuse it instead of inflating again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned below and also kept for initViews.
        rootView = inflater.inflate(com.colorful.R.layout.fragment_video_details,
                container, false);
        // The activity is kept as context; several methods cast it to BasePresenterActivity or
        // VideoDetailsActivity.
        context = getActivity();
        videoList = loadVideoList();
        // The page position from the arguments picks the item; a position outside the list throws.
        currentVideo = videoList.get(getPagePosition());
        coverImage = rootView.findViewById(com.colorful.R.id.conver_img);
        soundIcon = rootView.findViewById(com.colorful.R.id.iv_sound);

        if (currentVideo == null) {
            if (videoList == null) videoList = ApplyVideoStore.getFirstTabVideos();
            if (videoList != null) {
                currentVideo = videoList.get(getPagePosition());
            }
        }
        if (currentVideo != null) {
            if (coverImage != null) {
                ImageLoaderHelper.loadImage(context, currentVideo.getPhoto_url(), coverImage);
            }
            if (soundIcon != null) {
                if (currentVideo.isSound()) {
                    soundIcon.setVisibility(View.VISIBLE);
                } else {
                    soundIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the null check, so even a cancelled picker keeps the next onResume from
        // applying a pending setting.
        resumedFromResult = true;
        if (data == null) return;
        // result of the contact picker started from ChangeReceiver
        if (requestCode == 100 && resultCode == 101) {
            try {
                Bundle extras = data.getExtras();
                // A non-null list, even an empty one, sets setForSomeone and opens the dialog; an
                // empty list then makes setRingtoneAsync report failure. Any exception here is
                // only printed.
                selectedContacts = (List<Contact>) extras.getSerializable("changeList");
                if (selectedContacts != null) {
                    setForSomeone = true;
                    showApplyDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // Hiding releases the player. Showing runs initViews before setupPlayer because
        // setupPlayer uses the views initViews binds.
        if (!isVisible) {
            releasePlayer();
        } else {
            initViews();
            setupPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases again when the view is destroyed, in case the page was never hidden first.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the host's permission guide dialog is showing, its polling is reset; the host must be
        // a BasePresenterActivity.
        if (context != null) {
            final CallFlashPermissionDialog dialog
                    = ((BasePresenterActivity) context).getGuideHelper();
            if (dialog != null) {
                final Dialog permissionDialog = dialog.getDialog();
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    dialog.resetPolling();
                }
            }
        }
        // Restarts the player and the icon animation that onPause stopped.
        if (videoView != null) {
            videoView.start();
        }
        if (rotateAnimator != null && rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        }
        // A stored setting item equal to this page is cleared before the apply so later resumes do
        // not repeat it; right after a picker result the check is skipped once.
        if (!resumedFromResult && KVStore.getInstance().getInt("settingItem") == getPagePosition()) {
            ApplyVideoStore.clearSettingItem();
            applyCurrentSetting();
        } else {
            resumedFromResult = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player and the running animation; onResume undoes both.
        if (videoView != null) {
            videoView.pause();
        }
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // The select view is the only view given this listener.
        switch (v.getId()) {
            case com.colorful.R.id.il_select:
                final File videoFile = ToneFileHelper.getToneFile(currentVideo, context);
                // With the file present, videos with sound open the mode dialog and silent ones
                // apply mode 0 without sound; without it, a download starts as in setupPlayer. The
                // analytics below are logged in both cases.
                if (videoFile.exists()) {
                    if (currentVideo != null && currentVideo.isSound()) {
                        showApplyDialog();
                    } else {
                        applySetting(0, false);
                    }
                } else {
                    if (progressButton != null) {
                        progressButton.setVisibility(View.VISIBLE);
                        progressButton.setClickable(false);
                    }
                    if (selectView != null) {
                        selectView.setVisibility(View.INVISIBLE);
                    }
                    if (downloadListener != null) {
                        LoaderManager.getInstance().setCallback(downloadListener);
                    }
                    if (currentVideo != null) {
                        downloadTaskId = LoaderManager.getInstance().downloadFile(currentVideo.getVoideo_url(),
                                CachePaths.VIDEO_CACHE_DIR + currentVideo.getSid() + ".mp4");
                    }

                }
                AnalyticsTracker.getInstance(context).logEvent(context, "click_video_details_set_for_all");
                UsageReporter.reportProcess(context, "set_for_contact");
                UsageReporter.reportOtherProcess(context, "set_for_all_contact");
                break;
        }
    }

    /**
     * An inner class, so it calls applySetting and startActivityForResult on the enclosing
     * fragment.
     */
    class ChangeReceiver extends BroadcastReceiver {

        private ChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            // Actions other than the two below are ignored.
            if (action != null && !TextUtils.isEmpty(action)) {
                if (action.equals("um_action_check_phonecolor_switch_open")) {
                    // Repeats the stored request, as applyCurrentSetting does.
                    applySetting(setMode, soundEnabled);
                } else if (action.equals("um_action_d_check_contact_success")) {
                    Intent pickerIntent = new Intent(context, ContactActivity.class);
                    pickerIntent.putExtra("resource", 1);
                    // Started from the fragment, so the picker's result returns to this fragment's
                    // onActivityResult with request code 100.
                    startActivityForResult(pickerIntent, 100);
                }
            }
        }
    }
}
