/*
 * Stand-in for the UC game SDK's exception for a call made without its callback listener.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
