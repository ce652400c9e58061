/* Stand-in for the serial port library (a device driver that no registry serves): the port is opened as its device file; line settings and signals need the native driver and are not applied. */
package Serialio;

/**
 * The settings of a serial port. The bit rate, data bits, parity, stop bits and handshake are
 * indexes into the tables of the library; Bit rate index 7 is 9600 bits per second.
 */
public class SerialConfig implements Cloneable {
    private static final int[] BIT_RATES = { 110, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200 };

    private String portName = "";
    private int bitRate = 7;
    private int dataBits = 3;
    private int parity = 0;
    private int stopBits = 0;
    private int handshake = 0;
    private boolean hardFlow = false;

    public SerialConfig copy() throws CloneNotSupportedException {
        return (SerialConfig) clone();
    }

    public byte[] getPortName() {
        return portName.getBytes();
    }

    public String getPortNameString() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * @return the bits per second of a bit rate index, or -1 for an unknown index
     */
    public int getBitRateNumber(int index) {
        return (index >= 0 && index < BIT_RATES.length) ? BIT_RATES[index] : -1;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public int getHandshake() {
        return handshake;
    }

    public void setHandshake(int handshake) {
        this.handshake = handshake;
    }

    public void setHardFlow(boolean hardFlow) {
        this.hardFlow = hardFlow;
    }
}
