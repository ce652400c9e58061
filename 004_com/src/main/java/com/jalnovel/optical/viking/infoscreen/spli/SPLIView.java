/*
 * Swing panel for the SPLI screen: a shelf selector at the top, a scrolling table of SPLI rows in
 * the middle, a Delete button below the table and a refresh panel along the bottom. Parts are
 * created lazily through getters. The controller wires its listeners to the selector, the delete
 * button and the refresh panel it gets from here. The table uses a SPLITableModel built with the
 * same product, so shelf cells can show bay IDs.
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
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

public class SPLIView extends JPanel
{
    private static final long serialVersionUID = 82768283615634921L;
    private JScrollPane spliScrollPane;
    private BasicTable spliTable;
    private SPLITableModel tableModel;
    private JButton deleteButton;
    private JRefreshPanel moRefreshPanel;
    private JPanel mainPanel;
    /**
     * Filter for the shelf selector, created on first use.
     */
    ShelfSelectorFilterI filter;

    private ResourceAdapter nib =
            new ResourceAdapter("infoscreen.spli.general", this.getClass().getClassLoader());
    private ShelfSelectorPanel shelfSelectorPanel;

    private Viking product;

    public SPLIView(Viking product)
    {
        this.product = product;
        // Must run before createView, which adds shelfSelectorPanel to the layout.
        createShelfSelectorPanel();
        // These options are set on the panel's selector, but the filter below still returns false
        // for the all-shelves entry.
        getShelfSelectorPanel().getShelfSelector().setSupportsAllShelves(true);
        getShelfSelectorPanel().getShelfSelector().setSupportMismatchedReleases(true);
        // mainPanel must exist before createView lays components into it.
        mainPanel = new JPanel();
        createView();

    } // end of SPLIView()

    public void createShelfSelectorPanel()
    {
        this.shelfSelectorPanel =
                new ShelfSelectorPanel(this.product, getShelfSelectorFilter(),
                        ShelfSelectorPanel.LabelLocation.TOP);

    } // end of createShelfSelectorPanel()

    public ShelfSelectorFilterI getShelfSelectorFilter()
    {
        if (filter == null)
            filter = new ShelfSelector();

        return filter;
    }
    
    public void createView()
    {
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // header
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Row 0 holds the selector at its natural size in the top-left corner.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0d;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 6, 0, 0);
        mainPanel.add(shelfSelectorPanel, gbc);
        
        // create Scroll Panel
        gbc.gridx = 0;
        gbc.gridy = 1;
        // Row 1 stretches the table's scroll pane across the width but keeps its preferred height.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 1.0d;
        gbc.insets = new Insets (10, 6, 10, 6);
        mainPanel.add(getJScrollPane(), gbc);
        
        // create Delete Button
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.FIRST_LINE_START;        
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        // Only the button row takes extra vertical space, so the selector, table and button stay
        // packed at the top.
        gbc.weighty = 1.0d;
        gbc.insets = new Insets(6, 6, 0, 6);
        mainPanel.add(getDeleteButton(), gbc);
        // Starts disabled; the controller enables it through handleDeleteButtonState once there
        // are rows and write permission.
        getDeleteButton().setEnabled(false);
        
        
        
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, mainPanel);
        // The refresh panel is created here, so getRefreshObject returns null until createView has
        // run.
        add(BorderLayout.SOUTH, getRefreshPanel());
        
    } // end of createView()
    
    private JScrollPane getJScrollPane() 
    {
        if (spliScrollPane == null) 
        {
            // The field is assigned before getTable runs, because getTable calls back into
            // getJScrollPane. That re-entry, and the call on the viewport line, return this stored
            // pane instead of building another.
            spliScrollPane = new JScrollPane();
            spliScrollPane.setName("SPLI ScrollPanel");
            // Scroll bars appear when rows or columns extend beyond the 220x106 viewport.
            spliScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            spliScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            spliScrollPane.setMaximumSize(new Dimension(220, 106));
            spliScrollPane.setPreferredSize(new Dimension(220, 106));
            getJScrollPane().setViewportView(getTable());
        }
        return spliScrollPane;
    } // end of getJScrollPane()
    
    /**
     * This method initializes spliTable	
     * 	
     * @return javax.swing.JTable	
     */    
    public BasicTable getTable() 
    {
        if (spliTable == null) 
        {
            spliTable = new BasicTable();
            spliTable.setName("SPLI Details");
            // Putting the header in the scroll pane's column header keeps it visible while rows
            // scroll.
            getJScrollPane().setColumnHeaderView(spliTable.getTableHeader());
            getJScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
            // With auto-resize off, columns keep the model's widths of 300+110+70+70 = 550 pixels,
            // wider than the 220-pixel pane, so the horizontal scroll bar shows.
            spliTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            spliTable.setBounds(0, 0, 200, 200);
            spliTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            spliTable.setModel(getTableModel());
            spliTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);        
            spliTable.setCopyEnabled(true);
            spliTable.setShowToolTips(true);
        } // end of if (spliTable == null)
        return spliTable;
    } // end of getTable()
    
    public SPLITableModel getTableModel() 
    {
        if (tableModel == null) 
        {
            // Built with the product so the shelf column can show bay IDs.
            tableModel = new SPLITableModel(product);
        } // end of if (tableModel == null)
        
        return tableModel;    

    } // end of getTableModel()
    
        
    public ShelfSelectorPanel getShelfSelectorPanel()
    {
        return this.shelfSelectorPanel;
    }


    
    /**
     * Excludes the all-shelves entry and includes every other shelf.
     */
    private class ShelfSelector implements ShelfSelectorFilterI
    {
        public boolean includeShelf(MemberShelf shelf)
        {
            // Remove the all shelves entry
            if (shelf.isAllShelves()) 
                return false;
            
            return true;
        }
    }

    public JButton getDeleteButton()
    {
        if (deleteButton == null)
        {
            deleteButton = new JButton();
            deleteButton.setText(nib.getStringSafely("Infoscr.Button.DELETE"));

        }

        return deleteButton;

    } // end of getDeleteButton()

    private JPanel getRefreshPanel()
    {
        // Each call creates a new refresh panel and stores it in moRefreshPanel, which
        // getRefreshObject returns. createView calls this once.
        moRefreshPanel = new JRefreshPanel();
        JPanel oRefreshPanel = new JPanel(new GridBagLayout());
        GridBagConstraints refreshGbc = new GridBagConstraints();
        GridBagConstraints spacerGbc = new GridBagConstraints();
        refreshGbc.gridx = 1;
        refreshGbc.gridy = 0;
        refreshGbc.weighty = 0.0d;
        refreshGbc.weightx = 0.0d;
        refreshGbc.anchor = GridBagConstraints.WEST;
        refreshGbc.insets = new Insets(0, 0, 0, 0);
        oRefreshPanel.add(moRefreshPanel, refreshGbc);

        // Spacer shelf selector Panel
        spacerGbc.gridx = 0;
        spacerGbc.gridy = 0;
        // Only the spacer in column 0 has horizontal weight, so it takes the spare width and
        // pushes the refresh panel to the right.
        spacerGbc.weightx = 0.5d;
        spacerGbc.weighty = 1.0d;

        oRefreshPanel.add(new JPanel(), spacerGbc);

        return oRefreshPanel;
    }

    public JRefreshPanel getRefreshObject()
    {
        return moRefreshPanel;
    }

} // end of class SPLIView
