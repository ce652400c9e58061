package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.util.SortedList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Combo box filtered on the mode of operation: Expression, SuperMenu, Verb
 */
public class AppSelector extends TL1CmdBldrComboBox implements TL1CmdBldrResource
{
   // --------------------------------------------------------------------------
   // Member Variables
   // --------------------------------------------------------------------------
   private TL1CmdBldrController controller;
   /**
    * Remembers the last real selection so that an edited (index -1) entry can fall back to it.
    */
   private int selectedIndex;
   /**
    * When set, the next fireAppSelectionChanged keeps the search result message instead of
    * blanking the status. It is cleared after one use.
    */
   private boolean searchStatusFlag = false;

   // --------------------------------------------------------------------------
   // Constructors
   // --------------------------------------------------------------------------
   public AppSelector(TL1CmdBldrController ctrl)
   {
      super();
      controller = ctrl;
      initialize();
   }

   public AppSelector(String label, int labelPosition, TL1CmdBldrController ctrl)
   {
      super(tl1CmdBldrResources.getString(label), labelPosition);
      controller = ctrl;
      initialize();
   }

   public AppSelector(String label, TL1CmdBldrController ctrl)
   {
      super(tl1CmdBldrResources.getString(label));
      controller = ctrl;
      initialize();
   }

   // --------------------------------------------------------------------------
   // Overridden Class Methods
   // --------------------------------------------------------------------------
   @Override
   public void cleanUp()
   {
      super.cleanUp();

      controller = null;
   }

   // --------------------------------------------------------------------------
   // Override Superclass Methods (ComboSelectionListener)
   // --------------------------------------------------------------------------

   /**
    * Called when the filter mode changes.  This
    * controls whether one searches in the Express mode, menu structure or verb list.
    * @param obj
    */
   @Override
   public void comboSelectionChanged(Object obj)
   {
      // if I don't have a controller, there's nothing to notify...
      if (controller == null)
      {
         return;
      }

      // Update the TLG list to reflect the current display state
      int filterMode = controller.getFilterMode();
      if (filterMode == 0 || filterMode == 1)
      {
         this.populateAppSelector();
         this.getComboBox().setEditable(false);
         controller.getView().showStatus("");
      }
      else if (filterMode == 2)
      {
         this.populateAppSelectorVerb();
         this.getComboBox().setEditable(false);
         controller.getView().showStatus("");
      }
      else if (filterMode == 3)
      {
         this.populateAppSelectorString();
         this.getComboBox().setEditable(true);
      }

      if (!controller.getView().isNETypeRelOK() || filterMode == 0)
      {
         this.getComboBox().setEnabled(false);
         this.getComboBox().setEditable(false);
         this.removeAllItems();
      }
      else
      {
         this.getComboBox().setEnabled(true);
      }

      // Listeners are notified even when the box was just emptied, in which case they receive
      // null.
      this.fireAppSelectionChanged(this.getSelectedItem());

   }

   /**
    * Called when an Application has been selected, which is really what
    * this TLG/App selection combo box represents.  This should notify any
    * of the listeners who are observing.
    * @param selection
    */
   public void fireAppSelectionChanged(TL1Group selection)
   {
      Enumeration anEnum = observerList.elements();
      while (anEnum.hasMoreElements())
      {
         ComboSelectionListener listener = (ComboSelectionListener) anEnum.nextElement();
         listener.comboSelectionChanged(selection);
      }

      if (searchStatusFlag)
      {
         searchStatusFlag = false;
      }
      else
      {
         // Requires a non-null controller. cleanUp() nulls it, so this call must not follow
         // cleanUp.
         controller.showStatus(" ");
      }
   }

   public TL1Group getSelectedItem()
   {
      return (TL1Group) getComboBox().getSelectedItem();
   }

   private void initialize()
   {
      getComboBox().setEditable(false);
      getComboBox().setEnabled(false);
      super.setPreferences();
      // The guard stops a second listener being registered if initialize runs more than once for
      // the same box.
      if (actionListener == null)
      {
         actionListener = new ActionListener()
         {
            /**
             *
             * Searching
             * This will search the model for the entered text and show the result to the user.
             *
             * Responsibilities:
             * 1. Search functionality for when the selected index is -1 (the editable combo has focus)
             * 2. Propagation of TL1Group selection.
             */
            @Override
            public void actionPerformed(ActionEvent e)
            {
               int index = getComboBox().getSelectedIndex();

               // An index of -1 means the user typed free text into the editable box. That text is
               // treated as a search, not as a selection.
               if (index == -1)
               {
                  TL1CmdBldrModel tl1Model = controller.getCmdBldrModel();
                  if (tl1Model instanceof ExpressCmdBldrModel)
                  {
                     ExpressCmdBldrModel expModel = (ExpressCmdBldrModel) tl1Model;
                     // Do a search of the model and see if we got any matches for this
                     TL1Group selected = (TL1Group) getComboBox().getItemAt(selectedIndex);
                     if (selected == null)
                     {
                        return;
                     }
                     String originalString = selected.getKey();
                     String newString = (String) getComboBox().getEditor().getItem();

                     // Change selected index back to something that isn't -1.
                     if (newString.trim().equalsIgnoreCase(""))
                     {
                        getComboBox().setSelectedIndex(selectedIndex);
                        return;
                     }

                     String searchStatusMsg = expModel.buildSearchTL1Group(newString, selectedIndex, originalString);
                     searchStatusFlag = true;
                     controller.getView().showStatus(searchStatusMsg);
                     // repopulate combo with new matches
                     populateAppSelectorString();
                     // Only on a completed search does the selection move, to the first item whose
                     // key matches the typed text, ignoring case. Otherwise selectedIndex stays at
                     // the old position within the repopulated list.
                     if (searchStatusMsg.equalsIgnoreCase(tl1CmdBldrResources.getString("SEARCH_STATUS_COMPLD")))
                     {
                        int numberOfItems = getComboBox().getItemCount();
                        for (int i = 0; i < numberOfItems; i++)
                        {
                           TL1Group new_group = (TL1Group) getComboBox().getItemAt(i);
                           String itemName = new_group.getKey();

                           if (newString.equalsIgnoreCase(itemName))
                           {
                              selectedIndex = i;
                              break;
                           }
                        }
                     }
                  }
                  // Reset selection so that update workspace can be called with a selected index > -1.
                  if (getComboBox().getItemCount() > 0)
                  {
                     getComboBox().setSelectedIndex(selectedIndex);
                  }
               }
               else
               {
                  TL1Group selection = (TL1Group) getComboBox().getSelectedItem();
                  fireAppSelectionChanged(selection);
                  selectedIndex = index;
               }
            }
         };
         getComboBox().addActionListener(actionListener);
      }
   }

   // --------------------------------------------------------------------------
   // Public Methods
   // --------------------------------------------------------------------------

   /**
    * Intializes the contents of this panel via the controller
    */
   public void populateAppSelector()
   {
      // clear out target's list
      this.removeAllItems();

      // Items are added in SortedList key order. A null table leaves the box empty.
      Hashtable groupsTable = controller.getCmdBldrModel().getGroupsTable();
      if (groupsTable != null)
      {
         // determine sorted keys
         SortedList list = new SortedList(groupsTable);
         // use sorted keys to extract items from the list in order.
         Enumeration anEnum = list.getList();
         while (anEnum.hasMoreElements())
         {
            String key = (String) anEnum.nextElement();
            TL1Group gr = (TL1Group) groupsTable.get(key);

            this.getComboBox().addItem(gr);
         }
      }
   }

   public void populateAppSelectorVerb()
   {
      // clear out target's list
      this.removeAllItems();

      Hashtable verbsTable = controller.getCmdBldrModel().getVerbsTable();
      if (verbsTable != null)
      {
         // determine sorted keys
         SortedList list = new SortedList(verbsTable);
         // use sorted keys to extract items from the list in order.
         Enumeration anEnum = list.getList();
         while (anEnum.hasMoreElements())
         {
            String key = (String) anEnum.nextElement();
            TL1Group gr = (TL1Group) verbsTable.get(key);

            this.getComboBox().addItem(gr);
         }
      }
   }

   public void populateAppSelectorString()
   {
      // clear out target's list
      this.removeAllItems();

      Hashtable stringsTable = controller.getCmdBldrModel().getStringsTable();
      if (stringsTable != null)
      {
         // determine sorted keys
         SortedList list = new SortedList(stringsTable);
         // use sorted keys to extract items from the list in order.
         Enumeration anEnum = list.getList();
         while (anEnum.hasMoreElements())
         {
            String key = (String) anEnum.nextElement();
            TL1Group gr = (TL1Group) stringsTable.get(key);

            this.getComboBox().addItem(gr);
         }
      }
   }

}
