/*
 * Builds an API-call monitoring record from an HTTP response and forwards it to MonitorReporter
 * under the m_api type. Only OkResponse results whose URL starts with one of the configured
 * prefixes are recorded. setUrlPrefixes must run first, because it fills both urlPrefixes and the
 * parallel urlPrefixLengths array. The URL is split into a path, a prefix-stripped api name and
 * query JSON, then combined with timing, status, resolved host IP, carrier and network type.
 * Request params and the parsed response go into a separate logs map, and any throwable while
 * building is logged and swallowed.
 */
package app.monitor;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.net.ApiResponse;

import com.google.gson.Gson;
import com.dalrevex.common.model.BaseApiModel;
import com.dalrevex.sdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiReporter {

	/**
	 * Gson turns params and response into the logs entries; a null response becomes the JSON text
	 * null and leaves msg and service_code empty.
	 */
	public static void reportApiCall(Map<String, String> params, ApiResponse httpResponse, BaseApiModel<?> response) {
		//统计url前缀请求数据
		if (httpResponse instanceof app.http2.OkResponse && urlPrefixes != null && urlPrefixes.length != 0) {
			app.http2.OkResponse resp = (app.http2.OkResponse) httpResponse;
			try {
				String url = resp.getUrl();
				String requestUrl = stripQuery(url);
				String apiName = stripUrlPrefix(requestUrl);
				// An empty api name means no prefix matched, or the URL was only the prefix
				// itself, so nothing is reported.
				if (!TextUtils.isEmpty(apiName)) {
					Map<String, String> monitorData = new HashMap<>();
					monitorData.put("api_name", apiName);
					monitorData.put("fetch_duration", String.valueOf(resp.getCallDuration()));
					monitorData.put("status", String.valueOf(resp.getHttpStatusCode()));
					monitorData.put("request_url", requestUrl);
					monitorData.put("url_query", queryToJson(url));
					// Derived from the HTTP status through rpcStatusCode, not from the parsed
					// response.
					monitorData.put("rpc_status", rpcStatusCode(resp.getHttpStatusCode()));
					//service_ip 和 service_providers
					String host = getHost2(url);
					String ip = NetworkUtils.resolveHost(host);
					monitorData.put("service_ip", ip);
					String provider = NetworkUtils.getOperatorName();
					monitorData.put("service_providers", provider);
					//network_mark 和 msg, http_code,exception_code, service_code
					if (!resp.isSuccessful()) {
						//网络异常
						monitorData.put("network_mark", "1");
					} else {
						// Only successful responses add msg, http_code, exception_code (taken from
						// the content type) and service_code; failed ones carry just network_mark
						// 1.
						monitorData.put("network_mark", "0");
						monitorData.put("msg", (response == null ? "" : response.getMsg())); //返回msg
						monitorData.put("http_code", String.valueOf(httpResponse.getCode()));
						monitorData.put("exception_code", httpResponse.getContentType()); //返回异常
						monitorData.put("service_code", (response == null ? "" : String.valueOf(response.getCode())));
					}
					//network 和 retry_times
					monitorData.put("network", NetworkUtils.getNetworkType());
					monitorData.put("retry_times", String.valueOf(resp.getRetryCount()));
					Map<String, String> logs = new HashMap<>();
					Gson gson = new Gson();
					logs.put("params", gson.toJson(params));
					logs.put("response", gson.toJson(response));
					MonitorReporter.sendMonitorMaps("m_api", monitorData, logs);
				}
			} catch (Throwable e) {
				Log.w(ApiReporter.class.getSimpleName(), e);
			}
		}
	}


	/**
	 * Parallel to urlPrefixes: entry i holds urlPrefixes[i].length(), precomputed by
	 * setUrlPrefixes.
	 */
	public static int[] urlPrefixLengths = null;
	/**
	 * Null or empty turns reportApiCall into a no-op.
	 */
	public static String[] urlPrefixes = null;

	/**
	 * Elements must be non-null, since each length is read here. A null or empty array keeps the
	 * old lengths, but matching is driven by urlPrefixes, so those lengths are not read.
	 */
	public static void setUrlPrefixes(String[] urlPrefixes) {
		ApiReporter.urlPrefixes = urlPrefixes;
		if (urlPrefixes != null && urlPrefixes.length > 0) {
			urlPrefixLengths = new int[urlPrefixes.length];
			for (int i=0; i<urlPrefixes.length; i++) {
				urlPrefixLengths[i] = urlPrefixes[i].length();
			}
		}
	}

	public static String[] defaultUrlPrefixes() {
		return new String[]{"https://api.service.example"};
	}

	/**
	 * Returns the parsed host; if parsing throws, the whole input string is returned instead.
	 */
	public static String getHost2(String uriStr) {
		try {
			Uri uri = Uri.parse(uriStr);
			return uri.getHost();
		} catch (Exception e) {
			return uriStr;
		}
	}

	/**
	 * The first matching prefix wins, and the URL must be strictly longer than that prefix. For
	 * example, prefix "ab" with URL "ab/x" gives "/x", while URL "ab" gives an empty string.
	 */
	public static String stripUrlPrefix(String url) {
		if (urlPrefixes == null || url == null) {
			return "";
		}
		int len = url.length();
		if (len <= 0) {
			return "";
		}
		try {
			for (int i=0; i<urlPrefixes.length; i++) {
				if (len > urlPrefixLengths[i] && url.startsWith(urlPrefixes[i])) {
					return url.substring(urlPrefixLengths[i]);
				}
			}
			return "";
		} catch (Exception e) {
			Log.w(ApiReporter.class.getSimpleName(), e);
			return "";
		}
	}

	/**
	 * pos > 0 leaves a URL that starts with "?" unchanged; "a/b?x=1" gives "a/b". A null URL
	 * throws inside the try and is returned as null.
	 */
	public static String stripQuery(String url) {
		try {
			int pos = url.indexOf("?");
			return pos > 0 ? url.substring(0, pos) : url;
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * getQuery gives the decoded query, which is split on & and then on =. Only the text between
	 * the first and second = is kept as the value, a key without = maps to an empty string, and
	 * later duplicates replace earlier ones. For example, "a=1&b&a=2" maps a to 2 and b to the
	 * empty string.
	 */
	public static String queryToJson(String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				return "";
			}
			Map<String, String> map = new HashMap<>();
			Uri uri = Uri.parse(url);
			String query = uri.getQuery();
			if (TextUtils.isEmpty(query)) {
				return "";
			}
			String[] segs = query.split("&");
			if (segs.length == 0) {
				return "";
			}
			for (String seg : segs) {
				String[] kv = seg.split("=");
				if (kv.length >= 2) {
					map.put(kv[0], kv[1]);
				} else if (kv.length == 1) {
					map.put(kv[0], "");
				}
			}
			Gson gson = new Gson();
			return gson.toJson(map);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * -101 and 0 map to -10000, -102 maps to 12000 and -104 maps to 14000; every other value,
	 * including -103 and all positive codes, maps to 0.
	 */
	public static String rpcStatusCode(int statusCode) {
		if (statusCode == -101) {
			return "-10000";
		} else if (statusCode == -102) {
			return "12000";
		} else if (statusCode == -104) {
			return "14000";
		} else if (statusCode == 0) {
			return "-10000";
		} else {
			return "0";
		}
	}

	/**
	 * True for 1 through 999 inclusive.
	 */
	public static boolean isValidStatus(int status) {
		return 1 <= status && status < 1000;
	}

}
