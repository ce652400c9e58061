/*
 * Lays out the SPLI info screen, with a shelf selector across the top, the SPLI table in a scroll
 * pane in the middle, Add, Edit and Delete buttons below it, and a refresh control at the bottom
 * right. The constructor builds the shelf selector panel and mainPanel before createView, because
 * createView places both. Most widgets are made lazily by their getters and cached in fields, so
 * repeated calls return the same instance; the refresh panel is the exception and is rebuilt each
 * time getRefreshPanel runs. No listeners are attached here, and callers reach the buttons, table
 * model and refresh object through the public getters.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class SPLIView extends JPanel {

    private static final long serialVersionUID = 82768283615634921L;

    private JScrollPane spliScrollPane;

    private BasicTable spliTable;

    private SPLITableModel tableModel;

    private JButton deleteButton;

    private JButton editButton;

    private JButton addButton;

    private JRefreshPanel refreshPanel;

    private JPanel mainPanel;

    private JPanel buttonsPanel;
    
    /**
     * Set to a ShelfSelector on the first call of getShelfSelectorFilter and reused after that.
     */
    ShelfSelectorFilterI filter;

    private ResourceAdapter resources = new ResourceAdapter("infoscreen.spli.general", this
            .getClass().getClassLoader());

    private ShelfSelectorPanel shelfSelectorPanel;

    private Viking product;

    public SPLIView(Viking product) {
        this.product = product;
        // Must run before createView, which adds shelfSelectorPanel to mainPanel, and before the
        // two selector calls below, which go through getShelfSelectorPanel.
        createShelfSelectorPanel();
        // Lets the selector offer an all-shelves choice and shelves on mismatched releases; the
        // filter still decides which member shelves are included.
        getShelfSelectorPanel().getShelfSelector().setSupportsAllShelves(true);
        getShelfSelectorPanel().getShelfSelector().setSupportMismatchedReleases(true);
        // mainPanel has to exist before createView sets its layout and adds children to it.
        mainPanel = new JPanel();
        createView();

    }

    public void createShelfSelectorPanel() {
        // The shelves listed depend on the filter returned by getShelfSelectorFilter, so
        // overriding that getter changes them; labels sit above the selector.
        shelfSelectorPanel = new ShelfSelectorPanel(product, getShelfSelectorFilter(),
                ShelfSelectorPanel.LabelLocation.TOP);
    }

    public ShelfSelectorFilterI getShelfSelectorFilter() {
        if (filter == null) {
            filter = new ShelfSelector();
        }
        return filter;
    }

    public void createView() {
        mainPanel.setLayout(new BorderLayout(1, 10));
        mainPanel.add(shelfSelectorPanel, BorderLayout.NORTH);
        mainPanel.add(getJScrollPane(), BorderLayout.CENTER);
        mainPanel.add(getButtonsPanel(), BorderLayout.SOUTH);

        // Adding getButtonsPanel has already built all three buttons, so Delete exists here; both
        // Edit and Delete stay disabled until a caller enables them.
        getDeleteButton().setEnabled(false);
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
        // The refresh wrapper sits outside mainPanel, under the whole view.
        add(getRefreshPanel(), BorderLayout.SOUTH);

    }

    /**
     * This method initializes the scroll pane.
     * 
     * @return JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (spliScrollPane == null) {
            spliScrollPane = new JScrollPane();
            spliScrollPane.setName("SPLI ScrollPanel");

            // Scroll bars appear when rows or columns extend beyond the visible area.
            spliScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            spliScrollPane
                    .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // getJScrollPane is re-entered here and again from getTable, but spliScrollPane is
            // already assigned, so those calls return it instead of recursing.
            getJScrollPane().setViewportView(getTable());
        }
        return spliScrollPane;
    }

    /**
     * This method initializes spliTable table.
     * 
     * @return BasicTable
     */
    public BasicTable getTable() {
        if (spliTable == null) {
            spliTable = new BasicTable();
            spliTable.setName("SPLI Details");
            // The header goes into the scroll pane's column-header area so it stays fixed while
            // rows scroll; backing-store mode keeps an offscreen copy of the viewport to repaint
            // from while scrolling.
            getJScrollPane().setColumnHeaderView(spliTable.getTableHeader());
            getJScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
            // With auto-resize off, columns keep the widths set in SPLITableModel and a wide table
            // scrolls horizontally instead of squeezing columns.
            spliTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            spliTable.setBounds(0, 0, 200, 200);
            spliTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Set the SPLI model as model for this table
            spliTable.setModel(getTableModel());
            spliTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            spliTable.setCopyEnabled(true);
            spliTable.setShowToolTips(true);
        }
        return spliTable;
    }

    /**
     * This method initializes the SPLI table model.
     * 
     * @return SPLITableModel
     */
    public SPLITableModel getTableModel() {
        if (tableModel == null) {
            // Passing product lets the model read bay-ID support from it; the same model instance
            // backs the table for the view's lifetime.
            tableModel = new SPLITableModel(product);
        }
        return tableModel;
    }

    /**
     * getter for the shelf selector panel.
     * 
     * @return the shelf selector panel
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        return shelfSelectorPanel;
    }

    /**
     * Shelf filter that excludes the all-shelves entry.
     */
    private class ShelfSelector implements ShelfSelectorFilterI {
        public boolean includeShelf(MemberShelf shelf) {
            // shelf is dereferenced directly, so it must not be null; every shelf other than the
            // all-shelves entry is accepted.
            if (shelf.isAllShelves()) {
                return false;
            }
            return true;
        }
    }
    

    /**
     * This method initializes the delete button.
     * 
     * @return JButton
     */
    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton();
            deleteButton.setText(resources.getStringSafely("Infoscr.Button.DELETE"));
        }
        return deleteButton;
    }

    /**
     * This method initializes the edit button.
     * 
     * @return JButton
     */
    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton();
            editButton.setText(resources.getStringSafely("Infoscr.Button.EDIT"));
        }
        return editButton;
    }

    /**
     * This method initializes the add button.
     * 
     * @return JButton
     */
    public JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton();
            addButton.setText(resources.getStringSafely("Infoscr.Button.ADD"));
        }
        return addButton;
    }

    /**
     * This method initializes the buttons panel.
     * 
     * @return JPanel
     */
    public JPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            // Buttons sit left-aligned in Add, Edit, Delete order, with 2-pixel horizontal and
            // 1-pixel vertical gaps.
            buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
            buttonsPanel.add(getAddButton());
            buttonsPanel.add(getEditButton());
            buttonsPanel.add(getDeleteButton());
            getDeleteButton().setEnabled(false);
            getEditButton().setEnabled(false);
        }
        return buttonsPanel;
    }

    /**
     * This method initializes the panel holding the refresh panel.
     * 
     * @return JPanel
     */
    private JPanel getRefreshPanel() {
        // Not cached: each call replaces refreshPanel, so getRefreshObject returns the panel from
        // the latest call; createView calls this once.
        refreshPanel = new JRefreshPanel();
        JPanel refreshWrapper = new JPanel(new GridBagLayout());
        GridBagConstraints refreshConstraints = new GridBagConstraints();
        GridBagConstraints spacerConstraints = new GridBagConstraints();
        // The refresh panel sits in grid column 1 with zero weight, while the spacer in column 0
        // has weightx 0.5; the spacer is the only weighted cell, so it takes all spare width and
        // pushes the refresh panel to the right edge.
        refreshConstraints.gridx = 1;
        refreshConstraints.gridy = 0;
        refreshConstraints.weighty = 0;
        refreshConstraints.weightx = 0;
        refreshConstraints.anchor = GridBagConstraints.WEST;
        refreshConstraints.insets = new Insets(0, 0, 0, 0);
        refreshWrapper.add(refreshPanel, refreshConstraints);
        spacerConstraints.gridx = 0;
        spacerConstraints.gridy = 0;
        spacerConstraints.weightx = 0.5;
        spacerConstraints.weighty = 1;
        refreshWrapper.add(new JPanel(), spacerConstraints);
        return refreshWrapper;
    }

    /**
     * @return the refresh panel
     */
    public JRefreshPanel getRefreshObject() {
        // Returns null only before getRefreshPanel has run, which cannot happen after construction
        // because createView calls it.
        return refreshPanel;
    }

}
