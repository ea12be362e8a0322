/*
 * Factory that gives each caller a new AllianceAdImpl bound to the given activity, so loaded ads
 * are never shared between created instances.
 */
package ads;

import android.app.Activity;

import com.seldenix.ssp.ad.api.ISAAllianceAdManager;
import com.seldenix.ssp.ad.api.SAAllianceAd;

public final class AllianceAdManagerImpl implements ISAAllianceAdManager {
    @Override
    public final SAAllianceAd createAllianceAd(Activity activity) {
        return new AllianceAdImpl(activity);
    }
}
