/*
 * Shows a full-screen reward task dialog whose texts, colors and background come from the SDK
 * config, and whose task is timed by window focus. onCreate picks a portrait or landscape layout,
 * wires the mute and two close buttons, and applies the config's ext fields, taking the task
 * length in seconds from duration. When taskClicked is true and the window loses focus, the time
 * of the loss is recorded. On regaining focus, the elapsed whole seconds either complete the task,
 * updating the texts and calling finishListener, or are subtracted from the remaining length. Once
 * the task is complete, either close button reports to rewardCloseListener and dismisses; before
 * that, each button goes to its own listener.
 */
package com.seldenix.ssp.ad.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.core.internal.ConfigInfo;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.utils.TimedBase;

import image.loader.ImageLoader;

import ad.alliance.util.AdLogger;
import ad.alliance.util.SpanUtils;

import org.json.JSONObject;

public final class RewardTaskDialog extends Dialog {
    public String tag = "RewardTaskDialog";
    public Context context;
    // 控件
    public RelativeLayout rootView = null;
    public TextView topTipTimeText = null;
    public ImageView muteButton = null;
    public ImageView topCloseButton = null;
    public ImageView middleCloseButton = null;
    public TextView taskTitleText = null;
    public TextView topMiddleTimeText = null;
    public ImageView headerIcon = null;
    public TextView rewardTipText = null;
    public TextView taskTipText = null;
    public TextView extraText = null;
    public TextView ctaText = null;
    public TextView rewardStatusText = null;
    public ImageView taskNoIcon = null;
    public ImageView taskFinishIcon = null;
    public ImageView bgImage = null;
    /**
     * A caller must set this true before focus is lost for that loss to start timing. It is
     * cleared here when focus returns before the task length has passed.
     */
    public boolean taskClicked = false;
    /**
     * Set true when a clicked task loses focus, and never cleared in this class. While it is true,
     * regaining focus pauses the controller instead of resuming it.
     */
    public boolean isTasking = false;
    // 监听器
    public View.OnClickListener middleCloseListener = null;
    public View.OnClickListener topCloseListener = null;
    public View.OnClickListener rewardCloseListener = null;
    public ActionListener actionListener = null;
    public View.OnClickListener clickListener = null;
    // 其他
    public int orientation;
    /**
     * Played on ctaText by startCtaAnimation. animationRunning tracks whether it is playing, so
     * start and stop each act only once per change.
     */
    public Animation blinkAnimation;
    public boolean animationRunning = false;
    public boolean soundOn = true; // 音频

    /**
     * False between the focus loss that starts timing and the next focus gain, which pairs each
     * measured gain with the loss that set taskStartTime.
     */
    public boolean focusGained = true; // 是否得到焦点
    public long taskStartTime = 0; // 任务开始时间戳（毫秒）
    /**
     * Holds whole seconds only, because the millisecond difference is divided by 1000 as a long
     * before it is widened to float.
     */
    public float elapsedSeconds; // 焦点失去到重新获取的时间差（秒）
    /**
     * Set from ext duration, then reduced by the measured absence each time a focus gain falls
     * short of it.
     */
    public int taskSeconds; // 任务总时长（秒）
    /**
     * Once true, the close buttons pay out through rewardCloseListener and the focus timing block
     * is skipped.
     */
    public boolean taskCompleted = false;

    // 定时器工具类
    public TimedBase taskController;
    public boolean isDismissed = false;
    public String defaultColor = "#409EFF";
    /**
     * Reads template.background.normal from a JSON string. Any missing level or parse failure
     * returns the same value as defaultColor. For example,
     * {"template":{"background":{"normal":"#FF0000"}}} gives "#FF0000", and "{}" gives "#409EFF".
     */
    public static String parseBackgroundColor(String jsonString) {
        try {
            JSONObject root = new JSONObject(jsonString);
            if (root.has("template")) {
                JSONObject template = root.getJSONObject("template");
                if (template.has("background")) {
                    JSONObject background = template.getJSONObject("background");
                    if (background.has("normal")) {
                        return background.getString("normal");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 默认颜色
        return "#409EFF";
    }
    /**
     * orientation is compared with Configuration constants: portrait selects the portrait layout,
     * and any other value selects the landscape one.
     */
    public RewardTaskDialog(Context context, int orientation) {
        super(context);
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * 初始化
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Must run before setContentView, because Android rejects feature requests once
            // content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Lets the window extend past screen decorations such as the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setBackgroundDrawableResource(R.color.sa_alliance_transparent_five);
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.layout_nmssp_reward_task_dialog);
        } else {
            setContentView(R.layout.layout_nmssp_reward_task_dialog_landscape);
        }

        rootView = findViewById(R.id.rl_root_view);
        topTipTimeText = findViewById(R.id.tv_nmssp_top_tip_time);

        muteButton = findViewById(R.id.iv_nmssp_mute);
        // Only toggles soundOn and swaps the icon. Nothing else in this class reads soundOn.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    muteButton.setImageResource(R.drawable.icon_shengyin);
                } else {
                    soundOn = true;
                    muteButton.setImageResource(R.drawable.icon_jingyin);
                }
            }
        });

        topCloseButton = findViewById(R.id.iv_nmssp_top_close);
        topCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before completion, the press goes to topCloseListener if one is set. After
                // completion, the dialog dismisses first and then reports through
                // rewardCloseListener.
                if (taskCompleted) {
                    dismiss();
                    rewardCloseListener.onClick(v);
                } else {
                    if (topCloseListener != null) {
                        topCloseListener.onClick(v);
                    }
                }
            }
        });

        middleCloseButton = findViewById(R.id.iv_nmssp_middle_close);
        // Resolves the close drawable by name in the app's package at runtime instead of through a
        // compiled resource reference.
        middleCloseButton.setImageResource(context.getApplicationContext().getResources().getIdentifier("nmadssp_close", "drawable", context.getPackageName()));
        middleCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as the top button, but here rewardCloseListener is called before
                // dismiss.
                if (taskCompleted) {

                    rewardCloseListener.onClick(v);
                    dismiss();
                } else {
                    if (middleCloseListener != null) {
                        middleCloseListener.onClick(v);
                    }
                }
            }
        });

        bgImage = findViewById(R.id.iv_bg);

        taskFinishIcon = findViewById(R.id.iv_nmssp_task_finsih);
        taskNoIcon = findViewById(R.id.iv_nmssp_task_no);
        taskTitleText = findViewById(R.id.tv_nmssp_task_title);
        topMiddleTimeText = findViewById(R.id.tv_nmssp_top_middle_time);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // With no config, the layout keeps its default look and taskSeconds stays 0. Any measured
        // absence, even 0 s, then completes the task.
        ConfigInfo configInfo = SDKManager.getInstance().getConfigInfo();
        if (configInfo != null) {
            AdLogger.debug(tag, "put config: " + configInfo.getData());
            try {
                JSONObject jsonObject = new JSONObject(configInfo.getData());
                if (jsonObject.has("ext")) {
                    JSONObject ext = jsonObject.getJSONObject("ext");
                    if (ext.has("params")) {
                        JSONObject params = ext.getJSONObject("params");
                        // The background image follows orientation: bg1x1 is loaded only in
                        // portrait and bg16x9 only in landscape. An undefined orientation loads
                        // neither.
                        if (params.has("bg1x1") && orientation == Configuration.ORIENTATION_PORTRAIT) {
                            imageLoader.loadImage(params.getString("bg1x1"), bgImage);
                        } else if (params.has("bg16x9") && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            imageLoader.loadImage(params.getString("bg16x9"), bgImage);
                        }
                        // A malformed color makes Color.parseColor throw to the outer catch, which
                        // skips every later step, including description and duration.
                        if (params.has("reward_tip_color_normal")) {
                            String color = params.getString("reward_tip_color_normal");
                            if (!color.isEmpty() && rewardTipText != null) {
                                rewardTipText.setTextColor(Color.parseColor(color));
                            }
                        }
                        if (params.has("task_title_color_normal")) {
                            String color = params.getString("task_title_color_normal");
                            if (!color.isEmpty()) {
                                taskTitleText.setTextColor(Color.parseColor(color));
                            }
                        }
                        if (params.has("task_tip_color_normal")) {
                            String color = params.getString("task_tip_color_normal");
                            if (!color.isEmpty() && taskTipText != null) {
                                taskTipText.setTextColor(Color.parseColor(color));
                            }
                        }

                        // Has its own try block, so a missing reward_status_tip object or a null
                        // rewardStatusText is only logged, and the cta_bg step still runs.
                        try {
                            JSONObject rewardStatusTip = params.getJSONObject("reward_status_tip");
                            if (rewardStatusTip.has("normal")) {
                                String color = rewardStatusTip.getString("normal");
                                if (!color.isEmpty()) {
                                    rewardStatusText.setTextColor(Color.parseColor(color));
                                }
                            }
                        } catch (Exception e) {
                            AdLogger.errorWithTag(tag, "set color error rewardStatusTip" + e.getMessage());
                        }

                        try {
                            JSONObject background = params.getJSONObject("cta_bg");
                            if (background.has("normal")) {
                                String color = background.getString("normal");
                                if (!color.isEmpty()) {
                                    // 设置背景颜色
                                    GradientDrawable drawable = new GradientDrawable();
                                    drawable.setColor(Color.parseColor(color));
                                    // The radius of 48 is in pixels.
                                    drawable.setCornerRadius(48);
                                    ctaText.setBackground(drawable);
                                }
                            }
                        } catch (Exception e) {
                            AdLogger.errorWithTag(tag, "set color error CTATIP" + e.getMessage());
                        }
                    }
                    // reward_tip and title are read only when description exists, and duration is
                    // read only when title also exists.
                    if (ext.has("description")) {
                        if (rewardTipText != null) {
                            rewardTipText.setText(ext.getString("description"));
                        }
                        // 0 不展示 1 展示
                        if (ext.has("reward_tip") && rewardTipText != null) {
                            // A value of 1 shows the tip; any other value hides it.
                            rewardTipText.setVisibility(ext.getInt("reward_tip") == 1 ? View.VISIBLE : View.GONE);
                        }
                        if (ext.has("title")) {
                            if (taskTipText != null) {
                                taskTipText.setText(ext.getString("title"));
                            }
                            if (ext.has("duration")) {
                                // Example: duration 15 gives taskSeconds 15 and timeStr "15s",
                                // which createHighlighted emphasises within the formatted start
                                // tip.
                                taskSeconds = ext.getInt("duration");
                                int duration = taskSeconds;
                                String timeStr = String.valueOf(duration) + "s";
                                topMiddleTimeText.setText(SpanUtils.createHighlighted(String.format(context.getResources().getString(R.string.nm_reward_video_task_start_tip), duration), timeStr));
                                topTipTimeText.setText(String.format(context.getResources().getString(R.string.nm_reward_video_task_start_tip), duration));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Called once, when a focus-timed absence reaches taskSeconds.
     */
    public TaskFinishListener finishListener;

    public interface TaskFinishListener {
        void onTaskFinished();
    }

    public interface ActionListener {
        void onViewAction(String result, Point start, Point end, Bundle extBundle, View view, boolean isSkip);
    }

    /**
     * Re-applies the full-screen size and pins the window to the top-left corner each time the
     * dialog starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Releases the controller and drops the reference, so later pause and resume checks see null
     * and do nothing.
     */
    public void releaseTaskController() {
        if (taskController != null) {
            taskController.release();
            taskController = null;
        }
    }

    /**
     * Stops the timer and the animation even when the dialog is not showing, and calls
     * super.dismiss only while it is showing. Repeated calls therefore only repeat the cleanup.
     * Errors are logged, not thrown.
     */
    @Override
    public void dismiss() {
        try {
            releaseTaskController();
            stopCtaAnimation();
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            AdLogger.errorWithTag(tag, "dismiss dialog error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs three steps in order: pause or resume the countdown, restart the CTA animation on a
     * gain, then run the task timing logic, which may pause and stop the animation again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLogger.debug("RewardTaskDialog", "onWindowFocusChanged:失去焦点 " + hasFocus);
        AdLogger.debug("RewardTaskDialog", "onWindowFocusChanged: isTasking " + this.isTasking);
        AdLogger.debug("RewardTaskDialog", "onWindowFocusChanged: isTaskingClick " + taskClicked);


        // Every focus loss pauses the countdown. On a gain, the countdown resumes only when no
        // focus-timed task is under way.
        if (!hasFocus) {
            pauseTask();
        } else {
            if(isTasking){
                pauseTask();
            } else {
                // Resuming needs both started and running. start() is called, then a TickRunnable
                // carrying the saved remainingTime is posted to the controller's handler.
                if (taskController != null && taskController.started && taskController.running) {
                    // 继续倒计时
                    taskController.start();
                    long remainingTime = taskController.remainingTime;
                    taskController.handler.post(new TimedBase.TickRunnable(taskController, remainingTime));
                }
            }
        }

        if (hasFocus) {
            startCtaAnimation();
        }

        // Timing runs only until completion. Each gain is matched with the loss before it through
        // focusGained, and both steps require taskClicked.
        if (!taskCompleted) {
            // A loss after a click starts timing: taskStartTime marks the moment, and the
            // countdown and CTA animation stop.
            if (focusGained && !hasFocus && taskClicked) {
                AdLogger.debug("RewardTaskDialog", "onWindowFocusChanged:开始任务失去焦点 " + hasFocus);
                focusGained = false;
                isTasking = true;

                taskStartTime = System.currentTimeMillis();
                pauseTask();
                stopCtaAnimation();
            } else if (!focusGained && hasFocus && taskClicked) {
                AdLogger.debug("RewardTaskDialog", "onWindowFocusChanged:开始任务得到焦点 " + hasFocus);
                focusGained = true;

                if (taskStartTime > 0) {
                    // Example: focus lost at 10,000 ms and regained at 22,700 ms gives 12. With
                    // taskSeconds 15, the else branch leaves 3. With taskSeconds 12, the task
                    // completes.
                    elapsedSeconds = (System.currentTimeMillis() - taskStartTime) / 1000L; // 转换为秒
                    AdLogger.debug("RewardTaskDialog", "焦点失去到重新获取的时间差: " + elapsedSeconds + "秒");
                    // Completion switches the texts to the finished state, shows the finish icon
                    // in place of the unfinished one, and notifies finishListener. taskCompleted
                    // keeps this block from running again.
                    if (elapsedSeconds >= taskSeconds) {
                        taskCompleted = true;
                        topTipTimeText.setText("已发放奖励");
                        taskTitleText.setText(context.getResources().getString(R.string.nm_reward_video_task_title_finish));
                        if (ctaText != null) {
                            ctaText.setText(context.getResources().getString(R.string.nm_reward_video_task_cta_finish));
                        }


                        taskFinishIcon.setVisibility(View.VISIBLE);
                        taskNoIcon.setVisibility(View.GONE);
                        if (rewardStatusText != null) {
                            rewardStatusText.setVisibility(View.VISIBLE);
                        }

                        SpannableString stringBuilder = SpanUtils.createHighlighted("恭喜您成功获得奖励", "成功获得奖励");

                        topMiddleTimeText.setText(stringBuilder);

                        if (finishListener != null) {
                            finishListener.onTaskFinished();
                        }
                    } else {
                        // The remaining length becomes the new taskSeconds. Clearing taskClicked
                        // means the next focus loss is not timed until the flag is set true again.
                        taskSeconds = (int) (taskSeconds - elapsedSeconds);
                        taskClicked = false;

                        topTipTimeText.setText(String.format(context.getResources().getString(R.string.nm_reward_video_tasking_tip), taskSeconds));
                        SpannableString stringBuilder = SpanUtils.createHighlighted(String.format(context.getResources().getString(R.string.nm_reward_video_tasking_tip_one), taskSeconds), String.valueOf(taskSeconds));
                        topMiddleTimeText.setText(stringBuilder);

                        if (ctaText != null) {
                            ctaText.setText(context.getResources().getString(R.string.nm_reward_video_task_cta_finish));
                        }
                    }
                }

            }
        }
    }

    /**
     * Does nothing while the animation is already running, so repeated focus gains do not restart
     * the blink.
     */
    public void startCtaAnimation() {
        if (ctaText != null && !animationRunning) {
            ctaText.startAnimation(blinkAnimation);
            animationRunning = true;
        }
    }

    /**
     * 停止动画
     */
    public void stopCtaAnimation() {
        if (ctaText != null && animationRunning) {
            ctaText.clearAnimation();
            animationRunning = false;
        }
    }

    /**
     * Left empty, so the back key does not cancel the dialog.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Acts only on a running controller, and stops the CTA animation along with it.
     */
    public void pauseTask() {
        if (taskController != null && taskController.running) {
                taskController.pause();
                stopCtaAnimation();
        }
    }
}
