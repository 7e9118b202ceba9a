/*
 * Starts the app: on create it fetches the signed-in user's profile from PROFILE_URL through the
 * shared Volley queue, keeps the subscription status, active flag and both daily dice limits in
 * static fields, and only then places RollDiceFragment in the container. Until an answer with
 * success "1" arrives, the container stays empty; any other answer, a parse failure or a network
 * error leaves it empty.
 */
package com.lorvatix.selfearn.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lorvatix.selfearn.R;
import com.lorvatix.selfearn.common.Config;
import com.lorvatix.selfearn.common.Constant;
import com.lorvatix.selfearn.fragment.RollDiceFragment;
import com.lorvatix.selfearn.session.SessionManager;
import com.lorvatix.selfearn.utility.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Copied as strings from the profile answer just before the fragment is created, so they are
     * filled by the time it starts; null until then.
     */
    public static String subscribe, is_active, daily_dice_limit, daily_dice_limit_sub;
    /**
     * Static, so code outside this activity can set the wallet text; it points at the view of the
     * most recently created MainActivity.
     */
    public static TextView toolwallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolwallet = findViewById(R.id.toolwallet);
        loadUser();
    }

    // Loads the signed-in user's status, then shows the Dice Roll screen
    private void loadUser() {
        Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", new SessionManager(this).getUserDetails().get(SessionManager.KEY_USERNAME));

        // Parameters travel in the URL query string, so the POST body is empty.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first element of "result" is read; a missing key or an
                            // empty array throws JSONException, and nothing is shown.
                            JSONObject jsonObject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                            if (jsonObject.getString("success").equals("1")) {
                                subscribe = jsonObject.getString("subscribe");
                                is_active = jsonObject.getString("is_active");
                                daily_dice_limit = jsonObject.getString("daily_dice_limit");
                                daily_dice_limit_sub = jsonObject.getString("daily_dice_limit_sub");
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.container, new RollDiceFragment()).commit();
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
                });
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(stringRequest);
    }
}
