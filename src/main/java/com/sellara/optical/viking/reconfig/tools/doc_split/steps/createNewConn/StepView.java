package com.sellara.optical.viking.reconfig.tools.doc_split.steps.createNewConn;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.tools.doc_split.ReconfigToolCommon;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Panel containing instructions and controls for this step.
 */
public class StepView extends JPanel implements ReconfigInterface
{
    private static final long serialVersionUID = 1L;

    /* Private data */
    private ReconfigController controller = null;
    private StepModel stepModel = null;
    private ReconfigToolCommon toolCommon = null;

    /**
     * Constructor. Controller object is needed to access model object and various reconfig mechanisms.
     * 
     * @param aReconfigContainer controller
     */
    public StepView(ReconfigController aReconfigContainer)
    {
        controller = aReconfigContainer;
        // The model is handed this view so it can call back, for example through
        // setAreExtraConnectionsDefined.
        stepModel = new StepModel(controller, this);
        // The cast assumes the controller's common object is always this tool's
        // ReconfigToolCommon; any other type throws ClassCastException.
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
    }

    /**
     * Creates GUI components and defines controls, see in methods below.
     */
    private void initComponents()
    {
        setPreferredSize(new Dimension(600, 400));
        getInstrScrollPane();
        getButtons();
        // The tables must be created before the layout below, because the layout refers to the
        // label and scroll-pane fields directly and not through the getters.
        getTopTable();
        getBottomTable();
        GroupLayout groupLayout = new GroupLayout(this);
        setLayout(groupLayout);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                groupLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(getInstrScrollPane()).addComponent(topTableTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(topTableScrollPane).addComponent(bottomTableTitleLabel, GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(bottomTableScrollPane, GroupLayout.Alignment.TRAILING)
                                        )
                        .addContainerGap()));
        // The instructions pane starts at 50 pixels and takes all extra height; each table is
        // capped at its preferred 125 pixels.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(getInstrScrollPane(), javax.swing.GroupLayout.PREFERRED_SIZE, 50, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(topTableTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(topTableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bottomTableTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bottomTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
    }

    /**
     * Refresh screen method. This is called by the test core, in response to step selection or by step model class after data
     * change. <br>
     * Refreshes step data and sets 'refreshed at' time property.
     */
    @Override
    public void refreshScreen()
    {
        // Unlike other steps, there is no explicit repaint here; the visible update depends on
        // what refreshData does.
        stepModel.refreshData();
        controller.setRefreshPanelDate();
    }

    /**
     * Buttons enablement method. This method is called by the test core, in response to step selection. <br>
     * Adds step buttons into test controller's button processing.
     */
    @Override
    public void refreshButtons()
    {
        controller.addButton(getCreateConnButton());
        controller.addButton(getClearReconfigAlarmButton());
    }

    /**
     * Step initialization method. This method is called by the test core, in response to step selection. <br>
     * Perform step initialization steps. In this case reading old connections from test step. Then table data is built and
     * then tables are rendered.
     * 
     * @param aReconfigContainer reconfig controller
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer)
    {
        // Components must exist before the model loads data, because validateScreen reads
        // topTableModel.
        initComponents();

        // The saved connections are loaded before validation so the button state reflects them.
        // The refresh comes last and may update the flags and the tables.
        stepModel.getOldPhotonicConnectionsFromSaved();
        validateScreen();
        stepModel.refreshData();
    }

    /**
     * Close dialogs method. This is called by the test core when reconfig tool is leaving this step. <br>
     * This step has nothing to close.
     */
    @Override
    public void closeDialogs()
    {
    }

    /* Flags used to validate step */
    boolean areAnyConnectionsSaved = false;
    /**
     * No code in this class sets areAnyConnectionsSaved, so it stays false unless another class in
     * the package changes it. While it is false, validateScreen always takes the first branch.
     */
    boolean areExtraConnectionsDefined = false;

    /**
     * Validate screen method. <br>
     * Update buttons enablement based on changes in data model.
     */
    @Override
    public void validateScreen()
    {
        /* Check if any saved connection are present. */
        if (!areAnyConnectionsSaved)
        {
            // The checks run in priority order: no saved connections, extra connections present,
            // already recreated, empty top table, and finally ready to create. Each branch
            // returns, so only one of them sets the buttons.
            getCreateConnButton().setEnabled(false);
            getCreateConnButton().setToolTipText("No saved connections");

            if (!toolCommon.isReconfigAlarmCleared())
            {
                /* Alarm is not cleared yet. Let the user do this at any point after loading the tool. */
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);
            }
            else
            {
                /*
                 * Alarm is already cleared. Disable clear button.
                 */
                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText("Reconfig alarm already cleared");
            }
            return;
        }

        /*
         * Saved conn exist, now check if any are extra ones.
         */
        if (areExtraConnectionsDefined)
        {
            // While extra connections exist, both actions are blocked until a refresh clears the
            // flag.
            getCreateConnButton().setEnabled(false);
            getCreateConnButton().setToolTipText("Wait for connections to become stable");
            getClearReconfigAlarmButton().setEnabled(false);
            getClearReconfigAlarmButton().setToolTipText("Wait for connections to become stable");
            return;
        }

        /*
         * No extra conn defined, check if we recreated yet
         */
        if (toolCommon.areConnectionsRecreated())
        {
            getCreateConnButton().setEnabled(false);
            getCreateConnButton().setToolTipText("Connections already recreated");

            if (!toolCommon.isReconfigAlarmCleared())
            {
                /* Alarm is not cleared yet. Let the user do this at any point after loading the tool. */
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);
            }
            else
            {
                /*
                 * Alarm is already cleared. Disable clear button.
                 */
                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText("Reconfig alarm already cleared");
            }
            return;
        }

        /*
         * Connections not recreated yet, check if any are in the top table (i.e. in saved connections, but not defined anymore)
         */
        if (topTableModel.getRowCount() == 0)
        {
            // An empty top table means there is nothing missing to recreate, so only the alarm can
            // be cleared.
            getCreateConnButton().setEnabled(false);
            getCreateConnButton().setToolTipText("No connections to recreate");

            if (!toolCommon.isReconfigAlarmCleared())
            {
                /* Alarm is not cleared yet. Let the user do this. */
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);
            }
            else
            {
                /*
                 * Alarm is already cleared. Disable clear button.
                 */
                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText("Reconfig alarm already cleared");
            }
            return;
        }

        /*
         * All is ok, recreate button enabled, clear button disabled.
         */
        getCreateConnButton().setEnabled(true);
        getCreateConnButton().setToolTipText(null);
        // The alarm can only be cleared once connections are recreated or there is nothing to
        // recreate.
        getClearReconfigAlarmButton().setEnabled(false);
        getClearReconfigAlarmButton().setToolTipText("Connections not recreated yet");
    }

    // --------------------------- GUI section ------------------------- //

    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton createConnButton;
    private JButton clearReconfigAlarmButton;
    private JLabel topTableTitleLabel;
    private SMTable topTable;
    private JScrollPane topTableScrollPane;
    private StepTableView topTableView;
    private StepTableModel topTableModel;
    private JLabel bottomTableTitleLabel;
    private SMTable bottomTable;
    private JScrollPane bottomTableScrollPane;
    private StepTableView bottomTableView;
    private StepTableModel bottomTableModel;

    /**
     * Gets instructions scroll pane. <br>
     * Initial text is coded directly.
     * 
     * @return reference to instructions scroll pane
     * 
     */
    private JScrollPane getInstrScrollPane()
    {
        if (instrScrollPane == null)
        {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null)
            {
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer
                        .append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                        .append("<li>")
                        .append("The top table displays derived connections that were deleted during the DOC split procedure. This is a delta between connections saved in step 'Save connections' and connections retrieved from the selected TID in this step. ")
                        .append("The bottom table displays connections currently defined on the selected TID.")
                        .append("</li>")
                        .append("<li>")
                        .append("Click on the 'Create connections' button to recreate connections listed in the top table. If connections are successfully recreated and you click on 'Refresh' the top table will be emptied and these connections will show up in the bottom table.")
                        .append("</li>").append("<li>")
                        .append("Click on the 'Clear reconfig state' button to clear the reconfiguration alarm on all affected NEs.").append("</li>")
                        .append("</ul>").append("<br>");

                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Create table label and tables. <br>
     * Actual work of building table data is done in model.
     */
    private void getTopTable()
    {
        if (topTableTitleLabel == null)
        {
            /* Add label above the table to identify it */
            String labelText = "Connections to be recreated on selected TID (" + toolCommon.getSelectedTid() + ")";
            // The TID is read once when the label is built; a later change of the selected TID
            // does not update this text.
            topTableTitleLabel = new JLabel(labelText);
            topTableTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        }

        if (topTableView == null)
        {
            topTableView = new StepTableView();
        }

        if (topTableModel == null)
        {
            topTableModel = new StepTableModel(controller, topTableView);
        }

        if (topTable == null)
        {
            topTable = new SMTable(topTableView, topTableModel, null);
        }

        if (topTableScrollPane == null)
        {
            // The cast assumes the SMTable component is a JScrollPane.
            topTableScrollPane = (JScrollPane) topTable.getComponent();
        }
    }

    /**
     * Create table label and tables. <br>
     * Actual work of building table data is done in model.
     */
    private void getBottomTable()
    {
        if (bottomTableTitleLabel == null)
        {
            /* Add label above the table to identify it */
            String labelText = "Currently defined connections on selected TID (" + toolCommon.getSelectedTid() + ")";
            bottomTableTitleLabel = new JLabel(labelText);
            bottomTableTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        }

        if (bottomTableView == null)
        {
            bottomTableView = new StepTableView();
        }

        if (bottomTableModel == null)
        {
            bottomTableModel = new StepTableModel(controller, bottomTableView);
        }

        if (bottomTable == null)
        {
            bottomTable = new SMTable(bottomTableView, bottomTableModel, null);
        }

        if (bottomTableScrollPane == null)
        {
            bottomTableScrollPane = (JScrollPane) bottomTable.getComponent();
        }
    }

    /**
     * Process clear reconfig alarm on all NEs. This button initiates call to clear reconfig alarm for all proxies.
     */
    private void processClearReconfigAlarmButton()
    {
        stepModel.clearReconfigAlarm();
    }

    /**
     * Gets clear reconfig alarm button. <br>
     * Button initiates call to clear reconfig alarm for all proxies.
     * 
     * @return reference to button
     * 
     */
    private JButton getClearReconfigAlarmButton()
    {
        if (clearReconfigAlarmButton == null)
        {
            String label = "Clear reconfig state";
            clearReconfigAlarmButton = new JButton();
            clearReconfigAlarmButton.setMargin(new Insets(2, 2, 2, 2));
            clearReconfigAlarmButton.setText(label);
            clearReconfigAlarmButton.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    controller.logButtonClickedMsg(label);
                    // isOKToContinue(false) gates both step actions; the meaning of the argument
                    // is defined in ReconfigToolCommon.
                    if (toolCommon.isOKToContinue(false))
                    {
                        processClearReconfigAlarmButton();
                    }
                }
            });
        }
        return clearReconfigAlarmButton;
    }

    /**
     * Gets create connections button. <br>
     * Button initiates call to recreate the deleted connections.
     * 
     * @return reference to button
     * 
     */
    private JButton getCreateConnButton()
    {
        if (createConnButton == null)
        {
            String label = "Create connections";
            createConnButton = new JButton();
            createConnButton.setMargin(new Insets(2, 2, 2, 2));
            createConnButton.setText(label);
            createConnButton.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    controller.logButtonClickedMsg(label);
                    if (toolCommon.isOKToContinue(false))
                    {
                        // Recreation completes asynchronously; the timer listener below marks
                        // connections as recreated.
                        stepModel.recreateConnections();
                    }
                }
            });
        }
        return createConnButton;
    }

    /**
     * Buttons initialization method. <br>
     * Instantiates all buttons owned by this step.
     */
    private void getButtons()
    {
        getCreateConnButton();
        getClearReconfigAlarmButton();
    }

    /**
     * Gets top table model. <br>
     * Method is provided for easy access to model, mainly needed to validate emptyness of the table.
     * 
     * 
     * @return reference to table model
     */
    StepTableModel getTopTableModel()
    {
        return (topTableModel);
    }

    /**
     * Gets bottom table model. <br>
     * Method is provided for easy access to model, mainly needed to validate emptyness of the table.
     * 
     * 
     * @return reference to table model
     */
    StepTableModel getBottomTableModel()
    {
        return (bottomTableModel);
    }

    // --------------------------- Callbacks section ------------------------- //

    /**
     * Callback for timer events, e.g. timers start, cancellation or expiration. <br>
     * Marks connections as recreated when the timer ends and reports the event in the status bar.
     */
    TimerDialogEventListener recreateConnTimerListener = new TimerDialogEventListener()
    {
        @Override
        public void handleTimerDialogEvent(EventObject event)
        {
            String actionStr = null;
            // The time left is read before the cursor is reset, so the value reflects the moment
            // the event was handled.
            String timeLeftStr = ", time left [" + controller.getTimerDialogTimeLeft() + "]";

            // The cursor is reset for every event, including unknown ones that return early.
            controller.setDefaultCursor();

            if (event instanceof TimerDialogStartEvent)
            {
                actionStr = "started";
            }
            else if (event instanceof TimerDialogCancelEvent)
            {
                /* Timer cancelled, treat connections as recreated and refresh. */
                toolCommon.setConnectionsRecreated(true);
                stepModel.refreshData();
                actionStr = "cancelled";
            }
            else if (event instanceof TimerDialogExpireEvent)
            {
                toolCommon.setConnectionsRecreated(true);
                stepModel.refreshData();
                actionStr = "expired";
            }
            else
            {
                /* Unknown event, nothing to do */
                return;
            }
            controller.showStatusMessage("Timer " + actionStr + timeLeftStr);
        }
    };

    // --------------------------- Various section --------------------------- //

    /**
     * Sets are extra connections defined flag. This method is needed for communication from model to view.
     * 
     * @param areExtraConnectionsDefined true - extra connections are defined
     */
    void setAreExtraConnectionsDefined(boolean areExtraConnectionsDefined)
    {
        // This flag is not re-checked until validateScreen runs again.
        this.areExtraConnectionsDefined = areExtraConnectionsDefined;
    }
}
