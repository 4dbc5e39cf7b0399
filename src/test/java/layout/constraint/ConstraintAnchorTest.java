/*
 * Exercises anchor connection rules, gone margins, the reset of dependents and
 * Grouping.findDependents on three plain widgets. JUnit builds a new test instance for each
 * method, so every test starts from fresh widgets and no connection carries over.
 */
package layout.constraint;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ConstraintAnchorTest {
	private final ConstraintWidget a = new ConstraintWidget(), b = new ConstraintWidget(), c = new ConstraintWidget();

	@Test
	public void connectsOnlyValidSides() {
		assertTrue(a.left.isValidConnection(b.right));
		assertTrue(a.top.isValidConnection(b.bottom));
		assertFalse(a.left.isValidConnection(b.top));
		// connectFull refuses the same left-to-top pair that isValidConnection rejects, returning
		// false without linking.
		assertFalse(a.left.connectFull(b.top, 5, Integer.MIN_VALUE, false));
		assertFalse(a.left.isConnected());

		ConstraintAnchor baselineA = new ConstraintAnchor(a, AnchorType.BASELINE);
		ConstraintAnchor baselineB = new ConstraintAnchor(b, AnchorType.BASELINE);
		assertFalse(baselineA.isValidConnection(baselineB));
		// Baseline anchors connect only once both widgets report a baseline.
		a.hasBaseline = b.hasBaseline = true;
		assertTrue(baselineA.isValidConnection(baselineB));

		Guideline guideline = new Guideline();
		// A guideline's centre anchors accept side anchors on the matching axis, while a plain
		// widget's CENTER_X does not.
		assertTrue(a.left.isValidConnection(new ConstraintAnchor(guideline, AnchorType.CENTER_X)));
		assertTrue(a.top.isValidConnection(new ConstraintAnchor(guideline, AnchorType.CENTER_Y)));
		assertFalse(a.left.isValidConnection(new ConstraintAnchor(b, AnchorType.CENTER_X)));
	}

	@Test
	public void goneTargetUsesGoneMargin() {
		// Margin 8 and gone margin 16: the gone margin applies while target b is gone (visibility
		// 8), and a gone source a gives 0.
		a.left.connectFull(b.right, 8, 16, false);
		assertEquals(8, a.left.getEffectiveMargin());
		b.visibility = 8;
		assertEquals(16, a.left.getEffectiveMargin());
		a.visibility = 8;
		assertEquals(0, a.left.getEffectiveMargin());
	}

	@Test
	public void resetUnlinksDependents() {
		a.left.connect(b.right, 4);
		// A dependent counts once its opposite side is connected too.
		assertFalse(b.right.hasResolvedDependents());
		a.right.connect(c.left, 0);
		assertTrue(b.right.hasResolvedDependents());
		a.reset();
		assertFalse(a.left.isConnected());
		assertNull(b.right.dependents);
	}

	@Test
	public void findDependentsCollectsChain() {
		b.left.connect(a.right, 0);
		c.left.connect(b.right, 0);
		a.top.connect(c.bottom, 0);
		a.left.connect(new ConstraintWidget().right, 0);
		WidgetGroup group = new WidgetGroup();
		// b hangs on a, c on b, and a's top on c, so the group is a, b, c in discovery order. The
		// fresh widget that a points to is a target, not a dependent, and stays out.
		Grouping.findDependents(a, 0, new ArrayList(), group);
		assertEquals(Arrays.asList(a, b, c), group.widgets);

		// A container's children are followed too, with what depends on them.
		ConstraintContainer container = new ConstraintContainer() {};
		container.children[container.childCount++] = c;
		WidgetGroup containerGroup = new WidgetGroup();
		// From the container, its child c is added, then a (whose top is on c), then b (whose left
		// is on a).
		Grouping.findDependents(container, 1, new ArrayList(), containerGroup);
		assertEquals(Arrays.asList(container, c, a, b), containerGroup.widgets);
	}
}
