/*
 * Drives a Swing form that adds a pluggable or module to a port or subslot of a carrier card, or
 * edits one that is already provisioned. In Add mode the port list is built from the carrier's
 * rule-defined ports or subslots, minus the used ones. Changing the port rebuilds the PEC choices
 * from the plug rules, type filters and the inventory PEC, and the selected PEC then fills the TL1
 * name, tooltip and rate-class row. On OK or Apply, handleOKAPPLYButton builds the slot/port
 * string and sends one add request, or only the changed values as edit requests, through the
 * controller's model. After an Add, reloadDialog removes the used port so the same form can add
 * the next plug. The fields portPlugMap, inventoryPec, selectedPlug and cardPortComboModel are
 * shared by these steps and are reset or rebuilt at fixed points.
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

public class PluggableDataView
    extends JPanel
    implements PluggableDataResourcesI, WidgetResource
{
    /**
     * Raw primary-state values that go into the state combo and are sent unchanged in add and edit
     * requests; only the OOS value is shown to the user under another label, through
     * PrimaryStateRenderer.
     */
    private static final String IS_TL1_VALUE = "IS";
    private static final String OOS_TL1_VALUE = "OOS-MA";

    /**
     * Draws each PEC choice as "pecCode: cType" and marks it with a check or warning icon by
     * comparing it with the outer view's inventoryPec, isEdit flag and current combo selection.
     */
    class PecCellRenderer
        extends JLabel
        implements ListCellRenderer, ObjectDisplayI<EquipmentDescriptionI>
    {
        private static final long serialVersionUID = 1L;
        /**
         * Both icons are built once per renderer at 13x13 and shared by every row it paints.
         */
        private final CheckMarkIcon match;
        private final WarningIcon warning;

        public PecCellRenderer()
        {
            // JLabel is not opaque by default, so without this the selection and list backgrounds
            // set below would not be painted.
            setOpaque(true);
            match = new CheckMarkIcon();
            match.setDimension(13, 13);
            warning = new WarningIcon();
            warning.setDimension(13, 13);
        }

        @Override
        public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // One label instance paints every row, so the tooltip and icon from the previous row
            // are cleared before the rules below decide whether this row gets one.
            setToolTipText(null);
            setIcon(null);
            if (value instanceof EquipmentDescriptionI)
            {
                final EquipmentDescriptionI eqpt = (EquipmentDescriptionI)value;
                setText(eqpt.getPecCode() + ": " + eqpt.getcType());
                // With no inventory PEC no icon is set. Example with inventory PEC "A" and the
                // user on "B": in Add mode, or in Edit mode with the combo enabled, row A gets the
                // check, B gets the warning and other rows get nothing. In Edit mode with the
                // combo disabled, every row but A gets the warning and A gets no icon.
                if (inventoryPec != null)
                {
                    if(isEdit)
                    {
                        if(portPECCombo.isEnabled())
                        {
                            if(eqpt.getPecCode().equals(inventoryPec))
                            {
                                setIcon(match);
                            }
                            else if(portPECCombo.getSelectedItem() == eqpt)
                            {
                                setIcon(warning);
                            }
                        }
                        else
                        {
                            if(!eqpt.getPecCode().equals(inventoryPec))
                            {
                                setIcon(warning);
                            }
                        }
                    }
                    else
                    {
                        if(eqpt.getPecCode().equals(inventoryPec))
                        {
                            setIcon(match);
                        }
                        else if(portPECCombo.getSelectedItem() == eqpt)
                        {
                            setIcon(warning);
                        }
                    }
                }
            }
            else
            {
                // Reached for any value that is not an equipment description, such as the
                // prototype string set on the combo, which the combo passes through this renderer
                // to size itself.
                setText("Unknown PEC: " + value);
            }
            return this;
        }

        /**
         * Gives the same "pecCode: cType" text as the list cell, so text shown through the
         * ObjectDisplayI contract matches the rows drawn above.
         */
        @Override
        public String getDisplayText(EquipmentDescriptionI value)
        {
            final EquipmentDescriptionI eqpt = value;
            return eqpt.getPecCode() + ": " + eqpt.getcType();
        }
    }

    /**
     * Shows the OOS_MA resource label in place of the raw "OOS-MA" value. The combo item itself is
     * unchanged, so getSelectedItem still returns the raw value used in requests.
     */
    class PrimaryStateRenderer extends DefaultListCellRenderer
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            Object displayVal = value;
            if(value != null && OOS_TL1_VALUE.equals(value.toString()))
            {
                displayVal = OOS_MA;
            }
            return super.getListCellRendererComponent(list, displayVal, index, isSelected, cellHasFocus);
        }

    }

    private static final long serialVersionUID = 1L;

    /**
     * Prototype value for the PEC combo width. Each constructor sets it from the whole catalog, so
     * the combo keeps one width however much the list is filtered.
     */
    private String largestPEC = new String(" ");

    /**
     * Cache of PEC code to description for the selected port or subslot. It is rebuilt when null,
     * and updatePortData sets it to null before each refill so a new port never reuses the old
     * port's plugs.
     */
    private Map<String, EquipmentDescriptionI> portPlugMap;
    /**
     * Last PEC the user chose. updateSearchComboBoxPanelModel keeps it selected across port
     * changes while it is still offered and clears it otherwise; updatePecCombo and reloadDialog
     * read it after an apply.
     */
    private EquipmentDescriptionI selectedPlug;
    /**
     * Set only in handleOKAPPLYButton and read in reloadDialog to find the port that was just
     * used.
     */
    private Integer selectedPort;
    /**
     * Replaced by each getCardPortComboBoxModel call. The PEC refill reads its selection, and
     * reloadDialog removes entries from it.
     */
    private DefaultComboBoxModel cardPortComboModel;
    private ActionListener portComboListener;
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
    private JRadioButton addModuleRadio;
    private JRadioButton addPlugRadio;
    private JLabel radioLabel;
    private JLabel rateClassLabel;
    private JLabel rateClass;
    private JCheckBox thirdPartyCheckBox;
    private JPanel thirdPartyPanel;
    private JPanel radioPanel;
    /**
     * Created by createSecStatePanel during initialize. getAinsCheck, checkDefaultAINS and
     * hasAINSChanged dereference it, so they must not run before initialize.
     */
    private JCheckBox ainsCheckBox = null;
    /**
     * Taken from the carrier PEC in each constructor. It sets whether the AINS box is enabled, and
     * so whether getAinsCheck returns an AINS value or "".
     */
    private boolean ainsSupported = false;
    /**
     * Source of the equipment and inventory models read while filtering, and the target of every
     * add and edit request.
     */
    private PluggableDataController pluggableDataController;
    private VikingEquipmentI carrierEqp;
    private VikingEquipmentI currentEqp = null;

    /**
     * Given by the caller in Add mode only and null in Edit mode. getAvailablePorts reads it, and
     * reloadDialog changes it in place with add and clear.
     */
    private List<Integer> usedPorts;
    private String carrierPEC;
    /**
     * Fixed by the constructor used. It picks the form layout, the port model, the PEC filters and
     * whether OK sends add or edit requests.
     */
    private final boolean isEdit;
    /**
     * Set true only in reloadDialog for OCI carriers. From then on updatePecCombo also filters by
     * the plug that was just applied.
     */
    private boolean isApplied;

    /** The pec code found in the port inventory. */
    private String inventoryPec = null;
    /**
     * Holds the searchable PEC combo; portPECCombo is its inner combo box, which receives the
     * listener and renderer.
     */
    private SearchComboBoxPanel<EquipmentDescriptionI> portPecPanel;
    private DefaultComboBoxModel<Constant> model;

    /**
     * When an MRO carrier of type TYPE4 already holds a pluggable whose PEC is in one of these
     * lists, on the carrier's slot, the PECs of the other list that the port rules know are added
     * to the choices.
     */
    private final List<String> sTM0JPlugList_Type1 = Arrays.asList
    	(new String[]{"160-9014-900", "160-9015-900", "160-9016-900"});
    private final List<String> sTM0JPlugList_Type2 = Arrays.asList
    	(new String[]{"NTTP04BF"});
    /**
     * Constructor used for Add operation
     * @param pluggableDataController
     * @param carrierEqp
     * @param usedPorts
     */
    public PluggableDataView(PluggableDataController pluggableDataController, VikingEquipmentI carrierEqp, List<Integer> usedPorts)
    {
        // Add mode: no equipment is being edited, so currentEqp stays null and every path that
        // reads it is gated by isEdit.
        this.pluggableDataController = pluggableDataController;
        this.carrierEqp = carrierEqp;
        this.usedPorts = usedPorts;
        this.isEdit = false;
        // Every rule lookup below is keyed by the carrier PEC, so it must be set before initialize
        // builds the port and PEC lists.
        carrierPEC = carrierEqp.getEquipmentPEC();
        ainsSupported = PluggableRules.isAinsSupported(carrierPEC);
        selectedPort = null;
        selectedPlug = null;
        // Computed before initialize, which uses it as the PEC combo's prototype value.
        largestPEC = getLongestPECAndcType();
        // Called last because it reads every field set above.
        initialize();
    }

    /**
     * Constructor used for Edit operation
     * @param pluggableDataController
     * @param carrrierEqp
     * @param currentEqp
     */
    public PluggableDataView(PluggableDataController pluggableDataController, VikingEquipmentI carrrierEqp, VikingEquipmentI currentEqp)
    {
        this.pluggableDataController = pluggableDataController;
        this.carrierEqp = carrrierEqp;
        // Edit mode: the equipment's own id gives the single port entry, and its type and
        // attributes drive the PEC filters.
        this.currentEqp = currentEqp;
        // Not needed in Edit mode, since getCardPortComboBoxModel never calls getAvailablePorts
        // when isEdit is true.
        this.usedPorts = null;
        this.isEdit = true;
        carrierPEC = carrrierEqp.getEquipmentPEC();
        ainsSupported = PluggableRules.isAinsSupported(carrierPEC);
        selectedPort = null;
        // Preloads the current plug's catalog entry so the first PEC refill selects it again if it
        // is still offered.
        selectedPlug = EquipmentCatalog.getPecData(currentEqp.getEquipmentPEC());
        largestPEC = getLongestPECAndcType();
        initialize();
    }

    /**
     * Builds the widgets in dependency order: the radios exist before the port model, because
     * getAvailablePorts reads addPlugRadio; the port model exists before the PEC panel, because
     * the PEC refill reads its selection; and the state rows create ainsCheckBox before the Edit
     * presets at the end use it.
     */
    public void initialize()
    {
        setLayout(new GridBagLayout());

        // At this point the radios do not exist yet, so in Add mode a carrier with subslots gets
        // the subslot label, which matches the Module radio that is selected by default.
        if(ispopulateSubSlots())
        {
            portLabel = new JLabel(SUBSLOT);
        }
        else
        {
            portLabel = new JLabel(CARDPORT);
        }
        // The Module/Pluggable choice is offered only when adding to a card whose rules allow both
        // kinds.
        if(PluggableRules.isCardSupportModuleAndPluggable(carrierPEC) && !isEdit)
        {
            initializeAddPlugModuleRadio();
        }

        cardPortCombo = new JComboBox(getCardPortComboBoxModel());
        if (cardPortCombo.getItemCount() == 0)
        {
            cardPortCombo.setEnabled(false);
        }
        portComboListener =  new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updatePortData();
            }
        };
        // Any change of port rebuilds the PEC list and the plug details through updatePortData.
        cardPortCombo.addActionListener(portComboListener);
        // In Edit mode the port is fixed, since the model then holds only the edited equipment's
        // own port or subslot.
        cardPortCombo.setEnabled(!isEdit);

        portPECLabel = new JLabel(PORTPECR);

        portPecPanel = new SearchComboBoxPanel<EquipmentDescriptionI>(SEARCH_BUTTON_TOOLTIP);
        portPECCombo = portPecPanel.getFilterComboBox();
        // The first fill of the PEC list runs before the PEC listener and renderer are attached.
        updateSearchComboBoxPanelModel(portPecPanel);
        // Reapplied after each refill in updatePortData as well.
        portPECCombo.setPrototypeDisplayValue(largestPEC);
        portPECCombo.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    displaySelectedPlugData();
                }
            });
        portPECCombo.setRenderer(new PecCellRenderer());


        plugtl1NameLabel = new JLabel(TL1NAME);
        tl1NameField = new JTextField();
        // Read-only because it only mirrors the aid type of the selected plug, set in
        // displaySelectedPlugData.
        tl1NameField.setEditable(false);

        // These widgets exist only when third-party support is on; showThirdPartyPanel and
        // handleOKAPPLYButton check them for null before use.
        if (EquipmentAndFacilityUtil.isThirdPartyEnabled())
        {
            rateClassLabel = new JLabel(RATE_CLASS);
            rateClassLabel.setBorder(new CompoundBorder(rateClassLabel.getBorder(), new EmptyBorder(4, 0, 3,0)));
            thirdPartyPanel = new JPanel(new GridBagLayout());
            rateClass = new JLabel();
            Border margin = new EmptyBorder(2, 0, 2, 15);
            rateClass.setBorder(new CompoundBorder(rateClass.getBorder(), margin));
            thirdPartyCheckBox = new JCheckBox(THIRD_PARTY);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 0;
            gbc.insets = new Insets(0, 0, 0, 5);
            gbc.anchor = GridBagConstraints.WEST;
            thirdPartyPanel.add(rateClass, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.weightx = 0.5;
            gbc.insets = new Insets(0, 10, 0, 10);
            gbc.anchor = GridBagConstraints.WEST;
            thirdPartyPanel.add(thirdPartyCheckBox, gbc);
        }

        primaryStateLabel = new JLabel(PRIMARYSTATE);
        primaryStateCombo = new JComboBox();
        // IS is offered only when the carrier is in service, while OOS-MA is always offered. With
        // an out-of-service carrier the combo therefore holds just OOS-MA.
        if(carrierEqp.getPrimaryState().isInService())
        {
            primaryStateCombo.addItem(IS_TL1_VALUE);
        }
        primaryStateCombo.addItem(OOS_TL1_VALUE);
        primaryStateCombo.setRenderer(new PrimaryStateRenderer());

        NameValuePanel nvp = new NameValuePanel();

        // The rows differ by mode: Edit puts the state rows right after the port, Add puts them
        // last. Only one of the two createSecStatePanel calls runs, so ainsCheckBox is created
        // once.
        if  ((PluggableRules.isCardSupportModuleAndPluggable(carrierPEC)) && (!isEdit))
        {
            nvp.addComponents(radioLabel,radioPanel);
        }
        nvp.addComponents(portLabel, cardPortCombo);
        if(isEdit)
        {
            nvp.addComponents(primaryStateLabel, primaryStateCombo);
            nvp.addComponents(new JLabel(), createSecStatePanel());
        }
        nvp.addComponents(portPECLabel, portPecPanel);
        nvp.addComponents(plugtl1NameLabel, tl1NameField);
        if(EquipmentAndFacilityUtil.isThirdPartyEnabled())
        {
            nvp.addComponents(rateClassLabel, thirdPartyPanel);
        }
        if(!isEdit)
        {
            nvp.addComponents(primaryStateLabel, primaryStateCombo);
            nvp.addComponents(new JLabel(), createSecStatePanel());
        }

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(nvp, gbc);

        // Edit presets: the state combo shows the current state, and the PEC panel is locked while
        // the equipment is in service unless the carrier type allows a change.
        if (isEdit)
        {
            if (currentEqp.getPrimaryState().isInService())
            {
                primaryStateCombo.setSelectedItem(IS_TL1_VALUE);
                final String eqpPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                // Because && binds before ||, the panel is enabled either for a PKTOTN carrier
                // whose type passes the "TYPE13" check, or for any TRM carrier.
                if((("PKTOTN").equals(carrierEqp.getType().getKey()))
                   && ("TYPE13".contains(eqpPecType))
                   || (("TRM").equals(carrierEqp.getType().getKey())))
                {
                    portPecPanel.setEnabled(true);
                }
                else
                {
                    portPecPanel.setEnabled(false);
                }
            }
            else
            {
                primaryStateCombo.setSelectedItem(OOS_TL1_VALUE);
                //Enable the PEC code if it is OOS
                portPecPanel.setEnabled(true);
            }
            // When AINS is not supported the box stays disabled as createSecStatePanel left it,
            // and getAinsCheck then returns "".
            if(ainsSupported)
            {
                // The AINS box is pre-checked when one of the equipment's secondary states is
                // exactly "AINS"; "AINS-DEA" does not count.
                ainsCheckBox.setSelected(currentEqp.getSecondaryState().contains("AINS"));
                ainsCheckBox.setEnabled(true);
            }
        }
    }

    /**
     * The two radios are not in a ButtonGroup, so a click on the selected one clears it. Each
     * listener then selects the other button, so exactly one stays selected after every click, and
     * the port list is rebuilt for the new mode.
     */
    private void initializeAddPlugModuleRadio()
    {

        addModuleRadio = new JRadioButton("Module");
        addModuleRadio.setSelected(true);
        addPlugRadio = new JRadioButton("Pluggable");
        radioLabel = new JLabel("Add:");

        radioPanel = new JPanel();
        radioPanel.add(addModuleRadio);
        radioPanel.add(addPlugRadio);

        addModuleListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (addModuleRadio.isSelected())
                {
                    addPlugRadio.setSelected(false);
                }
                else
                {
                    addPlugRadio.setSelected(true);
                }
                handlePluggableModuleSelection();
            }
        };
        addModuleRadio.addActionListener(addModuleListener);

        addPlugListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (addPlugRadio.isSelected())
                {
                    addModuleRadio.setSelected(false);
                }
                else
                {
                    addModuleRadio.setSelected(true);
                }
                handlePluggableModuleSelection();
            }
        };
        addPlugRadio.addActionListener(addPlugListener);
    }

    /**
     * The port list depends on the radio, because getAvailablePorts returns ports for Pluggable
     * and subslots for Module. The model is therefore replaced before the PEC list is refreshed
     * for the new first entry.
     */
    protected void handlePluggableModuleSelection()
    {
        if (addModuleRadio.isSelected())
        {
            portLabel.setText(PluggableDataResourcesI.SUBSLOT);
        }
        if (addPlugRadio.isSelected())
        {
            portLabel.setText(PluggableDataResourcesI.CARDPORT);
        }
        cardPortCombo.setModel(getCardPortComboBoxModel());
        updatePortData();
    }

    /*
     * Returns the longest pec, name string
     * The combined length of the 'pecCode', ': ', and 'cType' is used
     * to determine the difference lengths
     */
    private static String getLongestPECAndcType()
    {
        EquipmentCatalog.getAllPecs();
        String longestString = " ";
        // Keeps the first entry with the longest combined text, since the test is strictly
        // greater. Example: pec "AB" with cType "XYZ" gives 2 + 3 + 2 = 7, so "AB: XYZ" replaces
        // any shorter text. An empty catalog leaves " ".
        for(EquipmentDescriptionI eqpt : EquipmentCatalog.getAllPecs())
        {
            //this is an offset for the ': '
            if((eqpt.getPecCode().length() + eqpt.getcType().length() + 2) > longestString.length())
            {
                longestString = new String(eqpt.getPecCode() + ": " + eqpt.getcType());
            }
        }
        return longestString;
    }

    /**
     * Refills the PEC choices for the selected port and decides the preselection. It gathers the
     * port's plugs, applies the mode, type and form-factor filters, finds the inventory PEC, and
     * keeps a previous choice only while it is still offered. It always leaves the panel with a
     * model, an empty one when there is nothing to offer.
     */
    private void updateSearchComboBoxPanelModel(SearchComboBoxPanel<EquipmentDescriptionI> panel)
    {
        Integer portName = (Integer) cardPortComboModel.getSelectedItem();
        // Cleared first so that a port without an inventory match shows no match icons or tooltip
        // left from the previous port.
        inventoryPec=null;
        // With no port selected or no carrier PEC, control goes to the last line and the panel
        // gets an empty list.
        if (portName != null && carrierPEC != null && !"".equals(carrierPEC))
        {
            if(portPlugMap == null)
            {
                // In subslot mode the choices are the modules allowed on that subslot, otherwise
                // the plugs allowed on that port.
                if(ispopulateSubSlots())
                {
                    portPlugMap = PluggableRules.getModulesOnSubSlot(carrierPEC, portName);
                }
                else
                {
                    portPlugMap = PluggableRules.getPlugs(carrierPEC, portName);
                }
            }
            // Add mode always offers the full list. In Edit mode without full-edit support, only
            // entries whose aid type equals the current equipment's type key are kept, so the plug
            // can only be swapped for one of the same type.
            final boolean fullPecListSupported = PluggableRules.isFullEditSupported(carrierPEC) || !isEdit;
            // Keyed by PEC, so the list shown is sorted by PEC string and each PEC appears once.
            final TreeMap<String, EquipmentDescriptionI> plugPECSet = new TreeMap<String, EquipmentDescriptionI>();
            for(String pEC : portPlugMap.keySet())
            {
                EquipmentDescriptionI aPlugData = portPlugMap.get(pEC);
                if (!fullPecListSupported && aPlugData.getAidType().equals(currentEqp.getType().getKey()))
                {
                    plugPECSet.put(pEC, aPlugData);
                }
                else if(fullPecListSupported){
                    // add plug to the set
                    plugPECSet.put(pEC, aPlugData);
                }
            }
            // To populate the pluggable list to add STM0J
            Collection<VikingEquipmentI> slotEqps = (pluggableDataController.getModel().getEquipmentModel().getCurrentData());
            for (VikingEquipmentI eqp : slotEqps)
            {
                // This check does not depend on the loop variable, so for any carrier other than
                // an MRO one the loop adds nothing. Only pluggables in the carrier's slot are
                // matched; the shelf is not compared.
                if ((carrierEqp != null) && ("MRO".equalsIgnoreCase(carrierEqp.getType().getKey().toString())))
                {
                    if(("TYPE4".equalsIgnoreCase(EquipmentAndFacilityUtil.getType(carrierEqp)))
                        && (eqp.getType().isPluggable()) && (eqp.getId().getSlot() == carrierEqp.getId().getSlot()))
                    {
                        //Add sTM0JPlug_Type2 to the list
                        if(sTM0JPlugList_Type1.contains(eqp.getEquipmentPEC().toString()))
                        {

                            // Example: the slot holds a pluggable whose PEC is in the first list,
                            // so each PEC of the second list found in portPlugMap is added, even
                            // if the Edit type filter above had left it out.
                            for (String sTM0JPlug : sTM0JPlugList_Type2)
                            {
                                EquipmentDescriptionI aPlugData = portPlugMap.get(sTM0JPlug);
                                if (aPlugData != null) plugPECSet.put(sTM0JPlug, aPlugData);
                            }
                        }
                        //add sTM0JPlug_Type1 to the list
                        else if(sTM0JPlugList_Type2.contains(eqp.getEquipmentPEC().toString()))
                        {
                            for (String sTM0JPlug : sTM0JPlugList_Type1)
                            {
                              EquipmentDescriptionI aPlugData = portPlugMap.get(sTM0JPlug);
                              if (aPlugData != null) plugPECSet.put(sTM0JPlug, aPlugData);
                            }
                        }
                    }
                }
            }

            // Returning here leaves inventoryPec null and selectedPlug unchanged, so a previous
            // choice can still be restored on a later port.
            if(plugPECSet.isEmpty())
            {
                panel.setModel(new ArrayList<EquipmentDescriptionI>());
                return;
            }
            if(isEdit)
            {
                // In Edit mode the reference PEC is the edited equipment's own "PEC" attribute,
                // not an inventory lookup.
                Object invPecObj = currentEqp.getAttributes().getPropertyValue("PEC");
                inventoryPec = invPecObj != null ? invPecObj.toString() : null;
            // to filter out plugs in Edit mode for OCI cards
            if ("OCI".equalsIgnoreCase(carrierEqp.getType().getKey().toString()))
            {
                updatePecCombo(plugPECSet);
            }
            // to filter out plugs in Edit mode for TRM cards
            if ("TRM".equalsIgnoreCase(carrierEqp.getType().getKey().toString()))
            {
                updatePecComboforTRMPluggables(plugPECSet);
            }
            // for QSFP28
            updatePecComboForQSFP28(plugPECSet);

                // The list is set after the OCI, TRM and QSFP28 filters run, so a current PEC
                // removed by them yields a null selection here.
                panel.setModel(new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                panel.setSelectedItem(plugPECSet.get(currentEqp.getEquipmentPEC()));
            }
            else
            {
                // Add mode looks for the inventory PEC among the circuit packs of the carrier's
                // shelf. A pack on the same shelf, slot, subslot and the selected port matches; a
                // later such match overwrites an earlier one.
                final IdI cardId = carrierEqp.getId();
                int shelfId = cardId.getShelfId();
                Collection<CircuitPackI> col = pluggableDataController.getVikingShelfModel().getInventoryModel().getData(shelfId);
                for(CircuitPackI inCPs : col)
                {
                    if(inCPs.getId().getShelfId() == cardId.getShelfId() && inCPs.getId().getSlot() == cardId.getSlot() &&
                            inCPs.getId().getSubSlotForRelease11AndAbove() == cardId.getSubSlotForRelease11AndAbove() && inCPs.getId().getPort() == portName.intValue())
                    {
                        Object pecProp = inCPs.getAttributes().getPropertyValue("PEC");
                        if(pecProp != null)
                        {
                            inventoryPec = pecProp.toString();
                        }
                    }
                    else if(inventoryPec == null && inCPs.getId().getShelfId() == cardId.getShelfId() &&
                            inCPs.getId().getSlot() == cardId.getSlot() && inCPs.getId().getSubSlotForRelease11AndAbove() == portName)
                    {
                        Object pecProp = inCPs.getAttributes().getPropertyValue("PEC");
                        if(pecProp != null)
                        {
                            inventoryPec = pecProp.toString();
                        }
                    }
                }
                // When the inventory PEC is offered it is preselected and the OCI filter is
                // skipped. Otherwise the list, filtered for OCI carriers, is shown without a
                // preselection.
                if(inventoryPec != null && plugPECSet.containsKey(inventoryPec))
                {
                    panel.setModel(new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                    panel.setSelectedItem(plugPECSet.get(inventoryPec));
                }
                else
                {
                    // to filter out plugs in Add mode for OCI cards
                    if ("OCI".equalsIgnoreCase(carrierEqp.getType().getKey().toString()))
                    {
                        updatePecCombo(plugPECSet);
                    }
                    panel.setModel(new ArrayList<EquipmentDescriptionI>(plugPECSet.values()));
                }
            }
            // Keeps the user's earlier choice across port changes. Example: PEC A chosen on port 1
            // and port 2 also offers A, so A stays selected; if port 2 does not offer A,
            // selectedPlug is cleared. In Edit mode this overrides the selection made above.
            if (selectedPlug != null)
            {

                if (plugPECSet.containsKey(selectedPlug.getPecCode()))
                {
                    panel.setSelectedItem(plugPECSet.get(selectedPlug.getPecCode()));
                }
                else
                {
                    selectedPlug = null;
                }
            }
            return;
        }
        panel.setModel(new ArrayList<EquipmentDescriptionI>());
    }

    /**
     * When CTYPE names no listed form factor the choices are left unchanged. Example: CTYPE
     * containing "QSFP28" passes the QSFP+ and SFP+ tests, sets "QSFP28", and drops every entry
     * whose text lacks "QSFP28".
     */
    private void updatePecComboforTRMPluggables(TreeMap<String, EquipmentDescriptionI> plugPECSet)
    {
        String extra = null;
        // Only the first form factor found in CTYPE is used, checked in the order QSFP+, SFP+,
        // QSFP28, SFP28, QSFP-DD, so that "QSFP+" and "QSFP28" are not taken for the "SFP+" and
        // "SFP28" that they contain.
        String plugProvPec = currentEqp.getAttributes().getPropertyValue("CTYPE").toString();
        if(plugProvPec.contains("QSFP+"))
        {
            extra = "QSFP+";
        }
        else if(plugProvPec.contains("SFP+"))
        {
            extra = "SFP+";
        }
        else if(plugProvPec.contains("QSFP28"))
        {
            extra = "QSFP28";
        }
        else if(plugProvPec.contains("SFP28"))
        {
            extra = "SFP28";
        }
        else if(plugProvPec.contains("QSFP-DD"))
        {
            extra = "QSFP-DD";
        }
        if(extra!=null)
        {
            removeOtherTypeOfPlugs(plugPECSet, extra);
        }
    }

    /**
     * Removal through the key-set iterator deletes the entries from the TreeMap itself. Matching
     * is on the description's toString text, not on the PEC key.
     */
    private void removeOtherTypeOfPlugs(TreeMap plugPECSet, String plugType)
    {
        Set plugPECSetKeys = plugPECSet.keySet();
        Iterator it = plugPECSetKeys.iterator();
        while(it.hasNext())
        {
            String key = (String)it.next();
            EquipmentDescriptionI value = (EquipmentDescriptionI)plugPECSet.get(key);
            if(!value.toString().contains(plugType))
            {
                it.remove();
            }
        }
    }

    /**
     * Runs only when the edited equipment has at least one facility, its carrier type is PKTOTN
     * and the carrier PEC is the one tested. A QSFP28 plug then loses every "QSFP+" choice, and
     * any other plug loses every "QSFP28" choice.
     */
    private void updatePecComboForQSFP28(TreeMap plugPECSet)
    {
        currentEqp.getType().toString();
        final String carrierEqpType = carrierEqp.getType().toString();
        final String carrierequipmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(carrierEqp);
        final String equipmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp);
        if(currentEqp.getFacilities().length>0)
        {
            //Provisioned plug is QSFP28
            if(("PKTOTN").equals(carrierEqpType) && ("NTK762EA".equals(carrierequipmentPec)) && (EquipmentAndFacilityUtil.isQSFP28Plug(equipmentPec)))
            {
                removePlugType(plugPECSet, "QSFP+");
            }
            //Provisioned plug is QSFP+
            else if(("PKTOTN").equals(carrierEqpType) && ("NTK762EA".equals(carrierequipmentPec)) && (!EquipmentAndFacilityUtil.isQSFP28Plug(equipmentPec)))
            {
                removePlugType(plugPECSet, "QSFP28");
            }
        }
    }

    /**
     * The opposite of removeOtherTypeOfPlugs: it drops the entries whose description text contains
     * the given type and keeps the rest.
     */
    private void removePlugType(TreeMap plugPECSet, String plugType)
    {
        Set plugPECSetKeys = plugPECSet.keySet();
        Iterator it = plugPECSetKeys.iterator();
        while(it.hasNext())
        {
            String key = (String)it.next();
            EquipmentDescriptionI value = (EquipmentDescriptionI)plugPECSet.get(key);
            if(value.toString().contains(plugType))
            {
                it.remove();
            }
        }
    }

    /**
     * Narrows an OCI carrier's choices to the form factor already provisioned. A QSFP28 reference
     * keeps only entries whose text contains "QSFP28"; any other reference keeps only those
     * containing "QSFP+". The first pass uses the plug applied in this dialog, and only after
     * reloadDialog has set isApplied; the second pass uses the PROVPEC of each pluggable on the
     * carrier's shelf and slot.
     */
    private void updatePecCombo(TreeMap plugPECSet)
    {
        final Collection<VikingEquipmentI> slotEqps = (pluggableDataController.getModel().getEquipmentModel().getCurrentData());
        if(isApplied)
        {
            //Provisioned plug is QSFP28
            final String plugProvPec = selectedPlug.getPecCode();
            if((plugProvPec) != null && (EquipmentAndFacilityUtil.isQSFP28Plug(plugProvPec)))
            {
                // The removal runs once for each non-QSFP28 PEC in portPlugMap, so it takes effect
                // when at least one such PEC exists; later repeats remove nothing more.
                for(String slotEqpPec : portPlugMap.keySet())
                {
                    if(!EquipmentAndFacilityUtil.isQSFP28Plug(slotEqpPec))
                    {
                        final Set keys = plugPECSet.keySet();
                        Iterator i = keys.iterator();
                        while (i.hasNext()) {
                            String key = (String) i.next();
                            EquipmentDescriptionI value = (EquipmentDescriptionI) plugPECSet.get(key);
                            if (!value.toString().contains("QSFP28"))
                            {
                                i.remove();
                            }
                        }
                    }
                }
            }
            //Provisioned plug is QSFP+
            else if((plugProvPec != null) && !(EquipmentAndFacilityUtil.isQSFP28Plug(plugProvPec)))
            {
                for(String slotEqpPec : portPlugMap.keySet())
                {
                     if(!(EquipmentAndFacilityUtil.isQSFP28Plug(slotEqpPec)))
                     {
                         final Set keys = plugPECSet.keySet();
                         Iterator i = keys.iterator();
                         while(i.hasNext())
                         {
                             String key = (String)i.next();
                             EquipmentDescriptionI value = (EquipmentDescriptionI)plugPECSet.get(key);
                             if(!value.toString().contains("QSFP+"))
                             {
                                 i.remove();
                             }
                         }
                     }
                 }
            }
        }

        // Each pluggable on the slot applies its rule in turn. Rules from a QSFP28 plug and a
        // QSFP+ plug can therefore both apply, and together they can leave the set empty.
        for (VikingEquipmentI eqp : slotEqps)
        {
            if((eqp.getType().isPluggable()) && (eqp.getId().getShelfId() == carrierEqp.getId().getShelfId()) && (eqp.getId().getSlot() == carrierEqp.getId().getSlot()))
            {
                final Object provPecObj = eqp.getAttributes().getPropertyValue("PROVPEC");
                final String plugProvPec = provPecObj != null ? provPecObj.toString() : null;
                //Provisioned plug is QSFP28
                if((plugProvPec) != null && (EquipmentAndFacilityUtil.isQSFP28Plug(plugProvPec)))
                {
                    for(String slotEqpPec : portPlugMap.keySet())
                    {
                        if(!EquipmentAndFacilityUtil.isQSFP28Plug(slotEqpPec))
                        {
                            final Set keys = plugPECSet.keySet();
                            Iterator i = keys.iterator();
                            while (i.hasNext()) {
                                String key = (String) i.next();
                                EquipmentDescriptionI value = (EquipmentDescriptionI) plugPECSet.get(key);
                                if (!value.toString().contains("QSFP28"))
                                {
                                    i.remove();
                                }
                            }
                        }
                    }
                }
                //Provisioned plug is QSFP+
                else if((plugProvPec != null) && !(EquipmentAndFacilityUtil.isQSFP28Plug(plugProvPec)))
                {
                   for(String slotEqpPec : portPlugMap.keySet())
                   {
                      if(!(EquipmentAndFacilityUtil.isQSFP28Plug(slotEqpPec)))
                      {
                          final Set keys = plugPECSet.keySet();
                          Iterator i = keys.iterator();
                          while(i.hasNext())
                          {
                              String key = (String)i.next();
                              EquipmentDescriptionI value = (EquipmentDescriptionI)plugPECSet.get(key);
                              if(!value.toString().contains("QSFP+"))
                              {
                                  i.remove();
                              }
                          }
                      }
                  }
                }
            }
        }
    }
    /**
     * Builds the titled secondary-state panel and, as a side effect, replaces the ainsCheckBox
     * field with a new box whose enabled state follows ainsSupported.
     */
    public JPanel createSecStatePanel() {
        JPanel secStatePanel = new JPanel();
        secStatePanel.setLayout(new GridBagLayout());
        EtchedBorder etc = new EtchedBorder();
        secStatePanel.setBorder(new TitledBorder(etc, SECONDARY_STATE,
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                null, Color.black));

        GridBagConstraints oGBC = new GridBagConstraints();
        Insets oLabelInset = new Insets(4, 0, 0, 4);
        oGBC.insets = oLabelInset;
        oGBC.anchor = GridBagConstraints.WEST;
        oGBC.fill = GridBagConstraints.HORIZONTAL;

        // The constraints are stored in this layout object by setConstraints, so it must be the
        // panel's layout when the box is added; it replaces the layout set above.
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
     * Builds and stores a new port model. Edit mode gets one entry: the subslot when the edited
     * equipment is a non-pluggable on subslot above 0, otherwise its port. Add mode gets the
     * unused ports or subslots for the current radio choice.
     */
    private DefaultComboBoxModel getCardPortComboBoxModel()
    {
         if (carrierPEC != null)
         {
             if (isEdit)
             {
                 if ((currentEqp.getId().getSubSlotForRelease11AndAbove() > 0) && (!currentEqp.getType().isPluggable()))
                 {
                     cardPortComboModel =  new DefaultComboBoxModel(new Integer[]
                                       { Integer.valueOf(currentEqp.getId().getSubSlotForRelease11AndAbove()) });
                 }
                 else
                 {
                     cardPortComboModel =  new DefaultComboBoxModel(new Integer[]
                                    { Integer.valueOf(currentEqp.getId().getPort())  });
                 }
             }
             else {
                 List<Integer> availablePorts = getAvailablePorts();
                 // When the current mode has nothing free on a card that allows both kinds, the
                 // radios are switched to the other mode with their listeners detached and then
                 // reattached. The exhausted mode's button is disabled and the list is recomputed.
                 // Example: every subslot used, so Pluggable is selected, the label becomes the
                 // card-port text, and free ports are listed.
                 if ((availablePorts.size() == 0)
                     && (PluggableRules.isCardSupportModuleAndPluggable(carrierPEC)))
                 {
                     if (addModuleRadio != null && addModuleRadio.isSelected())
                     {
                         addModuleRadio.removeActionListener(addModuleListener);
                         addPlugRadio.removeActionListener(addPlugListener);
                         addModuleRadio.setEnabled(false);
                         addModuleRadio.setSelected(false);
                         addPlugRadio.setSelected(true);
                         addPlugRadio.setEnabled(true);
                         portLabel.setText(PluggableDataResourcesI.CARDPORT);
                         addPlugRadio.addActionListener(addPlugListener);
                     }
                     else if (addPlugRadio != null && addPlugRadio.isSelected())
                     {
                         addPlugRadio.removeActionListener(addPlugListener);
                         addModuleRadio.removeActionListener(addModuleListener);
                         addPlugRadio.setSelected(false);
                         addPlugRadio.setEnabled(false);
                         addModuleRadio.setSelected(true);
                         addModuleRadio.setEnabled(true);
                         addModuleRadio.addActionListener(addModuleListener);
                         portLabel.setText(PluggableDataResourcesI.SUBSLOT);

                     }
                     availablePorts = getAvailablePorts();
                 }
                 // An empty list gives an empty model, which leaves the port combo with no
                 // selection and the PEC list empty.
                 if (availablePorts.size() == 0) {
                     cardPortComboModel = new DefaultComboBoxModel();
                 } else
                     cardPortComboModel = new DefaultComboBoxModel(availablePorts.toArray());
             }
         }
         else
         {
             cardPortComboModel = new DefaultComboBoxModel();
         }
         return cardPortComboModel;
     }

     /**
      * Chooses ports or subslots the same way as ispopulateSubSlots, then removes the used ones
      * and keeps the rule order. Example: ports [1, 2, 3, 4] with 2 used gives [1, 3, 4]. It needs
      * usedPorts, so it runs only in Add mode.
      */
     private List<Integer> getAvailablePorts()
     {
         List<Integer> ports = null;
         if (!PluggableRules.getSubSlots(carrierPEC).isEmpty())
         {
            if ((addPlugRadio != null) && addPlugRadio.isSelected())
            {
                ports = PluggableRules.getPorts(carrierPEC);
            }
            else
            {
                ports = PluggableRules.getSubSlots(carrierPEC);
            }
         }
         else
         {
            ports = PluggableRules.getPorts(carrierPEC);
         }
         List<Integer> availablePorts = new ArrayList<Integer>();
         for (int nextPort : ports)
         {
             if(!usedPorts.contains(nextPort))
             {
                 availablePorts.add(nextPort);
             }
         }
         return availablePorts;
     }

    /**
     * Returns true once the PEC list and plug details have been refreshed for the selected port.
     */
    public boolean updatePortData()
    {
        // get port name
        final Integer portName = (Integer) cardPortCombo.getSelectedItem();

        // if the port name is null, then this is a bad port
        if (portName == null)
        {
            return false;
        }
        // set plug map to null then gather port plugs
        portPlugMap = null;
        updateSearchComboBoxPanelModel(portPecPanel);
        // The model was just replaced, so the prototype width is set again.
        portPECCombo.setPrototypeDisplayValue(largestPEC);
        // display the selected plug data
        displaySelectedPlugData();

        return true;
    }

    /**
     * Fills the plug cache for the selected port only when it is empty, and always from the port
     * plug rules, never from subslot modules. The selection is turned back into an Integer through
     * its text.
     */
    public void updatePlugPECData()
    {
        if (cardPortCombo.getSelectedItem() != null)
        {
            // if the plugMap is null, then gather port plugs
            if (portPlugMap == null)
            {
                portPlugMap = PluggableRules.getPlugs(carrierPEC, Integer.valueOf(cardPortCombo.getSelectedItem().toString()));
            }

        }
    }

    /**
     * With no PEC selected nothing changes, so the name field, tooltip and third-party row keep
     * their previous values.
     */
    public void displaySelectedPlugData()
    {
        // get selected plug data for port
        final EquipmentDescriptionI selectPlug =(EquipmentDescriptionI) portPECCombo.getSelectedItem();

        if(selectPlug != null)
        {
            // show plug data if it exists
            tl1NameField.setText(selectPlug.getAidType());
            selectedPlug = selectPlug;
            if (inventoryPec != null)
            {
                if (selectedPlug.getPecCode().equals(inventoryPec))
                {
                    // Example: inventory PEC "A" with "A" selected gives the match tooltip
                    // followed by " A"; any other selection gives the mismatch text with "A".
                    portPECCombo.setToolTipText(INVENTORY_MATCH_TOOLTIP + " " + inventoryPec );

                }
                else
                {
                    portPECCombo.setToolTipText(INVENTORY_MISMATCH_TOOLTIP + " " + inventoryPec);
                }
            }
            else
            {
                portPECCombo.setToolTipText(null);
            }
            // A plug with no rate or with rate "NONE" hides the rate-class row. Any other rate
            // shows the row with the PLUG_RATE text.
            if(EquipmentAndFacilityUtil.isThirdPartyEnabled())
            {
                String plugRate = selectPlug.getPlugRate();
                if (plugRate != null)
                {
                    rateClass.setText(VikingEquipmentConstants.PLUG_RATE.getRate(plugRate));

                    // hide third party panel for plugs without a rate class
                    if(plugRate.equalsIgnoreCase("NONE"))
                    {
                        showThirdPartyPanel(false);
                    }
                    else
                    {
                        showThirdPartyPanel(true);
                    }

                    // if it is edit operation then make isThirdParty checkbox selected if it matches
                    if (isEdit)
                    {
                        Object isThirdParty = currentEqp.getAttributes().getPropertyValue("THIRDPARTY");
                        String selectedPec = selectPlug.getPecCode();
                        if(isThirdParty != null && selectedPec.equals(currentEqp.getEquipmentPEC()) && (isThirdParty.toString()).equalsIgnoreCase("YES"))
                        {
                            thirdPartyCheckBox.setSelected(true);
                        }
                        else
                        {
                            thirdPartyCheckBox.setSelected(false);
                        }

                    }
                }
                else
                {
                    showThirdPartyPanel(false);
                }
            }
        }
    }

    /**
     * Called after an Add is applied so the same form can add the next item. The port listener is
     * detached while entries are removed and reattached before a single refresh at the end.
     */
    public boolean reloadDialog()
    {
        cardPortCombo.removeActionListener(portComboListener);
        Integer index = cardPortComboModel.getIndexOf(selectedPort);
        // For OCI carriers the used list is reset to just the applied port, plus 3, 4 and 5 when
        // the applied plug is QSFP28, and each is removed from the combo. isApplied also switches
        // updatePecCombo to filter by this plug.
        if(carrierEqp!= null && ("OCI").equalsIgnoreCase(carrierEqp.getType().getKey().toString()))
        {
            isApplied = true;
            usedPorts.clear();
            usedPorts.add(selectedPort);
            if((selectedPlug.getPecCode()) != null && (EquipmentAndFacilityUtil.isQSFP28Plug(selectedPlug.getPecCode())))
            {
                usedPorts.add(3);
                usedPorts.add(4);
                usedPorts.add(5);
            }
            for(Integer i : usedPorts)
            {
                cardPortComboModel.removeElement(i);
            }
        }
        else
        {
            usedPorts.add(selectedPort);
            cardPortComboModel.removeElementAt(index);
        }
        // Selects the entry that moved into the removed port's place. Example: [1, 2, 3] with 2
        // applied at index 1 becomes [1, 3], and 3 is selected; when the last entry was removed
        // the size test fails and the model keeps its own selection.
        if(cardPortComboModel.getSize() >= index+1)
        {
            cardPortComboModel.setSelectedItem(cardPortComboModel.getElementAt(index));
        }
        // Once every entry of this mode is used, a card that allows both kinds gets a rebuilt
        // model, which can switch the radios to the other mode.
        if (cardPortComboModel.getSize() == 0 && (PluggableRules.isCardSupportModuleAndPluggable(carrierPEC)))
        {
            cardPortCombo.setModel(getCardPortComboBoxModel());
        }
        cardPortCombo.addActionListener(portComboListener);
        return updatePortData();
    }

    /**
     * Without a selected PEC the dialog is only marked not busy. Otherwise it builds the slot/port
     * string from the carrier slot and the selected number, then sends one add request in Add mode
     * or only the changed values as edit requests in Edit mode.
     */
    public void handleOKAPPLYButton(GenericEditDialog provDialog)
    {
        boolean isPlugEdited = false;
        selectedPlug = (EquipmentDescriptionI) portPECCombo.getModel().getSelectedItem();
        if(selectedPlug == null)
        {
            provDialog.setBusy(false);
            return;
        }
        selectedPort = (Integer) cardPortComboModel.getSelectedItem();           
        
        String slotport = null;
        // PPC6 ids and subslot mode join slot and number with "S", so slot 3, number 2 gives
        // "3S2". A non-pluggable carrier on an SLink id puts its SLink TL1 text between the slot
        // and "-2". Otherwise the result is "3-2".
        if("PPC6".equals(carrierEqp.getId().getType()) || ispopulateSubSlots())
        {
        	slotport = Integer.toString(((VikingEquipment)carrierEqp).getId().getSlot())
        	      + "S" + (selectedPort.toString());
        }
        else
        {
        	if(!carrierEqp.getType().isPluggable() && ((VikingId)carrierEqp.getId()).isSLink())
            {
            	slotport = Integer.toString(((VikingEquipment)carrierEqp).getId().getSlot())
                        + ((VikingId)carrierEqp.getId()).getSLinkTL1() + "-" + (selectedPort.toString());
            }
            else
            {
	        slotport = Integer.toString(((VikingEquipment)carrierEqp).getId().getSlot())
	              + "-" + (selectedPort.toString());
            }        	
        }

        if(isEdit)
        {
            String newPrimaryState = primaryStateCombo.getSelectedItem().toString();
            // For in-service equipment, leaving IS, or changing the PEC while staying IS, needs
            // the user to confirm a warning. "No", a closed dialog or no answer cancels the whole
            // operation.
            if (currentEqp.getPrimaryState().isInService())
            {
                if(!newPrimaryState.equalsIgnoreCase(IS_TL1_VALUE))
                {
                    String warningMsg = EquipFacResourcesI.WARNING_OOS;
                    WarningDialog warningDialog = new WarningDialog(provDialog, WARNING_TITLE,
                            warningMsg, new Object[] {Options.yes,Options.no}, Options.no, OptionDialog.WARNING);
                    warningDialog.setVisible(true);
                    if(warningDialog.getSelectedOption()== Options.no
                        || warningDialog.getSelectedOption()=="CLOSED"
                        || warningDialog.getSelectedOption()==null)
                    {
                        provDialog.setBusy(false);
                        return;
                    }
                }
                if(!currentEqp.getEquipmentPEC().equals(selectedPlug.getPecCode()) && newPrimaryState.equalsIgnoreCase(IS_TL1_VALUE))
                {
                    String warningMsg = EquipFacResourcesI.WARNING_OOS;
                    WarningDialog warningDialog = new WarningDialog(provDialog, WARNING_TITLE,
                            warningMsg, new Object[] {Options.yes,Options.no}, Options.no, OptionDialog.WARNING);
                    warningDialog.setVisible(true);
                    if(warningDialog.getSelectedOption()== Options.no
                        || warningDialog.getSelectedOption()=="CLOSED"
                        || warningDialog.getSelectedOption()==null)
                    {
                        provDialog.setBusy(false);
                        return;
                    }
                }
            }
            // Values that equal the current ones become null, so only real changes are sent: the
            // state, the PEC, and the AINS value when hasAINSChanged reports a change.
            String currPrimaryState = currentEqp.getPrimaryState().isInService() ? IS_TL1_VALUE : OOS_TL1_VALUE;
            if (newPrimaryState.equals(currPrimaryState))
            {
                newPrimaryState = null;
            }
            String newPec = selectedPlug.getPecCode();

            if(currentEqp.getEquipmentPEC().equals(newPec))
            {
                newPec = null;
            }
            String newSecondaryState = null;
            if(currentEqp.getSecondaryState() != null && hasAINSChanged())
            {
               newSecondaryState =  getAinsCheck();
            }
            String newThirdPartyValue = null;
            // Third-party is sent only while its row is visible. It is set back to null when the
            // PEC is unchanged and the value matches the stored THIRDPARTY attribute in any case.
            if (EquipmentAndFacilityUtil.isThirdPartyEnabled()
                && thirdPartyPanel != null && thirdPartyPanel.isVisible())
            {
                newThirdPartyValue = thirdPartyCheckBox != null && thirdPartyCheckBox.isSelected() ? "YES" : "NO";
                final Object obj = currentEqp.getAttributes().getPropertyValue("THIRDPARTY");
                final String val = obj != null ? obj.toString() : null;
                if (selectedPlug.getPecCode().equals(currentEqp.getEquipmentPEC())
                    && newThirdPartyValue.equalsIgnoreCase(val))
                {
                    newThirdPartyValue = null;
                }
            }
            String type = currentEqp.getId().getType();

            final String alrmThrshProfileName = null;
            final String alrmProfileName = null;
            // Tells the controller that both a PEC or third-party edit and a state edit are about
            // to be sent.
            if ((newPec != null || newThirdPartyValue != null)  && (newPrimaryState != null || (newSecondaryState != null && !newSecondaryState.isEmpty())))
            {
                pluggableDataController.setPecEditMultipalOperation();
            }

            // The PEC or third-party edit goes first, addressed with the current type. type then
            // becomes the new plug's aid type, so the state edit that follows addresses the
            // equipment after the change. On the third-party-only path the PEC argument is null.
            if (newPec != null)
            {
                if (newThirdPartyValue != null)
                {
                    pluggableDataController.getModel().editEquipment(Integer.toString(pluggableDataController.currentShelf.getShelfNumber()),
                                type, slotport, newPec, alrmProfileName, alrmThrshProfileName, newThirdPartyValue);

                }
                else
                {
                    pluggableDataController.getModel().editEquipment(Integer.toString(pluggableDataController.currentShelf.getShelfNumber()),
                            type, slotport, newPec, alrmProfileName, alrmThrshProfileName);
                }
                type = selectedPlug.getAidType();

                isPlugEdited = true;
            }
            else if(newThirdPartyValue != null)
            {
                pluggableDataController.getModel().editEquipment(Integer.toString(pluggableDataController.currentShelf.getShelfNumber()),
                        type, slotport, newPec, alrmProfileName, alrmThrshProfileName, newThirdPartyValue);
                type = selectedPlug.getAidType();
                isPlugEdited = true;
            }

            if(newPrimaryState != null || (newSecondaryState != null && !newSecondaryState.isEmpty()))
            {
                pluggableDataController.getModel().editEquipment(Integer.toString(pluggableDataController.currentShelf.getShelfNumber()),
                        type, slotport, null, newPrimaryState, newSecondaryState);
                isPlugEdited = true;
            }

            // With nothing changed no request is sent and the dialog is disposed here.
            if(!isPlugEdited)
            {
                provDialog.dispose();
            }
        }
        else
        {
            // Add sends the raw primary-state value and the AINS string, plus "YES" or "NO" for
            // third-party when that row is visible.
            if (EquipmentAndFacilityUtil.isThirdPartyEnabled()
                && thirdPartyPanel != null && thirdPartyPanel.isVisible())
            {
                final String isThirdPartyPlug = thirdPartyCheckBox != null && thirdPartyCheckBox.isSelected() ? "YES" : "NO";
                pluggableDataController.getModel().addEquipment(Integer.toString(pluggableDataController.currentShelf.getShelfNumber()),
                        selectedPlug.getAidType(), slotport, selectedPlug.getPecCode(),
                        primaryStateCombo.getSelectedItem().toString(), getAinsCheck(), isThirdPartyPlug);
            }
            else
            {
                pluggableDataController.getModel().addEquipment(Integer.toString(pluggableDataController.currentShelf.getShelfNumber()),
                        selectedPlug.getAidType(), slotport, selectedPlug.getPecCode(),
                    primaryStateCombo.getSelectedItem().toString(), getAinsCheck());
            }
        }
    }

    /**
     * A disabled box, when AINS is unsupported, gives "" and not an AINS value.
     */
    public String getAinsCheck()
    {
        if(ainsCheckBox.isEnabled())
        {
            if(ainsCheckBox.isSelected()){
                return "AINS";
            }
            else
            {
                return "AINS-DEA";
            }
        }
        return "";
    }

    /**
     * "ON" in any case checks the box; any other value, null included, unchecks it. A disabled box
     * is left as is.
     */
    public void checkDefaultAINS(String ainseqptdflt)
    {
        if(ainsCheckBox.isEnabled()){
            ainsCheckBox.setSelected("ON".equalsIgnoreCase(ainseqptdflt));
        }
    }

    /**
     * Example with two or more states: saved "AINS;X" and the box unchecked gives index 0,
     * "AINS-DEA" differs from "AINS", so a change is reported. Saved "X;Y" has no AINS entry, so
     * no change is reported whatever the box shows.
     */
    private boolean hasAINSChanged()
    {
        boolean hasAINSChanged = false;
        int AINSIndex = -1;
        final SecondaryStateI savedSST =  currentEqp.getSecondaryState();
        String selectedAINS = getAinsCheck();
        // With two or more ";"-separated states, a change is reported only if an "AINS" or
        // "AINS-DEA" entry exists and differs from the current choice. With fewer, the choice is
        // compared with the saved states, "AINS" when they hold AINS and "AINS-DEA" otherwise; ""
        // when AINS is unsupported counts as a change.
        String[] sst = savedSST.toString().split(";");

        if(sst.length >= 2)
        {
            for(int i=0; i<sst.length; i++)
            {
                if(sst[i].trim().equalsIgnoreCase("AINS") || sst[i].trim().equalsIgnoreCase("AINS-DEA"))
                {
                    AINSIndex = i;
                    break;
                }
            }
            if((AINSIndex != -1) && (!selectedAINS.equalsIgnoreCase(sst[AINSIndex].trim())))
            {
                hasAINSChanged = true;
            }
        }
        else
        {
            if(!selectedAINS.equalsIgnoreCase(savedSST.contains("AINS") ? "AINS" : "AINS-DEA"))
            {
                hasAINSChanged = true;
            }
        }
        return hasAINSChanged;
    }

    /**
     * True only for a carrier with subslots, and then false when the Pluggable radio is selected,
     * or in Edit mode unless the edited equipment's type reports is2150SubComponent.
     */
    private boolean ispopulateSubSlots()
    {
        if(!PluggableRules.getSubSlots(carrierPEC).isEmpty())
        {
            if(((addPlugRadio != null) && addPlugRadio.isSelected()) || (isEdit && (!((VikingEquipmentTypeI)currentEqp.getType()).is2150SubComponent())))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Both widgets exist only when third-party support is on, hence the null checks.
     */
    private void showThirdPartyPanel(boolean show)
    {
        if (rateClassLabel != null)
        {
            rateClassLabel.setVisible(show);
        }
        if (thirdPartyPanel != null)
        {
            thirdPartyPanel.setVisible(show);
        }
    }
}
