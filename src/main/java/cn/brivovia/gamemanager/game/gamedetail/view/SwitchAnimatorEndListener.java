package cn.brivovia.gamemanager.game.gamedetail.view;

import com.d.a.a_2;
import com.d.a.c;

final class SwitchAnimatorEndListener extends c {
	final HorizontalSwitchView owner;
	SwitchAnimatorEndListener(HorizontalSwitchView horizontalswitchview){
		super();
		owner = horizontalswitchview;
	}
	

	@Override
	public final void b(a_2 a) {
		// Sets owner.animating back to false when this callback runs.
		owner.animating = false;
	}
}
