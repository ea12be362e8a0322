// Stand-in for the Kuaishou ad SDK: a model that a JsonCodec reads and writes.
package com.kwad.sdk.core;

public interface JsonModel {
}
