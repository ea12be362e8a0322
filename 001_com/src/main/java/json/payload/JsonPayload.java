/*
 * A Payload that carries its content as a JSONObject.
 */
package json.payload;

import app.data.Payload;

import org.json.JSONObject;

public class JsonPayload extends Payload {
    public JSONObject json;
}
