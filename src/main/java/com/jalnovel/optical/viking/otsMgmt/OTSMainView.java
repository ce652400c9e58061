/*
 * Builds the OTS screen in inherited widget fields: three summary buttons, a shelf filter whose
 * Retrieve button becomes the retrieve button, a refresh panel, and a double table controller with
 * the filter placed above the upper table. Edit and Delete start disabled, and the controller
 * enables them as the selection changes. The view also reports the chosen shelf and maps the
 * selected summary rows to model rows.
 */
package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableController;
import com.jalnovel.optical.metro.genericapps.otsMgmt.AbstractOTSMainView;
import com.sellara.optical.viking.util.CommonUtils;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * The OTS management screen: the shelf filter and its Retrieve button over the OTSs of the shelf,
 * with the buttons that add, edit and delete OTSs, and the attributes of the selected OTS below.
 */
public class OTSMainView extends AbstractOTSMainView {

    /**
     * Labels come from the otsMgmt.general properties.
     */
    static final ResourceAdapter labels = CommonUtils.createPropertiesResource("otsMgmt.general");

    /**
     * SHELF is both the filter's field label and the key for setValue and getSelectedValue, so
     * changing its translated text also changes the key.
     */
    static final String SHELF = labels.getStringSafely("OTSMGMT_SHELF");

    public OTSMainView(Object[] shelves) {
        _addOTSButton = new JButton(labels.getStringSafely("OTS_CREATE_BTN_LABEL"));
        _editOTSButton = new JButton(labels.getStringSafely("OTS_EDIT_BTN_LABEL"));
        _deleteOTSButton = new JButton(labels.getStringSafely("OTS_DELETE_BTN_LABEL"));
        _summaryTableButtonList = new ArrayList<JButton>();
        _summaryTableButtonList.add(_addOTSButton);
        _summaryTableButtonList.add(_editOTSButton);
        _summaryTableButtonList.add(_deleteOTSButton);
        _filterPanel = new JFilterPanel(labels.getStringSafely("OTSMGMT_FILTER"), new Object[] { SHELF });
        // The shelf numbers given by the controller become the filter's choices.
        _filterPanel.setValue(SHELF, shelves);
        _retrieveButton = _filterPanel.getRetrieveBtn();
        _summaryRefreshPanel = new JRefreshPanel();

        _tableControl = new DoubleTableController();
        _tableControl.createView();
        _tableControl.setUpperTableTitle(labels.getStringSafely("OTSMGMT_SUMMARY"));
        _tableControl.setLowerTableTitle(labels.getStringSafely("OTSMGMT_DETAILS"));
        _tableControl.setPanelOverUpperTable(_filterPanel);
        _tableControl.setDefaultUpperTableButtons(_summaryTableButtonList);
        _tableControl.setRefreshPanel(_summaryRefreshPanel);
        setEditButtonEnabled(false);
        setDeleteButtonEnabled(false);
    }

    @Override
    public void addRefreshActionListener(ActionListener listener) {
        _summaryRefreshPanel.addActionListener(listener);
    }

    @Override
    public String getCurrentShelf() {
        // Returns null when no shelf is chosen; otherwise it returns the chosen value as text,
        // such as "1".
        Object shelf = _filterPanel.getSelectedValue(SHELF);
        return shelf == null ? null : shelf.toString();
    }

    /** @return the model rows selected in the summary table, whose model sorts its rows */
    public List<Integer> getSelectedSummaryRows(OTSSummaryTableModel model) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int row : getSummaryTable().getSelectedRows()) {
            // With sorting, view row 0 may map to model row 4, and the controller reads rows by
            // model index.
            rows.add(model.convertRowIndexToModel(row));
        }
        return rows;
    }
}
