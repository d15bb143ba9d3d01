// Stand-in for FaceUnity's camera and render kit (R8 names, not served): one part of the beauty data (face beauty, filter, effect, body tracking); it keeps what it was last set to.
package h6;

public class Part {
    public Object value;

    public void e(Object value) {
        this.value = value;
    }

    public void f(Object value) {
        this.value = value;
    }

    public void g(Object value) {
        this.value = value;
    }
}
