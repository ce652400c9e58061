/*
 * Types a non-numeric timeout into FtpServerPrefPanel's field and fires a key release on it by
 * hand. It then expects savePreferences to fail with the whole-minutes message.
 */
package com.jalnovel.optical.viking.preferences;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.preferences.view.PreferenceResult;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JTextField;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The FTP server preferences' timeout. */
class FtpServerPrefPanelTest {

    @Test
    void aTimeoutThatIsNotANumberIsReportedAsAnError() throws Exception {
        StandIn.context();
        FtpServerPrefPanel panel = new FtpServerPrefPanel();
        JTextField field = panel.getFtpServerTimeoutField();
        field.setText("ten");
        // setText fires no key events, so each key listener is called directly, as if the N key
        // had just been released.
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'n'));
        }
        PreferenceResult result = panel.savePreferences();
        assertFalse(result.isSuccess());
        assertEquals("The timeout must be a whole number of minutes.", result.getErrorMessage());
    }
}
