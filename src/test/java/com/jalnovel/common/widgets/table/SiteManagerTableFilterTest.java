/*
 * Builds a SiteManagerTable over a LogResultTableModel with an EQUALS filter on the ADJ column. It
 * then removes, adds and updates model rows and checks the JTable's row count and cells after each
 * change, so the view has to follow model changes to rows the filter hides as well as to rows it
 * shows.
 */
package com.jalnovel.common.widgets.table;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.sellara.optical.viking.opticalloopback.AutomatedLoopbackView;
import com.sellara.optical.viking.opticalloopback.LogResultTableModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;

/** A filtered table keeps showing the right data rows while rows come, go and change. */
class SiteManagerTableFilterTest {

    /**
     * One log row keyed by column name; only ADJ and Step vary between rows.
     */
    private static Map<String, String> row(String adj, String step) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("ADJ", adj);
        row.put("Step", step);
        row.put("Action", "Operate");
        return row;
    }

    @Test
    void hiddenRowsRemovedOrUpdatedKeepTheViewRight() throws Exception {
        // The loopback log table, as AutomatedLoopbackView builds it, showing the rows of one ADJ.
        ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());
        LogResultTableModel model = new LogResultTableModel();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        rows.add(row("ADJ-1-1-1", "1"));
        rows.add(row("ADJ-1-2-1", "2"));
        rows.add(row("ADJ-1-2-1", "3"));
        model.populateTable(rows);
        // The filter keeps rows whose ADJ is ADJ-1-2-1, so two of the three rows are shown.
        SiteManagerTable table = new SiteManagerTable(new PropertiesTableView(bundle, "LogResult."), model,
                new TableFilterPredicate("ADJ", TableFilterPredicate.Operator.EQUALS, "ADJ-1-2-1",
                        TableFilterPredicate.Conjunction.NONE, null));
        JTable jTable = table.getTable();
        assertEquals(2, jTable.getRowCount());

        // Model row 0 is hidden, so removing it leaves the two shown rows, steps 2 and 3, with the
        // step in view column 1.
        model.removeRow(0);
        assertEquals(2, jTable.getRowCount());
        assertEquals("2", jTable.getValueAt(0, 1));
        assertEquals("3", jTable.getValueAt(1, 1));

        // The new row fails the filter, so the count stays 2. After the removal it sits at model
        // index 2, so setting its ADJ there makes it show, as the third view row.
        model.addRow(row("ADJ-1-1-1", "4"));
        assertEquals(2, jTable.getRowCount());
        model.updateRow(2, "ADJ", "ADJ-1-2-1");
        assertEquals(3, jTable.getRowCount());
        assertEquals("4", jTable.getValueAt(2, 1));
    }
}
