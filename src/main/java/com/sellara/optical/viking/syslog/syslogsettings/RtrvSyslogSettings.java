/*
 * Reads the syslog settings of the shelf selected in the model by sending RTRV-SYSLOG-SETTINGS.
 * Each reply line's name=value items are collected, the severity and facility codes are turned
 * into display text, and one SyslogSettings per line is added to the model. After all lines, the
 * model is told retrieval finished. On failure the busy flag is cleared and the error goes to the
 * model's retrieve-error path.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Rtrv-Syslog-Settings operation.
 * <ul>
 * <li> Rtrv-Syslog-Settings::CTAG::targetAID;
 * </ul>
 */
class RtrvSyslogSettings extends SysLogSettingsCommands implements SyslogSettingsResourceAdapter
{
  // Command attributes
  private SyslogSettingsModel model = null;
  
  RtrvSyslogSettings(SyslogSettingsModel model)
  {
    super("RTRV-SYSLOG-SETTINGS", model.getSession(), model, "RTRV-SYSLOG-SETTINGS");
    // The target is fixed when the command is built, so changing the selected shelf later does not
    // change this request.
    this.setAID(model.getSelectedShelf().getAID());    
    this.model = model;
  }
  
  @Override
  protected String getErrorLogString()
  {
    // Clearing busy here lets the controller stop waiting even though no settings arrive.
    getSysSettingsModel().getSyslogSettingsController().getSyslogController().setBusy(false);
    return (SYSSETTINGSRESOURCEPANEL.getStringSafely("ERROR_RTRV_SYSLOG_SETTINGS_FAILED"));
  }
    
  @Override
  protected void handleResponse()
  {
    // These values are reset for each reply line, so a key missing from a later line stays null
    // instead of keeping the earlier line's value.
    String syslog_type=null, protocol=null, severity=null, facility=null, hostIPFmt=null, initDelay=null;   
    TL1Line line = null;
    TL1Token data = null;

    //SysSettings iterator
    while (parsedReplies.hasMoreElements())
    {
      line = parsedReplies.nextElement();
      syslog_type=null; protocol=null; severity=null; facility=null; hostIPFmt=null; initDelay=null;

      while (line.hasMoreNameItems())
      {
        data = line.getNextNameItem();
        switch (data.key)
        {
          case "SYSLOGTYPES":
            syslog_type=data.value;
            break;         
          case "PRTCL":
            protocol=data.value;
            break;
          case "SYSLOGSEV":
            severity=data.value;
            break;
          case "SYSLOGFAC":
            facility=data.value;
            break;
          case "HOSTIPFMT":
            hostIPFmt=data.value;
            break;
          case "INITDELAY":
            initDelay=data.value;
            break;
          // Keys not listed above are skipped without error.
          default:
        }
        data = null;
      }
      line = null;
      
      // The model stores the display text, not the raw code.
      String severity_disp = SEVERITY_DOMAIN.find(severity).display;
      String facility_display = FACILITY_DOMAIN.find(facility).display;
      getSysSettingsModel().addSysSettings(new SyslogSettings(syslog_type, protocol, severity_disp, facility_display, hostIPFmt, initDelay));
    }
    
    // This runs once after the loop, even when there were no reply lines, so the model is always
    // told the retrieve ended.
    model.retrieveCompleted(getDate());    
  }
  
  @Override
  protected void fireError(String error)
  {
    getSysSettingsModel().retrieveCompletedError(error);
  }
  
  public SyslogSettingsModel getModel()
  {
    return this.model;
  }
}
