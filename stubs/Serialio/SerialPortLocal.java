/* Stand-in for the serial port library (a device driver that no registry serves): the port is opened as its device file; line settings and signals need the native driver and are not applied. */
package Serialio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An open serial port.
 */
public class SerialPortLocal {
    private final SerialConfig config;
    private RandomAccessFile port;

    public SerialPortLocal(SerialConfig config) throws IOException {
        this.config = config;
        File device = new File(config.getPortNameString());
        if (!device.exists()) {
            throw new IOException("SerOpenPort failed: Port not valid");
        }
        try {
            port = new RandomAccessFile(device, "rw");
        } catch (IOException e) {
            throw new IOException("SerOpenPort failed: Port is in use", e);
        }
    }

    public SerialConfig getConfig() {
        return config;
    }

    public String getPortName() {
        return config.getPortNameString();
    }

    public synchronized boolean isOpen() {
        return port != null;
    }

    public synchronized void close() throws IOException {
        if (port != null) {
            port.close();
            port = null;
        }
    }

    /**
     * Bytes are written straight to the device, so none wait to be sent.
     */
    public int txBufCount() throws IOException {
        return 0;
    }

    public void txFlush() throws IOException {
        openPort().getFD().sync();
    }

    public void setDTR(boolean on) throws IOException {
        openPort();
    }

    public void setRTS(boolean on) throws IOException {
        openPort();
    }

    /**
     * Without the carrier line, an open port counts as having carrier.
     */
    public boolean sigCD() throws IOException {
        return isOpen();
    }

    /**
     * Without the DSR line, an open port counts as having its device ready.
     */
    public boolean sigDSR() throws IOException {
        return isOpen();
    }

    public void sendBreak(int milliseconds) throws IOException {
        openPort();
    }

    public void setTimeoutRx(int timeout) throws IOException {
        openPort();
    }

    public void setTimeoutTx(int timeout) throws IOException {
        openPort();
    }

    synchronized RandomAccessFile openPort() throws IOException {
        if (port == null) {
            throw new IOException("Port is closed");
        }
        return port;
    }
}
