/*
 * Drives a three-tab protection view from an FFPModel. getView builds the tables on first call and
 * start triggers refresh. Each model refresh rebuilds the rows on the Swing thread, and the end of
 * any listed change operation refreshes the model again. The tables array, the tab order and the
 * switch in edit share one index: 0 OPTMON, 1 protection switch ports, 2 PTSIF. Rows are filled
 * only once getView has built the table models.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.DeleteFFPProtGroupOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.EditProtectionGroupMultipleOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.EnterFFPProtGroupOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.ProtectionGroupOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Equipment and facility protection provisioning of a network element: the OPTMON facilities
 * (1+1 intra-card), the optical protection switch ports (the P1 and P2 ports of a PTP, 1+1
 * linear) and the PTSIF cards (1+1 equipment) of the shelf, each with its protection as the
 * model's protection groups give it. Add and Edit open the edit dialog of the selected row's
 * scheme, Delete removes the group of a protected facility or equipment; the groups are retrieved again when
 * a change completes. The dialogs read and change the protection through the controller's model.
 */
public class FFPController implements Application, ResourceAdapter, ProtectionProvisioningConstants {

    /** The operations that change the protection: the groups are retrieved again when one ends. */
    private static final Class<?>[] CHANGES = { EnterFFPProtGroupOperation.class, EditProtectionGroupMultipleOperation.class,
            DeleteFFPProtGroupOperation.class, EnterFFPEqptOperation.class, EditFFPEqptOperation.class, ProtectionGroupOperation.class };

    private final FFPModel model;

    private final Viking viking;

    /**
     * Created in getView with the other two table models; null until then.
     */
    private FFPLinearOPTMONTableModel optmonTableModel;

    private FFPOPSTableModel opsTableModel;

    private FFPPTSIFTableModel ptsifTableModel;

    private JPanel view;

    private JTabbedPane tabs;

    /**
     * One table per tab, in tab order, so tables[i] belongs to tab i; getSelected relies on this.
     */
    private final JTable[] tables = new JTable[3];

    /**
     * One listener serves every change operation class. Both completion and failure re-read the
     * groups, so the rows follow the element even after a failed change.
     */
    private final CommandListenerI changeListener = new CommandListenerAdapter() {
        public void operationCompleted(Operation operation, Object obj) {
            model.refresh();
        }

        public void operationFailed(final Operation operation, final OperationError error, Object obj) {
            // The error dialog is posted to the Swing thread while the refresh starts at once. A
            // null error shows an empty message.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    OptionDialog.showError(Context.getFrame(FFPController.this), constBundle.getStringSafely("Protection.errorTitle"),
                            error == null ? "" : error.userErrorText, Options.OK);
                }
            });
            model.refresh();
        }
    };

    public FFPController(FFPModel model) {
        this.model = model;
        this.viking = (Viking) model.getSession();
        // Refreshed and error events are posted to the Swing thread before they touch the tables
        // or the status text.
        model.addModelListener(new ModelListenerI<Object, Object>() {
            public void modelRefreshed(Object aModel, Object data) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        showRows();
                        Context.showStatus(FFPController.this, constBundle.getStringSafely("Done"));
                    }
                });
            }

            // Changes and disposal need no action here; rows are rebuilt only on refresh.
            public void modelChanged(Object aModel, Object change) {
            }

            public void modelDisposed(Object aModel, Object event) {
            }

            public void modelError(Object aModel, final Object error) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        Context.showStatus(FFPController.this, constBundle.getStringSafely("Retrieve failed"));
                    }
                });
            }
        });
        // The same listener is registered for each change class; disconnect removes it from each
        // again.
        for (Class<?> change : CHANGES) {
            model.addCommandListener(change, changeListener);
        }
    }

    public FFPModel getModel() {
        return model;
    }

    public String getTitle() {
        return schemeBundle.getStringSafely("title");
    }

    public Component getView() {
        if (view == null) {
            // The two facility table models take the shelf model's translator and shelf mode; the
            // PTSIF model takes only the session.
            VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
            optmonTableModel = new FFPLinearOPTMONTableModel(shelfModel.getTranslator(), shelfModel.getShelfMode(), viking);
            opsTableModel = new FFPOPSTableModel(shelfModel.getTranslator(), shelfModel.getShelfMode(), viking);
            ptsifTableModel = new FFPPTSIFTableModel(viking);
            tabs = new JTabbedPane();
            // Table models and title keys are listed in tab order, which the loop turns into
            // tables[i] for tab i.
            CachedTableModel[] tableModels = { optmonTableModel, opsTableModel, ptsifTableModel };
            String[] titles = { "tab.optmon", "tab.ops", "tab.ptsif" };
            for (int i = 0; i < tables.length; i++) {
                tables[i] = new JTable(tableModels[i]);
                tabs.addTab(schemeBundle.getStringSafely(titles[i]), new JScrollPane(tables[i]));
            }
            view = new JPanel(new BorderLayout());
            view.add(tabs, BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton add = new JButton(schemeBundle.getStringSafely("button.add"));
            // Add and Edit both call edit, which ignores a row whose protection does not match the
            // button.
            add.addActionListener(e -> edit(true));
            buttons.add(add);
            JButton edit = new JButton(constBundle.getStringSafely("Edit..."));
            edit.addActionListener(e -> edit(false));
            buttons.add(edit);
            JButton delete = new JButton(schemeBundle.getStringSafely("button.delete"));
            delete.addActionListener(e -> delete());
            buttons.add(delete);
            JButton refresh = new JButton(schemeBundle.getStringSafely("button.refresh"));
            refresh.addActionListener(e -> refresh());
            buttons.add(refresh);
            view.add(buttons, BorderLayout.SOUTH);
        }
        return view;
    }

    public void start() {
        refresh();
    }

    public void stop() {
    }

    public void disconnect() {
        for (Class<?> change : CHANGES) {
            model.removeCommandListener(change, changeListener);
        }
    }

    /**
     * Retrieves the protection groups; the equipment and facilities are retrieved first when none
     * are held.
     */
    public void refresh() {
        Context.showStatus(this, constBundle.getStringSafely("retrieving"));
        // With equipment held, only the protection groups are re-read. Otherwise equipment and
        // facilities are retrieved first, and the groups follow whether that retrieval completes
        // or fails.
        if (model.eqptModel.isPopulated()) {
            model.refresh();
            return;
        }
        RefreshEqpFacOperation retrieve = new RefreshEqpFacOperation(viking, model.eqptModel);
        retrieve.add(new CommandListenerAdapter() {
            public void operationFailed(Operation operation, OperationError error, Object obj) {
                model.refresh();
            }

            public void operationCompleted(Operation operation, Object obj) {
                model.refresh();
            }
        });
        retrieve.execute();
    }

    /** The rows of each tab: the protection of each OPTMON facility, protection switch port and PTSIF card of the shelf. */
    private void showRows() {
        // Before getView has built the table models there is nothing to fill, so the refresh is
        // ignored.
        if (view == null) {
            return;
        }
        // Only facilities and cards of this session's shelf are listed; with shelf 2, a facility
        // on shelf 1 is skipped.
        int shelf = ((VikingShelfModel) viking.getShelfModel()).getShelfModel().getShelfNumber();
        Vector<FFPInfo> optmon = new Vector<FFPInfo>();
        Vector<FFPInfo> ops = new Vector<FFPInfo>();
        for (Object object : model.eqptModel.getFacilityModel().getData()) {
            FacilityI facility = (FacilityI) object;
            if (facility.getId().getShelfId() != shelf) {
                continue;
            }
            String aid = facility.getAID();
            if ("OPTMON".equals(facility.getRate().getKey())) {
                optmon.add(new FFPInfo(facility, model));
            } else if ("PTP".equals(facility.getRate().getKey()) && (aid.endsWith("P1") || aid.endsWith("P2"))) {
                ops.add(new FFPInfo(facility, model));
            }
        }
        Vector<FFPInfo> ptsif = new Vector<FFPInfo>();
        // Cards come from the equipment of the same shelf, kept only when their type key is PTSIF.
        for (VikingEquipmentI equipment : model.eqptModel.getData(shelf)) {
            if ("PTSIF".equals(equipment.getType().getKey())) {
                ptsif.add(new FFPInfo((EquipmentI) equipment, model));
            }
        }
        // All three tables are replaced together from the same refresh.
        optmonTableModel.setRowData(optmon);
        opsTableModel.setRowData(ops);
        ptsifTableModel.setRowData(ptsif);
    }

    /** The protection of the row selected in the shown tab, or null. */
    private FFPInfo getSelected() {
        // The shown tab picks the table; with no selected row the result is null.
        JTable table = tables[tabs.getSelectedIndex()];
        int row = table.getSelectedRow();
        if (row < 0) {
            return null;
        }
        CachedTableModel tableModel = (CachedTableModel) table.getModel();
        // The selected index goes through the table model's convertRowIndexToModel before the row
        // is read.
        return (FFPInfo) tableModel.getRow(tableModel.convertRowIndexToModel(row));
    }

    /**
     * Opens the edit dialog of the selected row's scheme: Add on an unprotected row, Edit on a
     * protected one.
     */
    private void edit(boolean add) {
        FFPInfo info = getSelected();
        // The button must match the row: Add on a protected row, or Edit on an unprotected one,
        // does nothing.
        if (info == null || add != UNPROTECTED.equals(info.getScheme())) {
            return;
        }
        FFPEditDialog dialog;
        // The dialog follows the tab index: 0 OPTMON, 1 protection switch port, and any other
        // index the PTSIF equipment dialog.
        switch (tabs.getSelectedIndex()) {
            case 0:
                dialog = new FFPLinearOPTMONEditDialog(this, model, false);
                break;
            case 1:
                dialog = new FFPOPSEditDialog(this, model, false);
                break;
            default:
                dialog = new FFPLinearPTSIFEqptEditDialog(this, model);
                break;
        }
        // popUp loads the row before the dialog is centred and shown. The dialogs are modal, so
        // setVisible blocks until the dialog closes.
        dialog.popUp(info);
        WidgetUtilities.center(Context.getFrame(this), dialog);
        dialog.setVisible(true);
    }

    /** Deletes the protection group of the selected protected facility or equipment. */
    private void delete() {
        FFPInfo info = getSelected();
        if (info == null || UNPROTECTED.equals(info.getScheme())) {
            return;
        }
        // The current scheme is kept as the old scheme before the delete operation is built, as
        // the dialogs' applyChanges does.
        info.setOldScheme(info.getScheme());
        // Both kinds of delete operation are change classes, so their end triggers model.refresh
        // through changeListener.
        model.execute(FFPEditDialog.deleteOperation(model, info));
    }
}
