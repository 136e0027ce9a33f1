/*
 * Stand-in for the UC game SDK's game parameters, passed to initSDK. The stand-in signs every
 * game in alike, so it keeps none of them.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public void setCpId(int cpId) {}

	public void setGameId(int gameId) {}

	public void setServerId(int serverId) {}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {}
}
