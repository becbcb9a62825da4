package com.galvenex.osta.stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's backend (test code, not shipped): one request that reached {@link StubServer}.
 * Parameters come from the query, a form body, a JSON body or a multipart body, whichever was sent.
 */
public class Call {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	private final StubServer server;
	private final String method;
	private final String path;
	private String tail = "";
	private final String contentType;
	private final byte[] body;
	private final Map<String, String> query = new LinkedHashMap<String, String>();
	private final Map<String, String> form = new LinkedHashMap<String, String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();
	private JsonObject json = new JsonObject();
	private String memo;

	Call(StubServer server, String method, String path, String rawQuery, String contentType, byte[] body) {
		this.server = server;
		this.method = method;
		this.path = path;
		this.contentType = contentType == null ? "" : contentType;
		this.body = body;
		parseUrlEncoded(rawQuery, query);
		String ct = this.contentType.toLowerCase();
		if (ct.startsWith("application/json")) {
			String text = new String(body, UTF8).trim();
			if (text.length() > 0) {
				JsonElement e = new JsonParser().parse(text);
				if (e.isJsonObject()) {
					json = e.getAsJsonObject();
				}
			}
		} else if (ct.startsWith("multipart/")) {
			parseMultipart();
		} else if (body.length > 0) {
			parseUrlEncoded(new String(body, UTF8), form);
		}
	}

	void setTail(String tail) {
		this.tail = tail;
	}

	/** Sets the memo of this call's ok answer (else "成功"). */
	public void memo(String memo) {
		this.memo = memo;
	}

	String memo() {
		return memo;
	}

	public String method() {
		return method;
	}

	/** The path under /workman/app, e.g. {@code /account/auth}. */
	public String path() {
		return path;
	}

	/** For a prefix route, what follows the prefix (e.g. {@code today} of {@code /report/list/today}). */
	public String tail() {
		return tail;
	}

	/** The named value from the query, the form or multipart fields, or the JSON body (in that order); null if absent. */
	public String param(String name) {
		if (query.containsKey(name)) {
			return query.get(name);
		}
		if (form.containsKey(name)) {
			return form.get(name);
		}
		JsonElement e = json.get(name);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The query-string values only. */
	public Map<String, String> query() {
		return query;
	}

	/** The JSON body, or an empty object. */
	public JsonObject json() {
		return json;
	}

	/** The {@code accessToken} the request carries (query first, then body), or null. */
	public String token() {
		return param("accessToken");
	}

	/** The account of the token the request carries, or null when it carries none or one not issued. */
	public Account account() {
		return server.users.byToken(token());
	}

	/** As {@link #account()}, but refuses the request when there is no such account. */
	public Account requireAccount() throws Refusal {
		Account a = account();
		if (a == null) {
			if (token() == null || token().length() == 0) {
				throw new Refusal(StubServer.CODE_NO_TOKEN, "请先登录");
			}
			throw new Refusal(StubServer.CODE_BAD_TOKEN, "登录已失效，请重新登录");
		}
		return a;
	}

	/** The bytes of the file part of this name of a multipart body, or null. */
	public byte[] fileBytes(String part) {
		return files.get(part);
	}

	/** The file name the client gave to the file part of this name, or null. */
	public String fileName(String part) {
		return fileNames.get(part);
	}

	private static void parseUrlEncoded(String s, Map<String, String> into) {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private void parseMultipart() {
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				boundary = p.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		// Latin-1 keeps every byte as one char, so file bytes come back unchanged.
		String all = new String(body, LATIN1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf(delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			if (part.startsWith("\r\n")) {
				part = part.substring(2);
			}
			if (part.endsWith("\r\n")) {
				part = part.substring(0, part.length() - 2);
			}
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4);
				String name = headerParam(head, "name");
				String fileName = headerParam(head, "filename");
				if (name != null) {
					if (fileName != null) {
						files.put(name, content.getBytes(LATIN1));
						fileNames.put(name, new String(fileName.getBytes(LATIN1), UTF8));
					} else {
						form.put(name, new String(content.getBytes(LATIN1), UTF8));
					}
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String head, String key) {
		for (String line : head.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String p : line.split(";")) {
				p = p.trim();
				if (p.startsWith(key + "=")) {
					return p.substring(key.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return method + " " + path + " query=" + query + " form=" + form + " json=" + json
				+ " files=" + fileNames;
	}
}
