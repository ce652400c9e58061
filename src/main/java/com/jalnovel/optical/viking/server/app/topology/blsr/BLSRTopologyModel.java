/*
 * Keeps the single BLSR-domain topology model. Configurations arrive from the
 * NodalBLSRModelWrapper through an NEDataListener and are stored in the shared baseModel. Queries
 * filter baseModel's local-file, NE-provisioned and NE-file configuration lists by ring name, data
 * source, rate and data presence. A refresh runs in two phases coordinated by an
 * OverallRefreshListener: local files are refreshed first, and when that listener's
 * operationCompleted is called, a refresh command goes to each logged-in Viking product and the
 * listener counts them down. The external listener, if any, gets one REFRESH completion carrying
 * the combined file and NE error text. Construction starts a background thread that performs an
 * initial refresh shortly afterwards.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Operation;
import com.jalnovel.optical.viking.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModelExtention;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.Vector;

/**
 * 
 * This is the BLSR topology model. It extends the base TopologyModelExtention
 * class. The model have a listener listening to the NodalBLSRModelWrapper (a
 * Nodal remote topology model wrapper for pulling NE data). Also it implements
 * the Singleton pattern.
 * 
 */

public class BLSRTopologyModel
    extends TopologyModelExtention
{
    /** Instance  */
    private static BLSRTopologyModel model = null;
    
    /** Pointer to the NodalBLSRModelWrapper  */
    private NodalBLSRModelWrapper nodalBLSRModelWrapper =  null;
    
    /** listens to the NodalBLSRModelWrapper  */
    private NEDataListener neDataListener =  null;
    
    /**
     * Returns the singleton model, creating it on first use.
     */
    public static BLSRTopologyModel getModel() {
        // Created on the first call; later calls return the same instance.
        if (model == null)
            model = new BLSRTopologyModel();
        return model;
    }
    
    private BLSRTopologyModel() {
        super(Domain.BLSR);
        // The listener is built before the wrapper because the wrapper receives it at
        // construction; every NE data delivery is routed into updateConfigurations.
        neDataListener =    new NEDataListener() {
                                public void neDataReceived(List<Configuration> configurations,
                                                           boolean wholeDataSet, String tid)
                                {
                                    updateConfigurations(configurations, wholeDataSet, tid);
                                }
                            };
        nodalBLSRModelWrapper = new NodalBLSRModelWrapper(neDataListener);
        // The initial refresh runs on its own named thread, so the constructor, and thus getModel,
        // returns without waiting for the local-file or NE refreshes.
        Thread initThread = new Thread(
                                        new Runnable()
                                        {
                                            public void run()
                                            {
                                                try
                                                {
                                                    // The monitor taken here is the Runnable itself, so
                                                    // wait(100) only pauses about 100 ms; an interrupt
                                                    // cuts the pause short and initialization still
                                                    // runs.
                                                    synchronized (this)
                                                    {
                                                        this.wait(100);  // short delay before the initial refresh
                                                    }
                                                }
                                                catch (InterruptedException e)
                                                {/*no need to handle*/}

                                                initialize();
                                            }
                                        },
                                        "BLSR Model Init"
                                    );

        initThread.start();
        
    }
    
    /**
     * Applies one NE data delivery for NE tid. When wholeDataSet is true, the BLSR NE-provisioned
     * configurations recorded for that tid are removed first, so configurations missing from the
     * new set do not linger. Otherwise the configurations are stored on top of the existing ones.
     */
    private void updateConfigurations(List<Configuration> configurations,
                                      boolean wholeDataSet, String tid)
    {
        if (wholeDataSet)
        {
            baseModel.removeNeProvConfigurationFrom(Domain.BLSR, tid);
        }
        for (Configuration conf : configurations)
        {
            baseModel.storeConfiguration(conf);
        }
    }
    private void initialize()
    {
        // With no external listener the OverallRefreshListener reports to nobody, but both refresh
        // phases still run; protection data is not requested.
        refresh(null, false);
   }
  
    /**
     * Needed to complete the abstract method implementation
     */
    public void loginStateChanged(List<Product> loggedinProducts)
    {
        // not used yet
    }
    
    /**
     * Refresh the model
     * @param externalRefreshListener
     */
    public void refresh(OperationCompletionListener externalRefreshListener, boolean refreshProtection)
    {
        // Each refresh gets its own OverallRefreshListener, so error text and pending NEs are not
        // shared between refreshes.
        OperationCompletionListener localRefreshListener = new OverallRefreshListener(externalRefreshListener,
                                                                                      refreshProtection);
        baseModel.refreshFromLocalFiles(localRefreshListener, true);
    }

    /**
     * Returns the unique ring names found in the local file, ne provisioned
     * and ne file configurations.
     */
    public List<String> getRingNameList()
    {
        // The order of the three lists decides the order of names: local-file names come first,
        // then names first seen in NE-provisioned and then in NE-file configurations.
        List<Configuration> fileConfs = baseModel.getLocalFileConfigurations(Domain.BLSR);
        List<Configuration> neProvConfs = baseModel.getNeProvConfigurations(Domain.BLSR, false);
        List<Configuration> neFileConfs = baseModel.getNeFileConfigurations(Domain.BLSR);

        Vector<String> nameList = new Vector<String>(fileConfs.size());
        
        addUniqueRingName(nameList, fileConfs);
        addUniqueRingName(nameList, neProvConfs);
        addUniqueRingName(nameList, neFileConfs);
        
        return nameList;
    }
    
    /**
     * Skips configurations whose extension is not a BLSRConfiguration, and skips null ring names;
     * duplicates are found with a linear equals-based contains, so each name appears once.
     */
    private void addUniqueRingName(Vector<String> nameList, List<Configuration> confList)
    {
        for (Configuration aConf : confList)
        {
            ConfigurationExtentionInterface extObj = aConf.getDomainExtention();
            if (false == extObj instanceof BLSRConfiguration)
                continue;
            String aName = ((BLSRConfiguration)extObj).getRingName();
            if (aName != null)
            {
                if (false == nameList.contains(aName))
                {
                    nameList.add(aName);
                }
            }
        }
        
    }
    /**
     * Builds a ConfigurationSet for one ring from the three configuration sources, each filtered
     * by createListFor; a null ring name yields three empty lists.
     */
    public ConfigurationSet getConfigurationSet(String ringName)
    {
        List<Configuration> filteredNeProvConfigurations = createListFor(ringName, baseModel.getNeProvConfigurations(Domain.BLSR, false));
        List<Configuration> filteredNeFileConfigurations = createListFor(ringName, baseModel.getNeFileConfigurations(Domain.BLSR));
        List<Configuration> filteredLocalFileConfigurations = createListFor(ringName, baseModel.getLocalFileConfigurations(Domain.BLSR));
        
        Configuration correlatedConfiguration = createCorelatedConfiguration(filteredNeProvConfigurations); 
        
        return new ConfigurationSet(filteredNeProvConfigurations,
                                    filteredNeFileConfigurations,
                                    filteredLocalFileConfigurations,
                                    correlatedConfiguration);
    }
    
    /**
     * Pairs one NE configuration with the local-file configurations of the same ring. A
     * configuration without a BLSR extension gets an empty local list, and a null ring name also
     * ends up with an empty list through createListFor.
     */
    public ConfigurationSet getConfigurationSet(Configuration neConf)
    {
        ConfigurationExtentionInterface extObj = neConf.getDomainExtention();
        if (false == extObj instanceof BLSRConfiguration)
        {
            return new ConfigurationSet(neConf, (Configuration)null, new Vector<Configuration>(0), (Configuration)null);
        }
        String ringName = ((BLSRConfiguration)extObj).getRingName();
        
        List<Configuration> filteredLocalFileConfigurations = createListFor(ringName, baseModel.getLocalFileConfigurations(Domain.BLSR));
        
        return new ConfigurationSet(neConf, (Configuration)null, filteredLocalFileConfigurations, (Configuration)null);
    }
    
    /**
     * Returns list of configuration-ne-provisioned/ne-refreshed/local-file for the data source 
     * and BLSR rate specified.
     * 
     * @param source Refers to the source of topology. See {@link DataSource}.
     * @param rate is the BLSR rate of the topology. See {@link BLSRRates}.
     * @param activeOnly Indicates whether or not only local file configurations with an
     *          active login are returned.
     * @param include_empty Indicates whether or not configurations without data are returned.
     */
    public List<Configuration> getConfigurations(DataSource source, BLSRRates rate, boolean activeOnly, boolean include_empty)
    {
        List<Configuration> filteredNeProvConfigurations;
        List<Configuration> filteredNeFileConfigurations;
        
        // The source decides which lists are filled. LOCAL_SYSTEM gives only local-file
        // configurations and ALL gives all three. Any other source, including ALL_NE, a specific
        // NE or null, gives only NE-provisioned and NE-file configurations.
        if (DataSource.LOCAL_SYSTEM == source)
        {
            filteredNeProvConfigurations = new Vector<Configuration>(0);
            filteredNeFileConfigurations = new Vector<Configuration>(0);
        }
        else
        {
            filteredNeProvConfigurations = filterNeConfigurations(source, rate, include_empty, baseModel.getNeProvConfigurations(Domain.BLSR, true));
            filteredNeFileConfigurations = filterNeConfigurations(source, rate, include_empty, baseModel.getNeFileConfigurations(Domain.BLSR));
        }

        List<Configuration> filteredLocalFileConfigurations;
        if ((DataSource.LOCAL_SYSTEM == source) || (DataSource.ALL == source))
        {
            filteredLocalFileConfigurations = filterLocalFileConfigurations(rate, include_empty, activeOnly, baseModel.getLocalFileConfigurations(Domain.BLSR));
        }
        else
        {
            filteredLocalFileConfigurations = new Vector<Configuration>(0);
        }
        
        // The result lists NE-provisioned configurations first, then NE-file, then local-file
        // configurations.
        Vector<Configuration> list = new Vector<Configuration>(filteredNeProvConfigurations.size()
                                                               + filteredNeFileConfigurations.size()
                                                               + filteredLocalFileConfigurations.size());
        list.addAll(filteredNeProvConfigurations);
        list.addAll(filteredNeFileConfigurations);
        list.addAll(filteredLocalFileConfigurations);
        return list;
    }
    
    /**
     * return the ne provisioned configuration for the node specified in the sourceNode
     * 
     * @param sourceNode (Node)
     */
    public Configuration getNeConfiguration(Node sourceNode)
    {
        if (sourceNode == null)
        {
            return null; 
        }
        List<Configuration> neProvConfigurations = baseModel.getNeProvConfigurations(Domain.BLSR, true);
        // Returns the first NE-provisioned configuration whose source NE the node reports as the
        // same source; configurations with no source NE are skipped, and null means no match.
        for (Configuration conf : neProvConfigurations)
        {
            SourceNeInterface aSourceNe = conf.getSource().getSourceNe();

            if (aSourceNe == null)
            {
                continue;
            }
            if (sourceNode.isSameSource(aSourceNe))
            {
                return conf;
            }
        }
        return null;
    }
    /**
     * This method passes the command to the NodalBLSRModelWrapper for execution.
     * 
     * @param data (NECommandData) command data provided
     * @param listener (NECommandListener) the command listener
     */
    public void executeNECommand(NECommandData data, NECommandListener listener)
    {
        nodalBLSRModelWrapper.executeNECommand(data, listener);
    }
    
    /**
     * Returns whether any NE refresh was started. False, meaning no Viking product is logged in,
     * tells the caller to finish the refresh itself, because no neRefreshCompleted will call done.
     */
    private boolean refreshFromNeProv(OverallRefreshListener listener)
    {
        Vector<Product> products = TopologyModel.getAllLoggedInProducts();
        boolean refreshPending = false;
        
        for (Product product : products)
        {
            if (product instanceof Viking)
            {
                // All NEs are registered with the listener before any command is sent, so a fast
                // completion cannot empty the pending list early.
                refreshPending = true;
                listener.neRefreshStarted(product);
            }
        }
        for (Product product : products)
        {
            if (product instanceof Viking)
            {
                refreshVikingNE((Viking)product, listener);
            }
        }
        
        return refreshPending;
    }
    
    private void refreshVikingNE(Viking ne, OverallRefreshListener overallListener)
    {
        // The command carries the protection flag chosen when the refresh began, and its
        // completion is routed back to the overall listener through an NERefreshListener.
        NECommandData data = NECommandData.getRefreshModelCommand(ne, null, null, overallListener.isRefreshProtection());
        NECommandListener neListener = new NERefreshListener(overallListener);
        
        nodalBLSRModelWrapper.executeNECommand(data, neListener);
    }

    /**
     * Adapts a single NE command completion to the overall listener, passing the NE taken from the
     * command data and its error text; a non-null error gets recorded.
     */
    private class NERefreshListener
        implements NECommandListener
    {
        private final OverallRefreshListener listener;
        
        public NERefreshListener(OverallRefreshListener listener)
        {
            this.listener = listener;
        }
        
        @Override
        public void commandCompleted(NECommandData data, String localizedError)
        {
            listener.neRefreshCompleted(data.getNe(), localizedError);
        }
    }
    
    /**
     * Tracks one refresh from start to end. operationCompleted marks the end of the local-file
     * phase and starts the NE phase. neRefreshStarted and neRefreshCompleted keep the set of
     * pending products, and done builds the final report once nothing is pending.
     */
    private class OverallRefreshListener
        implements OperationCompletionListener
    {
        private final OperationCompletionListener externalRefreshListener;
        private final boolean refreshProtection;
        private String localFileRefreshErrorText = null;
        /**
         * Per-NE errors collect here: each block is the NE id on one line followed by its error,
         * and blocks are separated by a newline.
         */
        private StringBuffer blsrNEDataRefreshErrorText = new StringBuffer(500);
        /**
         * Products whose refresh command has been sent but has not yet completed.
         */
        private Vector<Product> productsBeingRefresh = new Vector<Product>();
        
      
        OverallRefreshListener(OperationCompletionListener externalRefreshListener,
                               boolean refreshProtection)
        {
            this.externalRefreshListener = externalRefreshListener;
            this.refreshProtection = refreshProtection;
        }
        
        public boolean isRefreshProtection()
        {
            return refreshProtection;
        }

        @Override
        public void operationCompleted(Operation operation, String localizedError)
        {
            // The local-file error is kept so that done can place it before the NE errors.
            localFileRefreshErrorText = localizedError;
            if (false == refreshFromNeProv(this))
            {
                done();
            }
        }

       /**
        * Synchronized together with neRefreshCompleted, so additions to the pending list do not
        * interleave with a removal and its emptiness check.
        */
       synchronized void neRefreshStarted(Product ne)
        {
            productsBeingRefresh.add(ne);
        }
        
        public synchronized void neRefreshCompleted(Product ne,
                                                    String localizedError)
        {
            if (localizedError != null)
            {
                if (blsrNEDataRefreshErrorText.length() > 0)
                {
                    blsrNEDataRefreshErrorText.append('\n');
                }
                blsrNEDataRefreshErrorText.append(ne.getId() + '\n');
                blsrNEDataRefreshErrorText.append(localizedError);
            }
            
            // The last outstanding NE triggers done. For example, with NE1 and NE2 pending,
            // completing NE1 leaves one entry, and only NE2's completion reports.
            productsBeingRefresh.remove(ne);
            if (productsBeingRefresh.size() == 0)
            {
                done();
            }
        }
        
        /**
         * Builds the final error text, which stays null when neither phase produced text. File
         * error "F" plus NE text "ne1\nE" gives "F\nne1\nE", and only "F" gives "F\n". NE text
         * alone passes unchanged, because the separator is added only after file text.
         */
        private void done()
        {
            // The initial refresh passes no listener, so nothing is reported.
            if (externalRefreshListener == null)
            {
                return;
            }
                        
            String errorText = null;

            int fileErrorLength = (localFileRefreshErrorText == null) ? 0 : localFileRefreshErrorText.length();
            int neErrorLength = blsrNEDataRefreshErrorText.length();
            
            if ((fileErrorLength > 0) || (neErrorLength > 0))
            {
                StringBuffer buffer = new StringBuffer(fileErrorLength + neErrorLength + 1);
                if (fileErrorLength > 0)
                {
                    buffer.append(localFileRefreshErrorText);
                }
                if (buffer.length() > 0)
                {
                    buffer.append('\n');
                }
                if (neErrorLength > 0)
                {
                    buffer.append(blsrNEDataRefreshErrorText);
                }
                errorText = buffer.toString();
            }

            externalRefreshListener.operationCompleted(Operation.REFRESH, errorText);
        }
        
    }
    /**
     * @param source
     * @param rate
     * @param includeEmpty
     * @param list
     * @return the ne configurations matching the source, rate and data criteria
     */
    private List<Configuration> filterNeConfigurations(DataSource source, BLSRRates rate,
                                                       boolean includeEmpty,
                                                       List<Configuration> list)
    {
        Vector<Configuration> filteredList = new Vector<Configuration>(list.size());
        for (Configuration conf : list)
        {
            String neName = conf.getSource().getName();
            
            // A source other than ALL, ALL_NE or null keeps only configurations whose source name
            // equals the source's string form.
            if (((DataSource.ALL != source) && (DataSource.ALL_NE != source)) && (source != null) && (false == source.toString().equals(neName)))
                continue;
            // Rate is checked before data presence; empty configurations pass only when
            // includeEmpty is set.
            if ((usesRate(rate, conf)) && ((includeEmpty) || (conf.hasData())))
            {
                filteredList.add(conf);
            }
        }
        return filteredList;
    }

    /**
     * @param rate
     * @param includeEmpty
     * @param activeOnly
     * @param list
     * @return the local file configurations matching the rate, login and data criteria
     */
    private List<Configuration> filterLocalFileConfigurations(BLSRRates rate, boolean includeEmpty, boolean activeOnly, List<Configuration> list)
    {
        Vector<Configuration> filteredList = new Vector<Configuration>(list.size());
        for (Configuration conf : list)
        {
            // activeOnly keeps only configurations with an active login; the rate and login checks
            // both come before the data check.
            if ((usesRate(rate, conf)) && ((activeOnly == false) || (conf.hasActiveLogin())))
            {
                if ((includeEmpty) || (conf.hasData()))
                {
                    filteredList.add(conf);
                }
            }
        }
        return filteredList;
    }
    
    /**
     * @param rate
     * @param conf
     * @return true if the configuration uses the rate
     */
    private boolean usesRate(BLSRRates rate, Configuration conf)
    {
        // An ALL or null rate accepts every configuration without looking up an AID.
        if ((BLSRRates.ALL == rate) || (rate == null))
        {
            return true;
        }
        String anAID = null;
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        
        // The source NE's odd-port AID is tried first; the ring is searched only when that AID is
        // missing.
        if (sourceNe instanceof Node)
        {
            NodeExtentionInterface ext = ((Node)sourceNe).getDomainExtention();
            if (ext instanceof BLSRNode)
            {
                Port aPort = ((BLSRNode)ext).getOddPort();
                if (aPort != null)
                {
                    anAID = aPort.getCanonicalId();
                }
            }
        }
        if (anAID == null)
        {
            anAID = findAIDInRing(conf);
        }
        if (anAID == null)
        {
            // With no AID found, the configuration matches only the UNKNOWN rate.
            return BLSRRates.UNKNOWN == rate ? true : false;
        }
        // Example: AID "OC192-1-5-1" gives OC192 and so matches only rate OC192.
        return rate == getRate(anAID);
    }

    /**
     * Picks one AID from the ring's BLSR nodes. Each node's odd port is preferred, with its even
     * port used when the odd AID is missing or empty. The first Viking node with an AID wins at
     * once; otherwise the AID of the last node seen is kept. Example: non-Viking A with odd "X",
     * then non-Viking B with only even "Y", yields "Y".
     */
    private String findAIDInRing(Configuration conf)
    {
        String foundAid = null;
        boolean isVikingNode = false;
        
        List<Node> nodes = conf.getNodes();
        for (Node node : nodes)
        {
            NodeExtentionInterface ext = node.getDomainExtention();
            if (false == ext instanceof BLSRNode)
                continue;
            BLSRNode blsrExt = (BLSRNode)ext;
            Port aPort = null;
            String aid = null;
            
            isVikingNode = blsrExt.getProduct() instanceof Viking;
            aPort = blsrExt.getOddPort();
            if (aPort != null)
            {
                aid = aPort.getCanonicalId();
                if (aid != null && aid.length() > 0)
                {
                    foundAid = aid;
                    if (isVikingNode)
                        return foundAid;
                    // A non-Viking node's odd AID ends the search for that node, so its even port
                    // is not consulted.
                    continue;
                }
            }
            aPort = blsrExt.getEvenPort();
            if (aPort == null)
                continue;
            
            aid = aPort.getCanonicalId();
            if (aid != null && aid.length() > 0)
            {
                foundAid = aid;
                if (isVikingNode)
                    break;
            }
        }
        return foundAid;
    }
    
    /**
     * @param anAID
     * @return the rate derived from the aid prefix
     */
    private BLSRRates getRate(String anAID)
    {
        // Prefixes are compared case-sensitively; any other prefix, such as STM notation, counts
        // as UNKNOWN.
        if (anAID == null)
            return BLSRRates.UNKNOWN;
        if (anAID.startsWith("OC48"))
            return BLSRRates.OC48;
        if (anAID.startsWith("OC192"))
            return BLSRRates.OC192;
        return BLSRRates.UNKNOWN;
    }
    
    /**
     * Keeps only configurations that have a BLSR extension whose ring name equals ringName; null
     * arguments give an empty list rather than an exception.
     */
    private List<Configuration> createListFor(String ringName, List<Configuration> aList)
    {
        if (ringName == null || aList == null)
        {
            return new Vector<Configuration>(0);
        }
    
        List<Configuration> filteredList = new Vector<Configuration>(aList.size());
        for (Configuration conf : aList)
        {
            ConfigurationExtentionInterface ext = conf.getDomainExtention();
            if (false == ext instanceof BLSRConfiguration)
                continue;
            BLSRConfiguration blsrExt = (BLSRConfiguration)ext;
            if (ringName.equals(blsrExt.getRingName()))
            {
                filteredList.add(conf);
            }
        }
        return filteredList;
    }

    private Configuration createCorelatedConfiguration(List<Configuration> neProvConfigurations)
    {
        if (neProvConfigurations.size() == 0)
        {
            return null;
        }
        
        return null;
    }
}
