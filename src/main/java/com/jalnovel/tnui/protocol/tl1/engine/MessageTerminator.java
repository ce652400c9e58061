package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.OutputMessage;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Constants;

import java.io.IOException;

/**
 * A subclass of ParseState that gathers the message data and sets the terminator on an OutputMessage
 * object that is provided. The terminator can be any of the following: ;<cr><lf>, ;<lf>,
 * ><cr><lf>, or ><lf>.
 */
public class MessageTerminator extends ParseState implements TL1Constants {

    private OutputMessage message;

    /**
     * For log messages, a value to identify the state.
     */
    protected String getDebugId() {
        return "t";
    }

    private void logForward(OutputMessage message) {

        StringBuffer buffer = new StringBuffer();

        if (message instanceof Response) {
            buffer.append("\nPARSER: Forwarding response ");
        } else {
            buffer.append("\nPARSER: Forwarding report ");
        }

        buffer.append(message.getSid());
        buffer.append(' ');
        buffer.append(message.getDateAndTime());
        buffer.append(' ');
        buffer.append(message.getCorrelationTag());

        System.out.println(buffer.toString());
    }

    /**
     * Handles the following TL1 messages: 1. Terminated with a single passive exit sequence.
     * [ctag]<cr><lf> /*comment<cr><lf> ;<cr><lf>
     * 
     * 2. Terminated with a barcode exit sequence.
     * 
     * [ctag]<cr><lf> /*comment<cr><lf> >
     * 
     * 3. Null data response.
     * 
     * [ctag]<cr><lf> >
     * 
     * 4. Acknowledgements and errors.
     * 
     * [ctag]<cr><lf> ENCORDER /*error msg<cr><lf> ;
     * 
     * @throws IOException if an I/O error occurred.
     * @throws InterruptedException if the thread is interrupted.
     * @return the state to parse the next message.
     */
    public ParseState nextState() throws IOException, InterruptedException {

        try {
            while (true) {

                // Blank lines and leading spaces between data lines are skipped, so the first
                // significant character decides the line type.
                getReader().skip(TL1Reader.lineEnds);
                getReader().skip(TL1Reader.spaces);

                char firstChar = getReader().read();

                switch (firstChar) {
                    case ';':
                    case '>':
                        // Both ';' and '>' end the message; the character is kept on the message
                        // so a continuation ('>') can be told from a final block.
                        message.setTerminator(firstChar);
                        return forward();
                    case '"':
                        message.addData(getReader().readQuotedLine());
                        break;
                    case '/':
                        message.addData(getReader().readComment());
                        break;
                    default:
                        // The first character was already consumed, so it is glued back onto the
                        // rest of the line.
                        message.addData(firstChar + getReader().readUnquotedLine());
                }
            }
        } catch (SyntaxException exception) {
            // On a syntax error the partial message is still forwarded, with the error logged.
            return logErrorAndForward(exception.getMessage(), message);
        }

    }

    public ParseState forward() {
        if (logTL1Parse) {
            logForward(message);
        }
        ParseState nextState = super.forward(message);
        // Cleared after forwarding so the next message cannot reuse this object.
        message = null;
        return nextState;
    }

    /**
     * Sets the message needed to populate the data and verify the terminator character. This
     * message must be an instance of OutputMessage.
     * 
     * @param output - the OutputMessage
     */
    public void setMessage(OutputMessage output) {
        message = output;
    }

}
