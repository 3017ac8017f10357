/*
 * Hosts the game as an AndEngine activity and builds the Android dialogs it shows. The engine
 * callbacks set up a fixed-step engine on an 800 by 480 landscape camera, hand the engine, camera
 * and activity to SceneManager, and start on the splash scene. onCreateDialog builds one dialog
 * per integer id: pause menu, help pages, settings, name entry, joystick side, network error,
 * paged online scores, coin packs, item shop, and a generic alert. For the generic alert, callers
 * first write its text and buttons into GlobalData's current_alert_dialog_* fields. Back-press,
 * pause and resume handling move between scenes and stop or restart the in-game music held in
 * ResourceManager.
 */
package ir.midetix.heli.rescue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.billing.Billing;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * BaseGameActivity drives the engine setup through onCreateEngineOptions, onCreateEngine,
 * onCreateResources, onCreateScene and onPopulateScene in that order. Every dialog is opened with
 * the deprecated Activity.showDialog, which lands in onCreateDialog below.
 */
public class GameActivity extends BaseGameActivity {


    /**
     * Holds the joystick dialog, which its choice handler dismisses.
     */
    AlertDialog mJoystickAlertDialog;

    /**
     * Builds the dialog for an id passed to showDialog. Activity calls this only the first time an
     * id is shown and keeps the result, so later showDialog calls with the same id reuse the same
     * dialog. Text, listeners and GlobalData values read here are fixed from that first call. Each
     * branch below sets dialog, so nothing returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Every branch except the joystick one leaves its dialog here for the final return; the
        // joystick branch returns early.
        Dialog dialog = null;

        // Id 89 lets the player put the on-screen joystick on the left or the right; the checked
        // row starts at the stored joystick_place, which is 0 when unset.
        if(id == 89){ //JoystickCornerDialog
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setCancelable(true);
            builder2.setTitle("تعیین مکان دسته فرمان");
            CharSequence[] items = { "دسته فرمان سمت چپ باشد" , "دسته فرمان سمت راست باشد" };
            // Choosing a row saves its index at once, 0 for left and 1 for right, and closes the
            // dialog; there is no OK button.
            builder2.setSingleChoiceItems(items, UserData.get_int("joystick_place", 0), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if(arg1==0){ //left
                        Log.i("joystick","left");
                        UserData.set_int("joystick_place", 0);
                        // The builder's listener has no reference to the dialog it belongs to, so
                        // it dismisses through mJoystickAlertDialog, which is assigned before the
                        // dialog can be shown.
                        GameActivity.this.mJoystickAlertDialog.dismiss();
                    }
                    else if(arg1==1){ //right
                        Log.i("joystick","right");
                        UserData.set_int("joystick_place", 1);
                        GameActivity.this.mJoystickAlertDialog.dismiss();
                    }
                }
            });
            this.mJoystickAlertDialog  = builder2.create();
            return this.mJoystickAlertDialog;
        } else if(id == 88){ //pause dialog
            // Id 88 is the pause menu, opened by onBackPressed during play after it pauses all
            // sounds and sets game_status to PAUSE; its three rows come from the pausedialog
            // layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            // A fully transparent color as the icon, so nothing visible is drawn in the icon slot.
            builder.setIcon(new ColorDrawable(Color.parseColor("#00000000")));
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.pausedialog, null);
            builder.setView(v);

            final AlertDialog d = builder.create();
            dialog = d;
            // requestWindowFeature has to come before the dialog installs its content, which an
            // AlertDialog does when first shown, so calling it right after create() is early
            // enough.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The row labels are built in code, white at 18sp, and appended to the LinearLayouts
            // from the layout, which carry the click listeners.
            TextView pause_return_text = new TextView(GameActivity.this);
            pause_return_text.setText("بازگشت به بازی");
            pause_return_text.setTextColor(Color.WHITE);
            pause_return_text.setTextSize(18);
            TextView pause_restart_text = new TextView(GameActivity.this);
            pause_restart_text.setText("شروع دوباره    ");
            pause_restart_text.setTextSize(18);
            pause_restart_text.setTextColor(Color.WHITE);
            TextView pause_exit_text = new TextView(GameActivity.this);
            pause_exit_text.setText("خروج از مرحله");
            pause_exit_text.setTextSize(18);
            pause_exit_text.setTextColor(Color.WHITE);

            final LinearLayout pause_return = (LinearLayout) v.findViewById(R.id.pause_return);
            pause_return.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    // Resuming only dismisses and restarts the music; the dismiss listener set
                    // below puts game_status back to RUN.
                    d.dismiss();
                    SceneManager.play_playing_musics();
                }
            });
            pause_return.addView(pause_return_text);

            final LinearLayout pause_restart = (LinearLayout) v.findViewById(R.id.pause_restart);
            pause_restart.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    d.dismiss();
                    SceneManager.play_playing_musics();
                    // The time spent in this level, cast to int, is added to the stored playtime
                    // total before the scene is reset and the level reloaded.
                    UserData.set_int("playtime", UserData.get_int("playtime", 0) + (int) GlobalData.levelElapsedTime);
                    SceneManager.resetGameScene();
                    SceneManager.reloadLevel();
                }
            });
            pause_restart.addView(pause_restart_text);

            final LinearLayout pause_exit = (LinearLayout) v.findViewById(R.id.pause_exit);
            pause_exit.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    d.dismiss();
                    // Switches to the level list; the dismiss above still fires the dismiss
                    // listener, so game_status becomes RUN here as well. Playtime is added after
                    // the scene switch.
                    SceneManager.setCurrentScene(SceneManager.AllScenes.LEVELS);
                    UserData.set_int("playtime", UserData.get_int("playtime", 0) + (int) GlobalData.levelElapsedTime);
                }
            });
            pause_exit.addView(pause_exit_text);

            // A dialog's dismiss listener runs however it closes, through a row or a cancel, so
            // the game leaves PAUSE whenever this menu goes away.
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    GameManager.game_status = GameManager.GameStatus.RUN;
                }
            });
            // A cancel, such as the back key, bypasses the row handlers, so music is restarted
            // here; the dismiss listener above still runs afterwards.
            d.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    SceneManager.play_playing_musics();
                }
            });
        }
        else if(id == 87){ //time help dialog
            // Ids 87, 99, 98, 96 and 97 are help dialogs that differ only in title and layout.
            // Each positive button sets GlobalData.levelElapsedTime to 0, so the level time starts
            // over when the help is closed with it. Closing with the back key cancels instead and
            // leaves the elapsed time unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton("خُب", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    GlobalData.levelElapsedTime = 0;
                }
            });
            builder.setTitle("آموزش - زمان کل ");

            // Get the layout inflater
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.timehelpdialog, null);
            builder.setView(v);
            dialog  = builder.create();
        }
        else if(id == 99){ //bombardment help dialog
            // Same pattern as id 87, with the bombardment help layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton("خُب", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    GlobalData.levelElapsedTime = 0;
                }
            });
            builder.setTitle("آموزش - بمباران هوایی");

            // Get the layout inflater
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.bombardmenthelpdialog, null);
            builder.setView(v);
            dialog  = builder.create();
        }
        else if(id == 98){ //machine gun help dialog
            // Same pattern as id 87, with the machine gun help layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton("خُب", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    GlobalData.levelElapsedTime = 0;
                }
            });
            builder.setTitle("آموزش - تیربار");

            // Get the layout inflater
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.machinegunhelpdialog, null);
            builder.setView(v);
            dialog  = builder.create();
        }
        else if(id == 96){ //hq help dialog
            // Same pattern as id 87, with the headquarters help layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton("خُب", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    GlobalData.levelElapsedTime = 0;
                }
            });
            builder.setTitle("آموزش - سکوی اصلی");

            // Get the layout inflater
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.hqhelpdialog, null);
            builder.setView(v);
            dialog  = builder.create();
        }
        else if(id == 97){ //refill help dialog
            // Same pattern as id 87, with the refill help layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton("خُب", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    GlobalData.levelElapsedTime = 0;
                }
            });
            builder.setTitle("آموزش - سکوی سوخت گیری مجدد");

            // Get the layout inflater
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.refillhelpdialog, null);
            builder.setView(v);
            dialog  = builder.create();
        }
        else if(id == 95){ //options
            // Id 95 is a settings list. The chosen label is compared with the same literals held
            // in items, which opens the name dialog, id 85, or the joystick dialog, id 89. A
            // setItems list closes itself after a choice.
            final CharSequence[] items = {
                    "تغییر نام",
                    "تعیین مکان دسته فرمان"
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("تنظیمات");
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if(items[item].equals("تغییر نام"))
                    {
                        GameActivity.this.showDialog(85);
                    }
                    if(items[item].equals("تعیین مکان دسته فرمان"))
                    {
                        GameActivity.this.showDialog(89);
                    }
                }
            });
            AlertDialog mAlertDialog = builder.create();
            dialog = mAlertDialog;
        }
        else if(id == 86) { // wireless settings
            // Id 86 reports that there is no network connection. Its positive button opens the
            // system wireless settings with request code 0, and that result comes back through
            // onActivityResult. The negative button has no listener and only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton("تنظیمات", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    startActivityForResult(
                            new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);

                }
            });
            builder.setNegativeButton("بی خیال", null);
            builder.setTitle("خطای دسترسی");
            builder.setMessage("دستگاه به اینترنت متصل نیست.");
            dialog = builder.create();
        }
        else if(id == 85){ //change name
            // Id 85 edits the player's name, prefilled from the stored name, or empty when none is
            // saved.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Get the layout inflater
            LayoutInflater li = LayoutInflater.from(this);
            final View v = li.inflate(R.layout.namedialog, null);
            builder.setView(v);

            final EditText name = (EditText) v.findViewById(R.id.namedialog_name);
            name.setText(UserData.get_String("name", ""));
            builder.setTitle("نام شما");
            // The empty listener only makes the positive button exist. A click through a stock
            // AlertDialog button listener always dismisses, so the real handler replaces the
            // Button's own OnClickListener in onShow below, which lets the dialog stay open when a
            // name is rejected.
            builder.setPositiveButton("خُب" , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {}
            });
            builder.setNegativeButton("بی خیال" , null);

            // Cancelability comes from the shared GlobalData flag, so it is whatever value the
            // code that last filled the generic alert fields left there.
            builder.setCancelable(GlobalData.current_alert_dialog_is_cancelebale);
            final AlertDialog mAlertDialog = builder.create();
            // getButton only returns the button once the dialog has been shown and built its
            // views, which is why the handler is attached in onShow.
            mAlertDialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String name_text = name.getText().toString();
                            name_text.trim();
                            // A name of up to 15 characters is saved under name and closes the
                            // dialog; a longer one, say 20 characters, leaves the dialog open with
                            // nothing saved.
                            if(name.length() <= 15){
                                UserData.set_String("name", name.getText().toString());
                                mAlertDialog.dismiss();
                            }
                        }
                    });
                }
            });
            mAlertDialog.show();
            dialog = mAlertDialog;
        }
        else if(id == 75) { //scores
            // Id 75 is a full-screen, title-less list of online scores taken from
            // GlobalData.scores, which must be non-null before this opens. Page numbers in
            // GlobalData.current_scores_page start at 0.
            final Dialog d = new Dialog(GameActivity.this);
            dialog = d;

            LayoutInflater li = LayoutInflater.from(GameActivity.this);
            View v = li.inflate(R.layout.scorelist, null);

            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(v);
            d.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            d.setCanceledOnTouchOutside(true);

            final ImageButton next_btn = (ImageButton) v.findViewById(R.id.scorelist_nextpage);
            final ImageButton prev_btn = (ImageButton) v.findViewById(R.id.scorelist_prevpage);
            final TextView pagetitle = (TextView) v.findViewById(R.id.scorelist_pagetitle);
            // The title shows the page one-based, so page 0 reads as page 1.
            pagetitle.setText("صفحه " + (GlobalData.current_scores_page + 1));
            // The previous button becomes visible for any page after the first; getView keeps this
            // in step on each redraw.
            if(GlobalData.current_scores_page > 0)
                prev_btn.setVisibility(View.VISIBLE);

            // Next and previous share one flow: change the page number, close this dialog and
            // fetch that page on a worker thread, since Android rejects network calls on the main
            // thread. The fetch replaces GlobalData.scores and shows id 75 again on the UI thread.
            // Because showDialog reuses the dialog built here, the new rows and title come from
            // getView reading GlobalData at draw time.
            next_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The page moves before the request and is not moved back if it fails, so the
                    // next request starts from the new value.
                    GlobalData.current_scores_page++;
                    d.dismiss();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpClient hc = new DefaultHttpClient();
                                HttpPost request = new HttpPost("http://scores.example/helirescue/scores.php");
                                request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                                // Two form fields, action=getScores and the page number as text,
                                // are sent URL-encoded in the POST body; the list capacity of 1 is
                                // only an initial size.
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                nameValuePairs.add(new BasicNameValuePair("action", "getScores"));
                                nameValuePairs.add(new BasicNameValuePair("page", GlobalData.current_scores_page + ""));
                                request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                HttpResponse hr = hc.execute(request);

                                BufferedReader rd = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
                                // Only the first line of the response is read. A null line,
                                // meaning an empty body, leaves the old scores in place and shows
                                // no dialog.
                                String response = rd.readLine();
                                rd.close();
                                if (response != null) {
                                    System.out.println(" <> " + response);
                                    // records are separated by "abc", their fields (name, hostages, time) by "xyz"
                                    String[] parts = response.split("abc");
                                    // The list is replaced before parsing, so an error partway
                                    // leaves GlobalData.scores holding only the records parsed
                                    // before it. Control then goes to the catch below.
                                    GlobalData.scores = new ArrayList<Score>();
                                    for(int i=0; i<parts.length; i++)
                                    {
                                        String record = parts[i];
                                        // For example the line Axyz3xyz40abcBxyz5xyz55 gives two
                                        // records: A with 3 hostages and 40 seconds, and B with 5
                                        // and 55. A record with fewer than three fields or a
                                        // non-numeric count throws and is caught below.
                                        String[] parts1 = record.split("xyz");
                                        String name=parts1[0];
                                        int hostages=Integer.parseInt(parts1[1]);
                                        int time=Integer.parseInt(parts1[2]);
                                        GlobalData.scores.add(new Score(name, hostages, time));
                                    }


                                    // Dialogs must be shown on the UI thread. The Bundle form of
                                    // showDialog still reuses the dialog already created for id
                                    // 75.
                                    SceneManager.mContext.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            SceneManager.mContext.showDialog(75, new Bundle());
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any failure, in the network call or in parsing, prints the stack
                                // trace and shows a short error toast on the UI thread. The score
                                // dialog stays closed.
                                e.printStackTrace();
                                SceneManager.mContext.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(GameActivity.this, "خطایی در ارتباط با سرور رخ داد", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });

            prev_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Stops at page 0, so the page number never goes below zero.
                    if(GlobalData.current_scores_page==0) return;
                    GlobalData.current_scores_page--;
                    d.dismiss();
                    // Same request and parsing as the next button, for the lowered page.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpClient hc = new DefaultHttpClient();
                                HttpPost request = new HttpPost("http://scores.example/helirescue/scores.php");
                                request.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                                nameValuePairs.add(new BasicNameValuePair("action", "getScores"));
                                nameValuePairs.add(new BasicNameValuePair("page", GlobalData.current_scores_page + ""));
                                request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                                HttpResponse hr = hc.execute(request);

                                BufferedReader rd = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
                                String response = rd.readLine();
                                rd.close();
                                if (response != null) {
                                    // records are separated by "abc", their fields (name, hostages, time) by "xyz"
                                    String[] parts = response.split("abc");
                                    GlobalData.scores = new ArrayList<Score>();
                                    for(int i=0; i<parts.length; i++)
                                    {
                                        String record = parts[i];
                                        String[] parts1 = record.split("xyz");
                                        String name=parts1[0];
                                        int hostages=Integer.parseInt(parts1[1]);
                                        int time=Integer.parseInt(parts1[2]);
                                        GlobalData.scores.add(new Score(name, hostages, time));
                                    }

                                    SceneManager.mContext.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            SceneManager.mContext.showDialog(75, new Bundle());
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                SceneManager.mContext.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(GameActivity.this, "خطایی در ارتباط با سرور رخ داد", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });

            final ListView lv = (ListView) v.findViewById(R.id.scorelist);
            // A hand-written adapter whose observer methods do nothing, so notifyDataSetChanged
            // reaches no one. New data appears only when the list redraws and getView reads
            // GlobalData.scores again.
            lv.setAdapter(new ListAdapter() {

                @SuppressWarnings("deprecation")
                @Override
                public void unregisterDataSetObserver(DataSetObserver arg0) {}

                @SuppressWarnings("deprecation")
                @Override
                public void registerDataSetObserver(DataSetObserver arg0) {}

                @Override
                public boolean isEmpty() {
                    return false;
                }

                @Override
                public boolean hasStableIds() {
                    return false;
                }

                @Override
                public int getViewTypeCount() {
                    return GlobalData.scores.size();
                }

                @Override
                public View getView(final int position, View arg1, ViewGroup arg2) {
                    // A new row is inflated on every call; the recycled view passed in arg1 is not
                    // used.
                    View v = LayoutInflater.from(GameActivity.this).inflate(R.layout.scoreitem, null);
                    TextView rank = (TextView) v.findViewById(R.id.scoreitem_rank);
                    TextView name = (TextView) v.findViewById(R.id.scoreitem_name);
                    TextView hostages = (TextView) v.findViewById(R.id.scoreitem_hostages);
                    TextView time = (TextView) v.findViewById(R.id.scoreitem_time);

                    Typeface tf = Typeface.createFromAsset(SceneManager.mContext.getAssets(), "fonts/BYekan.ttf");
                    rank.setTypeface(tf);
                    name.setTypeface(tf);
                    hostages.setTypeface(tf);
                    time.setTypeface(tf);

                    // Ranks continue across pages: page times rows per page, plus position, plus
                    // 1. With current_scores_page 2 and scorelist_numrowsinpage 10, position 0
                    // shows rank 21.
                    rank.setText(String.valueOf(GlobalData.current_scores_page*GlobalData.scorelist_numrowsinpage+position+1));

                    Score temp=GlobalData.scores.get(position);
                    name.setText(temp.getName());
                    hostages.setText(temp.getHostages() + " نفر");
                    time.setText(temp.getTime() + " ثانیه");
                    // Title and previous button are refreshed here because, when the dialog is
                    // reused, the setup code in onCreateDialog does not run again.
                    pagetitle.setText("صفحه " + (GlobalData.current_scores_page + 1));
                    if(GlobalData.current_scores_page > 0)
                        prev_btn.setVisibility(View.VISIBLE);
                    else
                        prev_btn.setVisibility(View.GONE);
                    return v;
                }

                @Override
                public int getItemViewType(int arg0) {
                    return 0;
                }

                @Override
                public long getItemId(int arg0) {
                    return 0;
                }

                @Override
                public Object getItem(int arg0) {
                    return null;
                }

                @Override
                public int getCount() {
                    // Row count follows GlobalData.scores as it is when the list lays out, so it
                    // changes with each fetched page.
                    return GlobalData.scores.size();
                }

                @Override
                public boolean isEnabled(int arg0) {
                    // No row is enabled as a list item, so the list takes no item clicks or
                    // selection; it only displays scores.
                    return false;
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return false;
                }
            });
        }
        else if (id == 50){ //coin shop dialog
            // Id 50 lists six fixed coin packs in a full-screen dialog. Each row's image, label
            // and price come from the switch on position, and a tap starts the matching purchase
            // through Billing.
            final Dialog d = new Dialog(GameActivity.this);
            dialog = d;

            LayoutInflater li = LayoutInflater.from(this);
            ListView lv  = (ListView) li.inflate(R.layout.shoplist, null);

            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(lv);
            d.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            d.setCanceledOnTouchOutside(true);

            lv.setAdapter(new ListAdapter() {

                @SuppressWarnings("deprecation")
                @Override
                public void unregisterDataSetObserver(DataSetObserver arg0) {}

                @SuppressWarnings("deprecation")
                @Override
                public void registerDataSetObserver(DataSetObserver arg0) {}

                @Override
                public boolean isEmpty() {
                    return false;
                }

                @Override
                public boolean hasStableIds() {
                    return false;
                }

                @Override
                public int getViewTypeCount() {
                    return 6;
                }

                @Override
                public View getView(final int position, View arg1, ViewGroup arg2) {
                    View v = LayoutInflater.from(GameActivity.this).inflate(R.layout.coinitem, null);
                    ImageView image = (ImageView) v.findViewById(R.id.coinitem_image);
                    TextView name = (TextView) v.findViewById(R.id.coinitem_name);
                    TextView price = (TextView) v.findViewById(R.id.coinitem_price);
                    TextView view = (TextView) v.findViewById(R.id.coinitem_description);

                    Typeface tf = Typeface.createFromAsset(SceneManager.mContext.getAssets(), "fonts/BYekan.ttf");
                    name.setTypeface(tf);
                    price.setTypeface(tf);

                    // Positions 0 to 5 map to the packs in rising size; getCount fixes the list at
                    // 6 rows, so no other position reaches this switch.
                    switch (position) {
                        case 0:
                            image.setImageResource(R.drawable.coin_twodoxen);
                            name.setText("2000 سکه");
                            price.setText("قیمت : 500 تومان");
                            break;
                        case 1:
                            image.setImageResource(R.drawable.coin_fivedozen);
                            name.setText("5000 سکه");
                            price.setText("قیمت : 1000 تومان");
                            break;
                        case 2:
                            image.setImageResource(R.drawable.coin_tendozen);
                            name.setText("10000 سکه");
                            price.setText("قیمت : 1500 تومان");
                            break;
                        case 3:
                            image.setImageResource(R.drawable.coin15000);
                            name.setText("15000 سکه");
                            price.setText("قیمت : 2000 تومان");
                            break;
                        case 4:
                            image.setImageResource(R.drawable.coin20000);
                            name.setText("20000 سکه");
                            price.setText("قیمت : 2500 تومان");
                            break;
                        case 5:
                            image.setImageResource(R.drawable.coin30000);
                            name.setText("30000 سکه");
                            price.setText("قیمت : 3000 تومان");
                            break;
                    }
                    // The tap goes to a listener on the row view itself, since the list's own item
                    // clicks are off with isEnabled false. It starts the purchase with the product
                    // id for the same position, then closes the coin dialog.
                    v.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (position){
                                case 0: System.out.println("2000 seke - 500 toman"); Billing.start_purchase("coin2000");
                                    break;
                                case 1: System.out.println("5000 seke - 1000 toman"); Billing.start_purchase("coin5000");
                                    break;
                                case 2: System.out.println("10000 seke  - 1500 toman"); Billing.start_purchase("coin10000");
                                    break;
                                case 3: System.out.println("15000 seke  - 2000 toman"); Billing.start_purchase("coin15000");
                                    break;
                                case 4: System.out.println("20000 seke  - 2500 toman"); Billing.start_purchase("coin20000");
                                    break;
                                case 5: System.out.println("30000 seke  - 3000 toman"); Billing.start_purchase("coin30000");
                                    break;
                            }
                            d.dismiss();
                        }
                    });
                    return v;
                }

                @Override
                public int getItemViewType(int arg0) {
                    return 0;
                }

                @Override
                public long getItemId(int arg0) {
                    return 0;
                }

                @Override
                public Object getItem(int arg0) {
                    return null;
                }

                @Override
                public int getCount() {
                    return 6;
                }

                @Override
                public boolean isEnabled(int arg0) {
                    return false;
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return false;
                }
            });
        }
        else if(id<0){ //shop dialog
            // A negative id opens the item shop: one row per GlobalData.shopItems entry, with a
            // checkbox ticked when UserData holds true under item_ plus the item's shop id.
            // Ticking starts a purchase and unticking is refused. Both paths answer with a generic
            // alert, built by filling GlobalData's current_alert_dialog_* fields and calling
            // showDialog with GlobalData.genearte_id().
            final Dialog d = new Dialog(GameActivity.this);
            dialog = d;

            LayoutInflater li = LayoutInflater.from(this);
            ListView lv  = (ListView) li.inflate(R.layout.shoplist, null);

            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(lv);
            d.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            d.setCanceledOnTouchOutside(true);

            lv.setAdapter(new ListAdapter() {

                @SuppressWarnings("deprecation")
                @Override
                public void unregisterDataSetObserver(DataSetObserver arg0) {}

                @SuppressWarnings("deprecation")
                @Override
                public void registerDataSetObserver(DataSetObserver arg0) {}

                @Override
                public boolean isEmpty() {
                    return false;
                }

                @Override
                public boolean hasStableIds() {
                    return false;
                }

                @Override
                public int getViewTypeCount() {
                    return GlobalData.shopItems.length;
                }

                @Override
                public View getView(final int position, View arg1, ViewGroup arg2) {
                    View v = LayoutInflater.from(GameActivity.this).inflate(R.layout.shopitem, null);
                    final CheckBox checkbox = (CheckBox) v.findViewById(R.id.shopitem_checkbox);
                    ImageView image = (ImageView) v.findViewById(R.id.shopitem_image);
                    TextView name = (TextView) v.findViewById(R.id.shopitem_name);
                    TextView price = (TextView) v.findViewById(R.id.shopitem_price);
                    TextView description = (TextView) v.findViewById(R.id.shopitem_description);

                    image.setImageResource(GlobalData.shopItems[position].getImage());
                    Typeface tf = Typeface.createFromAsset(SceneManager.mContext.getAssets(), "fonts/BYekan.ttf");
                    name.setTypeface(tf);
                    price.setTypeface(tf);
                    description.setTypeface(tf);
                    name.setText(GlobalData.shopItems[position].getName());
                    description.setText(GlobalData.shopItems[position].getDescription());
                    price.setText("قیمت : " + GlobalData.shopItems[position].getPrice() + " سکه");
                    // The stored flag is applied before the listener below is attached, so this
                    // initial setChecked runs none of the purchase logic.
                    checkbox.setChecked(UserData.get_boolean("item_" + GlobalData.shopItems[position].getShop_id(), false));
                    checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                            // The click sound plays on each change the listener sees, including a
                            // tick made in code after a confirmed purchase.
                            ResourceManager.mClickSound.play();
                            if(!arg1){ // برای غیرفعال شدن چکباکس
                                // An owned item cannot be returned: the box is ticked again and an
                                // alert with only an OK button explains why. An empty negative
                                // text keeps that button out of the generic alert. CompoundButton
                                // does not call this listener again for a setChecked made while it
                                // is already calling it.
                                checkbox.setChecked(true);
                                GlobalData.current_alert_dialog_message = "جنس فروخته شده پس گرفته نمی شه";
                                GlobalData.current_alert_dialog_negative_listener = null;
                                GlobalData.current_alert_dialog_negative_text = "";
                                GlobalData.current_alert_dialog_posetive_listener = null;
                                GlobalData.current_alert_dialog_posetive_text = "خُب";
                                GlobalData.current_alert_dialog_title = "آیتم فروشگاه";
                                GlobalData.current_alert_dialog_is_cancelebale = true;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showDialog(GlobalData.genearte_id());
                                    }
                                });
                            }
                            else{
                                // Only an item not yet owned goes on to buying. A tick on an owned
                                // item, such as the one after a confirmed purchase, stops here.
                                if(!UserData.get_boolean("item_" + GlobalData.shopItems[position].getShop_id(), false)){
                                    // Not enough coins, for example mMoney 300 against a price of
                                    // 500: the tick is undone, and the alert's positive listener
                                    // opens the coin dialog, id 50.
                                    if(GameManager.mMoney < GlobalData.shopItems[position].getPrice()){
                                        checkbox.setChecked(false);
                                        GlobalData.current_alert_dialog_message = "برای خرید این آیتم به " + GlobalData.shopItems[position].getPrice() + " سکه نیاز داری" +
                                                "\nمایلی یه مقدار سکه بخری؟";
                                        GlobalData.current_alert_dialog_negative_listener = null;
                                        GlobalData.current_alert_dialog_negative_text = "نه ممنون";
                                        GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        showDialog(50);
                                                    }
                                                });
                                            }
                                        };
                                        GlobalData.current_alert_dialog_posetive_text = "آره";
                                        GlobalData.current_alert_dialog_title = "خرید از فروشگاه";
                                        GlobalData.current_alert_dialog_is_cancelebale = true;
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                showDialog(GlobalData.genearte_id());
                                            }
                                        });
                                    }
                                    else{ // اگر سکه کافی بود
                                        // Enough coins: the tick is undone until the player
                                        // confirms, so the negative button or a cancel leaves the
                                        // item unbought and unticked.
                                        checkbox.setChecked(false);
                                        GlobalData.current_alert_dialog_message = "قیمت این آیتم " + GlobalData.shopItems[position].getPrice() + " سکه است.پرداخت می کنی؟";
                                        GlobalData.current_alert_dialog_negative_listener = null;
                                        GlobalData.current_alert_dialog_negative_text = "نه";
                                        GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Ownership is stored before the box is ticked.
                                                // setChecked(true) here runs outside the listener,
                                                // so it calls onCheckedChanged again, which finds
                                                // the item owned and stops. The price comes off both
                                                // the stored money and GameManager.mMoney: with 1200
                                                // coins in each and a price of 500, both become 700.
                                                UserData.set_boolean("item_" + GlobalData.shopItems[position].getShop_id(), true);
                                                UserData.set_long("money", UserData.get_long("money", 0) - GlobalData.shopItems[position].getPrice());
                                                GameManager.mMoney -= GlobalData.shopItems[position].getPrice();
                                                checkbox.setChecked(true); //dar akhar tick mizanad
                                            }
                                        };
                                        GlobalData.current_alert_dialog_posetive_text = "آره";
                                        GlobalData.current_alert_dialog_title = "خرید از فروشگاه";
                                        GlobalData.current_alert_dialog_is_cancelebale = true;
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                showDialog(GlobalData.genearte_id());
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    });
                    return v;
                }

                @Override
                public int getItemViewType(int arg0) {
                    return 0;
                }

                @Override
                public long getItemId(int arg0) {
                    return 0;
                }

                @Override
                public Object getItem(int arg0) {
                    return null;
                }

                @Override
                public int getCount() {
                    return GlobalData.shopItems.length;
                }

                @Override
                public boolean isEnabled(int arg0) {
                    return false;
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return false;
                }
            });
        }
        else{
            // Any id not taken by a branch above gives a generic alert built from GlobalData's
            // current_alert_dialog_* fields, which the callers in this class set just before
            // showDialog. A button is added only when its text is non-empty; a null listener just
            // closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(GlobalData.current_alert_dialog_message);
            builder.setTitle(GlobalData.current_alert_dialog_title);
            if(!GlobalData.current_alert_dialog_posetive_text.equals(""))
                builder.setPositiveButton(GlobalData.current_alert_dialog_posetive_text, GlobalData.current_alert_dialog_posetive_listener);
            if(!GlobalData.current_alert_dialog_negative_text.equals(""))
                builder.setNegativeButton(GlobalData.current_alert_dialog_negative_text, GlobalData.current_alert_dialog_negative_listener);
            builder.setCancelable(GlobalData.current_alert_dialog_is_cancelebale);

            AlertDialog mAlertDialog = builder.create();
            mAlertDialog.show();
            dialog = mAlertDialog;
        }
        return dialog;
    }

    /**
     * Camera size in scene units. FillResolutionPolicy stretches this 5:3 area over the whole
     * screen, so on screens of another shape the picture is scaled unevenly.
     */
    private static final int WIDTH = 800;
    private static final int HEIGHT = 480;
    /**
     * Created in onCreateEngineOptions, which runs before onCreateResources, where the camera is
     * passed to SceneManager.
     */
    private Camera mCamera;

    /**
     * A FixedStepEngine advances updates in equal steps of 1/60 second, about 16.7 ms, rather than
     * by the real time between frames.
     */
    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {

        return new FixedStepEngine(pEngineOptions, FIXED_STEP_ENGINE_STEPS_PER_SECOND);
    }

    private static final int FIXED_STEP_ENGINE_STEPS_PER_SECOND = 60;

    @Override
    public EngineOptions onCreateEngineOptions() {
        mCamera = new Camera(0, 0, WIDTH, HEIGHT);

        // Full screen, landscape following the sensor, so the display may turn between the two
        // landscape sides.
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(),
                mCamera);

        // Multitouch lets the engine track several fingers at once.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getRenderOptions().setDithering(true);
        // Keeps the screen on while the game runs.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        // Music and sound support must be requested in these options, before the engine is built,
        // for music and sounds to be loadable later.
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);



        return engineOptions;
    }

    @Override
    public void onCreateResources(
            IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
            throws Exception {
        // SceneManager gets the engine, the scene size, this activity and the camera; the callback
        // must then be called for the engine to go on to onCreateScene.
        SceneManager.init(mEngine, WIDTH, HEIGHT, this, mCamera);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
            throws Exception {
        // The scene returned by setCurrentScene for SPLASH becomes the first scene the engine
        // shows.
        pOnCreateSceneCallback.onCreateSceneFinished(SceneManager
                .setCurrentScene(SceneManager.AllScenes.SPLASH));
    }

    @Override
    public void onPopulateScene(Scene pScene,
                                IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

        // Nothing is added here; the callback still has to be called for the engine to start.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public synchronized void onResumeGame() {
        // Only in the game scene are the AirNuke and Chopper music restarted, if loaded and not
        // already playing; the tracks that onPauseGame rewinds are not restarted here.
        if(SceneManager.current_mode == SceneManager.AllScenes.GAME){
            if(ResourceManager.mAirNukeMusic != null && !ResourceManager.mAirNukeMusic.isPlaying())
                ResourceManager.mAirNukeMusic.play();
            if(ResourceManager.mChopperMusic != null && !ResourceManager.mChopperMusic.isPlaying())
                ResourceManager.mChopperMusic.play();
        }
        super.onResumeGame();
    }

    @Override
    public synchronized void onPauseGame() {
        // Pauses in-game music only while the game scene is current. Gas alarm, fly-by and
        // Shahin21 are rewound to the start before pausing, so they begin afresh when next played.
        // AirNuke and Chopper keep their position for onResumeGame. Each is null-checked because
        // it may not be loaded.
        if(SceneManager.current_mode == SceneManager.AllScenes.GAME){
            if(ResourceManager.mGasAlarmMusic != null && ResourceManager.mGasAlarmMusic.isPlaying()){
                ResourceManager.mGasAlarmMusic.seekTo(0);
                ResourceManager.mGasAlarmMusic.pause();
            }
            if(ResourceManager.mAirNukeMusic != null && ResourceManager.mAirNukeMusic.isPlaying())
                ResourceManager.mAirNukeMusic.pause();
            if(ResourceManager.mChopperMusic != null && ResourceManager.mChopperMusic.isPlaying())
                ResourceManager.mChopperMusic.pause();
            if(ResourceManager.mFlyByMusic != null && ResourceManager.mFlyByMusic.isPlaying()){
                ResourceManager.mFlyByMusic.seekTo(0);
                ResourceManager.mFlyByMusic.pause();
            }
            if(ResourceManager.mShahin21Music != null && ResourceManager.mShahin21Music.isPlaying()){
                ResourceManager.mShahin21Music.seekTo(0);
                ResourceManager.mShahin21Music.pause();
            }

        }
        super.onPauseGame();
    }

    @Override
    public void onBackPressed() {
        // During play, back pauses all sounds, sets PAUSE and opens the pause menu, id 88, on the
        // UI thread.
        if(SceneManager.current_mode == SceneManager.AllScenes.GAME){
            SceneManager.pauseAllSounds();
            GameManager.game_status = GameManager.GameStatus.PAUSE;

            SceneManager.mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SceneManager.mContext.showDialog(88);
                }
            });

        }else{
            // From the level list, back returns to the main menu. From the main menu it asks
            // before quitting. In any other scene it does nothing.
            if (SceneManager.current_mode == SceneManager.AllScenes.LEVELS) {
                SceneManager.setCurrentScene(SceneManager.AllScenes.MAIN);
            } else if (SceneManager.current_mode == SceneManager.AllScenes.MAIN) {
                GlobalData.current_alert_dialog_message = "واقعا می خوای بازی رو ترک کنی؟";
                GlobalData.current_alert_dialog_negative_listener = null;
                GlobalData.current_alert_dialog_negative_text = "نه";
                GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Confirming runs the default back handling, which finishes the activity,
                        // and then ends the process with System.exit(0).
                        GameActivity.super.onBackPressed();
                        System.exit(0);
                    }
                };
                GlobalData.current_alert_dialog_posetive_text = "آره";
                GlobalData.current_alert_dialog_title = "خروج از بازی";
                GlobalData.current_alert_dialog_is_cancelebale = true;
                SceneManager.mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        SceneManager.mContext.showDialog(GlobalData.genearte_id());
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing's helper gets the result first. Only a result it does not take, such as the
        // return from wireless settings with request code 0, reaches the default handling.
        if (!Billing.mHelper.handleActivityResult(requestCode, resultCode,
                data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Only passes through to BaseGameActivity.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onGameCreated() {


        super.onGameCreated();
    }

}
