/*
 * Builds the OTS slot sequencing tab and hands its tables, models, field and buttons to callers
 * through getters and listener registration methods; beyond layout it holds no logic of its own.
 * The constructor first derives the OTS parameters from the shelf model and creates both OTS table
 * models from them. It then builds the four tables and lays out a vertical split. The upper half
 * holds the shelf selector, the OTS summary and details tables, the template family field and the
 * OTS buttons. The lower half holds the slot sequence summary and details tables and the edit
 * sequence button.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinition.SelectionMode;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * The OTS sequencing tab: the shelf selector, the OTSs of the shelf (their summary columns from the
 * OTS self description) with the parameters and template family of the selected OTS and the
 * buttons that create, edit, delete and convert OTSs; below, the slot sequences of the selected OTS,
 * the add and drop sequence of the selected one, and the button that edits it.
 */
public class OtsSlotSequencingViewImpl extends JPanel implements OtsSlotSequencingView,
        OtsSlotSequencingResourceAdapter, OtsSlotSequencingParamResource, OTSParamResource {

    private static final long serialVersionUID = 1L;

    private final ShelfSelector shelfSelector;

    private final OtsSlotSequencingOTSSummaryTableModel otsSummaryTableModel;

    private final OtsSlotSequencingOTSDetailsTableModel otsDetailsTableModel;

    private final OtsSlotSequencingSummaryTableModel seqSummaryTableModel = new OtsSlotSequencingSummaryTableModel();

    private final DetailPanelTableModel seqDetailsTableModel = new DetailPanelTableModel();

    private final SMTable otsSummaryTable;

    private final SMTable otsDetailsTable;

    private final SMTable seqSummaryTable;

    private final SMTable seqDetailsTable;

    private final JTextField templateFamilyField = new JTextField(20);

    /**
     * generalProperties, slotBundle and tl1Properties are not declared in this class; they come
     * from the implemented resource interfaces, which is why field initialisers can use them
     * before the constructor body runs.
     */
    private final JButton createButton = new JButton(generalProperties.getStringSafely("OTS_CREATE_BTN_LABEL"));

    private final JButton editButton = new JButton(generalProperties.getStringSafely("OTS_EDIT_BTN_LABEL"));

    private final JButton deleteButton = new JButton(generalProperties.getStringSafely("OTS_DELETE_BTN_LABEL"));

    private final JButton convertButton = new JButton(generalProperties.getStringSafely("OTS_CONVERT_BTN_LABEL"));

    private final JButton editSequenceButton = new JButton(slotBundle.getStringSafely("EDIT_SEQUENCE_BTN_LABEL"));

    @Inject
    public OtsSlotSequencingViewImpl(Viking viking, VikingShelfModel vikingShelfModel) {
        // The filter lets the selector list only shelves whose release the selector itself reports
        // as supported.
        shelfSelector = new ShelfSelector(viking, new ShelfSelectorFilterI() {
            public boolean includeShelf(MemberShelf shelf) {
                return shelfSelector.isReleaseSupported(shelf);
            }
        });
        // One OTSParameters, built from the self description data, the shelf type and the current
        // member shelf, feeds both OTS table models and the summary column list, so all three
        // agree on the attributes.
        OTSParameters otsParameters = OTSParameters.getInstance(vikingShelfModel.getNESelfDescriptionData(),
                vikingShelfModel.getShelfType(),
                vikingShelfModel.getMemberShelfModel().getMemberShelf(vikingShelfModel.getShelfModel().getShelfNumber()));
        otsSummaryTableModel = new OtsSlotSequencingOTSSummaryTableModel(otsParameters);
        otsDetailsTableModel = new OtsSlotSequencingOTSDetailsTableModel(otsParameters);

        List<TableViewColumn> otsColumns = new ArrayList<TableViewColumn>();
        // With no parameters the summary table is built with no columns.
        if (otsParameters != null) {
            for (OTSParameters.ColumnDef column : otsParameters.getSummaryTableDef()) {
                String label = tl1Properties.getStringSafely(column._attrName);
                // The TL1 text of the attribute serves as the label, and the width and attribute
                // name come from the self description column definition.
                otsColumns.add(new TableViewColumn(label, label, column._columnWidth, "-", null, null, column._attrName));
            }
        }
        // The OTS summary table allows one selected row and is sortable, so SlotSeqTableDefinition
        // gives it an initial ascending sort on its first column.
        otsSummaryTable = new SiteManagerTable(new SlotSeqTableDefinition(otsColumns,
                SelectionMode.SINGLE_SELECTION, true), otsSummaryTableModel, null);

        // These column keys are the details model's Parameter and Value keys, which its getValueAt
        // matches on; the table is not sortable, so rows keep the parameter order.
        otsDetailsTable = new SiteManagerTable(new SlotSeqTableDefinition(columns(
                OtsSlotSequencingOTSDetailsTableModel.KEY_PARAMETER, OtsSlotSequencingOTSDetailsTableModel.KEY_VALUE),
                SelectionMode.SINGLE_SELECTION, false), otsDetailsTableModel, null);

        // Both slot sequence tables take their layout from the slot sequencing properties, the
        // summary and the details under different prefixes.
        seqSummaryTable = new SiteManagerTable(propertiesView("TOPO.Summary."), seqSummaryTableModel, null);

        seqDetailsTable = new SiteManagerTable(propertiesView("TOPO.Details."), seqDetailsTableModel, null);

        // The user cannot type into the template family field; it only shows a value.
        templateFamilyField.setEditable(false);
        initComponents();
    }

    /**
     * Columns whose model keys are the given names, labelled by them.
     */
    private static List<TableViewColumn> columns(String... keys) {
        // The width is fixed at 120 for every column.
        List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
        for (String key : keys) {
            String label = slotBundle.getStringSafely(key);
            columns.add(new TableViewColumn(label, label, 120, "", null, null, key));
        }
        return columns;
    }

    /**
     * The slot sequence tables are laid out as the slot sequencing properties define them (as the
     * controller lays out its own summary table).
     */
    private TableViewDefinition propertiesView(String prefix) {
        // The properties are loaded through this class's class loader from the general file under
        // TOPOSLOT_PROPERTIES_DIR; if loading throws, the stack trace is printed and null is
        // returned as the definition.
        try {
            return new PropertiesTableView(new ResourceAdapter(TOPOSLOT_PROPERTIES_DIR + ".general",
                    getClass().getClassLoader()), prefix);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        // The split uses continuous layout, and a resize weight of 0.5 gives each half an equal
        // share of any extra height.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, getOtsPanel(), getSequencePanel());
        split.setBorder(BorderFactory.createEmptyBorder());
        split.setResizeWeight(0.5d);
        GridBagConstraints c = constraints(0, 0);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // The split fills the whole panel, with 6-pixel side margins and 4 pixels at the bottom,
        // replacing the default insets from constraints.
        c.insets = new Insets(0, 6, 4, 6);
        add(split, c);
        // 650 by 500 is the preferred size the tab reports.
        setPreferredSize(new Dimension(650, 500));
    }

    private JPanel getOtsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        // Row 0 of the OTS panel holds the shelf label and the selector in column 0.
        JPanel shelfPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        shelfPanel.add(new JLabel(ShelfSelector.SHELF_STRING));
        shelfPanel.add(shelfSelector);
        panel.add(shelfPanel, constraints(0, 0));

        GridBagConstraints c = constraints(0, 1);
        c.fill = GridBagConstraints.BOTH;
        // Summary and details share row 1 with weights 2 and 1, so the summary table gets two
        // thirds of any extra width; for example, 300 spare pixels give 200 to the summary and 100
        // to the details.
        c.weightx = 2.0;
        c.weighty = 1.0;
        panel.add(otsSummaryTable.getComponent(), c);

        c = constraints(1, 1);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        panel.add(otsDetailsTable.getComponent(), c);

        JPanel familyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        familyPanel.add(new JLabel(tl1Properties.getStringSafely(TL1_ATTR_NAME_TEMPLATE_FAMILY)));
        familyPanel.add(templateFamilyField);
        // The template family sits in column 1 under the details table and the buttons in column 0
        // under the summary table, both in row 2 and without fill.
        c = constraints(1, 2);
        panel.add(familyPanel, c);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        buttons.add(createButton);
        buttons.add(editButton);
        buttons.add(deleteButton);
        buttons.add(convertButton);
        panel.add(buttons, constraints(0, 2));
        return panel;
    }

    private JPanel getSequencePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        // The lower panel stacks its items in column 0, rows 0 to 4; only the two tables stretch,
        // and their equal weighty splits extra height evenly between them.
        panel.add(new JLabel(slotBundle.getStringSafely("SLOT_SEQUENCES")), constraints(0, 0));
        GridBagConstraints c = constraints(0, 1);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        panel.add(seqSummaryTable.getComponent(), c);
        panel.add(new JLabel(slotBundle.getStringSafely("SELECTED_ROW_DETAILS")), constraints(0, 2));
        c = constraints(0, 3);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        panel.add(seqDetailsTable.getComponent(), c);
        panel.add(editSequenceButton, constraints(0, 4));
        return panel;
    }

    private static GridBagConstraints constraints(int x, int y) {
        // Every cell starts anchored to the top left, with 6 pixels of space above and at the
        // sides and none below; callers add fill and weights where needed.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(6, 6, 0, 6);
        return c;
    }

    @Override
    public JPanel getView() {
        return this;
    }

    @Override
    public ShelfSelector getShelfSelector() {
        return shelfSelector;
    }

    @Override
    public String getCurrentShelf() {
        // With no shelf selected this gives null; otherwise it gives the shelf number as text, so
        // shelf 3 gives "3".
        MemberShelf shelf = shelfSelector.getSelectedItem();
        return shelf == null ? null : String.valueOf(shelf.getShelfNumber());
    }

    @Override
    public SMTable getOssOTSSummaryTable() {
        return otsSummaryTable;
    }

    @Override
    public OtsSlotSequencingOTSSummaryTableModel getOssOTSSummaryTableModel() {
        return otsSummaryTableModel;
    }

    /**
     * @return the parameters of the selected OTS
     */
    public OtsSlotSequencingOTSDetailsTableModel getOssOTSDetailsTableModel() {
        // Returns the same instance that the details table was built on.
        return otsDetailsTableModel;
    }

    @Override
    public JTextField getTemplateFamilyField() {
        // Returns the field itself, so callers set its text directly.
        return templateFamilyField;
    }

    @Override
    public SMTable getSlotSequenceSummaryTable() {
        return seqSummaryTable;
    }

    @Override
    public OtsSlotSequencingSummaryTableModel getSeqSummaryTableModel() {
        return seqSummaryTableModel;
    }

    @Override
    public DetailPanelTableModel getSlotSequenceDetailsTableModel() {
        return seqDetailsTableModel;
    }

    @Override
    public JButton getOTSCreateButton() {
        return createButton;
    }

    @Override
    public JButton getOTSEditButton() {
        return editButton;
    }

    @Override
    public JButton getOTSDeleteButton() {
        return deleteButton;
    }

    @Override
    public JButton getOTSConvertButton() {
        return convertButton;
    }

    @Override
    public JButton getSlotSequenceEditButton() {
        return editSequenceButton;
    }

    @Override
    public void addCreateOtsButtonActionListener(ActionListener listener) {
        // Each add method registers one more listener on its button; Swing calls every registered
        // listener on each press, so registering the same handler twice runs it twice.
        createButton.addActionListener(listener);
    }

    @Override
    public void addEditOtsButtonActionListener(ActionListener listener) {
        editButton.addActionListener(listener);
    }

    @Override
    public void addDeleteOtsButtonActionListener(ActionListener listener) {
        deleteButton.addActionListener(listener);
    }

    @Override
    public void addConvertOtsButtonActionListener(ActionListener listener) {
        convertButton.addActionListener(listener);
    }

    @Override
    public void addEditSequenceButtonActionListener(ActionListener listener) {
        // The edit sequence button is the only control in the lower half that takes listeners
        // here.
        editSequenceButton.addActionListener(listener);
    }
}
