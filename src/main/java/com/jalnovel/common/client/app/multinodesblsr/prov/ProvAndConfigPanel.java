/*
 * Shows the ring ports of an NE provisioned configuration and of a file configuration side by
 * side, aligned row by row, with mismatch flags on rows that differ. setData stores a
 * ConfigurationSet, fills the two source selection panels and ring name fields, then calls
 * populateDoubleTable. Later selection changes in either panel reach the same method through the
 * action listeners. populateDoubleTable orders each side's ports with the BLSR configuration and
 * aligns them in matchAndPadLists with placeholders and mismatch flags. It then installs a
 * two-fiber or four-fiber table model for each column and notifies ProvAndConfigPanelListener
 * objects. Components and models are created lazily by their getters, and cleanup detaches the
 * listeners and drops the table and NE panel.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.FourFiberLinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.shared.PortTableWrapper;
import com.jalnovel.common.client.app.multinodesblsr.table.MultiHeadedTable;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BestMatchNodeMatchingStrategy;
import com.jalnovel.common.server.app.topology.blsr.MatchingStrategy;
import com.jalnovel.common.server.app.topology.blsr.SameNodeInstanceMatchingStrategy;
import com.jalnovel.common.widgets.entry.SelectableLabel;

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
 * This panel is composed of the double table panel (prov and config) and the ring name label panels.
 * 
 */
class ProvAndConfigPanel extends javax.swing.JPanel implements MultiNodesBLSRResource {

    private static final long serialVersionUID = 1L;
    private static final int PROV_COL_IDX = 0;
    private static final int CONF_COL_IDX = 1;
    private NeSourceSelectionPanel neSourceSelectionPanel;
    private ConfSourceSelectionPanel confSourceSelectionPanel;
    private MultiHeadedTable doubleTablePanel;
    private JLabel neRingNameLabel;
    private SelectableLabel neRingNameField;
    private JLabel confRingNameLabel;
    private SelectableLabel confRingNameField;
    /**
     * Listener fields are kept so cleanup can detach the exact instances registerListeners added;
     * each is nulled once removed.
     */
    private ActionListener neSourceSelectionListener;
    private ActionListener nextNodeButtonListener;
    private ActionListener prevNodeButtonListener;
    private ActionListener configSourceSelectionListener;
    /**
     * Duplicates are refused by addDataChangedListener, and fireDataChanged iterates over a copy
     * of this Vector rather than the Vector itself.
     */
    private Vector<ProvAndConfigPanelListener> dataChangedListeners = new Vector<>(1);
    private ConfigurationSet configurationSet;
    /**
     * Each side has a two-fiber and a four-fiber model. populateDoubleTable puts one of each pair
     * into the table according to ring type, and the other keeps its last data. Models stay null
     * until their getters first request them.
     */
    private LinkedNodesTableModel neDataTableModel;
    private LinkedNodesTableModel confTableModel;
    private FourFiberLinkedNodesTableModel fourFiberNeDataTableModel;
    private FourFiberLinkedNodesTableModel fourFiberConfTableModel;
    /**
     * True while setData refills the selection panels, so the source listeners ignore selection
     * events those changes may raise; setData refreshes the ring names and table itself once at
     * the end.
     */
    private boolean refreshInProgress = false;

    /**
     * Layout runs first and builds the selection panels and table through the lazy getters;
     * registerListeners then attaches to those same panel instances.
     */
    ProvAndConfigPanel() {
        initialize();
        registerListeners();
    }

    void setNeInsertIconVisible(boolean visible) {
        // Returns early instead of using the getter, so toggling the icon before any model exists
        // doesn't create one; the conf side below does the same.
        if (neDataTableModel == null) {
            return;
        }
        neDataTableModel.setInsertIconVisible(visible);
    }

    void setConfInsertIconVisible(boolean visible) {
        if (confTableModel == null) {
            return;
        }
        confTableModel.setInsertIconVisible(visible);
    }

    /**
     * Return the currently selected (or default) NE provisioned configuration.
     * 
     * @return the currently selected NE provisioned Configuration or null if there is none
     */
    Configuration getSelectedNeConfiguration() {
        // A SINGLE_NE set supplies its NE configuration straight from the set, while a MULTI_NE
        // set defers to whatever the NE selection panel currently holds. A null set or any other
        // type yields null.
        Configuration provConf = null;
        if (configurationSet != null && configurationSet.getType() == ConfigurationSet.Type.SINGLE_NE) {
            provConf = configurationSet.getNeProvConfiguration();
        } else if (configurationSet != null && configurationSet.getType() == ConfigurationSet.Type.MULTI_NE) {
            provConf = getNESourceSelectionPanel().getSelectedNeConfiguration();
        }
        return provConf;
    }

    /**
     * Return the currently selected (or default) file configuration.
     */
    Configuration getSelectedFileConfiguration() {
        // Unlike the NE side, this ignores configurationSet and reads only the conf selection
        // panel.
        return getConfSourceSelectionPanel().getSelectedConfSource();
    }

    void setSelectedConfiguration(Configuration conf) {
        if (conf == null) {
            return;
        }
        // Routing is by source type: NE_PROV configurations go to the NE panel and every other
        // source type goes to the file configuration panel. Any table refresh depends on the panel
        // notifying its listener.
        if (conf.getSource().getType() == SourceType.NE_PROV) {
            getNESourceSelectionPanel().setSelectedNeConfiguration(conf);
        } else {
            getConfSourceSelectionPanel().setSelectedConfSource(conf);
        }
    }

    /**
     * Set the configuration set on this panel.
     */
    void setData(ConfigurationSet confSet) {
        // The field is assigned before the null check, so getSelectedNeConfiguration returns null
        // after setData(null).
        configurationSet = confSet;
        // A null set clears both panels, every model already created and both ring name fields.
        // Models never created are left alone rather than built only to be emptied. This branch
        // does not raise refreshInProgress.
        if (confSet == null) {
            getNESourceSelectionPanel().setNeConfiguration(null);
            getConfSourceSelectionPanel().setConfSourceItems(null);
            if (neDataTableModel != null) {
                neDataTableModel.setWrappedPortData(null, new Date());
            }
            if (confTableModel != null) {
                confTableModel.setWrappedPortData(null, new Date());
            }
            if (fourFiberNeDataTableModel != null) {
                fourFiberNeDataTableModel.setWrappedPortData(null, new Date());
            }
            if (fourFiberConfTableModel != null) {
                fourFiberConfTableModel.setWrappedPortData(null, new Date());
            }
            getNeRingNameField().setText("");
            getConfRingNameField().setText("");
            return;
        }
        // Guards the listeners while the panels are refilled below. The flag is cleared only after
        // populateDoubleTable, so the table is built once from the final selections.
        refreshInProgress = true;
        // The local file configurations are copied into a new Vector before being handed to the
        // conf panel.
        List<Configuration> nonProvConfigurations = new Vector<>(confSet.getLocalFileConfigurations());
        getConfSourceSelectionPanel().setConfSourceItems(nonProvConfigurations);

        ConfigurationSet.Type type = confSet.getType();
        // MULTI_NE fills the NE panel with a list to choose from, and SINGLE_NE sets one
        // configuration. Other types leave the NE panel's contents unchanged.
        if (ConfigurationSet.Type.MULTI_NE == type) {
            getNESourceSelectionPanel().setNeConfigurationItems(confSet.getNeProvConfigurations());
        } else if (ConfigurationSet.Type.SINGLE_NE == type) {
            getNESourceSelectionPanel().setNeConfiguration(confSet.getNeProvConfiguration());
        }
        // Ring names are refreshed before the table so both reflect the same selections.
        updateNeRingNameField();
        updateConfRingNameField();
        populateDoubleTable();
        refreshInProgress = false;
    }

    /**
     * Cleanup added listeners, etc.
     */
    void cleanup() {
        // Each listener is removed from the panel it was added to and then nulled, so a second
        // cleanup call skips it.
        if (neSourceSelectionListener != null) {
            getNESourceSelectionPanel().removeNeSourceListener(neSourceSelectionListener);
            neSourceSelectionListener = null;
        }
        if (nextNodeButtonListener != null) {
            getNESourceSelectionPanel().removeNextNodeButtonListener(nextNodeButtonListener);
            nextNodeButtonListener = null;
        }
        if (prevNodeButtonListener != null) {
            getNESourceSelectionPanel().removePrevNodeButtonListener(prevNodeButtonListener);
            prevNodeButtonListener = null;
        }
        if (configSourceSelectionListener != null) {
            getConfSourceSelectionPanel().removeConfSourceListener(configSourceSelectionListener);
            configSourceSelectionListener = null;
        }
        // The table and NE panel are nulled after their own cleanup, and a later getter call would
        // build fresh ones. The conf panel and the table models are kept.
        if (doubleTablePanel != null) {
            doubleTablePanel.cleanup();
            doubleTablePanel = null;
        }
        if (neSourceSelectionPanel != null) {
            neSourceSelectionPanel.cleanup();
            neSourceSelectionPanel = null;
        }
        // Drops every data changed listener; addDataChangedListener can register new ones
        // afterwards.
        dataChangedListeners.clear();
    }

    public void setSelectionMode(int mode) {
        // Goes through the getter, so calling this builds the table if it does not exist yet.
        getDoubleTablePanel().setSelectionMode(mode);
    }

    void addSelectionListener(ListSelectionListener listener) {
        getDoubleTablePanel().addSelectionListener(listener);
    }

    void removeSelectionListener(ListSelectionListener listener) {
        // The null check replaces the getter so no table is built just to remove a listener, for
        // example after cleanup.
        if (doubleTablePanel == null) {
            return;
        }
        doubleTablePanel.removeSelectionListener(listener);
    }

    /**
     * Register a listener to receive notification when the panel data changes.
     */
    public void addDataChangedListener(ProvAndConfigPanelListener listener) {
        // Duplicates, by the listener's equals, are rejected so each registered listener is
        // notified once per change.
        if (dataChangedListeners.contains(listener)) {
            return;
        }
        dataChangedListeners.add(listener);
    }

    /**
     * Remove the listener from receiving notification when the panel data changes.
     */
    public void removeDataChangedListener(ProvAndConfigPanelListener listener) {
        // Vector.remove leaves the list unchanged when the listener is absent.
        dataChangedListeners.remove(listener);
    }

    /**
     * Helper to fire the data changed event.
     */
    private void fireDataChanged() {
        // Iterates over a clone so a listener may add or remove listeners during dataChanged
        // without tripping the Vector's fail-fast iterator.
        @SuppressWarnings("unchecked")
        Vector<ProvAndConfigPanelListener> listeners = (Vector<ProvAndConfigPanelListener>) dataChangedListeners
                .clone();
        for (ProvAndConfigPanelListener listener : listeners) {
            listener.dataChanged();
        }
    }

    /**
     * Wires four panel events: NE source change, next node, previous node and conf source change.
     * Only the two source change handlers rebuild the table.
     */
    private void registerListeners() {
        neSourceSelectionListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                handleNeSourceChange();
            }
        };
        getNESourceSelectionPanel().addNeSourceListener(neSourceSelectionListener);
        nextNodeButtonListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                handleNextNodeButton();
            }
        };
        getNESourceSelectionPanel().addNextNodeButtonListener(nextNodeButtonListener);
        prevNodeButtonListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                handlePrevNodeButton();
            }
        };
        getNESourceSelectionPanel().addPrevNodeButtonListener(prevNodeButtonListener);
        configSourceSelectionListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                handleConfigSourceChange();
            }
        };
        getConfSourceSelectionPanel().addConfSourceListener(configSourceSelectionListener);
    }

    private void handleNeSourceChange() {
        // Skips events raised while setData refills the panels. Otherwise it updates the NE ring
        // name and rebuilds both table sides, because the alignment depends on both selections.
        if (refreshInProgress) {
            return;
        }
        updateNeRingNameField();
        populateDoubleTable();
    }

    private void handleNextNodeButton() {

        // The configuration set resolves the next configuration relative to the current NE
        // selection, and a null result leaves the selection as it is. This method does not
        // repopulate the table itself; that happens through the NE source listener if the panel
        // reports the new selection.
        if (configurationSet == null) {
            return;
        }
        Configuration aConf = configurationSet.getNextNeProvConfiguration(getNESourceSelectionPanel()
                .getSelectedNeConfiguration());
        if (aConf == null) {
            return;
        }
        getNESourceSelectionPanel().setSelectedNeConfiguration(aConf);
    }

    private void handlePrevNodeButton() {
        // Mirror of handleNextNodeButton, using the previous NE configuration.
        if (configurationSet == null) {
            return;
        }
        Configuration aConf = configurationSet.getPrevNeProvConfiguration(getNESourceSelectionPanel()
                .getSelectedNeConfiguration());
        if (aConf == null) {
            return;
        }
        getNESourceSelectionPanel().setSelectedNeConfiguration(aConf);
    }

    private void handleConfigSourceChange() {
        // Same guard as handleNeSourceChange; a conf change updates only the conf ring name but
        // rebuilds both sides of the table.
        if (refreshInProgress) {
            return;
        }
        updateConfRingNameField();
        populateDoubleTable();
    }

    private void updateNeRingNameField() {
        // The ring name is shown only when the selected configuration's domain extension is a
        // BLSRConfiguration. A missing selection or another extension type sets the field to an
        // empty string.
        String ringName = "";
        Configuration provConf = getSelectedNeConfiguration();
        if (provConf != null) {
            ConfigurationExtentionInterface confExt = provConf.getDomainExtention();
            if (confExt instanceof BLSRConfiguration) {
                ringName = ((BLSRConfiguration) confExt).getRingName();
            }
        }
        getNeRingNameField().setText(ringName);
    }

    private void updateConfRingNameField() {
        String ringName = "";
        Configuration fileConf = getConfSourceSelectionPanel().getSelectedConfSource();
        if (fileConf != null) {
            ConfigurationExtentionInterface confExt = fileConf.getDomainExtention();
            if (confExt instanceof BLSRConfiguration) {
                ringName = ((BLSRConfiguration) confExt).getRingName();
            }
        }
        getConfRingNameField().setText(ringName);
    }

    private void populateDoubleTable() {
        // The NE side comes from getSelectedNeConfiguration, so for a SINGLE_NE set it is the
        // set's configuration and not a panel selection.
        Configuration provConf = getSelectedNeConfiguration();
        Configuration fileConf = getConfSourceSelectionPanel().getSelectedConfSource();

        // computeDiffList returns two lists of equal length, with index 0 for the NE side and
        // index 1 for the file side.
        List<List<PortTableWrapper>> twoLists = computeDiffList(provConf, fileConf);
        // A null configuration, an empty ring type or VAL_2FBLSR selects the two-fiber model, and
        // any other ring type selects the four-fiber model. For example, with no NE selection the
        // NE column gets a two-fiber model filled with placeholder rows facing the file ports. The
        // same test is applied to the file side below.
        if (provConf == null || "".equals(provConf.getRingType()) || VAL_2FBLSR.equals(provConf.getRingType())) {
            getNeDataTableModel().setWrappedPortData(twoLists.get(0), new Date());
            getDoubleTablePanel().setModel(neDataTableModel, 0);
        } else {
            getFourFiberNeDataTableModel().setWrappedPortData(twoLists.get(0), new Date());
            getDoubleTablePanel().setModel(fourFiberNeDataTableModel, 0);
        }
        if (fileConf == null || "".equals(fileConf.getRingType()) || VAL_2FBLSR.equals(fileConf.getRingType())) {
            getConfTableModel().setWrappedPortData(twoLists.get(1), new Date());
            getDoubleTablePanel().setModel(confTableModel, 1);
        } else {
            getFourFiberConfTableModel().setWrappedPortData(twoLists.get(1), new Date());
            getDoubleTablePanel().setModel(fourFiberConfTableModel, 1);
        }
        // Listeners are notified on every rebuild, including the one setData triggers.
        fireDataChanged();
    }

    private void initialize() {

        // Row 0 holds the double table, which spans the whole row (gridwidth 0 equals REMAINDER)
        // and takes all extra space. Rows 1 and 2 each pair a right-aligned label in column 0 with
        // a field in column 1 that stretches horizontally.
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.weighty = 1.0d;
        constraints.weightx = 1.0d;
        constraints.insets = new Insets(0, 0, 0, 0);
        // Calling getDoubleTablePanel here also creates both selection panels, which become the
        // table's column headers.
        this.add(getDoubleTablePanel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weighty = 0.0d;
        constraints.weightx = 0.0d;
        constraints.insets = new Insets(4, 0, 0, 0);
        this.add(getNeRingNameLabel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0d;
        constraints.weightx = 1.0d;
        constraints.insets = new Insets(4, 4, 0, 0);
        this.add(getNeRingNameField(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weighty = 0.0d;
        constraints.weightx = 0.0d;
        constraints.insets = new Insets(4, 0, 0, 0);
        this.add(getConfRingNameLabel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0d;
        constraints.weightx = 1.0d;
        constraints.insets = new Insets(4, 4, 0, 0);
        this.add(getConfRingNameField(), constraints);
    }

    private JLabel getNeRingNameLabel() {
        if (neRingNameLabel == null) {
            // The label text comes from the bundle provided through MultiNodesBLSRResource; the
            // ring name value itself is set later by the update methods.
            neRingNameLabel = new JLabel(bundle.getStringSafely("LABEL.NE_RING_NAME"));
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
            confRingNameLabel = new JLabel(bundle.getStringSafely("LABEL.CONFIG_RING_NAME"));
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
            // The two selection panels become the headers of the table's two columns, in
            // PROV_COL_IDX then CONF_COL_IDX order.
            JPanel[] panels = { getNESourceSelectionPanel(), getConfSourceSelectionPanel() };
            doubleTablePanel = new MultiHeadedTable(panels);
            // Here only VAL_2FBLSR picks the two-fiber model, and a missing configuration is
            // treated as VAL_2FBLSR. When this runs from the constructor, configurationSet is
            // still null, so the NE column starts with the two-fiber model; populateDoubleTable
            // later replaces both models.
            String ringTypeOnNeCfg = getSelectedNeConfiguration() == null ? VAL_2FBLSR : getSelectedNeConfiguration()
                    .getRingType();
            String ringTypeOnFileCfg = getSelectedFileConfiguration() == null ? VAL_2FBLSR
                    : getSelectedFileConfiguration().getRingType();
            doubleTablePanel.setModel(VAL_2FBLSR.equals(ringTypeOnNeCfg) ? getNeDataTableModel()
                    : getFourFiberNeDataTableModel(), PROV_COL_IDX);
            doubleTablePanel.setModel(VAL_2FBLSR.equals(ringTypeOnFileCfg) ? getConfTableModel()
                    : getFourFiberConfTableModel(), CONF_COL_IDX);
        }

        return doubleTablePanel;
    }

    private LinkedNodesTableModel getNeDataTableModel() {
        if (neDataTableModel == null) {
            // NE side model; the config side models differ only in their first constructor flag
            // and header key.
            neDataTableModel = new LinkedNodesTableModel(false, false, bundle.getStringSafely("HEADER.PROV"));
        }
        return neDataTableModel;
    }

    private FourFiberLinkedNodesTableModel getFourFiberNeDataTableModel() {
        if (fourFiberNeDataTableModel == null) {
            fourFiberNeDataTableModel = new FourFiberLinkedNodesTableModel(false, false,
                    bundle.getStringSafely("HEADER.PROV"));
        }
        return fourFiberNeDataTableModel;
    }

    private LinkedNodesTableModel getConfTableModel() {
        if (confTableModel == null) {
            confTableModel = new LinkedNodesTableModel(true, false, bundle.getStringSafely("HEADER.CONFIG"));
        }
        return confTableModel;
    }

    private FourFiberLinkedNodesTableModel getFourFiberConfTableModel() {
        if (fourFiberConfTableModel == null) {
            fourFiberConfTableModel = new FourFiberLinkedNodesTableModel(true, false,
                    bundle.getStringSafely("HEADER.CONFIG"));
        }
        return fourFiberConfTableModel;
    }

    /**
     * Compute the difference between the NE provisioned ring ports and the file configuration ring ports. The
     * ports are compared pair wise, iterating through the NE port list.
     */
    private List<List<PortTableWrapper>> computeDiffList(Configuration provConf, Configuration fileConf) {
        // The NE side is ordered starting from the node that supplied the selected NE
        // configuration, when that source is a Node. Otherwise selectedNode stays null and is
        // passed on as it is.
        Node selectedNode = null;
        if (provConf != null) {
            SourceNeInterface sourceNe = provConf.getSource().getSourceNe();
            if (sourceNe instanceof Node) {
                selectedNode = (Node) sourceNe;
            }
        }
        // Get the ne prov list sorted starting with the selected node.
        MatchingStrategy<Node> bestMatchStrategy = new BestMatchNodeMatchingStrategy();
        List<Port> provConfNodeList = getPortList(provConf, selectedNode, bestMatchStrategy);
        // Now find the matching node in the config
        // use the first node in provConf node list matches with the
        // config conf
        Node firstConfNode = getFirstMatchingNode(fileConf, provConfNodeList);
        // rearrange config node list, with first node is firstConfNode

        MatchingStrategy<Node> sameNodeMatchStrategy = new SameNodeInstanceMatchingStrategy();
        // firstConfNode is an instance taken from the file configuration's own node list, so a
        // same-instance strategy can find it. The file ports are thus rotated to start where the
        // NE list starts.
        List<Port> fileConfNodeList = getPortList(fileConf, firstConfNode, sameNodeMatchStrategy);
        return matchAndPadLists(provConfNodeList, fileConfNodeList);
    }

    private List<Port> getPortList(Configuration aConf, Node firstNode, MatchingStrategy<Node> strategy) {
        // No configuration, or one without a BLSR extension, yields an empty list, which
        // matchAndPadLists treats as size zero.
        if (aConf == null) {
            return new Vector<Port>(0);
        }
        ConfigurationExtentionInterface aConfExt = aConf.getDomainExtention();
        if (!(aConfExt instanceof BLSRConfiguration)) {
            return new Vector<Port>(0);
        }
        // An empty or VAL_2FBLSR ring type, compared ignoring case, uses the two-fiber port order;
        // anything else uses the four-fiber order.
        if ("".equalsIgnoreCase(aConf.getRingType())
                || VAL_2FBLSR.equalsIgnoreCase(aConf.getRingType())) {
            return ((BLSRConfiguration)aConfExt).getOrderedListOfPortToNext(firstNode, strategy);
        }
        return ((BLSRConfiguration)aConfExt).getOrderedListOfPortToNextFor4FBLSR(firstNode, strategy);        
    }

    private Node getFirstMatchingNode(Configuration aConf, List<Port> list) {

        // Returns null when either input is null or when no NE port's node matches any file node
        // by best match. That null then reaches getPortList as the start node.
        if (list == null || aConf == null) {
            return null;
        }
        List<Node> nodes = aConf.getNodes();
        MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
        // Ports are tried in NE order, so the earliest NE node with a counterpart wins. The
        // returned Node comes from aConf's list, not from the port.
        for (Port aPort : list) {
            Node aNode = aPort.getNode();
            int nodeIndex = strategy.indexOf(aNode, nodes, 0);
            if (nodeIndex != -1) {
                return nodes.get(nodeIndex);
            }
        }
        // not found
        return null;
    }

    /**
     * Given two lists, provide a two-element return list where both elements in the return list are of the same length
     * and are ordered to match ports.
     */
    private List<List<PortTableWrapper>> matchAndPadLists(List<Port> listA, List<Port> listB) {
        // A null list counts as empty. Each output list is pre-sized for the worst case of no
        // matches at all, which is sizeA + sizeB rows.
        int sizeA = listA == null ? 0 : listA.size();
        int sizeB = listB == null ? 0 : listB.size();

        List<List<PortTableWrapper>> result = new Vector<>(2);
        List<PortTableWrapper> paddedListA = new Vector<>(sizeA + sizeB);
        List<PortTableWrapper> paddedListB = new Vector<>(sizeA + sizeB);
        result.add(paddedListA);
        result.add(paddedListB);

        // aToMatch and bToMatch are the next unconsumed positions. matchInB and matchInA hold
        // where the current head of one list was found in the other, or -1 for none.
        int aToMatch = 0;
        int bToMatch = 0;
        int matchInB = -1;
        int matchInA = -1;

        BestMatchNodeMatchingStrategy strategy = new BestMatchNodeMatchingStrategy();
        // Each pass emits unmatched heads with a placeholder opposite, then at most one matched
        // pair, so every add to one output list has a matching add to the other. Example: A = [p1,
        // p2, p3] and B = [q2, q3], where p2 matches q2 and p3 matches q3. p1 is not found in B,
        // so row 0 is p1 against a placeholder. p2 matches at 0 and q2 at 1, both skips are 0, so
        // row 1 pairs p2 with q2. The next pass pairs p3 with q3.
        while (aToMatch < sizeA || bToMatch < sizeB) {
            // Skip items in A not in B
            while (matchInB == -1 && aToMatch < sizeA) {
                // The search in B starts at bToMatch so consumed ports are never matched again; a
                // miss flags portA as mismatched and advances only A.
                Port portA = listA.get(aToMatch);
                matchInB = strategy.indexOf(portA, listB, bToMatch);
                if (matchInB == -1) {
                    // add portA and add placeholder for B
                    PortTableWrapper wrapperA = new PortTableWrapper(portA);
                    wrapperA.setNodeMismatched(true);
                    paddedListA.add(wrapperA);
                    paddedListB.add(new PortTableWrapper(null));
                    aToMatch++;
                } else {
                    break;
                }
            }

            // Skip items in B not in A
            while (matchInA == -1 && bToMatch < sizeB) {
                // The symmetric step searches the current head of B in A from aToMatch, ending on
                // the first hit or when B is exhausted.
                Port portB = listB.get(bToMatch);
                matchInA = strategy.indexOf(portB, listA, aToMatch);
                if (matchInA == -1) {
                    // add portB and add placeholder for A
                    PortTableWrapper wrapperB = new PortTableWrapper(portB);
                    wrapperB.setNodeMismatched(true);
                    paddedListB.add(wrapperB);
                    paddedListA.add(new PortTableWrapper(null));
                    bToMatch++;
                } else {
                    break;
                }
            }

            // Only when a match was found in both lists are the pointers advanced to the
            // nearer match and the matched ports put in both output lists.
            if (matchInA != -1 && matchInB != -1) {
                // The lesser skip is where we want to go; the list with that skip is padded
                // up to its match.
                int numSkipA = matchInA - aToMatch;
                int numSkipB = matchInB - bToMatch;
                // Padding up to the nearer match keeps more pairs aligned, and ties favour
                // consuming A. Example: suppose the head of A is found three places ahead in B
                // (numSkipB 3) and the head of B one place ahead in A (numSkipA 1). Then one A
                // port is emitted against a placeholder and the pair is taken at matchInA.
                if (numSkipA <= numSkipB) {
                    // We will use matchInA as stopping place
                    while (aToMatch < matchInA) {
                        PortTableWrapper wrapperA = new PortTableWrapper(listA.get(aToMatch));
                        wrapperA.setNodeMismatched(true);
                        paddedListA.add(wrapperA);
                        paddedListB.add(new PortTableWrapper(null));
                        aToMatch++;
                    }
                } else {
                    // Skip numSkipB items in B
                    while (bToMatch < matchInB) {
                        PortTableWrapper wrapperB = new PortTableWrapper(listB.get(bToMatch));
                        wrapperB.setNodeMismatched(true);
                        paddedListB.add(wrapperB);
                        paddedListA.add(new PortTableWrapper(null));
                        bToMatch++;
                    }
                    // Compare the A port with its B match again so the flags belong to this pair.
                    strategy.indexOf(listA.get(aToMatch), listB, bToMatch);
                }

                // At this point both indices point to matching items in the two lists.
                PortTableWrapper wrapperA = new PortTableWrapper(listA.get(aToMatch));
                PortTableWrapper wrapperB = new PortTableWrapper(listB.get(bToMatch));

                // The mismatch flags read the strategy's state from its most recent indexOf call.
                // In the A branch that call was the search of listB[bToMatch] in A, which found
                // this pair; in the B branch it is the repeated comparison above.
                wrapperA.setTidMismatched(strategy.isTidMismatched());
                wrapperA.setApsidMismatched(strategy.isApsidMismatched());
                wrapperA.setToNextAidMismatched(strategy.isToNextAidMismatched());
                wrapperA.setToPrevAidMismatched(strategy.isToPrevAidMismatched());
                wrapperB.setTidMismatched(strategy.isTidMismatched());
                wrapperB.setApsidMismatched(strategy.isApsidMismatched());
                wrapperB.setToNextAidMismatched(strategy.isToNextAidMismatched());
                wrapperB.setToPrevAidMismatched(strategy.isToPrevAidMismatched());

                paddedListA.add(wrapperA);
                paddedListB.add(wrapperB);
            }
            // Moves both cursors past the pair just emitted and resets both match indices so the
            // next pass searches afresh.
            aToMatch++;
            bToMatch++;
            matchInB = -1;
            matchInA = -1;
        }

        return result;
    }

    public List<Port> getSelectedNePortList() {
        // Row indices come from the shared table selection and apply to both columns, since the
        // padded lists have equal length; only the NE side is read here.
        int[] rows = this.getDoubleTablePanel().getSelectedRows();
        List<Port> selectedPorts = new Vector<>(rows.length);
        if (rows.length == 0) {
            return selectedPorts;
        }
        // The four-fiber NE model is read whenever the PROV_COL_IDX column does not hold the
        // two-fiber NE model instance, compared by identity.
        boolean twoFiber = getDoubleTablePanel().getModel(PROV_COL_IDX) == neDataTableModel;
        for (int i = 0; i < rows.length; i++) {
            // This reads only from the model the NE side table shows. Rows that are placeholders
            // return null and are skipped.
            Port selectedPort = twoFiber ? getNeDataTableModel().getPortValueAt(rows[i])
                    : getFourFiberNeDataTableModel().getPortValueAt(rows[i]);
            if (selectedPort != null) {
                selectedPorts.add(selectedPort);
            }
        }
        return selectedPorts;
    }

}
