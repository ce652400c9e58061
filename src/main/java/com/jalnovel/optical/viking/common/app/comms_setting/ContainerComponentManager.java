package com.jalnovel.optical.viking.common.app.comms_setting;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;

/**
 * Helpers that put the standard listeners of a comms setting edit dialog on all its widgets.
 */
public final class ContainerComponentManager {

    private ContainerComponentManager() {
    }

    /**
     * The widgets of a container. The tree is flattened through panels, root panes, layered
     * panes, scroll panes and viewports; any other container (a combo, a table ...) is returned
     * whole, as URLDialog.getPanelComponentList does.
     */
    public static Component[] getPanelComponentList(Container container) {
        List<Component> result = new ArrayList<Component>();
        if (container != null) {
            collect(container, result);
        }
        // A null container gives an empty array.
        return result.toArray(new Component[result.size()]);
    }

    private static void collect(Container container, List<Component> result) {
        for (Component c : container.getComponents()) {
            // Only these layout containers are descended into. Anything else, scroll bars of a
            // scroll pane included, is returned as one widget.
            if (c instanceof JPanel || c instanceof JRootPane || c instanceof JLayeredPane
                    || c instanceof JScrollPane || c instanceof JViewport) {
                collect((Container) c, result);
            } else if (c != null) {
                result.add(c);
            }
        }
    }

    /**
     * Adds the listener to the buttons, check boxes, combos and text fields among the components.
     */
    public static void addActionListeners(Component[] components, ActionListener listener) {
        setActionListeners(components, listener, true);
    }

    public static void removeActionListeners(Component[] components, ActionListener listener) {
        setActionListeners(components, listener, false);
    }

    private static void setActionListeners(Component[] components, ActionListener listener, boolean add) {
        // With no array or no listener nothing changes.
        if (components == null || listener == null) {
            return;
        }
        for (Component c : components) {
            // AbstractButton covers buttons, check boxes, radio buttons and toggle buttons alike.
            if (c instanceof AbstractButton) {
                // Removal needs the same listener instance that was added. Adding it twice
                // registers it twice, and it then fires twice.
                if (add) {
                    ((AbstractButton) c).addActionListener(listener);
                } else {
                    ((AbstractButton) c).removeActionListener(listener);
                }
            } else if (c instanceof JComboBox) {
                if (add) {
                    ((JComboBox) c).addActionListener(listener);
                } else {
                    ((JComboBox) c).removeActionListener(listener);
                }
            } else if (c instanceof JTextField) {
                // A text field fires its action on Enter. Text areas and other non-field text
                // components get no action listener.
                if (add) {
                    ((JTextField) c).addActionListener(listener);
                } else {
                    ((JTextField) c).removeActionListener(listener);
                }
            }
        }
    }

    /**
     * Adds the listener to every component; for a combo it goes on the editor, where the typed
     * keys arrive.
     */
    public static void addKeyListeners(Component[] components, KeyListener listener) {
        setKeyListeners(components, listener, true);
    }

    public static void removeKeyListeners(Component[] components, KeyListener listener) {
        setKeyListeners(components, listener, false);
    }

    private static void setKeyListeners(Component[] components, KeyListener listener, boolean add) {
        if (components == null || listener == null) {
            return;
        }
        for (Component c : components) {
            Component target = c;
            // When the combo has an editor component the listener goes there only, not on the
            // combo itself.
            if (c instanceof JComboBox && ((JComboBox) c).getEditor() != null
                    && ((JComboBox) c).getEditor().getEditorComponent() != null) {
                target = ((JComboBox) c).getEditor().getEditorComponent();
            }
            // Every component gets the key listener, labels and scroll bars included, not only
            // inputs.
            if (add) {
                target.addKeyListener(listener);
            } else {
                target.removeKeyListener(listener);
            }
        }
    }
}
