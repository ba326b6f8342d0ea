package com.tortebex.pdf.text;

/**
 * The box of a found word in 300-dpi page pixels; bounds are inclusive.
 */
public class WordCoordinates {

	private final int minX;
	private final int minY;
	private final int maxX;
	private final int maxY;

	public WordCoordinates(int minX, int minY, int maxX, int maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public int getMinX() {
		return minX;
	}

	public int getMinY() {
		return minY;
	}

	public int getMaxX() {
		return maxX;
	}

	public int getMaxY() {
		return maxY;
	}

	@Override
	public String toString() {
		return "WordCoordinates [minX=" + minX + ", minY=" + minY + ", maxX=" + maxX + ", maxY=" + maxY + "]";
	}
}
