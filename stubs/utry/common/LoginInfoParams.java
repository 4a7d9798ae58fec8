/*
 * Stand-in for the maker's sign-in session, which no registry serves. Nobody signs in here, so
 * there is never a signed-in user: getSp() answers null, which its caller handles.
 */
package utry.common;

import utry.bo.LoginBean;

public class LoginInfoParams {

	public static LoginBean getSp() {
		return null;
	}
}
