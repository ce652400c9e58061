/*
 * Shows a two-column property/value table of general attributes for one TCM. Two parallel arrays
 * fix the rows: attributesToShow gives the key read from the TCM info, and attributesDisplayString
 * gives the label shown at the same index. setData fills the values from a TCM info, while
 * clearData puts a dash in every row. Both build a fresh row list and hand it to the table model
 * shared with the SMTable.
 */
package com.sellara.optical.viking.tcmapplication.client;

import static com.sellara.optical.viking.tcmapplication.client.TCMConstants.*;

import com.sellara.optical.viking.tcmapplication.client.GenericTableModel.GenericTableModelRowDataI;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * This panel displays the General Properties/details of selected TCM under TCMApplication. This Panel uses SiteManagerTable to show the details in tabular form.
 *
 */
public class TCMGeneralDetailsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Sets the row order of the table. Each entry lines up with the label at the same index in
     * attributesDisplayString, which must be at least as long because setData reads it by that
     * index.
     */
    private static final String[] attributesToShow = { MODEL_KEY_TCM_LEVEL,
                                                       MODEL_KEY_UNIT,
                                                       MODEL_KEY_OWNER,
                                                       MODEL_KEY_LABEL,
                                                       MODEL_KEY_PRIMARY_STATE,
                                                       MODEL_KEY_SECONDARY_STATE,
                                                       MODEL_KEY_TCM_MODE,
                                                       MODEL_KEY_SUPPORTING_TP,
                                                       MODEL_KEY_DELAY_MEASUREMENT,
                                                       MODEL_KEY_ONE_WAY_LATENCY,
                                                       MODEL_KEY_SDTH,
                                                       MODEL_KEY_AINSTIMELEFT,
                                                       MODEL_KEY_TX_CONDITIONING_TYPE,
                                                       MODEL_KEY_CONDITIONING_TYPE,
                                                       MODEL_KEY_RX_CONDITIONING_TRIGGER,
                                                       MODEL_KEY_LTCACTMODE,
                                                       MODEL_KEY_LTCALMMODE
                                                      };
    /**
     * Row labels, one for each entry of attributesToShow and in the same order; for example, index
     * 0 pairs the TCM level key with the level label, and index 16 pairs LTCALMMODE with its
     * label.
     */
    private static final String[] attributesDisplayString = {   GENERAL_PANEL_TABLE_PROPERTY_LEVEL_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_UNIT_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_OWNER_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_LABEL_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_PST_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_ST_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_MODE_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_SUPTP_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_DM_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_LATENCY_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_SDTH_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_AINSTIMELEFT_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_TXCONDITIONINGTYPE_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_CONDITIONING_TYPE_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_RX_CONDITIONING_TRIGGER_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_LTCACTMODE_DISPLAY_STRING,
                                                                GENERAL_PANEL_TABLE_PROPERTY_LTCALMMODE_DISPLAY_STRING

    };

    /**
     * Built from the session passed to the constructor; setData also reaches that session through
     * it to format unit and supporting TP values.
     */
    private GenericTableModel  tableModel;
    private SMTable            table;

    public TCMGeneralDetailsPanel(final Viking viking) throws Exception {
        setName(TCMConstants.GENERAL_PANEL_TITLE);

        this.tableModel = new GenericTableModel(viking);

        // The table view is given the TCM resource bundle together with the generalPanel.table.
        // key prefix.
        final PropertiesTableView tableView = new PropertiesTableView(TCMConstants.bundle, "generalPanel.table.");
        this.table = new SiteManagerTable(tableView, tableModel, null);

        this.setLayout(new GridBagLayout());
        // A single grid cell with weight 1 in both directions and BOTH fill, so the table grows
        // with the panel, inset 12 pixels at the top and bottom and 6 at the left and right.
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 6, 12, 6), 0, 0);
        this.add(table.getComponent(), constraints);
    }

    /**
     * Gives the same number of rows as setData, but the property column holds the raw model key
     * rather than the display label, and every value is a dash.
     */
    public void clearData() {
        final List<GenericTableModelRowDataI> data = new ArrayList<GenericTableModelRowDataI>();

        for (final String attribute : attributesToShow) {
            final DefaultGenericTableModelRowDataImpl row = new DefaultGenericTableModelRowDataImpl();
            row.addValue(MODEL_KEY_PROPERTY, attribute);
            row.addValue(MODEL_KEY_VALUE, "-");
            data.add(row);
        }

        tableModel.populateTable(data);

    }

    /**
     * info must be non-null, since every attribute in attributesToShow is read from it, in order.
     */
    public void setData(final TCMInfo info) {

        List<GenericTableModelRowDataI> data = new ArrayList<GenericTableModelRowDataI>();

        // i indexes both arrays, so each row pairs the display label with the value read under the
        // matching key.
        for (int i = 0; i < attributesToShow.length; i++) {
            DefaultGenericTableModelRowDataImpl row = new DefaultGenericTableModelRowDataImpl();
            row.addValue(MODEL_KEY_PROPERTY, attributesDisplayString[i]);

            // Unit and supporting TP values pass through the session's bay/shelf ID helper.
            // toString() is called on them first, so these two values must be present in info. All
            // other values are stored as returned, including null.
            if (attributesToShow[i].equals(TCMConstants.MODEL_KEY_UNIT) || attributesToShow[i].equals(TCMConstants.MODEL_KEY_SUPPORTING_TP))
                row.addValue(MODEL_KEY_VALUE, tableModel.getViking().checkAndAppendBayShelfID(info.getValue(attributesToShow[i]).toString()));
            else
                row.addValue(MODEL_KEY_VALUE, info.getValue(attributesToShow[i]));

            data.add(row);
        }

        tableModel.populateTable(data);

    }

}
