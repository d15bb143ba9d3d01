/*
 * Mutable three-component double vector; the constructor sets all three values.
 */
package app.filter;

public final class Vector3 {
    public double x = 0;
    public double y = 0;
    public double z = 1;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
