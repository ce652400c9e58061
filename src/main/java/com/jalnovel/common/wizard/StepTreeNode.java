package com.jalnovel.common.wizard;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class provides a <code>TreeNode</code> which wraps a WFWStep.
 */
public class StepTreeNode extends DefaultMutableTreeNode
{
	/** Model where this node will be added (or not). */
	private DefaultTreeModel treeModel;

	/** Constructor for the object. A StepTreeNode() wraps a WFWStep object. */
	public StepTreeNode(WFWStep step)
	{
		super(step, true);
	}

	/** Used to associate a StepTreeNode to the specified model and parent. */
	void addTo(DefaultMutableTreeNode theParent, DefaultTreeModel theTreeModel)
	{
		// The model is stored so that nodeChanged can notify it later; the parent's add call does
		// not notify the model itself.
		treeModel = theTreeModel;
		theParent.add(this);
	}

	/** Removes the node from the tree structure - and
	severs the association with the tree. */
	void removeFromTree()
	{
		// The model is cleared first, so later nodeChanged calls do nothing once the node is
		// detached.
		treeModel = null;
		removeFromParent();
	}

	/** Used to associate a StepTreeNode to the specified model, parent
	and child index. */
	void insertTo
	   (DefaultMutableTreeNode theParent, int index, DefaultTreeModel theTreeModel)
    {
		treeModel = theTreeModel;
		theParent.insert(this, index);
	}

	/** Returns the text of the wrapped step, or null if there is none. */
	@Override
	public String toString()
	{
		// This returns null with no user object; the renderers turn that into empty label text.
		if (userObject != null)
			return userObject.toString();
		else
			return null;
	}

	/** Informs the tree model that this node has changed.  */
	public void nodeChanged()
	{
		// Notification happens only while the node is both attached to a parent and tied to a
		// model.
		if ((treeModel != null) && (getParent() != null))
			treeModel.nodeChanged(this);
	}
}
