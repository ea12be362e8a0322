/*
 * Fragment base that takes its view model from its own ViewModelProvider store, gives it the
 * context and itself as the view, and shows errors as short toasts.
 */
package io.openim.android.ouicore.base;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** A fragment working on a view model, its own or one handed over by its screen. */
public class BaseFragment<T extends BaseViewModel> extends Fragment implements IView {
    protected T vm;

    @SuppressWarnings("unchecked")
    protected void bindVM(Class<T> cls, boolean shareVM) {
        vm = new ViewModelProvider(this).get(cls);
        // requireContext throws while the fragment is detached, so bindVM must run once the
        // fragment is attached.
        vm.setContext(requireContext());
        vm.setIView(this);
        // Registered by class in BaseApp, where other screens can look it up.
        if (shareVM) BaseApp.inst().putVM(vm);
    }

    @Override
    public void onError(String error) {
        toast(error);
    }

    @Override
    public void onSuccess(Object body) {
    }

    @Override
    public void toast(String tips) {
        // Does nothing while detached, when getContext is null.
        if (getContext() != null) Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
    }
}
