/*
 * Parses a JSON string into three maps that group ad actions by trigger key: an Integer begin time
 * for timed actions and a String trigger for click and progress actions. The constructor runs
 * parseActions once per list key. An entry is kept only if its key property has the expected Java
 * type and its "type" builds a valid TranslateAction or VisibilityAction. Lookups by key then
 * return the list of actions that share that key.
 */
package action.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.seldenix.ssp.ad.target.BaseAdTarget;

/**
 * 按时间、点击和进度触发的动作配置
 */
public final class ActionConfig {
    public final Map timeActions;
    public final Map clickActions;
    public final Map progressActions;

    public ActionConfig(String rootJson) throws JSONException {
        JSONObject rootObj = new JSONObject(rootJson);

        this.timeActions = parseActions(rootObj, "timeActions","beginTime", Integer.class);
        this.clickActions = parseActions(rootObj, "clickActions","trigger", String.class);
        this.progressActions = parseActions(rootObj, "progressActions","trigger", String.class);
    }

    /**
     * A missing or empty array yields an empty map, never null. Entries sharing a key are appended
     * in array order.
     */
    public static Map parseActions(JSONObject rootObj,String listKey, String markProperty,Class propertyType) {
        Map actions = new HashMap<>();

        JSONArray array = rootObj.optJSONArray(listKey);
        if(array != null && array.length() != 0){
            for(int i=0;i<array.length();i++){
                JSONObject actionConf = array.optJSONObject(i);
                // Non-object entries and entries whose key property is absent or JSON null are
                // dropped.
                if (actionConf == null || actionConf.isNull(markProperty)) {
                    continue;
                }
                Object timeTrigger = actionConf.opt(markProperty);
                // A value of another parsed type is skipped, for example a quoted "5" for
                // beginTime, which comes back as a String rather than an Integer.
                if (timeTrigger == null || !propertyType.isInstance(timeTrigger)) {
                    continue;
                }
                BaseAdTarget action = null;
                // A missing or unknown "type" leaves action null, so the entry is skipped below.
                String target = actionConf.optString("type", "");
                switch (target){
                    case "translate":
                        action = new TranslateAction(actionConf);
                        break;
                    case "visibility":
                        action = new VisibilityAction(actionConf);
                        break;
                }
                if (action == null || !action.isValid()) {
                    continue;
                }

                // The first action for a key creates its list. For example, two valid entries with
                // beginTime 3 give {3: [first, second]}.
                if(actions.get(propertyType.cast(timeTrigger)) == null){
                    actions.put(propertyType.cast(timeTrigger),new ArrayList());
                }
                ((List)actions.get(propertyType.cast(timeTrigger))).add(action);
            }
        }
        return actions;
    }

    /**
     * Returns null, not an empty list, when no action is registered at pos.
     */
    public final List getTimeActions(Integer pos){
        return (List) timeActions.get(pos);
    }
    public final List getClickActions(String trigger){
        return (List) clickActions.get(trigger);
    }

}
