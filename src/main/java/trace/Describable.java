package trace;

/**
 * Something that describes a program member, such as a method signature.
 */
public interface Describable {
}
