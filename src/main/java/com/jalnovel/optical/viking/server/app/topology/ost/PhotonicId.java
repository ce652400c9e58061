package com.jalnovel.optical.viking.server.app.topology.ost;

/**
 * PhotonicId is a class used to manage the components of the OST Port IDs and
 * OS IDs. The IDs may comprise three parts: TID, Shelf ID and Path ID.
 */
public abstract class PhotonicId {
    /**
     * Abstract base for dash-separated IDs; equality and hashing depend only on the formatted id
     * string.
     */
    protected static final String EMPTY_STR = ""; // $Public

    private String id = null; // String representation of the ID
    private String tid = null; // OS - Tid of the corresponding OS
    private Integer shelfId = null; // Optical Port - Shelf
    private Integer path = null; // Optical Port - Path

    public String getId() {
        return id;
    }

    public Integer getPath() {
        return path;
    }

    public Integer getShelfId() {
        return shelfId;
    }

    public String getTid() {
        return tid;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PhotonicId)) {
            return false;
        }

        final String objId = ((PhotonicId) obj).getId();

        // Two ids that are both null are equal, but hashCode falls back to identity for them, so
        // they can hash differently.
        if (id == null && objId == null) {
            return true;
        }

        if (id == null) {
            return false;
        }

        return id.equals(objId);
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        if (id == null) {
            return super.hashCode();
        } else {
            return id.hashCode();
        }
    }

    /*
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        if (id == null) {
            return EMPTY_STR;
        } else {
            return id;
        }
    }

    /**
     * Should build the string id representation from the id component.
     * 
     * @return string id
     */
    protected abstract String formatIdStr();

    /**
     * id is always rebuilt from the parts here, so subclasses must have formatIdStr ready before
     * this is called.
     */
    protected void setCommonIDComponents(final String tid,
            final Integer shelfId, final Integer path) {
        this.tid = tid;
        this.shelfId = shelfId;
        this.path = path;
        this.id = formatIdStr();
    }

    protected void clearCommonIdComponents() {
        tid = null;
        shelfId = null;
        path = null;
    }

    /**
     * Sets the string id directly. Note: This should only be used from
     * PhotonicId derivative.
     */
    protected void setId(final String id) {
        this.id = id;
    }

    /**
     * Returns {token, remainder} split at the last separator; with no separator the remainder is
     * null. For example, "a-b-c" gives {"c", "a-b"}.
     */
    protected String[] popRightToken(final String input, final int separator) {
        String token;
        String remainder;

        if (input == null) {
            return new String[] { null, null };
        }

        final int sepIndex = input.lastIndexOf(separator);

        if (sepIndex >= 0) {
            token = input.substring(sepIndex + 1);
            remainder = input.substring(0, sepIndex);
        } else {
            token = input;
            remainder = null;
        }

        return new String[] { token, remainder };
    }

    /**
     * The mirror of popRightToken, splitting at the first separator: "a-b-c" gives {"a", "b-c"}.
     */
    protected String[] popLeftToken(final String input, final int separator) {
        String token;
        String remainder;

        if (input == null) {
            return new String[] { null, null };
        }

        final int sepIndex = input.indexOf(separator);

        if (sepIndex >= 0) {
            token = input.substring(0, sepIndex);
            remainder = input.substring(sepIndex + 1);
        } else {
            token = input;
            remainder = null;
        }

        return new String[] { token, remainder };
    }
}
