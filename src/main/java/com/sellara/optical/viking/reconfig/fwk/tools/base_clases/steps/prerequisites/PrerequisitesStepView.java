/*
 * A SWING PANEL FOR THE WIZARD'S INITIAL STEP. IT SHOWS FIXED HTML INSTRUCTIONS IN A SCROLL PANE
 * AND HOLDS THE CONTROLLER'S NEXT BUTTON DISABLED UNTIL THE USER PRESSES "CONFIRM COMPLETION".
 * INITIALIZESTEP BUILDS THE LAZILY CREATED COMPONENTS AND LAYS THEM OUT ONCE. REFRESHBUTTONS GIVES
 * THE CONFIRM BUTTON TO THE CONTROLLER, AND REFRESHSCREEN DISABLES NEXT AGAIN. PRESSING THE BUTTON
 * ENABLES NEXT, REPORTS SUCCESS AND UNBLOCKS THE NEXT STEP. ALL OF THIS GOES THROUGH THE
 * CONTROLLER THAT WAS GIVEN TO THE CONSTRUCTOR.
 */
package com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.prerequisites;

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

public class PrerequisitesStepView 
        extends JPanel
        implements ReconfigInterface
{
    private static final long serialVersionUID = 1L;
    
    /**
     * THIS IS SET ONLY IN THE CONSTRUCTOR AND IS NOT CHECKED FOR NULL. EVERY CONTROLLER CALL,
     * INCLUDING THE ONE FROM THE BUTTON LISTENER, GOES THROUGH IT.
     */
    private ReconfigController reconfigController = null;
    /**
     * THIS FLAG LETS INITLAYOUT BUILD THE GROUPLAYOUT ONLY ONCE, EVEN WHEN INITIALIZESTEP RUNS
     * MORE THAN ONCE.
     */
    protected boolean layoutInitialized = false;
    /**
     * THESE COMPONENTS STAY NULL UNTIL THEIR GETTERS CREATE THEM, SO OTHER CODE SHOULD READ THEM
     * THROUGH THE GETTERS.
     */
    protected JScrollPane instrScrollPane;
    protected JEditorPane instrTextPane;
    private javax.swing.JButton confirmCompletionButton;
 
    
    /****************************************************************
    *      
    *      C O N S T R U C T O R
    *
    ****************************************************************/
    public PrerequisitesStepView(ReconfigController controller)
    {
        // SAVE A REFERENCE TO THE RECONFIG CONTROLLER
        this.reconfigController = controller;
    }
    
    
    /****************************************************************
     *      
     *      P U B L I C   M E T H O D S   (BORROWED FROM ReconfigInterface)
     *
     ****************************************************************/
    public void validateScreen()
    {
    }
    
    protected void initComponents()
    {
        // THE GETTERS MUST RUN BEFORE INITLAYOUT, BECAUSE INITLAYOUT READS THE INSTRSCROLLPANE
        // FIELD DIRECTLY RATHER THAN THROUGH ITS GETTER.
        getInstrTextPane();
        getInstrScrollPane();
        getConfirmCompletionButton();
        // THE CONFIRM BUTTON IS NOT ADDED TO THIS PANEL'S LAYOUT. IT APPEARS ONLY WHEN
        // REFRESHBUTTONS HANDS IT TO THE CONTROLLER.
        initLayout();
        
        // DISABLE THE NEXT BUTTON BY DEFAULT TILL PREREQUISITES ARE CONFIRMED COMPLETE
        this.reconfigController.enableNextButtonDuringInitialStep(false, "Need to confirm the step completion");
    }

    /**
     * THE CONTROLLER PASSED IN HERE IS NOT USED; THE PANEL USES THE ONE FROM THE CONSTRUCTOR. A
     * SECOND CALL REUSES THE EXISTING COMPONENTS BUT DISABLES NEXT AGAIN.
     */
    public void initializeStep(ReconfigController aReconfigContainer)
    {
        initComponents();
        
    }

    public void refreshButtons()
    {
        // THE GETTER CREATES THE BUTTON ON ITS FIRST USE, SO THIS WORKS EVEN BEFORE
        // INITIALIZESTEP. EACH CALL HANDS OVER THE SAME BUTTON INSTANCE.
        this.reconfigController.addButton(this.getConfirmCompletionButton());
    }

    public void refreshScreen() 
    {
        this.reconfigController.setRefreshPanelDate();
    
        // AFTER THE REPAINT, NEXT IS DISABLED AGAIN. ANY REFRESH, EVEN ONE AFTER A CONFIRMATION,
        // MEANS THE USER MUST CONFIRM COMPLETION ONCE MORE.
        repaint();
        
        // DISABLE THE NEXT BUTTON BY DEFAULT TILL PREREQUISITES ARE CONFIRMED COMPLETE
        this.reconfigController.enableNextButtonDuringInitialStep(false, "Need to confirm the step completion");
    }

    
    /****************************************************************
     *      
     *      P U B L I C   M E T H O D S 
     *
     ****************************************************************/
    public void closeDialogs()
    {
        // DO NOTHING
    }
    
    
    /****************************************************************
     *      
     *      P R O T E C T E D   M E T H O D S
     *
     ****************************************************************/
    protected void initLayout()
    {
        if (this.layoutInitialized == false)
        {
            // THE FLAG IS SET BEFORE THE LAYOUT IS BUILT, SO LATER CALLS LEAVE THE FIRST LAYOUT IN
            // PLACE.
            this.layoutInitialized = true;
    
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
    
            // HORIZONTALLY THERE IS A 19 PX GAP, THEN THE SCROLL PANE FIXED AT 610 PX (MINIMUM,
            // PREFERRED AND MAXIMUM ALL AT PREFERRED SIZE), THEN A GAP THAT STRETCHES UP TO
            // SHORT.MAX_VALUE TO TAKE ANY SPARE WIDTH.
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                            .addGap(19, 19, 19)
                            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    );
    
            // VERTICALLY THE SAME PATTERN APPLIES: A 20 PX TOP GAP, A FIXED 390 PX HEIGHT, AND A
            // GAP THAT STRETCHES BELOW.
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                            .addGap(20, 20, 20)
                            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    );
    
        }
    }


    protected JScrollPane getInstrScrollPane()
    {
        if (instrScrollPane == null)
        {
            instrScrollPane = new JScrollPane();

            //GOT RID OF THE BORDER
            instrScrollPane.setBorder(null);
            
            // THE TEXT PANE MUST EXIST BEFORE IT IS SET AS THE VIEWPORT VIEW. CALLING THE GETTER
            // HERE LETS THIS METHOD WORK NO MATTER WHICH GETTER RUNS FIRST.
            if(instrTextPane == null)
                getInstrTextPane();
            instrScrollPane.setViewportView(instrTextPane);
        }

        return instrScrollPane;
    }
    
    protected JEditorPane getInstrTextPane()
    {
        if (instrTextPane == null)
        {
            StringBuffer tempStringBuffer = new StringBuffer();
            
            // THE TEXT IS BUILT AS HTML FRAGMENTS: AN INTRODUCTION, A BULLET LIST OF THE SCREEN
            // FEATURES AND A WARNING PARAGRAPH.
            tempStringBuffer.append("You are using the reconfiguration wizzard.")
                            .append("This tool will guide you through a number of steps that automate a ")
                            .append("procedure. You should be aware of the following on screen features of the tool: ")
                            .append("<br>");

            tempStringBuffer.append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">")
                            .append("<li>")
                            .append("The Next and Previous buttons are used to move between steps that are currently ")
                            .append("enabled.")
                            .append("</li>")
                            .append("<li>")
                            .append("You can select an enabled step by clicking on the step's title in the ")
                            .append("Reconfiguration Steps list.")
                            .append("</li>")
                            .append("<li>")
                            .append("The progress bar in the bottom left corner shows the progress of operations ")
                            .append("that are time consuming.")
                            .append("</li>")
                            .append("<li>")
                            .append("If a button is disabled (grayed out) the reason can be found by hovering ")
                            .append("the cursor over the button.")
                            .append("</li>")
                            .append("</ul>")
                            .append("<br>");
            
            tempStringBuffer
                .append("<p>WARNING: Please read all instructions on each screen of this tool before ")
                .append("clicking on any buttons on the screen. Failure to do so may result in traffic ")
                .append("loss.")
                .append("<br>");
            
            instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
            
            // SETTEXT ON A JEDITORPANE REPLACES ITS WHOLE CONTENT, SO THE PANE ENDS UP SHOWING
            // THIS STRING.
            instrTextPane.setText(tempStringBuffer.toString());
            
        }

        return instrTextPane;
    }
    
    protected JButton getConfirmCompletionButton ()
    {
        if (confirmCompletionButton == null)
        {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            // THE LISTENER IS ATTACHED ONLY ONCE, WHEN THE BUTTON IS CREATED, SO REPEATED GETTER
            // CALLS DO NOT ADD DUPLICATE LISTENERS.
            confirmCompletionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    reconfigController.logButtonClickedMsg("Confirm completion");
                    // THE CLICK IS LOGGED FIRST. THE HANDLER THEN ENABLES NEXT, REPORTS STEP
                    // SUCCESS AND UNBLOCKS THE NEXT STEP, IN THAT ORDER, WITHOUT READING THE
                    // EVENT. NOTHING DISABLES THE BUTTON, SO ANOTHER PRESS REPEATS ALL THREE
                    // CALLS.
                    processConfirmCompletionButton(evt);
                }
            });
            
        }
        return confirmCompletionButton;
    }    
    
    
    
    /****************************************************************
     *      
     *      P R I V A T E   M E T H O D S
     *
     ***************************************************************/
    private void processConfirmCompletionButton(java.awt.event.ActionEvent evt) 
    {
        // INITIAL STEP HAS BEEN CONFIRMED COMPLETE SO ENABLE THE NEXT BUTTON
        this.reconfigController.enableNextButtonDuringInitialStep(true, 
                null);
        
        // INITIAL STEP COMPLETED SUCCESSFULLY
        this.reconfigController.stepSuccess();
        
        // ALLOW PROGRESSION TO THE NEXT STEP
        this.reconfigController.unblockNextStep();
    }
    
}
