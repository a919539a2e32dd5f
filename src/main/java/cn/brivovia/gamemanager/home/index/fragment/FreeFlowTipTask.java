/*
 * Shows the free-flow tip banner on the home fragment and arranges its removal. run() inflates the
 * banner, wires its close button, and places it at the bottom of the container above a size_49
 * margin. It then schedules FreeFlowHideTask with the same container and view. The banner's text
 * and tap behaviour depend on the stored free-flow flag, and every run records the current time in
 * preferences.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import com.aligame.gamemanager.supreme.R;

final class FreeFlowTipTask extends BaseTask {
    final HomeFragment homeFragment;

    FreeFlowTipTask(final HomeFragment homeFragment, final EventType eventType) {
        super(eventType);
        this.homeFragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int pixelSize = this.homeFragment.getContext().getResources().getDimensionPixelSize(R.dimen.size_65);
        final ViewGroup viewGroup = (ViewGroup)this.homeFragment.findViewById(R.id.container);
        // Inflating with a null parent drops the root's own layout attributes, so the FrameLayout
        // params built below decide the banner's size and position.
        final View inflate = LayoutInflater.from(this.homeFragment.getContext()).inflate(R.layout.layout_free_flow, (ViewGroup)null);
        inflate.findViewById(R.id.fl_close).setOnClickListener(new FreeFlowCloseClickListener(this, viewGroup, inflate));
        // The banner is size_65 tall and spans the full width.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pixelSize, Gravity.BOTTOM);
        // pixelSize is reused for the bottom margin only after the height has already been copied
        // into layoutParams.
        pixelSize = this.homeFragment.getContext().getResources().getDimensionPixelSize(R.dimen.size_49);
        layoutParams.bottomMargin = pixelSize;
        // Index 1 places the banner second among the container's children, above the first child
        // and below any later ones. addView throws IndexOutOfBoundsException if the container has
        // no child yet.
        viewGroup.addView(inflate, 1, layoutParams);
        // The hide task is posted before the banner's text is chosen. It removes the same view
        // from the same container as the close listener.
        TaskScheduler.postDelayed(3000L, new FreeFlowHideTask(this, EventType.UI, viewGroup, inflate));
        // When the flag is true, the apply button is hidden, the title changes to the success
        // text, and no tap listener is set on the banner. With the default false, a tap anywhere
        // on the banner opens the free-flow page.
        if (AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_is_free_flow", false)) {
            inflate.findViewById(R.id.tv_apply_free_flow).setVisibility(View.GONE);
            ((TextView)inflate.findViewById(R.id.tv_title)).setText(this.homeFragment.getContext().getResources().getString(R.string.txt_free_flow_success));
        }
        else {
            inflate.findViewById(R.id.tv_apply_free_flow).setVisibility(View.VISIBLE);
            inflate.setOnClickListener(new FreeFlowApplyClickListener(this));
        }
        // The time is written on every run, whichever branch was taken.
        AppEnvironment.getInstance().getPreferences().putLong("prefs_key_home_free_flow_tips_last_time", System.currentTimeMillis());
    }
}
