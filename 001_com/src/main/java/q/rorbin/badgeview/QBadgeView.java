package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

/**
 * The badge view BadgeAnimator explodes; reset redraws it once the animation ends.
 */
public class QBadgeView extends View {
    public QBadgeView(Context context) {
        super(context);
    }

    public void reset() {
        invalidate();
    }
}
