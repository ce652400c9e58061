package com.jalnovel.tnui.comms;

/**
 * This interface has method to convert data between TL1 and JSONs, that is
 * used in the communication between the TNUI application and the TL1 REST Service.
 *
 */
public interface TL1RestServiceAdapterI
{
    /**
     * Transform a string from Tl1 format into a JSON format using in the TNUI
     * application.
     *
     * @param tl1 - a string representing a TL1 command
     * @return a string representing a TL1 command in JSON format
     */
    @Deprecated
    public abstract String fromTL1toJSON(String tl1);

    /**
     * Transform a string from Tl1 format into a JSON format using in the TNUI
     * application.
     *
     * @param tl1 - a string representing a TL1 command
     * @param username - the user name to send along with the command to the TL1 REST service.
     * @return a string representing a TL1 command in JSON format
     */ 
    public abstract String fromTL1toJSONwithUsername(String tl1, String username);
    
    /**
     * Transform a string from a JSON format, returned after a call to the TL1
     * REST Service and change it to regular TL1 format.
     *
     * @param json - a string in JSON format
     * @return a string with the result of a call to the TL1 REST Service in TL1 format
     */
    public abstract String fromJSONtoTL1(String json);

}
