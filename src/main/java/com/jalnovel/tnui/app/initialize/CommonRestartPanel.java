/*
 * Lays out a two-row form: a read-only node name field and a restart type drop-down, each with a
 * right-aligned localized label to its left. As in ButtonPanel, each widget is built lazily by its
 * getter and cached, and only the no-argument constructor calls initialize to place them in a
 * GridBagLayout. RestartDialog refills the combo box through its getter, replacing the single
 * entry it starts with.
 */
package com.jalnovel.tnui.app.initialize;

import com.jalnovel.tnui.widgets.MarginTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CommonRestartPanel extends JPanel
{
	/**
	 * Each widget field stays null until its getter first runs, then is reused on every later
	 * call.
	 */
	private JLabel ivjNodeNameLabel = null;

	private JComboBox ivjRestartTypeComboBox = null;

	private JLabel ivjRestartTypeLabel = null;

	private MarginTextField ivjNodeNameTextField = null;

	public CommonRestartPanel()
	{
		super();
		initialize();
	}

	/**
	 * Only the no-argument constructor calls initialize; this and the next two constructors leave
	 * the panel empty.
	 */
	public CommonRestartPanel(LayoutManager layout)
	{
		super(layout);
	}

	public CommonRestartPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public CommonRestartPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	private static void getBuilderData()
	{
	}

	public JLabel getNodeNameLabel()
	{
		if (ivjNodeNameLabel == null)
		{
			try
			{
				ivjNodeNameLabel = new javax.swing.JLabel();
				ivjNodeNameLabel.setName("NodeNameLabel");
				// Both labels get a preferred width of 120, so the fields in column 1 start at the
				// same x position.
				ivjNodeNameLabel.setPreferredSize(new java.awt.Dimension(120, 15));
				ivjNodeNameLabel.setText("NodeName");
				ivjNodeNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				// Replaces the NodeName text with the localized caption; if the lookup throws, the
				// earlier text stays.
				ivjNodeNameLabel
						.setText(RestartAdapter.resources.getString("Restart.networkElement"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjNodeNameLabel;
	}

	public MarginTextField getNodeNameTextField()
	{
		if (ivjNodeNameTextField == null)
		{
			try
			{
				ivjNodeNameTextField = new com.jalnovel.tnui.widgets.MarginTextField();
				ivjNodeNameTextField.setName("NodeNameTextField");
				// Opacity is set twice; the later false call wins, so the field does not paint its
				// own background.
				ivjNodeNameTextField.setOpaque(true);
				ivjNodeNameTextField.setSelectionEnd(0);
				// Not editable and does not request focus when clicked, so users can't type in it;
				// its text can still be set through setText.
				ivjNodeNameTextField.setEditable(false);
				ivjNodeNameTextField.setRequestFocusEnabled(false);
                ivjNodeNameTextField.setOpaque(false);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjNodeNameTextField;
	}

	public JComboBox getRestartTypeComboBox()
	{
		if (ivjRestartTypeComboBox == null)
		{
			try
			{
				ivjRestartTypeComboBox = new javax.swing.JComboBox();
				ivjRestartTypeComboBox.setName("RestartTypeComboBox");
				// Starts with one entry read from the bundle; RestartDialog.initialize removes all
				// items and adds the cold and warm options instead.
				ivjRestartTypeComboBox
						.addItem(RestartAdapter.resources.getString("Restart.RestartTypeComboBoxSize"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjRestartTypeComboBox;
	}

	public JLabel getRestartTypeLabel()
	{
		if (ivjRestartTypeLabel == null)
		{
			try
			{
				ivjRestartTypeLabel = new javax.swing.JLabel();
				ivjRestartTypeLabel.setName("RestartTypeLabel");
				ivjRestartTypeLabel
						.setPreferredSize(new java.awt.Dimension(120, 15));
				ivjRestartTypeLabel.setText("Restart type:");
				ivjRestartTypeLabel
						.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ivjRestartTypeLabel
						.setText(RestartAdapter.resources.getString("Restart.restartType"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjRestartTypeLabel;
	}

	/**
	 * Exceptions are printed to standard output and swallowed, so a getter may return null or a
	 * partly configured widget.
	 */
	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.out);
	}

	private void initialize()
	{
		GridBagConstraints constraintsNodeNameLabel = new GridBagConstraints();

		GridBagConstraints constraintsRestartTypeLabel = new GridBagConstraints();

		GridBagConstraints constraintsNodeNameTextField = new GridBagConstraints();

		GridBagConstraints constraintsRestartTypeComboBox = new GridBagConstraints();

		setName("CommonRestartPanel");
		// Preferred and minimum size are 380x86 while the initial size is 380x120; a parent layout
		// reads the preferred and minimum values, so setSize only governs the size when the panel
		// is shown alone, as in main.
		setPreferredSize(new java.awt.Dimension(380, 86));
		setLayout(new GridBagLayout());
		setSize(380, 120);
		setMinimumSize(new java.awt.Dimension(380, 86));

		// Row 0 holds nothing and collapses; the labels take rows 1 and 2 of column 0, with 4
		// pixels to their right and 10 pixels below each row.
		constraintsNodeNameLabel.gridx = 0;
		constraintsNodeNameLabel.gridy = 1;
		constraintsNodeNameLabel.gridwidth = 1;
		constraintsNodeNameLabel.gridheight = 1;
		constraintsNodeNameLabel.anchor = GridBagConstraints.CENTER;
		constraintsNodeNameLabel.weightx = 0.0;
		constraintsNodeNameLabel.weighty = 0.0;
		constraintsNodeNameLabel.insets = new Insets(0, 0, 10, 4);
		add(getNodeNameLabel(), constraintsNodeNameLabel);

		constraintsRestartTypeLabel.gridx = 0;
		constraintsRestartTypeLabel.gridy = 2;
		constraintsRestartTypeLabel.gridwidth = 1;
		constraintsRestartTypeLabel.gridheight = 1;
		constraintsRestartTypeLabel.anchor = GridBagConstraints.CENTER;
		constraintsRestartTypeLabel.weightx = 0.0;
		constraintsRestartTypeLabel.weighty = 0.0;
		constraintsRestartTypeLabel.insets = new Insets(0, 0, 10, 4);
		add(getRestartTypeLabel(), constraintsRestartTypeLabel);

		constraintsNodeNameTextField.gridx = 1;
		constraintsNodeNameTextField.gridy = 1;
		constraintsNodeNameTextField.gridwidth = 1;
		constraintsNodeNameTextField.gridheight = 1;
		constraintsNodeNameTextField.anchor = GridBagConstraints.WEST;
		// Only the text field has horizontal weight, so all extra width goes to column 1; with no
		// fill, the field stays at its preferred width and sits at the west edge of that column.
		constraintsNodeNameTextField.weightx = 1.0;
		constraintsNodeNameTextField.weighty = 0.0;
		constraintsNodeNameTextField.insets = new Insets(0, 0, 10, 0);
		add(getNodeNameTextField(), constraintsNodeNameTextField);

		constraintsRestartTypeComboBox.gridx = 1;
		constraintsRestartTypeComboBox.gridy = 2;
		constraintsRestartTypeComboBox.gridwidth = 1;
		constraintsRestartTypeComboBox.gridheight = 1;
		constraintsRestartTypeComboBox.anchor = GridBagConstraints.WEST;
		constraintsRestartTypeComboBox.weightx = 0.0;
		constraintsRestartTypeComboBox.weighty = 0.0;
		constraintsRestartTypeComboBox.insets = new Insets(0, 0, 10, 0);
		add(getRestartTypeComboBox(), constraintsRestartTypeComboBox);
	}

	/**
	 * Shows the panel alone in a frame sized to the 380x120 that initialize sets.
	 */
	public static void main(String[] args)
	{
		try
		{
			JFrame frame;
			CommonRestartPanel aCommonRestartPanel;

			frame = new JFrame();
			aCommonRestartPanel = new CommonRestartPanel();
			frame.getContentPane().add("Center", aCommonRestartPanel);
			frame.setSize(aCommonRestartPanel.getSize());
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err
					.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
}
