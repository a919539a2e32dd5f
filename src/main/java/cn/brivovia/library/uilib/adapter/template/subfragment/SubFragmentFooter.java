/*
 * Adds only a Context constructor to e, giving the template pages a footer type of their own to
 * create and pass around.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.content.Context;

import in.srain.cube.views.ptr.loadmore.e;

/**
 * The load-more footer a template list page puts under its list: one line telling that more is
 * loading, that a tap loads more, or that there is no more. The page hands it to bindLoadFooter
 * to be styled; a page may replace it with its own.
 */
public class SubFragmentFooter extends e {

    public SubFragmentFooter(Context context) {
        super(context);
    }
}
