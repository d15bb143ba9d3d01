// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the render listener: a surface created, b changed, c before a frame, d after the first frame, e after a frame, f released.
package r5;

public interface b_2 {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();
}
