package layout.constraint;

/**
 * ConstraintAnchor's switches on ordinal() follow this order.
 */
public enum AnchorType {
	NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
}
