// Stand-in for the AWS mobile client (a sign-in service): start-up completes at once with local
// credentials; the configuration is the real AWSConfiguration read from res/raw/awsconfiguration.json.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private AWSConfiguration configuration;

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public InitializeBuilder initialize(Context context, AWSStartupHandler handler) {
        return new InitializeBuilder(context, handler);
    }

    /**
     * Each call returns a new provider with fixed local keys; the real client supplies temporary
     * Amazon Cognito identity credentials instead.
     */
    public AWSCredentialsProvider getCredentialsProvider() {
        return new StaticCredentialsProvider(new BasicAWSCredentials("local", "local"));
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }

    public class InitializeBuilder {
        private final Context context;
        private final AWSStartupHandler handler;

        InitializeBuilder(Context context, AWSStartupHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        public void execute() {
            configuration = new AWSConfiguration(context);
            handler.onComplete(new AWSStartupResult());
        }
    }
}
