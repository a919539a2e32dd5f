/*
 * Shows a one-screen user guide with a background image and two buttons. Both buttons end the
 * guide by passing false to a HomeJumpCallback built in onCreate. Touches on the root view go to
 * NewGuideTouchListener, and a GestureDetector wired to NewGuideGestureListener is kept in a
 * package-visible field. The callback and detector are made in onCreate, so they exist before
 * onCreateView wires the buttons and the touch listener.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;

import com.aligame.gamemanager.supreme.R;

public class NewGuideFragment extends BaseFragmentWrapper implements View.OnClickListener {
    TextView experienceButton;
    private ImageView bgImage;
    private StartupHelper.StartupCallback callback;
    GestureDetector gestureDetector;
    private TextView skipButton;

    @Override
    public final Class getActivityClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the hosting activity, so it needs the fragment to be attached when onCreate
        // runs.
        this.callback = new StartupHelper.HomeJumpCallback(getActivity());
        this.gestureDetector = new GestureDetector(getContext(), new NewGuideGestureListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout goes into the inherited rootView field. The value returned comes from
        // the base class's onCreateView.
        this.rootView = inflater.inflate(R.layout.layout_new_guide, container, false);
        this.bgImage = (ImageView) findViewById(R.id.bg_img);
        // The picture is set as the view background, so it is stretched to the view's bounds
        // rather than scaled as image content.
        this.bgImage.setBackgroundResource(R.drawable.user_guide_img);
        this.skipButton = (TextView) findViewById(R.id.btn_skip);
        this.experienceButton = (TextView) findViewById(R.id.btn_to_experience);
        this.skipButton.setOnClickListener(this);
        this.experienceButton.setOnClickListener(this);
        this.rootView.setOnTouchListener(new NewGuideTouchListener(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Skip and experience behave the same: each calls onCallback(false) once if a callback
        // exists. Any other id, or a null callback, does nothing.
        switch (view.getId()) {
            case R.id.btn_skip:
            case R.id.btn_to_experience:
                if (this.callback != null) {
                    this.callback.onCallback(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
