/*
 * Shows the prerequisites step of a reconfiguration tool: a panel with a scrolling HTML
 * instruction pane and one confirm button. The controller given to the constructor is kept and
 * used for refreshing, button placement, click logging and step completion. Components are built
 * lazily by their getters, and the panel gets its layout only when initializeStep runs. The button
 * is handed to the controller by refreshButtons rather than laid out in this panel. Clicking it
 * logs the click, marks the step successful and unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StepView
    extends JPanel
    implements ReconfigInterface
{
    private static final long serialVersionUID = 1L;
    private ReconfigController reconfigController = null;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton confirmCompletionButton;

    /**
     * Only stores the controller; no Swing components exist until initializeStep calls
     * initComponents.
     */
    public StepView(ReconfigController aReconfigContainer)
    {
        this.reconfigController = aReconfigContainer;
    }

    /**
     * The getter calls come first so the fields are set before the layout refers to them; the
     * button is built here but only the scroll pane is placed in the layout.
     */
    private void initComponents()
    {
        getInstrScrollPane();
        getConfirmCompletionButton();
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // In Swing, -2 is GroupLayout.PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE, so the pane stays fixed at 610 wide after a 19-pixel gap and the
        // trailing gap absorbs any extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(19, 19, 19).addComponent(this.instrScrollPane, -2, 610,
                        -2).addContainerGap(-1, 32767)));
        // Vertically the same pattern applies: a 20-pixel top gap, a fixed height of 390, and a
        // stretchable gap below.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addComponent(this.instrScrollPane, -2, 390,
                        -2).addContainerGap(-1, 32767)));
    }

    public void refreshScreen()
    {
        // The controller is told the panel was refreshed before this panel repaints.
        this.reconfigController.setRefreshPanelDate();
        repaint();
    }

    public void refreshButtons()
    {
        // Because the getter caches the button, each call passes the same instance with its single
        // listener.
        this.reconfigController.addButton(getConfirmCompletionButton());
    }

    /**
     * The argument is not used; the controller stored by the constructor is the one used later.
     */
    public void initializeStep(ReconfigController aReconfigContainer)
    {
        initComponents();
    }

    public void closeDialogs()
    {
    }

    public void validateScreen()
    {
    }

    /**
     * Built once; later calls return the cached pane and keep the text pane already inside it.
     */
    private JScrollPane getInstrScrollPane()
    {
        if (this.instrScrollPane == null)
        {
            this.instrScrollPane = new JScrollPane();
            this.instrScrollPane.setBorder(null);
            if (this.instrTextPane == null)
            {
                // The instructions are assembled as HTML, with list items and paragraph tags, for
                // the editor pane.
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("Welcome to the GUI portion of the CPL to 6500 TIDc Primaryship Reconfiguration ")
                        .append("procedure. This tool will guide you through a number of steps that automate the ")
                        .append("procedure. You should be aware of the following on screen features of the tool: ")
                        .append("<br>").append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">").append("<li>")
                        .append("The Next and Previous buttons are used to move between steps that are currently ")
                        .append("enabled.").append("</li>").append("<li>")
                        .append("You can select an enabled step by clicking on the step's title in the ")
                        .append("Reconfiguration Steps list.").append("</li>").append("<li>")
                        .append("The progress bar in the bottom left corner shows the progress of operations ")
                        .append("that are time consuming.").append("</li>").append("<li>")
                        .append("If a button is disabled (grayed out) the reason can be found by hovering ")
                        .append("the cursor over the button.").append("</li>").append("</ul>")
                        .append("<p>PREREQUISITE: This tool should not be used until and unless the CPL to ")
                        .append("6500 TIDc Primaryship CAP document available from Acme Systems Engineering ")
                        .append("team has been read and completed up to the point where instructed to launch ")
                        .append("this reconfiguration tool. Failure to do so may result in traffic loss.</p>")
                        .append("<br>")
                        .append("<p>WARNING: Please read all instructions on each screen of this tool before ")
                        .append("clicking on any buttons on the screen. Failure to do so may result in traffic ")
                        .append("loss.").append("<br>");
                // The same string is also set as the pane's text on the next line.
                this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                this.instrTextPane.setText(tempStringBuffer.toString());
            }
            this.instrScrollPane.setViewportView(this.instrTextPane);
        }
        return this.instrScrollPane;
    }

    /**
     * Lazily creates the button on first use, so only one action listener is ever attached.
     */
    private JButton getConfirmCompletionButton()
    {
        if (this.confirmCompletionButton == null)
        {
            String label = "Confirm completion";
            this.confirmCompletionButton = new JButton();
            this.confirmCompletionButton.setText("Confirm completion");
            this.confirmCompletionButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The click is logged before the step is processed.
                    StepView.this.reconfigController.logButtonClickedMsg("Confirm completion");
                    StepView.this.processConfirmCompletionButton(evt);
                }
            });
        }
        return this.confirmCompletionButton;
    }

    private void processConfirmCompletionButton(ActionEvent evt)
    {
        // The step is reported successful first, then the following step is unblocked.
        this.reconfigController.stepSuccess();
        this.reconfigController.unblockNextStep();
    }
}
