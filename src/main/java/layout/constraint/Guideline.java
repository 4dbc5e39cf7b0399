/*
 * A constraint widget subtype that adds no fields or behavior here.
 */
package layout.constraint;

public class Guideline extends ConstraintWidget {
}
