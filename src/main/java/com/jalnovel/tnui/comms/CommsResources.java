/*
 * Supplies the message strings of the comms package as a ListResourceBundle, plus one shared
 * ResourceBundleAdapter that other classes use to turn a message key into text;
 * FileTransferException, for one, passes its key through getAdapter().getStringSafely. Keys are
 * dotted, with the first part naming the channel the message belongs to (socket, ssh, modem,
 * serial, ftpclient, zmodem and so on). The key table, the adapter and the product name sit in
 * static fields, so every instance shares them. Both the table and the adapter are built on first
 * use and kept from then on.
 */
package com.jalnovel.tnui.comms;

import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

import java.util.ListResourceBundle;

/**
 * A class for the various informational resources in the Comms API.
 * The Format of the keys specifies the context of the message
 * and facilitates customization (message tailoring).
 */
public class CommsResources extends ListResourceBundle {
    
    /** The resource data. */
    protected static Object[][] contents;
    
    /** The adapter for the resource. */
    private static ResourceBundleAdapter adapter;
    
    /**
     * Read once, when the class is initialised, and spliced into the "Connect.refused" text when
     * the table is first built. Once contents is cached, a later change to the build product name
     * does not reach that message.
     */
    private static String NAME = Build.getBuildProductName();
   
    /**
     * Gets the resource adapter.
     *
     * @return the resource adapter.
     */
    protected static ResourceBundleAdapter getAdapter() {
        
        // Created on the first call and returned unchanged on every later call, so all callers
        // share one adapter and its lookups.
        if (adapter == null) {
            // The base name string is this class's fully qualified name, so the adapter is pointed
            // at this bundle; renaming or moving the class needs the same change here.
            adapter = new ResourceBundleAdapter("com.jalnovel.tnui.comms.CommsResources");
        } 
        
        // Never null here, because the branch above fills the field before it is returned.
        return adapter;
    }

    /**
     * @see java.util.ListResourceBundle#getContents()
     * @return  the contents of the resource.
     */
    protected Object[][] getContents() {
        // Because contents is static, the table is built on the first call from any instance, and
        // every later call returns that same array.
        if (contents == null) {
            // Each row is a {key, message} pair. The modem.dial.* and modem.initialize.* keys end
            // in the exact modem reply, because ModemAdapter builds the key as a prefix plus the
            // reply. For example, a "BUSY" reply to dialling gives "modem.dial.BUSY" and the text
            // "The number is busy.". "CONNECT" has no row, since dial only builds a key when the
            // reply is not CONNECT. The {0} in the serial.* open messages is filled with the port
            // name that ModemAdapter.open passes as a parameter.
            Object[][] temp =
            {
                {"adapter.connected.to","Connected to:",},
                {"ssh.label","(SSH)",},
                {"socket.connected.to","Connected to ",},
                {"Connect.refused", "The connection was refused for one of the following reasons:\n"+
						"- the node may not be responding\n"+
            			 "- the node may not support "+NAME +"\n"+
            			 "- Node may be set to public key authentication but \n"+
            			 "  client did not provide proper details\n"+
            			 "- the physical connection to the node may be faulty\n"+
            			 "- the maximum number of connections on this node may have been reached."},
                {"socket.illegal port", "Could not connect to the specified network port. The port should be between 0 and 65535.",},
                {"socket.security", "The current java security policy does not allow network connections.",},
                {"socket.unknown host", "The specified host name can not be found.",},
                {"socket.no route to host", "The remote host can not be reached. The host can be unreachable because of an " +
                        "intervening firewall or an intermediate router.",},
                {"socket.port in use", "The specified network address or port can not be used. The port may be in use, or the " +
                        "address can not be assigned.",},
                {"socket.connection refused", "The connection is refused. Check your network settings.",},
                {"telnet.manual.connection refused", "The connection is refused. Check your network settings. Remote Login TL1 Gateway uses port 8888 or 10010.",},
                {"socket.connection dropped", "The network connection was dropped. Please check the connection and network, and reconnect.",},
                {"socket.write error", "An error occurred writing data to the network connection. Please check the connection.",},
                {"socket.read error", "An error occurred reading data from the network connection. Please check the connection.",},
                {"socket.protocol error", "Could not establish communication via network. Check the network connection and settings.",},
                {"socket.unknown error", "An unknown network connection error has occurred. Please check the connection and server.",},
                {"socket.connection.droponwrite.default", "The network connection was dropped.",},
                {"socket.connection.droponwrite.resetbypeer", "The network connection has been reset or dropped by the remote host.",},
                {"socket.connection.droponwrite.socketclosed", "The network connection was closed.",},
                {"socket.connection.invalidsshcredentials", "NE is in public Key authentication mode, Please enter valid ssh credentials",},
                {"socket.connection.invalidpassphrase", "Invalid passphrase for private key file was entered",},
                {"modem.dial.ERROR", "The modem did not recognize the dial command.",},
                {"modem.dial.NO CARRIER", "The call was not answered by a modem. Please check the number.",},
                {"modem.dial.NO DIALTONE", "There was no dialtone on this line. Please check the port, line and modem cables.",},
                {"modem.dial.BUSY", "The number is busy.",},
                {"modem.dial.NO ANSWER", "There was no answer. There may not be an answering modem at this number - " +
                        "please check the number.",},
                {"modem.escape.ERROR", "The modem did not recognize the standard Hayes escape sequence (+++). Please " +
                        "check the modem and your initialization sequence.",},
                {"modem.hangup.ERROR", "The modem did not recognize the standard Hayes hangup command (ATH). Please " +
                        "check the modem and your initialization sequence.",},
                {"modem.initialize.ERROR", "The modem did not recognize the standard Hayes hangup command (ATH). Please " +
                        "check the modem and your initialization sequence.",},
                {"modem.no response", "No response from modem.",},
                {"modem.unexpected response", "Unexpected response from modem.",},
                {"modem.connection dropped", "The modem connection was dropped. Please check the cable and server, and reconnect.",},
                {"modem.connection.droponwrite.default", "The modem connection was dropped.",},
                {"serial.port already open", "Cannot open direct cable port {0}; it is already open.",},
                {"serial.port in use", "Cannot open direct cable port {0}; it is already in use.",},
                {"serial.port invalid", "Cannot open direct cable port; cannot find port {0}.",},
                {"serial.unknown open error", "Cannot open direct cable port {0}. An unexpected error occurred.",},
                {"serial.connection dropped", "The direct cable connection was dropped. Please check the cable and server, and reconnect.",},
                {"serial.write error", "An error occurred writing data to the direct cable connection. Please check the cable.",},
                {"serial.read error", "An error occurred reading data from the direct cable connection. Please check the cable.",},
                {"serial.unknown error","An unknown direct cable connection error has occurred. Please check the cable and server.",},
                {"serial.connection.droponwrite.default","The direct cable connection was dropped.",},
                //FTP client and ZModem Error Messages
                {"ftpclient.abort error", "Error occured during abort operation."},
                {"ftpclient.connect failed","Could not connect to server."},
                {"ftpclient.login failed","Login command failed."},
                {"ftpclient.not active", "FTP client protocol not active."},
                {"ftpclient.send failed","FTP client error sending file."},
                {"ftpclient.receive failed","FTP client error recieving file."},
                {"zmodem.abort error", "Error occured during abort operation."},
                {"zmodem.DTR set failed","Could not set DTR."},
                {"zmodem.DTR not supported","DTR is not supported by OS."},
                {"zmodem.init error", "Error initializing ZModem."},
                {"zmodem.not active", "ZModem client protocol not active."},
                {"zmodem.port closed", "Port not open."},
                {"zmodem.receive failed","Error receiving file."},
                {"zmodem.error input", "Input stream is null."},
                {"zmodem.error output", "Error in Output Stream."},
                {"zmodem.send failed", "Error sending file."},
                {"ssh.unknown error","An unknown network SSH connection error has occurred. Please check the connection and server.",},
                {"ssh.connection.dropped", "The network SSH connection was dropped. Please check the connection and network, and reconnect.",},
                {"mcp.label","(MCP)",},
            };
            // The field is assigned only after the whole literal is built, so a reader sees either
            // null or the complete table, never a partly filled one.
            contents = temp;
        }
        // Returns the shared array itself and not a copy, so ListResourceBundle builds its lookup
        // from this exact table.
        return contents;
    }
}
