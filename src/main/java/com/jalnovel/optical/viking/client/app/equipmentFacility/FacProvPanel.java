package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.MarginTextField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * This class can collect the common features of <code>FacProvPanel</code> classes for
 * different facility families.
 */
public class FacProvPanel extends ViewEditPanel implements EquipFacResourcesI {

    /**
     * use to hold editable parameters for given facility rate
     */
    protected List params;

    /**
     * use to hold secondary parameters for given facility rate
     */
    protected List<ConstantI> secParams;

    /**
     * use to hold primary paramters for given facility rate
     */
    protected List<ConstantI> priParams;

    /**
     * use to hold frequency related parameters
     */
    protected List<ConstantI> FreqParams;

    /**
     * use to hold mandatory parameters
     */
    protected List<ConstantI> mandatoryParams;

    /**
     * use to hold given equipment
     */
    protected EquipmentI eqpt;

    /**
     * use to hold EquipmentFacilityModelI
     */
    protected EquipmentFacilityModelI eqptFacModel;

    /**
     * use to hold FacilityRateI
     */
    protected FacilityRateI facRate;

    /**
     * use to hold member
     */
    protected MemberShelf member;

    /**
     * use to hold secondary panel object info
     */
    protected Vector<PanelObjectInfo> secPanelObjects;

    /**
     * use to hold primary panel objects info
     */
    protected Vector<PanelObjectInfo> priPanelObjects;

    /**
     * use to hold optional parameter panel object.
     */
    protected Vector<PanelObjectInfo> optionalParamPanelObjects;

    /**
     * use to hold component id and Integer value
     */
    protected Hashtable<String, Integer> secObjectAccess;

    /**
     * use to hold component id and integer value
     */
    protected Hashtable<String, Integer> priObjectAccess;

    /**
     * use to hold component id and integer value
     */
    protected Hashtable<String, Integer> optionalParamObjectAccess;

    /**
     * use to hold ainsCheck
     */
    protected String ainsCheck = null;

    /**
     * use to hold tsCheck
     */
    protected String tsCheck = null;

    /**
     * use to hold mtCheck
     */
    protected String mtCheck = null;

    /**
     * use to hold isMTSupport
     */
    protected boolean isMTSupported = false;

    /**
     * use to hold isTSSupport
     */
    protected boolean isTSSupported = false;

    /**
     * use to hold isAinsSupport
     */
    protected boolean isAinsSupported = false;

    /**
     * use to hold JPanel
     */
    protected JPanel secStatePanel = null;

    /**
     * use to hold ainsCheckBox
     */
    protected JCheckBox ainsCheckBox = null;

    /**
     * use to hold tsCheckBox
     */
    protected JCheckBox tsCheckBox = null;

    /**
     * use to hold mtCheckBox
     */
    protected JCheckBox mtCheckBox = null;

    /**
     * use to hold provMode
     */
    protected int provMode = 0;

    /**
     * use to hold mtValue
     */
    protected int mtValue = 0;

    /**
     * use to hold ConstantI
     */
    protected ConstantI defPrimParm = null;

    /**
     * use to hold DefaultFacilityController
     */
    private DefaultFacilityController facCtrller = null;

    /**
     * Used for mt selection
     */
    public static final int NO_CHANGE = 0;

    /**
     * Used for mt selection
     */
    public static final int MT_VAL = 1;

    /**
     * Used for mt selection
     */
    public static final int MTDEA_VAL = 2;

    /**
     * Remembers whether MT was checked at the moment the primary state went in service, so that
     * handlePriValueChange can check MT again when the state later returns to out of service.
     */
    boolean mtInOOS = false;

    /**
     * use to hold empty string
     */
    protected String Empty_string = " ";

    /**
     * Cache for AD tags in case the user changes the support fac
     */
    protected HashMap<String, String> adTagCache = new HashMap<String, String>();

    /**
     * The three shelf-ID format strings that populateNodeTypeCombo recognises among the tokens of
     * the far-end address combo items; they are also the only keys getShelfIfMap fills.
     */
    private static final String[] SHELF_ID =
            {EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_6500, EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_5400,
                    EquipFacResourcesI.EXPFARENDADDR_FORMAT_SHELF_8700};

    /**
     * Fixed-size list view over SHELF_ID, used only for contains checks.
     */
    private List<String> shelfIDList = Arrays.asList(SHELF_ID);

    /**
     * Every distinct token taken from far-end address combo keys split on "-"; tokens are stored
     * before trimming, so a token with surrounding blanks is kept as it appears.
     */
    private List<String> builderDialogItemList = new ArrayList<String>();

    /**
     * The trimmed tokens that match a SHELF_ID entry, in the order first seen; each one adds its
     * node types to the NODE_TYPE combo.
     */
    private List<String> supportedShlfIdList = new ArrayList<String>();

    /**
     * Shelf ID to node-type names; starts empty and is filled on first use by getShelfIfMap.
     */
    private HashMap<String, List<String>> shelfIdMap = new HashMap<String, List<String>>();

    /**
     * Constructor which initialises
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @param member
     * @param facProvMode
     * @param facCtrller
     * @param exclList
     */
    public FacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
            int facProvMode, DefaultFacilityController facCtrller, List<String> exclList) {
        // The base panel always receives mode 1 here; the facility provisioning mode is stored
        // separately in provMode by init.
        super(1);
        // All component building happens in init, so the panel is ready for use only once the
        // constructor returns.
        init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
    }

    /**
     * Default constructor
     */
    public FacProvPanel() {
        // Leaves params, the model fields and the checkboxes null; a subclass must call init
        // before any method that reads them.
        super(1);
    }

    /**
     * Constructor
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @param member
     * @param facProvMode
     * @param facCtrller
     */
    public FacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
            int facProvMode, DefaultFacilityController facCtrller) {
        super(1);
        // An empty exclusion list means no parameter is skipped while building.
        init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, new ArrayList<String>());
    }

    /**
     * This method initialises panel.
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @param member
     * @param facProvMode
     * @param facCtrller
     * @param exclList
     */
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, DefaultFacilityController facCtrller, List<String> exclList) {

        // provMode must be set before building, because the secondary-state block inside the loop
        // reads getProvMode to decide whether to preselect defaults.
        setProvMode(facProvMode);

        ConstantI nodeTypeConst = null;
        // facRate, member and eqpt are stored before setParameterForPanel, which reads the facRate
        // and eqpt fields rather than only its own arguments.
        this.facRate = facRate;
        this.member = member;
        this.eqpt = eqp;

        // The model is stored in the field too, because removeUnsupportedParams and getParamDomain
        // filter through eqptFacModel rather than through the argument.
        this.eqptFacModel = eqpFacModel;
        setFacController(facCtrller);
        // Fills params and mandatoryParams for the mode and removes parameters whose
        // unsupported-PEC list names this equipment or its carrier.
        setParameterForPanel(facProvMode, eqpFacModel, eqp);

        // Without a parameter list the panel stays empty: no rows, no layout and no extra buttons
        // are added.
        if (params == null) {
            Context.logError(this.getClass().getName() + " Unable to get fac parameters.");
            return;
        }
        // Add NODE_TYPE constant to the outgoing Expected Far end Address Panel.
        for (int i = 0; i < params.size(); i++) {
            // NODE_TYPE is inserted just before the first PADDRFORM, and the loop stops right away
            // so the shifted index is not visited again; for example [A, PADDRFORM, B] becomes [A,
            // NODE_TYPE, PADDRFORM, B].
            if ("PADDRFORM".equals(((Constant) params.get(i)).getKey())) {
                nodeTypeConst = new Constant("NODE_TYPE", EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_LABEL);
                params.add(i, nodeTypeConst);
                break;
            }
        }

        PanelObjectInfo panelObject = null;

        // Add parameters with label and corresponding component
        Iterator i = params.iterator();
        // The loop walks params itself, so a parameter removed by the exclusion list also
        // disappears from getParameterList and from the params.size() checks further down.
        while (i.hasNext()) {
            ConstantI parm = (ConstantI) i.next();
            Object parmDomain = null;
            // Addition to bypass some params
            if (exclList != null && exclList.contains(parm.getKey())) {
                // Iterator.remove is used so the list can shrink during the walk without a
                // ConcurrentModificationException.
                i.remove();
                continue;
            }

            // Fetches the domain from the POTS or standard model and drops values not supported by
            // this PEC; the result decides which widget branch below is taken.
            parmDomain = getParamDomain(eqpFacModel, eqp, parm);
            if ("NODE_TYPE".equals(parm.getKey())) {
                List<Constant> nodeList = new ArrayList<Constant>();
                nodeList.add(new Constant("ALL"));
                // NODE_TYPE always starts with the single value ALL; populateNodeTypeCombo adds
                // the real node types after layout for family 103.
                parmDomain = nodeList;
            }

            // Port mode of family 0 rates is shown as fixed SONET
            if ("PORTMODE".equalsIgnoreCase(parm.getKey()) && facRate.getFamily() == 0) {
                // The domain is ignored for this case and the continue skips all widget branches,
                // so the row shows a read-only field with fixed text.
                JTextFieldNonEditable paramComp = new JTextFieldNonEditable();
                paramComp.setPreferredSize(new java.awt.Dimension(paramComp.getPreferredSize().width, 21));
                paramComp.setText("SONET");
                addLayoutObject(getParamInfo(parm, paramComp));
                continue;
            }

            // instantiate combo box here
            TreeSet orderedSet = null;
            // Only list domains get an ordered set; SlotComparator fixes the combo item order,
            // and, as in any TreeSet, items it compares as equal collapse into one.
            if (parmDomain instanceof List)
                orderedSet = new TreeSet<Object>(new SlotComparator());
            // An empty list domain matches none of the typed branches below and ends in the final
            // free-text branch.
            if (parmDomain != null && parmDomain instanceof List && ((List) parmDomain).size() > 0) {
                if ("SECONDARY_STATE".equals(parm.getKey())) {
                    // Adding Facility secondary parameters to keep them in one
                    // panel
                    String paramLabel = "";
                    // Panel name is changed known as secStatePanel
                    initializeSecondaryParametersPanel();

                    // Line-break tags in the label become the single-space Empty_string before
                    // formatting, since the label becomes a border title.
                    paramLabel = parm.toString().replaceAll("<br>", Empty_string);
                    try {
                        // If the resource lookup fails the error is logged and the unformatted
                        // label is kept.
                        paramLabel = PARAM_FORMAT.format(convertToArgumentArray(paramLabel));
                    } catch (MissingResourceException e) {
                        Context.logError("FacProvPanel.addParamInfo() had errors.", e);
                    }
                    // Sets secParams, creates the three checkboxes and turns on the support flags
                    // for each of AINS, TS and MT found in the domain.
                    this.createSecStatePanel(parmDomain, paramLabel);

                    // pre-populate the panel with the default values.
                    if (getProvMode() == 2 || getProvMode() == 3) {
                        ConstantI defSecParm = null;
                        // POTS equipment takes its default from the OTN data wrapper; a pluggable
                        // is looked up with its carrier and passes CLIENT as the extra key when
                        // EFPUtils classifies the pair as client.
                        if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                            if (eqp.getType().isPluggable()) {
                                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                                String extra = null;
                                eqpFacModel.getEFPUtils();
                                if (EFPUtils.isClient(carrierEqp, eqp, facRate)) {
                                    extra = "CLIENT";
                                }
                                defSecParm =
                                        eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp,
                                                facRate, parm, extra);
                            } else {
                                defSecParm =
                                        eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null, facRate,
                                                parm, null);
                            }
                        } else {
                            defSecParm = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                        }
                        // defPrimParm is set only when PRIMARY_STATE was processed earlier in
                        // params, so if SECONDARY_STATE comes first no checkbox is preselected.
                        if (ainsCheckBox != null && tsCheckBox != null && mtCheckBox != null && defPrimParm != null
                                && defSecParm != null) {
                            // AINS is checked only when supported and the default secondary state
                            // is exactly AINS.
                            ainsCheckBox.setSelected(isAinsSupport() && defSecParm.toString().equals("AINS"));
                            // With a default primary state of IS both TS and MT are locked,
                            // whatever the default secondary state.
                            if (defPrimParm.toString().equals("IS")) {
                                tsCheckBox.setEnabled(false);
                                mtCheckBox.setEnabled(false);
                            } else {
                                // Otherwise TS or MT follows the default, and whichever is checked
                                // disables the other; for example a default of TS with TS
                                // supported checks TS and leaves MT disabled.
                                tsCheckBox.setSelected(isTSSupport() && defSecParm.toString().equals("TS"));
                                mtCheckBox.setSelected(isMTSupport() && defSecParm.toString().equals("MT"));
                                tsCheckBox.setEnabled(isTSSupport() && !mtCheckBox.isSelected());
                                mtCheckBox.setEnabled(isMTSupport() && !tsCheckBox.isSelected());
                            }
                        }
                    }

                    // For these two rates MT is enabled even when the domain did not offer MT and
                    // isMTSupported is false.
                    if ("TCMCTP".equals(facRate.toString()) || "TCMTTP".equals(facRate.toString()))
                        mtCheckBox.setEnabled(true);

                    // One row holds the whole checkbox panel with a blank label; its titled border
                    // carries the parameter name instead.
                    panelObject = new PanelObjectInfo(parm.hashCode(), Empty_string, true, secStatePanel);

                    if (panelObject != null) {
                        secPanelObjects.addElement(panelObject);
                        // The map value is the row's index in secPanelObjects, keyed by the
                        // decimal text of the parameter hash; getObject and getLabel read it back.
                        secObjectAccess.put(Integer.toString(parm.hashCode()), new Integer(secPanelObjects.size() - 1));
                    }
                } else {
                    if ("PRIMARY_STATE".equals(parm.getKey())) {
                        // priParams is set to the raw domain; its being non-null is what makes
                        // init call priLayoutPanel later.
                        priParams = (List) parmDomain;
                        Iterator d = ((List) parmDomain).iterator();
                        while (d.hasNext()) {
                            // Each value is converted to its primary-state form so the combo shows
                            // and compares primary-state objects.
                            orderedSet.add(eqpFacModel.convertToPrimaryState((ConstantI) d.next()));
                        }
                    } else {
                        Iterator d = ((List) parmDomain).iterator();
                        while (d.hasNext()) {
                            orderedSet.add(d.next());
                        }

                    }

                    JComboBox paramComp = new JComboBox();

                    if ("PRIMARY_STATE".equals(parm.getKey())) {
                        // The listener is added before the items, so selections made while filling
                        // the combo and by setSelectedItem below also reach handlePriValueChange.
                        paramComp.addActionListener(primaryStateListener);
                    }

                    Iterator s = orderedSet.iterator();

                    while (s.hasNext()) {
                        paramComp.addItem(s.next());
                    }

                    // Defaults are preselected only in modes 2 and 3; in other modes the combo
                    // keeps the first item in sorted order.
                    if (facProvMode == 2 || facProvMode == 3) {
                        if ("PRIMARY_STATE".equals(parm.getKey())) {

                            if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                                if (eqp.getType().isPluggable()) {
                                    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                                    this.defPrimParm =
                                            eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp,
                                                    facRate, parm, null);
                                } else {
                                    this.defPrimParm =
                                            eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null,
                                                    facRate, parm, null);
                                }
                            } else {
                                defPrimParm = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                            }

                            if (defPrimParm != null) {
                                // The default is converted the same way as the items so that
                                // setSelectedItem can match one of them.
                                paramComp.setSelectedItem(eqpFacModel.convertToPrimaryState(defPrimParm));
                            }
                        } else if ("SERVICETYPE".equals(parm.getKey())) {
                            Object defaultparam = null;
                            if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                                if (eqp.getType().isPluggable()) {
                                    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                                    // The carrier's PEC type decides which default lookup overload
                                    // is used for SERVICETYPE.
                                    String pxfpType =
                                            eqpFacModel.getAdapter().getEquipmentPECType(
                                                    carrierEqp.getType().getKey(),
                                                    carrierEqp.getAttributes().getPropertyValue("PROVPEC")
                                                            .toString());

                                    // TYPE14 carriers look up the default with the plugged equipment PEC.
                                    if ("TYPE14".equals(pxfpType)) {
                                        // TYPE14 carriers pass the plugged equipment's PROVPEC as
                                        // an extra argument to the lookup.
                                        defaultparam =
                                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp,
                                                        eqp, facRate, parm,
                                                        eqp.getAttributes().getPropertyValue("PROVPEC")
                                                                .toString(), null);
                                    } else {
                                        defaultparam =
                                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp,
                                                        eqp, facRate, parm, null);
                                    }
                                } else {
                                    defaultparam =
                                            eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null,
                                                    facRate, parm, null);
                                }
                            } else {
                                defaultparam = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                            }
                            paramComp.setSelectedItem(defaultparam);
                        } else {
                            Object defaultparam = null;
                            if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                                if (eqp.getType().isPluggable()) {
                                    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                                    defaultparam =
                                            eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp,
                                                    facRate, parm, null);
                                } else {
                                    defaultparam =
                                            eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null,
                                                    facRate, parm, null);
                                }
                            } else {
                                defaultparam = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                            }
                            // Whatever the model returned, NODE_TYPE is preselected as ALL, the
                            // single value its domain was given.
                            if ("NODE_TYPE".equals(parm.getKey())) {
                                defaultparam = new Constant("ALL");
                            }
                            paramComp.setSelectedItem(defaultparam);
                        }

                    } else {
                        // for Unequipped mode set the display mode of the constants
                        if ("UNEQMODE".equalsIgnoreCase(parm.getKey())) {
                            // The count is read once before the loop, so removing an item shifts
                            // the indices; the count and index are adjusted after each removal.
                            int content_size = paramComp.getItemCount();
                            for (int j = 0; j < content_size; j++) {
                                Constant uneq_constant = (Constant) paramComp.getItemAt(j);
                                // Each item takes the rate's display mode, which sets how the
                                // constant is shown in the combo.
                                uneq_constant.setDisplayMode(facRate.getDisplayMode());
                                // dont allow VC4 in sonet
                                if (facRate.getDisplayMode().equals(ShelfOperationMode.SONET)
                                        && ((Constant) paramComp.getItemAt(j)).getKey().equalsIgnoreCase("VC4")) {
                                    paramComp.removeItem(uneq_constant);
                                    content_size--;
                                    j--;
                                }
                            }
                        }
                    }

                    // Only the height is fixed at 21; the width stays whatever the combo computed
                    // from its items.
                    paramComp.setPreferredSize(new java.awt.Dimension(paramComp.getPreferredSize().width, 21));

                    if ("PRIMARY_STATE".equals(parm.getKey())) {
                        // Keep all primary parameter together in one panel to
                        // organize the UI
                        initializePrimaryParametersPanel();
                        panelObject = getParamInfo(parm, paramComp);
                        if (panelObject != null) {
                            priPanelObjects.addElement(panelObject);
                            // Same index scheme as the secondary map: hash text to position in
                            // priPanelObjects.
                            priObjectAccess.put(Integer.toString(parm.hashCode()), new Integer(priPanelObjects.size() - 1));
                        }
                    } else {
                        // Every other combo goes into the base panel's generic rows.
                        addLayoutObject(getParamInfo(parm, paramComp));
                    }
                }
            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedNumericParameter) {

                // handle ranged numeric parameters
                EquipmentFacilityModel.RangedNumericParameter rangeParam =
                        (EquipmentFacilityModel.RangedNumericParameter) parmDomain;

                // numeric field with 5 columns, no preferred size set here
                JMarginTextField paramNumber = new JMarginTextField(5);

                // Parameters with decimal places get a double filter, whole-number ones a long
                // filter.
                if (rangeParam.getDecPlaces() > 0) {

                    DoubleFilterDocument doc = new DoubleFilterDocument();
                    doc.setMinValue(rangeParam.getMinValue());
                    doc.setMaxValue(rangeParam.getMaxValue());
                    // When both bounds share a sign the document range is widened to include zero;
                    // for a range of 5 to 100 the field accepts 0 to 100, while the tooltip still
                    // shows 5 to 100.
                    if (rangeParam.getMinValue() > 0 && rangeParam.getMaxValue() > 0) {
                        doc.setMinValue(0);
                    } else if (rangeParam.getMinValue() < 0 && rangeParam.getMaxValue() < 0) {
                        doc.setMaxValue(0);
                    }

                    doc.setDecPlaces(rangeParam.getDecPlaces());
                    // Negative input is blocked when the parameter does not support negatives.
                    doc.setPositiveOnly(!rangeParam.isSupportsNegative());
                    paramNumber.setDocument(doc);
                } else {

                    LongFilterDocument doc = new LongFilterDocument();
                    doc.setMinValue((long) rangeParam.getMinValue());
                    doc.setMaxValue((long) rangeParam.getMaxValue());

                    // Runs before the zero widening so the widening uses the PEC-specific maximum
                    // when one applies; it may also lower or raise the document maximum itself.
                    rangeParam = overrideRangeValueSpecificToPEC(doc, rangeParam, parm.getKey());

                    // The casts truncate, so a range of 0.5 to 10 reads as 0 to 10 here and is not
                    // widened.
                    if ((long) rangeParam.getMinValue() > 0 && (long) rangeParam.getMaxValue() > 0) {
                        doc.setMinValue(0);
                    } else if ((long) rangeParam.getMinValue() < 0 && (long) rangeParam.getMaxValue() < 0) {
                        doc.setMaxValue(0);
                    }

                    doc.setPositiveOnly(!rangeParam.isSupportsNegative());
                    paramNumber.setDocument(doc);
                }

                // The default is looked up in every mode; it is written into the field only in
                // modes 2 and 3 but always feeds the tooltip.
                ConstantI defValue = null;
                Double defaultParamVal = null;
                if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                    if (eqp.getType().isPluggable()) {
                        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp, facRate,
                                        parm, null);
                    } else {
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null, facRate, parm,
                                        null);
                    }
                } else {
                    defValue = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                }

                if (defValue != null) {
                    if (facProvMode == 2 || facProvMode == 3) {
                        paramNumber.setText(defValue.toString());
                    }
                    defaultParamVal = EquipmentAndFacilityUtil.changeConstantToDouble(defValue);
                }

                // The tooltip shows the model's range, not the widened document range, together
                // with the default when there is one.
                EquipmentAndFacilityUtil.setRangedParameterToolTipText(paramNumber, rangeParam.getMinValue(),
                        rangeParam.getMaxValue(), defaultParamVal);

                addLayoutObject(getParamInfo(parm, paramNumber));
            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.SearchAbleAttributeParameter) {
                // Searchable domains become a filter combo fixed at 285 by 21 pixels.
                addLayoutObject(getSearchAblePanelObject(parmDomain, parm, 285, 21));

            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedStringParameter) {
                // handle ranged text parameters
                EquipmentFacilityModel.RangedStringParameter rangeParam =
                        (EquipmentFacilityModel.RangedStringParameter) parmDomain;

                ASCIIEntryField asciiEntryField = null;
                // The size check sees params after exclusions and the NODE_TYPE insertion, so a
                // single remaining parameter gets the narrow five-column field.
                if (params.size() == 1) {
                    asciiEntryField = new ASCIIEntryField(5);
                } else {
                    asciiEntryField = new ASCIIEntryField();
                }

                // A final copy lets the anonymous filter below refer to the field.
                final ASCIIEntryField paramMaxString = asciiEntryField;
                paramMaxString.setMaxCharacters(rangeParam.getMaxLength());
                // Restricted characters are applied only when the domain defines some.
                if (null != rangeParam.getRestrictedChars()) {
                    paramMaxString.setRestricted(rangeParam.getRestrictedChars());
                }
                ((AbstractDocument) paramMaxString.getDocument()).setDocumentFilter(new DocumentFilter() {

                    // Builds the text that would result from the edit with process, then writes
                    // the whole field at once: within the limit it replaces everything, beyond it
                    // the text is cut to the maximum length; for a limit of 5, pasting "xyz" at
                    // offset 4 of "abcd" gives "abcdx" with the caret at 5.
                    public void replace(FilterBypass fb, int offset, int length, String newText, AttributeSet attr) {
                        try {
                            String fieldText = paramMaxString.getText();
                            // Only replace is overridden, so removals go through the default
                            // document path; a null insertion or field text leaves the field
                            // unchanged.
                            if (newText == null || fieldText == null) {
                                return;
                            }
                            String processedString = process(fieldText, newText, offset, length);
                            // If the built text equals the current text nothing is written, which
                            // also covers empty insertions.
                            if (!(processedString.equals(paramMaxString.getText()))
                                    && processedString.length() <= rangeParam.getMaxLength()) {
                                fb.replace(0, fieldText.length(), processedString + "", attr);
                                // The caret is placed just after the inserted text, because the
                                // full-text replace would otherwise move it.
                                paramMaxString.setCaretPosition(offset + newText.length());
                            } else if (processedString.length() <= rangeParam.getMaxLength()) {
                                return;
                            } else {
                                fb.replace(0, fieldText.length(),
                                        processedString.substring(0, rangeParam.getMaxLength()) + "", attr);

                                // The caret is clamped to the maximum length when the insertion
                                // ran past the cut.
                                if ((offset + newText.length()) > rangeParam.getMaxLength()) {
                                    paramMaxString.setCaretPosition(rangeParam.getMaxLength());
                                } else {
                                    paramMaxString.setCaretPosition(offset + newText.length());
                                }
                            }
                        } catch (BadLocationException ble) {
                            Context.logError("The refered location doesn't exist", ble);
                        }
                    }

                });

                ConstantI defValue = null;
                if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                    if (eqp.getType().isPluggable()) {
                        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp, facRate,
                                        parm, null);
                    } else {
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null, facRate, parm,
                                        null);
                    }
                } else {
                    defValue = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                }
                // Only modes 2 and 3 show the default; in other modes the field starts empty.
                if (defValue != null) {
                    if (facProvMode == 2 || facProvMode == 3) {
                        paramMaxString.setText(defValue.toString());
                    }
                }
                addLayoutObject(getParamInfo(parm, paramMaxString));
            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedNumericTimeParameter) {
                // handle ranged numeric time parameters (Special Range for ains
                // HR,MIN,SEC)
                EquipmentFacilityModel.RangedNumericTimeParameter rangeParam =
                        (EquipmentFacilityModel.RangedNumericTimeParameter) parmDomain;
                // Time parameters get the AINS time filter with the model's range; no default is
                // looked up and the range is not widened to zero.
                JMarginTextField paramNumber = new JMarginTextField();
                AinsTimeFilterDocument doc = new AinsTimeFilterDocument();
                doc.setMinValue(rangeParam.getMinValue());
                doc.setMaxValue(rangeParam.getMaxValue());
                paramNumber.setDocument(doc);

                addLayoutObject(getParamInfo(parm, paramNumber));
            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedNumericHexaDecimalParameter) {

                // handle ranged hexadecimal parameters
                EquipmentFacilityModel.RangedNumericHexaDecimalParameter rangeParam =
                        (EquipmentFacilityModel.RangedNumericHexaDecimalParameter) parmDomain;
                // The hex field's size comes from the domain's maximum length.
                HexEntryField paramMaxString = new HexEntryField(rangeParam.getMaxLength());
                ConstantI defValue = null;
                if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                    if (eqp.getType().isPluggable()) {
                        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp, facRate,
                                        parm, null);
                    } else {
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null, facRate, parm,
                                        null);
                    }
                } else {
                    defValue = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                }
                if (defValue != null) {
                    if (facProvMode == 2 || facProvMode == 3) {
                        paramMaxString.setText(defValue.toString());
                    }
                }
                addLayoutObject(getParamInfo(parm, paramMaxString));
            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedIPAddressParameter) {
                EquipmentFacilityModel.RangedIPAddressParameter rangeParam =
                        (EquipmentFacilityModel.RangedIPAddressParameter) parmDomain;
                // The IP field takes its version, default value and zero support from the domain;
                // no mode-dependent default lookup is done for it.
                JIPAddressField ipAddressField =
                        new JIPAddressField(rangeParam.isIpVersion4(), rangeParam.getDefaultValue(),
                                rangeParam.isZeroSupported());
                ipAddressField.setPreferredSize(new java.awt.Dimension(ipAddressField.getPreferredSize().width, 21));
                addLayoutObject(getParamInfo(parm, ipAddressField));
            } else if (parmDomain != null && parmDomain instanceof EquipmentFacilityModel.RangedNumericSpecialParameter) {
                // handle ranged numeric special parameters
                EquipmentFacilityModel.RangedNumericSpecialParameter rangeParam =
                        (EquipmentFacilityModel.RangedNumericSpecialParameter) parmDomain;
                JMarginTextField paramNumber = new JMarginTextField();
                // Same zero widening as the ranged numeric branch; for example −20 to −3 lets the
                // field accept −20 to 0.
                SpecialRangeFilterDocument doc = new SpecialRangeFilterDocument();
                doc.setMinValue(rangeParam.getMinValue());
                doc.setMaxValue(rangeParam.getMaxValue());
                if (rangeParam.getMinValue() > 0 && rangeParam.getMaxValue() > 0) {
                    doc.setMinValue(0);
                } else if (rangeParam.getMinValue() < 0 && rangeParam.getMaxValue() < 0) {
                    doc.setMaxValue(0);
                }
                doc.setDecPlaces(rangeParam.getDecPlaces());
                doc.setPositiveOnly(!rangeParam.isSupportsNegative());
                paramNumber.setDocument(doc);
                ConstantI defValue = null;
                if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                    if (eqp.getType().isPluggable()) {
                        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, eqp, facRate,
                                        parm, null);
                    } else {
                        defValue =
                                eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqp, null, facRate, parm,
                                        null);
                    }
                } else {
                    defValue = eqpFacModel.getDefaultFacilityParameter(eqp, facRate, parm, null);
                }
                // The default is written into the field only in modes 2 and 3, while the tooltip
                // below is built in every mode.
                if (defValue != null)
                    if (facProvMode == 2 || facProvMode == 3)
                        paramNumber.setText(defValue.toString());
                Double defaultParamVal = EquipmentAndFacilityUtil.changeConstantToDouble(defValue);
                EquipmentAndFacilityUtil.setRangedParameterToolTipText(paramNumber, rangeParam.getMinValue(),
                        rangeParam.getMaxValue(), defaultParamVal);
                addLayoutObject(getParamInfo(parm, paramNumber));
            } else {
                // Fallback for a missing, empty or unrecognised domain; a lone parameter gets the
                // narrow five-character field.
                if (params.size() == 1) {
                    CharLimitField paramText = new CharLimitField(5);
                    addLayoutObject(getParamInfo(parm, paramText));
                } else {
                    String parameter = parm.getKey();

                    // ADJTYPE and PADDRFORM get read-only fields whose preferred width is 1, so
                    // the layout, not the field, decides their width.
                    if ("ADJTYPE".equalsIgnoreCase(parameter)) {
                        // Add custom Non Editable JText Field
                        JTextFieldNonEditable paramComp = new JTextFieldNonEditable();
                        paramComp.setPreferredSize(new java.awt.Dimension(1, 21));
                        addLayoutObject(getParamInfo(parm, paramComp));
                    } else if ("PADDRFORM".equalsIgnoreCase(parameter)) {
                        // Add custom Non Editable JText Field
                        JTextFieldNonEditable paramComp = new JTextFieldNonEditable();
                        paramComp.setPreferredSize(new java.awt.Dimension(1, 21));
                        addLayoutObject(getParamInfo(parm, paramComp));
                    } else if ("USEADDRCHK".equals(parameter)) {
                        JCheckBox addrCheckBox;
                        if ("ADJ-TX".equalsIgnoreCase(facRate.getCommandVerb())) {
                            addrCheckBox = new JCheckBox(USRADDR_TX);
                        } else if ("ADJ-RX".equalsIgnoreCase(facRate.getCommandVerb())) {
                            addrCheckBox = new JCheckBox(USRADDR_RX);
                        } else {
                            addrCheckBox = new JCheckBox(USRADDR);
                        }
                        addrCheckBox.setName("showcheckbox");
                        addrCheckBox.setSelected(false);
                        // The row label is empty here because the checkbox carries its own text.
                        addLayoutObject(new PanelObjectInfo(parm.hashCode(), "", true, addrCheckBox));
                    } else if ("REGEN".equalsIgnoreCase(parameter)) {
                        JCheckBox regenCheckBox = new JCheckBox();
                        // REGEN and ENABLESUBPORT checkboxes are named after their label constants
                        // so they can be found by name later.
                        regenCheckBox.setName(REGEN);
                        regenCheckBox.setSelected(false);
                        addLayoutObject(new PanelObjectInfo(parm.hashCode(), REGEN, true, regenCheckBox));
                    } else if ("ENABLESUBPORT".equalsIgnoreCase(parameter)) {
                        JCheckBox subPortCheckBox = new JCheckBox();
                        subPortCheckBox.setName(ENABLESUBPORT);
                        subPortCheckBox.setSelected(false);
                        addLayoutObject(new PanelObjectInfo(parm.hashCode(), ENABLESUBPORT, true, subPortCheckBox));
                    } else {
                        // Default free-text field for any other parameter.
                        CharLimitField paramText = new CharLimitField();
                        addLayoutObject(getParamInfo(parm, paramText));
                    }

                }
            }

        }

        // Primary and secondary rows are added before regenLayoutPanel and layoutPanel run, so
        // they come ahead of the generic rows in the panel.
        if (priParams != null) {
            priLayoutPanel(); // primary panel organization
        }
        if (secParams != null) {
            secLayoutPanel(); // Secondary Panel Organization
        }

        // Hook for subclasses to lay out their own rows at this point in the order.
        regenLayoutPanel();
        layoutPanel();

        // The button is attached to the PADDRFORM editor panel; when no such panel exists
        // addComponentToPanel adds nothing and the button is not shown.
        JButton remoteEPEndpointButton = new JButton();
        remoteEPEndpointButton.setText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
        remoteEPEndpointButton.setToolTipText(EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_TOOLTIP);
        addComponentToPanel("PADDRFORM", remoteEPEndpointButton);

        // code for "AD" facility rate
        if (this.facRate != null && this.facRate.getFamily() == 135) {

            addUpdateADFacilitySpecificComponents();
        }

        // For family 103 the NODE_TYPE combo is filled only now, because it reads the far-end
        // address combo that layout has just placed.
        if (this.facRate != null && this.facRate.getFamily() == 103) {
            JComboBox nodeTypeCombo = (JComboBox) getObject("NODE_TYPE");
            populateNodeTypeCombo(nodeTypeCombo);
        }
    }

    /**
     * Empty by default; called by init after the secondary layout and before layoutPanel.
     */
    protected void regenLayoutPanel() {

    }

    /**
     * @param nodeTypeCombo
     */
    protected void populateNodeTypeCombo(JComboBox nodeTypeCombo) {
        // Finds the PADDRFORM editor by its formatted label, which is how the edit component map
        // is keyed.
        String expFEALabel = getAttributeLabel("PADDRFORM");
        JPanel expFarEndAddrPanel = (JPanel) getEditComponentMap().get(expFEALabel);
        // Needs more than one child in that panel; otherwise the combo keeps only ALL.
        if (nodeTypeCombo != null && expFarEndAddrPanel != null && expFarEndAddrPanel.getComponents().length > 1) {
            for (Component c : expFarEndAddrPanel.getComponents()) {
                if(c instanceof JComboBox){
                    for (int i = 0; i < ((JComboBox) c).getModel().getSize(); i++) {
                        Constant st1r = (Constant) ((JComboBox) c).getModel().getElementAt(i);
                        // Only keys containing "-" are split, and each token is kept for the
                        // builder dialog while trimmed tokens that name a known shelf are kept for
                        // node types; a key of the form "X-Y" where Y is a known shelf ID adds
                        // that shelf's node types.
                        if (st1r != null && !st1r.getKey().equalsIgnoreCase(null) && st1r.getKey().contains("-")) {
                            String[] s = st1r.getKey().split("-");
                            for (int j = 0; j < s.length; j++) {
                                if (builderDialogItemList.contains(s[j]) == false) {
                                    builderDialogItemList.add(s[j]);
                                }
                                s[j] = s[j].trim();
                                if (shelfIDList.contains(s[j]) && supportedShlfIdList.contains(s[j]) == false) {
                                    supportedShlfIdList.add(s[j]);
                                }
                            }
                        }
                    }
                }
            }
            // Every entry of supportedShlfIdList is one of the three keys getShelfIfMap fills, so
            // this lookup always returns a list.
            for (String shelfID : supportedShlfIdList) {
                for (String nodeType : getShelfIfMap().get(shelfID)) {
                    nodeTypeCombo.addItem(new Constant(nodeType));
                }
            }
        }
        // Exactly two items means ALL plus one node type, so ALL is removed and the single node
        // type is left; the match goes through Constant's equals.
        if (nodeTypeCombo != null && nodeTypeCombo.getModel().getSize() == 2) {
            nodeTypeCombo.removeItem(new Constant("ALL"));
        }
    }

    /**
     * @return List<String>
     */
    protected List<String> getBuilderDialogItemList() {
        // Returns the live list, so changes made by the caller show in later reads.
        return builderDialogItemList;
    }

    /**
     * @return HashMap<String, List<String>>
     */
    private HashMap<String, List<String>> getShelfIfMap() {
        // shelfIdMap is created non-null with the field, so in practice only the empty check
        // matters; the first two shelf formats map to one node type each and the third to two.
        if (shelfIdMap == null || shelfIdMap.isEmpty()) {
            List<String> nodeTypeList = null;
            nodeTypeList = new ArrayList<String>(1);
            nodeTypeList.add(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_6500);
            shelfIdMap.put(EXPFARENDADDR_FORMAT_SHELF_6500, nodeTypeList);
            nodeTypeList = new ArrayList<String>(1);
            nodeTypeList.add(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_5400);
            shelfIdMap.put(EXPFARENDADDR_FORMAT_SHELF_5400, nodeTypeList);
            nodeTypeList = new ArrayList<String>(2);
            nodeTypeList.add(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_8700);
            nodeTypeList.add(EXPFARENDADDR_BUILDERDLG_NODE_TYPE_WAVESERVER);
            shelfIdMap.put(EXPFARENDADDR_FORMAT_SHELF_8700, nodeTypeList);
        }
        return shelfIdMap;
    }

    /**
     * This method Override Range Value Specific To PEC of LongFilterDocument
     * @param doc
     * @param rangeParam
     * @param parm
     * @return RangedNumericParameter
     */
    protected EquipmentFacilityModel.RangedNumericParameter overrideRangeValueSpecificToPEC(LongFilterDocument doc,
            EquipmentFacilityModel.RangedNumericParameter rangeParam, String parm) {

        // The PEC is read from the equipment field, not from the parameter, and toString is
        // applied to whatever PROVPEC holds.
        String curEqpProvPec = eqpt.getAttributes().getPropertyValue("PROVPEC").toString();

        // Only OCHTXDISPPROV is overridden; any other key returns rangeParam unchanged.
        if (parm.equals("OCHTXDISPPROV")) {

            if (curEqpProvPec.equals("NTK539BN") || curEqpProvPec.equals("NTK539QN")
                    || curEqpProvPec.equals("NTK539UN") || curEqpProvPec.equals("NTK539FN")) {
                // For the first PEC group the maximum becomes 300000, for the second 85000;
                // minimum, decimal places and negative support are carried over into the new
                // parameter.
                doc.setMaxValue(300000);
                return new EquipmentFacilityModel.RangedNumericParameter(Double.toString(rangeParam.getMinValue()),
                        Double.toString(300000), Integer.toString(rangeParam.getDecPlaces()),
                        rangeParam.isSupportsNegative());
            } else if (curEqpProvPec.equals("NTK539QJ") || curEqpProvPec.equals("NTK539QG")
                    || curEqpProvPec.equals("NTK539UJ")) {
                doc.setMaxValue(85000);
                return new EquipmentFacilityModel.RangedNumericParameter(Double.toString(rangeParam.getMinValue()),
                        Double.toString(85000), Integer.toString(rangeParam.getDecPlaces()),
                        rangeParam.isSupportsNegative());
            }

        }

        return rangeParam;
    }

    /**
     * This method returns the last entry of the given domain as a string.
     * @param parmDomain
     * @return
     */
    private String getLongestFreq(List parmDomain) {
        // Returns the string of the last element, which is the largest only if the list is sorted,
        // or an empty string for an empty list.
        if (parmDomain.size() > 0)
            return parmDomain.get(parmDomain.size() - 1).toString();

        return "";
    }

    /**
     * One listener serves all three checkboxes; setSelected also fires item events, so selections
     * made in code re-enter handleSecValueChange.
     */
    protected ItemListener secStateListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            handleSecValueChange(e);
        }
    };

    /**
     * Fires for user selections and for selections made in code, including while init fills the
     * combo.
     */
    protected ActionListener primaryStateListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            handlePriValueChange((JComboBox) e.getSource());
        }
    };

    protected void handleSecValueChange(ItemEvent e) {
        // The carrier is looked up on every event but is used only by the TS check below.
        EquipmentI carrierEqp = this.eqptFacModel.getCarrierEquipment(eqpt.getId());
        if (e.getSource() == ainsCheckBox) {
            if (ainsCheckBox.isSelected()) {
                // The string form is what getAinsCheck reports: AINS when checked, AINS-DEA when
                // cleared.
                this.ainsCheck = "AINS";
            } else {
                this.ainsCheck = "AINS-DEA";
            }
        } else if (e.getSource() == tsCheckBox) {
            // For STTP on a TYPE4 carrier TS events are ignored, so tsCheck keeps its previous
            // value and MT is not toggled.
            if (!(("STTP").equals(this.facRate.getKey()) && "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))) {
                if (tsCheckBox.isSelected()) {
                    this.tsCheck = "TS";
                    // Checking TS disables and clears MT; clearing MT fires another item event,
                    // which sets mtCheck to null and, in edit mode, records MTDEA_VAL.
                    if (mtCheckBox.isEnabled()) {
                        mtCheckBox.setEnabled(false);
                        mtCheckBox.setSelected(false);

                    }
                } else {
                    this.tsCheck = "TS-DEA";
                    // Clearing TS re-enables MT only when the domain offered MT.
                    if (this.isMTSupported) {
                        mtCheckBox.setEnabled(true);
                    }
                }
            }
        } else if (e.getSource() == mtCheckBox) {
            int mtFlag = FacProvPanel.NO_CHANGE;
            // The selection is also stored in the shared EFPUtils object, where
            // handlePriValueChange reads it for POTS facilities.
            eqptFacModel.getEFPUtils().setMTSelected(mtCheckBox.isSelected());
            if (mtCheckBox.isSelected()) {
                this.mtCheck = "MT";
                mtFlag = FacProvPanel.MT_VAL;
                if (tsCheckBox.isEnabled()) {
                    tsCheckBox.setEnabled(false);
                    tsCheckBox.setSelected(false);

                }
                // In edit mode, checking MT locks every field except the primary state and the
                // rate's in-service editable ones, except for the TCM case and the ODUCTP verb;
                // clearing MT unlocks them again below.
                if (this.provMode == 1
                        && !handlingInServiceEditParametersForTCMs()
                        && !this.facRate.getCommandVerb().equals("ODUCTP")) {

                    setDisabledForPrimaryState(true);
                }
            } else {

                this.mtCheck = null;
                mtFlag = FacProvPanel.MTDEA_VAL;

                if (isTSSupported) {
                    tsCheckBox.setEnabled(true);
                }
                if (this.provMode == 1
                        && !handlingInServiceEditParametersForTCMs()
                        && !this.facRate.getCommandVerb().equals("ODUCTP")) {

                    setDisabledForPrimaryState(false);
                }

            }
            // mtValue changes only in edit mode: MT_VAL when checked, MTDEA_VAL when cleared.
            if (getProvMode() == 1)
                setMTValue(mtFlag);

        }

        // For drop LIM or MLA/SLA configurations the AMP mode cannot be changed.
        if (facCtrller instanceof LIMFacilityController) {

            // Runs after every checkbox event, so AMPPKMODE stays disabled even after
            // setDisabledForPrimaryState(false) has enabled everything.
            LIMFacilityController facCntrllr = (LIMFacilityController) facCtrller;
            Component oObjInfo = getObject("AMPPKMODE");
            if ((facCntrllr.isDropLim() || facCntrllr.checkForMLASLAConfiguration()) && (oObjInfo instanceof JComboBox)) {
                oObjInfo.setEnabled(false);
            }

        }

    }

    public void removeLayoutObject(ConstantI param, Component oObject) {
        // Rebuilds the panel info from the parameter so the base method gets the id and label that
        // were used when the row was added.
        super.removeLayoutObject(oObject, getParamInfo(param, oObject));
    }

    public void handlePriValueChange(JComboBox comboBox) {

        this.eqptFacModel.getCarrierEquipment(eqpt.getId());
        // Three outcomes: a non-blank item that is not a primary state locks TS and MT; an
        // out-of-service primary state, or a missing checkbox, enables them per support; an
        // in-service state, and also the blank entry when both checkboxes exist, ends in the last
        // branch that clears both.
        if (!comboBox.getSelectedItem().toString().equals(BLANK_TEXT)
                && !(comboBox.getSelectedItem() instanceof PrimaryStateI)) {
            if (tsCheckBox != null && mtCheckBox != null) {
                tsCheckBox.setEnabled(false);
                mtCheckBox.setEnabled(false);
            }
        } else if ((!comboBox.getSelectedItem().toString().equals(BLANK_TEXT)
                && !((PrimaryState) comboBox.getSelectedItem()).isPrimaryStateInService())
                || tsCheckBox == null || mtCheckBox == null) {

            // isTSSupported turns true only inside createSecStatePanel after tsCheckBox is
            // created, so a checkbox exists whenever this enable runs.
            if (isTSSupported) {
                tsCheckBox.setEnabled(true);
            } else {
                if ((null != tsCheckBox) && !isTSSupported) {
                    tsCheckBox.setEnabled(false);
                }
            }
            // In edit mode MT stays disabled while the controller's current facility, or the first
            // selected POTS facility, is out of service and MT is not yet selected; otherwise it
            // is enabled and checked again if mtInOOS shows it was on before going in service.
            if (isMTSupported && this.getProvMode() == 1) {
                if ((getFacController() != null && getFacController().getCurrentFac() != null
                        && !getFacController().isMTSelected()
                        && !((PrimaryState) getFacController().getCurrentFac().getPrimaryState()).isPrimaryStateInService())
                        || ("POTS".equals(eqptFacModel.getMode(eqpt)) && eqptFacModel.getEFPUtils() != null
                                && !eqptFacModel.getEFPUtils().isMTSelected()
                                && eqptFacModel.getEFPUtils().getSelectedFacs() != null
                                && !((PrimaryState) eqptFacModel.getEFPUtils().getSelectedFacs().get(0)
                                        .getPrimaryState()).isPrimaryStateInService())) {

                    mtCheckBox.setEnabled(false);
                } else {

                    mtCheckBox.setEnabled(true);
                    if (((getFacController() != null) && getFacController().isMTSelected() && mtInOOS)
                            || (eqptFacModel.getEFPUtils().isMTSelected() && mtInOOS))
                        mtCheckBox.setSelected(true);
                }
            }
            // In mode 2, equipment whose own primary state is in service gets MT enabled.
            ConstantI priState = (ConstantI) eqpt.getAttributes().getPropertyValue("PRIMARY_STATE");
            if ((isMTSupported) && getProvMode() == 2 && ((PrimaryStateI) priState).isInService()) {

                mtCheckBox.setEnabled(true);

            }

            // For 100GOCLD with an ODU4 rate MT is never left enabled here: it is checked when the
            // current facility, or with none every facility of the rate, is in service, and
            // otherwise just disabled.
            if (is100gocldWithOdu4() && null != mtCheckBox) {

                if (getFacController().getCurrentFac() != null) {

                    if (getFacController().getCurrentFac().getPrimaryState().isInService()) {
                        mtCheckBox.setEnabled(false);
                        mtCheckBox.setSelected(true);
                    } else {
                        mtCheckBox.setEnabled(false);
                    }
                } else if (getFacController().getCurrentFac() == null) {
                    // An equipment with no facilities of this rate counts as all in service, so MT
                    // ends up checked.
                    FacilityI[] facs = eqpt.getFacilities(getFacRate());
                    if (isAllfacInService(facs)) {
                        mtCheckBox.setEnabled(false);
                        mtCheckBox.setSelected(true);
                    } else {
                        mtCheckBox.setEnabled(false);
                    }
                }

            }

        } // disable the TS and MT keys for an in-service state.
        else {

            // mtInOOS is taken before the checkboxes are cleared, so it reflects the MT state from
            // before this change.
            if (getMTCheck() != null && getMTCheck().equals("MT")) {
                mtInOOS = true;
            } else {
                mtInOOS = false;
            }

            tsCheckBox.setEnabled(false);
            mtCheckBox.setEnabled(false);
            tsCheckBox.setSelected(false);
            // Clearing MT fires its item event, which in edit mode records MTDEA_VAL; the next
            // line overwrites that with NO_CHANGE.
            mtCheckBox.setSelected(false);
            setMTValue(NO_CHANGE);

            // For 100GOCLD with an ODU4 rate, any in-service OTMC2 facility on the equipment also
            // disables the ENCRODU1 and ENCRTCM fields.
            if (is100gocldWithOdu4()) {
                FacilityI[] rates = eqpt.getFacilities();
                for (FacilityI facility : rates) {
                    if (facility.getRate().getKey().equalsIgnoreCase("OTMC2")) {
                        if (facility.getPrimaryState().isInService()) {
                            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "ENCRODU1", this);
                            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "ENCRTCM", this);
                        }
                    }
                }
            }
        }

    }

    /**
     * Stops at the first facility that is not in service; an empty array returns true.
     */
    private boolean isAllfacInService(FacilityI[] facs) {
        for (FacilityI fac : facs) {
            if (!fac.getPrimaryState().isInService()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return
     */
    private boolean is100gocldWithOdu4() {

        // A panel without a controller always gets false here, although the controller is not
        // otherwise read; the rate test is a substring match, so any key containing ODU4 counts.
        if (null != eqpt && null != getFacController() && null != getFacRate()) {

            String eqpType = eqpt.getType().getKey();
            FacilityRateI currentFac = getFacRate();

            if ("100GOCLD".equals(eqpType) && currentFac.getKey().contains("ODU4")) {
                return true;
            } else {
                return false;
            }

        }

        return false;
    }

    /**
     * This method does the layout of the panel
     */
    public void priLayoutPanel() {
        // Each primary object takes a two-cell row, a right-aligned label then the editor spanning
        // the rest of the row, added to the same data panel as the generic rows.
        GridBagLayout oGB = (GridBagLayout) moPanelData.getLayout();

        GridBagConstraints oGBC = new GridBagConstraints();
        oGBC.fill = GridBagConstraints.HORIZONTAL;

        Insets oLabelInset = new Insets(4, 4, 0, 4);
        Insets oOtherInset = new Insets(4, 0, 0, 4);

        int iSize = priPanelObjects.size();

        for (int i = 0; i < iSize; i++) {
            PanelObjectInfo oObjInfo = priPanelObjects.elementAt(i);

            // In modes 1 and 2, objects that are neither editable nor marked as having an edit
            // component are skipped.
            if ((miMode == 1) || (miMode == 2)) {
                if ((oObjInfo.mbEditable == false) && (oObjInfo.mbEditPresent == false))
                    continue;
            }

            JLabel oLabel = null;
            if (oObjInfo.mbEditLabelAbsent) {
                oLabel = new JLabel("");
            } else {
                oLabel = new JLabel(oObjInfo.msLabel, SwingConstants.RIGHT);
            }

            // The label is stored back on the info object, which is where getLabel and
            // getMaximumLabelCompWidth read it.
            oObjInfo.moDisplayLabel = oLabel;
            oGBC.gridwidth = 1;
            oGBC.anchor = GridBagConstraints.EAST;
            if (oObjInfo.moLabelInsets == null) {
                oGBC.insets = oLabelInset;
            } else {
                oGBC.insets = oObjInfo.moLabelInsets;
            }
            // weightx is set only in mode 0; the constraints object is reused across rows, so in
            // other modes it stays at its default.
            if (miMode == 0) {
                oGBC.weightx = 0.0;
            }
            oGB.setConstraints(oLabel, oGBC);
            moPanelData.add(oLabel);

            Component oViewEditObj = null;
            // A missing component is replaced by a read-only field in view-style modes or by a
            // MarginTextField otherwise, and the replacement is stored so later lookups find it.
            if ((miMode == 0) || ((miMode == 1) && (oObjInfo.mbEditPresent))) {
                if (oObjInfo.moDisplayObject == null) {
                    oViewEditObj = new JTextFieldNonEditable();
                    oObjInfo.moDisplayObject = oViewEditObj;
                } else if (oObjInfo.moDisplayObject != null) {
                    oViewEditObj = oObjInfo.moDisplayObject;
                }
            } else {
                if (oObjInfo.moDisplayObject == null) {
                    oViewEditObj = new MarginTextField();
                    oObjInfo.moDisplayObject = oViewEditObj;
                } else if (oObjInfo.moDisplayObject != null) {
                    oViewEditObj = oObjInfo.moDisplayObject;
                }
            }

            oGBC.gridwidth = GridBagConstraints.REMAINDER;
            oGBC.anchor = GridBagConstraints.WEST;
            if (oObjInfo.moDisplayObjInsets == null) {
                oGBC.insets = oOtherInset;
            } else {
                oGBC.insets = oObjInfo.moDisplayObjInsets;
            }
            if (miMode == 0) {
                oGBC.weightx = 1.0;
            }
            oGB.setConstraints(oViewEditObj, oGBC);
            moPanelData.add(oViewEditObj);
        }
    }

    /**
     * This method does the layout of the panel
     */
    public void secLayoutPanel() {

        // Secondary objects get no label cell; each takes a full row, and the checkbox panel's
        // titled border names it.
        GridBagConstraints oGBC = new GridBagConstraints();
        oGBC.fill = GridBagConstraints.HORIZONTAL;

        Insets oLabelInset = new Insets(4, 4, 0, 4);

        int iSize = secPanelObjects.size();

        for (int i = 0; i < iSize; i++) {
            PanelObjectInfo oObjInfo = secPanelObjects.elementAt(i);

            if ((miMode == 1) || (miMode == 2)) {
                if ((oObjInfo.mbEditable == false) && (oObjInfo.mbEditPresent == false))
                    continue;
            }

            Component oViewEditObj = null;
            if ((miMode == 0) || ((miMode == 1) && (oObjInfo.mbEditPresent))) {
                if (oObjInfo.moDisplayObject == null) {
                    oViewEditObj = new JTextFieldNonEditable();
                    oObjInfo.moDisplayObject = oViewEditObj;
                } else if (oObjInfo.moDisplayObject != null) {
                    oViewEditObj = oObjInfo.moDisplayObject;
                }
            } else {
                if (oObjInfo.moDisplayObject == null) {
                    oViewEditObj = new MarginTextField();
                    oObjInfo.moDisplayObject = oViewEditObj;
                } else if (oObjInfo.moDisplayObject != null) {
                    oViewEditObj = oObjInfo.moDisplayObject;
                }
            }

            oGBC.gridwidth = GridBagConstraints.REMAINDER;
            oGBC.anchor = GridBagConstraints.WEST;
            if (oObjInfo.moDisplayObjInsets == null) {
                oGBC.insets = oLabelInset;
            } else {
                oGBC.insets = oObjInfo.moDisplayObjInsets;
            }
            ((GridBagLayout) moPanelData.getLayout()).setConstraints(oViewEditObj, oGBC);
            moPanelData.add(oViewEditObj);
        }
    }

    /**
     * @Method to initialize Primary Parameters Panel
     */
    protected void initializePrimaryParametersPanel() {
        // Discards any earlier primary rows and index entries.
        priPanelObjects = new Vector<PanelObjectInfo>();
        priObjectAccess = new Hashtable<String, Integer>();
    }

    /**
     * @Method to initialize Secondary Parameters Panel
     */
    protected void initializeSecondaryParametersPanel() {
        // The layout set here is replaced again by createSecStatePanel, which installs its own
        // GridBagLayout.
        secStatePanel = new JPanel();
        secStatePanel.setLayout(new GridBagLayout());
        secPanelObjects = new Vector<PanelObjectInfo>();
        secObjectAccess = new Hashtable<String, Integer>();

    }

    /**
     * constrctor
     * @param provMode
     */
    public FacProvPanel(int provMode) {
        // Unlike the other constructors this passes the mode to the base panel, and neither calls
        // init nor sets the provMode field.
        super(provMode);
    }

    /**
     * This method return maximum edit component.
     * @return
     */
    public int getMaximumEditCompWidth() {
        // Measures the secondary objects once the secondary panel exists, otherwise the generic
        // rows; for editors 120 and 285 pixels wide it returns 285, and 0 when there are none.
        Iterator i = null;

        if (secPanelObjects != null) { // Secondary Parameters
            i = secPanelObjects.iterator();
        } else {
            i = moPanelObjects.iterator(); // Primary Parameters
        }

        int maxWidth = 0;
        PanelObjectInfo obj;
        while (i.hasNext()) {
            obj = (PanelObjectInfo) i.next();
            maxWidth = Math.max(maxWidth, obj.moDisplayObject.getPreferredSize().width);
        }

        return maxWidth;
    }

    /**
     * This method return label width for selected edit component.
     * @return
     */
    public int getMaximumLabelCompWidth() {
        // Depends on labels created by layout; an empty list gives 0.
        Iterator i = moPanelObjects.iterator();
        int maxWidth = 0;
        PanelObjectInfo obj;
        while (i.hasNext()) {
            obj = (PanelObjectInfo) i.next();
            maxWidth = Math.max(maxWidth, obj.moDisplayLabel.getPreferredSize().width);
        }

        return maxWidth;
    }

    /**
     * This method sets width of selected label preferred size.
     * @param width
     */
    public void setPreferredLabelWidth(int width) {
        // Only the first generic row is resized, and its height is kept.
        PanelObjectInfo obj = (PanelObjectInfo) moPanelObjects.elementAt(0);
        obj.moDisplayLabel.setPreferredSize(new Dimension(width, obj.moDisplayLabel.getPreferredSize().height));
    }

    /**
     * This method sets the width of selected edit component preferred size.
     * @param width
     */
    public void setPreferredEditCompWidth(int width) {
        // Same as the label version but for the first row's editor component.
        PanelObjectInfo obj = (PanelObjectInfo) moPanelObjects.elementAt(0);
        ((JComponent) obj.moDisplayObject).setPreferredSize(new Dimension(width, obj.moDisplayObject.getPreferredSize().height));
    }

    /**
     * This method is used to get object
     * @param parm
     * @return
     */
    public Component getObject(Object parm) {
        Component panelObj = null;
        if (null == parm)
            return null;

        // A string key such as PRIMARY_STATE is hashed the same way as the registered parameter,
        // so this finds the component only when that parameter's hashCode equals the hashCode of
        // its key.
        panelObj = super.getObject((parm).hashCode());
        if (panelObj != null)
            return panelObj;
        else if ("PRIMARY_STATE".equals(parm.toString())) {
            if (priObjectAccess != null) {
                Integer index = priObjectAccess.get(Integer.toString(parm.hashCode()));

                if (index == null)
                    return null;

                PanelObjectInfo oObject = priPanelObjects.elementAt(index.intValue());

                panelObj = oObject.moDisplayObject;

                if (panelObj != null)
                    return panelObj;
            }
        } else if ("SECONDARY_STATE".equals(parm.toString())) {
            if (secObjectAccess != null) {
                Integer index = secObjectAccess.get(Integer.toString(parm.hashCode()));

                if (index == null)
                    return null;

                PanelObjectInfo oObject = secPanelObjects.elementAt(index.intValue());

                panelObj = oObject.moDisplayObject;

                if (panelObj != null)
                    return panelObj;
            }

        }

        return null;
    }

    /**
     * This method returns panel lable.
     * @param iID
     * @return
     */
    public JLabel getLabel(int iID) {
        JLabel panelObj = null;

        // Looks in the base panel first, then the primary, secondary and optional-parameter maps
        // in that order, returning the first non-null label.
        panelObj = super.getLabel(iID);
        if (panelObj != null) {
            return panelObj;
        } else if (priObjectAccess != null && priObjectAccess.get(Integer.toString(iID)) != null) {

            Integer index = priObjectAccess.get(Integer.toString(iID));

            if (index == null)
                return null;

            PanelObjectInfo oObject = priPanelObjects.elementAt(index.intValue());

            panelObj = oObject.moDisplayLabel;

            if (panelObj != null)
                return panelObj;
        } else if (secObjectAccess != null && secObjectAccess.get(Integer.toString(iID)) != null) {
            Integer index = secObjectAccess.get(Integer.toString(iID));

            if (index == null)
                return null;

            PanelObjectInfo oObject = secPanelObjects.elementAt(index.intValue());

            panelObj = oObject.moDisplayLabel;

            if (panelObj != null)
                return panelObj;

        } else if (optionalParamObjectAccess != null && optionalParamObjectAccess.get(Integer.toString(iID)) != null) {
            Integer index = optionalParamObjectAccess.get(Integer.toString(iID));

            if (index == null)
                return null;

            PanelObjectInfo oObject = optionalParamPanelObjects.elementAt(index.intValue());

            panelObj = oObject.moDisplayLabel;

            if (panelObj != null)
                return panelObj;
        }

        return null;
    }

    /**
     * This method is used for get parameter list
     * @return
     */
    public List getParameterList() {
        // Returns the live list, with excluded parameters removed and NODE_TYPE inserted by init.
        return params;
    }

    /**
     * This method is used for get mandatory parameter list
     * @return
     */
    public List<ConstantI> getMandatoryParameterList() {
        return mandatoryParams;
    }

    /**
     * This method cleansUp
     */
    public void cleanUp() {
        // After this, params is null and methods that walk it, such as getAttributeLabel, must not
        // be called.
        if (params != null) {
            params.clear();
            params = null;
        }
    }

    /**
     * This method set disabled for primary state for given boolean value.
     * @param disabled
     */
    public void setDisabledForPrimaryState(boolean disabled) {
        // Disabling locks every field and then enables the primary state and the rate's in-service
        // editable fields; with an editable list of [X] only PRIMARY_STATE and X stay usable,
        // while enabling just turns everything on.
        setEnabledAll(!disabled);

        if (getObject("PRIMARY_STATE") != null)
            getObject("PRIMARY_STATE").setEnabled(true);

        if (facRate != null) {
            List isEditableList = null;
            isEditableList = facRate.getInserviceEditableList();
            if (disabled && isEditableList != null && isEditableList.size() > 0) {
                Iterator paramsIter = params.iterator();
                while (paramsIter.hasNext()) {
                    Object nextParam = paramsIter.next();
                    if (nextParam instanceof Constant) {
                        Constant nextParamConstant = (Constant) nextParam;

                        if (isEditableList.contains(nextParamConstant.getKey())) {
                            Component oObjInfo = getObject(nextParamConstant.getKey());
                            // Text fields are also made editable, since enabling alone leaves a
                            // non-editable field read-only.
                            if (oObjInfo instanceof JTextField) {
                                ((JTextField) oObjInfo).setEnabled(true);
                                ((JTextField) oObjInfo).setEditable(true);
                            } else if (oObjInfo == null) {
                                continue;
                            } else {
                                oObjInfo.setEnabled(true);
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * This method checks if TCMs in-service editing is handled
     * @return true or false
     */
    private boolean handlingInServiceEditParametersForTCMs() {

        // For families 125 and 126 this returns true only when the panel has no PRIMARY_STATE
        // component, which keeps MT from locking the form.
        if (126 == (facRate.getFamily()) || 125 == (facRate.getFamily())) {

            if (getObject("PRIMARY_STATE") != null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * This method enables the in-service editable parameters for SMUX WAN facility editing;
     * the LCAS parameter follows supportLcasForWan.
     * @param enabled
     * @param supportLcasForWan
     * @param isInservice
     */
    public void setInServiceEditableParametersForSmux(boolean enabled, boolean supportLcasForWan, boolean isInservice) {
        // Everything is locked only for an in-service facility; the in-service editable list is
        // then enabled, with LCAS following supportLcasForWan.
        if (isInservice) {
            setEnabledAll(!enabled);
        }
        if (facRate != null) {
            List isEditableList = facRate.getInserviceEditableList();
            if (enabled && isEditableList != null && isEditableList.size() > 0) {
                Iterator paramsIter = params.iterator();
                while (paramsIter.hasNext()) {
                    Object nextParam = paramsIter.next();
                    if (nextParam instanceof Constant) {
                        Constant nextParamConstant = (Constant) nextParam;
                        if (isEditableList.contains(nextParamConstant.getKey())) {
                            if (nextParamConstant.getKey().equalsIgnoreCase("LCAS"))
                                getObject(nextParamConstant.getKey()).setEnabled(supportLcasForWan);
                            else
                                getObject(nextParamConstant.getKey()).setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * This method gets the default value for the given Parameter.
     * @param facRate
     * @param parmKey
     * @return
     */
    protected ConstantI getParameterDefault(FacilityRateI facRate, String parmKey) {

        // The first case-insensitive key match wins; the lookup is tried with the display-mode key
        // and then without, and null comes back when the key is not in params or neither lookup
        // finds a default.
        int paramListSize = params.size();
        for (int i = 0; i < paramListSize; i++) {
            if (((ConstantI) params.get(i)).getKey().equalsIgnoreCase(parmKey)) {
                if ("POTS".equals(eqptFacModel.getMode(eqpt))) {
                    // In POTS mode the equipment is always passed with a null carrier, even for a
                    // pluggable.
                    ConstantI parmDefault =
                            eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqpt, null, facRate,
                                    (ConstantI) params.get(i), facRate.getDisplayMode().getKey());
                    if (parmDefault == null) {
                        parmDefault =
                                eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(eqpt, null, facRate,
                                        (ConstantI) params.get(i), null);
                    }
                    return parmDefault;
                } else {
                    ConstantI parmDefault =
                            eqptFacModel.getDefaultFacilityParameter(eqpt, facRate, (ConstantI) params.get(i),
                                    facRate.getDisplayMode().getKey());
                    if (parmDefault == null) {
                        parmDefault =
                                eqptFacModel.getDefaultFacilityParameter(eqpt, facRate, (ConstantI) params.get(i), null);
                    }
                    return parmDefault;
                }

            }
        }
        return null;
    }

    /**
     * This method adds given listener to the mandatory fields one by one, to switch
     * the state of the add button.
     * @param mandatoryListener object to monitor changes in mandatory.
     * @param mandatoryField field component.
     */
    protected void addMandatoryFieldListener(DocumentListener mandatoryListener, Component mandatoryField) {
        // Text fields get the listener only when editable, combos only when editable and their
        // editor is a text field.
        if (mandatoryField != null) {
            if (mandatoryField instanceof JTextField && ((JTextField) mandatoryField).isEditable()) {
                ((JTextField) mandatoryField).getDocument().addDocumentListener(mandatoryListener);
            }
            if (mandatoryField instanceof JComboBox && ((JComboBox) mandatoryField).isEditable()
                    && (((JComboBox) mandatoryField).getEditor().getEditorComponent() instanceof JTextField)) {
                JTextField mandatoryfield = (JTextField) ((JComboBox) mandatoryField).getEditor().getEditorComponent();
                mandatoryfield.getDocument().addDocumentListener(mandatoryListener);
            }
        }
    }

    /**
     * This method removes the listener to the mandatory fields one by one.
     * @param mandatoryListener object to monitor changes in mandatory.
     * @param mandatoryField field component.
     */

    protected void removeMandatoryFieldListener(DocumentListener mandatoryListener, Component mandatoryField) {
        if (mandatoryField != null) {
            if (mandatoryField instanceof JTextField && ((JTextField) mandatoryField).isEditable()) {
                ((JTextField) mandatoryField).getDocument().removeDocumentListener(mandatoryListener);
            }
            // Removal skips the editability test on combos; removing a listener that was never
            // added leaves the document unchanged.
            if (mandatoryField instanceof JComboBox
                    && (((JComboBox) mandatoryField).getEditor().getEditorComponent() instanceof JTextField)) {
                JTextField mandatoryfield = (JTextField) ((JComboBox) mandatoryField).getEditor().getEditorComponent();
                mandatoryfield.getDocument().removeDocumentListener(mandatoryListener);
            }
        }

    }

    /**
     * This method builds the label and panel object info for the given parameter.
     * @param parm
     * @param parmComp
     * @return PanelObjectInfo
     */
    protected PanelObjectInfo getParamInfo(ConstantI parm, Component parmComp) {
        String paramLabel = "";
        if (parm != null) {
            // The raw label has line-break tags turned into the single-space Empty_string before
            // any relabeling.
            paramLabel = parm.toString().replaceAll("<br>", Empty_string);

            // For FLEX rates on OTNFMOTR or SPOTNFMOTR carriers, MAPPING gets a fixed label.
            if (facRate.getKey().equals("FLEX")) {
                if (((eqptFacModel.getCarrierEquipment(eqpt.getId()).getType().toString())).equals("OTNFMOTR")
                        || ((eqptFacModel.getCarrierEquipment(eqpt.getId()).getType().toString())).equals("SPOTNFMOTR"))
                    if (parm.getKey().equals("MAPPING")) {
                        paramLabel = "Mapping";
                    }
            }

            // RAMAN rates take GAINMODE and TARGGAIN labels from the equipment bundle when
            // present; a null from the bundle keeps the default label.
            if (facRate.getKey().equals("RAMAN")) {
                String ramanParam = null;
                if (parm.getKey().equals("GAINMODE"))
                    ramanParam = eqptFacModel.getAdapter().getEquipmentBundle().getStringSafely("RAMAN.GAINMODE");

                if (parm.getKey().equals("TARGGAIN"))
                    ramanParam = eqptFacModel.getAdapter().getEquipmentBundle().getStringSafely("RAMAN.TARGGAIN");

                if (null != ramanParam)
                    paramLabel = ramanParam.replaceAll("<br>", " ");

            }

            // The mandatory format is applied on top of the plain format, so a mandatory label is
            // wrapped twice.
            try {
                paramLabel = PARAM_FORMAT.format(convertToArgumentArray(paramLabel));
            } catch (MissingResourceException e) {
                Context.logError("FacProvPanel.addParamInfo() had errors.", e);
            }

            // The assignment stores the same list back through its getter; contains then uses the
            // parameter's equals.
            if ((mandatoryParams = getMandatoryParameterList()) != null) {
                if (mandatoryParams.contains(parm)) {
                    try {
                        paramLabel = MANDATORYPARAM_FORMAT.format(convertToArgumentArray(paramLabel));
                    } catch (MissingResourceException e) {
                        Context.logError("FacProvPanel.addParamInfo() had errors.", e);
                    }
                }
            }
        }

        // The id is the parameter hash, the same key getObject and the index maps use.
        return new PanelObjectInfo(parm.hashCode(), paramLabel, true, parmComp);
    }

	/**
	 * Wraps the label as the only element of an argument array for the format objects; subclasses
	 * may override it.
	 */
	protected Object convertToArgumentArray(String paramLabel) {
		Object[] arguments = {paramLabel};
		return arguments;
	}

    /**
     * This method return FacilityProvisionRate.
     * @return
     */
    public FacilityRateI getFacRate() {
        return facRate;
    }

    /**
     * This method sets given facility rate.
     * @param facRate
     */
    protected void setFacRate(FacilityRateI facRate) {
        this.facRate = facRate;
    }

    /**
     * This method creates Secondary State Panel
     * @param parmDomain
     * @param paramLabel
     */
    public void createSecStatePanel(Object parmDomain, String paramLabel) {
        // The domain label becomes a titled etched border around the three checkboxes.
        EtchedBorder etc = new EtchedBorder();
        secStatePanel.setBorder(new TitledBorder(etc, paramLabel, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, Color.black));

        GridBagConstraints oGBC = new GridBagConstraints();
        Insets oLabelInset = new Insets(4, 0, 0, 4);
        oGBC.insets = oLabelInset;
        oGBC.anchor = GridBagConstraints.WEST;

        oGBC.fill = GridBagConstraints.HORIZONTAL;

        GridBagLayout sec = new GridBagLayout();
        secStatePanel.setLayout(sec);

        // secParams is the raw domain; its being non-null is what makes init call secLayoutPanel.
        secParams = (List) parmDomain;

        Iterator<ConstantI> domainIter = secParams.iterator();

        // The checkboxes sit on row 0 in columns 0, 1 and 2 and start disabled, and the listener
        // is attached before enabling, which fires no item event.
        ainsCheckBox = new JCheckBox(AINS);
        ainsCheckBox.addItemListener(secStateListener);
        oGBC.gridx = 0;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(ainsCheckBox, oGBC);
        secStatePanel.add(ainsCheckBox);
        ainsCheckBox.setEnabled(false);

        tsCheckBox = new JCheckBox(TS);
        tsCheckBox.addItemListener(secStateListener);
        oGBC.gridx = 1;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(tsCheckBox, oGBC);
        secStatePanel.add(tsCheckBox);
        tsCheckBox.setEnabled(false);

        mtCheckBox = new JCheckBox(MT);
        mtCheckBox.addItemListener(secStateListener);
        oGBC.gridx = 2;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(mtCheckBox, oGBC);
        secStatePanel.add(mtCheckBox);
        mtCheckBox.setEnabled(false);

        // Each value AINS, TS or MT found enables its checkbox and sets its support flag; for a
        // domain of [AINS, MT], TS stays disabled and isTSSupported stays false, and no flag is
        // ever reset to false here.
        while (domainIter.hasNext()) {

            ConstantI par = domainIter.next();
            if ("AINS".equals(par.toString())) {
                ainsCheckBox.setEnabled(true);
                isAinsSupported = true;
            } else if ("TS".equals(par.toString())) {
                tsCheckBox.setEnabled(true);
                isTSSupported = true;
            } else if ("MT".equals(par.toString())) {
                mtCheckBox.setEnabled(true);
                isMTSupported = true;
            }
        }
    }

    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {

        EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
        String eqpPecType = EquipmentAndFacilityUtil.getType(eqp);

        // params for edit mode.
        if (facProvMode == 1) {
            if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                if (eqp.getType().isPluggable()) {
                    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                    params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate);
                    // PTP on 100GOCI or 40GOCI carriers picks a set from the SERVICETYPE of the
                    // first family 119 facility; any other service type keeps the generic set.
                    if ((("100GOCI".equals(carrierEqp.getType().getKey())) || ("40GOCI".equals(carrierEqp.getType()
                            .getKey())))
                            && ("PTP".equals(facRate.getKey()))) {
                        FacilityI[] facs = eqp.getFacilities();
                        FacilityI facPTP = null;
                        for (FacilityI fac : facs) {
                            if (fac.getFamily() == 119) {
                                facPTP = fac;
                                break;
                            }
                        }
                        Object serviceType = facPTP.getAttributes().getPropertyValue("SERVICETYPE");
                        // for 100GOCI ETH100GPKT for 40GOCI ETH40G
                        if (serviceType != null && "ETH100GPKT".equals(serviceType.toString())) {
                            params =
                                    eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate,
                                            "ETH100GPKT");
                        } else if (serviceType != null && "ETH40G".equals(serviceType.toString())) {
                            params =
                                    eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate,
                                            "ETH40G");
                        }
                        
                    } else if ("TRM".equals(carrierEqp.getType().getKey())) {
                        // The extra key grows from empty to CLIENT and then CLIENT_TERMINATED; a
                        // client OTUTTP whose PTP has role PRIME gets the REGEN set.
                        String extra = "";
                        List tempParams = null;
                        if (EFPUtils.isClient(carrierEqp, eqp, facRate)) {
                            if ("OTUTTP".equals(facRate.getKey())) {
                                FacilityI facPTP = null;
                                for (FacilityI fac : eqp.getFacilities()) {
                                    if (fac.getFamily() == 119) {
                                        facPTP = fac;
                                        break;
                                    }
                                }
                                Object role = facPTP.getAttributes().getPropertyValue("ROLE");
                                if (role instanceof ConstantI && "PRIME".equals(((ConstantI) role).getKey())) {
                                    tempParams =
                                            eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp,
                                                    eqp, facRate, "REGEN");
                                }
                            }
                            extra += "CLIENT";
                            if (EFPUtils.isTerminatedODUCTP(getSelectedFacility(eqpFacModel))) {
                                extra += "_TERMINATED";
                            }
                        }
                        // PTP looks up extra, an underscore and the role key, so a non-client PTP
                        // with role R uses "_R"; when no such set is found the next step falls
                        // back to extra alone.
                        if ("PTP".equals(facRate.getKey())) {
                            // parameters depend on the role of the selected facility
                            ConstantI role =
                                    (ConstantI) getSelectedFacility(eqptFacModel).getAttributes().getPropertyValue(
                                            "ROLE");
                            if (role != null)
                                tempParams =
                                        eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, eqp,
                                                facRate, extra + "_" + role.getKey());
                        }
                        if (tempParams == null) {
                            params =
                                    eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, eqp,
                                            facRate, extra);
                        } else {
                            params = tempParams;
                        }
                    } else if ("PKTOTN".equals(carrierEqp.getType().getKey())) {
                        params =
                                eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, eqp, facRate,
                                        null);
                    }
                    // this is for pxfp plugged in a 40GMUX or PKTOTN
                    if ("PXFP".equals(eqp.getType().getKey())
                            && ("40GMUX".equals(carrierEqp.getType().getKey()) || "PKTOTN"
                                    .equals(carrierEqp.getType().getKey())) && "PTP".equals(facRate.getKey())) {
                        String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if ("TYPE2".equals(pxfpType)) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate, "PLUGGABLE_TYPE2");
                        }
                    }

                    // this is for psfp plugged in a pktotn

                    if ("PSFP".equals(eqp.getType().getKey())
                            && "PKTOTN".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if ("TYPE7".equals(pxfpType)) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate, "PLUGGABLE_TYPE7");
                        }
                    }
                    // this is for pxfp plugged in a emotr
                    if ("PXFP".equals(eqp.getType().getKey())
                            && "EMOTR".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        
                        String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        
                        if("TYPE2".equals(pxfpType)){
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate, "PXFP_PLUGGABLE_TYPE2");
                        }else {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate, "PXFP_PLUGGABLE_TYPE1");
                        }
                    }
                    // this is for psfp plugged in a emotr
                    if ("PSFP".equals(eqp.getType().getKey())
                            && "EMOTR".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        
                        String psfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        // PSFP on EMOTR uses the PEC type in the key when there is one, otherwise
                        // the plain PSFP key.
                        if(psfpType.length()>0)
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate, "PSFP_PLUGGABLE_"+psfpType);
                        else
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(carrierEqp, eqp, facRate, "PSFP_PLUGGABLE");
                    }
                    // Mandatory edit parameters come from the carrier, not the pluggable.
                    mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(carrierEqp, facRate);
                } else if ("TRM".equals(eqp.getType().getKey())) {
                    eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                    params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqp, facRate, eqpPecType);
                    mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                } else if ("100GOCLD".equals(eqp.getType().getKey())
                        && (("PTP".equals(facRate.getKey())) || ("OTUTTP".equals(facRate.getKey())))) {
                    // check for membership candidate
                    if (eqpFacModel.getEFPUtils().isMemberEqp(eqp)) {
                        params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate, "MEMBER");
                    } else
                        params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate);
                    mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                } else if ("PKTOTN".equals(eqp.getType().getKey())) {
                    if ("PTP".equals(facRate.getKey())) {
                        // PKTOTN PTP uses the PEC-typed OTN edit set for the listed types and the
                        // generic edit set otherwise.
                        if ("TYPE6".contains(eqpPecType) || "TYPE9".contains(eqpPecType)) {
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqp, eqpFacModel, eqpPecType);
                            mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                        } else {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate);
                            mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                        }
                    } else {
                        params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate);
                        mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                    }
                } else {
                    params = eqpFacModel.getOTNDataWrapper().getFacilityEditParameters(eqp, null, facRate);
                    mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                }
            } else if ("WSSOPM".equals(eqp.getType().getKey()) && "CHC".equals(facRate.toString())
                    || "SLIC".equals(eqp.getType().getKey()) && "IDLER".equals(facRate.toString())
                    || "OPM".equals(eqp.getType().getKey()) && "OPTMON".equals(facRate.toString())) {
                Constant eqptProfile = (Constant) eqp.getAttributes().getPropertyValue("EQPTPROFILE");

                if (eqptProfile != null && eqptProfile.getKey().equals("FLEXIBLEGRID")) {
                    params = eqpFacModel.getEditableFacilityParameters(eqp, facRate, "FLEXIBLEGRID");
                    mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                } else {
                    params = eqpFacModel.getEditableFacilityParameters(eqp, facRate);
                    mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                }
            } else {
                params = eqpFacModel.getEditableFacilityParameters(eqp, facRate);
                mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
            }

            // for STTP/ETTP get the parameters based on rate and PEC type
            if ("ETTP".equals(facRate.getKey()) || "STTP".equals(facRate.getKey())) {
                // get the card from which this port was created
                EquipmentI eqpmnt =
                        (eqp.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(eqp)) ? eqpFacModel
                                .getCarrierEquipment(eqp.getId()) : eqp;
                // The PEC type is re-read from the card that owns the port, which differs from eqp
                // for pluggables and submodules.
                eqpPecType = EquipmentAndFacilityUtil.getType(eqpmnt);
                // get the facility rate as well
                FacilityI facility = getSelectedFacility(eqpFacModel);
                // The rate comes from the first selected facility, or null when none is selected.
                Object rate =
                        facility != null ? facility.getAttributes().getPropertyValue("RATE") : null;

                // for PKTOTN cards get the parameters based on rate and PEC type
                if ("ETTP".equals(facRate.getKey()) && "PKTOTN".equals(eqpmnt.getType().getKey())) {
                    if ("ETHFLEX".equals(rate.toString())) {
                        if ("TYPE7".contains(eqpPecType) || "TYPE12".contains(eqpPecType) || "TYPE2".contains(eqpPecType)) {
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, eqpPecType);
                        } else if ("TYPE14".contains(eqpPecType) || "TYPE15".contains(eqpPecType)
                                || "TYPE10".contains(eqpPecType) || "TYPE16".contains(eqpPecType)) {
                            // get the parameters based on Servicetype
                            FacilityI ptpFac = eqpFacModel.getEFPUtils().getPTPFacility(facility);
                            ConstantI serviceType = (ConstantI) ptpFac.getAttributes().getPropertyValue("SERVICETYPE");
                            if (null != serviceType && "ETH100GFLEX".equals(serviceType.getKey())) {
                                params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel,
                                        serviceType.getKey() + "_" + eqpPecType);
                            } else {
                                params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, eqpPecType);
                            }
                        } else {
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, null);
                        }

                    } // for TYPE 14 with 100G PKT
                    else if ("ETH100GPKT".equals(rate.toString())) {
                        if ("TYPE14".contains(eqpPecType)) {
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, eqpPecType);
                        } else {
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, null);
                        }
                    } else {
                        // Tries the most specific key first: for rate R and PEC type T the keys
                        // are R_T, then T, then R, then null.
                        params =
                                eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel,
                                        rate.toString() + "_" + eqpPecType);
                        if (params == null) {
                            params =
                                    eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel,
                                            eqpPecType);
                        }
                        if (params == null) {
                            params =
                                    eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel,
                                            rate.toString());
                        }
                        if (params == null) {
                            params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, null);
                        }
                    }
                    // for USSM cards the parameters are based on servicetype
                } else if ("ETTP".equals(facRate.getKey()) && "USSM".equals(eqpmnt.getType().getKey())) {
                    // get the parameters based on Servicetype
                    FacilityI ptpFac = eqpFacModel.getEFPUtils().getPTPFacility(facility);
                    ConstantI serviceType = (ConstantI) ptpFac.getAttributes().getPropertyValue("SERVICETYPE");
                    // USSM ETTP ports whose PTP SERVICETYPE is ETH100GFLEX use that service-type
                    // set; others use the generic one.
                    if (null != serviceType && "ETH100GFLEX".equals(serviceType.getKey())) {

                        params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, serviceType.getKey());
                    } else {
                        params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, null);
                    }
                } else {
                    params = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(eqpmnt, eqpFacModel, null);
                }
            }

        } // params for mode 3.
        else if (facProvMode == 3) {
            // Mode 3 takes add parameters from the carrier for pluggables and from the equipment
            // itself otherwise.
            if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                if (eqp.getType().isPluggable()) {
                    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                    params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate);
                    mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(carrierEqp, facRate);
                } else {
                    params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(eqp, facRate);
                    mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate);
                }
            } else {
                params = eqpFacModel.getAddableFacilityParameters(eqp, facRate);
                mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate);
            }

        } // other modes
        else {
            if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
                if (!eqp.getType().isPluggable() && !EquipmentAndFacilityUtil.isSubModule(eqp)) {
                    if ("PKTOTN".equals(eqp.getType().getKey()) && "PTP".equals(facRate.getKey())
                            && ("TYPE6".contains(eqpPecType) || "TYPE9".contains(eqpPecType))) {
                        params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(eqp, facRate, eqpPecType);
                        // This mandatory list is overwritten right after by the addable one for
                        // all non-pluggable POTS equipment.
                        mandatoryParams = eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
                    } else {
                        params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(eqp, facRate);
                    }
                    mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate);
                } else {
                    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                    String carrierEqpPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if ("PKTOTN".equals(carrierEqp.getType().getKey()) && "PTP".equals(facRate.getKey())
                            && ("TYPE13".equals(carrierEqpPecType) || "TYPE15".equals(carrierEqpPecType))) {
                        params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, carrierEqpPecType);
                    } else if ("TRM".equals(carrierEqp.getType().getKey()) && "PTP".equals(facRate.getKey())) {
                        // TRM PTP client ports try CLIENT_QSFP+ when CTYPE contains QSFP+, then
                        // CLIENT with the carrier PEC type, then plain CLIENT.
                        if ((eqp.getAttributes().getPropertyValue("CTYPE").toString()).contains("QSFP+"))
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "CLIENT_QSFP+");
                        if (params == null && null != carrierEqpPecType)
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "CLIENT" + "_" + carrierEqpPecType);
                        if (params == null)
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "CLIENT");
                    } else {
                        params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate);
                    }
                    // this is for pxfp plugged in a 40GMUX or PKTOTN
                    if ("PXFP".equals(eqp.getType().getKey())
                            && ("40GMUX".equals(carrierEqp.getType().getKey()) || "PKTOTN"
                                    .equals(carrierEqp.getType().getKey())) && "PTP".equals(facRate.getKey())) {
                        String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if ("TYPE2".equals(pxfpType)) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "PLUGGABLE_TYPE2");
                        }
                    }

                    // this is for pxfp plugged in a emotr
                    if ("PXFP".equals(eqp.getType().getKey())
                            && "EMOTR".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if ("TYPE2".equals(pxfpType)) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "PXFP_PLUGGABLE_TYPE2");
                        } else {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "PXFP_PLUGGABLE_TYPE1");
                        }
                    }

                    // this is for psfp plugged in a pktotn

                    if ("PSFP".equals(eqp.getType().getKey())
                            && "PKTOTN".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        String pxfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if ("TYPE7".equals(pxfpType)) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "PLUGGABLE_TYPE7");
                        }
                    }

                    // this is for pqsfp plugged in a pktotn
                    if ("PQSFP".equals(eqp.getType().getKey())
                            && "PKTOTN".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        // For PQSFP the carrier's PEC type, not the pluggable's, selects the
                        // TYPE14 set.
                        String pqsfpType = eqpFacModel.getAdapter().getEquipmentPECType(carrierEqp.getType().getKey(), carrierEqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if ("TYPE14".equals(pqsfpType)) {
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "TYPE14");
                        }
                    }

                    // this is for psfp plugged in a emotr
                    if ("PSFP".equals(eqp.getType().getKey())
                            && "EMOTR".equals(carrierEqp.getType().getKey())
                            && "PTP".equals(facRate.getKey())) {
                        
                        String psfpType = eqpFacModel.getAdapter().getEquipmentPECType(eqp.getType().getKey(), eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        if(psfpType.length()>0)
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "PSFP_PLUGGABLE_"+psfpType);
                        else
                            params = eqpFacModel.getOTNDataWrapper().getFacilityAddParameters(carrierEqp, facRate, "PSFP_PLUGGABLE");
                    }
                    
                    // Mandatory add parameters for any pluggable or submodule come from the
                    // carrier.
                    mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(carrierEqp, facRate);
                }
            } else if ("WSSOPM".equals(eqp.getType().getKey()) && "CHC".equals(facRate.toString())
                    || "SLIC".equals(eqp.getType().getKey()) && "IDLER".equals(facRate.toString())
                    || "OPM".equals(eqp.getType().getKey()) && "OPTMON".equals(facRate.toString())) {
                Constant eqptProfile = (Constant) eqp.getAttributes().getPropertyValue("EQPTPROFILE");
                if (eqptProfile != null && eqptProfile.getKey().equals("FLEXIBLEGRID")) {
                    params = eqpFacModel.getAddableFacilityParameters(eqp, facRate, "FLEXIBLEGRID");
                    mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate);
                } else {
                    params = eqpFacModel.getAddableFacilityParameters(eqp, facRate);
                    mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate);
                }
            } else {
                params = eqpFacModel.getAddableFacilityParameters(eqp, facRate);
                mandatoryParams = eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate);
            }
        }
        // handling for params based on model
        params = removeUnsupportedParams(params, eqptFacModel);

    }

    private FacilityI getSelectedFacility(EquipmentFacilityModelI eqpFacModel) {
        // Returns the first facility selected in the shared EFPUtils, or null when the selection
        // is empty or missing.
        List<FacilityI> facilityList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI facility = null;
        if (null != facilityList && !facilityList.isEmpty()) {
            facility = facilityList.get(0);
        }
        return facility;
    }

    /**
     * This method sets the mt parameter value.
     * @param mtPar
     */
    public void setMTValue(int mtPar) {

        // Holds NO_CHANGE, MT_VAL or MTDEA_VAL; written by the checkbox handlers in edit mode.
        mtValue = mtPar;
    }

    /**
     * This method gets the MT parameter
     * @return
     */
    public int getMTValue() {

        return mtValue;
    }

    /**
     * This method returns MT check
     * @return
     */
    public String getMTCheck() {

        return mtCheck;
    }

    /**
     * This method returns TS check.
     * @return
     */
    public String getTSCheck() {

        return tsCheck;
    }

    /**
     * this method returns ains check
     * @return
     */
    public String getAinsCheck() {

        return ainsCheck;
    }

    /**
     * This method sets Ains check .
     */
    public void setAinsCheck() {

        // Syncs ainsCheck from the checkbox without waiting for an item event.
        if (ainsCheckBox.isSelected()) {
            this.ainsCheck = "AINS";
        } else {
            this.ainsCheck = "AINS-DEA";
        }
    }

    /**
     * This method sets provision mode
     * @param provMode
     */
    public void setProvMode(int provMode) {

        this.provMode = provMode;
    }

    /**
     * This method returns provision mode.
     * @return
     */
    public int getProvMode() {

        return provMode;
    }

    /**
     * This method checks and return support for Ains check.
     * @return
     */
    public boolean isAinsSupport() {

        return isAinsSupported;

    }

    /**
     * This method checks and return support for TS check.
     * @return
     */
    public boolean isTSSupport() {

        return isTSSupported;

    }

    /**
     * This method checks and return support for MT check.
     * @return
     */
    public boolean isMTSupport() {

        return isMTSupported;
    }

    /**
     * This method set facility controller.
     * @param facCtrller
     */
    public void setFacController(DefaultFacilityController facCtrller) {

        this.facCtrller = facCtrller;
    }

    /**
     * This method gets facility controller.
     * @return
     */
    public DefaultFacilityController getFacController() {

        return facCtrller;
    }

    /*
     * Returns the field text with the given range replaced by newText.
     */
    public String process(String curFieldText, String newText, int offset, int length) {

        // Splices newText over the replaced range: "abcd" with "X" at offset 1, length 2 gives
        // "aXd"; when the range runs past the end, newText is simply appended.
        if (curFieldText.length() >= (length + offset)) {
            return curFieldText.substring(0, offset) + newText + curFieldText.substring(length + offset);

        } else
            return curFieldText + newText;

    }

    /**
     * This method disables the Ains check box.
     */
    public void smuxEdit() {
        // Needs the secondary-state panel to exist, since only createSecStatePanel creates the
        // checkbox.
        ainsCheckBox.setEnabled(false);

    }

    /**
     * This method returns Ains Check box value
     * @return
     */
    public JCheckBox getAinsCheckBox() {

        return ainsCheckBox;
    }

    /**
     * This method returns ts Check box value
     * @return
     */
    public JCheckBox getTsCheckBox() {

        return tsCheckBox;
    }

    /**
     * This method returns mt Check box value
     * @return
     */
    public JCheckBox getMtCheckBox() {

        return mtCheckBox;
    }

    /**
     * This method get label for given component.
     * @param component
     * @return label
     */
    public String getAttributeLabel(String component) {
        // Returns the formatted label text of the first parameter with exactly this key, or an
        // empty string when no parameter has it.
        ConstantI param = null;
        String compLabel = "";
        Iterator it = getParameterList().iterator();
        while (it.hasNext()) {
            ConstantI parm = (ConstantI) it.next();
            if (component.equals(parm.getKey())) {
                param = parm;
                break;
            }
        }

        if (param != null) {
            JLabel label = getLabel(param.hashCode());
            compLabel = label.getText();
        }

        return compLabel;
    }

    /**
    *
    * @param panelId
    * @param componentId
    * @return
    */
    public Component getComponentFromEditPanelList(String panelId, String componentId) {
        JPanel panel = null;

        // The edit component map is keyed by formatted label, so the parameter key is first turned
        // into its label.
        String compLabel = getAttributeLabel(panelId);
        Component tempCmpObject = null;

        if (getEditComponentMap() != null)
            tempCmpObject = (Component) (getEditComponentMap().get(compLabel));

        if (tempCmpObject != null) {
            if (tempCmpObject instanceof JPanel)
                panel = (JPanel) tempCmpObject;
        }
        if (panel != null && panel.getComponents().length >= 1) {
            // Buttons match by their text, combos and ASCII fields by their name; the first match
            // is returned, otherwise null.
            for (Component comp : panel.getComponents()) {
                if (comp instanceof JButton && ((JButton) comp).getText().equals(componentId))
                    return comp;
                else if (comp instanceof JComboBox && ((JComboBox) comp).getName() != null
                        && ((JComboBox) comp).getName().equals(componentId))
                    return comp;
                else if (comp instanceof ASCIIEntryField && ((ASCIIEntryField) comp).getName() != null
                        && ((ASCIIEntryField) comp).getName().equals(componentId))
                    return comp;

            }
        }
        return null;

    }

    public void addComponentToPanel(String parentComponentLabel, Component cmpToAdd) {
        // Adds at the east edge of the editor panel found by label; nothing is added when the map
        // is empty or no panel carries that label.
        if (getEditComponentMap() != null && !getEditComponentMap().isEmpty()) {
            String expFEALabel = this.getAttributeLabel(parentComponentLabel);
            JPanel expFarEndAddrPanel = (JPanel) getEditComponentMap().get(expFEALabel);
            if (expFarEndAddrPanel != null) {
                expFarEndAddrPanel.add(cmpToAdd, BorderLayout.EAST);
            }
        }
    }

    protected Object getParamDomain(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, ConstantI parm) {
        Object parmDomain = null;
        // POTS equipment gets its domain through EFPUtils; either way the result then loses values
        // unsupported by this PEC.
        if ("POTS".equals(eqpFacModel.getMode(eqpt))) {
            parmDomain = eqptFacModel.getEFPUtils().getParamDomain(eqpFacModel, eqp, facRate, parm);
        } else {
            parmDomain = eqpFacModel.getDomainForFacilityParameter(eqp, facRate, parm, null);

        }

        // Removing non supported values form domain
        parmDomain = removeUnsupportedParamValues(parm, parmDomain, eqptFacModel);

        return parmDomain;
    }

    protected Object removeUnsupportedParamValues(ConstantI parm, Object parmDomain,
            EquipmentFacilityModelI eqptFacModel) {
        List paramValues = null;
        // List domains are filtered in place, so the caller's list object is changed; any other
        // domain type comes back untouched.
        if (parmDomain instanceof List) {
            paramValues = (List) parmDomain;
            Iterator it = paramValues.iterator();
            while (it.hasNext()) {
                Object paramValue = it.next();
                List pecList = null;
                if ("POTS".equals(eqptFacModel.getMode(eqpt))) {
                    pecList =
                            eqptFacModel.getOTNDataWrapper().getParamValueUnsupportedPECS(eqpt, facRate, parm.getKey(),
                                    ((ConstantI) paramValue).getKey(), eqptFacModel);
                } else {
                    pecList =
                            eqptFacModel.getParamValueUnsupportedPECS(eqpt, facRate, parm.getKey(),
                                    ((ConstantI) paramValue).getKey(), eqptFacModel);
                }
                if (null != pecList && !pecList.isEmpty()) {
                    // For a pluggable a value is removed when the carrier's PEC is listed, or
                    // failing that when its own PEC is listed; other equipment checks only its own
                    // PEC.
                    if (eqpt.getType().isPluggable()) {
                        EquipmentI carrier = eqptFacModel.getCarrierEquipment(eqpt.getId());
                        Constant carrierEquipPEC = (Constant) carrier.getAttributes().getPropertyValue("PROVPEC");
                        if (null != carrierEquipPEC && pecList.contains(carrierEquipPEC)) {
                            it.remove();
                        } else {
                            Constant currentEquipPEC = (Constant) eqpt.getAttributes().getPropertyValue("PROVPEC");
                            if (null != currentEquipPEC && pecList.contains(currentEquipPEC)) {
                                it.remove();
                            }
                        }
                    } else {

                        Constant currentEquipPEC = (Constant) eqpt.getAttributes().getPropertyValue("PROVPEC");
                        if (null != currentEquipPEC && pecList.contains(currentEquipPEC)) {
                            it.remove();
                        }
                    }
                }

            }
        } else {
            return parmDomain;
        }
        return parmDomain;
    }

    protected List removeUnsupportedParams(List params, EquipmentFacilityModelI eqptFacModel) {
        List output = null;
        if (null != params) {
            // Filtering a copy while iterating the original avoids concurrent modification; the
            // returned list is new, and null input gives null.
            output = new ArrayList(params);
            for (Object paramObj : params) {
                Constant param = (Constant) paramObj;
                List pecList = null;
                if ("POTS".equals(eqptFacModel.getMode(eqpt))) {
                    pecList =
                            eqptFacModel.getOTNDataWrapper().getParamUnsupportedPECS(eqpt, facRate, param.getKey(),
                                    eqptFacModel);
                } else {
                    pecList = eqptFacModel.getParamUnsupportedPECS(eqpt, facRate, param.getKey());
                }
                if (null != pecList && !pecList.isEmpty()) {
                    if (eqpt.getType().isPluggable()) {
                        EquipmentI carrier = eqptFacModel.getCarrierEquipment(eqpt.getId());
                        Constant carrierEquipPEC = (Constant) carrier.getAttributes().getPropertyValue("PROVPEC");
                        // A pluggable loses a parameter when either its carrier's PEC or its own
                        // PEC is listed; a second remove of the same parameter finds nothing.
                        if (null != carrierEquipPEC && pecList.contains(carrierEquipPEC)) {
                            output.remove(param);
                        }
                    }

                    Constant currentEquipPEC = (Constant) eqpt.getAttributes().getPropertyValue("PROVPEC");
                    if (null != currentEquipPEC && pecList.contains(currentEquipPEC)) {
                        output.remove(param);
                    }
                }

            }
        }

        return output;
    }

    protected void addUpdateADFacilitySpecificComponents() {
        // add two buttons

        JButton txTagBuilderButton = new JButton();
        // Each button's name is the parameter it edits, which handleADTagButton reads to open the
        // right tag builder.
        txTagBuilderButton.setName("TX_TAG");
        txTagBuilderButton.setText(EquipFacResourcesI.AD_TAG_BUTTON_TEXT);
        txTagBuilderButton.setToolTipText(EquipFacResourcesI.AD_TAG_BUTTON_TOOLTIP_TEXT);
        JButton rxTagBuilderButton = new JButton();
        rxTagBuilderButton.setName("RX_ACTUAL");
        rxTagBuilderButton.setText(EquipFacResourcesI.AD_TAG_BUTTON_TEXT);
        rxTagBuilderButton.setToolTipText(EquipFacResourcesI.AD_TAG_BUTTON_TOOLTIP_TEXT);

        ActionListener adTagButtonListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                handleADTagButton(e);
            }
        };

        txTagBuilderButton.addActionListener(adTagButtonListener);
        rxTagBuilderButton.addActionListener(adTagButtonListener);

        // add button to the panel corresponding to the right labels.
        addComponentToPanel("TX_TAG", txTagBuilderButton);
        addComponentToPanel("RX_ACTUAL", rxTagBuilderButton);

        // widen the Tx and Rx components.
        if (getObject("TX_TAG") instanceof JTextField) {
            JTextField txTagTxtField = (JTextField) getObject("TX_TAG");
            // Tag fields are widened to 500 by 21 pixels.
            txTagTxtField.setPreferredSize(new Dimension(500, 21));
        }

        if (getObject("RX_ACTUAL") instanceof JTextField) {
            JTextField rxTagTxtField = (JTextField) getObject("RX_ACTUAL");
            rxTagTxtField.setPreferredSize(new Dimension(500, 21));
        }

        // add item listener to supported facility.
        if (getObject("ADSUPFACILITY") instanceof JComboBox) {

            JComboBox adSupFacilityCombo = (JComboBox) getObject("ADSUPFACILITY");

            // The listener is attached before the combo is cleared and refilled, so those changes
            // also go through handleAdSupFacComboItemSelection.
            adSupFacilityCombo.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    handleAdSupFacComboItemSelection(e);
                }
            });

            // call the function to populate supported facility.
            adSupFacilityCombo.removeAllItems();
            populateADSupportedFacilityCombo(adSupFacilityCombo);
            // After filling, the layer combo is narrowed for whichever facility ended up selected.
            Object selectedSupFac = adSupFacilityCombo.getSelectedItem();
            if (selectedSupFac instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) {
                updateADLayerCombo((FacilityI) ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) selectedSupFac).getObject());
            }
        }

    }

    private void handleADTagButton(ActionEvent e) {

        // The button name gives the parameter, TX_TAG or RX_ACTUAL, for the builder and the dialog
        // title.
        String tagParam = ((JButton) e.getSource()).getName();

        ADTagBuilderPanel adTagBuilderPanel = new ADTagBuilderPanel(facCtrller, this, eqptFacModel, tagParam);
        String adTagDialogTitle =
                EquipFacResourcesI.AD_TAG_DIALOG_DISPLAY_TITLE + " " + resources.getStringSafely(tagParam);
        adTagBuilderPanel.prefillTagBuilderItems();
        GenericEditDialog adTagDialog =
                new GenericEditDialog(Context.getFrame(), adTagDialogTitle, true, adTagBuilderPanel);
        // The dialog is added to the controller's child dialogs only when a controller is set,
        // since instanceof is false for null.
        if (facCtrller instanceof DefaultFacilityController) {
            facCtrller.otherChildDialogs.add(adTagDialog);
        }
        adTagBuilderPanel.setAndDisplayTagBuilderDialog(adTagDialog);
    }

    public void handleAdSupFacComboItemSelection(ItemEvent e) {
        // Runs for both deselection and selection events; e.getItem is the facility the event is
        // about, and the current tag text is stored under that facility's cache key.
        Object selectedFac = e.getItem();

        // store the cur tx and rx value in cache.
        if (selectedFac instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay
                && getObject("TX_TAG") instanceof JTextField) {
            String curTxTag = ((JTextField) getObject("TX_TAG")).getText();
            adTagCache.put("TX_TAG" + "_" + selectedFac.toString(), curTxTag);

            if (getObject("RX_ACTUAL") instanceof JTextField) {
                String curRxTag = ((JTextField) getObject("RX_ACTUAL")).getText();
                adTagCache.put("RX_ACTUAL" + "_" + selectedFac.toString(), curRxTag);
            }

            updateADLayerCombo((FacilityI) ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) selectedFac).getObject());

        }

        // Runs for every event, even when the item was not a wrapped facility.
        updateADTagTextField();
    }

    public void updateADTagTextField() {

        if (getObject("TX_TAG") instanceof JTextField && getObject("RX_ACTUAL") instanceof JTextField
                && getObject("ADSUPFACILITY") instanceof JComboBox) {
            JTextField txTagTxtField = (JTextField) getObject("TX_TAG");
            JTextField rxActualTxtField = (JTextField) getObject("RX_ACTUAL");

            // show the cached tags of the selected facility
            JComboBox adSupCombo = (JComboBox) getObject("ADSUPFACILITY");
            // A missing cache entry gives null, which setText treats as empty, so the field is
            // cleared.
            if (adSupCombo.getSelectedItem() != null) {
                String selectedAid = adSupCombo.getSelectedItem().toString();
                txTagTxtField.setText(adTagCache.get("TX_TAG" + "_" + selectedAid));
                rxActualTxtField.setText(adTagCache.get("RX_ACTUAL" + "_" + selectedAid));
            }
        }
    }

    public void updateADLayerCombo(FacilityI selectedFac) {
        // get the list of layer supported by the combo and remove non supported.
        FacilityI[] facs = facCtrller.currentEqp.getFacilities();
        // The LAYER domain comes from the controller's current equipment rather than from eqpt.
        Object paramDomain =
                eqptFacModel.getDomainForFacilityParameter(facCtrller.currentEqp, facRate, new Constant("LAYER"),
                        null);
        if (paramDomain != null && paramDomain instanceof List && ((List) paramDomain).size() > 0
                && VikingEquipmentConstants.ADSUPFACLAYER.containsKey(selectedFac.getId().getType())) {

            // Only layers listed for the facility's id type are kept; the removal works on the
            // domain list object returned by the model.
            List<String> supLayer =
                    new ArrayList<String>(Arrays.asList(VikingEquipmentConstants.ADSUPFACLAYER.get(selectedFac.getId().getType())));
            Iterator<ConstantI> paramItr = ((List) paramDomain).iterator();
            while (paramItr.hasNext()) {
                ConstantI param = paramItr.next();
                if (!supLayer.contains(param.getKey())) {
                    paramItr.remove();
                }
            }
            // remove the layer provisioned for on the same AID.
            if (null != facs) {
                for (int i = 0; i < facs.length; i++) {
                    // Layers already provisioned by family 135 facilities on the same AID are
                    // dropped.
                    if (facs[i].getAID().equals(selectedFac.getAID()) && facs[i].getFamily() == 135) {
                        ConstantI layer = (ConstantI) facs[i].getAttributes().getPropertyValue("LAYER");
                        ((List) paramDomain).remove(layer);
                    }
                }
            }

            // The combo is refilled only when layers remain; otherwise it keeps its old items.
            if (getObject("LAYER") instanceof JComboBox && ((List) paramDomain).size() > 0) {
                JComboBox adLayerCombo = (JComboBox) getObject("LAYER");
                adLayerCombo.removeAllItems();
                Iterator<ConstantI> itr = ((List) paramDomain).iterator();
                while (itr.hasNext()) {
                    ConstantI nextItem = itr.next();
                    nextItem.setDisplayMode(selectedFac.getMode());
                    adLayerCombo.addItem(nextItem);
                }
            }

        }
    }

    public PanelObjectInfo getSearchAblePanelObject(Object parmDomain, ConstantI parm, int width, int height) {
        // handle List of SearchAbleAttributeParameter
        SearchComboBoxPanel searchAbleAttribute = new SearchComboBoxPanel(CLICK_TO_SEARCH);
        JComboBox serachAbleAttributeCombo = searchAbleAttribute.getFilterComboBox();
        serachAbleAttributeCombo.setPreferredSize(new Dimension(width, height));
        // A copy of the domain list becomes the combo model, and its first item is preselected, so
        // the domain must not be empty.
        List newComboItemList = new ArrayList();
        newComboItemList.addAll(((EquipmentFacilityModel.SearchAbleAttributeParameter) parmDomain).getList());
        searchAbleAttribute.setModel(newComboItemList);
        searchAbleAttribute.setName(parm.getKey());
        searchAbleAttribute.setSelectedItem(newComboItemList.get(0));
        serachAbleAttributeCombo = searchAbleAttribute.getFilterComboBox();
        // The prototype is the text of the whole list, which sets how wide the combo lays out its
        // items.
        serachAbleAttributeCombo.setPrototypeDisplayValue(((EquipmentFacilityModel.SearchAbleAttributeParameter) parmDomain).getList().toString());
        return getParamInfo(parm, searchAbleAttribute);

    }

    public void populateADSupportedFacilityCombo(JComboBox adSupFacilityCombo) {
        if (adSupFacilityCombo != null) {
            // get ad supported facility list from eqpAndFacility
            Set<FacilityI> supFacilitySet = eqptFacModel.getADSupFacilities(eqpt, facRate);
            // Facilities are added in the set's iteration order, each wrapped with its display
            // string.
            adSupFacilityCombo.removeAllItems();
            Iterator<FacilityI> itr = supFacilitySet.iterator();
            while (itr.hasNext()) {
                FacilityI fac = itr.next();
                adSupFacilityCombo.addItem(new EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay(fac,
                        EquipmentAndFacilityUtil.getFacilityDisplayString(facCtrller, fac.toString())));

            }
        }

    }

    protected boolean isBayIDSupported() {
        // Without a controller bay IDs count as unsupported.
        if (null != facCtrller) {
            return facCtrller.isBayIdSupported();
        }
        return false;
    }

}
