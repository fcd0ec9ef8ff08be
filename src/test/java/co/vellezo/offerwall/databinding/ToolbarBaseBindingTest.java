/*
 * Inflates the toolbar binding under Robolectric with a plain Application and checks that the
 * title label and the title layout it binds are direct children of its root view.
 */
package co.vellezo.offerwall.databinding;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarBaseBindingTest {

    @Test
    public void inflatesItsLayoutAndFindsEveryBoundView() {
        ToolbarBaseBinding binding =
                ToolbarBaseBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        // assertSame on the parent shows the bound field is a view from this same inflation,
        // sitting right under its root.
        assertSame(binding.getRoot(), binding.lblTitle.getParent());
        assertSame(binding.getRoot(), binding.layoutTitle.getParent());
    }
}
