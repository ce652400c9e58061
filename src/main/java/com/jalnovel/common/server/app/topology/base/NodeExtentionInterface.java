/*
 * Domain-specific side of a Node: it supplies the node's name, port text and duplicates, and
 * receives callbacks. Node calls portRemoved and portsCleared after changing its port list.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.List;

public interface NodeExtentionInterface {

	public Node duplicateNode();

	public Node duplicate4fNode();

	public String getName();

	public String getPortsString();

	public void setName(final String name);

	public void updateNodeRichness(List<Product> nes);

	public void portAdded(Port port);

	public void portsCleared();

	public void portRemoved(Port port);

}
