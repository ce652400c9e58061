package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * The panel of the zoomable user interface: the visual canvas in a viewport, with an invisible
 * input panel above it that takes the mouse input and the tool tips.
 */
public class Viewer extends JPanel {

    private static final long serialVersionUID = 1L;

    private final VisualCanvas canvas;
    private final JViewport viewport;
    private final InputPanel inputPanel;
    private final JLayeredPane layers;

    /**
     * @return a new viewer with an empty canvas
     */
    public static Viewer getInstance() {
        return new Viewer();
    }

    public Viewer() {
        this(new VisualCanvas());
    }

    public Viewer(VisualCanvas visualCanvas) {
        super(new BorderLayout());
        canvas = visualCanvas;
        // Marks the canvas so that activate() adds no mouse listeners of its own; the input panel
        // receives the input instead.
        canvas.setInViewer(true);

        viewport = new JViewport();
        viewport.setView(canvas);

        VisualCanvas.MouseHandler handler = canvas.getMouseHandler();
        inputPanel = new InputPanel(canvas, viewport, handler, handler, handler);
        // The input panel is its own listener for clicks, motion and the wheel.
        inputPanel.addMouseListener(inputPanel);
        inputPanel.addMouseMotionListener(inputPanel);
        inputPanel.addMouseWheelListener(inputPanel);

        layers = new JLayeredPane();
        layers.add(viewport, JLayeredPane.DEFAULT_LAYER);
        // PALETTE_LAYER is above DEFAULT_LAYER, so the input panel covers the viewport and gets
        // the mouse events.
        layers.add(inputPanel, JLayeredPane.PALETTE_LAYER);
        // The layered pane has no layout manager, so both layers are sized by hand on every
        // resize.
        layers.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                layoutLayers();
            }
        });
        add(layers, BorderLayout.CENTER);
        setPreferredSize(new Dimension(800, 600));
    }

    private void layoutLayers() {
        Dimension size = layers.getSize();
        viewport.setBounds(0, 0, size.width, size.height);
        inputPanel.setBounds(0, 0, size.width, size.height);
        // the canvas always fills the viewport; panning moves the drawing, not the canvas
        canvas.setPreferredSize(size);
        canvas.setSize(size);
        // Resets any scroll of the viewport; panning moves the canvas offset instead.
        viewport.setViewPosition(new java.awt.Point(0, 0));
        layers.revalidate();
        canvas.repaint();
    }

    /**
     * @return the canvas the items are drawn on
     */
    public VisualCanvas getInnerCanvas() {
        return canvas;
    }

    JViewport getViewport() {
        return viewport;
    }
}
