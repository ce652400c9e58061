package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.OutputMessage;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.io.IOException;

/**
 * Reads the header of an output message, "&lt;cr&gt;&lt;lf&gt;&lt;lf&gt;   SID YY-MM-DD HH:MM:SS",
 * and its identification line: "M  ctag COMPLD" for a response, "*C atag REPT ALM EQPT" for a
 * report. The message then goes to the state that reads its text.
 */
class MessageHeader extends ParseState {

    /**
     * Hands the identified message to the terminator.
     */
    private static final class Identified extends MessageIdentifier {
        public void setMessage(OutputMessage output) {
            // A single instance serves every header; each message replaces the one before.
            message = output;
        }

        protected String getDebugId() {
            return "m";
        }
    }

    private final Identified identified = new Identified();

    protected String getDebugId() {
        return "h";
    }

    /**
     * A header line starts with spaces; anything else after the line ends goes back to the
     * initial state.
     */
    public ParseState nextState() throws IOException, InterruptedException {
        TL1Reader reader = getReader();
        // Blank lines before the header are passed over.
        reader.skip(TL1Reader.lineEnds);
        if (TL1Reader.spaces.indexOf(reader.peek()) < 0) {
            // The character that is not a space is left unread for the initial state to handle.
            return logSkipping('\n');
        }
        reader.skip(TL1Reader.spaces);
        String sid;
        if (reader.peek() == '"') {
            // The opening quote is consumed because readQuotedLine expects it to be read already.
            // The sid keeps its quotes.
            reader.read();
            sid = reader.readQuotedLine();
        } else {
            sid = reader.readWord();
        }
        reader.skip(TL1Reader.spaces);
        String dateAndTime = reader.readUnquotedLine();

        reader.skip(TL1Reader.lineEnds);
        String identification = reader.readUnquotedLine();
        // A limit of 3 keeps spaces inside the output code. "*C 12 REPT ALM EQPT" gives "*C", "12"
        // and "REPT ALM EQPT".
        String[] words = identification.split("\\s+", 3);
        if (words.length < 3) {
            System.err.println("PARSER h: no identification after header " + sid + " " + dateAndTime);
            // The header and identification lines are already consumed, so this message is
            // dropped.
            return logSkipping('\n');
        }
        OutputMessage message;
        // Only "M" starts a response; any other first word is taken as the alarm code of a report.
        if ("M".equals(words[0])) {
            message = new Response(sid, dateAndTime, words[1], words[2].trim());
        } else {
            message = new Report(sid, dateAndTime, words[0], words[1], words[2].trim());
        }
        identified.setMessage(message);
        return identified;
    }

    /**
     * Each setter passes its value on to identified, which no one else configures.
     */
    public void setInitialState(ParseState state) {
        super.setInitialState(state);
        identified.setInitialState(state);
    }

    public void setDispatcher(ParseState.Dispatcher dispatch) {
        super.setDispatcher(dispatch);
        identified.setDispatcher(dispatch);
    }

    public void setReader(TL1Reader reader) {
        super.setReader(reader);
        identified.setReader(reader);
    }
}
