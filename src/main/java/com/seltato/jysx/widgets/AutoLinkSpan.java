/*
 * Link span that skips the superclass's link coloring, so the paint keeps its current color and
 * only underlining is turned on.
 */
package com.seltato.jysx.widgets;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 可点击跳转的链接样式，保留原文字颜色并加下划线
 */
public class AutoLinkSpan extends URLSpan
{
    public AutoLinkSpan(String url)
    {
        super(url);
}
    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setColor(ds.getColor());
        ds.setUnderlineText(true);
}
}
