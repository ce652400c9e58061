/*
 * Builds the Swing panel for a reconfiguration step where DOCs are set in or out of service and
 * DOC channels are set inactive or not optimal. The controller and a StepModel made in the
 * constructor are shared by every handler; clicks are logged through the controller and forwarded
 * to StepModel methods. The two tables are backed by the doc and channel table models built here.
 * initializeStep must run first: it builds tables, buttons and layout, loads data, then calls
 * validateScreen, which reads the table models to enable or disable each button and set its
 * tooltip. Selecting a DOC row asks the StepModel for that DOC's channels, and every selection
 * change re-runs validateScreen.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;

	/* Data */
	private ReconfigController reconfigController = null;
	/**
	 * Created in the constructor with a back-reference to this view, so the model can reach the
	 * view's tables and selection helpers.
	 */
	private StepModel stepModel = null;	

	/* GUI components */
	private JScrollPane instrScrollPane;
	/**
	 * Holds the HTML instructions; built once in getInstrScrollPane and shown as that scroll
	 * pane's viewport.
	 */
	private JEditorPane instrTextPane; 
	/**
	 * Every button below is made lazily by its getter, which getAllButtons calls during
	 * initComponents; until then these fields are null, so validateScreen and the disable helpers
	 * must not run before initializeStep.
	 */
	private JButton setDocOOSButton;
	private JButton setDocISButton;
	private JButton setAllDocsOOSButton;
	private JButton setAllDocsISButton;
	private JButton setChannelInactiveButton;
	private JButton setAllChannelsInactiveButton;
	private JButton setChannelOptimizedButton;
	private JButton setAllChannelsOptimizedButton;
	/**
	 * Enabled and disabled by validateScreen and disableDocTableButtons together with the DOC
	 * buttons.
	 */
	private JButton editAllChannelsForAllDocsButton;
	/**
	 * Advanced DOC only; refreshButtons puts it on the controller's button bar rather than into
	 * this panel's layout.
	 */
	private JButton editAllDocsButton;
	private JButton editAllChannelsButton;
	/**
	 * refreshButtons adds this to the controller's button bar in both modes.
	 */
	private JButton confirmCompletionButton;
	private JLabel docTableLabel;
	private JLabel channelTableLabel;
	private JLabel noteLabel;
	/**
	 * Lists the channels of the DOC selected in docTable; its model is cleared when the DOC
	 * selection becomes empty or the DOC table has no rows.
	 */
	private ReconfigTable channelTable;
	private JScrollPane channelTableScrollPane;
	private ReconfigTable docTable;
	private JScrollPane docTableScrollPane;

	/* Table models */
	private StepTableView_doc tableView_doc;
	/**
	 * Besides rows, this model stores the selected DOC aid and its tid, which this view keeps in
	 * step with the docTable selection.
	 */
	private StepTableModel_doc tableModel_doc;
	private StepTableView_ch tableView_ch;
	private StepTableModel_ch tableModel_ch;



	/**
	 * Creates the step view and its step model
	 */
	public StepView(ReconfigController aReconfigContainer) {
		super();
		reconfigController = aReconfigContainer;
		// Only the model is made here; Swing components, tables and table models stay null until
		// initializeStep calls initComponents.
		stepModel = new StepModel(aReconfigContainer, this);
	}

	public StepModel getStepModel() {
		return stepModel;
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		
		// Tables come first because the layout below places their scroll panes, which getTables
		// takes from the ReconfigTable components.
		getTables();
		getInstrScrollPane();

		getAllButtons();
		getAllLabels();
		
		// In each button row the all-rows buttons sit at the left and the selected-row buttons at
		// the right, pushed apart by a stretchable gap (210 preferred for channels, 337 for DOCs);
		// each button keeps a fixed preferred width.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);

		// Horizontally everything stacks in one column between container gaps; the instruction
		// pane and both table scroll panes prefer 618 pixels and may grow without limit as the
		// panel widens.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
						.addComponent(instrScrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(setAllChannelsOptimizedButton, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(setAllChannelsInactiveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 210, Short.MAX_VALUE)
							.addComponent(setChannelOptimizedButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(setChannelInactiveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
							.addComponent(setAllDocsISButton, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(setAllDocsOOSButton, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 337, Short.MAX_VALUE)
							.addComponent(setDocISButton, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(setDocOOSButton, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addComponent(docTableLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(channelTableLabel, javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(channelTableScrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
						.addComponent(docTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Vertically: 4-pixel top gap, instruction pane fixed at 132, DOC label, DOC table (117
		// preferred, growable), DOC buttons on one baseline, channel label, channel table (127
		// preferred, growable), then the two channel button pairs side by side, the all-channel
		// pair 6 pixels below the table.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(4, 4, 4)
					.addComponent(instrScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(docTableLabel)
					.addGap(2, 2, 2)
					.addComponent(docTableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 117, Short.MAX_VALUE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(setDocOOSButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(setDocISButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(setAllDocsISButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(setAllDocsOOSButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(channelTableLabel)
					.addGap(2, 2, 2)
					.addComponent(channelTableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 127, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addGap(6, 6, 6)
							.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(setAllChannelsOptimizedButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(setAllChannelsInactiveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addGroup(layout.createSequentialGroup()
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(setChannelInactiveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(setChannelOptimizedButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(-1, -1))
		);
	}

	/**
	 * Stamps the controller's refresh time, then reloads data through the StepModel; button states
	 * are not recomputed here.
	 */
	public void refreshScreen() {
		reconfigController.setRefreshPanelDate();
		stepModel.refreshData();
	}

	/**
	 * With advanced DOC on, the bar gets the two bulk buttons and then Confirm completion after
	 * glue; otherwise only Confirm completion. The getters create buttons on demand, so this works
	 * whether or not initComponents has run.
	 */
	public void refreshButtons() {
		if (stepModel.getToolCommon().getUseAdvancedDoc()) {
			reconfigController.addButton(getEditAllChannelsButton());
			reconfigController.addButton(getEditAllDocsButton());
			reconfigController.addGlueAndButton(getConfirmCompletionButton());
		}
		else {
			reconfigController.addButton(getConfirmCompletionButton());
		}
	}

	/**
	 * Order matters: components and table models must exist before refreshData fills them, and
	 * validateScreen must read the filled models.
	 */
	public void initializeStep(ReconfigController aReconfigContainer) {
		initComponents();
		stepModel.refreshData();
		validateScreen();
	}

	public void closeDialogs ()  {}
	
	/**
	 * Check conditions on refresh data and (de)activate buttons
	 */
	public void validateScreen() {

		// Empty tables are handled first, each disabling its button group with a resource tooltip;
		// the early returns below then skip the per-state checks for whichever table is empty.
		boolean isDocTableEmpty = false;
		boolean isChanTableEmpty = false;
		int docTableSelectedRowIdx;
		int chanTableSelectedRowIdx;

		// With no DOCs the channel table is cleared as well, so channels of an earlier DOC are not
		// left on screen; the channel count is checked only after this.
		if (tableModel_doc.getRowCount() == 0) {
			isDocTableEmpty = true;
			disableDocTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocTableEmpty"));
			tableModel_ch.clearTable();
		}
		if (tableModel_ch.getRowCount() == 0) {
			isChanTableEmpty = true;
			disableDocChannelsTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocChanTableEmpty"));
		}
		// Example: 0 DOC rows returns here with both groups disabled; 3 DOC rows and 0 channel
		// rows sets the DOC buttons from state, then returns at the channel check with channel
		// buttons left disabled.
		if (isDocTableEmpty) return;
		// Re-enabled whenever at least one DOC exists, whatever the DOC states are.
		editAllChannelsForAllDocsButton.setEnabled(true);
		editAllChannelsForAllDocsButton.setToolTipText(null);

		// Set all OOS button
		if (tableModel_doc.areAnyDocsIS()) {
			// Bulk OOS is offered only while some DOC is in service; a null tooltip turns off any
			// earlier reason text.
			setAllDocsOOSButton.setEnabled(true);
			setAllDocsOOSButton.setToolTipText(null);
		} else {
			setAllDocsOOSButton.setEnabled(false);
			setAllDocsOOSButton.setToolTipText("There are no in service DOCs");			
		}
		// Set all IS button
		if (tableModel_doc.areAnyDocsOOS()) {
			// Mirrors bulk OOS: enabled only while some DOC is out of service, so a mixed table
			// enables both.
			setAllDocsISButton.setEnabled(true);
			setAllDocsISButton.setToolTipText(null);
		} else {
			setAllDocsISButton.setEnabled(false);
			setAllDocsISButton.setToolTipText("There are no out of service DOCs");
		}

		// Set OOS button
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
			// With no DOC selected both single-DOC buttons are off with the same reason.
			setDocOOSButton.setEnabled(false);
			setDocOOSButton.setToolTipText("No DOCs selected");
			// Set IS button
			setDocISButton.setEnabled(false);
			setDocISButton.setToolTipText("No DOCs selected");
		}
		// Past here both tables have rows.
		if (isChanTableEmpty) return;

		// Set all inactive button
		if (tableModel_ch.areAnyChannelsOptimizedOrNotOptimal()) {
			// Bulk inactive needs a channel that is optimized or not optimal, while bulk not
			// optimal needs an inactive one, so a mixed table enables both.
			setAllChannelsInactiveButton.setEnabled(true);
			setAllChannelsInactiveButton.setToolTipText(null);
		} else {
			setAllChannelsInactiveButton.setEnabled(false);
			setAllChannelsInactiveButton.setToolTipText("There are no optimized channels");			
		}
		// Set all optimized button
		if (tableModel_ch.areAnyChannelsInactive()) {
			setAllChannelsOptimizedButton.setEnabled(true);
			setAllChannelsOptimizedButton.setToolTipText(null);
		} else {
			setAllChannelsOptimizedButton.setEnabled(false);
			setAllChannelsOptimizedButton.setToolTipText("There are no inactive channels");
		}

		// Set inactive/optimized buttons
		if ((chanTableSelectedRowIdx = getSelectedRowInDocChannelsTable()) != -1) {
			// As with DOCs, the selected channel's state enables exactly one of the two
			// single-channel buttons.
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
			// No channel selected turns both single-channel buttons off.
			setChannelOptimizedButton.setEnabled(false);
			setChannelOptimizedButton.setToolTipText("No channels selected");
			setChannelInactiveButton.setEnabled(false);
			setChannelInactiveButton.setToolTipText("No channels selected");
		}
	}

	/**
	 * Disables the four DOC buttons and editAllChannelsForAllDocsButton with one shared tooltip;
	 * the advanced bar buttons and Confirm completion are not touched.
	 */
	private void disableDocTableButtons(String toolTipText) {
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
	 * Channel counterpart: disables the four channel buttons with one shared tooltip.
	 */
	private void disableDocChannelsTableButtons(String toolTipText) {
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
	 * This method initializes instrScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getInstrScrollPane() {
		// Built once; later calls return the same pane. The text pane is built only if it is still
		// null.
		if(instrScrollPane == null)
		{
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);
			if (instrTextPane == null){
				// An HTML list of three instructions; the third sets the order the IS warning
				// repeats: channels not optimal first, then at least 30 seconds later DOCs IS,
				// then visual check before confirming.
				StringBuffer tempStringBuffer = new StringBuffer();
				tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append("<li>")
				.append("DOC Table lists all DOCs in the current Optical System ").append("Topology. Use corresponding buttons to set the shelf 'DOC Status' ")
				.append("to the in service (IS) state or back to the out of service ").append("(OOS) state.")
				.append("</li>").append("<li>")
				.append("DOC Channels Table lists all DOC channels defined for a ").append("selected DOC. Use corresponding buttons to set the ")
				.append("channel 'Condition' to the 'not optimal' state or back to ").append("the 'inactive' state.")
				.append("</li>").append("<li>")
				.append("Use buttons on this screen to set all required channels not ").append("optimal, then 30 seconds (minimum) later set all required DOCs ")
				.append("IS. Verify results in the tables visually before clicking ").append("on the 'Confirm completion' button.")
				.append("</li>")
				.append("</ul>")
				.append("<br>");

				// The same HTML is both passed to Utils.getInstructionPane and set directly on the
				// pane it returns.
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText(tempStringBuffer.toString());
			}
			instrScrollPane.setViewportView(instrTextPane);
		}
		return instrScrollPane;
	}

	/**
	 * Each view and model is created once; the doc view gets this panel, and each model gets the
	 * controller plus its view.
	 */
	private void getTables() {
		if (tableView_doc == null)
			tableView_doc = new StepTableView_doc(this);
		if (tableModel_doc == null)
			tableModel_doc = new StepTableModel_doc(reconfigController, tableView_doc);
		if (tableView_ch == null)
			tableView_ch = new StepTableView_ch();
		if (tableModel_ch == null)
			tableModel_ch = new StepTableModel_ch(reconfigController, tableView_ch);
		// The table and its selection listener are created together, once.
		if (docTable == null){
			/** Apply no options to this table */
			docTable = new ReconfigTable(tableView_doc, tableModel_doc, null);
			// On a selection change the listener rereads the table's current selection instead of
			// using the passed indexes; with nothing selected it clears the channel table and
			// revalidates.
			docTable.addTableRowListener(new TableRowListener(){
				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					// if  nothing selected then populate the doc channel model with no data...
					List<Integer> selectedModelRows = docTable.getSelectedModelRows();  
					if ( selectedModelRows.size() == 0 ){
						tableModel_ch.clearTable();
						validateScreen();
						return;
					}

					// With several rows selected only the first model row is used; its docaid and
					// tid column values become the doc model's selected aid and tid.
					int selectedRow = selectedModelRows.get(0).intValue();
					String docAid = (String)tableModel_doc.getValueAt(
							Integer.valueOf(selectedRow),"docaid");
					tableModel_doc.setSelectedAid(docAid);
					String tid = (String) tableModel_doc.getValueAt(
							Integer.valueOf(selectedRow),"tid");
					tableModel_doc.setSelectedAidTid(tid);

					// The tid picks the network model; if the controller returns null for it, no
					// channels are retrieved, but button states are still recomputed.
					NetworkReconfigModelI model = 
							reconfigController.getNetworkReconfigModel(tid);
					if (model != null) {
						stepModel.retrieveDocsChannelsFromAWT(model, docAid);
					}
					validateScreen();
				}

				@Override
				public void rowsVisible(int rowCount) {
					System.out.println("TableTest rowsVisible:"+rowCount);
				}}
			);
		}
		if (docTableScrollPane == null)
			docTableScrollPane = (JScrollPane)docTable.getComponent();
		if (channelTable == null){
			/** Apply no options to this table */
			channelTable = new ReconfigTable(tableView_ch, tableModel_ch, null);
		}
		// A channel selection change only recomputes button states.
		channelTable.addTableRowListener(new TableRowListener(){
			@Override
			public void rowsSelected(List<Integer> modelRowIndexes) {
				validateScreen();
			}

			public void rowsVisible(int rowCount) {
			}});
		if (channelTableScrollPane == null)
			channelTableScrollPane = (JScrollPane)channelTable.getComponent();
	}

	/**
	 * This method initializes setAllDocsOOSButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetAllDocsOOSButton() {
		// Bulk OOS asks for no confirmation; the click is logged and forwarded straight to the
		// StepModel.
		if(setAllDocsOOSButton == null) 
		{
			String label = "Set all OOS";
			setAllDocsOOSButton = new JButton();
			setAllDocsOOSButton.setText(label);
			setAllDocsOOSButton.setMargin(new java.awt.Insets(2,2,2,2));
			setAllDocsOOSButton.setPreferredSize(new java.awt.Dimension(140,20));
			setAllDocsOOSButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all OOS");
					stepModel.setAllDocsOosButton();
				}
			});

		}
		return setAllDocsOOSButton;
	}

	/**
	 * This method initializes setAllDocsISButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetAllDocsISButton() {
		if(setAllDocsISButton == null) 
		{
			String label = "Set all IS";
			setAllDocsISButton = new JButton();
			setAllDocsISButton.setText(label);
			setAllDocsISButton.setMargin(new java.awt.Insets(2,2,2,2));
			setAllDocsISButton.setPreferredSize(new java.awt.Dimension(115,20));
			setAllDocsISButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// IS actions run only after the traffic warning is answered yes; a no answer
					// does nothing, not even the log entry.
					if (isSetDocsInServiceConfirmed()) {
						reconfigController.logButtonClickedMsg("Set all IS");
						stepModel.setAllDocsIsButton();
					}
				}
			});

		}
		return setAllDocsISButton;
	}

	/**
	 * This method initializes setDocOOSButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetDocOOSButton() {
		if(setDocOOSButton == null) 
		{
			// Like bulk OOS, single-DOC OOS asks for no confirmation.
			String label = "Set OOS";
			setDocOOSButton = new JButton();
			setDocOOSButton.setText(label);
			setDocOOSButton.setMargin(new java.awt.Insets(2,2,2,2));
			setDocOOSButton.setPreferredSize(new java.awt.Dimension(90,20));
			setDocOOSButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set OOS");
					stepModel.setSelectedDocOosButton();
				}
			});

		}
		return setDocOOSButton;
	}

	/**
	 * This method initializes setDocISButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetDocISButton() {
		if(setDocISButton == null) 
		{
			String label = "Set IS";
			setDocISButton = new JButton();
			setDocISButton.setText(label);
			setDocISButton.setMargin(new java.awt.Insets(2,2,2,2));
			setDocISButton.setPreferredSize(new java.awt.Dimension(85,20));
			setDocISButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Same confirmation gate as Set all IS.
					if (isSetDocsInServiceConfirmed()) {
						reconfigController.logButtonClickedMsg("Set IS");
						stepModel.setSelectedDocIsButton();
					}
				}
			});

		}
		return setDocISButton;
	}

	/**
	 * This method initializes setAllChannelsOptimizedButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetAllChannelsOptimizedButton() {
		if(setAllChannelsOptimizedButton == null) 
		{
			// validateScreen enables this only while some channel is inactive.
			String label = "Set all not optimal";
			setAllChannelsOptimizedButton = new JButton();
			setAllChannelsOptimizedButton.setText(label);
			setAllChannelsOptimizedButton.setMargin(new java.awt.Insets(2,2,2,2));
			setAllChannelsOptimizedButton.setPreferredSize(new java.awt.Dimension(160,20));
			setAllChannelsOptimizedButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all not optimal");
					stepModel.setAllChannelsActiveForSelectedDocButton();
				}
			});

		}
		return setAllChannelsOptimizedButton;
	}

	/**
	 * This method initializes setChannelOptimizedButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetChannelOptimizedButton() {
		if(setChannelOptimizedButton == null) 
		{
			// validateScreen enables this only when the selected channel is inactive.
			String label = "Set not optimal";
			setChannelOptimizedButton = new JButton();
			setChannelOptimizedButton.setText(label);
			setChannelOptimizedButton.setMargin(new java.awt.Insets(2,2,2,2));
			setChannelOptimizedButton.setPreferredSize(new java.awt.Dimension(130,20));
			setChannelOptimizedButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set not optimal");
					stepModel.setSelectedChannelActiveButton();
				}
			});

		}
		return setChannelOptimizedButton;
	}

	/**
	 * This method initializes setAllChannelsInactiveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetAllChannelsInactiveButton() {
		if(setAllChannelsInactiveButton == null) 
		{
			// validateScreen enables this only while some channel is optimized or not optimal.
			String label = "Set all inactive";
			setAllChannelsInactiveButton = new JButton();
			setAllChannelsInactiveButton.setText(label);
			setAllChannelsInactiveButton.setMargin(new java.awt.Insets(2,2,2,2));
			setAllChannelsInactiveButton.setPreferredSize(new java.awt.Dimension(130,20));
			setAllChannelsInactiveButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all inactive");
					stepModel.setAllChannelsInactiveForSelectedDocButton();
				}
			});

		}
		return setAllChannelsInactiveButton;
	}

	/**
	 * This method initializes setChannelInactiveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSetChannelInactiveButton() {
		if(setChannelInactiveButton == null) 
		{
			// validateScreen enables this only when the selected channel is optimized or not
			// optimal.
			String label = "Set inactive";
			setChannelInactiveButton = new JButton();
			setChannelInactiveButton.setText(label);
			setChannelInactiveButton.setMargin(new java.awt.Insets(2,2,2,2));
			setChannelInactiveButton.setPreferredSize(new java.awt.Dimension(100,20));
			setChannelInactiveButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set inactive");
					stepModel.setSelectedChannelInactiveButton(); 
				}
			});

		}
		return setChannelInactiveButton;
	}

	/**
	 * Advanced DOC only
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getEditAllDocsButton() {
		// Advanced bulk IS, behind the same traffic warning as the other IS actions.
		if(editAllDocsButton == null) 
		{
			String label= "All DOCs IS";
			editAllDocsButton = new JButton();
			editAllDocsButton.setMargin(new java.awt.Insets(2,2,2,2));
			editAllDocsButton.setText(label);
			editAllDocsButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					if (isSetDocsInServiceConfirmed()) {
						reconfigController.logButtonClickedMsg("All DOCs IS");
						stepModel.setAllDocsIsButtonAdvanced();
					}
				}
			});

		}
		return editAllDocsButton;
	}

	/**
	 * Advanced DOC only
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getEditAllChannelsButton() {
		// No confirmation; it calls the same StepModel method as editAllChannelsForAllDocsButton,
		// and only the logged text differs.
		if(editAllChannelsButton == null) 
		{
			String label = "All channels not optimal";
			editAllChannelsButton = new JButton();
			editAllChannelsButton.setMargin(new java.awt.Insets(2,2,2,2));
			editAllChannelsButton.setText(label);
			editAllChannelsButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("All channels not optimal");
					stepModel.setAllChannelsForAllDocsActiveButton();
				}
			});
		}
		return editAllChannelsButton;
	}

	/**
	 * This method initializes editAllChannelsForAllDocsButton
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getEditAllChannelsForAllDocsButton() {
		// The click forwards to setAllChannelsForAllDocsActiveButton with no confirmation prompt.
		if(editAllChannelsForAllDocsButton == null) 
		{
			String label = "Set all DOCs IS/all channels not optimal";
			editAllChannelsForAllDocsButton = new JButton();
			editAllChannelsForAllDocsButton.setMargin(new java.awt.Insets(2,2,2,2));
			editAllChannelsForAllDocsButton.setText(label);
			editAllChannelsForAllDocsButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Set all DOCs IS/all channels not optimal");
					stepModel.setAllChannelsForAllDocsActiveButton();
				}
			});
		}
		return editAllChannelsForAllDocsButton;
	}

	/**
	 * This method initializes confirmCompletionButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getConfirmCompletionButton() {
		if(confirmCompletionButton == null) 
		{
			String label = "Confirm completion";
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setMargin(new java.awt.Insets(2,2,2,2));
			confirmCompletionButton.setText(label);
			confirmCompletionButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg("Confirm completion");
					// Marks the step successful before unblocking the next one; no table state is
					// checked here, so the user's visual check from the instructions is the only
					// gate.
					reconfigController.stepSuccess();	
					reconfigController.unblockNextStep();
				}
			});

		}
		return confirmCompletionButton;
	}

	/**
	 * Creates each button once; call order does not matter because initComponents builds the
	 * layout afterwards.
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
	 * This method initializes docTableLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDocTableLabel() {
		// Bold 14-point heading above the DOC table; the channel heading below uses the same font.
		if(docTableLabel == null)
		{
			docTableLabel = new JLabel();
			docTableLabel.setFont(new java.awt.Font("Times New Roman",java.awt.Font.BOLD,14));
			docTableLabel.setText("DOC Table:");
		}
		return docTableLabel;
	}

	/**
	 * This method initializes channelTableLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChannelTableLabel() {
		if(channelTableLabel == null)
		{
			channelTableLabel = new JLabel();
			channelTableLabel.setFont(new java.awt.Font("Times New Roman",java.awt.Font.BOLD,14));
			channelTableLabel.setText("DOC Channels Table:");
		}
		return channelTableLabel;
	}

	/**
	 * This method initializes noteLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNoteLabel() {
		if(noteLabel == null)
		{
			noteLabel = new JLabel();
			noteLabel.setFont(new java.awt.Font("Times New Roman",java.awt.Font.BOLD,12));
			noteLabel.setText("* Note: Operations initiated upon clicking on buttons are only applicable to table rows that are checked");
		}
		return noteLabel;
	}

	private void getAllLabels(){
		getDocTableLabel();
		getChannelTableLabel();
		getNoteLabel();
	}

	/**
	 * Package-private accessors for the table views and models; each returns null before
	 * initializeStep.
	 */
	StepTableModel_doc getTableModel_doc(){
		return tableModel_doc;
	}

	StepTableModel_ch getTableModel_ch(){
		return tableModel_ch;
	}

	StepTableView_doc getTableView_doc(){
		return tableView_doc;
	}

	StepTableView_ch getTableView_ch(){
		return tableView_ch;
	}

	/**
	 * Returns the first selected row as a model index, or -1 when nothing is selected;
	 * validateScreen tests for that -1.
	 */
	int getSelectedRowInDocTable(){
		List<Integer> selectedModelRows = docTable.getSelectedModelRows();  
		if ( selectedModelRows.size() == 0 ){
			return -1;
		}
		return  selectedModelRows.get(0).intValue();

	}
	
	/**
	 * Needs a non-empty list: get(0) throws IndexOutOfBoundsException on an empty one. Aid and tid
	 * come from getDocAid and getDocAidTid rather than from the column lookup the selection
	 * listener uses.
	 */
	void setSelectedRowsInDocTable(List<Integer> selected){
		docTable.setSelectedModelRows(selected);
		tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selected.get(0).intValue()));
		tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selected.get(0).intValue()));
	}	

	/**
	 * Single-row form; a negative index, such as -1 from getSelectedRowInDocTable, is ignored and
	 * leaves selection and stored aid unchanged.
	 */
	void setSelectedRowInDocTable(int selectedIdx){
		if (selectedIdx > -1) {
			List<Integer> selectedList = new ArrayList<Integer>();
			selectedList.add(selectedIdx);
			docTable.setSelectedModelRows(selectedList);
			tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selectedIdx));
			tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selectedIdx));
		}
	}
	
	/**
	 * Channel-table twin of getSelectedRowInDocTable, with the same -1 when nothing is selected.
	 */
	int getSelectedRowInDocChannelsTable(){
		List<Integer> selectedModelRows = channelTable.getSelectedModelRows();  
		if ( selectedModelRows.size() == 0 ){
			return -1;
		}		
		return  selectedModelRows.get(0).intValue();

	}

	/**
	 * Returns true only when the controller's yes/no popup call returns true for this warning; Set
	 * all IS, Set IS and All DOCs IS all depend on it.
	 */
	@SuppressWarnings("static-access")
	boolean isSetDocsInServiceConfirmed() {
		String comment =
		"DOCs should only be put in service after all required\n"+
		"channels have been set 'not optimal'. Any channels\n"+
		"that are left 'inactive' and should have been set\n"+
		"'not optimal' may be auto deleted by DOC. Please,\n"+
		"read carefully all instructions on the screen.\n\n"+
		"Are you sure that all required channels are 'not optimal'?";
		if (reconfigController.isYesNoPopUpButton(comment, "TRAFFIC IMPACTING WARNING!!!")){
			return true;
		}
		return false;
	}

}
