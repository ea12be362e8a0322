package com.my.adpoymer.edimob.jzvd;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;

/**
 * Reward video player of MobVideoActivity: reports the show when playing starts, the reward when
 * it ends, and offers the close button from then on, whose tap is reported too. A tap opens the ad.
 */
public class MobMobJzvdStd extends MyJzvdStd {

    private final Activity activity;
    private final MyVideoListener listener;
    private final TextView closeView;

    public MobMobJzvdStd(Activity activity, MyVideoListener listener, BidObject bidObject) {
        super(activity, bidObject);
        this.activity = activity;
        this.listener = listener;
        closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(v -> close());
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        videoView.setOnCompletionListener(mp -> onComplete());
        setOnClickListener(v -> {
            listener.onAdClick();
            MobProjectUtil.executeClick(activity, bidObject, new PointReportEntry());
        });
    }

    @Override
    public void startVideo() {
        super.startVideo();
        MobProjectUtil.pushMyStatic(bidObject.getIurl(), activity, bidObject, new PointReportEntry());
        listener.onAdShow();
    }

    private void onComplete() {
        listener.onVideoComplete();
        // The reward's name and amount are the request's; MyVideoManger fills them in.
        listener.onRewardVerify(true, 0, null);
        closeView.setVisibility(VISIBLE);
    }

    private void close() {
        MobProjectUtil.AdCloseReport(bidObject, activity);
        listener.onAdClose();
        activity.finish();
    }
}
