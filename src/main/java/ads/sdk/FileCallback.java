/*
 * Callback that receives a ready file together with a name and an integer value.
 */
package ads.sdk;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file, String name, int value);
}
