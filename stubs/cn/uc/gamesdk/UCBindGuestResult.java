/*
 * Stand-in for the UC game SDK's guest-binding result: whether the game's server bound the guest.
 */
package cn.uc.gamesdk;

public class UCBindGuestResult {
	private boolean success;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
