package com.alnedex.hmreader.common.layout.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Shows a cover or avatar blurred, as the backdrop of player, catalog, anchor and profile pages.
 */
public class BlurUtils {

    /**
     * Loads url into view and blurs the decoded image with the given radius in pixels. An empty url
     * leaves the view as it is.
     */
    public static void loadBlurImage(Context context, String url, SimpleDraweeView view, int radius) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostprocessor(radius))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }
}
