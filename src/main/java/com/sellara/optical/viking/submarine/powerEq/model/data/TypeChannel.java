/*
 * Enumerates the channel types of an ASE band or SSC sample, and toString gives their display
 * labels.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * <p>
 * TypeChannel
 * </p>
 *
 * List of channel types
 */
public enum TypeChannel {
    NONE, TRAFFIC, ASE, SLIC10;

    @Override
    public String toString() {
        // NONE displays as "Possible Traffic" and SLIC10 as "SLIC". The default branch returns
        // null and is reached only by a constant with no case.
        switch (this) {
            case NONE:
                return "Possible Traffic";
            case TRAFFIC:
                return "Traffic";
            case ASE:
                return "ASE";
            case SLIC10:
                return "SLIC";
            default:
                return null;
        }
    }
}
