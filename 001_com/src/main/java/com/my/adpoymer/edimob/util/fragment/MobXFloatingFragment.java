/*
 * AndroidX counterpart of the platform fragment: it launches a stored intent for a result when
 * created and passes the outcome to its callback. It prefers the Activity Result API launcher. It
 * falls back to startActivityForResult when
 * DeviceUtils.isCheckPusClass(AdConstant.AD_FRAGMENT_RESULT) is true or registering throws
 * NoClassDefFoundError. The launcher path passes on every result code at once, while the fallback
 * passes on only a cancelled result, 100 ms later and only before the fragment has stopped.
 * onDestroy drops the callback and the launcher.
 */
package com.my.adpoymer.edimob.util.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.util.DeviceUtils;

/**
 * @description:  透明fragment
 */
public class MobXFloatingFragment extends Fragment {

    public static final int REQUEST_CODE_MEDIA_DIALOG = 1001;

    private Intent intent;
    private MobResultCallback callback;
    private ActivityResultLauncher<Intent> launcher;
    public int requestActivityCode = REQUEST_CODE_MEDIA_DIALOG;
    private boolean isFragmentOnStop = false;

    /**
     * Fields are set directly rather than through arguments, so an instance the system recreates
     * from saved state has no intent and onCreate launches nothing.
     */
    public static MobXFloatingFragment newInstance(Intent intent, int requestActivityCode){
        MobXFloatingFragment xFloatingFragment = new MobXFloatingFragment();
        xFloatingFragment.intent = intent;
        xFloatingFragment.requestActivityCode = requestActivityCode;
        return xFloatingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(intent!=null){

            // The launcher callback reads this key back from the result data. A result whose data
            // carries a different value under this key does not reach the callback on that path.
            intent.putExtra("MY_REQUEST_CODE", REQUEST_CODE_MEDIA_DIALOG);
            try{

                // When this check returns true, the launcher is skipped and the fallback below is
                // used.
                if(!DeviceUtils.isCheckPusClass(AdConstant.AD_FRAGMENT_RESULT)){
                    try{
                        // Registering in onCreate is allowed because the fragment has not yet
                        // reached STARTED.
                        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                            Intent resultIntent = result.getData();
                            // Results without a data intent or without the extra, including a plain
                            // back press, are delivered on this path as well.
                            int requestCode = resultIntent != null
                                    ? resultIntent.getIntExtra("MY_REQUEST_CODE", MobXFloatingFragment.REQUEST_CODE_MEDIA_DIALOG)
                                    : MobXFloatingFragment.REQUEST_CODE_MEDIA_DIALOG;
                            if (requestCode == MobXFloatingFragment.REQUEST_CODE_MEDIA_DIALOG) {

                                // The result code is not filtered here, unlike in
                                // onActivityResult.
                                if (callback != null) {
                                    //在这里得到返回结果，处理逻辑
                                    callback.onResult(result.getResultCode(), result.getData());
                                }
                            }

                        });
                        launcher.launch(intent);
                        // Returning skips startActivityForResult so the intent is not launched
                        // twice.
                        return;
                    }catch (NoClassDefFoundError e){
                        // 回退到 startActivityForResult
                    }
                }
                // Only reached when the check above is true or the launcher class is missing.
                startActivityForResult(intent, requestActivityCode);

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            // Fallback launches report here; results with another request code are ignored.
            if (requestCode == requestActivityCode) {
                if (callback != null) {

                    // As in the platform fragment, only RESULT_CANCELED is passed on along this
                    // path.
                    if (resultCode == Activity.RESULT_CANCELED) {

                        if ( ! isFragmentOnStop ) {
                            // 取消返回时延迟回调结果
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked because onDestroy may clear the callback during
                                    // the delay.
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
        // Never reset, so the fallback path drops a cancelled result that arrives after the first
        // stop.
        isFragmentOnStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.callback = null;
        launcher = null;
    }

    public interface MobResultCallback{

        void onResult(int resultCode, Intent data);

        void onException(Exception e);

        void onActivityNotFoundException(Exception e);
    }
}
