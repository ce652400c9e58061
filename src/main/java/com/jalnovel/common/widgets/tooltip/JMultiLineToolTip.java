package com.jalnovel.common.widgets.tooltip;

import javax.swing.JToolTip;

/**
 * A tool tip that shows each line of its text on a line of its own and, once given a number of
 * columns, wraps longer lines at that width.
 */
public class JMultiLineToolTip extends JToolTip {
    private static final long serialVersionUID = 1L;

    private int columns = 0;

    /**
     * @param columns the width at which lines wrap, in characters; 0 for no wrapping
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public void setTipText(String tipText) {
        // null and HTML text pass through unchanged, so callers can format their own.
        if (tipText == null || tipText.startsWith("<html>")) {
            super.setTipText(tipText);
            return;
        }
        // & is escaped first; otherwise the entities made for < and > would be escaped again.
        String text = tipText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        // Width is columns times the width of 'm': 40 columns with a 10 px 'm' give 400 px.
        // Without a font, lines do not wrap.
        String width = (columns > 0 && getFont() != null) ? " style='width: " + columns * getFontMetrics(getFont()).charWidth('m') + "px'" : "";
        super.setTipText("<html><body" + width + ">" + text + "</body></html>");
    }
}
