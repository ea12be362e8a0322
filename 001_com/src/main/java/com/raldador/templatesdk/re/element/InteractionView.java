/*
 * Base class for interaction hints. Subclasses supply start and end. Here the text config is
 * ignored and getConf returns null.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.widget.FrameLayout;

import app.templates.BaseTextComponent;

public abstract class InteractionView extends FrameLayout {

    public InteractionView(Context context, BaseTextComponent.BaseTextConfig textConfig) {
        super(context);
    }

    public BaseTextComponent.BaseTextConfig getConf() {
        return null;
    }

    public abstract void end();

    public abstract void start();

}
