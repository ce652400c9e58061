/*
 * Runs ZMODEM file transfers over a caller-supplied pair of input and output streams, with an
 * XMODEM/YMODEM-style sector path as a fallback. The send overloads lead to sendImpl, which sizes
 * the buffers, totals the files and starts a SndTask thread. That thread announces itself, waits
 * in getNak, calls sendFileHeader for each file (which hands off to sendFileData) and finishes
 * with sayBibi. receive starts a RcvTask thread whose receiveFiles calls receiveInit, then either
 * rzFiles and rzFile for ZMODEM or fetchPathName, processHeader and processSector for sectors. All
 * traffic goes through zread and xwrite, with zwrite and zdlRead doing ZDLE escaping and the
 * header and data routines adding CRC-16 or CRC-32 checks; transfer state lives in instance fields
 * shared by every method, and callers learn results only through registered ZModemListener
 * objects.
 */
package com.jalnovel.tnui.comms.zmodem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * This class defines a simple ZModem stand-alone port.
 */

public class ZModemPort implements ZModem, ZMConstants {
    private String zmpVer = "1.01";

    /**
     * For debug purposes
     */
    public static int attempt = 1;
    /**	The port's output stream		*/
    private OutputStream m_streamOut;

    /**	The port's input stream			*/
    private InputStream m_streamIn;

    /** Input file					*/
    private RandomAccessFile m_fileInput;

    /** Output file					*/
    private RandomAccessFile m_fileOutput;

    /** Descriptor of output file			*/
    private File m_fileOutputDescr;
    /**	Transmit buffer					*/
    private byte m_txBuffer[];

    /**	Receive buffer					*/
    private byte m_rxBuffer[];


    /** Counter for sent files 			*/
    private int m_fileSent;

    /** Counter for received files 			*/
    private int m_fileReceived;

    /** Counter for skipped files 			*/
    private int m_fileSkipped;

    /** Collection of zmodem status listeners	*/
    private Vector m_listeners;

    /**	Logging output file			*/
    private FileOutputStream m_logFile;

    /**
     * Escape all control characters
     */
    private boolean m_encodeCtrlChars;

    /**
     * Use variable length headers
     */
    private boolean m_useVarHeaders = false;

    /**
     * Control characters the remote side wants escaped
     */
    private boolean m_sendMask[];

    /**
     * Maximum data block length
     */

    private int m_zMaxLen = 1024;
    //
    // ZMODEM-specific
    //
    /**
     * Transmit header
     */
    private byte m_txHeader[];

    /**
     * Current block transmit position
     */
    private long m_txPosition;

    /**
     * CRC32 type for outgoing frame
     */
    private int m_txFcs32;

    /**
     * CRC type of the frame being sent
     */
    private int m_txCrc32;

    /**
     * Rx 'window' size from the remote side
     */

    private int m_txWindow = 31744;
    /**
     * Bytes sent between requests for ACK
     */
    private int m_txWsPas = 8192;

    /**
     * Current file byte position
     */
    private long m_byteCnt;

    /**
     * Highest file byte position sent
     */
    private long m_maxByteCnt;

    /**
     * Block with last sync
     */
    private long m_lastSync;

    /**
     * Block with last sync received from the remote side
     */
    private long m_lastRxPos;

    /**
     * Retry count at the same sync position
     */
    private int m_beenHereb4;

    /**
     * Received frame indicator
     */
    private int m_rxFrameInd;

    /**
     * Type of received header / frame
     */
    private int m_rxType;

    /**
     * Lenght of received info
     */
    private int m_rxHdrLen;

    /**
     * Count of received bytes
     */
    private int m_rxBytesCount;

    /**
     * Received header
     */
    private byte m_rxHeader[];

    /**
     * Current block transmit position
     */
    private long m_rxPosition;

    /**
     * Received CRC32 flavor
     */
    private int m_rxCrc32 = 1;

    /**
     * Receiver's timeout
     */
    private int m_rxTimeOut = 6000 / 10;

    /**
     * Receiver's buffer length
     */
    private int m_rxBufLen = 16 * 1024;

    /**
     * Initial value for receiver header type
     */
    private int m_receiveInitHdrType = 1;

    /**
     * Previous received char, needed for CAN CAN
     */
    private int m_rxLast;
    /**
     * Type of current block
     */
    private boolean m_rxBinary = true;

    /**
     * Process block binary or text
     */
    private boolean m_thisBinary;

    /**
     * Bytes left to receive the file
     */
    private int m_rxBytesLeft;

    /**
     * Received file file mode
     */
    private int m_fileMode;

    /**
     * Received file mod date
     */
    private long m_fileTime;

    /**
     * Bytes left to receive
     */
    private long m_rxTotalLeft;

    /**
     * Number of files left
     */
    private int m_rxFilesleft;

    /**
     * Is it the first sector
     */
    private boolean m_firstSec;

    /**
     * Is the end of file reached
     */
    private boolean m_eofSeen;

    /**
     * Use CRC instead of checksum for sectors
     */
    private boolean m_crcFlag;

    /**
     * Temporary variable
     */
    private int m_linLeft = 0;

    /**
     * Temporary variable
     */
    private int m_blockLength;


    /**
     * Attentation string
     */
    private byte[] m_attnString;

    /**
     * Local ZMODEM management option
     */
    private byte m_lzManag = 3;

    /**
     * Local ZMODEM conversion option
     */
    private byte m_lzConv = 1;

    /**
     * Local ZMODEM translation indicator
     */
    private byte m_lzTrans = 3;


    /**
     * Transfer conversion indicator
     */
    private byte m_zconv;

    /**
     * Transfer management indicator
     */
    private byte m_zmanag;
    /**
     * Transfer translation indicator
     */
    private byte m_ztrans;

    /**
     * Initial value for sending file left
     */
    private int m_filesLeft = 0;

    /**
     * Initial value for sending bytes left
     */
    private long m_txBytesLeft = 0;

    /**
     * Initial value for file send window
     */
    private int m_zrWindow = 350 * 4;

    /**
     * Initial value for target link speed
     */
    private int m_baudRate = 9600;

    /**
     * Is zmodem connection
     */
    private boolean m_Zmodem = false;
    /**
     * Copy rxFlags of IniPar frame to reuse
     */
    private int m_rxFlags = 0;

    /**
     * Option G
     */
    private boolean m_optionG = true;

    /**
     * First sector flag
     */
    private boolean m_firstSector = true;

    /**
     *  Rx byte count for statistics
     */

    private long m_rxBytes = 0;

    /**
     * Counts data subpackets written by sendData; every tenth one triggers System.gc().
     */
    private long m_packagesSent = 0;
    /**
     * Incremented on every receiveData call, not only on good subpackets; every tenth call also
     * runs System.gc().
     */
    private long m_packagesReceived = 0;

    /**
     * Static, so toggleDebug switches logging for every instance at once. While it is true, log
     * writes to m_logFile, the send task opens a per-run log and advances attempt, and the receive
     * task opens receive.log.
     */
    private static boolean debug = false;

    /**
     *	Runs in separate thread to send files
     */
    class SndTask extends Thread {
        long begTime;
        long endTime;
        long totTime;
        /**
         * Files in the order they are sent; directories stay in the array and are counted but not
         * transmitted.
         */
        private File m_sources[];

        SndTask(File[] sources) {
            m_sources = sources;
        }

        public void run() {
            /** If debug is enabled, open log file			*/
            if (debug) {
                // Joins the first source's name with the current time in milliseconds, so each
                // send run in debug mode writes a separate log.
                openLogFile("send" + m_sources[0].getName() + new Date().getTime() + ".log");
            }


            try {
                // A type-0 hex header whose position field holds 128 (header bytes 128, 0, 0, 0)
                // opens the session. The flush makes it leave before getNak starts waiting for the
                // answer.
                storeIntHdr(128);
                sendHexHeader(0, m_txHeader, 4);
                m_streamOut.flush();

                // Returns once the receiver answers with 'C', NAK, a run of CANs, or a ZPAD-led
                // header that getRxIniPars consumes; a long silence throws and lands in the catch
                // below.
                getNak();

                for (int k = 0; k < m_sources.length; k++) {
                    log("Sending file: " + m_sources[k]);

                    // transferBegin fires before the directory check, so listeners also hear about
                    // directories that are then skipped.
                    notifyTransferBegin(m_sources[k].getName(), m_sources[k].length());

                    if (m_sources[k].isDirectory()) {
                        log("Can't process directory " + m_sources[k].getName());
                        m_fileSent++;
                    } else {
                        // Opened into the shared field because sendFileHeader and sendFileData
                        // read, seek and close it there; the cleanup after the try closes it if a
                        // failure left it open.
                        m_fileInput = new RandomAccessFile(m_sources[k], "r");
                        m_fileSent++;
                        // readToBuffer sets this flag on a short read and sendFileData sends until
                        // it is set, so it has to be cleared before each file.
                        m_eofSeen = false;
                        // Only -1 aborts the batch; a skip (5) or another non-negative result
                        // moves on to the next file.
                        if (sendFileHeader(m_sources[k]) == -1) {
                            throw new ZMException("Error transferring files.");
                        }
                    }
                }

                notifyTransferDone();

                // sayBibi exchanges end frames and notifies protocolDone; the pause gives the
                // final bytes time to drain before the thread ends.
                sayBibi();
                Thread.sleep(100);
            } catch (Exception ex) {
                // Listeners are walked from last to first. Each gets transferFailed followed by
                // protocolDone, so a failed send still reports the end of the protocol.
                for (int k = m_listeners.size() - 1; k >= 0; k--) {
                    ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
                    listener.transferFailed(ex);
                    listener.protocolDone();
                }

                log("Transfer failed in SndTask: " + ex);
            } finally {
                // Runs on success and on failure; the static attempt counter is printed and then
                // advanced once per send run.
                if (debug) {
                    closeLogFile();
                    System.err.println("Attempt: " + attempt);
                    ZModemPort.attempt++;
                }
            }

            // Placed after the try so the input file is released whatever the outcome; a failing
            // close is ignored and the field is cleared either way.
            try {
                if (m_fileInput != null) {
                    m_fileInput.close();
                }
                m_fileInput = null;
            } catch (Exception ex) {
            }
        };
    };

    /**
     * Runs in separate thread to receive files
     */
    class RcvTask extends Thread {
        private File m_dir;

        RcvTask(File dir) {
            m_dir = dir;
        }

        public void run() {
            if (debug) {
                // A fixed name, so each receive run in debug mode overwrites the previous log.
                openLogFile("receive.log");
            }

            try {
                // Incremented once per receive run, before any file arrives, not once per file.
                m_fileReceived++;

                long fileLength = 0;
                long fileReceived = 0;

                // A -1 from receiveFiles becomes an exception so that the catch below notifies
                // listeners.
                if (receiveFiles(m_dir) == -1) {
                    throw new ZMException("Error transferring files.");
                }

                Thread.sleep(100);
            } catch (Exception ex) {
                // Unlike the send task, listeners get transferFailed here but not protocolDone.
                // The partly written file is then closed so its handle is released.
                for (int k = m_listeners.size() - 1; k >= 0; k--) {
                    ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
                    listener.transferFailed(ex);
                }

                closeOutputFile();

                log("Transfer failed in RcvTask: " + ex);
            };

        };
    };

    private String logFormat = "yyyy.MM.dd HH:mm:ss:SSS";
    private SimpleDateFormat logFmt = new SimpleDateFormat(logFormat);
    private Date now;

    /**
     * Default constructor
     */
    public ZModemPort() {
        // Buffers are left null here and created lazily by receive or sendImpl; the streams must
        // be supplied through the setters before either is called.
        initVars();
    }

    /**
     * Basic constructor
     * @param streamOut output of ZModem stream
     * @param streamIn input of ZModem stream
     */
    public ZModemPort(OutputStream streamOut, InputStream streamIn) {
        // Same initialisation as the default constructor, with both streams bound at once.
        initVars();
        m_streamOut = streamOut;
        m_streamIn = streamIn;
    }

    protected void ackBibi() throws IOException {
        int c, n;

        // Answers the sender's end frame (type 8) with a zero-position type-8 hex header, purging
        // stale input before each try.
        storeIntHdr(0);
        // n takes the values 2, 1 and 0, so there are at most three tries. If none brings an 'O',
        // the method returns without notifying anyone.
        for (n = 3; --n >= 0; ) {
            purgeLine();
            sendHexHeader(8, m_txHeader, 4);

            // zread counts in 100 ms steps, so each try waits up to about 10 seconds for the
            // reply.
            if ((c = zread(100)) == -3) {
                break;
            }

            if (c == 'O') {
                zread(1); /* Discard second 'O' */

                // protocolDone goes out in reverse registration order, the same order the send
                // task uses on failure.
                for (int k = m_listeners.size() - 1; k >= 0; k--) {
                    ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
                    listener.protocolDone();
                }

                log("ackBibi complete");
                break;
            }
        }
        return;
    }

    /**
     * Adds listener to the list
     * @param listener listeners to be added
     */
    public void addZModemListener(ZModemListener listener) {
        // Registration order is the order used for transferBegin, transferData and transferDone;
        // failure and protocolDone notifications walk the list backwards.
        m_listeners.addElement(listener);
    }


    /**
     * Ten Control-X's followed by an equal number of backspaces.
     * It is used by cancelIt().
     */
    private static final byte canistr[] = {24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 0};

    public void cancelIt() throws IOException {
        // zmPutString drops zero bytes, so the trailing 0 of canistr is not sent. Ten CANs and ten
        // backspaces go out, and pending input is purged.
        zmPutString(canistr);
        // getWCSector treats an EOT as end of file only while m_linLeft is 0, and the request
        // routines reset it the same way.
        m_linLeft = 0;
    }

    /**
     * Closes both streams
     */
    public void close() throws IOException {
        if (m_streamOut != null) {
            m_streamOut.close();
        }
        if (m_streamIn != null) {
            m_streamIn.close();
        }
    }


    public void closeLogFile() {
        try {
            if (m_logFile != null) {
                m_logFile.close();
            }
        } catch (IOException e) {
            log("closeLogFile: " + e);
        }
        // The field is cleared even when close fails, so later log calls write nothing until
        // openLogFile runs again.
        m_logFile = null;
    }


    /**
     * Closes the file being received
     */
    protected void closeOutputFile() {
        log("closeOutputFile");

        if (m_fileOutput != null) {
            try {
                m_fileOutput.close();
            } catch (IOException ex) {
            };
        }
        // Both fields are cleared even if close failed, so a second call only logs; openOutputFile
        // calls this to start from a clean state.
        m_fileOutput = null;
        m_fileOutputDescr = null;
    }


    protected int fetchPathName(byte[] rpn) throws IOException {
        int firstch;
        int c;

        // Fetches the pathname block of the sector protocol. Stale input is dropped, then each
        // round requests a block and reads it with getWCSector.
        purgeLine();

        while (true) {
            m_firstSec = true;
            m_eofSeen = false;

            // 67 is ASCII 'C', asking for CRC-16 blocks, and 21 is NAK, asking for
            // additive-checksum blocks; receiveFiles sets m_crcFlag before the sector path starts.
            firstch = m_crcFlag ? 67 : 21;
            xwrite(firstch);
            log("fetchPathName: firstch=" + firstch);

            m_streamOut.flush();
            m_linLeft = 0;
            // 100 steps of 100 ms give each byte about 10 seconds to arrive.
            c = getWCSector(rpn, 100);
            switch (c) {
                // Sector number 0 is the pathname block. Its length is stored in m_rxBytesCount so
                // processHeader knows how many bytes to scan, and ACK (6) confirms it.
                case 0:
                    m_rxBytesCount = m_blockLength;
                    xwrite(6);
                    m_streamOut.flush();
                    return 0;
                // -10 means an EOT arrived instead of a block. It is acknowledged, one trailing
                // byte is read and dropped within 100 ms, and the pathname is requested again.
                case -10:
                    log("Pathname fetch returned " + c);
                    xwrite(6);
                    m_streamOut.flush();
                    m_linLeft = 0;
                    zread(1);
                    continue;
                // A bad CRC (-1) or any non-zero sector number ends the fetch with -1, and
                // receiveFiles then cancels.
                default:
                    return -1;
            }
        }
    }

    /**
     * Returns the printable name of a frame type
     */
    protected String frameType(int type) {
        // FRAME_TYPES is indexed from -4, so negative result codes get names too: type -2 reads
        // entry 2 and type 3 reads entry 7. Types at or past the end of the table are printed as
        // numbers.
        return type + 4 < FRAME_TYPES.length ? FRAME_TYPES[type + 4] : Integer.toString(type);
    }


    public boolean getEncodeCtrlChars() {
        return m_encodeCtrlChars;
    }

    /**
     * Obtains the received files counter.
     * @return number of files receieved
     */
    public int getFileReceivedCount() {
        // RcvTask increments this once at the start of each run.
        return m_fileReceived;
    }


    /**
     * Obtains the number of files transferred since the start of the ZModem
     * protocol.
     * @return number of files sent
     */
    public int getFileSentCount() {
        // Counts every entry of the send list, directories included.
        return m_fileSent;
    }


    /**
     * Return estimated free disk space
     * @return free disk space
     */
    protected int getFreeDiskSpace() {
        return (-1992922112);
    }

    private char[] hexSym = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private String getHex(int b) {
        Character ch;
        int v, shiftCnt;

        Character dig = new Character((char) b);

        // Formats the low byte of b as two uppercase hex digits, high nibble first: 0x1A3 gives
        // "A3", and -2 from zread gives "FE".
        StringBuffer outStr = new StringBuffer();
        StringBuffer hexStr = new StringBuffer();
        for (int i = 1; i >= 0; i--) {
            shiftCnt = 4 * i;

            v = ((b >> shiftCnt) & 0x0F);
            ch = new Character(hexSym[v]);
            hexStr.append(ch);
        }
        return new String(hexStr);
    }


    /**
     * Obtains the ZMODEM downloads input stream
     */
    public InputStream getInputStream() {
        return m_streamIn;
    }

    /**
     * Gets Z transfer conversion
     * @return Z transfer conversion
     */
    protected byte getLzConvert() {
        return m_lzConv;
    }

    /**
     * Gets Z transfer management
     * @return ZModem transfer management
     */
    protected byte getLzManage() {
        return m_lzManag;
    }

    /**
     * Gets Z transfer translation
     * @return Z transfer translation
     */
    protected byte getLzTranslate() {
        return m_lzTrans;
    }

    protected void getNak() throws IOException {
        int firstch;

        // m_rxLast holds the previous byte so that CAN pairs spread over two loop passes can be
        // recognised.
        m_rxLast = 0;

        while (true) {
            // 10000 steps of 100 ms, about 1000 seconds, for each byte of the receiver's answer.
            firstch = zread(10000);

            log("getNak: firstch=0x" + getHex(firstch));

            switch (firstch) {
                case -2:
                    throw new ZMException("Timeout waiting for ZRINIT");
                // 'C' selects CRC-16 for sector transfers; NAK below keeps the checksum default.
                case 67:
                    m_crcFlag = true;
                    return;
                case 21:
                    return;
                // The byte after a CAN is read within 2 seconds and kept in m_rxLast. The wait
                // ends when a CAN pair follows a pass whose second byte was also CAN, as with four
                // CANs in a row.
                case 24:
                    firstch = zread(20);
                    if (firstch == 24 && m_rxLast == 24) {
                        log("Got CAN waiting to send file");
                        return;
                    }
                    m_rxLast = firstch;
                    continue;
                // '*' starts a ZMODEM header; getRxIniPars reads it and takes over the receiver's
                // capabilities.
                case '*': /* This is what we want. */
                    getRxIniPars();
                    return;
                default:
                    m_rxLast = firstch;
                    continue;
            }
        }
    }

    /**
     * Obtains the ZMODEM uploads output stream
     */
    public OutputStream getOutputStream() {
        return m_streamOut;
    }

    /**
     * @return m_rxBinary
     */
    protected boolean getRxBinary() {
        return m_rxBinary;
    }


    /**
     * Gets the receive buffer used by this ZModem instance
     * @return receive buffer
     */
    public byte[] getRxBuffer() {
        return m_rxBuffer;
    }

    /**
     * Waits for the receiver's ZRINIT and takes over its capabilities
     */
    protected void getRxIniPars() throws IOException {
        // Reads at most ten headers. It returns after handling a receiver-init header (type 1),
        // and also returns silently if ten headers pass without one.
        for (int k = 0; k < 10; k++) {
            switch (receiveHeader(m_rxHeader)) {
                // A timeout or type 16 (cancel) ends the whole send with an exception.
                case -2:
                case 16:
                    throw new ZMException("getRxIniPars: timeout");
                // A type-0 header is answered with type 6 unless its byte 3 is 18, in which case
                // it is ignored.
                case 0:
                    if (m_rxHeader[3] == 18) {
                        break;
                    }
                    sendHexHeader(6, m_txHeader, 4);
                    break;
                default:
                    sendHexHeader(6, m_txHeader, 4);
                    break;
                // Type 14 is answered with a type-3 header that echoes the received position.
                case 14:
                    storeIntHdr((int) m_rxPosition);
                    sendHexHeader(3, m_txHeader, 4);
                    break;
                // Type 18 gets a zero-position type-0 header back.
                case 18:
                    storeIntHdr(0);
                    sendHexHeader(0, m_txHeader, 4);
                    break;
                // A 4-byte header with bit 0x08 or 0x10 in byte 2 makes the sender repeat its
                // opening header (position 128) and keep waiting, instead of adopting the flags.
                case 1:
                    if (m_rxHdrLen == 4 && (m_rxHeader[2] & 0x18) != 0) {
                        storeIntHdr(128);
                        sendHexHeader(0, m_txHeader, 4);
                        break;
                    }

                    // Byte 3 carries the receiver's flags: 0x20 enables CRC-32, 0x40 asks for all
                    // control characters to be escaped, bit 1 clear disables the transmit window,
                    // and 8 offers repeat-encoded CRC-32. In byte 2, bit 0 selects variable-length
                    // headers and bit 0x10 says an escape mask follows.
                    m_rxFlags = 0xFF & m_rxHeader[3];
                    m_useVarHeaders = (m_rxHeader[2] & 1) != 0;

                    boolean wantFcs32 = true;
                    m_txFcs32 = (wantFcs32 && (m_rxFlags & 0x20) != 0) ? 1 : 0;
                    // This line can only switch escaping on, never off; the default from initVars
                    // is on.
                    m_encodeCtrlChars |= (m_rxFlags & 0x40) != 0;

                    // The mask starts at header byte 9 and spans bytes 9 to 13, so it needs a
                    // variable-length header of at least 14 bytes; shorter headers leave zeros
                    // there from receiveHeader.
                    if ((m_rxHeader[2] & 0x10) != 0) {
                        initSendMask(m_rxHeader, 9);
                    }

                    // The buffer length comes from header bytes 1 (high) and 0 (low). For example
                    // 0x04,0x00 gives 1024. 0 means no limit; other values outside 32..1024 are
                    // forced to 1024 below.
                    m_rxBufLen = (0xFF & m_rxHeader[0]) + ((0xFF & m_rxHeader[1]) << 8);
                    // With the window at 0, sendFileData skips its window checks and adds no
                    // acknowledgement requests for window reasons.
                    if ((m_rxFlags & 1) == 0) {
                        m_txWindow = 0;
                    }

                    // Limit chunk size
                    if (m_rxBufLen != 0 && (m_rxBufLen < 32 || m_rxBufLen > 1024)) {
                        m_rxBufLen = 1024;
                    }

                    // Repeat-encoded CRC-32 is used only when the local translation option is 3
                    // and the receiver sets bit 8. Otherwise m_lzTrans becomes 0 and stays so, and
                    // sendFileHeader later sends ZF1 = 0.
                    if (m_lzTrans == 3 && (m_rxFlags & 8) != 0) {
                        m_txFcs32 = 2;
                    } else {
                        m_lzTrans = 0;
                    }
                    // The session parameters are settled here, and sendZsInit runs before control
                    // returns to getNak.
                    sendZsInit();
                    return;
            }
        }
    }

    /**
     * Returns send buffer used by ZMODEM
     */
    public byte[] getTxBuffer() {
        return m_txBuffer;
    }

    protected int getTxWindow() {
        return m_txWindow;
    }

    protected boolean getUseVarHeaders() {
        return m_useVarHeaders;
    }

    protected int getWCSector(byte[] rxbuf, int maxtime) throws IOException {
        int checksum, wcj, firstch;
        int errors;
        int sectcurr, oldcrc = 0;

        // Returns the sector number of a good block, -10 for an EOT while m_linLeft is 0, and -1
        // for a bad CRC or after ten failed starts. A timeout inside a block, a bad checksum, two
        // CANs or an unexpected start byte throw.
        m_rxLast = 0;

        // Never reset, but it only advances inside a block that then returns, so every good block
        // is stored from rxbuf[0].
        int counter = 0;
        for (errors = 0; errors < 10; errors++) {
            firstch = zread(maxtime);

            log("getWCSector: firstch=" + firstch);

            // Start byte 2 (STX) announces a 1024-byte block and 1 (SOH) a 128-byte block;
            // anything else is examined by the checks further down.
            if (firstch == 2) {
                m_blockLength = 1024;
            } else if (firstch == 1) {
                m_blockLength = 128;
            } else {
                m_blockLength = 0;
            }

            // A block carries its number and the number's complement, which must add up to 0377:
            // sector 3 is followed by 252. A mismatch falls through to the start-byte checks,
            // which throw for 1 or 2.
            sectcurr = m_blockLength != 0 ? zread(1) : 0;
            oldcrc = m_blockLength != 0 ? zread(1) : 0;
            if (m_blockLength != 0 && (sectcurr + oldcrc) == 0377) {

                oldcrc = checksum = 0;
                for (wcj = 0; wcj < m_blockLength; wcj++) {
                    firstch = zread(1);
                    if (firstch < 0) {
                        throw new ZMException("TIMEOUT");
                    }

                    // The CRC runs over the data and then over the two received CRC bytes, so a
                    // good block leaves 0 in the low 16 bits.
                    oldcrc = CRCCalc.updateCRC(firstch, oldcrc);
                    rxbuf[counter++] = (byte) firstch;
                    // When m_crcFlag is off, the additive checksum is compared modulo 256 with the
                    // single trailing byte.
                    checksum += firstch;
                }

                firstch = zread(1);
                if (firstch < 0) {
                    throw new ZMException("TIMEOUT");
                }

                if (m_crcFlag) {
                    oldcrc = CRCCalc.updateCRC(firstch, oldcrc);
                    firstch = zread(1);
                    if (firstch < 0) {
                        throw new ZMException("TIMEOUT");
                    }

                    oldcrc = CRCCalc.updateCRC(firstch, oldcrc);
                    if ((oldcrc & 0xffff) != 0) {
                        log("getWCSector: Bad CRC " + Integer.toHexString(oldcrc));
                        return (-1);
                    } else {
                        m_firstSec = false;
                        return sectcurr;
                    }
                } else if (((checksum - firstch) & 0377) != 0) {
                    throw new ZMException("Checksum");
                } else {
                    m_firstSec = false;
                    return sectcurr;
                }
            }

            // 4 is EOT, the end-of-file mark; it counts as one only while m_linLeft is 0.
            if (firstch == 4 && m_linLeft == 0) {
                return -10;
            }

            // A single CAN is remembered and the loop reads again, using up one of the ten tries;
            // a second CAN right after it aborts.
            if (firstch == 24) { // Cancelled by remote
                if (m_rxLast == 24) {
                    throw new ZMException("Sender CANcelled");
                }
                m_rxLast = 24;
            } else {
                // Any start byte other than a timeout throws; a timeout is tolerated only before
                // the first good block.
                if (firstch != -2) {
                    throw new ZMException("Got " + firstch + " sector header");
                }
                if (!m_firstSec) {
                    throw new ZMException("TIMEOUT");
                }
                m_rxLast = 0;
                while (zread(1) != -2) ;
                // Input is drained until a 100 ms gap, then the first block is requested again
                // with 'C' or NAK.
                if (m_firstSec) {
                    xwrite(m_crcFlag ? 67 : 21);
                    m_streamOut.flush();
                    m_linLeft = 0;
                } else {
                    maxtime = 40;
                    xwrite(21);
                    m_streamOut.flush();
                    m_linLeft = 0;
                }
            }
        }

        // Reached after ten tries without a good block or EOT.
        return (-1);
    }


    /**
     * Writes a byte as two hex digits
     */
    protected void hwrite(int c) throws IOException {
        // High nibble first, each nibble mapped through digits: 0x3A writes digits[3] then
        // digits[10].
        xwrite(digits[(c & 0xF0) >> 4]);
        xwrite(digits[(c) & 0xf]);
    }


    /**
     * Takes over the mask of characters the receiver wants escaped
     */
    protected void initSendMask(byte p[], int off) {
        int c;

        // Entry c comes from bit (c & 7) of byte off + (c >> 3): c = 17 reads bit 1 of p[off + 2].
        // Entries 0 to 31 are the control characters and 32 is consulted by zwrite for 0xFF;
        // entries are set but never cleared, so repeated calls accumulate.
        for (c = 0; c < 33; c++) {
            if ((p[(c >> 3) + off] & 1 << (c & 7)) != 0) {
                m_sendMask[c] = true;
            }
        }
    }


    protected void initVars() {
        // Counters and listeners are per instance. Escaping of all control characters is on until
        // a peer or setEncodeCtrlChars turns it off.
        m_fileSent = 0;
        m_fileReceived = 0;
        m_listeners = new Vector();
        m_encodeCtrlChars = true;
        // 33 entries, 32 control characters plus one for 0xFF, matching the five mask bytes
        // initSendMask reads.
        m_sendMask = new boolean[33];
        for (int k = 0; k < m_sendMask.length; k++) {
            m_sendMask[k] = false;
        }

        // 16 bytes hold the longest variable-length header receiveHeader accepts; 4-byte headers
        // use the first four.
        m_txHeader = new byte[16];

        m_rxHeader = new byte[16];

        // 33 bytes, because receiveInit reads the attention string with length 32 and the data
        // readers accept one byte past the given length.
        m_attnString = new byte[33];

    }


    /**
     * If debug enabled, writes log entry
     * @param entry entry to be written
     */
    public synchronized void log(String entry) {
        // NUL characters become spaces and CRLF ends each entry. It is synchronized so entries
        // from different threads do not interleave, and write errors are ignored.
        if (debug && (m_logFile != null)) {
            entry = entry.replace('\0', ' ');
            entry += "\r\n";
            try {
                m_logFile.write(entry.getBytes());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Notifies that a file transfer begins
     */
    protected void notifyTransferBegin(String fname, long fileSize) {
        // Called by the send task for each file, and by processHeader when a file header carries
        // its size.
        for (int k = 0; k < m_listeners.size(); k++) {
            ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
            listener.transferBegin(fname, fileSize);
        }
    }


    /**
     * Notifies about current transfer progress
     * @param currentBytes current byte transfer count
     */
    protected void notifyTransferData(long currentBytes) {
        // rzFile reports the running byte count after each subpacket, and sendFileData reports the
        // count including the block just sent.
        for (int k = 0; k < m_listeners.size(); k++) {
            ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
            listener.transferData(currentBytes);
        }
    }

    /**
     * Notifies that the transfer is complete
     */
    protected void notifyTransferDone() {
        // Sent once per batch by the send task, and once per file by rzFile at a matching end of
        // file.
        for (int k = 0; k < m_listeners.size(); k++) {
            ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
            listener.transferDone();
        }
    }


    /** Read a 7-bit character, skipping XON/XOFF and,
     *  when escaping is on, other control characters
     */
    protected int noxRead7() throws IOException {
        int c;

        while (true) {
            // Negative values from zread, such as -2 for a timeout, are passed straight back.
            if ((c = zread(m_rxTimeOut)) < 0) {
                return c;
            }

            // Bit 7 is stripped first, so 0221 is treated like 021 and skipped.
            switch (c &= 0x7f) {
                // LF, CR and CAN are returned even when escaping is on.
                case '\12':
                case '\15':
                case 24:
                    break;

                case 17:
                case 19:
                    continue;

                default:
                    // With escaping on, other bare control characters (those where (c & 0x60) ==
                    // 0, that is 0 to 31) are skipped.
                    if (m_encodeCtrlChars && (c & 0x60) == 0) {
                        continue;
                    }
                    break;
            }
            return c;
        }
    }


    /**
     * Opens log file of the given name
     * @param name name of the file
     */
    public void openLogFile(String name) {
        try {
            // Any previous log is closed first; if the new file cannot be created, logging stays
            // off.
            closeLogFile();

            m_logFile = new FileOutputStream(name);
        } catch (IOException e) {
            m_logFile = null;
        }
    }


    /**
     * Opens the file to receive into
     */
    protected long openOutputFile(File dir, String name, boolean appendMode) throws IOException {
        // Only one output file is open at a time, so a previous one is closed before the name is
        // checked.
        closeOutputFile();

        //Allow sending files to subdirectories
        m_fileOutputDescr = new File(dir, name);

        // Reject names that lead outside the target directory
        String dirPath = dir.getCanonicalPath() + File.separator;
        if (!m_fileOutputDescr.getCanonicalPath().startsWith(dirPath)) {
            m_fileOutputDescr = null;
            throw new ZMException("Illegal file name " + name);
        }

        // Missing parent directories are created, so a name like sub/a.txt lands in dir/sub.
        File reqDir = new File(m_fileOutputDescr.getParent());
        if (!reqDir.exists()) {
            reqDir.mkdirs();
        }

        // Mode "rw" creates the file if it does not exist.
        m_fileOutput = new RandomAccessFile(m_fileOutputDescr, "rw");

        log("openOutputFile " + m_fileOutputDescr.getName());

        // In append mode, the write position and the returned resume offset are the current file
        // length. Otherwise any existing content is discarded and the file is written from offset 0.
        if (appendMode) {
            m_fileOutput.seek(m_fileOutput.length());
            return m_fileOutput.length();
        }
        m_fileOutput.setLength(0);
        return 0;
    }

    /**
     * Process the incoming file header
     * @param name received file header block
     */
    protected int processHeader(byte name[], File dir) throws IOException {
        boolean appendMode = false;

        // Starts from the local binary preference, then merges the sender's ZFILE options in
        // m_zconv and m_zmanag (set by receiveInit) with the local ones.
        m_thisBinary = m_rxBinary;
        // A sender request for conversion 1 replaces the local option unless that is 3, and the
        // change is kept for later files.
        if (m_zconv == 1 && m_lzConv != 3) {
            m_lzConv = m_zconv;
        }

        // A non-zero local option overrides what the sender asked for, and the same holds for
        // management below.
        if (m_lzConv != 0) {
            m_zconv = m_lzConv;
        }

        if (m_lzManag != 0) {
            m_zmanag = m_lzManag;
        }

        // Text mode, with CR stripping and ^Z as end in putSector, needs local binary off and
        // conversion 2.
        if (!m_rxBinary && m_zconv == 2) {
            m_thisBinary = false;
        }

        // Conversion 1 forces binary; otherwise management 3 selects append mode. With the
        // defaults (local conversion 1, management 3), every file is binary and overwritten,
        // whatever the sender asked.
        if (m_zconv == 1) {
            m_thisBinary = true;
        } else if (m_zmanag == 3) {
            appendMode = true;
        }

        // Defaults for a header without properties: two billion bytes left lets processSector
        // write whole blocks until EOT.
        m_rxBytesLeft = 2000000000;
        m_fileMode = 0;
        m_fileTime = 0;

        // An empty name returns 0 without opening a file.
        if (name == null || name[0] == (byte) '\0') {
            return 0;
        }


        log("processHeader: m_rxBytesCount=" + m_rxBytesCount);
        // The name runs to the first NUL within the m_rxBytesCount bytes that fetchPathName or
        // receiveData stored; without a NUL, the whole block is the name.
        int zeroPos = m_rxBytesCount;
        for (int k = 0; k < m_rxBytesCount; k++) {
            if (name[k] == 0) {
                zeroPos = k;
                break;
            }
        }

        String fileName = new String(name, 0, zeroPos);
        log("file name=" + fileName);

        // The properties start right after the NUL.
        zeroPos++;

        int zeroPos1 = m_rxBytesCount;

        //
        // Receive File Properties

        if (name[zeroPos] != 0) {
            // Fields are separated by spaces, as sendFileHeader writes them: decimal size, octal
            // modification time, octal mode, one ignored field, decimal files left and decimal
            // bytes left. "1000 14 100400 3 2 3000" gives size 1000, time 12, mode 0100400, 2
            // files and 3000 bytes left.
            String str = new String(name, zeroPos, zeroPos1 - zeroPos);

            log("zeroPos=" + zeroPos + "  zeroPos1=" + zeroPos1);
            log("Parsing string: " + str);

            // A size without a following space is rejected.
            int n1 = str.indexOf(" ");
            if (n1 == -1) {
                throw new ZMException("Wrong rx header format (2)");
            }
            m_rxBytesLeft = Integer.parseInt(str.substring(0, n1));
            str = str.substring(n1 + 1);

            log("m_rxBytesLeft=" + m_rxBytesLeft);
            // Listeners hear of the file here, and only when its header carries a size.
            notifyTransferBegin(fileName, m_rxBytesLeft);

            n1 = str.indexOf(" ");
            if (n1 == -1) {
                // The time may be the last field. Because the radix is octal, "14" is read as 12.
                m_fileTime = Long.parseLong(str, 8);
                str = "";
            } else {
                m_fileTime = Long.parseLong(str.substring(0, n1), 8);
                str = str.substring(n1 + 1);
            }
            log("m_fileTime=" + m_fileTime);

            n1 = str.indexOf(" ");
            // The mode is taken only when another field follows it; n1 > 0 also treats a leading
            // space as a missing mode.
            if (n1 > 0) {
                m_fileMode = Integer.parseInt(str.substring(0, n1), 8);
                str = str.substring(n1 + 1);
            } else {
                m_fileMode = 0;
            }
            log("m_fileMode=" + m_fileMode);

            // Unsupported param
            n1 = str.indexOf(" ");
            // Skips the field that sendFileHeader writes as 3.
            if (n1 > 0) {
                str = str.substring(n1 + 1);
            }

            n1 = str.indexOf(" ");
            if (n1 > 0) {
                m_rxFilesleft = Integer.parseInt(str.substring(0, n1));
                str = str.substring(n1 + 1);
            } else {
                m_rxFilesleft = 0;
            }


            log("m_rxFilesleft=" + m_rxFilesleft);

            // A malformed total is logged, and the previous value is kept instead of aborting the
            // header.
            try {
                if (str.length() > 0) {
                    m_rxTotalLeft = Long.parseLong(str);
                } else {
                    m_rxTotalLeft = 0;
                }
            } catch (NumberFormatException nfe) {
                log(nfe.toString());
            }
            log("m_rxTotalLeft=" + m_rxTotalLeft);
        }

        // Only the low five bits of the management option count; 7 skips the file before anything
        // is opened.
        m_zmanag &= 0x1f;

        if (m_zmanag == 7) {
            return (5);
        }


        if (m_logFile != null) {
            if (m_fileOutputDescr == null) {
                log("Current rx file: none");
            } else {
                log("Current rx file: " + m_fileOutputDescr.getName());
            }
        }

        // Returns the resume offset: the existing length in append mode, otherwise 0 after
        // truncation.
        long rxBytes = openOutputFile(dir, fileName, appendMode);

        // Crash recovery is considered only for binary transfers with conversion 3 that resumed
        // into existing data.
        if (m_thisBinary && m_zconv == 3 && (rxBytes > 0l)) {

            if (m_logFile != null) {
                log("Crash recovery at " + rxBytes);
            }
            // Skip if newer file already exists
            if ((m_zmanag & 0x1f) == 5 && m_fileOutputDescr.lastModified() >= m_fileTime) {
                return (5);
            }
        }
        return 0;
    }

    /**
     * Receives the file data sectors
     */
    protected int processSector() throws IOException {
        int sectcurr;
        int cblklen; /* dynamic block length */
        int sectnum;
        byte sendchar;


        // Receives the sector-protocol data of one file. The first request goes out as 'C' or NAK
        // and later ones as ACK.
        m_firstSec = true;
        sectnum = 0;
        m_eofSeen = false;
        sendchar = m_crcFlag ? (byte) 67 : (byte) 21;

        while (true) {
            xwrite(sendchar);
            m_streamOut.flush();
            m_linLeft = 0;

            // Every 128th sector, the first included, waits up to 13 seconds per byte (130 steps);
            // the others wait up to 5 seconds.
            sectcurr = getWCSector(m_rxBuffer, (sectnum & 0177) != 0 ? 50 : 130);

            // The expected number wraps at 256: after sector 255 the next good one is numbered 0.
            if (sectcurr == ((sectnum + 1) & 0xff)) {
                sectnum++;
                // The last block is trimmed to the bytes still expected. With 1000 bytes left and
                // a 1024-byte block, 1000 are written and the count becomes 0.
                cblklen = m_rxBytesLeft > m_blockLength ? m_blockLength : m_rxBytesLeft;
                putSector(m_rxBuffer, cblklen);
                if ((m_rxBytesLeft -= cblklen) < 0) {
                    m_rxBytesLeft = 0;
                }
                sendchar = 6;

            } else if (sectcurr == (sectnum & 0xff)) {
                // A repeated sector is acknowledged again but not written, so a lost ACK does not
                // duplicate data.
                sendchar = 6;
                log("Received dup Sector");
            } else if (sectcurr == -10) {
                closeOutputFile();
                xwrite(6);
                m_streamOut.flush();
                m_linLeft = 0;
                return (0);
            } else if (sectcurr == -1) {
                return (-1);
            } else {
                // Any other sector number stops the transfer with an exception.
                throw new ZMException("Sync Error");
            }
        }
    }


    /**
     * Discards any pending input
     */
    protected void purgeLine() {
        try {
            // Drops only what available() reports at this moment, so bytes still in transit
            // survive; read errors are ignored.
            while (m_streamIn.available() > 0) {
                m_streamIn.read();
            }
        } catch (IOException ex) {
        }
    }

    /** Writes a received sector to the appropriate file or buffer.
     */
    protected void putSector(byte buf[], int n) throws IOException {
        byte c;

        /* EOF seen? */

        if (n == 0 || m_eofSeen == true) {
            // Nothing is written for an empty block or after a ^Z ended a text file. processSector
            // and rzFile reset m_eofSeen at the start of each file.
            return;
        }

        // Binary data is written unchanged.
        if (m_thisBinary) {
            m_fileOutput.write(buf, 0, n);
            return;
        }

        for (int k = 0; k < n; k++) {
            c = buf[k];
            switch (c) {
                // Text mode drops every CR, keeping bare LF line ends.
                case 13:
                    break;
                // ^Z (26) marks the end of text; the rest of this block and all later blocks are
                // discarded.
                case 26:
                    m_eofSeen = true;
                    return;
                default:
                    m_fileOutput.write(c);
                    break;
            }
        }
    }


    /** Send a waiting sector to the receiver
     */
    protected void putWCSector(byte buf[], int sectnum, int cseclen) throws IOException {
        int firstch, oldcrc, checksum;
        int attempts = 0;

        // Sends one sector: start byte, number, complement, data, and a CRC-16 or a checksum. With
        // option G on, it returns right after the flush.
        firstch = 0;

        sending:
        while (attempts <= 10) {
            int n;
            m_rxLast = firstch;
            // 2 (STX) announces 1024 bytes and 1 (SOH) announces 128.
            xwrite(cseclen == 1024 ? 2 : 1);
            xwrite(sectnum);
            // xwrite keeps the low 8 bits, so -sectnum - 1 sends the complement: sector 0 gives
            // 255, matching the 0377 sum that getWCSector checks.
            xwrite(-sectnum - 1);

            oldcrc = checksum = 0;
            for (n = 0; n < cseclen; ++n) {
                xwrite((int) buf[n]);
                oldcrc = CRCCalc.updateCRC(buf[n] & 0xFF, oldcrc);
                checksum += (int) buf[n];
            }

            if (m_crcFlag) {
                // Two zero bytes are pushed through so that the register holds the value to send;
                // the receiver's CRC over the data plus these two bytes then comes out 0.
                oldcrc = CRCCalc.updateCRC(0, CRCCalc.updateCRC(0, oldcrc));
                // xwrite keeps the low 8 bits, so the high byte goes first.
                xwrite(oldcrc >> 8);
                xwrite(oldcrc);
            } else {
                xwrite(checksum);
            }
            m_streamOut.flush();

            // m_optionG starts true, so the sector is not waited on; sendFileHeader sends the
            // pathname sector this way.
            if (m_optionG) {
                m_firstSector = false;
                return;
            }

            // Without option G the answer is read here: ACK returns, and two CANs in a row throw.
            firstch = zread(m_rxTimeOut);

            while (true) {
                switch (firstch) {
                    case -2:
                        log("Timeout on sector ACK");
                        continue;
                    case -1:
                        log("Got burst for sector ACK");
                        break;
                    case 6:
                        m_firstSector = false;
                        log("putWCSector: got ACK");
                        return;
                    case 67:
                        if (m_firstSector) {
                            m_crcFlag = true;
                        }
                    case 21:
                        log("NAK on sector");
                        continue;
                    case 24:
                        if (m_rxLast == 24) {
                            throw new ZMException("Cancelled");
                        }
                        break;
                    default:
                        log("Got " + firstch + " for sector ACK");
                        break;
                }

                // Reads on until NAK or 'C'; a timeout resends the whole sector and counts an
                // attempt.
                while (true) {
                    m_rxLast = firstch;
                    if ((firstch = zread(m_rxTimeOut)) == -2) {
                        attempts++;
                        continue sending;
                    }

                    if (firstch == 21 || firstch == 67) {
                        break;
                    }
                    if (firstch == 24 && m_rxLast == 24) {
                        throw new ZMException("Cancelled");
                    }
                }
            }
        }
        // Reached after eleven sends, once attempts passes 10.
        throw new ZMException("Retry Count Exceeded");
    }

    protected int readHex() throws IOException {
        int c, n;

        // Decodes two characters into one byte; only '0' to '9' and lowercase 'a' to 'f' are
        // accepted.
        if ((c = noxRead7()) < 0) {
            return c;
        }

        n = c - '0';
        if (n > 9) {
            // 'a' - ':' is 39, which turns 'a' (49 after subtracting '0') into 10. Uppercase 'A'
            // gives -22 and is rejected below.
            n -= ('a' - ':');
        }

        if ((n & ~0xF) != 0) {
            return -1;
        }

        if ((c = noxRead7()) < 0) {
            return c;
        }

        c -= '0';

        if (c > 9) {
            c -= ('a' - ':');
        }

        if ((c & ~0xF) != 0) {
            return -1;
        }

        // For example, "3f" gives 3 * 16 + 15 = 63.
        c += (n << 4);

        return c;
    }


    /**
     * Reads the next block of the input file into the transmit buffer
     */
    protected int readToBuffer() throws IOException {
        int n;

        // Reads up to 1024 bytes whatever the buffer size, so m_txBuffer needs at least 1024
        // bytes; sendImpl ensures this.
        n = m_fileInput.read(m_txBuffer, 0, 1024);
        // Any short read ends the file. A file of exactly 1024 bytes sends one full block, then
        // the next read of -1 becomes an empty final block.
        if (n < 1024) {
            m_eofSeen = true;
        }
        if (n < 0) {
            n = 0;
        }

        return n;
    }


    public void receive() throws IOException {
        // Files land in the current working directory.
        receive(new File("."));
    }

    /**
     * starts receiving files from the host
     */
    public void receive(File dir) throws IOException {
        // Both streams are needed, because the receiver sends requests and acknowledgements as
        // well as reading.
        if (m_streamIn == null) {
            throw new ZMException("Input stream is null");
        }
        if (m_streamOut == null) {
            throw new ZMException("Output stream is null");
        }

        // Existing buffers, including ones from setRxBuffer, are kept as they are.
        if (m_txBuffer == null) {
            m_txBuffer = new byte[4096];
        }
        if (m_rxBuffer == null) {
            m_rxBuffer = new byte[4096];
        }

        // Returns as soon as the thread starts; results reach the caller only through listeners.
        RcvTask reader = new RcvTask(dir);
        reader.start();
    }


    protected int receiveBinHeader(byte h[]) throws IOException {
        int c;
        int n;
        int crc;

        // Reads the type, the header bytes and two CRC bytes through zdlRead. Any value above 0xFF
        // (a frame end, or 280 for cancel) or below 0 is returned unchanged to receiveHeader.
        if (((c = zdlRead()) & ~0377) != 0) {
            return c;
        }
        m_rxType = c;

        // The CRC covers the type, the header and the two received CRC bytes, so a good header
        // leaves 0 in the low 16 bits.
        crc = CRCCalc.updateCRC(c, 0);
        for (n = 0; n < m_rxHdrLen; n++) {
            if (((c = zdlRead()) & ~0377) != 0) {
                return c;
            }
            crc = CRCCalc.updateCRC(c, crc);

            h[n] = (byte) c;
        }

        if (((c = zdlRead()) & ~0377) != 0) {
            return c;
        }
        crc = CRCCalc.updateCRC(c, crc);

        if (((c = zdlRead()) & ~0377) != 0) {
            return c;
        }
        crc = CRCCalc.updateCRC(c, crc);

        log("receiveBinHeader: crc=" + Integer.toHexString(crc));

        if ((crc & 0xFFFF) != 0) {
            log("receiveBinHeader: Bad CRC " + Integer.toHexString(crc));
            return (-1);
        }

        // Set once any binary or hex header passes its CRC; sendFileHeader uses it to choose
        // between ZMODEM and a single sector.
        m_Zmodem = true;
        return (m_rxType);
    }


    protected int receiveBinHeader32(byte h[]) throws IOException {
        int c;
        int n;
        int crc;

        // Same layout as the 16-bit reader, but with four CRC bytes, which sendBinHeader32 sends
        // low byte first.
        if (((c = zdlRead()) & ~0377) != 0) {
            return c;
        }
        m_rxType = c;

        // Starting from all ones and also running over the complemented CRC, a good header ends at
        // the fixed CRC-32 residue 0xDEBB20E3.
        crc = 0xFFFFFFFF;
        crc = CRCCalc.updateCRC32(c, crc);

        for (n = 0; n < m_rxHdrLen; n++) {
            if (((c = zdlRead()) & ~0377) != 0) {
                return c;
            }
            crc = CRCCalc.updateCRC32(c, crc);

            h[n] = (byte) c;
        }

        for (n = 0; n < 4; n++) {
            if (((c = zdlRead()) & ~0377) != 0) {
                return c;
            }
            crc = CRCCalc.updateCRC32(c, crc);
        }

        log("receiveBinHeader32: crc=" + Integer.toHexString(crc));

        if (crc != 0xDEBB20E3) {
            log("receiveBinHeader32: Bad CRC " + Integer.toHexString(crc));
            return (-1);
        }


        m_Zmodem = true;
        return (m_rxType);
    }


    /**
     * Receives a data subpacket into buf
     * @param length maximum number of bytes to read
     */
    protected int receiveData(byte buf[], int length) throws IOException {
        // Dispatch follows m_rxCrc32, which receiveHeader sets from the flavour of the last
        // header: 1 for CRC-32, 2 for repeat-encoded CRC-32, and anything else for CRC-16, handled
        // here.
        sleep(10);
        m_packagesReceived++;

        if ((m_packagesReceived % 10) == 0) {
            System.gc();
        }

        switch (m_rxCrc32) {
            case 1:
                return receiveData32(buf, length);

            case 2:
                return receiveDataR32(buf, length);

            default:
                break;
        }

        int c, d;
        int crc;

        m_rxBytesCount = 0;

        crc = 0;
        // The bound is inclusive, so up to length + 1 bytes fit before the subpacket is declared
        // too long.
        while (m_rxBytesCount <= length) {
            if (((c = zdlRead()) & ~0377) != 0) {
                // A non-data value ends the subpacket; re-dispatch on each new one
                while (true) {
                    switch (c) {
                        case 360:
                        case 361:
                        case 362:
                        case 363:
                            d = c;
                            // The end code's low byte is part of the CRC, as in sendData, and two
                            // CRC bytes follow. The end code 360 to 363 is returned for the caller
                            // to act on.
                            crc = CRCCalc.updateCRC((c & 0xff), crc);
                            // continue re-runs the switch on the new value, so a timeout or cancel
                            // during the CRC bytes throws just as one in the data does.
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            crc = CRCCalc.updateCRC(c, crc);
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            crc = CRCCalc.updateCRC(c, crc);
                            if ((crc & 0xffff) != 0) {
                                log("receiveData: Bad CRC " + Integer.toHexString(crc));
                                return (-1);
                            }
                            log("receiveData: " + m_rxBytesCount + " " + Z_END_NAMES[d - 360 & 3]);
                            return d;
                        case 280:
                            throw new ZMException("Sender Cancelled");
                        case -2:
                            throw new ZMException("TIMEOUT");
                        default:
                            throw new ZMException("Garbled data subpacket " + c);
                    }
                }
            }
            // m_rxBytesCount doubles as the length that callers use after a frame end.
            buf[m_rxBytesCount++] = (byte) c;
            crc = CRCCalc.updateCRC(c, crc);
        }


        log("receiveData: Data subpacket too long");
        return (-1);
    }


    /**
     * Receive data in 32 bit mode
     */
    protected int receiveData32(byte buf[], int length) throws IOException {

        int c;
        int d;
        int crc;

        // CRC-32 variant: four CRC bytes follow the end code, and a good subpacket ends at the
        // residue 0xDEBB20E3.
        crc = 0xFFFFFFFF;
        m_rxBytesCount = 0;
        while (m_rxBytesCount <= length) {
            if (((c = zdlRead()) & ~0377) != 0) {
                while (true) {
                    switch (c) {
                        case 360:
                        case 361:
                        case 362:
                        case 363:
                            d = c;
                            c &= 0xff;
                            crc = CRCCalc.updateCRC32(c, crc);
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            crc = CRCCalc.updateCRC32(c, crc);
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            crc = CRCCalc.updateCRC32(c, crc);
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            crc = CRCCalc.updateCRC32(c, crc);
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            crc = CRCCalc.updateCRC32(c, crc);
                            if (crc != 0xDEBB20E3) {
                                log("receiveData32: Bad CRC " + Integer.toHexString(crc));
                                return (-1);
                            }
                            return d;
                        case 280:
                            throw new ZMException("Sender Canceled");
                        case -2:
                            throw new ZMException("TIMEOUT");
                        default:
                            throw new ZMException("Garbled data subpacket " + c);
                    }
                }
            }
            buf[m_rxBytesCount++] = (byte) c;
            crc = CRCCalc.updateCRC32(c, crc);
        }
        log("receiveData32: Data subpacket too long");
        return (-1);
    }


    /**
     * Receive data in 32 bit mode with repeat sequence decoding
     */
    protected int receiveDataR32(byte buf[], int length) throws IOException {

        log("receiveDataR32 invoked length=" + length);

        int c;
        int d;
        int crc;

        crc = 0xFFFFFFFF;
        m_rxBytesCount = 0;
        // d holds the decoder state: 0 for plain bytes, -1 right after a 0176 escape, and
        // otherwise a pending repeat code.
        d = 0;
        while (m_rxBytesCount <= length) {
            if (((c = zdlRead()) & ~0377) != 0) {
                while (true) {
                    switch (c) {
                        case 360:
                        case 361:
                        case 362:
                        case 363:
                            d = c;
                            log("d=" + d + "  GOTCRCW=" + 363);

                            c &= 0xff;
                            int c1 = c;

                            crc = CRCCalc.updateCRC32(c, crc);
                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            int c2 = c;
                            crc = CRCCalc.updateCRC32(c, crc);

                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            int c3 = c;
                            crc = CRCCalc.updateCRC32(c, crc);

                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            int c4 = c;
                            crc = CRCCalc.updateCRC32(c, crc);

                            if (((c = zdlRead()) & ~0377) != 0) {
                                continue;
                            }
                            int c5 = c;
                            crc = CRCCalc.updateCRC32(c, crc);

                            log("receiveDataR32: crc=" + Integer.toHexString(crc) + " c1=" + c1 +
                                    " c2=" + c2 + " c3=" + c3 + " c4=" + c4 + " c5=" + c5);
                            if (crc != 0xDEBB20E3) {
                                log("receiveDataR32: Bad CRC " + Integer.toHexString(crc));
                                return (-1);
                            }
                            log("receiveDataR32 returns: " + d);
                            return d;

                        case 280:
                            throw new ZMException("Sender Canceled");

                        case -2:
                            throw new ZMException("TIMEOUT");

                        default:
                            throw new ZMException("Garbled data subpacket " + c);
                    }
                }
            }
            // The CRC covers the encoded bytes as received, not the decoded output.
            crc = CRCCalc.updateCRC32(c, crc);

            switch (d) {
                case (-1): {
                    // After 0176, a byte from ' ' to '?' means a run of spaces of length c - 32 +
                    // 3: '#' (35) gives 6 spaces.
                    if (c >= ' ' && c < '@') {
                        d = c - ' ' + 3;
                        c = ' ';
                        if (m_rxBytesCount + d > length) {
                            throw new ZMException("Data subpacket too long");
                        }
                        while (--d >= 0) {
                            buf[m_rxBytesCount++] = (byte) c;
                        }
                        d = 0;
                    } else if (c == 0100) {
                        // 0176 followed by '@' (0100) stands for a literal 0176.
                        d = 0;
                        buf[m_rxBytesCount++] = 0176;
                    } else {
                        // Any other byte is kept as a count code for the next byte.
                        d = c;
                    }

                    break;
                }
                case (0): {
                    if (c == 0176) {
                        d = -1;
                    } else {
                        buf[m_rxBytesCount++] = (byte) c;
                    }

                    break;
                }
                default: {
                    // The byte after a count code is repeated (code - 64) times: 'E' (69) followed
                    // by 'x' gives five 'x'. Codes below 'A' are rejected.
                    d -= 64;

                    if (d < 1) {
                        throw new ZMException("Bad packet");
                    }

                    if (m_rxBytesCount + d > length) {
                        throw new ZMException("Data subpacket too long");
                    }

                    while (--d >= 0) {
                        buf[m_rxBytesCount++] = (byte) c;
                    }

                    d = 0;

                    break;
                }
            }
        }
        log("receiveDataR32: Data subpacket too long m_rxBytesCount=" + m_rxBytesCount);
        return (-1);

    }

    /**
     * Receives all files offered by the sender
     */
    protected int receiveFiles(File dir) throws IOException {
        int c;
        // CRC-16 is requested if the sector path is taken.
        m_crcFlag = true;

        // receiveInit returns 15 after the sender ended the session, -1 after a cancel, 4 when a
        // file header arrived, and 0 when fifteen rounds passed without a usable ZMODEM reply.
        c = receiveInit();
        if (c != 0) {
            if (c == 15) {
                return 0; // No more files
            } else if (c == -1) {
                cancelIt();
                return -1;
            } else {
                // 4 leads into the ZMODEM loop, with the pathname block already in m_rxBuffer.
                return rzFiles(dir);
            }

        } else {

            // Sector path: each file brings a pathname block, then its header and data; an empty
            // pathname ends the batch.
            while (true) {
                if (fetchPathName(m_rxBuffer) == -1) {
                    cancelIt();
                    return -1;
                } else if (m_rxBuffer[0] == '\0') {
                    // Remote end of transmission
                    return 0;
                }

                // Any non-zero result, including a skip, cancels the sector transfer.
                if (processHeader(m_rxBuffer, dir) != 0) {
                    cancelIt();
                    return -1;
                }

                if (processSector() == -1) {
                    cancelIt();
                    return -1;
                }
            }
        }
    }

    /**
     * receiveHeader attempts to receive a package header.
     */
    protected int receiveHeader(byte h[]) throws IOException {
        int c;
        boolean switched;
        int cancount;
        int n;

        // Scans for a header and returns its frame type or a code: -2 for timeout, -4 for too much
        // noise before a frame, -1 for a bad CRC, and 16 for repeated CANs.
        sleep(10);
        log("receiveHeader invoked");

        c = 0;

        // Noise budget: with the defaults, 1400 + 9600 = 11000 characters may pass before a frame
        // starts.
        n = m_zrWindow + m_baudRate; /* Max characters before start of frame */
        m_rxType = 0;
        m_rxFrameInd = 0;
        // Five CANs, counted until a ZPAD or a noise byte resets the count, are reported as a
        // cancel (16).
        cancount = 5;
        switched = false;

        nxthdr:
        while (true) {
            // A CAN read where the frame indicator was expected is examined again as a new start,
            // without reading another byte.
            if (switched) {
                switched = false;
            } else {
                c = zread(m_rxTimeOut);
            }

            garbage:
            switch (c) {
                // Timeouts end the scan and are returned as they are.
                case -3:
                case -2:
                    break nxthdr;

                // Characters that are to be discarded
                case 11:
                // These two characters are dropped without using up the noise budget.
                case 0221:
                    continue;

                // A CAN costs one of the five and the byte after it is examined; a second CAN
                // costs another.
                case 24:
                    if (--cancount <= 0) {
                        c = 16;
                        break nxthdr;
                    }

                    c = zread(m_rxTimeOut);
                    switch (c) {
                        case -3:
                            break nxthdr;
                        case -2:
                            continue nxthdr;
                        case 24:
                            if (--cancount <= 0) {
                                c = 16;
                                break nxthdr;
                            }
                            continue nxthdr;
                        // CAN followed by 'k' returns 'k', unless the line then stays silent,
                        // which returns -1.
                        case 'k':
                            if (zread(m_rxTimeOut) == -2) {
                                c = -1;
                            }
                            break nxthdr;
                        // Any other byte after a CAN is treated as noise.
                        default:
                            break garbage;
                    }

                // ZPAD resets the CAN count, and repeated ZPADs are skipped until the ZDLE (24)
                // that has to follow.
                case '*':
                    cancount = 5;

                    // Skip further ZPADs
                    while (true) {
                        c = noxRead7();
                        if (c != '*') {
                            break;
                        }
                    }

                    if ((c == -3) || (c == -2)) {
                        break nxthdr;
                    }

                    // Anything other than ZDLE after the padding counts as noise, and the search
                    // restarts.
                    if (c != 24) {
                        if (--n == 0) {
                            c = -4;
                            break nxthdr;
                        }
                        cancount = 5;
                        continue nxthdr;
                    }

                    // Fixed-format headers carry four bytes; the variable formats below replace
                    // this length.
                    m_rxHdrLen = 4;

                    // Get frame indicator
                    m_rxFrameInd = c = noxRead7();
                    log("m_rxFrameInd=" + m_rxFrameInd);

                    switch (c) {
                        case -3:
                        case -2:
                            break nxthdr;

                        // A CAN as indicator is rescanned through the switched flag.
                        case 24:
                            switched = true;
                            continue nxthdr;

                        // Fixed formats are refused once variable headers are in use; the variable
                        // formats are accepted either way.
                        case 'A': // ZBIN
                            if (m_useVarHeaders) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }

                            // m_rxCrc32 records the flavour, so receiveData checks the following
                            // data subpacket the same way.
                            m_rxCrc32 = 0;
                            c = receiveBinHeader(h);
                            break;

                        case 'B': // ZHEX
                            if (m_useVarHeaders) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }

                            m_rxCrc32 = 0;
                            c = receiveHexHeader(h);
                            break;

                        case 'C': // ZBIN32
                            if (m_useVarHeaders) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }

                            m_rxCrc32 = 1;
                            c = receiveBinHeader32(h);
                            break;

                        case 'D': // ZBINR32
                            if (m_useVarHeaders) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }

                            m_rxCrc32 = 2;
                            c = receiveBinHeader32(h);
                            break;

                        // Variable formats carry their own length, read escaped ('a', 'c', 'd') or
                        // as hex ('b'). Lengths above 16 do not fit h and are treated as noise.
                        case 'a': // ZVBIN
                            m_rxHdrLen = c = zdlRead();
                            if (c < 0) {
                                break nxthdr;
                            }
                            if (c > 16) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }
                            m_rxCrc32 = 0;
                            c = receiveBinHeader(h);
                            break;

                        case 'b': // ZVHEX
                            m_rxHdrLen = c = readHex();
                            if (c < 0) {
                                break nxthdr;
                            }
                            if (c > 16) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }
                            m_rxCrc32 = 0;
                            c = receiveHexHeader(h);
                            break;

                        case 'c': // ZVBIN32
                            m_rxHdrLen = c = zdlRead();
                            if (c < 0) {
                                break nxthdr;
                            }
                            if (c > 16) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }

                            m_rxCrc32 = 1;
                            c = receiveBinHeader32(h);
                            break;

                        case 'd': // ZVBINR32
                            m_rxHdrLen = c = zdlRead();
                            if (c < 0) {
                                break nxthdr;
                            }
                            if (c > 16) {
                                if (--n == 0) {
                                    c = -4;
                                    break nxthdr;
                                }
                                cancount = 5;
                                continue nxthdr;
                            }

                            m_rxCrc32 = 2;
                            c = receiveBinHeader32(h);
                            break;

                        default:
                            if (--n == 0) {
                                c = -4;
                                break nxthdr;
                            }
                            cancount = 5;
                            continue nxthdr;
                    }

                    // Bytes past the received length are zeroed so that nothing from a longer
                    // earlier header remains; getRxIniPars and sendFileHeader read beyond the
                    // first four bytes.
                    for (n = m_rxHdrLen; n < 16; n++) {
                        h[n] = '\0';
                    }

                    // The position is taken from bytes 0 to 3 after every header attempt, even one
                    // that failed its CRC.
                    m_rxPosition = recoverInHdr(h);
                    break nxthdr;
                default:
                    break;
            }

            // Each noise byte uses up one unit of the budget and resets the CAN count.
            if (--n == 0) {
                c = -4;
                break;
            }
            cancount = 5;
        } // while(true)

        // 280 from zdlRead also means cancel and is reported as 16; only the listed codes are
        // logged by name.
        switch (c) {
            case 280:
                c = 16;
            case -4:
            case -3:
            case -2:
            case -1:
            case 6:
            case 16:
                log("receiveHeader: Got frame type " + frameType(c));
                break;
            default:
                break;
        }

        log("receiveHeader: frm ind,hdrlen, ftype,rxpos " + m_rxFrameInd + ' ' +
                m_rxHdrLen + ' ' + frameType(c) + ' ' + m_rxPosition);

        // Recognize variable length headers of the other side
        if ((c >= 0) &&
                (c <= 22) &&
                ((m_rxFrameInd & 040)) != 0) {
            // Lowercase indicators 'a' to 'd' have bit 040 set and uppercase ones do not. A valid
            // frame type 0 to 22 in a variable header therefore switches this side to variable
            // headers, which then also refuses fixed ones.
            m_useVarHeaders = true;
        }

        log("receiveHeader returns " + c);
        return (c);
    }


    /**
     * Receive the data package header in hex format
     */

    protected int receiveHexHeader(byte h[]) throws IOException {
        int c;
        int n;
        int crc;

        // Each byte arrives as two hex characters decoded by readHex, and the CRC over type,
        // header and CRC bytes must leave 0.
        if ((c = readHex()) < 0) {
            return (c);
        }
        m_rxType = c;

        crc = CRCCalc.updateCRC(c, 0);
        for (n = 0; n < m_rxHdrLen; n++) {
            if ((c = readHex()) < 0) {
                return (c);
            }

            crc = CRCCalc.updateCRC(c, crc);

            h[n] = (byte) c;
        }

        if ((c = readHex()) < 0) {
            return (c);
        }

        crc = CRCCalc.updateCRC(c, crc);

        if ((c = readHex()) < 0) {
            return (c);
        }

        crc = CRCCalc.updateCRC(c, crc);


        log("receiveHexHeader: crc=" + Integer.toHexString(crc));

        if ((crc & 0xFFFF) != 0) {
            log("receiveHexHeader: Bad CRC " + Integer.toHexString(crc));
            return (-1);
        }


        // Two more raw characters are read and dropped, because sendHexHeader ends each header
        // with CR and 138 (LF with bit 7 set); a timeout on either is returned.
        c = zread(m_rxTimeOut);
        if (c < 0) {
            return c;
        }

        c = zread(m_rxTimeOut);

        // Set before the last check, so a timeout on the final character still marks the link as
        // ZMODEM.
        m_Zmodem = true;
        if (c < 0) {
            return c;
        }

        return m_rxType;
    }

    /**
     * Sends ZRINIT and waits for the sender's file header
     */
    protected int receiveInit() throws IOException {
        int c;
        int n;

        // Up to fifteen rounds; each sends a receiver-init header and reads answers until one
        // calls for a resend.
        for (n = 0; n < 15; ++n) {

            log("receiveInit: attempt #" + n);

            storeIntHdr(0);
            // The flags byte 39, plus 0x40 when escaping and 8 for the repeat-encoded CRC-32
            // variant, tells the sender which features this side accepts. Byte 2 = 1 is a second
            // flags byte; the buffer length in bytes 0 and 1 stays 0.
            m_txHeader[3] = 39;

            if (m_encodeCtrlChars) {
                m_txHeader[3] |= 0x40;
            }

            m_txHeader[3] |= 8;
            m_txHeader[2] = 1;

            // m_receiveInitHdrType is 1 unless rzFile stored 5 after a skipped file; the 5 is used
            // for one header and then reset.
            sendHexHeader(m_receiveInitHdrType, m_txHeader, 4);

            if (m_receiveInitHdrType == 5) {
                m_receiveInitHdrType = 1;
            }

            while (true) {
                // The inner loop reads answers; types that need a fresh init header break out to
                // the next round.
                switch (receiveHeader(m_rxHeader)) {
                    default:
                        break;
                    case 0:
                        // A type-0 request with bit 0x80 in byte 0 switches to variable headers,
                        // and then the init header is resent.
                        if ((m_rxHeader[0] & 0x80) != 0) {
                            m_useVarHeaders = true;
                        }
                        break;
                    case 15:
                        continue;
                    case 2: // ZSINIT
                        // The sender's escape flag replaces the local setting, then its attention
                        // string is read into m_attnString. Only a string ended by ZCRCW is
                        // acknowledged, with type 3 and position 1.
                        m_encodeCtrlChars = (m_rxHeader[3] & 0100) != 0;

                        if (receiveData(m_attnString, 32) == 363) {
                            storeIntHdr(1);
                            sendHexHeader(3, m_txHeader, 4);
                        } else {
                            sendHexHeader(6, m_txHeader, 4);
                        }
                        continue;
                    case 4: // ZFILE
                        // Take over the sender's file options
                        m_zconv = m_rxHeader[3];
                        m_zmanag = m_rxHeader[2];
                        m_ztrans = m_rxHeader[1];

                        // Bit 0 of byte 0 asks for variable headers.
                        if ((m_rxHeader[0] & 1) != 0) {
                            m_useVarHeaders = true;
                        }

                        m_receiveInitHdrType = 1;

                        // The pathname block is read into m_rxBuffer, where processHeader finds
                        // it. Only a ZCRCW ending (363) is accepted; anything else gets a type-6
                        // header and another try.
                        c = receiveData(m_rxBuffer, 1024);
                        log("receiveData returned " + c);
                        if (c == 363) {
                            return (4);
                        }

                        sendHexHeader(6, m_txHeader, 4);
                        continue;
                    // Free-space query: the answer is a type-3 header with getFreeDiskSpace in the
                    // position field.
                    case 17:
                        storeIntHdr(getFreeDiskSpace());
                        sendHexHeader(3, m_txHeader, 4);
                        continue;
                    // Commands are refused with a type-6 header.
                    case 18:
                        sendHexHeader(6, m_txHeader, 4);
                        if (m_logFile != null) {
                            log("ZCOMMAND: Not applicable to Java version");
                        }
                        continue;
                    case 16:
                        return (-1);
                    // The sender's end frame: ackBibi answers it, and 15 tells receiveFiles that
                    // no files remain.
                    case 8:
                        ackBibi();
                        return (15);
                }
                break;
            } // while(true)
        }

        // Reached after fifteen rounds without a file header, and receiveFiles then tries the
        // sector protocol.
        return (0);
    }

    /**
     * Waits for the receiver's response. With flag 0 a ZACK has to
     * match the current transmit position.
     */
    protected int receiverResponce(int flag) throws IOException {
        int n;

        // Maps the receiver's reply to an action for sendFileData and sendFileHeader. Unknown
        // frames are answered with a binary type-6 header while the wait goes on.
        while (true) {
            n = receiveHeader(m_rxHeader);
            switch (n) {
                // Timeout, type 7, cancel (16) or end (8) stop the file with -1.
                case -2:
                case 7:
                case 16:
                case 8:
                    log("receiverResponce: Got " + frameType(n) + " sending data");
                    return (-1);
                // An ACK records the acknowledged position. With flag 0 it must match
                // m_txPosition, so stale ACKs are skipped; flag 1 accepts any position.
                case 3:
                    m_lastRxPos = m_rxPosition;
                    if ((flag == 0) && (m_txPosition != m_rxPosition)) {
                        continue;
                    }
                    return 3;

                case 5:
                    m_fileSkipped++;
                    return (n);
                case 1:
                    return (n);
                // A resend request: input is purged twice around a 500 ms pause, to drop data
                // already in flight.
                case 9:
                    purgeLine();
                    sleep(500);
                    purgeLine();
                    // A position beyond what has been sent is returned as 9 without seeking, and
                    // sendFileData then sends from m_txPosition.
                    if (m_rxPosition > m_byteCnt) {
                        log("receiverResponce: ZRPOS m_rxPosition=" + m_rxPosition +
                                " m_byteCnt=" + m_byteCnt + " Maxbytcnt=" + m_maxByteCnt);
                        if (m_rxPosition > m_maxByteCnt) {
                            log("receiverResponce: Nonstandard Protocol at " +
                                    m_rxPosition);
                        }
                        return (9);
                    }

                    // Rewinds the file and all counters to the requested position.
                    m_fileInput.seek(m_rxPosition);
                    m_eofSeen = false;

                    m_txPosition = m_lastRxPos = m_byteCnt = m_rxPosition;
                    // On repeated requests for the same position, m_zMaxLen is halved from the
                    // fifth repeat on (1024, 512, down to 32), and the thirteenth repeat gives up.
                    if (m_lastSync == m_rxPosition) {
                        if (++m_beenHereb4 > 12) {
                            log("receiverResponce: Can't send block");
                            return (-1);
                        }
                        if (m_beenHereb4 > 4) {
                            if (m_zMaxLen > 32) {
                                m_zMaxLen /= 2;
                            }
                        }
                    } else {
                        m_beenHereb4 = 0;
                    }
                    m_lastSync = m_rxPosition;
                    return n;
                default:
                    sendBinHeader(6, m_txHeader, 4);
                    continue;
            }
        }
    }

    /** Assembles a position from the first four header bytes.
     */
    protected int recoverInHdr(byte h[]) {
        // Little-endian: {0x00, 0x04, 0, 0} gives 1024. Each byte is masked so that bit 7 does not
        // sign-extend, although an h[3] of 0x80 or more makes the int negative.
        int l = h[3] & 0xFF;
        l = (l << 8) | (h[2] & 0xFF);
        l = (l << 8) | (h[1] & 0xFF);
        l = (l << 8) | (h[0] & 0xFF);
        return l;
    }

    /**
     * Removes a zmodem listener from collection
     * @param listener listener to be removed
     */
    public void removeZModemListener(ZModemListener listener) {
        m_listeners.removeElement(listener);
    }

    protected int rzFile(File dir) throws IOException {
        int c;
        int n;

        // Receives one ZMODEM file after receiveInit delivered its pathname block; n is the error
        // budget, reset to 20 after each good subpacket.
        m_eofSeen = false;
        n = 20;
        m_rxBytes = 0;

        // A skip from processHeader is stored so that the next receiveInit sends header type 5
        // once.
        c = processHeader(m_rxBuffer, dir);
        if (c != 0) {
            m_receiveInitHdrType = c;
            return (c);
        }

        // Set when a frame end or a mismatched end of file means the next header should be read
        // without first sending a position request.
        boolean skipNextHdr = false;
        nxthdr:
        for (; ; ) {

            if (!skipNextHdr) {
                // Tell rx our current position and go read another header
                storeIntHdr(((int) m_rxBytes));
                log("rzFile from loop: call sendHexHeader");
                // Type 9 carries the bytes written so far, asking the sender to continue from
                // there.
                sendHexHeader(9, m_txHeader, 4);
            }
            skipNextHdr = false;

            log("rzFile from nxthdr: call receiveHeader");

            c = receiveHeader(m_rxHeader);
            log("rzFile: receiveHeader returned " + frameType(c));

            switch (c) {
                default:
                    log("rzFile: Wrong header " + c);
                    if (--n < 0) {
                        throw new ZMException("rzFile: Wrong header " + c);
                    }
                    continue;
                case -2:
                    if ((--n) < 0) {
                        throw new ZMException("rzFile: TIMEOUT " + c);
                    }
                    continue;
                case 6:
                    if ((--n) < 0) {
                        throw new ZMException("rzFile: got ZNAK " + c);
                    }
                    continue;
                // After a bad header, the attention string interrupts the sender before the next
                // position request.
                case -1: /* Too much garbage in header search error */
                    if (--n < 0) {
                        throw new ZMException("Persistent CRC or other ERROR");
                    }
                    zmPutString(m_attnString);
                    continue;
                // A repeated file header: its pathname data is read and dropped.
                case 4:
                    receiveData(m_rxBuffer, 1024);
                    continue;

                // The sender skipped the file. The partial file is closed, and 5 makes rzFiles
                // wait for the next one.
                case 5:
                    m_fileTime = 1;
                    closeOutputFile();
                    log("Sender SKIPPED file");
                    return (c);
                // The end-of-file position must equal the bytes received. On a mismatch, such as
                // an EOF at 4096 while 3072 are written, the next header is awaited without a
                // request.
                case 11:
                    int recover = recoverInHdr(m_rxHeader);
                    log("recoverInHdr=" + recover + "  m_rxBytes=" + m_rxBytes);
                    if (recover != m_rxBytes) {
                        skipNextHdr = true;
                        continue;
                    }
                    closeOutputFile();
                    notifyTransferDone();
                    log("rzFile: normal EOF");
                    return (c);

                case 16:
                    throw new ZMException("Sender CANcelled");

                // A data frame must start where the file currently ends; otherwise the sender is
                // interrupted and asked again.
                case 10:
                    if (recoverInHdr(m_rxHeader) != m_rxBytes) {
                        if (--n < 0) {
                            throw new ZMException("Data has bad addr");
                        }
                        zmPutString(m_attnString);
                        continue;
                    }

                    while (true) {
                        c = receiveData(m_rxBuffer, 1024);
                        // Progress includes the subpacket just read, before its result is checked.
                        notifyTransferData(m_rxBytes + m_rxBytesCount);
                        switch (c) {
                            case 16:
                                throw new ZMException("Sender CANcelled");

                            case -2:
                                if ((--n) < 0) {
                                    throw new ZMException("TIMEOUT");
                                }
                                continue nxthdr;

                            case -1: /* CRC error */
                                if ((--n) < 0) {
                                    throw new ZMException("Persistent CRC or other ERROR");
                                }
                                zmPutString(m_attnString);
                                continue nxthdr;

                            case 360: // ZCRCE: frame ends, header follows
                                n = 20;
                                putSector(m_rxBuffer, m_rxBytesCount);
                                m_rxBytes += (long) m_rxBytesCount;
                                skipNextHdr = true;
                                continue nxthdr;
                            case 361: // ZCRCG: more data follows
                                n = 20;
                                putSector(m_rxBuffer, m_rxBytesCount);
                                m_rxBytes += (long) m_rxBytesCount;
                                continue;
                            case 362: // ZCRCQ: ACK wanted, more data follows
                                n = 20;
                                putSector(m_rxBuffer, m_rxBytesCount);
                                m_rxBytes += (long) m_rxBytesCount;
                                storeIntHdr(((int) m_rxBytes));
                                sendHexHeader(3, m_txHeader, 4);
                                continue;

                            case 363: // ZCRCW: ACK wanted, frame ends
                                n = 20;
                                putSector(m_rxBuffer, m_rxBytesCount);
                                m_rxBytes += (long) m_rxBytesCount;
                                storeIntHdr(((int) m_rxBytes));
                                xwrite(17);
                                sendHexHeader(3, m_txHeader, 4);

                                skipNextHdr = true;
                                continue nxthdr;
                            // Any other result goes back to sending a position request.
                            default:
                                continue nxthdr;
                        }
                    }
            }
        }
    }

    protected int rzFiles(File dir) throws IOException {
        int c;
        // Loops over files until the sender finishes. After an end of file (11), a skip (5) or
        // type 12, receiveInit waits for the next file header (4) or the end (15).
        for (; ; ) {
            c = rzFile(dir);
            switch (c) {
                case -1:
                    return -1;
                case 5:
                case 11:
                case 12:
                    switch (receiveInit()) {
                        case 4:
                            continue;
                        case 15:
                            return 0; /* No more files */
                        default:
                            return -1;
                    }
                default:
                    return c;
            }
        }
    }

    protected void sayBibi() throws IOException {
        int c;
        while (true) {
            // Sends end frames (type 8, zero position) until the receiver answers with its own.
            // Other frames cause a resend, with no limit on retries.
            storeIntHdr(0);
            sendHexHeader(8, m_txHeader, 4);
            c = receiveHeader(m_rxHeader);

            switch (c) {
                // Two 'O' bytes close the session; ackBibi on the other side reads the first and
                // discards the second.
                case 8:
                    xwrite('O');
                    xwrite('O');
                    m_streamOut.flush();
                    for (int k = m_listeners.size() - 1; k >= 0; k--) {
                        ZModemListener listener = (ZModemListener) m_listeners.elementAt(k);
                        listener.protocolDone();
                    }
                    log("Say BiBi: ZFIN");
                    return;
                case -2:
                    log("Say BiBi:TIMEOUT");
                    throw new ZMException("Timeout");
                case 16:
                    log("Say BiBi:CANCEL");
                    throw new ZMException("Cancel");
                default:
                    continue;
            }
        }

    }

    /**
     * Transmits the given files to remote machine
     * @param sources list of files
     *
     */
    public void send(File[] sources) throws IOException {
        sendImpl(sources);
    }

    /**
     * Transmits the given files to remote machine
     * @param files array of files to be transmitted
     */
    public void send(String[] files) throws IOException {
        // Each path is resolved relative to the working directory.
        File[] source = new File[files.length];
        for (int k = 0; k < files.length; k++) {
            source[k] = new File(files[k]);
        }
        sendImpl(source);
    }


    /**
     * Transmits the given file to remote machine
     * @param source file to be transmitted
     */
    public void send(File source) throws IOException {
        File[] sources = new File[1];
        sources[0] = source;
        sendImpl(sources);
    }

    /**
     * Transmits the given file to remote machine
     * @param file file to be transmitted
     */
    public void send(String file) throws IOException {
        send(new File(file));
    }

    /** Send a binary format header.
     */
    protected void sendBinHeader(int type, byte h[], int len) throws IOException {
        int n;
        int crc;

        // Binary header: ZPAD, ZDLE and a flavour letter, then the escaped type, the header bytes
        // and the CRC.
        log("sendBinHeader: " + frameType(type) + ", len=" + len);

        if (type == 10) {
            for (n = 0; --n >= 0; ) {
                xwrite(0);
            }
        }

        xwrite('*'); /* ZPAD */
        xwrite(24);

        // m_txCrc32 follows the header flavour, so the data subpackets that come next use the same
        // CRC.
        m_txCrc32 = m_txFcs32;

        switch (m_txCrc32) {
            case 1:
                sendBinHeader32(type, h, len, m_useVarHeaders ? 'c' : 'C');
                break;

            case 2:
                sendBinHeader32(type, h, len, m_useVarHeaders ? 'd' : 'D');
                m_streamOut.flush();
                break;
            default: /* CRC16 */ {
                // 'a' adds the header length before the type, while 'A' implies four bytes.
                if (m_useVarHeaders) {
                    xwrite('a');
                    zwrite(len);
                } else {
                    xwrite('A');
                }

                zwrite(type);
                crc = CRCCalc.updateCRC(type, 0);

                for (n = 0; n < len; n++) {
                    zwrite(h[n]);
                    crc = CRCCalc.updateCRC(h[n] & 0xFF, crc);
                }

                // Two zero bytes complete the CRC, so the receiver's check over everything
                // including the CRC ends at 0.
                crc = CRCCalc.updateCRC(0, CRCCalc.updateCRC(0, crc));

                log("sendBinHeader: crc=" + Integer.toHexString(crc));

                // zwrite keeps the low 8 bits, so this sends the high byte first.
                zwrite(crc >> 8);
                zwrite(crc);

                break;
            }
        }

        // A data header is followed at once by data, so its flush is left to the first subpacket.
        if (type != 10) {
            m_streamOut.flush();
        }
    }

    /** Send a binary format header using 32 bit frame crc.
     */
    protected void sendBinHeader32(int type, byte h[], int len, int flavour)
            throws IOException {
        int n;
        int crc;

        // sendBinHeader passes 'C' or 'D', or 'c' or 'd' with variable headers; the length goes
        // out only with variable headers.
        xwrite(flavour);


        if (m_useVarHeaders) { /* if we're doing long packets */
            zwrite(len); /* send the length */
        }

        zwrite(type);
        crc = 0xffffffff;

        crc = CRCCalc.updateCRC32(type, crc);

        for (n = 0; n < len; n++) {
            crc = CRCCalc.updateCRC32((0xFF & h[n]), crc);
            zwrite(h[n]);
        }
        // The complemented CRC goes out low byte first; sign extension from the shift does not
        // matter because zwrite keeps only 8 bits.
        crc = ~crc;

        log("sendBinHeader32:  crc = " + Integer.toHexString(crc));

        for (n = 0; n < 4; n++) {
            zwrite(crc);
            crc = crc >> 8;
        }

    }


    /** Output a data subpacket.
     */
    protected void sendData(byte buf[], int len, int frameend) throws IOException {
        int crc;

        // The frame end 104 to 107 appears on the line after ZDLE, and zdlRead returns it with
        // 0x100 set, as 360 to 363.
        log("sendData: len=" + len + " " + Z_END_NAMES[frameend - 104 & 3] + "  package #" + m_packagesSent);

        // m_txCrc32 was set by the last header sent: a hex header forces 0, and a binary one
        // copies m_txFcs32.
        switch (m_txCrc32) {
            case 1:
                sendData32(buf, len, frameend);
                break;

            case 2:
                sendDataR32(buf, len, frameend);
                break;

            default: {
                crc = 0;
                for (int i = 0; i < len; i++) {
                    zwrite(buf[i]);
                    crc = CRCCalc.updateCRC(buf[i] & 0xFF, crc);
                }
                // ZDLE and the frame end go out raw rather than through zwrite, so the receiver
                // sees a frame end and not data.
                xwrite(24);
                xwrite(frameend);
                // The end code is part of the CRC, as receiveData expects.
                crc = CRCCalc.updateCRC(frameend, crc);

                crc = CRCCalc.updateCRC(0, CRCCalc.updateCRC(0, crc));

                log("sendData: " + " crc = " + Integer.toHexString(crc));
                zwrite((crc >> 8) & 0xFF);
                zwrite(crc & 0xFF);
                break;
            }
        }


        // 107 (ZCRCW) is followed by an XON (17).
        if (frameend == 107) {
            xwrite(17);
        }
        // 105 (ZCRCG) is not flushed, so a run of subpackets streams; every other end flushes.
        if (frameend != 105) {
            m_streamOut.flush();
        }

        m_packagesSent++;
        if ((m_packagesSent % 10) == 0) {
            System.gc();
        }
    }

    /** Output a data subpacket using 32 bit frame crc.
     *
     */
    protected void sendData32(byte buf[], int len, int frameend) throws IOException {
        int crc, c;
        int i;


        // CRC-32 starts from all ones. The data is escaped, the end code goes raw, and the
        // complemented CRC goes out low byte first.
        crc = 0xFFFFFFFF;
        for (i = 0; i < len; ++i) {
            c = 0xFF & (int) buf[i];
            zwrite(c);
            crc = CRCCalc.updateCRC32(c, crc);
        }
        xwrite(24);
        xwrite(frameend);
        crc = CRCCalc.updateCRC32(frameend, crc);

        crc = ~crc;

        log("sendData32:  crc = " + Integer.toHexString(crc));

        for (i = 0; i < 4; ++i) {

            zwrite(crc);
            crc = crc >> 8;
        }

    }

    /** Output a data subpacket to use 32 bit frame with repeat sequence encoding
     *
     */

    protected void sendDataR32(byte buf[], int len, int frameend) throws IOException {
        int c, crc, l, n;
        int i = 0; // ptr

        // Repeat encoding: l is the pending byte and n the number of extra copies seen. Runs are
        // written as 0176, a code and sometimes the byte, which receiveDataR32 reverses.
        crc = 0xFFFFFFFF;

        // buf[0] is read before len is examined. With len 0 the loop below does not run, and only
        // the end code and CRC are sent.
        l = 0xFF & (int) buf[i++]; // ptr

        if (len == 1) {
            zwrite(l);
            crc = CRCCalc.updateCRC32(l, crc);
            if (l == 0176) {
                zwrite(1);
                crc = CRCCalc.updateCRC32(1, crc);
            }
        } else {

            n = 0;

            // Each pass compares the next byte with l. A run grows while bytes match, n stays
            // under 126 and input remains; on the last pass (len now 0) the pending run is written
            // and the byte just read is not used.
            while (--len >= 0 && i < buf.length) {
                c = (0xFF & (int) buf[i++]);
                if (c == l && n < 126 && len > 0) {
                    n++;
                } else {
                    switch (n) {
                        // With no repeat, the byte goes out alone; 0176 is followed by '@' (64) so
                        // the decoder emits a literal 0176.
                        case 0: {
                            zwrite(l);
                            crc = CRCCalc.updateCRC32(l, crc);
                            if (l == 0176) {
                                zwrite(64);
                                crc = CRCCalc.updateCRC32(64, crc);
                            }
                            l = c;
                            break;
                        }
                        // Two equal bytes other than 0176 are written twice; a pair of 0176 falls
                        // through to the run code.
                        case 1: {
                            if (l != 0176) {
                                zwrite(l);
                                zwrite(l);
                                crc = CRCCalc.updateCRC32(l, crc);
                                crc = CRCCalc.updateCRC32(l, crc);
                                n = 0;
                                l = c;
                                break;
                            }
                        }
                        default: {

                            zwrite(0176);
                            crc = CRCCalc.updateCRC32(0176, crc);
                            // Space runs of 3 to 34 bytes become 0176 and one byte n + 30. Five
                            // spaces (n = 4) give 34, which decodes as 34 - 32 + 3 = 5.
                            if (l == 040 && n < 34) {
                                n = n + 30;
                                zwrite(n);
                                crc = CRCCalc.updateCRC32(n, crc);

                            } else {
                                // Other runs become 0176, then n + 65, then the byte. Five 'x' (n
                                // = 4) give 0176, 'E', 'x', which decodes as 69 - 64 = 5 copies.
                                n = n + 65;
                                zwrite(n);
                                crc = CRCCalc.updateCRC32(n, crc);
                                zwrite(l);
                                crc = CRCCalc.updateCRC32(l, crc);
                            }
                            n = 0;
                            l = c;
                        }
                    }
                }
            }
        }
        // The end code goes out raw after ZDLE, and its CRC handling matches sendData32.
        xwrite(24);
        xwrite(frameend);
        crc = CRCCalc.updateCRC32(frameend, crc);

        crc = ~crc;

        log("sendDataR32:  crc = " + Integer.toHexString(crc));

        for (i = 0; i < 4; ++i) {

            zwrite(crc);
            crc = crc >> 8;
        }
    }


    protected int sendFileData() throws IOException {

        int txlen;
        int n;
        long tcount = 0;
        int junkcount = 0;
        int c;
        int frameend;
        // Sends one file from m_txPosition until the receiver confirms the end. It returns 0 when
        // the receiver is ready for the next file, 5 for a skip and -1 for a failure.
        m_beenHereb4 = 0;
        boolean forcedChar = true;

        // Behaves as if an ACK had arrived, so data starts without reading a reply first.
        c = 3; /* Start sending without waiting for a response */

        nextResponse:
        for (; ; ) {
            if (!forcedChar) {
                junkcount = 0;
                log("sendFileData: call receiverResponce");
                c = receiverResponce(0);
            } else {
                forcedChar = false;
            }

            log("sendFileData: c=" + c);

            switch (c) {
                // A repeated receiver-init header at this point is treated like a skip.
                case 1:

                    m_fileInput.close();
                    return 5;

                case 3:
                case 9:
                    // txlen counts down the receiver's buffer length for this data frame, and
                    // windowsize counts the bytes since the last ACK request.
                    txlen = m_rxBufLen;
                    int windowsize = 0;
                    // Each data frame opens with a type-10 header carrying the start position.
                    storeIntHdr(((int) m_txPosition));
                    sendBinHeader(10, m_txHeader, 4);

                    do {
                        n = readToBuffer(); /* read in a block of data to be transferred */
                        // Frame-end choice, first match wins: end of file gives ZCRCE; the resync
                        // position or a filled receiver buffer gives ZCRCW and waits for an ACK;
                        // m_txWsPas bytes under a window gives ZCRCQ; otherwise ZCRCG streams on.
                        if (m_eofSeen) {
                            frameend = 104;

                        } else if (junkcount > 3) {
                            frameend = 107;

                        } else if (m_byteCnt == m_lastSync) {
                            // m_lastSync holds the position of the last resend request, so the
                            // first block after a resend asks for an ACK. sendFileHeader sets it
                            // one below the start, so the very first block does not.
                            frameend = 107;

                        } else if (m_rxBufLen != 0 && ((txlen -= n) <= 0)) {
                            // With m_rxBufLen 1024, each 1024-byte block uses up txlen and ends
                            // with ZCRCW; with 0 there is no limit.
                            frameend = 107;

                        } else if (m_txWindow != 0 && ((windowsize += n) >= m_txWsPas)) {
                            windowsize = 0;
                            // With the default spacing of 8192, every eighth 1024-byte block asks
                            // for an ACK.
                            frameend = 106; /* Command receiver to ACK */

                        } else {
                            frameend = 105;
                        }

                        log("ZMODEM: m_txPosition=" + m_txPosition +
                                " m_byteCnt=" + m_byteCnt + " m_lastSync=" + m_lastSync);
                        sendData(m_txBuffer, n, frameend);
                        notifyTransferData(m_byteCnt + n);

                        // Position and byte count move together by the bytes just sent.
                        m_byteCnt = m_txPosition += n;

                        if (m_byteCnt > m_maxByteCnt) {
                            m_maxByteCnt = m_byteCnt;
                        }

                        // ZCRCW ends the frame, and the loop top waits for the receiver's answer.
                        if (frameend == 107) {
                            continue nextResponse;
                        }

                        // While the unacknowledged span (m_txPosition - m_lastRxPos) reaches the
                        // window, for example 31744 bytes or 31 full blocks, an empty ZCRCQ is
                        // sent once and ACKs are read. receiverResponce(1) accepts any ACK
                        // position and updates m_lastRxPos.
                        if (m_txWindow != 0) {
                            while ((tcount = (m_txPosition - m_lastRxPos)) >= m_txWindow) {
                                if (frameend != 106) {
                                    frameend = 106;
                                    sendData(m_txBuffer, 0, 106);
                                }

                                c = receiverResponce(1);

                                // Anything other than an ACK ends the frame with an empty ZCRCE
                                // and is handled at the loop top without reading another reply.
                                if (c != 3) {
                                    sendData(m_txBuffer, 0, 104);
                                    forcedChar = true;
                                    continue nextResponse;
                                }
                            }
                        }

                    }
                    while (!m_eofSeen);

                    // After the last block, an end-of-file header (type 11) with the final
                    // position is sent, and the reply decides the outcome.
                    while (true) {

                        if (!forcedChar) {
                            storeIntHdr(((int) m_txPosition));
                            sendBinHeader(11, m_txHeader, 4);
                        } else {
                            forcedChar = false;
                        }

                        switch (receiverResponce(0)) {
                            // An ACK is not the final answer; the next reply is read without
                            // resending the end-of-file header.
                            case 3:
                                forcedChar = true;
                                continue;

                            // A resend request rewinds, and data is sent again from the loop top.
                            case 9:
                                continue nextResponse; /* Resume at the requested position */

                            // A NAK resends the end-of-file header.
                            case 6:
                                continue;

                            // A receiver-init header confirms the file, and the input is closed.
                            case 1:
                                m_fileInput.close();
                                return 0;

                            case 5:
                                m_fileSkipped++;
                                m_fileInput.close();
                                return (c);

                            case -1:
                                break;

                            default:
                                log("Got " + c + " trying to send end of file");
                                break;
                        }
                        m_fileInput.close();
                        return -1;
                    }
                // A skip that came before any data was sent.
                case 5:
                    m_fileSkipped++;
                    m_fileInput.close();
                    return (c);

                default:
                    m_fileInput.close();
                    return (-1);
            }
        }
    }

    protected int sendFileHeader(File source) throws IOException {
        int c, n;

        // Mode bits for the header: 0x8000, plus 0x100 for a readable file, written in octal
        // (0x8100 is 100400). An unreadable file throws.
        int mode = 0x8000;

        if (source.canRead()) {
            mode |= 0x0100;
        } else {
            throw new ZMException("Can't read from " + source.getName());
        }
        if (source.canWrite()) {
            mode |= 0x0100;
        }

        // Name, NUL, decimal size, octal modification time, octal mode, the fixed field 3, files
        // left and bytes left. For the first of two files totalling 3000 bytes, a 1000-byte a.txt
        // gives "a.txt", NUL, then "1000 <time> 100400 3 2 3000".
        String title = source.getName() + '\0' + source.length() + ' ' +
                Long.toOctalString(source.lastModified()) + ' ' +
                Integer.toOctalString(mode) +
                " 3 " + m_filesLeft + ' ' + m_txBytesLeft;
        log("sendFileHeader: (name,size,lastmod,mode,fileRem,byteRem" + title);

        // The counts include the current file when sent and are reduced afterwards; the last file
        // resets both to 0.
        m_txBytesLeft -= source.length();
        if ((--m_filesLeft <= 0)) {
            m_filesLeft = 0;
            m_txBytesLeft = 0;
        }

        if (m_txBytesLeft < 0) {
            m_txBytesLeft = 0;
        }

        log("m_Zmodem=" + m_Zmodem);

        // The block is padded with zeros to 128 bytes. A longer title gets a block one byte longer
        // than the title. Characters are truncated to their low byte.
        byte fhname[] = new byte[Math.max(128, title.length() + 1)];

        for (int k = 0; k < 128; k++) {
            fhname[k] = '\0';
        }
        for (int k = 0; k < title.length(); k++) {
            fhname[k] = (byte) title.charAt(k);
        }

        // Without an earlier ZMODEM header, the pathname goes out as a 128-byte sector 0 and the
        // method returns 0.
        if (!m_Zmodem) {
            putWCSector(fhname, 0, 128);
            return (0);
        }

        int i = 0;
        // The last CRC request and its result are kept, so a repeated identical request is
        // answered without rereading the file.
        long lastcrcrq = -1, lastcrcof = -1;
        int crc = 0;

        // Up to 100 tries. Each sends a ZFILE header with the local conversion, management (plus
        // 0x80) and translation options, then the pathname block ended by ZCRCW.
        for (int errs = 0; errs < 100; ++errs) {
            log("sendFileHeader: attempt #" + errs);
            m_txHeader[3] = m_lzConv; // ZF3
            m_txHeader[2] = m_lzManag; // ZF2
            m_txHeader[2] |= 0x80;
            m_txHeader[1] = m_lzTrans; // ZF1
            m_txHeader[0] = 0; // ZF0
            sendBinHeader(4, m_txHeader, 4);
            sendData(fhname, fhname.length, 107);

            // A short pause before the answer is read.
            sleep(50);

            nxth:
            while (true) {
                c = receiveHeader(m_rxHeader);
                log("sendFileHeader: receiveHeader returned " + c);

                // Timeout, type 7, end (8) or cancel (16) abort the batch.
                switch (c) {
                    case -2:
                    case 7:
                    case 8:
                    case 16:
                        throw new ZMException("Got " + frameType(c) + " on pathname");

                    // A bad header or a NAK resends the file header.
                    case -1:
                    case 6:
                        break;

                    // Another receiver-init header: bytes are read with 5-second waits until the
                    // next ZPAD, which restarts header parsing. If the line goes quiet, the file
                    // header is resent.
                    case 1:
                        // Wait for the next ZPAD
                        while ((c = zread(50)) > 0) {
                            log("sendFileHeader: waiting for ZPAD, got " + c);
                            if (c == '*') {
                                continue nxth;
                            }
                        }
                        break;

                    // Skip requests (5 and 12) close the file and pass the code up.
                    case 5:
                    case 12:
                        m_fileSkipped++;
                        m_fileInput.close();
                        return c; /* If they want to skip, give it to 'em */
                    // The receiver names the start position; setting m_lastSync one below it keeps
                    // the first block from forcing ZCRCW.
                    case 9:
                        m_fileInput.seek(m_rxPosition);
                        m_txPosition = m_lastRxPos = m_byteCnt = m_maxByteCnt = m_rxPosition;
                        m_lastSync = m_rxPosition - 1;
                        return (sendFileData());
                    // CRC request: the receiver asks for the CRC-32 of the file up to the position
                    // in bytes 0 to 3.
                    case 13:

                        long l = 0;
                        // The start offset comes from header bytes 6 to 9, little-endian. A 4-byte
                        // header leaves them 0, so the range starts at the beginning of the file.
                        l = 0xFF & (long) m_rxHeader[9];
                        l = (l << 8) + (0xFF & (long) m_rxHeader[8]);
                        l = (l << 8) + (0xFF & (long) m_rxHeader[7]);
                        l = (l << 8) + (0xFF & (long) m_rxHeader[6]);

                        if (m_rxPosition != lastcrcrq || l != lastcrcof) {
                            lastcrcrq = m_rxPosition;
                            crc = 0xffffffff;
                            m_byteCnt = l;

                            m_fileInput.seek(m_byteCnt);

                            while (true) {
                                // Every 32768 / m_zMaxLen chunks (32 with 1024) a byte 22 is
                                // written and flushed while the CRC is computed. i starts at 0, so
                                // the first chunk sends one.
                                if (--i < 0) {
                                    i = 32768 / m_zMaxLen;
                                    xwrite(22);
                                    m_streamOut.flush();
                                }
                                n = readToBuffer();
                                m_byteCnt += n;
                                if (m_byteCnt > m_maxByteCnt) {
                                    m_maxByteCnt = m_byteCnt;
                                }

                                for (int k = 0; k < n; ++k) {
                                    c = ((int) m_txBuffer[k]) & 0xFF;
                                    crc = CRCCalc.updateCRC32(c, crc);
                                }

                                // Stops at end of file, or once the bytes read reach the requested
                                // position; whole 1024-byte chunks are counted.
                                if ((n <= 0) || (m_byteCnt >= lastcrcrq)) {
                                    crc = ~crc;
                                    break;
                                }
                            }
                        }

                        // The CRC goes back in the position field of a type-13 header, and the
                        // next header is read without resending the file header.
                        storeIntHdr((crc));
                        sendBinHeader(13, m_txHeader, 4);
                        log("********SendFileHeader>>ZCRC: =" + Integer.toHexString(crc));
                        continue;
                    default:
                        // Other frame types fall to the break below and resend the file header.
                        log("Got " + c + " frame type on pathname");
                        break;
                }
                break;
            }
        }
        throw new ZMException("sendFileHeader error: all attempts failed");
    }


    /** Send a HEX style header.
     */
    protected void sendHexHeader(int type, byte h[], int len) throws IOException {
        int n, crc;

        // Hex header: "**", ZDLE, then 'B', or 'b' with a hex length, and the type, header bytes
        // and CRC-16, all as pairs of hex digits.
        log("sendHexHeader: " + frameType(type) + ", " + len);

        xwrite('*'); /* ZPAD */
        xwrite('*');
        xwrite(24);
        if (m_useVarHeaders) {
            xwrite('b');
            hwrite(len);
        } else {
            xwrite('B');
        }

        hwrite(type);

        // Data sent after a hex header uses CRC-16.
        m_txCrc32 = 0;

        crc = CRCCalc.updateCRC(type, 0);
        for (n = 0; n < len; ++n) {
            hwrite(h[n] & 0xFF);
            crc = CRCCalc.updateCRC(h[n] & 0xFF, crc);
        }

        // Two zero bytes complete the CRC, as in sendBinHeader.
        crc = CRCCalc.updateCRC(0, CRCCalc.updateCRC(0, crc));

        hwrite(crc >> 8);
        hwrite(crc);

        log("sendHexHeader: crc=" + Integer.toHexString(crc));

        // 138 is 10 with bit 7 set; receiveHexHeader reads and drops these two characters.
        xwrite(13);
        xwrite(138);

        // Every type except 3 and 8 ends with an XON (17).
        if (type != 3 && type != 8) {
            xwrite(17);
        }
        m_streamOut.flush();
    }

    /**
     * Starts sending the given files in a separate thread
     */
    protected void sendImpl(File[] sources) throws IOException {
        // Both streams are needed, because the sender reads the receiver's replies.
        if (m_streamOut == null) {
            throw new ZMException("Output stream is null");
        }
        if (m_streamIn == null) {
            throw new ZMException("Responce stream is null");
        }

        // At least 1024 bytes each, since readToBuffer reads 1024 into m_txBuffer and the data
        // readers may store 1025 bytes in m_rxBuffer.
        if (m_txBuffer == null || m_txBuffer.length < 1024) {
            m_txBuffer = new byte[4096];
        }
        if (m_rxBuffer == null || m_rxBuffer.length < 1024) {
            m_rxBuffer = new byte[4096];
        }

        // Totals for the files-left and bytes-left fields of the first file header; sendFileHeader
        // counts them down.
        m_filesLeft = sources.length;
        m_txBytesLeft = 0;

        for (int k = 0; k < sources.length; k++) {
            m_txBytesLeft += sources[k].length();
        }

        // Returns as soon as the thread starts; results reach the caller only through listeners.
        SndTask writer = new SndTask(sources);
        writer.start();
    }

    /**
     * Sends ZSINIT with our attention string, if there is one
     */
    protected void sendZsInit() throws IOException {
        int errors, c;

        byte Myattn[] = {0};
        if (Myattn[0] == 0) {
            return;
        }
        errors = 0;
        while (true) {
            storeIntHdr(0);
            if (m_encodeCtrlChars) {
                m_txHeader[3] |= 0x40;
            }
            sendHexHeader(2, m_txHeader, 4);
            sendData(Myattn, Myattn.length, 107);
            c = receiveHeader(m_rxHeader);

            switch (c) {
                default:
                    if (++errors > 19) {
                        throw new ZMException("sendZsInit: timeout");
                    }
                    continue;
                case 16:
                    throw new ZMException("sendZsInit: ZCAN received");
                case 3:
                    return;
            }
        }
    }

    /** Sets whether control characters are sent escaped.
     *
     * @param 	b 	if b is true, then control characters are escaped
     */

    public void setEncodeCtrlChars(boolean b) {
        m_encodeCtrlChars = b;
    }


    /**
     * Sets ZModem input stream
     * @param stream stream to receive data from
     */
    public void setInputStream(InputStream stream) {
        m_streamIn = stream;
    }


    /**
     * @param receiver flag
     */
    protected void setLzConvert(byte receiver) {
        m_lzConv = receiver;
    }

    /**
     * @param receiver flag
     */
    protected void setLzManage(byte receiver) {
        m_lzManag = receiver;
    }

    /**
     * @param receiver flag
     */
    protected void setLzTranslate(byte receiver) {
        m_lzTrans = receiver;
    }

    /**
     * Sets ZModem output stream
     * @param stream stream to send data to
     */
    public void setOutputStream(OutputStream stream) {
        m_streamOut = stream;
    }

    /**
     * Sets Binary Rx mode for files rx, used only for incoming
     */
    protected void setRxBinary(boolean receiver) {
        m_rxBinary = receiver;
    }

    /**
     * Sets Buffer used by zmodem for receiving data
     * @param buffer buffer for receiving data
     */
    public void setRxBuffer(byte[] buffer) {
        m_rxBuffer = buffer;
    }

    /**
     * Sets Buffer used by zmodem for transmitting data
     * @param buffer buffer for transmitting data
     */
    public void setTxBuffer(byte[] buffer) {
        m_txBuffer = buffer;
    }

    /**
     * Sets initial value for transmit window size
     * @param receiver value
     */
    protected void setTxWindow(int receiver) {
        // The ACK spacing follows the window: 32768 gives a request every 8192 bytes.
        m_txWindow = receiver;
        m_txWsPas = m_txWindow / 4;
    }

    /**
     * Sets use Variable headers for incoming
     */
    protected void setUseVarHeaders(boolean receiver) {
        m_useVarHeaders = receiver;
    }


    public synchronized void sleep(int time) {
        try {
            // An interrupt ends the pause early and is swallowed; the method is synchronized on
            // this instance.
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }


    /**
     * Stores a position within the transmit header
     */
    protected void storeIntHdr(int pos) {
        // Little-endian, the inverse of recoverInHdr: 1024 gives {0, 4, 0, 0}. Bytes 0 to 3 also
        // hold the flag bytes, so flags must be set after this call, as receiveInit does.
        m_txHeader[0] = (byte) (pos & 0xFF);
        m_txHeader[1] = (byte) ((pos >>> 8) & 0xFF);
        m_txHeader[2] = (byte) ((pos >>> 16) & 0xFF);
        m_txHeader[3] = (byte) ((pos >>> 24) & 0xFF);
    }


    /**
     * Toggles the debug option
     */
    public static void toggleDebug() {
        // Affects every instance at once, since log checks the flag on each call.
        debug = !debug;
    }

    protected void trace() {
        FileOutputStream fo = null;
        int c;

        try {
            // Writes each zread result to trace.log, including -2 for every second of silence,
            // until an I/O error ends the loop.
            fo = new FileOutputStream("trace.log");
            while (true) {
                c = zread(10);
                String str = "c=" + c + "\r\n";
                fo.write(str.getBytes());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (Exception ex) {
                }
            }
        }
    }
    //-------------------------------------------------------------

    protected void xwrite(int c) throws IOException {
        // Unescaped here; the stream writes the low 8 bits of c.
        m_streamOut.write(c);
    }

    /** Reads a byte and decodes ZDLE escapes. Frame ends are returned
     *  with 0x100 set, five CANs in a row as 280.
     */
    protected int zdlRead() throws IOException {
        int c;

        while (true) {
            // Reads with m_rxTimeOut: 600 steps of 100 ms, about a minute.
            c = zread(m_rxTimeOut);

            // Negative values and non-control characters are returned as is
            if ((c & 0x60) != 0) {
                // (c & 0x60) is non-zero for printable bytes and for negative codes, so both
                // return at once.
                return c;
            }

            switch (c) {
                // Flow control characters are ignored
                case 0021:
                // XON and XOFF, with or without bit 7, are skipped.
                case 0023:
                case 0221:
                case 0223:
                    continue;
                // ZDLE: up to four more CANs may follow it, and a fifth consecutive CAN returns
                // 280 (cancel). Any other byte is decoded as the escaped character.
                case 24: // ZDLE
                    while (true) {
                        if ((c = zread(m_rxTimeOut)) < 0) {
                            return c;
                        }
                        if (c == 24 && (c = zread(m_rxTimeOut)) < 0) {
                            return c;
                        }
                        if (c == 24 && (c = zread(m_rxTimeOut)) < 0) {
                            return c;
                        }
                        if (c == 24 && (c = zread(m_rxTimeOut)) < 0) {
                            return c;
                        }
                        switch (c) {
                            case 0021:
                            case 0023:
                            case 0221:
                            case 0223:
                                continue;
                            case 24:
                                log("zdlRead: GOTCAN");
                                return 280;

                            // 'h' to 'k' end a subpacket and come back as 360 to 363, so callers
                            // can tell them from data.
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                                return (c | 0x100);

                            // 'l' and 'm' stand for 0177 and 0377.
                            case 'l':
                                return (0177);

                            case 'm':
                                return (0377);

                            default:
                                if (m_encodeCtrlChars && ((c & 0x60) == 0)) {
                                    continue;
                                }
                                // Other escapes clear bit 6: ZDLE 'X' (0x58) gives 24, and ZDLE
                                // 0xCD gives 0x8D.
                                if ((c & 0x60) == 64) {
                                    return (c ^ 0x40);
                                }
                                return (-1); // wrong escape sequence
                        }
                    }
                default:
                    // With escaping on, an unescaped control character is dropped; otherwise it is
                    // data.
                    if (m_encodeCtrlChars && ((c & 0x60) == 0)) {
                        continue;
                    }
                    return c; // normal letter
            }
        }
    }

    /** Send this string; 0336 pauses, 0335 and 0 are skipped.  */
    protected void zmPutString(byte s[]) throws IOException {
        // Bytes are masked to 0 to 255 before matching, so the octal cases match the signed byte
        // values; input that arrived in the meantime is purged at the end.
        for (int n = 0; n < s.length; n++) {
            int c = s[n] & 0xFF;
            switch (c) {
                // Pause
                case 0336:
                    sleep(100);
                    break;

                // skip
                case 0335:
                case 0:
                    break;

                default:
                    xwrite(c);
                    break;
            }
        }
        purgeLine();
    }

    /** Read a character from the line with timeout (in 100 ms steps).
     */
    protected int zread(int timeout) throws IOException {
        // Polls available() every 100 ms, and timeout counts those steps, so 600 waits about a
        // minute. A timeout of 0 or less never reaches 0 here and waits until data arrives.
        while (m_streamIn.available() == 0) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                // An interrupt ends the wait as a timeout.
                return -2;
            }
            if (--timeout == 0) {
                return -2;
            }
        }

        int c = m_streamIn.read();

        return (0xFF & c);
    }

    /** Send character and expand if necessary to ZMODEM quoting rules.
     */
    protected void zwrite(int c) throws IOException {
        // XON and XOFF, with or without bit 7, and CAN are sent as ZDLE plus c ^ 0100, so 17
        // becomes ZDLE 'Q'. 0xFF becomes ZDLE 'm' when requested.
        c = 0xFF & c;
        switch (c) {
            case 17: //DC1[^Q]
            case 19: //DC3[^S]
            case 17 + 0200:
            case 19 + 0200:
                xwrite(24);
                c ^= 0100;
                xwrite(c);
                break;
            case 24:
                xwrite(24);
                c ^= 0100;
                xwrite(c);
                break;
            case 0377: /* 0xFF */

                if (m_encodeCtrlChars || m_sendMask[32]) {
                    xwrite(24);
                    c = 'm';
                }
                xwrite(c);
                break;
            // (c & 0x60) == 0 covers 0 to 31 and 128 to 159. Both halves share mask entries
            // through c & 0x1f, so 0x8D is escaped when entry 13 is set.
            default:
                if ((c & 0x60) == 0
                        && (m_encodeCtrlChars || m_sendMask[c & 0x1f])) {
                    xwrite(24);
                    c ^= 0100;
                }
                xwrite(c);
        }
    }
}
