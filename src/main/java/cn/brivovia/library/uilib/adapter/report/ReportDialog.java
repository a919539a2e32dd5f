/*
 * Builds a dialog whose reason list is filled at runtime from a string array, one radio button per
 * entry in array order, and wires both buttons to the caller's listener. The caller reads the
 * choice afterwards with getSelectedContent.
 */
package cn.brivovia.library.uilib.adapter.report;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aligame.gamemanager.supreme.R;

/**
 * The report dialog: a choice of report reasons, a cancel button (R.id.reportButton01) and a
 * submit button (R.id.reportButton02); both buttons go to the given click listener.
 */
public class ReportDialog extends Dialog {

    public final View rootView;
    private final RadioGroup reasons;

    public ReportDialog(Activity activity, View.OnClickListener buttonListener) {
        super(activity, R.style.Theme_Dialog_NoTitleBar);
        rootView = LayoutInflater.from(activity).inflate(R.layout.ui_report_dialog, null);
        setContentView(rootView);
        reasons = (RadioGroup) rootView.findViewById(R.id.report_reasons);
        // The buttons get no ids here; RadioGroup gives each added child one, which lets the
        // checked id be looked up later.
        for (String reason : activity.getResources().getStringArray(R.array.ui_report_reasons)) {
            RadioButton button = new RadioButton(activity);
            button.setText(reason);
            reasons.addView(button);
        }
        // Both buttons share one listener, which has to tell them apart by view id.
        rootView.findViewById(R.id.reportButton01).setOnClickListener(buttonListener);
        rootView.findViewById(R.id.reportButton02).setOnClickListener(buttonListener);
    }

    /**
     * The chosen reason, or "" when none is chosen.
     */
    public String getSelectedContent() {
        // With nothing checked the id is -1, the lookup finds no view, and the empty string is
        // returned.
        View checked = reasons.findViewById(reasons.getCheckedRadioButtonId());
        return checked instanceof RadioButton ? ((RadioButton) checked).getText().toString() : "";
    }
}
