/*
 * Maps one SDK location fix onto SyvoRaLocationParams, turning each null string (city code, city,
 * ad code) into an empty one so the result carries no null text.
 */
package location;

import com.tencent.map.geolocation.TencentLocation;

import kotlin.text.StringsKt;

import app.syvora.model.SyvoRaLocationParams;

public abstract class LocationConverter {
  public static final SyvoRaLocationParams toLocationInfo(TencentLocation location) {
    return buildLocationInfo(location);
  }

  public static final SyvoRaLocationParams buildLocationInfo(TencentLocation location) {
    String cityCode = location.getCityCode();
    if (cityCode == null) {
      cityCode = "";
    }

    // 城市编码不可用时改用行政区编码
    boolean missingCityCode = StringsKt.isBlank(cityCode);
    // A blank code such as "  " is replaced by adCodeOf's value; because adCodeOf returns null
    // here, that path ends in an empty string.
    if (missingCityCode) {
      cityCode = adCodeOf(location);
      if (cityCode == null) {
        cityCode = "";
      }
    }

    String adCode = adCodeOf(location);
    if (adCode == null) {
      adCode = "";
    }

    String city = location.getCity();
    if (city == null) {
      city = "";
    }

    // Latitude and longitude pass through unchanged, while cityCode and adCode may both arrive
    // empty.
    return new SyvoRaLocationParams(cityCode, city, location.getLatitude(), location.getLongitude(), adCode);
  }

  /** The administrative-area code; the served SDK (7.2.8) has no getadCode, so none is known. */
  static String adCodeOf(TencentLocation location) {
    return null;
  }
}
