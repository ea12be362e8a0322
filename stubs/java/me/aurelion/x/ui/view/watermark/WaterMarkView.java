// Stand-in for the chat watermark view (me.aurelion.x.ui.view.watermark): a plain, transparent
// View (the app sets no watermark text on it).
package me.aurelion.x.ui.view.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaterMarkView extends View {

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
