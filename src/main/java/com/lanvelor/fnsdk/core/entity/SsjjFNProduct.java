/*
 * Public fields that describe one purchase, passed to SsjjFNAdapter.pay. Everything is a string
 * except rate, which is an int.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
	public String uid;
	public String productId;
	public String productName;
	public String productDesc;
	public String price;
	public String productCount;
	public int rate;
	public String coinName;
	public String callbackInfo;
	public String serverId;
	public String roleName;
	public String roleId;
	public String level;
	public String gameName;
}
