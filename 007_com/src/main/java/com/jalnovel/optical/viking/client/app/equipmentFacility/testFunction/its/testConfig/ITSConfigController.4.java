package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.CONNTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.ITSMultipleOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.OPERTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvTestSignalOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.tnui.protocol.Session;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Controller of the ITS test configuration panel. It handles the pattern and
 * error-type combo boxes, the start of a test and the continuous-mode fields.
 */
public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI {
	enum UserOperation {
		refresh, stop, start, injecterror, genAselected, genBselected, monAselected, monBselected, clear, disableGenMon, autoRefresh, testChange, genAselect, genBselect, monAselect, monBselect
	};


	private ITSConfigPanel itsConfigPanel = null;
	
	private Boolean monAActive = Boolean.FALSE;
	private Boolean monBActive = Boolean.FALSE;

	protected ComboBoxListener comboBoxListener=null;
	protected ITSConfigModel model = null;
	protected Session session = null;
	protected EquipmentTypeI eqptType = null;
	protected FacilityI facility = null;
	private ITSMaincontroller itsMaincontroller = null;

	private String EMPTY = "";	
	private String rate;
	private boolean isOTN = false;	

	boolean isStartOperation = Boolean.FALSE;

	private static final Map<ConstantI, ConstantI> patternMap = new HashMap<>(); 

	private void monAPatterncomboActionPerformed(ActionEvent evt) {
		ITSProperties itsProperties=model.getRetrivedData();
		JComboBox monAPattern = (JComboBox)evt.getSource();
		JComboBox genACombo=(JComboBox)itsConfigPanel.getObject(8);
		JComboBox monACombo=(JComboBox)itsConfigPanel.getObject(18);
		JComboBox genBCombo=(JComboBox)itsConfigPanel.getObject(9);
		// A command is sent only when retrieved data exists and the selection differs from the
		// retrieved MONATSTSIG. With no retrieved data, nothing is sent. In the non-OTN case, only
		// monA's own signal is sent.
		if((itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem()))&&!isOTN){
			itsMaincontroller.setBusy(true);
			Map<String,ConstantI> data =new HashMap<String,ConstantI>();
			data.put(MONATSTSIG,(ConstantI)((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem());
			handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);

		}else		
			if((itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem()))&&isOTN&&"TRM".equals(eqptType.getKey())&&(itsConfigPanel!=null&&((JRadioButton) itsConfigPanel.getObject(5)).isSelected())){
				itsMaincontroller.setBusy(true);
				Map<String,ConstantI> data =new HashMap<String,ConstantI>();
				data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());
				if(itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals((genBCombo.getSelectedItem())))
					data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
				// The listener is removed before the programmatic selection so that
				// setSelectedItem does not fire genBPatterncomboActionPerformed and send a second
				// command. It must be re-added afterwards, or later user changes to this combo are
				// ignored.
				genBCombo.removeActionListener(comboBoxListener);
				// If genB offers the same item as monA, it is selected directly. Otherwise
				// patternMap supplies the counterpart item.
				if(matchPattern(monACombo,genBCombo))
					genBCombo.setSelectedItem(monAPattern.getSelectedItem());
				else
					genBCombo.setSelectedItem(patternMap.get(monAPattern.getSelectedItem()));
				genBCombo.addActionListener(comboBoxListener);
				handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);
			} else
				if((itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem()))&&isOTN){
					itsMaincontroller.setBusy(true);
					Map<String,ConstantI> data =new HashMap<String,ConstantI>();
					data.put(GENATSTSIG,(ConstantI)monACombo.getSelectedItem());
					data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());
					// Detached so that setting genA here does not trigger another command.
					genACombo.removeActionListener(comboBoxListener);
					genACombo.setSelectedItem((ConstantI)monACombo.getSelectedItem());
					genACombo.addActionListener(comboBoxListener);
					handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);

				}		

	}

	private void monBPatterncomboActionPerformed(ActionEvent evt) {
		ITSProperties itsProperties=model.getRetrivedData();
		JComboBox monBPattern = (JComboBox)evt.getSource();
		JComboBox genBCombo=(JComboBox)itsConfigPanel.getObject(9);
		JComboBox monBCombo=(JComboBox)itsConfigPanel.getObject(19);
		JComboBox genACombo=(JComboBox)itsConfigPanel.getObject(8);
		// This mirrors the monA handler with the roles swapped. On an OTN TRM with radio 5
		// selected, monB is paired with genA. Other OTN cases force genB to match monB.
		if((itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem()))&&!isOTN){
			itsMaincontroller.setBusy(true);
			Map<String,ConstantI> data =new HashMap<String,ConstantI>();
			data.put(MONBTSTSIG,(ConstantI)((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem());
			handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);
		}else
			if((itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem()))&&isOTN&&"TRM".equals(eqptType.getKey())&&(itsConfigPanel!=null&&((JRadioButton) itsConfigPanel.getObject(5)).isSelected())){
				itsMaincontroller.setBusy(true);
				Map<String,ConstantI> data =new HashMap<String,ConstantI>();

				data.put(MONBTSTSIG,(ConstantI)monBCombo.getSelectedItem());
				if(itsProperties!=null && !itsProperties.getValue(GENATSTSIG).equals((genACombo.getSelectedItem())))
					data.put(GENATSTSIG,(ConstantI)genACombo.getSelectedItem());
				// Detached while genA is set programmatically so that no extra command is fired.
				genACombo.removeActionListener(comboBoxListener);
				if(matchPattern(monBCombo,genACombo))
					genACombo.setSelectedItem(monBPattern.getSelectedItem());
				else
					genACombo.setSelectedItem(patternMap.get(monBPattern.getSelectedItem()));
				genACombo.addActionListener(comboBoxListener);
				handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);
			}else
				if((itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem()))&&isOTN){
					itsMaincontroller.setBusy(true);
					Map<String,ConstantI> data =new HashMap<String,ConstantI>();
					data.put(GENBTSTSIG,(ConstantI)monBCombo.getSelectedItem());
					data.put(MONBTSTSIG,(ConstantI)monBCombo.getSelectedItem());
					// Detached so that copying monB into genB does not resend.
					genBCombo.removeActionListener(comboBoxListener);
					genBCombo.setSelectedItem((ConstantI)monBCombo.getSelectedItem());
					genBCombo.addActionListener(comboBoxListener);
					handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);

				}
	}

	// Sends the changed test signal settings and then retrieves the resulting state.
	private void handleMultiOperationBasedOnUserOperation(Map<String,ConstantI> data , UserOperation operation) {
		// The steps run one at a time and in the order added, so the retrieve always reads the
		// state after the CONN has been applied. If the CONN fails, abort-on-failure skips the
		// retrieve.
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
		CONNTestSignalOperation config = new CONNTestSignalOperation(session, facility.getAID().toString(), data);
		multipleOps.addOperation(config);
		RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
		multipleOps.addOperation(rtrvop);
		// The user operation is attached so the listener added next can tell which combo change
		// this result belongs to.
		multipleOps.setUserObject(operation);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps); 
	}


	private void genAErrortypecomboActionPerformed(ActionEvent evt) {
		JComboBox genAErrortype = (JComboBox)evt.getSource();
		// When radio 6 is selected, the genA error type is mirrored into combo 20. The genB
		// handler does the same for radio 5.
		if(((JRadioButton) itsConfigPanel.getObject(6)).isSelected())
			((JComboBox)itsConfigPanel.getObject(20)).setSelectedItem(genAErrortype.getSelectedItem());


	}

	private void genBErrortypecomboActionPerformed(ActionEvent evt) {
		JComboBox genBErrortype = (JComboBox)evt.getSource();
		if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected())
			((JComboBox)itsConfigPanel.getObject(20)).setSelectedItem(genBErrortype.getSelectedItem());


	}

	// Returns whether the item selected in fromCombo is also offered by toCombo.
	private boolean matchPattern(JComboBox fromCombo,JComboBox toCombo){

		// The comparison uses toString, so items that are distinct objects but have equal text
		// count as a match. An empty toCombo gives false.
		boolean exists = false;
		// The loop stops at the first match.
		for(int index = 0 ; index < toCombo.getItemCount() && exists == false; ++index){
			if(fromCombo.getSelectedItem().toString().equals(toCombo.getItemAt(index).toString())){
				exists = true;
			}   
		}
		return exists;
	}

	private void genBPatterncomboActionPerformed(ActionEvent evt) {
		JComboBox genBPattern = (JComboBox)evt.getSource();
		ITSProperties itsProperties=model.getRetrivedData();
		JComboBox genBCombo=(JComboBox)itsConfigPanel.getObject(9);
		JComboBox monACombo=(JComboBox)itsConfigPanel.getObject(18);
		JComboBox monBCombo=(JComboBox)itsConfigPanel.getObject(19);
		// With radio 5 selected, genB drives monA. With radio 60 selected, it drives monB. The
		// follower is updated locally first, and the command further down then includes it.
		if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
			if(itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem())){
				monACombo.removeActionListener(comboBoxListener);
				if(matchPattern(genBCombo,monACombo))
					monACombo.setSelectedItem(genBPattern.getSelectedItem());
				else
					monACombo.setSelectedItem(patternMap.get(genBPattern.getSelectedItem()));
				monACombo.addActionListener(comboBoxListener);
			}
			// The error types are refreshed only for the OTM3 rate or TRM equipment.
			if("OTM3".equals(rate)||"TRM".equals(eqptType.getKey()))
				getErrorTypeDataAndUpdateGenMonErrorType(18,20);
		} else
			if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected()){
				if(itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem())){
					monBCombo.removeActionListener(comboBoxListener);
					if(matchPattern(genBCombo,monBCombo))
						monBCombo.setSelectedItem(genBPattern.getSelectedItem());
					else
						monBCombo.setSelectedItem(patternMap.get(genBPattern.getSelectedItem()));
					monBCombo.addActionListener(comboBoxListener);
				}
			}

		// The same three-way split as the monitor handlers. Non-OTN sends genB plus any changed
		// follower monitor. An OTN TRM with radio 5 selected pairs genB with monA. Other OTN cases
		// force monB to equal genB.
		if((itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()))&&!isOTN){
			itsMaincontroller.setBusy(true);
			Map<String,ConstantI> data =new HashMap<String,ConstantI>();
			data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
			if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
				if(itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(monACombo.getSelectedItem())){
					data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());}
			}
			if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected()){
				if(itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(monBCombo.getSelectedItem())){data.put(MONBTSTSIG,(ConstantI)monBCombo.getSelectedItem());}
			}

			handleMultiOperationBasedOnUserOperation(data,UserOperation.genBselected);
		}else
			if((itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()))&&isOTN&&"TRM".equals(eqptType.getKey())&&(itsConfigPanel!=null&&((JRadioButton) itsConfigPanel.getObject(5)).isSelected())){
				itsMaincontroller.setBusy(true);
				Map<String,ConstantI> data =new HashMap<String,ConstantI>();
				data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());

				if(itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(monACombo.getSelectedItem()))      
					data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());

				handleMultiOperationBasedOnUserOperation(data,UserOperation.genBselected);
			}else
				if((itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()))&&isOTN){
					itsMaincontroller.setBusy(true);
					Map<String,ConstantI> data =new HashMap<String,ConstantI>();
					data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
					data.put(MONBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
					// Detached so that setting monB does not fire its own handler and send a
					// duplicate.
					monBCombo.removeActionListener(comboBoxListener);
					monBCombo.setSelectedItem((ConstantI)genBCombo.getSelectedItem());
					monBCombo.addActionListener(comboBoxListener);
					handleMultiOperationBasedOnUserOperation(data,UserOperation.genBselected);

				}		

	}


	private void startButtonActionPerformed() {
		// The toggle is already in its new state when this runs. Selected means a test is
		// starting; cleared means it is stopping.
		if (((JToggleButton) itsConfigPanel.getObject(27)).isSelected()) {
			// The UI is locked before the commands are sent, so the user cannot change settings
			// while the test request is in flight.
			startState();
			startTestCommands();
		} else {
			stopState();
			stopTestCommands();
		}
	}

	private void handleContinousMode() {
		ITSProperties itsProperties=model.getRetrivedData();
		((JTextField) itsConfigPanel.getObject(26)).setEditable(Boolean.FALSE);
		itsConfigPanel.getLabel(46).setEnabled(Boolean.TRUE);
		((JTextField) itsConfigPanel.getObject(26)).setEnabled(Boolean.TRUE);
		if(itsProperties!=null && itsProperties.getValue(ELAPSEDTIME)!=null)
			((JTextField) itsConfigPanel.getObject(26)).setText(itsProperties.getValue(ELAPSEDTIME).toString());
		else
			((JTextField) itsConfigPanel.getObject(26)).setText("00-00-00-00");

		// When radio 24 is selected, the duration field is disabled and blank.
		if(((JRadioButton) itsConfigPanel.getObject(24)).isSelected()){
			((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
			((JTextField) itsConfigPanel.getObject(25)).setText(EMPTY);
		}
		else{
			// Duration cannot be edited while the retrieved OPER is START. When there is no
			// retrieved data, it stays editable.
			if(itsProperties!=null && itsProperties.getValue(OPER).toString().equals(START))
				((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
			else
				((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.TRUE);

			if(itsProperties!=null && itsProperties.getValue(DUR)!=null)
			{
				// An UNTIMED duration is shown as an empty field rather than as text. A missing
				// DUR shows "00-00-00-00".
				if(itsProperties.getValue(DUR).toString().equals("UNTIMED"))
					((JTextField) itsConfigPanel.getObject(25)).setText(EMPTY);
				else
					((JTextField) itsConfigPanel.getObject(25)).setText(itsProperties.getValue(DUR).toString());
			}
			else
				((JTextField) itsConfigPanel.getObject(25)).setText("00-00-00-00");	
		}

	}

	public boolean isCurrentActualMode(){		
		ITSProperties itsProperties=model.getRetrivedData();
		if(itsProperties!=null){			
			String currentMode=itsProperties.getValue(MODE).toString();
			String modeKey=EMPTY;
			// The radio buttons are checked in this order, and the first selected one sets the
			// mode key. If none is selected, the key stays EMPTY.
			if(((JRadioButton) itsConfigPanel.getObject(6)).isSelected()) {
				modeKey=SPLTF;
			}else if(((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {					
				modeKey=MANUAL;
			}else if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {				
				modeKey=SPLTB;
			}else if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected()){			
				modeKey=SPLTE;
			}
			// This is true only when the mode selected in the panel equals the retrieved MODE. It
			// is false when there is no retrieved data.
			if(currentMode!=null &&currentMode.equals(modeKey))		
				return true;
			else
				return false;			
		}
		return false;					
	}

	private void startState() {
		((JToggleButton) itsConfigPanel.getObject(27)).setText("Stop Test");
		radioGroup(Boolean.FALSE);
		// This flag is set before the generator and monitor controls are disabled, and it records
		// that a start is in progress.
		isStartOperation = Boolean.TRUE;
		genA(Boolean.FALSE);
		genB(Boolean.FALSE);
		monA(Boolean.FALSE);
		monB(Boolean.FALSE);
		// Toggle buttons 1 to 4 are disabled only in the mode selected by radio 7.
		if(((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {
			((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
			((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
			((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
			((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
		}
		((JRadioButton) itsConfigPanel.getObject(47)).setEnabled(Boolean.FALSE);
		((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
		((JRadioButton) itsConfigPanel.getObject(24)).setEnabled(Boolean.FALSE);
		((JButton) itsConfigPanel.getObject(29)).setEnabled(Boolean.FALSE);
		// The timer starts after all controls are locked.
		startTimer();
	}

	private void startTestCommands() {
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
		// The busy state is set before the operation is queued, and the listener registered below
		// receives the result.
		itsMaincontroller.setBusy(true);
		itsMaincontroller.setStatus(START_TEST);
		CONNTestSignalOperation config = new CONNTestSignalOperation(session, facility.getAID().toString(), getStartConfigData());
		multipleOps.addOperation(config);
		// An OPER is added for each monitor only when it is active. Each one comes after the CONN,
		// so it operates on the configuration just sent.
		if(monAActive){
			OPERTestSignalOperation operateMONA= new OPERTestSignalOperation(session,facility.getAID().toString(), getMONAOPRData());
			multipleOps.addOperation(operateMONA);
		}
		if(monBActive){
			OPERTestSignalOperation operateMONB= new OPERTestSignalOperation(session,facility.getAID().toString(), getMONBOPRData());
			multipleOps.addOperation(operateMONB);
		}
		// The retrieve is added last so that it reflects the config and any monitor operations.
		RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
		multipleOps.addOperation(rtrvop);
		multipleOps.setUserObject(UserOperation.start);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		// Running one at a time keeps this order. Abort-on-failure stops the remaining steps once
		// one fails.
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps);
	}

}
