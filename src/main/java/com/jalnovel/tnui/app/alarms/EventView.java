/*
 * Base panel for event views that remembers which alarm the user highlighted and restores that
 * highlight after each refresh. valueChanged records the key of the selected row. The refresh
 * button clears the selection and asks the controller to retrieve, and the controller marks the
 * view as in retrieve. When setInRetrieve(false) ends the retrieve, selectLastAlarm finds the row
 * with the same key again, or forgets it. createView, update, setDetail and getAlarmKey are empty
 * hooks here, and getAlarmKey returns null.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class EventView extends JPanel implements ListSelectionListener {
	
    protected EventController controller;
    
    protected TL1EventModel eventModel;
    
    protected FilterPanel filter;
    
    protected AlarmList list;
    
    protected AlarmDetail detail;
    
    protected String lastHighlightedKey;
    
    protected boolean updateDetail = false;
    
    protected boolean inRetrieve = false;
    
    protected ActionListener refreshButtonListener;
    
    protected UpdatePanel refreshPanel = null;
    
    /**
     * createView runs inside this constructor, so an override executes before any subclass field
     * initializers; the preferred size is applied afterwards.
     */
    public EventView(EventController eventController) {
        super();
        this.controller = eventController;
        createView();
        setPreferredSize(new Dimension(600, 495));
    }
    
    /**
     * Forgets the highlighted key as well as the table selection, so the next selectLastAlarm has
     * nothing to restore.
     */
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
    	    // no code 
    }
    
    public String getAlarmKey(int alarmNumber) {
    	    return null;
    }
    public AlarmList getAlarmListPanel() {
    	    return list;
    }
    
    public void lastUpdateTimeChanged(String t) {
    }
    
    public void prepareUpdate() {
    	    updateDetail = true;
    }
    
    /**
     * Scans the rows for the first one whose getAlarmKey equals lastHighlightedKey, then selects
     * it, scrolls it into view and shows its detail through setDetail. If no row matches, the key
     * is dropped and the selection cleared. Nothing happens while a retrieve is running or when no
     * key is remembered.
     */
    public void selectLastAlarm() {
    	    boolean found = false;
    	    if ((lastHighlightedKey != null) && (!inRetrieve)) {
    	        JTable table = list.getAlarmTable();
    	    	    for (int i = 0; i < table.getRowCount(); i++) {
        		String key = getAlarmKey(i);
        		if (key.equals(lastHighlightedKey)) {
        		    table.setRowSelectionInterval(i,i);
         		    Rectangle selRect = table.getCellRect(i,0,false);
        	            if (selRect != null) {
            			table.scrollRectToVisible(selRect);
        	            }
        	            found = true;
        	            setDetail();				
        	            break;
        		}
    	    	    }
    	    	    if (found == false) {
    			lastHighlightedKey = null;
    			table.clearSelection();
    		    }
        }
    }
    
    /** Passes the auto refresh setting on to the alarm list
     * by calling the <code>setAutoRefresh</code> method of <code>AlarmList</code>.
     * @param refresh <code>boolean</code> the new setting
     * @see AlarmList
    */
    public void setAutoRefresh(boolean refresh) {
        if (list != null) {
            list.setAutoRefresh(refresh); 
        }
    }

    public void setDetail() {
    }
    
    /**
     * Only the currently highlighted event updates the detail area; detail for any other event is
     * ignored.
     */
    public void setDetail(TL1Event event) {
        if (lastHighlightedKey.equals(event.getKey())) {
            detail.setDetail(event.getEventDetail());
        }
    }
    
    /**
     * set the cmb panel enable
     */
    public void setEnabledUpdatePanel(boolean value) {
        if (list != null) {
            list.setEnabledUpdatePanel(value);
        }
    }
    
    /** Sets the help IDs for this view
     * @param args <code>String</code> - the id
     */
    protected void setHelpIDs(String args) {
        
    }
    
    /**
     * Ending a retrieve triggers reselection of the remembered alarm.
     */
    public void setInRetrieve(boolean flag) {
    	    inRetrieve = flag;
    	    if (!inRetrieve) {
    	        selectLastAlarm();
    	    }
    }
    
    public void update() {    
    }
    
    /**
     * Only records the key of a selected row; a cleared selection (-1) leaves the last key in
     * place for later restoring.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int selectedRow;
        JTable table = list.getAlarmTable();
        if ((selectedRow=table.getSelectedRow())!=-1) {
            lastHighlightedKey =  getAlarmKey(selectedRow);
        }
    }
    
    protected void dispose() {
        getRefreshPanel().clearDate();
        getRefreshPanel().removeActionListener(getRefreshButtonListener());
        
        list.cleanup();
    }
    
    /**
     * Built once and cached, so dispose removes the same instance that was added. A click clears
     * the selection before asking the controller to retrieve.
     */
    protected ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    list.getAlarmTable().clearSelection();
                    controller.retrieve();
                }
            };
        }

        return refreshButtonListener;
    }

    public UpdatePanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new UpdatePanel();
        }
        return refreshPanel;
    }
}
