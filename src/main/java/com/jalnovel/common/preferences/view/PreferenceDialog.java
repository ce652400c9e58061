package com.jalnovel.common.preferences.view;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.layout.TrackingCardLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Preference dialog with a tree of views on the left and a card-swapped view area on the right,
 * above a button row. Every component gets the help key listener, so F1 or Help reaches the help
 * listener from any part of the dialog that has focus.
 */
class PreferenceDialog extends JBusyDialog implements PreferenceResource
{

	/**
	 * This string is set on the text area at the bottom of the right side of
	 * this dialog when preferences are marked read only.
	 */
	private static final String READ_ONLY =
	    prefBundle.getStringSafely("pref.dialog.applied.readOnly");

	/**
	 * This string is set on the title label of this dialog when an empty view is
	 * swapped in as the cards swap view on the right pane.
	 */
	private static final String EMPTY_TITLE = "";

	/**
	 * This string is set on "right text area" underneath the components of the
	 * card layout view. The empty string is used for an empty space.
	 */
	private static final String EMPTY_TEXT = "\n\n\n";

	/**
	 * @see #getViewSwapPanel()
	 */
	private final String EMPTY_PANEL = "EmptyPanel";

	private ActionListener helpListener;
	private KeyListener helpKeyListener;
	private JButton okButton;
	private JButton cancelButton;
	private JButton applyButton;
	private JButton helpButton;
	private JButton defaultsButton;

	private JSplitPane splitPane;
	private JScrollPane treeScrollPane;
	private JTree tree;
	// tree cell renderer (default renderer without icons)
	private DefaultTreeCellRenderer tcr;
	// right panel in split panel -- holds right stuff
	private JPanel rightPanel;
	// we don't want size within gb constraints, just save on minimum
	private Dimension rightPanelMinSize = new Dimension(25, 25);
	// top right side title panel (default is off)
	private JPanel titlePanel;
	// the title label (of the current view)
	private JLabel titleLabel;
	// bottom of right side of split panel -- "applied when" stuff
	private JPanel appliedWhenPanel;
	// text area in appliedWhenPanel which holds on to text
	private JTextArea appliedWhenTextArea;
	// Using a card layout, this holds all of the preference views
	private JPanel viewSwapPanel;
	// empty card layout panel attached by default to the swap panel
	private JPanel emptyPanel;
	// ok/cancel/apply button panel
	private JPanel buttonPanel;

	/**
	 * Create a modal dialog without an owner frame.
	 * 
	 * @throws HeadlessException
	 *           if GraphicsEnvironment.isHeadless() returns true.
	 */
	public PreferenceDialog() throws HeadlessException
	{
		// The Frame cast picks the owner-frame constructor, because a bare null would be ambiguous
		// between the Frame and Dialog overloads.
		super((Frame) null, true);
		initialize();
	}

	/**
	 * Create a dialog with the specified owner dialog.
	 * 
	 * @param owner
	 *          the {@code Dialog} from which the dialog is displayed
	 * 
	 * @throws HeadlessException
	 *           if {@code GraphicsEnvironment.isHeadless()} returns {@code
	 *           true}.
	 */
	public PreferenceDialog(Dialog owner) throws HeadlessException
	{
		// Unlike the other constructors, this one passes no modal flag to the superclass.
		super(owner);
		initialize();
	}

	public PreferenceDialog(Frame owner) throws HeadlessException
	{
		super(owner, true);
		initialize();
	}

	JButton getOKButton()
	{
		if (okButton == null)
		{
			try
			{
				okButton = new JButton(WidgetConstantsI.OK);
				// OK and Apply start disabled; something outside this class has to enable them.
				okButton.setEnabled(false);
				okButton.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return okButton;
	}

	JButton getCancelButton()
	{
		if (cancelButton == null)
		{
			try
			{
				cancelButton = new JButton(WidgetConstantsI.CANCEL);
				cancelButton.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return cancelButton;
	}

	JButton getApplyButton()
	{
		if (applyButton == null)
		{
			try
			{
				applyButton = new JButton(WidgetConstantsI.APPLY);
				applyButton.setEnabled(false);
				applyButton.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return applyButton;
	}

	private JPanel getAppliedWhenPanel()
	{
		if (appliedWhenPanel == null)
		{
			try
			{
				appliedWhenPanel = new JPanel();
				appliedWhenPanel.setName("Preference Title Panel");
				GridBagLayout gbl0 = new GridBagLayout();
				appliedWhenPanel.setLayout(gbl0);
				GridBagConstraints gbc =
				    new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
				appliedWhenPanel.add(getAppliedWhenTextArea(), gbc);
				appliedWhenPanel.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return appliedWhenPanel;
	}

	private JTextArea getAppliedWhenTextArea()
	{
		if (appliedWhenTextArea == null)
		{
			try
			{
				appliedWhenTextArea = new JTextArea(EMPTY_TEXT);
				appliedWhenTextArea.setName("Preference 'Applied When' Text");
				appliedWhenTextArea.setEditable(false);
				appliedWhenTextArea.setOpaque(false);
				appliedWhenTextArea.setRows(3);
				appliedWhenTextArea.setWrapStyleWord(true);
				appliedWhenTextArea.setLineWrap(true);
				appliedWhenTextArea.setFocusable(false);
				appliedWhenTextArea.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return appliedWhenTextArea;
	}

	JButton getHelpButton()
	{
		if (helpButton == null)
		{
			try
			{
				helpButton = new JButton(WidgetConstantsI.HELP);
				helpButton.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return helpButton;
	}

	private KeyListener getHelpKeyListener()
	{
		if (helpKeyListener == null)
		{
			try
			{
				helpKeyListener = new KeyAdapter()
				{
					@Override
					public void keyPressed(KeyEvent e)
					{
						int keyCode = e.getKeyCode();
						// The help listener fires only while a listener is set and the help button
						// exists and is visible, so the key and the button act the same.
						if ((keyCode == KeyEvent.VK_HELP || keyCode == KeyEvent.VK_F1) && helpListener != null
						    && helpButton != null && helpButton.isVisible())
						{
							try
							{
								// The event is built with the help button as its source, so the
								// help listener cannot tell a key press from a button click.
								ActionEvent ae =
								    new ActionEvent(helpButton, ActionEvent.ACTION_PERFORMED, helpButton
								        .getActionCommand());
								helpListener.actionPerformed(ae);
							} catch (RuntimeException e1)
							{
								e1.printStackTrace();
							}
						}
					}
				};
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return helpKeyListener;
	}

	JButton getDefaultsButton()
	{
		if (defaultsButton == null)
		{
			try
			{
				defaultsButton = new JButton(prefBundle.getStringSafely("pref.dialog.button.defaults"));
				defaultsButton.setEnabled(false);
				Dimension dim = defaultsButton.getMinimumSize();
				// A height of 21 matches the fixed height used for the other buttons in the
				// dialog.
				dim.height = 21;
				defaultsButton.setMinimumSize(dim);
				dim = defaultsButton.getPreferredSize();
				dim.height = 21;
				defaultsButton.setPreferredSize(dim);
				defaultsButton.addKeyListener(getHelpKeyListener());
				// default off, shown when a view is swapped in
				defaultsButton.setVisible(false);
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return defaultsButton;
	}

	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			try
			{
				// This has to run before the panel is built, because it creates the buttons. The
				// OK width passed in is whatever the new button reports before any layout, which
				// is usually 0.
				WidgetUtilities.matchBothWidth(
					new Component[] {getOKButton(),getCancelButton(),
					getApplyButton(),getHelpButton()},
					okButton.getWidth(),
					21);
				
				buttonPanel = new JPanel();
				buttonPanel.setName("Preference Button Panel");
				buttonPanel.setLayout(new GridLayout(1, 4, 4, 0));
				buttonPanel.add(getOKButton());
				buttonPanel.add(getCancelButton());
				buttonPanel.add(getApplyButton());
				// The help button is added here only by setHelpListener, and only when a non-null
				// listener is given.
				buttonPanel.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return buttonPanel;
	}

	private JPanel getEmptyPanel()
	{
		if (emptyPanel == null)
		{
			try
			{
				emptyPanel = new JPanel();
				emptyPanel.setName("Preference Empty Panel");
				emptyPanel.setLayout(new FlowLayout());
				emptyPanel.add(new JLabel(EMPTY_TITLE));
				Dimension minSize = new Dimension(400, 300);
				emptyPanel.setMinimumSize(minSize);
				emptyPanel.setPreferredSize(minSize);
				emptyPanel.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return emptyPanel;
	}

	private JPanel getRightPanel()
	{
		if (rightPanel == null)
		{
			try
			{
				// The minimum size is overridden, so the split pane can narrow this panel only
				// down to the size captured at build time. The clone keeps callers from changing
				// the stored value.
				rightPanel = new JPanel()
				{
					public Dimension getMinimumSize()
					{
						return (Dimension) rightPanelMinSize.clone();
					}
				};
				rightPanel.setName("Preference Right Split Panel");
				GridBagLayout gbl0 = new GridBagLayout();
				rightPanel.setLayout(gbl0);
				GridBagConstraints gbc =
				    new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
				        GridBagConstraints.HORIZONTAL, new Insets(0, 12, 12, 0), 0, 0);
				rightPanel.add(getTitlePanel(), gbc);
				gbc =
				    new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				        GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), 0, 0);
				rightPanel.add(getViewSwapPanel(), gbc);
				// pack up the reset button
				Dimension resetHeight =
				    new Dimension(getDefaultsButton().getPreferredSize().width, 21);
				getDefaultsButton().setPreferredSize(resetHeight);
				gbc =
				    new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.SOUTHWEST,
				        GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0);
				rightPanel.add(getDefaultsButton(), gbc);
				gbc =
				    new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.SOUTHWEST,
				        GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 0), 0, 0);
				rightPanel.add(getAppliedWhenPanel(), gbc);
				// Captures the minimum size of the whole panel once it has been built. Before this
				// line the override returns 25x25.
				rightPanelMinSize = rightPanel.getMinimumSize();
				rightPanel.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return rightPanel;
	}

	private JSplitPane getSplitPane()
	{
		if (splitPane == null)
		{
			try
			{
				splitPane =
				    new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreeScrollPane(), getRightPanel());
				splitPane.setName("Preference Split Panel");
				splitPane.setBorder(BorderFactory.createEmptyBorder());
				// A resize weight of 1.0 sends all extra width to the right panel, so the tree
				// keeps its divider position of 150 pixels.
				splitPane.setResizeWeight(1.0d);
				splitPane.setDividerLocation(150);
				splitPane.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return splitPane;
	}

	private JLabel getTitleLabel()
	{
		if (titleLabel == null)
		{
			try
			{
				titleLabel = new JLabel(EMPTY_TITLE);
				titleLabel.setName("Preference Title of Panel");
				titleLabel.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return titleLabel;
	}

	private JPanel getTitlePanel()
	{
		if (titlePanel == null)
		{
			try
			{
				titlePanel = new JPanel();
				titlePanel.setName("Preference Title Panel");
				GridBagLayout gbl0 = new GridBagLayout();
				titlePanel.setLayout(gbl0);
				titlePanel.setBorder(BorderFactory.createLineBorder(Color.black));
				GridBagConstraints gbc =
				    new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
				        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0);
				titlePanel.add(getTitleLabel(), gbc);
				Dimension minSize = new Dimension(300, 21);
				titlePanel.setMinimumSize(minSize);
				titlePanel.setPreferredSize(minSize);
				titlePanel.addKeyListener(getHelpKeyListener());
				// default off, handler for view swap turns on
				titlePanel.setVisible(false);
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return titlePanel;
	}

	JTree getTree()
	{
		if (tree == null)
		{
			try
			{
				tree = new JTree();
				tree.setName("Preference Tree");
				// The root is hidden and its handles are shown, so the top-level nodes act as the
				// visible roots.
				tree.setRootVisible(false);
				tree.setVisibleRowCount(15);
				tree.setMinimumSize(new Dimension(25, 0));
				tree.setShowsRootHandles(true);
				tree.setCellRenderer(getTreeCellRenderer());
				tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				tree.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return tree;
	}

	private TreeCellRenderer getTreeCellRenderer()
	{
		if (tcr == null)
		{
			tcr = new DefaultTreeCellRenderer();
			tcr.setLeafIcon(null);
			tcr.setOpenIcon(null);
			tcr.setClosedIcon(null);
		}
		return tcr;
	}

	private JScrollPane getTreeScrollPane()
	{
		if (treeScrollPane == null)
		{
			try
			{
				treeScrollPane = new JScrollPane();
				treeScrollPane.setName("Preference Left Split Panel (scroll)");
				treeScrollPane.setViewportView(getTree());
				treeScrollPane.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return treeScrollPane;
	}

	private JPanel getViewSwapPanel()
	{
		if (viewSwapPanel == null)
		{
			try
			{
				viewSwapPanel = new JPanel();
				viewSwapPanel.setName("Preference View Swap Panel");
				// TrackingCardLayout provides hasComponent, which showView uses to add each view
				// only once.
				viewSwapPanel.setLayout(new TrackingCardLayout());
				viewSwapPanel.add(getEmptyPanel(), EMPTY_PANEL);
				Dimension minSize = new Dimension(400, 300);
				viewSwapPanel.setMinimumSize(minSize);
				viewSwapPanel.setPreferredSize(minSize);
				viewSwapPanel.addKeyListener(getHelpKeyListener());
			} catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return viewSwapPanel;
	}

	private void initialize()
	{
		setTitle(prefBundle.getStringSafely("pref.dialog.title"));
		// Closing is left to a window listener, because the close box alone does nothing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gbc =
		    new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTH,
		        GridBagConstraints.BOTH, new Insets(20, 12, 12, 12), 0, 0);
		getContentPane().add(getSplitPane(), gbc);

		gbc =
		    new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH,
		        GridBagConstraints.NONE, new Insets(0, 12, 12, 12), 0, 0);
		getContentPane().add(getButtonPanel(), gbc);
		// The check guards against getCancelButton having caught an exception and left the field
		// null.
		if (cancelButton != null)
		{
			getRootPane().setDefaultButton(cancelButton);
		}
		getContentPane().addKeyListener(getHelpKeyListener());
	}

	/**
	 * Test Code
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		String lnfName = UIManager.getSystemLookAndFeelClassName();

		try
		{
			UIManager.setLookAndFeel(lnfName);
		} catch (ClassNotFoundException e1)
		{
			e1.printStackTrace();
		} catch (InstantiationException e1)
		{
			e1.printStackTrace();
		} catch (IllegalAccessException e1)
		{
			e1.printStackTrace();
		} catch (UnsupportedLookAndFeelException e1)
		{
			e1.printStackTrace();
		}
		JFrame aFrame = new JFrame();
		try
		{
			ResourceAdapter bundle =
			    new ResourceAdapter("com.jalnovel.tnui.TnuiResources", PreferenceDialog.class
			        .getClassLoader());
			ImageIcon icon = bundle.getIcon("MainWindow.window icon");
			if (icon != null)
			{
				aFrame.setIconImage(icon.getImage());
			}
		} catch (RuntimeException e2)
		{
		}
		PreferenceDialog dialog = new PreferenceDialog(aFrame);

		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		DefaultMutableTreeNode vroot1 = new DefaultMutableTreeNode("Site Manager Launcher");
		DefaultMutableTreeNode vroot2 = new DefaultMutableTreeNode("Nodal Manager View");
		DefaultMutableTreeNode node1 = new DefaultMutableTreeNode("Default Applications");
		DefaultMutableTreeNode nodea = new DefaultMutableTreeNode("Startup");
		DefaultMutableTreeNode nodeb = new DefaultMutableTreeNode("Default Directory");

		root.add(vroot1);
		root.add(vroot2);
		vroot2.add(node1);
		vroot1.add(nodea);
		vroot1.add(nodeb);

		dialog.getTree().setModel(new DefaultTreeModel(root));

		// The help listener is empty, but it must be non-null so that the help button is added and
		// F1 is enabled.
		ActionListener painHelp = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		};
		// This call has to follow construction, because the help button is only added once
		// buttonPanel exists.
		dialog.setHelpListener(painHelp);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		dialog.pack();
		dialog.setVisible(true);
	}

	/**
	 * Trigger a show on the managed set of view containers/items. Note: the
	 * current set of views are held in a card layout on the right side of this
	 * dialog.
	 * 
	 * @param view
	 *          the view to show (null currently hides any shown JPanel from view
	 *          -- turns on an empty last card/panel).
	 */
	void showView(PreferenceViewI view)
	{
		TrackingCardLayout cards = (TrackingCardLayout) getViewSwapPanel().getLayout();
		String panelSelector = EMPTY_PANEL;
		String title = EMPTY_TITLE;
		String appliedWhen = EMPTY_TEXT;
		boolean addF1Support = false;
		if (view != null)
		{
			title = view.getViewTitle();
			// The card key combines the title and the hash code, so two views with the same title
			// still get separate cards. For example, a title of "Startup" gives "Startup:12345".
			panelSelector = title + ":" + view.hashCode();
			// dynamically add JPanel containers as they are needed -- one time
			if (!cards.hasComponent(panelSelector))
			{
				// add the container to the layout card scroll area
				getViewSwapPanel().add(view.getView(), panelSelector);
				// F1 support is wired only the first time a view is added, so listeners are not
				// attached twice.
				addF1Support = true;
			}
			appliedWhen = view.getViewAppliedText();
			
			// Read-only takes priority over the view's own applied text. A null or empty text
			// becomes three blank lines, so the area keeps its height.
			if (view.isReadOnly()) {
				appliedWhen = READ_ONLY;
			} else if ((appliedWhen == null) || (appliedWhen.length() == 0)) {
				appliedWhen = EMPTY_TEXT;
			}
		}
		getTitleLabel().setText(title);
		getAppliedWhenTextArea().setText(appliedWhen);
		cards.show(getViewSwapPanel(), panelSelector);
		// The reference comparison works because panelSelector is either the EMPTY_PANEL constant
		// itself or a newly concatenated string.
		boolean visible = !(panelSelector == EMPTY_PANEL);
		getTitlePanel().setVisible(visible);
		getDefaultsButton().setVisible(visible);
		if (visible && addF1Support)
		{
			setHelpKeyListener(view.getView(), true);
		}
	}

	void setHelpListener(ActionListener helpActionListener)
	{
		if (helpButton != null)
		{
			// The old listener is removed before the new one is added, so only one listener is
			// ever attached. Setting null detaches the button from its panel.
			helpButton.removeActionListener(helpListener);
			helpButton.addActionListener(helpActionListener);

			if (helpActionListener != null)
			{
				if (buttonPanel != null)
				{
					buttonPanel.add(helpButton);
				}
			} else if (buttonPanel != null)
			{
				buttonPanel.remove(helpButton);
			}
		}
		// The field is updated even when no button exists, so the F1 handler still follows the
		// latest listener.
		helpListener = helpActionListener;
	}

	/**
	 * Add/removes F1 key listening support to all of the JComponents contained
	 * in this JPanel (and any child panels).
	 * 
	 * @param view
	 *          the parent component to gather all JComponents on to add or
	 *          remove the KeyListener.
	 * @param addListener
	 *          true if adding the listener, false if removing it
	 */
	void setHelpKeyListener(JPanel view, boolean addListener)
	{
		// The list includes the view itself as well as every nested JComponent.
		ArrayList data = new ArrayList();
		addToList(view, data);

		KeyListener hkListener = getHelpKeyListener();
		for (Iterator dIterate = data.iterator(); dIterate.hasNext();)
		{
			if (addListener)
				((JComponent) dIterate.next()).addKeyListener(hkListener);
			else
				((JComponent) dIterate.next()).removeKeyListener(hkListener);
		}
	}

	/**
	 * Recursively collects the component and all its descendants that are
	 * JComponents.
	 * 
	 * @param component
	 *          the component instance to inspect
	 * @param data
	 *          the array list to hold the collected components as the
	 *          composition hierarchy is walked
	 */
	private static void addToList(Component component, ArrayList data)
	{
		if (component == null)
		{
			return;
		}
		if (component instanceof JComponent)
		{
			data.add(component);
		}

		if (component instanceof Container)
		{
			Container container = (Container) component;
			// This early return is only a shortcut, because the loop would not run anyway.
			if (container.getComponentCount() == 0)
			{
				return;
			}

			for (int i = 0; i < container.getComponentCount(); ++i)
			{
				Component subComponent = container.getComponent(i);
				addToList(subComponent, data);
			}
		}
	}
}
