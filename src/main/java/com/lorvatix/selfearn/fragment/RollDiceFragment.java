/*
 * Lets the user roll eight dice for a coin reward, within a daily roll quota that the server
 * reports. onCreateView starts the ad SDKs, binds the views and reads the username from the
 * session, then asks the server for today's quota and the wallet total. A click on the roll button
 * plays a 10-frame animation on the main thread, and after 1200 ms a java.util.Timer task posts a
 * message to the Handler callback. That callback picks a random face for each die and sums them (8
 * to 48), and roll turns the sum into a coin amount that openDiceRoll sends to the server. The
 * reply either credits the coins and shows a result dialog, or gives a wait time that a
 * CountDownTimer-driven dialog counts down, and ads from three networks are chosen at random along
 * the way.
 */
package com.lorvatix.selfearn.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;

import com.lorvatix.selfearn.R;
import com.lorvatix.selfearn.activity.MainActivity;
import com.lorvatix.selfearn.common.Config;
import com.lorvatix.selfearn.common.Constant;
import com.lorvatix.selfearn.session.SessionManager;
import com.lorvatix.selfearn.utility.ExtraOperations;
import com.lorvatix.selfearn.utility.MySingleton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in public fields on the fragment; the rolling flag and the enabled state of
 * rollButton together keep one roll from starting while another is still animating.
 */
public class RollDiceFragment extends Fragment {

    /**
     * The framework re-creates fragments through this no-argument constructor, so setup happens in
     * onCreateView rather than here.
     */
    public RollDiceFragment() {
        // Required empty public constructor
    }

    /**
     * Root of the inflated layout, set first in onCreateView; initView looks every child up from
     * it, so initView must run after inflation.
     */
    public View view;

    public Button rollButton;



    /**
     * Shows the remaining rolls as plain integer text; HandleClick and openDiceRoll both parse it
     * with Integer.parseInt, so it must always hold a whole number.
     */
    public TextView countTv;
    /**
     * Shows the daily roll limit that loadLimit reads from MainActivity.
     */
    public TextView totalTv;
    /**
     * Shows today's earned coins; openDiceRoll parses it and adds each credited amount to it.
     */
    public TextView coinTv;

    /**
     * Optional text placed before and after the countdown in displayText; no code here sets them,
     * so they stay null and TextUtils.isEmpty skips them.
     */
    public CharSequence mPrefixText;
    public CharSequence mSuffixText;
    /**
     * Optional observer of countdown ticks, set only through setOnTimerListener and checked for
     * null before each call.
     */
    public TimerListener mListener;
    /**
     * Built by initCounter from mMilliSeconds; it stays null until setTime runs, which is why
     * startCountDown and stopCountDown check for null.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Remaining countdown time split into parts by calculateTime; mMilliSeconds is the full length
     * last passed to setTime.
     */
    public long mHours = 0L;
    public long mMinutes = 0L;
    public long mSeconds = 0L;
    public long mMilliSeconds = 0L;

    public SessionManager session;
    /**
     * Username read once in initSession and sent as a query parameter with every server request.
     */
    public String strUsername;

    /**
     * Ad objects are kept in fields so that their load callbacks can show them and onDestroy can
     * release the Facebook ones.
     */
    public InterstitialAd interstitialAdFB;
    public RewardedVideoAd rewardedAdFB;
    public UnityAdsListener unityAdsListener = new UnityAdsListener();
    public com.google.android.gms.ads.reward.RewardedVideoAd mRewardedVideoAd;
    public com.google.android.gms.ads.InterstitialAd interstitial;
    public final String TAG = RollDiceFragment.class.getSimpleName();

    /**
     * Receives every countdown tick with the milliseconds left, and a final call when the
     * countdown ends.
     */
    public interface TimerListener {
        void onTick(long milliseconds);
        void onFinish();
    }



    /**
     * One background timer thread shared by every roll; onDestroy cancels it, and a cancelled
     * java.util.Timer throws IllegalStateException on any later schedule call.
     */
    public Timer timer = new Timer();
    /**
     * Set true by HandleClick when a roll starts and cleared by roll once the result has been
     * handled.
     */
    public boolean rolling = false;
    /**
     * Created in onCreateView on the main thread with callback, so a message sent by Roll from the
     * timer thread runs callback on the UI thread, where the ImageViews may be changed.
     */
    public Handler handler;
    /**
     * Built by InitSound on API 21 and above; below that it stays null.
     */
    public SoundPool dice_sound;
    public int sound_id;
    /**
     * One Random per die; each picks that die's face independently in callback.
     */
    public Random rng1 = new Random();

    public Random rng2 = new Random();
    public Random rng3 = new Random();
    public Random rng4 = new Random();
    public Random rng5 = new Random();
    public Random rng6 = new Random();
    public Random rng7 = new Random();
    public Random rng8 = new Random();



    /**
     * Die images in layout order; the animation and callback both write to all eight.
     */
    public ImageView dice1, dice2, dice3, dice4, dice5, dice6, dice7, dice8;


    /**
     * Last face of each die, 1 to 6 after a roll and 0 before the first one; diceCountTotal is
     * their sum, which roll receives and the success dialog shows.
     */
    public int diceCount1 = 0;
    public int diceCount2 = 0;
    public int diceCount3 = 0;
    public int diceCount4 = 0;
    public int diceCount5 = 0;
    public int diceCount6 = 0;
    public int diceCount7 = 0;
    public int diceCount8 = 0;
    public int diceCountTotal = 0;

    // Animation frames shown while the dice are rolling
    public int[] imageArray = {R.drawable.one, R.drawable.dice3droll, R.drawable.three, R.drawable.dice3droll,
            R.drawable.five, R.drawable.dice3droll, R.drawable.two, R.drawable.dice3droll,
            R.drawable.four,  R.drawable.dice3droll, R.drawable.six, R.drawable.dice3droll};





    /**
     * Order matters here: initView must run before anything touches the views, and initSession
     * before loadStatus and loadProfile, because both requests send strUsername.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_roll_dice, container, false);

        // Both ad SDKs are started up front, so the display methods later have a chance of finding
        // an ad ready; Config.IS_TEST switches Unity into test mode.
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID",unityAdsListener, Config.IS_TEST );
        initView();
        initSession();
        // loadStatus requests the quota only for active accounts; loadProfile runs either way and
        // fills the wallet total in MainActivity.
        loadStatus();
        loadProfile();

        rollButton.setOnClickListener(new HandleClick());
        // The Handler is created before onCreateView returns, so it exists before any click can
        // reach HandleClick and schedule a Roll.
        handler = new Handler(callback);

        return view;

    }


    /**
     * Runs on the main thread once per roll and sets each die to a random face. For example, faces
     * 3,5,1,6,2,4,4,6 give a total of 31, which roll maps to "0" coins.
     */
    public Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // nextInt(6) returns 0 to 5, so adding 1 always lands on one of the six cases; each
            // case also replaces whatever animation frame the die was showing.
            switch (rng1.nextInt(6) + 1) {
                case 1:
                    dice1.setImageResource(R.drawable.one);
                    diceCount1 = 1;
                    break;
                case 2:
                    dice1.setImageResource(R.drawable.two);
                    diceCount1 = 2;
                    break;
                case 3:
                    dice1.setImageResource(R.drawable.three);
                    diceCount1 = 3;
                    break;
                case 4:
                    dice1.setImageResource(R.drawable.four);
                    diceCount1 = 4;
                    break;
                case 5:
                    dice1.setImageResource(R.drawable.five);
                    diceCount1 = 5;
                    break;
                case 6:
                    dice1.setImageResource(R.drawable.six);
                    diceCount1 = 6;
                    break;
            }
            switch (rng2.nextInt(6) + 1) {
                case 1:
                    dice2.setImageResource(R.drawable.one);
                    diceCount2 = 1;
                    break;
                case 2:
                    dice2.setImageResource(R.drawable.two);
                    diceCount2 = 2;
                    break;
                case 3:
                    dice2.setImageResource(R.drawable.three);
                    diceCount2 = 3;
                    break;
                case 4:
                    dice2.setImageResource(R.drawable.four);
                    diceCount2 = 4;
                    break;
                case 5:
                    dice2.setImageResource(R.drawable.five);
                    diceCount2 = 5;
                    break;
                case 6:
                    dice2.setImageResource(R.drawable.six);
                    diceCount2 = 6;
                    break;
            }
            switch (rng3.nextInt(6) + 1) {
                case 1:
                    dice3.setImageResource(R.drawable.one);
                    diceCount3 = 1;
                    break;
                case 2:
                    dice3.setImageResource(R.drawable.two);
                    diceCount3 = 2;
                    break;
                case 3:
                    dice3.setImageResource(R.drawable.three);
                    diceCount3 = 3;
                    break;
                case 4:
                    dice3.setImageResource(R.drawable.four);
                    diceCount3 = 4;
                    break;
                case 5:
                    dice3.setImageResource(R.drawable.five);
                    diceCount3 = 5;
                    break;
                case 6:
                    dice3.setImageResource(R.drawable.six);
                    diceCount3 = 6;
                    break;
            }

            switch (rng4.nextInt(6) + 1) {
                case 1:
                    dice4.setImageResource(R.drawable.one);
                    diceCount4 = 1;
                    break;
                case 2:
                    dice4.setImageResource(R.drawable.two);
                    diceCount4 = 2;
                    break;
                case 3:
                    dice4.setImageResource(R.drawable.three);
                    diceCount4 = 3;
                    break;
                case 4:
                    dice4.setImageResource(R.drawable.four);
                    diceCount4 = 4;
                    break;
                case 5:
                    dice4.setImageResource(R.drawable.five);
                    diceCount4 = 5;
                    break;
                case 6:
                    dice4.setImageResource(R.drawable.six);
                    diceCount4 = 6;
                    break;
            }

            switch (rng5.nextInt(6) + 1) {
                case 1:
                    dice5.setImageResource(R.drawable.one);
                    diceCount5 = 1;
                    break;
                case 2:
                    dice5.setImageResource(R.drawable.two);
                    diceCount5 = 2;
                    break;
                case 3:
                    dice5.setImageResource(R.drawable.three);
                    diceCount5 = 3;
                    break;
                case 4:
                    dice5.setImageResource(R.drawable.four);
                    diceCount5 = 4;
                    break;
                case 5:
                    dice5.setImageResource(R.drawable.five);
                    diceCount5 = 5;
                    break;
                case 6:
                    dice5.setImageResource(R.drawable.six);
                    diceCount5 = 6;
                    break;
            }
            switch (rng6.nextInt(6) + 1) {
                case 1:
                    dice6.setImageResource(R.drawable.one);
                    diceCount6 = 1;
                    break;
                case 2:
                    dice6.setImageResource(R.drawable.two);
                    diceCount6 = 2;
                    break;
                case 3:
                    dice6.setImageResource(R.drawable.three);
                    diceCount6 = 3;
                    break;
                case 4:
                    dice6.setImageResource(R.drawable.four);
                    diceCount6 = 4;
                    break;
                case 5:
                    dice6.setImageResource(R.drawable.five);
                    diceCount6 = 5;
                    break;
                case 6:
                    dice6.setImageResource(R.drawable.six);
                    diceCount6 = 6;
                    break;
            }

            switch (rng7.nextInt(6) + 1) {
                case 1:
                    dice7.setImageResource(R.drawable.one);
                    diceCount7 = 1;
                    break;
                case 2:
                    dice7.setImageResource(R.drawable.two);
                    diceCount7 = 2;
                    break;
                case 3:
                    dice7.setImageResource(R.drawable.three);
                    diceCount7 = 3;
                    break;
                case 4:
                    dice7.setImageResource(R.drawable.four);
                    diceCount7 = 4;
                    break;
                case 5:
                    dice7.setImageResource(R.drawable.five);
                    diceCount7 = 5;
                    break;
                case 6:
                    dice7.setImageResource(R.drawable.six);
                    diceCount7 = 6;
                    break;
            }
            switch (rng8.nextInt(6) + 1) {
                case 1:
                    dice8.setImageResource(R.drawable.one);
                    diceCount8 = 1;
                    break;
                case 2:
                    dice8.setImageResource(R.drawable.two);
                    diceCount8 = 2;
                    break;
                case 3:
                    dice8.setImageResource(R.drawable.three);
                    diceCount8 = 3;
                    break;
                case 4:
                    dice8.setImageResource(R.drawable.four);
                    diceCount8 = 4;
                    break;
                case 5:
                    dice8.setImageResource(R.drawable.five);
                    diceCount8 = 5;
                    break;
                case 6:
                    dice8.setImageResource(R.drawable.six);
                    diceCount8 = 6;
                    break;
            }

            // The sum runs from 8 (all ones) to 48 (all sixes), and roll has a branch for every
            // value in that range.
            diceCountTotal = diceCount1+diceCount2+diceCount3+diceCount4+diceCount5+diceCount6+diceCount7+diceCount8;
            // roll queues the server request and re-enables the button; the result dialog appears
            // later, from the network reply.
            roll(diceCountTotal);
            // Returning true tells the Handler that the message was handled.
            return true;
        }
    };




    /**
     * Asks the server to record one roll worth the given coin amount; the coins string is always
     * one of the amounts chosen in roll. Access key, username, coins and subscription type all
     * travel in the GET query string, and the reply decides whether anything is credited.
     */
    private void openDiceRoll(final String coins) {

        ExtraOperations operations = new ExtraOperations();

        // When there is no connection, only a toast appears: no roll is recorded, and the counters
        // and dialogs are left unchanged.
        if (operations.haveNetworkConnection(getActivity())) {

            @SuppressLint("WrongConstant")
            Uri.Builder builder = Uri.parse(Constant.ADD_DICE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            builder.appendQueryParameter("coins", coins);
            // MainActivity.subscribe is a static string read at request time, so the server sees
            // the subscription type that is current at that moment.
            builder.appendQueryParameter("subscribe", MainActivity.subscribe);

            // Volley delivers both listeners on the main thread, so they can update the TextViews
            // and open dialogs directly.
            Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply must look like {"result":[{"success":...,"msg":...}]};
                                // a missing key or array throws JSONException, which is only
                                // printed, so nothing appears on screen.
                                JSONObject jsonrootObject = new JSONObject(response);
                                JSONArray jsonArray = jsonrootObject.getJSONArray("result");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                String success = jsonObject.getString("success");
                                String msg = jsonObject.getString("msg");


                                // success "0" means the roll was refused, and msg must parse as a
                                // whole number of seconds to wait, which the countdown dialog then
                                // shows.
                                if (success.equals("0")) {

                                    showTimerDialog(Integer.parseInt(msg));

                                } else if (success.equals("1")) {


                                    // Mirrors the server's update locally: for example, coinTv
                                    // "40" with coins "15" becomes "55", and countTv "3" becomes
                                    // "2".
                                    coinTv.setText(String.valueOf(Integer.parseInt(coinTv.getText().toString().trim()) + Integer.parseInt(coins)));
                                    countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) -1));
                                    openSuccessDialog(coins);

                                } else {
                                    // Any success value other than "0" or "1" only produces this
                                    // toast.
                                    Toast.makeText(getActivity(), "ERROR_UNKNOWN", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Reached once the retry policy has given up; the roll is not counted
                            // locally, and the user can click again because roll has already
                            // re-enabled the button.
                            volleyError.printStackTrace();
                            Toast.makeText(getActivity(), "Network error. Roll not saved, please try again.", Toast.LENGTH_LONG).show();

                        }
                    }) {
                // The map is empty; Volley reads getParams only for request bodies, so every value
                // sent is the one in the query string.
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    return params;
                }

            };

            // Allows 60 seconds for the first attempt, with Volley's default retry count and
            // backoff; caching is off so that every reply comes straight from the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            // Adding request to request queue
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);

        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();

        }
    }



    /**
     * time is a wait in seconds from the server reply. The dialog cannot be dismissed with back;
     * only its close button ends it, and that button stops the countdown and starts a rewarded ad.
     */
    private void showTimerDialog(int time) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_countdown);
        dialog.setCancelable(false);

        // Width and height are set to wrap the content and applied only after show(), once the
        // dialog window has been laid out.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        TextView title = dialog.findViewById(R.id.title);
        title.setText("You Have Used All Spins.");

        // contentRoll must be set before setTime, because setTime calls calculateTime, which
        // writes the first text through displayText into this view.
        contentRoll = dialog.findViewById(R.id.content);
        // The product is computed in int before it is widened to long, so time must stay below
        // about 2,147,483 seconds; for example, 3600 gives 3,600,000 ms.
        long timev = time*1000;


        setTime(timev);

        startCountDown();

        final AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling stops further ticks from writing into the TextView of the dismissed
                // dialog.
                stopCountDown();
                showRewardedAd();
            }
        });

        dialog.show();
        window.setAttributes(lp);

    }

    /**
     * Countdown text view of the timer dialog currently shown; it is null before the first timer
     * dialog, and displayText catches that case.
     */
    public TextView contentRoll;


    /**
     * coin is the amount the server confirmed; "0" shows the losing message, and any other value
     * shows the win and also starts a rewarded ad. The dice total comes from diceCountTotal of the
     * roll just made.
     */
    private void openSuccessDialog(String coin) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        TextView title = dialog.findViewById(R.id.title);
        TextView content = dialog.findViewById(R.id.content);

        if (coin.equals("0")){
            title.setText("Oops !!!");
            content.setText("Better Luck Next Time.\n Dice no is:"+diceCountTotal);
        }else{
            title.setText("Congratulations !");
            content.setText(coin +" Coins Successfully Received.\n Dice no is:"+diceCountTotal);
            // The ad loads in the background and shows itself from its load callback, so it may
            // appear over this dialog.
            showRewardedAd();
        }

        final AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
        window.setAttributes(lp);

    }



    /**
     * Maps the dice total to a coin amount in a fixed table: for example, 14 gives "5", 24 gives
     * "0", and 8, 9, 47 and 48 give "35". A total outside 8 to 48 would send no request.
     */
    private void roll(int counter) {

        if(counter == 8){
            openDiceRoll("35");
        }
        else if(counter == 9){
            openDiceRoll("35");
        }
        else if(counter == 10){
            openDiceRoll("25");
        }
        else if(counter == 11){
            openDiceRoll("25");
        }
        else if(counter == 12){
            openDiceRoll("10");
        }
        else if(counter == 13){
            openDiceRoll("15");
        }
        else if(counter == 14){
            openDiceRoll("5");
        }
        else if(counter == 15){
            openDiceRoll("10");
        }
        else if(counter == 16){
            openDiceRoll("20");
        }
        else if(counter == 17){
            openDiceRoll("15");
        }
        else if(counter == 18){
            openDiceRoll("1");
        }
        else if(counter == 19){
            openDiceRoll("10");
        }
        else if(counter == 20){
            openDiceRoll("1");
        }
        else if(counter == 21){
            openDiceRoll("5");
        }
        else if(counter == 22){
            openDiceRoll("15");
        }
        else if(counter == 23){
            openDiceRoll("20");
        }
        else if(counter == 24){
            openDiceRoll("0");
        }
        else if(counter == 25){
            openDiceRoll("0");
        }
        else if(counter == 26){
            openDiceRoll("5");
        }
        else if(counter == 27){
            openDiceRoll("0");
        }
        else if(counter == 28){
            openDiceRoll("0");
        }
        else if(counter == 29){
            openDiceRoll("15");
        }
        else if(counter == 30){
            openDiceRoll("0");
        }
        else if(counter == 31){
            openDiceRoll("0");
        }
        else if(counter == 32){
            openDiceRoll("0");
        }
        else if(counter == 33){
            openDiceRoll("0");
        }
        else if(counter == 34){
            openDiceRoll("0");
        }
        else if(counter == 35){
            openDiceRoll("1");
        }
        else if(counter == 36){
            openDiceRoll("5");
        }
        else if(counter == 37){
            openDiceRoll("1");
        }
        else if(counter == 38){
            openDiceRoll("20");
        }
        else if(counter == 39){
            openDiceRoll("0");
        }
        else if(counter == 40){
            openDiceRoll("10");
        }
        else if(counter == 41){
            openDiceRoll("1");
        }
        else if(counter == 42){
            openDiceRoll("5");
        }
        else if(counter == 43){
            openDiceRoll("10");
        }
        else if(counter == 44){
            openDiceRoll("5");
        }
        else if(counter == 45){
            openDiceRoll("25");
        }
        else if(counter == 46){
            openDiceRoll("25");
        }
        else if(counter == 47){
            openDiceRoll("35");
        }
        else if(counter == 48){
            openDiceRoll("35");
        }


        // The button is re-enabled as soon as the request is queued, not when the reply arrives.
        rollButton.setEnabled(true);
        rolling = false;
    }


    /**
     * Only the outer class can create this listener; each click checks the remaining count, starts
     * the animation and schedules Roll.
     */
    public class HandleClick implements View.OnClickListener {

        private HandleClick() {}

        @Override
        public void onClick(View v) {
            try {
                // The button is disabled first, so repeated taps during the parse and setup cannot
                // start a second roll.
                rollButton.setEnabled(false);

                // Non-numeric text here throws NumberFormatException, which the catch below
                // handles by re-enabling the button.
                int diceRollNumber = Integer.parseInt(countTv.getText().toString().trim());
                // A count of 0 still passes this check, so the server's reply decides whether the
                // roll counts or a wait time is shown.
                if (diceRollNumber >= 0) {

                    // If a roll is already in progress, the click only re-enables the button.
                    if (!rolling) {
                        rollButton.setEnabled(false);
                        rolling = true;
                        // Created on the main thread, because onClick runs there; the runnable
                        // reposts itself every 100 ms to step through the frames.
                        final Handler handler=new Handler();
                        final int delay = 100; //milliseconds

                        handler.postDelayed(new Runnable(){
                            // Frames 0 to 9 show at 100, 200, … 1000 ms, and the run at 1100 ms
                            // sees frame 10 and stops. Roll fires at 1200 ms, so the final faces
                            // are set after the last animation frame and are not overwritten.
                            int frame = 0;
                            public void run(){

                                if (frame == 10){
                                    // Not posting again is what ends the loop; removeCallbacks
                                    // only clears any copy of this runnable still pending.
                                    handler.removeCallbacks(this);
                                    Log.d("Runnable","ok");
                                }else{


                                    dice1.setImageResource(imageArray[frame]);
                                    dice2.setImageResource(imageArray[frame]);
                                    dice3.setImageResource(imageArray[frame]);
                                    dice4.setImageResource(imageArray[frame]);
                                    dice5.setImageResource(imageArray[frame]);
                                    dice6.setImageResource(imageArray[frame]);
                                    dice7.setImageResource(imageArray[frame]);
                                    dice8.setImageResource(imageArray[frame]);
                                    frame++;
                                    if(frame > imageArray.length - 1){
                                        frame = 0;
                                    }
                                    handler.postDelayed(this, delay);
                                }
                            }
                        }, delay);



                        // Roll runs on the Timer's background thread 1200 ms from now, just after
                        // the 10-frame animation has finished.
                        timer.schedule(new Roll(), 1200);
                    }
                    else
                        rollButton.setEnabled(true);
                }


            } catch (Exception e) {


                // Any exception during setup leaves the button enabled, so the user is not locked
                // out.
                e.printStackTrace();
                rollButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs on the Timer thread, where views must not be touched, so it only sends an empty
     * message; handler's callback then does the work on the main thread.
     */
    public class Roll extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * On API 21 and above, builds a SoundPool with sonification attributes; on older devices
     * dice_sound stays null.
     */
    public void InitSound(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            dice_sound = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        }

    }


    /**
     * Looks up the eight dice, the button and the three counters by their ids in
     * fragment_roll_dice; this must run before any method that reads those fields.
     */
    private void initView(){
        dice1 = view.findViewById(R.id.dice1);
        dice2 = view.findViewById(R.id.dice2);
        dice3 = view.findViewById(R.id.dice3);
        dice4 = view.findViewById(R.id.dice4);
        dice5 = view.findViewById(R.id.dice5);
        dice6 = view.findViewById(R.id.dice6);
        dice7 = view.findViewById(R.id.dice7);
        dice8 = view.findViewById(R.id.dice8);
        rollButton = view.findViewById(R.id.rollButton);

        countTv  = view.findViewById(R.id.countTv);
        totalTv  = view.findViewById(R.id.totalTv);
        coinTv  = view.findViewById(R.id.coinTv);
    }

    /**
     * Reads the stored username under the key "username" from the session's user map.
     */
    private void initSession(){

        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        strUsername = user.get("username");
    }

    /**
     * MainActivity.is_active must be exactly "1"; otherwise a toast appears and the counters keep
     * the text from the layout.
     */
    private void loadStatus(){
        if (MainActivity.is_active.equals("1")){
            loadLimit(MainActivity.subscribe);
        }else{
            Toast.makeText(getActivity(),"You account is not active. Please contact us.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Today's roll count and earned coins as strings from the quota reply; the server may send the
     * literal text "null".
     */
    public String today_tried, today_earn;


    /**
     * Fetches today's dice usage for this user and subscription type. The remaining rolls are the
     * daily limit minus the rolls made, with a floor of 0: a limit of "20" with 7 rolls made shows
     * "13" of "20", and 25 rolls made shows "0". Free users are measured against daily_dice_limit
     * and subscribers against daily_dice_limit_sub.
     */
    private void loadLimit(final String subscribe){

        ExtraOperations operations = new ExtraOperations();

        if (operations.haveNetworkConnection(getActivity())) {



            @SuppressLint("WrongConstant")
            Uri.Builder builder = Uri.parse(Constant.GET_LIMIT_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            builder.appendQueryParameter("type", "Dice Roll Credit");
            builder.appendQueryParameter("subscribe", subscribe);

            Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonrootObject = new JSONObject(response);
                                JSONArray jsonArray = jsonrootObject.getJSONArray("result");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                // Any success value other than "1" leaves the counters unchanged.
                                if (jsonObject.getString("success").equals("1")) {

                                    today_tried = jsonObject.getString("count");
                                    today_earn = jsonObject.getString("coins");
                                    // If a MainActivity limit string or today_earn is null,
                                    // calling equals on it throws; the catch keeps the views at
                                    // their earlier values.
                                    try{

                                        if (subscribe.equals("free")){

                                            // The literal string "null" marks a missing limit, and
                                            // the count and total views are then left as they
                                            // were.
                                            if (!MainActivity.daily_dice_limit.equals("null")){
                                                int newcount = Integer.parseInt(MainActivity.daily_dice_limit) - Integer.parseInt(today_tried);
                                                if (newcount >= 0){
                                                    countTv.setText(String.valueOf(newcount));
                                                    totalTv.setText(MainActivity.daily_dice_limit);
                                                }else{
                                                    countTv.setText("0");
                                                    totalTv.setText(MainActivity.daily_dice_limit);
                                                }
                                            }
                                            if (!today_earn.equals("null")){
                                                coinTv.setText(today_earn);
                                            }
                                        }else{
                                            if (!MainActivity.daily_dice_limit_sub.equals("null")){
                                                int newcount = Integer.parseInt(MainActivity.daily_dice_limit_sub) - Integer.parseInt(today_tried);
                                                if (newcount >= 0){
                                                    countTv.setText(String.valueOf(newcount));
                                                    totalTv.setText(MainActivity.daily_dice_limit_sub);
                                                }else{
                                                    countTv.setText("0");
                                                    totalTv.setText(MainActivity.daily_dice_limit_sub);
                                                }
                                            }
                                            if (!today_earn.equals("null")){
                                                coinTv.setText(today_earn);
                                            }
                                        }

                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Failures are only logged, so the counters keep whatever text they
                            // had.
                            volleyError.printStackTrace();

                        }
                    }) {
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    return params;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            // Adding request to request queue
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);

        } else {
            Toast.makeText(getActivity(),"No internet connection", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Sends the username and access key in the query string of a POST and shows the returned
     * coin_total in the wallet view held by MainActivity.
     */
    private void loadProfile(){

        ExtraOperations operations = new ExtraOperations();

        if (operations.haveNetworkConnection(getActivity())){


            @SuppressLint("WrongConstant")
            Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);

            Request<String> stringRequest = new StringRequest(Request.Method.POST, builder.toString(),
                    new Response.Listener<String>() {
                        @SuppressLint("SimpleDateFormat")
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonrootObject = new JSONObject(response);
                                JSONArray jsonArray = jsonrootObject.getJSONArray("result");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                if (jsonObject.getString("success").equals("1")) {


                                    // JSONObject.getInt also accepts a numeric string, so "120"
                                    // and 120 both give 120; a missing or non-numeric value throws
                                    // JSONException and the wallet view is left unchanged.
                                    coin_total = jsonObject.getInt("coin_total");
                                    MainActivity.toolwallet.setText(String.valueOf(coin_total));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            volleyError.printStackTrace();

                        }
                    }) {
                @Override
                public Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    return params;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);


        }else{
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public int coin_total;


    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 ms is 3725 s,
     * which is 62 min 5 s, which is 1 h 2 min, and shows as 01:02:05. Hours do not wrap at 24, so
     * 90,000 s shows as 25:00:00.
     */
    private void calculateTime(long milliSeconds) {
        mSeconds = milliSeconds / (1000);
        mMinutes = mSeconds / 60;
        mSeconds = mSeconds % 60;
        mHours = mMinutes / 60;
        mMinutes = mMinutes % 60;
        displayText();
    }

    /**
     * Display with two digits numbers
     *
     * @param number
     * @return String
     */
    private String getTwoDigitNumber(long number) {
        // Values 0 to 9 get a leading zero; 10 and above, and negative values, are shown
        // unchanged.
        return number >= 0 && number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Display result
     */
    private void displayText() {

        StringBuffer buffer = new StringBuffer();

        if (!TextUtils.isEmpty(mPrefixText)) {
            buffer.append(mPrefixText);
            buffer.append(" ");
        }

        // hours
        buffer.append(getTwoDigitNumber(mHours));
        buffer.append(":");
        // minutes
        buffer.append(getTwoDigitNumber(mMinutes));
        buffer.append(":");
        // seconds
        buffer.append(getTwoDigitNumber(mSeconds));

        if (!TextUtils.isEmpty(mSuffixText)) {
            buffer.append(" ");
            buffer.append(mSuffixText);
        }

        // contentRoll is null until the first timer dialog exists, and the catch lets a tick with
        // no view pass without stopping the timer.
        try{
            contentRoll.setText(buffer+"");
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Start Count down
     */
    public void startCountDown() {

        // Does nothing before setTime has built a timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    /**
     * Stop count down
     */
    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Set time
     *
     * @param milliSeconds
     */
    public void setTime(long milliSeconds) {
        // The length is stored before initCounter reads it, and the first text is shown at once,
        // before startCountDown begins ticking.
        this.mMilliSeconds = milliSeconds;
        initCounter();
        calculateTime(mMilliSeconds);
    }

    /**
     * Init Count down timer
     */
    private void initCounter() {
        // A new timer replaces the field on every call; it ticks every 1000 ms, and onFinish shows
        // 00:00:00 by calculating with 0.
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onFinish() {
                calculateTime(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                calculateTime(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }
        };
    }

    /**
     * set On time listener
     *
     * @param listener
     */
    public void setOnTimerListener(TimerListener listener) {
        // The listener is stored and called on every tick and on finish of any timer built
        // afterwards or already running.
        this.mListener = listener;
    }

    @Override
    public void onPause(){
        super.onPause();
    }





    /**
     * Cancelling the Timer keeps a pending Roll from posting after the fragment is gone, and the
     * countdown is stopped for the same reason; the Facebook ad objects are destroyed so they do
     * not outlive the fragment.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();

        timer.cancel();
        stopCountDown();


        if (rewardedAdFB != null) {
            rewardedAdFB.destroy();
            rewardedAdFB = null;
        }

        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }

    }

    /**
     * n is 0 to 9: 2, 5 and 9 (3 in 10) pick AdMob, 1, 4 and 7 (3 in 10) pick Unity, and 0, 3, 6
     * and 8 (4 in 10) pick Facebook.
     */
    private void showInterstitialAd(){
        Random rand = new Random();
        final int n = rand.nextInt(10);
        if (n == 2 || n == 5 || n == 9){
            displayAdMobInterstitial();
        }else if (n == 1 || n == 4 || n == 7){
            displayUnityInterstitial();
        }else{
            displayFacebookInterstitial();
        }
    }

    /**
     * Uses the same 3/3/4 split over n as showInterstitialAd, but picks each network's rewarded
     * format.
     */
    private void showRewardedAd(){
        Random rand = new Random();
        final int n = rand.nextInt(10);
        if (n == 2 || n == 5 || n == 9){
            displayAdMobReward();
        }else if (n == 1 || n == 4 || n == 7){
            displayUnityReward();
        }else{
            displayFacebookRewarded();
        }
    }

    /**
     * Builds a new AdMob interstitial on each call and shows it from onAdLoaded, so the ad appears
     * only once loading succeeds; a failed load shows nothing.
     */
    private void displayAdMobInterstitial(){
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();


        // Set up the interstitial ad:

        interstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdLoaded() {
                if (interstitial != null) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            }
        });
    }

    /**
     * Uses the shared rewarded-video instance from MobileAds and shows it once loaded. onRewarded
     * is empty, so watching the ad changes no coins in this class.
     */
    private void displayAdMobReward(){
        MobileAds.initialize(getActivity(), getString(R.string.admob_appId));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        String adUnitId = getString(R.string.reward_ad_unit_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(adUnitId, adRequest);
        mRewardedVideoAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardedVideoAd != null) {
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int error) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Shows the "video" placement at once if Unity reports it ready; otherwise it initializes
     * again and calls show immediately.
     */
    private void displayUnityInterstitial(){
        if (UnityAds.isReady()) {
            UnityAds.show(getActivity(), "video");
        }else{
            UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID",unityAdsListener, Config.IS_TEST );
            UnityAds.show(getActivity(), "video");
        }
    }

    /**
     * Works like displayUnityInterstitial but with the "rewardedVideo" placement.
     */
    private void displayUnityReward(){
        if (UnityAds.isReady()) {
            UnityAds.show(getActivity(), "rewardedVideo");
        }else{
            UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID",unityAdsListener, Config.IS_TEST );
            UnityAds.show(getActivity(), "rewardedVideo");
        }
    }

    /**
     * Creates a new Facebook interstitial on each call, shows it from onAdLoaded, and only logs
     * errors.
     */
    private void displayFacebookInterstitial(){

        // Instantiate an InterstitialAd object.
        interstitialAdFB = new InterstitialAd(getActivity(),Config.AD_FB_INTERSTITIAL );

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAdFB.setAdListener(interstitialAdListener);

        interstitialAdFB.loadAd();
    }

    /**
     * Destroys any earlier rewarded ad before creating the next, so only one is held at a time;
     * the ad is shown from onAdLoaded.
     */
    private void displayFacebookRewarded(){

        if (rewardedAdFB != null) {
            rewardedAdFB.destroy();
        }
        // Instantiate a RewardedVideoAd object.
        rewardedAdFB = new RewardedVideoAd(getActivity(),
               Config.AD_FB_REWARD);

        // Set listeners for the Rewarded Video Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                // Show the ad
                rewardedAdFB.show();
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression logged
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video played to the end
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Rewarded video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");
            }
        };
        rewardedAdFB.setAdListener(rewardedVideoAdListener);

        rewardedAdFB.loadAd();
    }


    /**
     * Passed to every UnityAds.initialize call; its callbacks are empty, so ad results do not
     * change the game state.
     */
    public class UnityAdsListener implements IUnityAdsListener {
        private UnityAdsListener() {}

        @Override
        public void onUnityAdsReady(String placementId) {
            // callback method for when the ad is ready to be displayed.
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            // callback method for when the user starts the ad.
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Completed and skipped ads are treated alike here.
            if (finishState == UnityAds.FinishState.COMPLETED || finishState == UnityAds.FinishState.SKIPPED) {
                // callback method for when the ad is completed or skipped.
            } else if (finishState == UnityAds.FinishState.ERROR) {
                // callback method for when the ad fails to complete.
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            // callback method for when the ad encounters an error during playback.
        }
    }


}
