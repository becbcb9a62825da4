package com.galvenex.osta.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (test code, not shipped): libraries, bank files, orders, status.
 * <ul>
 * <li>The libraries come from {@code seed/libraries.json}; each one's bank file ({@code seed/bank-<id>.db},
 * see {@code seed/bank-schema.sql}) is served under {@code /files/}. A library's {@code downloadUrl} is
 * given only to an account that holds it (the store's detail screen takes a URL as "bought").</li>
 * <li>An account holds a library it paid for ({@code /pay/order/update} with status 9000), linked
 * ({@code /libraries/add}), was given by the staff ({@link #hold}), or applied for (its apply flag from
 * {@link ApplyRoutes} is 0 or 1).</li>
 * <li>Staff decisions: {@link #hold} and {@link #publishVersion} (a new version of the bank).</li>
 * </ul>
 */
public class LibraryRoutes {
	/** Refusal: no library has the id that was sent. */
	public static final String CODE_NO_LIBRARY = "030001";
	/** Refusal: no order has the id that was sent. */
	public static final String CODE_NO_ORDER = "030002";
	/** Refusal of /libraries/status: the account has no library (the app's HttpFailCode APPLY_NO). */
	public static final String CODE_APPLY_NO = "040000";
	/** The payment status of a paid order. */
	public static final String PAID = "9000";

	private final StubServer server;
	private final Map<String, Library> libraries = new LinkedHashMap<String, Library>();
	/** phone → ids of the libraries the account holds (paid, linked or given). */
	private final Map<String, Set<String>> held = new LinkedHashMap<String, Set<String>>();
	/** phone → ids of the libraries whose practice the account has completed. */
	private final Map<String, Set<String>> completed = new LinkedHashMap<String, Set<String>>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();

	/** One library of the seed, with the fields of the app's BankLibrarieModel (all strings). */
	public static class Library {
		public String id, name, profession, professionLevel, price, examTime, totalScore, passLine, version;
		public String countTF, countSC, countMC, countAnlz;
		/** The bank file's name under /files/. */
		public String file;
	}

	/** One order of /pay/order/build. */
	public static class Order {
		public String orderId, phone, libraryId, price;
		/** The payment status last sent to /pay/order/update; null before. */
		public String status;

		public boolean paid() {
			return PAID.equals(status);
		}
	}

	public LibraryRoutes(StubServer s) {
		server = s;
		for (Library l : s.gson().fromJson(StubServer.seedText("libraries.json"), Library[].class)) {
			libraries.put(l.id, l);
			s.putFile(l.file, StubServer.seedBytes(l.file));
		}
		s.putFile("bank-cover.png", StubServer.seedBytes("bank-cover.png"));

		s.route("GET", "/libraries/list/all", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				return page(a, new ArrayList<Library>(libraries.values()), c);
			}
		});
		s.route("POST", "/libraries/list/query", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				String word = c.param("profession") == null ? "" : c.param("profession").trim();
				List<Library> found = new ArrayList<Library>();
				for (Library l : libraries.values()) {
					if (l.profession.contains(word) || l.name.contains(word)) {
						found.add(l);
					}
				}
				return page(a, found, c);
			}
		});
		s.route("GET", "/libraries/list", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				return page(a, heldBy(a), c);
			}
		});
		s.route("GET", "/libraries/get", new Route() {
			public Object handle(Call c) throws Refusal {
				return model(c.requireAccount(), library(c.param("libraryId")));
			}
		});
		s.route("GET", "/libraries/status", new Route() {
			public Object handle(Call c) throws Refusal {
				return status(c);
			}
		});
		s.route("POST", "/libraries/complete", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				Library l = library(c.param("libraryId"));
				set(completed, a.phone).add(l.id);
				Map<String, Object> plan = new LinkedHashMap<String, Object>();
				plan.put("libraryid", l.id);
				plan.put("practiceCompleteFlag", 1);
				return plan;
			}
		});
		s.route("POST", "/libraries/add", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				Library l = library(c.param("libraryId"));
				set(held, a.phone).add(l.id);
				return model(a, l);
			}
		});
		s.route("POST", "/pay/order/build", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				Library l = library(c.param("libraryId"));
				Order o = new Order();
				o.orderId = "P" + (10000 + orders.size() + 1);
				o.phone = a.phone;
				o.libraryId = l.id;
				o.price = c.param("price");
				orders.put(o.orderId, o);
				Map<String, String> r = new LinkedHashMap<String, String>();
				r.put("orderId", o.orderId);
				r.put("rsaOrderInfo", "out_trade_no=" + o.orderId + "&subject=" + l.name + "&total_fee=" + o.price);
				return r;
			}
		});
		s.route("POST", "/pay/order/update", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				Order o = orders.get(c.param("orderId"));
				if (o == null || !o.phone.equals(a.phone)) {
					throw new Refusal(CODE_NO_ORDER, "订单不存在");
				}
				o.status = c.param("alipayCode");
				Map<String, String> r = new LinkedHashMap<String, String>();
				if (o.paid()) {
					set(held, a.phone).add(o.libraryId);
					r.put("downloadUr", server.fileUrl(libraries.get(o.libraryId).file));
				}
				return r;
			}
		});
	}

	/** Staff decision: the account of this phone holds this library. */
	public synchronized void hold(String phone, String libraryId) {
		set(held, phone).add(libraryId);
	}

	/** Staff decision: a new version of this library's bank is out; returns the new version. */
	public synchronized int publishVersion(String libraryId) {
		Library l = libraries.get(libraryId);
		l.version = String.valueOf(Integer.parseInt(l.version) + 1);
		return Integer.parseInt(l.version);
	}

	/** The current version of this library's bank, or null when there is no such library. */
	public synchronized String version(String libraryId) {
		Library l = libraries.get(libraryId);
		return l == null ? null : l.version;
	}

	/** The order of this id, or null. */
	public synchronized Order order(String orderId) {
		return orders.get(orderId);
	}

	/** Whether the account of this phone reported the practice of this library complete. */
	public synchronized boolean completed(String phone, String libraryId) {
		return completed.containsKey(phone) && completed.get(phone).contains(libraryId);
	}

	/** The ids of the libraries the account holds, in seed order. */
	public synchronized List<String> heldIds(Account a) {
		List<String> ids = new ArrayList<String>();
		for (Library l : heldBy(a)) {
			ids.add(l.id);
		}
		return ids;
	}

	private List<Library> heldBy(Account a) {
		List<Library> r = new ArrayList<Library>();
		for (Library l : libraries.values()) {
			int flag = applyFlag(a, l.id);
			if (set(held, a.phone).contains(l.id) || flag == 0 || flag == 1) {
				r.add(l);
			}
		}
		return r;
	}

	/** The account's application state for this library, as ApplyRoutes keeps it. */
	private int applyFlag(Account a, String libraryId) {
		return server.applies.applyFlag(a, libraryId);
	}

	/**
	 * The library sent as {@code libraryid}, or else the first one the account holds, with the account's
	 * application state for it; the memo tells both.
	 */
	private Object status(Call c) throws Refusal {
		Account a = c.requireAccount();
		String id = c.param("libraryid");
		Library l;
		if (id == null || id.length() == 0) {
			List<Library> mine = heldBy(a);
			if (mine.isEmpty()) {
				throw new Refusal(CODE_APPLY_NO, "您还没有题库，请先报名考试或购买题库");
			}
			l = mine.get(0);
		} else {
			l = library(id);
		}
		int flag = applyFlag(a, l.id);
		Map<String, Object> plan = new LinkedHashMap<String, Object>();
		plan.put("libraryid", l.id);
		plan.put("applyFlag", flag);
		plan.put("library", model(a, l));
		if (flag == 1) {
			c.memo("报名已审核通过，当前题库：" + l.name);
		} else if (flag == 0) {
			c.memo("报名正在审核中，当前题库：" + l.name);
		} else {
			c.memo("当前题库：" + l.name);
		}
		return plan;
	}

	private Library library(String id) throws Refusal {
		Library l = id == null ? null : libraries.get(id);
		if (l == null) {
			throw new Refusal(CODE_NO_LIBRARY, "题库不存在");
		}
		return l;
	}

	/** {@code {libraries: [...]}}: page {@code pageNum} (from 1) of {@code pageSize} of the list. */
	private Map<String, Object> page(Account a, List<Library> list, Call c) {
		int num = c.param("pageNum") == null ? 1 : Integer.parseInt(c.param("pageNum"));
		int size = c.param("pageSize") == null ? list.size() : Integer.parseInt(c.param("pageSize"));
		List<Map<String, String>> models = new ArrayList<Map<String, String>>();
		for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) {
			models.add(model(a, list.get(i)));
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("libraries", models);
		return r;
	}

	/** The library as the app's BankLibrarieModel; {@code downloadUrl} only when the account holds it. */
	private Map<String, String> model(Account a, Library l) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String[] f : Arrays.asList(new String[][] { { "id", l.id }, { "name", l.name },
				{ "iconUrl", server.fileUrl("bank-cover.png") }, { "price", l.price },
				{ "totalScore", l.totalScore }, { "countTF", l.countTF }, { "countSC", l.countSC },
				{ "countMC", l.countMC }, { "countAnlz", l.countAnlz }, { "examTime", l.examTime },
				{ "version", l.version }, { "passLine", l.passLine }, { "profession", l.profession },
				{ "professionLevel", l.professionLevel } })) {
			m.put(f[0], f[1]);
		}
		m.put("downloadUrl", heldIds(a).contains(l.id) ? server.fileUrl(l.file) : "");
		return m;
	}

	private static Set<String> set(Map<String, Set<String>> map, String phone) {
		Set<String> s = map.get(phone);
		if (s == null) {
			s = new LinkedHashSet<String>();
			map.put(phone, s);
		}
		return s;
	}
}
