/*
 * Keeps the alarm table's selection across data refreshes by remembering the key of the last
 * highlighted row. valueChanged records that key through getAlarmKey, and selectLastAlarm later
 * searches the current rows for it, reselecting and scrolling to the match or dropping the key
 * when it is gone. While inRetrieve is true, no reselection happens; setInRetrieve(false) triggers
 * it.
 */
package com.jalnovel.tnui.app.alarms;

import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class SnmpEventView extends JPanel implements ListSelectionListener {

    protected SnmpEventController controller;
    protected SnmpEventModel eventModel;
    protected FilterPanel filter;
    protected SnmpAlarmList list;
    protected AlarmDetail detail;
    /**
     * Key of the row the user last selected; null means there is no selection to restore.
     */
    protected String lastHighlightedKey;
    protected boolean updateDetail = false;
    protected boolean inRetrieve = false;

    public SnmpEventView(SnmpEventController e) {
        this.controller = e;
        // createView runs inside the superclass constructor, so an override sees subclass fields
        // before their initializers have run.
        createView();
    }

    public void clearData() {
        list.clearTime();

        if (detail != null) {
            detail.getAlarmDetailsArea().setText("");
        }
        lastHighlightedKey = null;
        if (list != null) {
            list.getAlarmTable().clearSelection();
        }

    }

    protected void createView() {
    }

    /**
     * selectLastAlarm calls equals on this result, so an override must return a non-null key for
     * every row index.
     */
    public String getAlarmKey(int position) {
        return null;
    }

    /**
     * Returns the <code>SnmpAlarmList</code>.
     */
    public SnmpAlarmList getAlarmListPanel() {
        return list;
    }

    /**
     *  Last update time changed.
     *
     */
    public void lastUpdateTimeChanged(String t) {
    }


  /**
   * Marks the detailed view to be refreshed when the new information arrives.
   */
  public void prepareUpdate() {
        updateDetail = true;
  }

    /**
     * Reselects the last highlighted alarm, or clears the selection if it is gone.
     */
    public void selectLastAlarm() {
        if (lastHighlightedKey != null && !inRetrieve) {
            boolean found = false;
            JTable table = list.getAlarmTable();
            // First row whose key matches wins; the scan covers all current rows.
            for (int i = 0; i < table.getRowCount(); ++i) {
                String key = getAlarmKey(i);
                if (key.equals(lastHighlightedKey)) {
                    table.setRowSelectionInterval(i, i);

                    // Scroll to selected alarm
                    Rectangle selRect = table.getCellRect(i, 0, false);

                    if (selRect != null) {
                        table.scrollRectToVisible(selRect);
                    }
                    found = true;
                    setDetail();
                    break;
                }
            }

            // The key is cleared so later calls stop searching for an alarm that no longer exists.
            if (!found) {

                lastHighlightedKey = null;
                table.clearSelection();
            }
        }
    }

    /**
     *  Set auto refresh for the alarm(s).
     *
     */
    public void setAutoRefresh(boolean enable) {
        if (list != null) {
            list.setAutoRefresh(enable);
        }
    }

    public void setDetail() {
    }

    public void setDetail(SnmpEvent event) {
        // Only the event matching the highlighted key updates the detail area; others are ignored.
        if (lastHighlightedKey != null && lastHighlightedKey.equals(event.getKey())) {
            detail.setDetail(event.getEventDetail());
        }
    }

    public void setEnabledUpdatePanel(boolean enable) {
        if (list != null) {
            list.setEnabledUpdatePanel(enable);
        }
    }

    protected void setHelpIDs(String aString) {
    }

  public void setInRetrieve(boolean retrieve) {
        inRetrieve = retrieve;
        if (inRetrieve == false) {
            selectLastAlarm();
        }
  }

    public void update() {

    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        int selectedRow;
        JTable table = list.getAlarmTable();
        // getSelectedRow gives -1 when nothing is selected; the previous key is then kept, so it
        // can still be restored.
        if ((selectedRow = table.getSelectedRow()) != -1) {
            lastHighlightedKey = getAlarmKey(selectedRow);
        }
    }
}
