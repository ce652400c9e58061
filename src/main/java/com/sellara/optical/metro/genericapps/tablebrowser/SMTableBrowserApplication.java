/*
 * Puts the controller's SMTable into the generic table browser. The private Browser subclass
 * builds an SMTableBrowserView on first request, swaps a BasicTablePanel found in its component
 * tree for the SMTable's component and then wires the controller in. ControlAdapter presents the
 * SMTable controller to the generic browser, passing each call through except the table model and
 * selection model, which it leaves null. The public methods hand refresh date and visibility
 * settings to the Browser, and getTable asks the controller.
 */
package com.sellara.optical.metro.genericapps.tablebrowser;

import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserApplication;
import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserControllerI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;

/**
 * A standard table browser whose rows are shown in the controller's SMTable: the generic table
 * browser wires the controller's filter panel, actions, refresh panel and property panels into an
 * SMTableBrowserView, in which the SMTable takes the place of the basic table.
 */
public class SMTableBrowserApplication {

    private final SMTableBrowserControllerExpI control;
    private final Browser browser;

    /**
     * control is stored before the Browser is built because the Browser constructor reads it; with
     * a null controller the generic browser gets no controller at all.
     */
    public SMTableBrowserApplication(SMTableBrowserControllerExpI control, int aRefreshLocation,
            boolean useSplitPane, boolean useSimpleShowPanel) {
        this.control = control;
        browser = new Browser(aRefreshLocation, useSplitPane, useSimpleShowPanel);
    }

    /**
     * The cast holds because Browser.getView creates the view as an SMTableBrowserView.
     */
    public SMTableBrowserView getView() {
        return (SMTableBrowserView) browser.getView();
    }

    public SMTable getTable() {
        return control.getTable();
    }

    public void setRefreshDate(Date aTimeStamp) {
        browser.setRefreshDate(aTimeStamp);
    }

    public void clearRefreshDate() {
        browser.clearRefreshDate();
    }

    public void setAutoRefreshVisible(boolean enabled) {
        browser.setAutoRefreshVisible(enabled);
    }

    public void setPartialRefreshVisible(boolean enabled) {
        browser.setPartialRefreshVisible(enabled);
    }

    /**
     * Searches the component tree depth first and puts the table where a BasicTablePanel was, at
     * the same place when the container uses a GridBagLayout; with any other layout null
     * constraints are passed and the layout's default placement applies. Within one container only
     * the first BasicTablePanel is replaced, since the method returns right after it.
     * getComponents gives an array, so removing a child does not disturb the loop.
     */
    private static void replaceTablePanel(Container container, Component table) {
        for (Component child : container.getComponents()) {
            if (child instanceof BasicTablePanel) {
                Object constraints = container.getLayout() instanceof GridBagLayout
                        ? ((GridBagLayout) container.getLayout()).getConstraints(child) : null;
                container.remove(child);
                container.add(table, constraints);
                return;
            }
            if (child instanceof Container) {
                replaceTablePanel((Container) child, table);
            }
        }
    }

    /**
     * Keeps its own copies of the split pane and simple show panel flags because getView needs
     * them to build the view.
     */
    private class Browser extends TableBrowserApplication {
        private final boolean splitPane;
        private final boolean simpleShowPanel;

        Browser(int aRefreshLocation, boolean useSplitPane, boolean useSimpleShowPanel) {
            super(control == null ? null : new ControlAdapter(), aRefreshLocation, useSplitPane, useSimpleShowPanel);
            splitPane = useSplitPane;
            simpleShowPanel = useSimpleShowPanel;
        }

        /**
         * Builds the view once and caches it in the inherited view field, so later calls return
         * the same panel. The SMTable component is swapped in before the inherited
         * addControlToView runs, and only when the controller has a table.
         */
        @Override
        public JPanel getView() {
            if (view == null) {
                view = new SMTableBrowserView(refreshLocation, splitPane, simpleShowPanel);
                if (control != null && control.getTable() != null) {
                    replaceTablePanel(view, control.getTable().getComponent());
                }
                if (getControl() != null) {
                    addControlToView();
                }
            }
            return view;
        }
    }

    /**
     * Each call goes to the outer controller; the adapter is only created when that controller is
     * not null.
     */
    private class ControlAdapter implements TableBrowserControllerI {
        public JPanel getShowPanel() {
            return control.getShowPanel();
        }

        public String getShowDescription() {
            return control.getShowDescription();
        }

        public String getShowPanelTitle() {
            return control.getShowPanelTitle();
        }

        public void addShowDescriptionListener(ChangeListener aListener) {
            control.addShowDescriptionListener(aListener);
        }

        public void removeShowDescriptionListener(ChangeListener aListener) {
            control.removeShowDescriptionListener(aListener);
        }

        public String getTableDescription() {
            return control.getTableDescription();
        }

        /**
         * No basic table model or selection model is given: the rows live in the controller's
         * SMTable, whose component replaces the basic table panel.
         */
        public BasicTableModel getTableModel() {
            return null;
        }

        public ListSelectionModel getTableSelectionModel() {
            return null;
        }

        public Action getAddAction() {
            return control.getAddAction();
        }

        public Action getEditAction() {
            return control.getEditAction();
        }

        public Action getDeleteAction() {
            return control.getDeleteAction();
        }

        public Action getRefreshAction() {
            return control.getRefreshAction();
        }

        public Action getPartialRefreshAction() {
            return control.getPartialRefreshAction();
        }

        public boolean isNETimestampUsed() {
            return control.isNETimestampUsed();
        }

        public JPanel[] getPropertyPanels() {
            return control.getPropertyPanels();
        }

        public ChangeListener getPanelChangeListener() {
            return control.getPanelChangeListener();
        }
    }
}
