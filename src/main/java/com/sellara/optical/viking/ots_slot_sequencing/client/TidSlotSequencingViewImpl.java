/*
 * Builds the TID slot sequencing panel: a vertical split with the root equipment table on top and,
 * below it, the slot sequence summary table, a details table for the selected row and an edit
 * button. The constructor runs initComponents, which calls each lazy table getter while laying out
 * the panels, so all three tables and their models exist once construction ends. Each table getter
 * obtains its model through the matching model getter, so the table and any caller of that getter
 * share one model instance. The edit button is only created while the bottom panel is built, and
 * callers attach behaviour to it through addEditTidSequenceButtonActionListener.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.TidSlotSequencingView;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/** Implementation of the TID Slot Sequencing view
 * 
 *
 */
public class TidSlotSequencingViewImpl extends JPanel
implements TidSlotSequencingView
{

    private final Viking viking;
    private final VikingShelfModel vikingShelfModel;
    private SMTable detailledTidSeqTable;
    private DetailPanelTableModel tidSeqDetailsTableModel;
    private JButton editTidSeqButton;
    private SMTable tidSeqSummaryTable;
    private SMTable tidSequenceRootEqptTable;
    private TidSeqAnchorEqptTableModel tidSeqAnchorEqptTableModel;
    private TidSeqSummaryTableModel tidSeqSummaryTableModel;
    private JPanel tidSeqDetailsPanel;

    
    /**
     * Layout runs here, so the edit button exists before anyone calls getTidSlotSequenceEditButton
     * or adds a listener to it.
     */
    @Inject
    public TidSlotSequencingViewImpl(Viking viking, VikingShelfModel vikingShelfModel)
    {
        this.viking = viking;
        this.vikingShelfModel = vikingShelfModel;
        initComponents();
    }


    private void initComponents()
    {
        setLayout(new GridBagLayout());
        // Continuous layout is on, so the tables are redrawn while the divider is dragged; a
        // resize weight of 0.5 gives each half the same share of extra height.
        JSplitPane tidSeqSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
        		true, this.getTidSeqTopPanel(), 
        		this.getTidSeqBottomPanel());
        tidSeqSplitPane.setBorder(BorderFactory.createEmptyBorder());
        tidSeqSplitPane.setResizeWeight(0.5d);
        tidSeqSplitPane.setOneTouchExpandable(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        // The split pane is the only child and fills the whole panel in both directions, with 6
        // pixels of inset on each side and 4 below.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 6, 4, 6);
        add(tidSeqSplitPane, gridBagConstraints);
        this.setPreferredSize(new Dimension(650, 500));
    }



    
    
    // Panel with the root equipment table
    private JPanel getTidSeqTopPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridBagLayout());

        // creates fim sequence root equipment panel
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        JLabel fimSeqLabel = new JLabel();
        fimSeqLabel.setText(slotBundle.getStringSafely("ROOT_EQUIPMENT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 6, 0, 0);
        topPanel.add(fimSeqLabel, gridBagConstraints);
        // The same constraints object is reused, so the table keeps the label's default width and
        // only overrides row, fill, anchor, weights and insets.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        // Calling the lazy getter here creates the root equipment table and its model the first
        // time the view is laid out.
        topPanel.add(getTIDSequenceRootEqptTable().getComponent(), gridBagConstraints);
        return topPanel;
    }

    // Panel with the slot sequences tables and the edit button
    private JPanel getTidSeqBottomPanel()
    {
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridBagLayout());

        // creates slot sequences panel
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        JLabel fimSeqLabel = new JLabel();
        fimSeqLabel.setText(slotBundle.getStringSafely("SLOT_SEQUENCES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 6, 0, 0);
        bottomPanel.add(fimSeqLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // REMAINDER makes the table span the rest of the row; weighty 50 here and on the details
        // table splits extra height equally between the two tables, while the labels and the
        // button, with weight 0, keep their preferred height.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 50.0;
        gridBagConstraints.insets = new Insets(14, 6, 0, 6);
        bottomPanel.add(getTidSlotSequenceSummaryTable().getComponent(), gridBagConstraints);
                
        // creates selected row details JLabel
        JLabel fimSeqRowDetailsLabel = new JLabel();
        fimSeqRowDetailsLabel.setText(slotBundle.getStringSafely("SELECTED_ROW_DETAILS"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(14, 6, 0, 6);
        bottomPanel.add(fimSeqRowDetailsLabel, gridBagConstraints);

        // creates SM details Table
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 50.0;
        gridBagConstraints.insets = new Insets(2, 6, 0, 6);
        bottomPanel.add(getTidSlotSequenceDetailsTable().getComponent(), gridBagConstraints);

        // creates fim sequence edit JButton
        editTidSeqButton = new JButton();
        // The button field is assigned just above, so it stays null until the bottom panel has
        // been built.
        editTidSeqButton.setText(slotBundle.getStringSafely("EDIT_SEQUENCE_BTN_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 6, 12, 6);
        bottomPanel.add(editTidSeqButton, gridBagConstraints);
        return bottomPanel;
    }



    @Override
    public SMTable getTidSlotSequenceSummaryTable()
    {
        // Built once; the view definition is read from the otsSlotSequencing.general bundle with
        // the PCM.TIDSEQ.Summary. prefix, and each of the three tables uses its own prefix in that
        // same bundle.
        if (tidSeqSummaryTable == null)
        {
            ResourceAdapter bundle = new ResourceAdapter("otsSlotSequencing.general", getClass().getClassLoader());
            TableViewDefinition viewDefinition = null;
            try
            {
                viewDefinition = new PropertiesTableView(bundle,"PCM.TIDSEQ.Summary.");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The model comes from getTidSeqSummaryTableModel, so the table and callers of that
            // getter work on the same model instance.
            tidSeqSummaryTable = new SiteManagerTable(viewDefinition, this.getTidSeqSummaryTableModel(), null);
        }
        return tidSeqSummaryTable;
    }


    @Override
    public TidSeqSummaryTableModel getTidSeqSummaryTableModel()
    {
        // Created on first request only; later calls return the same instance, whether the table
        // or an outside caller asked first.
        if (tidSeqSummaryTableModel ==null)
        {
            tidSeqSummaryTableModel = new TidSeqSummaryTableModel();
        }
        return tidSeqSummaryTableModel;
    }

    @Override
    public SMTable getTIDSequenceRootEqptTable()
    {
        if (tidSequenceRootEqptTable == null)
        {
            ResourceAdapter bundle = new ResourceAdapter("otsSlotSequencing.general", getClass().getClassLoader());
            TableViewDefinition viewDefinition = null;
            try
            {
                viewDefinition = new PropertiesTableView(bundle,"PCM.TIDSequenceRootEqptTable.");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Shares the model from getTidSeqAnchorEqptTableModel, whose rows are the root
            // equipment entries.
            tidSequenceRootEqptTable = new SiteManagerTable(viewDefinition, this.getTidSeqAnchorEqptTableModel(), null);
        }
        return tidSequenceRootEqptTable;
    }

    
    @Override
    public TidSeqAnchorEqptTableModel getTidSeqAnchorEqptTableModel()
    {
        if (tidSeqAnchorEqptTableModel ==null)
        {
            tidSeqAnchorEqptTableModel = new TidSeqAnchorEqptTableModel();
        }
        return tidSeqAnchorEqptTableModel;
    }


    /**
     * Same lazy pattern as the other two tables, with the PCM.TIDSEQ.Details. prefix and the
     * shared DetailPanelTableModel.
     */
    public SMTable getTidSlotSequenceDetailsTable()
    {
        if (detailledTidSeqTable == null)
        {
            ResourceAdapter bundle = new ResourceAdapter("otsSlotSequencing.general", getClass().getClassLoader());
            TableViewDefinition viewDefinition = null;
            try
            {
                viewDefinition = new PropertiesTableView(bundle,"PCM.TIDSEQ.Details.");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            detailledTidSeqTable = new SiteManagerTable(viewDefinition, this.getTidSlotSequenceDetailsTableModel(), null);
        }
        return detailledTidSeqTable;
    }


    @Override
    public DetailPanelTableModel getTidSlotSequenceDetailsTableModel()
    {
        if (tidSeqDetailsTableModel ==null)
        {
            tidSeqDetailsTableModel = new DetailPanelTableModel();
        }
        return tidSeqDetailsTableModel;
    }




    @Override
    public JPanel getView() 
    {
        // The view is the panel itself, so callers embed this object directly.
        return this;
    }


    @Override
    public JButton getTidSlotSequenceEditButton()
    {
        return editTidSeqButton;
    }


    @Override
    public void addEditTidSequenceButtonActionListener(ActionListener listener)
    {
        // Relies on initComponents having created the button, which the constructor ensures; each
        // call adds another listener, so adding the same one twice makes it fire twice.
        editTidSeqButton.addActionListener(listener);
    }

}
