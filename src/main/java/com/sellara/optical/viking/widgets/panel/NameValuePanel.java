package com.sellara.optical.viking.widgets.panel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel of rows, each a name component on the left and its value component on the right.
 */
public class NameValuePanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * The row the next pair goes into. It only ever grows.
     */
    private int rows = 0;

    public NameValuePanel() {
        super(new GridBagLayout());
    }

    /**
     * Adds a row.
     */
    public void addComponents(Component name, Component value) {
        // The name keeps weight 0, so only the value column grows when the panel widens.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows++;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        add(name, c);
        // Changing the constraints after add does not affect the name, because the layout stores
        // its own copy.
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(value, c);
    }
}
