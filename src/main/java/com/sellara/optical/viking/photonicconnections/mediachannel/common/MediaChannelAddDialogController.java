/*
 * Drives the add and edit dialog for media channel termination points (MCTTP): it fills the shared
 * add/edit panel's combos and text fields, keeps them consistent as the user picks equipment, port
 * and MC id, and turns the chosen values into an MCTTP operation. Every widget is fetched by
 * resource-bundle key from the panel's component map, so all helpers act on the same live
 * controls. When bay IDs are supported, the equipment combo holds bay-suffixed strings, and bayMap
 * maps them back to equipment objects before any lookup. Callers run initialize for a new channel
 * or populateEditDialog for an existing one; OK and Apply both send the operation, and one shared
 * command listener reports progress and resets or hides the dialog.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.sellara.optical.viking.photonicconnections.common.EquipmentComboCellRender;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelAddDialog;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelAddEditPanel;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelView;
import com.sellara.optical.viking.photonicconnections.mediachannel.server.MCTTPOperation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.Constants;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This class provides controller logic for the Media Channel add dialog.
 *
 */

public class MediaChannelAddDialogController implements
                                            MediaChannelResourceI
{
    private MediaChannelAddDialog theDialog;
    private MediaChannelModel mediaChannelModel;
    private MediaChannelAddEditPanel addPanel;
    /**
     * Row being edited; set only by populateEditDialog and read by getEditFieldsMap, so it stays
     * null on the add path.
     */
    private MediaChannelData selectedData = null;
    /**
     * Fields changed in edit mode, keyed by the parameter names used in getEditFieldsMap; on the
     * add path it is not reassigned and keeps its previous value, null at first.
     */
    private HashMap<String, String> modifiedFieldMap;
    private EquipmentModelI eqpModel;
    private MediaChannelController mcController;
    private EquipmentComboCellRender renderer = null;
    private Viking viking;
    private boolean bayIdSupported = false;
    /**
     * Maps each bay-suffixed equipment string shown in the combo back to its equipment object;
     * filled once in the constructor and used before every equipment lookup when bay IDs are
     * supported.
     */
    protected HashMap<String, Object> bayMap = new HashMap<String, Object>();

    boolean isAddPanel = true;
    /**
     * Guards the equipment combo listener so repeated calls to populateEquipmentCombo attach it
     * only once.
     */
    boolean isFirstRun = true;
    private final String add_helpId = "sm.ome.r12.1.connections.photonic.mediachannels.adddialog";
    private final String edit_helpId = "sm.ome.r12.1.connections.photonic.mediachannels.editdialog";
    /**
     * Set by OK and cleared by Apply before the operation is sent; on success the dialog is hidden
     * only when it is true.
     */
    private boolean isOkButtonPressed;
    private WarningDialog _errorDialog;
    private WarningDialog confirmationDlg;

    /**
     * Builds the dialog around the controller's shared add/edit panel and wires the four buttons.
     * Bay support is read from the selected Viking product and stays false when there is none; it
     * must be known before populateBayIdMap runs, which is why that call comes last.
     */
    public MediaChannelAddDialogController(MediaChannelController mcController, MediaChannelModel model,EquipmentModelI eqpModel, MediaChannelView view, boolean isAddPanel)
    {
        super();
        this.mediaChannelModel = model;
        this.eqpModel = eqpModel;
        this.isAddPanel = isAddPanel;
        this.mcController = mcController;
        this.addPanel = mcController.getAddEditPanel();

        theDialog = new MediaChannelAddDialog(addPanel);
        setTitle(isAddPanel);
        theDialog.addOkActionListener(okListener);
        theDialog.addCancelActionListener(cancelListener);
        theDialog.addApplyActionListener(applyListener);
        theDialog.addhelpActionListener(helpListener);

        viking = ((Viking)Context.getNavigationServicesI().getSelectedProduct());
      if(viking != null){
        bayIdSupported = viking.isBayIDSupported();
      }

        populateBayIdMap();
    }

    /**
     * For each supported equipment, stores viking.appendBayId(equipment.toString()) as the key and
     * the equipment object as the value; nothing is stored when bay IDs are unsupported.
     */
    private void populateBayIdMap() {
          if (bayIdSupported) {
              int size = getSupportedEqpList().size();
              for (int i = 0; i < size; i++) {
                  Object appendBay = getSupportedEqpList().get(i);
                  String facComboWithBay = viking.appendBayId(appendBay.toString());
                  bayMap.put(facComboWithBay,appendBay);
              }
          }
      }

    /**
     * Picks the add or edit title from the bundle and passes it through getFormatedTitle so a
     * session id can be appended.
     */
    private void setTitle(boolean isAddPanel){
        if(isAddPanel)
            theDialog.setTitle(getFormatedTitle(smBundle.getStringSafely("mediaChannel.add.title")));
        else
            theDialog.setTitle(getFormatedTitle(smBundle.getStringSafely("mediaChannel.edit.title")));
    }

    /**
     * Fills every combo and text field, hides the target frequency fields used only in edit mode,
     * and then shows the dialog only for the add panel with at least one equipment entry. An empty
     * supported-equipment list has already raised a warning inside populateEquipmentCombo, so the
     * dialog stays hidden.
     */
    public void initialize(){
        boolean isEqptListEmpty = (populateEquipmentCombo()).isEmpty();
        populatePortCombo();
        populateTypeCombo();
        populateTextFields();
        populateCcmodeCombo();
        hideTargetFields(true);

        if (!isEqptListEmpty){
            setAddEditDialogVisible(isAddPanel && getCombo("mediaChannel.add.Equipment").getItemCount() != 0);
        }
    }

    /**
     * Creates the renderer lazily and reuses the same instance on every later call.
     */
    private EquipmentComboCellRender getEquipmentComboRenderer() {
        if(renderer == null) {
            renderer = new EquipmentComboCellRender();
        }
        return renderer;
    }

    /**
     * Refills the equipment combo again before resetting the defaults. Once the item listener is
     * attached, removing and re-adding items fires its events, which rebuilds the MC id, frequency
     * and spacing controls for the first equipment. When b is false, the state is reset but the
     * dialog is not shown.
     */
    public void setAddEditDialogVisible(boolean b) {

        if (!(populateEquipmentCombo()).isEmpty()){
            setDefaultDialogState();

            if(b) {
                theDialog.setVisible(b);
                addPanel.setOkApplyButtonState(true);
                if(isAddPanel)
                    HelpSystem.setHelpIDForAll(theDialog,add_helpId);
                else
                    HelpSystem.setHelpIDForAll(theDialog,edit_helpId);
            }
        }
    }

    /**
     * Resets every control to its first entry, so each combo must already hold items or
     * setSelectedIndex(0) throws. Equipment and port are reset first because their listener
     * rebuilds the MC id and frequency lists that are reset after them. Also used after a
     * successful add so the next add starts fresh.
     */
    private void setDefaultDialogState() {
        getCombo("mediaChannel.add.Equipment").setSelectedIndex(0);
        getCombo("mediaChannel.add.Port").setSelectedIndex(0);
        getCombo("mediaChannel.add.Type").setSelectedIndex(0);
        getCombo("mediaChannel.add.Min_Freq").setSelectedIndex(0);
        getCombo("mediaChannel.add.Max_Freq").setSelectedIndex(0);
        getTextField("mediaChannel.add.MC_Bias").setText("0");
        populateMcIdCombo();
        getCombo("mediaChannel.add.MC_Id").setSelectedIndex(0);
        getCombo("mediaChannel.add.CCMODE").setSelectedIndex(0);
    }

    /**
     * Passing true hides the target lower and upper frequency combos and their labels; the labels
     * are found under the bundle text of each key followed by "label".
     */
    private void hideTargetFields(boolean isAdd){
        getCombo("mediaChannel.add.Target_Lower_Freq").setVisible(!isAdd);
        getCombo("mediaChannel.add.Target_Upper_Freq").setVisible(!isAdd);
        ((JComponent)addPanel.getComponentMap().get(smBundle.getStringSafely("mediaChannel.add.Target_Upper_Freq") + "label")).setVisible(!isAdd);
        ((JComponent)addPanel.getComponentMap().get(smBundle.getStringSafely("mediaChannel.add.Target_Lower_Freq") + "label")).setVisible(!isAdd);
    }

    /**
     * Fills the target frequency combos with the same grid as min/max, but with fromAdd false so
     * their enabled state is left as it is.
     */
    private void populateTargFreqCombo(){
        populateFrequencyComboVal(getCombo("mediaChannel.add.Target_Lower_Freq"),getCombo("mediaChannel.add.Target_Upper_Freq"),false);
    }

    /**
     * Returns the supported list whether or not it was empty; when empty, it shows a warning and
     * leaves the combo's old contents untouched. Otherwise it adds either the bay-suffixed AID
     * string or the equipment object itself, which is why later code maps the selection through
     * bayMap when bay IDs are supported.
     */
    private ArrayList<EquipmentI>  populateEquipmentCombo(){
        JComboBox equipmentCombo = getCombo("mediaChannel.add.Equipment");
        equipmentCombo.setRenderer(getEquipmentComboRenderer());
        equipmentCombo.setEnabled(true);
        // Only supported equipments are added to the combo box.
        ArrayList<EquipmentI> eqpList =  getSupportedEqpList();
        if(eqpList.isEmpty()){
            this.displayWarningMessage(smBundle.getStringSafely("mediaChannel.noCardsPresentAtAll"));
            return eqpList;
        }
        //Destroy the current contents...
        equipmentCombo.removeAllItems();
        for(EquipmentI eqp : eqpList) {
           if (bayIdSupported == true) {
              equipmentCombo.addItem(viking.appendBayId(eqp.getAID()));
           } else {
              equipmentCombo.addItem(eqp);
           }
        }
        if (isFirstRun){
               addComboListener(equipmentCombo);
               isFirstRun = false;
           }
        return eqpList;
    }

    /**
     * @return list of supported equipment that is a line LIM of a ROADM or TOADM OTS
     */
    private ArrayList<EquipmentI> getSupportedEqpList(){
        // Keeps equipment whose type key is in supportedEquipList and whose AID is the LIM of a
        // ROADM or TOADM OTS; order follows the equipment model.
        List<VikingEquipmentI> vkEqp = (List) eqpModel.getData();
        ArrayList<EquipmentI> supportedEqpList = new ArrayList<EquipmentI>(vkEqp.size());
        for (VikingEquipmentI eqpt : vkEqp) {
            String equipmentTypeKey = ((EquipmentI) eqpt).getType().getKey();
           if (supportedEquipList.contains(equipmentTypeKey) && checkForValidEndPointEqptAsLineLim(eqpt.getAID())){
                supportedEqpList.add(eqpt);
            }
        }
        return supportedEqpList;
    }

    /**
     * @return list of all the provisioned equipment
     */
    private ArrayList<String> getProvisionedEqpList(){
        // Same type filter as getSupportedEqpList but without the OTS check, and it returns AIDs
        // instead of objects; fetchEqpt uses it to rebuild an equipment AID from an MCTTP AID.
        List<VikingEquipmentI> vkEqp = (List) eqpModel.getData();
        ArrayList<String> supportedEqpList = new ArrayList<String>(vkEqp.size());
        for (VikingEquipmentI eqpt : vkEqp) {
            String equipmentTypeKey = ((EquipmentI) eqpt).getType().getKey();
            if (supportedEquipList.contains(equipmentTypeKey)){
                supportedEqpList.add(((EquipmentI) eqpt).getAID());
            }
        }
        return supportedEqpList;
    }

    /**
     * Scans the OTS model for an entry whose SUBTYPE is ROADM or TOADM and whose LIM equals the
     * given AID, ignoring case; entries missing either property are skipped, and an empty model
     * gives false.
     */
    private boolean checkForValidEndPointEqptAsLineLim(String vkEqp){

        Collection<PropertiesI> otsValue = mediaChannelModel.getOtsModel().getData();
        for (Iterator<PropertiesI> it = otsValue.iterator(); it.hasNext();) {
                VikingProperties model = (VikingProperties)it.next();
                String otsType = model.getProperty("SUBTYPE");
                String otsLIM = model.getProperty("LIM");
                if(otsType != null && otsLIM != null && (otsType.equalsIgnoreCase("ROADM") || otsType.equalsIgnoreCase("TOADM")))
                if(otsLIM.equalsIgnoreCase(vkEqp)){
                    return true;
                }
        }
        return false; //if no LIM is == vkEqp

    }

    /**
     * Any change of the equipment or port selection rebuilds the free MC ids, the tooltip, the
     * min/max frequency lists and, in edit mode, the target lists, then resets the spacing fields.
     * Removals fire here too, so each step returns early on a null selection.
     */
    private void addComboListener(JComboBox combo){
        combo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                updateMcIdCombo(getCombo("mediaChannel.add.MC_Id"));
                setTooltipSelecEqpt();
                populateFrequencyCombo();
                if(!isAddPanel)
                    populateTargFreqCombo();
                setFreqSpacingField();
            }
        });
    }

    /* Method call to set the deadband values
     */
     protected void setFreqSpacingField() {
             // Falls back to 6.25 when the shelf reports "-" as its default deadband. L-band
             // equipment also gets 6.25 when the default lies outside
             // LBAND_FREQ_FILTER_SPACING_LIMIT; the C-band branch applies CBAND limits without
             // that clamp. Both fields get the same range and default, and the band flag is stored
             // on the panel.
             JTextField lowerFreqSpacing = getTextField("mediaChannel.add.Lower_Spacing");
             JTextField upperFreqDbSpacing = getTextField("mediaChannel.add.Upper_Spacing");

             Object selectedEqpt = getCombo("mediaChannel.add.Equipment").getSelectedItem();
             if (bayIdSupported == true && selectedEqpt != null) {
               selectedEqpt = bayMap.get(selectedEqpt.toString());
             }
             EquipmentI selectedEq = PhotonicConnectionUtil.getEquipment(selectedEqpt, eqpModel);
             if (selectedEq == null)
                 return;
             // Reads the default deadband of the member shelf taken from the equipment AID;
             // parseDouble below throws on any other non-numeric text.
             String freqSpacingDefValStr = getFreqSpacingDefVal(selectedEq.getAID());
             if (freqSpacingDefValStr.equals("-")) {
               freqSpacingDefValStr = "6.25";
             }
             // frequency limit set to 3 decimal places
             Double freqSpacingDefVal = Double.parseDouble(freqSpacingDefValStr);
             boolean isLBandEqpt = PhotonicConnectionUtil.isLbandEqpt(selectedEq);

             if (isLBandEqpt) {
                 addPanel.isLBandEquipmentSelected = true;
                     if(freqSpacingDefVal < addPanel.LBAND_FREQ_FILTER_SPACING_LIMIT[0] || freqSpacingDefVal > addPanel.LBAND_FREQ_FILTER_SPACING_LIMIT[1]){
                         freqSpacingDefVal = 6.25; // default spacing value
                     }
                     UtilPhotonicConn.setRangeParamValues(lowerFreqSpacing, addPanel.LBAND_FREQ_FILTER_SPACING_LIMIT[0], addPanel.LBAND_FREQ_FILTER_SPACING_LIMIT[1],freqSpacingDefVal,false,3,true);
                     UtilPhotonicConn.setRangeParamValues(upperFreqDbSpacing, addPanel.LBAND_FREQ_FILTER_SPACING_LIMIT[0], addPanel.LBAND_FREQ_FILTER_SPACING_LIMIT[1],freqSpacingDefVal,false,3,true);
             } else {
                 addPanel.isLBandEquipmentSelected = false;
                 UtilPhotonicConn.setRangeParamValues(lowerFreqSpacing, addPanel.CBAND_FREQ_FILTER_SPACING_LIMIT[0], addPanel.CBAND_FREQ_FILTER_SPACING_LIMIT[1],freqSpacingDefVal,false,3,true);
                 UtilPhotonicConn.setRangeParamValues(upperFreqDbSpacing, addPanel.CBAND_FREQ_FILTER_SPACING_LIMIT[0], addPanel.CBAND_FREQ_FILTER_SPACING_LIMIT[1],freqSpacingDefVal,false,3,true);
             }
         }

     protected void setTooltipSelecEqpt() { // to set the tooltip for the selected equipemnt
         // Shows the selected equipment's type information as the combo tooltip; a bay-suffixed
         // entry that is not in bayMap leaves the tooltip unchanged.
         Object selectedEqpt =	getCombo("mediaChannel.add.Equipment").getSelectedItem();
         if (selectedEqpt == null) {
             return;
         }
         if (bayIdSupported == true) {
           selectedEqpt = bayMap.get(selectedEqpt.toString());
         }
         if(selectedEqpt != null){
              getCombo("mediaChannel.add.Equipment").setToolTipText(PhotonicConnectionUtil.getCtypeInfo(PhotonicConnectionUtil.getEquipment(selectedEqpt, eqpModel)));
          }
     }

     // This method will set the required aid in the textbox
     protected void setAid() {
         // Builds the read-only AID field as MCTTP AID, port and MC id joined by dashes, e.g.
         // "LIM-1-3", port 5 and id 1001 give "MCTTP-1-3-5-1001".
         String equipment = "";
         if(getCombo("mediaChannel.add.Equipment").getSelectedItem() !=null){
           equipment = getCombo("mediaChannel.add.Equipment").getSelectedItem().toString();
           getTextField("mediaChannel.add.AID").setText(getMcttpAidFromEquipment(equipment) + "-" + getCombo("mediaChannel.add.Port").getSelectedItem()+ "-" + getCombo("mediaChannel.add.MC_Id").getSelectedItem());
         }
     }

     /**
      * Keeps everything from the first dash on and prefixes "MCTTP", e.g. "LIM-1-3" becomes
      * "MCTTP-1-3"; the input must contain a dash or substring(-1) throws.
      */
     private String getMcttpAidFromEquipment(String equipment) {
       // Remove the equipment name and insert with MCTTP
         return "MCTTP" + equipment.substring(equipment.indexOf("-"));
     }

     /**
      * Looks the widget up by the bundle text of the key, so a key must resolve to the same text
      * used when the panel registered the component.
      */
     private JComboBox getCombo(String key){
         return ((JComboBox)addPanel.getComponentMap().get(smBundle.getStringSafely(key)));
     }

     private JTextField getTextField(String key){
         return ((JTextField)addPanel.getComponentMap().get(smBundle.getStringSafely(key)));
     }

      private void populatePortCombo(){
          // Offers ports 5 and 8 only; the port combo gets the same listener as the equipment
          // combo, so a port change refreshes the dependent fields as well.
          JComboBox<String> portCombo = getCombo("mediaChannel.add.Port");
          portCombo.setEnabled(true);
          //Destroy the current contents...
          portCombo.removeAllItems();
          //Add values "5","8" to the combo
          portCombo.addItem("5");
          portCombo.addItem("8");
          addComboListener(portCombo);
     }

     private void populateTextFields(){

         // Bias starts at 0 and is editable, while the AID field is disabled because setAid
         // derives it from the equipment, port and MC id.
         JTextField mcBiasField =  getTextField("mediaChannel.add.MC_Bias");
         mcBiasField.setText("0");
         mcBiasField.setEnabled(true);

         JTextField aidField =  getTextField("AID:");
         aidField.setEnabled(false);
     }

     /**
      * Resolves the shelf number from the equipment AID, then the member shelf in the current
      * session, and returns that shelf's default deadband text.
      */
     private String getFreqSpacingDefVal(String selEquipment){
         Integer shelfNumber = Viking.getShelfNumberFromAid(selEquipment);
         MemberShelf memShelf = ((VikingShelfModel)mediaChannelModel.getCurSession().getShelfModel()).getMemberShelfModel().getMemberShelf(shelfNumber);
         return NodeInfoGeneralSystemModel.getDefaultDeadBand(memShelf);
     }

     private void populateFrequencyCombo() {

         JComboBox<String> minFreq = getCombo("mediaChannel.add.Min_Freq");
         JComboBox<String> maxFreq = getCombo("mediaChannel.add.Max_Freq");
         populateFrequencyComboVal(minFreq,maxFreq,true);
     }

     /**
      * Returns without touching either combo when nothing is selected or the selection cannot be
      * resolved to equipment. Both combos are cleared and refilled with the same band-specific
      * grid; only the add path re-enables them, so the edit path keeps the disabled state set by
      * populateEditDialog.
      */
     private void populateFrequencyComboVal(JComboBox<String> minFreq, JComboBox<String> maxFreq, boolean fromAdd) {
         Object selectedEqpt =	getCombo("mediaChannel.add.Equipment").getSelectedItem();
         if (selectedEqpt == null) {
             return;
         }
         if (bayIdSupported == true) {
           selectedEqpt = bayMap.get(selectedEqpt.toString());
         }
         EquipmentI selectedEq = PhotonicConnectionUtil.getEquipment(selectedEqpt, eqpModel);
         if (selectedEq == null)
             return;
         boolean isLBandEqpt = PhotonicConnectionUtil.isLbandEqpt(selectedEq);
         if(fromAdd){
         minFreq.setEnabled(true);

         maxFreq.setEnabled(true);
         }

         //Destroy the current contents...
         minFreq.removeAllItems();
         maxFreq.removeAllItems();

         ArrayList<String> freqList = getFreqList(isLBandEqpt);
         for(String freq : freqList) {
              minFreq.addItem(freq);
              maxFreq.addItem(freq);
         }
     }

     /**
      * Walks the band in 6250 steps of the integer value and inserts a dot after the third digit,
      * e.g. 191325000 becomes "191.325000". C-band gives (196125000 - 191325000) / 6250 + 1 = 769
      * entries and L-band gives (190975000 - 186325000) / 6250 + 1 = 745 entries; the dot
      * placement relies on every value having nine digits.
      */
     public ArrayList<String> getFreqList(boolean isLBandEqpt) {

         ArrayList<String> freqList = new ArrayList<String>();
         long minFreq,maxFreq;

         if (isLBandEqpt) {
                     minFreq = 186325000; // 6250 Steps
                     maxFreq = 190975000;
                 } else {
              minFreq = 191325000; // 6250 Steps
              maxFreq = 196125000;
               }

         while(minFreq <= maxFreq){
                 String freqText = String.valueOf(minFreq);
                 freqText = freqText.substring(0,3) + "." + freqText.substring(3, freqText.length());
                 freqList.add(freqText);
                 minFreq += 6250;
             }
          return freqList;
     }

       private void populateTypeCombo(){
          // Two-way is added first, so setDefaultDialogState selects it by default.
          JComboBox typeCombo = getCombo("mediaChannel.add.Type");
          typeCombo.setEnabled(true);
          typeCombo.removeAllItems();
          typeCombo.addItem(Constants.TWOWAY);
          typeCombo.addItem(Constants.ONEWAY);
     }

     private void populateMcIdCombo() {
         // Needs an equipment selection, because the free ids and the AID both depend on it; it
         // fills the ids, shows the AID, and attaches a listener that keeps the AID in step with
         // the chosen id.
         JComboBox<String> mcIdCombo = getCombo("mediaChannel.add.MC_Id");

         if(getCombo("mediaChannel.add.Equipment").getSelectedItem() == null)
             return;

         updateMcIdCombo(mcIdCombo);
         mcIdCombo.setEnabled(true);
         setAid();
         addMcIdComboListener(mcIdCombo);
     }

     /**
     * @param mcIdCombo
     */
    private void addMcIdComboListener(JComboBox<String> mcIdCombo) {
      // Each MC id change rewrites the AID field through setAid.
      mcIdCombo.addItemListener(new ItemListener() {
             public void itemStateChanged(ItemEvent e) {
                 //Update AID field
                 setAid();
             }
         });
    }

    /**
     * Offers ids 1001 to 2000 inclusive, up to 1000 entries, skipping any already used on the
     * selected equipment, so each rebuild runs isMcIdInUse 1000 times.
     */
    private void updateMcIdCombo(JComboBox<String> mcIdCombo){
        if(getCombo("mediaChannel.add.Equipment").getSelectedItem() == null)
            return;

        //Destroy the current contents...
        mcIdCombo.removeAllItems();

        Integer mcId = 1001;
        while (mcId <= 2000){
            if(!isMcIdInUse(mcId))
                mcIdCombo.addItem(mcId.toString());
            mcId++;
        }
    }

    private boolean isMcIdInUse(Integer mcId){
         // Takes the selected AID from its first dash, e.g. "LIM-1-3" gives "-1-3", and tests
         // every channel AID against the regex "(.*)-1-3-(.*)-1001" for id 1001, so
         // "MCTTP-1-3-5-1001" counts as in use on any port. With bay IDs on, the selection must be
         // a bayMap key or toString throws.
         String selectedEqptId = getCombo("mediaChannel.add.Equipment").getSelectedItem().toString();
         if (bayIdSupported == true) {
           String tmpEqptId = bayMap.get(selectedEqptId).toString();
           selectedEqptId = tmpEqptId;
         }
         String eqId = selectedEqptId.substring(selectedEqptId.indexOf("-"));
         for(final MediaChannelData mcData : mediaChannelModel.getData()){
             if(mcData.getAid().matches("(.*)" + eqId + "-(.*)-" + mcId.toString()))
                 return true;
         }
         return false;
     }

    /**
     * Returns the text after the last dash, e.g. "LIM-1-3-5-1001" gives "1001".
     */
    private String extractMcId(String aid){
        return aid.substring(aid.lastIndexOf("-")+1);
    }

     /**
     * Cancel button pressed. Simply hide the dialog and do nothing.
     */
    private final ActionListener cancelListener = new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                   theDialog.setVisible(false);
           }
    };

    /**
     * Handle the OK button by Creating/editing MCTTP
     */
    private final ActionListener okListener = new ActionListener() {
        // Marks the dialog busy and sends the operation; the listener later hides the dialog
        // because OK was pressed.
        public void actionPerformed(ActionEvent e) {
            theDialog.setBusy(true);
            isOkButtonPressed = true;
            sendCreateOrEditMcttpTL1(_createMcttpCommandListener);
        }
    };

    /**
     * Handle the Apply button by Creating/editing MCTTP
     */
    private final ActionListener applyListener = new ActionListener() {
        // Same as OK but clears the flag, so the dialog stays open after success and the user can
        // add another channel.
        public void actionPerformed(ActionEvent e) {
            theDialog.setBusy(true);
            isOkButtonPressed = false;
            sendCreateOrEditMcttpTL1(_createMcttpCommandListener);
        }
    };

    /**
     * Launch help page
     */
    private final ActionListener helpListener = new ActionListener() {
        // Uses the session's help references when the session is a product, otherwise an empty
        // array, and opens the add or edit help page.
        public void actionPerformed(ActionEvent e) {
            String[] helpReferences = new String[0];
            if(mediaChannelModel != null) {
                Object sessionObj = mediaChannelModel.getSession();
                if(sessionObj instanceof ProductI) {
                    helpReferences = ((ProductI)sessionObj).getHelpReference();
                }
            }
            if(isAddPanel)
                HelpSystem.showHelpFor(helpReferences, add_helpId, theDialog);
            else
                HelpSystem.showHelpFor(helpReferences, edit_helpId, theDialog);
        }
    };

    /**
     * Send a TL1 Command to create a Media Channel termination point.
     */
    protected void sendCreateOrEditMcttpTL1(final CommandListenerI _createMcttpCommandListener) {
        // Every combo must have a selection here, otherwise toString on null throws. The AID is
        // built from the displayed equipment text, so a bay suffix is removed afterwards when bay
        // IDs are supported.
        String equipment = getCombo("mediaChannel.add.Equipment").getSelectedItem().toString().trim();
        String port = getCombo("mediaChannel.add.Port").getSelectedItem().toString();
        String mcId = getCombo("mediaChannel.add.MC_Id").getSelectedItem().toString();
        String mcBias = getTextField("mediaChannel.add.MC_Bias").getText();
        String lowerDb = getTextField("mediaChannel.add.Lower_Spacing").getText();
        String upperDb = getTextField("mediaChannel.add.Upper_Spacing").getText();
        String mcttpAid = getMcttpAidFromEquipment(equipment) + "-" + port + "-" + mcId;

        if (bayIdSupported == true) {
           mcttpAid = UtilPhotonicConn.supressBayId(mcttpAid, viking);
        }

        String minFreq = getCombo("mediaChannel.add.Min_Freq").getSelectedItem().toString();
        String maxFreq = getCombo("mediaChannel.add.Max_Freq").getSelectedItem().toString();
        String type = getCombo("mediaChannel.add.Type").getSelectedItem().toString();
        String ccmode= getCombo("mediaChannel.add.CCMODE").getSelectedItem().toString().toUpperCase();
        MediaChannelData data = new MediaChannelData(mediaChannelModel.getSession(),mcttpAid,type,minFreq,maxFreq,lowerDb,upperDb,mcBias,ccmode,"","","","","OSS","","","");
        // In edit mode the target frequencies are added to the data and only the fields that
        // differ from selectedData are collected for the operation.
        if(!isAddPanel){
            data.setTargetLowerFrequency(getCombo("mediaChannel.add.Target_Lower_Freq").getSelectedItem().toString());
            data.setTargetUpperFrequency(getCombo("mediaChannel.add.Target_Upper_Freq").getSelectedItem().toString());
            modifiedFieldMap = getEditFieldsMap(data);
        }
        // The listener is passed to the operation and also added as an observer, which routes
        // started, completed and failed events to _createMcttpCommandListener.
        MCTTPOperation operation = new MCTTPOperation((Session)mediaChannelModel.getSession(),data,mcttpAid,_createMcttpCommandListener,isAddPanel,modifiedFieldMap);

        // If a command listener was given then add it as an observer.
        if(_createMcttpCommandListener != null) {
            operation.add(_createMcttpCommandListener);
        }
        operation.execute();
    }

    /**
     * Compares each editable value with the row being edited and keeps only changes, e.g. a bias
     * changed from "0" to "1" alone gives {MCBIAS=1}; selectedData must be set, so this runs only
     * after populateEditDialog.
     */
    private HashMap<String, String> getEditFieldsMap(MediaChannelData data){
        HashMap<String, String> modifiedMap = new HashMap<String, String>();
        if(!selectedData.getMcBias().equals(data.getMcBias()))
            modifiedMap.put("MCBIAS", data.getMcBias());
        if(!selectedData.getLowerDeadBand().equals(data.getLowerDeadBand()))
            modifiedMap.put("MINFREQDEADBAND", data.getLowerDeadBand());
        if(!selectedData.getUpperDeadBand().equals(data.getUpperDeadBand()))
            modifiedMap.put("MAXFREQDEADBAND", data.getUpperDeadBand());
        if(!selectedData.getTargetLowerFrequency().equals(data.getTargetLowerFrequency()))
            modifiedMap.put("TARGETMINFREQ", data.getTargetLowerFrequency());
        if(!selectedData.getTargetUpperFrequency().equals(data.getTargetUpperFrequency()))
            modifiedMap.put("TARGETMAXFREQ", data.getTargetUpperFrequency());
        if(!selectedData.getCcMode().equals(data.getCcMode()))
            modifiedMap.put("CCMODE", data.getCcMode());

        return modifiedMap;
    }

    /**
     * Close the application dialog.
     */
    public void closeApplicationDialog()
    {
        // Hides and disposes the dialog and any error dialog, and drops the warning dialog
        // reference; nothing is done if the dialog was never built.
        if (theDialog != null)
        {
            theDialog.setVisible(false);
            theDialog.dispose();
            if(_errorDialog != null){
                _errorDialog.dispose();
            }
            if(confirmationDlg != null){
                confirmationDlg = null;
            }
        }
    }

    // Listen to events sent from an operation
    private CommandListenerI _createMcttpCommandListener = new CommandListenerI()
    {
        // One message shared across operations: operationStarted resets it, and completion or
        // failure appends the done or failed text to it.
        String statusMessage = "";
        public void operationCancelled(Operation operation, Object obj)
        {
            theDialog.setBusy(false);
        }

        // On success, OK hides the dialog, and an add resets the form, rebuilding the free MC ids
        // so the id just used is no longer offered.
        public void operationCompleted(Operation operation, Object obj)
        {
            //Close the Dialogbox when operation is completed succesfully.
            if(isOkButtonPressed)
                theDialog.setVisible(false);

            if(isAddPanel)
                setDefaultDialogState();

            statusMessage += smBundle.getStringSafely("mediaChannel.done");
            mcController.showStatus(statusMessage);
            theDialog.setBusy(false);
        }

        // Clears the busy state before showing the error so the dialog is usable again; the error
        // text comes from obj, which must not be null.
        public void operationFailed(Operation operation, OperationError operationError, Object obj)
        {
            theDialog.setBusy(false);
            statusMessage += smBundle.getStringSafely("mediaChannel.failed");
            mcController.showStatus(statusMessage);
            showError(smBundle.getStringSafely("ADD_OPERATION_ERROR"), obj.toString());
        }

        public void operationProgress(Operation operation, String progressText, Object obj) {}

        public void operationStarted(Operation operation, Object obj)
        {
            if(isAddPanel)
                statusMessage = smBundle.getStringSafely("mediaChannel.addOperation");
            else
                statusMessage = smBundle.getStringSafely("mediaChannel.editOperation");

            mcController.showStatus(statusMessage);
        }
    };

    protected void showError(String title, String generalText) {
        // A new error dialog replaces the old reference each time, and closeApplicationDialog
        // disposes whichever one is held last.
        _errorDialog = new WarningDialog(Context.getFrame(),
                title,
                generalText,
                Options.OK,
                Options.ok,
                OptionDialog.ERROR,
                false);
        _errorDialog.show();
    }

    /**
     * fetchEqpt runs first because selecting the equipment fires the listener that rebuilds the
     * frequency, target and MC id lists, and the stored values are selected only after that. The
     * rebuilt MC id list leaves out the edited channel's own id as in use, so fetchEqpt appends
     * it. Type, min and max frequency, equipment, port and id are locked, and the remaining fields
     * depend on isOssMcttp.
     */
    public void populateEditDialog(MediaChannelData selectedData, boolean isOssMcttp) {
        this.selectedData = selectedData;
        fetchEqpt(selectedData.getAid());

        getCombo("mediaChannel.add.Type").setSelectedItem(selectedData.getConnectionType().equals(Constants.ONEWAY.key)?Constants.ONEWAY:Constants.TWOWAY);

        getCombo("mediaChannel.add.Type").setEnabled(false);

        getTextField("mediaChannel.add.MC_Bias").setText(selectedData.getMcBias());

        getCombo("mediaChannel.add.Min_Freq").setSelectedItem(selectedData.getMinimumFrequency());
        getCombo("mediaChannel.add.Min_Freq").setEnabled(false);

        getCombo("mediaChannel.add.Max_Freq").setSelectedItem(selectedData.getMaximumFrequency());
        getCombo("mediaChannel.add.Max_Freq").setEnabled(false);

        getTextField("mediaChannel.add.Lower_Spacing").setText(selectedData.getLowerDeadBand());
        getTextField("mediaChannel.add.Upper_Spacing").setText(selectedData.getUpperDeadBand());

        populateTargFreqCombo();
        getCombo("mediaChannel.add.Target_Lower_Freq").setSelectedItem(selectedData.getTargetLowerFrequency());
        getCombo("mediaChannel.add.Target_Upper_Freq").setSelectedItem(selectedData.getTargetUpperFrequency());

        // The stored mode key is turned into the bundle text used by the CCMODE combo items, so
        // the selection matches an entry built in populateCcmodeCombo.
        getCombo("mediaChannel.add.CCMODE").setSelectedItem(smBundle.getString("mediaChannel.ccMode."+selectedData.getCcMode()));

        disableFrequencyFieldForCPS(isOssMcttp);
        hideTargetFields(false);

        theDialog.setVisible(true);
        addPanel.setOkApplyButtonState(true);
    }

    /**
     * Spacing, target frequencies and CCMODE stay editable only when isOssMcttp is true.
     */
    private void disableFrequencyFieldForCPS(boolean isOssMcttp) {
        getTextField("mediaChannel.add.Lower_Spacing").setEnabled(isOssMcttp);
        getTextField("mediaChannel.add.Upper_Spacing").setEnabled(isOssMcttp);
        getCombo("mediaChannel.add.Target_Lower_Freq").setEnabled(isOssMcttp);
        getCombo("mediaChannel.add.Target_Upper_Freq").setEnabled(isOssMcttp);
        getCombo("mediaChannel.add.CCMODE").setEnabled(isOssMcttp);
    }

    /**
     * Rebuilds the equipment AID from the MCTTP AID, e.g. with provisioned "LIM-1-3" the AID
     * "MCTTP-1-3-5-1001" becomes "LIM-1-3-5-1001", giving id "1001", port "5" and equipment
     * "LIM-1-3". The first provisioned AID whose suffix appears anywhere in the AID wins.
     */
    private void fetchEqpt(String aid){
        ArrayList<String> equipmentList = getProvisionedEqpList();
        //for selected aid in table, replace MCTTP with the type of the matching provisioned equipment
        for(String eqptAid : equipmentList){
            if(aid.contains(eqptAid.substring(eqptAid.indexOf("-")))){
                aid = aid.replace("MCTTP", eqptAid.substring(0, eqptAid.indexOf("-")));
                break;
            }
        }
        String mcId = extractMcId(aid);
        String equipment = aid.substring(0, aid.lastIndexOf("-"));
        String port = equipment.substring(equipment.lastIndexOf("-")+1);
        String lim = equipment.substring(0, equipment.lastIndexOf("-"));

        JComboBox<String> eqptCombo = getCombo("mediaChannel.add.Equipment");
        boolean exists = false;

        // The search runs on the plain equipment text; the bay suffix is appended only afterwards,
        // and the result is added if no match was found so the combo can select it.
        for(int combInd = 0; combInd < eqptCombo.getItemCount(); combInd++)
        {
           if(lim.equals(eqptCombo.getItemAt(combInd)))
           {
              exists = true;
           }
        }

        if (bayIdSupported == true) {
          lim = viking.appendBayId(lim);
        }

        if(!exists)
            eqptCombo.addItem(lim);

        eqptCombo.setSelectedItem(lim);
        eqptCombo.setEnabled(false);

        getCombo("mediaChannel.add.Port").setSelectedItem(port);
        getCombo("mediaChannel.add.Port").setEnabled(false);

        // Adds the edited id explicitly because the rebuilt list omits ids already in use,
        // including this one.
        getCombo("mediaChannel.add.MC_Id").addItem(mcId);
        getCombo("mediaChannel.add.MC_Id").setSelectedItem(mcId);
        getCombo("mediaChannel.add.MC_Id").setEnabled(false);
    }

    public String getFormatedTitle(String title)
    {
        // Without a session id the plain title is returned; otherwise the bundle's TitleFormat
        // receives the title and id as arguments, and a missing format falls back to the plain
        // title.
        String formatedTitle = "";
        String id = mediaChannelModel.getCurSession()!=null?mediaChannelModel.getCurSession().getId():"";
        if ("".equals(id)) {
            return title;
        }
        Object[] arguments = new Object[]{title,id};

        try {
            formatedTitle = smBundle.getFormat("mediaChannel.TitleFormat").format(arguments);
        } catch (MissingResourceException e) {
            formatedTitle = title;
        }

        return formatedTitle;
    }

    /**
     * Shows the warning under the add title and drops the dialog reference once OK is the selected
     * option.
     */
    protected void displayWarningMessage(String message) {
        /** create the warning dialog with an OK option */
        confirmationDlg = new WarningDialog(WidgetUtilities.getActiveFrame(),
                smBundle.getStringSafely("mediaChannel.add.title"),            //$NON-NLS-1$
                message,
                Options.OK,
                OptionDialog.WARNING);
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() == Options.ok)
        {
            confirmationDlg = null;
        }
    }

    private void populateCcmodeCombo(){
        // Offers the three modes as bundle texts; sendCreateOrEditMcttpTL1 sends the selected text
        // in upper case.
        JComboBox<String> ccmodeCombo = getCombo("mediaChannel.add.CCMODE");
        ccmodeCombo.setEnabled(true);
        ccmodeCombo.removeAllItems();
        ccmodeCombo.addItem(smBundle.getString("mediaChannel.ccMode.MODE1"));
        ccmodeCombo.addItem(smBundle.getString("mediaChannel.ccMode.MODE2"));
        ccmodeCombo.addItem(smBundle.getString("mediaChannel.ccMode.MODE3"));

    }
}
