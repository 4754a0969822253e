package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennonix.gamegift.AllGamesActivity;

import java.util.List;

/**
 * Pager adapter over a fixed list of views. Position n always shows items.get(n).
 */
public final class BannerPagerAdapter extends PagerAdapter{
    final AllGamesActivity activity;
    private List<View> items = null;
    
	public BannerPagerAdapter(AllGamesActivity activity, List items)  
    {
		this.activity = activity;
        this.items = items;
    }
	
	/**
	 * Removes the same view that instantiateItem added for this position.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(items.get(arg1));		
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	 public int getCount()  
    {  
        return  items.size(); 
    }  

    /**
     * Returns the view itself as the page key, which is why isViewFromObject compares by identity.
     */
    @Override  
    public Object  instantiateItem(View  arg0,  int  arg1)  
    {  
		items.get(arg1).setOnClickListener(new BannerPagerItemClickListener(this));
        ((ViewPager)arg0).addView(items.get(arg1), 0);
        return items.get(arg1);
    }	

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {	
	}

	/**
	 * No state is saved, so restoreState has nothing to read.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
