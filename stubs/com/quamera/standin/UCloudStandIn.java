// Stand-in for the cloud storage service and its OAuth sign-in (the vendor's Open API), which cannot
// be reached from here: ShareSiteServer serves it under /ucloud. Users sign in with the share
// server's accounts on its authorize page; each user's folders are directories under
// <folder>/ucloud/<user>, with the web folder at the top, and uploaded files are stored in them.
package com.quamera.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * OAuth 1.0a under /ucloud/oauth (request_token, authorize, access_token) and the calls under
 * /ucloud/api, which answer JSON with result_code "200", or "461" for a token it did not hand out.
 * A file is put to /ucloud/upload with a file token. The server runs handlers on one thread.
 */
public final class UCloudStandIn implements HttpHandler {
	static final String WEB_FOLDER = "웹 폴더";
	private final ShareSiteServer server;
	/** Request token to the app's callback address. */
	private final Map<String, String> callbacks = new HashMap<String, String>();
	/** Request token to the verifier and the user, once the user signed in on the authorize page. */
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final Map<String, String> signedIn = new HashMap<String, String>();
	/** Access token to user. */
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	private final Map<String, File> folders = new HashMap<String, File>();
	private final Map<String, File> files = new HashMap<String, File>();
	private final Map<String, File> fileTokens = new HashMap<String, File>();

	public UCloudStandIn(ShareSiteServer server) {
		this.server = server;
	}

	@Override
	public final void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = new HashMap<String, String>();
		if (op.equals("upload")) {
			ShareSiteServer.parseForm(exchange.getRequestURI().getRawQuery(), form);
			File file = fileTokens.remove(form.get("file_token"));
			if (file == null) {
				ShareSiteServer.answer(exchange, 403, "{\"result_code\":\"403\",\"result_msg\":\"bad file token\"}");
			} else {
				Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
				ShareSiteServer.answer(exchange, 200, "{\"result_code\":\"200\"}");
			}
			return;
		}
		ShareSiteServer.readRequest(exchange, form, new HashMap<String, byte[]>());
		String token = form.get("token");
		if (op.equals("request_token")) {
			String requestToken = newToken();
			callbacks.put(requestToken, form.get("oauth_callback"));
			ShareSiteServer.answer(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + newToken()
					+ "&oauth_callback_confirmed=true");
		} else if (op.equals("authorize") && callbacks.containsKey(token)) {
			authorize(exchange, token, form);
		} else if (op.equals("access_token")) {
			String user = signedIn.remove(token);
			String verifier = verifiers.remove(token);
			if (user == null || !verifier.equals(form.get("oauth_verifier"))) {
				ShareSiteServer.answer(exchange, 401, "not authorized");
			} else {
				String accessToken = newToken();
				accessTokens.put(accessToken, user);
				ShareSiteServer.answer(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + newToken());
			}
		} else if (accessTokens.get(token) == null) {
			ShareSiteServer.answer(exchange, 401, "{\"result_code\":\"461\",\"result_msg\":\"invalid token\"}");
		} else {
			call(exchange, op, new File(new File(server.getFolder(), "ucloud"), accessTokens.get(token)), form);
		}
	}

	/**
	 * GET shows the sign-in form; its POST sends the browser back to the app's callback, with a
	 * verifier only when the password was right (so a wrong one refuses the sign-in).
	 */
	private void authorize(HttpExchange exchange, String token, Map<String, String> form) throws IOException {
		if (exchange.getRequestMethod().equals("GET")) {
			byte[] page = ("<html><body><form method=\"post\"><input type=\"hidden\" name=\"oauth_token\" value=\""
					+ token + "\"/>ID <input name=\"user\"/> Password <input type=\"password\" name=\"password\"/>"
					+ "<input type=\"submit\" value=\"Sign in\"/></form></body></html>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
			return;
		}
		String query = "?oauth_token=" + token;
		if (server.login(form.get("user"), form.get("password")) != null) {
			String verifier = newToken();
			verifiers.put(token, verifier);
			signedIn.put(token, form.get("user"));
			query += "&oauth_verifier=" + verifier;
		}
		exchange.getResponseHeaders().set("Location", callbacks.remove(token) + query);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	/** The cloud calls, on the signed-in user's own folders only. */
	private void call(HttpExchange exchange, String op, File home, Map<String, String> form) throws IOException {
		File folder = folders.get(form.get("folder_id"));
		boolean owned = folder != null && folder.getPath().startsWith(home.getPath() + File.separator);
		File file = files.get(form.get("file_id"));
		String answer;
		if (op.equals("getuserinfo")) {
			new File(home, WEB_FOLDER).mkdirs();
			answer = "\"user_id\":" + quote(home.getName()) + "," + listing(home);
		} else if (op.equals("getcontents") && owned) {
			answer = listing(folder);
		} else if (op.equals("createfolder") && owned && form.get("folder_name") != null) {
			File created = new File(folder, new File(form.get("folder_name")).getName());
			created.mkdir();
			answer = "\"folder_id\":" + quote(idOf(created));
		} else if (op.equals("createfile") && owned && form.get("file_name") != null) {
			String fileId = server.nextId();
			files.put(fileId, new File(folder, new File(form.get("file_name")).getName()));
			answer = "\"file_id\":" + quote(fileId);
		} else if (op.equals("createfiletoken") && file != null && file.getPath().startsWith(home.getPath())
				&& "UP".equals(form.get("transfer_mode"))) {
			String fileToken = newToken();
			fileTokens.put(fileToken, file);
			answer = "\"file_token\":" + quote(fileToken) + ",\"redirect_url\":"
					+ quote("http://" + exchange.getRequestHeaders().getFirst("Host") + "/ucloud/upload");
		} else {
			ShareSiteServer.answer(exchange, 400, "{\"result_code\":\"400\",\"result_msg\":\"bad request\"}");
			return;
		}
		ShareSiteServer.answer(exchange, 200, "{\"result_code\":\"200\"," + answer + "}");
	}

	/** The folders in dir, in name order. */
	private String listing(File dir) {
		File[] children = dir.listFiles();
		Arrays.sort(children);
		StringBuilder list = new StringBuilder();
		for (File child : children) {
			if (child.isDirectory()) {
				list.append(list.length() > 0 ? "," : "").append("{\"folder_id\":").append(quote(idOf(child)))
						.append(",\"folder_name\":").append(quote(child.getName())).append('}');
			}
		}
		return "\"Folders\":[" + list + "]";
	}

	private String idOf(File dir) {
		for (Map.Entry<String, File> entry : folders.entrySet()) {
			if (entry.getValue().equals(dir)) {
				return entry.getKey();
			}
		}
		String id = server.nextId();
		folders.put(id, dir);
		return id;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A JSON string, all ASCII. */
	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ' || c > '~') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
