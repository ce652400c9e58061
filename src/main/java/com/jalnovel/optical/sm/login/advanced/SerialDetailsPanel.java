/*
 * Lays out six labelled combo boxes for serial-port settings (port, bit rate, data bits, stop
 * bits, parity and handshake) inside an etched, titled border, one row per setting. Each row is
 * its own small GridBag panel built by a lazy getter, which in turn pulls a lazily created label
 * and combo box. initialize stacks the six rows in column 0, rows 0 to 5. The combo boxes start
 * empty and are exposed through package-private getters, so adding choices and reading selections
 * happens in other classes of the package; dispose drops every cached reference.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.tnui.login.LoginResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel to display the fields for the parameters required when host connection
 * is the serial port.
 * 
 */
class SerialDetailsPanel extends JPanel implements LoginResource {

	/**
	 * Every row label gets this width and a height of 21. With the 12-pixel left and 4-pixel right
	 * label insets, each row's combo box starts 12 + 116 + 4 = 132 pixels into its row content, so
	 * the boxes line up even though each row has its own layout.
	 */
	private final static int LABEL_WIDTH = 116;

	/**
	 * Each row panel, label and combo box below starts null and is created by its getter on first
	 * access; dispose sets them all back to null.
	 */
	private JPanel portPanel = null;

	private JPanel bitRatePanel = null;

	private JPanel dataBitsPanel = null;

	private JPanel stopBitsPanel = null;

	private JPanel parityPanel = null;

	private JPanel handShakePanel = null;

	private JLabel portLabel = null;

	private JLabel bitRateLabel = null;

	private JLabel dataBitsLabel = null;

	private JLabel stopbitsLabel = null;

	private JLabel parityLabel = null;

	private JLabel handShakeLabel = null;

	private JComboBox portCB = null;

	private JComboBox bitRateCB = null;

	private JComboBox dataBitsCB = null;

	private JComboBox stopbitsCB = null;

	private JComboBox parityCB = null;

	private JComboBox handShakeCB = null;

	/**
	 * initialize calls every row getter, and each row getter calls its label and combo getters, so
	 * all eighteen cached fields are set once construction returns.
	 */
	SerialDetailsPanel() {
		initialize();
	}

	private void initialize() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbConstraints = new GridBagConstraints();
		// The border title is looked up with getStringSafely under the DetailPanel key; bundle is
		// not declared in this class and comes through LoginResource.
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), bundle
				.getStringSafely("DirectCableDetailsDialog.DetailPanel")));
		// add Port Panel
		gbConstraints.gridx = 0;
		// The port row takes grid row 0; fill HORIZONTAL with weightx 1.0 stretches the row panel
		// across the full width inside the border.
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 0.0d;
		add(getPortPanel(), gbConstraints);

		// add BitRatePanel
		gbConstraints.gridx = 0;
		// The same constraints object is reused for the bit-rate row without a reset. This works
		// because every field the port row set is assigned again here, and GridBagLayout keeps its
		// own copy of the constraints when a component is added.
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 0.0d;
		add(getBitRatePanel(), gbConstraints);

		// add DataBitsPanel
		gbConstraints = new GridBagConstraints();
		// From here on each row starts with a fresh constraints object, and only gridy changes,
		// from 2 up to 5; insets stay at the default of zero, so rows touch except for the 4-pixel
		// bottom insets inside each row panel.
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 2;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 0.0d;
		add(getDataBitsPanel(), gbConstraints);

		// add StopBitsPanel
		gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 3;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		// The stop-bits row uses fill BOTH, not HORIZONTAL; since every row has weighty 0, each
		// row is only as tall as its panel's preferred height, so the vertical fill has nothing
		// extra to fill.
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 0.0d;
		add(getStopBitsPanel(), gbConstraints);

		// add ParityPanel
		gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 4;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 0.0d;
		add(getParityPanel(), gbConstraints);

		// add HandShakePanel
		gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 5;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.weightx = 1.0d;
		gbConstraints.weighty = 0.0d;
		add(getHandShakePanel(), gbConstraints);
	}

	/**
	 * This method initializes the port panel
	 * 
	 * @return the PortPanel
	 */
	private JPanel getPortPanel() {
		// The first call builds the port row: the label goes in column 0 anchored EAST and the
		// combo box in column 1 anchored WEST. Both have weightx 0, so the pair keeps its
		// preferred width of 12 + 116 + 4 + 160 + 12 = 304 pixels and GridBagLayout centers it in
		// the wider row panel. All six rows use the same widths, so their labels and boxes line up
		// in columns.
		if (portPanel == null) {
			portPanel = new JPanel();
			portPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add port label
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 12, 4, 4);
			// Both preferred size and size are set; GridBagLayout sizes the label from its
			// preferred size, and the setSize value is replaced as soon as the row panel is laid
			// out.
			getPortLabel().setPreferredSize(
					new Dimension(LABEL_WIDTH, 21));
			getPortLabel().setSize(new Dimension(LABEL_WIDTH, 21));
			// TRAILING alignment pushes the text to the end of the 116-pixel label, so in a
			// left-to-right layout it ends 4 pixels from the combo box whatever the translated
			// text length.
			getPortLabel().setHorizontalAlignment(JLabel.TRAILING);
			portPanel.add(getPortLabel(), gbConstraints);
			// add jcombobox
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			// The 12-pixel right inset mirrors the label's 12-pixel left inset, and the 4-pixel
			// bottom inset puts space between this row and the next.
			gbConstraints.insets = new Insets(0, 0, 4, 12);
			getPortCB().setPreferredSize(new Dimension(160, 21));
			getPortCB().setSize(new Dimension(160, 21));
			portPanel.add(getPortCB(), gbConstraints);
		}
		return portPanel;
	}

	/**
	 * This method initializes the bit rate panel
	 * 
	 * @return the bit rate panel
	 */
	private JPanel getBitRatePanel() {
		// Bit-rate row, built once with the same sizes and insets as the port row so its 304-pixel
		// content lines up with the other rows.
		if (bitRatePanel == null) {
			bitRatePanel = new JPanel();
			bitRatePanel.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add bit rate label
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 12, 4, 4);
			getBitRateLabel().setPreferredSize(
					new Dimension(LABEL_WIDTH, 21));
			getBitRateLabel().setSize(new Dimension(LABEL_WIDTH, 21));
			getBitRateLabel().setHorizontalAlignment(JLabel.TRAILING);
			bitRatePanel.add(getBitRateLabel(), gbConstraints);
			// add jcombobox
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 12);
			getBitRateCB().setPreferredSize(new Dimension(160, 21));
			getBitRateCB().setSize(new Dimension(160, 21));
			bitRatePanel.add(getBitRateCB(), gbConstraints);
		}
		return bitRatePanel;
	}

	/**
	 * This method initializes data bits panel
	 * 
	 * @return the data bits panel
	 */
	private JPanel getDataBitsPanel() {
		// Data-bits row, built once with the same label width, combo size and insets as every
		// other row.
		if (dataBitsPanel == null) {
			dataBitsPanel = new JPanel();
			dataBitsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add DataBits label
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 12, 4, 4);
			getDataBitsLabel().setPreferredSize(
					new Dimension(LABEL_WIDTH, 21));
			getDataBitsLabel().setSize(new Dimension(LABEL_WIDTH, 21));
			getDataBitsLabel().setHorizontalAlignment(JLabel.TRAILING);
			dataBitsPanel.add(getDataBitsLabel(), gbConstraints);
			// add jcombobox
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 12);
			getDataBitsCB().setPreferredSize(new Dimension(160, 21));
			getDataBitsCB().setSize(new Dimension(160, 21));
			dataBitsPanel.add(getDataBitsCB(), gbConstraints);
		}
		return dataBitsPanel;
	}

	/**
	 * This method initializes stop bits panel
	 * 
	 * @return the stop bits panel
	 */
	private JPanel getStopBitsPanel() {
		// Stop-bits row, built once with the same sizes as the other rows; only its placement in
		// initialize uses a different fill.
		if (stopBitsPanel == null) {
			stopBitsPanel = new JPanel();
			stopBitsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add stop bits label
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 12, 4, 4);
			getStopBitsLabel().setPreferredSize(
					new Dimension(LABEL_WIDTH, 21));
			getStopBitsLabel().setSize(new Dimension(LABEL_WIDTH, 21));
			getStopBitsLabel().setHorizontalAlignment(JLabel.TRAILING);
			stopBitsPanel.add(getStopBitsLabel(), gbConstraints);
			// add jcombobox
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 12);
			getStopBitsCB().setPreferredSize(new Dimension(160, 21));
			getStopBitsCB().setSize(new Dimension(160, 21));
			stopBitsPanel.add(getStopBitsCB(), gbConstraints);
		}
		return stopBitsPanel;
	}

	/**
	 * This method initializes parity panel
	 * 
	 * @return the parity panel
	 */
	private JPanel getParityPanel() {
		// Parity row, built once with the same label and combo sizes and insets as the other rows.
		if (parityPanel == null) {
			parityPanel = new JPanel();
			parityPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add parity label
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 12, 4, 4);
			getParityLabel().setPreferredSize(
					new Dimension(LABEL_WIDTH, 21));
			getParityLabel().setSize(new Dimension(LABEL_WIDTH, 21));
			getParityLabel().setHorizontalAlignment(JLabel.TRAILING);
			parityPanel.add(getParityLabel(), gbConstraints);
			// add JComboBox
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 12);
			getParityCB().setPreferredSize(new Dimension(160, 21));
			getParityCB().setSize(new Dimension(160, 21));
			parityPanel.add(getParityCB(), gbConstraints);
		}
		return parityPanel;
	}

	/**
	 * This method initializes handshake panel
	 * 
	 * @return the handshake panel
	 */
	private JPanel getHandShakePanel() {
		// Handshake row, the last of the six, built once with the same layout values as the
		// others.
		if (handShakePanel == null) {
			handShakePanel = new JPanel();
			handShakePanel.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints();

			// add hand shake label
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.EAST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 12, 4, 4);
			getHandShakeLabel().setPreferredSize(
					new Dimension(LABEL_WIDTH, 21));
			getHandShakeLabel().setSize(new Dimension(LABEL_WIDTH, 21));
			getHandShakeLabel().setHorizontalAlignment(JLabel.TRAILING);
			handShakePanel.add(getHandShakeLabel(), gbConstraints);
			// add JcomboBox
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0.0d;
			gbConstraints.weighty = 0.0d;
			gbConstraints.insets = new Insets(0, 0, 4, 12);
			getHandShakeCB().setPreferredSize(new Dimension(160, 21));
			getHandShakeCB().setSize(new Dimension(160, 21));
			handShakePanel.add(getHandShakeCB(), gbConstraints);
		}
		return handShakePanel;
	}

	/**
	 * This method initializes bitRate label
	 * 
	 * @return the bitRate label
	 */
	private JLabel getBitRateLabel() {
		if (bitRateLabel == null) {
			// Each label getter creates its label once, with text looked up under a fixed bundle
			// key; the row getter then sets its size and alignment.
			bitRateLabel = new JLabel(
					bundle
							.getStringSafely("DirectCableDetailsDialog.BitRateLabel"));
		}
		return bitRateLabel;
	}

	/**
	 * This method initializes data bits label
	 * 
	 * @return the Data Bits label
	 */
	private JLabel getDataBitsLabel() {
		if (dataBitsLabel == null) {
			dataBitsLabel = new JLabel(
					bundle
							.getStringSafely("DirectCableDetailsDialog.DataBitsLabel"));
		}
		return dataBitsLabel;
	}

	/**
	 * This method initializes stop bits label
	 * 
	 * @return the Stop Bits label
	 */
	private JLabel getStopBitsLabel() {
		if (stopbitsLabel == null) {
			stopbitsLabel = new JLabel(
					bundle
							.getStringSafely("DirectCableDetailsDialog.StopBitsLabel"));
		}
		return stopbitsLabel;
	}

	/**
	 * This method initializes parity label
	 * 
	 * @return the Parity label
	 */
	private JLabel getParityLabel() {
		if (parityLabel == null) {
			parityLabel = new JLabel(
					bundle.getStringSafely("DirectCableDetailsDialog.ParityLabel"));
		}
		return parityLabel;
	}

	/**
	 * This method initializes handshake label
	 * 
	 * @return the handshake label
	 */
	private JLabel getHandShakeLabel() {
		if (handShakeLabel == null) {
			handShakeLabel = new JLabel(
					bundle
							.getStringSafely("DirectCableDetailsDialog.HandshakeLabel"));
		}
		return handShakeLabel;
	}

	/**
	 * This method initializes port label
	 * 
	 * @return the port label
	 */
	JLabel getPortLabel() {
		// Unlike the other five label getters this one is package-private, so classes in the same
		// package can reach the port label directly.
		if (portLabel == null) {
			portLabel = new JLabel(
					bundle.getStringSafely("DirectCableConnDetailsPanel.PortLabel"));
		}
		return portLabel;
	}

	/**
	 * This method initializes bitRateCB
	 * 
	 * @return the bitRateCB
	 */
	JComboBox getBitRateCB() {
		// The combo boxes are created with no items; until another class adds items,
		// getSelectedItem returns null.
		if (bitRateCB == null) {
			bitRateCB = new JComboBox();
		}
		return bitRateCB;
	}

	/**
	 * This method initializes dataBitsCB
	 * 
	 * @return the dataBitsCB
	 */
	JComboBox getDataBitsCB() {
		if (dataBitsCB == null) {
			dataBitsCB = new JComboBox();
		}
		return dataBitsCB;
	}

	/**
	 * This method initializes stopbitsCB
	 * 
	 * @return the stopbitsCB
	 */
	JComboBox getStopBitsCB() {
		if (stopbitsCB == null) {
			stopbitsCB = new JComboBox();
		}
		return stopbitsCB;
	}

	/**
	 * This method initializes parityCB
	 * 
	 * @return the parityCB
	 */
	JComboBox getParityCB() {
		if (parityCB == null) {
			parityCB = new JComboBox();
		}
		return parityCB;
	}

	/**
	 * This method initializes handshakeCB
	 * 
	 * @return the handshakeCB
	 */
	JComboBox getHandShakeCB() {
		if (handShakeCB == null) {
			handShakeCB = new JComboBox();
		}
		return handShakeCB;
	}

	/**
	 * This method initializes portCB
	 * 
	 * @return the portCB
	 */
	JComboBox getPortCB() {
		// The port combo box is created empty like the others; the available ports are filled in
		// by the code that uses this panel.
		if (portCB == null) {
			portCB = new JComboBox();
		}
		return portCB;
	}

	/**
	 * Only the cached references are cleared; the components stay inside this panel. A getter
	 * called afterwards builds a new component that is not on screen, so call this only once the
	 * panel is no longer in use.
	 */
	void dispose() {
		portPanel = null;
		bitRatePanel = null;
		dataBitsPanel = null;
		stopBitsPanel = null;
		parityPanel = null;
		handShakePanel = null;
		portLabel = null;
		bitRateLabel = null;
		dataBitsLabel = null;
		stopbitsLabel = null;
		parityLabel = null;
		handShakeLabel = null;
		portCB = null;
		bitRateCB = null;
		dataBitsCB = null;
		stopbitsCB = null;
		parityCB = null;
		handShakeCB = null;
	}
}
