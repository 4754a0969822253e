package unnamed;

import android.view.View;

import com.rennonix.gamegift.view.XListView;

public class XListViewClickListener implements View.OnClickListener
{
	final XListView view;
	
	public XListViewClickListener(XListView pView)
	{
		view = pView;
	}

	@Override
    public void onClick(View v)
    {
	    // Set on the footer: delegates footer taps (load more) to XListView's static handler for this list.
	    XListView.onHeaderClicked(view);
    }
}
