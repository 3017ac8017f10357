/*
 * Asks the game server whether there is a message for this player and shows it as an alert. It
 * posts the action, the given uid and the saved name, both passed through
 * Security.encodeThreeTimes, as a form, then reads the first two lines of the reply. Unless the
 * first line is "nothing", it joins the two lines into the message, fills the shared GlobalData
 * alert fields and queues showDialog on the UI thread. The network calls block, so it runs off the
 * UI thread, and any exception ends the check with no dialog.
 */
package ir.midetix.heli.rescue;

import com.security.Security;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class MakerMessageCheck implements Runnable {
    private final String uid;
    
    MakerMessageCheck(final String uid) {
        super();
        this.uid = uid;
    }
    
    public void run() {
        try {
            final HttpClient hc = new DefaultHttpClient();
            final HttpPost request = new HttpPost("http://game-server.example/heli/scores.php");
            request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("action", "anymessage"));
            nameValuePairs.add(new BasicNameValuePair("uid", Security.encodeThreeTimes(this.uid)));
            // When no name has been saved, "player" is sent, the same default that ScoresRequest
            // uses.
            nameValuePairs.add(new BasicNameValuePair("name", Security.encodeThreeTimes(UserData.get_String("name", "player"))));
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            final HttpResponse hr = hc.execute(request);
            final BufferedReader rd = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
            // An empty reply leaves response null, so the equals call below throws and the catch
            // ends the check without a dialog.
            final String response = rd.readLine();
            final String response2 = rd.readLine();
            rd.close();
            if (!response.equals("nothing")) {
                GlobalData.current_alert_dialog_message = response + "\n" + response2;
                GlobalData.current_alert_dialog_negative_listener = null;
                GlobalData.current_alert_dialog_negative_text = "";
                GlobalData.current_alert_dialog_posetive_listener = null;
                GlobalData.current_alert_dialog_posetive_text = "خُب";
                GlobalData.current_alert_dialog_title = "پیغام از طرف سازنده بازی";
                GlobalData.current_alert_dialog_is_cancelebale = false;
                // The request runs on a worker thread, so showing the dialog is posted to the UI
                // thread.
                SceneManager.mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        SceneManager.mContext.showDialog(GlobalData.genearte_id());
                    }
                });
            }
        }
        catch (Exception ex) {}
    }
}
