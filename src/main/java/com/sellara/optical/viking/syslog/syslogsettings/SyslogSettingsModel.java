/*
 * Holds the syslog settings read from a shelf and starts reads and edits of them on the network
 * element. retrieve() empties the list before sending a read request that is handed this model.
 * addSysSettings, retrieveCompleted and retrieveCompletedError are the package entry points for
 * reporting an entry, the end of a read, or its failure. Edits go out as a SetSyslogSettings
 * request, and edit failures are passed to the controller. The selected shelf is plain state that
 * callers set and read.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/** The syslog settings retrieved from the selected shelf, and their edit. */
class SyslogSettingsModel extends SharedModel implements SyslogSettingsResourceAdapter
{
    /**
     * The list is read two ways: getData enumerates it, and getSysSettingsList hands out the list
     * itself rather than a copy.
     */
    private final Vector<SyslogSettings> sysSettingsList = new Vector<>();

    private final SyslogSettingsController controller;

    /**
     * The shelf stays null until setSelectedShelf is called.
     */
    private MemberShelf shelf = null;

    SyslogSettingsModel(Session session, SyslogSettingsController controller)
    {
        super(session);
        this.controller = controller;
    }

    @Override
    public Enumeration<SyslogSettings> getData()
    {
        return sysSettingsList.elements();
    }

    @Override
    public int getSize()
    {
        return sysSettingsList.size();
    }

    @Override
    protected void retrieve()
    {
        // The list is cleared first so that the entries of a new read are not appended to those of
        // the previous one.
        sysSettingsList.clear();
        new RtrvSyslogSettings(this).send();
    }

    void addSysSettings(SyslogSettings settings)
    {
        sysSettingsList.add(settings);
    }

    Vector<SyslogSettings> getSysSettingsList()
    {
        return sysSettingsList;
    }

    void retrieveCompleted(Date date)
    {
        // The refresh time is set before the event fires, so listeners that read it see the new
        // date.
        setRefreshTime(date);
        fireRetrievalCompleted();
    }

    void retrieveCompletedError(String error)
    {
        // The failure pairs the localized retrieval-failed text with the error string given.
        fireRetrievalError(new ModelError(SYSSETTINGSRESOURCEPANEL.getStringSafely("ERROR_RTRV_SYSLOG_SETTINGS_FAILED"),
                error));
    }

    void editSysSettings(SyslogSettings settings, MemberShelf targetShelf, boolean isAllShelves)
    {
        new SetSyslogSettings(this, settings, targetShelf, isAllShelves).send();
    }

    void editCompletedError(String error)
    {
        // Edit failures go to the controller's server edit controller instead of being fired as a
        // model error.
        controller.getServerEditController().editCompletedFailure(error);
    }

    SyslogSettingsController getSyslogSettingsController()
    {
        return controller;
    }

    void setSelectedShelf(MemberShelf memberShelf)
    {
        this.shelf = memberShelf;
    }

    MemberShelf getSelectedShelf()
    {
        return shelf;
    }
}
