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
import javax.swing.SwingConstants;

/**
 * This is a cell editor for setting up the regeneration details for the
 * cascaded route.
 * 
 * 
 */
public class CascadedRouteCellEditor extends DefaultCellEditor {

    private JFrame pFrame = null;
    private JTable jTable = null;
    private Viking viking = null;

    /**
     * This is the default constructor
     */
    public CascadedRouteCellEditor() {
        // The check box is both the editor component and the source of the edit value through the
        // delegate below.
        super(new JCheckBox());
        ((JCheckBox) this.editorComponent)
                .setHorizontalAlignment(SwingConstants.CENTER);
        this.delegate = new DefaultCellEditor.EditorDelegate() {

            /**
             * set the cell value
             * 
             * @param value
             *            cell value
             */
            @Override
            public void setValue(Object value) {

            }

            /**
             * Returns the value of the cell editor component
             * 
             * @return Cell value
             */
            @Override
            public Object getCellEditorValue() {
                return ((JCheckBox) editorComponent).isSelected();
            }
        };

        ((JCheckBox) this.editorComponent).addActionListener(this.delegate);
        this.editorComponent.setRequestFocusEnabled(false);
        ((JCheckBox) this.editorComponent)
                .setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Set the parent frame and the jtable for the cell editor
     * 
     * @param parentFrame
     * @param jtable
     * @param viking
     */
    public void setReferences(JFrame parentFrame, JTable jtable, Viking viking) {
        this.pFrame = parentFrame;
        this.jTable = jtable;
        this.viking = viking;

    }

    /**
     * Override the getCellEditorComponent method to create cell editor
     * component
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int col) {
        // Row count is read before the editor is prepared so the last-row test below uses the
        // table's current size.
        int noOfRows = table.getRowCount();
        Component comp = super.getTableCellEditorComponent(table, value,
                isSelected, row, col);
        comp.setEnabled(true);
        // The last row never gets regeneration details, so the check box is cleared and disabled
        // there. The delegate listener is removed from the shared check box and never added back,
        // so it stays detached for later rows too.
        if (row == (noOfRows - 1)) {
            // Do not launch the regeneration dialog for the last row.
            ((JCheckBox) comp).removeActionListener(this.delegate);
            ((JCheckBox) comp).setSelected(false);
            comp.setEnabled(false);
            return comp;
        }
        // The dialog opens every time editing starts on any other row.
        launchRegenDialog(row, col);
        return comp;

    }

    /**
     * Launch the Regeneration dialog for selecting the Regeneration details.
     */
    private void launchRegenDialog(int row, int column) {
        final CascadedRouteRegenDialog dialog = new CascadedRouteRegenDialog(
                this.pFrame);
        // Uses the product from setReferences; that must be called before editing starts, or this
        // dereferences null.
        if (viking.isBayIDSupported()) {
            dialog.getRegenFormat().setText("ADJ-BAY-SH-SL-PRT");
        }
        dialog.getRegenDialogOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                String regenInfo = dialog.getRegenAidText().getText();
                if (regenInfo != null && !regenInfo.isEmpty()) {
                    // The Regen flag is set only when details were entered; the entered text, or
                    // else an empty string, goes into the column to the right, the details column.
                    jTable.getModel().setValueAt(true, row, column);
                    jTable.getModel().setValueAt(
                            dialog.getRegenAidText().getText(), row,
                            column + 1);
                } else {
                    jTable.getModel().setValueAt(false, row, column);
                    jTable.getModel().setValueAt("", row, column + 1);
                }
                dialog.dispose();
            }
        });
        dialog.getRegenDialogCancelButton().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        dialog.dispose();
                    }
                });
        WidgetUtilities.center(this.pFrame, dialog);
        dialog.setVisible(true);
    }

}
