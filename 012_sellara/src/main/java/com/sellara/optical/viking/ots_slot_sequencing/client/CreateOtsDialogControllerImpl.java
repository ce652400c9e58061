package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigGroupUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.sellara.optical.viking.photonics.common.OTSAidComboItem;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.sm.viking.sm_optnet_data_model.configs.Product;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ShelfType;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.TL1Parameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * <code>CreateOtsDialogControllerImpl</code> provides various button ActionListeners and validation logic necessary for the {@link CreateOtsDialog}.
 * <p>
 * This class does all the validation required for Create OTS dialog based on property files.
 * 
 */
public class CreateOtsDialogControllerImpl implements
CreateOtsDialogController, OTSParamResource {
	/**
	 * Instance representing the Create OTS dialog
	 */
	private final CreateOtsDialog theDialog;
	/**
	 * Content panel of the Add OTS dialog.
	 */
	private CreateOtsDialogPanel addDialog = null;

	/**
	 * OTS model.
	 */
	private final OTSModelI otsModel;
	/**
	 * Currently selected member shelf.
	 */
	protected MemberShelf currentShelf;

	/**
	 * A instance of {@link OTSParameters}
	 */
	private final OTSParameters _otsParameters;

	/**
	 * Maximum and minimum number of OTS instances per shelf.
	 */
	private static final int OTS_INST_MIN = 1;
	/**
	 * Not final and static, so every controller instance shares it; the constructor and initialize
	 * both overwrite it, and the last shelf initialized sets the limit for all.
	 */
	private static int OTS_INST_MAX;


	VikingShelfModel vikingShelfModel;

	/**
	 * Id string for the on-line help description of the dialog content.
	 */
	private static final String _helpId = "sm.ome.r9.slotsequencing.addOtsdialog";

	private final SequenceEngine seqEngine;

	private CardUtil util;

	@Inject
	public CreateOtsDialogControllerImpl(CreateOtsDialog theDialog,
			OTSModelI _otsModel,OtsSlotSequencingModel model){
		this.theDialog = theDialog;
		otsModel = _otsModel;
		seqEngine=model.getSequenceEngine();
		vikingShelfModel = EquipFacModelHelper.getShelfModel((OTSModel)_otsModel);
		_otsParameters = OTSParameters.getInstance(vikingShelfModel.getNESelfDescriptionData(),
				vikingShelfModel.getShelfType(), vikingShelfModel.getMemberShelfModel().getMemberShelf(vikingShelfModel.getShelfModel().getShelfNumber()));
		// Provisional limit from the shelf type; initialize replaces it with a value based on the
		// selected shelf's model.
		OTS_INST_MAX = _otsParameters.getMaxInstances(vikingShelfModel.getShelfType());

		this.theDialog.addOkActionListener(okListener);
		this.theDialog.addCancelActionListener(cancelListener);
		this.theDialog.addHelpActionListener(helpListener);

	}
	/**
	 * AppControlI instance representing the Application Control .
	 */
	private AppControlI appControl;

	/**
	 * @see com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController#showDialog(com.jalnovel.common.widgets.AppControlI, com.jalnovel.optical.viking.memberShelf.MemberShelf)
	 */
	public void showDialog(AppControlI appControl, MemberShelf memberShelf) {
		this.appControl = appControl;
		// Set the title for add dialog
		String dlgTitle =  WidgetUtilities.getDialogTitleWithContext(generalProperties.getStringSafely("OTS_DIALOGTITLE_ADD"),otsModel.getTL1Session().getId());
		theDialog.getDialog().setTitle(dlgTitle);
		initialize(memberShelf);
		theDialog.showDialog();
		theDialog.setVisible(true);
	}

	private void initialize(MemberShelf memberShelf) {
		addDialog = theDialog.getViewContent();

		addDialog.clearData();
		addDialog.resetData();
		util= new CardUtil(addDialog,vikingShelfModel,otsModel);

		configureShelfCombo();

		getShelfSelector().setSelectedItem(memberShelf);
		updateNewShelf(getShelfSelector().getSelectedShelf());

		// Replaces the limit set in the constructor with one keyed by this shelf's SHLFMODEL
		// property, spaces turned to underscores. currentShelf must already be set by
		// updateNewShelf above, or this dereference fails.
		OTS_INST_MAX = _otsParameters.getMaxInstances(currentShelf.getPropertyString("SHLFMODEL").trim().replace(' ', '_'));
		// Must run after currentShelf is set: isConfigGrpSupported filters the template families
		// by the current shelf's product.
		configureTempFamilyCfgCombo();

		// Free instances are computed from OTS_INST_MAX, so this has to follow the per-shelf
		// recalculation above.
		initOtsInstance();
		// updating the sub-type and config-type values
		updateInitalValues();

		// Runs before the OSID and TXPATH key listeners are attached, so the OK button starts in a
		// state that matches the initial field values.
		validateButtons();

		configureOsIdAndTxPath();
		// Retrieve the help file list
		String[] helpReferences = new String[0];
		if (otsModel != null)
		{
			Object sessionObj = otsModel.getTL1Session();
			if (sessionObj instanceof ProductI)
			{
				helpReferences = ((ProductI) sessionObj).getHelpReference();
			}
		}
		HelpSystem.setHelpIDForAll(addDialog, helpReferences, _helpId);
	}

	private void updateInitalValues(){

		JComboBox tempFamilyCfgCombo = (JComboBox)addDialog.getComboCompo("TEMPLATEFAMILY");
		updateConfAndSubTypeData(tempFamilyCfgCombo.getSelectedItem());

		validateUI();
		updateOscCombo();

		// updating the docsite value
		updateDocSite(tempFamilyCfgCombo.getSelectedItem());

		// updating the auto route value
		updateAutoRouteCombo(tempFamilyCfgCombo.getSelectedItem());

		// Updating the OSC Required field.
		updateOscRequiredCombo(tempFamilyCfgCombo.getSelectedItem());

		//updating the CsSite field
		updateCsSiteCombo(tempFamilyCfgCombo.getSelectedItem());

		configureAmpMateCombo();
	}

	private void updateOscRequiredCombo(Object selectedItem){
		JComboBox OscRequiredCombo = (JComboBox)addDialog.getComboCompo("OSCREQUIRED");

		String selectedItemSubtype = ((ConfigGroupUI) selectedItem).getOtsSubtype();

		// The middle test uses the non-short-circuit '|', so it always evaluates both sides; the
		// result is the same as '||' here.
		if(selectedItemSubtype.equals("DIOADM") || selectedItemSubtype.equals("COADM") | selectedItemSubtype.equals("PASSIVE")){					
			// For these subtypes the OSC is not required, so the OSC combo is left as it is.
			OscRequiredCombo.setSelectedItem("False");				
		}
		else{
			OscRequiredCombo.setSelectedItem("True");
			selectOscComboField();
		}				
	}

	/**
	 * Index 1 is chosen when there is more than one entry, so the first real card is preferred
	 * over whatever item sits at index 0. The combo must hold at least one item, or
	 * setSelectedIndex(0) throws.
	 */
	private void selectOscComboField(){
		JComboBox OscCombo = (JComboBox)addDialog.getComboCompo("OSC");
		if(OscCombo.getItemCount()>1)
			OscCombo.setSelectedIndex(1);
		else
			OscCombo.setSelectedIndex(0);
	}

	/**
	 * Update Document Site combo value based on the selected value
	 * 
	 */
	private void updateDocSite(Object selectedItem)
	{
		JComboBox docSiteCombo = (JComboBox)addDialog.getComboCompo("DOCIND");
		if(checkForCSFlag(selectedItem)){
			docSiteCombo.setSelectedItem("True");
		} 
	}

	/**
	 * Update CS Site combo value based on the selected value
	 */          
	private void updateCsSiteCombo(Object selectedItem)
	{
		JComboBox csSiteCombo = (JComboBox)addDialog.getComboCompo("CSIND");
		String csSiteStatus = NodeInfoGeneralSystemModel.getCSSiteInfo(currentShelf);
		// Defaults to "No" first, so any CS site status other than "On" (case ignored) leaves "No"
		// selected.
		csSiteCombo.setSelectedItem("No");
		if(csSiteStatus.equalsIgnoreCase("On")){	
			csSiteCombo.setSelectedItem("Yes");
		}
	}

	/**
	 * Update auto route combo value based on selected values
	 */
	private void updateAutoRouteCombo(Object selectedItem)
	{
		// T-Series shelves leave the auto route combo untouched.
		if(isTSeriesShelf()){
			return;
		}
		JComboBox autorouteCombo = (JComboBox)addDialog.getComboCompo("AUTOROUTE");
		String autorouteDef = NodeInfoGeneralSystemModel.getAutoRouteDef(currentShelf);
		// Index 0 is the default; index 1 is used when the template is a CS TOADM/AMP or the
		// node's auto route default is "Disabled" or "Disable".
		autorouteCombo.setSelectedIndex(0);

		if(checkForCSFlag(selectedItem) || autorouteDef.equalsIgnoreCase("Disabled") || autorouteDef.equalsIgnoreCase("Disable")){
			autorouteCombo.setSelectedIndex(1);
		}
	}

	/**
	 * Return the flag for doc site and autoroute combo .
	 */
	private boolean checkForCSFlag(Object selectedItem)
	{
		String csSiteStatus =  NodeInfoGeneralSystemModel.getCSSiteInfo(currentShelf);
		String selectedItemSubtype = ((ConfigGroupUI) selectedItem).getOtsSubtype();
		// True only when the subtype is exactly TOADM or AMP (case-sensitive) and the CS site
		// status is "On" (case ignored).
		if((selectedItemSubtype.equals("TOADM") || selectedItemSubtype.equals("AMP")) && csSiteStatus.equalsIgnoreCase("On") ){
			return true;
		}
		return false;
	}

	/**
	 * Update the OSC component based on selected shelf 
	 */
	private void updateOscCombo(){
		util.populateCardCombo(
				addDialog.getTextFieldCompo("SUBTYPE").getText(),
				"OSC",getSelectedShelf());
	}

	/**
	 * Populate OTS instance values in combo based on the selected shelf.
	 */
	private void initOtsInstance() {
		addDialog.getComboCompo("OTSAID").setModel(
				new JComboBox<Object>(getFreeOTSInstances().toArray()).getModel());

	}

	/**
	 * Update shelf model.
	 * 
	 * @param newShelf
	 */
	private void updateNewShelf(MemberShelf newShelf) {
		currentShelf = newShelf;
	}

	/**
	 * Update the model object for new shelf.
	 * 
	 * @param shelf
	 */
	private void reinitializeForShelfChange(MemberShelf shelf) {
		updateNewShelf(shelf);
	}

	/**
	 * Configure Template family combo.
	 */
	private void configureTempFamilyCfgCombo() {
		List<ConfigGroupUI> tempFamily = seqEngine.getOtsConfigGroups();
		List<ConfigGroupUI> updatedConfigGroups = new ArrayList<ConfigGroupUI>();
		for(ConfigGroupUI configGroup : tempFamily){
			if(isConfigGrpSupported(configGroup)){
				updatedConfigGroups.add(configGroup);
			}
		}
		updateFirstItemAsRoadm(updatedConfigGroups);
		JComboBox tempFamilyCfgCombo = (JComboBox)addDialog.getComboCompo("TEMPLATEFAMILY");
		tempFamilyCfgCombo.setModel(new JComboBox<Object>(updatedConfigGroups.toArray()).getModel());
		tempFamilyCfgCombo.removeItemListener(_cfgListener);
		tempFamilyCfgCombo.addItemListener(_cfgListener);
	}

	private boolean isConfigGrpSupported(ConfigGroupUI configGrp){
		List<ShelfType> supportedShelfTypes = configGrp.getSupportedShelfTypes();
		boolean supported = false;
		for(ShelfType shelfType : supportedShelfTypes){
			Product product = shelfType.getProduct();
			vikingShelfModel.getShelfType();
			// One matching shelf type is enough. HD needs a T-Series shelf, CPL needs a CPL shelf,
			// and OME needs a shelf that is neither.
			if (product.equals(Product.HD) && currentShelf.isTSeriesShelf()) {
				supported = true;
				break;
			} else if(product.equals(Product.CPL)&& currentShelf.isCPLShelf()){
				supported = true;
				break;
			}else if(product.equals(Product.OME) && (!currentShelf.isCPLShelf() && !currentShelf.isTSeriesShelf())){
				supported = true;
				break;
			}

		}
		return supported;
	}

	/**
	 * Swaps the first group named "ROADM" (case ignored) into index 0 so it becomes the combo's
	 * default selection. The list order is otherwise kept, except the old first item moves into
	 * ROADM's slot. If no ROADM is present, nothing changes.
	 */
	private void updateFirstItemAsRoadm(List<ConfigGroupUI> updatedConfigGroups) {
		for(int index=0; index< updatedConfigGroups.size();index++){
			ConfigGroupUI configGroup = updatedConfigGroups.get(index);
			if(configGroup.getName().equalsIgnoreCase("ROADM")){
				ConfigGroupUI temp = updatedConfigGroups.get(0);
				updatedConfigGroups.set(0, configGroup);
				updatedConfigGroups.set(index, temp);
				break;
			}
		}
	}


	/**
	 * Configuration Template Family selection listener.
	 */
	ItemListener _cfgListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			// The combo fires DESELECTED for the old item and SELECTED for the new one; only the
			// new selection is handled.
			if (e.getStateChange() == ItemEvent.DESELECTED)
				return;

			// Clearing the previous data in ADD dialog
			addDialog.clearData();

			// Order matters: CFGTYPE and SUBTYPE must be filled before validateUI and
			// updateOscCombo read them, and the OSC combo must be filled before
			// updateOscRequiredCombo picks an entry from it.
			updateConfAndSubTypeData(e.getItem());
			validateUI();
			updateOscCombo();
			updateOscRequiredCombo(e.getItem());
			updateDocSite(e.getItem());
			updateCsSiteCombo(e.getItem());
			updateAutoRouteCombo(e.getItem());
			configureAmpMateCombo();
			validateButtons();
		}
	};

	public void validateUI() {
		String subType = addDialog.getTextFieldCompo("SUBTYPE").getText();
		String cfgType = addDialog.getTextFieldCompo("CFGTYPE").getText();
		String key=null;

		// PASSIVE layouts split on the configuration type, giving PASSIVE-AMP or PASSIVE-CHA.
		// Other subtypes use the subtype itself, with _TSERIES added on T-Series shelves.
		if(subType.equalsIgnoreCase("PASSIVE"))
		{
			if(cfgType.equalsIgnoreCase(tl1Properties.getStringSafely("CFGTYPE_AMP"))){
				key="PASSIVE-AMP";	
			}
			else{
				key="PASSIVE-CHA";
			}
		}
		else{
			key=isTSeriesShelf()?subType +"_TSERIES":subType;
		}
		// Hides every optional field first, then shows only those listed under the layout key, so
		// fields from a previous template never stay visible.
		String allParams=displayProperties.getStringSafely("ADDOTS_LABELS_SET2");
		StringTokenizer token=new StringTokenizer(allParams,",");
		while(token.hasMoreTokens())
		{
			String attrName=token.nextToken();
			JComponent compo = addDialog.getComponent(attrName);
			addDialog.getLabelCompo(attrName).setVisible(false);
			compo.setVisible(false);
		}
		String otsAttr=displayProperties.getStringSafely(key);
		StringTokenizer otsToken=new StringTokenizer(otsAttr,",");
		while(otsToken.hasMoreTokens())
		{
			String attrName=otsToken.nextToken();
			JComponent compo = addDialog.getComponent(attrName);
			addDialog.getLabelCompo(attrName).setVisible(true);
			compo.setVisible(true);
			compo.setEnabled(isEnabled(attrName));
			setInitalValue(attrName,compo);
		}

	}

	private boolean isEnabled(String attrName){
		String enableString = isTSeriesShelf()? attrName +"_ENABLING" +"_TSERIES":attrName +"_ENABLING";
		String enable=displayProperties.getStringSafely(enableString);
		// getStringSafely appears to return the key itself when there is no entry, so a field with
		// no _ENABLING entry counts as enabled.
		if(enable.equals(enableString) || enable.equalsIgnoreCase("True")) return true;
		else return false;
	}

	/**
	 * Set the initial configured value for the property.
	 * @param attrName
	 * @param compo
	 */
	void setInitalValue(String attrName, JComponent compo){
		String defaultString = isTSeriesShelf()? attrName +"_DEFAULT" +"_TSERIES":attrName +"_DEFAULT";
		String  value =displayProperties.getStringSafely(defaultString);
		// If there is no _DEFAULT entry (the key comes back unchanged), the field keeps its
		// current value. Otherwise the entry names a TL1 property that holds the actual value.
		if(value.equals(defaultString)) return;
		String tl1Value = tl1Properties.getStringSafely(value);
		if(compo instanceof JComboBox){
			((JComboBox) compo).setSelectedItem(tl1Value);
		}else if(compo instanceof JTextField){
			((JTextField) compo).setText(tl1Value);

		}
	}

	/**
	 * Update cf &amp; subtype fields based on the selected value
	 */
	private void updateConfAndSubTypeData(Object selectedTemplateFamily){
		ConfigGroupUI selectedGroup = null;
		if (selectedTemplateFamily instanceof ConfigGroupUI) {
			selectedGroup = (ConfigGroupUI) selectedTemplateFamily;
		}

		// Leaves CFGTYPE and SUBTYPE unchanged when the item is not a ConfigGroupUI or its name is
		// empty. Configuration types other than CHA or AMP are shown as "DGE".
		if ((selectedGroup !=null)&&(!(selectedGroup.getName().equals("")))) {
			String tl1Name = selectedGroup.getOtsCfgType();
			String displayName=null;
			if(tl1Name.equalsIgnoreCase("CHA")){
				displayName =tl1Properties.getStringSafely("CFGTYPE_CHA");
			}
			else if(tl1Name.equalsIgnoreCase("AMP")){
				displayName =tl1Properties.getStringSafely("CFGTYPE_AMP");
			}
			else{
				displayName="DGE";
			}
			addDialog.getTextFieldCompo("CFGTYPE").setText(displayName);
			addDialog.getTextFieldCompo("SUBTYPE").setText(selectedGroup.getOtsSubtype());
			return;
		} 
	}

	/**
	 * Configure the shelf combo.
	 */
	private void configureShelfCombo() {
		ShelfSelector shCombo = getShelfSelector();

		shCombo.registerChanges();
		shCombo.addListener(_shSelectionListener);
		shCombo.setEnabled(false);
	}

	/**
	 * Shelf Selection Listener.
	 */
	ShelfSelectorListenerI _shSelectionListener = new ShelfSelectorListenerI() {

		public void shelfAdded(MemberShelf shelfAdded) {

		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange) {

		}

		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
		}

		public void shelfChanged(MemberShelf shelf) {

		}

		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// The free-instance list is rebuilt before currentShelf is updated, so a CPL OSC limit
			// still reflects the previous shelf while the shelf number comes from the new
			// selection.
			addDialog.getComboCompo("OTSAID").setModel(
					new JComboBox<Object>(getFreeOTSInstances().toArray()).getModel());
			reinitializeForShelfChange(newlySelectedShelf);
			updateOscCombo();
		}
	};

	/**
	 * Provide all free instances available for given shelf
	 * 
	 * @return List of String containing free instances
	 */
	private List<String> getFreeOTSInstances() {
		List<String> otsInstances = new ArrayList<String>();

		String shelfNum = getSelectedShelf();

		int maxInstance = OTS_INST_MAX;
		// Integer.valueOf throws on a non-numeric value; getSelectedShelf returns "0" when no
		// shelf is selected.
		String oscEquip = EquipFacModelHelper.getOSCEquipment((OTSModel)otsModel, Integer.valueOf(shelfNum));
		// On CPL shelves the OSC equipment limits the count: GMD or UOSC allows 1 instance, DOSC
		// allows 2, and anything else keeps OTS_INST_MAX.
		if(currentShelf != null && currentShelf.isCPLShelf()){
			if(oscEquip.equalsIgnoreCase("GMD") || oscEquip.equalsIgnoreCase("UOSC")){
				maxInstance = 1;
			}else if(oscEquip.equalsIgnoreCase("DOSC")){
				maxInstance = 2;
			}
		}
		// Example: if max is 3 and instances 1 and 3 are in use, the result is ["2"].
		for (int i = OTS_INST_MIN; i <= maxInstance; i++) {
			otsInstances.add(Integer.toString(i));
		}

		// remove the OTS instances already in use on the shelf
		List<Id> otsAids = otsModel.getAidsForShelf(Integer
				.valueOf(shelfNum));
		for (Id id : otsAids) {
			// Uses the slot part of each existing OTS AID as the instance number to remove;
			// remove(Object) ignores values not in the list.
			String otsInstance = ((VikingId)id).getSlotString();
			otsInstances.remove(otsInstance);
		}

		return otsInstances;
	}

	/**
	 * Get the selected shelf.
	 * 
	 * @return shelf number as {@link String}
	 */
	private String getSelectedShelf() {
		// Shelf 0 stands for "no selection".
		int shelf = 0;
		MemberShelf memShelf = getShelfSelector().getSelectedItem();
		if (memShelf != null)
			shelf = memShelf.getShelfNumber();
		return Integer.toString(shelf);
	}

	/**
	 * Gets shelf selector component.
	 * 
	 * @return shelf selector component.
	 */
	private ShelfSelector getShelfSelector() {
		ShelfSelector shSelector = ((ShelfSelector) addDialog
				.getComponent("SHELF"));
		return shSelector;
	}

	/**
	 * Retrieve the selected instance AID(ex:1/2 AID is the slot)
	 * 
	 * @return String
	 */
	public String getSelectedInstance() {
		JComboBox instCombo = (JComboBox) addDialog.getComponent("OTSAID");
		String inst = (String) instCombo.getSelectedItem();
		return inst;
	}

	/**
	 * Action listener for <b>OK</b> button of the dialog.
	 */
	private final ActionListener okListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			new CreateOTSHelper(appControl, addDialog, theDialog, otsModel).handleOTSAdd();
		}

	};

	/**
	 * Action listener for <b>Cancel</b> button of the dialog.
	 */
	private final ActionListener cancelListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			theDialog.setVisible(false);

		}
	};

	/**
	 * Action listener for <b>Help</b> button of the dialog.
	 */
	private final ActionListener helpListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Retrieve the help file list
			String[] helpReferences = new String[0];
			if (otsModel != null)
			{
				Object sessionObj = otsModel.getTL1Session();
				if (sessionObj instanceof ProductI)
				{
					helpReferences = ((ProductI) sessionObj)
					.getHelpReference();
				}
			}
			HelpSystem.showHelpFor(helpReferences, _helpId, theDialog
					.getDialog());

		}
	};

	/**
	 * Populate the values in AMP Mate combo based on the selected shelf and instance.
	 */
	private void configureAmpMateCombo() {
		/**
		 * Initial setup
		 */
		populateAmpMateCombo();
		JComboBox shelfCombo = (JComboBox) addDialog.getComponent("SHELF");
		JComboBox instCombo = (JComboBox) addDialog.getComponent("OTSAID");

		// The listener is removed before it is added, so the combos hold a single one however
		// often this runs (on each dialog show and template change).
		shelfCombo.removeItemListener(ampMateListener);
		instCombo.removeItemListener(ampMateListener);
		shelfCombo.addItemListener(ampMateListener);
		instCombo.addItemListener(ampMateListener);
	}

	private final ItemListener ampMateListener = new ItemListener() {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED)
				return;

			populateAmpMateCombo();
		}
	};

	/**
	 * Populate the AMP MATE combo with the AIDS of the shelf.
	 */
	private void populateAmpMateCombo() {
		JComboBox ampMateCombo = (JComboBox) addDialog
		.getComboCompo("AMPMATE");

		// The AMP mate must be a different free instance. With OTS_INST_MIN free or fewer, no mate
		// is left once the selected one is taken out, so NONEAVAIL is shown.
		List<String> otsInstances = getFreeOTSInstances();

		if (ampMateCombo == null) {
			return;
		}

		ampMateCombo.removeAllItems();

		// populate the free otsinstance values except selected instance in the
		// combo.
		if (otsInstances.size() > OTS_INST_MIN) {
			otsInstances.remove(getSelectedInstance());
			StringBuilder otsAid = null;
			OTSAidComboItem t = null;
			for (String otsInstance : otsInstances) {
				// Example: shelf 2, instance 3 gives "OTS-2-3".
				otsAid = new StringBuilder("OTS-")
				.append(getSelectedShelf()).append("-").append(
						otsInstance);
				t = new OTSAidComboItem(otsAid.toString(), true);
				ampMateCombo.addItem(t);
			}

		} else {
			ampMateCombo.addItem(OTSAidComboItem.NONEAVAIL);
		}
	}

	/**
	 * Based on the validation results and disable or enable the Add button.
	 */
	private void validateButtons() {
		// Based on the validations result set OK button is enabled/disabled.
		boolean isUserEntryValid = validateOSId() && validateTxPathId()
		&& isEnoughOtsInstances();

		// object index 1 is the OK button of the dialog
		JButton okButton = (JButton) theDialog.getDialog().getObject(1);
		okButton.setEnabled(isUserEntryValid);

	}

	/**
	 * Validates the OSID field.
	 * 
	 * @return true, if validation passes
	 */
	private boolean validateOSId() {
		JTextField osId = (JTextField) addDialog.getTextFieldCompo("OSID");
		// A hidden OSID field needs no validation
		if (!osId.isVisible()) {
			return true;
		}
		String value = osId.getText();

		boolean isValid = true;
		// Validation the OSID
		TL1Parameter tl1P = _otsParameters.getAttrDescription("OSID");

		// isValidTL1Val returns an empty string when the value is valid; any text returned is an
		// error.
		if (!(tl1P.isValidTL1Val(value).length() == 0)) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Validates the TX path ID field.
	 * 
	 * @return true, if validation passes
	 */
	private boolean validateTxPathId() {
		// Unlike OSID, TXPATH is checked even when it is hidden.
		JTextField txPath = (JTextField) addDialog.getTextFieldCompo("TXPATH");

		String value = txPath.getText();
		boolean isValid = true;

		// Checks the validation for TXPATH ID
		TL1Parameter tl1P = _otsParameters.getAttrDescription("TXPATH");

		if (!(tl1P.isValidTL1Val(value).length() == 0)) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Is there enough OTS instances for successful OTS card configuration.
	 * 
	 * @return true, if enough free instances are available.
	 */
	private boolean isEnoughOtsInstances() {
		boolean isEnough = true;
		List<String> availInstances = getFreeOTSInstances();

		// AMP and PASSIVE-AMP templates need two free instances (one for the OTS and one for its
		// AMP mate), so a single free instance is not enough for them.
		if (availInstances.size() == 0) {
			isEnough = false;
		} else if ((availInstances.size() == 1)
				&& (addDialog.getTextFieldCompo("SUBTYPE").getText()
						.equalsIgnoreCase("AMP") || (addDialog
								.getTextFieldCompo("CFGTYPE").getText()
								.equalsIgnoreCase(tl1Properties.getStringSafely("CFGTYPE_AMP")) && addDialog
								.getTextFieldCompo("SUBTYPE").getText()
								.equalsIgnoreCase("PASSIVE")))) {
			isEnough = false;
		} else {
			isEnough = true;
		}

		return isEnough;

	}

	/**
	 * Key listeners for OS ID and TX path ID fields.
	 */
	private KeyListener _keyListener = new KeyListener() {
		public void keyTyped(KeyEvent e) {
			// Not used.
		}

		public void keyPressed(KeyEvent e) {
			// Not used.

		}

		// Re-validates on every key release, so the OK button follows the text as it is typed.
		public void keyReleased(KeyEvent e) {
			validateButtons();
		}
	};

	/**
	 * Add key listener for OS ID and TX path ID fields.
	 * 
	 */
	private void configureOsIdAndTxPath() {
		JTextField osId = (JTextField) addDialog.getTextFieldCompo("OSID");
		osId.addKeyListener(_keyListener);
		JTextField txPathId = (JTextField) addDialog
		.getTextFieldCompo("TXPATH");
		txPathId.addKeyListener(_keyListener);
	}



	public void disconnect() {
		// Disconnect the dialog content
		if (theDialog != null) {
			theDialog.dispose();
		}
		if (addDialog != null) {
			addDialog = null;
		}

	}
	public boolean isTSeriesShelf()
	{
		return currentShelf.isTSeriesShelf();
	}
}
