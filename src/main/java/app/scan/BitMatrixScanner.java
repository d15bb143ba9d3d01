/*
 * Provides geometry helpers over a ZXing BitMatrix: a bounds check, moving and interpolating
 * ResultPoints, and counting colour changes along a line. isInside and countTransitions read the
 * shared matrix, while the static helpers only do point arithmetic.
 */
package app.scan;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import detector.CornerFinder;

public final class BitMatrixScanner {

    public final BitMatrix matrix;
    public final CornerFinder sampler;

    public BitMatrixScanner(BitMatrix matrix) throws NotFoundException {
        this.matrix = matrix;
        this.sampler = new CornerFinder(matrix);
    }

    /**
     * Moves each coordinate one unit away from the reference: a value below it drops by 1, any
     * other value rises by 1. Example: (3, 10) with reference 5, 5 becomes (2, 11).
     */
    public static ResultPoint nudgeOutward(ResultPoint point, float validWidth, float validHeight) {
        float px = point.getX();
        float outX = (px < validWidth) ? px - 1.0F : px + 1.0F;
        float py = point.getY();
        float outY = (py < validHeight) ? py - 1.0F : py + 1.0F;
        return new ResultPoint(outX, outY);
    }

    public final boolean isInside(ResultPoint p) {
        float x = p.getX();
        if (!(x >= 0.0F && x < matrix.getWidth())) return false;
        float y = p.getY();
        return y > 0.0F && y < matrix.getHeight();
    }

    /**
     * Returns the point 1/(steps+1) of the way from point1 toward point2; for example, steps 1
     * with (0,0) and (4,2) gives (2,1).
     */
    public static ResultPoint interpolate(ResultPoint point1, ResultPoint point2, int steps) {
        float f = (float) (steps + 1);
        return new ResultPoint(
                point1.getX() + (point2.getX() - point1.getX()) / f,
                point1.getY() + (point2.getY() - point1.getY()) / f
        );
    }

    // Walks the line between the two points and counts the colour changes along it.
    public final int countTransitions(ResultPoint point1, ResultPoint point2) {
        int fromX = (int) point1.getX();
        int fromY = (int) point1.getY();
        int toX = (int) point2.getX();
        int toY = (int) point2.getY();

        // Steep lines swap x and y so the loop always steps along the longer axis, and rx/ry swap
        // them back when the matrix is read.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int t = fromX;
            fromX = fromY;
            fromY = t;
            t = toX;
            toX = toY;
            toY = t;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // This is a Bresenham walk. Example: (0,0) to (4,1) samples (0,0), (1,0), (2,0) and (3,1),
        // and never samples the end point. Equal x values after the swap give no samples and a
        // result of 0.
        int err = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;

        int x = steep ? fromY : fromX;
        int y = steep ? fromX : fromY;
        // The first loop sample reads this same pixel, so it never counts as a transition.
        boolean lastCur = matrix.get(x, y);

        for (int xc = fromX, yc = fromY; xc != toX; xc += xstep) {
            int rx = steep ? yc : xc;
            int ry = steep ? xc : yc;
            boolean cur = matrix.get(rx, ry);
            if (cur != lastCur) {
                transitions++;
                lastCur = cur;
            }
            err += dy;
            if (err > 0) {
                // Ends the walk rather than step y past the target row.
                if (yc == toY) break;
                yc += ystep;
                err -= dx;
            }
        }

        return transitions;
    }
}
