// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the props loaded into the kit, by id.
package props;

import java.util.concurrent.ConcurrentHashMap;

public final class PropContainer {
    public final ConcurrentHashMap<Long, Prop> props = new ConcurrentHashMap<>();

    public void removeAllProps() {
        props.clear();
    }
}
