/*
 * Builds and runs a dialog for picking and starting a test function, mainly loopback, on one
 * facility of a piece of equipment. The constructor stores the session, equipment, facility and
 * model, then fills the list of test types and creates a TestFunctionController that gets this
 * object back for callbacks. showDialog creates the dialog, fills its test-type combo and adds the
 * controller's panel under "LB". It then listens for combo changes and trims the direction combo.
 * The constructor must run before showDialog, and showDialog before any combo event, because both
 * depend on the controller and the dialog existing.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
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

import javax.swing.JComboBox;

/**
 * <p>
 *   Controller class for testing views.  
 * </p>
 */

public class MainTestFunctionController implements ActionListener{

	/**
	 * Created only in showDialog, so it stays null until then; disconnect checks for null, while
	 * setupView and handleTestTypeCombo assume it is set.
	 */
	protected MainTestFunctionDialog moDialog;

	/**
	 * Compared with the text of the selected combo item to decide when to show the loopback panel.
	 */
	protected static final String LOOP_BACK = "Loopback";

	protected static final String TEST_FUNCTIONS_TITLE = "Test Function";

	// The parent Application
	private Application myApp;

	// Facility to test
	protected FacilityI moFacility;

	protected FacilityControllerAdapter moFacController;
	
	private VikingSecurity moSecurity;
	
	/**
	 * Passed unchanged to the TestFunctionController built in createControllers.
	 */
	protected boolean mbLoopbackOk;
	
	protected boolean mbConnectOk;
	private Viking viking;
	EquipmentI moEqp;
	
	Session moSession;
	
	TestFunctionController testFunctionController;
	
	private WindowAdapter moWindowListener;
	
	
	private MainTestFunctionAdapter testAdapter;
	
	  /**
	   * Test types offered in the combo, filled once by createControllers and read by setupView.
	   */
	  private ConstantI [] data;

	protected String EMPTY_STRING = "";

	protected EquipmentFacilityModelI eqpFacModel;
	
	//
	// Constructors
	//

	/** Constructor
	 */
	public MainTestFunctionController(Session session, Application app, FacilityControllerAdapter oFacController, EquipmentI eqpt, 
										FacilityI oFac, Security oSecurity,EquipmentFacilityModelI eqpFacModel, 
										boolean bLoopbackOk, boolean bConnectOk)
	
	{
		moSession = session;
		myApp = app;
		moFacController = oFacController;
		moEqp=eqpt;
		moFacility = oFac;
		this.eqpFacModel = eqpFacModel;
		moSecurity = (VikingSecurity) oSecurity;
		mbLoopbackOk = bLoopbackOk;
		mbConnectOk = bConnectOk;
		viking = ((Viking)session);
	
		// Built before createControllers because the non-POTS branch asks this adapter for the
		// supported test types.
		testAdapter = new MainTestFunctionAdapter(session,oFac);
		
			
		createControllers();
		
	}

	/**
	 * Reacts only to combo box events; events from any other source are ignored.
	 */
	public void actionPerformed(java.awt.event.ActionEvent oResult)	{


		if (oResult.getSource() instanceof JComboBox) {

			JComboBox oCombo = (JComboBox)oResult.getSource();

			handleTestTypeCombo(oCombo);

		}

	}


	private void createControllers() {
		
		// In POTS mode, loopback parameters come from the OTN data wrapper for the facility's
		// rate. A non-pluggable equipment that is not a submodule is queried directly; otherwise
		// its carrier is used.
		if ("POTS".equals(eqpFacModel.getMode(moEqp))) {
			EquipmentI equipment = null; 
			if(!moEqp.getType().isPluggable() && !EquipmentAndFacilityUtil.isSubModule(moEqp)) {
				equipment = moEqp; 
			} else {
				equipment = eqpFacModel.getCarrierEquipment(moEqp.getId());
			}
			data = eqpFacModel.getOTNDataWrapper().getFacilityLoopbackParameter(equipment, moFacility.getRate()).getValues();	
		} else {	
			data = testAdapter.getSupportedTestType(moEqp.getType(), moFacility.getRate()).getValues();	
		}
	
		// Passes this object as the last argument so the inner controller can call back into it.
		testFunctionController = new TestFunctionController(myApp,new TestFunctionModel(moSession,moEqp,moFacility,moFacController, eqpFacModel),
																						moFacController,
																						moFacility,
																						moSecurity,
																						mbLoopbackOk,
																						mbConnectOk,this);
	
	
		
	}
	
	public ConstantI [] getdata(){return data;}
	
	private void handleTestTypeCombo(JComboBox oCombo) {

		// Choosing Loopback shows the "LB" panel and then tells the inner controller it may start;
		// other choices change nothing.
		if(LOOP_BACK.equals(oCombo.getSelectedItem().toString())) {
			
			moDialog.showPanel("LB");
						
			testFunctionController.readyToStart();

		}		

	}

	/** brief Disconnects the test access session.
	 * Clean up any pending event registrations, status messages, etc.
	 */
	public void disconnect() {

		//cancel previous commands
		
		try {
			// Any failure while the inner controller disconnects is swallowed, so the dialog is
			// still hidden below.
			testFunctionController.disconnect();
		} catch (Exception ex) {
			
		}

		//If for some reason this dialog is visible that artifact needs to
		//be removed too
		if (moDialog!=null &&
				moDialog.isShowing()) {
			moDialog.setVisible(false);		
		}

	}

	public void showDialog(Frame oParent)	{
		
		// Clears the application status line before the dialog opens.
		Context.showStatus(myApp, EMPTY_STRING);
		
		String dialogTitle = EMPTY_STRING;
		// Uses the bay-ID form of the facility name only when the session supports it; otherwise
		// the plain facility name is used.
		if(viking!=null && viking.isBayIDSupported() && moFacility!=null) {
			dialogTitle += viking.appendBayIdForEvents(moFacility.toString());
		} else {
			dialogTitle += moFacility.toString();
		}

		moDialog = new MainTestFunctionDialog(oParent, TEST_FUNCTIONS_TITLE + " " +dialogTitle);
		
	
		// setupView must run before the listener is added, so filling the combo does not trigger
		// handleTestTypeCombo.
		setupView();
		
		((JComboBox)moDialog.getObject(1)).addActionListener(this);
		// Repeats the Loopback handling for a selection the combo already holds, because no action
		// event has fired for it yet.
		if(String.valueOf(((JComboBox)moDialog.getObject(1)).getSelectedItem()).equals(LOOP_BACK)){
			
			moDialog.showPanel("LB");
			testFunctionController.readyToStart();
		}
		
		handleFacilityTestDirectionCombo();

		// Closing the window through its frame control runs the same cleanup as disconnect.
		moWindowListener = new WindowAdapter() {

			public void windowClosing(WindowEvent e) {


				disconnect();
				
				

			}

		};


		moDialog.addWindowListener(moWindowListener);
				
		moDialog.setVisible(true);

	}
	
	public JBusyDialog getdialog(){return moDialog;}
	
	/**
	 * This method will remove Terminal from direction box for ODU facilities carrying ETH traffic
	 */   
	public void handleFacilityTestDirectionCombo() {   
	      
		//get facility's test direction combo   
		JComboBox oTempCombo = null;
		
		// Item 6 of the inner controller's view is treated as the test-direction combo; with no
		// view, nothing is trimmed.
		if (null != testFunctionController.getView()) {
			oTempCombo = (JComboBox) testFunctionController.getView().getObject(6);
		}   
	              
	              
		//Only check this if the facility is an ODUTTP,   
		//and the curent EQPT is not a TRM.  Otherwise, ignore   
		if ((null != moEqp) && (null != oTempCombo)) {
			eqpFacModel.getCarrierEquipment(moEqp.getId());
			
			FacilityI[] facilities = moEqp.getFacilities();  //get facilityI's on THIS equipment   
	           
	           
	           // A facility matches when its rate is ODUTTP, the equipment type is not TRM, and
	           // its ID text contains the current facility's ID as a substring.
	           for (FacilityI facility: facilities) {
	        	   int port = 0;
	        	   if(null != facility.getRate() &&
	                      !"TRM".equals(moEqp.getId().getType().toString())
	                       && ("ODUTTP".equals(facility.getRate().toString())) 
	                       && (facility.getId().toString().contains(moFacility.getId().toString()))) { //match SLOT-PORT   
	                      
	                
	                 ConstantI clientType = (ConstantI)
	                                        (facility.getAttributes().getPropertyValue("CLIENTTYPE"));   
	                      
	                 if (null != clientType) {
	                       
	                          
	                       if (clientType.getKey().equals("ETH")) {
	                    	   //do NOT allow TERMINAL for ETH client traffic      
	                    	   oTempCombo.removeItem(new Constant("TERMINAL"));      

	                       }   
	                 }
	              }
	          }
	      }   
	}
	
	protected void setupView() {
		
		JComboBox oTempCombo = (JComboBox)moDialog.getObject(1);
		if(data != null ) {
			// When neither the equipment (not PCFP) nor its carrier (not 100GMUX, OTR, MOTR or
			// OCI) is excluded, every test type is listed. Under a PKTOTN or TRM carrier, or the
			// equipment itself when not pluggable, ITS is then removed.
			if((((!moEqp.getType().toString().equals("PCFP")))
					&& ((!eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("100GMUX"))) 
					&& ((!eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("OTR"))
					&& ((!eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("MOTR"))
					&& ((!eqpFacModel.getCarrierEquipment(moEqp.getId()).getType().toString().equals("OCI"))))))) {
		
				for (ConstantI d : data) {
					oTempCombo.addItem(d);    
				}
				EquipmentI equip = null;
				if (moEqp.getType().isPluggable()) {
					equip = eqpFacModel.getCarrierEquipment(moEqp.getId());
				} else {
					equip = moEqp;
				}
				if(equip != null && ("PKTOTN".equals(equip.getType().toString())
				|| "TRM".equals(equip.getType().toString()))) {
					oTempCombo.removeItem(new Constant("ITS"));
				}
			} else {
				// Net effect: only Loopback entries are added, and only when the facility is not
				// in service or its secondary state contains "MT".
				for (ConstantI d : data) {
					// Loopback is only offered for facilities that are not in service or are in maintenance
					if (!moFacility.getPrimaryState().isInService() ||
						(!d.toString().equals("Loopback")) ||
						 moFacility.getSecondaryState().contains("MT")) {
							
							if (d.toString().equals("Loopback"))
							{
								oTempCombo.addItem(d);
							}
					}
				}


				if (oTempCombo.getItemCount() > 0 && ((String)oTempCombo.getItemAt(0).toString()).contains("Loopback"))
				{
					//set current panel
					moDialog.addToView(testFunctionController.getView(),"LB");
				} 
			}
		}
            
		// Add panel of selected test type.
		moDialog.addToView(testFunctionController.getView(),"LB");
		
	}

	
	public List getDirectionValue(){
	
		return testFunctionController.getValueforDiection();
	}
	
	/**
	 * Points the inner controller at currentFac before handing it the OK or Apply action for the
	 * given loopback type.
	 */
	public void handleSLVFxLoopbackOperateDialogOKAPPLYButton(String LoopBackType,FacilityI currentFac) {
		testFunctionController.setmoFacility(currentFac);
		testFunctionController.handleOkButton(LoopBackType);
	}
	
	  /**
	   * Returns the direction currently active in the inner controller.
	   */
	  public ConstantI getActivedirection() {
          ConstantI Direction = testFunctionController.getdirection();
          return Direction;
          
      }

	public void setstart() {
		
		testFunctionController.setstart();
	}
}
