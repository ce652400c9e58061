package com.jalnovel.optical.viking.reconfig.tl1;

import java.util.LinkedHashMap;

/**
 * One line of a TL1 response, held as parameter name and value pairs.
 */
public class TL1ResponseLine {

    /**
     * LinkedHashMap keeps the parameters in the order they were added; adding a name again
     * replaces its value but keeps its place.
     */
    public LinkedHashMap<String, String> parms = new LinkedHashMap<String, String>();

    public void addParm(String name, String value) {
        parms.put(name, value);
    }

    /**
     * @return the value of the parameter, or null if the line does not hold it
     */
    public String getParm(String name) {
        return parms.get(name);
    }

    public void delParm(String name) {
        parms.remove(name);
    }

    @Override
    public String toString() {
        return parms.toString();
    }
}
