/*
 * Carries one network-element command and its arguments. The constructor is private, so instances
 * come only from the static factories, one per NECommand constant. Each factory sets the command,
 * the fields that command needs and nothing else. Fields a command does not use keep their
 * defaults: -1 for APSID ints, null for references and false for the refresh flag. There are no
 * setters, so a reader checks getCommand() to learn which getters carry data.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.tnui.product.Product;

public class NECommandData {

    /**
     * The only final field; it tells which of the fields below the factory filled.
     */
    private final NECommand command;
    private Product ne                              = null;
    private FacilityI oddFac                         = null;
    private FacilityI evenFac                        = null;
    private boolean refreshProtectionGroups         = false;
    private Port oddPort                            = null;

    private Configuration configuration             = null;      
    /**
     * -1 means "not set by this command", e.g. a DELETE_APSID command leaves startapsid, newapsid,
     * oldapsid, apsid1 and apsid2 at -1 and sets only apsid.
     */
    private int startapsid                          = -1;
    private int newapsid                            = -1;
    private String newSysid                         = null;
    private int oldapsid                            = -1;
    private int apsid1                              = -1;
    private int apsid2                              = -1;
    private int apsid                               = -1;
    private String label                            = null;

    
    /**
     * Builds REFRESH_MODEL; the flag tells the receiver whether protection groups are also to be
     * refreshed.
     */
    public static NECommandData getRefreshModelCommand(Product ne, FacilityI oddFac, FacilityI evenFac,
            boolean refreshProtectionGroups) {
        NECommandData command = new NECommandData(NECommand.REFRESH_MODEL);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        command.refreshProtectionGroups = refreshProtectionGroups;
        return command;
    }

    /**
     * ADD_MAP, unlike the other factories, takes a port and works out the NE and both facilities
     * itself; the even port comes from the odd port's node's BLSRNode extension.
     */
    public static NECommandData getAddMapCommand(Port oddPort, Configuration configuration) {

        NECommandData command = new NECommandData(NECommand.ADD_MAP);
        command.oddPort = oddPort;
        command.configuration = configuration;

        // A null port, node, extension or even port, or an extension of the wrong type, is caught
        // and printed, and the command is still returned. It keeps whatever was assigned before
        // the failing step, e.g. ne and oddFac but no evenFac if the even port's extension is
        // missing.
        try {
            Node node = oddPort.getNode();
            BLSRNode blsrNode = (BLSRNode)node.getDomainExtention();
            Port evenPort = blsrNode.getEvenPort();
            command.ne = blsrNode.getProduct();
            command.oddFac = ((BLSRPort)oddPort.getDomainExtention()).getFacility();
            command.evenFac = ((BLSRPort)evenPort.getDomainExtention()).getFacility();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return command;
    }

    public static NECommandData getDeleteMapCommand(Product ne, FacilityI oddFac, FacilityI evenFac) {
        NECommandData command = new NECommandData(NECommand.DELETE_MAP);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        return command;
    }

    /**
     * ADD_APSID carries a starting APSID, the new APSID and a new system id string.
     */
    public static NECommandData getAddAPSIDCommand(Product ne, FacilityI oddFac, FacilityI evenFac,
            int startapsid, int newapsid, String newSysid) {
        NECommandData command = new NECommandData(NECommand.ADD_APSID);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        command.startapsid = startapsid;
        command.newapsid = newapsid;
        command.newSysid  = newSysid;
        return command;
    }

    public static NECommandData getDeleteAPSIDCommand(Product ne, FacilityI oddFac, FacilityI evenFac, int apsid) {
        NECommandData command = new NECommandData(NECommand.DELETE_APSID);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        command.apsid = apsid;
        return command;
    }

    /**
     * EDIT_APSID carries the APSID being replaced (oldapsid) together with its new value and
     * system id.
     */
    public static NECommandData getEditAPSIDCommand(Product ne, FacilityI oddFac, FacilityI evenFac,
            int oldapsid, int newapsid, String newSysid) {
        NECommandData command = new NECommandData(NECommand.EDIT_APSID);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        command.oldapsid = oldapsid;
        command.newapsid = newapsid;
        command.newSysid = newSysid;
        return command;
    }

    /**
     * SWAP_APSID carries the two APSIDs to exchange in apsid1 and apsid2.
     */
    public static NECommandData getSwapAPSIDCommand(Product ne, FacilityI oddFac, FacilityI evenFac,
            int apsid1, int apsid2) {
        NECommandData command = new NECommandData(NECommand.SWAP_APSID);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        command.apsid1 = apsid1;
        command.apsid2 = apsid2;
        return command;
    }

    public static NECommandData getRenameMapCommand(Product ne, FacilityI oddFac, FacilityI evenFac, String label) {
        NECommandData command = new NECommandData(NECommand.RENAME_MAP);
        command.ne = ne;
        command.oddFac = oddFac;
        command.evenFac = evenFac;
        command.label = label;
        return command;
    }

    /**
     * Private, so every instance goes through a factory and has a non-null command only if the
     * factory passes one.
     */
    private NECommandData(NECommand command) {
        this.command = command;
    }

    /**
     * @return command
     */
    public NECommand getCommand() {
        return command;
    }

    /**
     * @return apsid
     */
    public int getApsid() {
        // Is -1 unless the command came from getDeleteAPSIDCommand.
        return apsid;
    }

    /**
     * @return apsid1
     */
    public int getApsid1() {
        // Is -1 unless the command came from getSwapAPSIDCommand, as is getApsid2.
        return apsid1;
    }

    /**
     * @return apsid2
     */
    public int getApsid2() {
        return apsid2;
    }

    /**
     * @return configuration
     */
    public Configuration getConfiguration() {
        // Is null unless the command came from getAddMapCommand.
        return configuration;
    }

    /**
     * @return evenFac
     */
    public FacilityI getEvenFac() {
        return evenFac;
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return ne
     */
    public Product getNe() {
        return ne;
    }

    /**
     * @return newapsid
     */
    public int getNewapsid() {
        // Set only by the ADD_APSID and EDIT_APSID factories; -1 otherwise.
        return newapsid;
    }

    /**
     * @return newSysid
     */
    public String getNewSysid() {
        return newSysid;
    }

    /**
     * @return oddFac
     */
    public FacilityI getOddFac() {
        return oddFac;
    }

    /**
     * @return oddPort
     */
    public Port getOddPort() {
        // Non-null only for ADD_MAP, and only if a non-null port was passed in.
        return oddPort;
    }

    /**
     * @return oldapsid
     */
    public int getOldapsid() {
        return oldapsid;
    }

    /**
     * @return startapsid
     */
    public int getStartapsid() {
        return startapsid;
    }

    /**
     * @return refreshProtectionGroups
     */
    public boolean isRefreshProtectionGroups() {
        // Can be true only for a REFRESH_MODEL command.
        return refreshProtectionGroups;
    }
}
