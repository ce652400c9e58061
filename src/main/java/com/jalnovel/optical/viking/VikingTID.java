package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.tl1gateway.Subnet;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;

/**
 * SiteManager-specific identifier code.
 * <p>
 * 
 * The identifier is used to refer to a device or interface that is capable of sending or receiving textual messages
 * that conform to TL-1 conventions.
 */

public class VikingTID extends TL1Identifier
{
    public VikingTID(String tid)
    {
        // Null or empty input leaves both forms unset.
        if (tid != null && tid.length() > 0) {
            char c = tid.charAt(0);

            // Input already in quotes is kept as the messaging form and the user form drops the
            // first and last characters, so "\"AB-1\"" shows as AB-1.
            if (c == '"') {
                messagingForm = tid;
                userVisibleForm = tid.substring(1, tid.length() - 1);
            }

            else {
                userVisibleForm = tid;

                // Only uppercase letters, digits and '-' may go unquoted, and the first character
                // must be uppercase; "NODE-1" stays bare, "node1" or "1NODE" gets wrapped in
                // quotes.
                boolean quoted = !Character.isUpperCase(c);
                for (int i = 1; quoted == false && i < tid.length(); /* */) {
                    c = tid.charAt(i++);
                    quoted = (!Character.isUpperCase(c)) && (!Character.isDigit(c)) && (c != '-');
                }

                if (quoted) {
                    StringBuffer temp = new StringBuffer(tid);
                    temp.append('"');
                    temp.insert(0, '"');
                    messagingForm = temp.toString();
                }

                else {
                    messagingForm = tid;
                }
            }
        }
    }

    /**
     * The product argument is ignored; the result matches the single-argument constructor.
     */
    public VikingTID(String tid, Viking product)
    {
        this(tid);
    }

    public VikingTID(String tid, Subnet product)
    {
        this(tid);
    }
}
