/*
 * Drives the facility group window by attaching listeners to the view's buttons, tables and shelf
 * selector, and passing each button action to a sub-controller that its getter creates on demand
 * and that is dropped after the call. The summary table is filled from the model through a filter
 * built from the selected shelf, and selecting exactly one group fills the member table from that
 * group's member list. The model's change, refresh and error callbacks redraw the tables, stop the
 * activity indicator and post status text. Button enablement depends on the read-only flag, the
 * current selection and whether the group's id parses to 1 or more. dispose removes the model,
 * table and shelf listeners and nulls the references, so it must be the last call.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupChangeInfoI;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.server.FacGroupFilter;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.memberShelf.VikingMemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Controller class that handles the User actions taken for the Facility Groups .
 */

public class FacGroupController {

    /**
     * Each sub-controller is built lazily by its getter and reset to null after its button action,
     * so every click starts from a new instance; the model listener forwards changes only to those
     * still set.
     */
    private AddFacGroupControllerI addGrpController;
    private EditFacGroupControllerI editGrpController;
    private DeleteFacGroupControllerI dltGrpController;
    private AddFacilityToGroupControllerI addFacilityController;
    private RmvFacilityFrmGroupControllerI rmvFacilityController;
    private FacGroupView view;
    private AbstractFacGroupModel model;
    /**
     * Created once by its getter so that dispose can remove the same instance that init
     * registered.
     */
    private ModelListenerI<FacGroupChangeInfoI, AbstractFacGroupModel> facilityGrpModelListener;

    private Viking viking;
    private TableRowListener summaryTabRowListener;
    private TableRowListener facTabRowListener;
    private MouseListener summaryTabMouseListener;
    private ShelfSelectorListenerI shSelectionListener;
    private ApplicationI app;
    /**
     * Passed with the product's help reference to HelpSystem.setHelpIDForAll, which applies it to
     * the view.
     */
    private static String helpId = "sm.ome.r1240.facilitygroup.window";
    /**
     * When read-only, init attaches no listeners to the edit buttons and every enablement check
     * yields false.
     */
    private VikingSecurity security = null;

    /**
     * Class Constructor.
     * 
     * @param model
     *            model data object
     * @param view
     *            table view
     * @param viking
     *            viking data object
     * @param security
     *            viking security object
     * @param app
     *            this is the application
     */
    FacGroupController(AbstractFacGroupModel model, FacGroupView view, Viking viking, VikingSecurity security,
            ApplicationI app) {

        this.view = view;
        this.model = model;
        this.viking = viking;
        this.app = app;
        this.security = security;
        // init reads view, model, viking, app and security, so it has to run after all of them are
        // assigned.
        init();
    }

    /**
     * Same lazy pattern for every sub-controller getter below: build on first use, then hand back
     * the cached instance until a setter or the action resets it to null.
     */
    private AddFacGroupControllerI getAddGrpController() {
        if (addGrpController == null) {
            addGrpController = new AddFacGroupController(model, viking, app);
        }
        return addGrpController;
    }

    private EditFacGroupControllerI getEditGrpController() {
        if (editGrpController == null) {
            editGrpController = new EditFacGroupController(viking, app);
        }
        return editGrpController;
    }

    private void setEditGrpController(EditFacGroupControllerI editGrpController) {
        this.editGrpController = editGrpController;
    }

    private DeleteFacGroupControllerI getDltGrpController() {
        if (dltGrpController == null) {
            dltGrpController = new DeleteFacGroupController(viking, model, app);
        }
        return dltGrpController;
    }

    private void setDltGrpController(DeleteFacGroupControllerI dltGrpController) {
        this.dltGrpController = dltGrpController;
    }

    private AddFacilityToGroupControllerI getAddfacilityController() {
        if (addFacilityController == null) {
            addFacilityController = new AddFacilityToGroupController(viking, model, app);
        }
        return addFacilityController;
    }

    private void setAddFacilityController(AddFacilityToGroupControllerI addFacilityController) {
        this.addFacilityController = addFacilityController;
    }

    private RmvFacilityFrmGroupControllerI getRmvfacilityController() {
        if (rmvFacilityController == null) {
            rmvFacilityController = new RmvFacilityFrmGroupController(viking, model, app);
        }
        return rmvFacilityController;
    }

    private void setRmvfacilityController(RmvFacilityFrmGroupControllerI rmvFacilityController) {
        this.rmvFacilityController = rmvFacilityController;
    }

    /**
     * Maps the first selected model row to its group in the summary data; callers rely on a row
     * being selected, which the button enablement rules ensure.
     */
    private FacGroupI getSelectedGroup() {
        return view.getSummaryTableModel().getData().get(view.getSummaryTable().getSelectedModelRows().get(0));
    }

    /**
     * Collects the member at each selected row of the facility table, in selection order; with no
     * selection the list is empty.
     */
    private List<FacGroupMember> getSelectedMember() {

        List<FacGroupMember> facgrpMember = new ArrayList<FacGroupMember>();
        int size = view.getFacilityTable().getSelectedModelRows().size();

        for (int i = 0; i < size; i++) {
            facgrpMember.add(view.getMemberTableModel().getData()
                    .get(view.getFacilityTable().getSelectedModelRows().get(i)));

        }
        return facgrpMember;
    }

    private void init() {

        // In read-only mode these buttons never get listeners, so they do nothing even if
        // something enables them.
        if (!security.isReadOnly()) {
            view.getAddFacButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    getAddfacilityController().handleAdd(view);
                    // Clearing the controller after the call makes the next click build a new one.
                    setAddFacilityController(null);

                }
            });

            view.getAddFacGroupButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    addGrpController = getAddGrpController();
                    // The selected shelf item must be a VikingMemberShelf; its number is passed as
                    // text, e.g. shelf 3 becomes "3".
                    addGrpController.handleAdd(((VikingMemberShelf) view.getShelfSelector().getSelectedItem())
                            .getShelfNumber()
                            + "");
                    addGrpController = null;
                }
            });

            view.getEditFacGrpButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    getEditGrpController().handleEdit(model, view);
                    setEditGrpController(null);

                }
            });

            view.getDelFacGrpButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    getDltGrpController().handleDelete(getSelectedGroup());
                    setDltGrpController(null);
                }
            });

            view.getRmvFacButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    getRmvfacilityController().handleRemove(getSelectedGroup(), getSelectedMember());
                    setRmvfacilityController(null);
                }
            });
        }
        // Attached whatever the read-only flag; it turns the activity indicator on and asks the
        // model for "ALL" groups, and modelRefreshed or modelError later turns the indicator off.
        view.getRefreshPanel().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Context.showActivity(app, true);
                Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("REFRESH_FACGROUP_STARTED_STATUS"));
                model.rtrvFacGroup("ALL");
            }
        });
        // Initially only add group can be enabled; the others wait for a row selection.
        view.getAddFacGroupButton().setEnabled(!security.isReadOnly());
        view.getEditFacGrpButton().setEnabled(false);
        view.getDelFacGrpButton().setEnabled(false);
        view.getRmvFacButton().setEnabled(false);
        view.getAddFacButton().setEnabled(false);
        HelpSystem.setHelpIDForAll(view, ((ProductI) viking).getHelpReference(), helpId);

        model.addModelListener(getfacilityGrpmodelListener());
        // With a selected shelf the filter carries its number under "Shelf"; without one the
        // filter has no property.
        FacGroupFilter filter = new FacGroupFilter();
        if (view.getShelfSelector().getSelectedShelf() != null) {
            filter.addProperty("Shelf", Integer.toString(view.getShelfSelector().getSelectedShelf().getShelfNumber()));
        }

        view.getSummaryTable().getTable().addMouseListener(getTableMouseListener());
        // Initial fill of the summary table with the groups the model returns for this filter.
        view.getSummaryTableModel().populateTable((List) model.getData(filter));
        view.getSummaryTable().addTableRowListener(getSummaryTabRowListener());
        view.getFacilityTable().addTableRowListener(getfacilityTableRowListener());
        view.getShelfSelector().addListener(getShelfSelectionListener());

    }

    /**
     * Only selectedShelfChanged does anything; the other shelf events leave the window as it is.
     */
    ShelfSelectorListenerI getShelfSelectionListener() {

        if (shSelectionListener == null)
            shSelectionListener = new ShelfSelectorListenerI() {

                @Override
                public void shelfAdded(MemberShelf shelfAdded) {
                }

                @Override
                public void shelfRemoved(MemberShelf shelfRemoved) {
                }

                @Override
                public void shelfLOA(MemberShelfSessionChanged sessionChange) {
                }

                @Override
                public void shelfGOA(MemberShelfSessionChanged sessionChange) {
                }

                @Override
                public void shelfChanged(MemberShelf shelf) {
                }

                @Override
                public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
                    // The rows now belong to another shelf, so the summary is reloaded without
                    // keeping the old selection.
                    updateSummaryTable(false);

                }
            };
        return shSelectionListener;
    }

    /**
     * On a right-button release, shows a one-item popup at the click point for the group in the
     * row under the cursor.
     */
    private MouseListener getTableMouseListener() {
        if (summaryTabMouseListener == null) {
            summaryTabMouseListener = new MouseAdapter() {

                @Override
                public void mouseReleased(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                        JPopupMenu popup = new JPopupMenu();
                        JMenuItem item = new JMenuItem("Switch To Command Line Interface");
                        Point p = new Point(e.getX(), e.getY());
                        int row = view.getSummaryTable().getTable().rowAtPoint(p);
                        final Object grp = view.getSummaryTableModel().getData().get(row);
                        popup.add(item);
                        item.addActionListener(new ActionListener() {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Passes the clicked group's "Id" attribute text to handleClick.
                                handleClick(((FacGroupI) (grp)).getFacGroupAttributes().get("Id").toString());

                            }

                        });

                        popup.show(view.getSummaryTable().getTable(), e.getX(), e.getY());
                    }
                }
            };
        }

        return summaryTabMouseListener;
    }

    private void handleClick(final String aid) {
        viking.select("eMOTR");
    }

    /**
     * The remove button becomes enabled only when writable, at least one member row is selected
     * and the selected group counts as manually created.
     */
    private TableRowListener getfacilityTableRowListener() {
        if (facTabRowListener == null) {
            facTabRowListener = new TableRowListener() {

                @Override
                public void rowsVisible(int rowCount) {
                }

                @Override
                public void rowsSelected(List<Integer> selectedModelRow) {
                    boolean buttonStatus = true;

                    if (selectedModelRow.size() <= 0) {

                        buttonStatus = false;
                    }

                    // The && order matters: getSelectedGroup is reached only when the window is
                    // writable and member rows are selected.
                    view.getRmvFacButton().setEnabled(
                            !security.isReadOnly()
                                    && buttonStatus
                                    && isManuallyCreatedGrp(getIdFromAID(getSelectedGroup().getFacGroupAttributes()
                                            .get("Id").toString())));

                }
            };
        }
        return facTabRowListener;
    }

    private TableRowListener getSummaryTabRowListener() {
        if (summaryTabRowListener == null) {
            summaryTabRowListener = new TableRowListener() {

                @Override
                public void rowsVisible(int rowCount) {

                }

                @Override
                public void rowsSelected(List<Integer> selectedModelRow) {
                    // Ends any cell edit in the member table before updateMemberTable replaces its
                    // rows.
                    if (view.getFacilityTable().getTable().isEditing()) {
                        view.getFacilityTable().getTable().removeEditor();
                    }
                    boolean buttonStatus = true;
                    boolean isManuallyCreated = true;

                    // With no selection every button here is disabled; isManuallyCreated keeps
                    // true but no longer matters.
                    if (selectedModelRow.size() <= 0) {
                        buttonStatus = false;
                    } else {
                        // Only the first selected group decides whether member and delete actions
                        // are allowed.
                        isManuallyCreated = isManuallyCreatedGrp(getIdFromAID(getSelectedGroup().getFacGroupAttributes()
                                .get("Id").toString()));
                    }

                    view.getEditFacGrpButton().setEnabled(!security.isReadOnly() && buttonStatus);

                    view.getAddFacButton().setEnabled(!security.isReadOnly() && buttonStatus && isManuallyCreated);

                    // Delete needs exactly one selected, manually created group with a null or
                    // empty member list; e.g. one selected group with id 4 and two members keeps
                    // delete disabled.
                    view.getDelFacGrpButton().setEnabled(
                            !security.isReadOnly()
                                    && buttonStatus
                                    && isManuallyCreated
                                    && (selectedModelRow.size() == 1)
                                    && ((view.getSummaryTableModel().getData().get(selectedModelRow.get(0)).getFacGroupMembers() == null) || (view
                                            .getSummaryTableModel().getData().get(selectedModelRow.get(0))
                                            .getFacGroupMembers().isEmpty())));
                    // Runs last so the member table reflects the selection just evaluated.
                    updateMemberTable();
                }
            };

        }
        return summaryTabRowListener;
    }

    /**
     * Returns the last piece of the aid when split on '-', e.g. "A-B-12" gives "12"; a null aid
     * gives null.
     */
    public static String getIdFromAID(String aid) {
        if (aid == null) {
            return null;
        }
        List<String> splitAid = StringParser.split(aid, '-');

        return splitAid.get(splitAid.size() - 1);
    }

    // A group counts as manually created when its numeric id is 1 or more.
    private boolean isManuallyCreatedGrp(String string) {

        if (string == null) {
            return false;
        }
        // Text that isn't an integer is not manual: "7" gives true, "0" and "x" give false.
        try {
            return Integer.parseInt(string) >= 1;
        } catch (NumberFormatException e) {

            return false;
        }
    }

    /**
     * The old selection and data are read before the table is refilled, because the refill
     * replaces both. With no shelf selected the filter has no Shelf property.
     */
    private void updateSummaryTable(boolean maintainSelection) {
        FacGroupFilter filter = new FacGroupFilter();
        // Read before populateTable, which replaces the data these indices point into.
        List<Integer> selRows = view.getSummaryTable().getSelectedModelRows();
        List<FacGroupI> oldData = view.getSummaryTableModel().getData();
        List<Integer> rowsToSelect = new ArrayList<Integer>();
        if (view.getShelfSelector().getSelectedShelf() != null) {
            filter.addProperty("Shelf", Integer.toString(view.getShelfSelector().getSelectedShelf().getShelfNumber()));
        }

        view.getSummaryTableModel().populateTable((List) model.getData(filter));

        // Each old selected group is looked up by equals in the new data and selected at its new
        // index, e.g. a group at old row 2 now at row 0 selects row 0; groups no longer present
        // are dropped.
        if (maintainSelection) {
            if ((selRows != null) && (selRows.size() > 0)) {
                for (Integer row : selRows) {
                    if (view.getSummaryTableModel().getData().contains(oldData.get(row))) {
                        rowsToSelect.add(view.getSummaryTableModel().getData().indexOf(oldData.get(row)));
                    }
                }

            }
            view.getSummaryTable().setSelectedModelRows(rowsToSelect);
        } else {

            // The selection is cleared outright, as on a shelf change.
            view.getSummaryTable().clearSelection();
        }
    }

    protected void updateMemberTable() {

        List<Integer> selectedRow = view.getSummaryTable().getSelectedModelRows();

        // Members show only for a single selected group; when members is null the table is
        // emptied, and any other selection empties it as well.
        if ((selectedRow != null) && (selectedRow.size() == 1)) {

            List<FacGroupMember> members = view.getSummaryTableModel().getData().get(selectedRow.get(0))
                    .getFacGroupMembers();
            view.getMemberTableModel().setData(members != null ? members : new ArrayList<FacGroupMember>());
            // The member table's selected indices are saved before new rows are set, then cleared
            // and applied again so the selection is set anew.
            List<Integer> equipmntSelectedRows = view.getFacilityTable().getSelectedModelRows();
            view.getFacilityTable().clearSelection();
            view.getFacilityTable().setSelectedModelRows(equipmntSelectedRows);

        } else {
            view.getMemberTableModel().setData(new ArrayList<FacGroupMember>());
        }
    }

    /**
     * Builds "FACGRPMBR" plus the aid from its first '-' on plus "-ALL", e.g. "FACGRP-1-2" gives
     * "FACGRPMBR-1-2-ALL"; the aid must contain a '-'.
     */
    private String getAidFacGrpMember(String facGrpAid) {

        facGrpAid = new StringBuilder().append("FACGRPMBR").append(facGrpAid.substring(facGrpAid.indexOf('-')))
                .append("-").append("ALL").toString();

        return facGrpAid;
    }

    private ModelListenerI<FacGroupChangeInfoI, AbstractFacGroupModel> getfacilityGrpmodelListener() {
        if (facilityGrpModelListener == null) {
            facilityGrpModelListener = new ModelListenerI<FacGroupChangeInfoI, AbstractFacGroupModel>() {

                @Override
                public void modelChanged(AbstractFacGroupModel aModel, FacGroupChangeInfoI obj) {
                    // Forwards the change to add sub-controllers that are still set.
                    if (addGrpController != null) {
                        addGrpController.modelChanged(obj);
                    }

                    if (addFacilityController != null) {
                        addFacilityController.modelChanged(obj);
                    }
                    // ADDMEMBER, DELETEMEMBER and RTRVMEMBER only redraw the member table; every
                    // other change, and a null change, reloads the summary while keeping its
                    // selection.
                    if (((obj != null)
                            && (obj.getChangeType() != null) && (obj.getChangeType()
                            .equals(FacGroupChangeInfoI.ChangeType.ADDMEMBER)
                            || obj.getChangeType().equals(FacGroupChangeInfoI.ChangeType.DELETEMEMBER) || obj
                                .getChangeType().equals(FacGroupChangeInfoI.ChangeType.RTRVMEMBER)))) {
                        updateMemberTable();
                    } else {
                        updateSummaryTable(true);
                    }
                    // Ends the activity indicator that a user action turned on.
                    Context.showActivity(app, false);
                    showStatus(obj);

                }

                @Override
                public void modelDisposed(AbstractFacGroupModel aModel, Object obj) {
                    // nothing to do here.
                }

                @Override
                public void modelRefreshed(AbstractFacGroupModel aModel, Object obj) {
                    // Shows the model's refresh time on the refresh panel before reloading the
                    // rows.
                    view.getRefreshPanel().setDate(model.getRefreshTime());
                    updateSummaryTable(true);
                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("REFRESH_FACGROUP_FINISHED_STATUS"));
                    Context.showActivity(app, false);
                }

                @Override
                public void modelError(AbstractFacGroupModel aModel, Object obj) {
                    updateSummaryTable(true);
                    String errormessage = obj.toString();
                    // With bay ids supported, the bay id is added to the error text before it is
                    // shown.
                    if (viking.isBayIDSupported()) {
                        errormessage = viking.appendBayIdForEvents(errormessage);
                    }
                    OptionDialog.showError(FacGroupResourceAdapter.bundle.getStringSafely("ERROR_TITLE"), errormessage,
                            new String[] { FacGroupResourceAdapter.bundle.getStringSafely("Ok") });
                    Context.showActivity(app, false);

                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("ERROR_STATUS"));
                }
            };

        }
        return facilityGrpModelListener;
    }

    /**
     * Posts a finished message for ADD, EDIT, DELETE, DELETEMEMBER and ADDMEMBER; EDITMEMBER posts
     * nothing, and any other type, RTRVMEMBER included, logs "Unknown Operation".
     */
    protected void showStatus(FacGroupChangeInfoI obj) {
        if (obj != null) {
            switch (obj.getChangeType()) {

                case ADD:
                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("ADD_FACGROUP_FINISHED_STATUS"));
                    break;
                case EDIT:
                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("EDIT_FACGROUP_FINISHED_STATUS"));
                    break;
                case DELETE:
                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("DELETE_FACGROUP_FINISHED_STATUS"));
                    break;
                case DELETEMEMBER:
                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("DELETE_MEMBER_FINISHED_STATUS"));
                    break;
                case ADDMEMBER:
                    Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("ADD_MEMBER_FINISHED_STATUS"));
                    break;
                case EDITMEMBER:
                    break;
                default:
                    Context.logError("Unknown Operation");
            }
        }

    }

    /**
     * Each listener is removed through its getter before its field is nulled; nulling first would
     * make the getter build a new instance that was never registered, leaving the real one
     * attached.
     */
    public void dispose() {

        model.removeModelListener(getfacilityGrpmodelListener());
        facilityGrpModelListener = null;

        view.getSummaryTable().getTable().removeMouseListener(getTableMouseListener());
        summaryTabMouseListener = null;

        view.getSummaryTable().removeTableRowListener(getSummaryTabRowListener());
        // Disposing the table models clears their listeners and data, so the view's tables must
        // not be used afterwards.
        view.getSummaryTableModel().dispose();

        view.getFacilityTable().removeTableRowListener(getfacilityTableRowListener());
        view.getMemberTableModel().dispose();

        view.getShelfSelector().removeListener(getShelfSelectionListener());

        this.addFacilityController = null;
        this.addGrpController = null;
        this.app = null;
        this.dltGrpController = null;
        this.editGrpController = null;
        this.facilityGrpModelListener = null;
        this.facTabRowListener = null;
        this.model = null;
        this.rmvFacilityController = null;
        this.shSelectionListener = null;
        this.summaryTabMouseListener = null;
        this.summaryTabRowListener = null;

        // The view's components are removed while the reference is still held, and only then is it
        // dropped.
        this.view.removeAll();
        this.view = null;
        this.viking = null;
    }

}
