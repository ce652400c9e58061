/*
 * Offers static helpers for BLSR AIDs and configurations. Slot parity and mate-slot AIDs are
 * derived from the third hyphen-separated token of an AID. STM-style AIDs are rewritten to OC
 * notation, and a BLSR configuration can be printed in full to standard error. The parity checks
 * share getSlotNumber, while getMateAID repeats the same split so it can rebuild the AID around
 * the changed slot.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSource;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.PrintStream;
import java.util.List;

public class BLSRUtilities
{
    private static final String     EMPTY_STR               = "";
    /**
     * Position of the slot in an AID split on hyphens, that is, the third token.
     */
    private static final int        SLOT_TOKEN_INDEX        = 2;
    
    /**
     * Returns the slot number in the aid if found.
     * @param aid the aid to examine
     * @return slot number or -1 if a slot number is not found or the slot number cannot be converted to an integer.
     */
    private static final int getSlotNumber(String aid)
    {
        int slot = -1;
        
        if (aid == null)
            return slot;
        
        // The limit of 4 keeps everything after the third hyphen in the last token. For example,
        // "OC48-1-5-1" gives tokens OC48, 1, 5, 1 and slot 5. Fewer than three tokens, or a
        // non-numeric third token, leaves -1.
        String[] tokens = aid.split("-", 4);
        if (tokens.length < SLOT_TOKEN_INDEX + 1)
            return slot;
        
        try
        {
            slot = Integer.parseInt(tokens[SLOT_TOKEN_INDEX]);
        }
        catch (NumberFormatException e)
        {
            
        }
        return slot;
    }
    
    /**
     * Examines whether or not the aid has an odd slot number
     * @param aid the aid to examine
     * @return true if a slot number is found and is odd; false otherwise.
     */
    public static final boolean isAIDOddSlot(String aid)
    {
        int slot = getSlotNumber(aid);
        if (slot == -1)
            return false;
        // The -1 case is excluded above, so only a parsed slot is tested; slot 5 is odd.
        return (slot % 2) != 0;
    }
    
    /**
     * Examines whether or not the aid has an even slot number
     * @param aid the aid to examine
     * @return true if a slot number is found and is even; false otherwise.
     */
    public static final boolean isAIDEvenSlot(String aid)
    {
        int slot = getSlotNumber(aid);
        if (slot == -1)
            return false;
        // Slot 0 counts as even.
        return (slot % 2) == 0;
    }
    
    /**
     * Returns the odd slot aid if the aid has an even slot number and vice versa.
     * 
     * @param aid the aid to examine
     * @return the mate aid, null if the aid is null, or the aid itself if it has no numeric slot token. 
     */
    public static final String getMateAID(String aid)
    {
        int slot = -1;
        
        if (aid == null)
            return null;
        
        String[] tokens = aid.split("-", 4);
        if (tokens.length < SLOT_TOKEN_INDEX + 1)
            return aid;
        
        try
        {
            slot = Integer.parseInt(tokens[SLOT_TOKEN_INDEX]);
        }
        catch (NumberFormatException e)
        {
            return aid;
        }
        
        int mateSlot;
        // Odd slots pair with the next even slot and even slots with the previous odd one:
        // "OC48-1-5-1" becomes "OC48-1-6-1", and "OC48-1-6" becomes "OC48-1-5".
        if ((slot % 2) == 0)
        {
            mateSlot = slot - 1;
        }
        else
        {
            mateSlot = slot + 1;
        }
        
        // The AID is rebuilt from the first two tokens, the mate slot and, if present, the
        // remainder token, so the slot is written without any leading zeros it had.
        StringBuffer buffer = new StringBuffer(40);
        for (int idx = 0; idx < SLOT_TOKEN_INDEX; idx++)
        {
            buffer.append(tokens[idx]);
            buffer.append('-');
        }
        buffer.append(mateSlot);
        if (tokens.length > SLOT_TOKEN_INDEX + 1)
        {
            buffer.append('-');
            buffer.append(tokens[SLOT_TOKEN_INDEX + 1]);
        }
        
        return buffer.toString();
    }
    
    /*
     * Dump the whole configuration to stderr
     */
    public static void dumpBLSRConf(Configuration conf)
    {
        // Writes to System.err; a null or non-BLSR configuration prints a message and returns
        // before any cast.
        PrintStream out = System.err;
        if (conf == null)
        {
            out.println("Sorry the configuration is null.\n");
            return;
        }
        if (false == Domain.BLSR.equals(conf.getDomain()))
        {
            out.println("Sorry this configuration is not for the BLSR Domain.\n" +
                        "Its domain is: " + conf.getDomain() + ".\n");
            return;
        }
        out.println("\nConfiguration:");
        out.println("          domain = " + conf.getDomain());
        out.println("last update time = " + conf.getLastUpdateTime());
        out.println("\nConfiguration Source:");
        ConfigurationSource source = conf.getSource();
        out.println("            name = " + source.getName());
        out.println("       full name = " + source.getFullName());
        out.println("            file = " + source.getFile() + "; index = " + source.getFileIndex());
        out.println("            type = " + source.getType()); 
        
        SourceNeInterface sourceNe = source.getSourceNe();
        out.println("     source ne = " +
                    (sourceNe == null ? "null" : sourceNe.getName() + " (" + sourceNe.getPortsString() + ")"));
        // These casts, and the ones for nodes and ports below, assume that the configuration and
        // each of its nodes and ports carry BLSR extensions.
        BLSRConfiguration blsrConf = (BLSRConfiguration)conf.getDomainExtention();
        out.println("\nConfiguration Extention:");
        out.println("       ring name = " + blsrConf.getRingName());
        out.println("\nNode list: (" + conf.getNodeCount() + " nodes in list)");
        List<Node> nodes = conf.getNodes();
        for (Node aNode : nodes)
        {
            out.println("\n  Node: ------------------------------------------");
            out.println("       unique id = " + aNode.getUniqueId());
            out.println("            name = " + aNode.getName());
            out.println("          domain = " + aNode.getDomain());
            out.println("     port string = " + aNode.getPortsString());
            out.println(" gateway address = " + aNode.getGatewayAddress() +
                        ", gateway port = " + aNode.getGatewayPort() +
                        ", gateway type = " + aNode.getGatewayType() +
                        ", node type = " + aNode.getNodeType());
            Point coord = aNode.getLayoutCoordinate();
            if (coord != null)
            {
                out.println("   layout x pos. = " + coord.x +
                        ", y pos. = " + coord.y);
            }
            else
            {
                out.println("   layout x position & y position = null");
            }
            out.println("      is visible = " + aNode.isVisible());
            Point2D.Double earthPoint = aNode.getEarthCoordinate();
            if (earthPoint != null)
            {
                out.println("  earth latitude = " + earthPoint.y +
                        ", longitude = " + earthPoint.x);
            }
            else
            {
                out.println("  earth latitude & longitude = null");
            }
            out.println("       user text = '" + aNode.getUserText() + "'");
            BLSRNode blsrNode = (BLSRNode)aNode.getDomainExtention();
            out.println("\n     Node Extention:");
            out.println("          APS ID = " + blsrNode.getAPSID());
            out.println("        odd port = " + blsrNode.getOddPort());
            out.println("       even port = " + blsrNode.getEvenPort());
            out.println("         product = " + blsrNode.getProduct());
            List<Port> ports = aNode.getPorts();
            out.println("\n   Port list: (" + ports.size() + " ports in list)");
            for (Port aPort : ports)
            {
                out.println("\n   Port:");
                out.println("       unique id = " + aPort.getUniqueId());
                out.println("     display str = " + aPort.getDisplayString());
                out.println("        prov str = " + aPort.getCanonicalId());
                out.println("          domain = " + aPort.getDomain());
                List<Port> remotePorts = aPort.getLinks();
                out.println("    remote Ports (" + remotePorts.size() + " remote port in list)");
                for (Port aRemotePort : remotePorts)
                {
                    out.println("                  " + aRemotePort.getNode().getUniqueId() + "/" +
                                aRemotePort.getNode() + ":" +
                                aRemotePort.getUniqueId() + "/" +
                                aRemotePort.getDisplayString());
                }
                out.println("   Port Extention:");
                BLSRPort blsrPort = (BLSRPort)aPort.getDomainExtention();
                out.println("     remote port = " + blsrPort.getRemotePort());
            }
        }
    }
    
    /*
     *  Converts the aid when initially defined as STM<Speed> to the SONET OC<speed> notation.
     *  Returns an empty string for a null or empty aid.
     */
    public static String convertToSonet(String aid)
    {
        if ((aid == null) || (aid.length() == 0))
        {
            return EMPTY_STR;
        }
        
        // STM64 and STM16 must be tested before STM1, because both also start with "STM1". For
        // example, "STM16-1-3" becomes "OC48-1-3" rather than "OC36-1-3". Each substring offset
        // equals the length of the STM prefix being replaced.
        if (aid.indexOf("STM64") == 0)
        {
            return "OC192" + aid.substring(5);
        }
        else if (aid.indexOf("STM16") == 0)
        {
            return "OC48" + aid.substring(5);
        }
        else if (aid.indexOf("STM4") == 0)
        {
            return "OC12" + aid.substring(4);
        }
        else if (aid.indexOf("STM1") == 0)
        {
            return "OC3" + aid.substring(4);
        }
        else
        {
            // AIDs already in OC or any other notation pass through unchanged.
            return aid;
        }
    }
}
