/*
 * Holds one shared download callback and starts file downloads through RequestManager, which init
 * configures and starts.
 */
package ads.sdk;

import android.app.Application;

public class LoaderManager {

    private static final LoaderManager INSTANCE = new LoaderManager();

    private LoadCallback callback;

    private LoaderManager() {

    }

    public static LoaderManager getInstance() {
        return INSTANCE;
    }


    private TaskRequest createRequest(String url, String path) {
        // Each request is enqueued with whatever callback the field holds at that moment, null if
        // setCallback was never called, plus the fixed values 300 and 400 for connections and
        // block size.
        return RequestManager.getInstance().url(url).path(path).setMaxConnections(300).setBlockSize(400).enqueue(callback);
    }

    public int getTaskStatus(int taskId) {
        return RequestManager.getInstance().getStatus(taskId);
    }


    public int downloadFile(String url, String path) {
        return createRequest(url, path).execute();
    }

    public void init(Application app) {
        ConnectionFactory.Config config = new ConnectionFactory.Config(new ConnectionFactory.Builder()
                .setConnectTimeout(15000).setReadTimeout(15000));
        RequestManager.init(app).config(config).start();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }
}
