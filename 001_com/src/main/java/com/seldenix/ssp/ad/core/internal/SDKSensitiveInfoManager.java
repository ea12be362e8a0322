/*
 * Gathers the device identifiers and context that ad requests carry, such as Android ID, IMEI,
 * OAID, carrier, location, MAC and network, into one shared instance, and prefers values the host
 * app puts in the config over values read from the device. init stores the config and copies only
 * the custom values, and refresh reads the device for whatever the config leaves empty.
 * requestOaid resolves the OAID through a chain: the app value, then the cache, then a
 * manufacturer interface (or MSA or Google Play Services), then the MSA SDK, then the ZX SDK. Its
 * branches end by passing true to the consumer whether or not an OAID was found. Any OAID found is
 * base64-encoded into KeyValueCache, so later runs stop at the cache step, and buildInfoMap,
 * buildCustomParams and buildInitParams turn the fields into string maps for reporting.
 */
package com.seldenix.ssp.ad.core.internal;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.log.LogReporter;
import app.log.SdkLogEntry;

import app.ads.AllianceAdConfig;

import ad.alliance.util.AdLogger;
import ad.alliance.util.OaidManager;
import ad.alliance.util.ZXManagerUtil;

import ad.util.ApkDownloadUtils;
import ad.util.CryptoUtils;

import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;

import com.seldenix.ssp.ad.vendor.AsusOaidProvider;
import com.seldenix.ssp.ad.oaid.CoolpadOaidProvider;
import com.seldenix.ssp.ad.vendor.FreemeOaidProvider;
import com.seldenix.ssp.ad.oaid.GmsOaidProvider;
import com.seldenix.ssp.ad.vendor.HuaweiOaidProvider;
import com.seldenix.ssp.ad.vendor.LenovoOaidProvider;
import com.seldenix.ssp.ad.oaid.MsaOaidProvider;
import com.seldenix.ssp.ad.vendor.OppoFallbackOaidProvider;
import com.seldenix.ssp.ad.vendor.OppoOaidProvider;
import com.seldenix.ssp.ad.vendor.SamsungOaidProvider;
import com.seldenix.ssp.ad.vendor.UiVersionOaidProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import storage.KeyValueCache;

import provider.HonorOaidProvider;
import provider.MeizuOaidProvider;
import provider.NubiaOaidProvider;
import provider.OaidProviderHolder;
import provider.PrizeOaidProvider;
import provider.UnsupportedOaidProvider;
import provider.VivoOaidProvider;
import provider.XiaomiOaidProvider;

import reporting.ExceptionLogger;
import support.RomUtils;

import static ad.util.ApkDownloadUtils.allNotEmpty;

/**
 * The fields are public and mutable, so other code may read or overwrite them directly; the
 * getters below return the same fields without copying or checking them.
 */
public class SDKSensitiveInfoManager {
    /**
     * Shared instance, created lazily by the first getInstance call; every caller then works on
     * the same field values.
     */
    public static SDKSensitiveInfoManager instance;
    /**
     * The string fields start as empty strings, not null, so buildInfoMap puts empty values under
     * their keys until a read or a custom value fills them.
     */
    public String androidId="";
    public String imei="";
    public String oaid="";
    /**
     * Filled from the cache or by saveOaidMd5; in requestOaid a non-empty value counts as a
     * resolved OAID even when oaid itself is empty.
     */
    public String oaidMd5="";
    /**
     * Set only by the ZX fallback when it returns no openid; buildInfoMap adds zxid only when it
     * is non-empty.
     */
    public String zxid="";
    /**
     * Expiry that comes with zxid; buildInfoMap sends it only when it is greater than zero, so the
     * default 0 adds no key.
     */
    public long zxidExpiredTime;
    public String mac="";
    public String carrier="";
    public String latitude="";
    public String longitude="";
    /**
     * Sent as a decimal string under connectiontype; nothing in this class assigns it, so it stays
     * 0 unless other code sets the public field.
     */
    public int connectionType=0;
    public String ip ="";
    public String ipv6 ="";
    /**
     * Null until init receives a non-null config. buildCustomParams, refresh and requestOaid
     * return early on null, while the apply and read methods call config directly, so init must
     * have received a config before they run.
     */
    public AllianceAdConfig config;
    /**
     * Label for where the current OAID came from: "APP", "cache", "cacheZXNet", "ZXNet", "YT",
     * "MSA" or "ZX" in this class.
     */
    public String oaidSource="";
    /**
     * Cached by getTelephonyManager; it stays null when READ_PHONE_STATE is not granted.
     */
    public TelephonyManager telephonyManager;



    /**
     * Marks that the telephony lookup has run, so a denied permission is not checked again on
     * every call.
     */
    public boolean telephonyInitialized =false;



    /**
     * No locking here, so two threads calling at the same moment can each create an instance.
     */
    public static SDKSensitiveInfoManager getInstance(){
        if(instance==null){
            instance = new SDKSensitiveInfoManager();
        }
        return instance;
    }

    /**
     * Every system-service and settings lookup in this class goes through this context.
     */
    private Context getContext(){
        return  SDKApplicationUtils.getInstance().getContext();
    }


    public String getAndroidId(){
        return androidId;
    }
    public String getImei(){
        return imei;
    }
    public String getLatitude(){
        return latitude;
    }
    public String getLongitude(){
        return longitude;
    }

    /**
     * A null config keeps the one stored earlier. The apply methods only copy custom values,
     * except applyOaid, which also reads the cache. Reading the device itself happens later in
     * refresh.
     */
    public void init(AllianceAdConfig config){
        if(config != null){
            this.config = config;
        }
        applyAndroidId();
        applyImei();
        applyCarrier();
        applyOaid();
        applyGeo();
        applyMac();
    }

    public boolean extraFlag= false;
    /**
     * Returns null when no config exists; otherwise it adds an entry only for each custom value
     * allNotEmpty accepts, so an app that supplies nothing gets an empty map. The map is an
     * anonymous HashMap subclass filled in its instance initializer.
     */
    public Map buildCustomParams() {
        if(config == null){
            return null;
        }
        return new HashMap<String, String>(){
            {
                if (ApkDownloadUtils.allNotEmpty(config.getCustomAndroidId())){
                    put("customAndroidId", config.getCustomAndroidId());
                }
                if (ApkDownloadUtils.allNotEmpty(config.getCustomImei())){
                    put("customIMEI", config.getCustomImei());
                }
                if (ApkDownloadUtils.allNotEmpty(config.getCustomOaid())){
                    put("customOAID", config.getCustomOaid());
                }
                if (ApkDownloadUtils.allNotEmpty(config.getCustomMac())){
                    put("customMac", config.getCustomMac());
                }
                if (ApkDownloadUtils.allNotEmpty(config.getCustomCarrier())){
                    put("customCarrier", config.getCustomCarrier());
                }
                // Geo is sent only for an array of exactly two numbers, joined as
                // "latitude,longitude"; for example {31.2, 121.5} becomes "31.2,121.5", and a
                // one-element array adds nothing.
                double[] localGEO = config.getCustomGeo();
                if (localGEO!=null && localGEO.length==2){
                    put("customGeo", localGEO[0]+","+localGEO[1]);
                }
            }
        };
    }

    /**
     * oaid, imei, androidid, mac, carrier, geo, connectiontype, ip and ipv6 are always present,
     * even when empty; oaidMd5, zxid and zxidExpiredTime appear only when set.
     */
    public Map buildInfoMap() {
        return new HashMap<String, String>(){
            {
                put("oaid", getOaid());
                if(!TextUtils.isEmpty(oaidMd5)){
                    put("oaidMd5", oaidMd5);
                }
                if(!TextUtils.isEmpty(getZxid())){
                    put("zxid", getZxid());
                }
                if(getZxidExpiredTime()>0){
                    put("zxidExpiredTime", ""+getZxidExpiredTime());
                }


                put("imei", getImei());
                put("androidid", getAndroidId());

                put("mac", ApkDownloadUtils.allNotEmpty(getMac())?getMac():"");

                put("carrier", carrier);

                // Both coordinates must pass allNotEmpty; otherwise geo falls back to "0,0", so a
                // latitude of "31.2" with an empty longitude is still sent as "0,0".
                put("geo", ApkDownloadUtils.allNotEmpty(getLatitude(), getLongitude())?getLatitude() + ","+getLongitude():"0,0");
                put("connectiontype", String.valueOf(connectionType));
                put("ip", getIp());
                put("ipv6", ipv6);
            }


        };
    }

    /**
     * Serializes the whole config to JSON with Gson under initParams, then copies the custom
     * values under snake_case keys. Any exception is rethrown wrapped in a RuntimeException, so
     * callers get an unchecked failure.
     */
    public Map buildInitParams(){
        Map params = new HashMap();
        try {
            params.put("initParams", new Gson().toJson(config));
            Map customParams = buildCustomParams();
            if(customParams != null){
                // maps the custom field name to the key reported with the init params
                Map<String, String> keyMap = new HashMap<String, String>();
                keyMap.put("customIMEI", "custom_imei");
                keyMap.put("customAndroidId", "custom_android_id");
                keyMap.put("customOAID", "custom_oaid");
                keyMap.put("customMac", "custom_mac");
                keyMap.put("customCarrier", "custom_carrier");
                keyMap.put("customGeo", "custom_geo");

                // Only keys present in customParams are copied, so a custom value the app did not
                // supply produces no entry at all.
                for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (customParams.containsKey(key)) {
                        params.put(value, customParams.get(key));
                    }
                }
            }

            return params;
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }


    public String getIp() {
        return ip;
    }
    public String getMac() {
        return mac;
    }
    public String getOaid() {
        return oaid;
    }

    public String getOaidSource() {
        return oaidSource;
    }

    public String getZxid() {
        return zxid;
    }

    /**
     * Boxes the primitive field, so the result is never null; it is 0 until the ZX fallback sets
     * it.
     */
    public Long getZxidExpiredTime() {
        return zxidExpiredTime;
    }

    /**
     * Numeric codes 0 to 7 for the network type; getValue returns the code given in each constant.
     */
    public enum CONNECT_TYPE{
        NET_Unknown(0),
        NET_Ethernet(1),
        NET_Wifi(2),                //Wifi
        NET_Mobile_Unknown(3),
        NET_2G(4),                  //2G
        NET_3G(5),                  //3G
        NET_4G(6),                  //4G
        NET_5G(7);                  //5G


        private final int value;

        CONNECT_TYPE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Copies the custom Android ID only when the app supplied one; otherwise the field keeps its
     * current value.
     */
    public void applyAndroidId(){
        if(allNotEmpty(config.getCustomAndroidId())){
            androidId = config.getCustomAndroidId();
        }
    }
    /**
     * Reads the device for the values the app did not provide. It needs a config and returns
     * without change when there is none.
     */
    public void refresh(){
        if(config == null){
            return;
        }
        // values supplied by the app win; otherwise read them from the device
        androidId = config.getCustomAndroidId();
        if(!allNotEmpty(androidId)){
            readAndroidId();
        }
        // Runs whether or not a custom IMEI exists, so on a device where readImei succeeds the
        // device value replaces one set by applyImei.
        readImei();
        carrier = config.getCustomCarrier();
        if(!allNotEmpty(carrier)){
            readCarrier();
        }
        // Copies the HMS and app-store version details from the device info helper into the device
        // info manager each time refresh runs.
        SDKDeviceInfoManager.getInstance().setHmsVersion(SDKDeviceInfoManager.getInstance()
                .getDeviceInfoUtil().getHmsVersion());
        SDKDeviceInfoManager.getInstance().setAppStoreVersion(SDKDeviceInfoManager.getInstance()
                .getDeviceInfoUtil().getAppStoreVersion());
        SDKDeviceInfoManager.getInstance().setHmsAgVerCode(SDKDeviceInfoManager.getInstance()
                .getDeviceInfoUtil().getHmsAgVerCode());
        SDKDeviceInfoManager.getInstance().setHmsCoreVer(SDKDeviceInfoManager.getInstance()
                .getDeviceInfoUtil().getHmsCoreVer());
        // Same two-element rule as applyGeo; any other shape falls back to the device's last known
        // location.
        double[] geo = config.getCustomGeo();
        if(geo!=null && geo.length==2){
            latitude = String.valueOf(geo[0]);
            longitude = String.valueOf(geo[1]);
        }else{
            readLocation();
        }
    }

    /**
     * Copies the custom IMEI only when one is supplied; the device IMEI is read only in refresh.
     */
    public void applyImei(){
        if(allNotEmpty(config.getCustomImei())){
            imei = config.getCustomImei();
        }
    }

    /**
     * Only an array of exactly two values is used: index 0 as latitude and index 1 as longitude.
     */
    public void applyGeo(){
        double[] geo = config.getCustomGeo();
        if(geo!=null && geo.length==2){
            latitude = String.valueOf(geo[0]);
            longitude = String.valueOf(geo[1]);
        }
    }

    /**
     * MAC comes only from the config here; this class has no device read for it.
     */
    public void applyMac(){
        if(allNotEmpty(config.getCustomMac())){
            mac = config.getCustomMac();
        }
    }

    /**
     * A non-empty custom carrier set here is read again in refresh, which skips the SIM lookup.
     */
    public void applyCarrier(){
        if(allNotEmpty(config.getCustomCarrier())){
            carrier = config.getCustomCarrier();
        }
    }
    /**
     * The app's OAID wins. Otherwise both cached values are loaded, and when an oaidMd5 is cached
     * the source label becomes cacheZXNet even if a plain OAID was cached too.
     */
    public void applyOaid() {
        if (config != null&&allNotEmpty(config.getCustomOaid()) ) {
            oaid = config.getCustomOaid();
            oaidSource = "APP";
        } else {
            // The cache holds base64 text written by saveOaid, so it is decoded before use.
            oaid = CryptoUtils.decryptBase64(KeyValueCache.getInstance().storage.get("oaid"));
            if (!TextUtils.isEmpty(oaid)) {
                oaidSource = "cache";
            }
            oaidMd5 = CryptoUtils.decryptBase64(KeyValueCache.getInstance().storage.get("oaidMd5"));
            if (!TextUtils.isEmpty(oaidMd5)) {
                oaidSource = "cacheZXNet";
            }
        }
    }
    /**
     * Skipped when the config disables Android ID; any failure is sent to the log reporter with
     * code 004 and leaves the field unchanged.
     */
    public void readAndroidId(){
        if(!config.isAndroidIdEnabled()){
            return;
        }
        try {
            androidId = Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            AdLogger.info("SDKSensitiveInfoManager", "run getAndroidId 1"+androidId);
        }catch (Exception e){
            reportError("004", e);
        }
    }
    /**
     * Returns null when permission is missing. The flag is set even after a denied check, so later
     * calls return null without asking again. If the lookup throws, the flag stays false and the
     * next call retries.
     */
    public TelephonyManager getTelephonyManager() {
        if (telephonyManager == null && !telephonyInitialized) {
            try {
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                }
                telephonyInitialized = true;
            } catch (Exception e) {
                reportError("003", e);
            }
        }
        return telephonyManager;
    }


    /**
     * When enabled, carrier becomes "0" first, so an unreadable or empty SIM operator leaves "0"
     * rather than an earlier value.
     */
    public void readCarrier(){
        AdLogger.info("SDKSensitiveInfoManager", "run getCarrier");
        if(!config.isCarrierEnabled()){
            return;
        }
        carrier = "0";
        try {
            TelephonyManager telephoneManager = getTelephonyManager();
            if(telephoneManager!=null){
                String sim;
                // getSimOperator returns the SIM's MCC and MNC as one digit string; an empty
                // result keeps the "0" placeholder.
                sim = telephoneManager.getSimOperator();
                if(!TextUtils.isEmpty(sim)){
                    carrier = sim;
                }
            }
        }catch (Exception e){
            reportError("001",e);
        }
    }

    /**
     * Updates the field and stores the base64-encoded value under "oaid" for applyOaid and
     * requestOaid to read later. It does not change oaidSource, so callers set that right after;
     * source is used only in the log line.
     */
    public final void saveOaid(String oaid, String source){
        this.oaid = oaid;
        String decryptBase64 = CryptoUtils.encryptBase64(this.oaid);
        KeyValueCache.getInstance().storage.put("oaid", decryptBase64);
        AdLogger.errorWithTag("SDKSensitiveInfoManager", "OAID frome " + source +" OAID " + this.oaid);
    }
    /**
     * Stores the value base64-encoded under "oaidMd5" and labels the source ZXNet, so the next
     * requestOaid finds it in the cache.
     */
    public void saveOaidMd5(String oaidMd5){
        String decryptBase64 = CryptoUtils.encryptBase64(oaidMd5);
        KeyValueCache.getInstance().storage.put("oaidMd5", decryptBase64);
        this.oaidSource = "ZXNet";
        this.oaidMd5 = oaidMd5;
    }
    /**
     * Skipped when disabled in the config, and from Android 10 (API 29, Q) onward it returns at
     * once, so imei keeps its earlier or custom value there.
     */
    public void readImei(){
        if(!config.isImeiEnabled()){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdLogger.info("SDKSensitiveInfoManager", "api > 29, can't get imei");
            return;
        }
        try {
            // getDeviceId needs READ_PHONE_STATE; without it the field is left unchanged, and any
            // exception is reported with code 002.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = getTelephonyManager();
                if(telephonyManager!=null){
                    imei = telephonyManager.getDeviceId();
                }

            }
        } catch (Exception e) {
            reportError("002",e);
        }

    }
    /**
     * Needs coarse location permission and uses the network provider's last known fix only, with
     * no new location request. A null fix keeps the previous latitude and longitude, and failures
     * are reported with code 005.
     */
    public void readLocation(){
        if(!config.isLocationEnabled()){
            return;
        }
        AdLogger.info("SDKSensitiveInfoManager", "run getLocation");
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager;
                locationManager = (LocationManager) getContext()
                        .getSystemService(Context.LOCATION_SERVICE);

                // Getting Current Location
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                }
            }
        } catch (Exception e) {
            reportError("005",e);
        }
    }
    // Resolves the OAID from the app, the cache, or the vendor, MSA and ZX SDKs in turn
    public void requestOaid(ValueConsumer callback) {
        // With no config there is nothing to resolve, so the consumer is told the step is done at
        // once.
        if(config==null){
            callback.accept(true);
            return;
        }
        AdLogger.info("SDKSensitiveInfoManager", "run getOAID enable: "+config.isOaidEnabled());
        if (!config.isOaidEnabled()) {
            callback.accept(true);
            return;
        }
        // Same choice as applyOaid: the app value first, then the cached OAID and oaidMd5.
        if(allNotEmpty(config.getCustomOaid())){
            oaid = config.getCustomOaid();
            oaidSource = "APP";
        } else {
            oaid = CryptoUtils.decryptBase64(KeyValueCache.getInstance().storage.get("oaid"));
            if(!TextUtils.isEmpty(oaid)){
                oaidSource = "cache";
            }
            oaidMd5 = CryptoUtils.decryptBase64(KeyValueCache.getInstance().storage.get("oaidMd5"));
            if(!TextUtils.isEmpty(oaidMd5)){
                oaidSource = "cacheZXNet";
            }
        }
        // A value from the app or the cache ends the lookup here, so the vendor, MSA and ZX steps
        // run only when both are empty.
        if (allNotEmpty(oaid) || allNotEmpty(oaidMd5)) {
            callback.accept(true);
            AdLogger.info("SDKSensitiveInfoManager", "run getOAID  "+oaid+" oaidMd5 "+ oaidMd5);
            return;
        }
        // An exception thrown while picking or calling a vendor provider moves straight on to the
        // MSA step.
        try{
            fetchOaidFromVendor(callback);
        } catch (Exception e){
            reportError("009", e);
            fetchOaidFromMsa(callback);
        }
    }

    /**
     * Picks a provider from manufacturer, brand and system properties, then asks it for the OAID
     * asynchronously. The inner callback saves a non-empty result with source YT; an empty result
     * or an error continues with fetchOaidFromMsa.
     */
    public final void fetchOaidFromVendor(ValueConsumer callback) {
        Context context = getContext();

        IGetter innerCallback = new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                if (!TextUtils.isEmpty(oaid)) {
                    saveOaid(oaid, "YT");
                    oaidSource = "YT";
                    callback.accept(true);
                } else {
                    fetchOaidFromMsa(callback);
                    AdLogger.errorWithTag("SDKSensitiveInfoManager", "YT SDK failed to get OAID");
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                fetchOaidFromMsa(callback);
                AdLogger.errorWithTag("SDKSensitiveInfoManager", "DeviceID error: " + error.getMessage());
            }
        };
        // Providers get the application context so they do not keep a shorter-lived context alive.
        if (context != null && !(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        // The provider is chosen once per process and cached
        IOAID oaidLib = OaidProviderHolder.provider;
        // The branches are tried in order and the first match wins; for example, a device with
        // brand HONOR whose Honor interface is unsupported fails that test and is caught by the
        // Huawei branch, which also matches HONOR.
        if (oaidLib == null) {
            IOAID oaidProvider;
            if(Build.MANUFACTURER.equalsIgnoreCase("LENOVO")||
                    Build.BRAND.equalsIgnoreCase("LENOVO")||
                    Build.BRAND.equalsIgnoreCase("ZUK")||
                    Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA")||
                    Build.BRAND.equalsIgnoreCase("MOTOLORA")
            ) {
                oaidProvider = new LenovoOaidProvider(context);
            }

            else if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU")||
                    Build.BRAND.equalsIgnoreCase("MEIZU")||
                    Build.DISPLAY.toUpperCase().contains("FLYME")
            ) {
                oaidProvider = new MeizuOaidProvider(context);
            }

            else if(Build.MANUFACTURER.equalsIgnoreCase("NUBIA")||
                    Build.BRAND.equalsIgnoreCase("NUBIA")
            ){
                oaidProvider = new NubiaOaidProvider(context);
            }

            else if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")||
                    Build.BRAND.equalsIgnoreCase("XIAOMI") ||
                    Build.BRAND.equalsIgnoreCase("REDMI") ||
                    !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name", "")) ||
                    Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK")||
                    Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                oaidProvider = new XiaomiOaidProvider(context);
            }

            else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")||
                    Build.BRAND.equalsIgnoreCase("SAMSUNG")
            ) {
                oaidProvider = new SamsungOaidProvider(context);
            }

            else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")||
                    Build.BRAND.equalsIgnoreCase("VIVO")||
                    !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.vivo.os.version", ""))
            ) {
                oaidProvider = new VivoOaidProvider(context);
            }

            else if (Build.MANUFACTURER.equalsIgnoreCase("ASUS")||
                    Build.BRAND.equalsIgnoreCase("ASUS")
            ) {
                oaidProvider = new AsusOaidProvider(context);
            }

            else if(
                    (Build.BRAND.equalsIgnoreCase("HONOR") && (oaidProvider = new HonorOaidProvider(context)).isSupported())
            ){
                // Honor's own interface is available
            }
            else if(
                    Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")||
                    Build.BRAND.equalsIgnoreCase("HUAWEI") ||
                    Build.BRAND.equalsIgnoreCase("HONOR") ||
                    !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.emui", ""))
            ) {
                oaidProvider = new HuaweiOaidProvider(context);
            }

            else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")||
                    Build.BRAND.equalsIgnoreCase("OPPO") ||
                    Build.BRAND.equalsIgnoreCase("REALME") ||
                    !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.opporom", "")) ||
                    Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") ||
                    Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                // OPPO, Realme and OnePlus devices use the first OPPO interface when it reports
                // support, and otherwise the fallback provider.
                if(((oaidProvider = new OppoOaidProvider(context)).isSupported())
                ) {
                    // the first OPPO interface is available
                }else {
                    oaidProvider = new OppoFallbackOaidProvider(context);
                }
            }
            else if (RomUtils.isCoolpad(context)) {
                oaidProvider = new CoolpadOaidProvider(context);
            }
            else if (RomUtils.getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE") ) {
                oaidProvider = new PrizeOaidProvider(context);
            }
            else if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.freeme.label", "")) ) {
                oaidProvider = new FreemeOaidProvider(context);
            }
            else if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.uiversion", "")) ) {
                oaidProvider = new UiVersionOaidProvider(context);
            }
            else{
                oaidProvider = null;
            }
            // The vendor choice is cached before its support is checked; when it is null or
            // unsupported, the cache is overwritten with the MSA, Google or unsupported provider
            // chosen below, so later calls skip this whole selection.
            OaidProviderHolder.provider = oaidProvider;
            oaidLib = oaidProvider;
            if (oaidLib != null && oaidLib.isSupported()) {
                ExceptionLogger.log("Manufacturer interface has been found: " +
                        oaidLib.getClass().getName());
            } else {
                // no usable manufacturer interface: try MSA, then Google Play Services
                MsaOaidProvider msaDeviceIDHelper = new MsaOaidProvider(context);
                if(msaDeviceIDHelper.isSupported()){
                    oaidLib = msaDeviceIDHelper;
                    ExceptionLogger.log("Mobile Security Alliance has been found: " +
                            MsaOaidProvider.class.getName());
                } else {
                    GmsOaidProvider gmsDeviceIDHelper = new GmsOaidProvider(context);
                    if(gmsDeviceIDHelper.isSupported()){
                        oaidLib = gmsDeviceIDHelper;
                        ExceptionLogger.log("Google Play Service has been found: " +
                                GmsOaidProvider.class.getName());
                    } else {
                        // The unsupported provider is still stored and used, so doGet below always
                        // has a provider to call.
                        oaidLib = new UnsupportedOaidProvider();
                        ExceptionLogger.log("OAID/AAID was not supported: " +
                                UnsupportedOaidProvider.class.getName());
                    }
                }
                OaidProviderHolder.provider = oaidLib;
            }
        }
        // The result arrives through innerCallback, which either finishes the chain or moves on to
        // MSA.
        oaidLib.doGet(innerCallback);

    }



    /**
     * Last step in the chain. When the ZX SDK is available and an instance can be created, it
     * disables the SDK's permission dialog, initializes it, and fetches an ID. A non-empty openid
     * is saved as the OAID with source ZX; otherwise the zxid and its expiry are kept. Every path,
     * including a null entity, passes true to the consumer.
     */
    public final void fetchOaidFromZx(ValueConsumer callback) {
        if (ZXManagerUtil.isZxSdkAvailable()) {
            if (ZXManagerUtil.isZxSdkAvailable()) {
                if (ZXManagerUtil.createZxInstance()) {
                    ZXManagerUtil.disablePermissionDialog();
                    ZXManagerUtil.initZxSdk(SDKApplicationUtils.getInstance().getApplication().getApplicationContext());
                    AdLogger.info("SDKSensitiveInfoManager", "zx sdk available true ");
                } else {
                    callback.accept(true);
                    AdLogger.errorWithTag("SDKSensitiveInfoManager", "All SDKs failed to get OAID");
                    return;
                }
            } else {
                callback.accept(true);
                AdLogger.errorWithTag("SDKSensitiveInfoManager", "All SDKs failed to get OAID");
                return;
            }
            ZXManagerUtil.disablePermissionDialog();
            ZXManagerUtil.fetchZxId(SDKApplicationUtils.getInstance().getApplication().getApplicationContext(), new ValueConsumer<ZXManagerUtil.ZxIdEntity>() {
                @Override
                public void accept(ZXManagerUtil.ZxIdEntity value) {
                    if (null != value) {
                        AdLogger.errorWithTag("SDKSensitiveInfoManager", "zx entity: " + value.toString());
                        if (!TextUtils.isEmpty(value.openid)){
                            saveOaid(value.openid, "ZX");
                            oaidSource = "ZX";
                        } else {
                            zxid = value.value;
                            zxidExpiredTime = value.expiredTime;
                            AdLogger.errorWithTag("SDKSensitiveInfoManager", "All SDKs failed to get OAID");
                            AdLogger.errorWithTag("SDKSensitiveInfoManager", "zx entity zxid : " + getZxid());
                            AdLogger.errorWithTag("SDKSensitiveInfoManager", "zx entity zxidExpiredTime : " + getZxidExpiredTime());

                        }
                    }
                    callback.accept(true);
                }
            });

        } else {
            callback.accept(true);
            return;
        }
    }
    /**
     * When the MSA SDK is available, its OAID is saved with source MSA; an empty result, or an
     * unavailable SDK, hands over to fetchOaidFromZx.
     */
    public final void fetchOaidFromMsa(ValueConsumer callback) {
        if (OaidManager.isSdkAvailable()) {
            OaidManager.fetchOaid(SDKApplicationUtils.getInstance().getApplication().
                            getApplicationContext(),
                    new ValueConsumer<String>() {
                        @Override
                        public void accept(String msaOAID) {
                            if (!TextUtils.isEmpty(msaOAID)) {
                                saveOaid(msaOAID, "msa");
                                oaidSource = "MSA";
                                callback.accept(true);
                            } else {
                                AdLogger.errorWithTag("SDKSensitiveInfoManager", "MSA SDK failed to get OAID");
                                fetchOaidFromZx(callback);

                            }
                        }
                    });
        } else {
            AdLogger.errorWithTag("SDKSensitiveInfoManager", "msa oaid isSdkAvailable or OAIDCertPem is null");
            fetchOaidFromZx(callback);

        }
    }

    /**
     * Sends the exception to the log reporter under a short code: 001 carrier, 002 IMEI, 003
     * telephony lookup, 004 Android ID, 005 location, 009 vendor OAID lookup.
     */
    public final void reportError(String errCode, Exception e){
        LogReporter.getInstance().push(SdkLogEntry.createErrorLog(e,
                errCode, "SDKSensitiveInfoManager"));
    }
}
