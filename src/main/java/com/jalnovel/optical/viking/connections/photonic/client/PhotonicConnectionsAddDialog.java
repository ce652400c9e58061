/*
 * Dialog for adding one photonic cross-connect between a "from" and a "to" end point panel. The
 * constructor hooks both panels to listeners, adds the rate panel and a hidden no-bandwidth label,
 * and binds the connection model to the dialog and both panel models. add() is the entry point: it
 * registers the dialog with the model, fills the connection-type combo, pushes rate and type into
 * both panel models, and pops the dialog up only if both panels list equipment. Every later end
 * point change runs provisioningValidation, which shows or hides the error panel, enables or
 * disables the payload setting for command cards and toggles OK and Apply. getCrossConnects then
 * builds the single connection from the two end points.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.client.Util;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionsDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Dialog to create new cross-connects
 * 
 */
public class PhotonicConnectionsAddDialog extends PhotonicConnectionsDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Help reference read from the product; it drives the help IDs here and is cleared from the
     * content pane in dispose.
     */
    private String[] helpReference = null;
    private Viking product = null;

    /**
     * Sends action events to handleFromPanelChange; dispose removes it from the from panel's
     * facility combo if both exist.
     */
    protected ActionListener fromPanelFacListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleFromPanelChange(e);
        }
    };
    /**
     * Counterpart of fromPanelFacListener for the to panel, removed from the to panel's facility
     * combo in dispose.
     */
    protected ActionListener toPanelFacListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleToPanelChange(e);
        }
    };

    // inner class EndPointPanelListener
    private EndPointPanelListenerForPhotonic fromEndPointPanelListenerForPhotonic = new EndPointPanelListenerForPhotonic() {
        @Override
        public void endPointChanged() {
            handleFromEndPointChange();
        }
    };

    private EndPointPanelListenerForPhotonic toEndPointPanelListenerForPhotonic = new EndPointPanelListenerForPhotonic() {
        @Override
        public void endPointChanged() {
            handleToEndPointChange();
        }
    };
    /**
     * Single rate instance created in the constructor; getConnectionRate returns it, so add and
     * getCrossConnects work with the same object.
     */
    private PhotonicPayloadRate conRate;
    /**
     * Created in initializeForConnectionID; displayEndPoints and
     * validationForPhotonicCrossConnects read it, so that method must have run before either.
     */
    private JLabel noBandwidthLabel;
    /**
     * Last warning dialog shown; it stays referenced unless the user picked ok, so dispose can
     * hide a leftover one.
     */
    private WarningDialog confirmationDlg;
    private PhotonicConnectionModel photonicModel = null;

    /**
     * Default constructor to initialize the panels in the connection panel.
     * 
     * A title must be set indicating that this is a new cross-connect dialog
     * 
     * @param eqp
     *            the parent equipment
     * @param photonicConnectionModel
     *            the photonic connection model
     * @param helpRef
     *            not used; the help reference is taken from the product
     * @param app
     *            the application
     * @param fromEqp
     *            the "from" equipment
     * @param toEqp
     *            the "to" equipment
     * @param title
     *            the dialog title
     */
    public PhotonicConnectionsAddDialog(final EquipmentModelI eqp, final PhotonicConnectionModel photonicConnectionModel,
            final String[] helpRef, final ApplicationI app, final EquipmentI fromEqp, final EquipmentI toEqp,
            final String title) {
        super(eqp, photonicConnectionModel, app);
        this.photonicModel = photonicConnectionModel;
        // The session must be a Viking, or this cast throws and the dialog is never built.
        product = (Viking) photonicConnectionModel.getCurSession();
        helpReference = product.getHelpReference();

        conRate = new PhotonicPayloadRate();

        // Both registrations use the same listener, so either an end point change or a selection
        // change re-validates the dialog.
        fromPanel.addEndPointPanelListener(fromEndPointPanelListenerForPhotonic);
        fromPanel.addSelectionChangedListener(fromEndPointPanelListenerForPhotonic);

        toPanel.addEndPointPanelListener(toEndPointPanelListenerForPhotonic);
        toPanel.addSelectionChangedListener(toEndPointPanelListenerForPhotonic);

        setIntialvalues(fromEqp, toEqp);

        applyButton.setVisible(true);
        setTitle(title);

        // Must run before add(): it creates noBandwidthLabel, which displayEndPoints dereferences.
        initializeForConnectionID();

        // get visibility initially set for all dialogs:
        getConnectionTypeComboBox().setVisible(true);
        getConnectionTypeLabel().setVisible(true);
        getbroadcastCheckbox().setVisible(false);

        // The same model goes to the dialog and both panel models, so every part sees one shared
        // connection state.
        setModel(photonicConnectionModel);
        // and this model needs to be set in the NocEndPointPanel instances, to
        // be set into endPointPanelModel
        fromPanelModel.setCrossConnectModel(photonicConnectionModel);
        toPanelModel.setCrossConnectModel(photonicConnectionModel);

        // this dialog was constructed. Initialize the help system to display
        // this dialog's help.
        HelpSystem.setHelpIDForAll(this, helpReference, "sm.ome.r5.connections.photonic.adddialog");

    } // end of AddDialog constructor

    // ----------------------------------------------------------
    private void setIntialvalues(EquipmentI fromEqp, EquipmentI toEqp) {
        if ((fromEqp != null) && (toEqp != null)) {
            return;
        }
    }// setIntialvalues

    /**
     * Prepares and shows the dialog. Order matters: the model learns of this dialog first, then
     * the type combo is filled from the rate, then the from panel model gets rate and type, then
     * the to panel copies the from end point before getting the same rate and type.
     */
    public void add() {

        // Busy state is cleared in finally, so it also ends on the early return and on any
        // exception.
        Context.setBusyAll(true);
        try {
            PayloadRateI rate = getConnectionRate();

            // Registering this dialog lets displayError, which reaches the dialog through
            // getModel().getAddDialog(), act on this instance.
            photonicModel.setAddDialog(this);
            photonicModel.updateAddConnectionDialog();

            // Without a rate the dialog is never popped up; only a warning is shown.
            if (rate == null) {
                displayWarningMessage(smBundle.getStringSafely("cc.noFacilitiesAtAll"));
                return;
            }
            // keepSelection false: the combo starts on the first type choice offered for this
            // rate.
            updateCrossConnectTypeChooser(rate, getModel(), false);

            CrossConnectType ccType = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();

            // A two-way connection has no broadcast option, so the checkbox stays hidden.
            if ((ccType != null) && (ccType.type != null)
                    && (ccType.type.equalsIgnoreCase(CrossConnectionConstants.TWOWAY.type))) {
                getbroadcastCheckbox().setVisible(false);
            }

            // set the card type and rate, so that the EndPointPanel is listening
            // to these events
            fromPanelModel.setRateAndConnectionTypeAndupdateChoices(rate, ccType);

            // this invocation is needed to activate the event for equipments
            toPanelModel.setEndPoint(fromPanelModel.getEndPoint());

            // Runs after setEndPoint so the to panel computes its choices from the end point just
            // copied.
            toPanelModel.setRateAndConnectionTypeAndupdateChoices(rate, ccType);

            // The dialog opens only when both equipment combos hold at least one entry; otherwise
            // a "no cards" warning is shown instead.
            if ((fromPanelModel != null) && (fromPanelModel.getEquipmentCmbModel().getSize() > 0)
                    && (toPanelModel != null) && (toPanelModel.getEquipmentCmbModel().getSize() > 0)) {

                // Links the payload panels so payload changes on the from side reach the to
                // panel's listener; dispose removes the link.
                fromPanel.addPayloadPanellistener((toPanel.getEndpointPayloadPanelListner()));
                displayEndPoints();
                // Reset so a dialog reused after an earlier run starts as not accepted.
                isAccepted = false;
                getActiveComboBox().setSelectedIndex(0);
                checkForPayloadIdState();
                // Popped up last, after visibility, selection and payload state are settled.
                popUp();
            } else {
                displayWarningMessage(smBundle.getStringSafely("cc.noCardsPresentAtAll"));
            }
        } catch (Exception ex) {
            Context.logError("Error initializing the PhotonicConnection." + ex.getLocalizedMessage() + ex.getCause());
            ex.printStackTrace();
        } finally {
            Context.setBusyAll(false);
        }
    } // add

    /**
     * Turns the from panel's payload setting (index 0) off when either selected equipment is a
     * command card and on otherwise, including when either side has no selection.
     */
    private void checkForPayloadIdState() {
        // if both the cards are Not command cards, then enable the command card
        // settings else disabled
        EquipmentI fromEqp = (EquipmentI) fromPanel.equipmentValue.getSelectedItem();
        EquipmentI toEqp = (EquipmentI) toPanel.equipmentValue.getSelectedItem();

        if ((toEqp != null) && (fromEqp != null)
                && ((cmdEquipList.contains(toEqp.getEqpBaseString()))
                || (cmdEquipList.contains(fromEqp.getEqpBaseString())))) {
            fromPanel.getPayloadPanel().setEnable(false, 0);
        } else {
            fromPanel.getPayloadPanel().setEnable(true, 0);
        }// else

    }// checkForPayloadState

    // Orders payload rates by size.
    public int compare(PayloadRateI C1, PayloadRateI C2) {
        if (C1.equals(C2)) {
            // they are the same rate; return "equals"
            return 0;
        }
        // is C1 > C2?
        if (C1.higher(C2)) {
            return 1;
        }
        return -1;
    }

    /**
     * Sets panel, label and button visibility from panel validity and bandwidth. Only when both
     * panels are valid and both report bandwidth are the panels shown, titled and OK/Apply
     * enabled. In the other two branches setNoBandwidthAvailable runs last, so the net result is
     * the same: panels hidden, label shown, OK and Apply off.
     */
    private void displayEndPoints() {

        CrossConnectType cct = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();

        if ((fromPanel.isValidPanel()) && (toPanel.isValidPanel())) {
            if ((fromPanelModel.isBandwidthAvailable) && (toPanelModel.isBandwidthAvailable)) {
                fromPanel.setComponentsVisible(true);
                toPanel.setComponentsVisible(true);

                // Panel titles are bundle keys supplied by each panel model and resolved here.
                fromPanel.setBorder(new TitledBorder(
                        smBundle.getStringSafely(fromPanelModel.getPanelTitle())));
                toPanel.setBorder(new TitledBorder(
                        smBundle.getStringSafely(toPanelModel.getPanelTitle())));

                noBandwidthLabel.setVisible(false);
                this.okButton.setEnabled(true);
                this.applyButton.setEnabled(true);
            } else {
                // no bandwidth available between nodes, cannot make
                // cross-connect
                fromPanel.setComponentsVisible(false);
                toPanel.setComponentsVisible(false);

                noBandwidthLabel.setVisible(true);
                okButton.setEnabled(false);
                applyButton.setEnabled(false);
                setNoBandwidthAvailable(cct);
            }
        } else {
            fromPanel.setComponentsVisible(true);
            toPanel.setComponentsVisible(true);

            okButton.setEnabled(false);
            applyButton.setEnabled(false);
            setNoBandwidthAvailable(cct);
        }
    }

    private void setNoBandwidthAvailable(CrossConnectType cct) {

        fromPanel.setComponentsVisible(false);
        toPanel.setComponentsVisible(false);

        noBandwidthLabel.setVisible(true);
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Shows a warning titled from the "cc.noFacilityTitle" bundle key with a single OK option.
     */
    protected void displayWarningMessage(String message) {

        confirmationDlg = new WarningDialog(WidgetUtilities.getActiveFrame(),
                smBundle.getStringSafely("cc.noFacilityTitle"), message, Options.OK,
                OptionDialog.WARNING);
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() == Options.ok) {
            confirmationDlg = null;
        }
    }

    /**
     * Removes help IDs and listeners before super.dispose so nothing keeps calling into a disposed
     * dialog.
     */
    public void dispose() {

        HelpSystem.setHelpIDForAll(dialogContentPane, helpReference, null);

        fromPanel.removeEndPointPanelListener();
        // Undoes the payload panel link made in add().
        fromPanel.removePayloadPanellistener(toPanel.getEndpointPayloadPanelListner());

        if ((fromPanel.getFacilityComboBox() != null) && (fromPanelFacListener != null)) {
            fromPanel.getFacilityComboBox().removeActionListener(fromPanelFacListener);
        }

        toPanel.removeEndPointPanelListener();
        if ((toPanel.getFacilityComboBox() != null) && (toPanelFacListener != null)) {
            toPanel.getFacilityComboBox().removeActionListener(toPanelFacListener);
        }
        if (confirmationDlg != null) {
            confirmationDlg.setVisible(false);
        } // end if

        super.dispose();

    } // dispose

    /**
     * Returns null when either end point is missing; otherwise a one-element array whose element
     * is null if either end point is invalid.
     */
    public PhotonicConnectionData[] getCrossConnects() {
        PayloadRateI rate = this.getConnectionRate();
        CrossConnectType type = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();

        return getSingleCrossConnect(type, rate);
    } // getCrossConnects

    /**
     * Acts only on the SELECTED half of an item change. Bandwidth is reset to available before
     * displayEndPoints, so the new type starts from a clean state; both listeners then fire to
     * re-validate against the new type.
     */
    protected void handleCrossConnectTypeChange(ItemEvent e) {

        if (e.getStateChange() == ItemEvent.SELECTED) {
            setBandwidthAvailable(true);
            CrossConnectType type = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();
            if (type.type.equalsIgnoreCase(CrossConnectionConstants.TWOWAY.type)) {
                getbroadcastCheckbox().setVisible(false);
            } else {
                // A non-two-way type shows broadcast, always reset to unchecked so a previous
                // choice is not carried over.
                getbroadcastCheckbox().setVisible(true);
                getbroadcastCheckbox().setSelected(false);
            }
            fromPanelModel.setConnectionType(type);
            toPanelModel.setConnectionType(type);

            displayEndPoints();
            fromEndPointPanelListenerForPhotonic.endPointChanged();
            toEndPointPanelListenerForPhotonic.endPointChanged();

        } // if

        // Refreshes the content pane for every item event, selected or not.
        UtilPhotonicConn.refresh(this.dialogContentPane);

    } // handleCrossConnectTypeChange

    /**
     * Method for handling the Help button click. this method is called from the base class whenever the help button is clicked
     */
    public void handleHelpButton() {
        HelpSystem.showHelpFor(helpReference, "sm.ome.r5.connections.photonic.adddialog", this);
    } // handleHelpButton

    /*
     * Adds the rate panel and the no-bandwidth label to the connection panel.
     */
    public void initializeForConnectionID() {

        connectionPanel.add(getRatePanel(), Util.getConstraints(0, 0, 1, 1, 2, 0, 0, 5, 4, 17, 1.0,
                1.0));

        // empty label to display if there is no bandwidth between the endnodes
        noBandwidthLabel = new JLabel(smBundle.getStringSafely("cc.noBandwidth"));
        connectionPanel.add(noBandwidthLabel, UtilPhotonicConn.getConstraints(0, 1, 1, 1, 0, 2, 0, 0,
                0, 10, 0.0, 0.0));

        noBandwidthLabel.setVisible(false);

    } // initializeForConnectionID

    /** Display the payload rate for the selected cards. */
    private Component getRatePanel() {
        final JPanel ratePanel = new JPanel(new GridBagLayout());

        ratePanel.add(new JLabel(smBundle.getStringSafely("cc.payloadRate")),
                UtilPhotonicConn.getConstraints(0, 0, 1, 1, 1, 0, 0, 0, 0, 17, 0.0, 0.0));

        ratePanel.add(getPayloadRateNonEditable(smBundle.getStringSafely("cc.Rate")), Util
                .getConstraints(1, 0, 1, 1, 1, 0, 0, 0, 0, 11, 1.0, 1.0));

        return ratePanel;
    } // getRatePanel()

    public JPanel getErrorPanel() {
        return errorPanel;
    }

    public void updateAfterApply() {
        /*
         * Sets the isAccepted variable to false so that if during editing exception occurs it will be resend for editing otherwise once
         * the connection dialog all disopse on this object
         */
        isAccepted = false;
    }

    /**
     * Rebuilds the type combo from the choices for this rate and model. The first choice is the
     * default; with keepSelection, the previous selection is kept when it equals a new choice. An
     * empty choice list gives a null default selection.
     */
    private void updateCrossConnectTypeChooser(PayloadRateI rate,
            PhotonicConnectionModel photonicConnectionModel, boolean keepSelection) {
        ComboBoxModel newModel = new DefaultComboBoxModel<>(
                PhotonicConnectionLogic.getCrossConnectTypeChoices(rate, photonicConnectionModel));
        JComboBox conn = getConnectionTypeComboBox();
        Object selection = newModel.getElementAt(0);

        // always use the first member as the default selection, not the
        // previous selection.
        newModel.setSelectedItem(selection);
        if (keepSelection) {
            selection = conn.getModel().getSelectedItem();

            if (selection != null) {
                int modelSize = newModel.getSize();
                for (int i = 0; i < modelSize; i++) {
                    // keep the previous selection if available
                    if (newModel.getElementAt(i).equals(selection)) {
                        newModel.setSelectedItem(selection);
                    }
                }
            }
        }
        // Removing ItemListener
        conn.removeItemListener(connectionTypeListener);
        conn.setModel(newModel);
        conn.setSelectedItem(selection);
        // Adding ItemListener
        conn.addItemListener(connectionTypeListener);
    }

    /**
     * Re-checks both end points after any change: error panel, payload setting, wavelength
     * handling and buttons, in that order.
     */
    public void provisioningValidation() {
        PhotonicEndPoint fromEndPoint = fromPanel.get();
        PhotonicEndPoint toEndPoint = toPanel.get();

        EquipmentI toEqp;
        HashMap<String, Object> bayMap = new HashMap<String, Object>();
        bayMap = toPanel.getEndPointPanelModel().getBayShelfMapping();
        // When bay IDs are supported the to combo shows bay labels, so the equipment is looked up
        // in the bay-shelf map by the label text.
        if (product.isBayIDSupported() && (toPanel.equipmentValue.getSelectedItem() != null)) {
            toEqp = (EquipmentI) bayMap.get(toPanel.equipmentValue.getSelectedItem().toString());
        } else {
            toEqp = (EquipmentI) toPanel.equipmentValue.getSelectedItem();
        }

        // The error panel is hidden when both payload IDs print the same and the to-panel accepts
        // the to end point. A missing end point is no mismatch; OK and Apply are disabled for it
        // further down.
        if ((fromEndPoint == null) || (toEndPoint == null)
                || fromEndPoint.getPayloadId().toString().equals((toEndPoint.getPayloadId().toString()))
                && (toPanel.isValidPayload(toEndPoint))) {
            displayError(false);
        } else {
            displayError(true);
        }

        // disable the payload settings when a command card is involved

        EquipmentI fromEqp;
        fromEqp = (EquipmentI) fromPanel.equipmentValue.getSelectedItem();

        // Exactly one side is a command card: payload is disabled, and if the to side is the
        // command card the from panel's wavelength combo is set from the to equipment and its
        // selected facility.
        if (((toEqp != null) && (fromEqp != null))
                && ((cmdEquipList.contains(toEqp.getEqpBaseString())) || (cmdEquipList
                        .contains(fromEqp.getEqpBaseString())))
                && !((cmdEquipList.contains(toEqp.getEqpBaseString())) && (cmdEquipList
                        .contains(fromEqp.getEqpBaseString())))) {

            fromPanel.getPayloadPanel().setEnable(false, 0);
            if (cmdEquipList.contains(toEqp.getEqpBaseString()))
            {
                fromPanel.handleWavelengthCombo(toEqp, this.getModel(), toPanel.facilityValue
                        .getSelectedItem().toString());
            } // if
        }

        else if ((toEqp != null) && (fromEqp != null)
                && (cmdEquipList.contains(toEqp.getEqpBaseString()))
                && (cmdEquipList.contains(fromEqp.getEqpBaseString()))) {

            // Both sides are command cards: payload is disabled without wavelength handling.
            fromPanel.getPayloadPanel().setEnable(false, 0);
        } else {
            fromPanel.getPayloadPanel().setEnable(true, 0);
        }// else

        // Missing or invalid end points turn OK and Apply off. Otherwise the buttons keep the
        // state displayError just gave them, and the model refreshes its OCH list for the to
        // equipment.
        if ((fromEndPoint == null) || !fromEndPoint.isValid() || (toEndPoint == null)
                || !toEndPoint.isValid()) {

            this.okButton.setEnabled(false);
            this.applyButton.setEnabled(false);
        } else {
            this.getModel().updateOCHList(toEqp);
        }
    }

    /**
     * Works through the dialog registered with the model in add(); showing the error panel
     * disables Apply and OK, hiding it enables them.
     */
    public void displayError(boolean enable) {
        this.getModel().getAddDialog().getErrorPanel().setVisible(enable);
        this.getModel().getAddDialog().getApplyButton().setEnabled(!enable);
        this.getModel().getAddDialog().getOkButton().setEnabled(!enable);
    } // displayError

    protected void handleFromEndPointChange() {
        provisioningValidation();
    } // handleFromEndPointChange

    protected void handleToEndPointChange() {
        provisioningValidation();
    } // handleToEndPointChange

    /**
     * Runs only once a connection type is selected (index not -1); the active panel is hidden when
     * the model does not require it. The refresh always runs.
     */
    protected void handleFromPanelChange(ActionEvent e) {
        if (getConnectionTypeComboBox().getSelectedIndex() != -1) {
            displayEndPoints();
            fromEndPointPanelListenerForPhotonic.endPointChanged();
            toEndPointPanelListenerForPhotonic.endPointChanged();
            if (!(fromPanel.getEndPointPanelModel().getCrossConnectModel().isActiveRequired())) {
                getActivePanel().setVisible(false);
            }
        } // if change cards after cross-connect type has been identified
        UtilPhotonicConn.refresh(dialogContentPane);
    } // handleFromPanelChange

    protected void handleToPanelChange(ActionEvent e) {
        if (getConnectionTypeComboBox().getSelectedIndex() != -1) {
            displayEndPoints();
            fromEndPointPanelListenerForPhotonic.endPointChanged();
            toEndPointPanelListenerForPhotonic.endPointChanged();
        } // if
        UtilPhotonicConn.refresh(dialogContentPane);
    } // handleToPanelChange

    /**
     * helper to set the bandwidth in both panels - better to do this only in one place!
     */
    private void setBandwidthAvailable(boolean flag) {
        fromPanelModel.isBandwidthAvailable = flag;
        toPanelModel.isBandwidthAvailable = flag;
    } // setBandwidthAvailable

    /** Get the cross-connect part for the single connection getModel() -- core method in this class... */
    private PhotonicConnectionData[] getSingleCrossConnect(CrossConnectType type, PayloadRateI rate) {
        PhotonicConnectionData[] xcons = null;
        PhotonicEndPoint from = fromPanel.get();
        PhotonicEndPoint to = toPanel.get();

        if ((from == null) || (to == null)) {
            return null;
        }
        xcons = new PhotonicConnectionData[1];
        xcons[0] = createCrossConnect(type, from, to, rate);
        return xcons;

    }

    /**
     * Returns null for an invalid end point. Two-way always gets broadcast false; one-way gets
     * broadcast true only when the checkbox is ticked; other types keep the data object's own
     * default. The active value is the string selected in the active combo.
     */
    private PhotonicConnectionData createCrossConnect(CrossConnectType type, PhotonicEndPoint from,
            PhotonicEndPoint to, PayloadRateI rate) {
        if (!from.isValid() || !to.isValid()) {
            return null;
        }
        PhotonicConnectionData xcon = new PhotonicConnectionData(from, to, type, rate);

        // set broadcast flag, taking into the account the 2-way case:
        if (type.type.equalsIgnoreCase(CrossConnectionConstants.TWOWAY.type)) {
            xcon.setBroadcast(false);
        } else if (type.type.equalsIgnoreCase(CrossConnectionConstants.ONEWAY.type)) {
            if (getbroadcastCheckbox().isSelected()) {
                xcon.setBroadcast(true);
            }

        }

        xcon.setActive((String) getActiveComboBox().getSelectedItem());
        return (xcon);
    }

    /**
     * The validation method checks whether the selected endpoints are valid and also are any endpoint panels are null
     * 
     */
    public boolean validationForPhotonicCrossConnects() {

        PhotonicEndPoint fromEndPoint = null;
        PhotonicEndPoint toEndPoint = null;

        CrossConnectType cct = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();

        if ((fromPanel != null) && fromPanel.isValidPanel()) {
            fromEndPoint = fromPanel.get();
        }

        if ((toPanel != null) && toPanel.isValidPanel()) {
            toEndPoint = toPanel.get();
        }

        boolean valid = true;
        if (((fromEndPoint != null) && !fromEndPoint.isValid())
                || ((toEndPoint != null) && !toEndPoint.isValid())) {
            valid = false;
        }

        if (valid) {
            valid = !noBandwidthLabel.isVisible();
        }

        okButton.setEnabled(valid);
        applyButton.setEnabled(valid);

        return valid;
    }

    private DefaultComboBoxModel facilityModel;

    public ComboBoxModel getFacilityModel() {
        return facilityModel;
    }

    public FacilityI getFacility() {
        return (FacilityI) facilityModel.getSelectedItem();
    }

    protected void handleConnectionIDChange() {

    } // handleConnectionIDChange

    private PhotonicPayloadRate getConnectionRate() {
        return conRate;
    }

    /**
     * A read-only field with a fixed preferred size of 80 by 21 that holds the given text.
     */
    private JTextFieldNonEditable getPayloadRateNonEditable(String theText) {

        JTextFieldNonEditable payloadRateNonEditable = new JTextFieldNonEditable();
        payloadRateNonEditable.setPreferredSize(new Dimension(80, 21));
        payloadRateNonEditable.setEditable(false);
        payloadRateNonEditable.setText(theText);

        return payloadRateNonEditable;
    }

} // AddDialog
