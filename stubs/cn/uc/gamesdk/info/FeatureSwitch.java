/*
 * Stand-in for the UC game SDK's feature switches (charge history, change account). The
 * stand-in shows no pages of its own, so it keeps neither.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean chargeHistory, boolean changeAccount) {}
}
