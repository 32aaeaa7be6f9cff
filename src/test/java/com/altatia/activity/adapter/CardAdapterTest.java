package com.altatia.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatia.AppDriver;
import com.altatia.R;
import com.altatia.model.CarInfoVo;
import com.altatia.model.ShopVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.freshProcess();
	}

	/** Each card type gets its label and icon, each status its label and colour, also in a recycled row. */
	@Test
	public void typeAndStatusLabels() {
		int on = R.color.card_status_active, off = R.color.card_status_inactive;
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
		for (int i = 0; i < rows.length; i++) {
			view = adapter.getView(i, view, null);
			TextView status = view.findViewById(R.id.status_label);
			assertEquals(rows[i][2], ((TextView) view.findViewById(R.id.subtitle_label)).getText().toString());
			assertEquals(rows[i][3], shadowOf(((ImageView) view.findViewById(R.id.icon_image)).getBackground()).getCreatedFromResId());
			assertEquals(rows[i][4], status.getText().toString());
			assertEquals(view.getContext().getColor((Integer) rows[i][5]), status.getCurrentTextColor());
		}
	}
}
