/*
 * Checks CardAdapter's row views for cards built in the test, with the card service running. The
 * first test binds six cards, one after another, into a single recycled row, and checks the type
 * label, icon, status label and status colour each time. The second binds a row to a card whose
 * logo has to be downloaded and at once rebinds it to a card whose logo is already in MemoryCache.
 * It then waits for the download and checks that the row still shows the cached bitmap.
 */
package com.altatia.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatia.AppDriver;
import com.altatia.ServiceTest;
import com.altatia.R;
import com.altatia.model.CarInfoVo;
import com.altatia.model.ShopVo;
import com.altatia.utils.image.MemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest extends ServiceTest {

	/** Each card type gets its label and icon, each status its label and colour, also in a recycled row. */
	@Test
	public void typeAndStatusLabels() {
		// Only the "active" status expects the active colour.
		int on = R.color.card_status_active, off = R.color.card_status_inactive;
		// Columns are type, status, expected subtitle, icon resource, status label and colour. The
		// last row uses a type and status that have no table entry, which expect the fallback
		// label and icon.
		Object[][] rows = {
				{"coupon", "new", "金额", R.drawable.icon_cash_coupon, "新建", off},
				{"point", "active", "积分", R.drawable.icon_exchange, "有效", on},
				{"prepaid", "blocked", "余额", R.drawable.icon_others, "停用", off},
				{"discount", "expired", "折扣", R.drawable.icon_discount_coupon, "过期", off},
				{"times", "invalid", "次数", R.drawable.icon_timing_coupon, "失效", off},
				{"gift", "closed", "未知", R.drawable.icon_others, "未知", off}};
		List<CarInfoVo> cards = new ArrayList<>();
		for (Object[] row : rows) {
			CarInfoVo card = new CarInfoVo();
			card.setCardType((String) row[0]);
			card.setStatus((String) row[1]);
			card.setShop(new ShopVo());
			cards.add(card);
		}
		CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication(), cards);
		View view = null;
		// The previous view goes back in as convertView, so rows 1 to 5 reuse row 0's view. Any
		// field not reset on rebind would keep the earlier card's value.
		for (int i = 0; i < rows.length; i++) {
			view = adapter.getView(i, view, null);
			TextView status = view.findViewById(R.id.status_label);
			assertEquals(rows[i][2], ((TextView) view.findViewById(R.id.subtitle_label)).getText().toString());
			// getCreatedFromResId names the resource the background drawable was loaded from.
			assertEquals(rows[i][3], shadowOf(((ImageView) view.findViewById(R.id.icon_image)).getBackground()).getCreatedFromResId());
			assertEquals(rows[i][4], status.getText().toString());
			assertEquals(view.getContext().getColor((Integer) rows[i][5]), status.getCurrentTextColor());
		}
	}

	/** A row rebound to another card keeps that card's shop image when its earlier card's image arrives later. */
	@Test
	public void recycledRowIgnoresLateImage() {
		// This URL is not in MemoryCache, so its image has to be loaded from the service.
		String late = "http://www.cardhost.example/api/Shop/Logo/S02.png?row";
		// A 4x4 bitmap cached under "cached-logo" lets the second card's logo resolve from memory.
		Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		MemoryCache.put("cached-logo", shown);
		List<CarInfoVo> cards = new ArrayList<>();
		for (String url : new String[] {late, "cached-logo"}) {
			CarInfoVo card = new CarInfoVo();
			card.setCardType("coupon");
			card.setStatus("active");
			card.setShop(new ShopVo());
			card.getShop().setLogoUrl(url);
			cards.add(card);
		}
		CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication(), cards);
		// getView(0) starts the slow load into a new row. Passing that row as convertView for
		// position 1 rebinds it to the cached card before the load ends.
		View view = adapter.getView(1, adapter.getView(0, null, null), null);
		// Once the late image is in the cache, its load is done; the extra 100 ms lets any UI work
		// it posted run.
		AppDriver.await(() -> MemoryCache.get(late) != null);
		AppDriver.idle(100);
		ImageView badge = view.findViewById(R.id.badge_image);
		// assertSame requires the very bitmap that was put in the cache, not the late one.
		assertSame(shown, ((BitmapDrawable) badge.getDrawable()).getBitmap());
	}
}
