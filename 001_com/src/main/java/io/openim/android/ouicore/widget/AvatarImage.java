/*
 * Shows a round avatar: load either hands a non-empty URL to Glide with a circle crop, or clears
 * the image and sets a blue oval background on which onDraw centres the name's first character in
 * white. The initial field links the two: null for a picture, so onDraw draws no text, or the
 * character otherwise.
 */
package io.openim.android.ouicore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** A round avatar: the picture at the URL, or the first character of the name on a coloured disc. */
public class AvatarImage extends AppCompatImageView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initial;

    public AvatarImage(Context context) {
        this(context, null);
    }

    public AvatarImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void load(String url, String name) {
        if (!TextUtils.isEmpty(url)) {
            initial = null;
            setBackground(null);
            Glide.with(this).load(url).transform(new CircleCrop()).into(this);
            return;
        }
        // Clearing the Glide request first stops a pending picture load from landing on top of the
        // initial later.
        Glide.with(this).clear(this);
        setImageDrawable(null);
        // Cuts by code point rather than char, so a leading surrogate pair such as an emoji stays
        // whole; an empty or null name leaves an empty initial and only the disc shows.
        initial = TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(0xFF5496EB);
        setBackground(disc);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(initial)) {
            textPaint.setTextSize(getHeight() * 0.4f);
            // The baseline sits below centre by half of ascent plus descent (ascent is negative),
            // e.g. height 100, ascent -37 and descent 10 give y = 50 + 13.5 = 63.5.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(initial, getWidth() / 2f, y, textPaint);
        }
    }
}
