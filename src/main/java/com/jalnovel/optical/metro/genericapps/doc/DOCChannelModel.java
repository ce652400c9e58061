package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.sm.utils.Id;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.jcip.annotations.ThreadSafe;

/**
 * The DOC channel model.
 * 
 * This model contains a Map of DOCChannels. It also provides a cache for objects that are currently being retrieved from the Talian. This cache is used to enforce thread-safe operations during
 * event update retrieval.
 * 
 * When new data arrives from a Talian it is added to the cache and as soon as the retrieval is complete the method replaceDataWithCache is called to update the data set and clear the cache.
 */
@ThreadSafe
public abstract class DOCChannelModel<SessionType>
        extends DOCMonitoringModel<Id, Map<Id, DOCChannel>, String, SessionType, DOCChannelModel> {
    /**
     * Shared static MessageFormat instances are not thread-safe, so concurrent calls to
     * getWavelengthFromChannelAid share this formatter's internal state.
     */
    private static final MessageFormat wavelengthFormat = new MessageFormat("{0}.{1}");
    private final MessageFormat wavelengthWithUnitFormat;

    /**
     * @param aSession the session to wrap.
     * @param aBundle the channel bundle.
     */
    public DOCChannelModel(SessionType aSession, ResourceAdapter aBundle) {
        super(aSession);
        // Falls back to a bare "{0}" pattern so the wavelength is shown without a unit when there
        // is no bundle or its pattern cannot be parsed.
        MessageFormat localFormat = new MessageFormat("{0}");
        if (aBundle != null) {
            try {
                localFormat = new MessageFormat(aBundle.getStringSafely("DOC_FORMAT_WAVELENGTH_UNIT"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                localFormat = new MessageFormat("{0}");
            }
        }// end if

        // Assigned once through a local so the field can stay final whichever branch ran.
        wavelengthWithUnitFormat = localFormat;
    }

    /**
     * Overridden to so super's advanced methods which use all the features of the data model and event listeners.
     * 
     * Add the data to the {@link DOCChannelModel} and fire the proper events.
     * 
     * The Map that is passed in is a representation of a DOC converted into a Map of DOCChannels. The Map contains an Id which represents the AID of the DOC and then a value of a Map of DOCChannels
     * that are the associated with the DOC.
     */
    @Override
    protected void addData(Map<Id, Map<Id, DOCChannel>> aDataList) {
        super.addData(aDataList);
    }

    /**
     * Add channels associated with a {@link DOCChannel} in the model.
     * 
     * The Map that is passed in is a representation of a DOC converted into a Map of DOCIds. The Map contains an Id which represents the AID of the DOC and then a value of a Map of DOCChannels that
     * are the associated with the DOC.
     * 
     * @param aDataList containing channels and values to add.
     */
    public void addDataChannels(final Map<Id, Map<Id, DOCChannel>> aDataList) {

        // A null or empty map is a no-op and fires nothing.
        if ((null == aDataList) || aDataList.isEmpty()) {
            return;
        }

        Set<Map.Entry<Id, Map<Id, DOCChannel>>> dataEntries = aDataList.entrySet();
        for (Map.Entry<Id, Map<Id, DOCChannel>> dataEntry : dataEntries) {
            // The cache lock is taken per DOC entry, so another thread may interleave between two
            // DOCs of the same call.
            synchronized (cache) {
                Map<Id, DOCChannel> dataChannelMap = this.cache.get(dataEntry.getKey());
                // A DOC not yet in the cache goes through addData as a whole; a known DOC is
                // merged channel by channel so add and modify events are kept apart.
                if (null == dataChannelMap) {
                    // Use super.addData so we don't have to anything
                    Map<Id, Map<Id, DOCChannel>> tempMap = new ConcurrentHashMap<Id, Map<Id, DOCChannel>>();
                    tempMap.put(dataEntry.getKey(), dataEntry.getValue());
                    addData(tempMap);
                } else {
                    // Just update the Map which will handle updating the property map(s) as necessary.
                    List<DOCChannel> channelsToUpdate = new ArrayList<DOCChannel>(dataEntry.getValue().values());
                    addDataChannels(dataChannelMap, channelsToUpdate);
                }
            }
        }
    }

    /**
     * Add to data list from the super too & Monitoring stuff.
     * 
     * @param dataChannelMap new channels to add
     * @param channelsToUpdate new channels to update
     */
    private void addDataChannels(final Map<Id, DOCChannel> dataChannelMap, final Collection<DOCChannel> channelsToUpdate) {
        if (channelsToUpdate.isEmpty()) {
            return;
        }

        Map<Id, DOCChannel> modifiedMap = new HashMap<Id, DOCChannel>();
        Map<Id, DOCChannel> addedMap = new HashMap<Id, DOCChannel>();

        // Null channels are skipped. A duplicate AID in the input is recorded once, and the last
        // one wins.
        for (DOCChannel channel : channelsToUpdate) {
            if (null != channel) {
                Id ncAid = channel.getAID();
                // The decision is made before the put; otherwise every channel would be reported
                // as modified.
                if (dataChannelMap.containsKey(ncAid)) {
                    modifiedMap.put(ncAid, channel);
                } else {
                    addedMap.put(ncAid, channel);
                }
                // we actually do the add
                dataChannelMap.put(ncAid, channel);
            }
        }

        // Empty maps are not queued, so listeners only see batches that contain at least one
        // channel.
        if (!modifiedMap.isEmpty()) {
            synchronized (changedSafeLock) {
                modified.add(modifiedMap);
            }
        }

        if (!addedMap.isEmpty()) {
            synchronized (changedSafeLock) {
                addChanged.add(addedMap);
            }
        }
    }

    /**
     * Add channels associated with a {@link DOCIdentifier} in the model. No TLV is passed to this method.
     * 
     * @param dataList new list of channels.
     */
    public void addDataChannels(final List<DOCChannel> dataList) {

        if (null == dataList) {
            return;
        }

        for (DOCChannel channel : dataList) {
            // Channels without a DOC cross-reference are dropped because there is no outer key to
            // store them under. A null element in the list throws here.
            Id docId = channel.getDocAidXref();
            if (null == docId) {
                continue;
            }
            synchronized (cache) {
                Map<Id, DOCChannel> dataChannelMap = this.cache.get(docId);
                // A channel for a DOC not yet cached creates a new one-entry inner map for that
                // DOC.
                if (null == dataChannelMap) {
                    dataChannelMap = new ConcurrentHashMap<Id, DOCChannel>();
                    dataChannelMap.put(channel.getAID(), channel);
                    Map<Id, Map<Id, DOCChannel>> outerMap = new ConcurrentHashMap<Id, Map<Id, DOCChannel>>();
                    outerMap.put(docId, dataChannelMap);
                    addData(outerMap);
                } else {
                    // Just update the Map which will handle updating the
                    // property map(s) as necessary.
                    List<DOCChannel> channelsToUpdate = new ArrayList<DOCChannel>(1);
                    channelsToUpdate.add(channel);
                    addDataChannels(dataChannelMap, channelsToUpdate);
                }
            }
        }
    }

    /**
     * delete channels that are passed in the list. No TLV is passed into this method.
     * 
     * @param deletedList to delete
     */
    public void deleteDataChannels(List<DOCChannel> deletedList) {
        if (null == deletedList) {
            return;
        }
        for (DOCChannel channel : deletedList) {

            if (null == channel) {
                continue;
            }
            Id docId = channel.getDocAidXref();
            if (null == docId) {
                continue;
            }
            // if its just in the list of deleted
            Map<Id, DOCChannel> tempMap = new HashMap<Id, DOCChannel>();
            tempMap.put(channel.getAID(), channel);

            synchronized (cache) {
                Map<Id, DOCChannel> dataChannelMap = this.cache.get(docId);
                // A DOC not in the cache means nothing is deleted and no event is fired.
                if (null == dataChannelMap) {
                    continue;
                } else {
                    DOCChannel removedValue = dataChannelMap.remove(channel.getAID());

                    if (null != removedValue) {
                        synchronized (changedSafeLock) {
                            deleteChanged.add(tempMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Overridden to provide advanced capabilities from local data set.
     * 
     * @param aFilter filter with arguments.
     * @return list of Maps.
     */
    @Override
    public List<Map<Id, DOCChannel>> getData(ModelFilterI<Map<Id, DOCChannel>> aFilter) {
        // First, check to see if the caller is using a filter
        // that we understand.
        if (aFilter instanceof DOCChannelMonitoringFilter) {
            // This check never succeeds, because instanceof is already false for null.
            if (null == aFilter) {
                return super.getData(aFilter);
            }
            DOCChannelMonitoringFilter filter = (DOCChannelMonitoringFilter) aFilter;

            ArrayList<Map<Id, DOCChannel>> returnData = new ArrayList<Map<Id, DOCChannel>>();

            // Reads come from data, the published snapshot, not from the cache that is being
            // filled.
            synchronized (data) {
                for (Map<Id, DOCChannel> dataObj : data.values()) {
                    HashMap<Id, DOCChannel> returnMap = new HashMap<Id, DOCChannel>();

                    Set<Map.Entry<Id, DOCChannel>> entries = dataObj.entrySet();
                    for (Map.Entry<Id, DOCChannel> entry : entries) {
                        if (filter.isChannelIncluded(entry.getValue())) {
                            returnMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // DOCs with no matching channels are left out, so the result can be shorter
                    // than the number of DOCs.
                    if (!returnMap.isEmpty()) {
                        returnData.add(returnMap);
                    }
                }
            }
            return returnData;
        } else {
            // if the filter isn't a DOCChannelMonitoringFilter run getData
            // from super.
            return super.getData(aFilter);
        }// end if
    }

    /**
     * If optionalDocId is null, the channels of all DOCs are searched.
     * 
     * @param channelIds of channels to retrieve.
     * @param optionalDocId for this list.
     * @return channel found in the list.
     */
    public Map<Id, DOCChannel> getDataChannels(List<Id> channelIds, Id optionalDocId) {

        if ((null == channelIds) || channelIds.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<Id, DOCChannel> foundData = new HashMap<Id, DOCChannel>();

        if (null != optionalDocId) {

            // Synchronize on data to prevent a CME from occurring when the
            // underlying Map is modified concurrently in another thread.
            synchronized (data) {
                // Returns directly, so foundData is unused on this path. A DOC with no channels
                // yields an empty map.
                return getDataChannels(data.get(optionalDocId), channelIds);
            }
        } else {
            synchronized (data) {

                Collection<Map<Id, DOCChannel>> values = data.values();
                for (Map<Id, DOCChannel> searchMap : values) {
                    // If the same channel Id exists under several DOCs, the later DOC in iteration
                    // order overwrites the earlier one.
                    foundData.putAll(getDataChannels(searchMap, channelIds));
                }
            }
        }

        return foundData;

    }

    /**
     * Looks up the given channel ids in the search map.
     * 
     * @param searchMap to retrieve data from.
     * @param channelIds identifying the Id objects of search map.
     * @return the channels per id, or an empty map if the search map is null or empty.
     */
    private Map<Id, DOCChannel> getDataChannels(Map<Id, DOCChannel> searchMap, List<Id> channelIds) {

        if ((null == searchMap) || searchMap.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<Id, DOCChannel> foundData = new HashMap<Id, DOCChannel>();

        for (Id channelId : channelIds) {
            // Requested Ids that are not present are still put, with a null value, so the result
            // always has one key per requested Id.
            foundData.put(channelId, searchMap.get(channelId));
        }
        return foundData;
    }

    /**
     * Overridden to provide advanced capabilities from local data set.
     * 
     * @param aFilter to remove.
     */
    @Override
    protected synchronized void removeData(ModelFilterI<Map<Id, DOCChannel>> aFilter) {

        // First, check to see if the caller is using a filter
        // that we understand.
        if (aFilter instanceof DOCChannelMonitoringFilter) {
            // Unreachable for the same reason as in getData.
            if (null == aFilter) {
                super.removeData(aFilter);
                return;
            }
            DOCChannelMonitoringFilter filter = (DOCChannelMonitoringFilter) aFilter;

            synchronized (cache) {
                for (Map.Entry<Id, Map<Id, DOCChannel>> dataEntry : cache.entrySet()) {
                    Id key = dataEntry.getKey();
                    Map<Id, DOCChannel> dataObj = dataEntry.getValue();
                    // Iterates over a copy so that removing from dataObj does not disturb the
                    // loop.
                    Set<Map.Entry<Id, DOCChannel>> entries = new HashSet<Map.Entry<Id, DOCChannel>>(dataObj.entrySet());
                    for (Map.Entry<Id, DOCChannel> entry : entries) {
                        if (filter.isChannelIncluded(entry.getValue())) {
                            dataObj.remove(entry.getKey());
                        }
                    }
                    // A DOC left with no channels is removed from the cache entirely.
                    if (dataObj.isEmpty()) {
                        this.cache.remove(key);
                    }
                }
            }

        } else {
            // if the filter isn't a DOCChannelMonitoringFilter run removeData
            // from super.
            super.removeData(aFilter);
        }// end if

    }

    /**
     * Called by our model on cache it was updated.
     */
    @Override
    protected void replaceDataWithCache() {
        // Lock order is cache, then data. Any other path that takes both locks must use the same
        // order to avoid deadlock.
        synchronized (cache) {
            synchronized (data) {
                // Clear out the existing data as it won't change or be referenced after this method.
                // This also helps ensure that we only have valid DOCs.
                data.clear();
                // iterate through the cache and add each entry...
                Set<Map.Entry<Id, Map<Id, DOCChannel>>> entrySet = cache.entrySet();
                for (Map.Entry<Id, Map<Id, DOCChannel>> entry : entrySet) {
                    Id cacheKey = entry.getKey();
                    Map<Id, DOCChannel> cacheValue = entry.getValue();
                    if (cacheValue != null) {
                        // Each inner map is copied, so later cache updates do not show in data
                        // until the next replace.
                        Map<Id, DOCChannel> mapCopy = new ConcurrentHashMap<Id, DOCChannel>(cacheValue);
                        this.data.put(cacheKey, mapCopy);
                    }
                }
            }
        }
    }

    /**
     * Returns the output in n.nn format.
     * 
     * @param aChannelAidString channel to get wavelength from.
     * @return wavelength as n.nn
     */
    public String getWavelengthFromChannelAid(String aChannelAidString) {
        if (null == aChannelAidString) {
            return "????.??";
        }
        Id channelAid = new Id(aChannelAidString, true);
        channelAid.setDisplayShelfID(true);
        // Only the last numeric part of the AID is used. For example, 1530 becomes "15.30", and 5
        // is padded to "005" and becomes "0.05".
        int[] values = channelAid.getValue();
        String numericWavelength = "??????";
        if ((values != null) && (values.length > 0)) {
            numericWavelength = Integer.toString(values[values.length - 1]);

            switch (numericWavelength.length()) {
            // Cannot happen for a number, because Integer.toString never returns an empty string.
            case 0:
                numericWavelength = "??????";
                break;
            case 1:
                numericWavelength = "00" + numericWavelength;
                break;
            case 2:
                numericWavelength = "0" + numericWavelength;
                break;
            default:
                ;// nothing to do.
            }
        }
        // Without values, "??????" is split as "????" and "??".
        int maxlength = numericWavelength.length();
        int cutPoint = maxlength - 2;
        String leftSide = numericWavelength.substring(0, cutPoint);
        String rightSide = numericWavelength.substring(cutPoint, maxlength);
        return wavelengthFormat.format(new Object[] { leftSide, rightSide });
    }

    /**
     * Returns the output in n.nn nm format
     * 
     * @param aChannelAidString to get wavelength from.
     * @return wavelength as n.nn nm
     */
    public String getWavelengthWithUnitFromChannelAid(String aChannelAidString) {
        // The bare wavelength string is inserted as argument {0} of the bundle pattern.
        return wavelengthWithUnitFormat.format(new Object[] { getWavelengthFromChannelAid(aChannelAidString) });
    }
}
