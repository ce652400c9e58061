/*
 * Builds a 32-column table of FAC-NMCC facilities. The constructor adds localized headers and one
 * SlotComparator per column. addNmccData reads, for each usable facility, a unit label and 31
 * attribute values by fixed property keys, and replaces the table content with one String array
 * per facility. getValue bounds the column index to those 32 columns before the base class looks
 * up the cell. The constructor's header order and each row array's element order are what tie a
 * value to its column.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 
 * This class is the table model for the FAC-NMCC facility.
 *
 * 
 * 
 */
public class NmccFacTableModel extends SchematicTableModel {


    /**
     * Number of columns
     */
    private int num_columns = 32;

    /**
     * constructor of NmccFacTableModel
     */
    public NmccFacTableModel() {

        // add columns

        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.UNIT"), 100);
        // Header order must match the element order of the row arrays built in addNmccData,
        // because cells are fetched by array index. Adding or moving a header means changing the
        // array the same way.
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.PST"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.SST"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CF"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CFREQOFFSET"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.SW"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.MINF"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.MAXF"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.WL"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.LOSS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.TLOSS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.RB"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CTP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.IA"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CTRLSSC"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CTRLSSCATTN"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.COP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.WOP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.O"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CM"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.SS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.TSS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.WSSCHINPOW"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.WSSCHOUTPOW"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.IPS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.DIP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.EIP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.RIPP"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.A"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.FAC-NMCC.CI"), 80);
        // num_columns already holds 32 here, from its field initializer. It must equal the number
        // of addColumn calls, since it sets both how many comparators are added and the bound used
        // by getValue.
        setComparator(num_columns);
    }

    /**
     * Return the value in the cell, or the default value for columns out of range.
     */
    @Override
    public Object getValue(int row, int column) {

        // A negative column, or one of 32 and above, returns NO_VALUE_STR without reading any row.
        // In-range columns still get the base class checks for bad rows and null cells.
        if (column >= 0 && column < num_columns) {
            return super.getValue(row, column);
        } else {
            return NO_VALUE_STR;
        }

    }

    /**
     * Replaces the table content with one row per usable facility in nmccList. Null facilities,
     * facilities with null attributes and facilities whose unit is null produce no row. A null
     * product turns off the bay id and wavelength label handling. nmccList must not be null, or
     * the for-each loop throws.
     */
    public void addNmccData(Viking product, ArrayList<FacilityI> nmccList) {

        // These holders are declared once, outside the loop. Each one is reassigned for every
        // facility before its row is built, so no value carries over from one facility into the
        // next row.
        String unit = ""; // unit
        String pst = ""; // primary state
        String sst = ""; // secondary state
        String cFreq = ""; // center frequency
        String cFreqOffset = ""; // center offset
        String sWidth = ""; // spectral width
        String minF = ""; // minimum frequency
        String maxF = ""; // maximum frequency
        String wl = ""; // wavelength
        String loss = ""; // loss
        String tLoss = ""; // target loss
        String refBw = ""; // refbw
        String cTp = ""; // ctltargpower
        String iA = ""; // initial attenuation
        String cS = ""; // ctrl state
        String ctrlSsc = ""; // ctrl ssc
        String ctrlSscAttn = ""; // ctrl ssc attenuation
        String cOp = ""; // ctrl output power
        String wOp = ""; // wss output power
        String isOpq = ""; // is opaque
        String cM = ""; // channel mode
        String sS = ""; // switch select
        String tSs = ""; // target switch select
        String wssChInPow = ""; // wss channel input power
        String wssChOutPow = ""; // wss channel output power
        String cP = ""; // channel power
        String iPs = ""; // input power source
        String dIp = ""; // input power
        String eIp = ""; // expected init power
        String rIpp = ""; // input power reference
        String att = ""; // attenuation
        String cId = ""; // CKT ID

        // Rows are gathered in a fresh Vector and handed over only after the loop, so the table
        // content changes in one step.
        Vector nmccData = new Vector();

        for (FacilityI fac : nmccList) {

            if(fac != null)
            {
                if(fac.getAttributes() != null)
                {
                    String facilityAid = fac.toString();
                    // Only this branch checks facilityAid for null. A null string form otherwise
                    // passes through as unit and is caught by the check below.
                    if(product != null && product.isBayIDSupported() && facilityAid != null)
                    {
                        unit = product.appendBayId(facilityAid);
                    }
                    else
                    {
                        unit = facilityAid;
                    }
                    // A null unit skips the facility before any attribute is read, so it adds no
                    // row.
                    if(unit == null)
                    {
                        continue;
                    }
                    // Wavelength is read before the other attributes and may be rewritten just
                    // below. In this model the unit label is never rewritten by channel id, unlike
                    // the CHC table.
                    wl = fac.getAttributes().getPropertyValue("WAVELENGTH", NO_VALUE_STR).toString();
                    if(product != null && product.isChannelIdSupported())
                        wl = wl.replaceAll(wl, vik_vis_bundle_wavelength.getStringSafely(wl));
                    // NO_VALUE_STR is passed as the default for each property, so a missing
                    // attribute still fills its cell.
                    pst = fac.getAttributes().getPropertyValue("PRIMARY_STATE", NO_VALUE_STR).toString();
                    sst = fac.getAttributes().getPropertyValue("SECONDARY_STATE", NO_VALUE_STR).toString();
                    cFreq = fac.getAttributes().getPropertyValue("CENTERFREQ", NO_VALUE_STR).toString();
                    cFreqOffset = fac.getAttributes().getPropertyValue("CTRLFREQOFFSET", NO_VALUE_STR).toString();
                    sWidth = fac.getAttributes().getPropertyValue("SPECTRALWIDTH", NO_VALUE_STR).toString();
                    minF = fac.getAttributes().getPropertyValue("MINFREQ", NO_VALUE_STR).toString();
                    maxF = fac.getAttributes().getPropertyValue("MAXFREQ", NO_VALUE_STR).toString();
                    loss = fac.getAttributes().getPropertyValue("LOSS", NO_VALUE_STR).toString();
                    tLoss = fac.getAttributes().getPropertyValue("TARGLOSS", NO_VALUE_STR).toString();
                    refBw = fac.getAttributes().getPropertyValue("REFBW", NO_VALUE_STR).toString();
                    cTp = fac.getAttributes().getPropertyValue("CTRLTARGPOW", NO_VALUE_STR).toString();
                    iA = fac.getAttributes().getPropertyValue("INITATTEN", NO_VALUE_STR).toString();
                    cS = fac.getAttributes().getPropertyValue("CTRLSTATE", NO_VALUE_STR).toString();
                    ctrlSsc = fac.getAttributes().getPropertyValue("CTRLSSC", NO_VALUE_STR).toString();
                    ctrlSscAttn = fac.getAttributes().getPropertyValue("CTRLSSCATTEN", NO_VALUE_STR).toString();
                    cOp = fac.getAttributes().getPropertyValue("CTRLOUTPOW", NO_VALUE_STR).toString();
                    wOp = fac.getAttributes().getPropertyValue("WSSOUTPOW", NO_VALUE_STR).toString();
                    isOpq = fac.getAttributes().getPropertyValue("ISOPQ", NO_VALUE_STR).toString();
                    cM = fac.getAttributes().getPropertyValue("CHCMODE", NO_VALUE_STR).toString();
                    sS = fac.getAttributes().getPropertyValue("SWSEL", NO_VALUE_STR).toString();
                    tSs = fac.getAttributes().getPropertyValue("TARGSWSEL", NO_VALUE_STR).toString();
                    wssChInPow = fac.getAttributes().getPropertyValue("WSSCHINPOW", NO_VALUE_STR).toString();
                    wssChOutPow = fac.getAttributes().getPropertyValue("WSSCHOUTPOW", NO_VALUE_STR).toString();
                    cP = fac.getAttributes().getPropertyValue("CHNLPOW", NO_VALUE_STR).toString();
                    iPs = fac.getAttributes().getPropertyValue("INPOWSRC", NO_VALUE_STR).toString();
                    dIp = fac.getAttributes().getPropertyValue("INPOW", NO_VALUE_STR).toString();
                    eIp = fac.getAttributes().getPropertyValue("EXPINITPOW", NO_VALUE_STR).toString();
                    rIpp = fac.getAttributes().getPropertyValue("INPWEREF", NO_VALUE_STR).toString();
                    att = fac.getAttributes().getPropertyValue("ATTEN", NO_VALUE_STR).toString();
                    cId = fac.getAttributes().getPropertyValue("CKTID", NO_VALUE_STR).toString();

                    // The order in which the values were read does not matter; only this array
                    // order does. For example, wl was read first but lands at index 8 under the WL
                    // header, isOpq sits at index 19 under the O header, and cId is last at index
                    // 31.
                    nmccData .add(new String[] { 
                            unit,
                            pst,
                            sst,
                            cFreq,
                            cFreqOffset,
                            sWidth,
                            minF,
                            maxF,
                            wl,
                            loss,
                            tLoss,
                            refBw,
                            cTp,
                            iA,
                            cS,
                            ctrlSsc,
                            ctrlSscAttn,
                            cOp,
                            wOp,
                            isOpq,
                            cM,
                            sS,
                            tSs,
                            wssChInPow,
                            wssChOutPow,
                            cP,
                            iPs,
                            dIp,
                            eIp,
                            rIpp,
                            att,
                            cId});
                }
            }
        }
        // clearData runs only after all rows are built, and setData then installs them. An empty
        // nmccList ends in setData with an empty Vector.
        this.clearData();
        this.setData(nmccData, null);
    }
}
