package com.jalnovel.optical.viking.operationalMeasurements;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.operationalMeasurements.types.OMType;
import com.jalnovel.optical.viking.operationalMeasurements.types.UnsupportedTypeException;
import com.jalnovel.optical.viking.operationalMeasurements.util.OMReleaseConstants;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog in OMManager for clearing OM counts. Shows the Type in a
 * non-editable field and offers a Facility combo-box. Has four buttons: OK,
 * CANCEL, APPLY and HELP.
 */

public class FacilityClearCountDialog extends JDialog implements OMReleaseConstants
{
	JPanel ContentPanel = new JPanel();

	JPanel TopPanel = new JPanel();

	JPanel BottomPanel = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel TypeLabel = new JLabel();

	JTextFieldNonEditable TypeTextField = new JTextFieldNonEditable();

	JLabel FacilityLabel = new JLabel();

	JComboBox FacilityComboBox = new JComboBox();

	JButton OKButton = new JButton();

	JButton APPLYButton = new JButton();

	JButton CancelButton = new JButton();

	JButton HelpButton = new JButton();

	BorderLayout borderLayout1 = new BorderLayout();

	boolean facilityCardTypeIsRPR = false;

	// Maps the bay-prefixed combo box text to the original facility aid
	protected HashMap<String, Constant> bayMap = new HashMap<String, Constant>();

	protected Viking viking;

	/** reference to the Model for this view holds the Data to display */
	protected OMModel omModel;

	private String[] helpReference = null;

	// Listener registered on the facility combo box, kept so it can be removed
	private ItemListener facilityComboBoxListener;

	/**
	 * Constructor for the FacilityClearCountDialog object
	 * 
	 * @param frame
	 *            the owner frame
	 * @param aOMModel
	 *            the OM model holding the selected type and facility
	 * @param aHelp_ref
	 *            the help reference
	 */
	public FacilityClearCountDialog(Frame frame, OMModel aOMModel, String[] aHelp_ref)
	{

		super(frame, "", true);
		// The session is assumed to be a Viking; any other session type fails the cast here,
		// outside the try.
		viking = aOMModel.getSession();

		try
		{
			// Layout must be built before omModel is set and combos are filled; initCombos reads
			// omModel, so assigning it after would throw.
			jbInit();
			omModel = aOMModel;
			initCombos();
			initListeners();
			helpReference = aHelp_ref;
			setHelpIDs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * method that returns the facility aid for a bay-prefixed combo box
	 * selection if a system supports bays and if not returns the original
	 * selection
	 * 
	 * @param aObject
	 *            the combo box selection
	 * @return the Constant aid corresponding to the selection
	 */
	public Object getFacilityComboSelection(Object aObject)
	{
		// With bay IDs, the combo holds bay-prefixed strings, so the original aid is looked up in
		// bayMap. An entry not added by populateFacilityCb returns null.
		if (viking != null && viking.isBayIDSupported() && aObject != null)
		{
			return bayMap.get(aObject.toString());
		}
		else
		{
			return aObject;
		}
	}

	/**
	 * Component initialization
	 * 
	 * @exception Exception
	 *                if initialization fails
	 */
	private void jbInit() throws Exception
	{
		ContentPanel.setLayout(borderLayout1);
		setModal(true);
		setResizable(false);
		setTitle("Clear OM Counts");
		TopPanel.setLayout(gridBagLayout1);
		TypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		TypeLabel.setText("Type:");
		FacilityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		FacilityLabel.setText("Facility:");
		OKButton.setPreferredSize(new Dimension(73, 21));
		OKButton.setText("OK");
		APPLYButton.setPreferredSize(new Dimension(73, 21));
		APPLYButton.setText("Apply");
		CancelButton.setPreferredSize(new Dimension(73, 21));
		CancelButton.setText("Cancel");
		HelpButton.setPreferredSize(new Dimension(73, 21));
		HelpButton.setText("Help");
		TopPanel.setPreferredSize(new Dimension(239, 80));
		BottomPanel.setPreferredSize(new Dimension(239, 42));
		getContentPane().add(ContentPanel, java.awt.BorderLayout.CENTER);
		ContentPanel.add(TopPanel, java.awt.BorderLayout.NORTH);
		ContentPanel.add(BottomPanel, java.awt.BorderLayout.SOUTH);
		TopPanel.add(TypeLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(14, 0, 4, 0), 0, 0));
		TopPanel.add(TypeTextField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(14, 4, 0, 0), 0, 0));
		TopPanel.add(FacilityLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 0, 4, 0), 0, 0));
		TopPanel.add(FacilityComboBox, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 4, 0), 0, 0));
		BottomPanel.add(OKButton, null);
		BottomPanel.add(CancelButton);
		BottomPanel.add(APPLYButton);
		BottomPanel.add(HelpButton);
		initialize();
	}

	/**
	 * Returns the textField with the type values.
	 * 
	 * @return JTextFieldNonEditable
	 */
	public JTextFieldNonEditable getTypeTextField()
	{
		return TypeTextField;
	}

	/**
	 * Gets the CancelButton reference
	 * 
	 * @return The CancelButton value
	 */
	public JButton getCancelButton()
	{
		return CancelButton;
	}

	/**
	 * Gets the HelpButton reference
	 * 
	 * @return The HelpButton value
	 */
	public JButton getHelpButton()
	{
		return HelpButton;
	}

	/**
	 * Returns the combobox with the facility values.
	 * 
	 * @return JComboBox
	 */
	public JComboBox getFacilityComboBox()
	{

		return FacilityComboBox;
	}

	/**
	 * Gets the OKButton reference
	 * 
	 * @return The OKButton value
	 */
	public JButton getOKButton()
	{
		return OKButton;
	}

	/**
	 * Gets the APPLY button reference
	 * 
	 * @return The APPLYButton value
	 */
	public JButton getAPPLYButton()
	{
		return APPLYButton;
	}

	/**
	 * Gets the ItemListener for the facility combo box
	 * 
	 * @return The ItemListener
	 */
	public ItemListener getFacilityComboBoxListener()
	{

		return new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// On selection both buttons follow whether the combo now holds an item.
				if (e.getStateChange() == ItemEvent.SELECTED)

				{
					FacilityClearCountDialog.this.getOKButton()
							.setEnabled(!hasUnselectedCombo());
					FacilityClearCountDialog.this.getAPPLYButton()
							.setEnabled(!hasUnselectedCombo());
				}
				else if (e.getStateChange() == ItemEvent.DESELECTED)
				{
					// On deselection Apply is always disabled, while OK is disabled only if
					// nothing remains selected.
					if (FacilityClearCountDialog.this.getFacilityComboBox()
							.getSelectedItem() == null)
					{
						FacilityClearCountDialog.this.getOKButton().setEnabled(
								false);
					}
					FacilityClearCountDialog.this.getAPPLYButton().setEnabled(
							false);
				}

			}
		};
	}

	/**
	 * Method to get current combobox selection Facility
	 * 
	 * @return Selected Port, via aid selection
	 */

	public Constant getSelectedFacility()
	{
		if (this.getFacilityComboBox().getSelectedItem() != null)
		{
			return ((Constant) getFacilityComboSelection(this
					.getFacilityComboBox().getSelectedItem()));
		}
		return null;
	}

	/**
	 * Method to get the OM type shown in the type field
	 * 
	 * @return the OM type, or null if it is not supported
	 */

	public OMType getSelectedType()
	{
		OMType aType = null;
		try
		{

			// The type is resolved back from the displayed text, so it must match what
			// populateOMTypeCb wrote there.
			aType = omModel.getOMTypeForName(this.getTypeTextField().getText());
		}
		catch (UnsupportedTypeException e)
		{
			// EMPTY
		}
		return aType;
	}

	/**
	 * Sets the HelpIDs attribute of this dialog
	 */
	private void setHelpIDs()
	{
		setHelpIDs("tnui.express.r11.clearomcounts.dialog");
	}

	/**
	 * Sets the HelpIDs attribute of this dialog
	 * 
	 * @param aKey
	 *            The new HelpIDs value
	 */
	private void setHelpIDs(String aKey)
	{
		HelpSystem.setHelpIDForAll(ContentPanel, helpReference, aKey);

	}

	/**
	 * Returns true if the facility combo box has no selection.
	 * 
	 * @return boolean
	 */
	public boolean hasUnselectedCombo()
	{
		if (this.getFacilityComboBox().getSelectedItem() == null)
		{
			return true;

		}
		else
		{
			return false;
		}

	}

	/**
	 * Sets the size of this dialog and its buttons and type field
	 */
	private void initialize()
	{

		setSize(390, 160);
		// sets buttons to a matching width
		JButton[] buttons = new JButton[]
		{ getOKButton(), getCancelButton(), getAPPLYButton(), getHelpButton() };

		// Gives all four buttons one common width so the bottom row lines up.
		WidgetUtilities.matchWidth(buttons, 20, 21);
		Dimension dim = new Dimension(180, 21);

		getTypeTextField().setPreferredSize(dim);
	}

	/**
	 * Initializes the combo boxes of this dialog.
	 */
	protected void initCombos()
	{
		OMType omType = omModel.getSelectedType();
		populateOMTypeCb(omType);
		// Without a selected type both the type field and the facility list stay empty.
		if (omType != null)
		{
			populateFacilityCb(omType);
		}
	}

	/**
	 * Initializes the Type text field of this dialog.
	 */
	private synchronized boolean populateOMTypeCb(OMType aType)
	{
		JTextFieldNonEditable omTypeTextField = getTypeTextField();
		if (aType == null)
		{
			return false;
		}
		else
		{
			// Sessions whose major version ends in "2" show the type key and all others the type
			// name; getSelectedType later looks the type up by this same text.
			if (omModel.getSession().getMajorVersion().endsWith("2"))
			{
				omTypeTextField.setText(aType.getKey());
			}
			else
			{
				omTypeTextField.setText(aType.getName());
			}
			return true;
		}
	}

	/**
	 * Initializes the facility combo box of this dialog.
	 */
	private void populateFacilityCb(OMType aType)
	{
		JComboBox facilityCb = getFacilityComboBox();
		facilityCb.hidePopup();
		// Clears existing entries first so repeated population never shows duplicates.
		facilityCb.removeAllItems();
		Vector<Constant> facilities = getAllAids();

		int z;

		if (facilities != null)
		{
			for (z = 0; z < facilities.size(); z++)
			{
				// check if bay Id is supported, in this case
				// we store the aid in the bayMap and provide
				// the user with the bay Id pre-pended to
				// aid in the Facility Combo Box
				if (viking != null && viking.isBayIDSupported()
						&& facilities.elementAt(z) != null)
				{
					Constant appendBay = facilities.elementAt(z);
					String facComboWithBay = viking.appendBayId(appendBay
							.toString());
					// Store aid in bayMap with facComboWithBay as key
					bayMap.put(facComboWithBay, appendBay);
					facilityCb.addItem(facComboWithBay);
				}
				else
				{
					facilityCb.addItem(facilities.elementAt(z));
				}
			}
		}
	}

	/**
	 * This method returns Vector of all the aids for all the levels of a
	 * facility aid
	 * 
	 * @return the aids, or null if the selected facility is of an unknown kind
	 */

	public Vector<Constant> getAllAids()
	{
		// Sets facilityCardTypeIsRPR as a side effect, so the flag reflects the facility most
		// recently expanded here. The order of checks matters: the MIP and MEP prefix tests are
		// reached only for facilities of neither known class. A null selected facility throws at
		// the toString calls.
		if (omModel.getSelectedFacility() instanceof OMFacility)
		{
			OMFacility aFacility = (OMFacility) omModel.getSelectedFacility();
			facilityCardTypeIsRPR = aFacility.isEqptRPR();
			return getAllAidsOMFacility();
		}
		else if (omModel.getSelectedFacility() instanceof OMRPR)
		{
			facilityCardTypeIsRPR = true;
			return getAllAidsOMRPR();

		}
		else if (omModel.getSelectedFacility().toString().startsWith("MIP"))
		{
			return getAllAidsMIP();

		}
		else if (omModel.getSelectedFacility().toString().startsWith("MEP"))
		{
			return getAllAidsMEP();

		}
		else
		{
			return null;
		}
	}

	/**
	 * This method is called when omFacility is the selected facility in OM proc
	 * view
	 * 
	 * @return Vector aid values of all levels of a facility
	 */

	public Vector<Constant> getAllAidsOMFacility()
	{
		OMFacility fac = (OMFacility) omModel.getSelectedFacility();
		Vector<Constant> aids = new Vector<Constant>();
		IdI id = fac.getFacility().getId();
		String aidStr = null, visibleFacStr = null;
		// Splits the facility aid on dashes; the first token is kept as the type prefix and
		// blanked in the array so the loops below start from the second token.
		StringTokenizer st = new StringTokenizer(fac.getAid(), "-");
		int i, j, numberOfTokens = st.countTokens();
		String token, type;
		// Array has two spare slots; only the first numberOfTokens entries are ever filled. An
		// empty aid gives zero tokens, so tokens[0] below would be null.
		String[] tokens = new String[numberOfTokens + 2];

		i = 0;
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			tokens[i++] = token.toString();
		}
		type = tokens[0];
		tokens[0] = "";
		visibleFacStr = fac.toString();
		aids.addElement(new Constant(fac.getAid(), visibleFacStr));

		// With a subslot the roll-up aids are built from the second token and the slot number,
		// giving type-second-slot-ALL then type-second-ALL, instead of dropping tokens one by one.
		if (id.getSubSlotForRelease11AndAbove() > 0)
		{
			aidStr = String.join("-", type, tokens[1],
					Integer.toString(id.getSlot()), "ALL");
			aids.addElement(new Constant(aidStr, aidStr));
			aidStr = String.join("-", type, tokens[1], "ALL");
			aids.addElement(new Constant(aidStr, aidStr));
		}
		else
		{
			// add All for Non OC and OC levels
			for (i = 0; i < numberOfTokens - 2; i++)
			{
				aidStr = type + "-";
				for (j = 1; j < (numberOfTokens - 1 - i); j++)
				{
					aidStr = aidStr + tokens[j] + "-";
				}
				aidStr = aidStr + "ALL";
				aids.addElement(new Constant(aidStr, aidStr));
			}
		}

		return aids;
	}

	/**
	 * this method will extract all the aids from selected RPR facility (OMRPR)
	 */

	public Vector<Constant> getAllAidsOMRPR()
	{
		OMRPR fac = (OMRPR) omModel.getSelectedFacility();
		Vector<Constant> aids = new Vector<Constant>();
		fac.getFacility().getShelfId();
		String aidStr = null, visibleFacStr = null;
		StringTokenizer st = new StringTokenizer(fac.getAid(), "-");
		int i, j, numberOfTokens = st.countTokens();
		String token, type;
		String[] tokens = new String[numberOfTokens + 2];

		i = 0;
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			tokens[i++] = token.toString();
		}
		// Type already carries its trailing dash here, unlike the facility variant, so the loop
		// starts aidStr from it directly.
		type = tokens[0] + "-";
		tokens[0] = "";
		visibleFacStr = fac.toString();
		aids.addElement(new Constant(fac.getAid(), visibleFacStr));
		// Same roll-up as for plain facilities: for "A-1-2-3" this adds "A-1-2-ALL" and "A-1-ALL".
		for (i = 0; i < numberOfTokens - 2; i++)
		{
			aidStr = type;
			for (j = 1; j < (numberOfTokens - 1 - i); j++)
			{
				aidStr = aidStr + tokens[j] + "-";
			}
			aidStr = aidStr + "ALL";
			aids.addElement(new Constant(aidStr, aidStr));
		}

		return aids;
	}

	/**
	 * This method get all Aids for selected facility as string
	 * 
	 * @return Vector All aid associated with selected facility
	 */
	public Vector<Constant> getAllAidsMIP()
	{
		String fac = omModel.getSelectedFacility().toString();
		Vector<Constant> aids = new Vector<Constant>();
		StringTokenizer st = new StringTokenizer(fac, "-");
		int numberOfTokens = st.countTokens();
		String token;
		String[] tokens = new String[numberOfTokens];
		int i = 0;

		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			tokens[i++] = token.toString();
		}
		StringBuilder aidStr = new StringBuilder();
		aids.addElement(new Constant(fac, fac));

		// Only a MIP aid of exactly five dash-separated parts gets roll-ups. For "MIP-a-b-c-d"
		// these are "MIP-a-b-c-ALL", "MIP-a-b-ALL", "MIP-a-ALL"; any other length yields just the
		// aid itself.
		if (tokens.length == 5)
		{

			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append(tokens[2]).append("-").append(tokens[3])
					.append("-").append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
			aidStr.delete(0, aidStr.length());
			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append(tokens[2]).append("-").append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
			aidStr.delete(0, aidStr.length());
			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
		}
		return aids;
	}

	/**
	 * This method get all Aids for selected facility as string
	 * 
	 * @return Vector All aid associated with selected facility
	 */
	public Vector<Constant> getAllAidsMEP()
	{
		String fac = omModel.getSelectedFacility().toString();
		Vector<Constant> aids = new Vector<Constant>();
		StringTokenizer st = new StringTokenizer(fac, "-");
		int numberOfTokens = st.countTokens();
		String token;
		String[] tokens = new String[numberOfTokens];
		int i = 0;

		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			tokens[i++] = token.toString();
		}
		StringBuilder aidStr = new StringBuilder();
		aids.addElement(new Constant(fac, fac));
		// Only a MEP aid of exactly six parts gets roll-ups, four of them, ending with
		// tokens[0]-tokens[1]-ALL; any other length yields just the aid itself.
		if (tokens.length == 6)
		{

			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append(tokens[2]).append("-").append(tokens[3])
					.append("-").append(tokens[4]).append("-").append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
			aidStr.delete(0, aidStr.length());
			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append(tokens[2]).append("-").append(tokens[3])
					.append("-").append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
			aidStr.delete(0, aidStr.length());
			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append(tokens[2]).append("-").append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
			aidStr.delete(0, aidStr.length());
			aidStr.append(tokens[0]).append("-").append(tokens[1]).append("-")
					.append("ALL");
			aids.addElement(new Constant(aidStr.toString(), aidStr.toString()));
		}

		return aids;
	}

	/**
	 * Initializes the Listener for the facility combo box
	 */
	protected void initListeners()
	{
		// The listener is stored so removeListeners can remove the same instance;
		// getFacilityComboBoxListener returns a new object on each call.
		facilityComboBoxListener = getFacilityComboBoxListener();
		getFacilityComboBox().addItemListener(facilityComboBoxListener);

	}

	/**
	 * Removes the Listener from the facility combo box
	 */
	protected void removeListeners()
	{
		getFacilityComboBox().removeItemListener(
				facilityComboBoxListener);

	}

}
