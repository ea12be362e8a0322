/*
 * Runs when the waiting coroutine is cancelled and unregisters the listener from the location
 * manager, so an abandoned request stops receiving fixes.
 */
package location;

import com.tencent.map.geolocation.TencentLocationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationCancelHandler implements Function1 {
  public final TencentLocationManager manager;
  public final LocationListener listener;

  public LocationCancelHandler(TencentLocationManager manager, LocationListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  /**
   * The cause passed in is never read, so a null cause makes no difference.
   */
  public final void removeListener(Throwable th) {
    this.manager.removeUpdates(this.listener);
  }

  @Override
  public Object invoke(Object value) {
    this.removeListener((Throwable)value);
    return Unit.INSTANCE;
  }
}
