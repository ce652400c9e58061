package com.jalnovel.optical.snmp.vars;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Hex text makes the same octets whether or not its bytes are separated by colons. */
class SnmpStringTest {

    @Test
    void prefixedHexWithoutColonsGivesOneOctetPerTwoDigits() {
        assertEquals(new SnmpString("01:02:A0"), new SnmpString("0x0102A0"));
        assertEquals(new SnmpString("00:11:22:33:44:55"), new SnmpString("0x001122334455"));
    }
}
