/*
 * Starts an intent for a result through a fragment with no view, added to the caller's activity,
 * and passes the outcome to a ResultCallback. The AndroidX fragment is used when an AndroidX
 * FragmentActivity is found directly or one ContextWrapper level down. Otherwise the platform
 * fragment goes onto the activity returned by DeviceUtils.getActivity. Each fragment launches the
 * intent itself once created, so this class only adds the fragment and attaches the callback. If a
 * commit throws, the intent is started without a result, and a failure of that start reaches one
 * of the two error callbacks.
 */
package com.my.adpoymer.edimob.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.my.adpoymer.edimob.util.fragment.MobOldFloatingFragment;
import com.my.adpoymer.edimob.util.fragment.MobXFloatingFragment;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;

public class MobFloatingUtil {

    /**
     * Same value as the default request code in both fragment classes.
     */
    public static final  int REQUEST_CODE_MEDIA_DIALOG = 1001;

    /**
     * Launch failures are split: ActivityNotFoundException goes to its own method, and any other
     * exception goes to onException.
     */
    public interface ResultCallback{

        void onResult(int resultCode, Intent data);

        void onException(Exception e);

        void onActivityNotFoundException(Exception e);
    }

    /**
     * Unwraps only one ContextWrapper level. An Application context or a doubly wrapped activity
     * therefore yields null, which sends the caller to the platform-fragment path.
     */
    private static FragmentManager getFragmentManagers(Context context){

        FragmentActivity fragmentActivity = null;
        if(context instanceof FragmentActivity){
            fragmentActivity = (FragmentActivity) context;

        }else if (context instanceof ContextWrapper){
            Context baseContext =  ((ContextWrapper) context).getBaseContext();
            if(baseContext instanceof FragmentActivity){
                fragmentActivity = (FragmentActivity) baseContext;

            }
        }

        if(fragmentActivity!=null){
            return fragmentActivity.getSupportFragmentManager();
        }
        return null;
    }

    /**
     * A null context or intent returns at once without calling the callback.
     */
    public static void openWrapperFragemnt(Context context, Intent intent, int requestActivityCode, ResultCallback callback){
        if(context==null || intent==null){
            return;
        }

        try{

            FragmentManager fragmentManager = getFragmentManagers(context);
            if(fragmentManager!=null){
                MobXFloatingFragment xFloatingFragment = MobXFloatingFragment.newInstance(intent,requestActivityCode);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Added with no container, so the fragment has no view; its tag is its simple
                // class name.
                transaction.add(xFloatingFragment, xFloatingFragment.getClass().getSimpleName() );
                // Unlike the platform path, this transaction goes on the back stack under the same
                // tag.
                transaction.addToBackStack( xFloatingFragment.getClass().getSimpleName() );
                try{
                    // commit only schedules the transaction, so on the main thread the callback
                    // set next is in place before the fragment's onCreate launches the intent. A
                    // commit after the activity has saved its state throws and is caught below.
                    transaction.commit();
                    xFloatingFragment.setCallback(new MobXFloatingFragment.MobResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if(callback!=null){
                                callback.onResult(resultCode, data);
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            if(callback!=null){
                                callback.onException(e);
                            }
                        }

                        @Override
                        public void onActivityNotFoundException(Exception e) {
                            if(callback!=null){
                                callback.onActivityNotFoundException(e);
                            }
                        }
                    });
                    // Returning here keeps the intent from also being started directly at the end.
                    return;

                }catch (Exception e){

                }

            }else{
                Activity activity = DeviceUtils.getActivity(context);
                android.app.FragmentManager manger = null;
                if(activity!=null){
                    manger = activity.getFragmentManager();
                }

                if(activity!=null && manger!=null){

                    MobOldFloatingFragment oldFloatingFragment = new MobOldFloatingFragment();
                    // This only stores the intent and request code; the launch happens in the
                    // fragment's onCreate.
                    oldFloatingFragment.launchMediaIntent(activity, intent, requestActivityCode);
                    android.app.FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                    fragmentTransaction.add(oldFloatingFragment, MobOldFloatingFragment.class.getSimpleName() );
                    try{
                        fragmentTransaction.commit();
                        oldFloatingFragment.setCallback(new MobOldFloatingFragment.MobResultCallback() {
                            @Override
                            public void onResult(int resultCode, Intent data) {
                                if(callback!=null){
                                    callback.onResult(resultCode, data);
                                }
                            }

                            @Override
                            public void onException(Exception e) {
                                if(callback!=null){
                                    callback.onException(e);
                                }
                            }

                            @Override
                            public void onActivityNotFoundException(Exception e) {
                                if(callback!=null){
                                    callback.onActivityNotFoundException(e);
                                }
                            }
                        });
                        return;

                    }catch (Exception e){

                    }

                }else{
                    // With neither fragment manager available, the intent is not started and the
                    // callback hears nothing.
                    LogUtil.i("[ wrapper activity The null or manager null ]");
                    return;

                }

            }
            // Reached only after a commit threw. The intent starts without a result, so if it
            // succeeds the callback gets nothing.
            context.startActivity(intent);

        }catch (Exception e){

            // Last attempt after any failure above; if it also throws, the callback is told.
            try{
                context.startActivity(intent);
            }catch (Exception e1){
                if(callback!=null){
                    if(e1 instanceof ActivityNotFoundException){
                        callback.onActivityNotFoundException(e1);
                    }else{
                        callback.onException(e1);
                    }
                }
            }
        }
    }
}
