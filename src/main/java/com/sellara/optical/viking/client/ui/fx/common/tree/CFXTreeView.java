/*
 * Shows a container hierarchy as a tree of CWrapper items and opens a context menu for an element
 * on right click. initialize replaces the root with a tree built by addTreeItem, which walks child
 * containers recursively in AID order, and then installs the mouse handler. The contextMenu field
 * holds the menu last opened so that the next click can hide it. cleanUp removes the mouse
 * handler.
 */
package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltipManager;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;

import java.util.ArrayList;
import java.util.Collections;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class CFXTreeView extends TreeView<CWrapper> implements CFXCleanable
{
    /**
     * Context menu of the focused item
     */
    protected ContextMenu contextMenu;
    protected CFXTooltipManager tooltipManager;

    public CFXTreeView()
    {
        this(new CWrapper((CElement)null));
    }

    public CFXTreeView(CElement ceElement)
    {
        this(new CWrapper(ceElement));
    }

    public CFXTreeView(CWrapper ceWrapper)
    {
        initialize(ceWrapper);
    }

    public void setTooltipManager(CFXTooltipManager tooltipManager)
    {
        this.tooltipManager = tooltipManager;
    }

    public void initialize(CElement ceElement)
    {
        initialize(new CWrapper(ceElement));
    }

    public void initialize(CWrapper ceWrapper)
    {
        if(getRoot() != null)
        {
            // The old root's children are cleared before a new root is set.
            getRoot().getChildren().clear();
        }

        // A wrapper that is not a container passes null, for which addTreeItem returns null,
        // leaving the tree without a root. Each call replaces the earlier mouse handler, so
        // handlers do not pile up.
        setRoot(addTreeItem(null, ceWrapper.isContainer() ? (CContainer)ceWrapper.getElement() : null));

        // On mouse clicked event
        this.setOnMouseClicked(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent me)
            {
                // A primary click closes an open menu and drops the reference; a secondary click
                // closes any open menu and then builds a new one.
                if(MouseButton.PRIMARY == me.getButton())
                {
                    // Hide if showing
                    if((contextMenu != null) && contextMenu.isShowing())
                    {
                        contextMenu.hide();
                        contextMenu = null;
                    }
                }

                if(MouseButton.SECONDARY == me.getButton())
                {
                    if((contextMenu != null) && contextMenu.isShowing())
                        contextMenu.hide();

                    // The menu is built for the focused item, not one looked up from the click
                    // position; with no focused item, or no menu for the element, nothing opens.
                    TreeItem<CWrapper> treeItem = getFocusModel().getFocusedItem();
                    if(treeItem == null)
                        return;
                    CElement element = treeItem.getValue().getElement();

                    contextMenu = CFXContextMenu.getContextMenu(element);
                    if(contextMenu == null)
                        return;

                    // Shown at the pointer's screen coordinates, anchored to the node that fired
                    // the event.
                    contextMenu.show((Node)me.getSource(), me.getScreenX(), me.getScreenY());
                }
            }
        });
    }

    /**
     * Adds a tree item for the container and, recursively, for its child containers.
     */
    public TreeItem<CWrapper> addTreeItem(TreeItem<CWrapper> treeItem, CContainer container)
    {
        // Each item is attached to its parent before its own children are added, so the tree is
        // built depth first. Only CContainer children get items; other elements are skipped.
        // Children are ordered by CStatic.COMPARATOR_AID, not by the order getElements returns.
        TreeItem<CWrapper> result = null;
        try
        {
            if(container != null)
            {
                result = new TreeItem<CWrapper>(new CWrapper(container));

                if(treeItem != null)
                    treeItem.getChildren().add(result);

                ArrayList<CElement> list = new ArrayList<CElement>();
                list.addAll(container.getElements(false));
                Collections.sort(list, CStatic.COMPARATOR_AID);
                for(CElement e : list)
                    if(e instanceof CContainer)
                        addTreeItem(result, (CContainer)e);
            }
        }
        catch(Exception x)
        {
            // A failure is only printed. The caller gets the item built so far, or null if it
            // failed before the item was created, and a failure deeper down leaves that subtree
            // partly built.
            x.printStackTrace();
        }

        return result;
    }

    @Override
    public void cleanUp()
    {
        // Only the mouse handler is removed; an open context menu is not hidden here.
        this.setOnMouseClicked(null);
    }
}
