/*
 * Holds one adopted-equipment record as strings fixed by the constructor. The shelf and PEC
 * identifier stay as text and are parsed to Integer only when their getters are called.
 */
package com.jalnovel.optical.viking.adoptedEquipments;

/**
 * AdoptedEqpt Model object class. <br>
 * <br>
 */
public class AdoptedEqpt {

    String shelf=null;
    String pec=null;
    String pecIdentifier=null;
    String location=null;
    String craftInfo=null;
    String release=null;
    String eqpType=null;	
    String ctype=null;
    
    public AdoptedEqpt(String aShelf, String aPec, String aPecIdentifier,
                       String aLocation, String aCraftInfo, String aRelease, String aEqpType, String aCType)
    {
      shelf = aShelf;
      pec = aPec;
      pecIdentifier = aPecIdentifier;
      location = aLocation;
      craftInfo = aCraftInfo;
      release = aRelease;
      eqpType = aEqpType;
      ctype = aCType;
    }
    
    public String getPec()    {return pec;}
    public String getPecIdentifier()  {return pecIdentifier;}
    /**
     * Integer.parseInt throws NumberFormatException when pecIdentifier is null or not a decimal
     * integer; "12" gives 12.
     */
    public Integer getPecIdentiferAsInt(){ return Integer.parseInt(pecIdentifier); }
    public String getLocation()    {return location;}
    public String getCraftInfo()    {return craftInfo;}
    public String getRelease()    {return release;}

    /**
     * Parsed on each call, with the same failure on null or non-numeric text;
     * AdoptedEquipmentsModel groups records under this value.
     */
    public Integer getShelf()    {
    	return Integer.parseInt(shelf);}
    
    public String getEqpType() { return eqpType;}	
    public String getCtype(){ return ctype; }

}
