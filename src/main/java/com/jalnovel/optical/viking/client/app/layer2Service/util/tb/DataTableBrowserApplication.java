package com.jalnovel.optical.viking.client.app.layer2Service.util.tb;

import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserApplication;

import javax.swing.JPanel;

/**
 * A table browser of layer 2 service data, shown in a DataTableBrowserView (or the view the
 * subclass creates).
 */
public class DataTableBrowserApplication extends TableBrowserApplication {

    public DataTableBrowserApplication(DataTableBrowserControllerI control, int refreshLocation) {
        super(control, refreshLocation);
    }

    protected DataTableBrowserView createView() {
        return new DataTableBrowserView(refreshLocation);
    }

    @Override
    public JPanel getView() {
        // The view is created on the first call and the control is added to it once. A subclass
        // changes the view by overriding createView.
        if (view == null) {
            view = createView();
            addControlToView();
        }
        return view;
    }
}
