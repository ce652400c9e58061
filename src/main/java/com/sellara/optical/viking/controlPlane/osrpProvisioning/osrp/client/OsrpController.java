/*
 * Connects an OsrpView to the shared OsrpModel of one session. Button, refresh and shelf-selector
 * events become model operations or view updates, and ModelObserver turns model callbacks into
 * showShelf calls run through runSwingTask. showShelf is the one place that derives the view: it
 * reads the selected shelf number, picks that shelf's entry from the model data, fills the fields
 * and sets which buttons are enabled. The shelf choice follows other applications through
 * ControlPlaneHelper. After disconnect, every handler that checks osrpView returns early.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Controller of the OSRP tab of the OSRP provisioning application. It shows the OSRP instance of
 * the selected shelf (RTRV-OSRP, held by the shelf model's {@link OsrpModel}), and creates
 * (ENT-OSRP), edits (ED-OSRP) and deletes (DLT-OSRP) it. Creating or deleting the instance logs the
 * user out of the node; the model warns and starts the logout. It also registers the model for the
 * REPT DBCHG events of OSRP, so changes made from other sessions are followed.
 */
public class OsrpController implements OsrpResourceAdapter, OsrpConstants, ControlPlaneShelfSelectionListenerIntf {

    private OsrpProvisioningApplication osrpApp;
    private Viking product;
    private Session session;
    private OsrpModel osrpModel;
    private OsrpView osrpView;

    /**
     * Volatile, so a read through getCPTypeInfo on another thread sees the latest value written by
     * showShelf. It keeps the default until a shelf is selected.
     */
    private volatile ControlPlaneHelper.CPTypeInfo cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo();
    /**
     * Set just before a shelf change pushed in from another application and cleared by the next
     * selectedShelfChanged, so that change is not sent back through setShelfIDForAppLevel.
     */
    private volatile boolean isUpdateOtherApp = false;
    /**
     * showShelf uses this field only for availability and reads the shelf number from the selector
     * each time. The two can differ until the invokeLater task or updateViewBasedOnShelf updates
     * this field.
     */
    private MemberShelf currentShelf;

    private ShelfSelectorListenerI shelfSelectionListener;
    /**
     * One listener serves all four buttons, which are told apart by source identity. Retrieve only
     * redraws from the data the model already holds and reports success; unlike refreshListener,
     * it sends no retrieval.
     */
    private final ActionListener buttonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == osrpView.getRetrieveButton()) {
                showShelf();
                Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveSuccess"));
            } else if (source == osrpView.getAddButton()) {
                launchDialog(true);
            } else if (source == osrpView.getEditButton()) {
                launchDialog(false);
            } else if (source == osrpView.getDeleteButton()) {
                deleteOsrp();
            }
        }
    };
    /**
     * Only starts a retrieval; the result reaches the view through ModelObserver, not here.
     */
    private final ActionListener refreshListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveInProgress"));
            osrpModel.retrieveOsrpOperation();
        }
    };
    private final ModelObserver modelObserver = new ModelObserver();

    /**
     * The observer is added before the DBCHG registration and the first retrieval, so their
     * results reach it. currentShelf is read before showShelf, which needs it for availability. A
     * retrieval is sent only when the shared model holds no entries yet. aProduct must be a Viking
     * whose shelf model is a VikingShelfModel, or the casts throw.
     */
    public OsrpController(OsrpProvisioningApplication osrpApp, Session aSession, Product aProduct) {
        this.osrpApp = osrpApp;
        this.session = aSession;
        this.product = (Viking) aProduct;
        this.osrpModel = ((VikingShelfModel) product.getShelfModel()).getOsrpModel();
        this.osrpView = new OsrpView(product);
        osrpModel.addModelListener(modelObserver);
        osrpModel.registerDBCHGForOsrp();
        osrpView.getRetrieveButton().addActionListener(buttonListener);
        osrpView.getAddButton().addActionListener(buttonListener);
        osrpView.getEditButton().addActionListener(buttonListener);
        osrpView.getDeleteButton().addActionListener(buttonListener);
        osrpView.getRefreshPanel().addActionListener(refreshListener);
        osrpView.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
        osrpView.getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the selected shelf in a later Swing event. The null check covers a
                // disconnect that happens in between.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (osrpView != null) {
                            currentShelf = osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
                            showShelf();
                        }
                    }
                });
            }
        });
        // Registers under the session's string form for shelf changes made at application level,
        // which arrive in appLevelShelfIDChanged.
        ControlPlaneHelper.addShelfIdSelectionListener(session.toString(), this);
        currentShelf = osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (osrpModel.getOsrpList().isEmpty()) {
            osrpModel.retrieveOsrpOperation();
        }
        showShelf();
        // Applies a shelf already chosen elsewhere, if there is one; setShelfContext changes the
        // selector only when it has items.
        String shelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
        if (shelfContext != null) {
            setShelfContext(shelfContext);
        }
    }

    public OsrpView getOsrpView() {
        return osrpView;
    }

    public ControlPlaneHelper.CPTypeInfo getCPTypeInfo() {
        return cpTypeInfo;
    }

    /** The selected shelf's number, or -1 when none is selected. */
    private int getShelfNumber() {
        // This also returns -1 after disconnect, when the view is gone.
        if (osrpView == null) {
            return -1;
        }
        MemberShelf shelf = osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        return shelf != null ? shelf.getShelfNumber() : -1;
    }

    /** The OSRP instance of the selected shelf, or null. */
    private OsrpData getShownData() {
        int shelf = getShelfNumber();
        if (shelf == -1) {
            return null;
        }
        // A linear scan that returns the first entry with this shelf number. If several entries
        // share a shelf, only the first is shown, edited or checked for delete.
        for (OsrpData data : osrpModel.getData()) {
            if (data.getShelf() == shelf) {
                return data;
            }
        }
        return null;
    }

    /**
     * Shows the display form of a known TL1 type token and falls back to the raw token, so an
     * unrecognised type is still shown rather than blank.
     */
    private static String typeDisplay(String tl1Type) {
        OSRPCPType type = OSRPCPType.fromTL1String(tl1Type);
        return type != null ? type.toString() : tl1Type;
    }

    /** Shows the instance of the selected shelf and enables the buttons that apply to it. */
    public void showShelf() {
        if (osrpView == null) {
            return;
        }
        int shelf = getShelfNumber();
        if (shelf != -1) {
            // Updated only for a real shelf; when nothing is selected, the previous shelf's value
            // stays.
            cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(session.toString(), shelf);
        }
        OsrpData data = getShownData();
        boolean available = currentShelf != null && currentShelf.isAvailable();
        boolean mayWrite = available && osrpApp != null && osrpApp.isReadOnlyPermission();
        osrpView.getRetrieveButton().setEnabled(shelf != -1);
        osrpView.getRefreshPanel().setEnabled(available);
        // Add is offered only when the shelf has no instance, and edit and delete only when it has
        // one; all three also need mayWrite.
        osrpView.getAddButton().setEnabled(mayWrite && data == null);
        osrpView.getEditButton().setEnabled(mayWrite && data != null);
        osrpView.getDeleteButton().setEnabled(mayWrite && data != null);
        // A null date leaves the timestamp shown before in place.
        if (osrpModel.getDate() != null) {
            osrpView.getRefreshPanel().setDate(osrpModel.getDate());
        }
        // With no instance, the details are cleared, the UDP port is hidden, and no field is
        // filled.
        if (data == null) {
            osrpView.clearDetails();
            osrpView.setUdpPortVisible(false);
            return;
        }
        osrpView.getAidTextField().setText(data.getAID());
        osrpView.getNodeNameTextField().setText(data.getNodeName());
        osrpView.getTypeTextField().setText(typeDisplay(data.getControlPlaneType()));
        osrpView.getTL1IpAddrTextField().setText(data.getTL1IPAddr());
        osrpView.getUdpPortTextField().setText(data.getUdpPort());
        String type = data.getControlPlaneType();
        // The UDP port is shown only for the PHOTONIC and PROV types, compared by TL1 token; a
        // null or unknown type hides it.
        osrpView.setUdpPortVisible(OSRPCPType.PHOTONIC.getOSRPTypeTL1String().equals(type)
                || OSRPCPType.PROV.getOSRPTypeTL1String().equals(type));
    }

    // ------------------------------------------------------------------ add, edit, delete

    private void launchDialog(final boolean isAdd) {
        // The shelf and its instance are read once, when the dialog opens. The OK handler uses
        // these captured values, so changing the selection while the dialog is open does not
        // change the target.
        final int shelf = getShelfNumber();
        final OsrpData old = getShownData();
        // Edit needs an existing instance; add needs only a shelf.
        if (shelf == -1 || (!isAdd && old == null)) {
            return;
        }
        final OsrpDialog dialog = new OsrpDialog(Context.getFrame(osrpApp), isAdd);
        dialog.getShelfTextField().setText(Integer.toString(shelf));
        if (!isAdd) {
            dialog.getNodeNameTextField().setText(old.getNodeName());
            String aid = old.getAID();
            // The node id is the text after the last hyphen of the AID, so OSRP-1-5 gives 5. An
            // AID with no hyphen gives the whole AID, because lastIndexOf returns -1 and substring
            // starts at 0.
            dialog.getNodeIdTextField().setText(aid.substring(aid.lastIndexOf('-') + 1));
            OSRPCPType type = OSRPCPType.fromTL1String(old.getControlPlaneType());
            if (type != null) {
                dialog.getTypeCombo().setSelectedItem(type);
            }
            dialog.getTL1IpAddrTextField().setText(old.getTL1IPAddr());
            dialog.getUdpPortTextField().setText(old.getUdpPort());
        }
        dialog.getOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String nodeId = dialog.getNodeIdTextField().getText().trim();
                String nodeName = dialog.getNodeNameTextField().getText().trim();
                // The node id is always required, but the node name only when adding; an empty
                // name on edit is sent as empty.
                if (nodeId.isEmpty() || (isAdd && nodeName.isEmpty())) {
                    displayError(bundle.getStringSafely("Osrp.error.mandatoryFields"));
                    return;
                }
                OSRPCPType type = (OSRPCPType) dialog.getTypeCombo().getSelectedItem();
                // LinkedHashMap keeps the values in insertion order, with TYPE put last in both
                // branches.
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put(NODENAME, nodeName);
                row.put(TL1IPADDR, dialog.getTL1IpAddrTextField().getText().trim());
                row.put(UDPPORT, dialog.getUdpPortTextField().getText().trim());
                // The dialog closes only after the check passes, so a failed check leaves it open
                // with the typed values.
                dialog.setVisible(false);
                dialog.dispose();
                // The AID is rebuilt from the captured shelf and the typed id, so shelf 2 and id 7
                // give OSRP-2-7. An edit with a changed id therefore targets a different AID from
                // the one shown.
                String aid = "OSRP-" + shelf + "-" + nodeId;
                if (isAdd) {
                    // ENT-OSRP sends every value of the row: the type as its TL1 token
                    row.put(TYPE, type != null ? type.getOSRPTypeTL1String() : "");
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.AddInProgress"));
                    osrpModel.addOsrpOperation(new OsrpData(aid, row), shelf, nodeId);
                } else {
                    // ED-OSRP tells the types apart by their display text
                    row.put(TYPE, type != null ? type.toString() : "");
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.EditInProgress"));
                    osrpModel.editOsrpOperation(new OsrpData(aid, row), shelf, nodeId);
                }
            }
        });
        dialog.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        dialog.getHelpButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HelpSystem.showHelpFor(bundle.getStringSafely("osrpMainApp"), dialog);
            }
        });
        HelpSystem.setHelpIDForAll(dialog, bundle.getStringSafely("osrpMainApp"));
        WidgetUtilities.center(Context.getFrame(osrpApp), dialog);
        dialog.setVisible(true);
    }

    /** Deletes the instance of the selected shelf (DLT-OSRP) after the user confirms. */
    private void deleteOsrp() {
        int shelf = getShelfNumber();
        if (shelf == -1 || getShownData() == null) {
            return;
        }
        // No is preselected, so only an explicit yes sends the delete.
        WarningDialog confirm = new WarningDialog(Context.getFrame(osrpApp),
                bundle.getStringSafely("Osrp.delete.dialog.title"),
                bundle.getStringSafely("Osrp.delete.confirm"), Options.YES_NO, Options.no, OptionDialog.WARNING);
        confirm.show();
        if (confirm.getSelectedOption() == Options.yes) {
            Context.showStatus(osrpApp, bundle.getStringSafely("Status.DeleteInProgress"));
            // Only the shelf number is passed, with no AID.
            osrpModel.deleteOsrpOperation(shelf);
        }
    }

    private void displayError(String message) {
        WarningDialog dialog = new WarningDialog(Context.getFrame(osrpApp), ERROR_TITLE, message, Options.OK, null,
                OptionDialog.ERROR);
        dialog.setVisible(true);
    }

    // ------------------------------------------------------------------ model events

    private class ModelObserver implements ModelListenerI {

        @Override
        public void modelChanged(Object aModel, final Object obj) {
            ControlPlaneHelper.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    if (osrpView == null || obj == null) {
                        return;
                    }
                    String text = obj.toString();
                    // The operation is recognised by the leading command text of obj's string
                    // form; the trailing space keeps a longer command name with the same start
                    // from matching. After an add, edit or delete, a fresh retrieval is started
                    // and showShelf redraws from the data held now.
                    if (text.startsWith("ED-OSRP ") || text.startsWith("DLT-OSRP ") || text.startsWith("ENT-OSRP ")) {
                        Context.showStatus(osrpApp, bundle.getStringSafely("Status.Done"));
                        osrpModel.retrieveOsrpOperation();
                    } else if (text.startsWith("RTRV-OSRP ") && osrpApp != null) {
                        // The shelves with OSRP are known now: every tab offers them.
                        osrpApp.start();
                        // The early return skips showShelf for a finished retrieval.
                        return;
                    }
                    showShelf();
                }
            });
        }

        @Override
        public void modelDisposed(Object aModel, Object obj) {
        }

        @Override
        public void modelRefreshed(Object aModel, Object obj) {
            ControlPlaneHelper.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    showShelf();
                }
            });
        }

        @Override
        public void modelError(Object aModel, final Object obj) {
            ControlPlaneHelper.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    if (osrpView == null) {
                        return;
                    }
                    // Uses the user text of the model's last error when there is one, and
                    // otherwise the string form of obj, which is "null" when obj is null.
                    OperationError error = osrpModel.getLastError();
                    String message = error != null && error.userErrorText != null ? error.userErrorText
                            : String.valueOf(obj);
                    displayError(message);
                    showShelf();
                }
            });
        }
    }

    // ------------------------------------------------------------------ shelves

    public ShelfSelectorListenerI getShelfSelectionListener() {
        // Created once and cached, so disconnect removes the same instance that the constructor
        // added.
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ControlPlaneHelper.ShelfSelectorListenerAdapter() {
                @Override
                public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
                    // A change pushed in by appLevelShelfIDChanged is not passed on. The flag is
                    // cleared either way, so it affects only the first change after it is set.
                    if (!isUpdateOtherApp && newlySelectedShelf != null) {
                        ControlPlaneHelper.setShelfIDForAppLevel(product.toString(),
                                String.valueOf(newlySelectedShelf.getShelfNumber()));
                    }
                    isUpdateOtherApp = false;
                }

                @Override
                public void shelfGOA(MemberShelfSessionChanged sessionChange) {
                    // Any shelf gaining association rebuilds the selector list and reselects,
                    // whichever shelf it was.
                    updateViewBasedOnShelf();
                }

                @Override
                public void shelfLOA(MemberShelfSessionChanged sessionChange) {
                    // Loss of association redraws only when it concerns the current shelf.
                    if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                        showShelf();
                    }
                }
            };
        }
        return shelfSelectionListener;
    }

    /** Brings the view up to the shelf selected now (the application was started again). */
    public void updateViewBasedOnShelf() {
        if (osrpView == null) {
            return;
        }
        // The list is rebuilt first, so the selected item read next matches the shelves listed
        // now.
        osrpView.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        currentShelf = osrpView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        showShelf();
    }

    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        if (osrpView == null) {
            return;
        }
        // Set before setShelf, so the selection event that setShelf may raise is not broadcast
        // back.
        isUpdateOtherApp = true;
        setShelfContext(shelfId);
    }

    private void setShelfContext(String shelfId) {
        // With an empty selector the id is not applied at all.
        if (osrpView.getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
            osrpView.getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
        }
    }

    /** Stops listening to the model and drops the view. */
    public void disconnect() {
        // The anonymous selector action listener added in the constructor stays attached, but its
        // task returns early once osrpView is null.
        if (osrpModel != null) {
            osrpModel.removeModelListener(modelObserver);
        }
        if (osrpView != null) {
            osrpView.getRetrieveButton().removeActionListener(buttonListener);
            osrpView.getAddButton().removeActionListener(buttonListener);
            osrpView.getEditButton().removeActionListener(buttonListener);
            osrpView.getDeleteButton().removeActionListener(buttonListener);
            osrpView.getRefreshPanel().removeActionListener(refreshListener);
            osrpView.getShelfSelectorPanel().getShelfSelector().removeListener(getShelfSelectionListener());
        }
        // Nulling the view is what makes pending Swing tasks and later callbacks return early.
        osrpView = null;
        osrpApp = null;
    }
}
