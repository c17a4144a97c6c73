package com.quamera.photoshake.share;

import com.quamera.common.FormPart;
import com.quamera.common.HttpSender;
import com.quamera.common.PartType;
import com.quamera.common.UrlUtils;
import com.quamera.common.XmlUtils;

import java.net.URLDecoder;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The requests of one share site. Every site answers under one base address, a single setting: the
 * system property photoshake.share_server, which points at the stand-in server on this machine
 * unless it is set. Like HttpSender, an instance serves one call at a time.
 */
final class SiteConnection {
	static final String BASE_ADDRESS_PROPERTY = "photoshake.share_server";

	private final String site;
	private final HttpSender sender = new HttpSender("Photoshake", "PhotoshakeFormBoundary");

	/** The token of the last login, or null. */
	String token;

	SiteConnection(String site) {
		this.site = site;
	}

	static String baseUrl() {
		return System.getProperty(BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8765");
	}

	final String url(String operation) {
		return baseUrl() + "/" + site + "/" + operation;
	}

	static FormPart part(String name, String value) {
		return new FormPart(PartType.Data, name, value == null ? "" : value);
	}

	/** Logs in and keeps the token. */
	final ShareResult login(String user, String password) {
		token = null;
		sender.clearHeaders();
		StringBuilder response = new StringBuilder();
		sender.postForm(url("login"), new FormPart[] { part("user", user), part("password", password) },
				response);
		if (sender.getLastResponseCode() == 200) {
			token = response.toString();
		}
		return result();
	}

	/** Checks a token stored earlier and keeps it when the site still takes it. */
	final ShareResult loginWithToken(String storedToken) {
		token = storedToken;
		if (storedToken == null || get("check") == null) {
			token = null;
		}
		return result();
	}

	/** Success, or why the last request failed: no answer at all, or a refusal. */
	final ShareResult result() {
		int code = sender.getLastResponseCode();
		return code == 200 ? ShareResult.Success
				: code == 0 ? ShareResult.CannotConnectServer : ShareResult.LoginFailed;
	}

	/** The answer to a request with the token, or null when the site refused it or was not reached. */
	final String get(String operation) {
		sender.clearHeaders();
		StringBuilder response = new StringBuilder();
		sender.request(url(operation) + "?token=" + UrlUtils.urlEncode(String.valueOf(token), false), "GET",
				null, response);
		return sender.getLastResponseCode() == 200 ? response.toString() : null;
	}

	/** Posts a form with the token; the answer, or null. */
	final String post(String operation, FormPart... parts) {
		sender.clearHeaders();
		FormPart[] form = new FormPart[parts.length + 1];
		form[0] = part("token", token);
		System.arraycopy(parts, 0, form, 1, parts.length);
		StringBuilder response = new StringBuilder();
		sender.postForm(url(operation), form, response);
		return sender.getLastResponseCode() == 200 ? response.toString() : null;
	}

	/**
	 * Sends the JPEG with the token (or an Authorization header, when one is given) and the parts;
	 * the site answers with the photo's address, or this returns null.
	 */
	final String upload(String imagePath, String authorization, FormPart... parts) {
		// Headers stay registered across calls, such as the Authorization of an earlier upload.
		sender.clearHeaders();
		if (authorization != null) {
			sender.addHeader("Authorization", authorization);
		}
		FormPart[] form = new FormPart[parts.length + 2];
		form[0] = part("token", token);
		System.arraycopy(parts, 0, form, 1, parts.length);
		form[parts.length + 1] = new FormPart(PartType.File, "photo", imagePath, "photo.jpg");
		StringBuilder response = new StringBuilder();
		sender.postMultipart(url("upload"), form, null, response);
		return sender.getLastResponseCode() == 200 ? response.toString() : null;
	}

	/** Reads a list answer, &lt;list&gt;&lt;item id="…"&gt;name&lt;/item&gt;…, into id and name pairs. */
	static Vector<String[]> parseList(String answer) {
		Vector<String[]> items = new Vector<String[]>();
		Document document = answer == null ? null : XmlUtils.parseXml(answer);
		if (document != null) {
			NodeList nodes = XmlUtils.selectNodes(document, "/list/item");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				String name = XmlUtils.getText(node);
				items.add(new String[] { XmlUtils.getText(XmlUtils.selectNode(node, "@id")),
						name == null ? "" : name });
			}
		}
		return items;
	}

	/** A stored login that logs in again: the URL-encoded user name and password, joined by ';'. */
	static String joinKey(String user, String password) {
		return UrlUtils.urlEncode(user, false) + ";" + UrlUtils.urlEncode(password, false);
	}

	/** The user name and password of a key from joinKey, or null when it is not one. */
	static String[] splitKey(String key) {
		String[] parts = key == null ? new String[0] : key.split(";");
		if (parts.length != 2) {
			return null;
		}
		return new String[] { URLDecoder.decode(parts[0]), URLDecoder.decode(parts[1]) };
	}
}
