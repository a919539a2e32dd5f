package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.aligame.gamemanager.supreme.R;

/**
 * Fills a host field with the host picked in its spinner. The selection each spinner reports when
 * the page is built is not a pick: it only clears that spinner's pending flag.
 */
final class HostSpinnerListener implements AdapterView.OnItemSelectedListener {

  final TestPage page;
  final EditText imBizEdit;
  final EditText dsAddrEdit;
  final EditText pubAccountEdit;
  final EditText bxBizEdit;

  HostSpinnerListener(TestPage page, EditText imBizEdit, EditText dsAddrEdit,
      EditText pubAccountEdit, EditText bxBizEdit) {
    this.page = page;
    this.imBizEdit = imBizEdit;
    this.dsAddrEdit = dsAddrEdit;
    this.pubAccountEdit = pubAccountEdit;
    this.bxBizEdit = bxBizEdit;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.imbiz_spinner:
        if (page.pendingReset1) {
          TestPage.clearPendingReset1(page, false);
        } else {
          imBizEdit.setText(page.imbizHostValues[position]);
        }
        break;
      case R.id.dsAddr_spinner:
        if (page.pendingReset2) {
          TestPage.clearPendingReset2(page, false);
        } else {
          dsAddrEdit.setText(page.dsAddrValues[position]);
        }
        break;
      case R.id.pubAccount_spinner:
        if (page.pendingReset3) {
          TestPage.clearPendingReset3(page, false);
        } else {
          pubAccountEdit.setText(page.pubAccountValues[position]);
        }
        break;
      case R.id.bx_biz_spinner:
        if (page.pendingReset4) {
          TestPage.clearPendingReset4(page, false);
        } else {
          bxBizEdit.setText(page.bxBizHostValues[position]);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
