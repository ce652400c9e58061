/*
 * Contract for a connection gateway that can be started, checked for connection, disconnected and
 * cleaned up. It exposes its id, product name and comms adapter. Two kinds of listeners are kept
 * apart: property-change listeners, and drop listeners that receive the IOException of a lost
 * link.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommsPath;

import java.beans.PropertyChangeListener;

public interface GatewayI
{
    /**
     * The int constants run from 0 to 14 with no value repeated, so any two can be told apart when
     * passed as an int.
     */
    public static final int SOCKET_DEFAULT_IP = 0;
    public static final int SOCKET_DEFAULT_PORT = 1;

    public static final int SERIAL_DEFAULT_BAUD_RATE = 2;
    public static final int SERIAL_DEFAULT_DATA_BIT = 3;
    public static final int SERIAL_DEFAULT_STOP_BIT = 4;
    public static final int SERIAL_DEFAULT_PARITY = 5;
	public static final int SERIAL_DEFAULT_HANDSHAKE = 6;

    public static final int IS_REUSABLE = 7;

    public static final int NETWORK_CONNECTION = 8;
    public static final int MODEM_CONNECTION = 9;
    public static final int DIRECT_CONNECTION = 10;

	/**
	 * These two are String names, separate from the numeric constants.
	 */
	public static final String ID_CHANGED_PROPERTY = "ID_CHANGED";
	public static final String CONNECTION_STATE = "CONNECTION_STATE";
	public static final int DEFAULT_MANUAL_CONNECT = 11;

	public static final int TERMINAL_SESSION = 12;
	public static final int CRAFT_CONNECTION = 13;
	public static final int HTTP_CONNECTION = 14;

	public void addDropListener( GatewayDisconnectListener l );
	public void addPropertyChangeListener(PropertyChangeListener listener);
	public void removePropertyChangeListener(PropertyChangeListener listener);
	public void removeDropListener( GatewayDisconnectListener l );
	public void cleanUp();
	public boolean isConnected();
	public void disconnect();
	@Deprecated
	public CommsPath getPath();
	public String getProperty(int type);
    public boolean isSupported(int feature);
    public boolean start();
    public void setID(String id);
    public String getId();
    public CommAdapter getCommAdapter();
    public String getProductName();
}
