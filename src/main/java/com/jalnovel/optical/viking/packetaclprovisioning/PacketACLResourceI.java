/*
 * Holds shared constants and the packetAcl.general resource bundle, which every implementing class
 * inherits; the controller and the tabbed view both read their strings from it.
 */
package com.jalnovel.optical.viking.packetaclprovisioning;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface PacketACLResourceI {

    public static final ResourceAdapter bundle = new ResourceAdapter(
        "packetAcl.general",
        PacketACLResourceI.class.getClassLoader());

    // limiting the number of acl lists that can be created to 25.
    int MAXACLLIST = 25;

    /**
     * Consecutive indices 0 to 12, one per ACL entry field; LISTTYPE has no matching name string
     * below.
     */
    int PRIORITY = 0;
    int IPVERSION = 1;
    int SRCIP = 2;
    int SRCPREFIX = 3;
    int DESTIP = 4;
    int DESTPREFIX = 5;
    int PROTO = 6;
    int SRCSTARTPORT = 7;
    int SRCENDPORT = 8;
    int DESTSTARTPORT = 9;
    int DESTENDPORT = 10;
    int ACTION = 11;
    int LISTTYPE = 12;

    /**
     * Field names matching the indices above, listed in a different order.
     */
    String PRIORITY_STR = "PRIORITY";
    String IPVERSION_STR = "IPVERSION";
    String SRCPREFIX_STR = "SRCPREFIX";
    String SRCIP_STR = "SRCIP";
    String SRCSTARTPORT_STR = "SRCSTARTPORT";
    String SRCENDPORT_STR = "SRCENDPORT";
    String DESTPREFIX_STR = "DESTPREFIX";
    String DESTIP_STR = "DESTIP";
    String DESTSTARTPORT_STR = "DESTSTARTPORT";
    String DESTENDPORT_STR = "DESTENDPORT";
    String ACTION_STR = "ACTION";
    String PROTO_STR = "PROTO";

    int INDEX_ACL_LIST = 0;
    int INDEX_ACL_STATUS = 1;

    String CMMT_PKTN_ACL = "CMMT-PKTN-ACL";
    String DLT_PKTN_ACL_LISTALL ="DLT-PKTN-ACL-LISTALL";
    String ENT_PKTN_ACL_LIST = "ENT-PKTN-ACL-LIST";

    String IS = "IS";
    String OOS = "OOS";

    String SERVICE = "SERVICE";
    String ALLOW = "ALLOW";
    String DENY = "DENY";

    String IPV4 = "IPV4";
    String IPV6 = "IPV6";

    String UDP = "UDP";
    String TCP = "TCP";

    String NONE = "NONE";

    /**
     * Upper-case values paired with the mixed-case labels below, for example ENABLE with
     * ENABLE_STR.
     */
    String ENABLE = "ENABLE";
    String DISABLE = "DISABLE";
    String TEMPORARY = "TEMPORARY";

    String ENABLE_STR = "Enable";
    String DISABLE_STR = "Disable";
    String TEMPORARY_STR = "Temporary";
    String COMMIT_STR = "Commit";

}
