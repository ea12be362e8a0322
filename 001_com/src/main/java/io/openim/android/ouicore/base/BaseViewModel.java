package io.openim.android.ouicore.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

import io.openim.android.sdk.listener.OnBase;

/**
 * View model bound to one screen: the screen registers itself as the view and its context, and
 * calls the lifecycle hooks.
 */
public class BaseViewModel<T extends IView> extends ViewModel {
    private WeakReference<Context> context;
    private WeakReference<T> iView;

    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
    }

    public Context getContext() {
        return context == null ? null : context.get();
    }

    public void setIView(T iView) {
        this.iView = new WeakReference<>(iView);
    }

    public T getIView() {
        return iView == null ? null : iView.get();
    }

    public void viewCreate() {
    }

    public void viewDestroy() {
    }

    /** An IM call's callback that runs done on success and shows the error otherwise. */
    protected OnBase<String> onDone(Runnable done) {
        return new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                if (getIView() != null) getIView().toast(error + "(" + code + ")");
            }

            @Override
            public void onSuccess(String data) {
                done.run();
            }
        };
    }
}
