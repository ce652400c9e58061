/*
 * Builds a Swing panel for choosing one endpoint of a network media channel: an equipment combo, a
 * port combo, one of three type-specific sub-panels and a read-only AID field that shows the
 * composed endpoint AID. NMCPanelModel supplies the equipment and facility combo models and is
 * told of each selection, and the panel registers itself as that model's listener. Subclasses call
 * handleEquipmentChange and handleFacilityChange from their own combo listeners. The equipment's
 * base type then decides which sub-panel is shown and which setAidFor method builds the AID, after
 * which registered selection listeners are notified. The setAidFor methods read sub-panel combos
 * by component index, so the insertion indices used when building each sub-panel must stay as they
 * are.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.sellara.optical.viking.photonicconnections.common.EquipmentComboCellRender;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.NMCPanelModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class NMCAddPanel extends JPanel implements  
       PhotonicConnectionResourcesI, EndPointPanelModelListenerForPhotonicConnections {
	private JLabel equipmentLabel;
	protected JComboBox<String> equipmentCombo;
	protected JLabel portLabel;
	protected JComboBox<String> portCombo;
	private JLabel aidLabel;
	public JTextFieldNonEditable aidField;
	protected JPanel lnCtpPanel;
	protected JPanel adCtpPanel;
	protected JPanel idlerCtpPanel;
	protected NMCPanelModel nmcPanelModel;
	/**
	 * Single parent listener slot, replaced by addEndPointPanelListener and cleared by
	 * removeEndPointPanelListener; it is kept apart from listenerList and notifyListeners does not
	 * call it.
	 */
	EndPointPanelListenerForPhotonic parentDialogListener = null;
	private EquipmentComboCellRender renderer = null; 
	/**
	 * Receives endPointChanged from notifyListeners after each equipment change; it is created at
	 * the end of initialise, so it exists before any subclass can register.
	 */
	protected Vector<EndPointPanelListenerForPhotonic> listenerList;

	/**
	 * Left false here; a subclass sets it and then resolves equipment combo items through a bay
	 * mapping instead of casting them.
	 */
	protected boolean bayIdSupported = false;
	
	/**
	 * Static constraints shared by every instance and sub-panel; the first and second pairs differ
	 * only in their second argument.
	 */
	private static GridBagConstraints firstCompLabelConstraints =
		UtilPhotonicConn.getConstraints(0, 0, 1, 1, 0,
										4,
										6,
										0, 3, 
										13, 0.0, 0.0);
	protected static final GridBagConstraints firstCompValueConstraints = 
		UtilPhotonicConn.getConstraints(1, 0, 1, 1, 2,
										4, 
										0, 
										0, 3, 
										10, 1.0, 0.0);
	private static GridBagConstraints secondCompLabelConstraints =
		UtilPhotonicConn.getConstraints(0, 1, 1, 1, 0,
										4,
										6,
										0, 3, 
										13, 0.0, 0.0);
	protected static final GridBagConstraints secondCompValueConstraints = 
		UtilPhotonicConn.getConstraints(1, 1, 1, 1, 2,
										4, 
										0, 
										0, 3, 
										10, 1.0, 0.0);

	/**
	 * The model is assigned before setEndPointPanelModel runs, so that call removes this panel
	 * from the same model and then adds it once. A subclass override of setEndPointPanelModel is
	 * invoked here, before the subclass's own field initializers have run.
	 */
	public NMCAddPanel(NMCPanelModel nmcPanelModel) {
		super();
		this.nmcPanelModel = nmcPanelModel;
		initialise(nmcPanelModel);
		setEndPointPanelModel(nmcPanelModel);
	}

	/**
	 * Runs from the constructor before the model listener is attached; the combos use the model's
	 * equipment and facility models directly.
	 */
	protected void initialise(NMCPanelModel nmcPanelModel) {
		setLayout(new GridBagLayout());

		JPanel equipmentPanel = getEquipmentPanel(nmcPanelModel);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(equipmentPanel, gridBagConstraints);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// All three CTP sub-panels get the same gridx and gridy, so they share one cell;
		// handleEquipmentChange hides two of them and shows the one that matches the equipment
		// type.
		add(getLnCtpPanel(), gridBagConstraints);
		add(getAdCtpPanel(), gridBagConstraints);
		add(getIdlerCtpPanel(), gridBagConstraints);
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		add(getAidPanel(), gridBagConstraints);
		
		listenerList = new Vector<EndPointPanelListenerForPhotonic>();
		
	}  
	
	private JPanel getAidPanel(){
		
		// aidPanel keeps JPanel's default FlowLayout, which ignores the GridBag constraints passed
		// to add.
		JPanel aidPanel = new JPanel();
		aidLabel = new JLabel();
		aidLabel.setText(smBundle.getStringSafely("cc.aid"));
		aidPanel.add(aidLabel, firstCompLabelConstraints);
		aidField = new JTextFieldNonEditable();
		aidField.setColumns(20);
		aidPanel.add(aidField, firstCompValueConstraints);
		return aidPanel;
	}

	/**
	 * portLabel is created without text; a subclass sets it.
	 */
	private JPanel getEquipmentPanel(NMCPanelModel nmcPanelModel) {

		JPanel equipmentPanel = new JPanel();
		equipmentPanel.setLayout(new GridBagLayout());
		equipmentLabel = new JLabel();
		equipmentLabel.setText(smBundle.getStringSafely("cc.equipment"));
		equipmentPanel.add(equipmentLabel, firstCompLabelConstraints);

		portLabel = new JLabel();
		equipmentPanel.add(portLabel, secondCompLabelConstraints);

		equipmentCombo = new JComboBox<String>();
		equipmentCombo.setModel(nmcPanelModel.getEquipmentCmbModel());
		equipmentCombo.setRenderer(getEquipmentComboRenderer());
		equipmentPanel.add(equipmentCombo, firstCompValueConstraints);
		portCombo = new JComboBox<String>();
		portCombo.setModel(nmcPanelModel.getFacilityComboModel());

		equipmentPanel.add(portCombo, secondCompValueConstraints);
		return equipmentPanel;

	}
	
	/**
	 * Created lazily, once per panel, and reused afterwards.
	 */
	private EquipmentComboCellRender getEquipmentComboRenderer() {
		if (renderer == null) {
			renderer = new EquipmentComboCellRender();		
		}
		return renderer;		
	}
    
    /**
     * Built once. The explicit indices 0 to 3 put the MC id combo at component 1 and the NMC id
     * combo at component 3, and setAidForLNCTP and updateMcIdCombo read them by those indices. The
     * MC id combo starts empty until updateMcIdCombo fills it.
     */
    public JPanel getLnCtpPanel() {		
		if (lnCtpPanel == null) {

			lnCtpPanel = new JPanel();
			lnCtpPanel.setLayout(new GridBagLayout());
			lnCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.mcid")),
					firstCompLabelConstraints, 0);
			JComboBox<String> mcIdCombo = getNewCombo();			
			mcIdCombo.setPreferredSize(new Dimension(128, 21));
			mcIdCombo.addActionListener(mcIdComboListener);
			lnCtpPanel.add(mcIdCombo, firstCompValueConstraints, 1);

			lnCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.nmcid")),
					secondCompLabelConstraints, 2);
			// Offers the strings "1" through "1000".
			JComboBox<String> nmcIdCombo = populateCombo(1000);
			nmcIdCombo.setPreferredSize(new Dimension(128, 21));
			nmcIdCombo.addActionListener(mcIdComboListener);
			lnCtpPanel.add(nmcIdCombo, secondCompValueConstraints, 3);
		}
		return lnCtpPanel;
	}	
    
    /**
     * Returns the trailing AID field of every media channel on this equipment, sorted numerically.
     * For a 1WAY channel with a known port, the AID must also hold the port. Example: equipment
     * "X-1-5" and port "3" give the match text "-1-5-3-", and channel "MC-1-5-3-12" adds "12".
     */
    private Set<String> getAssociatedMcttp(EquipmentI selectedEquipment,
			String port,
			List<MediaChannelData> mcttpList) {
		// McIdComparator makes the TreeSet sort and de-duplicate the suffixes by numeric value.
		Set<String> mcttpIdList = new TreeSet<String>(new McIdComparator());
		String type;
		for (MediaChannelData mcData : mcttpList) {
			type = mcData.getConnectionType();
			// Without a port, or for any other connection type, the else branch only requires the
			// equipment part, such as "-1-5-", to appear in the AID.
			if ((null != port) && type.equals("1WAY")) {
				// Drops the equipment type before the first '-', so "X-1-5" becomes "-1-5". An
				// equipment AID without '-' makes substring(-1) throw
				// StringIndexOutOfBoundsException.
				if (mcData.getAid().contains(selectedEquipment.getAID()
						.substring(selectedEquipment.getAID().indexOf("-")) +
						"-" +
						port + "-")) {
				mcttpIdList.add(mcData.getAid().substring(
						mcData.getAid().lastIndexOf("-") + 1));
			}
			}
			else {
				if (mcData.getAid().contains(selectedEquipment.getAID()
						.substring(selectedEquipment.getAID().indexOf("-")) +
						"-")) {
					mcttpIdList.add(mcData.getAid().substring(
							mcData.getAid().lastIndexOf("-") + 1));
				}
				
			}
		}

		return mcttpIdList;
	}

	/**
	 * Uses JPanel's default FlowLayout. Indices 0 and 1 put the instance combo at component 1 for
	 * setAidForADCTP. The combo holds only "1" and is disabled, so the instance part of the AD CTP
	 * AID is 1.
	 */
	private JPanel getAdCtpPanel() {
		if (adCtpPanel == null) {
			adCtpPanel = new JPanel();			
			adCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.instance")), 0);
			JComboBox<String> instanceCombo = getNewCombo();
			instanceCombo.addItem("1");
			instanceCombo.setPreferredSize(new Dimension(128, 21));
			instanceCombo.setEnabled(false);
			adCtpPanel.add(instanceCombo, 1);
		}
		return adCtpPanel;
	}

    /**
     * Indices 0 to 3 put the idler combo at component 1 and the frequency instance combo at
     * component 3, where setAidForIDLERCTP expects them.
     */
    public JPanel getIdlerCtpPanel() {
		if (idlerCtpPanel == null) {

			idlerCtpPanel = new JPanel();
			idlerCtpPanel.setLayout(new GridBagLayout());
			idlerCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.idlerInstance")),
					firstCompLabelConstraints, 0);
			JComboBox<String> idlerCombo = getNewCombo();			
			idlerCombo.addActionListener(idlerComboListener);
			idlerCtpPanel.add(idlerCombo, firstCompValueConstraints, 1);

			idlerCtpPanel.add(getNewLabel(smBundle.getStringSafely("cc.frequencyInstance")),
					secondCompLabelConstraints, 2);
			// The frequency instance can only be "1" or "2".
			JComboBox<String> freqInstCombo = populateCombo(2);
			freqInstCombo.addActionListener(freqInstComboListener);
			idlerCtpPanel.add(freqInstCombo, secondCompValueConstraints, 3);
		}
		return idlerCtpPanel;
	}
    
    
 /**
  * Returns a new combo holding the strings "1" to maxLimit in ascending order; a maxLimit below 1
  * gives an empty combo.
  */
 private JComboBox<String> populateCombo(int maxLimit) {
		
		JComboBox<String> comboBox = getNewCombo();
		for(int id =1; id<= maxLimit; id++) {
			comboBox.addItem(id+"");
		}
		
		return comboBox;
	}	  

    /**
     * Each listener rebuilds the AID of its own sub-panel whenever its combo fires an action
     * event.
     */
    protected ActionListener mcIdComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {			
			setAidForLNCTP();
		}
	};
	protected ActionListener nmcIdComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {			
			setAidForLNCTP();
		}
	};
	protected ActionListener idlerComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {			
			setAidForIDLERCTP();
		}
	};
	protected ActionListener freqInstComboListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {			
			setAidForIDLERCTP();
		}
	};
	
	/**
	 * The model's choices are updated first, so the port combo gets the facility model for the new
	 * equipment before any AID is built from its selection. The equipment's base type then picks
	 * the sub-panel: LIM types get the LN CTP panel with a freshly filtered MC id list, CMD types
	 * get the AD CTP panel, and AIDs starting with SLIC get the idler panel. If none of these
	 * matches, panel visibility and the AID field keep their previous state.
	 */
	protected void handleEquipmentChange(Viking viking, EquipmentI eqpmnt) {

		nmcPanelModel.updateEquipmentChoices(eqpmnt);
		setTooltipEqptCombo(eqpmnt);
		portCombo.setModel(nmcPanelModel.getFacilityComboModel());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		
		if(supportedLimType.contains(eqpmnt.getEqpBaseString())) {
				
			// Fills the MC id combo before the AID is built, so the AID takes an MC id from the
			// new list.
			updateMcIdCombo(viking, eqpmnt);
			setAidForLNCTP();
			lnCtpPanel.setVisible(true);
			adCtpPanel.setVisible(false);
			idlerCtpPanel.setVisible(false);
			
		}else if(supportedCMDs.contains(eqpmnt.getEqpBaseString()) || (nmcOnlyCMDs.contains(eqpmnt.getEqpBaseString()))) {

			setAidForADCTP();
			lnCtpPanel.setVisible(false);
			adCtpPanel.setVisible(true);
			idlerCtpPanel.setVisible(false);
			
		}else if(eqpmnt.getAID().startsWith("SLIC")) {
			
			aidField.setText(eqpmnt.getAID().replace("SLIC","NMCIDLERCTP"));
			setAidForIDLERCTP();			
			lnCtpPanel.setVisible(false);
			adCtpPanel.setVisible(false);
			idlerCtpPanel.setVisible(true);
		}

		// The selection is recorded on the model before listeners are notified, so a listener that
		// reads the model sees the new equipment.
		nmcPanelModel.setEquipmentAidSelected(eqpmnt);
		notifyListeners();		
		UtilPhotonicConn.refresh(this);
	}
	
	private void setTooltipEqptCombo(EquipmentI selectedEqpt){
		
		if(selectedEqpt != null){
			equipmentCombo.setToolTipText(PhotonicConnectionUtil.getCtypeInfo(selectedEqpt));
		}
	}

	/**
	 * Only CMD types and types in nmcOnlyEquipList rebuild their AID on a facility change. Among
	 * these, a base string starting with SLIC uses the idler format and any other base string uses
	 * the AD format.
	 */
	protected void handleFacilityChange(EquipmentI selectedEquipment) {
		
		if (supportedCMDs.contains(selectedEquipment.getEqpBaseString())  || 
			nmcOnlyEquipList.contains(selectedEquipment.getEqpBaseString())) {
			if(selectedEquipment.getEqpBaseString().startsWith("SLIC")){
				setAidForIDLERCTP();
			} else {
				setAidForADCTP();
			}
		}		
	}

	/**
	 * Builds "NMCADCTP", then the equipment AID without its type, the port and the instance. With
	 * equipment "X-1-5", port "3" and instance "1" the AID is "NMCADCTP-1-5-3-1". The AID field is
	 * left unchanged while no port is selected.
	 */
	private void setAidForADCTP() {
		if(portCombo.getSelectedItem() != null) {		
			JComboBox<String> instanceCombo = ((JComboBox) adCtpPanel
					.getComponent(1));
			aidField
			.setText(appendCtpAid("NMCADCTP", equipmentCombo.getSelectedItem().toString()) 
					+ "-"
					+ portCombo.getSelectedItem()	
					+ "-" + instanceCombo.getSelectedItem());
		}
	}
	/**
	 * Uses the MC id and the NMC id: "X-1-5", port "3", MC id "12" and NMC id "1" give
	 * "NMCLNCTP-1-5-3-12-1". There is no port check here, so an empty selection is concatenated as
	 * the text "null".
	 */
	private void setAidForLNCTP() {
		JComboBox<String> mcIdCombo = (JComboBox) (lnCtpPanel
				.getComponent(1));
		JComboBox<String> nmcIdCombo = (JComboBox) (lnCtpPanel
				.getComponent(3));
		aidField.setText(appendCtpAid("NMCLNCTP", equipmentCombo.getSelectedItem().toString()) 
						+ "-"
						+ portCombo.getSelectedItem()
						+ "-" 
						+ mcIdCombo.getSelectedItem() 
						+ "-" 
						+ nmcIdCombo.getSelectedItem());
	}

	/**
	 * Only the text after the last '-' of the idler item is used, so an item "I-1-5-2" contributes
	 * "2". With no idler selected, that part of the AID reads "null".
	 */
	private void setAidForIDLERCTP() {
		JComboBox<String> idlerInstCombo = (JComboBox) (idlerCtpPanel
				.getComponent(1));
		JComboBox<String> freqInstCombo = (JComboBox) (idlerCtpPanel
				.getComponent(3));
		String selectedIdlerFac = null;
		if(idlerInstCombo.getSelectedItem() != null){
			selectedIdlerFac = idlerInstCombo.getSelectedItem().toString();
			selectedIdlerFac = selectedIdlerFac.substring(selectedIdlerFac.lastIndexOf("-")+1);
		}

			aidField.setText(appendCtpAid("NMCIDLERCTP", equipmentCombo.getSelectedItem().toString())
							+ "-"
							+ portCombo.getSelectedItem()
							+ "-" 
							+ selectedIdlerFac 
							+ "-" 
							+ freqInstCombo.getSelectedItem());
	}
	/**
	 * Rebuilds the MC id combo from the shelf's media channel model, filtered by
	 * getAssociatedMcttp for this equipment and the selected port; with no port selected the
	 * filter ignores the port. If the shelf has no media channel model, the combo keeps its old
	 * items.
	 */
	private void updateMcIdCombo(Viking viking, EquipmentI eqpmnt) {

	    String port = null;
		if (portCombo.getSelectedItem() != null) {
			port = portCombo.getSelectedItem().toString();
		}
	    MediaChannelModel mcModel = ((VikingShelfModel) viking.getShelfModel()).getMediaChannelModel();	    
		JComboBox<String> mcIdCombo = (JComboBox) (lnCtpPanel
				.getComponent(1));		
		if (mcModel != null) {
			mcIdCombo.removeAllItems();
			for (String mcId : getAssociatedMcttp(eqpmnt, port,
					mcModel.getMediaChannelDataList())) {
				mcIdCombo.addItem(mcId);
			}
		}
	}

    private JComboBox<String> getNewCombo() {    	
    	return new JComboBox<String>();
    }
	private JLabel getNewLabel(String text) {				
    	return new JLabel(text);
    }	
    // Replaces the equipment type prefix of the AID with the given CTP type
    private String appendCtpAid(String aidString, String equipment) {
    	String eqpAid = equipment.substring(equipment.indexOf("-"));
    	return aidString + eqpAid;
    }
   
	public NMCPanelModel getNmcPanelModel() {
		return nmcPanelModel;
	}
	public void setEndPoint(PhotonicEndPoint newEndPoint) {
		this.getNmcPanelModel().setEndPoint();
	}

	/**
	 * Detaching from the old model first keeps this panel registered with only one model, and only
	 * once.
	 */
	protected void setEndPointPanelModel(NMCPanelModel newModel) {
		if (nmcPanelModel != null) {
			nmcPanelModel.removeListener(this);
		}
		nmcPanelModel = newModel;
		nmcPanelModel.addListener(this);
	}
	/**
	 * A null argument is ignored and the existing parent listener is kept; any other value
	 * replaces it.
	 */
	public void addEndPointPanelListener(
			   EndPointPanelListenerForPhotonic aparentDialogListener) {
		if (aparentDialogListener != null) {
			parentDialogListener = aparentDialogListener;
		}
	}

	public void removeEndPointPanelListener() {
		parentDialogListener = null;
	}

	/**
	 * Releases the widget references and detaches the panel from its model. The selection
	 * listeners and the parent listener are left as they are.
	 */
	public void dispose() {
		equipmentLabel = null;
		equipmentCombo = null;
		portLabel = null;
		portCombo = null;
		aidLabel = null;
		aidField = null;
		lnCtpPanel = null;
		adCtpPanel = null;
		idlerCtpPanel = null;
		
		if (nmcPanelModel != null) {
			nmcPanelModel.removeListener(this);
		}
		nmcPanelModel = null;
	}

    /**
     * Null is ignored. The Vector allows duplicates, so a listener added twice is notified twice,
     * and each removeSelectionChangedListener call removes one occurrence.
     */
    public void addSelectionChangedListener(EndPointPanelListenerForPhotonic listener) {
        if (listener != null)
            listenerList.addElement(listener);
    }
    
    public void removeSelectionChangedListener(EndPointPanelListenerForPhotonic listener) {
        listenerList.removeElement(listener);
    }
    
    /**
     * Calls endPointChanged on each listener in the order the listeners were added.
     */
    protected void notifyListeners() {
        Iterator<EndPointPanelListenerForPhotonic> e = listenerList.iterator();
        while (e.hasNext()) {
            EndPointPanelListenerForPhotonic listener = e.next();
            listener.endPointChanged();
        }
    }
    
    /**
     * Parses both strings as integers, so "2" sorts before "10" and "7" equals "07". A non-numeric
     * string makes new Integer throw NumberFormatException.
     */
    class McIdComparator implements Comparator<String> {
		public int compare(String o1, String o2) {
			return new Integer(o1).compareTo(new Integer(o2));
		}
	}
}
