package com.galvenex.osta.stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend (test code, not shipped): accounts, tokens, profiles, images.
 * {@code POST /account/auth} with {@code mobileNum}: an account per phone number (made on its first
 * login), a fresh token per login, answering the fields of the app's LoginResult.
 * {@code GET /user}: the account's profile with the identity check's state {@code audit}; {@code POST /user} (JSON)
 * stores the fields sent, both identity photos together setting the check pending; {@code POST /image}
 * (multipart {@code imageType}, {@code file}) keeps the file and answers its URL under {@code /files/}.
 */
public class UserRoutes {
	/** Refusal of a login whose phone number is not a mobile number. */
	public static final String CODE_BAD_PHONE = "010001";
	/** Refusal of an image upload without a file or with an unknown imageType. */
	public static final String CODE_BAD_IMAGE = "010101";

	private final StubServer server;
	private final Map<String, Account> byPhone = new LinkedHashMap<String, Account>();
	private final Map<String, Account> byToken = new LinkedHashMap<String, Account>();
	private int images;

	public UserRoutes(StubServer s) {
		server = s;
		s.route("POST", "/account/auth", new Route() {
			public Object handle(Call c) throws Refusal {
				return auth(c.param("mobileNum"));
			}
		});
		// Profile and identity check: GET/POST /user, POST /image.
		s.route("GET", "/user", new Route() {
			public Object handle(Call c) throws Refusal {
				return profile(c.requireAccount());
			}
		});
		s.route("POST", "/user", new Route() {
			public Object handle(Call c) throws Refusal {
				return updateProfile(c.requireAccount(), c.json());
			}
		});
		s.route("POST", "/image", new Route() {
			public Object handle(Call c) throws Refusal {
				return image(c.requireAccount(), c.param("imageType"), c.fileName("file"), c.fileBytes("file"));
			}
		});
	}

	private synchronized Map<String, String> auth(String phone) throws Refusal {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Refusal(CODE_BAD_PHONE, "手机号码格式不正确");
		}
		Account a = account(phone);
		if (a.token != null) {
			byToken.remove(a.token);
		}
		a.token = UUID.randomUUID().toString().replace("-", "");
		byToken.put(a.token, a);
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("name", a.name);
		r.put("accessToken", a.token);
		r.put("mobileNum", a.phone);
		r.put("uuid", a.uuid);
		r.put("avatarUrl", a.avatarUrl);
		return r;
	}

	/** The account of this phone number, made when it has none yet (no token until it logs in). */
	public synchronized Account account(String phone) {
		Account a = byPhone.get(phone);
		if (a == null) {
			a = new Account(phone, UUID.randomUUID().toString().replace("-", ""),
					"考生" + phone.substring(Math.max(0, phone.length() - 4)));
			byPhone.put(phone, a);
		}
		return a;
	}

	/** Logs the phone's account in as /account/auth does and returns it with its fresh token. */
	public Account login(String phone) {
		try {
			auth(phone);
		} catch (Refusal r) {
			throw new IllegalArgumentException(r.memo);
		}
		return account(phone);
	}

	/** The account this token was issued to by its latest login, or null. */
	public synchronized Account byToken(String token) {
		return token == null ? null : byToken.get(token);
	}

	/** The account's profile with the identity check's state, as the app's UserEntity. */
	private Map<String, Object> profile(Account a) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("mobileNumber", a.phone);
		r.put("name", a.name);
		r.put("identity", a.identity);
		r.put("avatarUrl", a.avatarUrl);
		r.put("identityImageFrontUrl", a.identityImageFrontUrl);
		r.put("identityImageBackUrl", a.identityImageBackUrl);
		r.put("audit", a.audit);
		r.put("gendar", a.gendar);
		return r;
	}

	/**
	 * POST /user: stores the fields sent (the phone number is the account's own and stays). Both identity
	 * photos sent together put the identity check in the pending state.
	 */
	private Map<String, Object> updateProfile(Account a, JsonObject body) {
		if (has(body, "name")) {
			a.name = body.get("name").getAsString();
		}
		if (has(body, "gendar")) {
			a.gendar = body.get("gendar").getAsInt();
		}
		if (has(body, "identity")) {
			a.identity = body.get("identity").getAsString();
		}
		if (has(body, "avatarUrl")) {
			a.avatarUrl = body.get("avatarUrl").getAsString();
		}
		if (has(body, "identityImageFrontUrl") && has(body, "identityImageBackUrl")) {
			a.identityImageFrontUrl = body.get("identityImageFrontUrl").getAsString();
			a.identityImageBackUrl = body.get("identityImageBackUrl").getAsString();
			a.audit = 2;
		}
		return profile(a);
	}

	private static boolean has(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull();
	}

	/** POST /image: keeps the file and answers its URL on this server. */
	private String image(Account a, String imageType, String fileName, byte[] bytes) throws Refusal {
		if (bytes == null || bytes.length == 0) {
			throw new Refusal(CODE_BAD_IMAGE, "请选择要上传的图片");
		}
		if (!"head".equals(imageType) && !"identity".equals(imageType) && !"exam".equals(imageType)) {
			throw new Refusal(CODE_BAD_IMAGE, "图片类型不正确");
		}
		String name = imageType + "-" + a.uuid + "-" + (++images) + "-" + (fileName == null ? "image" : fileName);
		return server.putFile(name, bytes);
	}
}
