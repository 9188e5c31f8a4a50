// Stand-in for BlinkID's usage ping (not served): one event as JSON.
package com.microblink.ping;

import org.json.JSONException;
import org.json.JSONObject;

public class Ping {
    public final String product;
    public final String event;
    public final long timestamp;

    public Ping(String product, String event, long timestamp) {
        this.product = product;
        this.event = event;
        this.timestamp = timestamp;
    }

    public JSONObject b() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("product", product);
        json.put("event", event);
        json.put("timestamp", timestamp);
        return json;
    }
}
