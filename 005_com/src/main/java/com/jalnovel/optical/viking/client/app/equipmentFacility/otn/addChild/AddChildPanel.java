/*
 * Collects the settings for a new child facility under one parent facility, identified by
 * parentAid, and keeps the form consistent with what that parent allows. Almost every combo change
 * calls refreshChildModel. That call asks AddChildModel for a model built from the parent's
 * ParentData and the current selections, then rebuilds the visible rows, the choice lists and the
 * tributary-slot PayloadSelector to match. The shared flex-type listener and setNewPayLoad work on
 * the same state: currentOduModel, payloadSelector and lastSelectedFlexType. Validity has two
 * halves: modelValid comes from doRefreshChildModel and selectorValid from selectorUpdated, and
 * their conjunction is reported to the EditPanelListener. The constructor builds only the widgets,
 * so refreshChildModel must run before the getters that read currentOduModel, such as
 * isAutoTSAssign and getTsAssignment.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

/**
 * Panel for adding a child facility (ODU / TCM) to an OTN parent facility.
 */
public class AddChildPanel extends JPanel implements PayloadSelectorListener,
        OTNResourcesI {
    private static final long serialVersionUID = 1L;

    /**
     * Shows the model value "IS" unchanged and "OOS-MA" as "OOS". The primary state models built
     * in doRefreshChildModel hold only these two strings, so no other value reaches this renderer
     * from those models.
     */
    static class PrimaryStateRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if (value != null && "IS".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "IS", index,
                        isSelected, cellHasFocus);
            } else if (value != null && "OOS-MA".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "OOS", index,
                        isSelected, cellHasFocus);
            }
            return null;
        }

    }
    /**
     * Shows ODU0 and ODU1 rate values as their payload type code with the rate in brackets. Any
     * other value produces no component.
     */
    static class PayloadTypeRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if ("ODU0".equals(value.toString())) {
                return def.getListCellRendererComponent(list,
                        "0x21 (1.25Gb/s)", index, isSelected, cellHasFocus);
            } else if ("ODU1".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "0x20 (2.5Gb/s)",
                        index, isSelected, cellHasFocus);
            }
            return null;
        }
    }
    /**
     * Turns the "YES"/"NO" model strings of the GEP combo into "Yes"/"No" for display.
     * isGEPEnabled, getGEPName and handleGEPNameState compare against the model strings, not these
     * labels.
     */
    static class GEPRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if ("YES".equals(value.toString())) {
                return def.getListCellRendererComponent(list,
                        "Yes", index, isSelected, cellHasFocus);
            } else if ("NO".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "No",
                        index, isSelected, cellHasFocus);
            }
            return null;
        }
    }
    /**
     * TRANSPARENT and MONITOR get title-case labels. Any other value falls through to the default
     * rendering of the value itself.
     */
    static class CTPModeRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if ("TRANSPARENT".equals(value.toString())) {
                return def.getListCellRendererComponent(list,
                        "Transparent", index, isSelected, cellHasFocus);
            } else if ("MONITOR".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Monitor",
                        index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);
        }
    }
    /**
     * Same mapping idea as the CTP renderer, but null-checked. tcmModeCombo can be empty when no
     * TCM mode qualifies for the parent, and it must still render.
     */
    static class TCMModeRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if (null != value && "MONITOR".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Monitor",
                        index, isSelected, cellHasFocus);
            } else if (null != value && "TERMINATED".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Terminated",
                        index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
        }
    }
    /**
     * Everything that is not ENABLED, DISABLED included, is displayed as "Disabled".
     * getDelayMeasurment turns the same two values into "YES"/"NO".
     */
    static class DMRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if (AddChildModel.DELAY_MEASUREMENT.ENABLED.toString()
                    .equals(value.toString())) {
                return def.getListCellRendererComponent(list,
                        "Enabled", index, isSelected, cellHasFocus);
            } else {
                return def.getListCellRendererComponent(list,
                        "Disabled", index, isSelected, cellHasFocus);
            }
        }
    }
    /**
     * MOTR2G5 is displayed as "2G5MOTR", the same string getInterop returns for it. OTHER becomes
     * "Other".
     */
    static class INTEROPRenderer implements ListCellRenderer {
        public Component getListCellRendererComponent(final JList list,
                final Object value, final int index,
                final boolean isSelected, final boolean cellHasFocus) {
            ListCellRenderer def = new DefaultListCellRenderer();
            if ("MOTR2G5".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "2G5MOTR",
                        index, isSelected, cellHasFocus);
            } else if ("OTHER".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Other",
                        index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
        }
    }
    /**
     * Its selection steers most of doRefreshChildModel through prefix tests on its text: "TCM",
     * "TCMCTP", "TCMTTP", "ODU", "ODUCTP" and "ODUTTP".
     */
    private final JComboBox facililtyTypeCombo = new JComboBox();
    private final JComboBox primaryStateCombo = new JComboBox();
    private final JLabel oduRateLabel = new JLabel("Rate:");
    private final JComboBox oduRateCombo = new JComboBox();
    private final ASCIIEntryField labelTextfield = new ASCIIEntryField();
    private final JLabel tribPortLabel = new JLabel("Tributary Port:");
    private final JComboBox tribPortCombo = new JComboBox();
    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");
    /**
     * Stays null until the user clicks the Automatic checkbox. After that, each refresh reapplies
     * this choice whenever the checkbox remains enabled, in place of the model's default.
     */
    private Boolean lastAutoSelectedState = null;
    /**
     * Read-only line telling how many tributary slots must be picked. setMessage, selectorUpdated
     * and the flex listener write it, and it is visible only in manual mode.
     */
    private final JTextField tsNumTimeSlotsField = new JTextField("");
    /**
     * Holds the checkbox row at NORTH and the current PayloadSelector at CENTER. The selector is
     * removed and replaced there whenever the slot layout changes.
     */
    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));
    private final JLabel tsSizeLabel = new JLabel("Tributary Slot Size:");
    private final JComboBox tsSizeCombo = new JComboBox(
            AddChildModel.TSSIZE.values());
    private final JLabel condTypeLabel = new JLabel("Conditioning Type:");
    private final JComboBox condTypeCombo = new JComboBox(
            AddChildModel.CONDITIONING_TYPE.values());
    private final JLabel ctpModeLabel = new JLabel("CTP Mode:");
    private final JComboBox ctpModeCombo = new JComboBox(
            AddChildModel.CTP_MODE.values());
    private final JLabel tcmLevelLabel = new JLabel("TCM Level:");
    /**
     * Starts with levels 1 to 6. For TCM types, doRefreshChildModel replaces the items with the
     * levels the parent's port/level map gives for the chosen port.
     */
    private final JComboBox tcmLevelCombo = new JComboBox(new String[] { "1",
            "2", "3", "4", "5", "6" });
    private final JLabel tcmModeLabel = new JLabel("TCM Mode:");
    private final JComboBox tcmModeCombo = new JComboBox(
            AddChildModel.TCM_MODE.values());
    private final JLabel dmLabel = new JLabel("Delay Measurement:");
    private final JComboBox dmCombo = new JComboBox(AddChildModel.DELAY_MEASUREMENT.values());
    private final JLabel interopLabel = new JLabel("ODU1 Interop:");
    private final JComboBox interopCombo = new JComboBox(AddChildModel.ODU1_INTEROP.values());
    private final JLabel expPLTypeLabel = new JLabel("Expected Payload Type:");
    private final JTextField expPLTypeTextField = new JTextField();
    private JLabel secondaryStateLabel = new JLabel("Secondary State:");
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
    /**
     * Remembers the AINS and MT checkbox states under "TCMCTP_AINS" and "TCMCTP_MT". Each refresh
     * resets the secondary state panel, and for TCMCTP these saved values are put back afterwards.
     */
    private Map<String, Boolean> tcmctpSecStateMap = new HashMap<String, Boolean>();
    private final JLabel facilityTypeLabel = new JLabel("Facility Type:");
    private final JLabel primaryStateLabel = new JLabel("Primary State:");
    private final JLabel userLabelLabel = new JLabel(
            "Customer defined facility identifier:");
    private final JLabel oduFlexType = new JLabel("ODUFlex Type:");
    /**
     * Starts empty. Each refresh that builds a model refills it with GFP_F and CBR.
     */
    private final JComboBox oduFlexTypeCombo = new JComboBox(
            new DefaultComboBoxModel(new Constant[] {}));
    private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");
    private final JMarginTextField toleranceField = new JMarginTextField(9);
    /**
     * One instance serves both flex combos. This lets the code detach it around programmatic
     * selections and reattach the same object afterwards.
     */
    private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
    /**
     * Limits passed to setRangeofBitRateAndTolerance to build the bit rate field's input filter
     * and tooltip.
     */
    EquipmentFacilityModel.RangedNumericParameter bitrate = new EquipmentFacilityModel.RangedNumericParameter("1", "100",
            "9", false);
    /**
     * Limits passed to setRangeofBitRateAndTolerance for the tolerance field's filter and tooltip.
     */
    EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter("0", "200",
            "3", false);
    /**
     * Maps a client type key plus "_" plus the parent rate, with OTU turned into ODU, to a
     * "{min,max}" slot count string. getMinMaxTimeSlotForOduCtp reads it.
     */
    final ResourceAdapter clientTypeToTimeSlot = new ResourceAdapter(
            "equipment.CLIENTRATETOTIMESLOT",
            AddChildPanel.class.getClassLoader());

    /**
     * The selector whose result getTsAssignment and selectorUpdated read. It is replaced, not
     * updated, whenever the slot layout changes.
     */
    private PayloadSelector payloadSelector;
    /**
     * Null before the first refresh, and again whenever the parent has no data or no supported
     * facility types.
     */
    private AddChildModel currentOduModel = null;
    private final String parentAid;
    private final ParentModel parentModel;
    private final EditPanelListener panelListener;
    /**
     * True until the first refresh. After that it holds the result of the last
     * doRefreshChildModel.
     */
    private boolean modelValid = true;
    /**
     * Set by selectorUpdated. It is always false while modelValid is false.
     */
    private boolean selectorValid = true;
    private final JLabel clientTypeLabel = new JLabel("Client Type:");
    private final JComboBox clientType = new JComboBox();

    // GEP_START
    private final JLabel gepLabel = new JLabel("Generic End Point:");
    private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(new String[] { "NO", "YES" }));
    private final JLabel gepNameLabel = new JLabel("Generic End Point Name:");
    private final ASCIIEntryField gepNameTextField = new ASCIIEntryField();
    // GEP_END
    private final JLabel bitRateLabel = new JLabel("Bit Rate (Gb/s):");

    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);

    private final JLabel oduFlexClientTypeLabel = new JLabel("Client Type:");
    private final JComboBox oduFlexClientTypeComboBox = new JComboBox(
            new DefaultComboBoxModel(new Constant[] {}));
    /**
     * Set by the client type listener so the next refresh keeps the selected ODU rate even if the
     * rate combo had been disabled. That refresh clears it.
     */
    private boolean isClientTypeSelected = Boolean.FALSE;
    /**
     * Characters the GEP name field refuses to accept. (char) 39 is the single quote.
     */
    private final char[] GEP_RESTRICTED_CHARACTER = new char[] { ']', ')',
            '(', '[', '^', '#', '/', '&', '\\', '"', '<', '>', '%', '?', '!',
            '=', '+', (char) 39, '*' };
    /* Keeping track of the last selected FlexType */
    private Object lastSelectedFlexType = null;

    /**
     * May be null when the three-argument constructor is used. handleSecondaryState then leaves
     * the AINS checkbox alone.
     */
    protected EquipmentFacilityModelI eqpModel = null;

    /**
     * Creates the panel for adding a child facility to the given parent.
     */
    public AddChildPanel(final EquipmentFacilityModelI eqpFacModel,
            final ParentModel parentModel, final String parentAid,
            final EditPanelListener panelListener) {
        super(new BorderLayout(5, 5));
        this.eqpModel = eqpFacModel;
        this.parentModel = parentModel;
        this.panelListener = panelListener;
        this.parentAid = parentAid;
        // Builds and wires the widgets only. No model is computed here, so the panel stays empty
        // until someone calls refreshChildModel.
        initComponents();

    }

    public AddChildPanel(final ParentModel parentModel, final String parentAid,
            final EditPanelListener panelListener) {
        // Passes no equipment model, which turns off the AINS prepopulation done in
        // handleSecondaryState.
        this(null, parentModel, parentAid, panelListener);
    }

    /**
     * Reports the model half of validity only. Slot selection validity is tracked separately in
     * selectorValid.
     */
    public boolean isModelValid() {
        return modelValid;
    }

    /**
     * Builds and lays out the components of the panel.
     */
    private final void initComponents() {
        // Seeds both keys so the TCMCTP restore in doRefreshChildModel always finds a Boolean. A
        // missing key would unbox null when passed to setSelected.
        tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
        tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());
        primaryStateCombo.setRenderer(new PrimaryStateRenderer());
        facililtyTypeCombo.setEditable(false);
        // Facility type, ODU rate, slot size and tributary port each trigger a full refresh,
        // because any of them can change which AddChildModel applies.
        facililtyTypeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                refreshChildModel();
            }

        });
        expPLTypeTextField.setEnabled(false);
        oduRateCombo.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                refreshChildModel();
            }

        });
        tsSizeCombo.setVisible(false);
        tsSizeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                refreshChildModel();
            }

        });

        tribPortCombo.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                refreshChildModel();
            }

        });
        // Saves the AINS and MT states before refreshing, since the refresh resets the secondary
        // state panel and then restores TCMCTP states from this map.
        tcmModeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                tcmctpSecStateMap.put("TCMCTP_AINS",
                        secStatePanel.isAINSSelected());
                tcmctpSecStateMap.put("TCMCTP_MT",
                        secStatePanel.isMTSelected());
                refreshChildModel();
            }

        });
        // Raises the flag first, so the refresh that follows keeps the current ODU rate selection.
        clientType.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                isClientTypeSelected = true;
                refreshChildModel();
            }

        });
        // GEP_START
        gepComboBox.setRenderer(new GEPRenderer());
        // Choosing YES fills the GEP name from the generated AID; choosing NO clears and disables
        // the name field.
        gepComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                handleGEPNameState();
            }
        });
        // GEP_END
        primaryStateCombo.addActionListener(new ActionListener() {
            public void actionPerformed(
                    final java.awt.event.ActionEvent evt) {
                // OOS-MA always checks MT and IS always unchecks it. This overrides any manual MT
                // choice each time the primary state combo fires.
                if (primaryStateCombo.getSelectedItem().equals("OOS-MA")) {
                    secStatePanel.getMtCheckBox().setSelected(true);
                } else {
                    secStatePanel.getMtCheckBox().setSelected(false);
                }
            }
        });
        // These rows start hidden. doRefreshChildModel shows them only when the current model
        // calls for them.
        tsSizeLabel.setVisible(false);

        tribPortCombo.setEditable(false);
        condTypeLabel.setVisible(false);
        condTypeCombo.setVisible(false);

        ctpModeLabel.setVisible(false);
        ctpModeCombo.setRenderer(new CTPModeRenderer());
        ctpModeCombo.setVisible(false);

        tcmLevelLabel.setVisible(false);
        tcmLevelCombo.setVisible(false);

        tcmModeLabel.setVisible(false);
        tcmModeCombo.setRenderer(new TCMModeRenderer());
        tcmModeCombo.setVisible(false);

        // Caps the customer-defined identifier at 64 characters.
        labelTextfield.setMaxCharacters(64);

        dmCombo.setRenderer(new DMRenderer());
        interopCombo.setRenderer(new INTEROPRenderer());

        final NameValuePanel nvp = new NameValuePanel();
        nvp.setPreferredSize(new Dimension(550, 400));
        nvp.setMaximumSize(new Dimension(550, 400));
        nvp.setBorder(new TitledBorder("Child Facility"));

        // Sets the combo's width from a fixed prototype string, so it does not resize every time
        // its model is replaced.
        facililtyTypeCombo.setPrototypeDisplayValue("prototypeDisplayValue1234567890");
        nvp.addComponents(expPLTypeLabel, expPLTypeTextField);
        nvp.addComponents(facilityTypeLabel, facililtyTypeCombo);
        // Blank label pair used as a spacer row in the form.
        nvp.addComponents(new JLabel("                               "),
                new JLabel());
        nvp.addComponents(clientTypeLabel, clientType);
        nvp.addComponents(primaryStateLabel, primaryStateCombo);
        nvp.addComponents(secondaryStateLabel, secStatePanel);
        nvp.addComponents(oduRateLabel, oduRateCombo);
        nvp.addComponents(tsSizeLabel, tsSizeCombo);
        nvp.addComponents(tcmModeLabel, tcmModeCombo);
        nvp.addComponents(tribPortLabel, tribPortCombo);
        nvp.addComponents(condTypeLabel, condTypeCombo);
        nvp.addComponents(ctpModeLabel, ctpModeCombo);
        nvp.addComponents(tcmLevelLabel, tcmLevelCombo);
        nvp.addComponents(dmLabel, dmCombo);
        nvp.addComponents(interopLabel, interopCombo);

        // GEP_START
        nvp.addComponents(gepLabel, gepComboBox);
        nvp.addComponents(gepNameLabel, gepNameTextField);
        // The GEP name also has a 64-character cap and refuses every character in
        // GEP_RESTRICTED_CHARACTER.
        gepNameTextField.setMaxCharacters(64);
        gepNameTextField.setRestricted(GEP_RESTRICTED_CHARACTER);
        // GEP_END
        bitRateLabel.setVisible(false);
        bitRateTextFiled.setVisible(false);
        // Installs the numeric filters and range tooltips on the bit rate and tolerance fields
        // once, at build time.
        setRangeofBitRateAndTolerance(bitrate, bitRateTextFiled);
        setRangeofBitRateAndTolerance(tolerance, toleranceField);

        oduFlexClientTypeLabel.setVisible(false);
        oduFlexClientTypeComboBox.setVisible(false);
        oduFlexType.setVisible(false);
        oduFlexTypeCombo.setVisible(false);

        // The flex rows are added hidden. Refresh shows the flex type row when the model has bit
        // rates, and the listener shows the rest for CBR.
        nvp.addComponents(oduFlexType, oduFlexTypeCombo);
        nvp.addComponents(oduFlexClientTypeLabel, oduFlexClientTypeComboBox);
        nvp.addComponents(bitRateLabel, bitRateTextFiled);
        nvp.addComponents(toleranceLabel, toleranceField);
        nvp.addComponents(userLabelLabel, labelTextfield);
        // The shared listener tells the two combos apart by event source.
        oduFlexTypeCombo.addActionListener(flexTypeAttibuteListner);
        oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);
        add(nvp, BorderLayout.WEST);
        // Placeholder selector, so the panel and the later remove calls have a component before
        // the first refresh builds a real tributary slot selector.
        payloadSelector = new PayloadSelector(10, 1, "STS1", false, 0, false,
                false, "Test", new ArrayList<UsageHolder>(), false, false, 0);
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setColumns(25);
        tsNumTimeSlotsField.setEditable(false);
        tsNumTimeSlotsField.setVisible(false);
        payloadSelector.setVisible(true);
        final JPanel pnlCheckText = new JPanel(new BorderLayout(5, 0));
        final JLabel gap = new JLabel("<html><br></html>");
        pnlCheckText.add(gap, BorderLayout.NORTH);
        pnlCheckText.add(tsAutoCheckbox, BorderLayout.WEST);
        pnlCheckText.add(tsNumTimeSlotsField, BorderLayout.CENTER);
        tsAssignmentPanel.setLayout(new BorderLayout());
        tsAssignmentPanel.add(pnlCheckText, BorderLayout.NORTH);
        tsAssignmentPanel.add(payloadSelector, BorderLayout.CENTER);
        tsAssignmentPanel.setBorder(new TitledBorder("Tributary Slot Assignment"));
        // Automatic assignment is the starting mode.
        tsAutoCheckbox.setSelected(true);

        // Records the user's explicit choice before acting on it, so later refreshes can restore
        // it when the checkbox stays enabled.
        tsAutoCheckbox.addActionListener(new ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                lastAutoSelectedState = tsAutoCheckbox.isSelected();
                tsAutoCheckboxActionPerformed(evt);
            }
        });
        // Same fixed size as the left-hand form, so the two halves line up in the BorderLayout.
        tsAssignmentPanel.setPreferredSize(new Dimension(550, 400));
        tsAssignmentPanel.setMaximumSize(new Dimension(550, 400));
        final JPanel pnlPayload = new JPanel(new BorderLayout(10, 10));
        pnlPayload.add(tsAssignmentPanel);
        add(pnlPayload, BorderLayout.EAST);
    }

    public boolean isOduflexClientTypeVisible() {
        return oduFlexClientTypeComboBox.isVisible();
    }

    /**
     * Setting Range of textFields
     */
    private void setRangeofBitRateAndTolerance(
            final EquipmentFacilityModel.RangedNumericParameter value, final JMarginTextField objet) {

        // The number of decimal places picks the filter: any decimals give a DoubleFilterDocument,
        // none give a LongFilterDocument with the bounds truncated to long.
        if (value.getDecPlaces() > 0) {
            final DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(value.getMinValue());
            doc.setMaxValue(value.getMaxValue());
            // If both bounds are positive, the filter minimum is lowered to 0; if both are
            // negative, the maximum is raised to 0. For example, a 1..100 range is filtered as
            // 0..100 while the tooltip still states 1..100.
            if ((value.getMinValue() > 0.0) && (value.getMaxValue() > 0.0)) {
                doc.setMinValue(0.0);
            } else if ((value.getMinValue() < 0.0)
                    && (value.getMaxValue() < 0.0)) {
                doc.setMaxValue(0.0);
            }
            doc.setDecPlaces(value.getDecPlaces());
            // Negative entry is refused unless the parameter supports negatives.
            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
            EquipmentAndFacilityUtil.setRangedParameterToolTipText(objet,
                    value.getMinValue(), value.getMaxValue());
        } else {
            final LongFilterDocument doc = new LongFilterDocument();
            // The casts drop any fractional part of the bounds; for example, 2.9 becomes 2.
            doc.setMinValue((long) value.getMinValue());
            doc.setMaxValue((long) value.getMaxValue());
            if (((long) value.getMinValue() > 0)
                    && ((long) value.getMaxValue() > 0)) {
                doc.setMinValue(0L);
            } else if (((long) value.getMinValue() < 0)
                    && ((long) value.getMaxValue() < 0)) {
                doc.setMaxValue(0L);
            }
            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
            EquipmentAndFacilityUtil.setRangedParameterToolTipText(objet,
                    value.getMinValue(), value.getMaxValue());
        }

    }

    /**
     * Action listener for the flex type and client type combos.
     */
    private class FlexTypeAttributePanelActionListner implements
    ActionListener {

        /**
         * Last client type picked under CBR. Switching back to CBR from GFP_F reselects it instead
         * of the first entry.
         */
        private Constant lastSelectedItem = null;

        public void actionPerformed(final ActionEvent e) {
            final Object sourceObject = e.getSource();
            // Acts only on visible combos. Events from hidden ones, such as refills during a
            // refresh, still fall through to the payload rebuild and revalidation at the end.
            if ((oduFlexTypeCombo == sourceObject) && oduFlexTypeCombo.isVisible()) {
                final Constant c = (Constant) oduFlexTypeCombo.getSelectedItem();
                // GFP_F needs no client type, bit rate or tolerance, so those rows are hidden.
                // Clearing lastSelectedFlexType lets the next refresh keep the rebuilt combo's
                // first entry, GFP_F.
                if (c.getKey() == AddChildModel.ODUFLEX_TYPE.GFP_F.name()) {
                    oduFlexClientTypeLabel.setVisible(false);
                    oduFlexClientTypeComboBox.setVisible(false);
                    bitRateLabel.setVisible(false);
                    bitRateTextFiled.setVisible(false);
                    bitRateTextFiled.setEditable(false);
                    toleranceField.setVisible(false);
                    toleranceLabel.setVisible(false);
                    lastSelectedFlexType = null;
                    setMessage();
                } else if ((c.getKey() == AddChildModel.ODUFLEX_TYPE.CBR.name()
                        && oduFlexTypeCombo.isVisible())) {
                    // CBR shows the client type row. The listener is detached while the selection
                    // is set in code, so that the change does not come back into this method
                    // through the client type branch.
                    oduFlexClientTypeLabel.setVisible(true);
                    oduFlexClientTypeComboBox.setVisible(true);
                    oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);
                    // The first time CBR is chosen, the first client type is selected and
                    // remembered. Later visits restore the remembered one.
                    if (null == lastSelectedItem) {
                        oduFlexClientTypeComboBox.setSelectedIndex(0);
                        lastSelectedItem = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                    } else {
                        oduFlexClientTypeComboBox.setSelectedItem(lastSelectedItem);
                    }
                    oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);
                    // The bit rate and tolerance come from the static maps for the selected client
                    // type. A bit rate of "Other" unlocks both fields for typing instead of
                    // filling them.
                    final String bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get((Constant) oduFlexClientTypeComboBox.getSelectedItem());
                    final String tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get((Constant) oduFlexClientTypeComboBox.getSelectedItem());
                    bitRateLabel.setVisible(true);
                    bitRateTextFiled.setVisible(true);
                    // Need to have tolerance field Only for CBR
                    toleranceLabel.setVisible(true);
                    toleranceField.setVisible(true);
                    if ((null != bitRate) && bitRate.equals("Other")) {
                        bitRateTextFiled.setEditable(true);
                        toleranceField.setEditable(true);

                    } else {
                        bitRateTextFiled.setEditable(false);
                        bitRateTextFiled.setText(bitRate);
                        toleranceField.setEditable(false);
                        toleranceField.setText(tolerance);
                    }
                    // Remembered so that the next refresh, which rebuilds the flex type model,
                    // selects CBR again rather than falling back to GFP_F.
                    lastSelectedFlexType = oduFlexTypeCombo.getSelectedItem();
                }
            } else if ((oduFlexClientTypeComboBox == sourceObject) && oduFlexClientTypeComboBox.isVisible()) {
                final Constant c = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                // Any client type except _OTHER gets a fixed bit rate and tolerance plus the slot
                // count it needs. For example, a lookup of "{2,2}" shows "2", and "{1,8}" shows "1
                // to 8".
                if ((null != c) && !c.getKey().equals(AddChildModel._OTHER.getKey())) {
                    final String bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get(c);
                    final String tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get(c);
                    bitRateTextFiled.setText(bitRate);
                    toleranceField.setText(tolerance);
                    bitRateTextFiled.setEditable(false);
                    toleranceField.setEditable(false);
                    final String[] range = getMinMaxTimeSlotForOduCtp(c);
                    if (range.length == 1) {
                        tsNumTimeSlotsField.setText(MessageFormat.format(
                                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                range[0]));
                    } else if (range.length == 2) {
                        tsNumTimeSlotsField.setText(MessageFormat.format(
                                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                                range[0] + " to " + range[1]));
                    }
                    lastSelectedItem = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                } else if ((null != c)
                        && c.getKey().equals(AddChildModel._OTHER.getKey()) && oduFlexClientTypeComboBox.isVisible()) {
                    // _OTHER blanks both fields for free entry. setMessage then shows the slot
                    // count from the current model.
                    bitRateTextFiled.setEditable(true);
                    toleranceField.setEditable(true);
                    bitRateTextFiled.setText("");
                    toleranceField.setText("");
                    lastSelectedItem = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                    setMessage();
                }
            }
            // Changing the ODUCTP highlighting when flex bit rate changes
            setNewPayLoad();

            selectorUpdated();
        }
    }

    /**
     * When Flex is selected highlight the corresponding slots.
     */
    private void setNewPayLoad() {
        // Builds a new tributary slot selector that fits the chosen flex client type or, failing
        // that, the current model. It then puts it in place through setPayLoadSelectorSettings.
        final ParentData parentInfo = parentModel.getParentData(parentAid);
        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        PayloadSelector payloadSelectorNew = null;
        // Slots already used by sibling facilities, up to the model's slot count, become fixed
        // usage entries in the new selector.
        for (final Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            if (aTSindex <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex, null);
            }

        }
        final boolean viewOnly = false;

        Set<UsageHolder> old = null;
        String[] range = null;
        final Constant constant = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
        // Case one: a concrete client type other than _OTHER takes its slot counts from
        // getMinMaxTimeSlotForOduCtp. range[0] is passed for both count arguments.
        if (oduFlexClientTypeComboBox.isVisible() && (null != constant)
                && !constant.getKey().equals(AddChildModel._OTHER.getKey())) {
            range = getMinMaxTimeSlotForOduCtp(constant);
            old = payloadSelector.getResult();
            // The previous selection is carried over only if enough slots are free, no more than
            // range[0] are selected, and getUpdatedSelectedPayloads accepts it after removing
            // sibling slots. Otherwise a fresh selector is built.
            if (null != payloadSelector
                    && payloadSelector.getResult().size() != 0
                    && payloadSelector.getEmptyPayloadCount() >= Integer.parseInt(range[0])
                    && payloadSelector.getSelectedCount() <= Integer.parseInt(range[0]) && null != old) {
                old = getUpdatedSelectedPayloads(old, usageHolders, currentOduModel);
                if (null != old) {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0, false,
                            viewOnly, "Tributary Slot", usageHolders, false, false,
                            Integer.parseInt(range[0]), Integer.parseInt(range[0]), old);
                }
            }
            if (null == payloadSelectorNew) {
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0, false,
                        viewOnly, "Tributary Slot", usageHolders, false, false,
                        Integer.parseInt(range[0]), Integer.parseInt(range[0]), null);
            }
            setPayLoadSelectorSettings(payloadSelectorNew);
        }
        // Case two: no client type row, or _OTHER, uses the model's minNumTimeSlots and
        // numTimeSlots. Any non-empty previous selection is kept here without a fit check.
        if (!oduFlexClientTypeComboBox.isVisible() || ((null != constant)
                && constant.getKey().equals(AddChildModel._OTHER.getKey()))) {

            old = payloadSelector.getResult();
            if (old != null && old.size() != 0) {
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0, false,
                        viewOnly, "Tributary Slot", usageHolders, false, false,
                        currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, old);
                setPayLoadSelectorSettings(payloadSelectorNew);
            } else {
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0, false,
                        viewOnly, "Tributary Slot", usageHolders, false, false,
                        currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, null);
                setPayLoadSelectorSettings(payloadSelectorNew);
            }
        }
    }

    /**
     * Replaces the shown payload selector with the given one.
     */
    private void setPayLoadSelectorSettings(
            final PayloadSelector payloadSelectorNew) {
        // This panel registers as listener on the new selector before it goes into the panel. Its
        // visibility follows manual mode, so it is shown only when Automatic is unchecked.
        payloadSelectorNew.addPayloadSelectorListener(this);
        tsAssignmentPanel.remove(payloadSelector);
        tsAssignmentPanel.add(payloadSelectorNew, BorderLayout.CENTER);
        payloadSelector = payloadSelectorNew;
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
    }

    /**
     * Finds the time slots required for the given client type on the parent
     * rate.
     *
     * @param cons client type or flex bit rate constant
     * @return minimum and maximum time slots for selected bit rate
     */
    private String[] getMinMaxTimeSlotForOduCtp(final Constant cons) {
        // Builds the lookup key from the client type key and the parent rate. For example, key K
        // under parent rate OTU2 looks up "K_ODU2", while ODU3 stays "ODU3".
        final StringBuffer parent = new StringBuffer(parentModel.getParentData(parentAid).parentRate.name());
        String convertedString = null;
        if (parent.toString().contains("OTU")) {
            convertedString = parent.toString().replace("OTU", "ODU");
        } else {
            convertedString = parent.toString();
        }
        final String requiredTimeSlot = clientTypeToTimeSlot.getStringSafely(cons.getKey()
                + "_" + convertedString);
        // Strips the braces and splits on the comma. "{4,4}" collapses to the single value "4",
        // while "{1,8}" keeps both values, untrimmed. With no entry the method returns an empty
        // array, which the callers' length checks skip.
        if (null != requiredTimeSlot) {
            final String[] minMax = requiredTimeSlot.replace("{", "").replace(
                    "}", "").split(",");
            if (Integer.parseInt(minMax[0].trim()) == Integer.parseInt(minMax[1].trim())) {
                return new String[] { minMax[0].trim() };
            }
            return minMax;
        }
        return new String[] {};
    }

    private void tsAutoCheckboxActionPerformed(
            final java.awt.event.ActionEvent evt) {
        // Unchecking Automatic shows the selector and the count line. The selection is then
        // revalidated, because manual mode adds count checks.
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
        selectorUpdated();
    }

    public void refreshChildModel() {
        // Recomputes the model first, then the selector validity, then reports. selectorUpdated
        // also reports, so the listener can hear the same verdict twice.
        modelValid = doRefreshChildModel();
        repaint();
        selectorUpdated();
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    public String getOduRate() {
        // Returns the text of the selected rate value.
        return oduRateCombo.getSelectedItem().toString();
    }

    private String getAid() {

        // Composes the child AID from the facility type, the part of parentAid from its first
        // hyphen on, the rate suffix and the tributary port.
        final String rate = getOduRate();
        final String tribPort = getTribPort();
        final String childFacType = getFacilityType();
        String aid = null;
        // ODUFLEX becomes "F". Any other rate drops its first three characters, for example
        // "ODU2E" becomes "2E".
        final String numRate = rate.equalsIgnoreCase("ODUFLEX") ? "F" : rate.substring(3);
        if (isAutoPatentCreationSupported()) {
            final String parentRate = getParentRate();
            // A parent rate longer than three characters becomes its suffix plus "P1-", for
            // example "ODU2" becomes "2P1-". Shorter rates add nothing.
            final String numparentRate = parentRate.length() <= 3 ? "" : parentRate.substring(3)
                    + "P1" + "-";
            // Example: type "ODUCTP", parentAid "X-1-3", parent "ODU2", rate "ODU1", port "2"
            // gives "ODUCTP-1-3-2P1-1P2". Without auto parent support the result is
            // "ODUCTP-1-3-1P2".
            aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                    + "-" + numparentRate + numRate + "P" + tribPort;
        } else {
            aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                    + "-" + numRate + "P" + tribPort;
        }

        return aid;
    }

    private boolean doRefreshChildModel() {
        // Derives the model from the parent and the current selections, then rebuilds every
        // dependent row. It returns false whenever the selections cannot yield a valid child.
        final ParentData parentInfo = parentModel.getParentData(parentAid);

        boolean valid = true;

        // Without parent data or supported types there is no model. The method returns false and
        // leaves the widgets unchanged.
        if ((parentInfo == null)
                || (parentInfo.getSupportedFacilityTypes().length == 0)) {

            currentOduModel = null;
        } else if (facililtyTypeCombo.getSelectedItem() == null) {
            // The first refresh has nothing selected yet, so it uses the parent's first supported
            // type with no rate or slot size.
            currentOduModel = AddChildModel.getModel(parentInfo,
                    parentInfo.getSupportedFacilityTypes()[0], null, null);

        } else {

            boolean lastSelectedSupported = false;
            // The previous facility type is reused only if the parent still supports it. Otherwise
            // the model falls back to the first supported type.
            for (final AddChildModel.FACILITY_TYPE ft : parentInfo.getSupportedFacilityTypes()) {

                if (ft == facililtyTypeCombo.getSelectedItem()) {
                    lastSelectedSupported = true;
                }
            }
            // If the last selection is supported use it otherwise default to
            // first facility type.
            if (lastSelectedSupported) {
                // ODUTTP models also depend on the selected client type.
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
                    currentOduModel = AddChildModel.getModel(
                            parentInfo,
                            (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                            (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                            (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem(),
                            (AddChildModel.CLIENT_TYPE) clientType.getSelectedItem());
                } else {
                    currentOduModel = AddChildModel.getModel(
                            parentInfo,
                            (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                            (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                            (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                }

            } else {
                currentOduModel = AddChildModel.getModel(parentInfo,
                        parentInfo.getSupportedFacilityTypes()[0], null, null);
            }
        }
        if (currentOduModel == null) {
            return false;
        }

        // The facility type list is rebuilt from the parent on every refresh. The old selection is
        // put back only if the combo was enabled, that is, had more than one choice.
        Object currentFT = facililtyTypeCombo.getSelectedItem();

        final boolean wasEnabled = facililtyTypeCombo.isEnabled();

        facililtyTypeCombo.setModel(new DefaultComboBoxModel(
                parentInfo.getSupportedFacilityTypes()));
        facililtyTypeCombo.setEnabled(facililtyTypeCombo.getModel().getSize() > 1);

        if (wasEnabled && (null != currentFT)) {
            facililtyTypeCombo.setSelectedItem(currentFT);
        }

        // TCM types hide the primary state. For other types, an in-service parent offers IS and
        // OOS-MA; otherwise only OOS-MA is offered, with MT pre-checked.
        if (!handlePrimaryStateForTCM()) {
            if (parentInfo.isInService) {
                primaryStateCombo.setModel(new DefaultComboBoxModel(new String[] {
                        "IS", "OOS-MA" }));
            } else {
                primaryStateCombo.setModel(new DefaultComboBoxModel(new String[] { "OOS-MA" }));
                secStatePanel.getMtCheckBox().setSelected(true);
            }

            primaryStateCombo.setEnabled(primaryStateCombo.getModel().getSize() > 1);
        }
        // The expected payload type row appears only when the parent reports one.
        if (null == parentInfo.expectedPT) {
            expPLTypeTextField.setText("");
            expPLTypeLabel.setVisible(false);
            expPLTypeTextField.setVisible(false);

        } else {
            expPLTypeTextField.setText(parentInfo.expectedPT);
            expPLTypeLabel.setVisible(true);
            expPLTypeTextField.setVisible(true);
        }
        if (null == currentOduModel.oduRates) {
            oduRateLabel.setVisible(false);
            oduRateCombo.setVisible(false);
        } else {
            oduRateLabel.setVisible(true);

            oduRateCombo.setVisible(true);

            // The current rate and whether the combo was enabled are captured before its model is
            // replaced.
            final Object currentRate = oduRateCombo.getSelectedItem();
            final boolean rateWasEnabled = oduRateCombo.isEnabled();
            // when a non-TCM object is selected
            if (!facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {

                // For non-TCM types the rate list comes from the model. A client type change keeps
                // the current rate. Otherwise the rate is kept if the combo was enabled, or reset
                // to the first rate if it was disabled.
                oduRateCombo.setModel(new DefaultComboBoxModel(
                        currentOduModel.oduRates));

                oduRateCombo.setEnabled(currentOduModel.oduRates.length > 1);

                if (isClientTypeSelected) {
                    isClientTypeSelected = Boolean.FALSE;
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (rateWasEnabled && (null != currentRate)) {
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (!rateWasEnabled && (currentOduModel.oduRates.length > 0)) {
                    oduRateCombo.setSelectedItem(currentOduModel.oduRates[0]);
                }
            } else {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    // TCM rates come from the parent's TCMCTP or TCMTTP list. The old rate is
                    // restored if non-null, and JComboBox ignores items that are not in an
                    // uneditable list.
                    oduRateCombo.setModel(new DefaultComboBoxModel(parentInfo.tcmctpRates.toArray()));
                } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMTTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel(parentInfo.tcmttpRates.toArray()));
                }
                oduRateCombo.setEnabled(oduRateCombo.getModel().getSize() > 1);
                // restoring the rate for consistency.
                if (null != currentRate) {
                    oduRateCombo.setSelectedItem(currentRate);
                }
            }
        }

        // The secondary state row is hidden and reset on every refresh. The TCM branch below shows
        // it again.
        disableSecondaryStatePanel();

        // A model with no tributary ports hides the port row entirely.
        if (currentOduModel.maxTribPorts == 0) {
            tribPortLabel.setVisible(false);
            tribPortCombo.setVisible(false);
        } else {

            // The current port is captured before the list is rebuilt, then restored if it is
            // still offered.
            final Object currentTribPort = tribPortCombo.getSelectedItem();
            tribPortLabel.setVisible(true);

            tribPortCombo.setVisible(true);
            final List<String> choices = new ArrayList<String>();

            // when TCM Object is selected
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    // TCMCTP gets back the AINS and MT states saved before the reset above.
                    secStatePanel.getAinsCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_AINS"));
                    secStatePanel.getMtCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_MT"));
                }
                if (currentOduModel.tcmModes != null) {
                    // TCM mode candidates are only the modes for which the parent has a non-empty
                    // port/level map at the current rate and type.
                    final Object currentTCMMode = null != tcmModeCombo.getSelectedItem() ? AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString())
                            : null;
                    final boolean tcmModeWasEnabled = tcmModeCombo.isEnabled();
                    final AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString());
                    final List<AddChildModel.TCM_MODE> possibleModes = new ArrayList<AddChildModel.TCM_MODE>();
                    final AddChildModel.FACILITY_TYPE tcmType = AddChildModel.FACILITY_TYPE.valueOf(facililtyTypeCombo.getSelectedItem().toString());
                    final List<AddChildModel.TCM_MODE> tcmModeList = Arrays.asList(currentOduModel.tcmModes);
                    for (final AddChildModel.TCM_MODE mode : tcmModeList) {
                        final Map<Integer, List<Integer>> portLevelMapTemp = parentInfo.getTCMPortLevelMap(oduRate, tcmType, mode);
                        if ((null != portLevelMapTemp) && !portLevelMapTemp.isEmpty()) {
                            possibleModes.add(mode);
                        }
                    }
                    tcmModeCombo.setModel(new DefaultComboBoxModel(possibleModes.toArray()));
                    tcmModeCombo.setEnabled(tcmModeCombo.getModel().getSize() > 1);
                    // The previous mode is kept if it is still offered; otherwise the first
                    // candidate is selected, but only when the combo had been enabled.
                    if (tcmModeWasEnabled && (null != currentTCMMode)) {
                        final DefaultComboBoxModel model = (DefaultComboBoxModel) tcmModeCombo.getModel();
                        if (model.getIndexOf(currentTCMMode) != -1) {
                            tcmModeCombo.setSelectedItem(currentTCMMode);
                        } else if (tcmModeCombo.getModel().getSize() > 0) {
                            tcmModeCombo.setSelectedIndex(0);
                        }
                    }
                    tcmModeLabel.setVisible(true);

                    tcmModeCombo.setVisible(true);
                    secondaryStateLabel.setVisible(true);
                    secStatePanel.setVisible(true);

                    // Prepopulates AINS from the parent facility for the chosen TCM type and mode.
                    if ((null != tcmModeCombo.getSelectedItem()) && (null != tcmType)) {
                        handleSecondaryState(tcmType,
                                AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem()
                                        .toString()));
                    }
                    // The port/level map is fetched for the selected mode, or for null when no
                    // mode qualified.
                    final AddChildModel.TCM_MODE tcmMode = ((possibleModes != null)
                            && !possibleModes.isEmpty()) ? AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString())
                            : null;
                    final Map<Integer, List<Integer>> portLevelMap = parentInfo.getTCMPortLevelMap(oduRate, tcmType, tcmMode);
                    // The ports are the map's keys. An empty or missing map leaves the port combo
                    // empty and marks the model invalid.
                    tribPortCombo.removeAllItems();
                    if ((null != portLevelMap) && !portLevelMap.isEmpty()) {
                        tribPortCombo.setModel(new DefaultComboBoxModel(portLevelMap.keySet().toArray()));
                    }
                    tribPortCombo.setEnabled(((null != portLevelMap)) && (portLevelMap.size() > 1));
                    if (null != currentTribPort) {
                        tribPortCombo.setSelectedItem(currentTribPort);
                    }
                    valid = valid && ((null != portLevelMap) && !portLevelMap.isEmpty());
                    final Object currentTCMLevel = tcmLevelCombo.getSelectedItem();
                    tcmLevelLabel.setVisible(true);

                    tcmLevelCombo.setVisible(true);
                    tcmLevelCombo.removeAllItems();
                    List<Integer> tcmLevels = null;
                    if ((null != portLevelMap) && !portLevelMap.isEmpty()) {
                        // The levels are the selected port's entry; for example, map {1=[1,2,3]}
                        // with port 1 offers levels 1, 2 and 3.
                        final Integer tribPort = Integer.valueOf(tribPortCombo.getSelectedItem().toString());
                        tcmLevels = portLevelMap.get(tribPort);
                        tcmLevelCombo.setModel(new DefaultComboBoxModel(tcmLevels.toArray()));
                    }

                    tcmLevelCombo.setEnabled(((null != tcmLevels)) && (tcmLevels.size() > 1));
                    // The previous level is restored only when more than one level is on offer.
                    if ((null != currentTCMLevel) && ((null != tcmLevels) && (tcmLevels.size() > 1))) {
                        tcmLevelCombo.setSelectedItem(currentTCMLevel);
                    }

                    // tcmLevels is still null when there is no port map, and then the model is
                    // invalid.
                    valid = valid && (null != tcmLevels) && (tcmLevels.size() > 0);

                }
            } else {
                // when ODU Object is selected do as follows
                for (int i = 0; i < currentOduModel.maxTribPorts; i++) {
                    // AMP offers port p, counting from 1, only if no sibling holds it. Siblings
                    // are taken at the selected rate, or all ODU siblings on the _ODU3E2 profile.
                    // For example, 4 ports with siblings on 1 and 3 gives "2" and "4".
                    if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.AMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {

                            List<SiblingData> res;
                            if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)) {
                                res = parentInfo.getAllOduSiblings();
                            } else {
                                res = parentInfo.getOduSiblings(AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString()));
                            }
                            boolean found = false;
                            for (final SiblingData sibling : res) {
                                if (sibling.tribPort == i + 1) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                        }
                    } else if ((currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.GMP)
                            && (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU"))) {
                        // GMP marks a port as taken if any GMP ODU sibling holds it, or any ODU
                        // sibling on the _ODU3E2 profile.
                        boolean found = false;
                        final int num = oduRateCombo.getModel().getSize();
                        for (int j = 0; j < num; j++) {

                            List<SiblingData> res;
                            if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)) {
                                res = parentInfo.getAllOduSiblings();
                            } else {
                                res = parentInfo.getAllGMPOduSiblings();
                            }
                            for (final SiblingData sibling : res) {
                                if (sibling.tribPort == i + 1) {
                                    found = true;
                                }
                            }
                        }
                        if (!found) {
                            choices.add(Integer.toString(i + 1));
                        }
                        // Remove ports occupied by the other ODU2 variant (ODU2 / ODU2E)
                        if (AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())
                                || AddChildModel.ODU_RATE.ODU2E == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) {
                            // ODU2 and ODU2E exclude each other: ports held by siblings of the
                            // other variant are removed from the choices.
                            final AddChildModel.ODU_RATE rate = (AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE.valueOf(oduRateCombo.getSelectedItem().toString())) ? AddChildModel.ODU_RATE.ODU2E
                                    : AddChildModel.ODU_RATE.ODU2;
                            final List<SiblingData> siblingList = parentInfo.getOduSiblings(rate);
                            if ((null != siblingList) && !siblingList.isEmpty()) {
                                final List<String> portOccupiedList = new ArrayList<String>();
                                for (final SiblingData sibling : siblingList) {
                                    portOccupiedList.add(Integer.toString(sibling.tribPort));
                                }
                                choices.removeAll(portOccupiedList);
                            }
                        }
                    }
                }
                // Ports are offered as strings. The combo is enabled only when there is more than
                // one port to choose from.
                tribPortCombo.setModel(new DefaultComboBoxModel(choices.toArray()));
                tribPortCombo.setEnabled(choices.size() > 1);
                if (currentTribPort != null) {
                    tribPortCombo.setSelectedItem(currentTribPort);
                }

                // No free port makes the model invalid.
                valid = valid && (choices.size() > 0);
            }
        }

        // TCM children have no tributary slot assignment, so the whole slot panel and the checkbox
        // are hidden.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
            tsAssignmentPanel.setVisible(false);
            tsAutoCheckbox.setEnabled(false);
            tsAutoCheckbox.setVisible(false);
        } else {
            tsAssignmentPanel.setVisible(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setEnabled(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setVisible(currentOduModel.tsAssignmentEnabled);
            // Auto mode is forced on when the model has no slot assignment. It is forced off, with
            // the checkbox locked, when the model supports only manual assignment, or for ODUCTP
            // when any ODUCTP sibling was provisioned manually.
            boolean newAutoTSState = false;
            // Without TS assignment the slots are always assigned automatically
            if (!currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = true;
            }
            if (currentOduModel.isOnlyMannualAssignSupported && currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
            }
            // Only for ODUCTP's
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP") && isODUManuallyProvisoned(parentInfo)) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
            }
            // The user's last explicit choice wins whenever the checkbox is still enabled.
            if (tsAutoCheckbox.isEnabled() && (null != lastAutoSelectedState)) {
                tsAutoCheckbox.setSelected(lastAutoSelectedState);
            } else {
                tsAutoCheckbox.setSelected(newAutoTSState);
            }
        }

        // The selector and count line are hidden here and shown again at the end in manual mode.
        // The early return for zero slots leaves them hidden.
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setVisible(false);

        // A model with no slot sizes hides and disables the size row. Otherwise the old size is
        // kept if the combo was enabled.
        if (currentOduModel.tsSizes == null) {
            tsSizeLabel.setVisible(false);
            tsSizeCombo.setEnabled(false);
            tsSizeCombo.setVisible(false);

        } else {

            tsSizeLabel.setVisible(true);
            tsSizeCombo.setVisible(true);
            final Object tsSize = tsSizeCombo.getSelectedItem();
            final boolean tsSizeWasEnabled = tsSizeCombo.isEnabled();
            tsSizeCombo.setModel(new DefaultComboBoxModel(currentOduModel.tsSizes));
            tsSizeCombo.setEnabled(currentOduModel.tsSizes.length > 1);

            if (tsSizeWasEnabled && (null != tsSize)) {
                tsSizeCombo.setSelectedItem(tsSize);
            }
        }

        // The conditioning type and CTP mode rows follow the model flags directly.
        condTypeLabel.setVisible(currentOduModel.conditioningTypeEnabled);

        condTypeCombo.setVisible(currentOduModel.conditioningTypeEnabled);

        ctpModeLabel.setVisible(currentOduModel.ctpModeEnabled);

        ctpModeCombo.setVisible(currentOduModel.ctpModeEnabled);
        tcmLevelCombo.getSelectedItem();

        // Models without TCM modes hide the TCM level and mode rows that the TCM branch may have
        // shown.
        if (currentOduModel.tcmModes == null) {
            tcmLevelLabel.setVisible(false);
            tcmLevelCombo.setVisible(false);

            tcmModeLabel.setVisible(false);
            tcmModeCombo.setVisible(false);
        }
        // Interop is hidden by default and shown only in the ODUTTP case below.
        interopLabel.setVisible(false);
        interopCombo.setVisible(false);
        // For TCM on a parent that supports delay measurement, only TERMINATED may enable it.
        // Other modes get DISABLED alone, locked.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")
                && parentInfo.dmSupported()) {
            dmLabel.setVisible(true);
            dmCombo.removeAllItems();
            if ((null != tcmModeCombo.getSelectedItem())
                    && tcmModeCombo.getSelectedItem().toString().equals(
                            AddChildModel.TCM_MODE.TERMINATED.name())) {
                dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
                dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                dmCombo.setSelectedItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                dmCombo.setEnabled(true);
            } else {
                dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                dmCombo.setEnabled(false);
            }
            dmCombo.setVisible(true);

        } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            // ODUTTP lists DISABLED first as the default. When ODUTTP is chosen, parentModel must
            // be a GenericFacilityController for this cast, and an "EMOTR" equipment type locks
            // the choice.
            dmCombo.removeAllItems();
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);

            if (((GenericFacilityController) parentModel).getEquipment().getType().toString().equals("EMOTR")) {
                dmCombo.setEnabled(false);
            } else {
                dmCombo.setEnabled(true);
            }
            dmLabel.setVisible(true);
            dmCombo.setVisible(true);
            // Interop is offered for non-ETH ODU2 with ODU1 tributary slots
            if ((null == clientType.getSelectedItem()
                    || !AddChildModel.CLIENT_TYPE.ETH.equals(clientType.getSelectedItem()))
                    && oduRateCombo.getSelectedItem().equals(AddChildModel.ODU_RATE.ODU2)
                    && tsSizeCombo.getSelectedItem().equals(AddChildModel.TSSIZE.ODU1)) {
                interopLabel.setVisible(true);
                interopCombo.setVisible(true);
            }

        } else {
            dmLabel.setVisible(false);
            dmCombo.setEnabled(false);
            dmCombo.setVisible(false);
        }

        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {

            // The client type row appears only for ODUTTP models that list client types. The old
            // choice is restored if the combo was enabled.
            if ((null != currentOduModel.clientTypes)
                    && (currentOduModel.clientTypes.length > 0)) {
                final Object currentClientType = clientType.getSelectedItem();
                final boolean clientTypeWasEnabled = clientType.isEnabled();
                clientType.setModel(new DefaultComboBoxModel(
                        currentOduModel.clientTypes));
                clientTypeLabel.setVisible(true);
                clientType.setVisible(true);
                if (clientTypeWasEnabled && (null != currentClientType)) {
                    clientType.setSelectedItem(currentClientType);
                }
            } else {
                clientTypeLabel.setVisible(false);
                clientType.setVisible(false);
            }

        } else {
            clientTypeLabel.setVisible(false);
            clientType.setVisible(false);
        }
        // GEP_START
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")) {

            // For ODUCTP the GEP rows are shown and reset to NO with an empty name on every
            // refresh.
            gepLabel.setVisible(true);
            gepComboBox.setVisible(true);
            gepNameLabel.setVisible(true);
            gepNameTextField.setVisible(true);
            gepLabel.setEnabled(true);
            gepComboBox.setEnabled(true);
            gepNameTextField.setText("");
            gepComboBox.setSelectedIndex(0);
        } else {
            gepLabel.setVisible(false);
            gepComboBox.setVisible(false);
            gepNameLabel.setVisible(false);
            gepNameTextField.setVisible(false);
        }
        // GEP_END
        oduFlexType.setVisible(currentOduModel.bitRates.length > 0);
        oduFlexTypeCombo.setVisible(currentOduModel.bitRates.length > 0);
        oduFlexTypeCombo.setModel(new DefaultComboBoxModel(new Constant[] {AddChildModel.GFP_F, AddChildModel.CBR }));
        if (null != lastSelectedFlexType) {
            oduFlexTypeCombo.setSelectedItem(lastSelectedFlexType);
        }
        // Under GFP_F the client type list is reloaded for the parent rate family: ODU2/OTU2, the
        // ODU3 family, or ODU4/OTU4. The listener is detached while refilling, and any other rate
        // leaves the list empty.
        if ((currentOduModel.bitRates.length > 0)
                && ((Constant) oduFlexTypeCombo.getSelectedItem()).getKey().equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name())) {
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);
            oduFlexClientTypeComboBox.removeAllItems();
            if ((parentInfo.parentRate == AddChildModel.PARENT_RATE.ODU2)
                    || (parentInfo.parentRate == AddChildModel.PARENT_RATE.OTU2)) {
                oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU2));
            } else if ((parentInfo.parentRate == AddChildModel.PARENT_RATE.ODU3)
                    || (parentInfo.parentRate == AddChildModel.PARENT_RATE.OTU3)
                    || (parentInfo.parentRate == AddChildModel.PARENT_RATE.OTU3E2)
                    || (parentInfo.parentRate == AddChildModel.PARENT_RATE.ODU3E2)) {
                oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU3));
            } else if ((parentInfo.parentRate == AddChildModel.PARENT_RATE.ODU4)
                    || (parentInfo.parentRate == AddChildModel.PARENT_RATE.OTU4)) {
                oduFlexClientTypeComboBox.setModel(new DefaultComboBoxModel(AddChildModel.ODUCTP_CLIENT_TYPE_ODU4));
            }
            oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);
        } else if (!oduFlexTypeCombo.isVisible()) {
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);
            toleranceLabel.setVisible(false);
            toleranceField.setVisible(false);
            bitRateLabel.setVisible(false);
            bitRateTextFiled.setVisible(false);
        }
        // Models with no tributary slots stop here, keeping the placeholder or previous selector
        // hidden.
        if (currentOduModel.maxTimeSlots == 0) {
            return valid;
        }
        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();
        for (final Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            if (aTSindex <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex, null);
            }
        }

        final boolean viewOnly = false;
        PayloadSelector payloadSelectorNew = null;

        // The old selection survives only if it is non-empty, the slot count is unchanged and
        // enough slots are free. Its size must also fit: at most minNumTimeSlots for fixed models,
        // and none or between minimum and maximum for flexible ones.
        if ((null != payloadSelector)
                && (payloadSelector.getResult().size() != 0)
                && (payloadSelector.getNumPayloads() == currentOduModel.maxTimeSlots)
                && (payloadSelector.getEmptyPayloadCount() >= currentOduModel.minNumTimeSlots)
                && (((!currentOduModel.isFlexible)
                        && (payloadSelector.getSelectedCount() <= currentOduModel.minNumTimeSlots))
                        || (currentOduModel.isFlexible
                                && ((payloadSelector.getSelectedCount() == 0)
                                        || ((payloadSelector.getSelectedCount() >= currentOduModel.minNumTimeSlots)
                                                && (payloadSelector.getSelectedCount() <= currentOduModel.maxTimeSlots)))))) {
            Set<UsageHolder> old = payloadSelector.getResult();
            if (null != old) {
                old = getUpdatedSelectedPayloads(old, usageHolders, currentOduModel);
                if (null != old) {
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0, false,
                            viewOnly, "Tributary Slot", usageHolders, false, false,
                            currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, old);
                }
            }
        }

        if (null == payloadSelectorNew) {
            payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots, "STS1", false, 0, false,
                    viewOnly, "Tributary Slot", usageHolders, false, false,
                    currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, null);
        }
        payloadSelectorNew.addPayloadSelectorListener(this);
        // A fixed ODUCTP with a single rate is invalid when the slots left after the first usage
        // entry's count are too few. For example, max 8, count 6 and need 4 gives 2 < 4.
        if (!currentOduModel.isFlexible && facililtyTypeCombo.getSelectedItem().toString().equals("ODUCTP")
                && (currentOduModel.oduRates.length == 1)
                && null != usageHolders
                && usageHolders.size() > 0
                && null != usageHolders.get(0)
                && usageHolders.get(0) instanceof UsageHolder
                && (currentOduModel.maxTimeSlots - usageHolders.get(0).getNum()) < currentOduModel.numTimeSlots) {
            valid = false;
        }
        tsAssignmentPanel.remove(payloadSelector);
        tsAssignmentPanel.add(payloadSelectorNew, BorderLayout.CENTER);

        // Without a flex client type the new selector is adopted directly. With one, setNewPayLoad
        // builds yet another selector from the client type's slot range.
        if (!oduFlexClientTypeComboBox.isVisible()) {
            payloadSelector = payloadSelectorNew;
        } else {
            setNewPayLoad();
        }

        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());

        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
        setMessage();
        return valid;
    }

    /*
     * Prepopulates the AINS secondary state of a TCM from its parent
     * facility. For TCMTTP and monitored TCMCTP the AINS state is fixed.
     */
    private void handleSecondaryState(final AddChildModel.FACILITY_TYPE tcmtype, final AddChildModel.TCM_MODE mode) {
        // Copies AINS from the parent's PTP facility, or from the parent itself when there is
        // none. TCMTTP and monitored TCMCTP lock the checkbox; other modes leave it editable.
        if (null != eqpModel) {
            final FacilityI facilityOTM = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);

            if (null != facilityOTM) {
                FacilityI facility = eqpModel.getEFPUtils().getPTPFacility(facilityOTM);
                if (facility == null) {
                    facility = facilityOTM;
                }
                if (null != facility) {
                    final Object seconderyState = facility.getAttributes().getPropertyValue("SECONDARY_STATE");
                    if (null != seconderyState) {
                        final String secState = ((SecondaryState) seconderyState).toString();
                        if ((tcmtype == AddChildModel.FACILITY_TYPE.TCMTTP) || ((tcmtype == AddChildModel.FACILITY_TYPE.TCMCTP)
                                && (mode == AddChildModel.TCM_MODE.MONITOR))) {
                            if (secState.contains("AINS")) {
                                secStatePanel.getAinsCheckBox().setSelected(true);
                                secStatePanel.getAinsCheckBox().setEnabled(false);
                            } else {
                                secStatePanel.getAinsCheckBox().setSelected(false);
                                secStatePanel.getAinsCheckBox().setEnabled(false);
                            }
                        } else {
                            if (secState.contains("AINS")) {
                                secStatePanel.getAinsCheckBox().setSelected(true);
                            } else {
                                secStatePanel.getAinsCheckBox().setSelected(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the slots already used by siblings from the previous selection
     * and checks whether the selection still fits the current model.
     *
     * @param selectedPayloadsSet selected items from the PayloadSelector
     * @param usageHolders slots in use by siblings
     * @param currentOduModel to figure out time slots require for New selection
     * @return null if the previous selection no longer fits
     */

    private Set<UsageHolder> getUpdatedSelectedPayloads(
            final Set<UsageHolder> selectedPayloadsSet,
            final ArrayList<UsageHolder> usageHolders,
            final AddChildModel currentOduModel) {
        // With no sibling usage, the selection is returned unchanged and unchecked. Otherwise the
        // first sibling entry's starting slots are removed from the key set of the first selected
        // entry.
        if (!usageHolders.isEmpty()) {
            final UsageHolder usageHolder = usageHolders.get(0);
            final UsageHolder selectdUsgHoldr = selectedPayloadsSet.iterator().next();
            final Set<Integer> usageHldrSet = usageHolder.getStartingTimeslotsAndInfoMaps().keySet();
            final Set<Integer> slctdUsageHldrSet = selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            if ((null != slctdUsageHldrSet) && (null != usageHldrSet)) {
                for (final Integer slctdSlots : usageHldrSet) {
                    if (slctdUsageHldrSet.contains(slctdSlots)) {
                        slctdUsageHldrSet.remove(slctdSlots);
                    }
                }
            }
            // Fixed models reject more than minNumTimeSlots remaining slots. Flexible models
            // reject a non-empty count outside min..max. For example, min 2 and max 8 with 1
            // remaining returns null, while 0 keeps the selection.
            if ((currentOduModel.isFlexible || (slctdUsageHldrSet.size() > currentOduModel.minNumTimeSlots))
                    && (!currentOduModel.isFlexible
                            || ((slctdUsageHldrSet.size() != 0)
                                    && ((slctdUsageHldrSet.size() < currentOduModel.minNumTimeSlots) || (slctdUsageHldrSet.size() > currentOduModel.maxTimeSlots))))) {
                return null;
            }
        }
        return selectedPayloadsSet;
    }

    /**
     * Making secondary state and secondary state label invisible
     */
    private void disableSecondaryStatePanel() {
        // Hides the row and resets its checkboxes, so states from a previous facility type do not
        // carry over.
        secondaryStateLabel.setVisible(false);
        secStatePanel.setVisible(false);
        secStatePanel.initalizeSecondaryStateSelection();
    }

    public String getPST() {
        return primaryStateCombo.getSelectedItem().toString();
    }

    public String getFacilityType() {
        return facililtyTypeCombo.getSelectedItem().toString();
    }

    public String getPayloadType() {

        // Returns null whenever the slot size row is hidden.
        if (tsSizeCombo.isVisible()) {
            return tsSizeCombo.getSelectedItem().toString();
        } else {
            return null;
        }
    }

    public boolean isPayloadTypeSet() {
        return tsSizeCombo.isVisible();

    }

    public String getLabel() {
        return labelTextfield.getText();
    }

    public String getTribPort() {
        return tribPortCombo.getSelectedItem().toString();
    }

    public boolean isAutoTSAssign() {

        // Fixed-payload models never use automatic assignment, whatever the checkbox shows.
        return !currentOduModel.fixedPayloads
                && tsAutoCheckbox.isSelected();

    }

    public String getTsAssignment() {
        // Builds a slot bitmap, indexed from 1, then encodes it as hex.
        final int arrayLength = currentOduModel.maxTimeSlots;
        final BitSet bs = new BitSet(arrayLength);
        final List<Integer> listOfPLinUse = new ArrayList<Integer>();
        if (currentOduModel.fixedPayloads) {
            // With fixed payloads, port p owns a contiguous block; for example, numTimeSlots 2 and
            // port 3 give slots 5 and 6.
            int startingSlot = Integer.parseInt(getTribPort());
            startingSlot = currentOduModel.numTimeSlots * (startingSlot - 1)
                    + 1;
            for (int i = startingSlot; i < (startingSlot + currentOduModel.numTimeSlots); i++) {
                listOfPLinUse.add(i);
            }
        } else {
            final Set<UsageHolder> result = payloadSelector.getResult();
            for (final UsageHolder useHolder : result) {
                for (final Integer startingTS : useHolder.getStartingTimeslots()) {
                    // Each starting slot expands by the entry's slot size; for example, start 5
                    // with size 2 marks 5 and 6.
                    if (useHolder.getTimeSlotSize() > 1) {
                        for (int i = 0; i < useHolder.getTimeSlotSize(); i++) {
                            listOfPLinUse.add(startingTS + i);
                        }
                    } else {
                        listOfPLinUse.add(startingTS);
                    }
                }
            }

        }

        for (final Integer i : listOfPLinUse) {
            bs.set(i);
        }
        final StringBuilder sb = new StringBuilder();
        // bit set indices run from 1 to the array size
        for (int i = 1; i <= arrayLength; i++) {
            if (bs.get(i)) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        }
        final StringBuilder sb2 = new StringBuilder();
        // retrieving every four bit for converting to hexadecimal value
        for (int i = 0; i < (arrayLength / 4); i++) {

            // A hyphen goes after every four hex digits, that is, every 16 slots. For example, 32
            // slots give "XXXX-XXXX".
            if ((i > 0) && (i % 4 == 0)) {
                sb2.append("-");
            }
            final StringBuilder temp = new StringBuilder();
            // extract four bits from the bit set
            for (int j = 0; j < 4; j++) {
                if (bs.get((i * 4) + j + 1)) {
                    temp.append("1");
                } else {
                    temp.append("0");
                }
            }
            // Four slots read as binary digits give one hex digit; for example, slots 5 and 6 of 8
            // give "0C".
            final int parsedString = Integer.parseInt(temp.toString(), 2);
            final String result = Integer.toHexString(parsedString);
            sb2.append(result.toString());

        }
        return sb2.toString().toUpperCase();

    }

    public void selectorUpdated() {
        // An invalid model makes the selection invalid as well, and this is reported at once.
        if (!modelValid) {
            selectorValid = false;
            panelListener.panelStateChanged(false);
            return;
        }
        selectorValid = true;
        // Counts are checked only in manual mode. Without a flex client type, flexible models need
        // at least minNumTimeSlots and fixed models at least numTimeSlots.
        if (tsAutoCheckbox.isVisible() && !tsAutoCheckbox.isSelected()
                && !oduFlexClientTypeComboBox.isVisible()) {
            final int minNumTimeSlotsToBeSelected = currentOduModel.isFlexible
                    ? currentOduModel.minNumTimeSlots
                    : currentOduModel.numTimeSlots;
            selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;
        } else if (tsAutoCheckbox.isVisible() && !tsAutoCheckbox.isSelected() && oduFlexClientTypeComboBox.isVisible()) {
            // With a flex client type, a single value requires exactly that many slots, and a pair
            // is an inclusive range, so "{1,8}" accepts 1 to 8. An empty lookup leaves the
            // selection valid.
            final Constant c = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
            final String[] requiredTimeSlot = getMinMaxTimeSlotForOduCtp(c);
            if (requiredTimeSlot.length == 1) {
                tsNumTimeSlotsField.setText(MessageFormat.format(
                        TRIBUTARY_SLOT_TO_BE_ALLOCATED, requiredTimeSlot[0]));
                final int minNumTimeSlotsToBeSelected = Integer.parseInt(requiredTimeSlot[0].trim());
                selectorValid = payloadSelector.getSelectedCount() == minNumTimeSlotsToBeSelected;
            } else if (requiredTimeSlot.length == 2) {
                tsNumTimeSlotsField.setText(MessageFormat.format(
                        TRIBUTARY_SLOT_TO_BE_ALLOCATED, requiredTimeSlot[0]
                                + " to " + requiredTimeSlot[1]));
                final int minNumTimeSlotsToBeSelected = Integer.parseInt(requiredTimeSlot[0].trim());
                final int maxNumTimeSlotsToBeSelected = Integer.parseInt(requiredTimeSlot[1].trim());
                selectorValid = ((payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected) && (payloadSelector.getSelectedCount() <= maxNumTimeSlotsToBeSelected));
            }

        }

        panelListener.panelStateChanged(modelValid && selectorValid);

    }

    public boolean isCtpModeEnabled() {
        return ctpModeCombo.isVisible();
    }

    public String getCtpMode() {
        return ctpModeCombo.getSelectedItem().toString();
    }

    public boolean isCondTypeEnabled() {
        return condTypeCombo.isVisible();

    }

    public String getConditioningType() {
        return condTypeCombo.getSelectedItem().toString();
    }

    public String getTcmMode() {
        return tcmModeCombo.getSelectedItem().toString();
    }

    public boolean isTcmModeEnabled() {
        return tcmModeCombo.isVisible();
    }

    public boolean isSecondaryStateSupported() {

        return secStatePanel.isVisible();
    }

    public String getSecondaryStates() {
        return secStatePanel.getSecondaryStates();
    }

    public String getDelayMeasurment() {
        // Returns "YES" only for ENABLED.
        if (dmCombo.getSelectedItem().equals(AddChildModel.DELAY_MEASUREMENT.ENABLED)) {
            return "YES";
        }
        return "NO";
    }

    public String getInterop() {
        // Returns "2G5MOTR" for MOTR2G5 and "OTHER" for anything else.
        if (interopCombo.getSelectedItem().equals(AddChildModel.ODU1_INTEROP.MOTR2G5)) {
            return "2G5MOTR";
        }
        return "OTHER";

    }

    public boolean isDelayMeasurmentComboEnabled() {
        return dmCombo.isEnabled();
    }

    public boolean isInteropEnabled() {
        return interopCombo.isVisible();
    }

    public boolean isRateEnabled() {
        return oduRateCombo.isVisible();
    }

    /*
     * Returns whether GUI is capable of accepting clientTypes.
     */
    public boolean isClientTypeSupported() {
        return clientType.isVisible();
    }

    public String getClientType() {
        final String ct = clientType.getSelectedItem().toString();
        return ct;
    }

    public String getTcmLevel() {
        return tcmLevelCombo.getSelectedItem().toString();
    }

    /*
     * Check if presently selected Facility Type is TCMxxx. In that case hide
     * Primary state and its label, and set the supported TCMxxx secondary
     * states.
     */
    private boolean handlePrimaryStateForTCM() {
        final Object selObject = facililtyTypeCombo.getSelectedItem();
        // For TCM types it hides the primary state, loads the parent's secondary states for the
        // type, and returns true so the caller skips the primary state list.
        if (selObject.toString().startsWith("TCM")) {
            primaryStateCombo.setVisible(false);
            primaryStateLabel.setVisible(false);
            final ParentData parentInfo = parentModel.getParentData(parentAid);
            secStatePanel.setSecondaryStates(parentInfo.getSupportedSecondaryStates(selObject));
            return true;
        }
        primaryStateCombo.setVisible(true);
        primaryStateLabel.setVisible(true);
        return false;
    }

    // GEP_START
    private void handleGEPNameState() {

        // YES shows the generated AID as a read-only name. NO disables the field and clears it.
        if (gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            gepNameTextField.setEnabled(true);
            gepNameTextField.setText(getAid());
            gepNameTextField.setEditable(false);

        } else {
            gepNameTextField.setEnabled(false);
            gepNameTextField.setText("");
        }
    }

    public boolean isGEPEnabled() {
        boolean output = false;
        if (null != gepComboBox) {
            // Compares the model string, not the displayed "Yes" label.
            output = gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES");
        }
        return output;
    }

    public String getGEPName() {
        String output = null;
        // Returns null unless GEP is YES and the enabled name field holds non-blank text.
        if (gepComboBox.getModel().getSelectedItem()
                .toString().equalsIgnoreCase("YES")
                && (gepNameTextField.isEnabled())
                && (null != gepNameTextField.getText())
                && (gepNameTextField.getText().trim().length() != 0)) {
            output = gepNameTextField.getText();
        }
        return output;
    }

    public boolean isToleranceEnabled() {
        return toleranceField.isVisible();
    }

    public String getTolerance() {
        String ct = null;
        // Returns null when the field is hidden or blank. Parsable input is normalised through
        // Double, for example "5" becomes "5.0"; unparsable text is logged and returned as typed.
        if (toleranceField.isVisible()
                && (null != toleranceField.getText())
                && (toleranceField.getText().trim().length() != 0)) {

            ct = toleranceField.getText().trim();
            try {
                final Double tolerance = Double.parseDouble(ct);
                return tolerance.toString();
            } catch (final NumberFormatException nfe) {
                Context.logError("Unable to parse parameter Tolerance : " + ct);
                return ct;
            }
        }

        return ct;
    }

    public boolean isBitRateEnabled() {
        return bitRateTextFiled.isVisible();
    }

    public boolean isOduFlexClientTypeEnabled() {
        return oduFlexClientTypeComboBox.isVisible();
    }

    public String getOduFlexClientType() {
        String ct = null;
        // Returns the Constant key of the selected client type, or null when the row is hidden.
        if (oduFlexClientTypeComboBox.isVisible()
                && (null != oduFlexClientTypeComboBox.getModel().getSelectedItem().toString())
                && (oduFlexClientTypeComboBox.getModel().getSelectedItem().toString().trim().length() != 0)) {
            ct = ((Constant) oduFlexClientTypeComboBox.getModel().getSelectedItem()).getKey();
        }
        return ct;
    }

    public BigDecimal getBitRate() {
        String ct = null;
        BigDecimal bitRate = null;
        // Returns null when the field is hidden or blank. Otherwise the trimmed text is parsed as
        // a BigDecimal.
        if (bitRateTextFiled.isVisible()
                && (null != bitRateTextFiled.getText())
                && (bitRateTextFiled.getText().trim().length() != 0)) {
            ct = bitRateTextFiled.getText().trim();
            bitRate = new BigDecimal(ct);
        }
        return bitRate;
    }

    public String getFlexType() {
        String flexType = null;
        // Returns the Constant key, GFP_F or CBR, or null when the row is hidden.
        if ((oduFlexTypeCombo.isVisible())
                && null != (oduFlexTypeCombo.getModel().getSelectedItem().toString())
                && (oduFlexTypeCombo.getModel().getSelectedItem().toString().trim().length() != 0)) {
            flexType = ((Constant) oduFlexTypeCombo.getModel().getSelectedItem()).getKey();
        }
        return flexType;
    }

    private void setMessage() {

        // Flexible models show "min to num", for example "1 to 8". Fixed models show numTimeSlots
        // alone.
        tsNumTimeSlotsField.setText(MessageFormat.format(
                OTNResourcesI.TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                new Object[] { currentOduModel.isFlexible
                        ? currentOduModel.minNumTimeSlots
                                + " to " + currentOduModel.numTimeSlots
                                : currentOduModel.numTimeSlots }));
    }

    public boolean isAutoPatentCreationSupported() {
        // Returns false before any model exists.
        return currentOduModel != null ? currentOduModel.isAutoParentSupport
                : false;
    }

    public String getParentRate() {

        final ParentData parentInfo = parentModel.getParentData(parentAid);
        // Returns an empty string without parent data, and getAid then adds no parent rate part.
        final String output = (null != parentInfo) ? parentInfo.parentRate.toString() : "";
        return output;
    }

    /**
     * For ODUCTPs (AMP/GMP) when there are some ODUCTPs which are provisioned
     * Manually then new ODUCTPs on the same parent cannot be provisioned auto
     * in this case
     *
     * @param parent the parent facility data
     * @return true if there are already provisioned manually ODUCTPs on the
     *         same parent. else false.
     */

    private boolean isODUManuallyProvisoned(final ParentData parent) {
        // Returns true once any ODUCTP sibling's tsprov is "MANUAL", ignoring case, which forces
        // manual assignment for a new ODUCTP.
        boolean output = Boolean.FALSE;
        final List<SiblingData> siblingList = parent.getAllOduCtpSiblings();
        for (final SiblingData sibling : siblingList) {
            if ("MANUAL".equalsIgnoreCase(sibling.tsprov)) {
                output = Boolean.TRUE;
                break;
            }
        }
        return output;
    }

}
