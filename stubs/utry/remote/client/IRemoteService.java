/*
 * Stand-in for the maker's remote call contract between sites, which no registry serves: the two
 * members the task code calls. The site's client is Spring's Hessian proxy (spring-mvc.xml).
 */
package utry.remote.client;

public interface IRemoteService {

	/**
	 * Calls methodName with the given parameter types on the bean beanName of the site siteCode.
	 */
	Object sendRemoteService(String siteCode, String beanName, String methodName, Class[] parameterTypes,
			Class returnType, Object[] args);

	/**
	 * Throws when the site siteCode has no bean beanName with a method methodName.
	 */
	void existMethod(String siteCode, String beanName, String methodName);
}
