package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

/**
 * The model of the photonic connections of an element.
 */
public interface PhotonicConnectionModelI {
}
