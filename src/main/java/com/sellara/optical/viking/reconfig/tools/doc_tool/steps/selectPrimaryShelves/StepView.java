/*
 * Presents one wizard step in which the user picks a source shelf from the controller's primary
 * shelves and saves it through StepModel into the tool's shared common data. initializeStep builds
 * the widgets and validates, and refreshScreen reloads the shelf list, stamps the refresh time and
 * validates again. validateScreen enables the Save shelves button only while no source and
 * destination pair is already stored and a non-empty entry is selected. Pressing Save shelves
 * stores the choice, posts a status message, reports step success and unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;
	private ReconfigController reconfigController = null;
	/**
	 * Built in the constructor with the same controller, so shelf lookups and saves reach the same
	 * shared common object this view reads in validateScreen.
	 */
	private StepModel stepModel = null;

	private JScrollPane instrScrollPane;
	private JEditorPane instrTextPane;
	private JButton saveButton;
	private JComboBox sourceComboBox;
	private JLabel sourceLabel;

	/**
	 * Runs the same sequence as processSaveButton, without the status message.
	 */
	ActionListener saveButtonListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {

			// Set the shelves and display the selection.
			reconfigController.setBusyCursor();
			stepModel.setSourceShelf(sourceComboBox.getSelectedItem().toString());
			reconfigController.setDefaultCursor();

			// Go to next step
			reconfigController.stepSuccess();
			reconfigController.unblockNextStep();
		}
	};

	/**
	 * A selection change fires a DESELECTED event for the old item and a SELECTED event for the
	 * new one, so filtering on SELECTED validates once per change.
	 */
	ItemListener shelfSelectionListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				validateScreen();
			}
		}
	};

	// @formatter:off
	/**
	 * Constructor for StepView.java class
	 *
	 * @param controller
	 *            the application controller instance
	 */
	// @formatter:on
	public StepView(ReconfigController controller) {
		// No widgets are created here; initializeStep must run before refreshScreen or
		// validateScreen, which use saveButton and sourceComboBox.
		reconfigController = controller;
		stepModel = new StepModel(reconfigController);
	}

	// @formatter:off
	/**
	 * Layout and add components to UI.
	 */
	// @formatter:on
	private void initComponents() {
		// Set my preferred size
		this.setPreferredSize(new Dimension(600, 400));

		// Create components
		this.getSaveButton();
		this.getSourceLabel();
		// Called for its side effect of building instrTextPane, which the layout below places
		// directly.
		this.getInstrScrollPane();
		// The save button is created first because the item listener attached here calls
		// validateScreen, which dereferences saveButton.
		this.getSourceComboBox();

		sourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		// When the controller has no primary shelves the model holds a single empty string, which
		// validateScreen treats as nothing selected.
		sourceComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getSourceShelves()));

		GroupLayout layout = new GroupLayout(this);

		this.setLayout(layout);

		// Places the label and combo box side by side above the instruction pane, which is fixed
		// at 590 pixels wide; the trailing container gap is at least 57 and can stretch.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addContainerGap()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(sourceLabel, GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(sourceComboBox, 0, GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)))
										.addComponent(instrTextPane, GroupLayout.PREFERRED_SIZE, 590,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(57, Short.MAX_VALUE)));

		// Stacks a 19 pixel gap, the 111 pixel high instruction pane, a 32 pixel gap and the
		// baseline-aligned label and combo row, with a stretchable gap of at least 180 below.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup()
				.addGap(19, 19, 19)
				.addComponent(instrTextPane, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
				.addGap(32, 32, 32)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(sourceLabel)
						.addComponent(sourceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addContainerGap(180, Short.MAX_VALUE)));

	} // end of private void initComponents()

	@Override
	public void refreshScreen() {
		// Add the source shelves.
		sourceComboBox.setModel(new DefaultComboBoxModel<String>(stepModel.getSourceShelves()));
		// Records the current time as the refresh moment shown on the controller's refresh panel.
		Date date = Calendar.getInstance().getTime();
		reconfigController.getRefreshPanel().setDate(date);
		validateScreen();
		repaint();
	}

	@Override
	public void refreshButtons() {
		reconfigController.addButton(saveButton);
	}

	@Override
	public void initializeStep(ReconfigController aReconfigContainer) {
		initComponents();
		validateScreen();
	}

	@Override
	public void closeDialogs() {
	}

	@Override
	public void validateScreen() {
		String toolTipText = null;
		ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();

		// Once both shelves are stored in common, the step cannot save again, so the button is
		// locked with an explanatory tooltip.
		if ((toolCommon.getDestShelf() != null) && (toolCommon.getSourceShelf() != null)) {
			toolTipText = "Source and destination shelves already saved";
		}

		if (toolTipText != null) {
			saveButton.setEnabled(false);
			saveButton.setToolTipText(toolTipText);
			return;
		}

		// For example, with no primary shelves the only item is "", so the else branch disables
		// the button and explains why in the tooltip.
		if ((sourceComboBox != null) && !(sourceComboBox.getSelectedItem().equals(""))) {
			saveButton.setEnabled(true);
			saveButton.setToolTipText(null);
		} else {
			toolTipText = "Source shelf unavailable or not selected";
			saveButton.setEnabled(false);
			saveButton.setToolTipText(toolTipText);
		}
	}

	private void processSaveButton() {
		// Set the shelves and display the selection.
		reconfigController.setBusyCursor();
		// StepModel looks the string up through the controller; if no shelf matches, nothing is
		// stored, yet the step is still reported as successful below.
		stepModel.setSourceShelf(sourceComboBox.getSelectedItem().toString());
		reconfigController.setDefaultCursor();

		// Reads the combo box selection again, so the message shows the same string that was just
		// passed to StepModel.
		String statusMessage = "Saved shelves: source [" + sourceComboBox.getSelectedItem().toString() + "]";
		reconfigController.showStatusMessage(statusMessage);

		// Go to next step
		reconfigController.stepSuccess();
		// Called after stepSuccess, so the next step is unblocked only after this step has been
		// reported as successful.
		reconfigController.unblockNextStep();
	}

	// @formatter:off
	/**
	 * Get the source combo box component.
	 *
	 * @return the a new combo box component
	 */
	// @formatter:on
	private JComboBox getSourceComboBox() {
		// Created once, so the item listener is attached only once even if this getter is called
		// repeatedly.
		if (sourceComboBox == null) {
			sourceComboBox = new JComboBox();
			sourceComboBox.addItemListener(shelfSelectionListener);
		}

		return sourceComboBox;
	} // end of private JComboBox getSourceComboBox()

	// @formatter:off
	/**
	 * Get the source label component
	 *
	 * @return the a new label component
	 */
	// @formatter:on
	private JLabel getSourceLabel() {
		if (sourceLabel == null) {
			sourceLabel = new JLabel();
			// A style value of 0 means plain text in 12 point Tahoma.
			sourceLabel.setFont(new Font("Tahoma", 0, 12));
			sourceLabel.setText("Source:");
		}

		return sourceLabel;
	} // end of private JLabel getSourceLabel()

	/*
	 * This method provides the instructions for this step.
	 */
	private JScrollPane getInstrScrollPane() {
		// Builds the scroll pane and instruction text only on the first call; later calls return
		// the same pane.
		if (instrScrollPane == null) {
			instrScrollPane = new JScrollPane();

			instrScrollPane.setBorder(null);
			if (instrTextPane == null) {
				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
						.append("<li>").append("Site Manager must be logged into shelf to be selected.").append("</li>")
						.append("<li>").append("Select a shelf from the Source drop-down list.").append("</li>")
						.append("<li>").append("Click on the 'Save shelves' button to save your selection.").append("</li>")
						.append("<li>")
						.append("Once you leave this screen you will not be allowed to resave shelves ")
						.append("unless you relaunch the tool and restart the procedure from step 1.").append("</li>")
						.append("</ul>");
				// The HTML list is handed to the shared helper that creates the instruction pane.
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());

				instrTextPane.setText(tempStringBuffer.toString());
			}
			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}

	// @formatter:off
	/**
	 * Get the save button component
	 *
	 * @return the a new button component
	 */
	// @formatter:on
	private JButton getSaveButton() {
		// Created once; refreshButtons hands this same instance to the controller.
		if (saveButton == null) {
			String label = "Save shelves";

			saveButton = new JButton();
			saveButton.setText("Save shelves");
			saveButton.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// The click is logged before the save runs, so the log records the attempt
					// even if saving fails.
					reconfigController.logButtonClickedMsg("Save shelves");

					processSaveButton();

				} // end of public void actionPerformed(java.awt.event.ActionEvent evt)
			}); // end of saveButton.addActionListener(new java.awt.event.ActionListener()
		}
		return saveButton;
	} // end of private JButton getSaveButton()

} // end of public class StepView extends JPanel implements ReconfigInterface
