package com.jalnovel.optical.viking.client.app.comms_setting.ndp;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * 
 *	<p>
 *  This class is used to display information or configure the Node Discovery Protocol 
 *  feature.
 *  <p>
 *
 */
public class NDPPanel extends CommsDataPanel implements DCNClientResource, TableModelListener {

	private static final long serialVersionUID = 1L;
	private static final int FIELD_WIDTH = 60;
	
	private JLabel adminStateLabel;
	private JLabel nodeIDLabel;
	private JTextFieldNonEditable adminStateField;
	private JTextFieldNonEditable nodeIDField;
	private JPanel sideEditButtonPanel;
	
	 /**
	 * This variable references the model containing the NDP tl1 data
	  */
	private NDPInfoModel uiModel = null;
	private JPanel adminStatePanel;
	
	/**
     * NDPPanel constructor
	 */
	protected NDPPanel(Security security) {
		super(security);
		initialize();

        // The buttons follow the user's rights, and the no-argument call below then recomputes the
        // delete button from the current table selection.
        setBotButtonsEnabled(security.isReadOnly());

        setBotButtonsEnabled();
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);

        // Bulk delete and the bottom button row are switched on even though this panel lists NDP
        // data mostly for display.
        setBulkBotDeleteSupported(true);
        setBotButtonsPanelVisible(true);
        setSideEditButtonPanelVisible(true);

        // Read-only users see the edit button but cannot use it.
        setEditButtonEnabled(!security.isReadOnly());
	}
	
	 /**
     * Method used for enabling and disabling buttons, does nothing for this panel.
	  */
	@Override
	protected void setButtonsEnabled() {
		
	}
	
	 /**
     * Method used to add the different panels for the construction of the NDP Panel
     * user interface
	  */
	@Override
	public void initialize() {
		try {
			
			// Any failure while building the layout is passed to handleException, so a partly
			// built panel can still be returned to the caller.
			setName("NDPPanel");
			setLayout(new GridBagLayout());
			
			GridBagConstraints constraintsAdminStatePanel = new GridBagConstraints();
			// Row 0 holds the admin state and node ID widgets at their natural size, and they do
			// not grow with the window.
			constraintsAdminStatePanel.gridx = 0; constraintsAdminStatePanel.gridy = 0;
			constraintsAdminStatePanel.fill = GridBagConstraints.NONE;
			constraintsAdminStatePanel.anchor = GridBagConstraints.WEST;
			constraintsAdminStatePanel.weightx = 0.0;
			constraintsAdminStatePanel.weighty = 0.0;
			constraintsAdminStatePanel.insets = new Insets(0, 0, 0, 0);
			add(getAdminStatePanel(), constraintsAdminStatePanel);
			
			GridBagConstraints constraintsSideEditButtonPanel = new GridBagConstraints();
			constraintsSideEditButtonPanel.gridx = 0; constraintsSideEditButtonPanel.gridy = 1;
			constraintsSideEditButtonPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsSideEditButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsSideEditButtonPanel.weightx = 0.0;
			constraintsSideEditButtonPanel.weighty = 0.0;
			constraintsSideEditButtonPanel.insets = new Insets(4, 4, 4, 4);
			add(getSideEditButtonPanel(), constraintsSideEditButtonPanel);
			
			GridBagConstraints constraintsCommsTobTableCount = new GridBagConstraints();
			// The item count sits in column 2 of row 2, with all spare width, so it stays pinned
			// to the right edge above the table.
			constraintsCommsTobTableCount.gridx = 2; constraintsCommsTobTableCount.gridy = 2;
			constraintsCommsTobTableCount.fill = GridBagConstraints.HORIZONTAL;
			constraintsCommsTobTableCount.anchor = GridBagConstraints.SOUTHEAST;
			constraintsCommsTobTableCount.weightx = 1.0;
			constraintsCommsTobTableCount.insets = new Insets(4, 4, 0, 4);
			add(getTopItemCountLabel(), constraintsCommsTobTableCount);
			
			GridBagConstraints constraintsCommsInfoTable = new GridBagConstraints();
			constraintsCommsInfoTable.gridx = 0; constraintsCommsInfoTable.gridy = 3;
			constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
			constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
			constraintsCommsInfoTable.weightx = 1.0;
			// Only the table takes spare height, so a taller window gives extra rows to the table
			// and nothing else.
			constraintsCommsInfoTable.weighty = 1.0;
			constraintsCommsInfoTable.insets = new Insets(4, 4, 4, 4);
			// A gridwidth of 0 (REMAINDER) lets the table span every column to the right of column
			// 0.
			constraintsCommsInfoTable.gridwidth = 0;
			add(getCommsInfoTable(), constraintsCommsInfoTable);

			
			GridBagConstraints constraintsBotButtonsPanel = new GridBagConstraints();
			constraintsBotButtonsPanel.gridx = 0; constraintsBotButtonsPanel.gridy = 4;
			constraintsBotButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsBotButtonsPanel.anchor = GridBagConstraints.WEST;
			constraintsBotButtonsPanel.weightx = 1.0;
			constraintsBotButtonsPanel.insets = new Insets(4, 0, 4, 4);
			// The bottom buttons also span the full row, below the table.
			constraintsBotButtonsPanel.gridwidth = 0;
			add(getBotButtonsPanel(), constraintsBotButtonsPanel);
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
     * This method is used to make the side edit button panel visible
	 *
     * @param vis (boolean)
     * 			 	 <code>true</code> to make the sidebar panel visible
     *             <code>false</code> otherwise
	 */
	protected final void setSideEditButtonPanelVisible(boolean vis) {
        // The edit button is hidden together with its panel so that it cannot stay visible on its
        // own.
        getSideEditButtonPanel().setVisible(vis);
        getEditButton().setVisible(vis);
	}
	
	 /**
     * This method is used to get the side edit button panel
     *
     * @return a reference to a sidebar panel
	  */
    protected JPanel getSideEditButtonPanel() {
        // The panel is built once on first request; later calls return the same instance.
        if (sideEditButtonPanel == null) {
            try {
            	sideEditButtonPanel = new JPanel();
            	sideEditButtonPanel.setName("SideEditButtonPanel");
            	// A fixed 30 by 30 preferred and minimum size keeps the side bar from collapsing
            	// when the edit button is hidden.
            	sideEditButtonPanel.setPreferredSize(new Dimension(30, 30));
            	sideEditButtonPanel.setLayout(getSideEditButtonPanelFlowLayout());
            	sideEditButtonPanel.setMinimumSize(new Dimension(30, 30));
                // This runs through the getter again, but the field is already set, so it returns
                // the new panel instead of recursing.
                getSideEditButtonPanel().add(getEditButton(), getEditButton().getName());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return sideEditButtonPanel;
    }

    /**
     * This method is used to get the flow layout for the buttons in the sidebar panel
	 *
     * @return a reference to a flow layout reference
	  */
    private FlowLayout getSideEditButtonPanelFlowLayout() {
        FlowLayout sideEditButtonPanelFlowLayout = null;

        try {
        	sideEditButtonPanelFlowLayout = new FlowLayout();
        	sideEditButtonPanelFlowLayout.setAlignment(FlowLayout.LEFT);

        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        // This returns null if construction failed and the exception was handled.
        return sideEditButtonPanelFlowLayout;
    }
    
    /**
     * This method is used to get the Admin field
	 *
     * @return a reference to admin state field
     */
  	public JTextFieldNonEditable getAdminStateField() {
		if (adminStateField == null) {
			try {
				adminStateField = new JTextFieldNonEditable();
				adminStateField.setName("AdminStateField");
				// Both read-only fields share FIELD_WIDTH, and getAdminStatePanel adds internal
				// padding on top of it.
				adminStateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (java.lang.Throwable exc) { 
				handleException(exc);
			}
		}
		return adminStateField;
	}
  	 /**
     * This method is used to get the node ID field
	 *
     * @return a reference to node ID field
     */
	public JTextFieldNonEditable getnodeIDField() {
		if (nodeIDField == null) {
			try {
				nodeIDField = new JTextFieldNonEditable();
				nodeIDField.setName("nodeIDField");
				nodeIDField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (java.lang.Throwable exc) { 
				handleException(exc);
			}
		}
		return nodeIDField;
	}
  	 /**
     * This method is used to get the Admin state label info
	 *
     * @return a reference to admin state label
     */
	private JLabel getAdminStateLabel() {
		if (adminStateLabel == null) {
			try {
				adminStateLabel = new JLabel();
				adminStateLabel.setName("AdminStateLabel");
				adminStateLabel.setText(clientBundle.getString("Label.AdminState"));
				adminStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable exc) { 
				handleException(exc);
			}
		}
		return adminStateLabel;
	}
  	 /**
     * This method is used to get the node ID label info
	 *
     * @return a reference to node ID label
     */
	private JLabel getNodeIdLabel() {
		if (nodeIDLabel == null) {
			try {
				nodeIDLabel = new JLabel();
				nodeIDLabel.setName("NodeIDLabel");
				nodeIDLabel.setText(clientBundle.getString("Label.NodeID"));
				nodeIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable exc) { 
				handleException(exc);
			}
		}
		return nodeIDLabel;
	}
	
	/**
     * This method is used to set the Admin state on the dialog
	 *
     * @param adminState - a string, indicating the state of the admin configuration
     */
	public void setAdminState(String adminState) {
        JTextFieldNonEditable adminStateTextField = getAdminStateField();
        // A null value leaves the previous text in place and does not clear the field.
        if (adminState != null) {
        	adminStateTextField.setText(adminState);
        }
	}
	
	/**
     * This method is used to set the the node id from the queried tl1 data
	 *
     * @param nodeID - the node id to display
     */	
	public void setNodeID(String nodeID) {
        JTextFieldNonEditable nodeIDTextField = getnodeIDField();
        // As with the admin state, a null node ID keeps the text already shown.
        if (nodeID != null) {
        	nodeIDTextField.setText(nodeID);
        }
	}
	 /**
     * This method is used to set the model housing data related to the NDP panel
	 *
     * @param uiModel - the model this panel listens to
     */	
	public void setModel(NDPInfoModel uiModel) {
		// Detaching from the old model first stops one panel from getting events from two models.
		if(this.uiModel != null){
			this.uiModel.removeTableModelListener(this);
        }
        this.uiModel = uiModel;
        // A null model throws here, after the old listener has already been removed.
        this.uiModel.addTableModelListener(this);
	}

	/**
     * This method is use to notify the view to update itself when the underlying  
     * model event is fired
	 *
     * @param e - an event fired by the calling method/class
     */	
	@Override
	public void tableChanged(TableModelEvent e) {
		// The event source is assumed to be an NDPInfoModel, since setModel only registers with
		// that type.
		setAdminState(((NDPInfoModel)e.getSource()).getServerString().trim());
		setNodeID(((NDPInfoModel)e.getSource()).getNodeID());
	}
	
	/**
     * Enables- disables the delete button on the NDP panel
     * based on the value passed into the method
	 *
     * @param enabled - if true, delete button will be enabled ,otherwise it will be disabled
     */
	protected void setBotDeleteButtonEnabled(boolean enabled) {
        // Hidden buttons are never enabled, so visibility also acts as a gate.
        if (getBottomDeleteButton().isVisible()) {
            getBottomDeleteButton().setEnabled(enabled);
        }
	}
	
	/**
     * Enables- disables the Add button on the NDP panel
     * based on the value passed into the method
	 *
     * @param enabled - if true, Add button will be enabled ,otherwise it will be disabled
     */
	protected void setBotAddButtonEnabled(boolean enabled) {
        if (getBottomAddButton().isVisible()) {
            getBottomAddButton().setEnabled(enabled);
        }
	}

	 /**
     * Enables- disables the delete button on the ndp panel depending on how many rows are 
     * highlighted
	 *
     */
	@Override
	public void setBotButtonsEnabled() {
		
		int[] selectedRows = getScrollPaneTable().getSelectedRows();

        // No selected rows disables delete; one or more enables it.
        if (selectedRows != null) {
			if (selectedRows.length == 0) {
				setBotDeleteButtonEnabled(false);
			} else if (selectedRows.length >= 1) {
				setBotDeleteButtonEnabled(true);
			}
	    }	
	}

	 /**
     * This method returns the Admin state panel where the admin state labels, 
     * fields and node ID labels and fields are located
	 *
     * @return the panel containing the admin and node ID widgets
     */
	private JPanel getAdminStatePanel() {
		
		if (adminStatePanel == null) {
			try {
				adminStatePanel = new JPanel();
				adminStatePanel.setName("AdminStatePanel");
				adminStatePanel.setLayout(new GridBagLayout());
	
				GridBagConstraints constraintsadminStateLabel = new GridBagConstraints();
				constraintsadminStateLabel.gridx = 0; constraintsadminStateLabel.gridy = 0;
				constraintsadminStateLabel.fill = GridBagConstraints.NONE;
				constraintsadminStateLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsadminStateLabel.weightx = 0.0;
				constraintsadminStateLabel.weighty = 0.0;
				// A 130-pixel left inset pushes each label to the right, setting the gap between
				// the two label and field pairs.
				constraintsadminStateLabel.insets = new Insets(0, 130, 0, 0);
				adminStatePanel.add(getAdminStateLabel(), constraintsadminStateLabel);
	
				GridBagConstraints constraintsadminStateField = new GridBagConstraints();
				constraintsadminStateField.gridx = 1; constraintsadminStateField.gridy = 0;
				constraintsadminStateField.fill = GridBagConstraints.NONE;
				constraintsadminStateField.anchor = GridBagConstraints.NORTHWEST;
				constraintsadminStateField.weightx = 2.0;
				constraintsadminStateField.weighty = 0.0;
				// With FIELD_WIDTH at 60, an ipadx of 60 gives the admin field a minimum of about
				// 120 pixels.
				constraintsadminStateField.ipadx = 60;
				constraintsadminStateField.insets = new Insets(0, 4, 0, 0);
				adminStatePanel.add(getAdminStateField(), constraintsadminStateField);
	
				GridBagConstraints constraintsnodeIDLabel = new GridBagConstraints();
				constraintsnodeIDLabel.gridx = 2; constraintsnodeIDLabel.gridy = 0;
				constraintsnodeIDLabel.fill = GridBagConstraints.NONE;
				constraintsnodeIDLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsnodeIDLabel.weightx = 0.0;
				constraintsnodeIDLabel.weighty = 0.0;
				constraintsnodeIDLabel.insets = new Insets(0, 130, 0, 0);
				adminStatePanel.add(getNodeIdLabel(), constraintsnodeIDLabel);
	
				GridBagConstraints constraintsnodeIDField = new GridBagConstraints();
				constraintsnodeIDField.gridx = 3; constraintsnodeIDField.gridy = 0;
				constraintsnodeIDField.fill = GridBagConstraints.HORIZONTAL;
				constraintsnodeIDField.anchor = GridBagConstraints.NORTHWEST;
				constraintsnodeIDField.weightx = 2.0;
				constraintsnodeIDField.weighty = 0.0;
				// The node ID field gets an ipadx of 100 and also fills horizontally, so it grows
				// wider than the admin field.
				constraintsnodeIDField.ipadx = 100;
				constraintsnodeIDField.insets = new Insets(0, 4, 0, 0);
				adminStatePanel.add(getnodeIDField(), constraintsnodeIDField);
			} catch (java.lang.Throwable exc) { 
                handleException(exc);
			}
		}
		return adminStatePanel;
	}
}
