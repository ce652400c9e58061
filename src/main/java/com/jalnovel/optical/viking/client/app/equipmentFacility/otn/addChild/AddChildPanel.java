/*
 * Builds the Swing form for adding a child facility under the parent facility named by parentAid,
 * and turns the form state into values that callers read through its getters. The constructor lays
 * out every row once, after loading per-facility-type extra parameter widgets into
 * facilityTypeExtraAttributesMap. After that, changes to facility type, rate, tributary port, slot
 * size, TCM mode or client type call refreshChildModel. That call asks AddChildModel for a model
 * matching the selections, stores it in currentOduModel, refills and shows or hides the rows, and
 * swaps in a new PayloadSelector for the tributary slot grid. selectorUpdated then checks the slot
 * choice and reports modelValid and selectorValid together to the EditPanelListener; getters such
 * as getTsAssignment and getAid read currentOduModel, so a refresh must have run first.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.sellara.optical.viking.widgets.panel.NameValuePanel;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

/**
 * Registers itself as the PayloadSelectorListener of each grid it installs, so every slot click in
 * the grid reaches selectorUpdated. The fields below are the form widgets plus the state that
 * carries over from one refresh to the next.
 */
@SuppressWarnings("serial")
public class AddChildPanel extends JPanel implements PayloadSelectorListener, OTNResourcesI {

    /**
     * Shows the primary state model values "IS" and "OOS-MA" as "IS" and "OOS". The combo keeps
     * the full value, which is what getPST returns, while the list shows the short text.
     */
    static class PrimaryStateRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            // A new DefaultListCellRenderer on each call keeps no state from one cell to the next;
            // every renderer in this class follows the same pattern.
            final DefaultListCellRenderer def = new DefaultListCellRenderer();

            if ((value != null) && "IS".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "IS", index, isSelected, cellHasFocus);
            } else if ((value != null) && "OOS-MA".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "OOS", index, isSelected, cellHasFocus);
            }
            return null;
        }

    }

    /**
     * Maps the ODU0 and ODU1 values to payload type labels that include their rates, for display.
     */
    static class PayloadTypeRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            final DefaultListCellRenderer def = new DefaultListCellRenderer();

            if ("ODU0".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "0x21 (1.25Gb/s)", index, isSelected, cellHasFocus);
            } else if ("ODU1".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "0x20 (2.5Gb/s)", index, isSelected, cellHasFocus);
            }
            return null;
        }

    }

    /**
     * Shows gepComboBox's model values "YES" and "NO" as "Yes" and "No". The model keeps the
     * upper-case strings, which isGEPEnabled, getGEPName and handleGEPNameState compare against.
     */
    static class GEPRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            final DefaultListCellRenderer def = new DefaultListCellRenderer();

            if ("YES".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Yes", index, isSelected, cellHasFocus);
            } else if ("NO".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "No", index, isSelected, cellHasFocus);
            }
            return null;
        }

    }

    /**
     * Title-cases the TRANSPARENT and MONITOR modes. Any other value, including the TCM modes that
     * fill ctpModeCombo for TRM parents, shows its own toString.
     */
    static class CTPModeRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            final DefaultListCellRenderer def = new DefaultListCellRenderer();

            if ("TRANSPARENT".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Transparent", index, isSelected, cellHasFocus);
            } else if ("MONITOR".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Monitor", index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /**
     * Works like CTPModeRenderer but checks for null first, so an empty selection falls through to
     * the default rendering.
     */
    static class TCMModeRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            final DefaultListCellRenderer def = new DefaultListCellRenderer();

            if (null != value && "MONITOR".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Monitor", index, isSelected, cellHasFocus);
            } else if (null != value && "TERMINATED".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Terminated", index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /**
     * Compares by toString against ENABLED; every other value reads "Disabled".
     */
    static class DMRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            final DefaultListCellRenderer def = new DefaultListCellRenderer();
            if (AddChildModel.DELAY_MEASUREMENT.ENABLED.toString().equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Enabled", index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, "Disabled", index, isSelected, cellHasFocus);
        }
    }

    /**
     * Refreshes the whole child model on any rate change. The single instance lives in
     * oduRateActionLister and is handed out by getOduRateActionLister.
     */
    class ODURateActionListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            refreshChildModel();

        }

    }

    /**
     * Shows MOTR2G5 as "2G5MOTR", the same text getInterop returns for it, and shows OTHER as
     * "Other".
     */
    static class INTEROPRenderer implements ListCellRenderer {

        @Override
        public Component
                getListCellRendererComponent(final JList list,
                                             final Object value,
                                             final int index,
                                             final boolean isSelected,
                                             final boolean cellHasFocus) {
            final DefaultListCellRenderer def = new DefaultListCellRenderer();
            if ("MOTR2G5".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "2G5MOTR", index, isSelected, cellHasFocus);
            } else if ("OTHER".equals(value.toString())) {
                return def.getListCellRendererComponent(list, "Other", index, isSelected, cellHasFocus);
            }
            return def.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    private static final long serialVersionUID = 1L;
    /**
     * A fixed-size list from Arrays.asList, returned as is by getFC16GsupportedList; add or remove
     * on it throws UnsupportedOperationException.
     */
    private final List<Integer> FC16GsupportedList = Arrays.asList(19, 20, 25, 26, 31, 32, 37, 38);

    /**
     * Its model is replaced on every refresh with the parent's supported FACILITY_TYPE values. The
     * selected item decides which AddChildModel is built and which extra attributes are shown.
     */
    private final JComboBox facililtyTypeCombo = new JComboBox();
    private final JComboBox supptpCombo = new JComboBox();
    private final JComboBox pRateCombo = new JComboBox();
    /**
     * Holds the strings "IS" and "OOS-MA"; doRefreshChildModel rebuilds the list from the parent's
     * service state.
     */
    private final JComboBox primaryStateCombo = new JComboBox();
    private final JLabel oduRateLabel = new JLabel("Rate:");
    private final JComboBox oduRateCombo = new JComboBox();
    private final ASCIIEntryField labelTextfield = new ASCIIEntryField();
    private final JLabel tribPortLabel = new JLabel("Tributary Port:");
    /**
     * Holds String port numbers on the ODU and OTU paths but Integer keys of the port-level map on
     * the TCM path. getTribPort and getAid only use toString, so both kinds work there.
     */
    protected final JComboBox tribPortCombo = new JComboBox();
    private final JCheckBox tsAutoCheckbox = new JCheckBox("Automatic");
    /**
     * Null until the user clicks the Automatic checkbox. After that, each refresh restores this
     * choice whenever the checkbox is still enabled, instead of the default auto state the model
     * implies.
     */
    private Boolean lastAutoSelectedState = null;
    /**
     * Not editable; serves as a message line showing how many tributary slots must be picked, or a
     * prompt for bit rate and tolerance.
     */
    protected final JTextField tsNumTimeSlotsField = new JTextField("");

    /**
     * Holds the Automatic checkbox with the message line on top and the current PayloadSelector in
     * the center. Refreshes remove the selector from the center and put a new one there.
     */
    private final JPanel tsAssignmentPanel = new JPanel(new BorderLayout(1, 2));

    private final JLabel tsSizeLabel = new JLabel("Tributary Slot Size:");
    private final JComboBox tsSizeCombo = new JComboBox(AddChildModel.TSSIZE.values());

    private final JLabel condTypeLabel = new JLabel("Conditioning Type:");
    private final JComboBox condTypeCombo = new JComboBox(AddChildModel.CONDITIONING_TYPE.values());

    private final JLabel ctpModeLabel = new JLabel("CTP Mode:");
    private final JComboBox ctpModeCombo = new JComboBox(AddChildModel.CTP_MODE.values());

    private final JLabel tcmLevelLabel = new JLabel("TCM Level:");
    /**
     * These six levels are placeholders; the TCM branch of doRefreshChildModel replaces the model
     * with the levels the parent allows for the chosen port.
     */
    private final JComboBox tcmLevelCombo = new JComboBox(new String[] { "1", "2", "3", "4", "5", "6" });

    private final JLabel tcmModeLabel = new JLabel("TCM Mode:");
    private final JComboBox tcmModeCombo = new JComboBox(AddChildModel.TCM_MODE.values());

    private final JLabel dmLabel = new JLabel("Delay Measurement:");
    private final JComboBox dmCombo = new JComboBox(AddChildModel.DELAY_MEASUREMENT.values());

    private final JLabel interopLabel = new JLabel("ODU1 Interop:");
    private final JComboBox interopCombo = new JComboBox(AddChildModel.ODU1_INTEROP.values());

    private final JLabel expPLTypeLabel = new JLabel("Expected Payload Type:");
    private final JTextField expPLTypeTextField = new JTextField();

    private JLabel secondaryStateLabel = new JLabel("Secondary State:");
    /**
     * populateExtraComponents may replace this with the panel built for a SECONDARY_STATE
     * parameter. That happens before initComponents lays out the Secondary State row, so the
     * replacement is the panel that gets laid out.
     */
    private SecondaryStatePanel secStatePanel = new SecondaryStatePanel();
    /**
     * Snapshot of the AINS and MT checkbox states under the keys "TCMCTP_AINS" and "TCMCTP_MT". It
     * is taken before each TCM mode change and written back for TCMCTP after
     * initalizeSecondaryStateSelection resets the boxes.
     */
    private Map<String, Boolean> tcmctpSecStateMap = new HashMap<String, Boolean>();

    private final JLabel facilityTypeLabel = new JLabel("Facility Type:");
    private final JLabel supptpLabel = new JLabel("Supporting Termination Point:");
    private final JLabel pRateLabel = new JLabel("Parent Facility Rate:");
    private final JLabel primaryStateLabel = new JLabel("Primary State:");
    private final JLabel userLabelLabel = new JLabel("Customer defined facility identifier:");

    private final JLabel oduFlexType = new JLabel("ODUFlex Type:");
    /**
     * Starts empty; doRefreshChildModel gives it the GFP_F and CBR constants on each refresh.
     */
    private final JComboBox oduFlexTypeCombo = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));
    private final JLabel toleranceLabel = new JLabel("Tolerance (ppm):");
    private final JMarginTextField toleranceField = new JMarginTextField(9);

    /**
     * Each listener is kept in a field so the same instance can be removed and added back around
     * code that sets a combo itself. This keeps that code from running the listener again.
     */
    private final ActionListener flexTypeAttibuteListner = new FlexTypeAttributePanelActionListner();
    private final BitRateToleranceKeyListner bitRateToleranceKeyListner = new BitRateToleranceKeyListner();
    private final ODURateActionListener oduRateActionLister = new ODURateActionListener();
    /**
     * Passed, with tolerance, to setRangeofBitRateAndTolerance in initComponents, which turns each
     * parameter into the input filter and tooltip of its text field.
     */
    EquipmentFacilityModel.RangedNumericParameter bitrate = new EquipmentFacilityModel.RangedNumericParameter(
            "1", "100", "9", false);
    EquipmentFacilityModel.RangedNumericParameter tolerance = new EquipmentFacilityModel.RangedNumericParameter(
            "0", "200", "3", false);
    /**
     * Looked up in getMinMaxTimeSlotForOduCtp with keys of the form clientKey_parentRate, where an
     * OTU parent rate is spelled with ODU.
     */
    final ResourceAdapter clientTypeToTimeSlot = new ResourceAdapter("equipment.CLIENTRATETOTIMESLOT",
            AddChildPanel.class.getClassLoader());

    private final JLabel sfth = new JLabel("Signal failed threshold:");
    /**
     * Shown only when disableEnableSdthAndSfth asks for it; showing the SDTH row also resets its
     * selection to AddChildModel.value_9.
     */
    private final JComboBox sfthCombo = new JComboBox(AddChildModel.SFTH);
    private final JLabel sdth = new JLabel("Signal degrade threshold:");
    private final JComboBox sdthCombo = new JComboBox(AddChildModel.SDTH);

    /**
     * Filled once by populateExtraComponents and never rebuilt. It is a HashMap, so the order in
     * which its lists are iterated, and so the order of the rows laid out from it, does not follow
     * insertion order.
     */
    private final Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> facilityTypeExtraAttributesMap = new HashMap<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>>();

    /**
     * Replaced by a new instance on most refreshes, so code outside should call getPayloadSelector
     * again rather than keep an old reference.
     */
    protected PayloadSelector payloadSelector;
    /**
     * Null until the first successful refresh, and null again whenever the parent has no supported
     * facility types. Most getters and setMessage read it, so they need a successful refresh
     * first.
     */
    protected AddChildModel currentOduModel = null;
    protected final String parentAid;
    protected final ParentModel parentModel;
    protected final EditPanelListener panelListener;

    /**
     * modelValid comes from the last doRefreshChildModel and selectorValid from the last
     * selectorUpdated; the panel's owner is told the form is ready only when both are true.
     */
    protected boolean modelValid = true;
    protected boolean selectorValid = true;

    private final JLabel clientTypeLabel = new JLabel("Client Type:");
    private final JComboBox clientType = new JComboBox();
    /**
     * Sets isClientTypeSelected before refreshing, so doRefreshChildModel keeps the current rate
     * even while the rate combo is disabled.
     */
    private final ActionListener clientTypeListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent evt) {

            isClientTypeSelected = true;
            refreshChildModel();

        }

    };

    private final JLabel gepLabel = new JLabel("Generic End Point:");
    /**
     * Model strings "NO" then "YES", so index 0 means no generic end point.
     */
    private final JComboBox gepComboBox = new JComboBox(new DefaultComboBoxModel(new String[] { "NO", "YES" }));

    private final JLabel gepNameLabel = new JLabel("Generic End Point Name:");
    private final ASCIIEntryField gepNameTextField = new ASCIIEntryField();

    private final JLabel bitRateLabel = new JLabel("Bit Rate (Gb/s):");
    private final JMarginTextField bitRateTextFiled = new JMarginTextField(20);

    private final JLabel oduFlexClientTypeLabel = new JLabel("Client Type:");
    private final JComboBox oduFlexClientTypeComboBox = new JComboBox(new DefaultComboBoxModel(new Constant[] {}));
    /**
     * A one-shot flag: doRefreshChildModel clears it the first time it reads it.
     */
    private boolean isClientTypeSelected = Boolean.FALSE;

    /**
     * Builds the panel with no EquipmentFacilityModelI, so eqpModel stays null.
     */
    public AddChildPanel(final ParentModel parentModel, final String parentAid, final EditPanelListener panelListener) {
        this(null, parentModel, parentAid, panelListener);
    }

    /**
     * Characters that gepNameTextField refuses, installed through setRestricted.
     */
    private final char[] GEP_RESTRICTED_CHARACTER = new char[] { ']', ')', '(', '[', '^', '#', '/', '&', '\\', '"',
            '<', '>', '%', '?', '!', '=', '+', '\'', '*' };
    /**
     * The flex type put back into oduFlexTypeCombo after each refresh rebuilds its model. It is
     * set when CBR is picked and cleared when GFP_F is picked.
     */
    private Object lastSelectedFlexType = null;

    protected EquipmentFacilityModelI eqpModel = null;

    /**
     * Field initializers run before this body, so every widget exists before initComponents. The
     * model, parent and listener fields must be set before that call, because
     * populateExtraComponents reads them.
     */
    public AddChildPanel(final EquipmentFacilityModelI eqpFacModel, final ParentModel parentModel,
            final String parentAid,
            final EditPanelListener panelListener) {
        super(new BorderLayout(5, 5));
        this.eqpModel = eqpFacModel;
        this.parentModel = parentModel;
        this.panelListener = panelListener;
        this.parentAid = parentAid;
        initComponents();
    }

    public boolean isModelValid() {
        return modelValid;
    }

    /**
     * Pairs one add-child parameter with its label and input widget. Equality and hash use only
     * the parameter, so getExtraAttribute can find an attribute with a Constant built from a plain
     * string key.
     */
    public class ExtraAttribute {

        private final ConstantI param;
        private final JLabel label;
        private final JComponent component;

        public ExtraAttribute(final ConstantI param, final JLabel label, final JComponent component) {
            this.param = param;
            this.label = label;
            this.component = component;
        }

        public ConstantI getParam() {
            return param;
        }

        public JLabel getLabel() {
            return label;
        }

        public JComponent getComponent() {
            return component;
        }

        @Override
        public int hashCode() {
            // Falls back to the identity hash when there is no parameter, which matches equals
            // falling back to identity in that case.
            return param == null ? super.hashCode() : param.hashCode();
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }

            // Two attributes are equal when this one has a parameter and it equals the other's,
            // whatever their labels and widgets are.
            if ((obj instanceof ExtraAttribute) && (param != null)) {
                return param.equals(((ExtraAttribute) obj).param);
            }
            return super.equals(obj);
        }

        /**
         * Both parts are null-checked; a null label or component is skipped.
         */
        public void setVisible(final boolean flag) {
            if (label != null) {
                label.setVisible(flag);
            }
            if (component != null) {
                component.setVisible(flag);
            }
        }

        /**
         * Enables or disables only the widget; the label keeps its state.
         */
        public void setEnabled(final boolean flag) {
            if (component != null) {
                component.setEnabled(flag);
            }
        }

    }

    /**
     * Wires the listeners and lays out every row, hiding rows where needed, but does not refresh.
     * The combos stay empty until someone calls refreshChildModel.
     */
    private final void initComponents() {

        // Seeds both snapshot keys so the TCMCTP branch of doRefreshChildModel finds a value even
        // before any TCM mode change.
        tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
        tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());

        primaryStateCombo.setRenderer(new PrimaryStateRenderer());
        facililtyTypeCombo.setEditable(false);
        // Hides both threshold rows before the refresh; the refresh shows them again only for the
        // facility types that use them.
        facililtyTypeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                disableEnableSdthAndSfth(false);
                refreshChildModel();
            }
        });

        supptpLabel.setVisible(false);
        supptpCombo.setVisible(false);
        supptpCombo.setEnabled(false);

        pRateLabel.setVisible(false);
        pRateCombo.setVisible(false);
        pRateCombo.setEnabled(false);
        expPLTypeTextField.setEnabled(false);
        oduRateCombo.addActionListener(oduRateActionLister);
        tsSizeCombo.setVisible(false);
        tsSizeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                refreshChildModel();
            }
        });

        tribPortCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                refreshChildModel();
            }

        });
        // Takes the snapshot before refreshing, because the TCM branch resets the secondary state
        // boxes with initalizeSecondaryStateSelection and then reads the snapshot back for TCMCTP.
        tcmModeCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                tcmctpSecStateMap.put("TCMCTP_AINS", secStatePanel.isAINSSelected());
                tcmctpSecStateMap.put("TCMCTP_MT", secStatePanel.isMTSelected());
                refreshChildModel();
            }

        });

        clientType.addActionListener(clientTypeListener);

        gepComboBox.setRenderer(new GEPRenderer());

        // Recomputes the generic end point name from getAid whenever YES or NO is chosen.
        gepComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                handleGEPNameState();
            }
        });

        // Keeps the MT checkbox in step with the primary state; see setSecStatePanelState.
        primaryStateCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                setSecStatePanelState();
            }
        });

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
        labelTextfield.setMaxCharacters(64);
        dmCombo.setRenderer(new DMRenderer());
        interopCombo.setRenderer(new INTEROPRenderer());

        // Must run before the loop below, which lays out the attributes this call stores in
        // facilityTypeExtraAttributesMap. It must also run before the Secondary State row is
        // added, since it can replace secStatePanel.
        populateExtraComponents();

        final NameValuePanel nvp = new NameValuePanel();
        nvp.setPreferredSize(null);
        nvp.setBorder(new TitledBorder("Child Facility"));
        // The prototype fixes the combo's preferred width, whatever facility type names its model
        // holds later.
        facililtyTypeCombo.setPrototypeDisplayValue("prototypeDisplayValue1234567890");

        nvp.addComponents(expPLTypeLabel, expPLTypeTextField);
        nvp.addComponents(facilityTypeLabel, facililtyTypeCombo);
        nvp.addComponents(supptpLabel, supptpCombo);
        nvp.addComponents(pRateLabel, pRateCombo);
        // An empty row used as a spacer between the parent rows and the child rows.
        nvp.addComponents(new JLabel("                               "), new JLabel());

        nvp.addComponents(clientTypeLabel, clientType);
        nvp.addComponents(primaryStateLabel, primaryStateCombo);
        nvp.addComponents(secondaryStateLabel, secStatePanel);
        nvp.addComponents(oduRateLabel, oduRateCombo);
        nvp.addComponents(tsSizeLabel, tsSizeCombo);
        nvp.addComponents(tcmModeLabel, tcmModeCombo);
        nvp.addComponents(tribPortLabel, tribPortCombo);
        disableEnableSdthAndSfth(false);
        nvp.addComponents(sfth, sfthCombo);
        nvp.addComponents(sdth, sdthCombo);
        nvp.addComponents(condTypeLabel, condTypeCombo);
        nvp.addComponents(ctpModeLabel, ctpModeCombo);
        nvp.addComponents(tcmLevelLabel, tcmLevelCombo);
        nvp.addComponents(dmLabel, dmCombo);
        nvp.addComponents(interopLabel, interopCombo);
        nvp.addComponents(gepLabel, gepComboBox);
        nvp.addComponents(gepNameLabel, gepNameTextField);
        // Adds one hidden row per extra attribute of every facility type; doRefreshChildModel
        // later shows only those of the selected type. SECONDARY_STATE is not laid out again,
        // because its widget is secStatePanel, which already has its own row.
        for (final List<ExtraAttribute> list : facilityTypeExtraAttributesMap.values()) {
            for (final ExtraAttribute attribute : list) {
                if (!"SECONDARY_STATE".equals(attribute.getParam().getKey())) {
                    nvp.addComponents(attribute.getLabel(), attribute.getComponent());
                }
                attribute.getLabel().setVisible(false);
                attribute.getComponent().setVisible(false);
                // A RATE combo drives the FEC format and AN combos of TRM TYPE2 CBRTTP children;
                // see handleEnableDisableFecFormat and handleEnableDisableAN.
                if ("RATE".equals(attribute.getParam().getKey())
                        && (attribute.getComponent() instanceof JComboBox)) {
                    final JComboBox basicRateComboBox = (JComboBox) attribute.getComponent();
                    basicRateComboBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(final ActionEvent e) {
                            handleEnableDisableFecFormat(attribute, getFacilityType());
                            handleEnableDisableAN(attribute, getFacilityType());
                        }

                    });
                }
                // A change to either FEC format goes through handleOtherDependency, which copies
                // it to TXFECFRMT and updates the pre-FEC threshold fields.
                if (("RXFECFRMT".equals(attribute.getParam().getKey())
                        || "FECFRMT".equals(attribute.getParam().getKey()))
                        && (attribute.getComponent() instanceof JComboBox)) {

                    final JComboBox rxFecFrmtBox = (JComboBox) attribute.getComponent();
                    rxFecFrmtBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(final ActionEvent e) {
                            handleOtherDependency(attribute, getFacilityType());

                        }

                    });
                }
            }
        }

        gepNameTextField.setMaxCharacters(64);
        gepNameTextField.setRestricted(GEP_RESTRICTED_CHARACTER);
        bitRateLabel.setVisible(false);
        bitRateTextFiled.setVisible(false);

        // Installs the numeric filter documents; the key listener below is then added to the
        // fields that use them.
        setRangeofBitRateAndTolerance(bitrate, bitRateTextFiled);
        setRangeofBitRateAndTolerance(tolerance, toleranceField);

        // One listener serves both fields, since each keystroke must look at both values.
        bitRateTextFiled.addKeyListener(bitRateToleranceKeyListner);
        toleranceField.addKeyListener(bitRateToleranceKeyListner);

        oduFlexClientTypeLabel.setVisible(false);
        oduFlexClientTypeComboBox.setVisible(false);

        oduFlexType.setVisible(false);
        oduFlexTypeCombo.setVisible(false);

        nvp.addComponents(oduFlexType, oduFlexTypeCombo);
        nvp.addComponents(oduFlexClientTypeLabel, oduFlexClientTypeComboBox);
        nvp.addComponents(bitRateLabel, bitRateTextFiled);
        nvp.addComponents(toleranceLabel, toleranceField);
        nvp.addComponents(userLabelLabel, labelTextfield);

        // One listener instance serves both flex combos; it uses the event source to tell them
        // apart.
        oduFlexTypeCombo.addActionListener(flexTypeAttibuteListner);
        oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);

        add(nvp, BorderLayout.WEST);

        // A placeholder grid with no listener attached. The first refresh with slots replaces it
        // with a selector sized from the model and registered with this panel.
        payloadSelector = new PayloadSelector(10, 1, "STS1", false, 0, false, false, "Test",
                new ArrayList<UsageHolder>(), false, false, 0);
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

        tsAutoCheckbox.setSelected(true);
        // Stores the choice before acting on it, so later refreshes restore it.
        tsAutoCheckbox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                lastAutoSelectedState = tsAutoCheckbox.isSelected();
                tsAutoCheckboxActionPerformed(evt);
            }
        });

        // Pins the slot panel's size so grids with different slot counts do not resize the form.
        tsAssignmentPanel.setPreferredSize(new Dimension(550, 450));
        tsAssignmentPanel.setMaximumSize(new Dimension(550, 450));
        final JPanel pnlPayload = new JPanel(new BorderLayout(10, 10));
        pnlPayload.add(tsAssignmentPanel);
        add(pnlPayload, BorderLayout.EAST);

    }

    public ODURateActionListener getOduRateActionLister() {
        return oduRateActionLister;
    }

    /**
     * Goes through each facility rate of the parent equipment's type that names a facility type
     * the parent supports. For each one it picks a list of extra add-child parameters and builds a
     * label and widget per parameter, stored under that facility type. The list comes first from a
     * controller-specific key, then from the CLIENT-port lookup or the default lookup. Some
     * carrier types then override or drop it. Nothing is added when the parent has no data or no
     * equipment.
     */
    private void populateExtraComponents() {
        final ParentData parentData = parentModel.getParentData(parentAid);
        if (parentData == null) {
            return;
        }

        final EquipmentI equipment = parentData.getParentEquipment();
        if (equipment == null) {
            return;
        }

        final List<AddChildModel.FACILITY_TYPE> supportedFacilityTypes = Arrays.asList(parentData
                .getSupportedFacilityTypes());

        for (final FacilityRateI facilityRate : equipment.getType().getAssociatedFacilityRate()) {

            AddChildModel.FACILITY_TYPE facilityType = null;

            try {
                // valueOf throws IllegalArgumentException for a rate with no FACILITY_TYPE of the
                // same name, and such rates are skipped.
                facilityType = AddChildModel.FACILITY_TYPE.valueOf(facilityRate.toString());
            } catch (final IllegalArgumentException e) {
                continue; // Just ignore it
            }
            if (supportedFacilityTypes.contains(facilityType)) {
                List facilityAddChildParameters = null;
                final VikingEquipmentI carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
                // Empty unless parentModel is a GenericFacilityController, and an empty key skips
                // the specific lookup.
                final String specific = getSpecificToFetchChildExtraComponents(facilityType, parentData);
                if ((specific != null) && !specific.isEmpty()) {
                    facilityAddChildParameters = eqpModel.getOTNDataWrapper().getOTNFacilityAddChildParameters(
                            carrierEquipment, facilityRate, specific);
                }
                if (facilityAddChildParameters == null) {
                    // Parents on a CLIENT port with a known carrier use the "CLIENT" lookup; all
                    // other cases use the lookup with no key.
                    if ((carrierEquipment != null) && (parentData.parentPort == AddChildModel.PORT_TYPE.CLIENT)) {
                        facilityAddChildParameters = eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(
                                carrierEquipment, facilityRate, "CLIENT");
                    } else {
                        facilityAddChildParameters = eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(
                                carrierEquipment,
                                facilityRate, null);
                    }
                }
                List tempFacilityAddChildParameters = null;

                // Two overrides can replace the list chosen above. PKTOTN carriers of TYPE15 take
                // the OTUTTP list of the parent equipment instead of the carrier's, and TYPE2
                // carriers take the ETTP list under the "TYPE2" key.
                if ((carrierEquipment != null) && "PKTOTN".equals(carrierEquipment.getType().toString())
                        && "TYPE15".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))
                        && "OTUTTP".equals(facilityRate.getKey().toString())) {
                    tempFacilityAddChildParameters = eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(
                            equipment, facilityRate,
                            null);
                }
                if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))
                        && "ETTP".equals(facilityRate.getKey().toString())) {
                    tempFacilityAddChildParameters = eqpModel.getOTNDataWrapper().getFacilityAddChildParameters(
                            carrierEquipment, facilityRate,
                            "TYPE2");
                }
                if (tempFacilityAddChildParameters != null) {
                    facilityAddChildParameters = tempFacilityAddChildParameters;
                }
                // TCM facility types on a TRM carrier of TYPE4 get no extra attributes at all.
                if (facilityType.toString().startsWith("TCM") && (carrierEquipment != null)
                        && carrierEquipment.getEqpBaseString().equalsIgnoreCase("TRM")
                        && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    facilityAddChildParameters = null;
                }
                if (facilityAddChildParameters != null) {
                    final List<ExtraAttribute> attributes = new ArrayList<ExtraAttribute>();
                    // The list goes into the map before it is filled, so a parameter list that
                    // turns out empty still leaves an empty entry, which later loops skip.
                    facilityTypeExtraAttributesMap.put(facilityType, attributes);
                    for (final Object paramObject : facilityAddChildParameters) {
                        final ConstantI param = (ConstantI) paramObject;
                        final String paramString = EquipmentAndFacilityUtil.removeBreakLineFromString(param.toString());
                        final JLabel label = new JLabel(paramString);
                        final Object parmDomain = eqpModel.getEFPUtils().getParamDomain(eqpModel, equipment,
                                facilityRate, param);
                        // The SECONDARY_STATE widget is cast to SecondaryStatePanel and replaces
                        // secStatePanel. It is synced with the primary state at once and paired
                        // with the shared Secondary State label instead of a new label.
                        if ("SECONDARY_STATE".equals(param.getKey())) {
                            secStatePanel = (SecondaryStatePanel) eqpModel.getEFPUtils().getComponent(equipment,
                                    facilityRate, param, parmDomain);
                            setSecStatePanelState();
                            final ExtraAttribute extraAttribute = new ExtraAttribute(param, secondaryStateLabel,
                                    secStatePanel);
                            attributes.add(extraAttribute);
                        } else {
                            final ExtraAttribute extraAttribute = new ExtraAttribute(param, label, eqpModel
                                    .getEFPUtils()
                                    .getComponent(equipment, facilityRate, param, parmDomain));
                            attributes.add(extraAttribute);
                        }

                    }
                }
            }
        }
    }

    /**
     * MT is ticked and editable only while OOS-MA is chosen; IS, or no selection yet, clears and
     * locks it. A terminated ODUCTP on a TRM carrier then clears MT again, even under OOS-MA, but
     * leaves it editable.
     */
    private void setSecStatePanelState() {
        if ((primaryStateCombo.getSelectedItem() != null)
                && primaryStateCombo.getSelectedItem().equals("OOS-MA")) {
            secStatePanel.getMtCheckBox().setSelected(true);
            secStatePanel.getMtCheckBox().setEnabled(true);
        } else {
            secStatePanel.getMtCheckBox().setSelected(false);
            secStatePanel.getMtCheckBox().setEnabled(false);
        }
        if (isEquimentType("TRM") && isTerminatedODUCTP()) {
            secStatePanel.getMtCheckBox().setSelected(false);
        }
    }

    /**
     * The facility type test runs first, so while the combo is still empty, as it is during
     * construction, currentOduModel is not read.
     */
    private boolean isTerminatedODUCTP() {
        if (!AddChildModel.FACILITY_TYPE.ODUCTP.equals(facililtyTypeCombo.getSelectedItem())) {
            return false;
        }

        // A model that allows only the TERMINATED TCM mode counts as terminated without looking at
        // the CTP mode combo.
        if ((currentOduModel.tcmModes != null) && (currentOduModel.tcmModes.length == 1)
                && (currentOduModel.tcmModes[0] == AddChildModel.TCM_MODE.TERMINATED)) {
            return true;
        }

        final Object ctpMode = ctpModeCombo.getSelectedItem();
        return (ctpMode != null) && "TERMINATED".equals(ctpMode.toString());
    }

    public boolean isOduflexClientTypeVisible() {
        return oduFlexClientTypeComboBox.isVisible();
    }

    /**
     * Rebuilds the slot grid as the user types a bit rate or tolerance for a client type of Other.
     */
    private class BitRateToleranceKeyListner implements KeyListener {

        @Override
        public void keyTyped(final KeyEvent e) {

        }

        @Override
        public void keyPressed(final KeyEvent e) {

        }

        @Override
        public void keyReleased(final KeyEvent e) {
            final String bitrate = bitRateTextFiled.getText();
            final String tolerance = toleranceField.getText();
            // find() looks for a match anywhere in the text, and the dot matches any one
            // character, so any text of one or more characters matches. For example "10.5" and
            // "20" both match, while an empty field fails and sends control to the prompt branch.
            final String pattern = "\\d{0,9}\\d{0,9}.\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}\\d{0,9}";
            final Pattern paterns = Pattern.compile(pattern);

            final Matcher matcher1 = paterns.matcher(tolerance);
            final Matcher matcher2 = paterns.matcher(bitrate);

            if (matcher1.find() && matcher2.find()) {
                if (!"".equals(bitRateTextFiled.getText()) && !"".equals(toleranceField.getText())) {
                    // setNewPayLoad swaps the selector component, so focus is given back to the
                    // field being typed in.
                    setNewPayLoad();
                    selectorUpdated();
                    ((JTextField) e.getSource()).requestFocus();

                }
            } else {
                tsNumTimeSlotsField.setText("Please Enter Both Bit Rate and Tolerance");
                payloadSelector.getRequiredLabel().setText("Please Enter Both Bit Rate and Tolerance");
                ((JTextField) e.getSource()).requestFocus();
            }

        }

    }

    /**
     * Uses a DoubleFilterDocument when the parameter has decimal places and a LongFilterDocument
     * otherwise. A range lying wholly above zero has its minimum lowered to 0, and one wholly
     * below zero has its maximum raised to 0. For example, a range of 1 to 100 lets the field hold
     * 0 to 100, while the tooltip is still built from 1 and 100.
     */
    private void setRangeofBitRateAndTolerance(final EquipmentFacilityModel.RangedNumericParameter value,
            final JMarginTextField objet) {
        if (value.getDecPlaces() > 0) {
            final DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(value.getMinValue());
            doc.setMaxValue(value.getMaxValue());
            if ((value.getMinValue() > 0) && (value.getMaxValue() > 0)) {
                doc.setMinValue(0.0);
            } else if ((value.getMinValue() < 0) && (value.getMaxValue() < 0)) {
                doc.setMaxValue(0.0);
            }

            doc.setDecPlaces(value.getDecPlaces());

            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);

        } else {
            final LongFilterDocument doc = new LongFilterDocument();
            // The long filter truncates the range bounds toward zero through the cast, so 1.9
            // becomes 1.
            doc.setMinValue((long) value.getMinValue());
            doc.setMaxValue((long) value.getMaxValue());
            if (((long) value.getMinValue() > 0) && ((long) value.getMaxValue() > 0)) {
                doc.setMinValue(0L);
            } else if (((long) value.getMinValue() < 0) && ((long) value.getMaxValue() < 0)) {
                doc.setMaxValue(0L);
            }

            doc.setPositiveOnly(!value.isSupportsNegative());
            objet.setDocument(doc);
        }
        EquipmentAndFacilityUtil.setRangedParameterToolTipText(objet, value.getMinValue(), value.getMaxValue(), null);
    }

    /**
     * Handles both the flex type combo and the flex client type combo; every event ends by
     * rebuilding the slot grid and validating it.
     */
    private class FlexTypeAttributePanelActionListner implements ActionListener {

        /**
         * The client type last picked under CBR, put back when CBR is chosen again; null until the
         * first CBR choice.
         */
        private Constant lastSelectedItem = null;

        @Override
        public void actionPerformed(final ActionEvent e) {
            final Object sourceObject = e.getSource();
            if ((oduFlexTypeCombo == sourceObject) && oduFlexTypeCombo.isVisible()) {
                final Constant c = (Constant) oduFlexTypeCombo.getSelectedItem();
                // GFP_F hides client type, bit rate and tolerance, and forgets the remembered flex
                // type, so the next refresh keeps the model's default.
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
                } else if ((c.getKey() == AddChildModel.ODUFLEX_TYPE.CBR.name()) && oduFlexTypeCombo.isVisible()) {
                    // CBR shows the client type combo. This listener is detached while the
                    // selection is set, so that change does not run this method again. The first
                    // time, the first client type is picked; later, the remembered one is put
                    // back.
                    oduFlexClientTypeLabel.setVisible(true);
                    oduFlexClientTypeComboBox.setVisible(true);
                    oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);

                    if (lastSelectedItem == null) {
                        oduFlexClientTypeComboBox.setSelectedIndex(0);
                        lastSelectedItem = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                    } else {
                        oduFlexClientTypeComboBox.setSelectedItem(lastSelectedItem);
                    }
                    oduFlexClientTypeComboBox.addActionListener(flexTypeAttibuteListner);
                    // A client type whose bit rate entry is "Other" leaves both fields editable
                    // and unchanged; any other client type fills them with the mapped values and
                    // locks them.
                    final String bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE
                            .get((Constant) oduFlexClientTypeComboBox.getSelectedItem());
                    final String tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE
                            .get((Constant) oduFlexClientTypeComboBox.getSelectedItem());
                    bitRateLabel.setVisible(true);
                    bitRateTextFiled.setVisible(true);
                    toleranceLabel.setVisible(true);
                    toleranceField.setVisible(true);
                    if (null != bitRate && bitRate.equals("Other")) {
                        bitRateTextFiled.setEditable(true);
                        toleranceField.setEditable(true);
                    } else {
                        bitRateTextFiled.setEditable(false);
                        bitRateTextFiled.setText(bitRate);
                        toleranceField.setEditable(false);
                        toleranceField.setText(tolerance);
                    }
                    lastSelectedFlexType = oduFlexTypeCombo.getSelectedItem();
                }
            } else if ((oduFlexClientTypeComboBox == sourceObject) && oduFlexClientTypeComboBox.isVisible()) {
                // A change of client type while that combo is shown.
                final Constant c = (Constant) oduFlexClientTypeComboBox.getSelectedItem();

                // A fixed client type fills and locks both fields and shows its slot count from
                // the resource table. For example, an entry of {2,2} shows "2" and {1,3} shows "1
                // to 3".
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
                                TRIBUTARY_SLOT_TO_BE_ALLOCATED, range[0]));
                    } else if (range.length == 2) {
                        tsNumTimeSlotsField.setText(MessageFormat.format(
                                TRIBUTARY_SLOT_TO_BE_ALLOCATED, range[0] + " to " + range[1]));
                    }
                    lastSelectedItem = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                } else if ((null != c) && c.getKey().equals(AddChildModel._OTHER.getKey())
                        && oduFlexClientTypeComboBox.isVisible()) {
                    // Other clears and unlocks both fields for entry, and shows the model's slot
                    // message until they are filled.
                    bitRateTextFiled.setEditable(true);
                    toleranceField.setEditable(true);
                    bitRateTextFiled.setText("");
                    toleranceField.setText("");
                    lastSelectedItem = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
                    setMessage();
                }

            }
            // Every event ends here, so the grid and its validity always follow the latest flex
            // choice.
            setNewPayLoad();
            selectorUpdated();
        }

    }

    /**
     * Replaces the slot grid according to the ODUFLEX client type. A fixed client type takes its
     * required count from the resource table, or the model minimum when there is no entry. A
     * hidden client type combo uses the model's minimum and count. Other with both fields filled
     * asks TimeSlotCalculation, and both fields shown but empty are filled from the _FC400 entries
     * with 4 slots. Each case keeps the previous selection when it still fits; any other state
     * only updates the grid's prompt.
     */
    private void setNewPayLoad() {
        final ParentData parentInfo = parentModel.getParentData(parentAid);
        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();

        PayloadSelector payloadSelectorNew = null;
        // Marks slots already used by sibling facilities, leaving out slots above the model's
        // maxTimeSlots; with 8 slots, siblings on 3 and 9 mark only slot 3.
        for (final Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            if (aTSindex <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex, null);
            }
        }

        final boolean viewOnly = false;
        Set<UsageHolder> old = null;
        String[] range = null;
        final Constant constant = (Constant) oduFlexClientTypeComboBox.getSelectedItem();

        if (oduFlexClientTypeComboBox.isVisible() && (null != constant)
                && !constant.getKey().equals(AddChildModel._OTHER.getKey())) {
            range = getMinMaxTimeSlotForOduCtp(constant);
            // With no resource entry for this client and parent rate, the count falls back to the
            // model's minimum number of slots.
            if (range.length == 0) {
                range = new String[] { String.valueOf(currentOduModel.minNumTimeSlots) };
            }
            old = payloadSelector.getResult();

            // Keeps the old selection only if the grid has a result, enough empty slots for the
            // required count, and no more than that count selected. For example, with 4 required,
            // 6 empty and 3 selected, the selection is carried over.
            if ((null != payloadSelector)
                    && (payloadSelector.getResult().size() != 0)
                    && (payloadSelector.getEmptyPayloadCount() >= Integer.parseInt(range[0]))
                    && (payloadSelector.getSelectedCount()
                            <= Integer.parseInt(range[0])) && (null != old)) {

                // getUpdatedSelectedPayloads returns null when the old selection no longer fits,
                // and a fresh grid is then built below.
                old = getUpdatedSelectedPayloads(old, usageHolders, currentOduModel);
                if (null != old) {
                    // The required count is passed for both slot-count arguments, so the upper
                    // bound of a range is not used here.
                    payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots,
                            "STS1", false, 0, false, viewOnly, "Tributary Slot", usageHolders,
                            false, false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), old);

                }
            }
            if (null == payloadSelectorNew) {
                payloadSelectorNew = new PayloadSelector(16, currentOduModel.maxTimeSlots,
                        "STS1", false, 0, false, viewOnly, "Tributary Slot", usageHolders, false,
                        false, Integer.parseInt(range[0]), Integer.parseInt(range[0]), null);
            }

            setPayLoadSelectorSettings(payloadSelectorNew);

        } else if (!oduFlexClientTypeComboBox.isVisible()) {

            old = payloadSelector.getResult();
            if ((old != null) && (old.size() != 0)) {
                payloadSelectorNew = new PayloadSelector(16,
                        currentOduModel.maxTimeSlots, "STS1", false, 0, false, viewOnly,
                        "Tributary Slot", usageHolders, false, false, currentOduModel.minNumTimeSlots,
                        currentOduModel.numTimeSlots, old);

                setPayLoadSelectorSettings(payloadSelectorNew);

            } else {
                payloadSelectorNew = new PayloadSelector(16,
                        currentOduModel.maxTimeSlots, "STS1", false, 0, false, viewOnly,
                        "Tributary Slot", usageHolders, false, false, currentOduModel.minNumTimeSlots,
                        currentOduModel.numTimeSlots, null);

                setPayLoadSelectorSettings(payloadSelectorNew);
            }

        } else if (oduFlexClientTypeComboBox.isVisible() && (null != constant)
                && constant.getKey().equals(AddChildModel._OTHER.getKey())
                && !"".equals(bitRateTextFiled.getText()) && !"".equals(toleranceField.getText())) {
            old = payloadSelector.getResult();
            // TimeSlotCalculation is a shared instance, so it is given this panel's parent before
            // each use.
            TimeSlotCalculation.getInstance().setParentAid(parentAid);
            TimeSlotCalculation.getInstance().setParentModel(parentModel);
            final int requiredTimeSlot = TimeSlotCalculation.getInstance().getMinnimumTribSlots(
                    bitRateTextFiled.getText(), toleranceField.getText());
            if ((old != null) && (old.size() != 0)) {
                payloadSelectorNew = new PayloadSelector(16,
                        currentOduModel.maxTimeSlots, "STS1", false, 0, false, viewOnly,
                        "Tributary Slot", usageHolders, false, false, requiredTimeSlot,
                        requiredTimeSlot, old);

                setPayLoadSelectorSettings(payloadSelectorNew);

            } else {
                payloadSelectorNew = new PayloadSelector(16,
                        currentOduModel.maxTimeSlots, "STS1", false, 0, false, viewOnly,
                        "Tributary Slot", usageHolders, false, false, requiredTimeSlot,
                        requiredTimeSlot, null);

                setPayLoadSelectorSettings(payloadSelectorNew);
            }
        } else if ((null != bitRateTextFiled) && (null != toleranceField) && bitRateTextFiled.isVisible()
                && toleranceField.isVisible()
                && "".equals(bitRateTextFiled.getText()) && "".equals(toleranceField.getText())) {
            // With both fields shown but empty, they are filled from the _FC400 entries and the
            // grid asks for 4 slots; the previous selection is kept when there is one.
            old = payloadSelector.getResult();
            final String bitRate = AddChildModel.CLIENT_TYPE_MAP_TO_BITRATE.get(AddChildModel._FC400);
            final String tolerance = AddChildModel.CLIENT_TYPE_MAP_TO_TOLERANCE.get(AddChildModel._FC400);
            bitRateTextFiled.setText(bitRate);
            toleranceField.setText(tolerance);

            if ((old != null) && (old.size() != 0)) {
                payloadSelectorNew = new PayloadSelector(16,
                        currentOduModel.maxTimeSlots, "STS1", false, 0, false, viewOnly,
                        "Tributary Slot", usageHolders, false, false, 4, 4, old);
                setPayLoadSelectorSettings(payloadSelectorNew);

            } else {
                payloadSelectorNew = new PayloadSelector(16,
                        currentOduModel.maxTimeSlots, "STS1", false, 0, false, viewOnly,
                        "Tributary Slot", usageHolders, false, false, 4, 4, null);
                setPayLoadSelectorSettings(payloadSelectorNew);
            }

        } else {
            // Reached in the remaining cases, for example with Other chosen and only one of the
            // two fields filled.
            payloadSelector.getRequiredLabel().setText("Please select Both Bit Rate and Tolerance");
        }

    }

    /**
     * Registers this panel on the new grid and puts the grid in place of the old one. The grid and
     * the message line are shown only when Automatic is off.
     */
    public void setPayLoadSelectorSettings(final PayloadSelector payloadSelectorNew) {
        payloadSelectorNew.addPayloadSelectorListener(this);
        tsAssignmentPanel.remove(payloadSelector);
        tsAssignmentPanel.add(payloadSelectorNew, BorderLayout.CENTER);
        payloadSelector = payloadSelectorNew;
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
    }

    /**
     * Reads the tributary slot range for a client type under the parent rate. For client key K and
     * parent rate OTU2 the key is K_ODU2. A value of {1,3} gives ["1", "3"], {2,2} collapses to
     * ["2"], and a missing key gives an empty array.
     */
    private String[] getMinMaxTimeSlotForOduCtp(final Constant cons) {
        final StringBuffer parent = new StringBuffer(parentModel.getParentData(parentAid).parentRate.name());
        String convertedString = null;
        if (parent.toString().contains("OTU")) {
            convertedString = parent.toString().replace("OTU", "ODU");
        } else {
            convertedString = parent.toString();
        }

        final String requiredTimeSlot = clientTypeToTimeSlot.getStringSafely(cons.getKey() + "_"
                + convertedString);
        if (null != requiredTimeSlot) {
            final String[] minMax = requiredTimeSlot.replace("{", "").replace("}", "").split(",");
            if (Integer.parseInt(minMax[0].trim()) == Integer.parseInt(minMax[1].trim())) {
                return new String[] { minMax[0].trim() };
            }

            return minMax;
        }
        return new String[] {};
    }

    /**
     * Shows the grid and message line only for manual assignment, then revalidates, since
     * automatic mode skips the slot count check.
     */
    private void tsAutoCheckboxActionPerformed(final ActionEvent evt) {
        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());
        selectorUpdated();

    }

    /**
     * selectorUpdated reads modelValid, so it must run after the rebuild. It already reports to
     * the listener, and the last line reports the combined state again.
     */
    public void refreshChildModel() {
        modelValid = doRefreshChildModel();
        repaint();
        selectorUpdated();
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    public JLabel getTribPortLabel() {
        return tribPortLabel;
    }

    public JComboBox getTribPortCombo() {
        return tribPortCombo;
    }

    public JLabel getOduRateLabel() {
        return oduRateLabel;
    }

    /**
     * The rate's text, or null when nothing is selected.
     */
    public String getOduRate() {
        return oduRateCombo.getSelectedItem() == null ? null : oduRateCombo.getSelectedItem().toString();
    }

    public JLabel getPrimaryStateLabel() {
        return primaryStateLabel;
    }

    public JComboBox getPrimaryStateCombo() {
        return primaryStateCombo;
    }

    public JLabel getCondTypeLabel() {
        return condTypeLabel;
    }

    public JComboBox getCondTypeCombo() {
        return condTypeCombo;
    }

    public JComboBox getGepCombo() {
        return gepComboBox;
    }

    public List<Integer> getFC16GsupportedList() {
        return FC16GsupportedList;
    }

    /**
     * Builds the child AID from the facility type, the parent AID from its first dash on, the rate
     * number and the port. With facility type ODUCTP, parentAid "P-1-5", rate "ODU1" and port "3",
     * the result is "ODUCTP-1-5-1P3"; ODUFLEX gives "F" as the rate number. When auto parent
     * creation is supported and the parent rate is longer than three characters, the parent rate's
     * number and "P1-" are inserted, so parent rate ODU4 gives "ODUCTP-1-5-4P1-1P3".
     */
    private String getAid() {
        final String rate = getOduRate();
        final String tribPort = getTribPort();
        final String childFacType = getFacilityType();
        String aid = null;
        final String numRate = rate.equalsIgnoreCase("ODUFLEX") ? "F" : rate.substring(3);
        if (isAutoPatentCreationSupported()) {
            final String parentRate = getParentRate();
            final String numparentRate = parentRate.length() <= 3 ? "" : parentRate.substring(3) + "P1-";
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-" + numparentRate + numRate + "P"
                    + tribPort;
        } else {
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-" + numRate + "P" + tribPort;
        }
        return aid;

    }

    public void setVisibilityDelayManagement(final boolean visible) {
        dmLabel.setVisible(visible);
        dmCombo.setVisible(visible);
    }

    /**
     * Shows or hides both threshold rows together; showing them resets the SDTH selection to
     * AddChildModel.value_9.
     */
    public void disableEnableSdthAndSfth(final boolean value) {
        sdth.setVisible(value);
        sdthCombo.setVisible(value);
        sfth.setVisible(value);
        sfthCombo.setVisible(value);
        if (value) {
            sdthCombo.setSelectedItem(AddChildModel.value_9);
        }
    }

    /**
     * Same as the overload above, but each row is controlled on its own.
     */
    public void disableEnableSdthAndSfth(final boolean sdthEnable, final boolean sfthEnable) {
        sdth.setVisible(sdthEnable);
        sdthCombo.setVisible(sdthEnable);
        sfth.setVisible(sfthEnable);
        sfthCombo.setVisible(sfthEnable);
        if (sdthEnable) {
            sdthCombo.setSelectedItem(AddChildModel.value_9);
        }
    }

    /**
     * Rebuilds currentOduModel from the current selections, then brings every row into line with
     * it, and returns whether a child can be added. It returns false when no model can be built,
     * when a TCM or tributary port list comes out empty, or when a fixed ODUCTP does not fit in
     * the free slots. Earlier selections are put back wherever the new lists still hold them.
     */
    protected boolean doRefreshChildModel() {
        final ParentData parentInfo = parentModel.getParentData(parentAid);
        final EquipmentI equipment = parentInfo.getParentEquipment();
        FacilityI facilityI = null;
        FacilityI[] facs;
        facs = null;
        // Finds the parent facility among the equipment's facilities by AID. It stays null if not
        // found and is only passed on to handleOtherDependencies.
        if (equipment != null) {
            facs = equipment.getFacilities();
        }
        if (facs != null) {
            for (final FacilityI fac : facs) {
                if (fac.getAID().equals(parentAid)) {
                    facilityI = fac;
                    break;
                }
            }
        }
        // Both threshold rows start hidden; the facility type branches below show the ones that
        // apply.
        disableEnableSdthAndSfth(false);
        boolean valid = true;
        if ((parentInfo == null) || (parentInfo.getSupportedFacilityTypes().length == 0)) {
            currentOduModel = null;
        } else {

            // With nothing selected yet, the first supported facility type is used, with no rate
            // or slot size.
            if (facililtyTypeCombo.getSelectedItem() == null) {
                currentOduModel = AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0], null,
                        null);
            } else {
                // The last selection is used only if the parent still supports it; otherwise the
                // first supported type is used.
                boolean lastSelectedSupported = false;
                for (final AddChildModel.FACILITY_TYPE ft : parentInfo.getSupportedFacilityTypes()) {
                    if (ft == facililtyTypeCombo.getSelectedItem()) {
                        lastSelectedSupported = true;
                    }
                }

                if (lastSelectedSupported) {
                    // ODUTTP models also depend on the chosen client type.
                    if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {

                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem(),
                                (AddChildModel.CLIENT_TYPE) clientType.getSelectedItem());
                    } else if ((parentInfo.eqpStr != null) && (oduRateCombo.getSelectedItem() != null)
                            && parentInfo.eqpStr.startsWith("TRM") &&
                            "CBRTTP".equals(getSelectedFacilityRate(((GenericFacilityController) parentModel).getEquipment()).getKey())) {
                        // TRM parents adding CBRTTP get the rate from its text through
                        // ODU_RATE.fromValues instead of a cast.
                        final String str = oduRateCombo.getSelectedItem().toString();
                        final AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.fromValues(str);
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                oduRate,
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                    } else {
                        currentOduModel = AddChildModel.getModel(parentInfo,
                                (AddChildModel.FACILITY_TYPE) facililtyTypeCombo.getSelectedItem(),
                                (AddChildModel.ODU_RATE) oduRateCombo.getSelectedItem(),
                                (AddChildModel.TSSIZE) tsSizeCombo.getSelectedItem());
                    }

                } else {
                    currentOduModel = AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0],
                            null, null);
                }
            }
        }
        if (currentOduModel == null) {
            return false;
        }

        final Object currentFT = facililtyTypeCombo.getSelectedItem();
        final boolean wasEnabled = facililtyTypeCombo.isEnabled();
        // A new DefaultComboBoxModel selects its first item, so the earlier choice is put back
        // afterwards, but only if the combo was enabled, meaning it offered more than one type.
        // setSelectedItem notifies the combo's ActionListeners, so this step also runs the
        // facility type listener.
        facililtyTypeCombo.setModel(new DefaultComboBoxModel(parentInfo.getSupportedFacilityTypes()));
        facililtyTypeCombo.setEnabled(facililtyTypeCombo.getModel().getSize() > 1);
        if (wasEnabled && (currentFT != null)) {
            facililtyTypeCombo.setSelectedItem(currentFT);
        }

        // TCM types hide the primary state row and skip this block; see handlePrimaryStateForTCM.
        if (!handlePrimaryStateForTCM()) {
            final Object previousSelection = primaryStateCombo.getSelectedItem();

            // An out-of-service parent allows only OOS-MA and ticks MT. The exception is a
            // terminated ODUCTP on a TRM carrier, which gets both states with OOS-MA preselected.
            if (!parentInfo.isInService
                    && (!isEquimentType("TRM") || !isTerminatedODUCTP())) {
                primaryStateCombo.setModel(new DefaultComboBoxModel(new String[] { "OOS-MA" }));
                secStatePanel.getMtCheckBox().setSelected(true);
            } else {
                primaryStateCombo.setModel(new DefaultComboBoxModel(new String[] { "IS", "OOS-MA" }));
                if (!parentInfo.isInService) {
                    primaryStateCombo.setSelectedItem("OOS-MA");
                }
            }
            // A one-entry list disables the combo, and the earlier choice is put back only when
            // both states are offered.
            primaryStateCombo.setEnabled(primaryStateCombo.getModel().getSize() > 1);
            if (primaryStateCombo.isEnabled() && (previousSelection != null)) {
                primaryStateCombo.setSelectedItem(previousSelection);
            }
        }

        // The expected payload type row is shown, read-only, only when the parent reports one.
        if (parentInfo.expectedPT == null) {
            expPLTypeTextField.setText("");
            expPLTypeLabel.setVisible(false);
            expPLTypeTextField.setVisible(false);
        } else {
            expPLTypeTextField.setText(parentInfo.expectedPT);
            expPLTypeLabel.setVisible(true);
            expPLTypeTextField.setVisible(true);
        }

        if (currentOduModel.oduRates == null) {
            oduRateLabel.setVisible(false);
            oduRateCombo.setVisible(false);
        } else {
            oduRateLabel.setVisible(true);
            oduRateCombo.setVisible(true);

            final Object currentRate = oduRateCombo.getSelectedItem();

            final boolean rateWasEnabled = oduRateCombo.isEnabled();
            // TCM rates come from the parent's own TCMCTP or TCMTTP rate lists instead of the
            // model.
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel(parentInfo.tcmctpRates.toArray()));
                } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMTTP")) {
                    oduRateCombo.setModel(new DefaultComboBoxModel(parentInfo.tcmttpRates.toArray()));
                }

                oduRateCombo.setEnabled(oduRateCombo.getModel().getSize() > 1);
                if (currentRate != null) {
                    oduRateCombo.setSelectedItem(currentRate);
                }
            } else {
                oduRateCombo.setModel(new DefaultComboBoxModel(currentOduModel.oduRates));
                oduRateCombo.setEnabled(currentOduModel.oduRates.length > 1);

                // After a client type change, the current rate is kept even if the combo was
                // disabled; otherwise a disabled combo falls back to the model's first rate.
                if (isClientTypeSelected) {
                    isClientTypeSelected = Boolean.FALSE;
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (rateWasEnabled && (currentRate != null)) {
                    oduRateCombo.setSelectedItem(currentRate);
                } else if (!rateWasEnabled && (currentOduModel.oduRates.length > 0)) {
                    oduRateCombo.setSelectedItem(currentOduModel.oduRates[0]);
                }
                // TRM parents of card type TYPE2 then narrow the rate list by the pluggable's
                // type; see handleRateCombo.
                if ((parentInfo.cardType != null) && (parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM") &&
                        "TYPE2".equals(parentInfo.cardType)) {
                    handleRateCombo(parentInfo, currentRate);
                }
            }
            // Runs only when the model has rates; the same hook runs again for every model near
            // the end of this method.
            if (parentModel instanceof GenericFacilityController) {
                ((GenericFacilityController) parentModel).handleOtherDependencies(this, facilityI);
            }
        }
        // Hidden by default; the TCM branch below shows the secondary state row again.
        disableSecondaryStatePanel();

        if ("TRM".equals(parentInfo.eqpStr)) {
            getOduRateLabel().setText("Basic Rate:");
        }
        if ("TRM".equals(parentInfo.eqpStr) && (facililtyTypeCombo.getSelectedItem() != null)
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            tribPortLabel.setText("Port:");
        }

        // There is no tributary port row when the model has no ports, or for TRM OTUTTP, ETTP and
        // STTP children.
        if ((currentOduModel.maxTribPorts == 0) ||
                ("TRM".equals(parentInfo.eqpStr) && (facililtyTypeCombo.getSelectedItem() != null)
                && (facililtyTypeCombo.getSelectedItem().toString().startsWith("OTUTTP")
                || facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")
                || facililtyTypeCombo.getSelectedItem().toString().startsWith("STTP")))) {
            tribPortLabel.setVisible(false);
            tribPortCombo.setVisible(false);
        } else {
            final Object currentTribPort = tribPortCombo.getSelectedItem();

            tribPortLabel.setVisible(true);
            tribPortCombo.setVisible(true);

            final List<String> choices = new ArrayList<String>();
            // For TCM, resets the secondary state boxes, then for TCMCTP puts back the snapshot
            // taken before the TCM mode changed.
            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
                secStatePanel.initalizeSecondaryStateSelection();
                if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCMCTP")) {
                    secStatePanel.getAinsCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_AINS"));
                    secStatePanel.getMtCheckBox().setSelected(tcmctpSecStateMap.get("TCMCTP_MT"));
                }
                if (currentOduModel.tcmModes != null) {
                    final Object currentTCMMode = (null != tcmModeCombo.getSelectedItem()) ? AddChildModel.TCM_MODE
                            .valueOf(tcmModeCombo.getSelectedItem().toString()) : null;
                    final boolean tcmModeWasEnabled = tcmModeCombo.isEnabled();

                    final AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.valueOf(oduRateCombo
                            .getSelectedItem().toString());
                    final List<AddChildModel.TCM_MODE> possibleModes = new ArrayList<AddChildModel.TCM_MODE>();
                    final AddChildModel.FACILITY_TYPE tcmType = AddChildModel.FACILITY_TYPE.valueOf(facililtyTypeCombo
                            .getSelectedItem().toString());
                    final List<AddChildModel.TCM_MODE> tcmModeList = Arrays.asList(currentOduModel.tcmModes);
                    // Keeps only the TCM modes for which the parent has a non-empty port-to-levels
                    // map at this rate and type; for example, if only TERMINATED has any ports,
                    // MONITOR is dropped.
                    for (final AddChildModel.TCM_MODE mode : tcmModeList) {
                        final Map<Integer, List<Integer>> portLevelMapTemp = parentInfo.getTCMPortLevelMap(oduRate,
                                tcmType, mode);
                        if ((null != portLevelMapTemp) && !portLevelMapTemp.isEmpty()) {
                            possibleModes.add(mode);
                        }
                    }
                    tcmModeCombo.setModel(new DefaultComboBoxModel(possibleModes.toArray()));
                    tcmModeCombo.setEnabled(tcmModeCombo.getModel().getSize() > 1);

                    // The earlier mode is put back only if the combo was enabled and the mode is
                    // still offered; otherwise the first offered mode is picked.
                    if (tcmModeWasEnabled && (currentTCMMode != null)) {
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
                    if ((null != tcmModeCombo.getSelectedItem()) && (null != tcmType)) {
                        handleSecondaryState(tcmType,
                                AddChildModel.TCM_MODE.valueOf(tcmModeCombo.getSelectedItem().toString()));
                    }
                    // With no offered mode, the port map is looked up for a null mode.
                    final AddChildModel.TCM_MODE tcmMode = (possibleModes != null) && !possibleModes.isEmpty()
                            ? AddChildModel.TCM_MODE
                                    .valueOf(tcmModeCombo.getSelectedItem().toString())
                            : null;
                    final Map<Integer, List<Integer>> portLevelMap = parentInfo.getTCMPortLevelMap(oduRate, tcmType,
                            tcmMode);
                    // Tributary ports here are the Integer keys of the port map; the form is valid
                    // only when at least one port exists.
                    tribPortCombo.removeAllItems();
                    if ((null != portLevelMap) && !portLevelMap.isEmpty()) {
                        tribPortCombo.setModel(new DefaultComboBoxModel(portLevelMap.keySet().toArray()));
                    }
                    tribPortCombo.setEnabled((null != portLevelMap) && (portLevelMap.size() > 1));

                    if (currentTribPort != null) {
                        tribPortCombo.setSelectedItem(currentTribPort);
                    }
                    valid = valid && ((null != portLevelMap) && !portLevelMap.isEmpty());

                    final Object currentTCMLevel = tcmLevelCombo.getSelectedItem();
                    tcmLevelLabel.setVisible(true);
                    tcmLevelCombo.setVisible(true);
                    tcmLevelCombo.removeAllItems();
                    List<Integer> tcmLevels = null;
                    // The levels offered are those the map holds for the selected port; a previous
                    // level is put back only when there is more than one level.
                    if ((null != portLevelMap) && !portLevelMap.isEmpty()) {
                        final Integer tribPort = Integer.valueOf(tribPortCombo.getSelectedItem().toString());
                        tcmLevels = portLevelMap.get(tribPort);
                        tcmLevelCombo.setModel(new DefaultComboBoxModel(tcmLevels.toArray()));
                    }

                    tcmLevelCombo.setEnabled((null != tcmLevels) && (tcmLevels.size() > 1));
                    if ((currentTCMLevel != null) && (null != tcmLevels) && (tcmLevels.size() > 1)) {
                        tcmLevelCombo.setSelectedItem(currentTCMLevel);
                    }

                    valid = valid && (tcmLevels.size() > 0);
                }

            } else {

                // For each port from 1 to maxTribPorts, offers the port when no sibling already
                // uses it. For AMP mapping the siblings checked are those of the chosen rate, or
                // all ODU siblings for the _ODU3E2 profile. GMP, BMP and IMP check all ODU
                // siblings for _ODU3E2 or TRM parents, and GMP siblings otherwise. Only facility
                // types starting with ODU get ports on these paths.
                for (int i = 0; i < currentOduModel.maxTribPorts; i++) {
                    if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.AMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            List<SiblingData> res1;
                            if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)) {
                                res1 = parentInfo.getAllOduSiblings();
                            } else {
                                res1 = parentInfo.getOduSiblings(AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                        .getSelectedItem().toString()));
                            }
                            boolean found = false;
                            for (final SiblingData sibling : res1) {
                                if (sibling.tribPort == (i + 1)) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                        }
                    }

                    else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.GMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            final int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        || ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                }
                                for (final SiblingData sibling : res1) {
                                    if (sibling.tribPort == (i + 1)) {
                                        found = true;
                                    }
                                }
                            }

                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            // ODU2 and ODU2E also block each other's ports: with ODU2 chosen and
                            // an ODU2E sibling on port 3, "3" is removed from the choices.
                            if ((AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                    .getSelectedItem().toString()))
                                    || (AddChildModel.ODU_RATE.ODU2E == AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                            .getSelectedItem().toString()))) {
                                final AddChildModel.ODU_RATE rate = (AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE
                                        .valueOf(oduRateCombo.getSelectedItem().toString()))
                                                ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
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
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.BMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            final int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        || ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                }
                                for (final SiblingData sibling : res1) {
                                    if (sibling.tribPort == (i + 1)) {
                                        found = true;
                                    }
                                }
                            }

                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            if ((AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                    .getSelectedItem().toString()))
                                    || (AddChildModel.ODU_RATE.ODU2E == AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                            .getSelectedItem().toString()))) {
                                final AddChildModel.ODU_RATE rate = (AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE
                                        .valueOf(oduRateCombo.getSelectedItem().toString()))
                                                ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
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
                    } else if (currentOduModel.mappingType == AddChildModel.MAPPING_TYPE.IMP) {
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODU")) {
                            boolean found = false;
                            final int num = oduRateCombo.getModel().getSize();
                            for (int j = 0; j < num; j++) {
                                List<SiblingData> res1;
                                if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentInfo.equipmentProfile)
                                        || ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM"))) {
                                    res1 = parentInfo.getAllOduSiblings();
                                } else {
                                    res1 = parentInfo.getAllGMPOduSiblings();
                                }
                                for (final SiblingData sibling : res1) {
                                    if (sibling.tribPort == (i + 1)) {
                                        found = true;
                                    }
                                }
                            }

                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                            if ((AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                    .getSelectedItem().toString()))
                                    || (AddChildModel.ODU_RATE.ODU2E == AddChildModel.ODU_RATE.valueOf(oduRateCombo
                                            .getSelectedItem().toString()))) {
                                final AddChildModel.ODU_RATE rate = (AddChildModel.ODU_RATE.ODU2 == AddChildModel.ODU_RATE
                                        .valueOf(oduRateCombo.getSelectedItem().toString()))
                                                ? AddChildModel.ODU_RATE.ODU2E : AddChildModel.ODU_RATE.ODU2;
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
                    } else {
                        // Other mapping types offer ports only to OTUTTP and ETTP children,
                        // checking against all siblings.
                        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("OTUTTP")
                                || facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")) {
                            boolean found = false;
                            final List<SiblingData> res1 = parentInfo.getAllSiblings();
                            for (final SiblingData sibling : res1) {
                                if (sibling.tribPort == (i + 1)) {
                                    found = true;
                                }
                            }
                            if (!found) {
                                choices.add(Integer.toString(i + 1));
                            }
                        }
                    }

                }
                // The port list is enabled only when there is more than one port to choose from.
                tribPortCombo.setModel(new DefaultComboBoxModel(choices.toArray()));
                tribPortCombo.setEnabled(choices.size() > 1);
                // TRM TYPE3 parents adding ODUCTP preselect the first default port, in the map's
                // iteration order, that is still free.
                if ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM") &&
                        "TYPE3".equals(parentInfo.cardType)
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                    for (final Object tribPort : AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.values()) {
                        if (choices.contains((String) tribPort)) {
                            tribPortCombo.setSelectedItem(tribPort);
                            break;
                        }
                    }
                }
                // TRM TYPE6 parents do the same with their own default list.
                if ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM") &&
                        "TYPE6".equals(parentInfo.cardType)
                        && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                    for (final Object tribPort : AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e.values()) {
                        if (choices.contains((String) tribPort)) {
                            tribPortCombo.setSelectedItem(tribPort);
                            break;
                        }
                    }
                }

                // The previous port then wins if it is still listed. A non-editable JComboBox
                // ignores setSelectedItem for an item it does not hold, so a port that has since
                // been taken leaves the default in place.
                if (currentTribPort != null) {
                    tribPortCombo.setSelectedItem(currentTribPort);
                }
                // The form is invalid when no port is free.
                valid = valid && (choices.size() > 0);

            }

        }

        // TCM children have no slot assignment.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM")) {
            tsAssignmentPanel.setVisible(false);
            tsAutoCheckbox.setEnabled(false);
            tsAutoCheckbox.setVisible(false);
        } else {
            tsAssignmentPanel.setVisible(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setEnabled(currentOduModel.tsAssignmentEnabled);
            tsAutoCheckbox.setVisible(currentOduModel.tsAssignmentEnabled);

            // Works out whether slots are assigned automatically. The answer is yes when the model
            // offers no assignment, and no when only manual assignment is supported or an ODUCTP
            // sibling was provisioned manually; those two cases also hide the checkbox. If the
            // checkbox is still enabled and the user has clicked it before, that click wins, so a
            // user who turned Automatic off keeps it off after changing the rate.
            boolean newAutoTSState = false;
            if (!currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = true;
            }

            if (currentOduModel.isOnlyMannualAssignSupported && currentOduModel.tsAssignmentEnabled) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
                tsAutoCheckbox.setVisible(false);
            }

            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")
                    && isODUManuallyProvisoned(parentInfo)) {
                newAutoTSState = false;
                tsAutoCheckbox.setEnabled(false);
                tsAutoCheckbox.setVisible(false);
            }

            if (tsAutoCheckbox.isEnabled() && (lastAutoSelectedState != null)) {
                tsAutoCheckbox.setSelected(lastAutoSelectedState);
            } else {
                tsAutoCheckbox.setSelected(newAutoTSState);
            }
        }

        // Hidden while the grid is rebuilt; shown again at the end for manual assignment.
        payloadSelector.setVisible(false);
        tsNumTimeSlotsField.setVisible(false);
        if (currentOduModel.tsSizes == null) {
            tsSizeLabel.setVisible(false);
            tsSizeCombo.setEnabled(false);
            tsSizeCombo.setVisible(false);

        } else {
            tsSizeLabel.setVisible(true);
            tsSizeCombo.setVisible(true);

            // The previous slot size is kept only if the combo was enabled.
            final Object tsSize = tsSizeCombo.getSelectedItem();
            final boolean tsSizeWasEnabled = tsSizeCombo.isEnabled();

            tsSizeCombo.setModel(new DefaultComboBoxModel(currentOduModel.tsSizes));
            tsSizeCombo.setEnabled(currentOduModel.tsSizes.length > 1);
            if (tsSizeWasEnabled && (tsSize != null)) {
                tsSizeCombo.setSelectedItem(tsSize);
            }
        }
        condTypeLabel.setVisible(currentOduModel.conditioningTypeEnabled);
        condTypeCombo.setVisible(currentOduModel.conditioningTypeEnabled);
        ctpModeLabel.setVisible(currentOduModel.ctpModeEnabled);
        ctpModeCombo.setVisible(currentOduModel.ctpModeEnabled);
        tcmLevelCombo.getSelectedItem();

        // A model with no TCM modes hides the TCM rows left from an earlier TCM choice.
        if (currentOduModel.tcmModes == null) {
            tcmLevelLabel.setVisible(false);
            tcmLevelCombo.setVisible(false);
            tcmModeLabel.setVisible(false);
            tcmModeCombo.setVisible(false);
        }

        // Interop is shown only by the ODUTTP branch below.
        interopLabel.setVisible(false);
        interopCombo.setVisible(false);
        // TCM delay measurement is offered off TRM carriers, and on TRM carriers of any SM type
        // except TYPE2, TYPE3 and TYPE5. A TERMINATED mode outside XC carriers offers both values,
        // with DISABLED preselected; otherwise DISABLED is the only, fixed choice.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("TCM") && parentInfo.dmSupported()) {
            if (!isEquimentType("TRM")
                    || (!getEquimentSMType().equalsIgnoreCase("TYPE2")
                    && !getEquimentSMType().equalsIgnoreCase("TYPE3") && !getEquimentSMType().equalsIgnoreCase("TYPE5"))) {
                dmLabel.setVisible(true);
                dmCombo.removeAllItems();
                if ((null != tcmModeCombo.getSelectedItem())
                        && tcmModeCombo.getSelectedItem().toString().equals(AddChildModel.TCM_MODE.TERMINATED.name())
                        && !isEquimentType("XC")) {
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setSelectedItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setEnabled(true);
                } else {
                    dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
                    dmCombo.setEnabled(false);
                }
                dmCombo.setVisible(true);

            }
        } else if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP") && !isEquimentType("TRM")) {
            // ODUTTP outside TRM shows both thresholds and both delay measurement values, locked
            // on EMOTR and XC carriers. Interop is offered for an ODU2 rate with ODU1 slot size
            // and a client type other than ETH.
            dmCombo.removeAllItems();
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.DISABLED);
            dmCombo.addItem(AddChildModel.DELAY_MEASUREMENT.ENABLED);
            disableEnableSdthAndSfth(true);
            if (!isEquimentType("EMOTR") && !isEquimentType("XC")) {
                dmCombo.setEnabled(true);
            } else {
                dmCombo.setEnabled(false);
            }

            dmLabel.setVisible(true);
            dmCombo.setVisible(true);

            if (((clientType.getSelectedItem() == null)
                    || !AddChildModel.CLIENT_TYPE.ETH.equals(clientType.getSelectedItem()))
                    && oduRateCombo.getSelectedItem().equals(AddChildModel.ODU_RATE.ODU2)
                    && tsSizeCombo.getSelectedItem().equals(AddChildModel.TSSIZE.ODU1)) {
                interopLabel.setVisible(true);
                interopCombo.setVisible(true);
            }
        } else {
            // Other children hide delay measurement; a TRM ODUTTP child still shows the SDTH row.
            dmLabel.setVisible(false);
            dmCombo.setEnabled(false);
            dmCombo.setVisible(false);

            if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
                disableEnableSdthAndSfth(true, false);
            }
        }
        // Client type appears only for ODUTTP models that list client types; the earlier choice is
        // put back if the combo was enabled.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUTTP")) {
            if ((null != currentOduModel.clientTypes) && (currentOduModel.clientTypes.length > 0)) {
                final Object currentClientType = clientType.getSelectedItem();
                final boolean clientTypeWasEnabled = clientType.isEnabled();

                clientType.setModel(new DefaultComboBoxModel(currentOduModel.clientTypes));
                clientTypeLabel.setVisible(true);
                clientType.setVisible(true);

                if (clientTypeWasEnabled && (currentClientType != null)) {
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

        // ODUCTP outside TRM shows both thresholds and the generic end point rows. The name is
        // cleared, and setting the selection again runs gepComboBox's listener, which fills the
        // name in again when YES is chosen.
        if (facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP") && !isEquimentType("TRM")) {
            disableEnableSdthAndSfth(true);
            gepLabel.setVisible(true);
            gepComboBox.setVisible(true);
            gepNameLabel.setVisible(true);
            gepNameTextField.setVisible(true);
            gepLabel.setEnabled(true);
            gepComboBox.setEnabled(true);
            gepNameTextField.setText("");

            final Object obj = gepComboBox.getSelectedItem();

            if (null != obj) {
                gepComboBox.setSelectedItem(obj);
            } else {
                gepComboBox.setSelectedIndex(0);
            }

        } else {
            gepLabel.setVisible(false);
            gepComboBox.setVisible(false);
            gepNameLabel.setVisible(false);
            gepNameTextField.setVisible(false);
        }

        // TRM ODUCTP children with a CTP mode list the model's TCM modes as CTP modes, along with
        // all TRM conditioning types. OPU-CSF is preselected when the model has TCM modes;
        // otherwise ODU-AIS is fixed and the combo is locked.
        if (currentOduModel.ctpModeEnabled && isEquimentType("TRM")
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ODUCTP")) {

            if ((currentOduModel.tcmModes != null) && (currentOduModel.tcmModes.length > 0)) {
                ctpModeCombo.removeAllItems();
                for (final AddChildModel.TCM_MODE ctpMode : currentOduModel.tcmModes) {
                    ctpModeCombo.addItem(ctpMode);
                }
            }
            if (currentOduModel.conditioningTypeEnabled) {
                disableEnableSdthAndSfth(true, false);
                condTypeCombo.removeAllItems();
                for (final AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM condType : AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM
                        .values()) {
                    condTypeCombo.addItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues(condType.getTL1Key()));
                }
                if (currentOduModel.tcmModes != null) {
                    condTypeCombo.setSelectedItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues("OPU-CSF"));
                } else {
                    condTypeCombo.setSelectedItem(AddChildModel.CONDITIONING_TYPE_ODUCTP_TRM.fromValues("ODU-AIS"));
                    condTypeCombo.getSelectedItem();
                    condTypeCombo.setEnabled(false);
                }
            }
        }

        // The ODUFLEX rows appear only for models with bit rates. The flex type list is rebuilt
        // every time, and the remembered type is put back.
        oduFlexType.setVisible(currentOduModel.bitRates.length > 0);
        oduFlexTypeCombo.setVisible(currentOduModel.bitRates.length > 0);
        oduFlexTypeCombo.setModel(new DefaultComboBoxModel(new Constant[] { AddChildModel.GFP_F,
            AddChildModel.CBR }));
        if (lastSelectedFlexType != null) {
            oduFlexTypeCombo.setSelectedItem(lastSelectedFlexType);
        }

        // GFP_F hides the client type and loads the client type list for the parent's rate family
        // (ODU2, ODU3 or ODU4, with OTU counted as ODU), with the listener detached during the
        // swap. Any other parent rate leaves the list empty.
        if ((currentOduModel.bitRates.length > 0)
                && ((Constant) oduFlexTypeCombo.getSelectedItem()).getKey()
                        .equals(AddChildModel.ODUFLEX_TYPE.GFP_F.name())) {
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
            // Without flex types, the client type, bit rate and tolerance rows are hidden.
            oduFlexClientTypeLabel.setVisible(false);
            oduFlexClientTypeComboBox.setVisible(false);
            oduFlexClientTypeComboBox.removeActionListener(flexTypeAttibuteListner);
            toleranceLabel.setVisible(false);
            toleranceField.setVisible(false);
            bitRateLabel.setVisible(false);
            bitRateTextFiled.setVisible(false);
        }

        // Runs for every model after all the rows above are set, so the controller sees their
        // final state.
        if (parentModel instanceof GenericFacilityController) {
            ((GenericFacilityController) parentModel).handleOtherDependencies(this, facilityI);
        }

        // Only the selected type's extra attributes are shown, and each is then adjusted for FEC
        // and other dependencies; those of every other type are hidden.
        final String selectedFacilityType = getFacilityType();
        for (final Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
                .entrySet()) {
            final List<ExtraAttribute> attributes = entry.getValue();
            if ((attributes != null) && !attributes.isEmpty()) {
                if (entry.getKey().toString().equals(selectedFacilityType)) {
                    for (final ExtraAttribute attribute : attributes) {
                        setAttributeVisibility(true, attribute);
                        handleFec(attribute, selectedFacilityType);
                        handleOtherDependency(attribute, selectedFacilityType);
                    }
                } else {
                    for (final ExtraAttribute attribute : attributes) {
                        setAttributeVisibility(false, attribute);

                    }
                }
            }
        }

        // A model with no slots keeps the grid hidden and skips the slot checks.
        if (currentOduModel.maxTimeSlots == 0) {
            return valid;
        }

        final ArrayList<UsageHolder> usageHolders = new ArrayList<UsageHolder>();

        for (final Integer aTSindex : parentInfo.getAllSiblingInUseTribSlots()) {
            if (aTSindex <= currentOduModel.maxTimeSlots) {
                UsageHolder.add(usageHolders, "STS1", aTSindex, null);
            }
        }
        final PayloadSelector payloadSelectorNew = getNewPayloadSelector(parentInfo, usageHolders);

        payloadSelectorNew.addPayloadSelectorListener(this);
        // A fixed-size ODUCTP with one rate is invalid when maxTimeSlots minus getNum() of the
        // first usage holder is below numTimeSlots; for example, 8 slots minus 6 leaves 2, which
        // is less than the 4 needed.
        if (!currentOduModel.isFlexible && facililtyTypeCombo.getSelectedItem().toString().equals("ODUCTP")
                && (currentOduModel.oduRates.length == 1) && (usageHolders != null) && usageHolders.size() > 0
                && (usageHolders.get(0) != null)
                && (usageHolders.get(0) instanceof UsageHolder) && ((currentOduModel.maxTimeSlots - (usageHolders
                        .get(0)).getNum()) < currentOduModel.numTimeSlots)) {

            valid = false;
        }

        // Without an ODUFLEX client type, the grid built above goes in directly; with one,
        // setNewPayLoad builds its own grid from the client type and the grid above is dropped.
        if (!oduFlexClientTypeComboBox.isVisible()) {
            tsAssignmentPanel.remove(payloadSelector);
            tsAssignmentPanel.add(payloadSelectorNew, BorderLayout.CENTER);
            payloadSelector = payloadSelectorNew;
        } else {
            setNewPayLoad();
        }

        payloadSelector.setVisible(!tsAutoCheckbox.isSelected());
        tsNumTimeSlotsField.setVisible(!tsAutoCheckbox.isSelected());

        setMessage();

        return valid;
    }

    /**
     * For pluggable equipment, limits the rate list by the pluggable's CTYPE. For ETTP, SFP+
     * allows ETH10G, QSFP+ allows ETH10G on a sub-port above 0 and ETH40G on sub-port 0, and
     * QSFP28 allows ETH100G. Since "QSFP+" contains "SFP+", a QSFP+ part passes both tests and the
     * second one decides. For OTUTTP, SFP+ keeps the current rate or picks OTU2, and QSFP28 allows
     * only OTU4 and disables the OTUOHNONTERM fields.
     */
    private void handleRateCombo(final ParentData parentInfo, final Object currentRate) {
        final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();

        if ((oduRateCombo != null) && (oduRateCombo.getItemCount() > 0) && (equipment != null)
                && equipment.getType().isPluggable()) {

            final String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
            final FacilityRateI selectedFacilityType = getSelectedFacilityRate(equipment);
            if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                if ((curEqpProvPecCtype != null) && curEqpProvPecCtype.contains("SFP+")) {
                    oduRateCombo.removeAllItems();
                    oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH10G);
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.ETH10G);

                }
                if ((curEqpProvPecCtype != null) && curEqpProvPecCtype.contains("QSFP+")) {
                    oduRateCombo.removeAllItems();
                    FacilityI facilityI = null;
                    FacilityI[] facs;
                    facs = equipment.getFacilities();
                    for (final FacilityI fac : facs) {
                        if (fac.getAID().equals(parentAid)) {
                            facilityI = fac;
                            break;
                        }
                    }

                    if (facilityI.getId().getSubPort() > 0) {
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH10G);
                    }

                    if (facilityI.getId().getSubPort() == 0) {
                        oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH40G);
                    }

                    if (currentRate != null) {
                        oduRateCombo.setSelectedItem(currentRate);
                    } else {
                        oduRateCombo.setSelectedIndex(0);
                    }
                }
                if ((curEqpProvPecCtype != null) && curEqpProvPecCtype.contains("QSFP28")) {
                    oduRateCombo.removeAllItems();
                    oduRateCombo.addItem(AddChildModel.ODU_RATE.ETH100G);
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.ETH100G);
                }

            }
            if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                if ((curEqpProvPecCtype != null) && curEqpProvPecCtype.contains("SFP+")) {
                    if (currentRate != null) {
                        oduRateCombo.setSelectedItem(currentRate);
                    } else {
                        oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.OTU2);
                    }
                }

                if ((curEqpProvPecCtype != null) && curEqpProvPecCtype.contains("QSFP28")) {
                    oduRateCombo.removeAllItems();
                    oduRateCombo.addItem(AddChildModel.ODU_RATE.OTU4);
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.OTU4);
                    eqpModel.getEFPUtils().setFieldsEnabled(false, this, "OTUOHNONTERM");

                }
            }

            // The combo is enabled only when more than one rate remains.
            if (oduRateCombo.getItemCount() > 1) {
                oduRateCombo.setEnabled(true);
            } else {
                oduRateCombo.setEnabled(false);
            }

        }

    }

    /**
     * Shows or hides an attribute, then applies TRM rules: on ETTP, a MAPPING or CONDTYPE combo
     * with fewer than two items is locked.
     */
    private void setAttributeVisibility(final boolean enable, final ExtraAttribute attribute) {
        attribute.getLabel().setVisible(enable);
        attribute.getComponent().setVisible(enable);
        if (isEquimentType("TRM") && (facililtyTypeCombo != null)
                && facililtyTypeCombo.getSelectedItem().toString().startsWith("ETTP")
                && (((attribute.getParam() != null) && "MAPPING".equals(attribute.getParam().getKey())) || "CONDTYPE"
                .equals(attribute.getParam().getKey()))
                && (attribute.getComponent() instanceof JComboBox)
                && (((JComboBox) attribute.getComponent()).getItemCount() < 2)) {
            ((JComboBox) attribute.getComponent()).setEnabled(false);

        }
        if (isEquimentType("TRM") && (facililtyTypeCombo != null)
                && facililtyTypeCombo.getSelectedItem().toString().equalsIgnoreCase("ODUCTP")
                && ((attribute.getParam() != null) && "FLEXTYPE".equals(attribute.getParam().getKey()))) {
            // FLEXTYPE only applies to an ODUFLEX rate
            final Object currentRate = oduRateCombo.getSelectedItem();
            if ((currentRate != null) && !currentRate.equals(AddChildModel.ODU_RATE.ODUFLEX)) {
                ((JComboBox) attribute.getComponent()).setVisible(false);
                attribute.getLabel().setVisible(false);
            }
        }

    }

    public JComboBox getOduRateCombo() {
        return oduRateCombo;
    }

    /**
     * Compares the carrier equipment's type name with eqpType; false when parentModel is not a
     * GenericFacilityController or no carrier is found.
     */
    protected boolean isEquimentType(final String eqpType) {
        if (parentModel instanceof GenericFacilityController) {
            final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            final VikingEquipmentI carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            if ((carrierEquipment != null) && carrierEquipment.getType().toString().equals(eqpType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when there is no controller or no carrier equipment.
     */
    protected String getEquimentSMType() {
        if (parentModel instanceof GenericFacilityController) {
            final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            final VikingEquipmentI carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            if (carrierEquipment != null) {
                return EquipmentAndFacilityUtil.getType(carrierEquipment);
            }
        }
        return null;
    }

    /**
     * Builds the slot grid for the current model. TRM ODUCTP children use the parent's numts as
     * the slot count; non-pluggable TYPE2 carriers with 30, 50 or 70 get ten more, with extra
     * slots marked unavailable by handleTribSlots. USSM parents with numts above 0 also use numts.
     * OTUCn or ODUCn parents get 20 columns and all others 16.
     */
    public PayloadSelector getNewPayloadSelector(final ParentData parentInfo,
            final ArrayList<UsageHolder> usageHolders) {
        final boolean viewOnly = false;
        Set<UsageHolder> selectedPayloads = null;
        final String rate = "STS1";
        int maxTimeSlots = currentOduModel.maxTimeSlots;
        int numberOfColumns = 16;

        if ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("TRM")
                && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
            maxTimeSlots = parentInfo.numts;

            EquipmentI equipment = null;
            if (parentModel instanceof GenericFacilityController) {
                equipment = ((GenericFacilityController) parentModel).getEquipment();
            }
            if ((equipment != null) && !equipment.getType().isPluggable()
                    && EquipmentAndFacilityUtil.getType(
                            eqpModel.getCarrierEquipment(equipment.getId()))
                            .equals("TYPE2")
                    && ((maxTimeSlots == 30) || (maxTimeSlots == 50) || (maxTimeSlots == 70))) {
                maxTimeSlots = parentInfo.numts + 10;
                handleTribSlots(usageHolders);
            }

        }

        if ((parentInfo.eqpStr != null) && parentInfo.eqpStr.startsWith("USSM") && (parentInfo.numts > 0)) {
            maxTimeSlots = parentInfo.numts;

        }

        if (eqpModel != null) {
            final FacilityI parentFac = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);
            if (EFPUtils.isFacRateOTUCnODUCn(parentFac)) {
                numberOfColumns = 20;
            }
        }

        // Carries the previous selection over when the old grid has a result, the same slot count,
        // enough empty slots and a fitting selected count. Fixed models allow at most
        // minNumTimeSlots selected; flexible ones allow none, or a count between minNumTimeSlots
        // and maxTimeSlots. For example, a flexible model with minimum 2 and 8 slots keeps 3
        // selected slots but not 1.
        if ((null != payloadSelector) && (payloadSelector.getResult().size() != 0)
                && payloadSelector.getNumPayloads() == maxTimeSlots
                && (payloadSelector.getEmptyPayloadCount() >= currentOduModel.minNumTimeSlots)
                && ((!currentOduModel.isFlexible
                        && (payloadSelector.getSelectedCount() <= currentOduModel.minNumTimeSlots))
                        || (currentOduModel.isFlexible && ((payloadSelector.getSelectedCount() == 0)
                                || ((payloadSelector.getSelectedCount() >= currentOduModel.minNumTimeSlots)
                                        && (payloadSelector.getSelectedCount() <= maxTimeSlots)))))) {
            selectedPayloads = payloadSelector.getResult();

            if (null != selectedPayloads) {
                selectedPayloads = getUpdatedSelectedPayloads(selectedPayloads, usageHolders, currentOduModel);
            }
        }

        final PayloadSelector selector = new PayloadSelector(numberOfColumns, maxTimeSlots, rate, false, 0, false,
                viewOnly, "Tributary Slot", usageHolders, false, false,
                currentOduModel.minNumTimeSlots, currentOduModel.numTimeSlots, selectedPayloads);
        selector.getResult();
        selector.updateLabels();
        return selector;
    }

    public JComboBox getCtpModeCombo() {
        return ctpModeCombo;
    }

    /**
     * For TRM ETTP children, two listed PROVPEC values or a Copper CTYPE preselect RS10; for
     * PKTOTN ETTP children, one PROVPEC value removes RS10. Both steps use a new Constant("RS10"),
     * so they act on the list item only if Constant equality compares keys.
     */
    private void handleFec(final AddChildPanel.ExtraAttribute attribute, final String selectedFacilityType) {
        if ((attribute.getParam() != null) && "FECFRMT".equals(attribute.getParam().getKey())) {
            final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
            final VikingEquipmentI carrierEquipment = eqpModel.getCarrierEquipment(equipment.getId());
            if ((carrierEquipment != null) && "TRM".equals(carrierEquipment.getType().toString())
                    && "ETTP".equalsIgnoreCase(selectedFacilityType)) {

                Constant defaultValue = null;

                final String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                final String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if (curEqpProvPec.toString().equalsIgnoreCase("160-9400-900")
                        || curEqpProvPec.toString().equalsIgnoreCase("160-9403-900")
                        || curEqpProvPecCtype.toString().contains("Copper")) {

                    defaultValue = new Constant("RS10");

                    ((JComboBox) attribute.getComponent()).setSelectedItem(defaultValue);

                }
            }
            if ((carrierEquipment != null) && "PKTOTN".equals(carrierEquipment.getType().toString())
                    && "ETTP".equalsIgnoreCase(selectedFacilityType)) {

                final String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
                equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if (curEqpProvPec.equalsIgnoreCase("160-9402-900")) {
                    ((JComboBox) attribute.getComponent()).removeItem(new Constant("RS10"));
                }
            }
        }
    }

    /**
     * Updates widgets that depend on the given attribute for TRM carriers: FEC format fields;
     * NUMTS, MAPPING, RXCONDTRIG and SUBPORT lists; and hiding the FEC fields for TYPE2 ETH10G.
     * The sections are independent, and each checks the attribute key itself.
     */
    private void handleOtherDependency(final AddChildPanel.ExtraAttribute attribute, final String selectedFacilityType) {

        final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
        final EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        final Map<String, JComponent> componentValues = getExtraComponents();
        if ((attribute.getParam() != null)
                && ("FECFRMT".equals(attribute.getParam().getKey()) ||
                        "RXFECFRMT".equals(attribute.getParam().getKey()))
                && (carrierEqp != null)
                && "TRM".equals(carrierEqp.getType().toString())) {

            // TX FEC follows the chosen FEC format and is locked.
            if ((componentValues.get("TXFECFRMT")) instanceof JComboBox) {
                final JComboBox txFecFrmtBox = (JComboBox) componentValues.get("TXFECFRMT");
                txFecFrmtBox.setSelectedItem(((JComboBox) attribute.getComponent()).getSelectedItem());
                txFecFrmtBox.setEnabled(false);

            }

            JTextField prefecsdthField = null;
            JTextField prefecsfthField = null;

            if (componentValues.get("PREFECSDTHLEV") != null) {
                prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
            }
            if (componentValues.get("PREFECSFTHLEV") != null) {
                prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
            }

            final FacilityRateI facilityRate = getSelectedFacilityRate(equipment);

            // No selection counts as OFF.
            boolean isOFFselected = true;
            if (((JComboBox) attribute.getComponent()).getSelectedItem() != null) {
                isOFFselected = "OFF".equals(((JComboBox) attribute.getComponent()).getSelectedItem().toString()
                        .toUpperCase());
            }

            // Pre-FEC thresholds are editable only when FEC is on. For ETTP children off TYPE6
            // carriers, they read -1 when FEC is off and are refreshed from the carrier's data
            // when it is on.
            if (prefecsdthField != null) {
                prefecsdthField.setEnabled(!isOFFselected);
                if ("ETTP".equalsIgnoreCase(selectedFacilityType)
                        && !"TYPE6".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                    if (isOFFselected) {
                        prefecsdthField.setText("-1");
                    } else {
                        eqpModel.getEFPUtils().refreshComponent(prefecsdthField, "PREFECSDTHLEV", carrierEqp,
                                facilityRate, null);
                    }
                }
            }
            if (prefecsfthField != null) {
                prefecsfthField.setEnabled(!isOFFselected);
                if ("ETTP".equalsIgnoreCase(selectedFacilityType)
                        && !"TYPE6".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                    if (isOFFselected) {
                        prefecsfthField.setText("-1");
                    } else {
                        eqpModel.getEFPUtils().refreshComponent(prefecsfthField, "PREFECSFTHLEV", carrierEqp,
                                facilityRate, null);
                    }
                }
            }

        }
        // Refreshes the NUMTS list under a key built from the rate; by default the key is the rate
        // text alone. For non-pluggable TYPE3 or TYPE5 with TRANSMODE M and rate ODU2, the key is
        // "1_M_ODU2", or "2_M_ODU2" when the parent has a non-blank MAID other than "Unknown",
        // with a suffix added for one PROVPEC constant. TYPE2 or TYPE6 give "M_ODU2_TYPE2", and
        // pluggable TYPE3 gives "ODU2_TYPE3".
        if (("NUMTS".equals(attribute.getParam().getKey()) && (attribute.getComponent() instanceof JComboBox))) {
            final JComboBox numtsBox = (JComboBox) attribute.getComponent();

            final Object selectedItem = oduRateCombo.getSelectedItem();
            final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
            if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())) {

                String extra = selectedItem.toString();
                final FacilityI parentPTPfacility = eqpModel.getEqpModel().getFacilityModel()
                        .getFacility(parentAid);
                if ((equipment != null) && !equipment.getType().isPluggable()
                        && (null != parentPTPfacility)) {
                    if ("TYPE3".equals(curEqpProvPecType) || "TYPE5".equals(curEqpProvPecType)) {

                        Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
                        if (transMode != null) {
                            transMode = transMode.toString();
                        }

                        Object value = null;
                        int ptpCount = 1;
                        value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
                        if (transMode != null) {
                            if ((value != null) && !"Unknown".equals(value.toString())) {
                                if (value.toString().trim().length() > 0) {
                                    ptpCount = 2;
                                }

                            } else {
                                ptpCount = 1;
                            }

                            if (((Constant) carrierEqp.getAttributes().getPropertyValue("PROVPEC")).getKey().equals(
                                    VikingEquipmentConstants.NTK538DZ)) {
                                extra = ptpCount + "_" + transMode + "_" + extra + "_"
                                        + VikingEquipmentConstants.NTK538DZ;
                            } else {
                                extra = ptpCount + "_" + transMode + "_" + extra;
                            }

                        }
                    }
                    if (("TYPE2".equals(curEqpProvPecType) || "TYPE6".equals(curEqpProvPecType)) && (null != eqpModel)) {
                        final Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
                        if (null != transMode) {
                            extra = transMode + "_" + extra + "_" + curEqpProvPecType;
                        }
                    }
                }
                if (equipment != null && equipment.getType().isPluggable() && "TYPE3".equals(curEqpProvPecType)) {

                    final Object selectedRate = oduRateCombo.getSelectedItem();
                    if (null != selectedRate) {
                        final String rate = selectedRate.toString();
                        if (((Constant) carrierEqp.getAttributes().getPropertyValue("PROVPEC")).getKey().equals(
                                VikingEquipmentConstants.NTK538DZ)) {
                            extra = rate + "_" + VikingEquipmentConstants.NTK538DZ;
                        } else {
                            extra = rate + "_" + curEqpProvPecType;
                        }
                    }

                }
                eqpModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp,
                        getSelectedFacilityRate(equipment), extra);

            }
        }
        // MAPPING for TRM TYPE2 or TYPE3 is refreshed for the chosen rate and unlocked when more
        // than one mapping results.
        if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())
                && ("MAPPING".equals(attribute.getParam().getKey()))
                && (attribute.getComponent() instanceof JComboBox)
                &&
                (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2") || EquipmentAndFacilityUtil
                        .getType(carrierEqp).equals("TYPE3"))) {

            final JComboBox mappingBox = (JComboBox) attribute.getComponent();
            final Object selectedItem = oduRateCombo.getSelectedItem();
            if (selectedItem != null) {
                eqpModel.getEFPUtils().refreshComponent(mappingBox, "MAPPING", carrierEqp,
                        getSelectedFacilityRate(equipment), selectedItem.toString());
                if (((JComboBox) attribute.getComponent()).getItemCount() > 1) {
                    ((JComboBox) attribute.getComponent()).setEnabled(true);
                }

            }

        }
        // RXCONDTRIG is refreshed with "OTN" when the parent is ODUTTP or OTUTTP, and with
        // "NONOTN" otherwise, including when the parent facility is not found.
        if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())
                && ("RXCONDTRIG".equals(attribute.getParam().getKey())) &&
                (attribute.getComponent() instanceof JComboBox)) {
            String extra = null;
            final JComboBox RXCONDTRIGBox = (JComboBox) attribute.getComponent();
            final FacilityI parentFacility = eqpModel.getEqpModel().getFacilityModel().getFacility(parentAid);

            if ((parentFacility != null)
                    && ((parentFacility.getRate().getKey().equals("ODUTTP"))
                            || (parentFacility.getRate().getKey().equals("OTUTTP")))) {

                extra = "OTN";
            } else {
                extra = "NONOTN";
            }
            eqpModel.getEFPUtils().refreshComponent(RXCONDTRIGBox, "RXCONDTRIG", carrierEqp,
                    getSelectedFacilityRate(equipment), extra);
        }

        // SUBPORT is shown only for TYPE2 carriers with an ETH10G rate on a QSFP+ part, and it
        // then holds only the parent's own sub-port, so with one item it is always locked. Every
        // other case hides and locks it.
        if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())
                && (("SUBPORT".equals(attribute.getParam().getKey()))) &&
                (attribute.getComponent() instanceof JComboBox)) {
            final JComboBox subPort = (JComboBox) attribute.getComponent();

            final Object selectedItem = oduRateCombo.getSelectedItem();
            if (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")) {
                final String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
                if ((selectedItem != null) && selectedItem.toString().equals("ETH10G")
                        && curEqpProvPecCtype.contains("QSFP+")) {
                    ((JComboBox) attribute.getComponent()).setVisible(true);
                    attribute.getLabel().setVisible(true);
                    attribute.getLabel().setEnabled(true);
                    ((JComboBox) attribute.getComponent()).removeAllItems();

                    FacilityI facilityI = null;
                    FacilityI[] facs;
                    facs = equipment.getFacilities();
                    for (final FacilityI fac : facs) {
                        if (fac.getAID().equals(parentAid)) {
                            facilityI = fac;
                            break;
                        }
                    }
                    ((JComboBox) attribute.getComponent()).addItem(new Constant(String.valueOf(facilityI.getId()
                            .getSubPort())));

                    if (((JComboBox) attribute.getComponent()).getItemCount() > 1) {
                        ((JComboBox) attribute.getComponent()).setEnabled(true);
                    } else {
                        ((JComboBox) attribute.getComponent()).setEnabled(false);
                    }

                } else {
                    ((JComboBox) attribute.getComponent()).setVisible(false);
                    attribute.getLabel().setVisible(false);
                    ((JComboBox) attribute.getComponent()).setEnabled(false);
                    attribute.getLabel().setEnabled(false);
                }
            } else {
                ((JComboBox) attribute.getComponent()).setVisible(false);
                attribute.getLabel().setVisible(false);
                ((JComboBox) attribute.getComponent()).setEnabled(false);
                attribute.getLabel().setEnabled(false);
            }
        }

        // TYPE2 ETH10G ETTP children hide the FEC format combo and the pre-FEC fields, and also
        // hide the attribute's label when it is one of those three.
        if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())
                && "ETTP".equalsIgnoreCase(selectedFacilityType)
                &&
                EquipmentAndFacilityUtil
                        .getType(carrierEqp).equals("TYPE2") && oduRateCombo.getSelectedItem().toString()
                .equals(AddChildModel.ODU_RATE.ETH10G.toString())) {

            final JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            FecFormatCombo.setVisible(false);
            if (componentValues.get("PREFECSDTHLEV") != null) {
                final JTextField prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                prefecsdthField.setVisible(false);
            }

            if (componentValues.get("PREFECSFTHLEV") != null) {
                final JTextField prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                prefecsfthField.setVisible(false);
            }
            final String FecLabel = attribute.getParam().getKey().toString();
            if ((FecLabel != null) && (FecLabel.equals("FECFRMT"))
                    || (FecLabel.equals("PREFECSFTHLEV")
                    || FecLabel.equals("PREFECSDTHLEV"))) {
                attribute.getLabel().setVisible(false);
            }

        }

    }

    /**
     * On TRM TYPE2 CBRTTP children, a RATE selection of "14025" locks FECFRMT, and any other rate
     * unlocks it.
     */
    public void handleEnableDisableFecFormat(final AddChildPanel.ExtraAttribute attribute,
            final String selectedFacilityType) {

        final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
        final EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());

        if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())
                &&
                EquipmentAndFacilityUtil
                        .getType(carrierEqp).equals("TYPE2") && "CBRTTP".equalsIgnoreCase(selectedFacilityType)
                && (attribute.getParam() != null) && "RATE".equals(attribute.getParam().getKey())) {
            final Map<String, JComponent> componentValues = getExtraComponents();
            final JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            if (((JComboBox) attribute.getComponent()).getSelectedItem().toString().equals("14025")) {

                FecFormatCombo.setEnabled(false);

            } else {
                FecFormatCombo.setEnabled(true);
            }
        }
    }

    /**
     * Applies the same rule to the AN combo, and is skipped when there is no AN combo.
     */
    public void handleEnableDisableAN(final AddChildPanel.ExtraAttribute attribute,
            final String selectedFacilityType) {

        final EquipmentI equipment = ((GenericFacilityController) parentModel).getEquipment();
        final EquipmentI carrierEqp = eqpModel.getCarrierEquipment(equipment.getId());
        if ((carrierEqp != null) && "TRM".equals(carrierEqp.getType().toString())
                &&
                EquipmentAndFacilityUtil
                        .getType(carrierEqp).equals("TYPE2") && "CBRTTP".equalsIgnoreCase(selectedFacilityType)
                && (attribute.getParam() != null) && "RATE".equals(attribute.getParam().getKey())) {
            final Map<String, JComponent> componentValues = getExtraComponents();
            final JComboBox anCombo = (JComboBox) componentValues.get("AN");
            if (null != anCombo) {
                if (((JComboBox) attribute.getComponent()).getSelectedItem().toString().equals("14025")) {
                    anCombo.setEnabled(false);
                } else {
                    anCombo.setEnabled(true);
                }
            }
        }
    }

    /**
     * Matches rates by name; null when the equipment type has no rate named like the selected
     * facility type.
     */
    public FacilityRateI getSelectedFacilityRate(final EquipmentI equipment) {

        final String selectedFacilityType = getFacilityType();
        for (final FacilityRateI rate : equipment.getType().getAssociatedFacilityRate()) {
            if (rate.toString().equals(selectedFacilityType)) {
                return rate;
            }
        }
        return null;
    }

    /**
     * Reads SECONDARY_STATE from the parent's PTP facility, or from the parent itself when there
     * is no PTP facility, and presets the secondary state boxes. When the parent has a secondary
     * state, AINS is ticked in every case and is locked only when the parent has AINS and the
     * child is not a terminated TCMCTP. MT is ticked and locked when the parent has MT.
     */
    private void handleSecondaryState(final AddChildModel.FACILITY_TYPE tcmtype, final AddChildModel.TCM_MODE mode) {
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
                        if (tcmtype.equals(AddChildModel.FACILITY_TYPE.TCMCTP)
                                && mode.equals(AddChildModel.TCM_MODE.TERMINATED)) {
                            secStatePanel.getAinsCheckBox().setSelected(true);
                            secStatePanel.getAinsCheckBox().setEnabled(true);
                        } else if (secState.contains("AINS")) {
                            secStatePanel.getAinsCheckBox().setSelected(true);
                            secStatePanel.getAinsCheckBox().setEnabled(false);
                        } else {
                            secStatePanel.getAinsCheckBox().setSelected(true);
                            secStatePanel.getAinsCheckBox().setEnabled(true);
                        }

                        if (secState.contains("MT")) {
                            secStatePanel.getMtCheckBox().setSelected(true);
                            secStatePanel.getMtCheckBox().setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes from the first selected holder's starting slots any that also appear in the first
     * usage holder, then returns null if what is left no longer fits. For a fixed model with
     * minimum 2, selection {1,2,3} and used {3} leave {1,2}, which is kept, while {1,2,4} leaves
     * three slots and returns null. A flexible model returns null for a non-empty remainder below
     * minNumTimeSlots or above maxTimeSlots. Callers check that the selection is not empty first,
     * since iterator().next() throws NoSuchElementException on an empty set.
     */
    private Set<UsageHolder> getUpdatedSelectedPayloads(final Set<UsageHolder> selectedPayloadsSet,
            final ArrayList<UsageHolder> usageHolders, final AddChildModel currentOduModel) {
        if (!usageHolders.isEmpty()) {
            final UsageHolder usageHolder = usageHolders.get(0);
            final UsageHolder selectdUsgHoldr = selectedPayloadsSet.iterator().next();
            final Set<Integer> usageHldrSet = usageHolder.getStartingTimeslotsAndInfoMaps().keySet();
            final Set<Integer> slctdUsageHldrSet = selectdUsgHoldr.getStartingTimeslotsAndInfoMaps().keySet();
            if ((slctdUsageHldrSet != null) && (usageHldrSet != null)) {
                for (final Integer slctdSlots : usageHldrSet) {
                    if (slctdUsageHldrSet.contains(slctdSlots)) {
                        slctdUsageHldrSet.remove(slctdSlots);
                    }
                }
            }
            if ((!currentOduModel.isFlexible) && (slctdUsageHldrSet.size() > currentOduModel.minNumTimeSlots) ||
                    (currentOduModel.isFlexible
                            && ((slctdUsageHldrSet.size() != 0)
                                    && ((slctdUsageHldrSet.size() < currentOduModel.minNumTimeSlots)
                                            || ((slctdUsageHldrSet.size() > currentOduModel.maxTimeSlots)))))) {
                return null;
            }
        }
        return selectedPayloadsSet;
    }

    private void disableSecondaryStatePanel() {

        secondaryStateLabel.setVisible(false);
        secStatePanel.setVisible(false);

    }

    /**
     * Returns the model value, "IS" or "OOS-MA", not the rendered text.
     */
    public String getPST() {
        return primaryStateCombo.getSelectedItem().toString();
    }

    public String getFacilityType() {
        final Object selectedItem = facililtyTypeCombo.getSelectedItem();
        if (selectedItem != null) {
            return selectedItem.toString();
        }
        return "";
    }

    /**
     * The slot size, or null when the model has no slot sizes and the row is hidden.
     */
    public String getPayloadType() {
        if (tsSizeCombo.isVisible()) {
            return tsSizeCombo.getSelectedItem().toString();
        }
        return null;
    }

    public boolean isPayloadTypeSet() {
        return tsSizeCombo.isVisible();
    }

    public String getLabel() {

        return labelTextfield.getText();
    }

    public ASCIIEntryField getLabelField() {
        return labelTextfield;
    }

    public JLabel getUserLabelLabel() {
        return userLabelLabel;
    }

    public String getTribPort() {
        return tribPortCombo.getSelectedItem() != null ? tribPortCombo.getSelectedItem().toString() : "";
    }

    /**
     * Fixed payloads never count as automatic, whatever the checkbox shows.
     */
    public boolean isAutoTSAssign() {
        return (!currentOduModel.fixedPayloads) && tsAutoCheckbox.isSelected();
    }

    /**
     * Encodes the chosen slots as hex digits, four slots per digit with slot 1 as the high bit.
     * Fixed payloads take numTimeSlots slots starting from the tributary port: port 3 with 2 slots
     * starts at 2*(3-1)+1 = 5 and uses slots 5 and 6. With 8 slots this gives 0000 and 1100, so
     * the result is "0C".
     */
    public String getTsAssignment() {
        final int arrayLength = currentOduModel.maxTimeSlots;
        final BitSet bs = new BitSet(arrayLength);
        final List<Integer> listOfPLinUse = new ArrayList<Integer>();

        if (currentOduModel.fixedPayloads) {

            int startingSlot = Integer.parseInt(getTribPort());
            startingSlot = currentOduModel.numTimeSlots * (startingSlot - 1) + 1;
            for (int i = startingSlot; i < (startingSlot + currentOduModel.numTimeSlots); i++) {
                listOfPLinUse.add(i);
            }
        } else {
            // Each starting slot covers getTimeSlotSize slots from that slot on.
            final Set<UsageHolder> result = payloadSelector.getResult();
            for (final UsageHolder useHolder : result) {
                for (final Integer startingTS : useHolder.getStartingTimeslots()) {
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

        // Slots are numbered from 1, so bit 0 stays unused.
        for (final Integer i : listOfPLinUse) {
            bs.set(i);
        }

        final StringBuilder sb = new StringBuilder();

        for (int i = 1; i <= arrayLength; i++) {
            if (bs.get(i)) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        }
        final StringBuilder sb2 = new StringBuilder();
        // Only whole groups of four are encoded, so with 10 slots the result covers slots 1 to 8.
        for (int i = 0; i < (arrayLength / 4); i++) {
            // A dash goes before the fifth digit, the ninth and so on, so 32 slots give a result
            // of the form "XXXX-XXXX".
            if ((i > 0) && ((i % 4) == 0)) {
                sb2.append("-");
            }
            final StringBuilder temp = new StringBuilder();
            for (int j = 0; j < 4; j++) {
                if (bs.get((i * 4) + j + 1)) {
                    temp.append("1");
                } else {
                    temp.append("0");
                }
            }

            final int parsedString = Integer.parseInt(temp.toString(), 2);
            final String result = Integer.toHexString(parsedString);
            sb2.append(result.toString());

        }

        return sb2.toString().toUpperCase();
    }

    /**
     * An invalid model makes the selection invalid at once. With manual assignment and no ODUFLEX
     * client type, a fixed model needs at least numTimeSlots selected and a flexible one at least
     * minNumTimeSlots. With an ODUFLEX client type, a fixed client needs exactly its resource
     * count or a count within its range. Other needs both fields filled and exactly the count
     * TimeSlotCalculation gives. Automatic assignment or a hidden panel counts as valid.
     */
    @Override
    public void selectorUpdated() {
        if (!modelValid) {
            selectorValid = false;
            panelListener.panelStateChanged(false);
            return;
        }

        selectorValid = true;
        if (tsAssignmentPanel.isVisible()
                && !tsAutoCheckbox.isSelected() && !oduFlexClientTypeComboBox.isVisible()) {
            // For example, a fixed model needing 4 slots is valid with 4 or more selected.
            final int minNumTimeSlotsToBeSelected = currentOduModel.isFlexible ? currentOduModel.minNumTimeSlots
                    : currentOduModel.numTimeSlots;
            selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;
        } else if (tsAssignmentPanel.isVisible() && !tsAutoCheckbox.isSelected()
                && oduFlexClientTypeComboBox.isVisible()) {
            final Constant c = (Constant) oduFlexClientTypeComboBox.getSelectedItem();
            final String[] requiredTimeSlot = getMinMaxTimeSlotForOduCtp(c);
            if ((null != c) && !c.getKey().equals(AddChildModel._OTHER.getKey())) {

                if (requiredTimeSlot.length == 1) {
                    tsNumTimeSlotsField.setText(MessageFormat.format(
                            TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                            requiredTimeSlot[0]));
                    final int minNumTimeSlotsToBeSelected = Integer.parseInt(requiredTimeSlot[0].trim());
                    selectorValid = payloadSelector.getSelectedCount() == minNumTimeSlotsToBeSelected;
                } else if (requiredTimeSlot.length == 2) {
                    tsNumTimeSlotsField.setText(MessageFormat.format(
                            TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                            requiredTimeSlot[0] + " to " + requiredTimeSlot[1]));
                    final int minNumTimeSlotsToBeSelected = Integer.parseInt(requiredTimeSlot[0].trim());
                    final int maxNumTimeSlotsToBeSelected = Integer.parseInt(requiredTimeSlot[1].trim());
                    selectorValid = (payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected)
                            && (payloadSelector.getSelectedCount() <= maxNumTimeSlotsToBeSelected);
                }
            }

            if ((null != c) && c.getKey().equals(AddChildModel._OTHER.getKey())) {
                // && binds tighter than ||, so an empty tolerance field alone takes this branch.
                if ((null != bitRateTextFiled) && (null != toleranceField) && bitRateTextFiled.isVisible()
                        && toleranceField.isVisible()
                        && "".equals(bitRateTextFiled.getText()) || "".equals(toleranceField.getText())) {

                    tsNumTimeSlotsField.setText("Please Enter Both Bit Rate and Tolerance");
                    payloadSelector.getRequiredLabel().setText("Please select Both Bit Rate and Tolerance");
                    selectorValid = false;
                } else {

                    TimeSlotCalculation.getInstance().setParentAid(parentAid);
                    TimeSlotCalculation.getInstance().setParentModel(parentModel);

                    final int requiredTimeSlots = TimeSlotCalculation.getInstance().getMinnimumTribSlots(
                            bitRateTextFiled.getText(),
                            toleranceField.getText());
                    tsNumTimeSlotsField.setText(MessageFormat.format(TRIBUTARY_SLOT_TO_BE_ALLOCATED,
                            requiredTimeSlots));
                    selectorValid = payloadSelector.getSelectedCount() == requiredTimeSlots;
                }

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

    public boolean isSfthEnabled() {
        return sfth.isVisible();
    }

    public String getSfth() {
        return ((Constant) sfthCombo.getSelectedItem()).getKey();
    }

    public String getSdth() {
        return ((Constant) sdthCombo.getSelectedItem()).getKey();
    }

    public boolean isSdthEnabled() {
        return sdth.isVisible();
    }

    /**
     * For TRM ODUCTP children, maps both the underscore and the hyphen spellings to the ODUK_ or
     * OPUK_ forms; "ODU-AIS" gives "ODUK_AIS", and unknown values pass through unchanged.
     */
    public String getConditioningType() {
        if (isEquimentType("TRM")
                && "ODUCTP".equals(facililtyTypeCombo.getSelectedItem().toString())) {
            final String paramValue = condTypeCombo.getSelectedItem().toString();
            switch (paramValue) {
                case "ODU_AIS":
                    return "ODUK_AIS";
                case "OPU_AIS":
                    return "OPUK_AIS";
                case "OPU_CSF":
                    return "OPUK_CSF";
                case "NONE":
                    return "NONE";
                case "ODU_CSF":
                    return "ODUK_CSF";
                case "ODU-AIS":
                    return "ODUK_AIS";

                case "OPU-CSF":
                    return "OPUK_CSF";
                case "OPU-AIS":
                    return "OPUK_AIS";
                default:
                    return condTypeCombo.getSelectedItem().toString();
            }

        } else {
            return condTypeCombo.getSelectedItem().toString();
        }
    }

    public String getTcmMode() {
        return tcmModeCombo.getSelectedItem().toString();
    }

    public boolean isTcmModeEnabled() {
        return tcmModeCombo.isVisible();
    }

    public boolean isSecondaryStateSupported() {
        return secStatePanel.isVisible() && secStatePanel.isValidForCollection();

    }

    public String getSecondaryStates() {
        return secStatePanel.getSecondaryStates();
    }

    /**
     * "YES" when ENABLED is chosen, "NO" otherwise.
     */
    public String getDelayMeasurment() {
        if (dmCombo.getSelectedItem().equals(AddChildModel.DELAY_MEASUREMENT.ENABLED)) {
            return "YES";
        }
        return "NO";
    }

    /**
     * "2G5MOTR" for MOTR2G5, "OTHER" otherwise.
     */
    public String getInterop() {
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

    public boolean isClientTypeSupported() {

        return clientType.isVisible();
    }

    public String getClientType() {
        return clientType.getSelectedItem().toString();
    }

    public String getTcmLevel() {
        return tcmLevelCombo.getSelectedItem().toString();
    }

    /**
     * TCM children, except on TRM carriers whose card type is TYPE4, hide the primary state row
     * and load the secondary states the parent supports for that type; returns true in that case.
     */
    private boolean handlePrimaryStateForTCM() {
        final Object selObject = facililtyTypeCombo.getSelectedItem();
        if ((selObject != null) && selObject.toString().startsWith("TCM")
                && (!isEquimentType("TRM") || !parentModel.getParentData(parentAid).cardType.equals("TYPE4"))) {
            primaryStateCombo.setVisible(false);
            primaryStateLabel.setVisible(false);

            final ParentData parentInfo = parentModel.getParentData(parentAid);
            secStatePanel.setSecondaryStates(parentInfo.getSupportedSecondaryStates(selObject));
            return true;
        } else {
            primaryStateCombo.setVisible(true);
            primaryStateLabel.setVisible(true);
        }
        return false;
    }

    /**
     * YES sets the name to the child's AID from getAid and makes it read-only; NO clears and
     * disables it.
     */
    private void handleGEPNameState() {
        final String aid = getAid();
        if (gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            gepNameTextField.setEnabled(true);
            gepNameTextField.setText(aid);
            gepNameTextField.setEditable(false);

        } else {
            gepNameTextField.setEnabled(false);
            gepNameTextField.setText("");

        }
    }

    public boolean isGEPEnabled() {
        boolean output = false;
        if (null != gepComboBox) {
            output = gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES");
        }
        return output;
    }

    public boolean isGEPVisible() {
        return gepComboBox.isVisible();
    }

    /**
     * Returns the name only when YES is chosen and the field is enabled and not blank.
     */
    public String getGEPName() {
        String output = null;
        if (gepComboBox.getModel().getSelectedItem().toString().equalsIgnoreCase("YES")) {
            if ((gepNameTextField.isEnabled()) && (gepNameTextField.getText() != null)
                    && (gepNameTextField.getText().trim().length() != 0)) {
                output = gepNameTextField.getText();
            }
        }
        return output;
    }

    public boolean isToleranceEnabled() {
        return toleranceField.isVisible();
    }

    /**
     * Normalizes the text through Double, so "20" becomes "20.0"; text that does not parse is
     * logged and returned trimmed. Null when the field is hidden or blank.
     */
    public String getTolerance() {
        String ct = null;
        if (toleranceField.isVisible() && (toleranceField.getText() != null)
                && (toleranceField.getText().trim().length() != 0)) {
            ct = toleranceField.getText().trim();
            try {
                final Double tolerance = Double.parseDouble(ct);
                return tolerance.toString();
            } catch (final NumberFormatException nfe) {
                Context.logError("Unable to parse parameter Tolerance : " + ct);
            }
            return ct;
        }
        return ct;
    }

    public boolean isBitRateEnabled() {
        return bitRateTextFiled.isVisible();
    }

    public boolean isOduFlexClientTypeEnabled() {
        return oduFlexClientTypeComboBox.isVisible();
    }

    /**
     * The selected client type's key, or null when the combo is hidden.
     */
    public String getOduFlexClientType() {
        String ct = null;
        if (oduFlexClientTypeComboBox.isVisible()
                && (oduFlexClientTypeComboBox.getModel().getSelectedItem().toString() != null)
                && (oduFlexClientTypeComboBox.getModel().getSelectedItem().toString().trim().length() != 0)) {
            ct = ((Constant) oduFlexClientTypeComboBox.getModel().getSelectedItem()).getKey();
        }
        return ct;
    }

    /**
     * BigDecimal keeps the text's scale, so "10.50" stays 10.50 rather than 10.5. Null when the
     * field is hidden or blank.
     */
    public BigDecimal getBitRate() {
        String ct = null;
        BigDecimal bitRate = null;
        if (bitRateTextFiled.isVisible() && (bitRateTextFiled.getText() != null)
                && (bitRateTextFiled.getText().trim().length() != 0)) {
            ct = bitRateTextFiled.getText().trim();
            bitRate = new BigDecimal(ct);
        }

        return bitRate;
    }

    /**
     * The selected flex type's key, or null when the combo is hidden.
     */
    public String getFlexType() {
        String flexType = null;
        if (oduFlexTypeCombo.isVisible()
                && (oduFlexTypeCombo.getModel().getSelectedItem().toString() != null)
                && (oduFlexTypeCombo.getModel().getSelectedItem().toString().trim().length() != 0)) {
            flexType = ((Constant) oduFlexTypeCombo.getModel().getSelectedItem()).getKey();
        }
        return flexType;
    }

    /**
     * Shows how many slots to pick. A fixed model shows its numTimeSlots. A flexible one shows the
     * minimum and the count joined by " or " for TRM TYPE2 parents and by " to " elsewhere, for
     * example "1 to 8".
     */
    private void setMessage() {
        final Object[] args = new Object[1];
        final ParentData parentInfo = parentModel.getParentData(parentAid);
        if ((null != parentInfo) && "TRM".equals(parentInfo.eqpStr) && "TYPE2".equals(parentInfo.cardType)) {
            args[0] = currentOduModel.isFlexible ? currentOduModel.minNumTimeSlots + " or "
                    + currentOduModel.numTimeSlots : Integer.valueOf(currentOduModel.numTimeSlots);
        } else {
            args[0] = currentOduModel.isFlexible ? currentOduModel.minNumTimeSlots + " to "
                    + currentOduModel.numTimeSlots : Integer.valueOf(currentOduModel.numTimeSlots);
        }

        tsNumTimeSlotsField.setText(MessageFormat.format(TRIBUTARY_SLOT_TO_BE_ALLOCATED, args));
    }

    /**
     * False while there is no model.
     */
    public boolean isAutoPatentCreationSupported() {
        return currentOduModel != null ? currentOduModel.isAutoParentSupport : false;
    }

    public String getParentRate() {
        final ParentData parentInfo = parentModel.getParentData(parentAid);
        return null != parentInfo ? parentInfo.parentRate.name() : "";
    }

    /**
     * True when any ODUCTP sibling has tsprov MANUAL, in any letter case.
     */
    private boolean isODUManuallyProvisoned(final ParentData parent) {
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

    /**
     * True when any extra attribute other than SECONDARY_STATE, of any facility type, has a
     * visible label.
     */
    public boolean areExtraComponentsEnabled() {
        for (final List<ExtraAttribute> attributes : facilityTypeExtraAttributesMap.values()) {
            for (final ExtraAttribute attribute : attributes) {
                if ("SECONDARY_STATE".equals(attribute.getParam().getKey())) {
                    continue;
                }
                if (attribute.getLabel().isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects, by parameter key, the values of the selected type's visible extra widgets: a
     * combo's selected Constant, a text field's text as a Constant, or the selection in a
     * SearchComboBoxPanel's filter combo. SECONDARY_STATE is left out and read through
     * getSecondaryStates instead.
     */
    public Map<String, Constant> getExtraComponentValues() {
        final Map<String, Constant> componentValues = new HashMap<String, Constant>();
        final String selectedFacilityType = getFacilityType();
        for (final Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
                .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                final List<ExtraAttribute> attributes = entry.getValue();
                if ((attributes == null) || attributes.isEmpty()) {
                    continue;
                }
                for (final ExtraAttribute attribute : attributes) {
                    if ("SECONDARY_STATE".equals(attribute.getParam().getKey())) {
                        continue;
                    }
                    final JComponent component = attribute.getComponent();
                    if (!component.isVisible()) {
                        continue;
                    }
                    if (component instanceof JComboBox) {
                        if (((JComboBox) component).isVisible()) {
                            final Constant value = (Constant) ((JComboBox) component).getSelectedItem();
                            componentValues.put(attribute.getParam().getKey(), value);
                        }
                        continue;
                    }
                    if (component instanceof JTextField) {
                        if (((JTextField) component).isVisible()) {
                            final String value = ((JTextField) component).getText();
                            componentValues.put(attribute.getParam().getKey(), new Constant(value));
                        }
                        continue;
                    }
                    if (component instanceof SearchComboBoxPanel) {
                        final Constant value = (Constant) ((SearchComboBoxPanel) component).getFilterComboBox()
                                .getSelectedItem();
                        componentValues.put(attribute.getParam().getKey(), value);
                    }
                }
            }
        }
        return componentValues;
    }

    /**
     * Works like getExtraComponentValues but returns the widgets themselves, hidden ones included;
     * widgets of any other kind are left out.
     */
    public Map<String, JComponent> getExtraComponents() {
        final Map<String, JComponent> componentValues = new HashMap<String, JComponent>();
        final String selectedFacilityType = getFacilityType();
        for (final Map.Entry<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> entry : facilityTypeExtraAttributesMap
                .entrySet()) {
            if (entry.getKey().toString().equals(selectedFacilityType)) {
                final List<ExtraAttribute> attributes = entry.getValue();
                if ((attributes == null) || attributes.isEmpty()) {
                    continue;
                }
                for (final ExtraAttribute attribute : attributes) {
                    final JComponent component = attribute.getComponent();
                    if (component instanceof JComboBox) {
                        componentValues.put(attribute.getParam().getKey(), (JComboBox) component);
                    } else if (component instanceof JTextField) {
                        componentValues.put(attribute.getParam().getKey(), (JTextField) component);
                    } else if (component instanceof SearchComboBoxPanel) {
                        componentValues.put(attribute.getParam().getKey(), (SearchComboBoxPanel) component);
                    }
                }
            }
        }
        return componentValues;
    }

    /**
     * Appends one unavailable usage holder whose starting slots are the even numbers from numts-9
     * to numts+10; with numts 30 that is 22, 24 and so on up to 40, ten slots in all. size is read
     * before the add, so get(size) is the new holder.
     */
    void handleTribSlots(final ArrayList<UsageHolder> usageHolders) {
        final int size = usageHolders.size();

        final UsageHolder usageHolder = new UsageHolder("STS1");
        usageHolder.setUnavailable(true);
        usageHolders.add(usageHolder);

        final ParentData parentInfo = parentModel.getParentData(parentAid);
        final int numts = parentInfo.numts;
        for (int a = (numts - 9); a <= (numts + 10); a++) {
            if ((a % 2) == 0) {
                usageHolders.get(size).setStartingTimeslotsAndInfoMaps(new Integer(a), null);
            }
        }
        usageHolders.get(size).setNum(0);
    }

    /**
     * The attribute's widget, or null when there is no such attribute.
     */
    public JComponent getExtraComponent(final AddChildModel.FACILITY_TYPE facType, final Object param) {
        final ExtraAttribute extraComponent = getExtraAttribute(facType, param);
        if (extraComponent != null) {
            return extraComponent.getComponent();
        }
        return null;
    }

    /**
     * A parameter that is not a ConstantI is wrapped as a Constant of its text. The first
     * attribute of that facility type whose parameter equals it is returned; null when the type,
     * the parameter or a match is missing.
     */
    private ExtraAttribute getExtraAttribute(final AddChildModel.FACILITY_TYPE facType, final Object param) {
        ExtraAttribute extraComponent = null;
        if ((facType != null) && (param != null) && (facilityTypeExtraAttributesMap != null)
                && (facilityTypeExtraAttributesMap.get(facType) != null)) {
            ConstantI paramConstant;
            if (param instanceof ConstantI) {
                paramConstant = (ConstantI) param;
            } else {
                paramConstant = new Constant(param.toString());
            }

            final Optional<ExtraAttribute> extAttrOptional = facilityTypeExtraAttributesMap.get(facType)
                    .stream()
                    .filter(extAttribute -> (paramConstant).equals(extAttribute.getParam()))
                    .findFirst();

            if (extAttrOptional.isPresent()) {
                extraComponent = extAttrOptional.get();
            }
        }
        return extraComponent;
    }

    /**
     * Applies the flag to each named attribute of the facility type, skipping names that type has
     * no attribute for.
     */
    public <T> void setEnabledExtraAttribute(final AddChildModel.FACILITY_TYPE facType, final boolean flag,
            final T... params) {
        if (params != null) {
            Stream.of(params).forEach(param -> {
                final ExtraAttribute extraComponent = getExtraAttribute(facType, param);
                if (extraComponent != null) {
                    extraComponent.setEnabled(flag);
                }
            });
        }
    }

    /**
     * Same as setEnabledExtraAttribute, but for visibility of both label and widget.
     */
    public <T> void setVisibleExtraAttributes(final AddChildModel.FACILITY_TYPE facType, final boolean flag,
            final T... params) {
        if (params != null) {
            Stream.of(params).forEach(param -> {
                final ExtraAttribute extraComponent = getExtraAttribute(facType, param);
                if (extraComponent != null) {
                    extraComponent.setVisible(flag);
                }
            });
        }
    }

    public Map<AddChildModel.FACILITY_TYPE, List<ExtraAttribute>> getFacilityTypeExtraAttributesMap() {
        return facilityTypeExtraAttributesMap;
    }

    public ParentModel getParentModel() {
        return parentModel;
    }

    /**
     * Runs the controller's dependency hook with no parent facility.
     */
    private void handleOtherDependenciesWithSpecificControllers() {
        if (parentModel instanceof GenericFacilityController) {
            ((GenericFacilityController) parentModel).handleOtherDependencies(this, null);
        }
    }

    /**
     * Empty for any other parent model, which makes populateExtraComponents skip the specific
     * lookup.
     */
    private String getSpecificToFetchChildExtraComponents(final AddChildModel.FACILITY_TYPE facilityType,
            final ParentData parentData) {
        if (parentModel instanceof GenericFacilityController) {
            return ((GenericFacilityController) parentModel).getSpecificToFetchChildExtraComponents(facilityType,
                    parentData);
        }
        return "";
    }

    public JComboBox getPRateCombo() {
        return pRateCombo;
    }

    public JComboBox getSupptpCombo() {
        return supptpCombo;
    }

    public void setVisiblePRateComboAndLabel(final boolean flag) {
        pRateLabel.setVisible(flag);
        pRateCombo.setVisible(flag);
    }

    public void setVisibleSupptpComboAndLabel(final boolean flag) {
        supptpLabel.setVisible(flag);
        supptpCombo.setVisible(flag);

    }

    public String getParentAID() {
        return parentAid;
    }

    public JPanel getTSAssignmentPanel() {
        return tsAssignmentPanel;
    }

    public ParentData getParentData() {
        return parentModel.getParentData(parentAid);
    }

    public PayloadSelector getPayloadSelector() {
        return payloadSelector;
    }

    public AddChildModel getCurrentOduModel() {
        return currentOduModel;
    }

    public boolean isSelectorValid() {
        return selectorValid;
    }

    public JComboBox getClientTypeCombo() {
        return clientType;
    }

    public ActionListener getClientTypeListener() {
        return clientTypeListener;
    }

    /** The labels of the extra attributes of every facility type, by the key of their parameter. */
    public Map<String, JLabel> getExtraLabelComponents() {
        final Map<String, JLabel> labels = new HashMap<String, JLabel>();
        // When two facility types share a parameter key, the label kept is the one from whichever
        // list the HashMap yields last.
        for (final List<ExtraAttribute> attributes : facilityTypeExtraAttributesMap.values()) {
            for (final ExtraAttribute attribute : attributes) {
                labels.put(attribute.getParam().getKey(), attribute.getLabel());
            }
        }
        return labels;
    }

}
