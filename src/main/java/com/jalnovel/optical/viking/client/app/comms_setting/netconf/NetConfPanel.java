/*
 * Builds a read-only NETCONF state view: a panel holding a right-aligned label and a non-editable
 * text field, placed above the inherited action buttons panel. The constructor first lets the
 * superclass set up, then lays out both rows in init, then hides the add and delete buttons, the
 * comms table, the details table, the widget text field and the item count label, leaving only the
 * edit button. Each component getter creates its widget on the first call and returns that same
 * instance afterwards. Exceptions thrown while building components are caught and passed to
 * handleException.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * NetConf Panel
 * 
 */
public class NetConfPanel extends CommsDataPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * The Data Panel
     */
    private JPanel dataPanel = null;
    /**
     * state label
     */
    private JLabel stateLabel = null;
    /**
     * state field
     */
    private JTextFieldNonEditable stateField = null;

    /**
     * width of the state field
     */
	private static final int FIELD_WIDTH = 150;
    /**
     * width of the label
     */
    private static final int LABEL_WIDTH = 100;

    /**
     * Constructor
     * @param security
     */
    public NetConfPanel(Security security)
    {
        super(security);
        init();
        // 	set the buttons according to the security on the panel
        setButtonsEnabled (security.isReadOnly());
		// Only the edit action applies here, since the panel shows one state value that can be
		// changed but not added or deleted.
		setAddButtonVisible(false);
		setDeleteButtonVisible(false);
		setEditButtonVisible(true);

		// The inherited table parts are hidden so that only the state row and the buttons row
		// remain visible.
		getCommsInfoTable().setVisible(false);
		setDetailsTableVisible(false);
      
        setWidgetTextFieldVisible(false);
		getTopItemCountLabel().setVisible(false);
		
   
    }

    private void init()
    {
		try
		{
			setName("NetconfPanel");
			setLayout(new GridBagLayout());
	
			// Add the state panel
			GridBagConstraints constraintsModePanel = new GridBagConstraints();
			constraintsModePanel.gridx = 0;
			constraintsModePanel.gridy = 0;
			constraintsModePanel.fill = GridBagConstraints.NONE;
			constraintsModePanel.anchor = GridBagConstraints.NORTHWEST;
			// Both weights are 1.0, so this row takes all spare space; with the NORTHWEST anchor,
			// the state panel stays in the top-left corner.
			constraintsModePanel.weightx = 1.0;
			constraintsModePanel.weighty = 1.0;
			constraintsModePanel.insets = new Insets (10, 0, 0, 0);
			add(getstatePanel(), constraintsModePanel);
	
	
			// Add the buttons panel
			GridBagConstraints constraintsBotButtonsPanel = new GridBagConstraints();
			constraintsBotButtonsPanel.gridx = 0;
			constraintsBotButtonsPanel.gridy = 1;
			constraintsBotButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsBotButtonsPanel.anchor = GridBagConstraints.WEST;
			constraintsBotButtonsPanel.weightx = 1.0;
			// A weighty of 0 keeps the buttons row at its preferred height, while HORIZONTAL fill
			// stretches it across the full width.
			constraintsBotButtonsPanel.weighty = 0.0;
			constraintsBotButtonsPanel.insets = new Insets (4, 4, 4, 4);
			add(getCommsPortActionButtonsPanel(), constraintsBotButtonsPanel);
	
		}
		catch (Throwable exc)
		{
		    handleException(exc);
		}

    }
    /**
	 * This method initializes dataPanel
	 *    
	 * @return javax.swing.JPanel	
	 */
	private JPanel getstatePanel() 
	{
		// The panel is built once; later calls skip the block and return the same instance.
		if (dataPanel == null) 
		{
		    try
		    {
				dataPanel = new JPanel();
				dataPanel.setName("dataPanel (NETCONF)");
				dataPanel.setLayout(new GridBagLayout());
		
				// Add the state label
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.NONE;
				constraints.anchor = GridBagConstraints.WEST;
				// The negative left inset shifts the label 60 pixels left of its cell. Its
				// 20-pixel top inset matches the field's, so both stay level on row 0.
				constraints.insets = new Insets(20, -60, 0, 0);
				constraints.weightx = 1.0;
				dataPanel.add(getStateLabel(), constraints);
		
				// Add the state field
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 1;
				constraints1.gridy = 0;
				constraints1.fill = GridBagConstraints.NONE;
				constraints1.anchor = GridBagConstraints.WEST;
				constraints1.insets = new Insets(20, 4, 0, 0);
				constraints1.weightx = 1.0;
				dataPanel.add(getStateField(), constraints1);

		    }
		    catch (Throwable exc)
		    {
		    	handleException(exc);
		    }
		}
		
		return dataPanel;
    }

    /**
     * get the state label
     */
    private JLabel getStateLabel()
    {
    	if (stateLabel == null)
    	{
    		try
    		{
				stateLabel = new JLabel();
				stateLabel.setName("stateLabel");
				// This uses the same resource key as the edit dialog's label, so both show the
				// same caption.
				stateLabel.setText(clientBundle.getString("Label.NETCONF.State"));
				stateLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
				stateLabel.setHorizontalTextPosition(JLabel.RIGHT);
				stateLabel.setHorizontalAlignment(JLabel.RIGHT);
    		}
    		catch (Throwable exc)
    		{
    	    	handleException(exc);
    		}
    	}
    	
    	return stateLabel;
    }


    /**
     * get the state field (read-only)
     */
    public JTextFieldNonEditable getStateField() 
    {
	// This getter is public, so outside callers can set the displayed state text; lazy creation
	// gives init and those callers the one shared field.
	if (stateField == null)
	{
	    try
	    {
			stateField = new JTextFieldNonEditable();
			stateField.setName("State Field");
			stateField.setHorizontalAlignment(JTextField.LEFT);
			stateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			
	    }
	    catch (Throwable exc)
	    {
			handleException(exc);
	    }

	}

	return stateField;
    }

}
