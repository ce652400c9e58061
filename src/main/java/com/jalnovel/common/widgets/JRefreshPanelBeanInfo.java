package com.jalnovel.common.widgets;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for JRefreshPanel.  This allows the hiding of
 * properties not needed in a builder.
 */
public class JRefreshPanelBeanInfo extends SimpleBeanInfo {

    /**
     * Get the exposed property descriptions.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try { 
            // Only "enabled" and "date" are exposed; both are bound because JRefreshPanel fires
            // changes for them.
            PropertyDescriptor pd1 = new PropertyDescriptor("enabled", JRefreshPanel.class);
            pd1.setBound(true);
            pd1.setHidden(false); 
            PropertyDescriptor pd2 = new PropertyDescriptor("date",JRefreshPanel.class);
            pd2.setBound(true);
            pd2.setHidden(false); 
            PropertyDescriptor pd[] = {pd1, pd2};
            return pd;
        }
        catch (IntrospectionException e) { 
            e.printStackTrace(); 
            // On failure an empty array is returned, so a builder sees no properties rather than
            // an error.
            return new PropertyDescriptor[0];
        }
    }
}
