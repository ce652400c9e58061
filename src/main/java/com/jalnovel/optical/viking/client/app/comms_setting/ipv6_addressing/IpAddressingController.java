package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.DeleteIpAddressParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.EditIpAddressParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.EnterIpAddressParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.tl1Operations.RetrieveIpAddressParameters;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;

/**
 * This class provides the glue between the IpAddressing model, panel and
 * IpAddressing enter, edit and retrieval dialogs.
 * 
 */
public class IpAddressingController extends CommonCommsPanelController
{
    private IpAddressingPanel ipAddressingPanel = null;

    private IpAddressingModel ipAddressingModel = null;

    /*
     * IP Addressing parameter setting dialog
     */
    private IpAddressParameterSettingDialog iPAddressParamSettingDialog = null;

    /*
     * User security
     */
    private Security security = null;

    /*
     * Current shelf specific, list of AIDs that can be IP Addressed
     */
    private Vector<Object> ipableAIDs = null;

    /*
     * Virtual Viking equipment model
     */
    private VikingElement equipModel = null;

    /**
     * Constructor.
     * 
     * @param product
     *                Current selected shelf specific information
     * @param commsApplication
     *                Reference to the top level comms controller
     * @param security
     *                Current user permissions
     * @param refreshPanel
     *                Reference to the panel displaying the date and status
     *                information
     * @param equipModel
     *                Virtual Viking equipment model
     */
    public IpAddressingController(final Viking product, final CommsSettingApplication commsApplication, final Security security, final UpdatePanel refreshPanel,
            final VikingElement equipModel)
    {
        super(product, commsApplication, refreshPanel);
        this.security = security;
        this.equipModel = equipModel;
    }

    @Override
    public void updateView()
    {
        // Update table data model
        ipAddressingModel.updateView(shelfNo);
        // Update date panel in left hand side of screen
        refreshPanel.setDate(ipAddressingModel.getDate(shelfNo));
        // Update buttons to reflect user security
        ipAddressingPanel.setButtonsEnabled();
    }

    @Override
    public void setIpableAIDS(final Vector<Object> ipableAids)
    {
        if (ipableAids == null)
        {
            return;
        }
        ipableAIDs = new Vector<Object>(ipableAids.size());
        ipableAIDs.addAll(ipableAids);
    }

    protected void loadAddDialogParameters()
    {
        loadAddIPAddressingParameters();
        iPAddressParamSettingDialog.getCircuitCombo().addItemListener(circuitItemListner);
    }

    private void loadEditDialogParameters()
    {
        int rowNo = ipAddressingPanel.getSelectedTableRow();
        String aid = ipAddressingModel.getValueAt(rowNo, 0).toString();
        String ip = ipAddressingModel.getValueAt(rowNo, 3).toString();
        String prefix = ipAddressingModel.getValueAt(rowNo, 4).toString();
        iPAddressParamSettingDialog.setEditParams(aid, ip, prefix);
    }

    private void loadAddIPAddressingParameters()
    {
        iPAddressParamSettingDialog.setAidsData(getUnusedAIDs());

        updateCircuitData();
        updateIPCarrierData();
    }

    /**
     * Builds the list of IPADDR AIDs for this shelf whose index (1 to 256) is not yet used by a
     * row in the table. The index is the last dash-separated token of each row's AID, so an AID
     * such as IPADDR-3-17 marks index 17 as used and it is left out of the result. An AID whose
     * last token is not a number makes Integer.valueOf throw and aborts the whole dialog
     * population.
     */
    private List<String> getUnusedAIDs()
    {
        List<Integer> provNumbers = new ArrayList<Integer>(256);
        List<String> unProvAIDs = new ArrayList<String>(256);
        int numRow = ipAddressingModel.getRowCount();

        for (int row = 0; row < numRow; row++)
        {
            String aid = ipAddressingModel.getValueAt(row, 0).toString();
            if (aid != null)
            {
                String[] tokenisedString = aid.split("-");
                provNumbers.add(Integer.valueOf(tokenisedString[tokenisedString.length - 1]));
            }
        }
        // Add all of the unprovisioned AIDs
        for (int ii = 1; ii <= 256; ii++)
        {
            // provNumbers holds boxed Integers, so contains() autoboxes ii and compares by value;
            // a linear scan per index is acceptable at this size.
            if (!(provNumbers.contains(ii)))
            {
                unProvAIDs.add((String) CommsUtilities.getAIDTypeWithBay(product, "IPADDR-" + shelfNo + "-" + ii));
            }
        }

        return unProvAIDs;
    }

    /**
     * Updates the circuit data in the combo box based on provisioned and
     * un-provisioned AIDs
     * 
     * @return false if no unprovisioned AIDs are available, true otherwise
     */
    private boolean updateCircuitData()
    {
        // Wait for the event bus to definitely know about ipable AIDS
        if (ipableAIDs == null)
        {
            return true;
        }
        JComboBox circuitComboBox = iPAddressParamSettingDialog.getCircuitCombo();
        // remove all items from the circuit combo box
        circuitComboBox.removeAllItems();

        // compute the unprovisioned AIDs
        Vector<Object> unprovAIDs = computeIPUnprovisionnedAIDs();

        // If there are no unprovisioned aids available, flag an error
        if (unprovAIDs.size() == 0)
        {
            return false;
        }

        // Wrap the AIDs and set the combo box data model
        for (Iterator<Object> it = unprovAIDs.iterator(); it.hasNext();)
        {
            Object aid = it.next();
            AidObjectWrapper aow = new AidObjectWrapper(aid);

            // With bay IDs, the combo shows the bay-qualified string and the product keeps a
            // mapping back to the wrapper, so updateIPCarrierData can recover the facility from
            // the displayed item.
            if (product != null && product.isBayIDSupported() && aow != null)
            {
                Object addItemWithBay = product.appendBayId(aow.toString());
                product.setAidWithBay(addItemWithBay, aow);
                circuitComboBox.addItem(addItemWithBay);
            }
            else
            {
                circuitComboBox.addItem(aow);
            }
        }

        // Set the circuit combo to the first item in the list
        circuitComboBox.setSelectedIndex(0);

        return true;
    }

    /**
     * Updates the carrier combo box based on the selected circuit.
     */
    private void updateIPCarrierData()
    {
        SonetSdhTranslatorI translator = ((VikingShelfModel) product.getShelfModel()).getTranslator();
        JComboBox carrierComboBox = iPAddressParamSettingDialog.getCarrierCombo();
        JComboBox aidComboBox = iPAddressParamSettingDialog.getCircuitCombo();
        Object selectedAID = null;
        Object aidValue = aidComboBox.getSelectedItem();
        // No selected circuit (empty combo) leaves the carrier combo as it is.
        if (aidValue == null)
        {
            return;
        }

        if (aidValue != null && aidValue instanceof AidObjectWrapper)
        {
            AidObjectWrapper wrapper = (AidObjectWrapper) aidValue;
            if (wrapper != null)
            {
                selectedAID = wrapper.getOriginalObject();
            }
        }
        else if (aidValue != null && aidValue instanceof VikingFacility)
        {
            selectedAID = aidValue;
        }
        else if (aidValue != null && aidValue instanceof String)
        {
            selectedAID = aidValue;
        }
        Object selectedIPAid;
        // When bay IDs are supported the selected item may be a bay-qualified string; it is mapped
        // back to the logical-shelf AID and unwrapped so the facility checks below see the raw
        // facility object.
        if (product != null && product.isBayIDSupported())
        {
            selectedIPAid = product.getAidWIthLogicalShelf(selectedAID);
            if (selectedIPAid instanceof AidObjectWrapper)
            {
                AidObjectWrapper wrapper = (AidObjectWrapper) selectedIPAid;
                selectedIPAid = wrapper.getOriginalObject();
            }
        }
        else
        {
            selectedIPAid = selectedAID;
        }

        // Carriers are only offered for OTM, OTN, OCn and STTP facilities
        if (CommsUtilities.isOTMFacility(selectedIPAid) || CommsUtilities.isOTNFacility(selectedIPAid) || (selectedIPAid != null && CommsUtilities.isOCnFacility(selectedIPAid))
                || CommsUtilities.isSTTPFacility(selectedIPAid))
        {
            Vector carrierVector = getIPUnprovisionedCarrierValues(selectedIPAid);
            carrierComboBox.removeAllItems();

            // for SDH ports, replace 'Line' and 'Section' with their
            // translated parameters
            FacilityI facility = (FacilityI) selectedIPAid;
            ShelfOperationMode portMode = facility.getMode();
            if (portMode.equals(ShelfOperationMode.SDH) || portMode.equals(ShelfOperationMode.SDHJ))
            {

                // The plain LINE and SECTION constants are swapped for translated wrappers that
                // are appended at the end, so on SDH ports those two entries move to the end of
                // the carrier list.
                if (carrierVector.contains(PARAM_LLSDCC_CARRIER.LINE))
                {
                    carrierVector.remove(PARAM_LLSDCC_CARRIER.LINE);
                    carrierVector.add(new TranslatableTSEParam(PARAM_LLSDCC_CARRIER.LINE, translator, portMode, clientBundle));
                }
                if (carrierVector.contains(PARAM_LLSDCC_CARRIER.SECTION))
                {
                    carrierVector.remove(PARAM_LLSDCC_CARRIER.SECTION);
                    carrierVector.add(new TranslatableTSEParam(PARAM_LLSDCC_CARRIER.SECTION, translator, portMode, clientBundle));
                }

            }

            // add the carriers to the combo box
            for (Iterator<Object> iterator = carrierVector.iterator(); iterator.hasNext();)
            {
                Object carrierObject = iterator.next();
                carrierComboBox.addItem(carrierObject);
            }
            iPAddressParamSettingDialog.getCarrierCombo().setEnabled(true);
        }
        else
        {
            carrierComboBox.removeAllItems();
            iPAddressParamSettingDialog.getCarrierCombo().setEnabled(false);
        }
    }

    /**
     * Method to get the unprovisioned AIDs based on the current data in the
     * IP addressing table model and the LLSDCC cache
     * 
     * @return Vector
     */
    private Vector<Object> computeIPUnprovisionnedAIDs()
    {
        if (ipAddressingModel == null)
        {
            return null;
        }
        // Initial capacity only; the vectors grow if more circuits are found.
        Vector<Object> provAIDs = new Vector<Object>(21);
        Vector<Object> unProvAIDs = new Vector<Object>(21);

        // Add all of the provisioned AIDs
        int numRow = ipAddressingModel.getRowCount();
        for (int row = 0; row < numRow; row++)
        {
            // Column 2 holds the circuit; it is normalised in the same way as the combo items so
            // that contains() compares like with like.
            if (product != null && product.isBayIDSupported() && ipAddressingModel.getValueAt(row, 2) != null)
            {
                Object aidWithLogicalShelf = product.getAidWIthLogicalShelf(ipAddressingModel.getValueAt(row, 2));
                if (aidWithLogicalShelf instanceof AidObjectWrapper)
                {
                    AidObjectWrapper wrapper = (AidObjectWrapper) aidWithLogicalShelf;
                    aidWithLogicalShelf = wrapper.getOriginalObject();
                }
                provAIDs.addElement(aidWithLogicalShelf);
            }
            else
            {
                provAIDs.addElement(ipAddressingModel.getValueAt(row, 2));
            }
        }

        // Get all of the AIDs that do not have IP address provisioning
        for (Iterator<Object> it = ipableAIDs.iterator(); it.hasNext();)
        {
            Object aid = it.next();
            if (provAIDs.contains(aid))
            {
                // Note: If the AID is provisioned , we need to check if an
                // unprovisioned carrier combination still exists for it

                if (CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOCnFacility(aid) || CommsUtilities.isOTNFacility(aid) || CommsUtilities.isSTTPFacility(aid))
                {
                    Vector<Object> carrierVector = getIPUnprovisionedCarrierValues(aid);

                    if (!carrierVector.isEmpty())
                    {
                        unProvAIDs.addElement(aid);
                    }
                }
            }
            else
            {
                // An unaddressed OTM facility is offered only if the LLSDCC cache gives it at
                // least one carrier other than GCC2; other unaddressed AIDs are always offered.
                if (CommsUtilities.isOTMFacility(aid))
                {
                    Vector<Object> carrierVector = getIPUnprovisionedCarrierValues(aid);
                    if (!carrierVector.isEmpty())
                    {
                        unProvAIDs.addElement(aid);
                    }
                }
                else
                {
                    unProvAIDs.addElement(aid);
                }
            }
        }

        // Add the unprovisioned OSC facilities
        unProvAIDs.addAll(addOscGroupToVector(provAIDs));

        // LAN-16 is built with the current shelf so its display form matches the AID strings; it
        // is dropped from the offer unless getProvisionedLAN lists it.
        VikingId vId = new VikingId("LAN-16");
        vId.setShelfId(shelfNo);
        String LAN16 = vId.getDisplay();
        // get the LAN ports which are provisioned.
        String[] provisionedData = getProvisionedLAN();

        boolean notprovisioned = true;
        // LAN-16 is only offered when it is provisioned
        for (int i = 0; i < provisionedData.length; i++)
        {
            if (LAN16.equals(provisionedData[i]))
                notprovisioned = false;
        }
        if (notprovisioned)
        {
            unProvAIDs.removeElement(LAN16);
        }

        return unProvAIDs;
    }

    /**
     * Method to get the carriers provisioned in the LLSDCC cache for the given
     * AID, minus those already used in the IP addressing table model. GCC2 is
     * never returned.
     * 
     * @param aid
     * @return
     */
    private Vector<Object> getIPUnprovisionedCarrierValues(Object aid)
    {
        Vector<Object> carrierVector = new Vector<Object>();
        if (aid != null)
        {
            // check in the LLSDCCCache for already provisioned values for the
            // given AID
            carrierVector = getLLSDCCProvisionedCarrierValues(aid);

            // remove the carriers already used for this AID in the table model
            if (CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOCnFacility(aid) || CommsUtilities.isOTNFacility(aid) || CommsUtilities.isSTTPFacility(aid))
            {
                if (ipAddressingModel != null)
                {
                    int rowCount = ipAddressingModel.getRowCount();
                    for (int row = 0; row < rowCount; row++)
                    {
                        Object aidObj = ipAddressingModel.getCircuitAt(row);
                        if (aid.equals(aidObj))
                        {
                            PARAM_LLSDCC_CARRIER carrier = ipAddressingModel.getCarrierAt(row);
                            // remove() drops one occurrence per matching row, so duplicate cache
                            // entries for the same carrier need a matching row each.
                            carrierVector.remove(carrier);
                        }
                    }
                }
            }

            // we need to make sure that GCC2 does not appear in the combo box
            if (carrierVector.contains(PARAM_LLSDCC_CARRIER.GCC2))
                carrierVector.remove(PARAM_LLSDCC_CARRIER.GCC2);

        }
        return carrierVector;
    }

    /**
     * Method to get provisioned carrier values for the given AID.
     * 
     * @param aidId
     * @return
     */
    private Vector<Object> getLLSDCCProvisionedCarrierValues(Object aidId)
    {
        Vector<Object> carrierVector = new Vector<Object>();
        if (llsdccCache != null)
        {
            for (int i = 0; i < llsdccCache.length; i++)
            {
                LLSDCCData llsdccData = llsdccCache[i];
                if (llsdccData != null)
                {
                    Object provisionedAID = llsdccData.getAIDObject();
                    if (provisionedAID != null)
                    {
                        if (provisionedAID.equals(aidId))
                        {
                            PARAM_LLSDCC_CARRIER carrier = llsdccData.getCarrier();
                            carrierVector.add(carrier);
                        }
                    }
                }
            }
        }
        return carrierVector;
    }

    /**
     * This method takes the provisioned vector as input and returns the OSC
     * facilities of the current shelf that are not in it.
     * 
     * @param provVector
     * @return
     */
    protected Vector<Object> addOscGroupToVector(Vector<Object> provVector)
    {
        Vector<Object> OscGroupVector = new Vector<Object>();

        if (equipModel != null)
        {
            // Assumes getOSCFacilities never returns null; an empty result gives an empty vector.
            Vector oscVec = equipModel.getOSCFacilities(shelfNo);
            if (oscVec.size() != 0)
            {
                for (Object obj : oscVec)
                {
                    // skip already provisioned facilities
                    if (provVector.contains(obj))
                    {
                        continue;
                    }
                    OscGroupVector.add(obj);
                }
            }
        }
        return OscGroupVector;
    }

    /**
     * Inner class ItemListener used to detect user selection in drop down list
     * of Circuit Combo Box.
     * 
     */
    final ItemListener circuitItemListner = new ItemListener()
    {
        @Override
        public void itemStateChanged(final ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
                updateIPCarrierData();
        }
    };

    @Override
    public void cleanup()
    {
        if (ipAddressingModel != null)
        {
            ipAddressingModel.clean();
            ipAddressingModel = null;
        }
        if (iPAddressParamSettingDialog != null)
        {
            iPAddressParamSettingDialog.dispose();
            iPAddressParamSettingDialog = null;
        }
        if (ipAddressingPanel != null)
        {
            ipAddressingPanel = null;
        }
        super.cleanup();
    }

    @Override
    public void update(String eventCommandCode)
    {
        // Verify that the TL1 command is indeed one that alters the IP
        // addresses
        if ((eventCommandCode.equalsIgnoreCase("ENT-IPADDRESS") || eventCommandCode.equalsIgnoreCase("ED-IPADDRESS") || eventCommandCode.equalsIgnoreCase("DLT-IPADDRESS"))
        // verify a dialog is currently open
                && iPAddressParamSettingDialog != null
                && iPAddressParamSettingDialog.isVisible()
                // skip when the dialog is open in edit mode
                && !EDIT_DIALOG_LAUNCHED)
        {
            // clear the form out
            iPAddressParamSettingDialog.getIpField().setText(null);
            iPAddressParamSettingDialog.getPrefixField().setText(null);

            // Repopulate the dialog
            loadAddIPAddressingParameters();

            // Unbusy the dialog
            iPAddressParamSettingDialog.setBusy(false);
        }
    }

    @Override
    public CommsDataPanel getPanel()
    {
        if (ipAddressingPanel == null)
        {
            ipAddressingPanel = new IpAddressingPanel(security, commsDescription);
        }
        return ipAddressingPanel;
    }

    @Override
    public CommonCommsTableModel getModel()
    {
        if (ipAddressingModel == null)
        {
            ipAddressingModel = new IpAddressingModel(product);
        }
        return ipAddressingModel;
    }

    @Override
    protected OperationI getAddOperation()
    {
        // The dialog AID may carry a bay ID; it is stripped back to the plain TL1 AID before the
        // command is built.
        EnterIpAddressParameters op = new EnterIpAddressParameters(product, (String) CommsUtilities.getAIDTypeWithoutBay(product, iPAddressParamSettingDialog.getAid()), commandListener);
        op.setIpAddressParam(iPAddressParamSettingDialog.getIPaddress());
        op.setEnterParametersParam(iPAddressParamSettingDialog.getENTTL1Properties());
        return op;
    }

    @Override
    protected OperationI getEditOperation()
    {
        EditIpAddressParameters op = new EditIpAddressParameters(product, (String) CommsUtilities.getAIDTypeWithoutBay(product, iPAddressParamSettingDialog.getAid()), commandListener);
        op.setIpAddressParam(iPAddressParamSettingDialog.getIPaddress());
        op.setEditParametersParam(iPAddressParamSettingDialog.getEDTL1Properties());
        return op;
    }

    @Override
    protected OperationI getRefreshOperation()
    {
        return new RetrieveIpAddressParameters(product, shelfNo, commandListener);
    }

    @Override
    protected OperationI[] getDeleteOperations()
    {
        // Get selected row
        int rowNo = ipAddressingPanel.getSelectedTableRow();

        // Get AID of selected row
        String aid = ipAddressingModel.getValueAt(rowNo, 0).toString();

        DeleteIpAddressParameters op = new DeleteIpAddressParameters(product, (String) CommsUtilities.getAIDTypeWithoutBay(product, aid), commandListener);
        return new OperationI[]
        { op };
    }

    @Override
    public void handleListSelectionEvent(final ListSelectionEvent oEvent)
    {
        if (security.isReadOnly())
        {
            return;
        }
        if (oEvent.getSource() == ipAddressingPanel.getScrollPaneTable().getSelectionModel())
        {
            ipAddressingPanel.setButtonsEnabled();
        }
    }

    @Override
    protected void handleRetrieveCompletion(Operation operation)
    {
        if (!(operation instanceof RetrieveIpAddressParameters))
        {
            return;
        }

        // Get completion date of operation
        ipAddressingModel.setRetrievalDate(shelfNo, operation.getCompletionTime());

        // Update model
        ipAddressingModel.updateTL1Data(((RetrieveIpAddressParameters) operation).getIpAddressDataList(), shelfNo);

        // Update view
        updateView();
    }

    @Override
    public void deActivatePanel()
    {
        if (ipAddressingPanel != null && ipAddressingModel != null)
        {
            ipAddressingPanel.setDeleteButtonEnabled(false);
            ipAddressingPanel.setAddButtonEnabled(false);
            ipAddressingPanel.setEditButtonEnabled(false);
            ipAddressingPanel.setEnabled(false);
            ipAddressingPanel.getScrollPaneTable().setEnabled(false);
            // Clearing the data leaves the table empty while the panel is inactive;
            // reActivatePanel does not restore it, so a refresh is needed.
            ipAddressingModel.setData(new ArrayList<String>()
            {
            });
        }
    }

    @Override
    public void reActivatePanel()
    {
        if (ipAddressingPanel != null)
        {
            ipAddressingPanel.setDeleteButtonEnabled(true);
            ipAddressingPanel.setAddButtonEnabled(true);
            ipAddressingPanel.setEditButtonEnabled(true);
            ipAddressingPanel.setEnabled(true);
            ipAddressingPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog()
    {
        // The flag must be cleared before the dialog opens so that update() knows an add dialog is
        // showing and repopulates it.
        EDIT_DIALOG_LAUNCHED = false;
        // Both checks are needed: free IPADDR indices and at least one circuit that can still be
        // addressed.
        if (getUnusedAIDs().isEmpty() || (ipableAIDs != null && computeIPUnprovisionnedAIDs().isEmpty()))
        {

            displayError(getAddErrorWindowTitle(), clientBundle.getStringSafely("AidFull.AddIP"));
            return null;
        }
        else
        {
            if (iPAddressParamSettingDialog == null)
            {
                // Initialise the add dialog
                iPAddressParamSettingDialog = new IpAddressParameterSettingDialog(product, false);
            }
            // Populate
            loadAddDialogParameters();
            // Return the populated dialog
            return iPAddressParamSettingDialog;
        }
    }

    @Override
    public GenericEditDialog getPopulatedEditDialog()
    {
        // Set before populating so that incoming IP-address events do not clear the edit fields.
        EDIT_DIALOG_LAUNCHED = true;
        if (iPAddressParamSettingDialog == null)
        {
            // Initialise the edit dialog
            iPAddressParamSettingDialog = new IpAddressParameterSettingDialog(product, true);
        }

        // Populate
        loadEditDialogParameters();

        // Return the populated dialog
        return iPAddressParamSettingDialog;
    }

    @Override
    public String getAddDialogTitle()
    {
        return clientBundle.getStringSafely("TitleAddIpAddressDilaog");
    }

    @Override
    public String getEditDialogTitle()
    {
        return clientBundle.getStringSafely("TitleEditIpAddressDilaog");
    }

    @Override
    public String getRetrieveStatusText()
    {
        return clientBundle.getStringSafely("RtrvIpAddressing");
    }

    @Override
    public String getAddStatusText()
    {
        return clientBundle.getStringSafely("EnterIpAddressing");
    }

    @Override
    public String getEditStatusText()
    {
        return clientBundle.getStringSafely("EditIpAddressing");
    }

    @Override
    public String getAddDialogHelpID()
    {
        // Assumes a dialog already exists; this throws NullPointerException if called before one
        // is created or after cleanupDialogPanel.
        return iPAddressParamSettingDialog.getAddDialogHelpId();
    }

    @Override
    public String getEditDialogHelpID()
    {
        return iPAddressParamSettingDialog.getEditDialogHelpId();
    }

    @Override
    public String getRetrieveErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.RTRVIpAddressingError");
    }

    @Override
    public String getAddErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.EnterIpAddressingError");
    }

    @Override
    public String getEditErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.EditIpAddressingError");
    }

    @Override
    public String getDeleteErrorWindowTitle()
    {
        return clientBundle.getStringSafely("Title.DeleteIpAddressingError");
    }

    @Override
    public String getDeleteStatusText()
    {
        return clientBundle.getStringSafely("DeleteIpAddressing");
    }

    @Override
    public void cleanupDialogPanel()
    {
        if (iPAddressParamSettingDialog != null)
        {
            iPAddressParamSettingDialog.dispose();
            iPAddressParamSettingDialog = null;
        }
    }
}
