/*
 * Forwards the outcome of one SuccessFailureCallback to another. Failures pass through with the
 * same code and message. The stored ImageLoader is not read by either method.
 */
package image.loader;

import com.seldenix.ssp.ad.callback.SuccessFailureCallback;

public final class ForwardingCallback implements SuccessFailureCallback {
    public final ImageLoader imageLoader;
    public final SuccessFailureCallback callback;

    public ForwardingCallback(ImageLoader imageLoader, SuccessFailureCallback callback) {
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String message) {
        this.callback.onFailure(code, message);
    }

    // Reports success without passing the result on
    @Override
    public final void onSuccess(Object result) {
        this.callback.onSuccess(null);
    }
}
