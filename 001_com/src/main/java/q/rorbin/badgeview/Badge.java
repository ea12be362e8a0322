/*
 * Interface for a badge whose setters each return a Badge, so calls can be chained. It also
 * declares a listener that receives the drag state, the badge and the target view.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    Badge setExactMode(boolean exactMode);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float x, float y, boolean isDpValue);

    interface OnDragStateChangedListener {

        void onDragStateChanged(int dragState, Badge badge, View targetView);

    }
}
