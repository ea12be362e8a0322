// Stand-in for the Baidu Mobads ad SDK: SDK config (its builder's extra parameters).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    public static class Builder {
        private final Map<String, String> extraParams = new HashMap<>();

        public Builder putExtraParam(String key, String value) {
            extraParams.put(key, value);
            return this;
        }
    }
}
