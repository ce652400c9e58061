package com.jalnovel.common.wizard;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/** Tree selection model that refuses the selection of steps that are not viewable. */
class FilteringTreeSelectionModel extends DefaultTreeSelectionModel
{
    /** Selects the paths unless the first one ends in a non viewable step. */
    @Override
    public void setSelectionPaths(TreePath[] pPaths)
    {
        // A null or empty array is ignored, so the current selection is kept rather than cleared.
        if (pPaths == null || pPaths.length == 0) return;
        Object objTree = pPaths[0].getLastPathComponent();
        if (objTree instanceof StepTreeNode)
        {
            Object objStep = ((StepTreeNode)objTree).getUserObject();
            // Only the first path is checked; later paths to non viewable steps are still selected
            // along with it.
            if (!((WFWStep)objStep).isViewable()) return;
        }
        super.setSelectionPaths(pPaths);
    }
}
