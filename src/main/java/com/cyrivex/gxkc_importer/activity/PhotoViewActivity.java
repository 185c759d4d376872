/*
 * Shows a swipeable full-screen gallery. A pager adapter over the URL list builds one ImageView
 * per page and loads it with Picasso, using the banner placeholder while loading, on error or for
 * an empty URL. Every page closes the screen on tap, and finish adds a fade.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrivex.gxkc_importer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen pages of the "urls" pictures, opened at "currentPosition". A tap closes it.
 */
public class PhotoViewActivity extends Activity {

    private ArrayList<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mUrls = getIntent().getStringArrayListExtra("urls");
        // A missing extra becomes an empty list, so getCount returns 0 instead of throwing on
        // null.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        ViewPager vp = (ViewPager) findViewById(R.id.vp_photo);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a key matches
                // its own view by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built for each page the pager asks for, and destroyItem
                // removes it again, so only the pages the pager keeps alive hold views.
                ImageView iv = new ImageView(PhotoViewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = mUrls.get(position);
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(PhotoViewActivity.this).load(url).placeholder(R.mipmap.holder_banner)
                            .error(R.mipmap.holder_banner).into(iv);
                } else {
                    iv.setImageResource(R.mipmap.holder_banner);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after the adapter is set, and ViewPager clamps the index to the page range: a
        // position of 5 with 3 URLs opens the last page.
        vp.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
    }

    @Override
    public void finish() {
        super.finish();
        // Any close that goes through finish, such as a tap on a page, fades out instead of
        // playing the default animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
