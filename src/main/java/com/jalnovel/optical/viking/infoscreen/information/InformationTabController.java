package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.GeneralOperation;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.infoscreen.RefreshShelfOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Controller of the information tab of the node information screens: it retrieves the system
 * settings, extended name and power of the element (RTRV-SYS, RTRV-EXTSID, RTRV-PWR), keeps the
 * shelf the tab shows, and opens the system and shelf edit dialogs for it.
 */
public class InformationTabController implements InformationAdapter {

    /**
     * Not final: destroy clears it, and refreshed checks it to skip work once the tab is gone.
     */
    private NodeInfoController nodeInfo;

    private final Viking product;

    private NodeInfoGeneralSystemModel genSysModel;

    private MemberShelf selectedShelf;

    private InformationView view;

    private GeneralMultipleOperation refreshOp;

    public InformationTabController(NodeInfoController nodeInfo) {
        this.nodeInfo = nodeInfo;
        this.product = nodeInfo.getProduct();
        selectedShelf = getMemberShelfModel().getMemberShelf(product.getShelfID());
    }

    void setView(InformationView view) {
        this.view = view;
    }

    public Viking getProduct() {
        return product;
    }

    public Frame getFrame() {
        return Context.getFrame(nodeInfo);
    }

    private ShelfModel getShelfModel() {
        return (ShelfModel) product.getShelfModel();
    }

    private MemberShelfModel getMemberShelfModel() {
        return getShelfModel().getMemberShelfModel();
    }

    /** What the element supports, read once from its self-description. */
    public NodeInfoGeneralSystemModel getGenSysModel() {
        // Built once on first use; each refresh fills this same model.
        if (genSysModel == null) {
            genSysModel = new NodeInfoGeneralSystemModel(product.getMgmtCalendar(),
                    getShelfModel().getNESelfDescriptionData(), product);
        }
        return genSysModel;
    }

    /** The shelf the tab shows, which the edit dialogs change. */
    public MemberShelf getSelectedMemberShelf() {
        return selectedShelf;
    }

    void setSelectedMemberShelf(MemberShelf shelf) {
        selectedShelf = shelf;
        updateView();
    }

    /** The shelves of the element, for the choice of the shelf to show. */
    MemberShelf[] getShelves() {
        return getMemberShelfModel().getData().toArray(new MemberShelf[0]);
    }

    /** Retrieves the settings of every shelf, the extended name and the power of the element. */
    public void refreshAll() {
        // One refresh at a time: a call made while one runs is ignored. refreshOp stays set until
        // refreshed clears it on the event thread.
        if (refreshOp != null) {
            return;
        }
        GeneralOperation retrieve = new GeneralOperation(product, null, nib.getStringSafely("InfoScr.Rtrv"));
        // Sent in this order, one after another. The first error stops the rest, and the run ends
        // as failed.
        retrieve.add(new TL1RtrvSys(product, getMemberShelfModel()));
        retrieve.add(new TL1RtrvExtendedName(product, getGenSysModel()));
        retrieve.add(new TL1RtrvPower(product, getGenSysModel()));
        refreshOp = new GeneralMultipleOperation(product, nib.getStringSafely("InfoScr.Rtrv"));
        refreshOp.addOperation(retrieve);
        refreshOp.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object data) {
                refreshed(operation, null);
            }

            public void operationFailed(Operation operation, OperationError error, Object data) {
                // The data's text when there is some, else the user text of the error.
                refreshed(operation, data != null ? data.toString() : error.userErrorText);
            }

            public void operationCancelled(Operation operation, Object data) {
                // A cancel ends like a success: the view updates with no error shown.
                refreshed(operation, null);
            }

            public void operationProgress(Operation operation, String progress, Object data) {
            }

            public void operationStarted(Operation operation, Object data) {
            }
        });
        // Disabled before execute, so the buttons stay off however quickly the refresh ends.
        enableButtons(false);
        refreshOp.execute();
    }

    private void refreshed(final Operation operation, final String error) {
        // Results are applied on the event thread, where the view is changed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                refreshOp = null;
                if (nodeInfo == null) {
                    return;
                }
                // Looks the shelf up again by its number, so the tab shows the object just read.
                // Falls back to the element's own shelf when none was chosen.
                selectedShelf = getMemberShelfModel().getMemberShelf(
                        selectedShelf == null ? product.getShelfID() : selectedShelf.getShelfNumber());
                nodeInfo.setInformationRefreshDate(new Date());
                updateView();
                // refreshOp was cleared first because enableButtons turns the buttons on only when
                // no refresh runs.
                enableButtons(true);
                if (error != null) {
                    showError(error);
                }
            }
        });
    }

    private void updateView() {
        if (view != null) {
            view.update();
        }
    }

    /** After a system edit: retrieves the settings again, which updates the view. */
    public void updateSystemView() {
        // If a refresh is already running, this call is dropped and the running refresh's results
        // are shown.
        refreshAll();
    }

    /** After a shelf edit or add: reads the shelf (RTRV-SHELF), then the shelves again and the settings of each. */
    public void updateShelfView() {
        RefreshShelfOperation shelfRead = new RefreshShelfOperation(product, getShelfModel().getShelfModel(),
                nib.getStringSafely("InfoScr.Rtrv"), 1, false);
        shelfRead.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object data) {
                // Marked not populated before the refresh of the shelf list, then the settings are
                // retrieved again.
                getMemberShelfModel().setModelPopulated(false);
                getMemberShelfModel().refresh();
                refreshAll();
            }

            public void operationFailed(Operation operation, OperationError error, Object data) {
                // A failed shelf read still retrieves the settings. A cancel retrieves nothing.
                refreshAll();
            }

            public void operationCancelled(Operation operation, Object data) {
            }

            public void operationProgress(Operation operation, String progress, Object data) {
            }

            public void operationStarted(Operation operation, Object data) {
            }
        });
        shelfRead.execute();
    }

    /** Opens the edit dialog of the system settings of the shelf shown. */
    void editSystem() {
        new SystemEditDialog(this).setVisible(true);
    }

    /** Opens the edit dialog of the shelf shown. */
    void editShelf() {
        new ShelfDialog(this, false, product).setVisible(true);
    }

    /** The edit buttons are on only for a user who may change the element and while nothing runs. */
    public void enableButtons(boolean enable) {
        if (view != null) {
            // The view is null once destroyed, which also keeps the cleared nodeInfo from being
            // read here.
            view.enableButtons(enable && refreshOp == null && !nodeInfo.getSecurity().isReadOnly());
        }
    }

    public void showStatus(String message) {
        nodeInfo.showStatus(message);
    }

    public void showError(String text) {
        nodeInfo.showError(text);
    }

    public void showError(JDialog dialog, String text) {
        nodeInfo.showError(dialog, text);
    }

    public void destroy() {
        if (refreshOp != null) {
            // Cancelled before clearing. refreshed then finds nodeInfo null and only clears
            // refreshOp.
            refreshOp.cancel();
            refreshOp = null;
        }
        view = null;
        nodeInfo = null;
    }
}
