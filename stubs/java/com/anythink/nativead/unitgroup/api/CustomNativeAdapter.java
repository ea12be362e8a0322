// Stand-in for the TopOn (Taku) mediation SDK: base of a custom-network native adapter; a fill hands back a CustomNativeAd.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
