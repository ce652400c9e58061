package com.sellara.optical.viking.visualization.zui.engine;

/**
 * Clockwise rotation of a graphic or label.
 */
public enum Rotation {
    NONE(0), CLOCKWISE_90(90), CLOCKWISE_180(180), CLOCKWISE_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    /**
     * @return the rotation angle in radians
     */
    public double getTheta() {
        // For example, CLOCKWISE_90 gives about 1.5708; with the y axis pointing down, a positive
        // angle turns clockwise on screen.
        return Math.toRadians(degrees);
    }
}
