/*
 * Makes one OAuth-signed call for an API entry. call builds an API token and a REST URL with
 * inherited helpers, then callOauthApi posts the input as a UTF-8 form, signs it with the signpost
 * consumer and turns the body into a map through makeResult. Failures come back as a map with
 * result_code and result_msg rather than as an exception.
 */
package com.kt.openplatform.sdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class KTOpenApiOauthHandler extends KTOpenApiRestHandler {
private static final long serialVersionUID = -1646361739042200166L;
	
	public KTOpenApiOauthHandler(String sdkKey, String version) {
		super(sdkKey, version);
	}

	public HashMap call(KTOpenApiLoader.KTOpenApi api, Map input, 
			CommonsHttpOAuthConsumer consumer, Boolean useSandbox)
	{
		// api_token 생성
		String apiToken = this.makeApiToken();

		String rest_url = makeRestUrl(api.getRestUri(), apiToken, input, useSandbox);

		// oauth api 호출
		return callOauthApi(rest_url, input, consumer);
	}
	
	/**
	 * 실질적으로 oauth api를 호출하는 부분이다. input 뿐만 아니라 consumer도 같이
	 * 넘어간다.
	 */
	public HashMap callOauthApi(String url, Map input,
			CommonsHttpOAuthConsumer consumer) {
		HashMap results;
		HttpClient client;
		
		makeQueryString(input);
		List nvp = makeNameValuePairs(input);
		
		client = new DefaultHttpClient();
		
		HttpPost post = new HttpPost(url);
		
		try {

			// When the helper gives no pairs, the POST is sent without a body.
			if (nvp != null) {
				// Without a charset the entity encodes ISO-8859-1, where Korean letters become '?'
				post.setEntity(new UrlEncodedFormEntity(nvp, "UTF-8"));
			}
			// Signing after the entity is set lets the signature cover the form parameters, as
			// OAuth 1.0 requires for form-encoded bodies.
			consumer.sign(post);
			HttpResponse response = client.execute(post);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

			StringBuffer sb = new StringBuffer();

			String line;
			// readLine strips line endings, so each line gets a '\n' added back.
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			StatusLine status = response.getStatusLine();
			// For example, a 401 with an empty body gives result_code "401" and the reason phrase.
			// A non-200 with a body, or a 200 with an empty body, still goes to makeResult.
			if ((sb.length() < 2) && (status.getStatusCode() != 200)) {
				results = new HashMap();
				results.put("result_code", String.valueOf(status.getStatusCode()));
				results.put("result_msg", status.getReasonPhrase());
				return results;
			}
			return makeResult(sb.toString());
		} catch (Exception pe) {
			pe.printStackTrace();
			results = new HashMap();
			results.put("result_code", "000");
			results.put("result_msg", "SDK ERROR>>"+pe.getMessage());
		} 
		return results;
	}

}
