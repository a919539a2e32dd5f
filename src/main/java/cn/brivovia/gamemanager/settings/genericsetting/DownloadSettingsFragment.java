/*
 * Builds the download settings page once, while rootView is null, and writes every change straight
 * to the shared preferences. The radio group picks between the internal and external paths
 * StoragePathHelper reports, saves the chosen path under PREF_DOWNLOAD_PATH and updates the path
 * label. Two check boxes save "auto_install" and "is_show_wifi_tips_dialog". Each listener is
 * attached only after its control has been set from the stored state, so filling in the page never
 * writes anything back.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.storage.StoragePathHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;

import com.aligame.gamemanager.supreme.R;

/**
 * The download settings: where game packages are downloaded to (the built-in storage or a card,
 * when one is mounted), whether a finished download is installed at once, and whether to ask
 * before downloading without Wi-Fi.
 */
@StatName(value = "下载设置界面")
public class DownloadSettingsFragment extends BrivoviaBizFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private SimpleDataStorage preferences;
    private String internalPath;
    private String externalPath;
    private TextView pathView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_download, container, false);
            preferences = AppEnvironment.getInstance().getPreferences();
            findViewById(R.id.btnHeaderBarBack).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.settings_download_title);

            internalPath = StoragePathHelper.getAvailablePath(getContext(), false);
            externalPath = StoragePathHelper.getAvailablePath(getContext(), true);
            RadioButton internal = findViewById(R.id.rb_download_internal);
            RadioButton external = findViewById(R.id.rb_download_external);
            // A location with no path, for example when no card is mounted, stays visible but
            // cannot be chosen.
            internal.setEnabled(internalPath != null);
            external.setEnabled(externalPath != null);
            String[] location = StoragePathHelper.getCurrentLocation(getContext());
            RadioGroup group = findViewById(R.id.rg_download_location);
            // A location[0] of "1" checks the external button and any other value checks the
            // internal one; a null location leaves both unchecked.
            if (location != null) {
                group.check("1".equals(location[0]) ? R.id.rb_download_external : R.id.rb_download_internal);
            }
            // Attached after check, so the initial selection does not call onCheckedChanged and
            // save a path.
            group.setOnCheckedChangeListener(this);
            pathView = findViewById(R.id.tv_download_path);
            pathView.setText(StoragePathHelper.getDownloadPath(getContext()));

            CheckBox autoInstall = findViewById(R.id.cb_auto_install);
            // Both options are on when they have never been saved.
            autoInstall.setChecked(preferences.getBoolean("auto_install", true));
            autoInstall.setOnCheckedChangeListener(this);
            CheckBox wifiTips = findViewById(R.id.cb_wifi_tips);
            wifiTips.setChecked(preferences.getBoolean("is_show_wifi_tips_dialog", true));
            wifiTips.setOnCheckedChangeListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The radio group calls this overload and the check boxes call the CompoundButton one below;
     * only the parameter types tell them apart.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String path = checkedId == R.id.rb_download_external ? externalPath : internalPath;
        // An empty or null path, which belongs to a disabled choice, is ignored, so the stored
        // path and the label keep their previous values.
        if (!TextUtils.isEmpty(path)) {
            preferences.putString(StoragePathHelper.PREF_DOWNLOAD_PATH, path);
            pathView.setText(path);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the two known check boxes are handled; a change on any other compound button is
        // ignored.
        if (button.getId() == R.id.cb_auto_install) {
            preferences.putBoolean("auto_install", isChecked);
        } else if (button.getId() == R.id.cb_wifi_tips) {
            preferences.putBoolean("is_show_wifi_tips_dialog", isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnHeaderBarBack) {
            closeFragment();
        }
    }
}
