package trace;

/**
 * A traced point of execution; its toString names what runs.
 */
public interface Traceable {
}
