// Stand-in plumbing for the DynamoDB server: the AWS SDK creates this handler for every DynamoDB
// client (see com/amazonaws/services/dynamodbv2/request.handler2s); it sends each request to the
// stand-in whose URL the "colorful.dynamodb.url" setting gives. Without the setting nothing changes.
package standin;

import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.handlers.RequestHandler2;

import java.net.URI;

public class DynamoEndpointHandler extends RequestHandler2 {
    public static final String URL_SETTING = "colorful.dynamodb.url";

    @Override
    public void beforeRequest(Request<?> request) {
        String url = System.getProperty(URL_SETTING);
        if (url != null) {
            request.setEndpoint(URI.create(url));
        }
    }

    @Override
    public void afterResponse(Request<?> request, Response<?> response) {
    }

    @Override
    public void afterError(Request<?> request, Response<?> response, Exception e) {
    }
}
