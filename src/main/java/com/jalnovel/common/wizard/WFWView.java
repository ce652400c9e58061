package com.jalnovel.common.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class WFWView extends JPanel implements WFWResource {

	// demo: to allow user to change different parts of the look
	static boolean demo = false;

	// demo colors:
	private Color myYellow = new Color(255, 255, 223);
	private Color myBlue = new Color(227, 227, 255);
	private Color myLGrey = new Color(224, 224, 224);
	private Color defaultBackground = new Color(204, 204, 204);

	// the min tree width
	private static final int MIN_TREE_WIDTH = 70;

	// the parent controller
	private WizardFramework wizardController;

	// indicates which option panels to use (tree, info, both...)
	private WFWOptionPanels optionPanels;

	// the top display panel. Contains the task/step names and labels
	private JPanel titlePanel;
	private JPanel multiPanel;

	// a horiz or vertical multiple split frame
	private JSplitPane vertSplitPanel;
	private JSplitPane horizSplitPanel;

	private JPanel buttonsPanel;

	// the main step panel (wrapped in a scroll panel)
	private JPanel stepPanel;
	private JPanel emptyStep;
	private JScrollPane stepScrollPane;

	// the step padding: left and right (in # of pixel)
	private int sidePadding = 4;

	// common constraints for the step panel
	private final GridBagConstraints defaultStepPanelConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

	// the task label
	private JLabel taskLabel;
	// the task name (wizard's name)
	private JTextField taskNameField;

	// task selector, used when several tasks are added
	private JComboBox taskNameComboBox;
	private SelectorComboBoxListener taskSelectionListener;

	// the step label
	private JLabel stepLabel;
	// the step name
	private JTextField stepNameField;

	// the new task | prev | next | execute buttons
	private JButton newTaskButton;
	private JButton prevButton;
	private JButton nextButton;
	private JButton applyButton;

	// the info panel
	private JScrollPane infoScrollPane;
	private JTextArea infoTextArea;

	// the wizard tree (hold all the steps of the wizard)
	private JScrollPane stepTreeScrollPane;
	private JPanel stepTreePanel;
	private JTree stepTree;
	private StepTreeCellRenderer stepTreeCellRenderer;

	// builds the view with the given panels configuration
	public WFWView(WFWOptionPanels theOptionPanels, WizardFramework theWizardController) {
		// A null configuration falls back to the step panel alone.
		if (theOptionPanels == null) {
			theOptionPanels = WFWOptionPanels.STEP_ONLY;
		}
		this.optionPanels = theOptionPanels;

		this.wizardController = theWizardController;

		// we build the interface
		initialize();
	}

	public Dimension getPreferredSize() {
		Dimension pref = super.getPreferredSize();
		Dimension multiPref = getMultiPanel().getPreferredSize();
		Dimension buttonPref = getButtonsPanel().getPreferredSize();

		// The width is driven by the middle panel plus the left and right padding, for example 400
		// + 2*4 = 408 px. Whatever width the superclass computed is dropped.
		pref.width = multiPref.width + (2 * sidePadding);

		// make room for the buttons panel
		if (pref.width < (buttonPref.width + (2 * sidePadding))) {
			pref.width = buttonPref.width + (2 * sidePadding);
		}

		return pref;
	}

	// create the interface
	private void initialize() {
		this.setName("WizardView");

		// used to fill the empty step panel (will draw nothing)
		this.emptyStep = new JPanel();
		this.emptyStep.setOpaque(false);

		// --- main panel layout:
		GridBagConstraints gridBagConstraints;

		this.setLayout(new GridBagLayout());

		// --- title panel (top of the panel)
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(2, sidePadding, 0, sidePadding);

		this.add(getTitlePanel(), gridBagConstraints);

		// --- middle panel (either tree and/or info)
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new Insets(2, sidePadding, 0, sidePadding);

		this.add(getMultiPanel(), gridBagConstraints);

		// --- button panel (new task, previous, next, apply)
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(4, sidePadding, 4, sidePadding);

		this.add(getButtonsPanel(), gridBagConstraints);
	}

	// --- title Panel elements (name of wizard, step...)

	// the title panel at the top containing the
	// task name and the step name
	private JPanel getTitlePanel() {
		if (titlePanel == null) {

			titlePanel = new JPanel() {
				// never shrink below the preferred width
				public void setBounds(int x, int y, int width, int height) {
					Dimension prefSize = getPreferredSize();
					if (width < prefSize.width) {
						width = prefSize.width;
					}

					super.setBounds(x, y, width, height);
				}
			};
			titlePanel.setLayout(new GridBagLayout());
			GridBagConstraints taskLabelConstraints = new GridBagConstraints();
			taskLabelConstraints.gridx = 0;
			taskLabelConstraints.gridy = 0;
			taskLabelConstraints.fill = GridBagConstraints.NONE;
			taskLabelConstraints.weightx = 0;
			taskLabelConstraints.weighty = 0;
			taskLabelConstraints.anchor = GridBagConstraints.WEST;
			taskLabelConstraints.insets = new Insets(2, 4, 2, 0);

			titlePanel.add(getTaskLabel(), taskLabelConstraints);

			// show whichever task component already exists
			// (see: addTaskNameField() or addTaskNameComboBox())
			if (taskNameField != null) {
				addTaskNameField(); // show the task field
			} else if (taskNameComboBox != null) {
				addTaskNameComboBox(); // show the task combo
			}

			GridBagConstraints stepLabelConstraints = new GridBagConstraints();
			stepLabelConstraints.gridx = 2;
			stepLabelConstraints.gridy = 0;
			stepLabelConstraints.fill = GridBagConstraints.NONE;
			stepLabelConstraints.weightx = 0;
			stepLabelConstraints.weighty = 0;
			stepLabelConstraints.anchor = GridBagConstraints.WEST;
			stepLabelConstraints.insets = new Insets(2, 30, 2, 0);
			titlePanel.add(getStepLabel(), stepLabelConstraints);

			GridBagConstraints stepNameFieldConstraints = new GridBagConstraints();
			stepNameFieldConstraints.gridx = 3;
			stepNameFieldConstraints.gridy = 0;
			stepNameFieldConstraints.fill = GridBagConstraints.NONE;
			stepNameFieldConstraints.anchor = GridBagConstraints.WEST;
			stepNameFieldConstraints.weightx = 0;
			stepNameFieldConstraints.weighty = 0;
			stepNameFieldConstraints.insets = new Insets(2, 0, 2, 4);
			titlePanel.add(getStepNameField(), stepNameFieldConstraints);

			// transparent filler taking the remaining width
			JPanel filler = new JPanel();
			filler.setOpaque(false);

			// and then fill the rest of the title panel:
			GridBagConstraints fillerConstraints = new GridBagConstraints();
			fillerConstraints.gridx = 4;
			fillerConstraints.gridy = 0;
			fillerConstraints.fill = GridBagConstraints.HORIZONTAL;
			fillerConstraints.anchor = GridBagConstraints.WEST;
			fillerConstraints.weightx = 1;
			fillerConstraints.weighty = 0;

			titlePanel.add(filler, fillerConstraints);

			if (demo) {
				addDemoComponent();
			}

			// blue by default
			Color bandColor = new Color(176, 176, 239);
			LookAndFeel lf = UIManager.getLookAndFeel();

			// try grabing the metal ocean theme selected color:
			if ((lf != null) && (MetalLookAndFeel.class.equals(lf.getClass()))) {
				MetalTheme theme = MetalLookAndFeel.getCurrentTheme();

				// the selected tab color replaces the default blue
				if ((theme instanceof OceanTheme)) {
					Color tabColor = UIManager.getColor("TabbedPane.selected");

					if (tabColor != null) {
						bandColor = tabColor;
					}
				}
			}

			titlePanel.setBackground(bandColor);
		}

		return titlePanel;
	}

	// add the task field (replaces the task selector)
	private void addTaskNameField() {
		if (titlePanel == null) {
			return;
		}

		// remove the task selector
		if (taskNameComboBox != null) {
			titlePanel.remove(taskNameComboBox);
			taskNameComboBox = null;
		}

		// do not blindly add a component already inserted !
		if (!(titlePanel.isAncestorOf(getTaskNameField()))) {
			GridBagConstraints taskNameFieldConstraints = new GridBagConstraints();
			taskNameFieldConstraints.gridx = 1;
			taskNameFieldConstraints.gridy = 0;
			taskNameFieldConstraints.fill = GridBagConstraints.NONE;
			taskNameFieldConstraints.weightx = 0;
			taskNameFieldConstraints.weighty = 0;
			taskNameFieldConstraints.insets = new Insets(2, 0, 2, 0);
			titlePanel.add(getTaskNameField(), taskNameFieldConstraints);
		}
	}

	// add the task selector (replaces the task field)
	private void addTaskNameComboBox() {
		if (titlePanel == null) {
			return;
		}

		// remove the task field
		if (taskNameField != null) {
			titlePanel.remove(taskNameField);
			taskNameField = null;
		}

		// do not blindly add a component already inserted !
		if (!(titlePanel.isAncestorOf(getTaskNameComboBox()))) {
			GridBagConstraints taskNameComboBoxConstraints = new GridBagConstraints();
			taskNameComboBoxConstraints.gridx = 1;
			taskNameComboBoxConstraints.gridy = 0;
			taskNameComboBoxConstraints.fill = GridBagConstraints.NONE;
			taskNameComboBoxConstraints.weightx = 0;
			taskNameComboBoxConstraints.weighty = 0;
			taskNameComboBoxConstraints.anchor = GridBagConstraints.WEST;
			taskNameComboBoxConstraints.insets = new Insets(2, 0, 2, 0);
			titlePanel.add(getTaskNameComboBox(), taskNameComboBoxConstraints);
		}
	}

	private void addDemoComponent() {
		GridBagConstraints demoConstraints = new GridBagConstraints();
		demoConstraints.gridx = 5;
		demoConstraints.gridy = 0;
		demoConstraints.fill = GridBagConstraints.NONE;
		demoConstraints.weightx = 0;
		demoConstraints.weighty = 0;
		demoConstraints.insets = new Insets(0, 30, 0, 0);

		demoConstraints.insets = new Insets(2, 30, 2, 0);
		demoConstraints.anchor = GridBagConstraints.EAST;

		titlePanel.add(new JLabel("Demo:"), demoConstraints);

		Object[] items = { WFWOptionPanels.STEP_ONLY, WFWOptionPanels.INFO, WFWOptionPanels.WIDE_INFO,
				WFWOptionPanels.TREE, WFWOptionPanels.TALL_TREE, "Rounded Corner", "Square Corner",
				"Default tree display", "One row tree display", "Two rows tree display", "Compact tree display",
				"2R: Align Right", "2R: Align Left", "Bleu", "Yellow", "White", "Grey", "Def. Grey" };

		final JComboBox demoCombo = new JComboBox<Object>(items);
		demoCombo.setMaximumRowCount(items.length);

		demoConstraints.gridx = 6;
		demoConstraints.gridy = 0;
		demoConstraints.fill = GridBagConstraints.NONE;
		demoConstraints.weightx = 0;
		demoConstraints.weighty = 0;
		demoConstraints.insets = new Insets(0, 4, 0, 0);

		demoConstraints.insets = new Insets(0, 4, 0, 10);
		demoConstraints.anchor = GridBagConstraints.WEST;

		titlePanel.add(demoCombo, demoConstraints);

		Dimension pref = demoCombo.getPreferredSize();
		// Fixes the demo selector's height at 21 px so it does not make the title band taller.
		pref.height = 21;
		demoCombo.setPreferredSize(pref);

		demoCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(e.getSource() instanceof JComboBox)) {
					return;
				}
				Object selObj = ((JComboBox) e.getSource()).getSelectedItem();

				if (selObj == null) {
					return;
				}

				if ((selObj instanceof WFWOptionPanels)) {
					setOptionPanels((WFWOptionPanels) selObj);
				} else if ("Rounded Corner".equals(selObj.toString())) {
					stepTreeCellRenderer.setRoundedCorner(true);
					stepTree.repaint();
				} else if ("Square Corner".equals(selObj.toString())) {
					stepTreeCellRenderer.setRoundedCorner(false);
					stepTree.repaint();
				} else if ("Default tree display".equals(selObj.toString())) {
					// Changing the style changes row sizes, so the UI is rebuilt and
					// setRowHeight(0) is applied again to let the renderer size the rows.
					stepTreeCellRenderer.setStyle(0);
					stepTree.updateUI();
					stepTreeScrollPane.updateUI();
					stepTree.setRowHeight(0);
					if ((stepTreeScrollPane.getParent() instanceof JSplitPane)) {
						((JSplitPane) stepTreeScrollPane.getParent()).resetToPreferredSizes();
					}
				} else if ("One row tree display".equals(selObj.toString())) {
					stepTreeCellRenderer.setStyle(1);
					stepTree.updateUI();
					stepTreeScrollPane.updateUI();
					stepTree.setRowHeight(0);
					if ((stepTreeScrollPane.getParent() instanceof JSplitPane)) {
						((JSplitPane) stepTreeScrollPane.getParent()).resetToPreferredSizes();
					}
				} else if ("Two rows tree display".equals(selObj.toString())) {
					stepTreeCellRenderer.setStyle(2);
					stepTree.updateUI();
					stepTreeScrollPane.updateUI();
					stepTree.setRowHeight(0);
					if ((stepTreeScrollPane.getParent() instanceof JSplitPane)) {
						((JSplitPane) stepTreeScrollPane.getParent()).resetToPreferredSizes();
					}
				} else if ("Compact tree display".equals(selObj.toString())) {
					stepTreeCellRenderer.setStyle(3);
					stepTree.updateUI();
					stepTreeScrollPane.updateUI();
					stepTree.setRowHeight(0);
					if ((stepTreeScrollPane.getParent() instanceof JSplitPane)) {
						((JSplitPane) stepTreeScrollPane.getParent()).resetToPreferredSizes();
					}
				} else if ("2R: Align Right".equals(selObj.toString())) {
					stepTreeCellRenderer.setAlignRight(true);
					stepTree.repaint();
				} else if ("2R: Align Left".equals(selObj.toString())) {
					stepTreeCellRenderer.setAlignRight(false);
					stepTree.repaint();
				} else if ("Bleu".equals(selObj.toString())) {
					infoTextArea.setBackground(myBlue);
					infoTextArea.repaint();
				} else if ("Yellow".equals(selObj.toString())) {
					infoTextArea.setBackground(myYellow);
					infoTextArea.repaint();
				} else if ("White".equals(selObj.toString())) {
					infoTextArea.setBackground(Color.WHITE);
					infoTextArea.repaint();
				} else if ("Grey".equals(selObj.toString())) {
					infoTextArea.setBackground(myLGrey);
					infoTextArea.repaint();
				} else if ("Def. Grey".equals(selObj.toString())) {
					infoTextArea.setBackground(defaultBackground);
					infoTextArea.repaint();
				}
			}
		});
	}

	private JPanel getMultiPanel() {
		if (multiPanel == null) {
			multiPanel = new JPanel();
			multiPanel.setName("multi panel");
			multiPanel.setLayout(new BorderLayout());
			layoutMultiPanel();
		}

		return multiPanel;
	}

	private JPanel getStepPanel() {
		if (stepPanel == null) {
			stepPanel = new JPanel();
			stepPanel.setName("step panel");
			stepPanel.setLayout(new GridBagLayout());
		}

		return stepPanel;
	}

	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new GridBagLayout());

			// the new task button
			GridBagConstraints newTaskButtonConstraints = new GridBagConstraints();
			newTaskButtonConstraints.gridx = 0;
			newTaskButtonConstraints.gridy = 0;
			newTaskButtonConstraints.fill = GridBagConstraints.NONE;
			newTaskButtonConstraints.weightx = 1;
			newTaskButtonConstraints.weighty = 0;
			newTaskButtonConstraints.anchor = GridBagConstraints.WEST;
			newTaskButtonConstraints.insets = new Insets(0, 0, 0, 0);
			buttonsPanel.add(getNewTaskButton(), newTaskButtonConstraints);

			// the previous button
			GridBagConstraints prevButtonConstraints = new GridBagConstraints();
			prevButtonConstraints.gridx = 1;
			prevButtonConstraints.gridy = 0;
			prevButtonConstraints.fill = GridBagConstraints.NONE;
			prevButtonConstraints.anchor = GridBagConstraints.EAST;
			prevButtonConstraints.weightx = 1;
			prevButtonConstraints.weighty = 0;
			prevButtonConstraints.insets = new Insets(0, 20, 0, 0);
			buttonsPanel.add(getPrevButton(), prevButtonConstraints);

			// the next button
			GridBagConstraints nextButtonConstraints = new GridBagConstraints();
			nextButtonConstraints.gridx = 2;
			nextButtonConstraints.gridy = 0;
			nextButtonConstraints.fill = GridBagConstraints.NONE;
			nextButtonConstraints.weightx = 0;
			nextButtonConstraints.weighty = 0;
			nextButtonConstraints.insets = new Insets(0, 4, 0, 0);
			buttonsPanel.add(getNextButton(), nextButtonConstraints);

			// the exec button
			GridBagConstraints executeButtonConstraints = new GridBagConstraints();
			executeButtonConstraints.gridx = 3;
			executeButtonConstraints.gridy = 0;
			executeButtonConstraints.fill = GridBagConstraints.NONE;
			executeButtonConstraints.weightx = 0;
			executeButtonConstraints.weighty = 0;
			executeButtonConstraints.insets = new Insets(0, 20, 0, 0);
			buttonsPanel.add(getApplyButton(), executeButtonConstraints);
		}

		return buttonsPanel;
	}

	// set the panels configuration: with step/tree and/or info... ect.
	void setOptionPanels(WFWOptionPanels theOptionPanels) {
		if (theOptionPanels == null) {
			theOptionPanels = WFWOptionPanels.STEP_ONLY;
		}

		this.optionPanels = theOptionPanels;
		layoutMultiPanel();
	}

	// reconstruct the multi-panel from scratch, in order to have the
	// selected configuration.
	private void layoutMultiPanel() {
		// This is called from getMultiPanel during construction and later from setOptionPanels.
		// Until the panel exists there is nothing to rebuild.
		if (multiPanel == null) {
			return;
		}

		// remove the previous panel(s)
		multiPanel.removeAll();

		multiPanel.setBorder(BorderFactory.createEmptyBorder());

		// An unrecognised value leaves the multi panel empty. The null case already becomes
		// STEP_ONLY in the constructor and in setOptionPanels.
		if (WFWOptionPanels.STEP_ONLY.equals(optionPanels)) {
			// the step panel (a GridBagLayout within a JScrollPane)
			multiPanel.add(getStepScrollPane(), BorderLayout.CENTER);
		} else if (WFWOptionPanels.INFO.equals(optionPanels)) {
			// the step + info (vertical multiple frame)
			setVertSplitPane(getStepScrollPane(), getInfoScrollPane());
			multiPanel.add(vertSplitPanel, BorderLayout.CENTER);
		} else if (WFWOptionPanels.TREE.equals(optionPanels)) {
			// the step+ tree (horizontal multiple frame)
			setHorizSplitPane(getStepTreeScrollPane(), getStepScrollPane());
			multiPanel.add(horizSplitPanel, BorderLayout.CENTER);
		} else if (WFWOptionPanels.TALL_TREE.equals(optionPanels)) {
			// step + info + tree:
			setVertSplitPane(getStepScrollPane(), getInfoScrollPane());
			setHorizSplitPane(getStepTreeScrollPane(), vertSplitPanel);
			multiPanel.add(horizSplitPanel, BorderLayout.CENTER);
		} else if (WFWOptionPanels.WIDE_INFO.equals(optionPanels)) {
			// info + step + tree:
			setHorizSplitPane(getStepTreeScrollPane(), getStepScrollPane());
			setVertSplitPane(horizSplitPanel, getInfoScrollPane());
			multiPanel.add(vertSplitPanel, BorderLayout.CENTER);
		}

		validate();
		repaint();
	}

	// resize the ancestor scroll panel to the preferred size
	// of the tree panel (since the tree does not need to be bigger
	// than the preferred size). Note: must be called when the model of
	// the tree changes in order to maintain the tree panel with a
	// correct size.
	private void resizeStepTreePanel() {
		if ((multiPanel == null) || (stepTreePanel == null) || (stepTreeScrollPane == null)) {
			return;
		}

		Dimension multiDim = multiPanel.getSize();
		Dimension treeScrollDim = stepTreeScrollPane.getSize();
		Dimension treeDim = stepTreePanel.getPreferredSize();
		// The 4 px matches the width added in getStepTreeScrollPane and setTreePanePreferredSize,
		// so all three paths give the tree the same size.
		int newWidth = treeDim.width + 4;

		// limit the tree to a third of the parent width
		if ((multiDim.width != 0
				&& (multiDim.width < newWidth * 3))) {
			newWidth = multiDim.width / 3;
		}

		// we might add the width of the scroll bar if needed
		// since the panel wraps our tree.
		if ((treeDim.height > stepTreeScrollPane.getViewportBorderBounds().height)) {
			newWidth += 16;
		}

		// Only the width changes; the current height of the scroll pane is kept as the preferred
		// height.
		treeScrollDim.width = newWidth;
		stepTreeScrollPane.setPreferredSize(treeScrollDim);

		// The split pane keeps its divider where it was until it is told to re-read its children's
		// preferred sizes.
		if ((stepTreeScrollPane.getParent() instanceof JSplitPane)) {
			((JSplitPane) stepTreeScrollPane.getParent()).resetToPreferredSizes();
		}
	}

	// simply change the components without recreating the split pane
	private void setHorizSplitPane(Component left, Component right) {
		// The split panes are created once and only their children are swapped afterwards, so
		// switching layouts keeps their settings.
		if (horizSplitPanel == null) {
			horizSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
			horizSplitPanel.setOneTouchExpandable(true);
			horizSplitPanel.setPreferredSize(new Dimension(100, 100));
			// A weight of 0 gives all extra width to the right side, so the tree keeps its
			// preferred width when the window grows.
			horizSplitPanel.setResizeWeight(0);
		}

		// For a horizontal split, setTopComponent sets the left side.
		horizSplitPanel.setTopComponent(left);
		horizSplitPanel.setRightComponent(right);
		horizSplitPanel.resetToPreferredSizes();
	}

	private void setVertSplitPane(Component top, Component bottom) {
		if (vertSplitPanel == null) {
			vertSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
			vertSplitPanel.setOneTouchExpandable(true);
			vertSplitPanel.setPreferredSize(new Dimension(100, 100));
			// A weight of 1 gives all extra height to the top side, so the info panel keeps its
			// line-based height.
			vertSplitPanel.setResizeWeight(1);
		}

		vertSplitPanel.setTopComponent(top);
		// For a vertical split, setRightComponent sets the bottom side.
		vertSplitPanel.setRightComponent(bottom);
		vertSplitPanel.resetToPreferredSizes();
	}

	private JLabel getStepLabel() {
		if (stepLabel == null) {
			stepLabel = new JLabel("<html><nobr><b>" + bundle.getStringSafely("LABEL.STEP") + "</b></html>");
		}

		return stepLabel;
	}

	private JTextField getStepNameField() {
		if (stepNameField == null) {
			stepNameField = new JTextField() {

				public Dimension getPreferredSize() {
					final Dimension dim = super.getPreferredSize();
					// 4 extra pixels keep the last character clear of the right border.
					dim.width += 4;
					return dim;
				}

				public Dimension getMinimumSize() {
					// The minimum equals the preferred size, so GridBagLayout never squeezes the
					// name.
					return getPreferredSize();
				}
			};

			stepNameField.setEditable(false);
			stepNameField.setOpaque(false);
			stepNameField.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 2));
		}
		return stepNameField;
	}

	private JLabel getTaskLabel() {
		if (taskLabel == null) {
			taskLabel = new JLabel("<html><nobr><b>" + bundle.getStringSafely("LABEL.TASK") + "</b></html>");
		}
		return taskLabel;
	}

	private JTextField getTaskNameField() {
		if (taskNameField == null) {
			taskNameField = new JTextField() {
				public Dimension getPreferredSize() {
					final Dimension dim = super.getPreferredSize();
					dim.width += 4;
					return dim;
				}

				public Dimension getMinimumSize() {
					return getPreferredSize();
				}
			};

			taskNameField.setEditable(false);
			taskNameField.setOpaque(false);
			taskNameField.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 2));
		}

		return taskNameField;
	}

	private JComboBox getTaskNameComboBox() {
		if (taskNameComboBox == null) {
			taskNameComboBox = new JComboBox() {
				// As with the text fields, the selector is never shrunk below its preferred size.
				public Dimension getMinimumSize() {
					return getPreferredSize();
				}
			};
			taskNameComboBox.setName("TaskNameComboBox");

			taskNameComboBox.setMaximumRowCount(8);
			// forwards the selected task to the controller
			taskSelectionListener = new SelectorComboBoxListener();
			taskNameComboBox.addActionListener(taskSelectionListener);
		}

		return taskNameComboBox;
	}

	// --- methods available to the controller to update the GUI

	// change the name of the current step
	void setStepName(String name) {
		// A null name hides both the label and the field, rather than showing an empty step name.
		if (name == null) {
			getStepLabel().setVisible(false);
			getStepNameField().setVisible(false);
		} else {
			getStepNameField().setText(name);
			getStepLabel().setVisible(true);
			getStepNameField().setVisible(true);

			// re-validate the title panel so that the layout
			// manager updates itself to the new text:
			getTitlePanel().validate();
		}
	}

	void setStepPanel(Component step, GridBagConstraints stepPanelConstraints, int verticalScrollBarPolicy,
			int horizontalScrollBarPolicy) {
		// stepPanel is only created by getStepScrollPane, so this method must not run before
		// layoutMultiPanel has built the multi panel.
		stepPanel.removeAll();

		// The default constraints are shared and never modified here. A caller's constraints are
		// used as given.
		if (stepPanelConstraints == null) {
			stepPanelConstraints = defaultStepPanelConstraints;
		}

		getStepScrollPane().setVerticalScrollBarPolicy(verticalScrollBarPolicy);
		getStepScrollPane().setHorizontalScrollBarPolicy(horizontalScrollBarPolicy);

		if (step != null) {
			stepPanel.add(step, stepPanelConstraints);
		} else {
			stepPanel.add(emptyStep, stepPanelConstraints);
		}

		// force the title panel to be laid out again
		getTitlePanel().setBounds(0, 0, 0, 0);
		doLayout();
		validate();
	}

	private JScrollPane getStepScrollPane() {
		if (stepScrollPane == null) {
			stepScrollPane = new JScrollPane();
			stepScrollPane.setName("Step Scroll Pane");
			stepScrollPane.setAutoscrolls(true);
			stepScrollPane.setDoubleBuffered(true);
			stepScrollPane.setViewportView(getStepPanel());
		}

		return stepScrollPane;
	}

	private JScrollPane getInfoScrollPane() {
		if (infoScrollPane == null) {
			infoScrollPane = new JScrollPane();
			infoScrollPane.setName("StatusPane");
			infoScrollPane.setAutoscrolls(true);
			infoScrollPane.setDoubleBuffered(true);
			infoScrollPane.setViewportView(getInfoTextArea());
			setInfoPanePreferredSize(null);
		}

		return infoScrollPane;
	}

	// height of a line of text in the info panel
	private int getInfoLineHeight() {
		// This reads infoTextArea directly, so callers must create it first; getInfoScrollPane
		// does this before calling setInfoPanePreferredSize.
		Font infoFont = infoTextArea.getFont();
		return infoTextArea.getFontMetrics(infoFont).getHeight();
	}

	Dimension getInfoPanePreferredSize() {
		return getInfoScrollPane().getPreferredSize();
	}

	void setInfoPanePreferredSize(Dimension size) {
		if (size == null) {
			// 3 lines by default
			int textHeight = (3 * getInfoLineHeight()) + 10;

			// default width of 200
			size = new Dimension(200, textHeight);
		}

		getInfoScrollPane().setPreferredSize(size);

		if ((getInfoScrollPane().getParent() instanceof JSplitPane)) {
			((JSplitPane) getInfoScrollPane().getParent()).resetToPreferredSizes();
		}

	}

	// set the preferred height of
	// the info panel to a given line number
	void setInfoPaneLineCount(int lineCount) {
		Dimension prefSize = getInfoScrollPane().getPreferredSize();
		// This uses the same 10 px allowance as the default, and the width already set is kept. A
		// count of 0 leaves only the 10 px.
		prefSize.height = (lineCount * getInfoLineHeight()) + 10;
		setInfoPanePreferredSize(prefSize);
	}

	Dimension getTreePanePreferredSize() {
		return getStepTreeScrollPane().getPreferredSize();
	}

	void setTreePanePreferredSize(Dimension size) {
		if (size == null) {
			// stepTreePanel is only built by getStepTreeScrollPane, so passing null before the
			// tree pane exists fails.
			size = stepTreePanel.getPreferredSize();
			size.width += 4;
		}

		getStepTreeScrollPane().setPreferredSize(size);

		if ((getStepTreeScrollPane().getParent() instanceof JSplitPane)) {
			((JSplitPane) getStepTreeScrollPane().getParent()).resetToPreferredSizes();
		}
	}

	Dimension getStepPanePreferredSize() {
		return getStepScrollPane().getPreferredSize();
	}

	void setStepPanePreferredSize(Dimension size) {
		getStepScrollPane().setPreferredSize(size);

		if ((getStepScrollPane().getParent() instanceof JSplitPane)) {
			((JSplitPane) getStepScrollPane().getParent()).resetToPreferredSizes();
		}
	}

	private JTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new JTextArea("") {
				// read-only: cut only copies
				public void cut() {
					copy();
				}

				public boolean isManagingFocus() {
					return false;
				}
			};

			infoTextArea.setEditable(false);
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea.setMargin(new Insets(2, 2, 2, 2));
		}

		return infoTextArea;
	}

	private JScrollPane getStepTreeScrollPane() {
		if (stepTreeScrollPane == null) {
			stepTreeScrollPane = new JScrollPane();
			stepTreeScrollPane.setName("Tree Scroll Pane");
			stepTreeScrollPane.setAutoscrolls(true);
			stepTreeScrollPane.setDoubleBuffered(true);

			stepTreePanel = new JPanel(new GridBagLayout());
			stepTreePanel.setBackground(getStepTree().getBackground());

			GridBagConstraints panelConstraints = new GridBagConstraints();
			panelConstraints.gridx = 0;
			panelConstraints.gridy = 0;
			panelConstraints.fill = GridBagConstraints.BOTH;
			panelConstraints.anchor = GridBagConstraints.NORTHWEST;
			panelConstraints.weightx = 1;
			panelConstraints.weighty = 1;
			panelConstraints.insets = new Insets(2, 4, 2, 2);
			stepTreePanel.add(getStepTree(), panelConstraints);

			stepTreeScrollPane.setViewportView(stepTreePanel);
			// MIN_TREE_WIDTH is used for both the minimum width and the minimum height.
			stepTreeScrollPane.setMinimumSize(new Dimension(MIN_TREE_WIDTH, MIN_TREE_WIDTH));
			Dimension dim = stepTreePanel.getPreferredSize();

			dim.width += 4;
			stepTreeScrollPane.setPreferredSize(dim);
		}

		return stepTreeScrollPane;
	}

	private JTree getStepTree() {
		if (stepTree == null) {
			stepTree = new JTree();
			stepTreeCellRenderer = new StepTreeCellRenderer();
			stepTreeCellRenderer.setMaxStateTextWidth(computeMaxStateWidth());
			stepTree.setCellRenderer(stepTreeCellRenderer);
			stepTree.setSelectionModel(new FilteringTreeSelectionModel());
			stepTree.setRootVisible(false);
			stepTree.setShowsRootHandles(true);
			// The FilteringTreeSelectionModel set just above is what receives single-selection
			// mode.
			stepTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			ToolTipManager.sharedInstance().registerComponent(stepTree);

			// setRowHeight(0) lets the cell renderer
			// decide the height of each row
			stepTree.setRowHeight(0);
		}

		return stepTree;
	}

	public JButton getNewTaskButton() {
		if (newTaskButton == null) {
			newTaskButton = new JButton(bundle.getStringSafely("BUTTON.NEW_TASK"));
		}

		return newTaskButton;
	}

	protected JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton(bundle.getStringSafely("BUTTON.APPLY"));
		}

		return applyButton;
	}

	public JButton getNextButton() {
		if (nextButton == null) {
			nextButton = new JButton(bundle.getStringSafely("BUTTON.NEXT"));
		}

		return nextButton;
	}

	private JButton getPrevButton() {
		if (prevButton == null) {
			prevButton = new JButton(bundle.getStringSafely("BUTTON.BACK"));
		}

		return prevButton;
	}

	// visible / invisible new task button
	void setNewTaskButtonVisible(boolean visible) {
		getNewTaskButton().setVisible(visible);
	}

	// visible / invisible apply button
	void setApplyButtonVisible(boolean visible) {
		getApplyButton().setVisible(visible);
	}

	// visible / invisible next button
	void setNextButtonVisible(boolean visible) {
		getNextButton().setVisible(visible);
	}

	// visible / invisible prev button
	void setPrevButtonVisible(boolean visible) {
		getPrevButton().setVisible(visible);
	}

	// allow/disable the new task button
	void setNewTaskButtonEnable(boolean enabled) {
		getNewTaskButton().setEnabled(enabled);
	}

	// allow/disable the apply button
	void setApplyButtonEnable(boolean enabled) {
		getApplyButton().setEnabled(enabled);
	}

	// allow/disable the next button
	void setNextButtonEnable(boolean enabled) {
		getNextButton().setEnabled(enabled);
	}

	// allow/disable the prev button
	void setPrevButtonEnable(boolean enabled) {
		getPrevButton().setEnabled(enabled);
	}

	// --- method to install button listeners by the controller

	// listener to the new task button
	public void setNewTaskButtonListener(ActionListener listener, boolean add) {
		if (listener == null) {
			return;
		}

		if (add) {
			getNewTaskButton().addActionListener(listener);
		} else {
			getNewTaskButton().removeActionListener(listener);
		}
	}

	// listener to the apply button
	void setApplyButtonListener(ActionListener listener, boolean add) {
		if (listener == null) {
			return;
		}

		if (add) {
			getApplyButton().addActionListener(listener);
		} else {
			getApplyButton().removeActionListener(listener);
		}
	}

	// listener to the step selection
	void setStepSelectionListener(TreeSelectionListener listener, boolean add) {
		if (listener == null) {
			return;
		}

		// The selection listener can only be attached once the tree has been built by a layout
		// showing it or by setTreeModel; before that the request is dropped.
		if (stepTree == null) {
			return;
		}

		if (add) {
			stepTree.addTreeSelectionListener(listener);
		} else {
			stepTree.removeTreeSelectionListener(listener);
		}
	}

	// listener to the next button
	public void setNextButtonListener(ActionListener listener, boolean add) {
		if (listener == null) {
			return;
		}

		if (add) {
			getNextButton().addActionListener(listener);
		} else {
			getNextButton().removeActionListener(listener);
		}
	}

	// listener to the prev button
	void setPrevButtonListener(ActionListener listener, boolean add) {
		if (listener == null) {
			return;
		}

		if (add) {
			getPrevButton().addActionListener(listener);
		} else {
			getPrevButton().removeActionListener(listener);
		}
	}

	// --- task selection related tasks
	// single task (task name field)
	void setSingleTask(WFWTask aTask) {
		// A null task shows an empty name but still switches the title to the single-field form.
		if (aTask != null) {
			// show a name
			getTaskNameField().setText(aTask.toString());
		} else {
			getTaskNameField().setText("");
		}

		addTaskNameField();
		getTitlePanel().validate();
	}

	// add a task selection (task selector)
	void addTask(Object aTask) {
		// A null task is ignored, so it never switches the title to the selector.
		if (aTask == null) {
			return;
		}

		getTaskNameComboBox().addItem(aTask);
		addTaskNameComboBox();
		getTitlePanel().validate();
	}

	// clear all the tasks selection from the view
	void clearTasks() {
		// The combo box stays in the title panel with no items. Only addTaskNameField replaces it.
		if (taskNameComboBox != null) {
			taskNameComboBox.removeAllItems();
		}
	}

	// cleanup (destructor-like for view)
	void cleanup() {
		clearTasks();
	}

	// set the current selection in the tree. Parameter : the selected
	// node, and the direction of the selection.
	void setTreeSelection(WFWStep node, boolean active) {
		if (stepTree == null) {
			return;
		}

		// get tree model
		TreeModel tmModel = stepTree.getModel();

		// The path lookup below needs DefaultTreeModel.getPathToRoot, so any other model type is
		// ignored.
		if ((tmModel == null) || (!(tmModel instanceof DefaultTreeModel))) {
			return;
		}

		DefaultTreeModel model = (DefaultTreeModel) tmModel;

		if (node == null) {
			return;
		}

		TreeNode[] pathArray = model.getPathToRoot(node.getTreeNode());

		if ((pathArray == null) || (pathArray.length == 0)) {
			return;
		}

		TreePath path = new TreePath(pathArray);

		// nothing to do if the selection already matches
		if (stepTree.getSelectionModel().isPathSelected(path) == active) {
			// Returning here when the selection already matches keeps a second selection event
			// from reaching the step selection listeners, so re-selecting the current step from
			// the controller does not loop back into it.
			return;
		}

		// scrolling to the path also expands it if needed
		if (active) {
			// Scrolling before selecting expands any collapsed ancestor first, so the path is
			// visible by the time the selection listeners run.
			stepTree.scrollPathToVisible(path);
			stepTree.setSelectionPath(path);
		} else {
			stepTree.removeSelectionPath(path);
		}
	}

	// --- info panel related messages

	// set the text of the info panel
	void setInfoText(String text) {
		getInfoTextArea().setText(text);
	}

	// --- step tree related messages

	// set the step tree model
	void setTreeModel(TreeModel theModel) {
		getStepTree();
		// The maximum name width must reach the renderer before setModel, because the tree
		// measures its rows with the renderer as soon as the model is installed.
		stepTreeCellRenderer.setMaxStepNameTextWidth(computeMaxNameWidth(theModel));
		stepTree.setModel(theModel);
		expandTree();
		// This must come after expandTree so the preferred height counts every expanded row, which
		// drives the scroll bar allowance.
		resizeStepTreePanel(); // resize the tree around the new model
	}

	// expand all the nodes of the tree
	private void expandTree() {
		if (stepTree == null) {
			return;
		}
		// get tree model
		TreeModel treeModel = stepTree.getModel();
		if ((treeModel == null) || (!(treeModel instanceof DefaultTreeModel))) {
			return;
		}
		DefaultTreeModel model = (DefaultTreeModel) treeModel;

		Enumeration nodes = getNodeEnumeration(model);
		if (nodes == null) {
			return;
		}

		while (nodes.hasMoreElements()) {
			Object nodeObj = nodes.nextElement();
			if (!(nodeObj instanceof TreeNode)) {
				continue;
			}

			TreePath treePath = new TreePath(model.getPathToRoot((TreeNode) nodeObj));
			stepTree.expandPath(treePath);
		}
	}

	// returns the enumeration of all the available nodes (preorder)
	private Enumeration getNodeEnumeration(DefaultTreeModel treeModel) {
		Object rootObj = treeModel.getRoot();

		// Only DefaultMutableTreeNode roots can be enumerated. Any other root gives null, which
		// callers treat as an empty tree.
		if (!(rootObj instanceof DefaultMutableTreeNode)) {
			return null;
		}

		return (((DefaultMutableTreeNode) rootObj)).preorderEnumeration();
	}

	// get the max width of the
	// step names (given in px).
	private int computeMaxNameWidth(TreeModel theModel) {
		if ((theModel == null) || (!(theModel instanceof DefaultTreeModel))) {
			// With no usable model, MIN_TREE_WIDTH stands in for the name width. An empty
			// enumeration returns 0 instead.
			return MIN_TREE_WIDTH;
		}
		int maxWidth = 0;
		Enumeration nodes = getNodeEnumeration((DefaultTreeModel) theModel);

		if (nodes == null) {
			return MIN_TREE_WIDTH;
		}

		// A throwaway label supplies the default label font, so the text is measured in the font
		// the renderer is expected to use.
		JLabel aLabel = new JLabel("Hello");
		FontMetrics metrics = aLabel.getFontMetrics(aLabel.getFont());

		while (nodes.hasMoreElements()) {
			Object nodeObj = nodes.nextElement();

			if (!(nodeObj instanceof TreeNode)) {
				continue;
			}
			// Every node is measured, including the hidden root, so a long root name can widen the
			// tree.
			int width = metrics.stringWidth(nodeObj.toString());

			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		return maxWidth;
	}

	// returns the max width it could take for displaying the
	// state text
	private int computeMaxStateWidth() {
		// Every state label is measured so the renderer reserves one fixed width, whatever state a
		// step is in.
		WFWStates[] states = new WFWStates[] { WFWStates.DONE, WFWStates.FAILED, WFWStates.WARNING, WFWStates.NONE,
				WFWStates.OPTIONAL, WFWStates.TODO, WFWStates.UNKNOWN };

		JLabel aLabel = new JLabel("Hello");
		FontMetrics metrics = aLabel.getFontMetrics(aLabel.getFont());
		int idx;
		int maxWidth = 0;

		for (idx = 0; idx < states.length; idx++) {
			int width = metrics.stringWidth(states[idx].toString());

			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		return maxWidth;
	}

	// listener of the task selector: sets the selected task on the controller
	class SelectorComboBoxListener implements ActionListener {

		public SelectorComboBoxListener() {
		}

		public void actionPerformed(ActionEvent e) {
			if (taskNameComboBox == null) {
				return;
			}

			WFWTask selectedTask = null;
			Object selObj = taskNameComboBox.getSelectedItem();

			// Any item that is not a WFWTask, or an empty selection after clearTasks, is passed to
			// the controller as null.
			if ((selObj != null) && (selObj instanceof WFWTask)) {
				selectedTask = (WFWTask) selObj;
			}

			// This also fires on programmatic changes; addItem on an empty combo selects the first
			// item, so the controller hears about it.
			wizardController.setCurrentTask(selectedTask);
		}
	}

}
