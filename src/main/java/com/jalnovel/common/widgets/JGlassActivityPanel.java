package com.jalnovel.common.widgets;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Transparent glass pane that shows a wait cursor and blocks mouse input
 * while activity is in progress.
 */
public class JGlassActivityPanel extends JPanel {
    /**
     * Only one of window and win is set; the other stays null and changeVisibility dispatches to
     * whichever is present.
     */
    private Window window;
    private JInternalFrame win;
    /**
     * Nesting depth of setVisible(true) calls; the pane hides only when every show has been
     * matched by a hide.
     */
    private int counter = 0;
    
    /**
     * The empty mouse listener makes the pane a mouse target, so clicks stop here instead of
     * reaching components underneath.
     */
    public JGlassActivityPanel(Window xwin) {
        this.window = xwin; // store root Window
        setOpaque(false);   // paint none of myself, only children will paint
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // override cursor
        // Consume all mouse events to prevent interaction with background windows
        addMouseListener(new MouseAdapter() {});
    }
    
    public JGlassActivityPanel(JInternalFrame xwin) {
        this.win = xwin; // store owning internal frame
        setOpaque(false);   // paint none of myself, only children will paint
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // override cursor
        // Consume all mouse events to prevent interaction with background windows
        addMouseListener(new MouseAdapter() {});
    }
    
    /**
     * Bypasses the counter, so only setVisible and forceVisible decide when this runs.
     */
    private void changeVisibility(boolean visible) {
        super.setVisible(visible);
        // synthetic mouse move so the cursor is refreshed immediately
        MouseEvent evt = new MouseEvent(this, MouseEvent.MOUSE_MOVED,
                System.currentTimeMillis(), 0, 50, 50, 0, false);
        if(this.window != null) {
            this.window.dispatchEvent(evt);
        } else if(this.win != null) {
            this.win.dispatchEvent(evt);
        }
    }
    
    /**
     * Forces the visibility of the glass pane regardless of any previous calls
     * to <code>setVisible</code>.  This should only be needed in the event
     * that there is a flaw in the logic for locking the glass pane.
     **/
    public void forceVisible(boolean visible) {
        // Resets nesting to a single show or to none, so the next setVisible(false) after
        // forceVisible(true) hides the pane.
        counter = visible?1:0;
        changeVisibility(visible);
    }
    
    public void setVisible(boolean visible) {
        int oldcount = counter;
        // Hides never push the count below zero, so an extra setVisible(false) is harmless.
        counter = visible ? counter+1 : (counter>0 ? counter-1 : 0);
        // Example: show, show, hide leaves counter at 1 and the pane visible; a second hide brings
        // it to 0 and hides it.
        if(isVisible() != visible && ((visible && oldcount == 0) ||
                (!visible && counter == 0))) {
            changeVisibility(visible);
        }
    }
}
