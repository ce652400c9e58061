package com.jalnovel.optical.sm.login;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.login.advanced.LoginCredentialsController;
import com.jalnovel.optical.sm.login.advanced.SNMPLoginController;
import com.jalnovel.optical.sm.login.advanced.TL1LoginControllerChallResp;
import com.jalnovel.optical.sm.login.dialog.LoginControllerI;
import com.jalnovel.optical.sm.login.manager.ProfileManagerController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.AsyncWork;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.Profile;
import com.jalnovel.tnui.login.ProfileMgr;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.login.PropertyListComparator;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.GatewayConnectorI;
import com.jalnovel.tnui.product.ModelError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.Immutable;
import net.jcip.annotations.ThreadSafe;

/**
 * Backs the main Login display with current historical login data from the
 * login data file.
 */
@ThreadSafe
public class LoginDataModel extends CommonModel implements LoginResource
{

    /**
     * Prefix for the packaging lookup key; the product key is appended, so product "X" is looked
     * up as "LoginControllerI.X".
     */
    private static final String LOGIN_CONTROLLER_I = "LoginControllerI."; //$NON-NLS-1$

    private static final String GATEWAY_NE;

    /**
     * Resolved once at class load, before any instance exists, because the login history defaults
     * and the cull rule compare against this value.
     */
    static
    {
        GATEWAY_NE = bundle.getStringSafely("LoginNEList.GatewayNE"); //$NON-NLS-1$
    }

    /**
     * The single model; created by getInstance and read by the shutdown hook and
     * appendProfileDefaults.
     */
    private static LoginDataModel instance;
    /**
     * Lazily created gateway definitions, keyed by gateway key.
     */
    private static Hashtable<String, GatewayConnectorI> definitionGateways;

    /**
     * Built once from the build's product keys and never rebuilt; its key set is what
     * getNETypeKeys reports.
     */
    private static Hashtable<String, Class> loginControllerClasses;
    @GuardedBy("this")
    private HistoricalLoginData historicalLoginData;

    @GuardedBy("this")
    private HistoricalConnectionData historicalConnectionData;

    /**
     * Final so the shutdown hook and requestDataStorage always reach the same storage worker.
     */
    private final StoreLoginData storeData;

    /**
     * This class holds all of the login data and provides basic organizational
     * I/O commands.
     */
    @Immutable
    private class HistoricalLoginData extends Hashtable<String, Hashtable<String, PropertyList>>
    {

        /**
         * Each NE type is seeded with a gateway NE entry, so every known type has at least one
         * record before any file data arrives.
         */
        HistoricalLoginData()
        {
            super();
            Iterator<PropertyList> defaults = getLoginDataDefaults().iterator();
            while (defaults.hasNext())
            {
                addData(defaults.next());
            }
        }

        /**
         * Pull the login data storage preference for this class.
         * 
         * @return maximum number of login records that can be stored for each
         * login NE type. Default value is 5.
         */
        private int getMaxLoginDataStorage()
        {
            // Used when the preference is not a number; a parse failure is logged and storage
            // falls back to 5 records per NE type.
            int max = 5;
            try
            {
                max = Integer.parseInt(GeneralPreferenceUtilities.getLoginNeValue());
            }
            catch (NumberFormatException e)
            {
                Context.logError(
                    "LoginDataModel encountered invalid preference value for Login NE.", //$NON-NLS-1$
                    e);
            }

            return max;
        }

        /**
         * Returns all stored login data without duplicate collection entries.
         * 
         * @return a collection containing no duplicate objects.
         */
        Collection<PropertyList> allData()
        {
            // Values are collected in a Vector and checked with contains, so the same PropertyList
            // held under two keys is returned once.
            Vector<PropertyList> values = new Vector<PropertyList>();

            Iterator<String> innerTables = keySet().iterator();
            while (innerTables.hasNext())
            {
                Iterator<PropertyList> data = get(innerTables.next()).values().iterator();
                while (data.hasNext())
                {
                    PropertyList temp = data.next();
                    if (!values.contains(temp))
                    {
                        values.add(temp);
                    }
                }
            }

            return values;
        }

        /**
         * Get a data value from the data structure for a key.
         * 
         * @param key
         * @return the data stored under this key if it exists, null if it does
         * not exist or if any argument is either null or invalid.
         */
        private PropertyList getDataForKey(final PropertyList key)
        {
            // A login key has exactly two properties, the NE type and the login NE. A list with
            // any other number of entries is not treated as a key, even if it holds both.
            if ((key == null) || (key.keySet().size() != 2))
            {
                return null;
            }

            String neType = key.getStringProperty("LoginNodeType");
            String loginNE = key.getStringProperty("LoginNE");
            if ((neType == null) || (loginNE == null))
            {
                return null;
            }
            PropertyList result = null;
            Hashtable<String, PropertyList> innerHash = get(neType);
            if (innerHash != null)
            {
                result = innerHash.get(loginNE);
            }

            return result;
        }

        /**
         * Add the provided login data to the table. Assumes data has been
         * preprocessed to include required values.
         * 
         * @param loginData login information required to log into a system.
         * @return true if the data was added, false if there was an error with
         * the provided data.
         */
        boolean addData(final PropertyList loginData)
        {
            // A null key means the data lacks an NE type or login NE, or names an NE type unknown
            // to this build. Such data is never stored.
            PropertyList key = getLoginDataKey(loginData);
            if (key == null)
            {
                return false;
            }
            String neType = loginData.getStringProperty("LoginNodeType");
            String loginNE = loginData.getStringProperty("LoginNE");
            // Taken before the insert; null here means this NE type has no inner table yet.
            SortedSet<PropertyList> all = allDataForNEType(neType);

            PropertyList existing = getDataForKey(key);
            if (existing != null)
            {
                Comparator<PropertyList> comp = new PropertyListComparator();
                int compare = comp.compare(loginData, existing);
                // When the new data sorts after the stored record for the same NE, it is rejected
                // and the stored record is kept. Equal or earlier data replaces it.
                if (compare > 0)
                {
                    return false;
                }
                get(neType).remove(loginNE);
            }

            // The first record for an NE type creates its inner table. After this, get(neType) is
            // never null below.
            if (all == null)
            {
                put(neType, new Hashtable<String, PropertyList>());
            }
            get(neType).put(loginNE, loginData);

            Hashtable<String, PropertyList> innerTable = get(neType);
            // A sorted snapshot of the inner table. Culling walks it from the end, so records that
            // sort last are dropped first.
            SortedSet<PropertyList> allLoginData = new TreeSet<PropertyList>(
                new PropertyListComparator());
            allLoginData.addAll(innerTable.values());

            // Cull extra values
            while (innerTable.keySet().size() > getMaxLoginDataStorage())
            {
                PropertyList remove = allLoginData.last();
                // The gateway NE entry is never culled, so the default login choice always
                // survives.
                if (!GATEWAY_NE.equals(remove.getStringProperty("LoginNE")))
                {
                    innerTable.remove(remove.getStringProperty("LoginNE"));
                }
                // Removed from the snapshot in every case, so the next pass looks at the next-last
                // record.
                allLoginData.remove(remove);
            }

            return true;
        }

        /**
         * Return historical login data for the given NE type.
         * 
         * @param neType the type of login data requested, non-null String.
         * @return returns an sorted set of login data for the selected NE type.
         * Returns null if the NE type was invalid.
         */
        SortedSet<PropertyList> allDataForNEType(final String neType)
        {
            // Null for an unknown type lets callers tell "no table" apart from an empty one.
            if ((neType == null) || !keySet().contains(neType))
            {
                return null;
            }
            // Returns a fresh set, so callers can iterate it without holding the store's lock.
            TreeSet<PropertyList> results = new TreeSet<PropertyList>(new PropertyListComparator());
            Iterator<PropertyList> values = get(neType).values().iterator();
            while (values.hasNext())
            {
                results.add(values.next());
            }
            return results;
        }

        /**
         * Generate a PropertyList with the minimum/essential data for the key
         * 
         * @param data that may contain the appropriate key values
         * @return the PropertyList containing key values or null if not
         * available or the provided list was null.
         */
        private PropertyList getLoginDataKey(final PropertyList data)
        {
            if (data == null)
            {
                return null;
            }
            String neType = data.getStringProperty("LoginNodeType");
            // Only NE types known to the build's login controllers are accepted. Data for any
            // other product is dropped.
            if ((neType == null) || !getNETypeKeys().contains(neType))
            {
                return null;
            }
            String loginNE = data.getStringProperty("LoginNE");
            if (loginNE == null)
            {
                return null;
            }

            PropertyList keys = new PropertyList();
            keys.setProperty("LoginNodeType", neType);
            keys.setProperty("LoginNE", loginNE);

            return keys;
        }

        /**
         * This method is used to add the minimal defaults to the current login
         * data. These defaults make the data persistent and pre-load the Login
         * UI with acceptable values.
         * 
         * @return a collection possibly containing PropertyLists with default
         * values.
         */
        private Collection<PropertyList> getLoginDataDefaults()
        {
            Vector<PropertyList> defaults = new Vector<PropertyList>();

            // One gateway NE default per NE type; these are added through addData like any other
            // record.
            Iterator<String> neTypes = getNETypeKeys().iterator();
            while (neTypes.hasNext())
            {
                PropertyList loginDataDefaults = new PropertyList();
                loginDataDefaults.setProperty("LoginNodeType", neTypes.next());
                loginDataDefaults.setProperty("LoginNE", GATEWAY_NE);

                defaults.add(loginDataDefaults);
            }

            return defaults;
        }
    }

    /**
     * This class holds all of the connection data and provides basic
     * organizational I/O commands.
     */
    @Immutable
    private class HistoricalConnectionData extends Hashtable<String, Hashtable<String, Hashtable<String, PropertyList>>>
    {

        /**
         * Seeds one record per gateway and connection type, built from each controller's own
         * defaults.
         */
        HistoricalConnectionData()
        {
            super();
            Iterator<PropertyList> defaults = getConnectionDataDefaults().iterator();
            while (defaults.hasNext())
            {
                addData(defaults.next());
            }
        }

        /**
         * Pull the connection data storage preference for this class.
         * 
         * @return maximum number of connection records that can be stored for
         * each gateway and connection type. Default value is 5.
         */
        private int getMaxConnectionDataStorage()
        {
            int max = 5;
            try
            {
                // Uses the host name/address preference. A non-numeric value is logged and the
                // limit stays at 5 per gateway and connection type.
                max = Integer.parseInt(GeneralPreferenceUtilities.getHostNameAddressValue());
            }
            catch (NumberFormatException e)
            {
                Context.logError(
                    "LoginDataModel encountered invalid preference value for Host Name Address.", //$NON-NLS-1$
                    e);
            }

            return max;
        }

        /**
         * Returns all stored connection data without duplicate collection
         * entries.
         * 
         * @return a collection containing no duplicate objects.
         */
        Collection<PropertyList> allData()
        {
            Vector<PropertyList> values = new Vector<PropertyList>();

            // Walks three levels: gateway, then connection type, then unique value. The result
            // holds each list once, compared with contains.
            Iterator<Map.Entry<String, Hashtable<String, Hashtable<String, PropertyList>>>> outerTables = entrySet().iterator();
            while (outerTables.hasNext())
            {
                Map.Entry<String, Hashtable<String, Hashtable<String, PropertyList>>> outer = outerTables.next();
                Iterator<Map.Entry<String, Hashtable<String, PropertyList>>> innerTables = outer.getValue().entrySet().iterator();
                while (innerTables.hasNext())
                {
                    Map.Entry<String, Hashtable<String, PropertyList>> inner = innerTables.next();
                    Iterator<PropertyList> data = inner.getValue().values().iterator();
                    while (data.hasNext())
                    {
                        PropertyList temp = data.next();
                        if (!values.contains(temp))
                        {
                            values.add(temp);
                        }
                    }
                }
            }

            return values;
        }

        /**
         * Get a data value from the data structure for a key.
         * 
         * @param key
         * @return the data stored under this key if it exists, null if it does
         * not exist or if the key was invalid/null.
         */
        private PropertyList getDataForKey(final PropertyList key)
        {
            // A connection key always has three properties: gateway, connection type and one
            // controller-specific unique key.
            if ((key == null) || (key.keySet().size() != 3))
            {
                return null;
            }

            String gateway = null;
            String connType = null;
            String uniqueValue = null;
            String uniqueKey = null;

            // Holds the key's lock while iterating its key set.
            synchronized (key)
            {
                Iterator<String> keyIterator = key.keySet().iterator();
                while (keyIterator.hasNext())
                {
                    String tempKey = keyIterator.next();

                    if ("GatewayNodeType".equals(tempKey))
                    {
                        gateway = key.getStringProperty(tempKey);
                    }
                    else if ("ConnectionType".equals(tempKey))
                    {
                        connType = key.getStringProperty(tempKey);
                    }
                    else
                    {
                        // Any property other than gateway or connection type is taken as the
                        // unique key. With exactly three entries, that is the controller's first
                        // connection data key.
                        uniqueKey = tempKey;
                        uniqueValue = key.getStringProperty(tempKey);
                    }
                }
            }

            if ((gateway == null) || (connType == null) || (uniqueKey == null) ||
                (uniqueValue == null))
            {
                return null;
            }
            PropertyList result = null;
            Hashtable<String, Hashtable<String, PropertyList>> outerHash = get(gateway);
            if (outerHash != null)
            {
                Hashtable<String, PropertyList> innerHash = outerHash.get(connType);
                if (innerHash != null)
                {
                    result = innerHash.get(uniqueValue);
                }
            }

            return result;
        }

        /**
         * Add the provided connection data to the table. To reduce the data
         * storage requirements only connection data for the user defined number
         * of connection settings will be stored.
         * 
         * @param loginData containing the required connection information
         * required to log into a gateway NE.
         * @return true if the data value was added successfully.
         */
        boolean addData(final PropertyList loginData)
        {
            // Null when the gateway, the connection type, a matching controller, or the unique
            // value is missing. Such data is never stored.
            PropertyList key = getConnectionDataKey(loginData);
            if (key == null)
            {
                return false;
            }

            String gateway = null;
            String connType = null;
            String uniqueValue = null;
            String uniqueKey = null;

            // Same decoding as getDataForKey. The key comes from getConnectionDataKey, so it
            // always has these three parts.
            synchronized (key)
            {
                Iterator<String> keyIterator = key.keySet().iterator();
                while (keyIterator.hasNext())
                {
                    String tempKey = keyIterator.next();

                    if ("GatewayNodeType".equals(tempKey))
                    {
                        gateway = key.getStringProperty(tempKey);
                    }
                    else if ("ConnectionType".equals(tempKey))
                    {
                        connType = key.getStringProperty(tempKey);
                    }
                    else
                    {
                        uniqueKey = tempKey;
                        uniqueValue = key.getStringProperty(tempKey);
                    }
                }
            }

            if ((gateway == null) || (connType == null) || (uniqueKey == null) ||
                (uniqueValue == null))
            {
                return false;
            }

            // Taken before any change; null means there is no inner table yet for this gateway and
            // connection type.
            SortedSet<PropertyList> all = allDataForGatewayAndConnType(gateway, connType);
            PropertyList existing = getDataForKey(key);
            if (existing != null)
            {
                Comparator<PropertyList> comp = new PropertyListComparator();
                int compare = comp.compare(loginData, existing);
                // As with login data: when the incoming record sorts after the stored one, it is
                // rejected. Otherwise it replaces the stored one.
                if (compare > 0)
                {
                    return false;
                }
                get(gateway).get(connType).remove(uniqueValue);
            }

            Hashtable<String, PropertyList> innerTable;
            // Creates the outer table for a new gateway and the inner table for a new connection
            // type as needed. A gateway may already exist with other connection types.
            if (all == null)
            {
                Hashtable<String, Hashtable<String, PropertyList>> outer = get(gateway);
                innerTable = new Hashtable<String, PropertyList>();
                if (outer == null)
                {
                    outer = new Hashtable<String, Hashtable<String, PropertyList>>();
                    put(gateway, outer);
                    outer.put(connType, innerTable);
                }
                else
                {
                    outer.put(connType, innerTable);
                }
            }
            else
            {
                innerTable = get(gateway).get(connType);
            }
            innerTable.put(uniqueValue, loginData);

            // A sorted snapshot; the records that sort last are culled first until the table fits
            // the storage limit.
            SortedSet<PropertyList> allConnectionData = new TreeSet<PropertyList>(
                new PropertyListComparator());
            allConnectionData.addAll(innerTable.values());

            while (innerTable.keySet().size() > getMaxConnectionDataStorage())
            {
                PropertyList remove = allConnectionData.last();
                // Records are keyed by their unique value, so the same unique key is read from the
                // record being removed. Unlike login data, no connection record is exempt.
                innerTable.remove(remove.getStringProperty(uniqueKey));
                allConnectionData.remove(remove);
            }
            return true;
        }

        /**
         * Return historical connection data for the given gateway and
         * connection type.
         * 
         * @param gateway type requested
         * @param connType type requested
         * @return list of connection data for the selected gateway and
         * connection type, null if the gateway or the conn type are invalid.
         */
        SortedSet<PropertyList> allDataForGatewayAndConnType(String gateway, String connType)
        {
            // Null is returned when either level is missing, not an empty set.
            if ((gateway == null) || !keySet().contains(gateway))
            {
                return null;
            }
            if ((connType == null) || !get(gateway).keySet().contains(connType))
            {
                return null;
            }

            TreeSet<PropertyList> results = new TreeSet<PropertyList>(new PropertyListComparator());
            results.addAll(get(gateway).get(connType).values());
            return results;
        }

        /**
         * Generate a PropertyList with the minimum/essential data for the key
         * 
         * @param data that may contain the appropriate key values
         * @return the PropertyList containing key values or null if not
         * available or the provided list was null.
         */
        private PropertyList getConnectionDataKey(final PropertyList data)
        {
            if (data == null)
            {
                return null;
            }

            String gatewayKey = data.getStringProperty("GatewayNodeType");
            String connectionTypeKey = data.getStringProperty("ConnectionType");

            if ((gatewayKey == null) || (connectionTypeKey == null))
            {
                return null;
            }

            // The controller decides which property identifies a connection. Without a matching
            // controller, the data cannot be keyed.
            ConnectionTypeControllerI controller = getConnTypeController(data);

            if (controller == null)
            {
                return null;
            }

            List<String> dataKeys = controller.getConnectionDataKeys();
            if ((dataKeys == null) || (dataKeys.size() <= 0))
            {
                return null;
            }
            // Only the first connection data key identifies a record. Other keys are stored with
            // it but do not tell records apart.
            String uniqueConnTypeKey = dataKeys.toArray()[0].toString();
            if (uniqueConnTypeKey == null)
            {
                return null;
            }
            // Example: if the first data key is "IP", two records with the same IP under one
            // gateway and connection type are treated as one record.
            String uniqueConnTypeValue = data.getStringProperty(uniqueConnTypeKey);
            if (uniqueConnTypeValue == null)
            {
                return null;
            }

            PropertyList connectionDataKeys = new PropertyList();
            connectionDataKeys.setProperty("GatewayNodeType", gatewayKey);
            connectionDataKeys.setProperty("ConnectionType", connectionTypeKey);
            connectionDataKeys.setProperty(uniqueConnTypeKey, uniqueConnTypeValue);
            return connectionDataKeys;
        }

        /**
         * This method is used to add the minimal defaults to the current
         * connection data.
         * 
         * @return a collection possibly containing PropertyLists with default
         * values.
         */
        private Collection<PropertyList> getConnectionDataDefaults()
        {
            Vector<PropertyList> defaults = new Vector<PropertyList>();

            Iterator<String> gateways = getGatewayKeys().iterator();
            while (gateways.hasNext())
            {
                String gatewayKey = gateways.next();

                // Gateways whose definition could not be created are skipped, not failed.
                GatewayConnectorI gateway = getDefinitionGateway(gatewayKey);
                if (gateway == null)
                {
                    continue;
                }

                List<ConnectionTypeControllerI> connTypeList = gateway.getConnectionTypeControllers();
                Iterator<ConnectionTypeControllerI> ConnTypeControllers = connTypeList.iterator();

                while (ConnTypeControllers.hasNext())
                {
                    ConnectionTypeControllerI controller = ConnTypeControllers.next();

                    PropertyList connectionDataDefaults = new PropertyList();
                    connectionDataDefaults.setProperty("GatewayNodeType", gatewayKey);
                    // Stored under the localized connection type name, the same name
                    // getConnTypeController matches on.
                    connectionDataDefaults.setProperty("ConnectionType",
                        controller.getLocalizedConnectionType());

                    // The controller's default values are copied in, so the seed record carries
                    // the unique key that getConnectionDataKey needs.
                    controller.getConnectionDataDefaults().copyInto(connectionDataDefaults);

                    defaults.add(connectionDataDefaults);
                }
            }

            return defaults;
        }
    }

    /**
     * This class is responsible for storing any user data updates to the data
     * file.
     */
    @ThreadSafe
    private class StoreLoginData extends AsyncWork
    {

        /**
         * Set only when the file is read-only. doWork returns it to stop the storage thread.
         */
        private boolean terminateStorageThread = false;
        /**
         * Guarded by the StoreLoginData monitor. doWork waits on it and loadFinished clears it.
         */
        private boolean loadFileInProgress = false;

        /**
         * This class is used to listen for load events initiated to retrieve
         * data files in this thread, and any errors that are observed in that
         * load.
         */
        private class StoreDataListener implements ModelListenerI
        {
            /**
             * Set for any load error except the read-only message. It is never reset, and each
             * doWork creates a new listener.
             */
            private boolean errorFound = false;
            private boolean readOnly = false;

            StoreDataListener()
            {}

            /**
             * Ignore this event.
             */
            public void modelChanged(Object aModel, Object obj)
            {}

            /**
             * Ignore this event.
             */
            public void modelDisposed(Object aModel, Object obj)
            {}

            /**
             * Receive the refresh events from the loadFileData method call and
             * notify the StoreLoginData class that the load has finished.
             */
            public void modelRefreshed(Object aModel, Object obj)
            {
                // Wakes doWork. Each refresh event ends the current wait, whatever load caused it.
                loadFinished();
            }

            /**
             * Observe load errors generated by load process. This method should
             * record any errors that occur and display them to the user.
             */
            public void modelError(Object aModel, Object obj)
            {
                if (obj instanceof ModelError)
                {
                    String error = ((ModelError) obj).errorLogText; // (I)ErrorMessage
                    final String message = ((ModelError) obj).userErrorText; // Localized
                    // (L)
                    // Message
                    String action = ((ModelError) obj).actionText; // (I)ActionText
                    String actionText = ""; //$NON-NLS-1$
                    if (action != null)
                    {
                        // A read-only file is reported once per model. A later read-only error
                        // returns before a second dialog is built.
                        if ("ReadOnly.message".equals(action)) // $NON-NLS$ //$NON-NLS-1$
                        {
                            readOnly = true;
                            // The model's monitor guards the flag shared with LoadDataListener and
                            // requestDataStorage.
                            synchronized (aModel)
                            {
                                if (!((LoginDataModel) aModel).readOnlyErrorDisplayed)
                                {
                                    ((LoginDataModel) aModel).readOnlyErrorDisplayed = true;
                                }
                                else
                                {
                                    return;
                                }
                            }
                        }
                        else
                        {
                            // Any other action text counts as a load error and blocks storing on
                            // this pass.
                            errorFound = true;
                        }
                        actionText = bundle.getStringSafely(action);
                    }
                    else
                    {
                        errorFound = true;
                    }
                    WarningDialog oDlg = new WarningDialog(Context.getFrame(),
                        bundle.getStringSafely(error), actionText, Options.OK, null,
                        OptionDialog.WARNING, true);
                    oDlg.setScrollableMessage(message);
                    try
                    {
                        // Shows the dialog on the Swing thread. An interrupt while waiting only
                        // skips the wait.
                        oDlg.showInSwingThread();
                    }
                    catch (InterruptedException e)
                    {}
                }
            }

            /**
             * 
             * @return true if any error was found during the load process,
             * false if no errors were encountered (but may be suitable for an
             * updated status reading).
             */
            public boolean isErrorFound()
            {
                return this.errorFound;
            }

            /**
             * 
             * @return true if the data file is read only.
             */
            public boolean isReadOnly()
            {
                return this.readOnly;
            }
        }

        /**
         * Reloads the data file, waits for the load to finish and then stores
         * the current data to the file if no errors were observed.
         * 
         * @return true if the storage thread should terminate.
         */
        public synchronized boolean doWork()
        {
            // The file is reloaded first, so records already on disk are merged into memory before
            // the merged set is written back.
            LoginDataModel model = getInstance();

            StoreDataListener errorListener = new StoreDataListener();
            // Added before loadFileData so that no refresh or error from this load is missed.
            model.addModelListener(errorListener);
            loadFileInProgress = true;
            model.loadFileData();
            // Waits in a loop because wait can wake without notify. Only loadFinished clears the
            // flag.
            while (loadFileInProgress)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {}
            }

            // Writes only when the reload was clean. The second check catches errors raised by the
            // store itself.
            if (!checkForErrors(errorListener))
            {
                SortedSet<PropertyList> dataToStore = LoginDataModel.this.getData();
                loginDataFileManager.storeDataToFile(dataToStore);
                checkForErrors(errorListener);
            }

            // Removed on every path, so listeners do not build up across passes.
            model.removeModelListener(errorListener);

            // True only after a read-only file was seen; the worker then stops signalling storage.
            return terminateStorageThread;
        }

        /**
         * Method used to notify thread of completion.
         */
        private synchronized void loadFinished()
        {
            this.loadFileInProgress = false;
            // notifyAll wakes the waiting doWork. This needs the same monitor doWork holds while
            // waiting.
            notifyAll();
        }

        /**
         * 
         * @param listener containing the record of any errors obtained during
         * the load process.
         * @return true if an error was found in the load process or if the
         * data file is read only.
         */
        private boolean checkForErrors(StoreDataListener listener)
        {
            // Read-only wins over other errors; the storage thread is told to end rather than
            // retry.
            if (listener.isReadOnly())
            {
                this.terminateStorageThread = true;
                return true;
            }
            else if (listener.isErrorFound())
            {
                // On a load error, the worker signals itself, so another pass is scheduled.
                this.signal();
                return true;
            }
            return false;
        }
    }

    /**
     * This class is a basic listener that ignores most events fired but reports
     * any errors that it sees.
     */
    @Immutable
    private class LoadDataListener implements ModelListenerI
    {

        /**
         * NO impl.
         */
        public void modelChanged(Object aModel, Object obj)
        {}

        /**
         * NO impl.
         */
        public void modelDisposed(Object aModel, Object obj)
        {}

        /**
         * Recieve the refresh events from the loadFileData call and remove this
         * listener from the LoginDataModel.
         */
        public void modelRefreshed(Object aModel, Object obj)
        {
            // One-shot listener: it removes itself on the first refresh. fireModelRefreshed
            // iterates a copy of the listener list, so this removal is allowed during the loop.
            getInstance().removeModelListener(this);
        }

        /**
         * Observe any errors generated by load process. This method should
         * record any errors that occur and display them to the user.
         */
        public void modelError(Object aModel, Object obj)
        {
            if (obj instanceof ModelError)
            {
                final String error = ((ModelError) obj).errorLogText; // (I)ErrorMessage
                final String message = ((ModelError) obj).userErrorText; // Localized
                // (L)
                // Message
                String action = ((ModelError) obj).actionText; // (I)ActionText
                final String actionText;
                if (action != null)
                {
                    // A repeated read-only error is not shown again. This shares the once-only
                    // flag with the storage listener.
                    if (action.equals("ReadOnly.message")) // $NON-NLS$
                    {
                        synchronized (aModel)
                        {
                            if (!((LoginDataModel) aModel).readOnlyErrorDisplayed)
                            {
                                ((LoginDataModel) aModel).readOnlyErrorDisplayed = true;
                            }
                            else
                            {
                                return;
                            }

                        }
                    }
                    actionText = bundle.getStringSafely(action);
                }
                else
                {
                    actionText = ""; //$NON-NLS-1$
                }
                
                // The dialog is built and shown on the Swing event thread. It runs now if already
                // there, otherwise later.
                Runnable showWarning = new Runnable()
                {

                    public void run()
                    {
                        WarningDialog oDlg = new WarningDialog(Context.getFrame(),
                            bundle.getStringSafely(error), actionText, Options.OK, null,
                            OptionDialog.WARNING, true);
                        oDlg.setScrollableMessage(message);
                        oDlg.show();
                    }
                    
                };
                
                if(SwingUtilities.isEventDispatchThread())
                {
                    showWarning.run();
                }
                else
                {
                    SwingUtilities.invokeLater(showWarning);
                }
            }
        }
    }

    /**
     * Once set, it is never cleared. requestDataStorage stops asking for storage from then on.
     */
    @GuardedBy("this")
    private boolean readOnlyErrorDisplayed = false;
    @GuardedBy("this")
    private boolean isFileDataLoaded = false;
    /**
     * A Boolean, not a boolean. A null value makes loadFileData return without starting a load.
     */
    @GuardedBy("this")
    private Boolean loadInProgress = false;

    private final LoginDataFileManager loginDataFileManager = new LoginDataFileManager();

    /**
     * This method retrieves an instance of the login data model, responsible
     * for storing current profile data to show to users for convenient access.
     * Only one instance of this data model can exist.
     * 
     * @return current instance of the login data model, singleton.
     */
    public static synchronized LoginDataModel getInstance()
    {
        // Synchronized on the class, so concurrent first calls create one model only.
        if (instance == null)
        {
            instance = new LoginDataModel();
        }
        return instance;
    }

    /**
     * This is a singleton constructor, it will not create an instance of this
     * class if one already exists in memory.
     */
    private LoginDataModel()
    {
        super();
        // The storage worker is created before the first load, since listeners from that load may
        // reach the model at once.
        this.storeData = new StoreLoginData();
        loadFileData();

        // Registered once, because the constructor runs only once for the singleton.
        Runtime.getRuntime().addShutdownHook(getShutdownHook());
    }

    /**
     * Get the shutdown hook that stops the storage thread and shuts down the
     * profile managers when the JVM exits.
     * 
     * @return the shutdown hook thread.
     */
    private Thread getShutdownHook()
    {
        return new Thread(new Runnable()
        {

            public void run()
            {
                // Reads the static field, since the hook may run before or after any caller holds
                // a reference.
                if (instance != null)
                {
                    // The storage worker is stopped first, then the profile managers are shut
                    // down, and the hook then waits for the worker with join, so a pending write
                    // can finish before the JVM exits.
                    instance.storeData.terminate();
                    ProfileManagerController.getInstance().shutDown();
                    ProfileMgr.profileMgr().shutDown();
                    instance.storeData.join();
                }

            }
        }, "LoginDataModel shutdown"); //$NON-NLS-1$
    }

    /**
     * This method returns one of the static Gateway definitions that contains
     * connection information and various other supported features for the
     * gateway. The gateway definition should never be used for an actual
     * gateway access.
     * 
     * @param gatewayKey is the string identifier for the type of gateway that
     * might be made or requested. Gateway keys are entries directly from the
     * Build. Case sensitive.
     * @return the corresponding gateway object, not a clone and should not be
     * used to generate a profile for an active gateway connection. The object
     * should only be used to determine whether or not the gateway contains some
     * desired type of support and for building the display.
     * 
     */
    public static GatewayConnectorI getDefinitionGateway(final String gatewayKey)
    {
        // A null key returns null rather than going to the Hashtable, which rejects null keys.
        if (gatewayKey == null)
        {
            return null;
        }
        return getDefinitionGateways().get(gatewayKey);
    }

    /**
     * Lazy load the gateway definitions.
     * 
     * @return current definition gateways, creates them if these have not been
     * generated yet.
     */
    private synchronized static Hashtable<String, GatewayConnectorI> getDefinitionGateways()
    {
        if (definitionGateways == null)
        {
            definitionGateways = new Hashtable<String, GatewayConnectorI>();
            // The two build arrays are parallel: the class name at index i belongs to the key at
            // index i.
            String[] gatewayClasses = Build.getGatewayClassNames();
            String[] gatewayKeys = Build.getGatewayKeys();
            for (int i = 0; i < gatewayClasses.length; i++)
            {
                try
                {
                    GatewayConnectorI gateway = Gateway.createGatewayDefinition(gatewayClasses[i]);
                    // Gateways that fail to load or return null are left out. Callers therefore
                    // see only the gateways that loaded.
                    if (gateway != null)
                    {
                        definitionGateways.put(gatewayKeys[i], gateway);
                    }
                }
                catch (RuntimeException e)
                {
                    // Ignore failure to load gateway class
                    // definitions.
                }
            }
        }
        return definitionGateways;
    }

    /**
     * 
     * @param dataKey to search with.
     * @return a property list containing login information for the user's most
     * recent session which used that data, returns null if the data could not
     * be found.
     */
    public PropertyList getHistoricalData(PropertyList dataKey)
    {
        SortedSet<PropertyList> dataStore = getData();
        PropertyList result = null;
        if (dataStore != null)
        {
            Iterator<PropertyList> lists = dataStore.iterator();

            while (lists.hasNext())
            {
                PropertyList pl = lists.next();
                // With no key, the first record in comparator order is returned.
                if (dataKey == null)
                {
                    return pl;
                }
                boolean propertiesMatch = true;

                // Every property in the key must equal the record's value. A key property that is
                // missing from the record counts as a mismatch.
                synchronized (dataKey)
                {
                    Iterator props = dataKey.keySet().iterator();
                    while (props.hasNext() && propertiesMatch)
                    {
                        String key = props.next().toString();
                        String plValue = pl.getStringProperty(key);
                        String dataValue = dataKey.getStringProperty(key);
                        if ((plValue == null) || !plValue.equals(dataValue))
                        {
                            propertiesMatch = false;
                        }
                    }
                }
                // The first match in comparator order wins, so the result depends on the order of
                // PropertyListComparator.
                if (propertiesMatch)
                {
                    result = pl;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Allocate/getters the historical login data object.
     * 
     * @return Historical login data if one exists or a new one is allocated.
     */
    private synchronized HistoricalLoginData getHistoricalLoginData()
    {
        // Created on first use under the model lock. The constructor seeds the defaults.
        if (this.historicalLoginData == null)
        {
            this.historicalLoginData = new HistoricalLoginData();
        }
        return this.historicalLoginData;
    }

    /**
     * Allocate/getters the historical connection data object.
     * 
     * @return Historical connection data if one exists or a new one is
     * allocated.
     */
    private synchronized HistoricalConnectionData getHistoricalConnectionData()
    {
        if (this.historicalConnectionData == null)
        {
            this.historicalConnectionData = new HistoricalConnectionData();
        }
        return this.historicalConnectionData;
    }

    private synchronized void loadFileData()
    {
        // A null flag makes this method return without starting a load.
        if (this.loadInProgress == null)
        {
            return;
        }
        // At most one load runs at a time. fireModelRefreshed clears the flag when the load
        // reports back.
        if (!this.loadInProgress)
        {
            this.loadInProgress = true;
            Thread fileThread = new Thread("Load Login Data from File") //$NON-NLS-1$
            {
                public void run()
                {
                    loginDataFileManager.loadDataFromFile();
                }
            };
            // The listener is added before the thread starts, so errors from this load reach it.
            addModelListener(new LoadDataListener());
            fileThread.start();
        }
    }

    /**
     * 
     * This method gets the specific LoginControllerI class for each product. If
     * one has not been declared it will use a default version based on whether
     * a user id is required and on the support for challenge/response
     * authentication. This enables the product to retrieve the mode and use it
     * to determine visible fields.
     * 
     * @return login controller classes keyed by product key.
     */
    private synchronized static Hashtable<String, Class> getLoginControllers()
    {
        if (loginControllerClasses == null)
        {
            loginControllerClasses = new Hashtable<String, Class>();

            // Every product key gets a controller entry. That is what makes the key a known NE
            // type.
            Iterator<String> neTypes = Arrays.asList(Build.getProductKeys()).iterator();
            while (neTypes.hasNext())
            {
                String type = neTypes.next();
                Class loginControllerClass = null;
                try
                {
                    String controllerClass = Build.getPackagingSupport().getString(
                        LOGIN_CONTROLLER_I + type);
                    // An empty class name counts as not declared.
                    if ((controllerClass != null) && !"".equals(controllerClass)) //$NON-NLS-1$
                    {
                        loginControllerClass = Class.forName(controllerClass);
                    }

                    // A class that is not a LoginControllerI is dropped and falls back to the
                    // defaults below.
                    if ((loginControllerClass != null) &&
                        !(LoginControllerI.class.isAssignableFrom(loginControllerClass)))
                    {
                        loginControllerClass = null;
                    }
                }
                // No controller is declared for this product; the default
                // login controller is chosen below.
                catch (MissingResourceException e)
                {}
                catch (ClassNotFoundException e)
                {
                    // An unloadable declared class is logged and falls back to a default
                    // controller.
                    Context.logError("LoginDataModel could not create class for: " + //$NON-NLS-1$
                        Build.getPackagingSupport().getString(LOGIN_CONTROLLER_I + type));
                }

                if (loginControllerClass == null)
                {
                    boolean showChallengeResponse = Context.getBuildServicesI().isSupported(type,
                        String.valueOf(1));
                    // Defaults to true when reflection fails, so the user id stays required.
                    boolean isUserIdRequired = true;
                    try
                    {
                        Class oClassObj = Class.forName(Build.getProductClassName(type));
                        Method idRequiredMethod = oClassObj.getMethod("isIdRequiredClassRequest"); //$NON-NLS-1$
                        if (idRequiredMethod == null)
                        {
                            System.err
                                .println("Error: Login Data Model found MISSING isIdRequiredClassRequest method for " + //$NON-NLS-1$
                                    type);
                        }
                        else
                        {
                            // The method is invoked with the Class object as receiver, so it has
                            // to be static.
                            Object returnValue = idRequiredMethod.invoke(oClassObj);
                            if ((returnValue != null) && (returnValue instanceof Boolean))
                            {
                                isUserIdRequired = ((Boolean) returnValue).booleanValue();
                            }
                            else
                            {
                                System.err
                                    .println("Error: Login Data Model isIdRequiredClassRequest METHOD return signature wrong for " + //$NON-NLS-1$
                                        type);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        System.err.println("Error: Login Data Model - reflection problem for " + //$NON-NLS-1$
                            type);
                        e.printStackTrace();
                    }

                    // Order matters: no user id selects the SNMP controller, even where
                    // challenge/response is supported.
                    if (!isUserIdRequired)
                    {
                        loginControllerClass = SNMPLoginController.class;
                    }
                    else if (showChallengeResponse)
                    {
                        loginControllerClass = TL1LoginControllerChallResp.class;
                    }
                    else
                    {
                        loginControllerClass = LoginCredentialsController.class;
                    }
                }
                if (loginControllerClass != null)
                {
                    loginControllerClasses.put(type, loginControllerClass);
                }
            }
        }
        return loginControllerClasses;
    }

    /**
     * Generates a new list of ConnectionTypeControllers for the provided
     * gateway type.
     * 
     * @param gatewayKey
     * @return clones of the gateway's connection type controllers, empty if
     * the gateway does not exist.
     */
    static List<ConnectionTypeControllerI> getNewConnectionTypeControllersForGateway(
        final String gatewayKey)
    {
        // Each gateway's controllers are cloned, so callers may change them without touching the
        // shared definitions.
        List<ConnectionTypeControllerI> connTypes = new ArrayList<ConnectionTypeControllerI>(3);

        GatewayConnectorI gateway = getDefinitionGateway(gatewayKey);
        if (gateway != null)
        {
            Iterator<ConnectionTypeControllerI> controllers = gateway.getConnectionTypeControllers().iterator();
            while (controllers.hasNext())
            {
                ConnectionTypeControllerI controller = controllers.next();
                connTypes.add(controller.clone());
            }
        }

        return connTypes;
    }

    /**
     * 
     * @return the current List of network element types as defined by the
     * PROJECT and PRODUCT statements in the build environment.
     */
    public static Collection<String> getNETypeKeys()
    {
        // A copy, so callers cannot change the cached controller table.
        return new Vector<String>(getLoginControllers().keySet());
    }

    /**
     * 
     * @return the current List of Gateway types as defined by the GATEWAY
     * statements in the build environment.
     */
    public static Collection<String> getGatewayKeys()
    {
        return new Vector<String>(getDefinitionGateways().keySet());
    }

    /**
     * 
     * @param neTypeKey to get the gateways of. If this value is null then
     * this will return all of the Gateway Types that exist.
     * @return the current list of gateway types that can manage the NE Type.
     */
    static Collection<String> getGatewayKeysForNEType(String neTypeKey)
    {
        // Limited to gateways that loaded. A null NE type leaves all of them.
        Collection<String> gateways = new Vector<String>(getDefinitionGateways().keySet());
        if (neTypeKey != null)
        {
            // Keeps only the build's gateways for this NE type that also loaded here.
            gateways.retainAll(Arrays.asList(Build.getAllGatewayKeys(neTypeKey)));
        }
        return gateways;

    }

    /**
     * 
     * @param data containing the gateway and the connection type to get the
     * current ConnectionTypeController for.
     * @return the appropriate corresponding ConnectionTypeController, null if
     * none matches.
     */
    static ConnectionTypeControllerI getConnTypeController(PropertyList data)
    {
        if (data != null)
        {
            String gatewayKey = data.getStringProperty("GatewayNodeType");
            String connectionTypeKey = data.getStringProperty("ConnectionType");
            if ((gatewayKey != null) && (connectionTypeKey != null))
            {
                GatewayConnectorI gateway = getDefinitionGateway(gatewayKey);
                if (gateway != null)
                {

                    List<ConnectionTypeControllerI> connTypeList = gateway.getConnectionTypeControllers();
                    if ((connTypeList != null) && (connTypeList.size() > 0))
                    {
                        Iterator<ConnectionTypeControllerI> ConnTypeControllers = connTypeList.iterator();
                        while (ConnTypeControllers.hasNext())
                        {
                            ConnectionTypeControllerI controller = ConnTypeControllers.next();
                            // Matched by localized connection type name, the same name the stored
                            // data and defaults use.
                            if (controller.getLocalizedConnectionType().equals(connectionTypeKey))
                            {
                                String smView = data.getStringProperty("SiteManagerView");
                                // Site Manager view, or no view set at all, accepts any matching
                                // controller. Otherwise the gateway must support feature 12.
                                if ((smView == null) || Boolean.parseBoolean(smView))
                                {
                                    return controller;
                                }
                                else if (gateway.isSupported(12))
                                {
                                    return controller;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 
     * @param oProfileProp A non null property list containing the profile
     * data for the profile manager. This method modifies this list so that any
     * required information is added. If this method can be made to function
     * properly it will return true and the necessary information will be
     * available in the same object that was provided.
     * @return true if it was possible to modify the input profile data to
     * contain the required information, false if the needed information was not
     * available.
     */
    private boolean appendHistoricalProfileDefaults(PropertyList oProfileProp)
    {
        // With every profile property as the search key, the closest stored record fills in the
        // missing values first.
        PropertyList lastUsedData = getHistoricalData(oProfileProp);

        if (lastUsedData != null)
        {
            lastUsedData.copyInto(oProfileProp);
        }

        // A snapshot of the keys. It is rebuilt after each merge, and all "contains" checks below
        // read it.
        Collection<String> keys = new Vector<String>(oProfileProp.keySet());

        // Default to the Site Manager view
        if (!keys.contains("SiteManagerView"))
        {
            oProfileProp.setProperty("SiteManagerView", Boolean.toString(true));
        }

        // In Site Manager view, the login NE type and login NE must be found. Without them, the
        // method fails before the gateway step.
        if (Boolean.parseBoolean(oProfileProp.getStringProperty("SiteManagerView")))
        {

            // Try to generate the remaining data from current object and last used data
            if (!keys.contains("LoginNodeType"))
            {
                // History is searched from the narrowest key to the widest: gateway with
                // connection type, then gateway alone, then each candidate NE type.
                if (keys.contains("GatewayNodeType") && keys.contains("ConnectionType"))
                {
                    PropertyList searchList = new PropertyList();
                    searchList.setProperty("GatewayNodeType", oProfileProp.getStringProperty("GatewayNodeType"));
                    searchList.setProperty("ConnectionType", oProfileProp.getStringProperty("ConnectionType"));
                    PropertyList histData = getHistoricalData(searchList);
                    if (histData != null)
                    {
                        histData.mergeInto(oProfileProp);
                        keys = new Vector<String>(oProfileProp.keySet());
                    }
                }
                if (!keys.contains("LoginNodeType") && keys.contains("GatewayNodeType"))
                {
                    PropertyList searchList = new PropertyList();
                    searchList.setProperty("GatewayNodeType", oProfileProp.getStringProperty("GatewayNodeType"));
                    PropertyList histData = getHistoricalData(searchList);
                    if (histData != null)
                    {
                        histData.mergeInto(oProfileProp);
                        keys = new Vector<String>(oProfileProp.keySet());
                    }
                }
                if (!keys.contains("LoginNodeType"))
                {
                    Collection<String> neTypes;
                    if (keys.contains("GatewayNodeType"))
                    {
                        String gateway = oProfileProp.getStringProperty("GatewayNodeType");
                        neTypes = Build.getProductsThatSupportGateway(gateway);
                    }
                    else
                    {
                        neTypes = getNETypeKeys();
                    }
                    Iterator<String> iter = neTypes.iterator();
                    PropertyList searchList = new PropertyList();
                    // The same search list is reused, and each pass overwrites the NE type. The
                    // first NE type with any history wins.
                    while (iter.hasNext())
                    {
                        searchList.setProperty("LoginNodeType", iter.next());
                        PropertyList histData = getHistoricalData(searchList);
                        if (histData != null)
                        {
                            histData.mergeInto(oProfileProp);
                            keys = new Vector<String>(oProfileProp.keySet());
                            break;
                        }
                    }
                }
            } // otherwise the login nodetype exists
            else if (!keys.contains("LoginNE"))
            {
                // A known NE type with no login NE defaults to the gateway NE.
                oProfileProp.setProperty("LoginNE", GATEWAY_NE);
                keys = new Vector<String>(oProfileProp.keySet());
            }

            if (!keys.contains("LoginNodeType") || !keys.contains("LoginNE"))
            {
                return false;
            }
        }

        if (!keys.contains("GatewayNodeType"))
        {
            // A missing gateway is searched by connection type and NE type first, then by each
            // gateway that supports the NE type.
            if (keys.contains("ConnectionType") && keys.contains("LoginNodeType"))
            {
                PropertyList searchList = new PropertyList();
                searchList.setProperty("ConnectionType", oProfileProp.getStringProperty("ConnectionType"));
                searchList.setProperty("LoginNodeType", oProfileProp.getStringProperty("LoginNodeType"));
                PropertyList histData = getHistoricalData(searchList);

                if (histData != null)
                {
                    histData.mergeInto(oProfileProp);
                    keys = new Vector<String>(oProfileProp.keySet());
                }
            }

            if (!keys.contains("GatewayNodeType"))
            {
                Collection<String> gateways = getGatewayKeysForNEType(oProfileProp.getStringProperty("LoginNodeType"));
                Iterator<String> iter = gateways.iterator();
                PropertyList searchList = new PropertyList();
                if (keys.contains("ConnectionType"))
                {
                    searchList.setProperty("ConnectionType", oProfileProp.getStringProperty("ConnectionType"));
                }
                while (iter.hasNext())
                {
                    searchList.setProperty("GatewayNodeType", iter.next());
                    PropertyList histData = getHistoricalData(searchList);
                    if (histData != null)
                    {
                        histData.mergeInto(oProfileProp);
                        keys = new Vector<String>(oProfileProp.keySet());
                        break;
                    }

                }
            }
        }
        else if (!keys.contains("ConnectionType"))
        {
            if (keys.contains("GatewayNodeType") && keys.contains("LoginNodeType"))
            {
                PropertyList searchList = new PropertyList();
                searchList.setProperty("GatewayNodeType", oProfileProp.getStringProperty("GatewayNodeType"));
                searchList.setProperty("LoginNodeType", oProfileProp.getStringProperty("LoginNodeType"));
                PropertyList histData = getHistoricalData(searchList);

                if (histData != null)
                {
                    histData.mergeInto(oProfileProp);
                    keys = new Vector<String>(oProfileProp.keySet());
                }
            }

            if (!keys.contains("ConnectionType") && keys.contains("GatewayNodeType"))
            {
                PropertyList searchList = new PropertyList();
                searchList.setProperty("GatewayNodeType", oProfileProp.getStringProperty("GatewayNodeType"));
                PropertyList histData = getHistoricalData(searchList);
                if (histData != null)
                {
                    histData.mergeInto(oProfileProp);
                    keys = new Vector<String>(oProfileProp.keySet());
                }

            }
        }

        // If the defaults failed to reconstruct a valid gateway/Conn type data model
        // this will be false.
        if (keys.contains("GatewayNodeType") && keys.contains("ConnectionType"))
        {
            return true;
        }

        return false;
    }

    /**
     * 
     * @param oProfileProp A non null property list containing the profile
     * data for the profile manager. This method modifies this list so that any
     * required information is added. If this method can be made to function
     * properly it will return true and the necessary information will be
     * available in the same object that was provided. This method may be called
     * to assist in any checks for whether information has been successfully
     * added.
     * @return true if it was possible to modify the input profile data to
     * contain the required information, false if the needed information was not
     * available.
     */
    public static boolean appendProfileDefaults(PropertyList oProfileProp)
    {
        // History is used only once the model exists. The return value is ignored, since the steps
        // below fill what history could not.
        if (instance != null)
        {
            instance.appendHistoricalProfileDefaults(oProfileProp);
        }

        Collection<String> keys = new Vector<String>(oProfileProp.keySet());

        // Default to the Site Manager view
        if (!keys.contains("SiteManagerView"))
        {
            oProfileProp.setProperty("SiteManagerView", Boolean.toString(true));
        }
        // Fill in any truly required fields that could not be populated from history.
        if (Boolean.parseBoolean(oProfileProp.getStringProperty("SiteManagerView")))
        {
            if (!keys.contains("LoginNodeType"))
            {
                Collection neTypes;
                if (keys.contains("GatewayNodeType"))
                {
                    String gateway = oProfileProp.getStringProperty("GatewayNodeType");
                    neTypes = Build.getProductsThatSupportGateway(gateway);
                }
                else
                {
                    neTypes = getNETypeKeys();
                }
                // Without history, an NE type is picked only when exactly one candidate exists.
                // Any other count fails.
                if ((neTypes == null) || (neTypes.size() != 1))
                {
                    return false;
                }
                oProfileProp.setProperty("LoginNodeType", neTypes.toArray()[0].toString());
                keys = new Vector<String>(oProfileProp.keySet());
            }

            if (!keys.contains("LoginNE"))
            {
                oProfileProp.setProperty("LoginNE", GATEWAY_NE);
                keys = new Vector<String>(oProfileProp.keySet());
            }
        }

        if (!keys.contains("GatewayNodeType"))
        {
            Collection<String> gateways = getGatewayKeysForNEType(oProfileProp.getStringProperty("LoginNodeType"));
            String defaultGateway = defaultGatewayNodeType(oProfileProp.getStringProperty("LoginNodeType"));
            // One candidate gateway is taken as is. Otherwise the default gateway is used, but
            // only when it is among the candidates.
            if ((gateways == null) || (gateways.size() != 1))
            {
                if ((gateways == null) || !gateways.contains(defaultGateway))
                {
                    return false;
                }
                else
                {
                    oProfileProp.setProperty("GatewayNodeType", defaultGateway);
                    keys = new Vector<String>(oProfileProp.keySet());
                }
            }
            else
            {
                oProfileProp.setProperty("GatewayNodeType", gateways.toArray()[0].toString());
                keys = new Vector<String>(oProfileProp.keySet());
            }
        }

        if (!keys.contains("ConnectionType"))
        {
            String gateway = oProfileProp.getStringProperty("GatewayNodeType");
            GatewayConnectorI oGateway = getDefinitionGateway(gateway);

            if (oGateway == null)
            {
                return false;
            }

            // The connection type is inferred from the fields present, in this order. Example: a
            // profile with both an IP and a telephone number on a gateway with features 8 and 9
            // gets "Network".
            if (oGateway.isSupported(8) && keys.contains("IP"))
            {
                oProfileProp.setProperty("ConnectionType", "Network");
                keys = new Vector<String>(oProfileProp.keySet());
            }
            else if (oGateway.isSupported(9) &&
                keys.contains("TelephoneNumber"))
            {
                oProfileProp.setProperty("ConnectionType", "Modem");
                keys = new Vector<String>(oProfileProp.keySet());
            }
            else if (oGateway.isSupported(10) &&
                keys.contains("SerialPort"))
            {
                oProfileProp.setProperty("ConnectionType", "Direct Cable");
                keys = new Vector<String>(oProfileProp.keySet());
            }
            else if (oGateway.isSupported(13) &&
                keys.contains("IP"))
            {
                oProfileProp.setProperty("ConnectionType", "Craft Ethernet");
                keys = new Vector<String>(oProfileProp.keySet());
            }
            else
            {
                return false;
            }

        }

        ConnectionTypeControllerI controller = getConnTypeController(oProfileProp);

        if (controller == null)
        {
            return false;
        }

        try
        {
            // The controller's defaults are merged in without overwriting values already present.
            // A failure here is logged and reported as false.
            controller.getConnectionDataDefaults().mergeInto(oProfileProp);
        }
        catch (RuntimeException e)
        {
            Context.logError(e);
            return false;
        }
        return true;
    }

    /**
     * Records the login and connection values of the given profile as the most
     * recently used data and requests that the data be stored.
     * 
     * @param oLastUsedProfile login data to use as the last used profile.
     */
    void setLastUsedProfile(PropertyList oLastUsedProfile)
    {
        // Profiles with no matching controller are not recorded.
        ConnectionTypeControllerI controller = getConnTypeController(oLastUsedProfile);
        if (controller == null)
        {
            return;
        }
        // Only these keys are kept. Other profile properties are dropped from history.
        List<String> keys = new ArrayList<String>();

        keys.add("SiteManagerView");
        keys.add("GatewayNodeType");
        keys.add("ConnectionType");

        keys.addAll(controller.getConnectionDataKeys());

        keys.add("LoginNodeType");
        keys.add("LoginNE");

        // The public key auth flag is only kept when it is set
        String publicKeyAuth = oLastUsedProfile.getStringProperty("PublicKeyAuth");
        boolean pubKeyAuth = Boolean.parseBoolean(publicKeyAuth);
        // The public key flag is saved only when true, so a false or missing value is never
        // stored.
        if (pubKeyAuth)
        {
            keys.add("PublicKeyAuth");
        }

        PropertyList profileToSave = new PropertyList();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext())
        {
            String key = keyIterator.next();
            String value = oLastUsedProfile.getStringProperty(key);
            if (value != null)
            {
                profileToSave.setProperty(key, value);
            }
        }

        // Stamped with the current time in the profile date format. This timestamp orders the
        // history.
        String timestamp = Profile.getDateFormat().format(new Date());
        profileToSave.setProperty("Timestamp", timestamp);

        // Storage is requested only when at least one store accepted the data.
        if (addLoginData(profileToSave))
        {
            requestDataStorage();
        }
    }

    /**
     * Adds the given data to the historical data. General login data is
     * stored by NE Type, connection data is stored by gateway and connection
     * type. Both data types are cached separately.
     * 
     * @param loginData the login and connection data to add.
     * @return true if the data was added to either store.
     */
    boolean addLoginData(final PropertyList loginData)
    {
        boolean added = false;
        // login data
        HistoricalLoginData dataStore = getHistoricalLoginData();
        if ((loginData != null) && (dataStore != null))
        {
            synchronized (dataStore)
            {
                if (dataStore != null)
                {
                    // Each store's own lock is held during its update. Using |= means both stores
                    // are always tried.
                    added |= dataStore.addData(loginData);
                }
            }
        }
        // connection data
        HistoricalConnectionData dataStore2 = getHistoricalConnectionData();
        if ((loginData != null) && (dataStore2 != null))
        {
            synchronized (dataStore2)
            {
                if (dataStore2 != null)
                {
                    added |= dataStore2.addData(loginData);
                }
            }
        }
        return added;
    }

    /**
     * 
     * This method contacts the thread responsible for updating the data files
     * on disk. This will cause the contents of the data file to be obtained and
     * merged with the current storage maps.
     */
    private synchronized void requestDataStorage()
    {
        // Once a read-only error has been shown, no further writes are requested.
        if (!this.readOnlyErrorDisplayed)
        {
            this.storeData.signal();
        }
    }

    /**
     * 
     * @return true if data file has already been loaded.
     */
    synchronized boolean isFileDataLoaded()
    {
        return isFileDataLoaded;
    }

    /**
     * The method returns a sorted list of login and connection data from
     * previous login and connection attempts.
     * 
     * @return a sorted set of login data from previous login attempts, never
     * null.
     */
    @Override
    public SortedSet<PropertyList> getData()
    {
        // Connection records are added first, then login records. Lists that compare equal under
        // the comparator are kept once.
        SortedSet<PropertyList> result = new TreeSet<PropertyList>(new PropertyListComparator());
        synchronized (getHistoricalConnectionData())
        {
            result.addAll(getHistoricalConnectionData().allData());
        }
        synchronized (getHistoricalLoginData())
        {
            result.addAll(getHistoricalLoginData().allData());
        }
        return result;
    }

    /**
     * This method retrieves a list of login NE keys that match the provided NE
     * type.
     * 
     * @param neType if null, return gateway key. Otherwise use this to generate
     * a list of previously encountered NEs that may be useful.
     * @return an ArrayList of strings containing the neid of previously used
     * NEs. Returns a list containing just the gateway key if the provided
     * neType is null or unusable. Non null.
     */
    List<String> getLoginNEListForNEType(String neType)
    {
        SortedSet<PropertyList> data;
        synchronized (getHistoricalLoginData())
        {
            data = getHistoricalLoginData().allDataForNEType(neType);
        }
        List<String> result;
        // An unknown or empty NE type still gets a list with the gateway NE, so the result is
        // never empty.
        if ((data == null) || (data.size() == 0))
        {
            result = new ArrayList<String>(1);
            result.add(GATEWAY_NE);
        }
        else
        {
            result = new ArrayList<String>(data.size());
            Iterator<PropertyList> dataIterator = data.iterator();
            while (dataIterator.hasNext())
            {
                result.add(dataIterator.next().getStringProperty("LoginNE"));
            }
        }
        return result;
    }

    /**
     * 
     * @param gateway
     * @param connType
     * @return an arraylist of valid previous connection data settings to be
     * used to pre populate the advanced login pane. This method is a list
     * wrapper for the set returned by allDataForGatewayAndConnType.
     */
    List<PropertyList> getListForGatewayAndConnType(String gateway, String connType)
    {
        List<PropertyList> data;
        synchronized (getHistoricalConnectionData())
        {
            // Copied under the lock so the list can be used after the lock is released.
            data = new ArrayList<PropertyList>(
                getHistoricalConnectionData().allDataForGatewayAndConnType(gateway, connType));
        }
        return data;
    }

    /**
     * This method re-calculates the order to determine the default gateway type
     * for a particular network element type. Gateways will be prioritized based
     * on the available communication services, but will avoid forcing the
     * "manual connect". The priorities are: 1) all connection types
     * 2) Network Modem RS232 3) Network Modem 4) Available.
     * 
     * @return the default Gateway Node Type Key if any of these gateways
     * supports the indicated ne type, null if none found.
     */
    public final static String defaultGatewayNodeType(String neType)
    {
        String gostrDefGatewayNodeType = null;
        boolean foundGtwySupportingAllConnTypes = false;
        boolean foundGtwySupportingNetworkModemRs232 = false;
        boolean foundGtwySupportingNetworkAndModem = false;
        boolean foundGtwyNotDefaultingToManualConnect = false;

        // Order of the candidate gateways matters only within a tier. A later gateway can replace
        // the default only in the tiers left open below.
        Iterator<String> gatewayKeys = getGatewayKeysForNEType(neType).iterator();
        while (gatewayKeys.hasNext())
        {
            String gatewayKey = gatewayKeys.next();
            GatewayConnectorI oGateway = LoginDataModel.getDefinitionGateway(gatewayKey);
            if (oGateway != null)
            {
                boolean bSupportsTCPIP = oGateway.isSupported(8);
                boolean bSupportsModem = oGateway.isSupported(9);
                // check to see if Serial login is supported
                boolean bSupportsRS232 = oGateway.isSupported(10);
                // check to see if craft login is supported
                boolean bSupportsCraft = oGateway.isSupported(13);
                // gateways that default to manual connect are avoided
                boolean bDefaultManualConnect = Boolean.TRUE.toString().equals(
                    oGateway.getProperty(11));
                if (!foundGtwySupportingAllConnTypes && bSupportsTCPIP && bSupportsModem &&
                    bSupportsRS232 && bSupportsCraft && !bDefaultManualConnect)
                {
                    // all connection types are supported, highest priority
                    foundGtwySupportingAllConnTypes = true;
                    gostrDefGatewayNodeType = gatewayKey;
                }
                else if (!foundGtwySupportingAllConnTypes &&
                    !foundGtwySupportingNetworkModemRs232 && bSupportsTCPIP && bSupportsModem &&
                    bSupportsRS232 && !bDefaultManualConnect)
                {
                    // network, modem and serial are supported
                    foundGtwySupportingNetworkModemRs232 = true;
                    gostrDefGatewayNodeType = gatewayKey;
                }
                else if (!foundGtwySupportingAllConnTypes && !foundGtwySupportingNetworkModemRs232 &&
                    !foundGtwySupportingNetworkAndModem &&
                    bSupportsTCPIP && bSupportsModem && !bDefaultManualConnect)
                {
                    // network and modem are supported
                    foundGtwySupportingNetworkAndModem = true;
                    gostrDefGatewayNodeType = gatewayKey;
                }
                else if (!foundGtwySupportingAllConnTypes && !foundGtwySupportingNetworkModemRs232 &&
                    !foundGtwySupportingNetworkAndModem && !foundGtwyNotDefaultingToManualConnect &&
                    !bDefaultManualConnect)
                {
                    // does not default to manual connect
                    foundGtwyNotDefaultingToManualConnect = true;
                    gostrDefGatewayNodeType = gatewayKey;
                }
                else if (!foundGtwySupportingAllConnTypes && !foundGtwySupportingNetworkModemRs232 &&
                    !foundGtwySupportingNetworkAndModem && !foundGtwyNotDefaultingToManualConnect)
                {
                    // this is a fall thru case in case none was set and if there was a gateway
                    gostrDefGatewayNodeType = gatewayKey;
                }
            }
        }
        return gostrDefGatewayNodeType;
    }

    /**
     * 
     * @param neTypeKey
     * @return default login controller for a gateway node, null if the neType
     * does not exist in this build.
     */
    public static Class getLoginControllerClassForProduct(String neTypeKey)
    {
        if (neTypeKey == null)
        {
            return null;
        }
        // Null for a product unknown to this build.
        return getLoginControllers().get(neTypeKey);
    }

    /**
     * This method calls the modelRefreshed event and indicates that data has
     * been retrieved from the file.
     */
    @Override
    public void fireModelRefreshed(Object obj)
    {
        Vector listeners;
        synchronized (this)
        {
            // The flags are cleared and the listener list copied under one lock, so a new load can
            // start once listeners are told.
            this.isFileDataLoaded = true;
            this.loadInProgress = false;
            // Listeners run from the copy, so one may remove itself during the loop.
            listeners = (Vector) modelListenerList.clone();
        }

        Enumeration e = listeners.elements();

        while (e.hasMoreElements())
        {
            ModelListenerI aListener = (ModelListenerI) e.nextElement();
            try
            {
                aListener.modelRefreshed(this, obj);
            }
            catch (RuntimeException e1)
            {
                // A failing listener is reported and the others are still notified.
                e1.printStackTrace();
            }
        }
    }
}
