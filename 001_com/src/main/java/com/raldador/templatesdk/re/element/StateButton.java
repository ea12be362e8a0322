/*
 * A FrameLayout button that keeps a title, title color, background color and image for each State
 * and shows the set that matches currentState. setupViews builds a horizontal YTNELinearLayout
 * holding an ImageView followed by a TextView. Each setter stores one value in its map and
 * refreshes only that aspect. setEnabled and setSelected recompute currentState from the enabled
 * and selected flags and then refresh image, title and background together. A state with no entry
 * of its own falls back to its NORMAL entry.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DualThemeColor;

import java.util.HashMap;
import java.util.Map;

public class StateButton extends FrameLayout {
    
    public enum State {
        NORMAL,
        DISABLED,
        SELECTED
    }
    
    public YTNELinearLayout rootLayout;
    public ImageView imageView;
    public TextView textView;
    
    /**
     * Per-state values; if neither the current state nor NORMAL has an entry, the update methods
     * leave that aspect of the view as it was, except the title text, which is cleared.
     */
    public final Map<State, String> titles = new HashMap<>();
    public final Map<State, DualThemeColor> titleColors = new HashMap<>();
    public final Map<State, DualThemeColor> backgroundColors = new HashMap<>();
    public final Map<State, Integer> imageResources = new HashMap<>();
    
    /**
     * Derived from the enabled and selected flags by setEnabled and setSelected, so it is only
     * meaningful together with them.
     */
    public State currentState = State.NORMAL;
    public boolean enabled = true;
    public boolean selected = false;
    
    public StateButton(Context context) {
        super(context);
        setupViews();
    }
    
    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }
    
    public StateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }
    
    public StateButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setupViews();
    }
    
    /**
     * Runs from every constructor, so rootLayout, imageView and textView exist before any setter;
     * the update methods use them with no null check. The image is added before the text, so in
     * the horizontal row the icon sits left of the title.
     */
    public final void setupViews() {
        // 创建根布局
        rootLayout = new YTNELinearLayout(
            getContext(),
            YTNELinearLayout.Orientation.Horizontal,
            YTNELinearLayout.Distribution.Fill,
            YTNELinearLayout.Alignment.Center,
            0
        );
        LayoutParams rootParams = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        );
        rootLayout.setLayoutParams(rootParams);
        addView(rootLayout);
        
        // 创建图像视图
        imageView = new ImageView(getContext());
        rootLayout.addSubview(imageView);
        
        // 创建文本视图
        textView = new TextView(getContext());
        rootLayout.addSubview(textView);
    }
    
    public ImageView getImageView() {
        return imageView;
    }
    
    public TextView getTextView() {
        return textView;
    }
    
    // ================= 状态管理方法 =================
    
    public void setTitle(String title) {
        setTitle(title, State.NORMAL);
    }
    
    public void setTitle(String title, State state) {
        titles.put(state, title);
        updateTitle();
    }
    
    public void setTitleColor(DualThemeColor color) {
        setTitleColor(color, State.NORMAL);
    }
    
    public void setTitleColor(DualThemeColor color, State state) {
        titleColors.put(state, color);
        updateTitle();
    }
    
    public void setBackgroundColor(DualThemeColor color) {
        setBackgroundColor(color, State.NORMAL);
    }
    
    public void setBackgroundColor(DualThemeColor color, State state) {
        backgroundColors.put(state, color);
        updateBackground();
    }
    
    public void setImageResource(int resId) {
        setImageResource(resId, State.NORMAL);
    }
    
    public void setImageResource(int resId, State state) {
        imageResources.put(state, resId);
        updateImage();
    }
    
    /**
     * Only records the state and redraws nothing; views change on the next setter or update call,
     * and the next setEnabled or setSelected call that changes a flag overwrites it.
     */
    public void setState(State state) {
        currentState = state;
    }
    
    public State getCurrentState() {
        return currentState;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The super call comes before the early return, so View's own enabled flag is set even
        // when this class's flag is unchanged.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        
        // Disabled takes priority here: after setSelected(true) then setEnabled(false), the state
        // is DISABLED.
        if (!enabled) {
            currentState = State.DISABLED;
        } else if (selected) {
            currentState = State.SELECTED;
        } else {
            currentState = State.NORMAL;
        }
        
        updateImage();
        updateTitle();
        updateBackground();
    }
    
    @Override
    public boolean isEnabled() {
        // Reports this class's flag rather than View's, keeping it consistent with the state logic
        // above.
        return enabled;
    }
    
    @Override
    public void setSelected(boolean selected) {
        if (this.selected == selected) return;
        this.selected = selected;
        
        // Selected takes priority here: after setEnabled(false) then setSelected(true), the state
        // is SELECTED. The resulting state therefore depends on which flag changed last.
        if (selected) {
            currentState = State.SELECTED;
        } else if (enabled) {
            currentState = State.NORMAL;
        } else {
            currentState = State.DISABLED;
        }
        
        updateImage();
        updateTitle();
        updateBackground();
    }
    
    @Override
    public boolean isSelected() {
        return selected;
    }
    
 // ================= 状态更新方法 =================
    
    public final void updateTitle() {
        String title = titles.get(currentState);
        // For example, in SELECTED with only a NORMAL title set, the NORMAL title is shown; in
        // NORMAL there is no further fallback.
        if (title == null && currentState != State.NORMAL) {
            title = titles.get(State.NORMAL);
        }
        // The text is set even when null, so a missing title clears the label, while a missing
        // color keeps the previous one.
        textView.setText(title);
        
        DualThemeColor color = titleColors.get(currentState);
        if (color == null && currentState != State.NORMAL) {
            color = titleColors.get(State.NORMAL);
        }
        if (color != null) {
            textView.setTextColor(color.resolve());
        }
    }
    
    public final void updateBackground() {
        DualThemeColor color = backgroundColors.get(currentState);
        if (color == null && currentState != State.NORMAL) {
            color = backgroundColors.get(State.NORMAL);
        }
        if (color != null) {
            // Applied to rootLayout, which fills this view, not to the FrameLayout itself.
            rootLayout.setBackgroundColor(color.resolve());
        }
    }
    
    public final void updateImage() {
        Integer resId = imageResources.get(currentState);
        if (resId == null && currentState != State.NORMAL) {
            resId = imageResources.get(State.NORMAL);
        }
        if (resId != null) {
            imageView.setImageResource(resId);
        }
    }
}
