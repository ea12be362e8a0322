/*
 * Maps an ad trigger event and an ad id to a scene id through the shared AdRuleManager, and
 * returns null when no event is given.
 */
package app.ad2;

import com.renvivo.vshare.ad.AdRuleManager;
import com.renvivo.vshare.ad.base.AdTriggerType;

public abstract class AdTriggerUtil {
    public static final String buildTrigger(AdTriggerType event, int adId) {
        if (event == null) {
            return null;
        }
        AdRuleManager instance = AdRuleManager.INSTANCE;
        return instance.getSceneId(adId, event.getValue());
    }
}
