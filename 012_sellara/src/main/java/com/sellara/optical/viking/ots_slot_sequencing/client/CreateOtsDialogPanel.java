/*
 * Builds a Swing form for entering the attributes of a new OTS: a bordered upper panel for picking
 * the shelf and a bordered middle panel of editable attributes, stacked vertically. The attributes
 * shown, their data types, their enum choices and which ones are mandatory all come from
 * comma-separated entries in displayProperties, which are parsed lazily into cached fields.
 * tl1Properties turns attribute and value keys into display text. Each input is named after its
 * attribute, so callers can find it through getComponent and its typed variants, and clearData and
 * resetData reach the same inputs by name.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.photonics.common.ComponentToolkit;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.optical.viking.util.CommonUtils;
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

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * 
 * Dialog which collects OTS parameter to create an OTS this dialog consists of
 * two panels. _upperPanel is panel to select the shelf which is
 * used for create OTS. _middlePanel contains the OTS attribute set which user
 * will create.
 */
public class CreateOtsDialogPanel extends JPanel implements OTSParamResource {
    private static final long serialVersionUID = 1L;
    private final Insets _insets = new Insets(4, 4, 4, 4);
    /**
     * Attribute keys whose labels get a leading "*"; filled once by initMandatoryParams.
     */
    private final List<String> _mandatoryAttrs = new ArrayList<String>();
    private JPanel _upperPanel = null;
    private JPanel _middlePanel = null;
    /**
     * TL1 connection.
     */
    private final Viking _viking;
    /**
     * VikingShelfModel for additional shelf information
     */
    private final VikingShelfModel _vikingShelfModel;
    /**
     * Cached upper-panel attribute keys from ADDOTS_LABELS_SET1, in display order.
     */
    private final List<String> headerAttr = new ArrayList<String>();
    /**
     * Cached middle-panel attribute keys from ADDOTS_LABELS_SET2, in display order.
     */
    private final List<String> midAttr = new ArrayList<String>();
    /**
     * Maps an attribute key to its data type, such as ENUM or String; filled on first use from
     * ADDOTS_DATATYPES.
     */
    HashMap<String, String> attrDesc = new HashMap<String, String>();

    /**
     * Create Dialog which can be used for creating the OTS group.
     */
    public CreateOtsDialogPanel(Viking viking,
            final VikingShelfModel vikingShelfModel) {
        _viking = viking;
        _vikingShelfModel = vikingShelfModel;
        // Must run before initComponents, because buildPanel checks this list to mark mandatory
        // labels.
        initMandatoryParams();
        initComponents();
    }

    private void initComponents() {
        this.setLayout(new javax.swing.BoxLayout(this,
                javax.swing.BoxLayout.Y_AXIS));
        _upperPanel = buildUpperPanel();
        this.add(_upperPanel);
        _middlePanel = buildMiddlePanel();
        // Fixes the middle panel's preferred size at 100 by 330 pixels, so its preferred height
        // does not follow the number of configured rows.
        _middlePanel.setPreferredSize(new Dimension(100, 330));
        this.add(_middlePanel);
    }

    private void initMandatoryParams() {
        // The list is already loaded; returning here keeps every key from being added a second
        // time.
        if (_mandatoryAttrs.size() > 0) {
            return;
        }
        String labels = displayProperties
                .getStringSafely("ADDOTS_MANDATORTY_ATTRIBUTES");
        StringTokenizer token = new StringTokenizer(labels,
                String.valueOf(COMMA));
        while (token.hasMoreTokens()) {
            _mandatoryAttrs.add(token.nextToken());
        }
    }

    /**
     * Lays out one row per attribute in a two-column grid, with a right-aligned label in column 0
     * and the input in column 1, and takes each input's initial content from attrValues under the
     * same key.
     */
    private JPanel buildPanel(List<String> attrNames,
            HashMap<String, String[]> attrValues) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = _insets;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.5;
        int width = 0;

        // Create labels and corresponding components.
        StringBuilder lbl = new StringBuilder();
        for (String hdr : attrNames) {
            lbl.setLength(0);
            String astrik = "";
            if (_mandatoryAttrs.contains(hdr)) {
                astrik = "*";
            }
            // A mandatory attribute's label reads "*", then its display text, then a colon; any
            // other label is the display text and a colon.
            lbl.append(astrik).append(tl1Properties.getStringSafely(hdr))
                    .append(":");

            JLabel label = new JLabel(lbl.toString());
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            // The "_LABEL" suffix lets getLabelCompo find this label by name without clashing with
            // the input, which takes the bare key.
            label.setName(hdr + "_LABEL");

            JComponent compo = null;

            String dataType = getAttrDescription(hdr);
            // Only the ENUM and String types produce an input. An ENUM combo takes its width from
            // its items, and a String field gets a fixed width of 75.
            if (dataType.equalsIgnoreCase("ENUM")) {
                JComboBox combo = new JComboBox(attrValues.get(hdr));
                combo.setEditable(false);
                compo = combo;
                width = compo.getPreferredSize().width;
            } else if (dataType.equalsIgnoreCase("String")) {
                // Starts with the first value, which getMiddlePanelValues sets to an empty string
                // for non-ENUM attributes.
                JTextField field = new JMarginTextField(attrValues.get(hdr)[0]);

                compo = field;
                // apply filters on text fields.
                applyFilterOnText(hdr, compo);
                width = 75;
            }

            compo.setName(hdr);
            // Every input is 21 pixels high; the width is the one chosen above.
            compo.setPreferredSize(new Dimension(width, 21));
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            panel.add(label, constraints);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.gridx++;
            panel.add(compo, constraints);
            // Moves back to column 0 of the next row for the next attribute.
            constraints.gridx = 0;
            constraints.gridy++;
        }

        return panel;
    }

    /**
     * Attaches an input-restricting document to the TXPATH and OSID fields, using limits from the
     * attribute's TL1 description for the current shelf; other attributes keep the default
     * document. Replacing the document drops the field's initial text, which here is empty.
     */
    private void applyFilterOnText(String tl1AttrName, JComponent comp) {

        // Looks up parameter definitions for this NE, this shelf type and the member shelf at the
        // model's shelf number, so a non-null shelf model is required.
        OTSParameters otsParameters = OTSParameters.getInstance(_vikingShelfModel.getNESelfDescriptionData(),  _vikingShelfModel.getShelfType(),
                this._vikingShelfModel.getMemberShelfModel().getMemberShelf(_vikingShelfModel.getShelfModel().getShelfNumber()));
        TL1Parameter tl1P = otsParameters.getAttrDescription(tl1AttrName);
        if (tl1AttrName.equalsIgnoreCase("TXPATH")) {
            // Apply double filter and remove decimal
            final DoubleFilterDocument doc = new DoubleFilterDocument() {
                @Override
                public void insertString(int offs, String text,
                        javax.swing.text.AttributeSet attrs)
                        throws javax.swing.text.BadLocationException {

                    // A null from the base validation means the typed text is refused outright.
                    final String valid = getValidatedString(offs, text, attrs);
                    if (valid == null) {
                        return;
                    }

                    final String result = getResultingString(offs, valid, attrs);
                    // A lone "-" is let through so that a negative number can be typed sign first.
                    // Any other result must parse as a number and contain no decimal point. For
                    // example, typing "." after "12" gives "12.", which parses but is refused, so
                    // only whole numbers get in.
                    if (!"-".equals(result)) {
                        try {
                            final String actString = result.trim();
                            Double.parseDouble(actString);
                            final int decIndex = actString.indexOf(".");
                            if (decIndex >= 0) {
                                return;
                            }
                        } catch (NumberFormatException ex) {
                            return;
                        }
                    }
                    super.insertString(offs, valid, attrs);
                }
            };
            // The bounds come from the parameter's integer range, so these casts need the TXPATH
            // description to be a TL1Integer.
            doc.setMinValue(((TL1Integer) tl1P).getMin());
            doc.setMaxValue(((TL1Integer) tl1P).getMax());
            ((JMarginTextField) comp).setDocument(doc);
        }
        // This key is matched case-sensitively, unlike the TXPATH check above.
        if (tl1AttrName.equals("OSID")) {
            // Max length is set to OSID
            ((JTextField) comp).setDocument(CommonUtils
                    .getOsidFilterDocument(((TL1String) tl1P).getMaxLength()));
        }
        otsParameters = null;
    }

    /**
     * Also stores the panel in _middlePanel, which initComponents then assigns again with the same
     * value.
     */
    private JPanel buildMiddlePanel() {
        _middlePanel = buildPanel(getMiddlePanelLabels(),
                getMiddlePanelValues());
        _middlePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        return _middlePanel;
    }

    /**
     * Parses ADDOTS_DATATYPES once into attrDesc and then answers from the map. If the property
     * yields no pairs, the map stays empty and the string is parsed again on every call.
     */
    private String getAttrDescription(String attr) {
        if (!attrDesc.isEmpty()) {
            return attrDesc.get(attr);
        }
        String dataTypes = displayProperties
                .getStringSafely("ADDOTS_DATATYPES");
        StringTokenizer token = new StringTokenizer(dataTypes,
                String.valueOf(COMMA));
        while (token.hasMoreTokens()) {
            String tempToken = token.nextToken();
            // Each comma-separated token is KEY=TYPE; for example, "GBWIDTH=ENUM" maps GBWIDTH to
            // ENUM.
            String[] keyValue = tempToken.split("=");
            attrDesc.put(keyValue[0], keyValue[1]);
        }
        return attrDesc.get(attr);
    }

    /**
     * Once the list is filled, every later call returns the same list instance.
     */
    private List<String> getMiddlePanelLabels() {
        if (midAttr.size() > 0) {
            return midAttr;
        }
        String labels = displayProperties
                .getStringSafely("ADDOTS_LABELS_SET2");
        StringTokenizer token = new StringTokenizer(labels,
                String.valueOf(COMMA));
        while (token.hasMoreTokens()) {
            midAttr.add(token.nextToken());
        }
        return midAttr;
    }

    /**
     * Builds the initial contents for buildPanel: the display texts of the choices for ENUM
     * attributes, and a single empty string for all others.
     */
    private HashMap<String, String[]> getMiddlePanelValues() {
        HashMap<String, String[]> attrValues = new HashMap<String, String[]>();
        for (String middleHdr : getMiddlePanelLabels()) {
            String dataType = getAttrDescription(middleHdr);
            // Matches ENUM case-sensitively, whereas buildPanel compares types ignoring case.
            if (dataType.equals("ENUM")) {
                // The choices are listed under the attribute key plus "_VALUES", and each is
                // mapped through tl1Properties to its display text, keeping the order.
                java.util.List<String> possibleValues = StringParser.split(
                        displayProperties
                                .getStringSafely(middleHdr + "_VALUES"),
                        COMMA.charValue());
                java.util.List<String> displayableString = new ArrayList<String>();
                for (String value : possibleValues) {
                    displayableString.add(tl1Properties.getStringSafely(value));
                }
                attrValues.put(middleHdr, displayableString
                        .toArray(new String[displayableString.size()]));
            } else {
                attrValues.put(middleHdr, new String[] { "" });
            }
        }

        return attrValues;
    }

    private List<String> getUpperPanelLabels() {
        if (headerAttr.size() > 0) {
            return headerAttr;
        }
        String labels = displayProperties
                .getStringSafely("ADDOTS_LABELS_SET1");
        java.util.StringTokenizer token = new java.util.StringTokenizer(labels,
                java.lang.String.valueOf(COMMA));
        while (token.hasMoreTokens()) {
            headerAttr.add(token.nextToken());
        }
        return headerAttr;
    }

    /**
     * Rebuilds a map on each call that gives every upper label the same one-element placeholder
     * array. It returns the array for header, or null for a key not among the labels.
     */
    private String[] getUpperPanelValues(String header) {
        HashMap<String, String[]> headerValues = new HashMap<String, String[]>();
        for (String hdr : getUpperPanelLabels()) {
            headerValues.put(hdr, new String[] { "wwwwwwwwwwwww" });
        }

        return headerValues.get(header);
    }

    /**
     * Unlike the middle panel, the labels here carry no mandatory marker and no name, and String
     * attributes show as read-only fields.
     */
    private JPanel buildUpperPanel() {
        _upperPanel = new JPanel();
        _upperPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        _upperPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = _insets;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.5;
        java.util.List<String> headers = getUpperPanelLabels();
        int width = 0;
        for (String hdr : headers) {
            JLabel label = new JLabel(tl1Properties.getStringSafely(hdr) + ":");
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            JComponent compo = null;

            String dataType = getAttrDescription(hdr);

            // The SHELF attribute becomes a shelf selector filtered by _shelfFilter, whatever its
            // configured type.
            if (hdr.equalsIgnoreCase("SHELF")) {
                compo = new ShelfSelector(_viking, _shelfFilter);
                width = compo.getPreferredSize().width;
            } else if (dataType.equalsIgnoreCase("ENUM")) {
                JComboBox combo = new JComboBox(getUpperPanelValues(hdr));
                combo.setEditable(false);
                compo = combo;
                width = compo.getPreferredSize().width;
            } else if (dataType.equalsIgnoreCase("String")) {
                JTextField field = new JTextField(getUpperPanelValues(hdr)[0]);
                field.setEditable(false);
                compo = field;
                width = 75;
            }

            compo.setName(hdr);
            compo.setPreferredSize(new Dimension(width, 21));

            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.gridwidth = 1;
            _upperPanel.add(label, constraints);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;

            constraints.gridx++;

            // The second row spans the remaining columns.
            if (constraints.gridy == 1) {
                // Spans columns 1 through 3, so the single input on row 1 stretches under both
                // pairs of row 0.
                constraints.gridwidth = 3;
            }

            _upperPanel.add(compo, constraints);
            // Moves on to the second label/input pair or wraps to a new row. Traced from (0,0):
            // label at 0, input at 1, move to 2; label at 2, input at 3, wrap to row 1; label at
            // 0, wide input at 1, wrap to row 2. Later rows again hold two pairs, because
            // gridwidth resets to 1 before each label.
            if (constraints.gridy != 1 && constraints.gridx < 3) {
                constraints.gridx++;
            } else {
                constraints.gridx = 0;
                constraints.gridy++;
            }

        }

        return _upperPanel;
    }

    /**
     * Finds a descendant by the name given with setName, so the attribute keys and "_LABEL" keys
     * set in the builders resolve here.
     */
    public JComponent getComponent(String tl1AttrName) {
        return (JComponent) ComponentToolkit.getComponentNamed(this,
                tl1AttrName);
    }

    /**
     * Instance initializers run before the constructor body, so this filter is already set when
     * buildUpperPanel hands it to the shelf selector, even though it is declared later.
     */
    private ShelfSelectorFilterI _shelfFilter = new ShelfSelectorFilterI() {
        public boolean includeShelf(MemberShelf shelf) {
            // A new selector is built for each shelf checked, only to ask whether that shelf's
            // release is supported; unsupported shelves are left out.
            ShelfSelector shCombo = new ShelfSelector(_viking, _shelfFilter);
            boolean isCompatible = shCombo.isReleaseSupported(shelf);
            return isCompatible;
        }
    };

    /**
     * The cast needs the named component to be a combo box; a text attribute's name throws
     * ClassCastException.
     */
    public JComboBox getComboCompo(String tl1AttrName) {
        JComboBox tempFamilyCombo = (JComboBox) getComponent(tl1AttrName);
        return tempFamilyCombo;
    }

    public JTextField getTextFieldCompo(String tl1AttrName) {
        JTextField cfgTypeField = (JTextField) getComponent(tl1AttrName);
        return cfgTypeField;
    }

    /**
     * Only middle-panel labels are named, so upper-panel keys find no label here.
     */
    public JLabel getLabelCompo(String tl1AttrName) {
        JLabel lbl = (JLabel) getComponent(tl1AttrName + "_LABEL");
        return lbl;
    }

    public JPanel getMiddlePanel() {
        return _middlePanel;
    }

    /**
     * Each key must name an existing component of the expected kind; otherwise the cast or the
     * call fails.
     */
    public void clearData() {
        // text fields.
        getTextFieldCompo("OSID").setText("");
        getTextFieldCompo("TXPATH").setText("");
        getTextFieldCompo("PROVASSOCIATEDOTS").setText("");
        // Combo boxes.
        getComboCompo("OSC").removeAllItems();
        getComboCompo("AMPMATE").removeAllItems();
    }

    /**
     * Selects the first item of five combos. Each combo must hold at least one item, because
     * setSelectedIndex(0) on an empty combo throws IllegalArgumentException.
     */
    public void resetData() {
        getComboCompo("DOCIND").setSelectedIndex(0);
        getComboCompo("CPS").setSelectedIndex(0);
        getComboCompo("SEQCHCUPDATES").setSelectedIndex(0);
        getComboCompo("GBWIDTH").setSelectedIndex(0);
        getComboCompo("AUTOGB").setSelectedIndex(0);
    }

    /**
     * Shows the panel alone in a frame, with no TL1 connection and no shelf model.
     */
    public static void main(String[] args) {

        String os = System.getProperty("os.name");
        // Outside Windows, tries the Metal look and feel with its default theme; any failure is
        // printed and the current look and feel stays.
        if (!os.toUpperCase().startsWith("WIN")) {
            final String lnfName = "plaf.metal.MetalLookAndFeel";
            javax.swing.plaf.metal.MetalLookAndFeel
                    .setCurrentTheme(new javax.swing.plaf.metal.DefaultMetalTheme());
            try {
                final Class lnfClass = Class.forName(lnfName);
                final LookAndFeel lnf = (LookAndFeel) lnfClass.newInstance();
                UIManager.setLookAndFeel(lnf);
            } catch (Exception e) {
                System.err
                        .println("Error while setting the Look anfd Feel:" + e);
            }
        }

        // Creates and shows the Swing components on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                final CreateOtsDialogPanel thePanel = new CreateOtsDialogPanel(
                        null, null);
                final JFrame theFrame = new JFrame("Create OTS Dialog");
                theFrame.add(thePanel);
                theFrame.pack();
                theFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                theFrame.setLocation(500, 16);
                theFrame.setVisible(true);
            }
        });
    }
}
