/*
 * Checks the command line interface end to end. The nodal model must offer the CLI and eMOTR
 * actions. A terminal plugin is then wired to the shelf gateway's comm adapter, keystrokes are
 * handed straight to the vt320 component's key listeners, and the displayed text is polled until
 * the completion line appears. A second test feeds a bare vt320 a character set designation and
 * checks that only the text after it shows.
 */
package com.sellara.optical.viking.CLI;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.tnui.comms.terminal.vt.vt320;
import com.jalnovel.tnui.comms.terminal.bus.PluginLoader;
import com.jalnovel.tnui.comms.terminal.bus.event.CommAdapterConnectionRequest;
import com.sellara.optical.viking.CLI.terminal.bus.plugin.CLITerminalCommAdapter;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The CLI terminal that the node window and Facility Groups open on the shelf's connection. */
class CommandLineInterfaceTest {

    @Test
    void aCommandTypedInTheTerminalIsSentAndItsAnswerShows() throws Exception {
        Viking viking = StandIn.shared();
        VikingNodalModel nodal = new VikingNodalModel(viking);
        nodal.createActions();
        assertNotNull(nodal.getAction("Command_Line_Interface"));
        assertNotNull(nodal.getAction("eMOTR"));

        // the terminal window's plugins less its status line, whose AWT labels a headless test cannot make
        PluginLoader loader = new PluginLoader();
        loader.addPlugin("CommAdapterPlugin");
        CLITerminalCommAdapter plugin = new CLITerminalCommAdapter(loader);
        // The request carries the gateway's adapter, so the typed command goes over the session's
        // existing connection.
        loader.broadcast(new CommAdapterConnectionRequest(viking.getGatewayI().getCommAdapter()));
        Component terminal = find((Container) plugin.getPluginVisual());
        // Each character is handed as a KEY_TYPED event directly to every listener, so no focus or
        // event queue is needed.
        for (char c : "RTRV-HDR:::77;".toCharArray()) {
            for (KeyListener l : terminal.getKeyListeners()) {
                l.keyTyped(new KeyEvent(terminal, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        }
        // Enter is delivered as a KEY_PRESSED event with VK_ENTER rather than as a typed
        // character.
        for (KeyListener l : terminal.getKeyListeners()) {
            l.keyPressed(new KeyEvent(terminal, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
        // Up to 200 polls at 50 ms, about 10 seconds. The assert then prints the whole screen if
        // the line never came.
        for (int i = 0; i < 200 && !plugin.getDisplayedString().contains("77 COMPLD"); i++) {
            Thread.sleep(50);
        }
        assertTrue(plugin.getDisplayedString().contains("M  77 COMPLD"), plugin.getDisplayedString());
    }

    @Test
    void aCharacterSetDesignationShowsNoStrayLetter() {
        vt320 terminal = new vt320();
        // ESC ( B designates ASCII as the G0 set. The final B must be consumed as part of the
        // sequence, leaving OK on row 0.
        terminal.putString("\u001b(BOK");
        assertEquals("OK", new String(terminal.getCharacters()[0]).trim());
    }

    /**
     * Depth-first search for the first vt320 in the component tree, returning null when there is
     * none. A matching subtree is searched twice: once to test and once to return.
     */
    private static Component find(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof vt320) {
                return k;
            }
            if (k instanceof Container && find((Container) k) != null) {
                return find((Container) k);
            }
        }
        return null;
    }
}
