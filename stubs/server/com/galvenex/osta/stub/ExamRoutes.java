package com.galvenex.osta.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend (test code, not shipped): exam verify, regular exam, exam plan.
 * <ul>
 * <li>POST {@code /exam/verify} (JSON {@code libraryId}, {@code version}): ok when the account's application for
 * the library is approved ({@link ApplyRoutes#applyFlag}), its identity check passed ({@code audit} 1) and the
 * version sent is the bank's current one ({@link LibraryRoutes#version}); else refused with the code the app
 * handles for that reason, in this order: {@link #CODE_NOT_OPEN}, {@link #CODE_IDENTITY}, {@link #CODE_EXPIRED}.</li>
 * <li>POST {@code /exam} (JSON {@code score, answers, userId, libraryId, duration, mobileNumber, firstPhoto ..
 * fourthPhoto}): keeps the exam as sent ({@link #exams()}) and sets the account's theory score for the library;
 * refused without an approved application or without the first photo.</li>
 * <li>POST {@code /exam/plan/query} (form {@code libraryId}): the account's exam plan for the library, as the app's
 * ExamPlanEntity: {@code name}, {@code examNumber} (given on the first call), {@code examCenterName} and
 * {@code theoryScore}, empty until an exam was sent; refused without an approved application.</li>
 * </ul>
 * Staff decisions that lead here are those of the other routes: {@link ApplyRoutes#approve},
 * {@link LibraryRoutes#publishVersion}.
 */
public class ExamRoutes {
	/** Refusal of verify: the account has no approved application for the library (正式考试还未开放). */
	public static final String CODE_NOT_OPEN = "00900006";
	/** Refusal of verify: the account's identity check has not passed. */
	public static final String CODE_IDENTITY = "00900003";
	/** Refusal of verify: the bank version sent is not the current one. */
	public static final String CODE_EXPIRED = "00900005";
	/** Refusal of /exam: a field is missing or not a number. */
	public static final String CODE_BAD_EXAM = "00900101";

	private static final String[] PHOTOS = { "firstPhoto", "secondPhoto", "thirdPhoto", "fourthPhoto" };

	/** One regular exam as /exam received it. */
	public static class Exam {
		public String phone, libraryId, userId, mobileNumber;
		public int score;
		public int duration;
		/** firstPhoto .. fourthPhoto as sent ("" for a slot left empty). */
		public final List<String> photos = new ArrayList<String>();
		/** The answers as sent: {@code [{questionno, studentuuid, order, answerItemList: [{index}]}]}. */
		public JsonArray answers;
	}

	private final StubServer server;
	private final List<Exam> exams = new ArrayList<Exam>();
	/** phone + "/" + libraryId → exam number. */
	private final Map<String, String> numbers = new LinkedHashMap<String, String>();

	public ExamRoutes(StubServer s) {
		server = s;
		s.route("POST", "/exam/verify", new Route() {
			public Object handle(Call c) throws Refusal {
				verify(c.requireAccount(), c.param("libraryId"), c.param("version"));
				return null;
			}
		});
		s.route("POST", "/exam", new Route() {
			public Object handle(Call c) throws Refusal {
				return exam(c.requireAccount(), c.json());
			}
		});
		s.route("POST", "/exam/plan/query", new Route() {
			public Object handle(Call c) throws Refusal {
				return plan(c.requireAccount(), c.param("libraryId"));
			}
		});
	}

	private void verify(Account a, String libraryId, String version) throws Refusal {
		application(a, libraryId);
		if (a.audit != 1) {
			throw new Refusal(CODE_IDENTITY, "考生身份未通过审核，请先上传身份证照片");
		}
		String current = server.libraries.version(libraryId);
		if (version == null || !version.equals(current)) {
			throw new Refusal(CODE_EXPIRED, "考试题库不是最新，请先更新题库");
		}
	}

	/** The account's approved application for the library, else the refusal of verify. */
	private JsonObject application(Account a, String libraryId) throws Refusal {
		JsonObject approved = null;
		if (libraryId != null && server.applies.applyFlag(a, libraryId) == ApplyRoutes.APPROVED) {
			for (JsonObject o : server.applies.applications(a)) {
				if (libraryId.equals(text(o, "libraryid"))) {
					approved = o;
				}
			}
		}
		if (approved == null) {
			throw new Refusal(CODE_NOT_OPEN, "您的报名尚未审核通过，正式考试还未开放");
		}
		return approved;
	}

	private synchronized Map<String, Object> exam(Account a, JsonObject sent) throws Refusal {
		String libraryId = text(sent, "libraryId");
		application(a, libraryId);
		if (text(sent, PHOTOS[0]).length() == 0) {
			throw new Refusal(CODE_BAD_EXAM, "缺少考试照片");
		}
		Exam e = new Exam();
		e.phone = a.phone;
		e.libraryId = libraryId;
		e.userId = text(sent, "userId");
		e.mobileNumber = text(sent, "mobileNumber");
		try {
			e.score = Integer.parseInt(text(sent, "score"));
			e.duration = Integer.parseInt(text(sent, "duration"));
		} catch (NumberFormatException x) {
			throw new Refusal(CODE_BAD_EXAM, "考试成绩或用时不正确");
		}
		for (String p : PHOTOS) {
			e.photos.add(text(sent, p));
		}
		JsonElement answers = sent.get("answers");
		e.answers = answers != null && answers.isJsonArray() ? answers.getAsJsonArray() : new JsonArray();
		exams.add(e);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("libraryId", e.libraryId);
		r.put("score", e.score);
		r.put("duration", e.duration);
		return r;
	}

	private synchronized Map<String, Object> plan(Account a, String libraryId) throws Refusal {
		JsonObject application = application(a, libraryId);
		String key = a.phone + "/" + libraryId;
		if (!numbers.containsKey(key)) {
			numbers.put(key, libraryId + String.format("%04d", numbers.size() + 1));
		}
		Exam last = theory(a, libraryId);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("libraryid", libraryId);
		r.put("name", text(application, "name").length() > 0 ? text(application, "name") : a.name);
		r.put("examNumber", numbers.get(key));
		r.put("examCenterName", text(application, "examCenterName"));
		r.put("theoryScore", last == null ? "" : String.valueOf(last.score));
		return r;
	}

	/** The latest exam the account sent for the library (its theory score), or null. */
	public synchronized Exam theory(Account a, String libraryId) {
		Exam last = null;
		for (Exam e : exams) {
			if (e.phone.equals(a.phone) && e.libraryId.equals(libraryId)) {
				last = e;
			}
		}
		return last;
	}

	/** Every exam received, oldest first. */
	public synchronized List<Exam> exams() {
		return new ArrayList<Exam>(exams);
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
