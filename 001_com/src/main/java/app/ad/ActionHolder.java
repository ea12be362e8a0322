/*
 * Wraps one ad action interface as a Pair so AdViewHolder can hand it to the component tree as
 * data.
 */
package app.ad;

import com.raldador.templatesdk.ad.api.BaseActionInterface;
import com.raldador.templatesdk.functional.Pair;

/** 包装广告动作接口 */
public final class ActionHolder implements Pair {
    public final BaseActionInterface action;

    public ActionHolder(BaseActionInterface action) {
        this.action = action;
    }
}
