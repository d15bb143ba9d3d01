package detector;

import barcode.NotFoundException;
import barcode.Point;

import matrix.BitMatrix;

import util.EventBusHelper;

/**
 * Finds the four corners of a black region by growing a rectangle from a start square
 * until all four of its borders are white.
 */
public final class CornerFinder {

  public final BitMatrix image;
  public final int height;
  public final int width;
  public final int top;
  public final int bottom;
  public final int left;
  public final int right;

  /**
   * Default start is a square of side 10 at the image centre. For a 100x80 image that gives left
   * 45, right 55, top 35 and bottom 45.
   */
  public CornerFinder(BitMatrix image) throws NotFoundException {
    this(image, 10, image.width / 2, image.height / 2);
  }

  /**
   * Starts the search from a square of side {@code range} centred on ({@code x}, {@code y}).
   */
  public CornerFinder(BitMatrix image, int range, int x, int y) throws NotFoundException {
    this.image = image;
    this.height = image.height;
    this.width = image.width;
    // Bounds are inclusive, so the start square spans 2 * (range / 2) + 1 pixels. Range 10 gives
    // 11, and range 11 also gives 11.
    int halfRange = range / 2;
    left = x - halfRange;
    right = x + halfRange;
    top = y - halfRange;
    bottom = y + halfRange;
    // The whole start square must lie inside the image. Bottom and right are used as indices, so
    // they must stay below height and width.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.NOT_FOUND_INSTANCE;
    }
  }

  /**
   * Pushes each edge outward while its border line still holds black. Full passes repeat until one
   * pass moves no edge, and any edge leaving the image throws NotFoundException.
   */
  public Point[] locateCorners() throws NotFoundException {

    int l = left;
    int r = right;
    int t = top;
    int b = bottom;

    boolean done = false;
    boolean maybe;
    boolean foundRight = false;
    boolean foundBottom = false;
    boolean foundLeft = false;
    boolean foundTop = false;
    while (!done) {
      done = true;

      // L-R
      maybe = true;
      // White columns are stepped over until the first black one is seen. After that, the edge
      // stops at the first all-white column.
      while ((maybe || !foundRight) && r < this.width) {
        maybe = scanForBlack(t, b, r, false);
        if (maybe) {
          r++;
          foundRight = true;
          done = false; // We found something, prepare to keep looking more in all dimensions
        } else {
          if (!foundRight) {
            r++;
          }
        }
      }
      if (r < this.width) {
        // T-B
        maybe = true;
        while ((maybe || !foundBottom) && b < this.height) {
          maybe = scanForBlack(l, r, b, true);
          if (maybe) {
            b++;
            foundBottom = true;
            done = false;
          } else {
            if (!foundBottom) {
              b++;
            }
          }
        }
        if (b < this.height) {
          // R-L
          maybe = true;
          while ((maybe || !foundLeft) && l >= 0) {
            maybe = scanForBlack(t, b, l, false);
            if (maybe) {
              l--;
              foundLeft = true;
              done = false;
            } else {
              if (!foundLeft) {
                l--;
              }
            }
          }
          if (l >= 0) {
            // B-T
            maybe = true;
            while ((maybe || !foundTop) && t >= 0) {
              maybe = scanForBlack(l, r, t, true);
              if (maybe) {
                t--;
                foundTop = true;
                done = false;
              } else {
                if (!foundTop) {
                  t--;
                }
              }
            }
            // The search ends if any of the four edges runs out of the image.
            if (t < 0) {
              throw NotFoundException.NOT_FOUND_INSTANCE;
            }
          } else {
            throw NotFoundException.NOT_FOUND_INSTANCE;
          }
        } else {
          throw NotFoundException.NOT_FOUND_INSTANCE;
        }
      } else {
        throw NotFoundException.NOT_FOUND_INSTANCE;
      }
    }

    int c = 1;
    Point rBottom = null;
    int maxSize = r - l;
    // Each corner is sought along ever longer diagonals across that box corner, fewer than r - l
    // of them. The first diagonal holding a set pixel is the one nearest the corner.
    while (rBottom == null && c < maxSize) {
      rBottom = findBlackAlongLine(l, b - c, l + c, b);
      c++;
    }
    if (rBottom == null) {
      throw NotFoundException.NOT_FOUND_INSTANCE;
    }

    c = 1;
    Point bLeft = null;
    while (bLeft == null && c < maxSize) {
      bLeft = findBlackAlongLine(l, t + c, l + c, t);
      c++;
    }
    if (bLeft == null) {
      throw NotFoundException.NOT_FOUND_INSTANCE;
    }

    c = 1;
    Point tLeft = null;
    while (tLeft == null && c < maxSize) {
      tLeft = findBlackAlongLine(r, t + c, r - c, t);
      c++;
    }
    if (tLeft == null) {
      throw NotFoundException.NOT_FOUND_INSTANCE;
    }

    c = 1;
    Point tRight = null;
    while (tRight == null && c < maxSize) {
      tRight = findBlackAlongLine(r, b - c, r - c, b);
      c++;
    }
    if (tRight == null) {
      throw NotFoundException.NOT_FOUND_INSTANCE;
    }

    float rbX = rBottom.x;
    float blX = bLeft.x;
    float trX = tRight.x;
    float tlX = tLeft.x;
    float rbY = rBottom.y;
    float blY = bLeft.y;
    float trY = tRight.y;
    float tlY = tLeft.y;
    // shift each corner by one pixel, depending on which half of the image the last one lies in
    Point[] result;
    // Both the corner order and the one-pixel offsets depend on which side of the vertical midline
    // the point found near (r, b) lies.
    if (trX < this.width / 2f) {
      result = new Point[] {
          new Point(blX - 1, blY + 1),
          new Point(rbX + 1, rbY + 1),
          new Point(tlX - 1, tlY - 1),
          new Point(trX + 1, trY - 1),
      };
    } else {
      result = new Point[] {
          new Point(blX + 1, blY + 1),
          new Point(rbX + 1, rbY - 1),
          new Point(tlX - 1, tlY + 1),
          new Point(trX - 1, trY - 1),
      };
    }
    return result;
  }

  /**
   * Samples from (x1, y1) toward (x2, y2) and returns the first set pixel, or null if none is set.
   * The end point itself is never sampled, because the last sample is step nSteps - 1.
   */
  public final Point findBlackAlongLine(float x1, float y1, float x2, float y2) {
    Point result = null;

    double dx = x1 - x2;
    double dy = y1 - y2;
    double dist = Math.sqrt(dy * dy + dx * dx);
    int nSteps = EventBusHelper.round((float) dist);
    float sx = (x2 - x1) / nSteps;
    float sy = (y2 - y1) / nSteps;
    for (int i = 0; i < nSteps; i++) {
      int xi = EventBusHelper.round(x1 + i * sx);
      int yi = EventBusHelper.round(y1 + i * sy);
      if (image.get(xi, yi)) {
        result = new Point(xi, yi);
        break;
      }
    }

    return result;
  }

  /**
   * Reports whether any pixel from a to b inclusive on line l is set. Line l is a row when hor is
   * true and a column otherwise. No bounds are checked here.
   */
  public final boolean scanForBlack(int a, int b, int l, boolean hor) {
    int pos;
    boolean maybe = false;
    BitMatrix image = this.image;
    if (hor) {
      pos = a;
      while (pos <= b) {
        if (image.get(pos, l)) {
          maybe = true;
          break;
        }
        pos++;
      }
    } else {
      pos = a;
      while (pos <= b) {
        if (image.get(l, pos)) {
          maybe = true;
          break;
        }
        pos++;
      }
    }
    return maybe;
  }
}
