package ads.sdk;

/**
 * One download from a URL to a file path; built through RequestManager.url.
 */
public class TaskRequest {
    private final RequestManager manager;
    private final String url;
    private String filePath;
    private int blockSizeKb;
    private TaskListener listener;

    TaskRequest(RequestManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    /**
     * Setters return this, so calls chain from RequestManager.url to execute.
     */
    public TaskRequest path(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Accepted for the caller; each download uses one connection.
     */
    public TaskRequest setMaxConnections(int maxConnections) {
        return this;
    }

    /**
     * The read buffer, in kilobytes; progress is reported after each read.
     */
    public TaskRequest setBlockSize(int blockSizeKb) {
        this.blockSizeKb = blockSizeKb;
        return this;
    }

    /**
     * Only stores the listener. Nothing starts until execute is called.
     */
    public TaskRequest enqueue(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the download and returns its task id.
     */
    public int execute() {
        return manager.execute(this);
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * A download is one block over one connection, so this is always 0.
     */
    public int getBlockIndex() {
        return 0;
    }

    /**
     * Converts kilobytes to bytes: 64 gives 65536. This stays 0 when setBlockSize was never
     * called.
     */
    int getBlockSize() {
        return blockSizeKb * 1024;
    }

    TaskListener getListener() {
        return listener;
    }
}
