package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Operation;
import com.jalnovel.common.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.nodalblsr.NodalBLSRTopModel;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.base.TopologyModelExtention;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.Vector;

/**
 * Single model holding the BLSR topologies for the network elements. Commands against the network elements are run
 * through a wrapper to the nodal BLSR model, which also reports refreshed network element data back to this model.
 */
public class BLSRTopologyModel extends TopologyModelExtention implements MultiNodesBLSRResource {
    /**
     * Lazily created shared instance. getModel has no synchronization, so two threads calling it
     * first at the same time could each build a model.
     */
    private static BLSRTopologyModel model = null;

    /**
     * Runs commands against network elements and reports their refreshed data through
     * neDataListener.
     */
    private NodalBLSRModelWrapper nodalBLSRModelWrapper = null;

    public static BLSRTopologyModel getModel() {
        if (model == null) {
            model = new BLSRTopologyModel();
        }
        return model;
    }

    // -----------------------------------------------------------------------
    private NEDataListener neDataListener = null;

    /**
     * Construction also starts the initial refresh on its own thread, so a caller gets the model
     * back before any data is loaded.
     */
    private BLSRTopologyModel() {
        // BLSR Model
        super(Domain.BLSR);

        // Forwards data reported by the nodal wrapper into this model. The listener must exist
        // before the wrapper is built, because the wrapper takes it in its constructor.
        neDataListener = new NEDataListener() {
            @Override
            public void neDataReceived(List<Configuration> configurations, boolean wholeDataSet, String tid) {
                updateConfigurations(configurations, wholeDataSet, tid);
            }
        };

        // Setup nodal BLSR model wrapper for refresh of network elements and
        // running commands against them.
        nodalBLSRModelWrapper = new NodalBLSRModelWrapper(neDataListener);

        // The first refresh runs off the constructor's thread, so getModel returns before the
        // refresh starts.
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Short delay before the initial refresh
                try {
                    // Waits on the Runnable's own monitor, which nothing notifies, so this is only
                    // a fixed pause of about 100 ms.
                    synchronized (this) {
                        this.wait(100);
                    }
                } catch (final InterruptedException ex) {
                    // Ignored
                }
                // An interrupt only shortens the delay; the refresh still runs.
                initialize();
            }
        }, "BLSR Model Init");
        initThread.start();
    }

    // -----------------------------------------------------------------------

    /**
     * Method called to update the model after receiving some refreshed network element data
     * 
     * @param configurations
     * @param wholeDataSet
     *            indicates if this is a whole new data set for this network element
     * @param tid
     *            networelement id
     */
    private void updateConfigurations(List<Configuration> configurations, boolean wholeDataSet, String tid) {
        // A whole data set replaces everything this element held before, so its old provisioning
        // entries are removed first. Without this, stale rings would stay in the model.
        if (wholeDataSet) {
            baseModel.removeNeProvConfigurationFrom(Domain.BLSR, tid);
        }
        baseModel.storeConfigurations(configurations);
        // Listeners are told of a change on every update, even when the list is empty.
        baseModel.fireModelChanged(Domain.BLSR, DataSource.ALL_NE);
    }

    // -----------------------------------------------------------------------

    private void initialize() {
        // Refresh the model
        this.refresh(null, false);
    }

    /**
     * Login changes are ignored here; new elements are only picked up by a later refresh.
     */
    @Override
    public void loginStateChanged(List<Product> loggedinProducts) {
    }

    /**
     * Refresh the model. This will reload the support configuration files from disk and send a refresh command to all logged
     * in network elements. The network elements will then update configurations in the model after they respond to the
     * refresh command.
     */
    public void refresh(OperationCompletionListener externalRefreshListener, boolean refreshProtection) {
        // Refresh this model first
        OperationCompletionListener localRefreshListener = new OverallRefreshListener(externalRefreshListener,
                refreshProtection);
        // The local file refresh runs first. Its completion
        // (OverallRefreshListener.operationCompleted) then starts the network element refreshes.
        baseModel.refreshFromLocalFiles(localRefreshListener, true);
    }

    /**
     * Client can use this method to query a list of ring names. This method will return a list that contains the unique ring
     * names of all BLSR configurations in the model.
     * 
     * @return
     */
    public List<String> getRingNameList() {
        // Names are added in order from local files, then NE provisioning, then NE files. The
        // first occurrence keeps its position.
        List<Configuration> fileConfs = baseModel.getLocalFileConfigurations(Domain.BLSR);
        List<Configuration> neProvConfs = baseModel.getNeProvConfigurations(Domain.BLSR, false);
        List<Configuration> neFileConfs = baseModel.getNeFileConfigurations(Domain.BLSR);

        // Initial capacity is only a hint; the vector grows as more names are added.
        Vector<String> nameList = new Vector<String>(fileConfs.size());
        addUniqueRingName(nameList, fileConfs);
        addUniqueRingName(nameList, neProvConfs);
        addUniqueRingName(nameList, neFileConfs);

        return nameList;
    }

    /**
     * Skips configurations without a BLSR extension, and skips null ring names. The check is a
     * linear contains on each add, so the cost is quadratic in the number of rings.
     */
    private void addUniqueRingName(Vector<String> nameList, List<Configuration> confList) {
        for (Configuration aConf : confList) {
            ConfigurationExtentionInterface extObj = aConf.getDomainExtention();
            if (!(extObj instanceof BLSRConfiguration)) {
                continue;
            }
            String aName = ((BLSRConfiguration) extObj).getRingName();
            if (aName != null && !nameList.contains(aName)) {
                nameList.add(aName);
            }
        }
    }

    /**
     * Method to get the all the configurations for the given ring. If the ring name is null then the lists in the returned
     * set will be empty.
     * 
     * @param ringName
     *            ring name to match
     * @return set of configurations holding the NE provisioning, NE file and local file BLSR configs
     */
    public ConfigurationSet getConfigurationSet(String ringName) {
        // A null ring name gives empty lists for all three sources, and the correlated
        // configuration is then null.
        List<Configuration> filteredNeProvConfigurations = createListFor(ringName,
                baseModel.getNeProvConfigurations(Domain.BLSR, false));

        List<Configuration> filteredNeFileConfigurations = createListFor(ringName,
                baseModel.getNeFileConfigurations(Domain.BLSR));

        List<Configuration> filteredLocalFileConfigurations = createListFor(ringName,
                baseModel.getLocalFileConfigurations(Domain.BLSR));

        // The correlated configuration is always null today, whatever the input.
        Configuration correlatedConfiguration = createCorelatedConfiguration(filteredNeProvConfigurations);

        return new ConfigurationSet(filteredNeProvConfigurations, filteredNeFileConfigurations,
                filteredLocalFileConfigurations, correlatedConfiguration);
    }

    /**
     * Method to return a configuration set relevant to the given network element. Only local file configurations loaded on the
     * system will be returned. These configurations may not yet be associated with any actual network element in the ring. If
     * the provided configuration is not a BLSR configuration or has no ring name, the local file list will be empty.
     * 
     * @param neConf
     * @return
     */
    public ConfigurationSet getConfigurationSet(Configuration neConf) {
        // A configuration that is not BLSR gets an empty local file list. The configuration itself
        // is still returned as the NE entry.
        ConfigurationExtentionInterface extObj = neConf.getDomainExtention();
        if (!(extObj instanceof BLSRConfiguration)) {
            return new ConfigurationSet(neConf, (Configuration) null, new Vector(0), (Configuration) null);
        }

        String ringName = ((BLSRConfiguration) extObj).getRingName();
        List<Configuration> filteredLocalFileConfigurations = createListFor(ringName,
                baseModel.getLocalFileConfigurations(Domain.BLSR));

        return new ConfigurationSet(neConf, (Configuration) null, filteredLocalFileConfigurations, (Configuration) null);
    }

    /**
     * Method to get a list of configurations for the given data source.
     * 
     * @param source
     *            if this is null then return all NE entries. If ALL then return all entries. If local data source then only
     *            return entries from file. If All NE data source then return NE entries from Provisioning and File. Otherwise
     *            return the NE_PROV and NE_FILE entries whose source name matches this source.
     * @param rate
     *            if this is not null only configurations with a port on the given rate will be returned. If this is ALL then
     *            no filter for rate be applied. If this is UNKNOWN then only configurations with no port (or an unrecognised
     *            port) will be returned. Otherwise only entries matching the deired rate will be returned
     * @param activeOnly
     *            If true then only return active local file entries (i.e. only return entries that have been logged in). If
     *            false then returns all entries (includes those that have not been logged in). NE Provisioning and file
     *            entries are always returned even if activeOnly is true.
     * 
     * @param includeEmpty
     *            if true then include configurations from the model that have no configuration data otherwise include only
     *            those that have data
     * @return possibly empty list
     */
    public List<Configuration> getConfigurations(DataSource source, BLSRRates rate, boolean activeOnly,
            boolean includeEmpty) {
        List<Configuration> filteredNeProvConfigurations;
        List<Configuration> filteredNeFileConfigurations;

        // NE entries are included for every source except LOCAL_SYSTEM, including a null source
        // and a specific NE source.
        if (DataSource.LOCAL_SYSTEM != source) {
            filteredNeProvConfigurations = filterNeConfigurations(source, rate, includeEmpty,
                    baseModel.getNeProvConfigurations(Domain.BLSR, true));

            filteredNeFileConfigurations = filterNeConfigurations(source, rate, includeEmpty,
                    baseModel.getNeFileConfigurations(Domain.BLSR));
        } else {
            filteredNeProvConfigurations = new Vector<Configuration>(0);
            filteredNeFileConfigurations = new Vector<Configuration>(0);
        }

        List<Configuration> filteredLocalFileConfigurations;
        // Local file entries are included only for LOCAL_SYSTEM or ALL. A null source or ALL_NE
        // leaves them out.
        if (DataSource.LOCAL_SYSTEM == source || DataSource.ALL == source) {
            filteredLocalFileConfigurations = filterLocalFileConfigurations(rate, includeEmpty, activeOnly,
                    baseModel.getLocalFileConfigurations(Domain.BLSR));
        } else {
            filteredLocalFileConfigurations = new Vector<Configuration>(0);
        }

        // The result keeps the order NE provisioning, then NE file, then local file.
        Vector<Configuration> list = new Vector<Configuration>(filteredNeProvConfigurations.size()
                + filteredNeFileConfigurations.size() + filteredLocalFileConfigurations.size());
        list.addAll(filteredNeProvConfigurations);
        list.addAll(filteredNeFileConfigurations);
        list.addAll(filteredLocalFileConfigurations);

        return list;
    }

    /**
     * Method to return the configuration for the provided network element.
     * 
     * This will always return null if the provided network element is null.
     * 
     * @param sourceNode
     * @return null if network element is null or no match was found
     */
    public Configuration getNeConfiguration(Node sourceNode) {
        // Returns null when the configuration came from no network element, or when no
        // configuration matches the node. Only NE provisioning configurations are searched, and
        // the first match wins.
        if (sourceNode == null) {
            return null;
        }

        // Find the configuration that was loaded from this network element
        List<Configuration> neProvConfigurations = baseModel.getNeProvConfigurations(Domain.BLSR, true);
        for (Configuration conf : neProvConfigurations) {
            SourceNeInterface aSourceNe = conf.getSource().getSourceNe();

            // Check all configurations until we find a match for the provided
            // network element. If no match is found null will be returned
            if (aSourceNe == null || !sourceNode.isSameSource(aSourceNe)) {
                continue;
            }
            return conf;
        }

        return null;
    }

    /**
     * Method to execute an NE command through the nodal BLSR model wrapper. The listener will be notified of the result.
     * 
     * @param data
     *            the data for the command being executed
     * @param listener
     *            the listener that wishes to receive any updates for this command
     */
    public void executeNECommand(NECommandData data, NECommandListener listener) {
        nodalBLSRModelWrapper.executeNECommand(data, listener);
    }

    /**
     * If refresh commands are sent to any network element this method will return true. So that the 'refresh completed' can
     * be called once all network elements have finished, if this is false then the completion should be fired once local file
     * refresh is finished.
     * 
     * @param listener
     * @return
     */
    private boolean refreshFromNeProv(OverallRefreshListener listener) {
        // Send a refresh command to all logged in network elements.
        Vector<Product> products = TopologyModel.getAllLoggedInProducts();

        // All products are registered with the listener before any command is sent. This way a fast
        // reply cannot see an empty pending list and call done too early.
        boolean refreshPending = false;
        for (Product product : products) {
            refreshPending = true;
            listener.neRefreshStarted(product);
        }
        for (Product product : products) {
            // Send command to NE to get all ring configurations
            refreshNE(product, listener);
        }

        return refreshPending;
    }

    /**
     * Method to send a refresh to the given network element.
     * 
     * @param ne
     * @param overallListener
     *            listener tracking the overall refresh; also tells whether protection data is refreshed
     */
    private void refreshNE(Product ne, OverallRefreshListener overallListener) {
        // The nodal BLSR model answers the requests of the network elements it knows.
        NodalBLSRTopModel.init(ne);
        // The refresh command carries the protection flag chosen when the refresh was requested.
        NECommandData data = NECommandData.getRefreshModelCommand(ne, null, null, overallListener.isRefreshProtection());
        NECommandListener neListener = new NERefreshListener(overallListener);
        nodalBLSRModelWrapper.executeNECommand(data, neListener);
    }

    // -----------------------------------------------------------------------

    /**
     * Inner class used to listen for responses from the network element refresh commands.
     */
    private class NERefreshListener implements NECommandListener {
        /**
         * Every NE refresh reply is routed to the one overall tracker for this refresh.
         */
        private final OverallRefreshListener listener;

        public NERefreshListener(OverallRefreshListener listener) {
            this.listener = listener;
        }

        // ---------------------------------------------------------------------

        @Override
        public void commandCompleted(NECommandData data, String localizedError) {
            listener.neRefreshCompleted(data.getNe(), localizedError);
        }
    }

    // -----------------------------------------------------------------------

    /**
     * Manager class to keep track of the overall refresh. When the last refresh is completed (including both NE data refresh
     * and local file refresh) the client listener will then be informed.
     */
    private class OverallRefreshListener implements OperationCompletionListener {
        /**
         * May be null; in that case done does nothing.
         */
        private final OperationCompletionListener externalRefreshListener;
        private final boolean refreshProtection;

        private String localFileRefreshErrorText = null;
        /**
         * Collects each failing element's id and error text, with a newline between entries.
         */
        private StringBuffer blsrNEDataRefreshErrorText = new StringBuffer(500);

        /**
         * Products whose refresh reply has not arrived yet. The overall refresh finishes when this
         * list becomes empty.
         */
        private Vector<Product> productsBeingRefresh = new Vector<Product>();

        OverallRefreshListener(OperationCompletionListener externalRefreshListener, boolean refreshProtection) {
            this.externalRefreshListener = externalRefreshListener;
            this.refreshProtection = refreshProtection;
        }

        public boolean isRefreshProtection() {
            return refreshProtection;
        }

        // -------------------------------------------------------------------

        /**
         * Called when the model has completed refreshing its local file data. We can now start to send refresh commands to
         * all network elements.
         * 
         * The external refresh listener is called ONLY once all refresh commands have completed AND the local refresh has
         * completed.
         * 
         * @param operation
         * @param localizedError
         */
        @Override
        public void operationCompleted(Operation operation, String localizedError) {
            // Keeps the local file error so it can be merged with the NE errors when done runs.
            localFileRefreshErrorText = localizedError;

            // If no element is logged in, no NE reply will ever come, so completion must be fired
            // here.
            if (!refreshFromNeProv(this)) {
                // No network element refresh commands sent.
                done();
            }
        }

        /**
         * Synchronized with neRefreshCompleted so that the add and remove calls from different
         * threads stay consistent.
         */
        synchronized void neRefreshStarted(Product ne) {
            productsBeingRefresh.add(ne);
        }

        /**
         * Called when a network element responds to its refresh command. We can now check to see if they are all complete.
         * 
         * @param ne
         * @param localizedError
         */
        public synchronized void neRefreshCompleted(Product ne, String localizedError) {
            // Example: failures "A"/"x" then "B"/"y" produce "A\nx\nB\ny".
            if (localizedError != null) {
                if (blsrNEDataRefreshErrorText.length() > 0) {
                    blsrNEDataRefreshErrorText.append('\n');
                }
                // Note that ne.getId() + '\n' is string concatenation, not character arithmetic,
                // because getId is used as a String here.
                blsrNEDataRefreshErrorText.append(ne.getId() + '\n');
                blsrNEDataRefreshErrorText.append(localizedError);
            }
            // A reply for a product that is not pending is still processed, and may call done
            // again once the list is empty.
            productsBeingRefresh.remove(ne);

            // Now see if we have all refresh commands completed
            if (productsBeingRefresh.size() == 0) {
                done();
            }
        }

        // -------------------------------------------------------------------
        private void done() {
            // With no external listener, the collected errors are discarded.
            if (externalRefreshListener == null) {
                return;
            }

            // Now build the result message. This is 'appended' error text
            // entries.
            String errorText = null;
            // Example: file error "F" and NE errors "N" give "F\nN". With no errors at all, null
            // is passed to the listener.
            int fileErrorLength = (localFileRefreshErrorText == null) ? 0 : localFileRefreshErrorText.length();
            int neErrorLength = blsrNEDataRefreshErrorText.length();
            if ((fileErrorLength > 0) || (neErrorLength > 0)) {
                StringBuffer buffer = new StringBuffer(fileErrorLength + neErrorLength + 1);
                if (fileErrorLength > 0) {
                    buffer.append(localFileRefreshErrorText);
                }
                // A separator is added only after file text, so an NE-only error has no leading
                // newline.
                if (buffer.length() > 0) {
                    buffer.append('\n');
                }
                if (neErrorLength > 0) {
                    buffer.append(blsrNEDataRefreshErrorText);
                }
                errorText = buffer.toString();
            }

            // Done, so can tell the client.
            externalRefreshListener.operationCompleted(Operation.REFRESH, errorText);
        }
    }

    // -----------------------------------------------------------------------

    private List<Configuration> filterNeConfigurations(DataSource source, BLSRRates rate, boolean includeEmpty,
            List<Configuration> list) {
        Vector<Configuration> filteredList = new Vector<Configuration>(list.size());

        for (Configuration conf : list) {
            String neName = conf.getSource().getName();
            // A null source, ALL or ALL_NE accepts every entry; any other source must match the
            // entry's source name by its toString.
            if ((DataSource.ALL == source)
                    || (DataSource.ALL_NE == source)
                    || (source == null)
                    || (source.toString().equals(neName))) {
                if (usesRate(rate, conf) && (includeEmpty || conf.hasData())) {
                    filteredList.add(conf);
                }
            }
        }

        return filteredList;
    }

    private List<Configuration> filterLocalFileConfigurations(BLSRRates rate, boolean includeEmpty, boolean activeOnly,
            List<Configuration> list) {
        Vector<Configuration> filteredList = new Vector<Configuration>(list.size());
        for (Configuration conf : list) {
            // activeOnly only affects local file entries.
            if (usesRate(rate, conf) && (!activeOnly || conf.hasActiveLogin()) && (includeEmpty || conf.hasData())) {
                filteredList.add(conf);
            }
        }

        return filteredList;
    }

    /**
     * A null rate or ALL accepts every configuration. A configuration with no usable port matches
     * only UNKNOWN.
     */
    private boolean usesRate(BLSRRates rate, Configuration conf) {
        if ((rate == null) || (BLSRRates.ALL == rate)) {
            return true;
        }

        String anAID = null;

        // First check the originating network element (if there was one).
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        // The source element's odd port is preferred over the ports found in the ring.
        if (sourceNe instanceof Node) {
            Node node = (Node) sourceNe;
            NodeExtentionInterface ext = node.getDomainExtention();
            // Unlike findAIDInRing, an empty AID from this port is accepted and then rated
            // UNKNOWN.
            if (ext instanceof BLSRNode) {
                BLSRNode blsrExt = (BLSRNode) ext;
                Port aPort = blsrExt.getOddPort();
                if (aPort != null) {
                    anAID = aPort.getCanonicalId();
                }
            }
        }

        // If we couldnt find one from the source ne then check all nodes in
        // config..
        if (anAID == null) {
            // Falls back to ports found on the ring's nodes.
            anAID = findAIDInRing(conf);
        }

        if (anAID == null) {
            return (BLSRRates.UNKNOWN == rate);
        }

        return (rate == getRate(anAID));
    }

    /**
     * Search the provided configuration's BLSR nodes for odd and even ports. Returns the last non-empty AID found, or null
     * if there is none.
     * 
     */
    private String findAIDInRing(Configuration conf) {
        // The even port wins over the odd port, and later nodes win over earlier ones.
        String foundAid = null;

        List<Node> nodes = conf.getNodes();
        for (Node node : nodes) {
            NodeExtentionInterface ext = node.getDomainExtention();
            if (!(ext instanceof BLSRNode)) {
                continue;
            }

            BLSRNode blsrExt = (BLSRNode) ext;
            Port aPort = null;
            String aid = null;
            aPort = blsrExt.getOddPort();
            // Just look up the odd and even slots
            if (aPort != null) {
                aid = aPort.getCanonicalId();
                if (aid != null && aid.length() > 0) {
                    foundAid = aid;
                }
            }
            aPort = blsrExt.getEvenPort();
            if (aPort != null) {
                aid = aPort.getCanonicalId();
                if (aid != null && aid.length() > 0) {
                    foundAid = aid;
                }
            }
        }

        return foundAid;
    }

    private BLSRRates getRate(String anAID) {
        if (anAID == null) {
            return BLSRRates.UNKNOWN;
        }

        // The check is by prefix only, so an AID with an STM name gives UNKNOWN unless it is
        // converted first.
        if (anAID.startsWith("OC48")) {
            return BLSRRates.OC48;
        }
        if (anAID.startsWith("OC192")) {
            return BLSRRates.OC192;
        }

        return BLSRRates.UNKNOWN;

    }

    private List<Configuration> createListFor(String ringName, List<Configuration> aList) {
        // A null ring name or a null list gives an empty list, not null.
        if ((ringName == null) || (aList == null)) {
            // No ring name provided. So can't create valid list.
            return new Vector<Configuration>(0);
        }

        List<Configuration> filteredList = new Vector<Configuration>(aList.size());

        for (Configuration conf : aList) {
            ConfigurationExtentionInterface ext = conf.getDomainExtention();
            if (!(ext instanceof BLSRConfiguration)) {
                continue;
            }

            BLSRConfiguration blsrExt = (BLSRConfiguration) ext;
            // If this matches the ring name then add to list.
            if (ringName.equals(blsrExt.getRingName())) {
                filteredList.add(conf);
            }
        }

        return filteredList;
    }

    /**
     * Callers must not pass a null list, because size is called on it.
     */
    private Configuration createCorelatedConfiguration(List<Configuration> neProvConfigurations) {
        // Correlation is not implemented; always returns null
        if (neProvConfigurations.size() == 0) {
            return null;
        }

        return null;
    }
}
