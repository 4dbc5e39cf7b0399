/*
 * Lists the anchor kinds; ConstraintWidget builds its own four anchors from LEFT, TOP, RIGHT and
 * BOTTOM.
 */
package layout.constraint;

public enum AnchorType {
	NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
}
