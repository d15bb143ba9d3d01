// Stand-in for FaceUnity's camera and render kit (R8 names, not served): a value made on first use.
package b6;

import java.util.function.Supplier;

public class k_2 {
    final Supplier<Object> maker;
    Object value;

    public k_2(Supplier<Object> maker) {
        this.maker = maker;
    }

    public Object a() {
        if (value == null) {
            value = maker.get();
        }
        return value;
    }
}
