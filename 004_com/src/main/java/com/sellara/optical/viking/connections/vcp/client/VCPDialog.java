/*
 * Builds a form dialog for choosing a VCP connection, offering the VCP-IDs from 1 to 1024 that are
 * still free on the selected shelf, a GEP check box that gates a GEP name field, a label field and
 * a fixed ODU connection-type list. Both constructors store the application and model before
 * calling initialize, because building the VCP-ID combo reads the model's shelf data and used-ID
 * list. OK and Cancel record the outcome in isAccepted and hide the dialog. Subclasses supply help
 * handling and react to connection-ID edits through handleConnectionIDChange.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.otn.common.UtilOTNConnections;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.sellara.optical.viking.connections.vcp.common.VCPResourceAdapter;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.client.Util;
import com.jalnovel.optical.viking.util.ConnIDSpecialCharLimitFieldExtended;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class VCPDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    protected JPanel dialogContentPane;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JButton applyButton;
    protected JButton helpButton;

    // Main panel
    protected JPanel connectionDataPanel;
    private JComboBox crossConnectionTypeCombo;
    protected JTextFieldNonEditable crossConnectTypeDisplay;

    protected JPanel connectionPanel;
    protected JTextField vcpidTestField;
    protected NumberEntryField numEntryField;
    protected EditableAutoSelectCombo vcpIdComboBox;
    protected JComboBox vcpIdCB;
    protected JCheckBox gepChkBox;
    protected JTextField gepName;
    protected JTextField label;

    /**
     * Set true only by the OK listener. Cancel and Help both reset it to false, so callers read it
     * after the dialog is hidden to learn whether the user accepted.
     */
    public boolean isAccepted = false;
    protected VCPModel ccModel;
    protected ApplicationI app;
    protected Viking viking = null;

  

    /**
     * Holds the free VCP-IDs from the last getVCPIdList call. Each call replaces it with a new
     * list.
     */
    private ArrayList<Integer> vcpidList;

    /**
     * ActionListener for the ok push button clicks.
     */
    private ActionListener okActionListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            isAccepted = true;
            setVisible(false);
        }
    };

    /**
     * Action listener for cancel push button clicks.
     */
    private ActionListener cancelActionListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            isAccepted = false;
            setVisible(false);
        }
    };

    private ActionListener helpActionListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            // Help clears the accepted flag but leaves the dialog visible, so a later OK is still
            // needed to accept.
            isAccepted = false;
            handleHelpButton();
        }
    };

    /**
     * Constructor.
     *
     * @param appI
     *            An {@code ApplicationI} instance.
     */
    public VCPDialog(ApplicationI appI) {

        super(Context.getFrame(appI), true);

        app = appI;
        // When the application is not a VCPApplication, viking and the model stay null. The VCP-ID
        // combo build that initialize triggers then fails inside getVCPIdCB's catch.
        if (appI instanceof VCPApplication) {
            viking = ((VCPApplication) appI).getSession();
            setModel(((VikingShelfModel) viking.getShelfModel()).getVCPModel());
        }

        // initialize builds the content pane, including the VCP-ID combo, which needs the model
        // set above.
        initialize();
        setResizable(false);
    }

    /**
     * Remove all the ActionListeners which were added.
     *
     * Override the dispose method for this dialog so we can remove all the
     * ActionListener which were added to the button controls in this dialog
     * when it was created.
     */
    public void dispose() {
        // Let's remove all the Listeners we set-up.
        this.okButton.removeActionListener(okActionListener);
        this.cancelButton.removeActionListener(cancelActionListener);
        this.helpButton.removeActionListener(helpActionListener);
        this.crossConnectIdentifierTextFieldExtd.removeKeyListener(connectionIDKeyListenerExtd);
        // The listeners are detached before super.dispose so the buttons and the connection-ID
        // field hold no references back to this dialog. This relies on
        // crossConnectIdentifierTextFieldExtd having been created through
        // getConnectionIDTextField.
        dialogContentPane.setLayout(null);
        super.dispose();
    }

    /**
     * Get the panel for the vcpID description for the selected VCP
     *
     * @return the connection panel
     */
    private JPanel getConnectionPanel() {
        // Built once and cached. Later calls return the same panel without adding the rows again.
        if (this.connectionPanel != null) {
            return this.connectionPanel;
        }
        this.connectionPanel = new JPanel(new GridBagLayout());

        // Lays out five label and control rows, in grid rows 0 to 4: VCP-ID, GEP flag, GEP name,
        // label and connection type. Label cells sit in column 0 and controls in column 1.
        this.connectionPanel.add(new JLabel(VCPResourceAdapter.CONNECTIONID), Util.getConstraints(0, 0, 1, 1, 0,
                4, 0, 0, 3, 13, 0.0, 0.0));
        // getVCPIdCB must return a non-null combo here, because getComponent is called on its
        // result directly.
        this.connectionPanel.add(getVCPIdCB().getComponent(), Util.getConstraints(1, 0, 1, 1, 2,
                4, 0, 0, 3, 17, 0.0, 0.0));

        this.connectionPanel.add(new JLabel(VCPResourceAdapter.GEP), Util.getConstraints(0, 1, 1, 1, 0,
                4, 0, 0, 3, 13, 0.0, 0.0));
        this.connectionPanel.add(getGEPCheckBox(), Util.getConstraints(1, 1, 1, 1, 2,
                4, 0, 0, 0, 17, 0.0, 0.0));

        this.connectionPanel.add(new JLabel(VCPResourceAdapter.GEPNAME), Util.getConstraints(0, 2, 1, 1, 0,
                4, 0, 0, 3, 13, 0.0, 0.0));
        this.connectionPanel.add(getGEPNameTextField(), Util.getConstraints(1, 2, 1, 1, 2,
                4, 0, 0, 3, 17, 0.0, 0.0));

        this.connectionPanel.add(new JLabel(VCPResourceAdapter.LABEL), Util.getConstraints(0, 3, 1, 1, 0,
                4, 0, 0, 3, 13, 0.0, 0.0));
        this.connectionPanel.add(getLabelTextField(), Util.getConstraints(1, 3, 1, 1, 2,
                4, 0, 0, 3, 17, 0.0, 0.0));

        this.connectionPanel.add(new JLabel(VCPResourceAdapter.bundle.getString("vcp.cc.connectionType")), Util.getConstraints(0, 4, 1, 1, 0,
                10, 0, 0, 3, 13, 0.0, 0.0));
        this.connectionPanel.add(getConnectionTypeComboBox(), Util.getConstraints(1, 4, 1, 1, 2,
                10, 0, 0, 3, 17, 0.0, 0.0));

        Util.refresh(this.connectionPanel);
        return this.connectionPanel;
    }

    /**
     * Method that gives the GEP name text field
     * @return the GEP name text field, limited to 92 characters
     */
    protected JTextField getGEPNameTextField() {
        // Each call builds a fresh field and replaces gepName. The GEP check box listener always
        // acts on whichever field gepName holds at click time. The field starts read-only, which
        // matches the unchecked initial state of the check box.
        this.gepName = new JTextField();
        FilterDocument doc = new FilterDocument();
        doc.setMaxChars(92);
        this.gepName.setDocument(doc);
        this.gepName.setEditable(false);
        return this.gepName;
    }

    /**
     * Method that gives the Label text field
     * @return the label text field, limited to 64 characters
     */
    protected JTextField getLabelTextField() {
        // The field is 10 columns wide for layout. The document, not the width, caps the text at
        // 64 characters.
        this.label = new JTextField( 10);
        FilterDocument doc = new FilterDocument();
        doc.setMaxChars(64);
        this.label.setDocument(doc);
        return this.label;
    }

    /**
     * Method that gives the selection combo box for VCPID
     * @return the VCP-ID combo, or null if it could not be built
     */
    protected EditableAutoSelectCombo getVCPIdCB() {
        try {
            // Because this guard tests vcpIdCB but the method returns vcpIdComboBox, later calls
            // skip the build and return the wrapper created on the first successful call.
            if (this.vcpIdCB == null) {
                ArrayList VCPIdlist = getVCPIdList();
                JMarginTextField editor = new JMarginTextField();
                // The editor's document is given a minimum of 1 and a maximum of 1024, the same
                // span getVCPIdList draws free IDs from.
                DoubleFilterDocument doc = new DoubleFilterDocument();
                doc.setMaxValue(1024);
                doc.setMinValue(1);
                editor.setDocument(doc);
                IdComboModel idComboModel = new IdComboModel(VCPIdlist);
                // The first free ID is preselected only when one exists. If the model is unset,
                // the RuntimeException is caught below, and the method then returns whatever
                // vcpIdComboBox holds, which may be null.
                if (!VCPIdlist.isEmpty()) {
                    // Preselects the lowest free ID as a String. For example, if IDs 1 and 2 are
                    // taken, the list starts at 3 and "3" is shown selected.
                    idComboModel.setSelectedItem(VCPIdlist.get(0).toString());
                }
                this.vcpIdCB = new JComboBox();
                this.vcpIdCB.setModel(idComboModel);
                this.vcpIdCB.setEditor(editor);
                this.vcpIdCB.setEditable(true);
                this.vcpIdCB.setPreferredSize(new Dimension(100, 20));
                // The wrapper shares idComboModel with vcpIdCB, so a selection made through either
                // one is seen by both.
                this.vcpIdComboBox = new EditableAutoSelectCombo(idComboModel, this.vcpIdCB);
            }
        } catch (RuntimeException e) {
            Context.logError(e);
        }
        return this.vcpIdComboBox;

    }

    /**
     * Method that returns JcheckBox for GEP
     * @return the GEP check box
     */
    protected JCheckBox getGEPCheckBox() {
        // Like the GEP name field, each call creates a new box and attaches
        // gepChkBoxActionListener to it. It is called once, from getConnectionPanel.
        this.gepChkBox = new JCheckBox();
        this.gepChkBox.setEnabled(true);
        this.gepChkBox.addActionListener(gepChkBoxActionListener);
        return this.gepChkBox;
    }

    /**
     * Class variable thats handles action when clicking on checkbox for GEP
     */
    private ActionListener gepChkBoxActionListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            // Checking the box makes the GEP name editable and enabled. Unchecking it locks the
            // field again and clears its text, so an unchecked GEP never keeps a stale name.
            if (VCPDialog.this.gepChkBox.isSelected()) {
                VCPDialog.this.gepName.setEditable(true);
                VCPDialog.this.gepName.setEnabled(true);
            } else {
                VCPDialog.this.gepName.setEditable(false);
                VCPDialog.this.gepName.setEnabled(false);
                VCPDialog.this.gepName.setText("");
            }

        }
    };

    public JButton getApplyButton() {
        return this.applyButton;
    }

    /**
     * Get a JComboBox containing allowable connection types.
     *
     * @return JComboBox containing connection types.
     */
    protected JComboBox getConnectionTypeComboBox() {
        // The combo is built once and cached. Being non-editable, its value is always one of the
        // six ODU entries added below.
        if (this.crossConnectionTypeCombo != null) {
            return this.crossConnectionTypeCombo;
        }

        this.crossConnectionTypeCombo = new JComboBox();
        this.crossConnectionTypeCombo.setPreferredSize(new Dimension(140, 20));
        
        this.crossConnectionTypeCombo.setEditable(false);
		// Adding Multiplexing structures to the combobox for VCP dialog
        this.crossConnectionTypeCombo.addItem("ODU0");
        this.crossConnectionTypeCombo.addItem("ODU1");
        this.crossConnectionTypeCombo.addItem("ODU2");
        this.crossConnectionTypeCombo.addItem("ODU2E");
        this.crossConnectionTypeCombo.addItem("ODU3");
        this.crossConnectionTypeCombo.addItem("ODU4");


        return this.crossConnectionTypeCombo;
    }

    //return ODU type selected in GUI
    public String getcrossConnectionTypeCombo() {
        // Reads the cached combo field directly, so it depends on getConnectionTypeComboBox having
        // run, which initialize ensures through getConnectionPanel.
        return (String) this.crossConnectionTypeCombo.getSelectedItem();
    }

    
    /**
     * Get the non-editable field displaying the connection type.
     * 
     * @return the connection type display field
     */
    protected JTextFieldNonEditable getConnectionTypeTextField() {
        if (this.crossConnectTypeDisplay != null) {
            return this.crossConnectTypeDisplay;
        }
        // This is created lazily with the initial text "test". Nothing in this class adds it to a
        // panel.
        this.crossConnectTypeDisplay = new JTextFieldNonEditable("test");
        return this.crossConnectTypeDisplay;
    }

    /**
     * Get the model representing the data.
     */
    public VCPModel getModel() {
        return this.ccModel;
    }

    public abstract void handleHelpButton();

    private void initialize() {
        // Sets a starting size of 400 by 300. The connection panel goes in row 0 with weight 1.0
        // in both directions, and the button panel goes in row 1.
        setSize(new Dimension(400, 300));

        this.dialogContentPane = new JPanel();
        this.dialogContentPane.setLayout(new GridBagLayout());
        this.dialogContentPane.add(getConnectionPanel(), Util.getConstraints(0, 0, 3, 1, 1, 0, 10, 0, 10, 10, 1.0, 1.0));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());

        this.okButton = new JButton(VCPResourceAdapter.OK);
        this.okButton.addActionListener(this.okActionListener);
        buttonPanel.add(this.okButton, Util.getConstraints(0, 0, 1, 1, 0, 0, 5, 5, 0, 10, 1.0, 0.0));

        this.cancelButton = new JButton(VCPResourceAdapter.CANCEL);
        this.cancelButton.addActionListener(this.cancelActionListener);
        buttonPanel.add(this.cancelButton, Util.getConstraints(1, 0, 1, 1, 0, 0, 5, 5, 0, 10, 1.0, 0.0));

        this.applyButton = new JButton(VCPResourceAdapter.APPLY); // "Apply"
        // Apply is laid out but hidden. enableOkApplyButtons and disableOkApplyButtons still
        // toggle it, so a subclass can show it and get consistent enabling.
        this.applyButton.setVisible(false);

        buttonPanel.add(this.applyButton, Util.getConstraints(2, 0, 1, 1, 0, 0, 5, 5, 0, 10, 1.0, 0.0));

        this.helpButton = new JButton(VCPResourceAdapter.HELP);
        this.helpButton.addActionListener(this.helpActionListener);
        buttonPanel.add(this.helpButton, Util.getConstraints(4, 0, 1, 1, 0, 0, 5, 5, 0, 10, 1.0, 0.0));

        // Make all the buttons the preferredsize width and height...
        Dimension size = Util.getPreferredSize();
        // All four buttons, including the hidden Apply, are given the shared preferred width and
        // height so the visible ones line up.
        java.awt.Component[] buttons = { cancelButton, helpButton, okButton, applyButton };
        WidgetUtilities.matchWidth(buttons, size.width, size.height);

        this.dialogContentPane.add(buttonPanel, Util.getConstraints(0, 1, 4, 1, 0, 10, 0, 10, 0, 10, 0.0, 0.0));

        setContentPane(this.dialogContentPane);

        Util.refresh(this.dialogContentPane);
    }

    /**
     * Display the window and center it within the parent window.
     */
    public void popUp() {
        // The dialog is centred on the application's frame, not on any other owner. The content
        // pane is refreshed only after show returns.
        WidgetUtilities.center(Context.getFrame(this.app), this);
        show();
        UtilOTNConnections.refresh(this.dialogContentPane);
    }

    /**
     * Set a new model.
     *
     * @param model
     */
    public void setModel(VCPModel model) {
        this.ccModel = model;
    }

    /**
     * This listener forwards action events to the subclass's handleConnectionIDChange.
     */
    protected ActionListener connectionIDListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            handleConnectionIDChange();
        }
    };
    
    protected ConnIDSpecialCharLimitFieldExtended crossConnectIdentifierTextFieldExtd;
    
    public VCPDialog(VCPModel vcpModel, ApplicationI appl) {
        // Unlike the other constructor, the caller supplies the model, and it is set before
        // initialize because building the VCP-ID combo reads it.
        super(Context.getFrame(appl), true);
        
        this.app = appl;
        if (appl instanceof VCPApplication)
            this.viking = ((VCPApplication) appl).getSession();
        
        setModel(vcpModel);
        initialize();
        setResizable(false);
    }
    
    
    /**
     * Lazily creates the connection identifier field.
     *
     * @return the connection identifier field
     */
    protected JTextField getConnectionIDTextField() {
        if (this.crossConnectIdentifierTextFieldExtd != null) {
            return this.crossConnectIdentifierTextFieldExtd;
        }

        // This is created once and needs a non-null model, since it reads the model's session. The
        // key listener attached here is the one dispose later detaches.
        this.crossConnectIdentifierTextFieldExtd = new ConnIDSpecialCharLimitFieldExtended(getModel().session);
        this.crossConnectIdentifierTextFieldExtd.setText("");
        this.crossConnectIdentifierTextFieldExtd.setEditable(true);
        this.crossConnectIdentifierTextFieldExtd.addKeyListener(connectionIDKeyListenerExtd);
        return this.crossConnectIdentifierTextFieldExtd;
    }

    /**
     * 
     * @return the list of available VCP-ID's
     */
    protected ArrayList getVCPIdList() {
        ArrayList<VCPApplicationData> vcpdataList = null;

        // The shelf index comes from the controller. It is Integer.MAX_VALUE when parsing fails,
        // and how the model handles that value is up to getShelfData.
        vcpdataList = getModel().getShelfData(getCurrentSelectedShelf());
        this.vcpidList = new ArrayList();
        // Starts from every ID from 1 to 1024, which is 1024 entries.
        for (int row = 1; row <= 1024; row++) {
            this.vcpidList.add(row);
        }
        if (vcpdataList != null) {
            for (int num = 0; num < vcpdataList.size(); num++) {
                // For each connection on the shelf, the scan finds its VCP-ID in 1 to 1024 and
                // removes that one Integer value. An ID outside the range removes nothing, and a
                // repeated ID is a no-op the second time. For example, connections with IDs 3 and
                // 7 leave 1, 2, 4, 5, 6, 8 through 1024, which is 1022 IDs.
                for (int row = 1; row <= 1024; row++) {
                    if (vcpdataList.get(num).getAID().getVcpID() == row) {
                        this.vcpidList.remove(new Integer(row));
                        break;
                    }
                }
            }
        }

        List<Integer> usedVcpIdList = getModel().getUsedVcpIdList();

        if (!this.vcpidList.isEmpty() && !usedVcpIdList.isEmpty()) {
            // Also drops IDs the model reports as used. Continuing the example, a used list of [5]
            // leaves 1021 IDs starting 1, 2, 4, 6. removeAll deletes every occurrence, and
            // duplicates in usedVcpIdList do no harm.
            this.vcpidList.removeAll(usedVcpIdList);
        }
        return this.vcpidList;
    }

    /**
     * Builds a combo of the available VCP-IDs.
     */
    protected EditableAutoSelectCombo getConnectionIdCombo() {
        // The free-ID list is recomputed on each call, and each call replaces vcpIdComboBox with a
        // new wrapper. Unlike getVCPIdCB, no first ID is preselected and no range-limited editor
        // is installed.
        IdComboModel idComboModel = new IdComboModel(getVCPIdList());
        this.vcpIdComboBox = new EditableAutoSelectCombo(idComboModel);
        this.vcpIdComboBox.getComponent().setMinimumSize(new Dimension(140, 20));
        this.vcpIdComboBox.getComponent().setPreferredSize(new Dimension(140, 20));
        return this.vcpIdComboBox;
    }

    protected abstract void handleConnectionIDChange();

    protected KeyListener connectionIDKeyListenerExtd = new KeyListener() {
        // Each key event first notifies the subclass and then passes the event to the field's
        // keyEntered. One keystroke produces pressed, typed and released events, so the handler
        // may run up to three times per key.
        public void keyPressed(final KeyEvent event) {
            handleConnectionIDChange();
            VCPDialog.this.crossConnectIdentifierTextFieldExtd.keyEntered(event);
        }

        public void keyReleased(final KeyEvent event) {
            handleConnectionIDChange();
            VCPDialog.this.crossConnectIdentifierTextFieldExtd.keyEntered(event);
        }

        public void keyTyped(final KeyEvent event) {
            handleConnectionIDChange();
            VCPDialog.this.crossConnectIdentifierTextFieldExtd.keyEntered(event);
        }
    };

    // Returns Integer.MAX_VALUE when the selected shelf cannot be parsed.
    protected int getCurrentSelectedShelf() {
        try {
            // This casts app to VCPApplication, so it assumes the dialog was built with one. A
            // NumberFormatException from the controller is mapped to Integer.MAX_VALUE instead of
            // being propagated.
            return ((VCPApplication) app).getVCPController().getCurrentSelectedShelf();
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    protected void disableOkApplyButtons() {
        // OK and Apply are always switched together, so subclasses use this pair to block
        // acceptance while the input is invalid.
        this.okButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    protected void enableOkApplyButtons() {
        this.okButton.setEnabled(true);
        this.applyButton.setEnabled(true);
    }
}
