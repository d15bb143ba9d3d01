/*
 * Locates a dark region in a BitMatrix and returns four points near its corners. locateCorners
 * grows a box outward from a start square set by the constructor, pushing the right, bottom, left
 * and top borders in turn. The passes repeat until a full pass adds no black, and any border that
 * reaches the image edge throws NotFoundException. Short diagonals are then cut across each corner
 * of the final box with findBlackAlongLine to find the nearest black pixel. The four hits, each
 * moved by one pixel, are returned. scanForBlack tests one border line for any black pixel.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.detector.MathUtils;

/**
 * Finds the four corners of a black region by growing a rectangle from a start square
 * until all four of its borders are white.
 */
public final class CornerFinder {

  /**
   * Read by both scan helpers.
   */
  public final BitMatrix image;
  public final int height;
  public final int width;
  /**
   * top, bottom, left and right hold the start square and are copied into locals in locateCorners,
   * so every call starts from the same square.
   */
  public final int top;
  public final int bottom;
  public final int left;
  public final int right;

  public CornerFinder(BitMatrix image) throws NotFoundException {
    // The default is a 10-pixel square at the image centre; for example, a 100x80 image gives
    // x=50, y=40, so left=45, right=55, top=35 and bottom=45.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  /**
   * Starts the search from a square of side {@code range} centred on ({@code x}, {@code y}).
   */
  public CornerFinder(BitMatrix image, int range, int x, int y) throws NotFoundException {
    this.image = image;
    this.height = image.getHeight();
    this.width = image.getWidth();
    // Integer halving means an odd range behaves like the even value below it; for example, 11 and
    // 10 both give a half of 5.
    int halfRange = range / 2;
    left = x - halfRange;
    right = x + halfRange;
    top = y - halfRange;
    bottom = y + halfRange;
    // Throws if the start square touches or crosses an edge, because bottom and right must stay
    // strictly inside the image.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  public ResultPoint[] locateCorners() throws NotFoundException {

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
      // Any border that moves because it met black clears done, so another full pass over all four
      // sides follows.
      done = true;

      // L-R
      maybe = true;
      // Until black is first seen on a side, the border moves outward on every step. After that,
      // it moves only while its line still holds black and stops at the first all-white line.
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
      // Each later side runs only when the previous one stayed inside the image; hitting an edge
      // on any side throws.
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
            // The top border reaching -1 means no white line was found above the region, so the
            // search fails.
            if (t < 0) {
              throw NotFoundException.getNotFoundInstance();
            }
          } else {
            throw NotFoundException.getNotFoundInstance();
          }
        } else {
          throw NotFoundException.getNotFoundInstance();
        }
      } else {
        throw NotFoundException.getNotFoundInstance();
      }
    }

    int c = 1;
    ResultPoint rBottom = null;
    // Each diagonal search below grows its length c from 1 up to one less than the box width.
    int maxSize = r - l;
    while (rBottom == null && c < maxSize) {
      // This diagonal cuts the box's bottom-left corner from (l, b-c) to (l+c, b); with c=1 it
      // covers about 1.41 pixels, which rounds to one step, so only (l, b-1) is sampled.
      rBottom = findBlackAlongLine(l, b - c, l + c, b);
      c++;
    }
    if (rBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    c = 1;
    ResultPoint bLeft = null;
    while (bLeft == null && c < maxSize) {
      // This diagonal cuts the top-left corner.
      bLeft = findBlackAlongLine(l, t + c, l + c, t);
      c++;
    }
    if (bLeft == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    c = 1;
    ResultPoint tLeft = null;
    while (tLeft == null && c < maxSize) {
      // This diagonal cuts the top-right corner.
      tLeft = findBlackAlongLine(r, t + c, r - c, t);
      c++;
    }
    if (tLeft == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    c = 1;
    ResultPoint tRight = null;
    while (tRight == null && c < maxSize) {
      // This diagonal cuts the bottom-right corner.
      tRight = findBlackAlongLine(r, b - c, r - c, b);
      c++;
    }
    if (tRight == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    float rbX = rBottom.getX();
    float blX = bLeft.getX();
    float trX = tRight.getX();
    float tlX = tLeft.getX();
    float rbY = rBottom.getY();
    float blY = bLeft.getY();
    float trY = tRight.getY();
    float tlY = tLeft.getY();
    // shift each corner by one pixel, depending on which half of the image the last one lies in
    ResultPoint[] result;
    // The choice depends only on tRight's x. For example, with width 100, a trX of 30 is below 50
    // and takes the first offsets, while a trX of 70 takes the second.
    if (trX < this.width / 2f) {
      result = new ResultPoint[] {
          new ResultPoint(blX - 1, blY + 1),
          new ResultPoint(rbX + 1, rbY + 1),
          new ResultPoint(tlX - 1, tlY - 1),
          new ResultPoint(trX + 1, trY - 1),
      };
    } else {
      result = new ResultPoint[] {
          new ResultPoint(blX + 1, blY + 1),
          new ResultPoint(rbX + 1, rbY - 1),
          new ResultPoint(tlX - 1, tlY + 1),
          new ResultPoint(trX - 1, trY - 1),
      };
    }
    return result;
  }

  public final ResultPoint findBlackAlongLine(float x1, float y1, float x2, float y2) {
    ResultPoint result = null;

    double dx = x1 - x2;
    double dy = y1 - y2;
    // The step count is the rounded Euclidean length, so each step moves about one pixel along the
    // line.
    double dist = Math.sqrt(dy * dy + dx * dx);
    int nSteps = MathUtils.round((float) dist);
    float sx = (x2 - x1) / nSteps;
    float sy = (y2 - y1) / nSteps;
    // The end point itself is never sampled, because i stops at nSteps-1; a zero-length line runs
    // no steps and returns null.
    for (int i = 0; i < nSteps; i++) {
      int xi = MathUtils.round(x1 + i * sx);
      int yi = MathUtils.round(y1 + i * sy);
      if (image.get(xi, yi)) {
        result = new ResultPoint(xi, yi);
        break;
      }
    }

    return result;
  }

  /**
   * When hor is true, this tests row l from x=a to x=b inclusive; otherwise it tests column l from
   * y=a to y=b. It returns true at the first black pixel.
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
