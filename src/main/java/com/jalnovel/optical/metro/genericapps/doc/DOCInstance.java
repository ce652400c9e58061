package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;

import net.jcip.annotations.Immutable;

/**
 * DOCInstace (Wrapper to keep AID).
 */
@Immutable
public abstract class DOCInstance extends DataInstance {

    private final Id aid;

    /**
     * Constructor.
     * 
     * @param data properties for the object.
     * @throws IllegalArgumentException if there is no AID in the supplied PropertiesI.
     */
    public DOCInstance(PropertiesI data) throws IllegalArgumentException {
        super(data);

        String aidString = getProperty(getAIDKey());

        // Only the literal "-" is rejected here; other values are passed to createId.
        if ("-".equals(aidString)) {
            throw new IllegalArgumentException("DOCInstance created - no AID");
        }
        this.aid = createId(aidString);
    }

    /**
     * Create only the ID so we can customize it.
     * 
     * @param aidString string to create aid.
     * @return new Id.
     */
    protected Id createId(String aidString) {
        Id id = new Id(aidString, true);
        id.setDisplayShelfID(true);
        return id;
    }

    /**
     * Get Id.
     * 
     * @return Id of the DOC.
     */
    public Id getAID() {
        return aid;
    }

    /**
     * Gets the AID Key.
     * 
     * @return the AID key.
     */
    protected abstract String getAIDKey();

    public boolean equals(Object aObj) {

        if (aObj instanceof DOCInstance) {
            if (aObj == this) {
                return true;
            }

            // Equality needs both the same AID and equal superclass data.
            return this.aid.equals(((DOCInstance) aObj).aid) && super.equals(aObj);
        }
        return false;
    }

    /**
     * Combines the hash of the AID with the hash of the superclass.
     */
    public int hashCode() {
        return aid.hashCode() + super.hashCode();
    }

}
