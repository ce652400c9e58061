/*
 * Hosts the facility-group screen as an application. The constructor takes the group model from
 * the shelf model, builds the view and adds it to a tab titled from the resource bundle. start
 * creates the controller once, passing it the model, view, viking, security and this application;
 * disconnect disposes the controller and the model and drops the references. getView returns the
 * group view itself, not the tabbed pane.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

import javax.swing.JTabbedPane;

public class FacGroupApplication  extends FacGroupResourceAdapter implements Application {

    private JTabbedPane view = new JTabbedPane();
    private AbstractFacGroupModel model;
    private FacGroupController facGrpController;
    private FacGroupView facGrpView;
    private Viking viking;
VikingSecurity security = null;

    public FacGroupApplication(Viking viking,VikingSecurity security){
        this.viking = viking;
        this.model = ((VikingShelfModel) viking.getShelfModel()).getFacGroupModel();
        initialize();
        // security is set after initialize, which does not use it; start reads it later when
        // creating the controller.
        this.security = security;
    }


    private void initialize() {
        facGrpView = new FacGroupView(viking);
        view.add(getTitle(), facGrpView);


    }

    @Override
    public void disconnect() {
        // The controller is disposed without a null check, so start must have run before
        // disconnect.
        facGrpController.dispose();
        model.dispose();
        facGrpView.removeAll();
        facGrpView = null;
        view.removeAll();
        view = null;
        model = null;
        facGrpController = null;
        viking = null;
    }

    @Override
    public String getTitle() {
        return FacGroupResourceAdapter.bundle.getStringSafely("AppName");
    }

    @Override
    public Component getView() {
        return facGrpView;
    }

    @Override
    public void start() {
        // The null check keeps repeated start calls from creating a second controller.
        if(facGrpController == null){
            facGrpController = new FacGroupController(model, facGrpView, viking,security,this);
        }
    }

    @Override
    public void stop() {

    }

}
