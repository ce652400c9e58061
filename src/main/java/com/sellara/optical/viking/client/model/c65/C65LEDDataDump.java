package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.proxy.c65.C65Proxy;

import java.awt.KeyEventDispatcher;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * For super users: Ctrl+Shift+L prints the LED states that the NE of the shelf level view
 * reported.
 */
public class C65LEDDataDump implements KeyEventDispatcher {

    private static C65LEDDataDump instance;

    public static synchronized C65LEDDataDump getLEDDataDumpObj() {
        if (instance == null) {
            instance = new C65LEDDataDump();
        }
        return instance;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        int mask = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        // Both Ctrl and Shift must be held. Other modifiers, such as Alt, may also be down.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_L && (e.getModifiersEx() & mask) == mask) {
            C65LEDDataModel model = C65Proxy.getLEDDataModel(C65Proxy.getViking());
            if (model != null) {
                for (String aid : model.getData()) {
                    System.err.println("LED " + aid + ": " + model.getLEDState(aid));
                }
            }
            // The key event is consumed even when there is no model, so no other component sees
            // Ctrl+Shift+L.
            return true;
        }
        return false;
    }

    /**
     * Drops the instance, so the next view gets a new one.
     */
    public void clean() {
        // Locks the class, as the static getter does. The instance is cleared only while it is
        // still the current one, so an older instance cannot drop a newer one.
        synchronized (C65LEDDataDump.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
