/*
 * Holds the single network root, named Network, under which NEs are added, and the listeners
 * registered for each NE. Each fire method looks up the NE's list and calls its listeners in
 * registration order. Only fireNEChanged checks fireUpdates and iterates a copy, so a listener may
 * add or remove listeners during neChanged. The listener map is keyed by CNE equality, which rests
 * on the element key.
 */
package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.proxy.common.CProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CNetwork extends CContainer
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	protected static CNetwork INSTANCE;
    /**
     * A list may hold the same listener more than once, and that listener is then called once per
     * entry.
     */
    protected HashMap <CNE, ArrayList<CNEListener>> listeners;
    /**
     * Cleared while an NE is rebuilt, so listeners are not told of a half built tree.
     */
    protected volatile boolean fireUpdates = true;

	private CNetwork()
	{
		super("Network");
		listeners = new HashMap <CNE, ArrayList<CNEListener>> ();
	}
	
	public static CNetwork getInstance()
	{
		if (INSTANCE == null) {
			INSTANCE = new CNetwork();
		}
		return INSTANCE;
	}
	
    public CNE getNE(String key)
    {
        return null;
    }

    // NE Listeners
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    public void addNEListener(CNE ne, CNEListener listener)
    {
        // A null NE or listener is ignored.
        if ((ne == null) || (listener == null)) {
            return;
        }
        // A new NE object with the same key reaches an earlier NE's list, since CNE equality uses
        // the key.
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list == null) {
            listeners.put(ne, list = new ArrayList<CNEListener>());
        }
        list.add(listener);
    }

    public void removeNEListener(CNE ne, CNEListener listener)
    {
        if ((ne == null) || (listener == null)) {
            return;
        }
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
            // Removes only the first occurrence of a listener registered twice.
            list.remove(listener);
        }
    }

    public void removeNEListeners(CNE ne)
    {
        if (ne == null) {
            return;
        }
        // Drops every listener of the NE at once.
        listeners.remove(ne);
    }
    
    public void fireResourcesChanged(CNE ne, List <CElement> elements)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
        	for (CNEListener listener : list) {
        		listener.resourcesChanged(elements);
        	}
        }
    }

    public void fireResourcesAdded(CNE ne, List <CElement> elements)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
        	for (CNEListener listener : list) {
        		listener.resourcesAdded(elements);
        	}
        }
    }

    public void fireResourcesRemoved(CNE ne, List <CElement> elements)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
        	for (CNEListener listener : list) {
        		listener.resourcesRemoved(elements);
        	}
        }
    }

    public void setFireUpdates(boolean fireUpdates)
    {
        // The other fire methods ignore this flag; only neChanged is held back.
        this.fireUpdates = fireUpdates;
    }

    public void fireNEChanged(CNE ne)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (fireUpdates && (list != null)) {
        	// Copying lets a listener register or deregister during neChanged without disturbing
        	// this loop.
        	for (CNEListener listener : new ArrayList<CNEListener>(list)) {
        		listener.neChanged(ne);
        	}
        }
    }

    public void fireNERefreshed(CNE ne)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
        	for (CNEListener listener : list) {
        		listener.neRefreshed(ne);
        	}
        }
    }
    
    public void fireNEDisposed(CNE ne)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
        	for (CNEListener listener : list) {
        		listener.neDisposed(ne);
        	}
        }
    }
    
    public void fireNEError(CNE ne)
    {
        ArrayList<CNEListener> list = listeners.get(ne);
        if (list != null) {
        	for (CNEListener listener : list) {
        		listener.neError(ne);
        	}
        }
    }
    
	public static void main(String[] args)
	{
		CNetwork network = getInstance();
		network.addElement(CProxy.createNEA());
		network.addElement(CProxy.createNEB());
		System.out.println(network.dump());
	}
}
