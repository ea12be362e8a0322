// Stand-in for the TopOn (Taku) mediation SDK: the material of a native ad from the native API.
package com.anythink.nativead.api;

import com.anythink.core.api.IATThirdPartyMaterial;

public interface ATNativeMaterial extends IATThirdPartyMaterial {
}
