/*
 * Runs each GET on a shared cached thread pool and gives the listener either the body text or an
 * error string. The listener runs on the pool thread, so a caller that touches views must switch
 * to the main thread itself.
 */
package ads.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests off the main thread; the listener is called on the request thread.
 */
public class JsonRequester {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ResponseListener {
        void onSuccess(String data);

        void onError(String error);
    }

    public static void request(Context context, final String url, final ResponseListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = get(url);
                } catch (Exception e) {
                    // The error text is the exception's toString, which includes the class name,
                    // e.g. "java.lang.IllegalStateException: HTTP 404".
                    listener.onError(String.valueOf(e));
                    return;
                }
                // onSuccess is outside the try, so an exception thrown by the listener does not
                // become an onError call.
                listener.onSuccess(body);
            }
        });
    }

    /**
     * The body of a 200 answer; any other status throws.
     */
    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Reading getResponseCode again returns the stored code and does not send a new
                // request.
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
