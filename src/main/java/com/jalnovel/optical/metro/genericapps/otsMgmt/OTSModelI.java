/*
 * Data source for OTS management: it owns the summary and detail table models, answers queries by
 * Id, filter or shelf, refreshes from the node over a TL1 session and applies add and edit
 * requests, reporting progress to command listeners.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface OTSModelI {

    public AbstractOTSSummaryTableModel getSummaryTableModel();

    public AbstractOTSDetailTableModel getDetailTableModel();

    public List<Id> getAidsForShelf(int shelfNum);
    
    public PropertiesI getData(IdI aid);
    
    /**
     * Returns a raw Collection; the controller casts it to a list of PropertiesI.
     */
    public Collection getData(ModelFilterI modFtr);

    public Collection getData();

    public Date getLastRefreshTime();

    /**
     * The controller passes null when it only needs data loaded.
     */
    public void refresh(CommandListenerI cmdLstner);
    
    public void addOTSModelChangeListener(ModelListenerI modelListener);

    public Session getTL1Session();

    public boolean isAddEqptOTSConflict(IdI aid);

    public void edit(String objId, final PropertiesI props, final CommandListenerI cmdListener, boolean validate);

    void editMultiple(Set<String> aids, PropertiesI props, CommandListenerI cmdListener);

    public void add(String aid, final PropertiesI props, final CommandListenerI cmdListener);
}
