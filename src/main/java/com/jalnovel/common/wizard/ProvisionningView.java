/*
 * Builds a fixed JTree whose root is labelled "Steps" and holds two section nodes, each with
 * several leaves of "name = value" text, and puts it in the panel with a 100 by 100 minimum size.
 */
package com.jalnovel.common.wizard;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Diplays the provisionning values for the LLSDCC adapter card for use with
 * the Multi Service Platform (MSP) application.
 */
public class ProvisionningView
extends JPanel
{
    private JTree tree;

    ProvisionningView()
    {
        DefaultMutableTreeNode top =
            new DefaultMutableTreeNode("Steps");
        createNodes(top);

        tree = new JTree(top);
		
		// The panel keeps JPanel's default FlowLayout, so the tree is shown at its own preferred
		// size rather than stretched to fill.
		add(tree);

        setMinimumSize(new Dimension(100, 100));
    }

    /**
     * The two local variables are reused for each new node, so each node must be added to its
     * parent before the variable is reassigned; each section is added to the root before its
     * leaves.
     */
    private void createNodes(DefaultMutableTreeNode top)
    {
        DefaultMutableTreeNode section = null;
        DefaultMutableTreeNode step = null;

        section = new DefaultMutableTreeNode("LLSDCC data - provisionned");
        top.add(section);

        step = new DefaultMutableTreeNode("Carrier = Section");
        section.add(step);
        step = new DefaultMutableTreeNode("Protocol = LAPD");
        section.add(step);
        step = new DefaultMutableTreeNode("L2 frame size = 1304");
        section.add(step);
        
        section = new DefaultMutableTreeNode("IISIS Circuit data - not provisionned");
        top.add(section);
        
        step = new DefaultMutableTreeNode("Circuit default metric = 6");
        section.add(step);
        step = new DefaultMutableTreeNode("L2 only = Off");
        section.add(step);
        step = new DefaultMutableTreeNode("Three ways = Off");
        section.add(step);
        step = new DefaultMutableTreeNode("NSP Overrride = Off");
        section.add(step);
    }
}
