// Stand-in for the device's ViewAnimator/ViewFlipper (GUIDE.md "The start"): Robolectric's shadow
// keeps the displayed index in a field of its own, which ViewAnimator.removeViewAt and
// removeAllViews never move, so after a child is removed getDisplayedChild() can point past the
// last child (Menu's flipper). This shadow moves that index as ViewAnimator does on a device.
// Registered in src/test/resources/robolectric.properties.
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(ViewAnimator.class)
public class DeviceViewAnimator extends ShadowViewAnimator {
    @RealObject ViewAnimator self;

    @Implementation
    protected void removeViewAt(int index) {
        int shown = getDisplayedChild();
        reflector(Real.class, self).removeViewAt(index);
        int n = self.getChildCount();
        if (n == 0) setDisplayedChild(0);
        else if (shown >= n) setDisplayedChild(n - 1);
        else if (shown == index) setDisplayedChild(shown);
    }

    @Implementation
    protected void removeAllViews() {
        reflector(Real.class, self).removeAllViews();
        setDisplayedChild(0);
    }

    @ForType(ViewAnimator.class)
    interface Real {
        @Direct void removeViewAt(int index);
        @Direct void removeAllViews();
    }
}
