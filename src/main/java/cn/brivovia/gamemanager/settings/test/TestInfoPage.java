/*
 * Builds a debug screen that lists device and build facts as key/value rows. On the first
 * onCreateView it inflates the layout, wires the header back button to onClick, and appends one
 * row each for the uuid, version code, channel ID and template version to the parent LinearLayout.
 * Later calls find rootView already set and skip all of this, so rows are added only once per
 * page. Each row gets its own InfoItemClickListener bound to this page.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.VersionUtil;
import cn.brivovia.web.template.TemplateConfig;

import com.aligame.gamemanager.supreme.R;

/**
 * 测试信息页面
 */
@StatName(value = "disable")
public class TestInfoPage extends BrivoviaBizFragment implements View.OnClickListener {

  private LinearLayout parentLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.settings_test_info, container, false);

      // Must be assigned before the addInfoItem calls below, because each of them appends its row
      // to this layout.
      this.parentLayout = ((LinearLayout) findViewById(R.id.linearLayoutParent));
      // 顶部条
      RelativeLayout topBar = (RelativeLayout) findViewById(R.id.top_bar_linearlayout);
      topBar.findViewById(R.id.btnHeaderBarBack).setOnClickListener(this);

      // 设备uuid
      addInfoItem("uuid: ", AppUtil.getUuid());
      // 版本号
      addInfoItem("versionCode: ", VersionUtil.getVersionCode(this.context));
      // 渠道ID
      addInfoItem("ch渠道ID: ", AppUtil.getChannelId(this.context));
      // 模板版本
      addInfoItem("template_version: ",
          String.valueOf(TemplateConfig.Manager.getInstance().getTemplateVersion()));
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void addInfoItem(String key, String value) {
    View item = LayoutInflater.from(getActivity()).inflate(R.layout.linearlayout_items, null);
    ((TextView) (item.findViewById(R.id.title))).setText(key);
    ((TextView) (item.findViewById(R.id.value))).setText(value);
    this.parentLayout.addView(item);
    ((LinearLayout.LayoutParams) item.getLayoutParams()).bottomMargin = 10;
    item.setOnClickListener(new InfoItemClickListener(this));
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnHeaderBarBack:
        this.closeFragment();
        break;
    }
  }
}
