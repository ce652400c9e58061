package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.tnui.app.alarms.AlarmDetail;
import com.jalnovel.tnui.app.alarms.EventView;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumnModel;

/**
 * Displays the list of active alarms and the details of the selected alarm.
 * 
 */
public class VikingActiveAlarmsView extends EventView
{
    protected boolean sort = false;

    protected VikingAlarmAdvisorPanel advisorPanel;

    private String highlight = "";

    public VikingActiveAlarmsView(VikingActiveAlarmsController cont)
    {
        super(cont);
        // The controller is stored again after the superclass constructor, so createView and the
        // other methods can rely on the field being set.
        controller = cont;
    }

    /**
     * Creates the view.
     */
    @Override
    protected void createView()
    {
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);

        // add the filter panel
        layout.setConstraints(filter, filter.getFilterPanelConstraints());
        add(filter);

        // list of alarms
        list = new VikingActiveAlarmsList(this, controller);

        layout.setConstraints(list.getAlarmTableScrollPane(), list
            .getAlarmTableScrollPaneConstraints());
        JScrollPane sp = list.getAlarmTableScrollPane();
        add(sp);

        // The view listens for row selections so that valueChanged can fill the detail panel with
        // the selected alarm.
        list.getAlarmTable().getSelectionModel().addListSelectionListener(this);

        list.setColumnsWidth();

        // Sorting is set up only after the table exists and its column widths are set.
        list.initializeSortByColumns(2, 5, true, false);
        list.setHeaderToolTip(6, VikingAlarmsAdapter.resources
            .getString("Alarms.alarmTable.dateTimeToolTip"));

        // the update panel
        layout.setConstraints(list.getUpdatePanel(), list
            .getUpdatePanelConstraints());
        add(list.getUpdatePanel());

        // disable the update panel from the list
        ((VikingActiveAlarmsList)list).setEnabled(false);
        // the detail panel
        detail = new AlarmDetail();
        layout.setConstraints(detail.getAlarmDetailsAreaScrollPane(), detail
            .getAlarmDetailsAreaScrollPaneConstraints());
        add(detail.getAlarmDetailsAreaScrollPane());
        // advisor panel
        if (((VikingActiveAlarmsController)controller).supportsClear())
        {
            advisorPanel = new VikingAlarmAdvisorPanel(list.getAlarmTable(),
                controller.getModel());
            layout.setConstraints(advisorPanel, advisorPanel
                .getAlarmAdvisorPanelConstraints());
            add(advisorPanel);
        }

        setHelpIDs("tnui.express.r1.activealarms.window");
    }

    /**
     * Returns the key of the alarm in the given table row.
     */
    @Override
    public String getAlarmKey(int position)
    {
        JTable table = list.getAlarmTable();
        TableColumnModel m = table.getColumnModel();
        // The key column is looked up by its localized header, so the header must match the
        // resource string. The index is a model-order lookup, so moving columns does not break it.
        int keyIndex = m.getColumnIndex(VikingAlarmsAdapter.resources
            .getString("Alarms.alarmTable.key"));
        return table.getValueAt(position, keyIndex).toString();
    }

    /**
     * Method lastUpdateTimeChanged Update the current time.
     * 
     * @param t
     *            current time.
     */
    @Override
    public void lastUpdateTimeChanged(String t)
    {

        // When auto retrieval is on, the time panel keeps its own value and this update is
        // ignored.
        if (!list.getAutoCheckBox().isSelected())
        {
            list.getTimePanel().setDate(t);
        }
    }

    /**
     * Method setHelpIDs set the help id of the view.
     * 
     * @param helpId
     *            Help Id.
     */
    @Override
    public void setHelpIDs(String helpId)
    {
        HelpSystem.setHelpIDForAll(this, helpId);
    }
    
    /**
     * Sets the mode of the alarm retrieval selection.
     * 
     * @param manual
     *            true for manual retrieval
     */
    
    public void setManual(boolean manual)
    {
        list.getAutoCheckBox().setSelected(!manual);
        // In manual mode the auto box is both cleared and disabled, so the user cannot turn auto
        // retrieval back on.
        list.getAutoCheckBox().setEnabled(!manual); 
    }

    /**
     * Updates the table with the data in the data model.
     */
    @Override
    public void update()
    {
        list.updateTable(controller.getModel());
        // The table is sorted before the previous alarm is reselected, so the row index found
        // afterwards matches what is on screen.
        list.sort();
        // While a retrieval is running, selection is left alone so rows that keep changing are not
        // chased.
        if (!inRetrieve)
        {
            selectLastAlarm();
        }
    }

    /**
     * This method is called when the user has clicked a cell in a row the alarms list.
     * The detail that is shown in the "Details" window is based on this selection.
     * 
     * @param e The selection event
      */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        DefaultListSelectionModel listSelectionModel = (DefaultListSelectionModel)e.getSource();
        if (listSelectionModel.isSelectionEmpty())
        {
             detail.setDetail(""); // clear the Details window
             lastHighlightedKey = null;
        }
        else //valid alarm selection
        {
            // With several rows selected, the highest selected row decides which detail is shown.
            int selectedRow = listSelectionModel.getMaxSelectionIndex();
            String temp = getAlarmKey(selectedRow);
            // Repeated events for the same alarm do not rebuild the detail text.
            if (!temp.equals(lastHighlightedKey))
            {
                lastHighlightedKey = temp;
                highlight = temp;
                // we have a different alarm selected from last time
                TL1Event event = controller.getModel().getEvent(temp);
                if (event != null) // make sure the event we got exists
                {
                    detail.setDetail(event.getEventDetail());
                }
                // else leave the detail window unchanged
            }
        }
    }

    /* Selects the last alarm */
    @Override
    public void selectLastAlarm()
    {
        boolean found = false;
        // highlight starts as "", so until a row has been selected no key matches and the
        // selection is cleared.
        if ((highlight != null) && !inRetrieve)
        {
            JTable table = list.getAlarmTable();
            for (int i = 0; i < table.getRowCount(); i++)
            {
                String key = getAlarmKey(i);
                if (key.equals(highlight))
                {
                    table.setRowSelectionInterval(i, i);
                    // Make the selected row visible
                    Rectangle selRect = table.getCellRect(i, 0, false);
                    if (selRect != null)
                    {
                        table.scrollRectToVisible(selRect);
                    }
                    found = true;
                    setDetail();
                    break;
                }
            }
            // If the remembered alarm is no longer in the table, the selection is cleared, and the
            // listener then empties the detail panel.
            if (!found)
            {
                // Clear selection since that alarm has cleared.
                table.clearSelection();
            }
        }
    }
    
}
