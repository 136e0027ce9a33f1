/*
 * Stand-in for the UC game SDK's guest-binding hook: the game hands the SDK one of these, and
 * the SDK passes each new guest sid to it so the game can bind the guest on its own server.
 */
package cn.uc.gamesdk;

public interface IUCBindGuest {
	UCBindGuestResult bind(String sid);
}
