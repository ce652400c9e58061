package com.jalnovel.tnui.comms.zmodem;

/**
 * Tables of the ZModem protocol: the names of the frame types and frame ends, the digits of hex
 * headers, and the checksums.
 */
public interface ZMConstants
{
    /** Names of the frame types, from -4 (garbage count exceeded) to ZSTDERR (19). */
    String[] FRAME_TYPES = {"GARBAGE COUNT", "CARRIER LOST", "TIMEOUT", "ERROR", "ZRQINIT",
        "ZRINIT", "ZSINIT", "ZACK", "ZFILE", "ZSKIP", "ZNAK", "ZABORT", "ZFIN", "ZRPOS", "ZDATA",
        "ZEOF", "ZFERR", "ZCRC", "ZCHALLENGE", "ZCOMPL", "ZCAN", "ZFREECNT", "ZCOMMAND", "ZSTDERR"};

    /** Names of the ends of a data subpacket: ZCRCE, ZCRCG, ZCRCQ and ZCRCW. */
    String[] Z_END_NAMES = {"ZCRCE", "ZCRCG", "ZCRCQ", "ZCRCW"};

    /** The digits of hex headers, in lower case. */
    char[] digits = "0123456789abcdef".toCharArray();

    /**
     * The 16 bit CRC (CCITT polynomial 0x1021) and the 32 bit CRC (polynomial 0xEDB88320, bits
     * reflected) of ZModem frames, one byte at a time.
     */
    final class CRCCalc
    {
        /**
         * Each entry is the CRC of the byte n alone, so the update methods handle a whole byte
         * with one lookup.
         */
        private static final int[] CRC16 = new int[256];
        private static final int[] CRC32 = new int[256];

        static {
            for (int n = 0; n < 256; n++) {
                // The 16 bit CRC shifts left, so the byte starts in the high byte; the 32 bit CRC
                // is reflected and starts in the low byte.
                int c16 = n << 8;
                int c32 = n;
                for (int bit = 0; bit < 8; bit++) {
                    c16 = (c16 & 0x8000) != 0 ? (c16 << 1) ^ 0x1021 : c16 << 1;
                    c32 = (c32 & 1) != 0 ? (c32 >>> 1) ^ 0xEDB88320 : c32 >>> 1;
                }
                // The left shifts carry bits above bit 15 in an int, so the entry is cut to 16
                // bits.
                CRC16[n] = c16 & 0xFFFF;
                CRC32[n] = c32;
            }
        }

        private CRCCalc()
        {
        }

        /**
         * @return crc after the byte c, the low 16 bits.
         */
        public static int updateCRC(int c, int crc)
        {
            // The high byte of crc leaves through the table and c enters the low byte after the
            // shift.
            return (CRC16[(crc >> 8) & 0xFF] ^ (crc << 8) ^ (c & 0xFF)) & 0xFFFF;
        }

        public static int updateCRC32(int c, int crc)
        {
            // No inversion is done here, so the starting value and any final complement are up to
            // the caller.
            return CRC32[(crc ^ c) & 0xFF] ^ (crc >>> 8);
        }
    }
}
