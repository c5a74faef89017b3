/*
 * Adapts the request-based TaskListener callbacks into simpler abstract hooks that carry only
 * plain values: file path, block index, progress counts and error text. Subclasses implement the
 * abstract methods, while the overrides here pull those values out of the TaskRequest and forward
 * them, leaving onStart and the single-argument onRetry empty.
 */
package ads.sdk;

public abstract class LoadCallback extends TaskListener {

    public abstract void onProgress(int current, int total);
    public abstract void onBlockProgress(int blockIndex,int current,int total);
    public abstract void onRetry();

    public abstract void onError(String errStr);

    public abstract void onComplete();

    public abstract void onSuccess(String path);

    @Override
    protected void onStart(TaskRequest request) {

    }

    @Override
    protected void onSuccess(TaskRequest request) {
        onSuccess(request.getFilePath());
    }

    @Override
    protected void onRetry(TaskRequest backupRequest) {

    }

    @Override
    protected void onRetry(TaskRequest request, int retryCount, int time) {
        onRetry();
    }

    @Override
    protected void onBlockProgress(TaskRequest request, int current, int total) {
        onBlockProgress(request.getBlockIndex(),current,total);
    }

    @Override
    protected void onProgress(TaskRequest request, int current, int total) {
        onProgress(current,total);
    }

    @Override
    protected void onFailed(TaskRequest request, Throwable error) {
        // getMessage can be null for a Throwable built without a message, so onError may receive
        // null.
        onError(error.getMessage());
    }

    @Override
    protected void onCompleted(TaskRequest request, String info, boolean hasFailBlock, int totalBlock, int currentBlock) {
        super.onCompleted(request, info, hasFailBlock, totalBlock, currentBlock);
        onComplete();
    }
}
