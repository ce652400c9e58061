package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.optical.equipment.ConstantI;

import java.util.Vector;

/**
 * The protection channels of one channel type (an equipment or facility type) on a shelf.
 */
public class SwitchCount {

    private final ConstantI channelType;

    private final Vector<EquipmentChannel> channels = new Vector<EquipmentChannel>();

    public SwitchCount(ConstantI channelType) {
        this.channelType = channelType;
    }

    public ConstantI getChannelType() {
        return channelType;
    }

    /** Adds the channel, in place of a held channel of the same member. */
    public synchronized void add(EquipmentChannel channel) {
        // A replaced channel keeps its position, so the table order stays stable across retrieves.
        EquipmentChannel held = getChannel(channel.getAID());
        if (held != null) {
            channels.set(channels.indexOf(held), channel);
        } else {
            channels.add(channel);
        }
    }

    /**
     * An index out of range gives null rather than an exception.
     */
    public EquipmentChannel getChannel(int index) {
        return index >= 0 && index < channels.size() ? channels.get(index) : null;
    }

    public synchronized EquipmentChannel getChannel(String aid) {
        for (EquipmentChannel channel : channels) {
            if (channel.getAID().equals(aid)) {
                return channel;
            }
        }
        return null;
    }

    public Vector<EquipmentChannel> getChannels() {
        // The live vector is returned, not a copy, so changes made through it change the count.
        return channels;
    }

    public int getSize() {
        return channels.size();
    }
}
