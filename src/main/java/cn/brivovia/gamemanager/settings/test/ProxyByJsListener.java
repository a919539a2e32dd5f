package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.browser.proxy.U3ProxySwitch;

import com.aligame.gamemanager.supreme.R;

/**
 * Switches the web core's relay proxy the other way from how the page found it.
 */
final class ProxyByJsListener implements View.OnClickListener {

  final TestPage page;
  final boolean enabled;

  ProxyByJsListener(TestPage page, boolean enabled) {
    this.page = page;
    this.enabled = enabled;
  }

  @Override
  public void onClick(View v) {
    U3ProxySwitch.getInstance().setEnabled(page.getContext(), !enabled);
    ((TextView) page.findViewById(R.id.tx_u3_switch)).setText(!enabled ? "中转已开启" : "点击开启中转");
  }
}
