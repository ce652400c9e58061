/*
 * Base OTS view pairing an upper summary table with a lower detail table through _tableControl,
 * plus add, edit, delete, retrieve and refresh controls. Each method only delegates to
 * _tableControl or to a button or panel field; none of them are created here, so a subclass must
 * set them before the matching method is called. getCurrentShelf and addRefreshActionListener are
 * left to subclasses.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;

import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractOTSMainView implements OTSMainViewI {

    /**
     * Null until a subclass assigns it; getView tolerates that, but every table method would throw
     * NullPointerException.
     */
    protected DoubleTableControllerI _tableControl = null;
    protected List<JButton> _summaryTableButtonList = null;
    
    protected JButton _addOTSButton;
    protected JButton _editOTSButton;
    protected JButton _deleteOTSButton;
    protected JButton _retrieveButton;
    protected JRefreshPanel _summaryRefreshPanel;
    protected JFilterPanel _filterPanel;

    @Override
    public JPanel getView() {
        if (_tableControl != null) {
            return _tableControl.getView();
        }
        return null;
    }

    @Override
    public void setSummaryTableModel(AbstractOTSSummaryTableModel model) {
        _tableControl.setUpperTableModel(model);
    }

    @Override
    public void setDetailTableModel(AbstractOTSDetailTableModel model) {
        _tableControl.setLowerTableModel(model);
    }


    //Table getters
    @Override
    public JTable getSummaryTable() {
        return _tableControl.getUpperTable();
    }

    @Override
    public JTable getDetailsTable() {
        return _tableControl.getLowerTable();
    }

    @Override
    public void addRetrieveActionListener(ActionListener filterListener) {
        // Retrieve listeners attach to the filter panel's button, not to _retrieveButton.
        _filterPanel.addButtonActionListener(filterListener);
    }

    @Override
    public void addSummaryTableRowSelectionListener(ListSelectionListener listener) {
        // Fires on every selection change of the summary table, including while the selection is
        // still adjusting.
        _tableControl.getUpperTable().getSelectionModel().addListSelectionListener(listener);
    }

    @Override
    public void setLastRefreshTime(Date newDateAndTime) {
        _summaryRefreshPanel.setDate(newDateAndTime);            
    }


    @Override
    public void clearSummaryTableSelection() {
        _tableControl.getUpperTable().clearSelection();
    }

 
    //buttons and checkboxes

    @Override
    public void setAddButtonEnabled(boolean isEnabled) {
        _addOTSButton.setEnabled(isEnabled);
    }

    /**
     * Not part of OTSMainViewI, so callers need this class type to use it.
     */
    public void addAddButtonActionListener(ActionListener listener) {
        _addOTSButton.addActionListener(listener);
    }

    @Override
    public void setEditButtonEnabled(boolean isEnabled) {
        _editOTSButton.setEnabled(isEnabled);
    }

    public void addEditButtonActionListener(ActionListener listener) {
        _editOTSButton.addActionListener(listener);
    }

    @Override
    public void setDeleteButtonEnabled(boolean isEnabled) {
        _deleteOTSButton.setEnabled(isEnabled);
    }

    public void addDeleteButtonActionListener(ActionListener listener) {
        _deleteOTSButton.addActionListener(listener);
    }


    @Override
    public void setRetrieveButtonEnabled(boolean isEnabled) {
        _retrieveButton.setEnabled(isEnabled);
    }

    @Override
    public void setRefreshButtonEnabled(boolean isEnabled) {
        // Enables or disables the refresh panel as a whole rather than a single button.
        _summaryRefreshPanel.setEnabled(isEnabled);
    }


}
