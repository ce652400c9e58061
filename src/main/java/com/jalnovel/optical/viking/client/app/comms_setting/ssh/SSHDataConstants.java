/*
 * Pairs the TL1 parameter value of each SSH setting with the localized text shown for it, using
 * one enum per setting. The display text is read from clientBundle while each enum class builds
 * its constants. The first four enums fill two static maps once all constants exist, so their
 * static getTl1Value and getDisplayValue can translate a string in either direction. The last two
 * enums instead give each constant its own map, filled in the constructor. Their lookup is
 * therefore an instance method that only recognizes that constant's own display text.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Database display items' possible values</p>
 */
public class SSHDataConstants implements DCNClientResource
{
    /**
     * Pairs the TL1 codes "1" and "2" with localized text. Lookup by either string goes through
     * the two static maps below.
     */
    public static enum SSHLogLevelData
    {
        One ( "1", clientBundle.getString("SSHLogLevelData.LogLevel1")),
        Two ( "2", clientBundle.getString("SSHLogLevelData.LogLevel2"));

        String tl1Value;
        String displayValue;

        /**
         * This map is keyed by localized text. If two constants ever resolve to the same text, the
         * later constant in declaration order overwrites the earlier entry, so that text maps back
         * to the later TL1 code.
         */
        static Map<String, String> displayToTl1Mapping = new HashMap<String, String>();
        static Map<String, String> tl1TodisplayMapping = new HashMap<String, String>();
        /**
         * Enum constants are constructed before these static fields are initialized, so the
         * constructor cannot add to the maps. This block runs afterwards and walks values() to
         * fill both directions, for example "2" to the LogLevel2 text and back.
         */
        static
        {
            for(SSHLogLevelData pt : SSHLogLevelData.values())
            {
                displayToTl1Mapping.put(pt.getDisplayValue(), pt.getTl1Value());
                tl1TodisplayMapping.put(pt.getTl1Value(), pt.getDisplayValue());
            }
        }
        private SSHLogLevelData( String tl1Value, String displayValue)
        {
            this.tl1Value=tl1Value;
            this.displayValue = displayValue;
        }

        public String getTl1Value()
        {
            return tl1Value;
        }

        /**
         * Reverse lookup from shown text to TL1 code. Returns null when the text matches no
         * constant's display value.
         */
        public static String getTl1Value( String displayValue)
        {
        	return displayToTl1Mapping.get( displayValue );
        }

        /**
         * Returns null for a TL1 code outside the declared set, for example "3".
         */
        public static String getDisplayValue( String tl1Value)
        {
        	return tl1TodisplayMapping.get( tl1Value);
        }

        public String getDisplayValue()
        {
            return displayValue;
        }
    }

    /**
     * Publickey / None
     */
    public static enum ServerAuthData
    {
        /**
         * Uses the same two-map arrangement as the log level enum, for the PUBKEY and NONE codes.
         * The maps are filled by the static block after both constants exist.
         */
        PUBLIC_KEY ( "PUBKEY", clientBundle.getString("ServerAuthData.PUBKEY")),
        NONE  ( "NONE", clientBundle.getString("ServerAuthData.NONE"));

        String tl1Value;
        String displayValue;

        static Map<String, String> displayToTl1Mapping = new HashMap<String, String>();
        static Map<String, String> tl1TodisplayMapping = new HashMap<String, String>();
        static
        {
            for(ServerAuthData pt : ServerAuthData.values())
            {
                displayToTl1Mapping.put(pt.getDisplayValue(), pt.getTl1Value());
                tl1TodisplayMapping.put(pt.getTl1Value(), pt.getDisplayValue());
            }
        }

        private ServerAuthData( String tl1Value, String displayValue)
        {
            this.tl1Value=tl1Value;
            this.displayValue = displayValue;
        }

        public String getTl1Value()
        {
            return tl1Value;
        }

        public static String getTl1Value( String displayValue)
        {
        	return displayToTl1Mapping.get( displayValue );
        }

        public static String getDisplayValue( String tl1Value)
        {
        	return tl1TodisplayMapping.get( tl1Value);
        }

        public String getDisplayValue()
        {
            return displayValue;
        }
    }

    /**
     * N / Y
     */
    public static enum KeyReExchangeData
    {
        /**
         * The constant names match their TL1 codes, Y and N. Translation between codes and text
         * still goes through the static maps.
         */
        Y ("Y", clientBundle.getString("KeyExchangeData.Y")),
        N ("N", clientBundle.getString("KeyExchangeData.N"));

        String tl1Value;
        String displayValue;
        static Map<String, String> displayToTl1Mapping = new HashMap<String, String>();
        static Map<String, String> tl1TodisplayMapping = new HashMap<String, String>();
        static
        {
            for(KeyReExchangeData pt : KeyReExchangeData.values())
            {
                displayToTl1Mapping.put(pt.getDisplayValue(), pt.getTl1Value());
                tl1TodisplayMapping.put(pt.getTl1Value(), pt.getDisplayValue());
            }
        }

        private KeyReExchangeData( String tl1Value, String displayValue)
        {
            this.tl1Value=tl1Value;
            this.displayValue = displayValue;
        }

        public String getTl1Value()
        {
            return tl1Value;
        }

        public static String getTl1Value( String displayValue)
        {
        	return displayToTl1Mapping.get( displayValue );
        }

        public static String getDisplayValue( String tl1Value)
        {
        	return tl1TodisplayMapping.get( tl1Value);
        }

        public String getDisplayValue()
        {
            return displayValue;
        }
    }

    /**
     * N / Y
     */
    public static enum HostKeyValidationData
    {
        /**
         * Uses the same Y and N codes and two-map lookup as the re-exchange enum, with its own
         * resource keys for the display text.
         */
        Y ("Y", clientBundle.getString("HostKeyValidationData.Y")),
        N ("N", clientBundle.getString("HostKeyValidationData.N"));

        String tl1Value;
        String displayValue;
        static Map<String, String> displayToTl1Mapping = new HashMap<String, String>();
        static Map<String, String> tl1TodisplayMapping = new HashMap<String, String>();
        static
        {
            for(HostKeyValidationData pt : HostKeyValidationData.values())
            {
                displayToTl1Mapping.put(pt.getDisplayValue(), pt.getTl1Value());
                tl1TodisplayMapping.put(pt.getTl1Value(), pt.getDisplayValue());
            }
        }

        private HostKeyValidationData( String tl1Value, String displayValue)
        {
            this.tl1Value=tl1Value;
            this.displayValue = displayValue;
        }

        public String getTl1Value()
        {
            return tl1Value;
        }

        public static String getTl1Value( String displayValue)
        {
        	return displayToTl1Mapping.get( displayValue );
        }

        public static String getDisplayValue( String tl1Value)
        {
        	return tl1TodisplayMapping.get( tl1Value);
        }

        public String getDisplayValue()
        {
            return displayValue;
        }
    }

    /**
     * <p>The updatable SSH Host Key Algorithm items</p>
     */
    public static enum HostKeyAlgorithmData
    {
        DSA ( "DSA", clientBundle.getString("HostKeyAlgorithmData.DSA")),
        RSA  ( "RSA", clientBundle.getString("HostKeyAlgorithmData.RSA"));

        String tl1Value;
        String displayValue;
        /**
         * One map per constant, filled in the constructor with only that constant's own pair, so
         * each map holds exactly one entry.
         */
        Map<String, String> displayToTl1Mapping = new HashMap<String, String>();

        private HostKeyAlgorithmData( String tl1Value, String displayValue)
        {
            this.tl1Value=tl1Value;
            this.displayValue = displayValue;
            this.displayToTl1Mapping.put(displayValue, tl1Value);
        }

        public String getTl1Value()
        {
            return tl1Value;
        }

        /**
         * Looks up the single entry of this constant's map. DSA.getTl1Value(DSA's display text)
         * gives "DSA", while DSA.getTl1Value(RSA's display text) gives null.
         */
        public String getTl1Value( String displayValue)
        {
            return this.displayToTl1Mapping.get(displayValue);
        }

        public String getDisplayValue()
        {
            return displayValue;
        }
    }

    /**
     * <p>The updatable SSH Key Exchange Method items</p>
     */
    public static enum KeyExchangeMethodData
    {
        /**
         * These TL1 codes differ from the constant names; for example, ECDHNISTP384 carries
         * "ECDH-SHA2-NISTP384". Code that needs the TL1 string must read it through getTl1Value
         * rather than name().
         */
        DHGROUP14   ( "DH-GROUP14",  clientBundle.getString("KeyExchangeMethodData.DHGROUP14")),
        DHGROUP1    ( "DH-GROUP1",  clientBundle.getString("KeyExchangeMethodData.DHGROUP1")),
        ECDHNISTP384( "ECDH-SHA2-NISTP384",  clientBundle.getString("KeyExchangeMethodData.ECDHNISTP384")),
        ECDHNISTP256( "ECDH-SHA2-NISTP256",  clientBundle.getString("KeyExchangeMethodData.ECDHNISTP256"));


        String tl1Value;
        String displayValue;
        /**
         * As in the host key algorithm enum, each constant's map holds only its own display-to-TL1
         * pair.
         */
        Map<String, String> displayToTl1Mapping = new HashMap<String, String>();

        private KeyExchangeMethodData( String tl1Value, String displayValue)
        {
            this.tl1Value=tl1Value;
            this.displayValue = displayValue;
            this.displayToTl1Mapping.put(displayValue, tl1Value);
        }

        public String getTl1Value()
        {
            return tl1Value;
        }

        public String getTl1Value( String displayValue)
        {
            return this.displayToTl1Mapping.get(displayValue);
        }

        public String getDisplayValue()
        {
            return displayValue;
        }
    }
}
