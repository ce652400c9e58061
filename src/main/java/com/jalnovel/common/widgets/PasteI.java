package com.jalnovel.common.widgets;

/**
 * Interface to be implemented by cut and paste components,
 * where the semantics of paste vary depending on external factors.
 */
public interface PasteI {
   /**
    * Implementors decide what a paste does at the time it is called.
    */
   public void paste();
}
