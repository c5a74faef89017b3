// Stand-in for the DynamoDB server: answers the JSON-protocol calls the DynamoDB mapper makes here,
// GetItem and UpdateItem (AttributeUpdates with PUT, ADD and DELETE), keeping items in memory per
// table, optionally seeded from a file {"TABLE": [item, ...]} with items in DynamoDB's JSON form.
// Signatures are not checked. Run: java standin.DynamoDbServer PORT [SEED_FILE]
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamoDbServer extends StandInServer {
    private static final String CONTENT_TYPE = "application/x-amz-json-1.0";
    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    public DynamoDbServer(int port, File seedFile) throws IOException {
        super(port);
        if (seedFile != null) {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
            for (String table : seed.keySet()) {
                JSONArray items = seed.getJSONArray(table);
                for (int i = 0; i < items.size(); i++) {
                    table(table).add(items.getJSONObject(i));
                }
            }
        }
    }

    /**
     * A table that was never seeded is created empty on first use, whereas DynamoDB answers
     * ResourceNotFoundException for a missing table.
     */
    private synchronized List<JSONObject> table(String name) {
        List<JSONObject> items = tables.get(name);
        if (items == null) {
            items = new ArrayList<>();
            tables.put(name, items);
        }
        return items;
    }

    /** The item whose attributes hold every attribute of the key, or null. */
    public synchronized JSONObject getItem(String table, JSONObject key) {
        for (JSONObject item : table(table)) {
            boolean matches = true;
            for (String name : key.keySet()) {
                matches &= key.get(name).equals(item.get(name));
            }
            if (matches) {
                return item;
            }
        }
        return null;
    }

    private synchronized JSONObject updateItem(String table, JSONObject key, JSONObject updates) {
        JSONObject item = getItem(table, key);
        if (item == null) {
            item = new JSONObject(new HashMap<String, Object>(key));
            table(table).add(item);
        }
        for (String name : updates.keySet()) {
            JSONObject update = updates.getJSONObject(name);
            String action = update.containsKey("Action") ? update.getString("Action") : "PUT";
            JSONObject value = update.getJSONObject("Value");
            // DELETE drops the whole attribute even when a Value is given; DynamoDB with a Value
            // removes only those elements from a set.
            if (action.equals("DELETE")) {
                item.remove(name);
            } else if (action.equals("ADD") && item.containsKey(name)) {
                BigDecimal sum = new BigDecimal(item.getJSONObject(name).getString("N")).add(new BigDecimal(value.getString("N")));
                JSONObject number = new JSONObject();
                number.put("N", sum.toPlainString());
                item.put(name, number);
            } else {
                item.put(name, value);
            }
        }
        return item;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        JSONObject request = JSON.parseObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
        JSONObject answer = new JSONObject();
        if ("DynamoDB_20120810.GetItem".equals(target)) {
            JSONObject item = getItem(request.getString("TableName"), request.getJSONObject("Key"));
            if (item != null) {
                answer.put("Item", item);
            }
        } else if ("DynamoDB_20120810.UpdateItem".equals(target)) {
            JSONObject updates = request.getJSONObject("AttributeUpdates");
            // The whole item is always returned as Attributes; DynamoDB returns none unless the
            // request sets ReturnValues.
            answer.put("Attributes", updateItem(request.getString("TableName"), request.getJSONObject("Key"),
                    updates == null ? new JSONObject() : updates));
        } else {
            answer.put("__type", "com.amazon.coral.service#UnknownOperationException");
            reply(exchange, 400, CONTENT_TYPE, answer.toJSONString().getBytes("UTF-8"));
            return;
        }
        reply(exchange, 200, CONTENT_TYPE, answer.toJSONString().getBytes("UTF-8"));
    }

    public static void main(String[] args) throws IOException {
        DynamoDbServer server = new DynamoDbServer(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        System.out.println("DynamoDB stand-in at " + server.getUrl());
    }
}
