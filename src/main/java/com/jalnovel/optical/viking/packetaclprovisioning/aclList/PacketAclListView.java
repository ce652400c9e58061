/*
 * Builds the Swing panel for the packet ACL list. From top to bottom it holds a shelf selector,
 * the service view taken from the parent controller, the ACL table in a scroll pane, and a row
 * with an edit button and a refresh panel. The constructor stores the controller first and then
 * lays everything out once through initialize and addComponentsToTabPanel. Each child is created
 * lazily by its getter on first call and then cached. A runtime error during creation is logged
 * and the getter returns the field as it stands, possibly null.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.OMECPLShelfSelector;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.nodalmgr.PacketAclNA;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLViewI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The view for the Packet ACL list table model
 * */
public class PacketAclListView
	extends JPanel implements PacketACLResourceI,PacketACLViewI
{
	private static final long serialVersionUID = 1L;
	private JScrollPane packetACLScrollPane = null;
	private BasicTable packetACLTable = null;
	private JPanel buttonsPanel = null;	
    private JRefreshPanel updatePanel = null;
    private JButton editButton = null;
    
    // Calling controller
    PacketAclListController controller;
    
    // The shelf ID panel on the this tab
    protected ShelfSelectorPanel shelfIdPanel;
    
    // Panel that hold this tab's components
    private JPanel packetACLPanel = null;
    
  
    
    /**
     * Shelf selector created from a nodal attribute key
     */
    private static class ShelfSelectorFilter extends OMECPLShelfSelector {

        /**
         * Passes the key straight to OMECPLShelfSelector. getShelfSelectorPanel supplies the key
         * of a new PacketAclNA.
         */
        public ShelfSelectorFilter(String key) {
            super(key);
        }

    }
    /**
	 * Filter panel
	 */
    protected JFilterPanel filterPanel;
	/**
	 * Constructor
	 */
	PacketAclListView (PacketAclListController controller)
	{
		super();
		// controller must be set before initialize, because the layout asks it for the session
		// used by the shelf selector and for the parent controller's service view.
		this.controller= controller;

		initialize();
	}
	@Override
    public void dispose(){
	    packetACLScrollPane = null;
        packetACLTable = null;
        buttonsPanel = null;
        updatePanel = null;
        editButton = null;
        controller = null;
        // shelfIdPanel is built during construction by getShelfSelectorPanel inside
        // addComponentsToTabPanel, so it is set here whenever construction succeeded.
        shelfIdPanel.getShelfSelector().dispose();
	}
	
	/**
	 * The edit button sits at column 0, anchored west. The refresh panel sits at column 2,
	 * anchored east with weightx 1.0, so it takes the spare width and is pushed to the right edge.
	 */
	private JPanel getButtonsPanel(){
        if ( buttonsPanel == null ) {
            try {
                // Set up buttons panel
                GridBagLayout buttonsPanelLayout = new GridBagLayout();
                buttonsPanel = new JPanel(buttonsPanelLayout);
                
                // Add the edit button
                GridBagConstraints editbuttonConstraints = new GridBagConstraints();
                editbuttonConstraints.anchor = GridBagConstraints.WEST;
                editbuttonConstraints.insets = new Insets (0, 0, 0, 0);
                editbuttonConstraints.gridx = 0;
                editbuttonConstraints.gridy = 0;
                buttonsPanel.add(getEditButton(), editbuttonConstraints);
                
                // Add the update panel
                GridBagConstraints refreshPanelConstraints = new GridBagConstraints();
                refreshPanelConstraints.anchor = GridBagConstraints.EAST;
                refreshPanelConstraints.insets = new Insets(0, 4, 0, 0);
                refreshPanelConstraints.gridx = 2;
                refreshPanelConstraints.gridy = 0;
                refreshPanelConstraints.weightx = 1.0;
                refreshPanelConstraints.weighty = 1.0;
                buttonsPanel.add(getRefreshPanel(), refreshPanelConstraints);
                
                // Resize all to same width
                Component[] buttons = {getEditButton(), getRefreshPanel().getButton()};
                // The edit button and the refresh panel's own button are given matching widths
                // through WidgetUtilities.matchWidth.
                WidgetUtilities.matchWidth(buttons, 75, 21);
             
            }
            catch ( RuntimeException ivjExc ) {
                handleException(ivjExc);
            }
        }
        return buttonsPanel;
    }

	/**
	 * Initialize the Scroll Pane, return null if error occurs
	 */	
	private JScrollPane getScrollPane(){
		if(packetACLScrollPane == null){
			try {
				// Asking for the scroll pane also builds the table through getTable on first use.
				packetACLScrollPane = new JScrollPane(getTable());
				packetACLScrollPane.setName(bundle.getStringSafely("PacketACLScrollPane"));

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return packetACLScrollPane;
	}
	
	/**
	 * Initialize the ACL table, return null if error occurs
	 */		
	BasicTable getTable(){
		if(packetACLTable== null){
			try {
				packetACLTable = new BasicTable();
				// A small preferred viewport keeps the scroll pane's requested size low; the BOTH
				// fill and the weights in addComponentsToTabPanel let it grow. Single selection
				// allows at most one ACL row to be selected.
				packetACLTable.setPreferredScrollableViewportSize (new Dimension (100, 100));
				packetACLTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
								
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return packetACLTable;
	}
	    
    /**
     * Initialize the refresh panel, return null if error occurs
     */
    @Override
	public JRefreshPanel getRefreshPanel()
    {
        // getButtonsPanel calls this getter twice, once for layout and once for width matching.
        // Both calls get the same cached instance.
        if ( updatePanel == null ) {
            try {
                
                // Set up the refresh panel
                updatePanel = new JRefreshPanel();
                updatePanel.setName(bundle.getStringSafely("UpdatePanel"));

            }
            catch ( RuntimeException ivjExc ) {
                handleException(ivjExc);
            }
        }
        return updatePanel;
    }
	/**
	 * handle exception
	 */
	private void handleException(RuntimeException exception)
	{
        Context.logError(exception);
	}
		
	/**
	 * Initialize - build panel.
	 */
	private void initialize(){
        // A single cell with fill BOTH and weights 1.0 makes the inner panel fill the whole view
        // as it resizes.
        setName(bundle.getStringSafely("PacketACLView"));
        
		GridBagLayout gridbag   = new GridBagLayout();
		setLayout(gridbag);
		
		GridBagConstraints constraintsTabPanel = new GridBagConstraints();
		constraintsTabPanel.gridx = 0; 
		constraintsTabPanel.gridy = 0; 
		constraintsTabPanel.gridwidth  = 1;
		constraintsTabPanel.gridheight = 1;
		constraintsTabPanel.fill       = GridBagConstraints.BOTH;
		constraintsTabPanel.weightx    = 1.0;
		constraintsTabPanel.weighty    = 1.0;
		constraintsTabPanel.insets     = new Insets(0,0,0,0);
		
		add(addComponentsToTabPanel(), constraintsTabPanel);
        
	}
	
	/**
	 * addComponentsToTabPanel - adds the components to the main panel.
	 */		
	private JPanel addComponentsToTabPanel()
    {
		// Built only once, with everything in column 0: row 0 shelf selector, row 1 service view,
		// row 2 table, row 3 buttons.
		if ( packetACLPanel == null ) {
	        packetACLPanel = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			packetACLPanel.setLayout(gridbag);
			
	        // Shelf selector controls
	        GridBagConstraints shelfSelectorPanelconstraints = new GridBagConstraints();
	        shelfSelectorPanelconstraints.gridx = 0;
	        shelfSelectorPanelconstraints.gridy = 0;
	        shelfSelectorPanelconstraints.gridwidth = 1;
	        shelfSelectorPanelconstraints.gridheight = 1;
	        shelfSelectorPanelconstraints.fill = GridBagConstraints.NONE;
	        shelfSelectorPanelconstraints.anchor = GridBagConstraints.NORTHWEST;
	        shelfSelectorPanelconstraints.weightx = 1.0;
	        shelfSelectorPanelconstraints.weighty = 0.0;
	        shelfSelectorPanelconstraints.insets = new Insets(4, 4, 0, 4);
	        packetACLPanel.add(getShelfSelectorPanel(), shelfSelectorPanelconstraints);
			
		
	        //constraints for the Service View
			GridBagConstraints serviceViewconstraints = new GridBagConstraints();
			// The service view is owned by the parent controller's service controller and is only
			// placed here. With fill NONE it keeps its preferred size.
			serviceViewconstraints.gridx = 0; 
			serviceViewconstraints.gridy = 1; 
			serviceViewconstraints.gridwidth  = 1;
			serviceViewconstraints.gridheight = 1;
			serviceViewconstraints.fill = GridBagConstraints.NONE;
			serviceViewconstraints.anchor =  GridBagConstraints.NORTHWEST;
			serviceViewconstraints.weightx = 1.0;
			serviceViewconstraints.weighty = 0.0;
			serviceViewconstraints.insets = new Insets(12,4,0,4);
			//add in the service view to the panel
			packetACLPanel.add(controller.getParentController().getPacketAclServiceController().getServiceView()	, serviceViewconstraints);
			

			//constraints for the Scroll Pane
			GridBagConstraints scrollPaneconstraints = new GridBagConstraints();
			scrollPaneconstraints.gridx = 0; 
			scrollPaneconstraints.gridy = 2; 
			scrollPaneconstraints.gridwidth  = 1;
			scrollPaneconstraints.gridheight = 1;
			scrollPaneconstraints.anchor=GridBagConstraints.NORTHWEST;
			scrollPaneconstraints.fill = GridBagConstraints.BOTH;
			scrollPaneconstraints.weightx = 1.0;
			// Rows 0, 1 and 3 all have weighty 0, so the table row with 0.35 receives all extra
			// height.
			scrollPaneconstraints.weighty = 0.35;
			scrollPaneconstraints.insets = new Insets(30,4,0,4);
			//add in the scroll pane to the panel
			packetACLPanel.add(getScrollPane(), scrollPaneconstraints);
			
			//constraints for the buttonsPanel
			GridBagConstraints buttonsPanelConstraints = new GridBagConstraints();
			buttonsPanelConstraints.gridx = 0; 
			buttonsPanelConstraints.gridy = 3; 
			buttonsPanelConstraints.gridwidth  = 1;
			buttonsPanelConstraints.gridheight = 1;
			// The buttons row fills horizontally, so the refresh panel inside it can reach the
			// right edge.
			buttonsPanelConstraints.fill       = GridBagConstraints.HORIZONTAL;
			buttonsPanelConstraints.anchor = GridBagConstraints.SOUTH;
			buttonsPanelConstraints.weightx    = 0.0;
			buttonsPanelConstraints.weighty    = 0.0;
			buttonsPanelConstraints.insets = new Insets(12,6,12,6);
			//add in the buttons panel to the panel
			packetACLPanel.add(getButtonsPanel(), buttonsPanelConstraints);

	    }
	    return packetACLPanel;
	}
    /**
     * Initialize the edit button, return null if there is an error
     */  
    JButton getEditButton() {
        // The button is created enabled, with its text taken from the EditButton bundle key.
        if ( editButton == null ) {
            try {
                editButton = new JButton();
                editButton.setText(bundle.getStringSafely("EditButton"));
                editButton.setEnabled(true);
            }
            catch ( RuntimeException ivjExc ) {
                handleException(ivjExc);
            }
        }
        return editButton;
    }	
    /**
     * Build the shelf selector panel
     */
    public ShelfSelectorPanel getShelfSelectorPanel() {
        // Built once from the controller's session, cast to Viking, and a ShelfSelectorFilter,
        // with the label placed above. The selector's options are set before registerChanges is
        // called: the all-shelves choice is turned off and mismatched releases are supported.
        if ( shelfIdPanel == null ) {
            shelfIdPanel = new ShelfSelectorPanel(
    		(Viking)controller.getSession(),
            new ShelfSelectorFilter(new PacketAclNA().getKey()),
            ShelfSelectorPanel.LabelLocation.TOP);

            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
            shelfIdPanel.getShelfSelector().registerChanges();
        }
        return shelfIdPanel;
    }
    
  
}
