/*
 * Holds the parameters of one network-element command of a given NECommand kind. Instances are
 * built only through static factories, each filling the fields its kind needs and leaving the rest
 * at -1, null or false. Most kinds come in two forms. The two-facility form stores its east
 * facility in eastWrkgFac and its west facility in eastProtFac, read back through getOddFac and
 * getEvenFac. The four-facility form fills all four facilities and sets is4fConfig. The ADD_MAP
 * factory instead derives the element and facilities from a port and its ring configuration.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.product.Product;

/**
 * Implements MultiNodesBLSRResource to use its VAL_2FBLSR constant when choosing the ring layout
 * in getAddMapCommand.
 */
public class NECommandData implements MultiNodesBLSRResource
{

    // A common data structure for commands requested for the NE

    private final NECommand command;
    
    private Product ne = null;
    /**
     * In two-facility commands this holds the east (odd) facility; in four-facility commands it
     * holds the east working one.
     */
    private FacilityI eastWrkgFac  = null;
    /**
     * In two-facility commands this holds the west (even) facility, not an east one; in
     * four-facility commands it holds the east protection one.
     */
    private FacilityI eastProtFac = null;
    
    // 4f config in MS-SPRing
    private FacilityI westWrkgFac = null;
    private FacilityI westProtFac = null;
    /**
     * Set only by REFRESH_MODEL commands.
     */
    private boolean refreshProtectionGroups = false;

    /**
     * Set only by ADD_MAP, together with configuration.
     */
    private Port oddPort = null;
    private Configuration configuration = null;

    /**
     * APS ids stay -1 when a command kind does not use them. startApsId is set by ADD_APSID, while
     * newApsId and newSysId are set by ADD_APSID and EDIT_APSID.
     */
    private int startApsId = -1;
    private int newApsId = -1;
    private String newSysId = null;

    /**
     * Set only by EDIT_APSID.
     */
    private int oldApsId = -1;

    /**
     * The pair of ids carried by SWAP_APSID.
     */
    private int apsId1 = -1;
    private int apsId2 = -1;

    /**
     * Set only by DELETE_APSID.
     */
    private int apsId = -1;

    /**
     * The new name carried by RENAME_MAP.
     */
    private String label = null;
    /**
     * True for four-facility commands, and for ADD_MAP when its non-2F branch runs to the end.
     */
    private boolean is4fConfig = false;

    /**
     * Two-facility form: westFac lands in eastProtFac, so readers must use getEvenFac or
     * getEastProtectionFac to get it back.
     */
    public static NECommandData getRefreshModelCommand(Product ne,
        FacilityI eastFac, FacilityI westFac, boolean refreshProtectionGroups)
    {
        NECommandData command =
            new NECommandData(NECommand.REFRESH_MODEL);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        command.refreshProtectionGroups = refreshProtectionGroups;
        return command;
    }

    /**
     * Four-facility form; it also sets is4fConfig, which tells readers the west facilities are
     * filled.
     */
    public static NECommandData getRefreshModelCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac,
        boolean refreshProtectionGroups)
    {
        NECommandData command =
            new NECommandData(NECommand.REFRESH_MODEL);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.westWrkgFac = westWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westProtFac = westProtFac;
        command.refreshProtectionGroups = refreshProtectionGroups;
        command.is4fConfig = true;
        return command;
    }

    /**
     * Looks up the element and facilities through the port's BLSRNode extension and the BLSRPort
     * extensions of the node's ports.
     */
    public static NECommandData getAddMapCommand(Port oddPort,
        Configuration configuration)
    {
        NECommandData command =
            new NECommandData(NECommand.ADD_MAP);
        command.oddPort = oddPort;
        command.configuration = configuration;
        try{
            // A null configuration throws NullPointerException here, which is caught below, so the
            // command comes back with only oddPort set.
            if (VAL_2FBLSR.equals(configuration.getRingType()))
            {
                Node node = oddPort.getNode();
                BLSRNode blsrNode = (BLSRNode)node.getDomainExtention();
                command.ne = blsrNode.getProduct();
                // For a 2F ring, the given port supplies the east (odd) facility and the node's
                // west port supplies the even one.
                Port evenPort  = blsrNode.getWestPort();
                command.eastWrkgFac  = ((BLSRPort)oddPort.getDomainExtention()).getFacility();
                command.eastProtFac = ((BLSRPort)evenPort.getDomainExtention()).getFacility();
                command.is4fConfig = false;
            }
            else
            {
                Node node = oddPort.getNode();
                BLSRNode blsrNode = (BLSRNode)node.getDomainExtention();
                command.ne = blsrNode.getProduct();
                // For other ring types, the node's third and first ports give the east and west
                // working facilities and its fourth and next ports give the protection ones,
                // whichever port was passed in.
                command.eastWrkgFac = ((BLSRPort)blsrNode.getThirdPort().getDomainExtention()).getFacility();
                command.westWrkgFac = ((BLSRPort)blsrNode.getFirstPort().getDomainExtention()).getFacility();
                command.eastProtFac = ((BLSRPort)blsrNode.getFourthPort().getDomainExtention()).getFacility();
                command.westProtFac = ((BLSRPort)blsrNode.getNextPort().getDomainExtention()).getFacility();
                command.is4fConfig = true;
            }
        }catch(NullPointerException e) {
            e.printStackTrace();
        }catch(ClassCastException e) {
        	e.printStackTrace();
        }

        return command;
    }

    /**
     * Two-facility form with the same storage as the other two-facility factories: east into
     * eastWrkgFac, west into eastProtFac.
     */
    public static NECommandData getDeleteMapCommand(Product ne,
        FacilityI eastFac, FacilityI westFac)
    {
        NECommandData command =
            new NECommandData(NECommand.DELETE_MAP);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        return command;
    }

    public static NECommandData getDeleteMapCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac)
    {
        NECommandData command =
            new NECommandData(NECommand.DELETE_MAP);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.westWrkgFac = westWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westProtFac = westProtFac;
        command.is4fConfig = true;
        return command;
    }

    /**
     * startApsId and newApsId are stored as given, with no range check.
     */
    public static NECommandData getAddAPSIDCommand(Product ne,
        FacilityI eastFac, FacilityI westFac,
        int startApsId, int newApsId, String newSysId)
    {
        NECommandData command =
            new NECommandData(NECommand.ADD_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        command.startApsId = startApsId;
        command.newApsId = newApsId;
        command.newSysId = newSysId;
        return command;
    }

    public static NECommandData getAddAPSIDCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac,
        int startApsId, int newApsId, String newSysId)
    {
        NECommandData command =
            new NECommandData(NECommand.ADD_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.westWrkgFac = westWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westProtFac = westProtFac;
        command.startApsId = startApsId;
        command.newApsId = newApsId;
        command.newSysId = newSysId;
        command.is4fConfig = true;
        return command;
    }

    public static NECommandData getDeleteAPSIDCommand(Product ne,
        FacilityI eastFac, FacilityI westFac, int apsid)
    {
        NECommandData command =
            new NECommandData(NECommand.DELETE_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        command.apsId = apsid;
        return command;
    }

    public static NECommandData getDeleteAPSIDCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac, int apsid)
    {
        NECommandData command =
            new NECommandData(NECommand.DELETE_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westWrkgFac = westWrkgFac;
        command.westProtFac = westProtFac;
        command.apsId = apsid;
        command.is4fConfig = true;
        return command;
    }

    public static NECommandData getEditAPSIDCommand(Product ne,
        FacilityI eastFac, FacilityI westFac,
        int oldApsId, int newApsId, String newSysId)
    {
        NECommandData command =
            new NECommandData(NECommand.EDIT_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        command.oldApsId = oldApsId;
        command.newApsId = newApsId;
        command.newSysId = newSysId;
        return command;
    }

    public static NECommandData getEditAPSIDCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac,
        int oldApsId, int newApsId, String newSysId)
    {
        NECommandData command =
            new NECommandData(NECommand.EDIT_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.westWrkgFac = westWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westProtFac = westProtFac;
        command.oldApsId = oldApsId;
        command.newApsId = newApsId;
        command.newSysId = newSysId;
        command.is4fConfig = true;
        return command;
    }

    public static NECommandData getSwapAPSIDCommand(Product ne,
        FacilityI eastFac, FacilityI westFac, int apsid1, int apsid2)
    {
        NECommandData command =
            new NECommandData(NECommand.SWAP_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        command.apsId1 = apsid1;
        command.apsId2 = apsid2;
        return command;
    }

    public static NECommandData getSwapAPSIDCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac, int apsid1, int apsid2)
    {
        NECommandData command =
            new NECommandData(NECommand.SWAP_APSID);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.westWrkgFac = westWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westProtFac = westProtFac;
        command.apsId1 = apsid1;
        command.apsId2 = apsid2;
        command.is4fConfig = true;
        return command;
    }

    public static NECommandData getRenameMapCommand(Product ne,
        FacilityI eastFac, FacilityI westFac, String label)
    {
        NECommandData command =
            new NECommandData(NECommand.RENAME_MAP);
        command.ne = ne;
        command.eastWrkgFac = eastFac;
        command.eastProtFac = westFac;
        command.label = label;
        return command;
    }

    public static NECommandData getRenameMapCommand(Product ne,
        FacilityI eastWrkgFac, FacilityI westWrkgFac,
        FacilityI eastProtFac, FacilityI westProtFac, String label)
    {
        NECommandData command =
            new NECommandData(NECommand.RENAME_MAP);
        command.ne = ne;
        command.eastWrkgFac = eastWrkgFac;
        command.westWrkgFac = westWrkgFac;
        command.eastProtFac = eastProtFac;
        command.westProtFac = westProtFac;
        command.label = label;
        command.is4fConfig = true;
        return command;
    }

    /**
     * Private, so every instance comes from a factory; the command kind is fixed for the
     * instance's lifetime.
     */
    private NECommandData(NECommand command)
    {
        this.command = command;
    }

    public NECommand getCommand()
    {
        return command;
    }

    public int getApsid()
    {
        return apsId;
    }

    public int getApsid1()
    {
        return apsId1;
    }

    public int getApsid2()
    {
        return apsId2;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }

    /**
     * Returns eastProtFac, which two-facility commands fill with their west facility.
     */
    public FacilityI getEvenFac()
    {
        return eastProtFac;
    }

    public String getLabel()
    {
        return label;
    }

    public Product getNe()
    {
        return ne;
    }

    public int getNewapsid()
    {
        return newApsId;
    }

    public String getNewSysid()
    {
        return newSysId;
    }

    /**
     * Returns the same field as getEastWorkingFac.
     */
    public FacilityI getOddFac()
    {
        return eastWrkgFac;
    }

    public FacilityI getEastWorkingFac()
    {
        return eastWrkgFac;
    }

    /**
     * Stays null unless a four-facility factory or the non-2F ADD_MAP path built the command.
     */
    public FacilityI getWestWorkingFac()
    {
        return westWrkgFac;
    }

    public FacilityI getEastProtectionFac()
    {
        return eastProtFac;
    }

    public FacilityI getWestProtectionFac()
    {
        return westProtFac;
    }

    public Port getOddPort()
    {
        return oddPort;
    }

    public int getOldapsid()
    {
        return oldApsId;
    }

    public int getStartapsid()
    {
        return startApsId;
    }

    public boolean isRefreshProtectionGroups()
    {
        return refreshProtectionGroups;
    }

    public boolean is4fConfig()
    {
        return is4fConfig;
    }

}
