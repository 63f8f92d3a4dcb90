package longest.game;

import android.app.Application;
import android.content.Context;

/**
 * L'application : elle garde son contexte pour les classes
 * qui n'en ont pas, comme onlineDate.
 */
public class ResourcesGetter extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	public static Context getContext() {
		return context;
	}
}
