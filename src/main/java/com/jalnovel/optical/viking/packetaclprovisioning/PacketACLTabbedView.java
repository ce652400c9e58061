/*
 * Swing panel holding a single tabbed pane that fills it; the controller adds one panel per tab
 * key through addTabPanel. Each added panel is wrapped in a padded panel and appended as the last
 * tab. Its title is the bundle string keyed by the tab key's name. A map from key to panel rejects
 * duplicate keys, and runtime errors during setup are logged rather than thrown.
 */
package com.jalnovel.optical.viking.packetaclprovisioning;

import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.tnui.app.Context;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PacketACLTabbedView extends JPanel implements PacketACLResourceI {

    private static final long serialVersionUID = 1L;

    private JTabbedPane tabbedPane = null;

    /**
     * Records which tab keys have been added; it is used only to reject duplicates and is emptied
     * by clean.
     */
    private Map<PacketACLController.TabsApplication, JPanel> titleKeyToTabPanel =
        new HashMap<PacketACLController.TabsApplication, JPanel>();

    PacketACLTabbedView() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        try {
            this.setName(bundle.getStringSafely("view.name"));
            this.setLayout(new GridBagLayout());
            this.setSize(100, 100);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            // No top margin and 4 pixels on the other sides; the weights of 1.0 with BOTH fill let
            // the pane take all spare space.
            constraints.insets = new Insets(0, 4, 4, 4);
            this.add(getTabbedPane(), constraints);
        } catch (RuntimeException re) {
            handleException(re);
        }
    }

    /**
     * This method initializes tabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    JTabbedPane getTabbedPane() {
        // Created lazily; initialize makes the first call during construction.
        if (tabbedPane == null) {
            try {
                tabbedPane = new JTabbedPane();
                tabbedPane.setName(bundle.getStringSafely("view.tab.name"));
                // This listener is in addition to the one the controller adds in its getView.
                tabbedPane.addChangeListener(new TabChangeListener());
            } catch (RuntimeException re) {
                handleException(re);
            }
        }
        return tabbedPane;
    }

    /**
     * Adds the input key-pair panel to the TabbedPane. Throws an IllegalArgumentException if either the input Title
     * Key or panel is null, or if the Title Key is already present.
     */
    public void addTabPanel(PacketACLController.TabsApplication aTitle, JPanel aPanel) {

        // A null key or panel throws with a bundle message, and a repeated key throws before
        // anything is added, so a failed call leaves both the map and the pane unchanged.
        if ((aTitle != null) && (aPanel != null)) {
            if (titleKeyToTabPanel.containsKey(aTitle)) {
                throw new IllegalArgumentException("Title/panel :" + aTitle + " already in tabbedPane.");
            } else {
                titleKeyToTabPanel.put(aTitle, aPanel);
                // The title comes from the bundle key equal to the constant name, for example
                // PACKET_ACL_LIST. Inserting at the current tab count appends, so the first panel
                // added gets index 0.
                getTabbedPane().insertTab(
                    bundle.getStringSafely(aTitle.toString()),
                    null, getWrappedPanel(aPanel),
                    aPanel.getToolTipText(),
                    getTabbedPane().getTabCount());
            }
        } else {
            throw new IllegalArgumentException(bundle.getStringSafely("exception.illegal.argument"));
        }
    }

    /**
     * Wraps the inputted panel in a new panel with a GridBagLayout.
     */
    private JPanel getWrappedPanel(JPanel aPanel) {
        JPanel wrapper = new JPanel(new GridBagLayout());
        // Leaves 4 pixels above and below and 6 at each side, and fills the wrapper in both
        // directions.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.BOTH, new Insets(4, 6, 4, 6), 0, 0);
        wrapper.add(aPanel, c);
        return wrapper;
    }

    /**
     * returns the selected tab index
     */
    int getSelectedTabIndex() {
        return getTabbedPane().getSelectedIndex();
    }

    public void clean() {
        // Forgets the pane and the recorded keys; the next getTabbedPane call builds a new empty
        // pane.
        tabbedPane = null;
        titleKeyToTabPanel.clear();
    }

    /**
     * This method may be used to handle exception report's .
     * 
     * @param exception
     *            an exception
     */
    private void handleException(RuntimeException exception) {
        // Logs only the exception's string form; the stack trace is not recorded.
        Context.logError(exception.toString());
    }
}
