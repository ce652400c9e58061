/*
 * Builds the panel of selectors, command list, parameter table and description area used to pick
 * TL1 commands, and lays them out in a grid of three columns and seven rows. The constructor
 * stores the controller and calls initialize, which creates each widget only while its field is
 * still null, wraps the list, table and text area in scroll panes, and then calls setLayout to
 * place them. Other classes reach the widgets through the getters. setScriptRunning(true) records
 * each widget's enabled state in a map and disables it, and setScriptRunning(false) puts back the
 * recorded states and drops the map.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.widgets.LabeledComboBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Command options panel contains all the GUI Widget usd to select TL1 commands
 */
public class CmdOptionPanel extends JPanel implements TL1CmdBldrResource {

    /**
     * NE Choice
     */
    private NESelector neCB;

    private NETypeSelector neTypeCB;

    /**
     * Release selector, placed in the second row, middle column, beside the mode selector.
     */
    private ReleaseSelector relCB;

    /**
     * Mode Selection
     */
    private ModeSelector modeCB;

    /**
     * Macro Choice
     */
    private MacroSelector macroCB;

    /**
     * Application Selection
     */
    private AppSelector appCB;

    /**
     * Command Filter Selection
     */
    private CommandFilter filterCB;

    /**
     * Macro Value
     */
    private MacroValueSelector macroValCB;

    /**
     * Label for the Build Command Panel
     */
    private static JLabel buildCommandLabel;

    /**
     * Static like buildCommandLabel, so it is created once, on the first construction of this
     * panel, and the same label object is shared by every instance.
     */
    private static JLabel addMacroToScriptLabel;

    /**
     * Command description textArea
     */
    private JTextArea commandDescTextArea;

    /**
     * Scroll pane for the command description
     */
    private JScrollPane commandDescScrollPane;

    /** ParamListTable used to show the parameter list and set parameter value. */
    private ParamListTable paramTable;

    /**
     * Command list table
     */
    private CommandList commandList;

    /**
     * Scroll pane for the command list
     */
    private JScrollPane commandListScrollPane;

    /**
     * Scroll pane for the parameter list
     */
    private JScrollPane paramListScrollPane;

    /**
     * TL1CmdBldr controller
     */
    private TL1CmdBldrController controller;

    /**
     * Mapping of components to enabled states. Used while running script, but may be handy otherwise.
     */
    private Map enabledStates;

    /**
     * Constructor
     */
    public CmdOptionPanel(TL1CmdBldrController ctrl) {
        // initialize receives this same controller as its argument, and its parameter of the same
        // name shadows this field inside it.
        this.controller = ctrl;

        // Initialize
        initialize(ctrl);
    }

    /**
     * Sets only position and span on the shared constraints before adding. Insets, fill, anchor
     * and weights carry over from whatever the previous caller set, so setLayout sets them before
     * each group of calls that needs different values.
     */
    private void add(JComponent c, GridBagConstraints gbc, int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        add(c, gbc);
    }

    /**
     * getAppSelector()
     */
    public AppSelector getAppSelector() {
        return appCB;
    }

    /**
     * getMacroSelector()
     */
    public MacroSelector getMacroSelector() {
        return macroCB;
    }

    /**
     * getMacroValueSelector()
     */
    public MacroValueSelector getMacroValueSelector() {
        return macroValCB;
    }

    /**
     * getModeSelector()
     */
    public ModeSelector getModeSelector() {
        return modeCB;
    }

    /**
     * getNESelector
     */
    public NESelector getNESelector() {
        return neCB;
    }

    /**
     * getNETypeSelector
     */
    public NETypeSelector getNETypeSelector() {
        return neTypeCB;
    }

    /**
     * getFilterSelector
     */
    public CommandFilter getFilterSelector() {
        return filterCB;
    } // end getFilterSelector()

    /**
     * getReleaseSelector
     */
    public ReleaseSelector getReleaseSelector() {
        return relCB;
    } // end getReleaseSelector()

    /**
     * getParamTable
     */
    public JTable getParamTable() {
        // Returns the same object as getParamListTable, typed only as a JTable.
        return paramTable;
    } // end of getParamTable()

    /**
     * getCommandList()
     */
    public CommandList getCommandList() {
        return commandList;
    }

    /**
     * getCommandDescTextArea()
     */
    public JTextArea getCommandDescTextArea() {
        return commandDescTextArea;
    }

    /**
     * getParamListTable()
     */
    public ParamListTable getParamListTable() {
        return paramTable;
    }

    /**
     * initialize()
     */
    private void initialize(TL1CmdBldrController controller) {
        // Initialize the Label for the Build Command Panel
        // only one instance of this label exists
        if (buildCommandLabel == null) {
            buildCommandLabel = new JLabel(tl1CmdBldrResources.getString("BuildCommand.Label"));
        }
        if (addMacroToScriptLabel == null) {
            addMacroToScriptLabel = new JLabel(tl1CmdBldrResources.getString("AddMacroToScript.Label"));
        }

        // Initialize the mode widget
        if (modeCB == null) {
            // Each selector gets a resource key for its label text and the controller. The null
            // checks make initialize keep existing widgets if it runs again.
            modeCB = new ModeSelector("Mode.Label", controller);
        }

        // Initialize the NE widget
        if (neCB == null) {
            neCB = new NESelector("NE.Label", controller);
        }

        // Initialize the NE type widget
        if (neTypeCB == null) {
            neTypeCB = new NETypeSelector("NEType.Label", controller);
        }

        // Initialize the Release widget
        if (relCB == null) {
            relCB = new ReleaseSelector("Release.Label", controller);
        }

        if (macroCB == null) {
            macroCB = new MacroSelector("Insert.Label", controller);
        }

        // Initialize the Macro Value Selector widget
        if (macroValCB == null) {
            macroValCB = new MacroValueSelector("MacroValue.Label", controller);
        }

        // Initialize the App Selection widget
        if (appCB == null) {
            appCB = new AppSelector("Application.Label", controller);
        }

        // Initialize the filter widget
        if (filterCB == null) {
            filterCB = new CommandFilter("Filter.Label", controller);
        }

        // Initialize and create the CommandList
        if (commandList == null) {
            // The list scroll pane always shows its vertical scrollbar, so the column width does
            // not jump when the list grows past the visible rows.
            commandList = new CommandList(controller);

            // Create the scrollpanel for the CommandList
            commandListScrollPane = new JScrollPane();
            commandListScrollPane.setViewportView(commandList);

            commandListScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            commandListScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }

        // Create the parameter table
        if (paramTable == null) {
            paramTable = new ParamListTable(controller);

            paramListScrollPane = new JScrollPane();
            paramListScrollPane.setViewportView(paramTable);

            paramListScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            paramListScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }

        if (commandDescTextArea == null) {
            // Create the command description TextArea
            commandDescTextArea = new JTextArea();
            // Two visible rows with line wrap at word boundaries. Its scroll pane never shows a
            // horizontal scrollbar, since wrapped text never needs one.
            commandDescTextArea.setRows(2);
            commandDescTextArea.setEditable(false);
            commandDescTextArea.setLineWrap(true);
            commandDescTextArea.setWrapStyleWord(true);

            // Create the scrollpanel for the command description
            commandDescScrollPane = new JScrollPane();
            commandDescScrollPane.setViewportView(commandDescTextArea);

            commandDescScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            commandDescScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }

        // Set the panel layout and constaints
        setLayout();
    } // end of initialize()

    /**
     * setLayout()
     */
    private void setLayout() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Defaults for the selector rows: fill the cell width, no extra height. weightx 0.33 on
        // each of the three columns makes them share extra width about equally.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbc.weightx = 0.33;
        gbc.weighty = 0;
        // --- First row ---
        neCB.setPreferredSize(new Dimension(0, 21));
        // Width 0 with height 21 on each selector means its width comes from the fill and column
        // weights, not from its contents. Only the first NE selector gets a left inset of 13.
        gbc.insets = new Insets(0, 13, 4, 10);
        add(neCB, gbc, 0, 0, 1, 1);

        neTypeCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 5, 4, 10);
        add(neTypeCB, gbc, 1, 0, 1, 1);

        // add Macro To Script label
        gbc.insets = new Insets(0, 0, 4, 0);
        // The macro label sits in row 1, column 2, so the macro column runs one row lower than the
        // others: label in row 1, macro selector in row 2, macro value in row 3. Row 2 holds only
        // the macro selector.
        add(addMacroToScriptLabel, gbc, 2, 1, 1, 1);


        // --- Second Row ---
        modeCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 0, 4, 10);
        add(modeCB, gbc, 0, 1, 1, 1);

        relCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 0, 4, 10);
        add(relCB, gbc, 1, 1, 1, 1);

        // Macro insert
        macroCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 0, 4, 0);
        add(macroCB, gbc, 2, 2, 1, 1);

        // --- Third row ---
        filterCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 0, 0, 10);
        add(filterCB, gbc, 0, 3, 1, 1);

        appCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 0, 0, 10);
        add(appCB, gbc, 1, 3, 1, 1);

        macroValCB.setPreferredSize(new Dimension(0, 21));
        gbc.insets = new Insets(0, 0, 0, 0);
        add(macroValCB, gbc, 2, 3, 1, 1);

        // --- Build command label, back to first col ---
        gbc.insets = new Insets(6, 0, 0, 0);
        // No fill and zero weight let the build command label keep its natural size, anchored
        // bottom left in its cell just above the command list.
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;

        add(buildCommandLabel, gbc, 0, 4, 1, 1);
        // --- Command list and parameter list row ---
        commandListScrollPane.setPreferredSize(new Dimension(0, 0));
        // Both panes get zero preferred size, so their size comes only from the weights. weighty 1
        // here against 0.33 on the description row splits extra height about 3 to 1; for 400 extra
        // pixels, roughly 300 go to this row and 100 to the description.
        gbc.insets = new Insets(0, 0, 4, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.33;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        add(commandListScrollPane, gbc, 0, 5, 1, 1);

        paramListScrollPane.setPreferredSize(new Dimension(0, 0));
        gbc.insets = new Insets(0, 0, 4, 0);
        gbc.weightx = 0.67;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // The parameter table spans columns 1 and 2, taking weight 0.67 against 0.33 for the
        // command list.
        add(paramListScrollPane, gbc, 1, 5, 2, 1);

        // --- Last Row ---
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1;
        gbc.weighty = 0.33;
        gbc.fill = GridBagConstraints.BOTH;
        // The description pane spans all three columns across the bottom of the panel.
        add(commandDescScrollPane, gbc, 0, 6, 3, 1);

        setVisible(true);
    }

    /**
     * Sets whether to show the state of the widget as running a script.
     */
    void setScriptRunning(boolean running) {
        // For each selector the recorded state is that of its inner combo box, keyed by the
        // selector itself, and only the inner combo box is disabled. The restore branch depends on
        // this pairing.
        if (running) {
            enabledStates = new HashMap();

            // Field widgets.
            enabledStates.put(neCB, new Boolean(neCB.getComboBox().isEnabled()));
            neCB.getComboBox().setEnabled(false);

            enabledStates.put(neTypeCB, new Boolean(neTypeCB.getComboBox().isEnabled()));
            neTypeCB.getComboBox().setEnabled(false);

            enabledStates.put(modeCB, new Boolean(modeCB.getComboBox().isEnabled()));
            modeCB.getComboBox().setEnabled(false);

            enabledStates.put(relCB, new Boolean(relCB.getComboBox().isEnabled()));
            relCB.getComboBox().setEnabled(false);

            enabledStates.put(macroCB, new Boolean(macroCB.getComboBox().isEnabled()));
            macroCB.getComboBox().setEnabled(false);

            enabledStates.put(filterCB, new Boolean(filterCB.getComboBox().isEnabled()));
            filterCB.getComboBox().setEnabled(false);

            enabledStates.put(appCB, new Boolean(appCB.getComboBox().isEnabled()));
            appCB.getComboBox().setEnabled(false);

            enabledStates.put(macroValCB, new Boolean(macroValCB.getComboBox().isEnabled()));
            macroValCB.getComboBox().setEnabled(false);

            // Plain components (list, table, text area) are recorded and disabled directly.
            enabledStates.put(commandList, new Boolean(commandList.isEnabled()));
            commandList.setEnabled(false);

            enabledStates.put(paramTable, new Boolean(paramTable.isEnabled()));
            paramTable.setEnabled(false);

            enabledStates.put(commandDescTextArea, new Boolean(commandDescTextArea.isEnabled()));
            commandDescTextArea.setEnabled(false);

            // Scrollbars.
            enabledStates.put(commandDescScrollPane.getVerticalScrollBar(), new Boolean(commandDescScrollPane.getVerticalScrollBar().isEnabled()));
            // The scrollbars are also recorded and disabled, so none of the three panes can be
            // scrolled while a script runs. They are JComponents, so the restore loop's cast holds
            // for them.
            commandDescScrollPane.getVerticalScrollBar().setEnabled(false);

            enabledStates.put(commandDescScrollPane.getHorizontalScrollBar(), new Boolean(commandDescScrollPane.getHorizontalScrollBar().isEnabled()));
            commandDescScrollPane.getHorizontalScrollBar().setEnabled(false);

            enabledStates.put(paramListScrollPane.getVerticalScrollBar(), new Boolean(paramListScrollPane.getVerticalScrollBar().isEnabled()));
            paramListScrollPane.getVerticalScrollBar().setEnabled(false);

            enabledStates.put(paramListScrollPane.getHorizontalScrollBar(), new Boolean(paramListScrollPane.getHorizontalScrollBar().isEnabled()));
            paramListScrollPane.getHorizontalScrollBar().setEnabled(false);

            enabledStates.put(commandListScrollPane.getVerticalScrollBar(), new Boolean(commandListScrollPane.getVerticalScrollBar().isEnabled()));
            commandListScrollPane.getVerticalScrollBar().setEnabled(false);

            enabledStates.put(commandListScrollPane.getHorizontalScrollBar(), new Boolean(commandListScrollPane.getHorizontalScrollBar().isEnabled()));
            commandListScrollPane.getHorizontalScrollBar().setEnabled(false);
        }
        else {
            // Returns when no state was recorded, such as a restore without an earlier call with
            // true, or a second restore in a row.
            if (enabledStates == null) {
                return;
            }

            Iterator i = enabledStates.entrySet().iterator();

            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                JComponent comp = (JComponent) me.getKey();
                Boolean state = (Boolean) me.getValue();

                // Selectors store their inner combo box's state, so that state goes back to the
                // combo box; the next line also applies it to the wrapper component itself. Other
                // entries only take the second call.
                if (comp instanceof LabeledComboBox) {
                    LabeledComboBox box = (LabeledComboBox) comp;

                    box.getComboBox().setEnabled(state.booleanValue());
                }
                comp.setEnabled(state.booleanValue());
            }
            // Dropping the map makes any further restore a no-op until the next call with true
            // records fresh states.
            enabledStates = null;
        }
    } // setScriptRunning()

}
