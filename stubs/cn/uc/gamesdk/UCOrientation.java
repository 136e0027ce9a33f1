/*
 * Stand-in for the UC game SDK's screen orientation for its own pages.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE,
	PORTRAIT
}
