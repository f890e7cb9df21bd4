package com.alnedex.hmreader.mine;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.layout.AppConfig;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The app started from its launcher with the mine tab shown. Statics that outlive a test in this JVM are
 * reset first: the user in AppConfig and the LocalBroadcastManager, whose receivers would otherwise
 * still include the activities of earlier tests.
 */
abstract class MineAppTest extends AppTest {

    MainActivity_ main;

    @Before
    public void resetStatics() throws Exception {
        AppConfig.currentUser = null;
        AppConfig.isLogin = false;
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        grantPhoneState();
    }

    MainActivity_ openMine() {
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        main = nextActivity(MainActivity_.class);
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
