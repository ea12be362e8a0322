// Stand-in for the Kuaishou ad SDK: reads a JsonModel from JSON and writes it back.
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonCodec {
    void parseJson(JsonModel model, JSONObject json);

    JSONObject toJson(JsonModel model, JSONObject json);
}
