package io.openim.android.ouicore.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import io.openim.android.ouicore.widget.WaitDialog;

/**
 * A screen with a view model and a data binding. bindVM and bindViewDataBinding may run before
 * super.onCreate; the content is set there and the view model learns its view.
 */
public class BaseActivity<T extends BaseViewModel, A extends ViewDataBinding> extends BasicActivity<A>
        implements IView {
    protected T vm;
    private boolean shareVM;
    private WaitDialog waitDialog;

    protected void bindVM(Class<T> cls) {
        bindVM(cls, false);
    }

    /** With shareVM the view model is also kept in BaseApp while this screen lives. */
    @SuppressWarnings("unchecked")
    protected void bindVM(Class<T> cls, boolean shareVM) {
        vm = new ViewModelProvider(this).get(cls);
        this.shareVM = shareVM;
        if (shareVM) BaseApp.inst().putVM(vm);
    }

    protected void bindViewDataBinding(A binding) {
        view = binding;
        binding.setLifecycleOwner(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view != null) setContentView(view.getRoot());
        if (vm != null) {
            vm.setContext(this);
            vm.setIView(this);
            vm.viewCreate();
        }
    }

    /** Draws the status bar over a transparent background with dark icons. */
    protected void sink() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void waiting() {
        if (waitDialog == null) waitDialog = new WaitDialog(this);
        waitDialog.show();
    }

    protected void cancelWaiting() {
        if (waitDialog != null) waitDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        cancelWaiting();
        if (vm != null) {
            vm.viewDestroy();
            if (shareVM) BaseApp.inst().removeCacheVM(vm);
        }
        super.onDestroy();
    }

    @Override
    public void onError(String error) {
        toast(error);
    }

    @Override
    public void onSuccess(Object body) {
    }
}
