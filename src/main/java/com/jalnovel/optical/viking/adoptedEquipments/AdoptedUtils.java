package com.jalnovel.optical.viking.adoptedEquipments;

/**
 * Util class to hold utility methods / constants etc., related to Adopted Equipments Model.
 *
 */
public class AdoptedUtils
{
  // Constants
  // Index of the block holding the event command code in a DBCHG event
  public static final int DBHCG_COMMON_BLOCK= 3;
  // Constant value for the event priority
  public static final String PRIORITY = "AUTO_STCHG";
  // Constant value for the ADOPT event
  public static final String EVENT_CODE ="ADOPT";
  // Title for the dialog displayed.
  public static final String ERR_DIALOG_TITLE = "PECs Recieved!";
  // Text for the Dialog displayed
  public static final String MESSAGE_TEXT = "\n\nNew PECs have been recieved. \n " +
    "Press OK to adopt them. This will cause SiteManager session to log out from" +
    "the curent session.\n Press Cancel if you wish to discard them and continue"+
    "with the active session";
  /**
   * Returns the Release Instance Object
   * @param rel. Release for which the Object needs to be created.
   * @return the Release object
   */
  public static Release getReleaseObj(String rel)
  {
    return new Release(rel);
  }
  /**
   * Helper class representing Release Object. This object helps to segregate the Major and
   * Minor version of Release
   */
  static class Release
  {
    private String release;
    private int majorVer;
    private int minorVer;
    Release(String _release)
    {
      this.release = _release;
      // Expects "major.minor"; with no '.' substring gets -1 and throws, non-numeric parts throw
      // NumberFormatException.
      majorVer = Integer.parseInt(release.substring(0, release.indexOf(".")));
      minorVer = Integer.parseInt(release.substring((release.indexOf(".") +1)));
    }
    public int getMajorVer()
    {
      return majorVer;
    }
    public int getMinorVer()
    {
      // release number can be 8.10 or 8.1 , convert 8.1 to 8.10
      return minorVer < 10 ? minorVer *10 : minorVer;
    }
  }
}
