package eui.tv.support.widget;

/**
 * One menu row. The constructor used decides its type, and the type picks the row layout in
 * MenuAdapter.
 */
public class MenuItem {

	private String title;

	private String subtitle;

	private long id;

	private boolean checked = false;

	private boolean enabled = true;

	private int icons[];

	/**
	 * MenuAdapter compares these values to choose the layout and which child views to bind.
	 */
	protected static int TYPE_TEXT = 0x00;

	protected static int TYPE_CHECK = 0x01;

	protected static int TYPE_ICON = 0x02;

	private int type;

	/**
	 * Creates a text menu item.
	 * 
	 * @param id
	 *            The identifier associated with this item.
	 * @param title
	 *            The text to be displayed for this item.
	 */
	public MenuItem(long id, String title) {
		this.type = TYPE_TEXT;
		this.title = title;
		this.id = id;
	}

	/**
	 * Creates a checked menu item. It has two check state: checked or
	 * unchecked. When unchecked, no check item will be displayed.
	 * 
	 * @param id
	 *            The identifier associated with this item.
	 * @param title
	 *            The text to be displayed for this item.
	 * @param checked
	 *            The initial check state.
	 */

	public MenuItem(long id, String title, boolean checked) {
		// A check row always has type TYPE_CHECK. Its mark is shown only while checked is true.
		this.type = TYPE_CHECK;
		this.title = title;
		this.checked = checked;
		this.id = id;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public long getId() {
		return this.id;
	}

	/**
	 * Sets the subtitle text on this item
	 * @param subtitle
	 *            The text to be displayed for this item's subtitle
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public boolean isChecked() {
		return this.checked;
	}

	protected int getType() {
		return this.type;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Sets the checked state on this item
	 * @param checked
	 *            Whether it should display a check item or not
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * MenuAdapter reads indices 0 to 3: 0 enabled normal, 1 enabled selected, 2 disabled normal, 3
	 * disabled selected.
	 */
	protected int getIcon(int index) {
		return icons[index];
	}

}
