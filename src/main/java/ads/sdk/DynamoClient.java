/*
 * Singleton holding a DynamoDBMapper that is built asynchronously. initialize starts
 * AWSMobileClient, and once its startup completes, builds a DynamoDB client from its credentials
 * provider and configuration. Until that callback runs, getMapper returns null, which
 * MergeRecordTask treats as a reason to skip.
 */
package ads.sdk;

import android.content.Context;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSStartupHandler;
import com.amazonaws.mobile.client.AWSStartupResult;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

public class DynamoClient {
    private static final DynamoClient INSTANCE = new DynamoClient();
    private DynamoDBMapper mapper;

    private DynamoClient() {

    }

    public static DynamoClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        AWSMobileClient.getInstance().initialize(context, new AWSStartupHandler() {
            @Override
            public void onComplete(AWSStartupResult awsStartupResult) {
                AmazonDynamoDBClient client = new AmazonDynamoDBClient(AWSMobileClient.getInstance().getCredentialsProvider());
                mapper = DynamoDBMapper.builder().dynamoDBClient(client).awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).build();
            }
        }).execute();
    }

    /**
     * Package-private; returns null until the startup callback has finished.
     */
    DynamoDBMapper getMapper() {
        return mapper;
    }
}
