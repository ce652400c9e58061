package com.jalnovel.optical.viking.client.app.equipmentFacility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A choice of types, for example facility rates, each with its own panel; the panel of the chosen
 * type is shown below the choice.
 */
public class SelectionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Items and panels stay in step: the panel of items.get(i) is panels.get(i), and its card name
     * is String.valueOf(i).
     */
    private final List<Object> items = new ArrayList<Object>();

    private final List<Component> panels = new ArrayList<Component>();

    private final JComboBox<Object> selectionCombo = new JComboBox<Object>();

    private final CardLayout cardLayout = new CardLayout();

    private final JPanel cardPanel = new JPanel(cardLayout);

    public SelectionPanel() {
        super(new BorderLayout());
        selectionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // The card is found with indexOf, so of two equal items the first one's panel
                    // is always shown.
                    cardLayout.show(cardPanel, String.valueOf(items.indexOf(e.getItem())));
                }
            }
        });
    }

    /**
     * Adds a type to the choice with the panel shown for it.
     */
    public void addSelectionType(Object item, Component panel) {
        // The card is named by the index taken before the item is added, so the first type is "0"
        // and the second "1".
        cardPanel.add(panel, String.valueOf(items.size()));
        items.add(item);
        panels.add(panel);
        selectionCombo.addItem(item);
    }

    /**
     * Lays the choice out under its label; call it once all types are added.
     */
    public void init(String label) {
        JPanel choicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        choicePanel.add(new JLabel(label));
        choicePanel.add(selectionCombo);
        add(choicePanel, BorderLayout.NORTH);
        add(cardPanel, BorderLayout.CENTER);
        if (!items.isEmpty()) {
            // Shows the card of whatever the combo has selected at layout time, which need not be
            // the first type.
            cardLayout.show(cardPanel, String.valueOf(selectionCombo.getSelectedIndex()));
        }
    }

    protected JComboBox<Object> getSelectionCombo() {
        return selectionCombo;
    }

    public Object getSelectedItem() {
        return selectionCombo.getSelectedItem();
    }

    public Component getSelectedPanel() {
        int index = selectionCombo.getSelectedIndex();
        return index < 0 ? null : panels.get(index);
    }

    /**
     * @return the panel of the type, or null if the type is not offered
     */
    public Component getPanel(Object item) {
        int index = items.indexOf(item);
        // Equal items give the panel of the first.
        return index < 0 ? null : panels.get(index);
    }
}
