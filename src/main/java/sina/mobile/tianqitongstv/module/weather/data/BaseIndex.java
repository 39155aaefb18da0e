/*
 * Empty abstract supertype of the per-slot index classes FirstIndex through SixthIndex.
 */
package sina.mobile.tianqitongstv.module.weather.data;

public abstract class BaseIndex {
	
	public BaseIndex() {
	}

}
