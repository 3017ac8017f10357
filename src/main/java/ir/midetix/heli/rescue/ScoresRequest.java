/*
 * Runs on the thread that ScoresButton starts. It posts the player's totals to the scores script
 * with action setScore, then sends a getScores request for GlobalData.current_scores_page and
 * parses the reply into GlobalData.scores. On success it opens dialog 75 on the UI thread, and on
 * any exception it shows a connection-error toast instead. In every case the finally block hides
 * the loading sprite, which lets the button start another upload.
 */
package ir.midetix.heli.rescue;

import android.widget.Toast;

import com.security.Security;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class ScoresRequest implements Runnable
{
	/**
	 * The button whose UNIQUE_ID, number_of_recued_hostages and seconds fields were filled just
	 * before this thread started; they are read from it here.
	 */
	final ScoresButton parent;
	private final Sprite loadingSpriteSheet;
	
	ScoresRequest(final ScoresButton parent, final Sprite loadingSpriteSheet)
	{
		this.parent = parent;
		this.loadingSpriteSheet = loadingSpriteSheet;
	}
	
	@Override
	public void run()
	{
		try
		{
			HttpClient hc = new DefaultHttpClient();
			HttpPost request = new HttpPost("http://scores.example/helirescue/scores.php");
			request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("action", "setScore"));
			nameValuePairs.add(new BasicNameValuePair("uid", Security.encodeThreeTimes(this.parent.UNIQUE_ID)));
			nameValuePairs
					.add(new BasicNameValuePair("name", Security.encodeThreeTimes(UserData.get_String("name", "player"))));
			nameValuePairs.add(new BasicNameValuePair("hostages", Security.encodeThreeTimes(this.parent.number_of_recued_hostages + "")));
			nameValuePairs.add(new BasicNameValuePair("time", Security.encodeThreeTimes(this.parent.seconds + "")));
			// Unlike the other keys, this key is also passed through encodeThreeTimes; playtime is
			// sent as 0 when none is saved.
			nameValuePairs.add(new BasicNameValuePair(Security.encodeThreeTimes("playtime"), Security.encodeThreeTimes(UserData.get_int(
					"playtime", 0) + "")));
			nameValuePairs.add(new BasicNameValuePair("current_version", GlobalData.current_version));
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse hr = hc.execute(request);
			BufferedReader rd = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
			// Only the first line of the setScore reply is read, and it is discarded; an exception
			// during this request still skips the score fetch and lands in the catch.
			rd.readLine();
			rd.close();
			
			hc = new DefaultHttpClient();
			request = new HttpPost("http://scores.example/helirescue/scores.php");
			request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("action", "getScores"));
			nameValuePairs.add(new BasicNameValuePair("page", GlobalData.current_scores_page + ""));
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			hr = hc.execute(request);
			rd = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
			String recv = rd.readLine();
			rd.close();
			// Records are separated by "abc", fields within a record by "xyz"
			String[] parts = recv.split("abc");
			// The list is replaced before parsing, so a reply like "Axyz3xyz120abcBxyz2xyz90"
			// gives Score(A, 3, 120) and Score(B, 2, 90). A record with fewer than three fields,
			// or a null reply, throws here, leaving the list partly filled, and the catch shows
			// the toast instead of the dialog.
			GlobalData.scores = new ArrayList<Score>();
			for (int i = 0; i < parts.length; i++)
			{
				String record = parts[i];
				String[] parts1 = record.split("xyz");
				String name = parts1[0];
				int hostages = Integer.parseInt(parts1[1]);
				int time = Integer.parseInt(parts1[2]);
				GlobalData.scores.add(new Score(name, hostages, time));
			}
			SceneManager.mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					SceneManager.mContext.showDialog(75);
				}
			});
		}catch (Exception e)
		{
			e.printStackTrace();
			SceneManager.mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(SceneManager.mContext, "خطایی در ارتباط با سرور رخ داد", Toast.LENGTH_SHORT).show();
				}
			});
		}finally
		{
			loadingSpriteSheet.setVisible(false);
		}
	}
}
