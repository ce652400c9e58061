/*
 * Controls RLA facility provisioning dialogs on top of PhotonicFacilityController. The add view
 * captures the PORT and SUBPORT combos in fields and attaches one shared action listener. Through
 * it, a port change rebuilds the OPTMON subports and LOS threshold, or refreshes AMP gain mode
 * visibility and range defaults. The edit view hides per-facility fields when several rows are
 * selected, and it wires the CHC mode combo so that POWER mode disables TARGLOSS.
 * getParamSpecificData turns the port, subport and gain mode into keys that pick a range variant.
 * The class also builds add AIDs, fills the expected far-end address choices and manages the CHC
 * reset power profile button.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * RLA facility Controller
 */
public class RLAFacilityController extends PhotonicFacilityController {

    public RLAFacilityController(DoubleTableControllerI view,
            EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    /**
     * The listener is created lazily and cached in actionListener, so every combo it is attached
     * to shares one instance. It identifies the combo that fired by comparing the source with
     * portCombo, subPortCombo and the panel's GAINMODE object.
     */
    public ActionListener getActionListener() {
        if (actionListener == null) {
            actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    FacProvPanel pPanel = getEditPanel();
                    // Events are handled only while an edit panel exists and the source is a
                    // combo. The work done then depends on which combo fired and on the panel's
                    // rate key.
                    if ((pPanel != null) &&
                            (evt.getSource() instanceof JComboBox)) {
                        if (evt.getSource().equals(portCombo)) {
                            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey())) {
                                handlePortComboItemSelectionForOPTMON(pPanel);
                            }
                            if ("AMP".equalsIgnoreCase(pPanel.facRate.getKey())) {
                                handlePortSelectionForAMP(pPanel);
                            }
                        } else if (evt.getSource().equals(subPortCombo)) {
                             // Both the port and the subport are read, because the OPTMON LOS
                             // threshold depends on the pair.
                             final String selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                             final String selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");
                            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey())) {
                                setLOSThresholdValuesForOPTMON(pPanel, selectedPort, selectedSubPort);
                            }
                        } else if (evt.getSource().equals(pPanel.getObject("GAINMODE"))) {
                            if ("AMP".equalsIgnoreCase(pPanel.facRate.getKey())) {
                                handleGainModeSelectionForAMP(pPanel);
                            }
                        }
                    }
                }
            };
        }
        return actionListener;
    }

    @Override
    protected void loadAddView(FacProvPanel pPanel) {
        if (pPanel != null) {
            if (pPanel.getObject("PORT") != null &&
                    pPanel.getObject("PORT") instanceof JComboBox) {
                // The combos are stored in fields so that the shared listener can recognise them
                // as event sources by equality.
                portCombo = (JComboBox)pPanel.getObject("PORT");
            }
            if (pPanel.getObject("SUBPORT") != null &&
                    pPanel.getObject("SUBPORT") instanceof JComboBox) {
                subPortCombo = (JComboBox)pPanel.getObject("SUBPORT");
            }
            populateSupportedPortSubportMap();
            if (currentFacRate != null) {
                if (currentFacRate.getKey().equals("AMP") && portCombo != null) {
                    // Handling of display of "Gain Mode" param based on the AMP port number.
                    // Supported on port 8 alone.
                    if (pPanel.getObject("GAINMODE")!= null &&
                            pPanel.getObject("GAINMODE") instanceof JComboBox) {
                        // In the add view, GAINMODE is shown only when the port combo's selected
                        // item equals the string "8".
                        if ("8".equals(portCombo.getSelectedItem())) {
                            EquipmentAndFacilityUtil.setFieldVisibility(true, "GAINMODE", pPanel);
                        } else {
                            EquipmentAndFacilityUtil.setFieldVisibility(false, "GAINMODE", pPanel);
                        }
                        JComboBox gainModeCombo = (JComboBox) pPanel.getObject("GAINMODE");
                        gainModeCombo.addActionListener(getActionListener());
                    }
                    // The combo is filled before the listener is attached, so filling it cannot
                    // run the handler. The explicit call afterwards applies the defaults for the
                    // initially selected port.
                    populatePortCombobox(pPanel);
                    portCombo.addActionListener(getActionListener());
                    handlePortSelectionForAMP(pPanel);
                } else if (currentFacRate.getKey().equals("OPTMON") && portCombo != null) {
                    populatePortCombobox(pPanel);
                    portCombo.addActionListener(getActionListener());
                    handlePortComboItemSelectionForOPTMON(pPanel);
                }
            }

            // These two steps run for every rate, after the rate-specific setup above.
            removeIS(pPanel);
            handleExpFarEndAddr(pPanel);
        }
    }

    @Override
    protected void loadEditView(FacProvPanel editPanel) {
        // perform generic control panel functions
       super.loadEditView(editPanel);

       // RLA specific control panel functions go here
       if (currentFacRate != null) {
           if (currentFacRate.getKey().equals("OPTMON")) {
               // With several facilities selected, the per-facility threshold fields are hidden.
               // With one, the port and subport of the edited facility's id decide the LOS
               // threshold.
               if (multipleSelection) {
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", editPanel);
               } else {
                   setLOSThresholdValuesForOPTMON(editPanel,
                           String.valueOf(currentFac.getId().getPort()),
                           String.valueOf(((VikingId)currentFac.getId()).getSubPort()));
               }
           } else if (currentFacRate.getKey().equals("AMP")) {
               if (multipleSelection) {
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "SHUTTHRES",
                           editPanel);
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "INPUTLOSTHRES",
                           editPanel);
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGGAIN",
                           editPanel);
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGPOW", editPanel);
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "GAINMODE", editPanel);
               } else {
                   // Handling of display of "Gain Mode" param based on the AMP port number.
                   // Supported on port 8 alone.
                   if (editPanel.getObject("GAINMODE")!= null &&
                           editPanel.getObject("GAINMODE") instanceof JComboBox &&
                           currentFac.getId().getPort() == 8) {
                       EquipmentAndFacilityUtil.setFieldVisibility(true, "GAINMODE", editPanel);
                       JComboBox gainModeCombo = (JComboBox) editPanel.getObject("GAINMODE");
                       gainModeCombo.addActionListener(getActionListener());
                   }
                   handlePortSelectionForAMP(editPanel);
               }
           } else if (currentFacRate.getKey().equals("CHC")) {
               if (multipleSelection) {
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "SWSEL", editPanel);
                   EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGLOSS", editPanel);
               }
               Component component = editPanel.getObject("CHCMODE");
               if (component instanceof JComboBox) {
                   JComboBox cb = (JComboBox)component;
                   // The item listener fires for both the deselected and the newly selected item,
                   // so handleCHCModeChange runs twice per change and ends up applying the final
                   // selection.
                   cb.addItemListener(new ItemListener() {
                     @Override
                     public void itemStateChanged(ItemEvent e) {
                         handleCHCModeChange(editPanel);
                       }
                   });
               }
          }
       }
    }

    /**
     * TARGLOSS is disabled when the selected CHC mode key is POWER and enabled for any other
     * ConstantI key. A selection that is not a ConstantI, or a missing combo, leaves the field
     * unchanged.
     */
    private void handleCHCModeChange(FacProvPanel panel) {
        Component component = panel.getObject("CHCMODE");
        if (component instanceof JComboBox) {
            JComboBox cb = (JComboBox)component;
            Object item = cb.getSelectedItem();
            if (item instanceof ConstantI) {
                if ("POWER".equals(((ConstantI)item).getKey())) {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false, "TARGLOSS", panel);
                } else {
                    EquipmentAndFacilityUtil.setFieldEnableDisble(true, "TARGLOSS", panel);
                }
            }
        }
    }

    @Override
    protected void setEditDialogAttributeState() {
        // The base class sets the state of the attribute fields; the state
        // of the CHC controls is set again afterwards.
        super.setEditDialogAttributeState();
        // The dialog content is cast to FacProvPanel; any other content type throws
        // ClassCastException.
        FacProvPanel editPanel = (FacProvPanel)provDialog.getContent();
        handleCHCModeChange(editPanel);
    }

    @Override
    protected void handleOtherButtons(JButton button) {
        super.handleOtherButtons(button);

        // The button is matched by identity against the resetPowerProfileButton field, after the
        // base class has handled its own buttons.
        if (button == resetPowerProfileButton) {
            handelResetPowerProfileButton(this);
        }
    }

    /**
     * handle port selection combobox item selection for OPTMON facility.
     * @param pPanel
     */
    protected void handlePortComboItemSelectionForOPTMON(FacProvPanel pPanel) {
        final String selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
        // Nothing happens unless a port is selected and a subport combo exists. The subport list
        // is rebuilt for that port before its selection is read.
        if (selectedPort != null && subPortCombo != null) {
            populateSubPortCombobox(pPanel, selectedPort);
            subPortCombo.addActionListener(getActionListener());

            final String selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");
            setLOSThresholdValuesForOPTMON(pPanel, selectedPort, selectedSubPort);
        }
    }

    /**
     * Handle port combo item selection for AMP facility.
     * @param pPanel
     */
    protected void handlePortSelectionForAMP(FacProvPanel pPanel) {
        // The TARGPOW range is refreshed first for every port. In prov mode 2 the port is read
        // from the combo; otherwise it comes from the edited facility. If neither source is
        // available the port stays null and GAINMODE is hidden.
        addRangeValuesAndSetDefault(pPanel, "TARGPOW");
        String selectedPort = null;
        if (pPanel != null) {
            if (pPanel.getProvMode() == 2) {
                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
            } else if (currentFac != null) {
                selectedPort = String.valueOf(currentFac.getId().getPort());
            }
        }
        // Handling of display of "Gain Mode" param based on the AMP port number.
        // Supported on port 8 alone.
        if (selectedPort != null && "8".equals(selectedPort)) {
            EquipmentAndFacilityUtil.setFieldVisibility(true,
                    "GAINMODE", pPanel);
        } else {
            EquipmentAndFacilityUtil.setFieldVisibility(false,
                    "GAINMODE", pPanel);
        }
        // The gain-mode-dependent ranges are refreshed last, once the port and GAINMODE visibility
        // are settled.
        handleGainModeSelectionForAMP(pPanel);
    }

    /**
     * Handle Gain mode combo box click.
     * @param pPanel
     */
    protected void handleGainModeSelectionForAMP(FacProvPanel pPanel) {
        // These three parameters are refreshed together because getParamSpecificData keys them by
        // the port-8 gain mode.
        addRangeValuesAndSetDefault(pPanel, "TARGGAIN", "SHUTTHRES", "INPUTLOSTHRES");
    }

    @Override
    public boolean isSubPortSupported(String port) {
        // Pluggable equipment has no subport
        if (currentEqp != null && currentEqp.getType().isPluggable()) {
            // Pluggable equipment never has subports, whatever the port.
            return false;
        }

        // Subports are supported on ports 21 to 24
        int portNum = Integer.parseInt(port);
        if (portNum >= 21 && portNum <= 24) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isLOSThresholdSupportedOnPortSubport(String port, String subport) {
        // Support defaults to true, so a null port, or a subport-capable port with a null subport,
        // counts as supported. For example, port 9 gives false, port 22 with subport "0" gives
        // false and port 22 with subport "3" gives true.
        boolean isLosThreshlodSupported = true;
        if (port != null) {
            if (isSubPortSupported(port)) {
                // LOS threshold is supported on subports except N/A and 0
                if (subport != null) {
                    if ("N/A".equalsIgnoreCase(subport) || "0".equals(subport)) {
                        isLosThreshlodSupported = false;
                    } else {
                        isLosThreshlodSupported = true;
                    }
                }
            } else {
                int portNum = Integer.parseInt(port);

                // LOS threshold is not supported on ports 9 and 10
                if (portNum == 9 || portNum == 10) {
                    isLosThreshlodSupported = false;
                }
            }
        }
        return isLosThreshlodSupported;
    }

    @Override
    protected List<String> buildAddAID(ConstantI port, ConstantI subPort, FacilityRateI selRate) {
        // One AID is built per subport. "ALL" expands to every subport the model reports for the
        // equipment and rate. "N/A" yields a single entry with a null-keyed subport. Any other
        // subport yields one entry for itself.
        final List<String> aidList = new ArrayList<String>(1);
        List<ConstantI> allSubPorts = new ArrayList<ConstantI>(1);


        // Null arguments are replaced by Constant wrappers so that getKey can be called on them
        // below.
        if (port == null) {
            port = new Constant(null);
        }
        if (subPort == null) {
            subPort = new Constant(null);
        }

        if (subPort != null) {
            if ("N/A".equals(subPort.getKey())) {
                // For N/A subport supporting Equipment, do it once
                allSubPorts.add(new Constant(null));
            } else if ("ALL".equalsIgnoreCase(subPort.getKey())) {
                allSubPorts = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
            } else {
                allSubPorts.add(subPort);
            }
        }
        for (final ConstantI subport : allSubPorts) {
            String eqpAid = currentEqp.getAID();
            // A pluggable takes its AID from its carrier equipment.
            if (currentEqp.getType().isPluggable()) {
                eqpAid = eqpFacModel.getCarrierEquipment(currentEqp.getId()).getAID();
            }
            final Id id = new VikingId(eqpAid, false, true, port.getKey(), subport.getKey());
            // The AID is the rate key, a dash and the id text, so rate OPTMON with id text X gives
            // "OPTMON-X".
            StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
            aid.append(id.getId());
            aidList.add(aid.toString());
        }

        return aidList;
    }

    @Override
    protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {

        // The method returns a key that selects a port- or gain-mode-specific range variant, or
        // null when none applies. For AMP, port 5 and TARGPOW it gives "PORT_5". For port 8
        // TARGGAIN with gain mode key K it gives "PORT_8_GAINMODE_K". For OPTMON LOSTHRES on port
        // 22 with subport "1" it gives "SUBPORT".
        String paramSpecific = null;
        if (pPanel != null) {
            // Both values start empty, so outside prov mode 2 with no current facility the
            // emptiness checks below leave the result null.
            String selectedPort = "";
            String selectedSubPort = "";
            if (pPanel.getProvMode() == 2) {
                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");
            } else if (currentFac != null) {
                selectedPort = String.valueOf(currentFac.getId().getPort());
                selectedSubPort = String.valueOf(((VikingId)currentFac.getId()).getSubPort());
            }

            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey())) {
                // For OPTMON only LOSTHRES on non-pluggable equipment gets a key. A port without
                // subports is keyed by its number, and a subport-capable port is keyed as SUBPORT
                // once a subport is known.
                if (selectedPort != null && !selectedPort.isEmpty() && currentEqp != null && !currentEqp.getType().isPluggable() && "LOSTHRES".equalsIgnoreCase(paramName)) {
                   if (!isSubPortSupported(selectedPort)) {
                        paramSpecific = "PORT_" + selectedPort;
                    } else if (selectedSubPort != null && !selectedSubPort.isEmpty()) {
                        paramSpecific = "SUBPORT";
                    }
                }
            } else if ("AMP".equalsIgnoreCase(pPanel.facRate.getKey())) {
                if (selectedPort != null && !selectedPort.isEmpty() && currentEqp != null && !currentEqp.getType().isPluggable()) {
                    // Subport-capable ports never get an AMP key, and AMP parameters other than
                    // the five listed fall through as null.
                    if (!isSubPortSupported(selectedPort)) {
                        if ("AMPMODE".equalsIgnoreCase(paramName) || "TARGPOW".equalsIgnoreCase(paramName)) {
                            paramSpecific = "PORT_" + selectedPort;
                        } else if ("TARGGAIN".equalsIgnoreCase(paramName) || "SHUTTHRES".equalsIgnoreCase(paramName)
                                    || "INPUTLOSTHRES".equalsIgnoreCase(paramName)) {
                            Object gainModeCombo = pPanel.getObject("GAINMODE");
                            String gainModeStr = "";
                            // The gain mode is consulted only on port 8. On any other port, or
                            // when no ConstantI gain mode is selected, the plain "PORT_n" key is
                            // used.
                            if ("8".equals(selectedPort) && gainModeCombo != null && gainModeCombo instanceof JComboBox) {
                                final Object gainMode = ((JComboBox)gainModeCombo).getSelectedItem();
                                if (gainMode != null && gainMode instanceof ConstantI) {
                                    gainModeStr = ((ConstantI)gainMode).getKey();
                                }
                            }
                            if (gainModeStr != null && !gainModeStr.isEmpty()) {
                                paramSpecific = "PORT_" + selectedPort + "_" + "GAINMODE" + "_" + gainModeStr;
                            } else {
                                paramSpecific = "PORT_" + selectedPort;
                            }
                        }
                    }
                }
            }
        }
        return paramSpecific;
    }


    @Override
    protected void getExpFarEndAddrComboItems() {
        // Both collections are rebuilt from scratch on each call, so earlier entries never linger.
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();
        EquipmentModel eqpModel = ((EquipmentModel) eqpFacModel
                .getEqpModel());
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();
        String pecString = null;
        for (EquipmentI eqp : eqptList) {
            if (eqp != null) {
                FacilityI[] fac = null;
                FacilityRateI[] facRate = eqp.getType()
                        .getAssociatedFacilityRate();

                // Only the first rate whose command verb is ADJ is used. If no rate matches, fac
                // stays null and no addresses are collected or offered for that equipment.
                for (int i = 0; (facRate != null) && (i < facRate.length); i++) {
                    if ("ADJ".equals(facRate[i].getCommandVerb())) {
                        fac = eqp.getFacilities(facRate[i]);
                        break;
                    }
                }
                ConstantI expFarEndAddr = null;
                for (int j = 0; (fac != null) && (j < fac.length); j++) {
                    expFarEndAddr = (Constant) fac[j].getAttributes()
                            .getPropertyValue(
                                    PROVFEADDR.toString());
                    // Every non-empty provisioned far-end address seen on any equipment is
                    // recorded as used, whether or not that equipment adds combo items below.
                    if (expFarEndAddr != null
                            && !expFarEndAddr.toString().equals("")) {
                        usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                    }
                }

                pecString = eqp.getAttributes().getPropertyValue("PROVPEC")
                        .toString();
                //FIM
                if (eqp.getAID().contains("FIM")) {
                    if ("NTK504CC".equals(pecString)) {

                        if (currentFac != null
                                && currentFac.getId().getSubPort() == 0) {
                            if (fac != null && fac.length > 0) {
                                for (FacilityI facility : fac) {
                                    if (facility != null
                                        && currentFac != null
                                        && currentFac.getId().getSubPort() == 0) {
                                        ConstantI comboItem = createComboItem(
                                                facility.getId().getDisplay(), null);
                                        if (comboItem != null) {
                                            this.addAddrIntoExpFarEndAddrMap
                                                    ("TID-SH-SL-PRT", comboItem);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    //AMP4
                } else if ("AMP4".equals(eqp.getId().getType())) {
                    if (currentFac != null
                            && currentFac.getId().getSubPort() > 0) {
                        if (fac != null && fac.length > 0) {
                            for (FacilityI facility : fac) {
                                if (facility != null
                                        && facility.getId().getSubPort() > 0) {
                                    ConstantI comboItem = createComboItem(
                                            facility.getId().getDisplay(), null);
                                    if (comboItem != null) {
                                        this.addAddrIntoExpFarEndAddrMap
                                                ("TID-SH-SL-SBSL-PRT-SBPRT", comboItem);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    protected List<String> getEmptyOrRangeErrorParamCheckList(HashMap data) {
        // Only a single selected AMP facility whose submitted data contains GAINMODE has TARGGAIN
        // checked for empty or out-of-range values. Every other case returns null.
        if (!multipleSelection && (currentFacRate != null) && "AMP".equals(currentFacRate.getKey()) &&
                (data != null) && data.keySet().contains("GAINMODE")) {
                List<String> emptyOrRangeErrorParamCheckList =
                        Arrays.asList(new String[] {"TARGGAIN"});
                return emptyOrRangeErrorParamCheckList;

        }
        return null;
    }

    @Override
    protected List getSpecificButtons() {
        final List buttonList = super.getSpecificButtons();
            Object rate = this.facTypeComboModel.getSelectedItem();
            // The reset power profile button is added only when CHC is the selected rate and more
            // than one table row is selected. It is enabled only when the current shelf exists and
            // is available.
            if (rate != null && "CHC".equals(((FacilityRateI)rate).getKey()) &&
                    this.facTableModel.getSelectedRows().length > 1) {
                this.resetPowerProfileButton.setEnabled(this.currentShelf != null && this.currentShelf.isAvailable());
                this.resetPowerProfileButton.setVisible(true);
                buttonList.add(this.resetPowerProfileButton);
            }
        return buttonList;
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        // When rows are selected, the button is shown and enabled whenever it is among the current
        // specific buttons, then disabled if the product UPC parses below 3; a non-numeric UPC
        // throws NumberFormatException. With no rows selected, the button's state is left as it
        // was.
        if (facTableModel.getSelectedRows().length > 0) {
            if (currentSpecificButtons.contains(resetPowerProfileButton)) {
                resetPowerProfileButton.setVisible(true);
                resetPowerProfileButton.setEnabled(true);
                if ((getProduct().getUPC() != null) && (new Integer(getProduct().getUPC()).intValue() < 3)) {
                    resetPowerProfileButton.setEnabled(false);
                }
            } else {
                resetPowerProfileButton.setVisible(false);
                resetPowerProfileButton.setEnabled(false);
            }
        }
    }

    @Override
    public String getFacilityAidForDialog(String facilityAid) {
        String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
        // Titles that contain CHC are replaced by the channel id that the table model derives from
        // them.
        if (facilityEditTitle != null && facilityEditTitle.contains("CHC")
                                      && facTableModel != null) {
            facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
        }
        return facilityEditTitle;
    }

}
