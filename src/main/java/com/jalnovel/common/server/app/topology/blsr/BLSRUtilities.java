package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationSource;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.PrintStream;
import java.util.List;

public class BLSRUtilities {
    private final static String EMPTY_STR = "";
    /**
     * The slot is the third hyphen-separated token of an AID.
     */
    private final static int SLOT_TOKEN_INDEX = 2;
    private final static String HYPHEN = "-";

    // --------------------------------------------------------------------

    /**
     * Method used to extrapolate the slot number from an AID. If none can be found -1 will be returned.
     * 
     * @param aid
     * @return
     */
    private final static int getSlotNumber(String aid) {
        int slot = -1;
        if (aid == null) {
            return (slot);
        }

        // Splitting into at most 4 parts keeps any text after the slot token together. For
        // example, "A-B-5-C-D" splits into [A, B, 5, C-D].
        String[] tokens = aid.split(HYPHEN, 4);
        // We should have at least 3 parts to the AID
        if (tokens.length < SLOT_TOKEN_INDEX + 1) {
            return (slot);
        }

        // The 3rd tokens should be the slot number but always make sure
        try {
            slot = Integer.parseInt(tokens[SLOT_TOKEN_INDEX]);
        } catch (final NumberFormatException ex) {
            // Dont worry we got the default.
        }
        return (slot);
    }

    // --------------------------------------------------------------------

    /**
     * Checks that the provided aid is for an ODD slot. If the aid is not for a valid AID or has no slot then false will be
     * returned.
     * 
     * @param aid
     * @return
     */
    public final static boolean isAIDOddSlot(String aid) {
        int slot = getSlotNumber(aid);
        // -1 means there is no slot. Negative slots other than -1 can still be parsed, and for
        // those % 2 gives -1, which counts as odd.
        if (slot == -1) {
            return (false);
        }

        return ((slot % 2) != 0);
    }

    // --------------------------------------------------------------------

    /**
     * Checks that the provided aid is for an EVEN slot. If the aid is not for a valid AID or has no slot then false will be
     * returned.
     * 
     * @param aid
     * @return
     */
    public final static boolean isAIDEvenSlot(String aid) {
        int slot = getSlotNumber(aid);
        if (slot == -1) {
            return (false);
        }

        return ((slot % 2) == 0);
    }

    // --------------------------------------------------------------------

    /**
     * This method will return the provided AID with the slot number + 1 or -1 for the oppisite slot number. No other tokens
     * will be altered. If a valid AID cannot be provided for the client then the original AID will be returned.
     * 
     * @param aid
     * @return
     */
    public final static String getMateAID(String aid) {
        // Example: "OC48-1-5-2" becomes "OC48-1-6-2", and "OC48-1-6" becomes "OC48-1-5".
        int slot = -1;
        if (aid == null) {
            return (null);
        }

        String[] tokens = aid.split(HYPHEN, 4);

        // We should have at least 3 parts to the AID
        if (tokens.length < SLOT_TOKEN_INDEX + 1) {
            return (aid);
        }

        // The 3rd tokens should be the slot number. If it isnt this is not a
        // valid AID for this method
        try {
            slot = Integer.parseInt(tokens[SLOT_TOKEN_INDEX]);
        } catch (final NumberFormatException ex) {
            // Return the original AID as this is not a valid AID hence we
            // cannot do anything with it.
            return (aid);
        }

        // Now depending on whether the slot is odd or even get its oppisite
        if ((slot % 2) == 0) {
            // An even slot maps down and an odd slot maps up, so 5 and 6 are mates of each other.
            // Slot 0 maps to -1.
            slot--;
        } else {
            slot++;
        }

        // NOTE We need to recreate the AID with the token again.
        StringBuilder buffer = new StringBuilder(40);
        // The first two tokens are copied unchanged. The rest of the AID after the slot is kept as
        // a single token.
        for (int idx = 0; idx < 2; idx++) {
            buffer.append(tokens[idx]);
            buffer.append('-');
        }
        buffer.append(slot);

        // There may have been more tokens
        if (tokens.length > 3) {
            buffer.append('-');
            buffer.append(tokens[3]);
        }

        return (buffer.toString());
    }

    // --------------------------------------------------------------------

    public static void dumpBLSRConf(Configuration conf) {
        // Debug dump to stderr
        PrintStream out = System.err;
        // Debug output only; it goes to stderr.
        if (conf == null) {
            out.println("Sorry the configuration is null.\n");
            return;
        }

        if (!Domain.BLSR.equals(conf.getDomain())) {
            out.println("Sorry this configuration is not for the BLSR Domain.\nIts domain is: " + conf.getDomain()
                    + ".\n");
            return;
        }

        out.println("\nConfiguration:");
        out.println("          domain = " + conf.getDomain());
        out.println("last update time = " + conf.getLastUpdateTime());

        // Now for the configuration source
        out.println("\nConfiguration Source:");
        ConfigurationSource source = conf.getSource();
        out.println("            name = " + source.getName());
        out.println("       full name = " + source.getFullName());
        out.println("            file = " + source.getFile() + "; index = " + source.getFileIndex());
        out.println("            type = " + source.getType());
        SourceNeInterface sourceNe = source.getSourceNe();
        out.println("     source ne = "
                + ((sourceNe == null) ? "null" : (sourceNe.getName() + " (" + sourceNe.getPortsString() + ")")));

        // Now for the domain extention
        BLSRConfiguration blsrConf = (BLSRConfiguration) conf.getDomainExtention();
        out.println("\nConfiguration Extention:");
        out.println("       ring name = " + blsrConf.getRingName());

        // Now for the node list
        out.println("\nNode list: (" + conf.getNodeCount() + " nodes in list)");
        List<Node> nodes = conf.getNodes();
        for (Node aNode : nodes) {
            out.println("\n  Node: ------------------------------------------");
            out.println("       unique id = " + aNode.getUniqueId());
            out.println("            name = " + aNode.getName());
            out.println("          domain = " + aNode.getDomain());
            out.println("     port string = " + aNode.getPortsString());
            out.println(" gateway address = " + aNode.getGatewayAddress() + ", gateway port = " + aNode.getGatewayPort()
                    + ", gateway type = " + aNode.getGatewayType() + ", node type = " + aNode.getNodeType());
            Point coord = aNode.getLayoutCoordinate();
            if (coord != null) {
                out.println("   layout x pos. = " + coord.x + ", y pos. = " + coord.y);
            } else {
                out.println("   layout x position & y position = null");
            }
            out.println("      is visible = " + aNode.isVisible());
            Point2D.Double earthPoint = aNode.getEarthCoordinate();
            if (earthPoint != null) {
                out.println("  earth latitude = " + earthPoint.y + ", longitude = " + earthPoint.x);
            } else {
                out.println("  earth latitude & longitude = null");
            }
            out.println("       user text = '" + aNode.getUserText() + "'");

            // Now for the Node extention data
            BLSRNode blsrNode = (BLSRNode) aNode.getDomainExtention();
            out.println("\n     Node Extention:");
            out.println("          APS ID = " + blsrNode.getAPSID());
            out.println("        odd port = " + blsrNode.getOddPort());
            out.println("       even port = " + blsrNode.getEvenPort());
            out.println("         product = " + blsrNode.getProduct());

            // Now the port list for this node
            List<Port> ports = aNode.getPorts();
            out.println("\n   Port list: (" + ports.size() + " ports in list)");
            for (Port aPort : ports) {
                out.println("\n   Port:");
                out.println("       unique id = " + aPort.getUniqueId());
                out.println("     display str = " + aPort.getDisplayString());
                out.println("        prov str = " + aPort.getCanonicalId());
                out.println("          domain = " + aPort.getDomain());

                // Now the remote ports
                List<Port> remotePorts = aPort.getLinks();
                out.println("    remote Ports (" + remotePorts.size() + " remote port in list)");
                for (Port aRemotePort : remotePorts) {
                    out.println("                  " + aRemotePort.getNode().getUniqueId() + "/"
                            + aRemotePort.getNode() + ":" + aRemotePort.getUniqueId() + "/"
                            + aRemotePort.getDisplayString());
                }

                // Now the Port Extention.
                out.println("   Port Extention:");
                BLSRPort blsrPort = (BLSRPort) aPort.getDomainExtention();
                out.println("     remote port = " + blsrPort.getRemotePort());
            }
        }
    }

    // --------------------------------------------------------------------

    /**
     * Convert the STM to a SONET sonet name
     */
    public static String convertToSonet(String aid) {
        if ((aid == null) || (aid.length() == 0)) {
            return EMPTY_STR;
        }

        // Longer names are tested first, so "STM16" is not taken as "STM1". Example: "STM16-1-3"
        // becomes "OC48-1-3".
        if (aid.indexOf("STM64") == 0) {
            return ("OC192" + aid.substring(5));
        } else if (aid.indexOf("STM16") == 0) {
            return ("OC48" + aid.substring(5));
        } else if (aid.indexOf("STM4") == 0) {
            return ("OC12" + aid.substring(4));
        } else if (aid.indexOf("STM1") == 0) {
            return ("OC3" + aid.substring(4));
        }

        // Any AID that does not start with an STM name is returned unchanged.
        return aid;
    }

    // --------------------------------------------------------------------

    public static int compareSlots(String eastAid, String westAid) {
        // Returns east slot minus west slot, so the sign orders the two AIDs. Example: slot 7
        // against slot 4 gives 3. A missing or non-numeric slot gives 0, the same as equal slots.
        int eastSlot = -1;
        int westSlot = -1;

        // A null AID throws NullPointerException here.
        String[] eastTokens = eastAid.split(HYPHEN, 4);
        String[] westTokens = westAid.split(HYPHEN, 4);

        // This could throw null pointer but the callers should know what they are doing
        // Both AIDs need a slot token to be compared.
        if ((eastTokens.length < SLOT_TOKEN_INDEX + 1) || (westTokens.length < SLOT_TOKEN_INDEX + 1)) {
            return 0;
        }

        // Get the slot numbers to compare
        try {
            eastSlot = Integer.parseInt(eastTokens[SLOT_TOKEN_INDEX]);
            westSlot = Integer.parseInt(westTokens[SLOT_TOKEN_INDEX]);
        } catch (final NumberFormatException ex) {
            return 0;
        }

        return eastSlot - westSlot;
    }
}
