/*
 * Contract between an OTS controller and its Swing view: the controller installs table models,
 * registers listeners, enables buttons and reads the selected shelf, while the view owns the
 * widgets.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

public interface OTSMainViewI {

    //Get the view
    public JPanel getView();

    //Table models
    public void setSummaryTableModel(AbstractOTSSummaryTableModel model);
    /**
     * Implemented by placing the model in the lower table.
     */
    public void setDetailTableModel(AbstractOTSDetailTableModel model);

    //Table getters
    public JTable getSummaryTable();
    public JTable getDetailsTable();

    //action listeners
    public void addRefreshActionListener(ActionListener listener);   
    public void addRetrieveActionListener(ActionListener filterListener);
    public void addSummaryTableRowSelectionListener(ListSelectionListener listener);

    //misc
    public void setLastRefreshTime(Date newDateAndTime);
    public void clearSummaryTableSelection();

    //buttons and checkboxes
    public void setAddButtonEnabled(boolean isEnabled);
    public void setEditButtonEnabled(boolean isEnabled);
    public void setDeleteButtonEnabled(boolean isEnabled);
    public void setRetrieveButtonEnabled(boolean isEnabled);
    public void setRefreshButtonEnabled(boolean isEnabled);

    /**
     * Read on each summary reload to build the Shelf filter, so it must reflect the current
     * selection.
     */
    public String getCurrentShelf();
}
