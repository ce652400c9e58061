/*
 * Drives the license server tab, taking a shelf from the selector through retrieval to editing of
 * its servers. Selecting a shelf sets currentShelf and calls refreshHandler, which empties the
 * kept server details, marks the parent controller busy and asks the table model to retrieve that
 * shelf's servers. setLicenseServerDetails fills serverDetails, keyed by shelf AID, and
 * retrieveCompleted or retrieveCompletedFailure end the request, clear busy and recompute the edit
 * button from that map. Editing opens a dialog prefilled from the kept row and passes the model
 * only the fields that differ. After cleanUp the view, model and session are null, and the
 * handlers that check the view return early.
 */
package com.jalnovel.optical.viking.slprovisioning;

import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.slprovisioning.model.ShelfLicensingServerManagementTableDataModel;
import com.jalnovel.optical.viking.slprovisioning.model.ShelfLicensingServerManagementTableModel;
import com.jalnovel.optical.viking.slprovisioning.view.ShelfLicensingServerManagementView;
import com.jalnovel.optical.viking.slprovisioning.view.ShelfLicensingViewI;
import com.jalnovel.optical.viking.slprovisioning.view.SpringUtilities;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Controller for the license server tab: retrieves the license servers of the selected shelf and
 * changes the servers of a single shelf with the values the user edits.
 */
public class ShelfLicensingServerManagementController implements ShelfLicensingResourceI,
        ShelfLicensingControllerI, ApplicationI {

    /**
     * Set before the view is built, because the view's constructor reads it through getSession; it
     * is nulled by cleanUp.
     */
    private Session session;
    private final ShelfLicensingProvisioningController parentController;
    private ShelfLicensingServerManagementView view;
    private ShelfLicensingServerManagementTableModel model;
    /**
     * Starts as whatever getAllShelves of the member shelf model returns and is replaced on each
     * selector change; its AID is the key looked up in serverDetails.
     */
    private MemberShelf currentShelf;
    /**
     * Fixed at construction from the security read-only flag; when false the edit button stays
     * disabled whatever data has been retrieved.
     */
    private final boolean isEditAllowed;
    /**
     * Emptied on each refresh, in clearView and in cleanUp, so only rows from the latest retrieve
     * can be edited.
     */
    private final Map<String, ShelfLicensingServerManagementTableDataModel> serverDetails =
            new HashMap<String, ShelfLicensingServerManagementTableDataModel>();
    /**
     * Kept in fields so cleanUp can remove the very same listener instances; a new lambda there
     * would not match and would stay attached.
     */
    private final ActionListener refreshListener = e -> refreshHandler();
    private final ActionListener editListener = e -> editServers();
    private final ShelfSelectorListenerI shelfSelectorListener = new ShelfSelectorListener();

    public ShelfLicensingServerManagementController(Product oProduct, Security security,
            ShelfLicensingProvisioningController controller) {
        session = oProduct;
        parentController = controller;
        isEditAllowed = !security.isReadOnly();
        model = new ShelfLicensingServerManagementTableModel(this, session, new SortedTableMap());
        view = new ShelfLicensingServerManagementView(this);
        view.getTable().setModel(model);
        view.getRefreshPanel().addActionListener(refreshListener);
        view.getEditButton().addActionListener(editListener);
        view.getShelfSelectorPanel().getShelfSelector().addListener(shelfSelectorListener);
        view.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        currentShelf = ((VikingShelfModel) oProduct.getShelfModel()).getMemberShelfModel().getAllShelves();
        // serverDetails is still empty here, so the edit button always starts disabled.
        updateEditButton();
    }

    public Session getSession() {
        return session;
    }

    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    /**
     * Returns without sending after cleanUp or while no shelf is set; clearing serverDetails first
     * keeps editing disabled until the new rows arrive.
     */
    public void refreshHandler() {
        if (view == null || currentShelf == null) {
            return;
        }
        view.getTable().clearSelection();
        serverDetails.clear();
        updateEditButton();
        parentController.setStatus(bundle.getStringSafely("status.SLSM.Retrieve"));
        // Busy is cleared only by retrieveCompleted or retrieveCompletedFailure, so each request
        // must end in one of them.
        parentController.setBusy(true);
        model.sendTL1RetrieveLicensServereInfoCommand(currentShelf);
    }

    /**
     * Keeps the servers the shelf uses, so that they can be edited.
     */
    public void setLicenseServerDetails(String shelf, ShelfLicensingServerManagementTableDataModel details) {
        serverDetails.put(shelf, details);
    }

    public void retrieveCompleted() {
        if (view == null) {
            return;
        }
        view.getRefreshPanel().setDate(model.getTimeStamp());
        parentController.setBusy(false);
        parentController.setStatus(bundle.getStringSafely("status.SLSM.RetrieveDone"));
        updateEditButton();
    }

    /**
     * A failed retrieve or change; the message, when there is one, is shown to the user.
     */
    public void retrieveCompletedFailure(String errorMsg) {
        if (view == null) {
            return;
        }
        view.getRefreshPanel().clearDate();
        parentController.setBusy(false);
        // A null message still clears busy and recomputes the button, but changes no status and
        // shows no dialog.
        if (errorMsg != null) {
            parentController.setStatus(bundle.getStringSafely("status.SLSM.RetrieveFailed"));
            parentController.showError(bundle.getStringSafely("SLSMErrorTitle") + " - " + session, errorMsg);
        }
        updateEditButton();
    }

    /**
     * The servers of one shelf can be edited once they were retrieved.
     */
    private void updateEditButton() {
        // For example, with editing allowed and rows kept only for SHELF-1, the button is enabled
        // while SHELF-1 is current and disabled once SHELF-2 is selected.
        view.getEditButton().setEnabled(isEditAllowed && currentShelf != null
                && serverDetails.containsKey(currentShelf.getAID()));
    }

    /**
     * Asks the user for the servers of the current shelf and sends the values that changed.
     */
    private void editServers() {
        // Assumes currentShelf is set, which holds whenever the button could be enabled.
        ShelfLicensingServerManagementTableDataModel details = serverDetails.get(currentShelf.getAID());
        if (details == null) {
            return;
        }
        JTextField primaryIp = new JTextField(details.get(PRIMARY_IP_ADDRESS), 15);
        JTextField primaryPort = new JTextField(details.get(PRIMARY_PORT), 6);
        // When the kept value is in neither list, setSelectedItem leaves the first entry selected,
        // so that entry is then sent as a change.
        JComboBox<String> protocol = new JComboBox<String>(new String[] {HTTPS, HTTP});
        protocol.setSelectedItem(details.get(PROTOCOL));
        JTextField secondaryIp = new JTextField(details.get(SECONDARY_IP_ADDRESS), 15);
        JComboBox<String> proxy = new JComboBox<String>(new String[] {OFF, ON});
        proxy.setSelectedItem(details.get(PROXY));
        JTextField proxyIp = new JTextField(details.get(PROXY_IP_ADDRESS), 15);
        JTextField proxyPort = new JTextField(details.get(PROXY_PORT), 6);
        JTextField auditTime = new JTextField(details.get(AUDIT_TIME), 6);
        // Parallel to fields: label i is placed beside field i, so both arrays must keep the same
        // order and length.
        String[] labels = {"column.primaryipaddress", "column.primaryport", "column.protocol",
            "column.secondaryipaddress", "column.proxy", "column.proxyipaddress", "column.proxyport",
            "column.audittime"};
        JComponent[] fields = {primaryIp, primaryPort, protocol, secondaryIp, proxy, proxyIp, proxyPort, auditTime};
        JPanel panel = new JPanel(new SpringLayout());
        for (int i = 0; i < fields.length; i++) {
            panel.add(new JLabel(bundle.getStringSafely(labels[i])));
            panel.add(fields[i]);
        }
        // Lays the 16 children out as 8 rows of label and field with 3-pixel padding; the grid
        // needs exactly rows times two children.
        SpringUtilities.makeCompactGrid(panel, fields.length, 2, 3, 3, 3, 3);
        // Any result other than OK, including closing the dialog, sends nothing and leaves the
        // status unchanged.
        if (JOptionPane.showConfirmDialog(view, panel,
                bundle.getStringSafely("SLSMEditDialogTitle") + " - " + currentShelf.getAID(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        parentController.setStatus(bundle.getStringSafely("status.SLSM.Set"));
        parentController.setBusy(true);
        // Arguments follow the dialog order; every unchanged field is passed as null.
        model.sendTL1SetLicenseSrvCommand(currentShelf.getAID(),
                changed(primaryIp.getText(), details.get(PRIMARY_IP_ADDRESS)),
                changed(primaryPort.getText(), details.get(PRIMARY_PORT)),
                changed((String) protocol.getSelectedItem(), details.get(PROTOCOL)),
                changed(secondaryIp.getText(), details.get(SECONDARY_IP_ADDRESS)),
                changed((String) proxy.getSelectedItem(), details.get(PROXY)),
                changed(proxyIp.getText(), details.get(PROXY_IP_ADDRESS)),
                changed(proxyPort.getText(), details.get(PROXY_PORT)),
                changed(auditTime.getText(), details.get(AUDIT_TIME)));
    }

    /**
     * The value entered, or null when it is the value the shelf has, so that it is left out.
     */
    private static String changed(String value, String old) {
        // For example, " 8443 " against "8443" trims to an equal value and gives null; "443"
        // against "8443" gives "443"; an empty entry against a null value gives null.
        String trimmed = value == null ? "" : value.trim();
        return trimmed.equals(old == null ? "" : old) ? null : trimmed;
    }

    public ShelfLicensingServerManagementTableModel getModel() {
        return model;
    }

    public ShelfLicensingViewI getView() {
        return view;
    }

    public String getTitle() {
        return bundle.getStringSafely("SLSMApplicationTitle");
    }

    /**
     * Repeat calls are harmless because each part is checked for null before it is released.
     */
    public void cleanUp() {
        if (view != null) {
            view.getRefreshPanel().removeActionListener(refreshListener);
            view.getEditButton().removeActionListener(editListener);
            view.getShelfSelectorPanel().getShelfSelector().removeListener(shelfSelectorListener);
            view.dispose();
            view = null;
        }
        if (model != null) {
            model.dispose();
            model = null;
        }
        serverDetails.clear();
        session = null;
    }

    public void disconnect() {
        cleanUp();
    }

    /**
     * Empties the table and disables the actions while the shelf shown cannot be reached.
     */
    private void clearView() {
        // currentShelf is kept; the refresh panel stays disabled until a shelf gains association
        // or another shelf is selected.
        model.clear();
        serverDetails.clear();
        view.getRefreshPanel().setEnabled(false);
        view.getEditButton().setEnabled(false);
    }

    private class ShelfSelectorListener implements ShelfSelectorListenerI {

        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
            if (shelfRemoved.equals(currentShelf)) {
                clearView();
            }
        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            if (sessionChange.getMemberShelf().equals(currentShelf)) {
                clearView();
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // Reacts to any shelf regaining association, not only the current one, and does not
            // retrieve again by itself.
            view.getRefreshPanel().setEnabled(true);
        }

        public void shelfChanged(MemberShelf newSettings) {
        }

        /**
         * Every selection starts a retrieve at once, which also drops the rows kept for the shelf
         * shown before.
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            currentShelf = newlySelectedShelf;
            view.getRefreshPanel().setEnabled(true);
            refreshHandler();
        }
    }
}
