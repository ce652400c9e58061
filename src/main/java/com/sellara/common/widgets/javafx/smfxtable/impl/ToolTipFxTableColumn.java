package com.sellara.common.widgets.javafx.smfxtable.impl;

import javax.swing.table.TableColumn;

/**
 * Extended to include the tool tip text
 *
 */
public class ToolTipFxTableColumn extends TableColumn {
    // ===================================================================
    // Constants
    // -------------------------------------------------------------------

    /**
     * Serial id
     */
    private static final long serialVersionUID = 1L;

    // ===================================================================
    // Members
    // -------------------------------------------------------------------

    /**
     * The displayed tool tip text.
     */
    private final String tooltTipText;
    /**
     * The HTML line break tag.
     */
    private static final String BR_TAG = "<br>";

    // ===================================================================
    // Constructors
    // -------------------------------------------------------------------
    /**
     * <p>Create a tool tip columns meta info.</p>
     * 
     * @param index the index of this view column
     */
    public ToolTipFxTableColumn(int index, String theTooltTipText) {
        super(index);

        // Wraps the text in HTML only when it holds a line break tag, so that Swing draws the
        // break. Plain text is stored unchanged, and a null text throws NullPointerException.
        if (theTooltTipText.indexOf(BR_TAG) != -1) {
            tooltTipText = "<html>" + theTooltTipText + "</html>";
        } else {
            tooltTipText = theTooltTipText;
        }
    }

    // ===================================================================
    // Accessors Method(s)
    // -------------------------------------------------------------------
    public String getTooltTipText() {
        return tooltTipText;
    }
}
