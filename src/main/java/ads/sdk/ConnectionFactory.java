/*
 * Builder collects connect and read timeouts in milliseconds, and Config applies them to each
 * connection it opens. RequestManager holds a Config and calls open for every download.
 */
package ads.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the downloader's HTTP connections with the configured timeouts.
 */
public class ConnectionFactory {

    public static class Builder {
        /**
         * Left at zero, both timeouts make HttpURLConnection wait without limit.
         */
        private int connectTimeout;
        private int readTimeout;

        public Builder setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }
    }

    public static class Config {
        private final Builder builder;

        public Config(Builder builder) {
            this.builder = builder;
        }

        HttpURLConnection open(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(builder.connectTimeout);
            connection.setReadTimeout(builder.readTimeout);
            return connection;
        }
    }
}
