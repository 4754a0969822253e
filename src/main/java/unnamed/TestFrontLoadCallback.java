/*
 * Handles the game-list response for the front screen. A failure hides the loader and shows the
 * retry layout. A code-1 response either replaces the list at offset 0 or appends a page at any
 * other offset. A new list gets a new TestFrontAdapter set on the list view, while an appended
 * page only notifies the existing adapter. A page of fewer than 10 items turns off pull-to-load,
 * and any other code toasts and shows the retry layout.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rennonix.gamegift.TestFrontActivity;
import com.rennonix.gamegift.adapter.TestFrontAdapter;
import com.rennonix.gamegift.respon.ResponTestFront;
import com.rennonix.gamegift.utils.LogUtil;

//游戏前线数据请求回调类
public class TestFrontLoadCallback extends RequestCallBack<Object> {
    final TestFrontActivity activity;

    public TestFrontLoadCallback(TestFrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.i("mygift", "TestFront数据加载失败");
        TestFrontActivity.hideLoading(activity);
        TestFrontActivity.getRetryLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        LogUtil.i("mygift", "TestFront数据加载成功");
        LogUtil.i("mygift", response.result.toString());
        TestFrontActivity.hideLoading(activity);
        if (null != response) {
            ResponTestFront resp = TestFrontActivity.parseJson(activity, response.result.toString());
            if (resp != null) {
                if (resp.getCode() == 1 ) {
                    TestFrontActivity.getRetryLayout(activity).setVisibility(View.GONE);
                    // Offset 0 means a first page or a refresh; any other offset means a further
                    // page.
                    if (TestFrontActivity.getOffset(activity) == 0) {
                        TestFrontActivity.finishRefresh(activity);
                        if(resp.getContext()!=null&&resp.getContext().size() != 0)
                        {
                            TestFrontActivity.setGameList(activity, resp.getContext());
                            // An empty first page leaves the old list and adapter in place and the
                            // loading indicator untouched.
                            if (TestFrontActivity.getGameList(activity)!=null&&TestFrontActivity.getGameList(activity).size() != 0)
                            {
                                TestFrontActivity.setAdapter(activity, new TestFrontAdapter(activity,
                                        TestFrontActivity.getGameList(activity)));
                                TestFrontActivity.getListView(activity).setAdapter(TestFrontActivity.getAdapter(activity));
                                // With refresh flag 0, the activity's receiver is unregistered
                                // once a non-empty first page has loaded; other flag values keep
                                // it registered.
                                if (TestFrontActivity.getRefreshFlag(activity) == 0)
                                {
                                    activity.unregisterReceiver(TestFrontActivity.getReceiver(activity));
                                }
                            
                                // A short page means no more data: with 10 as the page size, 7
                                // items disables loading more, while 10 leaves it on.
                                if (resp.getContext().size() < 10)
                                {
                                    TestFrontActivity.getListView(activity).setPullLoadEnable(false);
                                }
                                TestFrontActivity.hideLoading(activity);
                            }
                        }

                        
                    } else {
                        TestFrontActivity.finishRefresh(activity);
                        // A null page changes nothing. An empty page still notifies the adapter
                        // and, being under 10, turns off further loading.
                        if(resp.getContext()!=null)
                            {
                                // Appending assumes a list from an earlier offset-0 load.
                                TestFrontActivity.getGameList(activity).addAll(resp.getContext());
                                TestFrontActivity.getAdapter(activity).notifyDataSetChanged();
                                if (resp.getContext().size() < 10) {
                                    TestFrontActivity.getListView(activity).setPullLoadEnable(false);
                                }                            
                            }

                    }
                } else {
                    // Only a parsed response with a non-1 code reaches here; a null parse result
                    // shows neither the toast nor the retry layout.
                    Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
                    TestFrontActivity.getRetryLayout(activity).setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
