/*
 * Gives the banner pager a fixed list of views, one page each. A view gets a click listener and is
 * added on instantiate, and is removed on destroy. The view itself is the page key, so
 * isViewFromObject compares identity. No state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennonix.gamegift.AllGamesActivity;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter{
    final AllGamesActivity activity;
    /**
     * Taken from a raw List, so an element is only cast to View when it is read.
     */
    private List<View> items = null;
    
	public BannerPagerAdapter(AllGamesActivity activity, List items)  
    {
		this.activity = activity;
        this.items = items;
    }
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(items.get(position));		
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	 public int getCount()  
    {  
        return  items.size(); 
    }  

    @Override  
    public Object  instantiateItem(View  container,  int  position)  
    {  
		// Each time a page is instantiated, a new listener is set on its view, replacing the one
		// set before.
		items.get(position).setOnClickListener(new BannerPagerItemClickListener(this));
        ((ViewPager)container).addView(items.get(position), 0);
        // Returning the view itself as the key is what lets isViewFromObject match it with ==.
        return items.get(position);
    }	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {	
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
