/*
 * Builds the Swing panel for the step that sets DOCs out of service (OOS) and their channels
 * inactive, and keeps its buttons matched to two tables: a DOC table and a channel table for the
 * selected DOC. The controller constructs the view, which creates its StepModel, and then calls
 * initializeStep, which builds the tables, buttons and GroupLayout, loads the data and validates
 * the screen. Selecting a DOC row asks StepModel to retrieve that DOC's channels, and every
 * selection change reruns validateScreen, which enables or disables each button and sets its
 * tooltip from the shared tool state and the table contents. Each button click is logged through
 * the controller and then forwarded to a StepModel action, and refreshButtons decides which
 * toolbar buttons the controller shows, based on the advanced DOC setting.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.smtable.SMTable;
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
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * View class for Set Docs to OOS and In-active Channels step
 */
public class StepView extends JPanel implements ReconfigInterface {
   private static final long serialVersionUID = 1L;

   /** Main ReconfigObjects controller */
   private ReconfigController reconfigController = null;

   /** Model for this step */
   private StepModel stepModel = null;

   //
   // Swing subcomponents
   //
   /** scroll pane for instructions */
   private JScrollPane instrScrollPane;

   /** text area for instructions */
   private JEditorPane instrTextPane;

   /** Button for setting selected DOC stat OOS */
   private JButton setDocOOSButton;

   /** Button for setting selected DOC stat IS */
   private JButton setDocISButton;

   /** Button for setting Docs stat OOS */
   private JButton setAllDocsOOSButton;

   /** Button for setting Docs stat IS */
   private JButton setAllDocsISButton;

   /** Button for setting selected DOC channel condition inactive */
   private JButton setChannelInactiveButton;

   /** Button for setting selected DOC channel condition not optimal */
   private JButton setChannelOptimizedButton;

   /** Button for setting DOC channel condition inactive */
   private JButton setAllChannelsInactiveButton;

   /** Button for setting DOC channel condition not optimal */
   private JButton setAllChannelsOptimizedButton;

   /** Button for Set all OOS and all channels inactive */
   private JButton editAllChannelsForAllDocsButton;

   /** Button for Set all OOS */
   private JButton editAllDocsButton;

   /** Button for Set all channels to inactive state */
   private JButton editAllChannelsButton;

   /** Button for Confirming completion of this step */
   private JButton confirmCompletionButton;

   /** Label for Doc table */
   private JLabel docTableLabel;

   /** Label for Doc channels table */
   private JLabel channelTableLabel;

   private JLabel noteLabel;

   // Tables and Models
   private SMTable channelTable;
   /**
    * Each table's scroll pane is the component returned by SMTable.getComponent for that table,
    * and the layout places the scroll pane, not the SMTable itself.
    */
   private JScrollPane channelTableScrollPane;
   private SMTable docTable;
   private JScrollPane docTableScrollPane;
   /**
    * View and model pairs for the two tables. The DOC view is given this panel and the channel
    * view is not, while both models are given the controller and their own view.
    */
   private StepTableView_doc tableView_doc;
   private StepTableModel_doc tableModel_doc;
   private StepTableView_ch tableView_ch;
   private StepTableModel_ch tableModel_ch;

   /**
    * Constructor
    * 
    * @param aReconfigContainer
    */
   public StepView(ReconfigController aReconfigContainer) {
      // The controller is kept for logging clicks, reading the shared tool state in
      // validateScreen, looking up network models by tid and placing the toolbar buttons.
      reconfigController = aReconfigContainer;
      // Only the model is created here. No Swing component exists until initializeStep runs
      // initComponents, so validateScreen, the table model getters and the selection helpers all
      // depend on that call having happened first.
      stepModel = new StepModel(aReconfigContainer, this);
   }

   /**
    * Initialize the GUI for this step.
    */
   private void initComponents() {
      // initialize members
      getTables();

      // Tables are created first, by getTables above, and then the instruction pane, buttons and
      // labels. The layout below reads these fields directly, so every one of them must already
      // exist.
      getInstrScrollPane();
      getAllButtons();
      getAllLabels();

      // From top to bottom the panel holds the instruction pane, the DOC label and table, the DOC
      // button row, the channel label and table, and then the channel button row.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // Horizontally, everything shares one column between container gaps. The instruction pane
      // prefers 600 pixels and each table pane 594, and all three can grow. In each button row the
      // two 'all' buttons sit on the left and the two selected-row buttons on the right, split by
      // a stretchable gap that prefers 181 pixels for channels and 304 for DOCs. The fixed widths
      // given here, such as 105 for 'Set all inactive', replace the widths passed to
      // setPreferredSize in the getters.
      layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                  GroupLayout.Alignment.TRAILING, layout
                  .createSequentialGroup()
                  .addContainerGap()
                  .addGroup(
                        layout
                        .createParallelGroup(
                              GroupLayout.Alignment.TRAILING)
                        .addComponent(this.instrScrollPane,
                              GroupLayout.Alignment.LEADING,
                              GroupLayout.DEFAULT_SIZE, 600,
                              Short.MAX_VALUE)
                              .addGroup(
                                    GroupLayout.Alignment.LEADING,
                                    layout.createSequentialGroup()
                                    .addComponent(
                                          this.setAllChannelsInactiveButton,
                                          GroupLayout.PREFERRED_SIZE, 105,
                                          GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(
                                                ComponentPlacement.RELATED)
                                                .addComponent(
                                                      this.setAllChannelsOptimizedButton,
                                                      GroupLayout.PREFERRED_SIZE, 120,
                                                      GroupLayout.PREFERRED_SIZE)
                                                      .addPreferredGap(
                                                            ComponentPlacement.RELATED,
                                                            181,
                                                            Short.MAX_VALUE)
                                                            .addComponent(
                                                                  this.setChannelInactiveButton,
                                                                  GroupLayout.PREFERRED_SIZE, 76,
                                                                  GroupLayout.PREFERRED_SIZE)
                                                                  .addPreferredGap(
                                                                        ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                              this.setChannelOptimizedButton,
                                                                              GroupLayout.PREFERRED_SIZE, 100,
                                                                              GroupLayout.PREFERRED_SIZE))
                                                                              .addGroup(
                                                                                    layout.createSequentialGroup()
                                                                                    .addComponent(
                                                                                          this.setAllDocsOOSButton,
                                                                                          GroupLayout.PREFERRED_SIZE, 88,
                                                                                          GroupLayout.PREFERRED_SIZE)
                                                                                          .addPreferredGap(
                                                                                                ComponentPlacement.RELATED)
                                                                                                .addComponent(
                                                                                                      this.setAllDocsISButton,
                                                                                                      GroupLayout.PREFERRED_SIZE, 80,
                                                                                                      GroupLayout.PREFERRED_SIZE)
                                                                                                      .addPreferredGap(
                                                                                                            ComponentPlacement.RELATED,
                                                                                                            304,
                                                                                                            Short.MAX_VALUE)
                                                                                                            .addComponent(
                                                                                                                  this.setDocOOSButton,
                                                                                                                  GroupLayout.PREFERRED_SIZE, 61,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                                  .addPreferredGap(
                                                                                                                        ComponentPlacement.RELATED)
                                                                                                                        .addComponent(
                                                                                                                              this.setDocISButton,
                                                                                                                              GroupLayout.PREFERRED_SIZE, 49,
                                                                                                                              GroupLayout.PREFERRED_SIZE))
                                                                                                                              .addComponent(
                                                                                                                                    this.docTableLabel,
                                                                                                                                    GroupLayout.Alignment.LEADING,
                                                                                                                                    GroupLayout.PREFERRED_SIZE,
                                                                                                                                    217,
                                                                                                                                    GroupLayout.PREFERRED_SIZE)
                                                                                                                                    .addComponent(
                                                                                                                                          this.channelTableLabel,
                                                                                                                                          GroupLayout.Alignment.LEADING)
                                                                                                                                          .addComponent(
                                                                                                                                                this.channelTableScrollPane,
                                                                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                                                                GroupLayout.DEFAULT_SIZE, 594,
                                                                                                                                                Short.MAX_VALUE)
                                                                                                                                                .addComponent(
                                                                                                                                                      this.docTableScrollPane,
                                                                                                                                                      GroupLayout.DEFAULT_SIZE, 594,
                                                                                                                                                      Short.MAX_VALUE))
                                                                                                                                                      .addContainerGap()));
      // Vertically there is a 4-pixel top gap, then the instruction pane fixed at 132, the DOC
      // label with a 2-pixel gap, the DOC table preferring 117 and growing, and then the four DOC
      // buttons on a shared baseline. After an unrelated gap come the channel label, a 2-pixel gap
      // and the channel table, which prefers 127 and grows. Button heights use DEFAULT_SIZE, so
      // they come from the 20-pixel preferred heights set in the getters.
      layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                  layout
                  .createSequentialGroup()
                  .addGap(4, 4, 4)
                  .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE,
                        132, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.docTableLabel)
                        .addGap(2, 2, 2)
                        .addComponent(this.docTableScrollPane,
                              GroupLayout.PREFERRED_SIZE, 117, Short.MAX_VALUE)
                              .addPreferredGap(ComponentPlacement.RELATED)
                              .addGroup(
                                    layout.createParallelGroup(
                                          GroupLayout.Alignment.BASELINE)
                                          .addComponent(this.setDocISButton,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.setDocOOSButton,
                                                      GroupLayout.PREFERRED_SIZE,
                                                      GroupLayout.DEFAULT_SIZE,
                                                      GroupLayout.PREFERRED_SIZE)
                                                      .addComponent(this.setAllDocsOOSButton,
                                                            GroupLayout.PREFERRED_SIZE,
                                                            GroupLayout.DEFAULT_SIZE,
                                                            GroupLayout.PREFERRED_SIZE)
                                                            .addComponent(this.setAllDocsISButton,
                                                                  GroupLayout.PREFERRED_SIZE,
                                                                  GroupLayout.DEFAULT_SIZE,
                                                                  GroupLayout.PREFERRED_SIZE))
                                                                  .addPreferredGap(
                                                                        ComponentPlacement.UNRELATED)
                                                                        .addComponent(this.channelTableLabel)
                                                                        .addGap(2, 2, 2)
                                                                        .addComponent(
                                                                              this.channelTableScrollPane,
                                                                              GroupLayout.PREFERRED_SIZE, 127,
                                                                              Short.MAX_VALUE)
                                                                              .addGroup(
                                                                                    layout.createParallelGroup(
                                                                                          GroupLayout.Alignment.LEADING)
                                                                                          .addGroup(
                                                                                                layout.createSequentialGroup()
                                                                                                .addGap(6, 6, 6)
                                                                                                .addGroup(
                                                                                                      layout.createParallelGroup(
                                                                                                            GroupLayout.Alignment.BASELINE)
                                                                                                            .addComponent(
                                                                                                                  this.setAllChannelsInactiveButton,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                                  .addComponent(
                                                                                                                        this.setAllChannelsOptimizedButton,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        GroupLayout.PREFERRED_SIZE)))
                                                                                                                        .addGroup(
                                                                                                                              layout.createSequentialGroup()
                                                                                                                              .addPreferredGap(
                                                                                                                                    ComponentPlacement.RELATED)
                                                                                                                                    .addGroup(
                                                                                                                                          layout.createParallelGroup(
                                                                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                                                                                .addComponent(
                                                                                                                                                      this.setChannelOptimizedButton,
                                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                                      GroupLayout.PREFERRED_SIZE)
                                                                                                                                                      .addComponent(
                                                                                                                                                            this.setChannelInactiveButton,
                                                                                                                                                            GroupLayout.PREFERRED_SIZE,
                                                                                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                                                                                            GroupLayout.PREFERRED_SIZE))))
                                                                                                                                                            .addContainerGap(
                                                                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                  GroupLayout.DEFAULT_SIZE)));
   }
   /**
    * @return this steps model
    */
   public StepModel getStepModel() {
      // This is the model created in the constructor, which holds a reference back to this view.
      return stepModel;
   }

   // refresh screen
   public void refreshScreen() {
      // Reloads the step data through the model and then has the controller update its refresh
      // date. Unlike initializeStep, it does not call validateScreen itself.
      stepModel.refreshData();
      reconfigController.setRefreshPanelDate();
   }

   // refresh buttons
   public void refreshButtons() {
      // check for advanced doc
      if (stepModel.getToolCommon().getUseAdvancedDoc()) {
         // With the advanced DOC option, the two bulk buttons are handed to the controller first
         // and the confirm button is added last through addGlueAndButton. Otherwise only the
         // confirm button is added. Because the getters create each button only on first use,
         // repeated calls hand over the same instances.
         reconfigController.addButton(getEditAllDocsButton());
         reconfigController.addButton(getEditAllChannelsButton());
         reconfigController.addGlueAndButton(getConfirmCompletionButton());
      } else {
         reconfigController.addButton(getConfirmCompletionButton());
      }
   }

   /**
    * Initialize step and refresh screen elements
    */
   public void initializeStep(ReconfigController aReconfigContainer) {
      // The order matters: the components must exist before refreshData runs, and validateScreen
      // reads the row counts and selections of the tables built here. The parameter is not used;
      // the controller passed to the constructor is used instead.
      initComponents();
      stepModel.refreshData();
      validateScreen();
   }

   /**
    * Needed in case we use "done" dialog. Not for this step.
    */
   public void closeDialogs() {
   }

   /**
    * Validate the screen.
    */
   public void validateScreen() {
      // Works in stages and returns early as soon as a stage leaves nothing more to enable, so the
      // later checks always assume that the earlier ones passed.
      String toolTipText = null;
      ReconfigToolCommon toolCommon = ((ReconfigToolCommon)
            reconfigController.getReconfigCommon());

      // Once the primaryship has been moved or the connections deleted, the shared tool state
      // blocks all table actions. The moved check is tested first, so its tooltip is the one shown
      // when both conditions hold.
      if (toolCommon.isPrimaryshipMoved()) {
         toolTipText = "Operation not allowed after moving TIDc primaryship";
      } else if (toolCommon.areConnectionsDeleted()) {
         toolTipText = "Operation not allowed after deleting connections";
      }

      // In that case all nine DOC and channel buttons are disabled with the same tooltip, and no
      // table state is read.
      if (toolTipText != null) {
         disableDocTableButtons(toolTipText);
         disableDocChannelsTableButtons(toolTipText);
         return;
      }

      boolean isDocTableEmpty = false;
      boolean isChanTableEmpty = false;
      // check if docs table is empty
      if (tableModel_doc.getRowCount() == 0) {
         // An empty DOC table disables the DOC buttons with a resource tooltip and clears the
         // channel table. That way the channel check below sees the cleared table.
         isDocTableEmpty = true;
         disableDocTableButtons(ReconfigToolResources.resources
               .getStringSafely("ToolTip.DocTableEmpty"));
         // Doc Channels Table wouldn't make any sense either without any DOCs
         tableModel_ch.clearTable();
      }

      // check if docs channels table is empty
      if (tableModel_ch.getRowCount() == 0) {
         // An empty channel table disables only the four channel buttons. The DOC checks below
         // still run unless the DOC table is empty as well.
         isChanTableEmpty = true;
         disableDocChannelsTableButtons(ReconfigToolResources.resources
               .getStringSafely("ToolTip.DocChanTableEmpty"));
      }

      // With no DOCs there is nothing else to enable; the channel buttons were already handled by
      // the emptiness check above.
      if (isDocTableEmpty) {
         return;
      }

      // By now, DOC table has at least one row,
      // so enable 'Set all DOCs OOS/all channels inactive' button
      editAllChannelsForAllDocsButton.setEnabled(true);
      // A null tooltip removes any explanation left over from an earlier pass in which this button
      // was disabled.
      editAllChannelsForAllDocsButton.setToolTipText(null);

      // Each bulk DOC button is enabled only when some DOC can actually change. 'Set all OOS'
      // needs at least one in-service DOC and 'Set all IS' needs at least one OOS DOC, so a table
      // with two IS DOCs and one OOS DOC enables both buttons.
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

      // Only the first selected model row is examined. If that DOC is OOS, 'Set IS' is enabled and
      // 'Set OOS' is disabled with a tooltip, and the reverse holds for an IS DOC. With no
      // selection the index is -1 and both buttons are disabled.
      int docTableSelectedRowIdx;
      // Check if any row is selected. If yes, then check if the doc in that row
      // is IS or OOS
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

      // With no channels, the channel buttons keep the disabled state and tooltip set by the
      // emptiness check.
      if (isChanTableEmpty) {
         return;
      }

      // 'Set all inactive' needs at least one channel that is optimized or not optimal, and 'Set
      // all not optimal' needs at least one inactive channel. The two checks are independent, so a
      // mixed table enables both buttons.
      if (tableModel_ch.areAnyChannelsOptimizedOrNotOptimal()) {
         setAllChannelsInactiveButton.setEnabled(true);
         setAllChannelsInactiveButton.setToolTipText(null);
      } else {
         setAllChannelsInactiveButton.setEnabled(false);
         setAllChannelsInactiveButton.setToolTipText(
               "There are no optimized channels");
      }

      if (tableModel_ch.areAnyChannelsInactive()) {
         setAllChannelsOptimizedButton.setEnabled(true);
         setAllChannelsOptimizedButton.setToolTipText(null);
      } else {
         setAllChannelsOptimizedButton.setEnabled(false);
         setAllChannelsOptimizedButton.setToolTipText("There are no inactive " +
               "channels");
      }

      // As with the DOCs, only the first selected channel row decides. A channel that is optimized
      // or not optimal enables 'Set inactive', any other state enables 'Set not optimal', and with
      // no selection both are disabled.
      int chanTableSelectedRowIdx;
      // Check if any row is selected. If yes, then check if the channel in that
      // row is optimized or inactive
      if ((chanTableSelectedRowIdx = getSelectedRowInDocChannelsTable())
            != -1) {
         if (tableModel_ch.isChannelOptimizedOrNotOptimal(
               chanTableSelectedRowIdx)) {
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

   /**
    * Disable following Doc Table buttons on screen:
    * (1) Set all OOS
    * (2) Set all IS
    * (3) Set OOS
    * (4) Set IS
    * (5) Set all DOCs OOS/all channels inactive
    *
    * @param toolTipText
    */
   private void disableDocTableButtons(String toolTipText) {
      // Every button gets the same tooltip, so the caller explains the reason once. A later pass
      // of validateScreen re-enables the buttons one by one when the state allows.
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
    * Disable following Doc Channels Table buttons on screen:
    * (1) Set all channels inactive
    * (2) Set all not optimal
    * (3) Set inactive
    * (4) Set not optimal
    *
    * @param toolTipText
    */
   private void disableDocChannelsTableButtons(String toolTipText) {
      // Applies the same caller-supplied tooltip to all four channel buttons. It does not touch
      // the DOC buttons, so an empty channel table still leaves the DOC actions available.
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
    * * This method initializes instrScrollPane
    *
    * @return JScrollPane
    */
   private JScrollPane getInstrScrollPane() {
      // The pane is created once and later calls return the same pane, so the instruction text is
      // built only on the first call.
      if (instrScrollPane == null) {
         instrScrollPane = new JScrollPane();
         instrScrollPane.setBorder(null);
         if (instrTextPane == null) {
            // The instructions are an HTML bulleted list with zero top and bottom margins,
            // followed by a line break. They explain both tables and the required order: set the
            // DOCs OOS, wait at least 30 seconds, set the channels inactive, then check the tables
            // before confirming.
            StringBuffer tempStringBuffer = new StringBuffer();
            tempStringBuffer
            .append(
            "<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append(
            "<li>").append(
                  "DOC Table lists all DOCs in the current Optical System ")
                  .append(
                  "Topology. Use corresponding buttons to set the shelf 'DOC Status' ")
                  .append(
                  "to the out of service (OOS) state or back to the in service (IS) ")
                  .append("state.").append("</li>").append("<li>").append(
                  "DOC Channels Table lists all DOC channels defined for a ").
                  append("selected DOC. Use corresponding buttons to set the ").
                  append("channel 'Condition' to the 'inactive' state or back to ").
                  append("the 'not optimal' state.").append("</li>").
                  append("<li>").
                  append("Use buttons on this screen to set all required DOCs OOS, ").
                  append("then 30 seconds (minimum) later set all required channels inactive. ").
                  append("Verify results in the tables visually before clicking on the ").
                  append("'Confirm completion' button.").append("</li>").
                  append("</ul>").append("<br>");
            // Utils builds the editor pane from the HTML. The same text is then set on the pane
            // directly before it becomes the scroll pane's viewport view.
            instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
            instrTextPane.setText(tempStringBuffer.toString());
         }
         instrScrollPane.setViewportView(instrTextPane);
      }
      return instrScrollPane;
   }

   /**
    * Instantiate the table objects
    */
   private void getTables() {
      // Instantiating Doc Table objects
      if (tableView_doc == null) {
         // The DOC view is given this panel, and the DOC model is built from the controller and
         // that view, so the view has to be created before the model.
         tableView_doc = new StepTableView_doc(this);
      }
      if (tableModel_doc == null) {
         tableModel_doc = new StepTableModel_doc(reconfigController,
               tableView_doc);
      }

      // Instantiating Doc Channels Table objects
      if (tableView_ch == null) {
         // The channel pair is built the same way. The null checks make repeated calls reuse the
         // existing view and model.
         tableView_ch = new StepTableView_ch();
      }
      if (tableModel_ch == null) {
         tableModel_ch = new StepTableModel_ch(reconfigController,
               tableView_ch);
      }
      // Selection in the DOC table drives the channel table: clearing the selection clears the
      // channels, and selecting a row loads the chosen DOC's channels.
      if (docTable == null) {
         docTable = new SMTable(tableView_doc, tableModel_doc, null);
         docTable.addTableRowListener(new TableRowListener() {
            public void rowsSelected(List<Integer> modelRowIndexes) {
               // The listener rereads the table's current selection instead of using the event's
               // index list, and only the first selected model row counts.
               List<Integer> selectedModelRows = docTable.getSelectedModelRows();
               if (selectedModelRows.size() == 0) {
                  // Deselected from the DOC Table,
                  // so clear the DOC Channels Table also
                  tableModel_ch.clearTable();
                  // Clearing the channel table here stops the previous DOC's channels from staying
                  // on screen, and validateScreen then disables the channel buttons.
                  validateScreen();
                  return;
               }

               // A row is selected
               int selectedRow = selectedModelRows.get(0);
               // 'docaid' and 'tid' are column keys of the DOC model. Both values are stored on
               // the model as the current selection before any channels are loaded.
               String docAid = (String) tableModel_doc.getValueAt(selectedRow,
                     "docaid");

               // Retrieve the DOC channels info from reconfigEq and display
               // in the DOC Channels Table
               tableModel_doc.setSelectedAid(docAid);

               String tid = (String) tableModel_doc.getValueAt(selectedRow,
                     "tid");
               tableModel_doc.setSelectedAidTid(tid);
               // The network model is looked up by the row's tid. When the controller returns
               // none, channel retrieval is skipped and only the buttons are revalidated.
               NetworkReconfigModelI model = reconfigController
               .getNetworkReconfigModel(tid);
               if (model != null) {
                  // StepModel retrieves the channels for this DOC aid from the network model.
                  // validateScreen runs afterwards so that the buttons reflect the table as it
                  // stands after retrieval.
                  stepModel.retrieveDocsChannelsFromAWT(model, docAid);
               }
               validateScreen();
            }

            // not needed so left blank
            public void rowsVisible(int rowCount) {
            }
         });
      }
      if (docTableScrollPane == null) {
         // The cast relies on SMTable.getComponent returning a JScrollPane for this table.
         docTableScrollPane = (JScrollPane) docTable.getComponent();
      }

      if (channelTable == null) {
         channelTable = new SMTable(tableView_ch, tableModel_ch, null);
      }
      // A channel selection only records the channel's 'aid' on the channel model, or null when
      // the selection is cleared, and then revalidates the buttons. It never changes the DOC table
      // or its selection.
      channelTable.addTableRowListener(new TableRowListener() {
         public void rowsSelected(List<Integer> modelRowIndexes) {
            List<Integer> selectedModelRows =
                  channelTable.getSelectedModelRows();
            if (selectedModelRows.size() == 0) {
               // Deselected from the DOC Channels Table
               tableModel_ch.setSelectedAid(null);
               validateScreen();
               return;
            }

            // A row is selected
            int selectedRow = selectedModelRows.get(0);
            String chAid = (String) tableModel_ch.getValueAt
            (selectedRow, "aid");
            tableModel_ch.setSelectedAid(chAid);
            validateScreen();
         }

         // not needed so left blank
         public void rowsVisible(int rowCount) {
         }
      });
      if (channelTableScrollPane == null) {
         channelTableScrollPane = (JScrollPane) channelTable.getComponent();
      }
   }

   /**
    * This method initializes setAllDocsOOSButton
    *
    * @return JButton
    */
   private JButton getSetAllDocsOOSButton() {
      // Created on first use. The label is both the button text and the message logged on click.
      // The layout fixes the width at 88 pixels, so only the 20-pixel height of this preferred
      // size takes effect.
      if (setAllDocsOOSButton == null) {
         String label = "Set all OOS";
         setAllDocsOOSButton = new JButton();
         setAllDocsOOSButton.setText(label);
         setAllDocsOOSButton.setMargin(new Insets(2, 2, 2, 2));
         setAllDocsOOSButton.setPreferredSize(new Dimension(140, 20));
         setAllDocsOOSButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               // The click is logged before StepModel runs the action, so the log entry exists
               // even if the action throws.
               stepModel.setAllDocsOosButton();
            }
         });
      }
      return setAllDocsOOSButton;
   }

   /**
    * This method initializes setAllDocsISButton
    *
    * @return JButton
    */
   private JButton getSetAllDocsISButton() {
      // Same pattern as 'Set all OOS'. The layout fixes this button's width at 80 pixels, and
      // validateScreen enables it only when some DOC is OOS.
      if (setAllDocsISButton == null) {
         String label = "Set all IS";
         setAllDocsISButton = new JButton();
         setAllDocsISButton.setText(label);
         setAllDocsISButton.setMargin(new Insets(2, 2, 2, 2));
         setAllDocsISButton.setPreferredSize(new Dimension(115, 20));
         setAllDocsISButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setAllDocsIsButton();
            }
         });
      }
      return setAllDocsISButton;
   }

   /**
    * This method initializes setDocOOSButton
    *
    * @return JButton
    */
   private JButton getSetDocOOSButton() {
      // Acts on the selected DOC. validateScreen enables it only when the first selected row is in
      // service, and the layout fixes its width at 61.
      if (setDocOOSButton == null) {
         String label = "Set OOS";
         setDocOOSButton = new JButton();
         setDocOOSButton.setText(label);
         setDocOOSButton.setMargin(new Insets(2, 2, 2, 2));
         setDocOOSButton.setPreferredSize(new Dimension(90, 20));
         setDocOOSButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setSelectedDocOosButton();
            }
         });
      }
      return setDocOOSButton;
   }

   /**
    * This method initializes setDocISButton
    *
    * @return JButton
    */
   private JButton getSetDocISButton() {
      // Enabled only when the first selected DOC is OOS. The layout fixes its width at 49.
      if (setDocISButton == null) {
         String label = "Set IS";
         setDocISButton = new JButton();
         setDocISButton.setText(label);
         setDocISButton.setMargin(new Insets(2, 2, 2, 2));
         setDocISButton.setPreferredSize(new Dimension(85, 20));
         setDocISButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setSelectedDocIsButton();
            }
         });
      }
      return setDocISButton;
   }

   /**
    * This method initializes setAllChannelsInactiveButton
    *
    * @return JButton
    */
   private JButton getSetAllChannelsActiveButton() {
      // Builds setAllChannelsInactiveButton, which calls
      // setAllChannelsInactiveForSelectedDocButton on the model. The layout fixes its width at
      // 105.
      if (setAllChannelsInactiveButton == null) {
         String label = "Set all inactive";
         setAllChannelsInactiveButton = new JButton();
         setAllChannelsInactiveButton.setText(label);
         setAllChannelsInactiveButton.setMargin(new Insets(2, 2, 2, 2));
         setAllChannelsInactiveButton.setPreferredSize(new Dimension(130, 20));
         setAllChannelsInactiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setAllChannelsInactiveForSelectedDocButton();
            }
         });
      }
      return setAllChannelsInactiveButton;
   }

   /**
    * This method initializes setChannelInactiveButton
    *
    * @return JButton
    */
   private JButton getSetChannelInactiveButton() {
      // Calls setSelectedChannelInactiveButton on the model for the selected channel. The layout
      // fixes its width at 76.
      if (setChannelInactiveButton == null) {
         String label = "Set inactive";
         setChannelInactiveButton = new JButton();
         setChannelInactiveButton.setText(label);
         setChannelInactiveButton.setMargin(new Insets(2, 2, 2, 2));
         setChannelInactiveButton.setPreferredSize(new Dimension(100, 20));
         setChannelInactiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setSelectedChannelInactiveButton();
            }
         });
      }
      return setChannelInactiveButton;
   }

   /**
    * This method initializes setAllChannelsOptimizedButton
    *
    * @return JButton
    */
   private JButton getSetAllChannelsOptimizedButton() {
      // The 'Set all not optimal' button calls setAllChannelsActiveForSelectedDocButton on the
      // model. The layout fixes its width at 120.
      if (setAllChannelsOptimizedButton == null) {
         String label = "Set all not optimal";
         setAllChannelsOptimizedButton = new JButton();
         setAllChannelsOptimizedButton.setText(label);
         setAllChannelsOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
         setAllChannelsOptimizedButton.setPreferredSize(new Dimension(160, 20));
         setAllChannelsOptimizedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setAllChannelsActiveForSelectedDocButton();
            }
         });
      }
      return setAllChannelsOptimizedButton;
   }

   /**
    * This method initializes setChannelOptimizedButton
    *
    * @return JButton
    */
   private JButton getSetChannelOptimizedButton() {
      // The 'Set not optimal' button calls setSelectedChannelActiveButton on the model. The layout
      // fixes its width at 100.
      if (setChannelOptimizedButton == null) {
         String label = "Set not optimal";
         setChannelOptimizedButton = new JButton();
         setChannelOptimizedButton.setText(label);
         setChannelOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
         setChannelOptimizedButton.setPreferredSize(new Dimension(130, 20));
         setChannelOptimizedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setSelectedChannelActiveButton();
            }
         });
      }
      return setChannelOptimizedButton;
   }

   /**
    * This method initializes advanced editAllDocsButton
    *
    * @return JButton
    */
   private JButton getEditAllDocsButton() {
      // This toolbar button is handed to the controller by refreshButtons, not placed in the
      // layout, and has no preferred size set. It calls the same model action as 'Set all OOS'.
      if (editAllDocsButton == null) {
         String label = "All DOCs OOS";
         editAllDocsButton = new JButton();
         editAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
         editAllDocsButton.setText(label);
         editAllDocsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setAllDocsOosButton();
            }
         });
      }
      return editAllDocsButton;
   }

   /**
    * This method initializes advanced editAllChannelsButton
    *
    * @return JButton
    */
   private JButton getEditAllChannelsButton() {
      // This toolbar button calls setAllChannelsForAllDocsInactiveButton, the same model action as
      // the combined DOC and channel button.
      if (editAllChannelsButton == null) {
         String label = "All channels inactive";
         editAllChannelsButton = new JButton();
         editAllChannelsButton.setMargin(new Insets(2, 2, 2, 2));
         editAllChannelsButton.setText(label);
         editAllChannelsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setAllChannelsForAllDocsInactiveButton();
            }
         });
      }
      return editAllChannelsButton;
   }

   /**
    * This method initializes editAllChannelsForAllDocsButton
    *
    * @return JButton
    */
   private JButton getEditAllChannelsForAllDocsButton() {
      // validateScreen enables it whenever the tool state allows edits and the DOC table has at
      // least one row. It shares its model action with the 'All channels inactive' button.
      if (editAllChannelsForAllDocsButton == null) {
         String label = "Set all DOCs OOS/all channels inactive";
         editAllChannelsForAllDocsButton = new JButton();
         editAllChannelsForAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
         editAllChannelsForAllDocsButton.setText(label);
         editAllChannelsForAllDocsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               stepModel.setAllChannelsForAllDocsInactiveButton();
            }
         });
      }
      return editAllChannelsForAllDocsButton;
   }

   /**
    * This method initializes confirmCompletionButton and attaches the
    * appropriate listeners
    *
    * @return JButton
    */
   private JButton getConfirmCompletionButton() {
      // validateScreen never changes this button. A click logs the label, marks the step
      // successful and then has the controller unblock the next step, in that order.
      if (confirmCompletionButton == null) {
         String label = "Confirm completion";
         confirmCompletionButton = new JButton();
         confirmCompletionButton.setMargin(new Insets(2, 2, 2, 2));
         confirmCompletionButton.setText(label);
         confirmCompletionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               reconfigController.logButtonClickedMsg(label);
               reconfigController.stepSuccess();
               reconfigController.unblockNextStep();
            }
         });
      }
      return confirmCompletionButton;
   }

   /**
    * Get and set Doc list and Channel list buttons to variables.
    */
   private void getAllButtons() {
      // Creates each button once. The layout and refreshButtons read the fields directly, so this
      // must run before them, and later calls create nothing new.
      getSetAllDocsOOSButton();
      getSetAllDocsISButton();
      getSetDocOOSButton();
      getSetDocISButton();
      getSetAllChannelsActiveButton();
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
    * @return JLabel
    */
   private JLabel getDocTableLabel() {
      // Bold 14-point heading placed above the DOC table.
      if (docTableLabel == null) {
         docTableLabel = new JLabel();
         docTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
         docTableLabel.setText("DOC Table:");
      }
      return docTableLabel;
   }

   /**
    * This method initializes channelTableLabel
    *
    * @return JLabel
    */
   private JLabel getChannelTableLabel() {
      // Bold 14-point heading placed above the channel table.
      if (channelTableLabel == null) {
         channelTableLabel = new JLabel();
         channelTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
         channelTableLabel.setText("DOC Channels Table:");
      }
      return channelTableLabel;
   }

   /**
    * This method initializes noteLabel
    *
    * @return JLabel
    */
   private JLabel getNoteLabel() {
      // Bold 12-point note, created once on first call like the other labels.
      if (noteLabel == null) {
         noteLabel = new JLabel();
         noteLabel.setFont(new Font("Times New Roman", Font.BOLD, 12));
         noteLabel.setText("* Note: Operations initiated upon clicking on " +
         "buttons are only applicable to table rows that are checked");
      }
      return noteLabel;
   }

   /**
    * Get the labels for place holders
    */
   private void getAllLabels() {
      // Creates the labels before the layout reads their fields.
      getDocTableLabel();
      getChannelTableLabel();
      getNoteLabel();
   }

   /**
    * Get handler to the Docs Table model
    *
    * @return Returns the tableModel_doc.
    */
   public StepTableModel_doc getTableModel_doc() {
      // Null until initializeStep has run getTables.
      return tableModel_doc;
   }

   /**
    * Get handler to the Docs Channel Table model
    *
    * @return Returns the tableModel_ch.
    */
   StepTableModel_ch getTableModel_ch() {
      // Package-private accessor; it is likewise null before initializeStep.
      return tableModel_ch;
   }

   /**
    * Get the index of the selected row from DOC Table
    *
    * @return Index of the selected row from the Doc Table, or -1 if nothing is
    * selected
    */
   int getSelectedRowInDocTable() {
      // Returns a model row index, which is what the table models take, using the first of the
      // selected rows. With rows 2 and 5 selected it returns 2, and with none it returns -1.
      List<Integer> selectedModelRows = docTable.getSelectedModelRows();
      if (selectedModelRows.size() == 0) {
         return -1;
      }
      return selectedModelRows.get(0);
   }

   /**
    * Select the rows represented by the given indexes in the DOC Table.
    *
    * @param selected Indexes of the rows in DOC table to be selected
    */
   void setSelectedRowsInDocTable(List<Integer> selected) {
      // The list must hold at least one index. The table selects every index in it, but only the
      // first is used to record the selected DOC aid and tid on the model.
      docTable.setSelectedModelRows(selected);
      tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selected.get(0)));
      tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selected.get(0)));
   }

   /**
    * Single-row form of the call above. A negative index, such as the -1 returned when nothing is
    * selected, is ignored and leaves the table selection and the model unchanged.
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
    * Get the index of the selected row from DOC Channels Table
    *
    * @return Index of the selected row from the Doc Channels Table, or -1 if
    * nothing is selected
    */
   int getSelectedRowInDocChannelsTable() {
      // Same rule as the DOC table: the first selected model row, or -1 when no channel is
      // selected.
      List<Integer> selectedModelRows = channelTable.getSelectedModelRows();
      if (selectedModelRows.size() == 0) {
         return -1;
      }
      return selectedModelRows.get(0);
   }

}
