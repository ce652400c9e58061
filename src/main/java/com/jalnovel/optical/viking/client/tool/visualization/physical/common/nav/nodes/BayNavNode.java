/*
 * Navigation tree node for a bay, labelled "Bay: " plus the id. A null id is rejected with an
 * IllegalArgumentException once the label is built.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes;

public class BayNavNode extends NavNode{

	private static final long serialVersionUID = 5019051270076330111L;
	private static final String BAY_LABEL = "Bay: ";

	private final String bayId;

	public BayNavNode(String bayId) {
		super(NodeType.BAY, BAY_LABEL + bayId);
		checkNull(bayId, "BayId cannot be null");
		this.bayId = bayId;
	}

	public String getBayId() {
		return this.bayId;
	}



}
