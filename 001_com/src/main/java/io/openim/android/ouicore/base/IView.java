package io.openim.android.ouicore.base;

/** What a view model may ask of its screen. */
public interface IView {
    void onError(String error);

    void onSuccess(Object body);

    void toast(String tips);
}
