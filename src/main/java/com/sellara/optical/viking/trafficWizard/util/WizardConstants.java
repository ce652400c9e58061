package com.sellara.optical.viking.trafficWizard.util;

/**
 * The separators the traffic wizard builds its TL1 values and texts with, and the labels of its
 * dialog buttons.
 */
public interface WizardConstants {

    String COLON = ":";
    String COMMA = ",";
    String EMPTY_STR = "";
    String EQUAL = "=";
    String HYPHEN = "-";
    String SEMI_COLON = ";";
    String SPACE = " ";

    String INVALID_CONFIGURATION = "Invalid Configuration";

    /**
     * Button labels of the wizard dialogs. getLabelName gives the text on the button, which is not
     * the constant name, for example "Cancel" for CANCEL.
     */
    enum WizardLabel {
        OK("OK"), CANCEL("Cancel"), APPLY("Apply"), HELP("Help");

        private final String labelName;

        WizardLabel(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
