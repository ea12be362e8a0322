/*
 * Receives the single location fix and completes the waiting continuation at most once. Error 0
 * with a fix resumes it with SyvoRaLocationParams, and anything else resumes it with an
 * IllegalStateException that carries the SDK's reason.
 */
package location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import app.logupload.AppLogger;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

public final class LocationListener implements TencentLocationListener {
  public final TencentLocationManager manager;
  public final CancellableContinuation continuation;

  public LocationListener(TencentLocationManager manager, CancellableContinuation continuation) {
    this.manager = manager;
    this.continuation = continuation;
  }

  @Override
  public void onLocationChanged(TencentLocation location, int error, String reason) {
    // Unregistering first makes the request one-shot, even when the continuation was already
    // cancelled or resumed.
    this.manager.removeUpdates(this);
    // Skips the resume once the continuation has been cancelled or completed.
    if (this.continuation.isActive()) {
      // Error 0 with a null location still counts as a failure, and a null reason becomes an empty
      // message.
      if (error == 0 && location != null) {
        AppLogger.INSTANCE.debug("TencentLocation", "location success: city=" + location.getCity() + ", cityCode=" + location.getCityCode() + ", adCode=" + LocationConverter.adCodeOf(location) + ", latitude=" + location.getLatitude() + ", longitude=" + location.getLongitude());
        CancellableContinuation target = this.continuation;
        Object locationInfo = LocationConverter.toLocationInfo(location);
        Object success = locationInfo;
        target.resumeWith(success);
      } else {
        AppLogger.INSTANCE.warn("TencentLocation", "location failed: error=" + error + ", reason=" + (reason != null ? reason : ""));
        CancellableContinuation target = this.continuation;
        String message = reason != null ? reason : "";
        Object failure = ResultKt.createFailure(new IllegalStateException(message));
        target.resumeWith(failure);
      }

    }
  }

  /**
   * Status changes are ignored.
   */
  @Override
  public void onStatusUpdate(String name, int status, String desc) {
  }
}
