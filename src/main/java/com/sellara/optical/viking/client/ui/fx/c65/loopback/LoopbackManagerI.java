package com.sellara.optical.viking.client.ui.fx.c65.loopback;

/**
 * The loopback and primary state actions of the shelf level view.
 */
public interface LoopbackManagerI {

    /** The facilities an action applies to: any, those in service, or those out of service. */
    enum APP_LAUNCH_NAME {
        /**
         * The IS and OOS suffixes restrict the action to that primary state.
         */
        PRIMARY_STATE, PRIMARY_STATEIS, PRIMARY_STATEOOS
    }
}
