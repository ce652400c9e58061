package com.jalnovel.tnui.protocol.tl1.engine;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the characters of TL1 messages, with one character of look-ahead. The end of the input
 * is an IOException.
 */
class TL1Reader {

    static final String lineEnds = "\r\n";
    static final String spaces = " \t";

    private final Reader reader;
    /**
     * -1 means no character is held. At the end of input peek throws instead of storing -1.
     */
    private int lookAhead = -1;

    TL1Reader(Reader input) {
        reader = input;
    }

    static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    /**
     * @return the next character, which stays to be read.
     */
    char peek() throws IOException {
        if (lookAhead < 0) {
            lookAhead = reader.read();
            if (lookAhead < 0) {
                throw new IOException("End of TL1 input");
            }
        }
        // The value is 0 to 65535 here, so the cast loses nothing.
        return (char) lookAhead;
    }

    char read() throws IOException {
        char c = peek();
        lookAhead = -1;
        return c;
    }

    /**
     * Reads past every character that is one of chars.
     */
    void skip(String chars) throws IOException {
        // At the end of input peek throws, so skip never returns there.
        while (chars.indexOf(peek()) >= 0) {
            read();
        }
    }

    /**
     * @return the characters up to the next space or line end.
     */
    String readWord() throws IOException {
        StringBuilder word = new StringBuilder();
        // Returns "" when the next character is already a space or a line end.
        while (spaces.indexOf(peek()) < 0 && lineEnds.indexOf(peek()) < 0) {
            word.append(read());
        }
        return word.toString();
    }

    /**
     * @return the rest of the line, without its end.
     */
    String readUnquotedLine() throws IOException {
        StringBuilder line = new StringBuilder();
        // The line end is left unread for the caller to skip. trim drops outer spaces: "  IP 12
        // \r\n" gives "IP 12".
        while (lineEnds.indexOf(peek()) < 0) {
            line.append(read());
        }
        return line.toString().trim();
    }

    /**
     * Reads a quoted line whose opening quote has been read.
     *
     * @return the line with its quotes; escaped characters stay escaped.
     */
    String readQuotedLine() throws IOException {
        StringBuilder line = new StringBuilder("\"");
        for (char c = read(); c != '"'; c = read()) {
            line.append(c);
            // The character after a backslash is taken as is, so \" does not end the line. a\"b"
            // gives "a\"b".
            if (c == '\\') {
                line.append(read());
            }
        }
        return line.append('"').toString();
    }

    /**
     * Reads a comment whose '/' has been read.
     *
     * @return the comment with its marks.
     * @throws SyntaxException if no '*' follows the '/'.
     */
    String readComment() throws IOException, SyntaxException {
        // Only peeks; the loop's first read takes the '*'.
        if (peek() != '*') {
            throw new SyntaxException("'/' not followed by '*'");
        }
        StringBuilder comment = new StringBuilder("/");
        char last = 0;
        for (char c = read(); comment.length() < 3 || last != '*' || c != '/'; c = read()) {
            comment.append(c);
            last = c;
        }
        return comment.append('/').toString();
    }
}
