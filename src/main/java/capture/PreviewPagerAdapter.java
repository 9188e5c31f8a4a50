/*
 * Backs a ViewPager with the selfie frame bitmaps held by ServiceInstance, one ImageView per page.
 */
package capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyneno.spotlite.models.objects.ServiceInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the captured selfie frames, in frame order.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<Bitmap> bitmaps = new ArrayList<>();

    public PreviewPagerAdapter(Context context) {
        this.context = context;
        // Frames are collected once, here, in the Frame enum's declaration order, skipping frames
        // without a bitmap, so getCount stays fixed afterwards. For example, with three frames and
        // the middle one missing, the pager shows two pages.
        for (ServiceInstance.Frame frame : ServiceInstance.Frame.values()) {
            Bitmap bitmap = ServiceInstance.getInstance().frameBitmaps.get(frame);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmaps.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
