package com.galvenex.osta.stub;

/**
 * Stand-in for the app's backend (test code, not shipped): one candidate's account, kept by
 * {@link UserRoutes} (one per phone number). The profile fields are those of the app's UserEntity.
 */
public class Account {
	public final String phone;
	public final String uuid;
	/** The token of the latest login; null before the first one. */
	public String token;
	public String name;
	public String avatarUrl = "";
	public String identity = "";
	public String identityImageFrontUrl = "";
	public String identityImageBackUrl = "";
	/** 0 not uploaded, 1 passed, 2 pending, 3 failed. */
	public int audit;
	/** 0 male, else female. */
	public int gendar;

	public Account(String phone, String uuid, String name) {
		this.phone = phone;
		this.uuid = uuid;
		this.name = name;
	}
}
