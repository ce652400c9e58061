package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.viking.common.app.comms_setting.LANData;

import java.util.ArrayList;
import java.util.List;

/**
 * The LAN ports of the shelf of the selected OTS: the port, its provisioned and operational
 * configuration (speed and duplex) and its MAC address.
 */
public class LanTableModel extends SchematicTableModel {

    private static final long serialVersionUID = 1L;

    private static final int NUM_COLUMNS = 4;

    public LanTableModel() {
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.LAN.PORT"), 100);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.LAN.CONFIG"), 100);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.LAN.OPERCONFIG"), 100);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.LAN.MAC"), 120);
        setComparator(NUM_COLUMNS);
    }

    /**
     * Shows the LAN ports given (replacing those shown).
     */
    public void addLanData(ArrayList<LANData> lanList) {
        // A null list still clears the table; null entries are skipped, and rows keep list order.
        List<String[]> data = new ArrayList<String[]>();
        if (lanList != null) {
            for (LANData lan : lanList) {
                if (lan == null) {
                    continue;
                }
                // The cell order must follow the four headers: port, provisioned config,
                // operational config and MAC.
                data.add(new String[] { text(lan.getAid()), text(lan.getConfig()), text(lan.getOperConfig()),
                        text(lan.getMacAddress()) });
            }
        }
        clearData();
        setData(data, null);
    }

    private static String text(Object value) {
        // A null or empty value shows the placeholder.
        return value == null || value.toString().isEmpty() ? NO_VALUE_STR : value.toString();
    }
}
