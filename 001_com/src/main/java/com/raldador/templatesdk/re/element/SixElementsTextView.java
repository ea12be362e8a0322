/*
 * A single text view that takes content through the SixElementsView interface. It also keeps a
 * string Consumer that setAction supplies.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.raldador.templatesdk.ad.api.content.SixElements;
import com.raldador.templatesdk.functional.Consumer;
import com.raldador.templatesdk.re.compat.CompatTextView;

import java.util.ArrayList;

import app.templates.BaseElementComponent;

public class SixElementsTextView extends CompatTextView implements SixElementsView {
    /**
     * The consumer is null until setAction is called.
     */
    public Consumer<String> action;

    public SixElementsTextView(Context context, BaseElementComponent.BaseElementConfig sixElementsComponent) {
        super(context);
        this.init();
    }

    private void init() {
        throw null;
    }


    @Override
    public void configContent(SixElements content) {
        new SpannableStringBuilder();
        new ArrayList<>();
        throw null;
    }

    /**
     * Stores the consumer in the field. The text already displayed is not changed here.
     */
    public void setAction(final Consumer<String> action) {
        this.action = action;
    }
}
