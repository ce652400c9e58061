/*
 * Drives a JavaFX dialog for editing or regrooming one selected group SNC (SNCG). initialize
 * stores the controllers and the SNC model, then initView fills the frequency, protection,
 * capacity-change and mesh-restoration choices. setDialogState then loads the selected group's
 * stored values into those fields. Each field handler runs valueChanged against the stored row to
 * set the OK button and, on a photonic control plane, the regroom-traffic checkbox, so editing and
 * regrooming exclude each other. On OK, getGroupSNCData builds a GroupSNC holding only the changed
 * fields and passes it to the controller's regroomGroupSNC. initialize must run before the field
 * handlers, since they read the controller it stores.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;

public class GroupSNCRegroomDialogControl extends ControlPlaneAbstractDialogControl implements ServiceProvisioningConstants {
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/RegroomGroupSNC.fxml";
	public static final String myHelpID_SNCGEDITDIALOG = "sm.6500.r11.6.groupsnceditdialog.window";
	private GroupSNCTabViewControl groupSNCtabViewControl;
	private GroupSNCController groupSNCController;
	private SNCModel sncModel;
	/**
	 * Built in code rather than injected from the FXML; initView places it in the grid and caps it
	 * at 64 characters.
	 */
	private RestrictiveFxTextField regroomLabelTextField=new RestrictiveFxTextField();
	/**
	 * Digits of the band's last frequency entry with the dot removed; set in initView and used by
	 * setUpperFreqCombo as the inclusive top of the upper list.
	 */
	private long bandTopFreq;

	@FXML
	private TextField regroomIdTextField;
	
	@FXML
	private GridPane regroomGridPaneContainer;
	
	@FXML
	private ComboBox<String> lowerFreqComboField;

	@FXML
    private ComboBox<String> upperFreqComboField;
	
	@FXML
    private Button regroomOkBtn;
	
	@FXML
    private Button regroomCancelBtn;
	
	@FXML
    private Button regroomHelpBtn;
	
	@FXML
    private ComboBox<String> protectionClassComboField;
	
	@FXML
    private ComboBox<String> addCapacityChangeModeComboField;
	
	@FXML
    private ComboBox<String> addMeshRestorationModeComboField;
	
	@FXML
    private CheckBox permanentSncgCheckBoxField;
	
	@FXML
    private CheckBox regroomTrafficCheckBoxField;
	
	@FXML
    private CheckBox rhpCapabilityCheckBoxField;
	
	@FXML
    void regroomBtnAction(ActionEvent event) {
		
		// The request is built and sent before the dialog closes. When nothing changed and regroom
		// traffic is not ticked, nothing is sent, but the dialog still closes.
		regroomGroupSNCOperation();
    	dispose();
    }
	
	@FXML
    void cancelBtnAction(ActionEvent event) {
    	dispose();
    }

    @FXML
    void helpBtnAction(ActionEvent event) {
    	HelpSystem.showHelpFor("sm.6500.r12.1.groupsncregroom.window",getjDialog());
    }
    
    @FXML
    void lowerFreqComboAction(ActionEvent event) {
    	// The upper list depends on the lower choice, so it is rebuilt before the change check
    	// reads the upper selection.
    	setUpperFreqCombo();
    	setRegroomTrafficCheckBoxState();
    }
    
    @FXML
    void upperFreqComboAction(ActionEvent event) {
    	setRegroomTrafficCheckBoxState();
    }
    @FXML
    void protectionClassComboAction(ActionEvent event) {
    	setRegroomTrafficCheckBoxState();
    }
    @FXML
    void addCapacityChangeModeComboAction(ActionEvent event) {
    	setRegroomTrafficCheckBoxState();
    }
    @FXML
    void addMeshRestorationModeComboAction(ActionEvent event) {
    	setRegroomTrafficCheckBoxState();
    }
	
	public GroupSNCRegroomDialogControl() throws IOException {
	}
	
	@Override
	protected ResourceBundle getResources() {
		// No resource bundle is supplied for the view.
		return null;
	}

	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}
	
	@Override
	public void disconnect() {
		dispose();
	}
	
	@FXML
	void permSNCGCheckBoxSelectAction(ActionEvent event) {
		permCheckBoxHandling();
		setRegroomTrafficCheckBoxState();
	}

	@FXML
	void rhpCapabilityCheckBoxSelectAction(ActionEvent event) {
		// Re-enables this checkbox, then makes it and the permanent checkbox mutually exclusive:
		// while RHP is ticked, the permanent option cannot be changed.
		rhpCapabilityCheckBoxField.setDisable(false);
		if (rhpCapabilityCheckBoxField.isSelected()) {
			permanentSncgCheckBoxField.setDisable(true);
		} else {
			permanentSncgCheckBoxField.setDisable(false);
		}
        setRegroomTrafficCheckBoxState();
	}
	
	/**
	 * A permanent SNCG always locks the mesh-restoration mode, and on a photonic plane it also
	 * locks RHP. When not permanent, RHP is enabled only if node-level RHP is on, the group's home
	 * DTL is active ("YES") and mesh restore is not "NO". Any failed condition disables it.
	 */
	private void permCheckBoxHandling() {
		if(permanentSncgCheckBoxField.isSelected()) {
			addMeshRestorationModeComboField.setDisable(true);
			if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
				rhpCapabilityCheckBoxField.setDisable(true);
			}
		}else {
			addMeshRestorationModeComboField.setDisable(false);
			if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
				rhpCapabilityCheckBoxField
						.setDisable(!groupSNCController.getGroupSNCModel().getSNCModel().isNodeLevelRHPEnabled(groupSNCController.getApplication().getController().getCpTypeInfo())||
									!(getGroupSnc().getHomeDTLAct().equalsIgnoreCase("YES"))||
									(getGroupSnc().getMeshRestore().equalsIgnoreCase("NO")));
			}
		}
	}
	

	/**
	 * Must be called once after construction, before the dialog is shown; sncModel must be set
	 * before initView, because getSnc reads it.
	 */
	public void initialize(GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController groupSNCController) {
		this.groupSNCController = groupSNCController;
		this.groupSNCtabViewControl = groupSNCtabViewControl;
		sncModel=getSncModel();
		initView();
	}
	/**
	 * Assumes the session is a Viking whose shelf model is a VikingShelfModel; any other session
	 * fails the casts.
	 */
	private SNCModel getSncModel() {
		Session  session = groupSNCController.getSession() ;
		VikingShelfModel shelfModel = (VikingShelfModel) ((Viking)session).getShelfModel();
		return shelfModel.getSNCModel();
	}

	/**
	 * Returns null unless exactly one group is selected, so callers that dereference the result
	 * need that single selection.
	 */
	private GroupSNCTableRowEntry getGroupSnc() {
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();

		GroupSNCTableRowEntry groupSNC = null;

		if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {
			groupSNC = selectedGroupSNCList.get(0);
		}
		return groupSNC;
	}

	/**
	 * Finds the first member SNC by a case-insensitive AID match in the model's SNC list and
	 * returns null if none matches. The first member alone decides the band for the whole group.
	 */
	private SNCData getSnc(){
		GroupSNCTableRowEntry groupSNC=getGroupSnc();
		List<String> groupSncMemberList = groupSNC.getAssociatedSNCAids();
		String firstSncID = groupSncMemberList.get(0);
		SNCData firstSncData = null;
		List<SNCData> sncList = sncModel.getSNCData();
		for(int i =0 ;i<sncList.size();i++){
			if(firstSncID.equalsIgnoreCase(sncList.get(i).getAid())){
				firstSncData = sncList.get(i);
				break;
			}
		}
		return firstSncData;
	}
	
	private void initView(){
		regroomLabelTextField.setOnKeyReleased(event -> handleLabelTextChanged());
		// The label field goes into column 1, row 1 of the grid.
		regroomGridPaneContainer.add(regroomLabelTextField, 1, 1);	
		
		// This needs exactly one selected group with at least one member SNC. Otherwise
		// getGroupSnc returns null, or get(0) throws. If the first member's AID is not in the SNC
		// model, the band is null, and a null band offers the full frequency list.
		SNCData sncData=getSnc();
		OsrpConstants.BandInfo bandInfo = getBandInfo(sncData);
		ObservableList<String>freqList=(bandInfo!=null)?groupSNCController.getFreqValuesAsPerBand(bandInfo):groupSNCController.getFreqValues();
		// bandTopFreq must be set before the lower combo gets items, because selecting the first
		// lower entry fires its action, which rebuilds the upper list from bandTopFreq. An empty
		// frequency list makes the get fail.
		bandTopFreq=Long.parseLong(freqList.get(freqList.size()-1).replace(".", ""));
		// The top entry is removed from the lower choices, so any lower value leaves at least one
		// upper value above it.
		freqList.remove(freqList.size()-1);
		lowerFreqComboField.setItems(freqList);
		lowerFreqComboField.getSelectionModel().selectFirst();
		setUpperFreqCombo(); 
		// Selecting the last upper entry makes the default range span the whole band.
		upperFreqComboField.getSelectionModel().selectLast();
		regroomLabelTextField.setMaxLength(64);
		if(ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
			regroomOkBtn.setText("OK (Apply & Close)");
		}
		setProtectionClassValues();
		setCCMode();
		setMRMode();
		setDialogState();
	}
	
	/**
	 * Maps the SNC's local end point to its equipment and then to that equipment's configured band
	 * type. A missing SNC, a null or empty end point, or unknown equipment leaves the result null.
	 */
	private OsrpConstants.BandInfo getBandInfo(SNCData sncData) {
		String localEndPoint = (sncData != null) ? sncData.getLEP() : null;
		OsrpConstants.BandInfo sncBandInfo = null; // stays null when there is no SNC, or localEndPoint or its equipment is not available
		if (localEndPoint != null && !localEndPoint.isEmpty() ) {
			EquipmentModel equipmentModel = (EquipmentModel) groupSNCController.getGroupSNCModel().getSNCModel().getEquipmentModel();
			EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, equipmentModel);
			if (equipment != null)
				sncBandInfo = OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil
						.getEqptBandTypeFromConfiguration(equipment, (Viking) groupSNCController.getSession()).toString());
		}
		return sncBandInfo;
	}


	/*
	 * 
	 * @implNote To disable the components and set visibility as per one Group SNC selection.
	 */
	private void setDialogState() {
		// Does nothing unless exactly one group is selected. Calling it again resets every field
		// to the stored values and discards edits.
		ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();

		if (selectedGroupSNCList != null && selectedGroupSNCList.size() == 1) {
			GroupSNCTableRowEntry groupSNC = selectedGroupSNCList.get(0);
			regroomIdTextField.setText(((Viking) groupSNCController.getProduct()).checkAndAppendBayShelfID(groupSNC.getGroupSNCId()));
			regroomLabelTextField.setText(groupSNC.getLabel());

			// Lower must be selected before upper: selecting lower fires its action, which
			// replaces the upper items, so the stored upper value is applied only after that
			// rebuild.
			lowerFreqComboField.getSelectionModel().select(groupSNC.getMinFreq());
			upperFreqComboField.getSelectionModel().select(groupSNC.getMaxFreq());
			protectionClassComboField.getSelectionModel().select(groupSNC.getPrtt());
			if("YES".equalsIgnoreCase(groupSNC.getType())){
				// setSelected does not fire the checkbox's action, so the permanent and RHP rules
				// are applied by the explicit calls below.
				permanentSncgCheckBoxField.setSelected(true);
			}
			else{
				permanentSncgCheckBoxField.setSelected(false);
			}
			addCapacityChangeModeComboField.getSelectionModel().select(groupSNC.getCCmode());
			addMeshRestorationModeComboField.getSelectionModel().select(groupSNC.getMRCCmode());
			Tooltip tooltipRHP = new Tooltip("Retain Home Path Capability of the SNCG.");
			rhpCapabilityCheckBoxField.setTooltip(tooltipRHP);
			rhpCapabilityCheckBoxField.setSelected(groupSNC.getRhpCapability().equalsIgnoreCase("YES"));
			// Mirrors rhpCapabilityCheckBoxSelectAction: a ticked RHP locks the permanent
			// checkbox. permCheckBoxHandling then adjusts the mesh-restoration and RHP states.
			permanentSncgCheckBoxField.setDisable(rhpCapabilityCheckBoxField.isSelected());
			permCheckBoxHandling();
			
			if(ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
				Tooltip tooltipRegroom = new Tooltip("Regroom Operation for the SNCG.");
				regroomTrafficCheckBoxField.setTooltip(tooltipRegroom);
				regroomTrafficCheckBoxField.setVisible(true);
				// On a photonic plane, OK starts disabled and is enabled only by a field change or
				// by ticking regroom traffic. Elsewhere OK is left as it is and the regroom option
				// is hidden.
				regroomOkBtn.setDisable(true);
			}else{
				regroomTrafficCheckBoxField.setVisible(false);
			}
		}
	}
    private void setCCMode() {
    	// Applied only on a photonic plane; otherwise the combo keeps whatever the FXML gave it.
    	// The first restoration speed mode is the default until setDialogState selects the stored
    	// one.
    	ObservableList<String> ccmodeLists = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());
    	if(ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
    		if(!addCapacityChangeModeComboField.getItems().isEmpty())
    			addCapacityChangeModeComboField.getItems().clear();
    		addCapacityChangeModeComboField.setItems(ccmodeLists);
    		addCapacityChangeModeComboField.getSelectionModel().selectFirst();
    	}
    }	
    
    private void setMRMode() {
    	// Same list and rule as setCCMode, applied to the mesh-restoration combo.
    	ObservableList<String> ccmodeLists = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());
    	if(ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
    		if(!addMeshRestorationModeComboField.getItems().isEmpty())
    			addMeshRestorationModeComboField.getItems().clear();
    		addMeshRestorationModeComboField.setItems(ccmodeLists);
    		addMeshRestorationModeComboField.getSelectionModel().selectFirst();
    	}
    }	
	
	
    private void setProtectionClassValues(){
    	
    	ObservableList<String> protectionClassLists = FXCollections.observableArrayList();
    	if(!protectionClassComboField.getItems().isEmpty())
    		protectionClassComboField.getItems().clear();
    	// HIGH comes first, so it is the default until setDialogState selects the group's stored
    	// class.
    	protectionClassLists.add(ProtectionType.HIGH.getValue());
    	protectionClassLists.add(ProtectionType.LOW.getValue());
    	protectionClassComboField.setItems(protectionClassLists);
    	protectionClassComboField.getSelectionModel().selectFirst();
    }
    
    private void regroomGroupSNCOperation(){

        ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList = groupSNCController.getSelectedGroupSNCList();

    	// An empty list means no change and no regroom request, so the controller is not called.
    	// The list that is sent comes from a second call over the same unchanged fields.
    	List<GroupSNC> changedSNCGData = getGroupSNCData(selectedGroupSNCList);
    	 
    	 if(!changedSNCGData.isEmpty()) {
    		  groupSNCController.regroomGroupSNC(getGroupSNCData(selectedGroupSNCList));
    		}
    }
    
    /**
     * Produces at most one GroupSNC, addressed by the ID field converted back to a logical-shelf
     * AID. A field is set on it only when it differs from the stored row. The entry is kept if any
     * field differs or if regroom traffic is ticked; otherwise the list is empty.
     */
    private List<GroupSNC> getGroupSNCData(List<GroupSNCTableRowEntry> groupSNCList){
    	List<GroupSNC> editableGroupSNCs = new ArrayList<>();
    	boolean isSNCDataChanged = false;
    	if(null != groupSNCList && !groupSNCList.isEmpty() && groupSNCList.size() == 1){
    		GroupSNC editedData= new GroupSNC(((Viking) groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(regroomIdTextField.getText()).toString());
    		
    		GroupSNCTableRowEntry groupSNC = groupSNCList.get(0);	
    			if(lowerFreqComboField != null && lowerFreqComboField.getSelectionModel().getSelectedItem() != null && !(lowerFreqComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase(groupSNC.getMinFreq())){
    				// Combo entries are parsed as doubles here, while the comparison above is a
    				// case-insensitive string match against the stored minimum.
    				editedData.setMinFreq(Double.parseDouble(lowerFreqComboField.getSelectionModel().getSelectedItem()));
    				isSNCDataChanged = true;
				}
    			if(upperFreqComboField != null && upperFreqComboField.getSelectionModel().getSelectedItem() != null && !(upperFreqComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase(groupSNC.getMaxFreq())){
    				editedData.setMaxFreq(Double.parseDouble(upperFreqComboField.getSelectionModel().getSelectedItem()));
    				isSNCDataChanged = true;
				}
    			if(protectionClassComboField != null && protectionClassComboField.getSelectionModel().getSelectedItem() != null && !(protectionClassComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase(groupSNC.getPrtt())){
    				if(ProtectionType.HIGH.getValue().equalsIgnoreCase(protectionClassComboField.getSelectionModel().getSelectedItem())){
    					editedData.setPrtt(ProtectionType.HIGH);
    				}else{
    					editedData.setPrtt(ProtectionType.LOW);
    				}
    				isSNCDataChanged = true;
				}
    			// The checkbox is turned into "YES"/"NO" so it can be compared with the stored
    			// type. The change is then sent as the line type "PERM" or "DYNAMIC".
    			String selectionValue = "NO";
    			if(permanentSncgCheckBoxField.isSelected()) {
    				selectionValue = "YES";
    			}
    			if(permanentSncgCheckBoxField != null && !(selectionValue).equalsIgnoreCase(groupSNC.getType())){
    				if(permanentSncgCheckBoxField.isSelected()){
    					editedData.setSncgpLineType("PERM");
    				}else{
    					editedData.setSncgpLineType("DYNAMIC");
    				}
    				isSNCDataChanged = true;
				}
    			String ccmode = "";
    			if(null != addCapacityChangeModeComboField.getSelectionModel().getSelectedItem()){
    				ccmode = addCapacityChangeModeComboField.getSelectionModel().getSelectedItem();
    			}
    			if(addCapacityChangeModeComboField != null && addCapacityChangeModeComboField.getSelectionModel().getSelectedItem() != null && !ccmode.equalsIgnoreCase(groupSNC.getCCmode())){
    				editedData.setCCmode(ccmode);
    				isSNCDataChanged = true;
				}
    			String mrmode = "";
    			if(null != addMeshRestorationModeComboField.getSelectionModel().getSelectedItem()){
    				mrmode = addMeshRestorationModeComboField.getSelectionModel().getSelectedItem().toString();
    			}
    			if(addMeshRestorationModeComboField != null && addMeshRestorationModeComboField.getSelectionModel().getSelectedItem() != null && !mrmode.equalsIgnoreCase(groupSNC.getMRCCmode())){
    				editedData.setMRCCmode(mrmode);
    				isSNCDataChanged = true;
				}
    			
    			// The label is compared exactly, case included, unlike the combos, and the stored
    			// label must not be null.
    			String regroomLabelText = regroomLabelTextField.getText().toString();
    			if(!groupSNC.getLabel().equals(regroomLabelText)){
    				editedData.setLabel(regroomLabelText);
    				isSNCDataChanged = true;
    			}
    			
    			String selectionValueForRHP = "NO";
    			if (rhpCapabilityCheckBoxField.isSelected()) {
    				selectionValueForRHP = "YES";
    			}
    			// An empty stored RHP value means the group does not report RHP, so the checkbox
    			// is never sent then. Otherwise "YES"/"NO" is compared case-insensitively.
    			if (rhpCapabilityCheckBoxField != null && !groupSNC.getRhpCapability().equals("")
    					&& !selectionValueForRHP.equalsIgnoreCase(groupSNC.getRhpCapability())) {
    				editedData.setRhpCapability(selectionValueForRHP);
    				isSNCDataChanged = true;
    			}
    			
    			// Ticking regroom traffic alone is enough to send the group, even with no field
    			// edits.
    			if(regroomTrafficCheckBoxField.isSelected() || isSNCDataChanged){
    				editableGroupSNCs.add(editedData);
    			}
    	}
    
    	return editableGroupSNCs;
    }
    
    private void setUpperFreqCombo(){
    	// Removes the dot from the selected lower entry and steps by 6250 in that digit form. For
    	// example, "100.0000" gives 1000000, so the upper list starts at 1006250, written back as
    	// "100.6250", then "101.2500", up to bandTopFreq.
    	long lowerFreq=Long.parseLong(lowerFreqComboField.getSelectionModel().getSelectedItem().replace(".", ""));
		lowerFreq+=6250;
		ObservableList<String> freqList=FXCollections.observableArrayList();
		// Entries are added up to and including the band's last frequency. If the lower value is
		// already at or past that, the upper combo gets an empty list.
		while(lowerFreq<=bandTopFreq){
			String temp=String.valueOf(lowerFreq);
			// The dot is put back after the first three digits, so the output matches the list's
			// format only when entries have three digits before the dot and a fixed number after
			// it.
			temp=temp.substring(0,3)+"."+temp.substring(3,temp.length());
			freqList.add(temp);
			lowerFreq+=6250;
		}
		upperFreqComboField.setItems(freqList);

	    	
    }
    
    /**
     * Runs the same comparisons as getGroupSNCData without building anything. The two must stay in
     * step so that the OK button state matches whether a request would be sent.
     */
    private boolean valueChanged(List<GroupSNCTableRowEntry> groupSNCList){
    	boolean isSNCDataChanged = false;
    	if(null != groupSNCList && !groupSNCList.isEmpty() && groupSNCList.size() == 1){
    		
    		GroupSNCTableRowEntry groupSNC = groupSNCList.get(0);	
			if(lowerFreqComboField != null && lowerFreqComboField.getSelectionModel().getSelectedItem() != null && !(lowerFreqComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase(groupSNC.getMinFreq())){
	    		isSNCDataChanged = true;
			}
			if(upperFreqComboField != null && upperFreqComboField.getSelectionModel().getSelectedItem() != null && !(upperFreqComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase(groupSNC.getMaxFreq())){
	    		isSNCDataChanged = true;
			}
			if(protectionClassComboField != null && protectionClassComboField.getSelectionModel().getSelectedItem() != null && !(protectionClassComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase(groupSNC.getPrtt())){
				isSNCDataChanged = true;
				 }
			String selectionValue = "NO";
			if(permanentSncgCheckBoxField.isSelected()) {
				selectionValue = "YES";
			}
			if(permanentSncgCheckBoxField != null && !(selectionValue).equalsIgnoreCase(groupSNC.getType())){
				isSNCDataChanged = true;
				 }
			String ccmode = "";
			if(null != addCapacityChangeModeComboField.getSelectionModel().getSelectedItem()){
				ccmode = addCapacityChangeModeComboField.getSelectionModel().getSelectedItem();
			}
			if(addCapacityChangeModeComboField != null && addCapacityChangeModeComboField.getSelectionModel().getSelectedItem() != null && !ccmode.equalsIgnoreCase(groupSNC.getCCmode())){
				isSNCDataChanged= true;
				 }
			String mrmode = "";
			if(null != addMeshRestorationModeComboField.getSelectionModel().getSelectedItem()){
				mrmode = addMeshRestorationModeComboField.getSelectionModel().getSelectedItem().toString();
			}
			if(addMeshRestorationModeComboField != null && addMeshRestorationModeComboField.getSelectionModel().getSelectedItem() != null && !mrmode.equalsIgnoreCase(groupSNC.getMRCCmode())){
				isSNCDataChanged = true;
				 }
			String regroomLabelText = regroomLabelTextField.getText().toString();
			if(!groupSNC.getLabel().equals(regroomLabelText)){
				isSNCDataChanged = true;
			}
			
			String selectionValueForRHP = "NO";
			if (rhpCapabilityCheckBoxField.isSelected()) {
				selectionValueForRHP = "YES";
			}
			if (rhpCapabilityCheckBoxField != null && !groupSNC.getRhpCapability().equals("")
					&& !selectionValueForRHP.equalsIgnoreCase(groupSNC.getRhpCapability())) {
				isSNCDataChanged = true;
			}
    	}
    	return isSNCDataChanged;
    }
    
    private void handleOkButtonOnValueChanged(boolean isSNCDataChanged) {	 
		 // OK is disabled only when nothing differs from the stored row and regroom traffic is
		 // unticked.
		 if(!isSNCDataChanged && !regroomTrafficCheckBoxField.isSelected()) {
			 regroomOkBtn.setDisable(true);
		 }else {
			 regroomOkBtn.setDisable(false);
    	 }
}
    private void enableRegroomTrafficCheckBox() {
    	regroomTrafficCheckBoxField.setDisable(false);
    }

    private void deselectAndDisableRegroomTrafficCheckBox() {
    	regroomTrafficCheckBoxField.setSelected(false);
		regroomTrafficCheckBoxField.setDisable(true);
    }
    
    @FXML
    void regroomTrafficCheckBoxSelectAction(ActionEvent event) {
    	// When ticking, fields are reset before being disabled, so the reset does not re-enable
    	// them. When unticking, everything is enabled first and then reset, so the permanent,
    	// mesh-restoration and RHP lock rules in setDialogState apply last.
    	if (regroomTrafficCheckBoxField.isSelected()) {
    		setDialogState();
    		handleRegroomTrafficSelected();
    	} else {
    		handleRegroomTrafficDeselected();
    		setDialogState();
    	}
    	// setDialogState has just disabled OK on a photonic plane; this restores it from the
    	// change check and the checkbox.
    	boolean isSNCDataChanged= valueChanged(groupSNCController.getSelectedGroupSNCList());
    	handleOkButtonOnValueChanged(isSNCDataChanged);
    }
    
    /**
     * While regroom traffic is ticked, every editable field is locked, so the request carries only
     * the group ID and the regroom intent.
     */
    private void handleRegroomTrafficSelected() {
		regroomIdTextField.setDisable(true);
		regroomLabelTextField.setDisable(true);
		lowerFreqComboField.setDisable(true);
		upperFreqComboField.setDisable(true);
		protectionClassComboField.setDisable(true);
		permanentSncgCheckBoxField.setDisable(true);
		addCapacityChangeModeComboField.setDisable(true);
		addMeshRestorationModeComboField.setDisable(true);
		rhpCapabilityCheckBoxField.setDisable(true);
	}

    private void handleRegroomTrafficDeselected() {
		regroomIdTextField.setDisable(false);
		regroomLabelTextField.setDisable(false);
		lowerFreqComboField.setDisable(false);
		upperFreqComboField.setDisable(false);
		protectionClassComboField.setDisable(false);
		permanentSncgCheckBoxField.setDisable(false);
		addCapacityChangeModeComboField.setDisable(false);
		addMeshRestorationModeComboField.setDisable(false);
		rhpCapabilityCheckBoxField.setDisable(false);
	}

    /**
     * Fired on key release, so each typed character re-evaluates the regroom checkbox and the OK
     * button.
     */
    private void handleLabelTextChanged() {
        setRegroomTrafficCheckBoxState();
	}

    /**
     * Applies only on a photonic plane. Any edit unticks and disables regroom traffic, and undoing
     * all edits enables it again, so a request is either an edit or a regroom, never both.
     */
    private void setRegroomTrafficCheckBoxState() {
        if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
			boolean valueChanged = valueChanged(groupSNCController.getSelectedGroupSNCList());
			handleOkButtonOnValueChanged(valueChanged);
			if (valueChanged) {
				deselectAndDisableRegroomTrafficCheckBox();
			} else {
				enableRegroomTrafficCheckBox();
			}
		}
    }
    
}
