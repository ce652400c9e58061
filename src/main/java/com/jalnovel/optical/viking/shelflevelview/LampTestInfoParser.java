package com.jalnovel.optical.viking.shelflevelview;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo.PecWithLed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;

/**
 * The LEDs of each PEC for the lamp test, read from data_model/equipment/ledinfo/&lt;PEC&gt;.xml
 * (one pecWithLed element) the first time the PEC is asked for.
 */
public final class LampTestInfoParser {

    private static final String LED_INFO_PATH = "data_model/equipment/ledinfo/";

    /**
     * Null results are cached too, so a missing or unreadable PEC file is looked for only once.
     */
    private static final Map<String, PecWithLed> ledInfo = new HashMap<String, PecWithLed>();

    private LampTestInfoParser() {
    }

    /** The LEDs of the PEC, or null when none are described. */
    public static synchronized PecWithLed getLedInfo(String pec) {
        if (!ledInfo.containsKey(pec)) {
            PecWithLed info = null;
            ClassLoader loader = LampTestInfoParser.class.getClassLoader();
            // A null stream means no file for the PEC; the stream is closed either way.
            try (InputStream in = loader.getResourceAsStream(LED_INFO_PATH + pec + ".xml")) {
                if (in != null) {
                    // A new JAXB context is made for each PEC read.
                    info = (PecWithLed) JAXBContext.newInstance(PecWithLed.class).createUnmarshaller().unmarshal(in);
                }
            } catch (Exception ex) {
                // A read error is printed and the PEC is cached as null, so it is not retried.
                System.err.println("Problem reading LED information of " + pec);
                ex.printStackTrace();
            }
            ledInfo.put(pec, info);
        }
        return ledInfo.get(pec);
    }
}
