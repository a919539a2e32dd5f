package cn.elravo.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import cn.brivovia.app.cache.GuideAnimDrawable;
import cn.brivovia.drawable.HobbyFollowButton;
import cn.brivovia.gamemanager.SvgIconProvider;

import com.aligame.gamemanager.supreme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Raw SVG ids draw through the app's icon provider, which shares icons unless they carry flag 8;
 * the follow button and the animated SVG drawables are built over the provider's icons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgIconProviderTest {

    private SvgIconProvider provider;

    @Before
    public void setUp() {
        // As the app's start does.
        SvgLoader.init(RuntimeEnvironment.getApplication());
        provider = new SvgIconProvider();
        SvgLoader.setProvider(provider);
    }

    @Test
    public void iconIdDrawsThroughProvider() {
        SvgDrawable drawable = SvgLoader2.getDrawable(R.raw.ng_bbs_good_selected);
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 80, 80);
        drawable.draw(new Canvas(bitmap));

        // A filled circle: painted in the middle, not in the corner.
        assertEquals(255, Color.alpha(bitmap.getPixel(40, 40)));
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)));

        // A tint keeps the shape and changes the colour.
        drawable.setTint(Color.BLUE);
        bitmap.eraseColor(Color.TRANSPARENT);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(40, 40));
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)));
    }

    @Test
    public void sharesIconsUnlessFlagged() {
        SvgLoader icon = provider.getIcon(R.raw.ng_bbs_good_selected);
        assertNotNull(icon);
        assertSame(icon, provider.getIcon(R.raw.ng_bbs_good_selected));

        SvgLoader animated = provider.getIcon(R.raw.ng_icon_loading_anim);
        assertEquals(8, animated.getFlags() & 8);
        assertNotSame(animated, provider.getIcon(R.raw.ng_icon_loading_anim));

        assertNull(provider.getIcon(R.layout.drop_down_list_footer));

    }

    @Test
    public void followButtonShowsRecolouredCopyWhenPressed() {
        Application app = RuntimeEnvironment.getApplication();
        int normalColour = draw(SvgLoader2.getDrawable(R.raw.ng_hobby_follow_btn_color)).getPixel(20, 20);
        Drawable button = HobbyFollowButton.createFollowButtonDrawable(app);

        button.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(app.getResources().getColor(R.color.color_fb7217), draw(button).getPixel(20, 20));
        button.setState(new int[0]);
        assertEquals(normalColour, draw(button).getPixel(20, 20));
        assertNotEquals(normalColour, app.getResources().getColor(R.color.color_fb7217));
    }

    @Test
    public void animatedDrawableRunsToItsEnd() {
        GuideAnimDrawable drawable = new GuideAnimDrawable();
        final boolean[] ended = new boolean[1];
        drawable.endListener = () -> ended[0] = true;
        drawable.setBounds(0, 0, 200, 200);

        drawable.start();
        assertTrue(drawable.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Bitmap midway = draw(drawable, 200);
        assertTrue(countPainted(midway) > 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(drawable.isRunning());
        assertTrue(ended[0]);
        assertTrue(countPainted(draw(drawable, 200)) > 0);
    }

    @Test
    public void stoppedAnimationReportsItsEndOnce() {
        GuideAnimDrawable drawable = new GuideAnimDrawable();
        final int[] ends = new int[1];
        drawable.endListener = () -> ends[0]++;

        drawable.start();
        drawable.stop();
        assertEquals(1, ends[0]);
    }

    private static Bitmap draw(Drawable drawable) {
        drawable.setBounds(0, 0, 40, 40);
        return draw(drawable, 40);
    }

    private static Bitmap draw(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int countPainted(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
