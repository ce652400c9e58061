/*
 * Holds shared widget constants: button labels and icons fetched through the inherited bundle when
 * the class is first initialized, plus cursors, an inset, layout spacings, edit colours and one
 * static helper that places a window on screen. Static fields are filled in textual order, so a
 * lookup that throws during that pass makes the whole class fail to initialize; every key looked
 * up here has a matching entry in WidgetResources.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class WidgetConstants implements WidgetResource {
  /**
   * Public and mutable; nothing in this class assigns it, so it stays null until other code sets
   * it.
   */
  public static JFrame frame;

  protected static final Cursor WAIT_CURSOR
    = new Cursor(Cursor.WAIT_CURSOR);
  protected static final Cursor DEFAULT_CURSOR
    = new Cursor(Cursor.DEFAULT_CURSOR);

  public static final ImageIcon OK_ICON
    = bundle.getIcon("WidgetConstants.ok icon");
  /**
   * The retry icon key names the same "ok.gif" file as the ok icon key in WidgetResources.
   */
  public static final ImageIcon RETRY_ICON
    = bundle.getIcon("WidgetConstants.retry icon");
  public static final ImageIcon CANCEL_ICON
    = bundle.getIcon("WidgetConstants.cancel icon");
  public static final ImageIcon HELP_ICON
    = bundle.getIcon("WidgetConstants.help icon");
  public static final ImageIcon ERROR_ICON
    = bundle.getIcon("WidgetConstants.error icon");
  public static final ImageIcon INFORM_ICON
    = bundle.getIcon("WidgetConstants.inform icon");
  public static final ImageIcon QUESTION_ICON
    = bundle.getIcon("WidgetConstants.question icon");
  public static final ImageIcon WARN_ICON
    = bundle.getIcon("WidgetConstants.warn icon");
  /**
   * Labels come from the bundle rather than literals, so editing WidgetResources changes every
   * button that uses them; for example, OK resolves to "OK".
   */
  public static final String OK = bundle.getString("WidgetConstants.ok");
  public static final String CLOSE = bundle.getString("WidgetConstants.close");
  public static final String APPLY =
	  bundle.getString("WidgetConstants.apply");
  public static final String RETRY =
	  bundle.getString("WidgetConstants.retry");
  public static final String CANCEL =
	  bundle.getString("WidgetConstants.cancel");
  public static final String HELP = bundle.getString("WidgetConstants.help");
  public static final String YES = bundle.getString("WidgetConstants.yes");
  public static final String NO = bundle.getString("WidgetConstants.no");
  public static final String DELETE = 
	bundle.getString("WidgetConstants.delete");
  public static final String DELETE_ALL = 
	bundle.getString("WidgetConstants.delete all");
  public static final String SAVE = 
	bundle.getString("WidgetConstants.save");
  public static final String RESTORE = 
	bundle.getString("WidgetConstants.restore");
  public static final String BROWSE = 
	bundle.getString("WidgetConstants.browse");
  public static final String CLEAR = 
	bundle.getString("WidgetConstants.clear");
  public static final String REFRESH_FACILITY = 
    bundle.getString("WidgetConstants.refreshFacility");

  public static final Insets MARGIN_INSET
   = new Insets(0, 2, 0, 2);

// layout parameters
  public static final int STATUS_AREA_HEIGHT = 25;
  public static final int BUTTON_HEIGHT = 21;
  public static final int COMBO_HEIGHT = 21;
  
  public static final int HORIZONTAL_SPACE = 4;
  public static final int VERTICAL_SPACE = 4;

  public static final int KEY_BOTTOM_SPACE = 14;

  public static final int APP_TOP_MARGIN = 14;
  public static final int APP_BOTTOM_MARGIN = 12;
  public static final int APP_SIDE_MARGIN = 6;
  
  public static final Color EDIT_COLOUR
   = Color.white;
  public static final Color NON_EDIT_COLOUR
   = Color.lightGray;

  /**
   * Centres the specified window on the screen
   *
   * @param frame
   *               window to be centred
   */
  public static void center(Window frame) {
    Dimension screen = frame.getToolkit().getScreenSize();
    Dimension size = frame.getSize();
    // Centres horizontally but puts the top edge at one third of the free height; for example, a
    // 1280x1024 screen and a 450x150 window give x = 830/2 = 415 and y = 874/3 = 291.
    int x = (screen.width - size.width) / 2;
    int y = (screen.height - size.height) / 3;
    // A window larger than the screen gives a negative offset, and clamping it to 0 keeps the
    // top-left corner on screen.
    if (x < 0) {
      x = 0;
    }
    if (y < 0) {
      y = 0;
    }
    frame.setLocation(x, y);
  }

}
