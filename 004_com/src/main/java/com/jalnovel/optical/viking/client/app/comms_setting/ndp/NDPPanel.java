/*
 * Builds a Swing panel that shows the system-level NDP admin state in a read-only field, placed
 * above the inherited comms table and bottom button bar, with an Edit button on a side panel.
 * Getters create the components lazily, and initialize places them in rows of a GridBag layout.
 * The constructor runs initialize first, then sets button state from the Security read-only flag
 * and from the current table selection. Once setModel attaches an NDPInfoModel, each table-change
 * event from that model rewrites the admin state text, so the field always shows the model's
 * latest server string.
 */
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
 * UI for setting the Network Discovery Protocol (NDP) 
 * at a system level
 */
public class NDPPanel extends CommsDataPanel implements DCNClientResource, 
													TableModelListener{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Used twice: as the field's preferred width and as its ipadx in the admin state panel, so the
	 * field gets wider when this grows.
	 */
	private static final int FIELD_WIDTH = 60;
	
	private JLabel adminStateLabel;
	private JTextFieldNonEditable adminStateField;
	private JPanel ivjSideEditButtonPanel;
	/**
	 * Stays null until setModel is called, and until then tableChanged never updates the field.
	 */
	private NDPInfoModel uiModel = null;
	private JPanel ivjAdminStatePanel;

	protected NDPPanel(Security security) {
		super(security);
		
		// Runs before any button state is set, because the setters below work on the buttons and
		// table that the layout adds.
		initialize();
		
		// Calls the inherited boolean overload with the read-only flag, then the no-argument
		// override, which sets the Delete button from the table selection.
		setBotButtonsEnabled(security.isReadOnly());
		setBotButtonsEnabled();
		
		setWidgetTextFieldVisible(false);
		setDetailsWidgetVisible(false);
		setBulkBotDeleteSupported(true);

		setBotButtonsPanelVisible(true);
		setSideEditButtonPanelVisible(true);
		// A read-only user sees the Edit button, but it is disabled.
		setEditButtonEnabled(!security.isReadOnly());
	}

	/**
	 * Overrides the CommsDataPanel method to
	 * set whether or not the buttons on this panel are enabled.
	 */
	@Override
	protected void setButtonsEnabled() {
		//the buttons on NDP panel are not changed here
	}

	/**
	 * Initialize the class.
	 */
	@Override
	public void initialize() {
		try {
			setName("NDPPanel");
			// Rows from top to bottom are the admin state panel (0), the side Edit panel (1), the
			// item count label (2, column 2), the table (3) and the bottom buttons (4).
			setLayout(new GridBagLayout());

			GridBagConstraints constraintsAdminStatePanel = new GridBagConstraints();
			constraintsAdminStatePanel.gridx = 0;
			constraintsAdminStatePanel.gridy = 0;
			constraintsAdminStatePanel.fill = GridBagConstraints.NONE;
			constraintsAdminStatePanel.anchor = GridBagConstraints.WEST;
			constraintsAdminStatePanel.weightx = 0.0;
			constraintsAdminStatePanel.weighty = 0.0;
			constraintsAdminStatePanel.insets = new Insets(
					0, 0, 0, 0);
			add(getAdminStatePanel(), constraintsAdminStatePanel);

			GridBagConstraints constraintsSideEditButtonPanel = new GridBagConstraints();
			constraintsSideEditButtonPanel.gridx = 0;
			constraintsSideEditButtonPanel.gridy = 1;
			constraintsSideEditButtonPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsSideEditButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsSideEditButtonPanel.weightx = 0.0;
			constraintsSideEditButtonPanel.weighty = 0.0;
			constraintsSideEditButtonPanel.insets = new Insets(
					4, 4, 4, 4);
			add(getSideEditButtonPanel(), constraintsSideEditButtonPanel);

			GridBagConstraints constraintsCommsTobTableCount = new GridBagConstraints();
			constraintsCommsTobTableCount.gridx = 2;
			constraintsCommsTobTableCount.gridy = 2;
			constraintsCommsTobTableCount.fill = GridBagConstraints.HORIZONTAL;
			constraintsCommsTobTableCount.anchor = GridBagConstraints.SOUTHEAST;
			constraintsCommsTobTableCount.weightx = 1.0;
			constraintsCommsTobTableCount.insets = new Insets(
					4, 4, 0, 4);
			add(getTopItemCountLabel(), constraintsCommsTobTableCount);

			GridBagConstraints constraintsCommsInfoTable = new GridBagConstraints();
			constraintsCommsInfoTable.gridx = 0;
			constraintsCommsInfoTable.gridy = 3;
			constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
			constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
			constraintsCommsInfoTable.weightx = 1.0;
			constraintsCommsInfoTable.weighty = 1.0;
			constraintsCommsInfoTable.insets = new Insets(
					4, 4, 4, 4);
			// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the table and the button
			// bar span every column to the row's end.
			constraintsCommsInfoTable.gridwidth = 0;
			add(getCommsInfoTable(), constraintsCommsInfoTable);

			GridBagConstraints constraintsBotButtonsPanel = new GridBagConstraints();
			constraintsBotButtonsPanel.gridx = 0;
			constraintsBotButtonsPanel.gridy = 4;
			constraintsBotButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsBotButtonsPanel.anchor = GridBagConstraints.WEST;
			constraintsBotButtonsPanel.weightx = 1.0;
			constraintsBotButtonsPanel.insets = new Insets(
					4, 0, 4, 4);
			constraintsBotButtonsPanel.gridwidth = 0;
			add(getBotButtonsPanel(), constraintsBotButtonsPanel);
		} catch (java.lang.Throwable ivjExc) {
			// If a getter throws, the components after it are not added, and the handler gets the
			// throwable.
			handleException(ivjExc);
		}
	}

	/**
	 * Method for showing the buttons on the side-panel,
	 * i.e the 'Edit' button to go into edit mode.
	 * 
	 * @param vis -
	 *            the boolean value to indicate if the buttons
	 *            are visible.
	 */
	protected final void setSideEditButtonPanelVisible(boolean vis) {
	    getSideEditButtonPanel().setVisible(vis);
	    // The button is hidden as well as its panel, so it stays hidden even if the panel is later
	    // shown by other code.
	    getEditButton().setVisible(vis);
	}

	/**
	 * Method to return the Side Edit Button Panel
	 * 
	 * @return ivjSideEditButtonPanel - the panel that includes the 'Edit' button.
	 */
	protected JPanel getSideEditButtonPanel() {
	    if (ivjSideEditButtonPanel == null) {
	      try {
	        ivjSideEditButtonPanel = new JPanel();
	        ivjSideEditButtonPanel.setName("SideEditButtonPanel");
	        // The preferred and minimum sizes are both fixed at 30x30, so the row keeps its height
	        // even when the button is hidden.
	        ivjSideEditButtonPanel.setPreferredSize(new Dimension(30,30));
	        ivjSideEditButtonPanel.setLayout(getSideEditButtonPanelFlowLayout());
	        ivjSideEditButtonPanel.setMinimumSize(new Dimension(30,30));
	        getSideEditButtonPanel().add(getEditButton(), getEditButton().getName());
	      } catch (java.lang.Throwable ivjExc) {
	        handleException(ivjExc);
	      }
	    }
	    return ivjSideEditButtonPanel;
	  }
	
	/**
	 * Creates the layout for the side button panel
	 * @return the left-aligned flow layout
	 */
	private java.awt.FlowLayout getSideEditButtonPanelFlowLayout() {
	  java.awt.FlowLayout ivjSideEditButtonPanelFlowLayout = null;
	  try {
	    // A new layout is built on every call, and null is returned if construction throws.
	    ivjSideEditButtonPanelFlowLayout = new java.awt.FlowLayout();
	    ivjSideEditButtonPanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	  } catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	  }
	  return ivjSideEditButtonPanelFlowLayout;
	}

	/**
	 * Return the AdminStateField
	 * 
	 * @return adminStateField - the JTextField for the admin state.
	 */
	private JTextFieldNonEditable getAdminStateField() {
		
		if (adminStateField == null) {
			try {
				adminStateField = new JTextFieldNonEditable();
				adminStateField.setName("AdminStateField");
				// The height is fixed at 21 pixels, and only the width follows FIELD_WIDTH.
				adminStateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (java.lang.Throwable ivjExc) {
				 handleException(ivjExc);
			}
		}
		return adminStateField;
	}

	/**
	 * Return the AdminStateLabel
	 * 
	 * @return adminStateLabel - the JLabel that indicates to the client what field this is.
	 */
	private JLabel getAdminStateLabel() {

		if (adminStateLabel == null) {
			try {
				adminStateLabel = new JLabel();
				adminStateLabel.setName("AdminStateLabel");
				// The label text comes from the client bundle key "Label.AdminState", and right
				// alignment keeps it flush against the field.
				adminStateLabel.setText(clientBundle.getString("Label.AdminState"));
				adminStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				 handleException(ivjExc);
			}
		}
		return adminStateLabel;
	}

	public void setAdminState(String adminState) {
		
		JTextFieldNonEditable adminStateTextField = getAdminStateField();	// Get a reference to our admin state text field

		// A null state is ignored, so the field keeps its previous text rather than being blanked.
		if (adminState != null) {		// Did we get a valid admin state
			adminStateTextField.setText(adminState);	// Store admin state in the text field
		}

	}
	
	public void setModel(NDPInfoModel uiModel) {
		
		// The old model is detached before the new one is stored, so events from a replaced model
		// no longer change the field.
		if (this.uiModel != null) {		// Do we already have a model in use?
			this.uiModel.removeTableModelListener(this);	// Stop listening for changes
		}
		
		this.uiModel = uiModel;		// Save the new model
		
		this.uiModel.addTableModelListener(this);	// Start listening for changes
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// The cast holds because setModel registers this listener only on NDPInfoModel instances.
		NDPInfoModel model = (NDPInfoModel)e.getSource();

		// Every change event refreshes the field, whatever its type. getServerString maps "ON" to
		// enabled and "OFF" to disabled, and any other state to "-". The trim drops surrounding
		// spaces from that text.
		setAdminState( model.getServerString().trim());
	}

	protected void setBotDeleteButtonEnabled(boolean enabled) {
		// A hidden button is left as it is, so its enabled state only changes while it is visible.
		if (getBottomDeleteButton().isVisible()) {
			getBottomDeleteButton().setEnabled(enabled);
		}
	}

	protected void setBotAddButtonEnabled(boolean enabled) {
		if (getBottomAddButton().isVisible()) {
			getBottomAddButton().setEnabled(enabled);
		}
	}

	@Override
	protected void setBotButtonsEnabled() {
		// overrides superclass method
		int[] selectedRows = getScrollPaneTable().getSelectedRows();
		// A null selection returns at once and leaves the Delete button as it was.
		if (selectedRows == null)
			return;
		// Any selection of one or more rows enables Delete, and an empty selection disables it.
		// For example, 3 selected rows give length 3, which reaches the last branch and enables
		// it. The Add button is not touched here.
		if (selectedRows.length == 0) {
			setBotDeleteButtonEnabled(false);
		} else if (selectedRows.length == 1) {
			setBotDeleteButtonEnabled(true);
		} else if (selectedRows.length >= 1) {
			setBotDeleteButtonEnabled(true);
		}
	}

	/**
	 * Method to return the NDP Sub-Panel
	 * 
	 * @return ivjAdminStatePanel - the NDP Sub-Panel
	 */
	private JPanel getAdminStatePanel() {
		if (ivjAdminStatePanel == null) {
			try {
				ivjAdminStatePanel = new JPanel();
				ivjAdminStatePanel.setName("AdminStatePanel");
				ivjAdminStatePanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsadminStateLabel = new GridBagConstraints();
				constraintsadminStateLabel.gridx = 0;
				constraintsadminStateLabel.gridy = 0;
				constraintsadminStateLabel.fill = GridBagConstraints.NONE;
				constraintsadminStateLabel.anchor = GridBagConstraints.NORTHEAST;
				constraintsadminStateLabel.weightx = 0.0;
				constraintsadminStateLabel.weighty = 0.0;
				constraintsadminStateLabel.insets = new Insets(
						0, 130, 0, 0);
				ivjAdminStatePanel.add(getAdminStateLabel(),
						constraintsadminStateLabel);

				GridBagConstraints constraintsadminStateField = new GridBagConstraints();
				constraintsadminStateField.gridx = 1;
				constraintsadminStateField.gridy = 0;
				constraintsadminStateField.fill = GridBagConstraints.NONE;
				constraintsadminStateField.anchor = GridBagConstraints.NORTHWEST;
				constraintsadminStateField.weightx = 0.0;
				constraintsadminStateField.weighty = 0.0;
				// The field lays out at its 60-pixel preferred width plus 60 pixels of internal
				// padding, so it is 120 pixels wide when space allows.
				constraintsadminStateField.ipadx = FIELD_WIDTH;
				constraintsadminStateField.insets = new Insets(
						0, 4, 0, 0);
				ivjAdminStatePanel.add(getAdminStateField(),
						constraintsadminStateField);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdminStatePanel;
	}
}
