package layout.constraint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import androidx.constraintlayout.core.SolverVariable;

/**
 * Simple data class that holds a pointer to a ConstraintWidget and manage the relation
 *
 * A Constraint Anchor is defined by an owner, a type indicating to which side
 * of the widget it belongs
 */
public final class ConstraintAnchor {
	/**
	 * margin is meaningful only while hasValue is set; getResolvedMargin returns 0 otherwise.
	 */
	public boolean hasValue;
	public final ConstraintWidget owner;
	/**
	 * connectionMargin is the margin given to connect, and margin is the value resolved through
	 * setMargin.
	 */
	public int margin, connectionMargin, goneMargin;
	/**
	 * Anchors whose target is this one; null rather than empty when there are none.
	 */
	public HashSet dependents;
	public ConstraintAnchor target;
	public final AnchorType type;
	public SolverVariable solverVariable;

	{
		connectionMargin = 0;
		// Integer.MIN_VALUE marks goneMargin as unset.
		goneMargin = Integer.MIN_VALUE;
	}

	public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
		this.owner = owner;
		this.type = type;
	}

	public final void connect(ConstraintAnchor target, int margin) {
		// Always checks validity and leaves goneMargin unset.
		connectFull(target, margin, Integer.MIN_VALUE, false);
	}

	/**
	 * Connects this anchor to target
	 * @param target anchor to connect to, or null to reset this anchor
	 * @param margin margin to the target
	 * @param goneMargin margin used when the target's owner is gone
	 * @param force skip the validity check of the connection
	 * @return true if the anchor was connected or reset
	 */
	public final boolean connectFull(ConstraintAnchor target, int margin, int goneMargin, boolean force) {
		if (target == null) {
			reset();
			return true;
		}
		// An invalid target leaves the current connection untouched.
		if (!force && !isValidConnection(target)) return false;

		this.target = target;
		// The set is created lazily here, and reset drops it again once it is empty.
		if (target.dependents == null) target.dependents = new HashSet();
		target = this.target;
		HashSet dependents = target.dependents;
		if (dependents != null) dependents.add(this);
		// The connection margin goes into connectionMargin, not margin.
		this.connectionMargin = margin;
		this.goneMargin = goneMargin;
		return true;
	}

	public final void reset() {
		ConstraintAnchor target = this.target;
		if (target != null) {
			HashSet dependents = target.dependents;
			if (dependents != null) {
				dependents.remove(this);
				if (this.target.dependents.size() == 0) this.target.dependents = null;
			}
		}
		// Clears only this anchor's own set; anchors targeting it keep their target field.
		this.dependents = null;
		this.target = null;
		this.connectionMargin = 0;
		this.goneMargin = Integer.MIN_VALUE;
		this.hasValue = false;
		this.margin = 0;
	}

	public final int getResolvedMargin() {
		if (!this.hasValue) return 0;
		return this.margin;
	}

	public final boolean isValidConnection(ConstraintAnchor anchor) {
		if (anchor == null) return false;

		AnchorType thisType = this.type;
		ConstraintWidget anchorOwner = anchor.owner;
		AnchorType anchorType = anchor.type;
		if (anchorType != thisType) {
			boolean horizontal = anchorType == AnchorType.LEFT || anchorType == AnchorType.RIGHT;
			boolean vertical = anchorType == AnchorType.TOP || anchorType == AnchorType.BOTTOM;
			switch (thisType) {
				default:
					throw new AssertionError(thisType.name());
				case CENTER_Y:
				case CENTER_X:
					return false;
				case CENTER:
					return anchorType != AnchorType.BASELINE && anchorType != AnchorType.CENTER_X && anchorType != AnchorType.CENTER_Y;
				case BASELINE:
					return !horizontal;
				case BOTTOM:
				case TOP:
					// A Guideline owner also accepts a CENTER_Y target.
					if (anchorOwner instanceof Guideline) {
						if (!vertical && anchorType != AnchorType.CENTER_Y) return false;
						else return true;
					}
					return vertical;
				case RIGHT:
				case LEFT:
					// A Guideline owner also accepts a CENTER_X target.
					if (anchorOwner instanceof Guideline) return horizontal || anchorType == AnchorType.CENTER_X;
					else return horizontal;
				case NONE:
					return false;
			}
		}
		// Same-type connections are always valid, except baseline, which needs a baseline on both
		// owners.
		if (thisType == AnchorType.BASELINE) return anchorOwner.hasBaseline && owner.hasBaseline;
		return true;
	}

	/**
	 * Sets the resolved margin and marks it as set
	 * @param margin the resolved margin
	 */
	public final void setMargin(int margin) {
		this.margin = margin;
		this.hasValue = true;
	}

	/** Returns the margin
	 * @return 0 if the owner is gone; the goneMargin if it is set and the target's owner is gone;
	 * otherwise the connection margin
	 */
	public final int getEffectiveMargin() {
		// For example, goneMargin 16 with a gone target owner returns 16; with goneMargin unset,
		// connectionMargin is returned.
		if (this.owner.visibility == 8) return 0;
		int goneMargin = this.goneMargin;
		if (goneMargin != Integer.MIN_VALUE) {
			ConstraintAnchor target = this.target;
			if (target != null && target.owner.visibility == 8) return goneMargin;
		}
		return this.connectionMargin;
	}

	public final boolean hasResolvedDependents() {
		HashSet dependents = this.dependents;
		if (dependents == null) return false;
		Iterator iterator = dependents.iterator();
		while (iterator.hasNext()) {
			// Every dependent must have a type for which getAnchor returns non-null.
			if (((ConstraintAnchor)iterator.next()).getAnchor().isConnected()) return true;
		}
		return false;
	}

	/**
	 * Returns true if connected to a target
	 */
	public final boolean isConnected() {
		return this.target != null;
	}

	/**
	 * Reuses an existing variable instead of allocating a new one.
	 */
	public final void ensureSolverVariable() {
		SolverVariable slack = this.solverVariable;
		if (slack == null) this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
		else slack.reset();
	}

	@Override
	public final String toString() {
		return owner.debugName + ":" + this.type.toString();
	}

	public final void updateDependents(int orientation, WidgetGroup widgetGroup, ArrayList group) {
		HashSet dependents = this.dependents;
		if (dependents != null) {
			Iterator iterator = dependents.iterator();
			while (iterator.hasNext()) Grouping.findDependents(((ConstraintAnchor)iterator.next()).owner, orientation, group, widgetGroup);
		}
	}

	/**
	 * Returns the owner's opposite anchor for LEFT, TOP, RIGHT and BOTTOM, and null for the others.
	 */
	public final ConstraintAnchor getAnchor() {
		AnchorType type = this.type;
		ConstraintWidget owner = this.owner;
		switch (type) {
			case NONE:
			case BASELINE:
			case CENTER:
			case CENTER_X:
			case CENTER_Y:
				return null;
			case BOTTOM:
				return owner.top;
			case RIGHT:
				return owner.left;
			case TOP:
				return owner.bottom;
			case LEFT:
				return owner.right;
			default:
				throw new AssertionError(type.name());
		}
	}
}
