// Stand-in for the ad SDK (an ad service): its settings with their default values.
package ads.sdk;

public class SettingKeys<T> {
    public static final SettingKeys<Long> EXPANDED_CLOSE_FADE_DURATION = new SettingKeys<>(300L);
    public static final SettingKeys<Long> BUTTON_FADE_DURATION = new SettingKeys<>(300L);
    public static final SettingKeys<Integer> VIDEO_PROGRESS_MAX = new SettingKeys<>(10000);
    public static final SettingKeys<Long> AD_REFRESH_MILLIS = new SettingKeys<>(30000L);

    final T defaultValue;

    private SettingKeys(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
