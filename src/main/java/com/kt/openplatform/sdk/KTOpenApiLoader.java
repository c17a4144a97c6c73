/*
 * Loads an API specification XML, picked by a version string and a location read from the
 * "openplatform-sdk" resource bundle, into an in-memory catalog. load parses the document once and
 * builds the OAuth settings, the gateway settings, the API groups with their APIs and the
 * parameter types. It then links each type to its base type and each API to its input and output
 * types by id. Lookups go either through the group map or through a flat map of every group's
 * APIs. setLogger must be called before load, because load writes to the logger field, which
 * starts null.
 */
package com.kt.openplatform.sdk;

import com.kt.openplatform.sdk.util.SdkLogger;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import opcxml.Resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KTOpenApiLoader implements Serializable {
	
	private static final long serialVersionUID = -1091340935828092696L;
	/**
	 * Flat map from API id to KTOpenApi, merged from all groups; it stays null until a load
	 * reaches the group loop.
	 */
	private HashMap m_apis;
	/**
	 * Group id to KTOpenApiGroup, kept in document order; it is null before load, so getApiGroup
	 * and the group lookups need a load first.
	 */
	private HashMap m_apiGroups;
	/**
	 * Set true only after every step of load completes; a load that fails later does not set it
	 * back to false.
	 */
	private boolean m_bLoaded = false;
	/**
	 * Holds the string passed to load, recorded before parsing, so it is set even when the load
	 * fails.
	 */
	private String m_sdkVersion = "";
	private String m_xmlPath = "";
	private KTOpenApiOauth m_oauthInfo;
	private KTOpenApiOee m_oeeInfo;
	/**
	 * Type id to KTOpenApiType; after load it is used only to resolve base types and API input and
	 * output references.
	 */
	private HashMap m_types;
	protected SdkLogger logger;

	public KTOpenApiLoader() {
		initVars();
	}

	private void initVars() {
		m_xmlPath = "";
		m_sdkVersion = "";
		m_bLoaded = false;
	}

	public KTOpenApiGroup getApiGroup(String group) {
		return (KTOpenApiGroup) m_apiGroups.get(group);
	}
	
	public HashMap getApiGroupList() {
		return this.m_apiGroups;
	}
	
	/**
	 * Searches across all groups, so no group id is needed; it returns null before load instead of
	 * throwing.
	 */
	public KTOpenApi getApiInfo(String api_id) {
		return (m_apis == null ? null : (KTOpenApi) m_apis.get(api_id));
	}
	/**
	 * Searches only inside the named group and returns null when that group id is unknown.
	 */
	public KTOpenApi getApiInfo(String group_id, String api) {
		KTOpenApiGroup g = (KTOpenApiGroup) m_apiGroups.get(group_id);
		if (g == null)
			return null;
		return g.getApiInfo(api);
	}
	public Map getApiList() {
		return m_apis;
	}
	
	public HashMap getGroupApiList(String group_id) {
		KTOpenApiGroup g = (KTOpenApiGroup) m_apiGroups.get(group_id);
		return g == null ? null : g.getApiList();
	}

	public KTOpenApiOauth getOauthInfo() {
		return m_oauthInfo;
	}

	public KTOpenApiOee getOeeInfo() {
		return m_oeeInfo;
	}
	
	public String getVersion() {
		return m_sdkVersion;
	}
	
	public boolean isLoaded() {
		return m_bLoaded;
	}

	/**
	 * Returns true once parsing and linking finish, and false when anything inside the try throws.
	 * The bundle lookup and the first logger call come before the try, so a missing bundle, a
	 * missing "sdk.xml.location" key or an unset logger throws instead of returning false.
	 */
	public boolean load(String fileName) {
		URL url;

		Document docXml;
		Element docRootEl;

		Element childEl;
		Element apisEl;
		Element groupEl;
		Element typesEl;
		Element typeEl;

		NodeList nodes;
		HashMap groupApiList;

		KTOpenApiGroup group;
		KTOpenApiType type;
		
		//-----------------------------------------------------
		// TODO: xml파일의 위치 지정이 여기서 되는 것이 적절한가?
		// 다른좋은 방법이 있다면 변경하자..
		// 1. classloader로부터 얻어오는 방법.
		// 2. 특정 위치에서 얻어오는 방법
		
		// 1. import 시에 properties file을 사용하여 xml 파일 위치를 정한다.
		// 2. 위치 형식은 url 또는 classpath를 사용한다.
		//-----------------------------------------------------
		ResourceBundle bundle_sdk = ResourceBundle.getBundle("openplatform-sdk");
    	String xml_location = bundle_sdk.getString("sdk.xml.location");
		
		// sdk 버전 등록.
		m_sdkVersion = fileName;
		
		// For example, fileName "1.0" gives "KTApiSpec_1.0.xml", and m_xmlPath becomes the
		// location, a slash (it is read as a URL, also on Windows), then that name.
		String strXml = "KTApiSpec_" + fileName + ".xml";
		logger.debug(">>>" + strXml);
		m_xmlPath = xml_location + "/" + strXml;
		
		try {		
			// classpath이면 Resource 클래스 기준으로 xml을 찾는다.
			if (xml_location.equals("classpath")) {
				// The name has no leading slash, so it resolves relative to Resource's package; if
				// the file is absent, url is null and url.toString() throws, which makes load
				// return false.
				url = Resource.class.getResource(strXml);
			} else {
				logger.debug("URL???");
				// Any other location must be a URL prefix with a scheme, such as file: or http:; a
				// malformed value fails here and load returns false.
				url = new URL(m_xmlPath);	
			}
			
			logger.debug(url.toString());
			DocumentBuilderFactory domFctry = DocumentBuilderFactory.newInstance();
			domFctry.setIgnoringElementContentWhitespace(true);
			
			DocumentBuilder builder = domFctry.newDocumentBuilder();
			
			// The second argument is the system id used to resolve relative references, so the
			// encoding comes from the XML declaration or the parser's own detection.
			docXml = builder.parse(url.openStream(), "utf-8");
			logger.debug(docXml.toString());
			docRootEl = docXml.getDocumentElement();
			
			// Tags are matched by the literal qualified name with the n1 prefix, so a document
			// with another prefix finds nothing; item(0) is then null and the constructor throws,
			// failing the load.
			childEl = (Element) docRootEl.getElementsByTagName("n1:oauth").item(0);
			Element oeeEl = (Element) docRootEl.getElementsByTagName("n1:oee").item(0);
			m_oauthInfo = new KTOpenApiOauth(childEl); 
			m_oeeInfo = new KTOpenApiOee(oeeEl);

			apisEl = (Element) docRootEl.getElementsByTagName("n1:apis").item(0);
			nodes = apisEl.getElementsByTagName("n1:api_group");
			m_apiGroups = new LinkedHashMap(nodes.getLength());
			m_apis = new HashMap();
			
			for (int i = 0; i < nodes.getLength(); i++) {
				groupEl = (Element) nodes.item(i);
				group = new KTOpenApiGroup(groupEl);
				groupApiList = group.getApiList();
				// A group's APIs are merged into the flat map, so when two groups share an API id,
				// the later group's entry replaces the earlier one here.
				m_apis.putAll(groupApiList);
				m_apiGroups.put(group.getId(), group);
			}
			typesEl = (Element) docRootEl.getElementsByTagName("n1:types").item(0);
			nodes = typesEl.getElementsByTagName("n1:type");
			m_types = new LinkedHashMap(nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {
				typeEl = (Element) nodes.item(i);
				type = new KTOpenApiType(typeEl);
				m_types.put(type.getId(), type);
			}
			// Base types are linked in a second pass, after every type exists, so a base may
			// appear later in the document than the type that names it. An unknown base id links
			// null. Each type links only its direct base, but every type is visited.
			for (Iterator it = m_types.values().iterator(); it.hasNext();) {
				type = (KTOpenApiType) it.next();
				if ((type.getBase().length() > 0) && (type.getBaseType() == null)) {
					type.setBaseType((KTOpenApiType) m_types.get(type.getBase()));
				}
			}
			// An empty or unknown type_ref leaves that type null, after which getInParams or
			// getOutParams returns null.
			for (Iterator it = m_apis.values().iterator(); it.hasNext();) {
				KTOpenApi api = (KTOpenApi) it.next();
				api.setInputType((KTOpenApiType) m_types.get(api.getInputTypeRef()));
				api.setOutputType((KTOpenApiType) m_types.get(api.getOutputTypeRef()));
			}
			m_bLoaded = true;
			return true;
		} catch (Exception e) {
			logger.debug("Exception ::::" + e.getMessage());
		}
		return false;
	}
	
	public void setLogger(SdkLogger logger) {
		this.logger = logger;
	}
	
	/**
	 * One API entry built from an n1:api element. It needs n1:rest_uri, n1:input and n1:output
	 * descendants, and the first match of each is used.
	 */
	public class KTOpenApi implements Serializable {
		private static final long serialVersionUID = 2873331952897223770L;
		String m_name;
		String m_group_id;
		String m_id;
		String m_type;
		String m_is_pay;
		String m_oauth_required;
		String m_rest_uri;
		String m_http_method;
		String m_input_type_ref;
		String m_output_type_ref;
		KTOpenApiType m_input_type;
		KTOpenApiType m_output_type;

		public KTOpenApi(Element element, String groupId) {
			this.m_name = "";
			this.m_group_id = "";
			this.m_id = "";
			this.m_type = "";
			this.m_is_pay = "";
			this.m_oauth_required = "";
			this.m_rest_uri = "";
			this.m_http_method = "";
			this.m_input_type_ref = "";
			this.m_output_type_ref = "";
			this.m_input_type = null;
			this.m_output_type = null;

			m_group_id = groupId;
			m_id = element.getAttribute("id");
			m_name = element.getAttribute("name");
			// For example, an api element with name="getUser" and no id attribute gets the id
			// "getUser", because getAttribute returns an empty string for an absent attribute.
			if (m_id.length() <= 0)
				m_id = m_name;
			m_type = element.getAttribute("type");
			m_is_pay = element.getAttribute("is_pay");
			m_oauth_required = element.getAttribute("oauth_required");

			Element restUriEl = (Element) element.getElementsByTagName(
					"n1:rest_uri").item(0);
			m_http_method = restUriEl.getAttribute("method");
			// The URI is the first child node's value, so an empty rest_uri element has no child
			// and throws.
			m_rest_uri = restUriEl.getFirstChild().getNodeValue();

			m_input_type_ref = ((Element) element.getElementsByTagName(
					"n1:input").item(0)).getAttribute("type_ref");
			m_output_type_ref = ((Element) element.getElementsByTagName(
					"n1:output").item(0)).getAttribute("type_ref");
		}

		public String getHttpMethod() {
			return m_http_method;
		}

		public String getId() {
			return m_id;
		}

		public ArrayList getInParams() {
			return (m_input_type != null) ? m_input_type.getParams(false) : null;
		}

		public ArrayList getInParams(boolean with_base) {
			return (m_input_type != null) ? m_input_type.getParams(with_base) : null;
		}

		public KTOpenApiType getInputType() {
			return m_input_type;
		}

		public String getInputTypeRef() {
			return m_input_type_ref;
		}

		public String getName() {
			return m_name;
		}

		public ArrayList getOutParams() {
			return (m_output_type != null) ? m_output_type.getParams(false) : null;
		}

		public ArrayList getOutParams(boolean with_base) {
			return (m_output_type != null) ? m_output_type.getParams(with_base) : null;

		}

		public KTOpenApiType getOutputType() {
			return m_output_type;
		}

		public String getOutputTypeRef() {
			return m_output_type_ref;
		}

		public String getRestUri() {
			return m_rest_uri;
		}

		public String getType() {
			return m_type;
		}

		/**
		 * True only for the exact value "idPay".
		 */
		public boolean isIdPay() {
			return m_is_pay.equals("idPay");
		}

		/**
		 * Anything other than the exact string "false" counts as paid, including an absent
		 * attribute and "idPay".
		 */
		public boolean isPay() {
			return !m_is_pay.equals("false");
		}

		/**
		 * As with isPay, an absent attribute means OAuth is required.
		 */
		public boolean isRequiredOauth() {
			return !m_oauth_required.equals("false");
		}

		public void setInputType(KTOpenApiType inputType) {
			m_input_type = inputType;
		}

		public void setOutputType(KTOpenApiType outputType) {
			m_output_type = outputType;
		}

		public String toString() {
			return m_id + ":" + m_rest_uri;
		}
	}

	public class KTOpenApiGroup implements Serializable {
		
		private static final long serialVersionUID = -4287818937736093161L;
		String m_name;
		String m_id;
		String m_desc;
		String m_context_name;
		HashMap m_apis;

		public KTOpenApiGroup(Element element) {
			this.m_name = "";
			this.m_id = "";
			this.m_desc = "";
			this.m_context_name = "";
			m_id = element.getAttribute("id");
			m_name = element.getAttribute("name");
			m_desc = element.getAttribute("desc");
			m_context_name = element.getAttribute("context_name");

			// Collects every descendant n1:api in document order and stamps each with this group's
			// id; a repeated API id keeps the last one.
			NodeList apiNodes = element.getElementsByTagName("n1:api");
			m_apis = new LinkedHashMap(apiNodes.getLength());
			for (int i = 0; i < apiNodes.getLength(); i++) {
				Element apiEl = (Element) apiNodes.item(i);
				KTOpenApi api = new KTOpenApi(apiEl, m_id);
				m_apis.put(api.getId(), api);
			}
		}

		public KTOpenApi getApiInfo(String apiId) {
			return (KTOpenApi) this.m_apis.get(apiId);
		}

		public HashMap getApiList() {
			return m_apis;
		}

		/**
		 * Returns the same map as getApiList, not a copy.
		 */
		public HashMap getApis() {
			return getApiList();
		}

		public String getContextName() {
			return this.m_context_name;
		}

		public String getDesc() {
			return this.m_desc;
		}

		public String getId() {
			return this.m_id;
		}

		public String getName() {
			return this.m_name;
		}

		public String toString() {
			return this.m_name;
		}
	}

	
	public class KTOpenApiOauth implements Serializable {
		private static final long serialVersionUID = -5802013996484655464L;
		private String m_version;
		private String m_signature_method;
		private String m_oauth_root;
		private String m_request_token_url;
		private String m_authorize_url;
		private String m_access_token_url;

		/**
		 * Each of the five child elements must exist and hold text, or this throws and aborts the
		 * whole load.
		 */
		public KTOpenApiOauth(Element element) {
			this.m_version = "";
			this.m_signature_method = "";
			this.m_oauth_root = "";
			this.m_request_token_url = "";
			this.m_authorize_url = "";
			this.m_access_token_url = "";

			m_version = element.getAttribute("version");
			
			m_signature_method = ((Element) element
					.getElementsByTagName("n1:signature_method").item(0))
					.getFirstChild().getNodeValue();
			m_oauth_root = ((Element) element.getElementsByTagName(
					"n1:oauth_root").item(0)).getFirstChild().getNodeValue();
			m_request_token_url = ((Element) element
					.getElementsByTagName("n1:request_token_url").item(0))
					.getFirstChild().getNodeValue();
			m_authorize_url = ((Element) element.getElementsByTagName(
					"n1:authorize_url").item(0)).getFirstChild().getNodeValue();
			m_access_token_url = ((Element) element
					.getElementsByTagName("n1:access_token_url").item(0))
					.getFirstChild().getNodeValue();
		}

		public String getAccessTokenUrl() {
			return m_access_token_url;
		}

		public String getAuthorizeUrl() {
			return m_authorize_url;
		}

		public String getOauthRoot() {
			return m_oauth_root;
		}

		public String getRequestTokenUrl() {
			return m_request_token_url;
		}

		public String getSignatureMethod() {
			return m_signature_method;
		}

		public String getVersion() {
			return m_version;
		}
	}

	
	public class KTOpenApiOee implements Serializable {
		private static final long serialVersionUID = -6960556629776367619L;
		String m_host;
		String m_port;
		String m_ssl_port;
		String m_api_root;
		String m_authz_method;

		/**
		 * All values are stored as strings, ports included; each element must exist with text, or
		 * the load fails.
		 */
		public KTOpenApiOee(Element element) {
			this.m_host = "";
			this.m_port = "";
			this.m_ssl_port = "";
			this.m_api_root = "";
			this.m_authz_method = "";

			this.m_host = ((Element) element.getElementsByTagName("n1:host")
					.item(0)).getFirstChild().getNodeValue();
			this.m_port = ((Element) element.getElementsByTagName("n1:port")
					.item(0)).getFirstChild().getNodeValue();
			this.m_ssl_port = ((Element) element.getElementsByTagName(
					"n1:ssl_port").item(0)).getFirstChild().getNodeValue();
			this.m_api_root = ((Element) element.getElementsByTagName(
					"n1:api_root").item(0)).getFirstChild().getNodeValue();
			this.m_authz_method = ((Element) element.getElementsByTagName(
					"n1:authz_method").item(0)).getFirstChild().getNodeValue();
		}

		public String getApiRoot() {
			return this.m_api_root;
		}

		public String getAuthzMethod() {
			return this.m_authz_method;
		}

		public String getHost() {
			return this.m_host;
		}

		public String getPort() {
			return this.m_port;
		}

		public String getSslPort() {
			return this.m_ssl_port;
		}
	}

	
	public class KTOpenApiParam implements Serializable {
		private static final long serialVersionUID = 4269560145832155212L;
		String m_name;
		String m_type;
		String m_desc;

		/**
		 * Absent attributes become empty strings.
		 */
		public KTOpenApiParam(Element element) {
			this.m_name = element.getAttribute("name");
			this.m_type = element.getAttribute("type");
			this.m_desc = element.getAttribute("desc");
		}

		public String getDesc() {
			return this.m_desc;
		}

		public String getName() {
			return this.m_name;
		}

		public String getType() {
			return this.m_type;
		}
	}
	
	public class KTOpenApiType implements Serializable {
		private static final long serialVersionUID = 1122934067383389992L;
		KTOpenApiType m_base_type;
		String m_id;
		String m_base;
		ArrayList m_params;

		/**
		 * Params are collected from all descendant n1:param elements in document order.
		 */
		public KTOpenApiType(Element element) {
			this.m_id = "";
			this.m_base = "";
			m_id = element.getAttribute("id");
			m_base = element.getAttribute("base");
			
			NodeList nodes = element.getElementsByTagName("n1:param");
			m_params = new ArrayList(nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {
				Element paramNode = (Element) nodes.item(i);
				KTOpenApiParam param = new KTOpenApiParam(paramNode);
				m_params.add(param);
			}
		}

		public String getBase() {
			return m_base;
		}

		public KTOpenApiType getBaseType() {
			return m_base_type;
		}

		public String getId() {
			return m_id;
		}

		/**
		 * With with_base set and a linked base, it returns a new list of the base's own params
		 * followed by this type's. For example, a base [a, b] and a type [c] give [a, b, c]. The
		 * base's own base is not included, since it is read with false. Otherwise it returns this
		 * type's list itself.
		 */
		public ArrayList getParams(boolean with_base) {
			ArrayList base_params;
			ArrayList base_type_params = new ArrayList();

			if ((with_base) && (m_base_type != null)) {
				base_params = m_base_type.getParams(false);
				base_type_params = new ArrayList();
				base_type_params.addAll(base_params);
				base_type_params.addAll(m_params);
				return base_type_params;
			}
			return m_params;
		}

		public void setBaseType(KTOpenApiType base_type) {
			m_base_type = base_type;
		}
	}

}
