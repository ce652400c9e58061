/*
 * Builds the Swing form that adds a pluggable or module to a port or subslot of a carrier card, or
 * edits one that is already provisioned, and turns the user's choices into add or edit requests on
 * the controller's model. One constructor sets up add mode with the list of ports already in use;
 * the other sets up edit mode around the existing equipment. Both compute the widest PEC text and
 * then call initialize, which builds the widgets. Choosing a port runs updatePortData, which drops
 * the cached PEC map and rebuilds the PEC list through updateSearchComboBoxPanelModel;
 * displaySelectedPlugData then refreshes the TL1 name, the inventory tooltip, the rate class and
 * the label fields. handleOKAPPLYButton reads the final selections, builds the slot-port string
 * and sends addEquipment or one or more editEquipment calls, and reloadDialog afterwards removes
 * the used port so another can be added.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import com.sellara.optical.viking.widgets.icons.CheckMarkIcon;
import com.sellara.optical.viking.widgets.icons.WarningIcon;
import com.sellara.optical.viking.widgets.panel.NameValuePanel;
import com.sellara.optical.viking.widgets.panel.ObjectDisplayI;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Constants used here without qualification, such as SUBSLOT, CARDPORT, AINS, SECONDARY_STATE and
 * the inventory tooltips, are inherited from the implemented resource interfaces.
 */
public class PluggableDataView extends JPanel implements  PluggableDataResourcesI, WidgetResource {

    /**
     * Raw primary-state value stored in primaryStateCombo and sent to the model as is; the combo
     * only offers it when the carrier card is in service.
     */
    private static final String IS_TL1_VALUE = "IS";

    /**
     * Raw out-of-service value stored in the combo. PrimaryStateRenderer shows it as OOS_MA, but
     * getSelectedItem still returns this string.
     */
    private static final String OOS_TL1_VALUE = "OOS-MA";

    private static final long serialVersionUID = 0x1L;
    /**
     * Changes only the displayed text of the out-of-service entry. The combo item itself stays the
     * raw TL1 string, so comparisons in handleOKAPPLYButton and the value sent to the model are
     * unaffected.
     */
    class PrimaryStateRenderer extends DefaultListCellRenderer {
    	
        private static final long serialVersionUID = 1L;

        @Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Object displayVal = value;
            if (value != null) {
                if(OOS_TL1_VALUE.equals(value.toString()))
                    displayVal = OOS_MA;
            }
            return super.getListCellRendererComponent(list, displayVal, index, isSelected, cellHasFocus);
        }
    }
    /**
     * Renders each catalog entry as "PEC: cType" and marks it against inventoryPec with a 13x13
     * check mark or warning icon; it reads isEdit and the enabled state of portPECCombo from the
     * enclosing view.
     */
    class PecCellRenderer extends JLabel implements ListCellRenderer, ObjectDisplayI<EquipmentDescriptionI> {

        private static final long serialVersionUID = 1L;
        private final CheckMarkIcon match;
        private final WarningIcon warning;

        public PecCellRenderer() {
            setOpaque(true);
            match = new CheckMarkIcon();
            match.setDimension(13, 13);
            warning = new WarningIcon();
            warning.setDimension(13, 13);
        }

        @Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Copies the list's selection or normal colours, because a plain JLabel does not do
            // this itself.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // The same label instance paints every row, so the tooltip and icon are cleared first
            // to stop one row's icon leaking into the next.
            setToolTipText(null);
            setIcon(null);
            if (value instanceof EquipmentDescriptionI) {
                EquipmentDescriptionI eqpt = (EquipmentDescriptionI) value;
                setText(eqpt.getPecCode() + ": " + eqpt.getcType());
                // No icon at all without an inventory PEC. In add mode, or in edit mode with the
                // PEC combo enabled, the row equal to the inventory PEC gets the check mark and
                // the selected row gets a warning only if it differs. In edit mode with the combo
                // disabled, every row that differs gets a warning.
                if (inventoryPec != null) {
                    if (isEdit) {
                        if (portPECCombo.isEnabled()) {
                            if (eqpt.getPecCode().equals(inventoryPec)) {
                                setIcon(match);
                            } else if (portPECCombo.getSelectedItem() == eqpt) {
                                setIcon(warning);
                            }
                        } else {
                            if (!eqpt.getPecCode().equals(inventoryPec)) {
                                setIcon(warning);
                            }
                        }
                    } else {
                        if (eqpt.getPecCode().equals(inventoryPec)) {
                            setIcon(match);
                        } else if (portPECCombo.getSelectedItem() == eqpt) {
                            setIcon(warning);
                        }
                    }
                }
            } else {
                // Values that are not catalog entries are shown with their toString text after the
                // prefix instead of failing the cast.
                setText("Unknown PEC: " + value);
            }
            return this;
        }

        /**
         * Gives the same "PEC: cType" text that the cell shows, so the search panel and the list
         * present an entry the same way.
         */
        @Override
        public String getDisplayText(EquipmentDescriptionI value) {
            EquipmentDescriptionI eqpt = value;
            return eqpt.getPecCode() + ": " + eqpt.getcType();
        }
    }

    /**
     * PEC code to catalog entry for the selected port or subslot. It is loaded lazily, and null
     * means it must be reread; updatePortData resets it whenever the port changes.
     */
    private Map<String, EquipmentDescriptionI> portPlugMap;

    /**
     * Last PEC the user picked. In edit mode it starts as the catalog entry of the current PEC. It
     * is kept across port changes only while the new list still offers its PEC code.
     */
    private EquipmentDescriptionI selectedPlug;

    /**
     * Port or subslot number captured by handleOKAPPLYButton and consumed by reloadDialog.
     */
    private Integer selectedPort;

    /**
     * Kept as fields so getCardPortComboBoxModel can detach and reattach the radio listeners while
     * it flips the selection.
     */
    private ActionListener addPlugListener;

    private ActionListener addModuleListener;

    private JLabel primaryStateLabel;

    private JComboBox primaryStateCombo;

    private JComboBox cardPortCombo;

    private JLabel plugtl1NameLabel;

    private JLabel portLabel;

    private JComboBox portPECCombo;

    private JLabel portPECLabel;

    private JTextField tl1NameField;

    private JLabel label;

    private CharLimitField labelField;

    private JRadioButton addModuleRadio;

    private JRadioButton addPlugRadio;

    private JLabel radioLabel;

    private JLabel rateClassLabel;

    private JLabel rateClass;
    private JCheckBox thirdPartyCheckBox;
    private JPanel thirdPartyPanel;
    private JPanel radioPanel;

    /**
     * Created by createSecStatePanel during initialize; any method using it must run after
     * initialize.
     */
    private JCheckBox ainsCheckBox = null;
    
    //support AINS capability for the card
    private boolean ainsSupported = false;
    
    private PluggableDataController pluggableDataController;

    private VikingEquipmentI carrierEqp;

    /**
     * The equipment being edited; set only by the edit constructor, and null in add mode.
     */
    private VikingEquipmentI currentEqp = null;

    /**
     * Ports or subslots already occupied, given in add mode and null in edit mode.
     * getAvailablePorts filters against it, and reloadDialog mutates it in place.
     */
    private List<Integer> usedPorts;

    private String carrierPEC;

    private final boolean isEdit;

    /**
     * Set true by reloadDialog after an add on an OCI carrier.
     */
    private boolean isApplied;

    /**
     * PEC reported by inventory for the chosen position (add mode) or the equipment's own PEC
     * attribute (edit mode); it drives the renderer icons and the combo tooltip.
     */
    private String inventoryPec = null;

    private SearchComboBoxPanel<EquipmentDescriptionI> portPecPanel;

    private DefaultComboBoxModel<Constant> model;

    private ActionListener portComboListener;

    /**
     * The model currently shown by cardPortCombo, replaced on each getCardPortComboBoxModel call.
     * updateSearchComboBoxPanelModel and reloadDialog read the port from here rather than from the
     * combo.
     */
    private DefaultComboBoxModel cardPortComboModel;

    /**
     * PEC group used on MRO TYPE4 carriers. A plug of this group already in the slot makes the
     * sTM0JPlugList_Type2 PECs offered as well.
     */
    private final List<String> sTM0JPlugList_Type1 = Arrays.asList("160-9014-900", "160-9015-900",
            "160-9016-900");

    /**
     * The counterpart group: a plug with this PEC in the slot makes every sTM0JPlugList_Type1 PEC
     * offered.
     */
    private final List<String> sTM0JPlugList_Type2 = Arrays.asList("NTTP04BF");

    /**
     * Widest "PEC: cType" text in the catalog, used as the PEC combo's prototype so its width does
     * not jump when the list changes.
     */
    private String largestPEC = new String(" ");

    /**
     * Add-mode constructor. The PEC width is computed before initialize because initialize applies
     * it as the combo prototype.
     */
    public PluggableDataView(PluggableDataController pluggableDataController, VikingEquipmentI carrierEqp,
            List<Integer> usedPorts) {
        this.pluggableDataController = pluggableDataController;
        this.carrierEqp = carrierEqp;
        this.usedPorts = usedPorts;
        isEdit = false;
        carrierPEC = carrierEqp.getEquipmentPEC();
        ainsSupported = PluggableRules.isAinsSupported(carrierPEC);
        selectedPort = null;
        selectedPlug = null;
        largestPEC = getLongestPECAndcType();
        initialize();
    }

    /**
     * Edit-mode constructor. usedPorts stays null, which is safe only because
     * getCardPortComboBoxModel takes its edit branch and never calls getAvailablePorts.
     */
    public PluggableDataView(PluggableDataController pluggableDataController, VikingEquipmentI carrrierEqp,
            VikingEquipmentI currentEqp) {
        this.pluggableDataController = pluggableDataController;
        this.carrierEqp = carrrierEqp;
        this.currentEqp = currentEqp;
        usedPorts = null;
        isEdit = true;
        carrierPEC = carrrierEqp.getEquipmentPEC();
        ainsSupported = PluggableRules.isAinsSupported(carrierPEC);
        selectedPort = null;
        // Preselects the current PEC so updateSearchComboBoxPanelModel keeps it selected when it
        // is in the offered list.
        selectedPlug = EquipmentCatalog.getPecData(currentEqp.getEquipmentPEC());
        largestPEC = getLongestPECAndcType();
        initialize();
    }

    /**
     * Builds every widget and adds it to a NameValuePanel. The order matters: the radio buttons
     * must exist before the port model is built, the port model before the PEC list, and
     * createSecStatePanel before the AINS preset at the end.
     */
    public void initialize() {
        setLayout(new GridBagLayout());
        // Runs before the radios exist, so addPlugRadio is still null and only the subslot rules
        // and the edit-mode check decide the label.
        if (ispopulateSubSlots()) {
            portLabel = new JLabel(PluggableDataResourcesI.SUBSLOT);
        } else {
            portLabel = new JLabel(PluggableDataResourcesI.CARDPORT);
        }

        if (PluggableRules.isCardSupportModuleAndPluggable(carrierPEC) && !isEdit) {
            initializeAddPlugModuleRadio();
        }
        // Also stores the model in cardPortComboModel, which the PEC list build below reads.
        cardPortCombo = new JComboBox<Integer>(getCardPortComboBoxModel());
        if (cardPortCombo.getItemCount() == 0) {
            cardPortCombo.setEnabled(false);
        }
         
        portComboListener = new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                updatePortData();
            }
        };
        cardPortCombo.addActionListener(portComboListener);

        // In edit mode the position is fixed; in add mode the user picks among the free ports.
        cardPortCombo.setEnabled(!isEdit);
        portPECLabel = new JLabel(PluggableDataResourcesI.PORTPECR);
        portPecPanel = new SearchComboBoxPanel<EquipmentDescriptionI>(
                PluggableDataResourcesI.SEARCH_BUTTON_TOOLTIP);
        portPECCombo = portPecPanel.getFilterComboBox();
        // The PEC listener is attached only after this first fill, so filling the list here does
        // not call displaySelectedPlugData.
        updateSearchComboBoxPanelModel(portPecPanel);

        portPECCombo.setPrototypeDisplayValue(largestPEC);
        portPECCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
             
                displaySelectedPlugData();
            }
        });
        portPECCombo.setRenderer(new PecCellRenderer());
        plugtl1NameLabel = new JLabel(PluggableDataResourcesI.TL1NAME);
        tl1NameField = new JTextField();
        tl1NameField.setEditable(false);
        // The rate-class and third-party widgets exist only when third-party support is on;
        // showThirdPartyPanel and handleOKAPPLYButton null-check them for that reason.
        if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
            rateClassLabel = new JLabel(PluggableDataResourcesI.RATE_CLASS);
            rateClassLabel.setBorder( new CompoundBorder(rateClassLabel.getBorder(), new EmptyBorder(4, 0, 3, 0)));
            thirdPartyPanel = new JPanel(new GridBagLayout());
            rateClass = new JLabel();
            Border margin = new EmptyBorder(2, 0, 2, 15);
            rateClass.setBorder(new CompoundBorder(rateClass.getBorder(), margin));
            thirdPartyCheckBox = new JCheckBox(PluggableDataResourcesI.THIRD_PARTY);

            GridBagConstraints gbc1 = new GridBagConstraints();
            gbc1.gridx = 0;
            gbc1.gridy = 0;
            gbc1.weightx = 0.0;
            gbc1.insets = new Insets(0, 0, 0, 5);
            gbc1.anchor = GridBagConstraints.WEST;
            thirdPartyPanel.add(rateClass, gbc1);

            gbc1 = new GridBagConstraints();
            gbc1.gridx = 1;
            gbc1.gridy = 0;
            gbc1.weightx = 0.5;
            gbc1.insets = new Insets(0, 10, 0, 10);
            gbc1.anchor = GridBagConstraints.WEST;
            thirdPartyPanel.add(thirdPartyCheckBox, gbc1);
        }
        primaryStateLabel = new JLabel(PluggableDataResourcesI.PRIMARYSTATE);
        primaryStateCombo = new JComboBox<>();
        // An in-service state can be chosen only if the carrier card itself is in service; out of
        // service is always offered.
        if (carrierEqp.getPrimaryState().isInService()) {
            primaryStateCombo.addItem(IS_TL1_VALUE);
        }
        primaryStateCombo.addItem(OOS_TL1_VALUE);
        primaryStateCombo.setRenderer(new PrimaryStateRenderer());
        
        NameValuePanel nvp = new NameValuePanel();
        // Row order differs by mode. Add mode shows the radios, port, PEC, TL1 name, rate class,
        // then the states. Edit mode shows the states right after the port.
        if (PluggableRules.isCardSupportModuleAndPluggable(carrierPEC) && !isEdit) {
            // add radio buttons here to choose Plug or Module
            nvp.addComponents(radioLabel, radioPanel);
        }
        nvp.addComponents(portLabel, cardPortCombo);
        if (isEdit) {
            nvp.addComponents(primaryStateLabel, primaryStateCombo);
            nvp.addComponents(new JLabel(), createSecStatePanel());
        }
        nvp.addComponents(portPECLabel, portPecPanel);
        nvp.addComponents(plugtl1NameLabel, tl1NameField);
        if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
            nvp.addComponents(rateClassLabel, thirdPartyPanel);
        }
        if (!isEdit) {
            nvp.addComponents(primaryStateLabel, primaryStateCombo);
            nvp.addComponents(new JLabel(), createSecStatePanel());
        }

        label = new JLabel();
        // Label input is capped at 64 characters and hidden until a selected plug has a LABEL
        // parameter.
        labelField = new ASCIIEntryField(0, new char[] { '"' });
        labelField.setMaxCharacters(64);
        showLabel(false);
        nvp.addComponents(label, labelField);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        add(nvp, gbc);
        // In edit mode, an in-service plug keeps its PEC locked unless the carrier type rules or a
        // current PEC containing "0662" allow a change. An out-of-service plug can always change
        // PEC.
        if (isEdit) {
            if (currentEqp.getPrimaryState().isInService()) {
                primaryStateCombo.setSelectedItem(IS_TL1_VALUE);
                String eqpPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                if (("PKTOTN".equals(carrierEqp.getType().getKey()) && "TYPE13".contains(eqpPecType))
                        || ("TRM".equals(carrierEqp.getType().getKey()))) {
                    portPecPanel.setEnabled(true);
                } else if (currentEqp.getEquipmentPEC().contains("0662")) {    
                    portPecPanel.setEnabled(true);    
                } else {
                    portPecPanel.setEnabled(false);
                }

            }else {
                primaryStateCombo.setSelectedItem(OOS_TL1_VALUE);
                portPecPanel.setEnabled(true);
            }
            
            // The checkbox is ticked when the stored SECONDARY_STATE text contains AINS. The
            // attribute must be present, since it is cast and dereferenced directly.
            if (ainsSupported) {
                ainsCheckBox.setSelected(((ConstantI) currentEqp.getAttributes().getPropertyValue("SECONDARY_STATE")).toString()
                    .contains("AINS"));
                ainsCheckBox.setEnabled(true);
            }
        }
    }

    /**
     * Builds the Module/Pluggable choice with Module selected by default. The buttons share no
     * ButtonGroup, so the two listeners below keep exactly one selected.
     */
    private void initializeAddPlugModuleRadio() {
        addModuleRadio = new JRadioButton("Module");
        addModuleRadio.setSelected(true);
        addPlugRadio = new JRadioButton("Pluggable");

        radioLabel = new JLabel("Add:");
        radioPanel = new JPanel();
        radioPanel.add(addModuleRadio);
        radioPanel.add(addPlugRadio);

        addModuleListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // A second click on a selected button clears it, so the else branch selects the
                // other one. Clicking an already selected Module therefore switches to Pluggable,
                // and the reverse.
                if (addModuleRadio.isSelected()) {
                    addPlugRadio.setSelected(false);
                } else {
                    addPlugRadio.setSelected(true);
                }
                handlePluggableModuleSelection();
            }
        };
        addModuleRadio.addActionListener(addModuleListener);

        addPlugListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (addPlugRadio.isSelected()) {
                    addModuleRadio.setSelected(false);
                } else {
                    addModuleRadio.setSelected(true);
                }
                handlePluggableModuleSelection();
            }
        };
        addPlugRadio.addActionListener(addPlugListener);

    }

    /**
     * Relabels the position row, rebuilds the port model because subslots and ports come from
     * different rule lists, then reloads the PEC list for the new first entry.
     */
    protected void handlePluggableModuleSelection() {
        if (addModuleRadio.isSelected()) {
            portLabel.setText(SUBSLOT);
        }
        if (addPlugRadio.isSelected()) {
            portLabel.setText(PluggableDataResourcesI.CARDPORT);
        }

        cardPortCombo.setModel(getCardPortComboBoxModel());
        updatePortData();
    }

    /**
     * Width of an entry is the PEC length plus cType length plus 2 for ": ". For example, a
     * 12-character PEC with a 10-character cType measures 24. Only a strictly longer entry
     * replaces the current one, starting from a single space.
     */
    private static String getLongestPECAndcType() {
        EquipmentCatalog.getAllPecs();
        String longestString = " ";
        for (EquipmentDescriptionI eqpt : EquipmentCatalog.getAllPecs()) {

            if ((eqpt.getPecCode().length() + eqpt.getcType().length() + 2) > longestString.length()) {
                longestString = new String(eqpt.getPecCode() + ": " + eqpt.getcType());
            }

        }
        return longestString;
    }

    /**
     * Fills the PEC search panel for the selected position. It filters the rule map by mode, adds
     * cross-group PECs, then picks the preselection from inventory or the current equipment and
     * finally restores the user's earlier pick if it is still offered.
     */
    private void updateSearchComboBoxPanelModel(SearchComboBoxPanel<EquipmentDescriptionI> panel) {
        // Reads from the port model, not the combo, so it also works during initialize before any
        // listener has run.
        Integer portName = (Integer) cardPortComboModel.getSelectedItem();
        inventoryPec = null;
        // Without a position or carrier PEC there is nothing to look up, so the list is emptied
        // and inventoryPec stays null.
        if (portName == null || carrierPEC == null || "".equals(carrierPEC)) {
            panel.setModel(new ArrayList<EquipmentDescriptionI>());
        }
        else{
            // The map is read at most once per position; updatePortData sets it to null to force a
            // reread.
            if (portPlugMap == null) {// lazy initialization - only read the pec info when needed
                if (ispopulateSubSlots()) {
                    portPlugMap = PluggableRules.getModulesOnSubSlot(carrierPEC, portName);
                } else {
                    portPlugMap = PluggableRules.getPlugs(carrierPEC, portName);
                }
            }
            // Add mode always lists every PEC. Edit mode lists every PEC only when the carrier
            // allows full edit, otherwise just the PECs whose AID type equals the current
            // equipment's type. The TreeMap keeps the list sorted by PEC code.
            boolean fullPecListSupported = PluggableRules.isFullEditSupported(carrierPEC) || !isEdit;
            TreeMap<String, EquipmentDescriptionI> plugPECSet = new TreeMap<String, EquipmentDescriptionI>();
            // iterate through the list of PEC associated with the card (could
            // be for port or subslot)
            // and extract the one for the selected port
            for (String pEC : portPlugMap.keySet()) {
                EquipmentDescriptionI aPlugData = portPlugMap.get(pEC);
                if (!fullPecListSupported && aPlugData.getAidType().equals(currentEqp.getType().getKey())) {
                    plugPECSet.put(pEC, aPlugData);
                } else {
                    if (fullPecListSupported) {
                        plugPECSet.put(pEC, aPlugData);
                    }
                }
            }
            Collection<VikingEquipmentI> slotEqps = pluggableDataController.getModel().getEquipmentModel()
                    .getCurrentData(); 
            for (VikingEquipmentI eqp : slotEqps) {
                // Only on MRO TYPE4 carriers: any pluggable already in the carrier's slot with a
                // PEC from one group brings the other group's PECs into the list. These are looked
                // up in portPlugMap.
                if (carrierEqp != null && "MRO".equalsIgnoreCase(carrierEqp.getType().getKey()
                    .toString()) && "TYPE4".equalsIgnoreCase(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                    if (eqp.getType().isPluggable() && (eqp.getId().getSlot() == carrierEqp.getId().getSlot())) {
                        if (sTM0JPlugList_Type1.contains(eqp.getEquipmentPEC().toString())) {
                            for (String sTM0JPlug : sTM0JPlugList_Type2) {
                                EquipmentDescriptionI aPlugData = portPlugMap.get(sTM0JPlug);
                                plugPECSet.put(sTM0JPlug, aPlugData);
                            }

                        } else if (sTM0JPlugList_Type2.contains(eqp.getEquipmentPEC().toString())) {
                            for (String sTM0JPlug : sTM0JPlugList_Type1) {
                                EquipmentDescriptionI aPlugData = portPlugMap.get(sTM0JPlug);
                                plugPECSet.put(sTM0JPlug, aPlugData);
                            }
                        }
                    }
                }
            }
            // An empty list returns early, so the selectedPlug check at the end is skipped and
            // selectedPlug keeps its value.
            if (plugPECSet.isEmpty()) {
                panel.setModel(new ArrayList<EquipmentDescriptionI>());
                return;
            }
            // Add mode tries to find what inventory reports for this position on the carrier's
            // shelf and slot. Entries without a PEC property are skipped, and the first usable
            // match wins.
            if (!isEdit) {
                // get inventory PEC if possible
                IdI cardId = carrierEqp.getId();
                int shelfId = cardId.getShelfId();
                Collection<CircuitPackI> col = pluggableDataController.getVikingShelfModel().getInventoryModel()
                        .getData(shelfId);
                // Three position matches are tried. If the card has a non-zero subslot, port and
                // subslot must both match. Otherwise a port match with subslot 0 counts, or port 0
                // with a subslot equal to the selected number, which covers subslot-based
                // positions.
                for (CircuitPackI inCPs : col) { // iterate through inventory list
                    // if a match for shelf - slot (card)
                    if ((inCPs.getId().getShelfId() == cardId.getShelfId())
                            && (inCPs.getId().getSlot() == cardId.getSlot())) {
                        if (cardId.getSubSlotForRelease11AndAbove() != 0) {
                            int subport = cardId.getSubSlotForRelease11AndAbove();
                            if ((inCPs.getId().getPort() == portName.intValue())
                                    && inCPs.getId().getSubSlotForRelease11AndAbove() == subport) {// and a match for port
                                final Object pecProp = inCPs.getAttributes().getPropertyValue("PEC");
                                if (pecProp == null)
                                    continue;
                                inventoryPec = pecProp.toString(); // got the pec from inventory list
                                break;
                            }
                        } else if ((inCPs.getId().getPort() == portName.intValue())
                                && inCPs.getId().getSubSlotForRelease11AndAbove() == 0) {// and a match for port
                            final Object pecProp = inCPs.getAttributes().getPropertyValue("PEC");
                            if (pecProp == null)
                                continue;
                            inventoryPec = pecProp.toString(); // got the pec from inventory list
                            break;
                        } else if ((inCPs.getId().getPort() == 0)
                                && inCPs.getId().getSubSlotForRelease11AndAbove() == portName.intValue()) {
                            final Object pecProp = inCPs.getAttributes().getPropertyValue("PEC");
                            if (pecProp == null)
                                continue;
                            inventoryPec = pecProp.toString(); // got the pec from inventory list
                            break;
                        }
                    }
                }
                // When inventory reports a PEC that the list offers, it becomes the initial
                // selection.
                if ((inventoryPec != null) && plugPECSet.containsKey(inventoryPec)) {
                    panel.setModel(new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                    panel.setSelectedItem(plugPECSet.get(inventoryPec));
                    
                } else {
                    // Without a usable inventory match on an OCI carrier, the first pluggable in
                    // the same slot whose ID text contains the card ID narrows the list to its
                    // plug family.
                    if ("OCI".equalsIgnoreCase(carrierEqp.getType().getKey().toString())) {
                        for (VikingEquipmentI eqp : slotEqps) {
                            if ((eqp.getId().toString().contains(cardId.toString()))
                                    && (eqp.getId().getSlot() == cardId.getSlot()) && eqp.getType().isPluggable()) {
                                updatePecComboforPluggables(plugPECSet, eqp);
                                break;
                            }
                        }
                    }
                    panel.setModel(new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                }
            } else {
                // Edit mode narrows the list three times, by plug family, then for 0662 parts,
                // then for PTSIF plug types, and selects the current PEC.
                Object invPecObj = currentEqp.getAttributes().getPropertyValue("PEC");
                inventoryPec = invPecObj != null ? invPecObj.toString() : null;
                updatePecComboforPluggables(plugPECSet, currentEqp); 
                updatePecComboForUSSM(plugPECSet);
                updatePecComboForPTSIF(plugPECSet);
                panel.setModel(new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                panel.setSelectedItem(plugPECSet.get(currentEqp.getEquipmentPEC()));
            }
            // Runs after the inventory or current-PEC preselection, so a still-offered earlier
            // pick by the user wins; an unavailable one is forgotten.
            if (selectedPlug != null) {
                if (plugPECSet.containsKey(selectedPlug.getPecCode())) {
                    panel.setSelectedItem(plugPECSet.get(selectedPlug.getPecCode()));
                } else {
                    selectedPlug = null;
                }
            }
        }
    }

    /**
     * Derives one family keyword from the equipment's CTYPE, or from PROVPEC for "160-93", and
     * keeps only PECs whose description contains it. Both attributes must be set, since they are
     * dereferenced directly.
     */
    private void updatePecComboforPluggables(TreeMap<String, EquipmentDescriptionI> plugPECSet, VikingEquipmentI currentEqp) {
        String extra=null;
        String plugCtype = currentEqp.getAttributes().getPropertyValue("CTYPE").toString();
        String plugPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        // "QSFP+" is tested before "SFP+" because "QSFP+" also contains "SFP+". Without that order
        // a QSFP+ plug would be narrowed to the wider SFP+ match.
        if (plugCtype.contains("QSFP+"))
            extra = "QSFP+";
        else if(plugCtype.contains("SFP+"))
            extra = "SFP+";
        else if(plugCtype.contains("QSFP28"))
            extra="QSFP28";
        else if(plugCtype.contains("CFP2-DCO"))
            extra="CFP2-DCO";
        else if(plugPec.contains("160-93")){
            extra="160-93";
        }else if(plugCtype.contains("QSFP-DD")){
            extra="QSFP-DD";
        }
            
        
        // When no keyword matches, the list is left untouched.
        if (extra != null)
            removeOtherTypeOfPlugs(plugPECSet, extra);
    }

    /**
     * Removing through the key-set iterator also removes the entry from the map, so the map is
     * filtered in place without a ConcurrentModificationException.
     */
    private void removeOtherTypeOfPlugs(TreeMap plugPECSet, String type_plug) {
        Set plugPECSetKeys = plugPECSet.keySet();
        Iterator it = plugPECSetKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            EquipmentDescriptionI value = (EquipmentDescriptionI) plugPECSet.get(key);
            if (!value.toString().contains(type_plug)) {
                it.remove();
            }
        }
    }
    /**
     * Applies only to PTSIF carriers and to current equipment with at least one facility. It then
     * keeps only PECs of the same plug type as the current plug.
     */
    private void updatePecComboForPTSIF( TreeMap plugPECSet) {
        currentEqp.getType().toString();
        String carrierEqpType = carrierEqp.getType().toString();
        EquipmentAndFacilityUtil.getEquipmentPEC(carrierEqp);
        EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);

        if( (currentEqp.getFacilities().length>0) && "PTSIF".equals(carrierEqpType))
        {
            VikingEquipmentConstants.PLUG_TYPE plugType= EquipmentAndFacilityUtil.getPlugType(currentEqp);
            // A missing or NONE plug type leaves the list unchanged. The PLUG_TYPE argument
            // resolves to the varargs removePlugType overload.
            if((plugType!=null) && (plugType!=VikingEquipmentConstants.PLUG_TYPE.NONE))
                removePlugType(plugPECSet,plugType);
        }
    }
    /**
     * The inverse of removeOtherTypeOfPlugs: it drops every entry whose description text contains
     * the given text.
     */
    private void removePlugType(TreeMap plugPECSet, String type_plug) {
        Set plugPECSetKeys = plugPECSet.keySet();
        Iterator it = plugPECSetKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            EquipmentDescriptionI value = (EquipmentDescriptionI) plugPECSet.get(key);
            
            if (value.toString().contains(type_plug)) {
                it.remove();
            }
        }
    }
    /**
     * When the current PROVPEC contains "174-0662", only descriptions containing "0662" or "0663"
     * are kept. PROVPEC must be set, since it is dereferenced first.
     */
    private void updatePecComboForUSSM( TreeMap plugPECSet) {
      String plugPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
        
        if(currentEqp != null && plugPec.contains("174-0662")){
        Set plugPECSetKeys = plugPECSet.keySet();
        Iterator it = plugPECSetKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            EquipmentDescriptionI value = (EquipmentDescriptionI) plugPECSet.get(key);
            
            if (!value.toString().contains("0662") && !value.toString().contains("0663")) {
                it.remove();
            }
        }
      }
    }
    /**
     * Keeps an entry only if find_PLUG_TYPE of its description text is one of the given types.
     * Passing no types leaves the map unchanged rather than emptying it.
     */
    private void removePlugType(TreeMap plugPECSet, VikingEquipmentConstants.PLUG_TYPE... plug_type) {
        Set plugPECSetKeys = plugPECSet.keySet();
        if ((plug_type != null) && (plug_type.length > 0)) {
            List<VikingEquipmentConstants.PLUG_TYPE> plugTypeList = Stream.of(plug_type).collect(Collectors.toList());
            Iterator it = plugPECSetKeys.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                EquipmentDescriptionI value = (EquipmentDescriptionI) plugPECSet.get(key);
                if (!plugTypeList.contains(VikingEquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(value.toString()))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Called once from initialize in either mode. Each call replaces ainsCheckBox, and the box is
     * enabled only when the carrier supports AINS, which decides what getAinsCheck returns.
     */
    public JPanel createSecStatePanel() {
        JPanel secStatePanel = new JPanel();
        secStatePanel.setLayout(new GridBagLayout());
        EtchedBorder etc = new EtchedBorder();
        secStatePanel.setBorder(new TitledBorder(etc, SECONDARY_STATE, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, Color.black));
        GridBagConstraints oGBC = new GridBagConstraints();
        Insets oLabelInset = new Insets(4, 0, 0, 4);
        oGBC.insets = oLabelInset;
        oGBC.anchor = GridBagConstraints.WEST;
        oGBC.fill = GridBagConstraints.HORIZONTAL;
        // Add in a layout manager for the panel
        GridBagLayout sec = new GridBagLayout();
        secStatePanel.setLayout(sec);
        ainsCheckBox = new JCheckBox(AINS);
        oGBC.gridx = 0;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(ainsCheckBox, oGBC);
        secStatePanel.add(ainsCheckBox);
        ainsCheckBox.setEnabled(ainsSupported);
        return secStatePanel;
    }

    /**
     * Builds the position list and also stores it in cardPortComboModel. Edit mode offers just the
     * current position: the subslot when it is positive and the equipment is not pluggable,
     * otherwise the port.
     */
    private DefaultComboBoxModel getCardPortComboBoxModel() {
        if (carrierPEC != null) {
            if (isEdit) {
                if (currentEqp.getId().getSubSlotForRelease11AndAbove() > 0
                        && !currentEqp.getType().isPluggable()) {
                    cardPortComboModel = new DefaultComboBoxModel<Integer>(new Integer[] { currentEqp.getId()
                            .getSubSlotForRelease11AndAbove() });
                } else {
                    cardPortComboModel = new DefaultComboBoxModel<Integer>(new Integer[] { currentEqp.getId()
                            .getPort() });
                }
            } else {
                // In add mode, when every position of the chosen kind is used on a card that takes
                // both modules and pluggables, the exhausted radio is disabled and the other one
                // selected and relabelled. Listeners are detached around the switch, and the free
                // positions are then recounted.
                List<Integer> availablePorts = getAvailablePorts();
                if (availablePorts.size() == 0) {
                    if (PluggableRules.isCardSupportModuleAndPluggable(carrierPEC)) {
                        if ((addModuleRadio != null && (addModuleRadio.isSelected()))) {
                            addModuleRadio.removeActionListener(addModuleListener);
                            addPlugRadio.removeActionListener(addPlugListener);
                            addModuleRadio.setEnabled(false);
                            addModuleRadio.setSelected(false);
                            addPlugRadio.setSelected(true);
                            addPlugRadio.setEnabled(true);
                            portLabel.setText(PluggableDataResourcesI.CARDPORT);
                            addPlugRadio.addActionListener(addPlugListener);
                            
                        } else if ((addPlugRadio != null) && addPlugRadio.isSelected()) {
                            addPlugRadio.removeActionListener(addPlugListener);
                            addModuleRadio.removeActionListener(addModuleListener);
                            addPlugRadio.setSelected(false);
                            addPlugRadio.setEnabled(false);
                            addModuleRadio.setSelected(true);
                            addModuleRadio.setEnabled(true);
                            addModuleRadio.addActionListener(addModuleListener);
                            portLabel.setText(SUBSLOT);                                                  
                        }
                        availablePorts = getAvailablePorts();
                    }
                }
                // Still no free position leaves an empty model; initialize then disables the
                // combo.
                if (availablePorts.size() == 0) {
                    cardPortComboModel = new DefaultComboBoxModel();
                } else {
                    cardPortComboModel = new DefaultComboBoxModel(availablePorts.toArray());
                }
            }
        } else {
            cardPortComboModel = new DefaultComboBoxModel();
        }
        return cardPortComboModel;
    }

    /**
     * Subslots are listed when the carrier has any and Pluggable is not chosen; otherwise ports
     * are listed. For example, ports [1, 2, 3, 4] with used [2] give [1, 3, 4]. This requires
     * usedPorts, so it is valid only in add mode.
     */
    private List<Integer> getAvailablePorts() {
        List<Integer> ports = null;
        if (!PluggableRules.getSubSlots(carrierPEC).isEmpty()) {
            if (addPlugRadio != null && addPlugRadio.isSelected()) {
                ports = PluggableRules.getPorts(carrierPEC);
            } else {
                ports = PluggableRules.getSubSlots(carrierPEC);
            }
        } else {
            ports = PluggableRules.getPorts(carrierPEC);
        }
        List<Integer> availablePorts = new ArrayList<Integer>();
        for (Integer integer : ports) {
            int nextPort = integer.intValue();
            // The int is boxed to Integer, so contains compares values, not identities.
            if (!usedPorts.contains(nextPort)) {
                availablePorts.add(nextPort);
            }
        }
        return availablePorts;
    }

    /**
     * Returns false and changes nothing when no position is selected. Otherwise it clears the
     * cached map so the new position's PECs are read, then rebuilds the list and the dependent
     * fields.
     */
    public boolean updatePortData() {
        Integer portName = (Integer) cardPortCombo.getSelectedItem();
        if (portName == null) { // nothing to update
            return false;
        }
        portPlugMap = null;

        updateSearchComboBoxPanelModel(portPecPanel);
        portPECCombo.setPrototypeDisplayValue(largestPEC);
        displaySelectedPlugData();
        return true;
    }

    /**
     * Fills the port map from the plug rules only, not the subslot module rules, and only when it
     * is not cached.
     */
    public void updatePlugPECData() { // no cardslot info available yet
        if (cardPortCombo.getSelectedItem() != null) {
            if (portPlugMap == null) {// lazy initialization - only read the pec info when needed
                portPlugMap = PluggableRules.getPlugs(carrierPEC, Integer.valueOf(cardPortCombo.getSelectedItem()
                        .toString()));
            }
            // the rest of the processing is done by the pecCombo actionlistener
            // code
        }
    }

    /**
     * Refreshes everything that depends on the chosen PEC. With no PEC selected, nothing changes,
     * including selectedPlug.
     */
    public void displaySelectedPlugData() {
        EquipmentDescriptionI selectPlug = (EquipmentDescriptionI) portPECCombo.getSelectedItem();
        if (selectPlug != null) {
            // The TL1 name shown is the catalog AID type of the plug, which handleOKAPPLYButton
            // also sends as the equipment type when adding.
            tl1NameField.setText(selectPlug.getAidType());
            selectedPlug = selectPlug;
            if (inventoryPec != null) {
               	if (selectedPlug.getPecCode().equals(inventoryPec)) {
                    portPECCombo.setToolTipText(INVENTORY_MATCH_TOOLTIP + " " + inventoryPec); 
                } else {
                    portPECCombo.setToolTipText(INVENTORY_MISMATCH_TOOLTIP + " " + inventoryPec);
                }
            } else {
                portPECCombo.setToolTipText(null);
            }
            // A rate of "NONE", or no rate at all, hides the third-party row. In edit mode the
            // checkbox is ticked only if the PEC is unchanged and the stored THIRDPARTY value is
            // YES, so switching PEC always starts it cleared.
            if (EquipmentAndFacilityUtil.isThirdPartyEnabled()) {
                String plugRate = selectPlug.getPlugRate();
                if (plugRate != null) {
                    rateClass.setText(VikingEquipmentConstants.PLUG_RATE.getRate(plugRate));
                    if (plugRate.equalsIgnoreCase("NONE")) {
                        showThirdPartyPanel(false);
                    } else {
                        showThirdPartyPanel(true);
                    }
                    if (isEdit) {
                        Object isThirdParty = currentEqp.getAttributes().getPropertyValue("THIRDPARTY");
                        String selectedPec = selectPlug.getPecCode();
                        if ((isThirdParty != null) && (selectedPec.equals(currentEqp.getEquipmentPEC()))
                                && isThirdParty.toString().equalsIgnoreCase("YES")) {
                            thirdPartyCheckBox.setSelected(true);
                        } else {
                            thirdPartyCheckBox.setSelected(false);
                        }
                    }
                } else {
                    showThirdPartyPanel(false);
                }
            }
            
            List eqpParams = getEquipmentParams();
            ConstantI labelParam = new Constant("LABEL");
            // Constant("LABEL") is found by equality in the parameter list, and the stored element
            // then replaces it so its own text gives the caption. "<br>" is stripped and ":"
            // added. In edit mode the stored label prefills the field.
            if (eqpParams != null && eqpParams.contains(labelParam)) {
                int index = eqpParams.indexOf(labelParam);
                labelParam = (ConstantI) eqpParams.get(index);
                String txt = labelParam.toString().replaceAll("<br>", "") + ":";
                label.setText(txt);
                if (isEdit) {
                    Object labelTxtValue = currentEqp.getAttributes().getPropertyValue("LABEL");
                    if (labelTxtValue != null) {
                        labelField.setText(labelTxtValue.toString());
                    }
                }
                showLabel(true);
            } else {
                showLabel(false);
            }
        }
    }
    

    /**
     * Called after a successful add so another plug can be added. The position listener is
     * detached while the model is edited so removals do not each trigger updatePortData.
     * selectedPort must be in the model, which requires handleOKAPPLYButton to have run first.
     */
    public boolean reloadDialog() {
        cardPortCombo.removeActionListener(portComboListener);
        Integer index = cardPortComboModel.getIndexOf(selectedPort);
        if (carrierEqp != null && "OCI".equalsIgnoreCase(carrierEqp.getType()
                .getKey().toString())) {
            // On OCI carriers the used list is reset to the new port. A QSFP28 PEC additionally
            // occupies ports 3, 4 and 5, and all of these are removed from the model.
            isApplied = true;
            usedPorts.clear();
            usedPorts.add(selectedPort);
            if ((selectedPlug.getPecCode() != null)
                    && EquipmentAndFacilityUtil.isQSFP28Plug(selectedPlug.getPecCode())) {
                usedPorts.add(3);
                usedPorts.add(4);
                usedPorts.add(5);
            }

            for (Integer i : usedPorts) {
                cardPortComboModel.removeElement(i);

            }
        } else {
            // Other carriers just record the port and remove it by its index.
            usedPorts.add(selectedPort);
            cardPortComboModel.removeElementAt(index);
        }

        // Selects the entry that now occupies the removed one's index, which is the next port. For
        // example, [1, 2, 3] with 2 added becomes [1, 3] and selects 3.
        if (cardPortComboModel.getSize() >= (index + 1)) {
            cardPortComboModel.setSelectedItem(cardPortComboModel.getElementAt(index));
        }
        // An emptied list on a dual-purpose card is rebuilt, which makes getCardPortComboBoxModel
        // switch to the other kind of position.
        if ((cardPortComboModel.getSize() == 0) && (PluggableRules.isCardSupportModuleAndPluggable(carrierPEC))) {
            cardPortCombo.setModel(getCardPortComboBoxModel());
        }

        cardPortCombo.addActionListener(portComboListener);
        return updatePortData();
    }

    /**
     * Sends the add or edit for the current selections. Without a selected PEC it only clears the
     * dialog's busy state and returns.
     */
    public void handleOKAPPLYButton(final GenericEditDialog provDialog) {
        boolean isPlugEdited = false;
        selectedPlug = (EquipmentDescriptionI) portPECCombo.getModel().getSelectedItem();
        if (selectedPlug == null) {
            provDialog.setBusy(false);
            return;
        }
        selectedPort = (Integer) cardPortComboModel.getSelectedItem();
        String slotport = null;
        // Subslot positions and PPC6 IDs use slot, "S" and the number: slot 5, number 2 gives
        // "5S2". SLink carriers insert their SLink TL1 text before "-". Others give "5-2".
        if (ispopulateSubSlots() || "PPC6".equals(carrierEqp.getId().getType())) {
            slotport = Integer.toString(((VikingEquipment) carrierEqp).getId().getSlot()) + "S"
                    + selectedPort.toString();
        } else {
            if (!carrierEqp.getType().isPluggable() && ((VikingId) carrierEqp.getId()).isSLink()) {
                slotport = Integer.toString(((VikingEquipment) carrierEqp).getId().getSlot())
                        + ((VikingId) carrierEqp.getId()).getSLinkTL1() + "-" + selectedPort.toString();
            } else {
                slotport = Integer.toString(((VikingEquipment) carrierEqp).getId().getSlot()) + "-"
                        + selectedPort.toString();
            }

        }
        if (isEdit) {
            // Taking an in-service plug out of service, or changing the PEC while staying in
            // service, asks for confirmation. Any answer other than yes clears busy and returns
            // before any request is sent.
            String newPrimaryState = primaryStateCombo.getSelectedItem().toString();
            if (currentEqp.getPrimaryState().isInService()) {
                if (!newPrimaryState.equalsIgnoreCase(IS_TL1_VALUE)) {
                    final String warningMsg = EquipFacResourcesI.WARNING_OOS;
                    WarningDialog warningDialog = new WarningDialog(provDialog, WARNING_TITLE, warningMsg, new Object[] {
                            Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
                    warningDialog.setVisible(true);
                    if ((warningDialog.getSelectedOption() == Options.no)
                            || (warningDialog.getSelectedOption() == "CLOSED")
                            || (warningDialog.getSelectedOption() == null)) {
                        // close dialog w/o changing anything
                        provDialog.setBusy(false);
                        return;
                    }
                }
                if ((!currentEqp.getEquipmentPEC().equals(selectedPlug.getPecCode()))
                        && newPrimaryState.equalsIgnoreCase(IS_TL1_VALUE)) {
                    final String warningMsg = EquipFacResourcesI.WARNING_OOS;
                    WarningDialog warningDialog = new WarningDialog(provDialog, WARNING_TITLE, warningMsg, new Object[] {
                            Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
                    warningDialog.setVisible(true);
                    if ((warningDialog.getSelectedOption() == Options.no)
                            || (warningDialog.getSelectedOption() == "CLOSED")
                            || (warningDialog.getSelectedOption() == null)) {
                        // close dialog w/o changing anything
                        provDialog.setBusy(false);
                        return;
                    }
                }
            }

            // Values equal to the current ones are set to null so only real changes are sent.
            String currPrimaryState = currentEqp.getPrimaryState().isInService() ? IS_TL1_VALUE : OOS_TL1_VALUE;
            if (newPrimaryState.equals(currPrimaryState)) {
                newPrimaryState = null;
            }

            String newPec = selectedPlug.getPecCode();
            if (currentEqp.getEquipmentPEC().equals(newPec)) {
                newPec = null;
            }
            String newSecondaryState = null;
            // The secondary state is sent only when the stored state exists and hasAINSChanged
            // says so. It can be "" when the checkbox is disabled, which the isEmpty checks below
            // filter out.
            if (currentEqp.getSecondaryState() != null && hasAINSChanged()) {
                newSecondaryState = getAinsCheck();
            }  
            
            String newThirdPartyValue = null;
            if (EquipmentAndFacilityUtil.isThirdPartyEnabled() ) {
                // Third-party is sent only while its row is visible. It is dropped again when the
                // PEC is unchanged and the value equals the stored one, ignoring case.
                if (thirdPartyPanel != null && thirdPartyPanel.isVisible()) {
                    newThirdPartyValue = thirdPartyCheckBox != null && thirdPartyCheckBox.isSelected() ? "YES" : "NO";
                    Object obj = currentEqp.getAttributes().getPropertyValue("THIRDPARTY");
                    String val = obj != null ?  obj.toString() : null;
                    if (selectedPlug.getPecCode().equals(currentEqp.getEquipmentPEC())
                                && newThirdPartyValue.equalsIgnoreCase(val)) {
                        newThirdPartyValue = null;
                    }
                }
            }           

            // The trimmed label is compared as a Constant with the stored LABEL and sent wrapped
            // in double quotes, so ab becomes "ab".
            String newLabelValue = null;
            ConstantI labelText = getLabelText();
            ConstantI oldLabel = (ConstantI) currentEqp.getAttributes().getPropertyValue("LABEL");
            if (labelText != null && !labelText.equals(oldLabel)) {
                newLabelValue = "\"" + labelText.toString() + "\"";
            }

            String type = currentEqp.getId().getType();
            if ((newPec != null) || (newThirdPartyValue != null) || (newLabelValue != null) ) {
                // && binds tighter than ||, so this means a primary-state change or a non-empty
                // secondary state. When one of these comes together with a PEC, third-party or
                // label change, the controller is told first that several operations follow.
                if ((newPrimaryState != null) || ((newSecondaryState != null)) &&!newSecondaryState.isEmpty()) {
                        pluggableDataController.setPecEditMultipalOperation();
                    }
            }
            // A PEC-only change uses the six-argument edit; with third-party or label changes the
            // eight-argument form carries them too. The type is then switched to the new plug's
            // AID type, which the state edit below uses.
            if (newPec != null) {
                if (newThirdPartyValue == null && newLabelValue == null) {
                    pluggableDataController.getModel().editEquipment(
                                Integer.toString(pluggableDataController.currentShelf.getShelfNumber()), type, slotport, newPec,
                                null, null);
                } else {
                    pluggableDataController.getModel().editEquipment(
                            Integer.toString(pluggableDataController.currentShelf.getShelfNumber()), type, slotport,
                            newPec, null, null, newThirdPartyValue, newLabelValue);
                }
                type = selectedPlug.getAidType();
                isPlugEdited = true;
            } else if (newThirdPartyValue != null || newLabelValue != null ) {
                pluggableDataController.getModel().editEquipment(
                        Integer.toString(pluggableDataController.currentShelf.getShelfNumber()), type, slotport, newPec, null,
                        null, newThirdPartyValue, newLabelValue);
                type = selectedPlug.getAidType();
                isPlugEdited = true;
            } 
            // State changes go in a separate edit with a null PEC, after the PEC edit, so they
            // address the plug as it stands after that edit.
            if (newPrimaryState != null || ((newSecondaryState != null))&& ( !newSecondaryState.isEmpty())) {
                pluggableDataController.getModel().editEquipment(
                        Integer.toString(pluggableDataController.currentShelf.getShelfNumber()), type, slotport, null,
                        newPrimaryState, newSecondaryState);
                isPlugEdited = true;
            }
            // When nothing was sent, the dialog is disposed here. Otherwise it is left open.
            if (!isPlugEdited)
                provDialog.dispose();
        }
        else { // add plug
           
            // The extended addEquipment form is used when third-party support has its widgets or a
            // label is visible. The third-party value is null unless the row is shown, and the
            // primary state is sent as its raw TL1 value.
            ConstantI labelValue = getLabelText();
            boolean isThirdPartyEnabled = EquipmentAndFacilityUtil.isThirdPartyEnabled();
            if ((isThirdPartyEnabled && thirdPartyPanel != null) || labelValue != null) {
                String isThirdPartyPlug = null;
                if (isThirdPartyEnabled && thirdPartyPanel.isVisible()) {
                    isThirdPartyPlug = thirdPartyCheckBox != null && thirdPartyCheckBox.isSelected() ? "YES" : "NO";
                }
                pluggableDataController.getModel().addEquipment(
                        Integer.toString(pluggableDataController.currentShelf.getShelfNumber()), selectedPlug.getAidType(),
                        slotport, selectedPlug.getPecCode(), primaryStateCombo.getSelectedItem().toString(),
                        getAinsCheck(), isThirdPartyPlug, labelValue != null ? "\"" + labelValue.toString() + "\"" : null);
            } else {
                pluggableDataController.getModel().addEquipment(
                        Integer.toString(pluggableDataController.currentShelf.getShelfNumber()), selectedPlug.getAidType(),
                        slotport, selectedPlug.getPecCode(), primaryStateCombo.getSelectedItem().toString(),
                        getAinsCheck());
            }
        }
        
    }

    /**
     * Returns "AINS" or "AINS-DEA" from the checkbox, or "" when the box is disabled, meaning the
     * carrier lacks AINS support.
     */
    public String getAinsCheck() {
        if (ainsCheckBox.isEnabled()) {
            if (ainsCheckBox.isSelected()) {
                return "AINS";
            }
            return "AINS-DEA";
        }
        return "";
    }

    /**
     * Applies a default only when the box is enabled; "ON" in any case ticks it, and any other
     * value clears it.
     */
    public void checkDefaultAINS(String ainseqptdflt) {
		if (ainsCheckBox.isEnabled()) {
			ainsCheckBox.setSelected("ON".equalsIgnoreCase(ainseqptdflt));
		}
    }

    /**
     * A stored secondary state with two or more ";" parts counts as changed only if it contains an
     * AINS part that differs from the checkbox. With fewer parts, the checkbox is compared with
     * the stored part, where anything other than AINS counts as AINS-DEA.
     */
    private boolean hasAINSChanged() {
        boolean hasAINSChanged = false;
        int AINSIndex = -1;
        SecondaryStateI savedSST = currentEqp.getSecondaryState();
        String selectedAINS = getAinsCheck();
        String[] sst = savedSST.toString().split(";");
        // Example: a stored "OOS;AINS" with the box cleared compares "AINS-DEA" with "AINS" and
        // counts as changed. A stored multi-part state without an AINS part never counts as
        // changed.
        if (sst.length >= 2) {
            for (int i = 0; i < sst.length; i++) {
                if (sst[i].trim().equalsIgnoreCase("AINS")) {
                    AINSIndex = i;
                    break;
                }
            }

            if (AINSIndex != -1) {
                if (!selectedAINS.equalsIgnoreCase(sst[AINSIndex].trim())) {
                    hasAINSChanged = true;
                }
            }
        } else {
            // Example: a stored "SGEO" with the box disabled compares "" with "AINS-DEA" and
            // counts as changed; handleOKAPPLYButton then drops the empty value.
            String savedAINS = (sst.length == 1 && sst[0].trim().equalsIgnoreCase("AINS")) ? "AINS" : "AINS-DEA";
            if (!selectedAINS.equalsIgnoreCase(savedAINS)) {
                hasAINSChanged = true;
            }
        }
        return hasAINSChanged;
    }

    /**
     * True only when the carrier has subslots, Pluggable is not chosen, and in edit mode the
     * current equipment is an is2150SubComponent type. This choice decides labels, the map source
     * and the slot-port format.
     */
    private boolean ispopulateSubSlots() {
        if (!PluggableRules.getSubSlots(carrierPEC).isEmpty()) {
            if (addPlugRadio != null && addPlugRadio.isSelected())
                return false;
            if (isEdit && !((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Null-safe because these widgets exist only when third-party support is on.
     */
    private void showThirdPartyPanel(boolean show) {
        if (rateClassLabel != null) {
            rateClassLabel.setVisible(show);
        }
        if (thirdPartyPanel != null) {
            thirdPartyPanel.setVisible(show);
        }
    }

    /**
     * Null-safe so it can be called before the label widgets are created.
     */
    private void showLabel(boolean show) {
        if (label != null) {
            label.setVisible(show);
        }

        if (labelField != null) {
            labelField.setVisible(show);
        }
    }
    /**
     * Returns null while the field is hidden, so a label is sent only for plugs whose parameters
     * include LABEL. Surrounding spaces are trimmed.
     */
    private ConstantI getLabelText() {
        return labelField.isVisible() ? new Constant(labelField.getText().trim()) : null;
    }

    // Returns the equipment parameter list based on either the selected
    // plugPEC combo (add) or current Equipment Info (edit).
    private List getEquipmentParams() {
        List params = null;
        String type = null;
        EquipmentModelI eqpModel = pluggableDataController.getModel().getEquipmentModel();
        // Edit mode asks for the "EDIT" parameters of the equipment's base string; add mode asks
        // for the "ADD" parameters of the selected PEC's AID type, and returns null with nothing
        // selected.
        if (isEdit) {
            type = currentEqp.getEqpBaseString();
            params = eqpModel.getEquipmentParameters(type, "EDIT",
            		null);
        } else {
            if (portPECCombo != null) {
                // This local reads the combo directly and shadows the field, so the selectedPlug
                // field is not changed here.
                EquipmentDescriptionI selectedPlug = (EquipmentDescriptionI) portPECCombo.getSelectedItem();
                if (selectedPlug != null) {
                    type = selectedPlug.getAidType();
                    params = eqpModel.getEquipmentParameters(type, "ADD", null);
                }
            }
        }
        return params;
    }

}
