/*
 * Keeps switch counts per shelf: a TreeMap orders shelves by number, and within a shelf a
 * LinkedHashMap keyed by channel type key keeps types in first-reported order. getCount makes
 * counts on demand. Every access is synchronized on the model, and the getData methods return
 * fresh collections, so readers never walk the live maps.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The protection switch status of a network element: per shelf, one switch count of channels for
 * each channel type.
 */
public class ProtectionStatusModel extends CommonModel<SwitchCount, Viking, Object, ProtectionStatusModel>
        implements StatusConstants {

    /**
     * Shelf number to (type key to count); a type key has one count per shelf.
     */
    private final Map<Integer, Map<String, SwitchCount>> counts = new TreeMap<Integer, Map<String, SwitchCount>>();

    /**
     * -1 until a shelf is set.
     */
    private int channelAidShelf = -1;

    public ProtectionStatusModel(Viking viking) {
        super(viking);
    }

    public Viking getSession() {
        return session;
    }

    public SonetSdhTranslatorI getTranslator() {
        return ((VikingShelfModel) session.getShelfModel()).getTranslator();
    }

    /** The shelf whose channels are shown. */
    public synchronized int getChannelAidShelf() {
        return channelAidShelf;
    }

    protected synchronized void setChannelAidShelf(int shelf) {
        channelAidShelf = shelf;
    }

    /** The switch counts of the shelf. */
    public synchronized Enumeration<SwitchCount> getData(int shelf) {
        // An unknown shelf gives an empty enumeration, not null.
        Map<String, SwitchCount> shelfCounts = counts.get(shelf);
        return new Vector<SwitchCount>(shelfCounts == null ? new ArrayList<SwitchCount>() : shelfCounts.values())
                .elements();
    }

    public synchronized Collection<SwitchCount> getData() {
        Collection<SwitchCount> all = new ArrayList<SwitchCount>();
        for (Map<String, SwitchCount> shelfCounts : counts.values()) {
            all.addAll(shelfCounts.values());
        }
        return all;
    }

    /** The switch count of the channel type on the shelf, made when there is none. */
    protected synchronized SwitchCount getCount(int shelf, ConstantI type) {
        Map<String, SwitchCount> shelfCounts = counts.get(shelf);
        // The shelf map is made on the first status of that shelf.
        if (shelfCounts == null) {
            shelfCounts = new LinkedHashMap<String, SwitchCount>();
            counts.put(shelf, shelfCounts);
        }
        SwitchCount count = shelfCounts.get(type.getKey());
        // A repeated type key returns the existing count, so later channels of that type join it.
        if (count == null) {
            count = new SwitchCount(type);
            shelfCounts.put(type.getKey(), count);
        }
        return count;
    }
}
