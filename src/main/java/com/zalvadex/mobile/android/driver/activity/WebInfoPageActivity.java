/*
 * Shows web content in a WebView, taken from a URL, an HTML string or a raw resource passed as
 * intent extras, with an optional title resource id. onCreate validates the extras before
 * inflating anything, shows a progress dialog that the WebView client dismisses when the page
 * finishes loading, and picks the first non-empty source in the order URL, HTML string, raw file.
 * The up arrow in the action bar acts as back.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.core.util.ObjUtil;

import util.HtmlUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
    Activity for showing web info content: a url, an html string or a raw html resource
    expected get the "web_info_title_res" extra to the intent as int resId for the title
 */
public class WebInfoPageActivity extends InjectedActivity {

    @BindView(R.id.activity_info_web_view)
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, creation stops right after the superclass call and none
        // of the setup below runs.
        if (getAllowed()) return;

        // -1 and false mark an absent extra; the check below relies on -1 meaning no raw file.
        int titleRes = getIntent().getIntExtra("web_info_title_res", -1);
        int rawFileId = getIntent().getIntExtra("web_info_file_id", -1);
        String url = getIntent().getStringExtra("web_info_url");
        String html = getIntent().getStringExtra("web_info_html");
        boolean overview = getIntent().getBooleanExtra("web_info_overview", false);
        // Any one of url, html or raw file is enough. With none, an error toast is shown and the
        // activity finishes without further setup.
        if(!ObjUtil.isNotEmpty(url) && !ObjUtil.isNotEmpty(html) && rawFileId == -1){
            ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(getString(R.string.error_type_UNEXPECTED_ERROR));
            finish();
            return;
        }
        ApplicationComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_web_info_page);
        // Binding must follow setContentView, since webView is looked up in the inflated layout.
        ButterKnife.bind(this);
        if (titleRes != -1) {
            setTitle(
                    getString(
                            titleRes
                    )
            );
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getString(R.string.common_loading);
        final AndroidApplicationDisplayFactory factory =
                (AndroidApplicationDisplayFactory) getApplicationDisplayFactory();
        // Progress stays up until onPageFinished in the client below calls dismissProgress.
        factory.dismissAndShowProgress(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                factory.dismissProgress();
            }
        });
        // Overview mode fits the page width to the screen and allows pinch zoom without on-screen
        // zoom buttons.
        if (overview){
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        if (url != null && !url.isEmpty()){
            webView.loadUrl(url);
        } else {
            // Reaching here with an empty html means url was empty too, so the earlier check
            // guarantees rawFileId is not -1; extras with only web_info_file_id set, for example,
            // land in this branch.
            if (html == null || html.isEmpty()) {
                int charResult;
                ByteArrayOutputStream byteArrayOutputStream;
                byteArrayOutputStream = new ByteArrayOutputStream();
                InputStream resource = null;
                try {
                    resource = getResources().openRawResource(rawFileId);

                    // Copies the resource one byte at a time; toString then decodes the bytes with
                    // the platform default charset.
                    while ((charResult = resource.read()) != -1) {
                        byteArrayOutputStream.write(charResult);
                    }
                    resource.close();
                    html = byteArrayOutputStream.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    html = null;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    html = null;
                }
            }
            if (ActivityUtil.isRtl(this)) {
                // For right-to-left layouts the content is wrapped in a body with dir=rtl so the
                // text runs right to left.
                html = HtmlUtil.wrapBody("<body dir=\"rtl\"> ", html, " </body>");
            }
            webView.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
        }
    }


    @Override
    public boolean requiresAuth() {
        // Returns false so this activity is not marked as needing authentication.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
