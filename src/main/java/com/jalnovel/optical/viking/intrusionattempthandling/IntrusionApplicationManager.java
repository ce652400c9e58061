package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

/**
 * The Intrusion Attempt Handling application: the security defaults of the shelves (intrusion
 * detection mode, attempts allowed, lockout duration) and the users or channels locked out after
 * failed logins, with their unlock. It holds the models and the controller of the view.
 */
public class IntrusionApplicationManager implements Application, IntrusionResourceAdapter {

    private final Viking viking;

    private final VikingSecurity security;

    private SecurityDefaultsModel defaultsModel;

    private IntrusionModel intrusionModel;

    private IntrusionController controller;

    /**
     * Stopped until first started.
     */
    private boolean stopped = true;

    private boolean started = false;

    public IntrusionApplicationManager(Viking viking, VikingSecurity security) {
        this.viking = viking;
        this.security = security;
    }

    public Viking getViking() {
        return viking;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    /** The security defaults of the shelves. */
    public SecurityDefaultsModel getDefaultsModel() {
        if (defaultsModel == null) {
            defaultsModel = new SecurityDefaultsModel(viking);
        }
        return defaultsModel;
    }

    public IntrusionModel getIntrusionModel() {
        if (intrusionModel == null) {
            intrusionModel = new IntrusionModel(viking);
        }
        return intrusionModel;
    }

    IntrusionController getController() {
        if (controller == null) {
            controller = new IntrusionController(getIntrusionModel(), getDefaultsModel(), this);
            // The listener is added only when a controller is built, so each view gets it once.
            controller.getView().getShelfSelectorPanel().getShelfSelector()
                    .addListener(controller.getShelfSelectionListener());
        }
        return controller;
    }

    @Override
    public Component getView() {
        return getController().getView();
    }

    @Override
    public String getTitle() {
        return intrusionBundle.getStringSafely("application.title");
    }

    /** Retrieves the defaults and the lockouts the first time the application is shown. */
    @Override
    public void start() {
        stopped = false;
        // Builds the controller before performRefreshAction reads the field.
        getController();
        if (!started) {
            started = true;
            controller.performRefreshAction();
        }
    }

    @Override
    public void stop() {
        stopped = true;
        // Nothing of this application stays shown while it is hidden.
        Context.showStatus(this, "");
        Context.showActivity(this, false);
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Shows the application busy (its activity) while a request runs. */
    public void setBusy(boolean busy) {
        // While stopped, busy changes are ignored, so a request ending after stop shows no
        // activity.
        if (!stopped) {
            Context.showActivity(this, busy);
        }
    }

    @Override
    public void disconnect() {
        stopped = true;
        // Clearing started makes the next start refresh again. The model and controller are built
        // anew on demand, while the defaults model is kept.
        started = false;
        if (controller != null) {
            controller.dispose();
            controller = null;
        }
        if (intrusionModel != null) {
            intrusionModel.dispose();
            intrusionModel = null;
        }
    }
}
