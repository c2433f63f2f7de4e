/*
 * Checks the user agreement page by two routes. The first is the clickable link on the register
 * form inside LoginActivity, where the page opens as a WebViewFragment that its back button
 * closes. The second is WebViewActivity given a url and a title by intent. Both expect the page to
 * load from the stub server's address.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrevel.wisdom.fragment.WebViewFragment;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * The user agreement, read from its link on the register form, and left again by its back; and
 * read in the web screen, under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAgreementLinkOfTheRegisterFormOpensTheAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // The register form is the fragment tagged "register", and the agreement text is looked up
        // in its view.
        TextView agree = login.getSupportFragmentManager().findFragmentByTag("register").getView().findViewById(R.id.agree_text);
        Spanned text = (Spanned) agree.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span is expected. Calling its onClick directly does what a tap on
        // the linked words would do.
        assertEquals(1, links.length);
        links[0].onClick(agree);
        AppStart.settle(Duration.ofSeconds(1));

        WebViewFragment page = null;
        // The loop keeps the last WebViewFragment in the manager's list, and the test fails if
        // none is there.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) {
                page = (WebViewFragment) f;
            }
        }
        assertNotNull(page);
        WebView web = page.getView().findViewById(R.id.intro_webview);
        assertEquals(server.baseUrl() + "/data2/common/Agreement.html?r=1", shadowOf(web).getLastLoadedUrl());
        page.getView().findViewById(R.id.intro_back).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // After the back click, exactly one back-stack entry may remain.
        assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theWebScreenShowsTheAgreementUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://h.appvendor.example/data2/common/Agreement.html?r=1").putExtra("title", "用户协议");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) screen.findViewById(R.id.titlename)).getText().toString());
        // The loaded address must be on the stub server, even though the intent named another
        // host.
        assertEquals(server.baseUrl() + "/data2/common/Agreement.html?r=1",
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
