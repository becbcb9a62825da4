package com.galvenex.osta.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (test code, not shipped): score reports and rankings.
 * <ul>
 * <li>POST {@code /report/add} (JSON {@code libraryId, score, duration}): keeps one result of the caller's
 * account, stamped with the server's time.</li>
 * <li>GET {@code /report/list?libraryId}: the caller's own results for that library, oldest first.</li>
 * <li>GET {@code /report/list/{today,week,month,all}?libraryId}: every result of that library in the range
 * (today since 00:00, week since Monday 00:00, month since the 1st), best first: higher score, then
 * shorter duration, then earlier.</li>
 * </ul>
 * {@link #add(Account, String, int, int, Date)} adds a result as of any time (other candidates, earlier
 * days); {@link #reports()} reads back what was kept.
 */
public class ReportRoutes {
	public static final String CODE_BAD_REPORT = "070001";
	public static final String CODE_BAD_RANGE = "070002";

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private final List<Report> reports = new ArrayList<Report>();

	/** One kept result. */
	public static class Report {
		public final String phone;
		public final String libraryId;
		public final int score;
		/** Seconds. */
		public final int duration;
		public final Date time;

		Report(String phone, String libraryId, int score, int duration, Date time) {
			this.phone = phone;
			this.libraryId = libraryId;
			this.score = score;
			this.duration = duration;
			this.time = time;
		}
	}

	public ReportRoutes(StubServer s) {
		s.route("POST", "/report/add", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				String libraryId = c.param("libraryId");
				if (libraryId == null || libraryId.length() == 0) {
					throw new Refusal(CODE_BAD_REPORT, "缺少题库");
				}
				add(a, libraryId, number(c.param("score"), "分数"), number(c.param("duration"), "用时"), new Date());
				return null;
			}
		});
		s.route("GET", "/report/list", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				return answer(own(a.phone, c.param("libraryId")));
			}
		});
		s.routePrefix("GET", "/report/list/", new Route() {
			public Object handle(Call c) throws Refusal {
				c.requireAccount();
				Date since = since(c.tail(), new Date());
				return answer(ranked(c.param("libraryId"), since));
			}
		});
	}

	/** Keeps a result of this account, as of {@code time}. */
	public synchronized Report add(Account a, String libraryId, int score, int duration, Date time) {
		Report r = new Report(a.phone, libraryId, score, duration, time);
		reports.add(r);
		return r;
	}

	/** Every kept result, in the order they came. */
	public synchronized List<Report> reports() {
		return new ArrayList<Report>(reports);
	}

	private synchronized List<Report> own(String phone, String libraryId) {
		List<Report> r = new ArrayList<Report>();
		for (Report e : reports) {
			if (e.phone.equals(phone) && e.libraryId.equals(libraryId)) {
				r.add(e);
			}
		}
		return r;
	}

	private synchronized List<Report> ranked(String libraryId, Date since) {
		List<Report> r = new ArrayList<Report>();
		for (Report e : reports) {
			if (e.libraryId.equals(libraryId) && (since == null || !e.time.before(since))) {
				r.add(e);
			}
		}
		Collections.sort(r, new Comparator<Report>() {
			public int compare(Report x, Report y) {
				if (x.score != y.score) {
					return x.score > y.score ? -1 : 1;
				}
				if (x.duration != y.duration) {
					return x.duration < y.duration ? -1 : 1;
				}
				return x.time.compareTo(y.time);
			}
		});
		return r;
	}

	/** The start of the range {@code today}, {@code week}, {@code month} around {@code now}; null for {@code all}. */
	static Date since(String range, Date now) throws Refusal {
		if ("all".equals(range)) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if ("today".equals(range)) {
			return cal.getTime();
		}
		if ("week".equals(range)) {
			int back = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			cal.add(Calendar.DAY_OF_MONTH, -back);
			return cal.getTime();
		}
		if ("month".equals(range)) {
			cal.set(Calendar.DAY_OF_MONTH, 1);
			return cal.getTime();
		}
		throw new Refusal(CODE_BAD_RANGE, "排行范围不正确");
	}

	private static int number(String value, String what) throws Refusal {
		if (value == null || !value.matches("\\d{1,9}")) {
			throw new Refusal(CODE_BAD_REPORT, what + "不正确");
		}
		return Integer.parseInt(value);
	}

	private static Map<String, Object> answer(List<Report> list) {
		SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Report e : list) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("mobileNum", e.phone);
			row.put("score", String.valueOf(e.score));
			row.put("duration", String.valueOf(e.duration));
			row.put("date", f.format(e.time));
			rows.add(row);
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("reportList", rows);
		return result;
	}
}
