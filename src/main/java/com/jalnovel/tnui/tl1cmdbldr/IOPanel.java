/*
 * Builds the script input/output area of the command builder: a split pane with the script panel
 * on the left and the results panel on the right, above rows of editing, results, execution-option
 * and run-control buttons. Accessors give the controller the buttons by key, the text of both
 * panels and the chosen options, while scriptChanged and showStatus forward to the shared
 * controller. setScriptRunning(true) records and disables the editing controls for the length of a
 * run, and a later setScriptRunning(false) puts back exactly the recorded states. The timeout
 * combo box has its own UI class so that the box and its arrow button both build multi-line tool
 * tips.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.widgets.ui.ComboUI;
import com.jalnovel.common.widgets.ui.MultiLineToolTip;
import com.jalnovel.tnui.widgets.ButtonPanel;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;

public class IOPanel extends JPanel implements TL1CmdBldrResource
{
    //I/O Panel
    ScriptPanel scriptPanel;

    /**
     * Holds the execution-mode radio buttons, the halt-on-error box and the timeout selector on a
     * single GridBag row; it is built by initExecutionPanel.
     */
    JPanel executionPanel;

    /**
     * Shared with the ResultPanel built in initialize, and used for status display and the
     * saved-file flag.
     */
    TL1CmdBldrController controller;

    private ButtonPanel scriptButtonPanel = null;

    /**
     * Keys handed to ButtonPanel; getScriptPanelButton, matchButtonsWidth and setScriptRunning
     * look the buttons up by these same strings, so a renamed key must be renamed in every lookup.
     */
    private static Object[] scriptButtonsList =
            new Object[] { "runScript", "pauseButton", "resumeButton", "stopButton" }; //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$

    private ButtonPanel scriptManipulationPanel = null;

    private static Object[] scriptManipulationButtonsList = new Object[]
            { "editButton", "deleteButton", "moveUpButton", "moveDownButton" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private JCheckBox haltOnError;

    private JRadioButton sequentialButton;

    private JRadioButton continuousButton;

    private JLabel executionModeLabel;

    ResultPanel resultsPanel;

    private ButtonPanel resultsButtonPanel = null;

    private static Object[] resultsButtonsList = { "clearButton", "saveButton" }; //$NON-NLS-1$//$NON-NLS-2$

    private ActionListener sequentialListener;

    private ActionListener continuousListener;

    //Store each component's enabled state, non null only when script is running
    //If the state of a component needs to be modified when the script is running
    //add the state of the component to this map in order to be restored after
    //the script is done.
    private Map enabledStates;

    //Permit dynamic sizing of ToolTip
    private JComboBox timeOutBox = new JComboBox()
    {
        {

            // Installs a fresh TheComboUI in the instance initializer, so this box gets an arrow
            // button that also builds multi-line tool tips.
            setUI(TheComboUI.createUI(this));
        }

        @Override
        public JToolTip createToolTip()
        {
            return new MultiLineToolTip(200.0F);
        }
    };

    public IOPanel(TL1CmdBldrController ctrl)
    {
        controller = ctrl;
        // Runs after controller is assigned, because initialize passes the controller to the new
        // ResultPanel.
        initialize();
    }

    public void clearResultArea()
    {
        resultsPanel.clearTextArea();
    }

    public void clearScriptArea()
    {
        scriptPanel.clearTextArea();
    }

    protected JCheckBox getHaltOnErrBox()
    {
        return haltOnError;
    }

    int getTimeoutMultiplier()
    {
        // Halves the selected item; for example the default "6" gives 3. The listed items run from
        // 2 to 12 in even steps, so the result is 1 to 6 with no remainder, and parseInt would
        // throw if the item were not a numeric string.
        return Integer.parseInt((String) timeOutBox.getSelectedItem()) / 2;

    };

    public ResultPanel getResultsPanel()
    {
        return resultsPanel;
    }

    public JButton getResultPanelButton(String key)
    {

        return resultsButtonPanel.getButton(key);
    }

    protected ScriptPanel getScriptPanel()
    {
        return scriptPanel;
    }

    public JButton getScriptPanelButton(String key)
    {
        return scriptButtonPanel.getButton(key);
    }

    public JButton getScriptManipulationPanelButton(String key)
    {
        return scriptManipulationPanel.getButton(key);
    }

    public String getScriptText()
    {
        return scriptPanel.getTextAreaString();
    }

    public String getResultsText()
    {
        return resultsPanel.getResultsAreaString();
    }

    private void initialize()
    {
        // The null checks keep panels that already exist; the ScriptPanel receives this panel as
        // its owner.
        if (scriptPanel == null)
        {
            scriptPanel = new ScriptPanel(this);

        }

        if (resultsPanel == null)
        {
            resultsPanel = new ResultPanel(controller);
        }
        // All three button panels must exist before matchButtonsWidth, which reads buttons from
        // each of them by key.
        initExecutionPanel();
        initScriptPanel();
        initScriptManipulationPanel();
        initResultPanel();
        matchButtonsWidth();
        setLayout(new BorderLayout());
        JPanel centerPanel = new JPanel(new BorderLayout());
        JPanel southPanel = new JPanel(new BorderLayout());
        JPanel southTopPanel = new JPanel(new GridLayout(1, 2));
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        centerPanel.add(splitPane, BorderLayout.CENTER);
        splitPane.setLeftComponent(scriptPanel);
        splitPane.setRightComponent(resultsPanel);
        // Puts the divider 380 pixels from the left, which is the starting width of the script
        // panel.
        splitPane.setDividerLocation(380);
        // The south area stacks, top to bottom: the editing buttons beside the results buttons in
        // two equal grid cells, then the execution options, then the run controls.
        southTopPanel.add(scriptManipulationPanel);
        southTopPanel.add(resultsButtonPanel);
        southPanel.add(southTopPanel, BorderLayout.NORTH);
        southPanel.add(executionPanel, BorderLayout.CENTER);
        southPanel.add(scriptButtonPanel, BorderLayout.SOUTH);
        add(centerPanel, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);
    }

    private void initResultPanel()
    {
        if (resultsButtonPanel == null)
        {
            // The buttons are fetched by the keys in resultsButtonsList to receive their localized
            // labels.
            resultsButtonPanel = new ButtonPanel(resultsButtonsList, null);
            resultsButtonPanel.getButton("clearButton").setText(tl1CmdBldrResources.getString("Clear.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            resultsButtonPanel.getButton("saveButton").setText(tl1CmdBldrResources.getString("Save.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            // Together with the 4-pixel top border this spaces the results buttons from the split
            // pane above.
            resultsButtonPanel.setAlignmentWest();
            ((JPanel) resultsButtonPanel).setBorder(new EmptyBorder(4, 0, 0, 0));
        }
    }

    private void initScriptPanel()
    {
        if (scriptButtonPanel == null)
        {

            // Each run-control button is fetched by its key in scriptButtonsList to receive its
            // localized label.
            scriptButtonPanel = new ButtonPanel(scriptButtonsList, null);
            scriptButtonPanel.getButton("runScript").setText(tl1CmdBldrResources.getString("RunScript.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptButtonPanel.getButton("pauseButton").setText(tl1CmdBldrResources.getString("Pause.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptButtonPanel.getButton("resumeButton").setText(tl1CmdBldrResources.getString("Resume.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptButtonPanel.getButton("stopButton").setText(tl1CmdBldrResources.getString("Stop.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptButtonPanel.setAlignmentWest();
        }
    }

    private void initScriptManipulationPanel()
    {
        if (scriptManipulationPanel == null)
        {

            scriptManipulationPanel = new ButtonPanel(scriptManipulationButtonsList, null);

            scriptManipulationPanel.getButton("editButton").setText(tl1CmdBldrResources.getString("EditButton.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptManipulationPanel.getButton("deleteButton").setText(tl1CmdBldrResources.getString("DeleteButton.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptManipulationPanel.getButton("moveUpButton").setText(tl1CmdBldrResources.getString("MoveUpButton.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            scriptManipulationPanel.getButton("moveDownButton").setText(tl1CmdBldrResources.getString("MoveDownButton.Label")); //$NON-NLS-1$ //$NON-NLS-2$
            // Same west alignment and 4-pixel top border as the results buttons, so both halves of
            // the row line up.
            scriptManipulationPanel.setAlignmentWest();
            ((JPanel) scriptManipulationPanel).setBorder(new EmptyBorder(4, 0, 0, 0));

        }
    }

    private void initExecutionPanel()
    {
        // Halt on error starts checked and sequential mode starts selected.
        executionModeLabel = new JLabel(tl1CmdBldrResources.getString("ExecutionMode.Label")); //$NON-NLS-1$
        haltOnError = new JCheckBox(tl1CmdBldrResources.getString("HaltOnError.Label"), true); //$NON-NLS-1$
        sequentialButton = new JRadioButton(tl1CmdBldrResources.getString("Sequential.Label"), true); //$NON-NLS-1$
        continuousButton = new JRadioButton(tl1CmdBldrResources.getString("Continuous.Label")); //$NON-NLS-1$
        // The group makes the two mode buttons mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(sequentialButton);
        buttonGroup.add(continuousButton);
        executionPanel = new JPanel();
        executionPanel.setLayout(new GridBagLayout());

        //Populate and add TimeOut comboBox
        timeOutBox.addItem("2");//$NON-NLS-1$
        timeOutBox.addItem("4");//$NON-NLS-1$
        timeOutBox.addItem("6");//$NON-NLS-1$
        timeOutBox.addItem("8");//$NON-NLS-1$
        timeOutBox.addItem("10");//$NON-NLS-1$
        timeOutBox.addItem("12");//$NON-NLS-1$
        // Index 2 selects "6", so getTimeoutMultiplier starts at 3.
        timeOutBox.setSelectedIndex(2);
        //Register the text shown by the custom ToolTip
        timeOutBox.setToolTipText(tl1CmdBldrResources.getString("TIMEOUT_EXPLAINED"));

        // All seven cells share row 0 in columns 0 to 6; only the continuous and halt-on-error
        // cells have weightx 0.5, so those two columns take the extra width and the timeout label,
        // box and suffix stay packed to the east.
        executionPanel.add(executionModeLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        executionPanel.add(sequentialButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        executionPanel.add(continuousButton,
                new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        executionPanel.add(haltOnError,
                new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        executionPanel.add(new JLabel(tl1CmdBldrResources.getString("Timeout.Label.Prefix")),
                new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        executionPanel.add(timeOutBox,
                new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        executionPanel.add(new JLabel(tl1CmdBldrResources.getString("Timeout.Label.Suffix")),
                new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The null checks create and attach each listener only once.
        if (sequentialListener == null)
        {
            sequentialListener = new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // Re-enables the box but leaves it unchecked, so the user has to tick it
                        // again after leaving continuous mode.
                        haltOnError.setEnabled(true);
                    }
                };
            sequentialButton.addActionListener(sequentialListener);
        }
        if (continuousListener == null)
        {
            continuousListener = new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // doClick toggles the box as a user click would, firing its listeners, so
                        // it ends unchecked before it is disabled and isHaltOnError reports false
                        // after switching to continuous mode.
                        if (isHaltOnError())
                            haltOnError.doClick();
                        haltOnError.setEnabled(false);
                    }
                };
            continuousButton.addActionListener(continuousListener);
        }
    }

    public boolean isHaltOnError()
    {
        return haltOnError.isSelected();
    }

    public boolean isContinuous()
    {
        return continuousButton.isSelected();
    }

    public void matchButtonsWidth()
    {
        JButton[] compList =
            { resultsButtonPanel.getButton("clearButton"), resultsButtonPanel.getButton("saveButton"), scriptButtonPanel.getButton("runScript"),
                    scriptButtonPanel.getButton("pauseButton"), scriptButtonPanel.getButton("resumeButton"), scriptButtonPanel.getButton("stopButton"),
                    scriptManipulationPanel.getButton("editButton"), scriptManipulationPanel.getButton("deleteButton"),
                    scriptManipulationPanel.getButton("moveUpButton"), scriptManipulationPanel.getButton("moveDownButton") };

        // Keeps the vertical margins of the save button and sets the left and right margins to 4
        // on all ten buttons.
        Insets margin = compList[1].getMargin();
        for (int i = 0; i < compList.length; i++)
        {
            compList[i].setMargin(new Insets(margin.top, 4, margin.bottom, 4));
        }

        // The margins are changed first so WidgetUtilities.matchWidth works with the narrowed
        // buttons.
        WidgetUtilities.matchWidth(compList, 25, 21);

    }

    public void scriptChanged()
    {
        // Writes the flag directly on the shared controller, marking the current script as
        // unsaved.
        controller.isFileSaved = false;
    }

    public void setResultsText(String text)
    {
        resultsPanel.setText(text);
    }

    public void setScriptName(String fileName)
    {
        scriptPanel.setScriptName(fileName);
    }

    public String getScriptName()
    {
        return scriptPanel.getScriptName();
    }

    public void showStatus(String status)
    {
        controller.showStatus(status);
    }

    /**
    * Sets all the buttons on this panel' disabled or enabled.
    * Used to set disabled all the buttons while a script is running and prevent to 
    * modify this gui.
    * @param running if the script is running.
    */
    void setScriptRunning(boolean running)
    {
        JButton b;
        if (running)
        {
            // A new map for each run holds every affected component's enabled state as it was when
            // the run began, keyed by the component itself.
            enabledStates = new HashMap();

            // Only the four editing buttons, the script list, the results text area and the three
            // execution options are recorded; the run-control buttons and the timeout box keep
            // their state.
            b = getScriptManipulationPanelButton("moveDownButton");
            enabledStates.put(b, new Boolean(b.isEnabled()));
            b.setEnabled(false);

            b = getScriptManipulationPanelButton("moveUpButton");
            enabledStates.put(b, new Boolean(b.isEnabled()));
            b.setEnabled(false);

            b = getScriptManipulationPanelButton("editButton");
            enabledStates.put(b, new Boolean(b.isEnabled()));
            b.setEnabled(false);

            b = getScriptManipulationPanelButton("deleteButton");
            enabledStates.put(b, new Boolean(b.isEnabled()));
            b.setEnabled(false);

            enabledStates.put(getScriptPanel().scriptList, new Boolean(getScriptPanel().scriptList.isEnabled()));
            getScriptPanel().scriptList.setEnabled(false);

            enabledStates.put(getResultsPanel().getTextArea(), new Boolean(getResultsPanel().getTextArea().isEnabled()));
            getResultsPanel().getTextArea().setEnabled(false);

            enabledStates.put(sequentialButton, new Boolean(sequentialButton.isEnabled()));
            sequentialButton.setEnabled(false);

            enabledStates.put(continuousButton, new Boolean(continuousButton.isEnabled()));
            continuousButton.setEnabled(false);

            enabledStates.put(haltOnError, new Boolean(haltOnError.isEnabled()));
            haltOnError.setEnabled(false);
        }
        else
        {
            // A restore without a matching running call does nothing.
            if (enabledStates == null)
            {
                return;
            }
            Iterator i = enabledStates.entrySet().iterator();//iterate over all the entries in
            //elements collection
            while (i.hasNext())
            {
                //Get the map entry
                Map.Entry me = (Map.Entry) i.next();
                //Get the key and value from the current entry
                JComponent comp = (JComponent) me.getKey();
                Boolean state = (Boolean) me.getValue();
                // Each component gets back the state recorded at the start, so a button that was
                // already disabled before the run stays disabled.
                comp.setEnabled(state.booleanValue());
            }
            // Clearing the map marks that no run is in progress, so a second restore returns
            // early.
            enabledStates = null;
        }
    }
    static class TheComboUI extends ComboUI
    {
        public static ComponentUI createUI(JComponent c)
        {
            // Each combo box gets its own UI instance, as the UI keeps the state of the box it is
            // installed on.
            return new TheComboUI();
        }

        /**
         * Builds a south-pointing arrow coloured from the look-and-feel combo-box colours, and
         * overrides createToolTip so any tool tip on the arrow is multi-line like the box's own.
         */
        protected JButton createArrowButton()
        {
            JButton btn = new BasicArrowButton(BasicArrowButton.SOUTH, UIManager.getColor("ComboBox.buttonBackground"), //$NON-NLS-1$
                    UIManager.getColor("ComboBox.buttonShadow"), //$NON-NLS-1$
                    UIManager.getColor("ComboBox.buttonDarkShadow"), //$NON-NLS-1$
                    UIManager.getColor("ComboBox.buttonHighlight")) //$NON-NLS-1$
            {
                public JToolTip createToolTip()
                {
                    return new MultiLineToolTip(200.0F);

                }

            };
            return btn;
        }
    }
}
