/*
 * Shows one reconfiguration step as a Swing panel: a DOC table, a table of channels for the
 * selected DOC, instructions, and buttons that pass each action to the StepModel built in the
 * constructor. The controller must call initializeStep before anything else, because that call
 * creates every component through lazy getters, loads data, and then runs validateScreen, which
 * reads those fields directly. Selecting a DOC row stores its aid and tid in the DOC table model,
 * loads that DOC's channels, and re-runs validateScreen. validateScreen turns buttons on or off
 * from table contents and selection, and it disables every table action once the primaryship has
 * moved or connections have been deleted.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * StepView is used to set the DOC state to OOS and the channel state to inactive.
 */
public class StepView extends JPanel implements ReconfigInterface {

	private static final long			serialVersionUID	= 1L;

	// Reference to the main controller
	private ReconfigController			reconfigController	= null;

	// Step Model for SetDocsOOS step
	private StepModel					stepModel			= null;

	/**
	 * Created lazily by getInstrScrollPane and holds the HTML instruction pane. The layout fixes
	 * its height at 132.
	 */
	private JScrollPane					instrScrollPane;
	private JEditorPane					instrTextPane;
	/**
	 * Every button is created once by its getter. getAllButtons must run before validateScreen or
	 * the disable helpers, because those dereference these fields directly.
	 */
	private JButton						setDocOOSButton;
	private JButton						setDocISButton;
	private JButton						setAllDocsOOSButton;
	private JButton						setAllDocsISButton;
	private JButton						setChannelInactiveButton;
	private JButton						setAllChannelsInactiveButton;
	private JButton						setChannelOptimizedButton;
	private JButton						setAllChannelsOptimizedButton;
	private JButton						editAllChannelsForAllDocsButton;
	private JButton						editAllDocsButton;
	private JButton						editAllChannelsButton;
	private JButton						confirmCompletionButton;
	private JLabel						docTableLabel;
	private JLabel						channelTableLabel;
	private JLabel						noteLabel;

	/**
	 * Shows the channels of the DOC selected in docTable. Its rows are reloaded or cleared
	 * whenever the DOC selection changes.
	 */
	private ReconfigTable				channelTable;
	private JScrollPane					channelTableScrollPane;

	/**
	 * Lists the DOCs. Its first selected model row drives the per-DOC buttons and the contents of
	 * channelTable.
	 */
	private ReconfigTable				docTable;
	private JScrollPane					docTableScrollPane;

	/**
	 * View and model pairs built in getTables. Each model is constructed with the controller and
	 * its view, so each view must exist first. The DOC view also receives this panel.
	 */
	private StepTableView_doc			tableView_doc;
	private StepTableModel_doc			tableModel_doc;
	private StepTableView_ch			tableView_ch;
	private StepTableModel_ch			tableModel_ch;

	/**
	 * Only the StepModel is created here, and it gets this panel as its view. Tables and buttons
	 * stay null until initializeStep runs initComponents.
	 */
	public StepView(ReconfigController controller) {
		super();
		this.reconfigController = controller;
		this.stepModel = new StepModel(controller, this);
	}

	/**
	 * Creates GUI objects of the SetDocsOOS Step
	 */
	private void initComponents() {
		// The layout below reads the component fields directly, so every table, pane, button and
		// label must be built before the groups are assembled.
		getTables();
		getInstrScrollPane();
		getAllButtons();
		getAllLabels();

		// All rows share one trailing parallel column. A maximum of 32767 lets the instructions
		// and both table scroll panes stretch to the panel width. In each button row, the flexible
		// gap (minimum 181 for channels, 304 for DOCs) keeps the two "all" buttons at the left and
		// pushes the two single-row buttons to the right edge.
		GroupLayout stepLayout = new GroupLayout(this);
		this.setLayout(stepLayout);
		stepLayout.setHorizontalGroup(stepLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, stepLayout.createSequentialGroup().addContainerGap()

				.addGroup(stepLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.instrScrollPane, GroupLayout.Alignment.LEADING,
						GroupLayout.DEFAULT_SIZE, 600, 32767)

					.addGroup(GroupLayout.Alignment.LEADING, stepLayout.createSequentialGroup()
						.addComponent(this.setAllChannelsInactiveButton, GroupLayout.PREFERRED_SIZE, 105,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.setAllChannelsOptimizedButton, GroupLayout.PREFERRED_SIZE, 120,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 181,
							32767)
						.addComponent(this.setChannelInactiveButton, GroupLayout.PREFERRED_SIZE,
							76, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.setChannelOptimizedButton, GroupLayout.PREFERRED_SIZE,
							100, GroupLayout.PREFERRED_SIZE))

					.addGroup(stepLayout.createSequentialGroup()
						.addComponent(this.setAllDocsOOSButton, GroupLayout.PREFERRED_SIZE,
							88, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.setAllDocsISButton, GroupLayout.PREFERRED_SIZE,
							80, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 304,
							32767)
						.addComponent(this.setDocOOSButton, GroupLayout.PREFERRED_SIZE,
							61, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.setDocISButton, GroupLayout.PREFERRED_SIZE,
							49, GroupLayout.PREFERRED_SIZE))

					.addComponent(this.docTableLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE,
						217, GroupLayout.PREFERRED_SIZE)

					.addComponent(this.channelTableLabel, GroupLayout.Alignment.LEADING)

					.addComponent(this.channelTableScrollPane, GroupLayout.Alignment.LEADING,
						GroupLayout.DEFAULT_SIZE, 594, 32767)

					.addComponent(this.docTableScrollPane, GroupLayout.DEFAULT_SIZE, 594,
						32767))

				.addContainerGap()));
		// Top to bottom: a 4 px gap, instructions fixed at 132, the DOC label, the DOC table
		// (preferred 117, can grow), and the DOC buttons on one baseline. Then an unrelated gap,
		// the channel label, and the channel table (preferred 127). Last come the channel buttons,
		// with the two "all" buttons 6 px down in parallel with the two single-channel buttons
		// after a related gap.
		stepLayout.setVerticalGroup(stepLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(stepLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 132,
					GroupLayout.PREFERRED_SIZE)
				.addComponent(this.docTableLabel)
				.addGap(2, 2, 2)
				.addComponent(this.docTableScrollPane, GroupLayout.PREFERRED_SIZE, 117, 32767)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

				.addGroup(
					stepLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(this.setDocISButton, GroupLayout.PREFERRED_SIZE, -1,
							GroupLayout.PREFERRED_SIZE)
						.addComponent(this.setDocOOSButton, GroupLayout.PREFERRED_SIZE, -1,
							GroupLayout.PREFERRED_SIZE).addComponent(this.setAllDocsOOSButton,
							GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(this.setAllDocsISButton, GroupLayout.PREFERRED_SIZE, -1,
							GroupLayout.PREFERRED_SIZE))

				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(this.channelTableLabel)
				.addGap(2, 2, 2)
				.addComponent(this.channelTableScrollPane, GroupLayout.PREFERRED_SIZE, 127, 32767)

				.addGroup(stepLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(stepLayout.createSequentialGroup()
						.addGap(6, 6, 6)
						.addGroup(
							stepLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(this.setAllChannelsInactiveButton,
									GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.setAllChannelsOptimizedButton,
									GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))

					.addGroup(stepLayout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
							stepLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(this.setChannelOptimizedButton,
									GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.setChannelInactiveButton, GroupLayout.PREFERRED_SIZE,
									-1, GroupLayout.PREFERRED_SIZE)))

				)

				.addContainerGap(-1, -1)));
	}

	/**
	 * Returns the model created in the constructor, so it is never null once this panel exists.
	 */
	public StepModel getStepModel() {
		return stepModel;
	}

	/**
	 * Reloads the step data through the model, then calls the controller's setRefreshPanelDate.
	 */
	public void refreshScreen() {
		stepModel.refreshData();

		reconfigController.setRefreshPanelDate();
	}

	/**
	 * With advanced DOC enabled, the controller's button area gets the two bulk buttons and then
	 * Confirm completion after glue. Otherwise it gets only Confirm completion. The getters build
	 * buttons on first use, so these do not depend on initComponents having run.
	 */
	public void refreshButtons() {
		if (stepModel.getToolCommon().getUseAdvancedDoc()) {
			reconfigController.addButton(getEditAllDocsButton());
			reconfigController.addButton(getEditAllChannelsButton());
			reconfigController.addGlueAndButton(getConfirmCompletionButton());
		} else {
			reconfigController.addButton(getConfirmCompletionButton());
		}
	}

	/**
	 * The argument is not used; the controller given to the constructor is used instead. The order
	 * matters: components must exist before refreshData fills the tables, and validateScreen needs
	 * both the tables and the buttons.
	 */
	public void initializeStep(ReconfigController aReconfigContainer) {
		initComponents();

		stepModel.refreshData();

		validateScreen();
	}

	public void closeDialogs() {
		// No dialogs in this step
	}

	/**
	 * Recomputes the enabled state and tooltip of every table button from the current state.
	 * Blocking conditions are checked first and end the method with everything disabled. After
	 * that come the empty-table cases, then the rules based on contents and on selection.
	 */
	public void validateScreen() {
		ReconfigToolCommon toolCommon = (ReconfigToolCommon)reconfigController.getReconfigCommon();
		String toolTipText = null;
		// If both conditions hold, the primaryship message wins because it is tested first.
		if (toolCommon.isPrimaryshipMoved()) {
			toolTipText = "Operation not allowed after moving TIDc primaryship";
		} else if (toolCommon.areConnectionsDeleted()) {
			toolTipText = "Operation not allowed after deleting connections";
		}
		if (toolTipText != null) {
			disableDocTableButtons(toolTipText);
			disableDocChannelsTableButtons(toolTipText);
			return;
		}
		// There are no chosen Docs
		boolean isDocTableEmpty = false;
		boolean isChanTableEmpty = false;
		// With no DOCs there can be no selected DOC, so the channel table is cleared as well. That
		// makes the channel check below see zero rows.
		if (tableModel_doc.getRowCount() == 0) {
			isDocTableEmpty = true; //This is used to prevent from checking the disabling of the buttons in case the table is empty
			disableDocTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocTableEmpty"));
			tableModel_ch.clearTable();
		}
		// Runs after the possible clear above, so an empty DOC table always disables both button
		// groups. Each group gets its own tooltip.
		if (tableModel_ch.getRowCount() == 0) {
			isChanTableEmpty = true; //This is used to prevent from checking the disabling of the buttons in case the table is empty
			disableDocChannelsTableButtons(ReconfigToolResources.resources
				.getStringSafely("ToolTip.DocChanTableEmpty"));
		}
		// Returns before any button is re-enabled, so the disabled state set above stays.
		if (isDocTableEmpty) {
			return;
		}

		// For Doc Table
		editAllChannelsForAllDocsButton.setEnabled(true);
		// The combined button only needs a non-empty DOC table. It does not depend on selection or
		// on service state.
		editAllChannelsForAllDocsButton.setToolTipText(null);

		// The bulk DOC buttons follow table contents, not selection. For example, with two IS DOCs
		// and one OOS DOC both bulk buttons are enabled, and with three OOS DOCs only "Set all IS"
		// is enabled.
		if (tableModel_doc.areAnyDocsIS()) {
			setAllDocsOOSButton.setEnabled(true);
			setAllDocsOOSButton.setToolTipText(null);
		} else {
			setAllDocsOOSButton.setEnabled(false);
			setAllDocsOOSButton.setToolTipText("There are no in service DOCs");
		}

		if (tableModel_doc.areAnyDocsOOS()) {
			setAllDocsISButton.setEnabled(true);
			setAllDocsISButton.setToolTipText(null);
		} else {
			setAllDocsISButton.setEnabled(false);
			setAllDocsISButton.setToolTipText("There are no out of service DOCs");
		}

		// Only the first selected model row counts. When a row is selected, exactly one of Set IS
		// and Set OOS is enabled, chosen by that DOC's current state.
		int docTableSelectedRowIdx;
		if ((docTableSelectedRowIdx = getSelectedRowInDocTable()) != -1) {
			if (tableModel_doc.isDocOOS(docTableSelectedRowIdx)) {
				setDocISButton.setEnabled(true);
				setDocISButton.setToolTipText(null);
				setDocOOSButton.setEnabled(false);
				setDocOOSButton.setToolTipText("Selected DOC is already out of service");
			} else {
				setDocOOSButton.setEnabled(true);
				setDocOOSButton.setToolTipText(null);
				setDocISButton.setEnabled(false);
				setDocISButton.setToolTipText("Selected DOC is already in service");
			}
		} else {
			setDocOOSButton.setEnabled(false);
			setDocOOSButton.setToolTipText("No DOCs selected");
			setDocISButton.setEnabled(false);
			setDocISButton.setToolTipText("No DOCs selected");
		}

		// For DocChannels Table
		if (!isChanTableEmpty) {
			// A channel that is optimized or not optimal counts as active here, so either state
			// enables "Set all inactive".
			if (tableModel_ch.areAnyChannelsOptimizedOrNotOptimal()) {
				setAllChannelsInactiveButton.setEnabled(true);
				setAllChannelsInactiveButton.setToolTipText(null);
			} else {
				setAllChannelsInactiveButton.setEnabled(false);
				setAllChannelsInactiveButton.setToolTipText("There are no optimized channels");
			}

			if (tableModel_ch.areAnyChannelsInactive()) {
				setAllChannelsOptimizedButton.setEnabled(true);
				setAllChannelsOptimizedButton.setToolTipText(null);
			} else {
				setAllChannelsOptimizedButton.setEnabled(false);
				setAllChannelsOptimizedButton.setToolTipText("There are no inactive channels");
			}

			// Works like the DOC selection above: the state of the first selected channel enables
			// exactly one of the two single-channel buttons.
			int chanTableSelectedRowIdx;
			if ((chanTableSelectedRowIdx = getSelectedRowInDocChannelsTable()) != -1) {
				if (tableModel_ch.isChannelOptimizedOrNotOptimal(chanTableSelectedRowIdx)) {
					setChannelInactiveButton.setEnabled(true);
					setChannelInactiveButton.setToolTipText(null);
					setChannelOptimizedButton.setEnabled(false);
					setChannelOptimizedButton.setToolTipText("Selected channel is already optimized");
				} else {
					setChannelOptimizedButton.setEnabled(true);
					setChannelOptimizedButton.setToolTipText(null);
					setChannelInactiveButton.setEnabled(false);
					setChannelInactiveButton.setToolTipText("Selected channel is already inactive");
				}
			} else {
				setChannelOptimizedButton.setEnabled(false);
				setChannelOptimizedButton.setToolTipText("No channels selected");
				setChannelInactiveButton.setEnabled(false);
				setChannelInactiveButton.setToolTipText("No channels selected");
			}
		}
	}

	/**
	 * Disable all the Docs Table buttons
	 * 
	 * @param toolTipText
	 */
	private void disableDocTableButtons(String toolTipText) {
		// Gives all five DOC-related buttons, including the combined one, the same tooltip, so
		// hovering over any of them shows why it is off.
		setAllDocsOOSButton.setEnabled(false);
		setAllDocsOOSButton.setToolTipText(toolTipText);

		setAllDocsISButton.setEnabled(false);
		setAllDocsISButton.setToolTipText(toolTipText);

		setDocOOSButton.setEnabled(false);
		setDocOOSButton.setToolTipText(toolTipText);

		setDocISButton.setEnabled(false);
		setDocISButton.setToolTipText(toolTipText);

		editAllChannelsForAllDocsButton.setEnabled(false);
		editAllChannelsForAllDocsButton.setToolTipText(toolTipText);
	}

	/**
	 * Disable all the Docs Channels Table buttons
	 * 
	 * @param toolTipText
	 */
	private void disableDocChannelsTableButtons(String toolTipText) {
		// Covers only the four channel buttons. The combined DOC and channel button stays in the
		// DOC group.
		setAllChannelsInactiveButton.setEnabled(false);
		setAllChannelsInactiveButton.setToolTipText(toolTipText);

		setAllChannelsOptimizedButton.setEnabled(false);
		setAllChannelsOptimizedButton.setToolTipText(toolTipText);

		setChannelInactiveButton.setEnabled(false);
		setChannelInactiveButton.setToolTipText(toolTipText);

		setChannelOptimizedButton.setEnabled(false);
		setChannelOptimizedButton.setToolTipText(toolTipText);
	}

	/**
	 * Get the Instructions Scroll Pane.
	 * 
	 * @return instrScrollPane
	 */
	private JScrollPane getInstrScrollPane() {
		// Built once. The instruction text is an HTML bullet list given to
		// Utils.getInstructionPane and shown in a borderless scroll pane.
		if (instrScrollPane == null) {
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);

			if (instrTextPane == null) {
				// The third bullet sets the order the user must follow: DOCs OOS first, at least
				// 30 seconds later channels inactive, then check both tables before confirming.
				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
					.append("<li>")
					.append("DOC Table lists all DOCs in the current Optical System ")
					.append("Topology. Use corresponding buttons to set the shelf 'DOC Status' ")
					.append("to the out of service (OOS) state or back to the in service (IS) ")
					.append("state.")
					.append("</li>")
					.append("<li>")
					.append("DOC Channels Table lists all DOC channels defined for a ")
					.append("selected DOC. Use corresponding buttons to set the ")
					.append("channel 'Condition' to the 'inactive' state or back to ")
					.append("the 'not optimal' state.")
					.append("</li>")
					.append("<li>")
					.append("Use buttons on this screen to set all required DOCs OOS, ")
					.append("then 30 seconds (minimum) later set all required channels inactive. ")
					.append("Verify results in the tables visually before clicking on the ")
					.append("'Confirm completion' button.")
					.append("</li>")
					.append("</ul>")
					.append("<br>");
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText(tempStringBuffer.toString());
			}
			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}

	private void getTables() {
		// Each model is created after its view because its constructor takes that view.
		if (tableView_doc == null) {
			tableView_doc = new StepTableView_doc(this);
		}
		if (tableModel_doc == null) {
			tableModel_doc = new StepTableModel_doc(reconfigController, tableView_doc);
		}
		if (tableView_ch == null) {
			tableView_ch = new StepTableView_ch();
		}
		if (tableModel_ch == null) {
			tableModel_ch = new StepTableModel_ch(reconfigController, tableView_ch);
		}
		// The listener rereads the selection from the table rather than using its parameter, and
		// it acts only on the first selected model row.
		if (docTable == null) {
			docTable = new ReconfigTable(tableView_doc, tableModel_doc, null);
			docTable.addTableRowListener(new TableRowListener() {
				public void rowsSelected(List<Integer> modelRowIndexes) {
					// Update the selected Aid in the table model and verify buttons
					List<Integer> selectedModelRows = docTable.getSelectedModelRows();
					// When the DOC selection is cleared, the channel table is cleared too, so it
					// never shows channels of a DOC that is no longer selected.
					if (selectedModelRows.size() == 0) {
						tableModel_ch.clearTable();
						validateScreen();
						return;
					}
					int selectedRow = selectedModelRows.get(0).intValue();
					// The column keys "docaid" and "tid" pick the values from the doc model. Both
					// are stored so the model knows which DOC and which TID later actions apply
					// to.
					String docAid = (String)tableModel_doc.getValueAt(Integer.valueOf(selectedRow), "docaid");
					tableModel_doc.setSelectedAid(docAid);

					// Update the selected Aid TID in the table model and verify buttons
					String tid = (String)tableModel_doc.getValueAt(Integer.valueOf(selectedRow), "tid");
					tableModel_doc.setSelectedAidTid(tid);

					// The TID selects the network model to read channels from. If none is found,
					// the channel fetch is skipped but the buttons are still revalidated.
					NetworkReconfigModelI model = reconfigController
						.getNetworkReconfigModel(tid);
					if (model != null) {
						stepModel.retrieveDocsChannelsFromAWT(model, docAid);
					}

					validateScreen();
				}

				public void rowsVisible(int rowCount) {
				}
			});
		}
		// The cast assumes ReconfigTable's component is a JScrollPane; anything else throws
		// ClassCastException here.
		if (docTableScrollPane == null)
			docTableScrollPane = (JScrollPane)docTable.getComponent();

		if (channelTable == null) {
			channelTable = new ReconfigTable(tableView_ch, tableModel_ch, null);
		}
		// Keeps the selected channel aid in the channel model and resets it to null when nothing
		// is selected. The buttons are then revalidated.
		channelTable.addTableRowListener(new TableRowListener() {
			public void rowsSelected(List<Integer> modelRowIndexes) {
				// Update the selected Aid in the table model and verify buttons
				List<Integer> selectedModelRows = channelTable.getSelectedModelRows();
				if (selectedModelRows.size() == 0) {
					tableModel_ch.setSelectedAid(null);
					validateScreen();
					return;
				}
				int selectedRow = selectedModelRows.get(0).intValue();
				String chAid = (String)tableModel_ch.getValueAt(Integer.valueOf(selectedRow), "aid");
				tableModel_ch.setSelectedAid(chAid);

				validateScreen();
			}

			public void rowsVisible(int rowCount) {
			}
		});
		if (channelTableScrollPane == null)
			channelTableScrollPane = (JScrollPane)channelTable.getComponent();
	}

	/**
	 * All button getters follow one pattern: create the button once, log the click under its
	 * label, and delegate to the step model. The layout fixes this button's width at 88, so its
	 * 140 preferred width only affects the height of 20.
	 */
	private JButton getSetAllDocsOOSButton() {
		if (setAllDocsOOSButton == null) {
			String label = "Set all OOS";
			setAllDocsOOSButton = new JButton();
			setAllDocsOOSButton.setText(label);
			setAllDocsOOSButton.setMargin(new Insets(2, 2, 2, 2));
			setAllDocsOOSButton.setPreferredSize(new Dimension(140, 20));
			setAllDocsOOSButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all OOS");
					stepModel.setAllDocsOosButton();
				}
			});
		}
		return setAllDocsOOSButton;
	}

	/**
	 * Delegates to setAllDocsIsButton. The layout width of 80 overrides the 115 set here.
	 */
	private JButton getSetAllDocsISButton() {
		if (setAllDocsISButton == null) {
			String label = "Set all IS";
			setAllDocsISButton = new JButton();
			setAllDocsISButton.setText(label);
			setAllDocsISButton.setMargin(new Insets(2, 2, 2, 2));
			setAllDocsISButton.setPreferredSize(new Dimension(115, 20));
			setAllDocsISButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all IS");
					stepModel.setAllDocsIsButton();
				}
			});
		}
		return setAllDocsISButton;
	}

	/**
	 * Acts on the selected DOC through setSelectedDocOosButton. The layout fixes its width at 61.
	 */
	private JButton getSetDocOOSButton() {
		if (setDocOOSButton == null) {
			String label = "Set OOS";
			setDocOOSButton = new JButton();
			setDocOOSButton.setText(label);
			setDocOOSButton.setMargin(new Insets(2, 2, 2, 2));
			setDocOOSButton.setPreferredSize(new Dimension(90, 20));
			setDocOOSButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set OOS");
					stepModel.setSelectedDocOosButton();
				}
			});
		}
		return setDocOOSButton;
	}

	/**
	 * Acts on the selected DOC through setSelectedDocIsButton. The layout fixes its width at 49.
	 */
	private JButton getSetDocISButton() {
		if (setDocISButton == null) {
			String label = "Set IS";
			setDocISButton = new JButton();
			setDocISButton.setText(label);
			setDocISButton.setMargin(new Insets(2, 2, 2, 2));
			setDocISButton.setPreferredSize(new Dimension(85, 20));
			setDocISButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set IS");
					stepModel.setSelectedDocIsButton();
				}
			});
		}
		return setDocISButton;
	}

	/**
	 * Delegates to setAllChannelsInactiveForSelectedDocButton. The layout width of 105 overrides
	 * the 130 set here.
	 */
	private JButton getSetAllChannelsInactiveButton() {
		if (setAllChannelsInactiveButton == null) {
			String label = "Set all inactive";
			setAllChannelsInactiveButton = new JButton();
			setAllChannelsInactiveButton.setText(label);
			setAllChannelsInactiveButton.setMargin(new Insets(2, 2, 2, 2));
			setAllChannelsInactiveButton.setPreferredSize(new Dimension(130, 20));
			setAllChannelsInactiveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all inactive");
					stepModel.setAllChannelsInactiveForSelectedDocButton();
				}
			});
		}
		return setAllChannelsInactiveButton;
	}

	/**
	 * Delegates to setSelectedChannelInactiveButton. The layout fixes its width at 76.
	 */
	private JButton getSetChannelInactiveButton() {
		if (setChannelInactiveButton == null) {
			String label = "Set inactive";
			setChannelInactiveButton = new JButton();
			setChannelInactiveButton.setText(label);
			setChannelInactiveButton.setMargin(new Insets(2, 2, 2, 2));
			setChannelInactiveButton.setPreferredSize(new Dimension(100, 20));
			setChannelInactiveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set inactive");
					stepModel.setSelectedChannelInactiveButton();
				}
			});
		}
		return setChannelInactiveButton;
	}

	/**
	 * The label says "not optimal" but the model call is setAllChannelsActiveForSelectedDocButton.
	 * The layout fixes its width at 120.
	 */
	private JButton getSetAllChannelsOptimizedButton() {
		if (setAllChannelsOptimizedButton == null) {
			String label = "Set all not optimal";
			setAllChannelsOptimizedButton = new JButton();
			setAllChannelsOptimizedButton.setText(label);
			setAllChannelsOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
			setAllChannelsOptimizedButton.setPreferredSize(new Dimension(160, 20));
			setAllChannelsOptimizedButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all not optimal");
					stepModel.setAllChannelsActiveForSelectedDocButton();
				}
			});
		}
		return setAllChannelsOptimizedButton;
	}

	/**
	 * Delegates to setSelectedChannelActiveButton. The layout fixes its width at 100.
	 */
	private JButton getSetChannelOptimizedButton() {
		if (setChannelOptimizedButton == null) {
			String label = "Set not optimal";
			setChannelOptimizedButton = new JButton();
			setChannelOptimizedButton.setText(label);
			setChannelOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
			setChannelOptimizedButton.setPreferredSize(new Dimension(130, 20));
			setChannelOptimizedButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set not optimal");
					stepModel.setSelectedChannelActiveButton();
				}
			});
		}
		return setChannelOptimizedButton;
	}

	/**
	 * Calls the same model method as "Set all OOS". It appears only in the controller's button
	 * area, and only when advanced DOC is on.
	 */
	private JButton getEditAllDocsButton() {
		if (editAllDocsButton == null) {
			String label = "All DOCs OOS";
			editAllDocsButton = new JButton();
			editAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
			editAllDocsButton.setText(label);
			editAllDocsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("All DOCs OOS");
					stepModel.setAllDocsOosButton();
				}
			});
		}
		return editAllDocsButton;
	}

	/**
	 * Calls the same model method as the combined DOC and channel button. It is added to the
	 * controller's button area only in advanced DOC mode.
	 */
	private JButton getEditAllChannelsButton() {
		if (editAllChannelsButton == null) {
			String label = "All channels inactive";
			editAllChannelsButton = new JButton();
			editAllChannelsButton.setMargin(new Insets(2, 2, 2, 2));
			editAllChannelsButton.setText(label);
			editAllChannelsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("All channels inactive");
					stepModel.setAllChannelsForAllDocsInactiveButton();
				}
			});
		}
		return editAllChannelsButton;
	}

	/**
	 * validateScreen enables this button whenever the DOC table has rows and disables it with the
	 * DOC group.
	 */
	private JButton getEditAllChannelsForAllDocsButton() {
		if (editAllChannelsForAllDocsButton == null) {
			String label = "Set all DOCs OOS/all channels inactive";
			editAllChannelsForAllDocsButton = new JButton();
			editAllChannelsForAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
			editAllChannelsForAllDocsButton.setText(label);
			editAllChannelsForAllDocsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all DOCs OOS/all channels inactive");
					stepModel.setAllChannelsForAllDocsInactiveButton();
				}
			});
		}
		return editAllChannelsForAllDocsButton;
	}

	/**
	 * Records success for the step and then unblocks the next one. It does no check of its own,
	 * which is why the instructions ask the user to verify both tables first.
	 */
	private JButton getConfirmCompletionButton() {
		if (confirmCompletionButton == null) {
			String label = "Confirm completion";
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setMargin(new Insets(2, 2, 2, 2));
			confirmCompletionButton.setText(label);
			confirmCompletionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Confirm completion");
					reconfigController.stepSuccess();
					reconfigController.unblockNextStep();
				}
			});
		}
		return confirmCompletionButton;
	}

	/**
	 * Builds every button once. Later code reads only the fields, so this must run before
	 * validateScreen or the layout.
	 */
	private void getAllButtons() {
		getSetAllDocsOOSButton();
		getSetAllDocsISButton();
		getSetDocOOSButton();
		getSetDocISButton();
		getSetAllChannelsInactiveButton();
		getSetChannelInactiveButton();
		getSetAllChannelsOptimizedButton();
		getSetChannelOptimizedButton();
		getEditAllDocsButton();
		getEditAllChannelsButton();
		getEditAllChannelsForAllDocsButton();
		getConfirmCompletionButton();
	}

	/**
	 * Both table labels use bold 14 pt Times New Roman.
	 */
	private JLabel getDocTableLabel() {
		if (docTableLabel == null) {
			docTableLabel = new JLabel();
			docTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
			docTableLabel.setText("DOC Table:");
		}
		return docTableLabel;
	}

	private JLabel getChannelTableLabel() {
		if (channelTableLabel == null) {
			channelTableLabel = new JLabel();
			channelTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
			channelTableLabel.setText("DOC Channels Table:");
		}
		return channelTableLabel;
	}

	private JLabel getNoteLabel() {
		if (noteLabel == null) {
			noteLabel = new JLabel();
			noteLabel.setFont(new Font("Times New Roman", Font.BOLD, 12));
			noteLabel.setText("* Note: Operations initiated upon clicking on buttons are only applicable to table rows that are checked");
		}
		return noteLabel;
	}

	private void getAllLabels() {
		getDocTableLabel();
		getChannelTableLabel();
		getNoteLabel();
	}

	/**
	 * Get the StepTableModel_doc
	 * 
	 * @return tableModel_doc
	 */
	public StepTableModel_doc getTableModel_doc() {
		return tableModel_doc;
	}

	/**
	 * Get the StepTableModel_ch
	 * 
	 * @return tableModel_ch
	 */
	StepTableModel_ch getTableModel_ch() {
		return tableModel_ch;
	}

	/**
	 * Returns the model index of the first selected row, or -1 when none is selected. That index
	 * is the form the table model lookups such as isDocOOS take.
	 */
	int getSelectedRowInDocTable() {
		List<Integer> selectedModelRows = docTable.getSelectedModelRows();
		if (selectedModelRows.size() == 0) {
			return -1;
		}
		return selectedModelRows.get(0).intValue();
	}

	/**
	 * The list must not be empty: get(0) throws IndexOutOfBoundsException otherwise. All listed
	 * rows are selected, but only the first one sets the stored aid and tid.
	 */
	void setSelectedRowsInDocTable(List<Integer> selected) {
		docTable.setSelectedModelRows(selected);
		tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selected.get(0).intValue()));
		tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selected.get(0).intValue()));
	}

	/**
	 * Indexes below 0 are ignored, so a -1 "not found" result leaves the current selection and
	 * stored aid unchanged.
	 */
	void setSelectedRowInDocTable(int selectedIdx) {
		if (selectedIdx > -1) {
			List<Integer> selectedList = new ArrayList<Integer>();
			selectedList.add(selectedIdx);
			docTable.setSelectedModelRows(selectedList);
			tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selectedIdx));
			tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selectedIdx));
		}
	}

	/**
	 * Same rule as the DOC table: the first selected model row, or -1 when the channel table has
	 * no selection.
	 */
	int getSelectedRowInDocChannelsTable() {
		List<Integer> selectedModelRows = channelTable.getSelectedModelRows();
		if (selectedModelRows.size() == 0) {
			return -1;
		}
		return selectedModelRows.get(0).intValue();
	}
}
