package com.jalnovel.optical.utilities.ipaddress;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * IP address helpers for TL1: an IPv6 address holds ':', the TL1 separator, so it travels in
 * double quotes, and with a port it is written in brackets, as in [2001:db8::1]:514.
 */
public final class IPAddressUtlity {

    private static final IPAddressUtlity INSTANCE = new IPAddressUtlity();

    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private IPAddressUtlity() {
    }

    public static IPAddressUtlity getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the text is an IPv4 or IPv6 address
     */
    public boolean isValid(String address) {
        if (address == null) {
            return false;
        }
        // Text without ':' counts only in dotted IPv4 form, so a host name is refused and never
        // looked up.
        if (address.indexOf(':') < 0) {
            return IPV4.matcher(address).matches();
        }
        try {
            // An address holding ':' is parsed as an IPv6 literal, never looked up.
            InetAddress.getByName(address);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * @return an IPv6 address in double quotes; any other address as given
     */
    public static String getIPV6inquotes(String address) {
        // Quotes are added at most once. Null, text without ':', and text already starting with a
        // quote come back unchanged.
        if (address == null || address.indexOf(':') < 0 || address.startsWith("\"")) {
            return address;
        }
        return "\"" + address + "\"";
    }

    /**
     * @return whether the text is a bracketed IPv6 address with a port, as in [2001:db8::1]:514
     */
    public boolean isInet6AddresswithBracket(String address) {
        // The "]:" must come after the opening bracket. "[::1]" alone, with no port, is refused.
        return address != null && address.startsWith("[") && address.indexOf("]:") > 0;
    }

    /**
     * @return the address inside the brackets of a bracketed address with a port
     */
    public String getIPAddress(String address) {
        // Expects text that isInet6AddresswithBracket accepts; otherwise substring throws.
        // "[2001:db8::1]:514" gives "2001:db8::1".
        return address.substring(1, address.indexOf("]:"));
    }

    /**
     * @return the port after the brackets of a bracketed address with a port
     */
    public String getPort(String address) {
        // "[2001:db8::1]:514" gives "514". The port is not checked to be a number.
        return address.substring(address.indexOf("]:") + 2);
    }
}
