/*
 * Drives the edit dialog, add-child dialog and toolbar buttons for PTP facilities on TRM equipment
 * and on the pluggables it carries, on top of PTPFacilityController. handleEditButton builds the
 * edit panel and adjusts field domains and enabled states from the carrier type, PEC, transmode
 * and OCHTXMODE. It then attaches ComponentListener, so later combo changes rerun the same
 * handlers. For the add-child flow it supplies ParentData, sibling lists, the extra keys used to
 * fetch parameter domains and per-facility-type tweaks to the child panel, and
 * TxFecFrmtComboItemLister reacts to TXFECFRMT choices through the stored pPanel. setButtonStates
 * enables or hides Add, Delete, lane power and provisioning status from the selection, the plug
 * type and existing PTP counts, while many handlers call refreshComponent on a field and then
 * reselect the value read before.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Builds on PTPFacilityController. The fields equipment, rate, eqpFacModel, facProvPanel,
 * facOperationsDialog, currentFac and pPanel are inherited. Most panel handlers here read
 * facProvPanel, which handleEditButton fills, and many of them return without effect while it is
 * still null.
 */
public class PTPonTRMFacilityController extends PTPFacilityController {

    private static final int MAX_HEIGHT = 1050;

    /**
     * Divisor applied to the screen height in setScroller: a 1080-pixel screen gives a cap of 720
     * pixels on the scroll pane's preferred height.
     */
    private static final double SCREEN_TO_PANEL_RATIO = 1.5;

    /**
     * Preferred width in pixels given to the scroll pane whenever setScroller caps its height.
     */
    private static final int WIDTH = 600;

    /**
     * Shared ActionListener for the edit panel's combos. It stays null until handleEditButton
     * creates one, and each edit replaces the reference with a new instance.
     */
    protected ComponentListener componentListener = null;

    /**
     * Created for each edit dialog in handleEditButton and reused by updateStatusForPTP to refresh
     * wavelength and frequency status. updateStatusForPTP skips that step while it is still null.
     */
    private WaveLengthSpacingHandler wavelengthSpacingHandler;

    /**
     * CTYPE substrings that turn on the lane power button for pluggables on a TYPE2 carrier in
     * setButtonStates. QSFP28 is the only entry, so every other plug on such a carrier gets the
     * button hidden and disabled.
     */
    private final List<String> lanePowerSupportedPlugType = Arrays.asList(
            new String[] { "QSFP28" });

    /**
     * A single listener instance is attached to every TXFECFRMT combo in the add-child panel. Each
     * selection is routed through handleTxFecFrmtComboItemSelection, which works on the current
     * pPanel.
     */
    private TxFecFrmtComboItemLister txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();

    public PTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Reacts to changes in the combos registered through addActionListener. It does nothing unless
     * exactly one facility is selected, because each handler reads that facility's stored
     * parameters.
     */
    private class ComponentListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                // For non-pluggable equipment the source combo decides which handler runs. Each
                // getObject lookup is null-checked, so an absent field is skipped rather than
                // compared.
                if (!equipment.getType().isPluggable()) {
                    // A TRANSMODE change reruns the whole chain in handleTransmodeChange, since
                    // LINKOPTMODE, OCHTXMODE and all the dispersion fields depend on the
                    // transmode.
                    if ((facProvPanel.getObject("TRANSMODE")) != null
                            && (source == facProvPanel.getObject("TRANSMODE"))) {
                        handleTransmodeChange();
                    } else if ((facProvPanel.getObject("OCHTXWVLNGTHSPACING")) != null
                            && source == facProvPanel.getObject("OCHTXWVLNGTHSPACING")) {
                        handleOchTxWvlngthSpacing(facilityI);
                    } else if ((facProvPanel.getObject("OCHTXMODE")) != null
                            && source == facProvPanel.getObject("OCHTXMODE")) {
                        // An OCHTXMODE change touches only the dispersion fields. It uses the same
                        // order as handleTransmodeChange: OCHTXDISPPROV, then PATHDISPPROV, then
                        // the SERPATH range.
                        handleOchTxDisProv(facilityI);
                        handlePathDisProv(facilityI);
                        handleSerpath(facilityI);
                    }
                } else if (equipment.getType().isPluggable()) {
                    handleComponentForTransmode();
                }
            }
        }
    }

    /**
     * Sets OCHCARRIERCENTERINGMODE from the spacing choice, but only when the stored SPLIMANAGED
     * is NO (any case) and the selected transmode text contains 35GBAUD. Example: a TERRESTRIAL
     * modem class with spacing 50 selects MODE2, and with FLEXGRID selects MODE1. SUBMARINE
     * selects MODE1 whatever the spacing, and any other combination leaves the combo as it is.
     */
    private void handleOchTxWvlngthSpacing(FacilityI facilityI) {
        JComboBox ochTxWvlngthSpacingCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
        String selectedOchTxWvlngthSpacing = null;
        String selectedTransmode = null;
        if (ochTxWvlngthSpacingCombo != null) {
            selectedOchTxWvlngthSpacing = ochTxWvlngthSpacingCombo.getSelectedItem().toString();
        }
        // Modem class and SPLIMANAGED come from the stored facility, not from the panel, so
        // unsaved edits to those fields do not change the outcome.
        String selectedModelClass = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
        String spliManaged = EquipmentAndFacilityUtil.getParamValue(facilityI, "SPLIMANAGED");
        if (transmodeCombo != null) {
            selectedTransmode = transmodeCombo.getSelectedItem().toString();
        }

        if ("NO".equalsIgnoreCase(spliManaged) && (selectedTransmode!=null) && selectedTransmode.contains("35GBAUD")) {
            JComboBox component = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
            if ("TERRESTRIAL".equals(selectedModelClass) && component != null) {
                if ("50".equals(selectedOchTxWvlngthSpacing)) {
                    component.setSelectedItem(new Constant("MODE2"));
                } else if (("FLEXGRID").equalsIgnoreCase(selectedOchTxWvlngthSpacing)) {
                    component.setSelectedItem(new Constant("MODE1"));
                }
            } else if ("SUBMARINE".equals(selectedModelClass) && component != null) {
                component.setSelectedItem(new Constant("MODE1"));
            }
        }

    }

    /**
     * Reloads the allowed range of OCHTXDISPPROV for the selected transmode, then sets its enabled
     * state from OCHTXMODE. The domain key is the transmode plus suffixes. On a non-pluggable
     * NTK538DZ, 56GBAUD_300G with a TERRESTRIAL modem class gives
     * 56GBAUD_300G_NTK538DZ_TERRESTRIAL. On other PECs, 56GBAUD_400G gives 56GBAUD_400G_TYPE3.
     * With a null equipment, or a pluggable NTK538DZ, neither branch runs and the key stays empty.
     */
    protected void handleOchTxDisProv(FacilityI facilityI) {
        if (facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            String prefixTransMode = "";
            String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
            JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
            if (ochDisProvComponent != null) {
                if (null != equipment
                        && !equipment.getType().isPluggable()
                        && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {

                    prefixTransMode = transmode;
                    prefixTransMode = prefixTransMode + "_" + "NTK538DZ";
                    if (null != transmode && null != modemClassInString
                            && "56GBAUD_300G".equals(transmode) && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_" + "TERRESTRIAL";
                    }
                } else if (null != equipment
                        && !"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {

                    prefixTransMode = transmode;
                    if (null != transmode && transmode.equals("56GBAUD_300G") && null != modemClassInString
                            && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_" + "TERRESTRIAL";
                    }
                    if (null != transmode && transmode.equals("56GBAUD_400G")) {
                        prefixTransMode = prefixTransMode + "_" + "TYPE3";
                    }
                }

                /* Start OCHTXDISPPROV */
                String selectedValue = ochDisProvComponent.getText().toString();
                // The typed text is captured before refreshComponent runs. It is written back
                // afterwards except for 56GBAUD_400G, 35GBAUD_200G, 35GBAUD_250G or a null
                // transmode; in those cases whatever the refresh left stays.
                eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment, rate,
                        prefixTransMode);
                if (null != transmode && !transmode.equals("56GBAUD_400G")
                        && !transmode.equals("35GBAUD_200G") && !transmode.equals("35GBAUD_250G")) {
                    ochDisProvComponent.setText(selectedValue);
                }
                /* End OCHTXDISPPROV */
            }

            // OCHTXMODE then decides editability. FIXEDTX enables the field and fills in the
            // stored OCHTXDISPPROV when one exists. AUTOMATIC or SEARCH clear and disable it, and
            // any other mode leaves it untouched. The second test casts the selection to Constant,
            // so the combo is expected to hold Constant items.
            JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            if (ochDisProvComponent != null && ochtxModeComponent != null) {
                /* Start OCHTXMODE */
                if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")) {
                    String selectedValue = ochDisProvComponent.getText().toString();
                    ochDisProvComponent.setText(selectedValue);
                    ochDisProvComponent.setEnabled(true);
                    if (facilityI != null && facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV") != null) {
                        ochDisProvComponent.setText(facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV")
                                .toString());
                    }
                    ochDisProvComponent.setEnabled(true);
                } else if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC")
                        || ((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("SEARCH")) {
                    ochDisProvComponent.setText("");
                    ochDisProvComponent.setEnabled(false);
                }
                /* End OCHTXMODE */
            }
        }
    }

    /**
     * Same pattern as handleOchTxDisProv, but for PATHDISPPROV and with the modes reversed.
     * AUTOMATIC enables it and restores the stored value, while FIXEDTX or SEARCH clear and
     * disable it. Any equipment other than a non-pluggable NTK538DZ, including a null one, takes
     * the else branch, so the key is built from the transmode. The previous text is written back
     * after every refresh.
     */
    protected void handlePathDisProv(FacilityI facilityI) {
        if (facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            String prefixTransMode = "";
            String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");

            JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
            if (ochDisProvComponent != null) {
                if (null != equipment
                        && !equipment.getType().isPluggable()
                        && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {

                    prefixTransMode = transmode;
                    prefixTransMode = prefixTransMode + "_" + "NTK538DZ";

                    if (null != transmode && null != modemClassInString
                            && "56GBAUD_300G".equals(transmode) && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_" + "TERRESTRIAL";
                    }
                } else {
                    // Example: 56GBAUD_300G with a TERRESTRIAL modem class gives the key
                    // 56GBAUD_300G_TERRESTRIAL, 56GBAUD_400G gives 56GBAUD_400G_TYPE3, and
                    // 35GBAUD_200G passes through unchanged.
                    prefixTransMode = transmode;
                    if (null != transmode && transmode.equals("56GBAUD_300G") && null != modemClassInString
                            && modemClassInString.equals("TERRESTRIAL")) {
                        prefixTransMode = prefixTransMode + "_" + "TERRESTRIAL";
                    }
                    if (null != transmode && transmode.equals("56GBAUD_400G")) {
                        prefixTransMode = prefixTransMode + "_" + "TYPE3";
                    }
                }
                /* Start PATHDISPPROV */
                String selectedValue = ochDisProvComponent.getText();
                eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "PATHDISPPROV", equipment, rate,
                        prefixTransMode);
                ochDisProvComponent.setText(selectedValue);
                /* End PATHDISPPROV */
            }
            JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            if (ochtxModeComponent != null && ochDisProvComponent != null) {
                /* Start OCHTXMODE */
                if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC")) {
                    String selectedValue = ochDisProvComponent.getText().toString();
                    ochDisProvComponent.setText(selectedValue);
                    ochDisProvComponent.setEnabled(true);
                    if (facilityI != null && facilityI.getAttributes().getPropertyValue("PATHDISPPROV") != null) {
                        ochDisProvComponent.setText(facilityI.getAttributes().getPropertyValue("PATHDISPPROV")
                                .toString());
                    }
                } else if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")
                        || ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("SEARCH")) {
                    ochDisProvComponent.setText("");
                    ochDisProvComponent.setEnabled(false);
                }
                /* End OCHTXMODE */
            }
        }
    }

    /**
     * Switches between the two dispersion fields according to OCHTXMODE. AUTOMATIC shows - in a
     * disabled OCHTXDISPPROV and reloads PATHDISPPROV for the transmode; any other mode does the
     * reverse. It acts only when both fields are JMarginTextField instances, because their min and
     * max bound the stored value that is written back.
     */
    private void handleOchTxMode(FacilityI facilityI) {
        if (facProvPanel != null) {
            Component component = facProvPanel.getObject("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            Component pathDispProv = facProvPanel.getObject("PATHDISPPROV");
            Component ochTxDispProv = facProvPanel.getObject("OCHTXDISPPROV");
            if (component != null && pathDispProv instanceof JMarginTextField
                    && ochTxDispProv instanceof JMarginTextField) {
                if ((getSelectedValue("OCHTXMODE")).equals("AUTOMATIC")) {
                    ochTxDispProv.setEnabled(false);
                    ((JTextField) ochTxDispProv).setText("-");
                    pathDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV", equipment,
                            facilityI.getRate(), transmode);
                    Double oldPATHDISPPROVVal;
                    // The stored value is written back only when it lies within the refreshed
                    // bounds. Example: with bounds -100 to 100, a stored 40 is restored, while a
                    // stored 250 leaves the refreshed text. A missing value becomes an empty
                    // string, which fails to parse and is logged instead of shown.
                    try {
                        oldPATHDISPPROVVal = Double.valueOf((EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "PATHDISPPROV") == null) ? "" : EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "PATHDISPPROV"));
                        if (((JMarginTextField) pathDispProv).getMaxValue() >= (oldPATHDISPPROVVal)
                                && (oldPATHDISPPROVVal) >= ((JMarginTextField) pathDispProv).getMinValue()) {
                            ((JTextField) pathDispProv).setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "PATHDISPPROV"));
                        }
                    } catch (NumberFormatException ne) {
                        Context.logError(this.getClass().getName() + " Can not covert PATHDISPPROV to double :"
                                + EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                    }

                } else {
                    // Mirror of the AUTOMATIC branch for OCHTXDISPPROV, checked against that
                    // field's own bounds. Afterwards PATHDISPPROV is disabled and shows -.
                    ochTxDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv, "OCHTXDISPPROV", equipment,
                            facilityI.getRate(), transmode);
                    Double oldOchdisprovVal;
                    try {
                        oldOchdisprovVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "OCHTXDISPPROV"));
                        if (((JMarginTextField) ochTxDispProv).getMaxValue() >= oldOchdisprovVal
                                && oldOchdisprovVal >= ((JMarginTextField) ochTxDispProv).getMinValue()) {
                            ((JTextField) ochTxDispProv).setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "OCHTXDISPPROV"));
                        }
                    } catch (NumberFormatException ne) {
                        Context.logError(this.getClass().getName() + " Can not covert OCHTXDISPPROV to double :"
                                + EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                    }

                    pathDispProv.setEnabled(false);
                    ((JTextField) pathDispProv).setText("-");
                }
            }

        }
    }

    /**
     * Reloads the LINKOPTMODE choices for the selected transmode. On an NTK538DZ a second refresh
     * keyed by the PEC follows, and its result is what remains. The previous selection is put back
     * only if the new list still holds it; otherwise the selection left by the refresh stays.
     */
    protected void handleLinkOptMode() {
        if (facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            JComboBox component = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
            // Read before the refresh so it can be matched against the new list.
            String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
            if (component != null) {
                eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, transmode);
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                if ("NTK538DZ".equals(eqpPec)) {
                    eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate,
                            "NTK538DZ");
                }

                // Linear scan comparing each model entry with a Constant built from the old key.
                // setSelectedItem is called only on a match.
                boolean exists = false;
                for (int i = 0; i < component.getModel().getSize(); i++) {
                    if (component.getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode))) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    component.setSelectedItem(new Constant(preSelectedLinkOptmode));
                }
            }
        }
    }

    /**
     * For 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, reloads OCHTXMODE for the transmode and
     * locks it together with OCHTXDISPPROV; other transmodes unlock both. The shared
     * componentListener is detached while the combo is emptied and refilled, because JComboBox
     * fires action events as its selection changes and each one would rerun the OCHTXMODE handlers
     * mid-rebuild.
     */
    protected void handleTransmodeOchtxModeChange() {
        if (null != facProvPanel) {
            String transmode = getSelectedValue("TRANSMODE");
            JComboBox ochTxModecomponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            Component ochtxdisprovComponent = (Component) facProvPanel.getObject("OCHTXDISPPROV");
            if (ochTxModecomponent != null && transmode != null && ochtxdisprovComponent != null) {
                if (transmode.equals("56GBAUD_400G") || transmode.equals("35GBAUD_200G")
                        || transmode.equals("35GBAUD_250G")) {
                    ochTxModecomponent.removeActionListener(componentListener);
                    ochTxModecomponent.removeAllItems();
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxModecomponent, "OCHTXMODE", equipment, rate, transmode);
                    ochTxModecomponent.setEnabled(false);
                    ochtxdisprovComponent.setEnabled(false);
                    ochTxModecomponent.addActionListener(componentListener);
                } else {
                    ochTxModecomponent.setEnabled(true);
                    ochtxdisprovComponent.setEnabled(true);
                }
            }
        }
    }

    /**
     * Edit-time counterpart of handleTransmodeOchtxModeChange. It only sets the enabled state and
     * leaves the OCHTXMODE items as the panel loaded them.
     */
    private void handleOchtxModeInEdit() {
        if (null != facProvPanel) {
            String transmode = getSelectedValue("TRANSMODE");
            Component component = (Component) facProvPanel.getObject("OCHTXMODE");
            Component ochtxdisprovComponent = (Component) facProvPanel.getObject("OCHTXDISPPROV");
            if (component != null && transmode != null && ochtxdisprovComponent != null) {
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
     * Builds and shows the edit dialog for the selected facilities, and the order of steps
     * matters. The panel and scroll pane come first. Field domains are then adjusted for
     * wavelength spacing, the NTK538DZ and CX PECs, LINKOPTMODE, TYPE4 and the transmode, and
     * role-based locks follow. Only after that is componentListener attached, so the programmatic
     * changes above never reach the change handlers. handleTransmodeChange runs last to align the
     * dispersion fields with the final transmode.
     */
    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

        // currentFac is set only for a single selection. With several facilities selected it keeps
        // its earlier value, while the steps below still use selectedFacs[0].
        if (selectedFacs.length == 1) {
            currentFac = selectedFacs[0];
        }
        facOperationsDialog = getFacilityEditDialog();

        // getPanel supplies facProvPanel, which every later step and handler reads.
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        // adding scroll bar to dialog,based on height of screen
        setScroller();
        // Fetched once here because it is locked later for MEMBER facilities and is tested before
        // handleOchtxModeInEdit runs.
        JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");

        // On a TYPE4 carrier the wavelength spacing handler also receives the carrier equipment;
        // otherwise it is built without it. Both forms receive the result of isMemberEqp for this
        // equipment.
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if (null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType)) {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, selectedFacs[0], eqpFacModel
                    .getEFPUtils().isMemberEqp(equipment), carrierEqp);
        } else {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, selectedFacs[0], eqpFacModel
                    .getEFPUtils().isMemberEqp(equipment));
        }
        JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");

        // The handler listens for spacing changes and is also run once now, so the panel starts in
        // the state that matches the loaded spacing.
        if (null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }
        this.handleValuesForDZ();

        // handle values for CX
        handleValuesForCX();
        // The stored LINKOPTMODE is reselected after handleLinkOptMode reloads the list. This
        // happens only for a single selected facility on a carrier that is present and not TYPE4.
        // TYPE4 carriers get LINKOPTMODE through handleComponentForTransmode instead.
        JComboBox linkOptmode = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
        if ((null != linkOptmode) && selectedFacs.length == 1) {
            Object selectedLinkOptmode = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
            if (null != carrierEqp && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                this.handleLinkOptMode();
                linkOptmode.setSelectedItem(selectedLinkOptmode);
            }

        }

        if (transmodeCombo != null) {
            this.handleOchtxModeInEdit();
        }

        // handle field enabling on type4
        handleComponentForType4();

        // handle field enablling on Transmode
        handleComponentForTransmode();

        // MEMBER facilities, matched ignoring case by hasAttributeValue, get the primary state
        // combo, every secondary state checkbox, TRANSMODE and LINKOPTMODE locked.
        if ((null != selectedFacs[0]) && (hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER"))) {
            JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
            if (null != primaryStateCombo) {
                primaryStateCombo.setEnabled(false);
            }

            JPanel secStatePanel = (JPanel) facProvPanel.getObject("SECONDARY_STATE");
            if (null != secStatePanel) {
                for (Component comp : secStatePanel.getComponents()) {
                    if (comp instanceof JCheckBox) {
                        JCheckBox chkBox = (JCheckBox) comp;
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

        // Pre-FEC SD threshold range on prime facility
        if (equipment.getType().isPluggable()
                && (null != selectedFacs[0])
                && hasAttributeValue(selectedFacs[0], "ROLE", "PRIME")
                && !"TYPE6".equals(curEqpProvPecType)
                && !"TYPE4".equals(curEqpProvPecType)) {

            // Only pluggable PRIME facilities on carriers other than TYPE6 and TYPE4 reach here.
            // PREFECSDTHLEV gets the range -1.0 to 2.0, with the remaining arguments passed as
            // written.
            JTextField sdTextFeild = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
            EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, false);
        }
        // A new listener replaces any earlier one. It is attached to TRANSMODE,
        // OCHTXWVLNGTHSPACING, PRIMARY_STATE, OCHTXB and OCHTXMODE only for a single selection,
        // matching the check inside ComponentListener. Events from PRIMARY_STATE and OCHTXB have
        // an effect only on pluggables, where any source reruns handleComponentForTransmode.
        this.componentListener = new ComponentListener();
        if (selectedFacs.length == 1) {

            addActionListener("TRANSMODE");
            addActionListener("OCHTXWVLNGTHSPACING");
            addActionListener("PRIMARY_STATE");
            addActionListener("OCHTXB");
            addActionListener("OCHTXMODE");

        }

        // On iOPS PECs, OCHTXPWR is limited to the range -9.0 to -0.3.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            Object ochTxPwr = (JTextField) facProvPanel.getObject("OCHTXPWR");
            if (null != ochTxPwr && (ochTxPwr instanceof JTextField)) {
                JTextField ochTxPwrTextField = (JTextField) ochTxPwr;
                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9.0, -0.3, -9.0, true, 2, false);
            }
        }

        // TXGID is locked when EFPUtils.isMemberMatedFacility holds for the first selected
        // facility.
        if (null != selectedFacs && selectedFacs.length > 0 && EFPUtils.isMemberMatedFacility(selectedFacs[0]) ) {
            Object txGroupId = facProvPanel.getObject("TXGID");
            if (null != txGroupId && txGroupId instanceof JTextField) {
                JTextField txGroupIdTextFeild = (JTextField) txGroupId;
                txGroupIdTextFeild.setEnabled(false);
            }
        }
        // On pluggables, the third component of the SECONDARY_STATE panel is cast to the MT
        // checkbox. When the stored secondary state contains MT and isITSActiveOnChild or
        // isLoopbackActiveOnChild holds for the facility's AID, the box is forced on and locked.
        Component editComp = facProvPanel.getObject("SECONDARY_STATE");
        if (null != editComp && editComp instanceof JPanel && null != selectedFacs[0] && equipment.getType().isPluggable()) {
            JPanel panel = (JPanel) editComp;
            JCheckBox mtBox = (JCheckBox) panel.getComponent(2);
            if (mtBox != null) {
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
                if (null != paramValue && paramValue.toString().contains("MT")
                        && (this.isITSActiveOnChild(selectedFacs[0].getAID()) || this.isLoopbackActiveOnChild(selectedFacs[0].getAID()))) {
                    mtBox.setSelected(true);
                    mtBox.setEnabled(false);
                }
            }
        }

        // These last steps run with componentListener already attached. handleTransmodeChange
        // detaches it itself around the OCHTXMODE rebuild.
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        handleOtherComponents();
        handleTransmodeChange();
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Empty hook called from handleEditButton after the standard adjustments and before
     * handleTransmodeChange, for subclasses that need extra field handling.
     */
    protected void handleOtherComponents() {
    }

    /**
     * Supplies a PTPFacilityEditDialog whose getData result is filtered by the selected TRANSMODE
     * and OCHTXMODE before it is returned.
     */
    protected FacilityEditDialog getFacilityEditDialog() {
        FacilityEditDialog facilityEditDialog = new PTPFacilityEditDialog(eqpFacModel, this) {
            // drops the dispersion values that do not apply to the selected transmode / OCHTXMODE
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                HashMap<String, ConstantI> data = super.getData(currentFac);
                // OCHTXDISPPROV is removed for a 56GBAUD_400G selection only when TRANSMODE is not
                // itself among the returned keys.
                if ((facilityProvPanel.getObject("TRANSMODE")) != null
                        && (((ConstantI) ((JComboBox) facilityProvPanel.getObject("TRANSMODE")).getSelectedItem())
                                .toString().equals("56GBAUD_400G")) && (data.containsKey("TRANSMODE") == false)) {
                    data.remove("OCHTXDISPPROV");
                }
                // Of the four dispersion keys, FIXEDTX keeps only OCHTXDISPPROV, AUTOMATIC keeps
                // only PATHDISPPROV, and SEARCH keeps only the SERPATH minimum and maximum.
                // FIXEDTX is matched by contains on the item text, the other two by exact key.
                if ((facilityProvPanel.getObject("OCHTXMODE")) != null) {
                    if (((ConstantI) ((JComboBox) facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem())
                            .toString().contains("FIXEDTX")) {
                        data.remove("PATHDISPPROV");
                        data.remove("SERPATHDISPMINPROV");
                        data.remove("SERPATHDISPMAXPROV");
                    } else if ((((ConstantI) ((JComboBox) facilityProvPanel.getObject("OCHTXMODE"))
                            .getSelectedItem()).getKey().equals("AUTOMATIC"))) {
                        data.remove("OCHTXDISPPROV");
                        data.remove("SERPATHDISPMINPROV");
                        data.remove("SERPATHDISPMAXPROV");

                    } else if ((((ConstantI) ((JComboBox) facilityProvPanel.getObject("OCHTXMODE"))
                            .getSelectedItem()).getKey().equals("SEARCH"))) {
                        data.remove("OCHTXDISPPROV");
                        data.remove("PATHDISPPROV");

                    }
                }
                return data;
            }

        };

        return facilityEditDialog;
    }

    /**
     * Wraps the panel's first child in a vertical-only scroll pane, adds it back to facProvPanel
     * and caps its preferred height at the screen height divided by SCREEN_TO_PANEL_RATIO.
     * Example: on a 1080-pixel screen the cap is 720, so a preferred height of 900 becomes 600 by
     * 720, while 500 is left as is. A preferred height of 0 also gets the 600 by 720 size.
     */
    protected void setScroller() {
        if (null != facProvPanel.getComponent(0)) {
            JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            facProvPanel.add(scroller);
            int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            int prefHeight = (int) scroller.getPreferredSize().getHeight();
            if ((prefHeight == 0) || ((height / SCREEN_TO_PANEL_RATIO) < prefHeight)) {
                scroller.setPreferredSize(new Dimension(WIDTH, (int) (height / SCREEN_TO_PANEL_RATIO)));
            }
        }

    }

    /**
     * Refreshes field state after a status update. When an edit has created
     * wavelengthSpacingHandler, wavelength and frequency status is updated first. The same enable
     * and domain steps the edit dialog uses follow, ending with handlePSTEditable.
     */
    @Override
    public void updateStatusForPTP(FacProvPanel facProvPanel) {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }

        if (null != currentFac && null != wavelengthSpacingHandler) {
            wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
        }
        this.handleOchtxModeInEdit();
        this.handleComponentForTransmode();
        this.handleTransmodeChange();
        this.handlePSTEditable();
    }

    /**
     * Attaches the shared componentListener only when the named field is a JComboBox; other kinds
     * of field and missing fields are skipped.
     */
    private void addActionListener(String param) {
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(this.componentListener);
        }
    }

    /**
     * Builds the ParentData that describes the parent facility for the add-child dialog, or
     * returns null when no facility on this equipment has that AID. The carrier is the holding
     * equipment for pluggables and this equipment otherwise, and its type chooses the ParentData
     * constructor.
     */
    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null)
            return null;

        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        boolean isInService = false;
        if (facilityI.getPrimaryState() != null)
            isInService = facilityI.getPrimaryState().isInService();

        // port stays 0 unless the facility has an Id with a positive port. The port type then
        // comes from TRMCardController.getPortType, using the port and the carrier type.
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null)
            portType = AddChildModel.PORT_TYPE.LINE;

        if (facilityI.getId() != null && facilityI.getId().getPort() > 0)
            port = facilityI.getId().getPort();
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = TRMCardController.getPortType(port, curEqpProvPecType);

        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (null != transMode)
            transmode = transMode.toString();

        Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;
        if (value instanceof ConstantI)
            role = ((ConstantI) value).getKey();
        // TRM is the default parent rate. Only PRIME facilities on TYPE3 or TYPE5 carriers get the
        // rate derived by getRateForPrimeFac.
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if (null != role && "PRIME".equals(role)
                && ("TYPE3".equals(curEqpProvPecType) || "TYPE5".equals(curEqpProvPecType)))
            rate = this.getRateForPrimeFac(facilityI);

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        ParentData parentData = null;

        // TYPE2 carriers always use PARENT_RATE.TRM. Pluggables there also pass the carrier's
        // EQPTPROFILE as an enum constant. A profile of 100GSERVICE is looked up as _100GSERVICE,
        // since a Java identifier cannot start with a digit. Any other profile text must equal a
        // constant name exactly, or valueOf throws IllegalArgumentException.
        if ("TYPE2".equals(curEqpProvPecType)) {
            if (equipment.getType().isPluggable()) {
                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();

                AddChildModel.EQPT_PROFILE eqptProfile = null;
                if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("100GSERVICE"))
                    eqptProfile = AddChildModel.EQPT_PROFILE.valueOf("_"
                            + carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString());
                else
                    eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(carrierEqp.getAttributes()
                            .getPropertyValue("EQPTPROFILE").toString());

                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                        AddChildModel.PARENT_RATE.TRM, eqptProfile, allSiblings, portType, equipment, curEqpProvPec,
                        curEqpProvPecType);
            } else {
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                        AddChildModel.PARENT_RATE.TRM, allSiblings, portType, equipment);
            }

        } else {
            // Pluggables on other carriers get an anonymous ParentData whose supported child types
            // depend on the carrier type. The superclass list is the default, TYPE4 uses
            // createSupportedFacilityTypeForType4 and TYPE5 offers ETTP only. In each case the
            // result then goes through removeUsedSupportedTypesFromList.
            if (equipment.getType().isPluggable()) {
                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings,
                        portType, equipment, curEqpProvPec) {
                    @Override
                    protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                        AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
                        types = super.createSupportedFacilityTypes();
                        // The switch reads the captured carrier type, so that type must be
                        // non-null here; a switch on a null String throws NullPointerException.
                        switch (curEqpProvPecType) {
                        case "TYPE4":
                            types = createSupportedFacilityTypeForType4();
                            break;
                        case "TYPE5":
                            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
                            break;
                        default:
                            break;
                        }
                        types = removeUsedSupportedTypesFromList(types);

                        return types;
                    }
                };

            } else {
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings,
                        portType, equipment);
            }
        }
        // The card type, and the parent's transmode when one is stored, are set after construction
        // in every branch.
        parentData.setCardType(curEqpProvPecType);

        if (null != transMode)
            parentData.setTransmode(transMode.toString());
        return parentData;
    }

    /**
     * Maps a PRIME facility to a parent rate; any other role returns TRM. Without a stored
     * TRANSMODE, the number of &-separated AIDs in MAID picks the rate: one gives G200, three
     * (A&B&C) give G400, seven give G800, and more than seven keep TRM. A missing or Unknown MAID
     * gives G100.
     */
    public AddChildModel.PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {
        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (null != transMode)
            transmode = transMode.toString();

        Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;
        if (value instanceof ConstantI)
            role = ((ConstantI) value).getKey();
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if (null != role && "PRIME".equals(role)) {
            value = facilityI.getAttributes().getPropertyValue("MAID");
            if (null == transMode) {
                if (null != value && !"Unknown".equals(value.toString())) {
                    if (null != value) {
                        String[] memberAIDs = value.toString().split("&");
                        switch (memberAIDs.length) {
                        case 1:
                            rate = AddChildModel.PARENT_RATE.G200;
                            break;
                        case 2:
                            rate = AddChildModel.PARENT_RATE.G300;
                            break;
                        case 3:
                            rate = AddChildModel.PARENT_RATE.G400;
                            break;
                        case 4:
                            rate = AddChildModel.PARENT_RATE.G500;
                            break;
                        case 5:
                            rate = AddChildModel.PARENT_RATE.G600;
                            break;
                        case 6:
                            rate = AddChildModel.PARENT_RATE.G700;
                            break;
                        case 7:
                            rate = AddChildModel.PARENT_RATE.G800;
                            break;
                        default:
                            break;

                        }
                    }
                } else {
                    rate = AddChildModel.PARENT_RATE.G100;
                }
            } else if (null != value && !"Unknown".equals(value.toString()) && transMode != null) {
                // With a transmode and a known MAID, the part after a single underscore picks the
                // rate. For example, 35GBAUD_250G yields 250G and so G500, and a bare 400G yields
                // G800. A transmode with more than one underscore is used whole, matches no case
                // and leaves TRM. A missing or Unknown MAID also leaves TRM.
                if (transmode.split("_").length == 2)
                    transmode = transmode.split("_")[1];
                switch (transmode) {
                case "100G":
                    rate = AddChildModel.PARENT_RATE.G200;
                    break;
                case "150G":
                    rate = AddChildModel.PARENT_RATE.G300;
                    break;
                case "200G":
                    rate = AddChildModel.PARENT_RATE.G400;
                    break;
                case "250G":
                    rate = AddChildModel.PARENT_RATE.G500;
                    break;
                case "300G":
                    rate = AddChildModel.PARENT_RATE.G600;
                    break;
                case "350G":
                    rate = AddChildModel.PARENT_RATE.G700;
                    break;
                case "400G":
                    rate = AddChildModel.PARENT_RATE.G800;
                    break;

                default:
                    break;

                }
            }
        }
        return rate;
    }

    /**
     * Collects the child facilities of parentFacility: those whose rate key is OTUTTP, ETTP, STTP,
     * CBRTTP or FLEXI (ignoring case) and whose SUPPTP text equals the parent AID. Each one
     * becomes a SiblingData holding its AID, facility type and port. A null equipment or parent
     * gives an empty list, and every facility scanned must have a non-null rate.
     */
    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        SiblingData newSib;
        if (null != equipment && null != parentFacility) {
            for (FacilityI facility : equipment.getFacilities()) {
                if (facility.getRate().getKey().equalsIgnoreCase("OTUTTP")
                        || facility.getRate().getKey().equalsIgnoreCase("ETTP")
                        || facility.getRate().getKey().equalsIgnoreCase("STTP")
                        || facility.getRate().getKey().equalsIgnoreCase("CBRTTP")
                        || facility.getRate().getKey().equalsIgnoreCase("FLEXI")) {
                    Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");
                    if (null != supPtp) {
                        if (supPtp.toString().equals(parentFacility)) {
                            newSib = new SiblingData(facility.getAID().toString(), AddChildModel.FACILITY_TYPE
                                    .valueOf(facility.getRate().getKey()), null,
                                    Integer.valueOf(facility.getId().getPort()), null, null);
                            allSiblings.add(newSib);
                        }
                    }
                }
            }
        } else {
            return allSiblings;
        }
        return allSiblings;
    }

    /**
     * Returns the key of the selected item in the named combo. It returns null when there is no
     * panel, no such field, or a selection that is not a ConstantI. The field must be a JComboBox,
     * since the lookup result is cast.
     */
    protected String getSelectedValue(Object param) {
        if (facProvPanel != null) {
            JComboBox transmodeBox = (JComboBox) facProvPanel.getObject(param);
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
     * Adjusts toolbar buttons after the superclass has set them. The steps run in sequence, so
     * later ones override earlier ones: copper PTP facilities lose ranges and lane power, plug
     * type decides lane power, children block delete, subport and PTP counts decide add, and iOPS
     * PECs apply their own add and delete rules. CTYPE must be present, because its text is taken
     * up front.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }
        if ((null != curEqpProvPecCtype) && (null != (currentFac))
                && curEqpProvPecCtype.toString().contains("Copper")
                && "PTP".equalsIgnoreCase(currentFac.getRate().getKey())) {
            eqpFacModel.getEFPUtils().getRangesButton().setEnabled(false);
            eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);

        }
        if (null != currentFac && !equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
        }
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // For pluggables on a TYPE2 carrier, the loop leaves lane power enabled and visible on the
        // first matching plug type. With no selection or no match, it is hidden and disabled.
        if (equipment.getType().isPluggable() && "TYPE2".equals(eqpType)) {
            for (String plugTypes : lanePowerSupportedPlugType) {
                if ((null != currentFac) && curEqpProvPecCtype.toString().contains(plugTypes)) {
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                    break;
                } else {
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                }
            }
        }
        // On TYPE4 carriers, SFP plugs hide lane power and other plugs show it, but a CTYPE
        // containing CFP2-DCO hides it again. PCFP2 plugs with DCO in CTYPE also show the
        // provisioning status button.
        if (equipment.getType().isPluggable() && "TYPE4".equals(eqpType)) {
            if (EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP)) {
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            } else {
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
            }
            if (equipment.getAID().toString().contains("PCFP2")
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("DCO")) {
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
            }
            if ((null != curEqpProvPecCtype)
                    && curEqpProvPecCtype.toString().contains("CFP2-DCO")) {
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            }

        }
        // Delete's state is captured before the children check so that setiOPSPortButtonStates can
        // restore it. If getParentData lists any child for the selected facility, delete is
        // disabled.
        boolean isDeleteEnable = eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            ParentData data;
            List<SiblingData> getSibling;
            if (!selectedFacilities.isEmpty()) {
                data = getParentData(selectedFacilities.get(0).getAID());
                getSibling = data.getAllSiblings();
                if (!getSibling.isEmpty()) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
            }
        }

        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        // For QSFP+ plugs with more than one SUBPORT choice in the CLIENT domain, add stays
        // enabled while there are fewer PTP subports than choices minus one. Example: 5 choices
        // allow 4 subports, so add is enabled with 3 PTPs that have a subport above 0 on a port
        // above 40, and disabled with 4. Any facility with subport 0 disables add regardless.
        if (null != currentFac && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")
                && eqpFacModel.getOTNDataWrapper()
                        .getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT", "CLIENT") != null
                && eqpFacModel.getOTNDataWrapper()
                        .getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT", "CLIENT") instanceof List) {
            int i = ((List) eqpFacModel
                        .getOTNDataWrapper()
                        .getFacilityDomainAsList(carrierEqp, equipment,
                                                 currentFac.getRate(), "SUBPORT", "CLIENT")).size();
            if (null != equipment && null != currentFac.getRate() && i > 1) {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {
                    if (null != facility.getRate() && facility.getRate().toString().equals("PTP")) {
                        if ((facility.getId().getSubPort() > 0) && (facility.getId().getPort() > 40)) {
                            count++;
                        }
                    }

                    if (facility.getId().getSubPort() == 0) {
                        ptpFacility = facility;
                    }

                }

                if (count < (i - 1)) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                } else {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }

                if ((null != ptpFacility) && (ptpFacility.getId().getSubPort() == 0)) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
            }
        }

        // iOPS PECs replace the add and delete state with port-based rules, using delete's state
        // from before the children check.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            setiOPSPortButtonStates(isDeleteEnable, currentFac);
        }

        if (equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);

        }
        // TRM-type equipment on a TYPE5 carrier allows adding until it holds two PTP facilities.
        if ("TYPE5".equals(eqpType) && equipment.getId().getType().equals("TRM")) {
            FacilityI[] facilities = equipment.getFacilities();
            int count = 0;
            for (FacilityI facility : facilities) {
                if (null != facility.getRate() && facility.getRate().toString().equals("PTP")) {
                    count++;
                }
            }

            if (count < 2) {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
            } else {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
            }

        }
    }

    /**
     * Counts PTP facilities and remembers one whose trimmed TL1 port is longer than one character
     * and contains 1P2. Add is enabled while fewer than two PTPs exist. Delete is disabled on a
     * 1P1 facility while a 1P2 one exists, and a selected 1P2 facility gets delete back when it
     * was enabled earlier. Example: PTPs on 1P1 and 1P2 with 1P1 selected leave both add and
     * delete disabled.
     */
    public void setiOPSPortButtonStates(boolean isDeleteEnable, FacilityI currentFac) {
        FacilityI[] facilities = equipment.getFacilities();
        int count = 0;
        FacilityI ptpFacility = null;
        for (FacilityI facility : facilities) {
            if (null != facility.getRate() && facility.getRate().toString().equals("PTP")) {
                count++;
                if (facility.getId().getTL1Port().trim().length() > 1 && facility.getId().getTL1Port().contains("1P2")) {
                    ptpFacility = facility;
                }
            }
        }

        if (count < 2) {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        } else {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }

        if (null != ptpFacility && null != currentFac && currentFac.getId().getTL1Port() != null
                && currentFac.getId().getTL1Port().contains("1P1")) {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
        if (isDeleteEnable && null != currentFac && currentFac.getId().getTL1Port() != null
                && currentFac.getId().getTL1Port().contains("1P2")) {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(isDeleteEnable);
        }
    }

    /**
     * Refuses a child unless the superclass accepts it, exactly one facility is selected, the
     * facility is not a MEMBER (TYPE6 carriers excepted) and its TL1 port does not contain 1P2.
     * When ROLE is present it must be a ConstantI, because it is cast.
     */
    @Override
    protected boolean addChildModelisValid() {

        if (!super.addChildModelisValid()) {
            return false;
        }
        FacilityI currentFac;
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) {
            return false;
        }
        currentFac = selectedFacs.get(0);
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");

        if ((null != role) && ("MEMBER".equals(role.getKey()))
                && !"TYPE6".equals(eqpType)) {
            return false;
        }
        if (null != currentFac && currentFac.getId().getTL1Port() != null
                && currentFac.getId().getTL1Port().contains("1P2")) {
            return false;
        }

        return true;
    }

    /**
     * Builds the child AID from the selected rate, a hyphen, and the id that VikingId builds from
     * the equipment AID, port and subport. A null port, a null subport and a subport of 0 are each
     * replaced by new Constant(null) first. Example: selRate ETTP with an id of X yields ETTP-X.
     */
    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid, String selRate,
            String aid) {
        if (port == null)
            port = new Constant(null);

        if (subPort == null || subPort.getKey().equals("0"))
            subPort = new Constant(null);

        Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());

        StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());

        return aidTemp.toString();

    }

    /**
     * Builds the extra key used to fetch facility parameters. Pluggables start with CLIENT_ plus
     * the carrier type, then add suffixes from the role, CTYPE, AID and the transmode of the first
     * facility at this rate. iOPS PECs use a TL1 port name, and other equipment uses LINE_ plus
     * its own type. Example: a PCFP2 DCO plug on a TYPE4 carrier with transmode 32GBAUD_200G gives
     * CLIENT_TYPE4_PCFP2_DCO_OTUC2.
     */
    private String getExtraValue() {
        String extra = null;
        if (equipment.getType().isPluggable()) {
            extra = "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            FacilityI[] facilities = equipment.getFacilities(this.rate);
            if ((null != facilities) && (facilities.length > 0)) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // A TYPE3 carrier with any ROLE adds _REGEN, plus _PRIME when the role text is
                // Prime. Suffixes are added only when facilities exist at this rate; otherwise the
                // key stays CLIENT_ plus the type.
                if ((null != role)
                        && ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                                .getCarrierEquipment(equipment.getId()))))) {
                    extra = extra + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extra += "_" + "PRIME";
                    }
                } else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                                .getCarrierEquipment(equipment.getId())))) {
                    // CTYPE is tested in the order QSFP+, QSFP28, SFP+, SFP28 and the first match
                    // wins. The order matters because QSFP+ also contains SFP+ and QSFP28 also
                    // contains SFP28. An SFP+ plug with PROVPEC 160-9201-900 gets the PEC instead
                    // of SFP+.
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP+")) {
                        if (((ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC")).getKey().equals(
                                "160-9201-900")) {
                            extra = extra + "_" + "160-9201-900";
                        } else {
                            extra = extra + "_" + "SFP+";
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP28")) {
                        extra = extra + "_" + "SFP28";
                    }
                } else if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                                .getCarrierEquipment(equipment.getId())))) {

                    // On TYPE4, PSFP plugs and plugs that isLikePSFP accepts take the _PSFP
                    // branch, which adds _PLUS and possibly the PEC for SFP+. Other plugs add
                    // _PCFP2 with DCO or ACO detail, or _QSFP28.
                    if (!equipment.getAID().toString().contains("PSFP")
                            && !TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel
                                    .getCarrierEquipment(equipment.getId())), equipment.getType().toString())) {
                        if (equipment.getAID().toString().contains("PCFP2")) {
                            extra = extra + "_" + "PCFP2";
                            if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                    .contains("DCO")) {
                                extra = extra + "_" + "DCO";
                                Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");

                                // 28GBAUD_100G and 32GBAUD_100G add _OTU4, and 32GBAUD_200G adds
                                // _OTUC2; any other or missing transmode adds nothing.
                                if (null != transMode
                                        && ((transMode.toString().equals("28GBAUD_100G"))
                                                || transMode.toString().equals("32GBAUD_100G"))) {

                                    extra = extra + "_" + "OTU4";

                                } else if (null != transMode
                                        && transMode.toString().equals("32GBAUD_200G")) {
                                    extra = extra + "_" + "OTUC2";
                                }
                            } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                    .contains("ACO")) {
                                extra = extra + "_" + "ACO";
                            }
                        } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("QSFP28")) {
                            extra = extra + "_" + "QSFP28";
                        }
                    } else {
                        extra = extra + "_" + "PSFP";

                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("SFP+")) {
                            extra = extra + "_" + "PLUS";
                            if (equipment.getAttributes().getPropertyValue("PROVPEC").toString()
                                    .equals("160-9201-900")) {
                                extra = extra + "_" + "160-9201-900";
                            }
                        }
                    }
                }
            }

        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            // For iOPS, a single selection supplies its own TL1 port. Otherwise the key is 1P1
            // while fewer than two PTPs exist and none is on 1P2, and 1P2 in every other case.
            // Example: a lone PTP on 1P1 gives 1P1, and a lone PTP on 1P2 gives 1P2.
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                extra = facilityI.getId().getTL1Port();
            } else {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {
                    if (null != facility.getRate() && facility.getRate().toString().equals("PTP")) {
                        count++;
                        if (facility.getId().getTL1Port().trim().length() > 1
                                && facility.getId().getTL1Port().contains("1P2")) {
                            ptpFacility = facility;
                        }
                    }
                }

                if (count < 2 && null == ptpFacility) {
                    extra = "1P1";
                } else {
                    extra = "1P2";
                }
            }
        } else {
            // Non-pluggable, non-iOPS equipment uses LINE_ plus the equipment's own type, not the
            // carrier's.
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }
        return extra;

    }

    /**
     * Builds the same key as getExtraValue with one addition: on the PSFP branch of a TYPE4
     * carrier, an ETTP child on PEC NTTP61CA or NTTP61AA gets _ELECTRICAL. Example: an SFP+ plug
     * on that branch with one of those PECs, fetching ETTP components, gives
     * CLIENT_TYPE4_PSFP_PLUS_ELECTRICAL. facilityType must be non-null whenever that branch is
     * reached.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
        String extra = null;
        if (equipment.getType().isPluggable()) {
            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
            extra = "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            FacilityI[] facilities = equipment.getFacilities(this.rate);
            if ((null != facilities) && (facilities.length > 0)) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                if ((null != role)
                        && ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                                .getCarrierEquipment(equipment.getId()))))) {
                    extra = extra + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extra += "_" + "PRIME";
                    }
                } else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                                .getCarrierEquipment(equipment.getId())))) {
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP+")) {
                        if (((ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC")).getKey().equals(
                                "160-9201-900")) {
                            extra = extra + "_" + "160-9201-900";
                        } else {
                            extra = extra + "_" + "SFP+";
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("SFP28")) {
                        extra = extra + "_" + "SFP28";
                    }
                } else if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel
                                .getCarrierEquipment(equipment.getId())))) {

                    if (!equipment.getAID().toString().contains("PSFP")
                            && !TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel
                                    .getCarrierEquipment(equipment.getId())), equipment.getType().toString())) {
                        if (equipment.getAID().toString().contains("PCFP2")) {
                            extra = extra + "_" + "PCFP2";
                            if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                    .contains("DCO")) {
                                extra = extra + "_" + "DCO";
                                Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                                if (null != transMode
                                        && ((transMode.toString().equals("28GBAUD_100G"))
                                                || transMode.toString().equals("32GBAUD_100G"))) {

                                    extra = extra + "_" + "OTU4";

                                } else if (null != transMode
                                        && transMode.toString().equals("32GBAUD_200G")) {
                                    extra = extra + "_" + "OTUC2";
                                }
                            } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                    .contains("ACO")) {
                                extra = extra + "_" + "ACO";
                            }
                        } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("QSFP28")) {
                            extra = extra + "_" + "QSFP28";
                        }
                    } else {
                        extra = extra + "_" + "PSFP";

                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("SFP+")) {
                            extra = extra + "_" + "PLUS";
                            if (equipment.getAttributes().getPropertyValue("PROVPEC").toString()
                                    .equals("160-9201-900")) {
                                extra = extra + "_" + "160-9201-900";
                            }
                        }
                        if ("ETTP".equals(facilityType.toString()) && null != eqpPec
                                && ("NTTP61CA".equals(eqpPec)
                                        || "NTTP61AA".equals(eqpPec))) {
                            extra = extra + "_" + "ELECTRICAL";
                        }
                    }
                }
            }

        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                extra = facilityI.getId().getTL1Port();
            } else {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {
                    if (null != facility.getRate() && facility.getRate().toString().equals("PTP")) {
                        count++;
                        if (facility.getId().getTL1Port().trim().length() > 1
                                && facility.getId().getTL1Port().contains("1P2")) {
                            ptpFacility = facility;
                        }
                    }
                }
                if (count < 2 && null == ptpFacility) {
                    extra = "1P1";
                } else {
                    extra = "1P2";
                }
            }
        } else {
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }
        return extra;

    }

    /**
     * Parameter lookups use the key from getExtraValue, which never carries the ETTP-specific
     * _ELECTRICAL suffix.
     */
    @Override
    public String getExtraToFetchParams() {
        return getExtraValue();
    }

    /**
     * True when any facility at this controller's rate carries a ROLE attribute; no facilities
     * gives false.
     */
    private boolean isRegenFacility() {
        FacilityI[] facilities = equipment.getFacilities(this.rate);
        for (FacilityI fac : facilities) {
            if (null != fac.getAttributes().getPropertyValue("ROLE"))
                return true;
        }
        return false;
    }

    /**
     * Adjusts the extra fields of the add-child panel to the chosen facility type and carrier. The
     * panel is stored in pPanel first because populateRateCombo and the TXFECFRMT listener read it
     * from there. The steps run in sequence: TYPE2 CBRTTP rate and FEC rules, the OTUTTP NUMTS
     * lock, ETTP FEC choices, TYPE4 per-type domains ending in populateRateCombo, TYPE5 ETTP
     * domains, then CX rate handling.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        pPanel = addChildPanel;
        JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
        Object currentRate = oduRateCombo.getSelectedItem();
        List<Integer> FC16GsupportedList = addChildPanel.getFC16GsupportedList();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // On a TYPE2 carrier, a CBRTTP child on a port in the FC16G list is limited to the FC14025
        // rate, added as its String form. The current rate stays selected when there was one.
        if ("TYPE2".equals(curEqpProvPecType)
                && "CBRTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            if (FC16GsupportedList.contains((Integer) equipment.getId().getPort())) {
                oduRateCombo.removeAllItems();
                oduRateCombo.addItem(AddChildModel.ODU_RATE.FC14025.toString());
                if (currentRate != null)
                    oduRateCombo.setSelectedItem(currentRate);
                else
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.FC14025.toString());
            }

            Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
            JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            JComboBox protocolCombo = (JComboBox) componentValues.get("PROTOCOL");
            JComboBox anCombo = (JComboBox) componentValues.get("AN");
            // A selected rate whose text is 14025 refreshes FECFRMT and PROTOCOL for that rate and
            // then locks FECFRMT and AN. Any other rate unlocks them and refreshes the same two
            // fields. FECFRMT must exist among the extra components in both branches.
            if (oduRateCombo.getSelectedItem().toString().equals("14025")) {
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());

                FecFormatCombo.setEnabled(false);
                if (null != anCombo)
                    anCombo.setEnabled(false);
            } else {
                FecFormatCombo.setEnabled(true);
                if (null != anCombo)
                    anCombo.setEnabled(true);
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());

            }
        }

        // OTUTTP children under a regen hierarchy cannot change NUMTS.
        if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            if (isRegenHiearchy() && null != addChildPanel.getExtraComponents()) {
                JComboBox numtsComboBox = (JComboBox) addChildPanel.getExtraComponents().get("NUMTS");
                if (null != numtsComboBox) {
                    numtsComboBox.setEnabled(false);
                }
            }
        }

        // For ETTP children, AOC or DAC pluggables at ETH100G or ETH400G lose the OFF FEC choice;
        // that test needs a current rate whenever the plug is pluggable. PQSFP plugs whose own
        // type is TYPE5 or TYPE6 have FECFRMT reloaded with the FR key.
        if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            JComboBox fecFormtComboBox = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
            if (null != fecFormtComboBox) {
                if (equipment.getType().isPluggable()
                        && ((currentRate.toString().equals("ETH100G")
                                || (currentRate.toString().equals("ETH400G"))))
                        && eqpFacModel.getEFPUtils().isAocDacPlug(equipment)) {
                    fecFormtComboBox.removeItem(new Constant("OFF"));
                }
                if (equipment.getAID().toString().contains("PQSFP")
                        && ("TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment)) || "TYPE6"
                                .equals(EquipmentAndFacilityUtil.getType(equipment)))) {
                    String fr = "FR";
                    eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox, "FECFRMT", carrierEqp,
                            addChildPanel.getSelectedFacilityRate(equipment), fr);
                }
            }
        }

        // TYPE4 carriers key their domains by ODU rate and carrier type, for example ETH1G_TYPE4
        // when getOduRate returns ETH1G. MAPPING and CONDTYPE are enabled only when they offer
        // more than one choice.
        if ("TYPE4".equals(curEqpProvPecType)) {
            if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), extra);
                if ((null != mappingCombo) && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                    if ((equipment.getType().isPluggable())
                            && (null != currentRate)
                            && (currentRate.toString().equals("ETH1G"))) {
                        // For ETH1G on a pluggable, the GFPSTD entry is swapped for a labelled
                        // one; since addItem appends, it moves to the end of the list.
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD", "GFPSTD (Standard MAC Transparent)"));
                    }
                }

                JComboBox condTypeCombo = (JComboBox) addChildPanel.getExtraComponents().get("CONDTYPE");
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), extra);
                if ((null != condTypeCombo) && condTypeCombo.getItemCount() > 1) {
                    condTypeCombo.setEnabled(true);
                }

                JComboBox holdoffCombo = (JComboBox) addChildPanel.getExtraComponents().get("HOLDOFF");
                eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), extra);

            } else if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                // For OTUTTP, HOLDOFF uses the rate key. PREFECSDTHLEV is reloaded with TYPE4_CFP2
                // when CTYPE mentions CFP2, and with the bare carrier type otherwise.
                String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;

                Object holdoff = addChildPanel.getExtraComponents().get("HOLDOFF");
                Object prefecSdthlev = addChildPanel.getExtraComponents().get("PREFECSDTHLEV");

                if ((null != holdoff) && holdoff instanceof JComboBox) {
                    JComboBox holdoffCombo = (JComboBox) holdoff;
                    eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp,
                            addChildPanel.getSelectedFacilityRate(equipment), extra);
                }
                if ((null != prefecSdthlev) && prefecSdthlev instanceof JMarginTextField) {
                    JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
                    Object eqpType = equipment.getAttributes().getPropertyValue("CTYPE");
                    if (null != eqpType) {
                        if (eqpType.toString().contains("CFP2")) {
                            String specific = curEqpProvPecType + "_" + "CFP2";
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV",
                                    carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), specific);
                        } else {
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV",
                                    carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), curEqpProvPecType);
                        }
                    }
                }

                // SFP+ and CFP2 plugs attach txFecFrmtComboItemLister to TXFECFRMT, so an OFF
                // choice locks the pre-FEC thresholds. For SFP+, TXFECFRMT is reloaded with
                // TYPE4_SFP+.
                if ((equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("SFP+"))) {
                    Object txfecFrmt = addChildPanel.getExtraComponents().get("TXFECFRMT");
                    if ((null != txfecFrmt) && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(this.txFecFrmtComboItemLister);
                        String specific = curEqpProvPecType + "_" + "SFP+";
                        eqpFacModel.getEFPUtils().refreshComponent(txfecFrmtCombo, "TXFECFRMT", carrierEqp,
                                addChildPanel.getSelectedFacilityRate(equipment), specific);
                    }
                }
                if ((equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("CFP2"))) {
                    Object txfecFrmt = addChildPanel.getExtraComponents().get("TXFECFRMT");
                    if ((null != txfecFrmt) && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(this.txFecFrmtComboItemLister);
                        // For CFP2, PREFECSDTHLEV is reloaded again with TYPE4_CFP2_RS8, replacing
                        // the domain set above, but only when TXFECFRMT exists.
                        String specific = curEqpProvPecType + "_" + "CFP2" + "_"
                                + "RS8";
                        if ((null != prefecSdthlev) && prefecSdthlev instanceof JMarginTextField) {
                            JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV",
                                    carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), specific);
                        }
                    }
                }

            } else if ("STTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                // STTP MAPPING is enabled only when it offers more than one choice. The else
                // branch calls setEnabled on it, so MAPPING must exist for STTP children.
                String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                        addChildPanel.getSelectedFacilityRate(equipment), extra);
                if ((null != mappingCombo) && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                } else {
                    mappingCombo.setEnabled(false);
                }
            }
            // The ODU rate list is narrowed last, after the domain refreshes, for every facility
            // type on a TYPE4 carrier.
            if (null != addChildPanel) {
                this.populateRateCombo();
            }

        }

        // TYPE5 ETTP children load MAPPING keyed by the carrier type alone and FECFRMT keyed by
        // the text of the selected ODU rate.
        if ("TYPE5".equals(curEqpProvPecType)
                && "ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            String extra = curEqpProvPecType;
            JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
            eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), extra);
            JComboBox fecFrmt = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
            eqpFacModel.getEFPUtils().refreshComponent(fecFrmt, "FECFRMT", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
        }

        // For the CX PECs NTK538CR, NTK538CS and NTK538CT, OTUTTP children of a parent with a
        // stored transmode get their rate list from handleRateForCX.
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if (null != eqpPec
                && ("NTK538CR".equals(eqpPec)
                        || "NTK538CS".equals(eqpPec) || "NTK538CT"
                            .equals(eqpPec))) {
            Object transmode = null;
            if (null != parentFacility)
                transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
            if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())
                    && null != transmode) {
                handleRateForCX(addChildPanel, parentFacility);
            }
        }

    }

    /**
     * True when the facility is non-null and the attribute's text equals the expected value
     * ignoring case; a missing attribute gives false.
     */
    private boolean hasAttributeValue(FacilityI facilityI, String attributeName, String matchingAttributeValue) {
        if (null != facilityI) {
            Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if ((null != attributeValue) && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * On NTK538DZ equipment, reloads TRANSMODE from the PEC-keyed domain, reselects the value
     * chosen before, and then removes TER1P5 from REACHCLASS. TRANSMODE must be present on the
     * panel for this PEC.
     */
    private void handleValuesForDZ() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if ("NTK538DZ".equals(eqpPec)) {
            JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment, rate,
                    "NTK538DZ");
            component.setSelectedItem(new Constant(preSelectedTransmode));
            JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
            if (null != reachClassComponent) {
                reachClassComponent.removeItem(new Constant("TER1P5"));
            }
        }
    }

    /**
     * For the CX PECs, reloads TRANSMODE with the NTK538CX key and OCHTXDISPPROV for the
     * previously selected transmode, then restores both the transmode and the typed dispersion
     * text. Both fields must exist on the panel for these PECs.
     */
    private void handleValuesForCX() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);

        if ("NTK538CR".equals(eqpPec)
                || "NTK538CS".equals(eqpPec)
                || "NTK538CT".equals(eqpPec)) {
            JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel
                    .getObject("OCHTXDISPPROV");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            String preSelectedochTxDispProv = ochTxDispProvComponent.getText().toString();
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment, rate,
                    "NTK538CX");
            component.setSelectedItem(new Constant(preSelectedTransmode));
            eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV", equipment, rate,
                    preSelectedTransmode);
            ochTxDispProvComponent.setText(preSelectedochTxDispProv);

        }
    }

    /**
     * Takes the part of the parent AID after its first hyphen. Returns true when a non-PTP
     * facility whose AID contains that part has TSGEN or TSMON in its secondary state. Example:
     * PTP-1-5-1 gives 1-5-1. An AID with no hyphen is used whole, since indexOf returns -1. Every
     * matching facility must have a SECONDARY_STATE value.
     */
    private boolean isITSActiveOnChild(String parentFacility) {
        if (null != equipment && null != parentFacility) {

            String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
            FacilityI[] facs = equipment.getFacilities();

            for (FacilityI fac : facs) {
                if (fac.getAID().contains(aidChild) && !fac.getAID().contains("PTP")) {
                    Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON"))
                        return true;
                }

            }

            return false;
        } else {
            return false;
        }

    }

    /**
     * Matches AIDs the same way as isITSActiveOnChild but looks only at ODUCTP facilities. Returns
     * true when one's secondary state text contains Loopback active.
     */
    private boolean isLoopbackActiveOnChild(String parentFacility) {
        if (null != equipment && null != parentFacility) {

            String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
            FacilityI[] facs = equipment.getFacilities();

            for (FacilityI fac : facs) {
                if (fac.getAID().contains(aidChild) && fac.getRate().getKey().equalsIgnoreCase("ODUCTP")) {
                    Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if (paramValue.toString().indexOf("Loopback active") != -1)
                        return true;
                }

            }

            return false;
        } else {
            return false;
        }

    }

    /**
     * Removes parameters from the add-child command map that do not apply to the carrier and plug.
     * The TYPE2 case has no break, so after dropping OTUOHNONTERM for QSFP28 plugs it also runs
     * the TYPE4 checks. Other carrier types change nothing, and a null carrier type would make the
     * String switch throw NullPointerException.
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();
        switch (equipmentType) {
        case "TYPE2":
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                    .contains("QSFP28") && parmsMap.containsKey("OTUOHNONTERM")) {
                parmsMap.remove("OTUOHNONTERM");
            }
        case "TYPE4":
            Object rate = null;
            // Once the RATE key is present, its value is read through the inherited RATE field.
            // MAPPING is dropped for the rates OC3, OC12, STM1 and STM4.
            if (parmsMap.containsKey("RATE")) {
                rate = parmsMap.get(RATE);
            }
            List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
            if ((null != rate) && (rates.contains(rate.toString())) && parmsMap.containsKey("MAPPING")) {
                parmsMap.remove("MAPPING");
            }
            // For an OTUTTP child on an SFP+ plug with TXFECFRMT set to OFF, both pre-FEC
            // thresholds are dropped. These are the same fields handleTxFecFrmtComboItemSelection
            // locks for OFF.
            if (selectedFacilityType.equals("OTUTTP")
                    && EquipmentAndFacilityUtil.getPlugType(equipment).equals(
                            VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS)) {

                if (parmsMap.containsKey("TXFECFRMT") && "OFF".equals(parmsMap.get("TXFECFRMT").toString())) {
                    parmsMap.remove("PREFECSDTHLEV");
                    parmsMap.remove("PREFECSFTHLEV");
                }
            }

            break;
        default:
            break;
        }
    }

    /**
     * Narrows the ODU rate combo of the add-child panel stored in pPanel. PSFP and PCFP2 plugs use
     * fixed tables keyed by plug type and facility type. Plugs that isLikePSFP accepts keep the
     * combo's current rates as filtered by EFPUtils.getSupportedFacilityRatesOnPlug. An empty
     * result leaves the combo unchanged.
     */
    private void populateRateCombo() {
        if ((pPanel instanceof AddChildPanel)) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
            JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
            String type = EquipmentAndFacilityUtil.getType(this.equipment) == null ? ""
                    : EquipmentAndFacilityUtil.getType(this.equipment);
            Set<AddChildModel.ODU_RATE> oduRates = new HashSet<AddChildModel.ODU_RATE>();
            if (null != type) {

                List<AddChildModel.ODU_RATE> suppRates = new ArrayList<AddChildModel.ODU_RATE>();
                // The current items are copied into an ODU_RATE array, so the combo must hold
                // ODU_RATE items or the cast fails; null entries stay null in the array.
                int rate_count = oduRateCombo.getItemCount();
                AddChildModel.ODU_RATE[] rates = new AddChildModel.ODU_RATE[rate_count];

                for (int i = 0; i < rate_count; i++) {
                    if (null != oduRateCombo.getItemAt(i)) {
                        rates[i] = (AddChildModel.ODU_RATE) oduRateCombo.getItemAt(i);
                    }
                }

                if (null != rates) {
                    suppRates = EFPUtils.getSupportedFacilityRatesOnPlug(equipment, rates);
                }

                // Example: a TYPE2 PSFP plug adding STTP is offered OC3, OC12, OC48, STM1, STM4
                // and STM16. TYPE5 and TYPE6 offer only ETH1G for ETTP and nothing for other
                // facility types.
                if (this.equipment.getAID().toString().contains("PSFP")) {

                    switch (type) {

                    case "TYPE1":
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
                    case "TYPE2":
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
                    case "TYPE3":
                        if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OTU1);
                        } else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OC3);
                            oduRates.add(AddChildModel.ODU_RATE.OC12);
                            oduRates.add(AddChildModel.ODU_RATE.STM1);
                            oduRates.add(AddChildModel.ODU_RATE.STM4);
                        }
                        break;
                    case "TYPE4":
                        if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OTU1);
                        } else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OC3);
                            oduRates.add(AddChildModel.ODU_RATE.OC12);
                            oduRates.add(AddChildModel.ODU_RATE.STM1);
                            oduRates.add(AddChildModel.ODU_RATE.STM4);
                        }
                        break;
                    case "TYPE5":
                        if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
                            oduRates.add(AddChildModel.ODU_RATE.ETH1G);
                        }
                        break;
                    case "TYPE6":
                        if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
                            oduRates.add(AddChildModel.ODU_RATE.ETH1G);
                        }
                        break;
                    case "TYPE7":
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
                    default:
                        break;

                    }

                } else if (this.equipment.getAID().toString().contains("PCFP2")) {

                    // PCFP2 plugs offer OTU4 for OTUTTP, plus OTUC2 on TYPE3; other plug types and
                    // facility types add nothing.
                    switch (type) {

                    case "TYPE1":
                        if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OTU4);
                        }
                        break;
                    case "TYPE2":
                        if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OTU4);
                        }
                        break;
                    case "TYPE3":
                        if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
                            oduRates.add(AddChildModel.ODU_RATE.OTU4);
                            oduRates.add(AddChildModel.ODU_RATE.OTUC2);
                        }
                        break;
                    default:
                        break;
                    }

                } else if (TRMCardController.isLikePSFP(
                        EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())),
                        this.equipment.getType().toString())) {
                    for (Iterator itr = suppRates.iterator(); itr.hasNext();) {
                        AddChildModel.ODU_RATE oduRate = (AddChildModel.ODU_RATE) itr.next();
                        oduRates.add(oduRate);
                    }
                }
            }

            // The new model is built from a HashSet, so the item order follows hash iteration, not
            // the order of the adds above. The previous selection is reselected, or the first item
            // when there was none.
            if ((null != oduRateCombo) && (oduRates.size() > 0)) {
                Object currentRate = oduRateCombo.getSelectedItem();
                oduRateCombo.setModel(new DefaultComboBoxModel(oduRates.toArray(new AddChildModel.ODU_RATE[oduRates
                        .size()])));
                if (null != currentRate)
                    oduRateCombo.setSelectedItem(currentRate);
                else
                    oduRateCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Lists the child facility types offered on a TYPE4 carrier, by the plug's own type. PSFP
     * plugs use a fixed table. Plugs other than PCFP2 and QSFP28 get OTUTTP, ETTP and STTP,
     * filtered by EFPUtils when isLikePSFP holds. PCFP2 and QSFP28 plugs of TYPE1 to TYPE3 offer
     * only OTUTTP. Example: a TYPE3 PSFP plug offers OTUTTP and STTP.
     */
    private AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypeForType4() {

        AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[0];

        String type = EquipmentAndFacilityUtil.getType(this.equipment) == null ? ""
                : EquipmentAndFacilityUtil.getType(this.equipment);
        if (null != type) {

            if (this.equipment.getAID().toString().contains("PSFP")) {

                switch (type) {

                case "TYPE1":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE2":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE3":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE4":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE5":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
                    break;
                case "TYPE6":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
                    break;
                case "TYPE7":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };
                    break;
                default:
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };
                }

            } else if (!this.equipment.getAID().toString().contains("PCFP2")
                    && !this.equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                if (TRMCardController.isLikePSFP(
                        EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())),
                        this.equipment.getType().toString())) {
                    types = EFPUtils.getSupportedFacilityTypesOnPlug(equipment,
                            new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                                    AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP });
                } else {
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };
                }

            } else {

                switch (type) {

                case "TYPE1":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };
                    break;
                case "TYPE2":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };
                    break;
                case "TYPE3":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };
                    break;

                default:
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                            AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };

                }
            }

        } else {
            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP,
                    AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.STTP };
        }

        return types;

    }

    /**
     * On a TYPE4 carrier, locks OCHTXMODE, OCHTXDISPPROV and PATHDISPPROV when all three exist.
     * FECFRMT and both pre-FEC thresholds are enabled only for 32GBAUD_200G. LINKOPTMODE is
     * reloaded for the selected transmode before the stored value is reselected. The first
     * selected facility is read, so a selection must exist.
     */
    protected void handleComponentForTransmode() {
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
            Component componentPreFecSdthLev;
            Component componentFecFrmt;
            Component componentPreFecSfthLev;
            Component LinkOptModeComponent;
            Component ochTxModeComponent;
            Component ochTxDispProvComponent;
            Component pathDispProvComponent;
            Object LinkOptModeValue = null;
            if (null != eqpType && "TYPE4".equals(eqpType)) {

                String transmode = getSelectedValue("TRANSMODE");

                componentPreFecSdthLev = facProvPanel.getObject("PREFECSDTHLEV");
                componentFecFrmt = facProvPanel.getObject("FECFRMT");
                componentPreFecSfthLev = facProvPanel.getObject("PREFECSFTHLEV");
                LinkOptModeComponent = facProvPanel.getObject("LINKOPTMODE");
                ochTxModeComponent = facProvPanel.getObject("OCHTXMODE");
                ochTxDispProvComponent = facProvPanel.getObject("OCHTXDISPPROV");
                pathDispProvComponent = facProvPanel.getObject("PATHDISPPROV");

                if ((null != ochTxModeComponent) && (null != ochTxDispProvComponent)
                        && (null != pathDispProvComponent)) {
                    ochTxModeComponent.setEnabled(false);
                    ochTxDispProvComponent.setEnabled(false);
                    pathDispProvComponent.setEnabled(false);
                }
                if (null != selectedFacs) {
                    LinkOptModeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
                }

                if (componentPreFecSdthLev != null && componentPreFecSfthLev != null && componentFecFrmt != null) {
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
                if ((null != LinkOptModeComponent) && null != LinkOptModeValue && null != transmode) {
                    eqpFacModel.getEFPUtils().refreshComponent(LinkOptModeComponent, "LINKOPTMODE", carrierEqp,
                            ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), transmode);
                    ((JComboBox) LinkOptModeComponent).setSelectedItem(LinkOptModeValue);
                }
            }
        }
    }

    /**
     * On a TYPE4 carrier, reloads the domain of each line field and then reselects the value
     * stored on the first selected facility, which is read beforehand for that purpose. CONDTYPE
     * is handled for the PECs NTTP61CA and NTTP61AA. The other fields are handled only for PCFP2
     * plugs with DCO in CTYPE, where OCHLASERCENTRANGE and EXPRESTIMEPROV are also locked.
     */
    private void handleComponentForType4() {

        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }

            List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

            JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");
            JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
            JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");
            JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
            JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
            JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
            JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
            JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
            JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
            JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
            JComboBox lineFailComponent = (JComboBox) facProvPanel.getObject("LINEFAIL");
            JComboBox condTypeComponent = (JComboBox) facProvPanel.getObject("CONDTYPE");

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

            if (null != selectedFacs) {
                transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
                wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
                wavelengthSpacingValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHSPACING");
                reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
                ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
                ochCarrierCentringValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCARRIERCENTERINGMODE");
                ochLaserCentrageValue = selectedFacs[0].getAttributes().getPropertyValue("OCHLASERCENTRANGE");
                expresTimeProvValue = selectedFacs[0].getAttributes().getPropertyValue("EXPRESTIMEPROV");
                tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
                ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE");
                ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV");
                lineFailValue = selectedFacs[0].getAttributes().getPropertyValue("LINEFAIL");
                condTypeValue = selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE");
            }

            if (null != eqpType && "TYPE4".equals(eqpType)) {

                if (null != condTypeComponent && null != equipment) {
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                    if (null != eqpPec
                            && ("NTTP61CA".equals(eqpPec) || "NTTP61AA"
                                    .equals(eqpPec))) {
                        // Example: TYPE4 with PEC NTTP61CA gives the key TYPE4_NTTP61CA.
                        String extra = eqpType + "_" + eqpPec;
                        eqpFacModel.getEFPUtils().refreshComponent(condTypeComponent, "CONDTYPE", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), extra);
                        condTypeComponent.setSelectedItem(condTypeValue);
                    }
                }

                if ((null != equipment)
                        && (equipment.getAID().toString().contains("PCFP2"))
                        && (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("DCO"))) {

                    // TRANSMODE key: PECs 180-2111-900 and 180-2110-900 give TYPE4_ plus the PEC.
                    // 180-2120-900 adds the port as well, giving TYPE4_180-2120-900_41 on port 41.
                    // Anything else gives TYPE4_DCO.
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                    String extra = eqpType;
                    int port = equipment.getId().getPort();
                    if (null != eqpPec
                            && ("180-2111-900".equals(eqpPec) || "180-2110-900"
                                    .equals(eqpPec))) {
                        extra = extra + "_" + eqpPec;
                    } else if (null != eqpPec && "180-2120-900".equals(eqpPec)) {
                        extra = extra + "_" + eqpPec + "_" + port;
                    } else {
                        extra = extra + "_" + "DCO";
                    }
                    if (null != transModeComponent) {

                        eqpFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), extra);
                        // On port 41 the list is narrowed around the stored transmode. A stored
                        // 28GBAUD_100G or 32GBAUD_100G drops 32GBAUD_200G, and a stored
                        // 32GBAUD_200G drops both 100G modes.
                        if (port == 41 && null != transmodeValue) {
                            if ("28GBAUD_100G".equals(transmodeValue.toString())
                                    || "32GBAUD_100G".equals(transmodeValue.toString())) {
                                transModeComponent.removeItem(new Constant("32GBAUD_200G"));
                            } else if ("32GBAUD_200G".equals(transmodeValue.toString())) {
                                transModeComponent.removeItem(new Constant("28GBAUD_100G"));
                                transModeComponent.removeItem(new Constant("32GBAUD_100G"));
                            }
                        }
                        transModeComponent.setSelectedItem(transmodeValue);
                    }
                    if (null != wavelengthComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        wavelengthComponent.setSelectedItem(wavelengthValue);
                    }

                    if (null != ochtxPwrComponent) {
                        // OCHTXPWR uses a PEC-specific key only for 180-2110-900. The stored power
                        // value must be present, because its text is written back.
                        String extraPwr = eqpType;
                        if (null != eqpPec && "180-2110-900".equals(eqpPec)) {
                            extraPwr = extraPwr + "_" + eqpPec;
                        }

                        eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), extraPwr);
                        ochtxPwrComponent.setText(ochtxPwrValue.toString());
                    }

                    if (null != wavelengthSpacingComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING",
                                carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),
                                eqpType);
                        wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                    }

                    if (null != reachClassComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        reachClassComponent.setSelectedItem(reachClassValue);
                    }

                    if (null != ochCdaComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        ochCdaComponent.setSelectedItem(ochCdaValue);
                    }

                    if (null != ochCarrierCentringComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent, "OCHCARRIERCENTERINGMODE",
                                carrierEqp, ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                    }

                    if (null != ochLaserCentrageComponent) {
                        ochLaserCentrageComponent.setEnabled(false);
                    }

                    if (null != expresTimeProvComponent) {
                        expresTimeProvComponent.setEnabled(false);
                    }

                    if (null != tuningModeComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        tuningModeComponent.setSelectedItem(tuningModeValue);
                    }

                    if (null != ochTxModeComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochTxModeComponent, "OCHTXMODE", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        ochTxModeComponent.setSelectedItem(ochTxModeValue);
                    }

                    if (null != lineFailComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(lineFailComponent, "LINEFAIL", carrierEqp,
                                ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), eqpType);
                        lineFailComponent.setSelectedItem(lineFailValue);
                    }

                }

            }
        }
    }

    /**
     * Forwards each TXFECFRMT item change with a non-null ConstantI selection to
     * handleTxFecFrmtComboItemSelection. Swing delivers both the deselect and the select event of
     * one change, and each reads the combo's current selection.
     */
    class TxFecFrmtComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            JComboBox txFecFrmtCombo = (JComboBox) e.getSource();
            ConstantI txFecFrmtValue = (ConstantI) txFecFrmtCombo.getSelectedItem();
            if (null != txFecFrmtValue) {
                PTPonTRMFacilityController.this.handleTxFecFrmtComboItemSelection(txFecFrmtValue);
            }

        }
    }

    /**
     * On a TYPE4 carrier with an SFP+ or CFP2 plug, an OFF TX FEC format sets both pre-FEC
     * thresholds to 0.00 and makes them read-only. Any other format makes them editable again and
     * leaves their text as it is. Nothing happens unless pPanel is an AddChildPanel.
     */
    private void handleTxFecFrmtComboItemSelection(ConstantI txFecFrmtValue) {

        if ((this.pPanel instanceof AddChildPanel)) {
            AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;

            if ((null != this.equipment)
                    && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel
                            .getCarrierEquipment(this.equipment.getId()))))) {

                JTextField prefecsdthField = null;
                JTextField prefecsfthField = null;

                Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();

                if ((EquipmentAndFacilityUtil.getPlugType(this.equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS))
                        || (EquipmentAndFacilityUtil.getPlugType(this.equipment).equals(VikingEquipmentConstants.PLUG_TYPE.CFP2))) {

                    if ((null != txFecFrmtValue) && "OFF".equals(txFecFrmtValue.toString())) {

                        if (null != componentValues) {

                            if (componentValues.get("PREFECSDTHLEV") != null) {
                                prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                                prefecsdthField.setText("0.00");
                                prefecsdthField.setEditable(false);
                            }

                            if (componentValues.get("PREFECSFTHLEV") != null) {
                                prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                                prefecsfthField.setText("0.00");
                                prefecsfthField.setEditable(false);

                            }

                        }
                    } else {

                        if (null != componentValues) {

                            if (componentValues.get("PREFECSDTHLEV") != null) {
                                prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                                prefecsdthField.setEditable(true);
                            }

                            if (componentValues.get("PREFECSFTHLEV") != null) {
                                prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                                prefecsfthField.setEditable(true);
                            }

                        }
                    }

                }

            }
        }
    }

    /**
     * Rebuilds the ODU rate combo for an OTUTTP child from the RATE domain, keyed by the parent's
     * transmode plus NTK538CX. The key is prefixed with 2_ when the parent has a known, non-blank
     * MAID. Example: transmode 56GBAUD_400G with a MAID gives 2_56GBAUD_400G_NTK538CX. The panel's
     * rate listener is removed during the rebuild and added back at the end, so the intermediate
     * changes do not reach it.
     */
    private void handleRateForCX(AddChildPanel addChildPanel, FacilityI parentFacility) {
        Object transmode = null;
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());

        if (null != parentFacility) {
            transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
        }

        if (("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())
                && (null != transmode))) {
            JComboBox component = addChildPanel.getOduRateCombo();
            // Saved before removeAllItems so the earlier choice can be reselected after the
            // rebuild.
            final Object currentRate = component.getSelectedItem();
            component.removeActionListener(addChildPanel.getOduRateActionLister());
            component.removeAllItems();
            Object value = null;
            int ptpCount = 1;
            value = parentFacility.getAttributes().getPropertyValue("MAID");

            // ptpCount becomes 2 only for a MAID that is present, not Unknown and not blank;
            // otherwise it stays 1.
            if (null != value && !"Unknown".equals(value.toString())) {
                if (value.toString().trim().length() > 0) {
                    ptpCount = 2;
                }
            } else {
                ptpCount = 1;
            }
            String extra = transmode.toString() + "_" + "NTK538CX";
            if (ptpCount == 2) {
                extra = ptpCount + "_" + transmode.toString() + "_" + "NTK538CX";

            }
            Object parmDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, null,
                    addChildPanel.getSelectedFacilityRate(equipment), "RATE", extra);

            // Each domain entry is converted with ODU_RATE.fromValues before it is added, and the
            // domain default is selected when one exists. A domain that is not a List leaves the
            // combo empty.
            if (parmDomain instanceof List) {
                component.removeAllItems();
                AddChildModel.ODU_RATE oduRate;
                for (Object d : (List) parmDomain) {
                    oduRate = AddChildModel.ODU_RATE.fromValues(d.toString());
                    component.addItem(oduRate);
                }
                ConstantI parameterDefault = eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                        carrierEqp, null, addChildPanel.getSelectedFacilityRate(equipment), new Constant("RATE"), extra);
                if (parameterDefault != null) {
                    AddChildModel.ODU_RATE defaultOduRate = AddChildModel.ODU_RATE.fromValues(parameterDefault.toString());
                    component.setSelectedItem(defaultOduRate.toString());
                }
            }
            // keeps the previous selection unless called from the add child button handler
            try {
                // The frame at index 2 of the current thread's stack trace is taken as the caller.
                // Any exception while reading it, such as a shorter trace, falls back to
                // reselecting the earlier choice.
                StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
                StackTraceElement e = stacktrace[2];
                String methodName = e.getMethodName();
                if (!methodName.equals("handleAddChildButton") && null != currentRate) {
                    component.setSelectedItem(currentRate);
                }
            } catch (Exception e) {
                component.setSelectedItem(currentRate);
            }
            component.addActionListener(addChildPanel.getOduRateActionLister());
        }

    }

    /**
     * On a TYPE4 carrier, keeps OCHLASERCENTRANGE and EXPRESTIMEPROV disabled. It runs last in
     * updateStatusForPTP.
     */
    protected void handlePSTEditable() {
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }

            JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            if (null != eqpType && "TYPE4".equals(eqpType)) {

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
     * Reruns the transmode-dependent handlers for a single selected facility on non-pluggable
     * equipment, in an order where each reads what the earlier ones set. LINKOPTMODE comes first,
     * then the OCHTXMODE items and locks. OCHTXDISPPROV and PATHDISPPROV follow and read the
     * OCHTXMODE selection, and the SERPATH range is last. Pluggables and multiple selections are
     * skipped.
     */
    protected void handleTransmodeChange() {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

        if (!equipment.getType().isPluggable() && selectedFacs.size() == 1) {
            FacilityI facilityI = selectedFacs.get(0);

            this.handleLinkOptMode();
            this.handleTransmodeOchtxModeChange();
            this.handleOchTxDisProv(facilityI);
            this.handlePathDisProv(facilityI);
            this.handleSerpath(facilityI);
        }
    }

    /**
     * Refreshes the SERPATHDISPMINPROV/SERPATHDISPMAXPROV fields from the selected transmode and enables them
     * only when OCHTXMODE is SEARCH.
     *
     * @param linePtpFacility
     *            FacilityI
     */
    protected void handleSerpath(FacilityI linePtpFacility) {
        if ((facProvPanel != null) && !equipment.getType().isPluggable()) {
            String ochtxmode = this.getSelectedValue("OCHTXMODE");
            String transmode = this.getSelectedValue("TRANSMODE");

            JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
            JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
            JTextField serpathDispMinProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMINPROV");
            JTextField serpathDispMaxProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMAXPROV");

            // The baud part is taken only from a transmode with at least three
            // underscore-separated parts; with limit 3, the split keeps the remainder in the third
            // part. Example: 56GBAUD_400G has two parts, so baud stays null and the SERPATH
            // refresh receives a null key.
            String baud = null;
            if (null != transmode) {
                String[] arrOftransmode = transmode.split("_", 3);
                if (arrOftransmode.length > 2) baud = arrOftransmode[0];
            }

            if ((null != ochtxmode) && null != serpathDispMinProvComponent
                    && null != serpathDispMaxProvComponent) {
                eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", equipment,
                        this.rate, baud);
                eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", equipment,
                        this.rate, baud);

                // The fields are refreshed whatever the mode. Only SEARCH leaves them enabled.
                if (ochtxmode.equalsIgnoreCase("SEARCH")) {
                    serpathDispMinProvComponent.setEnabled(true);
                    serpathDispMaxProvComponent.setEnabled(true);
                } else {
                    serpathDispMinProvComponent.setEnabled(false);
                    serpathDispMaxProvComponent.setEnabled(false);
                }

                // restore the stored values of the facility
                if ((null != linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV"))
                        && (null != linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV"))) {
                    // Stored values are restored only when both the minimum and the maximum are
                    // present, so one missing value leaves both fields with their refreshed
                    // content. linePtpFacility must be non-null here.
                    serpathDispMinProvComponent.setText(linePtpFacility.getAttributes()
                            .getPropertyValue("SERPATHDISPMINPROV").toString());
                    serpathDispMaxProvComponent.setText(linePtpFacility.getAttributes()
                            .getPropertyValue("SERPATHDISPMAXPROV").toString());

                }
            }
        }

    }

}
