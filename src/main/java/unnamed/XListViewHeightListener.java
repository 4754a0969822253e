/*
 * Stores the header view's height on the list after a global layout pass, then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.rennonix.gamegift.view.XListView;

public class XListViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final XListView view;
	
	public XListViewHeightListener(XListView pView)
	{
		view = pView;
	}

	@Override
    public void onGlobalLayout()
    {
		XListView.setHeaderHeight(view, XListView.getHeaderView(view).getHeight());
		// Removing the listener stops later layouts from resetting the height.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
