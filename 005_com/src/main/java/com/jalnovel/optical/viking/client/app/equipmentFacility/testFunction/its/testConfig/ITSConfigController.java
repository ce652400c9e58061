/*
 * Drives the Swing panel used to configure and run an ITS test on one facility. It reads the
 * device's test state through RtrvTestSignalOperation, then shows the mode radios and fills the
 * pattern, error and threshold combos from the model's supported and default data. It turns user
 * actions into batches of CONN, OPER and INIT operations that the model runs, each batch ending
 * with a retrieve and tagged with a UserOperation. operationCompleted and operationFailed read
 * that tag back and redraw, on the event dispatch thread, only what that action affects. Widgets
 * are reached by fixed getObject/getLabel indexes, and combo changes made by code are bracketed by
 * removing and re-adding the combo listener so they send nothing to the device.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.CONNTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.INITTestOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.ITSMultipleOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.OPERTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvLoopbackTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvTestSignalOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSViewI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Unqualified constants such as MODE, START, OPER and the status texts, and the resources lookup,
 * come from the implemented interfaces, since the class declares and imports none of them.
 */
public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI
{
	/**
	 * Panel whose widgets this controller reads and drives; getView fills it on first use, and the
	 * constructor calls getView before anything else touches the panel.
	 */
	private ITSConfigPanel itsConfigPanel = null;
	
	
	/**
	 * Contains values that help the listener figure out which user operation is
	 * triggering a command response.
	 */
	enum UserOperation { refresh, stop, start, injecterror, genAselected, genBselected, monAselected, 
		monBselected, clear, disableGenMon, autoRefresh,testChange,genAselect,genBselect, monAselect, monBselect };

	/**
	 * Whether generator A is part of the current test; set by the mode setup methods and the gen A
	 * toggle. While it is true, genA() keeps gen A's error-injection controls enabled whatever it
	 * is passed, and handleErrorInjection reads it.
	 */
	private Boolean genAActive=false;

	/**
	 * Whether generator B is part of the current test; plays the same role for genB() and
	 * handleErrorInjection as genAActive does for gen A.
	 */
	private Boolean genBActive=false;

	/**
	 * Whether monitor A is in use; while true, startTestCommands adds an OPER request for monitor
	 * A and getStartConfigData sends its threshold, pattern and a duration.
	 */
	private Boolean monAActive=false;

	/**
	 * Whether monitor B is in use; plays the same role as monAActive for monitor B in the start
	 * request.
	 */
	private Boolean monBActive=false;
	
	/**
	 * Port number as text; isOTMLineProvisioned parses it and compares it with a facility's port.
	 */
	protected final String LINE_PORT = "1";
	
	/* Button listener to handle the button action */
	protected ButtonListener buttonListener = null;
	
	/* Radio button listener to handle the radio button action */
	protected RadioButtonListener radioButtonListener = null;
	
	/* Combo box listener to handle the combo box action */
	protected ComboBoxListener comboBoxListener = null;
	
	/* Toggle button listener to handle the toggle button action */
	protected ToggleButtonListener toggleButtonListener = null;

	/** ITS Test Configuration Model */
	protected ITSConfigModel model = null;

	/** The user's session */
	protected Session session = null;

	/** The equipment type.  */
	protected EquipmentTypeI eqptType = null;

	/** The equipment that the pane lis being displayed about.  */
	protected EquipmentI eqpt = null;

	/** The facility that the panel is being displayed about.  */
	protected FacilityI facility = null;

	/** The facility rate */
	protected FacilityRateI facrate = null;
	    
	/** List of MonData objects */    
	private ArrayList<MonData> mondataList = null;
	
	/** ITS View controller */
	private ITSMaincontroller itsMaincontroller = null;
	
	/**
	 * Empty text used to blank fields and as the mode value when no mode radio is selected.
	 */
	private String EMPTY ="";
	
	/**
	 * Fires autoRefreshAction every timerInterval seconds. startState and initListeners start it
	 * while the start toggle is selected; stopState, disconnectListeners and cleanUp stop it.
	 */
	private Timer autoRefreshTimer;
	
	/**
	 * Auto refresh period in seconds; the constructor multiplies it by 1000, giving a timer delay
	 * of 30000 ms.
	 */
	private Integer timerInterval = 30; //interval in seconds.

	/**
	 * Mode last applied by initMode. The radio listener compares against it, so reselecting the
	 * mode already shown neither rebuilds the panel nor resends the configuration.
	 */
	private String currentTest = EMPTY;
	
	/**
	 * No-pattern constant, compared with retrieved and selected pattern values to tell an idle
	 * generator or monitor.
	 */
	private static final ConstantI nopattern = new Constant(NO_PATTERN);
	
	/**
	 * Tab index of the configuration view; after a full refresh, listeners are detached again if
	 * another tab is showing.
	 */
	private static final int INDEX_ITS_CONFIGURATION = 0;
	
	/**
	 * Maps rate text to the constant shown in place of any ERROR1 entry in the error-type combos;
	 * filled once in the constructor.
	 */
	private Map<String, ConstantI> errorTypeRate = null;
	
	/**
	 * Converts between SDH and SONET names, both for the rate and for pattern display text.
	 */
	private SonetSdhTranslatorI translator;
	
	/**
	 * Facility rate as text, in SONET naming even when the facility displays SDH; it is compared
	 * with literals such as ETH10G and OTM3 and passed to the model lookups.
	 */
	private String rate; 
	
	/**
	 * RATE attribute of the facility, read only for rates containing ODUCTP, OTUTTP or ETTP and
	 * null otherwise; it is passed to each supported/default lookup on the model.
	 */
	private String basicRate;
	
	/**
	 * Last loopback status. Null or empty means inactive; any other value counts as active, and
	 * arrows() also reads it as the loopback direction.
	 */
	private String lbStatus;
	
	/**
	 * Holds only the text of this controller's facility, so setLBStatus ignores statuses pushed
	 * for any other facility.
	 */
	private List<String> facilityList = new ArrayList<String>();

	/**
	 * True when the equipment's PEC, or its carrier's for pluggable equipment, is in otnPecs. It
	 * changes how gen B and mon B are linked, which manual toggles stay locked and which faceplate
	 * names are written.
	 */
	private boolean isOTN = false;
	
	/**
	 * PEC values, filled in the static block, that make the constructor set isOTN.
	 */
	public static final List<String> otnPecs = new ArrayList<String>();

	/**
	 * Equipment model of the session's shelf, used to find the carrier of pluggable equipment.
	 */
	private EquipmentModel moEqpModel;

	/**
	 * Pattern constants compared with combo selections when the OTM3 pattern and error-type lists
	 * are trimmed.
	 */
	private static final ConstantI opu340g = new Constant(OPU3_40GE);
	
	private static final ConstantI opu3OC768Inv = new Constant(OPU3_OC768_INVPRBS31);
	
	private static final ConstantI opu3OC768 = new Constant(OPU3_OC768_PRBS31);
	
	/**
	 * Resource text put on a second line under a facility name while a loopback is active.
	 * Instance initializers run before the constructor body, so it is set before any names are
	 * drawn.
	 */
	String Loopback_Active = resources.getStringSafely("LOOPBACK_ACTIVE");
	
	/**
	 * Generator pattern to monitor pattern; a monitor combo that follows a generator selects the
	 * mapped value when it has no entry with the same text as the generator's choice.
	 */
	private static final Map<ConstantI,ConstantI> patternMap =
                                new HashMap<ConstantI,ConstantI>();
	
	static{
		patternMap.put(new Constant(OPU4_100GE),new Constant(GE100_TESTPATTERN));
		patternMap.put(new Constant(OPU4_INVPRBS31PATTERN),new Constant(GE100_TESTPATTERN));
		patternMap.put(new Constant(OPU4_PRBS31PATTERN),new Constant(GE100_TESTPATTERN));
		patternMap.put(new Constant(OPU3_40GE),new Constant(GE40_TESTPATTERN));
		patternMap.put(new Constant(OPU3_OC768_INVPRBS31),new Constant(OC768_INVPRBS31));
		patternMap.put(new Constant(OPU3_OC768_PRBS31),new Constant(OC768_PRBS31));
		patternMap.put(new Constant(OPU2_OC192_PRBS23),new Constant(OC192_PRBS23));
		patternMap.put(new Constant(OPU2_OC192_PRBS31),new Constant(OC192_PRBS31));
		patternMap.put(new Constant(GE10_TESTPATTERN1),new Constant(OPU2_10GE1));
		patternMap.put(new Constant(GE10_TESTPATTERN2),new Constant(OPU2_10GE2));
		// Six PEC strings whose presence sets isOTN in the constructor.
		otnPecs.add("NTK760AA");
        otnPecs.add("NTK760BA");
        otnPecs.add("NTK760ML");
        otnPecs.add("NTK760MM");
        otnPecs.add("NTK760MK");
        otnPecs.add("NTK760MJ");
	}
	/**
	 * Creates the controller for the ITS test configuration panel of
	 * a facility.
	 * @param session the user's session
	 * @param eqpt the equipment that holds the facility under test.
	 * @param facility the facility that the user wants to test.
	 * @param itsMaincontroller ITS Maincontroller.
	 */
	public ITSConfigController(Session session, EquipmentI eqpt, FacilityI facility,
			ITSMaincontroller itsMaincontroller)
	{
		this.session = session;
		// getView creates the panel on first call, so the panel exists before any listener, mode
		// or visibility method below uses it.
		this.itsConfigPanel = (ITSConfigPanel) getView();	 
		this.buttonListener = new ButtonListener();
		this.radioButtonListener = new RadioButtonListener();
		this.comboBoxListener = new ComboBoxListener();
		this.toggleButtonListener = new ToggleButtonListener();
		this.eqpt = eqpt;
		// The shelf and equipment models come from the session, which must be a Viking instance
		// for these casts to succeed.
		this.moEqpModel = (EquipmentModel)
		((VikingShelfModel) ((Viking)session).getShelfModel()).getEquipmentModel();
		// For pluggable equipment the OTN decision comes from the carrier's PEC: an OTN carrier
		// also lends its type to eqptType, otherwise the pluggable's own type is kept.
		if ( (null != eqpt) && eqpt.getType().isPluggable()) {
			VikingEquipmentI carrierEqp =
				moEqpModel.getCarrierEquipment(eqpt.getId());
			String pecValue = carrierEqp.getEquipmentPEC();
			if (otnPecs.contains(pecValue)){
				this.isOTN = true;
				this.eqptType = carrierEqp.getType();
			} else {
				this.isOTN = false;
				this.eqptType = eqpt.getType();
			}
		} else if ( null != eqpt ){
			String pecValue = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
			if (otnPecs.contains(pecValue)){
				this.isOTN = true;
			} else {
				this.isOTN = false;
			}
			this.eqptType = eqpt.getType();
		}
		this.facility = facility;
		// facility is dereferenced without a check, so callers must pass a non-null facility.
		this.facrate = facility.getRate();
		// For rates whose text contains ODUCTP, OTUTTP or ETTP, the RATE attribute is kept as
		// basicRate for the model lookups; a missing attribute leaves it null.
		if (facrate.toString().contains("ODUCTP") || facrate.toString().contains("OTUTTP")|| facrate.toString().contains("ETTP") )
		{
			Object br = this.facility.getAttributes().getPropertyValue("RATE");
			if (br!= null){
				basicRate = br.toString();
			}
			
		}
		this.itsMaincontroller = itsMaincontroller;
		// The model gets this controller, and each retrieve built here is given it too, so results
		// come back through operationCompleted and operationFailed.
		model = new ITSConfigModel(session, facility,this, itsMaincontroller);
		// autoRefreshAction is an instance field initialized before the constructor body runs, so
		// it is non-null here; 30 * 1000 gives a delay of 30000 ms.
		autoRefreshTimer = new Timer((timerInterval * 1000), autoRefreshAction);
		mondataList = new ArrayList<MonData>();
		this.errorTypeRate = new HashMap<String,ConstantI>();
		getErrorValueBasedOnRate(errorTypeRate);
		this.translator = ((VikingShelfModel)((Viking) session).getShelfModel()).getTranslator();
		// Must run after translator is set and before modeBasedOnFacility, which reads rate.
		setTranslatedRate();
		facilityList.add(facility.toString());
		// Hides some mode radios for ETH10G facilities; initViewDetails later recomputes radio
		// visibility from the model's supported modes.
		modeBasedOnFacility();

	}

	/**
	 * Timer callback; javax.swing.Timer fires on the event dispatch thread, so the retrieve is
	 * started from there.
	 */
	Action autoRefreshAction = new AbstractAction()
	{
		public void actionPerformed(ActionEvent evt)
		{
			handleAutoRefresh();
		}		
	};	


	/**
	 * Called whenever the refresh button is selected.
	 * Retrieves the test signal data of the facility.
	 */
	public void handleRefreshButton()
	{
		// Marks the main view busy; operationCompleted or handleOperationFailed clears the flag
		// when the operation ends.
		this.itsMaincontroller.setBusy(true);
		this.itsMaincontroller.setStatus(RETRIEVE_TSTSIG);
		RtrvTestSignalOperation op  = new RtrvTestSignalOperation(session,model,
				this.facility.getAID().toString(),this);
		// Tagged refresh, so a success runs the full initViewDetails rebuild rather than the
		// lighter auto-refresh resync.
		op.setUserObject(UserOperation.refresh);
		// Registers this controller for the operation's callbacks; both completion handlers remove
		// it again.
		op.add(this);
		this.model.execute(op);		                  
	}
	
	/**
	 * Called for loop back availability if facility supports Loop back
	 */
	public void handleLoopBackAndRTRVOperation()
	{
		Map<UserOperation, Operation> multiOperations = new HashMap<UserOperation, Operation>();
		// Loopback state and test signal are read in one batch tagged refresh, so success runs the
		// same full rebuild as the refresh button.
		this.itsMaincontroller.setBusy(true);
		this.itsMaincontroller.setStatus(RETRIEVE_TSTSIG);
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(
				session, null, true);

		// The loopback retrieve is added only when the rate supports loopback; the test-signal
		// retrieve is always added after it.
		if(facility.getRate().getSupportsLoopback()) {
			RtrvLoopbackTestSignalOperation rtrv = new RtrvLoopbackTestSignalOperation(session,
					facility, this);
			multipleOps.addOperation(rtrv);
		}

		RtrvTestSignalOperation rtrvop  = new RtrvTestSignalOperation(session,model,
				this.facility.getAID().toString(),this);                 
		multipleOps.addOperation(rtrvop);	
		multipleOps.setUserObject(UserOperation.refresh);
		multipleOps.add(this);
		// Abort-on-failure and a parallel count of 1 are set the same way on every batch this
		// controller builds.
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps);
	}
	
	/**
	 * Applies only to ETH10G: the manual radio (7) is always hidden, and the race-track radio (5)
	 * is hidden too when the MAPPING attribute is PROP237 or PROP238.
	 */
	private void modeBasedOnFacility()
	{
		if (rate.toString().equals("ETH10G")) 
		{
			if (modeBasedOnFacilityMapping())
			{
				((JRadioButton)itsConfigPanel.getObject(5)).setVisible(false);
			}
			((JRadioButton)itsConfigPanel.getObject(7)).setVisible(false);
		}
	}
	
	/**
	 * True only for an ETH10G rate whose MAPPING attribute key equals PROP237 or PROP238, ignoring
	 * case. With no retrieved data, initViewDetails then forces test-set mode.
	 */
	private boolean modeBasedOnFacilityMapping()
	{
		Object mapping =null;
		if (rate.toString().equals("ETH10G"))
		{
			mapping = facility.getAttributes().getPropertyValue("MAPPING");
			// A non-null MAPPING value is cast to Constant, so it must be one.
			if (mapping !=null)
			if ("PROP237".equalsIgnoreCase(((Constant)mapping).getKey()) || "PROP238".equalsIgnoreCase(((Constant)mapping).getKey()))
			{
				return true;
			}
		}
		return false;
			
	}
	
	
	

	/**
	 * Called when auto refresh timer is expired.
	 * Retrieves the test signal data of the facility.
	 */
	public void handleAutoRefresh(){
		this.itsMaincontroller.setBusy(true);
		this.itsMaincontroller.setStatus(RETRIEVE_TSTSIG);
		RtrvTestSignalOperation op  = new RtrvTestSignalOperation(session,model,
				this.facility.getAID().toString(),this);
		op.setUserObject(UserOperation.autoRefresh);
		op.add(this);
		this.model.execute(op);
	}
	
	/**
	 * Setter for the loopback status
	 * 
	 * @param status
	 *            - loopback ststus
	 */
	public void setLoopbackStatus(String status){
		// Stores the status without redrawing; setLBStatus also redraws names and arrows.
		this.lbStatus = status;
	}
	
	/**
	 * Applies a loopback status pushed for a named facility. A name other than this controller's
	 * facility text is ignored, leaving lbStatus and the panel untouched.
	 */
	public void setLBStatus(String status,String facility)
	{
		if (facilityList.contains(facility))
		{
			this.lbStatus = status ;
			setFaceplaandBackplaneName();
			arrows();
		}
		
	}

	/**
	 * Method to return the loopback status as Active or INactive
	 * 
	 */
	private String getLBStatus(){
		if(lbStatus != null) {
			if(!lbStatus.equals("")) {
				return "Active";

			} else {
				return "InActive";
			}
		} else {
			return "InActive";
		}

	}
	
	/**
	 * The raw status doubles as the loopback direction; arrows() treats the value FACILITY
	 * specially.
	 */
	private String getLBDirection() {
		return lbStatus;
	}
	/**
	 * SDH-displayed rates are turned into SONET names, so the fixed SONET literals compared
	 * against rate match in both display modes.
	 */
	private void setTranslatedRate()
	{
		this.rate = facrate.toString();
		if(facrate.getDisplayMode() == ShelfOperationMode.SDH)
		{
			this.rate = translator.translateSDHtoSonet(rate);
		}
	}
	
	/**
	 * Each value keeps the key ERROR1 but carries a rate-specific display text, so it can stand in
	 * for the generic ERROR1 entry from the model's domain.
	 */
	private void getErrorValueBasedOnRate(Map<String, ConstantI> errorTypeRate)
	{
		errorTypeRate.put("OC768", new Constant(ERROR1, SECTIONERROR));
		errorTypeRate.put("OTM3", new Constant(ERROR1, SECTIONERROR));
		errorTypeRate.put("ETH100G",  new Constant(ERROR1, BITERROR));
		errorTypeRate.put("OTM4",  new Constant(ERROR1, BITERROR));
		errorTypeRate.put("ETH10G",  new Constant(ERROR1,FCSERROR));
		errorTypeRate.put("OC192", new Constant(ERROR1, PATHERROR));
		errorTypeRate.put("OTM2", new Constant(ERROR1, BITERROR));
		errorTypeRate.put("ETH40G", new Constant(ERROR1,BITERROR));
		errorTypeRate.put("ODUCTP", new Constant(ERROR1,BITERROR));
		errorTypeRate.put("ETTP", new Constant(ERROR1,BITERROR));
		errorTypeRate.put("STTP",new Constant(ERROR1,BITERROR));
        errorTypeRate.put("OTUTTP",new Constant(ERROR1,BITERROR));
	}

	/**
	 * True while the start toggle (27) is selected, which is while the panel shows a running test.
	 */
	public boolean isStartSelected(){
		return ((JToggleButton)itsConfigPanel.getObject(27)).isSelected();
	}
	
	/**
	 * Syncs the start toggle with the retrieved OPER value. A value containing START selects it
	 * and applies startState, which also starts auto refresh; anything else, null included,
	 * deselects it and applies stopState.
	 */
	private void handleStartButtonState()
	{
		if(model.isPopulated() && model.getRetrivedData() != null)
		{
			ITSProperties itsProperties = model.getRetrivedData();
			ConstantI operationMode = (ConstantI) itsProperties.getValue(OPER);
			JToggleButton startButton = (JToggleButton)itsConfigPanel.getObject(27);
			if (operationMode != null && operationMode.toString().contains(START))
			{
				startButton.setSelected(Boolean.TRUE);
				startState();
			}
			else
			{
				startButton.setSelected(Boolean.FALSE);
				stopState();
			}
		}
	}
	
	/**
	 * Latches an inject toggle only when that generator reports INJECTING with error type FAULT1
	 * or FAULT2. Other error types inject once, so their toggles are shown released. The label
	 * follows the selection.
	 */
	private void handleErrInjectButtonState()
	{
		if(model.isPopulated() && model.getRetrivedData() != null){
			ITSProperties itsProperties = model.getRetrivedData();
			JToggleButton genAButton = (JToggleButton)itsConfigPanel.getObject(16);
			JToggleButton genBButton = (JToggleButton)itsConfigPanel.getObject(17);
			if(itsProperties.getValue(GENAERRSTATE).toString().equals(INJECTING)
					&& (itsProperties.getValue(GENAERRTYPE).toString().equals("FAULT1")
						|| itsProperties.getValue(GENAERRTYPE).toString().equals("FAULT2"))) {
				genAButton.setSelected(Boolean.TRUE);
				genAButton.setText(STOP_ERRORINJ_LABLE);
			} else {
				genAButton.setSelected(Boolean.FALSE);
			    genAButton.setText(START_ERRORINJ_LABLE);
			}
			if(itsProperties.getValue(GENBERRSTATE).toString().equals(INJECTING)
					&& (itsProperties.getValue(GENBERRTYPE).toString().equals("FAULT1")
							|| itsProperties.getValue(GENBERRTYPE).toString().equals("FAULT2"))) {
				genBButton.setSelected(Boolean.TRUE);
				genBButton.setText(STOP_ERRORINJ_LABLE);
			} else{
				genBButton.setSelected(Boolean.FALSE);
				genBButton.setText(START_ERRORINJ_LABLE);
			}
		}	
	}
	/**
	 * Rebuilds the panel from the model. With retrieved data, the device's MODE picks the radio
	 * (SPLTF test set, SPLTB race track, MANUAL manual) and device values fill the widgets.
	 * Without data a default mode is chosen, untimed duration is selected and the whole
	 * configuration is sent to the device.
	 */
	public void initViewDetails()
	{
		// Supported modes for this equipment type, translated rate, OTN flag and basic rate.
		Domain d = model.getSupportedMode(eqptType,rate,isOTN,basicRate);
		((JRadioButton)itsConfigPanel.getObject(6)).setVisible(Boolean.FALSE);
		((JRadioButton)itsConfigPanel.getObject(5)).setVisible(Boolean.FALSE);
		((JRadioButton)itsConfigPanel.getObject(7)).setVisible(Boolean.FALSE);
		// All three mode radios start hidden, and only those named in the supported domain
		// (TEST_SET, RACE_TRACK, MANUAL) are shown again.
		for(ConstantI data:d.getValues())
		{
			if(data.toString().equals("TEST_SET"))
			{
				((JRadioButton)itsConfigPanel.getObject(6)).setVisible(Boolean.TRUE);
			}
			if(data.toString().equals("RACE_TRACK"))
			{
				((JRadioButton)itsConfigPanel.getObject(5)).setVisible(Boolean.TRUE);
			}
			if(data.toString().equals("MANUAL"))
			{
				((JRadioButton)itsConfigPanel.getObject(7)).setVisible(Boolean.TRUE);
			}
		}
		if (model.isPopulated() && model.getRetrivedData() != null) 
		{
			ITSProperties itsProperties = model.getRetrivedData();
			if (itsProperties.getValue(MODE) != null)
			{
				String mode = itsProperties.getValue(MODE).toString();
				// The radio is selected before initMode because initMode repopulates every combo
				// through getSelectedMode and isCurrentActualMode, which both read the radios.
				if (mode.equals(SPLTF)) {
					((JRadioButton) itsConfigPanel.getObject(6)).setSelected(Boolean.TRUE);
					initMode(TESTSET);
				} else if (mode.equals(SPLTB)) {
					((JRadioButton) itsConfigPanel.getObject(5)).setSelected(Boolean.TRUE);
					initMode(RACETRACK);
				}else if (mode.equals(MANUAL)) {
					((JRadioButton) itsConfigPanel.getObject(7)).setSelected(Boolean.TRUE);
					initMode(MANUAL);
				}
				// Names are redrawn after the mode is set, because initMode writes the backplane
				// label.
				setFaceplaandBackplaneName();
				// A DUR equal to UNTIMED selects the untimed radio (24); any other value selects
				// the timed radio (47).
				if(itsProperties.getValue(DUR) != null){
					if(itsProperties.getValue(DUR).toString().equals(UNTIMED)) {
						((JRadioButton)itsConfigPanel.getObject(24)).setSelected(Boolean.TRUE);
					} else {
						((JRadioButton)itsConfigPanel.getObject(47)).setSelected(Boolean.TRUE);
					}
					handleContinousMode();
				}
				// Start and inject buttons are synced last, after initMode has reset the toggles.
				handleStartButtonState();
				handleErrInjectButtonState();
				handleErrorInjection();

			}
		} else {
			// No retrieved data: PROP237/PROP238 ETH10G facilities always start in test-set mode,
			// otherwise the first value of the model's default-mode domain picks the radio.
			if(modeBasedOnFacilityMapping())
			{
				((JRadioButton)itsConfigPanel.getObject(6)).setSelected(Boolean.TRUE);
				initMode(TESTSET);
			}
			else 
			{
				Domain defaultMode = model.getDefaultMode(eqptType,rate,isOTN,basicRate);
				if (defaultMode != null ) 
				{
					if(defaultMode.getValues()[0].toString().equals("TEST_SET"))
					{
						((JRadioButton)itsConfigPanel.getObject(6)).setSelected(Boolean.TRUE);
						initMode(TESTSET);
					}
					else if(defaultMode.getValues()[0].toString().equals("RACE_TRACK"))
					{
						((JRadioButton)itsConfigPanel.getObject(5)).setSelected(Boolean.TRUE);
						initMode(RACETRACK);
					}
					else if(defaultMode.getValues()[0].toString().equals("MANUAL"))
					{
						((JRadioButton)itsConfigPanel.getObject(7)).setSelected(Boolean.TRUE);
						initMode(MANUAL);
					}
				} 
			}
			// In this no-data branch the untimed duration is chosen, and the configuration picked
			// above is pushed to the device.
			setFaceplaandBackplaneName();
			((JRadioButton)itsConfigPanel.getObject(24)).setSelected(Boolean.TRUE);
			handleContinousMode();
			handleErrorInjection();
			// Sends mode, patterns and thresholds as a testChange batch; its retrieve then fills
			// the model for later redraws.
			initTestConfig();
		}
	}

	/**
	 * Writes facility names into the faceplate/backplane area for each ITS-capable or mapper
	 * facility on the equipment. A name is the rate followed by the display id from its first
	 * dash; for example, rate OTM4 and id ABC-1-3-1 give OTM4-1-3-1. With isOTN, apart from OTR
	 * line facilities, the label or area is only set when the loop reaches the facility under
	 * test, and then the loop stops.
	 */
	private void setFaceplaandBackplaneName(){
		FacilityI[] facs = eqpt.getFacilities();
		String lbkStatus = getLBStatus();	
		for (FacilityI temp:facs)
		{
			// Facilities that are neither ITS-capable nor mappers are skipped.
			if(((VikingFacilityRateI)temp.getRate()).getSupportsIts() ||  ((VikingFacilityRateI)temp.getRate()).isMapperFacility() )
			{	
				String faceplaandBackplaneName = ((VikingId)temp.getId()).toDisplayString();	
				int indexOfChar = faceplaandBackplaneName.indexOf("-");
				faceplaandBackplaneName = temp.getRate() + faceplaandBackplaneName.substring(indexOfChar);

				// mapperSupported is false when a facility with one of the listed rates exists on
				// the parent equipment. Then only backplane label 34 is set: blank in test-set
				// mode, BACK_PLANE_LABLE otherwise.
				if (!mapperSupported(temp)) 
				{
					if (((JRadioButton)itsConfigPanel.getObject(6)).isSelected() ) 
					{
						
							// On OTR equipment a non-mapper facility goes to the separate line
							// area instead, and the loop moves to the next facility.
							if("OTR".equals(eqptType.getKey()) && !(((VikingFacilityRateI)temp.getRate()).isMapperFacility()) ){
								itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel, temp);
								continue;
							} else if (!isOTN) 
							{

								itsConfigPanel.getLabel(34).setText("");	
							} 
							else if (isOTN && facility.getAID().equals(temp.getAID()))
							{
								itsConfigPanel.getLabel(34).setText("");
								break;
							}
							
						
					} 
					else 
					{
						if("OTR".equals(eqptType.getKey()) && !(((VikingFacilityRateI)temp.getRate()).isMapperFacility()) ){
							itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel, temp);
							continue;
						}
						else if(!isOTN)
						{
							itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
						}
						else if (isOTN && facility.getAID().equals(temp.getAID()) )
						{
							itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
							break;
						}
						
					}
				}
				else
				{
					// Mapper case: an OTM4 port-1 facility on OTR equipment goes to the line area.
					// Otherwise text area 33 gets the name, with Loopback_Active on a second line
					// when getLBStatus returned Active.
					if("OTR".equals(eqptType.getKey()) && isOTMLineProvisioned(temp)){
						itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel, temp);
						continue;
					} else if (lbkStatus != null && lbkStatus.equals("Active")) {
						if(!isOTN){
						((JTextArea) itsConfigPanel
								.getObject(33)).setText(faceplaandBackplaneName
								+ "\n" + Loopback_Active);
						} else if (isOTN && facility.getAID().equals(temp.getAID())) {
						((JTextArea) itsConfigPanel
								.getObject(33)).setText(faceplaandBackplaneName
										+ "\n" + Loopback_Active);
						break;
						}
						
					}else{
						if(!isOTN){
						((JTextArea) itsConfigPanel
							.getObject(33))
							.setText(faceplaandBackplaneName);
						} else if (isOTN && facility.getAID().equals(temp.getAID())) {
							((JTextArea) itsConfigPanel
									.getObject(33))
									.setText(faceplaandBackplaneName);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Shows a facility in line area 53 in place of backplane label 34, and makes labels 51 and 52
	 * visible. Loopback_Active is added on a second line when its secondary state contains LPBK.
	 * Callers pass the panel field itself and store the result back into it.
	 */
	private ITSConfigPanel valuesForItsConfigPanelLINE(ITSConfigPanel itsConfigPanel_LINE, FacilityI temp){
		
		itsConfigPanel = itsConfigPanel_LINE;
		itsConfigPanel.getLabel(34).setVisible(false);
		itsConfigPanel.getObject(53).setVisible(true);
		
		if(temp != null && temp.getSecondaryState() !=null){
			if(temp.getSecondaryState().contains("LPBK")){
			((JTextArea) itsConfigPanel
			.getObject(53)).setText(temp.toString()+" \n"+Loopback_Active);
			}
			else {
				((JTextArea) itsConfigPanel
						.getObject(53)).setText(temp.toString());
			}
		} else {
			((JTextArea) itsConfigPanel
					.getObject(53)).setText(temp.toString());
	 	}
		itsConfigPanel.getLabel(51).setVisible(true);
		itsConfigPanel.getLabel(52).setVisible(true);
		return itsConfigPanel;
	}
	
	/**
	 * True only for an OTM4 rate key (case ignored) on port 1; LINE_PORT is parsed on each call.
	 */
	private boolean isOTMLineProvisioned(FacilityI temp){
		
		boolean output = false;
		
		if("OTM4".equalsIgnoreCase(temp.getRate().getKey()) && temp.getId().getPort() == Integer.parseInt(LINE_PORT)){
			output = true;
		}
		return output;
	}
	
	/**
	 * Returns false as soon as any rate listed by getFacilitiesToLookForToFindOutMapper matches,
	 * by text, the rate of a facility on the parent equipment; a null list or no match gives true.
	 * Example: list [OTM4] on a card that holds an OTM4 facility gives false.
	 */
	private boolean mapperSupported(FacilityI fac){
		ArrayList facListToLookFor =((VikingFacilityRate)fac.getRate()).getFacilitiesToLookForToFindOutMapper();
		if(facListToLookFor!=null){
			
			FacilityI[] facilities =((VikingFacility)fac).getParentEqp().getFacilities();
			Iterator i = facListToLookFor.iterator();
			while(i.hasNext()){
				Object facFromSD = (Object)i.next();
				boolean f = false;
				for (FacilityI facInEqp:facilities){
					if (facFromSD.toString().equals(facInEqp.getRate().toString())){
						f = true;
						break;
					}
					
				}
				if (f) return false;

							
			}
		}
		return true;
	}
	
	/**
	 * Fills the gen A (14) and gen B (15) error-state fields from the retrieved error state and
	 * pattern, coloured by getErrorStateColor. With no retrieved data, each field shows UNKNOWN on
	 * white.
	 */
	private void handleErrorInjection()
	{
		String errorGenState;
		ITSProperties itsProperties = model.getRetrivedData();
		errorGenState = null;
		// When the generator is active and the device mode matches the selected radio, a missing
		// error state leaves the field as it was.
		if (genAActive && isCurrentActualMode () )
		{
			if (itsProperties != null && itsProperties.getValue(GENAERRSTATE) != null)
			{
				errorGenState = getErrorState(itsProperties.getValue(GENAERRSTATE).toString(),itsProperties.getValue(GENATSTSIG).toString());
			}
		}
		else
		{
			if (itsProperties != null)
			{
				errorGenState = getErrorState(itsProperties.getValue(GENAERRSTATE).toString(),itsProperties.getValue(GENATSTSIG).toString());
			}
			else
			{
				((JTextField)itsConfigPanel.getObject(14)).setText(UNKNOWN);
				((JTextField)itsConfigPanel.getObject(14)).setBackground(Color.WHITE);
			}
		}
		if (errorGenState != null )
		{
			((JTextField)itsConfigPanel.getObject(14)).setText(errorGenState);
			((JTextField)itsConfigPanel.getObject(14)).setBackground(getErrorStateColor(errorGenState));
		}
		
		if (genBActive && isCurrentActualMode ())
		{
			if (itsProperties != null && itsProperties.getValue(GENBERRSTATE) != null)
			{
				errorGenState = getErrorState(itsProperties.getValue(GENBERRSTATE).toString(),itsProperties.getValue(GENBTSTSIG).toString());
			}
		}
		else
		{

			if (itsProperties != null)
			{
				errorGenState = getErrorState(itsProperties.getValue(GENBERRSTATE).toString(),itsProperties.getValue(GENBTSTSIG).toString());
			}
			else
			{
				((JTextField)itsConfigPanel.getObject(15)).setText(UNKNOWN);
				((JTextField)itsConfigPanel.getObject(15)).setBackground(Color.WHITE);
			}
		}
		if (errorGenState != null )
		{
			((JTextField)itsConfigPanel.getObject(15)).setText(errorGenState);
			((JTextField)itsConfigPanel.getObject(15)).setBackground(getErrorStateColor(errorGenState));
		}
	}

	/**
	 * Maps the device state for display: INJECTED gives TRUE and INJECTING gives ACTIVE. DISABLED
	 * gives DISPLAY_DISABLED when the generator pattern is the no-pattern value, FALSE otherwise.
	 * A null or any other state gives UNKNOWN.
	 */
	private String getErrorState(String errorState,String genValue)
	{
		if (errorState != null) {
			if (errorState.equals(INJECTED)) 
			{
				return TRUE;
			} 
			else if (errorState.equals(INJECTING))
			{
				return ACTIVE;
			}
			else if (errorState.equals(DISABLED)) 
			{
				if (genValue.equals(nopattern.toString()))
					return DISPLAY_DISABLED;
				else
					return FALSE;
			} 
		}
		return UNKNOWN;
	}


	/**
	 * TRUE is yellow, ACTIVE red and FALSE green; DISPLAY_DISABLED, UNKNOWN and any other text are
	 * white.
	 */
	private Color getErrorStateColor(String errorString)
	{
		if (errorString.equals(TRUE))
			return Color.YELLOW;
		else if (errorString.equals(ACTIVE))
			return Color.RED;
		else if(errorString.equals(FALSE)) 
			return Color.GREEN;
		return Color.WHITE;
	}

	/**
	 * Returns the model being used by the panel.
	 * @return the model being used by the panel.
	 */
	public ITSModelI getModel()
	{
		return model;
	}

	/**
	 * Cleans up the panel in preparation for the object being garbage collected.
	 */
	public void cleanUp()
	{
		// Disposes the model and stops auto refresh. Afterwards the timer and monitor list are
		// null, so methods that use them must not be called again.
		model.dispose();
		mondataList = null;
		stopTimer();
		autoRefreshTimer = null;
	}

	/**
	 * Returns the view used by the panel to show the ITS test configuration.
	 * @return the view used by the panel to show the ITS test configuration.
	 */
	public ITSViewI getView()
	{
		// Creates the panel on first call and returns that same panel afterwards.
		if (this.itsConfigPanel == null)
		{
			this.itsConfigPanel = new ITSConfigPanel();
		}
		return itsConfigPanel;
	}

	/**
	 * This method will be called to initialize any listeners the controller
	 * may have on model. This is normally called when the view's gain focus
	 * and need to get updates from the model.
	 */
	public void initListeners()
	 {
		 // Each widget gets its listener only when it has none, so repeated calls after focus
		 // changes never register a listener twice or fire handlers twice.
		 if(((JButton)itsConfigPanel.getObject(28)).getActionListeners().length == 0)
		 {
			 ((JButton)itsConfigPanel.getObject(28)).addActionListener(buttonListener);
		 }
		 if(((JButton)itsConfigPanel.getObject(29)).getActionListeners().length == 0)
		 {
			 ((JButton)itsConfigPanel.getObject(29)).addActionListener(buttonListener);
		 }
		 if(((JButton)itsConfigPanel.getObject(31)).getActionListeners().length == 0)
		 {
			 ((JButton)itsConfigPanel.getObject(31)).addActionListener(buttonListener);
		 }
		 if(((JButton)itsConfigPanel.getObject(30)).getActionListeners().length == 0)
		 {
			 ((JButton)itsConfigPanel.getObject(30)).addActionListener(buttonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(16)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(16)).addActionListener(toggleButtonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(17)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(17)).addActionListener(toggleButtonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(1)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(1)).addActionListener(toggleButtonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(2)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(2)).addActionListener(toggleButtonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(3)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(3)).addActionListener(toggleButtonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(4)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(4)).addActionListener(toggleButtonListener);
		 }
		 if(((JToggleButton)itsConfigPanel.getObject(27)).getActionListeners().length == 0)
		 {
			 ((JToggleButton)itsConfigPanel.getObject(27)).addActionListener(toggleButtonListener);
		 }
		 if(((JComboBox)itsConfigPanel.getObject(8)).getActionListeners().length == 0)
		 {
			 ((JComboBox)itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
		 }
		 if(((JComboBox)itsConfigPanel.getObject(10)).getActionListeners().length == 0)
		 {
			 ((JComboBox)itsConfigPanel.getObject(10)).addActionListener(comboBoxListener);
		 }
		 if(((JComboBox)itsConfigPanel.getObject(9)).getActionListeners().length == 0)
		 {
			 ((JComboBox)itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
		 }
		 if(((JComboBox)itsConfigPanel.getObject(11)).getActionListeners().length == 0)
		 {
			 ((JComboBox)itsConfigPanel.getObject(11)).addActionListener(comboBoxListener);
		 }
		 if(((JComboBox)itsConfigPanel.getObject(18)).getActionListeners().length == 0)
		 {
			 ((JComboBox)itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
		 }
		 if(((JComboBox)itsConfigPanel.getObject(19)).getActionListeners().length == 0)
		 {
			 ((JComboBox)itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
		 }
		 if(((JRadioButton)itsConfigPanel.getObject(7)).getActionListeners().length == 0)
		 {
			 ((JRadioButton)itsConfigPanel.getObject(7)).addActionListener(radioButtonListener);
		 }
		 if(((JRadioButton)itsConfigPanel.getObject(5)).getActionListeners().length == 0)
		 {
			 ((JRadioButton)itsConfigPanel.getObject(5)).addActionListener(radioButtonListener);
		 }
		 if(((JRadioButton)itsConfigPanel.getObject(6)).getActionListeners().length == 0)
		 {
			 ((JRadioButton)itsConfigPanel.getObject(6)).addActionListener(radioButtonListener);
		 }
		 if(((JRadioButton)itsConfigPanel.getObject(24)).getActionListeners().length == 0)
		 {
			((JRadioButton)itsConfigPanel.getObject(24)).addActionListener(radioButtonListener);
		 }
		 if(((JRadioButton)itsConfigPanel.getObject(47)).getActionListeners().length == 0)
		 {
			((JRadioButton)itsConfigPanel.getObject(47)).addActionListener(radioButtonListener);
		 }
		 // Resumes auto refresh when the view regains focus during a running test.
		 if (((JToggleButton)itsConfigPanel.getObject(27)).isSelected())
		 {
			 startTimer();
		 }
	 }

	/**
	 * This method will be called to disconnect any listeners the action
	 * controller have added to the model. This is normally called when the view
	 * loses focus.
	 */
	public void disconnectListeners()
	{
		 ((JButton)itsConfigPanel.getObject(28)).removeActionListener(buttonListener);
		 ((JButton)itsConfigPanel.getObject(29)).removeActionListener(buttonListener);
		 ((JButton)itsConfigPanel.getObject(31)).removeActionListener(buttonListener);
		 ((JButton)itsConfigPanel.getObject(30)).removeActionListener(buttonListener);
		 ((JToggleButton)itsConfigPanel.getObject(16)).removeActionListener(toggleButtonListener);
		 ((JToggleButton)itsConfigPanel.getObject(17)).removeActionListener(toggleButtonListener);
		 ((JToggleButton)itsConfigPanel.getObject(1)).removeActionListener(toggleButtonListener);
		 ((JToggleButton)itsConfigPanel.getObject(2)).removeActionListener(toggleButtonListener);
		 ((JToggleButton)itsConfigPanel.getObject(3)).removeActionListener(toggleButtonListener);
		 ((JToggleButton)itsConfigPanel.getObject(4)).removeActionListener(toggleButtonListener);
		 ((JToggleButton)itsConfigPanel.getObject(27)).removeActionListener(toggleButtonListener);
		 ((JComboBox)itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
		 ((JComboBox)itsConfigPanel.getObject(10)).removeActionListener(comboBoxListener);
		 ((JComboBox)itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
		 ((JComboBox)itsConfigPanel.getObject(11)).removeActionListener(comboBoxListener);
		 ((JComboBox)itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
		 ((JComboBox)itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
		 ((JRadioButton)itsConfigPanel.getObject(7)).removeActionListener(radioButtonListener);
		 ((JRadioButton)itsConfigPanel.getObject(5)).removeActionListener(radioButtonListener);
		 ((JRadioButton)itsConfigPanel.getObject(6)).removeActionListener(radioButtonListener);
		 ((JRadioButton)itsConfigPanel.getObject(24)).removeActionListener(radioButtonListener);
		 ((JRadioButton)itsConfigPanel.getObject(47)).removeActionListener(radioButtonListener);
		 // Auto refresh pauses while listeners are detached; initListeners restarts it if the test
		 // is still running.
		 stopTimer();
	}

	/**
	 * Mode radios rebuild the panel and resend the full configuration only when the chosen mode
	 * differs from currentTest. The continuous and timed radios only redraw the duration fields.
	 */
	protected class RadioButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (ITSTestConfigResourcesI.RACETRACK.equals(e.getActionCommand()) 
					&& !currentTest.equals(ITSTestConfigResourcesI.RACETRACK))
			{
				initMode(ITSTestConfigResourcesI.RACETRACK);
				initTestConfig();
			}
			else if (ITSTestConfigResourcesI.TESTSET.equals(e.getActionCommand())
					&& !currentTest.equals(ITSTestConfigResourcesI.TESTSET))
			{
				initMode(ITSTestConfigResourcesI.TESTSET);
				initTestConfig();
			}
			else if (ITSTestConfigResourcesI.MANUAL.equals(e.getActionCommand()) 
					&& !currentTest.equals(ITSTestConfigResourcesI.MANUAL))
			{
				initMode(ITSTestConfigResourcesI.MANUAL);
				initTestConfig();
			}
			else if (ITSTestConfigResourcesI.CONTINOUS.equals(e.getActionCommand()) 
					|| ITSTestConfigResourcesI.TIMEDUR.equals(e.getActionCommand()))
			{
				handleContinousMode();
			}
		}
	}

	/**
	 * Dispatches by source. For OTM3 a generator pattern change first recomputes that generator's
	 * error types and then its error rates (8 gives 10 and 12, 9 gives 11 and 13). A monitor
	 * pattern change recomputes its error types (18 gives 20, 19 gives 21) before the pattern
	 * handler runs.
	 */
	protected class ComboBoxListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JComboBox button = (JComboBox) e.getSource();
			if (button == (JComboBox)itsConfigPanel.getObject(8)) 
			{
				if ("OTM3".equals(rate)) {
					getErrorTypeDataAndUpdateGenMonErrorType(8,10);
					updateErrorRateCombo(10, 12);
				}
				genAPatternActionPerformed(e);

			} 
			else if (button == (JComboBox)itsConfigPanel.getObject(10))
			{
				genAErrortypecomboActionPerformed(e);
			} 
			else if (button == (JComboBox)itsConfigPanel.getObject(11)) 
			{
				genBErrortypecomboActionPerformed(e);
			}
			else if (button == (JComboBox)itsConfigPanel.getObject(9)) 
			{
				if ("OTM3".equals(rate)) {
					getErrorTypeDataAndUpdateGenMonErrorType(9,11);
					updateErrorRateCombo(11, 13);
				}
				genBPatterncomboActionPerformed(e);
			} 
			else if (button == (JComboBox)itsConfigPanel.getObject(18)) 
			{
				if ("OTM3".equals(rate)) {
					getErrorTypeDataAndUpdateGenMonErrorType(18,20);
				}
				monAPatterncomboActionPerformed();
			} 
			else if (button == (JComboBox)itsConfigPanel.getObject(19)) 
			{
				if ("OTM3".equals(rate)) {
					getErrorTypeDataAndUpdateGenMonErrorType(19,21);
				}
				monBPatterncomboActionPerformed();
			}
		}
	}

	/**
	 * Rebuilds the OTM3 pattern lists and the error-type combo that depends on patternCombo. The
	 * gen/mon listeners are detached meanwhile because removeAllItems and addItem change
	 * selections, which would otherwise fire these handlers again.
	 */
	private void getErrorTypeDataAndUpdateGenMonErrorType(int patternCombo, int errorCombo) {
		removeGenMonListeners();
		setGenMONTypeComboData();
		ArrayList<ConstantI> values = getErrorTypeDataForOTM3(patternCombo);
		updateGenMonCombo(values,errorCombo);
		initGenMonListeners();
	}

	/**
	 * Refills the error-rate combo from the selection in errorTypeCombo, with the same listeners
	 * detached around the change.
	 */
	private void updateErrorRateCombo(int errorTypeCombo, int errorRateCombo) {
		removeGenMonListeners();
		ArrayList<ConstantI> values;
		values = getErrorRateDataForOTM3(errorTypeCombo);
		updateGenMonCombo(values, errorRateCombo);
		initGenMonListeners();
	}
	/**
	 * Routes each toggle to its handler by identity with the panel objects: 1 to 4 are gen A, gen
	 * B, mon A and mon B, 27 is start, and 16 and 17 are error injection.
	 */
	protected class ToggleButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JToggleButton button = (JToggleButton) e.getSource();
			if (button == (JToggleButton)itsConfigPanel.getObject(1)) 
			{
				genAButtonClicked();

			} 
			else if (button == (JToggleButton)itsConfigPanel.getObject(2))
			{
				genBButtonClicked();
			} 
			else if (button == (JToggleButton)itsConfigPanel.getObject(3)) 
			{
				monAButtonClicked(e);
			} 
			else if (button == (JToggleButton)itsConfigPanel.getObject(4)) 
			{
				monBButtonClicked();
			} 
			else if (button == (JToggleButton)itsConfigPanel.getObject(27)) 
			{
				startButtonActionPerformed();
			} 
			else if (button == (JToggleButton)itsConfigPanel.getObject(16)) 
			{
				aErrorInjectButtonClicked();
			} 
			else if (button == (JToggleButton)itsConfigPanel.getObject(17))
			{
				bErrorInjectButtonClicked();
			} 
		}
	}

	/**
	 * Button listener class to handle the button action 
	 *
	 */
	protected class ButtonListener implements ActionListener
	{
		/**
		 * 28 clears results, 29 disables gen/mon, 31 is close and 30 opens help through the main
		 * controller.
		 */
		public void actionPerformed(ActionEvent e)
		{
			JButton button = (JButton) e.getSource();
			if(button == (JButton)itsConfigPanel.getObject(28)) 
			{
				clearresultbuttonClicked();
			} 
			else if (button == (JButton)itsConfigPanel.getObject(29))
			{
				DisableGENMONButtonClicked();
			} 
			else if (button == (JButton)itsConfigPanel.getObject(31)) 
			{
				handleCloseButton();
			}
			else if (button == (JButton)itsConfigPanel.getObject(30))
			{
				itsMaincontroller.handleHelpButton();
			}
		}
	}
	
	private void handleCloseButton() {
		return;
	}
	
	/**
	 * True when race-track mode is selected on an ETH10G facility; in that layout gen A feeds
	 * monitor B, so gen A pattern changes follow into combo 19.
	 */
	private boolean isEthRadioButton() {
		 	
		if (((JRadioButton)itsConfigPanel.getObject(5)).isSelected()) 
		{
		    if ("ETH10G".equals(rate))
		    	return true;
		}
		return false;
	}
	/**
	 * Handles a gen A pattern choice. In test set, or ETH10G race track, the following monitor
	 * combo (18, or 19 for ETH10G race track) takes the same text if it has it, else the
	 * patternMap equivalent, with its listener detached. If the choice differs from the retrieved
	 * GENATSTSIG, a batch sends the new pattern plus any changed monitor pattern.
	 */
	private void genAPatternActionPerformed(ActionEvent evt) {
		JComboBox genAPattern = (JComboBox)evt.getSource();
		ITSProperties itsProperties = model.getRetrivedData();
		JComboBox genACombo = (JComboBox)itsConfigPanel.getObject(8);
		JComboBox combo = (JComboBox)itsConfigPanel.getObject(18);
		
		if (isEthRadioButton()) 
		{
			combo = (JComboBox)itsConfigPanel.getObject(19);
		} 
		if (((JRadioButton)itsConfigPanel.getObject(6)).isSelected() || isEthRadioButton()) {
			if(itsProperties!=null) 
			{
				if(!itsProperties.getValue(GENATSTSIG).equals(genACombo.getSelectedItem())) 
				{
					combo.removeActionListener(comboBoxListener);
					// Example: gen A set to OPU3_40GE with no monitor entry of that text makes the
					// monitor select the GE40_TESTPATTERN constant from patternMap.
					if(matchPattern(genACombo,combo)) 
					{
						combo.setSelectedItem(genAPattern.getSelectedItem());
					} 
					else 
					{
						combo.setSelectedItem(patternMap.get(genAPattern.getSelectedItem()));
					}
					combo.addActionListener(comboBoxListener);
				}
			}
			// For OTM3, monitor A's error types depend on the monitor pattern just moved.
			if ("OTM3".equals(rate)) {
				getErrorTypeDataAndUpdateGenMonErrorType(18,20);
			}
		}
		// Nothing is sent before data has been retrieved, nor when the device already holds this
		// pattern.
		if(itsProperties!=null) 
		{
			if(!itsProperties.getValue(GENATSTSIG).equals(genACombo.getSelectedItem())) 
			{
				itsMaincontroller.setBusy(true);
				Map<String, ConstantI> data = new HashMap<String, ConstantI>();
				data.put(GENATSTSIG, (ConstantI) genACombo.getSelectedItem());
				if (((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) {
					if (itsProperties !=null && !itsProperties.getValue(MONATSTSIG).equals(combo.getSelectedItem())) 
					{
						data.put(MONATSTSIG, (ConstantI)combo.getSelectedItem());	
					}
				}
				if (isEthRadioButton()) {
					if(itsProperties!=null) {
						if(!itsProperties.getValue(MONBTSTSIG).equals(combo.getSelectedItem()))
						{
							data.put(MONBTSTSIG, (ConstantI)combo.getSelectedItem());	
						}
					}
				}
				handleMultiOperationBasedOnUserOperation(data,UserOperation.genAselected);

			}
		}
	}
	
	/**
	 * Sends a monitor A pattern change only when it differs from the retrieved MONATSTSIG; with no
	 * retrieved data nothing happens.
	 */
	private void monAPatterncomboActionPerformed() {
		
		ITSProperties itsProperties = model.getRetrivedData();
		if(itsProperties!=null)
		{
			if(!itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem())) 
			{
				itsMaincontroller.setBusy(true);
				Map<String, ConstantI> data = new HashMap<String, ConstantI>();
				data.put(MONATSTSIG, (ConstantI) ((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem());
				handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);

			}
		}
	}
	
	/**
	 * Monitor B counterpart of monAPatterncomboActionPerformed, using combo 19 and MONBTSTSIG.
	 */
	private void monBPatterncomboActionPerformed() {
		
		ITSProperties itsProperties = model.getRetrivedData();
		if(itsProperties!=null) 
		{
			if(!itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem())) 
			{
				itsMaincontroller.setBusy(true);
				Map<String, ConstantI> data = new HashMap<String, ConstantI>();
				data.put(MONBTSTSIG, (ConstantI) ((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem());
				handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);

			}
		}
	}
	/**
	 * Runs CONN with the given values followed by a retrieve, so the model and the panel get the
	 * device's values afterwards. The operation value tags the batch for the completion and
	 * failure handlers.
	 */
	private void handleMultiOperationBasedOnUserOperation(Map<String, ConstantI> data, UserOperation operation)
	{
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(
				session, null);

		CONNTestSignalOperation config = new CONNTestSignalOperation(
				session,facility.getAID().toString(), data);
		multipleOps.addOperation(config);	

		RtrvTestSignalOperation rtrvop  = new RtrvTestSignalOperation(session,model,this.facility.getAID().toString(),this);
		multipleOps.addOperation(rtrvop);	

		multipleOps.setUserObject(operation);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps);
	}
	/**
	 * In test-set mode monitor A's error type (20) mirrors gen A's choice.
	 */
	private void genAErrortypecomboActionPerformed(ActionEvent evt) {
		JComboBox genAErrortype = (JComboBox)evt.getSource();

		if (((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) 
			((JComboBox)itsConfigPanel.getObject(20)).setSelectedItem(genAErrortype.getSelectedItem());

	}    
	/**
	 * In race-track mode gen B feeds monitor A, so combo 20 mirrors gen B's error type.
	 */
	private void genBErrortypecomboActionPerformed(ActionEvent evt) {
		JComboBox genBErrortype = (JComboBox)evt.getSource();
		if (((JRadioButton)itsConfigPanel.getObject(5)).isSelected())
			((JComboBox)itsConfigPanel.getObject(20)).setSelectedItem(genBErrortype.getSelectedItem());
	}
	  /**
	   * True when any item in toCombo has the same text as fromCombo's selection; comparing text
	   * lets SDH-translated entries match.
	   */
	  private boolean matchPattern(JComboBox fromCombo, JComboBox toCombo) {
		boolean exists = false;
			for(int index=0;index < toCombo.getItemCount() && !exists; index++) {
				if(fromCombo.getSelectedItem().toString().equals(toCombo.getItemAt(index).toString())) 
				{
					exists = true;
				}
			}
			return exists;
	    }
	/**
	 * Gen B counterpart of the gen A handler, where monitor A follows gen B in race-track mode.
	 * Non-OTN equipment sends gen B plus any changed monitor A pattern. OTN equipment sends the
	 * same value for gen B and monitor B, and moves combo 19 to it with its listener detached.
	 */
	private void genBPatterncomboActionPerformed(ActionEvent evt) {
		JComboBox genBPattern = (JComboBox) evt.getSource();
		ITSProperties itsProperties = model.getRetrivedData();
		JComboBox  genBCombo = (JComboBox) itsConfigPanel.getObject(9);
		JComboBox monACombo = (JComboBox) itsConfigPanel.getObject(18);
		JComboBox monBCombo = (JComboBox) itsConfigPanel.getObject(19);
		if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected())
		{
			if (itsProperties != null )
			{
				if (!itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem())) 
				{
					monACombo.removeActionListener(comboBoxListener);
					if (matchPattern(genBCombo,monACombo))
					{
						monACombo.setSelectedItem(genBPattern.getSelectedItem());
					}
					else
					{
						monACombo.setSelectedItem(patternMap.get(genBPattern.getSelectedItem()));
					}
					monACombo.addActionListener(comboBoxListener);

				}
			}
			if ("OTM3".equals(rate)) {
				getErrorTypeDataAndUpdateGenMonErrorType(18,20);
			}

		}
		if(itsProperties != null)
		{
			if (!itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()) && !isOTN) 
			{
				itsMaincontroller.setBusy(true);
				Map<String, ConstantI> data = new HashMap<String, ConstantI>();
				data.put(GENBTSTSIG, (ConstantI) genBCombo.getSelectedItem());
				if (((JRadioButton)itsConfigPanel.getObject(5)).isSelected()) {
					if(itsProperties!=null) {
						if(!itsProperties.getValue(MONATSTSIG).equals(monACombo.getSelectedItem()))
						{
							data.put(MONATSTSIG, (ConstantI) monACombo.getSelectedItem());
						}
					}
				}
				handleMultiOperationBasedOnUserOperation(data, UserOperation.genBselected);

			} 
			else if (!itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()) && isOTN)
			{
				itsMaincontroller.setBusy(true);
				Map<String, ConstantI> data = new HashMap<String, ConstantI>();
				data.put(GENBTSTSIG, (ConstantI) genBCombo.getSelectedItem());
				data.put(MONBTSTSIG, (ConstantI) genBCombo.getSelectedItem());
				monBCombo.removeActionListener(comboBoxListener);
				monBCombo.setSelectedItem((ConstantI) genBCombo.getSelectedItem());
				monBCombo.addActionListener(comboBoxListener);
				handleMultiOperationBasedOnUserOperation(data, UserOperation.genBselected);
			}

		}
	}

	/**
	 * The toggle's new selection decides the action: selected starts the test and deselected stops
	 * it. The widgets change before the commands are sent.
	 */
	private void startButtonActionPerformed() {
		if(((JToggleButton)itsConfigPanel.getObject(27)).isSelected()){
			startState();
			startTestCommands();
		} else {
			stopState();
			stopTestCommands();
		}
		
	}
	/**
	 * Elapsed time (26) is read-only and shows ELAPSEDTIME, or 00-00-00-00 when absent. Untimed
	 * mode disables and empties duration field 25. Timed mode disables it while OPER is START and
	 * shows the retrieved DUR, empty for UNTIMED, or 00-00-00-00 when there is no DUR.
	 */
	private void handleContinousMode() {
		ITSProperties itsProperties = model.getRetrivedData();
		((JTextField)itsConfigPanel.getObject(26)).setEditable(Boolean.FALSE);
		itsConfigPanel.getLabel(46).setEnabled(Boolean.TRUE);
		((JTextField)itsConfigPanel.getObject(26)).setEnabled(Boolean.TRUE);
		if (itsProperties != null && itsProperties.getValue(ELAPSEDTIME) != null)
			((JTextField)itsConfigPanel.getObject(26)).setText(itsProperties.getValue(ELAPSEDTIME).toString());
		else
			((JTextField)itsConfigPanel.getObject(26)).setText("00-00-00-00");
		if(((JRadioButton)itsConfigPanel.getObject(24)).isSelected()){
			((JTextField)itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
			((JTextField)itsConfigPanel.getObject(25)).setText(EMPTY);
		} else {
			if(itsProperties!=null && itsProperties.getValue(OPER).toString().equals(START)) {
				((JTextField)itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
			} else {
				((JTextField)itsConfigPanel.getObject(25)).setEnabled(Boolean.TRUE);
			}
			if(itsProperties != null && itsProperties.getValue(DUR) != null){
				if(itsProperties.getValue(DUR).toString().equals("UNTIMED")) {
					((JTextField)itsConfigPanel.getObject(25)).setText(EMPTY);				
				}else
				{
					((JTextField)itsConfigPanel.getObject(25)).setText(itsProperties.getValue(DUR).toString());	
				}
			}else{
				((JTextField)itsConfigPanel.getObject(25)).setText("00-00-00-00");
			}
		}
	}
	
	/**
	 * Device values fill the combos only when this returns true. The selected radio maps to a
	 * device code: test set 6 to SPLTF, manual 7 to MANUAL, race track 5 to SPLTB. No retrieved
	 * data gives false.
	 */
	public boolean isCurrentActualMode() 
	{
		ITSProperties itsProperties = model.getRetrivedData();
		if(itsProperties !=null) 
		{
			// A retrieved data set without MODE gives a null mode, which matches no selection.
			String currentMode = itsProperties.getValue(MODE) != null ? itsProperties.getValue(MODE).toString() : null;
			String modeKey=EMPTY;
			if(((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) 
			{
				modeKey = SPLTF;
			} 
			else if(((JRadioButton)itsConfigPanel.getObject(7)).isSelected()) 
			{
				modeKey = MANUAL;
			}
			else if (((JRadioButton)itsConfigPanel.getObject(5)).isSelected()) 
			{
				modeKey = SPLTB;
			}
			if (currentMode!= null && currentMode.equals(modeKey))
			{
				return true;
			}
			return false;
		}
		return false;
		
	}

	/**
	 * Running-test layout: the start toggle reads Stop Test, and the mode radios, pattern combos
	 * and monitor combos are disabled. Generator error controls stay enabled only for active
	 * generators. Manual mode also locks toggles 1 to 4. The duration controls and the disable
	 * button turn off, and auto refresh starts.
	 */
	private void startState() {
		((JToggleButton)itsConfigPanel.getObject(27)).setText("Stop Test");	
		radioGroup(Boolean.FALSE);
		genA(Boolean.FALSE);
		genB(Boolean.FALSE);
		monA(Boolean.FALSE);
		monB(Boolean.FALSE);
		if(((JRadioButton)itsConfigPanel.getObject(7)).isSelected()) {
			((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
		}
		((JRadioButton)itsConfigPanel.getObject(47)).setEnabled(Boolean.FALSE);
		((JTextField)itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
		((JRadioButton)itsConfigPanel.getObject(24)).setEnabled(Boolean.FALSE);

		((JButton)itsConfigPanel.getObject(29)).setEnabled(Boolean.FALSE);
		startTimer();		
	}

	/**
	 * Start batch: CONN with OPER START and the changed monitor settings, an OPER request for each
	 * active monitor, then a retrieve. It is tagged start, so completion also refreshes the report
	 * and log tabs.
	 */
	private void startTestCommands(){
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(
				session, null);		
		itsMaincontroller.setBusy(true);
		itsMaincontroller.setStatus(START_TEST);
		CONNTestSignalOperation config = new CONNTestSignalOperation(
				session,facility.getAID().toString(), getStartConfigData());
		multipleOps.addOperation(config);
		if (monAActive) {
			OPERTestSignalOperation operateMONA = new OPERTestSignalOperation(session,facility.getAID().toString(), getMONAOPRData());
			multipleOps.addOperation(operateMONA);
		}
		if (monBActive)	{
			OPERTestSignalOperation operateMONB = new OPERTestSignalOperation(session,facility.getAID().toString(), getMONBOPRData());
			multipleOps.addOperation(operateMONB);
		}
		RtrvTestSignalOperation rtrvop  = new RtrvTestSignalOperation(session,model,this.facility.getAID().toString(),this);
		multipleOps.addOperation(rtrvop);
		multipleOps.setUserObject(UserOperation.start);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps);
	}

	/**
	 * Sends the full configuration: the device code for the selected radio (left out when none is
	 * selected), the four pattern selections and both monitor thresholds, as a testChange batch.
	 */
	public void initTestConfig()
	{
		itsMaincontroller.setBusy(true);
		String mode=null;
		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		if (((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) 
		{
			mode = SPLTF;
		}
		else if (((JRadioButton)itsConfigPanel.getObject(5)).isSelected()) 
		{
			mode = SPLTB;
		}
		else if (((JRadioButton)itsConfigPanel.getObject(7)).isSelected()) 
		{
			mode = MANUAL;
		}
		if (mode != null )
		{
			data.put(MODE,new Constant(mode));  
		}
		data.put(GENATSTSIG, (ConstantI) ((JComboBox)itsConfigPanel.getObject(8)).getSelectedItem());
		data.put(GENBTSTSIG, (ConstantI) ((JComboBox)itsConfigPanel.getObject(9)).getSelectedItem());
		data.put(MONATSTSIG, (ConstantI) ((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem());
		data.put(MONBTSTSIG, (ConstantI) ((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem());
		data.put(MONABERTH, (ConstantI) ((JComboBox)itsConfigPanel.getObject(22)).getSelectedItem());
		data.put(MONBBERTH, (ConstantI) ((JComboBox)itsConfigPanel.getObject(23)).getSelectedItem());
		handleMultiOperationBasedOnUserOperation(data,UserOperation.testChange);
	}

	/**
	 * The isRunning checks make starting and stopping the timer safe to repeat.
	 */
	private void startTimer(){
		if(!(autoRefreshTimer.isRunning())){
			autoRefreshTimer.start();
		}
	}

	private void stopTimer(){
		if(autoRefreshTimer.isRunning()){
			autoRefreshTimer.stop();
		}
	}
	/**
	 * Idle layout that restores controls from the active flags. In manual mode, non-OTN equipment
	 * unlocks toggles 1 to 4, while OTN keeps them locked with gen B and mon B selected. Both
	 * duration radios are enabled, and duration field 25 too when timed is chosen.
	 */
	private void stopState() {
		((JToggleButton)itsConfigPanel.getObject(27)).setText("Start Test");
		radioGroup(Boolean.TRUE);
		genA(genAActive);
		genB(genBActive);
		monA(monAActive);
		monB(monBActive);
		if(((JRadioButton)itsConfigPanel.getObject(7)).isSelected()) {
			if(!isOTN){
			((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.TRUE);
			((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.TRUE);
			((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.TRUE);
			((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE);
			} else {
				((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
				((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
			}
		}
		if (!((JRadioButton)itsConfigPanel.getObject(24)).isSelected()) {
			((JRadioButton)itsConfigPanel.getObject(47)).setEnabled(Boolean.TRUE);
			((JTextField)itsConfigPanel.getObject(25)).setEnabled(Boolean.TRUE);
			((JRadioButton)itsConfigPanel.getObject(24)).setEnabled(Boolean.TRUE);
		}
		else {
			((JRadioButton)itsConfigPanel.getObject(24)).setEnabled(Boolean.TRUE);
			((JRadioButton)itsConfigPanel.getObject(47)).setEnabled(Boolean.TRUE);
		}
		((JButton)itsConfigPanel.getObject(29)).setEnabled(Boolean.TRUE);
		stopTimer();		
	}

	/**
	 * Stop is sent as CONN with OPER STOP through the shared batch helper, tagged stop.
	 */
	private void stopTestCommands(){
		itsMaincontroller.setBusy(true);
		itsMaincontroller.setStatus(STOP_TEST);
		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(OPER, new Constant(STOP));  
		handleMultiOperationBasedOnUserOperation(data,UserOperation.stop);
	}
	
	/**
	 * Empties all twelve combos; populateCombo appends to most of them without clearing, so this
	 * must run first.
	 */
	private void clearOntestChange(){
		((JComboBox)itsConfigPanel.getObject(18)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(19)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(8)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(9)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(22)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(23)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(10)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(11)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(20)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(21)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(12)).removeAllItems();
		((JComboBox)itsConfigPanel.getObject(13)).removeAllItems();
	}
	/**
	 * Acts only while toggle 1 is enabled. Selecting enables gen A's controls locally. Deselecting
	 * clears genAActive before genA(false), since genA keeps the error controls enabled while the
	 * flag is set, then sets the device pattern to no-pattern.
	 */
	private void genAButtonClicked()
	{
		if(((JToggleButton)itsConfigPanel.getObject(1)).isEnabled()){
			if(((JToggleButton)itsConfigPanel.getObject(1)).isSelected()){
				genA(Boolean.TRUE);
				genAActive=Boolean.TRUE;
			} 
			else 
			{
				genAActive=Boolean.FALSE;
				genA(Boolean.FALSE);
				handleGenMonToggleSelection(UserOperation.genAselect);
			}
			arrows();
		}
	}

	/**
	 * Gen B counterpart of genAButtonClicked, using toggle 2 and the genBselect tag.
	 */
	private void genBButtonClicked(){
		if(((JToggleButton)itsConfigPanel.getObject(2)).isEnabled()){
			if(((JToggleButton)itsConfigPanel.getObject(2)).isSelected()){
				genB(Boolean.TRUE);
				genBActive=Boolean.TRUE;
			} else {
				genBActive=Boolean.FALSE;
				genB(Boolean.FALSE);
				handleGenMonToggleSelection(UserOperation.genBselect);
			}
			arrows();
		}
	}
	
	/**
	 * Monitor B counterpart of the generator toggle handlers, using toggle 4 and the monBselect
	 * tag.
	 */
	private void monBButtonClicked(){
		if(((JToggleButton)itsConfigPanel.getObject(4)).isEnabled()){
			if(((JToggleButton)itsConfigPanel.getObject(4)).isSelected()){
				monB(Boolean.TRUE);
				monBActive=Boolean.TRUE;
			} else {
				monBActive=Boolean.FALSE;
				monB(Boolean.FALSE);
				handleGenMonToggleSelection(UserOperation.monBselect);
			}
			arrows();
		}
	}
	

	/**
	 * Monitor A counterpart of the generator toggle handlers, using toggle 3 and the monAselect
	 * tag.
	 */
	private void monAButtonClicked(ActionEvent evt){
		if(((JToggleButton)itsConfigPanel.getObject(3)).isEnabled()){
			if(((JToggleButton)itsConfigPanel.getObject(3)).isSelected()){
				monA(Boolean.TRUE);
				monAActive=Boolean.TRUE;
					} else {
						monAActive=Boolean.FALSE;
						monA(Boolean.FALSE);
						handleGenMonToggleSelection(UserOperation.monAselect);
					}
			arrows();
				}

	}	
	
	/**
	 * Sets the chosen generator or monitor to no-pattern on the device unless the retrieved value
	 * already is no-pattern; the combo moves to no-pattern with its listener detached. When
	 * nothing needs sending, busy is cleared here because no callback will arrive.
	 */
	public void handleGenMonToggleSelection(UserOperation operation) {

		Map<String, ConstantI> data;
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(
				session, null);
		ITSProperties itsProperties = model.getRetrivedData();
		itsMaincontroller.setBusy(true);
		data = new HashMap<String, ConstantI>();
		switch (operation)
		{
		case genAselect:

			if(!itsProperties.getValue(GENATSTSIG).equals(nopattern)) 
			{
				data.put(GENATSTSIG,nopattern);
				multipleOps.setUserObject(UserOperation.genAselect);
				((JComboBox)itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
				((JComboBox)itsConfigPanel.getObject(8)).setSelectedItem(nopattern);
				((JComboBox)itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
			}
			break;
		case genBselect:
			if(!itsProperties.getValue(GENBTSTSIG).equals(nopattern)) 
			{
				data.put(GENBTSTSIG,nopattern);
				multipleOps.setUserObject(UserOperation.genBselect);
				((JComboBox)itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
				((JComboBox)itsConfigPanel.getObject(9)).setSelectedItem(nopattern);
				((JComboBox)itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
			}
			break;
		case monAselect:
			if(!itsProperties.getValue(MONATSTSIG).equals(nopattern)) {
				data.put(MONATSTSIG,nopattern);
				multipleOps.setUserObject(UserOperation.monAselect);
				((JComboBox)itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
				((JComboBox)itsConfigPanel.getObject(18)).setSelectedItem(nopattern);
				((JComboBox)itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
			}
			break;
		case monBselect:
			if(!itsProperties.getValue(MONBTSTSIG).equals(nopattern)) {
				data.put(MONBTSTSIG,nopattern);  
				multipleOps.setUserObject(UserOperation.monBselect);
				((JComboBox)itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
				((JComboBox)itsConfigPanel.getObject(19)).setSelectedItem(nopattern);
				((JComboBox)itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
			}
			break;
		default:
			break;
		}
		if (!data.isEmpty()) {
			CONNTestSignalOperation config = new CONNTestSignalOperation(
					session, facility.getAID().toString(),
					data);
			multipleOps.addOperation(config);
			RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(
					session, model, this.facility.getAID().toString(), this);
			multipleOps.addOperation(rtrvop);
			multipleOps.add(this);
			multipleOps.setAbortOnFailure(true);
			multipleOps.setParallelOperations(1);
			model.execute(multipleOps);
		} else {
			itsMaincontroller.setBusy(false);
		}
	}	
	
	/**
	 * Asks for confirmation through the main controller's warning dialog and reads its option
	 * right after showWarning returns. On yes it runs INIT and then a retrieve, tagged clear.
	 */
	private void clearresultbuttonClicked(){
		itsMaincontroller.showWarning(CLEAR_TEST_TITLE, CLEAR_TEST_MESSAGE);
        if (null != itsMaincontroller.getWarningDialog()) {
            int selectedOption = itsMaincontroller.getWarningDialog()
                    .getSelectedOption();
            if(selectedOption == WarningDialog.yes) {
				ITSMultipleOperation multipleOps = new ITSMultipleOperation(
						session, null);		
				itsMaincontroller.setBusy(true);
				itsMaincontroller.setStatus(CLEARING_RESULT);
				INITTestOperation clear = new INITTestOperation(session,facility.getAID().toString());
				multipleOps.addOperation(clear);

				RtrvTestSignalOperation rtrvop  = new RtrvTestSignalOperation(session,model,this.facility.getAID().toString(),this);
				multipleOps.addOperation(rtrvop);
				multipleOps.setUserObject(UserOperation.clear);
				multipleOps.add(this);
				multipleOps.setAbortOnFailure(true);
				multipleOps.setParallelOperations(1);
				model.execute(multipleOps);
			}
		}
	}	

	/**
	 * FAULT1/FAULT2 types latch: selecting starts injection and deselecting stops it, both through
	 * errorInjection(true), which reads the toggle state. Other types inject once: the request
	 * goes out, then doClick(0) releases the toggle, and the re-entered handler finds it
	 * unselected and sends nothing.
	 */
	private void aErrorInjectButtonClicked(){
		ConstantI temp = (ConstantI)((JComboBox)itsConfigPanel.getObject(10)).getSelectedItem();
		if(temp.getKey().equals("FAULT1") || temp.getKey().equals("FAULT2")){
			if(((JToggleButton)itsConfigPanel.getObject(16)).isSelected()) {
				((JToggleButton)itsConfigPanel.getObject(16)).setText(STOP_ERRORINJ_LABLE);
				errorInjection(true);
			} else {
				((JToggleButton)itsConfigPanel.getObject(16)).setText(START_ERRORINJ_LABLE);
				errorInjection(true);
			}	

		}else {
				if(((JToggleButton)itsConfigPanel.getObject(16)).isSelected()) 
				{
					errorInjection(true);
					((JToggleButton)itsConfigPanel.getObject(16)).doClick(0);
				}

			}
		}
	/**
	 * flag true builds gen A's request and false builds gen B's; it is sent as OPER plus a
	 * retrieve, tagged injecterror.
	 */
	private void errorInjection(boolean flag)
	{
		Map<String, ConstantI> errorData;
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(
				session, null);

		itsMaincontroller.setBusy(true);
		itsMaincontroller.setStatus(ERROR_INJECTION);

		if(flag) {
			errorData = getGENAOPRData();
		} else {
			errorData = getGENBOPRData();
		}

		OPERTestSignalOperation operate = new OPERTestSignalOperation(session,facility.getAID().toString(), errorData);
		multipleOps.addOperation(operate);
		RtrvTestSignalOperation rtrvop  = new RtrvTestSignalOperation(session,model,this.facility.getAID().toString(),this);
		multipleOps.addOperation(rtrvop);
		multipleOps.setUserObject(UserOperation.injecterror);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps);
	}

	/**
	 * Gen B counterpart of aErrorInjectButtonClicked, using error-type combo 11 and toggle 17.
	 */
	private void bErrorInjectButtonClicked(){
		ConstantI temp = (ConstantI)((JComboBox)itsConfigPanel.getObject(11)).getSelectedItem();
		if(temp.getKey().equals("FAULT1") || temp.getKey().equals("FAULT2")){
			if(((JToggleButton)itsConfigPanel.getObject(17)).isSelected()){
				((JToggleButton)itsConfigPanel.getObject(17)).setText(STOP_ERRORINJ_LABLE);
				errorInjection(false);
			} else {
				((JToggleButton)itsConfigPanel.getObject(17)).setText(START_ERRORINJ_LABLE);
				errorInjection(false);
			}	
		}else{
			if(((JToggleButton)itsConfigPanel.getObject(17)).isSelected()) 
			{
				errorInjection(false);
				((JToggleButton)itsConfigPanel.getObject(17)).doClick(0);
			}
		}
	}

	/**
	 * After confirmation sets all four patterns to no-pattern; the disableGenMon tag makes
	 * completion rebuild the panel as a refresh does.
	 */
	private void DisableGENMONButtonClicked(){
		itsMaincontroller.showWarning(DISABLE_TITLE, DISABLE_MESSAGE);
        if (null != itsMaincontroller.getWarningDialog()) {
            int selectedOption = itsMaincontroller.getWarningDialog()
                    .getSelectedOption();
            if(selectedOption == WarningDialog.yes) {
				itsMaincontroller.setBusy(true);
				itsMaincontroller.setStatus(DISABLE_GEN_MON);
				handleMultiOperationBasedOnUserOperation(getGENandMONDisableData(),UserOperation.disableGenMon);
			}
		}
	}	

	/**
	 * Enables or disables the three mode radios together.
	 */
	private void radioGroup(Boolean enable){
		((JRadioButton)itsConfigPanel.getObject(6)).setEnabled(enable);
		((JRadioButton)itsConfigPanel.getObject(5)).setEnabled(enable);
		((JRadioButton)itsConfigPanel.getObject(7)).setEnabled(enable);
	}

	/**
	 * Switches the panel to a mode. Listeners are detached so clearing and refilling the combos
	 * fires no handler. The mode's toggles and flags are set, the combos refilled and the duration
	 * redrawn. Listeners are then reattached, which restarts auto refresh if a test runs, and
	 * currentTest is recorded.
	 */
	private void initMode(String currentMode){
		disconnectListeners();
		clearOntestChange();
		itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
		if ( currentMode.equals(TESTSET))
		{
			testsetEnabled();
			itsConfigPanel.getLabel(34).setText("");
		} 
		else if (currentMode.equals(RACETRACK))
		{
			raceTrackEnabled();
		} else if(currentMode.equals(MANUAL)){
			manualEnabled();
		}
		populateCombo();
		handleContinousMode();
		initListeners();
		currentTest = currentMode;
	}

	/**
	 * Race track locks all four toggles with gen B and monitor A active; on ETH10G the pair flips
	 * to gen A and monitor B.
	 */
	private void raceTrackEnabled(){
		((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.FALSE);

		((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(3)).setSelected(Boolean.TRUE);
		((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
		
		genAActive=Boolean.FALSE;
		genBActive=Boolean.TRUE;
		monAActive=Boolean.TRUE;
		monBActive=Boolean.FALSE;
		arrows();
		genA(Boolean.FALSE);
		genB(Boolean.TRUE);
		monA(Boolean.TRUE);
		monB(Boolean.FALSE);
		if(rate.toString().equals("ETH10G"))
		{
			((JToggleButton)itsConfigPanel.getObject(1)).setSelected(Boolean.TRUE);
			((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
			((JToggleButton)itsConfigPanel.getObject(3)).setSelected(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.FALSE);
			
			genAActive=Boolean.TRUE;
			genBActive=Boolean.FALSE;
			monAActive=Boolean.FALSE;
			monBActive=Boolean.TRUE;
			
			genA(Boolean.TRUE);
			genB(Boolean.FALSE);
			monA(Boolean.FALSE);
			monB(Boolean.TRUE);
		}

	}

	/**
	 * Test set locks all four toggles with gen A and monitor A active.
	 */
	private void testsetEnabled(){
		((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(1)).setSelected(Boolean.TRUE);
		((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(3)).setSelected(Boolean.TRUE);
		((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
		((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.FALSE);
		genAActive=Boolean.TRUE;
		genBActive=Boolean.FALSE;
		monAActive=Boolean.TRUE;
		monBActive=Boolean.FALSE;
		arrows();
		genA(Boolean.TRUE);
		genB(Boolean.FALSE);
		monA(Boolean.TRUE);
		monB(Boolean.FALSE);
	}

	/**
	 * Manual with no data locks the toggles with gen B and monitor B active. With data, each
	 * toggle is enabled and selected when its retrieved pattern is not no-pattern. On OTN
	 * equipment, gen B and monitor B are always locked and selected, and gen A and monitor A are
	 * locked while idle.
	 */
	private void manualEnabled(){
		ITSProperties itsProperties = model.getRetrivedData();
		if(itsProperties == null){
			((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
			genAActive=Boolean.FALSE;
			genA(Boolean.FALSE);
	
			((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
			monBActive=Boolean.TRUE;
			monB(Boolean.TRUE);
	
			((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(3)).setSelected(Boolean.FALSE);
			monAActive=Boolean.FALSE;
			monA(Boolean.FALSE);
	
			((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
			genBActive=Boolean.TRUE;
			genB(Boolean.TRUE);
		} else {
		ConstantI temp;
		ConstantI nopattern = new Constant(NO_PATTERN);
		((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.TRUE);
		temp=(ConstantI) itsProperties.getValue(GENATSTSIG);
		if(temp.equals(nopattern)) {
			if(isOTN){
				((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
			}
			((JToggleButton)itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
			genAActive=Boolean.FALSE;
			genA(Boolean.FALSE);
		} else {
			((JToggleButton)itsConfigPanel.getObject(1)).setSelected(Boolean.TRUE);
			genAActive=Boolean.TRUE;
			genA(Boolean.TRUE);
		}
		((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE);
		temp=(ConstantI) itsProperties.getValue(MONBTSTSIG); 
		if(temp.equals(nopattern)) {
			if(isOTN){
				((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
				monBActive=Boolean.TRUE;
				monB(Boolean.TRUE);
			} else {
				((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE);
				((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.FALSE);
				monBActive=Boolean.FALSE;
				monB(Boolean.FALSE);
			}
		} else {
			if(isOTN){
				((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
			}
			((JToggleButton)itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
			monBActive=Boolean.TRUE;
			monB(Boolean.TRUE);
		}
		((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.TRUE);
		temp=(ConstantI) itsProperties.getValue(MONATSTSIG);
		if(temp.equals(nopattern)) {
			
			if(isOTN){
				((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
			}
			((JToggleButton)itsConfigPanel.getObject(3)).setSelected(Boolean.FALSE);
			monAActive=Boolean.FALSE;
			monA(Boolean.FALSE);
				} else {
			((JToggleButton)itsConfigPanel.getObject(3)).setSelected(Boolean.TRUE);
			monAActive=Boolean.TRUE;
			monA(Boolean.TRUE);
				}
		((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.TRUE);
		temp=(ConstantI) itsProperties.getValue(GENBTSTSIG);
		if(temp.equals(nopattern)) {
			if(isOTN){
				((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
				genBActive=Boolean.TRUE;
				genB(Boolean.TRUE);
			} else {
				((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.FALSE);
				genBActive=Boolean.FALSE;
				genB(Boolean.FALSE);
			}
		}
		else {
			if(isOTN){
				((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
			}
			((JToggleButton)itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
			genBActive=Boolean.TRUE;
			genB(Boolean.TRUE);
			}
		}

		arrows();
	}

	/**
	 * Draws signal-flow arrows. Big arrow 35 blanks while gen A is active; 36 blanks while gen B
	 * is active or ETH10G is in test set. Small arrows 37 to 40 reset. With an active loopback,
	 * direction FACILITY shows label 48 and redraws 39/40 on ETH100G, or shows 49 and redraws
	 * 35/36 on OTM4; any other direction shows 50. Otherwise 48 to 50 are hidden.
	 */
	private void arrows(){
		if(genAActive){
				itsConfigPanel.getLabel(35).setText("     ");
			} else {
				itsConfigPanel.getLabel(35).setText(BIG_LEFT_ARROW);
		}
		if(genBActive)	
		{
			itsConfigPanel.getLabel(36).setText("     ");
		}
	    else if((facrate.getKey().equals("ETH10G")) && (((JRadioButton)itsConfigPanel.getObject(6)).isSelected())) 
		{
			itsConfigPanel.getLabel(36).setText("     ");
		}
		else
		{
			itsConfigPanel.getLabel(36).setText(BIG_RIGHT_ARROW);
		}
		itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
		itsConfigPanel.getLabel(38).setText(SMALL_LEFT_ARROW);
		itsConfigPanel.getLabel(40).setText(SMALL_LEFT_ARROW);
		itsConfigPanel.getLabel(37).setText(SMALL_RIGHT_ARROW);
		String lbkDirection = getLBDirection(); 
		String lbkStatus = getLBStatus();
		if(  lbkStatus != null && lbkStatus.equals("Active")&&lbkDirection != null)
			{
			if(lbkDirection.equals("FACILITY"))
			{
				if (facrate.getKey().equals("ETH100G"))
				{
					itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
					itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
					itsConfigPanel.getLabel(48).setVisible(Boolean.TRUE);
					itsConfigPanel.getLabel(39).setText("<==");
					itsConfigPanel.getLabel(40).setText("===");
				}
				else if (facrate.getKey().equals("OTM4"))
				{
					itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
					itsConfigPanel.getLabel(49).setVisible(Boolean.TRUE);
					itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
					itsConfigPanel.getLabel(35).setText("<==");
					itsConfigPanel.getLabel(36).setText("===");
				}
			} else {
				itsConfigPanel.getLabel(50).setVisible(Boolean.TRUE);
				itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
				itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
				itsConfigPanel.getLabel(39).setText("===");
				itsConfigPanel.getLabel(40).setText("==>");
			}
		}else {
				itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
				itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
				itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
		 }

	}

	/**
	 * The label and pattern combo follow enable. The inject toggle, state field and error combos
	 * stay enabled while genAActive is set, and the state field is never editable.
	 */
	private void genA(Boolean enable){
		itsConfigPanel.getLabel(41).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(8)).setEnabled(enable);
		if(genAActive){
			((JToggleButton)itsConfigPanel.getObject(16)).setEnabled(Boolean.TRUE);
			((JTextField)itsConfigPanel.getObject(14)).setEnabled(Boolean.TRUE);
			((JComboBox)itsConfigPanel.getObject(12)).setEnabled(Boolean.TRUE);
			((JComboBox)itsConfigPanel.getObject(10)).setEnabled(Boolean.TRUE);
		} else {
			((JToggleButton)itsConfigPanel.getObject(16)).setEnabled(enable);
			((JTextField)itsConfigPanel.getObject(14)).setEnabled(enable);
			((JComboBox)itsConfigPanel.getObject(12)).setEnabled(enable);
			((JComboBox)itsConfigPanel.getObject(10)).setEnabled(enable);
		}
		((JTextField)itsConfigPanel.getObject(14)).setEditable(Boolean.FALSE);
	}

	/**
	 * Gen B counterpart of genA, for label 42, pattern combo 9, inject toggle 17, state field 15
	 * and error combos 11 and 13.
	 */
	private void genB(Boolean enable){
		itsConfigPanel.getLabel(42).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(9)).setEnabled(enable);
		if(genBActive){
			((JToggleButton)itsConfigPanel.getObject(17)).setEnabled(Boolean.TRUE);
			((JTextField)itsConfigPanel.getObject(15)).setEnabled(Boolean.TRUE);
			((JComboBox)itsConfigPanel.getObject(13)).setEnabled(Boolean.TRUE);
			((JComboBox)itsConfigPanel.getObject(11)).setEnabled(Boolean.TRUE);
		} else {		
			((JToggleButton)itsConfigPanel.getObject(17)).setEnabled(enable);
			((JTextField)itsConfigPanel.getObject(15)).setEnabled(enable);
			((JComboBox)itsConfigPanel.getObject(13)).setEnabled(enable);
			((JComboBox)itsConfigPanel.getObject(11)).setEnabled(enable);
		}
		((JTextField)itsConfigPanel.getObject(15)).setEditable(Boolean.FALSE);
	}

	/**
	 * Monitor A's label, error-type, pattern and threshold combos all follow enable.
	 */
	private void monA(Boolean enable){
		itsConfigPanel.getLabel(43).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(20)).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(18)).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(22)).setEnabled(enable);
	}

	private void monB(Boolean enable){
		itsConfigPanel.getLabel(44).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(21)).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(19)).setEnabled(enable);
		((JComboBox)itsConfigPanel.getObject(23)).setEnabled(enable);
	}

	/**
	 * Refills every combo for the selected mode. Pattern and threshold combos take the retrieved
	 * value when the device mode matches the radio or manual is selected, and the model default
	 * otherwise. Error types and rates take retrieved values only on a mode match. Manual mode on
	 * OTN equipment with no data uses defaults throughout.
	 */
	private void populateCombo()
	{
		Domain d = null;
		ConstantI defaultVal=null;
		JComboBox combo = null;
		String sdhPatternDisplay = null;
		ITSProperties itsProperties = model.getRetrivedData();
		String mode = getSelectedMode();
		boolean isModeMatching = isCurrentActualMode();
		if (itsProperties == null && mode.equals(MANUAL) && isOTN)
		{
			combo = populatePatternCombo(8, "GEN_A_PATTERN",d, mode, sdhPatternDisplay, combo);
			d = model.getDefaultMode(eqptType,facility.getRate().toString(),true,basicRate);
			defaultVal = populatePatternComboWithDefault("GEN_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
			combo.setSelectedItem(defaultVal);
			combo = populatePatternCombo(18, "MON_A_PATTERN",d, mode, sdhPatternDisplay, combo);
			defaultVal = populatePatternComboWithDefault("MON_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
			combo.setSelectedItem(defaultVal);
			combo = populatePatternCombo(9, "GEN_B_PATTERN",d, mode, sdhPatternDisplay, combo);
			defaultVal = populatePatternComboWithDefault("GEN_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
			combo.setSelectedItem(defaultVal);
			combo = populatePatternCombo(19, "MON_B_PATTERN",d, mode, sdhPatternDisplay, combo);
			defaultVal = populatePatternComboWithDefault("MON_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
			combo.setSelectedItem(defaultVal);
			d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"MON_B_BERTH",isOTN,basicRate);
			combo = (JComboBox)itsConfigPanel.getObject(22);
			for(ConstantI data:d.getValues()) {
				combo.addItem(data);
			}
			defaultVal = model.getDefaultTestConfigData(eqptType,this.rate,mode,"MON_A_BERTH",isOTN,basicRate);
			combo.setSelectedItem(defaultVal);
			d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"MON_B_BERTH",isOTN,basicRate);
			combo = (JComboBox)itsConfigPanel.getObject(23);
			for(ConstantI data:d.getValues()) {
				combo.addItem(data);
			}
			defaultVal = model.getDefaultTestConfigData(eqptType,this.rate,mode,"MON_B_BERTH",isOTN,basicRate);
			combo.setSelectedItem(defaultVal);
		} else {
			combo =  populatePatternCombo(8, "GEN_A_PATTERN",d, mode, sdhPatternDisplay, combo);
			if (itsProperties != null && itsProperties.getValue(GENATSTSIG) != null && (isModeMatching || mode.equals(MANUAL)))
			{
				combo.setSelectedItem(itsProperties.getValue(GENATSTSIG));
			} else {
				defaultVal = populatePatternComboWithDefault("GEN_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
				combo.setSelectedItem(defaultVal);
			}
			combo = populatePatternCombo(18, "MON_A_PATTERN",d, mode, sdhPatternDisplay, combo);
			if (itsProperties != null && itsProperties.getValue(MONATSTSIG) != null && (isModeMatching || mode.equals(MANUAL))) {
				combo.setSelectedItem(itsProperties.getValue(MONATSTSIG));

			} else {
				defaultVal = populatePatternComboWithDefault("MON_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
				combo.setSelectedItem(defaultVal);
			}
			combo = populatePatternCombo(9, "GEN_B_PATTERN",d, mode, sdhPatternDisplay, combo);
			if (itsProperties != null && itsProperties.getValue(GENBTSTSIG) != null && (isModeMatching || mode.equals(MANUAL))) {
				combo.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
			} else {
				defaultVal = populatePatternComboWithDefault("GEN_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
				combo.setSelectedItem(defaultVal);
			}
			combo = populatePatternCombo(19, "MON_B_PATTERN",d, mode, sdhPatternDisplay, combo);
			if (itsProperties != null && itsProperties.getValue(MONBTSTSIG) != null && (isModeMatching || mode.equals(MANUAL))) {
				combo.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
			} else {
				defaultVal = populatePatternComboWithDefault("MON_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
				combo.setSelectedItem(defaultVal);
			}
			// For OTM3, the pattern lists are trimmed so OC768 and 40GE patterns are never offered
			// together.
			if ("OTM3".equals(rate)) {
				setGenMONTypeComboData();
			}
			d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"MON_A_BERTH",isOTN,basicRate);
			combo = (JComboBox)itsConfigPanel.getObject(22);
			for(ConstantI data:d.getValues()) {
				combo.addItem(data);
			}
			if (itsProperties != null && itsProperties.getValue(MONABERTH) != null && (isModeMatching || mode.equals(MANUAL)))
			{
				combo.setSelectedItem(itsProperties.getValue(MONABERTH));	
			} else {
				defaultVal = model.getDefaultTestConfigData(eqptType,this.rate,mode,"MON_A_BERTH",isOTN,basicRate);
				combo.setSelectedItem(defaultVal);
			}
			d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"MON_B_BERTH",isOTN,basicRate);
			combo = (JComboBox)itsConfigPanel.getObject(23);
			for(ConstantI data:d.getValues()) {
				combo.addItem(data);
			}
			if (itsProperties != null && itsProperties.getValue(MONBBERTH) != null && (isModeMatching || mode.equals(MANUAL)))
			{
				combo.setSelectedItem(itsProperties.getValue(MONBBERTH));
			} else {
				defaultVal = model.getDefaultTestConfigData(eqptType,this.rate,mode,"MON_B_BERTH",isOTN,basicRate);
				combo.setSelectedItem(defaultVal);
			}
		}
		// Error-type combos depend on a pattern combo (10 on 8, 11 on 9, 20 on 18, 21 on 19) and
		// error rates on a type combo (12 on 10, 13 on 11). The order matters because each reads a
		// selection made just before.
		combo = populateErrorTypeCombo(8,10,d,mode,combo);
		if (itsProperties != null && itsProperties.getValue(GENAERRTYPE) != null && isModeMatching)
		{
			combo.setSelectedItem(itsProperties.getValue(GENAERRTYPE));
		}
		combo = populateErrorTypeCombo(9,11,d,mode,combo);
		if (itsProperties != null && itsProperties.getValue(GENBERRTYPE) != null && isModeMatching)
		{
			combo.setSelectedItem(itsProperties.getValue(GENBERRTYPE));	
		}
		
		combo = populateErrorTypeCombo(18,20,d,mode,combo);
		if (itsProperties != null && itsProperties.getValue(MONAERRTYPE) != null && isModeMatching)
		{
			combo.setSelectedItem(itsProperties.getValue(MONAERRTYPE));
		}
		combo = populateErrorTypeCombo(19,21,d,mode,combo);
		if (itsProperties != null && itsProperties.getValue(MONBERRTYPE) != null && isModeMatching)
		{
			combo.setSelectedItem(itsProperties.getValue(MONBERRTYPE));
		}
		combo = populateErrorRateCombo(10, 12, d, mode, combo);
		if (itsProperties != null && itsProperties.getValue(GENAERRRATE) != null && isModeMatching)
		{
			combo.setSelectedItem(itsProperties.getValue(GENAERRRATE));
		}
		combo = populateErrorRateCombo(11, 13, d, mode, combo);
		if (itsProperties != null && itsProperties.getValue(GENBERRRATE) != null && isModeMatching)
		{
			combo.setSelectedItem(itsProperties.getValue(GENBERRRATE));
		}
	}

	/**
	 * OTM3 replaces the error-type list based on the pattern selection, and ETH40G filters the
	 * types by combo. Other rates append the supported types, with ERROR1 swapped for the rate's
	 * entry in errorTypeRate.
	 */
	private JComboBox populateErrorTypeCombo(int patternCombo, int errorCombo, Domain d,String mode, JComboBox combo) {
		
		
		if ("OTM3".equals(rate)) {
			ArrayList<ConstantI> values = getErrorTypeDataForOTM3(patternCombo);
			updateGenMonCombo(values,errorCombo);
			combo = (JComboBox)itsConfigPanel.getObject(errorCombo);
		} else if ("ETH40G".equals(rate)) {
			combo = getErrorTypeDataForETH40G(errorCombo);
		} else {
			d = model.getSupportedTestConfigData(eqptType,rate,mode,"ERROR_TYPE",isOTN,basicRate);
			combo = (JComboBox)itsConfigPanel.getObject(errorCombo);
			for(ConstantI data:d.getValues()) {
				if(data.getKey().equals(ERROR1)) {
					data = errorTypeRate.get(rate);
				}
				combo.addItem(data);
			}
		}
		return combo;
	}
	/**
	 * OTM3 picks its error rates from the selected error type; other rates append the supported
	 * error rates.
	 */
	private JComboBox populateErrorRateCombo(int errorTypeCombo, int rateCombo,Domain d, String mode, JComboBox combo)
	{
		if ("OTM3".equals(rate)) {
			ArrayList<ConstantI> values = getErrorRateDataForOTM3(errorTypeCombo);
			updateGenMonCombo(values, rateCombo);
			combo = (JComboBox)itsConfigPanel.getObject(rateCombo);
		} else {
			d = model.getSupportedTestConfigData(eqptType,rate,mode,"ERROR_RATE",isOTN,basicRate);
			combo = (JComboBox)itsConfigPanel.getObject(rateCombo);
			for(ConstantI data:d.getValues()) {
				combo.addItem(data);
			}
		}
		return combo;
	}
	/**
	 * Appends the supported patterns. For SDH display each entry keeps its key but gets SDH
	 * display text from the translator. The d and combo values passed in are replaced, and the
	 * filled combo is returned.
	 */
	private JComboBox populatePatternCombo(int patternCombo, String patternType,Domain d, String mode, String sdyPatternDispley, JComboBox combo)
	{
		d = model.getSupportedTestConfigData(eqptType,this.rate,mode,patternType,isOTN,basicRate);
		combo = (JComboBox)itsConfigPanel.getObject(patternCombo);
		for(ConstantI data:d.getValues()) {

			if(facrate.getDisplayMode() == ShelfOperationMode.SDH)
			{
				sdyPatternDispley = translator.translateSonettoSDH(data.toString());
				data = new Constant(data.getKey(), sdyPatternDispley);
			}			
			combo.addItem(data);
		}
		return combo;
	}
	
	/**
	 * Default pattern from the model, given the same SDH display text as the combo entries so it
	 * can be selected.
	 */
	private ConstantI populatePatternComboWithDefault(String patternType,String mode, String sdhPatternDisplay, ConstantI defaultVal)
	{
		defaultVal = model.getDefaultTestConfigData(eqptType,this.rate,mode,patternType,isOTN, basicRate);
		if (facrate.getDisplayMode() == ShelfOperationMode.SDH)
		{
			sdhPatternDisplay = translator.translateSonettoSDH(defaultVal.toString());
			defaultVal = new Constant(defaultVal.getKey(), sdhPatternDisplay);
		}
		return defaultVal;
	}
	/**
	 * Replaces all items of a combo with values, in list order.
	 */
	private void updateGenMonCombo(ArrayList<ConstantI> values,
			int GenMonCombo) {
		JComboBox combo = (JComboBox)itsConfigPanel.getObject(GenMonCombo);
		combo.removeAllItems();
		for(ConstantI data:values) {
			combo.addItem(data);
		}
	}
	/**
	 * OTM3 error types for the pattern selected in patternCombo. OC768 PRBS31 patterns keep only
	 * the swapped ERROR1. 40GE gives generators the non-ERROR1 types, while monitors 18/19 get a
	 * single BITERROR entry. No-pattern gives generators all types, and monitors BITERROR plus the
	 * swapped ERROR1. Other patterns give an empty list. Example: monitor 18 on 40GE with types
	 * [ERROR1, X] yields [BITERROR].
	 */
	private ArrayList<ConstantI> getErrorTypeDataForOTM3(int patternCombo) {
		String mode = getSelectedMode();
		Domain d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"ERROR_TYPE",isOTN,basicRate);
        ArrayList<ConstantI> values = new ArrayList<ConstantI> ();
        ConstantI data3 = new Constant(ERROR1, BITERROR);
        for (ConstantI data:d.getValues()) {
        	if (((JComboBox)itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu3OC768Inv) || (((JComboBox)itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu3OC768))) {
        		if (data.getKey().equals(ERROR1)) {
        			data = errorTypeRate.get(rate);
        			values.add(data);
        		}
        	} else if (((JComboBox)itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu340g)) {
        		if (!data.getKey().equals(ERROR1)) {
        			if (patternCombo == 18 || patternCombo == 19) {
            			values.add(data3);
                		break;
            		} else {
            			values.add(data);
            		}
        		}
        	} else if (((JComboBox)itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(nopattern))	{
        		if (data.getKey().equals(ERROR1)) {
        			if (patternCombo == 18 || patternCombo == 19) {
            			values.add(data3);
            		}
            		data = errorTypeRate.get(rate);
            		values.add(data);
        		} else {
        			if (patternCombo == 8 || patternCombo == 9) {
        				values.add(data);
        			}
        		}
        	}
        }
        return values;
	}
	/**
	 * Generators 10/11 get the non-ERROR1 types; monitors 20/21 get only ERROR1, swapped for
	 * ETH40G's BITERROR entry.
	 */
	private JComboBox getErrorTypeDataForETH40G(
			int errorCombo) {
		String mode = getSelectedMode();
		Domain d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"ERROR_TYPE",isOTN,basicRate);
		JComboBox combo = (JComboBox)itsConfigPanel.getObject(errorCombo);
	    for (ConstantI data:d.getValues()) {
	    	if ((errorCombo == 10) || (errorCombo == 11)) {
	    		if (!data.getKey().equals(ERROR1)) {
	    			combo.addItem(data);
	    		}
	    	} else if ((errorCombo == 20) || (errorCombo == 21)) {
	    		if (data.getKey().equals(ERROR1)) {
	    			data = errorTypeRate.get(rate);
	    			combo.addItem(data);
	    		}
	    	}
	    }
		return combo;
	}	
	
	/**
	 * A FAULT1 or FAULT2 selection allows only CONTINUOUS; any other error type allows every rate
	 * except CONTINUOUS.
	 */
	private ArrayList<ConstantI> getErrorRateDataForOTM3(int errorTypeCombo) {
		String mode = getSelectedMode();
		Domain d = model.getSupportedTestConfigData(eqptType,this.rate,mode,"ERROR_RATE",isOTN,basicRate);
        ArrayList<ConstantI> values = new ArrayList<ConstantI> ();
        for (ConstantI data:d.getValues()) {
	    	if (((JComboBox)itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(FAULT1) || ((JComboBox)itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(FAULT2)){
	    		if (data.toString().equals(CONTINUOUS)) {
	    			values.add(data);
	    		}
	    	}else {
	    		if (!data.toString().equals(CONTINUOUS)) {
	    			values.add(data);
	    		}
	    	}
	    }
	    return values;
	}

	/**
	 * Refills every enabled combo that shows no-pattern with the full supported list, then keeps
	 * OC768 and 40GE apart. An OC768 PRBS31 selection in any of the four removes 40GE from all
	 * four; otherwise a 40GE selection removes both OC768 patterns.
	 */
	private void setGenMONTypeComboData() {
		String mode = getSelectedMode();
		JComboBox combo = (JComboBox)itsConfigPanel.getObject(8);
		JComboBox combo1 = (JComboBox)itsConfigPanel.getObject(9);
		JComboBox combo2 = (JComboBox)itsConfigPanel.getObject(18);
		JComboBox combo3 = (JComboBox)itsConfigPanel.getObject(19);
		setGenMonComboData(combo, "GEN_A_PATTERN",mode);
		setGenMonComboData(combo1, "GEN_B_PATTERN",mode);		
		setGenMonComboData(combo2, "MON_A_PATTERN",mode);
		setGenMonComboData(combo3, "MON_B_PATTERN",mode);
		if (combo.getSelectedItem().equals(opu3OC768Inv) || (combo.getSelectedItem().equals(opu3OC768)) || (combo1.getSelectedItem().equals(opu3OC768Inv)) || (combo1.getSelectedItem().equals(opu3OC768))
				|| (combo2.getSelectedItem().equals(opu3OC768Inv)) || (combo2.getSelectedItem().equals(opu3OC768)) || (combo3.getSelectedItem().equals(opu3OC768Inv)) || (combo3.getSelectedItem().equals(opu3OC768))) {
			combo.removeItem(opu340g);
			combo1.removeItem(opu340g);
			combo2.removeItem(opu340g);
			combo3.removeItem(opu340g);
		} else if (combo.getSelectedItem().equals(opu340g) || (combo1.getSelectedItem().equals(opu340g)) || (combo2.getSelectedItem().equals(opu340g)) || (combo3.getSelectedItem().equals(opu340g))) {
			combo.removeItem(opu3OC768Inv);
			combo.removeItem(opu3OC768);
			combo1.removeItem(opu3OC768Inv);
			combo1.removeItem(opu3OC768);
			combo2.removeItem(opu3OC768Inv);
			combo2.removeItem(opu3OC768);
			combo3.removeItem(opu3OC768Inv);
			combo3.removeItem(opu3OC768);
		}
	}

	private void setGenMonComboData(JComboBox combo, String pattern, String mode) {
		// Only combos that are enabled and showing no-pattern are refilled; the others keep their
		// items and selection.
		if (combo.getSelectedItem().equals(nopattern) && combo.isEnabled()) {
			combo.removeAllItems();
			Domain d = model.getSupportedTestConfigData(eqptType,this.rate,mode,pattern,isOTN,basicRate);
			for(ConstantI data:d.getValues()) {
				if(this.facrate.getDisplayMode() == ShelfOperationMode.SDH) {
					data = new Constant(data.getKey(), translator.translateSonettoSDH(data.toString()));
				}			
				combo.addItem(data);
			}
			
		}
	}

	/**
	 * Returns the model's mode names (TEST_SET, MANUAL, RACE_TRACK), unlike the device codes used
	 * by isCurrentActualMode; the result is empty when no radio is selected.
	 */
	private String getSelectedMode() {
		String mode = EMPTY;
		if(((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) {
			mode = "TEST_SET";	
		}else if(((JRadioButton)itsConfigPanel.getObject(7)).isSelected()) {
			mode = "MANUAL";
	    }else if (((JRadioButton)itsConfigPanel.getObject(5)).isSelected()) {
	    	mode = "RACE_TRACK";
	    }
		return mode;
	}	
	
	/**
	 * Detaches the combo listener from the four pattern combos and the two generator error-type
	 * combos; both callers reattach it with initGenMonListeners afterwards.
	 */
	private void removeGenMonListeners() {
		((JComboBox) itsConfigPanel.getObject(8))
		.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(9))
		.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(18))
		.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(19))
		.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(10))
		.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(11))
		.removeActionListener(comboBoxListener);
	}	

	private void initGenMonListeners() {
		((JComboBox) itsConfigPanel.getObject(8))
		.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(9))
		.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(18))
		.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(19))
		.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(10))
		.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(11))
		.addActionListener(comboBoxListener);
	}
	
	

	
	/**
	 * Releases both inject toggles and resets their labels; setSelected fires no action event, so
	 * no request is sent.
	 */
	private void setErrorInjectionButton()
	{
		if(((JToggleButton)itsConfigPanel.getObject(16)).isSelected()){
			((JToggleButton)itsConfigPanel.getObject(16)).setSelected(Boolean.FALSE);
			((JToggleButton)itsConfigPanel.getObject(16)).setText(START_ERRORINJ_LABLE);
		}
		if(((JToggleButton)itsConfigPanel.getObject(17)).isSelected())
		{
			((JToggleButton)itsConfigPanel.getObject(17)).setSelected(Boolean.FALSE);	
			((JToggleButton)itsConfigPanel.getObject(17)).setText(START_ERRORINJ_LABLE);
		}
	}
	/**
	 * Start request: OPER START, plus each active monitor's threshold and pattern when they differ
	 * from the retrieved values, plus DUR when any monitor is active (-1 for untimed, else field
	 * 25 as typed). Example: monitor A active, untimed and unchanged gives just OPER START and DUR
	 * -1.
	 */
	private Map<String, ConstantI> getStartConfigData()
	{
		Map<String, ConstantI> data = new HashMap<String, ConstantI>();

		data.put(OPER, new Constant(START));

		ConstantI temp = new Constant(EMPTY);
		ITSProperties itsProperties = model.getRetrivedData();
		if(monAActive && itsProperties != null) {
			temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(22)).getSelectedItem(); 
			if(!itsProperties.getValue(MONABERTH).equals(temp)) {	 
				data.put(MONABERTH, temp);
			}
			temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem();
			if(!itsProperties.getValue(MONATSTSIG).equals(temp)) {
				data.put(MONATSTSIG, temp);
			}
		}
		
		if(monBActive && itsProperties != null) {
			temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(23)).getSelectedItem(); 
			if(!itsProperties.getValue(MONBBERTH).equals(temp)) {
				data.put(MONBBERTH, temp);
			}
			temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem(); 
			if(!itsProperties.getValue(MONBTSTSIG).equals(temp)) {
				data.put(MONBTSTSIG, temp);
			}

		}
		if (monAActive || monBActive) {
		    if (((JRadioButton)itsConfigPanel.getObject(24)).isSelected()) {
		    	data.put(DUR, new Constant("-1"));
		    } else {
		    	String time = EMPTY;
			    time = ((JTextField)itsConfigPanel.getObject(25)).getText();
			    data.put(DUR, new Constant(time));
		    }
		}	
		return data;
	}	
	
	/**
	 * OPER request with ERR START at point MONA and the error type selected in combo 20.
	 */
	private Map<String, ConstantI> getMONAOPRData(){

		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(ERR, new Constant(START));
		ConstantI temp = new Constant(MONA);
		data.put(ERRPOINT, temp);
		temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(20)).getSelectedItem();	
		data.put(ERRTYPE, temp);
		return data;
	}
	
	/**
	 * OPER request with ERR START at point MONB and the error type selected in combo 21.
	 */
	private Map<String, ConstantI> getMONBOPRData(){

		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(ERR, new Constant(START));
		ConstantI temp = new Constant(MONB);
		data.put(ERRPOINT, temp);
		temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(21)).getSelectedItem();	
		data.put(ERRTYPE, temp);
		return data;
	}
	
	/**
	 * Toggle 16's state at call time decides: selected gives ERR START with the type in 10 and the
	 * rate in 12, released gives ERR STOP.
	 */
	private Map<String, ConstantI> getGENAOPRData(){
		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		ConstantI temp =  new Constant(GENA);
		data.put(ERRPOINT, temp);
		if(((JToggleButton)itsConfigPanel.getObject(16)).isSelected()) {
		    data.put(ERR, new Constant(START));
		    temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(10)).getSelectedItem();
		    data.put(ERRTYPE, temp);
		    temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(12)).getSelectedItem();
		    data.put(ERRRATE,temp);
		   } else {
			data.put(ERR, new Constant(STOP));
		}
		return data;
	}
	
	/**
	 * Gen B counterpart using toggle 17, error type combo 11 and error rate combo 13.
	 */
	private Map<String, ConstantI> getGENBOPRData(){
		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		ConstantI temp =  new Constant(GENB);
		data.put(ERRPOINT, temp);
		if(((JToggleButton)itsConfigPanel.getObject(17)).isSelected()) {
			data.put(ERR, new Constant(START));
		    temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(11)).getSelectedItem();
			data.put(ERRTYPE,temp);
		    temp = (ConstantI) ((JComboBox)itsConfigPanel.getObject(13)).getSelectedItem();
		    data.put(ERRRATE,temp);
		   } else {
			   data.put(ERR, new Constant(STOP));
		}	
		return data;
	}
	
	/**
	 * All four patterns point at one shared no-pattern constant.
	 */
	private Map<String, ConstantI> getGENandMONDisableData(){

		Map<String, ConstantI> data = new HashMap<String, ConstantI>();

		ConstantI temp = new Constant(NO_PATTERN);
		data.put(GENATSTSIG,temp);
		data.put(GENBTSTSIG,temp);
		data.put(MONATSTSIG,temp);
		data.put(MONBTSTSIG,temp);
		return data;
	}


	/**
	 * Method called when an operation using this object as a listener  is
	 * canceled.
	 *
	 * @param  operation  the operation that has been canceled.
	 * @param  userObject the object to show in the progress monitor's text field.
	 */
	public void operationCancelled(Operation operation, Object userObject)
	{};
	
	/**
	 * Called when a operation using this object as an event listener has
	 * completed successfully.
	 *
	 * @param  operation  the operation that has completed.
	 * @param  userObject the user object passed in during the operation's
	 *                    creation.
	 */
	public void operationCompleted(Operation operation, Object userObject)
	{
		// Removes this listener from the finished operation, then clears busy and sets the status.
		// Operations not tagged with a UserOperation yield null and do nothing past the status
		// call, which ignores null.
		operation.remove(this);
		itsMaincontroller.setBusy(false);
		Object opType = operation.getUserObject();
		final UserOperation userOp;
		if (opType instanceof UserOperation){
			userOp = (UserOperation) opType;
		}
		else{
			userOp = null;
		}
		setStatusBar(userOp,DONE);

		// Widget updates must run on the event dispatch thread, so off it the handler is queued
		// with invokeLater.
		if (SwingUtilities.isEventDispatchThread())
		{
			handleOperationComplete(userOp);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{	      
				public void run()
				{
					handleOperationComplete(userOp);
				}	     
			});
		}
	}

	/**
	 * Called when a operation using this object as an event listener has
	 * failed.
	 *
	 * @param  operation      the operation that has failed.
	 * @param  operationError the values describing the error that occurred.
	 *                        Contains the operation's error code, error log
	 *                        text, and operator text.
	 * @param  userObject     the object describing the failure; its text is
	 *                        shown as the error message.
	 */
	public void operationFailed(Operation operation, OperationError operationError, Object userObject)
	{
		operation.remove(this);
	    // The failure text comes from userObject and is passed on only for tagged operations;
	    // untagged ones give a null message and tag.
	    final String errorObj = userObject.toString().trim();
	    Object opType = operation.getUserObject();
	    final String errorMsg;
	    final UserOperation userOp;
	    if (opType instanceof UserOperation){
			errorMsg = errorObj;
			userOp = (UserOperation) opType;
		}
		else{
			errorMsg = null;
			userOp = null;
		}
	    setStatusBar(userOp,FAILED);
		if (SwingUtilities.isEventDispatchThread())
		{
			handleOperationFailed(errorMsg,userOp,operationError);
		}
		else
		{
			final OperationError operationErrorFinal=operationError;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					handleOperationFailed(errorMsg,userOp,operationErrorFinal);
				}	     
			});
		}
	}
	
	/**
	 * Sets the text displayed in the status bar for the given user operation.
	 *
	 * @param  userOp     the user operation the status belongs to.
	 * @param  statusText the status appended to the operation's text.
	 */
	protected void setStatusBar(UserOperation userOp, String statusText){
		// Only six operations have status texts; the rest leave the status bar unchanged.
		if (userOp!=null){
			switch (userOp){
			case refresh:
				this.itsMaincontroller.setStatus(RETRIEVE_TSTSIG+statusText);
				break;
			case clear:
				this.itsMaincontroller.setStatus(CLEARING_RESULT+statusText);
				break;
			case start:
				this.itsMaincontroller.setStatus(START_TEST+statusText);
				break;
			case stop:
				this.itsMaincontroller.setStatus(STOP_TEST+statusText);
				break;
			case disableGenMon:
				this.itsMaincontroller.setStatus(DISABLE_GEN_MON+statusText);
				break;
			case injecterror:
				this.itsMaincontroller.setStatus(ERROR_INJECTION+statusText);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called when a operation using this object as an event listener has
	 * reported progress but not completed.
	 *
	 * @param  operation    the operation reporting progress.
	 * @param  progressText the string reporting operation's progress.
	 * @param  userObject   the user object passed in during the operation's
	 *                      creation.
	 */
	public void operationProgress(Operation operation,
			String progressText,
			Object userObject)
	{}

	/**
	 * Called when a operation using this object as an event listener is
	 * started.
	 *
	 * @param  operation  the operation that was started.
	 * @param  userObject the object to show in the progress monitor's text field.
	 */
	public void operationStarted(Operation operation, Object userObject)
	{}

	/**
	 * Reports and undoes a failed action. An error dialog appears unless errorLogText is IENE. A
	 * failed refresh or auto refresh re-inits on IENE, and locks the controls for any code but
	 * SNVS or IDNV. A failed stop returns to the running layout, and a failed start sends a stop
	 * and returns to idle. Failed pattern changes restore their combos from retrieved data.
	 */
	private void handleOperationFailed(final String errorMsg, final UserOperation opType, OperationError operationError) {
		ITSProperties itsProperties = model.getRetrivedData();
		if(errorMsg != null && opType != null && !operationError.errorLogText.equals("IENE")){
			String errorTitle = resources.getStringSafely(opType.toString())+"-"+session.toString();
			itsMaincontroller.showError(errorTitle, errorMsg);
		}
		if(!itsMaincontroller.isDisconnected() && opType==UserOperation.refresh){
			this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());	
		}
		if(opType !=null && (opType == UserOperation.refresh || opType == UserOperation.autoRefresh)){	
			if(operationError.errorLogText.equals("IENE")) {
				// With the model not populated, initViewDetails takes its default branch and sends
				// a fresh configuration.
				initViewDetails();
			} else if (!operationError.errorLogText.equals("SNVS") && !operationError.errorLogText.equals("IDNV")){
				radioGroup(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(27)).setEnabled(Boolean.FALSE);
				((JButton)itsConfigPanel.getObject(29)).setEnabled(Boolean.FALSE);
				((JButton)itsConfigPanel.getObject(28)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(16)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(17)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
				((JToggleButton)itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
			}
		}
		else if (opType != null && opType == UserOperation.stop)
		{
			((JToggleButton)itsConfigPanel.getObject(27)).setSelected(Boolean.TRUE);
			startState();
		}
		else if (opType != null && opType == UserOperation.start)
		{
			Map<String, ConstantI> data = new HashMap<String, ConstantI>();
			data.put(OPER,new Constant(STOP));  
			CONNTestSignalOperation config = new CONNTestSignalOperation(session,facility.getAID().toString(), data);
			// A single CONN with OPER STOP, run outside any batch and with no listener attached.
			model.execute(config);   
			((JToggleButton)itsConfigPanel.getObject(27)).setSelected(Boolean.FALSE);
			stopState();
		}
		else if (opType != null && opType == UserOperation.injecterror)
		{
			setErrorInjectionButton();
		}
		else if (opType != null && opType == UserOperation.genAselected)
		{
			if(itsProperties != null){
				if(!itsProperties.getValue(GENATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(8)).getSelectedItem())) {
					((JComboBox) itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
					((JComboBox) itsConfigPanel.getObject(8)).setSelectedItem(itsProperties.getValue(GENATSTSIG));
					((JComboBox) itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
				}
			}
		}
		else if (opType != null && opType == UserOperation.genBselected)
		{
			if(itsProperties != null){
				if(!itsProperties.getValue(GENBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(9)).getSelectedItem())) {
					((JComboBox) itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
					((JComboBox) itsConfigPanel.getObject(9)).setSelectedItem(itsProperties.getValue(GENBTSTSIG));
					((JComboBox) itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
				}
			}
		}
		else if (opType != null && opType == UserOperation.monAselected)
		{
			if(itsProperties != null){
				if(!itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem())) {
					((JComboBox) itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
					((JComboBox) itsConfigPanel.getObject(18)).setSelectedItem(itsProperties.getValue(MONATSTSIG));
					((JComboBox) itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
				}
			}
		}
		else if (opType != null && opType == UserOperation.monBselected)
		{
			if(itsProperties != null){
				if(!itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem())) {
					((JComboBox) itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
					((JComboBox) itsConfigPanel.getObject(19)).setSelectedItem(itsProperties.getValue(MONBTSTSIG));
					((JComboBox) itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
				}
			}
		}
		// Select operations restore their combo from the retrieved value with the listener
		// detached, so no new request is sent.
		if (opType!=null) {
			switch (opType){
			
			case genAselect:
				((JComboBox) itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel.getObject(8)).setSelectedItem(itsProperties.getValue(GENATSTSIG));
				((JComboBox) itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
				break;
			case genBselect:
				((JComboBox) itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel.getObject(9)).setSelectedItem(itsProperties.getValue(GENBTSTSIG));
				((JComboBox) itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
				break;
			case monAselect:
				((JComboBox) itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel.getObject(18)).setSelectedItem(itsProperties.getValue(MONATSTSIG));
				((JComboBox) itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
				break;
			case monBselect:
				((JComboBox) itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel.getObject(19)).setSelectedItem(itsProperties.getValue(MONBTSTSIG));
				((JComboBox) itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
				break;
			default:
				break;
			}
		}
		itsMaincontroller.setBusy(false);
	}

	/**
	 * Redraws after a success according to the tag.
	 */
	private void handleOperationComplete(final UserOperation userOp)
	{
		if (userOp!=null){
			// Full refresh and disable mark the model populated and rebuild through
			// initViewDetails. Because initMode reattaches listeners, they are detached again when
			// the configuration tab is not showing.
			if (userOp == UserOperation.refresh || userOp == UserOperation.disableGenMon) {
				if(model != null){
					((ModelOperationI)model).setModelPopulated(true);
					((ModelOperationI)model).setRetrievalInProgress(false);
					this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());
					initViewDetails();
					if(itsMaincontroller.getView().getTabbedPane().getSelectedIndex() != INDEX_ITS_CONFIGURATION)
							disconnectListeners();
					}
			  
			} else if (userOp == UserOperation.injecterror) {
				this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());
				handleErrorInjection();
			} else if (userOp == UserOperation.stop || userOp == UserOperation.start) {
				this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());
				handleErrorInjection();
				handleContinousMode();
				if (userOp == UserOperation.stop) {
					setErrorInjectionButton();
				}
				refreshTestReportsAndLogs();
			} else if (userOp == UserOperation.genAselected || userOp == UserOperation.genBselected || userOp == UserOperation.monAselected || userOp == UserOperation.monBselected|| userOp == UserOperation.testChange) {
				this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());
				handleErrorInjection();
			} else if (userOp == UserOperation.clear || userOp == UserOperation.autoRefresh){
				this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());
				handleStartButtonState();
				handleErrInjectButtonState();
				handleErrorInjection();
				handleContinousMode();
			} else if (userOp == UserOperation.genAselect || userOp == UserOperation.genBselect || userOp == UserOperation.monAselect|| userOp == UserOperation.monBselect) {
				this.getView().getRefreshPanel().setDate(this.getModel().getRefreshTime());
				handleErrorInjection();
			}
		}
	}

	/**
	 * Waits 2000 ms before refreshing the report and log tabs. The wait runs on a one-shot
	 * Swing timer, so the event dispatch thread stays responsive meanwhile.
	 */
	public synchronized void refreshTestReportsAndLogs(){
		// Busy is set here and cleared in the timer callback once both tabs have been asked to
		// refresh.
		this.itsMaincontroller.setBusy(true);
		this.itsMaincontroller.setStatus(REFRESH_REPORT_AND_LOGS_START);
		Timer reportsAndLogsTimer = new Timer(2000, new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{

		// A tab whose controller is absent is skipped.
		if(ITSConfigController.this.itsMaincontroller.getKeysController(ITSMaincontroller.KeysApplication.ITS_REPORT) != null){
			ITSConfigController.this.itsMaincontroller.getKeysController(ITSMaincontroller.KeysApplication.ITS_REPORT).handleRefreshButton();
		}

		if(ITSConfigController.this.itsMaincontroller.getKeysController(ITSMaincontroller.KeysApplication.ITS_LOGS) != null){
			ITSConfigController.this.itsMaincontroller.getKeysController(ITSMaincontroller.KeysApplication.ITS_LOGS).handleRefreshButton();
		}
		ITSConfigController.this.itsMaincontroller.setBusy(false);
		ITSConfigController.this.itsMaincontroller.setStatus(REFRESH_REPORT_AND_LOGS_DONE);
			}
		});
		// Fires once after the 2000 ms delay.
		reportsAndLogsTimer.setRepeats(false);
		reportsAndLogsTimer.start();

	}

	/**
	 * Rebuilds the monitor results table. A MonData row for monitor A and one for B are made from
	 * the retrieved errors, BER, threshold text, status and sync, and the list goes to the table
	 * model after each add. The list is stored on the retrieved data, and renderer components are
	 * added for the Pattern Sync (column 5) and Status (column 4) cells.
	 */
	public void setListValues()
	{
		mondataList.clear();
		if (model.getRetrivedData().getValue(MONATSTSIG).toString() != null)
		{
			MonData dataA = new MonData(MONA,model.getRetrivedData().getValue(MONAPATTERNERRS).toString(), model.getRetrivedData().getValue(MONABER).toString() ,resources.getStringSafely(model.getRetrivedData().ITSData.get(MONABERTH).toString()), 
					model.getRetrivedData().getValue(MONASTATUS).toString(), model.getRetrivedData().getValue(MONASYNC).toString());
			mondataList.add(dataA); 
			itsConfigPanel.tableModel.createList(mondataList);            
		}
		
		if (model.getRetrivedData().getValue(MONBTSTSIG).toString() != null)
		{
			MonData dataB = new MonData(MONB,model.getRetrivedData().getValue(MONBPATTERNERRS).toString(), model.getRetrivedData().getValue(MONBBER).toString(), resources.getStringSafely(model.getRetrivedData().ITSData.get(MONBBERTH).toString()),
					model.getRetrivedData().getValue(MONBSTATUS).toString(), model.getRetrivedData().getValue(MONBSYNC).toString());
			mondataList.add(dataB); 
			itsConfigPanel.tableModel.createList(mondataList);
		}
		model.getRetrivedData().setMONdata(mondataList);
		JTable resultsTable = this.itsConfigPanel.getTable().getTable();
		resultsTable.add(itsConfigPanel.getRendere().getTableCellRendererComponent(resultsTable, itsConfigPanel.tableModel.getValueAt(0,"Pattern Sync"), false, false, 0, 5)); 
		resultsTable.add(itsConfigPanel.getRendere().getTableCellRendererComponent(resultsTable, itsConfigPanel.tableModel.getValueAt(1,"Pattern Sync"), false, false, 0, 5));
		resultsTable.add(itsConfigPanel.getRendere().getTableCellRendererComponent(resultsTable, itsConfigPanel.tableModel.getValueAt(0,"Status"), false, false, 0, 4)); 
		resultsTable.add(itsConfigPanel.getRendere().getTableCellRendererComponent(resultsTable, itsConfigPanel.tableModel.getValueAt(1,"Status"), false, false, 0, 4));

	}


}
