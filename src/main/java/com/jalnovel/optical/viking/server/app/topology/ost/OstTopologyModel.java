/*
 * Runs OST data requests for a network element and hands the results back to the requester on the
 * Swing event thread. A single lazily created instance sends refresh or NCT retrieval through
 * executeOperation, which finds the NE's operation handler and gives it a context holding this
 * model and the request context. When the handler reports back through operationCompleted, the
 * data is checked against the type each operation expects and routed to the matching completion
 * method. That method stores OST configuration on success and queues the listener call with
 * SwingUtilities.invokeLater.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModelExtention;
import com.jalnovel.tnui.product.Product;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

public class OstTopologyModel extends TopologyModelExtention implements
        OstOperationListener {
    /**
     * Shared instance for the OST domain, created on the first getModel call because the
     * constructor is private.
     */
    private static OstTopologyModel model = null;

    public static OstTopologyModel getModel() {
        if (model == null) {
            model = new OstTopologyModel();
        }
        return model;
    }

    private OstTopologyModel() {
        super(Domain.OST);
    }

    @Override
    public void loginStateChanged(final List<Product> loggedinProducts) {
    }

    public boolean refresh(final OstModelRequestContext requestContext) {
        // Returns false when the NE has no handler or does not support the operation; otherwise
        // the result comes from the handler.
        return executeOperation(OstOperation.RETRIEVE_OST_DATA, requestContext);
    }

    public boolean retrieveNctData(final OstModelRequestContext requestContext) {
        return executeOperation(OstOperation.RETRIEVE_NCT_DATA, requestContext);
    }

    private boolean executeOperation(final OstOperation operation,
            final OstModelRequestContext requestContext) {
        // Get the OST Topo model for the NE
        OstOperationHandler releaseModel = null;
        // Any RuntimeException here, such as a failed cast or a null along the call chain, is
        // taken to mean the NE has no OST support and yields false instead of propagating.
        try {
            releaseModel =
                    ((ShelfModel) requestContext.getTargetNe().getShelfModel())
                            .getOstTopologyNeModel();
        } catch (final RuntimeException e) {
            // TODO log
            // Provisioning or OSC support not available on this NE
            return false;
        }

        // Check if the requested operation is supported for this NE
        if (!releaseModel.isSupported(operation)) {
            return false;
        }

        // Execute the requested operation
        try {
            // The context carries the operation, this model as an OstOperationListener, and the
            // request context that the completion methods later read back.
            final OstOperationContext operationContext =
                    new OstOperationContext(operation, this, requestContext);
            return releaseModel.excute(operation, operationContext);
        } catch (final UnsupportedOperationException e) {
            // TODO log
            // Operation was not supported (although it should have been)
            return false;
        }
    }

    @Override
    public void operationCompleted(final OstOperation operation,
            final Object data, final Date retrievedTime,
            final String localizedError, final OstOperationContext context) {
        switch (operation) {
        case RETRIEVE_OST_DATA:
            OstConfiguration typedData = null;
            // Data of any other type, including null, becomes null before it reaches
            // retrieveOstCompleted.
            if (data instanceof OstConfiguration) {
                typedData = (OstConfiguration) data;
            }
            retrieveOstCompleted(typedData, retrievedTime, localizedError,
                    context);
            break;

        case RETRIEVE_NCT_DATA:
            NctData[] typedData2 = null;
            if (data instanceof NctData[]) {
                typedData2 = (NctData[]) data;
            }
            retrieveNctCompleted(typedData2, retrievedTime, localizedError,
                    context);
            break;
        }
    }

    public void retrieveOstCompleted(final OstConfiguration ostConfig,
            final Date retrievedTime, final String localizedError,
            final OstOperationContext operationContext) {
        // Process OST configuration data
        if (localizedError == null) {
            // Succeed retrieving cfg data from Ne
            // Store the new configuration
            getBaseModel().storeConfiguration(ostConfig.getConfiguration());
        }
        // Configuration is stored before these checks, so a missing context or listener drops only
        // the notification, not the data.
        if (operationContext == null
                || operationContext.getModelRequestContext() == null) {
            // TODO log error
            return;
        }
        final OstModelRequestContext requestContext =
                operationContext.getModelRequestContext();
        final OstModelRequestListener requestListener =
                requestContext.getRequestListener();
        if (requestListener == null) {
            // TODO log error
            return;
        }

        // Notify the listener on the EDT
        final Runnable ostCompletedRunnable = new Runnable() {
            @Override
            public void run() {
                // Invoked from within EDT/SwingUtilities Thread

                requestListener.retrieveOstCompleted(localizedError,
                        requestContext);
            }
        };
        // invokeLater returns at once and runs the listener later on the event dispatch thread, so
        // the caller of this method never waits on the listener.
        SwingUtilities.invokeLater(ostCompletedRunnable);
    }

    /**
     * Unlike the OST path, NCT data is not stored in the model; the array and retrieved time go
     * straight to the listener.
     */
    public void retrieveNctCompleted(final NctData[] data,
            final Date retrievedTime, final String localizedError,
            final OstOperationContext operationContext) {
        if (operationContext == null
                || operationContext.getModelRequestContext() == null) {
            // TODO log error
            return;
        }
        final OstModelRequestContext requestContext =
                operationContext.getModelRequestContext();
        final OstModelRequestListener requestListener =
                requestContext.getRequestListener();
        if (requestListener == null) {
            // TODO log error
            return;
        }

        // Notify the listener on the EDT
        final Runnable nctCompletedRunnable = new Runnable() {
            @Override
            public void run() {
                // Invoked from within EDT/SwingUtilities Thread

                requestListener.retrieveNctCompleted(data, retrievedTime,
                        localizedError, requestContext);
            }
        };
        SwingUtilities.invokeLater(nctCompletedRunnable);
    }
}
