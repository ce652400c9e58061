package com.jalnovel.optical.viking.selfdescription;

/**
 * Model to store information about Network Element IP Address that Self
 * Description will be retrieved from
 * 
 */
final class RetrieveNeIPModel
{

    private String neIP = "";
    private boolean realNeIP = true;

    RetrieveNeIPModel()
    {

    }

    String getNeIP()
    {
        return neIP;
    }

    boolean isNeIP()
    {
        return realNeIP;
    }

    /**
     * A null address is stored as an empty string and marked not real, whatever isNeIP says.
     */
    void setNeIP(String anIP, boolean isNeIP)
    {
        if (anIP == null)
        {
            neIP = "";
            realNeIP = false;
        }
        else
        {
            neIP = anIP;
            realNeIP = isNeIP;
        }
    }

}
