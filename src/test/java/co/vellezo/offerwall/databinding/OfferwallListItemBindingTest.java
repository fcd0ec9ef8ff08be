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
public class OfferwallListItemBindingTest {

    @Test
    public void inflatesItsLayoutAndFindsEveryBoundView() {
        OfferwallListItemBinding binding =
                OfferwallListItemBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertSame(binding.getRoot(), binding.btnCallToAction.getParent());
        assertSame(binding.getRoot(), binding.viewBottomLine.getParent());
    }
}
