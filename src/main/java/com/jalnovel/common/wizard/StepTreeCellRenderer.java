/*
 * Renders tree nodes that wrap a WFWStep in one of four styles chosen by the style field. Style 0
 * reuses one shared label with the state's icon. Styles 1 to 3 build a new panel on every call,
 * holding a gradient name box and, when the step has a state other than NONE, a box coloured by
 * that state. Steps that are not viewable are drawn in grey, and the tooltip joins the step's long
 * name with its state. The package-level setters affect every later call, so they should be made
 * before the tree paints.
 */
package com.jalnovel.common.wizard;

import com.jalnovel.common.icons.AngleIcon;
import com.jalnovel.common.icons.BulletIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.plaf.LabelUI;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renderer for tree cells.
 */
public class StepTreeCellRenderer
implements TreeCellRenderer, WFWResource
{
    private static final Color DISABLED_FOREGROUND_COLOR = Color.GRAY;

    /**
     * Read from the look and feel when the class loads; UIManager returns null if the key is
     * absent.
     */
    private static final Color TEXT_COLOR = UIManager.getColor("Tree.textNonSelectionColor");

    public static final Color BACKGROUND_COLOR = UIManager.getColor("Tree.backgroundNonSelectionColor");

    private static final Color SELECTED_TEXT_COLOR = Color.WHITE;

    private static final Color SELECTED_BACKGROUND_COLOR = new Color(0, 0, 128);

    /** The label that is returned as the renderer to our Tree. */
    private JLabel treeCellLabel = new JLabel("", null, JLabel.LEFT);


    private static final Color NAME_BACKGROUND_COLOR = new Color(223, 223, 96);
    private static final Color SEL_NAME_BACKGROUND_COLOR = new Color(240, 240, 0);

    private static final Color DISABLED_BACKGROUND_COLOR = new Color(224, 224, 224);

    /**
     * Widths in pixels given to getTextComponent, which adds padding: with the default of 100, a
     * name box is 112 pixels wide, or 108 in compact style.
     */
    private int maxStateTextWidth = 50;
    private int maxStepNameTextWidth = 100;

    /**
     * When true, styles 1 and 2 get a RoundedLineBorder; compact style always uses a LineBorder.
     */
    private boolean roundedCorner = true;

    /**
     * 0 is the shared label, 1 one row, 2 two rows and 3 compact; any other value falls back to 0.
     * getTextComponent also reads it to choose padding and border.
     */
    private int style = 0;
    /**
     * Read only by the two-row style, to decide which side of the second row the state box is
     * pushed to.
     */
    private boolean alignRight = true;

    /** Constructor for the cell renderer. */
    public StepTreeCellRenderer()
    {
		// A one-pixel empty border leaves a small margin around the shared label's icon and text.
		treeCellLabel.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    }

    void setMaxStateTextWidth(int newWidth)
    {
        maxStateTextWidth = newWidth;
    }

    void setMaxStepNameTextWidth(int newWidth)
    {
        maxStepNameTextWidth = newWidth;
    }

    void setRoundedCorner(boolean np)
    {
        roundedCorner = np;
    }

    void setAlignRight(boolean np)
    {
        alignRight = np;
    }

    void setStyle(int np)
    {
        style = np;
    }

    /** Provides the TreeCellRenderer component. */
	@Override
    public Component getTreeCellRendererComponent
    (JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean leaf, int row, boolean hasFocus)
    {
        // The style is read on every call, so a change made through setStyle shows the next time a
        // row is painted.
        if (style == 0)
            return getTreeCellRenderer_Default(tree, value, isSelected, isExpanded, leaf, row, hasFocus);
        else if (style == 1)
            return getTreeCellRendererComponent_1Row(tree, value, isSelected, isExpanded, leaf, row, hasFocus);
        else if (style == 2)
            return getTreeCellRendererComponent_2Row(tree, value, isSelected, isExpanded, leaf, row, hasFocus);
        else if (style == 3)
            return getTreeCellRendererComponent_Compact(tree, value, isSelected, isExpanded, leaf, row, hasFocus);
        else
            return getTreeCellRenderer_Default(tree, value, isSelected, isExpanded, leaf, row, hasFocus);
    }

    /** Provides the TreeCellRenderer component. */
    private Component getTreeCellRenderer_Default
    (JTree aTree, Object aValue, boolean isSelected, boolean isExpanded, boolean aLeaf, int aRow, boolean aHasFocus)
    {
        // Defaults for a value that is not a step node or wraps no step: empty text and tooltip,
        // viewable, and the NONE state.
        String text = ""; //NOI18N
        Icon anIcon = null;
        String toolTip = ""; //NOI18N
        boolean viewable = true;
        WFWStates state = WFWStates.NONE;

        if ((aValue != null) && (aValue instanceof StepTreeNode))
        {
            Object objStep = ((StepTreeNode)aValue).getUserObject();
            if (objStep != null)
            {
                WFWStep step = (WFWStep)objStep;
                text = step.getStepName();
                viewable = step.isViewable();
                state = step.getState();
                toolTip = step.getStepLongName();
                // Only a real state is added to the tooltip, through the TOOL_TIP.STEP pattern,
                // with {0} as the long name and {1} as the state text.
                if ((state != null) && !(WFWStates.NONE.equals(state)))
                {
                    String pattern = bundle.getStringSafely("TOOL_TIP.STEP");
                    MessageFormat template = new MessageFormat (pattern);
                    Object[] args = {toolTip, state.toString()};
                    toolTip = template.format(args);
                }
                // A step with no long name and no state falls back to its short name as the
                // tooltip.
                if (toolTip == null) toolTip = text;
            }
        }

        // When getState returns null, no icon is set and any icon from an earlier row is cleared.
        if (state != null) anIcon = state.getIcon();

        // The same label instance is returned for every row, so every property that can differ
        // between rows is set again here. Any property left out would keep the value from
        // whichever row was rendered before.
        JLabel aLabel = treeCellLabel;
        aLabel.setIcon(anIcon);
        aLabel.setText(text);
        aLabel.setToolTipText(toolTip);
        // Opaque, so the background colours chosen below are actually painted.
        aLabel.setOpaque(true);
		if (viewable)
		{
        	if (isSelected)
        	{
        	    aLabel.setForeground(SELECTED_TEXT_COLOR);
        	    aLabel.setBackground(SELECTED_BACKGROUND_COLOR);
        	}
            else
            {
    		    aLabel.setForeground(TEXT_COLOR);
    		    aLabel.setBackground(BACKGROUND_COLOR);
			}
		}
		else
		{
        	// A step that is not viewable keeps the selection background when selected, but its
        	// text is always grey.
        	if (isSelected)
        	    aLabel.setBackground(SELECTED_BACKGROUND_COLOR);
            else
    		    aLabel.setBackground(BACKGROUND_COLOR);
			aLabel.setForeground(DISABLED_FOREGROUND_COLOR);
		}
        return aLabel;
    }

    /** Provides the TreeCellRenderer component. */
    public Component getTreeCellRendererComponent_1Row
	(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
        boolean viewable = true;
        WFWStates state = WFWStates.NONE;
		String toolTip = null;

        if ((value != null) && (value instanceof StepTreeNode))
        {
            Object objStep = ((StepTreeNode)value).getUserObject();
			if (objStep != null)
			{
				WFWStep step = (WFWStep)objStep;
				viewable = step.isViewable();
				state = step.getState();
				toolTip = step.getStepLongName();
			}
		}
		// A missing long name becomes empty, so the tooltips built below never contain the word
		// null.
		if (toolTip == null) toolTip = ""; //NOI18N

		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 2);
		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		// The bullet label is made 5 pixels wider than its icon and keeps that size when the
		// bullet is removed, so the name boxes line up whether or not a row is selected.
		Icon icon = getIcon();
		JLabel iconLabel = new JLabel(icon, JLabel.LEFT);
		Dimension dim = iconLabel.getPreferredSize();
		dim.width += 5;
		iconLabel.setPreferredSize(dim);
		panel.add(iconLabel);

		// The text comes from StepTreeNode.toString. The name box is always built in its
		// unselected look; in this style, selection shows only through the bullet.
		JComponent nameComponent = getTextComponent(value.toString(), NAME_BACKGROUND_COLOR, maxStepNameTextWidth, viewable, false);
		if (!viewable)
		{
			nameComponent.setBackground(DISABLED_BACKGROUND_COLOR);
			nameComponent.setForeground(DISABLED_FOREGROUND_COLOR);
		}
		// An unselected row drops the bullet but keeps the widened size, leaving a blank slot of
		// the same width.
		if (!selected)
		{
			iconLabel.setIcon(null);
			iconLabel.setPreferredSize(dim);
		}
		panel.add(nameComponent);

		// A NONE state shows no state box. Otherwise a 10 by 3 separator joins the name box to the
		// state box, which is coloured by the state.
		if (state != WFWStates.NONE)
		{
			JSeparator connector = new JSeparator();
			connector.setPreferredSize(new Dimension(10,3));

			JComponent stateComponent = getTextComponent(state.toString(), state.getColor(), maxStateTextWidth, true, false);

			panel.add(connector);
			panel.add(stateComponent);
			panel.setToolTipText(toolTip + " - " + state.toString());
		}
		else
			panel.setToolTipText(toolTip);

		// Adds 4 pixels in each direction to the panel's computed size, giving the bordered boxes
		// room inside the tree row.
		Dimension pDim = panel.getPreferredSize();
		pDim.width += 4;
		pDim.height += 4;
		panel.setPreferredSize(pDim);

		return panel;
	}

    /** Provides the TreeCellRenderer component. */
    public Component getTreeCellRendererComponent_Compact
	(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
        boolean viewable = true;
        WFWStates state = WFWStates.NONE;
		String toolTip = null;

        if ((value != null) && (value instanceof StepTreeNode))
        {
            Object objStep = ((StepTreeNode)value).getUserObject();
			if (objStep != null)
			{
				WFWStep step = (WFWStep)objStep;
				viewable = step.isViewable();
				state = step.getState();
				toolTip = step.getStepLongName();
			}
		}
		if (toolTip == null) toolTip = ""; //NOI18N

		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 2);
		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		// Compact style shows selection without a bullet: the name box gets a brighter background
		// and, through getTextComponent, a 3 pixel border.
		Color bkg = NAME_BACKGROUND_COLOR;
		if (selected) bkg = SEL_NAME_BACKGROUND_COLOR;

		JComponent nameComponent = getTextComponent(value.toString(), bkg, maxStepNameTextWidth, viewable, selected);
		if (!viewable)
		{
			nameComponent.setBackground(DISABLED_BACKGROUND_COLOR);
			nameComponent.setForeground(DISABLED_FOREGROUND_COLOR);
		}
		panel.add(nameComponent);

		if (state != WFWStates.NONE)
		{
			JSeparator connector = new JSeparator();
			connector.setPreferredSize(new Dimension(10,3));

			JComponent stateComponent = getTextComponent(state.toString(), state.getColor(), maxStateTextWidth, true, false);
			// The state box is added directly after the name box.
			panel.add(stateComponent);

			panel.setToolTipText(toolTip + " - " + state.toString());
		}
		else
			panel.setToolTipText(toolTip);

		Dimension pDim = panel.getPreferredSize();
		pDim.width += 4;
		pDim.height += 4;
		panel.setPreferredSize(pDim);

		return panel;
	}

    /** Provides the TreeCellRenderer component. */
    public Component getTreeCellRendererComponent_2Row
	(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
        boolean viewable = true;
        WFWStates state = WFWStates.NONE;
		String toolTip = null;

        if ((value != null) && (value instanceof StepTreeNode))
        {
            Object objStep = ((StepTreeNode)value).getUserObject();
			if (objStep != null)
			{
				WFWStep step = (WFWStep)objStep;
				viewable = step.isViewable();
				state = step.getState();
				toolTip = step.getStepLongName();
			}
		}
		if (toolTip == null) toolTip = ""; //NOI18N

		GridBagLayout layout = new GridBagLayout();
		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);


		Icon icon = getIcon();
		JLabel iconLabel = new JLabel(icon, JLabel.LEFT);
		Dimension dim = iconLabel.getPreferredSize();
		dim.width += 5;
		iconLabel.setPreferredSize(dim);

		JComponent nameComponent = getTextComponent(value.toString(), NAME_BACKGROUND_COLOR, maxStepNameTextWidth, viewable, false);
		// Pinning the minimum size to the preferred size stops GridBagLayout from shrinking the
		// name box when the row is narrow.
		nameComponent.setMinimumSize(nameComponent.getPreferredSize());
		if (!viewable)
		{
			nameComponent.setBackground(DISABLED_BACKGROUND_COLOR);
			nameComponent.setForeground(DISABLED_FOREGROUND_COLOR);
		}
		// As in the one-row style, an unselected row keeps an empty slot the width of the bullet,
		// here pinned as its minimum size too.
		if (!selected)
		{
			iconLabel.setIcon(null);
			iconLabel.setPreferredSize(dim);
		iconLabel.setMinimumSize(dim);
		}

	// Space added above the first row through the top insets of both of its cells.
	int headRoom = 9;

	// One constraints object is reused for every cell, so any field a later cell does not set
	// keeps its earlier value. For example, the second-row cells reset gridwidth to 1 after the
	// name cell's REMAINDER.
	GridBagConstraints gridBagConstraints = new GridBagConstraints ();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new java.awt.Insets(headRoom,0,0,0);
	panel.add(iconLabel, gridBagConstraints);

	// The name box fills the rest of row 0 horizontally and takes all of the extra width.
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new java.awt.Insets(headRoom,0,0,2);
	panel.add(nameComponent, gridBagConstraints);

		if (state != WFWStates.NONE)
		{
			JComponent stateComponent = getTextComponent(state.toString(), state.getColor(), maxStateTextWidth, true, false);
			Dimension aDim = stateComponent.getPreferredSize();
			// The state box is made 4 pixels shorter than getTextComponent's size, and its minimum
			// size is pinned so it does not shrink.
			aDim.height -= 4;
			stateComponent.setPreferredSize(aDim);
			stateComponent.setMinimumSize(stateComponent.getPreferredSize());

			// The AngleIcon's height argument is the state box's height plus the gap, for example
			// 20 + 4 = 24; the same gap is used as the state box's top inset.
			final int gap = 4;
			final int objHeight = stateComponent.getPreferredSize().height;
        		Icon angleIcon = new AngleIcon(10, objHeight + gap, gap);
			JLabel angleLabel = new JLabel(angleIcon, JLabel.LEFT);
		// With alignRight, the angle takes column 1's extra width at its east edge, which pushes
		// the state box in column 2 to the right. Otherwise the angle is indented 10 pixels, and
		// column 2's weight keeps the state box just after it.
		if (alignRight)
		{
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridwidth = 1;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new java.awt.Insets(0,0,0,0);
			panel.add(angleLabel, gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new java.awt.Insets(gap,0,0,2);
			panel.add(stateComponent, gridBagConstraints);
		}
		else
		{

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridwidth = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new java.awt.Insets(0,10,0,0);
			panel.add(angleLabel, gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new java.awt.Insets(gap,0,0,2);
			panel.add(stateComponent, gridBagConstraints);
		}
			panel.setToolTipText(toolTip + " - " + state.toString());
		}
		else
			panel.setToolTipText(toolTip);

		return panel;
	}

    /**
     * Returns a centred, opaque label painted by GradientLabelUI, whose background fades from
     * white into the given colour. A disabled box ignores the given colour and uses the grey
     * background and text instead.
     */
    private JComponent getTextComponent
	(String text, Color background, int width, boolean enabled, boolean selected)
	{
		JLabel component = new JLabel(text, JLabel.CENTER);
		component.setOpaque(true);
		if (enabled)
			component.setBackground(background);
		else
		{
			component.setBackground(DISABLED_BACKGROUND_COLOR);
			component.setForeground(DISABLED_FOREGROUND_COLOR);
		}

		setLabelRenderer(component);

		// The width ignores the text: it is the given width plus 12, or plus 8 in compact style,
		// for example 50 becomes 62 for a state box. The height is the text height plus 6, or plus
		// 4 in compact style. Text wider than the box is cut short by the label.
		Dimension dim = component.getPreferredSize();
		if (style == 3)
		{
			dim.width = width + 8;
			dim.height += 4;
		}
		else
		{
			dim.width = width + 12;
			dim.height += 6;
		}
		component.setPreferredSize(dim);

		// The border colour is a darker shade of the background just set, so disabled boxes get a
		// darker grey. GradientLabelUI reads the 16 back through getDiamter as the corner size of
		// the area it fills, so the fill matches the rounded border.
		Border aBorder;
		if (roundedCorner && (style != 3))
		{
		aBorder = new RoundedLineBorder
			(component.getBackground().darker(), 1, 16);
		}
		else
		{
		// Only the square border shows selection, as a 3 pixel line. Styles 1 and 2 always pass
		// false, so in practice this applies only to compact style.
		int thickness = selected? 3 : 1;
		aBorder = new LineBorder
			(component.getBackground().darker(), thickness, true);
		}
		component.setBorder(aBorder);

		return component;
	}

    /** Returns the image icon that represents a bullet in a list. */
    private Icon getIcon()
	{
        return new BulletIcon(Color.BLACK, 10, 17);
    }

    /** Replaces the UI of a JLabel with a Gradient Label UI. */
    private void setLabelRenderer(JLabel label)
	{
        // The label's current UI is kept inside the wrapper, which passes sizing, hit tests and
        // text painting to it and adds only the gradient background.
        LabelUI origUI = label.getUI();
        GradientLabelUI gradientUI = new GradientLabelUI (origUI);
        label.setUI(gradientUI);
    }
}
