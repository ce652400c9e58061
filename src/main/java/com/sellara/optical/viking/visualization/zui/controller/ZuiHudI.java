package com.sellara.optical.viking.visualization.zui.controller;

/**
 * The heads-up display, the text lines shown over the canvas.
 */
public interface ZuiHudI {

    /**
     * Each element of the array is one line of the display.
     */
    void setHudText(String[] lines);
}
