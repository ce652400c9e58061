package com.jalnovel.tnui.comms;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.io.IOException;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * The {@code ModemAdapter} implements a
 * {@link com.jalnovel.tnui.comms.CommAdapter} for communication via a
 * Hayes-compatible modem.
 * <p>
 * The <code>ModemAdapter</code> implementation is thread-safe.
 * </p>
 */
@ThreadSafe
public class ModemAdapter extends SerialPortAdapter {
    
    /** Default timeout for serial operations, in milliseconds. */
    private static final int DEFAULT_TIMEOUT = 1500;
    
    /**
     * Property initialize.
     */
    @Deprecated
    public String initialize = "";
    
    /**
     * Property dial.
     */
    @Deprecated
    public String dial = "dt";
    
    /**
     * Property number.
     */
    @Deprecated
    public String number = "";
    
    /** Private storage for property initialize. */
    @GuardedBy("this")
    private String myInitialize = "";
    
    /** Private storage for property dial. */
    @GuardedBy("this")
    private String myDial = "dt";
    
    /** Private storage for property number. */
    @GuardedBy("this")
    private String myNumber = "";
    
    /** Command prefix. */
    private static final String prefix = "at";
    
    /** Carriage return. */
    private static final String cr = "\r";
    
    /** The special Hayes-compatible escape sequence. */
    private static final String escape = "+++";
    
    /** The hangup command. */
    private static final String hangup = "h";
    
    /** Modem timeout, in milliseconds (at least one second). */
    private static final int longTimeout = 4500;
    
    /** Modem dialling timeout, in milliseconds. */
    private static final int dialTimeout = 60000;
    
    /** The command class. */
    private final ModemCommand command;
    
    /**
     * Construct a Modem Adapter.
     */
    public ModemAdapter() {
        // Uses a new SerialConfig with its own default settings.
        this(new SerialConfig());
    }
    
    /**
     * Construct a Modem Adapter.
     * 
     * @param serialConfig
     *            serial configuration parameters
     */
    public ModemAdapter(final SerialConfig serialConfig) {
        super(serialConfig);
        
        // Each adapter has one command helper. The helper listens to this adapter only while a
        // send is in progress.
        this.command = new ModemCommand(this);
        // The inherited timeout is set to 1500 ms. The initialization string uses it as its reply
        // wait.
        this.timeout = DEFAULT_TIMEOUT;
    }
    
    /**
     * Subclasses may override this method to tell if the adapter signals are
     * present or not. In the case of the modem adapter, false is returned while
     * waiting for a link to be established.
     * 
     * @return boolean - true if signal detected
     */
    public boolean checkSignal() {
        // Carrier detect is the signal checked. A port that has not been created and an I/O error
        // both count as no signal, so this method never throws.
        try {
            final SerialPortLocal serPort = getSerialPort();
            if (serPort == null) {
                return false;
            }
            
            return serPort.sigCD();
        } catch (final IOException ex) {
            return false;
        }
    }
    
    /**
     * Connect to the device.
     * 
     * @throws com.jalnovel.tnui.comms.CommAdapterException
     *             - thrown on error or timeout
     * @deprecated use {@link #connect(long)}
     */
    @Deprecated
    public void connect() throws CommAdapterException {
        // The order matters: the streams must exist before the initialization string and the dial
        // command can be written and their replies read.
        super.connect(); // sets up the streams
        initialize(); // prepares the modem
        dial(); // dials the number
    }
    
    /**
     * Connect to the device.
     * 
     * @param lTimeoutMS
     *            the maximum time to wait
     * @throws com.jalnovel.tnui.comms.CommAdapterException
     *             an error or timeout occurred while waiting for the connection
     *             to be established or refused
     */
    public void connect(final long lTimeoutMS) throws CommAdapterException {
        
        // All three steps share one start time so that together they stay within lTimeoutMS. Each
        // step gets whatever time is left. For example, with 10000 ms in total and 3000 ms spent
        // opening, the init step gets 7000 ms. Math.max keeps the value from going below 0.
        final long lTimestamp = System.currentTimeMillis();
        
        super.connect(lTimeoutMS); // sets up the streams
        
        initialize(Math.max(0, lTimeoutMS
                - (System.currentTimeMillis() - lTimestamp))); // prepares the
                                                               // modem
        
        dial(Math.max(0, lTimeoutMS
                - (System.currentTimeMillis() - lTimestamp))); // dials the
                                                               // number
    }
    
    /**
     * Get a copy of the modem adapter.
     * 
     * @return a copy of the modem adapter
     */
    public SerialPortAdapter copy() {
        // Copies the dial prefix, the initialization string and the number. super.copy then brings
        // over the inherited settings. The new adapter is not connected.
        final ModemAdapter adapter = new ModemAdapter();
        
        adapter.setInitialize(this.getInitialize());
        adapter.setDial(this.getDial());
        adapter.setNumber(this.getNumber());
        
        super.copy(adapter);
        
        return adapter;
    }
    
    /**
     * Open the port and streams, then start the monitor.
     * 
     * @throws CommAdapterException
     *             exception raised if any problems were encountered opening the
     *             serial port and the streams
     */
    protected synchronized void open() throws CommAdapterException {
        try {
            createSerialPort(getConfig());
            final SerialPortLocal serPort = getSerialPort();
            // Discards bytes still waiting in the transmit buffer, so the first command sent is
            // not mixed with leftover output.
            if (serPort.txBufCount() > 0) {
                serPort.txFlush();
            }
            // Raises DTR and RTS so the modem sees the terminal as ready.
            serPort.setDTR(true);
            serPort.setRTS(true);
            
            setInputStream(new SerInputStream(serPort));
            setOutputStream(new SerOutputStream(serPort));
            
        } catch (final IOException ex) {
            // The serial library reports open failures only through the message text, so that text
            // is matched to choose a resource key. The port name fills the {0} in the chosen
            // message. Any message that matches none of the patterns maps to "serial.unknown open
            // error".
            final String portName = getConfig().getPortNameString();
            final Object[] parameters = new Object[] { portName };
            if (ex.getMessage().indexOf("SerOpenPort failed: Port is already open") != -1) {
                throw new CommAdapterException(ex, "serial.port already open",
                        parameters);
            } else if (ex.getMessage().indexOf("SerOpenPort failed: Port is in use") != -1) {
                throw new CommAdapterException(ex, "serial.port in use",
                        parameters);
            } else if (ex.getMessage().indexOf("SerOpenPort failed: Port not valid") != -1) {
                throw new CommAdapterException(ex, "serial.port invalid",
                        parameters);
            } else {
                throw new CommAdapterException(ex, "serial.unknown open error",
                        parameters);
            }
        }
        
        // The monitor starts only after both streams are in place.
        startMonitor();
    }
    
    /**
     * Send the Modem dial command.
     * 
     * @throws CommAdapterException
     *             command fails or times out
     * @deprecated use {@link #dial(long)}
     */
    @Deprecated
    private void dial() throws CommAdapterException {
        // The command is built as "at" + dial prefix + number + "\r". Any reply other than CONNECT
        // becomes the key "modem.dial." plus that reply, for example "modem.dial.BUSY". Each entry
        // in the results list therefore needs a matching key in CommsResources.
        final String sequence = prefix + getDial() + getNumber() + cr;
        final String[] results = { "CONNECT", "NO CARRIER", "ERROR",
                "NO DIALTONE", "BUSY", "NO ANSWER" };
        
        // Send command.
        final String result = this.command.send(sequence, results, dialTimeout);
        
        // Check result.
        if (!"CONNECT".equals(result)) {
            throw new CommAdapterException("modem.dial." + result);
        }
    }
    
    /**
     * Send the Modem dial command.
     * 
     * @param lTimeoutMS
     *            The maximum time to wait before connecting to the device
     * @throws CommAdapterException
     *             command fails or times out
     */
    private void dial(final long lTimeoutMS) throws CommAdapterException {
        // The wait is the smaller of 60000 ms and the time left. For example, 90000 ms left gives
        // a 60000 ms wait, and 5000 ms left gives 5000 ms.
        final String sequence = prefix + getDial() + getNumber() + cr;
        final String[] results = { "CONNECT", "NO CARRIER", "ERROR",
                "NO DIALTONE", "BUSY", "NO ANSWER" };
        
        // Send command.
        final String result = this.command.send(sequence, results,
                Math.min(dialTimeout, (int) lTimeoutMS));
        
        // Check result.
        if (!"CONNECT".equals(result)) {
            throw new CommAdapterException("modem.dial." + result);
        }
    }
    
    /**
     * Disconnect.
     */
    public synchronized void disconnect() {
        
        // The escape and hangup commands are sent only while carrier is detected. super.disconnect
        // runs in every case.
        if (checkSignal()) {
            stopMonitoring();
            hangup();
        }
        super.disconnect();
    }
    
    /**
     * Send the Modem escape command.
     * 
     * @throws CommAdapterException
     *             command fails or times out
     */
    private void escape() throws CommAdapterException {
        // The +++ sequence returns the modem to command mode. Only OK is accepted; any other reply
        // becomes "modem.escape." plus that reply.
        final String[] results = { "OK", "ERROR" };
        
        // Send command.
        final String result = this.command.send(escape, results, longTimeout);
        
        // Check result.
        if (!"OK".equals(result)) {
            throw new CommAdapterException("modem.escape." + result);
        }
    }
    
    /**
     * Send the Modem hang up command. (No exception thrown)
     */
    private void hangup() {
        // All errors, including a failed escape, are printed and swallowed so that disconnect
        // always goes on to close the port. The reply to the hangup command is not checked.
        try {
            escape();
            
            final String sequence = prefix + hangup + cr;
            final String[] results = { "OK", "ERROR" };
            
            // Send command.
            this.command.send(sequence, results, longTimeout);
        } catch (final Throwable ex) {
            ex.printStackTrace(System.err);
        }
    }
    
    /**
     * Send the Modem initialization string.
     * 
     * @throws CommAdapterException
     *             command fails or times out
     * @deprecated use {@link #initialize(long)}
     */
    @Deprecated
    private void initialize() throws CommAdapterException {
        
        // Check if there is an initialization string:
        final String init = getInitialize();
        // An empty initialization string skips this step, and no command is sent.
        if (init.length() > 0) {
            final String sequence = init + cr;
            final String[] results = { "OK", "ERROR" };
            
            // Send command.
            final String result = this.command.send(sequence, results, timeout);
            
            // Check result.
            if (!"OK".equals(result)) {
                throw new CommAdapterException("modem.initialize." + result);
            }
        }
    }
    
    /**
     * Send the Modem initialization string.
     * 
     * @param lTimeoutMS
     *            The maximum time to wait before connecting to the device
     * @throws CommAdapterException
     *             command fails or times out
     */
    private void initialize(final long lTimeoutMS) throws CommAdapterException {
        
        // Check if there is an initialization string:
        final String init = getInitialize();
        // An empty string sends nothing. Otherwise the reply wait is the smaller of the 1500 ms
        // timeout and the time left.
        if (init.length() > 0) {
            final String sequence = init + cr;
            final String[] results = { "OK", "ERROR" };
            
            // Send command.
            final String result = this.command.send(sequence, results,
                    Math.min(timeout, (int) lTimeoutMS));
            
            // Check result.
            if (!"OK".equals(result)) {
                throw new CommAdapterException("modem.initialize." + result);
            }
        }
    }
    
    /**
     * Returns a summary identification string for the adapter.
     * 
     * @return a summary identification string for the adapter.
     */
    public String summaryString() {
        // The phone number alone serves as the adapter's summary.
        return getNumber();
    }
    
    /**
     * Returns the formatted string representing the connection to the ModemPort
     * device, after the connection has been established.
     * 
     * @return the formatted string representing the connection to the
     *         ModemPort device
     */
    public String connectedToString() {
        return getNumber();
    }
    
    /**
     * Returns this instance as a string.
     * 
     * @return this instance as a string.
     */
    public synchronized String toString() {
        
        final StringBuffer aWriter = new StringBuffer();
        
        aWriter.append("ModemAdapter[");
        aWriter.append(getDial() + getNumber());
        aWriter.append(", ");
        aWriter.append(new String(getConfig().getPortName()));
        aWriter.append(", ");
        // Before the port has been created, this shows "null" instead of the connected state.
        if (getSerialPort() == null) {
            aWriter.append("null");
        } else {
            aWriter.append(isConnected());
        }
        aWriter.append("]");
        
        return aWriter.toString();
    }
    
    /**
     * Method overridden for logging purpose
     */
    public void write(String aCommand) {
        try {
            // Holding writeLock keeps commands written from different threads from being
            // interleaved on the port.
            synchronized (this.writeLock) {
                getWriter().write(aCommand);
                if (logCommAdapter) {
                    System.out.println("\nCA to port: " + aCommand);
                }
            }
        } catch (IOException ioe) {
            // A failed write is not thrown to the caller. It is reported to the drop listeners
            // under "modem.connection.droponwrite.default".
            CommAdapterException anException = new CommAdapterException(
                    "modem.connection.droponwrite.default", ioe);
            fireConnectionDropped(anException);
        }
    }
    
    /**
     * Getter for property dial.
     * 
     * @return Value of property dial.
     */
    public synchronized String getDial() {
        // A null value is returned as "", so the built command strings never contain the text
        // "null".
        if (this.myDial != null) {
            return this.myDial;
        }
        return "";
    }
    
    /**
     * Setter for property dial.
     * 
     * @param dialString
     *            New value of property dial.
     */
    public synchronized void setDial(final String dialString) {
        
        // The deprecated public field is kept equal to the private value so that older code
        // reading it directly stays current. The getters never read the public field.
        this.dial = dialString;
        this.myDial = dialString;
    }
    
    /**
     * Getter for property initialize.
     * 
     * @return Value of property initialize.
     */
    public synchronized String getInitialize() {
        if (this.myInitialize == null) {
            return "";
        }
        
        return this.myInitialize;
    }
    
    /**
     * Setter for property initialize.
     * 
     * @param initial
     *            New value of property initialize.
     */
    public synchronized void setInitialize(final String initial) {
        
        this.initialize = initial;
        this.myInitialize = initial;
    }
    
    
    /**
     * Getter for property number.
     * 
     * @return Value of property number.
     */
    public synchronized String getNumber() {
        if (this.myNumber == null) {
            return "";
        }
        
        return this.myNumber;
    }
    
    /**
     * Setter for property number.
     * 
     * @param phoneNumber
     *            New value of property number.
     */
    public synchronized void setNumber(final String phoneNumber) {
        
        this.number = phoneNumber;
        this.myNumber = phoneNumber;
    }
    
   
}
