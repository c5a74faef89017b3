/*
 * Covers applying a video to picked contacts, and the permission guide that appears when switches
 * are missing. The contact tests register FakeContactsProvider for the contacts authority and open
 * the picker through openPicker. They then feed the picker's result back to the detail screen by
 * hand, since Robolectric does not route results between activities. The guide tests deny writing
 * system settings and use returnFromSettings to follow the app out to the guide screen and back.
 * They pause and resume the detail screen as a real return would. Outcomes are read from
 * ApplyVideoStore, DataRepository, KVStore's settingItem and the provider's recorded ringtones.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.colorful.bean.Contact;
import com.colorful.ui.contact.ContactActivity;
import com.colorful.ui.guide.GuidePermissionActivity;
import com.colorful.ui.videodetail.VideoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.sdk.ApplyVideoStore;
import ads.sdk.CachePaths;
import ads.sdk.DataRepository;
import ads.sdk.KVStore;
import ads.sdk.ThreadUtils;

public class ContactsAndGuideTest extends AppTestSupport {

    @Test
    public void pickedContactsGetTheVideoAndItsMusic() throws Exception {
        grantAllPermissions();
        // Registers the provider under ContactsContract.AUTHORITY, so the picker's queries and the
        // ringtone updates go to its three contacts.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        VideoDetailsActivity details = openDetails(1);
        waitFor(() -> new File(CachePaths.VIDEO_CACHE_DIR + "v2.mp4").exists());
        addAudioTrack("v2");

        Intent pickerIntent = openPicker(details);
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class, pickerIntent).setup().get();
        ListView list = picker.findViewById(R.id.lv_contact);
        // Row 0 is Alice, in the form the picker gives her name and number.
        assertEquals("A  Alice  13812345678", list.getAdapter().getItem(0));
        list.setItemChecked(0, true);
        // Rows 0 and 2 are Alice (id 7) and Chen (id 9); Bob stays unchecked, which the stored
        // list below confirms.
        list.setItemChecked(2, true);
        picker.findViewById(R.id.tv_done).performClick();
        assertEquals(101, shadowOf(picker).getResultCode());

        shadowOf(details).receiveResult(pickerIntent, 101, shadowOf(picker).getResultIntent());
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_video_music).performClick();
        waitFor(details::isFinishing);
        List<String> stored = new ArrayList<>();
        for (Contact contact : DataRepository.getInstance(RuntimeEnvironment.getApplication()).getAllContacts()) {
            assertEquals(CachePaths.VIDEO_CACHE_DIR + "v2.mp4", contact.getVideoPath());
            stored.add(contact.getCid() + " " + contact.getVid());
        }
        // Exactly the two picked ids are stored, 7 then 9, each tied to v2 and its cached file.
        assertEquals(Arrays.asList("7 v2", "9 v2"), stored);
        String audioUri = android.net.Uri.fromFile(new File(CachePaths.AUDIO_CACHE_DIR + "v2")).toString();
        // Both contacts' custom ringtone is the file URI of the extracted audio, as recorded by
        // the provider's update.
        assertEquals(audioUri, FakeContactsProvider.RINGTONES.get("7"));
        assertEquals(audioUri, FakeContactsProvider.RINGTONES.get("9"));
        // Applying to contacts leaves the app-wide applied video unset.
        assertNull(ApplyVideoStore.getApplyId());
    }

    /**
     * Taps the contacts button, grants the contact permissions and returns the picker's intent.
     */
    private static Intent openPicker(VideoDetailsActivity details) throws Exception {
        details.findViewById(R.id.tv_contacts).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        // The contacts button asks for its permissions with request code 4371, and the grant must
        // come back with that same code.
        assertEquals(4371, request.requestCode);
        // Clears the earlier started activities, so the next one taken is the picker started after
        // the grant.
        shadowOf(details).clearNextStartedActivities();
        // A fresh int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission comes back granted.
        details.onRequestPermissionsResult(4371, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Peeks first, so the picker intent is taken only once it has actually been started.
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        Intent pickerIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ContactActivity.class.getName(), pickerIntent.getComponent().getClassName());
        return pickerIntent;
    }

    @Test
    public void anEmptyPickLeavesTheVideoToApplyToEveryone() throws Exception {
        grantAllPermissions();
        VideoDetailsActivity details = openDetails(1);
        waitFor(() -> details.findViewById(R.id.il_select).getVisibility() == View.VISIBLE
                && new File(CachePaths.VIDEO_CACHE_DIR + "v2.mp4").exists());
        addAudioTrack("v2");
        Intent pickerIntent = openPicker(details);
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class, pickerIntent).setup().get();
        picker.findViewById(R.id.tv_done).performClick();
        // With no rows checked, done finishes the picker with RESULT_CANCELED instead of 101.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        // The cancelled result is still delivered; the screen must carry on and apply to everyone
        // rather than to contacts.
        shadowOf(details).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        details.findViewById(R.id.il_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        waitFor(details::isFinishing);
        // The tv_video choice finishes with 35 and sets v2 as the applied video.
        assertEquals(35, shadowOf(details).getResultCode());
        assertEquals("v2", ApplyVideoStore.getApplyId());
    }

    @Test
    public void closingTheGuideLeavesNoApplyPending() throws Exception {
        grantRuntimePermissions();
        // Denying the write-settings op makes the select tap show the guide instead of applying.
        allowWriteSettings(false);
        VideoDetailsActivity details = openDetails(0);
        waitFor(() -> details.findViewById(R.id.il_select).getVisibility() == View.VISIBLE
                && new File(CachePaths.VIDEO_CACHE_DIR + "v1.mp4").exists());
        details.findViewById(R.id.il_select).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.ivClose).performClick();
        assertFalse(guide.isShowing());
        // Closing the guide resets settingItem to -1.
        assertEquals(-1, KVStore.getInstance().getInt("settingItem"));

        grantAllPermissions();
        // The new detail screen opens with every switch granted. It stays open only if the closed
        // guide left no apply queued.
        VideoDetailsActivity other = openDetails(1);
        // An apply started by the new screen runs on the app's async thread; once that thread
        // has drained, its result has reached the main looper.
        AtomicBoolean appliesDone = new AtomicBoolean();
        ThreadUtils.postAsync(() -> appliesDone.set(true));
        waitFor(appliesDone::get);
        // One more looper slice delivers whatever the async thread posted back.
        waitFor(() -> true);
        assertFalse(other.isFinishing());
        assertNull(ApplyVideoStore.getApplyId());
    }

    @Test
    public void theGuideLeadsThroughTheMissingSwitchesAndThenApplies() throws Exception {
        grantRuntimePermissions();
        allowWriteSettings(false);
        // A second detail screen built from the first one's intent. It is kept as a controller so
        // it can be paused and resumed like a screen returned to from settings.
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class,
                openDetails(0).getIntent()).setup();
        VideoDetailsActivity details = controller.get();
        waitFor(() -> details.findViewById(R.id.il_select).getVisibility() == View.VISIBLE
                && new File(CachePaths.VIDEO_CACHE_DIR + "v1.mp4").exists());
        assertEquals(-1, KVStore.getInstance().getInt("settingItem"));

        details.findViewById(R.id.il_select).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        // Only the overlay switch is missing at first: its button shows, its check mark is hidden,
        // the call row is gone and settingItem is 0.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tvBtnScreen).getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.ivScreenCheck).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.rl_call).getVisibility());
        assertEquals(0, KVStore.getInstance().getInt("settingItem"));

        // Clears the app-wide started activities, so returnFromSettings reads only what the guide
        // button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        guide.findViewById(R.id.tvBtnScreen).performClick();
        Intent back = returnFromSettings(GuidePermissionActivity.class.getName(), () -> ShadowSettings.setCanDrawOverlays(true));
        // The app's return intent targets the detail screen.
        assertEquals(VideoDetailsActivity.class.getName(), back.getComponent().getClassName());
        // Pausing and resuming makes the screen show a second guide dialog, this time with the
        // overlay marked done and the ring button offered.
        controller.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != guide && ShadowDialog.getLatestDialog().isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivScreenCheck).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvBtnRing).getVisibility());

        second.findViewById(R.id.tvBtnRing).performClick();
        returnFromSettings(GuidePermissionActivity.class.getName(), () -> allowWriteSettings(true));
        controller.pause().resume();
        // With both switches granted, the resumed screen applies v1 and finishes, and settingItem
        // goes back to -1.
        waitFor(details::isFinishing);
        assertEquals("v1", ApplyVideoStore.getApplyId());
        assertEquals(-1, KVStore.getInstance().getInt("settingItem"));
    }

    /**
     * Waits for the guide screen, grants the switch and waits for the app to bring its screen
     * back.
     */
    private static Intent returnFromSettings(String guideClass, Runnable grant) throws Exception {
        // getNextStartedActivity removes each intent it returns. Class names are therefore
        // collected across polls, so the guide is found even when other screens started before it.
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(guideClass);
        });
        grant.run();
        // A one-element array holds the intent because the lambda can only capture effectively
        // final locals.
        Intent[] back = new Intent[1];
        waitFor(() -> {
            back[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without FLAG_ACTIVITY_CLEAR_TOP are consumed and skipped; the first one
            // carrying it is taken as the app bringing its screen back.
            return back[0] != null && (back[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        });
        return back[0];
    }
}
