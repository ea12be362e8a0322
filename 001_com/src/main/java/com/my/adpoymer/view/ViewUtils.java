/*
 * Builds the small overlay views an ad container needs (a hint label, close or skip buttons and a
 * provider logo) and forwards ad events to AdNetInterfaceManager for reporting. The report methods
 * are thin wrappers over its singleton's sendStatistics. Each fills the touch-coordinate and
 * pressure arguments with zeros where no touch is known, and passes "0" as the code where the
 * caller supplies none. The view builders choose FrameLayout params when the container is a
 * FrameLayout and RelativeLayout params for any other container, and getGravityParams turns a
 * position code into a gravity for the FrameLayout case. None of the builders add the view to the
 * container, so callers must do that.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.ConfigResponseModel.Config;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.ProjectUtil;

/**
 * Describe：广告相关控件的创建与统计上报工具
 */
public class ViewUtils {
    //带触点信息的上报
	public static void pushStatics(Context mContext,
    		Config config, int type, int subType,
            float startX, float startY, float endX, float endY, float pressure, float size,
            float pressure_endX, float pressure_endY, long startTime, View view) {
		// setPeriod must run first so that the Config handed on already carries this start time;
		// the shared config object is changed as a side effect.
		config.setPeriod(startTime);
		// Raw touch points, pressure and size pass through unchanged, with "0" as the code.
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext,
    			config,
    			type, 
    			subType,
    			"0",
    			startX, 
    			startY, 
    			endX, 
    			endY, 
    			pressure, 
    			size, 
    			pressure_endX, 
    			pressure_endY, view);
	}
	
	//推送广告上报数据
	public static void pushStatics(Context mContext,
            Config config, int type, int subType, View view) {
		// No touch data: all eight coordinate and pressure slots are zero, and the config's period
		// is left as it was.
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext,
                config,
                type,
                subType,
                "0",
                0, 0, 0, 0, 0, 0, 0, 0, view);
	}

	/**
     * @description:推送广告上报数据
     * 								
     */
	public static void pushStatics(Context mContext, 
    		Config config, int type, String code, int subType,
            float startX, float startY, float endX, float endY, float pressure, float size,
            float pressure_endX, float pressure_endY, long startTime, View view) {
		// Same as the first overload but with a code from the caller; again the period is stored
		// on config before it is handed on.
		config.setPeriod(startTime);
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext, 
		        config, 
				type,
		        subType, 
		        code, 
		        startX, 
		        startY, 
		        endX, 
		        endY, 
		        pressure, 
		        size, 
		        pressure_endX, 
		        pressure_endY, view);
	}
	
	/**
	 * Variant that carries a code but no touch data; eight zeros fill the touch slots.
	 */
	public static void pushStatics(Context mContext,
			Config config, int type, String code, int subType,View view) {
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext,
				config,
				type, 
				subType, 
				code, 
				0,
				0, 
				0, 
				0, 
				0, 
				0, 
				0, 
				0, view);
	}
	/**
	 * @description:设定点击提示文字的样式 
	 * @param context
	 * @param adContainer
	 * @return
	 */
	public static TextView CustomShapeTv(Context context, ViewGroup adContainer){
		// The view is returned unattached; adContainer is only inspected for its type so the
		// matching params class can be chosen.
		TextView adSkipView = new TextView(context);
		// Fixed hint text set from a Unicode-escaped literal, kept to one line and centred.
		adSkipView.setText("\u70b9\u51fb\u6216\u6447\u4e00\u6447\u8df3\u8f6c\u8be6\u60c5\u9875\u6216\u7b2c\u4e09\u65b9\u5e94\u7528");
		adSkipView.setTextColor(Color.WHITE);
		adSkipView.setTextSize(16);
		adSkipView.setLines(1);
		adSkipView.setGravity(Gravity.CENTER);
		
		MarginLayoutParams layoutParams = null;
		// FrameLayout case: 70dp tall, centred horizontally at the bottom, with a 55dp gap below.
		if(adContainer instanceof FrameLayout){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ProjectUtil.dip2px(context, 70));
			
			params.gravity = Gravity.CENTER|Gravity.BOTTOM;
			params.bottomMargin = ProjectUtil.dip2px(context, 55);
			layoutParams = params;
		}else{//TODO 对其他父布局，先不管
			// Any other container gets RelativeLayout params aligned to the parent's bottom-right,
			// with the same height and bottom margin.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ProjectUtil.dip2px(context, 70));
			
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.bottomMargin = ProjectUtil.dip2px(context, 55);
			layoutParams = params;
		}
		
		adSkipView.setLayoutParams(layoutParams);
		adSkipView.setBackgroundResource(R.drawable.my_splash_shape_custom);
		return adSkipView;
	}
	
	// 上报广告状态
	public static void ReportStatus(Context context,
			ConfigResponseModel.Config config, int type, String code) {
	    // Status report without a view or subtype: subType 0, all touch slots 0, view null.
	    AdNetInterfaceManager.getInstance(context).sendStatistics(context, config,
				type, 0, code, 0, 0, 0, 0, 0, 0, 0, 0, null);
	}
	
	//保存上报数据
    public static void SaveReportBody(Context context,
            ConfigResponseModel.Config config, int type, String code) {
        // Same arguments as ReportStatus, but handed to saveReport instead of sendStatistics.
        AdNetInterfaceManager.getInstance(context).saveReport(context, config,
                type, 0, code, 0, 0, 0, 0, 0, 0, 0, 0, null);
    }

    /**
     * 根据logo类型获取logo的图片url,类型未知时返回空字符串
     * @param lofoType
     * @return
     */
	private static String getLogoUrl(int lofoType){
		// Types 1 to 7 each select one Base64 constant in AdConfig, decoded with NO_WRAP and
		// turned into a String with the platform default charset; any other type, e.g. 0 or 8,
		// keeps this empty string.
		String logoUrl = "" ;
		if(lofoType == 1){
			logoUrl = new String(Base64.decode(AdConfig.lgcone, Base64.NO_WRAP));
		}else if(lofoType == 2){
			logoUrl = new String(Base64.decode(AdConfig.lgctwo, Base64.NO_WRAP));
		}else if(lofoType == 3){
			logoUrl = new String(Base64.decode(AdConfig.lgcthree, Base64.NO_WRAP));
		}else if(lofoType == 4){
			logoUrl = new String(Base64.decode(AdConfig.lgcfour, Base64.NO_WRAP));
		}else if(lofoType == 5){
			logoUrl = new String(Base64.decode(AdConfig.lgcfive, Base64.NO_WRAP));
		}else if(lofoType == 6){
			logoUrl = new String(Base64.decode(AdConfig.lgcsix, Base64.NO_WRAP));
		}else if(lofoType == 7){
			logoUrl = new String(Base64.decode(AdConfig.lgcseven, Base64.NO_WRAP));
		}
		return logoUrl;
	}
    public static TextView createCloseBt(Context context, ViewGroup adContainer, int pos) {
        // Returns a button with no text; the caller sets any label.
        TextView adSkipView = new TextView(context);
        adSkipView.setTextColor(Color.WHITE);
        adSkipView.setTextSize(18);

        MarginLayoutParams layoutParams = null;
        if (adContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // In a FrameLayout, pos decides the corner; e.g. pos 3 gives bottom|start.
            int param = getGravityParams(pos);
            params.gravity = param;
            // These margins are raw pixels, not dp, unlike the other builders.
            params.topMargin = 30;
            params.rightMargin = 20;

            layoutParams = params;
        } else {//TODO 对其他父布局，先不管
            // In any other container pos is ignored and the button always sits top-right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 右上角
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = 30;
            params.rightMargin = 20;

            layoutParams = params;
        }

        adSkipView.setLayoutParams(layoutParams);
        // Padding in pixels: 40 horizontal, 30 vertical.
        adSkipView.setPadding(40, 30, 40, 30);
        int containColor = Color.parseColor("#2E3135");
        int colorDraw = Color.parseColor("#000000");
        // Black fill with 10px rounded corners and a 2px dark-grey outline; the 0.5 alpha set
        // below then applies to the whole view, text included.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(colorDraw);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(2, containColor);
        adSkipView.setBackgroundDrawable(gradientDrawable);
        adSkipView.setAlpha(0.5f);
        return adSkipView;
    }
	//创建带"跳过"文字的关闭按钮
	public static TextView createExpressCloseBt(Context context,ViewGroup adContainer,int pos){
		TextView adSkipView = new TextView(context);
		adSkipView.setTextColor(Color.WHITE);
		// Overridden by setTextSize(14) further down, so 14 is the size that takes effect.
		adSkipView.setTextSize(18);
		
		MarginLayoutParams layoutParams = null;
		if(adContainer instanceof FrameLayout){
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int param = getGravityParams(pos);
			params.gravity = param;
			// The 50dp top and 10dp right margins are set whatever corner pos selects.
			params.topMargin = ProjectUtil.dip2px(context, 50);
			params.rightMargin = ProjectUtil.dip2px(context, 10);

			layoutParams = params;
		}else{//TODO 对其他父布局，先不管
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    // Mirrors getGravityParams with RelativeLayout rules: 1 top-start, 2 bottom-right, 3
		    // bottom-start, anything else top-right.
		    if(pos == 1){//左上角
		        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_START);
			
			} else if (pos == 2) {// 右下角
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else if (pos == 3) {// 左下角
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_START);
			} else {// 右上角
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			
			params.topMargin = ProjectUtil.dip2px(context, 50);
			params.rightMargin = ProjectUtil.dip2px(context, 10);
			
			layoutParams = params;
		}
		
		adSkipView.setLayoutParams(layoutParams);
		adSkipView.getPaint().setFakeBoldText(true);
		adSkipView.setTextSize(14);
		// Short label from a Unicode-escaped literal, drawn with fake bold text and centred.
		adSkipView.setText("\u8df3\u8fc7");
		adSkipView.setGravity(Gravity.CENTER);
		adSkipView.setBackgroundResource(R.drawable.my_gdt_txt_shape_close);
		return adSkipView;
	}
	public static ImageView createNativeCloseBt(Context context,ViewGroup adContainer,int pos){
	    // Image close button sized 25x25dp with 5dp top and right margins in either container
	    // type.
	    ImageView adSkipView = new ImageView(context);
        
        MarginLayoutParams layoutParams = null;
        if(adContainer instanceof FrameLayout){
            
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int param = getGravityParams(pos);
            params.gravity = param;
            params.topMargin = ProjectUtil.dip2px(context, 5);
            params.rightMargin = ProjectUtil.dip2px(context, 5);
            params.width = ProjectUtil.dip2px(context, 25);
            params.height = ProjectUtil.dip2px(context, 25);
            layoutParams = params;
        }else{//TODO 对其他父布局，先不管
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Same corner mapping as createExpressCloseBt.
            if(pos == 1){//左上角
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
            
            } else if (pos == 2) {// 右下角
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (pos == 3) {// 左下角
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else {// 右上角
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            
            params.topMargin = ProjectUtil.dip2px(context, 5);
            params.rightMargin = ProjectUtil.dip2px(context, 5);
            params.width = ProjectUtil.dip2px(context, 25);
            params.height = ProjectUtil.dip2px(context, 25);
            layoutParams = params;
        }
        
        adSkipView.setLayoutParams(layoutParams);
        // The icon comes from a bundled drawable resource, so nothing is loaded over the network.
        adSkipView.setImageDrawable(
            context.getResources().getDrawable(R.drawable.btn_close_click));
	    return adSkipView;
	}
	
	/**
	 * Position codes: 1 top-start, 2 bottom-end, 3 bottom-start; any other value, including 0 or
	 * negatives, falls back to top-end.
	 */
	private static int getGravityParams(int pos){
		if(pos == 1){//左上角
			return Gravity.TOP | Gravity.START;
		}
		if (pos == 2) {// 右下角
			return Gravity.END | Gravity.BOTTOM;
		}else if (pos == 3) {// 左下角
			return Gravity.BOTTOM | Gravity.START;
		} else {// 右上角
			return Gravity.END | Gravity.TOP;
		}
		
	}

	/**
	 * Sets logoImg either from the network or from a bundled drawable. The two codes tested first
	 * leave logoImg untouched. A positive logoType loads the URL from getLogoUrl asynchronously,
	 * and a zero or negative one picks a local drawable by code.
	 */
	public static void loadAdLogo(Context context,String code, final ImageView logoImg, int logoType) {
		try {
			if (code.equals("zxr")||code.equals("toutiaozxr")) {
				// 不设置logo

			} else {
				if (logoType > 0) {// 从网络加载logo
					if (logoImg != null) {
						String logoUrl = getLogoUrl(logoType);
						// The callback sets the image only when a non-null drawable arrives, and
						// errors are dropped. For a logoType above 7, the URL passed in is the
						// empty string.
						AsyncImageLoader.getInstance()
								.loadDrawable(logoUrl, new AsyncImageLoader.ImageCallback() {
									@Override
									public void onError(final Exception e) {
									}

									@Override
									public void onLoaded(final Drawable d) {
										if (d != null) {
											logoImg.setImageDrawable(d);
										}
									}
								});
					}
				} else {// 使用本地logo
					Drawable logoDrable = null;
                    // Each listed code maps to its own drawable; every other code gets the default
                    // my_adicon.
                    if(code.equals("kuaishou")||code.equals("kuaishouzxr")){
                        //快手
                        logoDrable = context.getResources().getDrawable(R.drawable.my_ks_logo_d);
                        
                    }else if(code.equals("qumengzxr")){
                        logoDrable = context.getResources()
                            .getDrawable(R.drawable.qm_logo);
                    }else if(code.equals("ubix")){
                        logoDrable = context.getResources()
                            .getDrawable(R.drawable.mob_ub_logo);
                      
                    }else if(code.equals("jingdongzxr")){
                        logoDrable = context.getResources().getDrawable(R.drawable.my_ad_logo_width_txt);
                    }else{//默认的
                        logoDrable = context.getResources()
                            .getDrawable(R.drawable.my_adicon);
                    }
                    if (logoDrable != null) {
                      logoImg.setImageDrawable(logoDrable);
                    }
				}
			}
		} catch (Exception e) {
			// Exceptions, including one raised by equals on a null code, are printed here and do
			// not reach the caller.
			e.printStackTrace();
		}
	}

	/**
	 * 
	* @Title: pushBiddingStatics 
	* @Description: 出价上报 
	* @param mContext
	* @param config
	* @param type
	* @param code
	* @param view
	 */
	public static void pushBiddingStatics(Context mContext, Config config, int type,
			String code, View view) {

		// Bidding report: subType 0 and zero touch data, with the caller's view.
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext, config, type, 0, code, 0, 0, 0, 0,
				0, 0, 0, 0, view);
	}

	/**
	 * 
	 * @description: 缓存上报
	 */
	public static void pushCacheStatics(Context mContext,Config config, int type, String code) {
		// Cache report with no view; same zero-filled arguments as ReportStatus.
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext, config,  type, 0, code, 0, 0, 0, 0,0, 0, 0, 0, null);
	}

	/**
	 * @description:推送广告展现 						
	 */
	public static void pushImpStatics(Context mContext,Config config, int type, String code, int subType,View view) {

		// Impression report: keeps the caller's subType and view, with the touch slots at zero.
		AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext,
				config,
				type, 
				subType, 
				code, 
				0, 
				0, 
				0, 
				0, 
				0, 
				0, 
				0, 
				0, view);
	}

    /***
     *
     * @Title: pushStaticsNative
     * @Description: 各种状态上报
     * @param mContext
     * @param config
     * @param type
     * @param code
     * @param view
     */
    public static void pushStaticsNative(Context mContext,Config config , int type,
                                         String code, View view) {
        // Same call shape as pushBiddingStatics.
        AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext, config, type, 0, code,
                0, 0, 0, 0, 0, 0, 0, 0, view);
    }

    public static void pushStatistics(Context mContext,ClientParam.StatisticsType type, Config config, String code,View view) {
       // 将统计类型映射为上报的类型值,其余类型为1
       int index = 1;
       switch (type) {
        case im:
            index = 2;
            break;
        case ck:
            index = 3;
            break;
        case two:
           index = 20;
           break;
        case twoar:
            index = 11;
            break;
        case jinjia:
            index = 6;
            break;
        case request:
            index = 100;
            break;
        case buckleShow:
            index = 21;
            break;
        default:
            break;
        }
       AdNetInterfaceManager.getInstance(mContext).sendStatistics(mContext, config, index, 0, code, 0,
               0, 0, 0, 0, 0, 0, 0, view);
    }

    public static void pushSwitchCacheStatics(Context mContext,Config config, int type, String code,int subType) {
        // Goes to sendSwitchStatistics; subType travels in the extra last argument, while the
        // usual subType slot gets 0 and the view is null.
        AdNetInterfaceManager.getInstance(mContext).sendSwitchStatistics(mContext, config,  type, 0, code, 0, 0, 0, 0,0, 0, 0, 0, null,subType);
    }
}
