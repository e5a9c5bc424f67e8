/*
 * Robolectric tests of reflection helpers. They check ReflectionUtils finding classes, fields and
 * methods up a class hierarchy, and ViewPagerUtils reading a support ViewPager. They check
 * FragmentManagerUtils picking the visible fragment, and ActionBarUtils and NavigationViewUtils on
 * a plain PreferenceActivity. Each test builds real framework objects and also checks the null,
 * false or zero answers for absent classes and plain views.
 */
package app.reflect;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import lanraria.com.dkeyboard.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReflectTest {

  @Test
  public void reflectionUtilsFindClassesAndMembersUpTheHierarchy() {
    assertSame(ViewPager.class, ReflectionUtils.loadClass("android.support.v4.view.ViewPager"));
    // The design library is not on the test classpath, so loading a class from it gives null
    // rather than throwing.
    assertNull(ReflectionUtils.loadClass("android.support.design.widget.NavigationView"));
    // modCount is declared in AbstractList, not ArrayList, so the lookup has to walk to the
    // superclass; the declaring class shows where it was found.
    assertSame(AbstractList.class, ReflectionUtils.getFieldInHierarchy(ArrayList.class, "modCount").getDeclaringClass());
    assertNull(ReflectionUtils.getFieldInHierarchy(ArrayList.class, "noSuchField"));
    // The assertion expects containsAll(Collection) to be found on AbstractCollection, two levels
    // above ArrayList.
    assertSame(AbstractCollection.class,
        ReflectionUtils.getMethodInHierarchy(ArrayList.class, "containsAll", Collection.class).getDeclaringClass());
    // Parameter types must match: no containsAll takes a String, so the lookup gives null.
    assertNull(ReflectionUtils.getMethodInHierarchy(ArrayList.class, "containsAll", String.class));
  }

  @Test
  public void viewPagerUtilsReadTheSupportViewPager() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final Fragment[] pages = { new Fragment(), new Fragment(), new Fragment() };
    ViewPager pager = new ViewPager(activity);
    pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return pages[position];
      }

      @Override public int getCount() {
        return pages.length;
      }
    });
    // Page 1 of 3 is current, so the helpers must answer 1 and 3 and return the middle fragment.
    pager.setCurrentItem(1);
    assertTrue(ViewPagerUtils.isViewPager(pager));
    assertEquals(1, ViewPagerUtils.getCurrentItem(pager));
    assertEquals(3, ViewPagerUtils.getPageCount(pager));
    assertSame(pages[1], ViewPagerUtils.getFragmentFromView(pager));
    ViewPager statePager = new ViewPager(activity);
    // The same fragment lookup is checked again against a FragmentStatePagerAdapter, which keeps
    // its pages differently from FragmentPagerAdapter.
    statePager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return pages[position];
      }

      @Override public int getCount() {
        return pages.length;
      }
    });
    statePager.setCurrentItem(2);
    assertSame(pages[2], ViewPagerUtils.getFragmentFromView(statePager));

    // A plain View is no pager: the helpers answer false, 0 and null instead of throwing.
    View plain = new View(activity);
    assertFalse(ViewPagerUtils.isViewPager(plain));
    assertEquals(0, ViewPagerUtils.getPageCount(plain));
    assertNull(ViewPagerUtils.getFragmentFromView(plain));
  }

  @Test
  public void fragmentManagerUtilsFindTheVisibleFragment() {
    // framework fragments, also after one has gone
    Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
    android.app.Fragment gone = new android.app.Fragment(), framework = new android.app.Fragment();
    plain.getFragmentManager().beginTransaction().add(gone, "gone").commitNow();
    // commitNow applies each transaction at once, so the manager's state is settled before the
    // lookup runs.
    plain.getFragmentManager().beginTransaction().remove(gone).commitNow();
    plain.getFragmentManager().beginTransaction().add(framework, "framework").commitNow();
    assertSame(framework, FragmentManagerUtils.findVisibleFragment(plain));

    // support fragments, once no framework one is visible (the support activity holds lifecycle's headless one)
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    for (android.app.Fragment headless : activity.getFragmentManager().getFragments())
      headless.setUserVisibleHint(false);
    Fragment hidden = new Fragment(), shown = new Fragment();
    // hidden is added first, so getting shown back proves the lookup skips a fragment whose
    // user-visible hint is false rather than taking the first one added.
    hidden.setUserVisibleHint(false);
    activity.getSupportFragmentManager().beginTransaction().add(hidden, "hidden").add(shown, "shown").commitNow();
    assertSame(shown, FragmentManagerUtils.findVisibleFragment(activity));
  }

  @Test
  public void withoutAppCompatAndDesignTheFrameworkAnswers() {
    Main main = Robolectric.buildActivity(Main.class).setup().get();
    // The helper is expected to read back the title set on the activity itself.
    main.setTitle("Settings");
    assertEquals("Settings", ActionBarUtils.getActionBarTitle(main));
    // The preference screen's list view must not be taken for a NavigationView.
    assertFalse(NavigationViewUtils.isNavigationView(main.getListView()));
  }
}
