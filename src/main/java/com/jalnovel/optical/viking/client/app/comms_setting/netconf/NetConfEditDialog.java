package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/***
 * 
 * This is NetConf Edit Dialog
 * 
 * 
 * 
 */

public final class NetConfEditDialog extends GenericEditDialog implements
	DCNClientResource {
    private static final long serialVersionUID = 1L;

    private JLabel stateLabel = null;

    private JComboBox<Object> stateComboBox = null;

    // width of the state combo box
    private static final int FIELD_WIDTH = 150;
    // width of the label
    private static final int LABEL_WIDTH = 100;

    // content panel
    private JPanel contentPanel = null;

    /**
     * Baseline the selection is compared against. Until setNetconfValue runs it stays DISABLED, so
     * picking DISABLED reads as "no change".
     */
    private NETCONF_STATE_DATA initalValue = NETCONF_STATE_DATA.DISABLED;

    // Help system id for this dialog
    private final String helpId = "sm.ome.r12_6.editnetconf.dialog";

    /**
     * Constructor
     * 
     */
    public NetConfEditDialog() {
	// Modal dialog owned by the application frame. The help ID is applied after initialize() so it
	// reaches the widgets built there.
	super(Context.getFrame(), true);
	initialize();
	HelpSystem.setHelpIDForAll(this, helpId);
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {

	this.setName("NetConfEditDialog");
	this.setContent(getContentPanel());
	// button indices of the generic edit dialog
	getObject(1).setEnabled(false);
	getObject(3).setVisible(false);

    }

    /**
     * Creation of main panel. This is called once in init.
     * 
     * 
     */
    private JPanel getContentPanel() {
	// Built once and then reused, so a second call never adds the label and combo twice.
	if (contentPanel != null) {
	    return contentPanel;
	}

	contentPanel = new JPanel();
	contentPanel.setLayout(new GridBagLayout());

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.insets = new Insets(0, 0, 4, 0);
	contentPanel.add(getStateLabel(), constraints);

	constraints.gridx = 1;
	constraints.gridy = 1;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.insets = new Insets(0, 5, 4, 0);
	contentPanel.add(getStateCombo(), constraints);

	return contentPanel;

    }

    /**
     * get the Netconf State label
     * 
     * @return JLabel
     */
    private JLabel getStateLabel() {
	if (stateLabel == null) {
	    try {
		stateLabel = new JLabel();
		stateLabel.setName("stateLabel");
		stateLabel.setText(clientBundle
			.getString("Label.NETCONF.State"));
		stateLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
		stateLabel.setHorizontalTextPosition(JLabel.RIGHT);
		stateLabel.setHorizontalAlignment(JLabel.RIGHT);
	    } catch (Throwable exc) {
		handleException(exc);
	    }

	}

	return stateLabel;
    }

    /**
     * Thie method create and returns the Netconf State ComboBox
     * 
     * @return JComboBox
     */
    public JComboBox<Object> getStateCombo() {
	if (stateComboBox == null) {
	    try {

		// Holds the enum constants themselves, so getSelectedItem can be compared with equals
		// against initalValue and cast back in getStateData.
		stateComboBox = new JComboBox<Object>(new Object[] {
			NETCONF_STATE_DATA.ENABLED, NETCONF_STATE_DATA.DISABLED });

		stateComboBox.setName("State Field");
		stateComboBox
			.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
		// Any selection change re-checks the value against the baseline. setNetconfValue also
		// fires this listener.
		stateComboBox.addItemListener(new ItemListener() {

		    @Override
		    public void itemStateChanged(ItemEvent event) {

			validateButtons();

		    }

		});
	    } catch (Throwable exc) {
		handleException(exc);
	    }

	}

	return stateComboBox;
    }

    /**
     * handle the exception
     * 
     * @param exception
     * @return void
     */
    protected void handleException(Throwable exception) {
	System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
	exception.printStackTrace(System.out);
    }

    public String getHelpId() {
	return this.helpId;
    }

    private void validateButtons() {
	// The button is enabled only when the selection differs from the last value set, so
	// reselecting the original disables it again.
	if (initalValue.equals(stateComboBox.getSelectedItem()))
	    setButtonStates(false);
	else
	    setButtonStates(true);
    }

    private void setButtonStates(boolean enable) {
	getObject(1).setEnabled(enable);
    }

    /**
     * This method set values to edit dialog
     * 
     * @param value
     * 
     * @return void
     */

    public void setNetconfValue(NETCONF_STATE_DATA value) {
	// The baseline is set before the selection. The listener fired by setSelectedItem then
	// compares against the new value and leaves the button disabled.
	initalValue = value;
	getStateCombo().setSelectedItem(value);
    }

    /**
     * this method builds the properties for the ED-NETCONF tl1 command
     * 
     * @return VikingProperties properties to be used in TL1 command
     */

    public VikingProperties getTL1Properties() {
	VikingProperties props = new VikingProperties();
	NETCONF_STATE_DATA currentValue = getStateData();
	// Returns empty properties when nothing changed or nothing usable is selected. A non-empty
	// result holds only the single NETCONF state parameter.
	if ((currentValue != null) && !currentValue.equals(initalValue)) {
	    props.put(NETCONF_STATE_DATA.getTl1ParamName(),
		    currentValue.getTL1Value());
	}
	return props;
    }

    private NETCONF_STATE_DATA getStateData() {

	Object stateData = getStateCombo().getSelectedItem();
	if (stateData instanceof NETCONF_STATE_DATA) {
	    return (NETCONF_STATE_DATA) stateData;
	}
	// Null when the selected item is not a NETCONF_STATE_DATA, which getTL1Properties treats as no
	// change.
	return null;

    }
}
