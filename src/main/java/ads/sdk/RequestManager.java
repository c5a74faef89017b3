/*
 * One shared instance hands out TaskRequest objects through url. execute starts the pool if
 * needed, assigns the next task id and runs download on a pool thread. Task statuses are kept in a
 * SparseIntArray under the instance lock and read through getStatus. download streams the body
 * into a .part file beside the target and renames it when the body is complete. It reports start,
 * progress, then success or failure, then completion, each posted to the main thread in that
 * order.
 */
package ads.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files on background threads and reports to each request's listener on the main
 * thread. A download is written next to its target and moved there only when complete.
 */
public class RequestManager {
    /**
     * These are the codes getStatus returns; STATUS_UNKNOWN is the answer for any id this manager
     * never issued.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    private static final RequestManager INSTANCE = new RequestManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseIntArray statuses = new SparseIntArray();
    /**
     * The default Config holds zero timeouts, which means waiting without limit until config
     * replaces it.
     */
    private ConnectionFactory.Config config = new ConnectionFactory.Config(new ConnectionFactory.Builder());
    private ExecutorService executor;
    private int nextTaskId;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public static RequestManager init(Application app) {
        return INSTANCE;
    }

    public RequestManager config(ConnectionFactory.Config config) {
        this.config = config;
        return this;
    }

    /**
     * Calling this more than once is harmless because the pool is created only once. execute calls
     * it too, so a download runs even if start was never called.
     */
    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public TaskRequest url(String url) {
        return new TaskRequest(this, url);
    }

    public synchronized int getStatus(int taskId) {
        return statuses.get(taskId, STATUS_UNKNOWN);
    }

    private synchronized void setStatus(int taskId, int status) {
        statuses.put(taskId, status);
    }

    synchronized int execute(final TaskRequest request) {
        start();
        // Ids start at 1 and grow by one per call, and the lock means two callers never get the
        // same id. RUNNING is stored before the task is queued, so getStatus never reports UNKNOWN
        // for a returned id.
        final int taskId = ++nextTaskId;
        statuses.put(taskId, STATUS_RUNNING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(taskId, request);
            }
        });
        return taskId;
    }

    private void download(int taskId, final TaskRequest request) {
        final TaskListener listener = request.getListener();
        // Runnables posted from this thread run on the main thread in posting order, so onStart
        // always comes before the progress calls.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(request);
            }
        });
        File target = new File(request.getFilePath());
        // Writing to a sibling .part file means the target path only receives a complete body, and
        // a failed download leaves any existing target unchanged.
        File part = new File(target.getPath() + ".part");
        try {
            // mkdirs returns false when the folder already exists; a folder that cannot be created
            // shows up as an exception when the part file is opened.
            target.getParentFile().mkdirs();
            HttpURLConnection connection = config.open(request.getUrl());
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.getUrl());
                }
                // getContentLength is -1 when the server sends no length, and that value reaches
                // onProgress unchanged, so listeners must handle -1.
                final int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    // The buffer is at least 8192 bytes; a larger block size from the request
                    // widens each read and spaces out the progress callbacks.
                    byte[] buffer = new byte[Math.max(request.getBlockSize(), 8192)];
                    int done = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        // The anonymous Runnable can only capture a final local, so each read
                        // posts a copy of the running total. If every read fills the buffer, a
                        // 20000-byte body reports 8192, 16384 and then 20000.
                        final int current = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(request, current, total);
                            }
                        });
                    }
                } finally {
                    out.close();
                }
            } finally {
                connection.disconnect();
            }
            // The rename happens after the output is closed and the connection dropped; if it
            // fails, the catch below deletes the part file.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            // The status is set before the callbacks are posted, so a listener that calls
            // getStatus sees the final value.
            setStatus(taskId, STATUS_SUCCESS);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(request);
                    // onCompleted runs in the same main-thread task, right after onSuccess.
                    listener.onCompleted(request, "success", false, 1, 1);
                }
            });
        } catch (final Exception e) {
            // Any failure, including a bad status code or a failed rename, deletes the partial
            // file, marks the task failed, and posts onFailed followed by onCompleted.
            part.delete();
            setStatus(taskId, STATUS_FAILED);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(request, e);
                    // String.valueOf turns a null exception message into the text "null", so
                    // onCompleted never gets a null message.
                    listener.onCompleted(request, String.valueOf(e.getMessage()), true, 1, 0);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
