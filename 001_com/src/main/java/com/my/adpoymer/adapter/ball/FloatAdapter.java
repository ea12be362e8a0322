/*
 * Possibly requests one floating ad at construction time. The constructor copies app and space IDs
 * from an OpEntry onto the config and draws a random number. Only when getFr() exceeds that number
 * does it ask the adapter chosen by getFo() for an ad: 2 uses GDTAdapterFactory, 1 uses
 * KSAdapterFactory and 6 uses QumengAdapterFactory, and any other value requests nothing. On a
 * result, the ad object is wrapped in a MySuspensionView and shown, with statistics pushed through
 * ViewUtils.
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
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.tanx.MySuspensionView;

import java.util.List;

public class FloatAdapter {
    private Context mContext;
    private OpEntry mOpEntry;
    private ConfigResponseModel.Config mBean;
    private TailorRequestForm requestForm;
    private MySuspensionView mySuspensionView;
    /**
     * This default is overwritten by opEntry.getFo() in the constructor before any use.
     */
    private int source = 2;

    public FloatAdapter(Context context, ConfigResponseModel.Config config, OpEntry opEntry) {
        this.mBean = config;
        this.mContext = context;
        this.mOpEntry = opEntry;
        // Math.random returns a value in [0, 1), so r ranges from 0 to 99.
        int r = (int) (Math.random() * 100);
        source = opEntry.getFo();
        mBean.setAppId(opEntry.getFai());
        mBean.setAdSpaceId(opEntry.getFsi());
        mBean.setAdqingqiuTime(System.currentTimeMillis());
        // getFr acts as a percentage. With fr 30, a request is made when r is 0 to 29, about 30
        // percent of the time; fr 0 never requests and fr 100 or more always does.
        if (opEntry.getFr() > r) {
            requestForm = new TailorRequestForm();
            requestForm.setAppId(mBean.getAppId());
            requestForm.setAppKey(mBean.getAppKey());
            requestForm.setAdRequestId(mBean.getAdSpaceId());
            // The form is filled before the branch, so every source uses the same IDs, key and
            // MyCustomControl instance.
            requestForm.setControl(MyCustomControl.getInstance());
            if (source == 2) {
                requestGDTNative();
            } else if (source == 1) {
                requestFloatNative(mBean.getAppId());
            } else if (source == 6) {
                requestQumengNative();
            }
        }
    }

    /**
     * 快手信息流广告流程
     *
     * @param appId 快手应用ID
     */
    private void requestFloatNative(String appId) {
        // A null stub from the factory ends the attempt silently, with no statistics pushed.
        IKSRenderingStub renderingStub = KSAdapterFactory.createIRenderingNativeAdapter();
        if (renderingStub == null) {
            return;
        }
        renderingStub.requestRendering(mContext, requestForm, new TailorAdRequestListener() {

            @Override
            public void onAdReceived(Object obj) {
                // Only a non-empty List is used, and only its first element becomes the floating
                // view; errors go to the base listener method with nothing reported here.
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (!list.isEmpty()) {
                        ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                        mySuspensionView = new MySuspensionView(mContext, mBean, mOpEntry, "kuaishou",list.get(0));
                        mySuspensionView.show();
                    }
                }
            }

            @Override
            public void onAdError(int i, Object o) {
                super.onAdError(i, o);
            }
        });
    }

    /**
     * 优量汇信息流
     */
    private void requestGDTNative() {
        IGDTRenderingStub renderingStub = GDTAdapterFactory.createIRenderingNativeAdapter();
        if (renderingStub == null) {
            return;
        }
        renderingStub.requestRendering(mContext, requestForm, new TailorAdRequestListener() {
            @Override
            public void onAdReceived(Object result) {
                // The number of returned ads is recorded before the report. An empty list is
                // reported with status 1 and code "20001" instead of 11 and "0", and a result that
                // is not a List is ignored.
                if (result instanceof List) {
                    List list = (List) result;
                    if (!list.isEmpty()) {
                        mBean.setSc(list.size());
                        ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                        mySuspensionView = new MySuspensionView(mContext, mBean, mOpEntry, "zxr", list.get(0));
                        mySuspensionView.show();
                    } else {
                        ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);
                    }
                }
            }

            @Override
            public void onNoAd(Object o, Object o1) {
                // The no-ad case reports its first argument, converted to a string, as the code.
                ViewUtils.pushStaticsNative(mContext, mBean, 1, "" + o, null);
            }
        });
    }

    /**
     * 趣盟模板广告
     */
    private void requestQumengNative() {
        ITemplateNativeStub templateNativeStub = QumengAdapterFactory.createITemplateNativeAdapter();
        if (templateNativeStub == null) {
            return;
        }
        templateNativeStub.requestNative(mContext, requestForm, new TailorAdRequestListener() {

            @Override
            public void onAdReceived(Object result) {
                // Here the result is a single TailorResultForm rather than a list, and its
                // getAdObject value is what the view renders.
                if (result instanceof TailorResultForm) {
                    TailorResultForm form = (TailorResultForm) result;
                    ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                    mySuspensionView = new MySuspensionView(mContext, mBean, mOpEntry, "qumengzxr", form.getAdObject());
                    mySuspensionView.show();
                }
            }

            @Override
            public void onAdError(int i, Object o) {
                super.onAdError(i, o);
            }
        });
    }
}
