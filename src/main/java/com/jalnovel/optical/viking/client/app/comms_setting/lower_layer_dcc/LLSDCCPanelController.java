/*
 * Drives the LLSDCC tab of the comms settings screen: it shows a table of LLSDCC entries for the
 * selected shelf and runs the add, edit and delete dialogs for them. getPanel builds the table
 * model and view once and registers this controller for LLSDCCData, so rows requested through the
 * DCN event handler land in dataReceived and then in the table model. The add dialog lists only
 * optical facilities that still have a free carrier; isProvisionedFacility and
 * getUnprovisionedCarrierValues work that out by comparing the table rows with per-card-type
 * rules. Picking an AID re-runs the whole chain: carrier, net domain, mate, LAN port and the
 * protocol radio buttons. settingPanel holds the open dialog's panel and is reset to null when
 * that dialog is cleaned up.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lower_layer_dcc;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.BulkOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientCompletionListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNConstant;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommsPanelControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;

/**
 * This class is LLSDCC Panel Controller.
 */
public final class LLSDCCPanelController extends CommsPanelController {

    /**
     * Minimum Panel width in edit dialog.
     */
    private static final int DIALOG_PANEL_WIDTH = 500;

    /**
     * table model.
     */
    private LLSDCCInfoModel tableModel = null;

    /**
     * main panel.
     */
    private LLSDCCPanel viewPanel = null;

    /**
     * LLSDCC Prameters setting panel.
     */
    private LLSDCCParameterSettingPanel settingPanel = null;

    /**
     * comms description model.
     */
    private CommsBaseDescriptionModel commsDescription;

    /**
     * SONET/SDH translator.
     */
    private SonetSdhTranslatorI translator;

    /**
     * Stores details of provisioned facilities.
     */
    private VikingElement vikingElement;

    /**
     * Viking.
     */
    private Viking viking = null;

    /**
     * Session of the product.
     */
    private Session session = null;

    /**
     * Constructor of the LLSDCCPanelController.
     *
     * @param theProduct
     *            the Session
     * @param theSecurity
     *            the Security
     * @param theController
     *            the Commssetting Controller
     * @param theDcnEventHandler
     *            the DCN Event Handler
     * @param theTranslator
     *            the SONET SDH Translator Session
     * @param theCommsDescription
     *            the comms_validate.xml content
     * @param vikingElement
     *            the data source
     * @param theApplication
     *            the Context
     */
    public LLSDCCPanelController(final Product theProduct, final Security theSecurity,
            final CommsSettingController theController, final DCNEventWrapper theDcnEventHandler,
            final SonetSdhTranslatorI theTranslator, final CommsBaseDescriptionModel theCommsDescription,
            final VikingElement vikingElement, final Application theApplication) {
        // The base class gets theProduct as its product. The same object is also kept below as the
        // Session, and adjustAddDialogLanFacilityComboBox later casts that Session to Viking.
        super(theProduct, theSecurity, theController, theDcnEventHandler, theApplication);
        translator = theTranslator;
        commsDescription = theCommsDescription;
        this.vikingElement = vikingElement;
        // viking comes from the comms controller's product, not from theProduct. Every bay-ID
        // mapping in this class goes through this field, except in
        // adjustAddDialogLanFacilityComboBox, which uses the cast session.
        viking = (Viking) theController.getProduct();
        session = theProduct;
    }

    /**
     * method appends the bay id to the AID when bay IDs are supported.
     *
     * @param item
     *            indicates AID
     * @return AID with the bay id appended, or the item itself
     */
    public Object addComboItem(final Object item) {

        // When bay IDs are supported, the combo shows the AID with a bay ID appended, and viking
        // records the mapping from that display form back to the plain item.
        // getFacilityComboSelection needs this mapping to recover the facility from a combo
        // selection. A null item, or a product without bay support, gets the item back unchanged.
        if ((null != viking) && viking.isBayIDSupported()) {
            if (null != item) {
                Object appendBay = viking.appendBayId(item.toString());
                // The mapping is stored before the display form is returned, so any combo item
                // built here can be turned back into its facility later.
                viking.setAidWithBay(appendBay, item);
                return appendBay;
            }
        }
        return item;
    }

    /**
     * method returns the AID, when logical shelf not provided.
     *
     * @param selectedItem
     *            indicates AID from combo box.
     * @return AID corresponding to logical shelf.
     */
    public Object getFacilityComboSelection(final Object selectedItem) {
        // This is the reverse of addComboItem. If viking has no logical-shelf AID for the
        // selection (for example, the item was never added through addComboItem), the selection
        // itself is returned, so callers always get a non-null value for a non-null input.
        if ((null != viking) && viking.isBayIDSupported()) {
            if (null != selectedItem) {
                if (viking.getAidWIthLogicalShelf(selectedItem) != null) {
                    return viking.getAidWIthLogicalShelf(selectedItem);
                }
            }
        }
        return selectedItem;
    }

    /**
     * clean up the controller.
     */
    @Override
    protected void cleanTypeController() {

    }

    /**
     * clean up the panel.
     */
    @Override
    protected void cleanupAddDialogPanel() {
        // Dropping the reference makes the next dialog build a new LLSDCCParameterSettingPanel.
        // Until then, methods that start with a settingPanel null check (adjustAddDialog,
        // adjustEditDialog, populateCarrierComboBox) do nothing.
        if (settingPanel != null) {
            settingPanel = null;
        }
    }

    /**
     * clean up the panel.
     */
    @Override
    protected void cleanupEditDialogPanel() {
        // Same reset as for the add dialog, because both dialogs share the single settingPanel
        // field.
        if (settingPanel != null) {
            settingPanel = null;
        }
    }

    /**
     * getter method.
     *
     * @return main panel
     */
    @Override
    protected CommsDataPanel getPanel() {
        // The model, the view and the listener registration are created together, on the first
        // call only. Later calls return the same panel, so the controller is registered for
        // LLSDCCData just once. Until this has run, tableModel is null:
        // getProvisionedCarrierValues then sees no provisioned carriers, and getTableModelDate
        // returns null.
        if (viewPanel == null) {
            // isDCCTranspSupported reads the LLSDCC_TRANSP flag once here; the model keeps
            // whatever value it had when it was created.
            tableModel = new LLSDCCInfoModel(mainController, session, isDCCTranspSupported(), this);
            viewPanel = new LLSDCCPanel(security);
            final BasicTable llsdccTable = viewPanel.getScrollPaneTable();
            if (llsdccTable != null) {
                llsdccTable.setModel(tableModel);
            }

            // register message listener
            dcnEventHandler.registerDataListener(LLSDCCData.class, this);
        }
        return viewPanel;
    }

    /**
     * to get the Display Date in table model.
     *
     * @return display date
     */
    @Override
    protected Date getTableModelDate() {
        // Before getPanel has run there is no model, so there is no display date either.
        if (tableModel == null) {
            return null;
        }
        return tableModel.getDate();
    }

    /**
     * to get the status text for adding parameters to LLSDCC panel.
     *
     * @return status text
     */
    @Override
    protected String getAddStatusText() {
        return clientBundle.getStringSafely("AddLLSDCC");
    }

    /**
     * to get the status text for editing parameters of LLSDCC panel.
     *
     * @return status text
     */
    @Override
    protected String getEditStatusText() {
        return clientBundle.getStringSafely("EditLLSDCC");
    }

    /**
     * to get the status text for deleting parameters of LLSDCC panel.
     *
     * @return status text
     */
    @Override
    protected String getDeleteStatusText() {
        return clientBundle.getStringSafely("DeleteLLSDCC");
    }

    /**
     * to get the status text when retrieving LLSDCC parameters.
     *
     * @param operation
     *            the ClientOperation
     * @return status text
     */
    @Override
    protected String getRetrieveStatusText(final ClientOperation operation) {
        // Only RTRV_LLSDCC has a localized text. Any other operation is shown as its toString.
        if (ClientOperation.RTRV_LLSDCC.equals(operation)) {
            return clientBundle.getStringSafely("RtrvLLSDCC");
        }
        return operation.toString();
    }

    /**
     * to get the error message when adding parameters to LLSDCC table.
     *
     * @return error message
     */
    @Override
    protected String getAddNoMoreAIDText() {
        return clientBundle.getStringSafely("NoFacilityErrorReason");
    }

    /**
     * to get the error message when editing parameters of LLSDCC table.
     *
     * @return error message
     */
    @Override
    protected String getEditNoMoreAIDText() {
        return clientBundle.getStringSafely("NoFacilityErrorReason");
    }

    /**
     * to get the error window title for adding LLSDCC dialog.
     *
     * @return error window title
     */
    @Override
    protected String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.AddLLSDCCError");
    }

    /**
     * to get the error window title for editing LLSDCC dialog.
     *
     * @return error window title
     */
    @Override
    protected String getEditErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.EditLLSDCCError");
    }

    /**
     * to get the error window title for deleting LLSDCC dialog.
     *
     * @return error window title
     */
    @Override
    protected String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteLLSDCCError");
    }

    /**
     * to get the error window title for retrieve LLSDCC info.
     *
     * @param operation
     *            the ClientOperation
     * @return error window title
     */
    @Override
    protected String getRetrieveErrorWindowTitle(final ClientOperation operation) {
        // Any other operation uses its toString as the title, as in getRetrieveStatusText.
        if (ClientOperation.RTRV_LLSDCC.equals(operation)) {
            return clientBundle.getStringSafely("Title.RTRVLLSDCCError");
        }
        return operation.toString();
    }

    /**
     * to get the title of LLSDCC add dialog.
     *
     * @return title of LLSDCC add dialog
     */
    @Override
    protected String getAddDialogTitle() {
        // The localized title goes through the inherited getFormatedTitle, in the same way as the
        // edit title and the delete warning title.
        return getFormatedTitle(clientBundle.getStringSafely("TitleAddLLSDCC"));
    }

    /**
     * to get the title of LLSDCC edit dialog.
     *
     * @return title of LLSDCC edit dialog
     */
    @Override
    protected String getEditDialogTitle() {
        return getFormatedTitle(clientBundle.getStringSafely("TitleEditLLSDCC"));
    }

    /**
     * to get the help ID for LLSDCC add dialog.
     *
     * @return help ID for LLSDCC add dialog
     */
    @Override
    protected String getAddDialogHelpID() {
        return "sm.ome.r1.addllsdccparams.dialog";
    }

    /**
     * to get the help ID for LLSDCC edit dialog.
     *
     * @return help ID for LLSDCC edit dialog
     */
    @Override
    protected String getEditDialogHelpID() {
        return "sm.ome.r1.editllsdccparams.dialog";
    }

    /**
     * to check refreshing is needed.
     *
     * @param refreshType
     *            indicates if the refresh is a forced one
     */
    @Override
    public void refresh(final boolean refreshType) {
        // refreshType is ignored: every refresh forces a new retrieve for the current shelf.
        executeRetrieveOperation(true);
    }

    /**
     * this function is execute retrieving LLSDCC info.
     *
     * @param forcedRefresh
     *            indicates if the refresh is a forced one
     */
    private void executeRetrieveOperation(final boolean forcedRefresh) {
        // The activity indicator and status text are set before the request is issued.
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, clientBundle.getStringSafely("RtrvLLSDCC"));

        // The retrieve is always for the shelf that is currently selected, with this controller
        // passed as the callback. The rows come back through dataReceived, which replaces the
        // table contents.
        dcnEventHandler
                .getLLSDCC(mainController.getCurrentShelfSelected().getShelfNumber(), this, forcedRefresh);
    }

    /**
     * to get populated LLSDCC add dialog panel.
     *
     * @return the panel for LLSDCC add dialog
     */
    @Override
    protected JPanel getPopulatedAddDialogPanel() {
        // The add panel starts with no selected AID and false for the edit flag.
        // populateCarrierComboBox fills the AID and carrier combos before initialiseListener runs,
        // so any listeners that call attaches do not see the initial fill.
        settingPanel = new LLSDCCParameterSettingPanel(isDCCTranspSupported(), null, translator, false, viking,
                commsDescription);
        populateCarrierComboBox();
        settingPanel.initialiseListener();
        // On a CPL shelf the net domain combo stays at its initial value in the add dialog.
        if ((mainController != null) && mainController.isSelectedShelfCpl()) {
            settingPanel.getNetDomainComboBox().setEnabled(false);
        }
        // The LLSDCC_L2_SIDE_EDIT flag controls L2 side editing in both dialogs. When the flag is
        // false, the L2 side combo is shown but disabled.
        if (!commsDescription.getFlagValue("LLSDCC_L2_SIDE_EDIT")) {
            settingPanel.getL2SideComboBox().setEnabled(false);
        }
        return settingPanel;
    }

    /**
     * to get populated LLSDCC edit dialog panel.
     *
     * @return the panel for LLSDCC edit dialog
     */
    @Override
    protected JPanel getPopulatedEditDialogPanel() {
        // The edit dialog works on the selected table row. With no selection it returns null and
        // no edit panel is built.
        final Object selectedAID = getSelectedLLSDCCAID();

        if (selectedAID == null) {
            return null;
        }
        // true marks the panel as an edit panel, and the selected AID (in logical-shelf form when
        // bay IDs apply) is passed in.
        settingPanel = new LLSDCCParameterSettingPanel(isDCCTranspSupported(), selectedAID, translator, true, viking,
                commsDescription);
        // The carrier is preselected from the row first. loadParametersView then copies the row's
        // carrier, net domain, L2 side and L2 info into the panel.
        PARAM_LLSDCC_CARRIER carrier = getSelectedCarrier();
        settingPanel.getCarrierComboBox().setSelectedItem(carrier);
        loadParametersView();

        // This check reads the net domain combo that loadParametersView has just set, so it must
        // come after that call. For WSC rows the LAN port list is built and preselected from the
        // row, and the LAPD parameters are hidden. Every other domain hides the LAN port panel
        // instead.
        if (PARAM_NETWORK_DOMAIN.DOMAIN_WSC.equals(settingPanel.getNetDomainComboBox().getSelectedItem())) {

            adjustAddDialogLanFacilityComboBox();
            settingPanel.getLanPortComboBox().setSelectedItem(getSelectedLanPort());

            // hide the LAPD parameters
            settingPanel.getLAPDParamPanel().setVisible(false);
        } else {
            // mark lan Port ComboBox not shown
            settingPanel.getLanPortPanel().setVisible(false);
        }

        if (!commsDescription.getFlagValue("LLSDCC_L2_SIDE_EDIT")) {
            settingPanel.getL2SideComboBox().setEnabled(false);
        }
        return settingPanel;
    }

    /**
     * to handle the action on theDialog.
     *
     * @param e
     *            event object
     * @param dialog_type
     *            dialog type, true for add dialog, false for edit dialog
     */
    @Override
    protected void handleDialogActionEvent(final ActionEvent e, final boolean dialog_type) {
        // Events without a source, or events that arrive while no dialog is open, are ignored.
        final Object source = e.getSource();
        if (source == null) {
            return;
        }

        if (theDialog == null) {
            return;
        }
        // In the add dialog (dialog_type true), only changes to the AID combo cause work: they
        // re-run the whole component chain for the newly chosen facility. In the edit dialog, any
        // combo change revalidates the values and toggles the edit buttons.
        if (source instanceof JComboBox) {
            if (dialog_type) {
                final JComboBox aidComboBox = settingPanel.getAIDComboBox();
                if (source == aidComboBox) {
                    // The combo may hold a bay-decorated AID, so it is mapped back to the facility
                    // before the other components are adjusted.
                    final Object aid = getFacilityComboSelection(aidComboBox.getSelectedItem());
                    adjustAddDialogComponents(aid);
                }
            } else if (!dialog_type) {
                setEditButtonsEnable(validateValues(dialog_type));
            }
        } else if (source instanceof JButton) {
            // Button presses go to the base class's standard dialog handling.
            handleDialogStandardButtonsEvent(e, dialog_type);
        }
    }

    /**
     * to handle the key on theDialog.
     *
     * @param e
     *            event object
     * @param dialog_type
     *            dialog type, true for add dialog, false for edit dialog
     */
    @Override
    protected void handleDialogKeyEvent(final KeyEvent e, final boolean dialog_type) {
        // Every key press in either dialog revalidates and updates the buttons, so a frame size
        // typed out of range disables them at once.
        setEditButtonsEnable(validateValues(dialog_type));
    }

    /**
     * Verifies if facility supports LAPD radio button.
     *
     * @param aid
     *            AID of a facility
     */
    private void adjustAddDialogLAPDRadioButton(final Object aid) {
        // LAPD is allowed only when the element says the facility's equipment supports LAPD and
        // the facility is not an STTP facility. In every other case the button is disabled.
        final JRadioButton lapdRadioButton = settingPanel.getLAPDRadioButton();
        if (vikingElement.isEquipmentSupportsLAPD(aid) && !CommsUtilities.isSTTPFacility(aid)) {
            lapdRadioButton.setEnabled(true);
        } else {
            lapdRadioButton.setEnabled(false);
        }
    }

    /**
     * Verifies if facility supports PPP radio button.
     *
     * @param aid
     *            AID of a facility
     */
    private void adjustAddDialogPPPRadioButton(final Object aid) {
        // aid must not be null here, because its toString is read. PPP is enabled and selected
        // only when the net domain is not WSC and the AID text does not start with "FTTP". This
        // method never disables the button, so in the other cases it keeps its earlier state.
        final JRadioButton pppRadioButton = settingPanel.getPPPRadioButton();

        settingPanel.getNetDomainComboBox();
        if (!PARAM_NETWORK_DOMAIN.DOMAIN_WSC.equals(settingPanel.getNetDomainComboBox().getSelectedItem())
                && !aid.toString().startsWith("FTTP")) {
            pppRadioButton.setEnabled(true);
            pppRadioButton.setSelected(true);
        }
    }

    /**
     * Verifies if facility supports Transparent radio button.
     *
     * @param aid
     *            AID of a facility
     */
    private void adjustAddDialogTranspRadioButton(final Object aid) {
        // Transparent needs at least one entry in the mate combo, so adjustAddDialogMateComboBox
        // must run first. The OTM check comes first, so an OTM facility is enabled only when the
        // LLSDCC_GCC_LAPD flag is set, and an OTN facility is never enabled. STTP and all other
        // facilities are enabled. Example: an OCn facility with two mate candidates gets the
        // button enabled.
        boolean enabled = false;
        final JRadioButton transpRadioButton = settingPanel.getTranspRadioButton();
        if (settingPanel.getMateComboBox().getItemCount() > 0) {
            if (CommsUtilities.isOTMFacility(aid)) {
                if (commsDescription.getFlagValue("LLSDCC_GCC_LAPD")) {
                    enabled = true;
                }
            }
            // OTN facility doesn't support Transparent
            else if (CommsUtilities.isOTNFacility(aid)) {
                enabled = false;
            } else if (CommsUtilities.isSTTPFacility(aid)) {
                enabled = true;
            } else {
                enabled = true;
            }
        }
        setRadioButton(transpRadioButton, enabled);
    }

    /**
     * Verifies if facility supports NDP radio button.
     *
     * @param aid
     *            AID of a facility
     */
    private void adjustAddDialogNDPRadioButton(final Object aid) {
        // NDP is considered only when the AID combo is not empty and the facility is OTM or OTN.
        // The panel then decides from the current carrier value, so the carrier combo must already
        // be filled for this facility.
        boolean enabled = false;
        final JRadioButton ndpRadioButton = settingPanel.getNDPRadioButton();
        if ((settingPanel.getAIDComboBox().getItemCount() > 0)
                && (CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOTNFacility(aid))) {

            if (settingPanel.enableNDPRadioButton(viking, settingPanel.getCarrierValue(), aid)) {
                enabled = true;
            }
        }
        ndpRadioButton.setEnabled(enabled);
    }

    /**
     * Verifies if facility supports Ethernet radio button.
     *
     * @param aid
     *            AID of a facility
     */
    private void adjustAddDialogEthernetRadioButton(final Object aid) {
        // Ethernet follows the same gate as NDP, using the panel's Ethernet rule. When the carrier
        // is GCC0, the button's selection is also set equal to its enabled state: it is selected
        // if allowed and deselected if not.
        boolean enabled = false;
        final JRadioButton ethernetRadioButton = settingPanel.getEthernetRadioButton();
        if ((settingPanel.getAIDComboBox().getItemCount() > 0)
                && (CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOTNFacility(aid))) {

            if (settingPanel.enableEthernetRadioButton(viking, settingPanel.getCarrierValue(), aid)) {
                enabled = true;
            }
        }
        ethernetRadioButton.setEnabled(enabled);
        if (PARAM_LLSDCC_CARRIER.GCC0.equals(settingPanel.getCarrierValue())) {
            ethernetRadioButton.setSelected(enabled);
        }
    }

    /**
     * To set state of radio button.
     *
     * @param button
     *            JRadioButton
     * @param state
     *            boolean.
     */
    private void setRadioButton(final JRadioButton button, final boolean state) {
        // Only the enabled state changes; the button's selection is left as it was.
        button.setEnabled(state);
        return;
    }

    /**
     * to adjust the carrier combo box.
     *
     * @param aid
     *            the FacilityI
     */
    private void adjustAddDialogCarrierComboBox(final Object aid) {
        // The carrier combo is emptied and refilled with the carriers still free for aid. When
        // none are free, the button the dialog holds at index 1 is disabled and the combo stays
        // empty. When at least one is free, that button is enabled again.
        if (settingPanel == null) {
            return;
        }

        final JComboBox carrierComboBox = settingPanel.getCarrierComboBox();
        // The free carriers are worked out before the combo null check, so the facility lookups in
        // getUnprovisionedCarrierValues run even if the combo is missing.
        final Vector carrierVector = getUnprovisionedCarrierValues(aid);

        if (carrierComboBox == null) {
            return;
        }

        carrierComboBox.removeAllItems();

        if ((carrierVector == null) || carrierVector.isEmpty()) {
            ((JButton) theDialog.getObject(1)).setEnabled(false);
            return;
        }
        final Iterator iterator = carrierVector.iterator();
        while (iterator.hasNext()) {
            final Object carrier = iterator.next();
            carrierComboBox.addItem(carrier);
        }
        // The popup height equals the number of carriers, so every free carrier shows without
        // scrolling. For example, GCC0, GCC1 and GCC2 free gives three visible rows.
        final int maxRowCount = carrierVector.size();
        carrierComboBox.setMaximumRowCount(maxRowCount);
        ((JButton) theDialog.getObject(1)).setEnabled(true);
        return;
    }

    /**
     * To reset NETDOMAIN combo box to the first item.
     *
     */
    private void resetNetDomainComboBoxSelection() {
        // Index 0 is selected only if the combo has entries. This runs before the radio button
        // checks, because PPP reads the net domain selection.
        if (settingPanel == null) {
            return;
        }
        final JComboBox netDomainComboBox = settingPanel.getNetDomainComboBox();
        if (netDomainComboBox.getModel().getSize() > 0) {
            netDomainComboBox.setSelectedIndex(0);
        }
    }

    /**
     * to adjust the Mate combo box.
     *
     * @param aid
     *            the FacilityI
     */
    private void adjustAddDialogMateComboBox(final Object aid) {
        // Mate candidates come from the shelf's optical facilities, sorted by ID. Facilities that
        // are null, fully provisioned, neither STTP nor OCn, or equal to the chosen AID are
        // skipped. Each candidate is added through addComboItem, so its bay mapping is recorded.
        final JComboBox mateComboBox = settingPanel.getMateComboBox();
        final int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();

        if ((vikingElement == null) || (mateComboBox == null)) {
            return;
        }
        final Vector opticalFacilities = vikingElement.getOpticalFacilities(shelfId);

        if ((opticalFacilities == null) || opticalFacilities.isEmpty()) {
            // When the shelf has no optical facilities, the method returns before removeAllItems,
            // so the mate combo keeps its earlier items.
            return;
        }
        // Sorting a clone leaves the element's own vector in its original order for other callers.
        final Vector clonedFacList = (Vector) opticalFacilities.clone();
        final Comparator aidComparator = new IdComparator();
        Collections.sort(clonedFacList, aidComparator);

        mateComboBox.removeAllItems();
        final Iterator iterator = clonedFacList.iterator();
        while (iterator.hasNext()) {
            final Object facObject = iterator.next();
            if (facObject == null) {
                continue;
            }

            if (isProvisionedFacility(facObject)) {
                continue;
            }

            if (!(CommsUtilities.isSTTPFacility(facObject) || CommsUtilities.isOCnFacility(facObject))) {
                continue;
            }

            // aid is cast to FacilityI here, so the selected AID must be a facility object and not
            // its display string.
            if (((FacilityI) aid).equals(facObject)) {
                continue;
            }

            mateComboBox.addItem(addComboItem(facObject));
        }
    }

    /**
     * to adjust the LAN Facility combo box.
     *
     */
    private void adjustAddDialogLanFacilityComboBox() {
        // The LAN port list is a fixed set of AID constants. Which set is used depends on whether
        // the current shelf is a two-slot shelf. Each constant is bound to the current shelf
        // number and shown in its display form, with a bay ID appended when supported.
        boolean is2SlotType1 = false;
        is2SlotType1 = mainController.getCurrentShelfSelected().is2SlotShelf();

        final JComboBox lanFacilityComboBox = settingPanel.getLanPortComboBox();
        final int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();

        if ((vikingElement == null) || (lanFacilityComboBox == null)) {
            return;
        }

        lanFacilityComboBox.removeAllItems();

        // The chosen array is written into the static DCNConstant.LAN_AID_TEMP, so any other code
        // that reads that field sees the array picked for the last shelf handled here.
        if (is2SlotType1) {
            DCNConstant.LAN_AID_TEMP = DCNConstant.WSC_LAN_AID_TWOSLOT;
        } else {
            DCNConstant.LAN_AID_TEMP = DCNConstant.WSC_LAN_AID;
        }

        // This uses the session cast to Viking rather than the viking field. The bay mapping is
        // registered against the plain display string, which getFacilityComboSelection-style
        // lookups can then reverse.
        final Viking vkg = (Viking) session;
        for (int i = 0; i < DCNConstant.LAN_AID_TEMP.length; i++) {
            final VikingId vId = new VikingId(DCNConstant.LAN_AID_TEMP[i]);
            vId.setShelfId(shelfId);

            if ((null != vkg) && vkg.isBayIDSupported() && (null != vId.getDisplay())) {
                final Object addItemWithBay = vkg.appendBayId(vId.getDisplay());
                vkg.setAidWithBay(addItemWithBay, vId.getDisplay());

                lanFacilityComboBox.addItem(addItemWithBay);
            } else {
                lanFacilityComboBox.addItem(vId.getDisplay());
            }
        }
    }

    /**
     * Adjusts the Add LLSDCC dialog parameters.
     *
     */
    @Override
    protected void adjustAddDialog() {
        // Rebuilds the add dialog from the shelf's optical facilities. The AID combo gets every
        // facility that still has a free carrier, minus OCn facilities under an encryption PEC
        // that lack a DCC property, ODU facilities whose rate digit differs from their parent's,
        // and facilities with OWNER "OSRP". The first AID then drives the carrier, net domain,
        // mate and LAN port combos, then the radio buttons, and finally the panel's minimum width.
        Object aid = null;
        if (settingPanel == null) {
            return;
        }

        final JComboBox aidComboBox = settingPanel.getAIDComboBox();
        final int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();

        if ((vikingElement != null) && (aidComboBox != null)) {
            final Vector opticalFacilities = vikingElement.getOpticalFacilities(shelfId);

            if ((opticalFacilities != null) && !opticalFacilities.isEmpty()) {
                final Vector clonedFacList = (Vector) opticalFacilities.clone();
                final Comparator aidComparator = new IdComparator();
                Collections.sort(clonedFacList, aidComparator);

                aidComboBox.removeAllItems();
                final Iterator iterator = clonedFacList.iterator();
                while (iterator.hasNext()) {
                    final Object facObject = iterator.next();

                    if (facObject == null) {
                        continue;
                    }

                    final PropertiesI attributes = ((FacilityI) facObject).getAttributes();

                    // Only facilities that are not fully provisioned are added. If the facility
                    // has a DCC property, OCn facilities are always kept, and other facilities are
                    // kept only when the value equals the DCCValue.No text. Without a DCC
                    // property, a facility is kept unless it is an OCn facility whose parent has
                    // the encryption PEC.
                    if (!isProvisionedFacility(facObject)) {
                        if (attributes.getPropertyValue(clientBundle.getStringSafely("Key.DCC")) != null) {
                            if (CommsUtilities.isOCnFacility(facObject)) {
                                aidComboBox.addItem(addComboItem(facObject));
                            } else if (attributes.getPropertyValue(clientBundle.getStringSafely("Key.DCC"))
                                    .toString().equals(clientBundle.getStringSafely("DCCValue.No"))) {
                                aidComboBox.addItem(addComboItem(facObject));
                            }
                        } else {
                            if (isEncryptionPEC((FacilityI) facObject) && CommsUtilities.isOCnFacility(facObject)) {
                                continue;
                            }
                            aidComboBox.addItem(addComboItem(facObject));
                        }
                    }
                    // remove ODU facilities whose rate differs from the rate of their parent
                    if (((VikingFacilityI) facObject).getAID().contains("ODUCTP")
                            || ((VikingFacilityI) facObject).getAID().contains("ODUTTP")) {
                        // SUPPTP holds the parent's identifier. It is matched against each
                        // facility's toString in the unsorted list, and the first match supplies
                        // the parent RATE. If no parent matches, parentRate stays null and the
                        // rate check is skipped.
                        final Object parentValue = (((VikingFacilityI) facObject).getAttributes())
                                .getPropertyValue("SUPPTP");
                        final Object currentRate = (((VikingFacilityI) facObject).getAttributes())
                                .getPropertyValue("RATE");
                        final Iterator it = opticalFacilities.iterator();
                        FacilityI fac = null;
                        Object parentRate = null;
                        while (it.hasNext()) {
                            fac = (FacilityI) it.next();
                            if ((parentValue != null) && (fac != null)
                                    && parentValue.toString().equals(fac.toString())) {
                                parentRate = (((VikingFacilityI) fac).getAttributes()).getPropertyValue("RATE");
                                break;
                            }
                        }

                        if ((parentRate != null) && (currentRate != null)) {
                            // The rates are compared by the digit at index 3 of each string, so
                            // both strings need at least four characters. For example, parent
                            // "ODU4" and child "ODU2" give 4 and 2, so the child is removed.
                            // "ODU2E" under "ODU2" gives 2 and 2, so it stays.
                            if (Character.getNumericValue(parentRate
                                    .toString().charAt(3)) != Character
                                    .getNumericValue(currentRate.toString().charAt(3))) {
                                // The item to remove is rebuilt with addComboItem, so it matches
                                // the bay-decorated entry that was added. Removing an item that
                                // was never added leaves the combo unchanged.
                                aidComboBox.removeItem(addComboItem(facObject));
                            }

                        }
                        // facilities owned by OSRP are removed
                        if ((((VikingFacilityI) facObject).getAttributes())
                                .getPropertyValue("OWNER")
                                .toString().equals("OSRP")) {
                            // OWNER must be present on every ODUCTP or ODUTTP facility, because
                            // its value is read with toString without a null check.
                            aidComboBox.removeItem(addComboItem(facObject));
                        }
                    }

                }
            }
            // After the list is rebuilt, the combo's selected item is the first one added, or null
            // if none were added. Its facility drives the rest of the dialog.
            aid = getFacilityComboSelection(aidComboBox.getSelectedItem());
            // The carrier comes before the radio buttons, because NDP and Ethernet read the
            // carrier value. The mate comes before Transparent, which counts mate entries.
            adjustAddDialogCarrierComboBox(aid);
            resetNetDomainComboBoxSelection();
            adjustAddDialogMateComboBox(aid);
            adjustAddDialogLanFacilityComboBox();
        }

        settingPanel.getCarrierComboBox().requestFocus();

        // These run even when the element or AID combo was missing, in which case aid is still
        // null.
        adjustAddDialogPPPRadioButton(aid);
        adjustAddDialogLAPDRadioButton(aid);
        adjustAddDialogTranspRadioButton(aid);
        adjustAddDialogNDPRadioButton(aid);
        adjustAddDialogEthernetRadioButton(aid);

        final Dimension panelSize = settingPanel.getSize();
        // The width is a minimum, not a fixed size. For example, a 430-pixel panel becomes 500,
        // while a 620-pixel panel stays 620. The height is kept.
        panelSize.width = DIALOG_PANEL_WIDTH > panelSize.width ? DIALOG_PANEL_WIDTH : panelSize.width;
        settingPanel.setPreferredSize(panelSize);
    }

    /**
     * Adjusts the Edit LLSDCC dialog parameters.
     *
     */
    @Override
    protected void adjustEditDialog() {
        // Unlike the add dialog, the edit dialog always gets exactly DIALOG_PANEL_WIDTH, even when
        // the panel is wider. Focus starts on the L2 info field, which holds the frame size that
        // validateValues checks.
        if (settingPanel == null) {
            return;
        }
        settingPanel.getL2InfoNumericField().requestFocus();

        final Dimension panelSize = settingPanel.getSize();
        panelSize.width = DIALOG_PANEL_WIDTH;
        settingPanel.setPreferredSize(panelSize);
    }

    /**
     * to update the buttons when selection changed.
     *
     * @param evt
     *            ListSelectionEvent of ScrollPane Table
     */
    @Override
    protected void selectionChanged(final ListSelectionEvent evt) {
        // Any change of table selection re-evaluates all three buttons, because edit depends on
        // the selected row's protocol and domain and delete depends on the selection count.
        enableAddButton();
        enableEditButton();
        enableDeleteButton();
    }

    /**
     * to handle the Event of Delete Button. Delete selected rows upon
     * confirmation.
     */
    @Override
    protected void handleDeleteButton() {
        // If the user declines the warning, nothing is sent and the selection is unchanged.
        if (!isUserConfirmed(getFormatedTitle(clientBundle.getStringSafely("Warning")),
                clientBundle.getStringSafely("Warning Only"))) {
            return;
        }
        executeDeleteOperation();
    }

    /**
     * to validate the entered values.
     *
     * @param dialog_type
     *            indicate which type of dialog
     * @return true if the data entered is valid
     */
    @Override
    protected boolean validateValues(final boolean dialog_type) {

        // Edit dialogs (dialog_type false) are valid only if something has changed. For WSC rows
        // that means the LAN port; otherwise the L2 side and L2 info must both be present, and
        // they must not both equal the row's values. Both dialogs then check the frame size: empty
        // or null L2 info is accepted, otherwise it must be an integer from 512 to 1492. Text that
        // is not an integer makes parseInt throw NumberFormatException, which is not caught here.
        final String l2InfoValue = settingPanel.getL2InfoValue();

        if (!dialog_type) {
            if (PARAM_NETWORK_DOMAIN.DOMAIN_WSC.equals(settingPanel.getNetDomainComboBox().getSelectedItem())) {
                final String lanPort = getSelectedLanPort();
                // The LAN port combo must have a selection here, because its toString is read.
                // Keeping the row's own LAN port counts as no change.
                if (settingPanel.getLanPortComboBox().getSelectedItem().toString().equals(lanPort)) {
                    return false;
                }
            } else {
                final PARAM_LLSDCC_L2SIDE l2Side = settingPanel.getL2SideValue();
                if ((l2Side == null) || (l2InfoValue == null) || (getSelectedL2Side() == null)
                        || (getSelectedL2Info() == null)) {
                    return false;
                }
                // Example: the row has L2 info "1000". Leaving both fields unchanged returns
                // false. Typing "1200" goes on to the range check and passes, while "1500" fails
                // it.
                if (l2Side.equals(getSelectedL2Side()) && l2InfoValue.equals(getSelectedL2Info())) {
                    return false;
                }
            }
        }
        if ((l2InfoValue == null) || (l2InfoValue.trim().length() == 0)) {
            return true;
        } else {
            final int frameSize = Integer.parseInt(l2InfoValue);
            // Both ends are inclusive: 512 and 1492 pass, while 511 and 1493 fail.
            return (frameSize >= 512) && (frameSize <= 1492);
        }
    }

    /**
     * Message to be received on event notification thread.
     *
     * @param shelfId
     *            shelf id
     * @param data
     *            Object array
     * @param retrieveTime
     *            retrieve Time
     * @param dataFresh
     *            indicate whether the data is fresh
     */
    @Override
    public void dataReceived(final int shelfId, final Object[] data, final Date retrieveTime, final boolean dataFresh) {

        // Only LLSDCCData arrays are taken; anything else is ignored. The model is replaced before
        // the open dialog's AIDs are updated, because the provisioned carriers are read from that
        // model. While OK is being processed, the dialog is left alone.
        if (data instanceof LLSDCCData[]) {
            isDataOld = false;
            tableModel
                    .setLLSDCCData(shelfId, (LLSDCCData[]) data, retrieveTime, dataFresh, vikingElement);
            if (!okWasClicked) {
                updateDialogAIDsAndCloseIfNeeded();
            }
            // New rows can fill or free a facility's carriers, so the Add button is recomputed
            // after every update.
            enableAddButton();
        }
    }

    /**
     * update AID list and carrier box. This method will update the local model,
     * where previous shelf LLSDCC data are present.
     *
     * @return boolean indicating AID item count greater than zero
     */
    @Override
    protected boolean updateAIDList() {
        // Strips from the AID combo every AID or mate that the current table rows now mark as
        // fully provisioned. Column 0 holds the row's AID and column 7 its mate; the bay ID is
        // removed when bay IDs are supported. Only AIDs that are in the panel's AID vector are
        // removed. If anything is left, the whole dialog chain is re-run for the new selection. A
        // false result means no AID is left.
        Object provAID;
        Object mateAID;

        mainController.getCurrentShelfSelected().getShelfNumber();
        final Vector<String> aidVector = settingPanel.getAidVector();

        Object selectedAID = getFacilityComboSelection(settingPanel.getAIDComboBox().getSelectedItem());

        for (int idx = 0; idx < tableModel.getRowCount(); idx++) {
            if ((viking != null) && viking.isBayIDSupported()) {
                // The bay ID is suppressed so the values can be compared with the plain AIDs in
                // aidVector.
                provAID = viking.suppressBayId(tableModel.getValueAt(idx, 0).toString());
                mateAID = viking.suppressBayId(tableModel.getValueAt(idx, 7).toString());
            } else {
                provAID = tableModel.getValueAt(idx, 0);
                mateAID = tableModel.getValueAt(idx, 7);
            }
            if (isProvisionedFacility(mateAID) && aidVector.contains(mateAID)) {

                settingPanel.getAIDComboBox().removeItem(mateAID);
            }

            if (isProvisionedFacility(provAID)) {
                if (aidVector.contains(provAID)) {
                    settingPanel.getAIDComboBox().removeItem(provAID);
                }
            } else {
                // This uses reference equality. The loop stops early only when an unprovisioned
                // row's AID is the very object currently selected.
                if (provAID == selectedAID) {
                    break;
                }
            }

        }

        // update all Components accordingly
        if (settingPanel.getAIDComboBox().getItemCount() > 0) {
            // Removing items can change the selected item, so the selection is read again before
            // the components are adjusted.
            selectedAID = getFacilityComboSelection(settingPanel.getAIDComboBox().getSelectedItem());
            adjustAddDialogComponents(selectedAID);
        }

        return settingPanel.getAIDComboBox().getItemCount() != 0;
    }

    /**
     * Responsible for updating add dialog components based on the facility
     * selection.
     *
     * @param aid
     *            AID of a facility.
     */
    private void adjustAddDialogComponents(final Object aid) {
        // A null aid leaves the dialog unchanged. The order matters: net domain first, because PPP
        // reads it; carrier before NDP and Ethernet, which read the carrier value; mate before
        // Transparent, which counts mate entries.
        if (aid == null) {
            return;
        }
        resetNetDomainComboBoxSelection();
        adjustAddDialogCarrierComboBox(aid);
        adjustAddDialogMateComboBox(aid);
        adjustAddDialogLAPDRadioButton(aid);
        adjustAddDialogPPPRadioButton(aid);
        adjustAddDialogTranspRadioButton(aid);
        adjustAddDialogNDPRadioButton(aid);
        adjustAddDialogEthernetRadioButton(aid);
    }

    /**
     * check if the specified facility is fully provisioned.
     *
     * @param fac
     *            the facility to check
     * @return true if no further carrier of the facility can be configured
     */
    private boolean isProvisionedFacility(final Object fac) {
        // Decides whether every carrier the facility can carry is already in use, counting the
        // carriers of table rows where the facility is the AID or the mate. OTM facilities follow
        // card-type rules that depend on whether one carrier, two carriers or some other count is
        // used. OTN facilities compare the count with the number of GCC carriers their rate
        // supports, and then apply the rules below, which can only set the result to true. Any
        // other facility is full only when both LINE and SECTION are used.
        boolean fullyProvisioned = false;
        // An empty table, or a table model that does not exist yet, gives an empty vector and size
        // 0.
        final Vector provisionedCarriers = getProvisionedCarrierValues(fac);
        final int carriersSize = provisionedCarriers.size();
        if (CommsUtilities.isOTMFacility(fac)) {
            // An OTM object that is not a FacilityI is never reported as full.
            if (fac instanceof FacilityI) {
                final FacilityI facility = (FacilityI) fac;
                // With exactly one carrier in use, the facility's card type decides whether a
                // second carrier is still possible.
                if (carriersSize == 1) {
                    if (facility.getRate() instanceof VikingFacilityRateI) {
                        // OCI40G is full when an ADJ facility exists on its equipment and GCC0 is
                        // taken, or when GCC1 is taken. For example, with no ADJ and GCC0 taken,
                        // it is not full.
                        if (getMainController().isOCI40G(facility)) {
                            final EquipmentI equipement = vikingElement.getEquipmentModel().findEquipment(facility);
                            final FacilityI[] faciltyType = equipement.getFacilities();
                            if (getMainController().isADJAvailable(faciltyType)
                                    && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                fullyProvisioned = true;
                            } else if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                fullyProvisioned = true;
                            }
                        } else if (getMainController().isOTSC(facility)) {
                            // OTSC rules apply only to family 8; other families stay not full. A
                            // mapper facility that supports GCC1 is full once GCC1 is taken;
                            // otherwise, support for GCC0 plus GCC0 taken makes it full. On
                            // encryption-PEC equipment, a supported GCC2 that is still free turns
                            // the result back to false.
                            if (facility.getFamily() == 8) {

                                if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                                        && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()
                                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    fullyProvisioned = true;
                                } else if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()
                                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    fullyProvisioned = true;
                                }

                                if (isEncryptionPEC(facility)) {
                                    if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC2()) {
                                        // GCC2 is still free
                                        if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                                            fullyProvisioned = false;
                                        }
                                    }
                                }
                            }
                        } else if (getMainController().isMOTR100G(facility)) {
                            // MOTR100G with one carrier: family 8 with GCC0 support is full once
                            // GCC0 is taken, and family 22 with GCC1 support is full once GCC1 is
                            // taken. Other families stay open.
                            if ((facility.getFamily() == 8)
                                    && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    fullyProvisioned = true;
                                }
                            }

                            if ((facility.getFamily() == 22)
                                    && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    fullyProvisioned = true;
                                }
                            }
                        } else if (getMainController().isOCI100G(facility)) {
                            // OCI100G uses the mapper rule: a mapper facility with GCC1 support
                            // and GCC1 taken is full; otherwise GCC0 support plus GCC0 taken makes
                            // it full.
                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                                    && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()
                                    && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                fullyProvisioned = true;
                            } else if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()
                                    && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                fullyProvisioned = true;
                            }

                        } else if (getMainController().isMUX100G(facility)) {

                            // MUX100G families 8 and 22: a mapper facility is full as soon as one
                            // carrier exists, and a non-mapper facility is full once a supported
                            // GCC0 is taken. Other families are full once a supported GCC1 is
                            // taken.
                            if (facility.getFamily() == 8) {
                                if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                                    fullyProvisioned = true;
                                } else {
                                    if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                        if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                            fullyProvisioned = true;
                                        }
                                    }
                                }
                            } else if (facility.getFamily() == 22) {
                                if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                                    fullyProvisioned = true;
                                } else {
                                    if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                        if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                            fullyProvisioned = true;
                                        }
                                    }
                                }
                            } else {
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                    if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                        fullyProvisioned = true;
                                    }
                                }
                            }
                        } else if (getMainController().isOTR(facility)) {
                            // OTR follows the same mapper rule as OCI100G.
                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                                    && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()
                                    && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                fullyProvisioned = true;
                            } else if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()
                                    && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                fullyProvisioned = true;
                            }
                        } else if (getMainController().isOCI200G(facility)) {
                            // OCI200G family 22 uses the mapper rule. Family 23 treats ports 100,
                            // 101 and 102 like mapper facilities, so GCC1 decides there, and GCC0
                            // decides for the other ports. Other families stay open with one
                            // carrier.
                            if (facility.getFamily() == 22) {
                                if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                                        && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()
                                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    fullyProvisioned = true;
                                } else if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()
                                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    fullyProvisioned = true;
                                }
                            } else if (facility.getFamily() == 23) {
                                if ((((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                                        || (facility.getId().getPort() == 100)
                                        || (facility.getId().getPort() == 101)
                                        || (facility.getId().getPort() == 102))
                                        && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()
                                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    fullyProvisioned = true;
                                } else if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()
                                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    fullyProvisioned = true;
                                }

                            }
                        } else if (getMainController().isOCLD100G(facility)) {
                            // OCLD100G family 29 prime facilities are full once a supported GCC0
                            // is taken. All other OCLD100G facilities are full unless they support
                            // both GCC0 and GCC1.
                            if ((facility.getFamily() == 29)
                                    && getMainController().isPrimeFacility(facility)) {
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        fullyProvisioned = true;
                                    }
                                }
                            } else {
                                if (!((VikingFacilityRateI) facility.getRate()).getSupportsGCC0() ||
                                        !((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                    fullyProvisioned = true;
                                }
                            }
                        } else {
                            // For any other OTM card, one carrier in use is enough to be full,
                            // unless the rate supports both GCC0 and GCC1. For example, a rate
                            // with GCC0 only and one carrier gives true.
                            if (!((VikingFacilityRateI) facility.getRate()).getSupportsGCC0() ||
                                    !((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                fullyProvisioned = true;
                            }
                        }
                    }
                } else if (carriersSize == 2) {
                    // Two carriers always mean full for an OTM facility.
                    fullyProvisioned = true;
                } else if (getMainController().isOSIC(facility)) {
                    // The branches from here cover a carrier count other than one or two, such as
                    // zero. OSIC facilities are then always full, so they never appear in the add
                    // lists.
                    fullyProvisioned = true;

                } else if (getMainController().isMOTR100G(facility)) {

                    // MOTR100G mapper facilities of families 8 and 23 are full even with no
                    // carrier, which matches getUnprovisionedCarrierValues offering them nothing.
                    if ((facility.getFamily() == 8) || (facility.getFamily() == 23)) {
                        if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                            fullyProvisioned = true;
                        }
                    }

                } else if (getMainController().isMUX100G(facility)) {
                    if ((facility.getFamily() == 8)
                            || (facility.getFamily() == 22)) {
                        if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                            fullyProvisioned = true;
                        }
                    }
                } else if (getMainController().isOCI200G(facility)) {
                    // OCI200G family 8, and family 22 on port 3, are full with no carriers,
                    // matching the empty offer for these in getUnprovisionedCarrierValues.
                    if (facility.getFamily() == 8) {
                        fullyProvisioned = true;
                    }
                    if (facility.getFamily() == 22
                            && facility.getId().getPort() == 3) {
                        fullyProvisioned = true;
                    }
                } else if (getMainController().isOCI100G(facility)) {
                    // OCI100G with no carriers is full when it is a mapper without GCC1 support,
                    // or, failing that, when GCC0 is unsupported. So a non-mapper facility that
                    // supports only GCC1 is full as well.
                    if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                            && !((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                        fullyProvisioned = true;
                    } else if (!((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                        fullyProvisioned = true;
                    }

                } else if (getMainController().isOCLD100G(facility)) {

                    // OCLD100G family 29 facilities that are not prime are full from the start.
                    if ((facility.getFamily() == 29)) {
                        if (!getMainController().isPrimeFacility(facility)) {
                            fullyProvisioned = true;
                        }
                    }
                } else if (getMainController().isOTNFMotr(facility)) {
                    // OTNFMotr facilities count as full unless they are line facilities.
                    if (!getMainController().isOTNFMotrLineFacility(facility)) {
                        fullyProvisioned = true;
                    }
                }

            }

        } else if (CommsUtilities.isOTNFacility(fac)) {
            // a payload string holding a range counts as fully provisioned
            if ((((VikingFacilityI) fac).getId().getPayLoadString() != null)
                    && ((VikingFacilityI) fac).getId().getPayLoadString().contains("-")) {
                // A payload string that contains "-" returns true at once, before any carrier
                // counting.
                return true;
            }
            // The base OTN rule compares the count of used carriers with the supported GCC set.
            // With all three supported, 3 used means full. With GCC0 and GCC1, or GCC1 and GCC2, 2
            // used means full. Anything else is full at 1. Example: GCC0 and GCC2 without GCC1
            // falls to the last case, so one carrier in use already means full.
            if ((((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC0())
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC1())
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC2())) {
                if (carriersSize == 3) {
                    fullyProvisioned = true;
                } else {
                    fullyProvisioned = false;
                }
            } else if (((((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC0())
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC1()))
                    || (((((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC1())
                            && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC2())))) {
                if (carriersSize == 2) {
                    fullyProvisioned = true;
                } else {
                    fullyProvisioned = false;
                }
            } else {
                if (carriersSize == 1) {
                    fullyProvisioned = true;
                } else {
                    fullyProvisioned = false;
                }
            }

            // An FTTP rate with GCC1 and GCC2 support counts as full once either of them is taken,
            // because those two exclude each other.
            if (((VikingFacilityI) fac).getRate().getKey().equals("FTTP")
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC1())
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC2())) {
                if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)
                        || provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                    fullyProvisioned = true;
                }
            }

            // An OTUTTP rate with all three carriers supported is full once GCC0 plus either GCC1
            // or GCC2 is taken. For example, GCC0 and GCC1 in use give true, even though the count
            // rule above needs three.
            if (((VikingFacilityI) fac).getRate().getKey().equals("OTUTTP")
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC0())
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC1())
                    && (((VikingFacilityRateI) ((VikingFacilityI) fac).getRate()).getSupportsGCC2())) {
                if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                    if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)
                            || provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                        fullyProvisioned = true;
                    }
                }
            }

            // OTUTTP on a TRM whose carrier equipment is "TYPE4", with RATE OTUC2 or OTU1, is
            // always full. The equipment model must find equipment for the facility, because the
            // lookup result is used without a null check.
            if (((VikingFacilityI) fac).getRate().getKey().equals("OTUTTP")
                    && (getMainController().isTRM((VikingFacilityI) fac))
                    && "TYPE4".equals(EquipmentAndFacilityUtil.getType(((EquipmentModel) vikingElement
                            .getEquipmentModel()).getCarrierEquipment(vikingElement.getEquipmentModel()
                                    .findEquipment((VikingFacility) fac).getId())))
                    && ((((VikingFacilityI) fac).getAttributes().getPropertyValue("RATE")).toString()
                            .equals("OTUC2")
                            || (((VikingFacilityI) fac).getAttributes().getPropertyValue("RATE")).toString()
                                    .equals(AddChildModel.PARENT_RATE.OTU1.toString()))) {
                fullyProvisioned = true;
            }

            // FTTP facilities whose parent equipment type prints as "EMOTR" are always full.
            if (((VikingFacilityI) fac).getRate().getKey().equals("FTTP")
                    && ((VikingFacility) fac).getParentEqp().getType().toString().equals("EMOTR")) {
                fullyProvisioned = true;

            }

            // ODUCTP facilities on a line are always full.
            if (((VikingFacilityI) fac).getRate().getKey().equals("ODUCTP")
                    && EFPUtils.isLine(((VikingFacility) fac).getParentEqp(), (((VikingFacilityI) fac).getRate()))) {
                fullyProvisioned = true;

            }
            // ODUCTP on a TRM depends on the carrier equipment type. "TYPE4" is full when the
            // facility is terminated or its RATE is ODU1. "TYPE6" with EQPTPROFILE "PROFILE2" and
            // BITRATE "400G" is full. Every other case, including TYPE6 without that profile and
            // bitrate, is full when the facility is not terminated. Objects.toString with a ""
            // default keeps a missing property from throwing.
            if ((getMainController().isTRM((VikingFacilityI) fac))
                    && (((VikingFacilityI) fac).getRate().getKey().equals("ODUCTP"))) {
                final EquipmentI carrierEquipment = ((EquipmentModel) vikingElement.getEquipmentModel())
                        .getCarrierEquipment(vikingElement.getEquipmentModel().findEquipment((VikingFacility) fac).getId());
                final String carrierEquipmentType = EquipmentAndFacilityUtil.getType(carrierEquipment);
                if ("TYPE4".equals(carrierEquipmentType)) {
                    if (EFPUtils.isTerminatedODUCTP((VikingFacilityI) fac) ||
                            (((VikingFacilityI) fac).getAttributes().getPropertyValue("RATE")).toString()
                                    .equals(AddChildModel.PARENT_RATE.ODU1.toString())) {
                        fullyProvisioned = true;
                    }
                } else if ("TYPE6".equals(carrierEquipmentType)
                        && ("PROFILE2".equals((Objects.toString(carrierEquipment.getAttributes().getPropertyValue("EQPTPROFILE"), "")))
                                && ("400G".equals(
                                        Objects.toString(((FacilityI) fac).getAttributes().getPropertyValue("BITRATE"), ""))))) {
                    fullyProvisioned = true;
                } else if (!EFPUtils.isTerminatedODUCTP((VikingFacilityI) fac)) {
                    fullyProvisioned = true;
                }
            }
            // On a line ODUTTP, a taken EXT carrier makes the facility full, matching the removal
            // of EXT from the offer in getUnprovisionedCarrierValues.
            if ((((VikingFacilityI) fac).getRate().getKey().equals("ODUTTP"))
                    && (EFPUtils.isLine(((VikingFacility) fac).getParentEqp(),
                            (((VikingFacilityI) fac).getRate())))
                    && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.EXT)) {
                fullyProvisioned = true;
            }

            // ODUTTP on a "TYPE4" TRM carrier is full once GCC1 is taken, or when its RATE is
            // ODUC2 or ODU1.
            if ((((VikingFacilityI) fac).getRate().getKey().equals("ODUTTP"))) {
                if ((getMainController().isTRM((VikingFacilityI) fac))) {
                    final EquipmentI carrierEquipment = ((EquipmentModel) vikingElement.getEquipmentModel())
                            .getCarrierEquipment(vikingElement.getEquipmentModel().findEquipment((VikingFacility) fac).getId());
                    final String carrierEquipmentType = EquipmentAndFacilityUtil.getType(carrierEquipment);
                    if ("TYPE4".equals(carrierEquipmentType)) {
                        if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)
                                || (((VikingFacilityI) fac).getAttributes().getPropertyValue("RATE")).toString()
                                        .equals(AddChildModel.PARENT_RATE.ODUC2.toString())
                                || (((VikingFacilityI) fac).getAttributes().getPropertyValue("RATE")).toString()
                                        .equals(AddChildModel.PARENT_RATE.ODU1.toString())) {
                            fullyProvisioned = true;
                        }
                    }

                }
            }

        } else {
            // Facilities that are neither OTM nor OTN are full only when both LINE and SECTION are
            // taken. One of the two, or a count other than two, gives false.
            if (carriersSize == 2) {
                if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.LINE)
                        && provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.SECTION)) {
                    fullyProvisioned = true;
                }
            }
        }
        return fullyProvisioned;
    }

    /**
     * to get the carrier values which have been provisioned already.
     *
     * @param fac
     *            the FacilityI object to check
     * @return the carrier values which have been provisioned
     */
    private Vector getProvisionedCarrierValues(final Object fac) {
        // Collects the carrier of every table row whose AID or mate refers to fac. Strings and
        // facilities are both accepted on each side: a string is compared with a facility's
        // getAID(), and two facilities are compared with equals. A row whose AID and mate both
        // match adds its carrier twice. A missing model gives an empty vector.
        final Vector provisionedCarriers = new Vector(2);
        if (tableModel != null) {
            final int numRows = tableModel.getNumberOfRows();
            for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
                final Object rowObject = tableModel.getLLSDCCDataForRow(rowIndex);
                if (rowObject instanceof LLSDCCData) {
                    final LLSDCCData llsdccData = (LLSDCCData) rowObject;
                    final Object aidObject = llsdccData.getAIDObject();
                    final Object mateObject = llsdccData.getMateDisplayAid();
                    final PARAM_LLSDCC_CARRIER carrier = llsdccData.getCarrier();
                    String rowAID;
                    String facAID;
                    if (aidObject instanceof String) {
                        rowAID = (String) aidObject;
                        facAID = null;
                        if (fac instanceof String) {
                            facAID = (String) fac;
                        } else if (fac instanceof FacilityI) {
                            final FacilityI facility = (FacilityI) fac;
                            facAID = facility.getAID();
                        }
                        // rowAID is non-null at this point. facAID stays null when fac is neither
                        // a String nor a FacilityI, and the comparison is then false.
                        if (rowAID.equals(facAID)) {
                            provisionedCarriers.add(carrier);
                        }
                    } else if (aidObject instanceof FacilityI) {
                        final FacilityI rowFacilityI = (FacilityI) aidObject;
                        if (fac instanceof FacilityI) {
                            final FacilityI facility = (FacilityI) fac;
                            if (rowFacilityI.equals(facility)) {
                                provisionedCarriers.add(carrier);
                            }
                        } else if (fac instanceof String) {
                            facAID = (String) fac;
                            rowAID = rowFacilityI.getAID();
                            // The row facility's AID may be null, and that case is treated as no
                            // match.
                            if ((rowAID != null) && rowAID.equals(facAID)) {
                                provisionedCarriers.add(carrier);
                            }
                        }
                    }

                    // Mates are counted too, so a facility used as the mate of another row's
                    // carrier loses that carrier as well. For example, a row with mate X on LINE
                    // makes LINE count as provisioned for X.
                    if (mateObject instanceof String) {
                        rowAID = (String) mateObject;
                        facAID = null;
                        if (fac instanceof String) {
                            facAID = (String) fac;
                        } else if (fac instanceof FacilityI) {
                            final FacilityI facility = (FacilityI) fac;
                            facAID = facility.getAID();
                        }

                        if (rowAID.equals(facAID)) {
                            provisionedCarriers.add(carrier);
                        }
                    } else if (mateObject instanceof FacilityI) {
                        final FacilityI rowFacilityI = (FacilityI) mateObject;
                        if (fac instanceof FacilityI) {
                            final FacilityI facility = (FacilityI) fac;

                            if (rowFacilityI.equals(facility)) {
                                provisionedCarriers.add(carrier);
                            }
                        } else if (fac instanceof String) {
                            facAID = (String) fac;
                            rowAID = rowFacilityI.getAID();

                            if ((rowAID != null) && rowAID.equals(facAID)) {
                                provisionedCarriers.add(carrier);
                            }
                        }
                    }
                }
            }
        }

        return provisionedCarriers;
    }

    /**
     * to get the carrier values which have not been provisioned.
     *
     * @param fac
     *            the FacilityI object to check
     * @return the carrier values which have not been provisioned
     */
    private Vector getUnprovisionedCarrierValues(final Object fac) {

        // Lists the carriers still free for fac, in the order they should appear in the carrier
        // combo. fac is cast to FacilityI before any type check, so it must be a facility or null.
        // OTM facilities use card-type rules, OTN facilities offer each supported GCC carrier that
        // is free plus EXT handling, and all other facilities offer LINE and SECTION.
        final Vector unprovisionedCarriers = new Vector(2);
        final Vector provisionedCarriers = getProvisionedCarrierValues(fac);
        final FacilityI facility = (FacilityI) fac;

        if (CommsUtilities.isOTMFacility(fac)) {
            if (fac instanceof FacilityI) {
                if (facility.getRate() instanceof VikingFacilityRateI) {
                    // The equipment lookup runs for every OTM facility with a Viking rate, so the
                    // equipment model must find equipment for each of them, even though only
                    // OCI40G uses the result.
                    final EquipmentI equipement = vikingElement.getEquipmentModel().findEquipment(facility);
                    final FacilityI[] faciltyType = equipement.getFacilities();
                    // OCI40G offers at most one carrier: GCC0 when an ADJ facility exists and GCC0
                    // is free, otherwise GCC1 if it is free. For example, with an ADJ and GCC0
                    // taken, the result is [GCC1].
                    if (getMainController().isOCI40G(facility)) {
                        if (getMainController().isADJAvailable(faciltyType)
                                && !provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                            unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                        } else if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                            unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                        }
                    } else if (getMainController().isOTSC(facility)) {
                        // OTSC starts with GCC0 if supported and free. For family 8 mapper
                        // facilities, GCC0 is replaced by GCC1, and GCC2 is added only on
                        // encryption-PEC equipment. Other families add GCC1. Example: a family 8
                        // mapper supporting GCC0 and GCC1 with nothing taken gives [GCC1].
                        if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                            // to add GCC0
                            if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                            }
                        }

                        if (facility.getFamily() == 8) {

                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                                // to remove GCC0
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                                }

                                // To add GCC1
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                    }
                                }
                            }

                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC2()) {
                                // to add GCC2
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                                    if (isEncryptionPEC(facility)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC2);
                                    }
                                }
                            }
                        } else {
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                // to add GCC1
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                }
                            }

                        }

                    } else if (getMainController().isOTR(facility)) {
                        // OTR mapper facilities offer only GCC1; non-mapper facilities offer only
                        // GCC0, each only when supported and free.
                        if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {

                            // remove GCC0
                            if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                            }

                            // to add GCC1
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                }
                            }
                        } else {
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                // to add GCC0
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                            }
                        }
                    } else if (getMainController().isOCI100G(facility)) {

                        // OCI100G follows the OTR split: GCC1 for mapper facilities, GCC0
                        // otherwise.
                        if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                            // remove GCC0
                            if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                            }

                            // to add GCC1
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                }
                            }
                        } else {
                            // remove GCC1
                            if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                            }

                            // to add GCC0
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                            }
                        }

                    } else if (getMainController().isMUX100G(facility)) {

                        // MUX100G families 8 and 22 offer nothing for mapper facilities and GCC0
                        // for non-mapper facilities. Every other family offers GCC1. This matches
                        // isProvisionedFacility, which treats those mapper facilities as full.
                        if (facility.getFamily() == 8) {
                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                                // remove GCC0
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                            } else {
                                // remove GCC1
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                                }

                                // to add GCC0
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                    }
                                }
                            }
                        } else if (facility.getFamily() == 22) {
                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                                // remove GCC0
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                                }

                            } else {
                                // remove GCC1
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                                }
                                // to add GCC0
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                    }
                                }
                            }
                        } else {
                            // remove GCC0
                            if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                            }

                            // to add GCC1
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                }
                            }
                        }
                    } else if (getMainController().isOCI200G(facility)) {

                        // OCI200G family 22 offers GCC1 to mapper facilities except on port 3, and
                        // GCC0 to non-mapper facilities. Family 23 offers GCC1 to mapper
                        // facilities and ports 100 to 102, and GCC0 to the others. Every other
                        // family offers GCC0 only.
                        if (facility.getFamily() == 22) {
                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                                // remove GCC0
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                                // To add GCC1
                                if (((facility.getId().getPort() != 3)
                                        && ((VikingFacilityRateI) facility.getRate()).getSupportsGCC1())) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                    }
                                }
                            } else {
                                // remove GCC1
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                                }

                                // to add GCC0
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                    }
                                }
                            }

                        } else if (facility.getFamily() == 23) {
                            if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()
                                    || (facility.getId().getPort() == 100)
                                    || (facility.getId().getPort() == 101)
                                    || (facility.getId().getPort() == 102)) {
                                // remove GCC0
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                                // To add GCC1
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                    }
                                }
                            } else {
                                // remove GCC1
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                                }

                                // to add GCC0
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                    }
                                }
                            }
                        } else {
                            // remove GCC1
                            if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                            }

                            // to add GCC0
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                            }
                        }

                    } else if (getMainController().isMOTR100G(facility)) {

                        // MOTR100G mapper facilities offer GCC1 only in family 22 and nothing in
                        // other families. Non-mapper family 23 offers GCC1 and then GCC0, so GCC1
                        // comes first in the combo. Other non-mapper families offer GCC0.
                        if (((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
                            if (facility.getFamily() == 22) {
                                // remove GCC0
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC0);
                                }

                                // to add GCC1
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                    }
                                }
                            }
                        } else {
                            // mapperFlag is false
                            if (facility.getFamily() == 23) {
                                // to add GCC1
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                    }
                                }

                                // to add GCC0
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                    }
                                }
                            } else {
                                // remove GCC1
                                if (unprovisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                                }

                                // to add GCC0
                                if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                    if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                        unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                    }
                                }
                            }
                        }
                    } else if (getMainController().isOCLD100G(facility)) {
                        // OCLD100G family 29 offers only GCC0. Other families offer GCC0 and GCC1,
                        // each if supported and free.
                        if (facility.getFamily() == 29) {
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                            }
                        } else {
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                                }
                            }
                            if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                                if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                    unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                                }
                            }
                        }
                    } else {

                        // Any other OTM card offers GCC0 and then GCC1, each if supported and
                        // free.
                        if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC0()) {
                            if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                                unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                            }
                        }
                        if (((VikingFacilityRateI) facility.getRate()).getSupportsGCC1()) {
                            if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                            }
                        }
                    }
                }
            }
        } else if (CommsUtilities.isOTNFacility(fac)) {
            // OTN facilities first offer every supported and free carrier in the order GCC0, GCC1,
            // GCC2. For example, support for all three with GCC0 taken gives [GCC1, GCC2]. The
            // rate-specific steps below then add EXT or remove entries.
            if (fac instanceof FacilityI) {
                if (facility.getRate() instanceof VikingFacilityRateI) {
                    if ((((VikingFacilityRateI) facility
                            .getRate())
                            .getSupportsGCC0())) {
                        if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC0)) {
                            unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC0);
                        }

                    }

                    if ((((VikingFacilityRateI) facility
                            .getRate())
                            .getSupportsGCC1())) {

                        if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                            unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC1);
                        }
                    }

                    if ((((VikingFacilityRateI) facility
                            .getRate()).getSupportsGCC2())) {

                        if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                            unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.GCC2);
                        }
                    }
                    // A line ODUTTP always gets EXT appended, then loses it again together with
                    // GCC1 if GCC1 is taken, or together with GCC2 if GCC2 is taken. For example,
                    // with GCC1 and GCC2 supported and GCC2 taken, the list goes [GCC1], then
                    // [GCC1, EXT], then [GCC1].
                    if (((VikingFacilityI) fac).getRate().getKey().equals("ODUTTP")) {
                        if (EFPUtils.isLine(((VikingFacility) fac).getParentEqp(),
                                (((VikingFacilityI) fac).getRate()))) {
                            unprovisionedCarriers.add(PARAM_LLSDCC_CARRIER.EXT);

                            if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.EXT);
                            } else if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC2);
                                unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.EXT);
                            }
                        }
                        // ODUTTP on a "TYPE4" TRM carrier never offers GCC2.
                        if ((getMainController().isTRM((VikingFacilityI) fac))
                                && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(((EquipmentModel) vikingElement
                                        .getEquipmentModel()).getCarrierEquipment(vikingElement.getEquipmentModel()
                                                .findEquipment((VikingFacility) fac).getId()))))) {
                            unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC2);
                        }

                        // line facilities on TYPE6 TRM carriers get no EXT carrier
                        if (EFPUtils.isLine(((VikingFacility) fac).getParentEqp(), (((VikingFacilityI) fac).getRate()))
                                && CommsUtilities.checkFacilityByCarrierAndType(viking, (VikingFacilityI) fac,
                                        "TRM", "TYPE6")) {
                            unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.EXT);
                        }
                    }
                    // For an OTUTTP rate supporting GCC1 and GCC2, taking either one removes both
                    // from the offer. For example, all three supported with GCC1 taken gives
                    // [GCC0].
                    if ((((VikingFacilityI) fac).getRate().getKey().equals("OTUTTP"))
                            && ((VikingFacilityRateI) facility
                                    .getRate())
                                    .getSupportsGCC1()
                            && (((VikingFacilityRateI) facility
                                    .getRate()).getSupportsGCC2())) {
                        if (provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC1)
                                || provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.GCC2)) {
                            unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC1);
                            unprovisionedCarriers.remove(PARAM_LLSDCC_CARRIER.GCC2);
                        }
                    }

                }
            }

        } else {

            // LINE and SECTION are offered as TranslatableTSEParam wrappers built from the
            // translator, the facility's operation mode and the bundle, unlike the bare enum
            // values in the other branches. The contains checks still compare with the bare enums
            // read from the table rows.
            final ShelfOperationMode portMode = facility.getMode();
            if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.LINE)) {
                unprovisionedCarriers
                        .add(new TranslatableTSEParam(PARAM_LLSDCC_CARRIER.LINE, translator, portMode,
                                clientBundle));
            }
            if (!provisionedCarriers.contains(PARAM_LLSDCC_CARRIER.SECTION)) {
                unprovisionedCarriers.add(new TranslatableTSEParam(PARAM_LLSDCC_CARRIER.SECTION, translator,
                        portMode, clientBundle));
            }
        }
        return unprovisionedCarriers;
    }

    /**
     * The parent equipment's PEC is compared with the literal "NTK530QE". For pluggable equipment,
     * the PEC of the carrier equipment holding it is used instead. The cast requires a
     * VikingFacility with a parent equipment.
     */
    private boolean isEncryptionPEC(final FacilityI facObject) {
        final VikingEquipmentI eqp = ((VikingFacility) facObject).getParentEqp();
        final Object parentPEC = eqp.getType().isPluggable()
                ? ((EquipmentModel) vikingElement.getEquipmentModel()).getCarrierEquipment(eqp.getId())
                        .getEquipmentPEC()
                : eqp.getEquipmentPEC();
        if ((parentPEC != null) && parentPEC.equals("NTK530QE")) { // check is its encryption parent
            return true;
        } else {
            return false;
        }
    }

    /**
     * Before getPanel has created the view, this does nothing.
     */
    void enableAddButton() {
        if (viewPanel != null) {
            viewPanel.setAddButtonEnabled(topAddButtonEnabled());
        }
    }

    /**
     * Determine whether to enable the 'Add' button. The button is enabled when
     * the user is not read-only and some optical facility on the current shelf
     * can still get LLSDCC parameters attached.
     *
     * @return true if the 'Add' button should be enabled
     */
    @Override
    public boolean topAddButtonEnabled() {
        // When no shelf is selected, Integer.MAX_VALUE is the shelf number passed to
        // getOpticalFacilities.
        boolean enabled = false;
        int shelfId = Integer.MAX_VALUE;

        if (mainController.getCurrentShelfSelected() != null) {
            shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
        }

        // Read-only users, and a missing element, always get a disabled Add button.
        if ((vikingElement == null) || security.isReadOnly()) {
            return enabled;
        }

        final Vector opticalFacilities = vikingElement.getOpticalFacilities(shelfId);

        if ((opticalFacilities == null) || opticalFacilities.isEmpty()) {
            return enabled;
        }

        final Iterator iterator = opticalFacilities.iterator();
        while (iterator.hasNext()) {
            final Object fac = iterator.next();
            if (fac == null) {
                continue;
            }

            final PropertiesI attributes = ((FacilityI) fac).getAttributes();

            // A facility enables Add when it is not fully provisioned and either has no DCC
            // property, is OCn, or has a DCC value equal to the DCCValue.No text. The loop does
            // not stop at the first match. A ClassCastException raised inside the check is logged,
            // and that facility is passed over.
            try {
                if (!isProvisionedFacility(fac)) {
                    if (attributes.getPropertyValue(clientBundle.getStringSafely("Key.DCC")) != null) {
                        if (CommsUtilities.isOCnFacility(fac)) {
                            enabled = true;
                        } else if (attributes.getPropertyValue(clientBundle.getStringSafely("Key.DCC")).toString().
                                equals(clientBundle.getStringSafely("DCCValue.No"))) {
                            enabled = true;
                        }
                    } else {
                        enabled = true;
                    }
                }
            } catch (final java.lang.ClassCastException cce) {
                Context.logError(" Error Class Cast: (FacilityI) fac ");
            }
        }
        return enabled;
    }

    /**
     * to check the state of the edit button.
     *
     */
    private void enableEditButton() {
        // Editing is allowed for LAPD rows outside the SONETCP and OTNCP domains, and for every
        // WSC row whatever its protocol. For example, LAPD in OTNCP stays disabled, while PPP in
        // WSC is enabled. Read-only users and selections outside the model's row range get a
        // disabled button.
        boolean enabled = false;
        if ((tableModel != null) && !security.isReadOnly()) {
            final int numRows = tableModel.getNumberOfRows();
            final int selectedRowIndex = getSelectedTableRowIndex();
            if ((numRows >= 0) && (selectedRowIndex >= 0) && (selectedRowIndex < numRows)) {
                final PARAM_LLSDCC_PROTOCOL protocol = tableModel.getProtocolAt(selectedRowIndex);
                final PARAM_NETWORK_DOMAIN netDomain = tableModel.getNetDomainAtForEdit(selectedRowIndex);
                if ((PARAM_LLSDCC_PROTOCOL.LAPD.equals(protocol)
                        && !PARAM_NETWORK_DOMAIN.DOMAIN_SONETCP.equals(netDomain)
                        && !PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP.equals(netDomain))
                        || PARAM_NETWORK_DOMAIN.DOMAIN_WSC.equals(netDomain)) {
                    enabled = true;
                }
            }
        }
        if (viewPanel != null) {
            viewPanel.setEditButtonEnabled(enabled);
        }
    }

    /**
     * Enables/disables Delete button.
     */
    private void enableDeleteButton() {
        // Delete needs a read-write user, at least one selected row, and no more selected rows
        // than the model holds.
        boolean enabled = false;
        if ((tableModel != null) && (viewPanel != null) && !security.isReadOnly()) {
            final int numRows = tableModel.getNumberOfRows();
            if (viewPanel.isARowSelected() && (numRows >= 0)
                    && (viewPanel.getScrollPaneTable().getSelectedRows().length <= numRows)) {
                enabled = true;
            }
        }
        viewPanel.setDeleteButtonEnabled(enabled);
    }

    /**
     * to execute the add operation of LLSDCC Panel.
     *
     */
    @Override
    protected void executeAddOperation() {
        // settingPanel builds the new entry from the dialog. This controller is passed as the
        // callback, so addCompleted receives the result.
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, clientBundle.getStringSafely("AddLLSDCC"));

        final LLSDCCData llsdccData = settingPanel.getAddData();
        dcnEventHandler.addLLSDCC(llsdccData, this);
    }

    /**
     * to execute the edit operation of LLSDCC Panel.
     */
    @Override
    protected void executeEditOperation() {
        // Same flow as adding, using the panel's edit data and the edit request.
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, clientBundle.getStringSafely("EditLLSDCC"));

        final LLSDCCData llsdccData = settingPanel.getEditData();
        dcnEventHandler.editLLSDCC(llsdccData, this);
    }

    /**
     * to execute the delete operation of LLSDCC Panel.
     */
    @Override
    protected void executeDeleteOperation() {
        // The Delete button is disabled before the request; deleteCompleted re-evaluates it.
        Context.showActivity(commsApplication, true);
        Context.showStatus(commsApplication, clientBundle.getStringSafely("DeleteLLSDCC"));

        viewPanel.setDeleteButtonEnabled(false);

        if (viewPanel.isMultiRowSelected()) {
            // The bulk dialog title is the delete status text cut at its first "...", so that text
            // must contain "...". For example, "Deleting LLSDCC..." gives "Deleting LLSDCC".
            final int dotIndex = getDeleteStatusText().indexOf("...");
            final String dialogTitle = getDeleteStatusText().substring(0, dotIndex);
            bulkOperation = new BulkOperation(commsApplication);
            // Each selected row is copied, and the copies are what the bulk delete receives.
            final Vector<LLSDCCData> llsdccDataList = getSelectedLLSDCCData();
            if (null != llsdccDataList) {
                bulkOperation.doBulkDelete(llsdccDataList, this, dialogTitle);
            }
        } else {
            // A single delete sends only the row's AID (in logical-shelf form when bay IDs apply)
            // and its carrier; all other fields are null.
            final LLSDCCData llsdccData = new LLSDCCData(getSelectedLLSDCCAID(), getSelectedCarrier(), null, null,
                    null,
                    null,
                    null, null, null, null, null);
            dcnEventHandler.deleteLLSDCC(llsdccData, this);
        }
    }

    /**
     * delete entity.
     *
     * @param data
     *            the entity need to be deleted
     * @param bulkOperation
     *            the bulk operation listener
     */
    @Override
    protected void deleteEntity(final Object data, final ClientCompletionListenerI bulkOperation) {
        // Anything other than LLSDCCData is ignored. The given listener, not this controller,
        // receives the result of each item.
        if (!(data instanceof LLSDCCData)) {
            return;
        }
        dcnEventHandler.deleteLLSDCC((LLSDCCData) data, bulkOperation);
    }

    /**
     * get entity string.
     *
     * @param entity
     *            the entity
     * @return a string describe the entity
     */
    @Override
    protected String getEntityString(final Object entity) {
        // Non-LLSDCCData entities give an empty string. Otherwise the AID object's toString is
        // used, so that AID must be non-null.
        if (!(entity instanceof LLSDCCData)) {
            return "";
        }
        final LLSDCCData data = (LLSDCCData) entity;
        return data.getAIDObject().toString();
    }

    /**
     * get selected LLSDCC data.
     *
     * @return a list of entity need to be deleted
     */
    private Vector<LLSDCCData> getSelectedLLSDCCData() {
        // The model row indices are passed directly to getLLSDCCDataForRow. Rows that hold no
        // LLSDCCData are skipped, so the list can be shorter than the selection.
        final int[] selectedRowIndex = viewPanel.getScrollPaneTable().getSelectedModelRows();
        final Vector<LLSDCCData> selectionList = new Vector<LLSDCCData>(selectedRowIndex.length);
        if (selectedRowIndex.length == 0) {
            return selectionList;
        }

        for (final int idx : selectedRowIndex) {
            final Object rowObj = tableModel.getLLSDCCDataForRow(idx);
            if (rowObj instanceof LLSDCCData) {
                selectionList.add(new LLSDCCData((LLSDCCData) rowObj));
            }
        }
        return selectionList;
    }

    /**
     * It is called when the add LLSDCC command succeeded.
     *
     * @param localizedError
     *            the error, null for no error
     */
    @Override
    public void addCompleted(final String localizedError) {
        // Only a successful add (null error) triggers the IP routing refresh and marks the IP
        // routing data old; a failure leaves that data alone.
        super.addCompleted(localizedError);
        if (localizedError == null) {
            // refresh system for ipRouting table view
            mainController.executeRefreshIPEvent();
            // set system IP route data expire
            obsoleteIPRoutingTableData();
        }
    }

    /**
     * It is called when the deletion has been completed.
     *
     * @param localizedError
     *            the error information
     */
    @Override
    public void deleteCompleted(final String localizedError) {
        // The IP routing update runs only on success. The Delete button is re-evaluated in both
        // cases, because executeDeleteOperation disabled it.
        super.deleteCompleted(localizedError);
        if (localizedError == null) {
            // refresh system for ipRouting table view
            mainController.executeRefreshIPEvent();
            // set system IP route data expire
            obsoleteIPRoutingTableData();
        }

        enableDeleteButton();
    }

    /**
     * to get the selected LLSDCC AID.
     *
     * @return the AID of the selected row
     */
    private Object getSelectedLLSDCCAID() {
        // Column 0 holds the AID. With bay IDs it is mapped to its logical-shelf form, which the
        // edit panel and the delete request receive.
        final int selectedRowIndex = getSelectedTableRowIndex();

        if (selectedRowIndex < 0) {
            return null;
        }
        if ((viking != null) && viking.isBayIDSupported()) {
            return viking.getAidWIthLogicalShelf(tableModel.getValueAt(selectedRowIndex, 0));
        } else {
            return tableModel.getValueAt(selectedRowIndex, 0);
        }
    }

    /**
     * to get the selected L2 side of the table.
     *
     * @return the Layer 2 side specification
     */
    private PARAM_LLSDCC_L2SIDE getSelectedL2Side() {
        // Returns null when no row is selected, which validateValues treats as invalid for non-WSC
        // edits.
        final int selectedRowIndex = getSelectedTableRowIndex();
        if (selectedRowIndex < 0) {
            return null;
        }

        return tableModel.getL2SideAt(selectedRowIndex);
    }

    /**
     * to get the selected L2 information of the table.
     *
     * @return the Layer 2 information
     */
    private String getSelectedL2Info() {
        // Returns null without a selection. Otherwise it returns the row's L2 info text, which
        // validateValues compares with the edited value.
        final int selectedRowIndex = getSelectedTableRowIndex();
        if (selectedRowIndex < 0) {
            return null;
        }

        return tableModel.getL2InfoAt(selectedRowIndex);
    }

    /**
     * to get the selected carrier of the table.
     *
     * @return the carrier information
     */
    private PARAM_LLSDCC_CARRIER getSelectedCarrier() {
        // Returns null without a selection. Otherwise it returns the carrier used to preselect the
        // edit combo and to build the single-row delete request.
        final int selectedRowIndex = getSelectedTableRowIndex();
        if (selectedRowIndex < 0) {
            return null;
        }

        return tableModel.getCarrierAt(selectedRowIndex);
    }

    /**
     * Returns null without a selection. Otherwise it returns the row's LAN port, which the edit
     * dialog preselects and validateValues compares with the current choice.
     */
    private String getSelectedLanPort() {
        final int selectedRowIndex = getSelectedTableRowIndex();
        if (selectedRowIndex < 0) {
            return null;
        }

        return tableModel.getLanPortAt(selectedRowIndex);
    }

    /**
     * to load the parameters information to the panel.
     *
     */
    private void loadParametersView() {
        // Without a selected row the panel keeps its defaults. Carrier and net domain use the
        // model's edit variants, while L2 side and L2 info use the plain getters.
        final int selectedRowIndex = getSelectedTableRowIndex();

        if (selectedRowIndex < 0) {
            return;
        }

        settingPanel.setCarrierSelection((tableModel.getCarrierAtForEdit(selectedRowIndex)));
        settingPanel.setNetDomainSelection(tableModel.getNetDomainAtForEdit(selectedRowIndex));
        settingPanel.setL2SideSelection(tableModel.getL2SideAt(selectedRowIndex));
        settingPanel.setL2Info(tableModel.getL2InfoAt(selectedRowIndex));

    }

    /**
     * this function is to set IPRoutingTable data expired.
     *
     */
    private void obsoleteIPRoutingTableData() {
        // The IP routing controller is looked up by its localized element name. If it is not
        // registered, nothing is marked.
        final String IPRoutingPanelKey = clientBundle.getStringSafely("Element.CurrentIPRoutes");
        final CommsPanelControllerI ipRoutingController = mainController.getTypeController(IPRoutingPanelKey);
        if (ipRoutingController != null) {
            ipRoutingController.setDataOld(true);
        }
    }

    /**
     * to check if DCC transparent protocol is supported.
     *
     * @return true if the protocol is supported
     */
    private boolean isDCCTranspSupported() {
        // The result follows the LLSDCC_TRANSP flag in the comms description.
        if (commsDescription.getFlagValue("LLSDCC_TRANSP")) {
            return true;
        }
        return false;
    }

    /**
     * Re-enables the panel, its table and its buttons.
     */
    @Override
    public void reActivatePanel() {
        // The Add button is forced on here instead of going through topAddButtonEnabled, while
        // Delete is re-evaluated from the selection.
        if (viewPanel != null) {
            enableDeleteButton();
            viewPanel.setAddButtonEnabled(true);
            viewPanel.setEnabled(true);
            viewPanel.getScrollPaneTable().setEnabled(true);
        }
    }

    /**
     * Deactivate panel.
     */
    @Override
    public void deActivatePanel() {
        // Everything is disabled first. If the shelf has changed, the panel and table are enabled
        // again, and tableModel.cleanup() is called when the table has rows.
        if (viewPanel != null) {
            viewPanel.setDeleteButtonEnabled(false);
            viewPanel.setAddButtonEnabled(false);
            viewPanel.setEnabled(false);
            viewPanel.getScrollPaneTable().setEnabled(false);
            if (isShelfChanged()) {
                viewPanel.setEnabled(true);
                viewPanel.getScrollPaneTable().setEnabled(true);
                if (viewPanel.getScrollPaneTable().getModel().getRowCount() != 0) {
                    tableModel.cleanup();
                }

            }
        }
    }

    /**
     * Returns true if user changed shelf otherwise returns false.
     *
     * @return true if user changed shelf
     */
    @Override
    protected boolean isShelfChanged() {
        return mainController.isChangedShelf();
    }

    /**
     * to populate carrier comboBox.
     *
     */
    protected void populateCarrierComboBox() {
        // Fills the add dialog's AID combo and then the carrier combo for the first AID. It uses
        // the same filter as topAddButtonEnabled, without the extra removals that adjustAddDialog
        // applies. If the element is missing, the AID combo keeps whatever the panel was built
        // with.
        Object aid = null;

        if (settingPanel == null) {
            return;
        }

        final JComboBox aidComboBox = settingPanel.getAIDComboBox();
        final int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();

        if (vikingElement != null) {
            final Vector opticalFacilities = vikingElement.getOpticalFacilities(shelfId);

            if ((opticalFacilities != null) && !opticalFacilities.isEmpty()) {
                final Vector clonedFacList = (Vector) opticalFacilities.clone();
                final Comparator aidComparator = new IdComparator();
                Collections.sort(clonedFacList, aidComparator);

                aidComboBox.removeAllItems();
                final Iterator iterator = clonedFacList.iterator();
                while (iterator.hasNext()) {
                    final Object facObject = iterator.next();

                    if (facObject == null) {
                        continue;
                    }

                    final PropertiesI attributes = ((FacilityI) facObject).getAttributes();

                    if (!isProvisionedFacility(facObject)) {
                        if (attributes.getPropertyValue(clientBundle.getStringSafely("Key.DCC")) != null) {
                            if (CommsUtilities.isOCnFacility(facObject)) {
                                aidComboBox.addItem(addComboItem(facObject));
                            } else if (attributes.getPropertyValue(clientBundle.getStringSafely("Key.DCC")).toString().
                                    equals(clientBundle.getStringSafely("DCCValue.No"))) {
                                aidComboBox.addItem(addComboItem(facObject));
                            }
                        } else {
                            aidComboBox.addItem(addComboItem(facObject));
                        }
                    }
                }
            }
        }
        // With an empty AID combo the selection is null, and that null goes on to
        // getUnprovisionedCarrierValues.
        aid = getFacilityComboSelection(aidComboBox.getSelectedItem());
        final JComboBox carrierComboBox = settingPanel.getCarrierComboBox();
        final Vector carrierVector = getUnprovisionedCarrierValues(aid);
        if (carrierComboBox == null) {
            return;
        }

        carrierComboBox.removeAllItems();

        // With no free carriers, the carrier combo is left empty. Unlike
        // adjustAddDialogCarrierComboBox, this does not touch any dialog button.
        if ((carrierVector == null) || carrierVector.isEmpty()) {
            return;
        }

        final Iterator iterator1 = carrierVector.iterator();
        while (iterator1.hasNext()) {
            final Object carrier = iterator1.next();
            carrierComboBox.addItem(carrier);
        }

    }

}
