/*
 * Turns a UniversalRequestParam into an AdNetRequest. build appends URL-encoded query params to
 * the URL, limits the method to GET or POST, and copies the headers. For POST it serializes the
 * body params to JSON, adding a JSON Content-Type when none is present, and then it attaches the
 * form params. Helpers treat null maps as empty and match the header name case-insensitively; the
 * builder holds no state between calls.
 */
package com.ixvovo.openadsdk.universal;

import android.text.TextUtils;

import com.ixvovo.openadsdk.json.JsonParser;
import com.ixvovo.openadsdk.net.AdNetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用请求构建器
 * 
 * 负责将 UniversalRequestParam 参数对象转换为 AdNetRequest 网络请求对象。
 */
public class UniversalRequestBuilder {

	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String CONTENT_TYPE_JSON = "application/json";

	/**
	 * 构建网络请求对象
	 * 
	 * @param param 通用请求参数，为null时返回空请求
	 * @return 构建好的 AdNetRequest 对象，包含完整的URL、方法、请求体、请求头和表单参数
	 */
	public AdNetRequest build(UniversalRequestParam param) {
		if (param == null) {
			// A null param yields an empty request rather than null.
			return new AdNetRequest();
		}

		AdNetRequest request = new AdNetRequest();
		request.setUrl(appendQueryParams(param.getUrl(), safeMap(param.getQueryParams())));

		String method = param.getMethod();
		// Any method other than exactly "GET" or "POST", including null or lowercase "post",
		// becomes GET, so its body params are dropped.
		if (!TextUtils.equals("GET", method) && !TextUtils.equals("POST", method)) {
			method = "GET";
		}
		request.setMethod(method);

		// 构建请求头
		Map<String, String> headers = safeMap(param.getHeaders());
		if (!headers.isEmpty()) {
			// The headers may be the caller's map or an immutable empty map, which is why the
			// Content-Type addition below copies them into a new HashMap instead of writing into
			// them.
			request.setHeaders(headers);
		}

		// 构建请求体（仅POST方法使用）
		if (!TextUtils.equals("GET", method)) {
			Map<String, Object> bodyParams = param.getBodyParams();
			if (bodyParams != null && !bodyParams.isEmpty()) {
				// 将bodyParams转换为JSON字符串
				String bodyJson = JsonParser.toJson(bodyParams);
				// If serialization yields an empty string, neither a body nor a Content-Type is
				// set.
				if (!TextUtils.isEmpty(bodyJson)) {
					request.setBody(bodyJson);
					// 如果headers中没有Content-Type，则添加application/json
					if (!containsKeyIgnoreCase(headers, HEADER_CONTENT_TYPE)) {
						Map<String, String> updatedHeaders = new HashMap<>(headers);
						updatedHeaders.put(HEADER_CONTENT_TYPE, CONTENT_TYPE_JSON);
						request.setHeaders(updatedHeaders);
					}
				}
			}
		}

		// 构建表单参数
		Map<String, String> form = safeMap(param.getFormParams());
		// Form params are set even when a JSON body exists; the builder does not choose between
		// them.
		if (!form.isEmpty()) {
			request.setParams(form);
		}

		return request;
	}

	/**
	 * 安全地获取Map对象，如果为null则返回空Map
	 * 
	 * @param src 源Map对象
	 * @return 源Map对象，如果为null则返回空Map
	 */
	private static <K, V> Map<K, V> safeMap(Map<K, V> src) {
		return src == null ? Collections.<K, V>emptyMap() : src;
	}

	/**
	 * 将查询参数追加到URL末尾
	 * 
	 * @param baseUrl 基础URL
	 * @param params 查询参数Map
	 * @return 追加查询参数后的完整URL
	 */
	private static String appendQueryParams(String baseUrl, Map<String, String> params) {
		if (TextUtils.isEmpty(baseUrl) || params == null || params.isEmpty()) {
			return baseUrl;
		}

		StringBuilder builder = new StringBuilder(baseUrl);
		// An existing '?' switches the separator to '&': "/ad?x=1" with {"k":"v 1"} becomes
		// "/ad?x=1&k=v+1", because URLEncoder turns a space into '+'.
		boolean hasQuery = baseUrl.contains("?");

		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			// Null or empty keys are skipped, while a null value still produces "key=" through
			// encode.
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			String value = entry.getValue();
			builder.append(hasQuery ? '&' : '?');
			builder.append(encode(key)).append('=').append(encode(value));
			hasQuery = true;
		}

		return builder.toString();
	}

	/**
	 * URL编码字符串
	 * 
	 * @param value 需要编码的字符串
	 * @return 编码后的字符串，如果编码失败则返回原字符串
	 */
	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 检查Map中是否包含指定的key（不区分大小写）
	 * 
	 * @param map 要检查的Map
	 * @param key 要查找的key
	 * @return 如果包含返回true，否则返回false
	 */
	private static boolean containsKeyIgnoreCase(Map<String, String> map, String key) {
		if (map == null || map.isEmpty() || key == null) {
			return false;
		}
		// A linear scan with equalsIgnoreCase, so a caller's "content-type" header also stops the
		// default from being added.
		for (String k : map.keySet()) {
			if (k != null && k.equalsIgnoreCase(key)) {
				return true;
			}
		}
		return false;
	}
}
