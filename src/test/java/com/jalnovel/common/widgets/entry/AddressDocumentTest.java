/*
 * Feeds text into the IPv4 and IPv6 entry documents and reads back what they keep. A document that
 * refuses an insert keeps its earlier text, which is empty here.
 */
package com.jalnovel.common.widgets.entry;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.text.BadLocationException;
import org.junit.jupiter.api.Test;

/** The documents behind the address entry fields refuse what is no address. */
class AddressDocumentTest {

    /**
     * Appends at the end, as typing does, and answers the whole text of the document.
     */
    private static String typed(FieldFilterDocument doc, String text) throws BadLocationException {
        doc.insertString(doc.getLength(), text, null);
        return doc.getText(0, doc.getLength());
    }

    @Test
    void ipv4FieldsStayWithinTheirRange() throws Exception {
        IPv4FilterDocument doc = new IPv4FilterDocument(null);
        assertEquals("192.168.1.20", typed(doc, "192.168.1.20"));
        assertTrue(doc.isAddressValid());
        doc.format();
        // format pads each octet to three characters with leading spaces, so 1 becomes "  1" and
        // 20 becomes " 20".
        assertEquals("192.168.  1. 20", doc.getText(0, doc.getLength()));
        // Each of these, given in one insert, is refused whole: an octet over 255, a first octet
        // of 0, a leading zero, a fifth octet and a letter.
        for (String wrong : new String[] {"10.0.0.300", "0.1.2.3", "010.1.1.1", "1.2.3.4.5", "1a.2.3.4"}) {
            assertEquals("", typed(new IPv4FilterDocument(null), wrong), wrong);
        }
        // Three octets are not enough, while a first octet of 10 followed by zeros is accepted.
        assertFalse(doc.isIPAddressValide("1.2.3"));
        assertTrue(doc.isIPAddressValide("10.0.0.0"));

        IPv4FilterDocument keys = new IPv4FilterDocument(null);
        // Key by key, the x is dropped and the other keys build 199 and the dot.
        for (String key : new String[] {"1", "x", "9", "9", "."}) {
            typed(keys, key);
        }
        assertEquals("199.", keys.getText(0, keys.getLength()));
    }

    @Test
    void ipv6TakesEightHexadecimalGroups() throws Exception {
        // Eight full groups are taken; the :: short form is not valid, and a five-digit group or a
        // non-hex digit makes the insert refused.
        assertEquals("fe80:0:0:0:0:0:0:1", typed(new HexaDecimalFilterDocument(null), "fe80:0:0:0:0:0:0:1"));
        HexaDecimalFilterDocument shortened = new HexaDecimalFilterDocument(null);
        typed(shortened, "fe80::1");
        assertFalse(shortened.isAddressValid());
        assertEquals("", typed(new HexaDecimalFilterDocument(null), "FE80:0:0:0:0:0:0:12345"));
        assertEquals("", typed(new HexaDecimalFilterDocument(null), "g:0:0:0:0:0:0:1"));
    }
}
