package com.alnedex.hmreader.mine;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.layout.AppConfig;

import org.junit.Before;
import org.robolectric.Robolectric;


/**
 * The app started from its launcher with the mine tab shown. The user in AppConfig, which outlives a
 * test in this JVM, is reset first.
 */
abstract class MineAppTest extends AppTest {

    MainActivity_ main;

    @Before
    public void resetStatics() throws Exception {
        AppConfig.currentUser = null;
        AppConfig.isLogin = false;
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
