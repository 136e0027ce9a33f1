/*
 * Stand-in for the UC game SDK's payment request, passed to pay. The values stay in public
 * fields, where a test reads what the game asked to pay.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	public int serverId;
	public String roleId;
	public String roleName;
	public String grade;
	public float amount;
	public String customInfo;

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
}
