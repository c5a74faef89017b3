// Stand-in for the ad SDK (an ad service): the button shown over an ad's video.
package ads.sdk;

public class VideoButton {
}
