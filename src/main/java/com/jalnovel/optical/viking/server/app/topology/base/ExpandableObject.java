package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Base class for objects that belong to a domain and carry a domain specific
 * extention.
 * @param <T> type of the domain extention.
 */
public abstract class ExpandableObject<T> {

    private final Domain domain;
    private final T domainExtention;

    /**
     * Not final and not set by the constructor; it can be replaced later and is copied by
     * duplicateAttributes.
     */
    private Object graphicalDelegate = null;


    
    /**
     * Constructs a new object for the specified domain and extention.
     * @param theDomain Domain of this object.
     * @param theDomainExtention domain specific extention of this object.
     */
    public ExpandableObject(Domain theDomain, T theDomainExtention) {
        this.domain = theDomain;
        this.domainExtention = theDomainExtention;
    }


    /**
     * @return Domain of this object.
     */
    public Domain getDomain() {
        return domain;
    }


    /**
     * @return domain specific extention of this object.
     */
    public T getDomainExtention() {
        return domainExtention;
    }

    /**
     * @return the graphical delegate
     */
    public Object getGraphicalDelegate() {
        return this.graphicalDelegate;
    }

    /**
     * @param domainDelegate the graphical delegate to set
     */
    public void setGraphicalDelegate(Object domainDelegate) {
        this.graphicalDelegate = domainDelegate;
    }
    
    /**
     * Copy the graphical delegate from the original to this.
     * @param originalObject object whose graphical delegate is copied.
     */
    public void duplicateAttributes(ExpandableObject<T> originalObject) {
        // Only the delegate is copied. Domain and extension are final and come from this object's
        // own constructor, and the delegate object itself is shared, not cloned.
        this.graphicalDelegate = originalObject.getGraphicalDelegate();
    }

}
