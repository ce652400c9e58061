/*
 * Builds a single row of three fixed-size buttons whose captions come from the shared restart
 * resource bundle. Each button is created lazily by its getter and cached in a field, so
 * initialize and any later caller get the same instances. The no-argument constructor runs
 * initialize, which places OK, Cancel and Help left to right in a GridBagLayout. RestartDialog
 * reaches the buttons through these getters and through getComponents to size them and attach
 * listeners.
 */
package com.jalnovel.tnui.app.initialize;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel
{
	/**
	 * Each cached button stays null until its getter first runs, then is reused on every later
	 * call.
	 */
	private JButton ivjCancelButton = null;

	private JButton ivjHelpButton = null;

	private JButton ivjOkButton = null;

	public ButtonPanel()
	{
		super();
		initialize();
	}

	/**
	 * Only the no-argument constructor calls initialize; this and the next two constructors leave
	 * the panel with no buttons.
	 */
	public ButtonPanel(LayoutManager layout)
	{
		super(layout);
	}

	public ButtonPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public ButtonPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	private static void getBuilderData()
	{
	}

	/**
	 * Returns a new FlowLayout with 4-pixel horizontal and vertical gaps on every call, or null if
	 * construction fails and the exception is printed.
	 */
	private FlowLayout getButtonPanelFlowLayout()
	{
		FlowLayout ivjButtonPanelFlowLayout = null;
		try
		{
			ivjButtonPanelFlowLayout = new java.awt.FlowLayout();
			ivjButtonPanelFlowLayout.setVgap(4);
			ivjButtonPanelFlowLayout.setHgap(4);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjButtonPanelFlowLayout;
	}

	public JButton getCancelButton()
	{
		// Once the field is non-null it is returned as is, so a failure after the JButton
		// constructor leaves a partly configured button that is never rebuilt.
		if (ivjCancelButton == null)
		{
			try
			{
				ivjCancelButton = new javax.swing.JButton();
				ivjCancelButton.setName("CancelButton");
				// This text is replaced by the localized caption at the end of the block, unless
				// something in between throws.
				ivjCancelButton.setText("JButton2");
				// Minimum, preferred and maximum are all 77x21, so the layout keeps the button at
				// exactly that size.
				ivjCancelButton.setMaximumSize(new java.awt.Dimension(77, 21));
				ivjCancelButton
						.setHorizontalTextPosition(
								javax.swing.SwingConstants.CENTER);
				ivjCancelButton.setSelected(false);
				ivjCancelButton
						.setPreferredSize(new java.awt.Dimension(77, 21));
				ivjCancelButton
						.setFont(new java.awt.Font("sansserif", 0, 12));
				ivjCancelButton
						.setMinimumSize(new java.awt.Dimension(77, 21));
				// The resource lookup runs last, so if it throws, the button keeps every earlier
				// setting and shows JButton2.
				ivjCancelButton
						.setText(RestartAdapter.resources.getString("Restart.cancel"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	public JButton getHelpButton()
	{
		if (ivjHelpButton == null)
		{
			try
			{
				ivjHelpButton = new javax.swing.JButton();
				ivjHelpButton.setName("HelpButton");
				ivjHelpButton.setText("   Help  ");
				ivjHelpButton.setMaximumSize(new java.awt.Dimension(77, 21));
				ivjHelpButton
						.setHorizontalTextPosition(
								javax.swing.SwingConstants.CENTER);
				ivjHelpButton
						.setPreferredSize(new java.awt.Dimension(77, 21));
				ivjHelpButton.setFont(new java.awt.Font("sansserif", 0, 12));
				ivjHelpButton.setMinimumSize(new java.awt.Dimension(77, 21));
				ivjHelpButton
						.setText(RestartAdapter.resources.getString("Restart.help"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjHelpButton;
	}

	public JButton getOkButton()
	{
		if (ivjOkButton == null)
		{
			try
			{
				ivjOkButton = new javax.swing.JButton();
				ivjOkButton.setName("OkButton");
				ivjOkButton.setText("JButton1");
				ivjOkButton.setMaximumSize(new java.awt.Dimension(77, 21));
				ivjOkButton
						.setHorizontalTextPosition(
								javax.swing.SwingConstants.CENTER);
				ivjOkButton.setPreferredSize(new java.awt.Dimension(77, 21));
				ivjOkButton.setFont(new java.awt.Font("sansserif", 0, 12));
				ivjOkButton.setMinimumSize(new java.awt.Dimension(77, 21));
				ivjOkButton
						.setText(RestartAdapter.resources.getString("Restart.ok"));
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}

	/**
	 * Exceptions are printed to standard output and swallowed, so each getter returns whatever its
	 * field held when the failure happened, possibly null.
	 */
	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.out);
	}

	private void initialize()
	{
		GridBagConstraints constraintsOkButton = new GridBagConstraints();

		GridBagConstraints constraintsCancelButton = new GridBagConstraints();

		GridBagConstraints constraintsHelpButton = new GridBagConstraints();

		setName("ButtonPanel");
		// Every button has zero weight in both directions, so GridBagLayout keeps them at their
		// preferred size and centers the whole row in any extra space.
		setLayout(new GridBagLayout());
		setSize(439, 40);

		constraintsOkButton.gridx = 0;
		constraintsOkButton.gridy = 0;
		constraintsOkButton.gridwidth = 1;
		constraintsOkButton.gridheight = 1;
		constraintsOkButton.anchor = GridBagConstraints.CENTER;
		constraintsOkButton.weightx = 0.0;
		constraintsOkButton.weighty = 0.0;
		constraintsOkButton.insets = new Insets(4, 4, 0, 2);
		add(getOkButton(), constraintsOkButton);

		// Column 1 holds no component, so GridBagLayout gives it zero width and Cancel sits right
		// after OK; the 2-pixel right inset on OK plus the 2-pixel left inset here make a 4-pixel
		// gap.
		constraintsCancelButton.gridx = 2;
		constraintsCancelButton.gridy = 0;
		constraintsCancelButton.gridwidth = 1;
		constraintsCancelButton.gridheight = 1;
		constraintsCancelButton.anchor = GridBagConstraints.CENTER;
		constraintsCancelButton.weightx = 0.0;
		constraintsCancelButton.weighty = 0.0;
		constraintsCancelButton.insets = new Insets(4, 2, 0, 2);
		add(getCancelButton(), constraintsCancelButton);

		constraintsHelpButton.gridx = 3;
		constraintsHelpButton.gridy = 0;
		constraintsHelpButton.gridwidth = 1;
		constraintsHelpButton.gridheight = 1;
		constraintsHelpButton.anchor = GridBagConstraints.CENTER;
		constraintsHelpButton.weightx = 0.0;
		constraintsHelpButton.weighty = 0.0;
		constraintsHelpButton.insets = new Insets(4, 2, 0, 0);
		add(getHelpButton(), constraintsHelpButton);
	}

	/**
	 * Shows the panel alone in a frame sized to the 439x40 that initialize sets.
	 */
	public static void main(String[] args)
	{
		try
		{
			JFrame frame;
			ButtonPanel aButtonPanel;

			frame = new JFrame();
			aButtonPanel = new ButtonPanel();
			frame.getContentPane().add("Center", aButtonPanel);
			frame.setSize(aButtonPanel.getSize());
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
