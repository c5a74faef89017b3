/*
 * Runs on the activity's video handler after a player error. It logs the player's what and extra
 * codes, reaching the activity through the listener chain, and then starts the activity's media
 * error handling.
 */
package ads.sdk;

class PlayerErrorTask implements Runnable {

    private final VideoPlayerErrorListener listener;
    private final int what;
    private final int extra;

    PlayerErrorTask(final VideoPlayerErrorListener listener, final int what, final int extra) {
        this.listener = listener;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        listener.playerListener.activity.logger.error("InterActivity", "Media player error (" + what + "," + extra + ").");

        listener.playerListener.activity.handleMediaError();
    }

}
