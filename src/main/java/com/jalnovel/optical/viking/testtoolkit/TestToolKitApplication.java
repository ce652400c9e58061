/*
 * Joins one shelf to the test access sessions part and serves as the Application the framework
 * starts and stops. The constructor builds the sessions controller around this object and the
 * shared connection model. The view and start both pass through to that controller, and disconnect
 * detaches the controller from the model as both an operation observer and a retrieval observer.
 */
package com.jalnovel.optical.viking.testtoolkit;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.testtoolkit.testaccess.ResourceAdapter;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessConnectionModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessSessionsController;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;

import java.awt.Component;

/**
 * The test toolkit of one shelf: the shelf in context and the test access sessions part, whose
 * window it shows.
 */
public class TestToolKitApplication implements Application, ResourceAdapter {

    private final MemberShelf shelfInContext;

    private final TestAccessConnectionModel model;

    private final TestAccessSessionsController taController;

    public TestToolKitApplication(MemberShelf shelfInContext, TestAccessConnectionModel model) {
        this.shelfInContext = shelfInContext;
        this.model = model;
        // The controller receives this object, so it can reach the shelf in context and the
        // resource bundle through the getters.
        this.taController = new TestAccessSessionsController(this, model);
    }

    /**
     * Both this getter and the next one return the same instance.
     */
    public TestToolKitApplication getToollKitController() {
        return this;
    }

    public TestToolKitApplication getTestAccessApp() {
        return this;
    }

    public TestAccessSessionsController getTAController() {
        return taController;
    }

    public MemberShelf getShelfInContext() {
        return shelfInContext;
    }

    @Override
    public Component getView() {
        return taController.getView();
    }

    @Override
    public void start() {
        taController.start();
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
        // The casts choose which remove overload runs, once per observer kind. They throw
        // ClassCastException if the controller is not of that kind.
        model.remove((OperationObserver) taController);
        model.remove((RetrievalObserver) taController);
    }

    @Override
    public String getTitle() {
        // The title comes from the bundle supplied through ResourceAdapter.
        return bundle.getStringSafely("ta.title");
    }
}
