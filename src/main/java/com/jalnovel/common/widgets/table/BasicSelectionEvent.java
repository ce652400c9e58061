package com.jalnovel.common.widgets.table;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
* A SelectionEvent extension which contains additional info about the selected element.
*/
public class BasicSelectionEvent extends ListSelectionEvent
{
   private ListSelectionModel moRowSelModel;
   private ListSelectionModel moColSelModel;
   
   /**
    * Constructs a <code>ListSelectionEvent</code> object.  To create an event
    * with a single selection use <code>BasicSelectionEvent(source, index, index,
    * false, oRowSelModel, oColSelModel)</code>.
    *
    * @param source The <code>Object</code> on which the <code>Event</code>
    *        initially occurred.
    * @param firstIndex The index of the first affected item.
    * @param lastIndex The index of the last affected item.
    * @param isAdjusting Whether or not this is one in a series of
    *        multiple events, where changes are still being made.
    * @param oRowSelModel Row selection model;  one of the two models specified
    * BasicSelectionEvent constructor contains the selected item(s)' indicies.
    * @param oColSelModel Col selection model;  one of the two models specified
    * BasicSelectionEvent constructor contains the selected item(s)' indicies.
    *
    * @see javax.swing.ListSelectionModel
    * @see javax.swing.JTable#getColumnModel
    */
   public BasicSelectionEvent(Object source,
                               int firstIndex, int lastIndex,
                               boolean isAdjusting,
                               ListSelectionModel oRowSelModel,
                               ListSelectionModel oColSelModel) {
      super(source, firstIndex, lastIndex, isAdjusting);

      // Set models
      moRowSelModel = oRowSelModel;
      moColSelModel = oColSelModel;
   }
   
   /**
    * Gets the selected Rows if the multi-select is on
    * @return an array containing the index for selected rows
    */
   public int[] getSelectedRows() {
      return getSelectedItems(moRowSelModel);
   }


   /**
    * Return the index of the selected row.  If there are multiple rows in this
    * selection return only the first one; if no items are selected, -1 is
    * returned.
    *
    * @return the index of the selected row
    *
    * @see javax.swing.ListSelectionModel
    */
   public int getSelectedRow() {
      // getSelectedRows never returns null, so only its length needs checking.
      int[] aiRows = getSelectedRows();
      if (aiRows.length > 0) {
         return aiRows[0];
      }
      else {
         return -1;
      }
   }
   
    /**
   * Gets the selected Columns from the current selection if the multi-select is on
   * @return an array containing the index for selected columns
   */
   public int[] getSelectedColumns() {
      return getSelectedItems(moColSelModel);
   }


   /**
    * Return the index of the selected column.  If there are multiple columns in this
    * selection return only the first one; if no items are selected, -1 is
    * returned.
    *
    * @return the index of the selected column
    *
    * @see javax.swing.ListSelectionModel
    */
   public int getSelectedColumn() {
      int[] aiCols = getSelectedColumns();
      if (aiCols.length > 0) {
         return aiCols[0];
      }
      else {
         return -1;
      }
   }
   
   /**
    * Get the selected item from the selection model.
    *
    * See getSelectedColumns() and getSelectedRows() for documentation
    * of return value.
    *
    * @param oSelectionModel The List Selection Model
    * @return an array of int that represent the selected items
    *
    * @see javax.swing.ListSelectionModel
    */
   private int[] getSelectedItems(ListSelectionModel oSelectionModel) {
      int iMin = oSelectionModel.getMinSelectionIndex();
      int iMax = oSelectionModel.getMaxSelectionIndex();

      // Either index being -1 means the model has no selection, so an empty array is returned
      // rather than null.
      if ((iMin == -1) || (iMax == -1)) {
         return new int[0];
      }

      // If we are in single or contiguous(range) selection mode, then no
      // additional loop is required.  For non-contiguous(multiple) selection
      // we need to search the entire range; a adds the selected columns to
      // an int array which is then passed back
      int[] aiSelectedItems;
      // Single selection holds at most one index, and min equals max, so iMax alone is enough.
      if (oSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
         aiSelectedItems = new int[1];
         aiSelectedItems[0] = iMax;
      }
      else if (oSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
         // In single-interval mode every index from min to max is selected, e.g. min 3 and max 5
         // give {3, 4, 5}.
         aiSelectedItems = new int[iMax - iMin + 1];
         for (int i = 0; i < aiSelectedItems.length; ++i) {
            aiSelectedItems[i] = iMin++;
         }
      }
      else {
         // For multiple selection mode we have to determine
         // which columns are selected; we start off with an
         // array of the maximum size and then trim it
         int[] aiMaxSelect = new int[iMax - iMin + 1];
         int iCount = 0;

         for (int i = iMin; i <= iMax; ++i) {
            if (oSelectionModel.isSelectedIndex(i)) {
               aiMaxSelect[iCount++] = i;
            }
         }

         aiSelectedItems = new int[iCount];
         System.arraycopy(aiMaxSelect, 0, aiSelectedItems, 0, iCount);
      }

      return aiSelectedItems;
   }
}
