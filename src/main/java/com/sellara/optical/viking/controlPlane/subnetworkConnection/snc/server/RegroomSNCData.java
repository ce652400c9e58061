/*
 * Holds a set of SNC regroom values as strings. A field-by-field constructor sets 22 of them, and
 * a copy constructor rebuilds one instance from another's getters. The class has no setters, so
 * values never change after construction. Four fields the constructor never touches stay at their
 * empty-string default.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

public class RegroomSNCData
{
  /**
   * Every field starts as "", but the constructor overwrites 22 of them with whatever it is given,
   * null included.
   */
  private String bckop = "";
  private String dtlexcl = "";
  private String ardport = "";
  private String dtlsn = "";
  /**
   * Never assigned by either constructor, so it is always "". The same holds for peersnc,
   * snclinetype and type.
   */
  private String endptsize = "";
  private String label = "";
  private String lep = "";
  private String maxadmweight = "";
  private String maxdelay = "";
  private String meshcst = "";
  private String mp2cp = "";
  private String peersnc = "";
  private String prtt = "";
  private String regroom = "";
  private String rmtep = "";
  private String rmtnode = "";
  private String rmttimeslot = "";
  private String rmtttpmux = "";
  private String tribport = "";
  private String rmtpathpro = "";
  private String rvrtt = "";
  private String snclinetype = "";
  private String tcm = "";
  private String trvrt = "";
  private String rteopr = "";
  private String type = "";


  /**
   * All 22 arguments are Strings, so swapped arguments still compile. Callers must follow this
   * exact order, for example RTEOPR as the 12th argument, just before REGROOM.
   */
  public RegroomSNCData(String ARD, String BCKOP, String DTLEXCL, String DTLSN, String LABEL,
          String LEP, String MAXADMWEIGHT, String MAXDELAY, String MESHRCST, String MP2CP,
          String PRTT, String RTEOPR, String REGROOM, String RMTEP, String RMTNODE,
          String RMTTIMESLOT, String RMTTTPMUX, String TRIBPORT, String RMTPATHPROTECTION,
          String RVRTT, String TCM, String TRVRT)
  {
    this.ardport = ARD;
    this.bckop = BCKOP;
    this.dtlexcl = DTLEXCL;
    this.dtlsn = DTLSN;
    this.label = LABEL;
    this.lep = LEP;
    this.maxadmweight = MAXADMWEIGHT;
    this.maxdelay = MAXDELAY;
    // The MESHRCST argument is stored in meshcst, and getMESHRCST returns it.
    this.meshcst = MESHRCST;
    this.mp2cp = MP2CP;
    this.prtt = PRTT;
    this.regroom = REGROOM;
    this.rmtep = RMTEP;
    this.rmtnode = RMTNODE;
    this.rmttimeslot = RMTTIMESLOT;
    this.rmtttpmux = RMTTTPMUX;
    this.tribport = TRIBPORT;
    this.rmtpathpro = RMTPATHPROTECTION;
    this.rvrtt = RVRTT;
    this.tcm = TCM;
    this.trvrt = TRVRT;
    this.rteopr = RTEOPR;
  }

  /**
   * Copies the 22 constructor-set values by reference. Strings are immutable, so the copy does not
   * change when the source is replaced. The four fields the constructor never sets keep "" in the
   * copy as well.
   */
  public RegroomSNCData(RegroomSNCData snc)
  {
    this(snc.getARDPort(), snc.getBCKOP(), snc.getDTLEXCL(), snc.getDTLSN(), snc.getLABEL(),
            snc.getLEP(), snc.getMAXADMWEIGHT(), snc.getMAXDELAY(), snc.getMESHRCST(),
            snc.getMP2CP(), snc.getPRTT(), snc.getRTEOPR(), snc.getREGROOM(), snc.getRMTEP(),
            snc.getRMTNODE(), snc.getRMTTIMESLOT(), snc.getRMTTTPMUX(), snc.getTRIBPORT(),
            snc.getRMTPATHPROTECTION(), snc.getRVRTT(), snc.getTCM(), snc.getTRVRT());

  }

  /**
   * @return the ardport
   */
  public String getARDPort()
  {
    return ardport;
  }

  /**
   * @return the bckop
   */
  public String getBCKOP()
  {
    return bckop;
  }

  public String getRTEOPR()
  {
    return rteopr;
  }
  /**
   * @return the dtlexcl
   */
  public String getDTLEXCL()
  {
    return dtlexcl;
  }

  /**
   * @return the dtlsn
   */
  public String getDTLSN()
  {
    return dtlsn;
  }

  /**
   * @return the endptsize
   */
  public String getENDPTSIZE()
  {
    // Always returns "", since endptsize is never assigned.
    return endptsize;
  }

  /**
   * @return the label
   */
  public String getLABEL()
  {
    return label;
  }

  /**
   * @return the lep
   */
  public String getLEP()
  {
    return lep;
  }

  /**
   * @return the maxadmweight
   */
  public String getMAXADMWEIGHT()
  {
    return maxadmweight;
  }

  /**
   * @return the maxdelay
   */
  public String getMAXDELAY()
  {
    return maxdelay;
  }

  /**
   * @return the meshcst
   */
  public String getMESHRCST()
  {
    return meshcst;
  }

  /**
   * @return the mp2cp
   */
  public String getMP2CP()
  {
    return mp2cp;
  }

  /**
   * @return the peersnc
   */
  public String getPEERSNC()
  {
    // Always returns "": peersnc is never set by either constructor.
    return peersnc;
  }

  /**
   * @return the prtt
   */
  public String getPRTT()
  {
    return prtt;
  }

  /**
   * @return the regroom
   */
  public String getREGROOM()
  {
    return regroom;
  }

  /**
   * @return the rmtep
   */
  public String getRMTEP()
  {
    return rmtep;
  }

  /**
   * @return the rmtnode
   */
  public String getRMTNODE()
  {
    return rmtnode;
  }

  /**
   * @return the rmttimeslot
   */
  public String getRMTTIMESLOT()
  {
    return rmttimeslot;
  }

  /**
   * @return the rmtttpmux
   */
  public String getRMTTTPMUX()
  {
    return rmtttpmux;
  }

  /**
   * @return the tribport
   */
  public String getTRIBPORT()
  {
    return tribport;
  }

  /**
   * @return the rmtpathpro
   */
  public String getRMTPATHPROTECTION()
  {
    return rmtpathpro;
  }

  /**
   * @return the rvrtt
   */
  public String getRVRTT()
  {
    return rvrtt;
  }

  /**
   * @return the snclinetype
   */
  public String getSNCLINETYPE()
  {
    // Always returns "" for the same reason.
    return snclinetype;
  }

  /**
   * @return the tcm
   */
  public String getTCM()
  {
    return tcm;
  }

  /**
   * @return the trvrt
   */
  public String getTRVRT()
  {
    return trvrt;
  }

  /**
   * @return the type
   */
  public String getTYPE()
  {
    // Always returns "", since type is never assigned.
    return type;
  }


}
