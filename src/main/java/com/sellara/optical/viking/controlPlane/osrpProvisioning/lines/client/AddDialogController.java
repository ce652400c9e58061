/*
 * Drives the Swing dialog that adds an OSRP line. addButtonClicked builds and fills a fresh
 * LineAddDialogView and wires its buttons. The link button opens a selectOSRPLinkDialog whose OK
 * copies the chosen link ID back. OK and Apply call sendAddCommand, which checks the input and
 * passes a LineData of TL1 parameters to the LineModel. The shelf is read from the parent view's
 * selector each time it is needed. When isApplicableForL0 holds, the containing link is neither
 * editable nor required.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds an OSRP line on the shelf selected in the lines view (ENT-OSRP-LINE, then a retrieval of
 * the line): it proposes the next free line ID, lets the user choose the containing OSRP link and
 * sends the line's common IDs, label, link and primary state.
 */
public class AddDialogController implements LineContants, OsrpResourceAdapter {

    private final LineModel lineModel;
    private final LineView parentView;
    private final Viking viking;
    private final ApplicationI application;
    private final ControlPlaneHelper.CPTypeInfo cpTypeInfo;
    /**
     * Replaced on each add click; the link dialog's OK writes into whichever add dialog is
     * current.
     */
    private LineAddDialogView addDialog;
    private selectOSRPLinkDialog selectLinkDialog;

    public AddDialogController(LineModel model, LineView view, Viking viking, ApplicationI application,
            ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        this.lineModel = model;
        this.parentView = view;
        this.viking = viking;
        this.application = application;
        this.cpTypeInfo = cpTypeInfo;
    }

    /** Opens the add dialog for the selected shelf. */
    public void addButtonClicked() {
        // A new dialog per click, so listeners never pile up on an earlier one.
        addDialog = new LineAddDialogView(Context.getFrame(application));
        WidgetUtilities.center(Context.getFrame(application), addDialog);
        addDialog.getShelfText().setText(parentView.getShelfSelector().getSelectedItem().toString());
        addDialog.getAidText().setText(String.valueOf(getNextLineId()));
        // Adding to an empty combo also selects the first state, which becomes the PST sent if the
        // user picks nothing else.
        for (String state : SUPPORTED_PRIMARY_STATES) {
            addDialog.getPrimaryStateCombo().addItem(state);
        }
        // With L0 the user can neither type nor pick a containing link, and sendAddCommand then
        // accepts an empty one.
        boolean l0 = ControlPlaneHelper.isApplicableForL0(cpTypeInfo);
        addDialog.getContainingLinkIdText().setEditable(!l0);
        addDialog.getContainingLinkIdButton().setEnabled(!l0);
        addDialog.getContainingLinkIdButton().addActionListener(e -> launchSelectLinkDialog());
        // OK closes only when sending succeeded, so rejected input leaves the dialog open for
        // correction. Apply sends and always stays open.
        addDialog.getOkButton().addActionListener(e -> {
            if (sendAddCommand()) {
                addDialog.dispose();
            }
        });
        addDialog.getApplyButton().addActionListener(e -> sendAddCommand());
        addDialog.getCancelButton().addActionListener(e -> addDialog.dispose());
        addDialog.getHelpButton().addActionListener(
                e -> HelpSystem.showHelpFor(bundle.getStringSafely("addLineDialog"), addDialog));
        HelpSystem.setHelpIDForAll(addDialog, bundle.getStringSafely("addLineDialog"));
        addDialog.setVisible(true);
    }

    private int getShelf() {
        return parentView.getShelfSelector().getSelectedItem().getShelfNumber();
    }

    /** One more than the highest line ID of the shelf, the last field of the line AIDs. */
    private int getNextLineId() {
        // Example: if the selected shelf's lines end in 1 and 4, the proposal is 5. A shelf with
        // no numbered lines gives 1, and a last field that is not an integer is skipped.
        int highest = 0;
        for (LineData line : lineModel.getLineData(cpTypeInfo)) {
            String aid = line.getAid();
            if (LineModel.getShelfID(aid) == getShelf()) {
                try {
                    // An AID without a dash is parsed whole, since lastIndexOf gives -1 and
                    // substring then starts at 0.
                    highest = Math.max(highest, Integer.parseInt(aid.substring(aid.lastIndexOf('-') + 1)));
                } catch (NumberFormatException e) {
                    // not a numbered line
                }
            }
        }
        return highest + 1;
    }

    private void launchSelectLinkDialog() {
        selectLinkDialog = new selectOSRPLinkDialog(Context.getFrame(application));
        WidgetUtilities.center(Context.getFrame(application), selectLinkDialog);
        // A copy of the links model's list for the current control-plane type; populateTable
        // copies it again.
        List<LinksData> links = new ArrayList<>(
                ((VikingShelfModel) viking.getShelfModel()).getLinksModel().getLinksData(cpTypeInfo));
        selectLinkDialog.getLinkTableModel().populateTable(links);
        selectLinkDialog.getSelectOSRPLinkTable().addTableRowListener(new TableRowListener() {
            @Override
            public void rowsVisible(int count) {
            }

            @Override
            public void rowsSelected(List<Integer> rows) {
                // Only the first selected row is used; an empty selection leaves the ID and label
                // fields as they were.
                if (!rows.isEmpty()) {
                    LinksData link = selectLinkDialog.getLinkTableModel().getData().get(rows.get(0));
                    selectLinkDialog.getLinkIdText().setText(link.getAid());
                    selectLinkDialog.getLinkLabelText().setText(link.getLinkTPLabel());
                }
            }
        });
        selectLinkDialog.getSelectOSRPLinkOkButton().addActionListener(e -> {
            // Copies whatever the ID field holds, which is empty if no row was ever selected.
            // sendAddCommand then rejects an empty link unless L0 applies.
            addDialog.getContainingLinkIdText().setText(selectLinkDialog.getLinkIdText().getText());
            selectLinkDialog.dispose();
        });
        selectLinkDialog.getSelectOSRPLinkCancelButton().addActionListener(e -> selectLinkDialog.dispose());
        selectLinkDialog.getSelectOSRPLinkHelpButton().addActionListener(
                e -> HelpSystem.showHelpFor(bundle.getStringSafely("selectLinkDialog"), selectLinkDialog));
        HelpSystem.setHelpIDForAll(selectLinkDialog, bundle.getStringSafely("selectLinkDialog"));
        selectLinkDialog.setVisible(true);
    }

    /**
     * Sends the line of the dialog; false, with the reason shown, when its ID is not a number or
     * it has no containing link where one is needed.
     */
    private boolean sendAddCommand() {
        String id = addDialog.getAidText().getText().trim();
        String link = addDialog.getContainingLinkIdText().getText().trim();
        // && binds tighter than ||, so input is rejected when the ID is not all digits, or when
        // the link is empty and L0 does not apply. When both hold, the message names the ID
        // problem.
        if (!id.matches("\\d+") || link.isEmpty() && !ControlPlaneHelper.isApplicableForL0(cpTypeInfo)) {
            ControlPlaneHelper.showInfoDialog(bundle.getStringSafely("Warning"),
                    bundle.getStringSafely(!id.matches("\\d+") ? "Line.add.invalidId" : "Line.add.noLink"), application);
            return false;
        }
        Map<String, String> parameters = new HashMap<>();
        // Example: shelf 3 and ID 12 give the AID 3-12, which is also the LineData key.
        parameters.put(AID, getShelf() + "-" + id);
        parameters.put(LABEL, addDialog.getLabelText().getText());
        parameters.put(CMNID, addDialog.getCommonIdText().getText());
        parameters.put(OOBCMNID, addDialog.getOobCommonIdText().getText());
        if (!link.isEmpty()) {
            // A link that already contains the OSRPLINK constant is sent as typed. Otherwise it is
            // qualified with the constant and the shelf, so 2 on shelf 3 becomes OSRPLINK-3-2
            // using the constant's value. An empty link, allowed only with L0, is left out.
            parameters.put(OSRPLINK, link.contains(OSRPLINK) ? link : OSRPLINK + "-" + getShelf() + "-" + link);
        }
        parameters.put(PST, String.valueOf(addDialog.getPrimaryStateCombo().getSelectedItem()));
        lineModel.sendAddLineCommand(new LineData(getShelf() + "-" + id, parameters));
        return true;
    }
}
