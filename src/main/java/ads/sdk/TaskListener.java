package ads.sdk;

/**
 * Download events of one TaskRequest, called on the main thread.
 */
public abstract class TaskListener {

    protected abstract void onStart(TaskRequest request);

    protected abstract void onSuccess(TaskRequest request);

    /**
     * Retry on a backup request, separate from the count-and-time overload below.
     */
    protected abstract void onRetry(TaskRequest backupRequest);

    protected abstract void onRetry(TaskRequest request, int retryCount, int time);

    /**
     * A download is a single block, so block progress and overall progress describe the same
     * transfer.
     */
    protected abstract void onBlockProgress(TaskRequest request, int current, int total);

    protected abstract void onProgress(TaskRequest request, int current, int total);

    protected abstract void onFailed(TaskRequest request, Throwable error);

    /**
     * Called last, after success or failure.
     */
    protected void onCompleted(TaskRequest request, String info, boolean hasFailBlock, int totalBlock, int currentBlock) {
    }
}
