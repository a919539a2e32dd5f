/*
 * Builds a large developer settings screen. On the first onCreateView it loads host option arrays
 * from resources, fills each edit box from stored preferences with a resource default, and
 * attaches a separate listener object, built with this page and the views it needs, to each
 * button, radio group and spinner. Fields are package-visible and the static helpers take the page
 * as their first argument, so listeners in this package can reach them. The page also handles the
 * network-state notification to refresh its network label, and keeps the hosting activity in a
 * static field.
 */
package cn.brivovia.gamemanager.settings.test;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.browser.proxy.U3ProxySwitch;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.maso.MasoEnvironment;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataStorage;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.ParseUtil;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.web.bridge.log.H5LogConfig;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

/**
 * 测试页面
 */
@RegisterNotifications(value = "base_biz_network_state_changed")
@StatName(value = "测试设置页面")
public class TestPage extends BrivoviaBizFragment implements View.OnClickListener {

  /**
   * Display names for the host radio buttons; indexes 0 to 3 are read below, so the array needs at
   * least four entries.
   */
  private String[] apiHostNames;

  /**
   * Assigned from getActivity() when the view is first built; being static, it holds the activity
   * of the most recently built page.
   */
  static Activity activity;

  /**
   * Each flag starts true and is only set false by its matching clearPendingReset helper.
   */
  boolean pendingReset1 = true;
  boolean pendingReset2 = true;
  boolean pendingReset3 = true;
  boolean pendingReset4 = true;

  /**
   * Option values for each host setting; index 1 is the default for most edit boxes, so these
   * arrays need at least two entries.
   */
  String[] apiHostValues;
  String[] accountHostValues;
  String[] snsHostValues;
  String[] imbizHostValues;
  String[] dsAddrValues;
  String[] dsPortValues;
  String[] pubAccountValues;

  String[] guildHostValues;
  String[] bxBizHostValues;

  /**
   * Assigned first in onCreateView, before any of the preference reads that use it.
   */
  SimpleDataStorage dataStorage;

  /**
   * The page argument is not used. The object is stored as its JSON text, and a null object stores
   * null under the same key that loadH5RemoteUrlHost reads.
   */
  static void saveH5RemoteUrlHost(TestPage page, JSONObject object) {
    AppEnvironment.getInstance().getPreferences()
        .putString("prefs_key_h5_remote_url_host", object != null ? object.toString() : null);
  }

  // 传入的值不参与，标记总是被清除
  static boolean clearPendingReset1(TestPage page, boolean value) {
    page.pendingReset1 = false;
    // The result is false whatever the input, so a caller using the return value always gets
    // false.
    return false;
  }

  static boolean clearPendingReset2(TestPage page, boolean value) {
    page.pendingReset2 = false;
    return false;
  }

  static boolean clearPendingReset3(TestPage page, boolean value) {
    page.pendingReset3 = false;
    return false;
  }

  static boolean clearPendingReset4(TestPage page, boolean value) {
    page.pendingReset4 = false;
    return false;
  }

  // 查找popstar进程的pid，未运行时返回10086111
  static int findPopstarPid(TestPage page) {
    int pid;
    for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) page.context
        .getSystemService("activity")).getRunningAppProcesses()) {
      pid = info.pid;
      // The name match is exact and case-sensitive, so a process name with a suffix such as
      // ":remote" does not match.
      if (info.processName.equals("com.wpd.game.popstar")) {
        return pid;
      }
    }
    // pid held each visited process's id during the loop; reaching this line means none matched,
    // so the sentinel replaces it.
    pid = 10086111;
    return pid;
  }

  /**
   * Reads the text saved by saveH5RemoteUrlHost and returns a new empty JSONObject when
   * CommonUtil.toJsonObject yields null, so callers always get an object.
   */
  static JSONObject loadH5RemoteUrlHost(TestPage page) {
    JSONObject object = CommonUtil.toJsonObject(AppEnvironment.getInstance().getPreferences()
        .getString("prefs_key_h5_remote_url_host", null));
    return object == null ? new JSONObject() : object;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Everything below runs only while rootView is unset; later calls reuse the views and
    // listeners already attached.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.settings_test, container, false);

      this.dataStorage = AppEnvironment.getInstance().getPreferences();
      this.apiHostValues = this.context.getResources().getStringArray(R.array.api_host_list_values);
      this.apiHostNames = this.context.getResources().getStringArray(R.array.api_host_list_names);
      this.accountHostValues = this.context.getResources().getStringArray(
          R.array.account_host_list_values);
      this.guildHostValues = this.context.getResources().getStringArray(
          R.array.guild_api_host_list_values);
      this.snsHostValues = this.context.getResources().getStringArray(R.array.sns_api_host_list_values);
      this.imbizHostValues = this.context.getResources().getStringArray(R.array.imbiz_api_host_list_values);
      this.dsAddrValues = this.context.getResources().getStringArray(R.array.dsAddr_api_host_list_values);
      this.dsPortValues = this.context.getResources().getStringArray(R.array.dsPort_api_host_list_values);
      this.pubAccountValues = this.context.getResources().getStringArray(R.array.pubAccount_api_host_list_values);
      this.bxBizHostValues = this.context.getResources().getStringArray(R.array.bx_biz_api_host_list_values);

      // Needs the inflated rootView, because refreshNetworkState finds tvNetwork through
      // findViewById.
      refreshNetworkState();

      // 顶部条
      ((RelativeLayout) findViewById(R.id.top_bar_linearlayout)).findViewById(R.id.btnHeaderBarBack)
          .setOnClickListener(this);

      // The stored zip URL wins; the fixed URL is shown only when nothing is saved under the key.
      String zipUrl = this.dataStorage.getString("key_h5_html_zip_url",
          "http://h5zip.example/files/html-dev-4.2.9.0-740.zip");
      EditText et = (EditText) findViewById(R.id.editH5ZipUrl);
      et.setText(zipUrl);
      // The listener gets the edit box itself, so it can read the text as it stands at click time.
      findViewById(R.id.btnUpgradeH5Zip).setOnClickListener(new UpgradeH5ZipListener(this, et));

      // Indexes 0 and 1 of both arrays are read below, so each needs at least two entries.
      String[] productUrls = this.context.getResources().getStringArray(R.array.h5_url_host_product_values);
      String[] testUrls = this.context.getResources().getStringArray(R.array.h5_url_host_test_values);

      // h5Host替换
      et = (EditText) findViewById(R.id.editText_h5_pattern1);
      EditText et1 = (EditText) findViewById(R.id.editText_h5_replace1);
      et.setText(productUrls[0]);
      et1.setText(testUrls[0]);
      findViewById(R.id.btn_replace1).setOnClickListener(
          new ReplacePattern1Listener(this, et, et1));
      findViewById(R.id.btn_reuse1).setOnClickListener(new ReusePattern1Listener(this, et));

      EditText et2 = (EditText) findViewById(R.id.editText_h5_pattern2);
      EditText et3 = (EditText) findViewById(R.id.editText_h5_replace2);
      et2.setText(productUrls[1]);
      et3.setText(testUrls[1]);
      findViewById(R.id.btn_replace2).setOnClickListener(
          new ReplacePattern2Listener(this, et2, et3));
      findViewById(R.id.btn_reuse2).setOnClickListener(new ReusePattern2Listener(this, et2));

      RadioGroup rg1 = (RadioGroup) findViewById(R.id.radiogroup1);
      RadioGroup rg2 = (RadioGroup) findViewById(R.id.radiogroup2);
      RadioGroup rg3 = (RadioGroup) findViewById(R.id.account_radiogroup);
      RadioGroup rg4 = (RadioGroup) findViewById(R.id.guild_radio_group);
      RadioGroup rg5 = (RadioGroup) findViewById(R.id.sns_radio_group);
      RadioGroup rg6 = (RadioGroup) findViewById(R.id.dsPort_radio_group);
      Spinner sp1 = (Spinner) findViewById(R.id.imbiz_spinner);
      Spinner sp2 = (Spinner) findViewById(R.id.dsAddr_spinner);
      Spinner sp3 = (Spinner) findViewById(R.id.pubAccount_spinner);
      Spinner sp4 = (Spinner) findViewById(R.id.bx_biz_spinner);

      RadioButton rb = (RadioButton) findViewById(R.id.radiobutton1);
      RadioButton rb1 = (RadioButton) findViewById(R.id.h5_radio1);
      RadioButton rb2 = (RadioButton) findViewById(R.id.account_radio1);
      RadioButton rb3 = (RadioButton) findViewById(R.id.guild_radio1);
      RadioButton rb4 = (RadioButton) findViewById(R.id.sns_radio1);
      RadioButton rb5 = (RadioButton) findViewById(R.id.dsPort_radio1);

      // In every group the first three buttons use names 0 to 2; the fourth shows apiHostNames[3]
      // only in radiogroup1 and the "other" string in the rest.
      rb.setText(this.apiHostNames[0]);
      rb1.setText(this.apiHostNames[0]);
      rb2.setText(this.apiHostNames[0]);
      rb3.setText(this.apiHostNames[0]);
      rb4.setText(this.apiHostNames[0]);
      rb5.setText(this.apiHostNames[0]);

      RadioButton rb6 = (RadioButton) findViewById(R.id.radiobutton2);
      RadioButton rb7 = (RadioButton) findViewById(R.id.h5_radio2);
      RadioButton rb8 = (RadioButton) findViewById(R.id.account_radio2);
      RadioButton rb9 = (RadioButton) findViewById(R.id.guild_radio2);
      RadioButton rb10 = (RadioButton) findViewById(R.id.sns_radio2);
      RadioButton rb11 = (RadioButton) findViewById(R.id.dsPort_radio2);

      rb6.setText(this.apiHostNames[1]);
      rb7.setText(this.apiHostNames[1]);
      rb8.setText(this.apiHostNames[1]);
      rb9.setText(this.apiHostNames[1]);
      rb10.setText(this.apiHostNames[1]);
      rb11.setText(this.apiHostNames[1]);

      RadioButton rb12 = (RadioButton) findViewById(R.id.radiobutton3);
      RadioButton rb13 = (RadioButton) findViewById(R.id.h5_radio3);
      RadioButton rb14 = (RadioButton) findViewById(R.id.account_radio3);
      RadioButton rb15 = (RadioButton) findViewById(R.id.guild_radio3);
      RadioButton rb16 = (RadioButton) findViewById(R.id.sns_radio3);
      RadioButton rb17 = (RadioButton) findViewById(R.id.dsPort_radio3);

      rb12.setText(this.apiHostNames[2]);
      rb13.setText(this.apiHostNames[2]);
      rb14.setText(this.apiHostNames[2]);
      rb15.setText(this.apiHostNames[2]);
      rb16.setText(this.apiHostNames[2]);
      rb17.setText(this.apiHostNames[2]);

      RadioButton rb18 = (RadioButton) findViewById(R.id.radiobutton4);
      RadioButton rb19 = (RadioButton) findViewById(R.id.h5_radio4);
      RadioButton rb20 = (RadioButton) findViewById(R.id.account_radio4);
      RadioButton rb21 = (RadioButton) findViewById(R.id.guild_radio4);
      RadioButton rb22 = (RadioButton) findViewById(R.id.sns_radio4);
      RadioButton rb23 = (RadioButton) findViewById(R.id.dsPort_radio4);

      rb18.setText(this.apiHostNames[3]);
      rb19.setText(R.string.other);
      rb20.setText(R.string.other);
      rb21.setText(R.string.other);
      rb22.setText(R.string.other);
      rb23.setText(R.string.other);

      // HostRadioListener receives edt, edt2, edt3, edt4, edt7, edt1 (main, account, guild, SNS,
      // ds port, H5), which is not the order of rg1 to rg6 (main, H5, account, guild, SNS, ds
      // port).
      EditText edt = (EditText) findViewById(R.id.editText1);
      EditText edt1 = (EditText) findViewById(R.id.h5_edit);
      EditText edt2 = (EditText) findViewById(R.id.account_edit);
      EditText edt3 = (EditText) findViewById(R.id.guild_edit);
      EditText edt4 = (EditText) findViewById(R.id.sns_edit);
      EditText edt5 = (EditText) findViewById(R.id.et_im_biz);
      EditText edt6 = (EditText) findViewById(R.id.et_ds_addr);
      EditText edt7 = (EditText) findViewById(R.id.et_ds_port);
      EditText edt8 = (EditText) findViewById(R.id.et_public_account);
      EditText edt9 = (EditText) findViewById(R.id.et_bx_biz);
      //将光标移动到结尾
      moveCursorToEnd(edt);
      //设置单选监听器
      HostRadioListener radioListener = new HostRadioListener(this, edt, edt2, edt3, edt4, edt7,
          edt1);
      //spinner 监听器
      HostSpinnerListener spinnerListener = new HostSpinnerListener(this, edt5, edt6, edt8, edt9);
      //放置单选监听器
      rg1.setOnCheckedChangeListener(radioListener);
      // All six groups share one radioListener; RadioGroup passes the group to each change
      // callback, so a single instance can serve them all.
      rg2.setOnCheckedChangeListener(radioListener);
      rg3.setOnCheckedChangeListener(radioListener);
      rg4.setOnCheckedChangeListener(radioListener);
      rg5.setOnCheckedChangeListener(radioListener);
      rg6.setOnCheckedChangeListener(radioListener);
      // 放置spinner监听器
      sp1.setOnItemSelectedListener(spinnerListener);
      // The four spinners share spinnerListener, whose edit boxes were passed as IM biz, ds
      // address, public account and bx biz, the same order as sp1 to sp4.
      sp2.setOnItemSelectedListener(spinnerListener);
      sp3.setOnItemSelectedListener(spinnerListener);
      sp4.setOnItemSelectedListener(spinnerListener);

      // API host
      edt.setText(this.dataStorage.getString("pref_setting_client_api_host", apiHostValues[1]));
      // H5 API host
      edt1.setText(this.dataStorage.getString("pref_setting_client_h5_api_host", apiHostValues[1]));

      ((Button) findViewById(R.id.btn1)).setOnClickListener(new ApplyApiHostListener(this, edt));
      // The H5 box above also falls back to apiHostValues[1], not to an H5-specific array.
      findViewById(R.id.h5_btn).setOnClickListener(new ApplyH5HostListener(this, edt1));

      // 账户系统host
      edt2.setText(this.dataStorage.getString("pref_setting_client_account_api_host", accountHostValues[1]));
      // 账户系统new Host
      findViewById(R.id.account_btn).setOnClickListener(new ApplyAccountHostListener(this, edt2));

      // 公会系统host
      edt3.setText(this.dataStorage.getString("pref_setting_client_guild_api_host", guildHostValues[1]));
      // 公会系统new Host
      findViewById(R.id.guild_btn).setOnClickListener(new ApplyGuildHostListener(this, edt3));

      //互动SNS系统host
      edt4.setText(this.dataStorage.getString("pref_setting_client_sns_api_host", snsHostValues[1]));
      //互动SNS系统 new Host
      findViewById(R.id.sns_btn).setOnClickListener(new ApplySnsHostListener(this, edt4));

      edt5.setText(this.dataStorage.getString("pref_setting_client_im_biz_api_host", imbizHostValues[1]));
      findViewById(R.id.btn_im_biz).setOnClickListener(new ApplyImbizHostListener(this, edt5));

      // Unlike the other hosts, the bx biz box defaults to index 0 of its array, so that array
      // needs only one entry.
      edt9.setText(this.dataStorage.getString("pref_setting_client_bx_biz_api_host", bxBizHostValues[0]));
      // This listener is given both the IM biz box edt5 and the bx biz box edt9.
      findViewById(R.id.btn_bx_biz).setOnClickListener(new ApplyBxBizHostListener(this, edt5, edt9));

      edt6.setText(this.dataStorage.getString("pref_setting_client_ds_api_host", dsAddrValues[1]));
      findViewById(R.id.btn_ds_chat).setOnClickListener(new ApplyDsAddrListener(this, edt6));

      edt7.setText(this.dataStorage.getString("pref_setting_client_ds_port_api_host", dsPortValues[1]));
      findViewById(R.id.btn_ds_port).setOnClickListener(new ApplyDsPortListener(this, edt7));

      edt8.setText(this.dataStorage.getString("pref_setting_client_public_account_biz_api_host", pubAccountValues[1]));
      findViewById(R.id.btn_public_account).setOnClickListener(new ApplyPublicAccountListener(this, edt8));

      // 统计上传时间限制设置
      EditText interval = (EditText) findViewById(R.id.editText2);
      // Boxed only to pass as the default; the stored "setting_state_time" value is shown when
      // present.
      Integer statInterval = this.context.getResources().getInteger(R.integer.send_stat_interval);
      interval.setText("" + this.dataStorage.getInt("setting_state_time", statInterval.intValue()));
      moveCursorToEnd(interval);
      ((Button) findViewById(R.id.btn2)).setOnClickListener(new ApplyStatIntervalListener(this, interval));

      // 通知获取时间限制设置
      interval = (EditText) findViewById(R.id.editText3);
      // The integer resource is widened to long because this setting is read with getLong under
      // the push service's key.
      long noti = Integer.valueOf(this.context.getResources().getInteger(R.integer.notifications_interval))
          .longValue();
      interval.setText("" + this.dataStorage.getLong(NotificationsPushService.PREF_KEY_NOTIFICATION_PUSH_INTERVAL, noti));
      moveCursorToEnd(interval);
      ((Button) findViewById(R.id.btn3)).setOnClickListener(new ApplyNotifyIntervalListener(this, interval));

      EditText editAlarm = (EditText) findViewById(R.id.et_alarm_reset);
      // 5 * 60 * 1000 gives 300000, so the box shows "300000"; ResetAlarmListener is built with
      // the page alone, not with this box.
      editAlarm.setText("" + 5 * 60 * 1000); // 默认5分钟
      moveCursorToEnd(editAlarm);
      ((Button) findViewById(R.id.btn_alarm_reset)).setOnClickListener(new ResetAlarmListener(this));

      ((LinearLayout) findViewById(R.id.ly4)).setOnClickListener(new Ly4ClickListener(this));
      // 一键退出
      ((LinearLayout) findViewById(R.id.lvEixt)).setOnClickListener(new ExitClickListener(this));
      // 显示基础信息
      ((LinearLayout) findViewById(R.id.lyShowInfo)).setOnClickListener(new ShowInfoClickListener(this));
      // 注入功能
      ((LinearLayout) findViewById(R.id.lvInject)).setOnClickListener(new InjectClickListener(this));
      // 退出登录
      ((LinearLayout) findViewById(R.id.lyShowAccountLogout)).setOnClickListener(new LogoutClickListener(this));
      // sid 置为过期
      findViewById(R.id.btn_sid_expired).setOnClickListener(new ExpireSidClickListener(this));

      // 添加RemoteNotification
      findViewById(R.id.tvAddRemoteNotification).setOnClickListener(
          new AddRemoteNotificationListener(this));
      // 添加CommonNotification
      findViewById(R.id.tvAddCommonNotification).setOnClickListener(
          new AddCommonNotificationListener(this));
      // 跳转到指定name的page
      final EditText jumpPageEdit = (EditText) findViewById(R.id.test_page_edit);
      AppEnvironment clientCtx = AppEnvironment.getInstance();
      SimpleDataStorage storage = clientCtx
          .getPreferences();
      // Shows the page name saved under "INITJUMPTOPAGE", or an empty box when none is saved.
      jumpPageEdit.setText(storage.getString("INITJUMPTOPAGE", ""));
      findViewById(R.id.test_page_jump_btn).setOnClickListener(new JumpPageListener(this, jumpPageEdit));

      final EditText jumpPostPageEdit = (EditText) findViewById(R.id.test_page_post_detail);
      // This box is not prefilled; the listener reads it at click time.
      findViewById(R.id.test_page_post_detail_jump_btn).setOnClickListener(new PostDetailJumpListener(this, jumpPostPageEdit));

      findViewById(R.id.tv_test_chat_page).setOnClickListener(new ChatPageClickListener(this));

      // 打开简易仓储测试页
      findViewById(R.id.ll_open_simple_data_storage_test).setOnClickListener(new SimpleStorageTestListener(this));

      // 帧率检测开启按钮
      findViewById(R.id.switch_on_fps).setOnClickListener(new FpsOnListener(this));
      // 帧率检测关闭按钮
      findViewById(R.id.switch_off_fps).setOnClickListener(new FpsOffListener(this));
      // emma相关
      TextView tv = (TextView) findViewById(R.id.emmaUploadUrl);
      // The coverage server's address is a setting; the fixed address is its default.
      tv.setText(this.dataStorage.getString("pref_setting_emma_upload_url", "http://203.0.113.10:9020/upload"));
      tv = (TextView) findViewById(R.id.emmaVersion);
      tv.setText(R.string.build);
      findViewById(R.id.emmaUploadBtn).setOnClickListener(new EmmaUploadListener(this));

      // h5接口日志
      RadioGroup radioGroup_h5log = (RadioGroup) findViewById(R.id.radiogroup_h5log);
      // Statuses 0, 1 and 2 select their radio buttons; any other value leaves the group
      // unselected. The check runs before H5LogCheckListener is attached, so restoring the saved
      // state does not call it.
      int status = H5LogConfig.getLogStatus();
      // 回显
      switch (status) {
        case 0:
          radioGroup_h5log.check(R.id.radiobutton_h5log_w);
          break;
        case 1:
          radioGroup_h5log.check(R.id.radiobutton_h5log_open);
          break;
        case 2:
          radioGroup_h5log.check(R.id.radiobutton_h5log_close);
          break;
        default:
          break;
      }
      // 选择监听
      radioGroup_h5log.setOnCheckedChangeListener(new H5LogCheckListener(this));

      ((LinearLayout) findViewById(R.id.useAndroidWV)).setOnClickListener(new UseAndroidWvListener(this));

      ((LinearLayout) findViewById(R.id.useDefaultWV)).setOnClickListener(new UseDefaultWvListener(this));

      MasoEnvironment.Config magaConfig = ParseUtil
          .parse("", MasoEnvironment.Config.class);

      RadioGroup group = (RadioGroup) findViewById(R.id.radiogroup_maga);
      View button = findViewById(R.id.btn_maga_apply);
      EditText magaHost = (EditText) findViewById(R.id.editText_maga_host);

      // Without a parsed config, the group and apply button are disabled and get no listeners.
      if (magaConfig == null) {
        group.setEnabled(false);
        button.setEnabled(false);
      } else {
        // The listener is attached before the check calls below, so restoring the current
        // environment does call MagaHostListener.
        group.setOnCheckedChangeListener(new MagaHostListener(this, magaConfig, magaHost));
        button.setOnClickListener(new MagaApplyListener(this, group, magaConfig));

        MasoEnvironment.Env host = MasoEnvironment.getCurrentEnv();
        // No current environment counts as "release"; a name other than "test" or "release" leaves
        // the group unselected.
        String env = host != null ? host.name : "release";
        if ("test".equals(env)) {
          group.check(R.id.radiobutton_maga_test);
        } else if ("release".equals(env)) {
          group.check(R.id.radiobutton_maga_release);
        }
      }


      // Stored statically for code that runs without a page reference; it is overwritten each time
      // a page builds its view.
      activity = this.getActivity();

      // 主进程 java crash
      findViewById(R.id.main_java_crash_test).setOnClickListener(new JavaCrashListener(this));
      // 主进程后台线程 java crash
      findViewById(R.id.main_java_bg_crash_test).setOnClickListener(new JavaBgCrashListener(this));
      // OOM
      findViewById(R.id.oom_crash_test).setOnClickListener(new OomCrashListener(this));
      // 主进程 native crash
      findViewById(R.id.main_native_crash_test).setOnClickListener(new NativeCrashListener(this));
      // 主进程后台线程 native crash
      findViewById(R.id.main_native_bg_crash_test).setOnClickListener(new NativeBgCrashListener(this));
      // 独立进程
      //   1. java crash
      findViewById(R.id.core_java_crash_test).setOnClickListener(new CoreJavaCrashListener(this));
      //   2. native crash
      findViewById(R.id.core_native_crash_test).setOnClickListener(new CoreNativeCrashListener(this));

      // 跳天猫
      findViewById(R.id.btnJumpTmallDetail).setOnClickListener(new JumpTmallDetailListener(this));
      findViewById(R.id.btnJumpTmallUrl).setOnClickListener(new JumpTmallUrlListener(this));
      findViewById(R.id.btnJumpTmallShop).setOnClickListener(new JumpTmallShopListener(this));

      // 拷贝登录ID
      EditText editSid = (EditText) findViewById(R.id.editSid);
      AccountManager2.getInstance();
      editSid.setText(String.valueOf(AccountManager2.getSid()));
      findViewById(R.id.btnCopySid).setOnClickListener(new CopySidListener(this));
      // 拷贝Ticket
      EditText editTicket = (EditText) findViewById(R.id.editTicket);
      AccountManager2.getInstance();
      editTicket.setText(String.valueOf(AccountManager2.getSid()));
      findViewById(R.id.btnCopyTicket).setOnClickListener(new CopyTicketListener(this));

      // 修改H5游戏url保存
      findViewById(R.id.btnSaveH5GameUrl).setOnClickListener(new SaveH5GameUrlListener(this));


      findViewById(R.id.ll_u3_debug_setting).setOnClickListener(new U3DebugListener(this));

      // Read once here; the label and ProxyByJsListener both get the state as of view creation,
      // and nothing in this class updates them later.
      boolean u3Enable = U3ProxySwitch.getInstance().isEnabled(getContext());
      TextView txSwitch = (TextView) findViewById(R.id.tx_u3_switch);
      txSwitch.setText(u3Enable ? "中转已开启" : "点击开启中转");

      findViewById(R.id.ll_u3_proxy_by_js).setOnClickListener(new ProxyByJsListener(this, u3Enable));
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Throws unconditionally, so it never returns normally; the message marks the crash as raised
   * from this page.
   */
  public static void throwTestCrash() {
    throw new RuntimeException("testpage crash in java");
  }

  @Override
  public void onNotify(Event key) {
    switch (key.name) {
      case "base_biz_network_state_changed":
        refreshNetworkState();
        break;
    }
    super.onNotify(key);
  }

  /**
   * Shows the enum name of the current network type, read through the application instance; it
   * needs the inflated view that holds tvNetwork.
   */
  private void refreshNetworkState() {
    ((TextView) findViewById(R.id.tvNetwork)).setText(
        "当前网络：" + NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).name());
  }

  /**
   * 将光标移动到结尾
   */
  private static void moveCursorToEnd(EditText editText) {
    Editable editable = editText.getText();
    // Putting the selection at the text length puts the caret after the last character, for
    // example position 6 for "300000".
    Selection.setSelection(editable, editable.length());
  }

  @Override
  public void onClick(View view) {
    // Only the header back button is handled; any other view id does nothing.
    switch (view.getId()) {
      case R.id.btnHeaderBarBack:
        this.closeFragment();
        break;
    }
  }
}
