package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.sm.utils.Id;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * DOCChannel filter.
 */
public class DOCChannelMonitoringFilter extends DOCMonitoringFilter<Map<Id, DOCChannel>, String> {

    /**
     * This stays null when no retrieval properties are given; getKey and isChannelIncluded rely on
     * that.
     */
    private ArrayList<String> retrievalKeys;

    /**
     * Constructor.
     * 
     * @param aShelf shelf.
     * @param aInstance instance.
     * @param aMonitorInterval interval to monitor.
     */
    public DOCChannelMonitoringFilter(String aShelf, String aInstance, int aMonitorInterval) {
        this(aShelf, aInstance, aMonitorInterval, null);
    }

    /**
     * Constructor.
     * 
     * @param aShelf shelf.
     * @param aInstance instance.
     * @param aMonitorInterval interval to monitor.
     * @param retrievalProperties for the filter.
     */
    public DOCChannelMonitoringFilter(String aShelf, String aInstance, int aMonitorInterval, Map<String, String> retrievalProperties) {
        super(aShelf, aInstance, aMonitorInterval);
        if (null != retrievalProperties) {
            this.retrievalKeys = new ArrayList<String>();
            Set<Map.Entry<String, String>> entries = retrievalProperties.entrySet();
            // Entries with null keys are skipped. The order of the extra key parts follows the
            // map's iteration order.
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                if (null != key) {
                    this.retrievalKeys.add(key);
                    this.addProperty(key, entry.getValue());
                }
            }
        }
    }

    @Override
    public String getKey() {
        // Builds a key such as "SHELF:2 INSTANCE:ALL k:v". A missing shelf or instance is written
        // as ALL, so a filter with null and one with ALL give the same key.
        StringBuilder key = new StringBuilder(SHELF_KEY);
        key.append(':');

        String shelf = this.getProperty(SHELF_KEY);
        if (null == shelf) {
            shelf = MonitoringModelFilterI.ALL;
        }
        key.append(shelf);
        key.append(' ');
        key.append(INSTANCE_KEY);
        key.append(':');

        String instance = this.getProperty(INSTANCE_KEY);
        if (null == instance) {
            instance = MonitoringModelFilterI.ALL;
        }

        key.append(instance);

        if (null != this.retrievalKeys) {
            for (String rKey : this.retrievalKeys) {
                key.append(' ');
                key.append(rKey);
                key.append(':');
                key.append(this.getProperty(rKey));
            }
        }

        return key.toString();
    }

    /**
     * Determine whether the channel is to be used in a given filter run.
     * 
     * @param aChannel to inspect.
     * @return true if the DOCChannel is included in this list of  
     * filter properties.
     */
    public boolean isChannelIncluded(DOCChannel aChannel) {

        if (null == aChannel) {
            return false;
        }
        // Need to check for both VC3Center & Circuit shelf id.
        Collection<String> names = this.getPropertyNames();

        Id docAidXref = aChannel.getDocAidXref();

        // Every property must match, including the extra retrieval properties, which are compared
        // with the channel's property of the same name.
        for (String name : names) {
            if (name.equals(SHELF_KEY)) {

                if (!matchShelf(aChannel, docAidXref)) {
                    return false;
                }
            } else if (name.equals(INSTANCE_KEY)) {
                if (!matchInstance(docAidXref)) {
                    return false;
                }
            } else {
                if (!matchData(this.getProperty(name), aChannel.getProperty(name))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Determines whether the channels of the map match the shelf and instance of this filter.
     */
    @Override
    public boolean isIncluded(Map<Id, DOCChannel> aMap) {
        if (null == aMap) {
            return false;
        }
        String shelfObj = this.getProperty(SHELF_KEY);
        // A filter without a shelf, like ALL, matches every map without checking instance.
        if (null == shelfObj) {
            return true;
        }
        if (MonitoringModelFilterI.ALL.equals(shelfObj)) {
            return true;
        }
        Iterator<DOCChannel> channels = aMap.values().iterator();
        Id docAidXref;
        while (channels.hasNext()) {
            docAidXref = channels.next().getDocAidXref();
            // Channels with no DOC cross-reference are ignored. An empty map is therefore
            // included.
            if (docAidXref != null) {
                if (!matchShelf(shelfObj, docAidXref)) {
                    return false;
                }
                if (!matchInstance(docAidXref)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 
     * @param filterValue to inspect
     * @param channelValue to match it to.
     * @return true if the data matches.
     */
    protected boolean matchData(String filterValue, String channelValue) {
        // A null filter value matches only a null channel value; ALL matches anything.
        if (null == filterValue) {
            if (null == channelValue) {
                return true;
            }
            return false;
        }
        if (MonitoringModelFilterI.ALL.equals(filterValue)) {
            return true;
        }
        return (filterValue.equals(channelValue));
    }

    /**
     * Match instances.
     * 
     * @param docAidXref to match .
     * @return true if it instance matches.
     */
    protected boolean matchInstance(Id docAidXref) {
        Object instanceObj = this.getProperty(INSTANCE_KEY);
        if (null == instanceObj) {
            instanceObj = MonitoringModelFilterI.ALL;
        }

        if (!MonitoringModelFilterI.ALL.equals(instanceObj)) {
            // A null docAidXref matches no specific instance; isChannelIncluded can pass one
            // through.
            if (null == docAidXref) {
                return false;
            }
            String docInstance = Integer.toString(docAidXref.getSlot());
            if (!instanceObj.equals(docInstance)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Match shelves
     * 
     * @param aChannel to inspect.
     * @param docAidXref to match it with.
     * @return true if they match.
     */
    protected boolean matchShelf(DOCChannel aChannel, Id docAidXref) {
        String shelfObj = this.getProperty(SHELF_KEY);
        if (null == shelfObj) {
            return false;
        }
        if (!MonitoringModelFilterI.ALL.equals(shelfObj)) {
            // Check to see if the DOC is on the same shelf AND the channel is on the
            // same shelf. If the channel matches but the DOC/VC3Center doesn't,
            // then it's an item that will be removed at some point.
            if (null != docAidXref) {
                if (!matchShelf(shelfObj, docAidXref)) {
                    return false;
                }
            }
            if (!matchShelf(shelfObj, aChannel.getAID())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Match shelf.
     * 
     * @param aShelfStr shelf string to match it with.
     * @param aId internal id of the device.
     * @return true if it does match.
     */
    protected boolean matchShelf(String aShelfStr, Id aId) {
        // Ids that do not support a shelf ID never match a specific shelf.
        if ((null != aId) && aId.isShelfIDSupported()) {
            String shelf = Integer.toString(aId.getShelfId());
            return (aShelfStr.equals(shelf));
        }
        return false;
    }
}
