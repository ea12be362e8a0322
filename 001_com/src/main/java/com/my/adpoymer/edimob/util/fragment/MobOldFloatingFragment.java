/*
 * Runs an intent for a result from a platform fragment with no view. launchMediaIntent stores the
 * intent before the fragment is added, onCreate launches it, and onActivityResult passes the
 * result on. Launch failures reach the callback from onCreate. Only a cancelled result with the
 * matching request code is passed on, 100 ms later on the main looper and only if the fragment has
 * not yet stopped; the callback is then cleared so it fires once.
 */
package com.my.adpoymer.edimob.util.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * @description:  透明fragment
 */
public class MobOldFloatingFragment extends Fragment {

    public static final int REQUEST_CODE_MEDIA_DIALOG = 1001;

    private Intent intent;
    private MobResultCallback callback;
    /**
     * Stays 1001 unless launchMediaIntent is called with a non-null context and intent.
     */
    public int requestActivityCode = REQUEST_CODE_MEDIA_DIALOG;
    /**
     * Set on the first onStop and never reset, so a cancelled result arriving after the fragment
     * stopped is not passed on.
     */
    private boolean isFragmentOnStop = false;

    /**
     * The context is only null-checked. This must run before onCreate, or nothing is launched.
     */
    public void launchMediaIntent(Context context, Intent intent, int requestActivityCode){

        if(context==null || intent==null){
            return;
        }
        this.intent = intent;
        this.requestActivityCode = requestActivityCode;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            if(intent!=null){
                startActivityForResult(intent, requestActivityCode);
            }

        }catch (ActivityNotFoundException e){
            if(callback!=null){
                callback.onActivityNotFoundException(e);
            }
        }catch (Exception e){
            if(callback!=null){
                callback.onException(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            if (requestCode == requestActivityCode) {
                if (callback != null) {

                    // Other result codes, such as RESULT_OK, are not forwarded here.
                    if (resultCode == Activity.RESULT_CANCELED) {

                        if ( ! isFragmentOnStop ) {
                            // 取消返回时延迟回调结果
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because onDestroy may clear the callback
                                    // during the 100 ms delay.
                                    if( callback != null ) {
                                        callback.onResult( resultCode, data );
                                        callback = null;
                                    }
                                }
                            }, 100);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    public void setCallback(MobResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentOnStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callback = null;
    }

    public interface MobResultCallback{

        void onResult(int resultCode, Intent data);

        void onException(Exception e);

        void onActivityNotFoundException(Exception e);
    }
}
