/*
 * Starts whatever activity the manifest marks as launcher. Checks that it asks the game for a 4x4
 * board with the intro, that the game opens from that very intent, and that the launcher finishes
 * only once a result comes back.
 */
package longest.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import longest.game.carre_magique.MainActivity;
import longest.game.carre_magique.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Test
	public void launcherOpensTheGameAndEndsWithIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is resolved through the package manager rather than named, so the test also
		// proves which activity the manifest launches.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent game = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
		assertArrayEquals(new int[] { 4, 4 }, game.getIntArrayExtra(app.getString(R.string.ID37)));
		assertTrue(game.getBooleanExtra(app.getString(R.string.ID38), false));
		// drawn returns one array per board row, so this checks that four rows were painted.
		assertEquals(4, MainActivityTest.drawn(MainActivityTest.start(game), 4, 4).length);
		assertFalse(start.isFinishing());
		shadowOf(start).receiveResult(game, Activity.RESULT_OK, new Intent());
		assertTrue(start.isFinishing());
	}
}
