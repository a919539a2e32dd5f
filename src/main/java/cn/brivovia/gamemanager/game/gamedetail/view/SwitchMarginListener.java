package cn.brivovia.gamemanager.game.gamedetail.view;

import android.widget.LinearLayout;

import com.d.a.ae;

final class SwitchMarginListener implements ae.b {
	final HorizontalSwitchView owner;
	
	SwitchMarginListener(HorizontalSwitchView horizontalswitchview){
		owner = horizontalswitchview;
	}

	@Override
	public final void a(ae ae) {
		// The cast requires the animator to yield Integer values, which are written as
		// vendorPage's left margin.
		Integer integer = (Integer) ae.h();
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) owner.vendorPage.getLayoutParams();
		layoutparams.leftMargin = integer.intValue();
		owner.vendorPage.setLayoutParams(layoutparams);
	}
}
