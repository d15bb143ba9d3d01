package app.scan;

import barcode.NotFoundException;
import barcode.Point;

import matrix.BitMatrix;

import detector.CornerFinder;

public final class BitMatrixScanner {

    public final BitMatrix matrix;
    public final CornerFinder sampler;

    /**
     * Propagates NotFoundException from the CornerFinder built over the same matrix.
     */
    public BitMatrixScanner(BitMatrix matrix) throws NotFoundException {
        this.matrix = matrix;
        this.sampler = new CornerFinder(matrix);
    }

    /**
     * Moves each coordinate by one unit: down when it is below its bound, up otherwise. For
     * example, (3, 10) with bounds 5, 5 gives (2, 11).
     */
    public static Point nudgeOutward(Point point, float validWidth, float validHeight) {
        float px = point.x;
        float outX = (px < validWidth) ? px - 1.0F : px + 1.0F;
        float py = point.y;
        float outY = (py < validHeight) ? py - 1.0F : py + 1.0F;
        return new Point(outX, outY);
    }

    public final boolean isInside(Point p) {
        float x = p.x;
        if (!(x >= 0.0F && x < matrix.width)) return false;
        float y = p.y;
        return y > 0.0F && y < matrix.height;
    }

    /**
     * Returns only the first of steps + 1 equal segments toward point2. For example, (0,0) to
     * (8,4) with steps 3 gives (2,1).
     */
    public static Point interpolate(Point point1, Point point2, int steps) {
        float f = (float) (steps + 1);
        return new Point(
                point1.x + (point2.x - point1.x) / f,
                point1.y + (point2.y - point1.y) / f
        );
    }

    // Walks the line between the two points and counts the colour changes along it.
    public final int countTransitions(Point point1, Point point2) {
        // Coordinates are truncated toward zero to get pixel indices.
        int fromX = (int) point1.x;
        int fromY = (int) point1.y;
        int toX = (int) point2.x;
        int toY = (int) point2.y;

        // Swapping the axes makes the loop step along the longer axis, so no pixel on the line is
        // skipped.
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
        // Starting the error at minus half the major length centres the minor-axis steps.
        int err = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;

        int x = steep ? fromY : fromX;
        int y = steep ? fromX : fromY;
        // The first sampled pixel is this same one, so the start never counts as a transition.
        boolean lastCur = matrix.get(x, y);

        // The end pixel is never sampled, and equal start and end give 0.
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
                if (yc == toY) break;
                yc += ystep;
                err -= dx;
            }
        }

        return transitions;
    }
}
