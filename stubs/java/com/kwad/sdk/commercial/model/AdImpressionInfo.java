// Stand-in for the Kuaishou ad SDK: impression info of an ad.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;

public class AdImpressionInfo implements JsonModel {
    public String impAdInfo = "";
    public String finalImpAdInfo = "";
}
