// Stand-in for RichText (com.zzhoujay.richtext.RichText), which no registry serves. Renders the
// HTML into the TextView with android.text.Html; unless noImage(true), each <img> is loaded with
// Glide (served) and put in place, scaled down to the TextView's width. clear(tag) cancels the
// loads still running for TextViews of that Context.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {

    private static final Map<Object, List<Target<?>>> loads = new HashMap<>();

    private final String html;
    private boolean noImage;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText noImage(boolean noImage) {
        this.noImage = noImage;
        return this;
    }

    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                ImageHolder holder = new ImageHolder();
                if (!noImage && source != null) {
                    load(textView, source, holder);
                }
                return holder;
            }
        };
        textView.setText(Html.fromHtml(html, imageGetter, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void clear(Object tag) {
        List<Target<?>> targets;
        synchronized (loads) {
            targets = loads.remove(tag);
        }
        if (targets != null) {
            for (Target<?> target : targets) {
                Glide.clear(target);
            }
        }
    }

    private static void load(final TextView textView, String source, final ImageHolder holder) {
        final Context tag = textView.getContext();
        Target<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                holder.image = new BitmapDrawable(textView.getResources(), bitmap);
                holder.image.setBounds(0, 0, width, height);
                holder.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }
        };
        synchronized (loads) {
            List<Target<?>> targets = loads.get(tag);
            if (targets == null) {
                targets = new ArrayList<>();
                loads.put(tag, targets);
            }
            targets.add(target);
        }
        Glide.with(tag.getApplicationContext()).load(source).asBitmap().into(target);
    }

    /** Stands in the text for an image until (and unless) it has loaded. */
    private static class ImageHolder extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
