package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * ProfileManagerController.java.
 * Profile Manager controller class.
 */
public class ProfileManagerController implements Application, LoginResource {

    /** The Profile Manager double table view controller, created on first use. */
    private DoubleTableControllerI moProfileViewController = null;

    /** The only instance (Singleton) of this class. */
    private static final ProfileManagerController INSTANCE = new ProfileManagerController();

    /**
     * Default private access constructor.
     */
    private ProfileManagerController() {
        // Do nothing
    }

    /**
     * Do not allow the controller to be disconnected.
     */
    public void disconnect() {
        // Do nothing
    }

    /**
     * Get the Title for the View.
     * 
     * @return the title.
     */
    public String getTitle() {
        // bundle comes from LoginResource.
        return bundle.getStringSafely("ProfileMgrFrame.Title");
    }

    /**
     * Return the view this Profile Manager controller has created.
     */
    public Component getView() {
        // The view controller is created the first time the view is requested.
        return getViewController().getView();
    }

    /**
     * Do not allow the controller to be started. Use getInstance instead.
     */
    public void start() {
        // Do nothing
    }

    /**
     * Do not allow the controller to be directly stopped. Use shutDown instead.
     */
    public void stop() {
        // Do nothing
    }

    /**
     * Get the Profile Manager double table view controller.
     * 
     * @return the view controller.
     */
    ProfileManagerViewController getViewController() {
        if (moProfileViewController == null) {
            // The view controller is created lazily and reused until shutDown clears it.
            moProfileViewController = ProfileManagerViewControllerAdapter.getProfileManagerViewController(this);
        }
        return (ProfileManagerViewController) moProfileViewController;
    }

    /**
     * The controller is being destroyed, handle the release of the resources and null references.
     */
    public void shutDown() {
        if (moProfileViewController != null) {
            // dispose runs only if a controller exists, so shutDown does not create one just to
            // dispose it. A later getView builds a new one.
            getViewController().dispose();
            moProfileViewController = null;
        }
    }

    /**
     * Get the only instance of this class.
     * 
     * @return the controller instance.
     */
    public static ProfileManagerController getInstance() {
        return INSTANCE;
    }

    /**
     * Get the action for the profile Manager Controller.
     * 
     * @return the action for the controller.
     */
    public static Action getAction() {
        Action loginManagerAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Every action instance opens the same singleton controller.
                Context.startInWindow(null, getInstance());
            }
        };
        return loginManagerAction;
    }
}
