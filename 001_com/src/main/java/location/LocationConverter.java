package location;

import com.tencent.map.geolocation.TencentLocation;

import kotlin.text.a0_2;

import app.syvora.model.SyvoRaLocationParams;

public abstract class LocationConverter {
  public static final SyvoRaLocationParams toLocationInfo(TencentLocation location) {
    return buildLocationInfo(location);
  }

  /**
   * Every string in the result is non-null, since SDK nulls become "". Latitude and longitude pass
   * through unchanged.
   */
  public static final SyvoRaLocationParams buildLocationInfo(TencentLocation location) {
    String cityCode = location.getCityCode();
    if (cityCode == null) {
      cityCode = "";
    }

    // 城市编码不可用时改用行政区编码
    boolean missingCityCode = a0_2.m0(cityCode);
    if (missingCityCode) {
      // If both codes are missing, cityCode ends as "". cityCode may then equal adCode.
      cityCode = location.getadCode();
      if (cityCode == null) {
        cityCode = "";
      }
    }

    String adCode = location.getadCode();
    if (adCode == null) {
      adCode = "";
    }

    String city = location.getCity();
    if (city == null) {
      city = "";
    }

    return new SyvoRaLocationParams(cityCode, city, location.getLatitude(), location.getLongitude(), adCode);
  }
}
