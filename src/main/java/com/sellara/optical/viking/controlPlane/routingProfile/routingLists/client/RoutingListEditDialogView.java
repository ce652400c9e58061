package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * The dialog editing a routing list: its id and destination are shown, its label and routes are
 * edited as in the add dialog.
 */
public class RoutingListEditDialogView extends RoutingListAddDialogView {

    private static final long serialVersionUID = 1L;

    private final JTextField id;

    private final JTextField destinationNodeText;

    public RoutingListEditDialogView(JFrame owner, boolean modal, RoutingListsController controller) {
        // Both read-only fields are made here and handed down, so the superclass lays out the same
        // instances this class returns from getId and getDestinationNodeText.
        this(owner, modal, readOnly(), readOnly());
    }

    /**
     * A this(...) call cannot keep values it builds, so the fields arrive as parameters and are
     * both passed to super and stored.
     */
    private RoutingListEditDialogView(JFrame owner, boolean modal, JTextField id, JTextField destination) {
        super(owner, modal, id, destination);
        this.id = id;
        this.destinationNodeText = destination;
        setTitle("Edit Routing List");
    }

    /** The list as edited, with its AID (DTLSET-shelf-id). */
    public RoutingListsData getEditRoutingListsData() {
        String[] routes = getIncludedRoutes();
        // getIncludedRoutes must return at least two elements, the first two passed in that order.
        // Shelf text "1" and id "5" give the AID DTLSET-1-5.
        return new RoutingListsData(id.getText(), "DTLSET-" + getShelfText().getText() + "-" + id.getText(),
                getLabelText().getText(), routes[0], routes[1]);
    }

    public JTextField getId() {
        return id;
    }

    public JTextField getDestinationNodeText() {
        return destinationNodeText;
    }
}
