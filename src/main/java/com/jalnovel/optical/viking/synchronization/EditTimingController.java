/*
 * Drives the timing-mode and timing-reference page of a synchronization edit dialog. Four radio
 * buttons pick a timing mode, and four combo boxes pick up to four ordered timing sources.
 * setCurrentValue reads the group's mode and references from the sync model and copies them into
 * the selected-* fields, and loadEditView then fills the combos and ticks the matching button.
 * Each event from a registered button or combo goes through actionPerformed, which updates the
 * selected-* state, rebuilds the combos and enables OK/Apply when hasDataChanged sees a
 * difference. getChangedData turns the current-versus-selected difference into a Hashtable with
 * "MODE", "DEPROV" and "TMREF" entries, and combo listeners are detached while combos are
 * refilled.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class EditTimingController
    extends EditController
    implements ActionListener, SyncResourceConstant
{
    /*
     * Current attributes.
     */
    protected Constant currentTimingMode;

    /**
     * Reference record read from the sync model in setCurrentValue; each of its four non-null
     * sub-references supplies the matching current*Source value.
     */
    protected TimingReference currentTimingReference;

    /**
     * Raw current source per position, used for change detection and for preselecting combos. A
     * value stays at its initial empty string when the model has no reference for that position.
     */
    protected Object currentPriSource = "";
    protected Object currentSecSource = "";
    protected Object currentThirdSource = "";
    protected Object currentFourthSource = "";
    /**
     * Combo display form of each current source, built with setComboItem, and filled only when the
     * viking supports bay IDs. It is compared with combo selections instead of the raw value in
     * that mode.
     */
    protected Object currentPriSourceForBay = "";
    protected Object currentSecSourceForBay = "";
    protected Object currentThirdSourceForBay = "";
    protected Object currentFourthSourceForBay = "";

    /*
     * Selected attributes.
     */
    protected Constant selectedTimingMode;

    /**
     * The user's pending choices, always in raw source form: in bay-ID mode combo display items
     * are mapped back through bayMap before being stored here. getChangedData compares these
     * against current*Source.
     */
    protected Object selectedPriSource = "";

    protected Object selectedSecSource = "";

    protected Object selectedThirdSource = "";

    protected Object selectedFourthSource = "";

    /**
     * These widget fields are field initializers, so they run after the superclass constructor
     * returns; syncEditDialog must already be set by then.
     */
    protected TimingModeReferenceEditView editView =
        syncEditDialog.getTimingModeReferenceEditPanel();

    protected JRadioButton freerunButton = editView.getFreeRunButton();

    protected JRadioButton lineButton = editView.getLineButton();

    protected JRadioButton externalButton = editView.getExternalButton();

    protected JRadioButton mixedButton = editView.getMixedButton();

    /**
     * The four combos are ordered primary, secondary, third and fourth; third and fourth are
     * enabled only for timing groups whose name starts with "SHELF".
     */
    protected JComboBox timingRefPriCombo = editView
        .getTimingRefPriComboBox();

    protected JComboBox timingRefSecCombo = editView
        .getTimingRefSecComboBox();
    
    protected JComboBox timingRefThirdCombo = editView
    .getTimingRefThirdComboBox();

	protected JComboBox timingRefFourthCombo = editView
	    .getTimingRefFourthComboBox();

	
	/**
	 * Name of the timing group being edited; its "SHELF" or "SMUX" prefix decides which combos and
	 * mode buttons are enabled.
	 */
	protected String currentTimingGroup;
	
	/**
	 * Splits dash-separated source names into fields. For example, "A-B-C-D" gives
	 * ["A","B","C","D"], and the updateFacility methods compare fields 2 and 3 ("C" and "D").
	 */
	protected static final Pattern DASH_PATTERN =
			Pattern.compile("-");

	/**
	 * Combo that fired the latest combo event, kept for the LINE-mode cross-removal in
	 * actionPerformed.
	 */
	protected JComboBox timingRefSelectedCombo;
			
	/**
	 * Item just chosen in the primary combo in LINE mode; it is then removed from the secondary
	 * combo.
	 */
	protected Object newPriSource;
	
	protected Object newSecSource;
	
	/**
	 * Identifier whose carrier equipment AID decides, in updateFacilityFromSecSource, whether
	 * secondary items are filtered.
	 */
	protected VikingId id_primary_src;
	
	protected VikingId id_Sec_src;

	/**
	 * Dash-split fields of the primary and secondary sources; the updateFacility methods read
	 * indexes 2 and 3, so each must hold at least four fields when they run.
	 */
	protected String[] priSrcStr;

	protected String[] secSrcStr;
	
	

    /**
     * Only forwards to the superclass; the widget fields are resolved right after this call
     * returns.
     */
    public EditTimingController(SyncDialogController syncEditController,
        SyncModel syncModel)
    {

        super(syncEditController, syncModel);
    }

    @Override
	public void actionPerformed(ActionEvent event)
    {
        // Radio buttons go to mode handling; any other source is treated as a combo, which holds
        // because addEditListener registers only the four buttons and four combos.
        Object eventObj = event.getSource();
        
        if (eventObj instanceof JRadioButton)
        {
            handleTimingModeButton((JRadioButton) eventObj);
        }

        else
        {
        	// Record the new choice and rebuild the other three combos before the LINE-mode
        	// pruning below, so pruning works on the freshly filled lists.
        	handleTimingReferenceCombo((JComboBox) eventObj);
        	
            timingRefSelectedCombo = (JComboBox) eventObj;
		
            // In LINE mode the same line source may not serve as both primary and secondary, so a
            // choice in one combo is removed from the other.
            if (LINE_TIMINGMODE.equals(selectedTimingMode))
			{
				if (timingRefPriCombo == timingRefSelectedCombo) {
					newPriSource = timingRefSelectedCombo.getSelectedItem();
					// NONE is never removed, so either combo can always go back to having no
					// source.
					if (!(newPriSource.equals(NONE))) {
						timingRefSecCombo.removeItem(newPriSource);
					}
				} else if (timingRefSecCombo == timingRefSelectedCombo) {
					newSecSource = timingRefSelectedCombo.getSelectedItem();
					if (!(newSecSource.equals(NONE))) {
						timingRefPriCombo.removeItem(newSecSource);
					}
				}
			}
        }

        // The button state follows a comparison with the original values, so undoing every change
        // disables OK/Apply again.
        enableOKApplyButton(hasDataChanged());
        editPanelRepaint();
    }

    @Override
	protected void addEditListener()
    {
        // Every widget reports to this controller; removeEditListener detaches exactly the same
        // eight widgets.
        freerunButton.addActionListener(this);
        lineButton.addActionListener(this);
        externalButton.addActionListener(this);
        mixedButton.addActionListener(this);

        timingRefPriCombo.addActionListener(this);
        timingRefSecCombo.addActionListener(this);
        timingRefThirdCombo.addActionListener(this);
        timingRefFourthCombo.addActionListener(this);
    }

    /**
     * Puts sourceData under key unless it is null, or is NONE during a deprovision. For example,
     * with deprov true and a secondary of NONE, "SECOND" is left out; with deprov false the NONE
     * value is stored, so that position is cleared.
     */
    private void addData(Hashtable refData, Object key, boolean deprov,
        Object sourceData)
    {
        if (sourceData == null)
        {
            return;
        }

        if (NONE.equals(sourceData) && deprov)
        {
            return;
        }

        refData.put(key, sourceData);
    }

    @Override
	protected Hashtable getChangedData()
    {
        // Starts empty; callers get an empty table when neither the mode nor any source differs
        // from the current values.
        Hashtable data = new Hashtable();

        // Requires selectedTimingMode to be non-null, as equals is called on it.
        if (!selectedTimingMode.equals(currentTimingMode))
        {
            // DEPROV is requested when leaving a non-FREERUN mode for anything but MIXED while at
            // least one current source differs from displayNONE. For example, current LINE with a
            // primary set and selected EXTERNAL gives DEPROV "yes" and MODE EXTERNAL.
            if (!FREERUN_TIMINGMODE.equals(currentTimingMode)
                && !MIXED_TIMINGMODE.equals(selectedTimingMode)
                && (!currentPriSource.equals(SyncModel.displayNONE)
                    || !currentSecSource.equals(SyncModel.displayNONE)
                    || !currentThirdSource.equals(SyncModel.displayNONE)
                    || !currentFourthSource.equals(SyncModel.displayNONE)))
                
            {
                data.put("DEPROV", "yes");
            }

            data.put("MODE", selectedTimingMode);
        }

        boolean priSourceChanged = false;
        boolean secSourceChanged = false;
        boolean thirdSourceChanged = false;
        boolean fourthSourceChanged = false;
        boolean deprov = data.containsKey("DEPROV");

        // Sources are compared case-insensitively through toString, so "abc" against "ABC" counts
        // as unchanged. In FREERUN without a deprovision every flag stays false and no TMREF is
        // built.
        if (!FREERUN_TIMINGMODE.equals(selectedTimingMode) && !deprov)
        {
        	priSourceChanged =
                !selectedPriSource.toString().equalsIgnoreCase(currentPriSource.toString());
            secSourceChanged =
                    !selectedSecSource.toString().equalsIgnoreCase(currentSecSource.toString());
            thirdSourceChanged =
                    !selectedThirdSource.toString().equalsIgnoreCase(currentThirdSource.toString());
            fourthSourceChanged =
                    !selectedFourthSource.toString().equalsIgnoreCase(currentFourthSource.toString());
        }
        else if (deprov)
        {
            
            // the DEPROV will force all sources to be equipped (the selected
            // values may not have changed)
            priSourceChanged = true;
            secSourceChanged = true;
            thirdSourceChanged = true;
            fourthSourceChanged = true;
        }

        // TMREF maps the "FIRST" to "FOURTH" keys to sources and is added only if at least one
        // entry survives addData's filtering.
        if (priSourceChanged || secSourceChanged || thirdSourceChanged || fourthSourceChanged)
        {
            Hashtable refData = new Hashtable(4);

            if (priSourceChanged)
            {
                addData(refData, "FIRST", deprov, selectedPriSource);
            }

            if (secSourceChanged)
            {
                addData(refData, "SECOND", deprov, selectedSecSource);
            }
            
            if (thirdSourceChanged)
            {
                addData(refData, "THIRD", deprov, selectedThirdSource);
            }
            
            if (fourthSourceChanged)
            {
                addData(refData, "FOURTH", deprov, selectedFourthSource);
            }
            
            if (refData.size() > 0)
            {
                data.put("TMREF", refData);
            }
        }

        return data;
    }

    @Override
	protected String getHelpEditID()
    {
        // Fixed help-topic identifier for this page.
        return "sm.ome.r1.edittiminggeneration.dialog";
    }

    @Override
	protected String getWarningMsg()
    {
        // Looks up the bundle key "WARNING EDIT TIMING".
        return syncBundle.getStringSafely("WARNING EDIT TIMING");
    }

    /**
     * Rebuilds each given combo from scratch: detach this listener, clear it, seed displayNONE,
     * then add external and/or line sources by mode (MIXED gets both). Each combo's earlier choice
     * is then reselected. combo and selected are parallel arrays of equal length, and newSource is
     * the value just chosen elsewhere.
     */
    private void handleSourceChange(JComboBox[] combo, Object newSource,
        Object[] selected)
    {
        for (int i = 0; i < combo.length; i++)
        {
            combo[i].removeActionListener(this);
            combo[i].removeAllItems();
            combo[i].addItem(SyncModel.displayNONE);
        }

        if (EXTERNAL_TIMINGMODE.equals(selectedTimingMode)
            || MIXED_TIMINGMODE.equals(selectedTimingMode))
        {
            setExternalSources(combo, newSource, selected);
        }

        if (LINE_TIMINGMODE.equals(selectedTimingMode)
            || MIXED_TIMINGMODE.equals(selectedTimingMode))
        {
            setLineSources(combo, newSource, selected);
        }

        // The selection is restored before the listener is reattached, so these programmatic
        // changes never reach actionPerformed.
        for (int i = 0; i < combo.length; i++)
        {
           combo[i].setSelectedItem(setComboItem(selected[i]));
            combo[i].addActionListener(this);
            combo[i].invalidate();
        }
    }

    /**
     * Stores the new choice for the combo that fired, then rebuilds the other three, each keeping
     * its own selection. For example, a primary change rebuilds secondary, third and fourth with
     * selectedSec/Third/FourthSource. In bay-ID mode the display item is translated through bayMap
     * unless it is displayNONE.
     */
    protected void handleTimingReferenceCombo(JComboBox selectedCombo)
    {   
        Object newSource = selectedCombo.getSelectedItem();
        JComboBox[] combos = new JComboBox[3];
        Object[] selected = new Object[3];
        
        if (selectedCombo == timingRefPriCombo)
        {
            if (viking != null && viking.isBayIDSupported() && !newSource.equals(SyncModel.displayNONE))
            {
        	selectedPriSource = bayMap.get(newSource);
            }
            else
            {
            	selectedPriSource = newSource;
            }
            combos[0] = timingRefSecCombo;
            combos[1] = timingRefThirdCombo;
            combos[2] = timingRefFourthCombo;
            
            selected[0] = selectedSecSource;
            selected[1] = selectedThirdSource;
            selected[2] = selectedFourthSource;
            
            handleSourceChange(combos, selectedPriSource, selected);
        }
        else if (selectedCombo == timingRefSecCombo)
        {
            if (viking != null && viking.isBayIDSupported() && !newSource.equals(SyncModel.displayNONE))
            {
        	selectedSecSource = bayMap.get(newSource);
            }
            else
            {
            	selectedSecSource = newSource;
            }
            combos[0] = timingRefPriCombo;
            combos[1] = timingRefThirdCombo;
            combos[2] = timingRefFourthCombo;

            selected[0] = selectedPriSource;
            selected[1] = selectedThirdSource;
            selected[2] = selectedFourthSource;
            
            handleSourceChange(combos, selectedSecSource, selected);
        }
        else if (selectedCombo == timingRefThirdCombo)
        {
            if (viking != null && viking.isBayIDSupported() && !newSource.equals(SyncModel.displayNONE))
            {
        	selectedThirdSource = bayMap.get(newSource);
            }
            else
            {
            	selectedThirdSource = newSource;
            }
            combos[0] = timingRefPriCombo;
            combos[1] = timingRefSecCombo;
            combos[2] = timingRefFourthCombo;

            selected[0] = selectedPriSource;
            selected[1] = selectedSecSource;
            selected[2] = selectedFourthSource;
            
            handleSourceChange(combos, selectedThirdSource, selected);
        }
        else if (selectedCombo == timingRefFourthCombo)
        {
            if (viking != null && viking.isBayIDSupported() && !newSource.equals(SyncModel.displayNONE))
            {
        	selectedFourthSource = bayMap.get(newSource);
            }
            else
            {
            	selectedFourthSource = newSource;
            }
            combos[0] = timingRefPriCombo;
            combos[1] = timingRefSecCombo;
            combos[2] = timingRefThirdCombo;
            
            selected[0] = selectedPriSource;
            selected[1] = selectedSecSource;
            selected[2] = selectedThirdSource;
            
            handleSourceChange(combos, selectedFourthSource, selected);
        }
        
    }

    /**
     * Empties all four combos, sets which are enabled, and seeds each with displayNONE as its
     * first item. The primary combo is always enabled, third and fourth only for "SHELF" groups,
     * and the secondary combo is enabled unless an SMUX group has no mate slot.
     */
    protected void initRefForLineExternal()
    {

        timingRefPriCombo.removeAllItems();
        timingRefSecCombo.removeAllItems();
        timingRefThirdCombo.removeAllItems();
        timingRefFourthCombo.removeAllItems();
        if (!currentTimingGroup.startsWith("SHELF"))
        {
        	timingRefThirdCombo.setEnabled(false);
        	timingRefFourthCombo.setEnabled(false);
        }
        else
        {
        	timingRefThirdCombo.setEnabled(true);
        	timingRefFourthCombo.setEnabled(true);
        }
        timingRefPriCombo.setEnabled(true);
        timingRefSecCombo.setEnabled(true);

        // For SMUX groups the name is parsed into a VikingId and the model is asked for the mate
        // of its slot; a result of 0 means no mate, so the secondary combo is disabled.
        if (currentTimingGroup.startsWith("SMUX")) {
			VikingId id = new VikingId(currentTimingGroup, false,
					true);
			int slot = id.getSlot();
			int mateSlot = 0;
			mateSlot = syncModel.findMateSlotForEquipment(
					slot, currentTimingGroup);
			if (mateSlot != 0)
				timingRefSecCombo.setEnabled(true);
			else
				timingRefSecCombo.setEnabled(false);
		} else
			timingRefSecCombo.setEnabled(true);

        timingRefPriCombo.addItem(SyncModel.displayNONE);
        timingRefSecCombo.addItem(SyncModel.displayNONE);
        timingRefThirdCombo.addItem(SyncModel.displayNONE);
        timingRefFourthCombo.addItem(SyncModel.displayNONE);

    }
    
    @Override
	protected void removeEditListener()
    {
        freerunButton.removeActionListener(this);
        lineButton.removeActionListener(this);
        externalButton.removeActionListener(this);
        mixedButton.removeActionListener(this);

        timingRefPriCombo.removeActionListener(this);
        timingRefSecCombo.removeActionListener(this);
        timingRefThirdCombo.removeActionListener(this);
        timingRefFourthCombo.removeActionListener(this);

    }

    @Override
	protected void setCurrentValue()
    {
   
    	// Must run before loadEditView and the event handlers, which all read currentTimingGroup
    	// and the current* fields set here.
    	currentTimingGroup = syncModel.getCurrentTimingGroup();
        currentTimingMode =
            syncModel.getTimingMode(currentTimingGroup);

        currentTimingReference =
            syncModel.getTimingReference(currentTimingGroup);

        // Positions with a null sub-reference keep their earlier value, and the bay display forms
        // are filled only when bay IDs are supported.
        if (currentTimingReference != null)
        {
            if (currentTimingReference.priTimingReference != null)
            {
                currentPriSource =
                    currentTimingReference.priTimingReference.source;

                if (viking != null && viking.isBayIDSupported() && currentPriSource != null)
                {
                    currentPriSourceForBay = setComboItem(currentPriSource);
                }
            }
            if (currentTimingReference.secTimingReference != null)
            {
                currentSecSource =
                    currentTimingReference.secTimingReference.source;

                if (viking != null && viking.isBayIDSupported() && currentSecSource != null)
                {
                    currentSecSourceForBay = setComboItem(currentSecSource);
                }
            }
            if (currentTimingReference.thirdTimingReference != null)
            {
                currentThirdSource =
                    currentTimingReference.thirdTimingReference.source;

                if (viking != null && viking.isBayIDSupported() && currentThirdSource != null)
                {
                    currentThirdSourceForBay = setComboItem(currentThirdSource);
                }
            }   
            if (currentTimingReference.fourthTimingReference != null)
            {
                currentFourthSource =
                    currentTimingReference.fourthTimingReference.source;

                if (viking != null && viking.isBayIDSupported() && currentFourthSource != null)
                {
                    currentFourthSourceForBay = setComboItem(currentFourthSource);
                }
            }
        }

        // Selected values start equal to current ones, so nothing counts as changed until the user
        // acts.
        selectedTimingMode = currentTimingMode;
        selectedPriSource = currentPriSource;
        selectedSecSource = currentSecSource;
        selectedThirdSource = currentThirdSource;
        selectedFourthSource = currentFourthSource;
       
        // Groups other than "SHELF" offer only free-run and line modes.
        if (!currentTimingGroup.startsWith("SHELF"))
        {
            externalButton.setEnabled(false);
            mixedButton.setEnabled(false);
           
        }

    }

    @Override
	protected void showPanel()
    {
        // Base behaviour first, then the dialog shows panel index 1.
        super.showPanel();

        syncEditDialog.showPanel(1);
    }


    /**
     * Rebuilds the combos for the chosen mode with their listeners detached, so refilling does not
     * re-enter actionPerformed. Returning to the current mode restores the existing references;
     * any other mode gets full source lists, with MIXED listing external sources before line
     * sources in each combo.
     */
    protected void handleTimingModeButton(JRadioButton selectedButton)
    {
        timingRefPriCombo.removeActionListener(this);
        timingRefSecCombo.removeActionListener(this);
        timingRefThirdCombo.removeActionListener(this);
        timingRefFourthCombo.removeActionListener(this);
        // Restrictions for non-SHELF groups are applied before mode handling, which can re-enable
        // combos through initRefForLineExternal.
        if (!currentTimingGroup.startsWith("SHELF"))
        {
        	setRefForSMUXTimingGroup();
        }
        if (selectedButton == freerunButton) {
			selectedTimingMode = FREERUN_TIMINGMODE;
			setRefForFreerun();
		} else if (selectedButton == lineButton) {
			selectedTimingMode = LINE_TIMINGMODE;
			// Identity comparison: the existing references are restored only when the button maps
			// to the same constant object as the current mode.
			if (selectedTimingMode == currentTimingMode)
				setRefForLineExternal();
			else {
				initRefForLineExternal();
				putAllLineSources(timingRefPriCombo);
				putAllLineSources(timingRefSecCombo);
				putAllLineSources(timingRefThirdCombo);
				putAllLineSources(timingRefFourthCombo);
			}

		} else if (selectedButton == externalButton) {
			selectedTimingMode = EXTERNAL_TIMINGMODE;
			if (selectedTimingMode == currentTimingMode)
				setRefForLineExternal();
			else {
				initRefForLineExternal();
				putAllExternalSources(timingRefPriCombo);
				putAllExternalSources(timingRefSecCombo);
				putAllExternalSources(timingRefThirdCombo);
				putAllExternalSources(timingRefFourthCombo);
			}

		} else if (selectedButton == mixedButton) {
			selectedTimingMode = MIXED_TIMINGMODE;
			if (selectedTimingMode == currentTimingMode)
				setRefForLineExternal();

			else {
				initRefForLineExternal();
				putAllExternalSources(timingRefPriCombo);
				putAllLineSources(timingRefPriCombo);
				putAllExternalSources(timingRefSecCombo);
				putAllLineSources(timingRefSecCombo);
				putAllExternalSources(timingRefThirdCombo);
				putAllLineSources(timingRefThirdCombo);
				putAllExternalSources(timingRefFourthCombo);
				putAllLineSources(timingRefFourthCombo);
			}
		}

        // Listeners are back on before the preselection below, so its setSelectedItem calls fire
        // combo events into actionPerformed.
        timingRefPriCombo.addActionListener(this);
        timingRefSecCombo.addActionListener(this);
        timingRefThirdCombo.addActionListener(this);
        timingRefFourthCombo.addActionListener(this);

        // If the mode is back to the current one, or MIXED is chosen from a non-FREERUN mode, the
        // combos show the current sources and selected* is reset to them. Otherwise selected* is
        // read from whatever each combo now shows.
        if (selectedTimingMode != null
            && currentTimingMode != null
            && (selectedTimingMode.equals(currentTimingMode)
            || (selectedTimingMode.equals(MIXED_TIMINGMODE) && !currentTimingMode
                .equals(FREERUN_TIMINGMODE))))
        {

            if (viking != null && viking.isBayIDSupported()) {
				timingRefPriCombo.setSelectedItem(currentPriSourceForBay);
			} else
				timingRefPriCombo.setSelectedItem(currentPriSource);

            selectedPriSource = currentPriSource;

            if (viking != null && viking.isBayIDSupported()) {
				timingRefSecCombo.setSelectedItem(currentSecSourceForBay);
			} else
				timingRefSecCombo.setSelectedItem(currentSecSource);

            selectedSecSource = currentSecSource;
            if (viking != null && viking.isBayIDSupported()) {
				timingRefThirdCombo.setSelectedItem(currentThirdSourceForBay);
			} else
				timingRefThirdCombo.setSelectedItem(currentThirdSource);
            
            selectedThirdSource = currentThirdSource;
            if (viking != null && viking.isBayIDSupported()) {
				timingRefFourthCombo.setSelectedItem(currentFourthSourceForBay);
			} else
				timingRefFourthCombo.setSelectedItem(currentFourthSource);
            
            selectedFourthSource = currentFourthSource;

        } else
        {
            // A null selection means the combo is empty, for example after setRefForFreerun.
            // selected* then keeps its value, which setRefForFreerun sets to displayNONE.
            if (timingRefPriCombo.getSelectedItem() != null)
            {
                if (viking != null && viking.isBayIDSupported() && !timingRefPriCombo.getSelectedItem().equals(SyncModel.displayNONE))
                {
                    selectedPriSource = bayMap.get(timingRefPriCombo.getSelectedItem());
                }
                else
					selectedPriSource = timingRefPriCombo.getSelectedItem();
            }

            if (timingRefSecCombo.getSelectedItem() != null)
            {
            	if (viking != null && viking.isBayIDSupported() && !timingRefSecCombo.getSelectedItem().equals(SyncModel.displayNONE))
                {
                    selectedSecSource = bayMap.get(timingRefSecCombo.getSelectedItem());
                }
                else
					selectedSecSource = timingRefSecCombo.getSelectedItem();
            }
            if (timingRefThirdCombo.getSelectedItem() != null)
            {
            	if (viking != null && viking.isBayIDSupported() && !timingRefThirdCombo.getSelectedItem().equals(SyncModel.displayNONE))
                {
                    selectedThirdSource = bayMap.get(timingRefThirdCombo.getSelectedItem());
                }
                else
					selectedThirdSource = timingRefThirdCombo.getSelectedItem();
            }
            if (timingRefFourthCombo.getSelectedItem() != null)
            {
            	if (viking != null && viking.isBayIDSupported() && !timingRefFourthCombo.getSelectedItem().equals(SyncModel.displayNONE))
                {
                    selectedFourthSource = bayMap.get(timingRefFourthCombo.getSelectedItem());
                }
                else
					selectedFourthSource = timingRefFourthCombo.getSelectedItem();
            }

        }

        // Same LINE-mode rule as in actionPerformed, applied to the preselected values.
        if (LINE_TIMINGMODE.equals(selectedTimingMode)){
        	Object priSource = timingRefPriCombo.getSelectedItem();
			
			if(!(priSource.equals(NONE)))
			{
			   timingRefSecCombo.removeItem(priSource);  
			}
			
			Object secSource = timingRefSecCombo.getSelectedItem();
			
			if(!(secSource.equals(NONE)))
			{
				timingRefPriCombo.removeItem(secSource);      
			}

        }
        editView.repaint();
    }

    @Override
	protected void loadEditView() {

		// FREERUN disables every combo; the other modes fill the combos from the current values
		// and then tick their button.
		if (FREERUN_TIMINGMODE.equals(currentTimingMode)) {
			freerunButton.setSelected(true);
			setRefForFreerun();

		} else {
			// SMUX restrictions first; setRefForLineExternal then re-enables combos according to
			// the group name.
			if (!currentTimingGroup.startsWith("SHELF")) {
				setRefForSMUXTimingGroup();
			}
			setRefForLineExternal();

			if (LINE_TIMINGMODE.equals(currentTimingMode)) {
				lineButton.setSelected(true);
			} else if (EXTERNAL_TIMINGMODE.equals(currentTimingMode)) {
				externalButton.setSelected(true);
			} else if (MIXED_TIMINGMODE.equals(currentTimingMode)) {
				mixedButton.setSelected(true);
			}
		}

	}
   
    /**
     * Clears and disables all four combos and resets every selected source to displayNONE, so
     * free-run carries no references.
     */
    protected void setRefForFreerun()
    {
        timingRefPriCombo.removeAllItems();
        timingRefSecCombo.removeAllItems();
        timingRefThirdCombo.removeAllItems();
        timingRefFourthCombo.removeAllItems();

        timingRefPriCombo.setEnabled(false);
        timingRefSecCombo.setEnabled(false);
        timingRefThirdCombo.setEnabled(false);
        timingRefFourthCombo.setEnabled(false);

        selectedPriSource = SyncModel.displayNONE;
        selectedSecSource = SyncModel.displayNONE;
        selectedThirdSource = SyncModel.displayNONE;
        selectedFourthSource = SyncModel.displayNONE;
    }

    /**
     * Limits non-SHELF groups to the first two positions and disables the external and mixed mode
     * buttons.
     */
    private void setRefForSMUXTimingGroup()
    {
        timingRefPriCombo.setEnabled(true);
        timingRefSecCombo.setEnabled(true);
        timingRefThirdCombo.setEnabled(false);
        timingRefFourthCombo.setEnabled(false);
        externalButton.setEnabled(false);
        mixedButton.setEnabled(false);
    }

    /**
     * Restores the current references for a line, external or mixed mode. Each combo is filled
     * with its own current value and the values of the other three positions, then shows the
     * current value, in bay display form when bay IDs are supported.
     */
    protected void setRefForLineExternal()
    {
        initRefForLineExternal();
        // One array is reused and fully overwritten before each fill call, always holding the
        // other three positions in primary-to-fourth order.
        Object[] selected = new Object[3];

        selectedPriSource = currentPriSource;
        selectedSecSource = currentSecSource;
        selectedThirdSource = currentThirdSource;
        selectedFourthSource = currentFourthSource;
        

        if (EXTERNAL_TIMINGMODE.equals(selectedTimingMode)
            || MIXED_TIMINGMODE.equals(selectedTimingMode))
        {
        	 selected[0] = selectedSecSource;
             selected[1] = selectedThirdSource;
             selected[2] = selectedFourthSource;
            setExternalSources(timingRefPriCombo, selectedPriSource, selected);
            
            selected[0] = selectedPriSource;
            selected[1] = selectedThirdSource;
            selected[2] = selectedFourthSource;
           setExternalSources(timingRefSecCombo, selectedSecSource, selected);
           
           selected[0] = selectedPriSource;
           selected[1] = selectedSecSource;
           selected[2] = selectedFourthSource;
          setExternalSources(timingRefThirdCombo, selectedThirdSource, selected);
          
          selected[0] = selectedPriSource;
          selected[1] = selectedSecSource;
          selected[2] = selectedThirdSource;
         setExternalSources(timingRefFourthCombo, selectedFourthSource, selected);
        }

        if (LINE_TIMINGMODE.equals(selectedTimingMode)
            || MIXED_TIMINGMODE.equals(selectedTimingMode))
        {
        	 selected[0] = selectedSecSource;
             selected[1] = selectedThirdSource;
             selected[2] = selectedFourthSource;
            setLineSources(timingRefPriCombo, selected);
            
            selected[0] = selectedPriSource;
            selected[1] = selectedThirdSource;
            selected[2] = selectedFourthSource;
            setLineSources(timingRefSecCombo, selected);
            
            selected[0] = selectedPriSource;
            selected[1] = selectedSecSource;
            selected[2] = selectedFourthSource;
            setLineSources(timingRefThirdCombo, selected);
            
            selected[0] = selectedPriSource;
            selected[1] = selectedSecSource;
            selected[2] = selectedThirdSource;
            setLineSources(timingRefFourthCombo, selected);
           
        }
        if (viking != null && viking.isBayIDSupported())
        {
        	timingRefPriCombo.setSelectedItem(currentPriSourceForBay);
        	timingRefSecCombo.setSelectedItem(currentSecSourceForBay);
        	timingRefThirdCombo.setSelectedItem(currentThirdSourceForBay);
        	timingRefFourthCombo.setSelectedItem(currentFourthSourceForBay);
        }
        else
        {
        	timingRefPriCombo.setSelectedItem(currentPriSource);
            timingRefSecCombo.setSelectedItem(currentSecSource);
            timingRefThirdCombo.setSelectedItem(currentThirdSource);
            timingRefFourthCombo.setSelectedItem(currentFourthSource);
        }
        // Applies the LINE-mode exclusion between primary and secondary after the current values
        // are selected.
        if (LINE_TIMINGMODE.equals(selectedTimingMode)){
        	
        	Object priSource = timingRefPriCombo.getSelectedItem();
			
			if(!(priSource.equals(NONE)))
			{
			   timingRefSecCombo.removeItem(priSource);  
			}
			
			Object secSource = timingRefSecCombo.getSelectedItem();
			
			if(!(secSource.equals(NONE)))
			{
				timingRefPriCombo.removeItem(secSource);      
			}

        }

    }

    /**
     * Looks up the equipment AID for id_primary_src. Secondary items are filtered if it sits on an
     * L2MOTR timing group with a FLEXMOTR/L2MOTR prefix, or on an EMOTR timing group, and both
     * combos have items. Every non-NONE secondary item whose dash fields 2 and 3 match priSrcStr
     * is removed, e.g. "A-B-X-Y" against fields X and Y.
     */
    protected void updateFacilityFromSecSource(){
    	
    	String eqpt_AID = syncModel.getEquipmentModelForCarrier().getCarrierEquipment(id_primary_src).getAID();
	  

    	if (syncModel.isEquipmentOnL2MOTRTimingGroup(eqpt_AID))
		{

    		if ((eqpt_AID.startsWith("FLEXMOTR") || eqpt_AID.startsWith("L2MOTR"))
    				&& (timingRefPriCombo.getItemCount() > 0)
    				&& (timingRefSecCombo.getItemCount() > 0))
    		{

    			// now check for facility SLOT-PP-CONNECTOR
    			for (int j = timingRefSecCombo.getItemCount() - 1; j >= 0; j--)
    			{
    				// The NONE placeholder is skipped, by case-insensitive text, so it is never
    				// split or removed.
    				if (!(SyncResourceConstant.NONE.toString()
    						.equalsIgnoreCase(timingRefSecCombo.getItemAt(j).toString())))
    				{

    					String[] SecStrStr = DASH_PATTERN.split(timingRefSecCombo
    							.getItemAt(j).toString());

    					if (priSrcStr[2].equalsIgnoreCase(SecStrStr[2])
    							&& priSrcStr[3].equalsIgnoreCase(SecStrStr[3]))
    						timingRefSecCombo.removeItemAt(j);

    				}

    			}
    		}

    	}
   	
    	// This check is independent of the L2MOTR block above, so an AID that meets both runs a
    	// second pass, which finds nothing more to remove.
    	if (syncModel.isEquipmentOnEMOTRTimingGroup(eqpt_AID)
        		&& (timingRefPriCombo.getItemCount() > 0)
				&& (timingRefSecCombo.getItemCount() > 0)) {
			// now check for facility SLOT-PP-CONNECTOR
    			for (int j = timingRefSecCombo.getItemCount() - 1; j >= 0; j--)
    			{
    				if (!(SyncResourceConstant.NONE.toString()
    						.equalsIgnoreCase(timingRefSecCombo.getItemAt(j).toString())))
    				{

    					String[] SecStrStr = DASH_PATTERN.split(timingRefSecCombo
    							.getItemAt(j).toString());

    					if (priSrcStr[2].equalsIgnoreCase(SecStrStr[2])
    							&& priSrcStr[3].equalsIgnoreCase(SecStrStr[3]))
    						timingRefSecCombo.removeItemAt(j);

    				}

    			}
    	}
			

    }

    /**
     * Mirror of updateFacilityFromSecSource: the AID comes from id_Sec_src, and primary items are
     * removed whose dash fields 2 and 3 match secSrcStr.
     */
    protected void updateFacilityFromPriSource()
    {
    	
    	String eqpt_AID = syncModel.getEquipmentModelForCarrier().getCarrierEquipment(id_Sec_src).getAID();
    	  
    	
    	if (syncModel.isEquipmentOnL2MOTRTimingGroup(eqpt_AID))
		{
    	
    	if ((eqpt_AID.startsWith("FLEXMOTR") || eqpt_AID.startsWith("L2MOTR"))
        		&& (timingRefPriCombo.getItemCount() > 0)
				&& (timingRefSecCombo.getItemCount() > 0))
		{

        // now check for facility SLOT-PP-CONNECTOR
        for (int j = timingRefPriCombo.getItemCount() - 1; j >= 0; j--)
        {
            if (!(SyncResourceConstant.NONE.toString()
                .equalsIgnoreCase(timingRefPriCombo.getItemAt(j).toString())))
            {

                String[] priStrStr = DASH_PATTERN.split(timingRefPriCombo
                    .getItemAt(j).toString());

                if (priStrStr[2].equalsIgnoreCase(secSrcStr[2])
                    && priStrStr[3].equalsIgnoreCase(secSrcStr[3]))
                    timingRefPriCombo.removeItemAt(j);

            }

        }
        }
		}
        // EMOTR groups get the same filtering with no AID prefix check.
        if (syncModel.isEquipmentOnEMOTRTimingGroup(eqpt_AID)
        		&& (timingRefPriCombo.getItemCount() > 0)
				&& (timingRefSecCombo.getItemCount() > 0)) {
			// now check for facility SLOT-PP-CONNECTOR
                 for (int j = timingRefPriCombo.getItemCount() - 1; j >= 0; j--)
                 {
                	 if (!(SyncResourceConstant.NONE.toString()
        						.equalsIgnoreCase(timingRefPriCombo.getItemAt(j).toString())))
            		
                	 {

                		 String[] priStrStr = DASH_PATTERN.split(timingRefPriCombo
        						.getItemAt(j).toString());

                		 if (priStrStr[2].equalsIgnoreCase(secSrcStr[2])
        							&& priStrStr[3].equalsIgnoreCase(secSrcStr[3]))
                			 timingRefPriCombo.removeItemAt(j);

                	 }

                 }
		}

    }

    /**
     * Nothing to build: the widgets are fetched in the field initializers.
     */
    @Override
	protected void setupEditView()
    {
    }

    /**
     * True when the mode differs (both non-null) or any enabled combo with a selection shows
     * something other than its current value (bay form when supported). Disabled combos never
     * count, e.g. third and fourth for non-SHELF groups. The comparison here is exact, whereas
     * getChangedData ignores case.
     */
    private boolean hasDataChanged() 
    {   	
    	
    	if (currentTimingMode != null
            && selectedTimingMode != null
            && !currentTimingMode.equals(selectedTimingMode))
        {
            return true;
        }
    	if (timingRefPriCombo != null 
    			&& timingRefPriCombo.isEnabled()
    			&& timingRefPriCombo.getSelectedItem() != null) {
    		if (viking != null && viking.isBayIDSupported()) {
    			if (!timingRefPriCombo.getSelectedItem().equals(currentPriSourceForBay)) {
    				return true;
    			}
    		} else {
    			if (!timingRefPriCombo.getSelectedItem().equals(currentPriSource)){
    				return true;
    			}
    		}
    	}
    	if (timingRefSecCombo != null
                && timingRefSecCombo.isEnabled()
                && timingRefSecCombo.getSelectedItem() != null) {
    		if (viking != null && viking.isBayIDSupported()) {
    			if (!timingRefSecCombo.getSelectedItem().equals(currentSecSourceForBay)) {
    				return true;
    			}
    		} else {
    			if (!timingRefSecCombo.getSelectedItem().equals(currentSecSource)){
    				return true;
    			}
    		}
    	}
    	if (timingRefThirdCombo != null
                && timingRefThirdCombo.isEnabled()
                && timingRefThirdCombo.getSelectedItem() != null) {
    		if (viking != null && viking.isBayIDSupported()) {
    			if (!timingRefThirdCombo.getSelectedItem().equals(currentThirdSourceForBay)) {
    				return true;
    			}
    		} else {
    			if (!timingRefThirdCombo.getSelectedItem().equals(currentThirdSource)){
    				return true;
    			}
    		}
    	}
    	if (timingRefFourthCombo != null
                && timingRefFourthCombo.isEnabled()
                && timingRefFourthCombo.getSelectedItem() != null) {
    		if (viking != null && viking.isBayIDSupported()) {
    			if (!timingRefFourthCombo.getSelectedItem().equals(currentFourthSourceForBay)) {
    				return true;
    			}
    		} else {
    			if (!timingRefFourthCombo.getSelectedItem().equals(currentFourthSource)){
    				return true;
    			}
    		}
    	}
        
        return false;
    }

}
