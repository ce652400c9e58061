package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.sellara.optical.viking.widgets.panel.NameValuePanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

/**
 * Provides dialog to support the viewing of MSI information.
 * {@link com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi.MSIController}
 */
public class MSIDialog {
    // Various generic button types
    /**
     * Type of the REFRESH button in the MSI dialog.
     */
    public static final int REFRESH_BUTTON = 1;

    /**
     * Type of the CLOSE button in the MSI dialog.
     */
    public static final int CLOSE_BUTTON = 2;

    /**
     * Type of the HELP button in the MSI dialog.
     */
    public static final int HELP_BUTTON = 4;

    /**
     * Sets the Dialog WIDTH for the MSI dialog box.
     */
    public static final int DIALOG_WIDTH = 600;

    /**
     * Sets the Dialog HEIGHT for the MSI dialog box.
     */
    public static final int DIALOG_HIGHT = 450;

    /**
     * Reference to the application.
     */
    private Application myApp = null;

    /**
     * The Generic Edit Dialog prototype is displayed to the user.
     */
    private GenericEditDialog provDialog = null;

    /**
     * This is the container for all objects to be displayed on the dialog.
     */
    private JPanel mTablePanel = null;

    /**
     * The Warning Dialog prototype to provide user with warning messages.
     */
    private WarningDialog warningDialog = null;

    /**
     * String representing the Dialog title.
     */
    private String dialogTitle = "";

    /**
     * reference to session for helpsystem.
     */
    private Session session = null;

    /**
     * The MSI table component.
     */
    private JComponent msiTable;

    private JComboBox opuCombo;

    /**
     * Constructs a generic dialog for the MSI.
     *
     * @param myApp : the client application.
     * @param sTitle : the user defined title for the dialog.
     * @param session : reference to session for helpsystem.
     */
    public MSIDialog(Application myApp, String sTitle, Session session) {
        this.myApp = myApp;
        this.dialogTitle = sTitle;
        this.session = session;
    }

    /**
     * Creates an OPUC JCombo Box and initialize it with values based on ODUC
     * rate
     */
    private void initPopulateOpuCombo(int opuValue) {
        NameValuePanel nvp = new NameValuePanel();
        // Label text is hard-coded rather than taken from MSIResourcesI.
        JLabel opuLabel = new JLabel("Select the OPUC to display MSI for");
        opuCombo = new JComboBox();
        opuCombo.setPreferredSize(new Dimension(70, 20));
        // One entry per OPUC, 1 to opuValue inclusive, stored as Integer; the controller casts the
        // selected item back to Integer.
        for(int i = 1; i <= opuValue; i++) {
            opuCombo.addItem(i);
        }

        nvp.addComponents(opuLabel, opuCombo);

        // The combo sits in the NORTH slot; setMSITable adds the table to the CENTER slot.
        mTablePanel.add(BorderLayout.NORTH, nvp);
    }

    /**
     * This local method is used to complete construction of the initial MSI
     * dialog.
     */
    public void init(int opuvalue) {
        mTablePanel = new JPanel(new BorderLayout(0, 10));
        // The combo exists only for ODUC rates; getOpuCombo() returns null otherwise.
        if(opuvalue > 0) {
            initPopulateOpuCombo(opuvalue);
        }

        mTablePanel.setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HIGHT));

        // The third argument makes the dialog modal.
        provDialog = new GenericEditDialog(Context.getFrame(myApp), dialogTitle.toString(), true, mTablePanel);

        // Adds 200 px of width and 75 px of height to the size the dialog computes from the panel.
        provDialog.setPreferredSize(new Dimension(provDialog.getPreferredSize().width + 200, provDialog
                .getPreferredSize().height + 75));

        ((JButton)provDialog.getObject(1))
                .setText(MSIResourcesI.REFRESH_BUTTON_TEXT);
        // Set the size of Refresh button text
        int width = ((JButton)provDialog.getObject(1)).getPreferredSize().width + 10;
        ((JButton)provDialog.getObject(1)).setPreferredSize(new Dimension(width, 21));

        ((JButton)provDialog.getObject(2)).setText(WidgetConstants.CLOSE);

        ((JButton)provDialog.getObject(3)).setVisible(false);

        // Assumes the session also implements ProductI; dispose() clears this help ID again.
        HelpSystem.setHelpIDForAll(provDialog, ((ProductI)session).getHelpReference(),
                com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi.MSIController.MSI_HELP);
    }

    /**
     * Sets the MSI table in the dialog.
     */
    public void setMSITable(SMTable table) {
        // Removes and re-adds the panel so the new table component replaces the previous one.
        provDialog.remove(mTablePanel);
        if(msiTable != null) {
            mTablePanel.remove(msiTable);
        }
        msiTable = table.getComponent();
        mTablePanel.add(msiTable);
        provDialog.add(mTablePanel);
        
        // Without an OPUC combo, the two availability columns are dropped from the view.
        if(opuCombo == null) {
            Enumeration<TableColumn> columns = table.getTable().getColumnModel().getColumns();
            while(columns.hasMoreElements()) {
                TableColumn column = columns.nextElement();
                // Matches the exact HTML header text, so changing the header text in the resources
                // breaks this removal.
                if(column.getHeaderValue().equals("<html>Ex. <br>Availability</html>") || 
                        column.getHeaderValue().equals("<html>Rx. <br>Availability</html>")) {
                    // removeColumn changes the view only; the table model still holds the columns.
                    table.getTable().removeColumn(column);
                }
                
            }
        }
    }

    /**
     * Shows the generic edit provDialog.
     */
    public void show() {
        provDialog.setVisible(true);
    }

    public boolean isVisible() {
        return provDialog != null ? provDialog.isVisible() : false;
    }

    /**
     * This response method sets the dialog title.
     *
     * @param title : The Dialog HEADER string.
     */
    public void setDialogTitle(String title) {
        this.dialogTitle = title;
        provDialog.setTitle(dialogTitle);
    }

    /**
     * This response method gets the dialog title.
     *
     * @return String : The Dialog HEADER string.
     */
    public String getDialogTitle(String title) {
        return dialogTitle;
    }

    /**
     * This method is used to initialize the dialog listener.
     */
    public void setListener(MSIController.DialogListener dialogButtonListener) {
        if(provDialog != null) {
            ((JButton)provDialog.getObject(1)).addActionListener(dialogButtonListener);
            ((JButton)provDialog.getObject(2)).addActionListener(dialogButtonListener);
            ((JButton)provDialog.getObject(4)).addActionListener(dialogButtonListener);
        }
    }

    /**
     * This method is used to remove the button listener.
     */
    public void removeListener(MSIController.DialogListener dialogButtonListener) {
        if(provDialog != null) {
            ((JButton)provDialog.getObject(1)).removeActionListener(dialogButtonListener);
            ((JButton)provDialog.getObject(2)).removeActionListener(dialogButtonListener);
            ((JButton)provDialog.getObject(4)).removeActionListener(dialogButtonListener);
        }
    }

    /**
     * This method handles the behavior of the REFRESH button.
     *
     * @param b : Enable(true) or disable refresh button.
     */
    public void setRefreshButtonEnable(boolean b) {
        ((JButton)provDialog.getObject(1)).setEnabled(b);
    }

    /**
     * This method handles the behavior of the CLOSE button.
     *
     * @param b : Enable(true) or disable close button.
     */
    public void setCloseButtonEnable(boolean b) {
        ((JButton)provDialog.getObject(2)).setEnabled(b);
    }

    /**
     * This method handles the behavior of the HELP button.
     *
     * @param b : Enable(true) or disable help button.
     */
    public void setHelpButtonEnable(boolean b) {
        ((JButton)provDialog.getObject(4)).setEnabled(b);
    }

    /**
     * This method shows the warning dialog with the appropriate message.
     *
     * @param wMessage The String associated to the textual warning message.
     */
    public void showWarning(String wMessage) {
        ((JButton)provDialog.getObject(1)).setEnabled(false);
        // Uses the dialog as parent so the warning appears over it.
        warningDialog = new WarningDialog(provDialog, MSIResourcesI.WARNING_TITLE, wMessage, new Object[] {Options.ok},
                Options.ok, OptionDialog.WARNING);
        warningDialog.setVisible(true);
    }

    /**
     * Determines the type of button received as a parameter.
     *
     * @param button : The button to be determined.
     * @return : The button type.
     */
    public int getButtonType(JButton button) {
        int result = 0;
        if(button == provDialog.getObject(1)) {
            result = REFRESH_BUTTON;
        } else if(button == provDialog.getObject(4)) {
            result = HELP_BUTTON;
        } else {
            // Any button other than Refresh or Help is treated as Close.
            result = CLOSE_BUTTON;
        }
        return result;
    }

    /**
     * Display help for the current generic dialog.
     */
    public void showHelp() {
        HelpSystem.showHelpFor(((Product)session).getHelpReference(), MSIController.MSI_HELP, provDialog);
    }

    /**
     * Disposes this instance.
     */
    public void dispose() {
        if(provDialog != null) {
            provDialog.dispose();
            // Clears the help IDs after dispose so the help system keeps no entry for this dialog.
            HelpSystem.setHelpIDForAll(provDialog, ((ProductI)session).getHelpReference(), null);
        }

        msiTable = null;
        provDialog = null;
        mTablePanel = null;
        // Clearing the combo makes a disposed dialog report no OPUC selection.
        opuCombo = null;
    }

    public boolean isShowing() {
        // True while the dialog has not been disposed, even if it is not yet visible; use
        // isVisible() for on-screen state.
        if(null != provDialog) {
            return true;
        }
        return false;
    }

    /**
     * Returns the opuCombo.
     *
     * @return JComboBox : The combo.
     */
    public JComboBox getOpuCombo() {
        return opuCombo;
    }

}
