package com.galvenex.osta.stub;

/**
 * Stand-in for the app's backend (test code, not shipped): one handler of a path of {@link StubServer}.
 * The returned object becomes the envelope's {@code result} (through Gson; {@code null} leaves it out).
 */
public interface Route {
	Object handle(Call c) throws Refusal;
}
