package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * Domain-specific extension of the topology model; registers itself with the base model on construction.
 */
public abstract class TopologyModelExtention {
	private final Domain domain;
	protected final TopologyModel baseModel;


	protected TopologyModelExtention(final Domain extDomain) {
		this.domain = extDomain;
		baseModel = TopologyModel.getModel();
		// Registers in the constructor, before subclass fields are set, so the base model must not
		// call back into this object yet.
		baseModel.setDomainExtention(extDomain, this);
	}

	public Domain getDomain() {
		return domain;
	}

	public TopologyModel getBaseModel() {
		return baseModel;
	}


	/**
	 *
	 * @param products
	 *          List of logged in products.
	 */
	public abstract void loginStateChanged(final List<Product> products);
}
