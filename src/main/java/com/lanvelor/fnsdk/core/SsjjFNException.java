/*
 * A checked exception carrying a message, handed to SDK listeners such as SsjjFNOrderListener.
 */
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
	public SsjjFNException(String msg) {
		super(msg);
	}
}
