/*
 * Receives visible row counts and removed data-model rows from the filtering delegate.
 */
package com.sellara.common.widgets.javafx.smfxtable.impl;

interface FxJTableModelDelegateListener {

   void rowCountChanged(int rowCount);
   void rowRemoved(Integer rowIndex);

}
