/*
 * A video overlay that draws playback controls and an end page, and reacts to player events
 * through TVideoController.TInteractionListener. setupControls builds a container with a bottom
 * progress bar, a sound toggle and a remaining-time label. configPlayFinishView reads
 * endingCardOptions and, when any part is requested, setupPlayFinishView builds a centered column
 * of icon, title and CTA plus a replay control, all initially hidden. The player must be attached
 * with setVideoController before callbacks arrive. Ready sets the progress maximum and total time,
 * time updates move the bar and count down, and Finish swaps the container for the end page.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldador.templatesdk.re.core.ComponentConfig;
import com.raldador.templatesdk.re.video.TVideoController;

import org.json.JSONObject;

import app.templates.CtaComponent;
import app.templates.ImageComponent;
import app.templates.TextComponent;
import app.ui.LayoutParamsBuilder;
import display.DensityUtil;
import app.widget.RoundOutlineProvider;

public class VideoInteractionView extends FrameLayout implements TVideoController.TInteractionListener {
    
    /**
     * Both onPlayTimeDidChange and onStatusDidChange on Ready call getDuration on it without a
     * null check.
     */
    public TVideoController videoController;
    
    /** 底部 进度条容器 */
    FrameLayout progressBar;
    /** 进度条 Drawable */
    RoundProgressDrawable progressDrawable;
    /** 声音控制按钮 */
    StateButton soundControl;
    /** 时间标签 */
    TextView timeLabel;
    /** 底部配置容器 */
    FrameLayout container;
    
    /** 结束页 容器 */
    FrameLayout playFinishView;
    /** 结束页 线性布局 icon、title、cta */
    YTNELinearLayout playFinishStackView;
    ImageView appIconImageView;
    TextView appTitleTextView;
    TextView ctaTextView;
    /** 结束页 重播按钮 */
    FrameLayout replayControlView;
    
    public VideoInteractionView(Context context) {
        super(context);
        setupControls();
    }
    
    public final void setupControls() {
        // Holds every in-play control, so onStatusDidChange can hide them all at once on Finish.
        container = new FrameLayout(getContext());
        container.setLayoutParams(LayoutParamsBuilder.createMatchParams());
        addView(container);
        
        progressBar = new FrameLayout(getContext());
        LayoutParamsBuilder progressBarBuilder = new LayoutParamsBuilder(getContext());
        progressBarBuilder.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // Given in LayoutParamsBuilder's own units; the bar spans the full width at the bottom.
        progressBarBuilder.height = 4;
        FrameLayout.LayoutParams progressBarParams = progressBarBuilder.setGravity(Gravity.BOTTOM).build();
        progressBar.setLayoutParams(progressBarParams);
        progressDrawable = new RoundProgressDrawable(1);
        progressBar.setBackground(progressDrawable);
        container.addView(progressBar);
        
        soundControl = new StateButton(getContext());
        // getIdentifier finds a drawable by name in the app package and returns 0 if no such
        // resource exists. NORMAL shows one icon and SELECTED another, so the selected flag picks
        // the icon.
        soundControl.setImageResource(getContext().getApplicationContext().getResources().getIdentifier("icon_shengyin", "drawable", getContext().getPackageName()), StateButton.State.NORMAL);
        soundControl.setImageResource(getContext().getApplicationContext().getResources().getIdentifier("icon_jingyin", "drawable", getContext().getPackageName()), StateButton.State.SELECTED);
        // No gravity is set, so the button sits in the container's top-start corner.
        FrameLayout.LayoutParams mutLayoutParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), 28),
                DensityUtil.dp2px(getContext(), 28)
        );
        soundControl.setLayoutParams(mutLayoutParams);
        container.addView(soundControl);
        soundControl.setOnClickListener(v -> {
            soundControl.setSelected(!soundControl.isSelected());
            soundControl.isSelected();
            throw null;
        });
        
        timeLabel = new TextView(getContext());
        FrameLayout.LayoutParams timeLabelLyParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), 38),
                DensityUtil.dp2px(getContext(), 18)
        );
        
        timeLabel.setTextColor(Color.parseColor("#ffffff"));
        timeLabel.setTextSize(11);
        timeLabel.setGravity(Gravity.CENTER);
        // Bottom-end corner, over the progress bar; the replay control later uses the same corner
        // on the end page.
        timeLabelLyParams.gravity = Gravity.BOTTOM | Gravity.END;
        timeLabel.setBackgroundColor(Color.parseColor("#47000000"));
        timeLabel.setLayoutParams(timeLabelLyParams);
        container.addView(timeLabel);
    }
    
    public void configPlayFinishView(JSONObject configuration) {
        // Substring matching: "icon,cta" gives bits 4 and 1, so options is 5. An empty or absent
        // value gives 0.
        String endingCardOptions = configuration.optString("endingCardOptions", "");
        boolean showAppIcon = endingCardOptions.contains("icon");
        boolean showTitle = endingCardOptions.contains("title");
        boolean showButton = endingCardOptions.contains("cta");
        
        int options = 0;
        if (showAppIcon) options |= 1 << 2;
        if (showTitle) options |= 1 << 1;
        if (showButton) options |= 1 << 0;
        
        // With no parts requested, nothing is rebuilt, so an end page built by an earlier call
        // stays in place.
        if (options != 0) {
            setupPlayFinishView(configuration, options);
        }
    }
    
    public final void setupPlayFinishView(JSONObject configuration, int options) {
        JSONObject ctaSet = configuration.optJSONObject("ctaSet");
        JSONObject titleSet = configuration.optJSONObject("titleSet");
        JSONObject iconSet = configuration.optJSONObject("iconSet");
        
        // Calling again replaces the previous end page instead of stacking a second one.
        if (playFinishView != null) {
            removeView(playFinishView);
            playFinishView.removeView(playFinishStackView);
            playFinishView = null;
            playFinishStackView = null;
        }
        
        playFinishView = new FrameLayout(getContext());
        playFinishView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playFinishStackView = new YTNELinearLayout(
                getContext(),
                YTNELinearLayout.Orientation.Vertical,
                YTNELinearLayout.Distribution.Fill,
                YTNELinearLayout.Alignment.Center,
                6
        );
        
        // Each part needs both its option bit and its config object. Render exceptions are caught,
        // so a part that fails is left out and the rest still show.
        if ((options & (1 << 2)) != 0 && iconSet != null) {
            appIconImageView = null;
            try {
                appIconImageView = (ImageView) new ImageComponent("image").render(getContext(), null, new ComponentConfig(iconSet)).getView();
            } catch (Exception e) {}
            if (appIconImageView != null) {
                playFinishStackView.addSubview(appIconImageView);
            }
        }
        if ((options & (1 << 1)) != 0 && titleSet != null) {
            appTitleTextView = null;
            try {
                appTitleTextView = (TextView)new TextComponent("text").render(getContext(), null, new ComponentConfig(titleSet)).getView();
            } catch (Exception e) {}
            if (appTitleTextView != null) {
                playFinishStackView.addSubview(appTitleTextView);
            }
        }
        if ((options & (1 << 0)) != 0 && ctaSet != null) {
            View cView = null;
            try {
                cView = new CtaComponent("cta").render(getContext(), null, new ComponentConfig(ctaSet)).getView();
            } catch (Exception e) {}
            // When the CTA renders to a view that is not a TextView, getCtaTextView returns null
            // even though the view is still added.
            ctaTextView = cView instanceof TextView ? (TextView) cView : null;
            if (cView != null) {
                playFinishStackView.addSubview(cView);
            }
        }
        
        playFinishStackView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout finishViewSpace = new FrameLayout(getContext());
        // A wrap-content wrapper centered in the end page, so the column stays centered whatever
        // its size.
        finishViewSpace.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playFinishView.addView(finishViewSpace);
        finishViewSpace.addView(playFinishStackView);
        
        replayControlView = createReplayControl();
        replayControlView.setClipToOutline(true);
        // Clipping to the outline rounds the control's corners with a 9dp radius.
        replayControlView.setOutlineProvider(new RoundOutlineProvider(DensityUtil.dp2px(getContext(), 9)));
        LayoutParamsBuilder replayBuilder = new LayoutParamsBuilder(getContext());
        replayBuilder.width = DensityUtil.dp2px(replayBuilder.context, 47);
        replayBuilder.height = DensityUtil.dp2px(replayBuilder.context, 18);
        LayoutParamsBuilder replayGravityBuilder = replayBuilder.setGravity(Gravity.BOTTOM | Gravity.END);
        replayGravityBuilder.rightMargin = DensityUtil.dp2px(replayGravityBuilder.context, 4);
        replayGravityBuilder.bottomMargin = DensityUtil.dp2px(replayGravityBuilder.context, 4);
        FrameLayout.LayoutParams replayControlViewParams = replayGravityBuilder.build();
        replayControlView.setLayoutParams(replayControlViewParams);
        
        // 点击 重播
        replayControlView.setOnClickListener(v -> {
            throw null;
        });
        playFinishView.addView(replayControlView);
        addView(playFinishView);
        // Stays hidden until onStatusDidChange receives Finish.
        playFinishView.setVisibility(GONE);
    }
    
    /**
     * Builds a 12dp replay icon at a 6dp left margin and a white label at a 19dp left margin. The
     * icon ends at 6 + 12 = 18dp, so the label starts 1dp after it. The result is sized and placed
     * by the caller.
     */
    public final FrameLayout createReplayControl() {
        FrameLayout replayControlView = new FrameLayout(getContext());
        ImageView refreshImageView = new ImageView(getContext());
        refreshImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        refreshImageView.setImageResource(getContext().getApplicationContext().getResources().getIdentifier("nmadssp_icon_replay", "drawable", getContext().getPackageName()));
        FrameLayout.LayoutParams refreshImageViewParams = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), 12),
                DensityUtil.dp2px(getContext(), 12)
        );
        refreshImageViewParams.gravity = Gravity.CENTER_VERTICAL;
        refreshImageViewParams.leftMargin = DensityUtil.dp2px(getContext(), 6);
        refreshImageView.setLayoutParams(refreshImageViewParams);
        replayControlView.addView(refreshImageView);
        TextView titleTextView = new TextView(getContext());
        titleTextView.setText("重播");
        titleTextView.setTextColor(Color.parseColor("#ffffff"));
        titleTextView.setTextSize(11);
        FrameLayout.LayoutParams TextViewParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        TextViewParams.gravity = Gravity.CENTER_VERTICAL;
        TextViewParams.leftMargin = DensityUtil.dp2px(getContext(), 19);
        titleTextView.setLayoutParams(TextViewParams);
        replayControlView.addView(titleTextView);
        replayControlView.setBackgroundColor(Color.parseColor("#a0000000"));
        return replayControlView;
    }
    
    /**
     * For example, 125 gives 2 and 5, shown as "02:05"; minutes are not capped at 59.
     */
    public final void updateTimeLabel(int timeSeconds) {
        int minutes = timeSeconds / 60;
        int seconds = timeSeconds % 60;
        timeLabel.setText(String.format("%02d:%02d", minutes, seconds));
    }
    
    public ImageView getAppIconImageView() {
        return appIconImageView;
    }
    
    public TextView getAppTitleTextView() {
        return appTitleTextView;
    }
    
    public FrameLayout getContainer() {
        return container;
    }
    
    public TextView getCtaTextView() {
        return ctaTextView;
    }
    
    public FrameLayout getPlayFinishView() {
        return playFinishView;
    }
    
    public FrameLayout getProgressBar() {
        return progressBar;
    }
    
    public StateButton getSoundControl() {
        return soundControl;
    }
    
    public TextView getTimeLabel() {
        return timeLabel;
    }
    
    @Override
    public void onPlayTimeDidChange(int playTimeMs) {
        // Progress is in milliseconds, matching the maximum set from getDuration on Ready.
        progressDrawable.setProgress(playTimeMs);
        int v = videoController.getDuration() - playTimeMs;
        // Integer division truncates: duration 30000 and play time 12500 leave 17500, giving 17
        // and "00:17".
        int remaining = v / 1000;
        updateTimeLabel(remaining);
    }

    @Override
    public void onStatusDidChange(TVideoController.Status status) {
        if (status == TVideoController.Status.Ready) {
            int totalTime = videoController.getDuration();
            // When the duration is not positive, neither the maximum nor the label is set.
            if (totalTime > 0) {
                progressDrawable.setMax(totalTime);
                updateTimeLabel(totalTime / 1000);
            }
        }
        if (status == TVideoController.Status.Finish) {
            // Finish hides the controls and shows the end page if one was built; any other status
            // does the reverse, so the end page also hides again after a restart.
            container.setVisibility(GONE);
            if (playFinishView != null) {
                playFinishView.setVisibility(VISIBLE);
            }
        } else {
            container.setVisibility(VISIBLE);
            if (playFinishView != null) {
                playFinishView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onProgressDidChange(TVideoController.Progress progress) {
        
    }

    public void setVideoController(TVideoController videoController) {
        this.videoController = videoController;
    }
}
