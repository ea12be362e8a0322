package io.openim.android.ouicore.base.vm.injection;

/** A view model that lives in {@link Easy} rather than in a screen's store. */
public abstract class BaseVM {
    public void onCleared() {
    }
}
