/*
 * Builds a SET-SYSLOG-SETTINGS command for one shelf or for all shelves, putting only non-empty
 * fields of the given SyslogSettings into parameter block 6. On a COMPLD reply it sets the done
 * status, clears busy, hides the edit dialog and starts a new retrieve so the shown list is read
 * again. Failures set a failed status and report through the Viking session's error handler to the
 * model's edit-error path.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/*
 * SetSyslogSettings - Set-Syslog-Settings operation.
 */

class SetSyslogSettings extends SysLogSettingsCommands implements SyslogSettingsResourceAdapter
{
  private SyslogSettings newSyslogSettings;  
  
  SetSyslogSettings(SyslogSettingsModel model, SyslogSettings sysSettings, MemberShelf currentShelf, boolean isAllShelves)
  {
    super("SET-SYSLOG-SETTINGS", model.getSession(), model, "SET-SYSLOG-SETTINGS");
    
    if(isAllShelves) //for all shelves
    {
      // "All" is sent as the AID, so currentShelf is not read and may be null in this case.
      this.setAID("All");
    }
    else //for current shelf
    {
      this.setAID(currentShelf.getAID());
    }          
    
    this.newSyslogSettings = sysSettings;         
    
    // Each getter must return a non-null string, because equals is called on it. An empty field is
    // left out of the command.
    if (!newSyslogSettings.getSyslogType().equals(""))
    {
      this.setParameter(6,"SYSLOGTYPES",newSyslogSettings.getSyslogType());
    }
    // For type "SECU", severity and facility are never sent, even when filled in. Only the type,
    // protocol, host format and delay can go out.
    if (!newSyslogSettings.getSyslogType().equals("SECU"))
    {
     if (!newSyslogSettings.getSeverity().equals(""))
       this.setParameter(6,"SYSLOGSEV",newSyslogSettings.getSeverity());
     if (!newSyslogSettings.getFacility().equals(""))
       this.setParameter(6,"SYSLOGFAC",newSyslogSettings.getFacility());
    }

    if (!newSyslogSettings.getProtocol().equals(""))
      this.setParameter(6,"PRTCL",newSyslogSettings.getProtocol());
    if (!newSyslogSettings.getHostIpFmt().equals(""))
      this.setParameter(6,"HOSTIPFMT",newSyslogSettings.getHostIpFmt());
    if (!newSyslogSettings.getInitDelay().equals(""))
      this.setParameter(6,"INITDELAY",newSyslogSettings.getInitDelay());
    
  }

    @Override
    protected String getErrorLogString()
    {
        // On failure, clear busy and show the failed status before giving back the log text.
        getSysSettingsModel().getSyslogSettingsController().getSyslogController().setBusy(false);
        getSysSettingsModel().getSyslogSettingsController().getSyslogController().setStatus(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDITING_SYSLOG_SETTINGS_FAILED"));
        return SYSSETTINGSRESOURCEPANEL.getStringSafely("ERROR_EDIT_SYSLOG_SETTINGS_FAILED");
    }

    /**
     * On a COMPLD response, closes the edit dialog and retrieves the settings again.
     */
    @Override
    protected void handleResponse()
    {
        // Replies that are not complete cause no status change, and the dialog stays open.
        if (response.isComplete())
        {
            getSysSettingsModel().getSyslogSettingsController().getSyslogController().setStatus(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDITING_SYSLOG_SETTINGS_DONE"));
            getSysSettingsModel().getSyslogSettingsController().getSyslogController().setBusy(false);            
            getSysSettingsModel().getSyslogSettingsController().getServerEditController().getSysSettingsEditDialog().setVisible(false);            
            // The new retrieve is what refreshes the model after the change.
            getSysSettingsModel().retrieve();
        }
    }

  @Override
  protected void handleError(String error)
  {
    // The error is reported only when no operation is set; otherwise nothing is done here.
    if (operation == null)
    {
      // Report the error.
      
      error = ((Viking) session).handleError(getErrorDescription(),error);
      this.fireError(error);
    }
  }
  
  @Override
  protected void fireError(String error)
  {
    // Guard so a missing model does not throw while an error is being reported.
    if (this.getSysSettingsModel() != null)
    {
      this.getSysSettingsModel().editCompletedError(error);
    }
  }
}
