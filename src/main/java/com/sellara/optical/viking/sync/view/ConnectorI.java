package com.sellara.optical.viking.sync.view;

import com.sellara.optical.viking.sync.model.CommonSyncModel;

/**
 * Connects a synchronization view to the synchronization model it shows.
 */
public interface ConnectorI {

    /**
     * Binds this view to the model it shows from now on.
     */
    void plug(CommonSyncModel model);

    /**
     * Releases the model bound by plug.
     */
    void unplug();
}
