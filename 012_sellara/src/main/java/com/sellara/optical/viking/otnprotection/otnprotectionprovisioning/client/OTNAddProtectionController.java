/*
 * Drives the dialog that adds an OTN protection group. A retrieve fills the upper table with
 * candidate facility AIDs for the selected shelf, slot, port and type. The user moves one
 * candidate into the lower table as the working member and one as the protection member. The OK
 * button gathers both members and the group options into a parameter map, passes it to the parent
 * controller's addExecution, and hides the dialog. The two table listeners keep the selections in
 * the two tables mutually exclusive, and they enable an add button only when the selected
 * candidate pairs validly with the member already chosen. The upper-table candidates come from the
 * equipment model, plus TCMTTP entries built from card-handler capabilities, minus any member
 * already used by an existing group.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.tcmapplication.common.CardHandler;
import com.sellara.optical.viking.tcmapplication.common.CardHandlerFactory;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.cpl.facilities.common.FacilityResourcesI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.FacilityTypeFilter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;

/**
 * Implements the resources interface so that its members, such as bundle, otnSupportedTypes,
 * TCM_LEVELS, waitToRestore1PLUS1 and the switch-mode and timer constants, can be used here
 * without qualification.
 */
public class OTNAddProtectionController implements OTNProtProvResources {

	/**
	 * Appended after the parent ODU rate digits when a TCMTTP AID is built for a facility with no
	 * children. For example, a rate part of "4" becomes "4P1".
	 */
	private static final String K_LEVEL_TRIBUTORY_SLOT = "P1";
	/**
	 * Type-key prefixes of carrier equipment; an ODUCTP facility whose carrier's type key starts
	 * with any of these is left out of the candidates.
	 */
	private static final String PKTOTN = "PKTOTN";
	private static final String PKTOTNXCIF = "PKTOTNXCIF";
	private static final String MUX100G = "100GMUX";

	/**
	 * This flag indicates whether the user has started the OTNProtProv app.
	 */
	protected boolean isAppStarted = false;

	/**
	 * Created in the constructor; every listener below reads and toggles its widgets, so no
	 * listener may run before it exists.
	 */
	private OTNAddProtectionDialog view;

	/**
	 * The listener fields are created lazily by their getters so that each getter returns the same
	 * instance, and close() resets all of them to null.
	 */
	private ActionListener addWorkinBtnListener = null;

	private ActionListener addProtBtnListener = null;

	private ActionListener addRemovBtnListener = null;

	private ActionListener addOkBtnListener = null;

	private ActionListener cancelBtnListener = null;

	private ActionListener helpBtnListener = null;

	private ItemListener rvrtvListener = null;

	private WindowAdapter windowClosingListener = null;

	/**
	 * Holds the candidate member AIDs as plain strings; rows move between this table and the lower
	 * table as members are added or removed.
	 */
	private OTNAddProtUpperTableModel upperTableModel;

	/**
	 * Holds at most one Working row and one Protection row, each a map from the members column
	 * name to the AID and from the member type column name to the role.
	 */
	private OTNAddProtLowerTableModel lowerTableModel;

	/**
	 * Both table listeners are kept in fields so that each one can detach the other while clearing
	 * that table's selection.
	 */
	private TableRowListener upperTableSelectionListener;

	private TableRowListener lowerTableSelectionListener;

	private EquipmentModelI eqptModel;
	
	/**
	 * Used as the reset value for lastStatusMessage and as the "no value" marker in AID and
	 * attribute lookups.
	 */
	private static final String EMPTY_STRING = "";

	/** The session. */
	private Viking session = null;

	/** The last status message displayed. */
	private String lastStatusMessage = EMPTY_STRING;

	/**
	 * Shelf, slot, port and type filter; it is built once by createFilterPanel and returned by
	 * getShowPanel.
	 */
	private AddOTNProtectionFilter filterPanel = null; 
	private Action retrieveAction = null;

	/**
	 * Parent controller; it supplies the equipment model, shows error dialogs and runs
	 * addExecution with the OK parameters.
	 */
	private OTNProtectionProvController otnController;
	private OTNProtectionProvModel protectionModel; 

	/**
	 * Holds the most recent "no facility" warning dialog.
	 */
	private WarningDialog confirmationDlg;
	/**
	 * Built from the equipment model; it returns a card handler per facility that answers the TCM
	 * capability questions in addCompatibleTCMTTPs.
	 */
	private CardHandlerFactory cardHandlerFactory;

	/**
	 * The numbers are compared with the count of dash-separated fields in an AID. For example,
	 * "A-B-C-D-E-F" splits into 6 fields, which matches J. UNKNOWN, with 0 fields, is never
	 * compared here.
	 */
	public enum FacilityLevel {
		K(5), J(6), I(7), UNKNOWN(0);
		
		private int level;
		
		private FacilityLevel(int c) {
			this.level = c;
		}
		
		public int getLevel() {
			return level;
		}
	}

	/**
	 * The order of steps matters: the models and the filter panel are created first, so they
	 * already exist when the dialog is built around this controller. The listeners are attached
	 * only after the view exists, and the dialog is made visible last.
	 */
	public OTNAddProtectionController(Frame frame, String title, OTNProtectionProvController otnController, OTNProtectionProvModel protModel, Viking session) {
		this.otnController = otnController;
		this.eqptModel = otnController.getEquipmentModel();
		this.session = session;
		this.protectionModel = protModel;
		this.cardHandlerFactory = new CardHandlerFactory(otnController.getEquipmentModel());

		createAddProtUpperTableModel();
		createAddProtLowerTable();
		createFilterPanel();

		view = new OTNAddProtectionDialog(frame, title, this);
		initListeners();

		// Selects the first group ID and also puts it into the combo's editor, so the editable
		// field shows the same value that OK later reads through getSelectedItem.
		Object firstItem = view.getJComboGrpID().getItemAt(0);
		view.getJComboGrpID().setSelectedIndex(0);
		view.getJComboGrpID().getEditor().setItem(firstItem);

		// Registered after initListeners so that the type filter drives the label and switch-mode
		// updates as soon as the dialog opens.
		addedListnerForTypeComboBox();
		
		// Shown only after the initial group-ID and type state has been applied.
		view.setVisible(true);
	}
	
	/**
	 * After registering the listener, it applies the current type once, so the protection-scheme
	 * label and the timer widgets match the initial selection without waiting for a change event.
	 */
	private void addedListnerForTypeComboBox() {
		filterPanel.addComboboxActionListener(FacilityTypeFilter.TYPE, getTypeComboBoxListener());
		String data = (String)filterPanel.getSelectedValue(FacilityTypeFilter.TYPE);
		setFilteredValueForRadioButton(data);
	}

	/**
	 * Returns true only when the AID has exactly 6 dash-separated fields, the J level.
	 * populateUpperTable uses it to leave such facilities out of the first supported type.
	 */
	private boolean isItODUjLevelODUTTP(String facilityAID) {
		boolean result = true;
		String[] splittedAID = facilityAID.split("-");
		result = splittedAID.length == FacilityLevel.J.getLevel();
		return result;
	}
	
	private Action getTypeComboBoxListener()
	{
		Action typeComboBoxListener = null;
		if (typeComboBoxListener == null)
		{
			// On each type change, it relabels the protection scheme, disables all three member
			// buttons because any earlier selection no longer applies, and rebuilds the
			// switch-mode choices for the new type.
			typeComboBoxListener = new AbstractAction(){

				@Override
				public void actionPerformed(ActionEvent e) 
				{
					JComboBox jComboBox = (JComboBox) e.getSource();
					String data = (String)jComboBox.getSelectedItem();
					setFilteredValueForRadioButton(data);
					view.getAddProtectionButton().setEnabled(false);
					view.getAddworkingButton().setEnabled(false);
					view.setEnabledForRemoveButton(false);
					setSwitchModeCombo(data);
				}

			};
		}
		return typeComboBoxListener;
	}

	/**
	 * Sets the text of the protection-scheme radio button, which the OK handler later sends as
	 * "PS". For ODUCTP the text is "1+1PTPT" and the guard timers are hidden. For TCMTTP or ODUTTP
	 * the text is "1+1" and the timers are shown. For null or any other type, nothing changes.
	 */
	private void setFilteredValueForRadioButton(String data) {
		view.getJComboSwitchMode();
		if(null != data && data.equalsIgnoreCase("ODUCTP")){
			view.getJRadiobutton().setText("1+1PTPT");
			view.getJLblTimerDetGuard().setVisible(false);
			view.getJLblTimerRecGuard().setVisible(false);
			view.getJComboTimerDetGuard().setVisible(false);
			view.getJComboTimerRecGuard().setVisible(false);

		}else if(null != data && (data.equalsIgnoreCase("TCMTTP")||data.equalsIgnoreCase("ODUTTP"))){
			view.getJRadiobutton().setText("1+1");
			view.getJLblTimerDetGuard().setVisible(true);
			view.getJLblTimerRecGuard().setVisible(true);
			view.getJComboTimerDetGuard().setVisible(true);
			view.getJComboTimerRecGuard().setVisible(true);

		}
	}

	/**
	 * Builds the filter only once, wiring in the retrieve action, which starts out disabled, and
	 * the shelf display mode from the session.
	 */
	public void createFilterPanel() {
		if(filterPanel == null){
			filterPanel = new AddOTNProtectionFilter(this, eqptModel, getOTNController().getOTNProtectionProvModel(),
					((VikingShelfModel)session.getShelfModel()).getDisplayMode(), getRetrieveAction(), session);
			filterPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
		}
	}

	private void createAddProtUpperTableModel() {
		upperTableModel = new OTNAddProtUpperTableModel(session);
	}

	private void createAddProtLowerTable() {
		lowerTableModel = new OTNAddProtLowerTableModel(session);
	}

	/**
	 * Creates the model lazily if the constructor has not yet done so.
	 */
	public OTNAddProtUpperTableModel getUpperTableModel() {
		if (upperTableModel == null) {
			createAddProtUpperTableModel();

		}
		return upperTableModel;
	}

	public OTNAddProtLowerTableModel getLowerTableModel() {
		if (lowerTableModel == null) {
			createAddProtLowerTable();
		}
		return lowerTableModel;
	}

	public EquipmentModelI getEquipmentModel() {
		return eqptModel;

	}

	public OTNProtectionProvController getOTNController() {
		return otnController;
	}

	/**
	 * Enables the add buttons from the contents of the lower table. If the table is empty, both
	 * buttons are enabled. If it holds one Working row, only Add Protection can be enabled, and
	 * only for a compatible candidate; the reverse holds for one Protection row. When both roles
	 * are filled, neither branch runs, so the buttons keep their disabled state from the last add.
	 */
	private TableRowListener getOTNUpperTableListener() {
		if (upperTableSelectionListener == null) {
			upperTableSelectionListener = new TableRowListener() {

				@Override
				public void rowsVisible(int rowCount) {

				}

				// on change of table row
				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					view.getInsideMiddlePanel().setEnabled(true);
										
					// With no member chosen yet, any selected candidate may become either working
					// or protection.
					if(getLowerTableModel().getRowCount() == 0)
					{
						view.getAddworkingButton().setEnabled(true);
						view.getAddProtectionButton().setEnabled(true);
					}

					// The member column value of the single row becomes the working AID in the
					// compatibility check, and the selected candidate becomes the protection AID.
					if(getLowerTableModel().getRowCount() == 1 && (getLowerTableModel().getValueAt(0, "Member Type").equals("Working")))
					{
						String selectedValue = EMPTY_STRING;
						String valueAtLowerTable = ((String) getLowerTableModel().getValueAt(0, bundle.getString("OTNProtProv.protMembers")));
						if(!modelRowIndexes.isEmpty())
						{
							selectedValue = (String) getUpperTableModel().getValueAt(modelRowIndexes.get(0), bundle.getString("OTNProtProv.protMembers"));
						}
						if(isSelectedFacilityMemberValid(valueAtLowerTable, selectedValue))
						{	
							view.getAddProtectionButton().setEnabled(true);
						}
						else
						{
							view.getAddProtectionButton().setEnabled(false);
						}
					}

					// The same check applies when protection was chosen first; here Add Working is
					// toggled instead.
					if(getLowerTableModel().getRowCount() == 1 && (getLowerTableModel().getValueAt(0, "Member Type").equals("Protection")))
					{

						String selectedValue = EMPTY_STRING;
						String valueAtLowerTable = ((String) getLowerTableModel().getValueAt(0, bundle.getString("OTNProtProv.protMembers")));
						if(!modelRowIndexes.isEmpty())
						{
							selectedValue = (String) getUpperTableModel().getValueAt(modelRowIndexes.get(0), bundle.getString("OTNProtProv.protMembers"));
						}
						if(isSelectedFacilityMemberValid(valueAtLowerTable, selectedValue))
						{	
							view.getAddworkingButton().setEnabled(true);
						}
						else
						{
							view.getAddworkingButton().setEnabled(false);
						}
					}

					// Runs last so that it overrides the earlier branches whenever no candidate is
					// actually selected, for example after a deselect event.
					if(getUpperTableModel().getRowCount() == 0 || view.getAddProtUpperTable().getSelectedModelRows().isEmpty())
					{
						view.getAddworkingButton().setEnabled(false);
						view.getAddProtectionButton().setEnabled(false);

					}
					// The lower listener is detached while its selection is cleared. Otherwise it
					// would fire, clear this table's selection and disable the add buttons just
					// set.
					view.getAddProtLowerTable().removeTableRowListener(lowerTableSelectionListener);
					view.getAddProtLowerTable().clearSelection();
					view.getAddProtLowerTable().addTableRowListener(lowerTableSelectionListener);
					view.setEnabledForRemoveButton(false);

				}

			};
		}

		return upperTableSelectionListener;
	}

	/**
	 * A candidate is compatible only if it sits in a different slot. Both AIDs must also have 5, 6
	 * or 7 fields, end in the same character (case-insensitive), and share the rate prefix. For
	 * example, AIDs with slots 5 and 5 fail at once, whatever their other fields.
	 */
	private boolean isSelectedFacilityMemberValid(String workingFacilityAid, String protectionFacilityAid) {
		
		boolean validMember = false;
		int protectionFacilitySlot = getSlotForAid(protectionFacilityAid);
		int workingFacilitySlot = getSlotForAid(workingFacilityAid);
		String workingFaciltyTcm = getTCMLevelForAid(workingFacilityAid);
		String protectionFacilityTcm = getTCMLevelForAid(protectionFacilityAid);
		
		// An empty AID gives slot 0, so a candidate is rejected when both AIDs are empty.
		if (protectionFacilitySlot == workingFacilitySlot) {
			return validMember;
		}
		if((IsFacilityMuxingValid(workingFacilityAid) && IsFacilityMuxingValid(protectionFacilityAid)) &&
				workingFaciltyTcm.equalsIgnoreCase(protectionFacilityTcm) &&
				isFacilityRateSameForAid(workingFacilityAid, protectionFacilityAid)) {
			validMember = true;
		}
		return validMember;
	}

	private boolean IsFacilityMuxingValid(String facilityAid){
		String[] facility = facilityAid.split("-",0);
		if((FacilityLevel.I.getLevel() == facility.length) ||
				(FacilityLevel.J.getLevel() == facility.length) ||
				(FacilityLevel.K.getLevel() == facility.length)){
			return true;
		}
		return false;
	}
	/**
	 * It mirrors the upper listener: selecting members enables Remove, and it clears the upper
	 * selection with the upper listener detached so that neither listener re-enters the other.
	 * Both add buttons are disabled because no candidate stays selected.
	 */
	private TableRowListener getOTNLowerTableListener() {
		if (lowerTableSelectionListener == null) {
			lowerTableSelectionListener = new TableRowListener() {

				@Override
				public void rowsVisible(int rowCount) {

				}

				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					view.getLastPanel().setEnabled(true);
					if(view.getAddProtLowerTable().getSelectedModelRows().isEmpty()){
						view.setEnabledForRemoveButton(false);
					}
					else
					{
						view.setEnabledForRemoveButton(true);
					}
					view.getAddProtUpperTable().removeTableRowListener(upperTableSelectionListener);
					view.getAddProtUpperTable().clearSelection();
					view.getAddProtUpperTable().addTableRowListener(upperTableSelectionListener);
					view.getAddProtectionButton().setEnabled(false);
					view.getAddworkingButton().setEnabled(false);

				}

			};

		}
		return lowerTableSelectionListener;
	}

	/**
	 * Clears all the entries from the table
	 */
	public void clearUpperTable(){
		ArrayList<String> values = new ArrayList<String>();
		getUpperTableModel().clearTable(values);
	}

	public void clearLowerTable(){
		ArrayList<Map<String,String>> data = new ArrayList<Map<String,String>>();
		getLowerTableModel().clearTable(data);
		// A cleared lower table holds no members, so there is nothing to submit.
		view.getOkButton().setEnabled(false);
	}

	/**
	 * Attaches each cached listener once. The getters return the same instances that close() later
	 * resets.
	 */
	private void initListeners() {
		view.getAddworkingButton().addActionListener(getAddWorkinBtnListener());
		view.getAddProtectionButton().addActionListener(getAddProtBtnListener());
		view.getRemoveProtMemberButton().addActionListener(getRemovProtButtonListener());
		view.getOkButton().addActionListener(getAddOkBtnListener());
		view.getCancelButton().addActionListener(getCancelBtnListener());
		view.getHelpButton().addActionListener(addHelpButtonListener());
		view.getJChkboxRevertive().addItemListener(addRvrtvListener());
		view.addWindowListener(addWindowClosingListener());
		view.getAddProtUpperTable().addTableRowListener(getOTNUpperTableListener());
		view.getAddProtLowerTable().addTableRowListener(getOTNLowerTableListener());

	}

	/**
	 * Keeps the wait-to-restore combo in step with the revertive checkbox. Checking it enables the
	 * combo and fills it with its default; unchecking it disables and empties the combo. The OK
	 * handler reads the wait-to-restore value only while the checkbox is selected.
	 */
	private ItemListener addRvrtvListener() {
        if (rvrtvListener == null) {
        	rvrtvListener = new ItemListener() {

        		@Override
        		public void itemStateChanged(ItemEvent itemEvent) 
        		{
        			int state = itemEvent.getStateChange();
        			if (state == ItemEvent.SELECTED)
        			{
        				enableWTRCombo(true);
        				populateWtrComboBox();
        			}

        			if (state == ItemEvent.DESELECTED)
        			{
        				enableWTRCombo(false);
        				emptyWtrComboBox();

        			}

        		}

        	};
        }
		
        return rvrtvListener;
    }
	
	/**
	 * removes all the previous item which is present in wtr combobox.
	 */
	private void emptyWtrComboBox() {
		view.getJComboWaittoRestore().removeAllItems();
	}

	/**
	 * if user selects the revertive check box it is used to enable 
	 * wtr combo box.
	 * @param State of the checkbox
	 */
	private void enableWTRCombo(boolean State) {
		view.getJComboWaittoRestore().setEnabled(State);	
	}

	/**
	 * populate the wtr values in wtr combo box.
	 */
	private void populateWtrComboBox() {
		// Emptied first so that repeated checks do not append duplicate entries.
		emptyWtrComboBox();
		for (String wtrTime : waitToRestore1PLUS1) {
			view.getJComboWaittoRestore().addItem(wtrTime);
		}
		// The default is the fifth entry, so waitToRestore1PLUS1 must have at least 5 items.
		view.getJComboWaittoRestore().setSelectedItem(waitToRestore1PLUS1[4]);
	}

	/**
	 * It moves the selected candidate into the lower table as the Working member, unless a Working
	 * row already exists or that AID is already present. It relies on a row being selected, which
	 * the upper listener ensures before it enables this button; otherwise get(0) throws.
	 */
	private ActionListener getAddWorkinBtnListener() {
		if (addWorkinBtnListener == null) {
			addWorkinBtnListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					boolean data_present = false;
					boolean working_mbr = false;
					Map<String,String> selectedData = new HashMap<String,String>();
					List<Integer> selectedRows = view.getAddProtUpperTable().getSelectedModelRows();
					String selectedValue = (String) getUpperTableModel().getValueAt(selectedRows.get(0), bundle.getString("OTNProtProv.protMembers"));

					//validation to make sure Working and protection member don't have same value
					if (!getLowerTableModel().getData().isEmpty())
					{
						// containsValue checks both columns of each row, so it detects the AID
						// itself and any row whose role is Working.
						for(int i=0;i<getLowerTableModel().getData().size(); i++)
						{
							Map<String,String> existingData = getLowerTableModel().getData().get(i);
							if(existingData.containsValue(selectedValue))
							{
								data_present = true;
							}
							if(existingData.containsValue(bundle.getString("OTNProtProv.working")))
							{
								working_mbr = true;
							}
						}
					}

					// If either condition holds, selectedData stays empty and nothing moves.
					if(!(working_mbr) && !(data_present)){
						selectedData.put(bundle.getString("OTNProtProv.protMembers"), selectedValue);
						selectedData.put(bundle.getString("OTNProtProv.memberType"), bundle.getString("OTNProtProv.working"));
					}
					if(!selectedData.isEmpty())
					{
						getLowerTableModel().addRow(selectedData);
						getUpperTableModel().removeRow(selectedRows.get(0));
						view.getAddworkingButton().setEnabled(false);
						view.getAddProtectionButton().setEnabled(false);
					}
					// After a successful move both add buttons are disabled, so the last-panel
					// buttons are enabled. A rejected click leaves the add buttons as they were.
					if(!view.getAddworkingButton().isEnabled() && !view.getAddProtectionButton().isEnabled())
					{
						view.setLastPanelButtonsEnabled(true);
					}
					else
					{
						view.setLastPanelButtonsEnabled(false);
					}

				}
			};
		}
		return addWorkinBtnListener;
	}
	
	private boolean validateProtectionMembers(String selectedValue) {
		
		if(getLowerTableModel().getData().size() != 0 && selectedValue != null)
		{
			try
			{
				boolean isValid = true;
				String[] str = selectedValue.split("-",0);
				String facilityValue = str[0];
				String protectionMemberValue = (String) getLowerTableModel().getData().get(0).get(bundle.getString("OTNProtProv.protMembers"));
				EquipmentI equipmentTypeA = null;
				EquipmentI equipmentTypeB = null;
				String mateEquipTypeStrA;
				String mateEquipTypeStrB;
				int slotEquipA;
				int slotMateEquipA;
				int slotEquipB;
				int slotMateEquipB; 
				int[] protectionGrpEquipSlots;
				boolean isEquipBWorkingMember = false;
				
				equipmentTypeA = (this.eqptModel.getEquipmentforSlot(new VikingId(getSlotForAid(selectedValue), getShowPanel().getSelectedShelf(), true)))[0];
				mateEquipTypeStrA = getMateEquip(equipmentTypeA);
				slotEquipA = getSlotForAid(equipmentTypeA.getAID());
				slotMateEquipA = getSlotForAid(mateEquipTypeStrA);
				
				if(getLowerTableModel().getData().get(0).get(bundle.getString("OTNProtProv.memberType")).equals(bundle.getString("OTNProtProv.working")))
				{
					isEquipBWorkingMember = true;
				}
				
				equipmentTypeB = (this.eqptModel.getEquipmentforSlot(new VikingId(getSlotForAid(protectionMemberValue), getShowPanel().getSelectedShelf(), true)))[0];
				mateEquipTypeStrB = getMateEquip(equipmentTypeB);
				slotEquipB = getSlotForAid(equipmentTypeB.getAID());
				slotMateEquipB = getSlotForAid(mateEquipTypeStrB); 
				
				protectionGrpEquipSlots = new int[] {slotEquipA, slotMateEquipA, slotEquipB, slotMateEquipB};
				Arrays.sort(protectionGrpEquipSlots);
				
				if((protectionGrpEquipSlots[3] - protectionGrpEquipSlots[0] != 3 ) || (getPortForAid(protectionMemberValue) != getPortForAid(selectedValue)))
				{
					isValid = false;
				}
				if(!facilityValue.equalsIgnoreCase("ODUTTP") && !facilityValue.equalsIgnoreCase("TCMTTP"))
				{
					if( (isEquipBWorkingMember && slotEquipB > slotEquipA) || (!isEquipBWorkingMember && slotEquipB < slotEquipA) )
					{
						isValid = false;
					}
				}
				
				if (!isValid) {
					otnController.showErrorDialog("Warning", "Not a Valid Protection Member.");
				}
				return isValid;
				
			}
			catch(Exception e)
			{
				Context.logError(e);
			}
		}
		return true;
		
	}

	/**
	 * Returns the third dash-separated field as an int, or 0 for an empty AID. For example,
	 * "X-1-5-3" gives 5. A non-numeric field or fewer than 3 fields throws.
	 */
	private int getSlotForAid(String aid)
	{
     	    if(!aid.isEmpty()) {
		int slotNumber =  Integer.parseInt(aid.split("-")[2]);
		return slotNumber;
	    }
	    return 0;
      
	}
	
	private int getPortForAid(String aid)
	{
		int portNumber =  Integer.parseInt(aid.split("-")[3]);
		return portNumber;
	}
	
	/**
	 * Returns the last character of the AID, or an empty string for an empty AID. For example,
	 * "A-1-2-3-X4" gives "4". Compatibility requires both members to end in the same character.
	 */
	private String getTCMLevelForAid(String aid)
	{
        if(!aid.isEmpty()) {
	int aidLength = aid.length();
	String tcmNumber = aid.substring(aidLength - 1);
	return tcmNumber;
        }
        return "";
	}

	/**
	 * Takes the protection AID's last field up to its first 'P' as the rate prefix and checks that
	 * the working AID's last field starts with it. For example, "2P3" gives "2", and "2P1" starts
	 * with "2", so the result is true. The last field must contain 'P', or substring throws. If
	 * either AID is empty, the result is false.
	 */
	private boolean isFacilityRateSameForAid(String workingAid, String protectionAid)
	{
        if(!workingAid.isEmpty() && !protectionAid.isEmpty()) {
	boolean validRate = false;
	String[] workingAidAfterSplit = workingAid.split("-",0);
	String[] protectionAidAfterSplit = protectionAid.split("-",0);
	int tributoryPortIndex = protectionAidAfterSplit[protectionAidAfterSplit.length - 1].indexOf('P');
	String protectionRate = protectionAidAfterSplit[protectionAidAfterSplit.length - 1].substring(0, tributoryPortIndex);
	validRate = workingAidAfterSplit[(workingAidAfterSplit.length -1)].startsWith(protectionRate);

	return validRate;
        }
        return false;

	}
	
	private String getMateEquip(EquipmentI equipment) {

		String mateEqup1 = "";
		if(equipment != null){
			if((equipment.getType().getMaxNumberOfFacilities() > 0) && !(equipment.getType().isRemote())){
				FacilityI[] facList = equipment.getFacilities();
				for(int facCount=0 ; facCount<facList.length ; facCount++){
					Enumeration tempProperty = equipment.getAttributes().propertyNames();
					while(tempProperty.hasMoreElements()){
						String key = tempProperty.nextElement().toString();
						if(key.equals("MATEEQPT1")){
							mateEqup1 = equipment.getAttributes().getPropertyValue(key).toString();
							break;
						}
					}
				}
			}
		}
		return mateEqup1;
	}
	
	/**
	 * It works like the Add Working listener with the roles swapped: the candidate becomes the
	 * Protection member unless a Protection row or the same AID is already in the lower table.
	 */
	private ActionListener getAddProtBtnListener() {
		if (addProtBtnListener == null) {
			addProtBtnListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {

					boolean data_present = false;
					boolean prot_member = false;
					Map<String,String> selectedData = new HashMap<String,String>();
					List<Integer> selectedRows = view.getAddProtUpperTable().getSelectedModelRows();
					String selectedValue = (String) getUpperTableModel().getValueAt(selectedRows.get(0), bundle.getString("OTNProtProv.protMembers"));

					//validation to make sure Working and protection member don't have same value
					if (!getLowerTableModel().getData().isEmpty())
					{
						for(int i=0;i<getLowerTableModel().getData().size(); i++)
						{
							Map<String,String> existingData = getLowerTableModel().getData().get(i);
							if(existingData.containsValue(selectedValue))
							{
								data_present = true;
							}
							if(existingData.containsValue(bundle.getString("OTNProtProv.protection")))
							{
								prot_member = true;
							}
						}
					}
					// Both maps use the column names from the bundle, so the lower table and the
					// OK handler find the values under the same keys.
					if(!(prot_member) && !(data_present)){
						selectedData.put(bundle.getString("OTNProtProv.protMembers"), selectedValue);
						selectedData.put(bundle.getString("OTNProtProv.memberType"), bundle.getString("OTNProtProv.protection"));

					}

					if(!selectedData.isEmpty())
					{	
						getLowerTableModel().addRow(selectedData);
						getUpperTableModel().removeRow(selectedRows.get(0));
						view.getAddProtectionButton().setEnabled(false);
						view.getAddworkingButton().setEnabled(false);
					}
					if(!view.getAddworkingButton().isEnabled() && !view.getAddProtectionButton().isEnabled())
					{
						view.setLastPanelButtonsEnabled(true);
					}
					else
					{
						view.setLastPanelButtonsEnabled(false);
					}
				}
			};
		}
		return addProtBtnListener;
	}

	/**
	 * It moves each selected lower row back to the upper table, unless the upper table already
	 * holds that AID, and then disables every member button until a new selection is made.
	 */
	private ActionListener getRemovProtButtonListener() {
		if (addRemovBtnListener == null) {
			addRemovBtnListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					List<Integer> selectedRows = view.getAddProtLowerTable().getSelectedModelRows();
					// Rows are removed from the highest index down, so earlier removals do not
					// shift the rows still to be removed. For example, rows [1, 3] are removed as
					// 3 and then 1.
					Collections.sort(selectedRows, Collections.reverseOrder());
					while(selectedRows.size() > 0){
						String selectedValue = (String) getLowerTableModel().getValueAt(selectedRows.get(0), bundle.getString("OTNProtProv.memberType"));
						String selectedProtMember = (String) getLowerTableModel().getValueAt(selectedRows.get(0), bundle.getString("OTNProtProv.protMembers"));
						getLowerTableModel().removeRow(selectedRows.get(0));
						// This guards against a duplicate candidate when the AID is still present
						// in the upper table, for example after a new retrieve.
						if(!getUpperTableModel().getData().contains(selectedProtMember)){
							getUpperTableModel().addRow(selectedProtMember);
						}

						selectedRows.remove(0);
					}
					view.setLastPanelButtonsEnabled(false);
					view.setEnabledForRemoveButton(false);
					view.getAddworkingButton().setEnabled(false);
					view.getAddProtectionButton().setEnabled(false);


				}	
			};
		}
		return addRemovBtnListener;
	}

	/**
	 * Builds the add request from the lower table and the option widgets, passes it to the parent
	 * controller's addExecution, and hides the dialog. Each role key is written only if a row of
	 * that type exists, so a request may lack a working or protection member.
	 */
	private ActionListener getAddOkBtnListener() {
		if (addOkBtnListener == null) {
			addOkBtnListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					HashMap<String, String> addData = new HashMap<String, String>();
					int no_of_rows = getLowerTableModel().getRowCount();
					if(no_of_rows > 0){
						for (int i=0; i<no_of_rows; i++) {
							String membertype = (String) getLowerTableModel().getValueAt(i, bundle.getString("OTNProtProv.memberType"));
							if (membertype.equals(bundle.getString("OTNProtProv.working"))){
								addData.put(bundle.getString("OTNProtProv.workingMember"), (String) getLowerTableModel().getValueAt(i, bundle.getString("OTNProtProv.protMembers")));}
							if (membertype.equals(bundle.getString("OTNProtProv.protection"))){
								addData.put(bundle.getString("OTNProtProv.protectionMember"), (String) getLowerTableModel().getValueAt(i, bundle.getString("OTNProtProv.protMembers")));}
						}
					}
					// getText on a text component returns a string, so the label is always added,
					// possibly as an empty string.
					if (view.getJTxtGrpName().getText() != null)addData.put("LABEL", view.getJTxtGrpName().getText());
					addData.put(bundle.getString("OTNProtProv.AID"), getAID());
					// Carries the scheme text chosen by setFilteredValueForRadioButton, either
					// "1+1" or "1+1PTPT".
					addData.put("PS", view.getJRadiobutton().getText());
					// The group-ID combo must have a selection here; the constructor selects index
					// 0.
					addData.put("GRPID", view.getJComboGrpID().getSelectedItem().toString());
					boolean revertive = (view.getJChkboxRevertive().isSelected());
					// The wait-to-restore value is sent, with the minutes suffix from the bundle
					// appended, only when the request is revertive, matching the combo being
					// filled only while the checkbox is checked.
					if(revertive == true)
					{
						addData.put("RVRTV", "Y");
						addData.put("WR",view.getJComboWaittoRestore().getSelectedItem().toString().concat(bundle.getString("OTNProtProv.MIN")));
					}else
					{
						addData.put("RVRTV", "N");
					}
					if (view.getJComboSwitchMode().getSelectedItem() != null)
					{
						ConstantI swMode = SWITCH_MODE.find(((ConstantI) view.getJComboSwitchMode().getSelectedItem()).getKey());
						addData.put("PSDIRN", swMode.getKey());
					}
					if (view.getJComboPS().getSelectedItem() != null)
					{
						String str = view.getJComboPS().getSelectedItem().toString();
						// The out-of-service key is replaced by the literal "OOS-MA" before it is
						// sent; every other key is sent unchanged.
						if(str.equals(OOS.getKey()))
						{
							str="OOS-MA";
						}
						addData.put("PRIMARYSTATE", str);
					}
					if (view.getJComboTimerDetGuard().getSelectedItem() != null)
					{
						ConstantI TDG = TIMER_DET_GUARD.find(((ConstantI) view.getJComboTimerDetGuard().getSelectedItem()).getKey());
						addData.put("TDG", TDG.getKey());
					}
					if (view.getJComboTimerRecGuard().getSelectedItem() != null)
					{
						ConstantI TRG = TIMER_REC_GUARD.find(((ConstantI) view.getJComboTimerRecGuard().getSelectedItem()).getKey());
						addData.put("TRG", TRG.getKey());
					}
					// Any option whose combo has no selection is left out of the map.
					otnController.addExecution(addData);
					close(true);	
				}
			};
		}
		return addOkBtnListener;
	}

	/**
	 * return AID Aid format is PROTGRPAPS-<shelf>-<group_id>
	 * @return Aid
	 */
	private String getAID() {
		// Builds the group AID by appending the shelf and the group ID. For example, shelf "1" and
		// group "3" give "PROTGRPAPS-1-3". If the shelf string is null, only the bare prefix is
		// returned.
		String aid = "PROTGRPAPS";
		if (getShowPanel().getSelectedShelfStr() != null 
				&& view.getJComboGrpID().getSelectedItem().toString() != null){
			aid = aid.concat("-").concat(getShowPanel().getSelectedShelfStr()).concat("-")
					.concat(view.getJComboGrpID().getSelectedItem().toString());
		}
		return aid;
	}

	/**
	 * Cancel hides the dialog without calling addExecution.
	 */
	public ActionListener getCancelBtnListener() {
		if (cancelBtnListener == null) {
			cancelBtnListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					close(true);
				}
			};
		}
		return cancelBtnListener;
	}

	/**
	 * It resets every cached listener field and hides the view. The argument is not read, so
	 * closing with or without acceptance behaves the same.
	 */
	public void close(boolean accepted) {
		addWorkinBtnListener = null;
		addProtBtnListener = null;
		addRemovBtnListener = null;
		addOkBtnListener = null;
		cancelBtnListener = null;
		helpBtnListener = null;
		rvrtvListener = null;
		windowClosingListener = null;
		upperTableSelectionListener = null;
		lowerTableSelectionListener = null;
		view.setVisible(false);
	}

	/**
	 * Opens the dialog's help.
	 */
	private ActionListener addHelpButtonListener(){
		if (helpBtnListener == null) {
			helpBtnListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					view.showHelp();
				}
			};
		}
		return helpBtnListener;
	}

	/**
	 * Closing the window goes through close(), just like the Cancel button.
	 */
	private WindowAdapter addWindowClosingListener() {
		if (windowClosingListener == null) {
			windowClosingListener = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
					close(false);
				}
			};
		}
		return windowClosingListener;
	}

	/**
	 * Returns the retrieve action.
	 * 
	 * @return action
	 */
	public Action getRetrieveAction() {
		// Created disabled. On success the retrieve button is disabled again, and
		// handleRetrieveAction returns true on every path.
		if (retrieveAction == null) {
			retrieveAction = new AbstractAction() {
				private static final long serialVersionUID = 1L;
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (handleRetrieveAction()) {
						getShowPanel().setRetrievedBtnEnabled(false);
					}
				}
			};
			retrieveAction.setEnabled(false);
		}
		return retrieveAction;
	}

	/**
	 * @return AddOTNProtectionFilter object
	 */
	public AddOTNProtectionFilter getShowPanel() {
		return filterPanel;
	}

	/**
	 * Handles the retrieve action.
	 * 
	 * @return the retrieval status
	 */
	public boolean handleRetrieveAction() {

		// It records the status message so that postRetrieve can show it with the "done" suffix.
		// It fills the upper table, warns if nothing matched, and then ends the activity
		// indicator.
		getShowPanel().setRetrievedBtnEnabled(false);
		lastStatusMessage = bundle.getStringSafely("OTNProtProv.RtrvFacOTN.statusMessage");
		showStatus(lastStatusMessage);

		/* create/populate upper table with data from equipment model */
		populateUpperTable();

		/* If no facility available display warning */
		if(getUpperTableModel().getData().isEmpty()){
			// The warning is checked against the whole upper table, so rows left from an earlier
			// retrieve also count as candidates.
			showNoFacilityWarning(bundle.getString("OTNProtProv.RtrvFacOTN.ErrorMessage"));
		}
		postRetrieve();

		return true;
	}

	/**
	 * No facility warning
	 */
	private void showNoFacilityWarning(String message) {
		// Show an alert dialog to the user:
		String title = bundle.getString("OTNProtProv.title");
		confirmationDlg = new WarningDialog(Context.getFrame(), title, message,
				Options.OK, null, OptionDialog.WARNING);
		confirmationDlg.show();

	}

	/**
	 * Handle post rtrv
	 */
	public void postRetrieve() {
		// Ends the activity indicator before showing the completed status.
		Context.showActivity(false);
		showStatusComplete();

		
	}

	/**
	 * Shows the remembered message with the "done" suffix and then clears it, so a second call
	 * shows nothing.
	 */
	protected void showStatusComplete() {

		if (lastStatusMessage.length() > 0) {
			Context.showStatus(new StringBuffer(lastStatusMessage).append(
					FacilityResourcesI.DONE).toString());
			lastStatusMessage = EMPTY_STRING;
		}
	}

	/* Function to populate upper table */
	public void populateUpperTable(){

		// Sorts each facility of the first three supported types into its own list, with TCMTTP
		// entries built by addCompatibleTCMTTPs. It then adds to the upper table only the list
		// that matches the chosen type, filtered by the slot and port selections.
		List<FacilityI> oduttp_Fac = new ArrayList<FacilityI>();
		List<FacilityI> tcmttp_Fac = new ArrayList<FacilityI>();
		List<FacilityI> oductp_Fac = new ArrayList<FacilityI>();
		FacilityI tmpFac;
		
		// The filter values are read once, so a filter change during the loop does not affect this
		// pass.
		Object currentType = getShowPanel().getSelectedValue(AddOTNProtectionFilter.TYPE);
		Object currentSlot = getShowPanel().getSelectedValue(AddOTNProtectionFilter.SLOT);
		Object currentPort = getShowPanel().getSelectedValue(AddOTNProtectionFilter.PORT);
		int shelf = getShowPanel().getSelectedShelf();

		//Generating equipment and facility list
		List<Integer> slotList =  ((EquipmentModel) eqptModel).getAdapter().getSlotList(shelf);
		// Copies the adapter's slot list so that a null list becomes an empty loop.
		ArrayList<Integer> _SLOTS = new ArrayList<Integer>();
		EquipmentI[] slotEqp;  
		EquipmentI tmpEqp;
		if(slotList != null){
			for(Integer i : slotList){
				_SLOTS.add(i);
			}
		}
		// Each slot may hold several pieces of equipment; only local equipment that can carry
		// facilities is scanned.
		for(Integer slotCount : _SLOTS){
			slotEqp = eqptModel.getEquipmentforSlot(new VikingId(slotCount, shelf, true));
			for(int eqpCount=0 ; eqpCount<slotEqp.length ; eqpCount++){
				tmpEqp = slotEqp[eqpCount];
				if((tmpEqp.getType().getMaxNumberOfFacilities() > 0) && !(tmpEqp.getType().isRemote())){
					FacilityI[] facs = tmpEqp.getFacilities();
					for(int facCount=0 ; facCount< facs.length ; facCount++){
						tmpFac = facs[facCount];
						// The first supported type, except facilities whose AID has exactly 6
						// fields.
						if(tmpFac.getRate().toString().equals(otnSupportedTypes[0])){
							if(getShowPanel().validateSlotEntry(tmpEqp,tmpFac,currentType)){
									// isItODUjLevelODUTTP is given the facility's toString, so it
									// counts fields in that string.
									if(!isItODUjLevelODUTTP(tmpFac.toString()))
									{
										oduttp_Fac.add(tmpFac);
									}
							}
						}

						else if(tmpFac.getRate().toString().equals(otnSupportedTypes[1])){
							if(getShowPanel().validateSlotEntry(tmpEqp,tmpFac,currentType)){
								// contains guards against duplicates, because addCompatibleTCMTTPs
								// may already have added the same TCMTTP for an earlier facility.
								if(!tcmttp_Fac.contains(tmpFac))
								{
									tcmttp_Fac.add(tmpFac);
								}
							}
						}
						else if(tmpFac.getRate().toString().equals(otnSupportedTypes[2])){
							if(getShowPanel().validateSlotEntry(tmpEqp,tmpFac,currentType))
							{
								// The third supported type, except facilities on equipment whose
								// type key starts with one of the excluded prefixes.
								if(!isODUCTPBelongsTo100GFamilyCard(tmpFac)) 
								{
									oductp_Fac.add(tmpFac);
								}
							}
						}
						// Every scanned facility, whatever its rate, is also checked for TCMTTP
						// entries that could be built under it.
						addCompatibleTCMTTPs(tmpFac, tcmttp_Fac);
					}
				}
			}
		}

		// Slot and port both "All": every collected facility of the chosen type is added.
		if((getShowPanel().getSelectedSlotStr().equals("All")) && (getShowPanel().getSelectedPortStr().equals("All")))
		{
			if(currentType.toString().equals(otnSupportedTypes[0])){
				for(int i=0; i<oduttp_Fac.size(); i++){ 
	                    getUpperTableModel().addRow(oduttp_Fac.get(i).toString());
				}
			}
			if(currentType.toString().equals(otnSupportedTypes[1])){
				for(int i=0; i<tcmttp_Fac.size(); i++){
					getUpperTableModel().addRow(tcmttp_Fac.get(i).toString());
				}
			}
			if(currentType.toString().equals(otnSupportedTypes[2])){
				for(int i=0; i<oductp_Fac.size(); i++)
				{
				getUpperTableModel().addRow(oductp_Fac.get(i).toString());
				}
			}
		}
		// A specific slot with port "All": only facilities whose Id slot equals the parsed slot
		// are added. For example, slot "5" keeps only facilities on slot 5.
		if((!getShowPanel().getSelectedSlotStr().equals("All")) && (getShowPanel().getSelectedPortStr().equals("All")))
		{
			if(currentType.toString().equals(otnSupportedTypes[0])){
				for(int i=0; i<oduttp_Fac.size(); i++){
					if((oduttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString()))){
					getUpperTableModel().addRow(oduttp_Fac.get(i).toString());
					}
				}}
			if(currentType.toString().equals(otnSupportedTypes[1])){
				for(int i=0; i<tcmttp_Fac.size(); i++)
				{
					if((tcmttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())))
					{
						getUpperTableModel().addRow(tcmttp_Fac.get(i).toString());
					}
				}
			}
			if(currentType.toString().equals(otnSupportedTypes[2])){
				for(int i=0; i<oductp_Fac.size(); i++)
				{
					if((oductp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())))
					{
					getUpperTableModel().addRow(oductp_Fac.get(i).toString());
					}
				}}
		}
		// A specific slot and a specific port: both the Id slot and the Id port must match.
		if((!getShowPanel().getSelectedSlotStr().equals("All")) && !(getShowPanel().getSelectedPortStr().equals("All")))
		{
			if(currentType.toString().equals(otnSupportedTypes[0])){
				for(int i=0; i<oduttp_Fac.size(); i++){
					if((oduttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())))
					{
						if((oduttp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString())))
						{
							getUpperTableModel().addRow(oduttp_Fac.get(i).toString());
						}
					}
				}}
			if(currentType.toString().equals(otnSupportedTypes[1])){
				for(int i=0; i<tcmttp_Fac.size(); i++)
				{
					if((tcmttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())))
					{
						if((tcmttp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString())))
						{
							getUpperTableModel().addRow(tcmttp_Fac.get(i).toString());
						}
					}
				}
			}
			if(currentType.toString().equals(otnSupportedTypes[2])){
				for(int i=0; i<oductp_Fac.size(); i++)
				{
					if((oductp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())))
					{
						if((oductp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString())))
						{
						getUpperTableModel().addRow(oductp_Fac.get(i).toString());
						}
					}
				}}
		}
		// After new candidates are listed, any role already held in the lower table keeps its add
		// button disabled.
		if(!getUpperTableModel().getData().isEmpty() && getUpperTableModel().getData() != null && !getLowerTableModel().getData().isEmpty() && getLowerTableModel().getData() != null) {
			for(int i = 0; i < getLowerTableModel().getData().size(); i++) {
				Map<String, String> data = getLowerTableModel().getData().get(i);
				if(data.containsValue(bundle.getString("OTNProtProv.working"))) {
					this.view.getAddworkingButton().setEnabled(false);
				}
				if(data.containsValue(bundle.getString("OTNProtProv.protection"))) {
					this.view.getAddProtectionButton().setEnabled(false);
				}
			}
		}
	}

	/**
	 * Looks up the facility's carrier equipment and tests its type key against the three prefixes;
	 * a "100GMUX..." key, for example, returns true.
	 */
	private boolean isODUCTPBelongsTo100GFamilyCard(FacilityI tmpFac) {
		EquipmentModel model = (EquipmentModel) getEquipmentModel();
		String carrierEquipment = model.getCarrierEquipment(tmpFac.getId()).getType().getKey();
		if(carrierEquipment.startsWith(PKTOTN)
				|| carrierEquipment.startsWith(PKTOTNXCIF)
				|| carrierEquipment.startsWith(MUX100G))
		{
			return true;
		}else
		{
			return false;
		}
	}

	/**
	 * True only if the card handler lists TTP among the TCM types for this facility. A null list
	 * counts as unsupported.
	 */
	private boolean isTCMTTPSupportedOnFacility(CardHandler cardHandler, FacilityI tmpFac) {
		List<TCMInfo.TCMType> supportedTCMTypes = cardHandler.getSupportedTCMTypes(tmpFac);
        if (null != supportedTCMTypes &&  supportedTCMTypes.contains(TCMInfo.TCMType.TTP)) {
            return true;
        }
		return false;
	}

	public OTNProtectionProvModel getProtectionModel() {
		return protectionModel;
	}

	MemberShelf getSelectedShelf() {
        return getShowPanel().getShelfSelector().getSelectedShelf();
    }

	/**
	 * Remembers the message so that showStatusComplete can show it later with the "done" suffix.
	 */
	protected void showStatus(String message) {
		lastStatusMessage = message;
		Context.showStatus(message);
	}

	/**
	 * Adds TCMTTP entries under a facility whose card supports TCM of the TTP type. If the
	 * facility has no child facilities and needs no sibling, the AID body comes from the facility
	 * itself plus the parent ODU rate. Otherwise each child facility's AID body is used. The
	 * parameter is a facility, not an AID string.
	 */
	public void addCompatibleTCMTTPs(FacilityI facilityAID, List<FacilityI> tcmttp_Fac) 
	{			
		Id id = null;
		CardHandler cardHandler = this.cardHandlerFactory.getCardHandler(facilityAID);
		boolean supportsTCM = cardHandler.supportsTCM(facilityAID);
		boolean isTCMTTPSupported = isTCMTTPSupportedOnFacility(cardHandler, facilityAID);
		boolean isSiblingRequired = cardHandler.isSiblingRequiredForTCM(facilityAID);
		if (supportsTCM && isTCMTTPSupported) 
		{
			Set<String> childFacilitiesAsString = getChildFacilitiesAsString(facilityAID, this.eqptModel);
			// The self-built entry depends on the service type of the "PTP" facility found at the
			// top of the SUPPTP chain. If the walk finds none, or the service type has no ODU
			// mapping, nothing is built.
			if (!isSiblingRequired && childFacilitiesAsString.isEmpty()) 
			{
				String facAID = facilityAID.getAID();
				// Removes the leading type field but keeps the dash. For example, "X-1-2-3"
				// becomes "-1-2-3", ready to receive the TCMTTP type in front.
				facAID = facAID.substring(facAID.indexOf("-"), facAID.length());
	            String serviceType = getServiceType((EquipmentModel) this.eqptModel, facilityAID);
	            if (null != getODURate(serviceType)) {
	            	// Drops the first three characters of the ODU rate. For example, "ODU4"
	            	// becomes "4", giving "-1-2-3-4P1" with the suffix.
	            	String parentRate = getODURate(serviceType).substring(3);
	            	facAID = facAID + "-" + parentRate + K_LEVEL_TRIBUTORY_SLOT;
		            createTCMTTPs(tcmttp_Fac, facAID);
	            }
			}
			// Each child facility's AID body, with its type field removed, also gets a full set of
			// TCMTTP levels.
			for (String facAID : childFacilitiesAsString) {
				facAID = facAID.substring(facAID.indexOf("-"), facAID.length());
				createTCMTTPs(tcmttp_Fac, facAID);	
			}
		}
	}

	/**
	 * Builds one TCMTTP facility per TCM level by joining the TCMTTP type, the AID body and the
	 * level. Each facility gets its equipment from the model and its rate from that equipment's
	 * supported rates.
	 */
	private void createTCMTTPs(List<FacilityI> tcmttp_Fac,
			String facAID) {
		for( int tcmLevel=0; tcmLevel < TCM_LEVELS.length; tcmLevel++) 
		{
			String newTCMTTPAID = otnSupportedTypes[1] + facAID + TCM_LEVELS[tcmLevel];
			Id id = new VikingId(newTCMTTPAID,false,true);
			VikingEquipmentI eqp = ((EquipmentModel) this.eqptModel).findCurrentEquipment(id);
			FacilityRateI rate = getRateOfEquipment(eqp, id);
			FacilityI newAID = new VikingFacility(id, rate, eqp, ((EquipmentModel) this.eqptModel).getFacilityModel());
			// The new entry is skipped if it is already in the list or is already a member of an
			// existing protection group.
			if (!tcmttp_Fac.contains(newAID) && !isAlreadyUsed(newAID)) {
				tcmttp_Fac.add(newAID);
			}
		}
	}

	/**
     * Walks up the supporting termination points from the specified facility until a
     * facility whose AID starts with "PTP" is reached and returns the "SERVICETYPE" of that facility.
     */
    private String getServiceType(EquipmentModelI equipmentModel, FacilityI facility) {
        String result = null;
        if (equipmentModel != null) {
              FacilityI temFac = facility;
              // Each step follows the SUPPTP attribute to the parent facility. A missing or
              // unknown parent ends the walk with null, and the method then returns null.
              while (null != temFac && !temFac.getAID().startsWith("PTP")) {
                  String terminationPoint = getAttributeValueFromFacility(temFac, "SUPPTP");
                  FacilityI parentFac = equipmentModel.getFacilityModel().getFacility(terminationPoint);
                  // An empty SUPPTP simply ends the walk; only a named but missing parent is
                  // logged.
                  if (null == parentFac && !terminationPoint.equals(EMPTY_STRING)) {
                      Context.logError("Supporting Termination Point " + terminationPoint + " could not be found in the Facility Model");
                  }
                  temFac = parentFac;
              }
              // The SERVICETYPE attribute is cast to ConstantI and must be present on the facility
              // that was reached.
              if (null != temFac) {
                  ConstantI result2 = (ConstantI) temFac.getAttributes().getPropertyValue("SERVICETYPE");
                  result = result2.getKey();
              }
        }
        return result;
    }

	/**
	 * Maps a service type to the ODU rate name used to build TCMTTP AIDs. For example, "ETH10G"
	 * gives "ODU2". Unlisted types and null give null.
	 */
	private String getODURate(String serviceType) 
    {
        if (null != serviceType) 
        {
            String oduRate = null;

            switch (serviceType) 
            {
            case "OTU4":
                oduRate = "ODU4";
                break;
            case "OTU3E2":
                oduRate = "ODU3E2";
                break;
            case "OTU3":
                oduRate = "ODU3";
                break;
            case "OTU2E":
                oduRate = "ODU2E";
                break;
            case "OTU2":
                oduRate = "ODU2";
                break;
            case "OC192":
                oduRate = "ODU2";
                break;
            case "STM64":
                oduRate = "ODU2";
                break;
            case "ETH10G":
                oduRate = "ODU2";
                break;
            case "OTU1":
                oduRate = "ODU1";
                break;
            case "ETH40G":
                oduRate = "ODU3";
                break;
            case "ETH100G":
                oduRate = "ODU4";
                break;
            }
            return oduRate;
        }
        return null;
    }

	/**
	 * Returns the AIDs of facilities under this facility's Id whose SUPPTP names this facility.
	 * Facilities of family 125 or 126 are skipped. A HashSet drops duplicates and does not keep
	 * any order.
	 */
	private Set<String> getChildFacilitiesAsString(FacilityI facility, EquipmentModelI equipmentModel) 
    {
        Set<String> childFacilityTypeSet = new HashSet<String>();
        if (null != facility && null != equipmentModel) 
        {
            FacilityI[] facilities = equipmentModel.getFacilityModel().getFacilities(facility.getId());
            if (null != facilities && facilities.length > 0) 
            {
                for (FacilityI fac : facilities) 
                {
                    String parentAidString = getAttributeValueFromFacility(fac, "SUPPTP");
                    if (facility.getAID().equals(parentAidString) && fac.getFamily() != 125 && fac.getFamily() != 126) 
                    {
                        childFacilityTypeSet.add(fac.getAID());
                    }
                }
            }
        }
        return childFacilityTypeSet;
    }

	/**
	 * Compares the candidate's toString with the working and protection members of every group in
	 * the protection model, and stops at the first match.
	 */
	private boolean isAlreadyUsed(FacilityI newAID) {
		boolean isAlreadyUsed = false;
		List<OTNProtData> fullData = this.protectionModel.getFullData();
		for(OTNProtData otnProtData : fullData)
		{
			if(newAID.toString().equals(otnProtData.getWorkingMember()) || newAID.toString().equals(otnProtData.getProtMember()))
			{
				isAlreadyUsed = true;
				break;
			}
		}
		return isAlreadyUsed;
	}

	/**
	 * Returns the key of a ConstantI attribute, or an empty string when the facility, the
	 * attribute name or the attribute value is null.
	 */
	private String getAttributeValueFromFacility(FacilityI facility, String facilityAttribute) 
    {
        ConstantI tl1Attribute;
        String attributeValue = "";
        if(null != facility && null != facilityAttribute)
        {
            tl1Attribute = (ConstantI) facility.getAttributes().getPropertyValue(facilityAttribute);
            attributeValue =  null != tl1Attribute ? tl1Attribute.getKey() : "";
        }
        return attributeValue;
    }

	/**
	 * Returns a clone of the first rate whose key equals the Id's type, or null if the equipment
	 * supports no such rate. The clone keeps each new facility from sharing the equipment's rate
	 * object.
	 */
	private FacilityRateI getRateOfEquipment(VikingEquipmentI eqp, Id id) 
	{
		FacilityRateI[] supportedRates = eqp.getType().getAssociatedFacilityRate();
		FacilityRateI rate = null;
		for(int i=0;i<supportedRates.length;i++){
			if(supportedRates[i].getKey().equals(id.getType())){
				rate = (FacilityRateI)supportedRates[i].clone();
				break;
			}
		}
		return rate;
	}

	/**
	 * @param type 
	 * To remove the Bidirectional for ODUTTP Facility type
	 */
	private void setSwitchModeCombo(String type) 
	{
		// Rebuilds the switch-mode choices from SWITCHMODE on each type change.
		view.getJComboSwitchMode().removeAllItems();
		for (ConstantI mode : SWITCHMODE)
		{
			// For the type "ODUTTP", the mode equal to BI is left out; for every other type, all
			// modes are listed.
			if(!(type.equals("ODUTTP") && mode.toString().equals(BI.toString())))
			{
				view.getJComboSwitchMode().addItem(mode);
			}
		}
		view.getJComboSwitchMode().setSelectedItem(0);
	}
}
