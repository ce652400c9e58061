/*
 * Builds a fixed-size, non-resizable dialog with absolute positioning that shows a legend, a graph
 * panel, frequency labels and OK and Help buttons. All sizes, offsets and frequency marks come
 * from the shared AvailableSpectrumDialogData instance and are read once in initialize, so that
 * data must be filled before the dialog is constructed. OK disposes the dialog through
 * actionPerformed, and Help opens help through a HelpActionAdapter.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.AvailableSpectrumDialogData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.FrequencyMark;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class AvailableSpectrumDialog extends JBusyDialog implements ActionListener {

	private static final long serialVersionUID = 823790071962744930L;

	private JPanel panel = null;
	private JPanel legendPanel = null;

	private JButton okButton = null;
	private JButton helpButton = null;
	private HelpActionAdapter helpListener = null;
	public static final String myHelpID_OSSRPLOCALLINKSDIALOG = "sm.6500.r1210.osrp.locallinks.availablespectrumdialog.window";

	public AvailableSpectrumDialog(JFrame parent, Session vikingSession, boolean modal, CPTypeInfo cpTypeInfo) {
		super(parent, modal);
		initialize();
	}

	private void initialize() {
		setTitle("Available Spectrum");
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData.getInstance();
		setSize(model.getDialogFrameWidth(), model.getDialogFrameHeight());
		setResizable(false);
		// With no layout manager, every component added below needs an explicit size and location
		// or it will not appear.
		setLayout(null);

		// Closing the window releases it the same way the OK button does.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// ***************Create the Legend Panel

		legendPanel = new LegendPanel();
		legendPanel.setLayout(null);
		legendPanel.setSize(15, 40);
		legendPanel.setVisible(true);
		legendPanel.setLocation(10, 10);
		add(legendPanel);

		// ***************Create the main content panel
		panel = new GraphPanel();
		panel.setLayout(null);
		panel.setSize(model.getPanelWidth(), model.getPanelHeight());
		panel.setVisible(true);
		panel.setLocation(model.getPanelLeftOffset(), model.getPanelTopOffset());
		add(panel);

		// ***************Okay button

		okButton = new JButton();
		okButton.setText("OK");
		okButton.setBounds(0, 0, 80, 30);
		okButton.addActionListener(this);
		okButton.setVisible(true);
		okButton.setFocusable(false);

		// **************Help button

		helpButton = new JButton();
		helpButton.setText("Help");
		helpButton.setName("HelpButton");
		helpButton.setBounds(90, 0, 80, 30);
		helpButton.setVisible(true);
		helpButton.setFocusable(false);
		helpButton.addActionListener(helpButtonListener());

		// ***************Add the buttons to a button panel
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(null);
		btnPanel.setSize(170, 30);
		btnPanel.add(okButton);
		btnPanel.add(helpButton);
		btnPanel.setVisible(true);

		// position the button panel at the bottom center

		int positionX = (model.getDialogFrameWidth() - btnPanel.getWidth()) / 2;
		int positionY = 210;
		btnPanel.setLocation(positionX, positionY);
		add(btnPanel);// Add the button panel to the main frame

		// ***************add the freqency marks
		addfrequencies();

		// ***************add the legend labels
		addLegendLabels();

	}

	/**
	 * Builds a fresh Help button on each call and replaces the field, so the button placed by
	 * initialize is no longer the one held. Any failure is passed to handleException.
	 */
	public JButton getHelpButton() {
		try {
			helpButton = new JButton();
			helpButton.setText("Help");
			helpButton.setName("HelpButton");
			helpButton.setVisible(true);
			helpButton.setFocusable(false);
			helpButton.addActionListener(helpButtonListener());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return helpButton;
	}

	/**
	 * Creates a new adapter on each call and keeps the latest one in helpListener.
	 */
	protected ActionListener helpButtonListener() {
		helpListener = new HelpActionAdapter(myHelpID_OSSRPLOCALLINKSDIALOG, this);
		return helpListener;
	}

	/**
	 * Logs a fixed header through Context and prints the stack trace to standard output instead of
	 * rethrowing.
	 */
	protected void handleException(Throwable exception) {
		Context.logError("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	private void addLegendLabels() {
		JLabel lableSpecAvail = new JLabel();
		// Both captions sit to the right of the legend panel, which starts at x 10 and is 15 wide,
		// one above the other.
		lableSpecAvail.setBounds(new Rectangle(30, 6, 200, 20));
		lableSpecAvail.setText("Spectrum in use");
		add(lableSpecAvail);

		JLabel lableSpecOccu = new JLabel();
		lableSpecOccu.setBounds(new Rectangle(30, 27, 200, 20));
		lableSpecOccu.setText("Spectrum Available for use");
		add(lableSpecOccu);
	}

	private void addfrequencies() {
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData.getInstance();
		List<FrequencyMark> list = AvailableSpectrumDialogData.getInstance().getFrequecyMarks();
		for (FrequencyMark fm : list) {
			Point location = fm.getLocation();

			JLabel lable = new JLabel();
			// Positions each label relative to its mark inside the graph panel. With panel offsets
			// of 50 and 50 and a mark at 100,100, the label box starts at 105,170, which is 45
			// pixels left of the mark and 20 below it.
			lable.setBounds(new Rectangle(model.getPanelLeftOffset() + location.x - 45, model.getPanelTopOffset()
					+ location.y + 20, 120, 10));
			lable.setText(fm.getFrequency().toString() + "000 (THz)");
			add(lable);
		}
	}

	/**
	 * Drops the references to the panels and the OK button only; it does not dispose the dialog.
	 */
	public void cleanUp() {
		legendPanel = null;
		panel = null;
		okButton = null;
	}

	@Override
	public void actionPerformed(ActionEvent paramActionEvent) {
		// Only the OK button registers this dialog as a listener, so any event that reaches here
		// closes and releases the window.
		dispose();

	}

}
