/*
 * Runs the add-protection dialog. It builds a filter panel, two table models and the dialog, then
 * wires every widget to a cached listener. A retrieve walks each slot of the selected shelf, sorts
 * facilities by rate, drops those the card checks reject, and lists the ones of the filtered type
 * in the upper table. Each facility AID is recorded against its display string in
 * facilityDisplayMap. Row selection enables Add Working or Add Protection by type-specific pairing
 * rules, and those buttons move a row into the lower table. OK maps the lower rows back to AIDs,
 * adds the group id, scheme and enabled timer or mode settings, and passes the map to
 * OTNProtectionProvController.addExecution. The field selectedType, copied from the type combo,
 * chooses both the visible fields and the validation path.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import java.util.Objects;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;

/**
 ** Controller responsible for orchestrating user events. Passes on work to
 ** OTNProtectionProvController when necessary.
 **/

public class OTNAddProtectionController implements OTNProtProvResources {
	
	/**
	 * Appended after the parent ODU rate digits when addCompatibleTCMTTPs builds a TCMTTP AID, so
	 * rate "4" becomes the suffix "4P1".
	 */
	private static final String K_LEVEL_TRIBUTORY_SLOT = "P1";
	/**
	 * These prefixes are matched with startsWith against the carrier equipment type key in
	 * isODUCTPBelongsTo100GFamilyCard. PKTOTN is also a prefix of PKTOTNXCIF, so the longer one is
	 * tested first there.
	 */
	private static final String PKTOTN = "PKTOTN";
	private static final String PKTOTNXCIF = "PKTOTNXCIF";
	private static final String MUX100G ="100GMUX";
	/**
	 * Compared with equals against the type string of the first equipment in a facility's slot, in
	 * isFacilityOfOTNFLEX.
	 */
	private static final String OTNFLEX ="OTNFLEX";
	private static final String MRO = "PTSIF";

    protected boolean isAppStarted = false;
	/**
	 * Created in the constructor only after the table models and filter panel exist. Every handler
	 * reads and writes widget state through this dialog.
	 */
	private OTNAddProtectionDialog view;
	/**
	 * Each listener field below is built on first request and then cached. close() sets them back
	 * to null, but it does not unregister them from the widgets.
	 */
	private ActionListener addWorkinBtnListener = null;
	private ActionListener addProtBtnListener = null;
	private ActionListener addRemovBtnListener = null;
	private ActionListener addOkBtnListener = null;
	private ActionListener cancelBtnListener = null;
	private ActionListener helpBtnListener = null;
	private ItemListener schemeListenerASNCP = null;
	private ItemListener rvrtvListener = null;
    private KeyListener grpIdListener = null;
    private KeyListener grpIdPathListener = null;
    private KeyListener grpIdSNCPListener = null;
	private WindowAdapter windowClosingListener = null;
	/**
	 * Holds the candidate facilities. Rows leave it when added as a member and come back when the
	 * member is removed.
	 */
	private OTNAddProtUpperTableModel upperTableModel;
	/**
	 * Holds the chosen members, one row per member with a member-type column. The add handlers
	 * allow at most one Working row and one Protection row.
	 */
	private OTNAddProtLowerTableModel lowerTableModel;
	/**
	 * The two table listeners are kept in fields so that each table's handler can detach the
	 * other's listener while it clears that table's selection.
	 */
	private TableRowListener upperTableSelectionListener;
	private TableRowListener lowerTableSelectionListener;
	private EquipmentModelI eqptModel;
	private static final String EMPTY_STRING = "";
	private Viking session = null;
	/**
	 * Set by showStatus. showStatusComplete displays it once with the DONE suffix and then resets
	 * it to empty.
	 */
	private String lastStatusMessage = "";
	private AddOTNProtectionFilter filterPanel = null;
	private Action retrieveAction = null;
	private OTNProtectionProvController otnController;
	private OTNProtectionProvModel protectionModel;
	private WarningDialog confirmationDlg;
	private CardHandlerFactory cardHandlerFactory;
	/**
	 * Read once from the session. It decides whether display strings get the bay id appended and
	 * whether Remove re-adds a row by AID or by display string.
	 */
	private boolean isBayIdSupported;
	Viking vikingSession;
	/**
	 * Maps facility AID to the string shown in the tables. populateUpperTable fills it and nothing
	 * clears it, so entries build up across retrieves. getKeyByValue turns a shown value back into
	 * an AID.
	 */
	Map<String, String> facilityDisplayMap;
	
	// list of equipment PEC, cards which support non-otn service on facilities
	List<String> supportedPKTOTNPecs = Arrays.asList("NTK667AA","NTK667AB","NTK760AA","NTK760BA","NTK761AA","NTK762EA",
			"NTK762VA","NTK668AB","NTK668CA","NTK668AM");
	
	// List of equipment PEC, supports Multi Rate Optical(MRO).
	List<String> supportedMROPecs = Arrays.asList("NTK691AA");
	
	// List of TRM Cards
	List<String> supportedTRMPecs = Arrays.asList("NTK538FR","NTK538DR","NTK538DZ","NTK538CR","NTK538CT","NTK538DT",
			"NTK538CS","NTK538DS","NTK538FS");
	
	/**
	 * The type chosen in the filter combo, stored by setFilteredValueForRadioButton. The upper
	 * table listener and the OK handler branch on it.
	 */
	String selectedType = null;

	// currently supports only 3 CTP Level for OTN: OTU4->ODU4->ODU3->ODU2
	public enum FacilityLevel {
		/**
		 * Each level is a count of "-"-separated fields in an AID. IsFacilityMuxingValid accepts
		 * 5, 6 or 7 fields, and isItODUjLevelODUTTP rejects ODUTTPs with exactly 6.
		 */
		K(5),
		J(6),
		I(7),
		UNKNOWN(0);

		private int level;
		
		FacilityLevel(int c) {
		    level = c;
		  }

		  public int getLevel() {
		    return level;
		  }
	}	

	/**
	 * Constructor for the <code>OTNAddProtectionController</code>. This will
	 * initialize the view and model.
	 **/
	public OTNAddProtectionController( Frame frame, String title, OTNProtectionProvController otnController, OTNProtectionProvModel protModel, 
			 Viking session ) {
		
		// Order matters here. The models and the filter panel must exist before the dialog is
		// built with this controller, and the listeners can be attached only after the dialog
		// exists.
		this.otnController = otnController;
		eqptModel = otnController.getEquipmentModel();
		this.session = session;
		this.protectionModel = protModel;
		// The card handler factory is used later by addCompatibleTCMTTPs to ask each card about
		// TCM support.
		this.cardHandlerFactory = new CardHandlerFactory(otnController.getEquipmentModel());
		this.isBayIdSupported = session.isBayIDSupported();
        vikingSession = session;
        facilityDisplayMap = new HashMap<String, String>();
	    createAddProtUpperTableModel();
		createAddProtLowerTable();
		createFilterPanel();
		view = new OTNAddProtectionDialog(frame, title, this);
		initListeners();
		
		// to set focus over GRPID1 by default
        Object firstItem = view.getJComboGrpID().getItemAt(0);
    	// Each of the three group id combos starts on its first item, both as selection and as
    	// editor text. The OK handler reads getSelectedItem, and the key filters measure the
    	// editor text, so both need a starting value.
    	view.getJComboGrpID().setSelectedIndex(0);
    	view.getJComboGrpID().getEditor().setItem(firstItem);
        Object firstItemPath = view.getJComboGrpIDPath().getItemAt(0);
    	view.getJComboGrpIDPath().setSelectedIndex(0);
    	view.getJComboGrpIDPath().getEditor().setItem(firstItemPath);
        Object firstItemSNCP = view.getJComboSNCPGrpID().getItemAt(0);
    	view.getJComboSNCPGrpID().setSelectedIndex(0);
    	view.getJComboSNCPGrpID().getEditor().setItem(firstItemSNCP);
    	
		// The type listener is attached after the dialog is built, and the current type is applied
		// at once. This sets selectedType and the field layout before the user changes anything.
		addedListnerForTypeComboBox();

		view.setVisible(true);
	}

	/**
	 * Registers the type-change action on the filter's TYPE combo. It then applies the type
	 * already selected, because no action fires for the initial value.
	 */
	private void addedListnerForTypeComboBox()
	{
		filterPanel.addComboboxActionListener( FacilityTypeFilter.TYPE, getTypeComboBoxListener() );
		String data= (String)filterPanel.getSelectedValue( FacilityTypeFilter.TYPE );
		setFilteredValueForRadioButton(data);
	}
	
	/**
	 * True when the AID has exactly FacilityLevel.J (6) dash-separated fields. For example,
	 * "ODUTTP-1-5-2-1-1" splits into 6 parts, so it is true.
	 */
	private boolean isItODUjLevelODUTTP(String facilityAID){

		boolean result = true;

		String[] splittedAID = facilityAID.split("-");

		result = splittedAID.length == FacilityLevel.J.getLevel();

		return result;
	}
	
	/**
	 * Decides whether an ODUTTP may be offered. The card PEC case is tested first, then TRM cards,
	 * then the AID depth; a facility that passes all three is supported.
	 */
	private boolean isSupportedODUTTPFacility(FacilityI facility){
		
		boolean isSupported = true;
		EquipmentModel equipmentModel = ((EquipmentModel) getEquipmentModel());
		String carrierEquipment = equipmentModel.getCarrierEquipment(facility.getId()).getType().getKey();
		String carrierEquipmentPEC = equipmentModel.getCarrierEquipment(facility.getId()).getEquipmentPEC();
		
		
		// On this PEC the ODUTTP is offered only when CLIENTTYPE is OTN and the facility does not
		// already carry a child ODUTTP.
		if(carrierEquipmentPEC.equals("NTK762VA")) {

			boolean isPKTEntityExist =false;
			// getChildFacilitiesTypeSet returns the command verbs of facilities whose SUPPTP
			// attribute names this facility.
			Set<String> childFacilities = getChildFacilitiesTypeSet(facility,eqptModel);
			if(childFacilities != null && !childFacilities.isEmpty() && childFacilities.contains("ODUTTP")){
				isPKTEntityExist = true;
			}

			if(!facility.getAttributes().getPropertyValue("CLIENTTYPE").toString().equals("OTN") || isPKTEntityExist){
				isSupported = false;
			}
		}else if ((carrierEquipment.startsWith("TRM")) && !isTRMSupported(facility)){
			isSupported = false;
		} else if (isItODUjLevelODUTTP(facility.getAID()))  {
			isSupported = false;
		}

		return isSupported;
	}
	
	/**
	 * Returns a new action each time it is called. On a type change it resets the attributes to
	 * defaults, applies the new type's layout, disables both add buttons and Remove, and finally
	 * rebuilds the switch mode list.
	 */
	private Action getTypeComboBoxListener() {
		Action typeComboBoxListener = null;
		if(typeComboBoxListener == null) {
			typeComboBoxListener = new AbstractAction() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					JComboBox jComboBox = (JComboBox)e.getSource();
					String data= (String)jComboBox.getSelectedItem();
					// The reset runs first because setFilteredValueForRadioButton then calls the
					// ODUCTP scheme handlers, which override parts of this default state.
					setAttributesInitialState();
					setFilteredValueForRadioButton(data);
					// Any upper-table selection made under the old type no longer applies, so
					// neither add button nor Remove may stay enabled.
					view.getAddProtectionButton().setEnabled(false);
					view.getAddworkingButton().setEnabled(false);
					view.setEnabledForRemoveButton(false);
					// Runs last so that the type-specific switch mode list replaces the one that
					// setAttributesInitialState filled.
					setSwitchModeCombo(data);
				}
			};
		}
		return typeComboBoxListener;
	}
	
	/**
	 * Puts the attribute widgets back to defaults: revertive off with Wait-to-Restore disabled,
	 * the standard scheme button selected, and the switch mode and timer combos enabled.
	 */
	private void setAttributesInitialState(){
		
		//set initial state of Revertive checkbox
		view.getJChkboxRevertive().setSelected(false);
		view.getJComboWaittoRestore().setEnabled(false);
		
		//set initial state of Scheme radio button
		view.getSchemeRadiobutton().setSelected(true);
        populateSwitchModeCombo();
        view.getJComboSwitchMode().setEnabled(true);
        
        //set initial state of Timer detection guard combo box
        view.getTDGComboData();
        view.getJComboTimerDetGuard().setEnabled(true);
        
        //set initial state of Timer recovery guard combo box
        view.getTRGComboData();
        view.getJComboTimerRecGuard().setEnabled(true);
        
        //set initial state of Timer guard combo box
        view.getTGComboData();
        view.getJComboTimerGuard().setEnabled(true);
        
        //set initial state of Signal type combo box
        populateSignalTypeCombo();
        // The signal type list is refilled but stays disabled. Only handleASNCPSchemeButton
        // enables it, and the OK handler sends SIGTYPE only when the combo is enabled.
        view.getJComboSignalType().setEnabled(false);
	}

	/**
	 * Sets the visible fields for one of four type groups, comparing without regard to case. A
	 * null or unlisted type only updates selectedType. setSwitchModeCombo compares the same type
	 * with case-sensitive equals.
	 */
	private void setFilteredValueForRadioButton(String data){

		this.selectedType = data;
		if(null!=data && data.equalsIgnoreCase("ODUCTP")) {
			
			// ODUCTP is the only type that offers the ASNCP scheme choice.
			view.getSchemeRadiobutton().setText("1+1PTPT");
			//Render All ASNCP Fields
			view.getASNCPSchemeRadioButton().setVisible(true);
			view.getJLblTimerDetGuard().setVisible(true);
			view.getJLblTimerRecGuard().setVisible(true);
			view.getJComboTimerDetGuard().setVisible(true);
			view.getJComboTimerRecGuard().setVisible(true);
			view.getJLblTimerGuard().setVisible(true);
			view.getJComboTimerGuard().setVisible(true);
			view.getJLblSignalType().setVisible(true);
			view.getJComboSignalType().setVisible(true);
			//hiding optical group id combobox
			view.getJComboGrpIDPath().setVisible(false);
			// The scheme that is currently selected decides which handler refills the switch mode,
			// Wait-to-Restore, timer and signal type combos.
			if (view.getASNCPSchemeRadioButton().isSelected()) {
				handleASNCPSchemeButton();
			} else {
				handleSchemeButton();
			}
		}
		else if((null!=data && data.equalsIgnoreCase("TCMCTP"))) {
			
			view.getSchemeRadiobutton().setText("1+1PTPT");
			view.getASNCPSchemeRadioButton().setVisible(false);
			//hide ASNCP related elements
			view.getJLblTimerDetGuard().setVisible(false);
			view.getJLblTimerRecGuard().setVisible(false);
			view.getJComboTimerDetGuard().setVisible(false);
			view.getJComboTimerRecGuard().setVisible(false);
			view.getJLblTimerGuard().setVisible(false);
			view.getJComboTimerGuard().setVisible(false);
			view.getJLblSignalType().setVisible(false);
			view.getJComboSignalType().setVisible(false);
			view.getJComboGrpID().setVisible(true);
			//hiding optical & SNCP group id combobox
			view.getJComboGrpIDPath().setVisible(false);
            view.getJComboSNCPGrpID().setVisible(false);
		}		
		else if(null!=data && (data.equalsIgnoreCase("TCMTTP") || data.equalsIgnoreCase("ODUTTP") || data.equalsIgnoreCase("STTP"))) {
			
			view.getSchemeRadiobutton().setText("1+1");
			view.getASNCPSchemeRadioButton().setVisible(false);
			view.getJLblTimerDetGuard().setVisible(true);
			view.getJLblTimerRecGuard().setVisible(true);
			view.getJComboTimerDetGuard().setVisible(true);
			view.getJComboTimerRecGuard().setVisible(true);
			view.getJLblTimerGuard().setVisible(false);
			view.getJComboTimerGuard().setVisible(false);
			view.getJLblSignalType().setVisible(false);
			view.getJComboSignalType().setVisible(false);
			view.getJComboGrpID().setVisible(true);
			//hiding optical & SNCP group id combobox
			view.getJComboGrpIDPath().setVisible(false);
            view.getJComboSNCPGrpID().setVisible(false);
		} 
		else if(null!=data && data.equalsIgnoreCase("PATH")) {
			view.getSchemeRadiobutton().setText("1+1PATH");
			view.getASNCPSchemeRadioButton().setVisible(false);
			view.getJLblTimerDetGuard().setVisible(false);
			view.getJLblTimerRecGuard().setVisible(false);
			view.getJComboTimerDetGuard().setVisible(false);
			view.getJComboTimerRecGuard().setVisible(false);
			view.getJLblTimerGuard().setVisible(true);
			view.getJComboTimerGuard().setVisible(true);
			view.getJLblSignalType().setVisible(false);
			view.getJComboSignalType().setVisible(false);
			//hiding standard & SNCP group id combobox
		    view.getJComboGrpID().setVisible(false);
		    view.getJComboGrpIDPath().setVisible(true);
            view.getJComboSNCPGrpID().setVisible(false);
		} 
	}


	/**
	 * Builds the filter panel once. It receives the retrieve action, so the panel's retrieve
	 * control ends up calling handleRetrieveAction.
	 */
	public void createFilterPanel()
	{
		if(filterPanel == null){
			filterPanel = new AddOTNProtectionFilter(this,eqptModel,
					getOTNController().getOTNProtectionProvModel(), ((VikingShelfModel)(Object)session.getShelfModel()).getDisplayMode(),
					getRetrieveAction(), session);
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
	 * The model is rebuilt on demand if the field is null, so callers never receive null.
	 */
	public OTNAddProtUpperTableModel getUpperTableModel(){
		if(upperTableModel==null){
			createAddProtUpperTableModel();
		}
		return upperTableModel;
	}

	public OTNAddProtLowerTableModel getLowerTableModel(){
		if(lowerTableModel==null){
			createAddProtLowerTable();
		}
		return lowerTableModel;
	}


	public EquipmentModelI getEquipmentModel() {
		return this.eqptModel;
	}

	public OTNProtectionProvController getOTNController() {
		return this.otnController;
	}

	/**
	 * Builds the upper table listener once. On each selection it recomputes which add buttons are
	 * enabled, from the candidate, the lower table contents and selectedType. It then clears the
	 * lower table's selection and disables Remove.
	 */
	private TableRowListener getOTNUpperTableListener() {
		if (upperTableSelectionListener == null) {
			upperTableSelectionListener = new TableRowListener() {
				public void rowsVisible(final int rowCount) {
				}

				public void rowsSelected(final List<Integer> modelRowIndexes) {
					// Types listed in legacyTypes are paired with isSelectedFacilityMemberValid.
					// Every other type goes to the else branch, which uses
					// isSelectedPTSFacilityMemberValid and the odd/even slot rule for STTP.
					if (selectedType != null && legacyTypes.contains(selectedType)) {
						view.getInsideMiddlePanel().setEnabled(true);
						// With no member chosen yet, the candidate may become either the working
						// or the protection member.
						if(getLowerTableModel().getRowCount()==0)
						{
						view.getAddworkingButton().setEnabled(true);
						view.getAddProtectionButton().setEnabled(true);
						}
						// Only the first selected model row is read. Its display string is then
						// used directly as the facility lookup key.
						if(getUpperTableModel().getRowCount()>0){	
						String selectedValue = "";
						if (!modelRowIndexes.isEmpty()) {
							selectedValue = (String) getUpperTableModel()
									.getValueAt(
											modelRowIndexes.get(0).intValue(),
											bundle.getString("OTNProtProv.protMembers"));
						}
						
						if (selectedValue != null && !EMPTY_STRING.equals(selectedValue)) {
							
						FacilityI selectedFac = eqptModel.getFacilityModel().getFacility(selectedValue);
							// Only ODUCTP-rate candidates reshape the switch mode list and the
							// scheme buttons.
							if(selectedFac!=null && "ODUCTP".equals(eqptModel.getFacilityModel().getFacility(selectedValue).getRate().toString()))
							{
								
								// OTN FLEX facilities are offered every switch mode except "BI"
								if(isFacilityOfOTNFLEX(selectedValue)) {
									view.getJComboSwitchMode().removeAllItems();
									
									for(ConstantI mode: SWITCHMODE) {
										if(!mode.toString().equals(BI.toString())){
											view.getJComboSwitchMode().addItem(mode);
										}
									}
									
									view.getJComboSwitchMode().setSelectedItem(0);
								} else  {
									populateSwitchModeCombo();
								}
								
								/** TRM facilities are limited to the ASNCP scheme. */
								if(isTRMSupported(selectedFac)) {
									view.getSchemeRadiobutton().setEnabled(false);
									view.getASNCPSchemeRadioButton().setEnabled(true);
									view.getASNCPSchemeRadioButton().setSelected(true);
								}else{ 
									view.getSchemeRadiobutton().setEnabled(true);
									view.getSchemeRadiobutton().setSelected(true);
									view.getASNCPSchemeRadioButton().setEnabled(false);
								}
							
							}
						}
					}
						// When the lower table holds only a Working member, the candidate is
						// judged as its protection partner. Both shown values go through
						// getKeyByValue to get AIDs; an unknown value becomes "", which
						// getSlotForAid turns into slot 0.
						if(getLowerTableModel().getRowCount()==1&& getLowerTableModel().getValueAt(0, "Member Type").equals("Working")){
							String selectedValue = "";
							String valueAtLowerTable = (String) getLowerTableModel().getValueAt(0, bundle.getString("OTNProtProv.protMembers"));
							if (!modelRowIndexes.isEmpty()) {
								selectedValue = (String) getUpperTableModel()
										.getValueAt(
												modelRowIndexes.get(0).intValue(),
												bundle.getString("OTNProtProv.protMembers"));
							}
							if(isSelectedFacilityMemberValid(getKeyByValue(facilityDisplayMap, valueAtLowerTable),getKeyByValue(facilityDisplayMap, selectedValue)))
							{
							view.getAddProtectionButton().setEnabled(true);
							}
							else
							{
								view.getAddProtectionButton().setEnabled(false);
								
							}
						}
						// When the lower table holds only a Protection member, the candidate is
						// the proposed working member. That is why the candidate is passed first
						// here.
						if(getLowerTableModel().getRowCount()==1&& getLowerTableModel().getValueAt(0, "Member Type").equals("Protection")){
							String selectedValue = "";
							String valueAtLowerTable = (String) getLowerTableModel().getValueAt(0, bundle.getString("OTNProtProv.protMembers"));
							if (!modelRowIndexes.isEmpty()) {
								selectedValue = (String) getUpperTableModel()
										.getValueAt(
												modelRowIndexes.get(0).intValue(),
												bundle.getString("OTNProtProv.protMembers"));
							}
							if(isSelectedFacilityMemberValid(getKeyByValue(facilityDisplayMap, selectedValue),getKeyByValue(facilityDisplayMap, valueAtLowerTable)))
							{
							view.getAddworkingButton().setEnabled(true);
							}
							else
							{
								view.getAddworkingButton().setEnabled(false);
								
							}
						}
						// Runs after every enable above, so an empty table or a cleared selection
						// always ends with both add buttons disabled.
						if (getUpperTableModel().getRowCount() == 0 || view.getAddProtUpperTable().getSelectedModelRows().isEmpty()){
							view.getAddworkingButton().setEnabled(false);
							view.getAddProtectionButton().setEnabled(false);
						}
						
						/*
						 * Need to deselect all the entries selected from lower
						 * panel table.
						 */
						view.getAddProtLowerTable().removeTableRowListener(lowerTableSelectionListener);
						view.getAddProtLowerTable().clearSelection();
						view.getAddProtLowerTable().addTableRowListener(lowerTableSelectionListener);
						view.setEnabledForRemoveButton(false);
						
					} else {
						view.getInsideMiddlePanel().setEnabled(true);
						if(getLowerTableModel().getRowCount()==0)
						{
							// For STTP with no member yet, an odd slot can only be working and an
							// even slot only protection. For example, slot 3 enables Add Working
							// and slot 4 enables Add Protection.
							if("STTP".equals(selectedType))
							{
								String selectedValue = "";
								if (!modelRowIndexes.isEmpty()) {
									selectedValue = (String) getUpperTableModel()
											.getValueAt(
													modelRowIndexes.get(0).intValue(),
													bundle.getString("OTNProtProv.protMembers"));
								}
								String upperTabValueAtZero = getKeyByValue(facilityDisplayMap, selectedValue);
								// The slot comes from the facility model when the AID resolves
								// there; otherwise it is parsed from the AID text.
								int selectedSlot = getSlotForAid(upperTabValueAtZero);
								if(isOddSlot(selectedSlot)){
									view.getAddworkingButton().setEnabled(true);
									view.getAddProtectionButton().setEnabled(false);
								}
								else
								{
									view.getAddworkingButton().setEnabled(false);
									view.getAddProtectionButton().setEnabled(true);
								}
							}
							else
							{
							view.getAddworkingButton().setEnabled(true);
							view.getAddProtectionButton().setEnabled(true);
							}
						}
						// The lower member is always passed first.
						// isSelectedPTSFacilityMemberValid reads row 0's member type to decide
						// which slot must be the odd one.
						if(getLowerTableModel().getRowCount()==1&& getLowerTableModel().getValueAt(0, "Member Type").equals("Working")){
							String selectedValue = "";
							String valueAtLowerTable = (String) getLowerTableModel().getValueAt(0, bundle.getString("OTNProtProv.protMembers"));
							if (!modelRowIndexes.isEmpty()) {
								selectedValue = (String) getUpperTableModel()
										.getValueAt(
												modelRowIndexes.get(0).intValue(),
												bundle.getString("OTNProtProv.protMembers"));
							}
							if(isSelectedPTSFacilityMemberValid(getKeyByValue(facilityDisplayMap, valueAtLowerTable),getKeyByValue(facilityDisplayMap, selectedValue)))
							{
							view.getAddProtectionButton().setEnabled(true);
							}
							else
							{
								view.getAddProtectionButton().setEnabled(false);;
							}
						}
						if(getLowerTableModel().getRowCount()==1&& getLowerTableModel().getValueAt(0, "Member Type").equals("Protection")){
							String selectedValue = "";
							String valueAtLowerTable = (String) getLowerTableModel().getValueAt(0, bundle.getString("OTNProtProv.protMembers"));
							if (!modelRowIndexes.isEmpty()) {
								selectedValue = (String) getUpperTableModel()
										.getValueAt(
												modelRowIndexes.get(0).intValue(),
												bundle.getString("OTNProtProv.protMembers"));
							}
							// As in the Working branch above, the display values are mapped back
							// through facilityDisplayMap before being passed.
							if(isSelectedPTSFacilityMemberValid(getKeyByValue(facilityDisplayMap, valueAtLowerTable),getKeyByValue(facilityDisplayMap, selectedValue)))
							{
							view.getAddworkingButton().setEnabled(true);
							}
							else
							{
								view.getAddworkingButton().setEnabled(false);
							}
						}
						// As in the first branch, this final check wins over any enable above when
						// nothing is selected.
						if (getUpperTableModel().getRowCount() == 0 || view.getAddProtUpperTable().getSelectedModelRows().isEmpty()){
							view.getAddworkingButton().setEnabled(false);
							view.getAddProtectionButton().setEnabled(false);
						}
						/*
						 * Need to deselect all the entries selected from lower
						 * panel table.
						 */
						view.getAddProtLowerTable().removeTableRowListener(lowerTableSelectionListener);
						view.getAddProtLowerTable().clearSelection();
						view.getAddProtLowerTable().addTableRowListener(lowerTableSelectionListener);
						view.setEnabledForRemoveButton(false);
					}
				}
			};
		}

		return upperTableSelectionListener;
	}
	
	/**
	 * Looks up the facility by the given string and checks the first equipment returned for its
	 * slot. It is true only when that equipment's type string equals OTNFLEX; an unresolved
	 * facility gives false.
	 */
	private boolean isFacilityOfOTNFLEX(String selectedValue) {
		
		if(this.eqptModel != null) {
			FacilityI fac = this.eqptModel.getFacilityModel().getFacility(selectedValue);
			if((fac != null) && ( this.eqptModel.getEquipmentforSlot(fac.getId()) != null) && ((this.eqptModel.getEquipmentforSlot(fac.getId())[0].getType()).toString()).equals(OTNFLEX)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For two facilities in the same slot, the pair is valid only when both sit on TRM-supported
	 * cards and pass validateMemberFacilities. Across slots, TCMCTP also needs equal ports, and
	 * two TRM-supported facilities are rejected. An AID not in the model counts as not TRM.
	 */
	private boolean isSelectedFacilityMemberValid(String workingFacilityAid, String protectionFacilityAid) {
		
		boolean validMember = false;
		
		// to get the equipment slot where the facility resides 
		int protectionFacilitySlot = getSlotForAid(protectionFacilityAid);
		int workingFacilitySlot = getSlotForAid(workingFacilityAid);
		
		// to get the tcm level of the facility AIDs
		String workingFaciltyTcm = otnController.getTCMLevelForAid(workingFacilityAid);
		String protectionFacilityTcm = otnController.getTCMLevelForAid(protectionFacilityAid);
		
		//to get the port no the facility is residing in
		int protectionFacilityPort = getPortForAid(protectionFacilityAid);
		int workingFacilityPort = getPortForAid(workingFacilityAid);
		
		FacilityI wFac = eqptModel.getFacilityModel().getFacility(workingFacilityAid);
		FacilityI pFac = eqptModel.getFacilityModel().getFacility(protectionFacilityAid);

		// For example, working and protection both in slot 3 on TRM-supported cards are checked
		// further. The same pair in slots 3 and 5 returns false.
		if(protectionFacilitySlot == workingFacilitySlot) {
		
			if(((wFac != null) && (pFac != null)) && (isTRMSupported(wFac) && isTRMSupported(pFac)))  {
				validMember = validateMemberFacilities(workingFacilityAid, protectionFacilityAid,workingFaciltyTcm,protectionFacilityTcm);
			}
		} else if ("TCMCTP".equals(selectedType) && workingFacilityPort != protectionFacilityPort){
			return validMember;
		} else {
			if(((wFac != null) && (pFac != null)) && (isTRMSupported(wFac) && isTRMSupported(pFac)))  {
				return validMember;
			}
			validMember = validateMemberFacilities(workingFacilityAid, protectionFacilityAid,workingFaciltyTcm,protectionFacilityTcm);
		}
		return validMember;
	}

	/**
	 * Two TCM AIDs must have the same TCM level, ignoring case. Both AIDs must also have 5 to 7
	 * dash fields and the same rate token in their last field.
	 */
	private boolean validateMemberFacilities(String wFacilityAid, String pFacilityAid, String wFaciltyTcm, String pFacilityTcm) {
		if(wFacilityAid.startsWith("TCM") && pFacilityAid.startsWith("TCM") && !wFaciltyTcm.equalsIgnoreCase(pFacilityTcm)) {
			return false;
		}	
		if(IsFacilityMuxingValid(wFacilityAid) && IsFacilityMuxingValid(pFacilityAid) && isFacilityRateSameForAid(wFacilityAid, pFacilityAid)) 
		{	
			return true;
		}
		return false;
	}

	/**
	 * The first AID is the lower-table member and the second is the candidate. Same-slot pairs and
	 * types other than STTP or PATH are always invalid.
	 */
	private boolean isSelectedPTSFacilityMemberValid(String facilityAid1, String facilityAid2) {
		
		boolean validMember = false;
		
		// to get the equipment slot where the facility resides 
		int facilitySlot1 = getSlotForAid(facilityAid1);
		int facilitySlot2 = getSlotForAid(facilityAid2);
		
		// to get the port no the facility is residing in
		int facilityPort1 = getPortForAid(facilityAid1);
		int facilityPort2 = getPortForAid(facilityAid2);
		
		if (facilitySlot1 == facilitySlot2) {
			return validMember;
		}

		if("STTP".equals(selectedType)) {
			// STTP, lower member Working: its slot must be odd, the candidate must be in the next
			// slot, and the ports must match. Working in slot 3 port 1 with a candidate in slot 4
			// port 1 is valid; a candidate in slot 2 is not.
			if(getLowerTableModel().getValueAt(0, "Member Type").equals("Working")) {
				if(isOddSlot(facilitySlot1) && (facilitySlot2 == (facilitySlot1+1)) && (facilityPort1 == facilityPort2))
					validMember = true;
			} else {
				// STTP, lower member Protection: the candidate working member must be in an odd
				// slot, one below the protection slot, on the same port.
				if(isOddSlot(facilitySlot2) && (facilitySlot1 == (facilitySlot2+1)) && (facilityPort1 == facilityPort2))
					validMember = true;
			}
		} else if("PATH".equals(selectedType)) {
			if(getLowerTableModel().getValueAt(0, "Member Type").equals("Working")) {
				// PATH pairs must be slot mates in either direction, and their RATE attributes
				// must be equal. A member in slot 3 pairs with slot 4, and a member in slot 4
				// pairs with slot 3.
				if(((isOddSlot(facilitySlot1) && (facilitySlot2 == (facilitySlot1+1))) 
						|| (!isOddSlot(facilitySlot1) && (facilitySlot2 == (facilitySlot1-1))))
						 && isPATHFacilityRateSameForAid(facilityAid1, facilityAid2) )
					validMember = true;
			} else {
				if(((isOddSlot(facilitySlot2) && (facilitySlot1 == (facilitySlot2+1))) 
						|| (!isOddSlot(facilitySlot2) && (facilitySlot1 == (facilitySlot2-1))))
						 && isPATHFacilityRateSameForAid(facilityAid1, facilityAid2) )
					validMember = true;
			}
		}

		return validMember;
	}
	
	/**
	 * Uses slot % 2 != 0, so negative odd slots also count as odd. Slot 0, returned for an empty
	 * AID, counts as even.
	 */
	private boolean isOddSlot(int slot){
		if(slot%2!=0){
			return true;
		}
		return false;
	}
	
	/**
	 * Splitting with limit 0 drops trailing empty strings. The AID is accepted only when the
	 * remaining field count is 5, 6 or 7.
	 */
	private boolean IsFacilityMuxingValid(String facilityAid) {
		
		String[] facility = facilityAid.split("-", 0);
		if(FacilityLevel.I.getLevel() != facility.length && FacilityLevel.J.getLevel() != facility.length && FacilityLevel.K.getLevel() != facility.length){
				return false;
		}
		return true;
		
	}
	
	/**
	 * Builds the lower table listener once. Remove is enabled only while lower rows are selected.
	 * The upper selection is cleared with its listener detached, and both add buttons are disabled
	 * because no candidate remains selected.
	 */
	private TableRowListener getOTNLowerTableListener() {
		if (lowerTableSelectionListener == null) {
			lowerTableSelectionListener = new TableRowListener() {

				public void rowsVisible(final int rowCount) {
				}

				public void rowsSelected(final List<Integer> modelRowIndexes) {
					view.getLastPanel().setEnabled(true);
						if (view.getAddProtLowerTable().getSelectedModelRows().isEmpty()) 
						{
							view.setEnabledForRemoveButton(false);
						
						}else{
							view.setEnabledForRemoveButton(true);		
						}
						/*
						 * Need to deselect all the entries selected from upper
						 * panel table.
						 */
						view.getAddProtUpperTable().removeTableRowListener(
								upperTableSelectionListener);
						view.getAddProtUpperTable().clearSelection();
						view.getAddProtUpperTable().addTableRowListener(
								upperTableSelectionListener);

						view.getAddProtectionButton().setEnabled(false);
						view.getAddworkingButton().setEnabled(false);
					
					
				}
			};
		}

		return lowerTableSelectionListener;
	}

	public void clearUpperTable(){
		// Clears the upper table by passing an empty list to clearTable.
		ArrayList<String> values = new ArrayList<String>();
	    getUpperTableModel().clearTable(values);		
	}



	public void clearLowerTable(){
		ArrayList<Map<String,String>> data = new ArrayList<Map<String,String>>();
		// Clearing the members also disables OK, since there is no longer a pair to submit.
		getLowerTableModel().clearTable(data);	
		view.getOkButton().setEnabled(false);
	}





	/**
	 * Attaches every cached listener. Both table listeners are created here, and this matters
	 * because each table's handler detaches and re-adds the other's field by reference.
	 */
	private void initListeners() {
		view.getAddworkingButton().addActionListener(getAddWorkinBtnListener());
		view.getAddProtectionButton().addActionListener(
				getAddProtBtnListener());
		view.getRemoveProtMemberButton().addActionListener(
				getRemovProtButtonListener());
		view.getOkButton().addActionListener(getAddOkBtnListener());
		view.getCancelButton().addActionListener(getCancelBtnListener());
		view.getHelpButton().addActionListener(addHelpButtonListener());
		view.getASNCPSchemeRadioButton().addItemListener(addASNCPSchemeListener());
		view.getJChkboxRevertive().addItemListener(addRvrtvListener());
		view.getJComboGrpID().getEditor().getEditorComponent().addKeyListener(getGrpIdListener());
		view.getJComboGrpIDPath().getEditor().getEditorComponent().addKeyListener(getGrpIdPathListener());
        view.getJComboSNCPGrpID().getEditor().getEditorComponent().addKeyListener(getGrpIdSNCPListener());
		view.addWindowListener(addWindowClosingListener());
		view.getAddProtUpperTable().addTableRowListener(getOTNUpperTableListener());
		view.getAddProtLowerTable().addTableRowListener(getOTNLowerTableListener());
	}

	//Listener to track the changes in Scheme Radio Buttons
	private ItemListener addASNCPSchemeListener() {
		// Only the ASNCP button has a listener. Its DESELECTED event is what restores the standard
		// scheme layout.
		if (schemeListenerASNCP == null) {
			schemeListenerASNCP = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					int state = itemEvent.getStateChange();
					if (state == ItemEvent.SELECTED){
						handleASNCPSchemeButton();
					}
					if (state == ItemEvent.DESELECTED){
						handleSchemeButton();
                    }
				}
			};
		}

		return schemeListenerASNCP;
	}
	
	/**
	 * When revertive is turned on, Wait-to-Restore is enabled and filled only under the standard
	 * scheme. Under ASNCP it stays disabled, so OK sends RVRTV=Y without a WR value.
	 */
	private ItemListener addRvrtvListener() {
		if (rvrtvListener == null) {
			rvrtvListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					int state = itemEvent.getStateChange();
					if (state == ItemEvent.SELECTED) {
						if (view.getASNCPSchemeRadioButton().isSelected()) {
							enableWTRCombo(false);
						} else {
							enableWTRCombo(true);
							populateWtrComboBox();
						}
					}
					if (state == ItemEvent.DESELECTED) {
						enableWTRCombo(false);
						emptyWtrComboBox();
					}
				}
			};
		}
		return rvrtvListener;
	}
	
	/**
	 * Filters typed keys in the standard group id editor. While the text is shorter than 4
	 * characters, it accepts digits, backspace and delete. It beeps and drops a leading 0 or a
	 * digit that would push the value above MAX_GRPIDS. Once the text has 4 characters, every
	 * typed key is dropped.
	 */
	private KeyListener getGrpIdListener() {
		if (grpIdListener == null) {
    	 grpIdListener = new KeyListener() {
    		
             public void keyPressed(KeyEvent event) {
             }

             @Override
             public void keyReleased(KeyEvent e) {
             }

             @Override
             public void keyTyped(KeyEvent e) {
            	char c = e.getKeyChar();
     			
                 if(view.getJComboGrpID().getEditor().getItem().toString().length() < 4) {
                     if (Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) { 
                     	
                     		if ((view.getJComboGrpID().getEditor().getItem().toString().length() == 0) && (Character.isDigit(c) && Integer.parseInt(Character.toString(c)) == 0)) {
                         
                             	Toolkit.getDefaultToolkit().beep();
           		              	e.consume();
                             	
                             } else
                             {
                             // The candidate value is the current text with the new digit
                             // appended. For example, text "12" plus '3' is parsed as 123 and
                             // compared with MAX_GRPIDS.
                             if (Character.isDigit(c) && (Integer.parseInt(view.getJComboGrpID().getEditor().getItem().toString().concat(Character.toString(c)))> MAX_GRPIDS)) {
                             Toolkit.getDefaultToolkit().beep();
           		              e.consume();
                             }
                             }
                             
                     } else {
                     Toolkit.getDefaultToolkit().beep();
    	              e.consume();
                     }
                 } else {
                	 e.consume(); 
                 }
             }
		};
		}
		return grpIdListener;
	}
	
	/**
	 * Applies the same key filter as getGrpIdListener to the PATH group id editor.
	 */
	private KeyListener getGrpIdPathListener() {
		if (grpIdPathListener == null) {
    		 grpIdPathListener = new KeyListener() {
    		
             public void keyPressed(KeyEvent event) {
             }

             @Override
             public void keyReleased(KeyEvent e) {
             }

             @Override
             public void keyTyped(KeyEvent e) {
            	char c = e.getKeyChar();
     			
                 if(view.getJComboGrpIDPath().getEditor().getItem().toString().length() < 4) {
                     if (Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) { 
                     
                 	        if ((view.getJComboGrpIDPath().getEditor().getItem().toString().length() == 0) && (Character.isDigit(c) && Integer.parseInt(Character.toString(c)) == 0)) {
                     
                         	Toolkit.getDefaultToolkit().beep();
       		                   e.consume();
                            } else
                             {	                          
                            if (Character.isDigit(c) && (Integer.parseInt(view.getJComboGrpIDPath().getEditor().getItem().toString().concat(Character.toString(c))) > MAX_GRPIDS)) {
                                Toolkit.getDefaultToolkit().beep();
       		                    e.consume();
                            }
                            }
                         
                     } else {
                    	 
                    	 Toolkit.getDefaultToolkit().beep();
   	                     e.consume();
                     }
                 } else {
                	 e.consume(); 
                 }
             }
    		};
		}
		return grpIdPathListener;
	}
	/**
	 * Applies the same key filter as getGrpIdListener to the SNCP group id editor.
	 */
	private KeyListener getGrpIdSNCPListener() {
		if (grpIdSNCPListener == null) {
            grpIdSNCPListener = new KeyListener() {
    		
             public void keyPressed(KeyEvent event) {
             }

             @Override
             public void keyReleased(KeyEvent e) {
             }

             @Override
             public void keyTyped(KeyEvent e) {
            	char c = e.getKeyChar();
     			
                 if(view.getJComboSNCPGrpID().getEditor().getItem().toString().length() < 4) {
                     if (Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) { 
                    	 
                        	 if ((view.getJComboSNCPGrpID().getEditor().getItem().toString().length() == 0) && (Character.isDigit(c) && Integer.parseInt(Character.toString(c)) == 0)) {
                             	Toolkit.getDefaultToolkit().beep();
        		                   e.consume();
                             } else
                             {
                             if (Character.isDigit(c) && (Integer.parseInt(view.getJComboSNCPGrpID().getEditor().getItem().toString().concat(Character.toString(c)))> MAX_GRPIDS)) {
                             	Toolkit.getDefaultToolkit().beep();
       		                   e.consume();
                             }
                             }
                             
                     } else {
                     Toolkit.getDefaultToolkit().beep();
    	                    e.consume();
                     }
                 } else {
                	 e.consume(); 
                 }
             }
            };
		}
		return grpIdSNCPListener;

	}
	
	/**
	 * Sets up the standard scheme: the standard group id is shown and the SNCP one hidden, the
	 * full switch mode list is used, and Wait-to-Restore follows the revertive box. The guard
	 * timer and signal type are emptied and disabled, so OK omits TG and SIGTYPE, while the
	 * detection and recovery guards are enabled.
	 */
	private void handleSchemeButton() {
		
	    view.getJComboGrpID().setVisible(true);
	    view.getJComboSNCPGrpID().setVisible(false);
        populateSwitchModeCombo();
        view.getJComboSwitchMode().setEnabled(true);
        if (view.getJChkboxRevertive().isSelected()) {
        	populateWtrComboBox();
        	enableWTRCombo(true);
        } else {
        	emptyWtrComboBox();
        	enableWTRCombo(false);
        }
        view.getJComboTimerGuard().removeAllItems();
        view.getJComboTimerGuard().setEnabled(false);
        view.getJComboSignalType().removeAllItems();
        view.getJComboSignalType().setEnabled(false);
            
        //set initial state of Timer detection guard combo box
        view.getTDGComboData();
        view.getJComboTimerDetGuard().setEnabled(true);
        
        //set initial state of Timer recovery guard combo box
        view.getTRGComboData();
        view.getJComboTimerRecGuard().setEnabled(true);
	}
	
	/**
	 * Sets up ASNCP. The SNCP group id is shown. Switch mode, Wait-to-Restore and the detection
	 * and recovery guards are disabled or emptied, so OK omits PSDIRN, WR, TDG and TRG. The guard
	 * timer is enabled, and the signal type is narrowed by every member already in the lower
	 * table.
	 */
	private void handleASNCPSchemeButton() {
      
		view.getJComboGrpID().setVisible(false);
		view.getJComboSNCPGrpID().setVisible(true);
        populateSwitchModeCombo();
        view.getJComboSwitchMode().setEnabled(false);
        
        emptyWtrComboBox();
    	enableWTRCombo(false);
        
        //set initial state of Timer guard combo box
        view.getTGComboData();
        view.getJComboTimerGuard().setEnabled(true);
        
        //set initial state of Signal type combo box
        populateSignalTypeCombo();
        int rowCount = getLowerTableModel().getRowCount();
        for (int i = 0; i < rowCount; i++) {
            String protMember = (String) getLowerTableModel().getValueAt(
                    i, bundle.getString("OTNProtProv.protMembers"));
            setSignalTypeCombo(protMember);
        }
        view.getJComboSignalType().setEnabled(true);
        
        view.getJComboTimerDetGuard().removeAllItems();
        view.getJComboTimerDetGuard().setEnabled(false);
        
        view.getJComboTimerRecGuard().removeAllItems();
        view.getJComboTimerRecGuard().setEnabled(false);
	}
	
	private void emptyWtrComboBox() {
		view.getJComboWaittoRestore().removeAllItems();
	}
	
	private void enableWTRCombo(boolean state){
		view.getJComboWaittoRestore().setEnabled(state);
	}
	
	/**
	 * Picks the value list that matches the scheme and preselects a fixed default: index 5 of the
	 * ASNCP list or index 4 of the 1+1 list.
	 */
	private void populateWtrComboBox() {
		emptyWtrComboBox();
		if (view.getASNCPSchemeRadioButton().isSelected()) {
			for (String wtrTime : waitToRestoreASNCP) {
				view.getJComboWaittoRestore().addItem(wtrTime);
			}
            view.getJComboWaittoRestore().setSelectedItem(waitToRestoreASNCP[5]);
		} else {
			for (String wtrTime : waitToRestore1PLUS1) {
				view.getJComboWaittoRestore().addItem(wtrTime);
			}
            view.getJComboWaittoRestore().setSelectedItem(waitToRestore1PLUS1[4]);
		}
	}
	
	/**
	 * The ASNCP scheme omits BI and defaults to SWITCHMODE[0]. The standard scheme lists every
	 * mode and defaults to SWITCHMODE[1].
	 */
	private void populateSwitchModeCombo() {
		view.getJComboSwitchMode().removeAllItems();
		if (view.getASNCPSchemeRadioButton().isSelected()) {
            for (ConstantI mode : SWITCHMODE) { 
            if (!mode.toString().equals(BI.toString())){
            	view.getJComboSwitchMode().addItem(mode);
            }
            }
            view.getJComboSwitchMode().setSelectedItem(SWITCHMODE[0]);
		} else {
			for (ConstantI mode : SWITCHMODE) {
				view.getJComboSwitchMode().addItem(mode);
			}
            view.getJComboSwitchMode().setSelectedItem(SWITCHMODE[1]);
		}
	}
	
	/**
	 * Restores the full signal type list. setSignalTypeCombo can only narrow the list, so this
	 * must run before the list is narrowed again.
	 */
	private void populateSignalTypeCombo() {
		view.getJComboSignalType().removeAllItems();
		for (ConstantI sigType : SIGNALTYPE) {
			view.getJComboSignalType().addItem(sigType);
		}
        view.getJComboSignalType().setSelectedItem(SIGNALTYPE[0]);
	}
	
	/**
	 * Moves the first selected upper row into the lower table as Working. This happens only if no
	 * lower row already shows the same value and no Working row exists. The handler relies on a
	 * selection existing, which the upper listener ensures by disabling the button without one.
	 */
	private ActionListener getAddWorkinBtnListener() {
		if (addWorkinBtnListener == null) {
			addWorkinBtnListener = new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					boolean data_present = false;
					boolean working_mbr = false;
					Map<String, String> selectedData = new HashMap<String, String>();
					List<Integer> selectedRows = view
							.getAddProtUpperTable().getSelectedModelRows();
					
					String selectedValue = (String) getUpperTableModel().getValueAt(selectedRows.get(0).intValue(), bundle.getString("OTNProtProv.protMembers"));
                    // One pass over the lower rows sets two flags: one for a duplicate display
                    // value and one for an existing Working member.
                    if (!getLowerTableModel().getData().isEmpty()){
                        for (int i = 0; i < getLowerTableModel().getData().size(); i++){
                            Map <String, String> existingData = (Map) getLowerTableModel().getData().get(i);
                            if (existingData.containsValue(selectedValue)){
                                data_present = true;
                                
                            }
                            if (existingData.containsValue(bundle.getString("OTNProtProv.working")))
                            {
                                working_mbr = true;           
                            }    
                        }
                    }
                    
					if((working_mbr!=true) && (data_present!=true))
					{
					selectedData
							.put( bundle.getString("OTNProtProv.protMembers"), selectedValue );
					selectedData
							.put( bundle.getString("OTNProtProv.memberType"),
									 bundle.getString("OTNProtProv.working") );
					}
					if (!selectedData.isEmpty()) {
						getLowerTableModel().addRow(selectedData);
						// The row index was captured before addRow, and the lower table is a
						// separate model, so the index still points at the moved row.
						getUpperTableModel().removeRow(selectedRows.get(0).intValue());
						view.getAddworkingButton().setEnabled(false);
						view.getAddProtectionButton().setEnabled(false);
                        // The signal type is narrowed only while it is enabled, which happens only
                        // under the ASNCP scheme.
                        if (view.getJComboSignalType().isEnabled()) {
                            setSignalTypeCombo(selectedValue);
                        }
					}
					// After a successful add both add buttons are disabled, so the last panel's
					// buttons are enabled. After a rejected add the current button states decide.
					if(!view.getAddworkingButton().isEnabled() && !view.getAddProtectionButton().isEnabled())
					{
						view.setLastPanelButtonsEnabled(true);
					}else{
						view.setLastPanelButtonsEnabled(false);
					}
				}


			};
		}

		return addWorkinBtnListener;
	}
	
	/**
	 * Narrows the signal types to TCM levels the members can carry. POTS-style facilities leave
	 * the list untouched. With two members, only levels common to both are kept; with one, that
	 * facility's levels are used. Entries that are not TCM always stay, and a null level list
	 * changes nothing.
	 */
	protected void setSignalTypeCombo(String facDisplayId) {
        boolean isPOTS = otnController.supportsAutoCreatedTCMTTP(facDisplayId);
        
        if (isPOTS) {
            return;
        }
        ArrayList<FacilityI> memberTCMs = null;
        ArrayList<FacilityI> protMemberTCMs = null;
        ArrayList<String> supportedTCMLevels = null;
        // With exactly two rows, the row marked Protection supplies protMemberTCMs and the other
        // row supplies memberTCMs.
        if (getLowerTableModel().getData().size() == 2) {
            for (Map entry : getLowerTableModel().getData()) {
                if (entry.containsValue(bundle.getString("OTNProtProv.protection"))) {
                    String protMbr = (String) entry.get(bundle
                            .getString("OTNProtProv.protMembers"));
                    protMemberTCMs = otnController.getFacilityTCMs(protMbr);
                } else {
                    String wrkMbr = (String) entry.get(bundle
                            .getString("OTNProtProv.protMembers"));
                    memberTCMs = otnController.getFacilityTCMs(wrkMbr);
                }
            }
            supportedTCMLevels = otnController.getSupportedTCMLevels(memberTCMs, protMemberTCMs);
        } else {
            supportedTCMLevels = otnController.getFacilityTCMLevels(facDisplayId);
        }
        ArrayList<ConstantI> sigTypes = new ArrayList<ConstantI>();

        if (supportedTCMLevels != null) {
            int sigTypeCount = view.getJComboSignalType()
                    .getItemCount();
            // The combo's current items are copied first because removeAllItems empties the combo
            // that the items are read from. Filtering therefore works on what is already shown,
            // and narrowing builds up until populateSignalTypeCombo resets the list.
            for (int i = 0; i < sigTypeCount; i++) {
                ConstantI sigType = (ConstantI) view.getJComboSignalType()
                        .getItemAt(i);
                sigTypes.add(sigType);
            }
            view.getJComboSignalType().removeAllItems();
            for (ConstantI sigType : sigTypes) {
                if (sigType.getKey().startsWith("TCM")) {
                    if (!supportedTCMLevels.contains(otnController
                            .getTCMLevelForAid(sigType.getKey()))) {
                        continue;
                    }
                }
                view.getJComboSignalType().addItem(sigType);
            }
            view.getJComboSignalType().setSelectedItem(SIGNALTYPE[0]);
        }
    }
	
	/**
	 * Checks a candidate against the first lower member by card position on the selected shelf.
	 * Each facility's equipment and its MATEEQPT1 mate give four slots, which must span exactly 3
	 * and share a port. An invalid pair raises an error dialog. An empty table or a null value
	 * passes.
	 */
	@SuppressWarnings("unused")
	private boolean validateProtectionMembers(String selectedValue) {
		if (getLowerTableModel().getData().size() != 0 && selectedValue != null) {
			try {
				boolean isValid = true;
				// The first AID field names the facility type, which decides below whether the
				// slot-order check applies.
				String[] str = selectedValue.split("-", 0);
				String facilityValue = str[0];
				String protectionMemberValue = (String) ((Map) getLowerTableModel().getData().get(0)).get(
						bundle.getString("OTNProtProv.protMembers"));
				// to get the facility residing equipment
				EquipmentI equipmentTypeA = null;
				EquipmentI equipmentTypeB = null;
				boolean isEquipBWorkingMember = false;
				equipmentTypeA = eqptModel.getEquipmentforSlot(new VikingId(
						getSlotForAid(selectedValue), getShowPanel()
								.getSelectedShelf(), true))[0];
				// to get the equipment slot where the facility resides
				String mateEquipTypeStrA = getMateEquip(equipmentTypeA);
				int slotEquipA = getSlotForAid(equipmentTypeA.getAID());
				int slotMateEquipA = getSlotForAid(mateEquipTypeStrA);

				if (((String) ((Map) getLowerTableModel().getData().get(0)).get(
						bundle.getString("OTNProtProv.memberType"))).equals(
						bundle.getString("OTNProtProv.working")))
					isEquipBWorkingMember = true;
				equipmentTypeB = eqptModel.getEquipmentforSlot(new VikingId(
						getSlotForAid(protectionMemberValue),
						getShowPanel().getSelectedShelf(), true))[0];
				String mateEquipTypeStrB = getMateEquip(equipmentTypeB);
				int slotEquipB = getSlotForAid(equipmentTypeB.getAID());
				int slotMateEquipB = getSlotForAid(mateEquipTypeStrB);
				// For example, slots 5 and 6 for the candidate's card and its mate, and 3 and 4
				// for the member's, sort to 3,4,5,6. Then 6 - 3 = 3, so the spacing passes.
				int[] protectionGrpEquipSlots = { slotEquipA, slotMateEquipA,
						slotEquipB, slotMateEquipB };
				// sort the array ascending order to get the min and max
				// equipment slot values
				Arrays.sort(protectionGrpEquipSlots);
				// Check 1: difference between min and max equipment slot in the
				// array, should be 3.
				if (((protectionGrpEquipSlots[3] - protectionGrpEquipSlots[0]) != 3)
						|| (getPortForAid(protectionMemberValue) != getPortForAid(selectedValue))) {
					isValid = false;
				}
				// Check 2: If member type is selected facility then its slot
				// position should be higher than the protection facility
				// member.
				if (!facilityValue.equalsIgnoreCase("ODUTTP")
						&& !facilityValue.equalsIgnoreCase("TCMTTP")) {
					// When the lower member is Working, its card slot may not be above the
					// candidate's. When it is Protection, its slot may not be below the
					// candidate's.
					if ((isEquipBWorkingMember && slotEquipB > slotEquipA)
							|| (isEquipBWorkingMember == false && slotEquipB < slotEquipA))
						isValid = false;
				}
				if (!isValid)
					otnController.showErrorDialog("Warning",
							"Not a Valid Protection Member.");
				return isValid;
			} catch (Exception e) {
				Context.logError(e);
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Prefers the slot from the facility model. For an AID the model does not know, it parses the
	 * third dash field, so "X-1-5-2" gives 5. An empty AID gives 0, and a field that is not
	 * numeric throws NumberFormatException.
	 */
	private int getSlotForAid(String aid) {
		if (!aid.isEmpty()) {
			FacilityI fac = eqptModel.getFacilityModel().getFacility( aid );
			if(fac!=null)
				return fac.getId().getSlot();
			else
				return Integer.parseInt(aid.split("-")[2]);
		} else {
			return 0;
		}
	}

	/**
	 * Works like getSlotForAid but reads the port from the fourth dash field. An empty AID gives
	 * 0.
	 */
	private int getPortForAid( String aid ) {
        if( !aid.isEmpty() ) {
            FacilityI fac = eqptModel.getFacilityModel().getFacility( aid );
            if( fac != null )
                return fac.getId().getPort();
            else
                return Integer.parseInt( aid.split("-")[3] );
        }
        else {
            return 0;
        }
    }

	/**
	 * Takes the text before the first 'P' in each AID's last field as its rate, so "2P1" and "2P3"
	 * both give "2" and match. The startsWith check is case-sensitive, so rates that differ only
	 * in case end up false. A last field without 'P' makes substring throw.
	 */
	private boolean isFacilityRateSameForAid(String workingAid,
			String protectionAid) {
			if (!workingAid.isEmpty() && !protectionAid.isEmpty()) {
			String[] workingAidAfterSplit = workingAid.split("-", 0);
			String[] protectionAidAfterSplit =protectionAid.split("-", 0);
			int tributoryPortIndex = protectionAidAfterSplit[protectionAidAfterSplit.length - 1].indexOf('P');
			int workingTributoryPortIndex = workingAidAfterSplit[workingAidAfterSplit.length - 1].indexOf('P');
			String protectionRate = (protectionAidAfterSplit[protectionAidAfterSplit.length - 1]).substring(0, tributoryPortIndex);
			String workingRate = (workingAidAfterSplit[workingAidAfterSplit.length - 1]).substring(0, workingTributoryPortIndex);
			
			if (!protectionRate.equalsIgnoreCase(workingRate)) {
			 return false;
			}else{
			 boolean validRate = workingAidAfterSplit[workingAidAfterSplit.length - 1].startsWith(protectionRate);	
			 return validRate;
			}
			} else {
			 return false;
			}
	}
	
/**
 * Compares the RATE attribute objects of two facilities with equals. Both AIDs must resolve in the
 * facility model; an empty AID gives false.
 */
private boolean isPATHFacilityRateSameForAid(String workingAid,
        String protectionAid) {
        if (!workingAid.isEmpty() && !protectionAid.isEmpty()) {
            if (!eqptModel.getFacilityModel().getFacility(workingAid).getAttributes().getPropertyValue("RATE")
                    .equals(eqptModel.getFacilityModel().getFacility(protectionAid).getAttributes().getPropertyValue("RATE"))) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    } 

/**
 * True when the facility has a RATE attribute whose key does not start with the VT1 type string. A
 * null facility or a missing RATE gives false.
 */
private boolean isHigherOrderPathFacility(final FacilityI facAid) {
    ConstantI rate = null;

    if (facAid != null) {
        rate = (ConstantI) facAid.getAttributes().getPropertyValue("RATE");
    } 

    if (rate != null) {
        if (!rate.getKey().startsWith(
                AddChildModel.ODU_RATE.VT1.getType())) {
            return true;
        } else {
            return false;
        }
    } else {
        return false;
    }
}

/**
 * True for a DS1-prefixed RATE whose SUPPTP is absent or starts with PATH or PDH.
 * populateUpperTable keeps a PATH facility only if it is higher order and not lower order.
 */
private boolean isLowerOrderPathFacility(final FacilityI facAid) {
    ConstantI rate = null;
    ConstantI supptp = null;

    if (facAid != null) {
        rate = (ConstantI) facAid.getAttributes().getPropertyValue("RATE");
        supptp = (ConstantI) facAid.getAttributes().getPropertyValue("SUPPTP");
    } 

    if (rate != null) {
        if ((rate.getKey().startsWith(
                AddChildModel.ODU_RATE.DS1.toString()))
                && ((supptp == null)
                        || (supptp.getKey().startsWith("PATH")) || ((supptp
                        .getKey().startsWith("PDH"))))) {
            return true;
        } else {
            return false;
        }
    } else {
        return false;
    }
}	

	/**
	 * Returns the MATEEQPT1 attribute as text, or "" when it is absent. The attribute scan is
	 * repeated for each facility of the equipment, so a card with no facilities yields "", which
	 * getSlotForAid turns into 0.
	 */
	private String getMateEquip(EquipmentI equipment) {
		String mateEqup1 = "";
		if (equipment != null && equipment.getType().getMaxNumberOfFacilities() > 0
				&& !equipment.getType().isRemote()) {
			FacilityI[] facList = equipment.getFacilities();
			for (int facCount = 0; facCount < facList.length;facCount++) {
				Enumeration tempProperty = equipment.getAttributes()
						.propertyNames();
				while (tempProperty.hasMoreElements()) {
					String key = tempProperty.nextElement().toString();
					if (key.equals("MATEEQPT1")) {
						mateEqup1 = equipment.getAttributes().getPropertyValue(key).toString();
						break;
					}
				}
			}
		}

		return mateEqup1;
	}

	/**
	 * Mirrors the Add Working handler, but blocks on an existing Protection row and tags the moved
	 * row Protection.
	 */
	private ActionListener getAddProtBtnListener() {
		if (addProtBtnListener == null) {
			addProtBtnListener = new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					boolean data_present = false;
					boolean prot_member = false;
					Map<String, String> selectedData = new HashMap<String, String>();
					List<Integer> selectedRows = view
							.getAddProtUpperTable().getSelectedModelRows();
					
					String selectedValue = (String) getUpperTableModel().getValueAt(selectedRows.get(0).intValue(), bundle.getString("OTNProtProv.protMembers"));
                    if (!getLowerTableModel().getData().isEmpty()){
                        for (int i = 0; i < getLowerTableModel().getData().size(); i++){
                            Map <String, String> existingData = (Map) getLowerTableModel().getData().get(i);
                            if (existingData.containsValue(selectedValue)){
                                data_present = true;
                                
                            }
                            if (existingData.containsValue(bundle.getString("OTNProtProv.protection")))
                            {
                                prot_member = true;           
                            }    
                        }
                    }
                    
					if((prot_member!=true) && (data_present!=true))
					{
					selectedData
							.put( bundle.getString("OTNProtProv.protMembers"), selectedValue );
					selectedData
							.put( bundle.getString("OTNProtProv.memberType"),
									 bundle.getString("OTNProtProv.protection") );
					}
					if (!selectedData.isEmpty()) {
						getLowerTableModel().addRow(selectedData);
						getUpperTableModel().removeRow(
								selectedRows.get(0).intValue());
						view.getAddProtectionButton().setEnabled(false);
						view.getAddworkingButton().setEnabled(false);
                        if (view.getJComboSignalType().isEnabled()) {
                            setSignalTypeCombo(selectedValue);
                        }
					}
					if(!view.getAddworkingButton().isEnabled() && !view.getAddProtectionButton().isEnabled())
					{
						view.setLastPanelButtonsEnabled(true);
					}else{
						view.setLastPanelButtonsEnabled(false);
					}
				}

			};
		}

		return addProtBtnListener;
	}

	/**
	 * Moves each selected member back to the candidate table. Then it resets the signal types and
	 * disables Remove, both add buttons and the last panel buttons, since nothing stays selected.
	 */
	private ActionListener getRemovProtButtonListener() {
		if (addRemovBtnListener == null) {
			addRemovBtnListener = new ActionListener() {
				public void actionPerformed(final ActionEvent event) {
					List<Integer> selectedRows = view.getAddProtLowerTable().getSelectedModelRows();
					// Indexes are processed from highest to lowest, so the first element is always
					// the next row to remove.
					Collections.sort(selectedRows, Collections.reverseOrder());
					while(selectedRows.size() > 0){
						
						String selectedValue = (String) getLowerTableModel().getValueAt(selectedRows.get(0).intValue(),
						bundle.getString("OTNProtProv.memberType"));
						String selectedProtMember = (String) getLowerTableModel().getValueAt(selectedRows.get(0).intValue(), bundle.getString("OTNProtProv.protMembers"));
						// Rows are removed from the highest index down, so a removal never
						// shifts the model indexes still waiting to be removed.
						getLowerTableModel().removeRow( selectedRows.get( 0 ).intValue());
						// A member already listed upstream is not added twice. With bay ids on,
						// the row is re-added by its AID key; otherwise by the shown string.
						if (!getUpperTableModel().getData().contains(selectedProtMember)) {
	                        if (isBayIdSupported) {
	                            getUpperTableModel().addRow( getKeyByValue(facilityDisplayMap,selectedProtMember),facilityDisplayMap);
	                        } else {
	                            getUpperTableModel().addRow( selectedProtMember, facilityDisplayMap);
	                        }
						}
						selectedRows.remove( 0 );
					}

                    // The full list is restored first and then narrowed by the single remaining
                    // member. With zero or two rows left, the list stays unnarrowed.
                    if (view.getJComboSignalType().isEnabled()) {
                        populateSignalTypeCombo();
                        if (getLowerTableModel().getRowCount() == 1) {
                            String protMember = (String) getLowerTableModel()
                                    .getValueAt(0,
                                            bundle.getString("OTNProtProv.protMembers"));
                            setSignalTypeCombo(protMember);
                        }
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
	 * Builds the request map from the dialog and passes it to addExecution. Member values are
	 * mapped back to AIDs, and an unknown display value becomes "". Optional keys are written only
	 * when their combo is enabled and has a selection, so the scheme handlers decide which
	 * settings are sent.
	 */
	private ActionListener getAddOkBtnListener() {
		if (addOkBtnListener == null) {
			addOkBtnListener = new ActionListener() {
				public void actionPerformed(final ActionEvent event) {	
					HashMap<String, String> addData = new HashMap<String, String>();
					int no_of_rows = getLowerTableModel().getRowCount();
					if(no_of_rows>0)
					{
						for(int i=0;i<no_of_rows;i++)
						{
							String membertype = (String) getLowerTableModel()
									.getValueAt(
											i,
											bundle.getString("OTNProtProv.memberType"));
						if(membertype.equals(bundle.getString("OTNProtProv.working")))
						{
							addData.put(
									bundle.getString("OTNProtProv.workingMember"),
									getKeyByValue(facilityDisplayMap, ( (String) getLowerTableModel()
									.getValueAt( i, bundle.getString("OTNProtProv.protMembers") ))));
						}
						if(membertype.equals(bundle.getString("OTNProtProv.protection")))
						{
							addData.put(
									bundle.getString("OTNProtProv.protectionMember"),
									getKeyByValue(facilityDisplayMap, ( (String) getLowerTableModel()
									.getValueAt( i, bundle.getString("OTNProtProv.protMembers") ))));
						}
						}
					}
					// For Group Id Name 
					if(view.getJTxtGrpName().getText() != null){
						addData.put( "LABEL", view.getJTxtGrpName().getText());
					}
					
					// ASNCP sends a PROTGRPSNCP AID with the SNCP group id. Otherwise PATH sends a
					// PROTGRPPATH AID and every other type a PROTGRPAPS AID. In the last two cases
					// PS is taken from the standard scheme button's text, such as 1+1 or 1+1PTPT.
					if(view.getASNCPSchemeRadioButton().isSelected()) {
						addData.put(
								bundle.getString("OTNProtProv.AID"), getSNCPAID());
					    addData.put(
							"GRPID", view.getJComboSNCPGrpID().getSelectedItem().toString());
					    addData.put(
							"PS", view.getASNCPSchemeRadioButton().getText());
					}else{
						boolean path = selectedType.equals("PATH");
						if(path) {
						addData.put(
							bundle.getString("OTNProtProv.AID"), getPathAID());
					    addData.put(
							"GRPID", view.getJComboGrpIDPath().getSelectedItem().toString());
						} else {
						addData.put(
								bundle.getString("OTNProtProv.AID"), getAID());
						addData.put(
								"GRPID", view.getJComboGrpID().getSelectedItem().toString());
							
						}
						addData.put(
							"PS",view.getSchemeRadiobutton().getText());
					}
					boolean revertive = view.getJChkboxRevertive().isSelected();
					if (revertive) {
						addData.put("RVRTV", "Y");
						if (view.getJComboWaittoRestore().isEnabled()) {
							// WR is the selected item's text followed by the OTNProtProv.MIN
							// resource string.
							addData.put("WR", view.getJComboWaittoRestore().getSelectedItem().toString()
									.concat(bundle.getString("OTNProtProv.MIN")));
						}
					} else {
						addData.put("RVRTV", "N");
					}
					if (view.getJComboSwitchMode().isEnabled() && view.getJComboSwitchMode().getSelectedItem()!=null) {
						// The combo item is mapped back through find by key, so the value sent is
						// the key of the matching constant.
						ConstantI swMode = SWITCH_MODE.find(((ConstantI) view
								.getJComboSwitchMode().getSelectedItem()).getKey());
						addData.put("PSDIRN", swMode.getKey());
					}
					if(view.getJComboPS().getSelectedItem()!=null){
						String str = view.getJComboPS().getSelectedItem().toString();
						// The OOS key from the state combo is sent as "OOS-MA"; any other state is
						// sent as shown.
						if (str.equals(OOS.getKey()))
						{
							str = "OOS-MA";
						}
						addData.put("PRIMARYSTATE", str);
					}

					if (view.getJComboTimerDetGuard().isEnabled() && view.getJComboTimerDetGuard().getSelectedItem() !=null) {
						ConstantI TDG = TIMER_DET_GUARD.find(((ConstantI) view
								.getJComboTimerDetGuard().getSelectedItem()).getKey());
						addData.put("TDG", TDG.getKey());
					}
					
					if (view.getJComboTimerRecGuard().isEnabled() && view.getJComboTimerRecGuard().getSelectedItem()!=null) {
						ConstantI TRG = TIMER_REC_GUARD.find(((ConstantI) view
								.getJComboTimerRecGuard().getSelectedItem()).getKey());
						addData.put("TRG", TRG.getKey());
					}
					
					if (view.getJComboTimerGuard().isEnabled() && view.getJComboTimerGuard().getSelectedItem()!=null) {
						ConstantI TG = TIMER_GUARD.find(((ConstantI) view
								.getJComboTimerGuard().getSelectedItem()).getKey());
						addData.put("TG", TG.getKey());
					}
					
					if (view.getJComboSignalType().isEnabled() && view.getJComboSignalType().getSelectedItem()!=null) {
						ConstantI sigType = SIGNAL_TYPE.find(((ConstantI) view
								.getJComboSignalType().getSelectedItem()).getKey());
						addData.put("SIGTYPE", sigType.getKey());
					}
					
					// The dialog is hidden right after the request is handed over, whatever the
					// outcome of addExecution.
					otnController.addExecution(addData);	
					close(true);
				}
			};
		}

		return addOkBtnListener;
	}
	
	
	/**
	 * Builds "PROTGRPAPS-<shelf>-<group id>", so shelf "1" with group id "7" gives
	 * "PROTGRPAPS-1-7". Without a selected shelf only the prefix is returned.
	 */
	private String getAID(){
		String aid = "PROTGRPAPS";
		if(getShowPanel().getSelectedShelfStr()!=null){
			if(view.getJComboGrpID().getSelectedItem().toString()!=null){
						aid = aid.concat("-")
						.concat( getShowPanel().getSelectedShelfStr())
						.concat( "-" )
						.concat( view.getJComboGrpID().getSelectedItem().toString());
						}
		}
		return aid;	
	}
	
	/**
	 * Works like getAID, with the PROTGRPPATH prefix and the PATH group id combo.
	 */
	private String getPathAID(){
        String aid = "PROTGRPPATH";
        if(getShowPanel().getSelectedShelfStr()!=null){
            if(view.getJComboGrpIDPath().getSelectedItem().toString()!=null){
                        aid = aid.concat("-")
                        .concat( getShowPanel().getSelectedShelfStr())
                        .concat( "-" )
                        .concat( view.getJComboGrpIDPath().getSelectedItem().toString());
                        }
        }
        return aid; 
    }
	
	/**
	 * Works like getAID, with the PROTGRPSNCP prefix and the SNCP group id. The prefix alone is
	 * returned when no group id is selected.
	 */
	private String getSNCPAID(){
		String aid = "PROTGRPSNCP";
		if(getShowPanel().getSelectedShelfStr()!=null){
			if(view.getJComboSNCPGrpID().getSelectedItem()!=null){
				aid = aid.concat("-")
					.concat( getShowPanel().getSelectedShelfStr())
					.concat( "-" )
					.concat( view.getJComboSNCPGrpID().getSelectedItem().toString());
			}
		}
		return aid;
	}

	/**
	 * 
	 * @return actionListener of cancel button on Provision Path Protection Dialog
	 */
	public ActionListener getCancelBtnListener() {
		if (cancelBtnListener == null) {
			cancelBtnListener = new ActionListener() {
				public void actionPerformed(final ActionEvent event) {

					close(true);
				}
			};

		}

		return cancelBtnListener;
	}

	/**
	 * Cleans up the Object
	 * 
	 */
	public void close(boolean accepted) {
		addWorkinBtnListener = null;
		addProtBtnListener = null;
		addRemovBtnListener = null;
		addOkBtnListener = null;
		cancelBtnListener = null;
		helpBtnListener = null;
		schemeListenerASNCP = null;
		rvrtvListener = null;
		grpIdListener = null;
		grpIdPathListener = null;
		windowClosingListener = null;
		upperTableSelectionListener = null;
		lowerTableSelectionListener = null;
		view.setVisible(false);
	}

	/**
	 * Launches help from help button.
	 * 
	 * @return actionListener of the help button
	 */
	private ActionListener addHelpButtonListener() {
		if (helpBtnListener == null) {
			helpBtnListener = new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					view.showHelp();
				}
			};
		}
		return helpBtnListener;
	}

	/**
	 * 
	 * @return window listener to handle window closing action.
	 */
	private WindowAdapter addWindowClosingListener() {
		if (windowClosingListener == null) {
			windowClosingListener = new WindowAdapter() {
				public void windowClosing(final WindowEvent event) {
					/** Handles click on the window exit button. */
					close(false);
				}
			};
		}

		return windowClosingListener;
	}
	
	/**
	 * Created once, disabled, and handed to the filter panel. The retrieve button is disabled
	 * again after handleRetrieveAction returns, and it returns true every time.
	 */
	public Action getRetrieveAction() {
		if(retrieveAction == null) {
			retrieveAction=new AbstractAction(){
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					if(handleRetrieveAction())
						getShowPanel().setRetrievedBtnEnabled(false);
				}

			};
			retrieveAction.setEnabled(false);
		}
		return retrieveAction;

	}
	
	public AddOTNProtectionFilter getShowPanel() {
		return filterPanel;
	}
	
	/**
	 * Shows a status message, fills the upper table from the current filter, and warns when no
	 * candidates result. It then ends the activity and status display. populateUpperTable only
	 * appends rows.
	 */
	public boolean handleRetrieveAction() {
		getShowPanel().setRetrievedBtnEnabled(false);

		lastStatusMessage = bundle.getStringSafely("OTNProtProv.RtrvFacOTN.statusMessage");
		
		
		showStatus(lastStatusMessage);

		populateUpperTable();
		
		if(getUpperTableModel().getData().isEmpty()) {
			showNoFacilityWarning(bundle.getString("OTNProtProv.RtrvFacOTN.ErrorMessage"));
		}
		
		postRetrieve();
		
		return true;
	}
	
    /**
     * Shows a warning dialog with only an OK option, titled from the bundle. The dialog is kept in
     * confirmationDlg.
     */
    private void showNoFacilityWarning(String message) {
		
		String title = bundle.getString("OTNProtProv.title");
		confirmationDlg = new WarningDialog(Context.getFrame(), title, message, Options.OK, null,
				OptionDialog.WARNING);
        confirmationDlg.show();
	}
	
	public void postRetrieve() {
		Context.showActivity(false);
		showStatusComplete();		
		
	}

	/**
	 * Shows the last status message with the done suffix appended and then
	 * clears the remembered message.
	 */
	protected void showStatusComplete() {
		
		// The suffix is shown only while a message is pending, so a second call does nothing.
		if (lastStatusMessage.length() > 0) {
			Context.showStatus(new StringBuffer(lastStatusMessage)
					.append(FacilityResourcesI.DONE).toString());
			lastStatusMessage = "";
		}
	}
	
	/**
	 * First sorts every facility on the selected shelf into six lists by exact rate string,
	 * applying each type's card check. Then it adds to the upper table only the list for the
	 * chosen type, filtered by slot, subslot, port and subport. Each added facility's AID and
	 * display string go into facilityDisplayMap.
	 */
	public void populateUpperTable() {
		List<FacilityI> oduttp_Fac = new ArrayList<FacilityI>();
		List<FacilityI> tcmttp_Fac = new ArrayList<FacilityI>();
		List<FacilityI> oductp_Fac = new ArrayList<FacilityI>();		
		List<FacilityI> sttp_Fac = new ArrayList<FacilityI>();
		List<FacilityI> path_Fac = new ArrayList<FacilityI>();
		List<FacilityI> tcmctp_Fac = new ArrayList<FacilityI>();		
		Object currentType = getShowPanel().getSelectedValue(AddOTNProtectionFilter.TYPE);
		Object currentSlot = getShowPanel().getSelectedValue(AddOTNProtectionFilter.SLOT);
		Object currentSubSlot = getShowPanel().getSelectedValue(AddOTNProtectionFilter.SUBSLOT);
		Object currentPort = getShowPanel().getSelectedValue(AddOTNProtectionFilter.PORT);
		Object currentSubPort = getShowPanel().getSelectedValue(AddOTNProtectionFilter.SUBPORT);

		int shelf = getShowPanel().getSelectedShelf();		
		// A null slot list leaves no slots to scan, so no rows are added.
		List<Integer> slotList = ((EquipmentModel)eqptModel).getAdapter().getSlotList(shelf);
		ArrayList<Integer> _SLOTS = new ArrayList<Integer>();
		if(slotList!=null)
		for (Integer i: slotList) {
			_SLOTS.add(i);
		}

		
		for (Integer slotCount : _SLOTS) {
			EquipmentI[] slotEqp = eqptModel.getEquipmentforSlot(new VikingId(
					slotCount.intValue(), shelf, true));
			for (int eqpCount = 0; eqpCount < slotEqp.length; eqpCount++) {
				EquipmentI tmpEqp = slotEqp[eqpCount];
				// Remote equipment and equipment with no facilities are skipped.
				if (tmpEqp.getType().getMaxNumberOfFacilities() > 0
						&& !tmpEqp.getType().isRemote()) {
					FacilityI[] facList = tmpEqp.getFacilities();

					for (int facCount = 0; facCount < facList.length; facCount++) {

						FacilityI tmpFac = facList[facCount];
				
						// otnSupportedTypes indexes 0 to 5 feed the lists named for ODUTTP,
						// TCMTTP, ODUCTP, STTP, PATH and TCMCTP, in that order.
						if (tmpFac.getRate().toString().equals(otnSupportedTypes[0])) {
                            if (getShowPanel().validateSlotEntry( tmpEqp, tmpFac, currentType ) && isSupportedODUTTPFacility( tmpFac ) ) {
							oduttp_Fac.add(tmpFac);
                            }
						} else if (tmpFac.getRate().toString()
								.equals(otnSupportedTypes[1])) {
							
							if(getShowPanel().validateSlotEntry(tmpEqp, tmpFac,currentType)) {
								// TCMTTPs can also be added by addCompatibleTCMTTPs, so a contains
								// check guards against listing one twice.
								if(!tcmttp_Fac.contains(tmpFac))
									tcmttp_Fac.add(tmpFac);
							}

						} else if (tmpFac.getRate().toString()
								.equals(otnSupportedTypes[2])) {
							
							if (getShowPanel().validateSlotEntry( tmpEqp, tmpFac, currentType ) &&  !isODUCTPBelongsTo100GFamilyCard( tmpFac ) ) {
						        
							        oductp_Fac.add( tmpFac );
							}
						}	else if (tmpFac.getRate().toString()
								.equals(otnSupportedTypes[3])) {
							
							if(getShowPanel().validateSlotEntry(tmpEqp, tmpFac,currentType) && isSupportedMROCard(tmpFac)) {
								sttp_Fac.add( tmpFac );
							}							
						}	else if (tmpFac.getRate().toString()
								.equals(otnSupportedTypes[4])) {
							
							if(getShowPanel().validateSlotEntry(tmpEqp, tmpFac,currentType) && isSupportedMROCard(tmpFac) && isHigherOrderPathFacility(tmpFac) 
									&& !isLowerOrderPathFacility(tmpFac)) {
								path_Fac.add( tmpFac );	
							}							
						}	else if (tmpFac.getRate().toString()
								.equals(otnSupportedTypes[5])) {
							
							if(getShowPanel().validateSlotEntry(tmpEqp, tmpFac,currentType) && isTCMCTPBelongsToTRMCard(tmpFac)) {
								tcmctp_Fac.add( tmpFac );
							}							
						}
						
						// to add facilities related to POTS (if any)
						if (supportsAutoCreatedTCMTTP(tmpFac)) {
						    addCompatibleTCMTTPs(tmpFac, tcmttp_Fac);
						}	
					}
				}
			}
		}

		// Three blocks cover slot and port both All, slot chosen with port All, and both chosen.
		// With slot All and a port chosen, none matches and no rows are added.
		if (getShowPanel().getSelectedSlotStr().equals("All") && getShowPanel().getSelectedPortStr().equals("All")) {
			
			if (currentType.toString().equals(otnSupportedTypes[0])) {
				for (int i = 0; i < oduttp_Fac.size(); i++) {
					if(isBayIdSupported) {
                        // The map stores the display form, with the bay id appended when
                        // supported, while addRow receives the plain toString along with the map.
                        facilityDisplayMap.put(oduttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(oduttp_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(oduttp_Fac.get(i).getAID().toString(), oduttp_Fac.get(i).toString());
                    }
					getUpperTableModel().addRow(oduttp_Fac.get(i).toString(),facilityDisplayMap);
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[1])) {
				for (int i = 0; i < tcmttp_Fac.size(); i++) {
					if(isBayIdSupported) {
                        facilityDisplayMap.put(tcmttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(tcmttp_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(tcmttp_Fac.get(i).getAID().toString(), tcmttp_Fac.get(i).toString());
                    }
					getUpperTableModel().addRow(tcmttp_Fac.get(i).toString(),facilityDisplayMap);
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[2])) {
				for (int i = 0; i < oductp_Fac.size(); i++) {
					if(isBayIdSupported) {
                        facilityDisplayMap.put(oductp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(oductp_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(oductp_Fac.get(i).getAID().toString(), oductp_Fac.get(i).toString());
                    }
					getUpperTableModel().addRow(oductp_Fac.get(i).toString(),facilityDisplayMap);
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[3])) {
				for (int i = 0; i < sttp_Fac.size(); i++) {
					if(isBayIdSupported) {
                        facilityDisplayMap.put(sttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(sttp_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(sttp_Fac.get(i).getAID().toString(), sttp_Fac.get(i).toString());
                    }
					getUpperTableModel().addRow(sttp_Fac.get(i).toString(),facilityDisplayMap);
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[4])) {
				for (int i = 0; i < path_Fac.size(); i++) {
					if(isBayIdSupported) {
                        facilityDisplayMap.put(path_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(path_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(path_Fac.get(i).getAID().toString(), path_Fac.get(i).toString());
                    }
					getUpperTableModel().addRow(path_Fac.get(i).toString(),facilityDisplayMap);
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[5])) {
				for (int i = 0; i < tcmctp_Fac.size(); i++) {
					if(isBayIdSupported) {
                        facilityDisplayMap.put(tcmctp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(tcmctp_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(tcmctp_Fac.get(i).getAID().toString(), tcmctp_Fac.get(i).toString());
                    }
					getUpperTableModel().addRow(tcmctp_Fac.get(i).toString(),facilityDisplayMap);
				}
			}
		}

		if (!getShowPanel().getSelectedSlotStr().equals("All") && getShowPanel().getSelectedPortStr().equals("All")) {

			if (currentType.toString().equals(otnSupportedTypes[0])) {
				for (int i = 0; i < oduttp_Fac.size(); i++) {
					// A subslot matches when the filter is All, when it is None and the facility's
					// subslot is 0, or when the subslot strings are equal. The slot filter is a
					// number here because it is not All.
					if ((oduttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString()))
					  && (currentSubSlot.toString().equals("All") ||
					     ("None".equals(currentSubSlot.toString()) && oduttp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					     || oduttp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))) {
				     if(isBayIdSupported) {
                        facilityDisplayMap.put(oduttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(oduttp_Fac.get(i).toString()));
                    } else {
                        facilityDisplayMap.put(oduttp_Fac.get(i).getAID().toString(), oduttp_Fac.get(i).toString());
                    }
						getUpperTableModel().addRow(oduttp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[1])) {
				for (int i = 0; i < tcmttp_Fac.size(); i++) {
					if ((tcmttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					  && (currentSubSlot.toString().equals("All") ||
					     ("None".equals(currentSubSlot.toString()) && tcmttp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					     || tcmttp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))) {
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(tcmttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(tcmttp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(tcmttp_Fac.get(i).getAID().toString(), tcmttp_Fac.get(i).toString());
                        }
						getUpperTableModel().addRow(tcmttp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[2])) {
				for (int i = 0; i < oductp_Fac.size(); i++) {
					if ((oductp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					  && (currentSubSlot.toString().equals("All") ||
					     ("None".equals(currentSubSlot.toString()) && oductp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					     || oductp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))) {
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(oductp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(oductp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(oductp_Fac.get(i).getAID().toString(), oductp_Fac.get(i).toString());
                        }
					    getUpperTableModel().addRow(oductp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[3])) {
				for (int i = 0; i < sttp_Fac.size(); i++) {
					if ((sttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					  && (currentSubSlot.toString().equals("All") ||
					     ("None".equals(currentSubSlot.toString()) && sttp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					     || sttp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))) {
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(sttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(sttp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(sttp_Fac.get(i).getAID().toString(), sttp_Fac.get(i).toString());
                        }
						getUpperTableModel().addRow(sttp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[4])) {
				for (int i = 0; i < path_Fac.size(); i++) {
					if ((path_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					  && (currentSubSlot.toString().equals("All") ||
					     ("None".equals(currentSubSlot.toString()) && path_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					     || path_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))) {
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(path_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(path_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(path_Fac.get(i).getAID().toString(), path_Fac.get(i).toString());
                        }
						getUpperTableModel().addRow(path_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[5])) {
				for (int i = 0; i < tcmctp_Fac.size(); i++) {
					if ((tcmctp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					  && (currentSubSlot.toString().equals("All") ||
					     ("None".equals(currentSubSlot.toString()) && tcmctp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					     || tcmctp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))) {
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(tcmctp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(tcmctp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(tcmctp_Fac.get(i).getAID().toString(), tcmctp_Fac.get(i).toString());
                        }
						getUpperTableModel().addRow(tcmctp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
		}

		if (!getShowPanel().getSelectedSlotStr().equals("All") && !getShowPanel().getSelectedPortStr().equals("All")) {
			

			if (currentType.toString().equals(otnSupportedTypes[0])) {
				for (int i = 0; i < oduttp_Fac.size(); i++) {
					// Subports follow the same rule as subslots, with None matching subport 0.
					if ((oduttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString()))
						&& (currentSubSlot.toString().equals("All") ||
						   ("None".equals(currentSubSlot.toString()) && oduttp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
						   || oduttp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))
						&& (oduttp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString()))
						&& (currentSubPort.toString().equals("All") ||
						   ("None".equals(currentSubPort.toString())  && oduttp_Fac.get(i).getId().getSubPort()==0) 
						   || oduttp_Fac.get(i).getId().getSubPortString().equals(currentSubPort.toString())))
					{
                        if(isBayIdSupported) {
                            facilityDisplayMap.put(oduttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(oduttp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(oduttp_Fac.get(i).getAID().toString(), oduttp_Fac.get(i).toString());
                        }
						getUpperTableModel().addRow(oduttp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[1])) {
				for (int i = 0; i < tcmttp_Fac.size(); i++) {
					if ((tcmttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					 && (currentSubSlot.toString().equals("All") ||
					   ("None".equals(currentSubSlot.toString()) && tcmttp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
					   || tcmttp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))
					 && (tcmttp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString()))
					 && (currentSubPort.toString().equals("All") ||
					   ("None".equals(currentSubPort.toString()) && tcmttp_Fac.get(i).getId().getSubPort()==0) 
					   || tcmttp_Fac.get(i).getId().getSubPortString().equals(currentSubPort.toString())))
					{
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(tcmttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(tcmttp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(tcmttp_Fac.get(i).getAID().toString(), tcmttp_Fac.get(i).toString());
                        }
						getUpperTableModel().addRow(tcmttp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[2])) {
				for (int i = 0; i < oductp_Fac.size(); i++) {
					if ((oductp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
						&& (currentSubSlot.toString().equals("All") ||
						   ("None".equals(currentSubSlot.toString()) && oductp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
						   || oductp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))
					    && (oductp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString()))
					    && (currentSubPort.toString().equals("All") ||
					   ("None".equals(currentSubPort.toString()) && oductp_Fac.get(i).getId().getSubPort()==0) 
					   || oductp_Fac.get(i).getId().getSubPortString().equals(currentSubPort.toString())))					    
					{
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(oductp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(oductp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(oductp_Fac.get(i).getAID().toString(), oductp_Fac.get(i).toString());
                        }
					    getUpperTableModel().addRow(oductp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[3])) {
				for (int i = 0; i < sttp_Fac.size(); i++) {
					if ((sttp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					    && (currentSubSlot.toString().equals("All") ||
						   ("None".equals(currentSubSlot.toString()) && sttp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
						   || sttp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))
					    && (sttp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString()))
					    && (currentSubPort.toString().equals("All") ||
					   ("None".equals(currentSubPort.toString()) && sttp_Fac.get(i).getId().getSubPort()==0) 
					   || sttp_Fac.get(i).getId().getSubPortString().equals(currentSubPort.toString())))					    
					{
					    if(isBayIdSupported) {
                            facilityDisplayMap.put(sttp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(sttp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(sttp_Fac.get(i).getAID().toString(), sttp_Fac.get(i).toString());
                        }
					    getUpperTableModel().addRow(sttp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[4])) {
				for (int i = 0; i < path_Fac.size(); i++) {
					if ((path_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString()))
					    && (currentSubSlot.toString().equals("All") ||
                           ("None".equals(currentSubSlot.toString()) && path_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
                           || path_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))
				    && (path_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString()))
				    && (currentSubPort.toString().equals("All") ||
                    ("None".equals(currentSubPort.toString()) && path_Fac.get(i).getId().getSubPort()==0) 
                    || path_Fac.get(i).getId().getSubPortString().equals(currentSubPort.toString())))					    
					{
					    if(isBayIdSupported) {
                        facilityDisplayMap.put(path_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(path_Fac.get(i).toString()));
                        } else {
                        facilityDisplayMap.put(path_Fac.get(i).getAID().toString(), path_Fac.get(i).toString());
                        }
					    getUpperTableModel().addRow(path_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
			if (currentType.toString().equals(otnSupportedTypes[5])) {
				for (int i = 0; i < tcmctp_Fac.size(); i++) {
					if ((tcmctp_Fac.get(i).getId().getSlot() == Integer.parseInt(currentSlot.toString())) 
					   && (currentSubSlot.toString().equals("All") ||
                          ("None".equals(currentSubSlot.toString()) && tcmctp_Fac.get(i).getId().getSubSlotForRelease11AndAbove()==0) 
                          || tcmctp_Fac.get(i).getId().getSubSlotString().equals(currentSubSlot.toString()))
                       && (tcmctp_Fac.get(i).getId().getPort() == Integer.parseInt(currentPort.toString()))
                       && (currentSubPort.toString().equals("All") ||
                      ("None".equals(currentSubPort.toString()) && tcmctp_Fac.get(i).getId().getSubPort()==0) 
                      || tcmctp_Fac.get(i).getId().getSubPortString().equals(currentSubPort.toString())))					    
                    {
                        if(isBayIdSupported) {
                            facilityDisplayMap.put(tcmctp_Fac.get(i).getAID().toString(), vikingSession.appendBayIdForEvents(tcmctp_Fac.get(i).toString()));
                        } else {
                            facilityDisplayMap.put(tcmctp_Fac.get(i).getAID().toString(), tcmctp_Fac.get(i).toString());
                        }
                        getUpperTableModel().addRow(tcmctp_Fac.get(i).toString(),facilityDisplayMap);
					}
				}
			}
		}
		
		// After a retrieve, an add button is disabled if the lower table already holds a member of
		// that type.
		if(!getUpperTableModel().getData().isEmpty()&& getUpperTableModel().getData()!=null){
		if(!getLowerTableModel().getData().isEmpty()&& getLowerTableModel().getData()!=null){
			for (int i = 0; i < getLowerTableModel().getData().size(); i++){
				Map <String, String> existingData = (Map) getLowerTableModel().getData().get(i);
				if (existingData.containsValue(bundle.getString("OTNProtProv.working")))
                {
                    view.getAddworkingButton().setEnabled(false);
                }    
				if (existingData.containsValue(bundle.getString("OTNProtProv.protection")))
                {
                    view.getAddProtectionButton().setEnabled(false);
                }
			}
		}
	}

	}
	
    /**
     * A true result keeps an ODUCTP out of the candidates. PKTOTNXCIF and 100GMUX cards are always
     * excluded. TRM cards are excluded unless TRM-supported, and PKTOTN cards unless their PEC is
     * listed. For example, a type "PKTOTNXCIF..." is excluded whatever its PEC, because it is
     * tested before the shorter PKTOTN prefix.
     */
    private boolean isODUCTPBelongsTo100GFamilyCard( FacilityI facility )
    {
        EquipmentModel equipmentModel = ((EquipmentModel) getEquipmentModel());
        String carrierEquipment = equipmentModel.getCarrierEquipment(facility.getId()).getType().getKey();

        if ((carrierEquipment.startsWith(PKTOTNXCIF)) || (carrierEquipment.startsWith(MUX100G))) {
                    return true;
        } else if ((carrierEquipment.startsWith("TRM")) && !isTRMSupported(facility)) {
        		    return true;
        } else if ((carrierEquipment.startsWith(PKTOTN)) && !isPKTOTNPecSupported(facility)) {
        		    return true;
        } else {
        	        return false;
        }
    }
	
	private boolean isPKTOTNPecSupported(FacilityI facility) {
		EquipmentModel equipmentModel = ((EquipmentModel) getEquipmentModel());
		String carrierEquipmentPEC = equipmentModel.getCarrierEquipment(facility.getId()).getEquipmentPEC();

		// Membership is tested against supportedPKTOTNPecs by exact PEC string.
		if(supportedPKTOTNPecs.contains(carrierEquipmentPEC)){
			return true;
		}
		return false;
	}

	private boolean isTCMCTPBelongsToTRMCard(FacilityI facility) {
		EquipmentModel equipmentModel = ((EquipmentModel) getEquipmentModel());
		String carrierEquipment = equipmentModel.getCarrierEquipment(facility.getId()).getType().getKey();
		String carrierEquipmentPEC = equipmentModel.getCarrierEquipment(facility.getId()).getEquipmentPEC();

		// TCMCTPs are offered only on TRM-type cards whose PEC is in supportedTRMPecs.
		if((carrierEquipment.startsWith("TRM")) && supportedTRMPecs.contains(carrierEquipmentPEC)){
			return true;
		}
		return false;
	}
	
	private boolean isSupportedMROCard(FacilityI facility) {
		EquipmentModel equipmentModel = ((EquipmentModel) getEquipmentModel());
		String carrierEquipment = equipmentModel.getCarrierEquipment(facility.getId()).getType().getKey();
		String carrierEquipmentPEC = equipmentModel.getCarrierEquipment(facility.getId()).getEquipmentPEC();

		// STTP and PATH facilities need a PTSIF-type card with a PEC in supportedMROPecs.
		if((carrierEquipment.startsWith("PTSIF")) && supportedMROPecs.contains(carrierEquipmentPEC)){
			return true;
		}
		return false;
	}

	public boolean isTRMSupported(final FacilityI facility) {
		EquipmentModel equipmentModel = ((EquipmentModel) getEquipmentModel());
		String carrierEquipmentPEC = equipmentModel.getCarrierEquipment(facility.getId()).getEquipmentPEC();

		// Exactly two PECs count as TRM-supported. The same test drives the ASNCP-only scheme, the
		// same-slot pairing rule and the TCMTTP auto-creation skip.
		if(carrierEquipmentPEC.equals("NTK532GA") || carrierEquipmentPEC.equals("NTK532GN")){
			return true;
		}
		return false;
	}
	
    public boolean supportsAutoCreatedTCMTTP(final FacilityI facility) {

        // The result is the opposite of isTRMSupported, so every non-TRM-supported facility is
        // checked for TCMTTPs that can be built.
        if (isTRMSupported(facility)) {
            return false;
        }
        return true;
    }	
	
	private boolean isTCMTTPSupportedOnFacility(final CardHandler cardHandler, final FacilityI tmpFac) {
		
		List<TCMInfo.TCMType> supportedTCMTypes = cardHandler.getSupportedTCMTypes(tmpFac);
		// A null list of supported TCM types counts as no TTP support.
		if (null != supportedTCMTypes) {
			if (supportedTCMTypes.contains(TCMInfo.TCMType.TTP)) {
				return true;
			}
		}
		return false;
	}
	
	public OTNProtectionProvModel getProtectionModel() {
		return this.protectionModel;
	}
	
	MemberShelf getSelectedShelf() {
		return getShowPanel().getShelfSelector().getSelectedShelf();
	}
	
	/**
	 * Show status without clearing it and remember it to clear it on done
	 * 
	 * @param message
	 */
	protected void showStatus(String message) {
		// Remembered so that showStatusComplete can add the done suffix later.
		lastStatusMessage = message;
		Context.showStatus(message);
	}
	
    /**
     * Adds the TCMTTPs that could be built under a facility whose card supports TTP-type TCMs.
     * Without children, and when no sibling is needed, the AID tail comes from the facility itself
     * plus its ODU rate. Each child facility's tail is used in the same way.
     */
    public void addCompatibleTCMTTPs(final FacilityI facilityAID, final List<FacilityI> tcmttp_Fac) {

        Id id = null;
        CardHandler cardHandler = cardHandlerFactory.getCardHandler(facilityAID);
        boolean supportsTCM = cardHandler.supportsTCM(facilityAID);    
        boolean isTCMTTPSupported = isTCMTTPSupportedOnFacility(cardHandler, facilityAID);    
        boolean isSiblingRequired = cardHandler.isSiblingRequiredForTCM(facilityAID);
        
        if ((supportsTCM) && (isTCMTTPSupported)) {
            
            Set<String> childFacilitiesAsString = getChildFacilitiesAsString(facilityAID, eqptModel);
            
            if ((!isSiblingRequired) && (childFacilitiesAsString.isEmpty())) {
                String facAID = facilityAID.getAID();
                // Keeps everything from the first "-" onward. For example, "A-1-3-2" becomes
                // "-1-3-2", and with service type OTU4 the tail becomes "-1-3-2-4P1".
                facAID = facAID.substring(facAID.indexOf("-"), facAID.length());
                String serviceType = getServiceType((EquipmentModel) eqptModel, facilityAID);
                if (null != getODURate(serviceType)) {
                    // Removes the "ODU" prefix, so "ODU4" becomes "4" and the appended suffix is
                    // "-4P1". An unmapped service type gets no TCMTTP here.
                    String parentRate = getODURate(serviceType).substring(3);
                    facAID = facAID + "-" + parentRate + K_LEVEL_TRIBUTORY_SLOT;
                    createTCMTTPs(tcmttp_Fac, facAID); 
                }
            }
            // When there are no children this loop does nothing, so the derived AID and the child
            // AIDs are never both used.
            for (String facAID : childFacilitiesAsString) {
                facAID = facAID.substring(facAID.indexOf("-"), facAID.length());
                createTCMTTPs(tcmttp_Fac, facAID);
            }
        } else {
            return;
        }   
    }
    
    /**
     * Creates a TCMTTP for each TCM level on the given facility AID.
     * @param tcmttp_Fac
     * @param facAID
     */
    private void createTCMTTPs(final List<FacilityI> tcmttp_Fac, String facAID) {
        // For every TCM level, builds the AID as the TCMTTP type, then the tail, then the level,
        // and wraps it in a new facility object with the card's matching rate. It is skipped if
        // the list already holds an equal facility or an existing group uses it as a member.
        for (int tcmLevel = 0; tcmLevel < TCM_LEVELS.length; tcmLevel++) {
            String newTCMTTPAID = otnSupportedTypes[1] + facAID + TCM_LEVELS[tcmLevel];
            Id id = new VikingId(newTCMTTPAID, false, true);
            // The equipment found for the new id must not be null, because getRateOfEquipment
            // reads its type.
            VikingEquipmentI eqp = ((EquipmentModel) eqptModel).findCurrentEquipment(id);
            FacilityRateI rate = getRateOfEquipment(eqp, id);
            FacilityI newAID = new VikingFacility(id, rate, eqp, ((EquipmentModel) eqptModel).getFacilityModel());
            if (!tcmttp_Fac.contains(newAID) && !isAlreadyUsed(newAID)) {
                tcmttp_Fac.add(newAID);
            }
        }
    }
	
    /**
     * Follows SUPPTP links upward until it reaches a facility whose AID starts with PTP, then
     * returns that facility's SERVICETYPE key. A missing parent ends the walk with null; it is
     * logged only when SUPPTP was not empty.
     */
    private String getServiceType( final EquipmentModelI equipmentModel, final FacilityI facility )
    {
        String supptpString = "SUPPTP";

        if( equipmentModel != null )
        {
            FacilityI temFac = facility;

            while( temFac != null && !temFac.getAID().startsWith( "PTP" ) )
            {
                String terminationPoint = getAttributeValueFromFacility( temFac, supptpString );

                FacilityI parentFac = equipmentModel.getFacilityModel().getFacility( terminationPoint );

                if( ( parentFac == null ) && !terminationPoint.equals( "" ) )
                {
                    Context.logError( "Supporting Termination Point " + terminationPoint + " could not be found in the Facility Model" );
                }

                temFac = parentFac;
            }

            if( temFac != null )
            {
                ConstantI result = (ConstantI)temFac.getAttributes().getPropertyValue( "SERVICETYPE" );

                return (result != null) ? result.getKey() : null;
            }

        }

        return null;

    }

	/**
	 * Maps a client service type to the ODU rate that carries it; for example, ETH10G, OC192 and
	 * STM64 all map to ODU2. A null or unlisted type gives null, and addCompatibleTCMTTPs then
	 * builds nothing from the facility itself.
	 */
	private String getODURate(String serviceType) {

		if (serviceType == null) {
			return null;
		}
		
		String oduRate = null;

		switch( serviceType ) {
		case "OTU4":
			oduRate = "ODU4";
			break;

		case "ETH100G":
			oduRate = "ODU4";
			break;

		case "OTU3E2":
			oduRate = "ODU3E2";
			break;

		case "OTU3":
			oduRate = "ODU3";
			break;

		case "ETH40G":
			oduRate = "ODU3";
			break;

		case "OTU2E" :
			oduRate = "ODU2E";
			break;

		case "OTU2" :
			oduRate = "ODU2";
			break;

		case "ETH10G" :
			oduRate = "ODU2";
			break;

		case "OC192" :
			oduRate = "ODU2";
			break;

		case "STM64" :
			oduRate = "ODU2";
			break;

		case "OTU1" :
			oduRate = "ODU1";
			break;

		}

		return oduRate;
	}
	
    /**
     * Collects the AIDs of facilities under the same id whose SUPPTP names this facility. A null
     * facility or model gives an empty set.
     */
    private Set<String> getChildFacilitiesAsString(final FacilityI facility, final EquipmentModelI equipmentModel) {
        Set<String> childFacilityTypeSet = new HashSet<String>();
        if ((facility != null) && (equipmentModel != null)) {
            FacilityI[] facilities = equipmentModel.getFacilityModel().getFacilities(facility.getId());
            if ((facilities != null) && (facilities.length > 0)) {
                for (FacilityI fac : facilities) {
                    String parentAidString = getAttributeValueFromFacility(fac, "SUPPTP");
                    if (facility.getAID().equals(parentAidString)) {
                        // children of family 125 and 126 are left out
                        if((fac.getFamily() != 125) && (fac.getFamily() != 126))
                            childFacilityTypeSet.add(fac.getAID());
                    }
                }
            }
        }

        return childFacilityTypeSet;
    }

    /**
     * Selects children as getChildFacilitiesAsString does, but returns their rate command verbs
     * and keeps every family.
     */
    public Set<String> getChildFacilitiesTypeSet(final FacilityI facility, final EquipmentModelI equipmentModel) {
        Set<String> childFacilityTypeSet = new HashSet<String>();
        if ((facility != null) && (equipmentModel != null)) {
            FacilityI[] facilities = equipmentModel.getFacilityModel().getFacilities(facility.getId());
            if ((facilities != null) && (facilities.length > 0)) {
                for (FacilityI fac : facilities) {
                    String parentAidString = getAttributeValueFromFacility(fac, "SUPPTP");
                    if (facility.getAID().equals(parentAidString)) {
                        childFacilityTypeSet.add(fac.getRate().getCommandVerb());
                    }
                }
            }
        }
        return childFacilityTypeSet;
    }
	
    /**
     * Compares the facility's string form with the working and protection member of every group in
     * the protection model. The scan stops at the first match.
     */
    private boolean isAlreadyUsed(final FacilityI newAID) {
        boolean isAlreadyUsed = false;
        List<OTNProtData> fullData = protectionModel.getFullData();
        for (OTNProtData otnProtData : fullData) {
            if (newAID.toString().equals(otnProtData.getWorkingMember()) || newAID.toString()
                    .equals(otnProtData.getProtMember())) {
                isAlreadyUsed = true;
                break;
            }
        }
        return isAlreadyUsed;
    }
    /**
     * Returns the attribute's constant key, or "" when the facility, the attribute name or the
     * value is missing. Callers compare the result with AIDs, so "" never matches a real AID.
     */
    private String getAttributeValueFromFacility(final FacilityI facility, final String facilityAttribute) {
        String attributeValue = "";
        if ((facility != null) && (facilityAttribute != null)) {
            ConstantI tl1Attribute = (ConstantI) facility.getAttributes().getPropertyValue(facilityAttribute);
            attributeValue = tl1Attribute != null ? tl1Attribute.getKey() : "";
        }
        return attributeValue;
    }
    
    /**
     * Returns a clone of the first rate the card supports whose key equals the id's type, or null
     * when none matches.
     */
    private FacilityRateI getRateOfEquipment(VikingEquipmentI eqp, Id id) {
        FacilityRateI[] supportedRates = eqp.getType().getAssociatedFacilityRate();
        FacilityRateI rate = null;
        for (int i = 0; i < supportedRates.length; i++) {
            if (supportedRates[i].getKey().equals(id.getType())) {
                rate = (FacilityRateI) supportedRates[i].clone();
                break;
            }
        }
        return rate;
    }
           
	/**
	 * BI is left out only for ODUTTP and PATH. TCMTTP and STTP default to SWITCHMODE[0], and every
	 * other type to SWITCHMODE[1]. For example, "ODUTTP" lists every mode except BI and selects
	 * SWITCHMODE[1]. Matching is case-sensitive here.
	 */
	private void setSwitchModeCombo(String data) {
		view.getJComboSwitchMode().removeAllItems();

		for (ConstantI mode : SWITCHMODE) { 
			if ((!(data.equals("ODUTTP")) && !(data.equals("PATH"))) || (!mode.toString().equals(BI.toString()))){
				view.getJComboSwitchMode().addItem(mode);
			}
		}

		if ((!(data.equals("TCMTTP"))) && !(data.equals("STTP"))) {
			view.getJComboSwitchMode().setSelectedItem(SWITCHMODE[1]);
		} else {
			view.getJComboSwitchMode().setSelectedItem(SWITCHMODE[0]);
		}
	}
	
    /**
     * Returns the first key whose value equals the given string, in HashMap iteration order, or ""
     * when none matches. If two AIDs share a display string, which one is returned is not fixed.
     */
    public String getKeyByValue(Map<String, String> map, String value) {
		  for (Map.Entry<String, String> entry : map.entrySet()) {
    		    if (Objects.equals(value, entry.getValue())) {
    		      return entry.getKey();
    		    }
    		  }
    		  return "";
    	}
}
