/*
 * Holds a profile's name, property list and nodes. The constructor copies its inputs into its own
 * list and vector, and the getters for nodes and properties hand out fresh copies each time. The
 * static factory is the only way to build one and refuses incomplete data.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.tnui.login.PropertyList;

import java.util.Collection;
import java.util.Vector;

final class LoginProfile 
{
    private final String profileName;
    private final PropertyList properties;
    private final Collection<Node> nodes;
    static final String NAME = "Name";
    
    /**
     * A null name becomes "", and a null node list becomes an empty vector.
     */
    private LoginProfile(String name,
              PropertyList loginData, 
              Collection<Node> nodeList)
    {
        if (name !=null)
            profileName = name;
        else
            profileName = "";
        
        nodes = new Vector<Node>();
        
        if (nodeList != null)
           nodes.addAll(nodeList);

        properties = new PropertyList();
                
        if (loginData != null) {
            loginData.copyInto(properties);
        }
    }
    
    String getProfileName()
    {
        return profileName;
    }
    
    Collection<Node> getNodes()
    {
        return new Vector<Node>(nodes);
    }
    
    /**
     * Returns null when the name is null or empty, the login data is null, or SiteManagerView or
     * ConnectionType is missing. Example: data with ConnectionType but no SiteManagerView yields
     * null.
     */
    static LoginProfile getLoginProfile (final String name, PropertyList loginData, Collection<Node> nodes) {
    
        String checkValue = null;
        
        if ((name == null) || (name.length() == 0) || (loginData == null)) {
            return null;
        }
    
        checkValue = loginData.getStringProperty("SiteManagerView");
        
        if (checkValue == null) {
            return null;
        }
        
        checkValue = loginData.getStringProperty("ConnectionType");
    
        if (checkValue == null) {
            return null;
        }
    
        return new LoginProfile(name, loginData, nodes);
    
    }
    
    /**
     * Never returns null; a missing key reads as "".
     */
    String getProperty (String key)
    {
        String value = null;
        
        if (properties != null) {
            value = properties.getStringProperty(key);
        }
        
        if (value == null) {
            value = "";
        }
        
        return value;
    }

    /**
     * A new copy on each call, so editing the result leaves the profile as it was.
     */
    PropertyList getAllProperties ()
    {
        PropertyList copy = new PropertyList();
        properties.copyInto(copy);
        return copy;
    }
}
