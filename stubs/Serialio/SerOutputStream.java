/* Stand-in for the serial port library (a device driver that no registry serves): the port is opened as its device file; line settings and signals need the native driver and are not applied. */
package Serialio;

import java.io.IOException;
import java.io.OutputStream;

public class SerOutputStream extends OutputStream {
    private final SerialPortLocal port;

    public SerOutputStream(SerialPortLocal port) {
        this.port = port;
    }

    public void write(int b) throws IOException {
        port.openPort().write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        port.openPort().write(b, off, len);
    }
}
