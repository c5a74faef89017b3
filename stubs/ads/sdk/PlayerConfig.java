// Stand-in: the player settings of the video player library (see IjkVideoView in stubs/).
package ads.sdk;

public class PlayerConfig {
    public final boolean looping;

    private PlayerConfig(boolean looping) {
        this.looping = looping;
    }

    public static class Builder {
        private boolean looping;

        public Builder setLooping() {
            looping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(looping);
        }
    }
}
