/*
 * Supplies a base facility controller whose lifecycle and post-operation callbacks do nothing, so
 * a subclass overrides only what it needs, while holding the equipment, shelf and facility rate
 * set on it. It also drives the expected far-end address builder.
 * expectedFarEndAddressButtonHandler opens the builder dialog and remembers the provisioning
 * dialog and Viking. The builder's OK handler then assembles a hyphen-joined address and its
 * format from the builder's selections and writes them into the provisioning panel.
 * updateExpFarEndAddrButton keeps the builder button's enabled state in step with the address
 * fields, and updateADFacilityDisplay copies rate display strings and mode between matching
 * facilities.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ExpectedFarEndAddressDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class FacilityControllerAdapter implements FacilityControllerI, EquipFacResourcesI {
    /**
     * Set each time the builder button handler runs and read by the OK and help handlers, so those
     * handlers need that handler to have run first.
     */
    private ExpectedFarEndAddressDialog expectedFarEndAddressDialog;
    /**
     * Provisioning dialog whose panel receives the built address; null until the builder button
     * handler runs.
     */
    private GenericEditDialog provDialog;
    /**
     * Decides, through isBayIDSupported, whether a 6500 node type gets a bay segment in the built
     * address.
     */
    private Viking viking;
    /**
     * Key used to look up the use-address checkbox in the edit panel; when that checkbox is
     * disabled the builder button is disabled too.
     */
    private static final Constant USEADDRCHK = new Constant("USEADDRCHK");

    protected FacilityOperationsDialog facOperationsDialog;
    protected EquipmentFacilityModelI eqpFacModel;

    protected MemberShelf shelf;

    protected EquipmentI equipment;

    protected FacilityRateI rate;

    final protected EquipFacApplicationContext efpContext;

    /**
     * Leaves the model and context null, so handleADJBuilderDialogHelpButton, which reads the
     * model's help reference, needs the two-argument constructor.
     */
    public FacilityControllerAdapter() {
        this.efpContext = null;
    }

    public FacilityControllerAdapter(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        this.eqpFacModel = eqpFacModel;
        this.efpContext = efpContext;
    }

    /**
     * This and the other empty callbacks below are no-op defaults; a subclass overrides the ones
     * it needs.
     */
    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void init() {
    }

    @Override
    public void postAddFacility(boolean success, Object msg) {
    }

    @Override
    public void postAddChildFacility(boolean success, Object msg) {
    }

    @Override
    public void postDeleteFacility(boolean success, Object msg) {
    }

    @Override
    public void postEditFacility(boolean success, Object msg) {
    }

    @Override
    public void postOperateFacility(boolean isSuccess, Object msg) {
    }

    @Override
    public void postReleaseFacility(boolean isSuccess, Object msg) {
    }

    @Override
    public void postEditFacility(Object key, boolean success, Object msg) {
    }

    @Override
    public void postFacRefreshed(Object key, boolean success, Object msg) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void refreshTableModel() {
    }

    @Override
    public void setButtonStates() {
    }

    @Override
    public void setCurrentSpecificButtonsEnable(boolean enable) {
    }

    @Override
    public void setEquipment(EquipmentI eqpmnt) {
        this.equipment = eqpmnt;
    }

    @Override
    public void setShelf(MemberShelf theShelf) {
        this.shelf = theShelf;
    }

    @Override
    public void stop() {
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public void updateAddEditDialog(FacilityModelChanged event) {
    }


    public void setFacilityRate(FacilityRateI rate) {
        this.rate = rate;
    }

    public EquipmentI getEquipment() {
        return equipment;
    }

    public MemberShelf getShelf() {
        return shelf;
    }

    public FacilityRateI getFacilityRate() {
        return rate;
    }

    /**
     * Delegates to refresh, which is empty here, so the table refreshes only when a subclass
     * overrides refresh.
     */
    @Override
    public void refreshTable() {
        refresh();
    }

    public EquipFacApplicationContext getEfpContext() {
        return this.efpContext;
    }

    public void setApplyButtonInAddWindow(String reason) {
    }

    /**
     * This method is invoked when the 'Expected Far End Address' button is
     * clicked in the add / edit dialog
     */
    public void expectedFarEndAddressButtonHandler(GenericEditDialog provDialog, Viking viking) {
        // Stored for the later OK handler, which fills this provisioning dialog and decides the
        // bay segment from this Viking.
        this.viking = viking;
        this.provDialog = provDialog;
        try {
            expectedFarEndAddressDialog = new ExpectedFarEndAddressDialog(provDialog.getParent(), provDialog, true,
                    this, viking);
            WidgetUtilities.center(Context.getFrame(), expectedFarEndAddressDialog);

            // Uses the same help ID as handleADJBuilderDialogHelpButton.
            HelpSystem.setHelpIDForAll(expectedFarEndAddressDialog, ((ProductI) expectedFarEndAddressDialog
                    .getSession()).getHelpReference(), "sm.ome.r1010.adj.expFarEndFormat.BuilderDialog");

            expectedFarEndAddressDialog.setVisible(true);

        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed, leaving
            // the builder closed and the provisioning fields unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Walks every object in the provisioning panel and matches them by display label. The format
     * combo gets the builder's format string and the address field gets the address string. The
     * builder dialog is disposed at the end whether or not any field matched.
     */
    private void populateExpectedFarEndAddressText() {

        String provExpFEAddLabel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog).getAttributeLabel(
                "PROVFEADDR");
        String provExpFEAddFormatLabel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog).getAttributeLabel(
                "PADDRFORM");
        Iterator<PanelObjectInfo> compIterator = EquipmentAndFacilityUtil.getFacProvPanel(provDialog).getObjects();
        Constant feAddr;
        // Set once a matching format entry is found; it is not reset per panel object.
        boolean isFormatFound = false;
        while (compIterator.hasNext()) {
            PanelObjectInfo obj = compIterator.next();

            // Selects the combo entry whose text equals the built format, ignoring case; if none
            // matches, the built Constant itself becomes the selected item.
            if (obj.moDisplayObject instanceof JComboBox && obj.msLabel.equalsIgnoreCase(provExpFEAddFormatLabel)) {
                feAddr = getExpectedFarEndAddressDetails(true);
                int i = ((JComboBox) obj.moDisplayObject).getModel().getSize();

                for (int j = 0; j < i; j++) {
                    if (((JComboBox) obj.moDisplayObject).getModel().getElementAt(j).toString()
                            .equalsIgnoreCase(feAddr.getKey())) {
                        ((JComboBox) obj.moDisplayObject).getModel().setSelectedItem(
                                ((JComboBox) obj.moDisplayObject).getModel().getElementAt(j));
                        isFormatFound = true;
                        break;
                    }
                }
                if (!isFormatFound) {
                    ((JComboBox) obj.moDisplayObject).getModel().setSelectedItem(feAddr);
                }

            }

            // The address field may be a combo, which receives the Constant, or a text field,
            // which receives its key string.
            if ((obj.moDisplayObject instanceof JComboBox || obj.moDisplayObject instanceof JTextField)
                    && obj.msLabel.equalsIgnoreCase(provExpFEAddLabel)) {

                feAddr = getExpectedFarEndAddressDetails(false);
                if (obj.moDisplayObject instanceof JComboBox) {
                    ((JComboBox) obj.moDisplayObject).getModel().setSelectedItem(feAddr);
                } else if (obj.moDisplayObject instanceof JTextField) {
                    String adr = feAddr.getKey();
                    ((JTextField) obj.moDisplayObject).setText(adr);
                }
            }
        }
        // Disposing here closes the builder after OK; the provisioning dialog stays open.
        this.expectedFarEndAddressDialog.dispose();

    }

    /**
     * Builds two parallel hyphen-joined strings from the builder's selections, one of format
     * constant names and one of values, and returns one of them as a Constant with the same string
     * in all four slots. Example: node type 6500 with bay IDs supported, TID NODE1, bay 1, shelf
     * 2, slot 3, port 4, and no subslot or subport gives the address NODE1-1-2-3-4. The format is
     * the TID, bay, 6500 shelf, slot and port constants joined the same way.
     */
    private Constant getExpectedFarEndAddressDetails(boolean isFormatreq) {

        String feAddrFormatLabel = "", feAddr = "";

        if (this.expectedFarEndAddressDialog.getTidText().getText() != null) {
            feAddrFormatLabel = EXPFARENDADDR_BUILDERDLG_TID;
            feAddr = feAddr + this.expectedFarEndAddressDialog.getTidText().getText();
        }

        // Bay is added for 5400 always and for 6500 only when the Viking supports bay IDs.
        if ((this.expectedFarEndAddressDialog.getNodeTypeCombo().getSelectedItem().toString()
                .equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500) && viking.isBayIDSupported())
                || this.expectedFarEndAddressDialog.getNodeTypeCombo().getSelectedItem().toString()
                        .equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400)) {
            feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_BAY;
            feAddr = feAddr + "-" + this.expectedFarEndAddressDialog.getBayCombo().getSelectedItem();
        }

        // The shelf value is appended for any node type, but its format segment only for 6500 or
        // 5400, each with its own shelf constant.
        if (this.expectedFarEndAddressDialog.getShelfCombo().getSelectedItem() != null) {
            if (this.expectedFarEndAddressDialog.getNodeTypeCombo().getSelectedItem().toString()
                    .equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500)) {
                feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_SHELF_6500;
            } else if (this.expectedFarEndAddressDialog.getNodeTypeCombo().getSelectedItem().toString()
                    .equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400)) {
                feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_SHELF_5400;
            }
            feAddr = feAddr + "-" + this.expectedFarEndAddressDialog.getShelfCombo().getSelectedItem();
        }

        if (this.expectedFarEndAddressDialog.getSlotCombo().getSelectedItem() != null) {
            feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_SLOT;
            feAddr = feAddr + "-" + this.expectedFarEndAddressDialog.getSlotCombo().getSelectedItem();
        }

        // Subslot and subport are never added for 5400, nor when the selection is null or the NONE
        // literal, compared by reference.
        if ((!this.expectedFarEndAddressDialog.getNodeTypeCombo().getSelectedItem().toString()
                .equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400))
                && (this.expectedFarEndAddressDialog.getSubSlotCombo().getSelectedItem() != null)
                && (this.expectedFarEndAddressDialog.getSubSlotCombo().getSelectedItem() != ("NONE"))) {
            feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_SUBSLOT;
            feAddr = feAddr + "-" + this.expectedFarEndAddressDialog.getSubSlotCombo().getSelectedItem();
        }

        if (this.expectedFarEndAddressDialog.getPortCombo().getSelectedItem() != null) {
            feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_PORT;
            feAddr = feAddr + "-" + this.expectedFarEndAddressDialog.getPortCombo().getSelectedItem();
        }

        if ((!this.expectedFarEndAddressDialog.getNodeTypeCombo().getSelectedItem().toString()
                .equalsIgnoreCase(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400))
                && (this.expectedFarEndAddressDialog.getSubPortCombo().getSelectedItem() != null)
                && (this.expectedFarEndAddressDialog.getSubPortCombo().getSelectedItem() != ("NONE"))) {
            feAddrFormatLabel = feAddrFormatLabel + "-" + EXPFARENDADDR_FORMAT_SUBPORT;
            feAddr = feAddr + "-" + this.expectedFarEndAddressDialog.getSubPortCombo().getSelectedItem();
        }

        if (isFormatreq) {
            return new Constant(feAddrFormatLabel, feAddrFormatLabel, feAddrFormatLabel, feAddrFormatLabel);
        } else {
            return new Constant(feAddr, feAddr, feAddr, feAddr);
        }
    }

    /**
     * Must follow expectedFarEndAddressButtonHandler, since it reads the builder dialog,
     * provisioning dialog and Viking stored there.
     */
    public void adjExpFarEndAddrBuilderDlgOkButtonHandler() {
        populateExpectedFarEndAddressText();
    }

    public void handleADJBuilderDialogHelpButton() {
        HelpSystem.showHelpFor(eqpFacModel.getHelpReference(), "sm.ome.r1010.adj.expFarEndFormat.BuilderDialog",
                this.expectedFarEndAddressDialog);
    }

    /**
     * Default accepts every rate; a subclass may override it.
     */
    protected boolean validateAddForCurrentRate(FacilityRateI selectedFacRate) {
        return true;
    }

    protected boolean validateAllFacilityDelete() {
        return true;
    }

    /**
     * For each facility of the given rate, finds facilities among all of the equipment's
     * facilities with the same id type and AID, excluding family 135. It copies their SONET, SDH
     * and SDHJ rate display strings and their display mode onto it. The rates are cast to Constant
     * and VikingFacilityRate and the facilities to VikingFacilityI, so other implementations throw
     * ClassCastException. With several matches the last one's values stick, as the inner loop does
     * not stop.
     */
    public void updateADFacilityDisplay(EquipmentI currentEqp, FacilityRateI currentFacRate) {
        FacilityI[] adFacs = currentEqp.getFacilities(currentFacRate);
        FacilityI[] allFacs = currentEqp.getFacilities();

        for (int i = 0; i < adFacs.length; i++) {
            for (int j = 0; j < allFacs.length; j++) {
                if (allFacs[j].getFamily() != 135
                        && adFacs[i].getId().getType().equals(allFacs[j].getId().getType())) {
                    if (adFacs[i].getAID().equals(allFacs[j].getAID())) {
                        VikingFacilityI adFac = (VikingFacilityI) adFacs[i];
                        VikingFacilityI adSupFac = (VikingFacilityI) allFacs[j];

                        // Rate strings are copied only when the source has a rate; the mode is
                        // copied regardless.
                        if (adSupFac.getRate() != null) {
                            String sonetDisplay = ((Constant) adSupFac.getRate()).getValue(ShelfOperationMode.SONET);
                            String sdhDisplay = ((Constant) adSupFac.getRate()).getValue(ShelfOperationMode.SDH);
                            String sdhjDisplay = ((Constant) adSupFac.getRate()).getValue(ShelfOperationMode.SDHJ);
                            ((VikingFacilityRate) adFac.getRate()).setDisplayStrings(sonetDisplay, sdhDisplay,
                                    sdhjDisplay);
                        }
                        adFac.setDisplayMode(adSupFac.getMode());
                    }
                }

            }

        }
    }

    public void refreshFacilityOperationFromSLV(EquipmentI theEqp, FacilityI theFac) {
    }

    public void postFacilityRefreshOperationFromSLV(EquipmentI theEqp) {
    }

    public void postLoopbackRetrieveFromSLV(FacilityI mMoFacility) {
    }

    /**
     * Disables the builder button when the format combo is disabled or the address field is a
     * disabled combo or ASCIIEntryField, and enables it otherwise; a missing component is ignored.
     */
    public void updateExpFarEndAddrButton(FacProvPanel ep) {
        String expFEAFormtLbl = ep.getAttributeLabel("PADDRFORM");
        Component expFarEndFormatCombo = ep.getComponentFromEditPanelList("PADDRFORM",
                expFEAFormtLbl);

        Component expFarEndAddButton;
        String expFEALabel = ep.getAttributeLabel("PROVFEADDR");
        Component expFarEndAdd = ep.getComponentFromEditPanelList("PROVFEADDR", expFEALabel);

        // The button is listed under the format attribute key with the builder button text as its
        // label.
        expFarEndAddButton = ep.getComponentFromEditPanelList("PADDRFORM",
                EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);

        if ((expFarEndFormatCombo != null && !expFarEndFormatCombo.isEnabled())
                || (expFarEndAdd != null && expFarEndAdd instanceof JComboBox && !expFarEndAdd.isEnabled())
                || (expFarEndAdd != null && expFarEndAdd instanceof ASCIIEntryField && !expFarEndAdd.isEnabled())) {

            if (expFarEndAddButton != null) {
                expFarEndAddButton.setEnabled(false);
            }

        } else {
            if (expFarEndAddButton != null) {
                expFarEndAddButton.setEnabled(true);
            }
        }
        // Runs after the enable decision, so a disabled use-address checkbox always wins.
        if (ep.getObject(USEADDRCHK) instanceof JCheckBox && !ep.getObject(USEADDRCHK).isEnabled()
                && expFarEndAddButton != null) {
            expFarEndAddButton.setEnabled(false);
        }
    }

}
