/*
 * Shows a shelf selector and a table with two columns, AID and role. The table's rows are
 * IpPKTNData objects held by a CachedTableModel. Rows arrive only through setTableData, which the
 * controller calls.
 */
package com.sellara.optical.viking.inband_comms_services.ippktn;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesResourceI;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The IP-PKTN tab: shelf selector and the packet network IP interfaces of the shelf with their role. */
public class IpPKTNView extends JPanel implements InBandCommsServicesResourceI {

    private static final long serialVersionUID = 1L;

    private final ShelfSelectorPanel shelfSelectorPanel;

    /**
     * The columns are added in the instance initializer, and getValue maps each row object to its
     * cells.
     */
    private final CachedTableModel tableModel = new CachedTableModel() {
        private static final long serialVersionUID = 1L;

        {
            addColumn(bundle.getStringSafely("inbandcommsservices.ippktn.column.AID"), 150);
            addColumn(bundle.getStringSafely("inbandcommsservices.ippktn.column.ROLE"), 150);
        }

        @Override
        public Object getValue(int row, int column) {
            IpPKTNData data = (IpPKTNData) getRow(row);
            // Column 0 gives the AID; any other column gives the role.
            return column == 0 ? data.getAid() : data.getRole();
        }
    };

    public IpPKTNView(Viking product) {
        super(new BorderLayout());
        shelfSelectorPanel = new ShelfSelectorPanel(product, shelf -> true, ShelfSelectorPanel.LabelLocation.LEFT);
        shelfSelectorPanel.getShelfSelector().setSupportsAllShelves(false);
        shelfSelectorPanel.getShelfSelector().registerChanges();
        add(shelfSelectorPanel, BorderLayout.NORTH);
        add(new JScrollPane(new BasicTable(tableModel)), BorderLayout.CENTER);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        return shelfSelectorPanel;
    }

    void setTableData(List<IpPKTNData> data) {
        // Locks the list because the model's shelf lists are synchronized lists. The Vector copy
        // means later model changes don't reach the table until the next call.
        synchronized (data) {
            tableModel.setRowData(new Vector<>(data));
        }
    }
}
