/*
 * An empty subtype of CommonListener that adds no methods of its own.
 */
package com.pelvavik.fusionsdk.ads.nativ;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface NativeExpressAdListener extends CommonListener {
}
