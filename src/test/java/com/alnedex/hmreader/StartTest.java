/*
 * Robolectric tests of the main screen. Before each test, the inherited startApp brings the app up
 * to MainActivity_ and the tab strip is looked up, so every test begins on a freshly launched main
 * screen. Tabs are clicked like a user would, and shown() reports which fragment is visible. The
 * tests cover the starting tab, switching tabs, recreation without duplicate fragments, and the
 * two-press back exit.
 */
package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.alnedex.hmreader.app.article.controller.ArticleFragmentFactory;
import com.alnedex.hmreader.app.bookshelf.ui.BookshelfFragment;
import com.alnedex.hmreader.app.home.ui.ChannelTabFragment;
import com.alnedex.hmreader.app.mine.controller.MineFragmentBase;
import com.alnedex.hmreader.common.base.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

public class StartTest extends AppTest {

    /**
     * Reassigned by start() before every test, and again after recreation, because the old
     * instance is destroyed at that point.
     */
    private MainActivity_ main;
    private LinearLayout tabs;

    @Before
    public void start() {
        main = startApp();
        tabs = (LinearLayout) main.findViewById(R.id.tab_layout);
    }

    /**
     * Runs pending transactions first so that a tab click's commit is applied before checking.
     * Returns the first fragment in manager order that is non-null and not hidden, or null if
     * every fragment is hidden or none exists.
     */
    private Fragment shown() {
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launcherOpensMainScreenOnHomeTab() {
        // Index 1 is the home tab and is selected at launch.
        assertEquals(5, tabs.getChildCount());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(shown() instanceof ChannelTabFragment);
    }

    @Test
    public void tappingATabShowsItsFragment() {
        tabs.getChildAt(0).performClick();
        assertTrue(shown() instanceof BookshelfFragment);
        tabs.getChildAt(3).performClick();
        assertTrue(shown() instanceof ArticleFragmentFactory);
        tabs.getChildAt(4).performClick();
        assertTrue(shown() instanceof MineFragmentBase);
        assertTrue(tabs.getChildAt(4).isSelected());
    }

    @Test
    public void recreatedMainScreenHoldsEachTabOnceAndShowsOnlyTheSelected() {
        // the main screen the launcher opened, under a controller that recreates it as a rotation does
        ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class, main.getIntent()).setup();
        ((LinearLayout) screen.get().findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        // recreate destroys this activity and builds a new one, so main and tabs must be read
        // again.
        screen.recreate();
        main = screen.get();
        tabs = (LinearLayout) main.findViewById(R.id.tab_layout);
        // Clicking the already selected tab again must not add a second copy of the restored
        // fragment.
        tabs.getChildAt(4).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // the home tab's and the mine tab's fragment, each once, and only the selected one shown
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        // A count above two would mean the restored mine fragment and a newly made one were both
        // added.
        assertEquals(2, added.size());
        assertTrue(added.get(0) instanceof ChannelTabFragment);
        assertTrue(added.get(0).isHidden());
        assertTrue(added.get(1) instanceof MineFragmentBase);
        assertFalse(added.get(1).isHidden());
    }

    @Test
    public void backTwiceWithinTimeLeaves() {
        // The first press only shows the toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_once_more_exit_), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 1.5 s the first press no longer counts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The first press has expired, so this press counts as a new first press and does not
        // finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The temporary security manager ignores every permission check but throws on checkExit,
        // so the exit call after finishing cannot stop the JVM. The previous manager is restored
        // in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
        } catch (SecurityException expected) {
            // the app ends its process after finishing
        } finally {
            System.setSecurityManager(previous);
        }
        // finish has already been called before the exit attempt threw.
        assertTrue(main.isFinishing());
    }
}
