package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * C-Series AID object which is used to uniquely identify objects like shelves, circuit-packs, slots and ports
 * within the network element.
 */
public class CAID implements Comparable<CAID> {

    /**
     * The AID type of the AID object.
     */
    protected String type;

    /**
     * Number of integer identifiers to uniquely identify the element.
     */
    protected Integer[] ids;

    /**
     * String version of the AID object.
     */
    protected String string;

    /**
     * CAID constructor.
     * <p>
     * Parses a string supposed to be in the following format:
     * <TYPE-INT-INT-...-INT>
     * <p>
     * A missing or null object is still an AID object but yields and undefined type and zero ID's.
     *
     * @param s AID in string form.
     */
    public CAID(String s) {
        // Null becomes the empty string, so the text form of a parsed AID is never null.
        string = (s != null) ? s.trim() : "";
        String[] strings = string.split("-");
        ArrayList<Integer> tids = new ArrayList<>();
        ids = new Integer[0];
        // Numeric tokens become ids in order. Every other token joins the type with a dash, e.g.
        // "ETH-10G-1-2" gives type "ETH-10G" and ids [1, 2].
        for (int i = 0; i < strings.length; i++) {
            try {
                tids.add(Integer.parseInt(strings[i]));
            } catch (NumberFormatException e) {
                type = (type != null) ? type : "";
                type += (i > 0) ? "-" : "";
                type += strings[i];
            }
        }
        // Null or empty input splits into one empty token, so it ends here as <undefined> with no
        // ids.
        if ((type == null) || type.isEmpty()) {
            type = "<undefined>";
        }
        ids = tids.toArray(ids);
    }

    /**
     * CAID constructor.
     * <p>
     * The type is supposed to modeled as follows: <TYPE-INT-INT-...-INT>
     *
     * @param type The AID type.
     * @param ids  The corresponding ID's of the type for unique identification of an object, e.g. slot, circuit-pack or port.
     */
    public CAID(String type, Integer... ids) {
        this.type = (type != null) ? type : "<undefined>";
        this.ids = (ids != null) ? ids : new Integer[0];
        // The text form is rebuilt from the arguments, e.g. ("SLOT", 3, 4) gives "SLOT-3-4".
        string = type;
        for (int i = 0; i < ids.length; i++) {
            string += "-" + ids[i];
        }
    }

    /**
     * Returns the AID type which identifies the entity.
     *
     * @return Returns the AID type.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the dash separated ID representation of the AID.
     *
     * @return Returns the ID representation of the AID.
     */
    public String getID() {
        // Ids are joined by dashes without the type, e.g. [1, 2] gives "1-2"; no ids give an empty
        // string.
        String id = "";
        for (int i = 0; i < ids.length; i++) {
            if (id.length() != 0) {
                id += "-";
            }
            id += ids[i];
        }
        return id;
    }

    /**
     * Returns the i-th ID of this AID or -1 if it does not exist.
     *
     * @param position The position of the ID to return.
     * @return Returns the i-th ID of this AID or -1 if it does not exist.
     */
    public int getInteger(int position) {
        // The position must not be negative; a position past the end yields -1.
        return (position < ids.length) ? ids[position] : -1;
    }

    /**
     * Returns the number of integer id's part of this AID.
     *
     * @return Returns the number of integer id's part of this AID.
     */
    public int getNumberOfIntegers() {
        return ids.length;
    }

    /**
     * @return Returns the shelf ID of this AID.
     */
    public int getShelfInteger() {
        return getInteger(0);
    }

    /**
     * @return Returns the circuit pack ID of this AID.
     */
    public int getCircuitPackInteger() {
        return getInteger(1);
    }

    /**
     * @return Returns the port ID of this AID.
     */
    public int getPortInteger() {
        return getInteger(2);
    }

    /**
     * Returns the parent AID of this AID.
     *
     * @return Returns the parent AID of this AID.
     */
    public CAID getParent() {
        // Drops the last id and keeps the type, e.g. ids [1, 2, 3] give [1, 2]; one id or none
        // gives no ids.
        Integer[] ints = (ids.length <= 1) ? new Integer[0] : new Integer[ids.length - 1];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = ids[i];
        }
        return new CAID(type, ints);
    }

    /**
     * Returns true if this AID is a children of the parameter AID.
     *
     * @param aid
     * @return Return true if this AID is a children of the parameter AID.
     */
    public boolean isChildren(CAID aid) {
        if (aid != null) {
            // Compares ids only, so the types may differ.
            return Arrays.equals(getParent().ids, aid.ids);
        } else {
            return false;
        }
    }

    /**
     * Returns true if this AID is a parent of the parameter AID.
     *
     * @param aid
     * @return Return true if this AID is a parent of the parameter AID.
     */
    public boolean isParent(CAID aid) {
        if (aid != null) {
            // As in isChildren, the types are ignored.
            return Arrays.equals(ids, aid.getParent().ids);
        } else {
            return false;
        }
    }

    /**
     * Returns true if the AID's are equal, i.e. if object type and ID's are the same.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof CAID) ? ((CAID) o).type.equals(type) && Arrays.equals(((CAID) o).ids, ids) : false;
    }

    @Override
    public int hashCode() {
        return string.hashCode();
    }

    /**
     * AID comparator function returns an arbitrary but unique representation of the order of the type of AID's.
     *
     * @return Return the comparison between two AID's.
     */
    @Override
    public int compareTo(CAID o) {
        if (o == null) {
            return 1;
        }
        // AIDs with no ids sort before any with ids; null sorts before everything.
        if (ids == null || ids.length == 0) {
            return ((o.ids == null) || (o.ids.length == 0)) ? 0 : -1;
        }
        if (o.ids == null || o.ids.length == 0) {
            return 1;
        }
        // Ids compare numerically position by position, so SLOT-2 sorts before SLOT-10. The type
        // only breaks ties.
        for (int i = 0; i < ids.length; i++) {
            if(i >= o.ids.length){
                return 1;
            }
            if (!ids[i].equals(o.ids[i])) {
                return Integer.compare(ids[i], o.ids[i]);
            }
        }
        if (ids.length < o.ids.length) {
            return -1;
        }
        return (type != null) ? type.compareTo(o.type) : ((o.type != null) ? -1 : 0);
    }

    /**
     * Returns the String representation of the AID which is uniquely indentifying the AID object.
     */
    @Override
    public String toString() {
        return string;
    }
}
