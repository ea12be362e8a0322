// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): result callback of an SDK call.
package io.openim.android.sdk.listener;

public interface OnBase<T> {
    void onError(int code, String error);

    void onSuccess(T data);
}
