package lib.support.pwe.android.common.res;

import com.nhn.android.ndrive.R;

/**
 * The view ids that the PWE common screens look up, from the app's resources.
 */
public final class IdResource {
	public static final int splash_raw_image_view = R.id.splash_raw_image_view;
	public static final int splash_debug_info_label = R.id.splash_debug_info_label;

	private IdResource() {
	}
}
