package com.jalnovel.tnui.comms;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.util.Arrays;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * Encapsulates a com port. Contains a Serial Com Port object. Reads bytes from
 * the serial port when available. Sends all data out over the serial port.
 * Close the port when done.
 * 
 * 
 */
@ThreadSafe
public class SerialPortAdapter extends CommAdapter implements
        FileXferStatusListener {

    /**
     * Because of the way the Serialio library works, we have to poll for a
     * connection to be live instead of counting on being notified via
     * exception.
     */
    @ThreadSafe
    private class SerialPortMonitor implements Runnable {
        /**
         * The monitor thread just runs the polling loop in startMonitoring().
         */
        @Override
        public void run() {
            startMonitoring();
        }
    }

    /**
     * ASCII code for ';'. A ZModem start is accepted only when this byte arrives after the trigger
     * phrase.
     */
    private final static int SEMI_COLON_ASCII = 59;
    @GuardedBy("this")
    private SerialConfig config;

    @GuardedBy("this")
    private SerialPortLocal serialPort;

    @GuardedBy("this")
    private Thread portMonitorThread; // serial port monitoring thread

    @GuardedBy("this")
    private boolean stopMonitoringPort = false;
    @GuardedBy("this")
    private boolean zmodemDetect = false;
    /**
     * Holds recent received text while ZModem detection is on. It is trimmed so it does not grow
     * without bound.
     */
    @GuardedBy("this")
    private String T2ZDataReceived;

    @GuardedBy("this")
    private ZModemDetectListener zmodemListener;

    public SerialPortAdapter() {
        this(new SerialConfig());
    }

    /**
     * Creates a new adapter to communicate over the serial port.
     * 
     * @param serialConfig serial configuration for serial communication
     */
    public SerialPortAdapter(SerialConfig serialConfig) {
        this.config = serialConfig;
    }

    /**
     * Determine if our connection is actually good or not. Windows does
     * emulated COM ports using USB connections. If you have CARF results for
     * say a switch, then you unplug the USB wire. When you reconnect the USB
     * wire you get the SAME port handle again and the connection to carf is
     * still alive, but there is no physical device. When you go to access the
     * port readline hangs the UI and with a readbuffer mode, just never gets
     * data. It does not throw an excepiton because you still have a handle to
     * what used to be valid which is still valid. It so happens that EMBTY was
     * once attached will read back setdsr and then if you try to write any text
     * the port throws an IOException (Read Only). If you have a null physical
     * attached, no callback is received from the port setDTR events will be
     * enabled but receiving DSR remains false.
     */
    protected synchronized boolean checkSignal() {

        try {
            // DSR is the liveness check. A port handle can stay valid after the device is gone, so
            // only the signal shows the loss.
            return serialPort.sigDSR();

        } catch (IOException exception) {
            Context.logError(exception);
            Context.logError(this.toString());
        }

        // some sort of error causes false
        return false;
    }

    /**
     * Closes the serial port.
     */
    @Override
    protected synchronized void close() {

        // Stop the monitor first, so closing the port is not reported as a dropped connection.
        stopMonitoring();

        if (serialPort.isOpen()) {

            // Allow any pending data to be sent.
            try {
                // Flush pending transmit data before lowering DTR and RTS, then close. Each stage
                // logs its own IOException, so close still runs if flushing fails.
                if (serialPort.txBufCount() > 0) {
                    serialPort.txFlush();
                }
                serialPort.setDTR(false);
                serialPort.setRTS(false);
            } catch (IOException e) {
                Context.logError(e);
            }

            try {
                this.serialPort.close();
            } catch (IOException e) {
                Context.logError(e);
            }

        }

    }

    /**
     * Copy the instance returning a new SerialPortAdapter.
     */
    public SerialPortAdapter copy() {

        SerialConfig newConfig = null;
        try {
            newConfig = getConfig().copy();

        } catch (CloneNotSupportedException e) {
        }

        SerialPortAdapter adapter = new SerialPortAdapter(newConfig);
        super.copy(adapter);
        return adapter;

    }

    /**
     * Copy the instance values to the supplied SerialPortAdapter.
     * 
     * @param adapter the destination adapter into which to copy this instance
     *            values
     */
    protected void copy(SerialPortAdapter adapter) {

        SerialConfig newConfig = null;
        try {
            newConfig = getConfig().copy();

        } catch (CloneNotSupportedException e) {
        }

        adapter.setConfig(newConfig);
        super.copy(adapter);

    }

    /**
     * Let the listeners know that some data is ready.
     * 
     * @param localData the data array to deliver
     * @param localAvailable the number of bytes in the data array
     */
    @Override
    protected synchronized void fireDataReceived(byte[] localData,
            int localAvailable) {
        byte[] data = localData;
        int available = localAvailable;
        // Only counts from 1 through data.length are passed on. A zero, negative or oversized
        // count is reported and dropped.
        if ((available > 0) && (available <= data.length)) {
            super.fireDataReceived(data, available);

            if (zmodemDetect) {
                // Detection runs after listeners have received the data. With readSize 1, each
                // call adds one byte, so the ';' must be the byte that arrives after the phrase.
                T2ZDataReceived = T2ZDataReceived
                        + (new String(data, 0, available));
                if ((T2ZDataReceived.toUpperCase().indexOf("OVER ZMODEM") != -1)
                    || (T2ZDataReceived.toUpperCase().indexOf("BY ZMODEM") != -1)) {
                    if (data[0] == SEMI_COLON_ASCII) {
                        // Reset the buffer so the same phrase cannot trigger again. holdRead()
                        // then pauses normal reading until protocolDone() resumes it.
                        T2ZDataReceived = "";
                        if (zmodemListener != null)
                            zmodemListener.zmodemDetected();

                        // Start reading the entirety of the incoming stream of
                        // data - zmodem protocol is about to start
                        //
                        holdRead();
                    }
                } else {
                    // Keeps the tail once the buffer passes 50 characters. For example, 51
                    // characters are cut to the last 30, which is still longer than either trigger
                    // phrase.
                    int length = T2ZDataReceived.length();
                    if (length > 50)
                        T2ZDataReceived = T2ZDataReceived
                                .substring(length - 30);
                }
            }
        } else {
            // It should never happen.
            System.err
                    .println("CommAdapter.fireDataReceived - bad array size: available = "
                            + available);
        }

    }

    /**
     * Gets the serial configuration for serial communication
     * 
     * @return serial configuration
     */
    public synchronized SerialConfig getConfig() {
        return config;
    }

    /**
     * Gets the serial port to communicate over a serial port.
     * 
     * @return the serial port
     */

    public synchronized SerialPortLocal getSerialPort() {
        return serialPort;
    }

    /**
     * Gets the serial port name
     * 
     * @return the serial port name
     */
    public String getPortName() {
        return getSerialPort().getPortName();
    }

    /**
     * Opens the serial port.
     * 
     * @throws CommAdapterException if a device specified by the config is not
     *             available
     */
    @Override
    protected void open() throws CommAdapterException {

        try {
            // Hardware flow control is forced on, except when the OS name is exactly "Windows NT".
            if (!System.getProperty("os.name").equals("Windows NT"))
                getConfig().setHardFlow(true);

            createSerialPort(getConfig());

            SerialPortLocal mySerialPort = getSerialPort();

            if (mySerialPort.txBufCount() > 0) {
                mySerialPort.txFlush();
            }
            // DTR and RTS are dropped, then raised, so the device sees a fresh assertion of both
            // lines.
            mySerialPort.setDTR(false);
            mySerialPort.setRTS(false);
            mySerialPort.setDTR(true);
            mySerialPort.setRTS(true);
            mySerialPort.setTimeoutRx(0);
            mySerialPort.setTimeoutTx(50000);

            setInputStream(new SerInputStream(mySerialPort));
            setOutputStream(new SerOutputStream(mySerialPort));
            // Sends a carriage return (13) once the streams are set up.
            getOutputStream().write(13);
        } catch (IOException exception) {
            // we'll be a little fastidious here and, considering no internals
            // to parse, a little heavy handed.
            String portName = getConfig().getPortNameString();
            // Open failures are classified by Serialio's message text. Anything unrecognised
            // becomes serial.unknown open error, with the port name as a parameter.
            Object[] parameters = { portName };
            if (exception.getMessage().indexOf("SerOpenPort failed: Port is already open") != -1)
                throw new CommAdapterException(exception, "serial.port already open",
                        parameters);
            if (exception.getMessage().indexOf("SerOpenPort failed: Port is in use") != -1)
                throw new CommAdapterException(exception, "serial.port in use", parameters);
            if (exception.getMessage().indexOf("SerOpenPort failed: Port not valid") != -1)
                throw new CommAdapterException(exception, "serial.port invalid", parameters);

            throw new CommAdapterException(exception, "serial.unknown open error",
                    parameters);
        }
        // The monitor starts only after a successful open. A failure above throws before this
        // line.
        startMonitor();
    }

    protected synchronized void startMonitor() {
        // serial port monitoring
        stopMonitoringPort = false;
        // The thread name includes toString(), so each port's monitor can be identified.
        portMonitorThread = new Thread(new SerialPortMonitor(),
                toString() + " PortMonitor");
        portMonitorThread.start(); // will start up monitoring
    }

    /**
     * Creates a serial port with the given serial configuration.
     * 
     * @param serialConfig the serial configuration which defines the parameters
     *            for the serial port
     * @throws IOException if an I/O error occurs
     */
    protected synchronized void createSerialPort(SerialConfig serialConfig)
            throws IOException {
        serialPort = new SerialPortLocal(serialConfig);
    }

    /**
     * Called when the transfer protocol is done; resumes reading.
     */
    @Override
    public void protocolDone() {
        resumeRead();
    }

    /**
     * Called when the transfer protocol is stopped; nothing to do.
     */
    @Override
    public void protocolStopped() {
    }

    /**
     * Reads the data from the serial port input stream
     * 
     * @param buffer the buffer into which the data is read
     * @return The total number of bytes read into the buffer, or -1 if there is
     *         no more data because the end of the stream has been reached
     */
    @Override
    protected int read(byte[] buffer) {
        // Reads are allowed only on the read thread. Any other caller gets 0 and a stack trace on
        // stderr.
        if (!isReadThread()) {
            System.err
                    .println("SerialPortAdapter attempted to read NOT in read thread.\n"
                            + Arrays.toString(Thread.currentThread()
                                    .getStackTrace()));
            return 0;
        }

        int thisReadSize;
        synchronized (this) {
            thisReadSize = readSize;
        }

        // A readSize larger than the buffer reads nothing and returns 0, instead of overrunning
        // the buffer.
        if (thisReadSize > buffer.length) {
            System.err
                    .println("SerialPortadapter.read - readSize = "
                            + thisReadSize + ", buffer.length = " + buffer.length);
            return 0;
        }

        int available;
        try {
            available = getInputStream().read(buffer, 0, thisReadSize);
        } catch (IOException exception) {
            fireConnectionDropped(new CommAdapterException(
                    "socket.connection dropped", exception));
            return -1;
        }
        // End of stream is reported as a drop, and -1 is still returned to the caller.
        if (available == -1) {
            fireConnectionDropped(new CommAdapterException(
                    "socket.connection dropped", "socket closed"));
        }
        return available;
    }

    /**
     * Sends the break signal to the serial port
     * 
     * @throws CommAdapterException if an I/O error occurs
     */
    @Override
    public synchronized void sendBreak() throws CommAdapterException {
        try {
            serialPort.sendBreak(100);
        } catch (Throwable error) {
            Context.logError(error);
        }
    }

    /**
     * Sets the serial configuration for serial communication
     * 
     * @param configuration serial configuration to set
     */
    public synchronized void setConfig(SerialConfig configuration) {
        this.config = configuration;
    }

    /**
     * Monitor the Serial Port connection background thread.
     */
    private void startMonitoring() {

        // Nothing else can notify this private object. The wait acts as a one-second pause that
        // stopMonitoring() can cut short by interrupting the thread.
        final Object lock = new Object(); // synchronization object

        boolean signal = true;
        // Starts as false, so a port that never raises DSR is not reported as dropped. lastSignal
        // is never set back to false, so once DSR has been seen, each poll with DSR low fires
        // another drop.
        boolean lastSignal = false;
        boolean keepMonitoring = true; // flag

        do {

            signal = checkSignal();
            if (signal != lastSignal) {

                if (signal) {
                    lastSignal = signal;

                } else {

                    // it does recover, but out flow will allow it to drop

                    fireConnectionDropped(new CommAdapterException(
                            "serial.connection dropped", "serial port closed"));
                }
            }

            // and again, it would be a lie to say that we could just
            // catch the exception when the rx thread throws one.

            synchronized (lock) {
                try {
                    lock.wait(1000);

                } catch (InterruptedException ie) {
                    // ignore
                }

            }

            // are we done yet?

            synchronized (this) {
                // The stop flag is read under the adapter lock, so a stop set by stopMonitoring()
                // is seen on the next pass.
                keepMonitoring = !stopMonitoringPort;
            }

        } while (keepMonitoring);

        // here we are done

        synchronized (this) {
            // Clears the reference, so a later stopMonitoring() does not interrupt a thread that
            // has finished.
            portMonitorThread = null;

        }

    }

    protected synchronized void stopMonitoring() {

        // Set the flag before interrupting, so the loop sees it as soon as its wait ends early.
        this.stopMonitoringPort = true;

        if (portMonitorThread != null) {
            portMonitorThread.interrupt();
        }

    }

    @Override
    public String summaryString() {

        StringBuffer returnString = new StringBuffer("");

        // Enable displaying serial port location
        SerialConfig serConfig = getConfig();
        if (serConfig != null)
            returnString.append(serConfig.getPortNameString());

        return returnString.toString();
    }

    /**
     * Causes the zmodemListener to be notified when a valid zmodem sequence is
     * detected. Sets the readSize in the appropriate manner. Enables/Disables
     * zmodemDetect.
     * 
     * @param set Turn on/off ZModem Detect
     */
    public synchronized void setZmodemDetect(boolean set) {

        zmodemDetect = set;

        if (zmodemDetect) {
            T2ZDataReceived = "";
            // Reading one byte at a time lets every byte be checked for the ZModem trigger.
            // Turning detection off goes back to 8192-byte reads.
            readSize = 1;

        } else {
            readSize = 8192;
        }
    }

    public synchronized void setZModemListener(ZModemDetectListener listener) {

        this.zmodemListener = listener;
    }

    public synchronized void removeZModemListener() {
        this.zmodemListener = null;
    }

    /**
     * Adds the Serial Header information in the status bar of the window
     * regarding the connection made with with the Device
     * 
     * @return returnString the String with the serial Header information
     */
    @Override
    public String connectedToString() {

        StringBuffer returnString = new StringBuffer("");

        SerialConfig serConfig = getConfig();
        SerialPortLocal serPort = getSerialPort();
        if ((serConfig != null) && (serPort != null)) {
            returnString.append(serConfig.getPortNameString());
            returnString.append(",");
            // The config's bit rate is an index, and getBitRateNumber() turns it into the
            // displayed rate.
            int index = serConfig.getBitRate();
            // bit rate number is same as Serialio defined bit rate
            // as documented in SerialConfig
            returnString.append(serConfig.getBitRateNumber(index));
        }

        return returnString.toString();
    }

    /**
     * Method that callbacks any file transfer progress. Not applicable for
     * serial port(Z modem). So dummy method.
     * 
     * @param bytes
     * 
     */
    @Override
    public void transferStatus(long bytes) {

    }

    /**
     * Method that callbacks file transfer started. Not applicable for serial
     * port(Z modem). So dummy method.
     * 
     * @param fname
     * @param size
     * 
     */
    @Override
    public void transferBegin(String fname, long size) {

    }

    /**
     * Method that callbacks file transfer done. Not applicable for serial
     * port(Z modem). So dummy method.
     * 
     */
    @Override
    public void transferDone() {

    }

    /**
     * Method that callbacks file transfer failed. Not applicable for serial
     * port(Z modem). So dummy method.
     * 
     * @param error
     * 
     */
    @Override
    public void transferFailed(Exception error) {

    }

    @Override
    public synchronized String toString() {
        // Returns an empty string until both the port and the config exist.
        if ((this.serialPort != null) && (this.config != null)) {

            final StringBuffer debugString = new StringBuffer();
    
            debugString.append("SerialPortAdapter [");
            debugString.append(Arrays.toString(this.config.getPortName()));
            debugString.append(", ");
    
            final int index = this.serialPort.getConfig().getBitRate();
            debugString.append(this.serialPort.getConfig().getBitRateNumber(index));
            debugString.append(']');
    
            return debugString.toString();
        } else {
            return (""); //$NON-NLS-1$
        }
    }

    @Override
    public synchronized boolean isConnected() {
        if (serialPort != null) {
            return serialPort.isOpen();
        } else {
            return false;
        }
    }

    @Override
    public void write(String string) {
        try {
            synchronized (writeLock) {
                getWriter().write(string);

                if (logCommAdapter) {
                    System.out.println("\nCA to port: " + string);
                }
            }
        } catch (IOException ioe) {
            // Notify the listeners that the connection dropped
            CommAdapterException anException = new CommAdapterException(
                    "serial.connection.droponwrite.default", ioe);
            // Any write failure is reported to listeners as a dropped connection, not thrown to
            // the caller.
            fireConnectionDropped(anException);
        }
    }

}
