package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class contains the behavior for the NetConf Table Model.
 */
public class NetConfModel extends CommonCommsTableModel  implements ReportListener{
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The date and time to be displayed for a complete retrieval.
     */
    private Date date = null;

    private Map<String, NetConfData> tl1DataMap = new HashMap<String, NetConfData>();

    /**
     * Block holding the command code in a "REPT DBCHG" line.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    /**
     * Block holding the AID in a "REPT DBCHG" line.
     */
    private final int DBCHG_AID_BLOCK = 2;
    /**
     * Block holding the specific parameters in a "REPT DBCHG" line.
     */
    private final int DBCHG_SPECIFIC_BLOCK = 4;

    /**
     * The list of data change listeners that want to be notified when data
     * changes occur.
     */
    private List<DataChangeListenerI> listenersList = new ArrayList<DataChangeListenerI>();

    /**
     * Constant for "REPT DBCHG" message.
     */
    private static final String REPT_DBCHG = "REPT DBCHG";

    
    public NetConfModel(Viking theClientApplication) {
        super(theClientApplication);
        // Registers for "REPT DBCHG" against this node's TID so that received() is called for
        // database change reports.
        registerChanges(true);
    }

    /**
     * Sets the retrieve time for a complete retrieval.
     * 
     * @param completeTime
     *            The date and time to display.
     */
    public void setRetrieveTime(Date completeTime) {
        this.date = completeTime;
    }

    /**
     * Gets the retrieve time for a complete retrieval.
     * 
     * @return The retrieve time.
     */
    public Date getDate() {
        return this.date;
    }
    
    public void updateTL1Data(Map<String, NetConfData> data){
        // Entries are merged, so shelves missing from the new data keep their old state and
        // matching keys are overwritten.
        tl1DataMap.putAll(data);
        
    }
    
    public NETCONF_STATE_DATA getState(String shelfId){
        // The shelf must already be in the map from updateTL1Data, otherwise this throws a
        // NullPointerException.
        return tl1DataMap.get(shelfId).getValue();
    }

    /**
     * Registers and de-registers for any events the model may be interested in.
     * 
     * @param register
     *            <code>true</code> to register and <code>false</code> to
     *            de-register for events
     */
    private void registerChanges(boolean register) {
        registerForEvents(REPT_DBCHG, register);
    }

    /**
     * Register for the specified particular event.
     * 
     * @param eventCode
     *            The event to register for
     * @param reg
     *            <code>true</code> to register, <code>false</code> to de-register
     */
    private void registerForEvents(final String eventCode, final boolean reg) {
        // With no client application nothing is registered and no events will arrive.
        if ((eventCode != null) && (viking != null)) {
            final TL1Identifier tid = (TL1Identifier) viking.getIdentifier();
            final String tidString = tid.getTID();
            final TL1Engine tl1Engine = (TL1Engine) viking.getPath()
                    .getLanguageEngine();
            if (reg) {
                tl1Engine.register(eventCode, tidString, this);
            } else {
                tl1Engine.deregister(eventCode, tidString, this);
            }
        }
    }

    /**
     * @see com.jalnovel.tnui.protocol.tl1.ReportListener#received(com.jalnovel.tnui.protocol.tl1.Report)
     */
    @Override
    public void received(final Report report) {

        if (report != null) {
            final String outputCode = report.getOutputCode();
            // Every other output code is ignored.
            if (REPT_DBCHG.equals(outputCode)) {
                receivedReptDbchg(report);
            }
        }
    }

    /**
     * Handles received "REPT DBCHG" events.
     * 
     * @param report
     *            The report
     */    
    private void receivedReptDbchg(final Report report) {
        TL1Line tl1Line = null;
        final TL1Parser parser = new TL1Parser(report);
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            final String eventPriority = tl1Line.getNamedItemValueFromBlock(
                    "PRIORITY", 0);
            // Only the PRIORITY value of the first block is checked; a line whose priority is not
            // "GEN_TL1_CMD" ends processing of the whole report, so lines after it are never
            // parsed.
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }
            final String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);

            if ("ED-NETCONF".equalsIgnoreCase(eventCommandCode)) {
                if (tl1Line.getBlock(DBCHG_AID_BLOCK) != null) {
                   NetConfData netConfData = tl1DataMap.get(tl1Line.getBlock(DBCHG_AID_BLOCK));
                   // An ED-NETCONF change for an AID not already in the map ends processing of the
                   // whole report without updating state or notifying listeners.
                   if (netConfData == null){ 
                       return;      
                    }
                }
               // When the AID block is null the map lookup is skipped and parsing still runs;
               // listeners are notified for every ED-NETCONF line that gets this far, even if no
               // state value changed.
               parseAndUpdate(tl1Line);
               fireChanged();
            }
        }
    }
    /**
     * Parses a single line in a "REPT DBCHG" event and updates the stored
     * state of the shelf.
     * 
     * @param tl1Line
     *            Line from "REPT DBCHG" event.
     */
    private void parseAndUpdate(final TL1Line tl1Line) {

        // Lines with four or fewer blocks are ignored, because the specific parameters sit in
        // block 4.
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
                final String shelfAID = tl1Line.getItem(DBCHG_AID_BLOCK,
                        0);
                 // A null result from getInstance leaves the stored state as it was.
                 final NETCONF_STATE_DATA Value = NETCONF_STATE_DATA.getInstance(tl1Line
                        .getNamedItemValue(NETCONF_STATE_DATA.getTl1ParamName()));
                 if (shelfAID != null){ 
                     // Only shelves loaded through updateTL1Data are tracked; the state is changed
                     // in place on the stored NetConfData object.
                     final NetConfData netConfData= tl1DataMap.get(shelfAID);
                     if (Value != null){
                         netConfData.setStateValue(Value);
                     }
                 }
            }
        
    }
    /**
     * Add the data change listener wants to be notified when data changes
     * occur.
     * 
     * @param dcListner
     *            add the specified data change listener
     */
    public void addDataChangeLister(final DataChangeListenerI dcListner) {
        // The contains check stops the same listener from being added twice, so it is notified
        // only once per change.
        if (!this.listenersList.contains(dcListner)) {
            this.listenersList.add(dcListner);
        }
    }

    /**
     * Remove the specified data change listener.
     * 
     * @param dcListner
     *            The data change listener
     */
    public void removeDataChangeLister(final DataChangeListenerI dcListner) {
        if (this.listenersList.contains(dcListner)) {
            this.listenersList.remove(dcListner);
        }
    }

    /**
     * Notifies all registered listeners of data changes.
     */
    private void fireChanged() {
        // Listeners are called in the order they were added; adding or removing one from inside
        // update() changes the list during iteration and throws ConcurrentModificationException.
        for (DataChangeListenerI listener : this.listenersList) {
            listener.update();
        }
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel#clean()
     */
    @Override
    public void clean() {

        // Clears the shelf state and the listeners, but the event registration made in the
        // constructor stays in place, so later reports still reach received() and are ignored for
        // unknown shelves.
        this.tl1DataMap.clear();
        this.listenersList.clear();

        this.date = null;

    }

   @Override
    protected void parseLine(final String eventCommandCode, final TL1Line line) {
    }
   @Override
    public Object getValue(final int row, final int column) {
        return null;
    }
}
