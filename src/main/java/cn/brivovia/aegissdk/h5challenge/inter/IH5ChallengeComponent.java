package cn.brivovia.aegissdk.h5challenge.inter;

import android.content.Context;

/**
 * Shows an H5 challenge (a verification page) to the user.
 */
public interface IH5ChallengeComponent {

    /**
     * @param jsonData {"url": the challenge page, "challengeSig": its signature}
     * @return whether the challenge page was opened; the callback then hears how it ended
     */
    boolean popH5Challenge(Context context, String jsonData, IH5ChallengeCallBack callBack);
}
