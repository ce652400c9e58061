/*
 * A label shows ON or OFF in green or grey, with a button as its graphic. Pressing the button
 * flips a boolean property, but this class never reads that property to redraw itself. Callers
 * change the text, style and button side through setDisplay, for example from a listener on the
 * property.
 */
package com.jalnovel.common.components;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;

public class ToggleSwitch extends Label
{

    private static final String ON = "ON";
    private static final String OFF = "OFF";

    private static final String ON_STYLE = "-fx-background-color: green;"
            + "-fx-text-fill:white; -fx-background-radius:4;";
    private static final String OFF_STYLE = "-fx-background-color: grey;"
            + "-fx-text-fill:black; -fx-background-radius:4;";

    private SimpleBooleanProperty switchedOn = new SimpleBooleanProperty(true);

    Button switchBtn = new Button();

    public ToggleSwitch()
    {
        disableProperty().setValue(Boolean.TRUE);
        switchBtn.setPrefWidth(30);

        setText(OFF);
        setStyle(OFF_STYLE);
        setContentDisplay(ContentDisplay.LEFT);

        switchBtn.setOnAction(new EventHandler<ActionEvent>()
        {
            @Override
            public void handle(ActionEvent t)
            {
                // Only the property changes here; text and style stay as they are until setDisplay
                // is called.
                switchedOn.set(!switchedOn.get());
            }
        });

        setGraphic(switchBtn);
        // The property starts true and is set false only at the end, so it matches the OFF look
        // set above.
        switchedOn.set(false);
    }

    public void setDisplay(boolean setOn)
    {
        if (setOn)
        {
            setText(ON);
            setStyle(ON_STYLE);
            // With ON the button sits to the right of the text, and with OFF to the left.
            setContentDisplay(ContentDisplay.RIGHT);
        }
        else
        {
            setText(OFF);
            setStyle(OFF_STYLE);
            setContentDisplay(ContentDisplay.LEFT);
        }
    }

    public void setTooltip(String tooltipText)
    {
        setTooltip(new Tooltip(tooltipText));
        // The label and the button each get their own Tooltip, so hovering over either one shows
        // the text.
        getSwitchBtn().setTooltip(new Tooltip(tooltipText));
    }

    /**
     * @return the switchBtn
     */
    public Button getSwitchBtn()
    {
        return switchBtn;
    }

    /**
     * @return the switchedOn
     */
    public SimpleBooleanProperty getSwitchOnProperty()
    {
        // The live property is returned, so callers can both listen to it and set it.
        return switchedOn;
    }
}
