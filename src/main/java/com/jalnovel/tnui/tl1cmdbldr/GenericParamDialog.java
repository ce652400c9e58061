/*
 * Shows a modal dialog for editing the value column of the generic AID, TID or password table that
 * the controller supplies. When the dialog opens it snapshots that column. Cancel, or the window's
 * close button, writes the snapshot back. OK commits any edit in progress and keeps the table's
 * current values. Both paths end in cleanUp, which detaches the table and disposes the dialog. A
 * custom renderer and editor choose their component from the dialog type: a masked password field
 * for the password value column, a product combo box for TID editing, and a plain text field
 * otherwise.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Dialog used for editing the generic AID, TID or password values.
 */
public class GenericParamDialog extends JBusyDialog implements TL1CmdBldrResource{
    /**
     * These are the only three dialog types, since the DialogType constructor is private, so init,
     * the renderer and the editor can compare against them with ==.
     */
    public static final DialogType AID = new DialogType(1);
    public static final DialogType TID = new DialogType(2);
    public static final DialogType PWD = new DialogType(3);
    /**
     * Index of the editable value column; saveValues, restoreValues and stopCellEditing read and
     * write only this column.
     */
    private static final int VALUE_COLUMN = 1;
    private DialogType dialogType;
    private TL1CmdBldrController controller;

    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 4));
    private JPanel textPanel = new JPanel(new GridBagLayout());
    private JScrollPane scroller = new JScrollPane();
    private JButton okButton = new JButton(WidgetConstantsI.OK);
    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);
    private JButton helpButton = new JButton(WidgetConstantsI.HELP);
    private JLabel textLabel = new JLabel();
    private ValueRenderer valueRenderer = new ValueRenderer();
    private ValueEditor valueEditor = new ValueEditor();
    private BasicTable basicTable;
    /**
     * Snapshot of the value column, one entry per row in model order; Cancel uses it to undo
     * edits.
     */
    private List saveData = new ArrayList();
    private String helpTag = "";
    private WindowAdapter windowListener;

    /**
     *	Controls disposing of the dialog window
     */
    private class OKActionListener implements ActionListener {
        /**
         *	Process the OK action
         *
         *	@param	ae	The <code>ActionEvent</code>
         */
        public void actionPerformed(ActionEvent ae) {
            processOK();
        }
    }
    private ActionListener okActionListener = new OKActionListener();

    /**
     *	Controls disposing of the dialog window
     */
    private class CancelActionListener implements ActionListener {
        /**
         *	Process the Cancel action
         *
         *	@param	ae	The <code>ActionEvent</code>
         */
        public void actionPerformed(ActionEvent ae) {
            processCancel();
        }
    }
    private ActionListener cancelActionListener = new CancelActionListener();

    /**
     *	Controls display of help dialog
     */
    private class HelpActionListener implements ActionListener {
        /**
         *	Process the help action
         *
         *	@param	ae	The <code>ActionEvent</code>
         */
        public void actionPerformed(ActionEvent ae) {
            processHelp();
        }
    }
    private ActionListener helpActionListener = new HelpActionListener();

    /**
     *	Creates the modal dialog
     *
     *  @param	parent	The frame the dialog is located relative to
     *	@param	title	The title of the dialog bar
     */
    GenericParamDialog(Frame parent, String title, DialogType theDialogType, TL1CmdBldrController theController) {
        // Passing true makes the dialog modal.
        super(parent, title, true);
        dialogType = theDialogType;
        controller = theController;
        // init must run after dialogType and controller are set, because it chooses the table, the
        // label text and the help tag from them.
        init();
        setLocationRelativeTo(parent);
    }

    /**
     *	Set up the dialog
     */
    private void init() {
        // With DO_NOTHING_ON_CLOSE, closing from the title bar reaches only the listener below,
        // which cancels like the Cancel button; a close request while the dialog is busy is
        // ignored.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                if (!isBusy()) {
                    processCancel();
                }
            }
        };

        getContentPane().setLayout(new GridBagLayout());

        textPanel.add(textLabel, new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(20, 12, 0, 12), 0, 0));

        getContentPane().add(scroller, new GridBagConstraints(0, 1, 1, 1, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(2, 12, 0, 12), 0, 0));

    // basicTable is assigned only for AID, TID or PWD, so the dialog type must be one of these
    // three for the table setup that follows.
    if(dialogType == AID) {
		basicTable = controller.getAIDtable();
        textLabel.setText(tl1CmdBldrResources.getStringSafely("genDialog.GENERIC_AID_TEXT"));
    }
    
    if(dialogType == TID) {
		basicTable = controller.getTIDtable();
        textLabel.setText(tl1CmdBldrResources.getStringSafely("genDialog.GENERIC_TID_TEXT"));
    }
    
    if(dialogType == PWD){
		basicTable = controller.getPASStable();
        textLabel.setText(tl1CmdBldrResources.getStringSafely("genDialog.GENERIC_PWD_TEXT"));
    }
        scroller.getViewport().add(basicTable);
        // Registering for Object.class sends every column without a more specific editor or
        // renderer through the type-aware ValueEditor and ValueRenderer.
        basicTable.setDefaultEditor(Object.class, valueEditor);
        basicTable.setDefaultRenderer(Object.class, valueRenderer);
        basicTable.setShowGrid(true);
        basicTable.setRowHeight(21);
        basicTable.getTableHeader().setReorderingAllowed(false);

        Component buttonArray[] = {okButton, cancelButton, helpButton};
        WidgetUtilities.matchWidth(buttonArray, 0, 21);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        // The help button is sized with the other buttons, but it is shown and wired only when the
        // help system is available.
        if (HelpSystem.isSupported()) {
            buttonPanel.add(helpButton);
            helpButton.addActionListener(helpActionListener);
        }

        getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(12, 12, 12, 12), 0, 0));

        if (dialogType == AID)
            helpTag = tl1CmdBldrResources.getStringSafely("TL1CB_HELP_GENERIC_AID");

        if (dialogType == TID)
            helpTag = tl1CmdBldrResources.getStringSafely("TL1CB_HELP_GENERIC_TID");

        if (dialogType == PWD)
            helpTag = tl1CmdBldrResources.getStringSafely("TL1CB_HELP_GENERIC_PASS");

        HelpSystem.setHelpIDForAll(getRootPane(), helpTag);

        okButton.addActionListener(okActionListener);
        cancelButton.addActionListener(cancelActionListener);

        // The snapshot is taken last, once the table is in place, so it holds the values as they
        // were when the dialog opened.
        saveValues();
        setResizable(false);
        pack();
        addWindowListener(windowListener);
    }

    /**
     *	Save the current values in case the user clicks Cancel.
     */
    private void saveValues() {
		TableModel model = basicTable.getModel();
        saveData.clear();
        for (int x = 0; x < model.getRowCount(); x++)
            saveData.add(model.getValueAt(x, VALUE_COLUMN));
    }

    /**
     *	Restore the values when the user selects Cancel
     */
    private void restoreValues() {
        // Values are written back by row index, so this relies on the table having the same number
        // of rows as when saveValues ran.
        ParamTableModel model = (ParamTableModel)basicTable.getModel();
        for (int x = 0; x < model.getRowCount(); x++)
            model.setDataAt(saveData.get(x).toString(), x, VALUE_COLUMN);
    }

    /**
     *	Process the Cancel action
     */
    private void processCancel() {
        // Values must be restored before cleanUp, because cleanUp clears saveData.
        restoreValues();
        cleanUp();
    }

    /**
     *	Process the OK action
     */
    private void processOK() {
        // Only commit when a cell is being edited, otherwise the editor's
        // stale value would overwrite the current row
        if (basicTable.isEditing()) {
            // stopCellEditing writes the editor's value into the model row captured when editing
            // began.
            valueEditor.stopCellEditing();
        }
        cleanUp();
    }

    /**
     *	Process the Help action
     */
    private void processHelp() {
        HelpSystem.showHelpFor(helpTag, this);
    }

    /**
     *	Get rid of this dialog
     */
    private void cleanUp() {
        // Undoes the help ids that init set on the root pane.
        HelpSystem.setHelpIDForAll(getRootPane(), null);
        saveData.clear();
        basicTable.editingStopped(null);
        // The table belongs to the controller, so it is taken out of this dialog's viewport before
        // the dialog is disposed.
        scroller.getViewport().remove(basicTable);
        setVisible(false);
        removeWindowListener(windowListener);
        super.dispose();
    }

    /**
     *      Value Renderer used by the param table
     */
    private class ValueRenderer implements TableCellRenderer {
        /**
         * Chooses the cell component by dialog type: a masked field for the password value column;
         * for TIDs, the default renderer's component unless it is a combo box; otherwise the
         * default component, with its text margin set and its tooltip cleared.
         */
        private TableCellRenderer tcr = new DefaultTableCellRenderer();
        private JPasswordField passwordTF = new XSafeJPasswordField();
        /**
         * The combo's items are copied once from the product list when the renderer is created and
         * stay fixed after that.
         */
        private JComboBox editComb = new JComboBox(Context.getNavigationServicesI().getAllProducts().toArray());
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
            // Only the value column is masked; other columns of the password table fall through to
            // the default branch.
            if ((dialogType == PWD) && (column == VALUE_COLUMN)) {
                passwordTF.setText(value.toString());
                passwordTF.setMargin(WidgetConstantsI.MARGIN_INSET);
                return passwordTF;
            } else if (dialogType == TID) {
                JComponent c = (JComponent)tcr.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
                if (c instanceof JComboBox) {
                    editComb.setSelectedItem(value);
                    return editComb;
                } else {
                    return c;
                }
            } else {
                JComponent c = (JComponent)tcr.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
                if (c instanceof JTextField) {
                    JTextField tf = (JTextField)c;
                    tf.setMargin(WidgetConstantsI.MARGIN_INSET);
                }
                c.setToolTipText(null);
                return c;
            }
        }
    }

    private class ValueEditor implements TableCellEditor {
        private JTextField editTF = new JTextField();
        private JPasswordField passwordTF = new XSafeJPasswordField();
        private JComboBox editComb = new JComboBox(Context.getNavigationServicesI().getAllProducts().toArray());
        private int currentRow = 0;
        ValueEditor() {
            editTF.setMargin(WidgetConstantsI.MARGIN_INSET);
            passwordTF.setMargin(WidgetConstantsI.MARGIN_INSET);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
            ParamTableModel model = (ParamTableModel)basicTable.getModel();
            // The row is converted to a model index so stopCellEditing writes to the right row
            // even when view and model order differ, e.g. view row 0 showing model row 3.
            currentRow = model.convertRowIndexToModel(row);
            if ((dialogType == PWD) && (column == VALUE_COLUMN)) {
                passwordTF.setText(value.toString());
                return passwordTF;
            } else if (dialogType == TID) {
                editComb.setSelectedItem(value);
                return editComb;
            } else {
                editTF.setText(value.toString());
                return editTF;
            }
        }

        public void cancelCellEditing() {
        }

        public boolean stopCellEditing() {
            ParamTableModel model = (ParamTableModel)basicTable.getModel();
            // The text of the editor value is written at the stored model row and the value
            // column, the table is told editing has ended, and true is always returned.
            model.setDataAt(getCellEditorValue().toString(), currentRow, VALUE_COLUMN);
            basicTable.editingStopped(null);
            return true;
        }

        public Object getCellEditorValue() {
            if (dialogType == PWD) {
                // getPassword returns a char array, which is turned into a String for the model.
                return new String(passwordTF.getPassword());
            } else if (dialogType == TID) {
                return editComb.getSelectedItem();
            } else {
                return editTF.getText();
            }
        }

        /**
         * Editing starts only on a single mouse click; double clicks and non-mouse or null events
         * return false.
         */
        public boolean isCellEditable(EventObject anEvent) {
            if (anEvent instanceof MouseEvent) {
                MouseEvent me = (MouseEvent)anEvent;
                if (me.getClickCount() == 1) {
                    return true;
                }
            }
            return false;
        }

        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

        /**
         * No listeners are kept, so the table learns that editing ended only through this dialog's
         * explicit editingStopped calls.
         */
        public void addCellEditorListener(CellEditorListener l) {
        }

        public void removeCellEditorListener(CellEditorListener l) {
        }
    }

    public static final class DialogType {
        private Integer type;

        /**
         * The constructor is private so no instances exist beyond the three constants.
         */
        private DialogType(int theType) {
            type = new Integer(theType);
        }

        private Integer getType() {
            return type;
        }

        /**
         * Two types are equal when their integer codes match; hashCode uses the same code, which
         * keeps the two consistent.
         */
        public boolean equals(Object obj) {
            if (obj instanceof DialogType) {
                DialogType dialogType = (DialogType)obj;
                return getType().equals(dialogType.getType());
            } else {
                return false;
            }
        }

        public int hashCode() {
            return type.hashCode();
        }
    }
} // module GenericParamDialog
