/*
 * Builds a tool bar with three regions: shelf, circuit pack and port selectors on the left, two
 * info labels in the center, and a View Options button on the right that toggles a context menu.
 * The constructor lays out the selectors that the SelectorType asks for, adds a test menu when
 * told to, and ends by calling setNEContainer. setNEContainer works out the network element, shelf
 * and circuit pack from the given container, rebuilds the shelf and circuit pack lists and updates
 * the labels. The ne, shelf and circuitPack fields keep the last selection across calls. setInfo
 * changes only the labels.
 */
package com.sellara.optical.viking.client.ui.fx.common.toolbar;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.CFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;

import java.util.ArrayList;
import java.util.Collections;

import javafx.beans.property.ObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Entity selection and info tool bar.
 */
public class CFXToolBar extends BorderPane implements CFXCleanable
{
    /**
     * Possible selector options
     */
    public enum SelectorType { NONE, SHELF, SHELF_CIRCUITPACK, SHELF_CIRCUITPACK_PORT };

    /**
     * Current selection info
     */
    protected CNEContainer  neContainer;
    /**
     * Filled by setNEContainer and replaced only when a new non-null value differs, so a call that
     * yields no shelf or circuit pack leaves the earlier one in place.
     */
    protected CNE           ne;
    protected CShelf        shelf;
    protected CCircuitPack  circuitPack;
    protected CPort         port;

    /**
     * Selector, info and options panels
     */
    protected HBox          leftHB;
    /**
     * Every selector is built for every selector type, but only the ones the constructor adds to
     * leftHB are shown. setNEContainer fills and selects them whether or not they are shown.
     */
    protected Label         shelfLB;
    protected ComboBox<CWrapper>      shelfCB;
    protected Label         circuitPackLB;
    protected ComboBox<CWrapper>      circuitPackCB;
    protected Label         portLB;
    protected ComboBox<CWrapper>      portCB;

    protected VBox          centerVB;
    protected Label         infoTopLB;
    protected Label         infoBottomLB;

    protected HBox          rigthHB;
    protected Button        viewOptionsBT;
    protected ContextMenu   viewOptionsCM;
    /** Placed by the views that refresh their element. */
    protected Button        refreshBT = new Button("Refresh");

    /**
     * Selection property
     */
    protected ObjectProperty<CElement> elementSelectionProperty;

    public CFXToolBar()
    {
        // No container is given, so setNEContainer returns at once and the selectors stay empty.
        this(null, SelectorType.SHELF);
    }

    public CFXToolBar(CNEContainer neContainer, SelectorType selectorType)
    {
        // The test menu is added only when CUtil.isSuperUser() returns true.
        this(neContainer, selectorType, CUtil.isSuperUser());
    }

    /** testMenu adds the dialog test menu to the view options. */
    public CFXToolBar(CNEContainer neContainer, SelectorType selectorType, boolean testMenu)
    {
        CFXUtil.setSellaraBackground(this);
        this.setPadding(new Insets(8, 8, 8, 8));

        // Selectors
        shelfLB = new Label("Shelf"); shelfCB = new ComboBox<CWrapper>();
        circuitPackLB = new Label("Circuit Pack"); circuitPackCB = new ComboBox<CWrapper>();
        portLB = new Label("Port"); portCB = new ComboBox<CWrapper>();

        // NONE matches no branch below, so the left box stays empty.
        setLeft(leftHB = new HBox(15));
        leftHB.setAlignment(Pos.CENTER_LEFT);
        if(selectorType == SelectorType.SHELF || selectorType == SelectorType.SHELF_CIRCUITPACK || selectorType == SelectorType.SHELF_CIRCUITPACK_PORT)
        {
            // A lone shelf selector sits in the row with its label beside it; the multi-selector
            // layouts stack each label above its combo box in its own VBox.
            if(selectorType == SelectorType.SHELF)
            {
                leftHB.getChildren().add(shelfLB);
                leftHB.getChildren().add(shelfCB);
            }
            else if(selectorType == SelectorType.SHELF_CIRCUITPACK || selectorType == SelectorType.SHELF_CIRCUITPACK_PORT)
            {
                VBox vbox;
                leftHB.getChildren().add(vbox = new VBox(2));
                vbox.setAlignment(Pos.CENTER_LEFT);
                vbox.getChildren().add(shelfLB);
                vbox.getChildren().add(shelfCB);

                leftHB.getChildren().add(vbox = new VBox(2));
                vbox.setAlignment(Pos.CENTER_LEFT);
                vbox.getChildren().add(circuitPackLB);
                vbox.getChildren().add(circuitPackCB);

                if(selectorType == SelectorType.SHELF_CIRCUITPACK_PORT)
                {
                    leftHB.getChildren().add(vbox = new VBox(2));
                    vbox.setAlignment(Pos.CENTER_LEFT);
                    vbox.getChildren().add(portLB);
                    vbox.getChildren().add(portCB);
                }
            }
        }

        // Info
        setCenter(centerVB = new VBox(3));
        centerVB.setAlignment(Pos.CENTER);
        centerVB.getChildren().add(infoTopLB = new Label());
        centerVB.getChildren().add(infoBottomLB = new Label());

        setRight(rigthHB = new HBox(5));
        rigthHB.setAlignment(Pos.CENTER);

        // View options menu
        rigthHB.getChildren().add(viewOptionsBT = new Button("View Options"));
        viewOptionsCM = new ContextMenu();
        // The menu is toggled rather than only shown, so a second click closes it; with no items
        // the click does nothing.
        viewOptionsBT.setOnAction(new EventHandler<ActionEvent>()
        {
            @Override
            public void handle(ActionEvent e)
            {
                if(viewOptionsCM.getItems().size() > 0)
                {
                    if(viewOptionsCM.isShowing())
                        viewOptionsCM.hide();
                    else
                        viewOptionsCM.show(viewOptionsBT, Side.BOTTOM, 0, 0);
                }
            }
        });

        // Test menu for super users
        if(testMenu)
            viewOptionsCM.getItems().add(CFXDialog.createTestMenu(this));

        // Must come last because it writes to the labels and combo boxes created above.
        setNEContainer(neContainer);
    }

    public HBox getLeftHB()
    {
        return leftHB;
    }

    public Label getShelfLB()
    {
        return shelfLB;
    }

    public ComboBox<CWrapper> getShelfCB()
    {
        return shelfCB;
    }

    public Label getCircuitPackLB()
    {
        return circuitPackLB;
    }

    public ComboBox<CWrapper> getCircuitPackCB()
    {
        return circuitPackCB;
    }

    public Label getPortLB()
    {
        return portLB;
    }

    public ComboBox<CWrapper> getPortCB()
    {
        return portCB;
    }

    public VBox getCenterVB()
    {
        return centerVB;
    }

    public Label getInfoTopLB()
    {
        return infoTopLB;
    }

    public Label getInfoBottomLB()
    {
        return infoBottomLB;
    }

    public HBox getRightHB()
    {
        return rigthHB;
    }

    public Button getViewOptionsBT()
    {
        return viewOptionsBT;
    }

    public ContextMenu getViewOptionsCM()
    {
        return viewOptionsCM;
    }

    public Button getRefreshBT()
    {
        return refreshBT;
    }

    /**
     * Shows the name of the selected element, and the frame of its shelf when it is in one, without
     * changing the selectors.
     */
    public void setInfo(CNEContainer selection)
    {
        infoTopLB.setText((selection != null) ? selection.getFullName() : "");
        // A shelf selection is its own shelf; any other selection looks up a CShelf ancestor, and
        // the bottom label is hidden when none is found.
        CShelf selectedShelf = (selection instanceof CShelf) ? (CShelf)selection
                : (selection != null) ? selection.getParent(CShelf.class, true) : null;
        infoBottomLB.setVisible(selectedShelf != null);
        if(selectedShelf != null)
            infoBottomLB.setText(selectedShelf.getProperty("Frame Identification Number", String.class));
    }

    public void setNEContainer(CNEContainer neContainer)
    {
        this.neContainer = neContainer;
        // A null container clears the field but returns before the labels or lists are touched, so
        // they keep showing the previous selection.
        if(neContainer == null)
            return;

        // Temporary selection
        CNE neTemp = null;
        CShelf shelfTemp = null;
        CCircuitPack circuitPackTemp = null;
        CPort portTemp = null;

        // Only CNE, CShelf and CCircuitPack are recognised; any other type leaves all three
        // temporaries null. Example: a circuit pack in shelf S of element N gives circuitPackTemp
        // = the pack, shelfTemp = S and neTemp = N.
        if(neContainer instanceof CNE)
        {
            neTemp = (CNE)neContainer;
        }
        else if(neContainer instanceof CShelf)
        {
            shelfTemp = (CShelf)neContainer;
            neTemp = neContainer.getNE();
        }
        else if(neContainer instanceof CCircuitPack)
        {
            circuitPackTemp = (CCircuitPack)neContainer;
            shelfTemp = neContainer.getParent(CShelf.class, true);
            neTemp = neContainer.getNE();
        }

        // Top info
        infoTopLB.setText((neContainer != null) ? neContainer.getFullName() : "<null>");
        infoTopLB.setVisible(true);

        // ne
        if((neTemp == null))
        {
            // This enable state is overwritten by the disable recalculation below; only the hidden
            // bottom label lasts.
            shelfCB.setDisable(false);
            infoBottomLB.setVisible(false);
        }
        else
        {
            if(!neTemp.equals(ne))
            {
                ne = neTemp;
            }

            // Shelfs
            shelfCB.getItems().clear();
            // The list always starts with an All entry at index 0, which selectFirst picks, and
            // the shelves follow sorted by AID.
            shelfCB.getItems().add(new CWrapper("All"));
            ArrayList<CShelf> list = new ArrayList<CShelf>();
            list.addAll(ne.getElements(CShelf.class, false));
            Collections.sort(list, CStatic.COMPARATOR_AID);
            for(CShelf shelf : list)
                shelfCB.getItems().add(new CWrapper(shelf, "Display String"));
            shelfCB.getSelectionModel().selectFirst();
        }

        // Checks the ne field, not neTemp, so once an earlier call has set an element the combo
        // stays enabled even when this container yields none.
        shelfCB.setDisable(!shelfCB.isVisible() || (ne == null));

        // shelf
        if(shelfTemp == null)
        {
            // With no shelf in the container the shelf combo falls back to All, and the circuit
            // pack list is left as it was.
            shelfCB.getSelectionModel().selectFirst();
        }
        else
        {
            // The shelf field changes only when the shelf differs; the selection is set on every
            // call. Selecting a new CWrapper relies on CWrapper equality to match the item
            // already in the list.
            if(!shelfTemp.equals(shelf))
            {
                this.shelf = shelfTemp;
            }
            shelfCB.getSelectionModel().select(new CWrapper(shelf));

            // Bottom shelf info
            infoBottomLB.setVisible(true);
            infoBottomLB.setText(shelf.getProperty("Frame Identification Number", String.class));

            // Card
            circuitPackCB.setDisable(true);
            // The circuit pack list is rebuilt only when a shelf is found, so it holds the packs
            // of the shelf just selected.
            circuitPackCB.getItems().clear();
            circuitPackCB.getItems().add(new CWrapper("All"));
            ArrayList<CCircuitPack> list = new ArrayList<CCircuitPack>();
            list.addAll(shelf.getElements(CCircuitPack.class, true));
            Collections.sort(list, CStatic.COMPARATOR_AID);
            for(CCircuitPack circuitPack : list)
                circuitPackCB.getItems().add(new CWrapper(circuitPack));
            circuitPackCB.getSelectionModel().selectFirst();
        }

        // Disabled only while visible and while no shelf has ever been set. Because the shelf
        // field persists, choosing an element after a shelf leaves this combo enabled and still
        // listing the earlier shelf's packs.
        circuitPackCB.setDisable(circuitPackCB.isVisible() && (shelf == null));

        // card
        if(circuitPackTemp == null)
        {
            circuitPackCB.getSelectionModel().selectFirst();
        }
        else
        {
            if (!circuitPackTemp.equals(circuitPack))
                this.circuitPack = circuitPackTemp;
            // As with the shelf, the selection depends on CWrapper equality to find the listed
            // pack.
            circuitPackCB.getSelectionModel().select(new CWrapper(circuitPack));
        }

        // Same rule as the circuit pack combo, keyed on the circuitPack field.
        portCB.setDisable(portCB.isVisible() && (circuitPack == null));

        // port
        if(portTemp == null)
        {
            // The port combo goes back to its first entry; on an empty list this selects nothing.
            portCB.getSelectionModel().selectFirst();
        }
    }

    @Override
    public void cleanUp()
    {
        // Only the button handler is released; the menu and its items stay in place.
        viewOptionsBT.setOnAction(null);
    }
}
