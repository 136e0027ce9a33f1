package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
	public String uid;
	public String name;
	/** Channel data of the login, as JSON. */
	public String ext;
}
