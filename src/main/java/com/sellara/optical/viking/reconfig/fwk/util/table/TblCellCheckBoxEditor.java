package com.sellara.optical.viking.reconfig.fwk.util.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Edits a Boolean cell with a centred check box.
 */
public class TblCellCheckBoxEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public TblCellCheckBoxEditor(JCheckBox checkBox) {
        super(checkBox);
        // Centred like TblCellCheckBoxRenderer, so the box stays in place when the cell switches
        // to editing.
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    }
}
