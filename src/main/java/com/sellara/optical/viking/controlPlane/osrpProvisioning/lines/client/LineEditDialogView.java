/*
 * Builds a modal Swing dialog for editing an OSRP line: a form of labelled fields above a row of
 * buttons, both laid out with GridBagLayout. The constructor stores the CPTypeInfo before calling
 * initialize, because building the main panel reads the control plane type to choose which rows to
 * add and which to show. The main panel then hands off to either the OTN or the photonic setup
 * method, and each of these places its own extra rows. Every widget comes from a lazy getter, so
 * the layout code and outside callers share one instance per widget. Cancel is the only button
 * given a listener here; the other buttons and the fields are reached through the public getters.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog used by the Line Editor to modify existing Lines.
 * 
 */
public class LineEditDialogView extends JBusyDialog implements OsrpConstants, WidgetConstantsI {

	protected WindowAdapter dialogAdapter = null;

	private JPanel buttonPanel = null;

	private JPanel mainPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	private JButton helpButton = null;

	private JButton applyButton = null;

	private JButton containingLinkIdButton = null;

	/**
	 * Instance of the control bean.
	 */
	private LineController myController;

	/**
	 * Instance of the dialog.
	 */
	protected LineAddDialogView usmUserAddDialog;

	private JLabel shelfLabel = null;

	private JLabel primaryStateLabel = null;

	private JLabel labelLabel = null;

	private JLabel commonIdLabel = null;

	private JLabel oobCommonIdLabel = null;

	private JLabel aidLabel = null;

	private JLabel containingLinkIdLabel = null;

	private JLabel spanLossActionLabel = null;

	private JLabel majorHighFiberLossActionLabel = null;

	private JLabel aprActionLabel = null;

	private JLabel unblockLabel = null;

	/**
	 * Raw-typed and created with no items, so its entries must be added through
	 * getPrimaryStateCombo.
	 */
	private JComboBox primaryStateCombo = null;

	private JComboBox<String> majorHighFiberLossActionCombo = null;

	private JComboBox<String> aprActionCombo = null;

	private JComboBox<String> unblockCombo = null;

	private JLabel lineDownHoldOffLable = null;

	/**
	 * Numeric hold-off field; its unit (seconds or milliseconds) follows the control plane type,
	 * and it is shown only for OTN and PHOTONIC.
	 */
	private JTextField lineDownHoldOffTextField = null;

	private JTextField labelText = null;

	private JTextField commonIdText = null;

	private JTextField shelfText = null;

	private JTextField oobCommonIdText = null;

	private JTextField containingLinkIdText = null;

	private JTextField aidText = null;

	/**
	 * Shared checkbox placed at a different cell by each type-specific setup method (column 0 row
	 * 15 for photonic, column 1 row 13 for OTN).
	 */
	private JCheckBox bwLckOut = null;

	private JLabel ovpnIdLabel = null;

	/**
	 * Created hidden and added only by initOTNComponents at row 9, the same row the hidden span
	 * loss combo uses.
	 */
	private JTextField ovpnIdTextField = null;

	private Session mySession;

	/**
	 * Created hidden; only initPhotonicComponent makes it visible.
	 */
	private JCheckBox ignoreFaultsCheckBox;

	private JComboBox<String> spanLossExceedActionCombo;

    /**
     * Read while building the main panel and the hold-off field; getCpType is called on it without
     * a null check, so it must be non-null.
     */
    private CPTypeInfo cpTypeInfo = null;

    private JLabel psnccseactionLabel = null;

	private JComboBox<String> psnccseactionCombo = null;


	public LineEditDialogView(final Frame parent, final Session session,
			CPTypeInfo cpTypeInfo) {
		super(parent);
		// This must be assigned before initialize, since getMainPanel and
		// getLineDownHandoffTimerTextField read it during construction.
		this.cpTypeInfo = cpTypeInfo;

		mySession = session;
		initialize();
	}

	/**
	 * This method initializes this
     *
	 */
	private void initialize() {
        try {

            this.setTitle("Edit OSRP Line"); //$NON-NLS-1$

            // The dialog grid has one column: the form goes in row 0 and the buttons in row 1.
            this.setLayout(new GridBagLayout());

			GridBagConstraints editDialogConst = new GridBagConstraints();

			// The minimum and preferred sizes are both 420x480, so the dialog opens at that size.
			this.setMinimumSize(new Dimension(420, 480));
			this.setPreferredSize(new Dimension(420, 480));

			editDialogConst = new GridBagConstraints();
			editDialogConst.gridx = 0;
			editDialogConst.gridy = 1;
			editDialogConst.insets = new Insets(10, 10, 10, 10);
			// The button panel is added first but still sits below the form, because GridBagLayout
			// orders cells by gridy and not by the order of the add calls.
			this.add(getButtonPanel(), editDialogConst);

			editDialogConst = new GridBagConstraints();
			editDialogConst.gridx = 0;
			editDialogConst.gridy = 0;
			editDialogConst.insets = new Insets(10, 10, 10, 10);
			this.add(getMainPanel(), editDialogConst);

		} catch (RuntimeException e1) {
            e1.printStackTrace();
        }

        // Modality is set only after the content is built, so a later setVisible(true) blocks its
        // caller until the dialog is closed.
        setModal(true);
        // These fields are read directly instead of through their getters; they are set because
        // getButtonPanel created them.
        Component[] buttons = { okButton, cancelButton, helpButton };
        // Apply is not in this array, so it keeps only the fixed 80x23 size its getter gives it.
        WidgetUtilities.matchWidth(buttons, 75, 21);
	}

	/**
	 * Builds the button row once; the null guard also means the Cancel listener is attached only
	 * once.
	 */
	private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            try {

                buttonPanel = new JPanel();

				buttonPanel.setMinimumSize(new Dimension(370, 30));
				buttonPanel.setPreferredSize(new Dimension(370, 30));

				buttonPanel.setLayout(new GridBagLayout());

				GridBagConstraints buttonPanelConst = new GridBagConstraints();
				buttonPanelConst.gridx = 0;
				buttonPanelConst.gridy = 0;
				buttonPanelConst.anchor = GridBagConstraints.WEST;
				buttonPanel.add(getOkButton(), buttonPanelConst);

				// The listener goes on the instance the getter caches, so the same button is the
				// one added to the panel a few lines later.
				getCancelButton().addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        cancelButtonActionPerformed(evt);
                    }
                });

				buttonPanelConst = new GridBagConstraints();
				buttonPanelConst.gridx = 1;
				buttonPanelConst.gridy = 0;
				buttonPanelConst.anchor = GridBagConstraints.WEST;
				buttonPanelConst.insets = new Insets(0, 10, 0, 0);
				buttonPanel.add(getCancelButton(), buttonPanelConst);

				// Column 2 holds nothing, so GridBagLayout gives it zero width; Apply sits right
				// after Cancel with the same 10-pixel gap.
				buttonPanelConst = new GridBagConstraints();
				buttonPanelConst.gridx = 3;
				buttonPanelConst.gridy = 0;
				buttonPanelConst.anchor = GridBagConstraints.WEST;
				buttonPanelConst.insets = new Insets(0, 10, 0, 0);
				buttonPanel.add(getApplyButton(), buttonPanelConst);

				buttonPanelConst = new GridBagConstraints();
				buttonPanelConst.gridx = 4;
				buttonPanelConst.gridy = 0;
				buttonPanelConst.anchor = GridBagConstraints.WEST;
				buttonPanelConst.insets = new Insets(0, 10, 0, 0);
				buttonPanel.add(getHelpButton(), buttonPanelConst);

			} catch (RuntimeException e1) {
				e1.printStackTrace();
            }
		}

		return buttonPanel;
	}

	/**
	 * @return the shelfText
	 */
	public JTextField getShelfText() {
		return shelfText;
	}

	/**
	 * @return the aidText
	 */
	public JTextField getAidText() {
		return aidText;
	}

	/**
	 * @return the commonIdText
	 */
	public JTextField getCommonIdText() {
		return commonIdText;
	}

	/**
	 * @return the oobCommonIdText
	 */
	public JTextField getOobCommonIdText() {
		return oobCommonIdText;
	}

	/**
	 * @return the labelText
	 */
	public JTextField getLabelText() {
		return labelText;
	}

	/**
	 * @return the containingLinkIdText
	 */
	public JTextField getContainingLinkIdText() {
		return containingLinkIdText;
	}

	/**
	 * Each button getter sets the minimum, maximum and preferred size to the same 80x23, which
	 * fixes the button's size in the layout.
	 */
	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("OK"); //$NON-NLS-1$
			okButton.setMaximumSize(new Dimension(80, 23));
			okButton.setMinimumSize(new Dimension(80, 23));
			okButton.setPreferredSize(new Dimension(80, 23));
		}
		return okButton;
	}

	public JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel"); //$NON-NLS-1$
			cancelButton.setMaximumSize(new Dimension(80, 23));
			cancelButton.setMinimumSize(new Dimension(80, 23));
			cancelButton.setPreferredSize(new Dimension(80, 23));
		}
		return cancelButton;
	}

	public JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("Apply"); //$NON-NLS-1$
			applyButton.setMaximumSize(new Dimension(80, 23));
			applyButton.setMinimumSize(new Dimension(80, 23));
			applyButton.setPreferredSize(new Dimension(80, 23));
		}
		return applyButton;
	}

	public JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton();
			helpButton.setText("Help"); //$NON-NLS-1$
			helpButton.setMaximumSize(new Dimension(80, 23));
			helpButton.setMinimumSize(new Dimension(80, 23));
			helpButton.setPreferredSize(new Dimension(80, 23));
		}
		return helpButton;
	}

	/**
	 * Built once. Rows are placed by gridy: shelf 0, AID 1, primary state 3, label 5, common ID 6,
	 * OOB common ID 7, containing link 8, span loss or OVPN ID 9, and type-specific rows from 10
	 * to 15; rows 2 and 4 are empty and take no height.
	 */
	private JPanel getMainPanel() {
        if (mainPanel == null) {
            try {

                mainPanel = new JPanel();

                mainPanel.setMinimumSize(new Dimension(410, 350));
                mainPanel.setPreferredSize(new Dimension(410, 350));

				mainPanel.setLayout(new GridBagLayout());

				shelfLabel = new JLabel();
				shelfLabel.setText("Shelf:"); //$NON-NLS-1$
				GridBagConstraints mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 0;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(shelfLabel, mainPanelConst);

				shelfText = new JTextField();
				// Shelf and AID are read-only and filled through getShelfText and getAidText.
				shelfText.setEditable(false);
				shelfText.setMinimumSize(new Dimension(150, 20));
                shelfText.setPreferredSize(new Dimension(150, 20));
                mainPanelConst = new GridBagConstraints();
                mainPanelConst.gridx = 1;
                mainPanelConst.gridy = 0;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(shelfText, mainPanelConst);

				aidLabel = new JLabel();
				aidLabel.setText("AID:"); //$NON-NLS-1$
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 1;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(aidLabel, mainPanelConst);

				aidText = new JTextField();
				aidText.setEditable(false);
				aidText.setMinimumSize(new Dimension(150, 20));
                aidText.setPreferredSize(new Dimension(150, 20));
                mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
				mainPanelConst.gridy = 1;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(aidText, mainPanelConst);

				primaryStateLabel = new JLabel();
				primaryStateLabel.setText(LineContants.LINE_DETAILS_PRIM_STATE);
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 3;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(primaryStateLabel, mainPanelConst);

				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
				mainPanelConst.gridy = 3;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(getPrimaryStateCombo(), mainPanelConst);

				lineDownHoldOffLable = new JLabel();
                // The unit in the label is chosen by the same PHOTONIC test as the field's
                // tooltip, seconds for PHOTONIC and milliseconds otherwise.
                if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                    lineDownHoldOffLable.setText("Line Down Hold-Off Timer (sec):");
				}
				else {
					lineDownHoldOffLable.setText("Line Down Hold-Off Timer (ms):"); //$NON-NLS-1$
				}
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
                // Row 12 places the hold-off timer between the APR row (11) and the unblock row
                // (13) on photonic dialogs, even though it is added before them.
                mainPanelConst.gridy = 12;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(lineDownHoldOffLable, mainPanelConst);

				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
                mainPanelConst.gridy = 12;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(getLineDownHandoffTimerTextField(), mainPanelConst);

				// default is hide
				lineDownHoldOffLable.setVisible(false);
				this.getLineDownHandoffTimerTextField().setVisible(false);

				// Any other type, including those that take the photonic path, keeps the hold-off
				// row hidden.
				if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
					lineDownHoldOffLable.setVisible(true);
					this.getLineDownHandoffTimerTextField().setVisible(true);
				}


				labelLabel = new JLabel();
				labelLabel.setText("Label:"); //$NON-NLS-1$
				mainPanelConst = new GridBagConstraints();
                mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 5;
                mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(labelLabel, mainPanelConst);

				// The label field uses the helper's text field subclass instead of a plain
				// JTextField.
				labelText = new ControlPlaneHelper.CPJTextField();
                labelText.setMinimumSize(new Dimension(115, 20));
                labelText.setPreferredSize(new Dimension(115, 20));
                // setDocument replaces the field's document, so any text put into labelText must
                // be set after this line or it would be lost; the document is capped at 64
                // characters.
                final FilterDocument filterDoc = new FilterDocument();
				filterDoc.setMaxChars(64);
				labelText.setDocument(filterDoc);
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
                mainPanelConst.gridy = 5;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(labelText, mainPanelConst);

				commonIdLabel = new JLabel();
				commonIdLabel.setText("Common ID (1-65534):"); //$NON-NLS-1$
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 6;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(commonIdLabel, mainPanelConst);

				commonIdText = new JTextField();
				commonIdText.setMinimumSize(new Dimension(115, 20));
                commonIdText.setPreferredSize(new Dimension(115, 20));
                // The document bounds of 1 and 65534 match the range shown in the label; the OOB
                // common ID field below uses the same bounds with its own document.
                final DoubleFilterDocument doc = new DoubleFilterDocument();
				doc.setMinValue(1);
				doc.setMaxValue(65534);
				commonIdText.setDocument(doc);
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
				mainPanelConst.gridy = 6;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(commonIdText, mainPanelConst);

				oobCommonIdLabel = new JLabel();
				oobCommonIdLabel.setText("OOB common ID (1-65534):"); //$NON-NLS-1$
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 7;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(oobCommonIdLabel, mainPanelConst);

				oobCommonIdText = new JTextField();
				oobCommonIdText.setMinimumSize(new Dimension(115, 20));
                oobCommonIdText.setPreferredSize(new Dimension(115, 20));
                final DoubleFilterDocument oobDoc = new DoubleFilterDocument();
				oobDoc.setMinValue(1);
				oobDoc.setMaxValue(65534);
				oobCommonIdText.setDocument(oobDoc);
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
				mainPanelConst.gridy = 7;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(oobCommonIdText, mainPanelConst);

				containingLinkIdLabel = new JLabel();
				containingLinkIdLabel.setText("Containing Link ID:"); //$NON-NLS-1$
				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 8;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(containingLinkIdLabel, mainPanelConst);

				// The only editable row with a third column; the "..." button sits in column 2
				// beside it.
				containingLinkIdText = new JTextField();
				containingLinkIdText.setMinimumSize(new Dimension(115, 20));
                containingLinkIdText.setPreferredSize(new Dimension(115, 20));
                mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 1;
				mainPanelConst.gridy = 8;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(containingLinkIdText, mainPanelConst);

				mainPanelConst = new GridBagConstraints();
				mainPanelConst.gridx = 2;
				mainPanelConst.gridy = 8;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(getContainingLinkIdButton(), mainPanelConst);

				// This single constraints object serves both the label and the combo. Reusing it
				// is fine because GridBagLayout copies the constraints when a component is added,
				// so the later changes to fill and gridx affect only the combo.
				mainPanelConst = new GridBagConstraints();
				spanLossActionLabel = new JLabel();
				spanLossActionLabel.setText("Span Loss Exceed Action:");
				mainPanelConst.gridx = 0;
				mainPanelConst.gridy = 9;
				mainPanelConst.anchor = GridBagConstraints.EAST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(spanLossActionLabel, mainPanelConst);

				mainPanelConst.gridx = 1;
				mainPanelConst.gridy = 9;
				mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
				mainPanelConst.anchor = GridBagConstraints.WEST;
				mainPanelConst.insets = new Insets(0, 5, 5, 0);
				mainPanel.add(getSpanLossExceededCombo(), mainPanelConst);

				// hide by default
				spanLossActionLabel.setVisible(false);
				this.getSpanLossExceededCombo().setVisible(false);

                /* if CPType is OTN */
				if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
					initOTNComponents();
				}
				else if(ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
					initPhotonicComponent();
					spanLossActionLabel.setVisible(true);
					// Shown after initPhotonicComponent has run, so only dialogs on the photonic
					// path display the span loss action.
					this.getSpanLossExceededCombo().setVisible(true);
				}

			} catch (RuntimeException e1) {
				e1.printStackTrace();
            }
		}
		return mainPanel;
	}

	/**
	 * Adds photonic rows to mainPanel, so it relies on getMainPanel having created the panel. Rows
	 * 10, 11 and 13 are added for PHOTONIC and PROV_S only, row 14 for those two plus PROV_CS, and
	 * row 15 always.
	 */
	private void initPhotonicComponent() {
        // On this path the containing link selector button stays visible but cannot be clicked.
        this.getContainingLinkIdButton().setEnabled(false);
        // Reverses the hidden default set in getIgnoreFaultsCheckBox, before the checkbox is
        // placed at row 15.
        this.getIgnoreFaultsCheckBox().setVisible(true);

		GridBagConstraints mainPanelConst = new GridBagConstraints();
		mainPanelConst = new GridBagConstraints();
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
                cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            majorHighFiberLossActionLabel = new JLabel();
            majorHighFiberLossActionLabel.setText("Major High Fiber Loss Action:");
            mainPanelConst.gridx = 0;
            mainPanelConst.gridy = 10;
            mainPanelConst.anchor = GridBagConstraints.EAST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(majorHighFiberLossActionLabel, mainPanelConst);

            mainPanelConst.gridx = 1;
            mainPanelConst.gridy = 10;
            mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
            mainPanelConst.anchor = GridBagConstraints.WEST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(getMajorHighFiberLossActionCombo(), mainPanelConst);

            // A fresh constraints object resets fill and the other fields the previous combo set.
            mainPanelConst = new GridBagConstraints();
            aprActionLabel = new JLabel();
            aprActionLabel.setText("Automatic Power Reduction Action:");
            mainPanelConst.gridx = 0;
            mainPanelConst.gridy = 11;
            mainPanelConst.anchor = GridBagConstraints.EAST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(aprActionLabel, mainPanelConst);

            mainPanelConst.gridx = 1;
            mainPanelConst.gridy = 11;
            mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
            mainPanelConst.anchor = GridBagConstraints.WEST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(getAPRActionCombo(), mainPanelConst);

            // Unblock uses row 13, leaving row 12 free for the hold-off timer row added earlier.
            mainPanelConst = new GridBagConstraints();
            unblockLabel = new JLabel();
            unblockLabel.setText("Unblock:");
            mainPanelConst.gridx = 0;
            mainPanelConst.gridy = 13;
            mainPanelConst.anchor = GridBagConstraints.EAST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(unblockLabel, mainPanelConst);

            mainPanelConst.gridx = 1;
            mainPanelConst.gridy = 13;
            mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
            mainPanelConst.anchor = GridBagConstraints.WEST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(getUnblockCombo(), mainPanelConst);
        }

        // Provision-S, Provision-CS and Photonic use the parameter PSNC Mismatch Action
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
                cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S) ||
                cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
            mainPanelConst = new GridBagConstraints();
            psnccseactionLabel = new JLabel();
            psnccseactionLabel.setText("PSNC Mismatch Action:");
            mainPanelConst.gridx = 0;
            mainPanelConst.gridy = 14;
            mainPanelConst.anchor = GridBagConstraints.EAST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(psnccseactionLabel, mainPanelConst);

            mainPanelConst.gridx = 1;
            mainPanelConst.gridy = 14;
            mainPanelConst.fill = GridBagConstraints.HORIZONTAL;
            mainPanelConst.anchor = GridBagConstraints.WEST;
            mainPanelConst.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(getPSNCMismatchActionCombo(), mainPanelConst);
        }
        // This reuses whichever constraints object was used last. After either branch ran, fill is
        // still HORIZONTAL, so both checkboxes stretch across their cells; if neither branch ran,
        // the object is the untouched default.
        mainPanelConst.gridx = 0;
        mainPanelConst.gridy = 15;
        mainPanelConst.anchor = GridBagConstraints.EAST;
        mainPanelConst.insets = new Insets(0, 25, 5, 0);
        // The lockout checkbox goes in the label column with a 25-pixel left inset, and the
        // maintenance checkbox sits beside it in column 1.
        mainPanel.add(getBwLckOut(), mainPanelConst);
        mainPanelConst.gridx = 1;
        mainPanelConst.gridy = 15;
        mainPanelConst.anchor = GridBagConstraints.WEST;
        mainPanelConst.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(getIgnoreFaultsCheckBox(), mainPanelConst);
	}

	/**
	 * Changes the form for OTN. It hides the OOB common ID row and places the OVPN ID pair at row
	 * 9, where the hidden span loss row also sits, then puts the lockout checkbox at row 13.
	 */
	private void initOTNComponents() {

		// These fields are used directly; getMainPanel has already created them before calling
		// this method.
		this.oobCommonIdText.setVisible(false);
		this.oobCommonIdLabel.setVisible(false);

		ovpnIdLabel = new JLabel(LineContants.OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
		ovpnIdLabel.setToolTipText(LineContants.OSRPLineComponentDetails.LINE_OVPNID.getTTip());

		GridBagConstraints gbc = new GridBagConstraints();
        gbc = new GridBagConstraints();
				gbc.gridx = 0;
		gbc.gridy = 9;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        // The 100-pixel left inset pushes the OVPN label toward the field column.
        gbc.insets = new Insets(0, 100, 5, 0);
		mainPanel.add(ovpnIdLabel, gbc);
		// The label and the field (hidden by its getter) are both left hidden; nothing in this
		// method makes them visible.
		ovpnIdLabel.setVisible(false);

        gbc = new GridBagConstraints();
				gbc.gridx = 1;
		gbc.gridy = 9;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 5, 0);
		mainPanel.add(getOVPNIDTextField(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
        gbc.gridy = 13;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
		// A centred checkbox with no label of its own takes row 13, which on OTN dialogs has no
		// unblock row.
		mainPanel.add(getBwLckOut(), gbc);
	}

	/**
	 * One instance is created on first call. Only one of the two setup methods runs per dialog, so
	 * the checkbox is added to the panel once.
	 */
	public JCheckBox getBwLckOut() {
		if (bwLckOut == null) {
			bwLckOut = new JCheckBox(LineContants.OSRPLineComponentDetails.LINE_BW_LCKOUT.getLabelName());
			bwLckOut.setToolTipText(LineContants.OSRPLineComponentDetails.LINE_BW_LCKOUT.getTTip());
		}

		return bwLckOut;
	}

	/**
	 * Created hidden, so the OVPN field is invisible unless a caller shows it.
	 */
	public JTextField getOVPNIDTextField() {
		if (ovpnIdTextField == null) {
            ovpnIdTextField = new JTextField();
			ovpnIdTextField.setPreferredSize(new Dimension(105, 20));
			ovpnIdTextField.setMinimumSize(new Dimension(105, 20));
			ovpnIdTextField.setVisible(false);
        }

		return ovpnIdTextField;
	}

	public JCheckBox getIgnoreFaultsCheckBox() {
		if (ignoreFaultsCheckBox == null) {
			ignoreFaultsCheckBox = new JCheckBox("Maintenance mode"); //$NON-NLS-1$
			ignoreFaultsCheckBox.setVisible(false);
		}

		return ignoreFaultsCheckBox;
	}

	/**
	 * Items come from the constant array, and the combo is shown only on the photonic path.
	 */
	public JComboBox<String> getSpanLossExceededCombo() {
		if (spanLossExceedActionCombo == null) {
			spanLossExceedActionCombo = new JComboBox<>(LineContants.SPAN_LOSS_PARAMETERS);
			spanLossExceedActionCombo.setMinimumSize(new Dimension(150, 20));
            spanLossExceedActionCombo.setPreferredSize(new Dimension(150, 20));
        }

		return spanLossExceedActionCombo;
	}

	/**
	 * SELECT_LINK_TOOLTIP comes from the implemented OsrpConstants interface.
	 */
	public JButton getContainingLinkIdButton() {
		if (containingLinkIdButton == null) {
			containingLinkIdButton = new JButton();
			containingLinkIdButton.setText("..."); //$NON-NLS-1$
			containingLinkIdButton.setToolTipText(SELECT_LINK_TOOLTIP);
		}
		return containingLinkIdButton;
	}

	/**
	 * It is first called from getMainPanel, after the constructor has set cpTypeInfo, which is
	 * read here to pick the tooltip.
	 */
	public JTextField getLineDownHandoffTimerTextField() {
		if (lineDownHoldOffTextField == null) {
			lineDownHoldOffTextField = new JTextField();

            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                lineDownHoldOffTextField
                        .setToolTipText("Value range is 0(disable), 0-86400 sec in 1 sec increment");
			}
			else {
				lineDownHoldOffTextField
						.setToolTipText("Value range is 0(disable), 50-5000 ms in 10 ms increments."); //$NON-NLS-1$
			}
			lineDownHoldOffTextField.setMinimumSize(new Dimension(150, 20));
            lineDownHoldOffTextField.setPreferredSize(new Dimension(150, 20));
            // The document bounds are 0 and 2147483647 (Integer.MAX_VALUE) for both units; the
            // narrower ranges appear only in the tooltip text.
            final DoubleFilterDocument oobDoc = new DoubleFilterDocument();
			oobDoc.setMinValue(0);
			oobDoc.setMaxValue(2147483647);
			lineDownHoldOffTextField.setDocument(oobDoc);
		}
		return lineDownHoldOffTextField;
	}

	public JComboBox getPrimaryStateCombo() {
		if (primaryStateCombo == null) {
			primaryStateCombo = new JComboBox<>();
			primaryStateCombo.setMinimumSize(new Dimension(150, 20));
            primaryStateCombo.setPreferredSize(new Dimension(150, 20));
        }
		return primaryStateCombo;
	}

	/**
	 * The combo getters from here on fill each list from a constant array when first called,
	 * whether or not the current type places that combo in the form.
	 */
	public JComboBox<String> getMajorHighFiberLossActionCombo() {
		if (majorHighFiberLossActionCombo == null) {
			majorHighFiberLossActionCombo = new JComboBox<>(LineContants.MAJOR_HIGH_FIBER_PARAMETERS);
			majorHighFiberLossActionCombo.setMinimumSize(new Dimension(150, 20));
            majorHighFiberLossActionCombo.setPreferredSize(new Dimension(150, 20));
        }
		return majorHighFiberLossActionCombo;
	}

	public JComboBox<String> getAPRActionCombo() {
		if (aprActionCombo == null) {
			aprActionCombo = new JComboBox<>(LineContants.APR_PARAMETERS);
			aprActionCombo.setMinimumSize(new Dimension(150, 20));
            aprActionCombo.setPreferredSize(new Dimension(150, 20));
        }
		return aprActionCombo;
	}

	public JComboBox<String> getUnblockCombo() {
		if (unblockCombo == null) {
			unblockCombo = new JComboBox<>(LineContants.UNBLOCK_PARAMETERS);
			unblockCombo.setMinimumSize(new Dimension(150, 20));
            unblockCombo.setPreferredSize(new Dimension(150, 20));
        }
		return unblockCombo;
	}

    public JComboBox<String> getPSNCMismatchActionCombo() {
        if (psnccseactionCombo == null) {
            psnccseactionCombo = new JComboBox<>(LineContants.PSNCCSEACTION_PARAMETERS);
            psnccseactionCombo.setMinimumSize(new Dimension(150, 20));
            psnccseactionCombo.setPreferredSize(new Dimension(150, 20));
        }
        return psnccseactionCombo;
    }

	/**
	 * Disposing the modal dialog lets a blocked setVisible(true) call return; nothing entered in
	 * the form is applied here.
	 */
	private void cancelButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		this.dispose();
	}
}
