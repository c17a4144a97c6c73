// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): builds the API URLs
// and form bodies, turns the JSON answers into maps, and makes the calls that need no OAuth.
package com.kt.openplatform.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class KTOpenApiRestHandler implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String m_sdkKey;
	private final String m_version;
	/**
	 * The server part of the API spec, set by the handler that loaded it.
	 */
	KTOpenApiLoader.KTOpenApiOee m_oee;

	public KTOpenApiRestHandler(String sdkKey, String version) {
		m_sdkKey = sdkKey;
		m_version = version;
	}

	/**
	 * A fresh token per call: the key it stands for, then the time it was made.
	 */
	public String makeApiToken() {
		return m_sdkKey + "." + System.currentTimeMillis();
	}

	/**
	 * The parameters go in the form body, so only the api token and the SDK version ride in the
	 * URL. The sandbox flag is not used: this machine has one server.
	 */
	public String makeRestUrl(String restUri, String apiToken, Map input, Boolean useSandbox) {
		return makeServerUrl(m_oee, m_oee.getApiRoot() + restUri) + "?api_token=" + apiToken
				+ "&sdk_version=" + m_version;
	}

	/**
	 * Plain http on the spec's host and port, since this machine's runs reach a local stand-in. The
	 * system property photoshake.share_server, which places the share sites' stand-in too, wins.
	 */
	static String makeServerUrl(KTOpenApiLoader.KTOpenApiOee oee, String path) {
		return System.getProperty("photoshake.share_server", "http://" + oee.getHost() + ":" + oee.getPort()) + path;
	}

	public String makeQueryString(Map input) {
		List pairs = makeNameValuePairs(input);
		return pairs == null ? "" : URLEncodedUtils.format(pairs, "UTF-8");
	}

	/**
	 * Null for no parameters, so the request goes without a body.
	 */
	public List makeNameValuePairs(Map input) {
		if (input == null || input.isEmpty()) {
			return null;
		}
		List pairs = new ArrayList();
		for (Iterator it = input.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
		}
		return pairs;
	}

	/**
	 * Each top-level member of the JSON answer becomes an entry; an array becomes an ArrayList of
	 * its elements (JSONObjects for the folder listings). A body that is not JSON gives "000".
	 */
	public HashMap makeResult(String body) {
		HashMap result = new HashMap();
		try {
			JSONObject json = new JSONObject(body);
			for (Iterator it = json.keys(); it.hasNext();) {
				String key = (String) it.next();
				Object value = json.get(key);
				if (value instanceof JSONArray) {
					JSONArray array = (JSONArray) value;
					ArrayList list = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						list.add(array.get(i));
					}
					value = list;
				}
				result.put(key, value);
			}
		} catch (Exception e) {
			result.put("result_code", "000");
			result.put("result_msg", "SDK ERROR>>" + e.getMessage());
		}
		return result;
	}

	/**
	 * The call of an API that needs no OAuth: the same POST as the OAuth handler's, unsigned.
	 */
	public HashMap call(KTOpenApiLoader.KTOpenApi api, Map params, Boolean useSandbox) {
		HttpPost post = new HttpPost(makeRestUrl(api.getRestUri(), makeApiToken(), params, useSandbox));
		try {
			List pairs = makeNameValuePairs(params);
			if (pairs != null) {
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			}
			return makeResult(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8"));
		} catch (Exception e) {
			HashMap result = new HashMap();
			result.put("result_code", "000");
			result.put("result_msg", "SDK ERROR>>" + e.getMessage());
			return result;
		}
	}
}
