package lib.support.pwe.android.common.res;

import com.nhn.android.ndrive.R;

/**
 * The animations that the PWE common screens use, from the app's resources.
 */
public final class AnimResource {
	public static final int activity_move_hold = R.anim.activity_move_hold;
	public static final int fade_out = R.anim.fade_out;

	private AnimResource() {
	}
}
