/*
 * Drives the provisioning dialogs for a PTP facility on a TRM card, or on a pluggable seated in
 * one, on top of PTPFacilityController. handleEditButton builds the edit panel and reloads combo
 * domains through EFPUtils.refreshComponent, using keys built from transmode, PEC or carrier type.
 * Only after that does it attach ComponentListener, so later user picks reach the transmode,
 * spacing, OCHTXMODE and link opt mode handlers. For adding children, getParentData,
 * populateRateCombo and handleOtherDependencies shape the parent model and the child rate and
 * parameter combos. The inherited facProvPanel, currentFac and pPanel, plus componentListener and
 * valueChanged, carry state between these calls.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants.PLUG_TYPE;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Subclasses can change the edit dialog through getFacilityEditDialog, add setup through the empty
 * handleOtherComponents hook, and override the protected dispersion, link opt mode and transmode
 * handlers. All of them read the inherited facProvPanel, which handleEditButton replaces for every
 * edit.
 */
public class PTPonTRMFacilityController extends PTPFacilityController {

    /**
     * Fixed preferred width, in pixels, that setScroller gives the scroll pane whenever it caps
     * the height.
     */
    private static final int WIDTH = 600;
    private static final int MAX_HEIGHT = 1024;
    /**
     * setScroller divides the screen height by this ratio to get the tallest panel it allows, so a
     * larger ratio gives a shorter cap.
     */
    private static final double SCREEN_TO_PANEL_RATIO = 1.5;
    /**
     * Shared by every combo this controller listens to. It stays null until handleEditButton
     * creates it after the programmatic setup. Handlers that detach and re-attach listeners put
     * back whichever instance this field holds at that moment.
     */
    protected ComponentListener componentListener = null;
    /**
     * Guards the one-time NULL placeholder forcing in handleComponentForTransmode and
     * handleLinkOptModeChange. Whichever of the two fires first after the dialog opens clears it,
     * so the other one then only shows or clears the warning.
     */
    protected boolean valueChanged;
    /**
     * Built per edit in handleEditButton around that dialog's panel and first selected facility.
     * updateStatusForPTP uses it only once it is non-null, so a status update before the first
     * edit skips the wavelength and frequency status.
     */
    private WaveLengthSpacingHandler wavelengthSpacingHandler;
    /**
     * CTYPE substrings for which setButtonStates shows the lane power button on a pluggable in a
     * TYPE2 carrier.
     */
    private final List<String> lanePowerSupportedPlugType = Arrays.asList("QSFP28");
    /**
     * A single instance is attached to TXFECFRMT combos in the add-child panel. Its handler reads
     * the current selection and updates the prefec threshold fields.
     */
    private TxFecFrmtComboItemLister txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();

    /**
     * Creates a new PTP facility controller for a TRM equipment.
     * 
     * @param eqpFacModel
     *            Equipment/facility data model.
     * @param efpContext
     *            Equipment and facility provisioning application context.
     */
    public PTPonTRMFacilityController(final EquipmentFacilityModelI eqpFacModel,
            final EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Routes combo action events by comparing the event source with the panel components by
     * reference. Events are acted on only when exactly one facility is selected. Non-pluggable
     * equipment reacts to transmode, wavelength spacing and OCHTXMODE, while pluggable equipment
     * reacts to transmode and link opt mode.
     */
    private class ComponentListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            Object source = e.getSource();

            // The selection is read again on every event, so the handlers work on whatever
            // facility is selected when the user changes a combo.
            List<FacilityI> selectedFacs = PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils().getSelectedFacs();

            // With no selection or a multi-selection nothing happens, because each handler below
            // needs one facility to read stored attributes from.
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                if (!PTPonTRMFacilityController.this.equipment.getType().isPluggable()) {
                    // The null test keeps a missing panel parameter from matching. Since getObject
                    // returns the exact component instance, == identifies which combo fired.
                    if ((PTPonTRMFacilityController.this.facProvPanel.getObject("TRANSMODE") != null)
                            && (source == PTPonTRMFacilityController.this.facProvPanel.getObject("TRANSMODE"))) {
                        PTPonTRMFacilityController.this.handleTransmodeChange();
                    } else if ((PTPonTRMFacilityController.this.facProvPanel.getObject("OCHTXWVLNGTHSPACING") != null)
                            && (source == PTPonTRMFacilityController.this.facProvPanel.getObject("OCHTXWVLNGTHSPACING"))) {
                        PTPonTRMFacilityController.this.handleOchTxWvlngthSpacing(facilityI);
                    } else if ((PTPonTRMFacilityController.this.facProvPanel.getObject("OCHTXMODE") != null)
                            && (source == PTPonTRMFacilityController.this.facProvPanel.getObject("OCHTXMODE"))) {
                        // The three dispersion handlers run in this order and each reads the new
                        // OCHTXMODE selection. OCHTXDISPPROV, PATHDISPPROV and the SERPATH pair
                        // are therefore enabled or cleared to match the same mode.
                        PTPonTRMFacilityController.this.handleOchTxDisProv(facilityI);
                        PTPonTRMFacilityController.this.handlePathDisProv(facilityI);
                        PTPonTRMFacilityController.this.handleSerpath(facilityI);
                    }
                } else if (PTPonTRMFacilityController.this.equipment.getType().isPluggable()) {
                    if ((PTPonTRMFacilityController.this.facProvPanel.getObject("TRANSMODE") != null)
                            && (source == PTPonTRMFacilityController.this.facProvPanel.getObject("TRANSMODE"))) {
                        PTPonTRMFacilityController.this.handleComponentForTransmode();
                    }
                    // A separate if rather than else-if, but one event has one source, so at most
                    // one of the two handlers runs.
                    if ((PTPonTRMFacilityController.this.facProvPanel.getObject("LINKOPTMODE") != null)
                            && (source == PTPonTRMFacilityController.this.facProvPanel.getObject("LINKOPTMODE"))) {
                        PTPonTRMFacilityController.this.handleLinkOptModeChange();
                    } 
                }
            }
        }
    }
    
    /**
     * Picks the carrier centering mode from the modem class and spacing, only when SPLIMANAGED is
     * NO and the transmode contains 35GBAUD. For example, TERRESTRIAL with spacing 50 selects
     * MODE2, and with FLEXGRID selects MODE1. SUBMARINE selects MODE1 whatever the spacing. Any
     * other modem class or spacing leaves the combo as it is.
     */
    private void handleOchTxWvlngthSpacing(final FacilityI facilityI) {
        JComboBox ochTxWvlngthSpacingCombo = (JComboBox) this.facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        JComboBox transmodeCombo = (JComboBox) this.facProvPanel.getObject("TRANSMODE");
        String selectedOchTxWvlngthSpacing = null;
        String selectedTransmode = null;
        
        if (ochTxWvlngthSpacingCombo != null) {
            // The toString of the selected item is compared with plain strings below, so the combo
            // must have a selection when this runs.
            selectedOchTxWvlngthSpacing = ochTxWvlngthSpacingCombo.getSelectedItem().toString();
        }   
        // Modem class and SPLIMANAGED come from the stored facility attributes, not from the
        // panel, so only the spacing and transmode reflect unsaved edits.
        String selectedModelClass = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
        String spliManaged = EquipmentAndFacilityUtil.getParamValue(facilityI , "SPLIMANAGED");
        if (transmodeCombo != null) {
            selectedTransmode = transmodeCombo.getSelectedItem().toString();
        }
    	if ("NO".equalsIgnoreCase(spliManaged) && selectedTransmode != null && selectedTransmode.contains("35GBAUD")) {
            JComboBox component = (JComboBox) this.facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
            if ("TERRESTRIAL".equals(selectedModelClass) && (component != null)) {
                if ("50".equals(selectedOchTxWvlngthSpacing)) {
                    // On a non-editable combo, JComboBox.setSelectedItem picks the model item
                    // equal to this new Constant. If the model holds no equal item, the selection
                    // stays unchanged.
                    component.setSelectedItem(new Constant("MODE2"));
                } else if ("FLEXGRID".equalsIgnoreCase(selectedOchTxWvlngthSpacing)) {
                    component.setSelectedItem(new Constant("MODE1"));
                }                
            } else if ("SUBMARINE".equals(selectedModelClass) && (component != null)) {
                component.setSelectedItem(new Constant("MODE1"));
            }
    	}
    }

    /**
     * Set OCHTXDISPPROV enable/disable as per other component value change.
     * This method can be overwrite in its extend if componet behavior is
     * changed as per domain value
     * 
     * @param facilityI
     *            FacilityI
     */
    protected void handleOchTxDisProv(final FacilityI facilityI) {
        // Rebuilds the OCHTXDISPPROV range for the current transmode, then sets the field's
        // enabled state and text from OCHTXMODE. The domain key passed to refreshComponent starts
        // as the transmode key and gains suffixes from the equipment PEC, modem class and
        // transmode.
        if (this.facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            // The key stays empty when equipment is null, and also for a pluggable equipment with
            // the NTK538DZ PEC, because neither branch below matches that case.
            String prefixTransMode = "";
            String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
            JTextField ochDisProvComponent = (JTextField) this.facProvPanel.getObject("OCHTXDISPPROV");
            if (ochDisProvComponent != null) {
                if ((null != this.equipment) && !this.equipment.getType().isPluggable()
                        && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {
                    // When transmode is null, the string concatenation produces "null_NTK538DZ" as
                    // the domain key.
                    prefixTransMode = transmode;
                    // Example: on NTK538DZ with transmode 56GBAUD_300G and modem class
                    // TERRESTRIAL, the key becomes 56GBAUD_300G_NTK538DZ_TERRESTRIAL. Any other
                    // transmode gives just the transmode followed by _NTK538DZ.
                    prefixTransMode = prefixTransMode + "_NTK538DZ";
                    if ((null != transmode) && (null != modemClassInString) && transmode.equals("56GBAUD_300G")
                            && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                } else if ((null != this.equipment)
                        && !"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {
                    // For other PECs the key is the transmode itself, for example 35GBAUD_200G.
                    // _TERRESTRIAL is added for 56GBAUD_300G on a terrestrial modem, and _TYPE3 is
                    // added for 56GBAUD_400G. Both suffixes cannot apply at once, because they
                    // need different transmodes.
                    prefixTransMode = transmode;
                    if ((null != transmode) && transmode.equals("56GBAUD_300G") && (null != modemClassInString)
                            && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                    if ((null != transmode) && transmode.equals("56GBAUD_400G")) {
                        prefixTransMode = prefixTransMode + "_TYPE3";
                    }
                }
                // The user's text is saved before the refresh, since the refresh may overwrite it
                // along with the range.
                String selectedValue = ochDisProvComponent.getText().toString();
                this.eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", this.equipment, this.rate,
                        prefixTransMode);
                // For 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, the value written by the
                // refresh is kept. For any other transmode the user's text is restored over it. A
                // null transmode also keeps the refreshed value.
                if ((null != transmode) && !transmode.equals("56GBAUD_400G") && !transmode.equals("35GBAUD_200G")
                        && !transmode.equals("35GBAUD_250G")) {
                    ochDisProvComponent.setText(selectedValue);
                }
            }

            // This second block runs even when the refresh above was skipped, but does nothing
            // unless both components exist.
            JComboBox ochtxModeComponent = (JComboBox) this.facProvPanel.getObject("OCHTXMODE");
            if ((ochDisProvComponent != null) && (ochtxModeComponent != null)) {
                // FIXEDTX enables the field and, when available, shows the stored facility value.
                // AUTOMATIC and SEARCH clear and disable it. getData drops OCHTXDISPPROV in those
                // two modes to match.
                if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")) {
                    // The text is first left as the user had it. It is replaced below only when
                    // the stored facility carries an OCHTXDISPPROV value.
                    String selectedValue = ochDisProvComponent.getText().toString();
                    ochDisProvComponent.setText(selectedValue);
                    ochDisProvComponent.setEnabled(true);
                    // add for updating with facilities values
                    if ((facilityI != null)
                            && (facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV") != null)) {
                        ochDisProvComponent.setText(
                                facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV").toString());
                    }
                    ochDisProvComponent.setEnabled(true);
                } else if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC")
                        || ((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("SEARCH")) {
                    ochDisProvComponent.setText("");
                    ochDisProvComponent.setEnabled(false);
                }
            }
        }
    }

    /**
     * Set PATHDISPPROV enable/disable as per other component value change.
     * This method can be overwrite in its extend if componet behavior is
     * changed as per domain value
     * 
     * @param facilityI
     *            FacilityI
     */
    protected void handlePathDisProv(final FacilityI facilityI) {
        // Same pattern as handleOchTxDisProv, applied to PATHDISPPROV, with two differences. The
        // key branches on the NTK538DZ PEC only for non-pluggable equipment and otherwise always
        // uses the transmode-based key. The user's text is always restored after the refresh.
        if (this.facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            String prefixTransMode = "";
            String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
            JTextField ochDisProvComponent = (JTextField) this.facProvPanel.getObject("PATHDISPPROV");
            if (ochDisProvComponent != null) {
                if ((null != this.equipment) && !this.equipment.getType().isPluggable()
                        && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {
                    // As in the OCHTXDISPPROV handler, a null transmode yields the key
                    // null_NTK538DZ through string concatenation.
                    prefixTransMode = transmode;
                    prefixTransMode = prefixTransMode + "_NTK538DZ";
                    if ((null != transmode) && (null != modemClassInString) && transmode.equals("56GBAUD_300G")
                            && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                } else {
                    // This else also covers a null equipment and a pluggable NTK538DZ equipment,
                    // which handleOchTxDisProv leaves with an empty key. For example, 56GBAUD_400G
                    // gives the key 56GBAUD_400G_TYPE3.
                    prefixTransMode = transmode;
                    if ((null != transmode) && transmode.equals("56GBAUD_300G") && (null != modemClassInString)
                            && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                    if ((null != transmode) && transmode.equals("56GBAUD_400G")) {
                        prefixTransMode = prefixTransMode + "_TYPE3";
                    }
                }
                String selectedValue = ochDisProvComponent.getText();
                this.eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "PATHDISPPROV", this.equipment, this.rate,
                        prefixTransMode);
                // Restored for every transmode, so the refresh changes only the allowed range of
                // PATHDISPPROV, not its shown value.
                ochDisProvComponent.setText(selectedValue);
            }

            JComboBox ochtxModeComponent = (JComboBox) this.facProvPanel.getObject("OCHTXMODE");
            if ((ochtxModeComponent != null) && (ochDisProvComponent != null)) {
                // This is the inverse of handleOchTxDisProv: path dispersion is editable only in
                // AUTOMATIC mode, and is cleared and disabled in FIXEDTX and SEARCH.
                if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC")) {
                    // In AUTOMATIC mode the current text stays, and the stored PATHDISPPROV
                    // replaces it when the facility has one.
                    String selectedValue = ochDisProvComponent.getText().toString();
                    ochDisProvComponent.setText(selectedValue);
                    ochDisProvComponent.setEnabled(true);
                    // add for updating with facilities values
                    if ((facilityI != null)
                            && (facilityI.getAttributes().getPropertyValue("PATHDISPPROV") != null)) {
                        ochDisProvComponent.setText(
                                facilityI.getAttributes().getPropertyValue("PATHDISPPROV").toString());
                    }
                } else if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")
                		|| ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("SEARCH")) {
                    ochDisProvComponent.setText("");
                    ochDisProvComponent.setEnabled(false);
                }
            }
        }

    }

    /**
     * to refresh the component as per transmode selection
     * 
     * @param facilityI
     *            FacilityI
     */
    private void handleOchTxMode(final FacilityI facilityI) {
        if (this.facProvPanel != null) {
            Component component = this.facProvPanel.getObject("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            Component pathDispProv = this.facProvPanel.getObject("PATHDISPPROV");
            Component ochTxDispProv = this.facProvPanel.getObject("OCHTXDISPPROV");
            if ((component != null) && (pathDispProv instanceof JMarginTextField)
                    && (ochTxDispProv instanceof JMarginTextField)) {
                if (getSelectedValue("OCHTXMODE").equals("AUTOMATIC")) {

                    ochTxDispProv.setEnabled(false);
                    ((JTextField) ochTxDispProv).setText("-");
                    pathDispProv.setEnabled(true);
                    this.eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV", this.equipment,
                            facilityI.getRate(), transmode);
                    Double oldPATHDISPPROVVal;
                    try {
                        // A missing stored value becomes "", which throws NumberFormatException
                        // and is only logged. The stored value is shown only when it lies within
                        // the refreshed min/max range.
                        oldPATHDISPPROVVal = Double.valueOf(EquipmentAndFacilityUtil
                                .getParamValue(facilityI, "PATHDISPPROV") == null ? ""
                                        : EquipmentAndFacilityUtil.getParamValue(facilityI,
                                                "PATHDISPPROV"));
                        if (((JMarginTextField) pathDispProv).getMaxValue() >= oldPATHDISPPROVVal
                                && oldPATHDISPPROVVal >= ((JMarginTextField) pathDispProv).getMinValue()) {

                            ((JTextField) pathDispProv).setText(EquipmentAndFacilityUtil
                                    .getParamValue(facilityI, "PATHDISPPROV"));
                        }
                    } catch (NumberFormatException ne) {
                        Context.logError(getClass().getName()
                                + " Can not covert PATHDISPPROV to double :" + EquipmentAndFacilityUtil
                                        .getParamValue(facilityI, "PATHDISPPROV"));
                    }

                } else {
                    ochTxDispProv.setEnabled(true);
                    this.eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv, "OCHTXDISPPROV", this.equipment,
                            facilityI.getRate(), transmode);
                    Double oldOchdisprovVal;
                    try {
                        oldOchdisprovVal = Double.valueOf(
                                EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                        if (((JMarginTextField) ochTxDispProv).getMaxValue() >= oldOchdisprovVal
                                && oldOchdisprovVal >= ((JMarginTextField) ochTxDispProv).getMinValue()) {

                            ((JTextField) ochTxDispProv)
                                    .setText(EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                        }
                    } catch (NumberFormatException ne) {
                        Context.logError(getClass().getName()
                                + " Can not covert OCHTXDISPPROV to double :" + EquipmentAndFacilityUtil
                                        .getParamValue(facilityI, "OCHTXDISPPROV"));
                    }

                    pathDispProv.setEnabled(false);
                    ((JTextField) pathDispProv).setText("-");
                }
            }
        }
    }

    /**
     * It handles the linkoptmode change as per domain & selected transmode
     * There is change in carrier component value so refresh operation is
     * required
     * 
     */
    protected void handleLinkOptMode() {
        // Reloads the LINKOPTMODE domain for the selected transmode, or for the NTK538DZ PEC, and
        // keeps the earlier choice when it survives. On TYPE4 carriers it also strips the combo's
        // listeners and re-adds only componentListener.
        if (this.facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            JComboBox component = (JComboBox) this.facProvPanel.getObject("LINKOPTMODE");
            JComboBox lnkOptmode = component;
            // Read before the refresh, because refreshComponent rebuilds the model and may change
            // the selection.
            String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");

            // The TYPE4 test below checks the carrier's type, not the type of this equipment.
            EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
			String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
            if (component != null) {
                this.eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", this.equipment,
                        this.rate, transmode);
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
                // The NTK538DZ refresh runs second and replaces the transmode-based domain loaded
                // just above.
                if ("NTK538DZ".equals(eqpPec)) {
                    this.eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", this.equipment,
                            this.rate, "NTK538DZ");
                }

                // The previous selection is re-applied only if the refreshed domain still contains
                // it. Otherwise the combo keeps whatever refreshComponent selected.
                boolean exists = false;
                for (int i = 0; i < component.getModel().getSize(); i++) {
                    // The check relies on Constant equality with a new Constant made from the
                    // saved key, the same way setSelectedItem matches items.
                    if (component.getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode))) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    component.setSelectedItem(new Constant(preSelectedLinkOptmode));
                }

                if ((null != curEqpProvPecType) && "TYPE4".equals(curEqpProvPecType)) {
                    // This strips every action listener, not just componentListener. The "NULL"
                    // item is re-added when it was the prior selection, because refreshComponent
                    // rebuilt the model without it.
                    ActionListener[] linkOptModeListeners = lnkOptmode.getActionListeners();
                    for (ActionListener listener : linkOptModeListeners) {
                        lnkOptmode.removeActionListener(listener);
                    }
                    if (preSelectedLinkOptmode.equals("NULL")) {
                        lnkOptmode.addItem(new Constant("NULL"));
                        lnkOptmode.setSelectedItem(new Constant("NULL"));
                    }
                    // componentListener is the only listener put back. When this runs before
                    // handleEditButton assigns it, the field's current value is what gets
                    // attached.
                    lnkOptmode.addActionListener(componentListener);
                }
            }
        }
    }

    /**
     * It handles the transmode change in combo box, so that ochtxmode will be
     * coressponding change
     * 
     */
    protected void handleTransmodeOchtxModeChange() {

        // Locks or unlocks OCHTXMODE and OCHTXDISPPROV for the selected transmode. It is called
        // from handleTransmodeChange, so it runs on each transmode change of a non-pluggable
        // single selection and once when the edit dialog opens.
        if (null != this.facProvPanel) {
            String transmode = getSelectedValue("TRANSMODE");
            JComboBox ochTxModecomponent = (JComboBox) this.facProvPanel.getObject("OCHTXMODE");
            Component ochtxdisprovComponent = this.facProvPanel.getObject("OCHTXDISPPROV");

            if ((ochTxModecomponent != null) && (transmode != null) && (ochtxdisprovComponent != null)) {
                // These transmodes use a fixed OCHTXMODE domain, so both combos are locked. The
                // listener is detached during the reload so removeAllItems does not fire handlers
                // on a half-built model.
                if (transmode.equals("56GBAUD_400G") || transmode.equals("35GBAUD_200G")
                        || transmode.equals("35GBAUD_250G")) {
                    ochTxModecomponent.removeActionListener(componentListener);
                    ochTxModecomponent.removeAllItems();
                    // refreshComponent loads the OCHTXMODE domain defined for this transmode into
                    // the emptied combo, keyed by the transmode string, for example 35GBAUD_250G.
                    this.eqpFacModel.getEFPUtils().refreshComponent(ochTxModecomponent, "OCHTXMODE", this.equipment,
                            this.rate, transmode);
                    ochTxModecomponent.setEnabled(false);
                    ochtxdisprovComponent.setEnabled(false);
                    ochTxModecomponent.addActionListener(componentListener);
                } else {
                    // Any other transmode, for example 56GBAUD_300G, unlocks both components.
                    // Their domain is left as loaded earlier.
                    ochTxModecomponent.setEnabled(true);
                    ochtxdisprovComponent.setEnabled(true);
                }

            }
        }
    }

    /**
     * It handles the transmode change in combo box, so that ochtxmode will be
     * coressponding change
     * 
     */
    private void handleOchtxModeInEdit() {

        // Applies the same lock rule as handleTransmodeOchtxModeChange but leaves the OCHTXMODE
        // domain alone. handleEditButton calls it when the panel has a TRANSMODE combo, and
        // updateStatusForPTP calls it on each status update.
        if (null != this.facProvPanel) {
            String transmode = getSelectedValue("TRANSMODE");
            Component component = this.facProvPanel.getObject("OCHTXMODE");
            Component ochtxdisprovComponent = this.facProvPanel.getObject("OCHTXDISPPROV");

            if ((component != null) && (transmode != null) && (ochtxdisprovComponent != null)) {
                if (transmode.equals("56GBAUD_400G") || transmode.equals("35GBAUD_200G")
                        || transmode.equals("35GBAUD_250G")) {
                    component.setEnabled(false);
                    ochtxdisprovComponent.setEnabled(false);
                } else {
                    component.setEnabled(true);
                    ochtxdisprovComponent.setEnabled(true);
                }

            }
        }
    }

    /**
     * handles the edit option for facility.
     */
    @Override
    protected void handleEditButton() {
        // Get currently selected facilities.
        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

        // Get current facility if one facility selected.
        if (selectedFacs.length == 1) {
            // currentFac is kept for later handlers. handleComponentForTransmode compares the
            // user's transmode pick with this facility's stored TRANSMODE.
            this.currentFac = selectedFacs[0];
        }

        // Get edit dialog.
        this.facOperationsDialog = getFacilityEditDialog();
        // A new panel is built for each edit and stored in the inherited facProvPanel, from which
        // every handler in this class reads its components.
        this.facProvPanel = ((FacilityEditDialog) this.facOperationsDialog).getPanel(selectedFacs);

        // Must run after the panel exists, since it wraps the panel's first child in a scroll
        // pane.
        setScroller();

        JComboBox transmodeCombo = (JComboBox) this.facProvPanel.getObject("TRANSMODE");

        EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        // The carrier's type string selects carrier-specific behaviour throughout this method:
        // wavelength spacing, the link opt mode refresh, the SD threshold range and the
        // LINKOPTMODE listener.
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // TYPE4 and TYPE7 carriers pass the carrier equipment to the wavelength spacing handler,
        // while other carriers use the shorter constructor. selectedFacs[0] assumes at least one
        // facility is selected.
        if ((null != curEqpProvPecType) && ("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType))) {
            this.wavelengthSpacingHandler = new WaveLengthSpacingHandler(this.facProvPanel, selectedFacs[0],
                    this.eqpFacModel.getEFPUtils().isMemberEqp(this.equipment), carrierEqp);
        } else {
            this.wavelengthSpacingHandler =
                new WaveLengthSpacingHandler(this.facProvPanel, selectedFacs[0],
                    this.eqpFacModel.getEFPUtils().isMemberEqp(this.equipment));
        }

        // The handler is attached as an item listener and then applied once, so the
        // spacing-dependent fields match the stored value before any user change.
        JComboBox wavlengthSpacing = (JComboBox) this.facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        if (null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener(this.wavelengthSpacingHandler);
            this.wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(this.facProvPanel);
        }

        // Specific fix for DZ
        handleValuesForDZ();
        // Specific fix for CX cards
        handleValuesForCX();
        // The stored LINKOPTMODE value is read before handleLinkOptMode reloads the combo's
        // domain, and is then selected again directly.
        JComboBox linkOptmode = (JComboBox) this.facProvPanel.getObject("LINKOPTMODE");
        if ((linkOptmode != null) && (selectedFacs.length == 1)) {
            Object selectedLinkOptmode = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
            // For TYPE4 and TYPE7 carriers, link opt mode is handled by
            // handleComponentForTransmode instead, so the refresh is skipped here.
            if ((null != carrierEqp) && (!"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
                    && (!"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))) {
                handleLinkOptMode();
                linkOptmode.setSelectedItem(selectedLinkOptmode);
            }

        }

        // Checked here because handleOchtxModeInEdit reads the TRANSMODE selection.
        if (transmodeCombo != null) {
            handleOchtxModeInEdit();
        }

        // handleComponentForType4 reloads domains and re-selects stored values first.
        // handleComponentForTransmode then sets enabled states and the link opt mode domain on top
        // of those values.
        handleComponentForType4();
        handleComponentForTransmode();

        // When a facility's ROLE text equals MEMBER, ignoring case, its primary state,
        // secondary-state checkboxes, transmode and link opt mode are locked.
        if ((null != selectedFacs[0]) && (hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER"))) {
        	// unmanaged facilities
        	JComboBox primaryStateCombo = (JComboBox) this.facProvPanel.getObject("PRIMARY_STATE");
			if(null != primaryStateCombo) {
				primaryStateCombo.setEnabled(false);
			}
			JPanel secStatePanel = (JPanel) this.facProvPanel.getObject("SECONDARY_STATE");
			if(null != secStatePanel) {
				for(Component comp : secStatePanel.getComponents()) {
					if(comp instanceof JCheckBox) {
						JCheckBox chkBox = (JCheckBox)comp;
						chkBox.setEnabled(false);
					}					
				}
			}

            if (transmodeCombo != null) {
                transmodeCombo.setEnabled(false);
            }

            if (linkOptmode != null) {
                linkOptmode.setEnabled(false);
            }
        }

        if (this.equipment.getType().isPluggable() && (null != selectedFacs[0])
                && hasAttributeValue(selectedFacs[0], "ROLE", "PRIME") && (!"TYPE6".equals(curEqpProvPecType))
                && !"TYPE4".equals(curEqpProvPecType) && !"TYPE7".equals(curEqpProvPecType)) {
            JTextField sdTextFeild = (JTextField) this.facProvPanel.getObject("PREFECSDTHLEV");
            // For a pluggable PRIME facility on a carrier other than TYPE4/6/7, the SD threshold
            // range is set to -1.0 to 2.0 in steps of 0.5, with 2 decimals.
            EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, false);
        }
        // The listener is created after all programmatic setup, so the refreshes done above do not
        // trigger change handlers.
        this.componentListener = new ComponentListener();
        // Listeners are attached only for a single selection, matching ComponentListener, which
        // ignores events otherwise. The private addActionListener skips any parameter whose
        // component is missing or is not a combo. LINKOPTMODE gets a listener only on TYPE4
        // carriers.
        if (selectedFacs.length == 1) {
            addActionListener("TRANSMODE");
            addActionListener("OCHTXWVLNGTHSPACING");
            addActionListener("PRIMARY_STATE");
            addActionListener("OCHTXB");
            addActionListener("OCHTXMODE");
            if ((null != curEqpProvPecType) && "TYPE4".equals(curEqpProvPecType)) {
            	addActionListener("LINKOPTMODE");
            }
        }

        // The iOPS test uses this equipment's own PEC.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {
            Object ochTxPwr = (JTextField) this.facProvPanel.getObject("OCHTXPWR");
            if ((null != ochTxPwr) && ochTxPwr instanceof JTextField) {
                JTextField ochTxPwrTextField = (JTextField) ochTxPwr;
                // The iOPS transmit power range is -9.0 to -0.3 dBm, with a default of -9.0.
                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9.0, -0.3, -9.0, true, 2, false);
            }
        }

        // For a member of a mated pair, as EFPUtils.isMemberMatedFacility decides, the TXGID field
        // is made read-only.
        if ((null != selectedFacs) && (selectedFacs.length > 0)
                && (EFPUtils.isMemberMatedFacility(selectedFacs[0]))) {
            Object txGroupId = this.facProvPanel.getObject("TXGID");
            if ((null != txGroupId) && (txGroupId instanceof JTextField)) {
                ((JTextField) txGroupId).setEnabled(false);
            }
        }

        Component editComp = this.facProvPanel.getObject("SECONDARY_STATE");
        if ((null != editComp) && (editComp instanceof JPanel) && (null != selectedFacs[0])
                && this.equipment.getType().isPluggable()) {
            // Index 2 of the secondary-state panel is assumed to be the MT checkbox. It is locked
            // on when a child has a test signal or loopback active.
            JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
            if (mtBox != null) {
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
                if ((null != paramValue) && (paramValue.toString().contains("MT"))
                        && (isITSActiveOnChild(selectedFacs[0].getAID())
                                || isLoopbackActiveOnChild(selectedFacs[0].getAID()))) {
                    mtBox.setSelected(true);
                    mtBox.setEnabled(false);
                }
            }
        }
        // The dialog applies its SPLIMANAGED YES locking here. handleTransmodeChange runs after it
        // and can still change the enabled states of the transmode-dependent fields.
        this.facOperationsDialog.disableAttributesForSPLIManagedYES();
        handleOtherComponents();
        // Runs the non-pluggable transmode chain once, so the dispersion and SERPATH fields start
        // from the stored facility values.
        handleTransmodeChange();
        // valueChanged is set last, so only user changes after the dialog opens trigger the
        // NULL-placeholder prompts.
        this.valueChanged = true;
        ((FacilityEditDialog) this.facOperationsDialog).show();
    }

    /**
     * Empty hook for subclasses. handleEditButton calls it after the dialog's SPLIMANAGED handling
     * and before handleTransmodeChange, so a subclass can adjust components at that point.
     */
    protected void handleOtherComponents() {

    }


    /**
     * Gets facility edit dialog.
     * 
     * @return Facility edit dialog.
     */
    protected FacilityEditDialog getFacilityEditDialog() {
        // Returns an anonymous PTPFacilityEditDialog whose getData filters the parameter map after
        // the superclass builds it. Subclasses can override this method to supply another dialog.
        FacilityEditDialog facilityEditDialog =
            new PTPFacilityEditDialog(this.eqpFacModel, this) {

                @Override
                public HashMap<String, ConstantI> getData(final FacilityI currentFac) {
                    // The map is the superclass result keyed by parameter name. Removing an entry
                    // keeps that parameter out of what the dialog returns.
                    HashMap<String, ConstantI> data = super.getData(currentFac);

                    // A 400G transmode edit that leaves transmode unchanged omits OCHTXDISPPROV
                    // from the command.
                    if ((this.facilityProvPanel.getObject("TRANSMODE") != null)
                            && (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("TRANSMODE"))
                                    .getSelectedItem()).toString().equals("56GBAUD_400G"))) {
                        if (!data.containsKey("TRANSMODE")) {
                            data.remove("OCHTXDISPPROV");
                        }
                    }

                    // Each OCHTXMODE value sends only the dispersion parameters that apply to it.
                    // FIXEDTX sends OCHTXDISPPROV, AUTOMATIC sends PATHDISPPROV, and SEARCH sends
                    // the SERPATH min/max pair.
                    if (this.facilityProvPanel.getObject("OCHTXMODE") != null) {
                        // FIXEDTX is matched by substring of the display text, while AUTOMATIC and
                        // SEARCH are matched on the Constant key. Any other mode leaves all four
                        // dispersion parameters in the map.
                        if (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE"))
                                .getSelectedItem()).toString().contains("FIXEDTX")) {
                            data.remove("PATHDISPPROV");
                            data.remove("SERPATHDISPMINPROV");
                            data.remove("SERPATHDISPMAXPROV");

                        } else if (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE"))
                                .getSelectedItem()).getKey().equals("AUTOMATIC")) {
                            data.remove("OCHTXDISPPROV");
                            data.remove("SERPATHDISPMINPROV");
                            data.remove("SERPATHDISPMAXPROV");
                        } else if (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE"))
                                .getSelectedItem()).getKey().equals("SEARCH")) {
                            data.remove("OCHTXDISPPROV");
                            data.remove("PATHDISPPROV");
                        }
                    }
                    return data;
                }
            };
        return facilityEditDialog;
    }
    protected void setScroller() {
        // Runs only when the panel has a first child, which becomes the scroll pane's view.
        if (this.facProvPanel.getComponent(0) != null) {

            JScrollPane scroller = new JScrollPane(this.facProvPanel.getComponent(0), JScrollPane.
                        VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

                // In Swing a component has a single parent, so handing the child to the scroll
                // pane takes it out of facProvPanel. The scroll pane is then added to
                // facProvPanel.
                this.facProvPanel.add(scroller);
                int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
                // The preferred height is read after the view is in the scroll pane, so it
                // reflects the whole content.
                int prefHeight = (int)scroller.getPreferredSize().getHeight();              
                    // The panel height is capped at screen height / 1.5. For example, a 1080-pixel
                    // screen gives a 720-pixel cap. The cap is also used when the preferred height
                    // is 0. The width is fixed at 600.
                    if ((prefHeight == 0) || (height / SCREEN_TO_PANEL_RATIO < prefHeight)) {
                        scroller.setPreferredSize(new Dimension(WIDTH,(int) (height / SCREEN_TO_PANEL_RATIO)));
                    }
        }
    }

    @Override
    public void updateStatusForPTP(final FacProvPanel facProvPanel) {
        // Refreshes the edit panel after a status update in this order: wavelength status, the
        // OCHTXMODE lock, the TYPE4/TYPE7 settings, the transmode chain, and finally the laser
        // centering and express time locks.
        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if ((null != facList) && (!facList.isEmpty())) {
            currentFac = facList.get(0);
        }
        // Skipped when nothing is selected or no edit dialog has built a handler yet.
        if ((null != currentFac) && (null != this.wavelengthSpacingHandler)) {
            this.wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
        }
        handleOchtxModeInEdit();
        handleComponentForTransmode();
        handleTransmodeChange();
        handlePSTEditable();
    }

    private void addActionListener(final String param){
    	// getObject gives null for a missing parameter, and null is not an instance of JComboBox,
    	// so missing parameters are skipped silently.
    	Component component = this.facProvPanel.getObject(param);
    	if (component instanceof JComboBox) {
    		((JComboBox) component).addActionListener(this.componentListener);
        }	
    }

    @Override
    public ParentData getParentData(final String parentAid) {
        // Builds the parent model that the add-child dialog uses for the facility with the given
        // AID. Returns null when this equipment has no facility with that AID. setButtonStates
        // also calls it to read the siblings.
        FacilityI facilityI = null;
        FacilityI[] facs = this.equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;
        // For a pluggable, the carrier equipment supplies type and profile. Otherwise this
        // equipment is the carrier.
        if (this.equipment.getType().isPluggable()) {
            carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());

        } else {
            carrierEqp = this.equipment;
        }

        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            // In-service state comes from the facility's primary state and is false when it has
            // none.
            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;
        PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = PORT_TYPE.LINE;
        }
        
        // The port stays 0 when the facility has no id or its port is not positive. The LINE port
        // type set above is always replaced by TRMCardController.getPortType.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // The port type depends on the port number and the carrier's type. Port 0 is passed when
        // the facility id gives no positive port.
        portType = TRMCardController.getPortType(port, curEqpProvPecType);

        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue("ROLE");

        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI) value).getKey();
        }

		// Starts as TRM. Only a PRIME facility on a TYPE3 or TYPE5 carrier gets a rate from
		// getRateForPrimeFac.
		PARENT_RATE rate = PARENT_RATE.TRM;
        if ((role != null) && "PRIME".equals(role)) {
            if (("TYPE3".equals(curEqpProvPecType) || ("TYPE5".equals(curEqpProvPecType)))) {
				rate = getRateForPrimeFac(facilityI);
            }
        }

        // Siblings are the child facilities whose SUPPTP names this parent.
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData parentData = null;

        // The TYPE2 branches always pass PARENT_RATE.TRM and ignore the rate computed above.
        if ("TYPE2".equals(curEqpProvPecType)) {

            if (this.equipment.getType().isPluggable()) {

                // The pluggable's PROVPEC, not the carrier's, is passed on as the current PEC.
                String curEqpProvPec =
                    this.equipment.getAttributes().getPropertyValue("PROVPEC").toString();

                EQPT_PROFILE eqptProfile = null;
                // "100GSERVICE" cannot be an enum constant name because it starts with a digit, so
                // the matching EQPT_PROFILE constant carries a leading underscore.
                if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("100GSERVICE")) {
                    // Example: an EQPTPROFILE text of 100GSERVICE becomes the constant
                    // _100GSERVICE. Any other text is passed to valueOf as is and must match a
                    // constant name exactly.
                    eqptProfile = EQPT_PROFILE
                            .valueOf("_" + carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString());

                } else {
                    eqptProfile = EQPT_PROFILE.valueOf(carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE")
                            .toString());
                }

                // The pluggable form also passes the equipment profile, PEC and carrier type. The
                // non-pluggable form below passes none of these.
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                    PARENT_RATE.TRM, eqptProfile, allSiblings, portType, this.equipment,
                    curEqpProvPec, curEqpProvPecType);
            } else {

                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                        PARENT_RATE.TRM, allSiblings, portType, this.equipment);
            }
        } else if (this.equipment.getType().isPluggable()) {

            String curEqpProvPec =
                this.equipment.getAttributes().getPropertyValue("PROVPEC").toString();

            // Pluggables in carriers other than TYPE2 get an anonymous ParentData that narrows the
            // child facility types by carrier type and then removes types already in use.
            parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate,
                    allSiblings, portType, this.equipment, curEqpProvPec) {
                @Override
                protected FACILITY_TYPE[] createSupportedFacilityTypes() {
                    FACILITY_TYPE[] types = new FACILITY_TYPE[2];

                    // The two-element array made above is replaced here by the superclass list,
                    // which applies to every carrier type the switch does not name.
                    types = super.createSupportedFacilityTypes();

                    switch (curEqpProvPecType) {
                        case "TYPE4":
                            // TYPE4 and TYPE7 use the controller's own tables, which depend on
                            // plug kind, PEC, port and subport.
                            types = createSupportedFacilityTypeForType4();
                            break;

                        case "TYPE5":
                            types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};
                            break;

                        case "TYPE7":
                            types = createSupportedFacilityTypeForType7();
                            break;

                        default:
                            break;
                    }

                    // Used-type removal runs last, so it applies to every carrier type, including
                    // the default.
                    types = removeUsedSupportedTypesFromList(types);

                    return (types);
                }

                @Override
                protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(FACILITY_TYPE[] types) {
                    types = super.removeUsedSupportedTypesFromList(types);
					// Siblings are read from this ParentData, which was built with the list from
					// getAllSiblingData.
					List<SiblingData> siblings = getAllSiblings();
            		// Once a TYPE7 parent has any child, no further child types are offered.
            		if (null != curEqpProvPecType && "TYPE7".equals(curEqpProvPecType) && (null != siblings) && (!siblings.isEmpty()) &&
                            (null != types) && (types.length > 0)) {
                    				types = new FACILITY_TYPE[0];
                    	}
                    return types;
                    } 
            };
        } else {
            parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate,
                    allSiblings, portType, this.equipment);
        }
        // Card type and transmode are set on every ParentData variant, including the TYPE2 ones.
        // Transmode stays unset when the facility has none.
        parentData.setCardType(curEqpProvPecType);
        if (transMode != null) {
            parentData.setTransmode(transMode.toString());
        }
        return parentData;
    }
    
	public PARENT_RATE getRateForPrimeFac(final FacilityI facilityI) {
		// Derives a parent rate for a PRIME facility. It uses the MAID member list when the
		// facility has no transmode, and the transmode's rate suffix otherwise. It reads ROLE
		// itself, so any non-PRIME facility gets TRM whatever the caller checked.
		Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
		String transmode = null;
		if (transMode != null) {
			transmode = transMode.toString();
		}
		Object value = facilityI.getAttributes().getPropertyValue("ROLE");

		String role = null;
		if (value instanceof ConstantI) {
			role = ((ConstantI) value).getKey();
		}

		PARENT_RATE rate = PARENT_RATE.TRM;
		if ((role != null) && "PRIME".equals(role)) {
			// value is reused for MAID, a member list whose entries are separated by &.
			value = facilityI.getAttributes().getPropertyValue("MAID");
			if (transMode == null) {
				if ((value != null) && !("Unknown".equals(value.toString()))) {
					if (value != null) {
						// The member count comes from the "&"-separated MAID list. For example,
						// "A&B&C" has 3 members and maps to G400. One member maps to G200, and
						// each extra member adds one step, up to 7 members for G800. Eight or more
						// members leave the rate at TRM.
						String[] memberAIDs = value.toString().split("&");
						switch (memberAIDs.length) {
						case 1:
							rate = PARENT_RATE.G200;
							break;
						case 2:
							rate = PARENT_RATE.G300;
							break;
						case 3:
							rate = PARENT_RATE.G400;
							break;
						case 4:
							rate = PARENT_RATE.G500;
							break;
						case 5:
							rate = PARENT_RATE.G600;
							break;
						case 6:
							rate = PARENT_RATE.G700;
							break;
						case 7:
							rate = PARENT_RATE.G800;
							break;
						default:
							break;
						}
					}
				} else {
					// A prime facility with no transmode and no usable MAID (null or "Unknown") is
					// treated as a plain G100 parent.
					rate = PARENT_RATE.G100;

				} 
			} else  {
				// When transmode is set but MAID is missing or Unknown, this branch is skipped and
				// the rate stays TRM. This differs from the no-transmode case, which gives G100.
				if ((value != null) && !("Unknown".equals(value.toString()))
						&& (transMode != null)) {
					// A transmode such as "35GBAUD_300G" splits into two parts, and the part after
					// the underscore ("300G") is what the switch matches. If the value does not
					// split into exactly two parts, the whole string is switched on and usually
					// falls to default, which keeps TRM.
					if (transmode.split("_").length == 2) {
						transmode = transmode.split("_")[1];
					}
					// Example: 32GBAUD_200G becomes 200G and maps to G400, and 56GBAUD_400G
					// becomes 400G and maps to G800. Each 50G step maps one PARENT_RATE step
					// higher, from 100G to G200 up to 500G to G1000.
					switch (transmode) {
					case "100G":
						rate = PARENT_RATE.G200;
						break;
					case "150G":
						rate = PARENT_RATE.G300;
						break;
					case "200G":
						rate = PARENT_RATE.G400;
						break;
					case "250G":
						rate = PARENT_RATE.G500;
						break;
					case "300G":
						rate = PARENT_RATE.G600;
						break;
					case "350G":
						rate = PARENT_RATE.G700;
						break;
					case "400G":
						rate = PARENT_RATE.G800;
						break;
					case "450G":
						rate = PARENT_RATE.G900;
						break;
					case "500G":
						rate = PARENT_RATE.G1000;
						break;
					default:
						break;
					}
				}
			}
		}
		return rate;
	}

    @Override
    protected List<SiblingData> getAllSiblingData(final String parentFacility) {
        // Scans every facility on this equipment, not only the children of one port, and returns
        // the matches in facility order. The list is new on each call, so callers may change it.
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        if ((this.equipment != null) && (parentFacility != null)) {

            for (FacilityI facility : this.equipment.getFacilities()) {
                // Only these child rates that point back through SUPPTP to the given parent are
                // counted as siblings. A facility with a null rate would throw here.
                if (facility.getRate().getKey().equalsIgnoreCase("OTUTTP")
                        || facility.getRate().getKey().equalsIgnoreCase("ETTP")
                        || facility.getRate().getKey().equalsIgnoreCase("STTP")
                        || facility.getRate().getKey().equalsIgnoreCase("CBRTTP")
                        || facility.getRate().getKey().equalsIgnoreCase("FLEXI")) {
                    Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");

                    if ((null != supPtp) && (supPtp.toString().equals(parentFacility))) {

                        // Each sibling carries its AID, its rate key turned into a FACILITY_TYPE,
                        // and its port. The other three fields are null. valueOf needs the key to
                        // match an enum name exactly, for example OTUTTP.
                        SiblingData newSib = new SiblingData(facility.getAID().toString(),
                                FACILITY_TYPE.valueOf(facility.getRate().getKey()), null,
                                    facility.getId().getPort(), null, null);

                        allSiblings.add(newSib);
                    }
                }
            }
        } else {
            // A null equipment or parent AID gives an empty list rather than null.
            return allSiblings;
        }
        return allSiblings;
    }


    /**
     * Returns the key of the Constant selected in the named combo. Returns null when the panel,
     * the combo or the selection is missing, or when the selection is not a ConstantI. Handlers
     * compare this key with literals such as 56GBAUD_400G.
     */
    protected String getSelectedValue(final Object param) {
        if (this.facProvPanel != null) {
            JComboBox transmodeBox = (JComboBox) this.facProvPanel.getObject(param);
            if (transmodeBox != null) {
                Object selectedItem = transmodeBox.getSelectedItem();
                if (selectedItem instanceof ConstantI) {
                    return ((Constant) selectedItem).getKey();
                }
            }
        }
        return null;
    }

    /**
     * Set the button states.
     */
    @Override
    public void setButtonStates() {
        // The superclass sets the default states first. The rules below then override single
        // buttons in order, so a later rule wins over an earlier one for the same button.
        super.setButtonStates();
        String curEqpProvPecCtype =
            this.equipment.getAttributes().getPropertyValue("CTYPE").toString();

        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if ((null != facList) && (!facList.isEmpty())) {
            currentFac = facList.get(0);
        }
        if (curEqpProvPecCtype != null) {
            if (currentFac != null) {
                // On equipment whose CTYPE contains Copper, a selected PTP disables the ranges and
                // lane power buttons.
                if (curEqpProvPecCtype.toString().contains("Copper")
                        && ("PTP".equalsIgnoreCase(currentFac.getRate().getKey()))) {
                    this.eqpFacModel.getEFPUtils().getRangesButton().setEnabled(false);
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                }
            }
        }
        if (currentFac != null) {
            // Non-pluggable equipment always shows and enables the provisioning status button once
            // something is selected.
            if (!this.equipment.getType().isPluggable()) {
                this.eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                this.eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
            }
        }

        String eqpType = EquipmentAndFacilityUtil
                .getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
        // For a pluggable in a TYPE2 carrier, the loop enables and shows lane power when CTYPE
        // contains a listed plug type, then stops. With QSFP28 as the only entry, any other CTYPE
        // or no selection hides it.
        if (this.equipment.getType().isPluggable() && "TYPE2".equals(eqpType)) {
            for (String plugTypes : this.lanePowerSupportedPlugType) {
                if ((currentFac != null) && curEqpProvPecCtype.toString().contains(plugTypes)) {
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                    break;
                } else {
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                }
            }
        }
        // For TYPE4 and TYPE7 carriers, an SFP plug hides lane power and any other plug shows it.
        // The CFP2-DCO test below runs afterwards and hides it again for those plugs.
        if (this.equipment.getType().isPluggable() && (("TYPE4".equals(eqpType) || ("TYPE7".equals(eqpType))))) {
            if (EquipmentAndFacilityUtil.getPlugType(this.equipment).equals(PLUG_TYPE.SFP)) {
                this.eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                this.eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            } else {
                this.eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                this.eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
            }
            // A PCFP2 AID with a DCO CTYPE also shows the provisioning status button.
            if (this.equipment.getAID().toString().contains("PCFP2") && this.equipment.getAttributes()
                    .getPropertyValue("CTYPE").toString().contains("DCO")) {
                this.eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                this.eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
            }
            if (curEqpProvPecCtype != null) {
                if (curEqpProvPecCtype.toString().contains("CFP2-DCO")) {
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                    this.eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                }
            }
        }

        // Disable delete while the selected facility has children
        boolean isDeleteEnable = this.eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();

        // isDeleteEnable was captured just above, before any change here. It is later handed to
        // setiOPSPortButtonStates so the 1P2 rule can restore the superclass state.
        if (this.eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {

            List<FacilityI> selectedFacilities = this.eqpFacModel.getEFPUtils().getSelectedFacs();

            if (!selectedFacilities.isEmpty()) {
                // Deletion is disabled while the selected facility has children.
                List<SiblingData> getSibling =
                    getParentData(selectedFacilities.get(0).getAID()).getAllSiblings();
                if (!getSibling.isEmpty()) {
                    this.eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
            }
        }
        EquipmentI carrierEqp;
        if (this.equipment.getType().isPluggable()) {
            carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());

        } else {
            carrierEqp = this.equipment;
        }
        // Split-port handling for QSFP+ plugs: the size of the CLIENT SUBPORT domain bounds how
        // many PTP subports can be added.
        if ((currentFac != null) && this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                .contains("QSFP+")) {

            if ((this.eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, this.equipment,
                    currentFac.getRate(), "SUBPORT", "CLIENT") != null)
                    && (this.eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, this.equipment,
                            currentFac.getRate(), "SUBPORT", "CLIENT") instanceof List<?>)) {

				// Example: a domain of 5 subport values gives i = 5, so add stays enabled while
				// fewer than 4 PTP subports above port 40 exist. A domain of one value or fewer
				// skips the whole check.
				int i = ((List<?>) this.eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, this.equipment,
                        currentFac.getRate(), "SUBPORT", "CLIENT")).size();

				if ((this.equipment != null) && (currentFac.getRate() != null) && (i > 1)) {

                    FacilityI[] facilities = this.equipment.getFacilities();
                    int count = 0;
                    FacilityI ptpFacility = null;
                    for (FacilityI facility : facilities) {

                        if ((facility.getRate() != null)
                                && facility.getRate().toString().equals("PTP")) {
                            {
                                // This counts PTP subports on ports above 40. The add button stays
                                // enabled while the count is less than the CLIENT subport domain
                                // size minus one. A PTP with subport 0 (the unsplit port) always
                                // disables add.
                                if ((facility.getId().getSubPort() > 0) && (facility.getId().getPort() > 40)) {
                                    count++;
                                }
                            }

                        }
                        // This test sits outside the PTP check, so a facility of any rate with
                        // subport 0 is recorded, and its presence disables add below.
                        if (facility.getId().getSubPort() == 0) {
                            ptpFacility = facility;
                        }
                    }
                    if (count < (i - 1)) {
                        this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                    } else {
                        this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                    }
                    if ((ptpFacility != null) && (ptpFacility.getId().getSubPort() == 0)) {
                        this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                    }
                }
            }
        }

        // For iOPS PECs, the PTP count and 1P1/1P2 rules then override the add and delete states.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {
            setiOPSPortButtonStates(isDeleteEnable, currentFac);
        }
        // Pluggables never show the Q-based button.
        if (this.equipment.getType().isPluggable()) {
            this.eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
        }
        // For a TYPE5 carrier type and an equipment id of type TRM, add stays enabled until two
        // PTPs exist. This overrides the QSFP+ and iOPS rules above.
        if ("TYPE5".equals(eqpType) && (this.equipment.getId().getType().equals("TRM"))) {
            FacilityI[] facilities = this.equipment.getFacilities();
            int count = 0;
            for (FacilityI facility : facilities) {

                if ((facility.getRate() != null) && facility.getRate().toString().equals("PTP")) {
                    count++;
                }

            }

            // A TYPE5 TRM holds at most two PTP facilities.
            if (count < 2) {
                this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
            } else {
                this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
            }
        }
        // On a TYPE7 pluggable, the add-child button follows the port shadowing check, and a false
        // result disables it.
        if (this.equipment.getType().isPluggable() && "TYPE7".equals(eqpType)) {
            boolean setEnabled = disableAdditionForPortShadowing();
            this.eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(setEnabled);
        }
    }

    public void setiOPSPortButtonStates(boolean isDeleteEnable, FacilityI currentFac) {

        // Counts this equipment's PTP facilities and notes whether one sits on TL1 port 1P2. The
        // add and delete rules below depend on those two facts.
        FacilityI[] facilities = this.equipment.getFacilities();
        int count = 0;
        FacilityI ptpFacility = null;
        for (FacilityI facility : facilities) {

            if ((facility.getRate() != null) && facility.getRate().toString().equals("PTP")) {
                {
                    count++;
                    // An iOPS equipment has at most two PTPs, 1P1 and 1P2. The 1P1 PTP cannot be
                    // deleted while 1P2 exists.
                    if ((facility.getId().getTL1Port().trim().length() > 1)
                            && facility.getId().getTL1Port().contains("1P2")) {
                        ptpFacility = facility;
                    }
                }
            }

        }
        // Example: with only 1P1 present the count is 1, so add stays enabled. Once 1P2 is added
        // the count is 2 and add is disabled.
        if (count < 2) {
            this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);

        } else {
            this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }

        if ((ptpFacility != null) && (currentFac != null) && (currentFac.getId().getTL1Port() != null)
                && (currentFac.getId().getTL1Port().contains("1P1"))) {
            this.eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }

        // For a selected 1P2, delete goes back to the state read before setButtonStates changed
        // it, so 1P2 can be deleted even if the child check disabled delete. When that earlier
        // state was disabled, nothing changes here.
        if (isDeleteEnable && (currentFac != null) && (currentFac.getId().getTL1Port() != null)
                && (currentFac.getId().getTL1Port().contains("1P2"))) {
            this.eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(isDeleteEnable);
        }

    }

    @Override
    protected boolean addChildModelisValid() {

        // The superclass checks come first. This method then adds the single-selection,
        // MEMBER-role and 1P2 rules.
        if (!super.addChildModelisValid()) {
            return false;
        }

        List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();

        // Adding a child needs exactly one selected parent.
        if (selectedFacs.size() != 1) {
            return false;
        }

        FacilityI currentFac = selectedFacs.get(0);
        String eqpType = EquipmentAndFacilityUtil
                .getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
        // ROLE is cast to ConstantI, so it must be a ConstantI or absent. A missing ROLE skips the
        // MEMBER rule.
        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
        if ((role != null) && "MEMBER".equals(role.getKey())) {

            // MEMBER facilities accept children only on TYPE6 carriers.
            if (!"TYPE6".equals(eqpType)) {
                return false;
            }
        }
        // To skip if secondary port(Trib port) is selected
        if ((currentFac.getId().getTL1Port() != null) && (currentFac.getId().getTL1Port().contains("1P2"))) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort,
            final String currentEqpAid, final String selRate, String aid) {
        // A null port is replaced by a Constant wrapping null, so getKey can be called below
        // without a null check.
        if (port == null) {
            port = new Constant(null);
        }
        // A subport of "0" is treated the same as no subport, so the AID carries no subport field.
        if ((subPort == null) || (subPort.getKey().equals("0"))) {
            subPort = new Constant(null);
        }

        // The port and subport keys come from the dialog's combos. The two boolean flags are
        // passed to VikingId as they stand.
        Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());

		// The resulting AID has the form "<selRate>-<id>", for example "OTUTTP-" followed by the
		// VikingId string.
		StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());

        return aidTemp.toString();
    }

    private String getExtraValue() {
        // Builds the extra key passed to the parameter lookup from the carrier type, plug kind,
        // PEC, role and transmode. Example: a pluggable in a TYPE2 carrier whose CTYPE contains
        // QSFP28 gives CLIENT_TYPE2_QSFP28.
        String extra = null;
        if (this.equipment.getType().isPluggable()) {
            extra = "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
            // Facilities of the controller's rate. When there are none, the key stays CLIENT_ plus
            // the carrier type.
            FacilityI[] facilities = this.equipment.getFacilities(this.rate);
            if ((facilities != null) && (facilities.length > 0)) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // Example: any ROLE on a TYPE3 carrier gives CLIENT_TYPE3_REGEN, with _PRIME added
                // when the role's text is Prime.
                if ((role != null) && ("TYPE3"
                        .equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()))))) {
                    extra = extra + "_" + "REGEN";
                    // Here the role is compared by its display text "Prime", not by the key.
                    if (role.toString().equals("Prime")) {
                        extra = extra + "_" + "PRIME";
                    }
                } else if ("TYPE2".equals(
                        EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))) {
                    // QSFP+ and QSFP28 are tested before SFP+ and SFP28 because contains matches
                    // substrings: a QSFP+ CTYPE also contains SFP+, and QSFP28 contains SFP28.
                    if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                        // For an SFP+ plug, PROVPEC 160-9201-900 gives its own key suffix instead
                        // of _SFP+. PROVPEC is cast to ConstantI here, while the TYPE4 branch
                        // compares its toString.
                        if (((ConstantI) this.equipment.getAttributes().getPropertyValue("PROVPEC")).getKey()
                                .equals("160-9201-900")) {
                            extra = extra + "_" + "160-9201-900";
                        }else {
                        	extra = extra + "_" + "SFP+";
                        } 
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP28")) {
                        extra = extra + "_" + "SFP28";
                    }
                } else if ("TYPE4"
                        .equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))) {
                	
                    // Example: a PSFP on a TYPE4 carrier with an SFP+ CTYPE and PROVPEC
                    // 160-9201-900 gives CLIENT_TYPE4_PSFP_PLUS_160-9201-900. The PSFP key also
                    // applies when isLikePSFP accepts the carrier and equipment types.
                    if (this.equipment.getAID().toString().contains("PSFP")
                    		|| TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())),
                            this.equipment.getType().toString())) {
                        extra = extra + "_" + "PSFP";
                        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {

                            extra = extra + "_" + "PLUS";
                            if (this.equipment.getAttributes().getPropertyValue("PROVPEC").toString().equals("160-9201-900")) {

                                extra = extra + "_" + "160-9201-900";
                            } 
                        }
                    } else if (this.equipment.getAID().toString().contains("PCFP2")) {
                        extra = extra + "_" + "PCFP2";
                        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                            extra = extra + "_" + "DCO";
                            // The transmode of the first facility of this rate adds the OTU
                            // suffix. 28GBAUD_100G or 32GBAUD_100G gives
                            // CLIENT_TYPE4_PCFP2_DCO_OTU4, 32GBAUD_200G gives _OTUC2, and any
                            // other value adds nothing.
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");

                            if ((null != transMode) && (transMode.toString().equals("28GBAUD_100G")
                                    || transMode.toString().equals("32GBAUD_100G"))) {
                                extra = extra + "_" + "OTU4";
                            } else if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                                extra = extra + "_" + "OTUC2";
                            }
                        } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                            extra = extra + "_" + "ACO";
                        }

                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    }
                }
                // A separate if rather than part of the chain above. The carrier type is a single
                // string, so the TYPE7 suffixes never combine with the TYPE2, TYPE3 or TYPE4 ones.
                if ("TYPE7"
                        .equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))) {

                    if (this.equipment.getAID().toString().contains("PCFP2")) {
                        extra = extra + "_" + "PCFP2";
                        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                            extra = extra + "_" + "DCO";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");

                            if ((null != transMode) && (transMode.toString().equals("28GBAUD_100G")
                                    || transMode.toString().equals("32GBAUD_100G"))) {
                                extra = extra + "_" + "OTU4";
                            } else if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                                extra = extra + "_" + "OTUC2";
                            }
                        } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                            extra = extra + "_" + "ACO";
                        }

                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                        // contains QSFP matches both QSFP+ and QSFP28, so every QSFP plug on TYPE7
                        // that is not PCFP2 gets _QSFP.
                        extra = extra + "_" + "QSFP";
                    }
                }
            }
        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {
            // Non-pluggable iOPS equipment uses the TL1 port as the whole key. For a single
            // selection that is the selected facility's port; otherwise it is the port the next
            // PTP would take.
            List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();

            // Get currently selected facilities.
            if (selectedFacs.size() == 1) {

                FacilityI facilityI = selectedFacs.get(0);

                extra = facilityI.getId().getTL1Port();
            } else {
                FacilityI[] facilities = this.equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {

                    if ((facility.getRate() != null)
                            && facility.getRate().toString().equals("PTP")) {
                        {
                            count++;
                            if ((facility.getId().getTL1Port().trim().length() > 1)
                                    && facility.getId().getTL1Port().contains("1P2")) {
                                ptpFacility = facility;
                            }
                        }
                    }
                }
                // Before 1P2 exists, and with fewer than two PTPs, the next PTP is 1P1. Otherwise
                // it is 1P2.
                if ((count < 2) && (ptpFacility == null)) {
                    extra = "1P1";
                } else {
                    extra = "1P2";
                }
            }
        } else {
            // Other non-pluggable equipment uses LINE_ plus its own type, not a carrier's.
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(this.equipment);
        }
        return extra;
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(final FACILITY_TYPE facilityType, ParentData parentData) {
        // Builds the same key as getExtraValue, with two facility-type rules. ETTP on a PSFP with
        // PEC NTTP61CA or NTTP61AA gets _ELECTRICAL. On TYPE7, an ETTP child of a QSFP28 plug gets
        // _QSFP28 instead of _QSFP. The shared rules of both methods must be changed together to
        // stay aligned.
        String extra = null;
        if (this.equipment.getType().isPluggable()) {
            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
            extra = "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
            FacilityI[] facilities = this.equipment.getFacilities(this.rate);
            if ((facilities != null) && (facilities.length > 0)) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                if ((role != null) && ("TYPE3"
                        .equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()))))) {
                    extra = extra + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extra = extra + "_" + "PRIME";
                    }
                } else if ("TYPE2".equals(
                        EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))) {
                    // The same substring order as in getExtraValue applies: QSFP+ and QSFP28 are
                    // tested before SFP+ and SFP28.
                    if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                        if (((ConstantI) this.equipment.getAttributes().getPropertyValue("PROVPEC")).getKey()
                                .equals("160-9201-900")) {
                            extra = extra + "_" + "160-9201-900";
                            }
                        else {
                        	extra = extra + "_" + "SFP+";
						} 
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP28")) {
                        extra = extra + "_" + "SFP28";
                    }
                } else if ("TYPE4"
                        .equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))) {
                    if (this.equipment.getAID().toString().contains("PSFP")
                    		|| TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())),
                            this.equipment.getType().toString())) {
                        extra = extra + "_" + "PSFP";
                        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {

                            extra = extra + "_" + "PLUS";
                            if (this.equipment.getAttributes().getPropertyValue("PROVPEC").toString().equals("160-9201-900")) {

                                extra = extra + "_" + "160-9201-900";
                            } 
                        }
                        // Electrical ETTP on NTTP61CA or NTTP61AA PSFPs uses its own parameter
                        // set.
                        if (("ETTP".equals(facilityType.toString())) && (null != eqpPec
                                && ("NTTP61CA".equals(eqpPec) || "NTTP61AA".equals(eqpPec)))) {
                            // Example: for ETTP, a PSFP whose CTYPE lacks SFP+ and whose PEC is
                            // NTTP61AA gives CLIENT_TYPE4_PSFP_ELECTRICAL.
                            extra = extra + "_" + "ELECTRICAL";
                        }
                    } else if (this.equipment.getAID().toString().contains("PCFP2")) {
                        extra = extra + "_" + "PCFP2";
                        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                            extra = extra + "_" + "DCO";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");

                            if ((null != transMode) && (transMode.toString().equals("28GBAUD_100G")
                                    || transMode.toString().equals("32GBAUD_100G"))) {
                                extra = extra + "_" + "OTU4";
                            } else if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                                extra = extra + "_" + "OTUC2";
                            }
                        } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                            extra = extra + "_" + "ACO";
                        }

                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    }
                }
                if ("TYPE7"
                        .equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))) {

                    if (this.equipment.getAID().toString().contains("PCFP2")) {
                        extra = extra + "_" + "PCFP2";
                        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                            extra = extra + "_" + "DCO";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");

                            if ((null != transMode) && (transMode.toString().equals("28GBAUD_100G")
                                    || transMode.toString().equals("32GBAUD_100G"))) {
                                extra = extra + "_" + "OTU4";
                            } else if ((null != transMode) && transMode.toString().equals("32GBAUD_200G")) {
                                extra = extra + "_" + "OTUC2";
                            }
                        } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                            extra = extra + "_" + "ACO";
                        }

                    } else if (("ETTP".equals(facilityType.toString()))
                            && this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                        // Example: on TYPE7 with a QSFP28 CTYPE, an ETTP child gets
                        // CLIENT_TYPE7_QSFP28, while an OTUTTP child gets CLIENT_TYPE7_QSFP from
                        // the next branch.
                        extra = extra + "_" + "QSFP28";
                    } else if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                        extra = extra + "_" + "QSFP";
                    }
                }
            }
        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment))) {

            // The iOPS branch matches getExtraValue, and the facility type does not change the key
            // here.
            List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
            // Get currently selected facilities.
            if (selectedFacs.size() == 1) {

                FacilityI facilityI = selectedFacs.get(0);

                extra = facilityI.getId().getTL1Port();
            } else {
                FacilityI[] facilities = this.equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {

                    if ((facility.getRate() != null)
                            && facility.getRate().toString().equals("PTP")) {
                        {
                            count++;
                            if ((facility.getId().getTL1Port().trim().length() > 1)
                                    && facility.getId().getTL1Port().contains("1P2")) {
                                ptpFacility = facility;
                            }
                        }
                    }
                }
                if ((count < 2) && (ptpFacility == null)) {
                    extra = "1P1";
                } else {
                    extra = "1P2";
                }
            }
        } else {
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(this.equipment);
        }
        return extra;
    }

    @Override
    public String getExtraToFetchParams() {
        // Parameter fetches use the key without the facility-type adjustments that
        // getSpecificToFetchChildExtraComponents adds.
        return getExtraValue();
    }

    private boolean isRegenFacility() {
        FacilityI[] facilities = this.equipment.getFacilities(this.rate);
        for (FacilityI fac : facilities) {
            // Any facility of this rate with a ROLE attribute counts as regen.
            if (fac.getAttributes().getPropertyValue("ROLE") != null) {
                return true;
            }

        }

        return false;
    }

    @Override
    public void handleOtherDependencies(final AddChildPanel addChildPanel, FacilityI parentFacility) {
        // Adjusts the add-child panel's rate and extra parameter combos for the chosen child
        // facility type and rate. The panel is stored in pPanel first, because populateRateCombo
        // and the TX FEC listener reach it only through that field.
        this.pPanel = addChildPanel;
        JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
		// The rate selected before any pruning. Several rules below test it, and the FC14025
		// reload restores it.
		Object currentRate = oduRateCombo.getSelectedItem();
        List<Integer> FC16GsupportedList = addChildPanel.getFC16GsupportedList();
        EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(this.equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // port is the plug equipment's port, while subPort is the parent facility's subport. The
        // TYPE7 rules use both.
        int port = this.equipment.getId().getPort();
        int subPort = parentFacility.getId().getSubPort();

        if ((("TYPE2".equals(curEqpProvPecType))
                && "CBRTTP".equalsIgnoreCase(selectedFacilityType.getKey()))) {
            // Only the FC16G-capable ports offer the FC14025 CBR rate. The user's previous rate is
            // kept when one was selected.
            if (FC16GsupportedList.contains(this.equipment.getId().getPort())) {
                oduRateCombo.removeAllItems();
                oduRateCombo.addItem(AddChildModel.ODU_RATE.FC14025.toString());
				if (currentRate != null) {
					oduRateCombo.setSelectedItem(currentRate);
				} else {
					oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.FC14025.toString());
				}

            }
            Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
            // These are looked up in the panel's extra components by parameter name.
            JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            JComboBox protocolCombo = (JComboBox) componentValues.get("PROTOCOL");
            // Both branches below reload FECFRMT and PROTOCOL keyed by the selected rate text.
            // Only the locking differs.
            JComboBox anCombo = (JComboBox) componentValues.get("AN");
            // At rate 14025, FEC format and auto-negotiation are fixed by the domain and locked.
            if (oduRateCombo.getSelectedItem().toString().equals("14025")) {

                this.eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment),
                        oduRateCombo.getSelectedItem().toString());
                this.eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment),
                        oduRateCombo.getSelectedItem().toString());
                FecFormatCombo.setEnabled(false);
                if (null != anCombo) {
                    anCombo.setEnabled(false);
                }

            } else {
                FecFormatCombo.setEnabled(true);
                if (null != anCombo) {
                    anCombo.setEnabled(true);
                }

                this.eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment),
                        oduRateCombo.getSelectedItem().toString());
                this.eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment),
                        oduRateCombo.getSelectedItem().toString());

            }
        }
		// For an OTUTTP child under a regen hierarchy, as isRegenHiearchy reports, the NUMTS combo
		// is locked.
		if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && isRegenHiearchy()
				&& (null != addChildPanel.getExtraComponents())) {
			JComboBox numtsComboBox = (JComboBox) addChildPanel.getExtraComponents().get("NUMTS");
			if (null != numtsComboBox) {
				numtsComboBox.setEnabled(false);
			}

		}

        if ((("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())))) {
            JComboBox fecFormtComboBox = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
            if (fecFormtComboBox != null) {
                // Example: an ETTP child at ETH100G or ETH400G on an AOC or DAC pluggable loses
                // the OFF FEC option, matched by Constant equality with the model item.
                if (this.equipment.getType().isPluggable()
                        && (currentRate.toString().equals("ETH100G")
                                || currentRate.toString().equals("ETH400G"))
                        && this.eqpFacModel.getEFPUtils().isAocDacPlug(this.equipment)) {
                    fecFormtComboBox.removeItem(new Constant("OFF"));
                }
                // A PQSFP AID whose own equipment type is TYPE5 or TYPE6 gets the FECFRMT domain
                // keyed FR.
                if (this.equipment.getAID().toString().contains("PQSFP")) {
                    if ("TYPE5".equals(EquipmentAndFacilityUtil.getType(this.equipment))
                            || ("TYPE6".equals(EquipmentAndFacilityUtil.getType(this.equipment)))) {

                        this.eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox, "FECFRMT", carrierEqp,
                                addChildPanel.getSelectedFacilityRate(this.equipment), "FR");
                    } 
                }
            }
        }

        if (("TYPE4".equals(curEqpProvPecType)) || ("TYPE7".equals(curEqpProvPecType))) {
            if (("ETTP".equalsIgnoreCase(selectedFacilityType.getKey()))) {
                // The key joins the selected ODU rate and the carrier type with an underscore.
                // MAPPING, CONDTYPE and HOLDOFF all use it.
                String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
                this.eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment), extra);
                // MAPPING and CONDTYPE are enabled only when the refreshed domain offers more than
                // one choice. With a single choice, their enabled state is left as it was.
                if ((null != mappingCombo) && (mappingCombo.getItemCount() > 1)) {
                    mappingCombo.setEnabled(true);
                    if (this.equipment.getType().isPluggable() && (null != currentRate) && (currentRate.toString().equals("ETH1G"))) {
                        // For ETH1G, the GFPSTD item is swapped for one with a longer display
                        // text. Removing and re-adding moves it to the end of the list.
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD", "GFPSTD (Standard MAC Transparent)"));
                    }
                }
                JComboBox condTypeCombo = (JComboBox) addChildPanel.getExtraComponents().get("CONDTYPE");
                this.eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment), extra);
                if ((null != condTypeCombo) && (condTypeCombo.getItemCount() > 1)) {
                    condTypeCombo.setEnabled(true);
                }

                JComboBox holdoffCombo = (JComboBox) addChildPanel.getExtraComponents().get("HOLDOFF");
                this.eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment), extra);
                // On TYPE7 pluggables with a known rate, FECFRMT follows the plug PEC. MAPPING
                // options are then pruned by rate, and the rate list is pruned by plug and
                // subport.
                if (("TYPE7".equals(curEqpProvPecType))
                        && this.equipment.getType().isPluggable() && (null != currentRate)) {

                    JComboBox fecFormtComboBox = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
                    if (fecFormtComboBox != null) {

                        if ((EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment).equals("160-9431-900"))) {
                            this.eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox, "FECFRMT", carrierEqp,
                                    addChildPanel.getSelectedFacilityRate(this.equipment),
                                    "160-9431-900");
                        } else if ((EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment).contains("160-9460"))) {
                            this.eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox, "FECFRMT", carrierEqp,
                                    addChildPanel.getSelectedFacilityRate(this.equipment), "160-9460");
                        }
                    }

                    // ETH100G and ETH40G drop GFPSTD, while the FLEX variants drop GMP.
                    if ((null != mappingCombo)
                            && (currentRate.toString().equals("ETH100G") || currentRate.toString().equals("ETH40G"))) {
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                    } else if ((null != mappingCombo) && (currentRate.toString().equals("ETH100GFLEX")
                            || currentRate.toString().equals("ETH40GFLEX"))) {
                        mappingCombo.removeItem(new Constant("GMP"));
                    }

                    // The ODU rate listener is detached while rates are pruned, so removals do not
                    // re-run these dependencies. For QSFP+, subport 0 keeps 40G rates and subports
                    // keep 10G rates. Other plugs keep 100G rates only.
                    oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                    if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP+")) {
                        if (subPort == 0) {
                            // Example: a QSFP+ parent on subport 0 keeps the 40G rates, and one on
                            // subport 2 keeps the 10G rates. A QSFP28, like any other plug, keeps
                            // only the 100G rates.
                            oduRateCombo.removeItem(ODU_RATE.ETH100G);
                            oduRateCombo.removeItem(ODU_RATE.ETH100GFLEX);
                            oduRateCombo.removeItem(ODU_RATE.ETH10G);
                            oduRateCombo.removeItem(ODU_RATE.ETH10GFLEX);
                        } else {

                            oduRateCombo.removeItem(ODU_RATE.ETH100G);
                            oduRateCombo.removeItem(ODU_RATE.ETH100GFLEX);
                            oduRateCombo.removeItem(ODU_RATE.ETH40G);
                            oduRateCombo.removeItem(ODU_RATE.ETH40GFLEX);
                        }
                    } else {
                        oduRateCombo.removeItem(ODU_RATE.ETH40G);
                        oduRateCombo.removeItem(ODU_RATE.ETH40GFLEX);
                        oduRateCombo.removeItem(ODU_RATE.ETH10G);
                        oduRateCombo.removeItem(ODU_RATE.ETH10GFLEX);
                    }

                    oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
                    // After the listener is back, MAPPING is loaded once more, keyed by the ODU
                    // rate alone. This replaces the domain loaded earlier with the rate-and-type
                    // key.
                    extra = addChildPanel.getOduRate();
                    this.eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                            addChildPanel.getSelectedFacilityRate(this.equipment), extra);
                }
            }

            else if (("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()))) {
                // OTUTTP children: HOLDOFF uses the rate-and-type key. PREFECSDTHLEV uses the
                // carrier type, with _CFP2 added for CFP2 plugs, for example TYPE7_CFP2.
                String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                Object holdoff = addChildPanel.getExtraComponents().get("HOLDOFF");
                Object prefecSdthlev = addChildPanel.getExtraComponents().get("PREFECSDTHLEV");
                if ((null != holdoff) && holdoff instanceof JComboBox) {
                    JComboBox holdoffCombo = (JComboBox) holdoff;
                    this.eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp,
                            addChildPanel.getSelectedFacilityRate(this.equipment), extra);
                }

                if ((null != prefecSdthlev) && prefecSdthlev instanceof JMarginTextField) {
                    JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
                    Object eqpType = this.equipment.getAttributes().getPropertyValue("CTYPE");
                    if (null != eqpType) {
                        if (eqpType.toString().contains("CFP2")) {
                            String specific = curEqpProvPecType + "_" + "CFP2";
                            this.eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV",
                                   carrierEqp, addChildPanel.getSelectedFacilityRate(this.equipment), specific);
                        } else {
                            this.eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV",
                                   carrierEqp, addChildPanel.getSelectedFacilityRate(this.equipment), curEqpProvPecType);
                        }
                    }
                }

                // The listener is attached before the refresh, so any selection change the refresh
                // makes already sets the prefec fields. The key is the carrier type plus _SFP+.
                if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("SFP+")) {
                    Object txfecFrmt = addChildPanel.getExtraComponents().get("TXFECFRMT");
                    if ((null != txfecFrmt) && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(this.txFecFrmtComboItemLister);
                        String specific = curEqpProvPecType + "_" + "SFP+";
                        this.eqpFacModel.getEFPUtils().refreshComponent(txfecFrmtCombo, "TXFECFRMT",
                               carrierEqp, addChildPanel.getSelectedFacilityRate(this.equipment), specific);
                    }
                }

                // For CFP2 plugs, PREFECSDTHLEV is loaded again with the _CFP2_RS8 key, replacing
                // the _CFP2 range set above. This happens only when the panel has a TXFECFRMT
                // combo.
                if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("CFP2")) {
                    Object txfecFrmt = addChildPanel.getExtraComponents().get("TXFECFRMT");
                    if ((null != txfecFrmt) && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(this.txFecFrmtComboItemLister);
                        String specific = curEqpProvPecType + "_" + "CFP2" + "_" + "RS8";
                        if ((null != prefecSdthlev) && prefecSdthlev instanceof JMarginTextField) {
                            JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
                            this.eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV",
                                    carrierEqp, addChildPanel.getSelectedFacilityRate(this.equipment), specific);
                        }
                    }

                }
                // TYPE7 OTUTTP rate pruning: QSFP28 on port 1 or 5 offers OTU4 only. QSFP+ on
                // subport 0 drops OTU2 and OTU2e, and on other subports drops OTU3.
                if (("TYPE7".equals(curEqpProvPecType))) {
                    oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                    if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        // A QSFP28 plug on port 1 or 5 offers OTU4 only.
                        if ((port == 1) || (port == 5)) {

                            oduRateCombo.removeAllItems();
                            oduRateCombo.addItem(ODU_RATE.OTU4);
                        }
                    }
                    if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP+")) {
                        if (subPort == 0) {
                            oduRateCombo.removeItem(ODU_RATE.OTU2);
                            oduRateCombo.removeItem(ODU_RATE.OTU2e);
                        } else {

                            oduRateCombo.removeItem(ODU_RATE.OTU3);
                        }
                    }
                    oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
                }
            } else if (("STTP".equalsIgnoreCase(selectedFacilityType.getKey()))) {
                String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
                this.eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(this.equipment), extra);
                // STTP children get MAPPING enabled with two or more choices and disabled
                // otherwise.
                if ((null != mappingCombo) && (mappingCombo.getItemCount() > 1)) {
                    mappingCombo.setEnabled(true);
                } else if (null != mappingCombo) {
                    mappingCombo.setEnabled(false);
                }
            }
            if (null != addChildPanel) {
                // Runs for every child type on TYPE4 and TYPE7 carriers, after the rules above,
                // and may replace the whole rate model.
                populateRateCombo();
            }
        }

        // TYPE5 carriers with an ETTP child load MAPPING keyed by the carrier type and FECFRMT
        // keyed by the selected rate text.
        if (("TYPE5".equals(curEqpProvPecType))
                && (("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())))) {
            String extra = curEqpProvPecType;
            JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
            this.eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(this.equipment), extra);
            JComboBox fecFrmt = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
            this.eqpFacModel.getEFPUtils().refreshComponent(fecFrmt, "FECFRMT", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(this.equipment),
                    oduRateCombo.getSelectedItem().toString());
        }

        // For CX cards the OTUTTP rates depend on the parent's transmode
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
        if (null != eqpPec) {

            // These three PECs load OTUTTP rates from the parent's transmode. A parent without
            // TRANSMODE leaves the rates as they are.
            if (("NTK538CR".equals(eqpPec)) || ("NTK538CS".equals(eqpPec))
                    || ("NTK538CT".equals(eqpPec))) {
                Object transmode = null;
                if (null != parentFacility) {
                    transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
                }

                if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())
                        && (null != transmode)) {
                    handleRateForCX(addChildPanel, parentFacility);
                }
            }
        }

    }

    /**
     * Compares the attribute's toString with the expected text, ignoring case, so a text of Prime
     * matches PRIME. A null facility or a missing attribute gives false.
     */
    private boolean hasAttributeValue(FacilityI facilityI, String attributeName, String matchingAttributeValue) {
        if (facilityI != null) {
            Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if (attributeValue != null && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the NTK538DZ PEC, reloads the TRANSMODE domain keyed by the PEC and selects the earlier
     * transmode again if the new domain contains it. It also removes TER1P5 from the reach
     * classes.
     */
    private void handleValuesForDZ() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
        if ("NTK538DZ".equals(eqpPec)) {

            JComboBox component = (JComboBox) this.facProvPanel.getObject("TRANSMODE");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");

            this.eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", this.equipment, this.rate,
                    "NTK538DZ");
            component.setSelectedItem(new Constant(preSelectedTransmode));

            JComboBox reachClassComponent = (JComboBox) this.facProvPanel.getObject("REACHCLASS");
            if (reachClassComponent != null) {
                reachClassComponent.removeItem(new Constant("TER1P5"));
            }
        }

    }

    /**
     * For the three CX PECs, TRANSMODE is reloaded with the NTK538CX key and the earlier transmode
     * is selected again. OCHTXDISPPROV gets the range for that transmode, while its text is put
     * back as it was.
     */
    private void handleValuesForCX() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
        if ("NTK538CR".equals(eqpPec) || ("NTK538CS".equals(eqpPec)) || ("NTK538CT".equals(eqpPec))) {
            JComboBox component = (JComboBox) this.facProvPanel.getObject("TRANSMODE");
            JMarginTextField ochTxDispProvComponent = (JMarginTextField) this.facProvPanel.getObject("OCHTXDISPPROV");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            String preSelectedochTxDispProv = ochTxDispProvComponent.getText().toString();
            this.eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", this.equipment, this.rate, "NTK538CX");
            component.setSelectedItem(new Constant(preSelectedTransmode));
            this.eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV", this.equipment, this.rate,
                    preSelectedTransmode);
            ochTxDispProvComponent.setText(preSelectedochTxDispProv);

        }

    }

    /**
     * Reports whether a non-PTP facility sharing the parent's AID suffix has a test signal
     * generator or monitor active. This is detected by TSGEN or TSMON in its SECONDARY_STATE text.
     */
    private boolean isITSActiveOnChild(String parentFacility) {
        if ((this.equipment != null) && (parentFacility != null)) {
            // The child match uses the AID text after the first "-". For example, "PTP-1-2-3"
            // yields "1-2-3", which matches any facility AID containing it.
            String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);

            FacilityI[] facs = this.equipment.getFacilities();
            for (FacilityI fac : facs) {
                if (fac.getAID().contains(aidChild) && (!fac.getAID().contains("PTP"))) {
                    Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if ((paramValue.toString().contains("TSGEN")) || (paramValue.toString().contains("TSMON"))) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private boolean isLoopbackActiveOnChild(String parentFacility) {
        // Uses the same suffix match as isITSActiveOnChild, restricted to ODUCTP facilities. A
        // SECONDARY_STATE text containing Loopback active counts as active.
        if ((this.equipment != null) && (parentFacility != null)) {
            String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);

            FacilityI[] facs = this.equipment.getFacilities();
            for (FacilityI fac : facs) {
                if (fac.getAID().contains(aidChild) && (fac.getRate().getKey().equalsIgnoreCase("ODUCTP"))) {
                    Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if ((paramValue.toString().indexOf("Loopback active") != -1)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        // Prunes parameters from the add-child command map before it is sent. The carrier type
        // picks the case, and the SFP+ rule uses the selected child rate type.
        String equipmentType = EquipmentAndFacilityUtil
                .getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
        String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(this.equipment).getKey();
        switch (equipmentType) {
            case "TYPE2": {
                if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                    if (parmsMap.containsKey("OTUOHNONTERM")) {
                        parmsMap.remove("OTUOHNONTERM");
                    }
                }
            }
            // There is no break after the TYPE2 block, so TYPE2 falls through into the TYPE4
            // checks and then into default. A QSFP28 TYPE2 plug therefore also gets the
            // OC3/OC12/STM1/STM4 MAPPING removal and the SFP+ OTUTTP prefec pruning.
            case "TYPE4": {
                Object paramValue = null;
                // Example: a RATE of OC12 or STM1 removes MAPPING from the command. Any rate
                // outside these four keeps it.
                if (parmsMap.containsKey("RATE")) {
                    paramValue = parmsMap.get("RATE");
                }
                List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
                if ((null != paramValue) && rates.contains(paramValue.toString())) {
                    if (parmsMap.containsKey("MAPPING")) {
                        parmsMap.remove("MAPPING");
                    }
                }
                // An OTUTTP child on an SFP+ plug with TXFECFRMT OFF drops both prefec thresholds.
                // This matches the read-only 0.00 values that handleTxFecFrmtComboItemSelection
                // puts in those fields.
                if (selectedFacilityType.equals("OTUTTP")
                        && EquipmentAndFacilityUtil.getPlugType(this.equipment).equals(PLUG_TYPE.SFP_PLUS)
                        && parmsMap.containsKey("TXFECFRMT")) {
                    if ("OFF".equals(parmsMap.get("TXFECFRMT").toString())) {
                        parmsMap.remove("PREFECSDTHLEV");
                        parmsMap.remove("PREFECSFTHLEV");
                    }
                }
            }
            default: {
            }
        }
    }

    private void populateRateCombo() {

        // The ODU rate model is replaced only when a rule produces at least one rate. The previous
        // selection is kept, or the first entry is selected if there was none.
        Set<ODU_RATE> oduRates = new HashSet<ODU_RATE>();
		// The panel is the one stored by handleOtherDependencies, and anything else stops the
		// rebuild.
		if (!(this.pPanel instanceof AddChildPanel)) {
			return;
        }
		AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;
		// The facility type string from the panel must be an exact FACILITY_TYPE name.
		FACILITY_TYPE facType =
		    AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
		JComboBox oduRateCombo = addChildPanel.getOduRateCombo();

		// type is the plug equipment's own type and is never null here. An empty type matches no
		// case.
		String type = EquipmentAndFacilityUtil.getType(this.equipment) == null ? ""
		            : EquipmentAndFacilityUtil.getType(this.equipment);
		if (null != type) {

			List<ODU_RATE> suppRates = new ArrayList<ODU_RATE>();
			// The current rate items are copied into an array, so getSupportedFacilityRatesOnPlug
			// can filter them for the like-PSFP case.
			int rate_count = oduRateCombo.getItemCount();
			ODU_RATE[] rates = new ODU_RATE[rate_count];

			for (int i = 0; i < rate_count; i++) {
				if (null != oduRateCombo.getItemAt(i)) {
					rates[i] = (AddChildModel.ODU_RATE) oduRateCombo.getItemAt(i);
				}
			}
			if (null != rates) {
				suppRates = this.eqpFacModel.getEFPUtils().getSupportedFacilityRatesOnPlug(this.equipment, rates);
			}
			// A PSFP AID uses a fixed table by equipment type. Example: a TYPE2 PSFP with an STTP
			// child offers OC3, OC12, OC48, STM1, STM4 and STM16. A TYPE5 or TYPE6 PSFP offers
			// only ETH1G, and only for ETTP.
			if (this.equipment.getAID().toString().contains("PSFP")) {

				switch (type) {

					case "TYPE1": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
							oduRates.add(AddChildModel.ODU_RATE.OTU2);
							oduRates.add(AddChildModel.ODU_RATE.OTU2e);
		            } else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		                oduRates.add(AddChildModel.ODU_RATE.ETH10G);

		            } else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		                oduRates.add(AddChildModel.ODU_RATE.OC192);
		                oduRates.add(AddChildModel.ODU_RATE.STM64);

		            }

						break;
					}
					case "TYPE2": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OTU1);

		            } else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		                oduRates.add(AddChildModel.ODU_RATE.ETH1G);

		            } else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		                oduRates.add(AddChildModel.ODU_RATE.OC3);
		                oduRates.add(AddChildModel.ODU_RATE.OC12);
		                oduRates.add(AddChildModel.ODU_RATE.OC48);
		                oduRates.add(AddChildModel.ODU_RATE.STM1);
		                oduRates.add(AddChildModel.ODU_RATE.STM4);
		                oduRates.add(AddChildModel.ODU_RATE.STM16);
						}

						break;
					}
					case "TYPE3": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
							oduRates.add(AddChildModel.ODU_RATE.OTU1);

						} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
							oduRates.add(AddChildModel.ODU_RATE.OC3);
							oduRates.add(AddChildModel.ODU_RATE.OC12);
							oduRates.add(AddChildModel.ODU_RATE.STM1);
							oduRates.add(AddChildModel.ODU_RATE.STM4);
						}
						break;
					}

					case "TYPE4": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
							oduRates.add(AddChildModel.ODU_RATE.OTU1);

						} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
							oduRates.add(AddChildModel.ODU_RATE.OC3);
							oduRates.add(AddChildModel.ODU_RATE.OC12);
							oduRates.add(AddChildModel.ODU_RATE.STM1);
							oduRates.add(AddChildModel.ODU_RATE.STM4);
						}
						break;
					}

					case "TYPE5": {
						if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
							oduRates.add(AddChildModel.ODU_RATE.ETH1G);

						}
						break;
					}
					case "TYPE6": {
						if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
							oduRates.add(AddChildModel.ODU_RATE.ETH1G);

						}
						break;
					}

					case "TYPE7": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                        oduRates.add(AddChildModel.ODU_RATE.OTU2);
                        oduRates.add(AddChildModel.ODU_RATE.OTU2e);

		            } else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		                oduRates.add(AddChildModel.ODU_RATE.ETH10G);

		            } else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
                        oduRates.add(AddChildModel.ODU_RATE.OC192);
                        oduRates.add(AddChildModel.ODU_RATE.STM64);
                    }
		                break;
					}
					default: {
						break;
					}

				}
			} else if (this.equipment.getAID().toString().contains("PCFP2")) {

				// PCFP2 plugs offer OTU4 for OTUTTP on types TYPE1 to TYPE3, with OTUC2 added on
				// TYPE3. Other child types get no rates, so the model is left alone.
				switch (type) {

					case "TYPE1": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
							oduRates.add(AddChildModel.ODU_RATE.OTU4);
						}

						break;
					}
					case "TYPE2": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
							oduRates.add(AddChildModel.ODU_RATE.OTU4);
						}

						break;
					}
					case "TYPE3": {
						if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
							oduRates.add(AddChildModel.ODU_RATE.OTU4);
							oduRates.add(AddChildModel.ODU_RATE.OTUC2);

						}
						break;
					}

					default: {
						break;
					}
				}
			} else if (TRMCardController
					.isLikePSFP(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
					    .getId())), this.equipment.getType().toString())) {
				// Like-PSFP equipment takes the plug-filtered rates as they are.
				Iterator itr = suppRates.iterator();
				while (itr.hasNext()) {
					AddChildModel.ODU_RATE oduRate = (AddChildModel.ODU_RATE) itr.next();
					oduRates.add(oduRate);
				}
			}

		}
		if ((null != oduRateCombo) && (oduRates.size() > 0)) {
			Object currentRate = oduRateCombo.getSelectedItem();
			// oduRates is a HashSet, so the new model's order follows the set's iteration, not the
			// order the rates were added above. Index 0 is whichever rate the set yields first.
			oduRateCombo.setModel(
			        new DefaultComboBoxModel<ODU_RATE>(oduRates.toArray(new ODU_RATE[oduRates.size()])));
			if (currentRate != null) {
				oduRateCombo.setSelectedItem(currentRate);
			} else {
				oduRateCombo.setSelectedIndex(0);
			}
		}
	}

    /**
     * Lists child facility types for a pluggable on a TYPE4 carrier, by plug kind (from the AID or
     * CTYPE) and by the plug's own equipment type. Example: a TYPE3 PSFP offers OTUTTP and STTP, a
     * TYPE5 PSFP only ETTP, and a TYPE2 PCFP2 only OTUTTP.
     */
    private FACILITY_TYPE[] createSupportedFacilityTypeForType4() {

        FACILITY_TYPE[] types = new FACILITY_TYPE[0];

        // An empty type falls to the default cases of the switches below.
        String type = EquipmentAndFacilityUtil.getType(this.equipment) == null ? ""
                : EquipmentAndFacilityUtil.getType(this.equipment);
        if (null != type) {

            if (this.equipment.getAID().toString().contains("PSFP")) {

                switch (type) {

                    case "TYPE1": {
                        types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                                FACILITY_TYPE.STTP};

                        break;
                    }
                    case "TYPE2": {
                        types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                                FACILITY_TYPE.STTP};

                        break;
                    }
                    case "TYPE3": {

						types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.STTP};
						break;
					}

					case "TYPE4": {
						types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.STTP, };
						break;
					}

					case "TYPE5": {

						types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};

						break;
					}
					case "TYPE6": {
						types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};

						break;
					}

					case "TYPE7": {
						types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
						        FACILITY_TYPE.STTP};

						break;
					}
					default: {
						types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
						        FACILITY_TYPE.STTP};
						break;
					}
				}

            } else if (this.equipment.getAID().toString().contains("PCFP2")
                    || this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {

				// PCFP2 plugs and QSFP28 CTYPEs share this table. Types TYPE1 to TYPE3 allow
				// OTUTTP only, and the rest allow all three.
				switch (type) {

					case "TYPE1": {
						types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP};

						break;
					}
					case "TYPE2": {
						types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP};

						break;
					}
					case "TYPE3": {

                        types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP};
                        break;
                    }
                    default: {
                        types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                                FACILITY_TYPE.STTP};
                        break;
                    }
                }

            } else if (TRMCardController
                    .isLikePSFP(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())),
												this.equipment.getType().toString())) {
                // For like-PSFP equipment, EFPUtils reports which of the three types the plug
                // supports.
                types = this.eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(this.equipment,
                        new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                                FACILITY_TYPE.STTP});
            } else {
                types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                        FACILITY_TYPE.STTP};

            }

        } else {
            types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                    FACILITY_TYPE.STTP};

        }

        return types;

    }

    /**
     * Lists child facility types for a pluggable on a TYPE7 carrier. It starts from the
     * plug-supported types, and QSFP+ PECs override them by subport. It falls back to all three
     * types when the lookup gives null. The port 11 and 12 rule comes last and overrides
     * everything before it.
     */
    private FACILITY_TYPE[] createSupportedFacilityTypeForType7() {

        FACILITY_TYPE[] types = new FACILITY_TYPE[0];
		int port = this.equipment.getId().getPort();

        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

        // PROVPEC is matched by substring below, so a PROVPEC containing one of the listed numbers
        // selects that rule.
        String plugPec = this.equipment.getAttributes().getPropertyValue("PROVPEC").toString();
		if (selectedFacs.length == 1) {
			this.currentFac = selectedFacs[0];
		}
		// When more than one facility is selected, the earlier currentFac is used.
		int subPort = this.currentFac.getId().getSubPort();

        if (null != this.equipment) {

            types = this.eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(this.equipment,
                    new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                            FACILITY_TYPE.STTP});
        }

        if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {

            if (plugPec.contains("160-9501-900") || plugPec.contains("160-9503-900") || plugPec.contains("160-9504-900")
                    || plugPec.contains("160-9505-900") || plugPec.contains("160-9507-900")) {
                types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};
            }
            // Example: PEC 160-9502-900 on subport 0 allows ETTP and OTUTTP, and on any other
            // subport ETTP only. 160-9506-900 and 160-9508-900 do the reverse: ETTP only on
            // subport 0, and all three elsewhere.
            if (plugPec.contains("160-9502-900")) {
                if (subPort == 0) {
                    types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP, FACILITY_TYPE.OTUTTP};
                } else {
                    types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};
                }
            }
            if (plugPec.contains("160-9506-900") || plugPec.contains("160-9508-900")) {
                if (subPort == 0) {
                    types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};
                } else {
                    types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                            FACILITY_TYPE.STTP};
                }
            }

        }
        if (types == null) {
            types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP,
                    FACILITY_TYPE.STTP};
        }
        // Ports 11 and 12 support OTUTTP only
        if (port == 11 || port == 12) {
            types = new FACILITY_TYPE[] {FACILITY_TYPE.OTUTTP};
        }
        return types;

    }

    /**
     * Sets transmode-driven states on TYPE4 and TYPE7 carriers. OCHTXMODE and both dispersion
     * fields are locked, the FEC fields follow the transmode, and LINKOPTMODE is reloaded for the
     * transmode. On TYPE4 it then manages the NULL placeholders that make the user pick transmode
     * and link opt mode together.
     */
    protected void handleComponentForTransmode() {
        if (null != this.facProvPanel) {
            EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
			List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
            FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

            Object LinkOptModeValue = null;

            if ((null != eqpType) && (("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)))) {
                String transmode = getSelectedValue("TRANSMODE");
                /*
                 * Enabling PREFECSDTHLEV & FECFRMT & PREFECSFTHLEV if transmode
                 * is 200G else disabling
                 */
                Component componentPreFecSdthLev = this.facProvPanel.getObject("PREFECSDTHLEV");
                Component componentFecFrmt = this.facProvPanel.getObject("FECFRMT");
                Component componentPreFecSfthLev = this.facProvPanel.getObject("PREFECSFTHLEV");

                Component LinkOptModeComponent = this.facProvPanel.getObject("LINKOPTMODE");
                JComboBox linkoptmodeCombo = (JComboBox) LinkOptModeComponent;

                Component ochTxModeComponent = this.facProvPanel.getObject("OCHTXMODE");
                Component ochTxDispProvComponent = this.facProvPanel.getObject("OCHTXDISPPROV");
                Component pathDispProvComponent = this.facProvPanel.getObject("PATHDISPPROV");

                if ((null != ochTxModeComponent) && (null != ochTxDispProvComponent)
                        && (null != pathDispProvComponent)) {
                    // The three are locked only when all three exist. A panel missing one of them
                    // keeps their states.
                    ochTxModeComponent.setEnabled(false);
                    ochTxDispProvComponent.setEnabled(false);
                    pathDispProvComponent.setEnabled(false);
                }
                if (null != selectedFacs) {
                    // The stored link opt mode of the first selected facility is re-selected after
                    // the reload.
                    LinkOptModeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
                }

                if ((componentPreFecSdthLev != null) && (componentPreFecSfthLev != null)
                        && (componentFecFrmt != null)) {
                    // Example: 32GBAUD_200G enables FECFRMT and both prefec thresholds, while
                    // 32GBAUD_100G or no transmode disables them.
                    if ("32GBAUD_200G".equals(transmode)) {
                        componentFecFrmt.setEnabled(true);
                        componentPreFecSdthLev.setEnabled(true);
                        componentPreFecSfthLev.setEnabled(true);
                    } else {
                        componentFecFrmt.setEnabled(false);
                        componentPreFecSdthLev.setEnabled(false);
                        componentPreFecSfthLev.setEnabled(false);
                    }
                }
                if ((null != LinkOptModeComponent) && (null != LinkOptModeValue) && (null != transmode)) {
                    // Listeners are removed so the reload and selection do not fire handlers. This
                    // block adds none back; on TYPE4, the block below re-attaches
                    // componentListener.
                    ActionListener[] linkOptModeListeners = linkoptmodeCombo.getActionListeners();
                    for (ActionListener listener : linkOptModeListeners) {
                        linkoptmodeCombo.removeActionListener(listener);
                    }

                    // The domain key is the transmode, and the rate comes from the first facility
                    // selected at call time.
                    this.eqpFacModel.getEFPUtils().refreshComponent(linkoptmodeCombo, "LINKOPTMODE", carrierEqp,
                            this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), transmode);
                    linkoptmodeCombo.setSelectedItem(LinkOptModeValue);

                }
            }
            JComboBox linkOptModeCombo = (JComboBox) this.facProvPanel.getObject("LINKOPTMODE");
			if ((null != eqpType) && (("TYPE4".equals(eqpType)))) {
				if (linkOptModeCombo != null) {
					JComboBox transmodeCombo = (JComboBox) this.facProvPanel.getObject("TRANSMODE");
					// All listeners are removed before the model is changed, so that adding or
					// selecting the "NULL" item does not re-enter ComponentListener. Only
					// componentListener is put back afterwards, so any other listener on this
					// combo is lost.
					ActionListener[] linkOptModeListeners = linkOptModeCombo.getActionListeners();
					for (ActionListener listener : linkOptModeListeners) {
						linkOptModeCombo.removeActionListener(listener);
					}
					if (selectedFacs.length == 1) {
						this.currentFac = selectedFacs[0];
					}

					// When the user picks a transmode different from the stored one, link opt mode
					// is forced to a "NULL" placeholder. Two dialog buttons (indices 1 and 3) are
					// disabled until both combos hold real values. valueChanged is cleared so this
					// forcing happens only once per dialog.
					if (this.valueChanged && null != transmodeCombo
							&& null != this.currentFac.getAttributes().getPropertyValue("TRANSMODE")
							&& !transmodeCombo.getSelectedItem().toString()
									.equals(this.currentFac.getAttributes().getPropertyValue("TRANSMODE").toString())) {
						handleTransmodeLOMWarning("! Select Link Opt Mode");
                        linkOptModeCombo.addItem(new Constant("NULL"));
                        linkOptModeCombo.setSelectedItem(new Constant("NULL"));
						this.valueChanged = false;
		        if (this.facOperationsDialog.getProvDialog() != null) {
						this.facOperationsDialog.getProvDialog().getObject(1).setEnabled(false);
						this.facOperationsDialog.getProvDialog().getObject(3).setEnabled(false);
					}
                    } else {
						// When the forcing step is skipped but link opt mode still shows NULL, the
						// warning is shown again.
						if (((Constant) linkOptModeCombo.getSelectedItem()).getKey().equals("NULL")) {
							handleTransmodeLOMWarning("! Select Link Opt Mode");
						}
					}
					// The warning is cleared and the buttons are re-enabled only when both
					// transmode and link opt mode are non-NULL. The placeholder items are removed
					// at the same time so they cannot be submitted.
					if ((transmodeCombo.getSelectedItem() != null) && !((Constant) transmodeCombo.getSelectedItem())
							.getKey().equals("NULL")
							&& ((linkOptModeCombo.getSelectedItem() != null) && !((Constant) linkOptModeCombo.getSelectedItem()).getKey()
									.equals("NULL"))) {
						handleTransmodeLOMWarning("");
						// Swing's removeItem does nothing for an item not in the model, so both
						// removals are harmless when no placeholder was added.
						linkOptModeCombo.removeItem(new Constant("NULL"));
						transmodeCombo.removeItem(new Constant("NULL"));
		            if (this.facOperationsDialog.getProvDialog() != null) {
							this.facOperationsDialog.getProvDialog().getObject(1).setEnabled(true);
							this.facOperationsDialog.getProvDialog().getObject(3).setEnabled(true);
						}
					}
					// Re-attached on every TYPE4 pass, including passes that changed nothing.
					linkOptModeCombo.addActionListener(this.componentListener);
				}
			}
        }
    }

    /**
     * For a PCFP2 DCO pluggable on a TYPE4 or TYPE7 carrier, reloads the optical combos with
     * carrier-type domain keys and re-selects each one's stored value. For PECs NTTP61CA and
     * NTTP61AA it does the same for CONDTYPE.
     */
    private void handleComponentForType4() {
        if (null != this.facProvPanel) {
            EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
            FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

            JComboBox transModeComponent = (JComboBox) this.facProvPanel.getObject("TRANSMODE");
            JComboBox wavelengthComponent = (JComboBox) this.facProvPanel.getObject("OCHTXWVLNGTHPROV");
            JMarginTextField ochtxPwrComponent = (JMarginTextField) this.facProvPanel.getObject("OCHTXPWR");
            JMarginTextField freqComponent = (JMarginTextField) this.facProvPanel.getObject("OCHTXFREQPROV");
            JComboBox wavelengthSpacingComponent = (JComboBox) this.facProvPanel.getObject("OCHTXWVLNGTHSPACING");

            JComboBox reachClassComponent = (JComboBox) this.facProvPanel.getObject("REACHCLASS");
            JComboBox ochCdaComponent = (JComboBox) this.facProvPanel.getObject("OCHCCDA");
            JComboBox ochCarrierCentringComponent =
                (JComboBox) this.facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
            JMarginTextField ochLaserCentrageComponent =
                (JMarginTextField) this.facProvPanel.getObject("OCHLASERCENTRANGE");
            JMarginTextField expresTimeProvComponent =
                (JMarginTextField) this.facProvPanel.getObject("EXPRESTIMEPROV");
            JComboBox tuningModeComponent = (JComboBox) this.facProvPanel.getObject("TUNINGMODE");

            JComboBox ochTxModeComponent = (JComboBox) this.facProvPanel.getObject("OCHTXMODE");
            JMarginTextField ochTxDispProvComponent =
                (JMarginTextField) this.facProvPanel.getObject("OCHTXDISPPROV");
            JComboBox lineFailComponent = (JComboBox) this.facProvPanel.getObject("LINEFAIL");
            JComboBox condTypeComponent = (JComboBox) this.facProvPanel.getObject("CONDTYPE");

            // value of the components before change
            Object transmodeValue = null;
            Object wavelengthValue = null;
            Object ochtxPwrValue = null;
            Object wavelengthSpacingValue = null;
            Object reachClassValue = null;
            Object ochCdaValue = null;
            Object ochLaserCentrageValue = null;
            Object ochCarrierCentringValue = null;
            Object expresTimeProvValue = null;
            Object tuningModeValue = null;
            Object ochTxModeValue = null;
            Object ochTxDispProvValue = null;
            Object lineFailValue = null;
            Object condTypeValue = null;

            // Stored values are read from the first selected facility before any reload, since
            // refreshComponent replaces the items and the selection.
            if (null != selectedFacs) {
                transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
                wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
                wavelengthSpacingValue =
                    selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHSPACING");
                reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
                ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
                ochCarrierCentringValue =
                    selectedFacs[0].getAttributes().getPropertyValue("OCHCARRIERCENTERINGMODE");
                ochLaserCentrageValue = selectedFacs[0].getAttributes().getPropertyValue("OCHLASERCENTRANGE");
                expresTimeProvValue = selectedFacs[0].getAttributes().getPropertyValue("EXPRESTIMEPROV");
                tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
                ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE");
                ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV");
                lineFailValue = selectedFacs[0].getAttributes().getPropertyValue("LINEFAIL");
                condTypeValue = selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE");

            }

            if ((null != eqpType) && (("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)))) {

                if ((null != condTypeComponent) && (null != this.equipment)) {
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
                    if (null != eqpPec && ("NTTP61CA".equals(eqpPec) || "NTTP61AA".equals(eqpPec))) {
                        // Example: a TYPE4 carrier with PEC NTTP61AA loads CONDTYPE keyed
                        // TYPE4_NTTP61AA.
                        String extra = eqpType + "_" + eqpPec;
                        this.eqpFacModel.getEFPUtils().refreshComponent(condTypeComponent, "CONDTYPE", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                        condTypeComponent.setSelectedItem(condTypeValue);

                    }
                }

                if ((null != this.equipment)
                        && this.equipment.getAID().toString().contains("PCFP2")
                        && this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.equipment);
                    // Example: PEC 180-2120-900 on port 41 of a TYPE7 carrier gives the TRANSMODE
                    // key TYPE7_180-2120-900_41. PEC 180-2110-900 gives TYPE7_180-2110-900, and
                    // other PECs give TYPE7_DCO.
                    String extra = eqpType;
                    int port = this.equipment.getId().getPort();
                    if (null != eqpPec && ("180-2111-900".equals(eqpPec)
                            || "180-2110-900".equals(eqpPec))) {
                        extra = extra + "_" + eqpPec;
                    } else if (null != eqpPec && "180-2120-900".equals(eqpPec)) {
                        extra = extra + "_" + eqpPec + "_" + port;
                    } else {
                        extra = extra + "_" + "DCO";
                    }

                    if (null != transModeComponent) {

                        this.eqpFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                        // On port 41, the 100G and 200G transmodes cannot be swapped. The option
                        // of the other class is removed according to the stored value.
                        if (port == 41) {
                            if (null != transmodeValue) {

                                if (("28GBAUD_100G".equals(transmodeValue.toString()))
                                        || ("32GBAUD_100G".equals(transmodeValue.toString()))) {

                                    transModeComponent.removeItem(new Constant("32GBAUD_200G"));

                                } else if ("32GBAUD_200G".equals(transmodeValue.toString())) {
                                    transModeComponent.removeItem(new Constant("28GBAUD_100G"));
                                    transModeComponent.removeItem(new Constant("32GBAUD_100G"));
                                }

                            }
                        }

                        // The stored value is selected again. If the reload removed it, the combo
                        // keeps what the reload selected.
                        transModeComponent.setSelectedItem(transmodeValue);

                    }
                    if (null != wavelengthComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV",
                                carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                eqpType);
                        wavelengthComponent.setSelectedItem(wavelengthValue);

                    }

                    if (null != ochtxPwrComponent) {
                        // Only PEC 180-2110-900 has its own OCHTXPWR range key. Other PCFP2 DCO
                        // plugs use the carrier type alone.
                        String extraPwr = eqpType;
                        if (null != eqpPec && "180-2110-900".equals(eqpPec)) {
                            extraPwr = extraPwr + "_" + eqpPec;
                        }
                        this.eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extraPwr);
                        // A missing stored OCHTXPWR value makes this throw.
                        ochtxPwrComponent.setText(ochtxPwrValue.toString());

                    }
                    if (null != wavelengthSpacingComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                                "OCHTXWVLNGTHSPACING", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                    }

                    if (null != reachClassComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        reachClassComponent.setSelectedItem(reachClassValue);
                    }
                    if (null != ochCdaComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        ochCdaComponent.setSelectedItem(ochCdaValue);
                    }
                    if (null != ochCarrierCentringComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent,
                                "OCHCARRIERCENTERINGMODE", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                    }
                    // Laser centering range and express time are locked for these plugs, as
                    // handlePSTEditable also does on status updates.
                    if (null != ochLaserCentrageComponent) {
                        ochLaserCentrageComponent.setEnabled(false);
                    }
                    if (null != expresTimeProvComponent) {
                        expresTimeProvComponent.setEnabled(false);
                    }

                    if (null != tuningModeComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        tuningModeComponent.setSelectedItem(tuningModeValue);
                    }

                    if (null != ochTxModeComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(ochTxModeComponent, "OCHTXMODE", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        ochTxModeComponent.setSelectedItem(ochTxModeValue);
                    }

                    if (null != lineFailComponent) {
                        this.eqpFacModel.getEFPUtils().refreshComponent(lineFailComponent, "LINEFAIL", carrierEqp,
                                this.eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType);
                        lineFailComponent.setSelectedItem(lineFailValue);
                    }

                }
            }

        }
    }

    /**
     * Item listener for TXFECFRMT combos in the add-child panel. Swing sends both a deselect and a
     * select event for one change, each with the combo as source. The handler reads the current
     * selection, so both events apply the same new value.
     */
    class TxFecFrmtComboItemLister implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            JComboBox txFecFrmtCombo = (JComboBox) e.getSource();
            ConstantI txFecFrmtValue = (ConstantI) txFecFrmtCombo.getSelectedItem();
            if (txFecFrmtValue != null) {

                handleTxFecFrmtComboItemSelection(txFecFrmtValue);
            }
        }
    }

    
    private void handleTxFecFrmtComboItemSelection(final ConstantI txFecFrmtValue) {

        // Acts only while the add-child panel is stored in pPanel, and only for TYPE4 or TYPE7
        // carriers with an SFP+ or CFP2 plug.
        if (this.pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;
            if (null != this.equipment && ("TYPE4".equals(EquipmentAndFacilityUtil
                    .getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))
                    || "TYPE7".equals(EquipmentAndFacilityUtil
                    							.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()))))) {
                JTextField prefecsdthField = null;
                JTextField prefecsfthField = null;
                Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();

                if (EquipmentAndFacilityUtil.getPlugType(this.equipment).equals(PLUG_TYPE.SFP_PLUS)
                        || EquipmentAndFacilityUtil.getPlugType(this.equipment).equals(PLUG_TYPE.CFP2)) {
                    if ((txFecFrmtValue != null) && "OFF".equals(txFecFrmtValue.toString())) {
                        if (null != componentValues) {
                            if (componentValues.get("PREFECSDTHLEV") != null) {
                                prefecsdthField =
                                    (JTextField) componentValues.get("PREFECSDTHLEV");
                                // With TX FEC off, both prefec thresholds are forced to 0.00 and
                                // made read-only. removeAttributeFromTL1Command also drops them.
                                prefecsdthField.setText("0.00");
                                prefecsdthField.setEditable(false);
                            }
                            if (componentValues.get("PREFECSFTHLEV") != null) {
                                prefecsfthField =
                                    (JTextField) componentValues.get("PREFECSFTHLEV");
                                prefecsfthField.setText("0.00");
                                prefecsfthField.setEditable(false);
                            }

                        }

                    } else {
                        // Any FEC format other than OFF makes both fields editable again. Whatever
                        // text they hold stays, including a 0.00 set earlier.
                        if (null != componentValues) {
                            if (componentValues.get("PREFECSDTHLEV") != null) {
                                prefecsdthField =
                                    (JTextField) componentValues.get("PREFECSDTHLEV");
                                prefecsdthField.setEditable(true);
                            }
                            if (componentValues.get("PREFECSFTHLEV") != null) {
                                prefecsfthField =
                                    (JTextField) componentValues.get("PREFECSFTHLEV");
                                prefecsfthField.setEditable(true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Loads the OTUTTP rate choices of a CX card from the RATE domain defined for the parent's
     * transmode and mate count. It then selects the domain default or the earlier rate.
     */
    private void handleRateForCX(final AddChildPanel addChildPanel, FacilityI parentFacility) {

        Object transmode = null;
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(this.equipment);
        EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        if (null != parentFacility) {
            transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
        }

        if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && (null != transmode)) {
            JComboBox component = addChildPanel.getOduRateCombo();
			Object currentRate = component.getSelectedItem();

            // The ODU rate listener is detached so that clearing and reloading the combo does not
            // fire the add-child rate handling.
            component.removeActionListener(addChildPanel.getOduRateActionLister());
            component.removeAllItems();
            Object value = null;
            int ptpCount = 1;
            value = parentFacility.getAttributes().getPropertyValue("MAID");
            // Any non-blank MAID other than "Unknown" marks a two-PTP (mated) parent. In that case
            // the "2_" prefix selects a different RATE domain.
            if ((value != null) && (!("Unknown".equals(value.toString())))) {
                if (value.toString().trim().length() > 0) {
                    ptpCount = 2;
                }

            } else {
                ptpCount = 1;
            }
            // The domain key has the form "<transmode>_NTK538CX", or "2_<transmode>_NTK538CX" for
            // mated parents.
            String extra = transmode.toString() + "_" + "NTK538CX";
            if (ptpCount == 2) {
                // Example: a parent with transmode 35GBAUD_200G and MAID A&B gives
                // 2_35GBAUD_200G_NTK538CX. With no MAID, the key is 35GBAUD_200G_NTK538CX.
                extra = ptpCount + "_" + transmode.toString() + "_" + "NTK538CX";
            }

            Object parmDomain = this.eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, null,
                    addChildPanel.getSelectedFacilityRate(this.equipment), "RATE", extra);
            // If the lookup does not return a List, the combo stays empty.
            if (parmDomain instanceof List<?>) {
                component.removeAllItems();
                for (Iterator d = ((List<?>) parmDomain).iterator(); d.hasNext();) {
                    // fromValues turns the text of each domain entry into an ODU_RATE.
                    AddChildModel.ODU_RATE oduRate =
                        AddChildModel.ODU_RATE.fromValues(d.next().toString());
                    component.addItem(oduRate);

                }
                ConstantI parameterDefault =
                    this.eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, null,
                            addChildPanel.getSelectedFacilityRate(this.equipment), new Constant("RATE"), extra);
                if (parameterDefault != null) {
                    AddChildModel.ODU_RATE defaultOduRate =
                        AddChildModel.ODU_RATE.fromValues(parameterDefault.toString());
                    component.setSelectedItem(defaultOduRate.toString());
                }

            }
			// The frame at index 2 of the stack trace is the caller of this method. When that
			// caller is handleAddChildButton, the freshly loaded default rate is kept. Any other
			// caller gets the previously selected rate restored. If the stack walk throws, the
			// previous rate is restored as a fallback.
			try {
				StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
				StackTraceElement e = stacktrace[2];
				String methodName = e.getMethodName();
				if (!methodName.equals("handleAddChildButton")) {
					if (null != currentRate) {
						component.setSelectedItem(currentRate);
					}
				}
			} catch (Exception e) {
				component.setSelectedItem(currentRate);
			}
            // The listener is put back only after the selection is final.
            component.addActionListener(addChildPanel.getOduRateActionLister());

        }
    }

    /**
     * On TYPE4 and TYPE7 carriers, the laser centering range and express time fields are locked,
     * while other carriers keep their state. updateStatusForPTP calls this last.
     */
    protected void handlePSTEditable() {

        if (null != this.facProvPanel) {
            EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }

            JMarginTextField ochLaserCentrageComponent =
                (JMarginTextField) this.facProvPanel.getObject("OCHLASERCENTRANGE");
            JMarginTextField expresTimeProvComponent =
                (JMarginTextField) this.facProvPanel.getObject("EXPRESTIMEPROV");

            if ((null != eqpType) && ((("TYPE4".equals(eqpType)) || "TYPE7".equals(eqpType)))) {

                if (null != ochLaserCentrageComponent) {
                    ochLaserCentrageComponent.setEnabled(false);

                }

                if (null != expresTimeProvComponent) {
                    expresTimeProvComponent.setEnabled(false);

                }
            }
        }

    }

    /**
     * Runs only for a non-pluggable equipment with one selected facility. Order matters: the
     * LINKOPTMODE and OCHTXMODE domains are settled first, so the dispersion and SERPATH handlers
     * read the final OCHTXMODE.
     */
    protected void handleTransmodeChange() {
        List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		if (!this.equipment.getType().isPluggable()) {
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                handleLinkOptMode();
                handleTransmodeOchtxModeChange();
                handleOchTxDisProv(facilityI);
                handlePathDisProv(facilityI);
                handleSerpath(facilityI);
            }
        }

    }

    // Handle SerPathDisMin/MaxProv change according to ochTxMode

    protected void handleSerpath(FacilityI linePtpFacility) {
        if (this.facProvPanel != null && !this.equipment.getType().isPluggable()) {
            // Both keys are read from the panel, so unsaved picks are used.
            String ochtxmode = getSelectedValue("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            JTextField ochDisProvComponent = (JTextField) this.facProvPanel.getObject("OCHTXDISPPROV");
            JTextField pathDisProvComponent = (JTextField) this.facProvPanel.getObject("PATHDISPPROV");
            JTextField serpathDispMinProvComponent = (JTextField) this.facProvPanel.getObject("SERPATHDISPMINPROV");
            JTextField serpathDispMaxProvComponent = (JTextField) this.facProvPanel.getObject("SERPATHDISPMAXPROV");
            String baud = null;

            if (transmode != null) {
                // The split limit of 3 keeps any later underscores inside the third part. The baud
                // prefix is taken only when there are at least three parts, so a two-part value
                // like "56GBAUD_400G" leaves baud null.
                String[] arrOftransmode = transmode.split("_", 3);
                if (arrOftransmode.length > 2) {
                    baud = arrOftransmode[0];
                }
            }
            if (ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null) {
                // The SERPATH min and max ranges are reloaded with the baud prefix as key, which
                // is null for two-part transmodes.
                this.eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent,
                        "SERPATHDISPMINPROV", this.equipment, this.rate, baud);
                this.eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent,
                        "SERPATHDISPMAXPROV", this.equipment, this.rate, baud);
                // Only SEARCH enables the SERPATH pair, the mode in which the edit dialog's
                // getData keeps those two parameters.
                if (ochtxmode.equalsIgnoreCase("SEARCH")) {
                    serpathDispMinProvComponent.setEnabled(true);
                    serpathDispMaxProvComponent.setEnabled(true);

                } else {
                    serpathDispMinProvComponent.setEnabled(false);
                    serpathDispMaxProvComponent.setEnabled(false);
                }
                // Stored values are shown only when the facility has both. If either is missing,
                // both fields stay as the refresh left them.
                if (linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV") != null
                        && linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV") != null) {
                    serpathDispMinProvComponent.setText(linePtpFacility.getAttributes()
                            .getPropertyValue("SERPATHDISPMINPROV").toString());
                    serpathDispMaxProvComponent.setText(linePtpFacility.getAttributes()
                            .getPropertyValue("SERPATHDISPMAXPROV").toString());
                }
            }
        }
    }

    /**
     * Returns whether a new child may be added under the plug on this port of a TYPE7 carrier, by
     * looking for existing children of given rates on neighbouring ports. parentSubPort is the
     * subport of the first selected facility, or 0 when nothing is selected.
     */
    public boolean disableAdditionForPortShadowing() {
        int port = this.equipment.getId().getPort();
        List<String> rates = new ArrayList<String>();
        List<FacilityI> facList = new ArrayList<FacilityI>();
        // For a pluggable, the search uses the facilities that the facility model lists for the
        // carrier's id. The port of each match is checked in the switch below.
        EquipmentI carrierEqp = this.equipment;
        if (this.equipment.getType().isPluggable()) {
            carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
        }
		List<FacilityI> facListTemp = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        int parentSubPort = 0;
        if ((null != facListTemp) && (!facListTemp.isEmpty())) {
            currentFac = facListTemp.get(0);
        }
        if (null != currentFac) {
            parentSubPort = currentFac.getId().getSubPort();
        }

        // Port shadowing means the ports share capacity. A 40G or 10G client on port 1 or 5 blocks
        // adds on ports 2, 3 and 4, and a 100G client on port 1 or 5 blocks its neighbours. The
        // check returns false as soon as a conflict is found.
        switch (port) {
            case 1:
                if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                    // Example: a QSFP28 on port 1 is blocked by any OTU3 or 40G child on port 2,
                    // or by an ETTP of those rates on port 3. A 10G-class child blocks it when on
                    // port 2, or on port 3 subport 1 or 2.
                    rates = Arrays.asList("OTU3", "ETH40G", "ETH40GFLEX");
                    facList = getFacilitiesAddedonPort(carrierEqp, rates);
                    for (FacilityI fac : facList) {
                        int facPort = fac.getId().getPort();
                        if ((facPort == 2) || ((facPort == 3) && (fac.getRate().toString().equals("ETTP")))) {
                            return false;
                        }
                    }
                    rates = Arrays.asList("OTU2", "OTU2E", "ETH10G", "ETH10GFLEX", "OC192", "STM64");
                    facList = getFacilitiesAddedonPort(carrierEqp, rates);
                    for (FacilityI fac : facList) {
                        int facPort = fac.getId().getPort();
                        int facSubPort = fac.getId().getSubPort();
                        if ((facPort == 2) || ((facPort == 3) && ((facSubPort == 1) || (facSubPort == 2)))) {
                            return false;
                        }
                    }
                }
                break;
            case 2:
                // Port 2 is blocked by any 100G-class child on port 1.
                rates = Arrays.asList("OTU4", "ETH100G", "ETH100GFLEX");
                facList = getFacilitiesAddedonPort(carrierEqp, rates);
                for (FacilityI fac : facList) {
                    int facPort = fac.getId().getPort();
                    if (facPort == 1) {
                        return false;
                    }
                }
                break;
            case 3:
                rates = Arrays.asList("OTU4", "ETH100G", "ETH100GFLEX");
                facList = getFacilitiesAddedonPort(carrierEqp, rates);
                for (FacilityI fac : facList) {
                    int facPort = fac.getId().getPort();
                    // Port 3 subports 1 and 2 are shadowed by port 1, and subports 3 and 4 by port
                    // 5.
                    if (((facPort == 1) && ((parentSubPort == 1) || (parentSubPort == 2)))
                            || ((facPort == 5) && ((parentSubPort == 3) || (parentSubPort == 4)))) {
                        return false;
                    }
                }
                break;
            case 4:
                rates = Arrays.asList("OTU4", "ETH100G", "ETH100GFLEX");
                facList = getFacilitiesAddedonPort(carrierEqp, rates);
                for (FacilityI fac : facList) {
                    int facPort = fac.getId().getPort();
                    // Port 4 is blocked by any 100G-class child on port 5.
                    if (facPort == 5) {
                        return false;
                    }
                }
                break;
            case 5:
                // Port 5 mirrors port 1, with port 4 in place of port 2 and port 3 subports 3 and
                // 4 in place of 1 and 2.
                if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                    rates = Arrays.asList("OTU3", "ETH40G", "ETH40GFLEX");
                    facList = getFacilitiesAddedonPort(carrierEqp, rates);
                    for (FacilityI fac : facList) {
                        int facPort = fac.getId().getPort();
                        if ((facPort == 4) || ((facPort == 3) && (fac.getRate().toString().equals("ETTP")))) {
                            return false;
                        }
                    }
                    rates = Arrays.asList("OTU2", "OTU2E", "ETH10G", "ETH10GFLEX", "OC192", "STM64");
                    facList = getFacilitiesAddedonPort(carrierEqp, rates);
                    for (FacilityI fac : facList) {
                        int facPort = fac.getId().getPort();
                        int facSubPort = fac.getId().getSubPort();
                        if ((facPort == 4) || ((facPort == 3) && ((facSubPort == 3) || (facSubPort == 4)))) {
                            return false;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Does not filter by port. It returns every OTUTTP, ETTP or STTP facility of the given
     * equipment whose RATE text is in the list, and callers check the port themselves.
     */
    private List<FacilityI> getFacilitiesAddedonPort(final EquipmentI equipment,
            final List<String> rates) {
        FacilityI[] facilities =
            this.eqpFacModel.getEqpModel().getFacilityModel().getFacilities(equipment.getId());
        List<FacilityI> facList = new ArrayList<FacilityI>();
        if ((null != facilities) && (facilities.length >= 1)) {
            for (FacilityI fac : facilities) {
                String facrate = fac.getRate().toString();
                if ((facrate.equals("OTUTTP")) || (facrate.equals("ETTP")) || (facrate.equals("STTP"))) {
                    // A child rate facility without a RATE attribute makes this throw.
                    if (rates.contains(fac.getAttributes().getPropertyValue("RATE").toString())) {
                        facList.add(fac);
                    }
                }
            }
        }
        return facList;
    }


    /**
     * Handles a user change of LINKOPTMODE on a TYPE4 carrier while the edit dialog is open.
     */
    private void handleLinkOptModeChange() {
        JComboBox transmodeCombo = (JComboBox) this.facProvPanel.getObject("TRANSMODE");
        JComboBox linkoptmodeCombo = (JComboBox) this.facProvPanel.getObject("LINKOPTMODE");
		EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if ((null != curEqpProvPecType) && (("TYPE4".equals(curEqpProvPecType)))) {
			// getProvDialog must exist, because its buttons 1 and 3 are toggled below.
			if ((transmodeCombo != null) && (linkoptmodeCombo != null) && (this.facOperationsDialog.getProvDialog() != null)) {
				// This mirrors handleComponentForTransmode: changing link opt mode first forces
				// transmode to "NULL". The listener is detached during the change so that this
				// selection does not trigger handleComponentForTransmode.
				if (this.valueChanged) {
					handleTransmodeLOMWarning("! Select Transmission Mode");
					transmodeCombo.removeActionListener(this.componentListener);
                    transmodeCombo.addItem(new Constant("NULL"));
                    transmodeCombo.setSelectedItem(new Constant("NULL"));
					transmodeCombo.addActionListener(this.componentListener);

					this.valueChanged = false;
			this.facOperationsDialog.getProvDialog().getObject(1).setEnabled(false);
			this.facOperationsDialog.getProvDialog().getObject(3).setEnabled(false);
				} else if (((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")) {
					handleTransmodeLOMWarning("! Select Transmission Mode");
				}
				// This path only releases the link opt mode placeholder. Removing transmode's
				// "NULL" item is left to handleComponentForTransmode.
				if (!(((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL"))
						&& (linkoptmodeCombo.getSelectedItem() != null) && !((Constant) linkoptmodeCombo
								.getSelectedItem()).getKey().equals("NULL")) {
					handleTransmodeLOMWarning("");
                    linkoptmodeCombo.removeItem(new Constant("NULL"));
            this.facOperationsDialog.getProvDialog().getObject(1).setEnabled(true);
			this.facOperationsDialog.getProvDialog().getObject(3).setEnabled(true);
				}
			}
		}
	}

	/**
	 * Writes the text into the first child of the WARNING_LABEL panel, which must be a JLabel, and
	 * an empty string clears the warning. Nothing happens when the panel or that parameter is
	 * missing.
	 */
	protected void handleTransmodeLOMWarning(final String key) {

        if ((this.facProvPanel != null) && (this.facProvPanel.getObject("WARNING_LABEL") != null)) {
            ((JLabel) ((JPanel) this.facProvPanel.getObject("WARNING_LABEL")).getComponent(0))
                    .setText(key);

        }
    }
}
