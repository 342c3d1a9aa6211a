/*
 * Thin static wrappers over Android framework calls for content info, scroll capture, view
 * translation, job scheduling, render effects and outcome receivers. Each method keeps no state
 * and passes its arguments through unchanged. The framework classes must exist on the running
 * Android release, so these methods should only be called where that is known.
 */
package app.compat;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ApiCompat {
    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        // "android:text" is the framework key for a view's text value; getTranslationText reads
        // the response under the same key, so the two must match.
        builder.setValue("android:text", value);
    }

    public static OutcomeReceiver toOutcomeReceiver(Object obj) {
        // Unchecked cast: anything that is not an OutcomeReceiver throws ClassCastException, while
        // null passes through.
        return (OutcomeReceiver) obj;
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // The returned builder is set up further with setFlags, setLinkUri and setExtras before it
        // is built.
        return new ContentInfo.Builder(clip, source);
    }

    public static ScrollCaptureTarget newScrollCaptureTarget(View view, Rect bounds, Point position, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, bounds, position, callback);
    }

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(AutofillId autofillId, long virtualId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualId);
    }

    public static void doNothing() {
    }

    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void clearNodeRenderEffect(RenderNode node) {
        // Passing null removes any render effect set on the node; clearViewRenderEffect does the
        // same for a view.
        node.setRenderEffect(null);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void clearViewRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
