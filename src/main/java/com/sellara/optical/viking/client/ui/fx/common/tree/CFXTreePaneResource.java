/*
 * Wraps a resource tree in a pane with an options menu of four check items, one per element class.
 * Each item starts checked and carries its class as user data. Toggling any item rebuilds the
 * hidden set from every item still in the menu, hands it to the tree, and rebuilds the tree from
 * its current wrapper. Callers may remove options to offer fewer.
 */
package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CSubShelf;
import com.sellara.optical.viking.client.model.common.CWrapper;

import java.util.HashSet;
import java.util.Set;

import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuButton;

/**
 * The resource tree of a network element with a filter field and an options button that shows or
 * hides the sub-shelves, slots, LEDs and facilities in the tree.
 */
public class CFXTreePaneResource extends XFXTreePane<CWrapper> {

    private final MenuButton buttonOptions = new MenuButton("Options");
    /**
     * Field initializers run in textual order, and createOption adds to buttonOptions. The button
     * must therefore be declared above these four, or the first call would fail on a null field.
     * The menu lists them in this order.
     */
    private final CheckMenuItem subShelfOption = createOption("Sub-shelves", CSubShelf.class);
    private final CheckMenuItem slotOption = createOption("Slots", CSlot.class);
    private final CheckMenuItem ledOption = createOption("LEDs", CLED.class);
    private final CheckMenuItem facilityOption = createOption("Facilities", CFacility.class);

    public CFXTreePaneResource(CFXTreeViewResource<CWrapper> treeView) {
        super(treeView);
        // The super constructor runs before the field initializers, so topPane already exists
        // here.
        topPane.setRight(buttonOptions);
    }

    private CheckMenuItem createOption(String label, Class<? extends CElement> elementClass) {
        CheckMenuItem option = new CheckMenuItem(label);
        option.setSelected(true);
        option.setUserData(elementClass);
        option.setOnAction(e -> {
            // The cast assumes the pane was built around a CFXTreeViewResource, as the constructor
            // requires.
            CFXTreeViewResource<CWrapper> resourceTree = (CFXTreeViewResource<CWrapper>) getTreeView();
            resourceTree.setHidden(getHiddenClasses());
            resourceTree.initialize(resourceTree.getWrapper());
        });
        buttonOptions.getItems().add(option);
        return option;
    }

    public MenuButton getButtonOptions() {
        return buttonOptions;
    }

    /**
     * @return the element classes whose options are left unchecked
     */
    @SuppressWarnings("unchecked")
    public Set<Class<? extends CElement>> getHiddenClasses() {
        // Only items still in the menu count. Unchecking LEDs gives a set holding just CLED, and
        // checking everything gives an empty set.
        Set<Class<? extends CElement>> hidden = new HashSet<Class<? extends CElement>>();
        buttonOptions.getItems().forEach(item -> {
            if (!((CheckMenuItem) item).isSelected()) {
                hidden.add((Class<? extends CElement>) item.getUserData());
            }
        });
        return hidden;
    }

    /**
     * A removed option's class is dropped on the next toggle of any other option, so its elements
     * show again even if the removed option was unchecked.
     */
    public void removeSubShelfOption() {
        buttonOptions.getItems().remove(subShelfOption);
    }

    public void removeSlotOption() {
        buttonOptions.getItems().remove(slotOption);
    }

    public void removeLEDOption() {
        buttonOptions.getItems().remove(ledOption);
    }

    public void removeFacilityOption() {
        buttonOptions.getItems().remove(facilityOption);
    }
}
