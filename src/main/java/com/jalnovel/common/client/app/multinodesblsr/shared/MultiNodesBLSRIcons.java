/*
 * Loads toolbar and status icons from classpath resources once, when the class initializes, and
 * exposes them as static fields.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Static reference for the icons used by the package.
 * 
 */
public class MultiNodesBLSRIcons
{
	/**
	 * These fields initialize in declaration order when the class is first used. A missing file
	 * yields null instead of failing class loading.
	 */
	public static ImageIcon CLEAR_ICON = getIcon("/toolbarButtonGraphics/general/Delete24.gif");
	public static ImageIcon INSERT_NODE_ICON = getIcon("/toolbarButtonGraphics/table/RowInsertAfter24.gif");
	public static ImageIcon DELETE_NODE_ICON = getIcon("/toolbarButtonGraphics/table/RowDelete24.gif");
	public static ImageIcon EDIT_NODE_ICON = getIcon("/RowEdit24.gif");
	public static ImageIcon EXPORT_CONF_ICON = getIcon("/toolbarButtonGraphics/general/Export24.gif");
	public static ImageIcon IMPORT_CONF_ICON = getIcon("/toolbarButtonGraphics/general/Import24.gif");
	public static ImageIcon LOAD_CONF_ICON = getIcon("/toolbarButtonGraphics/general/Open24.gif");
	public static ImageIcon LOAD_NE_DATA_ICON = getIcon("/LoadNE24.gif");
	public static ImageIcon PASTE_MAP_ICON = getIcon("/toolbarButtonGraphics/general/Paste24.gif");
	public static ImageIcon SAVE_ICON = getIcon("/toolbarButtonGraphics/general/Save24.gif");
	public static ImageIcon SWITCH_FAC_ICON = getIcon("/SwitchFac.gif");

	public static ImageIcon NEXT_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Forward16.gif");
	public static ImageIcon PREV_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Back16.gif");
	public static ImageIcon UP_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Up16.gif");
	public static ImageIcon DOWN_ARROW_ICON = getIcon("/toolbarButtonGraphics/navigation/Down16.gif");
	public static ImageIcon BLACK_BULLET_ICON = getIcon("/BlackBullet.gif");
	public static ImageIcon PASS_MARK_ICON = getIcon("/PassMark.gif");
	public static ImageIcon EMPTY_MARK_ICON = getIcon("/EmptyMark.gif");
	public static ImageIcon FAIL_MARK_ICON = getIcon("/FailMark.gif");

	
	/**
	 * Resolves the path with Class.getResource, where the leading slash makes it relative to the
	 * classpath root and not to this package. A missing resource, or a runtime exception while
	 * loading, leaves the icon null and prints the class name and path to standard error. Any
	 * field here may therefore hold null, and callers that draw it must allow for that. Each
	 * failure is reported once, during class initialization.
	 */
	private static ImageIcon getIcon(final String iconPath)
	{
		ImageIcon icon = null;
		try
		{
			final URL imageURL = MultiNodesBLSRIcons.class.getResource(iconPath);
			if (imageURL != null)
			{
				icon = new ImageIcon(imageURL);
			}

		}
		catch (final RuntimeException e)
		{
		}

		if (icon == null)
		{
			System.err.println(MultiNodesBLSRIcons.class.getName()
					+ "\n    Could not load icon image for: " + iconPath);
		}

		return icon;
	}
	
}
