package com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes;

import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

public class ShelfNavNode extends NavNode{

	private static final long serialVersionUID = 9001350674245250877L;

	private static final String SHELF_LABEL = "Shelf: ";

	private final String shelfId;
	private final String phyShelfId;
	private final String bayId;


	/**
	 * @param shelf the member shelf this node represents
	 * @param isBayIdSupported whether the bay id is part of the shelf display id
	 */
	public ShelfNavNode(MemberShelf shelf, boolean isBayIdSupported) {
		// Unlike the other node types there is no null check, and a null shelf fails with a
		// NullPointerException on this line.
		super(NodeType.SHELF,SHELF_LABEL + PhysicalUtilities.getShelfDisplayId(shelf, isBayIdSupported));
		// The shelf number is stored as a decimal string, for example 5 becomes "5".
		this.shelfId = Integer.toString(shelf.getShelfNumber());
		this.phyShelfId = shelf.getPhysicalShelf();
		this.bayId = shelf.getBayId();
	}

	/**
	 * @return the shelfId
	 */
	public String getShelfId() {
		return shelfId;
	}

	/**
	 * @return the phyShelfId
	 */
	public String getPhyShelfId() {
		return phyShelfId;
	}

	/**
	 * @return the bayId
	 */
	public String getBayId() {
		return bayId;
	}


}
