/*
 * Builds a JavaFX tree of a network element's containers, starting at the element itself. Each
 * level is sorted by AID, and only children that pass the display filters are added. The filters
 * cover hidden classes, EMPTY and FILLER packs, submodules and the circuit pack type. The display
 * setters only store their flag, and the tree changes on the next initialize. With
 * setUseAOs(true), an NE listener rebuilds the tree whenever the element is refreshed or resources
 * are added or removed. A secondary click opens a context menu for the focused item, and cleanUp
 * drops the listener.
 */
package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;

/**
 * The tree of the resources of a network element: its shelves, slots, circuit packs and what they
 * hold. Which circuit packs it shows follows the circuit pack type of the shelf level view; empty
 * slots, fillers, submodules and element classes the user hides may be left out. With autonomous
 * reports in use, the tree is built again when the network element's resources change.
 */
public class CFXTreeViewResource<T extends CWrapper> extends XFXTreeView<T> {

    /**
     * Key prefixes that mark a circuit pack as an empty slot or a filler.
     */
    private static final String EMPTY = "EMPTY";
    private static final String FILLER = "FILLER";

    private final CNE ne;
    private T wrapper;
    /**
     * This type matches no narrowing case in isShown, so by default every circuit pack is shown.
     */
    private CFXSLVView.CircuitPackType circuitPackType = CFXSLVView.CircuitPackType.Provisioned_and_Physical;
    private boolean showEmpty = false;
    private boolean showFiller = false;
    private boolean showPEC = false;
    private boolean showSubmodule = true;
    /**
     * Records whether neListener is registered, so setUseAOs registers and removes it only once.
     */
    private boolean useAOs = false;
    private Set<Class<? extends CElement>> hidden = new HashSet<Class<? extends CElement>>();
    /**
     * Kept so the next click can hide a menu that is still open.
     */
    private ContextMenu contextMenu;

    /**
     * Only refreshes, additions and removals rebuild the tree. Changes, disposal and errors are
     * ignored.
     */
    private final CNEListener neListener = new CNEListener() {
        @Override
        public void neChanged(CNE changedNe) {
        }

        @Override
        public void neRefreshed(CNE refreshedNe) {
            rebuild();
        }

        @Override
        public void neDisposed(CNE disposedNe) {
        }

        @Override
        public void neError(CNE errorNe) {
        }

        @Override
        public void resourcesChanged(List<CElement> resources) {
        }

        @Override
        public void resourcesAdded(List<CElement> resources) {
            rebuild();
        }

        @Override
        public void resourcesRemoved(List<CElement> resources) {
            rebuild();
        }
    };

    @SuppressWarnings("unchecked")
    public CFXTreeViewResource(CNE ne) {
        this.ne = ne;
        // Cells show the wrapper's text. With showPEC set and a PEC present, the PEC follows in
        // parentheses, so an item A with PEC P reads "A (P)".
        setCellFactory(view -> new TreeCell<T>() {
            @Override
            protected void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                    return;
                }
                Object pec = item.getElement() != null ? item.getElement().getProperty(CStatic.PEC) : null;
                setText(showPEC && pec != null ? item + " (" + pec + ")" : item.toString());
            }
        });
        setOnMouseClicked(me -> {
            if (contextMenu != null && contextMenu.isShowing()) {
                contextMenu.hide();
            }
            // The menu is built for the focused item, and a menu with no items is not shown.
            TreeItem<T> treeItem = getFocusModel().getFocusedItem();
            if (MouseButton.SECONDARY == me.getButton() && treeItem != null) {
                contextMenu = CFXContextMenu.createContextMenu(treeItem.getValue().getElement());
                if (!contextMenu.getItems().isEmpty()) {
                    contextMenu.show((Node) me.getSource(), me.getScreenX(), me.getScreenY());
                }
            }
        });
        // The listener is not registered here, so the tree is static until setUseAOs(true).
        initialize((T) new CWrapper(ne));
    }

    private void rebuild() {
        // Deferred to the FX application thread, where the tree may be changed. The tree is
        // rebuilt from the last wrapper given to initialize.
        Platform.runLater(() -> initialize(wrapper));
    }

    @Override
    public void initialize(T value) {
        wrapper = value;
        // A container wrapper gets the full filtered subtree. Any other wrapper becomes a lone
        // root item.
        setRoot(value.isContainer() ? addTreeItem(null, (CContainer) value.getElement()) : new TreeItem<T>(value));
        if (getRoot() != null) {
            getRoot().setExpanded(true);
        }
    }

    public T getWrapper() {
        return wrapper;
    }

    @SuppressWarnings("unchecked")
    private TreeItem<T> addTreeItem(TreeItem<T> parent, CContainer container) {
        TreeItem<T> item = new TreeItem<T>((T) new CWrapper(container));
        if (parent != null) {
            parent.getChildren().add(item);
        }
        // Copied first so sorting never reorders a list the container may hold.
        List<CElement> children = new ArrayList<CElement>(container.getElements(false));
        Collections.sort(children, CStatic.COMPARATOR_AID);
        for (CElement child : children) {
            // Only containers become items. A child that fails isShown is skipped together with
            // everything below it.
            if (child instanceof CContainer && isShown(container, child)) {
                addTreeItem(item, (CContainer) child);
            }
        }
        return item;
    }

    private boolean isShown(CContainer parent, CElement element) {
        // Hides an element whose class is a hidden class or a subclass of one.
        if (hidden.contains(element.getClass()) || hidden.stream().anyMatch(c -> c.isInstance(element))) {
            return false;
        }
        if (!(element instanceof CCircuitPack)) {
            return true;
        }
        CCircuitPack circuitPack = (CCircuitPack) element;
        // A null key counts as empty text, so such a pack is neither EMPTY nor FILLER.
        String key = circuitPack.getKey() != null ? circuitPack.getKey() : "";
        if ((!showEmpty && key.startsWith(EMPTY)) || (!showFiller && key.startsWith(FILLER))
                || (!showSubmodule && parent instanceof CCircuitPack)) {
            return false;
        }
        // Provisioned shows only provisioned packs and Physical only physical ones. None, Empty
        // and Unknown show no circuit pack, and so nothing beneath any pack.
        switch (circuitPackType) {
        case None:
        case Empty:
        case Unknown:
            return false;
        case Provisioned:
            return circuitPack.isProvisioned();
        case Physical:
            return circuitPack.isPhysical();
        default:
            return true;
        }
    }

    /**
     * @return the item of the tree under the root that wraps the element, null when there is none
     */
    public TreeItem<T> findTreeItem(TreeItem<T> root, CElement element) {
        if (root == null || element == null) {
            return null;
        }
        // The search is depth first and returns the first match met in that order.
        if (element.equals(root.getValue().getElement())) {
            return root;
        }
        for (TreeItem<T> child : root.getChildren()) {
            TreeItem<T> found = findTreeItem(child, element);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * These setters take effect on the next initialize. showPEC takes effect when cells next
     * update.
     */
    public void setCircuitPackType(CFXSLVView.CircuitPackType circuitPackType) {
        this.circuitPackType = circuitPackType;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public void setShowFiller(boolean showFiller) {
        this.showFiller = showFiller;
    }

    public void setShowPEC(boolean showPEC) {
        this.showPEC = showPEC;
    }

    public void setShowSubmodule(boolean showSubmodule) {
        this.showSubmodule = showSubmodule;
    }

    /**
     * Builds the tree again whenever the network element reports its resources changed.
     */
    public void setUseAOs(boolean useAOs) {
        // Registering only on a false-to-true change keeps repeated calls from adding the listener
        // twice.
        if (useAOs && !this.useAOs) {
            CNetwork.getInstance().addNEListener(ne, neListener);
        } else if (!useAOs && this.useAOs) {
            CNetwork.getInstance().removeNEListener(ne, neListener);
        }
        this.useAOs = useAOs;
    }

    public void setHidden(Collection<Class<? extends CElement>> hidden) {
        // The collection is copied, so later changes to the caller's collection do not reach the
        // tree.
        this.hidden = new HashSet<Class<? extends CElement>>(hidden);
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        // Removes the listener so the network no longer calls into a discarded tree.
        setUseAOs(false);
    }
}
