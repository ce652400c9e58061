/*
 * Builds the Swing panel for a supervisory channel repeater-address query. It has a collapsible
 * filter area of combo boxes and buttons, a result table, a request/response text area and a Save
 * As row. Widgets are created lazily by getters that cache them in fields. Several getters consult
 * the optional SCQueryController to fill lists, set renderers and supply the table model, so the
 * controller must be assigned before the filter panel is built. populateSupervisoryChannelComboBox
 * stores the equipment model that later repeater-address retrievals reuse, and those retrievals
 * report back to the controller through one shared ScAddressesModel.
 */
package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.tooltip.JMultiLineToolTip;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.sm.utils.DefaultCellRenderer;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryResourceI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.NumberEntryField;
import com.jalnovel.tnui.widgets.UpdatePanel;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;

/**
 * The Class SCQueryView.
 */
public class SCQueryView extends JPanel implements SCQueryResourceI

{

    /**
     * Bottom row holding the Save As button; built lazily by getJPanel4 and placed in grid row 3
     * by initialize.
     */
    private JPanel ivjJPanel4 = null;

    /**
     * Titled panel that wraps displayWindow in a scroll pane; created eagerly and placed in grid
     * row 2 by initialize.
     */
    private JPanel requestResponsePanel = new JPanel();

    /**
     * Scroll pane around the result table. This getter and the table getter call each other, and
     * each assigns its field before the nested call, so the pair is built exactly once.
     */
    private JScrollPane ivjJScrollPane1 = null;

    /**
     * Result table; its model comes from the controller when one is present, otherwise it keeps
     * its own default model.
     */
    private com.jalnovel.common.widgets.table.BasicTable ivjScrollPaneTable = null;

    /**
     * Optional controller. It is null with the no-argument constructor, and then the getters skip
     * populating lists, setting renderers and installing the table model.
     */
    private SCQueryController scController = null;

    private JButton saveAsButton = null;

    /**
     * Start button; it is added to both getJPanel1 and getJPanel3, and since a Swing component
     * keeps only its last parent it ends up in getJPanel3.
     */
    private javax.swing.JButton startButton = null;

    private javax.swing.JButton cancelButton = null;

    private JButton clearButton = null;

    private JLabel ivjJLblSupervisoryChannel = null;

    private JLabel timeOut = null;

    private JLabel ivjJLblDirection = null;

    private JLabel ivjJLblDevType = null;

    private JLabel ivjJLblConfirmationCode = null;

    private JLabel ivjJLblResponseLevel = null;

    private JLabel ivjJLblNumberOfRetries = null;

    private JLabel ivjJLblCurrentPowerConfig = null;

    private JLabel ivjJLblNewPowerConfig = null;

    private javax.swing.JPanel ivjJTopPanel = null;

    /**
     * Filter row 1: device type, repeaters, the hidden new power config box and the Start button.
     */
    private javax.swing.JPanel ivjJPanel3 = null;

    /**
     * Filter row 2: command code, direction, response level, retries, time out and the Cancel
     * button.
     */
    private javax.swing.JPanel ivjJPanel2 = null;

    /**
     * Filter row 0: supervisory channel selector, the provision check box and the hidden current
     * power config field.
     */
    private javax.swing.JPanel ivjJPanel1 = null;
    
    /**
     * Retry count entry, limited to 0..5 by its getter and set to 3 by initialize.
     */
    private NumberEntryField numberOfRetriesTextField = null;

    private javax.swing.JTextField currentPowerConfigTextField = null;

    /**
     * Address model created on the first retrieveRepeaterAddress call and reused afterwards, so
     * the controller is registered as its listener only once.
     */
    private ScAddressesModel scAddressModel;

    /**
     * Multi-select repeater list. The checked entries are held in the controller's repeater
     * listener, not in this combo box's selection.
     */
    private JComboCheckBox repeaterComboBox = null;

    private JComboBox ivjJCmbDirection = null;

    private JComboBox ivjJCmbDevType = null;

    private JComboBox ivjJCmbNewPowerConfig = null;

    private JComboBox ivjJCmbCompletionCode = null;

    private JComboBox ivjJCmbResponseLevel = null;

    private JComboBox ivjJCmbSC = null;

    /**
     * Time-out choices stored as the strings "2" to "30", preselected to "15".
     */
    private JComboBox timeOutCmb = null;

    private JLabel ivjJLblRepeaters = null;

    private UpdatePanel ivjRefreshPanel = null;

    private JCheckBox jProvisionSettingsCheck = null;
    
    /**
     * Equipment model captured by populateSupervisoryChannelComboBox.
     * updateRepeaterAddressComboBox and retrieveRepeaterAddress read it, so that method must have
     * run with a controller before either of them.
     */
    private EquipmentModelI eqpModel;
    
    /**
     * Collapsible filter area, built in the constructor before initialize places it in grid row 0.
     */
    private JFilterPanel filterPanel;
    
    /**
     * Request/response text shown inside requestResponsePanel; callers reach it through
     * getDisplayWindow.
     */
    private JTextArea displayWindow = new JTextArea();

    /** The font. */
    private final Font font = new Font("sansserif", Font.PLAIN, 12);
    
    /**
     * JFilterPanel reads only the length of this array. Five entries make its level 5; a null or
     * empty array would leave the filter area without rows.
     */
    private String[] labelObj = { "Supervisory Channel:", "Repeater:", "Direction:", "Command Code:",
            "Number of Retries:" };

    /**
     * Lays out the three filter rows in a GridBag subPanel and can show that subPanel under a
     * BirdBeak header carrying the filter title. It also snapshots the current filter choices into
     * a string list and builds a caption that summarizes the repeater, direction and command code
     * selections.
     */
    class JFilterPanel extends JPanel
    {
        protected boolean         enableBirdBeak = true;

        private BirdBeak          birdBeak;

        protected JPanel          subPanel;
        
        protected GridBagConstraints birdbeakC = new GridBagConstraints();
        
        protected GridBagConstraints btnC    ;
        
        /**
         * Number of labels passed to the constructor; stays 0 when none are given.
         */
        protected int             level = 0;

        protected int             changed = 0;

        /**
         * Snapshot taken by setSelectedFilter. It is null until the first call and again after
         * clearSelectedFilter.
         */
        private List<String>            selectedFilterList;

        private String            title = "SC Query";

        /**
         * The title is stored first because initializeBirdBeak uses it as the header text. The
         * third argument is passed to initializeBirdBeak as its enable flag, so true shows the
         * BirdBeak and false adds subPanel directly. With null or empty labels the method returns
         * before any row is added, leaving subPanel empty.
         */
        public JFilterPanel(String newTitle, Object[] newLabels, boolean disableBirdbeak)
        {
            title = newTitle;
            setLayout(new BorderLayout());
            subPanel = new JPanel(new GridBagLayout());
            
            initializeBirdBeak(disableBirdbeak);

            if(newLabels == null || newLabels.length == 0)
            {
                return;
            }

            level = newLabels.length;

            changed = 0;

            // Rows stack top to bottom: getJPanel1 at row 0, getJPanel3 at row 1 and getJPanel2 at
            // row 2. getJPanel1 must be built before getJPanel3, because both add the Start button
            // and the device type widgets and the later add moves them into getJPanel3.
            GridBagConstraints gbC = compConstraints();
            gbC.gridy=0;
            subPanel.add(getJPanel1(), gbC);
            gbC.gridy=1;
            subPanel.add(getJPanel3(), gbC);
            gbC.gridy=2;
            subPanel.add(getJPanel2(), gbC);
            gbC.gridy=3;
        }
        

        /**
         * Passes true, so panels made with this form show the BirdBeak header.
         */
        public JFilterPanel(String newtitle, Object[] newLabels)
        {
            this(newtitle, newLabels, true);
        }
        
        /**
         * When the flag is false, subPanel goes straight into the North slot. Otherwise subPanel
         * is attached to a new BirdBeak titled with the title, and the BirdBeak takes the North
         * slot instead.
         */
        protected void initializeBirdBeak(boolean enable) {
            if(!enable){
                add("North", subPanel);
                return;
            }
            birdBeak = getBirdBeak();
            if(birdBeak != null && subPanel!= null)
            {
                birdBeak.setComponent(subPanel);
                birdBeak.setText(title);
                add("North",birdBeak);
            }
        }
        
        /**
         * Returns a new BirdBeak on each call whose tooltips are JMultiLineToolTip instances, so
         * long tooltip text can span several lines.
         */
        BirdBeak getBirdBeak()
        {
        	
            BirdBeak beak = new BirdBeak()
            {
                public JToolTip createToolTip()
                {
                    return new JMultiLineToolTip();
                }
            };
            return beak;
        }

        /**
         * Rebuilds the list in this order: supervisory channel, first checked repeater, direction,
         * device type, retry text. With no channel selected the list is left empty rather than
         * null. Skipped entries shift later positions; for example, with no direction selected the
         * device type moves from index 3 to index 2.
         */
        public void setSelectedFilter()
        {
            selectedFilterList = new ArrayList();
            if( getSupervisoryChannelComboBox().getSelectedItem() != null )
            {
                selectedFilterList.add(getSupervisoryChannelComboBox().getSelectedItem().toString() );
            }else
            {
                return;
            }
            if( getRepeaterComboBox().getSelectedItem() != null )
            {
                // For the repeater, the stored value is the controller's first checked item rather
                // than the combo box selection, and it is "" when nothing is checked.
                selectedFilterList.add(getRepeaterComboBox().getSelectedCheckBoxItems(0) );
            }
            
            if( getDirectionComboBox().getSelectedItem() != null )
            {
                selectedFilterList.add(getDirectionComboBox().getSelectedItem().toString() );
            }
            selectedFilterList.add(getDevTypeComboBox().getSelectedItem().toString()  );
            selectedFilterList.add(getNumberOfRetriesTextField().getText()  );
            
        }

        public void clearSelectedFilter()
        {
            selectedFilterList = null;
        }

        /**
         * Returns null before the first setSelectedFilter call and after clearSelectedFilter.
         */
        public List<String> getSelectedFilter()
        {
            return selectedFilterList;
        }

        /**
         * Appends, in order, each label's text and its selection in parentheses, with no separator
         * after the title. With title "SC Query", a repeater label "R:" showing x, a direction
         * label "D:" showing y, no command code and a command code label "C:", the result is "SC
         * QueryR: (x) : D: (y) : C:()". An empty repeater or direction gives "():" with no spaces.
         */
        public String getBirdbeakCaption()
        {
            String filter = title;
            // A JCheckBox item is shown by its getText, because its toString describes the
            // component rather than its label.
            if(getRepeaterComboBox().getSelectedItem()!=null && getRepeaterComboBox().getSelectedItem() instanceof JCheckBox)
            {
                filter = filter+getJLblRepeaters().getText()+" ("+( ( JCheckBox )
                        getRepeaterComboBox().getSelectedItem() ).getText()+") : ";
            } else if( getRepeaterComboBox().getSelectedItem()!=null)
            {
                filter = filter+getJLblRepeaters().getText()+" ("+getRepeaterComboBox()
                        .getSelectedItem()+") : ";
            } else
            {
                filter = filter+getJLblRepeaters().getText()+"():";
            }
            if( getDirectionComboBox().getSelectedItem() != null )
            {
                filter = filter+getJLblDirection().getText()+" (" +
                		getDirectionComboBox().getSelectedItem().toString()+") : ";
            } else
            {
                filter = filter+getJLblDirection().getText()+"():";
            }
            if (getCommandCodeComboBox().getSelectedItem() != null )
            {
                filter = filter+getJLblCommandCode().getText()+" (" + getCommandCodeComboBox().
                		getSelectedItem().toString()+")  ";
            } else
            {
                filter = filter+getJLblCommandCode().getText()+"()";
            }

            
            
            return filter;
        }

        /**
         * Only prints an empty line to standard output.
         */
        public void close()
        {
            System.out.println();
        }

        /**
         * Hides subPanel without removing it or the BirdBeak.
         */
        public void dispose()
        {
            subPanel.setVisible(false);
        }
        
        /**
         * Shared constraints for the three rows: a 2-pixel inset on every side and west anchoring,
         * so the rows line up at the left edge.
         */
        private GridBagConstraints compConstraints() {
            int width=2;
            GridBagConstraints compGC = new GridBagConstraints();
            compGC.insets = new Insets(width,width,width,width);
            compGC.gridwidth = 1;
            compGC.gridheight= 1;
            compGC.anchor = GridBagConstraints.WEST;
            compGC.weightx = 2.0;
            compGC.weighty = 0.0;
            compGC.fill = GridBagConstraints.WEST;
            return compGC;
    	}
    }
    
    /**
     * Constructor.
     */
    public SCQueryView()
    {
        super();
        // The filter panel is built before initialize() because its constructor creates the combo
        // boxes and row panels that initialize() and the controller later reach through the
        // getters. Without a controller the combo boxes and the table are built empty.
        filterPanel = new JFilterPanel("SC Query", labelObj);
        initialize();
        setHelpIDs();
    }

    /**
     * Constructor with the controller of this view.
     */
    public SCQueryView(SCQueryController aController)
    {
        // The controller is assigned before the filter panel is built, because the combo box
        // getters that panel triggers fill lists and set renderers only when scController is
        // non-null.
        super();
        scController = aController;
        filterPanel = new JFilterPanel("SC Query", labelObj);
        initialize();
        setHelpIDs();
    }

    /**
     * Applies this window's fixed help id; destroy later passes null through the one-argument
     * overload.
     */
    public void setHelpIDs()
    {
        setHelpIDs( "sm.ome.r6.scquery.window" );
    }

    public void setHelpIDs(final String id)
    {
        HelpSystem.setHelpIDForAll(this, id);
    }

    /**
     * Add listSelectionListener
     */
    public void addListSelectionListener( final ListSelectionListener listener )
    {
        // The listener goes on the table's selection model, so it fires when the row selection
        // changes; removeListSelectionListener undoes this.
        getScrollPaneTable().getSelectionModel().addListSelectionListener(
                listener );
    }

    /**
     * Add tableMouseListener
     */
    public void addTableMouseListener( final MouseAdapter listener )
    {
        getScrollPaneTable().addMouseListener( listener );
    }

    /**
     * This method clears selected rows in Table
     */
    protected void clearSelection()
    {
        getScrollPaneTable().clearSelection();
    }

    /**
     * Method to destroy panel
     */
    protected void destroy()
    {
        // Tears the view down in order. It clears the help ids, empties the supervisory channel,
        // response level and time-out boxes, strips children and layouts from the containers, then
        // nulls many fields. Any getter called afterwards builds a fresh widget that is not placed
        // in any container.
        setHelpIDs( null );
        filterPanel.removeAll();
        if( ivjJCmbSC != null )
        {
            ivjJCmbSC.removeAllItems();
            ivjJCmbSC = null;
        }
        if( ivjJCmbResponseLevel != null )
        {
            ivjJCmbResponseLevel.removeAllItems();
            ivjJCmbResponseLevel = null;
        }
        if( timeOutCmb != null )
        {
            timeOutCmb.removeAllItems();
            timeOutCmb = null;
        }

        ivjJPanel4.removeAll();
        
        if( filterPanel != null )
        {
            filterPanel.removeAll();
            filterPanel.setLayout(null);
        }
        if( ivjJTopPanel != null )
        {
            ivjJTopPanel.removeAll();
            ivjJTopPanel.setLayout(null);
        }
        if( ivjJPanel2 != null )
        {
            ivjJPanel2.removeAll();
            ivjJPanel2.setLayout(null);
        }
        if( ivjJPanel3 != null )
        {
            ivjJPanel3.removeAll();
            ivjJPanel3.setLayout(null);
        }
        if( ivjJScrollPane1 != null )
        {
            ivjJScrollPane1.removeAll();
            ivjJScrollPane1.setLayout(null);
        }
        if( ivjRefreshPanel != null )
        {
            ivjRefreshPanel.removeAll();
            ivjRefreshPanel.setLayout(null);
        }
        // Detaches the filter, table, request/response and bottom rows from the view itself.
        removeAll();
        ivjJPanel4.setLayout(null);
       
        ivjJPanel2.setLayout(null);
        ivjJScrollPane1.setLayout(null);
        setLayout(null);
        ivjJPanel4 = null;
        
        ivjJScrollPane1 = null;
        ivjScrollPaneTable = null;
        scController = null;
        numberOfRetriesTextField = null;
        saveAsButton = null;
        clearButton = null;
       
        ivjJLblDirection = null;
        filterPanel = null;
        ivjJTopPanel = null;
        ivjRefreshPanel = null;
        ivjJPanel2 = null;
    }

    /**
     *getter for Start Button
     *@return the Start Button
     */
    protected javax.swing.JButton getStartButton()
    {
        // Built once and cached, with the shared font, bundle text and text placed left of any
        // icon. The Cancel, Clear and Save As getters follow the same pattern.
        if( startButton == null )
        {
            try
            {
                startButton = new javax.swing.JButton();
                startButton.setName( "StartButton" );
                startButton.setFont(font);
                startButton.setText(SCQueryBundle.getStringSafely("button.start"));
                startButton.setHorizontalTextPosition(SwingConstants.LEFT);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return startButton;
    }

    /**
     *Getter for Cancel Button
     *@return the Cancel Button
     */
    protected javax.swing.JButton getCancelButton()
    {
        if( cancelButton == null )
        {
            try
            {
                cancelButton = new javax.swing.JButton();
                cancelButton.setName( "CancelButton" );
                cancelButton.setFont(font);
                cancelButton.setText(SCQueryBundle.getStringSafely("button.cancel"));
                cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return cancelButton;
    }

    /**
     *Getter for Clear Button
     *@return the Clear Button
     */
    protected javax.swing.JButton getClearButton()
    {
        if( clearButton == null )
        {
            try
            {
                clearButton = new javax.swing.JButton();
                clearButton.setName("ClearButton");
                clearButton.setFont(font);
                clearButton.setText(SCQueryBundle.getStringSafely("button.clear"));
                clearButton.setHorizontalTextPosition(SwingConstants.LEFT);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return clearButton;
    }
    
    /**
     * getter for Save As Button
     *
     */
    protected JButton getSaveAsButton()
    {
        if( saveAsButton == null )
        {
            try
            {
                saveAsButton = new JButton();
                saveAsButton.setName("JButton3");
                saveAsButton.setFont(font);
                saveAsButton.setText(SCQueryBundle.getStringSafely("button.saveas"));
                saveAsButton.setHorizontalTextPosition(SwingConstants.LEFT);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return saveAsButton;
    }

    /**
     * @return javax.swing.JLabel
     */

    private JLabel getJLblSupervisoryChannel()
    {
        // Label getters build each label once with the shared font and bundle text. The texts from
        // getJLblRepeaters, getJLblDirection and getJLblCommandCode are also read by
        // getBirdbeakCaption.
        if( ivjJLblSupervisoryChannel == null )
        {
            try
            {
                ivjJLblSupervisoryChannel = new JLabel();
                ivjJLblSupervisoryChannel.setName("JLblDirection");
                ivjJLblSupervisoryChannel.setFont(font);
                ivjJLblSupervisoryChannel.setText(SCQueryBundle.getStringSafely("combobox.supervisorychannel.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblSupervisoryChannel;
    }

    private JLabel getJLblTimeOut()
    {
        if( timeOut == null )
        {
            try
            {
                timeOut = new JLabel();
                timeOut.setName("JLblTimeOut");
                timeOut.setFont(font);
                timeOut.setText(SCQueryBundle.getStringSafely("combobox.time_out.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return timeOut;
    }
    
    /**
     * @return javax.swing.JLabel
     */

    public JLabel getJLblDevType()
    {
        if( ivjJLblDevType == null )
        {
            try
            {
                ivjJLblDevType = new JLabel();
                ivjJLblDevType.setName("JLblRepeaters");
                ivjJLblDevType.setFont(font);
                ivjJLblDevType.setText(SCQueryBundle.getStringSafely("combobox.devtype.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblDevType;
    }

    /**
     * @return javax.swing.JLabel
     */

    public JLabel getJLblNewPowerConfig()
    {
        // Starts hidden, matching its hidden combo box; both stay invisible until a caller shows
        // them.
        if( ivjJLblNewPowerConfig == null )
        {
            try
            {
                ivjJLblNewPowerConfig = new JLabel();
                ivjJLblNewPowerConfig.setName("JLblNewPowerConfig");
                ivjJLblNewPowerConfig.setFont(font);
                ivjJLblNewPowerConfig.setText(SCQueryBundle.getStringSafely("combobox.newPowerConfig.label"));
                ivjJLblNewPowerConfig.setVisible(false);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblNewPowerConfig;
    }

    /**
     * @return javax.swing.JLabel
     */

    public JLabel getJLblCurrentPowerConfig()
    {
        // Starts hidden, like the current power config text field it labels.
        if( ivjJLblCurrentPowerConfig == null )
        {
            try
            {
                ivjJLblCurrentPowerConfig = new JLabel();
                ivjJLblCurrentPowerConfig.setName("JLblCurrentPowerConfig");
                ivjJLblCurrentPowerConfig.setFont(font);
                ivjJLblCurrentPowerConfig.setText(SCQueryBundle
                        .getStringSafely("textfield.currentPowerConfig.label"));
                ivjJLblCurrentPowerConfig.setVisible(false);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblCurrentPowerConfig;
    }
    /**
     *@return javax.swing.JLabel
     */

    public JLabel getJLblRepeaters()
    {
        if( ivjJLblRepeaters == null )
        {
            try
            {
                ivjJLblRepeaters = new JLabel();
                ivjJLblRepeaters.setName("JLblRepeaters");
                ivjJLblRepeaters.setFont(font);
                ivjJLblRepeaters.setText(SCQueryBundle.getStringSafely("combobox.repeaters.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblRepeaters;
    }

    /**
     * @return javax.swing.JLabel
     */
    private JLabel getJLblDirection()
    {
        if( ivjJLblDirection == null )
        {
            try
            {
                ivjJLblDirection = new JLabel();
                ivjJLblDirection.setName("JLblLocation");
                ivjJLblDirection.setFont(font);
                ivjJLblDirection.setText(SCQueryBundle.getStringSafely("combobox.direction.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblDirection;
    }

    /**
     * @return javax.swing.JLabel
     */

    private JLabel getJLblCommandCode()
    {
        if( ivjJLblConfirmationCode == null )
        {
            try
            {
                ivjJLblConfirmationCode = new JLabel();
                ivjJLblConfirmationCode.setName("JLblCommandCode");
                ivjJLblConfirmationCode.setFont(font);
                ivjJLblConfirmationCode.setText(SCQueryBundle.getStringSafely("combobox.command_code.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblConfirmationCode;
    }

    /**
     * @return javax.swing.JLabel
     */

    public JLabel getJLblResponseLevel()
    {
        if( ivjJLblResponseLevel == null )
        {
            try
            {
                ivjJLblResponseLevel = new JLabel();
                ivjJLblResponseLevel.setName("JLblResponseLevel");
                ivjJLblResponseLevel.setFont(font);
                ivjJLblResponseLevel.setText(SCQueryBundle.getStringSafely("combobox.response_amplitude.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblResponseLevel;
    }

    /**
     * @return javax.swing.JLabel
     */

    private JLabel getJLblNumberOfRetries()
    {
        if( ivjJLblNumberOfRetries == null )
        {
            try
            {
                ivjJLblNumberOfRetries = new JLabel();
                ivjJLblNumberOfRetries.setName("JLblNumberOfRetries");
                ivjJLblNumberOfRetries.setFont(font);
                ivjJLblNumberOfRetries.setText(SCQueryBundle
                        .getStringSafely("textfield.numberofretries.label"));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJLblNumberOfRetries;
    }

    /**
     * @return UpdatePanel
     */
    public UpdatePanel getUpdatePanel()
    {
        // Cached UpdatePanel with a 320x25 minimum size; setUpdateTime and setUpdatePanelEnabled
        // forward to it and build it on demand.
        if( ivjRefreshPanel == null )
        {
            try
            {
                ivjRefreshPanel = new UpdatePanel();
                ivjRefreshPanel.setName("RefreshPanel");
                ivjRefreshPanel.setMinimumSize(new java.awt.Dimension(320, 25));
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjRefreshPanel;
    }

    /**
     *@param updateTime
     */

    public void setUpdateTime( final Date updateTime )
    {
        getUpdatePanel().setDate( updateTime );
    }

//  @return javax.swing.JPanel
    public javax.swing.JPanel getJPanel2()
    {
        // Lays out five label/input pairs, with labels in row 0 and inputs in row 1 at columns 2
        // to 6: command code, direction, response level, retries and time out. Cancel goes in row
        // 1. The nested getJPanel2() calls return the field assigned at the top, so they do not
        // recurse.
        if( ivjJPanel2 == null )
        {
            try
            {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel1");
                ivjJPanel2.setLayout(new GridBagLayout());
                java.awt.GridBagConstraints constraintsJLblConfirmationCode = new java.awt.GridBagConstraints();
                constraintsJLblConfirmationCode.gridx = 2; constraintsJLblConfirmationCode.gridy = 0;
                constraintsJLblConfirmationCode.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblConfirmationCode.anchor=GridBagConstraints.WEST; constraintsJLblConfirmationCode.weightx = 2.0;
                constraintsJLblConfirmationCode.insets = new java.awt.Insets(0,0,0,10);
                getJPanel2().add(getJLblCommandCode(), constraintsJLblConfirmationCode);

                java.awt.GridBagConstraints constraintsJCmbCompletionCode = new java.awt.GridBagConstraints();
                constraintsJCmbCompletionCode.gridx = 2;
                constraintsJCmbCompletionCode.gridy = 1;
                constraintsJCmbCompletionCode.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbCompletionCode.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbCompletionCode.weightx = 2.0;
                constraintsJCmbCompletionCode.insets = new Insets(0,0,0,10);
                getJPanel2().add(getCommandCodeComboBox(), constraintsJCmbCompletionCode);

                 java.awt.GridBagConstraints constraintsJLblDirection = new java.awt.GridBagConstraints();
                constraintsJLblDirection.gridx = 3; constraintsJLblDirection.gridy = 0;
                constraintsJLblDirection.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblDirection.anchor=GridBagConstraints.WEST; constraintsJLblDirection.weightx = 2.0;
                constraintsJLblDirection.insets = new java.awt.Insets(0,0,0,10);
                getJPanel2().add(getJLblDirection(), constraintsJLblDirection);

                //direction
                java.awt.GridBagConstraints constraintsJCmbDirection = new java.awt.GridBagConstraints();
                constraintsJCmbDirection.gridx = 3;
                constraintsJCmbDirection.gridy = 1;
                constraintsJCmbDirection.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbDirection.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbDirection.weightx = 2.0;
                constraintsJCmbDirection.insets = new Insets(0,0,0,10);
                getJPanel2().add(getDirectionComboBox(), constraintsJCmbDirection);
                
                java.awt.GridBagConstraints constraintsJLblResponseLevel = new java.awt.GridBagConstraints();
                constraintsJLblResponseLevel.gridx = 4; constraintsJLblResponseLevel.gridy = 0;
                constraintsJLblResponseLevel.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblResponseLevel.anchor=GridBagConstraints.WEST; constraintsJLblResponseLevel.weightx = 2.0;
                constraintsJLblResponseLevel.insets = new java.awt.Insets(0,0,0,10);
                getJPanel2().add(getJLblResponseLevel(), constraintsJLblResponseLevel);

                

                java.awt.GridBagConstraints constraintsJCmbResponseLevel = new java.awt.GridBagConstraints();
                constraintsJCmbResponseLevel.gridx = 4;
                constraintsJCmbResponseLevel.gridy = 1;
                constraintsJCmbResponseLevel.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbResponseLevel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbResponseLevel.weightx = 2.0;
                constraintsJCmbResponseLevel.insets = new Insets(0,0,0,10);
                getJPanel2().add(getResponseLevelComboBox(), constraintsJCmbResponseLevel);

                java.awt.GridBagConstraints constraintsJLblNumberOfRetries = new java.awt.GridBagConstraints();
                constraintsJLblNumberOfRetries.gridx = 5; constraintsJLblNumberOfRetries.gridy = 0;
                constraintsJLblNumberOfRetries.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblNumberOfRetries.anchor=GridBagConstraints.WEST; constraintsJLblNumberOfRetries.weightx = 2.0;
                constraintsJLblNumberOfRetries.insets = new java.awt.Insets(0,0,0,10);
                getJPanel2().add(getJLblNumberOfRetries(), constraintsJLblNumberOfRetries);

                java.awt.GridBagConstraints constraintsJTxtNumberOfRetries = new java.awt.GridBagConstraints();
                constraintsJTxtNumberOfRetries.gridx = 5;
                constraintsJTxtNumberOfRetries.gridy = 1;
                constraintsJTxtNumberOfRetries.fill = java.awt.GridBagConstraints.WEST;
                constraintsJTxtNumberOfRetries.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJTxtNumberOfRetries.weightx = 2.0;
                constraintsJTxtNumberOfRetries.insets = new Insets(0,0,0,10);
                getJPanel2().add(getNumberOfRetriesTextField(), constraintsJTxtNumberOfRetries);

               

                java.awt.GridBagConstraints constraintsJLblTimeOut = new java.awt.GridBagConstraints();
                constraintsJLblTimeOut.gridx = 6; constraintsJLblTimeOut.gridy = 0;
                constraintsJLblTimeOut.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblTimeOut.anchor=GridBagConstraints.WEST; constraintsJLblTimeOut.weightx = 2.0;
                constraintsJLblTimeOut.insets = new java.awt.Insets(0,0,0,10);
                getJPanel2().add(getJLblTimeOut(), constraintsJLblTimeOut);

                java.awt.GridBagConstraints constraintsJCmbTimeOut = new java.awt.GridBagConstraints();
                constraintsJCmbTimeOut.gridx = 6;
                constraintsJCmbTimeOut.gridy = 1;
                constraintsJCmbTimeOut.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbTimeOut.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbTimeOut.weightx = 2.0;
                constraintsJCmbTimeOut.insets = new Insets(0,0,0,10);
                getJPanel2().add(getTimeOutComboBox(), constraintsJCmbTimeOut);
                
                // Cancel is placed at column 15, but GridBagLayout gives empty columns no width,
                // so it lands just after the time-out column, with 5 pixels of space below it.
                java.awt.GridBagConstraints cancelButtonConstraint = new java.awt.GridBagConstraints();
                cancelButtonConstraint.gridx = 15; cancelButtonConstraint.gridy = 1;
                cancelButtonConstraint.fill = java.awt.GridBagConstraints.EAST;
                cancelButtonConstraint.anchor=GridBagConstraints.EAST; cancelButtonConstraint.weightx = 2.0;
                cancelButtonConstraint.insets = new java.awt.Insets(0,0,5,0);
                getJPanel2().add(getCancelButton(), cancelButtonConstraint);
                
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJPanel2;
    }

//  @return javax.swing.JPanel
    private javax.swing.JPanel getJPanel3()
    {
        // Device type sits at column 0, repeaters at column 1, the hidden new power config at
        // column 2 and Start at column 5. getJPanel1 also adds the device type widgets and Start
        // before this runs, so these adds move them here.
        if( ivjJPanel3 == null )
        {
            try
            {
                ivjJPanel3 = new javax.swing.JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setLayout(new GridBagLayout());
                java.awt.GridBagConstraints constraintsJLblDevType = new java.awt.GridBagConstraints();
                constraintsJLblDevType.gridx = 0; constraintsJLblDevType.gridy = 0;
                constraintsJLblDevType.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblDevType.anchor=GridBagConstraints.WEST; constraintsJLblDevType.weightx = 2.0;
                constraintsJLblDevType.insets = new java.awt.Insets(0,0,0,10);
                getJPanel3().add(getJLblDevType(), constraintsJLblDevType);

                java.awt.GridBagConstraints constraintsJCmbdevType = new java.awt.GridBagConstraints();
                constraintsJCmbdevType.gridx = 0;
                constraintsJCmbdevType.gridy = 1;
                constraintsJCmbdevType.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbdevType.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbdevType.weightx = 2.0;
                constraintsJCmbdevType.insets = new Insets(0,0,0,10);
                getJPanel3().add(getDevTypeComboBox(), constraintsJCmbdevType);

                java.awt.GridBagConstraints constraintsJLblRepeaters = new java.awt.GridBagConstraints();
                constraintsJLblRepeaters.gridx = 1; constraintsJLblRepeaters.gridy = 0;
                constraintsJLblRepeaters.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblRepeaters.anchor=GridBagConstraints.WEST; constraintsJLblRepeaters.weightx = 2.0;
                constraintsJLblRepeaters.insets = new java.awt.Insets(0,0,0,10);
                getJPanel3().add(getJLblRepeaters(), constraintsJLblRepeaters);

                java.awt.GridBagConstraints constraintsJCmbRepeater = new java.awt.GridBagConstraints();
                constraintsJCmbRepeater.gridx = 1;
                constraintsJCmbRepeater.gridy = 1;
                constraintsJCmbRepeater.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbRepeater.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbRepeater.weightx = 2.0;
                constraintsJCmbRepeater.insets = new Insets(0,0,0,10);
                getJPanel3().add(getRepeaterComboBox(), constraintsJCmbRepeater);

               

                java.awt.GridBagConstraints constraintsJLblNewPowerConfig = new java.awt.GridBagConstraints();
                constraintsJLblNewPowerConfig.gridx = 2; constraintsJLblNewPowerConfig.gridy = 0;
                constraintsJLblNewPowerConfig.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblNewPowerConfig.anchor=GridBagConstraints.WEST; constraintsJLblNewPowerConfig.weightx = 2.0;
                constraintsJLblNewPowerConfig.insets = new java.awt.Insets(0,0,0,10);
                getJPanel3().add(getJLblNewPowerConfig(), constraintsJLblNewPowerConfig);

                java.awt.GridBagConstraints constraintsJCmbNewPowerConfig = new java.awt.GridBagConstraints();
                constraintsJCmbNewPowerConfig.gridx = 2;
                constraintsJCmbNewPowerConfig.gridy = 1;
                constraintsJCmbNewPowerConfig.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbNewPowerConfig.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbNewPowerConfig.weightx = 2.0;
                constraintsJCmbNewPowerConfig.insets = new Insets(0,0,0,10);
                getJPanel3().add(getNewPowerConfigComboBox(), constraintsJCmbNewPowerConfig);
                
                // Columns 3 and 4 are empty and get no width, so Start sits directly after the new
                // power config column.
                java.awt.GridBagConstraints startButtonConstraint = new java.awt.GridBagConstraints();
                startButtonConstraint.gridx = 5; startButtonConstraint.gridy = 1;
                startButtonConstraint.fill = java.awt.GridBagConstraints.EAST;
                startButtonConstraint.anchor=GridBagConstraints.EAST; startButtonConstraint.weightx = 2.0;
                startButtonConstraint.insets = new java.awt.Insets(0,0,1,0);
                getJPanel3().add(getStartButton(), startButtonConstraint);
                
                java.awt.GridBagConstraints provisionButtonConstraint = new java.awt.GridBagConstraints();
                provisionButtonConstraint.gridx = 10; provisionButtonConstraint.gridy = 1;
                provisionButtonConstraint.fill = java.awt.GridBagConstraints.EAST;
                provisionButtonConstraint.anchor=GridBagConstraints.EAST; provisionButtonConstraint.weightx = 2.0;
                provisionButtonConstraint.insets = new java.awt.Insets(0,10,1,0);
                
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJPanel3;
    }

    /**
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel1()
    {
       
        // The supervisory channel label and box take column 0, the provision check box takes row 1
        // at column 3, and the hidden current power config label and field take column 1. The
        // device type widgets and Start are added here as well, but they move to getJPanel3 when
        // that panel is built next.
        if( ivjJPanel1 == null )
        {
            try
            {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new GridBagLayout());
                java.awt.GridBagConstraints constraintsJLblType = new java.awt.GridBagConstraints();
                constraintsJLblType.gridx = 0; constraintsJLblType.gridy = 0;
                constraintsJLblType.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblType.anchor=GridBagConstraints.WEST; constraintsJLblType.weightx = 2.0;
                constraintsJLblType.insets = new java.awt.Insets(0,0,0,10);
                
                getJPanel1().add(getJLblSupervisoryChannel(), constraintsJLblType);

                java.awt.GridBagConstraints constraintsJCmbSupervisoryChannel = new java.awt.GridBagConstraints();
                constraintsJCmbSupervisoryChannel.gridx = 0;
                constraintsJCmbSupervisoryChannel.gridy = 1;
                constraintsJCmbSupervisoryChannel.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbSupervisoryChannel.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbSupervisoryChannel.weightx = 2.0;
                constraintsJCmbSupervisoryChannel.insets = new Insets(0, 0, 0, 10);
                // With a controller, getting this box fills it and stores eqpModel through
                // populateSupervisoryChannelComboBox.
                getJPanel1().add(getSupervisoryChannelComboBox(), constraintsJCmbSupervisoryChannel);
                
                java.awt.GridBagConstraints constraintsJProvisionSettingsCheck = new java.awt.GridBagConstraints();
                constraintsJProvisionSettingsCheck.gridx = 3;
                constraintsJProvisionSettingsCheck.gridy = 1;
                constraintsJProvisionSettingsCheck.fill = java.awt.GridBagConstraints.WEST;
                constraintsJProvisionSettingsCheck.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJProvisionSettingsCheck.weightx = 2.0;
                constraintsJProvisionSettingsCheck.insets = new Insets(0, 0, 0, 10);
                getJPanel1().add(getProvisionSettingsCheck(), constraintsJProvisionSettingsCheck);

               

                java.awt.GridBagConstraints constraintsJLblDevType = new java.awt.GridBagConstraints();
                constraintsJLblDevType.gridx = 1; constraintsJLblDevType.gridy = 0;
                constraintsJLblDevType.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblDevType.anchor=GridBagConstraints.WEST; constraintsJLblDevType.weightx = 2.0;
                constraintsJLblDevType.insets = new java.awt.Insets(0,0,0,10);
                getJPanel1().add(getJLblDevType(), constraintsJLblDevType);

                java.awt.GridBagConstraints constraintsJCmbdevType = new java.awt.GridBagConstraints();
                constraintsJCmbdevType.gridx = 1;
                constraintsJCmbdevType.gridy = 1;
                constraintsJCmbdevType.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbdevType.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbdevType.weightx = 2.0;
                constraintsJCmbdevType.insets = new Insets(0,0,0,10);
                getJPanel1().add(getDevTypeComboBox(), constraintsJCmbdevType);

               

                java.awt.GridBagConstraints constraintsJLblNewPowerConfig = new java.awt.GridBagConstraints();
                constraintsJLblNewPowerConfig.gridx = 1; constraintsJLblNewPowerConfig.gridy = 0;
                constraintsJLblNewPowerConfig.fill = java.awt.GridBagConstraints.WEST;
                constraintsJLblNewPowerConfig.anchor=GridBagConstraints.WEST; constraintsJLblNewPowerConfig.weightx = 2.0;
                constraintsJLblNewPowerConfig.insets = new java.awt.Insets(0,0,0,10);
                getJPanel1().add(getJLblCurrentPowerConfig(), constraintsJLblNewPowerConfig);

                java.awt.GridBagConstraints constraintsJCmbNewPowerConfig = new java.awt.GridBagConstraints();
                constraintsJCmbNewPowerConfig.gridx = 1;
                constraintsJCmbNewPowerConfig.gridy = 1;
                constraintsJCmbNewPowerConfig.fill = java.awt.GridBagConstraints.WEST;
                constraintsJCmbNewPowerConfig.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJCmbNewPowerConfig.weightx = 2.0;
                constraintsJCmbNewPowerConfig.insets = new Insets(0,0,0,10);
                getJPanel1().add(getCurrentPowerConfigTextField(), constraintsJCmbNewPowerConfig);
                
                java.awt.GridBagConstraints startButtonConstraint = new java.awt.GridBagConstraints();
                startButtonConstraint.gridx = 9; startButtonConstraint.gridy = 1;
                startButtonConstraint.fill = java.awt.GridBagConstraints.EAST;
                startButtonConstraint.anchor=GridBagConstraints.EAST; startButtonConstraint.weightx = 2.0;
                startButtonConstraint.insets = new java.awt.Insets(0,0,1,0);
                getJPanel1().add(getStartButton(), startButtonConstraint);
                
            } catch( java.lang.RuntimeException ivjExc )
            {
                
                handleException( ivjExc );
            }
        }
                return ivjJPanel1;
    }
    /**
     * Getter for bottom panel - contains saveAs button
     *@return the bottom panel
     */
    public JPanel getJPanel4()
    {
        // FlowLayout ignores the name string passed as the add constraint, so the button is simply
        // placed at the left.
        if( ivjJPanel4 == null )
        {
            try
            {
                ivjJPanel4 = new JPanel();
                ivjJPanel4.setName("JPanel4");

                ivjJPanel4.setLayout(getJPanel4FlowLayout());

                getJPanel4().add(getSaveAsButton(), getSaveAsButton().getName());

            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJPanel4;
    }

    /**
     * Getter for flowlayout for bottom panel
     */
    private java.awt.FlowLayout getJPanel4FlowLayout()
    {
        // Creates a new layout on each call, aligned left with a 4-pixel horizontal gap and no
        // vertical gap; getJPanel4 calls it only once.
        java.awt.FlowLayout ivjJPanel4FlowLayout = null;
        try
        {
            ivjJPanel4FlowLayout = new java.awt.FlowLayout();
            ivjJPanel4FlowLayout.setAlignment(FlowLayout.LEFT);
            ivjJPanel4FlowLayout.setVgap(0);
            ivjJPanel4FlowLayout.setHgap(4);
        } catch( java.lang.RuntimeException ivjExc )
        {
            handleException( ivjExc );
        }
        return ivjJPanel4FlowLayout;
    }

    /**
     * * getter for ScrollPane 1
     */
    private javax.swing.JScrollPane getJScrollPane1()
    {
        // The field is assigned before getScrollPaneTable runs. That method calls back here to set
        // the column header and receives this same instance.
        if( ivjJScrollPane1 == null )
        {
            try
            {
                ivjJScrollPane1 = new javax.swing.JScrollPane();
                ivjJScrollPane1.setName("JScrollPane1");
                getJScrollPane1().setViewportView(getScrollPaneTable());
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJScrollPane1;
    }

    /**
     * getter for Panel Size
     */
    public Dimension getPreferredSize()
    {

        // Fixed at 600x495 whatever the contents, while initialize sets an initial size of
        // 653x800.
        return new Dimension( 600, 495 );
    }

    /**
     * @return the main Table
     */
    public BasicTable getScrollPaneTable()
    {
        // The table model comes from scController; without one the table keeps its own.
        if( ivjScrollPaneTable == null )
        {
            try
            {
                ivjScrollPaneTable = new com.jalnovel.common.widgets.table.BasicTable()
                {
                    // Uses the cell's own text as the tooltip, but only when the superclass
                    // returns a tooltip for the event. Null or empty cells and points outside any
                    // cell return null. A cell holding "abc" gives "abc", because tempStr starts
                    // as "" and cellData plus "" equals cellData.
                    public String getToolTipText( final MouseEvent event )
                    {
                        String toolTip = super.getToolTipText(event);
                        java.awt.Point p = event.getPoint();
                        int row = rowAtPoint( p);
                        int col = columnAtPoint( p);
                        if( ( row != -1 )&&( col != -1 ) )
                        {
                            String tempStr = "";
                            Object cellObject = getValueAt( row, col );
                            if( cellObject == null )
                            {
                                return null;
                            } else
                            {
                                String cellData = cellObject.toString();
                                if( "".equals( cellData ) ) { return null; }
                                if( toolTip != null )
                                    tempStr = cellData+tempStr;
                                else
                                    tempStr = null;
                            }

                            return tempStr;
                        }
                        return null;
                    }
                };
                ivjScrollPaneTable.setName("Table");
                // The column header is put on the scroll pane explicitly, and auto-resize is off,
                // so columns keep their widths and wide tables scroll horizontally.
                getJScrollPane1().setColumnHeaderView( ivjScrollPaneTable
                        .getTableHeader() );
                getJScrollPane1().getViewport().setBackingStoreEnabled( true );
                ivjScrollPaneTable.setFont(font);
                ivjScrollPaneTable
                        .setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
                if( scController != null )
                    ivjScrollPaneTable.setModel( scController.getScTableModel() );
                ivjScrollPaneTable.setColumnSelectionAllowed( false );
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjScrollPaneTable;
    }

    /**Returns the row index that is currently selected
     *@return row index 
     */

    public int getSelectedTableRowIndex()
    {
        // Returns -1 both when no row and when several rows are selected; for example, a three-row
        // selection gives -1.
        BasicTable table =
                getScrollPaneTable();
        if( table.getSelectedRowCount() == 1 )
            return table.getSelectedRow();
        else
            return -1;
    }

    /**
     * Returns popupmenu
     *@return popupMenu
     */

    public JPopupMenu getTablePopupMenu()
    {
        // This view provides no popup menu; callers always get null.
        return null;
    }

    /** 
     * Method for exception handling
     */

    private void handleException( final Throwable exception )
    {
        // Throwable overload: prints a banner and the stack trace to standard error. Java picks it
        // only where the caught type is wider than RuntimeException, as in the Throwable catch of
        // getRepeaterComboBox.
        System.err.println( "--------- UNCAUGHT EXCEPTION ---------" );
        exception.printStackTrace( System.err );
    }

    /**
     * Initializes all components of the panel.
     */
    private void initialize()
    {
        // Places four rows on the view's GridBag: the filter at row 0, the table at row 1, the
        // request/response area at row 2 and the Save As row at row 3. The table's weighty of 2.0
        // against 1.0 for the text area splits extra height 2:1; for example, 90 spare pixels give
        // 60 to the table and 30 to the text area.
        GridBagConstraints constraintsFilterPanel = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJPanel5 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsScCautionLabel = new java.awt.GridBagConstraints();

        setName("SCView");
        setLayout(new java.awt.GridBagLayout());
        setSize(653, 800);
        
        constraintsFilterPanel.gridx = 0; constraintsFilterPanel.gridy = 0;
        constraintsFilterPanel.gridwidth = 1; constraintsFilterPanel.gridheight = 1;
        // With no fill and zero weights, the filter keeps its preferred size and stays anchored to
        // the left.
        constraintsFilterPanel.anchor=GridBagConstraints.WEST; constraintsFilterPanel.weightx = 0.0;
        constraintsFilterPanel.weighty = 0.0;
        constraintsFilterPanel.insets = new Insets(6, 4, 0, 6);
        add(filterPanel, constraintsFilterPanel);
       
        constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
        constraintsJScrollPane1.gridwidth = 5; constraintsJScrollPane1.gridheight = 1;
        constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJScrollPane1.anchor=GridBagConstraints.CENTER; constraintsJScrollPane1.weightx = 1.0;
        constraintsJScrollPane1.weighty = 2.0; constraintsJScrollPane1.insets = new java.awt.Insets(14,6, 0, 6);
        add(getJScrollPane1(), constraintsJScrollPane1);

        requestResponsePanel.setLayout( new GridBagLayout() );
        requestResponsePanel.setBorder( new TitledBorder(new EtchedBorder(),"Supervisory Channel Request/Response",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, null,Color.black ) );
        GridBagConstraints bgl = new GridBagConstraints();
        bgl.gridx = 0; bgl.gridy = 0;
        bgl.fill = java.awt.GridBagConstraints.BOTH;
        bgl.anchor=GridBagConstraints.CENTER; bgl.weightx = 1.0;
        bgl.weighty = 1.0;
        // The text area gets its own scroll pane, which fills the titled panel in both directions.
        requestResponsePanel.add( new JScrollPane( displayWindow ), bgl );
        
        constraintsJPanel4.gridx = 0; constraintsJPanel4.gridy = 2;
        constraintsJPanel4.gridwidth = 5; constraintsJPanel4.gridheight = 1;
        constraintsJPanel4.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJPanel4.anchor=GridBagConstraints.CENTER; constraintsJPanel4.weightx = 1.0;
        constraintsJPanel4.weighty = 1.0; constraintsJPanel4.insets = new java.awt.Insets(12,2,0,2);
        add(requestResponsePanel, constraintsJPanel4);

     
        
        constraintsJPanel5.gridx = 0; constraintsJPanel5.gridy = 3;
        constraintsJPanel5.gridwidth = 5; constraintsJPanel5.gridheight = 1;
        constraintsJPanel5.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJPanel5.anchor=GridBagConstraints.CENTER;constraintsJPanel5.weightx = 1.0;
        constraintsJPanel5.weighty = 0.0; constraintsJPanel5.insets = new java.awt.Insets(12,2,0,2);
        add(getJPanel4(), constraintsJPanel5);

        // Save As starts enabled. With a controller, modelChanged then runs only after every row
        // is placed, so it finds the widgets already built.
        setSaveAsButtonEnabled( true );
        // Pushes the controller's current model into the view once at start-up.
        if( scController != null )
            scController.modelChanged( scController.getSCModel(), null );

        // The four buttons are passed together to WidgetUtilities.matchWidth with 40 and 21.
        java.awt.Dimension size = null;
        javax.swing.JButton[] buttons = new javax.swing.JButton[] {
                getStartButton(), getSaveAsButton(), getCancelButton(),getClearButton() };
        WidgetUtilities.matchWidth( buttons, 40, 21);

        size = new java.awt.Dimension( 102, 21 );
        getNumberOfRetriesTextField().setMinimumSize( size );

        // Default of 3 retries, inside the 0..5 range set on the field.
        getNumberOfRetriesTextField().setText("3");
    }

    /**
     * Remove listSelectionListener
     */
    public void removeListSelectionListener( final ListSelectionListener listener )
    {
        getScrollPaneTable().getSelectionModel()
                .removeListSelectionListener( listener );
    }

    /**
     * Remove tableMouseListener
     */

    public void removeTableMouseListener( final MouseAdapter listener )
    {
        getScrollPaneTable().removeMouseListener( listener );
    }

    /**
     * Repaint table
     */

    public void repaintTable()
    {
        getScrollPaneTable().repaint();
    }

    /**
     * Set background for table
     */

    public void setBackgroundForTable( final Color color )
    {
        getScrollPaneTable().setBackground( color );
    }

    /**
     * Enable/Disable the Save As button
     */

    public void setSaveAsButtonEnabled( final boolean enabled )
    {
        getSaveAsButton().setEnabled( enabled );
    }

    /**
     * Set the text of the Save As button
     */

    public void setSaveAsButtonName( final String name )
    {
        getSaveAsButton().setText( name );
    }

    /**
     * Set Enable/Disable for UpdatePanel
     */

    public void setUpdatePanelEnabled( final boolean enabled )
    {
        getUpdatePanel().setEnabled( enabled );
    }

    /**
     getter method for response level combo box 
     */

    public JComboBox getResponseLevelComboBox()
    {
        // Filled with the eight fixed levels only when a controller exists.
        // populateResponseLevelComboBox works on the field directly and does nothing while it is
        // null, so it is called after the field is assigned.
        if( ivjJCmbResponseLevel == null )
        {
            try
            {
                ivjJCmbResponseLevel = new javax.swing.JComboBox();
                ivjJCmbResponseLevel.setName("ResponseLevelComboBox");
                ivjJCmbResponseLevel.setFont(font);
                ivjJCmbResponseLevel.setPreferredSize(new Dimension(200,21));
                ivjJCmbResponseLevel.setVisible( true );

                if( scController != null )
                {
                    populateResponseLevelComboBox();
                }
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJCmbResponseLevel;
    }

    /**
     getter method for SC combo box 
     */

    public JComboBox getSupervisoryChannelComboBox()
    {
        // With a controller, the box gets a DefaultCellRenderer built from the model's session and
        // is filled with the supported cards. The getter call inside
        // populateSupervisoryChannelComboBox returns this half-built box, because the field is
        // already set.
        if( ivjJCmbSC == null )
        {
            try
            {
                ivjJCmbSC = new javax.swing.JComboBox();
                ivjJCmbSC.setName("SupervisoryChannelComboBox");
                ivjJCmbSC.setFont(font);
                 ivjJCmbSC.setPreferredSize(new Dimension(300,21));
                ivjJCmbSC.setMinimumSize(new Dimension(300,21));
                ivjJCmbSC.setVisible( true );
                if( scController != null )
                {
                    ivjJCmbSC.setRenderer(new DefaultCellRenderer(scController.getSCModel().getSession()));
                    populateSupervisoryChannelComboBox();
                }
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjJCmbSC;
    }

    /**
     getter method for Time Out comboBox
     */

    public JComboBox getTimeOutComboBox()
    {
        // Filled with "2" to "30" (29 items) because the field was just assigned. "15" is then
        // selected by string equality and sits at index 13.
        if( timeOutCmb == null )
        {
            try
            {
                timeOutCmb = new javax.swing.JComboBox();
                timeOutCmb.setName("TimeOutComboBox");
                timeOutCmb.setFont(font);
                timeOutCmb.setPreferredSize(new Dimension(100,21));
                timeOutCmb.setMinimumSize(new Dimension(100,21));
                timeOutCmb.setVisible( true );
                
                if( timeOutCmb!= null )
                {
                    populateTimeOutComboBox();
                }
                timeOutCmb.setSelectedItem("15");
                
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return timeOutCmb;
    }
        
    /**
     *getter method for Device type comboBox
     */
    public JComboBox getDevTypeComboBox()
    {

        // Built empty at 210x21; this class adds no items to it. Non-runtime Throwables during
        // creation are caught without any logging.
        if( ivjJCmbDevType == null )
        {
            try
            {
                ivjJCmbDevType = new javax.swing.JComboBox();
                ivjJCmbDevType.setName("DeviceTypeCombobox");
                ivjJCmbDevType.setFont(font);
                ivjJCmbDevType.setPreferredSize(new Dimension(210,21));
                ivjJCmbDevType.setMinimumSize(new Dimension(210,21));
                
                ivjJCmbDevType.setVisible( true );
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            } catch( java.lang.Throwable ivjExc )
            {
            }
        }
        return ivjJCmbDevType;
    }

    /**
     * getter method for new Power Config comboBox
     */
    public JComboBox getNewPowerConfigComboBox()
    {
        // Hidden at creation, as is its label.
        if( ivjJCmbNewPowerConfig == null )
        {
            try
            {
                ivjJCmbNewPowerConfig = new javax.swing.JComboBox();
                ivjJCmbNewPowerConfig.setName("NewPowerConfigCombobox");
                ivjJCmbNewPowerConfig.setFont(font);
                ivjJCmbNewPowerConfig.setPreferredSize(new Dimension(120,21));
                ivjJCmbNewPowerConfig.setMinimumSize(new Dimension(120,21));
                
                ivjJCmbNewPowerConfig.setVisible( false );
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            } catch( java.lang.Throwable ivjExc )
            {
            }
        }
        return ivjJCmbNewPowerConfig;
    }

    /**
     * getter method for repeater list combo Box
     */
    public JComboCheckBox getRepeaterComboBox()
    {
        // Builds an editable JComboCheckBox whose editor only displays the controller's checked
        // repeaters. Selecting an item sets isDisableIndex, and the next request to hide the popup
        // is swallowed and clears the flag. The popup therefore stays open after a click so
        // several entries can be toggled, and a later hide request closes it.
        if( repeaterComboBox == null )
        {
            try
            {
                repeaterComboBox = new JComboCheckBox()
                {
                    
                	private boolean isDisableIndex;

                    public void setPopupVisible( boolean v )
                    {
                        if( !v && isDisableIndex == true )
                        {
                            isDisableIndex = false;
                        } else
                        {
                            super.setPopupVisible( v );
                        }
                    }

                    public void setSelectedItem( Object o )
                    {
                        isDisableIndex = true;
                        super.setSelectedItem( o );
                    }
                };

                repeaterComboBox.setName("RepeaterListComboBox");
                
                repeaterComboBox.setPreferredSize(new Dimension(180,21));
                repeaterComboBox.setMinimumSize(new Dimension(180,21));
                // Shows up to five rows before the list scrolls.
                repeaterComboBox.setMaximumRowCount(5);
                
                repeaterComboBox.setFont( new Font( "sansserif", Font.PLAIN, 12 ) );

                // Made editable so that the custom editor below is used to show the checked items
                // as text.
                repeaterComboBox.setEditable( true );

                repeaterComboBox.setEditor( new ComboBoxEditor()
                {
                   private JMultiLineToolTip tip = null;

                    // Text field whose multi-line tooltip is created on first use and reused after
                    // that, with 20 columns.
                    JTextField textField = new JTextField()
                    {
                        public JToolTip createToolTip()
                        {
                            if( tip == null )

                            {
                                tip = new JMultiLineToolTip();
                                tip.setColumns( 20 );
                                tip.setComponent( textField );
                            }
                            return tip;
                        }
                    };

                    // Ignores the passed item and shows the controller's checked repeaters
                    // instead. The caret is hidden and the field disabled, so it cannot be typed
                    // into, and the same text becomes its tooltip.
                    public void setItem( Object anObject )

                    {
                        textField.getCaret().setVisible( false );
                        if( scController != null )
                            textField
                                    .setText(scController.getRepeaterAddressComboBoxActionListener()
                                            .getSelectedItems()
                                    );
                        textField.setEnabled( false );
                        if( scController != null )
                            textField
                                    .setToolTipText(scController.getRepeaterAddressComboBoxActionListener()
                                            .getSelectedItems() );
                    }

                    // Returns the controller's checked items rather than typed text, so this path
                    // needs a controller.
                    public Object getItem()
                    {
                        return scController.getRepeaterAddressComboBoxActionListener()
                                .getSelectedItems();
                    }

                    public Component getEditorComponent()
                    {
                        return textField;

                    }

                    // selectAll and both listener methods are empty, so the editor never fires
                    // action events into the combo box.
                    public void selectAll()
                    {

                    }

                    public void removeActionListener( ActionListener l )
                    {

                    }

                    public void addActionListener( ActionListener l )
                    {

                    }
                } );
                } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            } catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return repeaterComboBox;
    }

    /**
     * @param exception
     */

    private void handleException( final RuntimeException exception )
    {
        // Java picks this overload in every catch of RuntimeException, since it has the more
        // specific parameter type. It logs a fixed message plus the exception message through
        // Context.logError, with no stack trace.
        System.err.println( "--------- UNCAUGHT EXCEPTION ---------" );

        Context
                .logError( "Exception occurred while populating Device Address combo "+exception
                        .getMessage() );
    }

    /**
     * Combo box whose items are check boxes. Which boxes are checked is kept by the controller's
     * RepeaterAddressComboBoxActionListener, and this class reads that state for rendering and in
     * getSelectedCheckBoxItems.
     */
    class JComboCheckBox extends JComboBox
    {
        public JComboCheckBox()
        {
            super();
            init();
        }

        /**
         * The renderer is bound to the controller's listener, so it is set only when a controller
         * exists.
         */
        private void init()
        {
            // The renderer is bound to the controller's listener, so it is set only with a
            // controller.
            if( scController != null )
                setRenderer( new ComboBoxRenderer(scController.getRepeaterAddressComboBoxActionListener()) );
        }

        /**
         * Enabling re-applies the hidden caret and disabled state to the editor's text field, so
         * enabling the combo never makes the text editable.
         */
        public void setEnabled( final boolean b )
        {
            super.setEnabled( b );
            if( b )
            {
                JTextField jTextField = ( JTextField )  getRepeaterComboBox().getEditor()
                        .getEditorComponent();
                jTextField.getCaret().setVisible( false );
                jTextField.setEnabled( false );
            }
        }

        /**
         * Returns the checked item at index, or "" when the list is null or too short; for
         * example, index 0 with nothing checked gives "".
         */
        public String getSelectedCheckBoxItems( final int index )
        {
            if( scController.getRepeaterAddressComboBoxActionListener().selectedItems != null
                    && scController.getRepeaterAddressComboBoxActionListener().selectedItems
                            .size() > index )
            {
                return scController.getRepeaterAddressComboBoxActionListener().selectedItems
                        .get( index );
            }
            return "";
        }

        /**
         * Returns the full checked list from the controller's listener.
         */
        public List<String> getSelectedCheckBoxItems()
        {
            return scController.getRepeaterAddressComboBoxActionListener().getSelectedListItem();
        }

        /**
         * Check box items are rendered as themselves, and their checked state is reset from the
         * listener by their text each time they are painted. Other values reuse one lazily created
         * JLabel that shows their toString.
         */
        class ComboBoxRenderer implements ListCellRenderer
        {
            private JLabel defaultLabel;

            SCQueryController.RepeaterAddressComboBoxActionListener repeaterAddressComboBoxActionListener;

            Component       c;

            public ComboBoxRenderer(final SCQueryController.RepeaterAddressComboBoxActionListener listener)
            {
                super();
                repeaterAddressComboBoxActionListener = listener;
            }

            public Component  getListCellRendererComponent( final JList list, final Object value,
                                                            final int index,
                                                            final boolean isSelected,
                                                            final boolean cellHasFocus )
            {
                if( value instanceof Component )
                {
                    c = ( Component )value;
                    c.repaint();
                    if( repeaterAddressComboBoxActionListener.isSelected(((JCheckBox)c).getText()) )
                    {
                        ( ( JCheckBox )c ).setSelected( true );
                    } else
                    {
                        ( ( JCheckBox )c ).setSelected( false );
                    }
                    c.repaint();
                    return c;
                }
                if( defaultLabel == null )
                {
                    defaultLabel = new JLabel( value.toString() );
                } else
                {
                    defaultLabel.setText( value.toString() );
                }
                return defaultLabel;
            }
        }
    }

    /**
     * getter method for Direction comboBox
     */
    public JComboBox getDirectionComboBox()
    {
        // Built empty with a 50-pixel preferred width; exceptions during creation are printed to
        // standard error.
        if( ivjJCmbDirection == null )
        {
            try
            {
                ivjJCmbDirection = new javax.swing.JComboBox();
                ivjJCmbDirection.setName("DirectionComboBox");
                ivjJCmbDirection.setFont(font);
                ivjJCmbDirection.setPreferredSize(new Dimension(50,21));
                
                
                ivjJCmbDirection.setVisible( true );
            } catch( Exception e )
            {
                e.printStackTrace();
            }
        }
        return ivjJCmbDirection;

    }

    /**
     * getter method for Command Code comboBox
     */
    public JComboBox getCommandCodeComboBox()
    {
        // Built empty at 360x25; its selection feeds getBirdbeakCaption.
        if( ivjJCmbCompletionCode == null )
        {
            try
            {
                ivjJCmbCompletionCode = new javax.swing.JComboBox();
                ivjJCmbCompletionCode.setName("CompletionCodeComboBox");
                ivjJCmbCompletionCode.setFont(font);
                ivjJCmbCompletionCode.setPreferredSize(new Dimension(360,25));
                ivjJCmbCompletionCode.setMinimumSize(new Dimension(360,25));
                
                ivjJCmbCompletionCode.setVisible( true );
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            } catch( Exception ex )
            {
                ex.printStackTrace();

            }
        }
        return ivjJCmbCompletionCode;
    }

    /**
     * getter method for current power config TextField
     */

    public javax.swing.JTextField getCurrentPowerConfigTextField()
    {
        // Hidden and disabled at creation, so even once shown it only displays a value.
        if( currentPowerConfigTextField == null )
        {
            try
            {
                currentPowerConfigTextField = new javax.swing.JTextField();

                currentPowerConfigTextField.setName("CurrentPowerConfigTextField");
                currentPowerConfigTextField.setText("");
                currentPowerConfigTextField.setPreferredSize(new Dimension(100,21));
                currentPowerConfigTextField.setSize( 100, 21 );
                currentPowerConfigTextField.setMinimumSize(new Dimension(100,21));
                
                currentPowerConfigTextField.setVisible( false );
                currentPowerConfigTextField.setEnabled( false );
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return currentPowerConfigTextField;
    }

    /**
     * getter method for number of retries TextField
     */

    public NumberEntryField getNumberOfRetriesTextField()
    {
        // setRange limits accepted values to 0..5; the field starts empty until initialize sets
        // "3".
        if( numberOfRetriesTextField == null )
        {
            try
            {
                numberOfRetriesTextField = new NumberEntryField();
                numberOfRetriesTextField.setName("RetriesTextField");
                numberOfRetriesTextField.setText("");
                numberOfRetriesTextField.setPreferredSize(new Dimension(150,21));
                numberOfRetriesTextField.setRange(0L, 5L);
            } catch( java.lang.RuntimeException ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return numberOfRetriesTextField;
    }

    /** 
     * Populates the Supervisory Channel Combo Box with the supported SC cards.
     */
    public boolean populateSupervisoryChannelComboBox()
    {
    	// Stores the equipment model in eqpModel for later repeater retrieval, then asks the
    	// controller for the supported cards from the facility data. It refills the box and
    	// selects the first entry; for example, cards a and b give two items with a selected. It
    	// returns false when there is no equipment model, and also when the list is null or empty,
    	// in which case both the channel and repeater boxes are emptied.
    	eqpModel = scController.getSCModel().getEquipmentModel();
        if(eqpModel==null) 
        	return false;
        
        List<String> superVisoryChannelData = scController.getSupportedOSICISSCards(eqpModel.getFacilityModel().getData());
        JComboBox scChannelComboBox = getSupervisoryChannelComboBox();
        if((superVisoryChannelData==null) || (superVisoryChannelData.size()==0))
        {
            getSupervisoryChannelComboBox().removeAllItems();
            getRepeaterComboBox().removeAllItems();
            return false;
        }
        if( scChannelComboBox != null )
        {
            scChannelComboBox.removeAllItems();
            int size = superVisoryChannelData.size();
            for( int i = 0; i< size; i++ )
            {
                scChannelComboBox.addItem(superVisoryChannelData.get(i).toString());
            }
            boolean isInList=false;
            scChannelComboBox.setSelectedItem(superVisoryChannelData.get(0).toString());
            scChannelComboBox.setEnabled(true);
        }
        return true;
    }

    /**
     *Populates the Response Level Combo Box with the 8 possible levels.
     */

    public boolean populateResponseLevelComboBox()
    {
        // Adds the levels in order 1 to 8 and always returns true.
        String[] responseLevelData = {"RESPONSELEVEL1","RESPONSELEVEL2","RESPONSELEVEL3","RESPONSELEVEL4","RESPONSELEVEL5","RESPONSELEVEL6","RESPONSELEVEL7","RESPONSELEVEL8"};
        if( ivjJCmbResponseLevel != null )
        {
            ivjJCmbResponseLevel.removeAllItems();
            int size = responseLevelData.length;
            for( int i = 0; i<size; i++ )
            {
                ivjJCmbResponseLevel.addItem(responseLevelData[i] );
            }
            ivjJCmbResponseLevel.setEnabled( true );
        }
        return true;
    }

    /**
     *Populates the TimeOut Combo Box with range 2 to 30.
     */

    public boolean populateTimeOutComboBox()
    {
        if( timeOutCmb != null )
        {
            timeOutCmb.removeAllItems();
            // Runs from 2 through 30 inclusive, adding 29 string items.
            for(int i = 2; i <= 30; i++ )
            {
            timeOutCmb.addItem(i+"");
            }
            timeOutCmb.setEnabled( true );
        }
        return true;
    }

    /**
     * Returns a task that retrieves the repeater addresses of every supported SC card.
     */
    public Runnable updateRepeaterAddressComboBox()
    {
        // Returns the work instead of doing it, so the caller chooses where it runs. Each run
        // re-reads the supported cards and retrieves addresses for each card in list order, and it
        // needs eqpModel from populateSupervisoryChannelComboBox.
        return new Runnable()
        {
            public void run()
            {
            	List<String> superVisoryChannelData = scController.getSupportedOSICISSCards(eqpModel.getFacilityModel().getData());
                for( int i = 0; i< superVisoryChannelData.size(); i++ )
                {
                    retrieveRepeaterAddress(superVisoryChannelData.get(i).toString() );
                }
            }
        };
    }

    /* Retrieves the SC addresses for the given AID, creating the address model on first use.
     */
    public void retrieveRepeaterAddress(String aid)
    {
        // Each aid reuses the one model, and results reach the controller through its model
        // listener.
        if( scAddressModel == null )
        {
            scAddressModel = new ScAddressesModel(eqpModel,scController.getSCModel().getSession());
            scAddressModel.addModelListener(scController);
        }
        scAddressModel.retrieve(aid);
    }
    
    /** 
     * Enables or disables the start and cancel buttons.
     */
    public void setViewEnabled( final boolean enabled )
    {
        // Delegates to setButtonsEnabled, so the same item-count rule applies.
        setButtonsEnabled(enabled);
    }

    public void setButtonsEnabled( final boolean enabled )
    {
    	// Start and Cancel follow the flag only when both the channel and repeater lists have
    	// items; otherwise both are disabled even when true is passed. Clear and Save As are not
    	// touched.
    	if( (getSupervisoryChannelComboBox().getItemCount() != 0)&&(getRepeaterComboBox().getItemCount()!= 0) )
    	{
    		getStartButton().setEnabled(enabled);
    		getCancelButton().setEnabled(enabled);
    	}
    	else
    	{
    		getStartButton().setEnabled(false);
    		getCancelButton().setEnabled(false);
    	}
    }

    /**
     @return Filter panel
     */

    public JFilterPanel getFilterPanel()
    {
        // Returns null after destroy.
        return filterPanel;
    }

    /**
     @return request Response panel
     */

    public JPanel getRequestResponsePanel()
    {
        return requestResponsePanel;
    }

    /**
     *getter method for  Response Value text area
     *@return displayWindow JTextArea
     */
    public JTextArea getDisplayWindow()
    {
        return displayWindow;
    }
    
    /*
     * getter method for ProvisionSettingCheckBox
     * @return jProvisionSettingsCheck  JCheckBox
     */
    public JCheckBox getProvisionSettingsCheck()
    {
        // Created on first call with fixed English text rather than bundle text; getJPanel1 places
        // it in row 1.
        if(jProvisionSettingsCheck==null){
        	
        	jProvisionSettingsCheck = new JCheckBox("Provision Saved Settings");
        }
        return jProvisionSettingsCheck;
    }
    
    
    
}
