package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import java.awt.Color;

/**
 * A thick line in one colour, such as the fibre leaving a card.
 */
public class Pipe extends Line {

    public Pipe(String id, float x1, float x2, float y1, float y2, float thickness, Color color) {
        super(id, x1, x2, y1, y2);
        // These setters also set the current thickness and colour that draw uses.
        setLineThickness(thickness);
        setLineColor(color);
    }
}
