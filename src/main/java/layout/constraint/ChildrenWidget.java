/*
 * A widget with a list of children: reset clears the list before the base reset, and addToSolver
 * adds this widget's own constraints first, then each child's in list order.
 */
package layout.constraint;

import java.util.ArrayList;

import androidx.constraintlayout.core.LinearSystem;

public abstract class ChildrenWidget extends ConstraintWidget {
	public ArrayList children;

	{
		children = new ArrayList();
	}

	@Override
	public void reset() {
		this.children.clear();
		super.reset();
	}

	public abstract void layoutChildren();

	@Override
	public final void addToSolver(LinearSystem system) {
		super.addToSolver(system);
		int count = this.children.size();
		for (int i = 0; i < count; i++) {
			// The raw list requires a cast; an element that is not a ConstraintWidget throws
			// ClassCastException.
			ConstraintWidget widget = (ConstraintWidget)this.children.get(i);
			widget.addToSolver(system);
		}
	}
}
