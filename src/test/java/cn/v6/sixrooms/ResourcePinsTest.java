/*
 * Checks that the resource ids the code carries in its own R classes equal those aapt generated in
 * cn.v6.zpxcbvn.R, and that resources behind those ids load under Robolectric. Both checks read
 * ids by reflection. The drawable test relies on the eleven digit drawables having consecutive
 * ids.
 */
package cn.v6.sixrooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.res.Resources;

/** The ids the code carries stay what aapt gives the resources, and those load in the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinsTest {

	@Test
	public void carriedIdsMatchGeneratedR() throws Exception {
		for (Class<?> pinned : cn.v6.sixrooms.surfaceanim.R.class.getClasses()) {
			// Each carried nested class needs a generated class with the same simple name. A
			// missing class, or a carried field the generated class lacks, throws and fails the
			// test.
			Class<?> generated = Class.forName("cn.v6.zpxcbvn.R$" + pinned.getSimpleName());
			for (Field f : pinned.getFields()) {
				assertEquals(f.getName(), f.getInt(null), generated.getField(f.getName()).getInt(null));
			}
		}
		Class<?> layouts;
		try {
			layouts = Class.forName("cn.v6.zpxcbvn.R$layout");
		} catch (ClassNotFoundException noLayoutYet) {
			// Without a generated layout class, the layout check is skipped and the test passes.
			return;
		}
		for (Field f : layouts.getFields()) {
			try {
				// The direction is reversed here: only generated layouts that R$layout also
				// declares are compared.
				assertEquals(f.getName(), R$layout.class.getField(f.getName()).getInt(null), f.getInt(null));
			} catch (NoSuchFieldException notCarried) {
				// a layout the code does not carry an id for
			}
		}
	}

	@Test
	public void digitDrawablesStayConsecutiveAndLoad() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// i runs from 0 to 10, so the ids num_gold_0 through num_gold_0 + 10 must all resolve.
		for (int i = 0; i <= 10; i++) {
			assertNotNull(res.getDrawable(cn.v6.sixrooms.surfaceanim.R.drawable.num_gold_0 + i));
		}
		// The eleventh id must be num_gold_x, so a drawable named between the digits would shift
		// it and fail here.
		assertEquals("num_gold_x", res.getResourceEntryName(cn.v6.sixrooms.surfaceanim.R.drawable.num_gold_0 + 10));
		// Expects 40dp in pixels. At density 1.5 that is Math.round(60.0) = 60.
		assertEquals(Math.round(40 * res.getDisplayMetrics().density),
				res.getDimensionPixelSize(cn.v6.sixrooms.surfaceanim.R.dimen.gift_icon_width));
	}
}
