/*
 * Reads lists of alarm class names from the network element's self-description, with one public
 * method per shelf operation mode. Each method names its own self-description path, and all of
 * them go through getAlarmClasses. That method returns an empty list rather than null when the
 * self-description or the path is absent, so callers can iterate the result directly.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.selfdescription;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads from the network element's self-description the alarm classes that have alarm profiles,
 * for each shelf operation mode.
 */
public class AlarmProfileDataAdapter implements AlarmProfileConstantI {

    private final Viking product;

    public AlarmProfileDataAdapter(Viking product) {
        this.product = product;
    }

    /**
     * @return the alarm classes listed at the path, none when the self-description lacks them
     */
    private List<String> getAlarmClasses(String path) {
        // The product's shelf model is cast to ShelfModel. Any other implementation fails here
        // with ClassCastException.
        NESelfDescription sd = ((ShelfModel) product.getShelfModel()).getNESelfDescriptionData();
        // The SDRequest is skipped when the self-description is null, which leaves classes null.
        List<String> classes = sd == null ? null : new SDRequest(sd).getListOfString(path);
        // A list found at the path is returned as SDRequest gave it. Only a null result is
        // replaced by a new empty list.
        return classes == null ? new ArrayList<String>() : classes;
    }

    public List<String> getAlarmProfileTypesForSONET() {
        return getAlarmClasses(SD_PATH_ALARM_CLASSES_SUPOORTED_SONET);
    }

    public List<String> getAlarmProfileTypesForCPLSONET() {
        return getAlarmClasses(SD_PATH_ALARM_CLASSES_SUPOORTED_CPL_SONET);
    }

    public List<String> getAlarmProfileTypesForSDH() {
        return getAlarmClasses(SD_PATH_ALARM_CLASSES_SUPOORTED_SDH);
    }

    public List<String> getAlarmProfileTypesForSDHJ() {
        return getAlarmClasses(SD_PATH_ALARM_CLASSES_SUPOORTED_SDHJ);
    }

    public List<String> getAlarmProfileTypesForHD() {
        return getAlarmClasses(SD_PATH_ALARM_CLASSES_SUPOORTED_HD);
    }
}
