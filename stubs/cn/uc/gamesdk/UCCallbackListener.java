/*
 * Stand-in for the UC game SDK's callback: every SDK call answers with a status code and data.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
