/*
 * Renders text components from config. transformConfig wraps a raw config in a TextConfig, whose
 * constructor resolves the layout. buildView then creates either a countdown view or a plain
 * TextView and applies alignment, layout params, colors, size, style, ellipsis, shape and
 * visibility from that config. When textEndIcon is present, truncateText measures the text after
 * layout, trims it to the line limit and appends an inline logo through applyIconSpan. The
 * returned holder carries clickability flags, the resolved rect and the safe area guide as its
 * tag.
 */
package app.templates;

import com.seldenix.ssp.ad.R;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldador.templatesdk.re.core.AbstractComponentRenderer;
import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.core.RenderException;
import com.raldador.templatesdk.re.core.UpdatableViewHolder;
import com.raldador.templatesdk.re.element.CountDownTextView;

import java.util.List;

import app.ui.DualThemeColor;

import org.json.JSONException;

import props.ConfigContext;

public class TextComponent extends AbstractComponentRenderer {
    public TextComponent(String str) {
        super(str);
    }

    /**
     * Only delegates to applyIconSpan; truncateText calls it under this name.
     */
    public static void applyIconText(TextView textView, String str, Context context, boolean iconFirst) {
        applyIconSpan(textView, str, context, iconFirst);
    }

    /**
     * Builds the text with a three-character placeholder before or after str, then covers exactly
     * that placeholder with an ImageSpan of the logo drawable, so the icon shows in its place.
     */
    public static void applyIconSpan(TextView textView, String str, Context context, boolean iconFirst) {
        try {
            SpannableString spannableString;
            if (iconFirst) {
                spannableString = new SpannableString("[图]".concat(String.valueOf(str)));
            } else {
                spannableString = new SpannableString(str + "[图]");
            }
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nmadssp_logo_ad);
            if (drawable != null) {
                // scale the icon to the text's line height, keeping its aspect ratio
                Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
                // Line height is descent minus ascent, because ascent is negative in
                // Paint.FontMetrics.
                int intrinsicHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
                // The width keeps the drawable's aspect ratio, so a 100x50 drawable on a 40 px
                // line is drawn 80x40. A drawable reporting no positive intrinsic height is drawn
                // square at the line height.
                int intrinsicWidth = drawable.getIntrinsicHeight() > 0 ? (int) (((float) intrinsicHeight) * (((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight()))) : intrinsicHeight;
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            }
            // ALIGN_BOTTOM lines the icon up with the bottom of the line rather than the text
            // baseline.
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            if (iconFirst) {
                // 0..3 covers exactly the placeholder.
                spannableString.setSpan(imageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The span runs from the end of str to the end of the string, which is exactly the
                // trailing placeholder.
                spannableString.setSpan(imageSpan, str.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ComponentViewHolder doRender(Context context, ComponentConfig componentConfig) {
        // The cast relies on the config coming from transformConfig, which only produces
        // TextConfig.
        return buildView(context, (TextConfig) componentConfig);
    }

    public final ComponentViewHolder buildView(Context context, TextConfig textConfig) {
        ComponentViewHolder componentViewHolder;
        TextView textView;
        Logger.logInfo("start do render");
        // The renderer id picks the variant: "countText" builds a countdown view, and any other id
        // builds a plain TextView.
        String type = getId();
        if (type.equals("countText")) {
            CountDownTextView countDownTextView = new CountDownTextView(context, textConfig);
            // Countdown holders are always marked Changeable, combined with ClickAction or
            // OnlyShow, and use the updatable holder type.
            int flags = ComponentViewHolder.Flag.Changeable.value | (textConfig.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value);
            componentViewHolder = new UpdatableViewHolder(countDownTextView, getId(), textConfig.getComponentId(), flags, textConfig.rect);
            textView = countDownTextView;
        } else {
            TextView plainTextView = new TextView(context);
            // expandable text gets its content later from truncateText
            if (!type.equals("expandableText")) {
                plainTextView.setText(textConfig.getContent());
            }
            componentViewHolder = new ComponentViewHolder(plainTextView, getId(), textConfig.getComponentId(), textConfig.isClickable() ? ComponentViewHolder.Flag.ClickAction.value : ComponentViewHolder.Flag.OnlyShow.value, textConfig.rect);
            textView = plainTextView;
        }
        // Unknown alignments fall back to START, the same as "left". Left and right map to START
        // and END, so they follow the layout direction.
        String textAlign = textConfig.json.optString("textAlign", "left");
        int gravity;
        switch (textAlign) {
            case "left":
                gravity = Gravity.START;
                break;
            case "center":
                gravity = Gravity.CENTER;
                break;
            case "right":
                gravity = Gravity.END;
                break;
            case "centerV":
                gravity = Gravity.CENTER_VERTICAL;
                break;
            case "centerH":
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                gravity = Gravity.START;
        }
        textView.setGravity(gravity);
        // Width and height arrive as pixels, or as -1 and -2, which FrameLayout.LayoutParams reads
        // as MATCH_PARENT and WRAP_CONTENT.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(textConfig.getWidth(context).intValue(), textConfig.getHeight(context).intValue());
        // Must run on the params before they are set on the view; it also rewrites width and
        // height whenever the rect has them.
        textConfig.applyMargins(context, layoutParams);
        // Gravity 0 means no known token was given, so the params keep their default gravity.
        if (textConfig.getGravity() > 0) {
            layoutParams.gravity = textConfig.getGravity();
        }
        textView.setLayoutParams(layoutParams);
        // Defaults to one line when numberOfLines is missing.
        textView.setMaxLines(textConfig.getNumberOfLines());
        DualThemeColor backgroundColor = textConfig.getBackgroundColor();
        if (backgroundColor != null) {
            textView.setBackgroundColor(backgroundColor.resolve());
        }
        DualThemeColor textColor = textConfig.getTextColor();
        if (textColor != null) {
            textView.setTextColor(textColor.resolve());
        }
        if (textConfig.getTextSize() != null) {
            // TextView.setTextSize(float) reads the value in scaled pixels (sp).
            textView.setTextSize(textConfig.getTextSize().intValue());
        }
        if (textConfig.getTextStyle() != null) {
            // The integer is passed as a Typeface style, where 0 is normal, 1 bold, 2 italic and 3
            // bold italic.
            textView.setTypeface(textView.getTypeface(), textConfig.getTextStyle().intValue());
        }
        // Only the presence of textEnd matters; any value, even 0, turns on end ellipsis.
        if (textConfig.getTextEnd() != null) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // textEndIcon also works by presence. If truncation throws, only the icon is shown.
        if (textConfig.getTextEndIcon() != null) {
            try {
                truncateText(textView, textConfig.getContent(), context, textConfig.getNumberOfLines());
            } catch (Exception e) {
                e.printStackTrace();
                applyIconSpan(textView, "", context, true);
            }
        }
        if (textConfig.isInvisible()) {
            textView.setVisibility(View.INVISIBLE);
        }
        // The shape drawable replaces the plain background color set above, and createBackground
        // fills with that same color itself.
        if (textConfig.getShape() != null) {
            textView.setBackground(textConfig.createBackground(context));
        }
        // The safe area guide string becomes the holder's tag, and is empty when not configured.
        componentViewHolder.setTag(textConfig.getSafeAreaGuide());
        return componentViewHolder;
    }

    /**
     * Pads content with four spaces and allows one extra line, so the layout can show whether the
     * text overflows maxLines. After layout it rebuilds up to maxLines visible lines joined by
     * "\n", drops the last four characters before the final newline when the text overflows, and
     * appends "... " or " " followed by the icon.
     */
    public void truncateText(final TextView expandableTextView, final String content, final Context context, final int maxLines) {
        final String padding = "    ";
        final String padded = content + padding;
        expandableTextView.setEllipsize(null);
        expandableTextView.setMaxLines(maxLines + 1);
        expandableTextView.setText(padded);
        // The view has no Layout until it is laid out, so measuring happens in the posted
        // runnable.
        expandableTextView.post(new Runnable() {
            @Override
            public final void run() {
                Layout layout = expandableTextView.getLayout();
                // If the view is still not laid out, the line limit is restored and the full
                // content is shown with the icon first.
                if (layout == null) {
                    expandableTextView.setMaxLines(maxLines);
                    TextComponent.applyIconText(expandableTextView, content, context, true);
                    return;
                }
                int lineCount = layout.getLineCount();
                // Zero lines or empty content leaves only the icon.
                if (lineCount != 0 && !TextUtils.isEmpty(content)) {
                    if (lineCount > maxLines) {
                        lineCount = maxLines;
                    }
                    int line = 0;
                    StringBuilder sb = new StringBuilder();
                    while (line < lineCount) {
                        // Substrings come from padded because the layout was built from it.
                        // getLineVisibleEnd excludes trailing whitespace at each break.
                        sb.append(padded.substring(layout.getLineStart(line), layout.getLineVisibleEnd(line)));
                        sb.append("\n");
                        line++;
                    }
                    // The last '\n' is the separator appended after the final collected line.
                    int lastIndexOf = sb.toString().lastIndexOf('\n');
                    String text;
                    if (layout.getLineCount() > maxLines) {
                        // The cut falls four characters before the final newline but never before
                        // the start of the last line. A last line "hello world" starting at 20 has
                        // its newline at 31, so cutIndex = max(20, 27) = 27 and head ends in
                        // "hello w".
                        int cutIndex = Math.max(sb.lastIndexOf("\n", lastIndexOf - 1) + 1, lastIndexOf - 4);
                        String head = sb.substring(0, cutIndex);
                        // When the four removed characters are the padding itself, a single space
                        // replaces them instead of an ellipsis.
                        if (sb.substring(cutIndex, lastIndexOf).equals(padding)) {
                            text = head + " ";
                        } else {
                            text = head + "... ";
                        }
                    } else {
                        // No more lines than maxLines means the text fit, so no ellipsis is added.
                        // The visible line end already excludes the padding, so only the final
                        // newline is dropped.
                        text = sb.substring(0, lastIndexOf);
                    }
                    // The icon goes after the trimmed text.
                    TextComponent.applyIconText(expandableTextView, text, context, false);
                } else {
                    TextComponent.applyIconText(expandableTextView, "", context, false);
                }
            }
        });
    }

    @Override
    public final ComponentConfig transformConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
        // The constructor throws RenderException for an invalid layout unless ignoreLayout is 1.
        // A config failing isValid yields null.
        TextConfig textConfig = new TextConfig(componentConfig, configContext);
        if (textConfig.isValid()) {
            return textConfig;
        }
        return null;
    }

    /**
     * Adds text-specific getters over the resolved layout. Missing keys give null or defaults
     * rather than exceptions.
     */
    public static final class TextConfig extends LayoutComponent {
        public TextConfig(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
            super(componentConfig, configContext);
        }

        public final String getContent() {
            String optString = this.json.optString("content");
            return optString.isEmpty() ? null : optString;
        }

        /**
         * JSONObject.getInt throws JSONException when the key is missing or can't be read as a
         * number, and that becomes null; the other Integer getters follow the same pattern.
         */
        public final Integer getTextSize() {
            try {
                return Integer.valueOf(this.json.getInt("textSize"));
            } catch (JSONException unused) {
                return null;
            }
        }

        public final Integer getTextStyle() {
            try {
                return Integer.valueOf(this.json.getInt("textStyle"));
            } catch (JSONException unused) {
                return null;
            }
        }

        public final Integer getTextEnd() {
            try {
                return Integer.valueOf(this.json.getInt("textEnd"));
            } catch (JSONException unused) {
                return null;
            }
        }

        public final Integer getTextEndIcon() {
            try {
                return Integer.valueOf(this.json.getInt("textEndIcon"));
            } catch (JSONException unused) {
                return null;
            }
        }

        public final Integer getCountDown() {
            try {
                return Integer.valueOf(this.json.getInt("countDown"));
            } catch (JSONException unused) {
                return null;
            }
        }

        /**
         * Defaults to one line.
         */
        public final int getNumberOfLines() {
            try {
                return this.json.getInt("numberOfLines");
            } catch (JSONException unused) {
                return 1;
            }
        }

        /**
         * Appends x, y, width and height from the rect to the parent's list, in that order. Each
         * value may be null when the rect can't be read.
         */
        @Override
        public final List getChildren() {
            List children = super.getChildren();
            children.add(getPointX());
            children.add(getPointY());
            children.add(getSizeWidth());
            children.add(getSizeHeight());
            return children;
        }
    }
}
