package com.galvenex.osta.stub;

/**
 * Stand-in for the app's backend (test code, not shipped): an error answer of a {@link Route},
 * sent as the envelope {@code {code, memo}} with a code other than {@code 000000}.
 */
public class Refusal extends Exception {
	private static final long serialVersionUID = 1L;

	public final String code;
	public final String memo;

	public Refusal(String code, String memo) {
		super(code + " " + memo);
		this.code = code;
		this.memo = memo;
	}
}
