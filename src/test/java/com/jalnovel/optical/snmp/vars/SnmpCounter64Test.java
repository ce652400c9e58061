/*
 * Round-trips SnmpCounter64 values through SnmpOutputStream encoding and SnmpASN1.decodeVar, then
 * checks the decoded type and value.
 */
package com.jalnovel.optical.snmp.vars;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpInputStream;
import com.jalnovel.optical.snmp.SnmpOutputStream;
import org.junit.jupiter.api.Test;

/** A 64-bit counter written into an SNMP message reads back as the same counter. */
class SnmpCounter64Test {

    @Test
    void anEncodedCounterDecodesToItsTypeAndValue() throws Exception {
        // 5000000000 is above 2^32 = 4294967296 and needs more than 32 bits, and -1 has all 64
        // bits set.
        for (long value : new long[] {0L, 5000000000L, -1L}) {
            SnmpOutputStream os = new SnmpOutputStream(32);
            new SnmpCounter64(value).encode(os);
            // Only the bytes written so far, up to getPosition, go to the input stream.
            AbstractSnmpVariable read = SnmpASN1.decodeVar(new SnmpInputStream(os.getBuffer(), os.getPosition()));
            assertEquals(VarType.VAR_COUNTER64, read.getType());
            assertEquals(value, ((SnmpCounter64) read).getValue());
        }
    }
}
