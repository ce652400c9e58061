package com.sellara.optical.viking.client.ui.fx.common;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/**
 * The title shown above a view, such as the name of a shelf above its drawing.
 */
public class XFXTitledPane extends Label {

    /**
     * The title is 12-point bold, at least 150 wide and 25 high.
     */
    public XFXTitledPane(String title) {
        this(title, 12, 150, 25);
    }

    public XFXTitledPane(String title, int fontSize, double minWidth, double height) {
        super(title);
        // A null family keeps the default font, so only weight and size change.
        setFont(Font.font(null, FontWeight.BOLD, fontSize));
        setMinWidth(minWidth);
        setPrefHeight(height);
        setAlignment(Pos.CENTER_LEFT);
        setPadding(new Insets(0, 5, 0, 5));
    }
}
