/*
 * Collects parameters in one mutable map; put returns this for chaining, and getParams returns
 * that same map.
 */
package request;

import java.util.HashMap;
import java.util.Map;

/**
 * 发给广告服务器的请求参数。
 */
public class RequestParams {
    public final Map<String, Object> params = new HashMap<>();

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
