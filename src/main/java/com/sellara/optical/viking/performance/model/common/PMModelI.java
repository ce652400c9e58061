package com.sellara.optical.viking.performance.model.common;

/**
 * A performance model that a performance controller can be plugged into.
 */
public interface PMModelI {
}
