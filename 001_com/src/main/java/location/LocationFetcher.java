package location;

import android.os.Looper;

import com.renvivo.vshare.common.AppContexts;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationManagerOptions;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.logupload.AppLogger;
import legal.AppConfig;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import probes.SuspendProbes;

public final class LocationFetcher {
  public static final LocationFetcher INSTANCE = new LocationFetcher();

  /**
   * Runs before every request. Failures, such as a missing key, are only logged, and the request
   * still proceeds.
   */
  public final void initTencentSdk() {
    Object result;
    try {
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      TencentLocationManager.setUserAgreePrivacy(true);
      Object originalResult = TencentLocationManagerOptions.setKey(AppConfig.INSTANCE.getTencentMapKey());
      result = kotlin.Result.constructor_impl(originalResult);
    } catch (Throwable throwable) {
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      result = kotlin.Result.constructor_impl(ResultKt.createFailure(throwable));
    }

    Throwable e = kotlin.Result.exceptionOrNull_impl(result);
    if (e != null) {
      AppLogger.INSTANCE.error("TencentLocation", "Tencent location init failed", e);
    }

  }

  public final Object requestLocation(Continuation continuation) {
    CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
    cont.E();
    INSTANCE.initTencentSdk();
    TencentLocationManager manager = TencentLocationManager.getInstance(AppContexts.application());
    // One fresh fix with GPS allowed and cached positions refused. The first fix may wait up to
    // 8000 ms.
    TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(3).setAllowGPS(true).setAllowCache(false).setLocFirstTimeOut(8000L);
    LocationListener listener = new LocationListener(manager, cont);
    // Callbacks arrive on the main looper. A non-zero code means the request was not registered,
    // so the listener is removed and the caller gets "request failed: <code>".
    int code = manager.requestSingleFreshLocation(request, listener, Looper.getMainLooper());
    // The isActive check avoids resuming a continuation that is already cancelled or resumed.
    if (code != 0 && cont.isActive()) {
      manager.removeUpdates(listener);
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      Object failure = kotlin.Result.constructor_impl(ResultKt.createFailure(new IllegalStateException("request failed: " + code)));
      cont.resumeWith(failure);
    }

    cont.s(new LocationCancelHandler(manager, listener));
    Object result = cont.y();
    if (result == kotlin.coroutines.intrinsics.a_2.e()) {
      SuspendProbes.probeSuspended(continuation);
    }

    return result;
  }
}
