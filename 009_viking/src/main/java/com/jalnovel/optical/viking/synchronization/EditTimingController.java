/*
 * Backs the timing-mode edit panel for one timing group by holding two copies of each setting:
 * current values read from the model and selected values changed by the user. setCurrentValue
 * reads the model's mode, sync option, WTRs, clock type, profile and reference sources, then
 * copies them into the selected fields. loadEditView pushes those values into the radio buttons
 * and combo boxes. Each button or combo event updates only a selected field, after which OK/Apply
 * is enabled if any pair differs. getChangedData turns the differing pairs into the hashtable of
 * changes. setCurrentValue must run before the other steps, since they read currentTimingGroup and
 * the selected fields it fills.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class EditTimingController extends EditController implements ActionListener, SyncResourceConstant {

	/**
	 * The current fields keep the values read from the model by setCurrentValue, and the matching
	 * selected fields follow the user's input; hasDataChanged and getChangedData compare each
	 * pair.
	 */
	protected Constant currentTimingMode;
	protected TimingReference currentTimingReference;
	protected Constant selectedTimingMode;
	
	protected Object currentSyncOption;
	protected Object currentTimingDistributionWtr;
	protected Object currentTimingGenerationWtr;
	protected Object currentClkType;
	protected Object currentProfile;
	
	protected Object selectedSyncOption;
	protected Object selectedTimingDistributionWtr;
	protected Object selectedTimingGenerationWtr;
	protected Object selectedClkType;
	protected Object selectedProfile;
	
	protected TimingModeReferenceEditView editView;
	
	protected JRadioButton freerunButton;
	protected JRadioButton lineButton;
	protected JRadioButton externalButton;
	protected JRadioButton mixedButton;
	
	// Selectors for sync option, WTR, clock type and profile
	private JComboBox syncOptionComboBox = null;
	private JComboBox timingDistributionWtrComboBox = null;
	private JComboBox timingGenerationWtrComboBox = null;
	private JComboBox clkTypeComboBox = null;
	private JComboBox profileComboBox = null;

	/**
	 * Starting at an empty string rather than null lets getChangedData call equals on a level
	 * whose reference the model did not return.
	 */
	protected Object currentPriSource = "";
	protected Object currentSecSource = "";
	protected Object currentThirdSource = "";
	protected Object currentFourthSource = "";
	/**
	 * The ForBay copies are set only when viking reports bay ID support, and they hold the
	 * setComboItem form of the source.
	 */
	protected Object currentPriSourceForBay = "";
	protected Object currentSecSourceForBay = "";
	protected Object currentThirdSourceForBay = "";
	protected Object currentFourthSourceForBay = "";
	
	/**
	 * Timing group AID; a name starting with "SHELF" unlocks the external and mixed modes and the
	 * combo boxes, and any other group keeps them disabled.
	 */
	protected String currentTimingGroup;
	
	/**
	 * Only fetches the widgets from the panel; listeners are attached later by addEditListener. If
	 * the model reports no IEEE support, the clock type and profile label/combo pairs are
	 * disabled.
	 */
	public EditTimingController(SyncDialogController syncEditController, SyncModel syncModel) {
		super(syncEditController, syncModel);
		
		editView = syncEditDialog.getTimingModeReferenceEditPanel();

		freerunButton = editView.getFreeRunButton();
		lineButton = editView.getLineButton();
		externalButton = editView.getExternalButton();
		mixedButton = editView.getMixedButton();
		
		syncOptionComboBox = editView.getSyncOptionComboBox();
		timingDistributionWtrComboBox = editView.getTimingDistributionWtrComboBox();
		timingGenerationWtrComboBox = editView.getTimingGenerationWtrComboBox();
		clkTypeComboBox = editView.getClkTypeComboBox();
		profileComboBox = editView.getProfileComboBox();
		
		if(!syncModel.isSupportIEEE())
		{
		// disable the clock type and profile comboboxes
			editView.getProfileLabel().setEnabled(false);
			editView.getProfileComboBox().setEnabled(false);
			editView.getClkTypeLabel().setEnabled(false);
			editView.getClkTypeComboBox().setEnabled(false);
		
		}
	}
	
	/**
	 * Radio buttons go to the mode handler, and any other source is cast to JComboBox, so only
	 * components of these two kinds may be registered with this listener.
	 */
	public void actionPerformed(ActionEvent event){    
		Object eventObj = event.getSource();
		
		if(eventObj instanceof JRadioButton)
			handleTimingModeButton((JRadioButton)eventObj);
		else
			handleCombo((JComboBox)eventObj);
		
		// Re-evaluated after every event, so picking the original value again disables OK/Apply if
		// nothing else differs.
		enableOKApplyButton(hasDataChanged());
		editPanelRepaint();
    }
    
    private void handleCombo(JComboBox selectedCombo)
	{
		Object newSource = selectedCombo.getSelectedItem();

		// The combo shows display text, which is converted to its TL1 value so it can be compared
		// with the model's currentSyncOption in getChangedData.
		if(selectedCombo == syncOptionComboBox)
		{
			SyncOption syncOption;
			syncOption = SyncOption.fromString(newSource.toString());
			selectedSyncOption = syncOption.getTl1Value();
		}
		
		// The WTR, clock type and profile selections are stored as the combo item itself.
		if(selectedCombo == timingDistributionWtrComboBox)
    		selectedTimingDistributionWtr = newSource;
		
		if(selectedCombo == timingGenerationWtrComboBox)
    		selectedTimingGenerationWtr = newSource;
		
		if(selectedCombo == clkTypeComboBox)
    		selectedClkType = newSource;
		
		if(selectedCombo == profileComboBox)
    		selectedProfile = newSource;
	}
	
	protected void addEditListener() {
		freerunButton.addActionListener(this);
		lineButton.addActionListener(this);
		externalButton.addActionListener(this);
		mixedButton.addActionListener(this);
		
		syncOptionComboBox.addActionListener(this);
		timingDistributionWtrComboBox.addActionListener(this);
		timingGenerationWtrComboBox.addActionListener(this);
		clkTypeComboBox.addActionListener(this);
		profileComboBox.addActionListener(this);		
	}
	
	/**
	 * Skips null values, because Hashtable.put throws NullPointerException on a null value.
	 */
	private void addData(Hashtable refData, Object key, Object sourceData) {
		if(sourceData == null)
			return;
		
		refData.put(key,sourceData);
	}
	
	/**
	 * Builds the change set from current versus selected values. Each toString call here requires
	 * both values of the pair to be non-null.
	 */
	protected Hashtable getChangedData() {
		Hashtable data = new Hashtable();
		List modeData = new LinkedList();

		boolean syncOptionChanged = false;
		boolean tmgDistWtrChanged = false;
		boolean tmgGenWtrChanged  = false;
		boolean clkTypeChanged    = false;
		boolean profileChanged    = false;
		
		// If the mode changes away from a non-FreeRun mode to a non-Mixed mode while any
		// source is provisioned, add the deprovision flag to the data.
		
		if(!selectedTimingMode.equals(currentTimingMode) ) 
		{
			// Example: current mode LINE with a primary source set and EXTERNAL selected adds
			// DEPROV=yes. A current mode of FREERUN, MIXED selected, or all four sources equal to
			// displayNONE adds no flag.
			if(!FREERUN_TIMINGMODE.equals(currentTimingMode) && !MIXED_TIMINGMODE.equals(selectedTimingMode) &&
					(!currentPriSource.equals(SyncModel.displayNONE) || !currentSecSource.equals(SyncModel.displayNONE)
							|| !currentThirdSource.equals(SyncModel.displayNONE) || !currentFourthSource.equals(SyncModel.displayNONE)))
				data.put("DEPROV", "yes");		
			
			
			modeData.add(selectedTimingMode);
			data.put("MODE", selectedTimingMode);
		}

		// Handle the sync option mode and generation WTR data changes

		syncOptionChanged = !selectedSyncOption.toString().equalsIgnoreCase(currentSyncOption.toString());
		tmgDistWtrChanged = !selectedTimingDistributionWtr.toString().equalsIgnoreCase(currentTimingDistributionWtr.toString());
		tmgGenWtrChanged  = !selectedTimingGenerationWtr.toString().equalsIgnoreCase(currentTimingGenerationWtr.toString());
		
		// Without IEEE support, clkTypeChanged and profileChanged stay false, so CLKTYPE and
		// PROFILE are never sent.
		if(syncModel.isSupportIEEE())
		{		 
			clkTypeChanged    = !selectedClkType.toString().equalsIgnoreCase(currentClkType.toString());
			profileChanged    = !selectedProfile.toString().equalsIgnoreCase(currentProfile.toString());
		}

		if(syncOptionChanged || tmgDistWtrChanged || tmgGenWtrChanged || clkTypeChanged || profileChanged)
		{
			// Only the keys whose values changed go into refData, which is appended to modeData
			// after the new mode.
			Hashtable refData = new Hashtable(3);
			
			if(syncOptionChanged)
				addData(refData, "SYNCOPTION", selectedSyncOption);

			if(tmgDistWtrChanged)
				addData(refData, "TDISTWTR", selectedTimingDistributionWtr);

			if(tmgGenWtrChanged)
				addData(refData, "TGENWTR", selectedTimingGenerationWtr);

			if(clkTypeChanged)
				addData(refData, "CLKTYPE", selectedClkType);
			
			if(profileChanged)
				addData(refData, "PROFILE", selectedProfile);
			modeData.add(refData);
		}

		// Replaces any MODE entry put above, so MODE always ends up holding the list. Example:
		// LINE to EXTERNAL plus a changed TGENWTR gives [EXTERNAL, {TGENWTR=...}], and no change
		// gives an empty list.
		data.put("MODE", modeData);
		
		return data;
	}
	
	protected String getHelpEditID()
	{
		return("sm.ome.r1.edittiminggeneration.dialog");
	}

	protected String getWarningMsg()
	{
		return(syncBundle.getStringSafely("WARNING EDIT TIMING"));

	}
	
	/**
	 * Listeners are removed first so that clearing and refilling the combos does not trigger
	 * actionPerformed. Each combo restarts with only displayNONE, MIXED adds both external and
	 * line sources, and then selected[i] is reselected. selected must have at least as many
	 * entries as combo.
	 */
	private void handleSourceChange(JComboBox[] combo, Object newSource, Object[] selected) {
		for(int i = 0; i < combo.length; i++) {
			combo[i].removeActionListener(this);
			combo[i].removeAllItems();
			combo[i].addItem(SyncModel.displayNONE);
		}
		
		if ( EXTERNAL_TIMINGMODE.equals(selectedTimingMode) ||  MIXED_TIMINGMODE.equals(selectedTimingMode)) setExternalSources(combo, newSource,  selected);
		if ( LINE_TIMINGMODE.equals(selectedTimingMode) ||  MIXED_TIMINGMODE.equals(selectedTimingMode)) setLineSources(combo, newSource,  selected);

		for(int i = 0; i < combo.length; i++) {
			
			combo[i].setSelectedItem(setComboItem(selected[i]));
			combo[i].addActionListener(this);
			combo[i].invalidate();
		}
	}
	
	protected void removeEditListener() {
		freerunButton.removeActionListener(this);
		lineButton.removeActionListener(this);
		externalButton.removeActionListener(this);
		mixedButton.removeActionListener(this);
		
		
		syncOptionComboBox.removeActionListener(this);
		timingDistributionWtrComboBox.removeActionListener(this);
		timingGenerationWtrComboBox.removeActionListener(this);
		clkTypeComboBox.removeActionListener(this);
		profileComboBox.removeActionListener(this);
	}
	
	/**
	 * Reads everything from the model for the group the model marks as current; the source fields
	 * keep their previous values for any reference level the model returns as null.
	 */
	protected void setCurrentValue() {
		
		currentTimingGroup = syncModel.getCurrentTimingGroup();

		currentTimingMode = syncModel.getTimingMode(currentTimingGroup);
		currentSyncOption = syncModel.getSyncOption(currentTimingGroup);
		currentTimingDistributionWtr = syncModel.getTimingDistributionWtr(currentTimingGroup);
		currentTimingGenerationWtr = syncModel.getTimingGenerationWtr(currentTimingGroup);
		
		// Clock type and profile are overwritten only when the model returns non-null, so an
		// absent value leaves the field as it was.
		if(syncModel.getClkType(currentTimingGroup) != null)
			currentClkType = syncModel.getClkType(currentTimingGroup);
		
		if(syncModel.getProfile(currentTimingGroup) != null)
			currentProfile = syncModel.getProfile(currentTimingGroup);
		
		currentTimingReference = syncModel.getTimingReference(currentTimingGroup);
		
		if(currentTimingReference != null) {
		
			if(currentTimingReference.priTimingReference != null) {
				currentPriSource = currentTimingReference.priTimingReference.source;
				if(viking != null && viking.isBayIDSupported() && currentPriSource != null)
					currentPriSourceForBay = 	setComboItem(currentPriSource);
			} 
			
			if(currentTimingReference.secTimingReference != null) {
				currentSecSource = currentTimingReference.secTimingReference.source;
				if(viking != null && viking.isBayIDSupported() && currentSecSource != null)
					currentSecSourceForBay = 	setComboItem(currentSecSource);
			} 
			
			if(currentTimingReference.thirdTimingReference != null) {
				currentThirdSource = currentTimingReference.thirdTimingReference.source;
				if(viking != null && viking.isBayIDSupported() && currentThirdSource != null)
					currentThirdSourceForBay = 	setComboItem(currentThirdSource);
			} 
			
			if(currentTimingReference.fourthTimingReference != null) {
				currentFourthSource = currentTimingReference.fourthTimingReference.source;
				if(viking != null && viking.isBayIDSupported() && currentFourthSource != null)
					currentFourthSourceForBay = 	setComboItem(currentFourthSource);
			} 
		}
		
		// The selected values start equal to the current ones, so hasDataChanged reports false
		// until the user acts.
		selectedTimingMode = currentTimingMode;
		selectedSyncOption = currentSyncOption;
		selectedTimingDistributionWtr = currentTimingDistributionWtr; 
		selectedTimingGenerationWtr = currentTimingGenerationWtr;
		selectedClkType = currentClkType;
		selectedProfile = currentProfile;

		// For a non-SHELF group, only the free-run and line buttons stay usable.
		if(!currentTimingGroup.startsWith("SHELF")) {
			externalButton.setEnabled(false);
			mixedButton.setEnabled(false);
			
			syncOptionComboBox.setEnabled(false);
			timingDistributionWtrComboBox.setEnabled(false);
			timingGenerationWtrComboBox.setEnabled(false);
			clkTypeComboBox.setEnabled(false);
			profileComboBox.setEnabled(false);		
		}
	}

	
	protected void showPanel() {
		super.showPanel();
		syncEditDialog.showPanel(1);
	}
	
	protected void handleTimingModeButton(JRadioButton selectedButton) {
		
		// Disables external and mixed again on every press for a non-SHELF group.
		if(!currentTimingGroup.startsWith("SHELF"))
			setRefForSMUXTimingGroup();
				
		if(selectedButton == freerunButton) {
			selectedTimingMode = FREERUN_TIMINGMODE;
		}
		else if(selectedButton == lineButton) {
			selectedTimingMode = LINE_TIMINGMODE;			
		}
		else if(selectedButton == externalButton) {
			selectedTimingMode = EXTERNAL_TIMINGMODE;			
		}
		else if(selectedButton == mixedButton) {
			selectedTimingMode = MIXED_TIMINGMODE;	
		}
		
		// Only the selected mode changes here; the current mode and the model stay untouched until
		// the change set is built.
		editView.repaint();
	}
	
	/**
	 * Selects the radio button for the current mode, and leaves none selected if the mode matches
	 * none of the four constants. Each combo is filled before its selection is set, and the sync
	 * option's TL1 value is mapped back to its display value.
	 */
	protected void loadEditView() {
		
		if(FREERUN_TIMINGMODE.equals(currentTimingMode))
			freerunButton.setSelected(true);
		else if(LINE_TIMINGMODE.equals(currentTimingMode))
			lineButton.setSelected(true);
		else if(EXTERNAL_TIMINGMODE.equals(currentTimingMode))
			externalButton.setSelected(true);
		else if(MIXED_TIMINGMODE.equals(currentTimingMode))
			mixedButton.setSelected(true);
		
		setSyncOptionCombo(syncOptionComboBox); 
		syncOptionComboBox.setSelectedItem(SyncOption.fromString(selectedSyncOption.toString()).getValue());
		
		setTimingDistributionWTRCombo(timingDistributionWtrComboBox); 
		timingDistributionWtrComboBox.setSelectedItem(setComboItem(selectedTimingDistributionWtr));
		
		setTimingGenerationWtrCombo(timingGenerationWtrComboBox);
		timingGenerationWtrComboBox.setSelectedItem(setComboItem(selectedTimingGenerationWtr));
		
		setClkTypeComboBox(clkTypeComboBox);
		clkTypeComboBox.setSelectedItem(setComboItem(selectedClkType));
		
		setProfileComboBOx(profileComboBox);
		profileComboBox.setSelectedItem(setComboItem(selectedProfile));
	}
	
	private void setRefForSMUXTimingGroup() {
		externalButton.setEnabled(false);
		mixedButton.setEnabled(false);
	}
	
	protected void setupEditView()
	{

	}
	
	/**
	 * A pair counts as unchanged whenever either side is null. The sync option is compared through
	 * toString, while the other pairs use equals directly.
	 */
	private boolean hasDataChanged() {
		
        if (currentTimingMode != null && selectedTimingMode != null 
        		&& !currentTimingMode.equals(selectedTimingMode))
        	return true;

        if (currentSyncOption != null && selectedSyncOption != null 
        		&& !currentSyncOption.toString().equals(selectedSyncOption.toString()))
        	return true;
        
        if (currentTimingDistributionWtr != null && selectedTimingDistributionWtr != null 
        		&& !currentTimingDistributionWtr.equals(selectedTimingDistributionWtr))
        	return true;
        
        if (currentTimingGenerationWtr != null && selectedTimingGenerationWtr != null 
        		&& !currentTimingGenerationWtr.equals(selectedTimingGenerationWtr))
        	return true;
        
        
        if(currentClkType != null && selectedClkType != null &&
				!currentClkType.equals(selectedClkType))
        	return true;
        
        if(currentProfile != null && selectedProfile != null &&
				!currentProfile.equals(selectedProfile))
        	return true;
        
        return false;
	}
	
}
