package com.jalnovel.tnui.widgets;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Transparent glass pane that shows a wait cursor and takes mouse clicks so the window cannot be
 * used while busy.
 */
public class GlassActivityPanel extends JPanel {
    private Window moWindow;

    public GlassActivityPanel(final Window oWindow) {
        moWindow = oWindow;
        setOpaque(false); // this causes painting to be glasslike
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Registering any mouse listener makes the panel the target of mouse events, so they do
        // not reach the components underneath.
        addMouseListener(new MouseAdapter() { // eat all events
        });
    }

    @Override
    public void setVisible(final boolean bActive) {
        super.setVisible(bActive);
        // Synthetic mouse move so the window refreshes its cursor
        moWindow.dispatchEvent(new MouseEvent(this, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), MouseEvent.NOBUTTON,
                50, 50, 0, false));
    }
}
