/*
 * Drives provisioning of PTP facilities on TRM equipment and on plugs that sit on a carrier card:
 * it fills and locks the facility edit dialog, answers the add-child dialog and sets the toolbar
 * button states. handleEditButton builds the dialog panel, reloads combo domains keyed by carrier
 * type, PEC and transmode, and restores the stored facility values into them. It then registers
 * ComponentListener so that later TRANSMODE or spacing changes re-run the same dependent handlers.
 * The add-child path runs through getParentData, getAllSiblingData, getRateForPrimeFac,
 * handleOtherDependencies, populateRateCombo and removeAttributeFromTL1Command. Most handlers read
 * the inherited facProvPanel, equipment, rate and pPanel fields, and the facProvPanel handlers
 * return early while facProvPanel is null, so they only act after an edit dialog has set it.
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

public class PTPonTRMFacilityController extends PTPFacilityController {
    /**
     * Plug types for which a TYPE2 pluggable shows the lane power button; setButtonStates tests
     * each entry as a substring of the equipment CTYPE text, so "QSFP28" also matches any longer
     * CTYPE that contains it.
     */
    private final List<String> lanePowerSupportedPlugType = Arrays.asList("QSFP28");
    /**
     * One listener shared by the TRANSMODE, OCHTXWVLNGTHSPACING, PRIMARY_STATE and OCHTXB combos;
     * handleEditButton creates a new one before addActionListener runs, because addActionListener
     * registers whatever this field holds at that moment.
     */
    protected ComponentListener componentListener = null;
    /**
     * Screen heights below this value get a fixed scroller size in setScroller; taller screens
     * keep the scroll pane's own preferred size.
     */
    private static final int MAX_HEIGHT = 1050;
    private static final int WIDTH = 600;
    /**
     * Divisor from screen height to scroller height, e.g. a 900 pixel screen gives a 600 pixel
     * tall, 600 pixel wide scroller.
     */
    private static final double SCREEN_TO_PANEL_RATIO = 1.5;
    /**
     * Built in handleEditButton for the first selected facility; updateStatusForPTP checks it for
     * null because a status update can arrive before any edit dialog has been opened.
     */
    private WaveLengthSpacingHandler wavelengthSpacingHandler ;
    /**
     * Single listener instance that handleOtherDependencies attaches to the add-child TXFECFRMT
     * combo, so FEC threshold fields follow the chosen TX FEC format.
     */
    private TxFecFrmtComboItemLister       txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();

    /**
     * Passes the model and application context straight to PTPFacilityController, which owns the
     * shared fields used throughout this class.
     */
    public PTPonTRMFacilityController(final EquipmentFacilityModelI eqpFacModel, final EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Routes combo action events to the dependent-field handlers, acting only while exactly one
     * facility is selected. For non-pluggable equipment it matches the event source by reference
     * against the TRANSMODE and OCHTXWVLNGTHSPACING panel objects; for pluggable equipment every
     * registered combo, including PRIMARY_STATE and OCHTXB, re-runs handleComponentForTransmode.
     */
    private class ComponentListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            final Object source = e.getSource();
            // Select the current facility.
            final List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

            // With several facilities selected the panel edits them together, so no field is
            // re-derived from a single facility.
            if (selectedFacs.size() == 1) {
                final FacilityI facilityI = selectedFacs.get(0);
                if (!equipment.getType().isPluggable()) {
                    // The null check keeps a missing TRANSMODE entry from matching, since a null
                    // panel object could never be the event source anyway.
                    if(facProvPanel.getObject("TRANSMODE")!=null && source == facProvPanel.getObject("TRANSMODE")) {
                        handleTransmodeChange();
                    }
                    else if(facProvPanel.getObject("OCHTXWVLNGTHSPACING")!=null && source ==facProvPanel.getObject("OCHTXWVLNGTHSPACING")) {
                        handleOchTxWvlngthSpacing(facilityI);
                    }
                }else
                    if (equipment.getType().isPluggable())
                    {
                        // Pluggable equipment ignores which combo fired;
                        // handleComponentForTransmode itself only acts on TYPE4 carriers.
                        handleComponentForTransmode();
                    }

            }
        }
    }

    /**
     * Picks the carrier centering mode from transmode, spacing and modem class, and only when
     * SPLIMANAGED is NO and the selected transmode contains "35GBAUD". Spacing and transmode come
     * from the live combos while modem class and SPLIMANAGED come from the stored facility.
     * Example: TERRESTRIAL with spacing "50" selects MODE2, TERRESTRIAL with "FLEXGRID" selects
     * MODE1, and SUBMARINE selects MODE1 whatever the spacing; any other spacing leaves the mode
     * unchanged.
     */
    private void handleOchTxWvlngthSpacing(FacilityI facilityI) {
        final JComboBox ochTxWvlngthSpacingCombo=(JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        final JComboBox transmodeCombo=(JComboBox)facProvPanel.getObject("TRANSMODE");
        String selectedOchTxWvlngthSpacing=null;
        String selectedTransmode=null;
        if(ochTxWvlngthSpacingCombo!=null) {
            selectedOchTxWvlngthSpacing=ochTxWvlngthSpacingCombo.getSelectedItem().toString();
        }
        // Read from the stored facility, not the panel, so a modem class edited in the open dialog
        // does not affect this choice.
        final String selectedModelClass=EquipmentAndFacilityUtil.getParamValue(facilityI,  "MODEMCLASS");
        final String spliManaged = EquipmentAndFacilityUtil.getParamValue(facilityI,  "SPLIMANAGED");
        if(transmodeCombo!=null) {
            selectedTransmode=transmodeCombo.getSelectedItem().toString();
        }

        // A null SPLIMANAGED value fails this test, so facilities without the attribute are left
        // alone.
        if ("NO".equalsIgnoreCase(spliManaged)) {
            if (selectedTransmode != null && selectedTransmode.contains("35GBAUD")) {
                final JComboBox component = ((JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE"));
                if ("TERRESTRIAL".equals(selectedModelClass) && (component != null)) {
                    if ("50".equals(selectedOchTxWvlngthSpacing)) {
                        component.setSelectedItem(new Constant("MODE2"));
                    } else if ("FLEXGRID".equalsIgnoreCase(selectedOchTxWvlngthSpacing)) {
                        component.setSelectedItem(new Constant("MODE1"));
                    }
                } else if ("SUBMARINE".equals(selectedModelClass) && (component != null)) {
                    component.setSelectedItem(new Constant("MODE1"));
                }
            }
        }
    }

    /**
     * Reloads the OCHTXDISPPROV field using a lookup key built from transmode, PEC and modem
     * class. Non-pluggable NTK538DZ equipment gets transmode + "_NTK538DZ", e.g.
     * "56GBAUD_300G_NTK538DZ_TERRESTRIAL" for a TERRESTRIAL modem. Other PECs get the bare
     * transmode, plus "_TERRESTRIAL" for 56GBAUD_300G terrestrial or "_TYPE3" for 56GBAUD_400G.
     * Pluggable NTK538DZ equipment matches neither branch, so the key stays empty.
     */
    protected void handleOchTxDisProv (final FacilityI facilityI) {
        if(facProvPanel != null) {
            final String transmode = getSelectedValue("TRANSMODE");
            String prefixTransMode = "";
            final String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");

            final JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
            if (ochDisProvComponent != null) {
                if ((null != equipment) && (!equipment.getType().isPluggable() )&& ("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment)))) {
                    prefixTransMode = transmode;
                    prefixTransMode = prefixTransMode + "_NTK538DZ";
                    if ((null != transmode) && (null != modemClassInString) && transmode.equals("56GBAUD_300G") && (modemClassInString.equals("TERRESTRIAL"))) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                } else if ((null != equipment) && (!"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment)))) {
                    prefixTransMode = transmode;
                    if ((null != transmode) && transmode.equals("56GBAUD_300G") && (null != modemClassInString) && (modemClassInString.equals("TERRESTRIAL"))) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }

                    if ((null != transmode) && (transmode.equals("56GBAUD_400G"))) {
                        prefixTransMode = prefixTransMode + "_TYPE3";
                    }
                }

                // The typed value is captured before the refresh, since refreshComponent may reset
                // the field's text along with its range.
                final String selectedValue = ((JTextField) ochDisProvComponent).getText().toString();
                eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment, rate, prefixTransMode);
                // The old text is put back except for 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G,
                // where handleOchtxModeChange locks the field and the refreshed value stands; with
                // no transmode the refreshed value also stands.
                if ((null != transmode)&&(!transmode.equals("56GBAUD_400G")) && (!transmode.equals("35GBAUD_200G")) && (!transmode.equals("35GBAUD_250G"))) {
                    ((JTextField) ochDisProvComponent).setText(selectedValue);
                }
            }
        }
    }

    /**
     * Builds the same transmode/PEC/modem-class key as handleOchTxDisProv and reloads PATHDISPPROV
     * with it, but keeps no previous text. Here the else branch covers every case except
     * non-pluggable NTK538DZ, including pluggable NTK538DZ, so those get transmode-based keys
     * instead of an empty one.
     */
    protected void handlePathDisProv (final FacilityI facilityI) {
        if(facProvPanel != null) {
            final String transmode = getSelectedValue("TRANSMODE");
            String prefixTransMode = "";
            final String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
            final Component ochDisProvComponent = (Component) facProvPanel.getObject("PATHDISPPROV");

            if (ochDisProvComponent != null) {
                if ((null != equipment) && (!equipment.getType().isPluggable() )&& ("NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment)))) {
                    prefixTransMode = transmode;
                    prefixTransMode = prefixTransMode + "_NTK538DZ";
                    if ((null != transmode) && (null != modemClassInString) && transmode.equals("56GBAUD_300G") && (modemClassInString.equals("TERRESTRIAL"))) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                } else {
                    prefixTransMode = transmode;
                    if ((null != transmode) && transmode.equals("56GBAUD_300G") && (null != modemClassInString) && (modemClassInString.equals("TERRESTRIAL"))) {
                        prefixTransMode = prefixTransMode + "_TERRESTRIAL";
                    }
                    if ((null != transmode) && (transmode.equals("56GBAUD_400G"))) {
                        prefixTransMode = prefixTransMode + "_TYPE3";
                    }
                }
                eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "PATHDISPPROV", equipment, rate, prefixTransMode);
            }
        }
    }

    /**
     * Switches which dispersion field is editable from the OCHTXMODE choice, acting only when both
     * dispersion fields are JMarginTextField, since it reads their min and max. AUTOMATIC disables
     * OCHTXDISPPROV and shows "-" there, then enables PATHDISPPROV. Other modes do the reverse.
     * The enabled field is refreshed for the facility rate and transmode, and the stored value is
     * written back only when it lies inside the refreshed range.
     */
    private void  handleOchTxMode(final FacilityI facilityI){
        if(facProvPanel != null) {
            final Component component = (Component) facProvPanel.getObject("OCHTXMODE");
            final String transmode = getSelectedValue("TRANSMODE");
            final Component pathDispProv = (Component) facProvPanel.getObject("PATHDISPPROV");
            final Component ochTxDispProv = (Component) facProvPanel.getObject("OCHTXDISPPROV");
            if ((component != null)&&(pathDispProv instanceof JMarginTextField)&&(ochTxDispProv instanceof JMarginTextField)) {

                if (getSelectedValue("OCHTXMODE").equals("AUTOMATIC")) {
                    ochTxDispProv.setEnabled(false);
                    ((JTextField) ochTxDispProv).setText("-");

                    pathDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV", equipment, facilityI.getRate(), transmode);
                    try {
                    // A missing stored value becomes "", which Double.valueOf rejects with
                    // NumberFormatException; the catch logs it and the field keeps its refreshed
                    // text.
                    final Double oldPATHDISPPROVVal=Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV") == null ? ""
                            : EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                        // Example: stored "-12.5" with a refreshed range of -40 to 40 is restored;
                        // a stored 60 would be dropped and the refreshed default kept.
                        if ((((JMarginTextField) pathDispProv).getMaxValue() >= oldPATHDISPPROVVal)
                                && (oldPATHDISPPROVVal >= ((JMarginTextField) pathDispProv).getMinValue())) {
                            ((JTextField) pathDispProv)
                                    .setText(EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                        }
                    } catch (final NumberFormatException ne) {
                        Context.logError(getClass().getName() + " Can not covert PATHDISPPROV to double :" +
                                EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                    }

                } else {
                    ochTxDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv, "OCHTXDISPPROV", equipment, facilityI.getRate(), transmode);
                    try {
                    // An unparsable stored OCHTXDISPPROV value is logged below and the refreshed
                    // text is left in the field.
                    final Double oldOchdisprovVal=Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV") );
                        if ((((JMarginTextField) ochTxDispProv).getMaxValue() >= oldOchdisprovVal)
                                && (oldOchdisprovVal >= ((JMarginTextField) ochTxDispProv).getMinValue())) {

                            ((JTextField) ochTxDispProv)
                                    .setText(EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));

                        }
                    } catch (final NumberFormatException ne) {
                        Context.logError(getClass().getName() + " Can not covert OCHTXDISPPROV to double :" +
                                EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                    }

                    // The field in the inactive mode is greyed out and shows "-" as its displayed
                    // value.
                    pathDispProv.setEnabled(false);
                    ((JTextField) pathDispProv).setText("-");
                }
            }
        }
    }
    /**
     * Reloads the LINKOPTMODE domain for the selected transmode and keeps the user's choice when
     * it is still offered. For NTK538DZ equipment a second refresh keyed "NTK538DZ" follows, and
     * its domain is the one that remains. The previous key is read before any refresh; if it is
     * absent from the new model, the selection is whatever the refresh left.
     */
    protected void  handleLinkOptMode () {
        if (facProvPanel != null) {
            final String transmode = getSelectedValue("TRANSMODE");
            final JComboBox component = (JComboBox) facProvPanel.getObject("LINKOPTMODE");

            final String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
            if (component != null) {
                eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, transmode);
                final String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                if ("NTK538DZ".equals(eqpPec)) {
                    eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, "NTK538DZ");
                }

                boolean exists = false;
                // Linear scan of the refreshed model; selecting a value that is not in the list
                // would show an option the domain does not allow.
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
     * On a transmode change, the fixed-mode transmodes 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G
     * get a freshly loaded OCHTXMODE domain, and both OCHTXMODE and OCHTXDISPPROV are locked. Any
     * other transmode unlocks both without reloading. Nothing happens unless the panel has all
     * three entries and a transmode is selected.
     */
    protected void handleOchtxModeChange() {
        if (null != facProvPanel) {
            final String transmode = getSelectedValue("TRANSMODE");
            final Component component = (Component) facProvPanel.getObject("OCHTXMODE");
            final Component ochtxdisprovComponent = (Component) facProvPanel.getObject("OCHTXDISPPROV");

            if ((component != null) && (transmode != null)&&(ochtxdisprovComponent!=null)) {
                if ((transmode.equals("56GBAUD_400G")) || (transmode.equals("35GBAUD_200G")) || (transmode.equals("35GBAUD_250G"))) {
                    eqpFacModel.getEFPUtils().refreshComponent(component, "OCHTXMODE", equipment, rate, transmode);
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
     * Same lock and unlock rule as handleOchtxModeChange but without the refresh, so opening a
     * dialog or applying a status update does not replace the stored OCHTXMODE value.
     */
    private void handleOchtxModeInEdit() {
        if (null != facProvPanel) {
            final String transmode = getSelectedValue("TRANSMODE");
            final Component component = (Component) facProvPanel.getObject("OCHTXMODE");
            final Component ochtxdisprovComponent = (Component) facProvPanel.getObject("OCHTXDISPPROV");

            if ((component != null) && (transmode != null)&&(ochtxdisprovComponent!=null)) {
                if ((transmode.equals("56GBAUD_400G")) || (transmode.equals("35GBAUD_200G")) ||(transmode.equals("35GBAUD_250G"))) {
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
     * Opens the edit dialog for the selected facilities. It builds and scrolls the panel, sets up
     * the wavelength-spacing handler, and reloads PEC- and carrier-specific domains before
     * restoring stored values. It then locks fields by role and type, registers ComponentListener
     * and finally shows the dialog. The order matters: domains are refreshed before values are
     * re-selected, and listeners are added after the initial programmatic changes so those changes
     * do not trigger the handlers.
     */
    @Override
    protected void handleEditButton() {
        final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        final FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        // currentFac is updated only for a single selection; with several selected it keeps its
        // earlier value.
        if (selectedFacs.length == 1) {
            currentFac = selectedFacs[0];
        }
        // Factory call that subclasses can override; the default dialog filters OCHTXDISPPROV out
        // of the submitted data.
        facOperationsDialog = getFacilityEditDialog();

        // facProvPanel must be set here before any handler below runs, because each of them reads
        // from it.
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        setScroller();

        final JComboBox transmodeCombo=(JComboBox)facProvPanel.getObject("TRANSMODE");
        final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // A TYPE4 carrier gives the spacing handler the carrier equipment as an extra argument;
        // other carriers use the three-argument form.
        if ((null != curEqpProvPecType) && "TYPE4".equals(curEqpProvPecType)) {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(
                    facProvPanel, selectedFacs[0], eqpFacModel.getEFPUtils().isMemberEqp(equipment), carrierEqp);
        }else {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(
                    facProvPanel, selectedFacs[0], eqpFacModel.getEFPUtils().isMemberEqp(equipment));
        }
        JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        if(null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            // The handler is run once directly because the item listener only fires on later user
            // changes.
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }

        // The PEC-specific TRANSMODE reloads run before the link-mode and type-4 steps, which read
        // the selected transmode.
        handleValuesForDZ();
        handleValuesForCX();
         JComboBox linkOptmode = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
        if (linkOptmode != null && selectedFacs.length == 1) {
            final Object selectedLinkOptmode = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
            // LINKOPTMODE is reloaded by transmode and then set back to the facility's stored
            // value, skipped for TYPE4 carriers, which handleComponentForTransmode covers, and
            // when no carrier is found.
            if ((null != carrierEqp) && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                handleLinkOptMode();
                linkOptmode.setSelectedItem(selectedLinkOptmode);
            }
        }

        if(transmodeCombo != null){
            handleOchtxModeInEdit();
        }

        // handleComponentForType4 runs first because it may reload TRANSMODE and re-select the
        // stored value, which handleComponentForTransmode then reads through getSelectedValue.
        handleComponentForType4();
        //handling transmodes
        handleComponentForTransmode();

        // A MEMBER facility follows its prime: primary state, every secondary-state checkbox,
        // transmode and link optimisation mode are made read-only.
        if ((null != selectedFacs[0]) && (hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER"))) {
            final JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");

            if (null != primaryStateCombo) {
                primaryStateCombo.setEnabled(false);
            }

            final JPanel secStatePanel = (JPanel) facProvPanel.getObject("SECONDARY_STATE");
            if (null != secStatePanel) {
                for (final Component comp : secStatePanel.getComponents()) {
                    if (comp instanceof JCheckBox) {
                        final JCheckBox chkBox = (JCheckBox) comp;
                        chkBox.setEnabled(false);
                    }
                }
            }
            
            //disable transmode & link opt mode if Parent PTP is a member
            //transmodeCombo may be null
            if(transmodeCombo != null){
                    transmodeCombo.setEnabled(false);
            }
            // linkOptmode may be null
            if (linkOptmode != null){
               linkOptmode.setEnabled(false);
            }

        }
        
        // For a PRIME facility on a pluggable whose carrier type is not TYPE6, the PREFECSDTHLEV
        // field gets its range reset through setRangeParamValues with the arguments shown.
        if(equipment.getType().isPluggable() && null != selectedFacs[0]){
            if ((hasAttributeValue(selectedFacs[0], "ROLE", "PRIME")) && !"TYPE6".equals(curEqpProvPecType)) {
                final JTextField sdTextFeild=(JTextField) facProvPanel.getObject("PREFECSDTHLEV");
                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1, 2, 0.5, true, 2,
                        false);
            }

        }

        // A new listener per dialog, so the listener registered on this panel's combos is not one
        // already attached to a previous dialog's combos.
        componentListener = new ComponentListener();

        // Listeners are added only for a single selection, the same condition ComponentListener
        // checks before acting.
        if (selectedFacs.length == 1) {

            addActionListener("TRANSMODE");
            addActionListener("OCHTXWVLNGTHSPACING");
            addActionListener("PRIMARY_STATE");
            addActionListener("OCHTXB");

        }

        // Change OCHTXPWR range for iOPS
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            final Object ochTxPwr =(JTextField) facProvPanel.getObject("OCHTXPWR");
           
            if (null != ochTxPwr && ochTxPwr instanceof JTextField) {
                final JTextField ochTxPwrTextField = (JTextField) ochTxPwr;
                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9, -0.3, -9, true, 2,
                        false);
            }
        }
        
        if ((null != selectedFacs) && (selectedFacs.length > 0)) {
            // Member-mated facilities take their TX group id from the mate, so TXGID is made
            // read-only.
            if (EFPUtils.isMemberMatedFacility(selectedFacs[0])) {
                final Object txGroupId = facProvPanel.getObject("TXGID");
                if ((null != txGroupId) && (txGroupId instanceof JTextField)) {
                    ((JTextField) txGroupId).setEnabled(false);
                }
            }
        }

        final Component editComp = (Component) facProvPanel.getObject("SECONDARY_STATE");

        // On pluggables the SECONDARY_STATE panel's third child (index 2) is cast to the MT
        // checkbox. When the stored state contains "MT" and a child facility has a test signal or
        // loopback active, MT is shown ticked and locked.
        if ((null != editComp) && (editComp instanceof JPanel) && (null != selectedFacs[0]) && equipment.getType().isPluggable()) {
            final JCheckBox mtBox = (JCheckBox) ((JComponent) editComp).getComponent(2);
            if (mtBox != null) {
                final Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");

                if (null != paramValue && paramValue.toString().contains("MT") && (isITSActiveOnChild(selectedFacs[0].getAID()) || isLoopbackActiveOnChild(selectedFacs[0].getAID()))) {
                    mtBox.setSelected(true);
                    mtBox.setEnabled(false);
                }
            }
        }
        // Final passes run after all other setup: SPLI-managed locking, the subclass hook, then
        // handleTransmodeChange, which only acts for non-pluggable equipment.
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        handleOtherComponents();
        handleTransmodeChange();
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Empty hook that subclasses override to adjust further panel fields just before the dialog is
     * shown.
     */
    protected void handleOtherComponents(){
        // can be overridden
    }

    /**
     * Returns the edit dialog whose getData drops OCHTXDISPPROV from the submitted values when the
     * TRANSMODE combo shows 56GBAUD_400G and the data map has no TRANSMODE entry. For that
     * transmode handleOchtxModeChange locks the field, so its value is not sent. When the map does
     * contain TRANSMODE, OCHTXDISPPROV is kept.
     */
    protected FacilityEditDialog getFacilityEditDialog() {
        final FacilityEditDialog facilityEditDialog = new PTPFacilityEditDialog(eqpFacModel, this) {

            @Override
            public HashMap<String, ConstantI> getData(final FacilityI currentFac) {
                final HashMap<String, ConstantI> data = super.getData(currentFac);
                if (facilityProvPanel.getObject("TRANSMODE") != null) {
                    if ((((ConstantI) (((JComboBox) (facilityProvPanel.getObject("TRANSMODE"))).getSelectedItem())))
                            .toString().equals("56GBAUD_400G") && (!data.containsKey("TRANSMODE"))) {
                        data.remove("OCHTXDISPPROV");
                    }
                }
                return data;
            }
        };
        return facilityEditDialog;
    }

    /**
     * Moves the panel's first child into a vertical-only scroll pane and adds the pane to the
     * panel. Putting the child into the pane's viewport removes it from the panel, as Swing allows
     * a component only one parent. The size is fixed only on short screens, e.g. a 768 pixel
     * screen gives 600 by 512.
     */
    protected void setScroller() {
        if (facProvPanel.getComponent(0) != null) {
            final JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0),
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            facProvPanel.add(scroller);
            final int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            if (height < MAX_HEIGHT) {
                scroller.setPreferredSize(new Dimension(WIDTH, (int) (height / SCREEN_TO_PANEL_RATIO)));
            }
        }
    }

    /**
     * Refreshes the dialog after a status update from the first selected facility. Wavelength and
     * frequency status is updated only once the spacing handler exists. The transmode locks, the
     * type-4 transmode rules, the non-pluggable transmode handlers and the TYPE4 field locks are
     * then applied again, in that order.
     */
    @Override
    public void updateStatusForPTP(final FacProvPanel facProvPanel) {
        final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if ((null != facList) && (!facList.isEmpty())) {
            currentFac = (FacilityI) facList.get(0);
        }
        if(null != currentFac && null != wavelengthSpacingHandler ){
            wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
        }
        //handling transmodes
        handleOchtxModeInEdit();
        handleComponentForTransmode();
        handleTransmodeChange();
        handlePSTEditable();
    }

    /**
     * Only combos get the shared listener; a missing parameter yields null, which fails the
     * instanceof test and is skipped.
     */
    private void addActionListener(final String param) {
        final Component component = (Component) facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(componentListener);
        }
    }


    /**
     * Builds the add-child parent description for the facility whose AID equals parentAid,
     * returning null when none matches. The carrier card is the owning card for plugs and the
     * equipment itself otherwise. Port type comes from TRMCardController using the port number and
     * the carrier type. Parent rate stays TRM except for PRIME facilities on TYPE3 or TYPE5
     * carriers, where getRateForPrimeFac derives it. TYPE2 carriers use fixed TRM-rate
     * constructors, and pluggables on other carriers get an anonymous ParentData that narrows the
     * child facility types.
     */
    @Override
    public ParentData getParentData(final String parentAid) {
        FacilityI facilityI = null;

        final FacilityI[] facs = equipment.getFacilities();
         for (final FacilityI fac : facs) {
           if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        final EquipmentI carrierEqp;
        if(equipment.getType().isPluggable()) {
             carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }else {
           carrierEqp = equipment;
        }
        boolean isInService = false;

        if (facilityI.getPrimaryState() != null) {

            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = AddChildModel.PORT_TYPE.LINE;
        }

        // Port stays 0 when the facility has no id or a non-positive port.
        if ((facilityI.getId() != null) && (facilityI.getId().getPort() > 0)) {
            port = facilityI.getId().getPort();
        }
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

        portType = TRMCardController.getPortType(port, curEqpProvPecType);
        final Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }

        Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI) value).getKey();
        }
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if ((role != null) && ("PRIME".equals(role)) && (("TYPE3".equals(curEqpProvPecType)) || ("TYPE5".equals(curEqpProvPecType)))) {
            rate = getRateForPrimeFac(facilityI);
        }

        final List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData parentData = null;
        if ("TYPE2".equals(curEqpProvPecType)) {
            if (equipment.getType().isPluggable()) {
                final String curEqpProvPec = ((Object) (equipment.getAttributes().getPropertyValue("PROVPEC"))).toString();
                AddChildModel.EQPT_PROFILE eqptProfile = null;
                // Enum constant names cannot start with a digit, so the "100GSERVICE" profile maps
                // to the constant "_100GSERVICE". Other profile texts go to valueOf unchanged,
                // which throws IllegalArgumentException when no constant matches.
                if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("100GSERVICE")) {
                    eqptProfile = AddChildModel.EQPT_PROFILE.valueOf("_" + (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString()));
                } else {
                    eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE")
                            .toString());
                }
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, AddChildModel.PARENT_RATE.TRM,
                        eqptProfile, allSiblings, portType, equipment, curEqpProvPec, curEqpProvPecType);
            } else {
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, AddChildModel.PARENT_RATE.TRM,
                        allSiblings, portType, equipment);
            }

        }
        else {
            if (equipment.getType().isPluggable()) {
                final String curEqpProvPec = ((Object) (equipment.getAttributes().getPropertyValue("PROVPEC"))).toString();
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings, portType,
                        equipment, curEqpProvPec) {
                    @Override
                    protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                        AddChildModel.FACILITY_TYPE[] types=new AddChildModel.FACILITY_TYPE[2];
                        types = super.createSupportedFacilityTypes();

                        switch (curEqpProvPecType) {
                        case "TYPE5":
                            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
                            break;
                        case "TYPE4":
                            types = PTPonTRMFacilityController.this.createSupportedFacilityTypeForType4();
                            break;

                        default:
                            break;
                        }
                        types = removeUsedSupportedTypesFromList(types);
                        return types;
                    }
                };
            } else {
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings, portType,
                        equipment);
            }
        }
        // Card type and the stored transmode are attached after construction, whichever
        // constructor was used.
        parentData.setCardType(curEqpProvPecType);
        if (transMode != null) {
            parentData.setTransmode(transMode.toString());
        }
        return parentData;
    }

    /**
     * Maps a PRIME facility to a parent capacity. Without TRANSMODE it counts the member AIDs in
     * MAID split on "&": none or "Unknown" gives G100, "A&B" (2) gives G300, and so on up to 7
     * giving G800, while 8 or more stays TRM. With TRANSMODE and a known MAID, the rate part is
     * matched, e.g. "56GBAUD_300G" becomes "300G", giving G600. Non-PRIME roles, and TRANSMODE
     * with a missing or "Unknown" MAID, return TRM.
     */
    public AddChildModel.PARENT_RATE getRateForPrimeFac(final FacilityI facilityI) {
        final Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }
        AddChildModel.PARENT_RATE rate;
        Object value;

        value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = (((ConstantI) value).getKey());
        }
        rate = AddChildModel.PARENT_RATE.TRM;
        if ((role != null) && ("PRIME".equals(role))) {
            value = facilityI.getAttributes().getPropertyValue("MAID");
            if (transMode == null) {
                if ((value == null) || ("Unknown".equals(value.toString()))) {
                    rate = AddChildModel.PARENT_RATE.G100;
                } else if (value != null) {
                    final String[] memberAIDs = value.toString().split("&");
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

            } else if ((value != null) && (!"Unknown".equals(value.toString()))&&(null != transMode)) {
                // Only a value with exactly one underscore is cut to its rate part; a value with
                // none or with two or more underscores is matched whole, and unmatched values keep
                // TRM.
                if(transmode.split("_").length==2)
                    transmode=transmode.split("_")[1];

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
     * Lists the child facilities of parentFacility: facilities with an OTUTTP, ETTP, STTP, CBRTTP
     * or FLEXI rate (case-insensitive) whose SUPPTP text equals the parent AID. Each child becomes
     * a SiblingData with its AID, a facility type named by its rate key, and its port. A null
     * equipment or parent gives an empty list, never null, which setButtonStates relies on when it
     * tests isEmpty.
     */
    @Override
    protected List<SiblingData> getAllSiblingData(final String parentFacility) {
        final List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        if ((equipment != null) && (parentFacility != null)) {
                                                                     for (final FacilityI facility : equipment.getFacilities()) {
                if (facility.getRate().getKey().equalsIgnoreCase("OTUTTP") || facility.getRate().getKey().equalsIgnoreCase("ETTP") ||
                        facility.getRate().getKey().equalsIgnoreCase("STTP") || facility.getRate().getKey().equalsIgnoreCase("CBRTTP")||
                        facility.getRate().getKey().equalsIgnoreCase("FLEXI")) {
                    final Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");
                    if ((null != supPtp) && (supPtp.toString().equals(parentFacility))) {
                        final SiblingData newSib = new SiblingData(facility.getAID().toString(),
                                AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()), null,
                                Integer.valueOf(facility.getId().getPort()), null, null);
                        allSiblings.add(newSib);
                    }
                }
            }
            return allSiblings;
        }
        return allSiblings;
    }

    /**
     * Returns the key of a combo's selected ConstantI, or null when there is no panel, no such
     * combo, or the selection is not a ConstantI. Callers use null to mean "nothing selected".
     */
    protected String getSelectedValue(final Object param) {
        final JComboBox transmodeBox;
        if (facProvPanel != null) {
            transmodeBox = (JComboBox) facProvPanel.getObject(param);
            if (transmodeBox != null) {
                final Object selectedItem = transmodeBox.getSelectedItem();
                if (selectedItem instanceof ConstantI) {
                    return (((Constant) selectedItem).getKey());
                }
            }
        }
        return null;
    }

    /**
     * Adjusts the toolbar after the superclass defaults, based on CTYPE, pluggability, carrier
     * type and the first selected facility. Later rules can override earlier ones; for TYPE4
     * carriers the "CFP2-DCO" rule switches off the lane power button after the plug-type rule has
     * switched it on. Delete is disabled for a facility that has children. QSFP+ breakouts, iOPS
     * ports and TYPE5 TRM cards cap the Add button by counting existing PTP facilities.
     */
    @Override
    public void setButtonStates() {

        super.setButtonStates();
        final String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
        final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if ((null != facList) && (!facList.isEmpty())) {
            currentFac = (FacilityI) facList.get(0);
        }

        // Copper plugs on a PTP facility have no optical ranges or lane power, so both buttons are
        // disabled.
        if ((curEqpProvPecCtype != null) && (currentFac != null) && (curEqpProvPecCtype.toString().contains("Copper"))
                && (("PTP".equalsIgnoreCase(currentFac.getRate().getKey())))) {
            // Handle Facility Ranges button
            eqpFacModel.getEFPUtils().getRangesButton().setEnabled(false);
            // Handle Lane power Button
            eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
        }
        if ((currentFac != null) && !equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
        }

        final String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

        if(equipment.getType().isPluggable() && "TYPE2".equals(eqpType)) {

            // With the single QSFP28 entry this is one test: a CTYPE containing it shows lane
            // power, anything else hides it. With more entries, the first match would win and stop
            // the loop.
            for(final String plugTypes : lanePowerSupportedPlugType) {

                if ((currentFac != null) && (curEqpProvPecCtype.toString().contains(plugTypes))) {
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                    break;
                }else {

                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);

                }
            }
        }
        if (equipment.getType().isPluggable() && "TYPE4".equals(eqpType)) {

            if(EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP)){
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            }else{
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
            }
            if (equipment.getAID().toString().contains("PCFP2") && ((equipment
                    .getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")))) {
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
            }
            if ( ((curEqpProvPecCtype != null) && (curEqpProvPecCtype.toString().contains("CFP2-DCO")))) {
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            }

        }
        // The delete state is captured before any change so setiOPSPortButtonStates can restore it
        // for the 1P2 port.
        boolean isDeleteEnable=eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled())
        {
            final List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (!selectedFacilities.isEmpty()) {

                // A facility whose AID is named as SUPPTP by other facilities still has children,
                // so deletion is blocked until they are removed.
                final List<SiblingData> getSibling = getParentData(selectedFacilities.get(0).getAID()).getAllSiblings();
                if(!getSibling.isEmpty())
                {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);

                }
            }


        }

        final EquipmentI carrierEqp;
        if(equipment.getType().isPluggable()) {
             carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }else {
            carrierEqp = equipment;
        }
        // For QSFP+ plugs the number of allowed client SUBPORT values sets how many breakout PTPs
        // may exist. Only PTPs with subport above 0 and port above 40 are counted. Example: a
        // domain of 5 values enables Add while fewer than 4 exist. Any facility with subport 0 on
        // the plug then disables Add regardless of the count.
        if ((currentFac != null) && (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+"))
                && (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT",
                        "CLIENT") != null)
                && (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT",
                        "CLIENT") instanceof List<?>)) {
            final int i = ((List<?>) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(),
                    "SUBPORT", "CLIENT")).size();

            if ((equipment != null) && (currentFac.getRate() != null) && (i > 1)) {
                final FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (final FacilityI facility : facilities) {
                    if ((facility.getRate() != null)
                            && (((Object) (facility.getRate())).toString().equals("PTP"))
                            && (facility.getId().getSubPort() > 0)&&(facility.getId().getPort()>40)) {

                        count++;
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
                if ((ptpFacility != null) && (ptpFacility.getId().getSubPort() == 0)) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
            }

        }
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {

            setiOPSPortButtonStates(isDeleteEnable, currentFac);
        }
        if (equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
        }
        // TYPE5 TRM cards allow two PTP facilities: Add is enabled with 0 or 1 present and
        // disabled from 2.
        if("TYPE5".equals(eqpType) && equipment.getId().getType().equals("TRM")){
            final FacilityI[] facilities = equipment.getFacilities();
            int count = 0;
            for (final FacilityI facility : facilities) {
                if ((facility.getRate() != null)&&(((Object) (facility.getRate())).toString().equals("PTP"))) {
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
     * Applies the iOPS two-port rule. Add stays enabled while fewer than two PTP facilities exist.
     * Delete is disabled on the 1P1 port while a 1P2 PTP exists, so the ports are removed in
     * reverse order. When 1P2 is selected and delete was enabled before setButtonStates ran,
     * delete is switched back on. Example: PTPs at 1P1 and 1P2 with 1P1 selected give Add off and
     * Delete off.
     */
    public void setiOPSPortButtonStates(final boolean isDeleteEnable, FacilityI currentFac) {
        final FacilityI[] facilities = equipment.getFacilities();
        int count = 0;
        FacilityI ptpFacility = null;
        for (final FacilityI facility : facilities) {

            if ((facility.getRate() != null) && (((Object) (facility.getRate())).toString().equals("PTP"))) {
                count++;
                // Ports whose trimmed TL1 text has fewer than two characters are not treated as
                // the 1P2 port.
                if ((facility.getId().getTL1Port().trim().length()>1)&&(facility.getId().getTL1Port().contains("1P2"))) {
                    ptpFacility = facility;
                }

            }
        }

        if (count < 2) {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        } else {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }
        if ((ptpFacility != null) && (null!= currentFac)&&((currentFac.getId().getTL1Port()!=null))&&(currentFac.getId().getTL1Port().contains("1P1"))) {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
        if (isDeleteEnable&& (null!= currentFac)&&(currentFac.getId().getTL1Port()!=null)&&(currentFac.getId().getTL1Port().contains("1P2"))) {

            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(isDeleteEnable);
        }
    }



    /**
     * Allows Add Child only when the superclass agrees and exactly one facility is selected. A
     * MEMBER facility blocks it unless the carrier type is TYPE6, and so does a facility whose TL1
     * port contains "1P2". Example: a PRIME facility on 1P1 passes; a MEMBER on a TYPE2 carrier
     * fails.
     */
    @Override
    protected boolean addChildModelisValid() {
        if (!super.addChildModelisValid()) {
            return false;
        }
        final List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) {
            return false;
        }

        final FacilityI currentFac=selectedFacs.get(0);
         final String eqpType=EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // ROLE is cast to ConstantI, matching the ConstantI checks used for ROLE in getParentData
        // and getRateForPrimeFac.
        final ConstantI role = (ConstantI)currentFac.getAttributes().getPropertyValue("ROLE") ;
        if( (role!=null)&&("MEMBER".equals(role.getKey()))&& (!"TYPE6".equals(eqpType))) {
            return false;
        }
        if((null!=currentFac.getId().getTL1Port())&&(currentFac.getId().getTL1Port().contains("1P2"))) {
            return false;
        }

        return true;
    }

    /**
     * Builds a child AID as selRate + "-" + the VikingId built from the equipment AID, port and
     * subport keys. A missing port and a missing or "0" subport are both replaced by a null-keyed
     * Constant, so VikingId receives null for them, and a subport of 0 produces the same id as no
     * subport.
     */
    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, final String currentEqpAid, final String selRate, final String aid) {
        if (port == null) {
            port = new Constant(null);
        }
        if ((subPort == null) || (subPort.getKey().equals("0"))) {
            subPort = new Constant(null);
        }
        final Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());
        final StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());
        return aidTemp.toString();
    }

    /**
     * Builds the "extra" key used to fetch parameter domains for this equipment. Pluggables start
     * with "CLIENT_" plus the carrier type, then add suffixes from the first facility of the
     * current rate and from CTYPE, e.g. "CLIENT_TYPE2_QSFP28" or "CLIENT_TYPE4_PCFP2_DCO_OTUC2"
     * for a 32GBAUD_200G DCO plug. iOPS equipment gets a TL1 port such as "1P1", and other
     * equipment gets "LINE_" plus its own type. Without facilities of the current rate, a
     * pluggable key stops at "CLIENT_" plus the type.
     */
    private String getExtraValue() {
        String extra = null;
        if(equipment.getType().isPluggable()){
         extra = "CLIENT" + "_"+EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));;
        final FacilityI[] facilities = equipment.getFacilities(this.rate);

        if ((facilities != null) && (facilities.length > 0)) {
            final Object role = facilities[0].getAttributes().getPropertyValue("ROLE");

        // TYPE3 suffixes need a ROLE value: any role adds "_REGEN", and a role whose text is
        // exactly "Prime" also adds "_PRIME", giving "CLIENT_TYPE3_REGEN_PRIME".
        if ((role != null)&&("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
            extra += "_" + "REGEN";
            if ((role.toString()).equals("Prime")) {
                extra += "_" + "PRIME";
            }

        } else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {

            // The CTYPE tests run from the longer name to the shorter one because "QSFP+" contains
            // "SFP+" and "QSFP28" contains "SFP28"; in another order a QSFP plug would take the
            // SFP suffix.
            if ((equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+"))) {
                extra += "_" + "QSFP+";
            } else if ((equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28"))) {
                extra += "_" + "QSFP28";
            } else if ((equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+"))) {
                // Here the PEC is compared by its ConstantI key, while the TYPE4 branch below
                // compares the PROVPEC text.
                if((((ConstantI)equipment.getAttributes().
                        getPropertyValue("PROVPEC")).
                        getKey()).equals("160-9201-900")){
                    extra += "_" + "160-9201-900";
                }else{
                    extra += "_" + "SFP+";
                }

            } else if ((equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP28"))) {
                extra += "_" + "SFP28";
            }

        }else if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
            if(equipment.getAID().toString().contains("PSFP")||TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())),
                    equipment.getType().toString())){
                extra += "_" + "PSFP";
                if ((equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+"))) {
                    extra += "_" + "PLUS";
                    if((equipment.getAttributes().getPropertyValue("PROVPEC").toString()).equals("160-9201-900")){
                        extra += "_" + "160-9201-900";
                    }
                }
            }else if(equipment.getAID().toString().contains("PCFP2")){
                extra += "_" + "PCFP2";
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    extra += "_" + "DCO";
                    // The DCO suffix also depends on the first facility's transmode: 28GBAUD_100G
                    // or 32GBAUD_100G add "_OTU4", 32GBAUD_200G adds "_OTUC2", and other values
                    // add nothing.
                    final Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                    if(null != transMode && (transMode.toString().equals("28GBAUD_100G")
                            || transMode.toString().equals("32GBAUD_100G"))){
                        extra += "_" + "OTU4";
                    }else if(null != transMode && transMode.toString().equals("32GBAUD_200G")){
                        extra += "_" + "OTUC2";
                    }
                }else if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                    extra += "_" + "ACO";
                }
            }else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                extra += "_" + "QSFP28";
            }

        }
        }
    } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
       // A single selection uses that facility's own TL1 port. Otherwise the next port is "1P1"
       // when there are no PTP facilities and none sits on 1P2, and "1P2" in every other case,
       // e.g. one PTP at 1P2 or two PTPs of any kind.
       final List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
       if (selectedFacs.size() == 1) {
            final FacilityI facilityI = selectedFacs.get(0);
            extra = facilityI.getId().getTL1Port();
       }else {
           final FacilityI[] facilities = equipment.getFacilities();
           int count = 0;
           FacilityI ptpFacility = null;
           for (final FacilityI facility : facilities) {

               if ((facility.getRate() != null) && (((Object) (facility.getRate())).toString().equals("PTP"))) {
                   count++;
                   if ((facility.getId().getTL1Port().trim().length() > 1)
                           && (facility.getId().getTL1Port().contains("1P2"))) {
                       ptpFacility = facility;
                   }
               }
           }

           if (count < 2 && ptpFacility == null) {
               extra = "1P1";
           } else {
               extra = "1P2";
           }
       }
    }else {
        extra = "LINE" + "_"+EquipmentAndFacilityUtil.getType(equipment);
    }
        return extra;
   }


    /**
     * Ignores both arguments; child extra components are fetched with the same equipment-level key
     * as facility parameters.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(final AddChildModel.FACILITY_TYPE facilityType, final ParentData parentData) {

        return getExtraValue();
    }

    @Override
    public String getExtraToFetchParams() {
        return getExtraValue();
    }
    /**
     * Returns true as soon as any facility of the current rate carries a ROLE attribute, and false
     * when none does or there are none.
     */
    private boolean isRegenFacility(){
        final FacilityI[] facilities = equipment.getFacilities(this.rate);
        for(final FacilityI fac:facilities){
            if(fac.getAttributes().getPropertyValue("ROLE")!=null){
                return true;
            }
        }

        return false;
    }

    /**
     * Adapts the add-child panel after a facility type or rate is chosen. It remembers the panel
     * in pPanel for populateRateCombo and the TX FEC listener. It then reloads dependent combos
     * through refreshComponent with keys that join the ODU rate and carrier type, e.g.
     * "ETH10G_TYPE4". Each block is selected by carrier type, selected facility type and PEC, and
     * several blocks can apply in one call.
     */
    @Override
    public void  handleOtherDependencies(final AddChildPanel addChildPanel,final FacilityI parentFacility){
        pPanel =addChildPanel;
        final JComboBox oduRateCombo =addChildPanel.getOduRateCombo();
        final Object currentRate = oduRateCombo.getSelectedItem();
        final List<Integer> FC16GsupportedList= addChildPanel.getFC16GsupportedList();
        final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());

        final FacilityRateI selectedFacilityType =addChildPanel.getSelectedFacilityRate(equipment);

        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // TYPE2 CBRTTP on a port listed as FC16G-capable offers only the FC14025 rate, keeping the
        // previous selection object when there was one.
        if (("TYPE2").equals(curEqpProvPecType)&&"CBRTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            if(FC16GsupportedList.contains(equipment.getId().getPort())){
                oduRateCombo.removeAllItems();
                oduRateCombo.addItem(AddChildModel.ODU_RATE.FC14025.toString());
                if(null != currentRate) {
                    oduRateCombo.setSelectedItem(currentRate);
                }else {
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.FC14025.toString());
                }

            }
            final Map<String, JComponent> componentValues =addChildPanel.getExtraComponents();
            final JComboBox FecFormatCombo = (JComboBox)componentValues.get("FECFRMT");
            final JComboBox protocolCombo = (JComboBox)componentValues.get("PROTOCOL");
            final JComboBox anCombo = (JComboBox)componentValues.get("AN");
            // When the rate reads "14025", FECFRMT and PROTOCOL are reloaded for it and FEC format
            // and AN are locked; other rates reload the same combos and unlock them.
            if(oduRateCombo.getSelectedItem().toString().equals("14025")){
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
                FecFormatCombo.setEnabled(false);
                if(null != anCombo) {
                    anCombo.setEnabled(false);
                }
            }else {
                FecFormatCombo.setEnabled(true);
                if(null != anCombo) {
                    anCombo.setEnabled(true);
                }
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
            }
        }
        // OTUTTP children inside a regen hierarchy keep their timeslot count, so NUMTS is locked.
        if (("OTUTTP").equalsIgnoreCase(selectedFacilityType.getKey())&&(isRegenHiearchy())&&(null != addChildPanel.getExtraComponents())) {
            final JComboBox numtsComboBox =(JComboBox) addChildPanel.getExtraComponents().get("NUMTS");
            if(null != numtsComboBox)
            numtsComboBox.setEnabled(false);
        }
        // ETH100G and ETH400G ETTP children on AOC or DAC plugs cannot turn FEC off, so the OFF
        // entry is removed from FECFRMT.
        if (("ETTP").equalsIgnoreCase(selectedFacilityType.getKey())&&(equipment.getType().isPluggable() &&
                ((currentRate.toString().equals("ETH100G")) || (currentRate.toString().equals("ETH400G"))) &&eqpFacModel.getEFPUtils().isAocDacPlug(equipment))) {
            final JComboBox fecFormtComboBox =(JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
            if(fecFormtComboBox!=null) {
               fecFormtComboBox.removeItem(new Constant("OFF"));
            }
        }

        if ("TYPE4".equals(curEqpProvPecType)) {
            if (("ETTP").equalsIgnoreCase(selectedFacilityType.getKey())) {
                final String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                final JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
                // Mapping and condition type are unlocked only when the refreshed domain offers
                // more than one choice; a single choice needs no user input.
                if ((null != mappingCombo) && (mappingCombo.getItemCount() > 1)) {
                    mappingCombo.setEnabled(true);
                }
                final JComboBox condTypeCombo = (JComboBox) addChildPanel.getExtraComponents().get("CONDTYPE");
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
                if ((null != condTypeCombo) && (condTypeCombo.getItemCount() > 1)) {
                    condTypeCombo.setEnabled(true);
                }
                final JComboBox holdoffCombo = (JComboBox) addChildPanel.getExtraComponents().get("HOLDOFF");
                eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
            } else if (("OTUTTP").equalsIgnoreCase(selectedFacilityType.getKey())) {
                final String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                final Object holdoff = addChildPanel.getExtraComponents().get("HOLDOFF");
                final Object prefecSdthlev =addChildPanel.getExtraComponents().get("PREFECSDTHLEV");
                if ((null != holdoff) && (holdoff instanceof JComboBox)) {
                    final JComboBox holdoffCombo = (JComboBox) holdoff;
                    eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
                }

                if ((null != prefecSdthlev) && (prefecSdthlev instanceof JMarginTextField)) {
                    final JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
                    eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent, "PREFECSDTHLEV", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), curEqpProvPecType);
                }
                // On SFP+ plugs TXFECFRMT gets the shared listener and is reloaded with the key
                // "TYPE4_SFP+", so choosing OFF makes the FEC thresholds read-only.
                if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                    final Object txfecFrmt = addChildPanel.getExtraComponents().get("TXFECFRMT");
                    if ((null != txfecFrmt) && (txfecFrmt instanceof JComboBox)) {
                       final JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                       txfecFrmtCombo.addItemListener(txFecFrmtComboItemLister);
                       final String specific=curEqpProvPecType+"_"+"SFP+";
                       eqpFacModel.getEFPUtils().refreshComponent(txfecFrmtCombo, "TXFECFRMT", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), specific);
                    }
                }
            } else if (("STTP").equalsIgnoreCase(selectedFacilityType.getKey())) {
                final String extra = addChildPanel.getOduRate() + "_" + curEqpProvPecType;
                final JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
                if ((null != mappingCombo) && (mappingCombo.getItemCount() > 1)) {
                    mappingCombo.setEnabled(true);
                }else {
                    mappingCombo.setEnabled(false);
                }

            }
        // After the TYPE4 reloads, the ODU rate list is rebuilt from the plug form factor by
        // populateRateCombo.
        if (null != addChildPanel) {
                populateRateCombo();
            }
        }
        // TYPE5 ETTP children reload MAPPING keyed by the type alone and FECFRMT keyed by the
        // selected ODU rate text.
        if ("TYPE5".equals(curEqpProvPecType) && ("ETTP").equalsIgnoreCase(selectedFacilityType.getKey())) {
                final String extra = curEqpProvPecType;
                final JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
            eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
            final JComboBox fecFrmt = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
            eqpFacModel.getEFPUtils().refreshComponent(fecFrmt, "FECFRMT", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem().toString());
            }

        final String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        // For the three CX PECs an OTUTTP child's rate list depends on the parent transmode, so
        // handleRateForCX rebuilds it only when the parent has one.
        if ((null != eqpPec) && (("NTK538CR".equals(eqpPec)) || ("NTK538CS".equals(eqpPec)) || ("NTK538CT".equals(eqpPec)))) {
            Object transmode = null;
            if (null != parentFacility) {
                transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
            }
            if (( ("OTUTTP").equalsIgnoreCase(selectedFacilityType.getKey()) ) && (null != transmode)) {
                handleRateForCX(addChildPanel,parentFacility);
            }
        }

    }

    /**
     * Compares an attribute's text with the expected value ignoring case, so "Member" matches
     * "MEMBER"; a null facility or a missing attribute gives false.
     */
    private boolean hasAttributeValue(final FacilityI facilityI, final String attributeName, final String matchingAttributeValue) {
        if (facilityI != null) {
            final Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if ((attributeValue != null) && (matchingAttributeValue.equalsIgnoreCase(attributeValue.toString()))) {
                return true;
            }

        }
        return false;
    }
    /**
     * For NTK538DZ equipment, reloads TRANSMODE with the "NTK538DZ" key and re-selects the
     * transmode chosen before the reload, then removes TER1P5 from the reach classes. Other PECs
     * are untouched.
     */
    private void handleValuesForDZ() {
        final String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if ("NTK538DZ".equals(eqpPec)) {
            final JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            final String preSelectedTransmode = getSelectedValue("TRANSMODE");
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment, rate, "NTK538DZ");
            component.setSelectedItem(new Constant(preSelectedTransmode));

            final JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
            //removing TER1P5
            if(reachClassComponent!=null){
                reachClassComponent.removeItem(new Constant("TER1P5"));
            }
        }
    }
    /**
     * For the NTK538CR, NTK538CS and NTK538CT PECs, reloads TRANSMODE with the "NTK538CX" key and
     * re-selects the earlier transmode. It then reloads OCHTXDISPPROV keyed by that transmode and
     * puts back its earlier text. Both old values are read before either reload.
     */
    private void handleValuesForCX() {
        final String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if (("NTK538CR".equals(eqpPec)) || ("NTK538CS".equals(eqpPec)) || ("NTK538CT".equals(eqpPec))) {
            final JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            final JMarginTextField ochTxDispProvComponent =(JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
            final String preSelectedTransmode = getSelectedValue("TRANSMODE");
            final String preSelectedochTxDispProv = ((JTextField) ochTxDispProvComponent).getText().toString();
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment, rate, "NTK538CX");
            component.setSelectedItem(new Constant(preSelectedTransmode));
            eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV", equipment, rate, preSelectedTransmode);
            ((JTextField) ochTxDispProvComponent).setText(preSelectedochTxDispProv);
        }
    }
  /**
   * Reports whether a child of the given PTP has a test signal running. The child key is the AID
   * after its first "-", e.g. "PTP-1-5-1" gives "1-5-1", and an AID without "-" is used whole. Any
   * non-PTP facility whose AID contains that key and whose SECONDARY_STATE contains TSGEN or TSMON
   * counts.
   */
  private boolean isITSActiveOnChild(final String parentFacility) {
        if ((equipment != null) && (parentFacility != null)) {
            final String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
            for (final FacilityI fac : equipment.getFacilities()) {
                if (fac.getAID().contains(aidChild) && (!fac.getAID().contains("PTP"))) {
                    final Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if (paramValue.toString().contains("TSGEN")||paramValue.toString().contains("TSMON")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

  /**
   * Same child-key match as isITSActiveOnChild, but only ODUCTP facilities count, and only when
   * their SECONDARY_STATE text contains "Loopback active".
   */
  private boolean isLoopbackActiveOnChild(final String parentFacility) {
      if ((equipment != null) && (parentFacility != null)) {
          final String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
          for (final FacilityI fac : equipment.getFacilities()) {
              if (fac.getAID().contains(aidChild) && (fac.getRate().getKey().equalsIgnoreCase("ODUCTP"))) {
                  final Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                  if (paramValue.toString().indexOf("Loopback active")!=-1) {
                      return true;
                  }
              }
          }
      }
      return false;
  }

    /**
     * Strips parameters from the add-child command before it is sent. TYPE2 QSFP28 plugs drop
     * OTUOHNONTERM and then fall into the TYPE4 rules. For those, the SONET/SDH rates OC3, OC12,
     * STM1 and STM4 drop MAPPING. An OTUTTP child on an SFP+ plug with TXFECFRMT OFF drops both
     * pre-FEC thresholds, matching the read-only fields set by handleTxFecFrmtComboItemSelection.
     * Other carrier types are left unchanged.
     */
    @Override
    public void removeAttributeFromTL1Command(final FacilityAddChildDialog addChildDialog, final Map<String, ConstantI> parmsMap) {
        final String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        final String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();
         switch (equipmentType) {
        case "TYPE2":
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                if (parmsMap.containsKey("OTUOHNONTERM")){
                    parmsMap.remove("OTUOHNONTERM");
                }
            }
            // falls through to the TYPE4 handling
        case "TYPE4":
            final List<String> rates= Arrays.asList("OC3", "OC12", "STM1", "STM4");
            Object paramValue=null;
            if (parmsMap.containsKey("RATE")) {
                paramValue =parmsMap.get(RATE);
            }
            if ((null != paramValue) && rates.contains(paramValue.toString())&&parmsMap.containsKey("MAPPING")){
                parmsMap.remove("MAPPING");
            }
            if (selectedFacilityType.equals("OTUTTP")
                            && EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS)) {
                if (parmsMap.containsKey("TXFECFRMT") && ((("OFF").equals(parmsMap.get("TXFECFRMT").toString())))) {
                    parmsMap.remove("PREFECSDTHLEV");
                    parmsMap.remove("PREFECSFTHLEV");
                }
            }
        default:
            break;
        }

    }

    /**
     * Rebuilds the add-child ODU rate list from the equipment's own type and its plug family, PSFP
     * or PCFP2, as found in the AID. Example: a PSFP TYPE2 STTP child is offered OC3, OC12, OC48,
     * STM1, STM4 and STM16. The previous selection is re-selected, otherwise the first entry is.
     * An empty result leaves the combo unchanged. Entries come from a HashSet, so they appear in
     * its iteration order rather than the order added.
     */
    private void populateRateCombo() {

        if (pPanel instanceof AddChildPanel) {
            final AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            final AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
            final JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
            final String type = EquipmentAndFacilityUtil.getType(equipment);
            final Set<AddChildModel.ODU_RATE> oduRates= new HashSet<AddChildModel.ODU_RATE>();
             if ((null != type) && (!type.isEmpty())) {

                if(equipment.getAID().toString().contains("PSFP"))
                {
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
                }
                else if(equipment.getAID().toString().contains("PCFP2"))
                {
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
                 }
            }

            if ((null != oduRateCombo) && (oduRates.size()>0)) {
                final Object currentRate = oduRateCombo.getSelectedItem();
                // The new model is built before re-selecting, because setModel replaces both the
                // list and its selection.
                oduRateCombo.setModel(new DefaultComboBoxModel(oduRates.toArray(new AddChildModel.ODU_RATE[oduRates.size()])));
                if(null != currentRate) {
                    oduRateCombo.setSelectedItem(currentRate);
                }else {
                    oduRateCombo.setSelectedIndex(0);
                }


            }

        }
    }
    /**
     * Chooses the child facility types allowed under a TYPE4 carrier. PSFP plugs follow their own
     * type, e.g. TYPE3 gives OTUTTP and STTP and TYPE5 gives ETTP only. PCFP2 plugs and CTYPEs
     * containing QSFP28 allow only OTUTTP for TYPE1 to TYPE3. Every other case, including a
     * missing type, allows OTUTTP, ETTP and STTP.
     */
    private AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypeForType4() {

        AddChildModel.FACILITY_TYPE[] types =new AddChildModel.FACILITY_TYPE[0];
        final String type = EquipmentAndFacilityUtil.getType(equipment);
        if ((null != type) && (!type.isEmpty())) {
            if(equipment.getAID().toString().contains("PSFP"))
            {
                switch (type) {
                case "TYPE1":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP, AddChildModel.FACILITY_TYPE.ETTP,
                            AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE2":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP, AddChildModel.FACILITY_TYPE.ETTP,
                            AddChildModel.FACILITY_TYPE.STTP};
                    break;
                case "TYPE3":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP, AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE4":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP, AddChildModel.FACILITY_TYPE.STTP };
                    break;
                case "TYPE5":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
                    break;
                case "TYPE6":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
                    break;
                case "TYPE7":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP , AddChildModel.FACILITY_TYPE.ETTP,
                        AddChildModel.FACILITY_TYPE.STTP };
                    break;
                default:
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP , AddChildModel.FACILITY_TYPE.ETTP,
                            AddChildModel.FACILITY_TYPE.STTP};
                    break;

                }
            }
            else if(equipment.getAID().toString().contains("PCFP2")
                    || equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                switch (type) {

                case "TYPE1":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP  };
                    break;
                case "TYPE2":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP  };
                    break;
                case "TYPE3":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };

                    break;

                default:
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP , AddChildModel.FACILITY_TYPE.ETTP,
                            AddChildModel.FACILITY_TYPE.STTP};
                    break;

                }
            } else {
                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP , AddChildModel.FACILITY_TYPE.ETTP,
                    AddChildModel.FACILITY_TYPE.STTP};

            }
        }else {
            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP , AddChildModel.FACILITY_TYPE.ETTP,
                    AddChildModel.FACILITY_TYPE.STTP};

        }
        return types;
    }


    /**
     * Applies transmode rules for TYPE4 carriers. Differential encoding is editable for
     * 32GBAUD_100G, forced to HARD and locked for 28GBAUD_100G, and locked otherwise. Pre-FEC
     * SD/SF thresholds, TXGID and TXPID are enabled together only for 32GBAUD_200G, and only when
     * all four fields exist. LINKOPTMODE is reloaded for the transmode and reset to the first
     * selected facility's stored value.
     */
    protected void handleComponentForTransmode() {
        if (null != facProvPanel) {
            final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            final FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

           Object LinkOptModeValue = null;

            if ((null != eqpType) && "TYPE4".equals(eqpType)) {
                // The transmode comes from the panel, so an edited but unsaved choice drives these
                // rules.
                final String transmode = getSelectedValue("TRANSMODE"); // Getting the selected TRANSMODE which is already
                                                                        // being edited or created
                final Component component = (Component) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
                final Component componentPreFecSdthLev = (Component) facProvPanel.getObject("PREFECSDTHLEV");
                final Component componentPreFecSfthLev = (Component) facProvPanel.getObject("PREFECSFTHLEV");

                final Component componentTxGid = (Component) facProvPanel.getObject("TXGID");
                final Component componentTxPid = (Component) facProvPanel.getObject("TXPID");
                final Component LinkOptModeComponent = (Component) facProvPanel.getObject("LINKOPTMODE");
                if (null != selectedFacs) {
                    LinkOptModeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
                }

                if ((component != null) && (transmode != null)) {
                    if ("32GBAUD_100G".equals(transmode)) {
                        component.setEnabled(true);
                    } else if ("28GBAUD_100G".equals(transmode)) {
                        ((JComboBox) component).setSelectedItem(new Constant("HARD"));
                        component.setEnabled(false);
                    }

                    else {
                        component.setEnabled(false);
                    }

                }
                if ((componentPreFecSdthLev != null) && (componentPreFecSfthLev != null)) {
                    if ((componentTxGid != null) && (componentTxPid != null) && (transmode != null)) {
                        if ("32GBAUD_200G".equals(transmode)) {
                            componentPreFecSdthLev.setEnabled(true);
                            componentPreFecSfthLev.setEnabled(true);
                            componentTxGid.setEnabled(true);
                            componentTxPid.setEnabled(true);
                        } else {
                            componentPreFecSdthLev.setEnabled(false);
                            componentPreFecSfthLev.setEnabled(false);
                            componentTxGid.setEnabled(false);
                            componentTxPid.setEnabled(false);
                        }
                    }
                }
                // The stored link mode is re-selected after the reload; when the facility has
                // none, the combo is not reloaded at all.
                if ((null != LinkOptModeComponent) && (null != LinkOptModeValue) && (null != transmode)) {

                    eqpFacModel.getEFPUtils().refreshComponent(LinkOptModeComponent,
                            "LINKOPTMODE", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), transmode);
                    ((JComboBox) LinkOptModeComponent).setSelectedItem(LinkOptModeValue);

                }

            }
        }
    }

   /**
    * For TYPE4 carriers holding a PCFP2 plug with a DCO CTYPE, reloads the optical combos with
    * carrier-specific keys and puts back the first selected facility's stored values. Those values
    * are read before any reload because refreshComponent replaces the combo contents. The
    * TRANSMODE key is "TYPE4_" plus the PEC for the two listed PECs and "TYPE4_DCO" otherwise. The
    * OCHTXPWR key adds the PEC only for 180-2110-900. Laser centering range and express time
    * fields are locked.
    */
   private void handleComponentForType4() {
        if (null != facProvPanel) {
            final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            final FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

            final JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");
            final JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
            final JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");
            final JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
            final JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
            final JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
            final JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
            final JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
            final JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            final JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            final JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");

            Object transmodeValue = null ;
            Object wavelengthValue = null ;
            Object ochtxPwrValue = null;
            Object wavelengthSpacingValue = null;
            Object reachClassValue = null ;
            Object ochCdaValue = null ;
            Object ochLaserCentrageValue = null ;
            Object ochCarrierCentringValue = null  ;
            Object expresTimeProvValue = null;
            Object tuningModeValue = null;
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
            }

            if ((null != eqpType) && "TYPE4".equals(eqpType) &&(null!=equipment) &&(equipment.getAID().toString().contains("PCFP2"))
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {

                final String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);

                String extra = eqpType;

                if (null != eqpPec && (("180-2111-900".equals(eqpPec)) || ("180-2110-900".equals(eqpPec)))) {
                    extra = extra + "_" + eqpPec;
                }else {
                    extra = extra + "_" + "DCO";
                }

                if (null != transModeComponent) {

                    eqpFacModel.getEFPUtils().refreshComponent(transModeComponent,
                            "TRANSMODE", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), extra);
                    ((JComboBox) transModeComponent).setSelectedItem(transmodeValue);
                }
                if(null != wavelengthComponent){

                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent,
                            "OCHTXWVLNGTHPROV", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), eqpType);
                   ((JComboBox)wavelengthComponent).setSelectedItem(wavelengthValue);
                }
                if(null != ochtxPwrComponent){
                    String extraPwr = eqpType;
                    if (null != eqpPec && ("180-2110-900".equals(eqpPec))) {
                        extraPwr = extraPwr + "_" + eqpPec;
                    }
                    eqpFacModel.getEFPUtils().refreshComponent((Component)ochtxPwrComponent,
                            "OCHTXPWR", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), extraPwr);
                 // The stored power is written back as text after the range reload.
                 ochtxPwrComponent.setText(ochtxPwrValue.toString());
                }

                if(null != wavelengthSpacingComponent){

                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                            "OCHTXWVLNGTHSPACING", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), eqpType);
                   ((JComboBox)wavelengthSpacingComponent).setSelectedItem(wavelengthSpacingValue);
                }

                if(null != reachClassComponent){

                    eqpFacModel.getEFPUtils().refreshComponent((JComboBox)reachClassComponent,
                            "REACHCLASS", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), eqpType);
                    ((JComboBox)reachClassComponent).setSelectedItem(reachClassValue);
                }

                if(null != ochCdaComponent){

                    eqpFacModel.getEFPUtils().refreshComponent((JComboBox)ochCdaComponent,
                            "OCHCCDA", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), eqpType);
                    ((JComboBox)ochCdaComponent).setSelectedItem(ochCdaValue);
                }

                if(null != ochCarrierCentringComponent){

                    eqpFacModel.getEFPUtils().refreshComponent((JComboBox)ochCarrierCentringComponent,
                            "OCHCARRIERCENTERINGMODE", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), eqpType);
                    ((JComboBox)ochCarrierCentringComponent).setSelectedItem(ochCarrierCentringValue);
                }

                if(null != ochLaserCentrageComponent){
                    ochLaserCentrageComponent.setEnabled(false);
                 }

                if(null != expresTimeProvComponent){
                    expresTimeProvComponent.setEnabled(false);
                }

                if(null != tuningModeComponent){

                    eqpFacModel.getEFPUtils().refreshComponent((JComboBox)tuningModeComponent,
                            "TUNINGMODE", carrierEqp, (eqpFacModel.getEFPUtils()).getSelectedFacs().get(0).getRate(), eqpType);
                    ((JComboBox)tuningModeComponent).setSelectedItem(tuningModeValue);
                }
            }
        }
    }
   /**
    * Runs on every item event of the TX FEC format combo, deselect as well as select. It re-reads
    * the current selection each time, so both events lead to the same result.
    */
   class TxFecFrmtComboItemLister implements ItemListener{

       @Override
       public void itemStateChanged(final ItemEvent e) {
           final JComboBox txFecFrmtCombo = (JComboBox)e.getSource();
           final ConstantI txFecFrmtValue = (ConstantI)txFecFrmtCombo.getSelectedItem();
           if(txFecFrmtValue != null) {
               handleTxFecFrmtComboItemSelection(txFecFrmtValue);

           }

       }

   }

  /**
   * In the add-child panel of a TYPE4 carrier with an SFP+ plug, TX FEC format OFF makes the
   * pre-FEC SD and SF threshold fields read-only, and any other format makes them editable again.
   * Fields missing from the panel are skipped. removeAttributeFromTL1Command drops the same two
   * parameters when OFF is chosen.
   */
  private void handleTxFecFrmtComboItemSelection(final ConstantI txFecFrmtValue) {
      if(pPanel instanceof AddChildPanel){
          final AddChildPanel addChildPanel = (AddChildPanel) pPanel;
          if ((null != equipment) && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))) {

              JTextField prefecsdthField =null;
              JTextField prefecsfthField=null;
              final Map<String,JComponent> componentValues = addChildPanel.getExtraComponents();
              if (EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS)) {
                  if (txFecFrmtValue != null && ("OFF").equals(txFecFrmtValue.toString())) {
                      if(null != componentValues) {
                          if(componentValues.get("PREFECSDTHLEV")!=null) {
                              prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                              prefecsdthField.setEditable(false);
                          }
                          if(componentValues.get("PREFECSFTHLEV")!=null) {
                              prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                              prefecsfthField.setEditable(false);
                          }
                      }
                  }else {
                      if(null != componentValues) {
                          if(componentValues.get("PREFECSDTHLEV")!=null) {
                              prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                              prefecsdthField.setEditable(true);
                          }
                          if(componentValues.get("PREFECSFTHLEV")!=null) {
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
     * Rebuilds the OTUTTP rate list for CX PECs from the OTN data wrapper. The domain key is the
     * parent transmode + "_NTK538CX", prefixed with "2_" when MAID names members, e.g.
     * "2_56GBAUD_300G_NTK538CX". The panel's rate action listener is removed during the rebuild
     * and added again at the end, so the clearing and adding steps do not fire it. The wrapper's
     * default rate is then selected.
     */
    private void handleRateForCX(final AddChildPanel addChildPanel,final FacilityI parentFacility) {
        Object transmode = null;
        final FacilityRateI selectedFacilityType =addChildPanel.getSelectedFacilityRate(equipment);
        final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());

        if (null != parentFacility) {
            transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
        }

        if ( ("OTUTTP").equalsIgnoreCase(selectedFacilityType.getKey()) && (null != transmode) ) {

            final JComboBox component = addChildPanel.getOduRateCombo();
            final Object currentRate = component.getSelectedItem();
            component.removeActionListener(addChildPanel.getOduRateActionLister());

            component.removeAllItems();
            Object value = null;
            int ptpCount = 1;
            value = parentFacility.getAttributes().getPropertyValue("MAID");
            // A missing or "Unknown" MAID counts one PTP, and any non-blank MAID counts two; a
            // blank MAID also leaves the count at one.
            if ((value == null) || ("Unknown".equals(value.toString()))) {
                ptpCount = 1;
            } else if (value.toString().trim().length() > 0) {
                ptpCount = 2;
            }

            String extra = transmode.toString() + "_" + "NTK538CX";

            if (ptpCount == 2) {
                extra = new StringBuilder().append(ptpCount).append("_").append(transmode.toString()).append("_").append("NTK538CX").toString();
            }

            final Object parmDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, null, addChildPanel.getSelectedFacilityRate(equipment),
                    "RATE", extra);
            if (parmDomain instanceof List<?>) {
                component.removeAllItems();
                for (final Iterator<?> d = ((List<?>) parmDomain).iterator(); d.hasNext();) {
                    final AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.fromValues(d.next().toString());
                    component.addItem(oduRate);
                }

                final Object parameterDefault = eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, null,
                        addChildPanel.getSelectedFacilityRate(equipment), new Constant("RATE"), extra);

                if (parameterDefault != null) {
                    final AddChildModel.ODU_RATE defaultOduRate = AddChildModel.ODU_RATE.fromValues(parameterDefault.toString());
                    component.setSelectedItem(defaultOduRate.toString());
                }

            }
            // Element 2 of the stack trace is the method that called this one. Unless that caller
            // is named handleAddChildButton, the rate chosen before the rebuild is restored over
            // the default. If reading the stack trace throws, the previous rate is restored as
            // well.
            try {
                final StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
                final StackTraceElement e = stacktrace[2];
                final String methodName = e.getMethodName();
                if (!methodName.equals("handleAddChildButton") && (null != currentRate)) {
                    component.setSelectedItem(currentRate);
                }

            }catch (final Exception e) {
                component.setSelectedItem(currentRate);
            }

            component.addActionListener(addChildPanel.getOduRateActionLister());

        }
    }

    /**
     * For TYPE4 carriers, keeps the laser-centering range and express time fields locked;
     * updateStatusForPTP calls it again after a status update.
     */
    protected void handlePSTEditable() {
        if (null != facProvPanel) {
            final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            final JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            final JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            if ((null != eqpType) && "TYPE4".equals(eqpType)) {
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
     * For non-pluggable equipment with one facility selected, re-derives the transmode-dependent
     * fields in order. Link optimisation mode comes first. Then OCHTXMODE is locked or unlocked,
     * so that OCHTXDISPPROV is refreshed under the new lock state. PATHDISPPROV is refreshed last.
     * Pluggables and multiple selections are left unchanged.
     */
    protected void  handleTransmodeChange () {
        final List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if((!equipment.getType().isPluggable()) && selectedFacs.size()==1) {
            final FacilityI facilityI = selectedFacs.get(0);
            handleLinkOptMode();
                handleOchtxModeChange();
                handleOchTxDisProv(facilityI);
                handlePathDisProv(facilityI);
            }
    }

}
