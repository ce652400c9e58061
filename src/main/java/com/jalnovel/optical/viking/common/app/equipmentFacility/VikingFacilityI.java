/*
 * Extends the general facility contract with a set of int type codes and one method that
 * implementations must supply to turn an AID string into a channel identifier string.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * Interface fields are implicitly public static final, so these compile-time constants get inlined
 * into every class that reads them, and changing a value means recompiling those callers too.
 */
public abstract interface VikingFacilityI
  extends FacilityI
{
  public static final int FC1200 = 101;
  public static final int OSC = 102;
  public static final int ADJ = 103;
  public static final int FC100 = 104;
  public static final int FC200 = 105;
  public static final int AMP = 106;
  public static final int OPTMON = 107;
  public static final int CHC = 108;
  public static final int DISP = 109;
  public static final int OCH = 110;
  public static final int FC400 = 111;
  public static final int VOA = 112;
  public static final int CPSPORT = 113;
  /**
   * RAMAN sits outside the consecutive run that reaches 142, so any new code added after that run
   * must steer clear of 182.
   */
  public static final int RAMAN = 182;
  public static final int FLEX = 114;
  /**
   * The OTM codes use a separate low range, 22 to 29, apart from the 101-and-up range most other
   * codes use.
   */
  public static final int OTM3 = 22;
  public static final int OTM4 = 23;
  public static final int OTM0 = 24;
  public static final int OTM1 = 25;
  public static final int OTM1X = 26;
  public static final int OTMFLEX = 27;
  public static final int OTMC2 = 28;
  public static final int OTM = 29;
  public static final int ETH100G = 115;
  public static final int ETH40G = 116;
  public static final int OTC = 117;
  public static final int IDLER = 118;
  public static final int PTP = 119;
  public static final int STTP = 120;
  public static final int ETTP = 121;
  public static final int OTUTTP = 122;
  public static final int ODUTTP = 123;
  public static final int ODUCTP = 124;
  public static final int TCMTTP = 125;
  public static final int TCMCTP = 126;
  public static final int FTTP = 127;
  public static final int ODU0 = 128;
  public static final int ODU1 = 129;
  public static final int ODUFLEX = 130;
  public static final int ODU4 = 133;
  public static final int TELEMETRY = 131;
  public static final int AMPMON = 132;
  public static final int PC = 134;
  public static final int AD = 135;
  public static final int SSC = 136;
  public static final int NMCC = 137;
  public static final int LOC = 138;
  public static final int OTDRCFG = 139;
  public static final int CBRTTP = 140;
  public static final int PATH = 140;
  public static final int PDH = 141;
  public static final int PKTIWF = 142;
  
  /**
   * Each implementation decides what to return for an unknown or null AID.
   */
  public abstract String getChannelIdAID(String aid);
}
