/*
 * A marker interface that declares no methods.
 */
package layout.constraint;

public interface Solvable {
}
