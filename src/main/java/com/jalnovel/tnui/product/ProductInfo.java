/*
 * Holds the identity and display data of one network product entry, tagged as OSI or IP. Identity
 * fields are final and set by one of three constructors, while the four display strings are
 * public, mutable and annotated as guarded by the instance lock, which toString takes. Equality
 * depends on protocol: OSI entries match on system ID alone, IP entries on type, MAC, IP address
 * and TID, and hashCode hashes the same field sets so hash collections agree with equals.
 */
package com.jalnovel.tnui.product;

import java.util.Objects;

import net.jcip.annotations.GuardedBy;

public class ProductInfo {

    public enum Protocol {
        OSI, IP
    }

    /**
     * The OSI constructor fixes this to OSI; the other two constructors store whatever the caller
     * passes, including null.
     */
    final public Protocol protocol;
    final public String tid;
    final public String name;
    final public String systemID;
    final public String ipAddress;
    final public String ipAddress2;
    final public String siteId;
    final public String macAddress;
    final public String type;
    final public String comment;
    final public String supported;
    final public String parsedID;

    /**
     * Starts empty; toString reads it and the other guarded strings while holding this instance's
     * lock.
     */
    @GuardedBy("this")
    public String typeDisplay = "";

    @GuardedBy("this")
    public String supportDisplay = "";

    @GuardedBy("this")
    public String remoteShelf = "";

    @GuardedBy("this")
    public String member = "";

    // Constructor for OSI
    public ProductInfo(String tid, String name, String systemID,
            String type, String comment, String supported,
            String ipAddress, String macAddress, String parsedID) {
        // OSI entries get no second address or site id, so both are set to empty strings rather
        // than null.
        this.protocol = Protocol.OSI;
        this.tid = tid;
        this.name = name;
        this.systemID = systemID;
        this.type = type;
        this.comment = comment;
        this.supported = supported;
        this.ipAddress = ipAddress;
        this.ipAddress2 = "";
        this.siteId = "";
        this.macAddress = macAddress;
        this.parsedID = parsedID;
    }

    // Constructor with a second IP address and a site id; null values become empty strings
    public ProductInfo(Protocol protocol, String tid, String name,
            String systemID, String type, String comment, String supported,
            String ipAddress, String ipAddress2, String siteId,
            String macAddress, String parsedID) {
        this.protocol = protocol;
        this.tid = tid;
        this.name = name;
        this.systemID = systemID;
        this.type = type;
        this.comment = comment;
        this.supported = supported;
        this.ipAddress = ipAddress;
        // Null is turned into an empty string so toString and callers never see null here, unlike
        // the other string fields.
        if (ipAddress2 == null)
            this.ipAddress2 = "";
        else
            this.ipAddress2 = ipAddress2;
        if (siteId == null)
            this.siteId = "";
        else
            this.siteId = siteId;
        this.macAddress = macAddress;
        this.parsedID = parsedID;
    }

    /**
     * Same as the constructor above, but the second address and site id are always empty strings.
     */
    public ProductInfo(Protocol protocol, String tid, String name,
            String systemID, String type, String comment, String supported,
            String ipAddress, String macAddress, String parsedID) {

        this.protocol = protocol;
        this.tid = tid;
        this.name = name;
        this.systemID = systemID;
        this.type = type;
        this.comment = comment;
        this.supported = supported;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.parsedID = parsedID;
        this.ipAddress2 = "";
        this.siteId = "";
    }

    public boolean sameTID(ProductInfo other) {
        // Null-safe comparison: a reference match covers both TIDs being null, so two null TIDs
        // count as equal, while a null TID against a non-null one does not.
        if (other == null)
            return false;
        if (this.tid == other.tid)
            return true;
        if (this.tid != null) {
            if (this.tid.equals(other.tid))
                return true;
        }
        return false;
    }

    public boolean sameIP(ProductInfo other) {
        if (other == null)
            return false;
        if (this.ipAddress == other.ipAddress)
            return true;
        if (this.ipAddress != null) {
            if (this.ipAddress.equals(other.ipAddress))
                return true;
        }
        return false;
    }

    public boolean sameMAC(ProductInfo other) {
        if (other == null)
            return false;
        if (this.macAddress == other.macAddress)
            return true;
        if (this.macAddress != null) {

            if (this.macAddress.equals(other.macAddress))
                return true;
        }
        return false;
    }

    public boolean sameType(ProductInfo other) {
        if (other == null)
            return false;
        if (this.type == other.type)
            return true;
        if (this.type != null) {
            if (this.type.equals(other.type))
                return true;
        }
        return false;
    }

    public boolean sameSystemId(ProductInfo other) {
        if (other == null)
            return false;
        if (this.systemID == other.systemID)
            return true;
        if (this.systemID != null) {
            if (this.systemID.equals(other.systemID))
                return true;
        }
        return false;
    }

    /**
     * Equals implementation that uses Gateway specific logic.
     * 
     * @param anObject
     *            the ProductInfo object being compared
     * @return whether or not the specified Object represents the same gateway
     */
    public boolean equals(ProductInfo anObject) {
        boolean result = false;
        if (anObject != null) {
            // Entries with different protocols, for example one OSI and one IP, fall through both
            // branches and are never equal.
            if ((this.protocol == Protocol.OSI)
                    && (anObject.protocol == Protocol.OSI)) {
                if (this.sameSystemId(anObject)) {
                    result = true;
                }
            } else if ((this.protocol == Protocol.IP)
                    && (anObject.protocol == Protocol.IP)) {
                // All four must match; name, comment, ipAddress2 and siteId play no part in IP
                // equality.
                if (this.sameType(anObject) && this.sameMAC(anObject)
                        && this.sameIP(anObject) && this.sameTID(anObject)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * hashCode uses the same protocol-specific fields as equals(), so hash-based collections
     * agree with equals().
     */
    @Override public boolean equals(Object anObject) {
        // instanceof is false for null, so equals(null) returns false without reaching the typed
        // overload.
        if (!(anObject instanceof ProductInfo)) {
            return false;
        }
        return this.equals((ProductInfo) anObject);
    }

    @Override public int hashCode() {
        if (protocol == Protocol.OSI)
            return Objects.hash(protocol, systemID);
        if (protocol == Protocol.IP)
            return Objects.hash(protocol, type, macAddress, ipAddress, tid);
        // An entry with a null protocol hashes to 0.
        return 0;
    }

    @Override public String toString() {
        String result = null;
        // Fallback value kept if building the detailed string throws.
        result = super.toString();
        try { // in case the string is not available
            synchronized (this) {
                // protocol.toString() throws NullPointerException when protocol is null; the catch
                // below then leaves the Object.toString() value from above.
                result = "protocol=" + protocol.toString() + ",tid=" + tid + ",remoteShelf=" + remoteShelf
                        + "member=" + member + ",name=" + name
                        + ",systemID=" + systemID + ",type=" + type
                        + ",comment=" + comment + ",supported=" + supported
                        + ",ipAddress=" + ipAddress + ",ipAddress2=" + ipAddress2
                        + ",siteId=" + siteId + ",macAddress=" + macAddress
                        + ",parsedID=" + parsedID;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

}
