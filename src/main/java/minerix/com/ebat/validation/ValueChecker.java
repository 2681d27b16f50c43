/*
 * Returns true only for 0, 1 or 2; every other int is rejected.
 */
package minerix.com.ebat.validation;

public class ValueChecker {

	public static boolean isValidType(int value) {

		return value == 0 || value == 1
				|| value == 2;
	}
}
