/*
 * A vertical stack of RowView rows that fills its width. Content arrives through the
 * SixElementsView interface. A string Consumer set by setAction is kept in action.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.widget.FrameLayout;

import com.raldador.templatesdk.ad.api.content.SixElements;
import com.raldador.templatesdk.functional.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.templates.BaseElementComponent;

public class SixElementsColumnView extends FrameLayout implements SixElementsView {

    public RowView row;
    /**
     * Rows in display order. linearLayout stacks them vertically with no spacing.
     */
    public final List<RowView> rows = new ArrayList<>();
    public final YTNELinearLayout linearLayout;
    public Consumer<String> action;

    public SixElementsColumnView(Context context, BaseElementComponent.BaseElementConfig sixElementsComponent) {
        super(context);
        // Fill distribution and alignment stretch each row across the column.
        this.linearLayout = new YTNELinearLayout(context, YTNELinearLayout.Orientation.Vertical, YTNELinearLayout.Distribution.Fill, YTNELinearLayout.Alignment.Fill, 0);
        this.linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(this.linearLayout);
        throw null;
    }

    @Override
    public void configContent(SixElements content) {
        row.getTitleView();
        throw null;
    }

    /**
     * Only stores the consumer. Rows already built are not changed here.
     */
    public void setAction(Consumer<String> action) {
        this.action = action;
    }
}
