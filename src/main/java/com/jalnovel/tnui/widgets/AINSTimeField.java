package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * AINSTime widget. Used to capture AINS time such as "12 hours 34 minutes". Widget consists of a days, hours and minutes
 * component. The time is converted to format "HH-MM" when passed via TL1
 */
public class AINSTimeField extends JPanel implements WidgetResource
{
	/**
	 * One instance is shared by all three fields; handleFocusLost tells them apart by the event
	 * source.
	 */
	private class FocusLostListener extends FocusAdapter
	{
		/**
		 * Handle focus lost on any of the day, hour or minute fields.
		 * 
		 * @param e
		 *        The event to handle.
		 */

		@Override
		public void focusLost(FocusEvent e)
		{
			handleFocusLost(e);
		}
	}

	private NumberEntryField moMinutes;
	private NumberEntryField moHours;
	private NumberEntryField moDays;
	private String msHrs, msMins, msDays;

	public NumberEntryField getHours()
	{
		return moHours;
	}
	
	public NumberEntryField getMinutes()
	{
		return moMinutes;
	}
	
	public NumberEntryField getDays()
	{
		return moDays;
	}
	
	/**
	 * Construct a new AINSTimeField
	 */
	public AINSTimeField()
	{
		super();

		FocusLostListener oListener = new FocusLostListener();

		moDays = new NumberEntryField(2);
		// Together these ranges cap the total at 96 hours (4 days). clearText resets the fields to
		// the same ranges, so change both places together.
		moDays.setRange(0, 4);
		moDays.addFocusListener(oListener);

		moHours = new NumberEntryField(2);
		moHours.setRange(0, 96);
		moHours.addFocusListener(oListener);

		moMinutes = new NumberEntryField(2);
		moMinutes.setRange(0, 59);
		moMinutes.addFocusListener(oListener);

		// The same label strings are appended by formatAINS, so they must be loaded before any
		// text is formatted.
		msDays = bundle.getStringSafely("DAYS");
		msHrs = bundle.getStringSafely("HRS");
		msMins = bundle.getStringSafely("MIN");

		JLabel oDaysLabel = new JLabel(msDays, SwingConstants.LEFT);
		JLabel oHoursLabel = new JLabel(msHrs, SwingConstants.LEFT);
		JLabel oMinutesLabel = new JLabel(msMins, SwingConstants.LEFT);

		GridBagLayout oGb = new GridBagLayout();

		JPanel oTempPanel = new JPanel();
		oTempPanel.setLayout(oGb);

		GridBagConstraints oGbc = new GridBagConstraints();
		oGbc.anchor = GridBagConstraints.WEST;

		oGbc.insets = new Insets(0, 0, 0, 4);
		oGb.setConstraints(moDays, oGbc);
		oTempPanel.add(moDays);

		oGbc.insets = new Insets(0, 0, 0, 8);
		oGb.setConstraints(oDaysLabel, oGbc);
		oTempPanel.add(oDaysLabel);

		oGbc.insets = new Insets(0, 0, 0, 4);
		oGb.setConstraints(moHours, oGbc);
		oTempPanel.add(moHours);

		oGbc.insets = new Insets(0, 0, 0, 8);
		oGb.setConstraints(oHoursLabel, oGbc);
		oTempPanel.add(oHoursLabel);

		oGbc.insets = new Insets(0, 0, 0, 4);
		oGb.setConstraints(moMinutes, oGbc);
		oTempPanel.add(moMinutes);

		oGbc.insets = new Insets(0, 0, 0, 0);
		oGb.setConstraints(oMinutesLabel, oGbc);
		oTempPanel.add(oMinutesLabel);

		this.setLayout(new BorderLayout());
		this.add("West", oTempPanel);
	}

	/**
	 * Clear the fields and reset their ranges.
	 */
	public void clearText()
	{
		moDays.setText("");
		moHours.setText("");
		moMinutes.setText("");
		moDays.setRange(0, 4);
		moHours.setRange(0, 96);
		moMinutes.setRange(0, 59);
	}

	/**
	 * Utility function to format a value in hours and minutes into a string with ainstime format.
	 * 
	 * @param iHours
	 *        the hours
	 * @param iMinutes
	 *        the minutes
	 * @return a string with ainstime format
	 */
	public String formatAINS(int iHours, int iMinutes)
	{
		
		StringBuffer oAINS = new StringBuffer();
		int iDays = 0;

		// Only hours above 24 roll over into days, so exactly 24 is kept as "24 hours". For
		// example, 50 hours 5 minutes becomes 2 days 2 hours 5 minutes.
		if (iHours > 24)
		{
			iDays = iHours / 24;
			iHours -= (iDays * 24);
			oAINS.append(iDays).append(' ').append(msDays).append(' ');
		}

		oAINS.append(iHours).append(' ').append(msHrs).append(' ');
		oAINS.append(iMinutes).append(' ').append(msMins);

		return oAINS.toString();
	}

	/**
	 * Format an ainstime string into a pretty print string.
	 * 
	 * @param sAINS
	 *        to format
	 * @return string pretty print string
	 */
	public String formatAINS(String sAINS)
	{
		try
		{
			// Expects "HH-MM": the first two characters are hours and everything after index 3 is
			// minutes, so "50-05" gives 50 hours and 5 minutes. A short or non-numeric string
			// returns "".
			int iHours = Integer.parseInt(sAINS.substring(0, 2));
			int iMin = Integer.parseInt(sAINS.substring(3));
			return formatAINS(iHours, iMin);
		}
		catch (Exception oException)
		{
			return "";
		}
	}

	/**
	 * Puts the total hours (days * 24 + hours) in aiData[0] and the minutes in aiData[1]. Empty
	 * fields count as 0, and any parse failure writes 0 to both. For example, 1 day 2 hours 30
	 * minutes gives [26, 30].
	 */
	private void getHrsMins(int[] aiData)
	{
		try
		{
			String sDays = moDays.getText();
			int iDayVal = 0;
			if (sDays.length() > 0)
			{
				iDayVal = Integer.parseInt(moDays.getText());
			}
			String sHrs = moHours.getText();
			int iHrsVal = 0;
			if (sHrs.length() > 0)
			{
				iHrsVal = Integer.parseInt(moHours.getText());
			}
			String sMins = moMinutes.getText();
			int iMinVal = 0;
			if (sMins.length() > 0)
			{
				iMinVal = Integer.parseInt(moMinutes.getText());
			}
			aiData[0] = (iDayVal * 24) + iHrsVal;
			aiData[1] = iMinVal;
		}
		catch (Exception oExcept)
		{
			aiData[0] = 0;
			aiData[1] = 0;
		}
	}

	/**
	 * Obtain the text in the field.
	 * 
	 * @return Text in the field.
	 */
	public String getText()
	{
		int aiData[] = new int[2];
		aiData[0] = 0;
		aiData[1] = 0;
		getHrsMins(aiData);
		// A zero total is treated as no value at all.
		if (aiData[0] == 0 && aiData[1] == 0)
		{
			return "";
		}
		else
		{
			return formatAINS(aiData[0], aiData[1]);
		}
	}

	/**
	 * Obtain the text in the field sutiable for TL1.
	 * 
	 * @return Text in the field.
	 */
	public String getTL1Text()
	{
		int aiData[] = new int[2];
		aiData[0] = 0;
		aiData[1] = 0;
		getHrsMins(aiData);
		if (aiData[0] == 0 && aiData[1] == 0)
		{
			return "";
		}
		StringBuffer oAINS = new StringBuffer();
		// At least two integer digits, so 5 hours 7 minutes gives "05-07" and 96 hours gives
		// "96-00".
		NumberFormat oNumFormat = NumberFormat.getInstance();
		oNumFormat.setMinimumIntegerDigits(2);
		oAINS.append(oNumFormat.format(aiData[0]));
		oAINS.append('-');
		oAINS.append(oNumFormat.format(aiData[1]));
		return oAINS.toString();
	}

	/**
	 * Handle focus lost scenario on any component
	 * 
	 * @param oEvent
	 *        Generating event
	 */
	private void handleFocusLost(FocusEvent oEvent)
	{
		// Ranges are recomputed from the current values of all three fields, but the branch taken
		// depends on which field lost focus.
		String sDays = moDays.getText();
		int iDayVal = 0;
		if (sDays.length() > 0)
		{
			iDayVal = Integer.parseInt(moDays.getText());
		}
		String sHrs = moHours.getText();
		int iHrsVal = 0;
		if (sHrs.length() > 0)
		{
			iHrsVal = Integer.parseInt(moHours.getText());
		}
		String sMins = moMinutes.getText();
		int iMinVal = 0;
		if (sMins.length() > 0)
		{
			iMinVal = Integer.parseInt(moMinutes.getText());
		}
		if (oEvent.getSource() == moDays)
		{
			// Four days is already the 96-hour ceiling, so hours and minutes are held at 0.
			if (iDayVal == 4)
			{
				moHours.setRange(0, 0);
				moMinutes.setRange(0, 0);
			}
			else if (iDayVal > 0)
			{
				moHours.setRange(0, 23);
				moMinutes.setRange(0, 59);
			}
			else
			// if Days are 0, allow up to 95 hours, or 96 when minutes are 0
			{
				moHours.setRange(0, 95);
				moMinutes.setRange(0, 59);
				if (iMinVal == 0)
				{
					moHours.setRange(0, 96);
				}
			}
		}
		else if (oEvent.getSource() == moHours)
		{
			// 96 hours is the whole allowance on its own, so days and minutes are locked to 0 and
			// the minutes text is forced to "0".
			if (iHrsVal == 96)
			{
				moDays.setRange(0, 0);
				moMinutes.setRange(0, 0);
				moMinutes.setText("0");
			}
			else if (iDayVal == 4)
			{
				moHours.setRange(0, 0);
				moMinutes.setRange(0, 0);
				moMinutes.setText("0");
			}
			else
			{
				// Once the hours exceed a day, days cannot be added as well, because days only
				// count whole 24-hour blocks.
				if (iHrsVal > 23)
				{
					moDays.setRange(0, 0);
				}
				else
				{
					// Any hours or minutes limit days to 3; the full 4 days is allowed only when
					// both are zero.
					moDays.setRange(0, 3);
					if (iHrsVal == 0 && iMinVal == 0)
					{
						moDays.setRange(0, 4);
					}
				}
				moMinutes.setRange(0, 59);
			}
		}
		else if (oEvent.getSource() == moMinutes)
		{
			// A nonzero minute value with no hours lowers the day limit to 3, because 4 days
			// leaves no room for minutes.
			if (iHrsVal == 0)
			{
				if (iMinVal == 0)
				{
					moDays.setRange(0, 4);
				}
				else
				{
					moDays.setRange(0, 3);
				}
			}
			// With no days entered, any minutes keep the hours below 96.
			if (iMinVal > 0 && iDayVal == 0)
			{
				moHours.setRange(0, 95);
			}
		}
	}

	/**
	 * Determine whether input is invalid.
	 * 
	 * @return Whether input is invalid.
	 */
	public boolean isInputInvalid()
	{
		String sDays = moDays.getText();
		String sHours = moHours.getText();
		String sMinutes = moMinutes.getText();

		// Invalid when any of the three fields is blank or when the total is zero.
		return ((sDays.length() <= 0) || (sHours.length() <= 0) || (sMinutes.length() <= 0) || getTL1Text().equals(""));
	}

	/**
	 * Sets the background color for this component.
	 * 
	 * @param oColor
	 *        The color to become this component's color; if this parameter is null then this component will inherit the
	 *        background color of its parent.
	 */
	@Override
	public void setBackground(Color oColor)
	{
		// The JPanel constructor can call setBackground before the fields are created, hence the
		// null check.
		if (moDays != null)
		{
			moDays.setBackground(oColor);
			moHours.setBackground(oColor);
			moMinutes.setBackground(oColor);
		}
	}

	/**
	 * Set the editable state of the field.
	 * 
	 * @param bEditable
	 *        The new editable state.
	 */
	public void setEditable(boolean bEditable)
	{
		moDays.setEditable(bEditable);
		moHours.setEditable(bEditable);
		moMinutes.setEditable(bEditable);
	}

	/**
	 * Enables or disables this component.
	 * 
	 * @param bEnabled
	 *        Enable or disable this component.
	 */
	@Override
	public void setEnabled(boolean bEnabled)
	{
		moDays.setEnabled(bEnabled);
		moHours.setEnabled(bEnabled);
		moMinutes.setEnabled(bEnabled);
	}

	/**
	 * Set the text in the field with given hours and minutes value.
	 * 
	 * @param iHours
	 *        hours value
	 * @param iMinutes
	 *        minutes value
	 */
	public void setText(int iHours, int iMinutes)
	{
		int iDays = 0;
		// Splits the hours into days the same way as formatAINS: 50 hours becomes 2 days 2 hours,
		// and 24 stays as 24 hours.
		if (iHours > 24)
		{
			iDays = iHours / 24;
			iHours -= (iDays * 24);
		}
		moDays.setText(Integer.toString(iDays));
		moHours.setText(Integer.toString(iHours));
		moMinutes.setText(Integer.toString(iMinutes));
		// These ranges follow the same rules as handleFocusLost, so a value set from code gets the
		// same limits as one typed in.
		moDays.setRange(0, 4);
		if (iDays == 4)
		{
			moHours.setRange(0, 0);
			moMinutes.setRange(0, 0);
		}
		else if (iDays > 0)
		{
			if (iHours != 0 || iMinutes != 0)
			{
				moDays.setRange(0, 3);
			}
			moHours.setRange(0, 23);
			moMinutes.setRange(0, 59);
		}
		else
		{
			if (iHours > 23)
			{
				moDays.setRange(0, 0);
			}
			else if (iHours != 0 || iMinutes != 0)
			{
				moDays.setRange(0, 3);
			}
			moHours.setRange(0, 96);
			moMinutes.setRange(0, 59);
		}
	}

	/**
	 * Set the text in the field.
	 * 
	 * @param sAINS
	 *        The new text for the field in HH-MM format.
	 */
	public void setText(String sAINS)
	{
		try
		{
			// Same "HH-MM" parsing as formatAINS. Bad input clears the fields and restores the
			// default ranges.
			int iHours = Integer.parseInt(sAINS.substring(0, 2));
			int iMin = Integer.parseInt(sAINS.substring(3));
			setText(iHours, iMin);
		}
		catch (Exception oException)
		{
			clearText();
		}
	}

	/**
	 * Determine whether field validates.
	 * 
	 * @return True if field validate, false otherwise.
	 */
	public boolean validateAINS()
	{
		String sDays = moDays.getText();
		String sHrs = moHours.getText();
		String sMins = moMinutes.getText();
		// All three fields blank counts as valid. Otherwise the total must be 0 to 96 hours with 0
		// to 59 minutes, and zero hours needs at least 1 minute. Unparsable text becomes 0/0 in
		// getHrsMins and so fails here.
		if (sDays.trim().length() == 0 && sHrs.trim().length() == 0 && sMins.trim().length() == 0)
		{
			return true; // empty
		}
		int aiData[] = new int[2];
		aiData[0] = -1;
		aiData[1] = -1;
		getHrsMins(aiData);
		if (aiData[0] < 0 || aiData[0] > 96 || aiData[1] < 0 || (aiData[1] < 1 && aiData[0] == 0)
				|| aiData[1] > 59)
		{
			return false;
		}
		return true;
	}
}
