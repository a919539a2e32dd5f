package cn.brivovia.gamemanager.settings.test;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.aligame.gamemanager.supreme.R;

/**
 * Fills a host field with the host of the choice checked in its group. The fourth choice is
 * "other" in every group but the API one: its field is emptied for a host to be typed in.
 */
final class HostRadioListener implements RadioGroup.OnCheckedChangeListener {

  final TestPage page;
  final EditText apiEdit;
  final EditText accountEdit;
  final EditText guildEdit;
  final EditText snsEdit;
  final EditText dsPortEdit;
  final EditText h5Edit;

  HostRadioListener(TestPage page, EditText apiEdit, EditText accountEdit, EditText guildEdit,
      EditText snsEdit, EditText dsPortEdit, EditText h5Edit) {
    this.page = page;
    this.apiEdit = apiEdit;
    this.accountEdit = accountEdit;
    this.guildEdit = guildEdit;
    this.snsEdit = snsEdit;
    this.dsPortEdit = dsPortEdit;
    this.h5Edit = h5Edit;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    int index = group.indexOfChild(group.findViewById(checkedId));
    if (index < 0) {
      return;
    }
    switch (group.getId()) {
      case R.id.radiogroup1:
        apiEdit.setText(page.apiHostValues[index]);
        break;
      case R.id.radiogroup2:
        fill(h5Edit, page.apiHostValues, index);
        break;
      case R.id.account_radiogroup:
        fill(accountEdit, page.accountHostValues, index);
        break;
      case R.id.guild_radio_group:
        fill(guildEdit, page.guildHostValues, index);
        break;
      case R.id.sns_radio_group:
        fill(snsEdit, page.snsHostValues, index);
        break;
      case R.id.dsPort_radio_group:
        fill(dsPortEdit, page.dsPortValues, index);
        break;
      default:
        break;
    }
  }

  private static void fill(EditText editText, String[] values, int index) {
    if (index >= 3) {
      editText.setText("");
      editText.requestFocus();
    } else {
      editText.setText(values[index]);
    }
  }
}
