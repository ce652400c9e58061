/*
 * Bridges a CommAdapter and the plugin bus. Text the adapter reports through received is broadcast
 * as TerminalDisplayData, and bytes passed to transmitData are written to the adapter only while
 * it reports itself connected. connect and setCommAdapter both attach this object as the adapter's
 * debug listener and broadcast an OnlineStatus, while disconnect and cleanUp detach it. connect
 * closes any current adapter and then opens the new one; setCommAdapter adopts an adapter as it is
 * and reports its existing connection state.
 */
package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommAdapterListener;
import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.event.CommAdapterConnectionListener;
import com.jalnovel.tnui.comms.terminal.bus.event.OnlineStatus;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayData;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalTransmitDataListener;

public class CommAdapterPlugin extends Plugin implements
        CommAdapterConnectionListener,
        CommAdapterListener,
        TerminalTransmitDataListener 
{

    /**
     * Only stored and returned through the getter and setter; nothing in this class reads it.
     */
    private boolean readOnly = false;
    private CommAdapter commAdapter;
    
    public CommAdapterPlugin(PluginBus bus) {
        super(bus);
        // listens for connect/disconnect from comm device
        bus.registerPluginListener(this);
    }
 
    /**
     * Connect to the comm adapter. 
     * @param c the CommAdapter to connect.
     */
    public void connect(CommAdapter c) {
        if (c == null)
            return;
        // Closes and detaches any previous adapter so it stops delivering text here before the
        // field is replaced.
        disconnect();
        try {
            commAdapter = c;
            commAdapter.connect();
            commAdapter.addCommAdapterDebugListener(this);
            bus.broadcast(new OnlineStatus(true, commAdapter.connectedToString()));
        } catch (Exception e) {
            System.out.println("CommAdapterPlugin: " + e);
            // On failure the field still holds the new adapter; disconnect broadcasts offline only
            // if it reports connected, then removes the listener.
            disconnect();
        }
    }

    /**
     * Disconnect from the comm adapter.
     */
    public void disconnect() {
        if (commAdapter == null)
            return;
        // The offline status goes out before the adapter is closed. Listener removal below runs
        // whether or not it was connected.
        if (commAdapter.isConnected()) {
            bus.broadcast(new OnlineStatus(false, null));
            commAdapter.disconnect();
        }
        commAdapter.removeCommAdapterDebugListener(this);
    }
    
    public boolean getReadOnly() {
        return this.readOnly;
    }

    public void received(String newText) {
        bus.broadcast(new TerminalDisplayData(newText));	
    }
 
    public void setCommAdapter(CommAdapter newConn) {
        // Detaches from the old adapter without disconnecting it, unlike connect.
        if (commAdapter != null) {
            commAdapter.removeCommAdapterDebugListener(this);
            commAdapter = null;
        }
        if (newConn != null) {
            commAdapter = newConn;
            commAdapter.addCommAdapterDebugListener(this);
            // A null newConn leaves the field null and broadcasts no status at all.
            if (newConn.isConnected()) {
                bus.broadcast(
                    new OnlineStatus(true, commAdapter.connectedToString())
                );
            } else {
                bus.broadcast(new OnlineStatus(false, null));
            }
        }
    }

    public void setReadOnly(boolean ro) {
        readOnly = ro;
    }

    /**
     * Transmit a byte array to the commAdapter.
     * @param newData Bytes to transmit.
     */
    public void transmitData(byte newData[]) {
        // Data is dropped silently when no adapter has been set or the adapter is not
        // connected.
        if (commAdapter != null && commAdapter.isConnected()) {
            try {
                commAdapter.write(newData);
            } catch (NullPointerException npe) {
                npe.printStackTrace(System.out);
            }
        }
    }    
 
    // receive an indication to clean up
    public void cleanUp() {
        // Only removes the listener; it neither disconnects the adapter nor broadcasts a status.
        if (commAdapter != null)
            commAdapter.removeCommAdapterDebugListener(this);
    }

}
