package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Holds ImageIcons used by multiple components so these don't have to be created && garbage
 * collected each time used.
 */
public class MultiNodesBLSRIcons {
	/** Icon to clear an area of data */
	public static ImageIcon CLEAR_ICON = getIcon("/toolbarButtonGraphics/general/Delete24.gif");

	/** Icon to insert node */
	public static ImageIcon INSERT_NODE_ICON = getIcon("/toolbarButtonGraphics/table/RowInsertAfter24.gif");

	/** Icon to delete node */
	public static ImageIcon DELETE_NODE_ICON = getIcon("/toolbarButtonGraphics/table/RowDelete24.gif");

	/** Icon to edit node */
	public static ImageIcon EDIT_NODE_ICON = getIcon("/RowEdit24.gif");

	/** Icon to show exporting configuration */
	public static ImageIcon EXPORT_CONF_ICON = getIcon("/toolbarButtonGraphics/general/Export24.gif");

	/** Icon to show importing configuration */
	public static ImageIcon IMPORT_CONF_ICON = getIcon("/toolbarButtonGraphics/general/Import24.gif");

	/** Icon to show loading configuration */
	public static ImageIcon LOAD_CONF_ICON = getIcon("/toolbarButtonGraphics/general/Open24.gif");

	/** Icon to show loading data from NEs */
	public static ImageIcon LOAD_NE_DATA_ICON = getIcon("/LoadNE24.gif");

	/** Icon to repair or paste a map */
	public static ImageIcon PASTE_MAP_ICON = getIcon("/toolbarButtonGraphics/general/Paste24.gif");

	/** Icon to save file */
	public static ImageIcon SAVE_ICON = getIcon("/toolbarButtonGraphics/general/Save24.gif");

	/** Icon to swap odd and even facilities. */
	public static ImageIcon SWITCH_FAC_ICON = getIcon("/SwitchFac.gif");

	/** Icon pointing to the next step in a workflow */
	public static ImageIcon NEXT_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Forward16.gif");

	/** Icon pointing to the previous step in a workflow */
	public static ImageIcon PREV_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Back16.gif");

	/** Icon of an up arrow */
	public static ImageIcon UP_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Up16.gif");

	/** Icon of a down arrow */
	public static ImageIcon DOWN_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Down16.gif");

	/** Icon of a filled in circle */
	public static ImageIcon BLACK_BULLET_ICON = getIcon("/BlackBullet.gif");

	/** Icon of table cell status = Pass. */
	public static ImageIcon PASS_MARK_ICON = getIcon("/PassMark.gif");

	/** Icon of table cell status = Incomplete(no information). */
	public static ImageIcon EMPTY_MARK_ICON = getIcon("/EmptyMark.gif");

	/** Icon of table cell status = Fail. */
	public static ImageIcon FAIL_MARK_ICON = getIcon("/FailMark.gif");

	/**
	 * Reads in a ImageIcon with the given path.<br>
	 * Prints an error message when the icon cannot be loaded.
	 * @param iconPath String path to the ImageIcon
	 * @return ImageIcon with the icon image or <code>null</code> if it could not be loaded
	 */
	private static ImageIcon getIcon(String iconPath) {
		// Any icon that fails to load stays null, so users of these public fields must allow null.
		ImageIcon icon = null;
		try {
			// The paths start with "/", so they resolve from the classpath root and not from this
			// package.
			URL imageURL = MultiNodesBLSRIcons.class.getResource(iconPath);
			if (imageURL != null) {
				icon = new ImageIcon(imageURL);
			}
		} catch (RuntimeException e) {
			// reported below as a missing icon
		}
		if (icon == null) {
			System.err.println(MultiNodesBLSRIcons.class.getName()
					+ "\n    Could not load icon image for: " + iconPath);
		}
		return icon;
	}
}
