/*
 * Stand-in for the maker's signed-in user bean, which no registry serves: only the fields the
 * task code sets and reads.
 */
package utry.bo;

public class LoginBean {

	private String accountID;
	private String companyID;
	private String loginName;
	private String realName;

	public String getAccountID() {
		return accountID;
	}
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}
	public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
}
