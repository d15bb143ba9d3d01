/*
 * A value object whose equality and hash both depend only on predefined.
 */
package mp4.descriptor;

public final class SLConfigDescriptor {
    public int predefined;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly this class can be equal to this one.
        if (o != null && SLConfigDescriptor.class == o.getClass()) {
            return this.predefined == ((SLConfigDescriptor) o).predefined;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is predefined itself, which is consistent with equals.
        return this.predefined;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SLConfigDescriptor{predefined=").append(this.predefined).append('}').toString();
    }
}
