package com.sellara.optical.viking.reconfig.fwk;

/**
 * One step of a reconfiguration tool: its title and the class of its panel.
 */
public class StepXmlData {

    private final String title;
    private final String className;

    public StepXmlData(String availability, String title, String className, String[] blockReasons) {
        this.title = title;
        // Must name a ReconfigInterface with a public constructor taking ReconfigController;
        // StepListEntry builds it by reflection.
        this.className = className;
    }

    public String getTitle() {
        return title;
    }

    public String getClassName() {
        return className;
    }
}
