package com.jalnovel.tnui.packaging;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.sm.nodalmgr.NodalModelFactoryI;
import com.jalnovel.optical.sm.nodalmgr.ProductFactoryI;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Static support for packaging
 */
public class Build {

    /**
     * Shared by every method that returns "no keys", so callers must not write into a returned
     * array.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    /** i18n display resources */
    private static ResourceAdapter display;

    /** i18n company name */
    private static final String COMPANY_NAME = getPackagingDisplay().getStringSafely("COMPANY_NAME");

    /** i18n product name */
    private static final String PRODUCT_NAME = getPackagingDisplay().getStringSafely("PRODUCT_NAME");

    /** company name followed by the product name */
    private static final String FULL_PRODUCT_NAME = COMPANY_NAME + " " + PRODUCT_NAME;

    /** versions of the installed products */
    private static final BuildSiteManager INSTALLED_PRODUCTS = new BuildSiteManager(getInstalledProductBundleName(), PRODUCT_NAME);

    /** Installed product key for the base product */
    public static final String INSTALLED_PRODUCTS_KEY_BASE = "Base";

    /** support properties */
    private static BuildResourceBundle support;

    /** Support properties key to look for to find all install directory paths */
    private static final String SUPPORT_START_INSTALLDIR = "install.dir.";

    /** Support properties key to look for to find all gateway keys */
    private static final String SUPPORT_START_GATEWAY = "gateway.";

    /** Support properties key to look for to find all product keys */
    private static final String SUPPORT_START_PRODUCT = "product.";

    /** Support properties key to look for to find all plugin keys */
    private static final String SUPPORT_START_PLUGIN = "plugin.";

    /** Support properties key to look for to find all nm crafbus enabled nodal model factory keys */
    private static final String SUPPORT_START_NMCNMF = "NMCraftNodalModel.";

    /** Support properties key to look for to find all nm crafbus enabled produt factory keys */
    private static final String SUPPORT_START_NMCPF = "NMCraftProduct.";

    /** Support properties key to look for to find all nm singleserver enabled nodal model factory keys */
    private static final String SUPPORT_START_NMSNMF = "NMSingleNodalModel.";

    /** Support properties key to look for to find all nm singleserver enabled produt factory keys */
    private static final String SUPPORT_START_NMSPF = "NMSingleProduct.";

    /** Support properties key to look for to find all the products that are standalone profile enabled */
    private static final String SUPPORT_START_STANDALONE_PROFILE = "supports.profile.standalone";

    /** Support properties key to look for to find all the products that are routing model enabled */
    private static final String SUPPORT_ROUTING_MODEL = "supports.routingmodel";

    /** Support properties key to look for to find Kafka Comet heartbeat for MCP apps */
    private static final String SUPPORT_MCP_KAFKA_COMET_HEARTBEAT = "MCP.KafkaComet.HeartBeat";

    /** Support properties key to look for to find all xml directory paths */
    private static final String SUPPORT_START_XMLDIR = "xml.dir.";

    /** Kafka Comet heartbeat for MCP apps */
    private static long mcpKafkaCometHeartbeat;

    /** Craft launch mode */
    public static final String CRAFT_LAUNCH = "CRAFT_LAUNCH";

    /** Single launch mode */
    public static final String SINGLE_LAUNCH = "SINGLE_LAUNCH";

    /** The mode currently selected for launching */
    private static String launchMode = CRAFT_LAUNCH;

    /** Prefix key for singleproc interface */
    public static final String SINGLE_TNUI_FQN = "Tnui.Single.";

    public static final String COMMANDLINE_APPLICATIION = "cl.app.";
    public static final String COMMANDLINE_GATEWAY = "cl.gateway.";
    public static final String COMMANDLINE_PRODUCT = "cl.product.";

    /** array of all gateway keys */
    private static String[] allGatewayKeys;

    /** array of all standalone profile product keys */
    private static final String[] allStandaloneProfileProductKeys;

    /** array of all routing model product keys */
    private static final String[] allRoutingModelProductKeys;

    /** map of all gatways by product key */
    private static HashMap allGatewayKeysByProductKey = new HashMap();

    /** array of all supported gateway keys */
    private static String[] supportedGateways;

    /** array of all product keys */
    private static String[] allProductKeys;

    /** array of all supported product keys */
    private static volatile String[] supportedProducts;

    /** map of plugin key to the i18n Display value */
    private static HashMap localizedPlugins;

    /** map of the i18n Display value to plugin key */
    private static HashMap invertedLocalizedPlugins;

    /** map of plugin key to plugin class name */
    private static HashMap pluginClasses;

    /** map of plugin class name to plugin key */
    private static HashMap invertedPluginClasses;

    /** array of all supported plugin keys */
    private static volatile String[] supportedPlugins;

    /** array of all plugin keys */
    private static String[] allPluginKeys;

    /** map of gateway key to gateway class name */
    private static HashMap gatewayReflection;

    private static HashMap invertedGatewayReflection;

    /** map of the gateway key to the i18n Display value */
    private static HashMap localizedGateways;

    private static HashMap invertedLocalizedGateways;

    /** map of the product key to the i18n Display value */
    private static HashMap localizedProducts;

    private static HashMap invertedLocalizedProducts;

    /** map of product key to product class name */
    private static HashMap productReflection;

    private static HashMap invertedProductReflection;

    private static HashMap craftProductFactories;

    private static HashMap singleProductFactories;

    private static HashMap craftNodalModelFactories;

    private static HashMap singleNodalModelFactories;

    /** key to install directory map */
    private static HashMap dirsByKey;

    static {

        // At class initialization time, parse the "supports.profile.standalone" string,
        // and set up the allStandaloneProfileProductKeys array.
        String[] tmpKeys;
        // Each token of this property is itself a support key, and the value of that key is the
        // product key stored. For example, "a b" looks up keys "a" and "b" and keeps their two
        // values.
        try {
            String data = getPackagingSupport().getString(SUPPORT_START_STANDALONE_PROFILE);
            String[] keys = getStringArray(data);
            tmpKeys = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                tmpKeys[i] = getPackagingSupport().getString(keys[i]);
            }
        }
        catch (MissingResourceException e) {
            tmpKeys = EMPTY_STRING_ARRAY;
        }
        allStandaloneProfileProductKeys = tmpKeys;

        // At class initialization time, parse the "supports.routingmodel" string,
        // and set up the allRoutingModelProductKeys array.
        try {
            String data = getPackagingSupport().getString(SUPPORT_ROUTING_MODEL);
            String[] keys = getStringArray(data);
            tmpKeys = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                tmpKeys[i] = getPackagingSupport().getString(keys[i]);
            }
        }
        catch (MissingResourceException e) {
            tmpKeys = EMPTY_STRING_ARRAY;
        }
        allRoutingModelProductKeys = tmpKeys;
    }

    /**
     * Create a gateway definition for the given gateway key
     */
    @Deprecated
    public static GatewayI createGatewayFromKey(String gatewayKey) {
        // A key with no valid class name gives null here, and that null is passed on unchanged.
        String className = (String) getGatewayReflection().get(gatewayKey);
        return Gateway.createGatewayDefinition(className);
    }

    /**
     * Entries follow the order of getGatewayKeys(), which is HashMap key order and not the order
     * in the support file.
     */
    public static String[] getGatewayClassNames() {
        String[] types = getGatewayKeys();

        String[] classNames = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            classNames[i] = (String) getGatewayReflection().get(types[i]);
        }

        return classNames;
    }

    /**
     * Read the MCP Kafka Comet heartbeat of the product from the support properties
     */
    public static void setMcpKafkaCometHeartbeat(String productKey) {
        try {
            // Reads the support field directly, so getPackagingSupport() must have run first. The
            // key is the heartbeat prefix, a dot, then the product key.
            mcpKafkaCometHeartbeat = Long.parseLong(support.getString(SUPPORT_MCP_KAFKA_COMET_HEARTBEAT + "." + productKey));
        }
        catch (Exception e) {
            // provide default value of 10 seconds if not found
            mcpKafkaCometHeartbeat = 10000;
            System.err.println("The packaging/support.properties file could not be found.");
            e.printStackTrace();
        }
    }

    public static Long getMcpKafkaCometHeartbeat() {
        return mcpKafkaCometHeartbeat;
    }

    /**
     * gatewayReflectionByKey - Map gateway key --> gateway class name
     */
    public static Map getGatewayReflection() {
        if (gatewayReflection == null) {
            gatewayReflection = new HashMap();
            invertedGatewayReflection = new HashMap();
            String[] gatewayKeys = getAllGatewayKeys();
            loadReflections(gatewayKeys, gatewayReflection, invertedGatewayReflection, GatewayI.class);
        }
        return gatewayReflection;
    }

    /**
     * An unknown display value is returned as is, so callers may pass either a localized name or a
     * key.
     */
    public static String getGatewayKeyFromLocalizedValue(String localizedGtwy) {
        String value = (String) getInvertedLocalizedGateways().get(localizedGtwy);

        if (value == null)
            value = localizedGtwy;

        return value;
    }

    /**
     * Taken from the keys of the reflection map, so it holds only gateways whose classes passed
     * validation.
     */
    public static synchronized String[] getGatewayKeys() {
        if (supportedGateways == null) {
            Map gateways = getGatewayReflection();
            Set gatewayKeys = gateways.keySet();
            supportedGateways = (String[]) gatewayKeys.toArray(new String[gatewayKeys.size()]);
        }
        return supportedGateways;
    }

    /**
     * The inverted map is only filled as a side effect of getGatewayReflection(), which this call
     * triggers.
     */
    public static Map getInvertedGatewayReflection() {
        if (invertedGatewayReflection == null) {
            getGatewayReflection();
        }
        return invertedGatewayReflection;
    }

    public static Map getInvertedLocalizedGateways() {
        if (invertedLocalizedGateways == null) {
            getLocalizedGateways();
        }
        return invertedLocalizedGateways;
    }

    public static Map getInvertedLocalizedProducts() {
        if (invertedLocalizedProducts == null) {
            getLocalizedProducts();
        }
        return invertedLocalizedProducts;
    }

    public static Map getInvertedProductReflection() {
        if (invertedProductReflection == null) {
            getProductReflection();
        }
        return invertedProductReflection;
    }

    public static Map getInvertedPluginClasses() {
        if (invertedPluginClasses == null) {
            getPluginClasses();
        }
        return invertedPluginClasses;
    }

    /**
     * Get a map with gateway key as index and the localized display value
     * as value
     * @return HashMap
     */
    public static Map getLocalizedGateways() {

        if (localizedGateways == null) {
            localizedGateways = new HashMap();
            invertedLocalizedGateways = new HashMap();
            String[] gatewayKeys = getGatewayKeys();
            loadAndLocalize(gatewayKeys, localizedGateways, invertedLocalizedGateways);
        }
        return localizedGateways;
    }

    public static String getLocalizedProduct(String productKey) {
        return (String) getLocalizedProducts().get(productKey);
    }

    /**
     * Get a map with product key as index and the localized value as value
     * @return HashMap
     */
    public static Map getLocalizedProducts() {

        if (localizedProducts == null) {

            localizedProducts = new HashMap();
            invertedLocalizedProducts = new HashMap();
            String[] productKeys = getProductKeys();
            loadAndLocalize(productKeys, localizedProducts, invertedLocalizedProducts);
        }
        return localizedProducts;
    }

    /**
     * Get a map with plugin key as index and the localized value as value
     * @return HashMap
     */
    public static Map getLocalizedPlugins() {

        if (localizedPlugins == null) {

            localizedPlugins = new HashMap();
            invertedLocalizedPlugins = new HashMap();
            String[] pluginKeys = getPluginKeys();
            loadAndLocalize(pluginKeys, localizedPlugins, invertedLocalizedPlugins);
        }
        return localizedPlugins;
    }

    /**
     * Get a FQName of the Nodal Model factories mapped by product keys
     */
    private static Map getNodalModelFactories() {
        if (isLaunchMode(CRAFT_LAUNCH)) {
            if (craftNodalModelFactories == null) {
                craftNodalModelFactories = new HashMap();
                loadFactory(SUPPORT_START_NMCNMF, craftNodalModelFactories, NodalModelFactoryI.class);
            }

            return craftNodalModelFactories;
        }
        else if (isLaunchMode(SINGLE_LAUNCH)) {
            if (singleNodalModelFactories == null) {
                singleNodalModelFactories = new HashMap();
                loadFactory(SUPPORT_START_NMSNMF, singleNodalModelFactories, NodalModelFactoryI.class);
            }

            return singleNodalModelFactories;
        }

        // Only reached if launchMode holds neither known mode; lookups then yield null.
        return Collections.EMPTY_MAP;
    }

    /**
     * Get a  Nodal Model factories for a product
     */
    public static NodalModelFactoryI createNodalModelFactory(String productKey) {
        // A product with no valid factory maps to null, and that null is handed to
        // Reflection.construct.
        Map nodalModelFactories = getNodalModelFactories();
        String nmFactoryName = (String) nodalModelFactories.get(productKey);
        return (NodalModelFactoryI) Reflection.construct(nmFactoryName);
    }

    /**
     * Falls back to an empty bundle so the class can still initialize when the display properties
     * are absent.
     */
    public static ResourceAdapter getPackagingDisplay() {
        if (display == null) {
            try {
                display = new ResourceAdapter(BuildDisplay.class.getName(), Build.class.getClassLoader());
            }
            catch (MissingResourceException e) {
                System.err.println("The packaging/display.properties file could not be found.");
                e.printStackTrace();
                display = new ResourceAdapter(EmptyBundle.class.getName(), Build.class.getClassLoader());
            }
        }
        return display;
    }

    /**
     * On failure it loads an empty bundle instead, so later lookups throw
     * MissingResourceException, which callers catch.
     */
    public static BuildResourceBundle getPackagingSupport() {
        if (support == null) {
            try {
                // The cast requires the loaded bundle class to extend BuildResourceBundle.
                support = (BuildResourceBundle) ResourceBundle.getBundle(BuildSupport.class.getName(), Locale.getDefault(), Build.class.getClassLoader());
            }
            catch (MissingResourceException e) {
                System.err.println("The packaging/support.properties file could not be found.");
                e.printStackTrace();
                support = (BuildResourceBundle) ResourceBundle.getBundle(EmptyBundle.class.getName(), Locale.getDefault(), Build
                    .class
                    .getClassLoader());
            }
        }
        return support;
    }

    public static String[] getProductClassNames() {
        String[] types = getProductKeys();

        String[] classNames = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            classNames[i] = (String) getProductReflection().get(types[i]);
        }

        return classNames;
    }

    public static String getProductClassName(String productKey) {
        return (String) getProductReflection().get(productKey);
    }

    private static Map getProductFactories() {
        if (isLaunchMode(CRAFT_LAUNCH)) {
            if (craftProductFactories == null) {
                craftProductFactories = new HashMap();
                loadFactory(SUPPORT_START_NMCPF, craftProductFactories, ProductFactoryI.class);
            }

            return craftProductFactories;
        }
        else if (isLaunchMode(SINGLE_LAUNCH)) {
            if (singleProductFactories == null) {
                singleProductFactories = new HashMap();
                loadFactory(SUPPORT_START_NMSPF, singleProductFactories, ProductFactoryI.class);
            }

            return singleProductFactories;
        }

        return Collections.EMPTY_MAP;
    }

    public static ProductFactoryI createProductFactory(String productKey) {
        Map productFactories = getProductFactories();
        String factoryFQN = (String) productFactories.get(productKey);
        return (ProductFactoryI) Reflection.construct(factoryFQN);
    }

    /**
     * Get the i18n product key for this product, looked up by its class name
     */
    public static String getProductKey(ProductI aProductI) {
        if (aProductI == null) {
            return null;
        }
        else {
            return getProductKey(aProductI.getClass().getName());
        }
    }

    /**
     * Get the i18n product key for this product fqn
     */
    public static String getProductKey(String aProductIClassName) {
        if (aProductIClassName == null || aProductIClassName.length() == 0) {
            return null;
        }
        else {
            // The inverted map only holds class names that loaded and implement ProductI.
            return (String) getInvertedProductReflection().get(aProductIClassName);
        }
    }

    /**
     * productReflectionByKey - Map key --> product class name
     */
    public static Map getProductReflection() {
        if (productReflection == null) {
            productReflection = new HashMap();
            invertedProductReflection = new HashMap();
            String[] productKeys = getAllProductKeys();
            loadReflections(productKeys, productReflection, invertedProductReflection, ProductI.class);
        }
        return productReflection;
    }

    public static Map getPluginClasses() {
        if (pluginClasses == null) {
            pluginClasses = new HashMap();
            invertedPluginClasses = new HashMap();
            String[] pluginKeys = getAllPluginKeys();
            // Object.class accepts any loadable class, so plugins are only filtered out when their
            // class is missing.
            loadReflections(pluginKeys, pluginClasses, invertedPluginClasses, Object.class);
        }
        return pluginClasses;
    }

    /**
     * Get the product key associated with the localized product
     * @param localizedProduct localized product
     * @return String
     */
    public static String getProductKeyFromLocalizedValue(String localizedProduct) {

        String value = (String) getInvertedLocalizedProducts().get(localizedProduct);

        if (value == null) {
            value = localizedProduct;
        }

        return value;
    }

    /**
     * getProductKeys - ALL products installed
     *
     * @return String[]
     */
    public static String[] getProductKeys() {
        // supportedProducts is volatile, but two threads may still both build the array; both
        // results are equal.
        if (supportedProducts == null) {
            Map products = getProductReflection();
            Set productKeys = products.keySet();
            supportedProducts = (String[]) productKeys.toArray(new String[productKeys.size()]);
        }
        return supportedProducts;
    }

    /**
     * getPluginKeys - ALL plugin classes installed
     *
     * @return String[]
     */
    public static String[] getPluginKeys() {
        if (supportedPlugins == null) {
            Map plugins = getPluginClasses();
            Set pluginKeys = plugins.keySet();
            supportedPlugins = (String[]) pluginKeys.toArray(new String[pluginKeys.size()]);
        }
        return supportedPlugins;
    }

    /**
     * Get a list of string objects from a string that is comprised of
     * white space separated tokens
     * @param data string containing white space separated tokens
     * @return List
     */
    public static List getStringList(String data) {

        if (data == null || data.length() == 0) {
            return new ArrayList();
        }
        else {

            StringTokenizer tokenizer = new StringTokenizer(data);
            ArrayList tokens = new ArrayList();

            while (tokenizer.hasMoreTokens()) {
                tokens.add(tokenizer.nextToken());
            }

            return tokens;
        }
    }

    /**
     * Get a string array from a string that is comprised of white space
     * separated tokens
     *
     * @param   data  a string containing white space separated tokens
     * @return  String[]
     */
    public static String[] getStringArray(String data) {

        // Returns the shared empty array here and a fresh array otherwise.
        if (data == null || data.length() == 0) {
            return EMPTY_STRING_ARRAY;
        }
        else {
            List tokens = getStringList(data);
            return (String[]) tokens.toArray(new String[tokens.size()]);
        }
    }

    /**
     * Get the keys of all the Gateways the installation supports
     *
     * @return  String[]
     */
    private static String[] getAllGatewayKeys() {
        if (allGatewayKeys == null) {
            try {
                String data = getPackagingSupport().getString(SUPPORT_START_GATEWAY);
                allGatewayKeys = getStringArray(data);
            }
            catch (MissingResourceException e) {
                allGatewayKeys = EMPTY_STRING_ARRAY;
                e.printStackTrace();
            }
        }

        return allGatewayKeys;
    }

    /**
     * Get the keys of all the Gateways a product installation supports (Not only installed gateways)
     */
    public static String[] getAllGatewayKeys(String productKey) {
        // Check that the key exists for the installation
        if (!getProductReflection().containsKey(productKey)) {
            System.err.println("Unknown product key " + productKey);
            Thread.dumpStack();
            return EMPTY_STRING_ARRAY;
        }

        // Cache only for installed products
        if (!allGatewayKeysByProductKey.containsKey(productKey)) {
            try {
                BuildResourceBundle pkgSupport = getPackagingSupport();

                // Cache the empty list initially so that if an exception occurs, at least subsequent requests are answered
                allGatewayKeysByProductKey.put(productKey, EMPTY_STRING_ARRAY);

                ResourceBundle aBundle = pkgSupport.getSubBundle(productKey);
                // Bundle must exists to work
                if (aBundle != null) {
                    // Collects the keys of the product's own bundle that start with the gateway
                    // prefix.
                    String data = pkgSupport.getKeys(aBundle.getKeys(), SUPPORT_START_GATEWAY);
                    allGatewayKeysByProductKey.put(productKey, getStringArray(data));
                }
            }
            catch (MissingResourceException e) {
                allGatewayKeysByProductKey.put(productKey, EMPTY_STRING_ARRAY);
                e.printStackTrace();
            }
        }

        return (String[]) allGatewayKeysByProductKey.get(productKey);
    }

    /**
     * Get the keys of all the Products the installation supports
     *
     * @return  String[] product keys
     */
    private static String[] getAllProductKeys() {
        if (allProductKeys == null) {
            try {
                String data = getPackagingSupport().getString(SUPPORT_START_PRODUCT);
                allProductKeys = getStringArray(data);
            }
            catch (MissingResourceException e) {
                allProductKeys = EMPTY_STRING_ARRAY;
                e.printStackTrace();
            }
        }

        return allProductKeys;
    }

    /**
     * Get the keys of all the Plugins the installation supports
     * @return  String[]
     */
    private static String[] getAllPluginKeys() {
        if (allPluginKeys == null) {
            try {
                String data = getPackagingSupport().getString(SUPPORT_START_PLUGIN);
                allPluginKeys = getStringArray(data);
            }
            catch (MissingResourceException e) {
                allPluginKeys = EMPTY_STRING_ARRAY;
            }
        }

        return allPluginKeys;
    }

    /**
     * Return the full name of this build product.
     */
    public static String getBuildFullProductName() {
        return FULL_PRODUCT_NAME;
    }

    /**
     * Return the full name of this build product on a single line.
     *
     * @return String
     */
    public static String getBuildFullProductName_OneLine() {
        // The names may contain line breaks; each one becomes a single space.
        return FULL_PRODUCT_NAME.replace('\n', ' ');
    }

    /**
     * Return the name of this build product.
     */
    public static String getBuildProductName() {
        return PRODUCT_NAME;
    }

    /**
     * Return the full version number of this build product.
     */
    public static String getBuildVersion() {
        // Index 0 always exists, because getBuildVersions() never returns an empty array.
        return getBuildVersions()[0];
    }

    public static BuildVersion getBuildVersion(String installedProductKey) {
        return INSTALLED_PRODUCTS.getVersion(installedProductKey);
    }

    public static String[] getBuildVersions() {
        BuildVersion[] versions = INSTALLED_PRODUCTS.getVersions();

        // With no installed-product versions, the product name stands in as the only entry.
        if ((versions == null) || (versions.length == 0)) {
            return new String[] {PRODUCT_NAME};
        }
        else {
            String[] versionText = new String[versions.length];
            for (int i = 0; i < versions.length; i++) {
                versionText[i] = versions[i].getVersion();
            }

            return versionText;
        }
    }

    /**
     * Return the full version number of this build product.
     */
    public static String getVersion() {
        return getBuildVersion();
    }

    /**
     * Return true if and only if the class "className" can be loaded
     * and the class "className" is assignable to "instanceOfClass".
     */
    private static boolean isClassInstanceOf(String className, Class instanceOfClass) {
        // Class.forName also initializes the class. Only ClassNotFoundException is mapped to
        // false; other linkage errors propagate.
        try {
            Class aClass = Class.forName(className);
            return instanceOfClass.isAssignableFrom(aClass);
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Static Packaging method to indicate whether the class
     * "className" can be loaded (found in the classpath).
     */
    public static boolean isClassLoaded(String className) {
        try {
            Class.forName(className);
            return true;
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isLaunchMode(String aLaunchMode) {
        return launchMode.equals(aLaunchMode);
    }

    /**
     * does the build support the nodal manager at this point in time.
     */
    public static boolean isNodalManagerSupported(String productKey) {
        Map productFactories = getProductFactories();
        String factoryFQN = (String) productFactories.get(productKey);

        // loadFactory stores null for a missing or invalid factory, so a null or empty value both
        // mean unsupported.
        return (factoryFQN != null && factoryFQN.length() != 0);
    }

    /**
     * Fill the maps with key to localized value and localized value to key
     */
    private static void loadAndLocalize(String[] keys, HashMap reflection, HashMap invertedReflection) {

        // Keys are assumed to be unique; with equal localized texts, the later key wins in the
        // inverted map.
        for (int i = 0; i < keys.length; i++) {

            String localized = localize(keys[i]);
            reflection.put(keys[i], localized);
            invertedReflection.put(localized, keys[i]);
        }
    }

    /**
     * load the factory names
     */
    private static void loadFactory(String keyStart, Map factoryMap, Class instanceOfClass) {
        String[] productKeys = getProductKeys();
        for (int i = 0; i < productKeys.length; i++) {
            String factory;
            try {
                factory = getPackagingSupport().getString(keyStart + productKeys[i]);
                // if factory exists, make sure it's a valid factory
                if (!isClassInstanceOf(factory, instanceOfClass)) {
                    factory = null;
                }
            }
            catch (MissingResourceException e) {
                factory = null;
            }

            // Storing null keeps the key present while callers treat it as unsupported.
            factoryMap.put(productKeys[i], factory);
        }
    }

    /**
     * load the name of the classes if valid
     */
    private static void loadReflections(String[] keys, Map reflection, Map invertedReflection, Class instanceOfClass) {
        for (int i = 0; i < keys.length; i++) {
            try {
                String fqn = getPackagingSupport().getString(keys[i]);
                if (isClassInstanceOf(fqn, instanceOfClass)) {
                    reflection.put(keys[i], fqn);
                    invertedReflection.put(fqn, keys[i]);
                }
            }
            catch (MissingResourceException e) {
                System.err.println("Missing resource for :" + keys[i]);
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the value that maps to the provided key
     * @param type key to localize
     * @return String
     */
    public static String localize(String type) {

        if (type == null) {
            return null;
        }

        // Uses the display field directly; it is set during class initialization by the name
        // constants.
        return display.getStringSafely(type);
    }

    /**
     * An unknown mode leaves the current mode unchanged and only prints a stack trace.
     */
    public static void setLaunchMode(String aLaunchMode) {
        if ((!CRAFT_LAUNCH.equals(aLaunchMode)) && (!SINGLE_LAUNCH.equals(aLaunchMode))) {
            Thread.dumpStack();
        }
        else {
            launchMode = aLaunchMode;
        }
    }

    // to find the Products that support the Gateway
    public static List getProductsThatSupportGateway(String gatewayKey) {
        List productsSupportingGateway = new ArrayList();
        BuildResourceBundle pkgSupport = getPackagingSupport();

        String[] allProducts = getAllProductKeys();
        for (int i = 0; i < allProducts.length; i++) {
            // A product with no sub-bundle does not support the gateway.
            ResourceBundle aBundle = pkgSupport.getSubBundle(allProducts[i]);
            try {
                String data = (aBundle == null) ? "" : pkgSupport.getKeys(aBundle.getKeys(), gatewayKey);
                if (!"".equals(data)) {
                    productsSupportingGateway.add(allProducts[i]);
                }
            }
            catch (MissingResourceException e) {
                // product does not support the gateway
            }

        }

        return productsSupportingGateway;
    }

    /**
     * gets the array product keys that support single profiles
     */
    public static String[] getProductKeysThatSupportStandaloneProfiles() {
        return allStandaloneProfileProductKeys;
    }

    /**
     * gets the array product keys that handle mixed profiles
     */
    public static String[] getProductKeysThatSupportMixedProfiles() {
        ArrayList productsThatSupportMixedProfiles = new ArrayList(Arrays.asList(Build.getProductKeys()));
        ArrayList allProductKeysThatSupportSingleProfilesCopy = new ArrayList(Arrays.asList(getProductKeysThatSupportStandaloneProfiles()));
        productsThatSupportMixedProfiles.removeAll(allProductKeysThatSupportSingleProfilesCopy);
        return (String[]) productsThatSupportMixedProfiles.toArray(new String[productsThatSupportMixedProfiles.size()]);
    }

    /**
     * @param productKey product key
     * @return boolean
     */
    public static boolean isProductThatSupportsStandaloneProfile(String productKey) {

        if (productKey != null && productKey.length() > 0) {

            String[] productsThatSupportSingleProfiles = getProductKeysThatSupportStandaloneProfiles();

            for (int i = 0; i < productsThatSupportSingleProfiles.length; i++) {

                if (productKey.equals(productsThatSupportSingleProfiles[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * gets the array product keys that support routing model
     */
    public static String[] getProductKeysThatSupportRoutingModel() {
        return allRoutingModelProductKeys;
    }

    /**
     * @param productKey product key
     * @return boolean
     */
    public static boolean isProductThatSupportsRoutingModel(String productKey) {

        if (productKey != null && productKey.length() > 0) {

            String[] productsThatSupportRoutingModel = getProductKeysThatSupportRoutingModel();

            for (int i = 0; i < productsThatSupportRoutingModel.length; i++) {

                if (productKey.equals(productsThatSupportRoutingModel[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Return a table mapping the installed gateway keys and the gateway
     * type designators i.e. '1' or '2' or '5' .. etc to localized texts.
     *
     * 1 maps to OC-12,
     * 2 maps to OC-48,
     * 3 maps to OC-192,
     * 4 maps to OPC,
     * 5 and 6 map to Express,
     * 7 maps to iPT-Express
     *
     * @return Hashtable mapping gateway type designator(GTDs) to localized texts
     */
    public static Hashtable gatewayNodeTypeMappingTable() {
        Hashtable oGatewayNodeTypeMap = new Hashtable();
        String[] installedGatewaysKeys = Build.getGatewayKeys();
        
        if ( installedGatewaysKeys != null ) {
            for ( int i = 0; i < installedGatewaysKeys.length; i++ ) {
                oGatewayNodeTypeMap.put( installedGatewaysKeys[i], Build.localize(installedGatewaysKeys[i]) );
            }
        }

        oGatewayNodeTypeMap.put( "1", Build.localize("gateway.OC-12"));
        oGatewayNodeTypeMap.put( "2", Build.localize("gateway.OC-48"));
        oGatewayNodeTypeMap.put( "3", Build.localize("gateway.OC-192"));
        oGatewayNodeTypeMap.put( "4", Build.localize("gateway.OPC"));
        // Both 5 and 6 resolve to the same localized text.
        oGatewayNodeTypeMap.put( "5", Build.localize("gateway.Express"));
        oGatewayNodeTypeMap.put( "6", Build.localize("gateway.Express"));
        oGatewayNodeTypeMap.put( "7", Build.localize("gateway.iPT-Express"));
        return oGatewayNodeTypeMap;
    }

    /**
     * Return a table mapping the installed product keys and the Login Node
     * type designators i.e. '1' or '2' or '3' to localized texts.
     *
     * 1 and 2 map to Express,
     * 3 maps to iPT-Express
     *
     * @return Hashtable mapping login node type designators to localized texts
     */
    public static Hashtable loginNodeTypeMappingTable() {
        Hashtable oLoginNodeTypeMap = new Hashtable();
        String[] installedProductKeys = Build.getProductKeys();

        if ( installedProductKeys != null ) {
            for ( int i = 0; i < installedProductKeys.length; i++ ) {
                oLoginNodeTypeMap.put( installedProductKeys[i], Build.localize(installedProductKeys[i]) );
            }
        }

        oLoginNodeTypeMap.put( "1", Build.localize("product.Express"));
        oLoginNodeTypeMap.put( "2", Build.localize("product.Express"));
        oLoginNodeTypeMap.put( "3", Build.localize("product.iPT-Express"));
        return oLoginNodeTypeMap;
    }

    /**
     * Get the install directory for product 'key'.
     *
     * If key is not known, fallback on "user.dir".
     * @param - String key of the product
     * @return - String installation directory path
     */
    public static String getInstallDirectory(String key) {
        Map dirs = getDirectories();
        DirectoryStore ds = (DirectoryStore)dirs.get(key);
        // Unknown keys fall back to the user directory instead of null.
        if ( ds == null )
            return DirectoryStore.ABS_USER_DIR;
        return ds.installDirPath;
    }


    /**
     * Get the temp directory for the product 'key'.
     *
     * If key is not known, fallback on "user.dir".
     * @param - String key of the product
     * @return - String temporary directory path
     */
    public static String getTmpDirectory(String key) {
        Map dirs = getDirectories();
        DirectoryStore ds = (DirectoryStore)dirs.get(key);
        if ( ds == null )
            return DirectoryStore.ABS_USER_DIR;
        return ds.tmpDirPath;
    }

    /**
     * Get relative path to install directory for product 'key'.
     *
     * @param - String key of the product
     * @return - String relative(to install directory) installation directory path
     */
    public static String getRelativeInstallDirectory(String key) {
        Map dirs = getDirectories();
        DirectoryStore ds = (DirectoryStore)dirs.get(key);
        if ( ds == null )
            return ".";
        return ds.relativeInstallDirPath;
    }

    /**
     * Get relative path to temp directory for product 'key'.
     *
     * @param - String key of the product
     * @return - String relative(to tmp directory) temporary directory path
     */
    public static String getRelativeTmpDirectory(String key) {
        Map dirs = getDirectories();
        DirectoryStore ds = (DirectoryStore)dirs.get(key);
        if ( ds == null )
            return ".";
        return ds.relativeTmpDirPath;
    }

    /**
     * Get the product relative directory for the provided value
     * @param - String key
     * @return - String product relative install directory
     */
    public static String getProductRelativeDirectory(String key) {

        // The argument is a product class name; it is turned into a product key before the lookup.
        String anInstallDir = null;
        String productKey = getProductKey( key );

        if ( productKey != null && productKey.length() > 0 ) {
            try {
                anInstallDir = getPackagingSupport().getString("install.dir." + productKey);
            }
            catch (MissingResourceException e) {
                anInstallDir = null;
            }
        }

        return anInstallDir;
    }

    /**
     * Get the product relative XML directory for the provided value
     * @param - String key
     * @return - String product relative XML directory
     */
    public static String getProductRelativeXMLDirectory(String key) {

        String anXMLDir = null;
        String productKey = getProductKey( key );

        if ( productKey != null && productKey.length() > 0 ) {
            try {
                anXMLDir = getPackagingSupport().getString("xml.dir." + productKey);
            }
            catch (MissingResourceException e) {
                anXMLDir = null;
            }
        }

        return anXMLDir;
    }

    /**
     * Build the map of product, base and plugin keys to their directories
     */
    private static Map getDirectories() {
        // Built once; products or plugins added later are not seen.
        if ( dirsByKey != null )
            return dirsByKey;


        dirsByKey = new HashMap();

        String anInstallDir;

        // store all products
        String[] productKeys = getProductKeys();
        for (int i = 0; i < productKeys.length; i++) {
            try {
                anInstallDir = getPackagingSupport().getString("install.dir." + productKeys[i]);
            }
            catch (MissingResourceException e) {
                anInstallDir = null;
            }
            dirsByKey.put(productKeys[i], new DirectoryStore(anInstallDir) );
        }


        // the base directory is stored under "base" and under null
        try {
            anInstallDir = getPackagingSupport().getString("install.dir.base");
        }
        catch (MissingResourceException e) {
            anInstallDir = null;
        }
        DirectoryStore ds = new DirectoryStore(anInstallDir);
        dirsByKey.put("base", ds);
        // The null key lets callers with no product key get the base directories.
        dirsByKey.put(null, ds);


        // store all the plugin info
        String pluginInstallDir;
        try {
            pluginInstallDir = getPackagingSupport().getString("install.dir.plugin");
        }
        catch (MissingResourceException e) {
            pluginInstallDir = null;
        }
        // The plugin root also serves as the prefix for each plugin's own directory below.
        ds = new DirectoryStore(pluginInstallDir);

        dirsByKey.put("plugin", ds);


        // store all plugins in plugin directory
        String[] pluginKeys = getPluginKeys();
        for (int i = 0; i < pluginKeys.length; i++) {
            try {
                anInstallDir = getPackagingSupport().getString("install.dir." + pluginKeys[i]);
            }
            catch (MissingResourceException e) {
                anInstallDir = null;
            }
            // Each plugin path is the plugin root plus its own entry. For example, "plugins" and
            // "x" give "plugins/x" with a "/" separator.
            dirsByKey.put(pluginKeys[i], new DirectoryStore(pluginInstallDir + File.separator + anInstallDir));
        }

        return dirsByKey;
    }

    /**
    * Get the name of the installed products bundle
    * @return String
    */
    private static String getInstalledProductBundleName() {
        // Runs during class initialization for INSTALLED_PRODUCTS; null is passed on when the
        // property is absent.
        try {
            return getPackagingSupport().getString("InstalledProducts.bundleName");
        }
        catch (MissingResourceException e) {
            return null;
        }
    }
}
