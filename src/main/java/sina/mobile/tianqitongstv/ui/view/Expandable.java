/*
 * Lets a holder ask a view whether it is expanded and collapse it.
 */
package sina.mobile.tianqitongstv.ui.view;

public interface Expandable {
	public boolean isExpanded();

	public void collapse();
}
