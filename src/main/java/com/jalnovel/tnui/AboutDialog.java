package com.jalnovel.tnui;

import com.jalnovel.optical.viking.ReleaseClassLoaderFactory;
import com.jalnovel.tnui.packaging.Build;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class AboutDialog extends JDialog implements TnuiResource {
	private JTextArea textArea = null;

	private JTextArea loadbuildversionArea = null;

	private JLabel productLabelArea = null;

	private JButton okButton = null;

	private JLabel presideImg = null;

	/**
	 * Non-null only for the splash built by the no-argument constructor; every overridden window
	 * method checks it to decide where to send the call.
	 */
	private JWindow window = null;

	private JPanel dummyLine = null;

	private JScrollPane versionAreaScrollPane = null;

	private JScrollPane copyrightAreaScrollPane = null;

	private Frame parent;

	private String getPath;

	private ArrayList<String> prevRelease;

	private static String[] fileNames = null;

	/**
	 * Read once when the class loads; a non-null value switches getLoadbuildVersionArea to the
	 * flat version listing instead of the grouped one.
	 */
	private static final String jarsString = System.getProperty("jnlp.sm.release.jars");

	private static final boolean isUsingWebStart = (jarsString != null);

	/**
	 * The window must be assigned before initSplash runs, because initSplash calls the overridden
	 * getContentPane and pack, which only reach the JWindow once this field is set.
	 */
	public AboutDialog() {
		window = new JWindow();
		initSplash();

		// add beveled edge to outside border
		JPanel panel = (JPanel) getContentPane();
		panel.setBorder(BorderFactory.createRaisedBevelBorder());
	}

	/**
	 * The parent is kept so that setVisible can centre the dialog on it.
	 */
	public AboutDialog(Frame theParent) {
		super(theParent);

		parent = theParent;

		setModal(true);
		setResizable(false);

		init();

	}

	/**
	 * Walks up the parent chain until it finds a Frame. A Frame argument is returned as is, and
	 * null is returned when no ancestor is a Frame.
	 */
	public static final Frame getFrame(Component oComp) {
		Frame oFrame = null;

		while ((oComp != null) && (!(oComp instanceof Frame))) {
			oComp = (Component) oComp.getParent();
		}
		oFrame = (Frame) oComp;

		return oFrame;
	}

	public Container getContentPane() {
		if (window != null) {
			return window.getContentPane();
		} else {
			return super.getContentPane();
		}
	}

	public void pack() {
		if (window != null) {
			window.pack();
		} else {
			super.pack();
		}
	}

	/**
	 * In dialog mode the OK button gets focus and the dialog is centred on the parent before it is
	 * shown; Swing centres on the screen when the parent is null.
	 */
	public void setVisible(boolean visible) {
		if (window != null) {
			window.setVisible(visible);
		} else {

			if (visible) {
				getOkButton().requestFocus();
				setLocationRelativeTo(parent);
			}
			super.setVisible(visible);
		}

	}

	/**
	 * The JWindow and this dialog are both disposed, because in splash mode the JWindow is the
	 * window actually on screen.
	 */
	public void dispose() {
		if (window != null) {
			window.dispose();
		}
		super.dispose();
	}

	/**
	 * Returns whichever top-level window is really displayed: the JWindow for a splash, otherwise
	 * the dialog itself.
	 */
	public Window getWindow() {
		if (window != null) {
			return window;
		} else {
			return this;
		}
	}

	// close the Dialog
	public JButton getOkButton() {
		// The button only hides the dialog, so the cached widgets stay in place and the same
		// dialog can be shown again.
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
			okButton.setPreferredSize(new Dimension(75, 21));
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
		}

		return okButton;
	}

	private JLabel getProductLabelArea() {
		if (productLabelArea == null) {
			productLabelArea = new JLabel();
			productLabelArea.setText(bundle.getString("AboutDialogProductName.text"));
		}

		return productLabelArea;
	}

	// Load-build Version content
	private JTextArea getLoadbuildVersionArea() {
		if (loadbuildversionArea == null) {
			loadbuildversionArea = new JTextArea();
			loadbuildversionArea.setEditable(false);
			loadbuildversionArea.setOpaque(false);
			loadbuildversionArea.setLineWrap(true);
			loadbuildversionArea.setWrapStyleWord(true);
			// Entry 1 is shown as a heading line. Entry 2 is a comma-separated list whose first
			// element is skipped by the loop below, which starts at 1.
			String[] version = Build.getBuildVersions();
			if (!isUsingWebStart) {
				if (version.length > 1) {
					loadbuildversionArea.append(version[1].trim() + "\n");
				}

				// Keys sort in reverse string order, so the highest build version is listed first.
				Map<String, ArrayList<String>> sm_ne_releases_map = new TreeMap<String, ArrayList<String>>(Collections.reverseOrder());

				// supported NE versions, grouped by Site Manager build version
				if (version.length > 2) {
					String[] supportedNEVersions = version[2].split(",");
					try {
						// Each entry is trimmed and split on dots, and its first two parts are
						// passed to the factory. For example, " 5.2.1" passes "5" and "2". The
						// untrimmed entry is what gets stored in the group. An entry with no dot
						// throws; the catch stops the loop, and groups built before that point are
						// still shown.
						for (int i = 1; i < supportedNEVersions.length; i++) {
							String[] arrMajorMinorVersions = supportedNEVersions[i].trim().split("\\.");
							String smBuildVersion = ReleaseClassLoaderFactory.findBuildVersionWithoutProductType(arrMajorMinorVersions[0],
									 arrMajorMinorVersions[1]);
							ArrayList<String> supportedNElistFOrSMVersion = sm_ne_releases_map.get(smBuildVersion);
							if (supportedNElistFOrSMVersion == null) {
								supportedNElistFOrSMVersion = new ArrayList<String>();
								supportedNElistFOrSMVersion.add(supportedNEVersions[i]);
								sm_ne_releases_map.put(smBuildVersion, supportedNElistFOrSMVersion);
							} else {
								supportedNElistFOrSMVersion.add(supportedNEVersions[i]);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				loadbuildversionArea.append("Supported Site Manager build version and corresponding NE Release(s):\n");
				for (String key : sm_ne_releases_map.keySet()) {
					// Each group's releases are sorted in descending string order. The brackets of
					// the list's toString are then cut off, turning "[b, a]" into "b, a".
					List<String> sortedNEReleaseList = sm_ne_releases_map.get(key).stream()
							.sorted(Comparator.reverseOrder()).collect(Collectors.toList());;
					String sortedNEListDisplay = sortedNEReleaseList.toString().substring(1,
							sortedNEReleaseList.toString().length() - 1);
					// The key loses its fifth character, so a key "ABCD.EF" is shown as
					// "smABCDEF". Keys must have at least five characters.
					loadbuildversionArea.append(
							"(sm" + key.substring(0, 4) + key.substring(5) + ":  " + sortedNEListDisplay + ")\n");
				}
				loadbuildversionArea.setRows(10);
			} else {
				// Web-start mode lists every trimmed version line except those containing
				// "Consolidated Craft Base".
				for (int i = 0; i < version.length; i++) {
					String temp = version[i].trim();
					if (!temp.contains("Consolidated Craft Base")) {
						loadbuildversionArea.append(temp + "\n");
					}

					loadbuildversionArea.setRows(5);
				}
			}
			// Moves the caret back to the start after the appends, so the scroll pane opens at the
			// top of the text.
			loadbuildversionArea.setCaretPosition(0);

		}
		return loadbuildversionArea;
	}

	private JTextArea getCopyrightTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setEditable(false);
			textArea.setOpaque(false);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.append(bundle.getString("AboutDialogCopyright.text"));
			textArea.setCaretPosition(0);
			textArea.setRows(7);
		}

		return textArea;
	}

	/**
	 * If construction throws, the error is printed, the field stays null and is returned as null,
	 * and the next call tries again.
	 */
	private JScrollPane getLoadbuildVersionAreaScrollPane() {
		if (versionAreaScrollPane == null) {
			try {
				versionAreaScrollPane = new JScrollPane(getLoadbuildVersionArea());

				versionAreaScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
			} catch (java.lang.Throwable ivjExc) {
				ivjExc.printStackTrace(System.out);
			}
		}

		return versionAreaScrollPane;
	}

	private JScrollPane getCopyrightTextAreaScrollPane() {
		if (copyrightAreaScrollPane == null) {
			try {
				copyrightAreaScrollPane = new JScrollPane(getCopyrightTextArea());
				copyrightAreaScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
			} catch (java.lang.Throwable ivjExc) {
				ivjExc.printStackTrace(System.out);
			}
		}

		return copyrightAreaScrollPane;
	}

	// initialize the dialog for the splash window
	private void initSplash() {
		// The content goes into the JWindow through the overridden getContentPane, and pack sizes
		// the splash to fit the graphic.
		this.setTitle(bundle.getStringSafely("AboutDialog.title"));
		GridBagLayout gbl = new GridBagLayout();

		this.getContentPane().setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;

		ImageIcon icon = bundle.getIcon("AboutDialog.graphic");
		presideImg = new JLabel(icon);

		getContentPane().add(presideImg, gbc);
		pack();

	}

	// initialize the dialog
	private void init() {
		// The components are stacked in one column by raising gridy from 0 to 5, with 12-pixel top
		// insets between rows.
		this.setTitle(bundle.getStringSafely("AboutDialog.title"));
		GridBagLayout gbl = new GridBagLayout();

		this.getContentPane().setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(12, 6, 0, 6);

		ImageIcon icon = bundle.getIcon("AboutDialog.graphic");
		presideImg = new JLabel(icon);

		getContentPane().add(presideImg, gbc);

		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(12, 6, 0, 6);
		getContentPane().add(getProductLabelArea(), gbc);

		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(12, 6, 0, 6);
		getContentPane().add(getLoadbuildVersionAreaScrollPane(), gbc);

		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(12, 6, 0, 6);
		getContentPane().add(getCopyrightTextAreaScrollPane(), gbc);

		gbc.gridy = 4;
		gbc.insets = new Insets(12, 5, 0, 6);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// dummy line
		dummyLine = new JPanel();
		// A zero-width, 2-pixel-high etched panel stretched by HORIZONTAL fill forms the separator
		// line.
		dummyLine.setPreferredSize(new Dimension(0, 2));
		dummyLine.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(dummyLine, gbc);

		gbc.gridy = 5;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		new JLabel();

		gbc.gridy = 5;
		gbc.weightx = 0.0;
		// weightx is 0 and fill is NONE, so the button keeps its preferred size and sits at the
		// right edge of the column.
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(12, 0, 10, 5);
		getContentPane().add(getOkButton(), gbc);
		// Makes Enter trigger OK.
		getRootPane().setDefaultButton(getOkButton());

		pack();

	}

}
