/* Stand-in for the serial port library (a device driver that no registry serves): the port is opened as its device file; line settings and signals need the native driver and are not applied. */
package Serialio;

import java.io.IOException;
import java.io.InputStream;

public class SerInputStream extends InputStream {
    private final SerialPortLocal port;

    public SerInputStream(SerialPortLocal port) {
        this.port = port;
    }

    public int read() throws IOException {
        return port.openPort().read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return port.openPort().read(b, off, len);
    }
}
