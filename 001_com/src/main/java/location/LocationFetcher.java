/*
 * Turns one location fix into a suspending call. requestLocation sets the SDK key, starts a single
 * fresh request delivered on the main looper, and parks the caller in a cancellable continuation.
 * LocationListener later resumes it with the converted result or a failure, and
 * LocationCancelHandler removes the listener if the caller is cancelled first.
 */
package location;

import android.os.Looper;

import com.renvivo.vshare.common.AppContexts;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationManagerOptions;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.logupload.AppLogger;
import legal.AppConfig;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class LocationFetcher {
  public static final LocationFetcher INSTANCE = new LocationFetcher();

  /**
   * Any Throwable from setting the key is logged and swallowed, so the location request still goes
   * ahead.
   */
  public final void initTencentSdk() {
    Throwable e = null;
    try {
      // The served SDK (7.2.8) has no privacy-consent switch (setUserAgreePrivacy); only the key is set.
      TencentLocationManagerOptions.setKey(AppConfig.INSTANCE.getTencentMapKey());
    } catch (Throwable throwable) {
      e = throwable;
    }

    if (e != null) {
      AppLogger.INSTANCE.error("TencentLocation", "Tencent location init failed", e);
    }

  }

  public final Object requestLocation(Continuation continuation) {
    CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
    cont.initCancellability();
    INSTANCE.initTencentSdk();
    TencentLocationManager manager = TencentLocationManager.getInstance(AppContexts.application());
    // One fresh fix with GPS allowed. The served SDK (7.2.8) has no cache or first-fix timeout
    // settings, so its defaults apply.
    TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(3).setAllowGPS(true);
    LocationListener listener = new LocationListener(manager, cont);
    int code = manager.requestSingleFreshLocation(request, listener, Looper.getMainLooper());
    // A non-zero code means the SDK refused the request, for example "request failed: 2" for code
    // 2. The listener is removed and the caller gets an IllegalStateException; isActive keeps a
    // continuation that is already finished from being resumed again.
    if (code != 0 && cont.isActive()) {
      manager.removeUpdates(listener);
      Object failure = ResultKt.createFailure(new IllegalStateException("request failed: " + code));
      cont.resumeWith(failure);
    }

    cont.invokeOnCancellation(new LocationCancelHandler(manager, listener));
    // Returns the suspension marker while no fix has arrived yet; otherwise it returns the outcome
    // already delivered, as when the request failed synchronously above.
    Object result = cont.getResult();
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      DebugProbesKt.probeCoroutineSuspended(continuation);
    }

    return result;
  }
}
