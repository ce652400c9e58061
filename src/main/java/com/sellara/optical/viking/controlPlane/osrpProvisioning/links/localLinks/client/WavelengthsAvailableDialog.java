/*
 * A modal dialog that shows one disabled check box per channel of a link's optical wavelength
 * grid. A checked box marks a channel as unavailable. On photonic links with RHP data, a blue
 * border marks RHP in-use channels. Each constructor first settles the grid type and channel
 * count, then calls initialize(). initialize() resolves cpTypeInfo and then builds the content
 * once through getMainPanel(). getMainPanel() creates the OpticalChannel list and sets each box
 * from the link's advertised-wavelength property, either as a hex string or as a space-separated
 * binary string. It then lays out the legend and buttons. Static helpers turn grid types and
 * advertised bits into channel counts and per-channel hex grids.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.WavelengthDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class WavelengthsAvailableDialog extends JBusyDialog {
	/**
	 * Loaded through SubNetworkResourceAdapter's class loader; besides titles and labels it holds
	 * each channel's wavelength under keys of the form gridType + "_" + index, with indexes
	 * counted from 1.
	 */
	public static final ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.gridInfo",
			SubNetworkResourceAdapter.class.getClassLoader());
	protected static final long serialVersionUID = 1L;
	/**
	 * Channels in on-screen order; every state setter addresses this list by position, so entry i
	 * of a state string applies to entry i here, not to bundle index i + 1.
	 */
	protected List<OpticalChannel> wavelengthGrid;
	protected LinksMetricsData linksMetricsData;

	/**
	 * Written only by setAccepted; the isAccepted() method of this class returns a constant false
	 * and does not read it.
	 */
	protected boolean isAccepted = false;

	private JPanel mainPanel;
	private JPanel chkBoxPanel;
	private JPanel legendPanel;
	private JPanel buttonsPanel;
	protected JPanel oKandCancelPanel;
	protected JPanel closePanel;
	protected JPanel selectPanel;

	/**
	 * Background shared by every channel check box.
	 */
	private static final Color gray = new Color(200, 200, 200);

	protected JButton okButton;
	protected JButton closeButton;
	protected JButton cancelButton;

	protected JCheckBox availableChkBox;
	protected JLabel lblAvailable;
	protected JCheckBox unavailableChkBox;
	protected JLabel lblUnavailable;
	protected JCheckBox unavailableRHPChkBox;
	protected JLabel lb_unavailableRHP;
	/**
	 * Normally the digits after the last 'G' of the grid type, so "C50G88" gives 88.
	 */
	protected int numberOfWavelengths;
	protected String gridType;

	public static final String DISPLAY_MODE = "DISPLAY";
	public static final String CONF_MODE = "CONF";
	public static final String SNCREG_CONF_MODE = "SNC_REGROOM_CONF";
	public static final String WAVELENGTH_GRID_TITLE = "Wavelength grid";
	/**
	 * Stored by the mode-taking constructors; defaults to CONF_MODE when another constructor is
	 * used.
	 */
	protected String mode = CONF_MODE;
	protected String wlGridHexString = null;
	
	protected ArrayList<JCheckBox> sncRegroomChkBoxList = new ArrayList<JCheckBox>();

	/**
	 * HEX and BINARY are parallel: index i pairs a hex digit with its four-bit pattern, for
	 * example "A" with "1010"; the static block builds both lookup maps from this pairing.
	 */
	public static String[] HEX = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
	public static String[] BINARY = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001",
			"1010", "1011", "1100", "1101", "1110", "1111" };

	/**
	 * Both constants are 96 characters long, the same one-digit-per-channel width that
	 * getWavelengthGridForSelectedChannel and getDefaultWavelengthString produce.
	 */
	public static String DEF_HEX_VALUES = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
	public static String NO_CHANNEL_SELECTED_STRING = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	/**
	 * Filled in the static block below and then replaced by unmodifiable views, so later put calls
	 * throw UnsupportedOperationException.
	 */
	public static Map<String, String> hToBMap = new HashMap<String, String>();
	public static Map<String, String> bToHMap = new HashMap<String, String>();

	public static char[] ALLOWED_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
			'F' };

	static {
		// The maps must be filled before they are wrapped, because the unmodifiable view rejects
		// put.
		for (int i = 0; i < BINARY.length; i++) {
			bToHMap.put(BINARY[i], HEX[i]);
			hToBMap.put(HEX[i], BINARY[i]);
		}
		bToHMap = Collections.unmodifiableMap(bToHMap);
		hToBMap = Collections.unmodifiableMap(hToBMap);
	}

	public static String DEF_GRID_TYPE = "C50G88";
	/**
	 * Matches the count that getSupportedLambdas derives from DEF_GRID_TYPE.
	 */
	public static int DEF_GRID_SIZE = 88;


	/**
	 * This inner class keeps the wavelength value, the channel number and the check box uiElement as an JCheckBox.
	 */
	public class OpticalChannel implements Comparable<OpticalChannel>{
		/**
		 * Text read from the bundle for this channel; it is also the sort key for compareTo.
		 */
		private String wavelength;
		/**
		 * Parsed by getChannelNumber, so it is -1 when the channel text could not be parsed.
		 */
		private int channelNumber;
		private JCheckBox channelUI;

		public OpticalChannel(String wavelength, int channelNumber, JCheckBox channelUI) {
			this.wavelength = wavelength;
			this.channelNumber = channelNumber;
			this.channelUI = channelUI;
		}

		public String getWavelength() {
			return wavelength;
		}

		public int getChannelNumber() {
			return channelNumber;
		}

		public JCheckBox getChannelUI() {
			return channelUI;
		}
		
		/*
         *  (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + channelNumber;
			result = prime * result + ((wavelength == null) ? 0 : wavelength.hashCode());
			return result;
		}

		/*
         * (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (!(obj instanceof OpticalChannel)) {
				return false;
			}
			final OpticalChannel other = (OpticalChannel) obj;
			if (channelNumber != other.channelNumber) {
				return false;
			}
			if (wavelength == null) {
				if (other.wavelength != null) {
					return false;
				}
			} else if (!wavelength.equals(other.wavelength)) {
				return false;
			}
			return true;
		}

		/*
         *  (non-Javadoc)
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
		@Override
		public int compareTo(final OpticalChannel o) {
			return wavelength.compareTo(o.wavelength);
		}
		
		/*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append("OpticalChannel [wavelength=");
			builder.append(wavelength);
			builder.append(", channelNumber=");
			builder.append(channelNumber);
			builder.append("]");
			return builder.toString();
		}
		
	}

	/**
	 * Derives the grid type from the link data, with CFLEX768 mapped to C50G96, and the channel
	 * count from that type before building the panel.
	 */
	public WavelengthsAvailableDialog(Frame parent, LinksMetricsData lmd) {
		super(parent);
		this.linksMetricsData = lmd;
		gridType = getGridType(linksMetricsData);
		numberOfWavelengths = getSupportedLambdas(gridType);
		initialize();
	}

	/**
	 * Sets only the link data, leaving gridType null and numberOfWavelengths zero when initialize
	 * runs.
	 */
	public WavelengthsAvailableDialog(LinksMetricsData lmd) {
		this.linksMetricsData = lmd;
		initialize();
	}

	/**
	 * Takes grid type and size as given instead of deriving them; the title is set after
	 * initialize so it replaces the bundle title set there.
	 */
	public WavelengthsAvailableDialog(JFrame parent, String mode, int wavelengthVectorSize, String title, String gridType,
			String wlGridHexString) {
		super(parent);
		this.mode = mode;
		this.gridType = gridType;
		this.numberOfWavelengths = wavelengthVectorSize;
		this.wlGridHexString = wlGridHexString;
		initialize();
		setTitle(title);
		
	}
	
	/**
	 * The gridType and wavelengthVectorSize arguments are not used; both values are derived from
	 * linkMetricsData, just as the Frame constructor does.
	 */
	public WavelengthsAvailableDialog(JFrame parent, String mode, int wavelengthVectorSize, String title, String gridType,
			String wlGridHexString, LinksMetricsData linkMetricsData) {
		super(parent);
		this.mode = mode;
		this.gridType = getGridType(linkMetricsData);
		this.numberOfWavelengths = getSupportedLambdas(this.gridType);
		this.wlGridHexString = wlGridHexString;
		this.linksMetricsData = linkMetricsData;
		initialize();
		setTitle(title);
	}
	

	/**
	 * Any RuntimeException while building is printed to stderr and construction continues;
	 * modality is set outside the try so it applies even when building fails.
	 */
	protected void initialize() {
		try {
			this.setResizable(false);
			this.setTitle(bundle.getStringSafely("wavelength_title"));
			// Must run before getMainPanel, which reads cpTypeInfo to decide on RHP borders and
			// legend entries.
			cpTypeInfo = linksMetricsData.getControlPlaneFSMModel().getCPTypeInfofromAid(linksMetricsData.getKey());
			this.setContentPane(getMainPanel());
			// Hook run after the content pane exists, so an override can reach the buttons that
			// getMainPanel created.
			handleButtonState();
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
		} catch (RuntimeException re) {
			re.printStackTrace(System.err);
		}
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	}

	protected void handleButtonState() {

	}

	/**
	 * Builds everything on the first call only; later calls return the same panel, so the channel
	 * list and box states are never rebuilt here.
	 */
	protected JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			chkBoxPanel = new JPanel();
			legendPanel = new JPanel();
			buttonsPanel = new JPanel();
			chkBoxPanel.setBorder(BorderFactory.createTitledBorder(null,
					WavelengthsAvailableDialog.bundle.getString("lb_wavelengthPanel"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11)));
			mainPanel.setLayout(new GridBagLayout());

			// Twelve columns with as many rows as needed, so 88 channels fill seven full rows plus
			// four boxes on an eighth.
			chkBoxPanel.setLayout(new GridLayout(0, 12));
			legendPanel.setLayout(new GridBagLayout());
			
			wavelengthGrid = new ArrayList<OpticalChannel>(numberOfWavelengths);
			JCheckBox channelUI;
			String wavelength;
			int channelNumber;
			/*
			 * For the C50G96 grid the channels from index 92 onwards are placed ahead of the others.
			 */
			if (gridType.equals("C50G96")) {
				for (int checkBoxCount = 92; checkBoxCount < numberOfWavelengths; checkBoxCount++) {
					channelUI = new JCheckBox();
					// Boxes are disabled, so the grid only displays availability and the user
					// cannot toggle it.
					channelUI.setEnabled(false);
					channelUI.setBackground(gray);
					wavelength = getCheckBoxWavelength(checkBoxCount+1);
					channelNumber = getChannelNumber(SNCHelper.getChannelfromWavelength(wavelength));
					channelUI.setToolTipText(SNCHelper.getTooltip(wavelength, SNCHelper.getChannelfromWavelength(wavelength)));
					OpticalChannel opticalChannel = new OpticalChannel(wavelength,channelNumber,channelUI);
					wavelengthGrid.add(opticalChannel);
					chkBoxPanel.add(opticalChannel.getChannelUI());
				}
				for (int checkBoxCount = 0; checkBoxCount < 92; checkBoxCount++) {
					channelUI = new JCheckBox();
					channelUI.setEnabled(false);
					channelUI.setBackground(gray);
					wavelength = getCheckBoxWavelength(checkBoxCount+1);
					channelNumber = getChannelNumber(SNCHelper.getChannelfromWavelength(wavelength));
					channelUI.setToolTipText(SNCHelper.getTooltip(wavelength, SNCHelper.getChannelfromWavelength(wavelength)));
					OpticalChannel opticalChannel = new OpticalChannel(wavelength,channelNumber,channelUI);
					wavelengthGrid.add(opticalChannel);
					chkBoxPanel.add(opticalChannel.getChannelUI());
				}
			} else {
				for (int checkBoxCount = 0; checkBoxCount < numberOfWavelengths; checkBoxCount++) {
					channelUI = new JCheckBox();
					channelUI.setEnabled(false);
					channelUI.setBackground(gray);
					wavelength = getCheckBoxWavelength(checkBoxCount+1);
					channelNumber = getChannelNumber(SNCHelper.getChannelfromWavelength(wavelength));
					channelUI.setToolTipText(SNCHelper.getTooltip(wavelength, SNCHelper.getChannelfromWavelength(wavelength)));
					OpticalChannel opticalChannel = new OpticalChannel(wavelength,channelNumber,channelUI);
					wavelengthGrid.add(opticalChannel);
					chkBoxPanel.add(opticalChannel.getChannelUI());
				}
			}
			
			// A 192-character ADVWL value is read as two hex digits per channel for 96 channels;
			// otherwise the value is turned into a binary string. A WavelengthDialog always takes
			// the binary branch and never gets RHP borders.
			if (!(this instanceof WavelengthDialog) && linksMetricsData.getProperty("ADVWL").length() == 192) { 
				    //set the CheckBox state for wavelength, based on the Hex string
					setCheckBoxStateWithHexString(linksMetricsData.getProperty("ADVWL"));
				
				// RHP in-use wavelengths for photonic SNC, if enabled at node-level
				if ((!(this instanceof WavelengthDialog))
						&& (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))
						&& (linksMetricsData.getSNCModel().isNodeLevelRHPEnabled(cpTypeInfo)))
				{
					// fetching the Hex-String for RHP_IN_USE_WL and providing the colored boundary accordingly
					if((null == linksMetricsData.getRHPInUseWL()) || (linksMetricsData.getRHPInUseWL().isEmpty())) {
						// Boundary for RHP will be skipped
					} else {
						// Borders come from the RHPINUSEWL property, parsed the same way as ADVWL,
						// two hex digits per channel.
						setCheckBoxStateWithHexStringForRHP(linksMetricsData.getProperty("RHPINUSEWL"));
					}
				}
				
				
			}else {
					// Expects one token per channel; getBinaryWavelengthString returns one only
					// for 44, 88 or 96 channels.
					setCheckBoxesState(getBinaryWavelengthString());
				// this condition is for photonic SNC, if enabled at node-level
				if ((!(this instanceof WavelengthDialog))
						&& (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))
						&& (linksMetricsData.getSNCModel().isNodeLevelRHPEnabled(cpTypeInfo)))
				{
					// fetching the Binary-String for RHP_IN_USE_WL and providing the colored boundary accordingly
					if((null == linksMetricsData.getRHPInUseWL()) || (linksMetricsData.getRHPInUseWL().isEmpty())) {
						// Boundary for RHP will be skipped
					} else {
						setCheckBoxesStateForRHP(getBinaryWavelengthStringForRHP(linksMetricsData,numberOfWavelengths));
					}
			}

			}
			
			getContentPane().add(chkBoxPanel);
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 5, 0, 10);
			mainPanel.add(selectPanel(), gbc);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(0, 10, 5, 10);
			mainPanel.add(chkBoxPanel, gbc);

			// Legend: an unselected box means available and a selected box means unavailable,
			// matching how the state setters mark channels.
			availableChkBox = new JCheckBox();
			availableChkBox.setEnabled(false);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			legendPanel.add(availableChkBox, gbc);

			lblAvailable = new JLabel(WavelengthsAvailableDialog.bundle.getStringSafely("lb_available"));

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 5);
			legendPanel.add(lblAvailable, gbc);

			unavailableChkBox = new JCheckBox();
			unavailableChkBox.setEnabled(false);
			unavailableChkBox.setSelected(true);

			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 0, 0, 0);
			legendPanel.add(unavailableChkBox, gbc);

			lblUnavailable = new JLabel(bundle.getStringSafely("lb_unavailable"));

			gbc = new GridBagConstraints();
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 5);
			legendPanel.add(lblUnavailable, gbc);
			
			unavailableRHPChkBox = new JCheckBox();
			unavailableRHPChkBox.setEnabled(false);
			unavailableRHPChkBox.setSelected(true);
			unavailableRHPChkBox.setBorderPainted(true);
			unavailableRHPChkBox.setBorder(BorderFactory.createLineBorder(Color.BLUE, 2));
			gbc = new GridBagConstraints();
			gbc.gridx = 4;
			gbc.gridy = 0;
			// The RHP legend needs only a photonic link with RHP in-use data; unlike the grid
			// borders, it does not check node-level RHP enablement.
			if ((cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))
					&& ((null != linksMetricsData.getRHPInUseWL())
						&& !(linksMetricsData.getRHPInUseWL().isEmpty()))) {
				legendPanel.add(unavailableRHPChkBox, gbc);
			}
						
			lb_unavailableRHP = new JLabel(bundle.getStringSafely("lb_unavailableRHP"));
			
			gbc = new GridBagConstraints();
			gbc.gridx = 5;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			if ((cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))
					&& ((null != linksMetricsData.getRHPInUseWL())	&& !(linksMetricsData.getRHPInUseWL().isEmpty()))) {
				gbc.insets = new Insets(0, 0, 0, 5);
				legendPanel.add(lb_unavailableRHP, gbc);
				}
			
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			// With the RHP entries present the legend is wider, so it gets a small left inset;
			// without them a 50-pixel inset shifts the shorter legend toward the centre.
			if((cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))
					&& ((null != linksMetricsData.getRHPInUseWL()) && !(linksMetricsData.getRHPInUseWL().isEmpty())))
			{
				gbc.insets = new Insets(0, 5, 0, 0);
			} else {
				gbc.insets = new Insets(0, 50, 0, 0);
			}
			mainPanel.add(legendPanel, gbc);

			buttonsPanel.setLayout(new GridBagLayout());
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 20, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.EAST;
			// OK and Cancel share one panel in column 0 and Close sits in column 1; OK and Cancel
			// are created hidden, so only Close shows unless a caller makes them visible.
			buttonsPanel.add(OKandCancelPanel(), gbc);

			// Reuses the previous constraints object, so every field not reset here carries over
			// from the OK/Cancel placement.
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0, 0, 5, 0);
			buttonsPanel.add(closePanel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(5, 45, 5, 45);
			mainPanel.add(buttonsPanel, gbc);

		}
		return mainPanel;
	}

	/**
	 * Index is 1-based, so index 1 on a C50G88 grid reads the key "C50G88_1".
	 */
	protected String getCheckBoxWavelength(int checkBoxIndex) {
		return bundle.getStringSafely(gridType + "_" + checkBoxIndex);
	}

	

	/**
	 * Returns -1 and logs when the text is not a decimal integer; Integer.parseInt also rejects
	 * null with NumberFormatException, so null gives -1 too.
	 */
	protected int getChannelNumber(String channelNumber) {
		int channel = -1;
		try {
			channel = Integer.parseInt(channelNumber);
		} catch (NumberFormatException e) {
			Context.logError("Error in parsing the channel number: " + channelNumber);
			e.printStackTrace();
		}
		return channel;
	}


	/**
	 * Tokens are split on single spaces: "0" checks a box (unavailable) and "1" clears it
	 * (available), while other integers leave it untouched. For "1 0 1", boxes 0 and 2 are cleared
	 * and box 1 is checked. A non-numeric token throws NumberFormatException, and more tokens than
	 * channels throw IndexOutOfBoundsException.
	 */
	protected void setCheckBoxesState(String binaryString) {
		
		String[] binaryValues = binaryString.split(" ");
		int binaryValSize = binaryValues.length;
		  for(int i=0; i<binaryValSize; i++)
		  {
			  int binRep = Integer.parseInt(binaryValues[i]);
			  if(binRep == 0)
			  {
				  wavelengthGrid.get(i).getChannelUI().setSelected(true);
			  }
			  else if(binRep == 1)
			  {
				  wavelengthGrid.get(i).getChannelUI().setSelected(false);
			  }
		  }
	}
	
	/**
	 * Always reads 96 two-digit blocks, so the string needs at least 192 characters and the grid
	 * at least 96 channels. A block of "FF" in any case clears the box and any other value checks
	 * it; for "FF00…", box 0 is cleared and box 1 is checked.
	 */
	private void setCheckBoxStateWithHexString(String hexString) {
		int numberOfWavelength = 96;
		for (int i = 0; i < numberOfWavelength; i++) {
			int beginIndex = i*2;
			int endIndex = beginIndex + 2;
			String block = hexString.substring(beginIndex, endIndex);
			if (block.equalsIgnoreCase("FF")) {
				wavelengthGrid.get(i).getChannelUI().setSelected(false);
			} else {
				wavelengthGrid.get(i).getChannelUI().setSelected(true);
			}
		}
	}
	
	/**
	 * Same token layout as setCheckBoxesState, but here "0" marks an RHP in-use channel with a
	 * two-pixel blue border and "1" leaves the existing border alone.
	 */
	protected void setCheckBoxesStateForRHP(String binaryString) {
		//creating an array of strings with values 1/0 to check conditions
		String[] binaryValues = binaryString.split(" ");
		int binaryValSize = binaryValues.length;
		  for(int i=0; i<binaryValSize; i++)
		  {
			  int binRep = Integer.parseInt(binaryValues[i]);
			  if(binRep == 0)
			  {
				// RHP will have bordered box 
				  wavelengthGrid.get(i).getChannelUI().setBorderPainted(true);
				  wavelengthGrid.get(i).getChannelUI().setBorder(BorderFactory.createLineBorder(Color.BLUE, 2));
			  }
		  }
	}
	
	/**
	 * Same 96 two-digit blocks as setCheckBoxStateWithHexString; any block other than "FF" gets
	 * the blue RHP border, and check-box selection is not touched.
	 */
	private void setCheckBoxStateWithHexStringForRHP(String hexString) {
		int numberOfWavelength = 96;
		for (int i = 0; i < numberOfWavelength; i++) {
			int beginIndex = i*2;
			int endIndex = beginIndex + 2;
			String block = hexString.substring(beginIndex, endIndex);
			if (!block.equalsIgnoreCase("FF")) {
				wavelengthGrid.get(i).getChannelUI().setBorderPainted(true);
				wavelengthGrid.get(i).getChannelUI().setBorder(BorderFactory.createLineBorder(Color.BLUE, 2));
			}
		}
	}

	/**
	 * Created empty here; hideSelectPanel hides it later.
	 */
	protected JPanel selectPanel() {
			if (selectPanel == null) {
				selectPanel = new JPanel();
		}
		return selectPanel;
	}

	protected JPanel OKandCancelPanel() {
		if (oKandCancelPanel == null) {
			oKandCancelPanel = new JPanel();
			oKandCancelPanel.add(getOkButton());
			oKandCancelPanel.add(getCancelButton());
		}
		return oKandCancelPanel;
	}

	protected JPanel closePanel() {
		if (closePanel == null) {
			closePanel = new JPanel();
			closePanel.add(getCloseButton());
		}
		return closePanel;
	}

	/**
	 * Created hidden and with no action listener in this class.
	 */
	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("OK");
			okButton.setVisible(false);
		}
		return okButton;
	}

	protected JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton("Close");
			closeButton.setVisible(true);

			// Goes through the dispose override, so a linked wavelength-dialog frame closes too.
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return closeButton;
	}

	protected JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton("Cancel");
			cancelButton.setVisible(false);
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method populates the binary format of the wavelengths that are supported on the current grid.
	 * 
	 * @return space-separated binary digits of the advertised wavelengths
	 */
	
	protected String getBinaryWavelengthString() {
		return getBinaryWavelengthString(linksMetricsData,numberOfWavelengths);
	}
	/**
	 * Reads hex ADVWL, converts each chunk to binary with leading zeros via %Ns and replace, then
	 * puts a space between characters. For 88 channels it splits after 11 hex digits (44 bits) and
	 * pads each half to 44 bits. For 96 it uses chunks of 11, 11 and the rest padded to 8,
	 * totalling 96 bits. Example: a first chunk "00000000001" yields 43 zeros then 1. Other counts
	 * or null data give "".
	 */
	public static String getBinaryWavelengthString(LinksMetricsData linkMetricsData,int numberOfWavelengths) {
		String advertisedWL = "";
		String binaryAdvertisedWL1 = "";
		String binaryAdvertisedWL2 = "";
		String binaryAdvertisedWL3 = "";
		String binaryAdvertisedWL = "";
		if (linkMetricsData != null) {
			advertisedWL  = linkMetricsData.getProperty("ADVWL");
			if (numberOfWavelengths == 44) {
				Long wlLong = Long.parseLong(advertisedWL, 16);
				binaryAdvertisedWL = String.format("%44s", Long.toBinaryString(wlLong)).replace(" ", "0").replace("", " ").trim();
			}
			else if (numberOfWavelengths == 88) {
				binaryAdvertisedWL1 = advertisedWL.substring(0,11);
				binaryAdvertisedWL2 = advertisedWL.substring(11);
				Long longWL1 = Long.parseLong(binaryAdvertisedWL1, 16);
				Long longWL2 = Long.parseLong(binaryAdvertisedWL2, 16);
				binaryAdvertisedWL1 = String.format("%44s", Long.toBinaryString(longWL1)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryAdvertisedWL2 = String.format("%44s", Long.toBinaryString(longWL2)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryAdvertisedWL = binaryAdvertisedWL1 + " " + binaryAdvertisedWL2;
				
			}
			else if(numberOfWavelengths == 96){
				binaryAdvertisedWL1 = advertisedWL.substring(0,11);
				binaryAdvertisedWL2 = advertisedWL.substring(11,22);
				binaryAdvertisedWL3 = advertisedWL.substring(22);
				Long longWL1 = Long.parseLong(binaryAdvertisedWL1, 16);
				Long longWL2 = Long.parseLong(binaryAdvertisedWL2, 16);
				Long longWL3 = Long.parseLong(binaryAdvertisedWL3, 16);
				binaryAdvertisedWL1 = String.format("%44s", Long.toBinaryString(longWL1)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryAdvertisedWL2 = String.format("%44s", Long.toBinaryString(longWL2)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryAdvertisedWL3 = String.format("%8s", Long.toBinaryString(longWL3)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryAdvertisedWL = binaryAdvertisedWL1 + " " + binaryAdvertisedWL2 + " " + binaryAdvertisedWL3;
			}
		}
		return binaryAdvertisedWL;
	}
	
	/**
	 * Same conversion as getBinaryWavelengthString but applied to the RHPINUSEWL property, so its
	 * tokens line up one-to-one with the channel list.
	 */
	protected String getBinaryWavelengthStringForRHP(LinksMetricsData linkMetricsData,int numberOfWavelengths) {
		String rhpWL = "";
		String binaryRHPWL1 = "";
		String binaryRHPWL2 = "";
		String binaryRHPWL3 = "";
		String binaryRHPWL = "";
		if (linkMetricsData != null) {
			rhpWL  = linkMetricsData.getProperty("RHPINUSEWL");
			if (numberOfWavelengths == 44) {
				Long wlLong = Long.parseLong(rhpWL, 16);
				binaryRHPWL = String.format("%44s", Long.toBinaryString(wlLong)).replace(" ", "0").replace("", " ").trim();
			}
			else if (numberOfWavelengths == 88) {
				binaryRHPWL1 = rhpWL.substring(0,11);
				binaryRHPWL2 = rhpWL.substring(11);
				Long longWL1 = Long.parseLong(binaryRHPWL1, 16);
				Long longWL2 = Long.parseLong(binaryRHPWL2, 16);
				binaryRHPWL1 = String.format("%44s", Long.toBinaryString(longWL1)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryRHPWL2 = String.format("%44s", Long.toBinaryString(longWL2)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryRHPWL = binaryRHPWL1 + " " + binaryRHPWL2;
				
			}
			else if(numberOfWavelengths == 96){
				binaryRHPWL1 = rhpWL.substring(0,11);
				binaryRHPWL2 = rhpWL.substring(11,22);
				binaryRHPWL3 = rhpWL.substring(22);
				Long longWL1 = Long.parseLong(binaryRHPWL1, 16);
				Long longWL2 = Long.parseLong(binaryRHPWL2, 16);
				Long longWL3 = Long.parseLong(binaryRHPWL3, 16);
				binaryRHPWL1 = String.format("%44s", Long.toBinaryString(longWL1)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryRHPWL2 = String.format("%44s", Long.toBinaryString(longWL2)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryRHPWL3 = String.format("%8s", Long.toBinaryString(longWL3)).replaceAll(" ", "0").replaceAll("", " ").trim();
				binaryRHPWL = binaryRHPWL1 + " " + binaryRHPWL2 + " " + binaryRHPWL3;
			}
		}
		return binaryRHPWL;
	}

	/**
	 * Maps CFLEX768 in any letter case to C50G96 and passes every other type through unchanged;
	 * null link data gives "".
	 */
	public static String getGridType(LinksMetricsData linkMetricsData) {

		if (linkMetricsData != null) {
			if("CFLEX768".equalsIgnoreCase(linkMetricsData.getProperty("GRIDTYPE"))) {
				return "C50G96";
			}
			else {
				return linkMetricsData.getProperty("GRIDTYPE");
			}			
		} else {
			return "";			
		}
	}

	/**
	 * Parses the digits after the last 'G': "C50G96" gives 96. Without a 'G' the whole string is
	 * parsed, so a non-numeric type throws NumberFormatException; null gives -1.
	 */
	public static int getSupportedLambdas(String gridType) {
		int supportedLambdas = -1;
		if (gridType != null) {
			supportedLambdas = Integer.parseInt(gridType.substring(gridType.lastIndexOf("G") + 1));
		}
		return supportedLambdas;
	}

	/*
	 * Utility to get wavelength grid given grid type and the selected wavelength.
	 */

	public static String getWavelengthGridForSelectedChannel(String gridType, String selectedWavelength) {

		if (gridType != null && selectedWavelength != null) {
			int numberOfChannels = getSupportedLambdas(gridType);
			StringBuilder hexPreString = new StringBuilder("0000");
			StringBuilder hexString = new StringBuilder("");
			String hexSuffix = "0000";
			for (int i = 1; i <= numberOfChannels; i++) {
				if (bundle.getStringSafely(gridType + "_" + i).equals(selectedWavelength)) {
					hexString.append("2");
				} else {
					hexString.append("0");
				}
			}
			if ("C50G96".equals(gridType)) {
				return hexString.toString();
			} else {
				hexPreString.append(hexString);
				hexPreString.append(hexSuffix);
				return hexPreString.toString();
			}			
		}
		return null;
	}
	
	/**
	 * Does nothing if the select panel was never created.
	 */
	public void hideSelectPanel(){
		if(null!=this.selectPanel){
			this.selectPanel.setVisible(false);
		}		
	}

	/**
	 * Returns a 96-digit string with one '2' at the position picked as default. A bit of 1 means
	 * available. The method takes the first available channel in the upper half, or else the last
	 * one in the lower half. For 88 channels the positions are offset by the four-digit padding
	 * used by getWavelengthGridForSelectedChannel.
	 */
	public static String getDefaultWavelengthString(LinksMetricsData linkMetricsData) {

		// Compares case-sensitively, unlike getGridType, so only the exact "CFLEX768" returns the
		// all-zero string.
		if ("CFLEX768".equals(linkMetricsData.getProperty("GRIDTYPE"))) {
			String defaultWavelengthStr = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
				return defaultWavelengthStr;
		} 
		int supportedLambdas = getSupportedLambdas(getGridType(linkMetricsData));
		if (supportedLambdas == 88 || supportedLambdas ==96) {
			String availablewavelength = getBinaryWavelengthString(linkMetricsData,supportedLambdas);
			availablewavelength = availablewavelength.replace(" ", "");
			StringBuilder defaultWavelength = new StringBuilder(
					"000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
			// Halves are 44 and 44 bits for 88 channels, or 48 and 48 for 96.
			String availablewavelength1 = availablewavelength.substring(0,supportedLambdas/2);
			String availablewavelength2 = availablewavelength.substring(supportedLambdas/2);
			int firstAvlblLambdaIndex = availablewavelength2.indexOf("1");
			if (firstAvlblLambdaIndex != -1) {
				// Adding 48 maps an upper-half position into the 96-digit layout: for 88 channels
				// a '1' at position 10 of the upper half lands at index 58, which is 4 padding
				// digits plus 44 lower channels plus 10.
				firstAvlblLambdaIndex += 48;
			} else {
				firstAvlblLambdaIndex = availablewavelength1.lastIndexOf("1");
				if (firstAvlblLambdaIndex != -1 && supportedLambdas == 88) {
					// Only 88-channel grids need the shift past the four leading padding digits;
					// for 96 channels the lower half starts at index 0.
					firstAvlblLambdaIndex += 4;

				}
			}
			// When no channel is available, the string stays all zeros.
			if (firstAvlblLambdaIndex != -1) {
				defaultWavelength.setCharAt(firstAvlblLambdaIndex, '2');
			}
			return defaultWavelength.toString();
		}

		return null;
	}
	/**
	 * Empty in this class, as are the fixed null and false results of the accessors below.
	 */
	public void refreshWavelengthGrid(LinksMetricsData linkMetricsData) { };
	
	public boolean isAccepted()
	{
		return false;
	}
	public String getWLGridHexString()
	{
		return null;
	}

	public String waveLengthForSelectedCheckBox() {
		return null;
	}

	public void setAccepted(boolean isAccepted) {
		this.isAccepted = isAccepted;
	}
	
	/**
	 * Joins two non-empty lines into an HTML tooltip: ("1550.12(35) nm", "C50G88") gives
	 * "<html>1550.12(35) nm<br>C50G88</html>". A null or empty argument gives "".
	 */
	public static String getToolTipForWavelengthGrid(String wavelengthChannelno , String wavelengthGrid){
		StringBuilder toolTip = new StringBuilder();
		if(wavelengthChannelno!=null && wavelengthGrid!=null && !"".equals(wavelengthChannelno) && !"".equals(wavelengthGrid) ){
			toolTip.append("<html>");
			toolTip.append(wavelengthChannelno);
			toolTip.append("<br>");
			toolTip.append(wavelengthGrid);
			toolTip.append("</html>");	
		}
		return toolTip.toString();
	}
	
	/**
	 * For ("1550.12", "35") this returns "1550.12(35) nm"; a null or empty argument gives "".
	 */
	public static String formattedWavelengthChannelNumber(String wavelength,String channelNumber){
		StringBuilder wavelengthChannelNo = new StringBuilder();
		if(wavelength!=null && channelNumber!=null && !"".equals(wavelength) && !"".equals(channelNumber) ){
			wavelengthChannelNo.append(wavelength); 
			wavelengthChannelNo.append("(");
			wavelengthChannelNo.append(channelNumber);
			wavelengthChannelNo.append(")");
			wavelengthChannelNo.append(" nm");
		}
		return wavelengthChannelNo.toString();
	}
	
	/**
	 * Optional companion frame that dispose closes along with this dialog.
	 */
	private JFrame wavelengthDialogFrame;	
	public void setWavelengthDialogFrame(JFrame frame){
		this.wavelengthDialogFrame = frame;
	}

	public JFrame getWavelengthDialogFrame() {
		return wavelengthDialogFrame;
	}
	
	/**
	 * Disposes the linked frame first, then the dialog itself; Close and Cancel both come through
	 * here.
	 */
	public void dispose() {
		if(getWavelengthDialogFrame()!=null){
			getWavelengthDialogFrame().dispose();
		}		
		super.dispose();
	}

	/**
	 * Returns the field directly, so it is null until getMainPanel has created the Cancel button.
	 */
	public JButton getWavelengthDialogCancelButton() {
		return cancelButton;
	}
	
	/**
	 * Set in initialize from the link's key before the panel is built; getMainPanel reads its
	 * control-plane type to gate the RHP borders and legend entries.
	 */
	protected CPTypeInfo cpTypeInfo;
	}
