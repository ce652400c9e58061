/*
 * Covers the SSL key tab's model, table and parameter panel. The first test runs
 * RefreshSSLKeysOperation through StandIn.run, reads the first SSLKeyPair from
 * SSLKeysModel.getData, and checks that an SSLKeysTableModel given that model shows the key type.
 * The other two tests build SSLKeysParameterPanel from an ordered map of key type to allowed
 * sizes. They drive its type combo box by index and read back the chosen type and size.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.entry.NumberEntryField;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SSLKeysTest {

    @Test
    void refreshReadsTheKeyOfEachShelf() throws Exception {
        SSLKeysModel model = new SSLKeysModel(StandIn.shared());
        assertNull(StandIn.run(new RefreshSSLKeysOperation(model, null)));
        SSLKeyPair key = model.getData().get(0);
        assertEquals("1", key.toString());
        assertEquals("MIIBIjANBgkq", key.getPublicKey());
        assertEquals("RSA", key.getKeyType());
        assertEquals(2048, key.getKeySize());
        assertEquals("AB:CD:EF", key.getFingerprint());
        assertEquals("2030-01-31", key.getExpiryString());
        assertEquals("SHA256", key.getFingerprintType());
        SSLKeysTableModel table = new SSLKeysTableModel(null);
        table.setKeysModel(model);
        // Row 0, column 2 holds the key type, so reordering the table's columns breaks this check.
        assertEquals("RSA", table.getValue(0, 2));
    }

    @Test
    void theKeyTypePickedInTheComboIsTheSelectedType() {
        // LinkedHashMap keeps insertion order, so combo index 1 is ECDSA. A HashMap could reorder
        // the entries and change which type an index picks.
        Map<String, List<Integer>> types = new LinkedHashMap<>();
        types.put("RSA", Arrays.asList(1024, 2048));
        types.put("ECDSA", Arrays.asList(256, 384));
        SSLKeysParameterPanel panel = new SSLKeysParameterPanel(types, "SHELF-1", false, null);
        ((JComboBox<?>) panel.getDefaultFocusComponent()).setSelectedIndex(1);
        assertEquals("ECDSA", panel.getSelectedType());
        // No size is chosen, yet the selected size is 256, the first listed size for ECDSA.
        assertEquals(256, panel.getSelectedSize());
    }

    @Test
    void aTypeWithOneSizeShowsThatSizeInThePanel() {
        Map<String, List<Integer>> types = new LinkedHashMap<>();
        types.put("RSA", Arrays.asList(1024, 2048));
        // DSA has an empty size list, so the combo passes through a type with no sizes before
        // reaching ECDSA's single size.
        types.put("DSA", Collections.emptyList());
        types.put("ECDSA", Arrays.asList(256));
        SSLKeysParameterPanel panel = new SSLKeysParameterPanel(types, "SHELF-1", false, null);
        JComboBox<?> type = (JComboBox<?>) panel.getDefaultFocusComponent();
        // Selecting DSA before ECDSA checks that the panel moves from a type with no sizes to a
        // type with one size.
        type.setSelectedIndex(1);
        type.setSelectedIndex(2);
        assertEquals(256, panel.getSelectedSize());
        int combos = 0;
        NumberEntryField size = null;
        // The panel's direct children are scanned. Exactly one combo box must remain, and the
        // single size must appear in a visible NumberEntryField holding 256.
        for (Component c : panel.getComponents()) {
            combos += c instanceof JComboBox ? 1 : 0;
            size = c instanceof NumberEntryField ? (NumberEntryField) c : size;
        }
        assertEquals(1, combos);
        assertTrue(size.isVisible());
        assertEquals("256", size.getText());
    }
}
