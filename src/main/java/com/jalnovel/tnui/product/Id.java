/*
 * Holds an identifier as one or two lists of ints plus a fixed text form, in which components are
 * joined by '-' and a two-part Id separates its lists with '/'. The int arrays and the text are
 * filled together by each constructor and never change afterwards. equals and hashCode look only
 * at the arrays, never at the text, so an Id built from "01-2" equals one built from {1,2} even
 * though their toString results differ ("01-2" against "1-2").
 */
package com.jalnovel.tnui.product;

import java.util.StringTokenizer;

public class Id implements Cloneable{

    private final String stringValue;
    public final int[] value;
    public final int[] value2;

    public Id(int[] n) {
        StringBuffer tmp = new StringBuffer();
        value = new int[n.length];
        value2 = new int[0];
        // i is advanced inside the append so the separator goes only between components: {3,4,5}
        // gives "3-4-5", {7} gives "7", and an empty array gives "".
        for (int i = 0; i < n.length;) {
            value[i] = n[i];
            tmp.append(String.valueOf(n[i++]));
            if (i < n.length) tmp.append('-');
        }
        this.stringValue = tmp.toString();
    }

    public Id(int n) {
        value = new int[1];
        value2 = new int[0];
        value[0] = n;
        this.stringValue = String.valueOf(n);
    }

    /**
     * The text is kept exactly as passed rather than rebuilt from the parsed numbers, so toString
     * returns the caller's spelling. Each token must parse as an int or parseInt's
     * NumberFormatException leaves the constructor; an empty string yields no tokens and an empty
     * value array.
     */
    public Id(String s) {
        StringTokenizer parser = new StringTokenizer(s,"-");
        this.stringValue = s;
        this.value = new int[parser.countTokens()];
        this.value2 = new int[0];
        for (int i = 0; parser.hasMoreTokens();) {
            value[i++] = Integer.parseInt(parser.nextToken());
        }
    }


    /**
     * The '/' is appended even when a list is empty: {1,2} with {} gives "1-2/", and {} with {9}
     * gives "/9".
     */
    public Id(int[] n, int[] n2) {

        StringBuffer tmp = new StringBuffer();
        value = new int[n.length];
        value2 = new int[n2.length];
        int i;
        for (i = 0; i < n.length; i++) {
            this.value[i] = n[i];
            tmp.append(String.valueOf(n[i]));
            if (i < (n.length-1)) {
                tmp.append('-');
            }
        }
        tmp.append('/');
        for (i = 0; i < n2.length; i++) {
            this.value2[i] = n2[i];
            tmp.append(String.valueOf(n2[i]));
            if (i < (n2.length-1)) {
                tmp.append('-');
            }
        }
        this.stringValue = tmp.toString();

    }
    public boolean equals(Object aThat) {
        if (aThat instanceof Id) {
            Id id2 = (Id)aThat;
            // Lengths are checked first so the element loops below never index past the shorter
            // array.
            if ((this.value.length != id2.value.length)
                || (this.value2.length != id2.value2.length)) {
                return false;
            }
            for (int i = 0; i < this.value.length; i++) {
                if (this.value[i] != id2.value[i]) {
                    return false;
                }
            }
            for (int i = 0; i < this.value2.length; i++) {
                if (this.value2[i] != id2.value2[i]) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sums every component of both lists, which keeps equal Ids on equal hashes; different Ids can
     * share a sum, for example {1,2}/{3} and {6} both give 6, and equals still tells them apart.
     */
    public int hashCode() {
        int total = 0;

        for (int i = 0; i < value.length; i++) {
            total+=value[i];
        }
        for (int i = 0; i < value2.length; i++) {
            total+=value2[i];
        }
        return total;
    }
    public String toString() {
        return this.stringValue;
    }
    /**
     * Rebuilds from the text when that gives back the same numbers; otherwise rebuilds from the
     * arrays, so a two-part Id's second list and negative components are carried over.
     */
    public Object clone() {
        String localStringValue = new String();
        if(this.toString()!=null) {
            localStringValue = new String(this.toString());
        }
        Id localId;
        // Only the two-array constructor puts a '/' in the text, so this branch keeps the second
        // list.
        if (localStringValue.indexOf('/') >= 0) {
            localId = new Id(this.value, this.value2);
        } else {
            localId = new Id(localStringValue);
            if (!localId.equals(this)) {
                localId = new Id(this.value);
            }
        }
        return(localId);
    }
}
