// Stand-in for the Facebook login SDK (a sign-in service, not served here): the answer of a Graph
// request.
package com.facebook;

import org.json.JSONObject;

/**
 * Carries the JSON object the request answered (null when the token was not known).
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
