/*
 * An empty subtype of CommonListener that adds no methods of its own.
 */
package com.pelvavik.fusionsdk.ads.video;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface NativeExpressVideoAdListener extends CommonListener {
}
