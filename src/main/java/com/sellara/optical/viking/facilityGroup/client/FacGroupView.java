/*
 * Swing panel for facility groups, laid out as one column of a GridBagLayout. From top to bottom
 * it holds a shelf selector, the group summary table, group Add/Edit/Delete buttons, the member
 * table, member Add/Remove buttons and a refresh panel. It only builds and places components; the
 * getters expose the buttons, tables, shelf selector and refresh panel so other code can attach
 * behaviour and fill the tables. Both table models are created lazily by their getters with the
 * Viking instance given to the constructor. Column definitions come from properties prefixed
 * FACGRP.Summary. and FACGRP.Member. in the facGroup.general bundle.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.visualization.slg.view.RefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FacGroupView extends javax.swing.JPanel {

    private static final long serialVersionUID = 7601264944694211782L;
    /**
     * Passed on to the table models, the shelf selector and the member-column editor; main passes
     * null.
     */
    private Viking viking;
	private FacGroupSummaryTableModel summaryTableModel;
	private FacGroupMemberTableModel facilityTableModel;
	
    private javax.swing.JPanel addRmvFacilityButtonPanel;
    private javax.swing.JButton addFacGroupButton;
    private javax.swing.JButton editFacGrpButton;
    private javax.swing.JButton delFacGrpButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton addFacButton;
    private javax.swing.JButton rmvFacButton;
    private ShelfSelector shelfCombo;
    private JLabel shelfLabel;
    /**
     * Row of Add, Edit and Delete group buttons, placed in layout row 2.
     */
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Row holding the shelf label and selector, placed in layout row 0.
     */
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    /**
     * Bottom row of the layout, exposed through getRefreshPanel.
     */
    private RefreshPanel jPanel6;
    private SiteManagerTable summaryTable;
    private SiteManagerTable facTable;
    private JTextField jTextField1;
    
    public FacGroupView(Viking viking) {
    	 this.viking = viking;
        initComponents();
    }

    private void initComponents() {
    	// Both table definitions below read their column properties from this bundle.
    	ResourceAdapter bundle = new ResourceAdapter("facGroup.general", FacGroupView.class.getClassLoader());
    	 TableViewDefinition summaryTblviewDefinition = null;
     	// If the definition cannot be built, the stack trace is printed and the table is created
     	// with a null definition.
     	try {
     		summaryTblviewDefinition = new PropertiesTableView(bundle, "FACGRP.Summary.");
     	}
     	catch (Exception e) {
     		e.printStackTrace();
     	}
     	// getSummaryTableModel creates the model here on first use.
     	summaryTable = new SiteManagerTable(summaryTblviewDefinition, getSummaryTableModel(), null); 

        jPanel2 = new javax.swing.JPanel();
        addFacGroupButton = new javax.swing.JButton();
        editFacGrpButton = new javax.swing.JButton();
        delFacGrpButton = new javax.swing.JButton();
       
         TableViewDefinition memberTblviewDefinition = null;
        try {
        	memberTblviewDefinition = new PropertiesTableView(bundle, "FACGRP.Member.");
        	// Column 1 is swapped for a Facility column keyed MBR that sorts by slot and shows its
        	// values as clickable links; removing before add(1, ...) keeps the column count and
        	// position unchanged.
        	memberTblviewDefinition.getColumns().remove(1);
        	memberTblviewDefinition.getColumns().add(1,new TableViewColumn("Facility", "Facility", 100, "-", new SlotComparator(), 
        			new UrlColumnCellRenderer(), new UrlColumnCellEditor(viking),  "MBR")) ;   
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        facTable = new SiteManagerTable(memberTblviewDefinition, getMemberTableModel(), null);         
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        shelfLabel  = new JLabel();
        // ShelfSelectorFilter keeps T-series shelves out of the list.
        shelfCombo = new ShelfSelector(viking, new ShelfSelectorFilter());
        shelfCombo.registerChanges();
        shelfCombo.resetToUserSelectionOnNextRefresh();
        jPanel6 = new RefreshPanel();
        jTextField1 = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        addRmvFacilityButtonPanel = new javax.swing.JPanel();
        addFacButton = new javax.swing.JButton();
        rmvFacButton = new javax.swing.JButton();
        GridBagLayout gbl = new GridBagLayout();
        // Six rows: shelf bar, summary table, group buttons, member table, member buttons and
        // refresh panel; the two tables get 0.4 each, so they take most of the extra height.
        gbl.rowWeights = new double[] {0.06,0.4,0.06,0.4,0.06,0.02};
        gbl.columnWeights = new double[] {1};

        setPreferredSize(new java.awt.Dimension(600, 570));
        setLayout(gbl);

        GridBagLayout gbPanel4  = new GridBagLayout();
        gbPanel4.rowWeights = new double[] { 1};
        // The label column stays nearly fixed and the selector column takes the rest of the width.
        gbPanel4.columnWeights = new double[] {0.01,0.99};
        jPanel4.setLayout(gbPanel4);

        shelfLabel.setText("Shelf:");
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel4.add(shelfLabel, gridBagConstraints);
        shelfLabel.getAccessibleContext().setAccessibleName("shelfCombo");
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel4.add(shelfCombo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(summaryTable.getComponent(), gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        addFacGroupButton.setText("Add...");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        // The constraints set no gridx, so the three buttons are placed left to right; Delete's
        // 0.98 weight puts the spare width to its right, keeping all three at the left edge.
        gridBagConstraints.weightx = 0.01;;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(addFacGroupButton, gridBagConstraints);

        editFacGrpButton.setText("Edit...");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints.weightx = 0.01;;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(editFacGrpButton, gridBagConstraints);
      
        delFacGrpButton.setText("Delete");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints.weightx = 0.98;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(delFacGrpButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel2, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;        
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        // getFacilityTable returns facTable, which was built above.
        add(getFacilityTable().getComponent(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel6, gridBagConstraints);

        addRmvFacilityButtonPanel.setLayout(new GridBagLayout());
        addFacButton.setText("Add Member...");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        addRmvFacilityButtonPanel.add(addFacButton, gridBagConstraints);
        
        rmvFacButton.setText("Remove Member");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Remove Member takes almost all spare width, so both member buttons stay at the left.
        gridBagConstraints.weightx = 0.99;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        addRmvFacilityButtonPanel.add(rmvFacButton, gridBagConstraints);

         gridBagConstraints = new java.awt.GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 4;
         gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
         add(addRmvFacilityButtonPanel, gridBagConstraints);

    }
    
    /**
     * Created on the first call and reused afterwards, so the view's table and any caller share
     * one instance; there is no locking.
     */
    FacGroupMemberTableModel getMemberTableModel() {
    	if ( facilityTableModel == null ) 
    		facilityTableModel = new FacGroupMemberTableModel(viking);
    	return facilityTableModel;
    }
    
    FacGroupSummaryTableModel getSummaryTableModel() {
    	if ( summaryTableModel == null ) 
    		summaryTableModel = new FacGroupSummaryTableModel(viking);
    	return summaryTableModel;
    }
    
    /**
     * Accepts every shelf except T-series shelves.
     */
    protected static class ShelfSelectorFilter implements ShelfSelectorFilterI {
        public boolean includeShelf(MemberShelf shelf) {
            
            if ( shelf.isTSeriesShelf() )
                return false;
                           
            return true;
        }
    }

	
	  /**
	   * Starts the panel on the event dispatch thread with a null Viking.
	   */
	  public static void main(String[] args) { EventQueue.invokeLater(new
	  Runnable() { public void run() { new FacGroupView(null).setVisible(true); } });
	  
	  }
	 
    /**
     * The buttons come without listeners; callers attach the actions through these getters.
     */
    public javax.swing.JButton getAddFacGroupButton() {
        return addFacGroupButton;
    }
    
    public javax.swing.JButton getEditFacGrpButton() {
        return editFacGrpButton;
    }
    
    public javax.swing.JButton getDelFacGrpButton() {
        return delFacGrpButton;
    }

    
    public javax.swing.JButton getAddFacButton() {
        return addFacButton;
    }
    
    public javax.swing.JButton getRmvFacButton() {
        return rmvFacButton;
    }
    
    public ShelfSelector getShelfSelector() {
    	return shelfCombo;
    }

    public SiteManagerTable getSummaryTable() {
    	return summaryTable;
    }
	
    public SiteManagerTable getFacilityTable() {
    	return facTable;
    }

    public javax.swing.JTextField getjTextField1() {
        return jTextField1;
    }
    
    public RefreshPanel getRefreshPanel() {
    	return jPanel6;
    }
}
