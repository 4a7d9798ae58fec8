/*
 * Stand-in for the maker's log store, which no registry serves: writes the line to standard
 * output.
 */
package utry.log;

public class LogService {

	public static void saveLog(String logInfo) {
		System.out.println(logInfo);
	}
}
