/*
 * Groups static helpers for the member feature: one maps a member grade to its badge drawable, the
 * other opens the member page through PageRouter. Neither holds any state.
 */
package cn.brivovia.gamemanager.home.usercenter.member;

import cn.brivovia.library.util.PageRouter;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member ("VIP") parts of the app: the badge of a member grade and the member page.
 */
public final class MemberHelper {

    /** The grade badges, grade 1 first; higher grades show the top badge. */
    private static final int[] GRADE_ICONS = {
            R.drawable.ng_member_grade_1, R.drawable.ng_member_grade_2, R.drawable.ng_member_grade_3,
            R.drawable.ng_member_grade_4, R.drawable.ng_member_grade_5,
    };

    private MemberHelper() {
    }

    /**
     * The badge of the member grade; grades below 1 get grade 1's, those above the last the
     * last one's.
     */
    public static int getGradeIconRes(int grade) {
        // min caps the grade at the table length and max raises it to at least 1, and the result
        // is made zero-based: grade 3 gives index 2, grade 0 gives index 0, grade 9 gives index 4.
        int index = Math.max(1, Math.min(grade, GRADE_ICONS.length)) - 1;
        return GRADE_ICONS[index];
    }

    /**
     * Opens the member page on the web host, telling it where it was opened from.
     */
    public static void openMemberPage(String from) {
        // The origin goes to the page as a JSON argument named "from"; a null origin is passed to
        // put unchanged.
        JSONObject args = new JSONObject();
        try {
            args.put("from", from);
        } catch (JSONException e) {
            // a constant key cannot fail
        }
        // The path is relative, so PageRouter's "browser" page decides the host it is opened on.
        PageRouter.openPage("browser", 0, "/member/index.html", args);
    }
}
