/*
 * Stand-in for the maker's own id helper, which no registry serves: a new random id at each call,
 * 32 hex digits.
 */
package utry.util;

import java.util.UUID;

public class UUIDUtils {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
