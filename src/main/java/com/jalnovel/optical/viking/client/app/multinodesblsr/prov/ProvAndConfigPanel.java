/*
 * Shows the BLSR ring ports of an NE-provisioned configuration and of a local-file configuration
 * side by side, one table column each, with each configuration's ring name below the table.
 * setData fills the two source drop-downs from a ConfigurationSet and then builds the table once.
 * After that, a change in either drop-down or a press of the next or previous node button leads
 * back to populateDoubleTable. That method orders each configuration's ports around the ring and
 * aligns the two lists row by row, leaving blank cells where a port has no peer, and then notifies
 * the data-changed listeners. The refreshInProgress flag stops the drop-down handlers from
 * rebuilding while setData is still replacing items, and cleanup detaches the listeners this panel
 * registered.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.entry.SelectableLabel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.PortTableWrapper;
import com.jalnovel.optical.viking.client.app.multinodesblsr.table.MultiHeadedTable;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BestMatchNodeMatchingStrategy;
import com.jalnovel.optical.viking.server.app.topology.blsr.MatchingStrategy;
import com.jalnovel.optical.viking.server.app.topology.blsr.SameNodeInstanceMatchingStrategy;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

/**
 * This panel provides the user interface for displaying configuration data
 * retrieved from a NE and configuration data retrieved from a local file in a
 * semantic side-by-side (diff) fashion.
 *
 */
class ProvAndConfigPanel extends JPanel implements MultiNodesBLSRResource {

    private static final String EMPTY_STR = "";

    /**
     * Column positions in the double table. They also index the pair of lists returned by
     * computeDiffList, where the NE list is added first, so the NE column must stay 0 and the file
     * column 1.
     */
    private static final int PROV_COL_IDX = 0;

    private static final int CONF_COL_IDX = 1;

    // NE and Config drop-down change panels.
    private NeSourceSelectionPanel neSourceSelectionPanel;

    private ConfSourceSelectionPanel confSourceSelectionPanel;

    /**
     * Also holds the two source selection panels, which getDoubleTablePanel passes in when it
     * builds this table.
     */
    private MultiHeadedTable doubleTablePanel;

    private JLabel neRingNameLabel;

    private SelectableLabel neRingNameField;

    private JLabel confRingNameLabel;

    private SelectableLabel confRingNameField;

    // listeners associated with this panel's GUI
    // add/remove methods should be called when the GUI is added/removed
    private ActionListener neSourceSelectionListener;

    private ActionListener nextNodeButtonListener;

    private ActionListener prevNodeButtonListener;

    private ActionListener configSourceSelectionListener;

    // notified via fireDataChanged() whenever the table contents are
    // recomputed (new Configuration Set or another Ne/Conf Source selected)
    private Vector<ProvAndConfigPanelListener> dataChangedListeners = new Vector<ProvAndConfigPanelListener>(
            1);

    // need a back-reference to the ConfigurationSet that
    // corresponds to the NE set in 'neSourceSelectionPanel'
    // and the Config set in 'confSourceSelectionPanel'
    private ConfigurationSet configurationSet;

    /**
     * Models for the NE and file columns. getDoubleTablePanel creates them together with the
     * table, so once the constructor has run they are non-null.
     */
    private LinkedNodesTableModel neDataTableModel;

    private LinkedNodesTableModel confTableModel;

    // flag to indicate whether the update to GUI as a result
    // of the setData() call is in progress.
    private boolean refreshInProgress = false;

    /**
     * The layout is built before the listeners are wired, and registerListeners attaches to the
     * same lazily created selection panel instances that initialize handed to the table.
     */
    ProvAndConfigPanel() {
        super();
        initialize();
        registerListeners();
    }

    /**
     * @param visible
     */
    void setNeInsertIconVisible(boolean visible) {
        // The model exists only after getDoubleTablePanel has run; before that this call does
        // nothing.
        if (neDataTableModel == null) {
            return;
        }
        neDataTableModel.setInsertIconVisible(visible);
    }

    /**
     * @param visible
     */
    void setConfInsertIconVisible(boolean visible) {
        if (confTableModel == null) {
            return;
        }
        confTableModel.setInsertIconVisible(visible);
    }

    /**
     * Picks the NE configuration according to the set type. SINGLE_NE reads the set's only
     * provisioned configuration and MULTI_NE reads whatever the NE drop-down shows. Any other
     * type, or a null set, yields null, and getPortList turns that into an empty NE column.
     */
    Configuration getSelectedNeConfiguration() {
        Configuration provConf = null;
        if (configurationSet != null
                && configurationSet.getType() == ConfigurationSet.Type.SINGLE_NE) {
            provConf = configurationSet.getNeProvConfiguration();
        } else if (configurationSet != null
                && configurationSet.getType() == ConfigurationSet.Type.MULTI_NE) {
            provConf = getNESourceSelectionPanel().getSelectedNeConfiguration();
        }
        return provConf;
    }

    Configuration getSelectedFileConfiguration() {
        return getConfSourceSelectionPanel().getSelectedConfSource();
    }

    /**
     * Routes by source type: an NE_PROV configuration goes to the NE drop-down and every other
     * source type to the file drop-down. A null argument changes nothing.
     */
    void setSelectedConfiguration(Configuration conf) {
        if (conf == null) {
            return;
        }
        if (conf.getSource().getType() == SourceType.NE_PROV) {
            getNESourceSelectionPanel().setSelectedNeConfiguration(conf);
        } else {
            getConfSourceSelectionPanel().setSelectedConfSource(conf);
        }
    }


    /**
     * Sets the data(configuration data from ne and data from a file) for the
     * panel.
     */
    void setData(ConfigurationSet confSet) {
        // Stored before any step below, because getSelectedNeConfiguration and both node buttons
        // read it. A null set clears both drop-downs, both columns and both ring names, and does
        // not notify data-changed listeners.
        configurationSet = confSet;
        if (confSet == null) {
            getNESourceSelectionPanel().setNeConfiguration(null);
            getConfSourceSelectionPanel().setConfSourceItems(null);
            // The models are used directly here; they exist once the constructor has run.
            neDataTableModel.setWrappedPortData(null, new Date());
            confTableModel.setWrappedPortData(null, new Date());
            getNeRingNameField().setText(EMPTY_STR);
            getConfRingNameField().setText(EMPTY_STR);
            return;
        }

        // suppress the source-change handlers while the GUI is refreshed
        refreshInProgress = true;

        // create a copy of the getLocalFileConfigurations()
        List<Configuration> nonProvConfigurations = new Vector<Configuration>(
                confSet.getLocalFileConfigurations());
        // The drop-down receives a new list built from the set's local file configurations, not
        // the set's own list object.
        getConfSourceSelectionPanel().setConfSourceItems(
                nonProvConfigurations);

        ConfigurationSet.Type type = confSet.getType();
        // MULTI_NE loads every provisioned configuration as a choice, and SINGLE_NE shows the
        // single one. Any other type leaves the NE panel as it was.
        if (ConfigurationSet.Type.MULTI_NE == type) {
            getNESourceSelectionPanel().setNeConfigurationItems(
                    confSet.getNeProvConfigurations());
        } else if (ConfigurationSet.Type.SINGLE_NE == type) {
            getNESourceSelectionPanel().setNeConfiguration(
                    confSet.getNeProvConfiguration());
        }

        // set ringName for NE and Config fields
        updateNeRingNameField();
        // Both ring names are set before the table is rebuilt, and both read the selections that
        // were just loaded.
        updateConfRingNameField();

        // compute diff based on NE source and Config source
        populateDoubleTable();

        // Cleared only after the single rebuild. Any source-change events raised while items were
        // replaced were ignored, so the table reflects only the final selections.
        refreshInProgress = false;
    }

    /**
     * Disconnect from all listeners, clear all data structures, and potentially
     * initiate other cleanup.
     */
    void cleanup() {
        // Each listener is removed from the same panel instance it was added to. The field is then
        // nulled so that a second cleanup skips it.
        if (neSourceSelectionListener != null) {
            getNESourceSelectionPanel().removeNeSourceListener(
                    neSourceSelectionListener);
            neSourceSelectionListener = null;
        }
        if (nextNodeButtonListener != null) {
            getNESourceSelectionPanel().removeNextNodeButtonListener(
                    nextNodeButtonListener);
            nextNodeButtonListener = null;
        }
        if (prevNodeButtonListener != null) {
            getNESourceSelectionPanel().removePrevNodeButtonListener(
                    prevNodeButtonListener);
            prevNodeButtonListener = null;
        }
        if (configSourceSelectionListener != null) {
            getConfSourceSelectionPanel().removeConfSourceListener(
                    configSourceSelectionListener);
            configSourceSelectionListener = null;
        }

        // clear/cleanup GUI
        if (doubleTablePanel != null) {
            // Once these fields are null, the lazy getters would build new, unwired components if
            // called again. That is why removeSelectionListener checks the field directly instead
            // of calling its getter.
            doubleTablePanel.cleanup();
            doubleTablePanel = null;
        }
        if (neSourceSelectionPanel != null) {
            neSourceSelectionPanel.cleanup();
            neSourceSelectionPanel = null;
        }

        dataChangedListeners.clear();
    }

    /**
     * Setter for the selection mode of the tables
     *
     * @param mode
     *            Choose between SINGLE_SELECTION and MULTIPLE_INTERVAL_SELECTION
     */
    public void setSelectionMode(int mode) {
        getDoubleTablePanel().setSelectionMode(mode);
    }

    /**
     * Add a selection listener for the double table
     *
     * @param listener
     */
    void addSelectionListener(ListSelectionListener listener) {
        getDoubleTablePanel().addSelectionListener(listener);
    }

    /**
     * Remove a selection listener for the double table
     *
     * @param listener
     */
    void removeSelectionListener(ListSelectionListener listener) {
        if (doubleTablePanel == null) {
            return;
        }
        doubleTablePanel.removeSelectionListener(listener);
    }

    /**
     * 
     * @param listener
     */
    public void addDataChangedListener(ProvAndConfigPanelListener listener) {
        // Duplicates are ignored, so a listener added twice still gets one dataChanged call per
        // rebuild.
        if (dataChangedListeners.contains(listener)) {
            return;
        }
        dataChangedListeners.add(listener);
    }

    /**
     * 
     * @param listener
     */
    public void removeDataChangedListener(ProvAndConfigPanelListener listener) {
        dataChangedListeners.remove(listener);
    }

    private void fireDataChanged() {
        // Iterates a clone, so a listener may add or remove listeners inside dataChanged without
        // disturbing this loop.
        Vector<ProvAndConfigPanelListener> listeners = (Vector<ProvAndConfigPanelListener>) dataChangedListeners
                .clone();
        for (ProvAndConfigPanelListener listener : listeners) {
            listener.dataChanged();
        }
    }

    private void registerListeners() {
        // Each anonymous listener is kept in a field so that cleanup can remove exactly this
        // instance.
        neSourceSelectionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleNeSourceChange();
            }
        };
        getNESourceSelectionPanel().addNeSourceListener(
                neSourceSelectionListener);

        nextNodeButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleNextNodeButton();
            }
        };
        getNESourceSelectionPanel().addNextNodeButtonListener(
                nextNodeButtonListener);

        prevNodeButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handlePrevNodeButton();
            }
        };
        getNESourceSelectionPanel().addPrevNodeButtonListener(
                prevNodeButtonListener);

        configSourceSelectionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handleConfigSourceChange();
            }
        };
        getConfSourceSelectionPanel().addConfSourceListener(
                configSourceSelectionListener);
    }

    // Listener handler, called if the user selects another NE Source
    // from the drop down at the top of the panel. Updates the GUI,
    // which in turn calls fireDataChanged().
    private void handleNeSourceChange() {
        // Ignores events raised while setData replaces the drop-down items, because setData
        // rebuilds once at its end.
        if (refreshInProgress) {
            return;
        }
        updateNeRingNameField();
        populateDoubleTable();
    }

    private void handleNextNodeButton() {
        if (configurationSet == null) {
            return;
        }
        // Asks the set for the provisioned configuration that follows the current one. A null
        // answer means there is none, and the selection stays as it is.
        Configuration aConf = configurationSet
                .getNextNeProvConfiguration(getNESourceSelectionPanel()
                        .getSelectedNeConfiguration());
        if (aConf == null) {
            return;
        }
        getNESourceSelectionPanel().setSelectedNeConfiguration(aConf);
    }

    private void handlePrevNodeButton() {
        if (configurationSet == null) {
            return;
        }
        // Mirrors the next-node handler but asks for the preceding configuration.
        Configuration aConf = configurationSet
                .getPrevNeProvConfiguration(getNESourceSelectionPanel()
                        .getSelectedNeConfiguration());
        if (aConf == null) {
            return;
        }
        getNESourceSelectionPanel().setSelectedNeConfiguration(aConf);
    }

    private void handleConfigSourceChange() {
        if (refreshInProgress) {
            return;
        }
        // Unlike the NE handler, this refreshes only the file ring name before rebuilding the
        // table.
        updateConfRingNameField();
        populateDoubleTable();
    }

    private void updateNeRingNameField() {
        // The field stays blank unless a configuration is selected and its domain extension is a
        // BLSRConfiguration; only then is the ring name shown.
        String ringName = EMPTY_STR;
        Configuration provConf = getSelectedNeConfiguration();
        if (provConf != null) {
            ConfigurationExtentionInterface confExt = provConf
                    .getDomainExtention();
            if (confExt instanceof BLSRConfiguration) {
                ringName = ((BLSRConfiguration) confExt).getRingName();
            }
        }
        getNeRingNameField().setText(ringName);
    }

    private void updateConfRingNameField() {
        // Same rule as the NE ring name, applied to the configuration selected in the file
        // drop-down.
        String ringName = EMPTY_STR;
        Configuration fileConf = getConfSourceSelectionPanel()
                .getSelectedConfSource();
        if (fileConf != null) {
            ConfigurationExtentionInterface confExt = fileConf
                    .getDomainExtention();
            if (confExt instanceof BLSRConfiguration) {
                ringName = ((BLSRConfiguration) confExt).getRingName();
            }
        }
        getConfRingNameField().setText(ringName);
    }

    private void populateDoubleTable() {
        // Rebuilds both columns from the current selections. computeDiffList yields two padded
        // lists of equal length; each goes to its model with a fresh timestamp, and only then are
        // listeners notified.
        Configuration provConf = getSelectedNeConfiguration();
        Configuration fileConf = getConfSourceSelectionPanel()
                .getSelectedConfSource();
        List<List<PortTableWrapper>> twoLists = computeDiffList(provConf,
                fileConf);
        neDataTableModel.setWrappedPortData(twoLists.get(PROV_COL_IDX),
                new Date());
        confTableModel.setWrappedPortData(twoLists.get(CONF_COL_IDX),
                new Date());

        // notify listeners of the new table contents
        fireDataChanged();
    }

    private void initialize() {
        // Row 0 holds the table, spanning every column and taking all extra space. Rows 1 and 2
        // each hold a right-aligned label in column 0 and a ring-name field in column 1 that takes
        // the extra width.
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.weighty = 1.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(getDoubleTablePanel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weighty = 0;
        constraints.weightx = 0;
        constraints.insets = new Insets(4, 0, 0, 0);
        add(getNeRingNameLabel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 4, 0, 0);
        add(getNeRingNameField(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weighty = 0;
        constraints.weightx = 0;
        constraints.insets = new Insets(4, 0, 0, 0);
        add(getConfRingNameLabel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 4, 0, 0);
        add(getConfRingNameField(), constraints);
    }

    private JLabel getNeRingNameLabel() {
        // Created on first use, with its text taken from the resource bundle.
        if (neRingNameLabel == null) {
            neRingNameLabel = new JLabel(
                    bundle.getStringSafely("LABEL.NE_RING_NAME"));
        }
        return neRingNameLabel;
    }

    private SelectableLabel getNeRingNameField() {
        if (neRingNameField == null) {
            neRingNameField = new SelectableLabel();
            neRingNameField.enableDefaultToolTip(true);
        }
        return neRingNameField;
    }

    private JLabel getConfRingNameLabel() {
        if (confRingNameLabel == null) {
            confRingNameLabel = new JLabel(
                    bundle.getStringSafely("LABEL.CONFIG_RING_NAME"));
        }
        return confRingNameLabel;
    }

    private SelectableLabel getConfRingNameField() {
        if (confRingNameField == null) {
            confRingNameField = new SelectableLabel();
            confRingNameField.enableDefaultToolTip(true);
        }
        return confRingNameField;
    }

    private NeSourceSelectionPanel getNESourceSelectionPanel() {
        // The table, the listener wiring and the handlers all share this one instance; a new panel
        // created here would carry none of the registered listeners.
        if (neSourceSelectionPanel == null) {
            neSourceSelectionPanel = new NeSourceSelectionPanel();
        }
        return neSourceSelectionPanel;
    }

    private ConfSourceSelectionPanel getConfSourceSelectionPanel() {
        if (confSourceSelectionPanel == null) {
            confSourceSelectionPanel = new ConfSourceSelectionPanel();
        }
        return confSourceSelectionPanel;
    }

    private MultiHeadedTable getDoubleTablePanel() {
        if (doubleTablePanel == null) {
            // The selection panels are passed in the same order as the column indices: NE first,
            // then file. The first call to this getter also creates both models, which setData and
            // the other methods rely on.
            JPanel[] panels = new JPanel[] { getNESourceSelectionPanel(),
                    getConfSourceSelectionPanel() };
            doubleTablePanel = new MultiHeadedTable(panels);
            neDataTableModel = new LinkedNodesTableModel(false, false,
                    bundle.getStringSafely("HEADER.PROV"));
            confTableModel = new LinkedNodesTableModel(true, false,
                    bundle.getStringSafely("HEADER.CONFIG"));
            doubleTablePanel.setModel(neDataTableModel, PROV_COL_IDX);
            doubleTablePanel.setModel(confTableModel, CONF_COL_IDX);
        }
        return doubleTablePanel;
    }

    private List<List<PortTableWrapper>> computeDiffList(
            Configuration provConf, Configuration fileConf) {
        List<List<PortTableWrapper>> result = new Vector<List<PortTableWrapper>>(
                2);

        // The NE ring starts at the node that sourced the selected NE configuration, but only when
        // that source is a Node. Otherwise selectedNode stays null, and that null is what
        // getPortList receives.
        Node selectedNode = null;
        if (provConf != null) {
            SourceNeInterface sourceNe = provConf.getSource().getSourceNe();

            if (sourceNe instanceof Node) {
                selectedNode = (Node) sourceNe;
            }
        }

        /* First step is to get the port lists of the two configurations in a loop. Pad it */
        MatchingStrategy<Node> bestMatchStrategy = new BestMatchNodeMatchingStrategy();

        /* Start with the NE loop (it always starts with the rings on the selected node) */
        List<Port> provConfNodeList = getPortList(provConf, selectedNode,
                bestMatchStrategy);

        // Anchors the file ring at a node it shares with the NE ring, found by walking the NE
        // ports in order; if no port's node matches, the start node is null.
        Node firstConfNode = getFirstMatchingNode(fileConf, provConfNodeList);

        /* Now do the file loop which starts with the first common node in the ring */
        MatchingStrategy<Node> sameNodeMatchStrategy = new SameNodeInstanceMatchingStrategy();

        // firstConfNode is already an instance taken from fileConf's own node list, so an instance
        // match is used here rather than the best-match strategy.
        List<Port> fileConfNodeList = getPortList(fileConf, firstConfNode,
                sameNodeMatchStrategy);

        /* Now pad the two lists so that the lists match returned */
        result = matchAndPadLists(provConfNodeList, fileConfNodeList);

        return result;
    }

    private List<Port> getPortList(Configuration aConf, Node firstNode,
            MatchingStrategy<Node> strategy) {
        List<Port> aList = null;

        // Returns an empty list, never null, for a null configuration or a non-BLSR extension.
        // Otherwise BLSRConfiguration orders the ports starting from firstNode using the given
        // strategy.
        if (aConf == null) {
            aList = new Vector<Port>(0);
            return aList;
        }

        ConfigurationExtentionInterface aConfExt = aConf.getDomainExtention();
        if (!(aConfExt instanceof BLSRConfiguration)) {
            // not a BLSR configuration, nothing to list
            aList = new Vector<Port>(0);
            return aList;
        }

        aList = ((BLSRConfiguration) aConfExt).getOrderedListOfPortToNext(
                firstNode, strategy);

        return aList;
    }

    private Node getFirstMatchingNode(Configuration aConf, List<Port> list) {
        // Work through the 'list' using the matcher and return the first node in 'aConf' that matches
        // a node on 'list'
        if (list == null || aConf == null) {
            return null;
        }

        // For each port in list order, searches fileConf's nodes from index 0 with a best match
        // and returns the first node that is hit. It returns null if either argument is null or if
        // no port's node matches.
        List<Node> nodes = aConf.getNodes();
        MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();

        for (Port aPort : list) {
            Node aNode = aPort.getNode();
            int nodeIndex = strategy.indexOf(aNode, nodes, 0);
            if (nodeIndex != -1) {
                return nodes.get(nodeIndex);
            }
        }
        return null;
    }

    private List<List<PortTableWrapper>> matchAndPadLists(List<Port> listA,
            List<Port> listB) {
        // A null list counts as empty.
        int sizeA = listA == null ? 0 : listA.size();
        int sizeB = listB == null ? 0 : listB.size();

        List<List<PortTableWrapper>> result = new Vector<List<PortTableWrapper>>(
                2);
        // Every step adds exactly one entry to each padded list, so both always have the same
        // length and the rows line up. Each row uses at least one port, so sizeA + sizeB bounds
        // the number of rows.
        List<PortTableWrapper> paddedListA = new Vector<PortTableWrapper>(sizeA
                + sizeB);
        List<PortTableWrapper> paddedListB = new Vector<PortTableWrapper>(sizeA
                + sizeB);

        result.add(paddedListA);
        result.add(paddedListB);

        // aToMatch and bToMatch point at the next unplaced port in each list. matchInB and
        // matchInA record where the current head of one list was found in the other, searching
        // only from the other list's cursor onward.
        int aToMatch = 0;
        int bToMatch = 0;
        final int NO_MATCH_FOUND = -1;
        int matchInB = NO_MATCH_FOUND;
        int matchInA = NO_MATCH_FOUND;

        BestMatchNodeMatchingStrategy strategy = new BestMatchNodeMatchingStrategy();
        // Example: A = [p1, p2, p3] and B = [q2, q3], where p2 matches q2 and p3 matches q3. p1
        // has no match in B, giving row (p1, blank) and moving aToMatch to 1. Then p2 is found at
        // B index 0 and q2 at A index 1, so both skips are 0 and row (p2, q2) is added. The
        // cursors move to 2 and 1, row (p3, q3) follows, and both cursors pass their ends.
        while (aToMatch < sizeA || bToMatch < sizeB) {
            /* First append any ports that do not have a match */
            while (matchInB == NO_MATCH_FOUND && aToMatch < sizeA) {
                // Each leading A port with no match in B from bToMatch onward becomes a mismatched
                // row with a blank B cell. This stops when an A port is found in B or when A runs
                // out.
                Port portA = listA.get(aToMatch);
                matchInB = strategy.indexOf(portA, listB, bToMatch);
                if (matchInB == NO_MATCH_FOUND) {
                    PortTableWrapper wrapperA = new PortTableWrapper(portA);

                    wrapperA.setNodeMismatched(true);
                    paddedListA.add(wrapperA);
                    paddedListB.add(new PortTableWrapper(null));

                    ++aToMatch;
                }
            }
            while (matchInA == NO_MATCH_FOUND && bToMatch < sizeB) {
                // The same treatment for leading B ports, searching A from aToMatch onward and
                // placing the blank cell on the A side.
                Port portB = listB.get(bToMatch);
                matchInA = strategy.indexOf(portB, listA, aToMatch);
                if (matchInA == NO_MATCH_FOUND) {
                    PortTableWrapper wrapperB = new PortTableWrapper(portB);

                    wrapperB.setNodeMismatched(true);
                    paddedListA.add(new PortTableWrapper(null));
                    paddedListB.add(wrapperB);
                    ++bToMatch;
                }
            }

            if (matchInA != NO_MATCH_FOUND && matchInB != NO_MATCH_FOUND) {
                /* We have a matched port. Pad the array with the shorter number of unmatched ports */
                int numSkipA = matchInA - aToMatch;
                int numSkipB = matchInB - bToMatch;

                // mark the ports that have no matching ports on their
                // peer list as mismatched then go onto next port on list.
                if (numSkipA <= numSkipB) {
                    while (aToMatch < matchInA) {
                        PortTableWrapper wrapperA = new PortTableWrapper(listA
                                .get(aToMatch));
                        wrapperA.setNodeMismatched(true);
                        paddedListA.add(wrapperA);
                        paddedListB.add(new PortTableWrapper(null));
                        ++aToMatch;
                    }
                } else {
                    while (bToMatch < matchInB) {
                        PortTableWrapper wrapperB = new PortTableWrapper(listB
                                .get(bToMatch));
                        wrapperB.setNodeMismatched(true);
                        paddedListB.add(wrapperB);
                        paddedListA.add(new PortTableWrapper(null));
                        ++bToMatch;
                    }
                    // Compare the A port with its B match again so the flags belong to this pair.
                    strategy.indexOf(listA.get(aToMatch), listB, bToMatch);
                }

                /* Add the matched ports from both lists */
                PortTableWrapper wrapperA = new PortTableWrapper(listA
                        .get(aToMatch));
                PortTableWrapper wrapperB = new PortTableWrapper(listB
                        .get(bToMatch));

                /* also mark ports that have mismatches on TID, APSID, etc . */
                wrapperA.setTidMismatched(strategy.isTidMismatched());
                wrapperA.setApsidMismatched(strategy.isApsidMismatched());
                wrapperA.setToNextAidMismatched(strategy.isToNextAidMismatched());
                wrapperA.setToPrevAidMismatched(strategy.isToPrevAidMismatched());

                wrapperB.setTidMismatched(strategy.isTidMismatched());
                wrapperB.setApsidMismatched(strategy.isApsidMismatched());
                wrapperB.setToNextAidMismatched(strategy.isToNextAidMismatched());
                wrapperB.setToPrevAidMismatched(strategy.isToPrevAidMismatched());

                // The matched pair forms one row, and both cells carry identical flags read from
                // the strategy's most recent comparison.
                paddedListA.add(wrapperA);
                paddedListB.add(wrapperB);
            }

            /* Increment to the next port in each list to avoid matching again */
            ++aToMatch;
            // Both cursors advance once per outer step; when a pair was just added, this moves
            // past both matched ports.
            ++bToMatch;

            /* Reset to clear out any prior unsuccessful matches */
            matchInA = NO_MATCH_FOUND;
            matchInB = NO_MATCH_FOUND;
        }

        return result;
    }

    /**
     * Retrieves the selected Ports from the configuration currently diplayed on
     * the top table.
     *
     * @return A list of selected NE Ports.
     * @see Port
     */
    public List<Port> getSelectedNePortList() {
        // Selected row indices map straight into neDataTableModel. Padding rows have no port and
        // are skipped, so the list can be shorter than the selection, and an empty selection gives
        // an empty list.
        int[] rows = getDoubleTablePanel().getSelectedRows();
        Vector<Port> selectedPorts = new Vector<Port>(rows.length);

        if (rows.length == 0) {
            // no rows are selected
            return selectedPorts;
        }

        for (int i = 0; i < rows.length; i++) {
            Port selectedPort = neDataTableModel
                    .getPortValueAt(rows[i]);
            if (selectedPort != null) {
                selectedPorts.add(selectedPort);
            }
        }
        return selectedPorts;
    }

}
