/*
 * Builds, on demand, the Swing controls of the challenge/response dialog: a read-only challenge
 * area inside a scroll pane, and a masked response field with a Show checkbox. Each getter creates
 * its component on the first call and returns the same instance afterwards, so the dialog can call
 * the getters repeatedly during layout and still add each control only once. The dialog also
 * reaches the labels and the challenge area directly through package access for sizing and
 * styling, and reads the typed answer back through getResponse after OK is pressed.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.tnui.Utilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Panels that make up the controls used by the login Dialog
 *
 */
public class RadiusChallengeResponsePanels {
 

	/**
	 * Stays null until getChallengePanel runs; scrollPane is created in that same step.
	 */
	JPanel					challengePanel			= null;			// Panel
																		// containing
																		// challenge
																		// controls
	JScrollPane					scrollPane		= null;	
	/**
	 * Stays null until getDisplayResponsePanel runs, which also places and wires the Show
	 * checkbox.
	 */
	JPanel					displayResponsePanel				= null;			// Panel
																			// containing
																			// response
																			// controls
	BirdBeak				generateResponsePanel			= null;

	// - --------------- challenge controls -----------------
	GridBagLayout			challengeLayout			= new GridBagLayout();
	JLabel					challengeLabel			= new JLabel();
	/**
	 * Created eagerly with 12 rows by 80 columns, but the scroll pane's fixed 550 by 50 preferred
	 * size decides how much of it is visible.
	 */
	JTextArea					challengeTextField		= new JTextArea(12, 80);

	//	---------------- response controls -----------------

	GridBagLayout			responseLayout			= new GridBagLayout();
	JLabel					responseLabel				= new JLabel();
	JPasswordField			responseTextField			= null;
	/**
	 * Created lazily by getShowCheckbox and starts unselected, so the response is masked at first.
	 */
	JCheckBox               showCheckbox              = null;


	/**
	 * @return the panel containing the challenge controls
	 */
	public JPanel getChallengePanel() {
		if (challengePanel == null) {
			challengePanel = new JPanel();

			//Set up the scrollpane that contains the challenge
			scrollPane = new JScrollPane();
			scrollPane.getViewport().add(challengeTextField);
			scrollPane.setPreferredSize(new Dimension(550,50));
			
			challengeLabel.setText(RadiusChallengeResponseDelegate.resources
					.getStringSafely("chal.resp.challenge")); //$NON-NLS-1$
			challengeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			challengePanel
					.add(challengeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 4),
							0, 0));
			challengeTextField.setFont(Utilities.mono);
			// Wraps long challenges at the area's width instead of needing horizontal scrolling;
			// word wrapping is left off, so lines may break mid-word.
			challengeTextField.setLineWrap(true) ;
			challengePanel
					.add(scrollPane, new GridBagConstraints(1, 1, 3, 1, 1.0,
							1.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
							0, 0));
		}
		return challengePanel;
	}


	/**
	 * @return the response entered by the user
	 */
	public String getResponse() {
		// getPassword yields a char array, so an empty field gives an empty string, never null.
		return new String(getResponseTextFiled().getPassword());
	}
	
	JCheckBox getShowCheckbox() {
        if(showCheckbox == null) {
        	showCheckbox = new JCheckBox("Show");
        	showCheckbox.setSelected(false);
        }
        return showCheckbox;
    }

	/**
	 * Also reached from the dialog's reset and key listener, so whichever caller comes first
	 * creates the field.
	 */
	JPasswordField getResponseTextFiled() {
		if (responseTextField == null) {
			responseTextField = new JPasswordField();
			responseTextField.setMinimumSize(new Dimension(475, 21));
			FilterDocument document = new FilterDocument();
			// The 128-character setting is applied to the new document before it is installed, so
			// it governs the field from the first keystroke.
			document.setMaxChars(128);
			responseTextField.setDocument(document);
		}
		return responseTextField;
	}

	/**
	 * @return the panel containing the response controls
	 */
	public JPanel getDisplayResponsePanel() {
		// The item listener below is registered inside this first-call block, so repeated calls
		// never add more listeners to the checkbox.
		if (displayResponsePanel == null) {
			displayResponsePanel = new JPanel();
			displayResponsePanel.setLayout(responseLayout);
			responseLabel.setText(RadiusChallengeResponseDelegate.resources
					.getStringSafely("chal.resp.response")); //$NON-NLS-1$
			responseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			displayResponsePanel
					.add(responseLabel, new GridBagConstraints(
							0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0,
							0));
			getResponseTextFiled().setFont(Utilities.mono);
            getResponseTextFiled().setName("DialogRessponsePanel1"); //$NON-NLS-1$
			displayResponsePanel
							.add(getResponseTextFiled(), new GridBagConstraints(
									1, 0, 3, 1, 1.0, 1.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(0, 0, 0, 0), 0, 0));
			displayResponsePanel.add(getShowCheckbox(), new GridBagConstraints(2, 0, 3, 1, 1.0, 1.0, 
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
            // Toggle between plain and masked display of the response
            showCheckbox.addItemListener(e -> {                
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // An echo char of zero makes JPasswordField show the response as typed.
                    getResponseTextFiled().setEchoChar((char)0);
                } else {
                    // Sets the bullet mask explicitly rather than restoring the look-and-feel
                    // default echo char.
                    getResponseTextFiled().setEchoChar('\u2022');
                }
            });
                
			
		}
		return displayResponsePanel;
	}


}
