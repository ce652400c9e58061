/*
 * Answers feature queries and gathers Swing actions and release tool names for the packaging
 * layer. Product checks rely on Build, either on whether a product class is loaded or on the
 * configured product keys, and challenge-response support is found by reflecting on product
 * classes. Action lists are built per tool reference key: product-specific actions are fetched
 * through a reflective static getActions call, then class names listed under "tool." plus the key
 * in the packaging support bundle are constructed reflectively. getCustomActions() runs this for
 * the base key first and then for each product.
 */
package com.jalnovel.tnui.packaging;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.optical.sm.desktop.BuildServicesI;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.Action;

public class BuildServices implements BuildServicesI {

    private static final String BASE_TOOL_REF = "base";

    private static final String SUPPORTED_START_CUSTOM_ACTION = "tool.";
    private static final String SUPPORTED_START_CUSTOM_RELEASE_ACTION = "releaseTool.";

    private static final String CHALLENGE_RESPONSE_METHOD_NAME = "isChallengeResponseSupported";
    private static final String GET_ACTIONS = "getActions";

    private static final String IPTEXPRESS_CLASSNAME = "com.jalnovel.tnui.ipt.express.IPTExpress";
    private static final String OME_CLASSNAME = "com.jalnovel.optical.viking.Viking";
    private static final String CPL_CLASSNAME = "com.jalnovel.optical.cpl.CPL";
    private static final String OM3K_CLASSNAME = "com.jalnovel.tnui.express.Express";
    private static final String SNMP_ACTIONS_CLASSNAME = "com.jalnovel.tnui.snmp.SNMPActions";
    private static final String GB_ACTIONS_CLASSNAME = "com.jalnovel.tnui.express.generalBroadcast.GBController";

    @Override
    public boolean isSupported(int property) {
        // Code 1 here is the same check that isSupported(String, String) runs for the property
        // "1", but over all products; any code outside 1 to 6 gives false.
        switch (property) {
            case 1:
                return isChallengeResponseSupported();
            case 2:
                return isSNMPSupported();
            case 3:
                return isCommLogSupported();
            case 4:
                return isTL1CBSupported();
            case 5:
                return isOME();
            case 6:
                return isCPL();
            default:
                return false;
        }
    }

    /**
     * @return true if SNMP is supported.
     *
     */
    private boolean isSNMPSupported() {
        return Build.isClassLoaded(IPTEXPRESS_CLASSNAME);
    }

    /**
     * Only methods declared on the class itself are checked, because getDeclaredMethods leaves out
     * inherited ones. Any signature with the matching name counts. A missing class or a denied
     * lookup prints the trace and gives false.
     */
    private boolean isChallengeResponseSupported(String fqn) {
        if (fqn == null || fqn.length() == 0) {
            return false;
        }
        Class product;
        try {
            product = Class.forName(fqn);
            Method[] productMethods = product.getDeclaredMethods();
            for (int x = 0; x < productMethods.length; x++) {
                if (CHALLENGE_RESPONSE_METHOD_NAME.equals(productMethods[x].getName())) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        catch (SecurityException s) {
            s.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Iterates over all product classes and queries each to see if it supports Challenge-Response.
     *
     * @return boolean true if any product supports Challenge-Response.
     */
    private boolean isChallengeResponseSupported() {
        // The loop stops at the first product that reports support; an empty array of class names
        // leaves the result false.
        String[] products = Build.getProductClassNames();
        boolean result = false;
        for (int i = 0; i < products.length; i++) {
            result = isChallengeResponseSupported(products[i]);
            if (result) {
                break;
            }
        }
        return result;
    }

    private boolean isCommLogSupported() {
        return false;
    }

    private boolean isTL1CBSupported() {
        // TL1CB is reported as supported exactly when the OME class is not loaded.
        return !Build.isClassLoaded(OME_CLASSNAME);
    }

    private boolean isGBSupported() {
        return isOM3K();
    }

    /**
     * A static getActions is called, so the Class passed as the receiver is ignored. Any failure
     * in loading, lookup, invocation or the cast is printed and returns null, which
     * verifyAndAddActions treats as no actions.
     */
    private Action[] getGBActions() {
        Action[] actionsList = null;
        try {
            Class gbActions = Class.forName(GB_ACTIONS_CLASSNAME);
            Method getActionsMethod = gbActions.getMethod(GET_ACTIONS, (Class[]) null);
            actionsList = (Action[]) getActionsMethod.invoke(gbActions, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionsList;
    }

    // Returns true if the OME product key is among the configured product keys.
    private boolean isOME() {
        String[] products = Build.getProductKeys();
        for (int i = 0; i < products.length; i++) {
            if ("product.Viking".equals(products[i])) {
                return true;
            }
        }

        return false;
    }

    // Returns true if the CPL product key is among the configured product keys.
    private boolean isCPL() {
        String[] products = Build.getProductKeys();
        for (int i = 0; i < products.length; i++) {
            if ("product.CPL".equals(products[i])) {
                return true;
            }
        }

        return false;
    }

    private boolean isOM3K() {
        return Build.isClassLoaded(OM3K_CLASSNAME);
    }

    private Action[] getSNMPActions() {
        Action[] actionsList = null;
        try {
            Class snmpActions = Class.forName(SNMP_ACTIONS_CLASSNAME);
            Method getActionsMethod = snmpActions.getMethod(GET_ACTIONS, (Class[]) null);
            actionsList = (Action[]) getActionsMethod.invoke(snmpActions, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionsList;
    }

    @Override
    public List getCustomActions() {
        // Base actions always come first; product actions follow in ascending order of the map's
        // keys.
        List customActions = new ArrayList();

        customActions.addAll(getCustomActions(BASE_TOOL_REF));

        // The map's keys are sorted as Strings and its values are passed on as tool reference
        // keys. For example, keys "Beta" and "Alpha" put Alpha's actions before Beta's.
        Map localizedProducts = Build.getInvertedLocalizedProducts();
        ArrayList sortedProducts = new ArrayList(localizedProducts.keySet());
        Collections.sort(sortedProducts);

        int spSize = sortedProducts.size();
        String productName;
        for (int i = 0; i < spSize; i++) {
            productName = (String) sortedProducts.get(i);
            customActions.addAll(getCustomActions((String) localizedProducts.get(productName)));
        }

        return customActions;
    }

    /**
     * Null or empty arrays add nothing, and null entries are skipped; the order of the remaining
     * actions is kept.
     */
    private void verifyAndAddActions(Action[] actions, List customActions) {
        if (actions == null || actions.length < 1) {
            return;
        }
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] != null) {
                customActions.add(actions[i]);
            }
        }
    }

    @Override
    public Object getProperty(String aProperty) {
        return null;
    }

    @Override
    public List getCustomActions(String toolReferenceKey) {
        List customActions = new ArrayList();
        if (toolReferenceKey == null || toolReferenceKey.length() == 0) {
            return customActions;
        }

        // First add the product-specific actions for non-base tool reference keys
        if (!BASE_TOOL_REF.equals(toolReferenceKey)) {
            // A key with no reflection entry gives null, which matches neither class name below,
            // so only the configured "tool." entries are added.
            String productFQN = (String) Build.getProductReflection().get(toolReferenceKey);

            // If iPT-Express is supported, get SNMP tools (if available)
            if (IPTEXPRESS_CLASSNAME.equals(productFQN) && isSNMPSupported()) {
                // The SNMP actions are added only when the key maps to the iPT-Express class and
                // that class is loaded.
                verifyAndAddActions(getSNMPActions(), customActions);
            }

            // If OM3K is supported, get global broadcast actions for OM3K (if available)
            if (OM3K_CLASSNAME.equals(productFQN) && isGBSupported()) {
                verifyAndAddActions(getGBActions(), customActions);
            }
        }

        // Second check for the existing custom action key
        String tools = null;
        try {
            // For example, the key "base" looks up "tool.base". When the key is missing, tools
            // stays null and is passed on unchanged.
            tools = Build.getPackagingSupport().getString(SUPPORTED_START_CUSTOM_ACTION + toolReferenceKey);
        } catch (MissingResourceException mre) {
            // If this key isn't found, then there are no custom actions.
        }

        Iterator toolsIterate = Build.getStringList(tools).iterator();
        List toolsAction = new ArrayList();
        while (toolsIterate.hasNext()) {
            // Any entry whose constructed object is not an Action, including a null result, is
            // dropped without notice.
            Object action = Reflection.construct((String) toolsIterate.next());
            if (action instanceof Action) {
                toolsAction.add(action);
            }
        }
        // Configured tool actions always follow the product-specific SNMP or GB actions.
        customActions.addAll(toolsAction);
        return customActions;
    }

    /**
     * Builds and returns a List of Strings for the release key defined
     *
     * @param toolReferenceKey
     * @return a List of Strings
     */
    @Override
    public List getCustomReleaseTools(String toolReferenceKey) {
        List customReleseTools = new ArrayList();
        if (toolReferenceKey == null || toolReferenceKey.length() == 0) {
            return customReleseTools;
        }

        String tools = null;
        try {
            // For example, the key "base" reads "releaseTool.base"; a missing key leaves tools
            // null.
            tools = Build.getPackagingSupport().getString(SUPPORTED_START_CUSTOM_RELEASE_ACTION + toolReferenceKey);
        } catch (MissingResourceException mre) {
            // If this key isn't found, then there are no custom release tools.
        }

        // The list from Build.getStringList replaces the empty list created above and is returned
        // as it is.
        customReleseTools = Build.getStringList(tools);
        return customReleseTools;
    }

    @Override
    public boolean isSupported(String key, String property) {
        if ("Supports_Multiple_Nodes".equals(property)) {
            return isMultipleNodesSupported(key);
        }

        // The property "1" checks challenge-response for the single product class found for this
        // key, not for all products.
        if (String.valueOf(1).equals(property)) {
            return isChallengeResponseSupported(Build.getProductClassName(key));
        }

        return false;
    }

    private boolean isMultipleNodesSupported(String key) {
        // Only the exact key "product.iPT-Express" gives false; a null, empty or any other key
        // gives true.
        if (key != null && key.length() > 0 && "product.iPT-Express".equals(key)) {
            return false;
        }

        return true;
    }

}
