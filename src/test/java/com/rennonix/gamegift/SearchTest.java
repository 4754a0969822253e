/*
 * Tests the gift search screen: the gift type grid, choosing a type, searching by game name, and
 * the result list or the no-result view. open builds the screen and waits until the type grid has
 * an adapter. search types a name, clicks search and waits until the result adapter instance
 * changes, so results are read only after they arrive.
 */
package com.rennonix.gamegift;

import static com.rennonix.gamegift.AppHost.started;
import static com.rennonix.gamegift.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift search: the gift types grid, a search by game name and type, its results or the none view. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static SearchActivity open() throws Exception {
		AppHost.start();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		GridView types = (GridView) search.findViewById(R.id.gv_types);
		// The grid's adapter appears only once the types have loaded, so the tests can read the
		// cells only after this wait.
		AppHost.idleUntil(() -> types.getAdapter() != null);
		return search;
	}

	private static void search(SearchActivity search, String name) {
		((TextView) search.findViewById(R.id.et_gamename)).setText(name);
		ListView results = (ListView) search.findViewById(R.id.lv_results);
		Object before = results.getAdapter();
		search.findViewById(R.id.iv_search).performClick();
		// Comparing by reference detects a new adapter even if it has the same count as the old
		// one.
		AppHost.idleUntil(() -> results.getAdapter() != before);
	}

	@Test
	public void typeAndNameSearchShowsResultsWithCountsAndOpensTheGift() throws Exception {
		SearchActivity search = open();
		GridView types = (GridView) search.findViewById(R.id.gv_types);
		assertEquals(6, types.getAdapter().getCount());
		assertEquals("新手礼包", text(types.getAdapter().getView(0, null, types), R.id.txt_searchType));
		assertEquals("特权礼包", text(types.getAdapter().getView(1, null, types), R.id.txt_searchType));
		// Selects the second type, so the search that follows is by both name and this type.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		// The chosen cell is drawn with the selected background.
		assertEquals(R.drawable.icon_search_type_bg, shadowOf(types.getAdapter().getView(1, null, types)
				.findViewById(R.id.txt_searchType).getBackground()).getCreatedFromResId());

		search(search, "跑酷");
		ListView results = (ListView) search.findViewById(R.id.lv_results);
		// There is one match, of the selected type, with 4 of 4 left. When there are results, the
		// count view stays GONE.
		assertEquals(1, results.getAdapter().getCount());
		View row = results.getAdapter().getView(0, null, results);
		assertEquals("特权礼包", text(row, R.id.txt_search_result_type));
		assertEquals("剩余：4/4", text(row, R.id.txt_search_result_left));
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.tv_result_number).getVisibility());
		results.performItemClick(row, 0, 0);
		// Clicking the result passes its gift id to the game detail screen.
		assertEquals(202, started(AllGamesDetailActivity.class).getIntExtra("gift_id", -1));
	}

	@Test
	public void searchWithNoMatchShowsTheNoneView() throws Exception {
		SearchActivity search = open();
		search(search, "没有这个游戏");
		// With no match, the adapter is empty, the list is GONE, and both the count view and the
		// none view are shown.
		assertEquals(0, ((ListView) search.findViewById(R.id.lv_results)).getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_result_number).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.lv_results).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_result).getVisibility());
	}
}
