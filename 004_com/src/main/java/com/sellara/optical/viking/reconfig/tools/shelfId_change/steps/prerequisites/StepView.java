/*
 * Shows the opening instructions page of the shelf ID change reconfiguration, a prerequisites step
 * view. initializeStep builds the instruction pane and then calls initComponents. getInstrTextPane
 * creates the pane once, from a hard-coded HTML text that lists how to use the tool's navigation,
 * step list, progress bar and disabled-button tooltips, and ends with a warning about traffic
 * loss. Later calls return the same cached pane.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.prerequisites.PrerequisitesStepView;

import javax.swing.JEditorPane;

/**
 * this class is a step view for the shelf id change reconfiguration. It puts up a text page describing the procedure.
 */
public class StepView extends PrerequisitesStepView {

    /**
     * the class constructor.
     *
     * @param controller
     *            the reconfig controller instance.
     */
    public StepView(ReconfigController controller) {
        super(controller);
    }

    /**
     * The pane is built before initComponents runs, so the inherited layout code finds
     * instrTextPane already set rather than null.
     */
    public void initializeStep(ReconfigController aReconfigContainer) {
        getInstrTextPane();
        initComponents();
    }

    @Override
    protected JEditorPane getInstrTextPane() {
        // The pane is built only on the first call and cached in the inherited instrTextPane
        // field. Later calls skip the text assembly and return the same component.
        if (instrTextPane == null) {
            StringBuffer tempStringBuffer = new StringBuffer();
            tempStringBuffer.append("Welcome to the GUI portion of the Shelf ID Change Reconfiguration ").append(
                    "procedure. This tool will guide you through a number of steps that automate the ").append(
                    "procedure. You should be aware of the following on screen features of the tool: ").append(
                    "<br>").append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">").append("<li>").append(
                    "The Next and Previous buttons are used to move between steps that are currently ").append(
                    "enabled.").append("</li>").append("<li>").append(
                    "You can select an enabled step by clicking on the step's title in the ").append(
                    "Reconfiguration Steps list.").append("</li>").append("<li>").append(
                    "The progress bar in the bottom left corner shows the progress of operations ").append(
                    "that are time consuming.").append("</li>").append("<li>").append(
                    "If a button is disabled (grayed out) the reason can be found by hovering ").append(
                    "the cursor over the button.").append("</li>").append("</ul>").append("<br>").append(
                    "<p>WARNING: Please read all instructions on each screen of this tool before ").append(
                    "clicking on any buttons on the screen. Failure to do so may result in traffic ").append(
                    "loss.").append("<br>");
            // Utils.getInstructionPane receives the assembled HTML markup, and the result becomes
            // the cached pane.
            instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
            instrTextPane.setText(tempStringBuffer.toString());
        }
        return instrTextPane;
    }
    

}
