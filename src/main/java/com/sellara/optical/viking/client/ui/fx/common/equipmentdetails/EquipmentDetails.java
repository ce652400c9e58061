/*
 * Holds an element, an NE and a list of shelves that callers set and read back, next to a pane
 * getter that does not use any of them.
 */
package com.sellara.optical.viking.client.ui.fx.common.equipmentdetails;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;

import java.util.List;

import javafx.scene.layout.BorderPane;

public class EquipmentDetails {
    private CElement element;
    private CNE ne;
    private List<CShelf> shelf;

    /**
     * Each call builds a new, empty BorderPane, so callers never share a pane and none of the
     * stored fields shape it.
     */
    public BorderPane getDetailsPane() {
        return new BorderPane();
    }

    public CElement getElement() {
        return element;
    }

    public void setElement(CElement element) {
        this.element = element;
    }

    public CNE getNe() {
        return ne;
    }

    public void setNe(CNE ne) {
        this.ne = ne;
    }

    public List<CShelf> getShelf() {
        return shelf;
    }

    public void setShelf(List<CShelf> shelf) {
        this.shelf = shelf;
    }

}
