/*
 * Answers or hangs up the call held in the static currentCall field, which this class never sets;
 * with no call set, both methods do nothing.
 */
package ads.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.Call;
import android.telecom.VideoProfile;

public class CallManager {
    /**
     * Shared by all instances; answer() accepts it as audio-only.
     */
    public static Call currentCall;
    private AudioManager audioManager;
    public CallManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    public void answer() {
        if (currentCall != null) {
            // Accept an incoming call
            currentCall.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    public void hangup() {
        if (currentCall != null) {
            currentCall.disconnect();
        }
    }
}
