/*
 * Keeps a list of state constants that can grow and shrink after construction, and every read and
 * change of that list is synchronized on the object. The key, display text, equality and hash are
 * worked out from the current list on each call, so they change as states are added or removed.
 * The chosen display mode is passed down to each held state.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The secondary states of an equipment or facility, a constant as the primary state is. Its key is
 * the TL1 form, the state keys joined with '&', and it displays the states' display texts joined the
 * same way; it equals a constant of the same key.
 */
public class SecondaryState extends Constant implements SecondaryStateI
{
    private final List<ConstantI> states = new ArrayList<ConstantI>();
    private ShelfOperationMode displayMode = ShelfOperationMode.SDH;

    /**
     * Keeps the states in array order, duplicates included; a null array throws
     * NullPointerException in the loop.
     */
    public SecondaryState(ConstantI[] secondaryStates)
    {
        super("");
        for (ConstantI state : secondaryStates)
        {
            states.add(state);
        }
    }

    /**
     * Returns a new array on each call, so changing it leaves the list alone.
     */
    public synchronized ConstantI[] getSecondaryStates()
    {
        return states.toArray(new ConstantI[states.size()]);
    }

    public synchronized boolean contains(String state)
    {
        for (ConstantI each : states)
        {
            if (each.getKey().equals(state))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips a state whose key is already held, comparing by key rather than by object.
     */
    public synchronized void addState(ConstantI state)
    {
        if (!contains(state.getKey()))
        {
            states.add(state);
        }
    }

    public synchronized void removeState(ConstantI state)
    {
        // Walks from the end so that removing an index does not skip the next entry; every entry
        // with the key is removed, including duplicates kept by the constructor.
        for (int i = states.size() - 1; i >= 0; i--)
        {
            if (states.get(i).getKey().equals(state.getKey()))
            {
                states.remove(i);
            }
        }
    }

    public synchronized String getKey()
    {
        return join(false);
    }

    @Override
    public synchronized String toString()
    {
        return join(true);
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj || (obj instanceof Constant && getKey().equals(((Constant) obj).getKey()));
    }

    @Override
    public int hashCode()
    {
        return getKey().hashCode();
    }

    private String join(boolean display)
    {
        StringBuilder buf = new StringBuilder();
        // For held keys X then Y this gives X&Y, in list order.
        for (ConstantI state : states)
        {
            if (buf.length() > 0)
            {
                buf.append('&');
            }
            buf.append(display ? state.toString() : state.getKey());
        }
        return buf.toString();
    }

    public synchronized void setDisplayMode(ShelfOperationMode operationMode)
    {
        displayMode = operationMode;
        for (ConstantI state : states)
        {
            state.setDisplayMode(operationMode);
        }
    }

    public synchronized ShelfOperationMode getDisplayMode()
    {
        return displayMode;
    }
}
