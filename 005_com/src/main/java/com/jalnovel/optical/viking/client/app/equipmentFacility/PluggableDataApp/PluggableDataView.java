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
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PluggableDataView extends JPanel implements PluggableDataResourcesI, WidgetResource {

    private static final String IS_TL1_VALUE = "IS";
    private static final String OOS_TL1_VALUE = "OOS-MA";
    private static final long serialVersionUID = 1L;

    private DefaultComboBoxModel cardPortComboModel;
    private ActionListener portComboListener;
    /**
     * Class to provide the renderer for the primary state combo box, showing
     * the display text for the OOS-MA value
     */
    class PrimaryStateRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            Object displayVal = value;
            // OOS-MA is shown with its display text while the TL1 value stays as the combo item.
            if (value != null && OOS_TL1_VALUE.equals(value.toString())) {
                displayVal = OOS_MA;
            }
            return super.getListCellRendererComponent(list, displayVal, index, isSelected,
                    cellHasFocus);
        }

    }

    /**
     * Class to provide the renderer for the PEC combo box and mark the
     * entries that match or mismatch the inventory PEC
     */
    class PecCellRenderer extends JLabel implements ListCellRenderer, ObjectDisplayI<EquipmentDescriptionI> {
        private static final long serialVersionUID = 1L;
        private final CheckMarkIcon match;
        private final WarningIcon warning;

        public PecCellRenderer() {
            setOpaque(true); // mandatory to render colors
            match = new CheckMarkIcon();
            match.setDimension(13,  13);
            warning = new WarningIcon();
            warning.setDimension(13,  13);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // The tooltip and icon are cleared on each call because one label instance renders
            // every cell.
            setToolTipText(null);

            setIcon(null);

            if (value instanceof EquipmentDescriptionI) {
                final EquipmentDescriptionI eqpt = (EquipmentDescriptionI) value;
                setText(eqpt.getPecCode() + ": " + eqpt.getcType());
                // Icons are drawn only when an inventory PEC is known. When the PEC combo is
                // disabled, every non-matching entry is marked with a warning; otherwise the
                // matching entry gets a check mark and the selected non-matching entry gets a
                // warning.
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
                setText("Unknown PEC: " + value);
            }

            return this;
        }

        @Override
        public String getDisplayText(final EquipmentDescriptionI value) {
            final EquipmentDescriptionI eqpt = (EquipmentDescriptionI) value;
            return eqpt.getPecCode() + ": " + eqpt.getcType();
        }
    }

    private String largestPEC = new String(" ");

    /**
     * The port pec mapping and contains the pec pluggable data for each port
     */
    private Map<String, EquipmentDescriptionI> portPlugMap;

    /**
     * The currently selected plug data
     */
    private EquipmentDescriptionI selectedPlug;

    private Integer selectedPort;

    /**
     * The label designed to hold primary status
     */
    private JLabel primaryStateLabel;
    /**
     * Primary state selection combobox
     */
    private JComboBox primaryStateCombo;

    /**
     * The combox to select the port id
     */
    private JComboBox cardPortCombo;

    /**
     * TL1 name for the plug
     */
    private JLabel plugtl1NameLabel;
    /**
     * Label for the port selection.
     */
    private JLabel portLabel;
    /**
     * PEC combo box for the selection for the pec which is to be plugged into
     * the port.
     */
    private JComboBox portPECCombo;
    /**
     * PEC combo box label.
     */
    private JLabel portPECLabel;
    /**
     * Text field showing the TL1 name based on the plug selection
     */
    private JTextField tl1NameField;


    private JCheckBox ainsCheckBox = null; // auto in service
    private boolean ainsSupported = false;
    private PluggableDataController pluggableDataController;
    private VikingEquipmentI carrierEqp;
    private VikingEquipmentI currentEqp = null;
    private List <Integer> usedPorts;
    private String carrierPEC;
    private final boolean isEdit;
    private String inventoryPec = null;

    private SearchComboBoxPanel<EquipmentDescriptionI> portPecPanel;

    private final List<String> QSFP28PlugList = Arrays.asList("160-9400-900","160-9401-900");

    private final List<String> sTM0JPlugList_Type1 = Arrays.asList("160-9014-900","160-9015-900","160-9016-900");

    private final List<String> sTM0JPlugList_Type2 = Arrays.asList("NTTP04BF");
    /**
     * Add Pluggable port and Edit pluggable dialog
     *
     * Add Dialog: pass the pluggable data control and carriers equipment to
     * populate the port and pec info and a list of ports used by the carrier to
     * select the pluggable equipment pec code and tl1Name
     *
     * Edit Dialog: pass the pluggable data control and the current pec to edit
     * the plugable pec code for an existing pluggable module
     */
    public PluggableDataView(PluggableDataController pluggableDataController, VikingEquipmentI cEqp,
            List<Integer> feasiblePort) {
        this.pluggableDataController = pluggableDataController;
        carrierEqp = cEqp;
        usedPorts = feasiblePort;
        isEdit = false;
        carrierPEC = cEqp.getEquipmentPEC();
        ainsSupported = PluggableRules.isAinsSupported(carrierPEC);
        selectedPort = null;
        selectedPlug = null;
        largestPEC = getLongestPECAndcType();
        initialize();
    }

    /**
     * Edit dialog constructor, pass the plug to edit and the carrier pec to
     * validate the plug pec
     */
    public PluggableDataView(PluggableDataController pluggableDataController,
            VikingEquipmentI cEqp, VikingEquipmentI plug) {
        this.pluggableDataController = pluggableDataController;
        carrierEqp = cEqp;
        currentEqp = plug;
        usedPorts = null;
        isEdit = true;
        carrierPEC = cEqp.getEquipmentPEC();
        ainsSupported = PluggableRules.isAinsSupported(carrierPEC);
        selectedPort = null;
        selectedPlug = EquipmentCatalog.getPecData(plug.getEquipmentPEC());
        largestPEC = getLongestPECAndcType();
        initialize();
    }

    /**
     * This method initializes the GUI.
     */
    public void initialize() {
        setLayout(new GridBagLayout());

        if (((VikingEquipmentTypeI) carrierEqp.getType()).isModuleSupported()) {
            portLabel = new JLabel(SUBSLOT);
        } else {
            portLabel = new JLabel(CARDPORT);
        }

        cardPortCombo = new JComboBox(getCardPortComboBoxModel());
        if (cardPortCombo.getItemCount() == 0){
            cardPortCombo.setEnabled(false);
        }
        portComboListener =
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        updatePortData();
                    }
                };
        cardPortCombo.addActionListener(portComboListener);
        // In the edit dialog the port is fixed to the plug's own subslot or port and cannot be
        // changed.
        cardPortCombo.setEnabled(!isEdit);

        portPECLabel = new JLabel(PORTPECR);
        portPecPanel = new SearchComboBoxPanel<EquipmentDescriptionI>(SEARCH_BUTTON_TOOLTIP );
        portPECCombo = portPecPanel.getFilterComboBox();
        updateSearchComboBoxPanelModel(portPecPanel);
        // The prototype value sizes the combo to the longest catalog entry, so the width stays the
        // same when the model changes between ports.
        portPECCombo.setPrototypeDisplayValue(largestPEC);
        portPECCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                displaySelectedPlugData();
            }
        });
        portPECCombo.setRenderer(new PecCellRenderer());

        plugtl1NameLabel = new JLabel(TL1NAME);
        tl1NameField = new JTextField();
        tl1NameField.setEditable(false);// user can not edit this field

        primaryStateLabel = new JLabel(PRIMARYSTATE);
        primaryStateCombo = new JComboBox();

        // IS is offered only when the carrier itself is in service; OOS-MA is always offered.
        if (carrierEqp.getPrimaryState().isInService()) {
    	primaryStateCombo.addItem(IS_TL1_VALUE);
      }

        primaryStateCombo.addItem(OOS_TL1_VALUE);
        primaryStateCombo.setRenderer(new PrimaryStateRenderer());

        // This panel is created to maintain a consistent layout
        final NameValuePanel nvp = new NameValuePanel();
        nvp.addComponents(portLabel, cardPortCombo);

        // The edit dialog puts the state rows before the PEC rows; the add dialog puts them after
        // the TL1 name.
        if (isEdit) {
            nvp.addComponents(primaryStateLabel, primaryStateCombo);
            nvp.addComponents(new JLabel(), createSecStatePanel());
        }
        nvp.addComponents(portPECLabel, portPecPanel);
        nvp.addComponents(plugtl1NameLabel, tl1NameField);


        if (!isEdit) {
            nvp.addComponents(primaryStateLabel, primaryStateCombo);
            nvp.addComponents(new JLabel(), createSecStatePanel());
        }

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST; // allow widget anchoring from
        // top
        add(nvp, gbc);

        // An in-service plug cannot have its PEC changed, so the PEC panel is enabled only when
        // the plug is out of service.
        if (isEdit) {
        	if (currentEqp.getPrimaryState().isInService()){
    			primaryStateCombo.setSelectedItem(IS_TL1_VALUE);
    			this.portPecPanel.setEnabled(false);
    		} else {
    			primaryStateCombo.setSelectedItem(OOS_TL1_VALUE);
    			this.portPecPanel.setEnabled(true);
    		}

            // The AINS box starts checked when the plug's stored secondary state text contains
            // "AINS".
            if (ainsSupported) {
                ainsCheckBox
                        .setSelected(((ConstantI) currentEqp.getAttributes()
                                .getPropertyValue(
                                        "SECONDARY_STATE"))
                                .toString().contains("AINS"));

                ainsCheckBox.setEnabled(true);
            }
        }
    }

    /**
     * This method returns a string of the longest PEC and Description text
     * @return the longest "PEC: description" text of the catalog
     */
    private static String getLongestPECAndcType() {
    	EquipmentCatalog.getAllPecs();
    	String longestString = " ";

        for ( final EquipmentDescriptionI eqpt : EquipmentCatalog.getAllPecs() ) {
        	// The length counts the two characters of the ": " separator, so the text compared
        	// matches the text built on the next line.
        	if ( (eqpt.getPecCode().length() + eqpt.getcType().length() + 2) > longestString.length() ) {
        		longestString = new String(eqpt.getPecCode() + ": " + eqpt.getcType());
        	}
        }

        return longestString;
    }

    /**
     * Update the PEC combox with the plug pec map for the selected port. If edit
     * dialog, select the current pec
     */
    private void updateSearchComboBoxPanelModel(final SearchComboBoxPanel<EquipmentDescriptionI> panel) {
        final Integer portName = (Integer) cardPortComboModel.getSelectedItem();
        inventoryPec = null;
        if ((portName != null) && (carrierPEC != null) && !"".equals(carrierPEC)) {
            // The plug map is built only once per port; updatePortData clears it first so a new
            // port reloads it.
            if (portPlugMap == null) {
                portPlugMap = PluggableRules.getPlugs(carrierPEC, portName);
            }
            boolean fullPecListSupported = PluggableRules.isFullEditSupported(carrierPEC);
            if (!fullPecListSupported && !isEdit) {
                fullPecListSupported = true;
            }
            // updating new pec code combo
            TreeMap<String, EquipmentDescriptionI> plugPECSet = new TreeMap<String, EquipmentDescriptionI>();

            for (String pEC : portPlugMap.keySet()) {
                EquipmentDescriptionI aPlugData = portPlugMap.get(pEC);
                // Unless full PEC editing is supported, an edit dialog only offers plugs with the
                // same AID type as the current plug. An add dialog always offers the full list.
                if (!fullPecListSupported &&
                        aPlugData.getAidType().equals(currentEqp.getType().getKey())) {
                    plugPECSet.put(pEC, aPlugData);
                } else if (fullPecListSupported) {
                    plugPECSet.put(pEC, aPlugData);
                }
            }
            //STM-0J is supported only for TYPE-4
         // STM-0J plug support for type1 and type2
            Collection<VikingEquipmentI> slotEqps = pluggableDataController.getModel().getEquipmentModel().getCurrentData();
            for( VikingEquipmentI eqp : slotEqps ) {
                // On a TYPE4 MRO carrier, a plug from one STM-0J group already in the same slot
                // adds the other group's PECs to the list. Such a PEC absent from the port map is
                // skipped.
                if( carrierEqp != null && "MRO".equalsIgnoreCase( carrierEqp.getType().getKey().toString() ) &&
                		("TYPE4").equalsIgnoreCase(EquipmentAndFacilityUtil.getType((VikingEquipmentI) carrierEqp))) {
                	
                    if( eqp.getType().isPluggable() && (eqp.getId().getSlot() == carrierEqp.getId().getSlot())) {

                        if( sTM0JPlugList_Type1.contains(eqp.getEquipmentPEC().toString())){
                            for(String sTM0JPlug : sTM0JPlugList_Type2)
                            {
                                EquipmentDescriptionI aPlugData = portPlugMap.get(sTM0JPlug);
                                if (aPlugData != null) plugPECSet.put(sTM0JPlug, aPlugData);
                            }
 
                        }
                        else if (sTM0JPlugList_Type2.contains(eqp.getEquipmentPEC().toString())){
                            for(String sTM0JPlug : sTM0JPlugList_Type1)
                            {
                                EquipmentDescriptionI aPlugData = portPlugMap.get(sTM0JPlug);
                                if (aPlugData != null) plugPECSet.put(sTM0JPlug, aPlugData);
                            }
                        }
                    }
                }
            }

            // An empty candidate set clears the combo and returns early, so the inventory PEC and
            // the selected plug are not looked up.
            if (plugPECSet.isEmpty()) {
                panel.setModel( new ArrayList<EquipmentDescriptionI>() );
                return;
            }
            if (isEdit) {
                final Object invPecObj =
                        currentEqp.getAttributes().getPropertyValue("PEC");
                inventoryPec = invPecObj != null ? invPecObj.toString() : null;
                panel.setModel( new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                panel.setSelectedItem( plugPECSet.get(currentEqp.getEquipmentPEC()) );
            } else {
                /**
                 * get the inventory plug entry for the selected subslot/port
                 */
                // Get the card id from the carrier
                final IdI cardId = carrierEqp.getId();
                // Fetch the circuit packs from the inventory for the shelf
                int shelfId = cardId.getShelfId();

                final Collection<CircuitPackI> col =
                        pluggableDataController.getVikingShelfModel().getInventoryModel()
                                .getData(shelfId);
                // Inventory circuit packs match on shelf, slot and either port or subslot equal to
                // the selected number, so one value serves both port and subslot carriers. The
                // last match with a PEC wins.
                for (final CircuitPackI inCPs : col) {
                    if ((inCPs.getId().getShelfId() == cardId.getShelfId())
                            && (inCPs.getId().getSlot() == cardId.getSlot())
                            && ((inCPs.getId().getPort() == portName) || (inCPs.getId().getSubSlot() == portName))) {
                        final Object pecProp = inCPs.getAttributes().getPropertyValue(
                                "PEC");
                        if (pecProp != null) {
                            inventoryPec = pecProp.toString();
                        }
                    }
                }
                if ((inventoryPec != null) && plugPECSet.containsKey(inventoryPec)) {
                    panel.setModel( new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                    panel.setSelectedItem( plugPECSet.get(inventoryPec) );
                } else {
                    panel.setModel( new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                }
            }
            // Re-selects the previously chosen plug when the new port still offers it. Otherwise
            // the choice is forgotten, so it is not applied to a port that does not support it.
            if (selectedPlug != null) {
                if (plugPECSet.containsKey(selectedPlug.getPecCode())) {
                    panel.setSelectedItem( plugPECSet.get(selectedPlug.getPecCode()) );
                } else {
                    selectedPlug = null;
                }
            }
            // On OCI carriers, drop the QSFP+ or QSFP28 entries depending on the plugs provisioned in the slot
            DefaultComboBoxModel<Constant> model =(DefaultComboBoxModel<Constant>)(this.portPECCombo.getModel());
           for( VikingEquipmentI eqp : slotEqps ) {
           	if( "OCI".equalsIgnoreCase( carrierEqp.getType().getKey().toString() ) && eqp.getType().isPluggable() && model!=null) {
           		if(eqp.getId().getSlot() == carrierEqp.getId().getSlot()){
           			final Object plugProvPecObj = eqp.getAttributes().getPropertyValue("PROVPEC");
           			String plugProvPec = plugProvPecObj != null ? plugProvPecObj.toString() : null;

           			if( plugProvPec != null && QSFP28PlugList.contains(plugProvPec)) {
           				for(String slotEqpPec : portPlugMap.keySet() )
           				{
           					if(!QSFP28PlugList.contains(slotEqpPec))
           					{
           						for(int i=0;i<model.getSize();i++)
           						{
           							Object paramValue = model.getElementAt(i);
           							if (null!=paramValue && paramValue.toString().contains("QSFP+"))
           							{
           								model.removeElement(paramValue);
           								// The index steps back after a removal because the
           								// following elements shift left, and otherwise the next
           								// element would be skipped.
           								i--;
           							}
           						}

           					}
           				}

           			}
           			else if(plugProvPec != null && !QSFP28PlugList.contains(plugProvPec))	{
           				for(String slotEqpPec : portPlugMap.keySet() )
           				{
           					if(!QSFP28PlugList.contains(slotEqpPec))
           					{
           						for(int i=0;i<model.getSize();i++)
           						{
           							Object paramValue = model.getElementAt(i);
           							if (null!=paramValue && paramValue.toString().contains("QSFP28"))
           							{
           								model.removeElement(paramValue);
           								i--;
           							}
           						}
           					}
           				}
           			}

           		}
           	}
           }
        }
        else {
        	panel.setModel( new ArrayList<EquipmentDescriptionI>() );
        }
    }


    /**
     * This method initializes the secondary state Panel
     * @return The GUI panel created by this method will be put on an etched
     *         titled border and returned as the GUI element for this method
     *         call.
     */
    public JPanel createSecStatePanel() {
        final JPanel secStatePanel = new JPanel();
        secStatePanel.setLayout(new GridBagLayout());
        final EtchedBorder etc = new EtchedBorder();
        secStatePanel.setBorder(new TitledBorder(etc, SECONDARY_STATE,
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.black));
        final GridBagConstraints oGBC = new GridBagConstraints();
        final Insets oLabelInset = new Insets(4, 0, 0, 4);
        oGBC.insets = oLabelInset;
        oGBC.anchor = GridBagConstraints.WEST;
        oGBC.fill = GridBagConstraints.HORIZONTAL;

        final GridBagLayout sec = new GridBagLayout();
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
     * Set the options in the card port combo based on the pluggable data model
     * list of ports
     * @return the card port combo model
     */
    private DefaultComboBoxModel getCardPortComboBoxModel() {
        if (carrierPEC != null) {
            if (isEdit) {
                // A subslot greater than zero means the plug is addressed by subslot; otherwise
                // the port number is used.
                if (currentEqp.getId().getSubSlot() > 0) {

                    cardPortComboModel = new DefaultComboBoxModel(
                            new Integer[] { currentEqp.getId().getSubSlot() });
                } else {
                    cardPortComboModel =
                            new DefaultComboBoxModel(new Integer[] { currentEqp.getId().getPort() });
                }
            } else {
                final List<Integer> ports = PluggableRules.getPorts(carrierPEC);
                // removing the used ports from the list
                final List <Integer> availablePorts = new ArrayList<Integer>();
                // Only ports not already in use by the carrier are offered. No ports leaves an
                // empty model, and the port combo is then disabled.
                for (int nextPort : ports) {
                    if (!usedPorts.contains(nextPort)) {
                        availablePorts.add(nextPort);
                    }
                }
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
     * Update the dialog fields to reflect the port data of the newly selected
     * port.
     * @return false if no port is selected, true otherwise
     */
    public boolean updatePortData() {
        final Integer portName = (Integer) cardPortCombo.getSelectedItem();

        // Returns false without touching the PEC list when no port is selected.
        if (portName == null) {
            return false;
        }
        portPlugMap = null;
        updateSearchComboBoxPanelModel(portPecPanel);
        //update the prototype value from the largest combo box entry
        portPECCombo.setPrototypeDisplayValue(largestPEC);
        displaySelectedPlugData();// update the content based on pec selection
        return true;
    }

    /**
     * Update the pec plug map based on the card selection
     */
    public void updatePlugPECData() {
        // Loads the plug map only when a port is selected and the map has not been built yet.
        if ((cardPortCombo.getSelectedItem() != null) && (portPlugMap == null)) {
            portPlugMap = PluggableRules.getPlugs(carrierPEC,
                    Integer.valueOf(cardPortCombo.getSelectedItem().toString()));
        }
    }

    /**
     * displays the selected plug data
     */
    public void displaySelectedPlugData() {
        final EquipmentDescriptionI selectPlug =
                (EquipmentDescriptionI) portPECCombo.getSelectedItem();

        // With nothing selected, the TL1 name, the current plug and the tooltip are left as they
        // were.
        if (selectPlug != null) {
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
        }
    }

    /**
     * Reset the dialog fields to begin a new row entry. This should only be
     * called after a successful pluggable add operation and a successful dialog
     * reset
     */
    public boolean reloadDialog() {
        // The port listener is detached while the just-provisioned port is removed, so the model
        // changes do not trigger updatePortData before the new selection is settled.
        cardPortCombo.removeActionListener(portComboListener);
        // Update the used ports list
        final Integer index = cardPortComboModel.getIndexOf(selectedPort);
        // The provisioned port is recorded as used, so it stays excluded if the port list is
        // rebuilt.
        usedPorts.add(selectedPort);
        cardPortComboModel.removeElementAt(index);

        // Keeps the selection at the same position once the used port is gone; with ports 1,2,3
        // and port 2 removed at index 1, port 3 becomes selected. If the last entry was removed,
        // the selection is left to the model.
        if (cardPortComboModel.getSize() >= (index + 1)) {
            cardPortComboModel.setSelectedItem(cardPortComboModel.getElementAt(index));
        }
        cardPortCombo.addActionListener(portComboListener);
        return updatePortData();
    }

    /**
     * Handle the ok/apply button of Add provision pluggable dialog and Edit
     * provision pluggable dialog
     */
    public void handleOKAPPLYButton(GenericEditDialog provDialog) {
    	boolean isPlugEdited = false;
    	selectedPlug = (EquipmentDescriptionI) portPECCombo.getModel().getSelectedItem();
    	selectedPort = (Integer) cardPortComboModel.getSelectedItem();
        String slotport = null;
        // The AID suffix depends on the carrier: module carriers use slot "S" subslot (slot 3,
        // subslot 2 gives "3S2"), others use slot "-" port ("3-2").
        if(((VikingEquipmentTypeI) carrierEqp.getType()).isModuleSupported()){
            slotport =
                    Integer.toString(((VikingEquipment) carrierEqp).getId().getSlot()) + "S"
                    + selectedPort.toString();
        }
        else{
            slotport =
                    Integer.toString(((VikingEquipment) carrierEqp).getId().getSlot()) + "-"
                    + selectedPort.toString();
        }
        if (isEdit) {
            String newPrimaryState = primaryStateCombo.getSelectedItem().toString();
            if (currentEqp.getPrimaryState().isInService()) {
                if (!newPrimaryState.equalsIgnoreCase(IS_TL1_VALUE)) {
                    String warningMsg = EquipFacResourcesI.WARNING_OOS;
                    WarningDialog warningDialog = null;
                    warningDialog = new WarningDialog(provDialog, WARNING_TITLE, warningMsg,
                            new Object[] { Options.yes, Options.no },
                            Options.no, OptionDialog.WARNING);
                    warningDialog.setVisible(true);
                    // Any answer other than yes (no, a closed window or no selection) clears the
                    // busy flag and leaves the in-service plug unchanged.
                    if (warningDialog.getSelectedOption() == Options.no
                            || warningDialog.getSelectedOption() == "CLOSED"
                            || warningDialog.getSelectedOption() == null) {
                        provDialog.setBusy(false);
                        return; // User has selected No, don't do anything.
                    }
                }
            }
            // Primary state and PEC are reset to null when unchanged, so editEquipment only
            // receives the values the user actually changed.
            final String currPrimaryState = currentEqp.getPrimaryState().isInService() ? IS_TL1_VALUE : OOS_TL1_VALUE;
            if (newPrimaryState.equals(currPrimaryState)) {
                newPrimaryState = null;
            }
            String newPec = selectedPlug.getPecCode();
            if (currentEqp.getEquipmentPEC().equals(newPec)) {
                newPec = null;
            }

            String newSecondaryState = null;
            if (currentEqp.getSecondaryState() != null ){
            	if( hasAINSChanged()){
            		newSecondaryState = getAinsCheck();
            	}
            }
            String type = currentEqp.getId().getType();
            // A PEC change combined with a state change is flagged on the controller before either
            // edit is sent, so both edit requests are handled as one multi-step operation.
            if ((newPec != null) && ((newPrimaryState != null) || (newSecondaryState != null && !newSecondaryState.isEmpty()))) {
                pluggableDataController.setPecEditMultipalOperation();
            }

            if (newPec != null) {
                pluggableDataController.getModel().editEquipment(Integer.toString(pluggableDataController.
                        currentShelf.getShelfNumber()), type, slotport, newPec, null, null);
                // After a PEC edit, the state edit that follows must address the plug by the new
                // plug's AID type, so the type is switched before the second editEquipment call.
                type = selectedPlug.getAidType();
                isPlugEdited = true;
            }
            if ((newPrimaryState != null) || (newSecondaryState != null  && !newSecondaryState.isEmpty())) {
                pluggableDataController.getModel().editEquipment(Integer.toString(pluggableDataController.
                        currentShelf.getShelfNumber()), type, slotport, null, newPrimaryState,
                        newSecondaryState);
                isPlugEdited = true;
            }

            // When neither the PEC nor any state differs from the current plug, no edit request is
            // sent and the dialog is closed as if cancelled.
            if (!isPlugEdited) {
            	provDialog.dispose();// simulate cancel
            }
        } else {
            pluggableDataController.getModel().addEquipment(Integer.toString(pluggableDataController.
                    currentShelf.getShelfNumber()), selectedPlug.getAidType(),
                    slotport,
                    selectedPlug.getPecCode(),
                    primaryStateCombo.getSelectedItem().toString(), getAinsCheck());
        }
    }

    /**
     * Return the ains command value for the ains check status
     * @return "AINS", "AINS-DEA", or empty if AINS is not enabled
     */
    public String getAinsCheck() {
        // A disabled AINS box yields an empty string, which the edit path treats as no secondary
        // state change.
        if (ainsCheckBox.isEnabled()) {
            if (ainsCheckBox.isSelected()) {
                return "AINS";
            }
            return "AINS-DEA";
        }
        return "";
    }

    /**
     * Apply the default AINS setting to the AINS check box
     * @param ainseqptdflt the default AINS value, "ON" selects the check box
     */
    public void checkDefaultAINS(String ainseqptdflt) {
        // The default is applied only when the carrier supports AINS; "ON" in any letter case
        // checks the box.
        if (ainsCheckBox.isEnabled()) {
            ainsCheckBox.setSelected("ON".equalsIgnoreCase(ainseqptdflt));
        }
    }

    private boolean hasAINSChanged(){
    	boolean hasAINSChanged = false;
    	int AINSIndex = -1;
    	SecondaryStateI savedSST = currentEqp.getSecondaryState();
    	String selectedAINS = getAinsCheck();
    	// Splits the saved secondary state on ";" and inspects each token; with fewer than two
    	// tokens the state is treated as having no AINS entry, so any selection other than
    	// "AINS-DEA" counts as a change.
    	String[] sst = savedSST.toString().split(";");
    	if(sst.length >= 2 ){
    		for (int i = 0; i < sst.length; i++){
		    	if( sst[i].trim().equalsIgnoreCase("AINS") || sst[i].trim().equalsIgnoreCase("AINS-DEA") ){
		    		AINSIndex = i;
		    		break;
		    	}
		    }

    		// When two or more tokens exist but none is "AINS" or "AINS-DEA", the change flag stays
    		// false even if the box is now checked, so an AINS change is only detected when the
    		// saved state already lists an AINS token.
    		if(AINSIndex != -1 ){
    			if(!selectedAINS.equalsIgnoreCase(sst[AINSIndex].trim())){
    				hasAINSChanged = true;
    			}
    		}
    	} else{
    		if(!selectedAINS.equalsIgnoreCase("AINS-DEA")){
    			hasAINSChanged = true;
    		}
    	}
    	return hasAINSChanged;
    }
}
