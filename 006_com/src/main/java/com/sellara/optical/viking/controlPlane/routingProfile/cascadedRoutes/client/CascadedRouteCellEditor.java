/*
 * Edits the Regen checkbox column of a cascaded-route table. For an editable row other than the
 * last, starting an edit opens a regen dialog. Its OK button writes the Regen flag into the model
 * at the edited column and the entered text into the next column. The last row and non-editable
 * rows get an unchecked, disabled checkbox instead. setReferences must be called first, because
 * the dialog path reads the frame, table and Viking it stores.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;

public class CascadedRouteCellEditor extends DefaultCellEditor {
    private JFrame pFrame = null;
    private JTable jTable = null;
    private Viking viking = null;

    public CascadedRouteCellEditor() {
        super(new JCheckBox());
        ((JCheckBox) editorComponent).setHorizontalAlignment(JCheckBox.CENTER);
        // The delegate ignores the incoming cell value, so the checkbox is not loaded from the
        // model; the value committed is whatever selection the checkbox shows when editing stops.
        delegate = new EditorDelegate() {
            @Override
            public void setValue(Object value) {
            }

            @Override
            public Object getCellEditorValue() {
                return Boolean.valueOf(((JCheckBox) editorComponent).isSelected());
            }
        };
        ((JCheckBox) editorComponent).addActionListener(delegate);
        editorComponent.setRequestFocusEnabled(false);
        ((JCheckBox) editorComponent).setHorizontalAlignment(JCheckBox.CENTER);
    }

    public void setReferences(JFrame parentFrame, JTable jTable, Viking viking) {
        this.pFrame = parentFrame;
        this.jTable = jTable;
        this.viking =viking;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        int noOfRows = table.getRowCount();
        Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, col);
        comp.setEnabled(true);
        // With 4 rows, rows 0 to 2 take this branch, while row 3 falls through to the disabled
        // checkbox below.
        if (row != noOfRows - 1) {
            if (table.isCellEditable(row, col)) {
                // The model values are set by the dialog's OK handler, not by the checkbox click
                // itself.
                launchRegenDialog(row, col);
            } else {
                ((JCheckBox) comp).removeActionListener(delegate);
                ((JCheckBox) comp).setSelected(false);
                comp.setEnabled(false);
            }
            return comp;
        }

        ((JCheckBox) comp).removeActionListener(delegate);
        ((JCheckBox) comp).setSelected(false);
        comp.setEnabled(false);
        return comp;
    }

    private void launchRegenDialog(final int row, final int column) {
        final CascadedRouteRegenDialog dialog = new CascadedRouteRegenDialog(pFrame);
        // On bay-ID products the format field shows a pattern that includes a BAY part.
        if (viking.isBayIDSupported()) {
            dialog.getRegenFormat().setText("ADJ-BAY-SH-SL-PRT");
        }
        dialog.getRegenDialogOkButton().addActionListener(new ActionListener() {            
            @Override
             public void actionPerformed(ActionEvent e) {
                String regenInfo = dialog.getRegenAidText().getText();

                // The Regen flag in the model is set only when details were entered; otherwise it
                // is reset to false and the details cell is left blank.
                if (regenInfo == null || regenInfo.isEmpty()) {
                    jTable.getModel().setValueAt(false, row, column);
                    // column + 1 assumes the Regen Details column sits directly to the right of
                    // the Regen column.
                    jTable.getModel().setValueAt("", row, column + 1);
                } else {
                    jTable.getModel().setValueAt(true, row, column);
                    jTable.getModel().setValueAt(dialog.getRegenAidText().getText(), row, column + 1);                    
                }

                dialog.dispose();
            }
        });
        dialog.getRegenDialogCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });

        WidgetUtilities.center(pFrame, dialog);
        dialog.setVisible(true);
    }
}
