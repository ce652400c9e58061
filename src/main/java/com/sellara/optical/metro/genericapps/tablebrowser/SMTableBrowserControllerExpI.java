package com.sellara.optical.metro.genericapps.tablebrowser;

import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * A controller of a table browser whose rows are shown in an SMTable; it may give an alternate
 * button panel (null when it has none).
 */
public interface SMTableBrowserControllerExpI {

    JPanel getShowPanel();

    String getShowDescription();

    String getShowPanelTitle();

    void addShowDescriptionListener(ChangeListener aListener);

    void removeShowDescriptionListener(ChangeListener aListener);

    String getTableDescription();

    /**
     * Not forwarded to the generic browser, whose adapter reports no table model.
     */
    TableDataModel getTableModel();

    /**
     * Its component replaces the basic table panel in the view; null leaves the basic panel in
     * place.
     */
    SMTable getTable();

    Action getAddAction();

    Action getEditAction();

    Action getDeleteAction();

    Action getRefreshAction();

    Action getPartialRefreshAction();

    boolean isNETimestampUsed();

    JPanel[] getPropertyPanels();

    ChangeListener getPanelChangeListener();

    /**
     * Requested once, the first time an SMTableBrowserApplicationExp builds its view.
     */
    JPanel getAlternateButtonPanel();
}
