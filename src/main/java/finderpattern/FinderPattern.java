/*
 * A ResultPoint that also records a hit count and a module size; x and y are kept as its own
 * fields besides the copies ResultPoint's constructor stores.
 */
package finderpattern;

import com.google.zxing.ResultPoint;

/**
 * A finder pattern center kept by FinderPatternFinder: its position, module size and how many
 * scans have seen it.
 */
public final class FinderPattern extends ResultPoint {
	public final int count;
	public final float x;
	public final float y;
	public final float estimatedModuleSize;

	public FinderPattern(int count, float x, float y, float estimatedModuleSize) {
		super(x, y);
		this.count = count;
		this.x = x;
		this.y = y;
		this.estimatedModuleSize = estimatedModuleSize;
	}
}
