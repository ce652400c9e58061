/*
 * Builds filteredList for the consolidated alarms table from the underlying TL1 event list,
 * keeping an event only if its severity's flag is on and, outside all-login mode, its network
 * element is in the selected list. repopulate clears and refills filteredList, updates the
 * shown/total count label, then calls model.listChanged. Severity setters repopulate at once. The
 * network-element setters leave filteredList alone and instead call the ConsolidatedTableModel,
 * through refreshCompleted or resync.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

import java.util.ArrayList;
import java.util.Enumeration;

public class ConsolidatedFilter extends FilteredList
{
   /**
    * Each severity flag is the value satisfyFilter returns for an event of that severity; all
    * start true, so nothing is hidden by severity at first.
    */
   private boolean                  critical          = true;
   private boolean                  major             = true;
   private boolean                  minor             = true;
   private boolean                  warning           = true;
   private boolean                  noseverity        = true;
   /**
    * When false, satisfyFilter looks up each event's network element in selectedNEList, so that
    * list must have been set first.
    */
   private boolean                  retrieveAllLogin  = true;
   private ArrayList                selectedNEList;
   public String currentTID;
   
   // constant string for getValue()
   protected static final String NETWORK_ELEMENT = (AlarmsAdapter.resources
           .getString("Alarms.alarmData.NetWElement"));
   
   public ConsolidatedFilter(TL1EventModel model, TL1EventList list)
   {
      super(model, list);
   }

   @Override
   public void cleanup()
   {
      // nothing to clean.
      repopulate();
   }

   public TL1Event getEvent(String key)
   {
      if (filteredList != null) {
         // Linear scan that returns the first event whose key equals the given key; a null
         // filteredList or no match gives null.
         for (int i=0; i<filteredList.size(); i++) {
            TL1Event e = (TL1Event)filteredList.get(i);
            if (e.getKey().equals(key)) return e;
         }
      }
      return null;
   }

   @Override
   public Object getValueAt(int row, Object column)
   {
      // A row past the end, or an entry that is not a TL1Event, gives null rather than an
      // exception.
      if (filteredList != null && row < filteredList.size()) {
         TL1Event e = null;
         if (filteredList.get(row) instanceof TL1Event) {
            e = (TL1Event)filteredList.get(row);
         }
         return e != null ? e.getValue(column) : null;
      } else {
         return null;
      }
   }

   public ArrayList getFilterList()
   {
      return filteredList;
   }

   @Override
   public synchronized void repopulate()
   {
      // This filter currently checks for SEVERITY status of Event and decides
      // whether to include it as part of the list.
      if (filteredList != null) {
         filteredList.clear();
         if (list != null) {
            Enumeration e = list.elements();
            int total = 0, display = 0;
            while (e.hasMoreElements()) {
               TL1Event event = (TL1Event)e.nextElement();
               SeverityCell s = (SeverityCell)event.getValue(LOCALIZED_SEVERITY);
               // total counts events whose severity is present and not cleared, logged or alert,
               // whether or not they pass the filter, while display counts events kept; for
               // example, 10 such alarms with 4 passing gives the label "4 / 10 item(s)".
               if (s != null && !s.isCleared() && !s.isLogged() && !s.isAlert()) {
                  total++;
               }
               
               
               if (satisfyFilter(event)) {
                  filteredList.add(event);
                  display++;
               }
            }
            updateAlarmCount(total, display);
         }

         // Tell model that something new is in the filter list.
         model.listChanged(false);
      }
   }

   private void updateAlarmCount(int total, int display) {
	   String count = String.valueOf(display) + " / " +
	   	String.valueOf(total) + " item(s)";
	   
	   ConsolidatedView.getLabel().setText(count);
   }

   
   /*
    * Checks whether this Event satisfies the specified filter conditions.
    * @param e
    *             Event to be checked
    * @return true if event satisfies filter
    */
   @Override
   public boolean satisfyFilter(TL1Event e)
   {
	  
	
      SeverityCell s = (SeverityCell)e.getValue(LOCALIZED_SEVERITY);
      // The network-element test runs before the severity test, so an event outside the selection
      // is dropped whatever its severity.
      if(!retrieveAllLogin) {
    	  
        String NE_TID = (String)e.getValue(NETWORK_ELEMENT);
        if(!selectedNEList.contains(NE_TID))
           return false;
      }

      // The checks go critical, major, minor, warning, then no severity, and the first match
      // decides; an event with no severity cell, or one matching none of them, is excluded.
      if (s != null) {
         if (s.isCritical())
            return critical;
         else if (s.isMajor())
            return major;
         else if (s.isMinor())
            return minor;
         else if (s.isWarning())
            return warning;
         else if (s.isNoseverity())
            return noseverity;
      }
      return false;
   }
   public void setCritical(boolean set)
   {
      critical = set;
      // Each severity setter repopulates at once, so the table reflects the change without another
      // call.
      repopulate();
   }

   public void setEventList(TL1EventList eventList)
   {
      // Only swaps the source list; filteredList keeps its old contents until repopulate runs.
      list = eventList;
   }

   public void setMajor(boolean set)
   {
      major = set;
      repopulate();
   }

   public void setMinor(boolean set)
   {
      minor = set;
      repopulate();
   }

   public void setWarning(boolean set)
   {
      warning = set;
      repopulate();
   }
   public void setSelectedNEListFilter(ArrayList neList)
   {
      selectedNEList = neList;
      // This pair calls refreshCompleted on the model, while setSelectedNEList and
      // setRetrieveAllLogin go through refreshNEdata and call resync.
      retrieveAllLogin = false;
      ((ConsolidatedTableModel)model).refreshCompleted();
   }

   public void setAllLoginFilter()
   {
      retrieveAllLogin = true;
      ((ConsolidatedTableModel)model).refreshCompleted();
      
   }

   public void setSelectedNEList(ArrayList neList)
   {
      selectedNEList = neList;
      retrieveAllLogin = false;
      // Calls resync on the model, not repopulate, so filteredList is not rebuilt here.
      refreshNEdata();
   }

   public void setRetrieveAllLogin()
   {
      retrieveAllLogin = true;
      refreshNEdata();
      
   }
   private void refreshNEdata()
   {
      ((ConsolidatedTableModel)model).resync();
   }

   public void setNoseverity(boolean set)
   {
      noseverity = set;
      repopulate();
   }
}
