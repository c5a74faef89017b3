/*
 * Callbacks that CallView fires when its refuse or answer button is tapped.
 */
package ads.sdk;

public interface CallActionListener {
    void onRefuse();
    void onAnswer();
}
