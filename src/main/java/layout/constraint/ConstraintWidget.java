/*
 * A layout widget that owns four side anchors, each built with this widget as its owner and its
 * own side's kind. reset and resetLayout pass a reset on to those four anchors, and addToSolver
 * asks each anchor to make sure it has a solver variable. groups is written by
 * Grouping.findDependents and is read there to avoid visiting a widget twice.
 */
package layout.constraint;

import androidx.constraintlayout.core.LinearSystem;

public class ConstraintWidget {
	public final ConstraintAnchor left = new ConstraintAnchor(this, AnchorType.LEFT);
	public final ConstraintAnchor top = new ConstraintAnchor(this, AnchorType.TOP);
	public final ConstraintAnchor right = new ConstraintAnchor(this, AnchorType.RIGHT);
	public final ConstraintAnchor bottom = new ConstraintAnchor(this, AnchorType.BOTTOM);
	public boolean hasBaseline;
	/**
	 * 8 means gone.
	 */
	public int visibility;
	public String debugName;
	/**
	 * The group this widget was last visited for, by orientation (0 horizontal, 1 vertical).
	 */
	public final WidgetGroup[] groups = new WidgetGroup[2];

	public void reset() {
		left.reset();
		top.reset();
		right.reset();
		bottom.reset();
	}

	public void addToSolver(LinearSystem system) {
		left.ensureSolverVariable();
		top.ensureSolverVariable();
		right.ensureSolverVariable();
		bottom.ensureSolverVariable();
	}

	public void resetLayout() {
		reset();
	}
}
