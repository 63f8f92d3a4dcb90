package longest.game;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/***
 * Cette classe permet de récuperer la date
 * sur internet.
 * 
 * 
 * Cela se fait de manière asynchrone.
 * 
 * Cette classe se sert de ResourcesGetter.class.
 * 
 * @see ResourcesGetter
 *
 */
class onlineDate extends AsyncTask<Void, Void, String> {String textResult;

	@Override
	protected String doInBackground(Void... params) {
		try {
			// The URL and the initial text both come from string resources; the response lines are
			// appended to that initial text.
			URL textUrl = new URL(ResourcesGetter.getContext().getResources().getString(R.string.ID2158));
			try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(textUrl.openStream()))) {
				String stringText = ResourcesGetter.getContext().getResources().getString(R.string.ID15);
				String line;
				// Lines are joined without the newlines that readLine removes.
				while((line = bufferReader.readLine())!= null){
					stringText +=line;
				}
				textResult=stringText;
			}
		} 
		catch(MalformedURLException e) {
			// On failure the exception text is returned in place of the date, so callers get a
			// string either way.
			textResult = e.toString();
		} 
		catch(IOException e) {
			textResult = e.toString();
		}
		
		return textResult;
	}	
}
