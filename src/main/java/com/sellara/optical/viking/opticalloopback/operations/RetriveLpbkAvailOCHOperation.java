/*
 * Sends RTRV-LPBKAVAIL-OCH for one AID and turns each response line into a
 * ManualValidationRawData. Each row holds the equipment model, the first two items of the line's
 * first block and three '&'-separated named lists. Rows collect in response order in a list that
 * the constructor creates and this class never clears. getRawDataList returns that live list.
 */
package com.sellara.optical.viking.opticalloopback.operations;

import com.sellara.optical.viking.opticalloopback.ManualValidationRawData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends RTRV-LPBKAVAIL-OCH and collects the raw loopback data
 * of every response line.
 */
public class RetriveLpbkAvailOCHOperation extends TL1Operation {

    public static final String MANUAL_VAL_PROP_DIR = "";
    
    private EquipmentModelI equipModel = null;

    private static final String TX_PORT_LIST = "TXPORTLIST";
    private static final String LBK_EQPT = "LPBKEQPT";
    private static final String LBK_CMD = "RTRV-LPBKAVAIL-OCH";
    private static final String LBK_RANGE = "LPBKWVLRANGE";
    private List<ManualValidationRawData> rawdata = null;

    public RetriveLpbkAvailOCHOperation(Session session, EquipmentModelI equiomentModel, String aid, CommandListenerI aListener) {
        super(session);
        this.add(aListener);        
        this.equipModel = equiomentModel;
        // we will collect all wavelength values tghat we can loop back.
        rawdata = new ArrayList<ManualValidationRawData>();
        this.setAID(aid);
        this.setCommand(LBK_CMD);
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Items 0 and 1 of block 0 are passed on unchanged as cmdEquip and lineEquip.
        String cmdEquip = line.getItem(0, 0);
        String lineEquip = line.getItem(0, 1);
        // create compounds
        String[] txPortList = line.getCompoundUsingDelimiter(line.getNamedItemValue(TX_PORT_LIST), '&');
        String[] lbkEqp = line.getCompoundUsingDelimiter(line.getNamedItemValue(LBK_EQPT) , '&');
        String[] lbkWLRange = line.getCompoundUsingDelimiter(line.getNamedItemValue(LBK_RANGE) , '&');
       
        // fill the data structure of RAW data
        ManualValidationRawData mvdata = new ManualValidationRawData(equipModel, cmdEquip, lineEquip, txPortList, lbkEqp, lbkWLRange);
        
        rawdata.add(mvdata);
        
    }
    /**
     * Grab the list of RAW data.
     * @return
     */
    public List<ManualValidationRawData> getRawDataList() {
        return rawdata;
    }
}
