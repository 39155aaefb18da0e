/*
 * An empty interface that declares no methods for implementers to provide.
 */
package sina.mobile.tianqitongstv.callback;

public interface MarkerCallback {
}
