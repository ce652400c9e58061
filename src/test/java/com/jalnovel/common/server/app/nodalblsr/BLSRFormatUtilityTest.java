/*
 * Checks BLSRFormatUtility.parseMapString on the comma form and on the slash form, whose IDs may
 * carry names, and on the empty string, which gives an empty ID array.
 */
package com.jalnovel.common.server.app.nodalblsr;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The ring map strings that the BLSR map retrieval reads. */
class BLSRFormatUtilityTest {

    @Test
    void parsesBothMapFormats() {
        // An x between commas becomes -1, and a comma map carries no names, so the second element
        // is null.
        Object[] commas = BLSRFormatUtility.parseMapString("3,x,7");
        assertArrayEquals(new int[] {3, -1, 7}, (int[]) commas[0]);
        assertNull(commas[1]);

        // The closing 1:NE-A repeats the first ID, so it is not counted again: three IDs and three
        // names come back.
        Object[] named = BLSRFormatUtility.parseMapString("1:NE-A/2/3:3/1:NE-A");
        assertArrayEquals(new int[] {1, 2, 3}, (int[]) named[0]);
        assertArrayEquals(new String[] {"NE-A", null, null}, (String[]) named[1]);

        // Quotes let a name hold a slash and are not kept in the name.
        Object[] quoted = BLSRFormatUtility.parseMapString("4:\"A/B\"/5/4:\"A/B\"");
        assertArrayEquals(new int[] {4, 5}, (int[]) quoted[0]);
        assertArrayEquals(new String[] {"A/B", null}, (String[]) quoted[1]);

        assertEquals(0, ((int[]) BLSRFormatUtility.parseMapString("")[0]).length);
    }
}
