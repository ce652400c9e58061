package com.jalnovel.optical.viking.util;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.tnui.product.NetworkNodeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * This will generate a custom JComboBox Component that keeps itself in sync
 * with the MemberShelfModel in the provided Viking instance.
 * 
 * You MUST dispose() this object when it is no longer needed
 */
public class ShelfSelector extends JComboBox
{
   private static final long serialVersionUID = 6836540582894308699L;

   /**
    * Private class to listen for notifications from the MemberShelfModel.
    */
   private class ModelListener implements MemberShelfModelListenerI
   {
      /**
       * This method will be called when member shelf model changes.
       * 
       * @param aModel  The model being reported from
       * @param changed All the changes that have occurred
       */
      public void modelChanged(final MemberShelfModel aModel,
            final MemberShelfModelChanged changed)
      {
         // The model may report from any thread, while the combo box and all inner state are
         // EDT-only. Every callback is therefore re-posted to the EDT.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               // Adds are processed before deletes, so a shelf listed in both ends up removed.
               // Session changes come last, after the list reflects adds, deletes and
               // modifications.
               for (MemberShelf shelf : changed.getAddedObjs())
                  addShelf(shelf);

               for (MemberShelf shelf : changed.getDeletedObjs())
                  removeShelf(shelf);

               for (MemberShelf shelf : changed.getModifiedObjs())
                  shelfChanged(shelf);

               for (MemberShelfSessionChanged sessionChange : changed
                     .getSessionChangedObjs())
                  shelfLOAGOA(sessionChange);
            }
         });
      }

      /**
       * Model is being disposed - decouple from it
       * 
       * @param aModel  The model we are listening to
       * @param obj     Object reference
       */
      public void modelDisposed(final MemberShelfModel aModel, Object obj)
      {
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               // The removal happens on the EDT, and currentlyListening is cleared here so a
               // later registerChanges() adds the listener to a replacement model.
               aModel.removeModelListener(modelListener);
               currentlyListening = false;
            }
         });
      }

      /**
       * Model has an error, repopulate the list assuming it can
       * still determine the list. If not then the next modelChanged event will
       * correct this.
       * 
       * This MUST be done in EDT.
       * 
       * @param aModel model we are listening to
       * @param obj    caller-defined object supplied at registration
       */
      public void modelError(final MemberShelfModel aModel, Object obj)
      {
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               memberShelfModelRefreshed();
            }
         });
      }

      /**
       * Model used to initialize this the first time and also on request.
       */
      public void modelRefreshed(final MemberShelfModel aModel, Object obj)
      {
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               memberShelfModelRefreshed();
            }
         });
      }
   }

   /**
    * Our internal representation of the data we need - this is a subset of the
    * MemberShelfModel data.
    * 
    * This will handle paring down the full set of shelves in the member shelf
    * model down to what we are allowed to support.
    * 
    * This must be used in EDT only.
    */
   private class InternalData
   {
      private boolean supportMismatchedReleases = false;
      private boolean allSupported = false;
      private SortedSet<MemberShelf> shelfList = new TreeSet<MemberShelf>();

      private void init()
      {
         shelfList.clear();
      }

      private void setSupportMismatchedReleases(boolean support)
      {
         supportMismatchedReleases = support;
         refreshData();
      }

      /**
       * Refreshes the list of available shelves when the support for mismatched
       * releases or supports all shelves gets changed.
       */
      private void refreshData()
      {
         MemberShelfModel shelfModel = getMemberShelfModel();
         init();
         // The All Shelves entry is re-added first because init() just cleared it and getData() is
         // not relied on to contain it.
         if (allSupported)
            addShelf(shelfModel.getAllShelves());
         // A null model leaves the list empty. shelfModel is dereferenced above only when
         // allSupported is set, so that path requires a model.
         if (shelfModel != null)
            for (MemberShelf shelf : shelfModel.getData())
               addShelf(shelf);
      }

      private void setAllSupported(boolean support)
      {
         MemberShelfModel shelfModel = getMemberShelfModel();
         allSupported = support;
         if (allSupported)
            internalData.addShelf(shelfModel.getAllShelves());
         else
            internalData.removeShelf(shelfModel.getAllShelves());
      }

      private MemberShelfModel getMemberShelfModel()
      {
         NetworkNodeModel networkNodeModel = vikingProduct.getShelfModel();
         if (!(networkNodeModel instanceof ShelfModel))
            return null;
         ShelfModel vikingShelfModel = (ShelfModel) networkNodeModel;
         return vikingShelfModel.getMemberShelfModel();
      }

      private Iterator<MemberShelf> iterator()
      {
         return shelfList.iterator();
      }

      /**
       * Order matters here. The stale entry is removed before the availability and release checks,
       * so a shelf that now fails them drops out rather than keeping its old copy.
       */
      private void addShelf(MemberShelf shelf)
      {
         // Always add All Shelves
         if (shelf.isAllShelves())
         {
            shelfList.add(shelf);
         }
         else
         {
            // remove old reference to this shelf
            shelfList.remove(shelf);

            // unavailable primary shelf - do not add the shelf to comboBox.
            if (shelf.isPrimaryShelf() && shelf.isAvailable() == false) {
               return;
            }

            // allow mismatched releases?
            if (supportMismatchedReleases)
               shelfList.add(shelf);
            else
            {
               // Is the shelf supported - does it match our version?
               if (releaseCheck.isReleaseSupported(shelf))
                  shelfList.add(shelf);
            }
         }
      }

      private void removeShelf(MemberShelf shelf)
      {
         shelfList.remove(shelf);
      }
   }

   /**
    * This class will handle the actual work of taking what is in internalData
    * and refining it down to just the set to display to the user.
    * 
    * This must be used in EDT only
    */
    private class DisplayControl {
	private Map<MemberShelf,Boolean> include = new HashMap<MemberShelf,Boolean>();

        private void reset() {
            include.clear();
        }

	/**
	 * Call this when the filter has changed
	 */
        private void reQueryIncludeData() {
            reset();

            for (Iterator<MemberShelf> iter = internalData.iterator(); iter
                  .hasNext();) {
               MemberShelf shelf = iter.next();
               boolean display;

               // If the client filter throws, the shelf is shown by default, so a faulty filter
               // never hides shelves.
               try {
                  display = filter.includeShelf(shelf);
               } catch (RuntimeException e) {
                  e.printStackTrace();
                  display = true;
               }

               include.put(shelf, display);
            }
	    rePopulateComboBox();
	}

        private void addShelf(MemberShelf shelf) {
            boolean display;

            try {
               display = filter.includeShelf(shelf);
            } catch (RuntimeException e) {
               e.printStackTrace();
               display = true;
            }
            include.put(shelf, display);
            // A newly visible All Shelves entry does not trigger a repopulate here, so it appears
            // at the next repopulate.
            if (display && !shelf.isAllShelves()) {
               rePopulateComboBox();
            }
        }

        private void removeShelf(MemberShelf shelf) {
            Boolean wasVisible = include.get(shelf);
            include.remove(shelf);

            // A shelf with no recorded visibility is treated as possibly shown, so the list is
            // rebuilt to be sure.
            if (wasVisible == null || wasVisible) {
               rePopulateComboBox();
            }
        }

        private boolean isShelfVisible(MemberShelf shelf) {
            Boolean vis = include.get(shelf);
            if (vis == null) {
	    	// Shelves never passed through the filter count as hidden, so reQueryIncludeData must
	    	// run before the first repopulate.
	    	return false;
	    }
	    return vis;
	}

	/**
	 * Generate the new ComboBox Data and notify of the change
	 *
	 * Send notification out if selection changed when done
	 *
	 * The refreshInProgress is set to prevent the JComboBox notifying us of a
	 * change that is in progress.
	 */
        private void rePopulateComboBox()
        {
           // prevent setting selection from causing notification.
           refreshInProgress = true;
   
           // keep existing auto restore
           MemberShelf oldSelection = getSelectedItem();
   
           // assumes called from EDT
           removeAllItems();
   
           // populate the combo box
           for (Iterator<MemberShelf> iter = internalData.iterator(); iter
                 .hasNext();)
           {
              MemberShelf shelf = iter.next();
              boolean okayToInclude;
              okayToInclude = isShelfVisible(shelf);
              if (okayToInclude)
              {
                  addItem(shelf);
              }
           }
   
           // Keep currently selected this causes items changed to be generated
           if (resetSelection && getItemCount() > 0)
           {
              restoreSelection(vikingProduct.getUserPreferredSelection());
              resetSelection = false;
           }
           else
              restoreSelection(oldSelection);
   
           // fire change notification when done if changed, no change if
           // they match or if they are non null.
           MemberShelf newSelection = getSelectedItem();
           // A null on either side counts as a change, but notification requires a non-null new
           // selection. A selection appearing from nothing is reported, while a list becoming
           // empty is not.
           boolean change = (newSelection == null || oldSelection == null || 
                             !newSelection.equals(oldSelection));
   
           if (newSelection != null && change)
           {
              for (ShelfSelectorListenerI listener : notificationList)
                 try
                 {
                    listener.selectedShelfChanged(newSelection);
                 }
                 catch (RuntimeException e)
                 {
                    e.printStackTrace();
                 }
           }
   
           // This is not reset in a finally block, so an exception escaping the body leaves
           // selection notifications suppressed.
           refreshInProgress = false;
        }
    }

   /**
    * Keep track of the release we are connected to
    * 
    * This must be used in EDT only
    */
   private class ReleaseCheck
   {
      private static final String MATCH_ALL = "MATCH_ALL";
      private String loggedInRelease;

      // Determines the release of the product we are logged in to.
      private void determineLoggedInRelease()
      {
         // If need to match any (eg for tools), set here
         loggedInRelease = MATCH_ALL;

         String version = vikingProduct.getVersion();
         if (version != null && version.length() > 0)
            loggedInRelease = version;
      }

      private boolean isReleaseSupported(MemberShelf shelf)
      {
         // always support the All shelf
         if (shelf.isAllShelves())
            return true;

         // MATCH_ALL is set whenever the product reports a null or empty version, and null means
         // determineLoggedInRelease has not run yet. In both cases every shelf is accepted.
         if (MATCH_ALL.equals(loggedInRelease) || loggedInRelease == null)
            return true;
         else
         {
            List<String> releases = new ArrayList<String>();
            releases = getMatchedReleases();
            // size() >= 0 is always true, so only the null check filters here.
            if (releases != null && releases.size() >= 0)
            {
               for (String release : releases)
               {
                  // This is a substring test, so a release entry matches any SWVER that contains
                  // it, not only an equal one.
                  if (shelf.getPropertyString("SWVER").contains(release))
                     return true;
               }
            }
            // Falls back to an exact match when no supported-release entry is contained in the
            // shelf's SWVER. For example, logged in at "5.0" with supported releases ["4.2"], a
            // shelf with SWVER "4.2.1" passes by containment, while one with "4.1" fails unless it
            // equals "5.0".
            return loggedInRelease.equals(shelf.getPropertyString("SWVER"));
         }
      }
   }

   /**
    * Checks whether the given shelf is currently one of the combo box items.
    */
   private boolean containsMemberShelf(final MemberShelf ms)
   {
      for (int i = 0; i < getItemCount(); i++)
      {
         Object item = getItemAt(i);
         if (item instanceof MemberShelf)
         {
            if (item.equals(ms))
               return true;
         }
      }
      return false;
   }

   public boolean isReleaseSupported(MemberShelf shelf)
   {
      return releaseCheck.isReleaseSupported(shelf);
   }

   /**
    * Does what it takes to show Cyan for unavailable and new Text Layout
    */
   private class ColorRenderer2 extends JLabel implements ListCellRenderer
   {
      private static final long serialVersionUID = -1396364425332079934L;

      public ColorRenderer2()
      {
         setOpaque(true);
         setHorizontalAlignment(LEFT);
         setVerticalAlignment(CENTER);
         // The prototype value only sizes the cell. It is not shown as an item.
         setPrototypeDisplayValue("99-9 (PG)");
         setPreferredSize(ShelfSelector.this.getPreferredSize());
         setMinimumSize(ShelfSelector.this.getMinimumSize());
      }

      public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
      {
         setText(value.toString());
         setFont(list.getFont());
         if (isSelected)
         {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         }
         else
         {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         if (value instanceof MemberShelf
               && !((MemberShelf) value).isAvailable())
         {
            setBackground(Color.CYAN);
         }

         return this;
      }
   }

   // Highlights unavailable shelves in cyan when they are not selected.
   private class ColorRenderer extends DefaultListCellRenderer
   {
      private static final long serialVersionUID = 296976705361227890L;

      public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean hasFocus)
      {
         Component c = super.getListCellRendererComponent(list, value, index,
               isSelected, hasFocus);

         // The cyan highlight is skipped for selected or focused cells so the selection colours
         // remain readable.
         if (!isSelected && !hasFocus && value instanceof MemberShelf
               && !((MemberShelf) value).isAvailable())
         {
            c.setBackground(Color.CYAN);
         }

         return c;
      }
   }

   // constants
   public static final String SHELF_STRING = UtilResource.utilBundle
         .getStringSafely("ShelfSelector.SHELF");
   public static final String BAY_SHELF_STRING = UtilResource.utilBundle
         .getStringSafely("ShelfSelector.BAY_SHELF");
   public static final String LOG_SHELF_STRING = UtilResource.utilBundle
         .getStringSafely("ShelfSelector.LOG_SHELF");

   // immutable
   private final ModelListener modelListener = new ModelListener();
   private boolean currentlyListening = false;
   private final InternalData internalData = new InternalData();
   private final ReleaseCheck releaseCheck = new ReleaseCheck();
   private final DisplayControl displayControl = new DisplayControl();
   private final Viking vikingProduct;
   private final ShelfSelectorFilterI filter;
   private final ArrayList<ShelfSelectorListenerI> notificationList;

   // mutable
   private boolean refreshInProgress = false;

   // reset selection to default in next update
   private boolean resetSelection = false;

   /**
    * Constructor
    */
   public ShelfSelector(Viking vikingProduct, ShelfSelectorFilterI filter)
         throws IllegalArgumentException
   {
      super();
      if (vikingProduct == null)
         throw new IllegalArgumentException("vikingProduct must be non null");
      if (filter == null)
         throw new IllegalArgumentException("ShelfSelectorFilterI must be non null");
      this.vikingProduct = vikingProduct;
      this.filter = filter;
      notificationList = new ArrayList<ShelfSelectorListenerI>();
      setEditable(false);

      setRenderer(new ColorRenderer());

      setPrototypeDisplayValue("99-9 (PG)");
      // A fixed preferred size overrides the size derived from the prototype value.
      setPreferredSize(new Dimension(169, 21));
      addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            notifyParentOfSelectionChange();
         }

      });
   }

   /**
    * Will NOT generate selection change notifications
    */
   public void dispose()
   {
      // Listeners are cleared before items are removed, so removeAllItems fires no selection
      // notifications to clients.
      deregisterChanges();
      notificationList.clear();
      removeAllItems();
      displayControl.reset();
      internalData.init();
   }

   /**
    * Register hierarchy selection listeners. NOTE: This MUST be used in EDT
    * only.
    */
   public void addListener(ShelfSelectorListenerI listener)
   {
      notificationList.add(listener);
   }

   /**
    * Remove a hierarchy selection listener. NOTE: This MUST be used in EDT
    * only.
    */
   public void removeListener(ShelfSelectorListenerI listener)
   {
      notificationList.remove(listener);
   }

   /**
    * Setting this to FALSE will prune the underlying data so that only
    * shelves matching the logged in release are kept and displayed.
    * 
    * @param support
    *           true or false
    */
   public void setSupportMismatchedReleases(boolean support)
   {
      internalData.setSupportMismatchedReleases(support);
      // Release filtering changes the underlying set, so the display filter must be re-run over
      // the new set afterwards.
      displayControl.reQueryIncludeData();
   }

   /**
    * Enables or disables the all shelves entry
    * 
    * @param support
    *           true or false
    */
   public void setSupportsAllShelves(boolean support)
   {
      MemberShelfModel memberModel = internalData.getMemberShelfModel();
      // This requires a non-null model, so it should not be called before the product has a
      // ShelfModel with a member model.
      internalData.setAllSupported(support);
      displayControl.addShelf(memberModel.getAllShelves());
   }

   /**
    * This will check if already registered, if all good then add a listener and
    * do an immediate refresh of the list.
    * 
    * This should be called once the filter and release has been set to avoid
    * generating events too soon.
    */
   public void registerChanges()
   {
      MemberShelfModel memberModel = internalData.getMemberShelfModel();
      if (memberModel == null)
      {
         return;
      }
      // The guard prevents registering the same listener twice when this method is called more
      // than once.
      if (!currentlyListening)
      {
         memberModel.addModelListener(modelListener);
         currentlyListening = true;
      }

      // if model is already populated then immediately send an update
      if (internalData.getMemberShelfModel().isPopulated())
         memberShelfModelRefreshed();
   }

   /**
    * NICE TO HAVE to decouple from underlying model. This does not impact the
    * ability to dispose but its a good idea to clean up listeners the ShelfSelectorListeners
    * are never automatically deregistered from this class.
    */
   public void deregisterChanges()
   {
      MemberShelfModel memberModel = internalData.getMemberShelfModel();
      if (memberModel == null)
      {
         return;
      }
      if (currentlyListening)
      {
         memberModel.removeModelListener(modelListener);
         currentlyListening = false;
      }
   }

   /**
    * Get the set of Shelves that are in this dialog.
    * 
    * Must be used in EventDispatchThread
    */
   public final SortedSet<MemberShelf> getAllShelves()
   {
      // Returns the live internal set rather than a copy, so callers must not modify it.
      return internalData.shelfList;
   }

   /**
    * Get the set of available Shelves that are in this dialog.
    * 
    * Must be used in EventDispatchThread
    */
   public final SortedSet<MemberShelf> getAvailableShelves()
   {
      SortedSet<MemberShelf> avail = new TreeSet<MemberShelf>();
      for (Iterator<MemberShelf> iter = internalData.iterator(); iter.hasNext();)
      {
         MemberShelf shelf = iter.next();
         if (shelf.isAvailable())
            avail.add(shelf);
      }
      return avail;
   }

   /**
    * Get the additionally filtered set of Shelves that are visible in
    * this dialog.
    * 
    * Must be used in EventDispatchThread
    */
   public final SortedSet<MemberShelf> getVisibleShelves()
   {
      SortedSet<MemberShelf> avail = new TreeSet<MemberShelf>();
      for (Iterator<MemberShelf> iter = internalData.iterator(); iter.hasNext();)
      {
         MemberShelf shelf = iter.next();
         if (displayControl.isShelfVisible(shelf))
            avail.add(shelf);
      }
      return avail;
   }

   /**
    * Get currently selected shelf, if none is currently selected return null.
    */
   public MemberShelf getSelectedItem() {
	   // The cast is safe only because setSelectedItem accepts MemberShelf objects alone and items
	   // are only ever MemberShelf instances.
	   return (MemberShelf) super.getSelectedItem();
   }

   /**
    * This is just an alias to getSelectedItem()
    */
   public MemberShelf getSelectedShelf()
   {
      return getSelectedItem();
   }

   /**
    * This can be used to request a reQueryIncludeData with the current setting of 
    * supportMismatchedReleases.  This has no effect on underlying data, only the 
    * the refinement of the displaylist.
    */
   public void refreshDisplayList()
   {
     displayControl.reQueryIncludeData();
   }

   /**
    * Set the currently selected Shelf. This method will be ignored if a non
    * Shelf object is supplied.
    * 
    * @param o
    *           shelf to select
    */
   public void setSelectedItem(Object o)
   {
      if (o instanceof MemberShelf)
         super.setSelectedItem(o);
   }

   /**
    * Reset the selection to the user setting at the next Selection Refresh
    * rather than to keep what was there.
    *
    * Only impacts the selection for the next update call (either a data update
    * or a refresh display list call.
    */
   public void resetToUserSelectionOnNextRefresh()
   {
      resetSelection = true;
   }

   /**
    * Given a prefered selection - reset the selected item to the new value. If
    * this selection no longer exists (or is not specified), revert to all the
    * shelves, then the primary shelf, then the first item.
    * 
    * If no shelves are currently shown then nothing happens.
    * 
    * @param oldSelection
    *           preferred selection to set
    */
   protected void restoreSelection(MemberShelf oldSelection)
   {
      MemberShelfModel memberModel = internalData.getMemberShelfModel();

      // Start with preferred and then fallback to all and primary shelf
      List<MemberShelf> preferredShelfOrder = new ArrayList<MemberShelf>();
      // oldSelection may be null, in which case containsMemberShelf finds no match and the loop
      // falls through to the next candidate.
      preferredShelfOrder.add(oldSelection);
      preferredShelfOrder.add(memberModel.getAllShelves());
      preferredShelfOrder.add(getPrimaryShelf());

      // loop looking for each in the combobox and first match set as
      // selection
      for (MemberShelf member : preferredShelfOrder)
      {
         if (containsMemberShelf(member))
         {
            setSelectedItem(member);
            return;
         }
      }

      // if we made it here, just set first item selected if there is one
      if (getItemCount() > 0)
         setSelectedIndex(0);
   }

   /**
    * Used for debugging. Should not rely in non-debug messages.
    */
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append("ShelfSelector: hash=" + hashCode());

      sb.append(",getSelectedShelf=" + getSelectedShelf());
      sb.append(",comboList=");

      for (int i = 0; i < getItemCount(); i++)
      {
         Object item = getItemAt(i);
         sb.append(",i=" + i);
         sb.append(",item=" + item);
      }
      sb.append("\n");
      return sb.toString();
   }

   /** Sets the selected shelf to shelf number N **/
   public void setShelf(int shelfNum)
   {
      int count = getItemCount();

      // Returns after the first matching index. If that shelf is already selected the loop
      // continues, and nothing changes unless a later item shares the number.
      for (int i = 0; i < count; i++)
      {
         MemberShelf shelf = (MemberShelf) getItemAt(i);
         if (shelf != null)
         {
            if (shelf.getShelfNumber() == shelfNum)
            {
               int current = getSelectedIndex();
               if (current != i)
               {
                  setSelectedIndex(i);
                  return;
               }
            }
         }
      }
   }

   /** Sets the selected shelf to matching shelf number N **/
   public void setShelf(String shelfNumString)
   {
      try
      {
         // Only the leading token is parsed, so "3 (PG)" selects shelf 3. Null or non-numeric
         // input is silently ignored.
         shelfNumString = shelfNumString.split(" ")[0];
         int shelfNum = Integer.parseInt(shelfNumString);
         setShelf(shelfNum);
      }
      catch (Exception e)
      {
      }
   }

   public void setAllShelves()
   {
      MemberShelfModel memberModel = internalData.getMemberShelfModel();
      memberModel.getAllShelves();
      // Relies on the All Shelves entry having shelf number 0. The getAllShelves() call's result
      // is not used.
      setShelf(0);
   }

   private void memberShelfModelRefreshed()
   {
      // The release must be determined before the data refresh, because addShelf filters on it.
      releaseCheck.determineLoggedInRelease();
      internalData.refreshData();
      displayControl.reQueryIncludeData();
   }

   private void addShelf(MemberShelf shelf)
   {
      internalData.addShelf(shelf);
      displayControl.addShelf(shelf);
      for (ShelfSelectorListenerI listener : notificationList)
      {
         try
         {
            listener.shelfAdded(shelf);
         }
         catch (RuntimeException e)
         {
            e.printStackTrace();
         }
      }
   }

   private void removeShelf(MemberShelf shelf)
   {
      internalData.removeShelf(shelf);
      displayControl.removeShelf(shelf);
      for (ShelfSelectorListenerI listener : notificationList)
      {
         try
         {
            listener.shelfRemoved(shelf);
         }
         catch (RuntimeException e)
         {
            e.printStackTrace();
         }
      }
   }

   private void shelfChanged(MemberShelf shelf)
   {
      // Make sure there is only one version in the set
      Iterator<MemberShelf> shelfDetails = internalData.iterator();
      ArrayList<MemberShelf> shelfRemove = new ArrayList<MemberShelf>();

      if (shelfDetails != null)
      {
         MemberShelf existingMember;
         while (shelfDetails.hasNext())
         {
            existingMember = shelfDetails.next();

            if (existingMember != null)
            {
               // Matching is by shelf number, not equals, so a modified shelf replaces its old
               // entry even if identity changed. Only the first match is removed.
               if (shelf.getShelfNumber() == existingMember.getShelfNumber())
               {
                  shelfRemove.add(existingMember);
               }
            }
         }
      }

      // remove any existing instances

      if (shelfRemove != null && shelfRemove.size() >= 1
            && shelfRemove.get(0) != null)
      {
         internalData.removeShelf(shelfRemove.get(0));
      }

      internalData.addShelf(shelf);
      displayControl.rePopulateComboBox();

      for (ShelfSelectorListenerI listener : notificationList)
      {
         try
         {
            listener.shelfChanged(shelf);
         }
         catch (RuntimeException e)
         {
            e.printStackTrace();
         }
      }
   }

   private void shelfLOAGOA(MemberShelfSessionChanged sessionChange)
   {
      // Reselecting the same shelf under refreshInProgress refreshes its displayed state without
      // notifying listeners of a selection change.
      if (sessionChange.getMemberShelf().equals(getSelectedShelf()))
      {
         refreshInProgress = true;
         setSelectedItem(sessionChange.getMemberShelf());
         refreshInProgress = false;
      }

      // Cover all supported shelf type notifications
      boolean available = sessionChange.isAvailable();
      if (available)
      {
         shelfGOA(sessionChange);
      }
      else
      {
         shelfLOA(sessionChange);
      }
   }

   private void shelfLOA(MemberShelfSessionChanged sessionChange)
   {
      internalData.addShelf(sessionChange.getMemberShelf());
      displayControl.rePopulateComboBox();
      for (ShelfSelectorListenerI listener : notificationList)
      {
         try
         {
            listener.shelfLOA(sessionChange);
         }
         catch (RuntimeException e)
         {
            e.printStackTrace();
         }
      }
   }

   private void shelfGOA(MemberShelfSessionChanged sessionChange)
   {
      internalData.addShelf(sessionChange.getMemberShelf());
      displayControl.rePopulateComboBox();
      for (ShelfSelectorListenerI listener : notificationList)
      {
         try
         {
            listener.shelfGOA(sessionChange);
         }
         catch (RuntimeException e)
         {
            e.printStackTrace();
         }
      }
   }

   private void notifyParentOfSelectionChange()
   {
      if (!refreshInProgress && getSelectedShelf() != null)
      {
         // Only selections made outside a refresh are recorded as the user's preference, which is
         // later restored by resetToUserSelectionOnNextRefresh.
         vikingProduct.setUserPreferredSelection(getSelectedShelf());
         for (ShelfSelectorListenerI listener : notificationList)
         {
            try
            {
               listener.selectedShelfChanged(getSelectedShelf());
            }
            catch (RuntimeException e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   private MemberShelf getPrimaryShelf()
   {
      MemberShelfModel model = internalData.getMemberShelfModel();
      if (model == null)
         return null;
      Iterator i = model.getData().iterator();
      while (i.hasNext())
      {
         MemberShelf shelf = (MemberShelf) i.next();
         if (shelf.isPrimaryShelf())
            return shelf;
      }
      return null;
   }

   private List<String> releaseSupport = new ArrayList<String>();

   public static final String RELEASE_SUPPORT = "RELEASE_SUPPORT";

   private List<String> getMatchedReleases()
   {
      NESelfDescription selfDescData = null;

      if (vikingProduct.getShelfModel() instanceof ShelfModel)
      {
         ShelfModel shelfModel = ((ShelfModel) vikingProduct.getShelfModel());
         if (shelfModel != null)
         {
            try
            {
               selfDescData = shelfModel.getNESelfDescriptionData();
            }
            catch (RuntimeException e)
            {
               selfDescData = null;
            }
         }
      }
      SelfDescriptionRequest releaseSupportRequest = null;
      try
      {
         releaseSupportRequest = new SelfDescriptionRequest(this);
      }
      catch (IllegalArgumentException e)
      {
         e.printStackTrace();
      }
      catch (ClassNotFoundException e)
      {
         e.printStackTrace();
      }
      // The request is built against this object, so the self-description data is delivered back
      // by reflection through setReleaseSupport(List). Between calls releaseSupport keeps the list
      // from the last successful delivery.
      releaseSupportRequest.addRequest(
            "NE_LEVEL_INFO/RELEASE_SUPPORT/SUPPORTED_RELEASE",
            releaseSupportRequest.createMethodForRequest("setReleaseSupport",
                  "java.util.List"));
      if (selfDescData != null)
         selfDescData.getData(releaseSupportRequest);

      return releaseSupport;
   }

   /**
    * used by reflection. Sets the Release Support data.
    * 
    * @param releaseSupportList
    *           is a data objects used to pass the parameter
    */
   public void setReleaseSupport(List releaseSupportList)
   {
      // A null list is ignored, so the previous release list is kept.
      if (releaseSupportList != null)
         this.releaseSupport = releaseSupportList;
   }

}
