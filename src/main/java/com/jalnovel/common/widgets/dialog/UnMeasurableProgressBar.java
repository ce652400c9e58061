package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * UnMeasurableProgressBar is a progress bar representation of a process whose
 * progress cannot be measured. Thus, rather than saying its x% complete, this
 * progress indicator just shows that the process is not done (or dead) yet.
 */
public class UnMeasurableProgressBar extends JDialog {

	/** 
	 * The text that is displayed
	 */
	private String message = "";

	/**
	 * Label that shows the message text
	 */
	private JLabel messageString = new JLabel(" ");

	/**
	 * The actual status window
	 */
	private ProgressPanel progressPanel = new ProgressPanel();

	/**
	 * The buttons panel at the bottom of the dialog
	 */
	private JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));

	/**
	 * Creates an instance of this type
	 * 
	 * @param owner The Frame that owns the associated dialog
	 * @param title A title for the dialog
	 * @param modal true iff the dialog is to be showing modally.
	 */
	public UnMeasurableProgressBar(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	/**
	 * Creates an instance of this type
	 * 
	 * @param owner The Dialog that owns the associated dialog
	 * @param title A title for the dialog
	 * @param modal true iff the dialog is to be showing modally.
	 */
	public UnMeasurableProgressBar(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	/**
	 * Initializes the dialog
	 */
	private void init() {
		Container c = getContentPane();
		c.setLayout(new GridBagLayout());

		// The width of 10 is nominal; the HORIZONTAL fill with weightx 1.0 stretches the bar to
		// the dialog width.
		progressPanel.setPreferredSize(new Dimension(10, 20));
		progressPanel.setMinimumSize(new Dimension(10, 20));
		// The bar borrows a text field's border so it looks like a sunken well.
		progressPanel.setBorder(new JTextField("").getBorder());
		c.add(progressPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 0, 0));

		c.add(messageString, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));

		c.add(buttons, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 10, 5), 0, 0));

		// The user cannot close the dialog; only stopProgress hides it.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setSize(400, 120);

	}

	/**
	 * Starts the moving progress bar.
	 */
	public void startProgress() {
		progressPanel.startProgress();
		setVisible(true);
	}

	/**
	 * stops the moving progress bar and hides the window.
	 */
	public void stopProgress() {
		progressPanel.stopProgress();
		setVisible(false);
	}

	/**
	 * Set the message string to be displayed
	 *
	 * @param message
	 *              Message string to be displayed
	 */
	public synchronized void setMessageString(String message) {
		this.message = message;
	}

	/**
	 * Get the message string to be displayed
	 *
	 * @return The message string that needs to be displayed
	 */
	public synchronized String getMessageString() {
		return message;
	}

	/**
	 * ProgressPanel JPanel that contains the movable bar
	 */
	class ProgressPanel extends JPanel {

		/**
		 * Thread to move the progress bar
		 */
		private Thread thread;

		/**
		 * offset of rectangles
		 */
		private int incrbar = -1;

		/**
		 * progress bar color
		 */
		private Color theColor = UIManager
				.getColor("ProgressBar.foreground");

		@Override
		protected void paintComponent(final Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			super.paintComponent(g);
			Insets insets = getInsets();
			int w = getWidth() - insets.left - insets.right;
			int h = getHeight() - insets.top - insets.bottom;

			g2.setPaint(theColor);

			// Once the drawn blocks would pass the inner width, the count restarts at 0. Each
			// block is 5 pixels wide with a 7-pixel pitch, so a width of 380 holds about 54 blocks
			// before it restarts.
			if (incrbar * 7 > w)
				incrbar = 0;
			for (int x = 0; x <= incrbar; x++) {
				Shape s = new Rectangle2D.Double(insets.left + x * 7,
						insets.top, 5, h);
				g2.fill(s);
			}
		}

		/**
		 * Initiates the thread for moving the progress bar
		 */
		void startProgress() {
			incrbar = 0;
			// Each call starts a new thread, so calling start twice without a stop leaves the
			// first thread running.
			thread = new Thread("UnmeasuredProgress") {
				@Override
				public void run() {
					// The catch calls interrupt() again so the loop condition sees it and ends,
					// because sleep clears the interrupt flag when it throws.
					while (!isInterrupted()) {
						try {
							Thread.sleep(300);
							// Swing widgets are updated only on the event dispatch thread. The
							// message is read through a synchronized getter because
							// setMessageString may be called from any thread.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									messageString.setText(getMessageString());
									repaint();
								}
							});
							incrbar++;
						} catch (InterruptedException ie) {
							interrupt();
						}
					}
					incrbar = 0;
				}
			};
			// A daemon thread does not keep the JVM alive if stopProgress is never called.
			thread.setDaemon(true);
			thread.start();
		}

		/**
		 * Kills the thread moving the progress bar
		 */
		void stopProgress() {
			if (thread != null)
				thread.interrupt();
		}
	}

	/**
	 * Centers the dialog on its owner and shows it
	 */
	@Override
	public void show() {
		// The dialog is centered on its owner every time it is shown.
		WidgetUtilities.center(getOwner(),this);
		super.show();
	}

	/**
	 * Allows you to show the dialog from any thread. The dialog
	 * will be shown on the event dispatch thread.
	 * @throws InterruptedException
	 */
	public void showInSwingThread() throws InterruptedException {

		try {
			if (SwingUtilities.isEventDispatchThread()) {
				show();
			} else {
				Runnable r = new Runnable() {

					@Override
					public void run() {
						UnMeasurableProgressBar.this.show();
					}
				};
				// invokeAndWait blocks the caller until the dialog is shown. For a modal dialog
				// this means until it is closed.
				SwingUtilities.invokeAndWait(r);
			}
		} catch (InvocationTargetException x) {
			x.printStackTrace();
		}

	}
}
