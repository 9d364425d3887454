/*
 * Feeds a ViewPager of home banners; each page shows either an image or a video thumbnail with a
 * play button, loaded by Glide while a progress bar is visible. instantiateItem inflates
 * home__item, picks the mode from the banner type, adds the page to the container and returns the
 * page's root view as its key. isViewFromObject and destroyItem both cast that key to
 * RelativeLayout. Tapping the play button passes the banner URL to the appunite PlayerActivity.
 * LoadVideoThumbnail is a separate AsyncTask that builds a small bitmap thumbnail from a video
 * path.
 */
package com.cysavan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cysavan.ModelClasses.BannerModel;
import com.cysavan.R;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context context;
    int[] img;
    ArrayList<BannerModel> banner_list;


    public HomeViewPagerAdapter(Context context, ArrayList<BannerModel> list) {
        this.context = context;
        this.banner_list = list;


    }

    @Override
    public int getCount() {
        // One page per banner; an empty list gives no pages.
        return banner_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the root view itself, so an identity check is enough; the cast requires
        // home__item's root to be a RelativeLayout.
        return view == (RelativeLayout) object;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Fetched from the system service each time a page is built, using the stored context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.home__item, container, false);

        ImageView imageView = layout.findViewById(R.id.ima1);

        ImageView video_PlayBtn = layout.findViewById(R.id.video_play);
        ProgressBar progress_bar=layout.findViewById(R.id.progress_bar);
        // Type "2" is an image banner: its URL is loaded directly and the play button is hidden.
        // Any other type is treated as video: its thumb is loaded and the play button is shown.
        if (banner_list.get(position).getType().equals("2")) {
            video_PlayBtn.setVisibility(View.GONE);

            // Both callbacks only hide the progress bar, and returning false lets Glide still put
            // the image, or its failure handling, into imageView.
            Glide.with(context).load(banner_list.get(position).getUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progress_bar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progress_bar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
        } else {
            video_PlayBtn.setVisibility(View.VISIBLE);
            Glide.with(context).load(banner_list.get(position).getThumb()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progress_bar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progress_bar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
        }
        // The listener is set on every page, but only video pages show the button; an empty URL
        // does nothing, and otherwise the player receives the URL with a blank string and 0 as its
        // other arguments.
        video_PlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(banner_list.get(position).getUrl().isEmpty())) {
                        Intent playerActivityIntent =
                                PlayerActivity.getVideoPlayerIntent(context, banner_list.get(position).getUrl(), " ", 0);
                        context.startActivity(playerActivityIntent);
                }
            }
        });



        // The page must be added to the container before it is returned, because destroyItem later
        // removes the same view.
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem added and returned as this page's key.
        container.removeView((RelativeLayout) object);
    }


    public class LoadVideoThumbnail extends AsyncTask<String, Object, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Makes a MINI_KIND thumbnail from the file path, then extractThumbnail scales and
            // crops it to 100 by 100; if no frame can be read, the result is null.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Images.Thumbnails.MINI_KIND);
            return ThumbnailUtils.extractThumbnail(thumbnail, 100, 100);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
        }

    }
}
