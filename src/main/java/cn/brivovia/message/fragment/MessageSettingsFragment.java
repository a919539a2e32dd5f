/*
 * Lets the user turn notification display on or off with one checkbox bound to the preference
 * pref_receive_notifications in AppEnvironment's store. The view is built once. The box starts
 * from the stored value, which defaults to true, and every toggle writes the new value back at
 * once.
 */
package cn.brivovia.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import com.aligame.gamemanager.supreme.R;

/**
 * The message centre's settings: whether the push service shows its notices
 * ("pref_receive_notifications", on by default; the service reads it at each command).
 */
public class MessageSettingsFragment extends BrivoviaBizFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_settings, container, false);
            findViewById(R.id.btnHeaderBarBack).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.message_settings_title);
            CheckBox receive = findViewById(R.id.cb_receive_notifications);
            // The stored value is applied before the listener is attached, so setting it does not
            // trigger a write.
            receive.setChecked(AppEnvironment.getInstance().getPreferences().getBoolean("pref_receive_notifications", true));
            receive.setOnCheckedChangeListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each change is written immediately; nothing is saved when the screen closes.
        AppEnvironment.getInstance().getPreferences().putBoolean("pref_receive_notifications", isChecked);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes this fragment.
        if (v.getId() == R.id.btnHeaderBarBack) {
            closeFragment();
        }
    }
}
