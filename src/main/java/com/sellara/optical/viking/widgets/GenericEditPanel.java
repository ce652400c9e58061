package com.sellara.optical.viking.widgets;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityTableView;

import javafx.beans.binding.Bindings;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

/**
 * The JavaFX panel that shows the facilities of an equipment of the shelf level view: a titled
 * facility table, shown once it has columns, over the edit panel of the selected facility. Its
 * OK, Cancel and Apply buttons are placed and handled by the dialog that uses the panel.
 */
public class GenericEditPanel extends BorderPane {

    private final SLVFacilityTableView slvFacilityTableView = new SLVFacilityTableView();

    private final BorderPane contentPane = new BorderPane();

    /** The title, then the OK, Cancel and Apply buttons. */
    private final Object[] objects;

    public GenericEditPanel(String title) {
        // getObject callers depend on this order. Only the label is added to this panel; the
        // dialog places the buttons.
        objects = new Object[] { new Label(title), new Button("OK"), new Button("Cancel"), new Button("Apply") };
        // The table stays hidden until it has columns.
        slvFacilityTableView.visibleProperty().bind(Bindings.isNotEmpty(slvFacilityTableView.getColumns()));
        // Tying managed to visible means a hidden table takes no room, so the content pane moves
        // to the top of the VBox.
        slvFacilityTableView.managedProperty().bind(slvFacilityTableView.visibleProperty());
        // The cast holds only while index 0 is the title label.
        setTop((Label) objects[0]);
        setCenter(new VBox(slvFacilityTableView, contentPane));
    }

    public SLVFacilityTableView getSlvFacilityTableView() {
        return slvFacilityTableView;
    }

    public Node getContent() {
        // Null until setContent is called.
        return contentPane.getCenter();
    }

    public void setContent(Node content) {
        contentPane.setCenter(content);
    }

    /**
     * @return the title label at 0, the OK button at 1, the Cancel button at 2, the Apply button
     *         at 3
     */
    public Object getObject(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return objects[index];
    }
}
