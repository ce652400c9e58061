/*
 * Builds the prerequisites step view for the OTS conversion tool by replacing the parent's
 * instruction pane with tool-specific HTML text. initializeStep fills the pane before calling the
 * inherited initComponents. The pane is built only once and then kept in the inherited
 * instrTextPane field.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.prerequisites.PrerequisitesStepView;

import javax.swing.JEditorPane;

/**
 * Overrides only step initialization and the instruction pane; everything else comes from
 * PrerequisitesStepView.
 */
public class StepView extends PrerequisitesStepView {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a 'StepView' object.
     * 
     * @param controller
     *            - a reference to the reconfig controller
     */
    public StepView(ReconfigController controller) {

        super(controller);
    }

    /*
     * Initialize the view components for this step.
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {

        // Called for its side effect of filling instrTextPane before initComponents runs; the
        // returned pane is not used here, and the aReconfigContainer argument is ignored.
        getInstrTextPane();
        initComponents();
    }

    /**
     * This method overrides the method in the parent class in order to provide
     * specific instructions for this step.
     */
    @Override
    protected JEditorPane getInstrTextPane() {

        // Because of the null check, the HTML is built on the first call only; every later call
        // returns the cached pane unchanged.
        if (instrTextPane == null) {

            StringBuffer tempStringBuffer = new StringBuffer();

            // The text is HTML: the ul and li tags render as a bulleted list of four navigation
            // hints under the welcome sentence.
            tempStringBuffer
                    .append(
                            "Welcome to the GUI portion of the OTS Conversion Reconfiguration ")
                    .append(
                            "procedure. This tool will guide you through a number of steps that automate the ")
                    .append(
                            "procedure. You should be aware of the following on screen features of the tool: ")
                    .append("<br>")
                    .append(
                            "<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">")
                    .append("<li>")
                    .append(
                            "The Next and Previous buttons are used to move between steps that are currently ")
                    .append("enabled.").append("</li>").append("<li>").append(
                            "You can select an enabled step by clicking on the step's title in the ")
                    .append("Reconfiguration Steps list.").append("</li>")
                    .append("<li>").append(
                            "The progress bar in the bottom left corner shows the progress of operations ").append(
                            "that are time consuming.").append("</li>")
                    .append("<li>").append(
                            "If a button is disabled (grayed out) the reason can be found by hovering ").append(
                            "the cursor over the button.").append("</li>")
                    .append("</ul>");

            // The br puts a break between the list and the warning paragraph that follows.
            tempStringBuffer.append("<br>");
            tempStringBuffer
                    .append(
                            "<p>WARNING: Please read all instructions on each screen of this tool before ")
                    .append(
                            "clicking on any buttons on the screen. Failure to do so may result in traffic ")
                    .append("loss.").append("<br>");

            // Utils.getInstructionPane creates the pane from the finished HTML string, and the
            // pane is stored in the shared field.
            instrTextPane = Utils
                    .getInstructionPane(tempStringBuffer.toString());

            instrTextPane.setText(tempStringBuffer.toString());

        }

        return instrTextPane;
    }

}
