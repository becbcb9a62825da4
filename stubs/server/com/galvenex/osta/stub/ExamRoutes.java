package com.galvenex.osta.stub;

/**
 * Stand-in for the app's backend (test code, not shipped): exam verify, regular exam, exam plan.
 */
public class ExamRoutes {
	private final StubServer server;

	public ExamRoutes(StubServer s) {
		server = s;
	}
}
