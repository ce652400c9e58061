/*
 * Two-column table pairing each CMD port with its adjacent DWDM facility. A caller hands over the
 * port map with setAdjData and then calls refresh, which rebuilds every row from that map. If the
 * map was never set, createRowList throws. refresh catches any such exception, logs it and shows
 * an empty table.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.tableModels;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.BasePhysicalTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.TableInfoObject;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class AdjDetailsTableModel extends BasePhysicalTableModel<TableInfoObject> {
    private static final long serialVersionUID = 1L;
    public static final int LOCAL_COLUMNS = 2;
    /**
     * TreeMap keeps the rows sorted by CMD port string, since createRowList walks keySet in order.
     */
    private TreeMap<String, String> cmdDwdmMap;
    private Viking product;

    public AdjDetailsTableModel(final Viking product) {
        super(LOCAL_COLUMNS);
        this.product = product;
        initTableModel();
    }

    protected int initTableModel() {
        addColumn(vik_vis_bundle.getStringSafely("BroadBand.table.column.CMD_PORT"));
        addColumn(vik_vis_bundle.getStringSafely("BroadBand.table.column.ADJ_PORT"));

        return LOCAL_COLUMNS;
    }

    @Override
    protected List<TableInfoObject> createRowList() {
        List<TableInfoObject> rowList = null;

        // Each map entry becomes one row, so the list is sized to the map.
        rowList = new ArrayList<TableInfoObject>(cmdDwdmMap.size());
        for (String cmdPort : cmdDwdmMap.keySet()) {
            String dwdmFac = cmdDwdmMap.get(cmdPort);
            // The bay id is added to both cells so the two columns are written in the same form.
            if (product.isBayIDSupported()) {
                cmdPort = product.appendBayId(cmdPort);
                dwdmFac = product.appendBayId(dwdmFac);
            }
            TableInfoObject infoObject = new TableInfoObject(new String[] { cmdPort, dwdmFac });
            rowList.add(infoObject);
        }

        return rowList;
    }

    public void setAdjData(final TreeMap<String, String> cmdDwdmMap) {
        this.cmdDwdmMap = cmdDwdmMap;

    }

    @Override
    public void refresh() {
        super.refresh();

        List<TableInfoObject> cleanRowList;
        // Any exception while building rows leaves the table empty instead of partly filled.
        try {
            cleanRowList = VisualizationUtils.cleanListOfNulls(createRowList(), true);
        } catch (Exception ex) {
            VisualizationLogger.error(ex);
            cleanRowList = new ArrayList<TableInfoObject>();
        }
        setData(cleanRowList, new Date());
    }

}
