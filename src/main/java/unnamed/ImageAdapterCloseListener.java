/*
 * Click listener that closes the ImagesActivity that owns the given adapter.
 */
package unnamed;

import android.view.View;

import com.rennonix.gamegift.ImagesActivity;

public class ImageAdapterCloseListener implements View.OnClickListener {
	final ImagesActivity.MyAdapter adapter;

	public ImageAdapterCloseListener(ImagesActivity.MyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ImagesActivity.MyAdapter.getActivity(adapter).finish();
	}

}
