/*
 * Groups three views in one frame: a logo image, an ad tag text and a fallback logo image, each
 * reachable through a getter. useDefaultLogo switches between two states, either the fallback
 * alone or the logo together with its tag.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.templates.BaseIconComponent;

public class AdLogoView extends FrameLayout {

    public ImageView logoImageView;
    public TextView adTagTextView;
    public ImageView defaultLogoImageView;

    public AdLogoView(final Context context, final BaseIconComponent.BaseIconConfig adLogoConfigArgv) {
        super(context);
        throw null;
    }

    public TextView getAdTagTextView() {
        return adTagTextView;
    }

    public ImageView getDefaultLogoImageView() {
        return defaultLogoImageView;
    }

    public ImageView getLogoImageView() {
        return logoImageView;
    }

    /**
     * GONE, not INVISIBLE, so the hidden views take no layout space. All three fields must be
     * non-null before this is called, or it throws a NullPointerException.
     */
    public void useDefaultLogo(final boolean use) {
        if (use) {
            logoImageView.setVisibility(View.GONE);
            adTagTextView.setVisibility(View.GONE);
            defaultLogoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.VISIBLE);
            adTagTextView.setVisibility(View.VISIBLE);
            defaultLogoImageView.setVisibility(View.GONE);
        }
    }

}
