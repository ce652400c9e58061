package com.sellara.optical.viking.trafficWizard.common.intf;

/**
 * The rules a traffic wizard checks a configuration against.
 */
public interface RulesIntf {

    /**
     * The outcome of a check, the key under which its message is given.
     */
    enum State {
        /**
         * ERROR is the only outcome a check can report.
         */
        ERROR
    }
}
