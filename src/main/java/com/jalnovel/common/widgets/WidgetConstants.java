/*
 * Supplies localized command-button captions plus fixed layout sizes and edit-field colours for
 * the widgets package. The captions are read once, at class initialization, through the adapter
 * named bundle inherited from WidgetResource. They use getString rather than getStringSafely, so a
 * key absent from the bundle raises MissingResourceException and class initialization fails.
 */
package com.jalnovel.common.widgets;

import java.awt.Color;
import java.awt.Insets;

/**
 * Constant and setting definitions for the widgets package
 */
public class WidgetConstants implements WidgetResource {
    // Command button captions
    public static final String OK = bundle.getString("WidgetConstants.ok");
    public static final String APPLY = bundle.getString("WidgetConstants.apply");
    public static final String RETRY = bundle.getString("WidgetConstants.retry");
    public static final String CANCEL = bundle.getString("WidgetConstants.cancel");
    public static final String HELP = bundle.getString("WidgetConstants.help");
    public static final String YES = bundle.getString("WidgetConstants.yes");
    public static final String NO = bundle.getString("WidgetConstants.no");
    public static final String DELETE = bundle.getString("WidgetConstants.delete");
    /**
     * The key contains a space, so the bundle entry must be spelled exactly this way for the
     * lookup to match.
     */
    public static final String DELETE_ALL = bundle.getString("WidgetConstants.delete all");
    public static final String SAVE = bundle.getString("WidgetConstants.save");
    public static final String RESTORE = bundle.getString("WidgetConstants.restore");
    public static final String BROWSE = bundle.getString("WidgetConstants.browse");
    public static final String CLEAR = bundle.getString("WidgetConstants.clear");
    public static final String DEFAULTS = bundle.getString("WidgetConstants.defaults");
    public static final String STOP = bundle.getString("WidgetConstants.stop");
    public static final String TITLE = bundle.getString("WidgetConstants.title");
    public static final String BANNERTITLE = bundle.getString("WidgetConstants.bannertitle");

    // widget margin
    public static final Insets MARGIN_INSET = new Insets(0, 2, 0, 2);

    // default widget heights
    public static final int BUTTON_HEIGHT = 21;
    /**
     * Primitive constants with literal values are inlined by the compiler, so reading one does not
     * trigger the bundle lookups above.
     */
    public static final int COMBO_HEIGHT = 21;

    // Pixel Spacing
    public static final int HORIZONTAL_SPACE = 4;
    public static final int VERTICAL_SPACE = 4;

    // Colour Configuration for edit widgets
    public static final Color EDIT_COLOUR = Color.white;
    /**
     * Background colours for editable versus read-only edit widgets.
     */
    public static final Color NON_EDIT_COLOUR = Color.lightGray;
}
