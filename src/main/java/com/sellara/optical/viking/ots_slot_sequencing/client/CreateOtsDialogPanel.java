/*
 * Builds the Swing form for creating an OTS: a read-only upper grid of header attributes and an
 * editable middle grid, with optional attributes placed in a collapsible bird-beak section. Which
 * attributes appear, their data types, mandatory markers and enum choices come from
 * comma-separated entries in displayProperties, and their label texts from tl1Properties. The
 * constructor loads the mandatory and bird-beak lists before building any panel, because
 * buildPanel reads them while laying out rows. Each input is named after its attribute and each
 * label after the attribute plus _LABEL, so getComponent, the typed getters, clearData and
 * resetData find fields by name, and bird-beak attributes are looked up in their own panel.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.photonics.common.ComponentToolkit;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.optical.viking.util.CommonUtils;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.TL1Integer;
import com.jalnovel.optical.viking.util.TL1Parameter;
import com.jalnovel.optical.viking.util.TL1String;
import com.jalnovel.tnui.util.StringParser;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class CreateOtsDialogPanel extends JPanel implements OTSParamResource {

    /**
     * Suffix that turns an attribute name into its label's component name, for example OSID into
     * OSID_LABEL; getComponent strips it again to decide which panel to search.
     */
    private static final String LABEL = "_LABEL";

    private static final long serialVersionUID = 1L;

    /**
     * One Insets instance shared by every GridBagConstraints in the upper, middle and bird-beak
     * grids, so all cells get the same 4-pixel spacing.
     */
    private final Insets _insets = new Insets(4, 4, 4, 4);

    /**
     * Attribute names whose labels get a leading asterisk in buildPanel; filled once from
     * ADDOTS_MANDATORTY_ATTRIBUTES.
     */
    private final List<String> _mandatoryAttrs = new ArrayList<String>();

    private JPanel _upperPanel = null;

    private JPanel _middlePanel = null;

    private final Viking _viking;

    private final VikingShelfModel _vikingShelfModel;

    /**
     * Cached upper-panel attribute names, filled on first use by getUpperPanelLabels.
     */
    private final List<String> headerAttr = new ArrayList<String>();

    /**
     * Cached middle-panel attribute names, filled on first use by getMiddlePanelLabels.
     */
    private final List<String> middleAttr = new ArrayList<String>();

    /**
     * Attribute name to data type (such as ENUM or String), parsed from ADDOTS_DATATYPES on the
     * first lookup and reused afterwards.
     */
    HashMap<String, String> attrDesc = new HashMap<String, String>();

    /**
     * Grid holding the optional-parameter rows; it stays null until the first bird-beak attribute
     * is laid out, and buildPanel uses that null to decide whether a bird beak is added at all.
     */
    private JPanel birdbeakParamPanel = null;

    private BirdBeak birdbeakForOptionalParameters;

    /**
     * Attributes routed into the bird-beak panel instead of the main grid; the two grid lists
     * below only decide where the section headings go.
     */
    private final List<String> birdbeakAttrs = new ArrayList<String>();

    private final List<String> fixedGridASEAttrs = new ArrayList<String>();

    private final List<String> flexGridASEAttrs = new ArrayList<String>();

    public CreateOtsDialogPanel(final Viking viking, final VikingShelfModel vikingShelfModel) {

        this._viking = viking;
        this._vikingShelfModel = vikingShelfModel;
        // Both lists must be filled before initComponents, since buildPanel reads them for the
        // asterisks, the bird-beak routing and the headings.
        initMandatoryParams();
        initBirdbeakParametersList();
        initComponents();

    }

    private void initComponents() {

        // Stacks the upper and middle panels vertically in the order they are added.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this._upperPanel = buildUpperPanel();
        add(this._upperPanel);

        this._middlePanel = buildMiddlePanel();
        this._middlePanel.setPreferredSize(new Dimension(580, 580));
        add(this._middlePanel);

    }

    /**
     * Fills the mandatory list once; the size guard makes repeated calls leave the list unchanged.
     */
    private void initMandatoryParams() {

        if (this._mandatoryAttrs.size() > 0) {
            return;
        }

        final String labels = displayProperties.getStringSafely("ADDOTS_MANDATORTY_ATTRIBUTES");
        final StringTokenizer token = new StringTokenizer(labels, String.valueOf(COMMA));
        while (token.hasMoreTokens()) {
            this._mandatoryAttrs.add(token.nextToken());
        }
    }

    /**
     * Loads the bird-beak, fixed-grid ASE and flex-grid ASE attribute lists; only the first list's
     * size is checked, so all three are read together on the first call and none of them on later
     * calls.
     */
    private void initBirdbeakParametersList() {
        if (birdbeakAttrs.size() > 0) {
            return;
        }

        final String birdbeakAttributeLabels = displayProperties.getStringSafely("BIRDBEAK_ATTRIBUTES");
        final StringTokenizer birdbeakAtrributes = new StringTokenizer(birdbeakAttributeLabels, String.valueOf(COMMA));
        while (birdbeakAtrributes.hasMoreTokens()) {
            birdbeakAttrs.add(birdbeakAtrributes.nextToken());
        }

        final String fixGridAttributeLabels = displayProperties.getStringSafely("FIXED_GRID_ASE_ATTRIBUTES");
        final StringTokenizer fixGridAttributes = new StringTokenizer(fixGridAttributeLabels, String.valueOf(COMMA));
        while (fixGridAttributes.hasMoreTokens()) {
            fixedGridASEAttrs.add(fixGridAttributes.nextToken());
        }

        final String flexGridAttributeLabels = displayProperties.getStringSafely("FLEX_GRID_ASE_ATTRIBUTES");
        final StringTokenizer flexGridAttributes = new StringTokenizer(flexGridAttributeLabels, String.valueOf(COMMA));
        while (flexGridAttributes.hasMoreTokens()) {
            flexGridASEAttrs.add(flexGridAttributes.nextToken());
        }
    }

    /**
     * Lays out one label/input row per attribute in attrNames, in list order. ENUM attributes get
     * a non-editable combo of their attrValues entries, 350 wide; String attributes get an
     * editable text field seeded with the first value, 75 wide, with an input filter applied.
     * Bird-beak attributes go to the separate bird-beak grid, and that grid is then attached as
     * one collapsible row beneath the normal rows.
     */
    private JPanel buildPanel(final List<String> attrNames, final HashMap<String, String[]> attrValues) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = this._insets;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.5;

        // Separate GridBagConstraints applied on the birdbeak panel
        final GridBagConstraints constraintsForBirdbeakPanel = new GridBagConstraints();
        constraintsForBirdbeakPanel.insets = this._insets;
        constraintsForBirdbeakPanel.gridx = 0;
        constraintsForBirdbeakPanel.gridy = 0;
        constraintsForBirdbeakPanel.weightx = 0.5;

        int width = 0;
        JLabel label = null;
        final StringBuilder lbl = new StringBuilder();

        for (final String hdr : attrNames) {

            lbl.setLength(0);
            String astrik = "";
            if (this._mandatoryAttrs.contains(hdr)) {
                astrik = "*";
            }
            // For a mandatory attribute whose label text is Path, the label reads *Path:.
            lbl.append(astrik).append(tl1Properties.getStringSafely(hdr)).append(":");

            label = new JLabel(lbl.toString());
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setName(hdr + LABEL);

            JComponent compo = null;

            // Every attribute in the list needs an entry in ADDOTS_DATATYPES, because the returned
            // type is compared without a null check.
            final String dataType = getAttrDescription(hdr);
            if (dataType.equalsIgnoreCase("ENUM")) {

                final JComboBox combo = new JComboBox(attrValues.get(hdr));
                combo.setEditable(false);
                compo = combo;
                width = 350;
            } else if (dataType.equalsIgnoreCase("String")) {

                final JTextField field = new JMarginTextField(attrValues.get(hdr)[0]); // should be
                                                                                       // editable
                compo = field;
                applyFilterOnText(hdr, compo);
                width = 75;
            }

            // Optional parameters are added to the panel shown inside the bird beak
            if (birdbeakAttrs.contains(hdr)) {

                // Created lazily, so the panel exists only when at least one listed attribute is a
                // bird-beak attribute.
                createBirdbeakParamPanel();
                // The heading row is inserted just before SEQCHCUPDATES and AUTOASE, and only when
                // those attributes are also in their grid list, so each group of ASE settings is
                // introduced by its own title.
                if (this.fixedGridASEAttrs.contains(hdr) && hdr.equals("SEQCHCUPDATES")) {
                    addLabel(this.birdbeakParamPanel, constraintsForBirdbeakPanel,"Fixed Grid ASE Fault Management");
                }
                if (this.flexGridASEAttrs.contains(hdr) && hdr.equals("AUTOASE")) {
                    addLabel(this.birdbeakParamPanel, constraintsForBirdbeakPanel,"Flex Grid ASE Fault Management");
                }

                addComponentsToSpecifiedPanel(this.birdbeakParamPanel, constraintsForBirdbeakPanel, width, hdr, label, compo);
                // Skips the main-grid placement below so a bird-beak attribute is added to only
                // one panel.
                continue;

            }

            addComponentsToSpecifiedPanel(panel, constraints, width, hdr, label, compo);
        }

        // Added after the loop so the bird beak lands on the row after the last normal attribute.
        if (this.birdbeakParamPanel != null) {
            addBirdBeakToMiddlePanel(panel, constraints);
        }
        return panel;
    }

    /**
     * Puts a heading label in column 0 of the bird-beak panel and moves down one row, so the next
     * label/input pair starts below it; the text goes into birdbeakParamPanel whatever panel is
     * passed.
     */
    private void addLabel(final JPanel panel, final GridBagConstraints constraints, final String labelStr) {

        final JLabel label = new JLabel(labelStr);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        addComponentsLabelToSpecifiedPanel(this.birdbeakParamPanel, constraints, label);
    }

    private void addBirdBeakToMiddlePanel(final JPanel panel, final GridBagConstraints constraints) {
        // Spans both the label and the input column so the collapsible section is as wide as the
        // rows above it.
        constraints.gridwidth = 2;
        addBirdbeakParamPanalToBirdBeak();
        panel.add(this.birdbeakForOptionalParameters, constraints);
    }

    private void createBirdbeakParamPanel() {
        if (this.birdbeakParamPanel == null) {
            this.birdbeakParamPanel = new JPanel();
            this.birdbeakParamPanel.setLayout(new GridBagLayout());
        }

    }

    public BirdBeak getOptionalParamBirdBeak() {
        return this.birdbeakForOptionalParameters;
    }

    public JPanel getBirdbeakParamPanel() {
        return this.birdbeakParamPanel;
    }

    /**
     * Places the label right-aligned in the current column and the input in the next column,
     * stretched horizontally, then resets to column 0 of the following row. The input takes the
     * attribute name as its component name, which getComponent relies on later. Every input gets a
     * fixed preferred height of 21.
     */
    private void addComponentsToSpecifiedPanel(final JPanel panel, final GridBagConstraints constraints, final int width, final String hdr, final JLabel label, final JComponent compo) {
        compo.setName(hdr);
        compo.setPreferredSize(new Dimension(width, 21));

        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        panel.add(label, constraints);

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx++;
        panel.add(compo, constraints);
        constraints.gridx = 0;
        constraints.gridy++;
    }

    /**
     * Adds a single right-aligned label without a partner cell and advances one row; gridx is left
     * as is, which is 0 after any previous addComponentsToSpecifiedPanel call.
     */
    private void addComponentsLabelToSpecifiedPanel(final JPanel panel, final GridBagConstraints constraints, final JLabel label) {

        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        panel.add(label, constraints);

        constraints.gridy++;
    }

    /**
     * Wraps the bird-beak grid in a BirdBeak that starts collapsed; the icon state is cleared as
     * well, so the arrow matches the collapsed content.
     */
    private void addBirdbeakParamPanalToBirdBeak() {

        if (this.birdbeakForOptionalParameters == null) {
            this.birdbeakForOptionalParameters = new BirdBeak();
        }
        if (this.birdbeakAttrs.size() > 0) {
            this.birdbeakForOptionalParameters.setText("Other Optional Parameter");
        }
        this.birdbeakForOptionalParameters.setComponent(this.birdbeakParamPanel);
        this.birdbeakForOptionalParameters.collapse();
        if (this.birdbeakForOptionalParameters.getBirdBeakIcon().isExpanded()) {
            this.birdbeakForOptionalParameters.getBirdBeakIcon().setExpanded(false);
        }
    }

    /**
     * Installs an input filter on text fields according to the attribute's TL1 descriptor, which
     * comes from the OTSParameters for this shelf model's self-description data, shelf type and
     * the member shelf at the current shelf number. TXPATH gets an integer-only document bounded
     * by the descriptor's minimum and maximum, and the four label/identifier attributes get a
     * document limited to the descriptor's maximum length. Other String attributes are left
     * unfiltered.
     */
    private void applyFilterOnText(final String tl1AttrName, final JComponent comp) {

        OTSParameters otsParameters = OTSParameters.getInstance(this._vikingShelfModel.getNESelfDescriptionData(), this._vikingShelfModel.getShelfType(), this._vikingShelfModel.getMemberShelfModel().getMemberShelf(this._vikingShelfModel.getShelfModel().getShelfNumber()));

        final TL1Parameter tl1P = otsParameters.getAttrDescription(tl1AttrName);

        if (tl1AttrName.equalsIgnoreCase("TXPATH")) {

            final DoubleFilterDocument doc = new DoubleFilterDocument() {

                /**
                 * Accepts the insertion only if the resulting text is a whole number
                 * (or a lone minus sign).
                 */
                @Override
                public void insertString(final int offs, final String text, final AttributeSet attributes) throws BadLocationException {

                    // When the validated text comes back null the keystroke is dropped and nothing
                    // is inserted.
                    final String valid = getValidatedString(offs, text, attributes);
                    if (valid == null) {
                        return;
                    }

                    final String result = getResultingString(offs, valid, attributes);
                    // A lone minus sign is let through so the user can begin typing a negative
                    // number.
                    if (!"-".equals(result)) {

                        try {

                            final String actString = result.trim();
                            // must be a valid number
                            Double.parseDouble(actString);
                            // parseDouble accepts decimals, so this second check is what keeps the
                            // field integral: after 12, typing . gives 12., which parses as 12.0
                            // but contains a dot and is rejected.
                            final int decIndex = actString.indexOf(".");
                            if (decIndex >= 0) {
                                // no decimal delimiter allowed
                                return;
                            }

                        } catch (final NumberFormatException e) {
                            // return if not in proper number format
                            return;
                        }
                    }
                    super.insertString(offs, valid, attributes);
                }

            };
            // The cast assumes the TXPATH descriptor is a TL1Integer; its minimum and maximum
            // become the document's value bounds.
            doc.setMinValue(((TL1Integer) tl1P).getMin());
            doc.setMaxValue(((TL1Integer) tl1P).getMax());
            ((JMarginTextField) comp).setDocument(doc);
        }
        // These four attributes must have TL1String descriptors, since the cast supplies the
        // maximum length for the filter.
        if (tl1AttrName.equals("OSID") || tl1AttrName.equals("RXLABEL") || tl1AttrName.equals("TXLABEL") || tl1AttrName.equals("PROVASSOCIATEDOTS")) {

            ((JTextField) comp).setDocument(CommonUtils.getFilterDocument(((TL1String) tl1P).getMaxLength()));
        }

        otsParameters = null;

    }

    private JPanel buildMiddlePanel() {

        // Builds the middle grid from the ADDOTS_LABELS_SET2 attributes and their values; this is
        // where the bird beak is created, if any of those attributes are bird-beak attributes.
        this._middlePanel = buildPanel(getMiddlePanelLabels(), getMiddlePanelValues());
        this._middlePanel.setBorder(BorderFactory.createEtchedBorder());
        return this._middlePanel;
    }

    /**
     * Parses ADDOTS_DATATYPES entries of the form NAME=TYPE into attrDesc on the first call and
     * afterwards only reads the map. For example, the entry OSID=String maps OSID to String, and a
     * name with no entry yields null.
     */
    private String getAttrDescription(final String attr) {

        if (!this.attrDesc.isEmpty()) {
            return this.attrDesc.get(attr);
        }

        final String dataTypes = displayProperties.getStringSafely("ADDOTS_DATATYPES");
        final StringTokenizer token = new StringTokenizer(dataTypes, String.valueOf(COMMA));

        while (token.hasMoreTokens()) {

            final String tempToken = token.nextToken();
            // Each comma token must contain an equals sign, because keyValue[1] is read without
            // checking how many pieces the split produced.
            final String[] keyValue = tempToken.split("=");
            this.attrDesc.put(keyValue[0], keyValue[1]);
        }
        return this.attrDesc.get(attr);
    }

    /**
     * Returns the cached middle-panel attribute list, reading ADDOTS_LABELS_SET2 the first time
     * the cache is empty.
     */
    private List<String> getMiddlePanelLabels() {

        if (this.middleAttr.size() > 0) {
            return this.middleAttr;
        }

        final String labels = displayProperties.getStringSafely("ADDOTS_LABELS_SET2");
        final StringTokenizer token = new StringTokenizer(labels, String.valueOf(COMMA));

        while (token.hasMoreTokens()) {
            this.middleAttr.add(token.nextToken());
        }
        return this.middleAttr;
    }

    /**
     * Builds the choices for each middle-panel attribute. For an ENUM attribute X, the keys in
     * X_VALUES are each translated through tl1Properties to give the combo entries; any other type
     * gets a single empty string, which becomes the text field's initial text.
     */
    private HashMap<String, String[]> getMiddlePanelValues() {

        final HashMap<String, String[]> attrValues = new HashMap<String, String[]>();
        for (final String middleHdr : getMiddlePanelLabels()) {

            final String dataType = getAttrDescription(middleHdr);

            // This check is case-sensitive while buildPanel uses equalsIgnoreCase, so only an
            // exact ENUM gets combo values here.
            if (dataType.equals("ENUM")) {

                final List<String> possibleValues = StringParser.split(displayProperties.getStringSafely(middleHdr + "_VALUES"), COMMA);
                final List<String> displayableString = new ArrayList<String>();
                for (final String value : possibleValues) {

                    displayableString.add(tl1Properties.getStringSafely(value));
                }

                attrValues.put(middleHdr, displayableString.toArray(new String[displayableString.size()]));

            } else {
                attrValues.put(middleHdr, new String[] { "" });
            }
        }
        return attrValues;
    }

    /**
     * Returns the cached upper-panel attribute list, reading ADDOTS_LABELS_SET1 the first time the
     * cache is empty.
     */
    private List<String> getUpperPanelLabels() {

        if (this.headerAttr.size() > 0) {
            return this.headerAttr;
        }

        final String labels = displayProperties.getStringSafely("ADDOTS_LABELS_SET1");
        final StringTokenizer token = new StringTokenizer(labels, String.valueOf(COMMA));

        while (token.hasMoreTokens()) {
            this.headerAttr.add(token.nextToken());
        }
        return this.headerAttr;
    }

    /**
     * Rebuilds the header map on every call and returns the one-element placeholder array for any
     * listed header; a header that is not in the list yields null.
     */
    private String[] getUpperPanelValues(final String header) {

        final HashMap<String, String[]> headerValues = new HashMap<String, String[]>();
        for (final String hdr : getUpperPanelLabels()) {

            // placeholder text until real values are filled in
            headerValues.put(hdr, new String[] { "wwwwwwwwwwwww" });
        }
        return headerValues.get(header);
    }

    /**
     * Lays out the read-only header attributes in pairs: SHELF becomes a shelf selector filtered
     * by _shelfFilter, ENUM a non-editable combo and String a non-editable text field. Rows 0, 2
     * and later hold two label/input pairs in columns 0 to 3, while row 1 holds a single pair
     * whose input spans three columns.
     */
    private JPanel buildUpperPanel() {
        this._upperPanel = new JPanel();
        this._upperPanel.setBorder(BorderFactory.createEtchedBorder());
        this._upperPanel.setLayout(new GridBagLayout());

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = this._insets;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.5;

        final List<String> headers = getUpperPanelLabels();
        int width = 0;
        for (final String hdr : headers) {

            final JLabel label = new JLabel(tl1Properties.getStringSafely(hdr) + ":");
            label.setHorizontalAlignment(SwingConstants.RIGHT);

            JComponent compo = null;

            final String dataType = getAttrDescription(hdr);
            // SHELF is tested before the data type, so its type entry is never used.
            if (hdr.equalsIgnoreCase("SHELF")) {

                compo = new ShelfSelector(this._viking, this._shelfFilter);
                width = compo.getPreferredSize().width;

            } else if (dataType.equalsIgnoreCase("ENUM")) {

                final JComboBox combo = new JComboBox(getUpperPanelValues(hdr));
                combo.setEditable(false);
                compo = combo;
                width = compo.getPreferredSize().width;
            } else if (dataType.equalsIgnoreCase("String")) {

                final JTextField field = new JTextField(getUpperPanelValues(hdr)[0]);
                field.setEditable(false);
                compo = field;
                width = 75;
            }
            compo.setName(hdr);
            compo.setPreferredSize(new Dimension(width, 21));

            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            // The width is reset before each label because the previous input on row 1 may have
            // been given a span of 3.
            constraints.gridwidth = 1;
            this._upperPanel.add(label, constraints);

            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.gridx++;
            // Row 1 gives its only input a span of three columns, so the third header fills the
            // full width under the two pairs of row 0.
            if (constraints.gridy == 1) {
                constraints.gridwidth = 3;
            }
            this._upperPanel.add(compo, constraints);

            // Trace of the cursor: the first pair goes at columns 0 and 1 and the cursor moves to
            // column 2, the second pair goes at columns 2 and 3 and the cursor moves to row 1, and
            // the third pair goes at column 0 plus columns 1 to 3 and the cursor moves straight to
            // row 2.
            if (constraints.gridy != 1 && constraints.gridx < 3) {
                constraints.gridx++;
            } else {
                constraints.gridx = 0;
                constraints.gridy++;
            }
        }
        return this._upperPanel;
    }

    /**
     * Finds an input or label by component name. A bird-beak attribute, or its _LABEL name such as
     * AUTOASE_LABEL whose stripped form AUTOASE is in the bird-beak list, is searched directly in
     * the bird-beak panel; every other name is searched from this panel.
     */
    public JComponent getComponent(final String tl1AttrName) {
        // Refills the bird-beak list if it is empty, so the routing decision below has the list to
        // check against.
        if (this.birdbeakAttrs.size() == 0) {
            initBirdbeakParametersList();
        }
        if (!this.birdbeakAttrs.contains(tl1AttrName) && (!tl1AttrName.contains(LABEL) || !this.birdbeakAttrs.contains(tl1AttrName.replace(LABEL, "")))) {

            return (JComponent) ComponentToolkit.getComponentNamed(this, tl1AttrName);

        }else {
            return (JComponent) ComponentToolkit.getComponentNamed(this.birdbeakParamPanel, tl1AttrName);

        }


    }

    /**
     * Declared after the constructor but assigned as a field initializer, so it is already set
     * when buildUpperPanel passes it to the ShelfSelector; each shelf is checked through a fresh
     * ShelfSelector's isReleaseSupported.
     */
    private ShelfSelectorFilterI _shelfFilter = new ShelfSelectorFilterI() {

        @Override
        public boolean includeShelf(final MemberShelf shelf) {

            final ShelfSelector shCombo = new ShelfSelector(CreateOtsDialogPanel.this._viking, CreateOtsDialogPanel.this._shelfFilter);
            return shCombo.isReleaseSupported(shelf);
        }
    };

    /**
     * The cast holds only for attributes laid out as combos, that is, ENUM attributes and SHELF.
     */
    public JComboBox getComboCompo(final String tl1AttrName) {
        return (JComboBox) this.getComponent(tl1AttrName);
    }

    public JTextField getTextFieldCompo(final String tl1AttrName) {
        return (JTextField) this.getComponent(tl1AttrName);
    }

    /**
     * Looks up the label by the attribute name plus _LABEL; labels named that way exist only in
     * the middle and bird-beak grids, since buildUpperPanel gives its labels no name.
     */
    public JLabel getLabelCompo(final String tl1AttrName) {
        return (JLabel) this.getComponent(tl1AttrName + LABEL);
    }

    public JPanel getMiddlePanel() {
        return this._middlePanel;
    }

    /**
     * Empties the editable text fields and removes every entry from the OSC and AMPMATE combos;
     * the other combos keep their entries, which resetData returns to the first choice.
     */
    public void clearData() {
        getTextFieldCompo("OSID").setText("");
        getTextFieldCompo("TXPATH").setText("");
        getTextFieldCompo("RXLABEL").setText("");
        getTextFieldCompo("TXLABEL").setText("");
        getTextFieldCompo("SWITCHTOASEHOLDOFF").setText("");
        getTextFieldCompo("PROVASSOCIATEDOTS").setText("");

        getComboCompo("OSC").removeAllItems();
        getComboCompo("AMPMATE").removeAllItems();

    }

    /**
     * Selects the first entry of each listed combo, including the bird-beak ones, which
     * getComponent finds in the bird-beak panel; each combo must have at least one item.
     */
    public void resetData() {
        getComboCompo("DOCIND").setSelectedIndex(0);
        getComboCompo("CPS").setSelectedIndex(0);
        getComboCompo("OLFOSCONLY").setSelectedIndex(0);
        getComboCompo("SEQCHCUPDATES").setSelectedIndex(0);
        getComboCompo("GBWIDTH").setSelectedIndex(0);
        getComboCompo("AUTOGB").setSelectedIndex(0);
        getComboCompo("AUTOASE").setSelectedIndex(0);
        getComboCompo("ASERECOVERYMODE").setSelectedIndex(0);
    }

    /**
     * Shows the panel in a frame on its own, with no Viking or shelf model.
     */
    public static void main(final String[] args) {

        // Choose OS specific look and feel
        final String os = System.getProperty("os.name");
        // Applies the Metal look and feel with its default theme on non-Windows systems; on
        // Windows the platform default stays, and if loading fails the error is printed and
        // startup continues.
        if (!os.toUpperCase().startsWith("WIN")) {
            // not Windows machine
            final String lnfName = "javax.swing.plaf.metal.MetalLookAndFeel";

            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            try {
                final Class lnfClass = Class.forName(lnfName);
                final LookAndFeel lnf = (LookAndFeel) lnfClass.newInstance();
                UIManager.setLookAndFeel(lnf);

            } catch (final Exception e) {
                System.err.println("Error while setting the Look anfd Feel:" + e);
            }
        }

        // The frame is built and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {

                final CreateOtsDialogPanel thePanel = new CreateOtsDialogPanel(null, null);

                final JFrame theFrame = new JFrame("Create OTS Dialog");
                theFrame.add(thePanel);
                theFrame.pack();
                theFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                theFrame.setLocation(500, 16);
                theFrame.setVisible(true);
            }
        });
    }
}
