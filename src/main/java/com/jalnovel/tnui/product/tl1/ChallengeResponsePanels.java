/*
 * Builds the widgets shared by the challenge/response dialogs: the user ID and challenge rows, the
 * privilege and shared-secret entry with its generate button, and the response row. Each getter
 * creates its panel on the first call and returns that same instance afterwards. The widgets
 * themselves are package-visible fields created up front, so the dialogs set text, editability and
 * listeners on them directly. ChallengeResponseDialog adds the BirdBeak wrapper from
 * getGenerateResponsePanel, while ChallengeResponseCalcDialog adds the entry panel directly and
 * never asks for the wrapper. Each dialog creates its own instance.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.Utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *  Controls creation and construction of panels used in the
 *  challenge/response authentication process.  A separate
 *  class is used to permit controlled reuse of the same 
 *  panels in the various versions of the dialog box:
 *  
 *  <ol>
 *  	<li>Prompting for credentials in the login process.</li>
 *  	<li>Calculating challenge/response pairs used in the login process.</li>
 *  	<li>Computing responses for saved challenges</li>
 *  </ol>
 *  
 *  <p>where only components common to all three versions of
 *  the dialog box are collected together.
 *   
 */
public class ChallengeResponsePanels
{
	/**
	 * Null until getChallengePanel first builds it; the getters test these panel fields so each
	 * panel is built only once.
	 */
	JPanel challengePanel = null;
	JPanel displayResponsePanel = null;
	BirdBeak generateResponsePanel = null;
	GridBagLayout challengeLayout = new GridBagLayout();
	JLabel uidLabel = new JLabel();
	JLabel challengeLabel = new JLabel();
	/**
	 * The dialogs change the editability of these two fields: the login dialog greys them out and
	 * locks them, while the calculator makes them editable.
	 */
	JTextField uidTextField = new JTextField();
	JTextField challengeTextField = new JTextField();
	GridBagLayout responseLayout = new GridBagLayout();
	JLabel responseLabel = new JLabel();
	JTextField responseTextField = new JTextField();
	JPanel generateResponseContentPanel = null;
	GridBagLayout generateLayout = new GridBagLayout();
	/**
	 * Its items come from setPrivilegeCodes in the dialogs, which replaces the whole model, and
	 * each dialog's reset empties it.
	 */
	JComboBox privilegeComboBox = new JComboBox();
	JLabel privilegeLabel = new JLabel();
	JLabel sharedSecretLabel = new JLabel();
	/**
	 * Read as a char array through getPassword when a response is generated.
	 */
	XSafeJPasswordField sharedSecretTextField = new XSafeJPasswordField();
	/**
	 * Disabled by the dialogs' reset and re-enabled by their key listeners once the needed entries
	 * are filled.
	 */
	JButton generateResponseButton = new JButton();

    /**
     * Challenge panel encompasses display field for challenge, and
     * possibility of editing in the response-computation case.
     */
	public JPanel getChallengePanel()
	{
		// Built on the first call only; later calls return the same panel, so labels and layout
		// are set once.
		if (challengePanel == null)
		{
			challengePanel = new JPanel();
			challengePanel.setLayout(challengeLayout);
			uidLabel.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.userid"));
			uidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			challengePanel.add(uidLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 4, 4), 0, 0));
			// Spans three columns with fill NONE, which keeps the field at its preferred size,
			// anchored left next to its label.
			challengePanel.add(uidTextField, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
			
			challengeLabel.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.challenge"));
			challengeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			challengePanel.add(challengeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0)); 
				
			challengeTextField.setFont(Utilities.mono);
			// Weight 1.0 in both directions hands this cell the panel's spare space, but the field
			// still keeps its own size at the west edge.
			challengePanel.add(challengeTextField, new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		return challengePanel;
	}

	/**
	 * Returns the base validate response panel.
	 * 
	 * @return panel
	 */
	public JPanel getDisplayResponsePanel()
	{
		if (displayResponsePanel == null)
		{
			displayResponsePanel = new JPanel();
			displayResponsePanel.setLayout(responseLayout);
			responseLabel.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.response"));
			responseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			displayResponsePanel.add(responseLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
			responseTextField.setFont(Utilities.mono);	
			displayResponsePanel.add(responseTextField, new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
			} 
		return displayResponsePanel;
	}

	/**
	 * Returns the generate response content panel.
	 * 
	 * @return panel
	 */
	public JPanel getGenerateResponseContentPanel()
	{
		if (generateResponseContentPanel == null)
		{
			generateResponseContentPanel = new JPanel();
			generateResponseContentPanel.setLayout(generateLayout);
	
			privilegeLabel.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.upc"));
			privilegeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			generateResponseContentPanel.add(privilegeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 0, 4, 4), 0, 0));
	
			// matchBothWidth takes an array, so the single combo box is wrapped in a one-element
			// array to size it.
			Component[] upc = {privilegeComboBox};
			WidgetUtilities.matchBothWidth(upc, 75, 21);
			generateResponseContentPanel.add(privilegeComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 4, 0), 0, 0));
	
			sharedSecretLabel.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.secret"));
			sharedSecretLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			generateResponseContentPanel.add(sharedSecretLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
			generateResponseContentPanel.add(sharedSecretTextField, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
			generateResponseButton.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.generate"));
			// Keeps the width the button's text needs but fixes the height at 21.
			Dimension size = generateResponseButton.getPreferredSize();
			size.height = 21;
			generateResponseButton.setPreferredSize(size);
			// A y weight of 1.0 gives any spare height to this last row, leaving the rows above it
			// together at the top.
			generateResponseContentPanel.add(generateResponseButton, new GridBagConstraints(1, 2, 2, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		}
		return generateResponseContentPanel;
	}

	/**
	 * Returns the generate response panel.
	 * 
	 * @return panel
	 */
	public BirdBeak getGenerateResponsePanel()
	{
		if (generateResponsePanel == null)
		{
			generateResponsePanel = new BirdBeak();
			generateResponsePanel.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.birdbeak"));
			generateResponsePanel.setComponent(getGenerateResponseContentPanel());
			// Starts collapsed; ChallengeResponseDialog's change listener reacts whenever it is
			// expanded or collapsed, toggling whether the challenge can be edited.
			generateResponsePanel.collapse();
		}
		return generateResponsePanel;
	}	

}
