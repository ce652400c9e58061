package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This is a generic button panel which takes an array of names and optional action listeners which when assigned
 * are rendered together on a container.
 */
@SuppressWarnings("serial")
public class ButtonPanel extends JPanel
{
	private Object[] names;

	private JButton[] values;

	private JPanel buttonPanel;

	/**
	 * Button panel constructor that takes an object array.
	 */
	public ButtonPanel(Object newNames[])
	{
		this(newNames, null);
	}

	/**
	 * Button panel constructor that takes an object array and matching action listeners.
	 */
	public ButtonPanel(Object newNames[], ActionListener values[])
	{
		super(new BorderLayout());

		// With no names, the button array and inner panel stay null, so the other methods need at
		// least one name to work.
		if (newNames == null)
		{
			return;
		}

		if (newNames.length == 0)
		{
			return;
		}

		names = newNames;
		this.values = new JButton[names.length];

		buttonPanel = new JPanel();

		// A single row of equal-width buttons with 4-pixel gaps.
		buttonPanel.setLayout(new GridLayout(1, names.length, 4, 4));

		for (int index = 0; index < names.length; index++)
		{
			this.values[index] = new JButton(names[index].toString());

			buttonPanel.add(this.values[index]);
		}

		// Listeners are attached only when their count matches the names exactly; otherwise none
		// are attached.
		if ((values != null) && (values.length == this.values.length))
		{
			for (int index = 0; index < values.length; index++)
			{
				this.values[index].addActionListener(values[index]);
			}
		}

		add(buttonPanel, BorderLayout.WEST);
	}

	/**
	 * Set button alignment to the west.
	 */
	public void setAlignmentWest()
	{
		remove(buttonPanel);
		add(buttonPanel, BorderLayout.WEST);
	}

	/**
	 * Set button alignment to the east.
	 */
	public void setAlignmentEast()
	{
		remove(buttonPanel);
		add(buttonPanel, BorderLayout.EAST);
	}

	/**
	 * Set button alignment to center.
	 */
	public void setAlignmentCenter()
	{
		remove(buttonPanel);
		add(buttonPanel, BorderLayout.CENTER);
	}

	/**
	 * Obtain the button associated with a key.
	 * 
	 * @param key
	 *        The key for which button is to be obtained.
	 */
	public JButton getButton(Object key)
	{
		if (key == null)
		{
			return null;
		}

		JButton button = null;

		// Match keys by identity or equality
		for (int index = 0; index < values.length; index++)
		{
			// The loop does not stop at the first match, so with duplicate names the last matching
			// button is returned.
			if ((key == names[index]) || key.equals(names[index]))
			{
				button = values[index];
			}
		}
		return button;
	}

	/**
	 * Set the enabled state of all the buttons in the panel.
	 * 
	 * @param enabled
	 *        The new enabled state.
	 */
	public void setEnabledAll(boolean enabled)
	{
		for (int index = 0; index < values.length; index++)
		{
			values[index].setEnabled(enabled);
		}
	}

	/**
	 * Set the enabled state of a button in the panel.
	 * 
	 * @param key
	 *        The key for which button is to be obtained.
	 * @param enabled
	 *        The new enabled state.
	 */
	public void setEnabled(Object key, boolean enabled)
	{
		// An unknown or null key is ignored.
		JButton button = getButton(key);

		if (button != null)
		{
			button.setEnabled(enabled);
		}
	}
}
