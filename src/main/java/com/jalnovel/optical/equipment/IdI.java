package com.jalnovel.optical.equipment;

public interface IdI
{
    /**
     * Raw id values.
     */
    int[] getValue();

    int getSlot();

    /**
     * the subslot is 1 based
     */
    int getSubSlot();

    /**
     * the subslot might have negative number for release 11 and above use this only for the concatenation of AID
     */
    int getSubSlotForRelease11AndAbove();

    /**
     * Port part of the id.
     */
    int getPort();

    int getShelfId();

    void setShelfId(int id);

    /* shelf id in multi node */
    int getShelfNumber();

    void setShelfNumber(int shelfNum);

    String getType();

    String getId();

    IdI getHLinkId();

    String getHLinkDisplay();

    String getSlotString();

    String getPortString();

    String getPayLoadString();

    String getTL1Port();

    int getSubPort();

    int[] getChannels();

    IdI getPayId();

    /**
     * Primary shelf id, used on multi shelf nodes.
     */
    int getPrimaryShelfId(); // for multi shelf node

    String getDisplay();

    String getRootId();

    String getHLinkTL1();

    String getSLinkTL1();

    String getIdWithType();

    String getSubPortString();

    String getSubSlotString();
    
    /**
     * special method where we don't show sub slot when it is negative number for
     * remote equipment
     */
    String getSLinkTL1SubSlotWithPort();
}
