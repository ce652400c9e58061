package com.jalnovel.tnui.comms.terminal.protocol;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Handles the Telnet protocol (RFC 854) on the data read from a connection: takes the commands out
 * of it and answers the option negotiation. It offers the terminal type and window size when the
 * subclass gives them, lets the remote side echo, and refuses every other option.
 */
public abstract class TelnetProtocolHandler
{
    /**
     * WILL 251 to DONT 254 are contiguous, which the range test in negotiate relies on.
     */
    private static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250,
        SE = 240;
    private static final int ECHO = 1, SUPPRESS_GO_AHEAD = 3, TERMINAL_TYPE = 24, WINDOW_SIZE = 31;
    /**
     * Terminal type subnegotiation codes: the host asks with SEND, and the answer carries IS.
     */
    private static final int IS = 0, SEND = 1;

    /** Where the parse stands when a read ends inside a command. */
    private static final int DATA = 0, COMMAND = 1, OPTION = 2, SUBOPTION = 3, SUBOPTION_IAC = 4;

    /**
     * The state survives between calls, so a command split over two reads is finished by the next
     * call.
     */
    private int state = DATA;
    private int verb;
    private final ByteArrayOutputStream suboption = new ByteArrayOutputStream();

    /** @return the terminal type to report, or null to refuse the option. */
    public abstract String getTerminalType();

    /** @return the window size in characters to report, or null to refuse the option. */
    public abstract Dimension getWindowSize();

    /** Called when the remote side starts or stops echoing what is sent. */
    public abstract void setLocalEcho(boolean echo);

    /** Sends the bytes of an answer to the remote side. */
    public abstract void write(byte[] data) throws IOException;

    /**
     * Takes the Telnet commands out of the first count bytes of buf and answers them.
     *
     * @return the number of data bytes left at the start of buf.
     */
    public int negotiate(byte[] buf, int count) throws IOException
    {
        int out = 0;
        for (int i = 0; i < count; i++) {
            // Bytes are compared as 0..255. Data bytes are compacted to the front of buf in place,
            // which is safe because out never passes i.
            int b = buf[i] & 0xff;
            switch (state) {
                case DATA:
                    if (b == IAC) {
                        state = COMMAND;
                    } else {
                        buf[out++] = (byte) b;
                    }
                    break;
                case COMMAND:
                    // IAC IAC is an escaped data byte 255.
                    if (b == IAC) {
                        buf[out++] = (byte) b;
                        state = DATA;
                    } else if (b >= WILL && b <= DONT) {
                        verb = b;
                        state = OPTION;
                    } else if (b == SB) {
                        suboption.reset();
                        state = SUBOPTION;
                    } else {
                        // Other commands, such as NOP or GA, are dropped.
                        state = DATA;
                    }
                    break;
                case OPTION:
                    // The option byte completes a three-byte WILL, WONT, DO or DONT command.
                    answer(verb, b);
                    state = DATA;
                    break;
                case SUBOPTION:
                    if (b == IAC) {
                        state = SUBOPTION_IAC;
                    } else {
                        suboption.write(b);
                    }
                    break;
                // After IAC inside a subnegotiation, IAC SE ends it and IAC IAC stands for a data
                // byte 255.
                default:
                    if (b == SE) {
                        answerSuboption(suboption.toByteArray());
                        state = DATA;
                    } else {
                        suboption.write(b);
                        state = SUBOPTION;
                    }
            }
        }
        return out;
    }

    private void send(int... bytes) throws IOException
    {
        // Each int is cut to one byte. Callers pass values 0..255.
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        write(data);
    }

    private void answer(int request, int option) throws IOException
    {
        switch (request) {
            case DO:
                if (option == TERMINAL_TYPE && getTerminalType() != null) {
                    // Only WILL is sent here. The type itself goes out when the host asks with SB
                    // TERMINAL-TYPE SEND.
                    send(IAC, WILL, option);
                } else if (option == WINDOW_SIZE && getWindowSize() != null) {
                    Dimension size = getWindowSize();
                    send(IAC, WILL, option);
                    // Width then height as 16-bit big-endian numbers, so 80x24 gives 0,80,0,24.
                    send(IAC, SB, WINDOW_SIZE, size.width >> 8 & 0xff, size.width & 0xff,
                        size.height >> 8 & 0xff, size.height & 0xff, IAC, SE);
                } else {
                    send(IAC, WONT, option);
                }
                break;
            case WILL:
                // The remote side echoing means this side stops echoing locally.
                if (option == ECHO || option == SUPPRESS_GO_AHEAD) {
                    send(IAC, DO, option);
                    if (option == ECHO) {
                        setLocalEcho(false);
                    }
                } else {
                    send(IAC, DONT, option);
                }
                break;
            case WONT:
                // The host stopped echoing, so local echo comes back on.
                if (option == ECHO) {
                    setLocalEcho(true);
                }
                break;
            default:
                // DONT is answered with WONT for any option.
                send(IAC, WONT, option);
        }
    }

    private void answerSuboption(byte[] data) throws IOException
    {
        String type = getTerminalType();
        // Only TERMINAL-TYPE SEND is answered, as IAC SB 24 IS name IAC SE. Other subnegotiations
        // are ignored.
        if (data.length >= 2 && (data[0] & 0xff) == TERMINAL_TYPE && data[1] == SEND && type != null) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            reply.write(new byte[] {(byte) IAC, (byte) SB, TERMINAL_TYPE, IS});
            reply.write(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            reply.write(new byte[] {(byte) IAC, (byte) SE});
            write(reply.toByteArray());
        }
    }
}
