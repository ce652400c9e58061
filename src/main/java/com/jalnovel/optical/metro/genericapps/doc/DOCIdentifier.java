package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.sm.utils.Id;

import net.jcip.annotations.Immutable;

/**
 * Identifies the DOC in a system.
 * 
 * The DOCIndentifier has three pieces of data - the original String used to generate the details except that it has the white space trimmed; a TID; a container id (like VC3Center, Card, Shelf).
 */
@Immutable
public class DOCIdentifier {

    private final String originalIdentifier;
    private final String tid;
    private final Id docId;

    /**
     * Instantiate the DOC container identifier with the given string.
     * 
     * @param aDOCIdentifierString not null.
     * @throws IllegalArgumentException if the parameter is null.
     */
    public DOCIdentifier(String aDOCIdentifierString) throws IllegalArgumentException {
        if (null == aDOCIdentifierString) {
            throw new IllegalArgumentException("Null input is not accepted.");
        }

        // Identity, equals and hashCode all use the trimmed text, so " A:B" and "A:B" are equal.
        this.originalIdentifier = aDOCIdentifierString.trim();

        int colonIndex = originalIdentifier.indexOf(':');
        String localTid;
        Id localDocId;

        // Without a colon, the whole string is the TID and there is no DOC Id.
        if (-1 == colonIndex) {
            localTid = originalIdentifier;
            localDocId = null;
        } else {
            localTid = originalIdentifier.substring(0, colonIndex);
            try {
                localDocId = createId(originalIdentifier.substring(colonIndex + 1, originalIdentifier.length()));
            } catch (RuntimeException e) {
                localDocId = null;
            }
        }
        this.tid = localTid;
        this.docId = localDocId;
    }

    /**
     * Create only the ID so we can customize it.
     * 
     * @param aidString string to create Aid.
     * @return new Id.
     */
    protected Id createId(String aidString) {
        Id id = new Id(aidString, true);
        id.setDisplayShelfID(true);
        return id;
    }

    /**
     * Compare contents of two DOCs.
     * 
     * @param aObj to compare to me.
     * @return true if they are equals.
     */
    public boolean equals(Object aObj) {

        if (aObj instanceof DOCIdentifier) {
            if (aObj == this) {
                return true;
            }

            return this.originalIdentifier.equals(((DOCIdentifier) aObj).originalIdentifier);
        }
        return false;
    }

    /**
     * The hashcode is based only on the trimmed original identifier.
     */
    public int hashCode() {
        return originalIdentifier.hashCode();
    }

    /**
     * Produces the String representation of the {@link DOCIdentifier}which is the same as the input for the constructor modulo any trims that had to occur.
     */
    public String toString() {
        return originalIdentifier;
    }

    /**
     * Gets the component id.
     * 
     * @return component id (the slot of the container).
     */
    public int getInstance() {
        // Throws NullPointerException when no DOC Id was parsed; getShelf does the same.
        return docId.getSlot();
    }

    /**
     * Gets the shelf id of the container.
     * 
     * @return the shelf id of the container.
     */
    public int getShelf() {
        return docId.getShelfId();
    }

    /**
     * The TID associted with the Network Object .
     * 
     * @return the tid.
     */
    public String getTID() {
        return tid;
    }

    /**
     * Gets the DOC {@link Id} associated with the container.
     * 
     * @return the object representation of the {@link Id}.
     */
    public Id getDocId() {
        return docId;
    }

    /**
     * Gets the DOC {@link Id} associated with the container in String format.
     * 
     * @return the String representation of the {@link Id} or an empty string.
     */
    public String getDocIdAsString() {
        if (null == docId) {
            return "";
        }
        return docId.getIdWithType();
    }
}
