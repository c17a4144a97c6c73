// Stand-in for part of the vendor cloud SDK (not published anywhere reachable): the handler's base,
// which loads the API spec, holds the OAuth consumer and the two call handlers, and looks up an API
// before it is called.
package com.kt.openplatform.sdk;

import com.kt.openplatform.sdk.util.SdkLogger;

import java.io.Serializable;
import java.util.Map;

import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public abstract class AbstractKTOpenApiHandler implements Serializable {
	private static final long serialVersionUID = 1L;
	protected SdkLogger logger;
	protected String m_api_id;
	protected KTOpenApiLoader m_specLoader;
	protected Map m_params;
	protected Map m_xauth_params;
	protected boolean m_bRequiredOauth;
	protected String m_authType;
	protected boolean m_bXAuth;
	protected CommonsHttpOAuthConsumer consumer;
	protected OAuthProvider provider;
	protected KTOpenApiLoader.KTOpenApiOauth m_oauth;
	protected KTOpenApiRestHandler m_restHandler;
	protected KTOpenApiOauthHandler m_oauthHandler;
	protected String m_oauthVerifier;
	private final String m_apiKey;
	private final String m_apiSecret;

	protected AbstractKTOpenApiHandler(String apiKey, String apiSecret) {
		m_apiKey = apiKey;
		m_apiSecret = apiSecret;
	}

	/**
	 * The subclass sets the logger first: the loader logs while it loads.
	 */
	protected void initialize(String sdkVersion) {
		m_specLoader = new KTOpenApiLoader();
		m_specLoader.setLogger(logger);
		m_specLoader.load(sdkVersion);
		m_oauth = m_specLoader.getOauthInfo();
		consumer = new CommonsHttpOAuthConsumer(m_apiKey, m_apiSecret);
		m_restHandler = new KTOpenApiRestHandler(m_apiKey, sdkVersion);
		m_oauthHandler = new KTOpenApiOauthHandler(m_apiKey, sdkVersion);
		m_restHandler.m_oee = m_specLoader.getOeeInfo();
		m_oauthHandler.m_oee = m_specLoader.getOeeInfo();
	}

	/**
	 * False for an API the spec does not hold. A paid-by-id API authorizes as "idPayAuth", every
	 * other as the user; a user name in the xAuth parameters signs in without the browser.
	 */
	protected boolean prepare(String apiCode) {
		KTOpenApiLoader.KTOpenApi api = m_specLoader.getApiInfo(apiCode);
		if (api == null) {
			return false;
		}
		m_bRequiredOauth = api.isRequiredOauth();
		m_authType = api.isIdPay() ? "idPayAuth" : "userAuth";
		m_bXAuth = m_xauth_params != null && m_xauth_params.get("username") != null;
		return true;
	}

	/**
	 * The sandbox flag is not used: this machine has one server.
	 */
	protected String makeOauthUrl(Boolean useSandbox, String path, Map extra) {
		return KTOpenApiRestHandler.makeServerUrl(m_specLoader.getOeeInfo(), m_oauth.getOauthRoot() + path);
	}

	protected void setOauthVerifier(String verifier) {
		m_oauthVerifier = verifier;
	}

	public abstract String makeApiToken();

	public abstract KTOpenApiLoader getApiLoader();
}
