package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterGeneric;
import com.jalnovel.tnui.product.Product;

import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * 
 * The topology model from a local perspective. Among other operations, it maintains a list per type of <br>
 * domain and source in which it dispatches the configurations it is notified of.<br>
 * 
 * The notifications are:<br>
 * - A log in of the client onto one or more managed NE.<br>
 * - A modification to a NE or a configuration<br>
 * 
 * Start steps relying on notifications:<br>
 * <br>
 * The TopologyModel initializes by:<br>
 * - registering as a login/logout state change listener<br>
 * - initializing the configuration table<br>
 * - notifying observers<br>
 * <br>
 * Then each logged in NEs results in a Configuration or an empty Configuration and are used within several <br>
 * dialogs<br>
 * 
 */
public class TopologyModel implements TopologyServerResource,
        LoginStateChangeListener, NEModelWatcherListener {

    /** Used to determine where the configuration files are saved to */
    private static final String GOLDEN_DIRECTORY = "TOPOLOGY";
    /** Absolute path to the golden directory */
    public static final File GOLDEN_DIRECTORY_PATH = new File(WidgetUtilities
            .getUserConfigurationPath(), GOLDEN_DIRECTORY);

    /** Extension used for the configuration files */
    public final static String CONFIGURATION_FILE_EXT = ".xml";

    /** Single instance of the model */
    private static TopologyModel model = null;

    /*
     * The two structures below are where the domain cohabitate within a single topology model so several <br>
     * topology GUIs for the domains
     */

    /** Table of concrete domain extentions keyed by their respective domains */
    private final Hashtable<Domain, TopologyModelExtention> domainExtentions;

    /** Table of sub-tables keyed by source type */
    private final Hashtable<Domain, Hashtable<SourceType, List<Configuration>>> configurations;

    /** Persistent listener for login state changes */
    private final SessionListener sessionListener;

    /** To be used when the NEs are browsed for configurations */
    private NEModelWatcher watcher = null;

    /** List of listeners per domain */
    private final Hashtable<Domain, Vector<TopologyModelListener>> modelListeners;
    /** List of listeners not specific to a domain */
    private final Vector<NEModelPopulationListener> populationListeners = new Vector<NEModelPopulationListener>();

    /** Set when performing bulk removal of configurations */
    private boolean bulkDeleting = false;

    /**
     * 
     * Access method to get the single instance of the topology application model
     * 
     * @return single instance of the model
     */
    public static TopologyModel getModel() {
        // Lazy creation with no lock: two threads calling this together for the first time could
        // each build a model.
        if (model == null) {
            model = new TopologyModel();
        }
        return model;
    }

    /**
     * 
     * Default constructor<br>
     * 
     * As part of the lazy population, the login/logout state is computed a first time to make sure the <br>
     * gateway node creation is initialized even if no login state change is happening
     */
    private TopologyModel() {
        domainExtentions = new Hashtable<Domain, TopologyModelExtention>(5);
        configurations = new Hashtable<Domain, Hashtable<SourceType, List<Configuration>>>(
                5);
        modelListeners = new Hashtable<Domain, Vector<TopologyModelListener>>(5);

        // The listener is passed this model before the constructor ends; the login handling just
        // below relies on the three tables already being created.
        sessionListener = new SessionListener(this);
        // Runs the login handling once at construction with no service list so the gateway setup
        // and NE browsing happen even if no login change ever arrives.
        loginStateChanged(null);
    }

    /**
     * 
     * Performs the necessary cleanup before leaving
     */
    public void cleanup() {
        sessionListener.cleanup();
    }

    /**
     * 
     * Returns the domain extention for the given domain
     * 
     * @param domain
     *            of interest
     * @return related domain extention
     */
    public TopologyModelExtention getDomainExtention(Domain domain) {
        if (domain == null) {
            return null;
        }
        return domainExtentions.get(domain);
    }

    /**
     * 
     * Sets the domain extention related to the given domain
     * 
     * @param domain
     *            to be bound to
     * @param theDomainExtention
     *            to related to the domain
     */
    void setDomainExtention(Domain domain,
            TopologyModelExtention theDomainExtention) {
        if (domain == null) {
            return;
        }
        // Setting a domain again replaces its extention and also resets its configuration lists
        // and listener list to empty.
        domainExtentions.put(domain, theDomainExtention);
        // A domain is known to the model only once this is called; storing, listening or firing
        // for a domain before then finds no table.
        setModelDomainLists(domain);
        setModelListenerDomainList(domain);
    }

    /***************************************************************************************************************************************************
     *******************************************************************************************************************************************************
     * Initialization routines
     ******************************************************************************************************************************************************
     ******************************************************************************************************************************************************/

    /**
     * 
     * Initializes a domain list per sub-model
     * 
     * @param domain
     *            processed
     */
    private void setModelDomainLists(Domain domain) {
        Hashtable<SourceType, List<Configuration>> domainSubModel = new Hashtable<SourceType, List<Configuration>>(
                11);

        // Each domain holds exactly these three source lists; the stored Vectors are what the
        // clear methods cast back to Vector.
        domainSubModel.put(SourceType.NE_FILE, new Vector<Configuration>());
        domainSubModel.put(SourceType.NE_PROV, new Vector<Configuration>());
        domainSubModel
                .put(SourceType.LOCAL_FILE, new Vector<Configuration>());

        configurations.put(domain, domainSubModel);
    }

    /**
     * 
     * Initializes a domain list for the models listeners
     * 
     * @param domain
     *            processed
     */
    private void setModelListenerDomainList(Domain domain) {
        modelListeners.put(domain, new Vector<TopologyModelListener>());
    }

    /***************************************************************************************************************************************************
     *******************************************************************************************************************************************************
     * Client side API
     ******************************************************************************************************************************************************
     ******************************************************************************************************************************************************/

    /**
     * 
     * Adds a model change listener to the model. Duplicated listeners are not allowed
     * 
     * @param domain
     *            of interest
     * @param listener
     *            to be added for a change in the model
     */
    public void addModelListener(Domain domain, TopologyModelListener listener) {
        // Listeners for a domain with no extention set will hit a null list here.
        if (domain == null) {
            return;
        }
        List<TopologyModelListener> domainList = modelListeners.get(domain);
        // The contains check keeps one registration per listener, so it is notified once per
        // event.
        if (!domainList.contains(listener)) {
            domainList.add(listener);
        }
    }

    /**
     * 
     * Removes a listener from the model
     * 
     * @param domain
     *            of interest
     * @param listener
     *            to be removed
     * 
     */
    public void removeModelListener(Domain domain,
            TopologyModelListener listener) {
        if (domain == null) {
            return;
        }
        // Removing an absent listener does nothing.
        modelListeners.get(domain).remove(listener);
    }

    /**
     * 
     * Adds a NE model population listener to the model. Duplicated listeners are not allowed
     * 
     * @param listener
     *            to be added for a change in the model
     */
    public void addNEModelPopulationListener(NEModelPopulationListener listener) {
        if (!populationListeners.contains(listener)) {
            populationListeners.add(listener);
        }
    }

    /**
     * 
     * Removes a listener from the model
     * 
     * @param listener
     *            to be removed
     * 
     */
    public void removeNEModelPopulationListener(
            NEModelPopulationListener listener) {
        populationListeners.remove(listener);
    }

    /***************************************************************************************************************************************************
     *******************************************************************************************************************************************************
     * from LoginStateChangeListener
     ******************************************************************************************************************************************************
     ******************************************************************************************************************************************************/
    /**
     * 
     * Updates the model after a change in the logged in products
     * 
     * @param navServElements
     *            the NavigatableService(s) logged in during the initial login sequence.
     */
    @Override
    public void loginStateChanged(List navServElements) {

        Vector<Product> loggedinProducts = SessionListener
                .getAllLoggedInProducts();
        // Extentions hear of the login change at once, before the new watcher has browsed the NEs.
        fireLoginStateChanged(loggedinProducts);
        if (watcher != null) {
            // The previous watcher is superseded by the new one
            watcher.cancel();
        }

        // A new watcher is made for every login change, null included, so the NE model is always
        // browsed again for the current product list.
        watcher = new NEModelWatcher(loggedinProducts, this);
        watcher.watch();
    }

    /**
     * 
     * Iterates over the domain extentions publishing login state changes to them
     * 
     * @param loggedinProducts
     *            for the delta
     */
    private void fireLoginStateChanged(List<Product> loggedinProducts) {
        Collection<TopologyModelExtention> extentions = domainExtentions
                .values();
        for (TopologyModelExtention ext : extentions) {
            ext.loginStateChanged(loggedinProducts);
        }
    }

    /***************************************************************************************************************************************************
     *******************************************************************************************************************************************************
     * from NEModelWatcherListener
     ******************************************************************************************************************************************************
     ******************************************************************************************************************************************************/
    /**
     * 
     * Called when the NE model has just been populated for the logged in products<br>
     * Updates the stored configurations asynchronously according to the NE connection state change
     * 
     * @param products
     *            reported by the watcher
     */
    @Override
    public void neModelPopulated(Vector<Product> products) {
        // Clearing the field lets the next login change start a watcher without cancelling this
        // finished one.
        watcher = null;
        NeModelPopulatedHandlerRunnable runnable = new NeModelPopulatedHandlerRunnable(
                products);
        // The update runs on its own thread, leaving the watcher's calling thread free; the
        // synchronized update then serializes with other model changes.
        Thread modelThread = new Thread(runnable, "NE Model Populated");
        modelThread.start();
    }

    /**
     * 
     * Called when the NE model has just been populated for the logged in products<br>
     * Updates the stored configurations according to the NE connection state change
     * 
     * @param products
     *            reported by the watcher
     */
    private void runNeModelPopulated(Vector<Product> products) {
        // Configurations are brought up to date before population listeners hear of it, so they
        // read refreshed content.
        updateRichnessOfAllConfigurations(products);
        fireNeModelPopulated(products);
    }

    /*
     * For the NE provisioning-based configurations: <br>
     * - Remove configurations from the table that are no longer connected (if any)<br>
     * - Update the remaining configuration for the gateway nodes, and their ports availability <br>
     */
    /**
     * 
     * Updates the richness of all the configurations for all supported domains
     * 
     * @param loggedinProducts
     *            currently logged in
     */
    private synchronized void updateRichnessOfAllConfigurations(
            List<Product> loggedinProducts) {
        // Stale provisioning configurations are dropped first so the loops below never enrich a
        // configuration about to be removed.
        removeStaleNeProvConfigurations(loggedinProducts);
        Enumeration<Domain> domains = getSupportedDomains();
        List<Configuration> confList;
        while (domains.hasMoreElements()) {
            Domain aDomain = domains.nextElement();
            confList = getLocalFileConfigurations(aDomain);
            for (Configuration aConf : confList) {
                updateConfigurationRichness(aConf, loggedinProducts);
            }
            // Empty provisioning configurations are left out; only those with data are enriched.
            confList = getNeProvConfigurations(aDomain, false); // false : avoid
                                                                // empty conf
            for (Configuration aConf : confList) {
                updateConfigurationRichness(aConf, loggedinProducts);
            }
        }
    }

    /**
     * 
     * Updates the given configuration against the currently logged in products
     * 
     * @param aConf
     *            to be updated
     * 
     */
    public static void updateConfigurationRichness(Configuration aConf) {
        List<Product> loggedinProducts = SessionListener
                .getAllLoggedInProducts();
        updateConfigurationRichness(aConf, loggedinProducts);
    }

    /**
     * 
     * Updates the nodes of the given configuration according to the given list of products, keeping its
     * modified state
     * 
     * @param aConf
     *            to be updated
     * @param loggedinProducts
     *            the products currently logged in
     */
    public static void updateConfigurationRichness(Configuration aConf,
            List<Product> loggedinProducts) {
        if (aConf == null) {
            return;
        }
        // Enriching nodes may mark the configuration as modified; the flag is saved here and
        // restored at the end so a refresh from the login state is never seen as a user edit
        // needing a save.
        boolean originalModified = aConf.isModified();
        List<Node> nodes = aConf.getNodes();
        for (Node node : nodes) {
            node.getDomainExtention()
                    .updateNodeRichness(loggedinProducts);
        }
        // The source NE is enriched apart from the node list, and only when it is a Node, since
        // other source kinds have no node extention.
        SourceNeInterface sourceNe = aConf.getSource().getSourceNe();
        if (sourceNe instanceof Node) {
            ((Node) sourceNe).getDomainExtention()
                    .updateNodeRichness(loggedinProducts);
        }
        // Restoring the flag must stay last so every enrichment above is covered.
        aConf.setModified(originalModified);
    }

    /**
     * 
     * For each domain, remove the configurations that have now unreachable provisioning-based NE contents.<br>
     * Send only one notification for all of them
     * 
     * @param loggedinProducts
     *            currently logged in
     */
    private synchronized void removeStaleNeProvConfigurations(
            List<Product> loggedinProducts) {
        boolean confDeleted = false;
        // While set, removeConfiguration sends no per configuration event; one model change for
        // all NE domains is fired at the end, and only if something was removed.
        bulkDeleting = true; // Use a single listener notification at the end of
                             // the bulk delete
        Enumeration<Domain> domains = getSupportedDomains();
        List<Configuration> confList;
        while (domains.hasMoreElements()) {
            Domain aDomain = domains.nextElement();
            // Empty configurations are included so that placeholders of NEs no longer logged in
            // are removed as well.
            confList = getNeProvConfigurations(aDomain, true); // true : wether
                                                               // empty or not
            for (Configuration aConf : confList) {
                SourceNeInterface sourceNe = aConf.getSource().getSourceNe();
                // Configurations with no source NE or no NE name are never treated as stale and
                // are kept.
                if (sourceNe == null) {
                    continue;
                }
                String name = sourceNe.getName();
                if (name == null) {
                    continue;
                }
                boolean foundProduct = false;
                for (Product aProduct : loggedinProducts) {
                    // The source NE name is matched against the product id; one match is enough to
                    // keep the configuration.
                    if (name.equals(aProduct.getId())) {
                        foundProduct = true;
                        break;
                    }
                }
                if (!foundProduct) {
                    // The list walked here is a copy, so removing from the model list inside the
                    // loop does not disturb the iteration.
                    removeConfiguration(aConf);
                    confDeleted = true;
                }
            }
        }
        // Cleared before firing so later single removals notify again; an exception above would
        // leave it set and silence later removal events.
        bulkDeleting = false;
        if (confDeleted) {
            fireModelChanged(null, DataSource.ALL_NE);
        }
    }

    /**
     * 
     * Remove the configurations related to the NE identified by it's product configuration data or "TID"
     * 
     * @param domain
     *            of interest
     * @param tid
     *            : The name of the Network Element
     */
    public synchronized void removeNeProvConfigurationFrom(Domain domain,
            String tid) {
        if (tid == null) {
            return;
        }
        // Unlike the stale sweep, nothing is fired after this bulk delete, so callers must send
        // their own notification.
        bulkDeleting = true; // No listener notification during the bulk delete
        // The returned list is a copy, so removeConfiguration can change the model list during
        // this loop.
        List<Configuration> confList = getNeProvConfigurations(domain, true); // true:
                                                                              // wether
                                                                              // empty
                                                                              // or
                                                                              // not
        for (Configuration aConf : confList) {
            SourceNeInterface sourceNe = aConf.getSource().getSourceNe();
            if (sourceNe == null) {
                continue;
            }
            String name = sourceNe.getName();
            if (name == null) {
                continue;
            }
            // Every NE provisioning configuration whose source NE name equals the tid is removed,
            // not only the first.
            if (name.equals(tid)) {
                removeConfiguration(aConf);
            }
        }
        bulkDeleting = false;
    }

    /**
     * 
     * Acquires the current logged in products
     * 
     * @return current logged in products as Products
     */
    public static Vector<Product> getAllLoggedInProducts() {
        return SessionListener.getAllLoggedInProducts();
    }

    /**
     * 
     * Returns the list of NE provisioning-based configurations available in this topology model for the given <br>
     * domain
     * 
     * @param domain
     *            of interest
     * @param includeEmpty
     *            whether the configurations which have no data should be included in the list
     * 
     * @return the list of configurations (possibly empty)
     */
    public synchronized List<Configuration> getNeProvConfigurations(
            Domain domain, boolean includeEmpty) {
        // A null or unknown domain gives a new empty list instead of null, so callers can loop
        // without checking.
        if (domain == null) {
            return new Vector<Configuration>(0);
        }
        if (configurations.get(domain) == null) {
            return new Vector<Configuration>(0);
        }
        List<Configuration> list = configurations.get(domain).get(
                SourceType.NE_PROV);
        if (list == null) {
            return new Vector<Configuration>(0);
        }
        if (includeEmpty) {
            // A copy is returned so callers can iterate or remove from the model while holding it
            // without changing the stored list.
            return new Vector<Configuration>(list);
        }

        // Sized to the full list since at most all entries pass the filter.
        Vector<Configuration> filteredList = new Vector<Configuration>(list
                .size());
        for (Configuration conf : list) {
            if (conf.hasData()) {
                filteredList.add(conf);
            }
        }
        return filteredList;
    }

    /**
     * 
     * Returns the list of file-based configurations (emanating from local files) available in this topology <br>
     * model for the given domain
     * 
     * @param domain
     *            of interest
     * @return the list of configurations
     */
    public synchronized Vector<Configuration> getLocalFileConfigurations(
            Domain domain) {
        if (domain == null) {
            return new Vector<Configuration>(0);
        }
        if (configurations.get(domain) == null) {
            return new Vector<Configuration>(0);
        }
        List<Configuration> list = configurations.get(domain).get(
                SourceType.LOCAL_FILE);
        if (list == null) {
            return new Vector<Configuration>(0);
        }
        // A copy, so the caller may change it without affecting the model.
        return new Vector<Configuration>(list);
    }

    /**
     * 
     * Returns the list of NE file-based configurations available in this topology model for the given domain
     * 
     * @param domain
     *            of interest
     * @return the list of configurations
     */
    public synchronized List<Configuration> getNeFileConfigurations(
            Domain domain) {
        if (domain == null) {
            return new Vector<Configuration>(0);
        }
        if (configurations.get(domain) == null) {
            return new Vector<Configuration>(0);
        }
        List<Configuration> list = configurations.get(domain).get(
                SourceType.NE_FILE);
        if (list == null) {
            return new Vector<Configuration>(0);
        }
        // A copy, so the caller may change it without affecting the model.
        return new Vector<Configuration>(list);
    }

    /**
     * 
     * Checks whether there exists at least one NE provisioning-based configuration for the given domain
     * 
     * @param domain
     *            of interest
     * @return true if a NE provision-based configuration exists
     */
    public boolean hasNeProvConfiguration(Domain domain) {
        if (domain == null) {
            return false;
        }
        if (configurations.get(domain) == null) {
            return false;
        }
        List<Configuration> list = configurations.get(domain).get(
                SourceType.NE_PROV);
        // Reads the live list without the model lock; the answer may change right after it is
        // given.
        return (list == null) ? false : (list.size() > 0);
    }

    /**
     * 
     * Checks whether there exists at least one local-file configuration
     * 
     * @param domain
     *            of interest
     * @return true if a local-file configuration exists
     */
    public boolean hasLocalFileConfiguration(Domain domain) {
        if (domain == null) {
            return false;
        }
        if (configurations.get(domain) == null) {
            return false;
        }
        List<Configuration> list = configurations.get(domain).get(
                SourceType.LOCAL_FILE);
        return (list == null) ? false : (list.size() > 0);
    }

    /**
     * 
     * Says if a file by this name is already present in the Golden directory
     * 
     * @param confName
     *            : Name of the file
     * @return @true if the file exist or @false if the file cannot be found or there is a security problem
     *         when trying to access the file at that location
     */
    public boolean isFileExists(String confName) {
        if (confName == null || confName.length() == 0) {
            return false;
        }
        // The name gets the .xml extension if missing, so "abc" and "abc.xml" test the same file.
        File absolutePath = buildGoldenPath(confName);

        try {
            // Any file of that name counts, including a directory.
            return absolutePath.exists();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 
     * Tells whether the golden directory exists, creating it if needed
     * 
     * @return true if the golden directory exists or could be created
     */

    private boolean isGoldenDirExists() {
        try {

            if (GOLDEN_DIRECTORY_PATH.exists()) {
                return true;
            }
            // mkdirs returns false when creation fails, which is reported as a missing directory.
            return GOLDEN_DIRECTORY_PATH.mkdirs();
        } catch (SecurityException e) {
        } catch (RuntimeException e) {
        }

        // Security and other runtime failures are both treated as the directory being absent.
        return false;
    }

    /**
     * 
     * Uses the given listener to notify the completion of the operation/<code>null</code> string<br>
     * <br>
     * Import configuration is asynchronous.
     * 
     * @param listener
     *            of the event
     * @param path
     *            to be imported from
     */
    public void importConfiguration(ImportCompletionListener listener,
            File path) {
        ImportHandlerRunnable runnable = new ImportHandlerRunnable(listener,
                path);
        Thread modelThread = new Thread(runnable, "Import Configuration");
        modelThread.start();
    }

    /**
     * 
     * Import configuration is asynchronous.<br>
     * Fires an event at the end of the process to notify the completion of the operation.
     * 
     * @param listener
     *            to be notified
     * @param path
     *            of the imported configuration
     */
    private void runImportConfiguration(ImportCompletionListener listener,
            File path) {
        String errorStr = null;
        Configuration conf = null;
        try {
            // The imported configuration is returned to the listener only, never stored in the
            // model.
            conf = loadConfigurationFromFile(path, SourceType.LOCAL_FILE);
            // Older configuration files have no port orientation: enrich them
            List<Node> nodes = conf.getNodes();
            // Only the first port of the first node is tested: an empty orientation there marks
            // the whole file as the older format.
            if (nodes != null && !nodes.isEmpty()
                    && !nodes.get(0).getPorts().isEmpty()) {
                if ("".equals(nodes.get(0).getPorts().get(0).getOrientation())) {
                    conf.enrichPortOrientationForOlderConfigFiles(nodes);
                }
            }
        } catch (ConfigurationParsingException e) {
            // On a parse error conf stays null and the listener gets the message; any other
            // exception ends the thread with no notification.
            errorStr = e.getMessage();
        }

        Runnable runnable = new ImportCompletionNotificationRunnable(listener,
                conf, errorStr);
        // The completion is posted to the Swing event thread so the listener may touch the UI.
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * 
     * Parses a configuration from an external xml file. If successful, a new Configuration is created and
     * returned. Otherwise an exception is thrown with the persistence error message from the loading
     * 
     * @param path
     *            of the file source
     * @param srcType
     *            source type of the parsed configuration
     * @return a new configuration hydrated from the xml file
     * @throws ConfigurationParsingException
     *             for further message treatment
     */
    private Configuration loadConfigurationFromFile(File path,
            SourceType srcType) throws ConfigurationParsingException {

        ConfigurationParser parser = new ConfigurationParser();
        parser.parse(path, srcType);
        ConfigurationParser.ParseState state = parser.getParseState();
        // Any state other than PARSED is a failure, reported with the parser's error text.
        if (ConfigurationParser.ParseState.PARSED != state) {
            throw new ConfigurationParsingException(parser.getErrorText());
        }

        Configuration configuration = parser.getConfiguration();
        // Source file and timestamp are recorded so later refreshes can match this file by path
        // and by age.
        configuration.getSource().setFile(path, 1);
        // The file's timestamp becomes the baseline; a refresh reloads the file only when its
        // timestamp is later than this value.
        configuration.getSource().setLastModified(path.lastModified());

        return configuration;
    }

    /**
     * 
     * Uses the given listener to notify the completion of the operation/<code>null</code> string<br>
     * 
     * @param listener
     *            of the event
     * @param configuration
     *            to be saved
     */
    public void saveConfiguration(OperationCompletionListener listener,
            Configuration configuration) {
        // Even the missing configuration error is delivered later on the event thread, so
        // listeners always get the result the same way.
        if (configuration == null) {
            Runnable runnable = new OperationCompletionNotificationRunnable(
                    listener, Operation.SAVE, bundle
                            .getStringSafely("ERROR.NO_CONF_TO_SAVE"));
            SwingUtilities.invokeLater(runnable);
            return;
        }

        // Save writes back to the configuration's own source file; for a source with no file, the
        // path passed on is null.
        File absolutePath = configuration.getSource().getFile();
        saveConfiguration(listener, Operation.SAVE, configuration, absolutePath);
    }

    /**
     * 
     * Uses the given listener to notify the completion of the operation/<code>null</code> string<br>
     * 
     * @param listener
     *            of the event
     * @param configuration
     *            to be saved
     * @param confName
     *            to associate to the configuration
     */
    public void saveConfigurationAs(OperationCompletionListener listener,
            Configuration configuration, String confName) {
        if (confName == null || confName.length() == 0) {
            Runnable runnable = new OperationCompletionNotificationRunnable(
                    listener, Operation.SAVE_AS, bundle
                            .getStringSafely("ERROR.NO_CONF_NAME"));
            SwingUtilities.invokeLater(runnable);
            return;
        }

        // Save-as always writes into the golden directory, adding the .xml extension when missing.
        File absolutePath = buildGoldenPath(confName);
        saveConfiguration(listener, Operation.SAVE_AS, configuration,
                absolutePath);
    }

    /**
     * 
     * Uses the given path to save the configuration
     * 
     * @param listener
     *            of the event
     * @param operation
     *            save or save as
     * @param configuration
     *            to be saved
     * @param path
     *            where to save the configuration to
     */
    private void saveConfiguration(OperationCompletionListener listener,
            Operation operation, Configuration configuration, File path) {

        SaveHandlerRunnable runnable = new SaveHandlerRunnable(listener,
                operation, configuration, path);
        Thread modelThread = new Thread(runnable, "Save Configuration");
        modelThread.start();
    }

    /**
     * 
     * Saves the configuration to the given path.<br>
     * <br>
     * On success, a local-file copy of the configuration bound to the path is stored in the model. The
     * listener is then notified of the completion.
     * 
     * @param listener
     *            of the event
     * @param operation
     *            save or save as
     * @param configuration
     *            to be saved
     * @param path
     *            where to save the configuration to
     */
    private void runSaveConfiguration(OperationCompletionListener listener,
            Operation operation, Configuration configuration, File path) {
        // The model is changed only after a successful write; a failed save leaves it as it was.
        String errorStr = saveToFile(configuration, path);
        if (errorStr == null) {
            // A local file copy is stored, not the given configuration, so an NE based original
            // keeps its own source type.
            Configuration duplicate = configuration
                    .deriveConfiguration(SourceType.LOCAL_FILE);
            duplicate.getSource().setFile(path, 1);
            duplicate.getSource().setLastModified(path.lastModified());
            // The copy matches the file just written, so it starts unmodified.
            duplicate.setModified(false);
            // Stored by source, so saving over a file already listed replaces that entry and fires
            // a modification.
            storeConfiguration(duplicate);
        }

        Runnable runnable = new OperationCompletionNotificationRunnable(
                listener, operation, errorStr);
        SwingUtilities.invokeLater(runnable);

    }

    /**
     * 
     * Add to the golden file path the .xml extension
     * 
     * @param confName
     *            Name of the file
     * 
     * @return File : the file with an extension
     */
    public static File buildGoldenPath(String confName) {
        // The test ignores case, so "A.XML" is kept as is and not given a second extension.
        if (!confName.toLowerCase().endsWith(CONFIGURATION_FILE_EXT)) {
            confName = confName + CONFIGURATION_FILE_EXT;
        }
        return new File(GOLDEN_DIRECTORY_PATH, confName);
    }

    /**
     * 
     * Returns the name of the configuration as displayed in the list of configurations
     * 
     * @param path
     *            of which we want the name
     * @return the name of the configuration as displayed in the list of configurations
     */
    private String getNameWithoutExtention(File path) {
        // Only the part after the last dot is dropped: "a.b.xml" becomes "a.b", and a name with no
        // dot is returned whole.
        if (path == null) {
            return null;
        }
        String fileName = path.getName();
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos >= 0) {
            fileName = fileName.substring(0, dotPos);
        }
        return fileName;
    }

    /**
     * 
     * Exports the configuration to the given path.<br>
     * Reports asynchronously a success or failure to the given listener.
     * 
     * @param listener
     *            at the origin
     * @param configuration
     *            to be exported
     * @param path
     *            where the configuration must be exported
     */
    public void exportConfiguration(OperationCompletionListener listener,
            Configuration configuration, File path) {
        ExportHandlerRunnable runnable = new ExportHandlerRunnable(listener,
                configuration, path);
        Thread modelThread = new Thread(runnable, "Export Configuration");
        modelThread.start();
    }

    /**
     * 
     * Exports the configuration to the given path.<br>
     * Reports asynchronously a success or failure to the given listener.
     * 
     * @param listener
     *            at the origin
     * @param configuration
     *            to be exported
     * @param path
     *            where the configuration must be exported
     */
    private void runExportConfiguration(OperationCompletionListener listener,
            Configuration configuration, File path) {
        // Export only writes the file; the model is unchanged.
        String errorStr = saveToFile(configuration, path);
        Runnable runnable = new OperationCompletionNotificationRunnable(
                listener, Operation.EXPORT, errorStr);
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * 
     * Synchronously saves the configuration to the given path
     * 
     * @param configuration
     *            to be saved
     * @param path
     *            where to save the configuration to
     * @return <code>null</code> if successful, otherwise the error message
     */
    private String saveToFile(Configuration configuration, File path) {
        if (configuration == null) {
            return bundle.getStringSafely("ERROR.NO_CONF_TO_SAVE");
        }

        // Every write, export to any path included, first needs the golden directory to exist or
        // be creatable.
        if (!isGoldenDirExists()) {
            String noGolden = bundle.getStringSafely("ERROR.NO_GOLDEN");
            String error = noGolden;
            try {
                // The message pattern gets the golden path as argument {0}; if the pattern is bad,
                // the raw text is used.
                MessageFormat format = new MessageFormat(noGolden);
                error = format.format(new Object[] { GOLDEN_DIRECTORY_PATH });
            } catch (RuntimeException e) {
                System.err.println(getClass().getCanonicalName() + " "
                        + e.getLocalizedMessage());
                error = noGolden;
            }
            return error;
        }

        ConfigurationWriter writer = new ConfigurationWriter();
        Boolean status = writer.write(configuration, configuration.getDomain(),
                path);
        // Auto-unboxing here throws if write returns null.
        if (!status) {
            return writer.getErrorText();
        }

        return null;
    }

    /**
     * 
     * Stores or refreshes the given configuration in the model.<br>
     * The configuration is first updated against the logged in products, then stored<br>
     * <br>
     * Notify listeners
     * 
     * 
     * @param conf
     *            to be stored
     * @param doFire
     *            whether adding this configuration should notify listeners or not
     * @return true if the configuration was appended as a new entry
     */
    public boolean storeConfiguration(Configuration conf, boolean doFire) {
        if (conf == null) {
            return false;
        }

        // Always enrich the configuration first
        updateConfigurationRichness(conf);
        SourceType type = conf.getSource().getType();
        Domain domain = conf.getDomain();
        // A configuration whose domain has no extention set yet cannot be stored; the stack trace
        // is printed and the call returns without throwing.
        if (configurations.get(domain) == null) {
            new Throwable(
                    "Trying to add a configuration for a domain unknown by the model table.")
                    .printStackTrace();
            return false;
        }
        List<Configuration> confList = configurations.get(domain).get(type);
        // Only the three source types set up per domain have lists; any other type is silently
        // ignored.
        if (confList == null) {
            return false;
        }
        // Lookup and replace run under the model lock so two threads storing the same source
        // cannot both miss the match and append two entries; a match replaces in place and always
        // fires a modification event, whatever doFire says, and returns before the append.
        synchronized (this) {
            for (int idx = 0; idx < confList.size(); idx++) {
                // A configuration counts as already stored when it shares its source with an
                // entry, not when it is the same object, so reloading a file replaces its earlier
                // entry instead of adding a second one.
                if (confList.get(idx).isSameSource(conf)) {
                    confList.set(idx, conf);
                    // Returning here skips the added event: a refresh of a known source is
                    // reported only as a modification.
                    fireConfigurationModified(conf);
                    return false;
                }
            }
            confList.add(conf);
            if (doFire) {
                fireConfigurationAdded(conf);
            }
            return true;
        }
    }

    /**
     * 
     * Stores the list of configurations in the model.<br>
     * Notify listeners for each added configuration, but only after all the configurations have been added.
     * 
     * @param confs
     *            to be stored
     */
    public void storeConfigurations(List<Configuration> confs) {
        // Every configuration is stored first with no events, so listeners are told only once the
        // whole batch is in place.
        List<Configuration> added = new Vector<Configuration>();
        for (Configuration conf : confs) {
            if (storeConfiguration(conf, false)) {
                added.add(conf);
            }
        }
        // One added event is sent per configuration actually appended; replaced entries already
        // fired a modification and those for an unknown domain were dropped.
        for (Configuration conf : added) {
            fireConfigurationAdded(conf);
        }
    }

    /**
     * 
     * Stores or refreshes the given configuration in the model.<br>
     * The configuration is first updated against the logged in products, then stored<br>
     * <br>
     * Notify listeners
     * 
     * 
     * @param conf
     *            to be stored
     */
    public void storeConfiguration(Configuration conf) {
        storeConfiguration(conf, true);
    }

    /**
     * 
     * Removes the given configuration from the model. Use this when events are to follow the remove<br>
     * Notify listeners
     * 
     * @param conf
     *            to be removes
     */
    public synchronized void removeConfiguration(Configuration conf) {
        if (conf == null) {
            return;
        }
        SourceType type = conf.getSource().getType();
        Domain domain = conf.getDomain();
        if (configurations.get(domain) == null) {
            new Throwable(
                    "Trying to remove a configuration for a domain unknown by the model table.")
                    .printStackTrace();
            return;
        }
        List<Configuration> confList = configurations.get(domain).get(type);
        if (confList == null) {
            return;
        }

        // indexOf relies on equals, unlike the source match used when storing.
        int index = confList.indexOf(conf);
        if (index < 0) {
            return;
        }
        Configuration removedConf = confList.get(index);
        confList.remove(index);

        // During a bulk delete, listeners are notified by the caller
        if (!bulkDeleting) {
            fireConfigurationRemoved(removedConf);
        }
    }

    /**
     * 
     * From all the supported domains, clears the configurations for a given source type
     * 
     * @param sourceType
     *            the source type of the configurations to clear
     */
    public synchronized void clearConfigurations(SourceType sourceType) {
        Enumeration<Domain> domains = getSupportedDomains();
        Domain aDomain;
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();
            // Assumes every supported domain has its lists; a sourceType with no list throws.
            configurations.get(aDomain).get(sourceType).clear();
        }
    }

    /**
     * 
     * Clear the configuration in all the tables
     * 
     * 
     */
    public synchronized void clearAllConfigurations() {
        Enumeration<Domain> domains = getSupportedDomains();
        Domain aDomain;
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();
            // The casts hold because setModelDomainLists always stores Vectors.
            Hashtable<SourceType, List<Configuration>> domainSubModel = configurations
                    .get(aDomain);
            ((Vector<Configuration>) domainSubModel.get(SourceType.NE_FILE))
                    .clear();
            ((Vector<Configuration>) domainSubModel.get(SourceType.NE_PROV))
                    .clear();
            ((Vector<Configuration>) domainSubModel.get(SourceType.LOCAL_FILE))
                    .clear();
        }
    }

    /**
     * 
     * Asks the model to browse files from the Golden Directory. The listener is notified of the operation
     * completion, with an explicit string if an error prevented a successful reload.
     * 
     * @param listener
     *            for the notification of the operation completion
     * @param force
     *            whether to clear the local file configuration list before reloading
     */
    public void refreshFromLocalFiles(OperationCompletionListener listener,
            boolean force) {
        RefreshHandlerRunnable runnable = new RefreshHandlerRunnable(listener,
                force);
        Thread modelThread = new Thread(runnable, "Topology Model File Refresh");
        modelThread.start();
    }

    /**
     * 
     * Updates the tables so they contains the files from the Golden Directory that are new or more <br>
     * recent.<br>
     * <br>
     * The model broadcasts an event only when the list of configurations sourced from local files changes.
     * 
     * @param listener
     *            for the notification of the operation completion
     * @param force
     *            whether to clear the local file configuration list before reloading
     */
    private void runRefreshFromLocalFiles(OperationCompletionListener listener,
            boolean force) {
        String errorStr = null;
        boolean modified = false;

        // Clearing or pruning runs under the lock; the disk scan and loading below run outside it.
        synchronized (this) {
            // A forced refresh empties the local file lists of every domain and reloads all golden
            // files, so it always counts as a change.
            if (force) {
                clearConfigurations(SourceType.LOCAL_FILE);
                modified = true;
            } else {
                // Without force only entries whose file is gone are dropped; existing ones stay
                // and only new or newer files are loaded.
                modified = removeDeletedConfigurations();
            }
        }

        // A null result means the golden directory could not be made or listed, which differs from
        // an empty array.
        File[] filesToReload = getNewFiles();

        if (filesToReload == null) {
            String cantRead = bundle.getStringSafely("ERROR.CANT_READ_GOLDEN");
            errorStr = cantRead;
            try {
                MessageFormat format = new MessageFormat(cantRead);
                errorStr = format.format(new Object[] { GOLDEN_DIRECTORY_PATH });
            } catch (RuntimeException e) {
                System.err.println(getClass().getCanonicalName() + " "
                        + e.getLocalizedMessage());
                errorStr = cantRead;
            }
        } else {
            if (filesToReload.length > 0) {
                modified = true;
                // Per configuration events are off during the load so the single model change
                // below replaces them; the flag is a plain field shared with other threads'
                // events.
                isConfigurationEventEnabled = false;
                // Parse errors do not stop the load; readable files are still stored and the
                // errors are joined.
                errorStr = loadFiles(filesToReload, SourceType.LOCAL_FILE);
                isConfigurationEventEnabled = true;
            }

            // The change event is fired even when some files failed, since those that did load or
            // were removed changed the lists.
            if (modified) {
                fireModelChanged(null, DataSource.LOCAL_SYSTEM);
            }
        }

        Runnable runnable = new OperationCompletionNotificationRunnable(
                listener, Operation.REFRESH_LOCAL_FILES, errorStr);
        SwingUtilities.invokeLater(runnable);
    }

    /**************************************************************************************************************************************************************
     **************************************************************************************************************************************************************
     * Utility methods
     **************************************************************************************************************************************************************
     **************************************************************************************************************************************************************/

    /**
     * 
     * Reads a configuration from the file system and store it to the model.<br>
     * This utility is used for the local file configuration loading.
     * 
     * @param files
     *            to be read
     * @param srcType
     *            source type of the loaded configurations
     * @return <code>null</code> if successful, otherwise the error string
     */

    private String loadFiles(File[] files, SourceType srcType) {

        StringBuffer errorBuffer = new StringBuffer(200);
        for (File aFile : files) {
            try {
                Configuration aConf = loadConfigurationFromFile(aFile, srcType);
                storeConfiguration(aConf);
            } catch (ConfigurationParsingException e) {
                // Messages are joined one per line without a trailing newline.
                if (errorBuffer.length() != 0) {
                    errorBuffer.append('\n');
                }
                errorBuffer.append(e.getMessage());
            }
        }

        // An empty buffer means no file failed, reported as null.
        return (errorBuffer.length() == 0) ? null : errorBuffer.toString();
    }

    /**
     * 
     * Removes from the configuration list the entries the file of which does not exists anymore
     * 
     * @return <code>true</code> if at least one entry has been removed
     */
    private boolean removeDeletedConfigurations() {
        boolean deleted = false;
        Enumeration<Domain> domains = getSupportedDomains();
        while (domains.hasMoreElements()) {
            Domain aDomain = domains.nextElement();
            List<Configuration> localConfs = configurations.get(aDomain).get(
                    SourceType.LOCAL_FILE);
            // The index moves on only when nothing is removed, so the entry after a removed one is
            // not skipped.
            for (int idx = 0; idx < localConfs.size();) {
                Configuration aConf = localConfs.get(idx);
                File aFile = aConf.getSource().getFile();
                boolean exists = false;
                // An entry with no file, or one that cannot be checked, counts as deleted.
                if (aFile != null) {
                    try {
                        exists = aFile.exists();
                    } catch (SecurityException e) {
                        exists = false;
                    }
                }
                if (!exists) {
                    // Entries are removed without events; the caller fires one model change.
                    localConfs.remove(idx);
                    deleted = true;
                } else {
                    idx++;
                }
            }
        }
        return deleted;
    }

    /**
     * 
     * Deletes the files of the given configurations from the file system and notifies the listener when the
     * operation is completed.
     * 
     * @param configFileList
     *            the configurations the files of which are to be deleted
     * @param listener
     *            for the notification of the operation completion
     * 
     */
    public void deleteConfigurationFiles(List<Configuration> configFileList,
            OperationCompletionListener listener) {

        deleteConfigFilesRunnable runnable = new deleteConfigFilesRunnable(
                listener, configFileList);
        Thread modelThread = new Thread(runnable,
                "Delete Configuration Files");
        modelThread.start();

    }

    /**
     * 
     * Collects the files of the Golden Directory that are new or more recent than the stored local file
     * configurations
     * 
     * @return <code>null</code> if the Golden Directory cannot be read, otherwise the (possibly empty) array
     *         of files
     */
    private File[] getNewFiles() {
        // Stored configurations are keyed by absolute path so the directory listing can be matched
        // against them.
        HashMap<String, Configuration> confMap = new HashMap<String, Configuration>(
                127);

        Enumeration<Domain> domains = getSupportedDomains();
        while (domains.hasMoreElements()) {
            Domain aDomain = domains.nextElement();
            List<Configuration> localConfs = getLocalFileConfigurations(aDomain);
            for (Configuration aConf : localConfs) {
                File aFile = aConf.getSource().getFile();
                if (aFile == null) {
                    continue;
                }
                try {
                    // Two stored entries for the same path leave only the last one in the map.
                    confMap.put(aFile.getAbsolutePath(), aConf);
                } catch (SecurityException e) {
                }
            }
        }

        // Without the golden directory there is nothing to browse
        if (!isGoldenDirExists()) {
            return null;
        }

        File goldenDirectory = GOLDEN_DIRECTORY_PATH;
        FileFilterGeneric filter = new FileFilterGeneric(CONFIGURATION_FILE_EXT,
                "(*" + CONFIGURATION_FILE_EXT + ")");
        File[] files = null;
        try {
            files = goldenDirectory.listFiles(filter);
        } catch (SecurityException e) {
        }

        // Having null files here implies that there is
        // a problem w/ the Golden Repository directory
        // (example: it has been deleted)
        if (files == null) {
            return null;
        }

        Vector<File> newFiles = new Vector<File>(files.length);

        for (File aFile : files) {
            String path = null;
            // Only plain readable files are considered; directories and unreadable entries are
            // skipped with no error.
            try {
                if (aFile.isFile() && aFile.canRead()) {
                    path = aFile.getAbsolutePath();
                } else {
                    continue;
                }
            } catch (SecurityException e) {
                // file is unreadable
                continue;
            }

            if (path != null) {
                Configuration storedConf = confMap.get(path);
                if (storedConf == null) {
                    newFiles.add(aFile);
                } else {
                    try {
                        long lastFileModified = aFile.lastModified();
                        long lastConfModified = storedConf.getSource()
                                .getLastModified();
                        // A file is reloaded only when strictly newer than the stored timestamp;
                        // equal or older times keep the stored entry.
                        if (lastFileModified > lastConfModified) {
                            newFiles.add(aFile);
                        }
                    } catch (SecurityException e) {
                    }
                }
            }
        }
        File[] resultArray = new File[newFiles.size()];
        return newFiles.toArray(resultArray);
    }

    /**
     * 
     * Returns the list of domains active in the topology model
     * 
     * @return the list of domains active in the topology model
     */
    private Enumeration<Domain> getSupportedDomains() {
        // Only domains with an extention set are supported; all loops over domains rely on this
        // set.
        return domainExtentions.keys();
    }

    /** Cleared during a refresh to ignore configuration events */
    private boolean isConfigurationEventEnabled = true;

    /**
     * 
     * Dispatches the model change to the listeners by a <code>Runnable</code>
     * 
     * @param domain
     *            the listeners of which are notified, <code>null</code> for all domains
     * @param source
     *            where the event is originating
     */
    public void fireModelChanged(Domain domain, DataSource source) {
        Vector<TopologyModelListener> listeners;
        // For one domain, its listeners are cloned so the loop does not break if listeners are
        // added or removed meanwhile.
        if (domain != null) {
            listeners = (Vector<TopologyModelListener>) modelListeners
                    .get(domain).clone();
        } else {
            // With no domain, the listeners of all domains are gathered; a listener registered in
            // two domains is told twice.
            Enumeration<Domain> domains = getSupportedDomains();
            listeners = new Vector<TopologyModelListener>();
            while (domains.hasMoreElements()) {
                Domain aDomain = domains.nextElement();
                listeners.addAll(modelListeners.get(aDomain));
            }
        }
        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, source,
                    NotificationType.MODEL_CHANGED);
            // Each notification is a separate task on the event thread, so listeners run there in
            // order.
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * 
     * Dispatches the model change to the listeners.
     * 
     * @param conf
     *            the added configuration
     */
    private void fireConfigurationAdded(Configuration conf) {
        // Skipped during a local refresh, when one model change is sent instead.
        if (!isConfigurationEventEnabled) {
            return;
        }
        Domain domain = conf.getDomain();
        // Listeners are cloned before posting so later add or remove calls do not affect this
        // dispatch.
        Vector<TopologyModelListener> listeners = (Vector<TopologyModelListener>) modelListeners
                .get(domain).clone();
        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, conf,
                    NotificationType.CONFIGURATION_ADDED);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * 
     * Dispatches the model change to the listeners.
     * 
     * @param conf
     *            the modified configuration
     */
    private void fireConfigurationModified(Configuration conf) {
        if (!isConfigurationEventEnabled) {
            return;
        }
        Domain domain = conf.getDomain();
        Vector<TopologyModelListener> listeners = (Vector<TopologyModelListener>) modelListeners
                .get(domain).clone();
        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, conf,
                    NotificationType.CONFIGURATION_MODIFIED);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * 
     * Dispatches the model change to the listeners.
     * 
     * @param conf
     *            the removed configuration
     */
    private void fireConfigurationRemoved(Configuration conf) {
        if (!isConfigurationEventEnabled) {
            return;
        }
        Domain domain = conf.getDomain();
        Vector<TopologyModelListener> listeners = (Vector<TopologyModelListener>) modelListeners
                .get(domain).clone();
        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, conf,
                    NotificationType.CONFIGURATION_REMOVED);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * 
     * Dispatches the model change to the population listeners.
     * 
     * @param list
     *            of products reported by the watcher
     */
    private void fireNeModelPopulated(Vector<Product> list) {
        // Population listeners are cloned so registration changes during dispatch do not touch the
        // loop.
        Vector<NEModelPopulationListener> listeners = (Vector<NEModelPopulationListener>) populationListeners
                .clone();
        for (NEModelPopulationListener listener : listeners) {
            Runnable runnable = new NeModelNotificationRunnable(listener, list);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /*************************************************************************************************************************************************
     **************************************************************************************************************************************************
     * Multi-threading classes.
     **************************************************************************************************************************************************
     *************************************************************************************************************************************************/

    /**
     * 
     * Updates the stored configurations after NE modeling and notifies the population listeners
     * 
     * 
     */
    class NeModelPopulatedHandlerRunnable implements Runnable {

        private final Vector<Product> products;

        NeModelPopulatedHandlerRunnable(Vector<Product> products) {
            this.products = products;
        }

        @Override
        public void run() {
            runNeModelPopulated(products);
        }
    }

    /**
     * 
     * Asynchronous refresh process from the local file system.
     * 
     * 
     */
    class RefreshHandlerRunnable implements Runnable {
        private final OperationCompletionListener listener;
        private final boolean force;

        RefreshHandlerRunnable(OperationCompletionListener listener,
                boolean force) {
            this.listener = listener;
            this.force = force;
        }

        @Override
        public void run() {
            runRefreshFromLocalFiles(listener, force);
        }
    }

    /**
     * 
     * Asynchronous export configurations to the folder of interest
     * 
     * 
     */
    class ExportHandlerRunnable implements Runnable {
        private final OperationCompletionListener listener;
        private final Configuration configuration;
        private final File path;

        ExportHandlerRunnable(OperationCompletionListener listener,
                Configuration configuration, File path) {
            this.listener = listener;
            this.configuration = configuration;
            this.path = path;
        }

        @Override
        public void run() {
            runExportConfiguration(listener, configuration, path);
        }
    }

    /**
     * 
     * Asynchronous delete of configuration files
     * 
     * 
     */
    class deleteConfigFilesRunnable implements Runnable {
        private final OperationCompletionListener listener;
        private final List<Configuration> configFileList;

        deleteConfigFilesRunnable(OperationCompletionListener listener,
                List<Configuration> configFileList) {
            this.listener = listener;
            this.configFileList = configFileList;
        }

        @Override
        public void run() {
            runDeleteConfigFiles(listener, configFileList);
        }
    }

    /*************************************************************************************************************************************************
     * Deletes the files of the local file configurations listed in configFileList
     * 
     * @param listener
     *            for the notification of the operation completion
     * 
     * @param configFileList
     *            , configurations the paths of which are to be deleted
     */
    private void runDeleteConfigFiles(OperationCompletionListener listener,
            List<Configuration> configFileList) {
        StringBuffer deletedFiles = new StringBuffer();
        StringBuffer failedDeletions = new StringBuffer();
        String localizedError;
        String DLT_FAILED = bundle.getStringSafely("ERROR.FAILED_DELETE");
        String DLT_SUCCESS = bundle.getStringSafely("ERROR.DELETED");

        for (Configuration aConfig : configFileList) {
            if (aConfig == null) {
                continue;
            }
            ConfigurationSource source = aConfig.getSource();
            // Only local file configurations are deleted; NE based entries are skipped without
            // counting as failures.
            if (source.getType() != SourceType.LOCAL_FILE) { // these are the
                                                             // only ones we'll
                                                             // delete: no NEs
                continue;
            }

            File deleteMe = source.getFile();

            if (deleteMe == null) {
                continue;
            }
            try {
                if (deleteMe.delete()) {
                    deletedFiles.append(DLT_SUCCESS + deleteMe.toString()
                            + "\n");
                    // A removed event is fired for each deleted file, but the entry stays in the
                    // model list until the next refresh drops it.
                    fireConfigurationRemoved(aConfig);
                } else {
                    failedDeletions.append(DLT_FAILED + deleteMe.toString()
                            + "\n");
                }
            } catch (SecurityException e) {
                failedDeletions.append(DLT_FAILED + deleteMe.toString() + "\n");
            } catch (Throwable e) {
                failedDeletions.append(DLT_FAILED + deleteMe.toString() + "\n");
            }

        }

        // No error reported unless a deletion failed
        localizedError = null;

        // Successes are listed only when some deletion failed; an all-success run reports null.
        if (failedDeletions.length() != 0) {
            localizedError = deletedFiles.toString() + "\n"
                    + failedDeletions.toString();
        }

        Runnable runnable = new OperationCompletionNotificationRunnable(
                listener, Operation.DELETE, localizedError);
        SwingUtilities.invokeLater(runnable);

    }

    /**
     * 
     * Asynchronous import configuration from the folder of interest
     * 
     * 
     */
    class ImportHandlerRunnable implements Runnable {
        private final ImportCompletionListener listener;
        private final File path;

        ImportHandlerRunnable(ImportCompletionListener listener, File path) {
            this.listener = listener;
            this.path = path;
        }

        @Override
        public void run() {
            runImportConfiguration(listener, path);
        }
    }

    /**
     * 
     * Asynchronous save configuration to the folder of interest
     * 
     * 
     */
    class SaveHandlerRunnable implements Runnable {
        private final OperationCompletionListener listener;
        private final Operation operation;
        private final Configuration configuration;
        private final File path;

        SaveHandlerRunnable(OperationCompletionListener listener,
                Operation operation, Configuration configuration, File path) {
            this.listener = listener;
            this.operation = operation;
            this.configuration = configuration;
            this.path = path;
        }

        @Override
        public void run() {
            runSaveConfiguration(listener, operation, configuration, path);
        }
    }
}
