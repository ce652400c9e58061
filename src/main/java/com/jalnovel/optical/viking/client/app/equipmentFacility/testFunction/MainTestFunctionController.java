package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.MainTestFunctionAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

public class MainTestFunctionController implements ActionListener{

    /** The dialogue */
    protected MainTestFunctionDialog moDialog;

    /** The loop back constant */
    protected static final String LOOP_BACK = "Loopback";

    /** The dialog title */
    protected static final String TEST_FUNCTIONS_TITLE = "Test Function";

    /** Our application */
    private Application myApp;

    /** The current facility */
    protected FacilityI moFacility;

    /** Our facility controller adapter */
    protected FacilityControllerAdapter moFacController;

    /** Checks if user can loopback facilities */
    private VikingSecurity moSecurity;

    /** Drives whether or not we show loopbacks */
    protected boolean mbLoopbackOk;

    /** Drives whether or not we show connect and disconnect */
    protected boolean mbConnectOk;

    private Viking viking;

    /**
     * The CTP or Service equipment whose diagnostics property should be read
     * and set accordingly
     */
    EquipmentI moEqp;

    Session moSession;
    TestFunctionController testFunctionController;
    private WindowAdapter moWindowListener;
    private MainTestFunctionAdapter testAdapter;
    private ConstantI[]data;
    protected String EMPTY_STRING = "";
    protected EquipmentFacilityModelI eqpFacModel;
    protected Map<String, String> otherParams;

	/**
     * Create the controller
     *
     * @param session
     *            the session
     * @param app
     *            the application
     * @param oFacController
     *            the facility controller adapter
     * @param eqpt
     *            the equipment facilities belongs to
     * @param oFac
     *            the facilty
     * @param oSecurity
     *            the security object
     * @param eqpFacModel
     *            the equipment facility model
     * @param bLoopbackOk
     *            is loopback supported
     * @param bConnectOk
     *            is connect supported
     */
    public MainTestFunctionController(Session session, Application app,
            FacilityControllerAdapter oFacController, EquipmentI eqpt,
            FacilityI oFac, Security oSecurity,EquipmentFacilityModelI eqpFacModel,
            boolean bLoopbackOk, boolean bConnectOk) {

        // Get the objects
        moSession = session;
        myApp = app;
        moFacController = oFacController;
        moEqp = eqpt;
        moFacility = oFac;
        this.eqpFacModel=eqpFacModel;
        moSecurity = (VikingSecurity) oSecurity;
        mbLoopbackOk = bLoopbackOk;
        mbConnectOk = bConnectOk;

        // The session is also cast to Viking, so a session that is not a Viking fails here with a
        // ClassCastException.
        viking = (Viking) session;
        // Build the test adapter
        testAdapter = new MainTestFunctionAdapter(session, oFac);

        // Create the controllers
        createControllers();
    }

    /**
     * Handles any action performed by user
     *
     * @param oResult
     *            the result of the action event
     */
    @Override
    public void actionPerformed(ActionEvent oResult) {

        // See what component has action performed
        if (oResult.getSource() instanceof JComboBox) {
            JComboBox oCombo = (JComboBox) oResult.getSource();

            // See if the action is from test type combo
            handleTestTypeCombo(oCombo);

        }
    }

    /**
     * Create the controllers but don't initialize them
     */
    private void createControllers() {
        // In POTS mode the loopback values come from the OTN data wrapper, keyed on the carrier
        // card when the equipment is pluggable; in every other mode they come from the test
        // adapter by equipment type and rate.
        if("POTS".equals(eqpFacModel.getMode(moEqp))){
            EquipmentI equipment=null;
            if(moEqp.getType().isPluggable()){
                equipment=eqpFacModel.getCarrierEquipment(moEqp.getId());
            }else{
                equipment=moEqp;
            }
            data=eqpFacModel.getOTNDataWrapper().getFacilityLoopbackParameter(equipment,moFacility.getRate()).getValues();
        }else{
            data=testAdapter.getSupportedTestType(moEqp.getType(),moFacility.getRate()).getValues();
        }

        // The child controller is built here but not initialized; it needs data already set, since
        // the view setup later reads it through getdata().
        testFunctionController = new TestFunctionController(
                myApp, new TestFunctionModel(moSession,
                        moEqp, moFacility, moFacController,this.eqpFacModel), moFacController, moFacility,
                moSecurity, mbLoopbackOk, mbConnectOk,this);

    }

    /**
     * This returns the array filled by createControllers, which runs in the constructor, so the
     * value is set before any caller outside this class can reach it.
     */
    public ConstantI[] getdata(){

    	return data;
    }
    /**
     * Handles the test type combo
     *
     * @param oCombo
     *            the combo the user changed
     */
    private void handleTestTypeCombo(JComboBox oCombo) {

        // If it is a LB one, populate the LB values
        if (TestFunctionResourcesI.NEAR_END_LOOPBACK.equals(oCombo
                .getSelectedItem())
                || TestFunctionResourcesI.FAR_END_LOOPBACK.equals(oCombo
                        .getSelectedItem())) {

            testFunctionController.populateLBDirectionValues();
        }
    }

    /**
     * Disconnect to this controller
     */
    public void disconnect() {
        // Any exception from the child controller is swallowed so that the dialog below is still
        // hidden.
        try {
            // Disconnect from controller
            testFunctionController.disconnect();
        } catch (Exception e) {
        }

        // Disconnect from dialog
        if ((moDialog != null) && moDialog.isShowing()) {
            moDialog.setVisible(false);
        }
    }

    /**
     * Popup the dialog box
     *
     * @param oParent
     *            the parent frame, used to make sure the dialog is modal
     */
    public void showDialog(Frame oParent) {

        Context.showStatus(myApp, EMPTY_STRING);

        String dialogTitle  = EMPTY_STRING;
        // If moFacility is null while bay IDs are supported, the else branch still calls toString
        // on it and throws.
        if(viking != null && viking.isBayIDSupported() && moFacility != null){
        	dialogTitle = dialogTitle + viking.appendBayIdForEvents(moFacility.toString());
        } else {
        	dialogTitle = dialogTitle +moFacility.toString();
        }
        // The title is the fixed prefix, a space, then the facility name, which may carry the bay
        // ID.
        moDialog = new MainTestFunctionDialog(oParent, TEST_FUNCTIONS_TITLE+ " "+dialogTitle);

        // Setup the view
        setupView();

        ((JComboBox) moDialog.getObject(1)).addActionListener(this);
        // Select the currently active tab if in test mode
        ConstantI selectedItem = (ConstantI) ((JComboBox) moDialog
        .getObject(1)).getSelectedItem();

        // This opens the LB panel straight away when the first selected item is already a loopback
        // type, since no combo event fires for that first selection.
        if (TestFunctionResourcesI.NEAR_END_LOOPBACK.equals(selectedItem)
                || TestFunctionResourcesI.FAR_END_LOOPBACK.equals(selectedItem)) {
            moDialog.showPanel("LB");
            testFunctionController.readyToStart();
        }

        //this is used to remake direction combo according to client facility when SL facility is selected.
        handleFacilityTestDirectionCombo();

        // Set the close listener
        moWindowListener = new WindowAdapter() {
            // Closing the window by its frame control runs the same teardown as disconnect().
            @Override
            public void windowClosing(WindowEvent e) {
                disconnect();
            }
        };
        moDialog.addWindowListener(moWindowListener);

        // Show the dialog box
        moDialog.setVisible(true);
    }

    /**
     * @return the dialog
     */
    public JBusyDialog getdialog() {
    	return moDialog;
    }

    /**
     * Removes the terminal direction when a matching ODUTTP facility
     * carries an Ethernet client.
     */
    public void handleFacilityTestDirectionCombo() {
    	JComboBox oTempCombo=null;
    	// Index 6 of the child view is read as the direction combo; nothing happens when the view
    	// or that combo is missing.
    	if(null != testFunctionController.getView())
    		oTempCombo = (JComboBox) testFunctionController.getView().getObject(6);

        if ((null != moEqp) && (null != oTempCombo)) {
        	EquipmentI equipment = eqpFacModel.getCarrierEquipment(moEqp.getId());
        	FacilityI[] facilities = moEqp.getFacilities();

    	    int port = 0;

    	    // Iterate through the facilities.
    	    for (FacilityI facility : facilities) {
    	        // A facility matches when it has a rate, the equipment ID type is not TRM, its
    	        // rate is ODUTTP, and its ID string contains the current facility's ID string.
    	        if (null != facility.getRate() && !"TRM".equals(moEqp.getId().getType().toString()) && "ODUTTP".equals(facility.getRate().toString()) && facility.getId().toString().contains(moFacility.getId().toString())) {
    	        	ConstantI clientType = (ConstantI) facility.getAttributes().getPropertyValue("CLIENTTYPE");
                    if (null != clientType && clientType.getKey().equals("ETH")) {
                    	// removeItem relies on Constant equality with the entries already in the
                    	// combo, so "TERMINAL" must match the key of the item to be removed.
                    	oTempCombo.removeItem(new Constant("TERMINAL"));
                    }
    	        }
    	    }

        }
    }

    /**
     * Setup the view
     */
    protected void setupView() {

    	// Get the direction combo
        JComboBox oTempCombo = (JComboBox) moDialog.getObject(1);
        // For the listed card types (PCFP itself, or a carrier of 100GMUX, OTR, MOTR or OCI) only
        // near-end loopback is offered; every other type gets all the values in data.
        if(data != null){
        	/* Only loopback is offered for the cards listed below */
        	if(!moEqp.getType().toString().equals("PCFP") && !eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("100GMUX") &&
        		     !eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("OTR") && !eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("MOTR")
        		     && !eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("OCI")){
        			boolean isRemoteLoopbackPressed = isRemoteLoopbackPressed();

		            for (ConstantI d : data) {
		            	oTempCombo.addItem(d);

		            }
                EquipmentI equip=null;
                if(moEqp.getType().isPluggable()){
                    equip=eqpFacModel.getCarrierEquipment(moEqp.getId());
                }else{
                    equip=moEqp;
                }
		                // The remote-loopback button offers only REMOTE, and any other entry point
		                // offers only LOOPBACK.
		                if (isRemoteLoopbackPressed){
		                	oTempCombo.removeItem(new Constant("LOOPBACK"));
		                }
		                else{
		        		oTempCombo.removeItem(new Constant("REMOTE"));
		                }
        	}else{
        	for (ConstantI d : data) {
        		// Near-end loopback is added unless the facility is in service without an MT
        		// secondary state; only that value can reach the combo in this branch.
        		if((!moFacility.getPrimaryState().isInService() || !((Object)d).equals(TestFunctionResourcesI.NEAR_END_LOOPBACK))
            			|| moFacility.getSecondaryState().contains("MT")){
            		 if(((Object)d).equals(TestFunctionResourcesI.NEAR_END_LOOPBACK)){
            			 oTempCombo.addItem(d);
                 }
            	}
            }
        	/* Show the loopback panel when loopback is the first entry */
        	if(oTempCombo.getItemCount() > 0 && oTempCombo.getItemAt(0).toString().contains(TestFunctionResourcesI.NEAR_END_LOOPBACK.getKey())){
        		 moDialog.addToView(testFunctionController.getView(), "LB");
            }
        	}
        }
        // ITS is never offered as a test type in this dialog.
        oTempCombo.removeItem(new Constant("ITS"));


        // The LB view is always added here, so in the restricted-card branch it can be added a
        // second time.
        moDialog.addToView(testFunctionController.getView(), "LB");
        String facName=moFacility.getRate().getKey();
        ConstantI basicRate=((ConstantI)moFacility.getAttributes().getPropertyValue("RATE"));

         // The remote loopback panel is shown only for a PDH facility whose basic RATE attribute
         // is DS1 or DS3, and only when it was opened through the remote-loopback button.
         if(basicRate!=null&&"PDH".equals(facName)&&("DS1".equals(basicRate.getKey())||"DS3".equals(basicRate.getKey()))&&(isRemoteLoopbackPressed()))
         {
            moDialog.addToRemoteLoopbackPanel(testFunctionController.getView().getRemoteLoopbackPanel());
         }

    }

	/*
     * Fetch the direction values from the test function controller
     */
    public List getDirectionValue(){
    	return testFunctionController.getValueforDiection();
    }
    public void handleSLVFxLoopbackOperateDialogOKAPPLYButton(String LoopBackType,FacilityI currentFac){
		// The facility is set on the child controller before the OK or Apply handling so that the
		// action runs on the facility passed in, not on the one given at construction.
		testFunctionController.setmoFacility(currentFac);
	// pass moFacilityObj to the TestFunctionController
		testFunctionController.handleOkButton(LoopBackType);
	}
	/*
	 * returns the LoopBackDirection
	 */
	public ConstantI getActivedirection(){

		return testFunctionController.getdirection();
	}

	/*
	 * Starts the test through the test function controller
	 */
	public void setstart(){
		testFunctionController.setstart();
	}

    @SuppressWarnings("unchecked")
    public Constant getSelectedLoopbackLocation() {
        // Null is returned until showDialog has built the dialog.
        if (moDialog != null) {
            JComboBox<String> locationComboBox = (JComboBox<String>) moDialog
                    .getObject(1);
            return (Constant) locationComboBox.getSelectedItem();
        }
        return null;
    }

    public Map<String, String> getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(Map<String, String> otherParams) {
        this.otherParams = otherParams;
    }

    /**
     * This is true only when otherParams maps BUTTON_PRESSED to the remote-loopback button
     * constant; a null map or a missing key gives false.
     */
    public boolean isRemoteLoopbackPressed()
    {
    	if (otherParams != null) {
        	String buttonPressed = otherParams.get("BUTTON_PRESSED");
        	if(EquipFacResourcesI.REMOTE_LOOPBACK_BUTTON.equals(buttonPressed)) {
        		return true;
        	}
        }
    	return false;
    }
}
