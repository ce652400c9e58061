/*
 * Builds the Swing panel for managing equipment groups. From top to bottom it holds a shelf
 * selector, a summary table of groups, add/edit/delete group buttons, a table of one group's
 * member equipment, add/remove member buttons and a refresh panel. No listeners are attached here;
 * the buttons, tables, selector and refresh panel are handed out through getters so another class
 * can wire their behaviour and fill the tables. The two table models are created lazily, and the
 * same instances back the on-screen tables, so data pushed into a model through the
 * package-private accessors shows in the matching table. All layout is done once, from the
 * constructor, through initComponents.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.visualization.slg.view.RefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EquipmentGroupView extends JPanel {

    private static final long serialVersionUID = 4345021521775407351L;
    /**
     * Passed to the member table definition and to the shelf selector; main builds the panel with
     * null here.
     */
    private Viking viking;
    /**
     * Null until getSummaryTableModel first runs; read it through that accessor rather than
     * directly.
     */
    private SummaryTableModel summaryTableModel;
    /**
     * Null until getEquipmentTableMode first runs; read it through that accessor rather than
     * directly.
     */
    private MemberTableModel equipmentTableModel;
    private JPanel AddRmvEqpButtonPanel;
    private JButton addEqptGroupButton;
    private JButton editEqptGrpButton;
    private JButton delEqptGrpButton;
    private JButton refreshButton;
    private JButton addEqptButton;
    private JButton rmvEqptButton;
    private ShelfSelector shelfCombo;
    private JLabel shelfLabel;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    /**
     * Sits in the bottom row of the layout and is exposed through getRefreshPanel.
     */
    private RefreshPanel jPanel6;
    private SiteManagerTable summaryTable;
    private SiteManagerTable eqptTable;;
    private JTextField jTextField1;

    public EquipmentGroupView(Viking viking) {
        this.viking = viking;
        initComponents();
    }

    private void initComponents() {

        // The bundle comes from the equipmentgroup.general resources loaded through this class's
        // loader, and the summary table definition is built from it under the EQPTGRP.Summary.
        // prefix.
        ResourceAdapter bundle = new ResourceAdapter("equipmentgroup.general",
                EquipmentGroupView.class.getClassLoader());
        TableViewDefinition viewDefinition = null;
        // If building the summary definition throws, the trace is printed and the table below is
        // still created, with a null definition.
        try {
            viewDefinition = new PropertiesTableView(bundle, "EQPTGRP.Summary.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getSummaryTableModel runs here, so the summary model exists before any outside caller
        // asks for it.
        this.summaryTable = new SiteManagerTable(viewDefinition, getSummaryTableModel(), null);
        this.jPanel2 = new JPanel();
        this.addEqptGroupButton = new JButton();
        this.editEqptGrpButton = new JButton();
        this.delEqptGrpButton = new JButton();
        // Member columns come from EquipmentTableDefinition, not from the properties bundle used
        // for the summary table.
        eqptTable = new SiteManagerTable(new EquipmentTableDefinition(viking),
                getEquipmentTableMode(), null);

        this.jPanel3 = new JPanel();
        this.jPanel4 = new JPanel();
        this.shelfLabel = new JLabel();
        // The filter leaves T-Series shelves out of the choices.
        this.shelfCombo = new ShelfSelector(viking, new ShelfSelectorFilter());
        this.shelfCombo.registerChanges();
        this.shelfCombo.resetToUserSelectionOnNextRefresh();
        this.jPanel6 = new RefreshPanel();
        this.jTextField1 = new JTextField();
        this.refreshButton = new JButton();
        this.AddRmvEqpButtonPanel = new JPanel();
        this.addEqptButton = new JButton();
        this.rmvEqptButton = new JButton();

        // Six rows, top to bottom: shelf selector, summary table, group buttons, member table,
        // member buttons, refresh panel. Spare height is split by these weights, which sum to 1.0,
        // so 100 spare pixels become 6, 40, 6, 40, 6 and 2, and each table gets 40%.
        GridBagLayout gbl = new GridBagLayout();
        gbl.rowWeights = new double[] { 0.06, 0.4, 0.06, 0.4, .06, .02 };
        gbl.columnWeights = new double[] { 1 };
        setPreferredSize(new Dimension(600, 570));
        setLayout(gbl);

        GridBagLayout gbPanel4 = new GridBagLayout();
        gbPanel4.rowWeights = new double[] { 1 };
        // The label column gets 1% of spare width and the selector column 99%; with both anchored
        // WEST, they stay together at the left edge.
        gbPanel4.columnWeights = new double[] { .01, .99 };
        jPanel4.setLayout(gbPanel4);

        this.shelfLabel.setText("Shelf:");

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The 10-pixel left inset lines the label up with the tables and the first buttons below,
        // which use the same left margin.
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel4.add(this.shelfLabel, gridBagConstraints);
        this.shelfLabel.getAccessibleContext().setAccessibleName("shelfCombo");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel4.add(shelfCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Row 0 of the outer grid; fill BOTH stretches the selector strip across the full width.
        add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1;
        // These 10-pixel side margins match those of the member table in row 3.
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(summaryTable.getComponent(), gridBagConstraints);

        // The three group buttons set no gridx, so each lands to the right of the one added before
        // it.
        jPanel2.setLayout(new GridBagLayout());

        addEqptGroupButton.setText("Add...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        gridBagConstraints.weightx = .01;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(addEqptGroupButton, gridBagConstraints);

        editEqptGrpButton.setText("Edit...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints.weightx = .01;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(editEqptGrpButton, gridBagConstraints);

        delEqptGrpButton.setText("Delete");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        // Delete's cell takes 98% of spare width; with WEST anchoring, this keeps all three
        // buttons packed on the left instead of spreading out.
        gridBagConstraints.weightx = .98;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(delEqptGrpButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        // Adds the member table through getEqptTable, which returns the eqptTable field built
        // above.
        add(getEqptTable().getComponent(), gridBagConstraints);

        // Row 5 is added before row 4; gridy, not call order, decides position, so the member
        // buttons still sit above the refresh panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(jPanel6, gridBagConstraints);

        AddRmvEqpButtonPanel.setLayout(new java.awt.GridBagLayout());

        addEqptButton.setText("Add Equipment...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = .01;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        AddRmvEqpButtonPanel.add(addEqptButton, gridBagConstraints);

        rmvEqptButton.setText("Remove Equipment");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // As with the group buttons, the wide second cell holds both member buttons against the
        // left edge.
        gridBagConstraints.weightx = .99;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        AddRmvEqpButtonPanel.add(rmvEqptButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(AddRmvEqpButtonPanel, gridBagConstraints);

    }

    /**
     * Creates the member model on the first call and returns the same instance afterwards;
     * initComponents calls it first, so the member table and later setData calls share one model.
     */
    MemberTableModel getEquipmentTableMode() {
        if (equipmentTableModel == null) {
            equipmentTableModel = new MemberTableModel();
        }
        return equipmentTableModel;
    }

    /**
     * Same lazy pattern as the member model; the first call, made from initComponents, fixes the
     * instance the summary table displays.
     */
    SummaryTableModel getSummaryTableModel() {
        if (summaryTableModel == null) {
            summaryTableModel = new SummaryTableModel();
        }
        return summaryTableModel;
    }

    // Hides T-Series shelves from the shelf selector
    protected static class ShelfSelectorFilter implements ShelfSelectorFilterI {
        public boolean includeShelf(final MemberShelf shelf) {
            if (shelf.isTSeriesShelf()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Schedules construction on the Swing event thread, passing null for the Viking argument.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new EquipmentGroupView(null).setVisible(true);
            }
        });
    }

    /**
     * The getters hand out the live components so another class can attach listeners and fill
     * them; this class attaches none.
     */
    public JButton getAddEqptGroupButton() {
        return addEqptGroupButton;
    }

    public JButton getEditEqptGrpButton() {
        return editEqptGrpButton;
    }

    public JButton getDelEqptGrpButton() {
        return delEqptGrpButton;
    }

    public JButton getAddEqptButton() {
        return addEqptButton;
    }

    public JButton getRmvEqptButton() {
        return rmvEqptButton;
    }

    public ShelfSelector getShelfSelector() {
        return shelfCombo;
    }

    public SiteManagerTable getSummaryTable() {
        return summaryTable;
    }

    public SiteManagerTable getEqptTable() {
        return eqptTable;
    }

    public JTextField getjTextField1() {
        return jTextField1;
    }

    public RefreshPanel getRefreshPanel() {
        return jPanel6;
    }
}
