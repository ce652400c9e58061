package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The data model of a card kind: the size it is drawn at.
 */
public interface CardDataI {

    int getDefaultWidth();

    int getDefaultHeight();
}
