package com.jalnovel.tnui.widgets;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * UpdatePanel.java
 * 
 * This class provides a view-only text field showing the last update
 * date/time, an update button and optionally a partial refresh button. Button
 * presses are forwarded to the registered Action listeners.
 */

public class UpdatePanel extends javax.swing.JPanel implements
		java.awt.event.ActionListener, WidgetResource {
	// Time stamp text field and labels
	private JTextFieldNonEditable timeStampField = null;

	private JLabel lastUpdateLabel = null;

	// Update button
	private javax.swing.JButton updateButton = null;

	private java.util.Vector<ActionListener> actionList = null;

	private Locale locale = Locale.getDefault();

	private JPanel insidePanel = null;

	private static final String NE_TIP = bundle.getStringSafely("update.NE.tip");

	private static final String APP_TIP = bundle
			.getStringSafely("update.app.tip");

	private JButton partialRefreshButton;

	public final static String PRTL_ACTION = "Partial Refresh";
	
	private boolean showPartialRefresh = false;

	/**
	 * UpdatePanel constructor comment.
	 */
	public UpdatePanel() {
		initialize(false);
	}

	public UpdatePanel(String labelName, String buttonName ) {
		this(false);
		lastUpdateLabel.setText(labelName);
		updateButton.setText(buttonName);
	}


	/**
	 * Process action event. The action events received could either be from the
	 * update button or from the partial refresh button. Generate a new action
	 * event with this panel as its source and notify the registered listeners
	 * about the event.
	 * 
	 * @param e
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Both buttons funnel into this one handler; the source decides whether listeners receive
		// the button's own command or PRTL_ACTION.
		int size = actionList.size();
		ActionEvent evt = e;
		if (e.getSource() == updateButton) {
			// The update button is disabled only when a listener is registered to finish the work;
			// with no listeners it stays enabled, since nothing would call setDate to re-enable
			// it.
			if (size !=  0)  {
				// This override disables only the update button, not the panel itself.
				this.setEnabled(false);
				setPartialRefreshEnabled(false);
			}
			// Listeners always see this panel as the source, never the inner button, so they can
			// tell panels apart but not buttons, except by the command string.
			evt = new ActionEvent(this, e.getID(), e.getActionCommand());
			updateButton.requestFocus();
		}
		else {
			if (size !=  0) 
				setPartialRefreshEnabled(false);
			// Any source other than the update button is taken to be the partial refresh button,
			// so its command is replaced by the fixed PRTL_ACTION string.
			evt = new ActionEvent(this, e.getID(), PRTL_ACTION);
		} 
		// The size read before dispatch is used, so a listener removed during dispatch can still
		// leave the loop one element short and throw, and one added is not called this time.
		for (int i = 0; i < size; i++)
			
			actionList.elementAt(i)
					.actionPerformed(evt);
			
		
	}

	/**
	 * InsertComponent method.
	 * 
	 * @param c
	 *            javax.swing.JComponent
	 * @param gbc
	 *            java.awt.GridBagConstraints
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param w
	 *            int
	 * @param h
	 *            int
	 */
	private void add(javax.swing.JComponent c,
			java.awt.GridBagConstraints gbc, int x, int y, int w, int h) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		this.add(c, gbc);
	}

	/**
	 * Attaches the given action listener to this panel. If a button of the
	 * panel is clicked, the action will be invoked.
	 * 
	 * @param action
	 *            java.awt.event.ActionListener
	 */
	public void addActionListener(java.awt.event.ActionListener action) {
		actionList.addElement(action);
	}

	/**
	 * Clears the date displayed in the text field
	 * 
	 * 
	 */
	public void clearDate() {
		timeStampField.setText("");
	}

	/**
	 * Get reference to the update panel's internal update button.
	 * 
	 * @return javax.swing.JButton
	 */
	public javax.swing.JButton getButton() {
		return updateButton;
	}

	/**
	 * Returns the date and time string set to the text field.
	 * 
	 * @return a string representation of the date and time shown in the time
	 *         stamp field.
	 */
	public String getDate() {
		return timeStampField.getText();
	}

	/**
	 * Checks if the update button is enabled or not.
	 * 
	 * @return if the update button is enabled.
	 */
	public boolean isEnabled() {
		return updateButton.isEnabled();
	}

	/**
	 * Deletes the given action listener from the list of registered listeners.
	 * 
	 * @param action
	 *            java.awt.event.ActionListener
	 */
	public void removeActionListener(java.awt.event.ActionListener action) {
		actionList.removeElement(action);
	}

	/**
	 * Sets the tool tip text for the update label to reflect an application
	 * level configuration or setting.
	 */
	public void setApplicationTip() {
		lastUpdateLabel.setToolTipText(APP_TIP);
	}

	/**
	 * Sets the date and time in the time stamp field from string value
	 * 
	 * @param dateTime
	 *            is the string value of the date and time.
	 */
	public void setDate(String dateTime) {
		try {
			// A two-digit year pattern; "24-03-05 14:30:00" parses to 5 March with the year
			// resolved by SimpleDateFormat's two-digit rule.
			SimpleDateFormat s = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
			// parse with a ParsePosition returns null rather than throwing on bad text, and
			// setDate(Date) then leaves the old text in place without reaching the catch.
			java.util.Date dateValue = s.parse(dateTime, new ParsePosition(0));
			setDate(dateValue);
		}
		catch (Exception e) {
			Context.logError("UpdatePanel: error occured in setting the update timestamp");
			clearDate();
		}
		// The update button is re-enabled on success and on failure, ending the disabled state set
		// in actionPerformed.
		this.setEnabled(true);
		
	}

	/**
	 * Sets the date and time for the text field.
	 * 
	 * @param date
	 *            is the date's Date value.
	 */
	public void setDate(java.util.Date date) {
		// A null date keeps whatever text is shown but still re-enables the button.
		if (date != null)
			timeStampField.setText(CommonDateFormat.refreshFormat(date));
		this.setEnabled(true);
	}

	/**
	 * Enables or disables the update button.
	 * 
	 * @param bool
	 *            if the update button should be enabled
	 */
	public void setEnabled(boolean bool) {
		updateButton.setEnabled(bool);
	}

	/**
	 * Enables or disables the label. This would not affect the update feature
	 * of the panel.
	 * 
	 * @param bool=
	 *            true; enables the label
	 * @param bool=
	 *            false; disables the label
	 */
	public void setLabelEnabled(boolean bool) {
		lastUpdateLabel.setEnabled(bool);
	}

	/**
	 * Sets the tool tip text for the update label to reflect an Network Element
	 * level configuration or setting.
	 */
	public void setNeTip() {
		lastUpdateLabel.setToolTipText(NE_TIP);
	}

	public Component getFirstFocusableComponent() {
		// The focus order starts at the partial refresh button only when it was built.
		if (showPartialRefresh)
			return partialRefreshButton;
		else
			return timeStampField;
	}

	public void setNextFocusableComponent(Component next) {
		updateButton.setNextFocusableComponent(next);
	}

	public UpdatePanel(boolean showPartial) {
		initialize(showPartial);
	}

	public JButton getPartialRefreshButton() {
		return partialRefreshButton;
	}

	private void initialize(boolean showPartial) {
		showPartialRefresh = showPartial;

		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 4, 0, 4);

		timeStampField = new JTextFieldNonEditable();
		timeStampField.setHorizontalAlignment(JTextField.CENTER);
		// The field is sized once against the date format pattern text and then emptied, so later
		// dates fit without the layout shifting.
		timeStampField.setText(CommonDateFormat.getRefreshDateFormat());
		Dimension dimension = timeStampField.getPreferredSize();
		timeStampField.setPreferredSize(dimension); // So the text field cannot
													// be resized
		timeStampField.setText("");

		lastUpdateLabel = new JLabel(bundle.getString("lastUpdate"));
		lastUpdateLabel.setToolTipText(NE_TIP);

		updateButton = new JButton(bundle.getString("updateButton"));
		dimension = updateButton.getPreferredSize();
		// The height is fixed at 21 pixels while the width stays the button's preferred width.
		dimension.height = 21;
		updateButton.setPreferredSize(dimension);

		timeStampField.setNextFocusableComponent(updateButton);
		// actionList must exist before any button can fire, since actionPerformed reads its size
		// unguarded.
		actionList = new java.util.Vector<ActionListener>(3);

		updateButton.addActionListener(this);
		
		if (showPartial) {
            partialRefreshButton = new PartialRefreshButton() ;
            partialRefreshButton.addActionListener(this);
            // The partial refresh button starts disabled; only setPartialRefreshEnabled(true) from
            // outside turns it on.
            setPartialRefreshEnabled(false);               // partial refresh button initially disabled
			this.add(partialRefreshButton, gbc, 0, 0, 1, 1);
			this.add(lastUpdateLabel, gbc, 1, 0, 1, 1);
			// The time field spans two grid columns, so the update button goes one column further
			// right in each layout.
			this.add(timeStampField, gbc, 2, 0, 2, 1);
			// The update button has no right inset so it sits flush with the panel edge.
			gbc.insets = new Insets(0, 4, 0, 0);
			this.add(updateButton, gbc, 4, 0, 1, 1);
		}
		else {
			this.add(lastUpdateLabel, gbc, 0, 0, 1, 1);
			this.add(timeStampField, gbc, 1, 0, 2, 1);
			gbc.insets = new Insets(0, 4, 0, 0);
			this.add(updateButton, gbc, 3, 0, 1, 1);
		}
	}

	public boolean isPartialRefreshEnabled(){	
		// This is false when the panel was built without partial refresh, so callers need no null
		// check.
		return partialRefreshButton != null && partialRefreshButton.isEnabled();
	}

	public void setPartialRefreshEnabled(boolean en){	
		if (partialRefreshButton != null)
		    partialRefreshButton.setEnabled(en);
	}

	public UpdatePanel(String labelName, String buttonName, boolean showPartial) {
		this(showPartial);
		lastUpdateLabel.setText(labelName);
		updateButton.setText(buttonName);
	}

}
