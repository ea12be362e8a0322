/*
 * A Payload that carries its content as a plain string.
 */
package json.payload;

import app.data.Payload;

public class StringPayload extends Payload {
    public String value;
}
