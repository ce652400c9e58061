package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListAddDialogView;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileResourceAdapter;

import java.util.List;

import javax.swing.JFrame;

/**
 * The add dialog of a non-viable DTL list: the routing list add dialog, whose included routes
 * all go into the list's NVDTLS value (there is no working route, so a MANUAL_SWITCH route may come
 * first).
 */
public class AddNVListsDialog extends RoutingListAddDialogView {

    private static final long serialVersionUID = -4113329035853245611L;

    public AddNVListsDialog(JFrame owner, boolean modal, RoutingListsController controller) {
        super(owner, modal, controller);
        setTitle(RoutingProfileResourceAdapter.resources.getStringSafely("Dialog.addNVLists"));
    }

    /** The AIDs of the routes joined by "&amp;", as NVDTLS takes them; "" for none. */
    public static String joinRoutes(List<CascDTLAndRoutesData> routes) {
        StringBuilder joined = new StringBuilder();
        if (routes != null) {
            for (CascDTLAndRoutesData route : routes) {
                // Routes A, B and C give "A&B&C"; a null or empty list gives "".
                if (joined.length() > 0) {
                    joined.append('&');
                }
                joined.append(route.getAid());
            }
        }
        return joined.toString();
    }

    /** The chosen id, or "" when none is chosen or typed. */
    public String getSelectedId() {
        Object id = getIdCombo().getComponent().getSelectedItem();
        if (id == null) {
            // With no selected item, the text typed into the combo editor is used.
            id = getIdCombo().getComponent().getEditor().getItem();
        }
        // The id is trimmed; the label below is passed untrimmed.
        return id == null ? "" : id.toString().trim();
    }

    /**
     * The list to add: the chosen id, the label and the included routes (the AID is set by the
     * model from the shelf).
     */
    public NVListsData getAddNVListsData() {
        // The AID argument is "" here.
        return new NVListsData(getSelectedId(), "", getLabelText().getText(),
                joinRoutes(getIncludedRoutesTableModel().getData()));
    }
}
