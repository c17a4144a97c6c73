/*
 * Runs catalogued API calls and keeps the OAuth access tokens they need. APIs that need no OAuth
 * go to the REST handler. OAuth APIs use the token cached for their auth type, and authorize again
 * when there is no token or the result code is on the retry list. In the browser flow, call
 * returns "CBWAIT" at once and starts BackButton. retrieveAccessToken later finishes the flow with
 * the verifier from the callback intent. xAuth gets its token inline. In permanent mode, the
 * "userAuth" pair is also stored in SharedPreferences.
 */
package com.kt.openplatform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.kt.openplatform.sdk.util.ConfigProvider;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.http.HttpParameters;

public class KTOpenApiHandler extends AbstractKTOpenApiHandler{
	private static final long serialVersionUID = 2223784990556862592L;
	/**
	 * Set on every call, so getCurrentHandler returns the handler that most recently started a
	 * call.
	 */
	static KTOpenApiHandler currentHandler = null;
	/**
	 * Holds the authorization URL parsed just before BackButton is started; it is static so it can
	 * be read without a handler instance.
	 */
	public static Uri uri;
	private Activity m_activityMain = null;
	/**
	 * Keyed by auth type; tokenSecret uses the same keys, and the code adds and removes pairs
	 * together.
	 */
	private Hashtable accessTokens;
	private Hashtable tokenSecret;
	boolean isOauthRunning = false;
	private Boolean m_bPermenantToken;
	OAuthCallbackListener oauthListener = null;

	/**
	 * Private, so from outside the class createHandler is the only way to build a handler.
	 */
	private KTOpenApiHandler(String apiKey, String apiSecret){
		super(apiKey,apiSecret);
		this.m_activityMain = null;
		this.accessTokens = new Hashtable();
		this.tokenSecret = new Hashtable();
		this.m_bPermenantToken = false;
		
		logger = new AndroidLogger();
		initialize(ConfigProvider.get("sdk.version"));
	}

	public static KTOpenApiHandler createHandler(String apiKey, String apiSecret) {
		return new KTOpenApiHandler(apiKey, apiSecret);
	}

	/**
	    * 영구 토큰 사용 여부 설정
	    *
	    * 사용하도록 설정하면 저장된 access token을 로드하고,
	    * 사용하지 않도록 설정하면 저장된 access token을 지운다.
	    */
	public void permenantToken(Activity activity, Boolean enable) {
		logger.debug("permenantToken start");
		this.m_bPermenantToken = enable;
		// The activity is stored before load or clear runs, because both return early when it is
		// null.
		this.m_activityMain   = activity;
		if ( m_bPermenantToken ) {
			loadPermenantToken();
		} else {
			clearPermenantToken();
		}
	}
    /*************************************************
     * 실질 <b>access token</b> 관련 처리 부분
     *************************************************/
    /**
     * <b>저장된</b> 값이 있다면 로드한다.
     */
	private void loadPermenantToken() {
		logger.debug("loadPermenantToken start");
		if ( m_activityMain == null || !m_bPermenantToken)
			return;

		// The "token" file is shared by load, save and clear.
		SharedPreferences sp = m_activityMain.getSharedPreferences("token", Context.MODE_PRIVATE);

		String token = sp.getString("access_token", null);
		String secret = sp.getString("access_secret", null);

		// A pair is loaded only when both values are present; a half-stored pair is ignored.
		if ( token != null && secret != null) {
			logger.debug("token and secret loaded");
			// Only the "userAuth" pair is persisted, so tokens for other auth types live in memory
			// only.
			accessTokens.put("userAuth", token);
			tokenSecret.put("userAuth", secret);
		}
	}

    /**
    * 저장할 값을 token, secret 변수에서 불러와서 저장한다.
    **/
	private void savePermenantToken() {
		logger.debug("savePermenantToken start");
	
		if ( m_activityMain == null || !m_bPermenantToken)
			return;

		SharedPreferences.Editor sp = m_activityMain.getSharedPreferences("token", Context.MODE_PRIVATE).edit();

		sp.putString("access_token", (String) accessTokens.get("userAuth"));
		sp.putString("access_secret", (String) tokenSecret.get("userAuth"));
		// commit writes synchronously before returning.
		sp.commit();
		logger.debug("token and secret saved");
	}

    /**
    * 설정된(permenant 모드) access token을 지우고 취소한다.
    * <b>저장된</b> 값을 초기화한다.
    **/
	private void clearPermenantToken() {
		logger.debug("clearPermenantToken start");
		// Also outside permanent mode: permenantToken(false) turns the mode off before it clears
		if ( m_activityMain == null )
			return;

		SharedPreferences.Editor sp = m_activityMain.getSharedPreferences(
				"token", Context.MODE_PRIVATE).edit();

		// clear empties every key in the "token" file, not just the two token entries.
		sp.clear();
		sp.commit();
	}

	/**
	 * API 호출
	 *
	 * API를 호출한다.
	 * @param apiCode			API Code 정보
	 * @param params			API Parameter 정보
	 * @param xauthParams		Xauth Parameter 정보
	 * @param activity			Activity (MainActivity)
	 * @param useSandbox		샌드박스 사용 여부
	 * @return hashMap			응답결과
	 */
	public HashMap call(String apiCode, Map params, Map xauthParams,
			Activity activity, Boolean useSandbox) {
		//임시변수 선언.
		String result_code = null;
		HashMap returnValue = null;
		// Kept in a field because callAsOauth looks the API up again by this id.
		m_api_id=apiCode;
		KTOpenApiLoader.KTOpenApi api_info = m_specLoader.getApiInfo(apiCode);

		logger.debug("API >>>>>>>>>>"+api_info);
		// 핸들러 재지정. static 변수에 결과 전달을 위한 self지정
		currentHandler = this;
		
		// real request parameter 지정
		m_params = params;
		
		// oAuth 인증시 필요한 Parameter
		m_xauth_params = xauthParams;
		
		//prepare 호출
		if (prepare(apiCode) == false) {
			// prepare failing means the code has no usable spec, so no request is sent.
			returnValue = new HashMap();
			returnValue.put("result_code", "900");
			returnValue.put("result_msg", "API 정보가 올바르지 않습니다.");
		}
		else if(m_bRequiredOauth == true){
			//OAUTH 라면
			
			if (accessTokens.get(m_authType) != null) {
				consumer.setTokenWithSecret((String) accessTokens
						.get(m_authType), (String) tokenSecret.get(m_authType));
				returnValue = callAsOauth(useSandbox);
				
				//결과에 문제가 있다면 여기서 체크함.
				result_code = String.valueOf(returnValue.get("result_code"));
			}
			
			// 토큰이 없거나 인증 오류 코드라면 재인증
			if (returnValue == null
					|| result_code.equals("")
					|| result_code.equals("459")
					|| result_code.equals("461")
					|| result_code.equals("462")
					|| result_code.equals("463")
					|| result_code.equals("464")
					|| result_code.equals("490")
					|| result_code.equals("499")) {
				// The stale pair is dropped first, so a failed authorization leaves no token to
				// reuse.
				accessTokens.remove(m_authType);
				tokenSecret.remove(m_authType);
				try {
					// A new provider is built for each authorization, and its three endpoint URLs
					// follow the sandbox flag.
					provider = new CommonsHttpOAuthProvider(makeOauthUrl(useSandbox,
							m_oauth.getRequestTokenUrl(), null),
							makeOauthUrl(useSandbox, m_oauth
									.getAccessTokenUrl(), null),
							makeOauthUrl(useSandbox, m_oauth.getAuthorizeUrl(),
									null));
					// A flat list of alternating name and value entries, passed as extra
					// request-token parameters; "realm" and the auth type always come first.
					Vector pVec = new Vector();
					pVec.addElement("realm");
					pVec.addElement(m_authType);
					if (m_xauth_params!=null && m_xauth_params.size()>0) {
						Object auth_comment = m_xauth_params.get("auth_comment");
						String cpipcode = null;
						String svccode = null;
						String comment = null;
						String price = null;
						if(auth_comment!=null){
							pVec.addElement("auth_comment");
							pVec.addElement(String.valueOf(auth_comment));
						}
						// For idPayAuth, four more pairs are added; a missing key is sent as the
						// text "null" because of String.valueOf.
						if(m_authType.equals("idPayAuth")){
							cpipcode = String.valueOf(m_xauth_params.get("cpipcode"));
							svccode = String.valueOf(m_xauth_params.get("svccode"));
							comment = String.valueOf(m_xauth_params.get("comment"));
							price = String.valueOf(m_xauth_params.get("price"));
							pVec.addElement("cpipcode");
							pVec.addElement(cpipcode);
							pVec.addElement("svccode");
							pVec.addElement(svccode);
							pVec.addElement("comment");
							pVec.addElement(comment);
							pVec.addElement("price");
							pVec.addElement(price);
						}
					}
					String[] cAuthParams = new String[pVec.size()];
					pVec.copyInto(cAuthParams);
					String authUrl = provider.retrieveRequestToken(consumer,
							"ktopenapi://oauth", cAuthParams);
					
					//activity call ... except x auth.
					if (!m_bXAuth) {
						uri = Uri.parse(authUrl);
						Intent intent = new Intent(activity,
								com.kt.openplatform.sdk.BackButton.class);
						logger.debug("begin activity start");
						activity.startActivity(intent);
						// BackButton is given this handler after the activity starts, so the
						// callback can be sent back to it.
						BackButton.setCurrentKTOpenApiHandler(this);
						logger.debug("after activity start");
						returnValue = new HashMap();
						returnValue.put("result_code", "CBWAIT");
					} else {
						// X_AUTH
						provider.retrieveAccessToken(consumer, null, "realm",
								m_authType, "x_auth_mode", "client_auth",
								"x_auth_username", String
										.valueOf(m_xauth_params.get("username")),
								"x_auth_password", String
										.valueOf(m_xauth_params.get("password")));
						// idPayAuth tokens are not cached here, so every idPayAuth call authorizes
						// again.
						if (!m_authType.equals("idPayAuth")) {
							accessTokens.put(m_authType, consumer.getToken());
							tokenSecret.put(m_authType, consumer.getTokenSecret());
							savePermenantToken();
						}
						returnValue = callAsOauth(useSandbox);
					}
				} catch (Exception e) {
					// Any failure while getting or using tokens becomes code "999", with the
					// exception message as result_msg.
					e.printStackTrace();
					returnValue = new HashMap();
					returnValue.put("result_code", "999");
					returnValue.put("result_msg", e.getMessage());
				}
			}
		}else{
			//OAUTH가 아니라면
			//기존 rest api call.
			logger.debug(">>>>>>>>>> rest call start<<<<<<<<<<<<<<");
			// APIs that need no OAuth skip all token handling.
			returnValue = m_restHandler.call(api_info, this.m_params,  useSandbox);
		}
		return returnValue;
	}

	public static KTOpenApiHandler getCurrentHandler() {
		return currentHandler;
	}
	
    public Boolean checkToken() {
        // Checks only the "userAuth" entry; tokens for other auth types are not counted.
        if ( accessTokens.get("userAuth") != null ) {
            return true;
        }
        return false;
    }
    
    public void clearToken() {
    	logger.debug("clearToken start");
    	// Both the stored preferences and the in-memory maps are emptied.
    	clearPermenantToken();
    	this.accessTokens.clear();;
    	this.tokenSecret.clear();
    }
    
    @Override
    public String makeApiToken() {
    	return m_restHandler.makeApiToken();
    }
    
    @Override
    public KTOpenApiLoader getApiLoader() {
    	return m_specLoader;
    }
    
    public HashMap callAsOauth(Boolean useSandbox) {
    	logger.debug("callAsOauth start!~~~~~~~~~~~~~");
    	KTOpenApiLoader.KTOpenApi api_info = m_specLoader.getApiInfo(m_api_id);
		HttpParameters responseParams = new HttpParameters();
		// Passes the auth type as the "realm" parameter to the consumer for the signed request.
		responseParams.put("realm", m_authType);
		consumer.setAdditionalParameters(responseParams);

		return m_oauthHandler.call(api_info, m_params, consumer, useSandbox);
    }

	/*************************************************
	 * OAuth 콜백 처리 부분
	 *************************************************/

	public void retrieveAccessToken(Intent intent) {
		// The callback intent's data URI carries oauth_verifier.
		Uri uri = intent.getData();
		logger.debug("retrieve access token : uri => " + uri);
		String oauthVerifier = "";
		
		if (uri != null) {
			oauthVerifier = uri.getQueryParameter("oauth_verifier");
			logger.debug(oauthVerifier);
			logger.debug(uri.toString());
			
			this.setOauthVerifier(oauthVerifier);
		
			try {
				// Uses the provider and consumer prepared in call's request-token step, so it must
				// come after a call that returned "CBWAIT".
				provider.retrieveAccessToken(this.consumer, oauthVerifier,"realm",m_authType);
				
				logger.debug("[Access token]: retrieved");
				logger.debug("[authType    ]: " + m_authType);

				// store in map
				accessTokens.put(m_authType, consumer.getToken());
				// Unlike the xAuth path, this path keeps idPayAuth tokens in memory; only saving
				// to storage is skipped for them.
				tokenSecret.put(m_authType, consumer.getTokenSecret());
				if(!m_authType.equals("idPayAuth"))
					savePermenantToken();
			} catch (Exception e) {
				// A failed exchange is only logged; the listener below is still notified.
				logger.error(e.getMessage(), e);
			}
		}
		// Runs on every callback, even when the URI was null or no token was obtained, so
		// listeners must check checkToken themselves.
		if(oauthListener != null) oauthListener.oauthFinished();
	}
	public void setOauthCallbackListener(OAuthCallbackListener listener){
		oauthListener = listener;
	}
}
