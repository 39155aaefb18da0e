/*
 * Gives null-tolerant equality and a combined hash over several values.
 */
package sina.mobile.tianqitongstv.module.tools;

public class ObjectUtils {
	public static boolean equalsNullSafe(Object left, Object right) {
		return (left == null) ? (right == null) : left.equals(right);
	}
	
	/**
	 * Starts at 1 and folds each hash as 31*result+h, with null counting as 0: (null, null) gives
	 * 961, while a null array gives 0.
	 */
	public static int hashAll(Object... objects) {
		int result = 0;
		if (objects != null) {
			result = 1;
			for (Object object : objects) {
				int element = (object == null) ? 0 : object.hashCode();
				result = 31 * result + element;
			}
		}
		return result;
	}
}
