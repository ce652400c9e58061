/*
 * Arranges the first rows × cols children of a container into a grid of SpringLayout constraints,
 * taking the children row by row. makeCompactGrid sizes each column and row to its own largest
 * cell, while makeGrid gives every cell the size of the largest child. Both pass the sizes to
 * place, which positions and sizes each child and pins the container's right and bottom edges to
 * the grid.
 */
package com.jalnovel.optical.viking.authenticationmode.view;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays out the components of a container, in the order they were added, as a grid of rows by
 * columns with a SpringLayout; the container is sized to hold the grid.
 */
public final class AuthModeSpringUtilities {

    private AuthModeSpringUtilities() {
    }

    /** A grid whose columns are as wide as their widest cell and rows as high as their highest. */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
            int xPad, int yPad) {
        SpringLayout layout = setLayout(parent);
        Spring[] widths = new Spring[cols];
        Spring[] heights = new Spring[rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Index r * cols + c reads children row by row: with 3 columns, row 1 column 2 is
                // child 5. The container needs at least rows × cols children, or getComponent
                // throws.
                SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(r * cols + c));
                // A column's width starts as its first cell's and is widened by Spring.max to the
                // widest cell in it. Row heights work the same way.
                widths[c] = widths[c] == null ? cell.getWidth() : Spring.max(widths[c], cell.getWidth());
                heights[r] = heights[r] == null ? cell.getHeight() : Spring.max(heights[r], cell.getHeight());
            }
        }
        place(parent, layout, rows, cols, initialX, initialY, xPad, yPad, widths, heights);
    }

    /** A grid of equal cells, each as wide and as high as the largest component. */
    public static void makeGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad,
            int yPad) {
        SpringLayout layout = setLayout(parent);
        Spring width = Spring.constant(0);
        Spring height = Spring.constant(0);
        for (int i = 0; i < rows * cols; i++) {
            SpringLayout.Constraints cell = layout.getConstraints(parent.getComponent(i));
            width = Spring.max(width, cell.getWidth());
            height = Spring.max(height, cell.getHeight());
        }
        Spring[] widths = new Spring[cols];
        Spring[] heights = new Spring[rows];
        Arrays.fill(widths, width);
        Arrays.fill(heights, height);
        place(parent, layout, rows, cols, initialX, initialY, xPad, yPad, widths, heights);
    }

    private static SpringLayout setLayout(Container parent) {
        // An existing SpringLayout is kept, so constraints already set on it remain.
        if (!(parent.getLayout() instanceof SpringLayout)) {
            parent.setLayout(new SpringLayout());
        }
        return (SpringLayout) parent.getLayout();
    }

    private static void place(Container parent, SpringLayout layout, int rows, int cols, int initialX, int initialY,
            int xPad, int yPad, Spring[] widths, Spring[] heights) {
        Spring y = Spring.constant(initialY);
        Spring right = Spring.constant(initialX);
        for (int r = 0; r < rows; r++) {
            Spring x = Spring.constant(initialX);
            for (int c = 0; c < cols; c++) {
                Component component = parent.getComponent(r * cols + c);
                SpringLayout.Constraints cell = layout.getConstraints(component);
                cell.setX(x);
                cell.setY(y);
                cell.setWidth(widths[c]);
                cell.setHeight(heights[r]);
                // Each column starts after the previous one's width plus xPad. With initialX 5,
                // widths 40 and 60 and xPad 10, the columns start at 5 and 55, and x ends at 125.
                x = Spring.sum(x, Spring.sum(widths[c], Spring.constant(xPad)));
            }
            // right holds the x after the last column, which includes a trailing xPad. In the same
            // way, y ends with a trailing yPad.
            right = x;
            y = Spring.sum(y, Spring.sum(heights[r], Spring.constant(yPad)));
        }
        // Setting EAST and SOUTH on the container makes its preferred size cover the whole grid
        // plus that trailing padding.
        SpringLayout.Constraints all = layout.getConstraints(parent);
        all.setConstraint(SpringLayout.EAST, right);
        all.setConstraint(SpringLayout.SOUTH, y);
    }
}
