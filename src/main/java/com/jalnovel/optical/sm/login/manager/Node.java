package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;

/**
 * Node stands for configured/exported nodes from Site Manager via Login Manager.
 */
class Node {
    /** The list of properties stored for this node. */
    private final PropertyList propertyList;

    /**
     * Default package access constructor.
     * 
     * @param aPropertyList
     *            that contains the cfg prop data from config file.
     */
    Node(PropertyList aPropertyList) {
        // Filter out token, username and password.
        aPropertyList = removeSensitiveDataProperties(aPropertyList);
        // The node keeps its own list, which is never null, so the getters need no null check on
        // the field.
        propertyList = new PropertyList();
        if (aPropertyList != null) {
            aPropertyList.copyInto(propertyList);
        }
    }

    /**
     * Get the NE Name of the node.
     * 
     * @return the NE Name.
     */
    final String getNEName() {
        String result = propertyList.getStringProperty("LoginNE");
        if (result != null) {
            return result;
        }
        // A missing key yields an empty string rather than null, so callers can compare or display
        // the result directly.
        return "";
    }

    /**
     * Get the NE Type in the language of the Operating System.
     * 
     * @return the NE Type.
     */
    final String getNEType() {
        String result = propertyList.getStringProperty("LoginNodeType");
        if (result != null) {
            // Only the NE type goes through product localization; the gateway type below uses the
            // general localize call.
            return Build.getLocalizedProduct(result);
        }
        return "";
    }

    /**
     * Get the Gateway Type in the language of the Operating System.
     * 
     * @return the Gateway Type.
     */
    final String getGtwyType() {
        String result = propertyList.getStringProperty("GatewayNodeType");
        if (result != null) {
            return Build.localize(result);
        }
        return "";
    }

    /**
     * Get the NE Type in English.
     * 
     * @return the NE Type.
     */
    final String getNETypeKey() {
        String result = propertyList.getStringProperty("LoginNodeType");
        if (result != null) {
            return result;
        }
        return "";
    }

    /**
     * Get the Gateway Type in English.
     * 
     * @return the Gateway Type.
     */
    final String getGtwyTypeKey() {
        String result = propertyList.getStringProperty("GatewayNodeType");
        if (result != null) {
            return result;
        }
        return "";
    }

    /**
     * Retrieve a property from the Node.
     * 
     * @param key
     *            for the desired property.
     * @return property.
     */
    final String getProperty(String key) {
        // Unlike the typed getters, this returns null for a missing key.
        return propertyList.getStringProperty(key);
    }

    /**
     * Get the node PropertyList. Note this returns a copy of the PropertyList.
     * 
     * @return the node PropertyList.
     */
    final PropertyList getPropertyList() {
        // A fresh copy is returned so that callers cannot change the stored properties.
        PropertyList copy = new PropertyList();
        propertyList.copyInto(copy);
        return copy;
    }

    /**
     * Removes the token, login and password Property keys from the PropertyList.
     * 
     * @param propList
     *            what you want to strip out the User/pwd data from
     * @return the same PropertyList with user credential info stripped out, or null if null was provided.
     */
    private static PropertyList removeSensitiveDataProperties(PropertyList propList) {
        // A null list is passed through, and the constructor then leaves the node with an empty
        // list.
        if (propList == null) {
            return null;
        }
        String checkValue = propList.getStringProperty("token");
        if (checkValue != null) {
            propList.removeProperty("token");
        }
        checkValue = propList.getStringProperty("TL1Username");
        if (checkValue != null) {
            propList.removeProperty("TL1Username");
        }
        checkValue = propList.getStringProperty("TL1Passwd");
        if (checkValue != null) {
            propList.removeProperty("TL1Passwd");
        }
        return propList;
    }
}
