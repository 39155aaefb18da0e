/*
 * Collects one warnings response. WarningParser sets the subtitle, source and link from the root
 * element and appends one Warning per warning element to items; the caller sets the title.
 */
package sina.mobile.tianqitongstv.module.weather.model;

import java.util.ArrayList;

/**
 * A city's warnings (warning.php): the city code (title), the subtitle, source and link of the
 * response, and one Warning per warning.
 */
public class NewsReport {

	private String title;
	private String subtitle;
	private String source;
	private String link;
	/**
	 * The list is final and created empty, so getItems never returns null and callers add to this
	 * same list in place. A report with no warnings keeps it empty.
	 */
	private final ArrayList<Warning> items = new ArrayList<Warning>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public ArrayList<Warning> getItems() {
		return items;
	}
}
