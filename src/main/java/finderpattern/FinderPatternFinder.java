/*
 * Confirms candidate QR Code finder pattern centers and collects them. A caller passes the five
 * widths of a dark-light-dark-light-dark horizontal run to crossCheckVertical. That method
 * re-measures the candidate vertically, then horizontally through the new row, then along the main
 * diagonal, and rejects it if any pass breaks the 1:1:3:1:1 ratio. A passing candidate is either
 * merged into a nearby stored center with a count-weighted average or added as a new center, so
 * possibleCenters grows across calls. hasConsistentModuleSizes then judges whether the centers
 * seen at least twice agree in size.
 */
package finderpattern;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.ResultPointCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Looks for QR Code finder patterns, the square markers at three corners of a QR Code.
 */
public final class FinderPatternFinder {

	/**
	 * Orders finder patterns by ascending estimated module size.
	 */
	public static final EstimatedModuleComparator COMPARATOR = new EstimatedModuleComparator();
	/**
	 * Holds FinderPattern entries for the life of this finder. Each entry keeps a center, a module
	 * size and the number of confirmations merged into it.
	 */
	public final ArrayList possibleCenters;
	/**
	 * Scratch counts that are cleared and refilled by each pass of crossCheckVertical.
	 */
	public final int[] crossCheckStateCount;
	public final ResultPointCallback resultCallback;
	public final BitMatrix image;
	public boolean hasSkipped;

	public FinderPatternFinder(final BitMatrix image,
						final ResultPointCallback resultPointCallback) {
		this.image = image;
		this.possibleCenters = new ArrayList();
		this.crossCheckStateCount = new int[5];
		this.resultCallback = resultPointCallback;
	}

	/**
	 * end is the index just past the run's last pixel. Stepping back over the two outer runs and
	 * half the center run gives the middle; for example, end 20 with counts {2,2,6,2,2} gives 20 -
	 * 2 - 2 - 3 = 13.
	 */
	public static float centerFromEnd(int end, final int[] stateCount) {
		return end - stateCount[4] - stateCount[3] - stateCount[2] / 2.0F;
	}

	/**
	 * Any zero run, or a total under seven, fails. Each outer run must then be within half a
	 * module of the average, and the center run within one and a half modules of three modules.
	 * For example, {2,2,6,2,2} passes, while {2,2,2,2,2} fails because its center is 2.29 off
	 * against a limit of 2.14.
	 */
	public static boolean isFinderRatio(final int[] stateCount) {
		int totalFinderWidth = 0;

		for (int i = 0; i < 5; i++) {
			if (stateCount[i] == 0) {
				return false;
			}
			totalFinderWidth += stateCount[i];
		}
		if (totalFinderWidth < 7) {
			return false;
		}
		// module size is the average width of one of the seven modules
		final float moduleSize = totalFinderWidth / 7.0F;
		final float maxVariance = moduleSize / 2.0F;

		return Math.abs(moduleSize - stateCount[0]) < maxVariance
				&& Math.abs(moduleSize - stateCount[1]) < maxVariance
				&& Math.abs(moduleSize * 3.0F - stateCount[2]) < 3.0F * maxVariance
				&& Math.abs(moduleSize - stateCount[3]) < maxVariance
				&& Math.abs(moduleSize - stateCount[4]) < maxVariance;
	}

	/**
	 * startI is the row of the horizontal run, centerJ is that run's end column, and stateCount
	 * holds its five widths. Each pass counts runs outward from the center into
	 * crossCheckStateCount. A pass fails through NaN when it hits the image edge too early or when
	 * a run grows past the center run's width.
	 */
	public final boolean crossCheckVertical(final int startI, final int centerJ, final int[] stateCount) {

		final BitMatrix image = this.image;
		final int rows = image.getHeight();
		final int[] crossCheckStateCount = this.crossCheckStateCount;

		// One-dimensional cross check.

		int maxCount = stateCount[2];
		final int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2]
				+ stateCount[3] + stateCount[4];
		int crossCheckTotal;
		int i, centerI;
		float centerY;
		{
			// 1st step: Check the vertical center.
			centerI = (int) centerFromEnd(centerJ, stateCount);

			Arrays.fill(crossCheckStateCount, 0);
			i = startI;

			// centerI is a column because BitMatrix.get takes x first, so this pass walks up the
			// rows from startI.
			while (i >= 0) {
				if (image.get(centerI, i)) {
					crossCheckStateCount[2]++;
					i--;
				} else {
					break;
				}
			}
			// Reaching the top while still counting the center dark run rejects the candidate.
			if (i < 0) {
				centerY = Float.NaN;
			} else {
				while (i >= 0) {
					if (!image.get(centerI, i)
							&& crossCheckStateCount[1] <= maxCount) {
						crossCheckStateCount[1]++;
						i--;
					} else {
						break;
					}
				}
				if (i < 0 || crossCheckStateCount[1] > maxCount) {
					centerY = Float.NaN;
				} else {
					while (i >= 0) {
						if (image.get(centerI, i) && crossCheckStateCount[0] <= maxCount) {
							crossCheckStateCount[0]++;
							i--;
						} else {
							break;
						}
					}

					// The outer dark runs may extend to the image edge; only their widths are
					// checked.
					if (crossCheckStateCount[0] > maxCount) {
						centerY = Float.NaN;
					} else {
						i = startI + 1;
						while (i < rows) {
							if (image.get(centerI, i)) {
								crossCheckStateCount[2]++;
								i++;
							} else {
								break;
							}
						}

						if (i == rows) {
							centerY = Float.NaN;
						} else {
							while (i < rows) {
								if (!image.get(centerI, i)
										&& crossCheckStateCount[3] < maxCount) {
									crossCheckStateCount[3]++;
									i++;
								} else {
									break;
								}
							}
							// Below the center, the light run and the outer run must stay strictly
							// under maxCount, while above the center they may equal it.
							if (i == rows || crossCheckStateCount[3] >= maxCount) {
								centerY = Float.NaN;
							} else {
								while (i < rows) {
									if (image.get(centerI, i)
											&& crossCheckStateCount[4] < maxCount) {
										crossCheckStateCount[4]++;
										i++;
									} else {
										break;
									}
								}
								if (crossCheckStateCount[4] >= maxCount) {
									centerY = Float.NaN;
								} else {
									crossCheckTotal = crossCheckStateCount[0]
											+ crossCheckStateCount[1] + crossCheckStateCount[2]
											+ crossCheckStateCount[3] + crossCheckStateCount[4];

									// Rejects when the vertical total differs from the horizontal
									// one by 40 percent or more. For a total of 14, a difference
									// of 6 fails (30 >= 28) and a difference of 5 passes.
									if (5 * Math.abs(crossCheckTotal - stateCountTotal) >= 2 * stateCountTotal
											|| !isFinderRatio(crossCheckStateCount)) {
										centerY = Float.NaN;
									} else {
										centerY = centerFromEnd(i, crossCheckStateCount);
									}
								}
							}
						}
					}
				}
			}
		}

		if (Float.isNaN(centerY)) {
			return false;
		}

		// 2nd step: Check horizontal center.

		int centerRow;
		float centerX;
		{
			// The horizontal pass re-measures along the row of the vertical center, starting from
			// column centerI.
			centerRow = (int) centerY;
			maxCount = stateCount[2];
			Arrays.fill(crossCheckStateCount, 0);
			i = centerI;

			while (i >= 0) {
				if (image.get(i, centerRow)) {
					crossCheckStateCount[2]++;
					i--;
				} else {
					break;
				}
			}
			if (i < 0) {
				centerX = Float.NaN;
			} else {
				while (i >= 0) {
					if (!image.get(i, centerRow)
							&& crossCheckStateCount[1] <= maxCount) {
						crossCheckStateCount[1]++;
						i--;
					} else {
						break;
					}
				}
				if (i < 0 || crossCheckStateCount[1] > maxCount) {
					centerX = Float.NaN;
				} else {
					while (i >= 0) {
						if (image.get(i, centerRow) && crossCheckStateCount[0] <= maxCount) {
							crossCheckStateCount[0]++;
							i--;
						} else {
							break;
						}
					}

					if (crossCheckStateCount[0] > maxCount) {
						centerX = Float.NaN;
					} else {
						i = centerI + 1;
						final int cols = image.getWidth();
						while (i < cols) {
							if (image.get(i, centerRow)) {
								crossCheckStateCount[2]++;
								i++;
							} else {
								break;
							}
						}
						if (i == cols) {
							centerX = Float.NaN;
						} else {
							while (i < cols) {
								if (!image.get(i, centerRow)
										&& crossCheckStateCount[3] < maxCount) {
									crossCheckStateCount[3]++;
									i++;
								} else {
									break;
								}
							}
							if (i == cols || crossCheckStateCount[3] >= maxCount) {
								centerX = Float.NaN;
							} else {
								while (i < cols) {
									if (image.get(i, centerRow)
											&& crossCheckStateCount[4] < maxCount) {
										crossCheckStateCount[4]++;
										i++;
									} else {
										break;
									}
								}
								if (crossCheckStateCount[4] >= maxCount) {
									centerX = Float.NaN;
								} else {
									crossCheckTotal = crossCheckStateCount[0]
											+ crossCheckStateCount[1] + crossCheckStateCount[2]
											+ crossCheckStateCount[3] + crossCheckStateCount[4];

									// This pass is stricter and rejects at 20 percent: for a total
									// of 14, a difference of 3 fails (15 >= 14) and a difference
									// of 2 passes.
									if (5 * Math.abs(crossCheckTotal - stateCountTotal) >= stateCountTotal
											|| !isFinderRatio(crossCheckStateCount)) {
										centerX = Float.NaN;
									} else {
										centerX = centerFromEnd(i, crossCheckStateCount);
									}
								}
							}
						}
					}
				}
			}
		}

		if (Float.isNaN(centerX)) {
			return false;
		}

		// 3rd step: Check diagonals

		{
			// The diagonal first runs from the refined center toward the top-left, counting the
			// center pixel at i = 0. It then runs toward the bottom-right, starting from i = 1.
			centerI = (int) centerX;
			Arrays.fill(crossCheckStateCount, 0);
			i = 0;
			for (; centerRow >= i && centerI >= i; i++) {
				if (image.get(centerI - i, centerRow - i)) {
					crossCheckStateCount[2]++;
				} else {
					break;
				}
			}
			// Each diagonal run must hold at least one pixel, or the candidate fails.
			if (crossCheckStateCount[2] == 0) {
				return false;
			}
			while (centerRow >= i && centerI >= i) {
				if (!image.get(centerI - i, centerRow - i)) {
					crossCheckStateCount[1]++;
					i++;
				} else {
					break;
				}
			}
			if (crossCheckStateCount[1] == 0) {
				return false;
			}
			while (centerRow >= i && centerI >= i) {
				if (image.get(centerI - i, centerRow - i)) {
					crossCheckStateCount[0]++;
					i++;
				} else {
					break;
				}
			}
			if (crossCheckStateCount[0] == 0) {
				return false;
			}

			final int cols = image.getWidth();
			i = 1;
			while (centerRow + i < rows && centerI + i < cols) {
				if (image.get(centerI + i, centerRow + i)) {
					crossCheckStateCount[2]++;
					i++;
				} else {
					break;
				}
			}
			while (centerRow + i < rows && centerI + i < cols) {
				if (!image.get(centerI + i, centerRow + i)) {
					crossCheckStateCount[3]++;
					i++;
				} else {
					break;
				}
			}
			if (crossCheckStateCount[3] == 0) {
				return false;
			}
			while (centerRow + i < rows && centerI + i < cols) {
				if (image.get(centerI + i, centerRow + i)) {
					crossCheckStateCount[4]++;
					i++;
				} else {
					break;
				}
			}
			if (crossCheckStateCount[4] == 0) {
				return false;
			}
			final int diagonalTotal = crossCheckStateCount[0] + crossCheckStateCount[1]
					+ crossCheckStateCount[2] + crossCheckStateCount[3] + crossCheckStateCount[4];

			if (diagonalTotal < 7) {
				return false;
			}
			// module size is the average width of one of the seven modules
			final float moduleSize = diagonalTotal / 7.0F;
			// Dividing by 1.333 lets each outer diagonal run differ from the module size by up to
			// about 0.75 of a module, looser than the half module used by isFinderRatio.
			final float maxVariance = moduleSize / 1.333F;
			if (!(Math.abs(moduleSize - crossCheckStateCount[0]) < maxVariance && Math
					.abs(moduleSize - crossCheckStateCount[1]) < maxVariance
					&& Math.abs(moduleSize * 3.0F - crossCheckStateCount[2]) < 3.0F
					* maxVariance
					&& Math.abs(moduleSize - crossCheckStateCount[3]) < maxVariance && Math
					.abs(moduleSize - crossCheckStateCount[4]) < maxVariance)) {
				return false;
			}
		}

		// finally
		{
			// The stored module size comes from the horizontal input widths, not from any
			// cross-check.
			final float moduleSize = stateCountTotal / 7.0F;

			boolean found = false;
			final ArrayList possibleCenters = this.possibleCenters;
			for (int index = 0, length = possibleCenters.size(); index < length; index++) {
				final FinderPattern fp2 = (FinderPattern) possibleCenters.get(index);
				// A match needs both coordinates within one module of a stored center, and a
				// module size that differs from the stored size by at most 1.0 or by at most the
				// stored size itself.
				if (Math.abs(centerY - fp2.y) <= moduleSize
						&& Math.abs(centerX - fp2.x) <= moduleSize
						&& (Math.abs(moduleSize - fp2.estimatedModuleSize) <= 1.0F || Math
						.abs(moduleSize - fp2.estimatedModuleSize) <= fp2.estimatedModuleSize)) {

					final int count = fp2.count + 1;
					// Merging replaces the entry with count-weighted averages. For example, a
					// center seen twice at x = 100, plus a new x of 103, becomes (2 * 100 + 103) /
					// 3 = 101.
					possibleCenters.set(index,
							new FinderPattern(count,
									(fp2.count * fp2.x + centerX) / count,
									(fp2.count * fp2.y + centerY) / count,
									(fp2.count * fp2.estimatedModuleSize + moduleSize) / count)
					);
					found = true;
					break;
				}
			}

			if (!found) {
				final FinderPattern finderPattern = new FinderPattern(1, centerX, centerY,
						moduleSize);
				this.possibleCenters.add(finderPattern);
				// The callback is told only about new centers, never about merges.
				if (this.resultCallback != null) {
					this.resultCallback.foundPossibleResultPoint(finderPattern);
				}
			}

			return true;
		}

	}

	/**
	 * @return true value, if the found center values have consistent module sizes. Because we want to find real
	 * QR Codes, we can demand some similarity for the estimated sizes.
	 */
	public final boolean hasConsistentModuleSizes() {
		final ArrayList possibleCenters = this.possibleCenters;
		final int length = possibleCenters.size();

		int validCount = 0;
		float validModuleSizes = 0.0F;
		// Centers confirmed only once are left out of both the count and the sum.
		for (Object data : possibleCenters) {
			FinderPattern center = (FinderPattern) data;
			if (center.count < 2) {
				continue;
			}
			validCount++;
			validModuleSizes += center.estimatedModuleSize;
		}
		// At least three centers confirmed two or more times are needed.
		if (validCount < 3) {
			return false;
		}

		// Given a known (estimated) average module size:
		final float averageModuleSize = validModuleSizes / length;
		// For example, three centers sized 4, 4 and 4.3, each seen at least twice, give an average
		// of 4.1 and a deviation of 0.1 + 0.1 + 0.2 = 0.4. That is within 5 percent of 12.3, about
		// 0.615, so the check passes.
		float totalDeviation = 0.0F;

		for (Object possibleCenter : possibleCenters) {
			totalDeviation += Math.abs(((FinderPattern) possibleCenter).estimatedModuleSize
					- averageModuleSize);
		}
		// The total deviation may be at most 5% of the summed module sizes.
		return totalDeviation <= 0.05F * validModuleSizes;
	}

	public static final class EstimatedModuleComparator implements Serializable,
			Comparator {

		@Override
		public final int compare(final Object o1, final Object o2) {
			// Uses Float.compare, so smaller module sizes sort first.
			return Float.compare(((FinderPattern) o1).estimatedModuleSize,
					((FinderPattern) o2).estimatedModuleSize);
		}

	}

}
