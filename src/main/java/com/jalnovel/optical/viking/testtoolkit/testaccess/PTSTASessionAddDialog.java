package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.testtoolkit.TestToolKitApplication;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * This subclass provides the add ta functionality for the testaccess perspective
 *
 */
public class PTSTASessionAddDialog extends PTSTASessionDialog implements OperationObserver {
    /**
     * 
     */
    private static final long serialVersionUID = 1L;

    /**
     * Equipment AID, then rate, then endpoint facilities sorted by slot; built once per showDialog
     * and read by every populate call.
     */
    public Map<String, TreeMap<ConstantI, TreeSet<FacilityI>>> endPointMap = new TreeMap<String, TreeMap<ConstantI, TreeSet<FacilityI>>>();

    /**
     * TestAccess dialog constructor. Used to prompt users to add a new test access session
     *
     * @param connectionModel the connection model
     * @param app the application
     * @param helpRef the help IDs
     * @param tap the optional test port to populate an initial session
     */
    public PTSTASessionAddDialog(TestAccessConnectionModel connectionModel, ApplicationI app, String[] helpRef, FacilityI tap) {
        // The "ADD" mode string enables the removals in removeInUseTAPsAndEndpoints.
        super(connectionModel, app, helpRef, tap, "ADD");

        setHelpIDs(bundle.getStringSafely("ta.TestAccessAddHelpID")); // Set online help id
    }

    /**
     * Method to open HelpSystem for Test Access
     */
    @Override
    public void handleHelpButton() {
        HelpSystem.showHelpFor(helpReference, bundle.getStringSafely("ta.TestAccessAddHelpID"), this);
    }

    // ActionListener to handle the APPLY Button activity
    private ActionListener applyBtnActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleOkApplyButton(e);
        }
    };

    // ItemListener to handle the rate combo item activity
    private ItemListener rateItemListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            populateEndpointComboBox();
        }
    };

    // ItemListener to handle the Endpoint combo item activity
    private ItemListener endPointItemListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            handleEndpointSelection();
        }
    };

    // ItemListener to handle the Equipment combo item activity
    private ItemListener eqptItemListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            populateRateComboBox();
        }
    };

    // ItemListener to handle the TAP1 combo item activity
    private ItemListener tap1ItemListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            populateTap2ComboBox();
        }
    };

    /**
     * Handle the apply or ok button request.
     *
     * @param e the event.
     */
    @Override
    protected void handleOkApplyButton(ActionEvent e) {

        // A null session means no endpoint or TAP1 was selected; then nothing is sent, but OK
        // still closes the dialog.
        TestAccessSession taSession = getTASession();

        if (taSession != null) {
            // Freeze the User interface while waiting for the model to respond
            TestAccessSessionsController taController = ((TestToolKitApplication) app).getTestAccessApp().getTAController();
            // The screen stays frozen until the model answers the add request.
            taController.freezeScreen(bundle.getStringSafely("ta.addMessage"));

            model.add(taSession);
        }

        if (e.getSource() == getOkButton()) {
            dispose();
        }
    }

    /**
     * Show the Dialog.
     */
    @Override
    public void showDialog() {
        setTitle("ta.addTitle");

        // Initialize the endpoint map. Once here used for all dialog
        setEndPointMap();

        // Tap facilities must be set before populateTap1ComboBox reads tapFacs.
        setTAPFacs();

        // We need to start listening to the model prior to constructing the list of available ports
        // as used tap ports will be removed from the available ports
        model.add(this);

        // Attach the listeners
        getApplyButton().addActionListener(applyBtnActionListener);

        // Listeners are attached before the boxes are filled, so the populate calls below cascade
        // through them as well.
        getRateComboBox().addItemListener(rateItemListener);
        getEndPointSearchBox().getFilterComboBox().addItemListener(endPointItemListener);
        getEquipmentSearchBox().getFilterComboBox().addItemListener(eqptItemListener);
        getTap1SearchBox().getFilterComboBox().addItemListener(tap1ItemListener);

        // This will define if TAP2 is enabled or not
        TestAccessMode mode = (TestAccessMode) getTapModeComboBox().getSelectedItem();

        // Load up the different drop down boxes
        populateEquipmentComboBox();

        // Load up the rate Combo box
        populateRateComboBox();

        // Rate populate can change the contents of endpoint
        populateEndpointComboBox();

        // Without a test port there are no TAP1 candidates to offer.
        if (tapPortFac != null)
            populateTap1ComboBox();

        handleTapModeComboChange(mode);

        // Enable or disable buttons based upon the state of the various components
        enableDisableButtons();

        // Center on the application
        WidgetUtilities.center(Context.getFrame(app), this);

        // .. and start showing
        setVisible(true);
    }

    /**
     * Dispose of this dialog.
     */
    @Override
    public void dispose() {
        // Stops model callbacks so they cannot change the combo boxes after the dialog closes.
        model.remove(this);

        // Detach ourselves
        getApplyButton().removeActionListener(applyBtnActionListener);

        getEndPointSearchBox().getFilterComboBox().removeItemListener(endPointItemListener);
        getRateComboBox().removeItemListener(rateItemListener);

        getEquipmentSearchBox().getFilterComboBox().removeItemListener(eqptItemListener);
        getTap1SearchBox().getFilterComboBox().removeItemListener(tap1ItemListener);

        super.dispose();
    }

    /**
     * Return the information about the TestAccessSession
     */
    @Override
    protected TestAccessSession getTASession() {
        // Build up the test access port along with the subrate
        TestAccessMode mode = (TestAccessMode) getTapModeComboBox().getSelectedItem();

        FacilityI endpointFac = (FacilityI) getEndPointSearchBox().getFilterComboBox().getSelectedItem();
        FacilityI tap1Fac = (FacilityI) getTap1SearchBox().getFilterComboBox().getSelectedItem();

        // TAP2 is optional; only the endpoint and TAP1 are needed for a session.
        if (tap1Fac == null || endpointFac == null)
            return null;

        FacilityI tap2Fac = (FacilityI) getTap2SearchBox().getFilterComboBox().getSelectedItem();

        EquipmentModelI eqpModel = model.getEqptModel();

        // Get the endpoint
        EquipmentI endPointeqp = eqpModel.findEquipment(endpointFac);

        // The rate is resolved from the facility's rate name through the equipment adapter.
        PayloadRateI endPointRate = ((EquipmentModel) eqpModel).getAdapter().getPayloadRate(endpointFac.getRate().toString());

        EndPoint xConEndpoint = new EndPoint(endPointeqp, endpointFac, null, endPointRate);
        EndPoint tap2 = null;

        // Get the second tap port
        if (tap2Fac != null) {
            EquipmentI tap2Eqp = eqpModel.findEquipment(tap2Fac);
            PayloadRateI tap2FacRate = ((EquipmentModel) eqpModel).getAdapter().getPayloadRate(tap2Fac.getRate().toString());
            tap2 = new EndPoint(tap2Eqp, tap2Fac, null, tap2FacRate);
        }

        // Get the first tap port
        EquipmentI tap1Eqp = eqpModel.findEquipment(tap1Fac);
        PayloadRateI tap1FacRate = ((EquipmentModel) eqpModel).getAdapter().getPayloadRate(tap1Fac.getRate().toString());
        EndPoint tap1 = new EndPoint(tap1Eqp, tap1Fac, null, tap1FacRate);

        TestAccessSession taSession = new TestAccessSession(tap1, // TAP #1 on module
                tap2, // TAP #2 on test port module
                xConEndpoint, // Endpoint located on the module
                mode, // Mode
                xConEndpoint.getPayloadRate(), null);

        return taSession;
    }

    /**
     * Notify subscribers that the model has completed an operation request.
     *
     * @param model the model that performed the operation
     * @param obj the object associated with the operation.
     */
    public void operationCompleted(SharedModel model, Object obj) {
        // After any completed operation, ports and endpoints taken by existing sessions are
        // removed from the lists.
        removeInUseTAPsAndEndpoints();

        // This will define what buttons are enabled/disabled
        enableDisableButtons();
    }

    public void operationError(SharedModel model, ModelError error) {
        Context.logError(error.errorLogText);
    }

    /**
     * Populate the Endpoint combo box
     */
    @Override
    protected void populateEndpointComboBox() {

        // Combo boxes may not exist yet during construction, so this guard skips the refill.
        if (getEndPointSearchBox() != null && getRateComboBox() != null) {
            // Clear the endpoint Combo Box
            getEndPointSearchBox().removeAllItems();

            String eqptAid = (String) getEquipmentSearchBox().getFilterComboBox().getSelectedItem();
            ConstantI rate = (ConstantI) getRateComboBox().getSelectedItem();

            List<FacilityI> usedEndpoints = getUsedEndpoint();

            if (rate != null && eqptAid != null) {
                TreeMap<ConstantI, TreeSet<FacilityI>> facMap = endPointMap.get(eqptAid);

                if (facMap != null && facMap.containsKey(rate)) {
                    // Endpoints already used by a session are left out; if the rate has no entry
                    // the box stays empty.
                    List<FacilityI> endPoints = facMap.get(rate).stream().filter(endpoint->!usedEndpoints.contains(endpoint)).collect(Collectors.toList());
                    getEndPointSearchBox().setModel(endPoints);
                }
            }

            // The TAP choices depend on the selected endpoint, so they are rebuilt after it
            // changes.
            populateTap1ComboBox();
            populateTap2ComboBox();
        }

        enableDisableButtons();
    }

    /**
     * Populate the rate combo box
     */
    protected void populateRateComboBox() {
        // Without endpoint data the rate box keeps its current contents.
        if (getRateComboBox() == null || endPointMap.size() <= 0)
            return;

        // Load the rate Combo Box
        getRateComboBox().removeAllItems();

        String eqptAid = (String) getEquipmentSearchBox().getFilterComboBox().getSelectedItem();

        if (endPointMap.containsKey(eqptAid)) {
            // Rates come from the sorted map keys, so they appear in the order the ConstantI
            // ordering gives.
            endPointMap.get(eqptAid).keySet().forEach(rate -> getRateComboBox().addItem(rate));
        }

        populateEndpointComboBox();
    }

    /**
     * Populate the equipment combo box
     */
    protected void populateEquipmentComboBox() {
        // The rate box is checked too because populateRateComboBox is called at the end.
        if (getRateComboBox() == null || getEquipmentSearchBox() == null || endPointMap.size() <= 0)
            return;

        getEquipmentSearchBox().removeAllItems();
        
        List<String> eqptList = new ArrayList<>();
        // Add equipment to the combo box
        endPointMap.keySet().forEach(eqptAid ->{
			// Slots are compared from the parsed AID; with no test port no equipment is listed.
			IdI eqptId = new VikingId(eqptAid, false, true);

			// Make sure that the Equipment does not have the same slot as the Test Port (if exists)
			if ( (tapPortFac != null) && (tapPortFac.getId().getSlot() != eqptId.getSlot()) )
				eqptList.add(eqptAid);
        });

        getEquipmentSearchBox().setModel(eqptList);

        // Load the rate Combo Box
        populateRateComboBox();
    }

    /**
     * Populate the TAP1 combo box. TAP1 is next to the Endpoint selected by the user.
     */
    @Override
    protected void populateTap1ComboBox() {
        if (getTap1SearchBox() == null || (tapPortFac == null) || getEndPointSearchBox() == null)
            return;

        // Only facilities under the current test port are TAP1 candidates, while TAP2 below
        // considers every test port.
        TreeSet<FacilityI> tap1Facs = tapFacs.get(tapPortFac);
        List<FacilityI> validTap1Facs = new ArrayList<>();
        List<FacilityI> usedTap1 = getUsedTap1();

        if (tap1Facs != null && tap1Facs.size() > 0) {

            FacilityI selectedEndpoint = (FacilityI) getEndPointSearchBox().getFilterComboBox().getSelectedItem();

            tap1Facs.forEach(tap1Fac ->{
                if (validateEndpointAndTapsProperties(tap1Fac, selectedEndpoint)) {
                    if (!usedTap1.contains(tap1Fac))
                        validTap1Facs.add(tap1Fac);
                }
            });
        }
        getTap1SearchBox().setModel(validTap1Facs);
    }

    /**
     * Populate the TAP2 combo box. This populate call is done when the user select the endpoint facility
     */
    @Override
    protected void populateTap2ComboBox() {
        // A disabled TAP2 box, as set by the mode, is left unchanged.
        if (getTap2SearchBox() == null || (tapPortFac == null) || !getTap2SearchBox().isEnabled())
            return;

        getTap2SearchBox().removeAllItems();

        List<FacilityI> tap2Facs = new ArrayList<>();
        FacilityI selectedEndpoint = (FacilityI) getEndPointSearchBox().getFilterComboBox().getSelectedItem();
        FacilityI selectedTap1 = (FacilityI) getTap1SearchBox().getFilterComboBox().getSelectedItem();
        List<FacilityI> usedTap1 = getUsedTap1();
        List<FacilityI> usedTap2 = getUsedTap2();

        if (selectedEndpoint != null && selectedTap1 != null) {
            tapFacs.values().forEach(facs -> {
                facs.forEach(fac -> {
                    if (validateEndpointAndTapsProperties(fac, selectedEndpoint)) {
                        // TAP2 must differ from the selected TAP1 and must not be used as TAP1 or
                        // TAP2 by any session.
                        if (!fac.equals(selectedTap1)) {
                            if (!usedTap1.contains(fac) && !usedTap2.contains(fac))
                                tap2Facs.add(fac);
                        }
                    }
                } );
            } );
        }

        // If no candidate is found the box stays empty from the removeAllItems above.
        if (tap2Facs != null && tap2Facs.size() > 0)
            getTap2SearchBox().setModel(tap2Facs);
    }

    /**
     * Set the map that will be used to populate the endpoint combo box
     */
    protected void setEndPointMap() {
        // Only equipment on the shelf in context is scanned.
        MemberShelf shelfInContext = ((TestToolKitApplication) app).getToollKitController().getShelfInContext();

        int shelf = shelfInContext.getShelfNumber();
        Iterator<VikingEquipmentI> eqptIterator = ((EquipmentModel) model.getEqptModel()).getData(shelf).iterator();

        Set<FacilityI> allTapPorts = getAllTapPorts();

        // Map should be empty here
        endPointMap.clear();

        while (eqptIterator.hasNext()) {
            VikingEquipmentI eqpt = eqptIterator.next();
            // A pluggable is judged by the type of its carrier, a plain card by its own type.
            EquipmentI carrierEqpt = eqpt.getType().isPluggable() ? ((EquipmentModel) model.getEqptModel()).getCarrierEquipment(eqpt.getId())
                    : eqpt;

            // We need only check PTS eqpt.
            if ((eqpt.getType().isPluggable() && "PTSIF".equalsIgnoreCase(carrierEqpt.getType().getKey()))
                    || "DIM".equalsIgnoreCase(carrierEqpt.getType().getKey())) {
                FacilityI eqptFacs[] = eqpt.getFacilities();

                for (FacilityI fac : eqptFacs) {
                    // Only PKTIWF facilities can be endpoints.
                    if ("PKTIWF".equalsIgnoreCase(fac.getRate().toString())) {
                        // Check that endpoint is not one of the TAPs
                        FacilityI parentTsFac = getParentFacSupportingTest(fac, allTapPorts);

                        // A facility under a TAP port cannot also be an endpoint.
                        if (parentTsFac == null) {
                            String eqptAid = eqpt.getAID();
                            ConstantI rate = (ConstantI) fac.getAttributes().getPropertyValue("RATE");

                            // First check that rate does exist and Equipment is not the same as TAP
                            if (rate != null && (tapPortFac != null) && (tapPortFac.getId().getSlot() != eqpt.getId().getSlot())) {
                                if (!endPointMap.containsKey(eqptAid)) {
                                    endPointMap.put(eqptAid, new TreeMap<ConstantI, TreeSet<FacilityI>>());
                                }

                                if (!endPointMap.get(eqptAid).containsKey(rate)) {
                                    // A slot-ordered set, so facilities that compare equal by slot
                                    // are kept only once.
                                    endPointMap.get(eqptAid).put(rate, new TreeSet<>(new SlotComparator()));

                                }

                                endPointMap.get(eqptAid).get(rate).add(fac);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to Remove used TAP from the drop down list
     */
    protected void removeInUseTAPsAndEndpoints() {
        Collection<TestAccessSession> tasList = model.getModelData();

        for (TestAccessSession ta : tasList) {
            FacilityI tap1 = ta.getTestAccessPortEndPoint().getFacility();

            // Case for Add
            if ("ADD".equals(mode))
                getTap1SearchBox().removeItem(tap1);

            // A port used as TAP1 is removed from the TAP2 list in every mode.
            getTap2SearchBox().removeItem(tap1);

            FacilityI tap2 = ta.getTestAccessPortEndPoint2() != null ? ta.getTestAccessPortEndPoint2().getFacility() : null;

            // Case for Add
            if (tap2 != null && tap2 != tap2Fac) {
                if ("ADD".equals(mode))
                    getTap2SearchBox().removeItem(tap2);
            }

            FacilityI endpoint = ta.getConnectionEndPoint().getFacility();

            // Case for Add
            if ("ADD".equals(mode)) {
                getEndPointSearchBox().removeItem(endpoint);
                // Each endpoint removal rebuilds the TAP lists for the new selection.
                handleEndpointSelection();
            }
        }
    }

    public void handleEndpointSelection() {
        populateTap1ComboBox();
        populateTap2ComboBox();
    }
}

// end of file
