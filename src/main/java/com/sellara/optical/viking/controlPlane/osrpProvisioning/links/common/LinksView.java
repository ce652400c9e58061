/*
 * Builds a Swing panel for browsing links: a shelf selector and a row of filter combo boxes with a
 * Retrieve button sit on top, and the links table fills the area below. The constructor first lays
 * everything out through initialize, whose getters create each combo, label and table on first
 * use, and only then runs initializeComponents. That order matters, because the decorators capture
 * the combo and OVPN label fields as they stand at that moment. handleComponentDisplay later hands
 * the tagged set, together with a shelf type, to ControlPlaneHelper.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class provides the view on the links table
 *
 */
public class LinksView extends JPanel implements LinksContants, OsrpResourceAdapter, DisplayableSwingComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Created inside the constructor by getLinksTable, which builds the table only while this
	 * field is still null.
	 */
	private LinksTableModel linksTableModel;

	/**
	 * Assigned during initialize through getShelfSelectorPanel; dispose dereferences it, so it
	 * must not be cleared.
	 */
	protected ShelfSelectorPanel shelfIdPanel;
	/**
	 * Created lazily by getShelfSelectorFilter; getShelfSelectorPanel passes it to the shelf
	 * selector.
	 */
	ShelfSelectorFilterI filter;

	/**
	 * Replaced by a new panel on every getRetrievePanel call; initOTNFilter adds to whichever
	 * panel is current, so this must be assigned before that call.
	 */
	private JPanel linksFilterPanel;
	public JPanel linksTabPane = new JPanel();

	/**
	 * Filled by the constructor's initializeComponents call with one decorator per filter label
	 * and combo, ten entries in all.
	 */
	private Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<>();

	/**
	 * Stays null until getLinksTable runs; dispose sets it back to null but leaves linksTableModel
	 * in place.
	 */
	private SiteManagerTable linksTable = null;
	/**
	 * Field initializers run before the constructor body, so these labels already exist when
	 * initialize places them and when initializeComponents wraps them; bundle is the resource
	 * adapter inherited from the implemented interfaces.
	 */
	private JLabel linksOrigNodeComboLabel = new JLabel(bundle.getStringSafely("Links.filter.onode"));
	private JLabel linksOrigLinkComboLabel = new JLabel(bundle.getStringSafely("Links.filter.olink"));
	private JLabel linksTermNodeComboLabel = new JLabel(bundle.getStringSafely("Links.filter.tnode"));
	private JLabel linksTermLinkComboLabel = new JLabel(bundle.getStringSafely("Links.filter.tlink"));

	/**
	 * Each combo stays null until its getter runs during initialize.
	 */
	private JComboBox linksOrigNodeComboBox;
	private JComboBox linksOrigLinkComboBox;
	private JComboBox linksTermNodeComboBox;
	private JComboBox linksTermLinkComboBox;
	private JScrollPane linksScrollPane;
	private JButton linksRetrieveButton;
    private JButton linksAvailWavelengthsButton;

	//For OTN -OVPNID
	private JLabel filterOVPNIDLabel = null;
	/**
	 * Both OVPN fields stay null until initOTNFilter runs; hideOVPNFilter dereferences them
	 * without checks.
	 */
	private JComboBox filterOVPNIDCombo = null;

    /**
     * Passed to the shelf selection filter and to the shelf selector panel.
     */
    private Viking product;

    public LinksView(Viking product) {
        this.product = product;
        initialize();
        initializeComponents(componentSet);
    }

    @Override
	public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet) {
        // Each of the four filter labels and four filter combos is tagged with the same four shelf
        // types: OTN, SONET_SDH, PHOTONIC and PROVISIONING_ONLY.
        ComponentDecorator<? extends JComponent> linksOrigNodeDec = new ComponentDecorator<>(linksOrigNodeComboLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksOrigLinkDec = new ComponentDecorator<>(linksOrigLinkComboLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksTermNodeDec = new ComponentDecorator<>(linksTermNodeComboLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksTermLinkDec = new ComponentDecorator<>(linksTermLinkComboLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksOrigNodeComboDec = new ComponentDecorator<>(linksOrigNodeComboBox)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksOrigLinkComboDec = new ComponentDecorator<>(linksOrigLinkComboBox)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksTermNodeComboDec = new ComponentDecorator<>(linksTermNodeComboBox)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        ComponentDecorator<? extends JComponent> linksTermLinkComboDec = new ComponentDecorator<>(linksTermLinkComboBox)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN)
                .withCPType(ControlPlaneHelper.CPShelfType.SONET_SDH)
                .withCPType(ControlPlaneHelper.CPShelfType.PHOTONIC)
                .withCPType(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY);

        // The OVPN ID label and combo are tagged with OTN alone, unlike the other eight
        // components.
        ComponentDecorator<? extends JComponent> ovpnFilterLabelDec = new ComponentDecorator<>(filterOVPNIDLabel)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN);

        ComponentDecorator<? extends JComponent> ovpnFilterComboDec = new ComponentDecorator<>(filterOVPNIDCombo)
                .withCPType(ControlPlaneHelper.CPShelfType.OTN);

        // Adds to the set passed in, which from the constructor is the componentSet field read by
        // handleComponentDisplay.
        componentSet.add(linksOrigNodeDec);
        componentSet.add(linksOrigLinkDec);
        componentSet.add(linksTermNodeDec);
        componentSet.add(linksTermLinkDec);
        componentSet.add(linksOrigNodeComboDec);
        componentSet.add(linksOrigLinkComboDec);
        componentSet.add(linksTermNodeComboDec);
        componentSet.add(linksTermLinkComboDec);
        componentSet.add(ovpnFilterLabelDec);
        componentSet.add(ovpnFilterComboDec);
	}

	/**
	 * Created on first call and reused afterwards; the first call comes from getShelfSelectorPanel
	 * during initialize.
	 */
	public ShelfSelectorFilterI getShelfSelectorFilter() {
		if (filter == null) {
			filter = new ControlPlaneShelfSelectionFilter(product);
		}
		return filter;
	}

	/**
	 * Relies on shelfIdPanel having been created, which the constructor guarantees; disposes the
	 * selector held by that panel.
	 */
	public void dispose() {
	    linksTable = null;
	    shelfIdPanel.getShelfSelector().dispose();
	}

	/**
	 * Scroll bars are turned off and the pane is given a 5x5 maximum and preferred size, leaving
	 * its actual size to the GridBag cell in initialize, which fills both directions with weight
	 * 1.0. Because initialize sets the table component to 220x40 just before calling this, on
	 * first call the table's preferred size ends at 10x10 while its minimum size stays 220x40.
	 */
	private JScrollPane getLinksScrollPane() {
		if (linksScrollPane == null) {
			linksScrollPane = new JScrollPane();
			linksScrollPane.setName("Links ScrollPanel");
			linksScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			linksScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			linksScrollPane.setMaximumSize(new Dimension(5, 5));
			linksScrollPane.setPreferredSize(new java.awt.Dimension(5, 5));
			getLinksTable().getComponent().setMaximumSize(new java.awt.Dimension(10, 10));
			getLinksTable().getComponent().setPreferredSize( new java.awt.Dimension(10, 10));
			linksScrollPane.setViewportView(getLinksTable().getComponent());
		}
		return linksScrollPane;
	}

	/**
	 * On first call, builds the model and reads column definitions from the
	 * "controlPlane.osrpProvisioning.general" bundle under the "LINKS1." key prefix. If
	 * PropertiesTableView throws, the stack trace is printed and the table is still built with a
	 * null view definition.
	 */
	public SiteManagerTable getLinksTable() {
		if (linksTableModel == null) {
            linksTableModel = new LinksTableModel();
            ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general", LinksView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                viewDefinition = new PropertiesTableView(bundle, "LINKS1.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            linksTable = new SiteManagerTable(viewDefinition, linksTableModel, null);
		}
		return linksTable;
	}

	/**
	 * Returns the model that getLinksTable created during construction; the null branch creates a
	 * model only when no table has built one.
	 */
	public LinksTableModel getLinksTableModel() {
		if (linksTableModel == null) {
            linksTableModel = new LinksTableModel();
		}
		return linksTableModel;
	}

	/**
	 * Two-row GridBag layout: row 0 holds the shelf selector in column 0 and the filter panel in
	 * column 1; row 1 holds the table's scroll pane across both columns.
	 */
	public void initialize() {
		java.awt.GridBagConstraints constraints;
		setLayout(new java.awt.GridBagLayout());
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(0,0,5,0);
		this.add(getShelfSelectorPanel(), constraints);

		// The filter panel stretches horizontally to fill the rest of row 0, with a 5-pixel gap to
		// the shelf selector.
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets =  new java.awt.Insets(0,5,5,0);
		this.add(getRetrievePanel(), constraints);

		// Weights of 1.0 in both directions send all extra space to the table row, which fills its
		// cell in both directions.
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = java.awt.GridBagConstraints.BOTH;
		getLinksTable().getComponent().setMinimumSize(new java.awt.Dimension(220, 40));
		getLinksTable().getComponent().setPreferredSize(new java.awt.Dimension(220, 40));
		this.add(getLinksScrollPane(), constraints);
  	}

	/**
	 * Creates a new panel on every call, while the combos and button come from lazy getters and
	 * are reused. Each filter occupies an even column: its label goes in row 0 and its combo goes
	 * in row 1, spanning two columns. Original node uses column 2, original link 4, terminating
	 * node 6, terminating link 8, and OVPN ID 10.
	 */
	private JPanel getRetrievePanel() {
		linksFilterPanel = new JPanel();
		java.awt.GridBagConstraints constraints;
		linksFilterPanel.setRequestFocusEnabled(false);
		linksFilterPanel.setLayout(new java.awt.GridBagLayout());

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(0,10,0,0); // left padding = 10
		linksFilterPanel.add(linksOrigNodeComboLabel, constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(3,10,0,0); // left padding = 10
		linksFilterPanel.add(getOrigNodeCombo(), constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(0,10,0,0); // left padding = 10
		linksFilterPanel.add(linksOrigLinkComboLabel, constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(3,10,0,0); // left padding = 10
		linksFilterPanel.add(getOrigLinkCombo(), constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(0,10,0,0); // left padding = 10
		linksFilterPanel.add(linksTermNodeComboLabel, constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 6;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(3,10,0,0); // left padding = 10
		linksFilterPanel.add(getTermNodeCombo(), constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 8;
		constraints.gridy = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(0,10,0,0); // left padding = 10
		linksFilterPanel.add(linksTermLinkComboLabel, constraints);

		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 8;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.insets =  new java.awt.Insets(3,10,0,0); // left padding = 10
		linksFilterPanel.add(getTermLinkCombo(), constraints);

		// A fixed 30x30 filler at column 12 carries weightx 1.0, so it takes all spare width and
		// pushes the Retrieve button toward the right edge.
		Box.Filler detailsPanelFiller = new Box.Filler(new Dimension(30, 30), new Dimension(30, 30), new Dimension(30, 30));
		GridBagConstraints constraintsFiller = new GridBagConstraints();
		constraintsFiller.gridx = 12;
		constraintsFiller.gridy = 0;
		constraintsFiller.gridheight = 2;
		constraintsFiller.weightx = 1.0;
		linksFilterPanel.add(detailsPanelFiller, constraintsFiller);

		// The button sits in column 13, starts in row 1, spans two rows and is anchored east.
		constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 13;
		constraints.gridy = 1;
		constraints.gridheight = 2;
		constraints.anchor = java.awt.GridBagConstraints.EAST;
		constraints.insets =  new java.awt.Insets(0,10,0,0); // left padding = 10
		linksFilterPanel.add(getRetrieveButton(), constraints);

		// Must come after linksFilterPanel is assigned above, because initOTNFilter adds its label
		// and combo to that field.
		initOTNFilter();
		return linksFilterPanel;
	}

	 //Filter for OVPN id
    private void initOTNFilter () {
        // Places the OVPN ID label and combo in column 10, after the four link filters. Unlike the
        // combo, the label is not lazy: each call creates a new one and replaces
        // filterOVPNIDLabel, and its text comes from the LINE_OVPNID constant's label name.
        filterOVPNIDLabel = new JLabel (LineContants.OSRPLineComponentDetails.LINE_OVPNID.getLabelName());
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 10;
        gbc.gridy = 0;
        gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gbc.insets =  new java.awt.Insets(0,10,0,0); // left padding = 10
        linksFilterPanel.add(filterOVPNIDLabel, gbc);

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 10;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gbc.insets =  new java.awt.Insets(3,10,0,0); // left padding = 10
        linksFilterPanel.add(getFilterOVPNIdCombo(), gbc);

    }

	/**
	 * Created once at 83x22 with fixed text; only the first call sets its size and text.
	 */
	public JButton getRetrieveButton() {
		if (linksRetrieveButton == null) {
			linksRetrieveButton = new javax.swing.JButton();
			linksRetrieveButton.setText("Retrieve");
			linksRetrieveButton.setMinimumSize(new java.awt.Dimension(83, 22));
			linksRetrieveButton.setPreferredSize(new java.awt.Dimension(83, 22));
		}
		return linksRetrieveButton;
	}

	/**
	 * This method initializes the shelf selector panel
	 *
	 * @return ShelfSelectorPanel
	 */
	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfIdPanel == null) {
		   shelfIdPanel = new ShelfSelectorPanel(product, getShelfSelectorFilter(),  ShelfSelectorPanel.LabelLocation.TOP);
		   shelfIdPanel.getShelfSelector().registerChanges();
		   shelfIdPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
		}

		return shelfIdPanel;
	}

	/**
	 * Node combos are 120x20, while link combos are 70x20; each starts with an empty model.
	 */
	public JComboBox getOrigNodeCombo() {
		if (linksOrigNodeComboBox == null) {
			linksOrigNodeComboBox = new javax.swing.JComboBox<>();
			linksOrigNodeComboBox.setMinimumSize(new java.awt.Dimension(120,20));
			linksOrigNodeComboBox.setPreferredSize(new java.awt.Dimension(120,20));
		}
		return linksOrigNodeComboBox;
	}

	public JComboBox getOrigLinkCombo() {
		if (linksOrigLinkComboBox == null) {
			linksOrigLinkComboBox = new javax.swing.JComboBox<>();
			linksOrigLinkComboBox.setMinimumSize(new java.awt.Dimension(70,20));
			linksOrigLinkComboBox.setPreferredSize(new java.awt.Dimension(70,20));
		}
		return linksOrigLinkComboBox;
	}

	public JComboBox getTermNodeCombo() {
		if (linksTermNodeComboBox == null) {
			linksTermNodeComboBox = new javax.swing.JComboBox<>();
			linksTermNodeComboBox.setMinimumSize(new java.awt.Dimension(120,20));
			linksTermNodeComboBox.setPreferredSize(new java.awt.Dimension(120,20));
		}
		return linksTermNodeComboBox;
	}

	/**
	 * Not lazy; this returns null if called before initOTNFilter has run, although the constructor
	 * always runs it.
	 */
	public JLabel getFilterOVPNIdLabel() {
		return filterOVPNIDLabel;
	}

	/**
	 * Seeded with a single "All" entry; DefaultComboBoxModel selects its first element, so "All"
	 * is selected initially.
	 */
	public JComboBox getFilterOVPNIdCombo() {
		if (filterOVPNIDCombo == null) {
			filterOVPNIDCombo = new JComboBox<>();
			filterOVPNIDCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All" }));
			filterOVPNIDCombo.setMinimumSize(new java.awt.Dimension(60,20));
			filterOVPNIDCombo.setPreferredSize(new java.awt.Dimension(60,20));
		}
		return filterOVPNIDCombo;
	}

	/**
	 * The argument is inverted before use: passing true hides both OVPN components, and passing
	 * false shows them. Both fields must already exist, which construction ensures.
	 */
	public void hideOVPNFilter(boolean isVisible) {
		filterOVPNIDLabel.setVisible(!isVisible);
        filterOVPNIDCombo.setVisible(!isVisible);
	}

	public JComboBox getTermLinkCombo() {
		if (linksTermLinkComboBox == null) {
			linksTermLinkComboBox = new javax.swing.JComboBox<>();
			linksTermLinkComboBox.setMinimumSize(new java.awt.Dimension(70,20));
			linksTermLinkComboBox.setPreferredSize(new java.awt.Dimension(70,20));
		}
		return linksTermLinkComboBox;
	}

	/**
	 * Created lazily at 150x23, but none of this class's layout methods add it to a panel, so a
	 * caller must place it.
	 */
	public JButton getAvailableWavelengthsButton() {
	    if(linksAvailWavelengthsButton == null){
	        linksAvailWavelengthsButton =   new JButton("Avail. Wavelengths..");
            linksAvailWavelengthsButton.setMinimumSize(new java.awt.Dimension(150,23));
            linksAvailWavelengthsButton.setPreferredSize(new java.awt.Dimension(150,23));
	    }
	    return linksAvailWavelengthsButton;
	}

    /**
     * Delegates to the static helper, passing the decorator set built in initializeComponents
     * together with the given shelf type.
     */
    @Override
    public void handleComponentDisplay(ControlPlaneHelper.CPShelfType shelfType) {
        ControlPlaneHelper.handleComponentDisplay(componentSet, shelfType);
    }
}
