/*
 * Keeps running lower and upper y bounds for two graphs as values are fed in, then pads them with
 * a fixed guard so the plotted range has a margin. Callers reset with init, feed points through
 * updateGraph1Properties and updateGraph2Properties, then call computeSubMarineGraphAttribute
 * before reading the bounds.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.zoom;

public class SubMarineGraphAttributes {

	private final double xfactorLower = 1.001;

	private final double xfactorhigher = 0.999;

	/**
	 * Margin added above each high bound and below each low bound, so a high of 3 becomes 5.
	 */
	private final double guardWidth = 2;

	private double y1Low;

	private double y1high;

	private double x1Low;

	private double x1high;

	private double y2Low;

	private double y2high;

	private double x2Low;

	private double x2high;

	public SubMarineGraphAttributes() {
		init();
	}

	public void init() {

		// low bounds start high and high bounds start low so the first values replace them
		y1Low = 50.0;
		y1high = -50.0;

		x1Low = x1Low;
		x1high = x1high;

		y2Low = 50.0;
		y2high = -50.0;

		x2Low = x2Low;
		x2high = x2high;

	}

	/**
	 * Tests the larger of the two values against the graph 1 high bound and the smaller against
	 * its low bound, so one pair can widen both ends; for 3 and -1 after init, high becomes 3 and
	 * low -1.
	 */
	public void updateGraph1Properties(double freq, double y1Val, double y2Val) {

		if (y1Val > y2Val) {
			if (y1Val > y1high)
				y1high = y1Val;

			if (y2Val < y1Low)
				y1Low = y2Val;

		} else {
			if (y2Val > y1high)
				y1high = y2Val;
			if (y1Val < y1Low)
				y1Low = y1Val;
		}

	}

	public void updateGraph2Properties(double yValue) {

		if (yValue > y2high)
			y2high = yValue;
		if (yValue < y2Low)
			y2Low = yValue;
	}

	public double getY1Low() {
		return y1Low;
	}

	public void setY1Low(double y1Low) {
		this.y1Low = y1Low;
	}

	public double getY1high() {
		return y1high;
	}

	public void setY1high(double y1high) {
		this.y1high = y1high;
	}

	public double getX1Low() {
		return x1Low;
	}

	public void setX1Low(double x1Low) {
		this.x1Low = x1Low;
	}

	public double getX1high() {
		return x1high;
	}

	public void setX1high(double x1high) {
		this.x1high = x1high;
	}

	public double getY2Low() {
		return y2Low;
	}

	public void setY2Low(double y2Low) {
		this.y2Low = y2Low;
	}

	public double getY2high() {
		return y2high;
	}

	public void setY2high(double y2high) {
		this.y2high = y2high;
	}

	public double getX2Low() {
		return x2Low;
	}

	public void setX2Low(double x2Low) {
		this.x2Low = x2Low;
	}

	public double getX2high() {
		return x2high;
	}

	public void setX2high(double x2high) {
		this.x2high = x2high;
	}

	public double getXfactorLower() {
		return xfactorLower;
	}

	public double getXfactorhigher() {
		return xfactorhigher;
	}

	/**
	 * Pads the four y bounds outward in place, so each further call widens them by another 2 until
	 * init resets them.
	 */
	public void computeSubMarineGraphAttribute() {

		setY1high(getY1high() + guardWidth);
		setY1Low(getY1Low() - guardWidth);
		setY2high(getY2high() + guardWidth);
		setY2Low(getY2Low() - guardWidth);

	}

}
