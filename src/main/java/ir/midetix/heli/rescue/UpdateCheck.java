/*
 * Asks the update script whether a version newer than GlobalData.current_version exists and, if
 * one does, builds an alert that offers the download. The reply is read as lines: "yes", the new
 * version, the download file name, then any number of change lines up to the end of the stream,
 * each appended to the message. The positive button opens the file's address in a browser, and the
 * negative button has no listener. The calls block on the network, so this runs off the UI thread,
 * and any exception is printed with no dialog shown.
 */
package ir.midetix.heli.rescue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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

class UpdateCheck implements Runnable {
    public void run() {
        try {
            final HttpClient hc = new DefaultHttpClient();
            final HttpPost request = new HttpPost("http://game-server.example/heli/update.php");
            request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("action", "isUpdateAvailable"));
            nameValuePairs.add(new BasicNameValuePair("current_version", GlobalData.current_version));
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            final HttpResponse hr = hc.execute(request);
            final BufferedReader rd = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
            // Any first line other than "yes" ends the check with no dialog; an empty reply makes
            // readLine return null, so equals throws and the catch prints the exception.
            if (rd.readLine().equals("yes")) {
                String line = rd.readLine();
                GlobalData.current_alert_dialog_message = "یک آپدیت جدید به شماره " + line + " برای هلیکوپتر نجات وجود دارد که شامل تغییرات زیر است.\n\n";
                final String file_name = rd.readLine();
                // With a reply of "yes", a version, a file name and two change lines, the message
                // is the header, then each of the two lines followed by a newline, then the
                // closing question.
                for (line = rd.readLine(); line != null; line = rd.readLine()) {
                    GlobalData.current_alert_dialog_message += line + "\n";
                }
                GlobalData.current_alert_dialog_message += "\nدانلود می کنید؟";
                GlobalData.current_alert_dialog_negative_listener = null;
                GlobalData.current_alert_dialog_negative_text = "نه";
                GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Uri.encode escapes the file name sent by the server, so it forms a
                        // single path segment of the download address.
                        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://game-server.example/heli/" + Uri.encode(file_name)));
                        SceneManager.mContext.startActivity(browserIntent);
                    }
                };
                GlobalData.current_alert_dialog_posetive_text = "آره";
                GlobalData.current_alert_dialog_title = "آپدیت جدید";
                GlobalData.current_alert_dialog_is_cancelebale = true;
                SceneManager.mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        SceneManager.mContext.showDialog(GlobalData.genearte_id());
                    }
                });
            }
            rd.close();
        }
        catch (Exception eee) {
            eee.printStackTrace();
        }
    }
}
