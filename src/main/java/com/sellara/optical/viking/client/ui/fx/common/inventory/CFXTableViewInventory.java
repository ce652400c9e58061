/*
 * Shows the circuit packs held in an element's network element container as a table with Key, Name
 * and Type columns.
 */
package com.sellara.optical.viking.client.ui.fx.common.inventory;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class CFXTableViewInventory extends CFXTableView {

  public CFXTableViewInventory() {
    this(null);
  }

  @SuppressWarnings("unchecked")
  public CFXTableViewInventory(CElement element) {
    super();
    // The base table's columns are removed first so that only these three remain.
    getColumns().clear();
    getColumns().addAll(
        new CFXTableColumn<CCircuitPack, String> ("Key"),
        new CFXTableColumn<CCircuitPack, String> ("Name"),
        new CFXTableColumn<CCircuitPack, String> ("Type"));
    setTableColumnValues(element);
  }

  @Override
  public void setTableColumnValues(CElement element) {
    // Each call replaces the items with a new list. When no container is found for the element,
    // the current items stay as they are.
    CNEContainer neContainer = CNEContainer.getNEContainer(element);
    if (neContainer != null) {
      ObservableList<CCircuitPack> list = FXCollections.observableArrayList(neContainer.getElements(CCircuitPack.class, true));
      setItems(list);
    }
  }
}
