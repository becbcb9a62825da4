package com.galvenex.osta.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (test code, not shipped): feedback.
 * <ul>
 * <li>POST {@code /feedback/add} (JSON {@code feedback}, token): keeps the text for the account of the
 * token; a missing or blank text is refused with {@link #CODE_EMPTY}.</li>
 * </ul>
 * {@link #of(String)} reads back what an account (by phone) has sent.
 */
public class FeedbackRoutes {
	/** The feedback text was missing or blank. */
	public static final String CODE_EMPTY = "080001";

	private final Map<String, List<String>> byPhone = new LinkedHashMap<String, List<String>>();

	public FeedbackRoutes(StubServer s) {
		s.route("POST", "/feedback/add", new Route() {
			public Object handle(Call c) throws Refusal {
				Account a = c.requireAccount();
				String text = c.param("feedback");
				if (text == null || text.trim().length() == 0) {
					throw new Refusal(CODE_EMPTY, "反馈内容不能为空");
				}
				add(a.phone, text);
				return null;
			}
		});
	}

	private synchronized void add(String phone, String text) {
		List<String> list = byPhone.get(phone);
		if (list == null) {
			list = new ArrayList<String>();
			byPhone.put(phone, list);
		}
		list.add(text);
	}

	/** The texts the account of this phone has sent, oldest first (empty when none). */
	public synchronized List<String> of(String phone) {
		List<String> list = byPhone.get(phone);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}
}
