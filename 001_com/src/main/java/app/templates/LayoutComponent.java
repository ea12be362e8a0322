/*
 * Turns a component's JSON config into a resolved rectangle when the object is built. The
 * constructor parses align margins, anchor, point and size into a ComponentLayout, then resolves a
 * concrete size and position against the parent's ConfigContext. It either accepts the result or
 * throws RenderException. The getters read that rect, convert dp values to pixels with DensityUtil
 * for view parameters, and applyMargins writes them into MarginLayoutParams. The remaining getters
 * read flags, colors, gravity, style text and nested shake, swipe, countdown and shape settings
 * straight from the JSON. Because layout and rect are final and set once in the constructor, every
 * getter sees the same resolved values.
 */
package app.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.core.RenderException;

import app.ui.DualThemeColor;

import org.json.JSONObject;

import p5.AnchorType;
import p5.AnchorTypeParser;
import p5.ComponentLayout;
import props.ComponentProps;
import props.ConfigContext;
import display.DensityUtil;
import p5.Margins;
import p5.Point;

public abstract class LayoutComponent extends ComponentConfig {
    /**
     * The layout as parsed from the JSON. It is kept even when isValid fails, and applyMargins
     * reads its raw margins again.
     */
    public final ComponentLayout layout;
    /**
     * The resolved point and size in dp. Getters convert them to pixels where view parameters need
     * them, and the size getters pass -1 and -2 through unchanged.
     */
    public final ComponentProps rect;

    /**
     * Steps run in a fixed order. Size comes first, then margins refine it, then ratio fills a
     * missing side. Position is resolved last, because anchor offsets and right or bottom margins
     * need the final size. Throws RenderException when the layout or rect is invalid, unless
     * ignoreLayout is 1.
     */
    public LayoutComponent(ComponentConfig componentConfig, ConfigContext configContext) throws RenderException {
        super(componentConfig.json);
        JSONObject config = this.json;
        JSONObject alignJson = config.optJSONObject("align");
        ConfigContext size = null;
        Margins margins;
        if (alignJson != null) {
            // Each side defaults to -1, which every later check treats as no margin on that side.
            float left = (float) alignJson.optDouble("left", -1.0d);
            float right = (float) alignJson.optDouble("right", -1.0d);
            float top = (float) alignJson.optDouble("top", -1.0d);
            float bottom = (float) alignJson.optDouble("bottom", -1.0d);
            // The type flag is not interpreted here; it is handed to resolveMargin together with
            // every side.
            boolean type = alignJson.optBoolean("type", false);
            margins = new Margins(left, right, top, bottom, type);
        } else {
            margins = null;
        }
        // The anchor may be null; every anchor use below checks for null first.
        AnchorType anchor = AnchorTypeParser.parse(config);
        JSONObject pointJson = config.optJSONObject("point");
        // A missing point key leaves point null. A point with a missing coordinate stores -1 for
        // it, which later steps treat as unset.
        Point point = pointJson != null ? Point.of(pointJson.optInt("x", -1), pointJson.optInt("y", -1)) : null;
        JSONObject sizeJson = config.optJSONObject("size");
        if (sizeJson != null) {
            // A missing width or height defaults to -3 (not set). A size object with only one side
            // plus a ratio therefore lets the ratio step fill the other side.
            int sizeWidth = sizeJson.optInt("width", -3);
            int sizeHeight = sizeJson.optInt("height", -3);
            // A missing ratio gives 0, which fails the ratio > 0 checks, so no side is derived.
            float sizeRatio = (float) sizeJson.optDouble("ratio", 0.0d);
            int sizeAddition = sizeJson.optInt("addition", 0);
            size = new ConfigContext(sizeWidth, sizeHeight, sizeRatio, sizeAddition);
        }
        this.layout = new ComponentLayout(point, anchor, size, margins);
        Logger.logDebug(getComponentId() + " layout: " + this.layout);
        // An invalid layout is only logged here; whether to throw is decided at the end, after the
        // rect is built.
        if (!this.layout.isValid()) {
            Logger.logError("validate fail");
        }
        // -1 and -2 are kept as match/wrap values, -3 means not set
        ConfigContext layoutSize = this.layout.size;
        int width;
        int height;
        float ratio;
        int addition;
        if (layoutSize != null) {
            width = layoutSize.width;
            height = layoutSize.height;
            ratio = layoutSize.ratio;
            addition = layoutSize.addition;
        } else {
            // With no size object, ratio -3 disables ratio filling and both sides start unset.
            ratio = -3.0f;
            addition = 0;
            width = -3;
            height = -3;
        }
        // A match width takes the parent's width when that width is concrete, so a parent of 360
        // turns -1 into 360. If the parent wraps (-2) or is unset (-3), the value stays -1.
        if (width == -1) {
            int parentWidth = configContext.width;
            if (parentWidth != -3 && parentWidth != -2) {
                width = parentWidth;
            }
        }
        if (height == -1) {
            int parentHeight = configContext.height;
            if (parentHeight != -3 && parentHeight != -2) {
                height = parentHeight;
            }
        }
        Margins layoutMargins = this.layout.margins;
        if (layoutMargins != null) {
            // A wrap width is left alone, so margins never replace a -2.
            if (width != -2) {
                // With both horizontal margins set, resolveBetween derives the width from the
                // parent width and both resolved margins. This overrides any explicit or matched
                // width.
                if (layoutMargins.left != -1.0f && layoutMargins.right != -1.0f) {
                    int leftMargin = ComponentLayout.resolveMargin(layoutMargins.left, layoutMargins.type, configContext.width);
                    width = ComponentLayout.resolveBetween(configContext.width, leftMargin, ComponentLayout.resolveMargin(layoutMargins.right, layoutMargins.type, configContext.width));
                } else if (this.layout.point != null && this.layout.point.x != -1) {
                    if (this.layout.anchor != null) {
                        if (layoutMargins.left != -1.0f && !AnchorType.isRelative(this.layout.anchor.horizontal)) {
                            width = ComponentLayout.resolveStart(configContext.width, ComponentLayout.resolveMargin(layoutMargins.left, layoutMargins.type, configContext.width), this.layout.point.x, this.layout.anchor.horizontal);
                        } else if (layoutMargins.right != -1.0f && AnchorType.isRelative(this.layout.anchor.horizontal)) {
                            width = ComponentLayout.resolveEnd(configContext.width, ComponentLayout.resolveMargin(layoutMargins.right, layoutMargins.type, configContext.width), this.layout.point.x, this.layout.anchor.horizontal);
                        }
                    }
                }
            }
            // Same rules as the width block, using the top and bottom margins, point.y and the
            // vertical anchor.
            if (height != -2) {
                if (layoutMargins.top != -1.0f && layoutMargins.bottom != -1.0f) {
                    int topMargin = ComponentLayout.resolveMargin(layoutMargins.top, layoutMargins.type, configContext.height);
                    height = ComponentLayout.resolveBetween(configContext.height, topMargin, ComponentLayout.resolveMargin(layoutMargins.bottom, layoutMargins.type, configContext.height));
                } else if (this.layout.point != null && this.layout.point.y != -1) {
                    if (this.layout.anchor != null) {
                        if (layoutMargins.top != -1.0f && !AnchorType.isRelative(this.layout.anchor.vertical)) {
                            height = ComponentLayout.resolveStart(configContext.height, ComponentLayout.resolveMargin(layoutMargins.top, layoutMargins.type, configContext.height), this.layout.point.y, this.layout.anchor.vertical);
                        } else if (layoutMargins.bottom != -1.0f && AnchorType.isRelative(this.layout.anchor.vertical)) {
                            height = ComponentLayout.resolveEnd(configContext.height, ComponentLayout.resolveMargin(layoutMargins.bottom, layoutMargins.type, configContext.height), this.layout.point.y, this.layout.anchor.vertical);
                        }
                    }
                }
            }
        }
        // Both sides unset is only logged; the rect check at the end decides whether to throw.
        if (width == -3 && height == -3) {
            Logger.logError("w/h is null, p.w = " + configContext.width + ", p.h = " + configContext.height);
        } else if (ratio > 0.0f && width == -3) {
            width = ((int) (((float) height) * ratio)) + addition;
        } else if (ratio > 0.0f && height == -3) {
            height = ((int) (((float) width) / ratio)) + addition;
        }
        int x;
        int y;
        if (this.layout.point != null) {
            x = this.layout.point.x;
            y = this.layout.point.y;
        } else {
            y = -1;
            x = -1;
        }
        // An anchor offset needs a known size, so a coordinate is adjusted only when its size is
        // neither unset (-3) nor wrap (-2). resolveOffset gets the coordinate, the anchor side,
        // the size and the parent size.
        if (this.layout.anchor != null) {
            if (x != -1 && width != -3 && width != -2) {
                x = ComponentLayout.resolveOffset(x, this.layout.anchor.horizontal, width, configContext.width);
            }
            if (y != -1 && height != -3 && height != -2) {
                y = ComponentLayout.resolveOffset(y, this.layout.anchor.vertical, height, configContext.height);
            }
        }
        // Margins run after the anchor step and so win over it. A left margin sets x directly;
        // otherwise a right margin places the component through resolveFromMargin, which needs a
        // known width. Top and bottom work the same way for y.
        if (layoutMargins != null) {
            if (layoutMargins.left != -1.0f) {
                x = ComponentLayout.resolveMargin(layoutMargins.left, layoutMargins.type, configContext.width);
            } else if (layoutMargins.right != -1.0f && width != -3 && width != -2) {
                x = ComponentLayout.resolveFromMargin(configContext.width, width, ComponentLayout.resolveMargin(layoutMargins.right, layoutMargins.type, configContext.width));
            }
            if (layoutMargins.top != -1.0f) {
                y = ComponentLayout.resolveMargin(layoutMargins.top, layoutMargins.type, configContext.height);
            } else if (layoutMargins.bottom != -1.0f && height != -3 && height != -2) {
                y = ComponentLayout.resolveFromMargin(configContext.height, height, ComponentLayout.resolveMargin(layoutMargins.bottom, layoutMargins.type, configContext.height));
            }
        }
        // Missing coordinates are only logged; the rect validity check below decides the outcome.
        if (x == -1 || y == -1) {
            Logger.logError("x/y is null");
        }
        this.rect = ComponentProps.create(Point.of(x, y), ConfigContext.of(width, height));
        Logger.logDebug(getComponentId() + " rect: " + this.rect);
        // A valid layout together with a valid rect finishes construction normally.
        if (this.layout.isValid() && this.rect != null && this.rect.isValid()) {
            return;
        }
        // ignoreLayout equal to 1 lets an invalid layout or rect through without an exception. Any
        // other value, or no value, throws.
        if (this.json.optInt("ignoreLayout", 0) != 1) {
            throw new RenderException("invalid component config, id :" + getComponentId());
        }
    }

    /**
     * Splits the gravity string on '|' and ORs the matching Gravity constants; for example
     * "centerH|bottom" gives CENTER_HORIZONTAL | BOTTOM. Unknown tokens add 0, and a missing key
     * yields 0.
     */
    public final int getGravity() {
        String[] split;
        String optString = this.json.optString("gravity", "");
        if (optString.contains("|")) {
            // The pipe is escaped because String.split takes a regular expression.
            split = optString.split("\\|");
        } else {
            split = new String[]{optString};
        }
        int i = 0;
        int gravity = 0;
        while (i < split.length) {
            int part;
            String str = split[i];
            switch (str) {
                case "center":
                    part = Gravity.CENTER;
                    break;
                case "bottom":
                    part = Gravity.BOTTOM;
                    break;
                case "top":
                    part = Gravity.TOP;
                    break;
                case "left":
                    part = Gravity.LEFT;
                    break;
                case "end":
                    part = Gravity.END;
                    break;
                case "right":
                    part = Gravity.RIGHT;
                    break;
                case "start":
                    part = Gravity.START;
                    break;
                case "centerH":
                    part = Gravity.CENTER_HORIZONTAL;
                    break;
                case "centerV":
                    part = Gravity.CENTER_VERTICAL;
                    break;
                default:
                    part = 0;
                    break;
            }
            gravity |= part;
            i++;
        }
        return gravity;
    }

    /**
     * A missing or empty id is returned as null.
     */
    public final String getComponentId() {
        String optString = this.json.optString("id");
        return optString.isEmpty() ? null : optString;
    }

    /**
     * -2 and -1 pass through unchanged because they equal ViewGroup.LayoutParams WRAP_CONTENT and
     * MATCH_PARENT. Any other value is treated as dp and converted to pixels, and a failure while
     * reading the rect yields null.
     */
    public final Integer getWidth(Context context) {
        try {
            int width = this.rect.getSize().width;
            return width == -2 ? Integer.valueOf(width) : (width == -1 ? Integer.valueOf(width) : Integer.valueOf(DensityUtil.dpToPx(context, this.rect.getSize().width)));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same conversion as getWidth, applied to the height.
     */
    public final Integer getHeight(Context context) {
        try {
            int height = this.rect.getSize().height;
            return height == -2 ? Integer.valueOf(height) : (height == -1 ? Integer.valueOf(height) : Integer.valueOf(DensityUtil.dpToPx(context, this.rect.getSize().height)));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns the raw dp coordinate, without the pixel conversion that getLeftMargin applies, or
     * null when the rect or point can't be read.
     */
    public final Integer getPointX() {
        try {
            return Integer.valueOf(this.rect.getPoint().x);
        } catch (Exception unused) {
            return null;
        }
    }

    public final Integer getPointY() {
        try {
            return Integer.valueOf(this.rect.getPoint().y);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Converts the rect x from dp to pixels for use as a left margin; null on any failure.
     */
    public final Integer getLeftMargin(Context context) {
        try {
            return Integer.valueOf(DensityUtil.dpToPx(context, this.rect.getPoint().x));
        } catch (Exception unused) {
            return null;
        }
    }

    public final Integer getTopMargin(Context context) {
        try {
            return Integer.valueOf(DensityUtil.dpToPx(context, this.rect.getPoint().y));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Only the value 1 counts as clickable. The method is not final, so subclasses may override
     * it.
     */
    public boolean isClickable() {
        return this.json.optInt("clickable", 0) == 1;
    }

    /**
     * Only the value 1 hides the view.
     */
    public final boolean isInvisible() {
        return this.json.optInt("invisible", 0) == 1;
    }

    /**
     * Raw rect width in dp, including the -1, -2 and -3 markers, with no conversion.
     */
    public final Integer getSizeWidth() {
        try {
            return Integer.valueOf(this.rect.getSize().width);
        } catch (Exception unused) {
            return null;
        }
    }

    public final Integer getSizeHeight() {
        try {
            return Integer.valueOf(this.rect.getSize().height);
        } catch (Exception unused) {
            return null;
        }
    }

    public final String getStyle() {
        String optString = this.json.optString("style");
        return optString.isEmpty() ? "" : optString;
    }

    /**
     * fromValue receives the JSON value as stored, or null when the key is absent.
     */
    public final DualThemeColor getTextColor() {
        return DualThemeColor.fromValue(this.json.opt("textColor"));
    }

    public final DualThemeColor getBackgroundColor() {
        return DualThemeColor.fromValue(this.json.opt("background"));
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public final String getSafeAreaGuide() {
        return this.json.optString("safeAreaGuide");
    }

    /**
     * Writes the rect and the raw margins into the given params in three passes. Later passes
     * overwrite earlier ones, so an explicit top or left margin replaces the margin derived from
     * the point.
     */
    public final void applyMargins(Context context, ViewGroup.MarginLayoutParams marginLayoutParams) {
        Point point = this.rect.getPoint();
        if (point != null) {
            // A -1 coordinate leaves the existing margin untouched.
            if (point.x != -1) {
                marginLayoutParams.leftMargin = getLeftMargin(context).intValue();
            }
            if (point.y != -1) {
                marginLayoutParams.topMargin = getTopMargin(context).intValue();
            }
        }
        ConfigContext size = this.rect.getSize();
        if (size != null) {
            // An unset size (-3) keeps whatever width or height the params were created with.
            if (size.width != -3) {
                marginLayoutParams.width = getWidth(context).intValue();
            }
            if (size.height != -3) {
                marginLayoutParams.height = getHeight(context).intValue();
            }
        }
        // Raw align values are cast to int, which drops any fraction, and converted as dp; a left
        // margin of 12.7 becomes dpToPx(12).
        Margins margins = this.layout.margins;
        if (margins != null) {
            if (margins.top != -1.0f) {
                marginLayoutParams.topMargin = DensityUtil.dpToPx(context, (int) margins.top);
            }
            if (margins.left != -1.0f) {
                marginLayoutParams.leftMargin = DensityUtil.dpToPx(context, (int) margins.left);
            }
            if (margins.bottom != -1.0f) {
                marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context, (int) margins.bottom);
            }
            if (margins.right != -1.0f) {
                marginLayoutParams.rightMargin = DensityUtil.dpToPx(context, (int) margins.right);
            }
        }
    }

    /**
     * Each nested config getter builds a new object on every call and returns null when its key is
     * missing.
     */
    public final SwipeConfig getSwipe() {
        JSONObject optJSONObject = this.json.optJSONObject("swipe");
        return optJSONObject == null ? null : new SwipeConfig(optJSONObject);
    }

    public final ShakeConfig getShake() {
        JSONObject optJSONObject = this.json.optJSONObject("shake");
        return optJSONObject == null ? null : new ShakeConfig(optJSONObject);
    }

    public final CountDownConfig getCountDownText() {
        JSONObject optJSONObject = this.json.optJSONObject("countDownText");
        return optJSONObject == null ? null : new CountDownConfig(optJSONObject);
    }

    public final ShapeConfig getShape() {
        JSONObject optJSONObject = this.json.optJSONObject("shape");
        return optJSONObject == null ? null : new ShapeConfig(optJSONObject);
    }

    /**
     * Precondition: a shape key must be present, because getShape returns null otherwise and
     * getRadii is called on its result right away.
     */
    public final Drawable createBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        ShapeConfig shape = getShape();
        gradientDrawable.setCornerRadii(shape.getRadii(context));
        // A border is drawn only with a positive width and a non-empty color string.
        // Color.parseColor throws IllegalArgumentException for a color it can't parse.
        if (shape.borderWidth > 0.0f && shape.borderColor != null && !shape.borderColor.isEmpty()) {
            gradientDrawable.setStroke(DensityUtil.dpToPx(context, (int) shape.borderWidth), Color.parseColor(shape.borderColor));
        }
        // Without a background color, no fill color is set on the drawable.
        if (getBackgroundColor() != null) {
            gradientDrawable.setColor(getBackgroundColor().resolve());
        }
        return gradientDrawable;
    }

    /**
     * Reads shake settings with defaults of 20 degrees, 300 for duration and 0 for count. All
     * three are read with optInt, so fractional JSON values are truncated.
     */
    public static final class ShakeConfig {
        public final float shakeDegrees;
        public final long shakeDuration;
        public final int shakeCount;

        public ShakeConfig(JSONObject json) {
            shakeDegrees = (float) json.optInt("shakeDegrees", 20);
            shakeDuration = (long) json.optInt("shakeDuration", 300);
            shakeCount = json.optInt("shakeCount", 0);
        }

        @Override
        public final String toString() {
            return "Shake{shakeDegrees=" + this.shakeDegrees + ", shakeDuration=" + this.shakeDuration + ", shakeCount=" + this.shakeCount + '}';
        }
    }

    /**
     * The int fields are read directly with defaults. The string fields are kept as text and
     * parsed by the getters below, each of which falls back to the same default the constructor
     * uses.
     */
    public static final class SwipeConfig {
        public final String heightRatio;
        public final String clickArea;
        public final int handDuration;
        public final int fluctuationDuration;
        public final int fluctuationRange;
        public final int arrowDuration;
        public final String direction;
        public final String limitAngle;
        public final String swipeLengthDefault;

        public SwipeConfig(JSONObject json) {
            this.fluctuationRange = json.optInt("fluctuationRange", 30);
            this.fluctuationDuration = json.optInt("fluctuationDuration", 1000);
            this.arrowDuration = json.optInt("arrowDuration", 1000);
            this.handDuration = json.optInt("handDuration", 1000);
            this.heightRatio = json.optString("heightRatio", "0.9");
            this.clickArea = json.optString("clickArea", "0");
            this.direction = json.optString("direction", "-1");
            this.limitAngle = json.optString("limitAngle", "15.0");
            this.swipeLengthDefault = json.optString("swipeLengthDefault", "30");
        }

        /**
         * Integer.parseInt rejects both non-numbers and decimals, so "abc" and "2.5" both give 0.
         */
        public final int getClickArea() {
            try {
                return Integer.parseInt(this.clickArea);
            } catch (Exception unused) {
                return 0;
            }
        }

        /**
         * Falls back to 15.0 when the text isn't a number.
         */
        public final double getLimitAngle() {
            double d;
            try {
                d = Double.parseDouble(this.limitAngle);
            } catch (Exception unused) {
                d = 15.0d;
            }
            return d;
        }

        /**
         * Falls back to -1 when the text isn't an integer.
         */
        public final int getDirection() {
            try {
                return Integer.parseInt(this.direction);
            } catch (Exception unused) {
                return -1;
            }
        }

        /**
         * Falls back to 30 when the text isn't an integer.
         */
        public final int getSwipeLengthDefault() {
            try {
                return Integer.parseInt(this.swipeLengthDefault);
            } catch (Exception unused) {
                return 30;
            }
        }
    }

    public static final class CountDownConfig {
        public final String beforeText;
        public final int countDown;
        public final String afterText;
        public final String cdFinishText;

        /**
         * Missing text keys become empty strings, and a missing countDown becomes 0.
         */
        public CountDownConfig(JSONObject json) {
            this.beforeText = json.optString("beforeText");
            this.countDown = json.optInt("countDown");
            this.afterText = json.optString("afterText");
            this.cdFinishText = json.optString("cdFinishText");
        }

        @Override
        public final String toString() {
            return "CountDownText{beforeText='" + this.beforeText + '\'' + ", countDown=" + this.countDown + ", afterText='" + this.afterText + '\'' + ", cdFinishText='" + this.cdFinishText + '\'' + '}';
        }
    }

    public static final class ShapeConfig {
        public final float radius;
        public final float radiusTopLeft;
        public final float radiusTopRight;
        public final float radiusBottomLeft;
        public final float radiusBottomRight;
        public final float borderWidth;
        public final String borderColor;

        /**
         * radius is read before the corners because each corner defaults to it; radius 8 with
         * radiusTopLeft 4 gives corners 4, 8, 8, 8.
         */
        public ShapeConfig(JSONObject json) {
            this.radius = (float) json.optDouble("radius", 0.0d);
            this.borderWidth = (float) json.optDouble("borderWidth", 0.0d);
            this.borderColor = json.optString("borderColor");
            this.radiusTopLeft = (float) json.optDouble("radiusTopLeft", (double) this.radius);
            this.radiusTopRight = (float) json.optDouble("radiusTopRight", (double) this.radius);
            this.radiusBottomLeft = (float) json.optDouble("radiusBottomLeft", (double) this.radius);
            this.radiusBottomRight = (float) json.optDouble("radiusBottomRight", (double) this.radius);
        }

        /**
         * GradientDrawable.setCornerRadii expects eight values, an x and y radius per corner in
         * the order top-left, top-right, bottom-right, bottom-left, so each corner value appears
         * twice. Radii are cast to int before dp conversion.
         */
        public final float[] getRadii(Context context) {
            return new float[]{(float) DensityUtil.dpToPx(context, (int) this.radiusTopLeft), (float) DensityUtil.dpToPx(context, (int) this.radiusTopLeft), (float) DensityUtil.dpToPx(context, (int) this.radiusTopRight), (float) DensityUtil.dpToPx(context, (int) this.radiusTopRight), (float) DensityUtil.dpToPx(context, (int) this.radiusBottomRight), (float) DensityUtil.dpToPx(context, (int) this.radiusBottomRight), (float) DensityUtil.dpToPx(context, (int) this.radiusBottomLeft), (float) DensityUtil.dpToPx(context, (int) this.radiusBottomLeft)};
        }

        @Override
        public final String toString() {
            return "Shape{radius=" + this.radius + ", borderWidth=" + this.borderWidth + ", borderColor='" + this.borderColor + '\'' + '}';
        }
    }
}
