/*
 * Rewrites a package-install Intent according to a rule list read as JSON from dynamic config,
 * using the first entry whose brand matches the device and whose apiLevel is at or below the
 * running SDK. The constructor loads the rule once, and wrapIntent consults it on each call. With
 * no parent extra key, the item's action, flags and extras are applied to the original intent in
 * place. Otherwise, if the parent action resolves to an activity, the edited intent is nested as
 * an extra inside a new parent intent, which is returned instead.
 */
package cn.brivovia.gamemanager.install.hijack;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.install.hijack.rule.HijackRule;
import cn.brivovia.gamemanager.install.stat.InstallStatReporter;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.stat.log.StatLogger;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 防劫持安装Intent包装类
 */
public final class HijackIntentWrapper {

    boolean debugEnabled = StatLogger.isDebug();

    /**
     * Replaced only by a non-null parse result, so this default stays when the config value is
     * null, fails to parse, or parses to null.
     */
    private HijackRule rule = new HijackRule();

    FileHasher checker;

    public HijackIntentWrapper() {

        String jsonRule = DynamicConfigCenter.getInstance().getString("module_base_key_anti_hij_jsn_lst");
        if (jsonRule != null) {
            try {
                HijackRule parsed = JSON.parseObject(jsonRule, HijackRule.class);
                if (parsed != null) {
                    rule = parsed;
                }
            } catch (Exception e) {
                // empty
            }
        }
    }

    public final Intent wrapIntent(Intent originalIntent, final String packageName) {
        HijackRule.HijackItem matchedItem = findMatchingItem();
        if (matchedItem != null) {
            if (debugEnabled) {
                StatLogger.debug("##### Hijack >>  process install intent");
            }
            // Reported for any matched item, even when the parent action later fails to resolve
            // and the intent is returned untouched.
            InstallStatReporter.reportStarEvent(3, packageName);
            if (TextUtils.isEmpty(matchedItem.parentExtraKey)) {
                // 无Parent
                applyItem(originalIntent, matchedItem.action, matchedItem.flags, matchedItem.extras);
            } else if (!TextUtils.isEmpty(matchedItem.parentExtraKey)) {
                Intent parentIntent = new Intent(matchedItem.parentAction);
                // If no activity handles the parent action, neither intent is modified and the
                // original is returned as given.
                if (parentIntent.resolveActivity(BrivoViaClientApplication.getInstance().getPackageManager()) != null) {
                    applyItem(originalIntent, matchedItem.action, matchedItem.flags, matchedItem.extras);
                    applyItem(parentIntent, null, matchedItem.parentFlags, matchedItem.parentExtras);
                    // Nested only after applyItem, so the embedded intent already carries the
                    // item's action, flags and extras.
                    parentIntent.putExtra(matchedItem.parentExtraKey, originalIntent);
                    originalIntent = parentIntent;
                }
            }
        }

        return originalIntent;
    }

    public HijackRule.HijackItem findMatchingItem() {
        if (rule.switcher && rule.items != null) {
            for (int i = 0, size = rule.items.size(); i < size; i++) {
                HijackRule.HijackItem item = rule.items.get(i);
                // Brand is compared case-insensitively and list order decides, e.g. an apiLevel of
                // 24 matches SDK 26 but not SDK 23.
                if (android.os.Build.BRAND.toLowerCase().equals(item.brand.toLowerCase()) && Build.VERSION.SDK_INT >= item.apiLevel) {
                    return item;
                }
            }
        }
        return null;
    }

    private static void applyItem(Intent targetIntent, String action, int flags, Map<String, String> extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                targetIntent.putExtra(key, extras.get(key));
            }
        }
        // Zero or negative flags are skipped; addFlags ORs the value into the intent's existing
        // flags.
        if (flags > 0) {
            targetIntent.addFlags(flags);
        }
        // The parent is passed a null action here, so it keeps the action it was constructed with.
        if (!TextUtils.isEmpty(action)) {
            targetIntent.setAction(action);
        }
    }
}
