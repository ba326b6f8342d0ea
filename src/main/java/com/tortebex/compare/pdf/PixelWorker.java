/*
 * Runnable bound to the half-open range [startIndex, endIndex) of an int array, which it keeps by
 * reference; run steps x through that range.
 */
package com.tortebex.compare.pdf;

public class PixelWorker implements Runnable {

	private final int startIndex;
	private final int endIndex;
	private final int[] imageData;

	public PixelWorker(final int startIndex, final int endIndex,
			final int[] imageData) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.imageData = imageData;
	}

	@Override
	public void run() {
		for (int x = startIndex; x < endIndex; x++) {
		}
	}
}
