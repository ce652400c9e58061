/*
 * Builds and drives the Swing page for a reconfiguration step in which DOCs are set out of service
 * or back in service, and the channels of a selected DOC are set inactive or back to not optimal.
 * The panel owns a DOC table and a channel table, each a ReconfigTable built from its own view and
 * model object. It also owns a StepModel that receives the clicks of every button except Confirm
 * completion, which goes straight to the controller. The controller must call initializeStep
 * first, because that is where every component is created, data is first loaded and button states
 * are first computed. Selecting a DOC row stores its AID and TID in the DOC table model and asks
 * the step model to load that DOC's channels; every selection change ends in validateScreen, which
 * recomputes button states and tooltips from the tables' contents and selections.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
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
 * Panel implementing ReconfigInterface so the controller can initialize it, refresh its data, fill
 * the shared button panel and close its dialogs.
 */
public class StepView extends JPanel implements ReconfigInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Controller shared with the step model and both table models; it supplies the common tool
	 * state, the network models looked up by TID, the shared button panel and the step completion
	 * calls.
	 */
	private ReconfigController reconfigController 	= null;
	/**
	 * Created in the constructor with this view passed in, so the model can reach back to the
	 * tables and their selections.
	 */
	private StepModel stepModel						= null;

	private JScrollPane		instrScrollPane;
	private JEditorPane		instrTextPane;

	/**
	 * The single-row DOC buttons act on the selected DOC and the 'all' pair acts on every DOC;
	 * when a DOC is selected, validateScreen enables exactly one of Set OOS and Set IS.
	 */
	private JButton			setDocOOSButton;
	private JButton			setDocISButton;
	private JButton			setAllDocsOOSButton;
	private JButton			setAllDocsISButton;

	/**
	 * Channel buttons follow the same pattern for the channels of the selected DOC: one 'all' pair
	 * and one pair for the selected channel.
	 */
	private JButton			setChannelInactiveButton;
	private JButton			setAllChannelsInactiveButton;
	private JButton			setChannelOptimizedButton;
	private JButton			setAllChannelsOptimizedButton;

	/**
	 * editAllChannelsForAllDocsButton is enabled and disabled by validateScreen and the disable
	 * helper, while the other three are handed to the controller's button panel by refreshButtons.
	 */
	private JButton			editAllChannelsForAllDocsButton;		
	private JButton			editAllDocsButton;					
	private JButton			editAllChannelsButton;				
	private JButton			confirmCompletionButton;				

	private JLabel	docTableLabel;
	private JLabel	channelTableLabel;
	private JLabel	noteLabel;

	/**
	 * Each table wraps its view and model pair, and the scroll pane placed in the layout is the
	 * table's own component.
	 */
	private ReconfigTable 			channelTable;
	private JScrollPane 			channelTableScrollPane;

	private ReconfigTable 			docTable;
	private JScrollPane 			docTableScrollPane;

	/**
	 * Row data for the DOC table; it also stores the AID and TID of the selected DOC, written by
	 * the row listener and by the selection setters.
	 */
	private StepTableView_doc 		tableView_doc;
	private StepTableModel_doc 		tableModel_doc;

	/**
	 * The channel model is cleared whenever the DOC table is empty or has no selection, and it
	 * stores the AID of the selected channel.
	 */
	private StepTableView_ch 		tableView_ch;
	private StepTableModel_ch 		tableModel_ch;

	/**
	 * Only wires the controller and creates the step model; no Swing component exists until
	 * initializeStep runs, so validateScreen and the getters would meet null fields before then.
	 */
	public StepView(ReconfigController controller) {
		this.reconfigController = controller;
		this.stepModel = new StepModel(controller, this);
	}

	// Step initialization
	private void initComponents() {
		// Create page elements
		getTables();
		// Every component must exist before the layout groups below refer to it; the getters are
		// lazy, so calling them again later reuses the same objects.
		getInstrScrollPane();
		getAllButtons();
		getAllLabels();

		// Build page layout
		GroupLayout layout = new GroupLayout(this);
		// GroupLayout sizes are (min, preferred, max), where -1 is GroupLayout.DEFAULT_SIZE and -2
		// is PREFERRED_SIZE; so (-2, 105, -2) fixes a button at 105 pixels wide, while (-1, 594,
		// Short.MAX_VALUE) lets a table start at 594 and stretch.
		this.setLayout(layout);
		// Horizontally, everything sits in one column between container gaps. In each button row,
		// the 'all' buttons stay at the left and the single-row buttons are pushed to the right
		// edge by a gap that prefers 181 or 304 pixels but can grow without limit.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.instrScrollPane, GroupLayout.Alignment.LEADING, -1, 600, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.LEADING,layout.createSequentialGroup()										
										.addComponent(setAllChannelsInactiveButton, -2, 105, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(setAllChannelsOptimizedButton, -2, 120, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 181, Short.MAX_VALUE)
										.addComponent(setChannelInactiveButton, -2, 76, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(setChannelOptimizedButton, -2, 100, -2))
								.addGroup(layout.createSequentialGroup()
										.addComponent(setAllDocsOOSButton, -2, 88, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(setAllDocsISButton, -2, 80, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 304, Short.MAX_VALUE)
										.addComponent(setDocOOSButton, -2, 61, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(setDocISButton, -2, 49, -2))
								.addComponent(docTableLabel, GroupLayout.Alignment.LEADING, -2, 217, -2)
								.addComponent(channelTableLabel, GroupLayout.Alignment.LEADING)								
								.addComponent(channelTableScrollPane, GroupLayout.Alignment.LEADING, -1, 594, Short.MAX_VALUE)								
								.addComponent(docTableScrollPane, -1, 594, Short.MAX_VALUE))
								.addContainerGap()
								));

		// Vertically: the instructions at a fixed 132 pixels, then the DOC label, the DOC table
		// (117 preferred, growable) and its button row, an unrelated gap, then the channel label
		// and the channel table (127 preferred, growable). Below the channel table, its two button
		// pairs share one parallel group, one pair offset by a 6-pixel gap and the other by a
		// related gap. Button heights are pinned to their preferred height, which is the 20 set
		// through setPreferredSize; button widths come from the fixed horizontal values instead.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout
						.createSequentialGroup()
						.addGap(4, 4, 4)
						.addComponent(this.instrScrollPane,-2, 132, -2)
						.addComponent(docTableLabel)
						.addGap(2, 2, 2)
						.addComponent(docTableScrollPane, -2, 117, Short.MAX_VALUE) 
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(setDocISButton, -2, -1, -2)
								.addComponent(setDocOOSButton, -2, -1, -2)
								.addComponent(setAllDocsOOSButton, -2, -1, -2)
								.addComponent(setAllDocsISButton, -2, -1, -2))						
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)						
						.addComponent(channelTableLabel)
						.addGap(2, 2, 2)
						.addComponent(channelTableScrollPane, -2, 127, Short.MAX_VALUE)					
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGap(6, 6, 6)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(setAllChannelsInactiveButton, -2, -1, -2)
												.addComponent(setAllChannelsOptimizedButton, -2, -1, -2)))
										.addGroup(layout.createSequentialGroup()
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)												
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(setChannelOptimizedButton, -2, -1, -2)
														.addComponent(setChannelInactiveButton, -2, -1, -2))))
														.addContainerGap(-1, -1)));
	}

	public StepModel getStepModel() {
		return this.stepModel;
	}

	// 'Refresh Screen' button action
	public void refreshScreen() {
		// Refresh page data
		this.stepModel.refreshData();
		// The controller's refresh date is updated only after the data reload call returns.
		this.reconfigController.setRefreshPanelDate();
	}

	// Populate button panel
	public void refreshButtons() {
		// Add page buttons to button panel according to advanced DOC option selection
		if (stepModel.getToolCommon().getUseAdvancedDoc()) {
			// With the advanced DOC option, the two bulk buttons come first and Confirm completion
			// is added through addGlueAndButton; otherwise Confirm completion is the only button
			// added.
			this.reconfigController.addButton(getEditAllDocsButton());
			this.reconfigController.addButton(getEditAllChannelsButton());
			this.reconfigController.addGlueAndButton(getConfirmCompletionButton());

		} else {
			this.reconfigController.addButton(getConfirmCompletionButton());		
		}
	}

	/**
	 * Required order: build the components, load the data, then compute the button states from the
	 * loaded tables.
	 */
	public void initializeStep(ReconfigController aReconfigContainer) {		
		initComponents();
		// Initialize data model
		stepModel.refreshData();
		// Set/adjust page fields and controls depending on user selections
		this.validateScreen();
	}

	/**
	 * No-op implementation of the interface hook.
	 */
	public void closeDialogs() {
	}

	// Set/adjust fields and controls depending on user selections
	public void validateScreen() {
		// Recomputes enabled state and tooltip for the DOC buttons, the channel buttons and the
		// combined edit button. Order matters: the data-not-collected check overrides everything;
		// an empty DOC table clears the channel model, so the channel check that follows disables
		// those buttons too; and an empty DOC table returns before anything is enabled. Example: 3
		// DOCs, none selected, no channels loaded: the combined button is enabled, Set all OOS/IS
		// follow the DOC states, Set OOS/IS show 'No DOCs selected', and the channel buttons carry
		// the empty-channel tooltip.
		String toolTipText = null;
		ReconfigToolCommon toolCommon = (ReconfigToolCommon)this.reconfigController.getReconfigCommon();
		// The cast requires the controller's common object to be this tool's ReconfigToolCommon; a
		// non-null tooltip then serves as the 'blocked' flag.
		if (!toolCommon.areDataCollected())
			toolTipText = "Operation not allowed until data is collected";
		// Disable controls until data has been collected
		if (toolTipText != null) {
			this.disableDocTableButtons(toolTipText);
			this.disableDocChannelsTableButtons(toolTipText);
			return;
		}
		boolean isDocTableEmpty = false;
		boolean isChanTableEmpty = false;
		// DOC table buttons
		if (this.tableModel_doc.getRowCount() == 0) {
			isDocTableEmpty = true;
			disableDocTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocTableEmpty"));
			// Clearing the channel model here makes the row count checked next zero, so the
			// channel buttons are disabled as well.
			this.tableModel_ch.clearTable();
		}				
		// DOC channel table buttons
		if (this.tableModel_ch.getRowCount() == 0) {
			isChanTableEmpty = true;
			disableDocChannelsTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocChanTableEmpty"));
		}
		// With an empty DOC table nothing may be enabled, so returning here leaves every button as
		// the helpers just set it.
		if (isDocTableEmpty)
			return;
		
		// All tables buttons
		this.editAllChannelsForAllDocsButton.setEnabled(true);
		// Setting the tooltip to null removes any reason text left by an earlier disable; the same
		// applies to each re-enabled button below.
		this.editAllChannelsForAllDocsButton.setToolTipText(null);
		// Check if there is any in service DOC
		if (this.tableModel_doc.areAnyDocsIS()) {
			// Enable the 'Set all OOS' button
			this.setAllDocsOOSButton.setEnabled(true);
			this.setAllDocsOOSButton.setToolTipText(null);
		} else {
			// Disable the 'Set all OOS' button
			this.setAllDocsOOSButton.setEnabled(false);
			this.setAllDocsOOSButton.setToolTipText("There are no in service DOCs");
		}
		// Check if there is any out of service DOC
		if ( this.tableModel_doc.areAnyDocsOOS()) {
			// Enable the 'Set all IS' button
			this.setAllDocsISButton.setEnabled(true);
			this.setAllDocsISButton.setToolTipText(null);
		} else {
			// Disable the 'Set all IS' button
			this.setAllDocsISButton.setEnabled(false);
			this.setAllDocsISButton.setToolTipText("There are no out of service DOCs");
		}
		// DOC Table: Check if there are any DOCs selected
		int docTableSelectedRowIdx = -1;
		// Only the first selected model row counts, and -1 means no selection; that row's DOC
		// state decides which one of Set IS and Set OOS is enabled.
		if ( (docTableSelectedRowIdx = this.getSelectedRowInDocTable()) != -1 ) {
			// Check if the selected row (DOC) is in the 'out of service' state 
			if (this.tableModel_doc.isDocOOS(docTableSelectedRowIdx)) {
				// Enable the 'Set IS' button
				this.setDocISButton.setEnabled(true);
				this.setDocISButton.setToolTipText(null);
				// Disable the 'Set OOS' button
				this.setDocOOSButton.setEnabled(false);
				this.setDocOOSButton.setToolTipText("Selected DOC is already out of service");
			} else {
				// Enable the 'Set OOS' button
				this.setDocOOSButton.setEnabled(true);
				this.setDocOOSButton.setToolTipText(null);
				// Disable the 'Set IS' button
				this.setDocISButton.setEnabled(false);
				this.setDocISButton.setToolTipText("Selected DOC is already in service");
			}
		} else {
			// No DOCs are selected
			// Disable the 'Set OOS' and 'Set IS' buttons
			this.setDocOOSButton.setEnabled(false);
			this.setDocOOSButton.setToolTipText("No DOCs selected");
			this.setDocISButton.setEnabled(false);
			this.setDocISButton.setToolTipText("No DOCs selected");
		}
		// Channel buttons are adjusted only when the channel table has rows; otherwise the disable
		// helper has already set them with the empty-table tooltip.
		if (!isChanTableEmpty) {
			// Check if there are any optimized channels
			if (this.tableModel_ch.areAnyChannelsOptimizedOrNotOptimal()) {
				// Enable the 'Set all inactive' button
				this.setAllChannelsInactiveButton.setEnabled(true);
				this.setAllChannelsInactiveButton.setToolTipText(null);
			} else {
				// Disable the 'Set all inactive' button
				this.setAllChannelsInactiveButton.setEnabled(false);
				this.setAllChannelsInactiveButton.setToolTipText("There are no optimized channels");
			}
			// Check if there are any inactive channels
			if (this.tableModel_ch.areAnyChannelsInactive()) {
				// Enable the 'Set all not optimal' button
				this.setAllChannelsOptimizedButton.setEnabled(true);
				this.setAllChannelsOptimizedButton.setToolTipText(null);
			} else {
				// Disable the 'Set all not optimal' button
				this.setAllChannelsOptimizedButton.setEnabled(false);
				this.setAllChannelsOptimizedButton.setToolTipText("There are no inactive channels");
			}
			// DOC Channel Table: Check if there are any channels selected
			int chanTableSelectedRowIdx = -1;
			// As with DOCs, a selected channel that is optimized or not optimal can only be set
			// inactive, and any other selected channel can only be set back to not optimal.
			if ( (chanTableSelectedRowIdx = this.getSelectedRowInDocChannelsTable()) != -1 ) {
				// Check if the selected channel is in the 'optimized/not optimal' state
				if (this.tableModel_ch.isChannelOptimizedOrNotOptimal(chanTableSelectedRowIdx)) {
					// Enable the 'Set inactive' button
					this.setChannelInactiveButton.setEnabled(true);
					this.setChannelInactiveButton.setToolTipText(null);
					// Disable the 'Set not optimal' button
					this.setChannelOptimizedButton.setEnabled(false);
					this.setChannelOptimizedButton.setToolTipText("Selected channel is already optimized");
				} else {
					// Enable the 'Set not optimal' button
					this.setChannelOptimizedButton.setEnabled(true);
					this.setChannelOptimizedButton.setToolTipText(null);
					// Disable the 'Set inactive' button
					this.setChannelInactiveButton.setEnabled(false);
					this.setChannelInactiveButton.setToolTipText("Selected channel is already inactive");
				}
			} else {
				// No channels are selected
				// Disable the 'Set inactive' and 'Set not optimal' buttons
				this.setChannelOptimizedButton.setEnabled(false);
				this.setChannelOptimizedButton.setToolTipText("No channels selected");
				this.setChannelInactiveButton.setEnabled(false);
				this.setChannelInactiveButton.setToolTipText("No channels selected");
			}
		}
	}

	/**
	 * Disables the four DOC buttons and the combined edit button, all with the same reason
	 * tooltip; the buttons on the controller's panel are left unchanged.
	 */
	private void disableDocTableButtons(String toolTipText) {
		this.setAllDocsOOSButton.setEnabled(false);
		this.setAllDocsOOSButton.setToolTipText(toolTipText);
		this.setAllDocsISButton.setEnabled(false);
		this.setAllDocsISButton.setToolTipText(toolTipText);
		this.setDocOOSButton.setEnabled(false);
		this.setDocOOSButton.setToolTipText(toolTipText);
		this.setDocISButton.setEnabled(false);
		this.setDocISButton.setToolTipText(toolTipText);
		this.editAllChannelsForAllDocsButton.setEnabled(false);
		this.editAllChannelsForAllDocsButton.setToolTipText(toolTipText);
	}

	/**
	 * Disables the four channel buttons; used both when data is not yet collected and when the
	 * channel table is empty.
	 */
	private void disableDocChannelsTableButtons(String toolTipText) {
		this.setAllChannelsInactiveButton.setEnabled(false);
		this.setAllChannelsInactiveButton.setToolTipText(toolTipText);
		this.setAllChannelsOptimizedButton.setEnabled(false);
		this.setAllChannelsOptimizedButton.setToolTipText(toolTipText);
		this.setChannelInactiveButton.setEnabled(false);
		this.setChannelInactiveButton.setToolTipText(toolTipText);
		this.setChannelOptimizedButton.setEnabled(false);
		this.setChannelOptimizedButton.setToolTipText(toolTipText);
	}

	// Instructions pane
	private JScrollPane getInstrScrollPane() {
		// Built once, and later calls return the cached pane. The instruction text is HTML list
		// markup passed to Utils.getInstructionPane and then set again on the returned pane.
		if (this.instrScrollPane == null) {
			this.instrScrollPane = new JScrollPane();
			this.instrScrollPane.setBorder(null);
			if (this.instrTextPane == null) {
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
				this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				this.instrTextPane.setText(tempStringBuffer.toString());
			}
			// The text pane becomes the scroll pane's viewport, so instructions longer than the
			// fixed 132-pixel height scroll inside it.
			this.instrScrollPane.setViewportView(this.instrTextPane);
		}
		return this.instrScrollPane;
	}

	/**
	 * Create table view and model objects and define table row change listeners
	 */
	private void getTables() {
		// Create DOC table view object
		if (this.tableView_doc == null)
			this.tableView_doc = new StepTableView_doc(this);
		// Create DOC table model object
		if (this.tableModel_doc == null)
			this.tableModel_doc = new StepTableModel_doc(this.reconfigController, this.tableView_doc);
		// Create DOC channel table view object
		if (this.tableView_ch == null)
			this.tableView_ch = new StepTableView_ch();
		// Create DOC channel table model object
		if (this.tableModel_ch == null)
			this.tableModel_ch = new StepTableModel_ch(this.reconfigController, this.tableView_ch);						

		// Create DOC table
		if (this.docTable == null) {
			// Each view is built before its model because the model constructor takes the view.
			// The DOC table and its row listener are created only once, behind this null check,
			// and the table's component must be a JScrollPane for the cast below.
			this.docTable = new ReconfigTable(tableView_doc, tableModel_doc, null);
			// Reads the table's current selection rather than the rows passed in, and uses only
			// the first selected row. Example: selecting model row 4 stores that row's 'docaid'
			// and 'tid' in the DOC model, looks up the network model for that TID and asks the
			// step model to load the DOC's channels; if no model exists for the TID, no channels
			// are requested. validateScreen runs on every path.
			this.docTable.addTableRowListener(new TableRowListener() {
				public void rowsSelected(List<Integer> modelRows) {
					List<Integer> selectedModelRows = docTable.getSelectedModelRows();
					// An empty selection clears the channel table so channels of the previously
					// selected DOC are no longer shown; validateScreen then disables the channel
					// buttons because the table is empty.
					if (selectedModelRows.size() == 0) {
						// No DOCs are selected: Clear the currently displayed DOC channel table
						tableModel_ch.clearTable();
						// Adjust page fields and controls depending on current user selections
						validateScreen();
						return;
					}
					// Get index of the selected data row
					int selectedRow = selectedModelRows.get(0);
					// Retrieve selected DOC shelf AID
					String docAid = (String)tableModel_doc.getValueAt(selectedRow, "docaid");
					tableModel_doc.setSelectedAid(docAid);
					// Retrieve shelf TID
					String tid = (String)tableModel_doc.getValueAt(selectedRow, "tid");
					tableModel_doc.setSelectedAidTid(tid);
					// Retrieve all defined channels for the selected DOC
					NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tid);
					if (model != null)
						stepModel.retrieveDocsChannelsFromAWT(model, docAid);
					// Adjust page fields and controls depending on current user selections
					validateScreen();					
				}

				// Changes in row visibility need no handling on this page.
				public void rowsVisible(int rowCount) {
				}
			});
		}
		// Create DOC table scrollpane
		if (this.docTableScrollPane == null) 
			this.docTableScrollPane = (JScrollPane)this.docTable.getComponent();

		// Create DOC channel table
		if (channelTable==null) {
			// Created only if absent, like the DOC table; its scroll pane is likewise the table's
			// own component, cast to JScrollPane.
			this.channelTable = new ReconfigTable(tableView_ch, tableModel_ch, null);
		}
		// Records only the selected channel's 'aid' in the channel model, or null when nothing is
		// selected, and then revalidates the buttons; it loads no data.
		this.channelTable.addTableRowListener(new TableRowListener() {
			public void rowsSelected(List<Integer> modelRows) {
				List<Integer> selectedModelRows = channelTable.getSelectedModelRows();
				if (selectedModelRows.size() == 0) {
					// No channels are selected
					// Clear currently selected DOC channel AID
					tableModel_ch.setSelectedAid(null);
					// Validate page fields and controls depending on current user selections
					validateScreen();
					return;
				}
				// Get index of the selected data row
				int selectedRow = selectedModelRows.get(0);
				// Retrieve selected DOC channel AID from the table model
				String chAid = (String)tableModel_ch.getValueAt(selectedRow, "aid");
				tableModel_ch.setSelectedAid(chAid);

				// Validate page fields and controls depending on current user selections
				validateScreen();
			}

			public void rowsVisible(int rowCount) {
			}
		});
		// Create DOC channel table scrollpane
		if (this.channelTableScrollPane == null) 
			this.channelTableScrollPane = (JScrollPane)this.channelTable.getComponent();
	}

	// Set all DOCs OOS button
	private JButton getSetAllDocsOOSButton() {
		// Lazily created. The preferred width of 140 set here is overridden by the fixed 88 in the
		// horizontal layout group, while its height of 20 is used by the vertical group. Each
		// click is logged through the controller before the step model acts.
		if (this.setAllDocsOOSButton == null) {
			String label = "Set all OOS";
			this.setAllDocsOOSButton = new JButton();
			this.setAllDocsOOSButton.setText(label);
			this.setAllDocsOOSButton.setMargin(new Insets(2, 2, 2, 2));
			this.setAllDocsOOSButton.setPreferredSize(new Dimension(140, 20));
			this.setAllDocsOOSButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all OOS");
					stepModel.setAllDocsOosButton();
				}
			});
		}
		return this.setAllDocsOOSButton;
	}

	// Set all DOCs IS button
	private JButton getSetAllDocsISButton() {
		// Enabled by validateScreen only while at least one DOC is out of service.
		if (this.setAllDocsISButton == null) {
			String label = "Set all IS";
			this.setAllDocsISButton = new JButton();
			this.setAllDocsISButton.setText(label);
			this.setAllDocsISButton.setMargin(new Insets(2, 2, 2, 2));
			this.setAllDocsISButton.setPreferredSize(new Dimension(115, 20));
			this.setAllDocsISButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all IS");
					stepModel.setAllDocsIsButton();
				}
			});
		}
		return this.setAllDocsISButton;
	}

	// Set selected DOC OOS button
	private JButton getSetDocOOSButton() {
		// Enabled only when the selected DOC is not out of service.
		if (this.setDocOOSButton == null) {
			String label = "Set OOS";
			this.setDocOOSButton = new JButton();
			this.setDocOOSButton.setText(label);
			this.setDocOOSButton.setMargin(new Insets(2, 2, 2, 2));
			this.setDocOOSButton.setPreferredSize(new Dimension(90, 20));
			this.setDocOOSButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set OOS");
					stepModel.setSelectedDocOosButton();
				}
			});
		}
		return this.setDocOOSButton;
	}

	// Set selected DOC In Service (IS) button
	private JButton getSetDocISButton() {
		// Enabled only when the selected DOC is out of service.
		if (this.setDocISButton == null) {
			String label = "Set IS";
			this.setDocISButton = new JButton();
			this.setDocISButton.setText(label);
			this.setDocISButton.setMargin(new Insets(2, 2, 2, 2));
			this.setDocISButton.setPreferredSize(new Dimension(85, 20));
			this.setDocISButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set IS");			
					stepModel.setSelectedDocIsButton();
				}
			});
		}
		return this.setDocISButton;
	}

	// Set all channels for a selected DOC inactive button
	private JButton getSetAllChannelsActiveButton() {
		// Delegates to the step model's all-channels-inactive action; validateScreen enables it
		// only while some channel is optimized or not optimal.
		if (this.setAllChannelsInactiveButton == null) {
			String label = "Set all inactive";
			this.setAllChannelsInactiveButton = new JButton();
			this.setAllChannelsInactiveButton.setText(label);
			this.setAllChannelsInactiveButton.setMargin(new Insets(2, 2, 2, 2));
			this.setAllChannelsInactiveButton.setPreferredSize(new Dimension(130, 20));
			this.setAllChannelsInactiveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all inactive");
					stepModel.setAllChannelsInactiveForSelectedDocButton();
				}
			});
		}
		return this.setAllChannelsInactiveButton;
	}

	// Set selected channel Inactive button
	private JButton getSetChannelInactiveButton() {
		// Enabled only when the selected channel is optimized or not optimal.
		if (this.setChannelInactiveButton == null) {
			String label = "Set inactive";
			this.setChannelInactiveButton = new JButton();
			this.setChannelInactiveButton.setText(label);
			this.setChannelInactiveButton.setMargin(new Insets(2, 2, 2, 2));
			this.setChannelInactiveButton.setPreferredSize(new Dimension(100, 20));
			this.setChannelInactiveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set inactive");
					stepModel.setSelectedChannelInactiveButton();
				}
			});
		}
		return this.setChannelInactiveButton;
	}

	// Set all channels for a selected DOC 'not optimal' button
	private JButton getSetAllChannelsOptimizedButton() {
		// Enabled by validateScreen only while at least one channel is inactive.
		if (this.setAllChannelsOptimizedButton == null) {
			String label = "Set all not optimal";
			this.setAllChannelsOptimizedButton = new JButton();
			this.setAllChannelsOptimizedButton.setText(label);
			this.setAllChannelsOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
			this.setAllChannelsOptimizedButton.setPreferredSize(new Dimension(160, 20));
			this.setAllChannelsOptimizedButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all not optimal");
					stepModel.setAllChannelsActiveForSelectedDocButton();
				}
			});
		}
		return this.setAllChannelsOptimizedButton;
	}

	// Set selected channel 'not optimal' button
	private JButton getSetChannelOptimizedButton() {
		// Enabled only when the selected channel is neither optimized nor not optimal.
		if (this.setChannelOptimizedButton == null) {
			String label = "Set not optimal";
			this.setChannelOptimizedButton = new JButton();
			this.setChannelOptimizedButton.setText(label);
			this.setChannelOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
			this.setChannelOptimizedButton.setPreferredSize(new Dimension(130, 20));
			this.setChannelOptimizedButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set not optimal");
					stepModel.setSelectedChannelActiveButton();
				}
			});
		}
		return this.setChannelOptimizedButton;
	}

	// Advanced DOC: All DOCs OOS button
	private JButton getEditAllDocsButton() {
		// Appears on the controller's button panel only when the advanced DOC option is on, and
		// triggers the same step model action as Set all OOS.
		if (this.editAllDocsButton == null) {
			String label = "All DOCs OOS";
			this.editAllDocsButton = new JButton();
			this.editAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
			this.editAllDocsButton.setText("All DOCs OOS");
			this.editAllDocsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("All DOCs OOS");
					stepModel.setAllDocsOosButton();
				}
			});
		}
		return this.editAllDocsButton;
	}

	// Advanced DOC: All channels inactive button
	private JButton getEditAllChannelsButton() {
		// Triggers the same step model action as the combined 'Set all DOCs OOS/all channels
		// inactive' button.
		if (this.editAllChannelsButton == null) {
			String label = "All channels inactive";
			this.editAllChannelsButton = new JButton();
			this.editAllChannelsButton.setMargin(new Insets(2, 2, 2, 2));
			this.editAllChannelsButton.setText("All channels inactive");
			this.editAllChannelsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("All channels inactive");
					stepModel.setAllChannelsForAllDocsInactiveButton();					
				}
			});
		}
		return this.editAllChannelsButton;
	}

	// Advanced DOC: Set all DOCs OOS and all channels for all DOCs inactive button
	private JButton getEditAllChannelsForAllDocsButton() {
		// validateScreen enables this button whenever data is collected and the DOC table has
		// rows.
		if (this.editAllChannelsForAllDocsButton == null) {
			String label = "Set all DOCs OOS/all channels inactive";
			this.editAllChannelsForAllDocsButton = new JButton();
			this.editAllChannelsForAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
			this.editAllChannelsForAllDocsButton.setText("Set all DOCs OOS/all channels inactive");
			this.editAllChannelsForAllDocsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all DOCs OOS/all channels inactive");
					stepModel.setAllChannelsForAllDocsInactiveButton();					
				}
			});
		}
		return this.editAllChannelsForAllDocsButton;
	}

	// Confirm completion button
	private JButton getConfirmCompletionButton() {
		// Marks the step successful and then unblocks the next step, in that order; validateScreen
		// never changes this button, so it stays clickable.
		if (this.confirmCompletionButton == null) {
			String label = "Confirm completion";
			this.confirmCompletionButton = new JButton();
			this.confirmCompletionButton.setMargin(new Insets(2, 2, 2, 2));
			this.confirmCompletionButton.setText("Confirm completion");
			this.confirmCompletionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reconfigController.logButtonClickedMsg("Confirm completion");
					reconfigController.stepSuccess();
					reconfigController.unblockNextStep();
				}
			});
		}
		return this.confirmCompletionButton;
	}

	// Retrieve all buttons
	private void getAllButtons() {
		// DOC table buttons
		getSetAllDocsOOSButton();
		// Creating every button up front means the layout and validateScreen find no null field,
		// including the buttons that appear only on the controller's panel.
		getSetAllDocsISButton();
		getSetDocOOSButton();
		getSetDocISButton();
		// DOC channel table buttons
		getSetAllChannelsActiveButton();
		getSetChannelInactiveButton();
		getSetAllChannelsOptimizedButton();
		getSetChannelOptimizedButton();
		// Advanced DOC buttons
		getEditAllDocsButton();
		getEditAllChannelsButton();
		getEditAllChannelsForAllDocsButton();
		getConfirmCompletionButton();

	}

	// DOC table label
	private JLabel getDocTableLabel() {
		// Lazily built labels that share a bold 14-point font.
		if (this.docTableLabel == null) {
			this.docTableLabel = new JLabel();
			this.docTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
			this.docTableLabel.setText("DOC Table:");
		}
		return this.docTableLabel;
	}

	// DOC channel table label
	private JLabel getChannelTableLabel() {
		if (this.channelTableLabel == null) {
			this.channelTableLabel = new JLabel();
			this.channelTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
			this.channelTableLabel.setText("DOC Channels Table:");
		}
		return this.channelTableLabel;
	}

	// Note label
	private JLabel getNoteLabel() {
		if (this.noteLabel == null) {
			this.noteLabel = new JLabel();
			this.noteLabel.setFont(new Font("Times New Roman", Font.BOLD, 12));
			this.noteLabel.setText("* Note: Operations initiated upon clicking on buttons are only applicable to table rows that are checked");
		}
		return this.noteLabel;
	}

	// Retrieve all page labels
	private void getAllLabels() {
		// Creates the labels before the layout reads the label fields.
		getDocTableLabel();
		getChannelTableLabel();
		getNoteLabel();
	}

	// Retrieve DOC table model object
	public StepTableModel_doc getTableModel_doc() {
		return this.tableModel_doc;
	}

	StepTableModel_ch getTableModel_ch() {
		return this.tableModel_ch;
	}

	int getSelectedRowInDocTable() {
		// Returns the first selected model row, or -1 when nothing is selected; validateScreen
		// relies on that value.
		List<Integer> selectedModelRows = this.docTable.getSelectedModelRows();
		if (selectedModelRows.size() == 0)
			return -1;
		return selectedModelRows.get(0);
	}

	// Select DOC Table row
	void setSelectedRowsInDocTable(List<Integer> selected) {
		// Selects the given model rows but records the AID and TID of the first one only; the list
		// must not be empty, since get(0) would throw IndexOutOfBoundsException.
		this.docTable.setSelectedModelRows(selected);
		this.tableModel_doc.setSelectedAid(this.tableModel_doc.getDocAid(selected.get(0)));
		this.tableModel_doc.setSelectedAidTid(this.tableModel_doc.getDocAidTid(selected.get(0)));
	}

	void setSelectedRowInDocTable(int selectedIdx) {
		// Negative indexes, such as the -1 no-selection value, are ignored. Example: index 2
		// becomes the list [2], row 2 is selected, and that row's DOC AID and TID are stored.
		if (selectedIdx > -1) {
			List<Integer> selectedList = new ArrayList<Integer>();
			selectedList.add(selectedIdx);
			this.docTable.setSelectedModelRows(selectedList);
			this.tableModel_doc.setSelectedAid(this.tableModel_doc.getDocAid(selectedIdx));
			this.tableModel_doc.setSelectedAidTid(this.tableModel_doc.getDocAidTid(selectedIdx));
		}
	}

	int getSelectedRowInDocChannelsTable() {
		// Applies the same first-row rule and -1 value to the channel table.
		List<Integer> selectedModelRows = this.channelTable.getSelectedModelRows();
		if (selectedModelRows.size() == 0)
			return -1;
		return selectedModelRows.get(0);
	}
}
