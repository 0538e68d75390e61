/*
 * Immutable wrapper for a single Class reference, set once in the constructor.
 */
package reflect;

public final class ClassHolder {
    public final Class clazz;

    public ClassHolder(Class cls) {
        this.clazz = cls;
    }
}
