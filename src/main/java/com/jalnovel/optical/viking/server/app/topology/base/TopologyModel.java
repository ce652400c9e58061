package com.jalnovel.optical.viking.server.app.topology.base;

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
 * The object representation of NE-provisioned, user-designed and
 * file-imported topologies, with access thru all other objects, and
 * supplying the getter functions to all of those things.
 *
 */

public class TopologyModel implements TopologyServerResource,
    LoginStateChangeListener, NEModelWatcherListener {
    private static final String GOLDEN_DIRECTORY = "TOPOLOGY";

    public static final File GOLDEN_DIRECTORY_PATH;

    static {
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        GOLDEN_DIRECTORY_PATH = new File(userConfigDir, GOLDEN_DIRECTORY);
    }

    public static final String CONFIGURATION_FILE_EXT = ".xml";

    /**
     * The singleton TopologyModel instance.
     */
    private static TopologyModel model = null;

    // Hashtable of Domain-specific objects supplying the data and
    // methods unique to a particular domain
    private final Hashtable<Domain, TopologyModelExtention> domainExtentions;

    // The Hashtable of Domains, each having
    //      a Hashtable of SourceTypes (i.e., Lists of Configurations)
    private final Hashtable<Domain, Hashtable<SourceType, List<Configuration>>> configurations;

    // Registry for objects interested in changes in the model
    private final Hashtable<Domain, Vector<TopologyModelListener>> modelListeners;
    private final Vector<NEModelPopulationListener> populationListeners;

    // Registry for login events
    private final SessionListener sessionListener;
    private NEModelWatcher watcher = null;

    /**
     * Retrieves the reference to the topology model, creating it if necessary.
     *
     * @return    the reference to the topology model
     */
    public static TopologyModel getModel() {
        // Creation is not synchronized; two threads calling this before the first instance exists
        // could each build a model.
        if (model == null) {
            model = new TopologyModel();
        }
        return (model);
    }

    /**
     * Constructor of TopologyModel.
     */
    private TopologyModel() {
        populationListeners = new Vector<NEModelPopulationListener>();
        domainExtentions = new Hashtable<Domain, TopologyModelExtention>(5);
        configurations = new Hashtable<Domain, Hashtable<SourceType, List<Configuration>>>(
            5);
        modelListeners = new Hashtable<Domain, Vector<TopologyModelListener>>(5);

        sessionListener = new SessionListener(this);
        // The constructor already starts an NEModelWatcher and tells every domain extension about
        // the login state; since no extension is registered yet, only the watcher does anything
        // here.
        loginStateChanged(null);
    }

    public void cleanup() {
        sessionListener.cleanup();
    }

    /**
     * Retrieves the domain-specific object for this domain, if present.
     *
     * @param domain   the domain supported by this object
     * @return    the domain-specific object for this domain, if present; null if not present
     */
    public TopologyModelExtention getDomainExtention(Domain domain) {
        if (domain == null) {
            return null;
        }

        return domainExtentions.get(domain);
    }

    /**
     * Adds the domain-specific object for this domain.
     * This also creates the Hashtable of configurations and model listeners
     *
     * @param   domain   the domain supported by this object
     * @param   theDomainExtention   the domain-specific object to add
     */
    void setDomainExtention(Domain domain, TopologyModelExtention theDomainExtention) {
        if (domain == null) {
            return;
        }
        // Registering a domain again replaces its extension and also resets its configuration
        // lists and listener list to empty, dropping what was stored or registered before.
        domainExtentions.put(domain, theDomainExtention);

        setModelDomainLists(domain);

        // set empty model listeners list for domain
        setModelListenerDomainList(domain);
    }

    /**
     * Initializes the configurations list by domain.
     *
     * @param   domain   the domain to be registered with the configurations list.
     */
    private void setModelDomainLists(Domain domain) {
        // Only the three source types below get lists; storing a configuration of any other type
        // is ignored by storeConfiguration.
        Hashtable<SourceType, List<Configuration>> domainSubModel = new Hashtable<SourceType, List<Configuration>>(11);

        // set empty configuration lists for each source type
        domainSubModel.put(SourceType.NE_FILE, new Vector<Configuration>());
        domainSubModel.put(SourceType.NE_PROV, new Vector<Configuration>());
        domainSubModel.put(SourceType.LOCAL_FILE, new Vector<Configuration>());

        configurations.put(domain, domainSubModel);
    }

    /**
     * Initializes the model listeners list for the given domain.
     *
     * @param   domain   the domain to be registered with the model listeners list.
     */
    private void setModelListenerDomainList(Domain domain) {
        modelListeners.put(domain, new Vector<TopologyModelListener>());
    }

    /**
     * Registers a listener to intercept topology model changes.
     *
     * @param   domain   the domain to be registered with the model listeners list.
     */
    public void addModelListener(Domain domain, TopologyModelListener listener) {
        if (domain == null) {
            return;
        }
        // The domain must have been registered through setDomainExtention first; for an unknown
        // domain get returns null and the next line throws.
        List<TopologyModelListener> domainList = modelListeners.get(domain);

        if (!domainList.contains(listener)) {
            domainList.add(listener);
        }
    }

    /**
     * Deregisters a listener to intercept topology model changes.
     *
     * @param   domain   the domain to be deregistered with the model listeners list.
     */
    public void removeModelListener(Domain domain, TopologyModelListener listener) {
        if (domain == null) {
            return;
        }
        // For a domain that was never registered, get returns null and this throws.
        modelListeners.get(domain).remove(listener);
    }

    /**
     * Registers a listener to intercept NE model population.
     *
     * @param   listener   the callback for model population listening.
     */
    public void addNEModelPopulationListener(NEModelPopulationListener listener) {
        // Contains-before-add keeps each listener at most once, so one population produces one
        // notification per listener.
        if (!populationListeners.contains(listener)) {
            populationListeners.add(listener);
        }
    }

    /**
     * Deregisters a listener to intercept model population BY USING THE
     * SPECIFIED OBJECT AS THE REGISTRATION KEY.
     *
     * @param   listener   the callback for model population listening.
     */
    public void removeNEModelPopulationListener(
        NEModelPopulationListener listener) {
        populationListeners.remove(listener);
    }

    /**
     * Handles notification of a change in login status.
     */
    public void loginStateChanged(List navServElements) {
        // This runs from the constructor with a null argument, so the initial login state is taken
        // from SessionListener and the argument is never read.
        Vector<Product> loggedinProducts = SessionListener.getAllLoggedInProducts();

        // fire an event for any interested listeners
        fireLoginStateChanged(loggedinProducts);

        // start watching for NE model change in a different thread
        if (watcher != null) {
            watcher.cancel();
        }
        watcher = new NEModelWatcher(loggedinProducts, this);
        watcher.watch();
    }

    /**
     * Fires an event that login has changed.
     *
     * @param   loggedinProducts   list of logged in products.
     */
    private void fireLoginStateChanged(List<Product> loggedinProducts) {
        // call loginStateChanged on all the domain specific extentions
        Collection<TopologyModelExtention> extentions = domainExtentions.values();

        // fire the event for each domain extension
        for (TopologyModelExtention ext : extentions) {
            ext.loginStateChanged(loggedinProducts);
        }
    }

    /**
     * Handles notification that the Navigator Service has returned the
     * NE population for a Product.
     *
     * @param   products   The vector of products.
     */
    public void neModelPopulated(Vector<Product> products) {
        // The finished watcher is dropped so the next login change has nothing to cancel; the
        // richness update and events run on a new thread, off the caller's thread.
        watcher = null;
        NeModelPopulatedHandlerRunnable runnable =
            new NeModelPopulatedHandlerRunnable(products);
        Thread modelThread = new Thread(runnable, "NE Model Populated");
        modelThread.start();
    }

    /**
     * The handler called on a thread not associated with the GUI.
     */
    class NeModelPopulatedHandlerRunnable implements Runnable {
        private final Vector<Product> products;

        NeModelPopulatedHandlerRunnable(Vector<Product> products) {
            this.products = products;
        }

        public void run() {
            runNeModelPopulated(products);
        }
    }

    /**
     * Processes the notification that the NE population is ready, and
     * generates a notification for others.
     *
     * @param   products   The vector of products.
     */
    private void runNeModelPopulated(Vector<Product> products) {
        updateRichnessOfAllConfigurations(products);
        fireNeModelPopulated(products);
    }

    /**
     * If membership has changed, update the richness scores of all Nodes
     * in all stored Configurations, and remove Configurations that are
     * obsolete because of missing Product.
     *
     * @param   loggedinProducts  Vector of active Products
     */
    private synchronized void updateRichnessOfAllConfigurations(
        List<Product> loggedinProducts) {
        // Stale NE-Prov configurations are removed first so that richness is not recomputed for
        // configurations about to be dropped.
        removeStaleNeProvConfigurations(loggedinProducts);
        Enumeration<Domain> domains = getSupportedDomains();
        Domain aDomain;
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();

            List<Configuration> confList = getLocalFileConfigurations(aDomain);

            for (Configuration aConf : confList) {
                updateConfigurationRichness(aConf, loggedinProducts);
            }

            // includeEmpty is false, so NE-Prov configurations without data are not updated here.
            confList = getNeProvConfigurations(aDomain, false);

            for (Configuration aConf : confList) {
                updateConfigurationRichness(aConf, loggedinProducts);
            }
        }
    }

    public static void updateConfigurationRichness(Configuration aConf) {
        List<Product> loggedinProducts = SessionListener.getAllLoggedInProducts();
        updateConfigurationRichness(aConf, loggedinProducts);
    }

    public static void updateConfigurationRichness(Configuration aConf,
        List<Product> loggedinProducts) {
        if (aConf == null) {
            return;
        }
        // The flag is read before any node is touched and written back last, so a richness update
        // alone never leaves the configuration marked modified.
        boolean originalModified = aConf.isModified();

        List<Node> nodes = aConf.getNodes();
        for (Node node : nodes) {
            node.getDomainExtention().updateNodeRichness(loggedinProducts);
        }

        // The source NE is updated separately because it may not be among the configuration's
        // nodes; it is updated only when it is a Node.
        SourceNeInterface sourceNe = aConf.getSource().getSourceNe();
        if (sourceNe instanceof Node) {
            ((Node) sourceNe).getDomainExtention().updateNodeRichness(loggedinProducts);
        }

        // restore the modified flag, so that a change in Node richness alone
        // does not mark the configuration as modified
        aConf.setModified(originalModified);
    }

    /**
     * Removes the NE-Provisioned Configurations whose source NE is not
     * among the logged in Products.
     *
     * @param   loggedinProducts  Vector of active Products
     */
    private synchronized void removeStaleNeProvConfigurations(
        List<Product> loggedinProducts) {
        Domain aDomain;
        boolean confDeleted = false;
        // While this flag is set, removeConfiguration sends no per-configuration removal events;
        // one MODEL_CHANGED for every domain is fired at the end instead, and only if something
        // was removed.
        bulkDeleting = true;

        Enumeration<Domain> domains = getSupportedDomains();
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();

            // includeEmpty is true so that empty configurations whose NE has logged out are also
            // removed; the list is a copy, so removing from the model during the loop does not
            // disturb the iteration.
            List<Configuration> confList = getNeProvConfigurations(aDomain,
                true);

            for (Configuration aConf : confList) {
                SourceNeInterface sourceNe = aConf.getSource().getSourceNe();
                // Configurations with no source NE or no name are never treated as stale and stay
                // in the model.
                if (sourceNe == null) {
                    continue;
                }

                String name = sourceNe.getName();
                if (name == null) {
                    continue;
                }

                boolean foundProduct = false;
                for (Product aProduct : loggedinProducts) {
                    // A configuration is kept only when its source NE name equals the id of some
                    // logged-in Product; with an empty product list every named NE-Prov
                    // configuration is removed.
                    if (name.equals(aProduct.getId())) {
                        foundProduct = true;
                        break;
                    }
                }
                if (!foundProduct) {
                    removeConfiguration(aConf);
                    confDeleted = true;
                }
            }
        }

        // Reset before firing so that later single removals notify listeners again; an exception
        // in the loop would leave the flag set and silence later removal events.
        bulkDeleting = false;
        if (confDeleted) {
            fireModelChanged(null, DataSource.ALL_NE);
        }
    }

    /**
     * Removes any NeProv Configuration whose TID matches the specified value.
     * CAUTION -- only the specified domain is searched, although the same
     * TID may legitimately be used in another domain.
     *
     * @param   domain  The domain involved in this delete
     * @param   tid  The TID value
     */
    public synchronized void removeNeProvConfigurationFrom(Domain domain,
        String tid) {
        if (tid == null) {
            return;
        }

        boolean confDeleted = false;
        // Per-configuration removal events are suppressed here too; a single MODEL_CHANGED for
        // this domain replaces them.
        bulkDeleting = true;

        // Working on a copy lets removeConfiguration change the stored list while this loop runs;
        // a null domain gives an empty copy, so nothing is removed.
        List<Configuration> confList = getNeProvConfigurations(domain, true);

        for (Configuration aConf : confList) {
            SourceNeInterface sourceNe = aConf.getSource().getSourceNe();
            if (sourceNe == null) {
                continue;
            }

            String name = sourceNe.getName();
            if (name == null) {
                continue;
            }

            // The comparison is case-sensitive and removes every match, not just the first.
            if (name.equals(tid)) {
                removeConfiguration(aConf);
                confDeleted = true;
            }
        }

        bulkDeleting = false;
        if (confDeleted) {
            fireModelChanged(domain, DataSource.ALL_NE);
        }
    }

    /**
     * Return the vector of currently logged-in Product objects.
     *
     * @return   vector of products
     */
    public static Vector<Product> getAllLoggedInProducts() {
        return SessionListener.getAllLoggedInProducts();
    }

    /**
     * Retrieve the vector of NE-Provisioned configurations from the model
     * for a specific domain
     *
     * @param  domain  type of domain for configurations
     * @param  includeEmpty  If true, include Configurations with no interior Nodes
     * @return                The list of NE-Provisioned configurations
     */
    public synchronized List<Configuration> getNeProvConfigurations(
        Domain domain, boolean includeEmpty) {
        if (domain == null) {
            return new Vector<Configuration>(0);
        }
        // A domain without registered lists gives an empty list rather than null, so callers can
        // always iterate.
        if (configurations.get(domain) == null) {
            return new Vector<Configuration>(0);
        }
        List<Configuration> list = configurations.get(domain).get(
            SourceType.NE_PROV);
        if (list == null) {
            return new Vector<Configuration>(0);
        }

        if (includeEmpty) {
            // A copy is returned so callers can iterate while the model changes, or remove through
            // the model; changes made to the copy do not reach the model.
            return new Vector<Configuration>(list);
        }

        Vector<Configuration> filteredList = new Vector<Configuration>(
            list.size());
        for (Configuration conf : list) {
            // Configurations without data are left out, so the result can be shorter than the
            // stored list.
            if (conf.hasData()) {
                filteredList.add(conf);
            }
        }
        return filteredList;
    }

    /**
     * Retrieve the vector of Local-File configurations from the model for
     * a specific domain
     *
     * @param  domain  type of domain for configurations
     * @return                The list of Local-File configurations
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
        // A copy, like the other getters; updates must go through storeConfiguration or
        // removeConfiguration.
        return new Vector<Configuration>(list);
    }

    /**
     * Retrieve the vector of NE-Session configurations from the model for
     * a specific domain
     *
     * @param  domain  type of domain for configurations
     * @return                The list of Ne-Session configurations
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
        return new Vector<Configuration>(list);
    }

    /**
     * Checks if the model has NE-Provisioned configurations.
     *
     * @param  domain  type of domain for configurations
     * @return                true if the model has NE-Provisioned configurations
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
        // Read without synchronization, unlike the list getters, so the answer may be stale if
        // another thread is changing the list.
        return list == null ? false : list.size() > 0;
    }

    /**
     * Checks if the model has local file configurations.
     *
     * @param  domain  type of domain for configurations
     * @return                true if the model has local file configurations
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
        return list == null ? false : list.size() > 0;
    }

    /**
     * Test to see if this file already exists in the User Config directory
     *
     * @param  confName  Name of configuration to be tested.
     */
    public boolean isFileExists(String confName) {
        // Null or empty names answer false instead of becoming the bare ".xml" path.
        if ((confName == null) || (confName.length() == 0)) {
            return false;
        }
        File absolutePath = buildGoldenPath(confName);
        try {
            return absolutePath.exists();
        } catch (java.lang.SecurityException sec) {
            return false;
        }
    }

    /**
     * Checks if the golden directory exists, creating it if necessary.
     *
     * @return                true if the golden directory exists (or was successfully created)
     */
    private boolean isGoldenDirExists() {
        try {
            if (GOLDEN_DIRECTORY_PATH.exists()) {
                return true;
            }
            // Creates missing parent directories too; returns false if creation fails or a
            // security or runtime exception occurs, which callers treat as an unusable directory.
            return GOLDEN_DIRECTORY_PATH.mkdirs();
        } catch (java.lang.SecurityException sec) {
        } catch (java.lang.RuntimeException re) {
        }
        return false;
    }

    /**
     * Imports the file as a topology, dispatching completion to the listener.
     *
     * @param   listener   the object for handling completion
     * @param   path   the path to read
     */
    public void importConfiguration(ImportCompletionListener listener, File path) {
        // load the file on a separate thread
        ImportHandlerRunnable runnable = new ImportHandlerRunnable(listener,
            path);
        Thread modelThread = new Thread(runnable, "Import Configuration");
        modelThread.start();
    }

    class ImportHandlerRunnable implements Runnable {
        private final ImportCompletionListener listener;
        private final File path;

        ImportHandlerRunnable(ImportCompletionListener listener, File path) {
            this.listener = listener;
            this.path = path;
        }

        public void run() {
            runImportConfiguration(listener, path);
        }
    }

    /**
     * Handles the asynchronous import and notification on completion.
     *
     * @param   listener   the object for handling completion
     * @param   path   the path to read
     */
    private void runImportConfiguration(ImportCompletionListener listener,
        File path) {
        String errorStr = null;

        Configuration conf = null;
        try {
            // Only parsing errors become an error message; on failure conf stays null and the
            // listener gets null plus the message. The imported configuration is not put into the
            // model here.
            conf = loadConfigurationFromFile(path, SourceType.LOCAL_FILE);
        } catch (ConfigurationParsingException e) {
            errorStr = e.getMessage();
        }

        // notify the listener on the event dispatch thread
        Runnable runnable = new ImportCompletionNotificationRunnable(listener,
            conf, errorStr);
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * Imports the file as a topology, and returns it.
     *
     * @param   path   the path to read
     * @param   srcType   the type of configuration data to load this conf with
     * @return    the configuration from the file
     */
    private Configuration loadConfigurationFromFile(File path,
        SourceType srcType) throws ConfigurationParsingException {
        ConfigurationParser parser = new ConfigurationParser();
        parser.parse(path, srcType);

        ConfigurationParser.ParseState state = parser.getParseState();
        // Any state other than PARSED is a failure, and the parser's error text becomes the
        // exception message.
        if (ConfigurationParser.ParseState.PARSED != state) {
            throw new ConfigurationParsingException(parser.getErrorText());
        }

        Configuration configuration = parser.getConfiguration();
        // The source keeps the file path and its timestamp; getNewFiles compares that timestamp
        // with the file's current one to decide whether to reload.
        configuration.getSource().setFile(path, 1);
        configuration.getSource().setLastModified(path.lastModified());
        return configuration;
    }

    /**
     * Saves the configuration back to its source, dispatching completion
     * to the listener.
     *
     * @param   listener   the object for handling completion
     * @param   configuration  the configuration to save, with the information required to persist it
     */
    public void saveConfiguration(OperationCompletionListener listener,
        Configuration configuration) {
        if (configuration == null) {
            Runnable runnable = new OperationCompletionNotificationRunnable(
                listener, Operation.SAVE, bundle.getStringSafely(
                    "ERROR.NO_CONF_TO_SAVE"));
            SwingUtilities.invokeLater(runnable);
            return;
        }
        // Save writes to the file the configuration was loaded from; a configuration with no file
        // reaches the writer with a null path.
        File absolutePath = configuration.getSource().getFile();

        saveConfiguration(listener, Operation.SAVE, configuration, absolutePath);
    }

    /**
     * Saves the configuration to the file, dispatching completion to the listener.
     *
     * @param   listener   the object for handling completion
     * @param   configuration  the configuration to save, with the information required to persist it
     * @param   confName   the name of the configuration
     */
    public void saveConfigurationAs(OperationCompletionListener listener,
        Configuration configuration, String confName) {
        if ((confName == null) || (confName.length() == 0)) {
            Runnable runnable = new OperationCompletionNotificationRunnable(
                listener, Operation.SAVE_AS, bundle.getStringSafely(
                    "ERROR.NO_CONF_NAME"));
            SwingUtilities.invokeLater(runnable);
            return;
        }
        // The file is always placed in the golden directory, with ".xml" added unless already
        // there, e.g. "ring1" becomes TOPOLOGY/ring1.xml.
        File absolutePath = buildGoldenPath(confName);

        saveConfiguration(listener, Operation.SAVE_AS, configuration,
            absolutePath);
    }

    /**
     * Saves the configuration to the file, dispatching completion to the listener.
     *
     * @param   listener   the object for handling completion
     * @param   operation  the operation (save or save as)
     * @param   configuration  the configuration to save, with the information required to persist it
     * @param   path   the path to save
     */
    private void saveConfiguration(OperationCompletionListener listener,
        Operation operation, Configuration configuration, File path) {
        // make sure slow file I/O done in another thread
        SaveHandlerRunnable runnable = new SaveHandlerRunnable(listener,
            operation, configuration, path);
        Thread modelThread = new Thread(runnable, "Save Configuration");
        modelThread.start();
    }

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

        public void run() {
            runSaveConfiguration(listener, operation, configuration, path);
        }
    }

    /**
     * Handles the asynchronous save and notification on completion.
     *
     * @param   listener   the object for handling completion
     * @param   path   the path to write
     */
    private void runSaveConfiguration(OperationCompletionListener listener,
        Operation operation, Configuration configuration, File path) {
        String errorStr = saveToFile(configuration, path);
        if (errorStr == null) {
            // After a good write, the model gets a LOCAL_FILE copy linked to the written file and
            // marked unmodified; the configuration passed in is left as it was.
            Configuration duplicate = configuration.deriveConfiguration(SourceType.LOCAL_FILE);
            duplicate.getSource().setFile(path, 1);
            // The file's timestamp is read after writing, so the next refresh sees this file as
            // current and does not load it again.
            duplicate.getSource().setLastModified(path.lastModified());
            duplicate.setModified(false);
            storeConfiguration(duplicate);
        }
        // notify the listener on the event dispatch thread
        Runnable runnable = new OperationCompletionNotificationRunnable(
            listener, operation, errorStr);
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * Returns the path in User Config for the configuration name
     *
     * @param  confName  file name of the configuration without xml extention
     * @return           path for the file in User Config
     */
    public static File buildGoldenPath(String confName) {
        // The suffix check ignores case, so "A.XML" keeps its name, while "a.xml.bak" becomes
        // "a.xml.bak.xml". A null name throws here.
        if (!confName.toLowerCase().endsWith(CONFIGURATION_FILE_EXT)) {
            confName += CONFIGURATION_FILE_EXT;
        }
        return new File(GOLDEN_DIRECTORY_PATH, confName);
    }

    /**
     * Returns the name of a file without the extention.
     *
     * @param   path   the file
     * @return    the name of the file without the extention
     */
    private String getNameWithoutExtention(File path) {
        if (path == null) {
            return null;
        }
        String fileName = path.getName();
        // Only the last dot is removed, so "a.b.xml" gives "a.b"; a name that starts with a dot
        // becomes empty.
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos >= 0) {
            fileName = fileName.substring(0, dotPos);
        }
        return fileName;
    }

    /**
     * Exports the file as a topology, dispatching completion to the listener.
     *
     * @param   listener   the object for handling completion
     * @param   configuration  the configuration to export, with the information required to persist it
     * @param   path   the path to save
     */
    public void exportConfiguration(OperationCompletionListener listener,
        Configuration configuration, File path) {
        ExportHandlerRunnable runnable = new ExportHandlerRunnable(listener,
            configuration, path);
        Thread modelThread = new Thread(runnable, "Export Configuration");
        modelThread.start();
    }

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

        public void run() {
            runExportConfiguration(listener, configuration, path);
        }
    }

    /**
     * Exports to the file as a topology.  Handles asynchronous GUI notification on completion.
     *
     * @param   listener   the object for handling completion
     * @param   path   the path to write
     */
    private void runExportConfiguration(OperationCompletionListener listener,
        Configuration configuration, File path) {
        // No configuration is added to the model when exporting
        String errorStr = saveToFile(configuration, path);

        Runnable runnable = new OperationCompletionNotificationRunnable(
            listener, Operation.EXPORT, errorStr);
        SwingUtilities.invokeLater(runnable);
    }

    private String saveToFile(Configuration configuration, File path) {
        if (configuration == null) {
            return bundle.getStringSafely("ERROR.NO_CONF_TO_SAVE");
        }
        // Every write, even an export to a path outside the golden directory, fails when the
        // golden directory is missing and cannot be created.
        if (!isGoldenDirExists()) {
            String noGolden = bundle.getStringSafely("ERROR.NO_GOLDEN");
            String error = noGolden;
            try {
                MessageFormat format = new MessageFormat(noGolden);
                // The message pattern takes the directory path as {0}; if the pattern is malformed
                // the raw text is used.
                error = format.format(new Object[] {GOLDEN_DIRECTORY_PATH});
            } catch (RuntimeException re) {
                System.err.println(getClass().getCanonicalName() + " " +
                    re.getLocalizedMessage());
                error = noGolden;
            }
            return error;
        }
        ConfigurationWriter writer = new ConfigurationWriter();
        Boolean status = writer.write(configuration,
            configuration.getDomain(), path);
        // write returns a Boolean; if it were null, unboxing here would throw.
        if (!status) {
            return writer.getErrorText();
        }
        return null;
    }

    /**
     * Places the Configuration in the model, replacing any previous Configuration
     * with the same source.
     *
     * @param   conf   the configuration to store
     */
    public void storeConfiguration(Configuration conf) {
        if (conf == null) {
            return;
        }

        // Richness is updated with the current login set before storing, so stored configurations
        // match the logged-in NEs.
        updateConfigurationRichness(conf);

        SourceType type = conf.getSource().getType();
        Domain domain = conf.getDomain();

        // A domain without registered lists is reported with a stack trace and the configuration
        // is dropped.
        if (configurations.get(domain) == null) {
            new Throwable(
                "Trying to add a configuration for a domain unknown by the model table.").printStackTrace();

            return;
        }

        List<Configuration> confList = configurations.get(domain).get(type);
        if (confList == null) {
            return;
        }
        // The replace-or-append check runs under the model lock so two stores from the same source
        // cannot both append.
        synchronized (this) {
            for (int idx = 0; idx < confList.size(); idx++) {
                // At most one stored configuration per source: a match is replaced in place,
                // keeping its position, and reported as modified instead of added.
                if (confList.get(idx).isSameSource(conf)) {
                    confList.set(idx, conf);
                    fireConfigurationModified(conf);
                    return;
                }
            }
            confList.add(conf);
            fireConfigurationAdded(conf);
        }
    }

    /**
     * Removes the Configuration in the model having the same identity.
     * @param   conf   the configuration to remove
     */
    public synchronized void removeConfiguration(Configuration conf) {
        if (conf == null) {
            return;
        }

        SourceType type = conf.getSource().getType();
        Domain domain = conf.getDomain();

        if (configurations.get(domain) == null) {
            new Throwable(
                "Trying to remove a configuration for a domain unknown by the model table.").printStackTrace();
            return;
        }

        List<Configuration> confList = configurations.get(domain).get(type);
        if (confList == null) {
            return;
        }
        int index = confList.indexOf(conf);
        // indexOf returns -1 when conf is not in the list, and get(-1) then throws, so callers
        // must pass a Configuration that is stored (equal by equals) under its own domain and
        // source type.
        Configuration removedConf = confList.get(index);
        confList.remove(index);
        // During bulk deletes the caller sends one aggregate event instead.
        if (!bulkDeleting) {
            fireConfigurationRemoved(removedConf);
        }
    }

    /**
     * Removes all Configurations for the specified source type in all domains.
     *
     * @param sourceType   the source to clear
     */
    public synchronized void clearConfigurations(SourceType sourceType) {
        Enumeration<Domain> domains = getSupportedDomains();
        Domain aDomain;
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();
            configurations.get(aDomain).get(sourceType).clear();
        }
    }

    /**
     * Removes all Configurations in the model in all domains.
     */
    public synchronized void clearAllConfigurations() {
        Enumeration<Domain> domains = getSupportedDomains();
        Domain aDomain;
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();

            Hashtable<SourceType, List<Configuration>> domainSubModel = configurations.get(aDomain);
            domainSubModel.get(SourceType.NE_FILE).clear();
            domainSubModel.get(SourceType.NE_PROV).clear();
            domainSubModel.get(SourceType.LOCAL_FILE).clear();
        }
    }

    /**
     * Refreshes the Configuration objects stored from local files, dispatching
     * completion to the listener.  Removes Configuration objects where the file no longer exists.
     *
     * @param   listener   the object for handling completion
     */
    public void refreshFromLocalFiles(OperationCompletionListener listener,
        boolean force) {
        // load the files on a separate thread
        RefreshHandlerRunnable runnable = new RefreshHandlerRunnable(listener,
            force);
        Thread modelThread = new Thread(runnable, "Topology Model File Refresh");
        modelThread.start();
    }

    class RefreshHandlerRunnable implements Runnable {
        private final OperationCompletionListener listener;
        private final boolean force;

        RefreshHandlerRunnable(OperationCompletionListener listener,
            boolean force) {
            this.listener = listener;
            this.force = force;
        }

        public void run() {
            runRefreshFromLocalFiles(listener, force);
        }
    }

    /**
     * Refreshes from the local files and produces the callback.
     *
     * @param   listener   the object for handling completion
     * @param   force    if true, a complete cleanup of storage will be forced
     */
    private void runRefreshFromLocalFiles(OperationCompletionListener listener,
        boolean force) {
        String errorStr = null;
        boolean modified = false;
        // The clear or prune runs under the model lock; the slow file scan and loading that follow
        // run without it.
        synchronized (this) {
            if (force) {
                clearConfigurations(SourceType.LOCAL_FILE);
                modified = true;
            } else {
                // Entries whose files have vanished are dropped with no per-configuration event;
                // the MODEL_CHANGED below covers them.
                modified = removeDeletedConfigurations();
            }
        }
        File[] filesToReload = getNewFiles();
        // Null means the golden directory could not be created or listed. No MODEL_CHANGED is
        // fired in that case, even if entries were just removed.
        if (filesToReload == null) {
            String cantRead = bundle.getStringSafely("ERROR.CANT_READ_GOLDEN");
            errorStr = cantRead;
            try {
                MessageFormat format = new MessageFormat(cantRead);
                errorStr = format.format(new Object[] {GOLDEN_DIRECTORY_PATH});
            } catch (RuntimeException re) {
                System.err.println(getClass().getCanonicalName() + " " +
                    re.getLocalizedMessage());
                errorStr = cantRead;
            }
        } else {
            if (filesToReload.length > 0) {
                modified = true;
                // suppress per-configuration events during the bulk load
                isConfigurationEventEnabled = false;
                errorStr = loadFiles(filesToReload, SourceType.LOCAL_FILE);
                isConfigurationEventEnabled = true;
            }
            if (modified) {
                fireModelChanged(null, DataSource.LOCAL_SYSTEM);
            }
        }
        // notify the listener on the event dispatch thread
        Runnable runnable = new OperationCompletionNotificationRunnable(
            listener, Operation.REFRESH_LOCAL_FILES, errorStr);
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * Loads specified files and store configurations in model.
     *
     * @param   files   the files to load.
     * @param   type   the type of source for the files
     */
    private String loadFiles(File[] files, SourceType type) {
        StringBuffer errorBuffer = new StringBuffer(200);
        // A bad file does not stop the load; each parse error becomes one line, and null means
        // every file loaded.
        for (File aFile : files) {
            try {
                Configuration aConf = loadConfigurationFromFile(aFile, type);
                storeConfiguration(aConf);
            } catch (ConfigurationParsingException e) {
                if (errorBuffer.length() != 0) {
                    errorBuffer.append('\n');
                }
                errorBuffer.append(e.getMessage());
            }
        }
        return (errorBuffer.length() == 0 ? null : errorBuffer.toString());
    }

    /**
     * Removes stored configurations for which there are no files.
     */
    private boolean removeDeletedConfigurations() {
        boolean deleted = false;

        Enumeration<Domain> domains = getSupportedDomains();
        Domain aDomain;
        Configuration aConf;
        File aFile;

        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();

            List<Configuration> localConfs = configurations.get(aDomain).get(
                SourceType.LOCAL_FILE);

            // idx goes up only when nothing was removed, since a removal shifts the next element
            // into the current slot.
            for (int idx = 0; idx < localConfs.size();) {
                aConf = localConfs.get(idx);
                aFile = aConf.getSource().getFile();
                boolean exists = false;
                // A configuration with no file, or whose file cannot be checked because of a
                // security exception, counts as deleted and is removed.
                if (aFile != null) {
                    try {
                        exists = aFile.exists();
                    } catch (java.lang.SecurityException sec) {
                    }
                }
                if (!exists) {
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
     * Dispatches a runnable to delete the configuration files.
     * @param configFileList   the configuration files to remove
     * @param listener   a listener to track the success of this operation
     */
    public void deleteConfigurationFiles(List<Configuration> configFileList,
        OperationCompletionListener listener) {
        deleteConfigFilesRunnable runnable = new deleteConfigFilesRunnable(
            listener, configFileList);
        Thread modelThread = new Thread(runnable, "Delete Configuration Files");
        modelThread.start();
    }

    class deleteConfigFilesRunnable implements Runnable {
        private final OperationCompletionListener listener;
        private final List<Configuration> configFileList;

        deleteConfigFilesRunnable(OperationCompletionListener listener,
            List<Configuration> configFileList) {
            this.listener = listener;
            this.configFileList = configFileList;
        }

        public void run() {
            runDeleteConfigFiles(listener, configFileList);
        }
    }

    /**
     * Removes the configuration files and notifies the listener of the completion.
     * @param configFileList   the configuration files to remove
     * @param listener   a listener to track the success of this operation
     */
    private void runDeleteConfigFiles(OperationCompletionListener listener,
        List<Configuration> configFileList) {
        StringBuffer deletedFiles = new StringBuffer();
        StringBuffer failedDeletions = new StringBuffer();
        String DLT_FAILED = bundle.getStringSafely("ERROR.FAILED_DELETE");
        String DLT_SUCCESS = bundle.getStringSafely("ERROR.DELETED");
        for (Configuration aConfig : configFileList) {
            if (aConfig == null) {
                continue;
            }
            ConfigurationSource source = aConfig.getSource();
            // Only LOCAL_FILE configurations with a file are deleted; others are skipped quietly
            // and appear in neither list. The model is not changed; a later refresh removes the
            // entries.
            if (source.getType() != SourceType.LOCAL_FILE) {
                continue;
            }
            File deleteMe = source.getFile();
            if (deleteMe == null) {
                continue;
            }

            try {
                // now delete the file
                if (deleteMe.delete()) {
                    deletedFiles.append(DLT_SUCCESS + deleteMe.toString() +
                        "\n");
                } else {
                    failedDeletions.append(DLT_FAILED + deleteMe.toString() +
                        "\n");
                }
            } catch (java.lang.SecurityException sec) {
                failedDeletions.append(DLT_FAILED + deleteMe.toString() + "\n");
            } catch (Throwable e) {
                failedDeletions.append(DLT_FAILED + deleteMe.toString() + "\n");
            }
        }
        String localizedError = null;
        // Successes are reported only together with failures; if every deletion worked the
        // listener gets a null error.
        if (failedDeletions.length() != 0) {
            localizedError = deletedFiles.toString() + "\n" +
                failedDeletions.toString();
        }
        Runnable runnable = new OperationCompletionNotificationRunnable(
            listener, Operation.DELETE, localizedError);
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * Determines if the files in the Golden Directory contain any new files
     * compared to those already in the Model's stored Configurations.
     *
     * @return   File list containing any newer prov files in the Golden Directory
     */
    private File[] getNewFiles() {
        Domain aDomain;
        File aFile;
        List<Configuration> localConfs;
        // Stored configurations are looked up by absolute path so each listed file can be matched
        // to what is already loaded.
        HashMap<String, Configuration> confMap = new HashMap<String, Configuration>(127);

        Enumeration<Domain> domains = getSupportedDomains();
        while (domains.hasMoreElements()) {
            aDomain = domains.nextElement();

            localConfs = getLocalFileConfigurations(aDomain);

            for (Configuration aConf : localConfs) {
                aFile = aConf.getSource().getFile();
                if (aFile == null) {
                    continue;
                }
                try {
                    confMap.put(aFile.getAbsolutePath(), aConf);
                } catch (java.lang.SecurityException sec) {
                }
            }
        }

        if (!isGoldenDirExists()) {
            return null;
        }

        File goldenDirectory = GOLDEN_DIRECTORY_PATH;
        FileFilterGeneric filter = new FileFilterGeneric(CONFIGURATION_FILE_EXT,
            "(*" + CONFIGURATION_FILE_EXT + ")");

        File[] files = null;
        try {
            files = goldenDirectory.listFiles(filter);
        } catch (java.lang.SecurityException sec) {
        }
        if (files == null) {
            return null;
        }

        Vector<File> newFiles = new Vector<File>(files.length);

        for (File goldenFile : files) {
            String path = null;
            try {
                // Directories and unreadable files are skipped, not reported as errors.
                if (!goldenFile.isFile() || !goldenFile.canRead()) {
                    continue;
                }

                path = goldenFile.getAbsolutePath();
            } catch (java.lang.SecurityException sec) {
                continue;
            }

            if (path != null) {
                Configuration storedConf = confMap.get(path);

                if (storedConf == null) {
                    newFiles.add(goldenFile);
                } else {
                    try {
                        long lastFileModified = goldenFile.lastModified();
                        long lastConfModified = storedConf.getSource().getLastModified();
                        // A known file is loaded again only when it is strictly newer than the
                        // stored timestamp; storeConfiguration then replaces the entry with the
                        // same source.
                        if (lastFileModified > lastConfModified) {
                            newFiles.add(goldenFile);
                        }
                    } catch (java.lang.SecurityException sec) {
                    }
                }
            }
        }

        File[] resultArray = new File[newFiles.size()];
        return newFiles.toArray(resultArray);
    }

    /**
     * Returns a list of the supported domains.
     *
     * @return    the list of supported domains
     */
    private Enumeration<Domain> getSupportedDomains() {
        // The domains are the keys of domainExtentions, so only domains registered through
        // setDomainExtention are scanned.
        return domainExtentions.keys();
    }

    /**
     * Used to prevent expensive cascading from LOCAL_FILE actions to
     * event-based updates of the List Widgets
     */
    private boolean isConfigurationEventEnabled = true;

    private boolean bulkDeleting = false;

    /**
     * Broadcasts notification of a model update.
     *
     * @param   domain   the domain that changed.
     * @param   source   the source type involved.
     */
    private void fireModelChanged(Domain domain, DataSource source) {
        Vector<TopologyModelListener> listeners;
        if (domain != null) {
            // Listener lists are copied so listeners can add or remove themselves while
            // notifications are queued; a null domain means every registered domain.
            listeners = (Vector<TopologyModelListener>) modelListeners.get(
                domain).clone();
        } else {
            Enumeration<Domain> domains = getSupportedDomains();
            listeners = new Vector<TopologyModelListener>();

            Domain aDomain;
            while (domains.hasMoreElements()) {
                aDomain = domains.nextElement();

                listeners.addAll(modelListeners.get(aDomain));
            }
        }

        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, source,
                NotificationType.MODEL_CHANGED);
            // Listeners are always called on the event dispatch thread, whichever thread changed
            // the model.
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Broadcasts notification of a configuration addition.
     *
     * @param   conf   the configuration that was added.
     */
    private void fireConfigurationAdded(Configuration conf) {
        if (!isConfigurationEventEnabled) {
            return;
        }

        Domain domain = conf.getDomain();

        Vector<TopologyModelListener> listeners = (Vector<TopologyModelListener>) modelListeners.get(
            domain).clone();

        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, conf,
                NotificationType.CONFIGURATION_ADDED);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Broadcasts notification of a configuration modification.
     *
     * @param   conf   the configuration that was modified.
     */
    private void fireConfigurationModified(Configuration conf) {
        if (!isConfigurationEventEnabled) {
            return;
        }

        Domain domain = conf.getDomain();

        Vector<TopologyModelListener> listeners = (Vector<TopologyModelListener>) modelListeners.get(
            domain).clone();

        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, conf,
                NotificationType.CONFIGURATION_MODIFIED);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Broadcasts notification of a configuration removal.
     *
     * @param   conf   the configuration that was removed.
     */
    private void fireConfigurationRemoved(Configuration conf) {
        if (!isConfigurationEventEnabled) {
            return;
        }

        Domain domain = conf.getDomain();

        Vector<TopologyModelListener> listeners = (Vector<TopologyModelListener>) modelListeners.get(
            domain).clone();

        for (TopologyModelListener listener : listeners) {
            Runnable runnable = new ModelNotificationRunnable(listener, conf,
                NotificationType.CONFIGURATION_REMOVED);
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Broadcasts notification of an updated NE model population.
     *
     * @param   products   the vector of products.
     */
    private void fireNeModelPopulated(Vector<Product> products) {
        // The listener list is copied so it can change while notifications are being queued.
        Vector<NEModelPopulationListener> listeners = (Vector<NEModelPopulationListener>) populationListeners.clone();

        for (NEModelPopulationListener listener : listeners) {
            Runnable runnable = new NeModelNotificationRunnable(listener,
                products);
            SwingUtilities.invokeLater(runnable);
        }
    }
}
