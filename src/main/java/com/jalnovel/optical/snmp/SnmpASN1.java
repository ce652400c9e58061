package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.vars.AbstractSnmpVariable;
import com.jalnovel.optical.snmp.vars.SnmpCounter;
import com.jalnovel.optical.snmp.vars.SnmpCounter64;
import com.jalnovel.optical.snmp.vars.SnmpGauge;
import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpIpAddress;
import com.jalnovel.optical.snmp.vars.SnmpNsap;
import com.jalnovel.optical.snmp.vars.SnmpNull;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.snmp.vars.SnmpOpaque;
import com.jalnovel.optical.snmp.vars.SnmpString;
import com.jalnovel.optical.snmp.vars.SnmpTimeticks;
import com.jalnovel.optical.snmp.vars.SnmpUnsignedInt;
import com.jalnovel.optical.snmp.vars.VarType;

/**
 * A collection of ASN1 helper methods that support the snmp pdu varbind construction and decoding.
 */
public final class SnmpASN1
{
    public static final int ASN_SEQUENCE = 0x10;

    public static final int ASN_CONSTRUCTOR = 0x20;

    /**
     * The byte cast makes this -128 (0xFFFFFF80); only its low byte counts where it is written or
     * masked.
     */
    public static final int ASN_CONTEXT = (byte) 0x80;

    /**
     * Held as -128 like ASN_CONTEXT; (byte) (ASN_LONG_LEN | 1) still yields 0x81.
     */
    private static final int ASN_LONG_LEN = (byte) 0x80;

    private static final int ASN_BIT8 = (byte) 0x80;

    private static final byte OBJID_MORE = (byte) ASN_BIT8;

    private static final byte OBJID_DATA = (byte) 0x7F;

    private static final int OBJID_SHIFT = 7;

    private static final int MAX_SUBID = 0x7FFFFFFF;

    private static final int MAX_OID_LEN = 256;

    /*
     * So we create one stream and keep it in memory for the whole class.
     */
    private static final SnmpOutputStream TMP_STREAM = new SnmpOutputStream(600);

    /**
     * Shared scratch space for parseObjectId, guarded by its own lock. Decoded OIDs are capped at
     * MAX_OID_LEN subidentifiers.
     */
    private static final int TMP_OID[] = new int[MAX_OID_LEN];

    /**
     * No construction this class is a collection of static methods.
     * 
     */
    private SnmpASN1()
    {
        // nothing
    }

    /**
     * Tag 0x05 with length 0.
     */
    public static void buildAsnNull(final SnmpOutputStream os)
    {
        os.write((byte) 0x05);
        os.write((byte) 0x00);
    }

    /**
     * Build the header for a snmp varbind. It contains the package ID and package length
     */
    public static void buildHeader(final SnmpOutputStream os, final byte type, final int len)
    {
        os.write(type);
        encodeLength(os, len);
    }

    /**
     * Build the header fot a varbind. It contains the type of the variable being set and value the
     * length.
     * 
     * @param type
     *            the VarType the varbind will contain
     * @param len
     *            the length of the representation of the data
     */
    public static void buildHeader(final SnmpOutputStream os, final VarType type, final int len)
    {
        os.write(type.getValue());
        encodeLength(os, len);
    }

    /**
     * Build an Integer varbind.
     *
     * @param os
     *            the output stream to build the pdu varbind
     * @param val
     *            the integer value to be encoded.
     */
    public static void buildInteger(final SnmpOutputStream os, final int val)
    {
        // Drops leading bytes that are only sign extension. The 9-bit mask keeps the sign bit of
        // the next byte. 127 gives 7F, 128 gives 00 80, -1 gives FF, -129 gives FF 7F. At least
        // one byte is always written.
        int intsize = 4;
        int value = val;

        int mask = 0xff800000;
        while (((value & mask) == 0x00) || ((value & mask) == mask))
        {
            if (intsize <= 1)
            {
                break;
            } 
            intsize--;
            value <<= 8;
        }
        buildHeader(os, VarType.VAR_INTEGER, intsize);
        mask = 0xff000000;
        while (intsize-- > 0)
        {
            os.write((byte) ((value & mask) >> 24));
            value <<= 8;
        }

    }

    /**
     * Encodes a long value packed into bytes into the output stream.
     * 
     * @param os
     *            the output stream to hold the coded bytes
     * @param val
     *            the long value being coded
     * @param type
     *            The type of message the integer is used in
     */
    public static void buildLong(final SnmpOutputStream os, final long val, final VarType type)
    {
        // Writes a leading 00 when bit 31 is set, so the value is not read back as negative:
        // 0x80000000 gives length 5 and 00 80 00 00 00, and 5 gives 05. Only the low 32 bits of
        // val reach the output.
        int intsize = 4;
        long value = val;
        boolean addNullByte = false;
        int mask = 0xff000000;
        /* See if we need to have a leading MSB byte of 0 */
        if ((((byte) ((value & mask) >> 24)) & ASN_BIT8) != 0x00)
        {
            addNullByte = true;
            intsize++;
        }

        /* Now encode the non-null integer bytes */
        mask = 0xff800000;
        while (((value & (long) mask) == 0x00) || ((value & (long) mask) == mask))
        {
            if (intsize <= 1)
            {
                break;
            }
            intsize--;
            value <<= 8;
        }
        buildHeader(os, type, intsize);
        if (addNullByte)
        {
            os.write((byte) 0x00);
            intsize--;
        }
        mask = 0xff000000;
        while (intsize-- > 0)
        {
            os.write((byte) ((value & (long) mask) >> 24));
            value <<= 8;
        }
    }

    public static void buildObjectId(final SnmpOutputStream os, final int[] oid, final int oidlen)
    {
    	// The body goes to shared scratch first because the header needs its length before the
    	// body is copied in after it.
    	synchronized (TMP_STREAM)
    	{
	        TMP_STREAM.setPosition(0);
	        buildObjectId(TMP_STREAM, oid);
	        buildHeader(os, VarType.VAR_OBJID, TMP_STREAM.getPosition());
	        // Copies straight into os's array, so os must have room past its position.
	        System.arraycopy(TMP_STREAM.getBuffer(), 0, os.getBuffer(), os.getPosition(),
	                TMP_STREAM.getPosition());
	        os.setPosition(os.getPosition() + TMP_STREAM.getPosition());
    	}
    }

    /**
     * Encode an octet string with its header into the output stream.
     * 
     * @param os
     *            the output stream to hold the coded bytes
     * @param type
     *            the type cde of the variable being coded ASN_OCTET_STR/ASN_OPAQUE
     * @param str
     *            the byte representation of the string to be coded.
     */
    public static void buildOctet(final SnmpOutputStream os, final VarType type, final byte[] str)
    {
        // arraycopy throws if os's array lacks str.length bytes past its position.
        buildHeader(os, type, str.length);
        System.arraycopy(str, 0, os.getBuffer(), os.getPosition(), str.length);
        os.setPosition(os.getPosition() + str.length);
    }

    /**
     * Encode an octet string with its header into the output stream.
     * 
     * @param os
     *            the output stream to hold the coded bytes
     * @param type
     *            the type cde of the variable being coded ASN_OCTET_STR/ASN_OPAQUE
     * @param str
     *            the byte representation of the string to be coded.
     * @param len
     *            the length of the string in bytes to be coded
     */
    public static void buildOctet(final SnmpOutputStream os, final VarType type, final byte[] str, final int len)
    {
        buildHeader(os, type, len);
        System.arraycopy(str, 0, os.getBuffer(), os.getPosition(), len);
        os.setPosition(os.getPosition() + len);
    }

    public static void buildSequence(final SnmpOutputStream os, final int len)
    {
        // Tag 0x30, a constructed SEQUENCE.
        encodeSequence(os, (byte) (SnmpASN1.ASN_SEQUENCE | SnmpASN1.ASN_CONSTRUCTOR), len);
    }

    /**
     * Decodes a variable from the snmp pdu and verifies that it is of the expected type.
     * 
     * @param is
     *            the input stream to be decoded
     * @param expectedType
     *            the type that is expected to be decoded
     * @param msg
     *            an error message to be used in and error is thrown when decoding.
     * @return an abstract snmp variable
     * @throws SnmpException
     *             if the decoded type is not an expected type.
     */
    public static AbstractSnmpVariable decodeType(final SnmpInputStream is, final VarType expectedType,
            final String msg) throws SnmpException
            {
        final AbstractSnmpVariable v = decodeVar(is);
        if ((v == null) || (v.getType() != expectedType))
        {
            final String s =
                    "PDU decode expected " + expectedType + " got " + (v == null ? null : v.getType())
                            + " msg=" + msg;
            throw new SnmpException(s);
        }
        return v;
    }

    public static AbstractSnmpVariable decodeVar(final SnmpInputStream is) throws SnmpException
    {
        final int id = is.read() & 0xFF;
        // Low five bits all set mark the multi-byte tag form, which is not handled.
        if ((id & 0x1f) == 0x1f)
        {
            throw new SnmpException("decode: can't process ID >= 30");
        } 
        final int len = parseLength(is);
        if (len == -1)
        {
            return null;
        }
        final VarType type = VarType.fromByte(id);
        
        switch (type)
        {
	        case VAR_INTEGER:
	            return new SnmpInt(is, len);
	
	        case VAR_STRING:
	            return new SnmpString(is, len);
	
	        case VAR_NULL:
	            return new SnmpNull();
	
	        case VAR_OBJID:
	            return new SnmpOID(is, len);
	
	        case VAR_IPADDRESS:
	            return new SnmpIpAddress(is, len);
	
	        case VAR_COUNTER:
	            return new SnmpCounter(is, len);
	
	        case VAR_GAUGE:
	            return new SnmpGauge(is, len);
	
	        case VAR_TIMETICKS:
	            return new SnmpTimeticks(is, len);
	
	        case VAR_OPAQUE:
	            return new SnmpOpaque(is, len);
	
	        case VAR_NSAP:
	            return new SnmpNsap(is, len);
	
	        case VAR_COUNTER64:
	            return new SnmpCounter64(is, len);
	
	        case VAR_UINTEGER32:
	            return new SnmpUnsignedInt(is, len);
	
	        // These exception tags carry no value; they become SnmpNull holding the matching
	        // ErrorCode.
	        case VAR_NO_SUCH_OBJECT_EXP:
	            return new SnmpNull(ErrorCode.NOSUCHOBJECT);
	
	        case VAR_NO_SUCH_INSTANCE_EXP:
	            return new SnmpNull(ErrorCode.NOSUCHINSTANCE);
	
	        case VAR_END_OF_MIB_VIEW_EXP:
	            return new SnmpNull(ErrorCode.ENDOFMIBVIEW);
	        default:
	            break;
        }

        /* Note: need to add exception types above as well. */
        throw new SnmpException("unsupported ASN type: " + Integer.toHexString(id));
    }

    public static void encodeSequence(final SnmpOutputStream os, final byte type, final int length)
    {
        os.write(type);
        // Always the two-byte long form, so the header is 4 bytes whatever the length. Only the
        // low 16 bits are kept: 300 gives 30 82 01 2C.
        os.write((byte) 0x82);
        os.write((byte) ((length >> 8) & 0xff));
        os.write((byte) (length & 0xff));
    }

    public static long parseCounter64(final SnmpInputStream is, final int len) throws SnmpException
    {
        int length = len;
        long value = 0;

        // Nine bytes allow a leading 00 before 8 value bytes.
        if (length > 9)
        {
            throw new SnmpException("decode: Counter64 length is " + length);
        }
        // A set top bit starts from -1 so the bytes are sign-extended.
        if ((is.poke() & 0x80) != 0)
        {
            value = -1;
        } 
        while (length-- > 0)
        {
            value = (value << 8) + (is.read() & 0xff);
        }
        return value;
    }

    public static int parseHeader(final SnmpInputStream is) throws SnmpException
    {
        final int i = is.read() & 0xff;
        if ((i & 0x1f) == 0x1f)
        {
            throw new SnmpException("decode: can't process ID >= 30");
        } 
        // The length is read and discarded; position is left at the start of the contents.
        parseLength(is);
        return i;
    }

    public static int parseInteger(final SnmpInputStream is, final int len) throws SnmpException
    {
        int length = len;
        int value = 0;

        if (length > 4)
        {
            throw new SnmpException("decode: Integer32 length is " + length);
        }
        // Two's complement: FF 7F decodes as -1 -> -1 -> -129.
        if ((is.poke() & 0x80) != 0)
        {
            value = -1;
        } 
        while (length-- > 0)
        {
            value = (value << 8) + (is.read() & 0xff);
        }
        return value;
    }

    public static int parseLength(final SnmpInputStream is) throws SnmpException
    {
        // Short form 0..127 is the length itself. Long form 0x81..0x84 is followed by 1 to 4
        // big-endian bytes, for example 82 01 2C gives 300. 0x80 and counts above 4 are rejected.
        byte val = is.read();
        if ((val & ASN_LONG_LEN) == 0)
        {
            return val & 0xff;
        }

        int len = 0;
        val &= (byte) ~ASN_LONG_LEN;

        if ((val == 0) || (val > 4))
        {
            throw new SnmpException("decode: datalength not supported: " + val);
        }

        while (val-- > 0)
        {
            len = (len << 8) | (is.read() & 0xff);
        }

        return len;
    }

    public static long parseLong(final SnmpInputStream is, final int len) throws SnmpException
    {
        int length = len;
        long value = 0;

        // Five bytes are allowed only when the first is 00, for example 00 80 00 00 00 gives
        // 2147483648. Four bytes 80 00 00 00 give the same, positive.
        if ((length > 5) || ((length == 5) && (is.poke() != 0)))
        {
            throw new SnmpException("decode: UInteger32 length is > 4");
        } 
        if ((is.poke() & ~0x7f) > 0)
        {
            value = -1;
        } 
        while (length-- > 0)
        {
            value = (value << 8) + (is.read() & 0xff);
        }
        return value;
    }

    public static int[] parseObjectId(final SnmpInputStream is, final int len) throws SnmpException
    {
        final int[] ret;
        int oidlen;
        int subid = 0;
        int i;
        int tmplen = len;

        int oid1;
        int oid2;
        final int[] tmpoid = SnmpASN1.TMP_OID;
        oidlen = 0;
        // Index 0 is kept free: the first encoded subid lands in index 1 and is split into two
        // arcs below.
        synchronized(TMP_OID)
        {
	        // An empty body yields {0}.
	        if (tmplen == 0)
	        {
	            tmpoid[0] = 0;
	            tmpoid[1] = 0;
	        } 
	
	        oidlen++;
	        while (tmplen > 0)
	        {
	            subid = 0;
	            do
	            {
	                // poke takes the low seven bits; read then moves past the byte and tests its
	                // continuation bit.
	                subid = (subid << OBJID_SHIFT) + (is.poke() & OBJID_DATA);
	                tmplen--;
	            } while ((is.read() & OBJID_MORE) != 0x00);
	
	            if (subid > MAX_SUBID)
	            {
	                throw new SnmpException("decode: subidentifier too long " + subid);
	            }
	            if (oidlen >= MAX_OID_LEN)
	            {
	                throw new SnmpException("decode: object identifier exceeds " + MAX_OID_LEN + " subidentifiers");
	            }
	            tmpoid[oidlen++] = subid;
	        }
	
	        // The first subid packs 40 * first + second. 43 gives 1.3, so 2B 06 01 decodes as {1,
	        // 3, 6, 1}.
	        oid1 = tmpoid[1];
	        if (oid1 == 43)
	        {
	            tmpoid[0] = 1;
	            tmpoid[1] = 3;
	        } 
	        else
	        {
	            tmpoid[1] = oid1 % 40;
	            oid2 = (oid1 - tmpoid[1]) / 40;
	            tmpoid[0] = oid2;
	        }
	
	        ret = new int[oidlen];
	        for (i = 0; i < ret.length; i++)
	        {
	            ret[i] = tmpoid[i];
	        }
        }

        return ret;
    }

    private static void addSubid2Oid(final SnmpOutputStream os, final int subid)
    {
        byte bval;
        int i;
        int len = 0;

        // Base 128, big-endian, with the high bit set on every byte but the last, and leading zero
        // groups skipped. 840 gives 86 48 and 127 gives 7F.
        if ((subid < 127) && (subid >= 0))
        {
            os.write((byte) subid);
        } 
        else
        {
            /* we special case the high 4 bits to see if they make a 5th byte */
            bval = (byte) ((subid >>> (4 * 7)) & 0x7F);
            if (bval != 0)
            {
                os.write((byte) (bval | OBJID_MORE));
                len++;
            } 
            for (i = 4; i > 0; i--)
            {
                bval = (byte) ((subid >> ((i - 1) * OBJID_SHIFT)) & OBJID_DATA);
                if ((bval != 0) || (len != 0) || (i == 1))
                {
                    if (i == 1)
                    {
                        os.write(bval);
                    } 
                    else
                    {
                        os.write((byte) (bval | OBJID_MORE));
                    }
                    len++;
                } 
            }
        }
    }

    /**
     * Helper for the public buildObjectId.
     *
     * @param os
     *            the output stream to add the subids to the object id message
     * @param oid
     *            to be made into a oid message
     */
    private static void buildObjectId(final SnmpOutputStream os, final int[] oid)
    {
        int oidpos = 0;
        int oidlen = oid.length;

        // Fewer than two arcs encode as a single 00.
        if (oidlen < 2)
        {
            os.write((byte) 0x00); /* nothing */
            oidlen = 0;
        } 
        else
        {
            // The first two arcs share one byte: {1, 3, 6, 1} gives 2B 06 01.
            os.write((byte) (oid[1] + (oid[0] * 40)));
            oidlen -= 2;
            oidpos++;
            oidpos++;
        } 

        while (oidlen-- > 0)
        {
            addSubid2Oid(os, oid[oidpos++]);
        } 
    }

    /**
     * Encode the length of the snmp pdu or variable.
     */
    private static void encodeLength(final SnmpOutputStream os, final int length)
    {
        // 200 gives 81 C8 and 300 gives 82 01 2C. Only the low 16 bits of longer lengths are
        // written.
        if (length < 0x80)
        {
            os.write((byte) (length & 0xff));
        } 
        else if (length <= 0xff)
        {
            os.write((byte) (ASN_LONG_LEN | 1));
            os.write((byte) (length & 0xff));
        } 
        else
        {
            os.write((byte) (ASN_LONG_LEN | 2));
            os.write((byte) ((length >> 8) & 0xff));
            os.write((byte) (length & 0xff));
        } 
    }
}
