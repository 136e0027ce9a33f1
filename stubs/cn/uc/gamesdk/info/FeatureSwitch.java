/*
 * Stand-in for the UC game SDK's feature switches: whether the charge history and the
 * change-account entry are shown.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public final boolean chargeHistory;
	public final boolean changeAccount;

	public FeatureSwitch(boolean chargeHistory, boolean changeAccount) {
		this.chargeHistory = chargeHistory;
		this.changeAccount = changeAccount;
	}
}
