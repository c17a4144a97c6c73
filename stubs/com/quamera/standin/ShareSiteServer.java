// Stand-in for the web share sites (Facebook, Twitter, Flickr, Picasa, Blogger, Tumblr and
// Nate/Cyworld), which cannot be reached from here: a small server on 127.0.0.1 that the app's share
// clients talk to instead. It keeps accounts, hands out tokens, stores each uploaded photo with its
// caption in a folder, lists blogs and folders, takes blog entries and status posts, and answers
// from what it stored. Other stand-ins add their own paths with register.
package com.quamera.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every site answers under its own first path segment, e.g. /tumblr/login, with the same operations:
 * login (form user/password; OAuth sites send x_auth_username/x_auth_password to oauth), check,
 * upload (multipart token/caption/place/photo, or an OAuth header; the answer is the photo's
 * address), blogs and folders (XML lists), post (a blog entry) and status. A wrong password or an
 * unknown token gets 403.
 */
public final class ShareSiteServer implements HttpHandler {
	private final File folder;
	private final HttpServer server;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String[]> places = new HashMap<String, String[]>();
	/** Token to user name. */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private int lastId;

	/** Binds 127.0.0.1 only; port 0 takes a free port. Stored files go under folder. */
	public ShareSiteServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File folder = new File(args.length > 1 ? args[1] : "/tmp/photoshake-share");
		ShareSiteServer server = new ShareSiteServer(folder, port);
		server.addAccount(args.length > 2 ? args[2] : "demo", args.length > 3 ? args[3] : "demo",
				"My blog", "Album");
		server.register("/ucloud", new UCloudStandIn(server));
		server.start();
		System.out.println("Share sites on http://127.0.0.1:" + server.getPort() + ", files in " + folder);
	}

	/**
	 * Adds a stand-in for another service under its own path, e.g.
	 * server.register("/ucloud", new UCloudStandIn(server)). The longest matching path wins, so it
	 * takes its path away from the share sites.
	 */
	public final void register(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/** The account's places are its blogs and its folders. */
	public final void addAccount(String user, String password, String... placeNames) {
		passwords.put(user, password);
		places.put(user, placeNames);
	}

	public final void start() {
		server.start();
	}

	public final void stop() {
		server.stop(0);
	}

	public final int getPort() {
		return server.getAddress().getPort();
	}

	public final File getFolder() {
		return folder;
	}

	/** A new token for the account, or null for a wrong user name or password. */
	public final synchronized String login(String user, String password) {
		if (user == null || password == null || !password.equals(passwords.get(user))) {
			return null;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return token;
	}

	/** The account a token belongs to, or null. */
	public final synchronized String userOf(String token) {
		return token == null ? null : tokens.get(token);
	}

	public final synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	@Override
	public final void handle(HttpExchange exchange) throws IOException {
		try {
			String[] path = exchange.getRequestURI().getPath().split("/", 4);
			String site = path.length > 1 ? path[1] : "";
			String op = path.length > 2 ? path[2] : "";
			Map<String, String> form = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			readRequest(exchange, form, files);
			if (op.equals("login") || op.equals("oauth")) {
				boolean oauth = op.equals("oauth");
				String token = login(form.get(oauth ? "x_auth_username" : "user"),
						form.get(oauth ? "x_auth_password" : "password"));
				if (token == null) {
					answer(exchange, 403, "wrong user name or password");
				} else {
					answer(exchange, 200, oauth ? "oauth_token=" + token + "&oauth_token_secret="
							+ UUID.randomUUID().toString().replace("-", "") : token);
				}
				return;
			}
			String user = userOf(form.get("token"));
			if (user == null) {
				answer(exchange, 403, "not logged in");
			} else if (op.equals("check")) {
				answer(exchange, 200, user);
			} else if (op.equals("blogs") || op.equals("folders")) {
				StringBuilder list = new StringBuilder("<list>");
				String[] names = places.get(user);
				for (int i = 0; i < names.length; i++) {
					list.append("<item id=\"").append(i + 1).append("\">").append(escape(names[i]))
							.append("</item>");
				}
				answer(exchange, 200, list.append("</list>").toString());
			} else if (op.equals("upload") && files.size() == 1) {
				File dir = placeFolder(site, user, form.get("place"));
				String id = nextId();
				write(new File(dir, id + ".jpg"), files.values().iterator().next());
				write(new File(dir, id + ".txt"), caption(form).getBytes("UTF-8"));
				answer(exchange, 200, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"
						+ site + "/photo/" + id);
			} else if (op.equals("post") && storedPhoto(site, form.get("image"))) {
				String id = nextId();
				write(new File(placeFolder(site, user, form.get("blog")), id + ".html"),
						("<p><img src=\"" + form.get("image") + "\"/></p><p>" + escape(form.get("caption"))
								+ "</p>").getBytes("UTF-8"));
				answer(exchange, 200, id);
			} else if (op.equals("status") && form.get("status") != null) {
				String id = nextId();
				write(new File(new File(new File(folder, site), user), "status-" + id + ".txt"),
						form.get("status").getBytes("UTF-8"));
				answer(exchange, 200, id);
			} else {
				answer(exchange, 400, "bad request");
			}
		} catch (RuntimeException e) {
			answer(exchange, 500, String.valueOf(e));
		}
	}

	/** The folder of a blog or folder the account has, or the site's own folder for none. */
	private File placeFolder(String site, String user, String place) {
		File dir = new File(new File(folder, site), user);
		if (place != null) {
			String[] names = places.get(user);
			dir = new File(dir, names[Integer.parseInt(place) - 1]);
		}
		dir.mkdirs();
		return dir;
	}

	/** A blog entry may only show a photo this server stored (from any site). */
	private boolean storedPhoto(String site, String url) {
		if (url == null || url.indexOf("/photo/") < 0) {
			return false;
		}
		String host = url.substring(0, url.indexOf("/photo/"));
		String photoSite = host.substring(host.lastIndexOf('/') + 1);
		String name = url.substring(url.indexOf("/photo/") + 7) + ".jpg";
		return findPhoto(new File(folder, photoSite), name) != null;
	}

	private static File findPhoto(File dir, String name) {
		File[] children = dir.listFiles();
		if (children == null) {
			return null;
		}
		for (File child : children) {
			File found = child.isDirectory() ? findPhoto(child, name) : child.getName().equals(name) ? child : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Sites name the caption differently: caption, or title and description. */
	private static String caption(Map<String, String> form) {
		if (form.get("caption") != null) {
			return form.get("caption");
		}
		return form.get("title") + "\n" + form.get("description");
	}

	/**
	 * Reads the query, a form or multipart body and an OAuth header into form, whose oauth_token
	 * also counts as token; file parts go into files.
	 */
	static void readRequest(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files)
			throws IOException {
		parseForm(exchange.getRequestURI().getRawQuery(), form);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			parseMultipart(body, boundary, form, files);
		} else {
			parseForm(new String(body, "UTF-8"), form);
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("OAuth ")) {
			for (String pair : authorization.substring(6).split(",")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					form.put(pair.substring(0, equals).trim(),
							URLDecoder.decode(pair.substring(equals + 1).replace("\"", ""), "UTF-8"));
				}
			}
		}
		if (form.get("oauth_token") != null) {
			form.put("token", form.get("oauth_token"));
		}
	}

	static void parseForm(String query, Map<String, String> form) throws IOException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
	}

	/** Splits a multipart body; the boundary may come quoted. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> form,
			Map<String, byte[]> files) throws IOException {
		String text = new String(body, "ISO-8859-1");
		String delimiter = "--" + boundary;
		int start = text.indexOf(delimiter);
		while (start >= 0) {
			int headerStart = start + delimiter.length() + 2;
			int next = text.indexOf("\r\n" + delimiter, headerStart);
			int headerEnd = text.indexOf("\r\n\r\n", headerStart);
			if (next < 0 || headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = text.substring(headerStart, headerEnd);
			int nameAt = headers.indexOf("name=\"");
			String name = nameAt < 0 ? "" : headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			byte[] content = text.substring(headerEnd + 4, next).getBytes("ISO-8859-1");
			if (headers.contains("filename=\"") || headers.contains("image/jpeg")) {
				files.put(name, content);
			} else {
				form.put(name, new String(content, "UTF-8"));
			}
			start = next + 2;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void write(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** Sends a UTF-8 text answer and closes the exchange. */
	public static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] data = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, data.length);
		exchange.getResponseBody().write(data);
		exchange.close();
	}
}
