/*
 * Holds a canned API response: the api name, a status code, a header map and the raw body bytes.
 * toString renders the body as text in the platform default charset.
 */
package mock.api;

import java.util.Map;

public class MockResponse {
    public String api;
    public int statusCode;
    public Map headers;
    public byte[] byteData;

    @Override
    public String toString() {
        return "MockResponse{" +
                "api='" + api + '\'' +
                ", statusCode=" + statusCode +
                ", headers=" + headers +
                ", byteData=" + (byteData == null ? "null" : new String(byteData)) +
                '}';
    }
}
