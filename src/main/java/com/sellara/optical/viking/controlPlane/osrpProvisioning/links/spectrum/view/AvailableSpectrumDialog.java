/*
 * Builds a fixed-size, absolutely positioned dialog that shows spectrum use graphically: a legend
 * of colour swatches with text labels at the top left, a GraphPanel that paints the spectrum
 * blocks, a frequency label under each mark, and a centred OK/Help button row. All sizes, offsets
 * and marks come from the AvailableSpectrumDialogData singleton. The third legend swatch and label
 * appear only for a PHOTONIC control plane with link type "Local". OK disposes the dialog.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog that displays graphical details of available spectrum
 */
public class AvailableSpectrumDialog extends JBusyDialog implements
		ActionListener {
	private static final long serialVersionUID = 823790071962744930L;
	private JPanel panel = null;
	private JPanel legendPanel = null;
	private JButton okButton = null;
	private JButton helpButton = null;
	private HelpActionAdapter helpListener = null;
	public final static String myHelpID_OSSRPLOCALLINKSDIALOG = "sm.6500.r1210.osrp.locallinks.availablespectrumdialog.window";
	private CPTypeInfo cpTypeInfo;
	private String linkType;

	/**
	 * Constructs a dialog for displaying available spectrum
	 */
	public AvailableSpectrumDialog(JFrame parent, Session vikingSession,
			boolean modal, CPTypeInfo cpTypeInfo, String linkType) {
		// The fields are assigned before initialize runs because initialize reads cpTypeInfo and
		// linkType.
		super(parent, modal);
		this.cpTypeInfo = cpTypeInfo;
		this.linkType = linkType;
		initialize();
	}

	/**
	 * Initializes this dialog for presenting spectrum graphically
	 */
	private void initialize() {
		setTitle("Available Spectrum");
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData
				.getInstance();
		setSize(model.getDialogFrameWidth(), model.getDialogFrameHeight());
		setResizable(false);
		// With a null layout, each child needs explicit size and location or it shows at zero
		// size.
		setLayout(null);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// The same condition in addLegendLabels adds the third label, so the two must change
		// together.
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) && linkType.equals("Local")) {
			legendPanel = new LegendPanel(true);
		} else {
			legendPanel = new LegendPanel(false);
		}
		
		legendPanel.setLayout(null);
		// 15 by 60 fits the three 15-pixel swatches that LegendPanel draws at y 0, 20 and 40.
		legendPanel.setSize(15, 60);
		legendPanel.setVisible(true);
		// At y 10 the swatch tops fall at 10, 30 and 50, next to the labels placed at y 6, 27 and
		// 48.
		legendPanel.setLocation(10, 10);
		add(legendPanel);

		panel = new GraphPanel();
		panel.setLayout(null);
		panel.setSize(model.getPanelWidth(), model.getPanelHeight());

		panel.setVisible(true);

		panel.setLocation(model.getPanelLeftOffset(),
				model.getPanelTopOffset());
		add(panel);
		
		okButton = new JButton();
		okButton.setText("OK");
		okButton.setBounds(0, 0, 80, 30);
		okButton.addActionListener(this);
		okButton.setVisible(true);
		okButton.setFocusable(false);

		helpButton = new JButton();
		helpButton.setText("Help");
		helpButton.setName("HelpButton");
		helpButton.setBounds(90, 0, 80, 30);
		helpButton.setVisible(true);
		helpButton.setFocusable(false);
		helpButton.addActionListener(helpButtonListener());
		
		JPanel btnPanel = new JPanel();

		btnPanel.setLayout(null);
		// 170 wide fits OK at x 0 to 80 and Help at x 90 to 170.
		btnPanel.setSize(170, 30);
		btnPanel.add(okButton);
		btnPanel.add(helpButton);
		btnPanel.setVisible(true);

		// Centres the row horizontally; a 600-pixel-wide dialog gives (600 - 170) / 2 = 215. The
		// row stays at y 250 whatever the dialog height.
		int positionX = (model.getDialogFrameWidth() - btnPanel.getWidth()) / 2;
		int positionY = 250;

		btnPanel.setLocation(positionX, positionY);
		add(btnPanel);
		
		// Frequency labels are made once, from the marks in the model at construction time.
		addfrequencies();
		addLegendLabels();
	}

	/**
	 * Each call builds a new Help button, replaces the field and registers a new help listener.
	 */
	public JButton getHelpButton() {
		{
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
		}
		return helpButton;
	}

	/**
	 * Each call creates a new adapter and overwrites helpListener.
	 */
	protected ActionListener helpButtonListener() {
		helpListener = new HelpActionAdapter(
				myHelpID_OSSRPLOCALLINKSDIALOG, this);
		return helpListener;
	}

	protected void handleException(Throwable exception) {

		Context.logError("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);

	}

	private void addLegendLabels() {
		JLabel lableSpecAvail = new JLabel();
		lableSpecAvail.setBounds(new Rectangle(30, 6, 200, 20));
		lableSpecAvail.setText("Spectrum in use");
		add(lableSpecAvail);
		
		JLabel lableSpecOccu = new JLabel();
		lableSpecOccu.setBounds(new Rectangle(30, 27, 200, 20));
		lableSpecOccu.setText("Spectrum Available for use");
		add(lableSpecOccu);
		
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)
				&& linkType.equals("Local")) {
			JLabel lableSpecOccuByRhp = new JLabel();
			lableSpecOccuByRhp.setBounds(new Rectangle(30, 48, 200, 20));
			lableSpecOccuByRhp.setText("Spectrum in use by RHP");
			add(lableSpecOccuByRhp);
		}
	}
	
	private void addfrequencies(){
		AvailableSpectrumDialogData model = AvailableSpectrumDialogData.getInstance();
		// Assumes getFrequecyMarks returns a non-null list.
		List<FrequencyMark> list = AvailableSpectrumDialogData.getInstance().getFrequecyMarks();
		for (FrequencyMark fm:list){
			Point location = fm.getLocation();
			JLabel lable = new JLabel();
			// Mark locations are relative to the graph panel, so the panel offsets convert them to
			// dialog coordinates; with a left offset of 20 and mark x 100, the 120-wide label
			// starts at 75.
			lable.setBounds(new Rectangle(model.getPanelLeftOffset()+location.x-45, model.getPanelTopOffset()+location.y+20, 120, 10));
			// Appends "000" to the value's text, so 191.35 shows as "191.35000 (THz)".
			lable.setText(fm.getFrequency().toString()+"000 (THz)");
			add(lable);
		}
	}

	/**
	 * Drops the references only; the components stay added to the dialog.
	 */
	public void cleanUp() {
		legendPanel = null;
		panel = null;
		okButton = null;
	}

	/**
	 * call this method when OK is clicked to dispose of the dialog.
	 * @param event which is OK button event
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// OK and the window close button both dispose the dialog.
		dispose();
	}
}
