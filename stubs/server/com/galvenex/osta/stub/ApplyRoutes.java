package com.galvenex.osta.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's backend (test code, not shipped): exam centres, applications.
 * <ul>
 * <li>GET {@code /examcenter/list}: the centres of {@code seed/examcenters.json} ({@code uuid, centerName, address}).</li>
 * <li>POST {@code /exam/apply} (JSON, the application's fields): keeps the application under review
 * ({@code applyFlag} 0) for the caller's account and its {@code libraryid}, with a fresh {@code uuid}, the
 * server's {@code createTime} and the chosen centre's name; refused without a library or a known centre, or
 * while the account has one under review or approved for that library.</li>
 * <li>GET {@code /exam/list}: the caller's applications, newest first.</li>
 * <li>POST {@code /exam/cancel} (form {@code examId}): cancels ({@code applyFlag} 3) one of the caller's
 * applications that is still under review.</li>
 * </ul>
 * Staff decisions: {@link #approve(String)} ({@code applyFlag} 1) and {@link #reject(String)} (2).
 * {@link #applyFlag(Account, String)} tells the other routes the state of an account's application.
 */
public class ApplyRoutes {
	public static final String CODE_BAD_APPLY = "060001";
	public static final String CODE_APPLIED = "060002";
	public static final String CODE_NO_APPLY = "060003";
	public static final String CODE_NOT_UNDER_REVIEW = "060004";

	public static final int UNDER_REVIEW = 0;
	public static final int APPROVED = 1;
	public static final int REJECTED = 2;
	public static final int CANCELLED = 3;

	private final JsonArray centres;
	/** Every application, oldest first; each keeps the phone of its account under {@code "account"}. */
	private final List<JsonObject> applications = new ArrayList<JsonObject>();

	public ApplyRoutes(StubServer s) {
		centres = new JsonParser().parse(StubServer.seedText("examcenters.json")).getAsJsonArray();
		s.route("GET", "/examcenter/list", new Route() {
			public Object handle(Call c) throws Refusal {
				c.requireAccount();
				return centres;
			}
		});
		s.route("POST", "/exam/apply", new Route() {
			public Object handle(Call c) throws Refusal {
				return apply(c.requireAccount(), c.json());
			}
		});
		s.route("GET", "/exam/list", new Route() {
			public Object handle(Call c) throws Refusal {
				return list(c.requireAccount());
			}
		});
		s.route("POST", "/exam/cancel", new Route() {
			public Object handle(Call c) throws Refusal {
				cancel(c.requireAccount(), c.param("examId"));
				return null;
			}
		});
	}

	/** Keeps an application of the account as {@code /exam/apply} does (the fields as the app sends them). */
	public synchronized JsonObject apply(Account a, JsonObject sent) throws Refusal {
		String libraryId = text(sent, "libraryid");
		if (libraryId.length() == 0) {
			throw new Refusal(CODE_BAD_APPLY, "请选择报考工种");
		}
		JsonObject centre = centre(text(sent, "examCenterId"));
		if (centre == null) {
			throw new Refusal(CODE_BAD_APPLY, "请选择考试中心");
		}
		int flag = applyFlag(a, libraryId);
		if (flag == UNDER_REVIEW || flag == APPROVED) {
			throw new Refusal(CODE_APPLIED, "您已报名该工种，请勿重复报名");
		}
		JsonObject kept = new JsonObject();
		for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
			if (!e.getKey().equals("accessToken")) {
				kept.add(e.getKey(), e.getValue());
			}
		}
		kept.addProperty("examCenterName", text(centre, "centerName"));
		kept.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
		kept.addProperty("applyFlag", UNDER_REVIEW);
		kept.addProperty("createTime", System.currentTimeMillis());
		kept.addProperty("account", a.phone);
		applications.add(kept);
		return answer(kept);
	}

	private synchronized List<JsonObject> list(Account a) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : applications(a)) {
			r.add(0, answer(o));
		}
		return r;
	}

	/** Cancels the account's application as {@code /exam/cancel} does. */
	public synchronized void cancel(Account a, String examId) throws Refusal {
		JsonObject o = find(examId);
		if (o == null || !text(o, "account").equals(a.phone)) {
			throw new Refusal(CODE_NO_APPLY, "报名记录不存在");
		}
		if (o.get("applyFlag").getAsInt() != UNDER_REVIEW) {
			throw new Refusal(CODE_NOT_UNDER_REVIEW, "只能取消审核中的报名");
		}
		o.addProperty("applyFlag", CANCELLED);
	}

	/** Staff decision: the application under review is approved. */
	public void approve(String examId) throws Refusal {
		decide(examId, APPROVED);
	}

	/** Staff decision: the application under review is turned down. */
	public void reject(String examId) throws Refusal {
		decide(examId, REJECTED);
	}

	private synchronized void decide(String examId, int flag) throws Refusal {
		JsonObject o = find(examId);
		if (o == null) {
			throw new Refusal(CODE_NO_APPLY, "报名记录不存在");
		}
		if (o.get("applyFlag").getAsInt() != UNDER_REVIEW) {
			throw new Refusal(CODE_NOT_UNDER_REVIEW, "该报名不在审核中");
		}
		o.addProperty("applyFlag", flag);
	}

	/**
	 * The state of the account's latest application for this library: 0 under review, 1 approved,
	 * 2 turned down, 3 cancelled; -1 when it has none.
	 */
	public synchronized int applyFlag(Account a, String libraryId) {
		int flag = -1;
		for (JsonObject o : applications(a)) {
			if (text(o, "libraryid").equals(libraryId)) {
				flag = o.get("applyFlag").getAsInt();
			}
		}
		return flag;
	}

	/** The account's applications as kept (the fields sent, plus uuid, applyFlag, createTime), oldest first. */
	public synchronized List<JsonObject> applications(Account a) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : applications) {
			if (text(o, "account").equals(a.phone)) {
				r.add(o);
			}
		}
		return r;
	}

	private JsonObject find(String examId) {
		for (JsonObject o : applications) {
			if (text(o, "uuid").equals(examId)) {
				return o;
			}
		}
		return null;
	}

	private JsonObject centre(String uuid) {
		for (JsonElement e : centres) {
			if (text(e.getAsJsonObject(), "uuid").equals(uuid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The application as the app reads it (an ExamPlanEntity), without the account key. */
	private static JsonObject answer(JsonObject kept) {
		JsonObject o = kept.deepCopy();
		o.remove("account");
		return o;
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
