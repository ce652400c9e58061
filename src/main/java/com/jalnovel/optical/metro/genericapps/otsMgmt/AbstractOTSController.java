/*
 * Keeps the OTS summary table in step with the model and the shelf chosen in the view. Filter
 * changes and model change or refresh events all reload the summary rows for the current shelf;
 * the model events also reinstall the detail table model, deferred to the Swing event thread.
 * Subclasses must assign _otsView before refresh events arrive.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.PropertiesI;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

public abstract class AbstractOTSController implements OTSControllerI,
        ModelListenerI {
    /**
     * Asserted non-null; handleFilterChange also casts it to CommonFilterModel.
     */
    protected final OTSModelI _otsModel;
    protected AbstractOTSMainView _otsView;

    protected AbstractOTSController(OTSModelI otsModel) {
        this._otsView = null;

        assert otsModel != null;
        this._otsModel = otsModel;
    }

    @Override
    public void handleFilterChange(ActionEvent e) {
        // Refreshes with no command listener only when nothing is loaded yet; the reload below
        // runs either way.
        if(!((CommonFilterModel)_otsModel).isPopulated()) {
            _otsModel.refresh(null);
        }
        repopulateSummaryTableModel();
    }

    /**
     * This method takes all of the data in the _otsModel and strips out all data that does not match
     * the currently selected shelf. It then places this new data into the summary table model
     */
    private void repopulateSummaryTableModel()
    {
        OTSFilter filter = new OTSFilter();
        filter.addProperty("Shelf", _otsView.getCurrentShelf());

        // The unchecked cast assumes the model returns PropertiesI rows.
        List<PropertiesI> tableForShelf = (List<PropertiesI>) _otsModel.getData(filter);

        _otsModel.getSummaryTableModel().setModelData(tableForShelf);
    }

    @Override
    public void modelChanged(Object aModel, Object obj) {
        // Events before a view exists are dropped; run checks again because _otsView may change
        // before the queued task executes.
        if(_otsView != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if(_otsView != null) {
                        repopulateSummaryTableModel();
                        _otsView.setDetailTableModel(_otsModel.getDetailTableModel());
                    }
                }
            };

            SwingUtilities.invokeLater(r);
        }
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
        assert SwingUtilities.isEventDispatchThread();
    }

    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // Unlike modelChanged, a missing view is not tolerated here.
        assert (_otsView != null);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                repopulateSummaryTableModel();
                _otsView.setDetailTableModel(_otsModel.getDetailTableModel());
            }
        };
        SwingUtilities.invokeLater(r);
    }

    @Override
    public void modelError(Object aModel, Object obj) {
        assert SwingUtilities.isEventDispatchThread();
    }

}
