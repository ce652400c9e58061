package com.sellara.optical.viking.performance.view.control.common;

import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyEvent;

/**
 * Selects the first item of a combo box that starts with the letters the user types; letters
 * typed within a second of each other make one prefix.
 */
public class SelectUserKeyComboBoxListener implements EventHandler<KeyEvent> {

    private static final long TYPING_PAUSE_MILLIS = 1000;

    private final ComboBox<?> comboBox;

    private final StringBuilder prefix = new StringBuilder();

    private long lastKeyTime;

    public SelectUserKeyComboBoxListener(ComboBox<?> comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void handle(KeyEvent event) {
        String typed = event.getText();
        // Keys without text, spaces and punctuation leave the prefix as it is.
        if (typed == null || typed.isEmpty() || !Character.isLetterOrDigit(typed.charAt(0))) {
            return;
        }
        long now = System.currentTimeMillis();
        // A pause over a second starts a new prefix; "a" then "b" 300 ms later searches for "ab".
        if (now - lastKeyTime > TYPING_PAUSE_MILLIS) {
            prefix.setLength(0);
        }
        lastKeyTime = now;
        prefix.append(typed.toLowerCase());
        // Case is ignored, and the first match in list order wins.
        for (Object item : comboBox.getItems()) {
            if (item != null && item.toString().toLowerCase().startsWith(prefix.toString())) {
                comboBox.getSelectionModel().select(comboBox.getItems().indexOf(item));
                return;
            }
        }
    }
}
