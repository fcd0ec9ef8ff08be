package lib.support.pwe.android.common.res;

import com.nhn.android.ndrive.R;

/**
 * The layouts of the PWE common screens, from the app's resources.
 */
public final class LayoutResource {
	public static final int pwe_splash = R.layout.pwe_splash;

	private LayoutResource() {
	}
}
