/*
 * Robolectric test of the guide screen. It checks that the pager has three pages and that the dot
 * indicator draws three circles, with only the current page's circle filled as the page changes.
 * It also checks that tapping the last page starts LoginActivity and finishes the guide.
 */
package com.fendetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fendetor.view.CicleView;
import com.galvenex.osta.R;
import com.galvenex.osta.login.LoginActivity;

/**
 * Legacy graphics mode keeps canvas calls recorded by ShadowCanvas, which assertDots reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class GuidePageActivityTest {

	/**
	 * Draws the indicator onto a bare canvas and checks the recorded circles in order: the circle
	 * at index solid must be filled and the others stroked.
	 */
	private static void assertDots(CicleView dots, int solid) {
		Canvas canvas = new Canvas();
		dots.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		assertEquals(3, drawn.getCirclePaintHistoryCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(i == solid ? Paint.Style.FILL : Paint.Style.STROKE, drawn.getDrawnCircle(i).paint.getStyle());
		}
	}

	@Test
	public void threePagesWithDotsAndTapOnLastOpensLogin() {
		GuidePageActivity a = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.guide_page);
		CicleView dots = (CicleView) a.findViewById(R.id.guide_cicle);
		assertEquals(3, pager.getAdapter().getCount());
		assertDots(dots, 0);

		pager.setCurrentItem(1);
		// Idling the main looper lets pending work from the page change finish before the
		// indicator is drawn.
		ShadowLooper.idleMainLooper();
		assertDots(dots, 1);
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		assertDots(dots, 2);

		((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().performClick();
		// The tap must start LoginActivity and finish the guide activity.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
