package mp4.descriptor;

import ai.controller.EffectEngine;

public final class SLConfigDescriptor extends EffectEngine {
    public int predefined;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly this class with the same predefined value counts as equal.
        if (o != null && SLConfigDescriptor.class == o.getClass()) {
            return this.predefined == ((SLConfigDescriptor) o).predefined;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which compares only predefined.
        return this.predefined;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.b_2.j(new StringBuilder("SLConfigDescriptor{predefined="), this.predefined, '}');
    }
}
