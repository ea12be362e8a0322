/*
 * Builds and wires the shared parts of an ad view: an app-information bar (name, developer,
 * version or corporation, plus three links), a popup panel with a WebView, an optional top bar, a
 * feedback label and a falling-gift layer. It also records touch coordinates and times on the ad
 * view. Stayvige reads a per-ad-space JSON config from preferences and sets the flags that later
 * gate ShowFallView, addFeedTxt and inittopView, so it must run before them. initSixView must run
 * before either initsixElemt variant, because those only use the view fields it finds, while
 * intitInsertSixElemt finds its own views and opens MyWebActivity instead of the in-view panel.
 * Each binding method branches on the suffix string, and a null suffix makes the switch throw
 * NullPointerException.
 */
package com.my.adpoymer.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.edimob.activity.FBackAdActivity;
import com.my.adpoymer.edimob.view.MobViewUtils;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.http.PermissionResult;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.fall.FallObject;
import com.my.adpoymer.view.fall.FallingView;

import java.util.Random;

/**
 * Has no constructor of its own, so callers must assign context and suffix before calling the
 * binding methods. The view fields stay null until initSixView, intitInsertSixElemt or inittopView
 * finds them.
 */
public class BaseView {
    public ConfigResponseModel.Config     mBean;
    /**
     * Chooses the branch in every binding method. The handled values are zxr, toutiaozxr,
     * qumengzxr and kuaishouzxr, though not every method handles all four. Any other value reaches
     * the default case and leaves the bar untouched.
     */
    public String                   suffix;
    /**
     * Both initsixElemt variants cast this to Activity as their first step, so a non-Activity
     * context throws ClassCastException there before any view changes. The other methods only use
     * it to start activities, build views and read preferences.
     */
    public Context                  context;
    /**
     * Keeps its default of true unless Stayvige passes both its frequency gate and its interval
     * gate, and then it takes opEntry.isSk().
     */
    protected boolean                canSk = true;
    /**
     * ShowFallView does nothing while this is false, and only the gated branch of Stayvige sets
     * it.
     */
    protected boolean                needRe = false;
    protected int                    dresp = 0;
    /**
     * Holds opEntry.getFre(). Stayvige stores it whenever a config exists, even when canop is
     * false, and then passes it to NomalUtil.FreClient.
     */
    private   int                    fre = 1;
    public    boolean                cansc = false;
    protected int                    animation = 0;
    public    boolean                hasclickad = false;
    /**
     * Set to true only by Stayvige when the gated options are applied, and never reset in this
     * class.
     */
    public    boolean                openfre = false;
    /**
     * Parsed from the JSON string stored under the ad-space id followed by "op_config"; stays null
     * when nothing is stored.
     */
    protected OpEntry opEntry;
    /**
     * Filled only by the no-argument initsixElemt. The overload and intitInsertSixElemt use a
     * local of the same name, so they leave this field as it was.
     */
    protected TailorAdInformation   information;
    /**
     * The popup panel shared by all link handlers. Each handler makes it visible, and my_btn_close
     * hides it again.
     */
    protected LinearLayout my_linear_tanchuang ;
    protected Button my_btn_close;
    protected TextView my_txt_tanchuang_title;
    /**
     * May be null when the layout has no such view. Every handler checks it before use, so the
     * panel then shows only its title and text.
     */
    protected WebView my_tanchuang_web;
    protected TextView my_quanxian_shuoming;
    protected TextView my_app_name;
    protected TextView my_app_version;
    protected TextView my_app_version_develop;
    protected TextView my_app_version_yinsixieyi;
    protected TextView my_app_version_gongnengjieshao;
    protected TextView my_app_version_quanxian;


    protected ImageView my_top_img_pic;
    protected TextView my_top_txt_title;
    protected TextView my_top_txt_desc;
    /**
     * Found only by inittopView, and only when mIsShowPub is true. animatorSetThirteen animates
     * it.
     */
    public RelativeLayout my_top_rel_suspension;
    protected String                 twi;
    /**
     * Lets addFeedTxt add the feedback label; set only on the gated path of Stayvige.
     */
    protected boolean mIsShowback = false;
    /**
     * When true, addFeedTxt still adds the label but gives it no click listener.
     */
    protected boolean mIsBackC= false;
    protected TextView               mFeedbackTxt;
    /**
     * Read from the config whenever one is stored, with no frequency or interval gate, and checked
     * by inittopView.
     */
    protected boolean mIsShowPub = false;
    protected boolean mIsPubUp = false;
    protected RelativeLayout ly_bottom_view;
    protected int lgc = 0;
    // Touch coordinates and times of the last down/up events on the ad view
    protected  long                 mUpTime;
    protected  long                 mDownTime;
    public float mDownX;
    public float mDownY;
    public float mUpX;
    public float mUpY;
    public float mRawDX;
    public float mRawDY;
    public float mRawUX;
    public float mRawUY;
    /**
     * Only a TailorUnifiedAdData instance yields app information. The overload and
     * intitInsertSixElemt assign it before they read from it.
     */
    public Object mCreative;

    /**
     * Fills the bottom bar from mCreative for the current suffix. The information comes from
     * mCreative; if mCreative is not a TailorUnifiedAdData, the value left by an earlier call is
     * used. The bar is hidden when there is no information or the app name is empty. Otherwise
     * each link gets a click listener that reuses the single panel, switching between the WebView
     * and the text view and replacing the title, so only one of the three contents shows at a
     * time.
     */
    public void initsixElemt(){
        // This Activity is needed only by the permission callbacks of the zxr branch, which must
        // post their result back to the UI thread.
        Activity mContext=(Activity) context;
        if (mCreative instanceof TailorUnifiedAdData){
            information = ((TailorUnifiedAdData) mCreative).getInformation();
        }
       // TextUtils.isEmpty is true for both null and "", so every case below sees a non-null
       // information object with a non-empty app name.
       if (information == null || TextUtils.isEmpty(information.getAppName())) {
            ly_bottom_view.setVisibility(View.GONE);
        }else {
            switch (suffix) {
                // zxr is the only case in this method that fetches the permission text over the
                // network instead of loading a page or showing a stored string.
                case "zxr":
                    if (information != null) {
                        ly_bottom_view.setVisibility(View.VISIBLE);
                        my_app_name.setText(information.getAppName());
                        my_app_version.setText(information.getAppDevelop());
                        my_app_version_develop.setText(information.getAppVersionName());
                        // Privacy link: it hides the text view so only the web page shows, then
                        // loads getPrivacyAgreementUrl.
                        my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.GONE);
                                my_txt_tanchuang_title.setText("\u9690\u79c1\u534f\u8bae");
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.VISIBLE);
                                    my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                                }
                            }
                        });
                        // Permission link: it hides the WebView and shows the text view before the
                        // request. The old text stays on screen until the new result arrives, and
                        // each click sends a fresh request.
                        my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.GONE);
                                }
                                my_quanxian_shuoming.setVisibility(View.VISIBLE);
                                my_txt_tanchuang_title.setText("\u6743\u9650\u5217\u8868");
                                // Fetch the permission text and show it on the UI thread
                                AdNetInterfaceManager.getInstance(context).getGdtPersiomInfo(information.getPermissionUrl(), new PermissionResult() {
                                    @Override
                                    public void onGetError(final String result) {
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                my_quanxian_shuoming.setText(result);
                                            }
                                        });
                                    }


                                    @Override
                                    public void onGetSuccess(final String result) {
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                my_quanxian_shuoming.setText(result);

                                            }
                                        });
                                    }
                                });
                            }
                        });
                        // Function link: it shows the page at getFunctionUrl in the WebView, with
                        // the text view hidden.
                        my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.GONE);
                                my_txt_tanchuang_title.setText("\u529f\u80fd\u4ecb\u7ecd");
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.VISIBLE);
                                    my_tanchuang_web.loadUrl(information.getFunctionUrl());
                                }
                            }
                        });
                        // Closing only hides the panel. The WebView keeps its loaded page, and the
                        // text keeps its last value until the next click replaces it.
                        my_btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                my_linear_tanchuang.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                // toutiaozxr works like zxr except that the permission link loads getPermissionUrl
                // as a page, so nothing is fetched through AdNetInterfaceManager.
                case "toutiaozxr":
                    ly_bottom_view.setVisibility(View.VISIBLE);

                    my_app_name.setText(information.getAppName());
                    my_app_version.setText(information.getAppDevelop());
                    my_app_version_develop.setText(information.getAppVersionName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u9690\u79c1\u534f\u8bae");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                            }
                        }
                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u6743\u9650\u5217\u8868");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPermissionUrl());
                            }
                        }
                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u529f\u80fd\u4ecb\u7ecd");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getFunctionUrl());
                            }
                        }
                    });

                    my_btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.GONE);
                        }
                    });

                    break;
                // qumengzxr binds the same three links as toutiaozxr, each loading its URL into
                // the WebView.
                case "qumengzxr":
                    ly_bottom_view.setVisibility(View.VISIBLE);

                    my_app_name.setText(information.getAppName());
                    my_app_version.setText(information.getAppDevelop());
                    my_app_version_develop.setText(information.getAppVersionName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u9690\u79c1\u534f\u8bae");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                            }
                        }
                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u6743\u9650\u5217\u8868");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPermissionUrl());
                            }
                        }
                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u529f\u80fd\u4ecb\u7ecd");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getFunctionUrl());
                            }
                        }
                    });
                    my_btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.GONE);
                        }
                    });
                    break;
                // kuaishouzxr differs in three ways: the third label shows the corporation name
                // instead of the version, the permission value is shown as text, and the function
                // link uses getIntroductionInfoUrl.
                case "kuaishouzxr":
                    // The outer check already ensures a name here. The return leaves the bar's
                    // visibility and listeners as they were before the call.
                    if (information.getAppName() == null || information.getAppName().isEmpty()) return;
                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information.getAppName());
                    my_app_version.setText(information.getAppDevelop());
                    my_app_version_develop.setText(information.getCorporationName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u9690\u79c1\u534f\u8bae");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                            }
                        }
                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            // The text view is shown and the WebView hidden, so the stored
                            // permission string appears with no network request.
                            my_quanxian_shuoming.setVisibility(View.VISIBLE);
                            my_txt_tanchuang_title.setText("\u6743\u9650\u5217\u8868");
                            // The permission field holds plain text here, not a URL
                            my_quanxian_shuoming.setText(information.getPermissionUrl());
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.GONE);
                            }
                        }
                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u529f\u80fd\u4ecb\u7ecd");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getIntroductionInfoUrl());
                            }
                        }
                    });
                    my_btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.GONE);
                        }
                    });
                    break;
                // Unhandled suffixes leave the bar's visibility and any earlier listeners
                // unchanged.
                default:
                    break;
            }
        }
    }


    /**
     * Binds the bar from a given creative and stores it in mCreative. Unlike the no-argument
     * version, it never hides the bar, and it handles only zxr and kuaishouzxr. creativeItem must
     * be non-null, and for kuaishouzxr its information must also be non-null, because both are
     * dereferenced without a check.
     */
    public void initsixElemt(TailorUnifiedAdData creativeItem){
        Activity mContext = (Activity) context;
        this.mCreative = creativeItem;
        // This local shadows the information field, so the field keeps its earlier value. The
        // listeners capture this local instead.
        TailorAdInformation information = creativeItem.getInformation();
        switch (suffix) {
            case "zxr":
                // zxr checks only for null, so the bar becomes visible even when the app name is
                // empty.
                if (information != null) {
                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information.getAppName());
                    my_app_version.setText(information.getAppDevelop());
                    my_app_version_develop.setText(information.getAppVersionName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u9690\u79c1\u534f\u8bae");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                            }
                        }
                    });
                    // Same behaviour as the zxr permission link in the no-argument version: the
                    // WebView is hidden and the text is filled from getGdtPersiomInfo on the UI
                    // thread.
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.GONE);
                            }
                            my_quanxian_shuoming.setVisibility(View.VISIBLE);
                            my_txt_tanchuang_title.setText("\u6743\u9650\u5217\u8868");
                            // Fetch the permission text and show it on the UI thread
                            AdNetInterfaceManager.getInstance(context).getGdtPersiomInfo(information.getPermissionUrl(), new PermissionResult() {
                                @Override
                                public void onGetError(final String result) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            my_quanxian_shuoming.setText(result);
                                        }
                                    });
                                }


                                @Override
                                public void onGetSuccess(final String result) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            my_quanxian_shuoming.setText(result);

                                        }
                                    });
                                }
                            });
                        }
                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("\u529f\u80fd\u4ecb\u7ecd");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getFunctionUrl());
                            }
                        }
                    });
                    my_btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            my_linear_tanchuang.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            // An empty or null app name returns before the bar is made visible. Any visibility set
            // by an earlier call is kept.
            case "kuaishouzxr":
                if (information.getAppName() == null || information.getAppName().isEmpty()) return;
                ly_bottom_view.setVisibility(View.VISIBLE);
                my_app_name.setText(information.getAppName());
                my_app_version.setText(information.getAppDevelop());
                my_app_version_develop.setText(information.getCorporationName());
                my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        my_txt_tanchuang_title.setText("\u9690\u79c1\u534f\u8bae");
                        if (my_tanchuang_web != null) {
                            my_tanchuang_web.setVisibility(View.VISIBLE);
                            my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                        }
                    }
                });
                my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.VISIBLE);
                        my_txt_tanchuang_title.setText("\u6743\u9650\u5217\u8868");
                        // The permission field holds plain text here, not a URL
                        my_quanxian_shuoming.setText(information.getPermissionUrl());
                        if (my_tanchuang_web != null) {
                            my_tanchuang_web.setVisibility(View.GONE);
                        }
                    }
                });
                my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        my_txt_tanchuang_title.setText("\u529f\u80fd\u4ecb\u7ecd");
                        if (my_tanchuang_web != null) {
                            my_tanchuang_web.setVisibility(View.VISIBLE);
                            my_tanchuang_web.loadUrl(information.getIntroductionInfoUrl());
                        }
                    }
                });

                my_btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        my_linear_tanchuang.setVisibility(View.GONE);
                    }
                });
                break;

            // toutiaozxr, qumengzxr and any other suffix fall through to here in this overload,
            // leaving the bar untouched.
            default:
                break;
        }
    }



    // Slides the top suspension bar down into view
    private void animatorSetThirteen() {
        // translationY runs from -300 to 0 pixels over 500 ms. At the halfway point, under a
        // linear timing, the bar would sit 150 px above its laid-out position. The animator's
        // default interpolator shapes the actual curve.
        ObjectAnimator oa = ObjectAnimator.ofFloat(my_top_rel_suspension, "translationY",-300, 0);
        oa.setDuration(500);
        oa.start();
    }



    /**
     * Does nothing unless needRe was set by Stayvige. It makes the falling view visible, picks one
     * of three drawables at random and adds a single FallObject built from it, passing 20 as the
     * count argument to addFallObject.
     */
    public void ShowFallView(Context context, FallingView fallview) {
        if (needRe) {
            fallview.setVisibility(View.VISIBLE);
            Random random = new Random();
            // nextInt(3) returns 0, 1 or 2, which matches the three-entry array below, so the
            // index never goes out of range. A result of 2 selects the chest drawable.
            int choice = random.nextInt(3);
            int res = 0;
            int[] gifts = {R.drawable.mob_money0, R.drawable.mob_gift_open2,
                    R.drawable.mob_chest_box};
            res = gifts[choice];
            // Speed and wind are both 10. Width and height are 80 dp converted to pixels by
            // ProjectUtil.dip2px, so the size scales with screen density.
            FallObject fallObject = new FallObject.Builder(context.getResources().getDrawable(res))
                    .setSpeed(10, true)
                    .setSize(ProjectUtil.dip2px(context, 80), ProjectUtil.dip2px(context, 80), true)
                    .setWind(10, true, true)
                    .build();
            fallview.addFallObject(fallObject, 20);
        }
    }

    // Reads the stored op config of the ad space and applies its display options
    public void Stayvige(Context context,String adid,boolean canop) {
        try {
            // Resets restrictFre to false on every call, before the config is read, so the reset
            // happens even when no config is stored.
            PreferanceUtil.saveBoolean(context, "restrictFre",false);
            // For an ad-space id of "42", the key is "42op_config". An empty result is treated
            // below as no config.
            String temp = PreferanceUtil.getString(context,adid+"op_config");
            if (!"".equals(temp)) {
                opEntry = JsonResolver.fromJson(temp, OpEntry.class);
                TailorLogUtils.i("android this base config Stayvige Entry Data canop:"+canop);
                fre = opEntry.getFre();
                // The display options below are applied only when the caller passes canop as true
                // and NomalUtil.FreClient accepts the frequency for this ad space. Otherwise every
                // flag keeps its current value.
                if (canop && NomalUtil.FreClient(context, fre,adid)) {
                    // dis is given in minutes
                    if (System.currentTimeMillis() - PreferanceUtil.getLong(context, "dis"+adid) > opEntry.getDis()*60000) {
                        // For example, with dis = 5 the limit is 300000 ms. If the timestamp
                        // stored under "dis" plus the ad-space id is 240000 ms old, the test fails
                        // and nothing is applied. This method only reads that timestamp and never
                        // writes it.
                        openfre = true;
                        canSk = opEntry.isSk();
                        needRe = opEntry.isRe();
                        dresp = opEntry.getDresp();
                        cansc = opEntry.isSc();
                        animation = opEntry.getAt();
                        twi = opEntry.getTwi();
                        mIsShowback = opEntry.isFback();
                        mIsBackC = opEntry.isCfback();
                        TailorLogUtils.i("android this base config Stayvige ck: " +canSk +"--"+mIsShowback+"--"+mIsBackC+"----->"+cansc);
                    }
                }
                // These three values are read whenever a config exists, outside both gates, so the
                // top bar can show even when the other options were not applied.
                lgc = opEntry.getLgc();
                mIsShowPub = opEntry.isPub();
                mIsPubUp = opEntry.isIspubup();
                TailorLogUtils.i("android this base config BaseView Stayvige Entry Data adSpaceId:"+adid+",canop:"+canop+mIsShowPub);
            }else {
                TailorLogUtils.i("android this base config Stayvige Entry NULL");
            }
        } catch (Exception e) {
            // Any exception from parsing or from the getters is printed and dropped. Fields
            // assigned before the failure keep their new values, and the rest keep their old ones.
            e.printStackTrace();
        }
    }

    /**
     * Adds a feedback label to the container only when mIsShowback is set. Each call creates and
     * adds a new label, and mFeedbackTxt ends up referring to the latest one.
     */
    public void addFeedTxt(FrameLayout container) {
        try {
            if (mIsShowback ) {
                mFeedbackTxt = MobViewUtils.createFeedBack(context,container);
                if (!mIsBackC) {
                    mFeedbackTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Launches FBackAdActivity and then sets the global AdConfig.adfcc
                            // flag to true, which other code can read.
                            Intent intent = new Intent(context, FBackAdActivity.class);
                            context.startActivity(intent);
                            AdConfig.adfcc=true;
                        }
                    });
                }
                // The label is added whether or not it received a click listener, so with mIsBackC
                // set it appears but does nothing on tap.
                container.addView(mFeedbackTxt);
            }
        } catch (Exception e) {
            // Any exception from creating or adding the label is printed and dropped, leaving the
            // container as it was at that point.
            e.printStackTrace();
        }
    }

    /**
     * Finds the bar, panel and WebView under the given root and stores them in fields, so it must
     * run before either initsixElemt variant. It then sets up the WebView and records touches on
     * the root. findViewById returns null for ids missing from this layout, and only the WebView
     * reference is checked for null afterwards.
     */
    public void  initSixView(View view) {

        my_app_name=view.findViewById(R.id.my_app_name);
        my_app_version= view.findViewById(R.id.my_app_version);
        my_app_version_develop=view.findViewById(R.id.my_app_version_develop);
        my_app_version_quanxian=view.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi=view.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao=view.findViewById(R.id.my_app_version_gongnengjieshao);

        my_txt_tanchuang_title=view.findViewById(R.id.my_txt_tanchuang_title);

        my_linear_tanchuang=view.findViewById(R.id.my_linear_tanchuang);

        my_btn_close=view.findViewById(R.id.my_btn_close);

        my_tanchuang_web=view.findViewById(R.id.my_tanchuang_web);

        my_quanxian_shuoming=view.findViewById(R.id.my_quanxian_shuoming);
        ly_bottom_view = view.findViewById(R.id.ly_bottom_view);

        try{
            if(my_tanchuang_web!=null) {
                // The settings are applied in a Runnable posted to the WebView's message queue, so
                // they take effect on the UI thread after this method returns. A page loaded
                // before that runs would load without these settings.
                my_tanchuang_web.post(new Runnable() {
                    @Override
                    public void run() {
                        // JavaScript is enabled so the pages loaded into the panel can run their
                        // scripts.
                        my_tanchuang_web.getSettings().setJavaScriptEnabled(true);
                        my_tanchuang_web.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                // Returning false lets the WebView load the navigated URL itself,
                                // so links inside the panel stay in the panel and are not handed
                                // to another app.
                                return false;
                            }
                        });
                    }
                });
            }
        }catch (Exception e){
        }


        // getX and getY are relative to the view, while getRawX and getRawY are screen
        // coordinates. Both are kept for each down and up event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mRawDX = event.getRawX();
                        mDownY = event.getY();
                        mRawDY = event.getRawY();
                        // With times from System.currentTimeMillis, a down at 1000 and an up at
                        // 1180 give a press length of 180 ms as mUpTime minus mDownTime.
                        mDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mRawUX = event.getRawX();
                        mUpY = event.getY();
                        mRawUY = event.getRawY();
                        mUpTime = System.currentTimeMillis();
                        break;
                    default:
                        break;
                }
                // Returning false does not consume the event, so the view's own touch handling and
                // click listeners still run after the coordinates are recorded.
                return false;

            }
        });
    }


    /*
     * Shows the top suspension bar when mIsShowPub is set and an icon is given.
     * */
    public void  inittopView(View view, Drawable decodeStream,String title,String desc){

        try {
            // When mIsShowPub is false, the top-bar fields are never looked up and stay null, so
            // animatorSetThirteen must not be reached on this path.
            if (mIsShowPub) {

                my_top_rel_suspension = view.findViewById(R.id.my_top_rel_suspension);
                my_top_img_pic = view.findViewById(R.id.my_top_img_pic);
                my_top_txt_title = view.findViewById(R.id.my_top_txt_title);
                my_top_txt_desc = view.findViewById(R.id.my_top_txt_desc);


                // With a null icon, the bar is left in whatever visibility its layout gives it,
                // and no text or animation is set.
                if (decodeStream != null) {
                    my_top_rel_suspension.setVisibility(View.VISIBLE);
                    my_top_img_pic.setImageDrawable(decodeStream);
                    // String concatenation turns a null title or description into the text "null"
                    // instead of throwing.
                    my_top_txt_title.setText(""+title);
                    my_top_txt_desc.setText(""+desc);
                    // The slide-in starts only after the icon and both texts are set, so the bar
                    // appears already filled.
                    animatorSetThirteen();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds the bar for the insert layout from a creative. It finds only the bar's views, not the
     * panel, and each link opens MyWebActivity with extras named url, title, type and desc. It
     * handles zxr, kuaishouzxr and qumengzxr, while toutiaozxr falls to the default case. It also
     * installs the same touch recorder as initSixView. creativeItem must be non-null.
     */
    public void  intitInsertSixElemt(View view, TailorUnifiedAdData creativeItem){

        this.mCreative = creativeItem;
        my_app_name=view.findViewById(R.id.my_app_name);
        my_app_version= view.findViewById(R.id.my_app_version);
        my_app_version_develop=view.findViewById(R.id.my_app_version_develop);
        my_app_version_quanxian=view.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi=view.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao=view.findViewById(R.id.my_app_version_gongnengjieshao);

        ly_bottom_view = view.findViewById(R.id.ly_bottom_view);

        TailorAdInformation information = creativeItem.getInformation();
        // The bar is hidden when there is no information or no app name, and the suffix is not
        // consulted in that case.
        if (information == null || TextUtils.isEmpty(information.getAppName())) {
            ly_bottom_view.setVisibility(View.GONE);
        }else {
            switch (suffix) {
                case "zxr":
                    // This repeats the outer check, so it always passes here.
                    if (!TextUtils.isEmpty(information.getAppName())) {
                        ly_bottom_view.setVisibility(View.VISIBLE);
                        my_app_name.setText(information.getAppName());
                        my_app_version.setText(information.getAppDevelop());
                        my_app_version_develop.setText(information.getAppVersionName());
                        my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                // The privacy and function links always send a url with type "1".
                                intent.putExtra("url", information.getPrivacyAgreementUrl());
                                intent.putExtra("title", "\u9690\u79c1\u534f\u8bae");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });

                        my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                // Only the zxr permission link sends type "2" together with a url.
                                intent.putExtra("url", information.getPermissionUrl());
                                intent.putExtra("title", "\u6743\u9650\u5217\u8868");
                                intent.putExtra("type", "2");
                                context.startActivity(intent);
                            }
                        });

                        my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                intent.putExtra("url", information.getFunctionUrl());
                                intent.putExtra("title", "\u529f\u80fd\u4ecb\u7ecd");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case "kuaishouzxr":
                    if (information.getAppName() != null && !information.getAppName().isEmpty()) {
                        ly_bottom_view.setVisibility(View.VISIBLE);
                        my_app_name.setText(information.getAppName());
                        my_app_version.setText(information.getAppDevelop());
                        // The corporation name fills the third label here, matching the
                        // kuaishouzxr branches of initsixElemt.
                        my_app_version_develop.setText(information.getCorporationName());
                        my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                intent.putExtra("url", information.getPrivacyAgreementUrl());
                                intent.putExtra("title", "\u9690\u79c1\u534f\u8bae");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });
                        my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                // No url extra is sent. The stored permission string travels as
                                // desc with type "3".
                                intent.putExtra("title", "\u6743\u9650\u5217\u8868");
                                intent.putExtra("type", "3");
                                intent.putExtra("desc", information.getPermissionUrl());
                                context.startActivity(intent);
                            }
                        });
                        my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                intent.putExtra("url", information.getIntroductionInfoUrl());
                                intent.putExtra("title", "\u529f\u80fd\u4ecb\u7ecd");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case "qumengzxr":
                    if (! TextUtils.isEmpty(information.getAppName())) {
                        ly_bottom_view.setVisibility(View.VISIBLE);
                        my_app_name.setText(information.getAppName());
                        my_app_version.setText(information.getAppDevelop());
                        my_app_version_develop.setText(information.getAppVersionName());
                        my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                intent.putExtra("url", information.getPrivacyAgreementUrl());
                                intent.putExtra("title", "\u9690\u79c1\u534f\u8bae");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });
                        my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);
                                String permissionUrl = information.getPermissionUrl();
                                // An empty or null permission value makes the click do nothing,
                                // and no activity is started.
                                if (TextUtils.isEmpty(permissionUrl)) {
                                    return;
                                }
                                // A web address is opened as a page, anything else is shown as text
                                String type = "3";
                                // Any value starting with "http" also matches the https test, so a
                                // value beginning with https goes as url with type "1". A plain
                                // list of permission names goes as desc with type "3".
                                if(permissionUrl.startsWith("http") || permissionUrl.startsWith("https")) {
                                    intent.putExtra("url", permissionUrl);
                                    type = "1";
                                } else {
                                    intent.putExtra("desc", permissionUrl);
                                }
                                intent.putExtra("type", type);
                                intent.putExtra("title", "\u6743\u9650\u5217\u8868");
                                context.startActivity(intent);
                            }
                        });
                        my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MyWebActivity.class);;
                                intent.putExtra("url", information.getFunctionUrl());
                                intent.putExtra("title", "\u529f\u80fd\u4ecb\u7ecd");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        // Records down and up coordinates and times in the same fields as the listener in
        // initSixView. Calling both on the same root view replaces that view's listener, so only
        // this one remains on it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mRawDX = event.getRawX();
                        mDownY = event.getY();
                        mRawDY = event.getRawY();
                        mDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mRawUX = event.getRawX();
                        mUpY = event.getY();
                        mRawUY = event.getRawY();
                        mUpTime = System.currentTimeMillis();
                        break;
                    default:
                        break;
                }
                return false;

            }
        });
    }


}
