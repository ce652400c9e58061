/*
 * Table column that also carries header tooltip text, which the column's user can read back
 * through the getter.
 */
package com.jalnovel.common.widgets.smtable.impl;

import javax.swing.table.TableColumn;

public class ToolTipTableColumn extends TableColumn {
    private static final long serialVersionUID = 1L;
    private final String tooltTipText;

    private static final String BR_TAG = "<br>";

    public ToolTipTableColumn(final int index, final String theTooltTipText) {
        super(index);
        // Only text that contains a <br> tag is wrapped in html tags, so that it renders as
        // multiple lines. The text must not be null, because indexOf is called on it.
        if (theTooltTipText.indexOf(BR_TAG) != -1) {
            tooltTipText = new StringBuilder("<html>").append(theTooltTipText).append("</html>").toString();
        }
        else {
            tooltTipText = theTooltTipText;
        }
    }

    public String getTooltTipText() {
        return tooltTipText;
    }

}
