package com.jalnovel.common.widgets;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tab change focus listener. This class requests focus for the JTabbedPane whose
 * selected tab has changed, if it has tabs and does not already own the focus.
 */
public class TabChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
        try {
            Object source = e.getSource();

            // The instanceof test already excludes null.
            if ((source != null) && (source instanceof javax.swing.JTabbedPane)) {
                JTabbedPane jtp = (javax.swing.JTabbedPane) source;
                // Skipping the request when focus is already held avoids redundant focus events on
                // every tab change.
                if ((jtp.getTabCount() > 0) && (!jtp.isFocusOwner()))
                    jtp.requestFocus();
            }
        }
        catch (RuntimeException e1) {
            e1.printStackTrace();
        }
    }
}
