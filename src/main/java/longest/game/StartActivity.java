package longest.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import longest.game.carre_magique.MainActivity;

/**
 * Activité de lancement : ouvre le jeu en 4x4 avec l'introduction,
 * puis se termine quand le jeu rend son résultat.
 */
public class StartActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so re-creating the activity does not launch the game a second
		// time.
		if (savedInstanceState == null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra(getString(R.string.ID37), new int[] { 4, 4 });
			intent.putExtra(getString(R.string.ID38), true);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever its code, ends the launcher.
		finish();
	}
}
