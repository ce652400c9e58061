package com.jalnovel.optical.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;

import java.util.List;

/*
 * Holds the logic that defines the concept of a piece of facility. Facilities are physical ports, independent of
 * whether they application type is for a physical or logical port.
 *
 */

public interface FacilityI
{
    /**
     * Family codes returned by getFamily; they are sequential and must stay unique.
     */
    int OCN = 0;
    int ETH = 1;
    int WAN = 2;
    int DS1 = 3;
    int DS3 = 4;
    int EC1 = 5;
    int E1  = 6;
    int FC  = 7;
    int OTM2 = 8;
    int ETH10G = 9;
    int ETH100 = 10;
    int LAG= 11;
    int EQGRP = 12;
    /**
     * Codes 13 and 16 to 21 are mixed or WAN families, kept apart from the plain rates.
     */
    int DS1DS3 = 13; //e-facility
    int E3 = 14;
    int STM1E = 15;
    //mixed modes E1DS3 and E1E3
    int E1DS3 = 16;
    int E1E3 = 17;
    int DS3WAN = 18;
    int DS1WAN = 19;
    int E3WAN = 20;
    int E1WAN = 21;


    PropertiesI getAttributes();
    Bandwidth getBandwidth();
    int getFamily();
    IdI getId();
    void setBandwidth(Bandwidth bandwidth);

    String getAID();
    FacilityRateI getRate(); /* the standards-based rate */
    PrimaryStateI getPrimaryState();
    SecondaryStateI getSecondaryState();
    ShelfOperationMode getMode();
    void setDisplayMode(ShelfOperationMode operationMode);
    List getAssociatedFacilites();
    List getAvailableGroupFacilities();
    FacilityI getAggregationGroupParent();
    boolean isPayloadRateSupported(PayloadRateI payloadRate);
}
