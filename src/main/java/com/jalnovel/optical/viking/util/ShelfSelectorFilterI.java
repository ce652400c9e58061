package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * This interface will allow the client of ShelfSelectors to override the
 * default release matching with its own implementation.
 */
public interface ShelfSelectorFilterI
{
   /**
    * This method will be consulted and if true then include shelf "as is" else
    * do not display it in this combobox.
    * 
    * @param shelf
    *           being evaluated this cannot be null.
    * @return true if the shelf should be displayed
    */
   public boolean includeShelf(MemberShelf shelf);
}
