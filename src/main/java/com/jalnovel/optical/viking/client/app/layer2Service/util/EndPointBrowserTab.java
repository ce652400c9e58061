/*
 * Mirrors the rows selected in a browser's table into its own table model. A subclass supplies the
 * source table's selection and rows; startTab listens on that selection and shows it at once, each
 * settled change rebuilds the rows and calls the selectionShown hook, and stopTab or cleanUp stops
 * listening. As a browser controller it has no add, edit, delete or refresh action and no show or
 * property panels.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;

/**
 * A property tab of an end point browser: it shows the rows selected in the browser's table
 * while it is started.
 */
public abstract class EndPointBrowserTab implements DataTableBrowserControllerI {

    /**
     * Holds copies of the selected source rows, not the source model itself.
     */
    protected final EndPointTableModel<VikingProperties> tableModel = new EndPointTableModel<VikingProperties>();

    /**
     * The tab's own selection, separate from the source table's.
     */
    private final ListSelectionModel selectionModel = new DefaultListSelectionModel();

    private final DataTableBrowserApplication control;

    private final String title;

    private final ListSelectionListener sourceListener = e -> {
        // Changes still being made, such as during a drag, are skipped, so the rows are rebuilt
        // once the selection settles.
        if (!e.getValueIsAdjusting()) {
            showSelection();
        }
    };

    protected EndPointBrowserTab(String title, int refreshLocation) {
        this.title = title;
        control = new DataTableBrowserApplication(this, refreshLocation);
        // The browser shows the tab under its view's name.
        control.getView().setName(title);
    }

    /** @return the selection of the browser's table */
    protected abstract ListSelectionModel getSourceSelection();

    /** @return the rows of the browser's table */
    protected abstract EndPointTableModel<? extends VikingProperties> getSourceModel();

    /** The rows shown changed. */
    protected void selectionShown(List<VikingProperties> selected) {
    }

    private void showSelection() {
        List<VikingProperties> selected = new ArrayList<VikingProperties>();
        ListSelectionModel source = getSourceSelection();
        // The scan runs from the lowest to the highest selected index and tests each row, so gaps
        // are skipped; with no selection the minimum is -1 and nothing is added. For rows 2 and 5
        // selected, it checks 2 to 5 and keeps 2 and 5.
        for (int row = source.getMinSelectionIndex(); row >= 0 && row <= source.getMaxSelectionIndex(); row++) {
            // getVCE gives null outside the source rows, so a selected index the source model does
            // not have is left out.
            if (source.isSelectedIndex(row) && getSourceModel().getVCE(row) != null) {
                selected.add(getSourceModel().getVCE(row));
            }
        }
        // An empty selection clears the tab's table.
        tableModel.setData(selected);
        selectionShown(selected);
    }

    protected void startTab() {
        getSourceSelection().addListSelectionListener(sourceListener);
        // Shows the current selection right away instead of waiting for the next change.
        showSelection();
    }

    protected void stopTab() {
        // Only removes the listener; the rows last shown stay in the model.
        getSourceSelection().removeListSelectionListener(sourceListener);
    }

    public DataTableBrowserApplication getControl() {
        return control;
    }

    /**
     * The cast holds for the DataTableBrowserView that createView makes.
     */
    public void setManualRefreshEnabled(boolean enabled) {
        ((DataTableBrowserView) control.getView()).getRefreshPanelController().setManualRefreshEnabled(enabled);
    }

    public void cleanUp() {
        // The listener is removed before the control is disposed, so no selection change reaches
        // the tab afterwards.
        stopTab();
        control.dispose();
    }

    /**
     * The null returns below mean the tab offers no show panel or actions of its own.
     */
    public JPanel getShowPanel() {
        return null;
    }

    public String getShowDescription() {
        return title;
    }

    public String getShowPanelTitle() {
        return title;
    }

    public void addShowDescriptionListener(ChangeListener listener) {
    }

    public void removeShowDescriptionListener(ChangeListener listener) {
    }

    public String getTableDescription() {
        return null;
    }

    public BasicTableModel getTableModel() {
        return tableModel;
    }

    public ListSelectionModel getTableSelectionModel() {
        return selectionModel;
    }

    public Action getAddAction() {
        return null;
    }

    public Action getEditAction() {
        return null;
    }

    public Action getDeleteAction() {
        return null;
    }

    public Action getRefreshAction() {
        return null;
    }

    public boolean isNETimestampUsed() {
        return true;
    }

    public JPanel[] getPropertyPanels() {
        return null;
    }

    public ChangeListener getPanelChangeListener() {
        return null;
    }
}
