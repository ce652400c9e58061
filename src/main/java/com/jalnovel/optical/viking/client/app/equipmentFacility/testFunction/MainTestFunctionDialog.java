package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.jalnovel.common.widgets.dialog.JBusyDialog;

/**
 * The modal test functions dialog of a facility. At the top it has the test type combo
 * ({@link #getObject(int)} 1, with its label as object 0); below it one page per test type, kept
 * in a card layout: MainTestFunctionController adds the loopback page under the name "LB" with
 * {@link #addToView(Component, String)} and brings it to the front with {@link #showPanel(String)}.
 * Closing the window only hides it; the controller's window listener does the clean-up.
 */
public class MainTestFunctionDialog extends JBusyDialog implements TestFunctionResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Fixed at two slots: 0 is the label and 1 is the combo. Any other index given to getObject
     * throws ArrayIndexOutOfBoundsException.
     */
    private final JComponent[] objects = new JComponent[2];

    private final CardLayout cards = new CardLayout();

    private final JPanel view = new JPanel(cards);

    private final JPanel remoteLoopbackPanel = new JPanel(new BorderLayout());

    /**
     * Pages are tracked by name here because CardLayout cannot look a card up by its name, and
     * addToView needs the old page to remove it.
     */
    private final Map<String, Component> pages = new HashMap<String, Component>();

    public MainTestFunctionDialog(Frame owner, String title) {
        // true makes the dialog modal, so setVisible(true) blocks the caller until the dialog is
        // hidden.
        super(owner, title, true);
        // Hiding keeps the pages and the combo as they were, so showing the dialog again brings
        // back the same state.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        objects[0] = new JLabel(TESTING_TYPE);
        objects[1] = new JComboBox();

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(objects[0]);
        top.add(objects[1]);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(top, BorderLayout.NORTH);
        content.add(view, BorderLayout.CENTER);
        content.add(remoteLoopbackPanel, BorderLayout.SOUTH);
        setContentPane(content);
        setSize(460, 280);
        setLocationRelativeTo(owner);
    }

    /**
     * Object 0 is the test type label and object 1 the test type combo.
     */
    public JComponent getObject(int index) {
        return objects[index];
    }

    /**
     * Adds a page under the given name. A page already added under that name is replaced, so
     * adding the same page again does nothing visible.
     */
    public void addToView(Component page, String name) {
        // A null page or name is ignored, since the card layout needs both to register and find
        // the page.
        if (page == null || name == null) {
            return;
        }
        Component old = pages.get(name);
        // The same instance is already there, so it is not removed and added again.
        if (old == page) {
            return;
        }
        if (old != null) {
            view.remove(old);
        }
        pages.put(name, page);
        view.add(page, name);
        view.revalidate();
        view.repaint();
    }

    /**
     * Brings the page added under the given name to the front.
     */
    public void showPanel(String name) {
        // An unknown name changes nothing, because CardLayout ignores names it holds no card for.
        cards.show(view, name);
    }

    /**
     * Shows the given remote loopback widgets below the pages, replacing any shown before.
     */
    public void addToRemoteLoopbackPanel(Component panel) {
        // Clearing first keeps at most one remote loopback panel shown. A null panel just empties
        // the area.
        remoteLoopbackPanel.removeAll();
        if (panel != null) {
            remoteLoopbackPanel.add(panel, BorderLayout.CENTER);
        }
        // Components change after the dialog was laid out, so revalidate and repaint are needed
        // for the change to show.
        remoteLoopbackPanel.revalidate();
        remoteLoopbackPanel.repaint();
    }
}
