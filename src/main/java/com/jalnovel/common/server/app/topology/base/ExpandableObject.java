package com.jalnovel.common.server.app.topology.base;

/**
 * Base for model objects holding a fixed domain, a shared domain extension and a mutable graphical
 * delegate.
 */
public abstract class ExpandableObject<T> {
	private final Domain domain;
	private final T domainExtention;
	private Object graphicalDelegate;

	public ExpandableObject(Domain theDomain, T theDomainExtention) {
		graphicalDelegate = null;

		domain = theDomain;
		domainExtention = theDomainExtention;
	}

	public Domain getDomain() {
		return domain;
	}

	public T getDomainExtention() {
		return domainExtention;
	}

	public Object getGraphicalDelegate() {
		return graphicalDelegate;
	}

	public void setGraphicalDelegate(Object graphicalDelegate) {
		this.graphicalDelegate = graphicalDelegate;
	}

	/**
	 * The domain-specific extension object will not be modified.
	 * The domain-specific extension class must encapsulate itself from this
	 * class, i.e., it will handle its own synchronization of any thread-safe
	 * methods, since it is shared between objects and access will not be
	 * synchronized by anything in this class.
	 */
	public void duplicateAttributes(ExpandableObject<T> originalObject) {
		// Only the graphical delegate is copied; domain and extension stay as set in the
		// constructor.
		graphicalDelegate = originalObject.getGraphicalDelegate();
	}
}
