/*
 * Drives a two-table screen for photonic connections: an upper summary table filled through a
 * filter panel, and a lower detail table for one selected connection or for a side-by-side pair of
 * two-way connections. start() wires the view, filter panel, selection model and button listeners,
 * and stop() and disconnect() undo that wiring using the same cached listener instances. User
 * actions (retrieve, refresh, add, edit, delete) are sent to the PhotonicConnectionModel. Results
 * come back through command and model listeners, which hop onto the Swing event thread with
 * invokeLater before routeResult or routeModelResult reload the summary rows from the model under
 * the current filter. Button enablement is recomputed after each action from the read-only
 * security flag and the current selection.
 */
package com.jalnovel.optical.viking.connections.photonic.common;

import com.sellara.optical.viking.photonics.common.PortTrailCellRender;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.ParameterMultiValue;
import com.jalnovel.common.widgets.table.ParameterMultiValueTableModel;
import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.common.widgets.table.ParameterValueTableModel;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableController;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.common.LinkedSelectionModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.ResourceAdapter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionEditController;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionTableModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionView;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionsAddDialog;
import com.jalnovel.optical.viking.connections.photonic.server.AddPhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.DeletePhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.RetrievePhotonicConnectionOperation;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.otsMgmt.RetrieveOTSOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * PhotonicConnectionController is used to make all common calls to the common
 * double table.
 */

public class PhotonicConnectionController implements Application, PhotonicConnectionResourcesI, PhotonicConnectionControllerI, ResourceAdapter {

    /**
     * Created only in getView(); start, stop, disconnect, cleanUp and selectedData all dereference
     * it, so getView() has to run before any of them.
     */
    private DoubleTableController tableController = null;
    /**
     * Created lazily by getFilterLogic(). stop, cleanUp, refreshCRS, getFilterList and the
     * listeners read the field directly, so they depend on start() having called getFilterLogic()
     * first.
     */
    private PhotonicConnectionFilterLogic filterLogic = null;
    /**
     * Stays null with the one-argument constructor and is set to null again by cleanUp. The
     * button-enabling paths call isReadOnly() on it without a null check, except handleAddAction.
     */
    private Security security = null;
    private WarningDialog errorDlg = null;

    /**
     * Summary model for the upper table, created once and reused. selectedData() maps selected
     * rows to connection objects through it.
     */
    private PhotonicConnectionTableModel tableModel = null;
    /**
     * Replaced by a new instance on every getDetailTableModel() call. MultiLineTableCellRenderer
     * reads row labels from whatever instance is current to decide whether to split a value into
     * lines.
     */
    private ParameterValueTableModel detailTableModel = null;
    /**
     * Detail model for two selected two-way connections, with one value column per connection. It
     * is replaced when exactly two rows are selected and otherwise reused.
     */
    private ParameterMultiValueTableModel detailTableModel2Way = null;
    private ListSelectionListener tableSelectionListener = null;

    /**
     * Installed on the upper table in start(). selectedData() writes the click order of the
     * selected rows back into it, and RowSelectionListener passes arrow-key codes to it.
     */
    private LinkedSelectionModel tableSelectionModel = null;

    /**
     * Guards getView() so the DoubleTableController is built once. cleanUp() resets it so the next
     * getView() builds a fresh one.
     */
    private boolean viewCreated = false;

    private Action refreshAction = null;
    private Action retrieveAction = null;
    private Action deleteAction = null;
    /**
     * Passed to HelpSystem when help IDs are set and cleared, and to the add dialog.
     */
    protected String[] helpReference = null;

    private ActionListener deleteButtonListener = null;
    private ActionListener addButtonListener = null;
    private ActionListener editButtonListener = null;
    private ActionListener filterPanelButtonListener = null;

    /**
     * Kept across Apply presses. It is dropped by deleteAddDialog on cancel, after a successful
     * non-Apply add, or after a failed non-Apply add.
     */
    private PhotonicConnectionsAddDialog addDialog = null;

    private PhotonicConnectionView view = null;

    private PhotonicConnectionModel photonicConnectionModel;
    private final EquipmentModelI eqpModel;

    private DeleteControl deleteControl;



    /**
     * True until the rate combo fires its first action after start(). refreshOTSModel also reads
     * it.
     */
    private boolean firstRun = true;
    /**
     * Result of the last filter-panel retrieve. start() uses it to set the refresh button, so the
     * button stays disabled until a retrieve has succeeded.
     */
    private boolean retrieveActionState = false;

    private CommandListenerI otsModelListener = null;

    private ModelListenerI<CommonModelChanged, PhotonicConnectionModel> photonicModelListener;

    /**
     * Set by handleManualRefreshAction and cleared by routeModelResult. OTSModelListener only
     * calls postModelRefresh while it is true.
     */
    private boolean isManualRefresh = false;

    /**
     * Action command of the last Apply-listener event. routeResult compares it with
     * applyActionString, ignoring case, to decide whether the add dialog stays open after an add
     * result.
     */
    private String applyAction = new String();
    private String applyActionString = "Apply";
    private ActionListener addApplyActionListener;
    private WarningDialog confirmationDlg;
    protected Viking viking = null;
    private PhotonicConnectionEditController editDialogController;
    /**
     * Holds the single listener built by getCommandListener. It is typed as Object, so that method
     * casts it on return.
     */
    private Object photonicCmdListener;
    private RateComboListener rateComboListener;
    /**
     * View row indexes of the current selection, in the order they were first seen selected. The
     * set is created together with tableSelectionModel and maintained by selectedData().
     */
    private LinkedHashSet<Integer> rowSelectionOrder;

    /**
     * Creates new instance of PhotonicConnectionController with given
     * constructor arguments.
     * 
     * @param aEqpModel
     *            equipment model
     */
    public PhotonicConnectionController(final EquipmentModelI aEqpModel) {
        // Only the equipment model is set; security, help reference and product remain null until
        // assigned elsewhere.
        this.eqpModel = aEqpModel;
    }
    /**
     * 
     * @param aSecurity
     *            security object
     * @param aHelpReference
     *            help reference
     * @param aEqpModel
     *            A handle to the equipment model
     */
    public PhotonicConnectionController(final Security aSecurity, final String[] aHelpReference,
            final EquipmentModelI aEqpModel) {

        this.security = aSecurity;
        this.eqpModel = aEqpModel;
        this.helpReference = aHelpReference;
    }

    public PhotonicConnectionController(final Security aSecurity, final String[] aHelpReference,
            final EquipmentModelI aEqpModel, Viking viking) {

        // Delegates to the three-argument constructor so that security, help reference and
        // equipment model are set in one place.
        this(aSecurity, aHelpReference, aEqpModel);
        this.viking = viking;
    }

    /**
     * Must be called before start(), which returns early when no model is set, and before
     * getFilterLogic(), which reads the model's display mode.
     */
    public void setModel(final PhotonicConnectionModel model) {
        this.photonicConnectionModel = model;
    }

    private PhotonicConnectionModel getModel() {
        return this.photonicConnectionModel;
    }

    public com.jalnovel.optical.viking.Viking getProduct() {
        return this.viking;
    }

    /**
     * Drops the references built during start() so they can be garbage collected. It dereferences
     * filterLogic and tableController, so it must run after stop(), as disconnect() does. Clearing
     * viewCreated makes the next getView() build a new DoubleTableController, and clearing
     * tableModel makes the next access build a new summary model.
     */
    private void cleanUp() {
        if (this.errorDlg != null) {
            this.errorDlg.setVisible(false);
            this.errorDlg = null;

        }
        editDialogController = null;
        if (view != null) {
            this.view = null;
        }
        if (photonicConnectionModel != null) {
            this.photonicConnectionModel = null;
        }

        if (tableModel != null) {
            this.tableModel = null;
        }
        if (detailTableModel != null) {
            this.detailTableModel = null;
        }
        if (this.detailTableModel2Way != null) {
            this.detailTableModel2Way = null;
        }
        // The filter panel is disposed here, but filterLogic keeps its reference, so
        // getFilterLogic() returns the same logic object afterwards.
        filterLogic.getFilterPanel().dispose();
        setViewCreated(false);
        security = null;
        deleteButtonListener = null;
        addButtonListener = null;
        editButtonListener = null;
        filterPanelButtonListener = null;
        // Passes a null help ID for the whole view, which is the counterpart of the ID set in
        // setHelpIDs().
        HelpSystem.setHelpIDForAll(this.tableController.getView(), helpReference, null);
    }

    /**
     * @return the DoubleTableController instance
     */
    private DoubleTableController getDoubleTableControl() {
        return tableController;
    }

    /**
     * @return the tableSelectionListener
     */
    private ListSelectionListener getTableSelectionListener() {
        // Built once so that stop() can remove the same instance it added. Adjusting events are
        // skipped, so the work runs once per completed selection change.
        if (tableSelectionListener == null) {
            tableSelectionListener = new ListSelectionListener() {

                public void valueChanged(final ListSelectionEvent e) {
                    // The three getObject buttons get the same conditions that setButtonsAndPanels
                    // applies to the delete, add and edit buttons: removable, not read-only, and
                    // editable. Each selectedData() call below also rewrites rowSelectionOrder and
                    // pushes it into the selection model.
                    if (!e.getValueIsAdjusting()) {
                        ((JButton) getPhotonicApplicationView().getObject(3)).setEnabled(isRemovable() && !security.isReadOnly());
                        ((JButton) getPhotonicApplicationView().getObject(1)).setEnabled(!security.isReadOnly());
                        ((JButton) getPhotonicApplicationView().getObject(2)).setEnabled(isEditable() && !security.isReadOnly());
                        // Chooses the detail layout by selection count. Zero, or three or more
                        // rows, empties the details. One row shows a single value column. Two rows
                        // show two columns, but only when both are two-way. For example, a two-way
                        // row plus a one-way row clears the details.
                        if (selectedData().size() == 0 || selectedData().size() > 2) {
                            clearDetailTabModel();
                            return;
                        } else if (selectedData().size() == 1) {

                            // getDetailTableModel builds a new model titled from the selection's
                            // end points, so the lower table is switched to that fresh instance
                            // before its rows are filled.
                            ParameterValueTableModel valueDetailModel = getDetailTableModel();
                            getDoubleTableControl().setLowerTableModel(valueDetailModel);
                            valueDetailModel.setRowData(selectedData().get(0).getDetails(viking));

                            // Column 1 holds the values. The multi-line renderer there splits the
                            // port trail and paired connection rows at commas and grows the row
                            // height to fit.
                            valueDetailModel.getColumn(1).setCellRenderer(new MultiLineTableCellRenderer());
                        } else if (selectedData().size() == 2) {
                            // Each value column gets its own renderer instance, so each keeps its
                            // own record of row heights.
                            if (this.checkFor2Way(selectedData())) {
                                ParameterMultiValueTableModel multiValueDetailModel = getDetailTableModelFor2Way();
                                getDoubleTableControl().setLowerTableModel(multiValueDetailModel);
                                multiValueDetailModel.setRowData(getDetailsFor2Way(selectedData().get(0).getDetails(viking),
                                        selectedData().get(1).getDetails(viking)));
                                multiValueDetailModel.getColumn(1).setCellRenderer(new MultiLineTableCellRenderer());
                                multiValueDetailModel.getColumn(2).setCellRenderer(new MultiLineTableCellRenderer());
                            } else {
                                clearDetailTabModel();
                            }

                        }
                    }
                }

                // Reads the current selection itself rather than its argument. It is true only
                // when the first two selected connections both have the TWOWAY type.
                private boolean checkFor2Way(final ArrayList<PhotonicConnectionDataI> selectedData) {
                    return ((selectedData().get(0).getType().equals(CrossConnectionConstants.TWOWAY)) && (selectedData().get(1).getType()
                            .equals(CrossConnectionConstants.TWOWAY)));
                }
            };

        }
        return tableSelectionListener;
    }

    /**
     * Pairs two single-connection detail vectors row by row, by position. Labels come from the
     * resource bundle, not from the vectors' own parameter names, so both vectors must hold at
     * least 21 rows in this fixed order. Otherwise Vector.get throws. Positions 4 and 5 are the
     * from and to rows that getDetailTableModelFor2Way reads. A 22nd port trail row is appended
     * from the current selection, so at least two rows must be selected.
     */
    public Vector<ParameterMultiValue> getDetailsFor2Way(final Vector<ParameterValue> val1, final Vector<ParameterValue> val2) {
        final Vector<ParameterMultiValue> newData = new Vector<ParameterMultiValue>();

        int i = 0;
        // Java evaluates arguments left to right, so val1.get(i) reads index i before
        // val2.get(i++) reads the same index and advances it. Each row therefore pairs equal
        // positions: 0 with 0, then 1 with 1, and so on.
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.cktid"), val1.get(i).getValue(), val2.get(
                i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.rate"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.type"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.mismacth"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.from"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.to"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.pairedConn"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.sourceport"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.destport"), val1.get(i).getValue(), val2.get(
                i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.doccontrolled"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.wavelenght"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.broadcast"), val1.get(i).getValue(), val2.get(
                i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.derived"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.subtype"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.fromchstatus"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.tochstatus"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.active"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.autodelete"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.expressdelete"), val1.get(i).getValue(), val2
                .get(i++).getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.prime"), val1.get(i).getValue(), val2.get(i++)
                .getValue()));
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.snccktid"), val1.get(i).getValue(), val2.get(
                i++).getValue()));
        // The port trails come from the first two selected connections, not from val1 and val2, so
        // the caller's vectors must belong to those same two rows.
        checkForPortTrailValue(newData, PortTrailCellRender.getDisplayPortTrail(selectedData().get(0).getPortTrail()),
                PortTrailCellRender.getDisplayPortTrail(selectedData().get(1).getPortTrail()));

        return newData;
    }

    /**
     * replaceAll("[^,]", "") deletes every non-comma character, leaving one character per comma.
     * For example, "A,B,C" counts 2 and "X" counts 0, so "X" becomes "X,,". Both cells then split
     * into three lines once the renderer turns commas into line breaks.
     */
    private void checkForPortTrailValue(final Vector<ParameterMultiValue> newData, String portTrail1, String portTrail2) {
        // pad the shorter port trail with commas so both show the same number of lines
        final int portTrailSize1 = portTrail1.replaceAll("[^,]", "").length();
        final int portTrailSize2 = portTrail2.replaceAll("[^,]", "").length();
        int addNewLine = 0;
        if (portTrailSize1 > portTrailSize2) {
            addNewLine = portTrailSize1 - portTrailSize2;
            for (int i = 0; i < addNewLine; i++) {
                portTrail2 = portTrail2 + ",";
            }
        } else if (portTrailSize1 < portTrailSize2) {
            addNewLine = portTrailSize2 - portTrailSize1;
            for (int i = 0; i < addNewLine; i++) {
                portTrail1 = portTrail1 + ",";
            }
        }
        newData.add(new ParameterMultiValue(smBundle.getStringSafely("photonicConnection.detailTable.portTrail"), portTrail1, portTrail2));
    }

    /**
     * Renders a cell as a word-wrapping JTextArea so that long values and comma lists show on
     * several lines. It adjusts the table's row height to the wrapped text each time it paints a
     * cell.
     */
    public class MultiLineTableCellRenderer extends JTextArea implements TableCellRenderer {
        /**
         * Indexed by row, then by column, and holds the preferred height last measured for that
         * cell by this renderer instance.
         */
        private List<List<Integer>> rowColHeight = new ArrayList();

        public MultiLineTableCellRenderer() {
            this.setLineWrap(true);
            this.setWrapStyleWord(true);
            this.setOpaque(true);
        }

        /**
         * The same component is returned for every cell, so colors, border and text are all reset
         * on each call before the height is measured.
         */
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
                final int row, final int column) {
            if (isSelected) {
                this.setForeground(table.getSelectionForeground());
                this.setBackground(table.getSelectionBackground());
            } else {

                // Unselected rows alternate by view row: even rows such as 0 and 2 are white, odd
                // rows light gray.
                this.setBackground(row % 2 == 0 ? Color.WHITE : Color.LIGHT_GRAY);
                this.setForeground(table.getForeground());
            }

            this.setFont(table.getFont());

            // A focused cell gets the look-and-feel focus border. If it is also editable, the
            // focus colors replace the stripe colors set above.
            if (hasFocus) {
                this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                if (table.isCellEditable(row, column)) {
                    this.setForeground(UIManager.getColor("Table.focusCellForeground"));
                    this.setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            } else {
                this.setBorder(new EmptyBorder(1, 2, 1, 2));
            }

            // A null value is shown as empty text, so the height below is measured for an empty
            // area.
            if (value != null) {
                this.setPortTrailInfo(row, column, value.toString());
            } else {
                this.setText("");
            }

            // Height is measured after the text is set, because the wrapped preferred height
            // depends on the text.
            this.adjustRowHeight(table, row, column);

            return this;
        }

        /**
         * Chooses line splitting from the column-0 label of the current detail model. Only the
         * port trail and paired connection rows turn commas into line breaks; for example, "P1,P2"
         * becomes two lines. The model is picked by selection size (1 or 2), so the selection must
         * match the model being painted. With no selection the text is left as it was.
         */
        private void setPortTrailInfo(final int row, final int column, final String value) {
            if (selectedData().size() == 0) {
                // Nothing to do
                return;
            }

            if (selectedData().size() == 1 && (detailTableModel.getValueAt(row, 0).equals(smBundle.getStringSafely("photonicConnection.detailTable.portTrail")) || detailTableModel
                    .getValueAt(row, 0).equals(smBundle.getStringSafely("photonicConnection.detailTable.pairedConn")))) {
                this.setText(value.toString().replace(",", "\n"));
            } else if (selectedData().size() == 2 && (detailTableModel2Way.getValueAt(row, 0).equals(smBundle.getStringSafely("photonicConnection.detailTable.portTrail")) || detailTableModel2Way
                    .getValueAt(row, 0).equals(smBundle.getStringSafely("photonicConnection.detailTable.pairedConn")))) {
                this.setText(value.toString().replace(",", "\n"));
            } else {
                this.setText(value.toString());
            }
            // Resets the tooltip so a value from an earlier cell is not shown on this one.
            this.setToolTipText("");
        }

        /**
         * Fixes the text area's width to the column's current width so that getPreferredSize()
         * returns the wrapped height at that width. The row then takes the largest height recorded
         * for any of its columns.
         */
        private void adjustRowHeight(final JTable table, final int row, final int column) {
            final int cWidth = table.getTableHeader().getColumnModel().getColumn(column).getWidth();
            this.setSize(new Dimension(cWidth, 1000));
            final int prefH = this.getPreferredSize().height;
            // row height is the tallest preferred height among the row's cells
            while (rowColHeight.size() <= row) {
                rowColHeight.add(new ArrayList(column));
            }
            final List<Integer> colHeights = rowColHeight.get(row);
            while (colHeights.size() <= column) {
                colHeights.add(0);
            }
            colHeights.set(column, prefH);
            int maxH = prefH;
            for (final Integer colHeight : colHeights) {
                if (colHeight > maxH) {
                    maxH = colHeight;
                }
            }
            // JTable.setRowHeight revalidates and repaints, and this renderer runs during
            // painting. Setting the height only when it differs keeps painting from rescheduling
            // itself without end.
            if (table.getRowHeight(row) != maxH) {
                table.setRowHeight(row, maxH);
            }
        }
    }

    /**
     * @return boolean true if the current selection is removable or false
     */
    private boolean isRemovable() {
        // Any non-empty selection can be removed; DeleteControl handles confirmation.
        return selectedData().size() > 0;
    }

    /**
     * @return boolean true if the current selection is editable or false
     */
    private boolean isEditable() {
        // Editing needs one or two rows and no one-way connection in a multi-row selection. It
        // also needs the first selected connection's to or from end equipment to match an OTS
        // record, and only that first connection's end points are checked.
        return (selectedData().size() >= 1) && (selectedData().size() <= 2) && this.isvalidSelection()
                && (this.isValidOtsToEnd() || this.isValidOtsFromEnd());
    }

    /**
     * A single row is always valid. With two or more rows, any connection whose type string equals
     * the ONEWAY type, ignoring case, makes the selection invalid.
     */
    private boolean isvalidSelection() {
        PhotonicConnectionDataI selectedPhotonicdata = null;
        final Iterator<PhotonicConnectionDataI> itr = selectedData().iterator();
        if (selectedData().size() > 1) {
            while (itr.hasNext()) {
                selectedPhotonicdata = itr.next();
                if (selectedPhotonicdata.getType().type.equalsIgnoreCase(CrossConnectionConstants.ONEWAY.type)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks only at the first selected connection; the caller guarantees at least one row.
     */
    private boolean isValidOtsFromEnd() {
        final EquipmentI equipment = selectedData().get(0).getFromEndPoint().getEquipment();
        return this.checkValidity(equipment);
    }

    private boolean isValidOtsToEnd() {
        final EquipmentI equipment = selectedData().get(0).getToEndPoint().getEquipment();
        return this.checkValidity(equipment);
    }

    /**
     * Returns true when an OTS record on the equipment's shelf has AUTOROUTE exactly "DISABLE" and
     * some property value equal to the equipment's AID. For example, a record {AUTOROUTE=DISABLE,
     * X=<the AID>} on that shelf matches. With no model set, or no matching record, it returns
     * false.
     */
    private boolean checkValidity(final EquipmentI equipment) {
        List<PropertiesI> allData = null;
        final String shelfNumber = String.valueOf(equipment.getId().getShelfId());
        if (this.getModel() != null) {

            // Requires the model's equipment model to be the concrete EquipmentModel; any other
            // implementation fails the cast with ClassCastException.
            final OTSModel otsmodel = ((EquipmentModel) this.getModel().getEquipmentModel()).getAdapter().getShelfModel().getOTSModel();
            final OTSFilter filter = new OTSFilter();
            filter.addProperty("Shelf", shelfNumber);
            // The filter limits OTS records to the shelf number taken from the equipment id.
            allData = (List<PropertiesI>) otsmodel.getData((ModelFilterI) filter);
            for (final PropertiesI properties : allData) {
                final Enumeration otsProperty = properties.propertyNames();
                while (otsProperty.hasMoreElements()) {
                    final String key = otsProperty.nextElement().toString();
                    if ("DISABLE".equals(properties.getPropertyValue("AUTOROUTE"))) {
                        if (properties.getPropertyValue(key).equals(equipment.getAID())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * starts the application Life cycle method
     */
    public void start() {
        // Busy is switched on first. It is switched off below when the rate combo already has a
        // selection, otherwise by RateComboListener's first event, or when a result is routed
        // back.
        setAppBusy(true);
        final PhotonicConnectionModel model = this.getModel();
        if (model == null) {
            return;
        }
        // The model listener is registered before any refresh is requested below, so the refreshed
        // or changed event from refreshCRS reaches routeModelResult.
        model.addModelListener(getPhotonicModelListener());
        // getView() creates tableController, which every getDoubleTableControl() call after this
        // line needs.
        this.getView();

        this.getDoubleTableControl().setPanelOverUpperTable(this.getFilterLogic().getFilterPanel());
        // Element 0 of the filter panel's combo array is treated as the rate selector.
        final JComboBox[] filterComboArray = this.getFilterLogic().getFilterPanel().getComboBoxArray();
        final JComboBox rateCombobox = filterComboArray[0];
        if (rateCombobox.getSelectedItem() != null) {
            setAppBusy(false);
        }
        else {
            rateCombobox.addActionListener(getRateComboListenerInstance());
        }
        this.getDoubleTableControl().setUpperTableName(smBundle.getStringSafely("photonicConnection.Summary.table.Title"));
        this.getDoubleTableControl().setUpperTableModel(this.getPhotonicConnectionTableModel());
        this.getDoubleTableControl().setDefaultUpperTableButtons(this.getPhotonicApplicationView().getSummaryTableButtonList());
        // getTableSelectionModel() also creates rowSelectionOrder and adds the arrow-key listener.
        // The listener is attached to the linked model before that model is installed on the upper
        // table.
        this.getTableSelectionModel().addListSelectionListener(this.getTableSelectionListener());
        this.getDoubleTableControl().getUpperTable().setSelectionModel(getTableSelectionModel());
        this.getDoubleTableControl().setLowerTableTitle(smBundle.getStringSafely("photonicConnection.detail.table.Name"));
        this.getDoubleTableControl().setLowerTableName(smBundle.getStringSafely("photonicConnection.detail.table.Title"));
        // Only when the summary table is empty at start is an empty detail model installed and the
        // striped default renderer set on the lower table.
        if (this.getDoubleTableControl().getUpperTable().getRowCount() <= 0) {
            this.getDoubleTableControl().setLowerTableModel(getDetailTableModel());
            this.getDoubleTableControl().getLowerTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.getDoubleTableControl().getLowerTable().setDefaultRenderer(Object.class, new TableCellRenderer() {
                private DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

                public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
                        final int row, final int column) {
                    // Delegates to one DefaultTableCellRenderer, then overrides colors. Even rows
                    // are white and odd rows light gray. Selected rows use the selection
                    // background, with black text on even rows and white text on odd rows.
                    final Component c = DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (row % 2 == 0) {
                        c.setBackground(Color.WHITE);
                        if (isSelected) {
                            c.setForeground(Color.BLACK);
                            c.setBackground(table.getSelectionBackground());
                        } else {
                            c.setForeground(table.getForeground());
                        }
                    } else {
                        c.setBackground(Color.LIGHT_GRAY);
                        if (isSelected) {
                            c.setForeground(Color.WHITE);
                            c.setBackground(table.getSelectionBackground());
                        } else {
                            c.setForeground(table.getForeground());
                        }
                    }
                    return c;
                }
            });
        }
        this.getDoubleTableControl().setRefreshPanel(this.getPhotonicApplicationView().getSummaryRefreshPanel());
        this.getDoubleTableControl().getRefreshPanel().getButton().addActionListener(this.getRefreshAction());
        // The refresh button stays disabled until a filter-panel retrieve has succeeded; see
        // retrieveActionState.
        this.getDoubleTableControl().getRefreshPanel().getButton().setEnabled(retrieveActionState);
        this.getPhotonicApplicationView().getDeleteButton().addActionListener(this.getDeleteButtonListener());
        this.getPhotonicApplicationView().getAddButton().addActionListener(this.getAddButtonListener());
        this.getPhotonicApplicationView().getEditButton().addActionListener(this.getEditButtonListener());
        this.filterLogic.getFilterPanel().addButtonActionListener(this.getFilterPanelActionListener());

        this.setHelpIDs();
        // With no rows, the status shows the no-data message if the model has already been
        // populated, or the initial filter prompt if it has not.
        if (model.getData().isEmpty()) {

            if (model.isPopulated()) {
                Context.showStatus(this, smBundle.getString("photonicConnection.noDataMessage"));
            } else {

                Context.showStatus(this, smBundle.getString("photonicConnection.filterPanel.intial"));
            }
        }
        // Enables add for writable sessions; delete and edit also depend on the selection.
        this.setButtonsAndPanels(true);

        // Re-requests data for the model's stored filters. It returns at once when the model has
        // none.
        this.refreshCRS();

        // The filter logic is started last, after the panel, its button listener and the tables
        // are wired.
        this.getFilterLogic().start();
    }

    /**
     * method to enable/disable the delete/add/edit buttons
     */
    private void setButtonsAndPanels(final boolean state) {
        // Before a view exists there are no buttons to update. Passing false disables all three
        // regardless of selection.
        if (this.view == null) {
            return;
        }
        getPhotonicApplicationView().getDeleteButton().setEnabled(state && !security.isReadOnly() && isRemovable());
        getPhotonicApplicationView().getAddButton().setEnabled(state && !security.isReadOnly());
        getPhotonicApplicationView().getEditButton().setEnabled(state && !security.isReadOnly() && this.isEditable());

    }

    /**
     * Stops the application
     */
    public void stop() {

        // Removes each listener that start() added, using the same cached instances. It needs
        // tableController and filterLogic, so it must not run before getView() and start().
        this.getModel().removeModelListener(getPhotonicModelListener());
        this.tableController.getRefreshPanel().getButton().removeActionListener(this.getRefreshAction());
        this.getPhotonicApplicationView().getDeleteButton().removeActionListener(this.getDeleteButtonListener());
        this.getPhotonicApplicationView().getAddButton().removeActionListener(this.getAddButtonListener());
        this.getPhotonicApplicationView().getEditButton().removeActionListener(this.getEditButtonListener());
        this.filterLogic.getFilterPanel().removeActionListenerFromAll(this.getFilterPanelActionListener());
        // The upper table's selection model is the LinkedSelectionModel installed in start(), so
        // this detaches the listener added there.
        this.tableController.getUpperTable().getSelectionModel().removeListSelectionListener(getTableSelectionListener());
        this.getFilterLogic().stop();
    }

    /**
     * disconnects the application
     */
    public void disconnect() {

        // release any open error/add/edit dialog before disconnecting
        if (this.errorDlg != null) {
            this.errorDlg.setVisible(false);
        }
        if (this.addDialog != null) {
            this.addDialog.dispose();
        }

        if (editDialogController != null) {
            editDialogController.dispose();
            editDialogController = null;
        }

        // Help IDs are cleared before stop(), and cleanUp() runs last. cleanUp nulls the listener
        // fields and security, so stop() must run first to remove the same listener instances.
        HelpSystem.setHelpIDForAll(this.tableController.getView(), helpReference, null);
        this.stop();
        this.cleanUp();
    }

    /**
     * @return String The title of the application
     */
    public String getTitle() {
        return smBundle.getStringSafely("photonicConnection.Application.title");

    }

    /**
     * @return the refreshAction
     */
    private Action getRefreshAction() {
        // Built once so that stop() can remove the same instance. It is added to the refresh
        // button as a listener, so the Action's own enabled flag does not control the button;
        // start() and the filter-panel listener do.
        if (this.refreshAction == null) {
            refreshAction = new AbstractAction() {

                public void actionPerformed(final ActionEvent e) {
                    PhotonicConnectionController.this.handleManualRefreshAction();
                }
            };
            this.refreshAction.setEnabled(false);
        }
        return refreshAction;
    }

    /**
     * @return A view component for the submitted view
     */
    public Component getView() {
        // Builds the view objects and the DoubleTableController only once. Later calls return the
        // same component until cleanUp() resets viewCreated.
        if (!viewCreated) {
            this.getPhotonicApplicationView();

            this.tableController = new DoubleTableController();
            this.tableController.createView();
            setViewCreated(true);
            this.setHelpIDs();
        }
        return this.tableController.getView();
    }

    /**
     * Sets the help IDs for the view
     */
    private void setHelpIDs() {
        // Assigns the application's help ID to every component of the double-table view.
        HelpSystem.setHelpIDForAll(this.tableController.getView(), helpReference, "sm.ome.r5.connections.photonic.application");

    }

    /**
     * @return The photonic connection table model
     */
    private PhotonicConnectionTableModel getPhotonicConnectionTableModel() {
        if (tableModel == null) {
            tableModel = new PhotonicConnectionTableModel(viking);
        }
        return tableModel;
    }

    private PhotonicConnectionTableModel getDeleteConnectionTableModel() {
        // A separate model holds only the selected connections for the delete confirmation, so the
        // summary model is not altered.
        final PhotonicConnectionTableModel deletetableModel = new PhotonicConnectionTableModel(viking);
        deletetableModel.setData(selectedData());
        deletetableModel.modelChanged();
        return deletetableModel;
    }

    /**
     * @return The detail table model for a single selection
     */
    private ParameterValueTableModel getDetailTableModel() {
        // Builds a new model on each call. With exactly one row selected, it is titled "<from> ->
        // <to>", taking each end point's text up to its last '-'. For example, "SH-1-3" gives
        // "SH-1".
        if (selectedData() != null && selectedData().size() == 1) {
            Vector<ParameterValue> parameterVal = selectedData().get(0).getDetails(viking);
            String fromVal = null;
            String toVal = null;
            // Rows 4 and 5 are checked by label. If a label does not match, that side stays null
            // and the title shows "null".
            if (parameterVal.get(4).getParameter().equalsIgnoreCase(smBundle.getStringSafely("photonicConnection.detailTable.from"))) {
                fromVal = parameterVal.get(4).getValue();
                // The value must contain a '-': lastIndexOf returns -1 otherwise, and substring(0,
                // -1) throws StringIndexOutOfBoundsException.
                fromVal = fromVal.substring(0, fromVal.lastIndexOf('-'));
            }

            if (parameterVal.get(5).getParameter().equalsIgnoreCase(smBundle.getStringSafely("photonicConnection.detailTable.to"))) {
                toVal = parameterVal.get(5).getValue();
                toVal = toVal.substring(0, toVal.lastIndexOf('-'));
            }
            detailTableModel = new ParameterValueTableModel(fromVal + " -> " + toVal);
            detailTableModel.setTableMap(null);
        } else {
            // Any other selection count gets an untitled, empty model.
            detailTableModel = new ParameterValueTableModel();
            detailTableModel.setTableMap(null);
        }
        return detailTableModel;
    }

    /**
     * @return The detail table model for a two-way selection
     */
    private ParameterMultiValueTableModel getDetailTableModelFor2Way() {
        // With exactly two rows selected, builds a new model whose two column titles come from the
        // from and to rows (positions 4 and 5) of getDetailsFor2Way. The same text up to the last
        // '-' is taken as in the single-row case.
        if (selectedData() != null && selectedData().size() == 2) {
            final Vector<ParameterMultiValue> parameterMultiVal = getDetailsFor2Way(selectedData().get(0).getDetails(viking), selectedData().get(
                    1).getDetails(viking));
            String fromVal1 = null, fromVal2 = null, toVal1 = null, toVal2 = null;

            if (parameterMultiVal.get(4).getParameter().equalsIgnoreCase(smBundle.getStringSafely("photonicConnection.detailTable.from"))) {
                fromVal1 = parameterMultiVal.get(4).getValue1();
                fromVal1 = fromVal1.substring(0, fromVal1.lastIndexOf('-'));
                fromVal2 = parameterMultiVal.get(4).getValue2();
                fromVal2 = fromVal2.substring(0, fromVal2.lastIndexOf('-'));
            }

            if (parameterMultiVal.get(5).getParameter().equalsIgnoreCase(smBundle.getStringSafely("photonicConnection.detailTable.to"))) {
                toVal1 = parameterMultiVal.get(5).getValue1();
                toVal1 = toVal1.substring(0, toVal1.lastIndexOf('-'));
                toVal2 = parameterMultiVal.get(5).getValue2();
                toVal2 = toVal2.substring(0, toVal2.lastIndexOf('-'));
            }
            detailTableModel2Way = new ParameterMultiValueTableModel(fromVal1 + " -> " + toVal1, fromVal2 + " -> " + toVal2);

            this.detailTableModel2Way.setTableMap(null);
        } else {
            // For other selection counts the existing instance is returned, so clearDetailTabModel
            // empties the model last shown.
            if (detailTableModel2Way != null) {
                return detailTableModel2Way;
            }
            detailTableModel2Way = new ParameterMultiValueTableModel();
        }
        return detailTableModel2Way;
    }

    public void clearDetailTabModel() {
        // Both detail models are emptied, and the single-value model is left installed in the
        // lower table.
        getDetailTableModel().setRowData(new Vector<ParameterValue>());
        getDetailTableModelFor2Way().setRowData(new Vector<ParameterMultiValue>());
        getDoubleTableControl().setLowerTableModel(getDetailTableModel());
    }

    /**
     * @return the deleteAction
     */
    private Action getDeleteAction() {
        if (deleteAction == null) {
            // Handed to DeleteControl when that control is first created.
            deleteAction = new AbstractAction() {

                public void actionPerformed(final ActionEvent e) {
                    PhotonicConnectionController.this.handleRemoveAction();
                }
            };
            this.deleteAction.setEnabled(false);
        }
        return deleteAction;
    }

    /**
     * @return the retrieveAction
     */
    private Action getRetrieveAction() {
        // Runs handleRetrieveAction and, when it succeeds, disables the filter panel's retrieve
        // button so the same retrieve is not started twice.
        if (retrieveAction == null) {
            retrieveAction = new AbstractAction() {
                public void actionPerformed(final ActionEvent e) {
                    if (handleRetrieveAction()) {
                        PhotonicConnectionController.this.filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);
                    }
                }
            };
            this.retrieveAction.setEnabled(false);
        }
        return retrieveAction;

    }

    /**
     * handles the retrieve action
     */
    private boolean handleRetrieveAction() {
        // A retrieve starts only when the model has OCH facilities. Otherwise a warning dialog and
        // a status message are shown and false is returned, so callers leave the refresh button
        // disabled.
        if(!photonicConnectionModel.getAllOCHfacilities().isEmpty()) {
            filterLogic.handleRetrieveAction(this);
            return true;
        } else {
            showNoFacilityWarning(bundle
                    .getStringSafely("nc.noRatesAtAll"));
            Context.showStatus(this, bundle.getStringSafely("nc.noRatesAtAll"));
        }
        return false;
    }

    /**
     * handles the manual refresh action
     */
    private boolean handleManualRefreshAction() {
        // Marks the refresh as manual so that OTSModelListener forwards to postModelRefresh and
        // routeModelResult resets the flag.
        this.set_isManualRefresh(true);
        final int[] selectedRowIndex = getDoubleTableControl().getUpperTable().getSelectedRows();

        // Replaces the model's stored filters with a copy of the current filter, then clears data
        // for those filters and re-requests it in refreshCRS.
        photonicConnectionModel.setApplicableFilters(this.getFilterList());
        this.refreshCRS();
        // The selected rows are read before the refresh is requested; when none were selected, the
        // selection is cleared after it.
        if (selectedRowIndex.length == 0) {
            getDoubleTableControl().getUpperTable().clearSelection();

        }

        return true;
    }

    /**
     * handles the refresh action
     */
    private void refreshCRS() {

        // Cleans model data for each stored filter, then applies the live current filter. The
        // result arrives through the model listener, and routeModelResult only loads rows when the
        // reported filter is that same current-filter object.
        final ArrayList refreshfilter = this.photonicConnectionModel.getApplicableFilters();
        // A model with no stored filters gives null here; then nothing is requested and busy is
        // not switched on.
        if (refreshfilter == null) {
            return;
        }
        setAppBusy(true);

        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.photonicdataRetrieval"));
        PhotonicConnectionDataFilterI filter = null;
        for (final Iterator it = refreshfilter.iterator(); it.hasNext();) {
            filter = (PhotonicConnectionDataFilterI) it.next();

            this.photonicConnectionModel.cleanUp(filter);

        }
        // It is a filter-based retrieve that will be set to the current filter
        getModel().applyFilter(this, this.filterLogic.getCurrentFilter(), true);

    }

    /**
     * handles the remove action
     */
    private boolean handleRemoveAction() {
        // With nothing selected, nothing is deleted and the buttons are left as they are.
        if (selectedData().size() == 0) {
            return false;
        }
        if (selectedData().size() == 0) {

            this.getPhotonicApplicationView().getDeleteButton().setEnabled(false);
            return false;
        }
        if (selectedData().size() > 0) {

            Context.showStatus(this, "");
            // DeleteControl receives a fresh table model with only the selected connections, then
            // runs the delete.
            this.getDeleteControl().setDeleteTableModel(this.getDeleteConnectionTableModel());
            this.getDeleteControl().delete();

        } else {
            Context.logError("No Photonic connections to remove,number of connections selected " + tableController.getUpperTable().getSelectedRowCount());

        }

        // After the delete request, add and delete follow only the read-only flag, while edit also
        // needs an editable selection.
        this.getPhotonicApplicationView().getAddButton().setEnabled(!security.isReadOnly());
        this.getPhotonicApplicationView().getEditButton().setEnabled(!security.isReadOnly() && isEditable());
        this.getPhotonicApplicationView().getDeleteButton().setEnabled(!security.isReadOnly());

        return true;
    }

    /**
     * Gets a list of the currently selected data
     * 
     * @return ArrayList of connectionData's
     */
    private ArrayList<PhotonicConnectionDataI> selectedData() {
        // Returns the selected connections and keeps rowSelectionOrder in click order. Current
        // rows are added (a LinkedHashSet keeps each row's first position), rows no longer
        // selected are removed, and the order is pushed to the linked selection model. For
        // example, select row 5, then ctrl-click row 2, gives {5, 2}; deselecting 5 leaves {2}. It
        // needs rowSelectionOrder, which getTableSelectionModel creates.
        final int[] selectedrows = ((BasicTable) getDoubleTableControl().getUpperTable()).getSelectedModelRows();
        final int[] selectedTableRows = ((BasicTable) getDoubleTableControl().getUpperTable()).getSelectedRows();
        // View indexes are tracked here, while the returned data uses model indexes from
        // getSelectedModelRows, which can differ when the table is sorted.
        for (int row : selectedTableRows) {
            rowSelectionOrder.add(row);
        }

        for (final Iterator<Integer> iterator = rowSelectionOrder.iterator(); iterator.hasNext();) {
            int i = iterator.next();
            boolean isSelected = false;
            for (int row : selectedTableRows) {
                if (i == row) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                iterator.remove();
            }
        }
        if (!rowSelectionOrder.isEmpty()) {
            tableSelectionModel.setSelectedRows(rowSelectionOrder);
        }

        // The summary model converts the selected model rows into connection objects.
        return getPhotonicConnectionTableModel().getSelectedData(selectedrows);
    }

    /**
     * Creates the delete controller if it hasn't already been created.
     * 
     * @return The delete controller
     */
    private DeleteControl getDeleteControl() {
        // Created once, so it keeps the model, security and delete action given on the first call.
        if (deleteControl == null) {
            deleteControl = new DeleteControl(this, photonicConnectionModel, security, this.getDeleteAction());
        }
        return deleteControl;
    }

    /**
     * Opens the add dialog and provisions at most one connection. Add, delete and edit are
     * disabled while the dialog runs and restored afterwards. It returns false only when security
     * is null, and in that case the buttons stay disabled.
     */
    private boolean handleAddAction() {
        Context.showStatus(this, "");
        Context.showActivity(this, true);

        final JButton addButton = this.getPhotonicApplicationView().getAddButton();
        final JButton deleteButton = this.getPhotonicApplicationView().getDeleteButton();
        final JButton editButton = this.getPhotonicApplicationView().getEditButton();
        addButton.setEnabled(false);
        deleteButton.setEnabled(false);
        editButton.setEnabled(false);

        // Reuses an open dialog or creates a new one; see createAddDialog.
        final PhotonicConnectionsAddDialog addDialog = createAddDialog();

        Context.showActivity(this, false);

        // isAccepted is read as soon as add() returns.
        addDialog.add();
        if (addDialog.isAccepted) {

            final PhotonicConnectionData[] xcons = this.getAddDialog().getCrossConnects();

            if (xcons != null) {
                if (xcons.length > 0) {
                    // More than one connection is only logged and not added. Exactly one is sent
                    // to the model, and its result comes back through the command listener.
                    if (xcons.length > 1) {
                        Context.logError("Attempt to provision more than "
                                + "one connection : " + xcons.length);

                    } else {
                        photonicConnectionModel.add(xcons[0]);
                    }
                }
            }
        } else {
            // Cancelled: dropped as after OK, so the next Add fills a new dialog.
            this.deleteAddDialog();
        }

        if (this.security != null) {
            addButton.setEnabled(!this.security.isReadOnly());
            editButton.setEnabled(!this.security.isReadOnly() && isEditable());

            deleteButton.setEnabled(!this.security.isReadOnly() && isRemovable());
        } else {
            return false;
        }

        return true;
    }

    /**
     * Creates an edit dialog controller for the chosen connection, then restores the three buttons
     * from the read-only flag and the current selection. It always returns true.
     */
    private boolean handleEditAction() {
        Context.showStatus(this, "");
        Context.showActivity(this, true);

        getPhotonicApplicationView().getAddButton().setEnabled(false);
        getPhotonicApplicationView().getDeleteButton().setEnabled(false);
        getPhotonicApplicationView().getEditButton().setEnabled(false);

        // The connection is picked by getPhotonicdataForEdit, and the current single-row detail
        // model instance is passed to the edit controller.
        createEditDialog();

        Context.showActivity(this, false);
        getPhotonicApplicationView().getAddButton().setEnabled(!this.security.isReadOnly());

        getPhotonicApplicationView().getEditButton().setEnabled(!this.security.isReadOnly() && isEditable());
        getPhotonicApplicationView().getDeleteButton().setEnabled(!this.security.isReadOnly() && isRemovable());
        return true;
    }

    /**
     * Returns null when no add dialog is open.
     */
    public PhotonicConnectionsAddDialog getAddDialog() {
        return addDialog;
    }

    /**
     * 
     * @param success
     *            whether the refresh succeeded
     * @param err
     *            error object shown on failure
     */
    public void postModelRefresh(final boolean success, final Object err) {

        // Only OTSModelListener calls this, and only during a manual refresh; that listener always
        // passes true for success.
        setAppBusy(false);
        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.done"));
        if (success) {
            // On success the refresh panel shows the OTS model's refresh time, connection data is
            // re-requested, and the retrieve button is disabled.
            this.getDoubleTableControl().getRefreshPanel().setDate(this.getModel().getOtsModel().getRefreshTime());
            this.refreshCRS();
            this.filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);

        } else {
            // On failure the error object's text is shown in an error dialog, so err must be
            // non-null on that path.
            displayError(err.toString());
        }
    }

    private void setManualRefreshEnabled(final boolean enabled) {
        this.getPhotonicApplicationView().getSummaryRefreshPanel().setEnabled(enabled);
    }

    /**
     * errorDlg refers to the dialog only while setVisible(true) is running; afterwards the field
     * is null again.
     */
    private void displayError(final String message) {
        errorDlg = new WarningDialog(Context.getFrame(this), smBundle.getStringSafely("photonicConnection.Application.title"), message,
                new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR);
        errorDlg.setVisible(true);
        errorDlg = null;
    }

    private PhotonicConnectionsAddDialog createAddDialog() {

        // One dialog is built and reused until deleteAddDialog. The add command listener and the
        // Apply listener are registered once per dialog, and deleteAddDialog removes both.
        if (this.addDialog == null) {
            final String title = this.getFormatedTitle(smBundle.getStringSafely("cc.title"));
            this.addDialog = new PhotonicConnectionsAddDialog(this.eqpModel, this.photonicConnectionModel, this.getHelpReference(), this, null, null,
                    title);

            // getCommandListener returns one cached instance, so deleteAddDialog can remove
            // exactly what is added here.
            photonicConnectionModel.addCommandListener(AddPhotonicConnectionOperation.class,
                    this.getCommandListener(AddPhotonicConnectionOperation.class));

            this.getModel().setAddDialog(this.addDialog);
            this.addDialog.getApplyButton().addActionListener(this.getAddApplyActionListener());
        }
        return this.addDialog;
    }

    private void createEditDialog() {
        // The title is formatted with the current session id, as for the add dialog.
        final String title = this.getFormatedTitle(smBundle.getStringSafely("cc.edit.title"));

        final PhotonicConnectionDataI photonicDataI = this.getPhotonicdataForEdit();
        editDialogController = new PhotonicConnectionEditController(Context.getFrame(this), title, photonicDataI, this.getModel(),
                this.detailTableModel);
    }

    /**
     * Picks the first selected connection whose subtype is "ADD", ignoring case, and otherwise the
     * first selected one. For example, a selection [DROP, ADD] returns the second. The selection
     * must not be empty.
     */
    private PhotonicConnectionDataI getPhotonicdataForEdit() {
        PhotonicConnectionDataI photonicdata = null;
        final Iterator<PhotonicConnectionDataI> itr = selectedData().iterator();
        while (itr.hasNext()) {
            photonicdata = itr.next();
            if (photonicdata.getSubtype().equalsIgnoreCase("ADD")) {
                return photonicdata;
            }
        }
        return selectedData().get(0);
    }

    /**
     * Does nothing when no dialog is open or the model is gone. The cached Apply listener is
     * nulled so a later dialog gets a new one.
     */
    private void deleteAddDialog() {
        if ((this.addDialog != null) && (null != photonicConnectionModel)) {
            photonicConnectionModel.removeCommandListener(AddPhotonicConnectionOperation.class,
                    getCommandListener(AddPhotonicConnectionOperation.class));
            this.addDialog.getApplyButton().removeActionListener(this.getAddApplyActionListener());
            addApplyActionListener = null;
            this.getAddDialog().dispose();
            this.addDialog = null;
        }
    }

    /**
     * Unlike the OK path in handleAddAction, Apply sends every connection from the dialog. The
     * event's action command is recorded so routeResult can tell Apply from other commands when
     * results arrive.
     */
    private ActionListener getAddApplyActionListener() {
        if (addApplyActionListener == null) {
            addApplyActionListener = new ActionListener() {
                public void actionPerformed(final ActionEvent event) {
                    final PhotonicConnectionData[] xcons = PhotonicConnectionController.this.getAddDialog().getCrossConnects();
                    if (xcons != null) {
                        PhotonicConnectionController.this.applyAction = event.getActionCommand();
                        PhotonicConnectionController.this.addConnections(xcons);
                    }
                }
            };
        }
        return addApplyActionListener;
    }

    /**
     * Sends each connection to the model as its own add request. Each result comes back separately
     * through the command listener.
     */
    private void addConnections(final PhotonicConnectionData[] xcons) {
        Context.showActivity(true);
        Context.showStatus(smBundle.getStringSafely("cc.addMessage"));
        for (int i = 0; i < xcons.length; i++) {
            this.getModel().add(xcons[i]);
        }

    }

    private String[] getHelpReference() {
        return this.helpReference;
    }

    /**
     * Returns the filter logic, creating it on first use
     * 
     * @return filterLogic
     */
    private PhotonicConnectionFilterLogic getFilterLogic() {
        // Built on first use from the model's display mode, so setModel must have been called. The
        // filter title is extended with the initial prompt text.
        if (filterLogic == null) {
            final String filterTitle = smBundle.getStringSafely("photonicConnection.filterPanel.birdbeak");
            final String filterIntialText = smBundle.getStringSafely("photonicConnection.filterPanel.intial");

            this.filterLogic = new PhotonicConnectionFilterLogic(filterTitle, this.photonicConnectionModel, this.eqpModel,
                    this.photonicConnectionModel.getDisplayMode(), false);

            this.filterLogic.setFilterTitle(filterTitle);
            this.filterLogic.appendToFilterTitle(filterIntialText);
        }
        return this.filterLogic;
    }

    private boolean isFirstRun() {
        return firstRun;
    }

    private void setFirstRun() {
        this.firstRun = false;
    }

    /**
     * @param aViewCreated
     *            the viewCreated to set
     */
    private void setViewCreated(final boolean aViewCreated) {
        this.viewCreated = aViewCreated;
    }

    /**
     * @return the deleteButtonListener
     */
    private ActionListener getDeleteButtonListener() {
        // The getObject(3) button is disabled before removal, and handleRemoveAction then enables
        // the delete button again from the read-only flag.
        if (this.deleteButtonListener == null) {
            this.deleteButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent oEvent) {

                    ((JButton) PhotonicConnectionController.this.getPhotonicApplicationView().getObject(3)).setEnabled(false);
                    PhotonicConnectionController.this.handleRemoveAction();
                }
            };
        }
        return this.deleteButtonListener;
    }

    /**
     * @return the addButtonListener
     */
    private ActionListener getAddButtonListener() {
        // A read-only session only disables the add button and opens no dialog.
        if (this.addButtonListener == null) {
            this.addButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent oEvent) {

                    if (security.isReadOnly()) {
                        getPhotonicApplicationView().getAddButton().setEnabled(false);
                    } else {
                        PhotonicConnectionController.this.handleAddAction();
                    }
                }
            };
        }
        return this.addButtonListener;
    }

    /**
     * @return the editButtonListener
     */
    private ActionListener getEditButtonListener() {
        if (this.editButtonListener == null) {
            this.editButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent oEvent) {
                    getPhotonicApplicationView().getEditButton().setEnabled(false);
                    // handleEditAction always returns true, so this last call leaves the edit
                    // button enabled whenever the session is not read-only, replacing the
                    // editability-based state handleEditAction set.
                    getPhotonicApplicationView().getEditButton().setEnabled(
                            PhotonicConnectionController.this.handleEditAction() && !security.isReadOnly());

                }
            };
        }
        return this.editButtonListener;
    }

    /**
     * @return the filterPanelButtonListener
     */
    private ActionListener getFilterPanelActionListener() {
        // Stores the retrieve result so that start() can restore the refresh button state. The
        // refresh button follows that result. On success, the retrieve button is disabled and the
        // details are cleared.
        if (this.filterPanelButtonListener == null) {
            this.filterPanelButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent oEvent) {
                    retrieveActionState = handleRetrieveAction();
                    getDoubleTableControl().getRefreshPanel().getButton().setEnabled(retrieveActionState);
                    if (retrieveActionState) {
                        PhotonicConnectionController.this.filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);
                        clearDetailTabModel();
                    }
                }
            };
        }
        return this.filterPanelButtonListener;
    }

    // This is an operation listener for retrieving the OTS data
    static class OTSModelListener implements CommandListenerI, Runnable {
        /**
         * Controller whose status, activity and postModelRefresh are used when a retrieval ends.
         */
        PhotonicConnectionController parent;

        OTSModelListener(final PhotonicConnectionController photonicConnCtrlr) {
            parent = photonicConnCtrlr;
        }


        /**
         * Overwritten by each completed, cancelled or failed retrieval before run() is queued.
         */
        boolean success = false;
        Object err = null;

        /**
         * Runs on the Swing thread. It clears activity and shows the done status, and it calls
         * postModelRefresh only while a manual refresh is in progress.
         */
        public void run() {
            Context.showActivity(this.parent, false);
            Context.showStatus(this.parent, smBundle.getStringSafely("photonicConnection.done"));
            if (parent.isManualRefresh) {
                this.parent.postModelRefresh(true, this.err);
            }
        }

        public void operationCompleted(final Operation operation, final Object obj) {
            // Only RetrieveOTSOperation events are handled. The listener detaches itself from the
            // operation after queueing run(), so each operation reports to it once.
            if (operation.getClass() == RetrieveOTSOperation.class) {
                this.success = true;
                this.err = obj;
                SwingUtilities.invokeLater(this);
                operation.remove(this);
            }
        }

        public void operationStarted(final Operation op, final Object obj) {
        }

        public void operationCancelled(final Operation operation, final Object obj) {
            if (operation.getClass() == RetrieveOTSOperation.class) {
                this.success = false;
                this.err = obj;
                SwingUtilities.invokeLater(this);
                operation.remove(this);
            }
        }

        public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
            if (operation.getClass() == RetrieveOTSOperation.class) {
                this.success = false;
                this.err = obj;
                SwingUtilities.invokeLater(this);
                operation.remove(this);
            }
        }

        public void operationProgress(final Operation operation, final String progressText, final Object obj) {
            if (operation.getClass() == RetrieveOTSOperation.class) {
                Context.showStatus(progressText);
            }
        }
    }

    /**
     * Cached, so the argument is only used on the first call.
     */
    private CommandListenerI getOTSRetrievalCommandListener(final PhotonicConnectionController app) {
        if (this.otsModelListener == null) {
            otsModelListener = new OTSModelListener(app);
        }
        return otsModelListener;
    }

    /**
     * Starts an OTS refresh only on the first run or during a manual refresh, and only when the
     * OTS model does not already include data for an unrestricted OTSFilter. It returns true when
     * a refresh was started; otherwise it clears activity and status and returns false.
     */
    private boolean refreshOTSModel() {
        // retrieve the OTS model data when it is not yet loaded

        if (this.isFirstRun() || isManualRefresh) {
            final OTSModel theOtsModel = this.getModel().getOtsModel();
            if (theOtsModel != null) {

                if (!theOtsModel.isIncluded(new OTSFilter())) {
                    Context.showActivity(this, true);
                    Context.showStatus(this, smBundle.getStringSafely("photonicConnection.OtsdataRetrieval"));

                    theOtsModel.refresh(this.getOTSRetrievalCommandListener(this));
                    return true;
                }
            }
        }
        Context.showActivity(this, false);
        Context.showStatus(this, "");
        return false;
    }

    /**
     * Builds one listener on the first call and captures that call's operationClass. Later calls
     * return the same instance whatever class they pass; in this class only
     * AddPhotonicConnectionOperation is passed. Completed, cancelled and failed events are posted
     * to the Swing thread through SwingRouter, and the listener then detaches from the operation.
     */
    public CommandListenerI getCommandListener(final Class operationClass) {
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {
                public void operationCompleted(final Operation operation, final Object obj) {

                    if (operation.getClass() == operationClass) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                        operation.remove(this);
                    }
                }

                public void operationStarted(final Operation op, final Object obj) {
                }

                public void operationCancelled(final Operation operation, final Object obj) {
                    if (operation.getClass() == operationClass) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                        operation.remove(this);
                    }
                }

                public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
                    if (operation.getClass() == operationClass) {
                        // Failures carry the OperationError instead of obj, because routeResult
                        // shows an error dialog only when it receives an OperationError.
                        // Cancellation passes obj, so no dialog appears.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                        operation.remove(this);
                    }
                }

                public void operationProgress(final Operation operation, final String progressText, final Object obj) {
                }
            };
        }
        return (CommandListenerI) photonicCmdListener;
    }

    public void updateAddDialogAfterApply() {
        this.getAddDialog().updateAfterApply();

    }

    /**
     * Carries an operation result onto the Swing thread and hands it to routeResult there.
     */
    private class SwingRouter implements Runnable {
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(final boolean success, final Operation operation, final Object obj) {
            runBoolean = success;
            runOperation = operation;
            // A HashMap payload is cloned with HashMap.clone(), a shallow copy, so later changes
            // to the sender's map do not alter what routeResult sees.
            if (obj instanceof HashMap) {
                runObject = ((HashMap) obj).clone();
            } else {
                runObject = obj;
            }
        }

        /**
         * With no operation, routeResult only clears busy and shows the done status.
         */
        public SwingRouter(final boolean success, final Object obj) {
            runBoolean = success;
            runOperation = null;
            if (obj instanceof HashMap) {
                runObject = ((HashMap) obj).clone();
            } else {
                runObject = obj;
            }
        }

        public void run() {
            PhotonicConnectionController.this.routeResult(runBoolean, runOperation, runObject);
        }
    }

    /**
     * Reroute the results of an operation via the swing thread.
     * 
     * @param success
     * @param operation
     * @param obj
     */
    void routeResult(final boolean success, final Operation operation, final Object obj) {
        // A successful retrieve or delete reloads the summary rows from the model under the
        // current filter. For an add, the dialog is kept open after an Apply and closed otherwise.
        // For example, a failed add after "Apply" shows the error and keeps the dialog for
        // correction, while a failed OK-path add shows the error and closes it.
        setAppBusy(false);
        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.done"));

        if (operation != null) {
            if ((operation.getClass() == RetrievePhotonicConnectionOperation.class) && success) {
                final ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                list.addAll(this.getModel().getData(this.filterLogic.getCurrentFilter()));
                this.getPhotonicConnectionTableModel().setData(list);
                this.getPhotonicConnectionTableModel().modelChanged();
            }
            if ((operation.getClass() == DeletePhotonicConnectionOperation.class) && success) {
                final ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                list.addAll(this.getModel().getData(this.filterLogic.getCurrentFilter()));
                this.getPhotonicConnectionTableModel().setData(list);
                this.getPhotonicConnectionTableModel().modelChanged();
            }
            if (operation.getClass() == AddPhotonicConnectionOperation.class) {

                // The failure branch acts only on an OperationError; a cancelled add leaves the
                // dialog and table untouched.
                if (!success) {// Fail
                    if (obj instanceof OperationError) {
                        // Handle for operation error
                        this.displayError(((OperationError) obj).userErrorText);
                        if (!applyAction.equalsIgnoreCase(applyActionString)) {
                            this.deleteAddDialog();
                        }
                    }
                } else {
                    if (applyAction.equalsIgnoreCase(applyActionString)) {
                        this.updateAddDialogAfterApply();
                    } else {
                        this.deleteAddDialog();
                    }
                    // Rows are reloaded after any successful add, so the new connection appears if
                    // it passes the current filter.
                    final ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                    list.addAll(this.getModel().getData(this.filterLogic.getCurrentFilter()));
                    this.getPhotonicConnectionTableModel().setData(list);
                    this.getPhotonicConnectionTableModel().modelChanged();
                }
            }
        }
    }

    /**
     * Carries a model event onto the Swing thread for routeModelResult, cloning a HashMap payload
     * as SwingRouter does.
     */
    private class ModelUpdateSwingRouter implements Runnable {
        private PhotonicConnectionModel runModel;
        private Object runObject;
        private boolean runBoolean;

        public ModelUpdateSwingRouter(final boolean success, final PhotonicConnectionModel aModel, final Object obj) {
            runBoolean = success;
            runModel = aModel;
            if (obj instanceof HashMap) {
                runObject = ((HashMap) obj).clone();
            } else {
                runObject = obj;
            }
        }

        public void run() {
            PhotonicConnectionController.this.routeModelResult(runBoolean, runModel, runObject);
        }
    }

    /**
     * Reroute the results of an model event via the swing thread.
     * 
     * @param success
     * @param aModel
     * @param obj
     */
    private void routeModelResult(final boolean success, final PhotonicConnectionModel aModel, final Object obj) {
        // Any model event ends a manual refresh, so the flag is cleared before the payload is
        // examined.
        setAppBusy(false);

        Context.showStatus(this, smBundle.getStringSafely("photonicConnection.done"));

        if (this.isManualRefresh) {

            this.set_isManualRefresh(false);
        }

        if (success && (aModel != null) && (obj != null)) {
            if ((obj instanceof PhotonicConnectionDataFilterI)) {
                PhotonicConnectionDataFilterI appliedFilter = (PhotonicConnectionDataFilterI) obj;
                // Identity (==) is used rather than equals, so results for a filter object that is
                // no longer current are ignored. refreshCRS applies the live current filter, which
                // keeps this check matching.
                if (appliedFilter == this.filterLogic.getCurrentFilter()) {
                    final ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                    list.addAll(this.getModel().getData((PhotonicConnectionDataFilterI) obj));
                    this.getPhotonicConnectionTableModel().setData(list);
                    this.getPhotonicConnectionTableModel().modelChanged();
                    // Only filter results update the refresh time; a CommonModelChanged event
                    // below reloads rows but leaves the date as it is.
                    tableController.getRefreshPanel().setDate(this.getModel().getRefreshTime());

                }
            }
        }

        if (success && (aModel != null) && (obj != null)) {
            if ((obj instanceof CommonModelChanged)) {

                // A model change reloads every row that matches the current filter, not just the
                // changed connection.
                final ArrayList<PhotonicConnectionDataI> list = new ArrayList<PhotonicConnectionDataI>();
                list.addAll(this.getModel().getData(this.filterLogic.getCurrentFilter()));
                this.getPhotonicConnectionTableModel().setData(list);
                this.getPhotonicConnectionTableModel().modelChanged();
            }

        }

    }

    /**
     * Built once so stop() can remove the same instance. Change and refresh events are both routed
     * with success true, while dispose and error events are ignored.
     */
    private ModelListenerI<CommonModelChanged, PhotonicConnectionModel> getPhotonicModelListener() {
        if (photonicModelListener == null) {
            photonicModelListener = new ModelListenerI<CommonModelChanged, PhotonicConnectionModel>() {

                public void modelChanged(final PhotonicConnectionModel aModel, final CommonModelChanged obj) {
                    SwingUtilities.invokeLater(new ModelUpdateSwingRouter(true, aModel, obj));
                }

                public void modelDisposed(final PhotonicConnectionModel aModel, final Object obj) {
                }

                public void modelError(final PhotonicConnectionModel aModel, final Object obj) {
                }

                public void modelRefreshed(final PhotonicConnectionModel aModel, final Object obj) {
                    SwingUtilities.invokeLater(new ModelUpdateSwingRouter(true, aModel, obj));
                }
            };
        }
        return photonicModelListener;
    }

    /**
     * Created once with the model and this controller; cleanUp() nulls it so a later call builds a
     * new view.
     */
    public PhotonicConnectionView getPhotonicApplicationView() {
        if (view == null) {
            this.view = new PhotonicConnectionView(photonicConnectionModel, this);
        }
        return view;
    }

    void set_isManualRefresh(final boolean refresh) {
        isManualRefresh = refresh;
    }

    /**
     * The first call also adds the arrow-key listener to the upper table and creates
     * rowSelectionOrder, so it must come after getView() has created tableController, as in
     * start().
     */
    private ListSelectionModel getTableSelectionModel() {
        if (this.tableSelectionModel == null) {
            tableSelectionModel = new LinkedSelectionModel(getPhotonicConnectionTableModel());
            ((BasicTable) this.getDoubleTableControl().getUpperTable()).addKeyListener(new RowSelectionListener());
            rowSelectionOrder = new LinkedHashSet<Integer>();
        }
        return tableSelectionModel;
    }

    /**
     * Passes up- and down-arrow key codes to the linked selection model when the key is pressed;
     * other keys are ignored.
     */
    class RowSelectionListener extends KeyAdapter {

        @Override
        public void keyPressed(final KeyEvent e) {
            if (e.getKeyCode() == LinkedSelectionModel.upArrowKeyCode || e.getKeyCode() == LinkedSelectionModel.downArrowKeyCode) {
                tableSelectionModel.setKeyCode(e.getKeyCode());
            }

        }

    }

    /**
     * Required by the interface and intentionally does nothing here.
     */
    @Override
    public void retrieveAlldata() {

    }

    /**
     * Uses a session-formatted title. The dialog is kept in confirmationDlg and shown with show().
     */
    private void showNoFacilityWarning(final String message) {
        String title = smBundle.getString("photonicConnection.retrieve.title");
        title = getFormatedTitle(title);

        this.confirmationDlg = new WarningDialog(Context.getFrame(this), title, message, com.jalnovel.common.widgets.dialog.Options.OK, null, OptionDialog.WARNING);
        this.confirmationDlg.show();

    }

    /**
     * With no session or an empty session id, the title is returned unchanged. Otherwise the
     * "nc.TitleFormat" pattern is applied to {title, id}, and the plain title is used if that
     * resource is missing.
     */
    public String getFormatedTitle(final String title) {
        String formatedTitle = "";

        final String id = this.photonicConnectionModel.getCurSession() != null ? this.photonicConnectionModel.getCurSession().getId() : "";
        if ("".equals(id)) {
            return title;
        }

        final Object[] arguments = { title, id };
        try {
            formatedTitle = bundle.getFormat("nc.TitleFormat").format(arguments);
        } catch (final MissingResourceException e) {
            formatedTitle = title;
        }
        return formatedTitle;
    }

    /**
     * Wraps a copy of the current filter in a new list; the list is empty when there is no current
     * filter. handleManualRefreshAction stores this as the model's applicable filters.
     */
    protected ArrayList getFilterList() {
        final ArrayList filterList = new ArrayList();
        if (filterLogic.getCurrentFilter() != null) {
            final PhotonicConnectionDataFilter currentFilter = new PhotonicConnectionDataFilter(filterLogic.getCurrentFilter());
            filterList.add(currentFilter);
        }
        return filterList;
    }

    private RateComboListener getRateComboListenerInstance() {
        if (rateComboListener == null) {
            rateComboListener = new RateComboListener();
        }
        return rateComboListener;
    }

    /**
     * Registered in start() only when the rate combo had no selection. Its first action clears
     * busy and ends the first run; later actions do nothing.
     */
    private class RateComboListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            if (isFirstRun()) {
                setAppBusy(false);
                setFirstRun();
            }
        }
    }

    /**
     * Passes the busy state to Context.showActivity for this application.
     */
    private void setAppBusy(final boolean state) {
        Context.showActivity(this, state);
    }

}
