/*
 * Decides, when the object is built, whether to fetch one fallback ad and which network path to
 * use. It then drives that request through listener callbacks that report each outcome with
 * ViewUtils.pushStaticsNative. The constructor copies ids from the OpEntry into the shared Config,
 * builds the TailorRequestForm, and dispatches on the entry's getSyt() value to one of five
 * request methods. Each method gets an adapter from a factory and passes it an anonymous
 * TailorAdRequestListener. Native lists are drawn by a RollBackView, while insert results are
 * shown or kept through the adapter, and display callbacks bump a per-space counter and timestamp
 * in preferences.
 */
package com.my.adpoymer.adapter.ball;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTRenderingStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKSRenderingStub;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.RollBackView;
import com.my.adpoymer.view.ViewUtils;

import java.util.List;

public class RollBackAdapter {

    private Context mContext;
    private ConfigResponseModel.Config mBean;
    /**
     * Set only by the two native paths once a non-empty list arrives; it stays null on every other
     * path.
     */
    private RollBackView rollBackView;
    /**
     * Built only when the random gate in the constructor passes, and every request method reads
     * it, so those methods run only after it exists.
     */
    private TailorRequestForm requestForm;
    /**
     * Selects the request path; the constructor overwrites it with getSyt() before any use, so the
     * default 1 never decides anything.
     */
    private int source=1;
    /**
     * Holds the insert ad object from requestInsert's result so that onAdClose can pass it to
     * destroyObject; stays null if no result arrived.
     */
    private Object iUnifiedInterstitialAD;
    public RollBackAdapter(Context context, ConfigResponseModel.Config config, OpEntry bean){
        mBean=config;
        mContext=context;
        // Writes the entry's ids and the request time into the passed Config itself, so the
        // caller's object is changed and every later pushStaticsNative call here receives that
        // same changed object.
        mBean.setAppId(bean.getPisai());
        mBean.setAdSpaceId(bean.getPissi());
        mBean.setAdqingqiuTime(System.currentTimeMillis());
        source=bean.getSyt();
        // value is an int from 0 to 99, so getPisr() acts as a percent chance. With getPisr() 30,
        // values 0..29 pass, about 30 in 100 constructions; 0 or less never requests, and 100 or
        // more always does.
        int value = (int) (Math.random() *100);
        if(bean.getPisr()>value){
            requestForm=new TailorRequestForm();
            requestForm.setAppId(mBean.getAppId());
            requestForm.setAppKey(mBean.getAppKey());
            requestForm.setAdRequestId(mBean.getAdSpaceId());
            requestForm.setControl(MyCustomControl.getInstance());
            // A source value other than 1, 2, 3, 4 or 11 matches no branch, so nothing is
            // requested and nothing is reported.
            if(source==1){  //滚动浏览原生
                requestGDTNative(bean.getXxln());
            }else if(source==2){  //插屏
                requestInsert();
            }else if(source==3){  //快手滚动浏览原生
                requestKSNative(bean.getXxln());
            }else if(source==4){   //快手插屏
                requestKsInsert();
            }else if(source==11){   //趣盟
                requestqumeng();
            }
        }
    }


    //广点通SDK 滚动浏览原生
    private void requestGDTNative(final int nativetype) {
        // Any exception from the factory or the request call is caught and dropped, so a failure
        // here sends no statistics.
        try{
            IGDTRenderingStub iRenderingNativeAdapter=GDTAdapterFactory.createIRenderingNativeAdapter();
            if (iRenderingNativeAdapter != null) {
                //开始请求广告---传值，和推广信息
                iRenderingNativeAdapter.requestRendering(mContext, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object o) {  //有广告时调用
                        // A null or non-List result is ignored with no report, and an empty list
                        // is reported with code 20001. A non-empty list has its size stored with
                        // setSc before the success report and the render, so that report already
                        // sees the count.
                        if(o!=null&&o instanceof List){
                            List list= (List) o;
                            if(!list.isEmpty()){
                                mBean.setSc(list.size());///存储推广条数
                                ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                                rollBackView=new RollBackView(mContext,mBean,"zxr",list,nativetype);
                                rollBackView.render();
                            }else{
                                //返回的广告为空
                                ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);
                            }
                        }
                    }
                    @Override
                    public void onNoAd(Object o, Object msg) {  //没有广告
                        // The first callback argument becomes the code string by concatenation, so
                        // a null argument becomes the text null.
                        ViewUtils.pushStaticsNative(mContext, mBean, 1, o+"", null);
                    }
                });
            }
        }catch (Exception e){
        }
    }


    //插屏
    private void requestInsert() {
        try{
            ITemplateInsertStub iTemplateInsertAdapter=KSAdapterFactory.createITemplateInsertAdapter();
            if (iTemplateInsertAdapter != null) {
                //开始请求广告---传值，和推广信息
                iTemplateInsertAdapter.requestInsert(mContext, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived() {
                        ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);  //接收广告
                    }

                    @Override
                    public void onAdReceived(Object o) {  //有广告时调用
                        if(o!=null&&o instanceof com.my.adpoymer.ad.tailor.model.TailorResultForm){
                            TailorResultForm tailorResultForm= (TailorResultForm) o;
                            //插屏广告对象
                            iUnifiedInterstitialAD=tailorResultForm.getAdObject();
                        }
                    }

                    @Override
                    public void onAdClick() {  //广告点击
                        //点击
                        ViewUtils.pushStaticsNative(mContext, mBean, 30, "0", null);
                    }

                    @Override
                    public void onAdClose() {   ///广告关闭
                        //销毁广告
                        if(iUnifiedInterstitialAD !=null){
                            // Only an object that arrived through onAdReceived(Object) is
                            // destroyed; if none arrived, the close does nothing.
                            iTemplateInsertAdapter.destroyObject(iUnifiedInterstitialAD);
                        }

                    }

                    @Override
                    public void onAdDisplay() {  //广告曝光
                        ViewUtils.pushStaticsNative(mContext,mBean,20,"0",null); //展示广告
                        // Reads and rewrites a per-space count under the key fre plus
                        // getSpaceId(), then stores the display time under dis plus the same id;
                        // for example, space 7 at count 2 becomes fre7 = 3.
                        PreferanceUtil.saveInt(mContext, "fre" + mBean.getSpaceId(), PreferanceUtil.getInt(mContext, "fre" + mBean.getSpaceId()) + 1);
                        PreferanceUtil.saveLong(mContext, "dis" + mBean.getSpaceId(), System.currentTimeMillis());
                    }

                    @Override
                    public void onNoAd(Object o, Object msg) {  //没有广告
                        ViewUtils.pushStaticsNative(mContext, mBean, 1, o+"", null);
                    }
                });
            }
        }catch (Exception e){
        }
    }


    //快手SDK 滚动浏览原生
    private void requestKSNative(final int nativetype) {
        try{
            IKSRenderingStub iRenderingNativeAdapter=KSAdapterFactory.createIRenderingNativeAdapter();
            if (iRenderingNativeAdapter != null) {
                //开始请求广告---传值，和推广信息
                iRenderingNativeAdapter.requestRendering(mContext, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdReceived(Object o) {  ////有广告时调用
                        if(o!=null){
                            if(o instanceof List){
                                List list= (List) o;
                                if(!list.isEmpty()){
                                    mBean.setSc(list.size());///存储推广条数
                                    ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                                    rollBackView=new RollBackView(mContext,mBean,"kuaishouzxr",list,nativetype);
                                    rollBackView.render();
                                }else{
                                    //返回的广告为空
                                    ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, Object msg) {  //没有广告
                        ViewUtils.pushStaticsNative(mContext, mBean, 1, TailorUtils.getError(errorCode,msg) , null);
                    }

                });
            }
        }catch (Exception e){
        }
    }

    //快手插屏
    private void requestKsInsert() {
        try {
            // Declared final so the anonymous listener can call showInsert on the same adapter
            // that made the request.
            final ITemplateInsertStub iTemplateInsertAdapter = KSAdapterFactory.createITemplateInsertAdapter();
            if(iTemplateInsertAdapter!=null){
                iTemplateInsertAdapter.requestInsert(mContext, requestForm, new TailorAdRequestListener() {
                    @Override
                    public void onAdClick() {
                        ViewUtils.pushStaticsNative(mContext,mBean,30,"0",null);  //点击广告
                    }

                    @Override
                    public void onAdDisplay() {
                        ViewUtils.pushStaticsNative(mContext,mBean,20,"0",null); //展示广告

                        // Same frequency bookkeeping as the other display callbacks: the fre key
                        // count goes up by one and the dis key gets the current time.
                        PreferanceUtil.saveInt(mContext, "fre" + mBean.getSpaceId(), PreferanceUtil.getInt(mContext, "fre" + mBean.getSpaceId()) + 1);
                        PreferanceUtil.saveLong(mContext, "dis" + mBean.getSpaceId(), System.currentTimeMillis());
                    }

                    @Override
                    public void onAdError(int errorCode, Object msg) {
                        ViewUtils.pushStaticsNative(mContext, mBean, 1, TailorUtils.getError(errorCode,msg) , null);
                    }

                    @Override
                    public void onAdReceived(Object o) {
                        // flag records whether showInsert was reached. A null result, a result
                        // that is not a TailorResultForm, or a null ad object all leave it false
                        // and produce the 20001 report instead.
                        boolean flag=false;
                        if(o!=null&&o instanceof TailorResultForm){
                            TailorResultForm tailorResultForm= (TailorResultForm) o;
                            Object adObject = tailorResultForm.getAdObject();
                            if(adObject!=null){
                                iTemplateInsertAdapter.showInsert(adObject,null);  //显示插屏广告
                                flag=true;
                            }
                        }
                        if(!flag){  //为空的话返回
                            //返回的广告为空
                            ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);
                        }
                    }

                });
            }
        }catch (Exception e){
        }
    }

    //趣盟插屏广告
    private void requestqumeng() {
        // This path has no try/catch, so an exception from the factory or the request call reaches
        // the constructor's caller. A null adapter returns early with no report.
        ITemplateInsertStub iTemplateInsertAdapter=QumengAdapterFactory.createITemplateInsertAdapter();
        if(iTemplateInsertAdapter==null){
            return;
        }
        iTemplateInsertAdapter.requestInsert(mContext, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdClick() {
                ViewUtils.pushStaticsNative(mContext,mBean,30,"0",null);  //点击广告
            }

            @Override
            public void onAdDisplay() {
                ViewUtils.pushStaticsNative(mContext,mBean,20,"0",null); //展示广告

                PreferanceUtil.saveInt(mContext, "fre" + mBean.getSpaceId(), PreferanceUtil.getInt(mContext, "fre" + mBean.getSpaceId()) + 1);
                PreferanceUtil.saveLong(mContext, "dis" + mBean.getSpaceId(), System.currentTimeMillis());
            }

            @Override
            public void onAdError(int errorCode, Object msg) {
                // Only delegates to the listener's base method, so a failed request on this path
                // sends no statistics.
                super.onAdError(errorCode, msg);
            }

            @Override
            public void onAdReceived(Object o) {
                // The success report is sent for any TailorResultForm before the null check on its
                // ad object, so a form without an ad object counts as received but nothing is
                // shown.
                if(o!=null&&o instanceof TailorResultForm){
                    TailorResultForm tailorResultForm= (TailorResultForm) o;
                    //趣盟广告对象---申请成功，返回广告对象
                    ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);  //请求成功
                    Object adObject=tailorResultForm.getAdObject();
                    if(adObject!=null){
                        iTemplateInsertAdapter.showInsert(adObject,null);  //显示插屏广告
                    }
                }
            }
        });
    }

}
