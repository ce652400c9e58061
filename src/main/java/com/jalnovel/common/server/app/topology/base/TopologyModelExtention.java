package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * This class should be extended when developing a new register topology
 * domain.  Implementing classes must give this domain a valid domain type
 * (available from Domain class) and must register themselves back with the
 * appropriate TopologyModel using <code>super(<domain type>)</code> in their
 * constructor.  Failure to do so will result in the inability to operate
 * properly.
 *
 */
public abstract class TopologyModelExtention {
	private final Domain domain;
	protected final TopologyModel baseModel;

	/**
	 * Registers this instance with the shared model during construction, before any subclass
	 * fields are initialized.
	 */
	protected TopologyModelExtention(
		final Domain extDomain)
	{
		this.domain = extDomain;
		this.baseModel = TopologyModel.getModel();
		// Publishes this before the subclass constructor has run, so the model may see a partly
		// built extension.
		this.baseModel.setDomainExtention(extDomain, this);
	}

	/**
	 * @return the domain for this extension.
	 */
	public Domain getDomain() {
		return domain;
	}

	/**
	 * @return the TopologyModel being extended.
	 */
	public TopologyModel getBaseModel() {
		return baseModel;
	}

	/**
	 * The List may contain only Product instances.
	 */
	public abstract void loginStateChanged(final List<Product> loggedInProducts);
}
