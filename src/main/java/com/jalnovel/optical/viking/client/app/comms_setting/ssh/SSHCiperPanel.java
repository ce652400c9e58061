/*
 * Builds a titled Swing panel of ten cipher check boxes, laid out two per row in a GridBagLayout.
 * The constructor runs initialize, which calls each lazy getter once, so every box exists and is
 * placed before the panel is shown; later getter calls return those same instances.
 * getCheckBoxGroup hands the boxes back as a list in the same order they fill the grid. Any
 * failure while building a box or the layout goes to handleException, which prints it and does not
 * rethrow.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class SSHCiperPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * One field per cipher option; each stays null until its getter first runs, which happens for
	 * all ten during initialize.
	 */
	private JCheckBox AES128CTRCheckBox = null;
	private JCheckBox AES128CBCCheckBox = null;
	private JCheckBox AES192CTRCheckBox = null;
	private JCheckBox AES192CBCCheckBox = null;
	private JCheckBox AES256CTRCheckBox = null;
	private JCheckBox AES256CBCCheckBox = null;
	private JCheckBox RIJNDAEL128CBCCheckBox = null;
	private JCheckBox RIJNDAEL192CBCCheckBox = null;
	private JCheckBox RIJNDAEL256CBCCheckBox = null;
	private JCheckBox _3DESCBCCheckBox = null;

	/**
	 * Preferred size in pixels that every getter gives its box; the values are read only when a
	 * box is first built, during initialize, so changing them later affects no existing box.
	 */
	private int cb_Width = 181;
	private int cb_Height = 16;

	/**
	 * Holds the list last built by getCheckBoxGroup; it stays null until that method is first
	 * called and is replaced on each call.
	 */
	private List<JCheckBox> checkBoxGrp;

	/**
	 * This is the default constructor
	 */
	SSHCiperPanel() {
		super();
		// Field initializers have already run by this point, so cb_Width and cb_Height hold 181
		// and 16 when initialize creates the boxes.
		initialize();
	}

	/**
	 * This method initializes AES128CTRCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getAES128CTRCheckBox() {
		// The box is built only on the first call and the same instance is returned afterwards, so
		// initialize and getCheckBoxGroup work with one shared box.
		if (AES128CTRCheckBox == null) {
			try {
				AES128CTRCheckBox = new JCheckBox();
				// The component name matches the field name, while the text set next is the label
				// the user sees.
				AES128CTRCheckBox.setName("AES128CTRCheckBox");
				AES128CTRCheckBox.setText("AES128CTR");
				AES128CTRCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				// The failure is printed and swallowed; the method then returns whatever the field
				// holds, which is null only if the JCheckBox constructor itself threw.
				handleException(e);
			}
		}
		return AES128CTRCheckBox;
	}

	/**
	 * This method initializes AES128CBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getAES128CBCCheckBox() {
		if (AES128CBCCheckBox == null) {
			try {
				AES128CBCCheckBox = new JCheckBox();
				AES128CBCCheckBox.setName("AES128CBCCheckBox");
				AES128CBCCheckBox.setText("AES128CBC");
				AES128CBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return AES128CBCCheckBox;
	}

	/**
	 * This method initializes AES192CTRCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getAES192CTRCheckBox() {
		if (AES192CTRCheckBox == null) {
			try {
				AES192CTRCheckBox = new JCheckBox();
				AES192CTRCheckBox.setName("AES192CTRCheckBox");
				AES192CTRCheckBox.setText("AES192CTR");
				AES192CTRCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return AES192CTRCheckBox;
	}

	/**
	 * This method initializes AES192CBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getAES192CBCCheckBox() {
		if (AES192CBCCheckBox == null) {
			try {
				AES192CBCCheckBox = new JCheckBox();
				AES192CBCCheckBox.setName("AES192CBCCheckBox");
				AES192CBCCheckBox.setText("AES192CBC");
				AES192CBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return AES192CBCCheckBox;
	}

	/**
	 * This method initializes AES256CTRCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getAES256CTRCheckBox() {
		if (AES256CTRCheckBox == null) {
			try {
				AES256CTRCheckBox = new JCheckBox();
				AES256CTRCheckBox.setName("AES256CTRCheckBox");
				AES256CTRCheckBox.setText("AES256CTR");
				AES256CTRCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return AES256CTRCheckBox;
	}

	/**
	 * This method initializes AES256CBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getAES256CBCCheckBox() {
		if (AES256CBCCheckBox == null) {
			try {
				AES256CBCCheckBox = new JCheckBox();
				AES256CBCCheckBox.setName("AES256CBCCheckBox");
				AES256CBCCheckBox.setText("AES256CBC");
				AES256CBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return AES256CBCCheckBox;
	}

	/**
	 * This method initializes RIJNDAEL128CBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getRIJNDAEL128CBCCheckBox() {
		if (RIJNDAEL128CBCCheckBox == null) {
			try {
				RIJNDAEL128CBCCheckBox = new JCheckBox();
				RIJNDAEL128CBCCheckBox.setName("RIJNDAEL128CBCCheckBox");
				RIJNDAEL128CBCCheckBox.setText("RIJNDAEL128CBC");
				RIJNDAEL128CBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width,
						cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return RIJNDAEL128CBCCheckBox;
	}

	/**
	 * This method initializes RIJNDAEL192CBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getRIJNDAEL192CBCCheckBox() {
		if (RIJNDAEL192CBCCheckBox == null) {
			try {
				RIJNDAEL192CBCCheckBox = new JCheckBox();
				RIJNDAEL192CBCCheckBox.setName("RIJNDAEL192CBCCheckBox");
				RIJNDAEL192CBCCheckBox.setText("RIJNDAEL192CBC");
				RIJNDAEL192CBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width,
						cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return RIJNDAEL192CBCCheckBox;
	}

	/**
	 * This method initializes RIJNDAEL256CBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getRIJNDAEL256CBCCheckBox() {
		if (RIJNDAEL256CBCCheckBox == null) {
			try {
				RIJNDAEL256CBCCheckBox = new JCheckBox();
				RIJNDAEL256CBCCheckBox.setName("RIJNDAEL256CBCCheckBox");
				RIJNDAEL256CBCCheckBox.setText("RIJNDAEL256CBC");
				RIJNDAEL256CBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width,
						cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return RIJNDAEL256CBCCheckBox;
	}

	/**
	 * This method initializes _3DESCBCCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox get3DESCBCCheckBox() {
		if (_3DESCBCCheckBox == null) {
			try {
				_3DESCBCCheckBox = new JCheckBox();
				_3DESCBCCheckBox.setName("_3DESCBCCheckBox");
				// The field and component name keep a leading underscore because a Java identifier
				// cannot start with a digit, while the visible text drops it.
				_3DESCBCCheckBox.setText("3DESCBC");
				_3DESCBCCheckBox.setPreferredSize(new java.awt.Dimension(cb_Width, cb_Height));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return _3DESCBCCheckBox;
	}

	/*
	 * Prints the stack trace of an exception raised while building the panel.
	 * 
	 * @param e Exception to be handled.
	 */
	private void handleException(RuntimeException e) {
		// Only prints the trace; nothing is rethrown, so a panel whose build failed still finishes
		// constructing and may be missing boxes.
		e.printStackTrace();
	}

	/**
	 * This method initializes SSHCiperPanel
	 * 
	 */
	private void initialize() {
		try {
			// The GridBagLayout is set before any add, because each add below passes a
			// GridBagConstraints, which only that layout uses.
			this.setName("SSHCiper");
			this.setBorder(new javax.swing.border.TitledBorder("SSH CIPHER"));
			this.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsAES128CTRCheckBox = new GridBagConstraints();
			// Positions follow the order of getCheckBoxGroup: box number i goes to column i % 2
			// and row i / 2, so AES192CBC (i = 3) lands at column 1, row 1.
			constraintsAES128CTRCheckBox.gridx = 0;
			constraintsAES128CTRCheckBox.gridy = 0;
			// Every box is anchored EAST in its cell and gets a 5-pixel top inset that spaces the
			// rows apart.
			constraintsAES128CTRCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsAES128CTRCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getAES128CTRCheckBox(), constraintsAES128CTRCheckBox);
			java.awt.GridBagConstraints constraintsAES128CBCCheckBox = new GridBagConstraints();
			constraintsAES128CBCCheckBox.gridx = 1;
			constraintsAES128CBCCheckBox.gridy = 0;
			constraintsAES128CBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsAES128CBCCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getAES128CBCCheckBox(), constraintsAES128CBCCheckBox);
			java.awt.GridBagConstraints constraintsAES192CTRCheckBox = new GridBagConstraints();
			constraintsAES192CTRCheckBox.gridx = 0;
			constraintsAES192CTRCheckBox.gridy = 1;
			constraintsAES192CTRCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsAES192CTRCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getAES192CTRCheckBox(), constraintsAES192CTRCheckBox);
			java.awt.GridBagConstraints constraintsAES192CBCCheckBox = new GridBagConstraints();
			constraintsAES192CBCCheckBox.gridx = 1;
			constraintsAES192CBCCheckBox.gridy = 1;
			constraintsAES192CBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsAES192CBCCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getAES192CBCCheckBox(), constraintsAES192CBCCheckBox);
			java.awt.GridBagConstraints constraintsAES256CTRCheckBox = new GridBagConstraints();
			constraintsAES256CTRCheckBox.gridx = 0;
			constraintsAES256CTRCheckBox.gridy = 2;
			constraintsAES256CTRCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsAES256CTRCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getAES256CTRCheckBox(), constraintsAES256CTRCheckBox);
			java.awt.GridBagConstraints constraintsAES256CBCCheckBox = new GridBagConstraints();
			constraintsAES256CBCCheckBox.gridx = 1;
			constraintsAES256CBCCheckBox.gridy = 2;
			constraintsAES256CBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsAES256CBCCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getAES256CBCCheckBox(), constraintsAES256CBCCheckBox);
			java.awt.GridBagConstraints constraintsRIJNDAEL128CBCCheckBox = new GridBagConstraints();
			// The Rijndael boxes continue the two-column pattern, so RIJNDAEL256CBC opens row 4 on
			// the left and 3DESCBC fills that row on the right.
			constraintsRIJNDAEL128CBCCheckBox.gridx = 0;
			constraintsRIJNDAEL128CBCCheckBox.gridy = 3;
			constraintsRIJNDAEL128CBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsRIJNDAEL128CBCCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getRIJNDAEL128CBCCheckBox(), constraintsRIJNDAEL128CBCCheckBox);
			java.awt.GridBagConstraints constraintsRIJNDAEL192CBCCheckBox = new GridBagConstraints();
			constraintsRIJNDAEL192CBCCheckBox.gridx = 1;
			constraintsRIJNDAEL192CBCCheckBox.gridy = 3;
			constraintsRIJNDAEL192CBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsRIJNDAEL192CBCCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getRIJNDAEL192CBCCheckBox(), constraintsRIJNDAEL192CBCCheckBox);
			java.awt.GridBagConstraints constraintsRIJNDAEL256CBCCheckBox = new GridBagConstraints();
			constraintsRIJNDAEL256CBCCheckBox.gridx = 0;
			constraintsRIJNDAEL256CBCCheckBox.gridy = 4;
			constraintsRIJNDAEL256CBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			constraintsRIJNDAEL256CBCCheckBox.insets = new java.awt.Insets(5, 0, 0, 0);
			this.add(getRIJNDAEL256CBCCheckBox(), constraintsRIJNDAEL256CBCCheckBox);
			java.awt.GridBagConstraints constraints3DESCBCCheckBox = new GridBagConstraints();
			constraints3DESCBCCheckBox.gridx = 1;
			constraints3DESCBCCheckBox.gridy = 4;
			constraints3DESCBCCheckBox.anchor = java.awt.GridBagConstraints.EAST;
			// Only the last box adds an 8-pixel bottom inset; since a grid row takes its tallest
			// cell, this pads the whole final row above the bottom of the titled border.
			constraints3DESCBCCheckBox.insets = new java.awt.Insets(5, 0, 8, 0);
			this.add(get3DESCBCCheckBox(), constraints3DESCBCCheckBox);

		} catch (RuntimeException e) {
			// All adds share one try block, so a failure part way through keeps the boxes added so
			// far and skips the rest.
			handleException(e);
		}

	}

	/**
	 * Gets created checkbox
	 * 
	 * @return List of checkbox available
	 */
	public List<JCheckBox> getCheckBoxGroup() {
		// A new list is built on every call and stored in checkBoxGrp, so each caller gets its own
		// list, but the boxes inside are the shared instances created by initialize.
		checkBoxGrp = new ArrayList<JCheckBox>();
		// The order matches the grid from initialize, row by row with the left column first, so
		// list index i is the box at column i % 2, row i / 2.
		checkBoxGrp.add(getAES128CTRCheckBox());
		checkBoxGrp.add(getAES128CBCCheckBox());
		checkBoxGrp.add(getAES192CTRCheckBox());
		checkBoxGrp.add(getAES192CBCCheckBox());
		checkBoxGrp.add(getAES256CTRCheckBox());
		checkBoxGrp.add(getAES256CBCCheckBox());
		checkBoxGrp.add(getRIJNDAEL128CBCCheckBox());
		checkBoxGrp.add(getRIJNDAEL192CBCCheckBox());
		checkBoxGrp.add(getRIJNDAEL256CBCCheckBox());
		checkBoxGrp.add(get3DESCBCCheckBox());
		return checkBoxGrp;
	}
}
