/*
 * Gathers widget captions, spacing and sizing values, and a few fixed identifier strings as
 * interface fields, which Java makes public, static and final. Captions come from this interface's
 * own adapter over the WidgetResources bundle, loaded for the default locale when the interface is
 * initialized. Each caption uses getStringSafely, so a missing key leaves the key text itself as
 * the caption instead of failing. The pixel values are plain numbers, grouped by widget kind in
 * the comments.
 */
package com.jalnovel.common.widgets;

import java.awt.Color;
import java.awt.Insets;

/**
 * Widget Constant Values
 *
 */
public interface WidgetConstantsI {
    /**
     * Built during interface initialization; if the bundle cannot be found, the constructor's
     * MissingResourceException stops the interface from initializing, so none of the captions
     * below become available.
     */
    ResourceAdapter resources = new ResourceAdapter("com.jalnovel.common.widgets.WidgetResources", WidgetConstantsI.class.getClassLoader());

    // Captions; the resource key is used when it is missing from the bundle
    String OK = resources.getStringSafely("WidgetConstants.ok");
    String APPLY = resources.getStringSafely("WidgetConstants.apply");
    String RETRY = resources.getStringSafely("WidgetConstants.retry");
    String CANCEL = resources.getStringSafely("WidgetConstants.cancel");
    String HELP = resources.getStringSafely("WidgetConstants.help");
    String YES = resources.getStringSafely("WidgetConstants.yes");
    String NO = resources.getStringSafely("WidgetConstants.no");
    String DELETE = resources.getStringSafely("WidgetConstants.delete");
    /**
     * For example, if the bundle lacks WidgetConstants.edit, EDIT holds the string
     * WidgetConstants.edit. The first such call fills and caches the adapter's key set for the
     * later lookups.
     */
    String EDIT = resources.getStringSafely("WidgetConstants.edit");
    String DELETE_ALL = resources.getStringSafely("WidgetConstants.delete all");
    String SAVE = resources.getStringSafely("WidgetConstants.save");
    String RESTORE = resources.getStringSafely("WidgetConstants.restore");
    String BROWSE = resources.getStringSafely("WidgetConstants.browse");
    String CLEAR = resources.getStringSafely("WidgetConstants.clear");
    String PARAMETER = resources.getStringSafely("WidgetConstants.parameter");
    String VALUE = resources.getStringSafely("WidgetConstants.value");
    String DEFAULTS = resources.getStringSafely("WidgetConstants.defaults");
    String STOP = resources.getStringSafely("WidgetConstants.stop");
    String ERROR = resources.getStringSafely("WidgetConstants.Error");
    String ERROR_MESSAGE = resources.getStringSafely("WidgetConstants.ErrorMessage");
    /**
     * Insets order is top, left, bottom, right: 2 pixels on the left and right, none above or
     * below.
     */
    Insets MARGIN_INSET = new Insets(0, 2, 0, 2);
    /**
     * Int constants with literal values are inlined by the compiler, so reading them does not
     * trigger the bundle lookups above.
     */
    int BUTTON_HEIGHT = 21;
    int COMBO_HEIGHT = 21;
    int HORIZONTAL_SPACE = 4;
    int VERTICAL_SPACE = 4;

    // Colour Configuration for edit widgets
    Color EDIT_COLOUR = Color.white;
    Color NON_EDIT_COLOUR = Color.lightGray;

    int STATUS_AREA_HEIGHT = 25;

    // Pixel data - Width, Height, Gap
    // Application
    int APP_BTMGAP = 12;
    int APP_HT = 607;
    int APP_LEFTGAP = 6;
    int APP_RIGHTGAP = 6;
    int APP_TOPGAP = 14;
    int APP_WD = 527;

    // Button
    int BUTTON_WIDTH = 75;

    // Checkbox
    int CHKBOX_HT = 21;
    int CHKBOX_WD = 13;

    // Dialog
    int DLG_BTMGAP = 12;
    int DLG_CNTBTNGAP = 12;
    int DLG_ICNGAP = 4;
    int DLG_LEFTGAP = 12;
    int DLG_RIGHTGAP = 12;
    int DLG_TOPGAP = 20;
    int DLG_WD = 300;
    int DLG_WD_INC = 50;

    // Group Box
    int GRPBOX_ABOVEBTMGAP = 12;
    int GRPBOX_ABOVETOPGAP = 12;
    int GRPBOX_BELOWBTMGAP = 12;
    int GRPBOX_BELOWTOPGAP = 14;

    // Miscellaneous
    int HDRICNGAP = 4;
    int HDRLBLGAP = 4;
    // Horizontal
    int HORIZ_BTNGAP = 4;
    int HORIZ_GRPBOXGAP = 12;
    int HORIZ_LBLGAP = 4;
    int HORIZ_WIDGETGAP = 4;
    int LEFT_HORIZ_TXTLBLGAP  = 2;
    //  Radio Button
    int RADIO_BTN_HT = 19;
    int RADIO_BTN_WD = 19;
    int RIGHT_HORIZ_TXTLBLGAP = 2;
    int SASHGAP = 5;
    // Text Box
    int TXTBOX_HT = 21;
    int TXTBOX_WD = 75;
    // Vertical
    int VERT_LBLGAP = 2;
    int VERT_BTNGAP_LRG = 12;
    int VERT_BTNGAP_NORM = 4;
    int VERT_CHKBOXGAP = 5;
    int VERT_KEYGAP = 14;
    int VERT_PANELGAP = 20;
    // Vertical ( Tab Box )
    int ROW_COUNT = 5;
    int VERT_RADIOBTNGAP = 0;
    int VERT_TXTBOXGAP = 4;
    // Widget size
    int WIDGET_HT = 13;
    int WIDGET_WD = 13;

    /**
     * Plain literals rather than bundle lookups, so they read the same in every locale.
     */
    String COLANX = "COLAN-X";
    String COLANA = "COLAN-A";
    String SHELFP = "SHELF-IP";
    String AUTO = "AUTO";
    String JALNOVEL = "JALNOVEL";
    String SELLARA = "SELLARA";
    String NORTELCIENA = "NORTELCIENA";

    int HOSTIPADDRESS_WD = 270;
}
