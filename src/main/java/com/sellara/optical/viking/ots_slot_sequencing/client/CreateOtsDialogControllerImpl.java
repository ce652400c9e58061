/*
 * Drives the dialog for adding an OTS to a shelf, filling its fields from display and TL1 property
 * tables and gating the OK button on what the user enters. showDialog runs initialize, which
 * selects the shelf, loads the supported template families and the free OTS instances, then sets
 * every combo's defaults from the chosen family and the shelf's node settings. Picking another
 * template family or shelf reruns those default steps through item and shelf-selector listeners,
 * and key releases in four text fields recheck the OK button. The current shelf and the static
 * instance ceiling are shared state: the family filter, the free-instance list and the AMP-mate
 * list all read them.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.sellara.optical.viking.photonics.common.OTSAidComboItem;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.sellara.sm.viking.sm_optnet_data_model.configs.Product;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ShelfType;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.CircuitPackI;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class CreateOtsDialogControllerImpl implements CreateOtsDialogController, OTSParamResource{

    /**
     * Dialog wrapper supplied at construction; its OK, Cancel and Help listeners are attached
     * once, in the constructor.
     */
    private final CreateOtsDialog theDialog;
    /**
     * Panel fetched from the dialog on each initialize and dropped by disconnect, so every helper
     * that reads a field needs showDialog to have run first.
     */
    private CreateOtsDialogPanel addDialog = null;
    private final OTSModelI otsModel;
    /**
     * Shelf whose properties drive the defaults and family filter; set by updateNewShelf after the
     * selector has picked a shelf.
     */
    protected MemberShelf currentShelf;
    /**
     * Parameter descriptions used by the text-field checks, bound to the shelf model's own shelf
     * at construction rather than to the shelf later picked in the selector.
     */
    private final OTSParameters _otsParameters;

    private static final int OTS_INST_MIN = 1;
    /**
     * Static, so every controller instance shares it; it is rewritten from getSupportedMaxOts on
     * each initialize and each shelf change.
     */
    private static       int OTS_INST_MAX;
    VikingShelfModel vikingShelfModel;

    private static final String _helpId ="sm.ome.r9.slotsequencing.addOtsdialog";
    private final SequenceEngine seqEngine;
    /**
     * Rebuilt on each initialize so it wraps the panel currently shown.
     */
    private CardUtil util;
    /**
     * Kept from showDialog for the OK handler, which passes it to the add task.
     */
    private AppControlI appControl;
    /**
     * Filled once from BIRDBEAK_ATTRIBUTES; a non-empty list marks it as already loaded.
     */
    private final List<String> birdbeakAttrs = new ArrayList<>();
    /**
     * Maps a shelf's control-mode default ("50" or "12.5") to text searched for inside the
     * control-mode combo items.
     */
    private static final Map<String, String> CONTROL_MODE_VALUE_MAP = new HashMap<>();

    /**
     * Constructor for class
     *
     * @param theDialog to get user inputs
     * @param _model OTS model
     * @param model  OtsSlotSequencing Model
     */
    @Inject
    public CreateOtsDialogControllerImpl(CreateOtsDialog theDialog, OTSModelI _model, OtsSlotSequencingModel model) {
        // The shelf model is derived from the OTS model, so the cast in the next lines needs the
        // injected model to be an OTSModel.
        this.theDialog      = theDialog;
        this.otsModel       = _model;
        this.seqEngine = model.getSequenceEngine();
        this.vikingShelfModel = EquipFacModelHelper.getShelfModel((OTSModel)_model);
        _otsParameters = OTSParameters.getInstance(vikingShelfModel.getNESelfDescriptionData(),
                vikingShelfModel.getShelfType(),
                vikingShelfModel.getMemberShelfModel().getMemberShelf(vikingShelfModel.getShelfModel().getShelfNumber()));
        this.theDialog.addOkActionListener(okListener);
        this.theDialog.addCancelActionListener(cancelListener);
        this.theDialog.addHelpActionListener(helpListener);
    }

    /**
     * Show the add OTS dialog.
     * Caller of this method can interact with the controller and get process the user data.
     *
     * @param appControl
     * @param memberShelf
     */
    public void showDialog(AppControlI appControl, MemberShelf memberShelf) {
        // Stored before initialize because the OK listener reads it later.
        this.appControl = appControl;
        String dlgTitle = WidgetUtilities.getDialogTitleWithContext(generalProperties.getStringSafely("OTS_DIALOGTITLE_ADD"),otsModel.getTL1Session().getId());
        theDialog.getDialog().setTitle(dlgTitle);
        initialize(memberShelf);
        theDialog.showDialog();
        theDialog.setVisible(true);
    }

    /**
     * Order matters: the shelf must be selected and currentShelf set before the ceiling and the
     * family filter read it, and the instance combo must be filled before updateInitalValues
     * builds the AMP-mate list from the selected instance.
     */
    private void initialize(MemberShelf memberShelf) {
        addDialog = theDialog.getViewContent();
        // Both clear and reset run so a reopened dialog starts from empty fields.
        addDialog.clearData();
        addDialog.resetData();
        this.util = new CardUtil(addDialog,this.vikingShelfModel,otsModel);
        setSelectedShelf(memberShelf);
        configureShelfCombo();
        updateNewShelf(getShelfSelector().getSelectedShelf());
        OTS_INST_MAX = getSupportedMaxOts();
        configureTempFamilyCfgCombo();
        initOtsInstance();
        updateInitalValues();
        validateButtons();
        configureOsIdAndTxPath();
        // Stays empty unless the TL1 session is a ProductI, in which case that product's help
        // references are used.
        String[] helpReferences = {};
        if (otsModel != null) {
            Object sessionObj = otsModel.getTL1Session();
            if (sessionObj instanceof ProductI) {
                helpReferences = ((ProductI) sessionObj).getHelpReference();
            }
        }
        HelpSystem.setHelpIDForAll(addDialog, helpReferences, _helpId);
    }

    private void setSelectedShelf(MemberShelf memberShelf) {
        // The "All" entry is replaced by the first shelf flagged as primary; if none is flagged,
        // the selector's selection is left as it was.
        if (memberShelf.toString().equals("All")) {
            Set<MemberShelf> allShelves = getShelfSelector().getAllShelves();
            MemberShelf primaryShelf = null;
            for (MemberShelf shelf : allShelves) {
                if (shelf.isPrimaryShelf()) {
                    primaryShelf = shelf;
                    break;
                }
            }
            if (primaryShelf != null) {
                getShelfSelector().setSelectedItem(primaryShelf);
            }
        }
        else {
            getShelfSelector().setSelectedItem(memberShelf);
        }
    }

    /**
     * updateConfAndSubTypeData runs first because it writes the SUBTYPE and CFGTYPE text that
     * validateUI, isBuRoadm and the later combo defaults read.
     */
    private void updateInitalValues() {
        JComboBox tempFamilyCfgCombo = addDialog.getComboCompo("TEMPLATEFAMILY");
        updateConfAndSubTypeData(tempFamilyCfgCombo.getSelectedItem());
        validateUI();
        updateOscCombo();
        updateDocSite(tempFamilyCfgCombo.getSelectedItem());
        updateCPSCombo();
        updateAutoRouteCombo(tempFamilyCfgCombo.getSelectedItem());
        updateOscRequiredCombo(tempFamilyCfgCombo.getSelectedItem());
        updateControlModeCombo();
        updateCsSiteCombo();
        // The shelf and instance combos hold a single amp-mate listener, however often the values
        // are refreshed.
        configureAmpMateCombo();
    }

    /**
     * Selects "True", and then an OSC entry, unless the family is BU ROADM or its subtype is
     * DIOADM, COADM or PASSIVE; for example subtype "TOADM" on a plain family gives "True".
     */
    private void updateOscRequiredCombo(Object selectedItem) {
        JComboBox OscRequiredCombo = addDialog.getComboCompo("OSCREQUIRED");
        String selectedItemSubtype = ((OtsTemplateFamily)selectedItem).getOtsSubtype();
        if (!isBuRoadm() && !selectedItemSubtype.equals("DIOADM") && !selectedItemSubtype.equals("COADM") && !selectedItemSubtype.equals("PASSIVE")) {
                OscRequiredCombo.setSelectedItem("True");
                selectOscComboField();
        }
        else
            OscRequiredCombo.setSelectedItem("False");
    }

     /**
      * True only when the SUBTYPE field reads "ROADM" and the selected family is named "BUROADM",
      * so it depends on updateConfAndSubTypeData having run for the current family.
      */
     private boolean isBuRoadm() {
         String subType = addDialog.getTextFieldCompo("SUBTYPE").getText();
         if( subType.equals("ROADM") ) {
             JComboBox templateFamilyCombo = (JComboBox) addDialog.getComponent("TEMPLATEFAMILY");
             if (((OtsTemplateFamily) templateFamilyCombo.getSelectedItem()).getName().equals("BUROADM")) {
                 return true;
             }
         }
         return false;
     }

     /**
      * On SP or SPAP shelves the first item containing "Flexible Grid Capable" is removed before
      * the default is applied.
      */
     private void updateControlModeCombo() {
        JComboBox controlModeCombo = addDialog.getComboCompo("PROVCTRLMODE");
        if ( EquipFacModelHelper.isSpOrSpapShelf(vikingShelfModel) ) {
            int comboValueCount = controlModeCombo.getItemCount();
            for (int i = 0; i < comboValueCount; i++) {
                if (controlModeCombo.getItemAt(i).toString().contains("Flexible Grid Capable")){
                    controlModeCombo.removeItem(controlModeCombo.getItemAt(i));
                    break;
                }
            }
        }
        setDefaultValueForControlModeCombo(controlModeCombo);
    }

    /**
     * Takes the shelf's CTRLMODEDFLT, overridden to "12.5" for BU ROADM, maps it and selects the
     * first item whose text contains the mapped value. Example: "50" maps to "Fixed ITU", so an
     * item containing that text is chosen. If nothing matches, the selection stays as it was.
     */
    private void setDefaultValueForControlModeCombo(JComboBox controlModeCombo){
        if (controlModeCombo != null) {
            String controlModeDefaultValue = currentShelf.getPropertyString("CTRLMODEDFLT");
            if (isBuRoadm())
                 controlModeDefaultValue = "12.5";

            if (controlModeDefaultValue != null) {
                controlModeDefaultValue = CONTROL_MODE_VALUE_MAP.get(controlModeDefaultValue);
                int comboValueCount = controlModeCombo.getItemCount();
                for (int i = 0; i < comboValueCount; i++) {
                    if (controlModeCombo.getItemAt(i).toString().contains(controlModeDefaultValue)) {
                        controlModeCombo.setSelectedItem(controlModeCombo.getItemAt(i));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Picks the second entry when there is more than one, otherwise the first; with a single item
     * that is index 0.
     */
    private void selectOscComboField() {
        JComboBox OscCombo = addDialog.getComboCompo("OSC");
        if ( OscCombo.getItemCount() > 1)
            OscCombo.setSelectedIndex(1);
        else
            OscCombo.setSelectedIndex(0);
    }

    /**
     * Sets "True" for a CS-flagged family or BU ROADM; otherwise the combo is left untouched.
     */
    private void updateDocSite(Object selectedItem) {
        JComboBox docSiteCombo = addDialog.getComboCompo("DOCIND");
        if (checkForCSFlag(selectedItem) || isBuRoadm()) {
            docSiteCombo.setSelectedItem("True");
        }
    }

    /**
     * "No" is set first so any CS site status other than "On" (case ignored) leaves "No".
     */
    private void updateCsSiteCombo() {
        JComboBox csSiteCombo = addDialog.getComboCompo("CSIND");
        String csSiteStatus = NodeInfoGeneralSystemModel.getCSSiteInfo(currentShelf);
        csSiteCombo.setSelectedItem("No");
        if (csSiteStatus.equalsIgnoreCase("On"))
            csSiteCombo.setSelectedItem("Yes");
    }

    /**
     * BU ROADM always gets index 1. Otherwise index 0, switched to index 1 when the node's
     * autoroute default reads "Disabled" or "Disable", case ignored.
     */
    private void updateCPSCombo() {
        JComboBox cPSCombo = addDialog.getComboCompo("CPS");
        if (isBuRoadm()){
            cPSCombo.setSelectedIndex(1);
            return;
        }
        String autorouteDef = NodeInfoGeneralSystemModel.getAutoRouteDef(currentShelf);
        cPSCombo.setSelectedIndex(0);
        if (autorouteDef.equalsIgnoreCase("Disabled") || autorouteDef.equalsIgnoreCase("Disable")) {
            cPSCombo.setSelectedIndex(1);
        }
    }

    /**
     * T-Series shelves are skipped. Otherwise index 1 is chosen for a CS-flagged family, a
     * disabled autoroute default or BU ROADM, and index 0 for everything else.
     */
    private void updateAutoRouteCombo(Object selectedItem) {
        if (isTSeriesShelf()) {
            return;
        }
        JComboBox autorouteCombo = addDialog.getComboCompo("AUTOROUTE");
        String autorouteDef = NodeInfoGeneralSystemModel.getAutoRouteDef(currentShelf);
        autorouteCombo.setSelectedIndex(0);
        if (checkForCSFlag(selectedItem) || autorouteDef.equalsIgnoreCase("Disabled") || autorouteDef.equalsIgnoreCase("Disable") || isBuRoadm()) {
            autorouteCombo.setSelectedIndex(1);
        }
    }

    /**
     * True only for subtype TOADM or AMP on a shelf whose CS site status is "On"; for example AMP
     * with status "Off" gives false.
     */
    private boolean checkForCSFlag(Object selectedItem) {
        String csSiteStatus = NodeInfoGeneralSystemModel.getCSSiteInfo(currentShelf);
        String selectedItemSubtype = ((OtsTemplateFamily)selectedItem).getOtsSubtype();
        if((selectedItemSubtype.equals("TOADM") ||(selectedItemSubtype.equals("AMP"))) && csSiteStatus.equalsIgnoreCase("On")) {
            return true;
        }
        return false;
    }

    private void updateOscCombo() {
        // Band NONE is passed, and the OSC list is keyed by the current SUBTYPE text and the
        // selected shelf number.
        util.populateOscCombo(addDialog.getTextFieldCompo("SUBTYPE").getText(), "OSC",getSelectedShelf(),PhotonicsUtil.BAND_TYPE.NONE);
    }

    private void initOtsInstance() {
        // A throwaway JComboBox is built only to turn the instance list into a combo model.
        addDialog.getComboCompo("OTSAID").setModel(new JComboBox(getFreeOTSInstances().toArray()).getModel());
    }

    private void updateNewShelf(MemberShelf newShelf) {
        currentShelf = newShelf;
    }

    private void reinitializeForShelfChange(MemberShelf shelf) {
            updateNewShelf(shelf);
    }

    /**
     * Reads the comma list TEMPLATEFAMILY_VALUES. For each token it reads
     * TEMPLATEFAMILY_<token>_DETAIL, a comma pair whose second field is resolved to a config
     * group, and keeps only families supported on the current shelf.
     */
    private void configureTempFamilyCfgCombo() {
        List<OtsTemplateFamily> otsTemplateFamilyList = new ArrayList<OtsTemplateFamily>();
        String templateFamilies  = displayProperties.getStringSafely("TEMPLATEFAMILY_VALUES");
        StringTokenizer token = new StringTokenizer(templateFamilies,String.valueOf(COMMA));
        while (token.hasMoreTokens()) {
            String tempToken = token.nextToken();
            String templetFamilyDetail = displayProperties.getStringSafely("TEMPLATEFAMILY_" + tempToken + "_" + "DETAIL");
            String[] keyValue = templetFamilyDetail.split(String.valueOf(COMMA));
            // The detail string needs at least two comma fields, or indexing keyValue[1] throws.
            OtsTemplateFamily templateFamily = new OtsTemplateFamily (tempToken, keyValue[0], seqEngine.getConfigGroup(keyValue[1]));
            if(isTemplatFamilySupported(templateFamily))
                otsTemplateFamilyList.add( templateFamily );
        }
        JComboBox tempFamilyCfgCombo = addDialog.getComboCompo("TEMPLATEFAMILY");
        tempFamilyCfgCombo.setModel(new JComboBox(otsTemplateFamilyList.toArray()).getModel());
        // selectedShelfChanged calls this again, so the listener is removed before it is added to
        // keep a single one on the combo.
        tempFamilyCfgCombo.removeItemListener(_cfgListener);
        tempFamilyCfgCombo.addItemListener(_cfgListener);
    }

    /**
     * Any one matching shelf type is enough: HD needs a T-Series shelf, CPL a CPL shelf, and OME a
     * shelf that is neither. An empty list yields false, so the family is left out of the combo.
     */
    private boolean isTemplatFamilySupported(OtsTemplateFamily templateFamily) {
        List<ShelfType> supportedShelfTypes = templateFamily.getSupportedShelfTypes();
        boolean supported = false;
        for(ShelfType shelfType : supportedShelfTypes) {
            Product product = shelfType.getProduct();
            vikingShelfModel.getShelfType();
            if(product.equals(Product.HD)) {
                 if(currentShelf.isTSeriesShelf()) {
                    supported = true;
                    break;
                 }
            }else if(product.equals(Product.CPL)) {
                if (currentShelf.isCPLShelf()) {
                    supported = true;
                    break;
                }
            } else if(product.equals(Product.OME)){
                if ( !currentShelf.isCPLShelf() && !currentShelf.isTSeriesShelf()) {
                    supported = true;
                    break;
                }
            }
        }
        return supported;
    }

    /**
     * Swing fires DESELECTED for the old item and SELECTED for the new one on each change; only
     * the selection is handled, so the fields are rebuilt once per change.
     */
    ItemListener _cfgListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if(e.getStateChange() == ItemEvent.DESELECTED){
                return;
            }
            addDialog.clearData();
            updateInitalValues();
            validateButtons();
        }
    };


    /**
     * Function to validate values and set the validated values for parameters to the UI.
     */
    public void validateUI(){
        // The layout key is built from the subtype. PASSIVE splits into "PASSIVE-AMP" and
        // "PASSIVE-CHA" by config type. Other subtypes get "_TSERIES" or "_CPL" by shelf kind,
        // T-Series checked first, and ROADM under the BUROADM family gets a "BU" prefix. Example:
        // ROADM, BUROADM, CPL shelf gives "BUROADM_CPL".
        String subType = addDialog.getTextFieldCompo("SUBTYPE").getText();
        String cfgType = addDialog.getTextFieldCompo("CFGTYPE").getText();
        String key = null;
        if(subType.equalsIgnoreCase("PASSIVE")){
            if (cfgType.equalsIgnoreCase(tl1Properties.getStringSafely("CFGTYPE_AMP"))) {
                key = "PASSIVE-AMP";
            } else {
                key = "PASSIVE-CHA";
            }
        }else{
            key = isTSeriesShelf()? subType + "_TSERIES" : isCPLShelf()? subType + "_CPL" : subType;
            if( subType.equals("ROADM"))
                {
                    JComboBox templateFamilyCombo = (JComboBox) addDialog.getComponent("TEMPLATEFAMILY");
                    if (((OtsTemplateFamily) templateFamilyCombo.getSelectedItem()).getName().equals("BUROADM")) {
                        key = "BU" + key;
                    }
                }
        }
        // Every optional field listed in ADDOTS_LABELS_SET2 is hidden first, so only those named
        // under the layout key end up shown.
        String allParams = displayProperties.getStringSafely("ADDOTS_LABELS_SET2");
        StringTokenizer token = new StringTokenizer(allParams,",");
        while (token.hasMoreTokens()) {
            String attrName = token.nextToken();
            JComponent compo = addDialog.getComponent(attrName);
            addDialog.getLabelCompo(attrName).setVisible(false);
            compo.setVisible(false);
        }
        // The optional bird-beak section is hidden here and shown again below only if a shown
        // field is in the bird-beak list.
        addDialog.getOptionalParamBirdBeak().setVisible(false);
        String otsAttr = displayProperties.getStringSafely(key);
        initBirdBeakParametersList();
        StringTokenizer otsToken = new StringTokenizer(otsAttr,",");
        while (otsToken.hasMoreTokens()) {
            String attrName = otsToken.nextToken();
            JComponent compo = addDialog.getComponent(attrName);
            // On SP OTN FLX shelves the control-mode field stays hidden and disabled even when the
            // layout lists it.
            if (attrName.contains("PROVCTRLMODE".toString()) && EquipFacModelHelper.isSpOtnFlxShelf(vikingShelfModel)) {
                addDialog.getLabelCompo(attrName).setVisible(false);
                compo.setVisible(false);
                compo.setEnabled(false);
            } else {
                addDialog.getLabelCompo(attrName).setVisible(true);
                compo.setVisible(true);
                compo.setEnabled(isEnabled(attrName));
                if (birdbeakAttrs.contains(attrName) && !addDialog.getOptionalParamBirdBeak().isVisible()) {
                    addDialog.getOptionalParamBirdBeak().setVisible(true);
                }
            }
            setInitalValue(attrName, compo);
        }
    }

    private void initBirdBeakParametersList() {
        if (birdbeakAttrs.size() > 0) {
            return;
        }
        String birdbeakAttributeLabels = displayProperties.getStringSafely("BIRDBEAK_ATTRIBUTES");
        StringTokenizer birdbeakAtrributes = new StringTokenizer(birdbeakAttributeLabels, String.valueOf(COMMA));
        while (birdbeakAtrributes.hasMoreTokens()) {
            birdbeakAttrs.add(birdbeakAtrributes.nextToken());
        }
    }

    /**
     * Looks up <attr>_ENABLING, with "_TSERIES" appended on T-Series shelves. A lookup that comes
     * back equal to the key itself, or "True" in any case, counts as enabled; any other value
     * disables the field.
     */
    private boolean isEnabled(String attrName) {
        String enableString = isTSeriesShelf()? attrName + "_ENABLING" + "_TSERIES" : attrName + "_ENABLING";
        String enable = displayProperties.getStringSafely(enableString);
        if (enable.equals(enableString) || enable.equalsIgnoreCase("True")) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads <attr>_DEFAULT, or the "_TSERIES" variant. A result equal to the key means no default
     * and the field is left alone; otherwise the value is translated through the TL1 table and set
     * on a combo or text field.
     */
    void setInitalValue(String attrName,JComponent compo){
        String defaultString = isTSeriesShelf()? attrName + "_DEFAULT" + "_TSERIES": attrName + "_DEFAULT";
        String value = displayProperties.getStringSafely(defaultString);
        if(value.equals(defaultString))
            return;
        String tl1Value = tl1Properties.getStringSafely(value);
        if(compo instanceof JComboBox)
            ((JComboBox)compo).setSelectedItem(tl1Value);
        else if(compo instanceof JTextField)
            ((JTextField)compo).setText(tl1Value);
    }


    /**
     * Returns without change for a non-family selection or one with an empty name.
     */
    private void updateConfAndSubTypeData(Object selectedTemplateFamily) {
        OtsTemplateFamily selectedGroup = null;
        if(selectedTemplateFamily instanceof OtsTemplateFamily) {
            selectedGroup  = (OtsTemplateFamily) selectedTemplateFamily;
        }
        if (selectedGroup == null || selectedGroup.getName().equals("")) {
            return;
        }
        String tl1Name = selectedGroup.getOtsCfgType();
        // TL1 config type CHA or AMP, in any case, becomes its display text from the TL1 table;
        // any other value is shown as "DGE".
        String displayName = tl1Name.equalsIgnoreCase("CHA") ? tl1Properties.getStringSafely("CFGTYPE_CHA") : ((tl1Name.equalsIgnoreCase("AMP")) ? tl1Properties.getStringSafely("CFGTYPE_AMP") : "DGE");
        addDialog.getTextFieldCompo("CFGTYPE").setText(displayName);
        addDialog.getTextFieldCompo("SUBTYPE").setText(selectedGroup.getOtsSubtype());
    }

    /**
     * Registers the selector for changes and attaches the shelf listener on each initialize.
     */
    private void configureShelfCombo() {
        ShelfSelector shCombo = getShelfSelector();
        shCombo.registerChanges();
        shCombo.addListener(_shSelectionListener);
        shCombo.setEnabled(true);
    }

    /**
     * Wire the shelf selection to use this dialogs shelf model, changing the shelf
     * combo box selection will drive the control shelf selection model as well.
     */
    ShelfSelectorListenerI _shSelectionListener = new ShelfSelectorListenerI() {

        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
        }

        @Override
        public void shelfChanged(MemberShelf shelf) {
        }

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // Runs the same steps as initialize for the new shelf: ceiling, families, instances
            // and defaults. The panel is then cleared and reset, and defaults are applied again on
            // the emptied fields.
            reinitializeForShelfChange(newlySelectedShelf);
            OTS_INST_MAX = getSupportedMaxOts();
            configureTempFamilyCfgCombo();
            updateInitalValues();
            addDialog.getComboCompo("OTSAID").setModel(new JComboBox(getFreeOTSInstances().toArray()).getModel());
            addDialog.clearData();
            addDialog.resetData();
            updateInitalValues();
            validateButtons();
            populateAmpMateCombo();
        }
    };

    /**
     * Lists 1 through the ceiling and removes every slot already used by an OTS on the selected
     * shelf. Example: ceiling 4 with OTS slots "1" and "3" in use leaves ["2", "4"].
     */
    private List<String> getFreeOTSInstances(){
        List<String> otsInstances = new ArrayList<String>();
        String shelfNum = getSelectedShelf();
        for(int i = OTS_INST_MIN;i <= OTS_INST_MAX; i++){
            otsInstances.add(Integer.toString(i));
        }
        // getSelectedShelf gives "0" when nothing is selected, so shelf 0 is queried in that case.
        List<Id> otsAids = otsModel.getAidsForShelf(Integer.valueOf(shelfNum));
        for(Id id : otsAids) {
            String otsInstance = ((VikingId)id).getSlotString();
            otsInstances.remove(otsInstance);
        }
        return otsInstances;
    }

    /**
     * The maximum number of OTS instances depends on the OSC equipment for CPL shelves
     * and on the shelf processor PEC for other non T-Series shelves.
     */
    private int getSupportedMaxOts() {
        // 8 is used when there is no shelf, for T-Series shelves and for shelf-processor PECs not
        // listed below.
        int maxInstance = 8;
        if (null == currentShelf) {
            return maxInstance;
        }
        if (currentShelf.isCPLShelf()) {
            String shelfNum = getSelectedShelf();
            String oscEquip = EquipFacModelHelper.getOSCEquipment((OTSModel) otsModel, Integer.valueOf(shelfNum));
                // CPL: GMD or UOSC equipment gives 1 and DOSC gives 2; other equipment keeps 8.
                if (oscEquip.equalsIgnoreCase("GMD") || oscEquip.equalsIgnoreCase("UOSC")) {
                    maxInstance = OTS_INST_MIN;
                }
                else if (oscEquip.equalsIgnoreCase("DOSC")){
                    maxInstance = OTS_INST_MIN + 1;
                }
        }
        else if (currentShelf.isTSeriesShelf()) {

        }
        else {
            // An empty PEC, when no shelf processor is found, falls to the default case and keeps
            // 8; a listed PEC such as NTK555NA gives 4.
            String spPecString = getSPPecForShelf(currentShelf);
            switch (spPecString) {
                case "NTK503NA":
                case "INT532BA":
                case "NTK555NA":
                case "NTK555LA":
                case "NTK555NB":
                case "NTK555AA":
                case "NTK555AB":
                    maxInstance = OTS_INST_MIN + 3;
                    break;
                default:
                   break;
            }
        }
        return maxInstance;
    }

    /**
     * Scans the inventory for an SP or SPOTNFMOTR pack on the shelf's number and returns its PEC
     * text, or "" when none has a PEC.
     */
    private String getSPPecForShelf(MemberShelf currentShelf) {
        String pecString = "";
        Collection<CircuitPackI> circuitPacks = vikingShelfModel.getInventoryModel().getData();
        for (CircuitPackI cp : circuitPacks) {
            // The match is by the shelf number. The first SP or SPOTNFMOTR pack that has a PEC
            // wins.
            if ((cp.getAID().equals("SP") || cp.getAID().equals("SPOTNFMOTR")) && currentShelf.getShelfNumber() == cp.getId().getShelfId()) {
                Object pecObj = cp.getAttributes().getPropertyValue("PEC");
                if ( null != pecObj ) {
                    pecString = pecObj.toString();
                    break;
                }
             }
         }
        return pecString;
    }

    /**
     * Returns the selected shelf number as text, or "0" when the selector has no selection.
     */
    private String getSelectedShelf() {
        int shelf = 0;
        MemberShelf memShelf = getShelfSelector().getSelectedItem();
        if (memShelf != null) {
            shelf = memShelf.getShelfNumber();
        }
        return Integer.toString(shelf);
    }

    /**
     * Get the shelf selector used by this dialog.
     */
    private ShelfSelector getShelfSelector() {
        // The SHELF component is also used as a JComboBox in configureAmpMateCombo, so it must be
        // both kinds.
        return (ShelfSelector) addDialog.getComponent("SHELF");
    }


    /**
     * Returns the  selected instance in the combo box.
     * @return a string which represents the selected instance.
     */
    public String getSelectedInstance() {
        // Null when the instance combo is empty, for example when the shelf has no free instance.
        JComboBox instCombo = (JComboBox) addDialog.getComponent("OTSAID");
        return (String) instCombo.getSelectedItem();
    }

    /**
     * Configure the listeners on the shelf & OTS instance combos so that the AMP mate
     * list is dynamically updated to list only available OTS aids for the currently
     * selected shelf.
     */
    private void configureAmpMateCombo() {
        populateAmpMateCombo();
        JComboBox shelfCombo = (JComboBox) addDialog.getComponent("SHELF");
        JComboBox instCombo = (JComboBox) addDialog.getComponent("OTSAID");
        // Removing before adding keeps at most one amp-mate listener per combo.
        shelfCombo.removeItemListener(ampMateListener);
        instCombo.removeItemListener(ampMateListener);
        shelfCombo.addItemListener(ampMateListener);
        instCombo.addItemListener(ampMateListener);
    }

    private final ItemListener ampMateListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Handles only the SELECTED half of each change, as the family listener does.
            if(e.getStateChange() == ItemEvent.DESELECTED){
                return;
            }
            populateAmpMateCombo();
        }
    };

    /**
     * Populate the amp mate list with available ots aids
     */
    private void populateAmpMateCombo() {
        // Lists the free instances other than the selected one as "OTS-<shelf>-<instance>".
        // Example: shelf 2, free ["2", "4"], "2" selected gives "OTS-2-4". With one or no free
        // instance it shows only the NONEAVAIL entry.
        JComboBox ampMateCombo = addDialog.getComboCompo("AMPMATE");
        List<String> otsInstances = getFreeOTSInstances();

        if (ampMateCombo == null) {
            return;
        }
        ampMateCombo.removeAllItems();
        if (otsInstances.size() > 1) {
            otsInstances.remove(getSelectedInstance());
            StringBuilder otsAid = null;
            OTSAidComboItem t    = null;
            for(String otsInstance : otsInstances){
                otsAid  = new StringBuilder("OTS-").append(getSelectedShelf()).append("-").append(otsInstance);
                t       = new OTSAidComboItem(otsAid.toString(), true);
                ampMateCombo.addItem(t);
            }
        } else {
            ampMateCombo.addItem(OTSAidComboItem.NONEAVAIL);
        }
    }

    /**
     * Function to validate OkButton .If  User Input is validate then only  Ok Button will be enabled.
     */
    private void validateButtons() {
        // All five checks must pass; each text check passes when its parameter validator returns
        // an empty message.
        boolean isUserEntryValid = validateOSId() && validateTxPathId()
                && isEnoughOtsInstances() && validateRxLabel() && validateTxLabel();
        // The dialog's object at index 1 is cast to JButton and taken as the OK button.
        JButton okButton = (JButton) theDialog.getDialog().getObject(1);
        okButton.setEnabled(isUserEntryValid);
    }

    /**
     * Function to validate Rx Label Parameter.
     * @return Boolean to show whether this Rx Label is valid or not.
     */
    private boolean validateRxLabel(){
        // A missing field fails the check; a missing parameter description lets any text pass.
        JTextField rxLabel = addDialog.getTextFieldCompo("RXLABEL");
        if(rxLabel == null)
            return false;
        String value = rxLabel.getText();
        boolean isValid = true;
        TL1Parameter tl1P = _otsParameters.getAttrDescription("RXLABEL");
        if (tl1P != null && tl1P.isValidTL1Val(value).length() != 0)
            isValid = false;
        return isValid;
    }

    /**
     * Function to validate Tx Label Parameter.
     * @return Boolean to show whether this Tx Label is valid or not.
     */
    private boolean validateTxLabel() {
        // Same rule as the Rx label: a missing field fails, a missing description passes.
        JTextField txLabel = addDialog.getTextFieldCompo("TXLABEL");
        if(txLabel == null)
            return false;
        String value = txLabel.getText();
        boolean isValid = true;
        TL1Parameter tl1P = _otsParameters.getAttrDescription("TXLABEL");
        if(tl1P != null && tl1P.isValidTL1Val(value).length()!=0)
            isValid = false;
        return isValid;
    }

    /**
     * A hidden OS ID field passes without checking its text.
     */
    private boolean validateOSId() {
        JTextField osId = addDialog.getTextFieldCompo("OSID");
        if(!osId.isVisible())
            return true;
        String value = osId.getText();
        boolean isValid = true;
        TL1Parameter tl1P = _otsParameters.getAttrDescription("OSID");
        if(tl1P.isValidTL1Val(value).length()!=0)
            isValid = false;
        return isValid;
    }

    private boolean validateTxPathId() {
        JTextField txPath = addDialog.getTextFieldCompo("TXPATH");
        String value = txPath.getText();
        boolean isValid = true;
        TL1Parameter tl1P = _otsParameters.getAttrDescription("TXPATH");
        if(tl1P.isValidTL1Val(value).length()!=0)
            isValid = false;
        return isValid;
    }

    /**
     * Check whether system has enough  ots instances.
     * If ots instance available is 0 the don't enough instance.
     * If you have only one instance and (Subtype is "AMP" or (config type is AMP && sub type is "PASSIVE") )  don't have enough instance.
     * Otherwise have enough instance.
     * @return Boolean to indicate whether system has enough OTS instances or not.
     */
    private boolean isEnoughOtsInstances() {
        // No free instance fails. A single free instance also fails for subtype AMP, or for
        // PASSIVE with the AMP config type, since the AMP-mate list would then hold only the
        // NONEAVAIL entry.
        boolean isEnough  = true;
        List<String> availInstances = getFreeOTSInstances();
        if(availInstances.size() == 0)
            isEnough = false;
        else if(availInstances.size() == 1 && ((addDialog.getTextFieldCompo("SUBTYPE").getText().equalsIgnoreCase("AMP"))
                || (addDialog.getTextFieldCompo("CFGTYPE").getText().equalsIgnoreCase(tl1Properties.getStringSafely("CFGTYPE_AMP")) && addDialog.getTextFieldCompo("SUBTYPE").getText().equalsIgnoreCase("PASSIVE")))){
            isEnough = false;
        } else{
            isEnough = true;
        }
        return isEnough;
    }


    /**
     * Following methods is to handle user actions
     */

    private final ActionListener okListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // A new add task is built on each click, with the current panel, dialog and app
            // control.
            CreateOTSHelper addOtsTask = new CreateOTSHelper(appControl, addDialog, theDialog, otsModel);
            addOtsTask.handleOTSAdd();
        }
    };

    private final ActionListener cancelListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
           // Only hides the dialog; disposing it is left to disconnect.
           theDialog.setVisible(false);
        }
    };

    private KeyListener _keyListener = new KeyListener() {

        @Override
        public void keyTyped(KeyEvent e) {
        }
        @Override
        public void keyPressed(KeyEvent e) {
        }
        @Override
        public void keyReleased(KeyEvent e) {
            // Runs on key release, when the field text already includes the typed character.
            validateButtons();
        }
    };

    private final ActionListener helpListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Uses the same help references and help id as initialize.
            String[] helpReferences = {};
            if (otsModel != null) {
                Object sessionObj = otsModel.getTL1Session();
                if (sessionObj instanceof ProductI) {
                    helpReferences = ((ProductI) sessionObj).getHelpReference();
                }
            }
            HelpSystem.showHelpFor(helpReferences, _helpId, theDialog.getDialog());
        }
    };

    static {
        CONTROL_MODE_VALUE_MAP.put("50", "Fixed ITU");
        CONTROL_MODE_VALUE_MAP.put("12.5", "Flexible Grid Capable");
    }

    /**
     * Configure the lisnter for the OS Id, Tx path Id, Rx label and Tx label text fields
     * validation
     *
     */
    private void configureOsIdAndTxPath(){
        // Adds a key listener to each of the four text fields on every call.
        JTextField osId = addDialog.getTextFieldCompo("OSID");
        osId.addKeyListener(_keyListener);
        JTextField txPathId = addDialog.getTextFieldCompo("TXPATH");
        txPathId.addKeyListener(_keyListener);
        JTextField rxLabel = addDialog.getTextFieldCompo("RXLABEL");
        rxLabel.addKeyListener(_keyListener);
        JTextField txLabel = addDialog.getTextFieldCompo("TXLABEL");
        txLabel.addKeyListener(_keyListener);
    }

    @Override
    public void disconnect() {
        // After this the panel reference is null, so showDialog must run again before other
        // methods touch the fields.
        if (theDialog != null) {
            theDialog.dispose();
        }
        if (addDialog != null) {
            addDialog = null;
        }
    }

    /**
     * Both shelf checks dereference currentShelf, so they need a shelf selected.
     */
    public boolean isTSeriesShelf() {
        return currentShelf.isTSeriesShelf();
    }

    public boolean isCPLShelf(){
        return currentShelf.isCPLShelf();
    }
}
